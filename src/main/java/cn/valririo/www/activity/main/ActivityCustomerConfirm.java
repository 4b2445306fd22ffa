/*
 * Confirmation screen that shows a message and two buttons whose labels can come from the
 * launching intent, and returns RESULT_OK for confirm or RESULT_CANCELED for cancel before
 * finishing.
 */
package cn.valririo.www.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivityCustomerConfirm extends BaseActivity implements View.OnClickListener{
	private Button commitBtn;
	private Button cancelBtn;
	private TextView messageTv;
	private String message;
	private String affirmString,cancleString;
	@Override
	protected void initContentView() {
		setContentView(R.layout.customer_confirm_dialog);
		// The extras msg, affirmString and cancleString are read once here, and all three are
		// optional.
		message = getIntent().getStringExtra("msg");
		affirmString = getIntent().getStringExtra("affirmString");
		cancleString = getIntent().getStringExtra("cancleString");
	}

	@Override
	protected void initViews() {
		commitBtn = (Button)findViewById(R.id.commit_btn);
		cancelBtn = (Button)findViewById(R.id.cancel_btn);
		messageTv = (TextView)findViewById(R.id.info_tv);
	}

	@Override
	protected void initListeners() {
		commitBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// A missing message keeps the layout's text; a null or empty label keeps the layout's
		// button text.
		if (message!=null){
			messageTv.setText(message);
		}
		if (affirmString!=null&&!affirmString.equals("")){
			commitBtn.setText(affirmString);
		}
		if (cancleString!=null&&!cancleString.equals("")){
			cancelBtn.setText(cancleString);
		}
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
		switch (v.getId()) {
		case R.id.commit_btn:
			// Callers tell the choice apart only by the result code; no data intent is returned.
			setResult(RESULT_OK);
			finishWithCode(0);
			break;
		case R.id.cancel_btn:
			setResult(RESULT_CANCELED);
			finishWithCode(0);
			break;
		default:
			break;
		}
	}
}
