/*
 * Lists the sales tickets of one shop for a date range, under a header with the shop's name,
 * ticket count, total amount and profit from a ShopSummary extra. Loading goes through
 * TicketListHandler. A delayed 202020 message makes AccountService load the account; on 98101 the
 * handler requests a page, and on 1240 it appends the page. TicketListScrollListener asks for more
 * pages near the bottom. Tapping a ticket opens ActivityTicketDetail, and tapping the date opens
 * ActivityDateSelector, whose result reloads from the first page.
 */
package cn.valririo.www.activity.ticket;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.activity.main.ActivityDateSelector;
import cn.valririo.www.cashierhttp.AccountService;
import cn.valririo.www.cashierhttp.TicketRequester;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class ActivityTicketList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Null until the first page arrives; the handler then keeps appending pages to this same list.
     */
    List<SdkTicket> tickets;
    ListView listView;
    TicketRequester ticketRequester;
    AccountService dataLoader;
    TicketListAdapter ticketAdapter;
    private ShopSummary shopSummary;
    /**
     * The date label treats endDate as the day after the last day shown, and each request adds
     * AppUtils.getTimeSuffix to both dates.
     */
    String startDate;
    String endDate;

    PlayBackCallback playBackCallback;
    Account account;

    Handler handler;

    /**
     * Page size is 15, as TicketRequester asks for. TicketListHandler's end check reads it.
     */
    final int pageSize = 15;
    /**
     * Not a page number: the scroll listener sets it to the count of tickets already loaded, so it
     * acts as an offset.
     */
    int pageIndex = 0;
    /**
     * Set by the handler when a page comes back shorter than pageSize; while true, the scroll
     * listener sends no page request.
     */
    boolean reachedEnd = false;

    private Button returnButton;
    private TextView dateView;
    private TextView storeNameView;
    private TextView ticketNumView;
    private TextView allMoneyView;
    private TextView profitMoneyView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ticket_list);

        shopSummary = (ShopSummary) getIntent().getSerializableExtra("shopSummary");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");

        loadingView = getLoadingView();

        init();

        // Both the requester and the loader post to the same handler, which init must create
        // first.
        ticketRequester = new TicketRequester(handler);
        dataLoader = new AccountService(handler);

        // With a saved list of shop logins, the login whose account matches the summary's account,
        // ignoring case, is used. If none matches, account stays null. With no list, the app's
        // login account is used.
        if(AppConfig.shopUserAuthAndCompanys != null) {
            List<ShopUserAuthAndCompany> list = AppConfig.shopUserAuthAndCompanys;
            for (ShopUserAuthAndCompany shopUserAuthAndCompany : list) {
                if (shopUserAuthAndCompany.getAccount().equalsIgnoreCase(shopSummary.getAccount())) {
                    account = new Account(shopUserAuthAndCompany.getAccount(), shopUserAuthAndCompany.getPassword());
                    break;
                }
            }
        } else {
            account = AppConfig.loginAccount;
        }

    }

    private void init(){
        handler = new TicketListHandler(this, currentActivity);
    }

    @Override
    protected void initViews() {
        returnButton = (Button)findViewById(R.id.return_btn);
        dateView = (TextView)findViewById(R.id.date_tv);
        storeNameView = (TextView)findViewById(R.id.store_name_tv);
        ticketNumView = (TextView)findViewById(R.id.ticket_num_tv);
        allMoneyView = (TextView)findViewById(R.id.all_money_tv);
        profitMoneyView = (TextView)findViewById(R.id.profit_money_tv);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        dateView.setOnClickListener(this);

        // One date is shown when the range is a single day, either because startDate equals
        // endDate minus one or because it equals endDate. Otherwise the label runs from startDate
        // to the day before endDate.
        String end = DateUtils.addDays(endDate, -1);
        if(startDate.equals(end)){
            dateView.setText(startDate);
        } else if(startDate.equals(endDate)){
            dateView.setText(startDate);
        }else {
            dateView.setText(startDate + "至" + end);
        }

        storeNameView.setText(shopSummary.getName());
        ticketNumView.setText(shopSummary.getTotalQuantity().toPlainString());
        allMoneyView.setText(MoneyFormatter.format(shopSummary.getTotalAmount()));
        profitMoneyView.setText(MoneyFormatter.format(shopSummary.getTotalProfit()));

        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        listView.addFooterView(loadingView);
        listView.setAdapter(null);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new TicketListScrollListener(this));

        playBackCallback = new TicketPlayBackCallback(this);

        // Starts loading 50 ms later through the handler, which calls AccountService.loadAccount.
        handler.sendEmptyMessageDelayed(202020, 50);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // The result of the date selector that onClick starts with request code 1260.
            case 1260:
                // Only a RESULT_CANCELED result carries the new dates here and triggers a reload.
                if(resultCode == RESULT_CANCELED){
                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");

                    // As in initListeners, the label ends the day before endDate.
                    String lastDay = DateUtils.addDays(endDate, -1);
                    if (!startDate.equals(lastDay)) {
                        dateView.setText(startDate + "至" + lastDay);
                    } else {
                        dateView.setText(startDate);
                    }

                    // Resets to offset 0 and an emptied list, so the handler treats the reply as
                    // page 0 and builds a new adapter.
                    pageIndex = 0;
                    tickets.clear();
                    String start = startDate + AppUtils.getTimeSuffix();
                    String end = endDate + AppUtils.getTimeSuffix();
                    ticketRequester.requestTicketList(start, end, pageIndex, account);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLoadingShown() {

    }

    @Override
    protected void onLoadingDismissed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.date_tv:
                startActivityForResult(new Intent(this, ActivityDateSelector.class)
                        .putExtra("startDate", startDate).putExtra("endDate", endDate), 1260);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the ticket list, such as the loading footer, are ignored.
        if(tickets != null && position < tickets.size()) {
            Intent intent = new Intent(this, ActivityTicketDetail.class);
            intent.putExtra("sdkTicket", tickets.get(position));
            // The detail screen passes this account to its own detail request.
            intent.putExtra("requestAccount", account);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
