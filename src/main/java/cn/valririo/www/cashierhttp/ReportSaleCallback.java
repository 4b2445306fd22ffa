/*
 * Handles the sale report reply: it reads the reportSales array into a list of ReportSale and then
 * fills gaps so that each day from the start date toward the end date has a row, inserting
 * zero-valued rows for days the server left out. The list goes to the owner's Handler as 1240; a
 * non-zero status or a third failed attempt posts 1241 with a message, and an error posts 1261.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;
import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSaleXAxis;
import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSaleYAxis;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportSaleCallback implements HttpCallback {
    final ReportFetcher owner;
    /**
     * Start and end of the requested range in yyyy-MM-dd HH:mm:ss form, kept for the day filling.
     */
    final String startDate;
    final String endDate;
    final String url;
    final JSONObject params;
    int retries;

    ReportSaleCallback(ReportFetcher owner, String startDate, String endDate, String url, JSONObject params) {
        this.owner = owner;
        this.startDate = startDate;
        this.endDate = endDate;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpLogin.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            JSONObject json;
            List<ReportSale> reportSales = null;
            try {
                json = new JSONObject(body);
                JSONArray jarray = json.optJSONArray("reportSales");
                Type type = new ReportSaleListType(this).getType();
                // A missing reportSales key gives an empty list, and Gson builds an ArrayList for
                // a List type, so rows can be inserted into it below.
                reportSales = owner.gson.fromJson(jarray != null ? jarray.toString() : "[]", type);


                // 添加中间没数据的天
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date start = sdf.parse(startDate);
                    Date end = sdf.parse(endDate);

                    int index = 0;
                    Calendar c = Calendar.getInstance();

                    // Runs while start is strictly before end, one day per pass. Example: start at
                    // midnight of day D and end at midnight of D+3 visits D, D+1 and D+2, so the
                    // end day itself is only covered when end has a later time of day.
                    while (!start.after(end) && !start.equals(end)) {
                        String st = dayFormat.format(start);

                        // Matches on the yyyy-MM-dd text of the row's x-axis date, ignoring case.
                        boolean hasRow = false;
                        for (ReportSale rs : reportSales) {
                            if (rs.getReportSaleXAxis().getDate().equalsIgnoreCase(st)) {
                                hasRow = true;
                            }
                        }
                        if (!hasRow) {
                            ReportSale rs = new ReportSale(new ReportSaleXAxis(st), new ReportSaleYAxis(new BigDecimal(0), new BigDecimal(0)));
                            // index counts the days visited, so the inserted row lands at the
                            // day's position as long as the server's rows are in date order with
                            // one row per day. Example: a three-day range with a row only for D+1
                            // gets zero rows inserted at index 0 and then 2, ending as D, D+1,
                            // D+2.
                            reportSales.add(index, rs);
                        }

                        // Calendar.add rolls the day over month and year ends.
                        c.setTime(start);
                        c.add(Calendar.DATE, 1);
                        start = c.getTime();

                        index++;
                    }
                } catch (ParseException e) {
                    ToastUtil.logException(e);
                }

            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
            } catch (JSONException e) {
                ToastUtil.logException(e);
            }
            // Sent even after a JSON error, in which case the list may still be null.
            Message msg = new Message();
            msg.what = 1240;
            msg.obj = reportSales;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 1241;
            msg.obj = jsonData.getMsg();
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1241;
            msg.obj = "获取收银员失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
