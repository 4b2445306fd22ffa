/*
 * Caches stock flow records per logged-in account. Each row copies one SdkStockFlow, with its
 * money and quantity fields as MoneyFormatter text and its confirmation flag as 0 or 1. insert(),
 * update() and delete() each look the record up by its uid together with AppConfig.loginAccount's
 * account, and act only when that lookup allows, so the same uid may be stored once per account.
 * search() turns rows back into SdkStockFlow objects, newest datetime first. db is set only once
 * createTable() has run, and the writes need a logged-in account.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class StockFlowTable {

    public static final String STOCK_FLOW_TABLE = "stock_flow";
    public static final String UID = "uid";
    public static final String PRODUCT_UID = "productUid";
    public static final String PRODUCT_NAME = "productName";
    public static final String CATEGORY_UID = "categoryUid";
    public static final String UPDATE_STOCK = "updateStock";
    public static final String BUY_PRICE = "buyPrice";
    public static final String SUPPLIER_UID = "supplierUid";
	public static final String SUPPLIER_NAME = "supplierName";
    public static final String BARCODE = "barcode";
    public static final String SELL_PRICE = "sellPrice";
    public static final String CONFIRMATION_REQUIRED = "confirmationRequired";
    public static final String STATE = "state";
    public static final String DATETIME = "datetime";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String PRODUCT_UNIT_NAME = "productUnitName";
    public static final String EXCHANGE_QUANTITY = "exchangeQuantity";
    public static final String ACCOUNT = "account";
    /**
     * Assigned in createTable() and null before it.
     */
    private SQLiteDatabase db;

    private static StockFlowTable instance = null;

    private StockFlowTable() {
    }

    public synchronized static StockFlowTable getInstance() {
        if (instance == null) {
            instance = new StockFlowTable();
        }

        return instance;
    }

    /**
     * Null criteria return every row of every account. A caller that wants one account's rows must
     * pass the account filter in searchKeywords and values.
     */
    public ArrayList<SdkStockFlow> search(String searchKeywords, String[] values) {
        ArrayList<SdkStockFlow> list = new ArrayList<SdkStockFlow>();
        Cursor c = db.query(STOCK_FLOW_TABLE, null, searchKeywords, values, null, null, DATETIME + " DESC");
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {
                    // The index walks the columns in createTable order, starting with the local
                    // id; the account column, last in the table, is not read.
                    int index = 0;

                    long id = c.getLong(index++);
                    long uid = c.getLong(index++);
                    long productUid = c.getLong(index++);
                    String productName = c.getString(index++);
                    long category = c.getLong(index++);
					// The stored updateStock text is parsed back into a BigDecimal.
					BigDecimal stock = MoneyFormatter.parse(c.getString(index++));
					String buyPrice = c.getString(index++);
					long supplierId = c.getLong(index++);
					String strSupplierName = c.getString(index++);
					// A supplier uid of 0 replaces whatever name was stored with the fixed label
					// 无.
					if (supplierId == 0) {
						strSupplierName = "无";
					}
                    String barcode = c.getString(index++);
                    String sellPrice = c.getString(index++);
                    // Only a stored 1 maps to true below; 0 or any other value reads as false.
                    int confirmationRequired = c.getInt(index++);
                    int state = c.getInt(index++);
                    String datetime = c.getString(index++);
                    String categoryName = c.getString(index++);
                    String productUnitName = c.getString(index++);
                    String exchangeQuantity = c.getString(index++);

					SdkStockFlow item = new SdkStockFlow(uid, productUid, productName, category, stock,
							MoneyFormatter.parse(buyPrice), supplierId, strSupplierName, barcode,
							MoneyFormatter.parse(sellPrice), confirmationRequired == 1, state, datetime, categoryName,
							productUnitName, MoneyFormatter.parse(exchangeQuantity));
					list.add(item);
                    c.moveToNext();
                }
            }

            c.close();
        }
        return list;
    }

    public synchronized void insert(SdkStockFlow item) {
		// Inserts only when no row has this uid for the current account, so repeated inserts of
		// one record store it once. A change to an existing record must go through update().
		if (search(UID + "=? AND " + ACCOUNT + "=?", new String[]{"" + item.getUid(), AppConfig.loginAccount.getAccount()}).size() <= 0) {
            ContentValues value = new ContentValues();
            value.put(UID, item.getUid());
            value.put(PRODUCT_UID, item.getProductUid());
            value.put(PRODUCT_NAME, item.getProductName());
            value.put(CATEGORY_UID, item.getCategoryUid());
			value.put(UPDATE_STOCK, MoneyFormatter.format(item.getUpdateStock()));
			value.put(BUY_PRICE, MoneyFormatter.format(item.getBuyPrice()));
			value.put(SUPPLIER_UID, item.getSupplierUid());
			value.put(SUPPLIER_NAME, item.getSupplierName());
            value.put(BARCODE, item.getBarcode());
			value.put(SELL_PRICE, MoneyFormatter.format(item.getSellPrice()));
			// Stored as 1 for true and 0 for false, the form search() maps back.
			value.put(CONFIRMATION_REQUIRED, !item.getConfirmationRequired() ? 0 : 1);
            value.put(STATE, item.getState());
            value.put(DATETIME, item.getDatetime());
            value.put(CATEGORY_NAME, item.getCategoryName());
            value.put(PRODUCT_UNIT_NAME, item.getProductUnitName());
			value.put(EXCHANGE_QUANTITY, MoneyFormatter.format(item.getExchangeQuantity()));
            // Tags the row with the logged-in account, the value that the lookups in insert,
            // update and delete all filter on.
            value.put(ACCOUNT, AppConfig.loginAccount.getAccount());

            db.insert(STOCK_FLOW_TABLE, null, value);
        }
    }

    public synchronized void delete(SdkStockFlow item) {
        if (search(UID + "=? AND " + ACCOUNT + "=?", new String[]{"" + item.getUid(), AppConfig.loginAccount.getAccount()}).size() != 0) {
            // Both uid and account must match, so another account's copy of the same uid is left
            // untouched.
            db.delete(STOCK_FLOW_TABLE, UID + "=? AND " + ACCOUNT + "=?", new String[]{"" + item.getUid(), AppConfig.loginAccount.getAccount()});
        }
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // The local id is the autoincrement key and uid is an ordinary column, which is what
        // allows one row per uid per account.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ STOCK_FLOW_TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ UID + " INTEGER,"
				+ PRODUCT_UID + " INTEGER,"
				+ PRODUCT_NAME + " TEXT,"
				+ CATEGORY_UID + " INTEGER,"
				+ UPDATE_STOCK + " TEXT,"
				+ BUY_PRICE + " TEXT,"
				+ SUPPLIER_UID + " INTEGER,"
				+ SUPPLIER_NAME + " TEXT,"
				+ BARCODE + " TEXT,"
				+ SELL_PRICE + " TEXT,"
				+ CONFIRMATION_REQUIRED + " INTEGER,"
				+ STATE + " INTEGER,"
				+ DATETIME + " TEXT,"
				+ CATEGORY_NAME + " TEXT,"
				+ PRODUCT_UNIT_NAME + " TEXT,"
				+ EXCHANGE_QUANTITY + " TEXT,"
				+ ACCOUNT + " TEXT"
				+ ");");

        return true;
    }

    public synchronized void update(SdkStockFlow item) {
		// Does nothing when this account has no row for the uid; otherwise it rewrites every
		// column from the item.
		if (search(UID + "=? AND " + ACCOUNT + "=?", new String[]{"" + item.getUid(), AppConfig.loginAccount.getAccount()}).size() != 0) {
            ContentValues value = new ContentValues();
            value.put(UID, item.getUid());
            value.put(PRODUCT_UID, item.getProductUid());
            value.put(PRODUCT_NAME, item.getProductName());
            value.put(CATEGORY_UID, item.getCategoryUid());
			value.put(UPDATE_STOCK, MoneyFormatter.format(item.getUpdateStock()));
			value.put(BUY_PRICE, MoneyFormatter.format(item.getBuyPrice()));
			value.put(SUPPLIER_UID, item.getSupplierUid());
			value.put(SUPPLIER_NAME, item.getSupplierName());
            value.put(BARCODE, item.getBarcode());
			value.put(SELL_PRICE, MoneyFormatter.format(item.getSellPrice()));
			value.put(CONFIRMATION_REQUIRED, !item.getConfirmationRequired() ? 0 : 1);
            value.put(STATE, item.getState());
            value.put(DATETIME, item.getDatetime());
            value.put(CATEGORY_NAME, item.getCategoryName());
            value.put(PRODUCT_UNIT_NAME, item.getProductUnitName());
			value.put(EXCHANGE_QUANTITY, MoneyFormatter.format(item.getExchangeQuantity()));
            value.put(ACCOUNT, AppConfig.loginAccount.getAccount());

            // Uses the same uid-and-account filter as the lookup, so only this account's row
            // changes.
            db.update(STOCK_FLOW_TABLE, value, UID + "=? AND " + ACCOUNT + "=?", new String[]{"" + item.getUid(), AppConfig.loginAccount.getAccount()});
        }
    }

}
