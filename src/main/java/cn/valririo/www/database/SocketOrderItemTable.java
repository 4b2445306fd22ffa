/*
 * Persists the line items of socket orders, one row per product per order, linked to the order
 * through orderId. Money and quantity values are written as text by MoneyFormatter.format and
 * turned back into numbers by MoneyFormatter.parse on read. SocketOrderTable calls insertAll()
 * while storing an order and search() to load each order's items. As with the other tables, db is
 * set only once createTable() has run.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrderItem;
import cn.valririo.www.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class SocketOrderItemTable {
    public static final String SOCKET_ORDER_ITEM_TABLE = "socketorderitem";
    public static final String ID = "id";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_BARCODE = "productBarcode";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    public static final String PRODUCT_PRICE = "productPrice";
    public static final String PRODUCT_DISCOUNT = "productDiscount";
    public static final String PRODUCT_TOTAL_AMOUNT = "productTotalAmount";
    public static final String PRODUCT_TOTAL_PROFIT = "productTotalProfit";
    public static final String ORDER_ID = "orderId";

    /**
     * Assigned in createTable() and null before that.
     */
    private SQLiteDatabase db;

    private static SocketOrderItemTable instance = null;

    private SocketOrderItemTable() {
    }

    public synchronized static SocketOrderItemTable getInstance() {
        if (instance == null) {
            instance = new SocketOrderItemTable();
        }
        return instance;
    }

    /**
     * searchKeywords and values form the WHERE clause and its bindings. Null for both returns all
     * rows in storage order, since no sort is given.
     */
    public List<SdkSocketOrderItem> search(String searchKeywords, String[] values) {
        List<SdkSocketOrderItem> items = new ArrayList<SdkSocketOrderItem>();
        Cursor cursor = db.query(SOCKET_ORDER_ITEM_TABLE, null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, so this order must match createTable: id,
                    // name, barcode, quantity, price, discount, total amount, total profit,
                    // orderId.
                    long id = cursor.getLong(0);
                    String productName = cursor.getString(1);
                    String productBarcode = cursor.getString(2);
                    String productQuantity = cursor.getString(3);
                    String productPrice = cursor.getString(4);
                    String productDiscount = cursor.getString(5);
                    String productTotalAmount = cursor.getString(6);
                    String productTotalProfit = cursor.getString(7);
                    long orderId = cursor.getLong(8);
                    // The constructor takes price before quantity, the reverse of the column order
                    // read above.
                    SdkSocketOrderItem item = new SdkSocketOrderItem(productName, productBarcode, MoneyFormatter.parse(productPrice),
                            MoneyFormatter.parse(productQuantity), MoneyFormatter.parse(productDiscount),
                            MoneyFormatter.parse(productTotalAmount), MoneyFormatter.parse(productTotalProfit));
                    items.add(item);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return items;
    }

    public synchronized void insertAll(List<SdkSocketOrderItem> items, long orderId) {
        for (SdkSocketOrderItem item : items) {

            // An item is skipped when a row with the same order id and barcode already exists. So
            // for order 42 holding two lines with one barcode, only the first line is stored.
            if (search(ORDER_ID + "=? AND " + PRODUCT_BARCODE + "=?", new String[]{"" + orderId, item.getProductBarcode()}).size() > 0) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put(PRODUCT_NAME, item.getProductName());
            values.put(PRODUCT_BARCODE, item.getProductBarcode());
            values.put(PRODUCT_QUANTITY, MoneyFormatter.format(item.getProductQuantity()));
            values.put(PRODUCT_PRICE, MoneyFormatter.format(item.getProductPrice()));
            values.put(PRODUCT_DISCOUNT, MoneyFormatter.format(item.getProductDiscount()));
            values.put(PRODUCT_TOTAL_AMOUNT, MoneyFormatter.format(item.getProductTotalAmount()));
            values.put(PRODUCT_TOTAL_PROFIT, MoneyFormatter.format(item.getProductTotalProfit()));
            // Links the item to the order row that SocketOrderTable stores under this same id.
            values.put(ORDER_ID, orderId);
            db.insert(SOCKET_ORDER_ITEM_TABLE, null, values);
        }
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();

        // Every amount column is TEXT, holding MoneyFormatter's string form rather than a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SOCKET_ORDER_ITEM_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PRODUCT_NAME + " TEXT,"
                + PRODUCT_BARCODE + " TEXT,"
                + PRODUCT_QUANTITY + " TEXT,"
                + PRODUCT_PRICE + " TEXT,"
                + PRODUCT_DISCOUNT + " TEXT,"
                + PRODUCT_TOTAL_AMOUNT + " TEXT,"
                + PRODUCT_TOTAL_PROFIT + " TEXT,"
                + ORDER_ID + " INTEGER"
                + ")");
        return true;
    }

}
