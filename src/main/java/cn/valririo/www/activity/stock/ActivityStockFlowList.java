/*
 * Shows the logged-in account's stock-flow entries with state "1", optionally narrowed to one
 * supplier, and routes them to editing, removal and a confirm screen. onResume rebuilds the list
 * and a new adapter on each return, using the supplier chosen in onActivityResult, which Android
 * delivers before onResume. The title opens the supplier picker, and the two bottom buttons send
 * the whole current list to ActivityStockFlowComfirm with a checked flag. A confirm result of 0
 * closes this screen too. Row taps open one entry, and long presses ask before it is removed.
 */
package cn.valririo.www.activity.stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.activity.product.ActivitySupplierSelector;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.database.StockFlowTable;
import cn.valririo.www.dialog.InfoDialog;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.List;

public class ActivityStockFlowList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Button back, check_btn, uncheck_btn;
    private TextView title_tv;
    private ListView listview;
    private StockFlowAdapter stockFlowAdapter;
    private SdkSupplier sdkSupplier;
    private List<SdkStockFlow> stockFlows;
    /**
     * Both onResume and the title tap query this table with the same state and account filter, so
     * the queries made here return only rows of the logged-in account.
     */
    private final StockFlowTable stockFlowDao = StockFlowTable.getInstance();
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    protected void onLoadingShown() {

        // Clearing the click listeners makes the back button, title and both action buttons ignore
        // taps until onLoadingDismissed sets the same four back.
        back.setOnClickListener(null);
        title_tv.setOnClickListener(null);
        uncheck_btn.setOnClickListener(null);
        check_btn.setOnClickListener(null);

    }

    @Override
    protected void onLoadingDismissed() {

        back.setOnClickListener(this);
        title_tv.setOnClickListener(this);
        uncheck_btn.setOnClickListener(this);
        check_btn.setOnClickListener(this);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stocklist);
    }

    @Override
    protected void initViews() {

        back = (Button) findViewById(R.id.return_btn);
        title_tv = (TextView) findViewById(R.id.title_tv);
        listview = (ListView) findViewById(R.id.listview);
        uncheck_btn = (Button) findViewById(R.id.uncheck_btn);
        check_btn = (Button) findViewById(R.id.check_btn);

    }

    @Override
    protected void initListeners() {

        back.setOnClickListener(this);
        title_tv.setOnClickListener(this);
        uncheck_btn.setOnClickListener(this);
        check_btn.setOnClickListener(this);

        /**
         * 长按删除item
         */
        listview.setOnItemLongClickListener(this);

        /**
         * 点击打开该入库项
         */
        listview.setOnItemClickListener(this);

    }

    @Override
    protected void releaseResources() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 123 is the confirm screen opened by openConfirm and 9850 is the supplier picker.
        // Both act only on result code 0, and other codes change nothing here.
        switch (requestCode) {
            case 123:
                if (resultCode == 0) {
                    finishWithCode(0);
                }
                break;
            case 9850:
                if (resultCode == 0) {
                    // A null supplier is the picker's all-suppliers choice, and the next onResume
                    // then queries without a supplier filter. The field is only replaced here, so
                    // the chosen filter stays in force across later resumes.
                    sdkSupplier = (SdkSupplier) data.getSerializableExtra("sdkSupplier");
                    if (sdkSupplier == null) {
                        title_tv.setText("所有供货商");
                    } else {
                        title_tv.setText(sdkSupplier.getName());
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;
            case R.id.title_tv:
                // The table is queried again without the supplier filter, so the picker is offered
                // whenever the account's flows span two or more suppliers, even while one supplier
                // is selected. An empty result also reaches the picker, because isSingleSupplier
                // returns false for it.
                List<SdkStockFlow> sdkStockFlows = stockFlowDao.search("state=? AND account=?", new String[]{"1", AppConfig.loginAccount.getAccount()});
                if (isSingleSupplier(sdkStockFlows)) {
                    Toast.makeText(this, "仅有一个供货商！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ActivitySupplierSelector.class);
                    intent.putExtra("from", 3);
                    intent.putExtra("is_show_all", true);
                    startActivityForResult(intent, 9850);
                }
                break;
            case R.id.uncheck_btn:
                openConfirm(false);
                break;
            case R.id.check_btn:
                openConfirm(true);
                break;
        }

    }

    /**
     * checked is passed on as the "checked" extra. A null or empty list only shows a toast.
     */
    private void openConfirm(boolean checked) {
        if (stockFlows == null || stockFlows.size() == 0) {
            Toast.makeText(this, "没有入库商品！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ActivityStockFlowComfirm.class);
        intent.putExtra("checked", checked);
        // The cast throws ClassCastException at runtime if the list returned by the table does not
        // implement Serializable.
        intent.putExtra("sdkStockFlows", (Serializable) stockFlows);
        startActivityForResult(intent, 123);
    }

    /**
     * Returns true only when the list has at least one entry and every supplier uid equals the
     * first one. Example: uids 5, 5, 5 give true, while 5, 7 stop at the second entry and give
     * false. A single entry gives true, and null or empty gives false.
     */
    private boolean isSingleSupplier(List<SdkStockFlow> sdkStockFlows) {

        if (sdkStockFlows == null || sdkStockFlows.size() == 0) {
            return false;
        }

        long firstSupplierUid = sdkStockFlows.get(0).getSupplierUid();
        for (SdkStockFlow sdkStockFlow : sdkStockFlows) {
            if (firstSupplierUid != sdkStockFlow.getSupplierUid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.log("99999999 stockFlows = " + stockFlows.size());
        // The position comes from the adapter built on this same list, so it indexes the tapped
        // entry. The entry is opened under request 9851, which onActivityResult does not handle,
        // so only the reload in onResume reflects changes made there.
        if (stockFlows.size() > 0) {
            ToastUtil.log("99999999");
            SdkStockFlow sdkStockFlow = stockFlows.get(position);
            Intent intent = new Intent(this, ActivityStockFlow.class);
            intent.putExtra("from", 11222);
            intent.putExtra("sdkStockFlow", sdkStockFlow);
            startActivityForResult(intent, 9851);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int selectItem, long id) {
        // Returning true consumes the long press, so the item-click handler does not also fire for
        // the same gesture.
        InfoDialog infoDialog = InfoDialog.create(currentActivity);
        infoDialog.show();
        infoDialog.setInfoText("确定移除?");
        infoDialog.getCancelButton().setOnClickListener(new DismissDialogListener(this, infoDialog));
        infoDialog.getCommitButton().setOnClickListener(new RemoveItemListener(this, selectItem, infoDialog));
        return true;
    }

    protected void removeItem(int selectItem) {
        // Indexes outside the current list are ignored, so a position taken before the list
        // changed does nothing instead of throwing.
        if (stockFlows.size() == 0 || selectItem < 0 || selectItem >= stockFlows.size()) {
            return;
        }
        SdkStockFlow sdkStockFlow = stockFlows.get(selectItem);
        // The row is deleted from the table first, and then the same object is removed from the
        // list the adapter shows. notifyDataSetChanged redraws the rows without building a new
        // adapter.
        stockFlowDao.delete(sdkStockFlow);
        stockFlows.remove(sdkStockFlow);
        if (stockFlows.size() == 0) {
            listview.setOnTouchListener(null);
        }
        stockFlowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {

        //按所选供货商查询；只有一个供货商时标题显示其名称
        if (sdkSupplier == null) {
            stockFlows = stockFlowDao.search("state=? AND account=?", new String[]{"1", AppConfig.loginAccount.getAccount()});
        } else {
            stockFlows = stockFlowDao.search("state=? AND supplierUid=? AND account=?", new String[]{"1", sdkSupplier.getUid() + "", AppConfig.loginAccount.getAccount()});
        }
        // The title is overwritten only when every listed flow shares one supplier. Otherwise it
        // keeps the text set by onActivityResult or the layout.
        if (isSingleSupplier(stockFlows)) {
            title_tv.setText(stockFlows.get(0).getSupplierName());
        }

        //初始化adapter
        stockFlowAdapter = new StockFlowAdapter(this, stockFlows);
        listview.setAdapter(stockFlowAdapter);

        super.onResume();
    }
}
