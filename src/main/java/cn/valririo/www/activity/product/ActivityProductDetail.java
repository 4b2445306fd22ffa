/*
 * Shows one product and launches the tasks around it: a photo flow, a stock flow screen, a
 * stock-order dialog and price editing. Photo and price buttons are hidden without one AppConfig
 * permission, and the order and stock-in buttons without another. Action buttons other than return
 * get this listener only in onLoadingDismissed and lose it in onLoadingShown. The photo flow
 * chains activities through onActivityResult request codes, and each step reads or writes the one
 * temp file behind imagePath and imageUri. The order dialog is seeded from orders stored for the
 * logged-in account and from AppConfig.suppliers.
 */
package cn.valririo.www.activity.product;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.activity.stock.ActivityStockFlow;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.PriceEditDialog;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.FileUtil;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityProductDetail extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button orderBtn;
    private Button takePhotoBtn;

    private Button priceChangeBtn;
    private Button stockInBtn;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_product_detail);

        imagePath = PathConfig.tempDir + "/.temp.jpg";
        // Ensures the temp directory exists before the camera, the crop or the stream copy writes
        // into it. The boolean result is ignored, and a directory that already exists is fine.
        new File(PathConfig.tempDir).mkdirs();
        ToastUtil.log("img_path = " + imagePath);
        imageUri = Uri.parse("file://" + imagePath);

        // 0 when the extra is absent.
        productUid = getIntent().getLongExtra("productUid", 0);
        // init comes before the loader so the loader gets the handler rather than null.
        init();
        requestHelper = new CategoryReportLoader(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        orderBtn = (Button) findViewById(R.id.order_btn);
        takePhotoBtn = (Button) findViewById(R.id.take_photo_btn);

        nameTv = (TextView) findViewById(R.id.name_tv);
        barcodeTv = (TextView) findViewById(R.id.barcode_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceChangeBtn = (Button) findViewById(R.id.price_change_btn);
        stockTv = (TextView) findViewById(R.id.stock_tv);
        stockInBtn = (Button) findViewById(R.id.stock_in_btn);
    }

    @Override
    protected void initListeners() {
        if (!AppConfig.hasPermission("商品")) {
            takePhotoBtn.setVisibility(View.INVISIBLE);
            priceChangeBtn.setVisibility(View.INVISIBLE);
        }
        if (!AppConfig.hasPermission("货流")) {
            orderBtn.setVisibility(View.INVISIBLE);
            stockInBtn.setVisibility(View.INVISIBLE);
        }
        returnBtn.setOnClickListener(this);
        // Posts message 102030 to the handler 50 ms later. At this point only the return button
        // has a listener.
        handler.sendEmptyMessageDelayed(102030, 50);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onLoadingShown() {
        // While loading, taps on these views do nothing; the return button keeps its listener.
        orderBtn.setOnClickListener(null);
        takePhotoBtn.setOnClickListener(null);
        priceChangeBtn.setOnClickListener(null);
        priceTv.setOnClickListener(null);
        stockInBtn.setOnClickListener(null);
    }

    @Override
    protected void onLoadingDismissed() {
        // This is also the first time these views get a listener at all, so they respond only
        // after a loading cycle has ended.
        orderBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        priceChangeBtn.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        stockInBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera answer: on success the temp file now holds the raw photo.
            case TAKE_BIG_PICTURE:
                if (resultCode == RESULT_OK) {
                    ToastUtil.log("TAKE_BIG_PICTURE ok");
                    // The crop reads and writes the same uri, so the cropped image replaces the
                    // raw photo in the temp file.
                    cropImage(imageUri, 900, 1200, CROP_BIG_PICTURE);
                } else {
                    ToastUtil.log("TAKE_BIG_PICTURE error");
                }
                break;

            case CROP_BIG_PICTURE:
                if (resultCode == RESULT_OK) {
                    ToastUtil.log("CROP_BIG_PICTURE ok");
                    // 55555 tells the preview it came from the camera. The preview then decodes
                    // imagePath directly and echoes the value back on retry.
                    Intent intent = new Intent(this, ActivityImgPreview.class);
                    intent.putExtra("from", 55555);
                    intent.putExtra("barcode", product.getBarcode());
                    startActivityForResult(intent, IMG_PREVIEW);
                } else {
                    ToastUtil.log("CROP_BIG_PICTURE error");
                }
                break;

            case CHOOSE_BIG_PICTURE:
                if (resultCode == RESULT_OK) {
                    ToastUtil.log("CHOOSE_BIG_PICTURE ok");
                    Uri uri = data.getData();
                    ToastUtil.log("uri:" + uri.toString());
                    ContentResolver cr = this.getContentResolver();
                    InputStream inputStream = null;
                    // The chosen image is copied into imagePath so the preview can decode it like
                    // the camera path. Exceptions are only printed, and then no preview opens.
                    try {
                        inputStream = cr.openInputStream(uri);
                        FileUtil.saveStream(inputStream, imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // break leaves the outer switch, so super.onActivityResult at the end
                        // still runs.
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    Intent intent = new Intent(this, ActivityImgPreview.class);
                    // 66666 marks the gallery path. The preview shows the image only when imageUri
                    // is present as well.
                    intent.putExtra("from", 66666);
                    intent.putExtra("barcode", product.getBarcode());
                    intent.putExtra("imageUri", uri);
                    startActivityForResult(intent, IMG_PREVIEW);
                } else {
                    ToastUtil.log("CHOOSE_BIG_PICTURE error");
                }
                break;

            case IMG_PREVIEW:
                ToastUtil.log("ActivityImgPreview resultCode = " + resultCode);
                // Restarts whichever source the preview came from. A "from" missing from the data
                // counts as the camera.
                if (resultCode == REPICTURE) {
                    int from = data.getIntExtra("from", 55555);
                    if (from == 55555) {
                        // Same start as the 1111 choice below: the camera writes to imageUri and
                        // answers under TAKE_BIG_PICTURE again.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, TAKE_BIG_PICTURE);
                    } else if (66666 == from) {
                        // Gallery picker whose answer lands in CHOOSE_BIG_PICTURE, which copies
                        // the pick into imagePath again.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setType("image/*");
                        intent.putExtra("aspectX", 3);
                        intent.putExtra("aspectY", 4);
                        intent.putExtra("outputX", 900);
                        intent.putExtra("outputY", 1200);
                        intent.putExtra("scale", true);
                        intent.putExtra("return-data", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", false);
                        startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    }
                }
                break;
            case IMG_UPLOAD:
                // ActivityUploadImg's result code picks the source: 1111 opens the camera and 5555
                // the gallery. Any other code, a cancel included, does nothing.
                switch (resultCode) {
                    case 1111:
                        ToastUtil.log("XXXXXXXX");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, TAKE_BIG_PICTURE);
                        break;

                    case 5555:
                        ToastUtil.log("XXXXXXXX222");
                        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        galleryIntent.setType("image/*");
                        galleryIntent.putExtra("aspectX", 3);
                        galleryIntent.putExtra("aspectY", 4);
                        galleryIntent.putExtra("outputX", 900);
                        galleryIntent.putExtra("outputY", 1200);
                        galleryIntent.putExtra("scale", true);
                        galleryIntent.putExtra("return-data", false);
                        galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        galleryIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        galleryIntent.putExtra("noFaceDetection", true);
                        startActivityForResult(galleryIntent, CHOOSE_BIG_PICTURE);
                        break;

                    default:
                        break;
                }

                break;

            case PRICE_CHANGE:
                // Only result 0 is handled. It replaces this screen's product with the returned
                // one and shows that product's sell price formatted by MoneyFormatter.
                if (resultCode == 0) {
                    product = (SdkProduct) data.getSerializableExtra("sdkProduct");
                    priceTv.setText(
                            MoneyFormatter.format(((SdkProduct) data.getSerializableExtra("sdkProduct"))
                                    .getSellPrice()));
                }
                break;

            default:
                break;

        }
        // Runs for every request code, including STOCK_OPERATION, which has no case of its own
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks a crop activity for a 3:4 image of outputX by outputY. With 900 by 1200, 900/3 and
     * 1200/4 both give 300, so the size matches the ratio. The output goes back to the same uri,
     * and return-data false means no bitmap comes back in the result intent.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;

            case R.id.stock_in_btn:
                Intent stockFlowIntent = new Intent(this, ActivityStockFlow.class);
                stockFlowIntent.putExtra("sdkProduct", product);
                // The answer comes back under STOCK_OPERATION, which onActivityResult passes only
                // to super.
                startActivityForResult(stockFlowIntent, STOCK_OPERATION);
                break;

            case R.id.order_btn:
                // The stored orders for the logged-in account are reloaded each time the dialog
                // opens. stockOrderDao is set in onResume, which runs before any tap can reach
                // this.
                stockOrders = stockOrderDao.queryStockOrders("account=?", new String[]{AppConfig.loginAccount.getAccount()});
                final StockOrderUpdateDialog stockOrderUpdateDialog = StockOrderUpdateDialog.create(currentActivity);
                // The dialog is shown first, and its views are filled in afterwards.
                stockOrderUpdateDialog.show();
                stockOrderUpdateDialog.getProductNameView().setText(product.getName());
                long supplierUid = 0;
                if (CollectionUtil.isNotEmpty(stockOrders)) {
                    // There is no break, so when several orders match this product the last one
                    // sets the quantity and the supplier. With no match, supplierUid stays 0.
                    for (SdkStockOrder stockOrder : stockOrders) {
                        if (stockOrder.getProductUid() == product.getUid()) {
                            stockOrderUpdateDialog.getQtyInput().setText(stockOrder.getQty() + "");
                            supplierUid = stockOrder.getSupplierUid();
                        }
                    }
                }
                // A new list on each open; position i equals the index in AppConfig.suppliers.
                supplierNames = new ArrayList<String>();
                for (int i = 0; i < AppConfig.suppliers.size(); i++) {
                    supplierNames.add(AppConfig.suppliers.get(i).getName());
                    if (AppConfig.suppliers.get(i).getUid() == supplierUid) {
                        // supplierIndex is a field and is not reset here, so with no matching
                        // supplier it keeps its value from an earlier open, or 0 the first time.
                        supplierIndex = i;
                    }
                }
                // Appended last, so with three suppliers this entry sits at position 3, just after
                // them.
                supplierNames.add("新增供货商 >>");
                ArrayAdapter supplierAdapter = new ArrayAdapter(currentActivity, android.R.layout.simple_spinner_item, supplierNames);
                supplierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stockOrderUpdateDialog.getSupplierSpinner().setAdapter(supplierAdapter);
                stockOrderUpdateDialog.getSupplierSpinner().setSelection(supplierIndex);
                stockOrderUpdateDialog.getSupplierSpinner().setOnItemSelectedListener(new SupplierSpinnerListener(this, stockOrderUpdateDialog));

                // The unit spinner appears only when the product has units.
                if (CollectionUtil.isNotEmpty(product.getProductUnits())) {
                    unitIndex = 0;
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.VISIBLE);
                    List<String> unitNames = new ArrayList<>();
                    long productUnitUid = 0;
                    for (int i = 0; i < product.getProductUnits().size(); i++) {
                        unitNames.add(product.getProductUnits().get(i).getUnitName());
                        // The default is the last unit marked with isRequest 1; if none is marked,
                        // it stays 0.
                        if (product.getProductUnits().get(i).getIsRequest() == 1) {
                            unitIndex = i;
                        }
                    }
                    // A stored order for this product overrides the default: the first matching
                    // order gives productUnitUid, and the unit with that uid is selected. For
                    // example, units with uids 7 and 9 and an order holding 9 give unitIndex 1. If
                    // no order matches, the uid stays 0 and only a unit whose uid is 0 would be
                    // picked.
                    if (CollectionUtil.isNotEmpty(stockOrders)) {
                        for (SdkStockOrder stockOrder : stockOrders) {
                            if (stockOrder.getProductUid() == product.getUid()) {
                                productUnitUid = stockOrder.getProductUnitUid();
                                break;
                            }
                        }
                        for (int i = 0; i < product.getProductUnits().size(); i++) {
                            if (product.getProductUnits().get(i).getProductUnitUid() == productUnitUid) {
                                unitIndex = i;
                            }
                        }
                    }
                    ArrayAdapter unitAdapter = new ArrayAdapter(currentActivity, android.R.layout.simple_spinner_item, unitNames);
                    stockOrderUpdateDialog.getProductUnitSpinner().setAdapter(unitAdapter);
                    stockOrderUpdateDialog.getProductUnitSpinner().setSelection(unitIndex);
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.VISIBLE);
                    stockOrderUpdateDialog.getProductUnitSpinner().setOnItemSelectedListener(new UnitSpinnerListener(this));
                } else {
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.GONE);
                }
                stockOrderUpdateDialog.getCommitButton().setOnClickListener(new OrderConfirmListener(this, stockOrderUpdateDialog));
                stockOrderUpdateDialog.getCancelButton().setOnClickListener(new OrderCancelListener(this, stockOrderUpdateDialog));
                // Dialogs opened from this screen never show the delete icon.
                stockOrderUpdateDialog.getDeleteIcon().setVisibility(View.GONE);
                break;

            case R.id.take_photo_btn:
                Intent uploadIntent = new Intent(this, ActivityUploadImg.class);
                // ActivityUploadImg answers under IMG_UPLOAD with 1111 or 5555 to choose the photo
                // source.
                startActivityForResult(uploadIntent, IMG_UPLOAD);
                break;

            case R.id.price_change_btn:
                // canModifyPrice is checked on each tap. Without it the dialog never opens and a
                // toast appears instead.
                if (AppConfig.canModifyPrice) {
                    final PriceEditDialog priceEditDialog = PriceEditDialog.create(currentActivity);
                    priceEditDialog.show();
                    priceEditDialog.getCommitButton().setOnClickListener(new PriceConfirmListener(this, priceEditDialog));
                } else {
                    showToast("该子门店没修改商品价格权限");
                }
                break;

            case R.id.price_tv:
                // The price's own screen, under the price button's rules; it answers PRICE_CHANGE.
                if (priceChangeBtn.getVisibility() == View.VISIBLE && AppConfig.canModifyPrice) {
                    Intent priceIntent = new Intent(this, ActivityProductChangePrice.class);
                    priceIntent.putExtra("sdkProduct", product);
                    startActivityForResult(priceIntent, PRICE_CHANGE);
                }
                break;

            default:
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(0);

                break;


            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes. They must stay distinct from one another so onActivityResult can route each
     * answer.
     */
    private static final int TAKE_BIG_PICTURE = 123;
    private static final int CROP_BIG_PICTURE = 3321;
    private static final int CHOOSE_BIG_PICTURE = 567;
    private static final int IMG_UPLOAD = 7777;
    private static final int IMG_PREVIEW = 1314;
    // result code from ActivityImgPreview asking to take or choose the picture again
    private static final int REPICTURE = 33333;

    private static final int STOCK_OPERATION = 9851;
    private static final int PRICE_CHANGE = 9861;
    private String imagePath;

    /**
     * supplierNames, supplierIndex and unitIndex are rewritten each time the order dialog opens.
     */
    List<String> supplierNames;
    int supplierIndex;
    int unitIndex;
    private Handler handler;

    private void init() {
        handler = new ProductDetailHandler(this, currentActivity);
    }

    TextView nameTv;

    TextView barcodeTv;

    TextView priceTv;

    TextView stockTv;

    CategoryReportLoader requestHelper;

    long productUid;
    /**
     * Must be non-null before the crop preview, order or price actions are used, since they read
     * it without a null check.
     */
    SdkProduct product;
    List<SdkStockOrder> stockOrders;
    StockOrderDao stockOrderDao;
    private Uri imageUri;

    @Override
    protected void onResume() {
        super.onResume();
        // The DAO is fetched once and then kept across later resumes. The order button depends on
        // it being set here.
        if (stockOrderDao == null) {
            stockOrderDao = StockOrderDao.getInstance();
        }
    }
}
