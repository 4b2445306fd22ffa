/*
 * Lists customers in pages loaded through CustomerLoader, which reports to a CustomerHandler. A
 * CustomerLoadTask fires the first load 100 ms after setup, and a CustomerScrollListener is
 * attached for scrolling. The filter screen is opened with request code 1270, and its result is
 * merged into filterIntent, which clears the list and reloads from offset 0. Send-SMS mode swaps
 * in a checkbox adapter plus select-all, invert and send buttons. The return button and the back
 * key both leave that mode before they would close the screen.
 */
package cn.valririo.www.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CustomerLoader;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ActivityCustomerList extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private Button returnButton; // 返回键
    private Button sendMsgButton; // 发送短信按钮
    private RelativeLayout selectorLayout; // 选择栏
    private TextView conditionView; // 查询条件的Textview
    ListView listView; // ListView

    private View buttonsDivider; // Buttons的分割线
    private LinearLayout buttonsLayout; // Buttons的布局
    private Button allSelectButton; // 全选按钮
    private Button negSelectButton; // 反选按钮
    private Button sendButton; // 发送短信按钮

    /**
     * The same list object is passed to every adapter built here; it starts null, which several
     * paths below check for.
     */
    List<SdkCustomer> customers;
    CustomerAdapter adapter;

    /**
     * Set true by any accepted filter result, including the one that clears all filters.
     */
    boolean hasFilter;
    /**
     * Merged filter criteria as string extras; null means no filter.
     */
    Intent filterIntent;
    CustomerLoader loader; // 会员加载器
    Handler handler;
    /**
     * Paging position passed to loader.load; reset to 0 whenever the filter changes.
     */
    int offset = 0;
    boolean sendMode = false;
    boolean loading = false;

    /**
     * Builds the handler that the loader reports to.
     */
    private void init() {
        handler = new CustomerHandler(ActivityCustomerList.this,
                currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_listview);
        // Order matters: init creates handler, and the loader on the next line takes it, so
        // swapping them would hand the loader null.
        init();

        loader = new CustomerLoader(handler);
        loadingView = this.getLoadingView();
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);
        sendMsgButton = (Button) findViewById(R.id.send_msg);
        selectorLayout = (RelativeLayout) findViewById(R.id.selector_rl);
        conditionView = (TextView) findViewById(R.id.condition_tv);
        listView = (ListView) findViewById(R.id.listview);
        buttonsDivider = findViewById(R.id.buttons_devider);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_ll);
        allSelectButton = (Button) findViewById(R.id.all_select_btn);
        negSelectButton = (Button) findViewById(R.id.neg_select_btn);
        sendButton = (Button) findViewById(R.id.send_btn);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        selectorLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        allSelectButton.setOnClickListener(this);
        negSelectButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The loading footer is added before any adapter is set, which older ListView versions
        // require, and the list starts with no adapter.
        listView.addFooterView(loadingView);
        listView.setAdapter(null);
        listView.setOnScrollListener(new CustomerScrollListener(this));

        // The first load is deferred 100 ms onto the Timer's thread. loadTimer is a field
        // initialiser, so it already exists here even though it is declared further down.
        loadTimer.schedule(new CustomerLoadTask(this), 100);
    }

    @Override
    protected void releaseResources() {
        // Cancelling drops the first-load task if it has not run yet and ends the timer thread.
        loadTimer.cancel();
    }

    private final Timer loadTimer = new Timer();

    @Override
    protected void onLoadingShown() {

    }

    @Override
    protected void onLoadingDismissed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1270 is the code used to open ActivityCustomerSelector. Its result 2 means load nothing
        // and is skipped here, while result 0 with no data comes from its all-customers entry and
        // clears every filter.
        if (requestCode == 1270 && resultCode == 0) { // 筛选结果
            hasFilter = true;
            if (data == null) {
                filterIntent = null;
            } else {
                // The first filter keeps the returned Intent itself, and later results are merged
                // into it pair by pair. A pair is copied only when both its min and max are
                // present, so criteria accumulate: a money range followed by a point range leaves
                // both in force, and a new range of the same kind overwrites the old one.
                if (filterIntent == null) {
                    filterIntent = data;
                } else {
                    // 金额查询
                    if (data.getStringExtra("minMoney") != null
                            && data.getStringExtra("maxMoney") != null) {
                        filterIntent.putExtra("minMoney", data
                                .getStringExtra("minMoney"));
                        filterIntent.putExtra("maxMoney", data
                                .getStringExtra("maxMoney"));
                    }

                    // 积分查询
                    if (data.getStringExtra("minPoint") != null
                            && data.getStringExtra("maxPoint") != null) {
                        filterIntent.putExtra("minPoint", data
                                .getStringExtra("minPoint"));
                        filterIntent.putExtra("maxPoint", data
                                .getStringExtra("maxPoint"));
                    }

                    // 生日查询
                    if (data.getStringExtra("minBirthday") != null
                            && data.getStringExtra("maxBirthday") != null) {
                        filterIntent.putExtra("minBirthday", data
                                .getStringExtra("minBirthday"));
                        filterIntent.putExtra("maxBirthday", data
                                .getStringExtra("maxBirthday"));
                    }
                }
            }

            // Old rows are dropped and the adapter detached so results from the previous filter do
            // not mix with the reload.
            if (customers != null) {
                customers.clear();
            }
            listView.setAdapter(null);

            if (filterIntent == null) {
                conditionView.setText("");
            } else {
                // Builds the label from each complete pair in money, point, birthday order, joined
                // by ", "; for example, money 10..50 plus points 0..100 gives 金额:[10, 50], 积分:[0,
                // 100].
                StringBuffer buffer = new StringBuffer(20);
                // 金额查询
                if (filterIntent.getStringExtra("minMoney") != null
                        && filterIntent.getStringExtra("maxMoney") != null) {
                    buffer.append("金额:[")
                            .append(filterIntent.getStringExtra("minMoney"))
                            .append(", ")
                            .append(filterIntent.getStringExtra("maxMoney"))
                            .append("]");
                }
                // 积分查询
                if (filterIntent.getStringExtra("minPoint") != null
                        && filterIntent.getStringExtra("maxPoint") != null) {
                    if (buffer.length() > 0) {
                        buffer.append(", ");
                    }
                    buffer.append("积分:[")
                            .append(filterIntent.getStringExtra("minPoint"))
                            .append(", ")
                            .append(filterIntent.getStringExtra("maxPoint"))
                            .append("]");
                }
                // 生日查询
                if (filterIntent.getStringExtra("minBirthday") != null
                        && filterIntent.getStringExtra("maxBirthday") != null) {
                    if (buffer.length() > 0) {
                        buffer.append(", ");
                    }
                    buffer.append("生日:[")
                            .append(filterIntent.getStringExtra("minBirthday"))
                            .append(", ")
                            .append(filterIntent.getStringExtra("maxBirthday"))
                            .append("]");
                }
                conditionView.setText(buffer.toString());
            }

            // Resetting loading and offset makes the fresh load start at the first page even if an
            // earlier load was still flagged.
            loading = false;
            offset = 0;
            loader.load(filterIntent, offset);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                // Leaving send mode rebuilds a normal adapter over the same customers, which
                // discards the checkbox states. Only in normal mode, or with no adapter, does the
                // button close the screen.
                if (adapter != null
                        && adapter.getShowType() != ShowType.SHOW_TYPE_NORMAL) {
                    sendMsgButton.setVisibility(View.VISIBLE);
                    buttonsDivider.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                    adapter = new CustomerAdapter(
                            ActivityCustomerList.this,
                            ShowType.SHOW_TYPE_NORMAL,
                            customers);
                    listView.setAdapter(adapter);
                    sendMode = false;
                } else {
                    finishWithCode(0);
                }
                break;
            case R.id.send_btn:
                List<SdkCustomer> sendList = new ArrayList<SdkCustomer>();
                // The check array is indexed like customers, so position i in one matches position
                // i in the other. An empty selection shows a toast instead of opening the SMS
                // screen.
                boolean[] checks = adapter.getCheckedStates();
                for (int i = 0; i < checks.length; i++) {
                    if (!customers.get(i).equals("") && checks[i]) {
                        sendList.add(customers.get(i));
                    }
                }

                if (sendList.size() > 0) {
                    Intent intent = new Intent(ActivityCustomerList.this,
                            ActivitySmsSend.class);
                    intent.putExtra("sdkCustomers", (Serializable) sendList);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivityCustomerList.this, "未选择联系人！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send_msg:
                if (customers == null) {
                    Toast.makeText(ActivityCustomerList.this, "没有会员，无法发送短信。",
                            Toast.LENGTH_SHORT).show();
                } else if (customers.size() == 0) {
                    Toast.makeText(ActivityCustomerList.this, "没有会员，无法发送短信。",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh SMS-mode adapter is built each time, so selections start over;
                    // INVISIBLE keeps the button's space in the layout.
                    sendMsgButton.setVisibility(View.INVISIBLE);
                    adapter = new CustomerAdapter(
                            ActivityCustomerList.this,
                            ShowType.SHOW_TYPE_SEND_SMS,
                            customers);
                    listView.setAdapter(adapter);
                    sendMode = true;
                    buttonsDivider.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.selector_rl:
                Intent intent = new Intent(ActivityCustomerList.this,
                        ActivityCustomerSelector.class);
                startActivityForResult(intent, 1270);
                break;
            case R.id.all_select_btn:
                adapter.selectAll();
                break;
            case R.id.neg_select_btn:
                adapter.invertSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (customers != null && customers.size() > 0) {
            // The loading footer sits right after the last customer, so its position equals
            // customers.size(). With 20 customers, tapping position 20 hits the footer and asks
            // the user to wait.
            if (position >= customers.size()) {
                Toast.makeText(ActivityCustomerList.this, "请等待加载完成。",
                        Toast.LENGTH_SHORT).show();
            } else {
                SdkCustomer sdkCustomer = customers.get(position);
                Intent intent = new Intent(ActivityCustomerList.this,
                        ActivityCustomerDetail.class);
                intent.putExtra("sdkCustomer", sdkCustomer);

                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (adapter != null
                        && adapter.getShowType() != ShowType.SHOW_TYPE_NORMAL) {
                    sendMsgButton.setVisibility(View.VISIBLE);
                    buttonsDivider.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                    adapter = new CustomerAdapter(
                            ActivityCustomerList.this,
                            ShowType.SHOW_TYPE_NORMAL,
                            customers);
                    listView.setAdapter(adapter);
                    sendMode = false;
                } else {
                    finishWithCode(0);
                }
                // Back is always consumed here, either by leaving send mode or by finishing; other
                // keys go to the superclass.
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
