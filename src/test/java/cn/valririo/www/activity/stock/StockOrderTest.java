/*
 * Drives the stock-order screens under Robolectric against a server started by StandIn, signed in
 * with suppliers fetched before each test and with the saved order lines cleared.
 * StockOrderNewActivity keeps its product pages, its cart (stockOrders) and a paging flag in
 * static fields, which the tests read and write directly. browse() opens that screen and advances
 * the main looper past its delayed list requests, and open() and order() tap a product row past
 * the tap guard and fill the StockOrderUpdateDialog it shows. ActivityStockOrderList edits and
 * submits the cart, StockOrderDao keeps lines between visits, and server.data() shows the recorded
 * purchase order.
 */
package cn.valririo.www.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.cashierhttp.PrefetchTask;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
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

/** Stock orders: products by category with their stock, the order dialog, the cart, submit (lanshan01). */
@RunWith(RobolectricTestRunner.class)
public class StockOrderTest {

    /**
     * Kept so tests can check the purchase orders the server recorded.
     */
    private StandInServer server;

    @Before
    public void signIn() {
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
        // Emptied first so the wait below ends only after this prefetch; the order dialog's
        // supplier spinner is filled from this list.
        AppConfig.suppliers = new ArrayList<>();
        new PrefetchTask(new Handler(Looper.getMainLooper())).start();
        StandIn.waitFor(() -> !AppConfig.suppliers.isEmpty());
        // the database outlives a test
        StockOrderDao.getInstance().clearStockOrders();
    }

    /**
     * Returns the controller, not the activity, so a test can drive the pause, stop and destroy
     * that save the cart.
     */
    private static ActivityController<StockOrderNewActivity> browse(Intent intent) {
        ActivityController<StockOrderNewActivity> controller = Robolectric.buildActivity(StockOrderNewActivity.class, intent).setup();
        StockOrderNewActivity screen = controller.get();
        // the screen asks for its lists 50 and 60 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The screen is ready once both adapters exist and the first product page has rows.
        StandIn.waitFor(() -> screen.categoryAdapter != null && screen.productAdapter != null && screen.productAdapter.getCount() > 0);
        return controller;
    }

    private static ActivityController<StockOrderNewActivity> browse() {
        return browse(new Intent(RuntimeEnvironment.getApplication(), StockOrderNewActivity.class));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Product uids in list order, for comparing the order in which products are listed.
     */
    private static List<Long> uids(List<ProductStockWarning> products) {
        List<Long> uids = new ArrayList<>();
        for (ProductStockWarning p : products) {
            uids.add(p.getProductUid());
        }
        return uids;
    }

    /** Opens the order dialog on a product row and commits the quantity with the supplier at that spinner position. */
    private static void order(StockOrderNewActivity screen, int row, String qty, int supplier) {
        StockOrderUpdateDialog dialog = open(screen, row);
        dialog.getQtyInput().setText(qty);
        dialog.getSupplierSpinner().setSelection(supplier);
        dialog.getCommitButton().performClick();
    }

    private static StockOrderUpdateDialog open(StockOrderNewActivity screen, int row) {
        // a tap is taken only when the 300 ms after the last one have passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.orderListView.performItemClick(null, row, row);
        return (StockOrderUpdateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a cart line with supplier 501 and no discount. The quantity is a count of the named
     * unit, and exchange gives base units per unit.
     */
    private static SdkStockOrder line(long productUid, String name, int qty, String buyPrice, long unitUid, String unit, String exchange, int isBase) {
        return new SdkStockOrder(System.nanoTime(), productUid, name, qty, new BigDecimal(buyPrice), 501, "城东饮品配送", "0571-86001001", 1,
                "2024-05-01 10:00:00", unitUid, unit, BigDecimal.ZERO, new BigDecimal(exchange), isBase);
    }

    private static List<SdkStockOrder> saved() {
        // Order lines saved for the signed-in account.
        return StockOrderDao.getInstance().queryStockOrders("account=?", new String[]{"lanshan01"});
    }

    @Test
    public void stockAlertBrowsesProductsByCategoryAndOrdersFollowInTheTotals() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The stock alert button opens the ordering screen.
        main.findViewById(R.id.stock_alert_btn).performClick();
        StockOrderNewActivity screen = browse(shadowOf(main).getNextStartedActivity()).get();

        // below their minimum stock first, five to a page; the next page comes at the bottom
        assertEquals(List.of(1102L, 1105L, 1108L, 1101L, 1103L), uids(StockOrderNewActivity.stockProducts.get(0).getProducts()));
        ListView products = screen.orderListView;
        // Scrolling to the last row and reporting an idle scroll is what asks for the next page;
        // pageFinished[0] turns true once that page has arrived.
        products.setSelection(products.getCount() - 1);
        StandIn.waitFor(() -> products.getLastVisiblePosition() == products.getCount() - 1);
        screen.onScrollStateChanged(products, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.waitFor(() -> StockOrderNewActivity.pageFinished[0]);
        // The first category lists eight products once both pages are in: five on the first page
        // and three on the second.
        assertEquals(8, products.getAdapter().getCount());

        // 可口可乐 is ordered by the box (its default unit): 2 × 24 × 1.80
        order(screen, 0, "2", 0);
        assertEquals("总数量：2", text(screen, R.id.number_tv));
        assertEquals("总金额：¥86.40", text(screen, R.id.totalMoney_tv));

        // Position 2 of the category list switches the product list to that category.
        screen.categoryListView.performItemClick(null, 2, 2);
        // the loading row shown until the category's products come is no product: a tap there is not taken
        assertFalse(products.getAdapter().isEnabled(products.getCount() - 1));
        // The wait ends when the loading row has been replaced by the category's three products.
        StandIn.waitFor(() -> screen.productAdapter.getCount() == 3);
        assertEquals(List.of(1105L, 1104L, 1106L), uids(StockOrderNewActivity.stockProducts.get(2).getProducts()));
        // Spinner position 1 gives supplier 502, as checked below.
        order(screen, 0, "3", 1);
        assertEquals("总数量：5", text(screen, R.id.number_tv));
        // Quantities add up to 2 + 3 = 5, and money to 86.40 + 15.00, so the test expects 5.00 per
        // 盒.
        assertEquals("总金额：¥101.40", text(screen, R.id.totalMoney_tv));
        // Lines keep the order they were made in, so the biscuits are second.
        SdkStockOrder biscuits = StockOrderNewActivity.stockOrders.get(1);
        assertEquals(1105, biscuits.getProductUid());
        assertEquals(502, biscuits.getSupplierUid());
        assertEquals("盒", biscuits.getProductUnitName());
        TextView ordered = (TextView) screen.productAdapter.getView(0, null, products).findViewById(R.id.order_tv);
        // The product row shows what is already in the cart, in the ordered unit.
        assertEquals("订货：3盒", ordered.getText().toString());
    }

    @Test
    public void orderNeedsAQuantityAboveZeroAndASupplier() {
        StockOrderNewActivity screen = browse().get();
        StockOrderUpdateDialog dialog = open(screen, 0);
        // Checks run in order: empty quantity, quantity not above zero, no supplier. Each failure
        // keeps the dialog open.
        dialog.getQtyInput().setText("");
        dialog.getCommitButton().performClick();
        assertEquals("订货量未输入", ShadowToast.getTextOfLatestToast());
        dialog.getQtyInput().setText("0");
        dialog.getCommitButton().performClick();
        assertEquals("订货量需大于0", ShadowToast.getTextOfLatestToast());
        dialog.getQtyInput().setText("2");
        // One past the last supplier, the spinner position these tests treat as no supplier
        // chosen.
        dialog.getSupplierSpinner().setSelection(AppConfig.suppliers.size());
        dialog.getCommitButton().performClick();
        assertEquals("供货商未选择", ShadowToast.getTextOfLatestToast());
        // None of the failed commits added a line.
        assertTrue(StockOrderNewActivity.stockOrders.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOrderEditedOnItsFormRefusesAQuantityBeyondAnIntAndKeepsItsUnit() {
        SdkStockOrder box = line(1102, "可口可乐330ml", 2, "1.80", 110202, "箱", "24", 0);
        StockOrderDao.getInstance().insertStockOrder(box);
        // The line is saved first so the form, opened on it, has a stored line to write back to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStockOrder.class).putExtra("from", 1).putExtra("sdkStockOrder", box);
        ActivityStockOrder form = Robolectric.buildActivity(ActivityStockOrder.class, intent).setup().get();
        EditText qty = (EditText) form.findViewById(R.id.num_et);
        // 99999999999 is above Integer.MAX_VALUE (2147483647), and the form answers with the same
        // toast as for zero.
        qty.setText("99999999999");
        form.findViewById(R.id.continue_btn).performClick();
        assertEquals("订货量需大于0", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the stored line at 2.
        assertEquals(2, saved().get(0).getQty());

        qty.setText("3");
        form.findViewById(R.id.continue_btn).performClick();
        SdkStockOrder edited = saved().get(0);
        assertEquals(3, edited.getQty());
        // Only the quantity changes; the box unit and its 24 are kept.
        assertEquals("箱", edited.getProductUnitName());
        assertEquals(0, new BigDecimal(24).compareTo(edited.getExchangeQuantity()));
    }

    @Test
    public void cartLinesChangeAndGoAndTheCartEmpties() {
        StockOrderNewActivity screen = browse().get();
        // Lines are put straight into the static cart, so the cart screen starts from them.
        StockOrderNewActivity.stockOrders.add(line(1102, "可口可乐330ml", 2, "1.80", 110202, "箱", "24", 0));
        StockOrderNewActivity.stockOrders.add(line(1105, "夹心饼干116g", 3, "5.00", 110501, "盒", "1", 1));
        screen.findViewById(R.id.enter_cart_btn).performClick();
        ActivityStockOrderList cart = Robolectric.buildActivity(ActivityStockOrderList.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // 2 × 24 × 1.80 + 3 × 1 × 5.00 = 86.40 + 15.00 = 101.40.
        assertEquals("总金额：¥101.40", text(cart, R.id.totalMoney_tv));

        // Tapping a cart line opens the same dialog, filled with that line's quantity.
        cart.listView.performItemClick(null, 1, 1);
        StockOrderUpdateDialog dialog = (StockOrderUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("3", dialog.getQtyInput().getText().toString());
        dialog.getQtyInput().setText("4");
        dialog.getSupplierSpinner().setSelection(1);
        dialog.getCommitButton().performClick();
        assertEquals(4, cart.orders.get(1).getQty());
        assertEquals("四季食品批发", cart.orders.get(1).getSupplierName());
        // 2 + 4 = 6, and the money becomes 86.40 + 4 × 5.00 = 106.40.
        assertEquals("总数量：6", text(cart, R.id.number_tv));
        assertEquals("总金额：¥106.40", text(cart, R.id.totalMoney_tv));

        // Waits out the tap guard before the next line is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        cart.listView.performItemClick(null, 0, 0);
        ((StockOrderUpdateDialog) ShadowDialog.getLatestDialog()).getDeleteIcon().performClick();
        assertEquals(1, cart.orders.size());
        assertEquals("总金额：¥20.00", text(cart, R.id.totalMoney_tv));

        // Emptying clears the static cart and closes the screen.
        cart.findViewById(R.id.empty_btn).performClick();
        assertTrue(cart.isFinishing());
        assertTrue(StockOrderNewActivity.stockOrders.isEmpty());

        // Opened with an empty cart; its submit button refuses with a toast and sends nothing to
        // the server.
        ActivityStockOrderList empty = Robolectric.buildActivity(ActivityStockOrderList.class).setup().get();
        empty.findViewById(R.id.enter_cart_btn).performClick();
        assertEquals("没有订货商品！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().account("lanshan01").purchaseOrders.isEmpty());
    }

    @Test
    public void submittedOrderIsRecordedAndThePendingRowsSurviveAPauseUntilThen() {
        ActivityController<StockOrderNewActivity> first = browse();
        // Two boxes of the first product in the list, from supplier 501.
        order(first.get(), 0, "2", 0);
        // Leaving the screen writes the cart to StockOrderDao, so one saved line remains.
        first.pause().stop().destroy();
        assertEquals(1, saved().size());

        // a new visit finds the saved line
        StockOrderNewActivity screen = browse().get();
        // The new visit reloads the saved line into the static cart.
        assertEquals(1, StockOrderNewActivity.stockOrders.size());
        assertEquals("总金额：¥86.40", text(screen, R.id.totalMoney_tv));

        screen.findViewById(R.id.enter_cart_btn).performClick();
        ActivityController<ActivityStockOrderList> cart = Robolectric.buildActivity(ActivityStockOrderList.class, shadowOf(screen).getNextStartedActivity()).setup();
        // On the cart screen the same button id submits the order.
        cart.get().findViewById(R.id.enter_cart_btn).performClick();
        StandIn.waitFor(() -> cart.get().isFinishing());
        assertEquals("订货成功！", ShadowToast.getTextOfLatestToast());
        // Pausing the cart after it finished lets its lifecycle code run, and the saved lines are
        // then expected to be gone.
        cart.pause();

        ShopData.PurchaseOrder recorded = server.data().account("lanshan01").purchaseOrders.get(0);
        assertEquals(1102, recorded.items.get(0).productUid);
        assertEquals(2, recorded.items.get(0).quantity);
        // The line is sent in boxes: quantity 2 with the box unit uid 110202, for a total of
        // 86.40.
        assertEquals(110202, recorded.items.get(0).productUnitUid);
        assertEquals(0, new BigDecimal("86.40").compareTo(recorded.totalAmount));
        assertTrue(saved().isEmpty());
    }
}
