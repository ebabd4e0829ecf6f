package com.ralbetro.moreapp.myoffers.personalised;

/**
 * The state of the details panel's activate button, kept as the button's tag so a click knows
 * whether to activate the coupon or copy its code.
 */
enum ActivateButtonState {
    ACTIVATE_BUTTON_STATE,
    ACTIVATED_BUTTON_STATE,
    COPY_VOUCHER_BUTTON_STATE
}
