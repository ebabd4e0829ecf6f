package com.ralbetro.moreapp.wizard.model;

/**
 * The questions the preferences wizard can ask.
 */
public enum WizardQuestion {
    ASK_ALLOW_NOTIFICATIONS
}
