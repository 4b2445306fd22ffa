/*
 * Lists cameras in a dialog that reuses the store-selection layout, with the title set to a
 * Chinese prompt for picking a camera. A CameraListAdapter built from the context fills the list.
 * The caller handles row taps through getCameraList after the dialog is shown, and cancel
 * dismisses it.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.activity.cctv.CameraListAdapter;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class CameraSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private static CameraSelectDialog instance;

    private TextView titleView;

    private ListView cameraList;

    private Button cancelButton;

    synchronized public static CameraSelectDialog create(Context context) {
        instance = new CameraSelectDialog(context);
        return instance;
    }

    public CameraSelectDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        // Not cancelable, so the cancel button is the only built-in way to close it.
        setCancelable(false);
    }

    /**
     * Null before the dialog is first shown, because the list is looked up in onCreate.
     */
    public ListView getCameraList() {
        return cameraList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_store);

        cameraList = findViewById(R.id.stores_lv);
        titleView = findViewById(R.id.title_tv);
        cancelButton = findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(this);

        // A new adapter is made in onCreate, which runs once for each dialog instance.
        cameraList.setAdapter(new CameraListAdapter(context));
        titleView.setText("选择相机");
    }
}
