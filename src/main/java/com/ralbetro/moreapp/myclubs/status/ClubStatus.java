package com.ralbetro.moreapp.myclubs.status;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.myclubs.ClubItem;

import java.io.Serializable;

/**
 * A club as the server gives it for the customer: what it is, its page, and the customer's
 * membership of it (null when the server has none).
 */
public class ClubStatus implements ClubItem, Serializable {

    private CustomerClubId clubId;
    private String name;
    private String description;
    private String iconUrl;
    private String url;
    private boolean joined;
    private Membership membership;

    public CustomerClubId getClubId() {
        return clubId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The icon shown while the club's own icon loads or when it can't be had. */
    public int getDefaultIconId() {
        return R.drawable.ic_club_default;
    }

    public String getUrl() {
        return url;
    }

    public boolean isJoined() {
        return joined;
    }

    public Membership getMembership() {
        return membership;
    }
}
