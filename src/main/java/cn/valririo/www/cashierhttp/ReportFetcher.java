/*
 * Starts each report request for a screen's Handler. Every load method first posts a start code,
 * builds a JSON body, picks a URL through ApiUrls, and runs an HttpPostTask on a new thread with a
 * callback that keeps the URL and body for retries. The callbacks read handler and gson from this
 * object and post a success code, a failure code or the shared error code 1261 back, so results
 * arrive on the Handler's thread.
 */
package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFetcher {
    /**
     * Target of every start, result and error message for requests started here.
     */
    Handler handler;

    /**
     * Shared by all callbacks of this class to deserialize replies; a Gson instance can be used
     * from several threads.
     */
    final Gson gson = new Gson();

    public ReportFetcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * Posts 1252, then sends an empty JSON object; the callback answers with 1250 and a list of
     * ShopUserAuthAndCompany, or 1251.
     */
    public void loadShopUserAuth() {
        handler.sendEmptyMessage(1252);
        JSONObject js = new JSONObject();
        String url = ApiUrls.authUrl("auth/mobile/shop/userauthandcompany/get/");

        HttpCallback httpCallback = new ShopUserAuthCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Posts 1242 and asks for the sale report between st and et with the chosen shop user's
     * credentials, so that user must be non-null. st and et must use the yyyy-MM-dd HH:mm:ss form,
     * since ReportSaleCallback parses them that way to add rows for missing days; the answer is
     * 1240 or 1241.
     */
    public void loadSaleReport(ShopUserAuthAndCompany shopUserAuthAndCompany, String st, String et) {
        handler.sendEmptyMessage(1242);
        JSONObject js = new JSONObject();
        try {
            js.put("account", shopUserAuthAndCompany.getAccount());
            js.put("password", shopUserAuthAndCompany.getPassword());
            js.put("startDate", st);
            js.put("endDate", et);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/report/sale/");

        HttpCallback httpCallback = new ReportSaleCallback(this, st, et, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Posts 31245 and asks for ticket summaries in the range; the credentials come from
     * AppConfig.loginAccount and are left out when no one is logged in. Answers 31242 with
     * AllShopSummaries or 31243.
     */
    public void loadTicketSummary(String st, String et) {
        handler.sendEmptyMessage(31245);

        JSONObject js = new JSONObject();
        try {
            js.put("startDate", st);
            js.put("endDate", et);

            Account account = AppConfig.loginAccount;
            if (account != null) {
                js.put("account", AppConfig.loginAccount.getAccount());
                js.put("password", AppConfig.loginAccount.getPassword());
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }

        String url = ApiUrls.authUrl("auth/mobile/shop/ticket_summary/get/");
        HttpCallback httpCallback = new TicketSummaryCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Posts 322458; the given account supplies the credentials and is also kept by the callback,
     * which writes it into summaries that come back without an account. Answers 322426 or 322437.
     */
    public void loadShopSummary(String st, String et, Account account) {
        handler.sendEmptyMessage(322458);
        JSONObject js = new JSONObject();
        try {
            js.put("startDate", st);
            js.put("endDate", et);
            if (account != null) {
                js.put("account", account.getAccount());
                js.put("password", account.getPassword());
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/summary/get/");
        HttpCallback httpCallback = new ShopSummaryCallback(this, account, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Posts 31265 and sends the same account both as account and as targetAccount; answers 31262
     * with the sorted summaries or 31263.
     */
    public void loadCashierSummaries(String st, String account, String pass) {
        handler.sendEmptyMessage(31265);
        JSONObject js = new JSONObject();
        try {
            js.put("startDate", st);
            js.put("targetAccount", account);
            js.put("account", account);
            js.put("password", pass);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/cashiersummaries/get/");

        HttpCallback httpCallback = new CashierSummaryCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    //优惠券
    public void loadCoupon(String startTime, String endTime, String account, String password) {
        // Posts 41000; unlike most other reports here this request names its range startTime and
        // endTime and goes to a posUrl address. Answers 41001 with a Coupon or 41002.
        handler.sendEmptyMessage(41000);

        JSONObject js = new JSONObject();

        try {
            js.put("startTime", startTime);
            js.put("endTime", endTime);
            js.put("account", account);
            js.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiUrls.posUrl("/pos/v1/eventLog/couponPrintedCount");
        ToastUtil.log("优惠券url" + url);
        HttpCallback httpCallback = new CouponCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    //获取热销分类
    public void loadProductSellInfo(String startTime, String endTime, Account account) {
        // Posts 50001; account, targetAccount and password all come from the given account and are
        // omitted when it is null. Answers 50002 with a list of CategoryProductSellInfo or 50003.
        handler.sendEmptyMessage(50001);

        JSONObject js = new JSONObject();

        try {
            js.put("startTime", startTime);
            js.put("endTime", endTime);
            if (account != null) {
                js.put("account", account.getAccount());
                js.put("targetAccount", account.getAccount());
                js.put("password", account.getPassword());
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }

        String url = ApiUrls.posUrl("/pos/v1/product/queryProductSellInfo");

        HttpCallback httpCallback = new ProductSellInfoCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
