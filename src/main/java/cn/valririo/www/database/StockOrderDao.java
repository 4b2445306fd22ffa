/*
 * Stores and reads purchase order rows in the SQLite stock_order table through one singleton that
 * holds the database handle. createTable must run first, because it is the only place the database
 * field is set and every other method uses that field directly. Each write filters on uid or
 * productUid plus the account column and first runs queryStockOrders with the same filter. Inserts
 * are skipped when a match exists, and updates or deletes are skipped when none does. Money fields
 * are written as text through MoneyFormatter.format and read back with MoneyFormatter.parse.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;

import java.util.ArrayList;

/**
 * Data access for the stock_order table. Rows are separated by the account column, and most
 * lookups take the account from AppConfig.loginAccount.
 */
public class StockOrderDao {
    /**
     * Created lazily, and getInstance is synchronized so that concurrent first calls build only
     * one instance.
     */
    private static StockOrderDao instance;

    synchronized public static StockOrderDao getInstance() {
        if (instance == null) {
            instance = new StockOrderDao();
        }

        return instance;
    }

    /**
     * Null until createTable runs, and every query and write dereferences it.
     */
    private SQLiteDatabase database;

    private StockOrderDao() {
    }

    /**
     * Returns every matching row as a new list, newest first by the datetime text, or an empty
     * list when nothing matches. selection and selectionArgs go straight to SQLiteDatabase.query,
     * so a null selection returns rows of all accounts.
     */
    public ArrayList<SdkStockOrder> queryStockOrders(String selection, String[] selectionArgs) {
        ArrayList<SdkStockOrder> stockOrders = new ArrayList<SdkStockOrder>();

        // A null column list selects all columns in table order, and the index-based reads below
        // depend on that order.
        Cursor cursor = database.query(
                "stock_order",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "datetime DESC"
        );

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                SdkStockOrder stockOrder;
                while (cursor.isAfterLast() == false) {
                    // Indexes 0 to 15 follow the column order in createTable, and the account
                    // column at index 16 is not read. Adding or reordering columns there shifts
                    // these reads.
                    long id = cursor.getLong(0);
                    long uid = cursor.getLong(1);
                    long productUid = cursor.getLong(2);
                    String productName = cursor.getString(3);
                    int qty = cursor.getInt(4);

                    String buyPrice = cursor.getString(5);
                    long supplierUid = cursor.getLong(6);

                    String supplierName = cursor.getString(7);
                    String supplierTel = cursor.getString(8);
                    int state = cursor.getInt(9);

                    String datetime = cursor.getString(10);
                    long productUnitUid = cursor.getLong(11);

                    String productUnitName = cursor.getString(12);
                    String totalAmount = cursor.getString(13);
                    String exchangeQuantity = cursor.getString(14);
                    int isBase = cursor.getInt(15);

                    // buyPrice, totalAmount and exchangeQuantity are stored as text and turned
                    // back into amounts here.
                    stockOrder = new SdkStockOrder(uid, productUid, productName, qty, MoneyFormatter.parse(buyPrice), supplierUid, supplierName, supplierTel, state, datetime, productUnitUid, productUnitName, MoneyFormatter.parse(totalAmount), MoneyFormatter.parse(exchangeQuantity), isBase);
                    stockOrders.add(stockOrder);
                    cursor.moveToNext();
                }

            }

            cursor.close();
        }

        return stockOrders;
    }

    /**
     * Inserts the order for the logged-in account unless that account already has a row with the
     * same uid, in which case nothing is written. The instance lock is held across the check and
     * the insert, so two synchronized callers cannot both pass the check.
     */
    public synchronized void insertStockOrder(SdkStockOrder stockOrder) {
        String selection = "uid=?" + " AND " + "account=?";
        // The uid becomes text through + "" because selection arguments are strings.
        // AppConfig.loginAccount must be set or this throws.
        String[] selectionArgs = new String[]{stockOrder.getUid() + "", AppConfig.loginAccount.getAccount()};
        if (queryStockOrders(selection, selectionArgs).size() > 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("uid", stockOrder.getUid());
        values.put("productUid", stockOrder.getProductUid());
        values.put("productName", stockOrder.getProductName());
        values.put("qty", stockOrder.getQty());
        values.put("buyPrice", MoneyFormatter.format(stockOrder.getBuyPrice()));
        values.put("supplierUid", stockOrder.getSupplierUid());
        values.put("supplierName", stockOrder.getSupplierName());
        values.put("supplierTel", stockOrder.getSupplierTel());
        values.put("state", stockOrder.getState());
        values.put("datetime", stockOrder.getDatetime());
        values.put("productUnitUid", stockOrder.getProductUnitUid());
        values.put("productUnitName", stockOrder.getProductUnitName());
        values.put("totalAmount", MoneyFormatter.format(stockOrder.getTotalAmount()));
        values.put("exchangeQuantity", MoneyFormatter.format(stockOrder.getExchangeQuantity()));
        values.put("isBase", stockOrder.getIsBase());
        // The account comes from the login rather than from the order, and later account-filtered
        // queries match on this value.
        values.put("account", AppConfig.loginAccount.getAccount());

        database.insert("stock_order", null, values);

    }

    /**
     * Works like insertStockOrder but for an account the caller gives, and the duplicate check is
     * on productUid. A second order for the same product and account is skipped even if its uid
     * differs, and a message is logged after each insert.
     */
    public synchronized void insertStockOrderForAccount(SdkStockOrder stockOrder, String account) {
        String selection = "productUid=?" + " AND " + "account=?";
        String[] selectionArgs = new String[]{stockOrder.getProductUid() + "", account};
        if (queryStockOrders(selection, selectionArgs).size() > 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("uid", stockOrder.getUid());
        values.put("productUid", stockOrder.getProductUid());
        values.put("productName", stockOrder.getProductName());
        values.put("qty", stockOrder.getQty());
        values.put("buyPrice", MoneyFormatter.format(stockOrder.getBuyPrice()));
        values.put("supplierUid", stockOrder.getSupplierUid());
        values.put("supplierName", stockOrder.getSupplierName());
        values.put("supplierTel", stockOrder.getSupplierTel());
        values.put("state", stockOrder.getState());
        values.put("datetime", stockOrder.getDatetime());
        values.put("productUnitUid", stockOrder.getProductUnitUid());
        values.put("productUnitName", stockOrder.getProductUnitName());
        values.put("totalAmount", MoneyFormatter.format(stockOrder.getTotalAmount()));
        values.put("exchangeQuantity", MoneyFormatter.format(stockOrder.getExchangeQuantity()));
        values.put("isBase", stockOrder.getIsBase());
        values.put("account", account);

        database.insert("stock_order", null, values);

        ToastUtil.log("插入数据成功");
    }

    /**
     * Deletes only the account's rows whose state is 1, leaving rows in other states. The query
     * first lets the method skip the delete and the log message when there is nothing to remove.
     */
    public synchronized void deleteStockOrdersByAccount(String account) {
        ArrayList<SdkStockOrder> result = queryStockOrders("state=?" + " AND " + "account=? ", new String[]{"1", account});
        if (result.size() == 0) {
            return;
        }
        database.delete("stock_order", "state=?" + " AND " + "account=? ", new String[]{"1", account});
        ToastUtil.log("删除全部成功");
    }

    /**
     * Removes the logged-in account's row that has the order's uid, and ignores null orders and
     * uids with no row.
     */
    public synchronized void deleteStockOrder(SdkStockOrder stockOrder) {
        if (stockOrder == null) {
            return;
        }

        ArrayList<SdkStockOrder> result = queryStockOrders("uid=?" + " AND " + "account=?", new String[]{stockOrder.getUid() + "", AppConfig.loginAccount.getAccount()});
        if (result.size() == 0) {
            return;
        }
        database.delete("stock_order", "uid=? AND account=?", new String[]{stockOrder.getUid() + "", AppConfig.loginAccount.getAccount()});
    }

    /**
     * Fetches the shared database and creates the table only if it is missing. An existing table
     * keeps its old schema even if this statement changes. Always returns true.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS stock_order (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "productUid INTEGER," +
                "productName TEXT," +
                "qty INTEGER DEFAULT 0," +
                "buyPrice TEXT," +
                "supplierUid INTEGER," +
                "supplierName TEXT," +
                "supplierTel TEXT," +
                "state INTEGER," +
                "datetime TEXT," +
                "productUnitUid INTEGER," +
                "productUnitName TEXT," +
                "totalAmount TEXT," +
                "exchangeQuantity TEXT," +
                "isBase INTEGER," +
                "account TEXT" +
                ");");

        return true;
    }

    /**
     * Deletes every row of every account, not only those of the logged-in one.
     */
    synchronized public void clearStockOrders() {
        database.execSQL("delete from stock_order");
        ToastUtil.log("删除成功");
    }

    /**
     * Rewrites all columns of the logged-in account's rows that have this uid, and returns without
     * writing when no such row exists. Whatever the order holds replaces the stored value, and
     * account is set again from the login.
     */
    synchronized public void updateStockOrder(SdkStockOrder stockOrder) {
        String selection = "uid=?" + " AND " + "account=?";
        String[] selectionArgs = new String[]{stockOrder.getUid() + "", AppConfig.loginAccount.getAccount()};
        if (queryStockOrders(selection, selectionArgs).size() == 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("uid", stockOrder.getUid());
        values.put("productUid", stockOrder.getProductUid());
        values.put("productName", stockOrder.getProductName());
        values.put("qty", stockOrder.getQty());
        values.put("buyPrice", MoneyFormatter.format(stockOrder.getBuyPrice()));
        values.put("supplierUid", stockOrder.getSupplierUid());
        values.put("supplierName", stockOrder.getSupplierName());
        values.put("supplierTel", stockOrder.getSupplierTel());
        values.put("state", stockOrder.getState());
        values.put("datetime", stockOrder.getDatetime());
        values.put("productUnitUid", stockOrder.getProductUnitUid());
        values.put("productUnitName", stockOrder.getProductUnitName());
        values.put("totalAmount", MoneyFormatter.format(stockOrder.getTotalAmount()));
        values.put("exchangeQuantity", MoneyFormatter.format(stockOrder.getExchangeQuantity()));
        values.put("isBase", stockOrder.getIsBase());
        values.put("account", AppConfig.loginAccount.getAccount());

        database.update("stock_order", values, selection, selectionArgs);

    }
}
