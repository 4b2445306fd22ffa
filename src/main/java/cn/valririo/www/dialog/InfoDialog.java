/*
 * Shows a message with commit and cancel buttons, and neither button gets a listener here. The
 * caller wires both through the getters, including any dismiss, because the dialog is not
 * cancelable.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.valririo_seller_mobile_android.R;

public class InfoDialog extends Dialog {
    private Context context;

    private static InfoDialog instance;

    private TextView infoView;

    private Button commitButton;

    private Button cancelButton;

    synchronized public static InfoDialog create(Context context) {
        instance = new InfoDialog(context);
        return instance;
    }

    public InfoDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        setCancelable(false);
    }

    /**
     * Call this only after the dialog is shown. Before onCreate runs, infoView is null and this
     * throws.
     */
    public void setInfoText(String info) {
        infoView.setText(info);
    }

    /**
     * Both button getters return null until onCreate has run.
     */
    public View getCommitButton() {
        return commitButton;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_customer);

        infoView = findViewById(R.id.info_tv);
        commitButton = findViewById(R.id.commit_btn);
        cancelButton = findViewById(R.id.cancel_btn);
    }
}
