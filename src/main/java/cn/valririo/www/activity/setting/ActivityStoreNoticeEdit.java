/*
 * Screen for creating a store notice, or viewing an existing one passed in the "notice" extra. The
 * setup hooks split the work: initContentView reads the extra and builds a StoreNoticeRequest
 * around a StoreNoticeEditHandler, and initViews binds the widgets. initListeners then reads
 * notice, selectedAccounts and those views, so it depends on the first two having run. Target
 * accounts come from the logged-in account when the user has fewer than two shop entries, or else
 * from ActivityMulStoreSelector through onActivityResult. Save validates the form and sends a new
 * notice with its accounts through the request, whose messages the handler turns into loading UI
 * and the final result.
 */
package cn.valririo.www.activity.setting;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.StoreNoticeRequest;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门店通知编辑
 */
public class ActivityStoreNoticeEdit extends BaseActivity implements View.OnClickListener {

    private Button returnButton;
    private Button saveButton;
    private Button deleteButton;
    private TextView storeTextView;
    /**
     * Package-private so StoreNoticeDateListener can write the picked date into it as zero-padded
     * year-month-day text. Save and the date picker both read that text back.
     */
    TextView deadlineTextView;
    private EditText titleEditText;
    private EditText contentEditText;
    private LinearLayout buttonContainer;
    private LinearLayout storeLayout;
    private View storeLineView;

    private StoreNoticeRequest noticeRequest;
    private StoreNotice notice;
    /**
     * Accounts the new notice is sent to. The list starts empty, gets the login account when there
     * is only one shop entry, and is replaced by whatever list the store selector returns.
     */
    private List<String> selectedAccounts;

    /**
     * Created as a field initializer, so it already exists when initContentView hands it to
     * StoreNoticeRequest.
     */
    private Handler handler = new StoreNoticeEditHandler(this);

    @Override
    protected void initContentView(){
        setContentView(R.layout.activity_store_notice_edit);

        // Null means a new notice. A non-null value switches initListeners and onClick to
        // read-only viewing of that notice.
        notice = (StoreNotice) getIntent().getSerializableExtra("notice");
        selectedAccounts = new ArrayList<>();
        noticeRequest = new StoreNoticeRequest(handler);
    }

    @Override
    protected void initViews(){
        returnButton = (Button) findViewById(R.id.return_btn);
        saveButton = (Button) findViewById(R.id.save_btn);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        storeTextView = (TextView) findViewById(R.id.store_tv);
        deadlineTextView = (TextView) findViewById(R.id.deadline_tv);
        titleEditText = (EditText) findViewById(R.id.title_et);
        contentEditText = (EditText) findViewById(R.id.content_et);
        buttonContainer = (LinearLayout) findViewById(R.id.btn_container_ll);
        storeLayout = (LinearLayout) findViewById(R.id.store_ll);
        storeLineView = findViewById(R.id.store_line_view);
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
    protected void initListeners(){
        returnButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        storeTextView.setOnClickListener(this);
        deadlineTextView.setOnClickListener(this);

        if(notice == null){
            //新增通知
            deleteButton.setVisibility(View.INVISIBLE);
        }else{
            //编辑通知
            deadlineTextView.setText(notice.getEndDatetimeShortString());
            titleEditText.setText(notice.getTitle());
            contentEditText.setText(notice.getMessage());
            //去掉按钮
            buttonContainer.setVisibility(View.GONE);
            // The store field shows only the number of assigned accounts, so three accounts
            // display as 3. A null or empty list leaves the field as it is.
            if(notice.getAssignToAccounts() != null && notice.getAssignToAccounts().size() > 0){
                storeTextView.setText(Integer.toString(notice.getAssignToAccounts().size()));
            }

            // Removing the key listeners stops keyboard input, so the fields of an existing notice
            // cannot be typed into.
            deadlineTextView.setKeyListener(null);
            titleEditText.setKeyListener(null);
            contentEditText.setKeyListener(null);
        }

        // With two or more shop entries the store row stays visible and the user must pick
        // accounts. Otherwise the notice goes only to the logged-in account, and the row and its
        // divider are hidden.
        if(AppConfig.shopUserAuthAndCompanys.size() >= 2){
        }else{
            selectedAccounts.add(AppConfig.loginAccount.getAccount());
            storeLayout.setVisibility(View.GONE);
            storeLineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == 2281){
            //选择门店
            if(resultCode == RESULT_OK){
                // Replaces the whole selection with the selector's result rather than merging it,
                // so accounts the user deselected drop out.
                selectedAccounts = data.getStringArrayListExtra("accounts");
                if(selectedAccounts != null && selectedAccounts.size() > 0){
                    storeTextView.setText(Integer.toString(selectedAccounts.size()));
                }else{
                    storeTextView.setText("");
                }
            }
        }else if(requestCode == 101010){
            //删除某个通知
            if(resultCode == RESULT_OK){
                // Deletes the notice this screen was opened with, using its uid.
                noticeRequest.deleteNotice(notice.getUid());
            }
        }
    }

    /**
     * Writes the chosen date into deadlineTextView in the format that save and the picker expect.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new StoreNoticeDateListener(this);

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.return_btn:
                //返回
                setResult(RESULT_CANCELED);
                finishWithCode(0);
                break;
            case R.id.store_tv:
                //门店选择
                Intent intent = new Intent(this, ActivityMulStoreSelector.class);
                // A new notice passes the current selection so it can be changed. An existing
                // notice passes its assigned accounts with readonly set to true.
                if(notice == null){
                    intent.putStringArrayListExtra("accounts", (ArrayList) selectedAccounts);
                }else{
                    intent.putStringArrayListExtra("accounts", (ArrayList) notice.getAssignToAccounts());
                    intent.putExtra("readonly", true);
                }
                startActivityForResult(intent, 2281);

                break;
            case R.id.deadline_tv:
                //选择日期
                Calendar calendar = Calendar.getInstance();
                // An empty deadline opens the picker at today. Otherwise the picker opens at the
                // date already shown, parsed by DateUtils.
                if(deadlineTextView.getText().toString().isEmpty()){
                    calendar.setTime(new Date());
                }else{
                    calendar.setTime(DateUtils.parseDate(deadlineTextView.getText().toString()));
                }

                // Calendar.MONTH is zero-based, which is what DatePickerDialog takes. The listener
                // adds one back when it formats the date.
                DatePickerDialog dlg = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dlg.setTitle("有效期至");
                dlg.show();

                break;
            // Checks run in order and stop at the first problem found: stores, then deadline,
            // title and content. Each problem shows its own toast.
            case R.id.save_btn:
                //保存
                if(selectedAccounts.size() < 1){
                    Toast.makeText(this, "请选择通知门店", Toast.LENGTH_SHORT).show();
                }else if(deadlineTextView.getText().toString().isEmpty()){
                    Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
                }else if(titleEditText.getText().toString().isEmpty()){
                    Toast.makeText(this, "请填写通知标题", Toast.LENGTH_SHORT).show();
                }else if(contentEditText.getText().toString().isEmpty()){
                    Toast.makeText(this, "请填写通知内容", Toast.LENGTH_SHORT).show();
                }else{
                    if(notice == null){
                        notice = new StoreNotice();
                        notice.setCreatedDatetime(DateUtils.now());
                        // The deadline is stored as the last second of the picked day, so a picked
                        // day D is stored as "D 23:59:59".
                        notice.setEndDatetime(String.format("%s 23:59:59", deadlineTextView.getText().toString()));
                        notice.setTitle(titleEditText.getText().toString());
                        notice.setMessage(contentEditText.getText().toString());
                        // The uid is the current time in milliseconds, taken from the Date
                        // returned by DateUtils.getCurrentDate().
                        notice.setUid(DateUtils.getCurrentDate().getTime());

                        // Progress comes back through the handler. Message 11005 finishes with
                        // RESULT_OK, which makes ActivityStoreNoticeList query again.
                        noticeRequest.addNotice(notice, selectedAccounts);
                    }
                }
                break;
            // Asks for confirmation before deleting. A RESULT_OK under request code 101010 in
            // onActivityResult then sends the delete request.
            case R.id.delete_btn:
                //删除
                showConfirmDialog(this, "确定要删除改通知？");
                break;
        }
    }

}
