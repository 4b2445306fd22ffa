/*
 * Keeps orders received over the socket for the logged-in account, along with their read state,
 * and assembles them back into SocketOrder objects. insertAll() stores each new order's items
 * through SocketOrderItemTable and then the order row. search() reverses this by loading each
 * order row and querying its items by the order id. Writes and existence checks use
 * AppConfig.loginAccount, so a logged-in account must be set before they are called, and db is
 * usable only once createTable() has run. Amounts are stored as MoneyFormatter text.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrderItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.SocketOrder;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class SocketOrderTable {
    public static final String SOCKET_ORDER_TABLE = "socketorder";
    public static final String SDK_ID = "id";
    public static final String UID = "uid";
    public static final String DATETIME = "datetime";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String CUSTOMER_TEL = "customerTel";
    public static final String CUSTOMER_ADDRESS = "customerAddress";
    public static final String DISCOUNT = "discount";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String TOTAL_PROFIT = "totalProfit";
    public static final String TOTAL_QUANTITY = "totalQuantity";
    public static final String IS_READ = "isRead";
    public static final String ACCOUNT = "account";

    /**
     * Set by createTable() and null before it.
     */
    private SQLiteDatabase db;

    private static SocketOrderTable instance = null;

    private SocketOrderTable() {
    }

    public synchronized static SocketOrderTable getInstance() {
        if (instance == null) {
            instance = new SocketOrderTable();
        }
        return instance;
    }

    /**
     * Null criteria list every stored order of every account, newest first. The sort compares
     * datetime as text, so it follows the string's own order.
     */
    public List<SocketOrder> search(String searchKeywords, String[] values) {
        List<SocketOrder> sdkSocketOrders = new ArrayList<SocketOrder>();
        Cursor c = db.query(SOCKET_ORDER_TABLE, null, searchKeywords, values, null, null, DATETIME + " DESC");

        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                // Fetched once per call, but each row below triggers one extra item query, so n
                // orders cost n+1 queries.
                SocketOrderItemTable tableSocketOrderItem = SocketOrderItemTable.getInstance();
                while (!c.isAfterLast()) {
                    // Reads are positional, in createTable order; column 11, the account, is not
                    // read back.
                    long id = c.getLong(0);
                    long uid = c.getLong(1);
                    String datetime = c.getString(2);
                    String customerName = c.getString(3);
                    String customerTel = c.getString(4);
                    String customerAddress = c.getString(5);
                    String discount = c.getString(6);
                    String totalAmount = c.getString(7);
                    String totalProfit = c.getString(8);
                    String totalQuantity = c.getString(9);
                    int read = c.getInt(10);
                    // The lowercase orderid still matches the orderId column, because SQLite
                    // compares column names without regard to case.
                    List<SdkSocketOrderItem> items = tableSocketOrderItem.search("orderid=?", new String[]{"" + id});
                    SdkSocketOrder sdkOrder = new SdkSocketOrder(id, datetime, customerName, customerTel, customerAddress,
                            items, MoneyFormatter.parse(discount), MoneyFormatter.parse(totalAmount),
                            MoneyFormatter.parse(totalProfit), MoneyFormatter.parse(totalQuantity));
                    // The stored isRead integer goes into the wrapper unchanged.
                    SocketOrder socketOrder = new SocketOrder(sdkOrder, read);
                    sdkSocketOrders.add(socketOrder);
                    c.moveToNext();
                }
            }

            c.close();
        }

        return sdkSocketOrders;
    }

    public synchronized void delete(SocketOrder order) {
        SdkSocketOrder sdkOrder = order.getSdkSocketOrder();

        // Proceeds only when the current account has a row with this id; the row is then removed
        // by id.
        if (search(SDK_ID + "=? AND " + ACCOUNT + "=?", new String[]{"" + order.getSdkSocketOrder().getId(), AppConfig.loginAccount.getAccount()}).size() != 0) {
            db.delete(SOCKET_ORDER_TABLE, SocketOrderTable.SDK_ID + "=?", new String[]{"" + sdkOrder.getId()});
        }
    }

    public synchronized void insertAll(List<SdkSocketOrder> sdkOrders) {
        SocketOrderItemTable tableSocketOrderItem = SocketOrderItemTable.getInstance();
        for (SdkSocketOrder sdkOrder : sdkOrders) {
            // Orders already stored for this account with the same id are skipped, so resending a
            // batch adds only the new ones.
            if (search("id=? AND account=?", new String[]{"" + sdkOrder.getId(), AppConfig.loginAccount.getAccount()}).size() > 0) {
                continue;
            }

            ContentValues newValues = new ContentValues();
            // The SDK id is written into the primary-key column, so the row id equals the order id
            // rather than an autoincrement value.
            newValues.put(SocketOrderTable.SDK_ID, sdkOrder.getId());
            // uid is always stored as 0.
            newValues.put(SocketOrderTable.UID, 0);
            newValues.put(SocketOrderTable.DATETIME, sdkOrder.getDatetime());
            newValues.put(SocketOrderTable.CUSTOMER_NAME, sdkOrder.getCustomerName());
            newValues.put(SocketOrderTable.CUSTOMER_TEL, sdkOrder.getCustomerTel());
            newValues.put(SocketOrderTable.CUSTOMER_ADDRESS, sdkOrder.getCustomerAddress());
            newValues.put(SocketOrderTable.DISCOUNT, MoneyFormatter.format(sdkOrder.getDiscount()));
            newValues.put(SocketOrderTable.TOTAL_AMOUNT, MoneyFormatter.format(sdkOrder.getTotalAmount()));
            newValues.put(SocketOrderTable.TOTAL_PROFIT, MoneyFormatter.format(sdkOrder.getTotalProfit()));
            newValues.put(SocketOrderTable.TOTAL_QUANTITY, MoneyFormatter.format(sdkOrder.getTotalQuantity()));
            // New orders start unread; update() is the only method here that changes isRead.
            newValues.put(SocketOrderTable.IS_READ, 0);
            newValues.put(SocketOrderTable.ACCOUNT, AppConfig.loginAccount.getAccount());

            // Items are written before the order row and under the same id, so search() can find
            // them through orderid.
            tableSocketOrderItem.insertAll(sdkOrder.getSdkSocketOrderItems(), sdkOrder.getId());

            db.insert(SocketOrderTable.SOCKET_ORDER_TABLE, null, newValues);
        }
    }

    public synchronized void update(SocketOrder socketOrder) {
        SdkSocketOrder sdkOrder = socketOrder.getSdkSocketOrder();

        // Only an order the current account has stored is updated. Every column is rewritten,
        // including account and a uid of 0.
        if (search("id=? AND account=?", new String[]{"" + socketOrder.getSdkSocketOrder().getId(), AppConfig.loginAccount.getAccount()}).size() != 0) {

            ContentValues newValues = new ContentValues();
            newValues.put(SocketOrderTable.SDK_ID, sdkOrder.getId());
            newValues.put(SocketOrderTable.UID, 0);
            newValues.put(SocketOrderTable.DATETIME, sdkOrder.getDatetime());
            newValues.put(SocketOrderTable.CUSTOMER_NAME, sdkOrder.getCustomerName());
            newValues.put(SocketOrderTable.CUSTOMER_TEL, sdkOrder.getCustomerTel());
            newValues.put(SocketOrderTable.CUSTOMER_ADDRESS, sdkOrder.getCustomerAddress());
            newValues.put(SocketOrderTable.DISCOUNT, MoneyFormatter.format(sdkOrder.getDiscount()));
            newValues.put(SocketOrderTable.TOTAL_AMOUNT, MoneyFormatter.format(sdkOrder.getTotalAmount()));
            newValues.put(SocketOrderTable.TOTAL_PROFIT, MoneyFormatter.format(sdkOrder.getTotalProfit()));
            newValues.put(SocketOrderTable.TOTAL_QUANTITY, MoneyFormatter.format(sdkOrder.getTotalQuantity()));
            newValues.put(SocketOrderTable.IS_READ, socketOrder.getIsRead());
            newValues.put(SocketOrderTable.ACCOUNT, AppConfig.loginAccount.getAccount());

            db.update(SocketOrderTable.SOCKET_ORDER_TABLE, newValues, SocketOrderTable.SDK_ID + "=?", new String[]{"" + sdkOrder.getId()});
        }
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // The discount column defaults to 100 when an insert omits it; insertAll always supplies a
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SOCKET_ORDER_TABLE + " ("
                + SDK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + UID + " INTEGER,"
                + DATETIME + " TEXT,"
                + CUSTOMER_NAME + " TEXT,"
                + CUSTOMER_TEL + " TEXT,"
                + CUSTOMER_ADDRESS + " TEXT,"
                + DISCOUNT + " TEXT DEFAULT 100,"
                + TOTAL_AMOUNT + " TEXT,"
                + TOTAL_PROFIT + " TEXT,"
                + TOTAL_QUANTITY + " TEXT,"
                + IS_READ + " INTEGER,"
                + ACCOUNT + " TEXT" + ")");
        return true;
    }
}
