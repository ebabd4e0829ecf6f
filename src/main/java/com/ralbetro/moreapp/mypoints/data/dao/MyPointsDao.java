package com.ralbetro.moreapp.mypoints.data.dao;

import androidx.room.Dao;

/**
 * The points DAO of MoreAppDatabase; its queries come with the points screens that read them.
 */
@Dao
public interface MyPointsDao {
}
