package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.mobile.vo.PostBackParameter;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkProductRequestItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowsInItem;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryReportLoader {
    Handler handler;

    final Gson gson = new Gson();

    public CategoryReportLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * Categories of the current account: 132400 with List<SdkCategory>, or 50003 with a message.
     */
    public void load() {
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/category/queryCategories");

        HttpCallback httpCallback = new CategoryListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Looks a barcode up for stock-in: 101245 with a StockFlowProduct, 101246 for an unknown
     * barcode, 61244 with a message.
     */
    public void queryByBarcode(String barcode) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("barcode", barcode);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/stock/queryByBarcode");

        HttpCallback httpCallback = new BarcodeQueryCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Submits a stock-in with the amount paid; checked books it into the stock at once. Posts 81242
     * first, then 81240 or 81241 with a message.
     */
    public void submit(BigDecimal paid, boolean checked, List<StockFlowsInItem> items) {
        handler.sendEmptyMessage(81242);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("paid", paid);
            js.put("checked", checked);
            js.put("items", new JSONArray(gson.toJson(items)));
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/stock/stockIn");

        HttpCallback httpCallback = new StockInCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * One page of a category's products (categoryUid 0 = all) with their stock; a null postBack
     * asks for the first page. Posts 8883 with a StockOrderProduct, or 8884 with a message.
     */
    public void loadProducts(String account, PostBackParameter postBack, long categoryUid) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", account);
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("categoryUid", categoryUid);
            if (postBack != null) {
                js.put("postBackParameter", new JSONObject(gson.toJson(postBack)));
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/stock/queryProductStocks");

        HttpCallback httpCallback = new StockProductsCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Submits a purchase order. Posts 91242 first, then 91240 or 91241 with a message.
     */
    public void submit(String remarks, List<SdkProductRequestItem> items) {
        handler.sendEmptyMessage(91242);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("remarks", remarks);
            js.put("items", new JSONArray(gson.toJson(items)));
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/stock/submitPurchaseOrder");

        HttpCallback httpCallback = new OrderSubmitCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Products whose name or barcode matches the keyword. Posts 102040 first, then 102041 with
     * List<ProductSearchResult> or 102042 with a message.
     */
    public void search(String keyword) {
        handler.sendEmptyMessage(102040);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("keyword", keyword);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/product/searchProducts");

        HttpCallback httpCallback = new ProductSearchCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * One product with its category and units. Posts 102031 first, then 102032 with the
     * SdkProduct (its stock in the message's data) or 102033 with a message.
     */
    public void loadProduct(long productUid) {
        handler.sendEmptyMessage(102031);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("productUid", productUid);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/product/queryProductByUid");

        HttpCallback httpCallback = new ProductDetailCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Sets the products' sell prices. Posts 102034 first, then 102035 with the changed
     * List<SdkProduct> or 102036 with a message.
     */
    public void changePrice(List<SdkProduct> products) {
        handler.sendEmptyMessage(102034);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("products", new JSONArray(gson.toJson(products)));
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/product/updateProductPrice");

        HttpCallback httpCallback = new PriceChangeCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Uploads the image file as the photo of the product with this barcode; replace drops the
     * product's earlier photos. Posts 102037 first, then 102038 or 102039 with a message.
     */
    public void upload(String barcode, String imagePath, boolean replace) {
        handler.sendEmptyMessage(102037);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("account", AppConfig.loginAccount.getAccount());
        params.put("password", AppConfig.loginAccount.getPassword());
        params.put("barcode", barcode);
        params.put("replace", String.valueOf(replace));
        String url = ApiUrls.posUrl("pos/v1/product/uploadImage");

        HttpCallback httpCallback = new ImageUploadCallback(this, url, params, imagePath);

        new Thread(new ImageUploadTask(url, params, imagePath, httpCallback)).start();
    }
}
