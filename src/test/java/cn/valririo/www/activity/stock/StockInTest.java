/*
 * Drives the stock-in screens under Robolectric against a server started by StandIn, signed in
 * before each test with suppliers fetched into AppConfig.suppliers. Robolectric starts no activity
 * on its own, so each test builds every screen itself and hands intents and results between them
 * through shadowOf. The main screen opens the scanner, and the scanner's result opens
 * ActivityStockFlow. Its continue button writes a row into StockFlowTable, ActivityStockFlowList
 * filters, edits and removes those rows, and ActivityStockFlowComfirm submits them. Assertions
 * read the local table through pending() and what the server recorded through server.data().
 */
package cn.valririo.www.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.activity.product.ActivityCategorySelector;
import cn.valririo.www.activity.product.ActivitySupplierSelector;
import cn.valririo.www.cashierhttp.PrefetchTask;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.database.StockFlowTable;
import cn.valririo.www.dialog.InfoDialog;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.google.zxing.client.android.CaptureActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopData;
import standin.StandInServer;

/** Stock-in: scan, the form, the pending list, confirm and submit (lanshan01's products and suppliers). */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    /**
     * A barcode the server has no product for, so the form treats it as a new product and shows
     * the barcode row.
     */
    private static final String UNKNOWN = "6912345678901";

    /**
     * Kept so tests can read what a submit recorded on the server, such as stock, buy price and
     * the paid amount.
     */
    private StandInServer server;

    @Before
    public void signIn() {
        // Each test gets a fresh server and a fresh sign-in, so server data changed by one submit
        // does not carry into the next test.
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
        // Emptying the list first makes the wait below end only after this prefetch has filled it,
        // not on suppliers left by an earlier test.
        AppConfig.suppliers = new ArrayList<>();
        // The prefetch posts to the main looper; the forms read AppConfig.suppliers to fill their
        // supplier fields.
        new PrefetchTask(new Handler(Looper.getMainLooper())).start();
        StandIn.waitFor(() -> !AppConfig.suppliers.isEmpty());
        // the database outlives a test
        for (SdkStockFlow row : pending()) {
            // Rows left by earlier tests would break the pending().get(0) and size checks.
            StockFlowTable.getInstance().delete(row);
        }
    }

    /**
     * Rows with state 1 for the signed-in account: the rows the continue button writes and the
     * list screen shows, and the rows row() builds.
     */
    private static List<SdkStockFlow> pending() {
        return StockFlowTable.getInstance().search("state=? AND account=?", new String[]{"1", "lanshan01"});
    }

    private static String text(Activity screen, int id) {
        // Returns the shown text as a String so it can be compared with assertEquals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so the screen sees only the final value and no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The form for a scanned barcode, once the lookup has answered. */
    private static ActivityStockFlow scanned(String barcode) {
        // The barcode extra makes the form look the code up as soon as it is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStockFlow.class)
                .putExtra("from", 11221).putExtra("barcode", barcode);
        ActivityStockFlow flow = Robolectric.buildActivity(ActivityStockFlow.class, intent).setup().get();
        // Either branch ends the wait: flowProduct is set when the code was found, and
        // canSelectCategory when the lookup found nothing and the form expects a new product.
        StandIn.waitFor(() -> flow.flowProduct != null || flow.canSelectCategory);
        return flow;
    }

    /** Picks a category through the selector, as the category row does. */
    private static void pickCategory(ActivityStockFlow flow, int position) {
        // The category row starts the selector instead of showing one, so the started intent is
        // taken from the shadow.
        flow.findViewById(R.id.ctg_ll).performClick();
        Intent pick = shadowOf(flow).getNextStartedActivity();
        ActivityCategorySelector selector = Robolectric.buildActivity(ActivityCategorySelector.class, pick).setup().get();
        ListView list = (ListView) selector.findViewById(R.id.listview);
        // The selector loads its categories after setup, so its adapter may still be null here.
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Position 1 is the category the tests expect to be 零食 with uid 102.
        list.performItemClick(null, position, position);
        // Delivers the selector's result code and intent back to the form, as the framework would
        // on return.
        shadowOf(flow).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Builds a row that pending() finds. System.nanoTime() gives each row its own id, and the
     * amounts are parsed from strings so that values such as 43.20 stay exact.
     */
    private static SdkStockFlow row(long productUid, String name, long categoryUid, String categoryName, String quantity, String buyPrice,
                                    long supplierUid, String supplierName, String barcode, String sellPrice, String unit, String exchange) {
        return new SdkStockFlow(System.nanoTime(), productUid, name, categoryUid, new BigDecimal(quantity), new BigDecimal(buyPrice), supplierUid,
                supplierName, barcode, new BigDecimal(sellPrice), true, 1, "2024-05-01 10:00:00", categoryName, unit, new BigDecimal(exchange));
    }

    @Test
    public void scannedKnownBarcodeFillsTheFormAndGoesToThePendingList() {
        // Whole path: main button, scanner, returned code, form, then back to the scanner.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.stock_in_btn).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The test reaches the scanner's manual entry through the content root's first child,
        // whose first child it types into and whose second child returns the typed code.
        ViewGroup scannerViews = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scannerViews.getChildAt(0)).setText("6900000011029");
        scannerViews.getChildAt(1).performClick();
        // Delivers the scanned code to the main screen, which then starts the form with it.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent form = shadowOf(main).getNextStartedActivity();
        ActivityStockFlow flow = Robolectric.buildActivity(ActivityStockFlow.class, form).setup().get();
        // The form has its product once the server's lookup has answered.
        StandIn.waitFor(() -> flow.flowProduct != null);
        assertEquals("可口可乐330ml", text(flow, R.id.name_et));
        assertEquals("饮料", text(flow, R.id.ctg_tv));
        // Prices show two decimals, and the supplier comes from the product the server returned.
        assertEquals("3.00", text(flow, R.id.sell_price_et));
        assertEquals("1.80", text(flow, R.id.price_et));
        assertEquals("城东饮品配送", text(flow, R.id.supplier_tv));

        type(flow, R.id.num_et, "12");
        flow.findViewById(R.id.continue_btn).performClick();
        assertEquals("已加入入库列表", ShadowToast.getTextOfLatestToast());
        // The form adds the row and stays open, leaving the result code at 0 (RESULT_CANCELED).
        assertEquals(0, shadowOf(flow).getResultCode());
        SdkStockFlow added = pending().get(0);
        assertEquals("6900000011029", added.getBarcode());
        // compareTo ignores scale, so a stored 12.00 still equals 12.
        assertEquals(0, new BigDecimal("12").compareTo(added.getUpdateStock()));
        // The category and supplier uids come from the looked-up product, not from anything typed.
        assertEquals(101, added.getCategoryUid());
        assertEquals(501, added.getSupplierUid());

        // the scanner comes back for the next code
        shadowOf(main).receiveResult(form, 0, null);
        // A cancelled result from the form makes the main screen start the scanner again for the
        // next code.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownBarcodeIsAddedAsANewProductWithItsCategory() {
        ActivityStockFlow flow = scanned(UNKNOWN);
        // The toast tells the user the product will be created when the stock-in is submitted.
        assertEquals("查无该商品，入库时将自动新增商品。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, flow.findViewById(R.id.barcode_ll).getVisibility());
        assertEquals(UNKNOWN, text(flow, R.id.barcode_et));

        // Position 1 gives 零食, uid 102, checked again on the stored row below.
        pickCategory(flow, 1);
        assertEquals("零食", text(flow, R.id.ctg_tv));
        type(flow, R.id.name_et, "海苔脆片");
        type(flow, R.id.sell_price_et, "6.50");
        type(flow, R.id.num_et, "10");
        type(flow, R.id.price_et, "3.90");
        flow.findViewById(R.id.continue_btn).performClick();

        SdkStockFlow added = pending().get(0);
        // Product uid 0 marks the row as a new product. The checked submit test shows the server
        // creates it with this barcode and category.
        assertEquals(0, added.getProductUid());
        assertEquals("海苔脆片", added.getProductName());
        assertEquals(102, added.getCategoryUid());
        assertEquals("零食", added.getCategoryName());
        // No supplier was chosen, so the row carries the name 无.
        assertEquals("无", added.getSupplierName());
    }

    /**
     * Each tap stops at the first missing or wrong field. The fields are filled one at a time so
     * each toast appears in order: name, category, sell price, quantity, quantity above zero, buy
     * price.
     */
    @Test
    public void eachMissingFieldHasItsToast() {
        ActivityStockFlow flow = scanned(UNKNOWN);
        View add = flow.findViewById(R.id.continue_btn);
        add.performClick();
        assertEquals("未填写名称！", ShadowToast.getTextOfLatestToast());
        type(flow, R.id.name_et, "海苔脆片");
        add.performClick();
        assertEquals("未选择分类！", ShadowToast.getTextOfLatestToast());
        pickCategory(flow, 1);
        add.performClick();
        assertEquals("未填写售货价！", ShadowToast.getTextOfLatestToast());
        type(flow, R.id.sell_price_et, "6.50");
        add.performClick();
        assertEquals("未填写入库数！", ShadowToast.getTextOfLatestToast());
        // Both a negative and a zero quantity give the same toast.
        for (String quantity : Arrays.asList("-1", "0")) {
            type(flow, R.id.num_et, quantity);
            add.performClick();
            assertEquals("入库数需大于0！", ShadowToast.getTextOfLatestToast());
        }
        type(flow, R.id.num_et, "10");
        add.performClick();
        assertEquals("未填写进货价！", ShadowToast.getTextOfLatestToast());
        // No failed check writes a row or closes the form.
        assertTrue(pending().isEmpty());
        assertTrue(!flow.isFinishing());
    }

    @Test
    public void pendingListFiltersBySupplierEditsAndRemovesRows() {
        // Two rows from different suppliers, so the filter has something to remove.
        StockFlowTable.getInstance().insert(row(1101, "农夫山泉550ml", 101, "饮料", "24", "1.10", 501, "城东饮品配送", "6900000011012", "2.00", "", "1"));
        StockFlowTable.getInstance().insert(row(1104, "原味薯片70g", 102, "零食", "10", "4.20", 502, "四季食品批发", "6900000011043", "7.50", "", "1"));
        ActivityController<ActivityStockFlowList> controller = Robolectric.buildActivity(ActivityStockFlowList.class).setup();
        ActivityStockFlowList list = controller.get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());

        // The title opens the supplier selector with an entry for all suppliers.
        list.findViewById(R.id.title_tv).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("is_show_all", false));
        ActivitySupplierSelector selector = Robolectric.buildActivity(ActivitySupplierSelector.class, pick).setup().get();
        ((ListView) selector.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // Pausing before the result and resuming after follows the real order of calls. The list
        // refreshes its rows on resume, and the filter shows there.
        controller.pause();
        shadowOf(list).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        controller.resume();
        assertEquals("四季食品批发", text(list, R.id.title_tv));
        // Only the 薯片 row belongs to supplier 502.
        assertEquals(1, rows.getAdapter().getCount());

        // edit the row: the form opens on it and writes it back
        rows.performItemClick(null, 0, 0);
        ActivityStockFlow edit = Robolectric.buildActivity(ActivityStockFlow.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("10.00", text(edit, R.id.num_et));
        type(edit, R.id.num_et, "15");
        edit.findViewById(R.id.continue_btn).performClick();
        // The edit was written to the table, and the list rereads it on resume.
        controller.pause().resume();
        assertEquals("数量：15.00", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.qty_tv)).getText().toString());

        // remove it after the question
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        InfoDialog question = (InfoDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the filtered 薯片 row, so only the water row from the other supplier is
        // left.
        question.getCommitButton().performClick();
        assertEquals(1, pending().size());
        assertEquals("农夫山泉550ml", pending().get(0).getProductName());
    }

    @Test
    public void checkedStockInRaisesTheStockCreatesNewProductsAndClearsThePendingRows() {
        // Two boxes of 24 bottles at 43.20 per box.
        StockFlowTable.getInstance().insert(row(1102, "可口可乐330ml", 101, "饮料", "2", "43.20", 501, "城东饮品配送", "6900000011029", "3.00", "箱", "24"));
        // A new product (uid 0) with no supplier (uid 0, named 无).
        StockFlowTable.getInstance().insert(row(0, "海苔脆片", 102, "零食", "5", "3.90", 0, "无", UNKNOWN, "6.50", "", "1"));
        ActivityStockFlowList list = Robolectric.buildActivity(ActivityStockFlowList.class).setup().get();
        list.findViewById(R.id.check_btn).performClick();
        // The check button sends the pending rows to the confirm screen.
        Intent toConfirm = shadowOf(list).getNextStartedActivity();
        ActivityStockFlowComfirm confirm = Robolectric.buildActivity(ActivityStockFlowComfirm.class, toConfirm).setup().get();
        // 7.00 is 2 + 5, the quantities as entered, not counted in base units.
        assertEquals("7.00", text(confirm, R.id.num_tv));
        // 2 × 43.20 + 5 × 3.90 = 86.40 + 19.50 = 105.90, and the paid field starts at that total.
        assertEquals("105.90", text(confirm, R.id.amount_tv));
        assertEquals("105.90", text(confirm, R.id.paid_et));

        // Paying less than the total is accepted; the server records the typed 100.
        type(confirm, R.id.paid_et, "100");
        confirm.findViewById(R.id.continue_btn).performClick();
        // The submit finishes the screen only after the server has answered.
        StandIn.waitFor(confirm::isFinishing);
        assertEquals("进货成功！", ShadowToast.getTextOfLatestToast());

        ShopData.Account shop = server.data().account("lanshan01");
        // The test expects the stock of 18 to rise by 2 boxes × 24 = 48 bottles, to 66.
        assertEquals(0, new BigDecimal(18 + 2 * 24).compareTo(shop.product(1102).stock));
        // The box price is kept per bottle: 43.20 / 24 = 1.80.
        assertEquals(0, new BigDecimal("1.80").compareTo(shop.product(1102).buyPrice));
        // The created product is appended as the last product of the account.
        ShopData.Product created = shop.products.get(shop.products.size() - 1);
        assertEquals(UNKNOWN, created.barcode);
        assertEquals(102, created.categoryUid);
        assertEquals(0, new BigDecimal(5).compareTo(created.stock));
        assertEquals(0, new BigDecimal(100).compareTo(shop.stockIns.get(0).paid));
        // A successful submit removes every pending row.
        assertTrue(pending().isEmpty());

        // Passing the confirm screen's result back makes the list finish as well.
        shadowOf(list).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void oneBarcodeKeepsOnePendingRow() {
        for (String quantity : Arrays.asList("12", "6")) {
            // The same known code is scanned twice, with quantities 12 and then 6.
            ActivityStockFlow flow = scanned("6900000011029");
            type(flow, R.id.num_et, quantity);
            flow.findViewById(R.id.continue_btn).performClick();
        }
        assertEquals(1, pending().size());
        // The second entry replaces the first instead of adding to it, so the row holds 6 and not
        // 18.
        assertEquals(0, new BigDecimal(6).compareTo(pending().get(0).getUpdateStock()));
    }

    @Test
    public void sellPriceIsShownForTheChosenUnitAndKeptPerBaseUnit() {
        SdkProduct water = new SdkProduct(1101);
        water.setName("农夫山泉550ml");
        water.setBarcode("6900000011012");
        water.setBuyPrice(new BigDecimal("1.10"));
        water.setSellPrice(new BigDecimal("2.00"));
        SdkCategory drinks = new SdkCategory(101);
        drinks.setName("饮料");
        water.setSdkCategory(drinks);
        // The bottle is the base unit, and the box of 24 is flagged as the requested unit, so the
        // form opens on the box.
        water.setProductUnits(Arrays.asList(unit(110101, "瓶", "1", 1, 0), unit(110102, "箱", "24", 0, 1)));
        // Opening with a product object skips the barcode lookup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStockFlow.class).putExtra("sdkProduct", water);
        ActivityStockFlow flow = Robolectric.buildActivity(ActivityStockFlow.class, intent).setup().get();
        // The sell price is filled after the unit is applied, so the wait checks it too.
        StandIn.waitFor(() -> flow.flowProduct != null && text(flow, R.id.sell_price_et).length() > 0);
        // 2.00 per bottle × 24 = 48.00 per box.
        assertEquals("48.00", text(flow, R.id.sell_price_et));

        type(flow, R.id.num_et, "1");
        // A box price of 54.00 is stored per bottle: 54.00 / 24 = 2.25.
        type(flow, R.id.sell_price_et, "54.00");
        flow.findViewById(R.id.continue_btn).performClick();
        SdkStockFlow added = pending().get(0);
        assertEquals("箱", added.getProductUnitName());
        assertEquals(0, new BigDecimal(24).compareTo(added.getExchangeQuantity()));
        assertEquals(0, new BigDecimal("2.25").compareTo(added.getSellPrice()));

        // editing the pending row shows the box's price and keeps it per bottle
        ActivityStockFlowList list = Robolectric.buildActivity(ActivityStockFlowList.class).setup().get();
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ActivityStockFlow edit = Robolectric.buildActivity(ActivityStockFlow.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The edit form multiplies back, 2.25 × 24 = 54.00, and saving it unchanged keeps 2.25.
        assertEquals("54.00", text(edit, R.id.sell_price_et));
        edit.findViewById(R.id.continue_btn).performClick();
        assertEquals(0, new BigDecimal("2.25").compareTo(pending().get(0).getSellPrice()));
    }

    /**
     * isBase marks the unit the stored prices refer to, and isRequest the unit the form opens on.
     */
    private static SdkProductUnit unit(long uid, String name, String exchange, int isBase, int isRequest) {
        SdkProductUnit unit = new SdkProductUnit();
        unit.setProductUnitUid(uid);
        unit.setUnitName(name);
        unit.setExchangeQuantity(new BigDecimal(exchange));
        unit.setIsBase(isBase);
        unit.setIsRequest(isRequest);
        return unit;
    }

    @Test
    public void emptyPaidAmountIsRefused() {
        List<SdkStockFlow> rows = new ArrayList<>();
        rows.add(row(1101, "农夫山泉550ml", 101, "饮料", "24", "1.10", 501, "城东饮品配送", "6900000011012", "2.00", "", "1"));
        // The rows go to the confirm screen directly, without the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStockFlowComfirm.class)
                .putExtra("sdkStockFlows", (Serializable) rows);
        ActivityStockFlowComfirm confirm = Robolectric.buildActivity(ActivityStockFlowComfirm.class, intent).setup().get();
        // The paid field starts filled with the total, so it is cleared here.
        type(confirm, R.id.paid_et, "");
        confirm.findViewById(R.id.continue_btn).performClick();
        assertEquals("未输入已付款金额！", ShadowToast.getTextOfLatestToast());
        assertTrue(!confirm.isFinishing());
        // The refused submit reaches no server, so no stock-in is recorded.
        assertTrue(server.data().account("lanshan01").stockIns.isEmpty());
    }
}
