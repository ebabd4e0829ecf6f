package com.ralbetro.moreapp.myaccount.morecard.replacecard.model;

/**
 * The texts (string resources) of the dialog that confirms a card action.
 */
public class ReplaceCardDialogInfo {

    private final int title;
    private final int message;
    private final int confirmButtonText;

    public ReplaceCardDialogInfo(int title, int message, int confirmButtonText) {
        this.title = title;
        this.message = message;
        this.confirmButtonText = confirmButtonText;
    }

    public int getTitle() {
        return title;
    }

    /** The question that the dialog asks about the option. */
    public int getMessage(ReplaceCardOption option) {
        return message;
    }

    public int getConfirmButtonText() {
        return confirmButtonText;
    }
}
