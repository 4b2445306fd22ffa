/*
 * Creates the SQLite sync table and keeps the database handle in a lazily built singleton. Each
 * row carries a JSON payload between two user ids for one account, with confirmed and hasSent
 * flags that default to 0.
 */
package cn.valririo.www.database;

import android.database.sqlite.SQLiteDatabase;

public class SyncDao {
    private static SyncDao instance;

    synchronized public static SyncDao getInstance() {
        if (instance == null) {
            instance = new SyncDao();
        }

        return instance;
    }


    private SQLiteDatabase database;

    private SyncDao() {
    }

    /**
     * Sets database from DatabaseHelper, creates the table only if it is absent, and always
     * returns true.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS sync (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "fromUserId INTEGER," +
                "toUserId INTEGER," +
                "syncTypeNumber INTEGER DEFAULT 0," +
                "json TEXT," +
                "datetime TEXT," +
                "remarks TEXT," +

                "confirmed INTEGER DEFAULT 0," +
                "hasSent INTEGER DEFAULT 0," +
                "account TEXT" +
                ");");

        return true;
    }
}
