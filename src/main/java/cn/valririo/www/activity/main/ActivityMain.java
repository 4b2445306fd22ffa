/*
 * Main dashboard screen: it shows the selected shop's ticket count, sales and profit for a date
 * range, a swipeable pager of per-shop lists, and a grid of feature buttons that open other
 * screens. The hooks must run in this order: initContentView creates messageHandler and the
 * loaders bound to it, initViews binds the widgets, and initListeners sizes and wires those
 * widgets and starts the first loads. Loader results and download progress go through
 * messageHandler. Helper classes built with this activity reach its package-visible fields and
 * methods, such as selectedShopSummary, refreshSummaryViews and loadBestSellForSelected.
 * AppConfig.loginParentAccount being non-null marks a master account that can switch between
 * several shops; a null value means a single-shop account.
 */
package cn.valririo.www.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.AllShopSummaries;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.activity.cashier.ActivityCashierStoreSelector;
import cn.valririo.www.activity.cctv.ActivityCctvList;
import cn.valririo.www.activity.customer.ActivityCustomerList;
import cn.valririo.www.activity.login.ActivityLogin;
import cn.valririo.www.activity.msg.ActivityMsgCenterList;
import cn.valririo.www.activity.product.ActivityProductSearch;
import cn.valririo.www.activity.report.ActivityShopDurationSummary;
import cn.valririo.www.activity.setting.ActivitySetting;
import cn.valririo.www.activity.stock.ActivityStockFlow;
import cn.valririo.www.activity.stock.ActivityStockFlowList;
import cn.valririo.www.activity.stock.StockOrderNewActivity;
import cn.valririo.www.activity.ticket.ActivityTicketList;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.cashierhttp.AccountService;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.cashierhttp.ClientRequester;
import cn.valririo.www.cashierhttp.PrefetchTask;
import cn.valririo.www.cashierhttp.ReportFetcher;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.database.SocketOrderTable;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.StoreSelectDialog;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.config.NetworkState;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.DeviceUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.logupload.LogUploader;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.view.IViewPager;

import com.google.zxing.client.android.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apmem.tools.layouts.FlowLayout;

public class ActivityMain extends BaseActivity implements View.OnClickListener {
    private TextView stockAlertBtn;
    TextView stockAlertCount;
    private TextView msgCenterBtn;
    TextView msgCenterCount;
    private TextView settingBtn;
    ProgressBar downloadProgress;
    TextView downloadText;

    AllShopSummaries allShopSummaries;
    ShopSummary selectedShopSummary;
    String startDate;
    String endDate;

    /**
     * Created once in initListeners and registered there; releaseResources unregisters it and sets
     * it back to null, so the two calls must stay paired.
     */
    private SocketOrderReceiver socketOrderReceiver;
    public static int lastSyncResult;
    /**
     * Given messageHandler at construction. Refresh, date changes and page loads call it with the
     * date range plus AppUtils.getTimeSuffix.
     */
    ReportFetcher salesDataLoader;

    private CategoryReportLoader categoryLoader;


    private AccountService cameraLoader;
    private ClientRequester syncTask;
    private PrefetchTask prefetchTask;

    /**
     * Created in initContentView before any loader, because every loader constructor receives this
     * handler and would otherwise get null.
     */
    Handler messageHandler;

    /**
     * Delayed by 100 ms in initListeners, after the 50 ms reload message, so the shop list is
     * queued before this message runs.
     */
    private final int shopInitMsg = 1234;
    private final int bestSellReloadMsg = 12356;
    private final int allShopLoadMsg = 123567;
    final int refreshMsg = 12345;

    private final int cctvStoreMsg = 1242;
    private final int stockFlowMsg = 1243;
    private final int productSearchMsg = 1246;
    private final int netErrorMsg = 1261;


    /**
     * Singleton DAO whose cached stock orders are cleared in onDestroy.
     */
    private final StockOrderDao stockOrderDao = StockOrderDao.getInstance();


    /**
     * Builds a Message and passes it to messageHandler, so the handler processes it rather than
     * the caller's thread. downloadApk uses this to report progress, completion and failure.
     */
    private void sendHandlerMessage(int what, int arg1, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        messageHandler.sendMessage(message);
    }

    /**
     * 显示更新信息对话框　使用AlertDialog
     *
     * @param version
     */
    final void showUpdateDialog(SdkVersion version) {
        // The dialog cannot be dismissed by the back key or an outside touch, so the user can only
        // close it through UpdateConfirmListener or UpdateCancelListener, each given the version.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(version.getNews())
                .setPositiveButton("", new UpdateConfirmListener(this, version));
        String cancelText = "";
        // The quiet flag of the version picks the negative button's label.
        if (version.getQuiet() == 1) {
            cancelText = "";
        } else {
            cancelText = "";
        }
        builder.setNegativeButton(cancelText, new UpdateCancelListener(this, version));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 创建消息处理器
     */
    private void createMessageHandler() {
        // MainHandler receives both this activity and currentActivity, so it can call back into
        // the screen's package-visible methods.
        messageHandler = new MainHandler(this, currentActivity);
    }

    /**
     * Static and set by a date change in onActivityResult instead of clearing page 0's data,
     * because page 0 is handled differently from the other pages in loadBestSellForSelected.
     */
    static boolean forceFirstReload = false;

    /**
     * 为每个门店创建热销商品列表页
     */
    private void createBestSellPages() {
        // A master account gets one list page per entry in AppConfig.shopUserAuthAndCompanys, and
        // page indices are assumed to match the indices of allShopSummaries.getShopSummaries(). A
        // single-shop account gets exactly one page.
        if (AppConfig.loginParentAccount != null) {
            for (int i = 0; i < AppConfig.shopUserAuthAndCompanys.size(); i++) {
                ListView bestSellList = new ListView(currentActivity);
                bestSellList.setFooterDividersEnabled(false);
                // Page 0 of a master account starts with the loading footer and a null adapter,
                // and uses ShopDurationClickListener because it later shows the shop summary list
                // instead of products.
                if (i == 0) {
                    bestSellList.addFooterView(loadingView);
                    bestSellList.setAdapter(null);
                    bestSellList.setOnItemClickListener(new ShopDurationClickListener(this));
                } else {
                    bestSellList.setOnItemClickListener(new ShopItemClickListener(this));
                }
                pageViews.add(bestSellList);
            }
        } else {
            ListView bestSellList = new ListView(currentActivity);
            bestSellList.setFooterDividersEnabled(false);
            bestSellList.addFooterView(loadingView);
            bestSellList.setAdapter(null);
            bestSellList.setOnItemClickListener(new ShopItemClickListener(this));
            pageViews.add(bestSellList);
        }
        ToastUtil.log(pageViews.size() + "");
        // The adapter is set after every page is added. Calling this method twice would add
        // duplicate pages to pageViews.
        bestSellPager.setAdapter(new ViewPagerAdapter(this, pageViews));
    }

    /**
     * Copies selectedShopSummary into the header views and moves the pager to that shop's index.
     * Any exception, such as a null selection, is caught and printed, which can leave the header
     * half-updated.
     */
    final void refreshSummaryViews() {//更新视图
        try {
            storeNameText.setText(selectedShopSummary.getName());
            ticketNumText.setText(selectedShopSummary.getTotalQuantity().toPlainString());
            allMoneyText.setText(MoneyFormatter.format(selectedShopSummary.getTotalAmount()));
            BigDecimal totalProfit = selectedShopSummary.getTotalProfit();
            // The profit row is only made visible here and never hidden again, so once one shop
            // shows a profit the row stays visible.
            if (totalProfit != null) {
                profitText.setText(MoneyFormatter.format(totalProfit));
                profitLayout.setVisibility(View.VISIBLE);
            }
            // currentPage is 1-based, so the first of three shops shows as "1/3".
            pageShowText.setText(currentPage + "/" + allShopSummaries.getShopSummaries().size());
            int index = allShopSummaries.getShopSummaries().indexOf(selectedShopSummary);
            bestSellPager.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前门店的热销商品
     */
    final void loadBestSellForSelected() {
        // Picks one of three cases from the selected shop's index. For pages after the first, it
        // loads only when that shop has no cached best-seller list. For a master account on page
        // 0, it sorts all summaries and shows them as a list. For a single-shop account on page 0,
        // it loads when that page is still empty.
        int currentIndex = allShopSummaries.getShopSummaries().indexOf(selectedShopSummary);
        if (currentIndex > 0 && CollectionUtil.isEmpty(selectedShopSummary.getBestSellProducts())) {  //从第二页开始查询
            // The dates are plain day strings; the suffix from AppUtils turns them into the form
            // the loader takes.
            String startDateStr = startDate + AppUtils.getTimeSuffix();
            String endDateStr = endDate + AppUtils.getTimeSuffix();
            salesDataLoader.loadShopSummary(startDateStr, endDateStr, AppConfig.loginAccount);
            //将当前listView设置为空，然后显示加载图标
            ListView bestSellList = (ListView) pageViews.get(currentIndex);
            // The loading footer and null adapter clear the old rows and show a spinner until
            // results arrive.
            bestSellList.addFooterView(loadingView);
            bestSellList.setAdapter(null);
        } else if (!CollectionUtil.isEmpty(allShopSummaries.getShopSummaries()) && AppConfig.loginParentAccount != null && currentIndex == 0) {//主账号第一页显示门店汇总
            ListView bestSellList = (ListView) pageViews.get(currentIndex);
            List<ShopSummary> summaries = allShopSummaries.getShopSummaries();
            // The sort is done in place on the shared list, so summary indices, and the selected
            // shop's position, can change after this call.
            Collections.sort(summaries, new ShopSummaryComparator(this));
            bestSellList.setAdapter(new ShopSummaryAdapter(currentActivity, summaries));
        } else if (AppConfig.loginParentAccount == null && CollectionUtil.isEmpty(allShopSummaries.getShopSummaries().get(currentIndex).getBestSellProducts()) && currentIndex == 0) {//加载子账号的第一页数据
            String startDateStr = startDate + AppUtils.getTimeSuffix();
            String endDateStr = endDate + AppUtils.getTimeSuffix();
            salesDataLoader.loadShopSummary(startDateStr, endDateStr, AppConfig.loginAccount);
            //将当前listView设置为空，然后显示加载图标
            ListView bestSellList = (ListView) pageViews.get(currentIndex);
            bestSellList.addFooterView(loadingView);
            bestSellList.setAdapter(null);
        }
    }

    /**
     * 切换到当前选中门店的账号
     */
    final void selectAccountForShop() {
        // Finds the first shop credential whose account matches the selected summary, ignoring
        // case. It makes that credential the current login, saves it in LoginUserTable and stops.
        // If nothing matches, AppConfig.loginAccount is left as it was.
        for (ShopUserAuthAndCompany shopUserAuth : AppConfig.shopUserAuthAndCompanys) {
            if (shopUserAuth.getAccount().equalsIgnoreCase(selectedShopSummary.getAccount())) {
                LoginUserTable loginUserTable = LoginUserTable.getInstance();
                AppConfig.loginAccount = new Account(shopUserAuth.getAccount(), shopUserAuth.getPassword());
                loginUserTable.save(AppConfig.loginAccount, true);
                AppUtils.setCurrentAccount(AppConfig.loginAccount);
                break;
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);

        // The range is [startDate, endDate): the end is the day after today, so the first range
        // covers today only.
        startDate = DateUtils.getToday();//记录日期，传入加载数据
        endDate = DateUtils.getDateAfterDays(1);

        loadingView = getLoadingView();

        createMessageHandler();

        // All five loaders share one handler, so their results are handled on that handler's
        // thread.
        salesDataLoader = new ReportFetcher(messageHandler);
        categoryLoader = new CategoryReportLoader(messageHandler);
        cameraLoader = new AccountService(messageHandler);
        syncTask = new ClientRequester(messageHandler);
        prefetchTask = new PrefetchTask(messageHandler);

        // Stores the device id for later requests.
        AppUtils.setDeviceId(DeviceUtils.getDeviceId());
    }


    /**
     * 显示更新进度　使用布局文件
     *
     * @param version
     */

    public void showUpdateProgress(SdkVersion version) {
        // Inflates the progress layout and keeps its bar and text in fields, then starts
        // ApkDownloadThread.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.layout_loadapk, null);
        downloadProgress = (ProgressBar) linearLayout
                .findViewById(R.id.down_pb);
        downloadText = (TextView) linearLayout.findViewById(R.id.tv);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(linearLayout);
        builder.setTitle("版本更新进度提示");
        builder.setCancelable(false);
        // The dialog is not cancelable, so it stays on screen until the code closes it.
        builder.show();
        new ApkDownloadThread(this, version).start();
    }

    @Override
    protected void initViews() {
        dateSelectorIv = (ImageView) findViewById(R.id.date_selector);
        refreshIv = (ImageView) findViewById(R.id.refrush);
        dateText = (TextView) findViewById(R.id.date_tv);
        storeInfoLayout = (LinearLayout) findViewById(R.id.store_info_ll);
        storeNameText = (TextView) findViewById(R.id.store_name_tv);
        ticketNumText = (TextView) findViewById(R.id.ticket_num_tv);
        allMoneyText = (TextView) findViewById(R.id.all_money_tv);
        profitText = (TextView) findViewById(R.id.profit_money_tv);
        profitLayout = (LinearLayout) findViewById(R.id.profit_money_ll);
        buttonsLayout = (FlowLayout) findViewById(R.id.buttons_ll);
        bestSellPager = (IViewPager) findViewById(R.id.best_sell_vp);
        pageShowText = (TextView) findViewById(R.id.page_show_tv);
        storeSelectorIv = (ImageView) findViewById(R.id.store_selector);
        hideBottomIv = (ImageView) findViewById(R.id.hide_bottom_iv);
        statementBtn = (TextView) findViewById(R.id.statement_btn);
        productSearchBtn = (TextView) findViewById(R.id.product_search_btn);
        stockInBtn = (TextView) findViewById(R.id.stock_in_btn);
        cashierAuthBtn = (TextView) findViewById(R.id.cashier_auth_btn);
        cctvBtn = (TextView) findViewById(R.id.cctv_btn);
        stockAlertBtn = (TextView) findViewById(R.id.stock_alert_btn);
        stockAlertCount = (TextView) findViewById(R.id.stock_alert_cnt);
        msgCenterBtn = (TextView) findViewById(R.id.msg_center_btn);
        msgCenterCount = (TextView) findViewById(R.id.msg_center_cnt);
        settingBtn = (TextView) findViewById(R.id.setting_btn);
        //客户管理
        customerManagerBtn = (TextView) findViewById(R.id.customer_manager);
        //小类别报表
        categoryReportBtn = (TextView) findViewById(R.id.tv_categoryReport);
        msgCenterLayout = (RelativeLayout) findViewById(R.id.msg_center_rl);
        stockAlertLayout = (RelativeLayout) findViewById(R.id.stock_alert_rl);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);
    }

    /**
     * 1-based index of the visible page, shown in pageShowText.
     */
    int currentPage = 1;
    int loadedCount = 0;

    /**
     * 下载apk
     *
     * @param version
     */
    public void downloadApk(SdkVersion version) {
        ToastUtil.log("");
        // This local hides the startDate field; here it only times the download in milliseconds.
        long startDate = System.currentTimeMillis();
        String url = version.getUrl();
        HttpClient hc = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = hc.execute(get);
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();

            //等待读取大小
            if (length < 80 * 1024) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    ToastUtil.logException(e);
                }
                entity = response.getEntity();
                length = entity.getContentLength();
            }

            ToastUtil.log(length + "");

            FileOutputStream fos = null;
            InputStream is = entity.getContent();
            if (is != null) {
                ToastUtil.log(PathConfig.downloadDir + "");
                File dir = new File(PathConfig.downloadDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file always has the same name, so each download overwrites the previous one.
                File file = new File(PathConfig.downloadDir + "valririo_myshop" + ".apk");
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int ch = 0;
                long sum = 0;
                while ((ch = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, ch);
                    sum += ch;
                    //发送通知
                    sendHandlerMessage(280, (int) (sum * 100 / length), null);
                }
                is.close();
                ToastUtil.log(sum + "");
            }
            long endDate = System.currentTimeMillis();
            ToastUtil.log((endDate - startDate) + "");
            // Sent with the version object after the stream is read. Any exception goes to the
            // catch block, which sends message 282 instead.
            sendHandlerMessage(281, 0, version);
            fos.flush();
            if (fos != null) {
                fos.close();
            }
        } catch (Exception e) {
            ToastUtil.logException(e);
            sendHandlerMessage(282, 0, null);
        }
    }

    private ImageView dateSelectorIv;
    private ImageView refreshIv;
    private LinearLayout storeInfoLayout;
    private TextView dateText;
    private TextView storeNameText;
    private TextView ticketNumText;
    private TextView allMoneyText;
    private LinearLayout profitLayout;
    private FlowLayout buttonsLayout;
    private TextView profitText;
    IViewPager bestSellPager;
    private TextView pageShowText;
    private ImageView storeSelectorIv;
    private ImageView hideBottomIv;
    private TextView statementBtn;
    private TextView productSearchBtn;
    private TextView stockInBtn;
    private TextView cashierAuthBtn;
    private TextView cctvBtn;
    private TextView customerManagerBtn;
    private TextView categoryReportBtn;
    private RelativeLayout msgCenterLayout;
    private RelativeLayout stockAlertLayout;
    private LinearLayout contentLayout;
    /**
     * Pages of bestSellPager, one per shop, filled by createBestSellPages.
     */
    List<View> pageViews = new ArrayList<>();

    @Override
    protected void initListeners() {
        // Sizes the buttons so four fit in one row. A margin that grows with screen width is
        // removed first. For example, 1080 px falls in the >1000 band, so 1080 - (10 + 10) = 1060
        // and each button is 265 px. At 720 px nothing extra is removed: 710 / 4 = 177.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int toDec = 0;
        if (width > 1600) {
            toDec = 30;
        } else if (width > 1200) {
            toDec = 20;
        } else if (width > 1000) {
            toDec = 10;
        }
        // Compound assignment: the whole sum toDec + 10 is subtracted from width.
        width -= toDec + 10;
        int buttonWidth = width / 4;
        statementBtn.setWidth(buttonWidth);
        productSearchBtn.setWidth(buttonWidth);
        customerManagerBtn.setWidth(buttonWidth);

        msgCenterLayout.setMinimumWidth(buttonWidth);
        stockAlertLayout.setMinimumWidth(buttonWidth);

        stockInBtn.setWidth(buttonWidth);
        cctvBtn.setWidth(buttonWidth);
        settingBtn.setWidth(buttonWidth);
        //按权限隐藏功能入口
        if (!AppConfig.hasPermission("")) {
            statementBtn.setVisibility(View.GONE);
            storeInfoLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        }
        if (!AppConfig.hasPermission("")) {
            productSearchBtn.setVisibility(View.GONE);
        }
        if (!AppConfig.hasPermission("")) {
            customerManagerBtn.setVisibility(View.GONE);
        }
        if (!AppConfig.hasPermission("")) {
            stockAlertLayout.setVisibility(View.GONE);
            stockInBtn.setVisibility(View.GONE);
        }
        if (!AppConfig.hasPermission("")) {
            msgCenterLayout.setVisibility(View.GONE);
        }
        // A master account with fewer than six shops does not get the CCTV button.
        if (AppConfig.isMasterAccount() && AppConfig.shopUserAuthAndCompanys.size() < 6) {
            cctvBtn.setVisibility(View.GONE);
        }

        // endDate is exclusive, so the last shown day is endDate minus one. A one-day range shows
        // a single date; otherwise both ends are joined.
        String dates = DateUtils.addDays(endDate, -1);
        if (startDate.equals(dates)) {
            dateText.setText(startDate);
        } else {
            dateText.setText(startDate + "" + dates);
        }
        //主账号可切换门店
        if (AppConfig.loginParentAccount != null) {
            storeSelectorIv.setVisibility(View.VISIBLE);
        }
        // This must run after loadingView is created in initContentView, because the first page
        // adds it as a footer.
        createBestSellPages();
        bestSellPager.setOnPageChangeListener(new PageChangeListener(this));

        dateSelectorIv.setOnClickListener(this);
        dateText.setOnClickListener(this);

        refreshIv.setOnClickListener(this);
        storeInfoLayout.setOnClickListener(this);
        storeSelectorIv.setOnClickListener(this);
        hideBottomIv.setOnClickListener(this);
        statementBtn.setOnClickListener(this);
        productSearchBtn.setOnClickListener(this);
        stockInBtn.setOnClickListener(this);
        cashierAuthBtn.setOnClickListener(this);
        cctvBtn.setOnClickListener(this);
        stockAlertBtn.setOnClickListener(this);
        msgCenterBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        customerManagerBtn.setOnClickListener(this);
        categoryReportBtn.setOnClickListener(this);
        ToastUtil.log("");
        if (socketOrderReceiver == null) {
            socketOrderReceiver = new SocketOrderReceiver(this);
        }
        // Broadcasts with this action are delivered to SocketOrderReceiver while this screen is
        // registered.
        IntentFilter intentFilter = new IntentFilter(
                "cn.valririo.www.socketOrder");
        registerReceiver(socketOrderReceiver, intentFilter);
        // Stopping before starting means a fresh SystemService instance runs for this session,
        // even if one was left from an earlier one.
        stopService(new Intent(this, SystemService.class));
        startService(new Intent(this, SystemService.class));
        ToastUtil.log("");
        //判断网络
        int type = NetworkState.getNetworkType(this);
        // Loads start only for network types 1 or 2; any other value shows the network error
        // dialog and starts no loads.
        if (type == 2 || type == 1) {
            messageHandler.sendEmptyMessageDelayed(shopInitMsg, 100);
            // Reset to an empty list before the queued messages run, so handlers never see a null
            // summary set.
            allShopSummaries = new AllShopSummaries(new ArrayList<ShopSummary>());
            if (AppConfig.loginParentAccount != null) {
                // At 50 ms this message runs before shopInitMsg at 100 ms. Master and single-shop
                // accounts each queue a different first load.
                messageHandler.sendEmptyMessageDelayed(bestSellReloadMsg, 50);
            } else {
                messageHandler.sendEmptyMessageDelayed(allShopLoadMsg, 50);
            }
            prefetchTask.start();
            syncTask.checkVersion();
            syncTask.startRefresh();
        } else {
            showDialog(netErrorDialogId);
        }
        // 上传日志文件
        LogUploader.uploadLogs(currentActivity);
    }

    @Override
    protected void releaseResources() {
        stopService(new Intent(this, SystemService.class));
        if (socketOrderReceiver != null) {
            unregisterReceiver(socketOrderReceiver);
        }
        AppUtils.clearSession();
        socketOrderReceiver = null;
    }

    @Override
    protected void onLoadingShown() {

    }

    @Override
    protected void onLoadingDismissed() {

    }

    /**
     * The request codes form a scanning loop. The stock-in button opens the scanner with 99908.
     * Result 98767 opens product search with 112233, result 98765 opens stock flow for the scanned
     * barcode with 9851, and result 98768 opens the stock flow list. When search or stock flow
     * returns, the scanner opens again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 99908: //扫码功能
                if (resultCode == 98767) {
                    Intent intent = new Intent(this, ActivityProductSearch.class);
                    intent.putExtra("from", 1123);
                    //回调
                    startActivityForResult(intent, 112233);
                } else if (resultCode == 98765) {
                    Intent stockFlowIntent = new Intent(this, ActivityStockFlow.class);
                    String barCode = data.getStringExtra("code");
                    stockFlowIntent.putExtra("from", 11221);
                    stockFlowIntent.putExtra("barcode", barCode);
                    startActivityForResult(stockFlowIntent, 9851);
                } else if (resultCode == 98768) {
                    startActivity(new Intent(this, ActivityStockFlowList.class));
                }
                break;
            case 9851:
                startActivityForResult(new Intent(this, CaptureActivity.class), 99908);
                break;
            case 112233:
                startActivityForResult(new Intent(this, CaptureActivity.class), 99908);
                break;

            case 1260: //日期选择
                // The date screen is expected to return result code 0 together with both dates.
                if (resultCode == 0) {
                    String desStartDate = data.getStringExtra("startDate");
                    String desEndDate = data.getStringExtra("endDate");
                    // Only a changed range clears the cache. Page 0 is marked with
                    // forceFirstReload, and the other shops lose their best-seller lists, so
                    // loadBestSellForSelected refetches them when their page is shown.
                    if (!startDate.equals(desStartDate) || !endDate.equals(desEndDate)) {
                        //清除缓存数据
                        for (int i = 0; i < allShopSummaries.getShopSummaries().size(); i++) {
                            if (i == 0) {
                                forceFirstReload = true;
                            } else {
                                allShopSummaries.getShopSummaries().get(i).setBestSellProducts(null);
                            }
                        }
                        //更新日期
                        startDate = data.getStringExtra("startDate");
                        endDate = data.getStringExtra("endDate");
                        String dates = DateUtils.addDays(endDate, -1);
                        if (startDate.equals(dates)) {
                            dateText.setText(startDate);
                        } else {
                            dateText.setText(startDate + "" + dates);
                        }
                        // ReloadTask runs on a Timer thread after 50 ms, not on the UI thread.
                        Timer timer = new Timer();
                        timer.schedule(new ReloadTask(this), 50);
                    }
                }
                break;
            case 1274:
                ToastUtil.log("");
                // Result 11 from settings logs out. The saved login row is deleted so it is not
                // reused, the login screen opens, and the app exits.
                if (resultCode == 11) { //退出登录
                    LoginUserTable loginUserTable = LoginUserTable.getInstance();
                    if (AppConfig.loginAccount != null) {
                        loginUserTable.delete(AppConfig.loginAccount);
                    }
                    startActivity(new Intent(this, ActivityLogin.class));
                    finishWithCode(0);
                    ManagerApp.exitApp();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // All clickable views share this listener, and each case is chosen by view id.
        switch (v.getId()) {
            case R.id.date_selector:
            case R.id.date_tv:
                Intent dateIntent = new Intent(this, ActivityDateSelector.class);
                dateIntent.putExtra("startDate", startDate);
                dateIntent.putExtra("endDate", endDate);
                startActivityForResult(dateIntent, 1260);
                break;
            case R.id.refrush:
                showLoading("");
                String startDateStr = startDate + AppUtils.getTimeSuffix();
                String endDateStr = endDate + AppUtils.getTimeSuffix();
                // Single-shop accounts, and master accounts currently switched to one shop, load
                // that shop's summary. A master viewing its own parent account loads the ticket
                // summary instead.
                if (AppConfig.loginParentAccount == null || !AppConfig.loginAccount.getAccount().equalsIgnoreCase(AppConfig.loginParentAccount.getAccount())) {
                    salesDataLoader.loadShopSummary(startDateStr, endDateStr, AppConfig.loginAccount);
                } else {
                    salesDataLoader.loadTicketSummary(startDateStr, endDateStr);
                }
                break;
            case R.id.store_info_ll:
                // Without loaded sales data there is nothing to pass to the ticket list, so the
                // method stops with a toast.
                if (selectedShopSummary == null) {
                    showToast("没有销售数据！");
                    return;
                }
                // When the current login is the parent account itself, no single shop is selected,
                // so the ticket list is not opened.
                if (AppConfig.loginParentAccount != null && AppConfig.loginParentAccount.getAccount().equalsIgnoreCase(AppConfig.loginAccount.getAccount())) {
                    showToast("");
                    return;
                }
                Intent intent = new Intent(this, ActivityTicketList.class);
                intent.putExtra("shopSummary", selectedShopSummary);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivity(intent);
                break;
            case R.id.tv_categoryReport:
                //点击进入小类别销售统计
                if (AppConfig.loginParentAccount != null && AppConfig.loginParentAccount.getAccount().equalsIgnoreCase(AppConfig.loginAccount.getAccount())) {
                    showToast("总账号无销售数据");
                    return;
                }
                Intent categoryIntent = new Intent(this, CategoryReportActivity.class);
                categoryIntent.putExtra("selectShopSummary", selectedShopSummary);
                categoryIntent.putExtra("startDate", startDate);
                categoryIntent.putExtra("endDate", endDate);
                startActivity(categoryIntent);
                break;
            case R.id.store_selector:
                // The dialog's list gets StoreSelectListener after show(), so it is expected to
                // exist by then.
                if (AppConfig.loginParentAccount != null) {
                    StoreSelectDialog storeSelectDialog = StoreSelectDialog.create(currentActivity, AppConfig.shopUserAuthAndCompanys);
                    storeSelectDialog.show();
                    storeSelectDialog.getStoreList().setOnItemClickListener(new StoreSelectListener(this, storeSelectDialog));
                }
                break;
            case R.id.hide_bottom_iv:
                // Toggles the button grid between VISIBLE and GONE and flips the arrow. A grid
                // left INVISIBLE elsewhere would not be toggled here.
                if (buttonsLayout.getVisibility() == View.VISIBLE) {
                    buttonsLayout.setVisibility(View.GONE);
                    hideBottomIv.setImageResource(R.drawable.blue_arrow_up);
                } else if (buttonsLayout.getVisibility() == View.GONE) {
                    buttonsLayout.setVisibility(View.VISIBLE);
                    hideBottomIv.setImageResource(R.drawable.blue_arrow_down);
                }
                break;
            case R.id.statement_btn:
                if (selectedShopSummary == null) {
                    showToast("没有销售数据！");
                    return;
                }
                Intent shopIntent = new Intent(this, ActivityShopDurationSummary.class);
                shopIntent.putExtra("currentStoreAccount", selectedShopSummary.getAccount());
                shopIntent.putExtra("currentStoreName", selectedShopSummary.getName());
                shopIntent.putExtra("startDate", startDate);
                shopIntent.putExtra("endDate", endDate);
                shopIntent.putExtra("from", 1);
                startActivity(shopIntent);
                break;
            case R.id.product_search_btn:
                startActivity(new Intent(this, ActivityProductSearch.class));
                break;
            case R.id.customer_manager:
                startActivity(new Intent(this, ActivityCustomerList.class));
                break;
            case R.id.stock_in_btn:
                startActivityForResult(new Intent(this, CaptureActivity.class), 99908);
                break;
            case R.id.msg_center_btn:
                startActivity(new Intent(this, ActivityMsgCenterList.class));
                break;
            case R.id.stock_alert_btn:
                Intent alarmIntent = new Intent(this, StockOrderNewActivity.class);
                // Passes the whole summary set and the current shop.
                alarmIntent.putExtra("AllShopSummaries", allShopSummaries);
                alarmIntent.putExtra("selectShopSummary", selectedShopSummary);
                startActivity(alarmIntent);
                break;
            case R.id.cashier_auth_btn:
                startActivity(new Intent(this, ActivityCashierStoreSelector.class));
                break;
            case R.id.cctv_btn:
                Intent cctvIntent = new Intent(this, ActivityCctvList.class);
                // A master account chooses a shop first, and CctvStoreSelectListener receives the
                // prepared intent. A single-shop account passes a new Account built from its own
                // credentials.
                if (AppConfig.loginParentAccount != null) {
                    StoreSelectDialog storeSelectDialog = StoreSelectDialog.create(currentActivity, AppConfig.shopUserAuthAndCompanys);
                    storeSelectDialog.show();
                    storeSelectDialog.getStoreList().setOnItemClickListener(new CctvStoreSelectListener(this, storeSelectDialog, cctvIntent));

                } else {
                    cctvIntent.putExtra("account", new Account(AppConfig.loginAccount.getAccount(), AppConfig.loginAccount.getPassword()));
                    startActivity(cctvIntent);
                }
                break;
            case R.id.setting_btn:
                startActivityForResult(new Intent(this, ActivitySetting.class), 1274);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the singleton's cached stock orders do not carry into a
        // later session.
        stockOrderDao.clearStockOrders();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses: the first shows a toast, sets exitPending and schedules
        // ExitResetTask after 1000 ms. A second press while exitPending is still true finishes the
        // screen and exits the app. Other keys go to the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回、退出键
                if (!exitPending) {
                    Toast.makeText(this, "再按一次返回键退出程序！",
                            Toast.LENGTH_SHORT).show();
                    exitPending = true;
                    Timer timer = new Timer();
                    timer.schedule(new ExitResetTask(this), 1000);
                } else {
                    finishWithCode(0);
                    ManagerApp.exitApp();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Reset by onResume, so a pending exit does not survive leaving the screen.
     */
    boolean exitPending = false;

    @Override
    protected void onResume() {
        exitPending = false;
        //打开连接
        DatabaseHelper.open(this);
        SocketOrderTable socketOrderTable = SocketOrderTable.getInstance();
        // Counts unread socket orders (isRead "0") for the current account only, so after a shop
        // switch the badge reflects that shop.
        List orders = socketOrderTable.search("isRead=? AND account=?", new String[]{"0", AppConfig.loginAccount.getAccount()});
        msgCenterCount.setText("" + orders.size());
        super.onResume();
    }
}
