/*
 * Holds one process-wide SQLite handle for the app's local database and brings its schema to
 * version 11. open() must run first, because every other method here, and each table class's
 * createTable(), reads the static handle through getDatabase(). upgrade() reads the stored
 * user_version and drops or alters tables according to the old version it finds. It then stamps
 * version 11 and calls each table's createTable(), so the table singletons pick up the handle and
 * any missing tables are recreated empty. dropAllTables() wipes every listed table without
 * touching the version.
 */
package cn.valririo.www.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    /**
     * Shared by all table classes. It stays null until open() is called, and only tableExists
     * checks it before use.
     */
    private static SQLiteDatabase database = null;

    public synchronized static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void open(Context context) {
        if (database == null) {
            // Only the first call opens the file; later calls reuse the existing handle, even when
            // given another Context.
            database = context.openOrCreateDatabase("Valririo.db", Context.MODE_PRIVATE, null);
        }
    }

    public static boolean tableExists(String tableName) {
        // A null name, or a database that is unopened or closed, answers false without running a
        // query.
        if (tableName == null || database == null || !database.isOpen())
            return false;

        // Counts schema-catalogue entries of type 'table' with exactly this name, bound as a
        // parameter, so 1 means present and 0 absent.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } else {
            return false;
        }
    }

    public static void upgrade() {
        // The SQLite user_version, which is 0 on a file that has never been stamped.
        int from = database.getVersion();
        //删除旧表，并为 login_users 表增加 loginDateTime 字段
        if (from == 0) {
            // Version 0: the sync, socket order, stock flow and stock order tables are dropped so
            // the createTable calls below rebuild them with current columns. login_users is kept
            // and only gains the loginDateTime column.
            dropLegacyTables();

            //判断是否已经创建 login_users表
            if (tableExists(LoginUserTable.LOGIN_USERS_TABLE)) {
                database.execSQL("ALTER TABLE " + LoginUserTable.LOGIN_USERS_TABLE + " ADD COLUMN loginDateTime TEXT");
            }
        } else {
            if (from == 1) {
                //判断是否已经创建 login_users表
                if (tableExists(LoginUserTable.LOGIN_USERS_TABLE)) {
                    database.execSQL("ALTER TABLE " + LoginUserTable.LOGIN_USERS_TABLE + " ADD COLUMN loginDateTime TEXT");
                }
                //去掉进货单和补货单
                database.execSQL("DROP TABLE IF EXISTS stock_order");
                database.execSQL("DROP TABLE IF EXISTS " + StockFlowTable.STOCK_FLOW_TABLE);
            } else {
                // Example: a file at version 5 lands here, so stock_order and stock_flow are
                // dropped if present and login_users is left as is. A file already at 11 or above
                // drops nothing.
                if (from < 11) {
                    //去掉进货单和补货单
                    if (tableExists("stock_order")) {
                        database.execSQL("DROP TABLE IF EXISTS stock_order");
                    }
                    if (tableExists(StockFlowTable.STOCK_FLOW_TABLE)) {
                        database.execSQL("DROP TABLE IF EXISTS " + StockFlowTable.STOCK_FLOW_TABLE);
                    }
                }
            }
        }

        // Set before the createTable calls. The shown tables use CREATE TABLE IF NOT EXISTS, so
        // running upgrade() again at version 11 only recreates tables that are missing.
        database.setVersion(11);

        //创建表
        SyncDao.getInstance().createTable();
        SocketOrderTable.getInstance().createTable();
        SocketOrderItemTable.getInstance().createTable();
        LoginUserTable.getInstance().createTable();
        StockFlowTable.getInstance().createTable();
        StockOrderDao.getInstance().createTable();
    }

    public synchronized static void dropAllTables() {
        // Removes every listed table, including some that no class here creates. The version is
        // left as is, so a following upgrade() at version 11 drops nothing further and only runs
        // the createTable calls.
        database.execSQL("DROP TABLE IF EXISTS product");
        database.execSQL("DROP TABLE IF EXISTS cashier");
        database.execSQL("DROP TABLE IF EXISTS category");
        database.execSQL("DROP TABLE IF EXISTS productimage");
        database.execSQL("DROP TABLE IF EXISTS ticket");
        database.execSQL("DROP TABLE IF EXISTS ticketitem");
        database.execSQL("DROP TABLE IF EXISTS option");
        database.execSQL("DROP TABLE IF EXISTS desk");
        database.execSQL("DROP TABLE IF EXISTS discount");
        database.execSQL("DROP TABLE IF EXISTS customer");
        database.execSQL("DROP TABLE IF EXISTS cashierauth");
        database.execSQL("DROP TABLE IF EXISTS product_ck");

        database.execSQL("DROP TABLE IF EXISTS promotionrule");
        database.execSQL("DROP TABLE IF EXISTS promotiongift");
        database.execSQL("DROP TABLE IF EXISTS promotionproductdiscount");
        database.execSQL("DROP TABLE IF EXISTS promotionsecondproducthalfprice");
        database.execSQL("DROP TABLE IF EXISTS promotionproductredemption");
        database.execSQL("DROP TABLE IF EXISTS promotionsecondproducthalfpricegroup");

        database.execSQL("DROP TABLE IF EXISTS auth");
        database.execSQL("DROP TABLE IF EXISTS guider");

        database.execSQL("DROP TABLE IF EXISTS sync");
        database.execSQL("DROP TABLE IF EXISTS " + SocketOrderTable.SOCKET_ORDER_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + SocketOrderItemTable.SOCKET_ORDER_ITEM_TABLE);

        database.execSQL("DROP TABLE IF EXISTS " + LoginUserTable.LOGIN_USERS_TABLE);

        database.execSQL("DROP TABLE IF EXISTS " + StockFlowTable.STOCK_FLOW_TABLE);
        database.execSQL("DROP TABLE IF EXISTS stock_order");
    }

    private static void dropLegacyTables() {
        // Called from upgrade() for version 0. Unlike dropAllTables, it leaves login_users and the
        // catalogue tables such as product and ticket in place.
        database.execSQL("DROP TABLE IF EXISTS sync");
        database.execSQL("DROP TABLE IF EXISTS " + SocketOrderTable.SOCKET_ORDER_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + SocketOrderItemTable.SOCKET_ORDER_ITEM_TABLE);

        database.execSQL("DROP TABLE IF EXISTS " + StockFlowTable.STOCK_FLOW_TABLE);
        database.execSQL("DROP TABLE IF EXISTS stock_order");
    }
}
