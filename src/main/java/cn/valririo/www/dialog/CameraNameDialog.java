/*
 * Shows a dialog with a name field and commit and cancel buttons in the custom dialog style.
 * Cancel dismisses the dialog itself, but the commit button gets no listener here. The caller
 * reads the input through getNameInput and wires getCommitButton after the dialog is shown.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.www.valririo_seller_mobile_android.R;

public class CameraNameDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private static CameraNameDialog instance;

    private EditText nameInput;

    private Button commitButton;

    private Button cancelButton;

    /**
     * Builds a new dialog on each call and stores it in the static field, replacing any earlier
     * one.
     */
    synchronized public static CameraNameDialog create(Context context) {
        instance = new CameraNameDialog(context);
        return instance;
    }

    public CameraNameDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        // A back press can close this dialog.
        setCancelable(true);
    }

    /**
     * Null until onCreate runs, which Dialog does when the dialog is first shown or created.
     */
    public EditText getNameInput() {
        return nameInput;
    }

    public View getCommitButton() {
        return commitButton;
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

        setContentView(R.layout.activity_dialog_modify_camera_name);

        nameInput = findViewById(R.id.name_input_et);
        commitButton = findViewById(R.id.commit_btn);
        cancelButton = findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(this);

        // Focuses the name field so that typing starts there.
        nameInput.requestFocus();
    }
}
