package com.ralbetro.moreapp.data.model.clubs;

/**
 * The customer clubs, by the id that the server sends for each.
 */
public enum CustomerClubId {
    BABY(1),
    STUDENT(2),
    NHS(3),
    CHRISTMAS_SAVER(4);

    private final int id;

    CustomerClubId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for an id that no club has.
     */
    public static CustomerClubId fromId(int id) {
        for (CustomerClubId clubId : values()) {
            if (clubId.id == id) {
                return clubId;
            }
        }
        return null;
    }
}
