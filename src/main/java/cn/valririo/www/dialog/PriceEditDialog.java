/*
 * Asks for a price in a dialog whose cancel button dismisses it. The commit button is left for the
 * caller to wire through getCommitButton, reading the value from getPriceInput. Both getters
 * return null until the dialog is first shown.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.www.valririo_seller_mobile_android.R;

public class PriceEditDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private static PriceEditDialog instance;

    private EditText priceInput;

    private Button commitButton;

    private Button cancelButton;

    /**
     * Each call makes a new dialog and stores it in the static field.
     */
    synchronized public static PriceEditDialog create(Context context) {
        instance = new PriceEditDialog(context);
        return instance;
    }

    public PriceEditDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        // A back press can close this dialog as well as the cancel button.
        setCancelable(true);
    }

    public EditText getPriceInput() {
        return priceInput;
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

        setContentView(R.layout.dialog_modify_price);

        priceInput = findViewById(R.id.price_input_et);
        commitButton = findViewById(R.id.commit_btn);
        cancelButton = findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(this);

        // Puts focus on the price field when the view is built.
        priceInput.requestFocus();
    }
}
