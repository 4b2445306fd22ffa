/*
 * Screen for creating or editing a cashier of one shop account. initContentView reads the account
 * and an optional cashier from the intent and gives the presenter the shared handler;
 * initListeners wires the clicks, fills the role spinner and posts CashierLoadTask 100 ms later.
 * Menu permissions are chosen in picker screens started for request codes 3368 and 3369, and their
 * answers are written into cashier and shown as selected/total counts. Save validates the form
 * into cashier and then calls presenter.saveCashier. Delete goes through the confirm screen and
 * calls presenter.deleteCashier on RESULT_OK with code 101010.
 */
package cn.valririo.www.activity.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.garravan.valririo.sdk.v3.vo.SdkClientMenu;
import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;
import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CashierEditPresenter;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.i.NumberRangeInputFilter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityCashierEdit extends BaseActivity implements View.OnClickListener {
    private Button btnReturn;
    private Button btnDelete;
    private Button btnSave;
    private EditText etCode;
    private EditText etName;
    private EditText etPassword;
    private EditText etPhone;
    private LinearLayout llAuth;
    private LinearLayout llWebAuth;
    private Spinner spRole;
    private CheckBox cbEnable;
    TextView tvAuths;
    TextView tvWebAuths;
    //职务最低折扣
    LinearLayout llLowestDiscount;
    private EditText etLowestDiscount;

    /**
     * The account passed in the intent. Its account key selects the menu lists in AppConfig, so it
     * must be present for the counts and for both permission pickers.
     */
    ShopUserAuthAndCompany userAuth;
    /**
     * Null when the intent carries no sdkCashier extra; initListeners then hides delete and the
     * discount row.
     */
    SdkCashierNew cashier;

    CashierEditPresenter presenter;

    /**
     * Starts with one placeholder role, uid -1 and named 无, added in initContentView;
     * initRoleSpinner rebuilds the spinner from whatever this list holds.
     */
    List<SdkEmployeeRole> roles;
    // 收银前台菜单权限统计
    int authCount = 31;
    // 网点权限统计
    int webAuthCount = 57;

    /**
     * The presenter receives this handler, and CashierLoadTask is posted on it from initListeners.
     */
    Handler handler = new EditHandler(this);

    /**
     * The selection listener is detached while the adapter and selection are set and reattached
     * afterwards, so the programmatic choice is made without RoleSelectedListener attached.
     */
    final void initRoleSpinner() {
        spRole.setOnItemSelectedListener(null);
        ArrayAdapter<SdkEmployeeRole> roleAdapter = new ArrayAdapter<SdkEmployeeRole>(currentActivity, R.layout.spinner_item, roles);
        roleAdapter.setDropDownViewResource(R.layout.spinner_item);
        spRole.setAdapter(roleAdapter);

        // The default is the last role, which is index 0 when only the placeholder exists. With
        // more roles, the cashier's role uid is searched and the last matching index wins. For
        // example, roles [无, A, B] with the cashier on A select 1, and no match keeps 2.
        int roleSelection = roles.size() - 1;
        if (roles.size() > 1) {
            if (cashier != null && cashier.getCashierExt() != null) {
                Long roleUid = cashier.getCashierExt().getEmployeeRoleUid();
                if (roleUid != null) {
                    for (int i = 0; i < roles.size(); i++) {
                        SdkEmployeeRole role = roles.get(i);
                        if (role.getUid() == roleUid) {
                            roleSelection = i;
                        }
                    }
                }
            }
        }
        spRole.setSelection(roleSelection, false);
        spRole.setOnItemSelectedListener(new RoleSelectedListener(this));
    }

    /**
     * Fills the form from cashier and does nothing when cashier is null. The job number is locked
     * for an existing cashier. Totals come from AppConfig when the account has an entry; otherwise
     * the field defaults stay. Counts display as selected/total, for example 3/31.
     */
    final void showCashierInfo() {
        if (cashier != null) {
            etCode.setEnabled(false);
            etCode.setText(cashier.getJobNumber());
            etName.setText(cashier.getName());
            etPhone.setText(cashier.getTel());
            etPassword.setText(cashier.getPassword());
            cbEnable.setChecked(cashier.getEnable() == 1);

            int selectedClientMenuCount = (cashier != null) ? cashier.getSelectedClientMenuNum() : 0;
            int selectedWebMenuCount = (cashier != null) ? cashier.getSelectedWebSiteMenuNum() : 0;

            // The client total is the number of top-level client menus for the account.
            if (AppConfig.clientMenusByAccount.containsKey(userAuth.getAccount())) {
                authCount = AppConfig.clientMenusByAccount.get(userAuth.getAccount()).size();
            }

            if (AppConfig.webSiteMenusByAccount.containsKey(userAuth.getAccount())) {
                // The web total counts sub-menus, not top-level menus. For example, two menus with
                // 3 and 4 sub-menus give 7; a menu without sub-menus adds 0.
                webAuthCount = 0;
                List<SdkWebSiteMenu> webListMenu = AppConfig.webSiteMenusByAccount.get(userAuth.getAccount());
                for (SdkWebSiteMenu sdkWebSiteMenu : webListMenu) {
                    if (sdkWebSiteMenu.getSubWebsiteMenus() != null) {
                        webAuthCount += sdkWebSiteMenu.getSubWebsiteMenus().size();
                    }
                }
            }
            tvAuths.setText(String.format("%s/%s", String.valueOf(selectedClientMenuCount), String.valueOf(authCount)));
            tvWebAuths.setText(String.format("%s/%s", String.valueOf(selectedWebMenuCount), String.valueOf(webAuthCount)));

            // Rebuilding the spinner here reapplies the selection from the cashier's role uid.
            initRoleSpinner();
            //职位最低折扣
            if (cashier.isShowLowestDiscount()) {
                llLowestDiscount.setVisibility(View.VISIBLE);
                if (cashier.getCashierExt().getLowestDiscount() != null) {
                    etLowestDiscount.setText(Integer.toString(cashier.getCashierExt().getLowestDiscount()));
                } else {
                    etLowestDiscount.setText("");
                }
            } else {
                llLowestDiscount.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Code and name are required after removing spaces. The password is required, but spaces count
     * as content. Only on success is the form copied into cashier.
     */
    private boolean validateInput() {
        boolean result = false;


        if (etCode.getText().toString().replace(" ", "").equals("")) {
            Toast.makeText(this, "收银员编号必填", Toast.LENGTH_SHORT).show();
        } else if (etName.getText().toString().replace(" ", "").equals("")) {
            Toast.makeText(this, "收银员姓名必填", Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().equals("")) {
            Toast.makeText(this, " 密码必填", Toast.LENGTH_SHORT).show();
        } else {
            // The form is copied into the cashier object itself, so cashier and its cashierExt
            // must exist when this runs.
            cashier.setJobNumber(etCode.getText().toString());
            cashier.setName(etName.getText().toString());
            cashier.setTel(etPhone.getText().toString());
            cashier.setPassword(etPassword.getText().toString());

            // The checkbox maps to enable 1 or 0, matching the == 1 test in showCashierInfo.
            if (cbEnable.isChecked()) {
                cashier.setEnable(1);
            } else {
                cashier.setEnable(0);
            }

            // The discount is cleared first, so a hidden row or an empty field saves null;
            // otherwise the digits are parsed, so "85" stores 85.
            cashier.getCashierExt().setLowestDiscount(null);
            if (cashier.isShowLowestDiscount()) {
                if (!etLowestDiscount.getText().toString().equals("")) {
                    cashier.getCashierExt().setLowestDiscount(Integer.parseInt(etLowestDiscount.getText().toString()));
                }
            }

            result = true;
        }

        return result;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cashier_edit);
        // Both extras are read as Serializable; the cashier extra may be absent.
        userAuth = (ShopUserAuthAndCompany) getIntent().getSerializableExtra("shopUserAuthAndCompany");
        cashier = (SdkCashierNew) getIntent().getSerializableExtra("sdkCashier");
        roles = new ArrayList<SdkEmployeeRole>();
        roles.add(new SdkEmployeeRole(-1L, -1L, "无", 1));

        presenter = new CashierEditPresenter(handler);
    }

    @Override
    protected void initViews() {
        btnReturn = (Button) findViewById(R.id.return_btn);
        btnDelete = (Button) findViewById(R.id.delete_btn);
        btnSave = (Button) findViewById(R.id.save_btn);
        etCode = (EditText) findViewById(R.id.et_code);
        etName = (EditText) findViewById(R.id.et_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPhone = (EditText) findViewById(R.id.et_phone);
        llAuth = (LinearLayout) findViewById(R.id.ll_auth);
        llWebAuth = (LinearLayout) findViewById(R.id.ll_web_auth);
        spRole = (Spinner) findViewById(R.id.sp_role);
        cbEnable = (CheckBox) findViewById(R.id.cb_enable);
        tvAuths = (TextView) findViewById(R.id.tv_auths);
        tvWebAuths = (TextView) findViewById(R.id.tv_webauths);
        llLowestDiscount = (LinearLayout) findViewById(R.id.lowest_discount_ll);
        etLowestDiscount = (EditText) findViewById(R.id.et_lowest_discount);
        // validateInput parses this field with Integer.parseInt, so its contents must stay a plain
        // integer.
        InputFilter[] filters = {new NumberRangeInputFilter("0", "100")};
        etLowestDiscount.setFilters(filters);
    }

    @Override
    protected void initListeners() {
        // With no cashier, the delete button is hidden but keeps its space (INVISIBLE), while the
        // discount row is removed from the layout (GONE).
        if (cashier == null) {
            btnDelete.setVisibility(View.INVISIBLE);
            llLowestDiscount.setVisibility(View.GONE);
        }

        btnReturn.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        llWebAuth.setOnClickListener(this);

        // Filled now so the spinner already offers the placeholder role before CashierLoadTask
        // runs.
        initRoleSpinner();
        // CashierLoadTask runs on the handler 100 ms after setup.
        handler.postDelayed(new CashierLoadTask(this), 100);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are handled; any other result code leaves the form and cashier
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 3368 is the client-menu picker opened from ll_auth. Its selection replaces
                    // the cashier's client menus, and the label is refreshed against authCount.
                    case 3368:
                        List<String> selectedAuths = (List<String>) data.getSerializableExtra("selectedAuths");
                        if (cashier != null) {
                            cashier.setSelectedClientMenus(selectedAuths);
                            tvAuths.setText(String.format("%s/%s", String.valueOf(cashier.getSelectedClientMenuNum()), String.valueOf(authCount)));

                            //职务最低折扣
                            if (cashier.isShowLowestDiscount()) {
                                llLowestDiscount.setVisibility(View.VISIBLE);
                                if (cashier.getCashierExt().getLowestDiscount() != null) {
                                    etLowestDiscount.setText(Integer.toString(cashier.getCashierExt().getLowestDiscount()));
                                } else {
                                    etLowestDiscount.setText("");
                                }
                            } else {
                                llLowestDiscount.setVisibility(View.GONE);
                            }
                        }

                        break;
                    // 3369 is the web-menu picker opened from ll_web_auth. Both pickers return
                    // their choice under the same selectedAuths key.
                    case 3369:
                        List<String> selectedWebAuths = (List<String>) data.getSerializableExtra("selectedAuths");
                        if (cashier != null) {
                            cashier.setSelectedWebMenus(selectedWebAuths);
                            tvWebAuths.setText(String.format("%s/%s", String.valueOf(cashier.getSelectedWebSiteMenuNum()), String.valueOf(webAuthCount)));
                        }

                        break;

                    // 101010 is the request code that showConfirmDialog uses, so a confirmed
                    // delete arrives here, and the presenter deletes the cashier by its id.
                    case 101010:
                        presenter.deleteCashier(userAuth, cashier.getId());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                // Returning finishes the screen without saving.
                finishWithCode(0);
                break;
            case R.id.delete_btn:
                // Only the confirm screen opens here; the delete itself runs in onActivityResult.
                showConfirmDialog(currentActivity, "确认要删除该收银员资料吗？");
                break;
            case R.id.ll_auth:
                // Builds one AuthItem per client menu of the account from its name and values; an
                // account absent from AppConfig yields an empty list. A new cashier starts from an
                // empty selection.
                List<AuthItem> allAuthItems = new ArrayList<AuthItem>();
                List<String> selectedAuths;

                if (cashier != null) {
                    selectedAuths = cashier.getSelectedClientMenus();
                } else {
                    selectedAuths = new ArrayList<String>();
                }

                if (AppConfig.clientMenusByAccount.containsKey(userAuth.getAccount())) {
                    for (SdkClientMenu sdkClientMenu : AppConfig.clientMenusByAccount.get(userAuth.getAccount())) {
                        AuthItem authItem = new AuthItem(sdkClientMenu.getMenuName(), sdkClientMenu.getMenuValues());
                        allAuthItems.add(authItem);
                    }
                }

                Intent intent = new Intent(this, ActivitySetAuth.class);
                // Lists travel as Serializable extras, so the runtime list objects must be
                // serializable.
                intent.putExtra("allAuthItems", (Serializable) allAuthItems);
                intent.putExtra("selectedAuths", (Serializable) selectedAuths);
                startActivityForResult(intent, 3368);
                break;
            case R.id.ll_web_auth:
                List<SdkWebSiteMenu> allWebSiteMenus = new ArrayList<SdkWebSiteMenu>();
                List<String> selectedWebAuth;

                if (cashier != null) {
                    selectedWebAuth = cashier.getSelectedWebSiteMenus();
                } else {
                    selectedWebAuth = new ArrayList<String>();
                }

                // The web picker gets the account's menus with their sub-menus, or an empty list
                // when the account has no entry.
                if (AppConfig.webSiteMenusByAccount.containsKey(userAuth.getAccount())) {
                    allWebSiteMenus = AppConfig.webSiteMenusByAccount.get(userAuth.getAccount());
                }

                intent = new Intent(this, ActivityWebMenuSelector.class);
                intent.putExtra("allWebSiteMenus", (Serializable) allWebSiteMenus);
                intent.putExtra("selectedAuths", (Serializable) selectedWebAuth);
                startActivityForResult(intent, 3369);

                break;
            case R.id.save_btn:
                // Nothing is sent when validation fails, because validateInput has already shown a
                // toast.
                if (validateInput()) {
                    presenter.saveCashier(userAuth, cashier);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the return button, and the event is still passed to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
