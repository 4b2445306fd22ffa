/*
 * Shows one sales ticket: its serial number, cashier, total, discount and profit, followed by the
 * ticket's item lines in a list. The ticket and the account arrive as serializable intent extras.
 * After the views are filled, a Timer task asks TicketRequester for the item lines.
 * TicketDetailHandler then receives the reply, fills the list and sums the item count. Both the
 * return button and the back key finish with RESULT_CANCELED.
 */
package cn.valririo.www.activity.ticket;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.garravan.valririo.sdk.v3.vo.SdkTicketItem;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.TicketRequester;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;
import java.util.Timer;

public class ActivityTicketDetail extends BaseActivity implements View.OnClickListener {

    List<SdkTicketItem> ticketItems;
    SdkTicket ticket;
    Account account;

    ListView listView;
    TextView countView;
    TicketRequester ticketRequester;

    private Button returnButton;
    private TextView snView;
    private TextView cashierView;
    private TextView amountView;
    private TextView discountView;
    private TextView profitView;

    private Handler handler;
    Timer timer;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ticket_detail);

        // initListeners reads the ticket without a null check, so this extra must be set.
        ticket = (SdkTicket) getIntent().getSerializableExtra("sdkTicket");
        account = (Account) getIntent().getSerializableExtra("requestAccount");

        // The handler must exist before TicketRequester is built below, because the requester is
        // given it.
        init();

        loadingView=getLoadingView();

        ticketRequester = new TicketRequester(handler);
    }

    private void init(){
        handler = new TicketDetailHandler(this, currentActivity);
    }

    @Override
    protected void initViews() {
        returnButton = (Button)findViewById(R.id.return_btn);
        snView = (TextView) findViewById(R.id.sn);
        cashierView = (TextView)findViewById(R.id.cashier);
        listView = (ListView)findViewById(R.id.listview);
        countView = (TextView) findViewById(R.id.cnt_tv);
        amountView = (TextView) findViewById(R.id.amount_tv);
        discountView = (TextView) findViewById(R.id.discount_tv);
        profitView = (TextView) findViewById(R.id.money_tv1);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);

        snView.setText("流水号：" + ticket.getSn());
        // A missing name or a missing job number falls back to a fixed label instead of printing
        // null.
        if(ticket.getSdkCashier().getName() == null || ticket.getSdkCashier().getJobNumber() == null){
            cashierView.setText("云端收银-无工号");
        } else {
            cashierView.setText(ticket.getSdkCashier().getName() + "-" + ticket.getSdkCashier().getJobNumber());
        }
        // Stays blank until the handler sums the item quantities.
        countView.setText("");
        amountView.setText(MoneyFormatter.format(ticket.getTotalAmount()));
        discountView.setText(MoneyFormatter.format(ticket.getDiscount()));
        profitView.setText(MoneyFormatter.format(ticket.getTotalProfit()));

        // The loading footer stays while the request runs; the handler hides it once the items
        // arrive.
        listView.addFooterView(loadingView);
        // There is no adapter until the handler supplies one built from the loaded items.
        listView.setAdapter(null);
        timer = new Timer();
        // The detail request runs once on a Timer thread about 50 ms later, which the task then
        // ends. Results come back through the handler.
        timer.schedule(new TicketDetailLoadTask(this), 50);
    }

    @Override
    protected void releaseResources() {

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
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(RESULT_CANCELED);
                break;
        }
        // Back is still passed on to the base class after finishWithCode.
        return super.onKeyDown(keyCode, event);
    }
}
