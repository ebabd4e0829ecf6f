package com.ralbetro.moreapp.db.dao;

import androidx.room.Dao;

/**
 * A DAO of MoreAppDatabase whose queries come with the screens that read them.
 */
@Dao
public interface GeneralDao {
}
