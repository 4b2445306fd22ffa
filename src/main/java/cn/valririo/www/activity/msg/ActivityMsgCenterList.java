/*
 * Lists the order messages stored for the logged-in account and lets the user switch between all
 * messages and today's messages. Opening a message marks it read, and a horizontal swipe on a row
 * deletes it. The orders list is shared by the adapter, the click handlers and deleteMessage. Each
 * filter switch replaces both orders and the adapter, while read-marking and deletion change the
 * current list in place and then call notifyDataSetChanged. allMode records the active filter, so
 * tapping the button that is already active does nothing.
 */
package cn.valririo.www.activity.msg;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SocketOrder;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.database.SocketOrderTable;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * 功能：门店端消息中心的消息列表界面
 *
 */
public class ActivityMsgCenterList extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** 返回按钮,全部，当天按钮 */
    private Button returnBtn, allBtn, todayBtn;
    /** 消息列表 */
    private ListView listView;

    /** 消息适配器 */
    private MsgCenterAdapter adapter;
    /** 订单消息数据表 */
    private SocketOrderTable orderStore = SocketOrderTable.getInstance();
    /** 获取数据的范围，true表示获取全部，false表示获取当天的数据 */
    private boolean allMode = true;
    /** 记录获取到的订单消息信息 */
    private List<SocketOrder> orders;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_msgcenter);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        allBtn = (Button) findViewById(R.id.all_btn);
        todayBtn = (Button) findViewById(R.id.today_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        todayBtn.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        // 列表滑动删除操作
        listView.setOnTouchListener(new View.OnTouchListener() {

            // These fields live in the anonymous listener, so the point stored on ACTION_DOWN is
            // still there when ACTION_UP arrives.
            float downX, downY, upX, upY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();

                    // 记录点击事件发生的position，当滑动和点击都在同一个位置时才删除消息
                    int downPosition = ((ListView)v).pointToPosition((int)downX, (int)downY);
                    // pointToPosition returns -1 when no row lies under the point, and
                    // deleteMessage rejects that value.
                    int upPosition = ((ListView)v).pointToPosition((int)upX, (int)upY);
                    // 滑动距离大于100时，删除滑动位置的消息
                    if (downPosition == upPosition && Math.abs(downX - upX) > 100) {
                        deleteMessage(downPosition);
                    }
                }
                // 返回false让onItemClick方法也能执行到
                return false;
            }
        });

        // 默认获取全部的订单消息信息
        allMode = true;
        // The all filter matches on account only, and the all_btn branch repeats this same query.
        orders = orderStore.search("account=?",
                new String[]{AppConfig.loginAccount.getAccount()});
        adapter = new MsgCenterAdapter(this, orders);
        listView.setAdapter(adapter);
    }

    @Override
    protected void releaseResources() {}

    @Override
    protected void onLoadingShown() {}

    @Override
    protected void onLoadingDismissed() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;

            case R.id.all_btn:
                // The guard skips the query and the redraw when the all filter is already active.
                if (allMode == false) {
                    allMode = true;
                    // The two backgrounds are swapped to show which filter is selected.
                    allBtn.setBackgroundResource(R.drawable.all_btn_down);
                    todayBtn.setBackgroundResource(R.drawable.today_btn_bg);
                    orders = orderStore.search("account=?",
                            new String[]{AppConfig.loginAccount.getAccount()});
                    // A new adapter is set instead of notifying the old one, because orders now
                    // points to a new list that the old adapter does not hold.
                    adapter = new MsgCenterAdapter(this, orders);
                    listView.setAdapter(adapter);
                }
                break;

            case R.id.today_btn:
                if (allMode == true) {
                    allMode = false;
                    allBtn.setBackgroundResource(R.drawable.all_btn_bg);
                    // The inclusive bounds run from the day's first second to its last, built by
                    // appending fixed times to DateUtils.getToday().
                    todayBtn.setBackgroundResource(R.drawable.today_btn_down);
                    // 查询当天的消息订单
                    orders = orderStore.search("account=? AND datetime>=? AND datetime<=?",
                            new String[]{AppConfig.loginAccount.getAccount(), DateUtils.getToday() + " 00:00:00",
                                    DateUtils.getToday() + " 23:59:59"});
                    // The old adapter still holds the previous list, so it is replaced.
                    adapter = new MsgCenterAdapter(this, orders);
                    listView.setAdapter(adapter);
                }
                break;
        }
    }

    /**
     * When the list is empty, the adapter still shows one no-data row, so without this check a tap
     * at position 0 would index an empty list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断消息列表不为空的情况下才进入消息订单详情界面
        if(orders != null && orders.size() > 0) {
            // 更新数据表中的消息，状态改为已读
            SocketOrder socketOrder = orders.get(position);
            // The table is written only on the first open. Each other value of isRead is treated
            // as unread and is changed to 1.
            if (socketOrder.getIsRead() == 0) {
                socketOrder.setIsRead(1);
                orderStore.update(socketOrder);
                // 更新界面，隐藏未读标记
                adapter.notifyDataSetChanged();
            }

            Intent intent = new Intent(ActivityMsgCenterList.this, ActivityMsgCenterDetail.class);
            // The nested SdkSocketOrder is passed as a Serializable extra, and the detail screen
            // reads it back with the same key.
            intent.putExtra("sdkSocketOrder", socketOrder.getSdkSocketOrder());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 从数据表和界面上的列表中删除指定的消息 */
    private void deleteMessage(int position) {
        // This rejects -1 from pointToPosition, any position past the end, and the placeholder row
        // shown for an empty list.
        if (orders != null && orders.size() != 0 && position > -1 && position < orders.size()) {
            // The row is removed from the table first and then from the in-memory list.
            // notifyDataSetChanged then redraws, because the adapter holds this same list object.
            orderStore.delete(orders.get(position));
            // The message counts from 1, so deleting position 0 reports message 1.
            Toast.makeText(this, "删除了第" + (position + 1) + "条消息！", Toast.LENGTH_SHORT).show();
            orders.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
