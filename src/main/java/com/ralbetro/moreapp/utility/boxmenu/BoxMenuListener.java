package com.ralbetro.moreapp.utility.boxmenu;

/**
 * Told which menu entry the user tapped.
 */
public interface BoxMenuListener<E> {

    void onItemClicked(E item);
}
