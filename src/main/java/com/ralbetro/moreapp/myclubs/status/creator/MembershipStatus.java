package com.ralbetro.moreapp.myclubs.status.creator;

import com.ralbetro.matchandmore.app.R;

/**
 * A customer's membership of a club, by the id that the server sends for it, with the text and
 * colour that the clubs list shows for it and the title of its section in that list.
 */
public enum MembershipStatus {
    UNKNOWN(-1, R.string.membership_status_unknown, R.color.membership_status_unknown, R.string.membership_section_other),
    NOT_JOINED(0, R.string.membership_status_not_joined, R.color.membership_status_unknown, R.string.membership_section_not_joined),
    ACTIVE(1, R.string.membership_status_active, R.color.membership_status_active, R.string.membership_section_active),
    NOT_ACTIVATED(2, R.string.membership_status_not_activated, R.color.membership_status_not_activated, R.string.membership_section_not_activated);

    private final int id;
    private final int textId;
    private final int textColorId;
    private final int sectionTitleId;

    MembershipStatus(int id, int textId, int textColorId, int sectionTitleId) {
        this.id = id;
        this.textId = textId;
        this.textColorId = textColorId;
        this.sectionTitleId = sectionTitleId;
    }

    public int getId() {
        return id;
    }

    public int getTextId() {
        return textId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public int getSectionTitleId() {
        return sectionTitleId;
    }
}
