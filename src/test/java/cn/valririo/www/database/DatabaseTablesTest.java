/*
 * Exercises the stock flow, stock order, socket order and login tables against a real SQLite
 * database under Robolectric. Each test begins with all tables dropped and rebuilt by upgrade and
 * with a login account set in AppConfig, because inserts and deletes tie rows to that account.
 * Later tests set older schema versions by hand and check what upgrade keeps or empties when it
 * brings the database to version 11.
 */
package cn.valririo.www.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrderItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.mobile.vo.SocketOrder;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.mo.Account;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTablesTest {

    @Before
    public void emptyDatabase() {
        // Dropping then upgrading gives every test empty tables with the current schema.
        DatabaseHelper.dropAllTables();
        DatabaseHelper.upgrade();
        // Rows inserted without an explicit account are tied to this one, as the account=?
        // searches below rely on.
        AppConfig.loginAccount = new Account("shop01", "111111");
    }

    /**
     * Builds a stock flow whose time string varies with uid; qty becomes the changed stock, other
     * fields are fixed.
     */
    private static SdkStockFlow flow(long uid, String barcode, String qty) {
        return new SdkStockFlow(uid, 7, "可乐", 3, new BigDecimal(qty), new BigDecimal("2.5"), 0, "", barcode,
                new BigDecimal("3.5"), false, 1, "2026-12-16 10:0" + uid + ":00", "饮料", "瓶", BigDecimal.ONE);
    }

    @Test
    public void stockFlowRowsBelongToTheLoginAccount() {
        StockFlowTable table = StockFlowTable.getInstance();
        // Three inserts give only two rows, so the second insert with uid 1 adds no row.
        table.insert(flow(1, "6901", "2"));
        table.insert(flow(1, "6901", "9"));
        table.insert(flow(2, "6902", "4"));

        List<SdkStockFlow> rows = table.search("state=? AND account=?", new String[]{"1", "shop01"});
        assertEquals(2, rows.size());
        // Rows come back with uid 2 first, and the uid 1 row's empty supplier is read back as 无.
        assertEquals(2, rows.get(0).getUid());
        assertEquals("无", rows.get(1).getSupplierName());

        SdkStockFlow changed = flow(1, "6901", "5");
        table.update(changed);
        // Amounts come back with two decimals, so 5 is read as 5.00, which BigDecimal.equals needs
        // to match scale too.
        assertEquals(new BigDecimal("5.00"), table.search("uid=?", new String[]{"1"}).get(0).getUpdateStock());

        // Delete only touches the current login account's rows: under another account nothing
        // goes, and back under the first account the row is removed.
        AppConfig.loginAccount = new Account("shop02", "222222");
        table.delete(rows.get(0));
        assertEquals(2, table.search(null, null).size());
        AppConfig.loginAccount = new Account("shop01", "111111");
        table.delete(rows.get(0));
        assertEquals(1, table.search(null, null).size());
    }

    /**
     * totalAmount is 2.5 times qty; qty 2 gives 5.0, read back as 5.00.
     */
    private static SdkStockOrder order(long uid, long productUid, int qty) {
        return new SdkStockOrder(uid, productUid, "可乐", qty, new BigDecimal("2.5"), 5, "供货商", "123", 1,
                "2026-12-16 10:00:0" + uid, 0, "瓶", new BigDecimal("2.5").multiply(new BigDecimal(qty)), BigDecimal.ONE, 1);
    }

    @Test
    public void stockOrdersKeepOneRowPerProductForAnAccount() {
        StockOrderDao dao = StockOrderDao.getInstance();
        dao.insertStockOrderForAccount(order(1, 7, 2), "shop01");
        dao.insertStockOrderForAccount(order(2, 7, 3), "shop01");
        dao.insertStockOrderForAccount(order(3, 8, 1), "shop02");

        List<SdkStockOrder> rows = dao.queryStockOrders("account=?", new String[]{"shop01"});
        // One row per product and account: the second insert for product 7 keeps the first, so qty
        // stays 2 rather than 3.
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getQty());
        assertEquals(new BigDecimal("5.00"), rows.get(0).getTotalAmount());

        dao.deleteStockOrdersByAccount("shop01");
        assertEquals(0, dao.queryStockOrders("account=?", new String[]{"shop01"}).size());
        // Deleting by account leaves the other account's row; clearStockOrders then empties the
        // table.
        assertEquals(1, dao.queryStockOrders(null, null).size());
        dao.clearStockOrders();
        assertEquals(0, dao.queryStockOrders(null, null).size());
    }

    @Test
    public void stockOrderChangesKeepToTheLoginAccount() {
        StockOrderDao dao = StockOrderDao.getInstance();
        // Both accounts hold an order with uid 1, for different products.
        dao.insertStockOrderForAccount(order(1, 7, 2), "shop01");
        dao.insertStockOrderForAccount(order(1, 8, 4), "shop02");

        // updateStockOrder takes no account, yet only the login account's row may change; the
        // other account's qty stays 4.
        dao.updateStockOrder(order(1, 7, 5));
        assertEquals(5, dao.queryStockOrders("account=?", new String[]{"shop01"}).get(0).getQty());
        List<SdkStockOrder> other = dao.queryStockOrders("account=?", new String[]{"shop02"});
        assertEquals(1, other.size());
        assertEquals(4, other.get(0).getQty());

        // Delete likewise removes only the login account's row.
        dao.deleteStockOrder(order(1, 7, 5));
        assertEquals(0, dao.queryStockOrders("account=?", new String[]{"shop01"}).size());
        assertEquals(1, dao.queryStockOrders("account=?", new String[]{"shop02"}).size());
    }

    @Test
    public void socketOrdersAreStoredUnreadWithTheirItems() {
        SdkSocketOrderItem item = new SdkSocketOrderItem("可乐", "6901", new BigDecimal("3.5"), new BigDecimal("2"),
                BigDecimal.ZERO, new BigDecimal("7"), new BigDecimal("2"));
        SdkSocketOrder first = new SdkSocketOrder(101, "2026-12-16 10:00:00", "张三", "13800000000", "一路1号",
                Collections.singletonList(item), BigDecimal.ZERO, new BigDecimal("7"), new BigDecimal("2"), new BigDecimal("2"));
        SdkSocketOrder second = new SdkSocketOrder(102, "2026-12-16 11:00:00", "李四", "13900000000", "二路2号",
                Collections.singletonList(item), BigDecimal.ZERO, new BigDecimal("7"), new BigDecimal("2"), new BigDecimal("2"));
        SocketOrderTable table = SocketOrderTable.getInstance();
        // insertAll stores both orders as unread under the login account.
        table.insertAll(Arrays.asList(first, second));

        List<SocketOrder> unread = table.search("isRead=? AND account=?", new String[]{"0", "shop01"});
        assertEquals(2, unread.size());
        // Newest first: 102 before 101, with its items stored alongside.
        assertEquals(102, unread.get(0).getSdkSocketOrder().getId());
        assertEquals("6901", unread.get(0).getSdkSocketOrder().getSdkSocketOrderItems().get(0).getProductBarcode());

        unread.get(0).setIsRead(1);
        table.update(unread.get(0));
        // Marking one read leaves one unread; deleting the other leaves one order for the account.
        assertEquals(1, table.search("isRead=? AND account=?", new String[]{"0", "shop01"}).size());
        table.delete(unread.get(1));
        assertEquals(1, table.search("account=?", new String[]{"shop01"}).size());

        // a batch that begins with a stored order; the new one lists a product twice, then another
        SdkSocketOrderItem bread = new SdkSocketOrderItem("面包", "6902", new BigDecimal("5"), BigDecimal.ONE,
                BigDecimal.ZERO, new BigDecimal("5"), new BigDecimal("1"));
        SdkSocketOrder third = new SdkSocketOrder(103, "2026-12-16 12:00:00", "王五", "13700000000", "三路3号",
                Arrays.asList(item, item, bread), BigDecimal.ZERO, new BigDecimal("19"), new BigDecimal("5"), new BigDecimal("5"));
        // second is already stored, so only third is added: two orders for the account, not three.
        table.insertAll(Arrays.asList(second, third));
        List<SocketOrder> stored = table.search("account=?", new String[]{"shop01"});
        assertEquals(2, stored.size());
        assertEquals(103, stored.get(0).getSdkSocketOrder().getId());
        // third lists the same barcode twice plus bread, and its stored items number 2, not 3.
        assertEquals(2, stored.get(0).getSdkSocketOrder().getSdkSocketOrderItems().size());
    }

    @Test
    public void dropAllTablesThenUpgradeRecreatesEmptyTables() {
        // A saved login must not survive dropping the tables, and upgrade must recreate
        // login_users empty.
        LoginUserTable.getInstance().save(new Account("shop01", "111111"), true);
        DatabaseHelper.dropAllTables();
        assertFalse(DatabaseHelper.tableExists("login_users"));

        DatabaseHelper.upgrade();
        assertTrue(DatabaseHelper.tableExists("login_users"));
        assertEquals(0, LoginUserTable.getInstance().search(null, null).size());
    }

    @Test
    public void upgradeFromVersionZeroAddsTheLoginDateColumn() {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        DatabaseHelper.dropAllTables();
        // Recreates login_users without the login date column, with one auto-login row, and marks
        // the schema as version 0.
        db.execSQL("CREATE TABLE login_users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, password TEXT, autoLogin INTEGER DEFAULT 0)");
        db.execSQL("INSERT INTO login_users (name, password, autoLogin) VALUES ('shop01', '111111', 1)");
        db.setVersion(0);

        DatabaseHelper.upgrade();

        // Upgrade climbs to 11 and keeps the old row, whose new login date column is null.
        assertEquals(11, db.getVersion());
        List<Account> accounts = LoginUserTable.getInstance().search("autoLogin=?", new String[]{"1"});
        assertEquals("shop01", accounts.get(0).getAccount());
        assertEquals(null, accounts.get(0).getLoginDateTime());
    }

    @Test
    public void upgradeFromAnOlderVersionDropsThePendingStockTables() {
        StockFlowTable.getInstance().insert(flow(1, "6901", "2"));
        // Coming from version 9, upgrade must empty the stock flow table.
        DatabaseHelper.getDatabase().setVersion(9);

        DatabaseHelper.upgrade();

        assertEquals(0, StockFlowTable.getInstance().search(null, null).size());

        // version 1 kept no login date yet
        StockFlowTable.getInstance().insert(flow(1, "6901", "2"));
        // From version 1, with login_users gone, upgrade must still finish and again empty the
        // stock flow table.
        DatabaseHelper.getDatabase().execSQL("DROP TABLE login_users");
        DatabaseHelper.getDatabase().setVersion(1);

        DatabaseHelper.upgrade();

        assertEquals(0, StockFlowTable.getInstance().search(null, null).size());
    }
}
