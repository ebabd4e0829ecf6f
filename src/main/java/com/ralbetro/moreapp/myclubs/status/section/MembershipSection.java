package com.ralbetro.moreapp.myclubs.status.section;

import com.ralbetro.moreapp.myclubs.ClubItem;

/**
 * The header above the clubs of one membership status.
 */
public class MembershipSection implements ClubItem {

    private final int title;

    public MembershipSection(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
