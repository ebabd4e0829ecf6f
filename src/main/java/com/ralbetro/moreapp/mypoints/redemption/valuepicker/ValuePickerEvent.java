package com.ralbetro.moreapp.mypoints.redemption.valuepicker;

/**
 * What happened in a redemption value picker: it opened, or a redemption was confirmed.
 */
public enum ValuePickerEvent {
    PICKER_OPEN,
    CONFIRM
}
