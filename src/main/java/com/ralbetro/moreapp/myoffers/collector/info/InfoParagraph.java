package com.ralbetro.moreapp.myoffers.collector.info;

/**
 * A paragraph of the collector promotion's info: its text, numbered or not.
 */
class InfoParagraph {

    private final int number;
    private final CharSequence text;

    InfoParagraph(int number, String text) {
        this.number = number;
        this.text = text;
    }

    InfoParagraph(CharSequence text) {
        this.number = 0;
        this.text = text;
    }

    /** The paragraph's number, or 0 for a paragraph without one. */
    int getNumber() {
        return number;
    }

    CharSequence getText() {
        return text;
    }
}
