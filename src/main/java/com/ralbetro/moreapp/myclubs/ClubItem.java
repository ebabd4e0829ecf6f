package com.ralbetro.moreapp.myclubs;

/**
 * One row of the clubs list: a club or the header of a membership section.
 */
public interface ClubItem {
}
