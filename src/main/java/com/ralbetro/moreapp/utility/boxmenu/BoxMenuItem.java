package com.ralbetro.moreapp.utility.boxmenu;

/**
 * One entry of a settings-style menu: an id that the screen switches on, a title and an optional
 * subtitle (string resources; no subtitle is null).
 */
public class BoxMenuItem {

    private final int id;
    private final int title;
    private final Integer subtitle;

    public BoxMenuItem(int id, int title, Integer subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public Integer getSubtitle() {
        return subtitle;
    }
}
