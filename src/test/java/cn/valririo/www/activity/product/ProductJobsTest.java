/*
 * Robolectric tests of lanshan01's product screens: search by name or barcode, the detail screen,
 * price changes through PriceEditDialog or ActivityProductChangePrice, a gallery photo upload, and
 * adding a stock-order line from the detail. signIn starts the server, signs in, discards the
 * home-screen start the login queued and grants AppConfig.canModifyPrice. Screens are chained by
 * building each next activity from the intent the last one started and handing results back with
 * receiveResult. Expected prices are read from server.data(), so each write is checked where it is
 * stored.
 */
package cn.valririo.www.activity.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.activity.stock.ActivityStockFlow;
import cn.valririo.www.cashierhttp.PrefetchTask;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.PriceEditDialog;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Products of lanshan01: search, detail, price change, photo upload, order from the detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Folder for the photo upload, deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
        // the login's start of the home screen
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The flag is static and one test turns it off, so it is set again before every test.
        AppConfig.canModifyPrice = true;
    }

    @After
    public void clearUploads() {
        // Removes the upload path set by the photo test, whose folder TemporaryFolder deletes
        // afterwards.
        System.clearProperty("standin.uploads");
    }

    /**
     * The main looper is moved on 50 ms so the delayed load starts, then the test polls until
     * product is set.
     */
    private static ActivityProductDetail detail(long productUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProductDetail.class);
        intent.putExtra("productUid", productUid);
        ActivityProductDetail screen = Robolectric.buildActivity(ActivityProductDetail.class, intent).setup().get();
        // the load starts 50 ms after the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StandIn.waitFor(() -> screen.product != null);
        return screen;
    }

    private static void search(ActivityProductSearch screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_et)).setText(keyword);
        screen.findViewById(R.id.search_btn).performClick();
    }

    /**
     * Builds each row through the adapter with no parent view and reads its name_tv.
     */
    private static List<String> names(ActivityProductSearch screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(((TextView) screen.adapter.getView(i, null, null).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the sell price from the server's data for the account, not from any screen.
     */
    private BigDecimal storedPrice(long productUid) {
        return server.data().account("lanshan01").product(productUid).sellPrice;
    }

    @Test
    public void searchFindsProductsByNameAndByBarcodeAndOpensTheDetail() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.product_search_btn).performClick();
        ActivityProductSearch screen = Robolectric.buildActivity(ActivityProductSearch.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // A keyword of only spaces is refused with a toast.
        search(screen, "  ");
        assertEquals("请输入商品名称或条码！", ShadowToast.getTextOfLatestToast());

        search(screen, "可乐");
        StandIn.waitFor(() -> screen.adapter.getCount() > 0);
        assertEquals(List.of("可口可乐330ml"), names(screen));

        search(screen, "6900000011036");
        // The wait is on the exact names, since the earlier result stays listed until the new one
        // replaces it.
        StandIn.waitFor(() -> names(screen).equals(List.of("冰红茶500ml")));
        TextView description = (TextView) screen.adapter.getView(0, null, null).findViewById(R.id.desc_tv);
        assertTrue(description.getText().toString().contains("6900000011036"));

        ((ListView) screen.findViewById(R.id.result_lv)).performItemClick(null, 0, 0);
        // Picking the barcode result opens the detail with productUid 1103.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityProductDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(1103L, opened.getLongExtra("productUid", 0));

        search(screen, "没有这种商品");
        // A keyword matching nothing empties the list and shows a toast.
        StandIn.waitFor(() -> screen.adapter.getCount() == 0);
        assertEquals("没有找到相关商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheScannerAPickedProductGoesOnToStockIn() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.stock_in_btn).performClick();
        // Result code 98767 from the screen stock_in_btn started makes the home screen start the
        // product search next.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 98767, new Intent());
        ActivityProductSearch screen = Robolectric.buildActivity(ActivityProductSearch.class, shadowOf(main).getNextStartedActivity()).setup().get();

        search(screen, "薯片");
        StandIn.waitFor(() -> screen.adapter.getCount() == 1);
        ((ListView) screen.findViewById(R.id.result_lv)).performItemClick(null, 0, 0);
        // In this path a pick finishes the search and starts ActivityStockFlow with the SdkProduct
        // in "sdkProduct", uid 1104 with its category.
        StandIn.waitFor(screen::isFinishing);
        Intent stockIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityStockFlow.class.getName(), stockIn.getComponent().getClassName());
        SdkProduct product = (SdkProduct) stockIn.getSerializableExtra("sdkProduct");
        assertEquals(1104, product.getUid());
        assertEquals("零食", product.getSdkCategory().getName());
    }

    @Test
    public void detailShowsNameBarcodePriceAndStock() {
        ActivityProductDetail screen = detail(1101);
        assertEquals("农夫山泉550ml", text(screen, R.id.name_tv));
        assertEquals("6900000011012", text(screen, R.id.barcode_tv));
        // Price and stock are shown with two decimals.
        assertEquals("2.00", text(screen, R.id.price_tv));
        assertEquals("120.00", text(screen, R.id.stock_tv));
    }

    @Test
    public void priceChangedInTheDialogIsWhatLaterReadsReturn() {
        ActivityProductDetail screen = detail(1101);
        screen.findViewById(R.id.price_change_btn).performClick();
        PriceEditDialog dialog = (PriceEditDialog) ShadowDialog.getLatestDialog();
        dialog.getPriceInput().setText("2.5");
        dialog.getCommitButton().performClick();
        StandIn.waitFor(() -> text(screen, R.id.price_tv).equals("2.50"));
        assertFalse(dialog.isShowing());
        // BigDecimal.equals compares scale too, so the stored price must be 2.50 with two places,
        // not 2.5.
        assertEquals(new BigDecimal("2.50"), storedPrice(1101));

        // A newly built detail screen reloads and shows the new price as well.
        assertEquals("2.50", text(detail(1101), R.id.price_tv));
    }

    @Test
    public void priceScreenFromTheDetailSendsThePriceAndTheDetailShowsIt() {
        ActivityProductDetail screen = detail(1104);
        screen.findViewById(R.id.price_tv).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        ActivityProductChangePrice change = Robolectric.buildActivity(ActivityProductChangePrice.class, started).setup().get();
        // The original price is shown as stored, 7.5, without padding to two decimals.
        assertEquals("原零售价为：7.5", text(change, R.id.price_tv));

        ((EditText) change.findViewById(R.id.change_price_et)).setText("8.20");
        change.findViewById(R.id.ok_btn).performClick();
        StandIn.waitFor(change::isFinishing);
        assertEquals(0, shadowOf(change).getResultCode());
        assertEquals(new BigDecimal("8.20"), storedPrice(1104));

        // The detail is checked right after receiveResult with no wait.
        shadowOf(screen).receiveResult(started, 0, shadowOf(change).getResultIntent());
        assertEquals("8.20", text(screen, R.id.price_tv));
    }

    @Test
    public void priceChangeNeedsThePermissionAndAPrice() {
        ActivityProductDetail screen = detail(1101);
        // With the permission off, the button only shows a toast, and tapping the price starts
        // nothing.
        AppConfig.canModifyPrice = false;
        screen.findViewById(R.id.price_change_btn).performClick();
        assertEquals("该子门店没修改商品价格权限", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PriceEditDialog);
        screen.findViewById(R.id.price_tv).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        AppConfig.canModifyPrice = true;
        screen.findViewById(R.id.price_change_btn).performClick();
        PriceEditDialog dialog = (PriceEditDialog) ShadowDialog.getLatestDialog();
        // Committing an empty price shows a toast and keeps the dialog open.
        dialog.getCommitButton().performClick();
        assertEquals("未输入价格！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        screen.findViewById(R.id.price_tv).performClick();
        ActivityProductChangePrice change = Robolectric.buildActivity(ActivityProductChangePrice.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        change.findViewById(R.id.ok_btn).performClick();
        assertEquals("未输入价格！", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // compareTo ignores scale, so it only checks the stored price still equals 2.
        assertEquals(0, storedPrice(1101).compareTo(new BigDecimal("2")));
    }

    @Test
    public void photoFromTheGalleryIsUploadedForTheProduct() throws Exception {
        File uploads = tmp.newFolder("uploads");
        // The server writes uploads under this folder, which the last assertion reads back.
        System.setProperty("standin.uploads", uploads.getPath());
        ActivityProductDetail screen = detail(1101);

        screen.findViewById(R.id.take_photo_btn).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        ActivityUploadImg chooser = Robolectric.buildActivity(ActivityUploadImg.class, choose).setup().get();
        chooser.findViewById(R.id.gallery_btn).performClick();
        // The chooser's result code is passed back to the detail screen, which then starts the
        // gallery pick.
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), null);

        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 30 by 40 JPEG is encoded so the picked content is a valid image; its bytes are
        // registered under the picked uri.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Intent preview = shadowOf(screen).getNextStartedActivity();
        // The preview is opened with from set to 66666.
        assertEquals(66666, preview.getIntExtra("from", 0));
        ActivityImgPreview previewScreen = Robolectric.buildActivity(ActivityImgPreview.class, preview).setup().get();
        previewScreen.findViewById(R.id.upload_btn).performClick();
        StandIn.waitFor(previewScreen::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // The stored file must match the picked bytes exactly, saved under the account, then
        // products, as uid-1.jpg.
        assertArrayEquals(photo, Files.readAllBytes(new File(uploads, "lanshan01/products/1101-1.jpg").toPath()));
    }

    @Test
    public void productGoesIntoTheStockOrderFromItsDetail() {
        // Suppliers are emptied, then PrefetchTask loads them; the dialog needs at least two,
        // since index 1 is picked below.
        AppConfig.suppliers = new ArrayList<>();
        new PrefetchTask(new Handler(Looper.getMainLooper())).start();
        StandIn.waitFor(() -> !AppConfig.suppliers.isEmpty());
        ActivityProductDetail screen = detail(1102);

        screen.findViewById(R.id.order_btn).performClick();
        StockOrderUpdateDialog dialog = (StockOrderUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("可口可乐330ml", dialog.getProductNameView().getText().toString());
        // the box is the product's default order unit
        assertEquals(1, dialog.getProductUnitSpinner().getSelectedItemPosition());
        dialog.getQtyInput().setText("0");
        dialog.getCommitButton().performClick();
        // A quantity of 0 is refused with a toast.
        assertEquals("订货量需大于0", ShadowToast.getTextOfLatestToast());
        dialog.getQtyInput().setText("3");
        dialog.getCommitButton().performClick();
        assertFalse(dialog.isShowing());

        // a second order changes the product's line
        screen.findViewById(R.id.order_btn).performClick();
        dialog = (StockOrderUpdateDialog) ShadowDialog.getLatestDialog();
        // Reopening shows the quantity already ordered, 3.
        assertEquals("3", dialog.getQtyInput().getText().toString());
        dialog.getQtyInput().setText("5");
        dialog.getSupplierSpinner().setSelection(1);
        dialog.getCommitButton().performClick();

        List<SdkStockOrder> lines = StockOrderDao.getInstance().queryStockOrders("account=?", new String[]{"lanshan01"});
        // One line only: the second commit changed the existing line instead of adding one, to
        // quantity 5, the box unit and the supplier at index 1.
        assertEquals(1, lines.size());
        SdkStockOrder line = lines.get(0);
        assertEquals(1102, line.getProductUid());
        assertEquals(5, line.getQty());
        assertEquals("箱", line.getProductUnitName());
        assertEquals(AppConfig.suppliers.get(1).getUid().longValue(), line.getSupplierUid());
    }
}
