/*
 * Reads, adds and deletes SearchHistory rows through the OrmLite DAO of the shared DataBaseHelper.
 * Each method catches SQLException and only prints it, so a failed write gives the caller no sign
 * and a failed read returns an empty list.
 */
package hnzx.pydaily.db.table;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.responbean.SearchHistory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods search history table, oldest entry first.
 */
public class SearchHistoryDao {
    private Dao<SearchHistory, Integer> dao;

    public SearchHistoryDao(Context context) {
        try {
            // If getDao fails, dao stays null for the life of this object.
            dao = DataBaseHelper.getInstance(context).getDao(SearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SearchHistory> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void add(SearchHistory history) {
        try {
            dao.create(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SearchHistory history) {
        try {
            dao.delete(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
