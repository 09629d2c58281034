/*
 * Opens one shared SQLite database through OrmLite and builds its tables from the entity classes
 * listed in TABLES. getInstance hands out a single helper per process, built on the application
 * context. onCreate creates every listed table, and onUpgrade drops them all and calls onCreate
 * again, so all stored rows are lost whenever DATABASE_VERSION rises.
 */
package hnzx.pydaily.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import hnzx.pydaily.responbean.GetAtlasDetialRsp;
import hnzx.pydaily.responbean.GetNewsDetialRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.responbean.SearchHistory;

import java.sql.SQLException;

/**
 * The app's SQLite database: the news columns, the news and picture-set details kept for offline
 * reading, and the goods search history. getDao(Class) (inherited) gives a table's DAO.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "pydaily.db";
    /**
     * Raising this number makes the next open call onUpgrade, which empties every table.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Both onCreate and onUpgrade walk this array, so a class added here is created and dropped
     * along with the rest.
     */
    private static final Class<?>[] TABLES = {GetNextcolumnListRsp.class, GetNewsDetialRsp.class,
            GetAtlasDetialRsp.class, SearchHistory.class};
    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived singleton from holding on to whichever
            // Activity first asked for it.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // SQLException is checked and the overridden method can't declare it, so it is
            // rethrown unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    /** The tables only cache server data, so an upgrade starts them afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag makes dropTable ignore errors, so a table that doesn't exist yet
                // doesn't stop the loop before onCreate runs.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
