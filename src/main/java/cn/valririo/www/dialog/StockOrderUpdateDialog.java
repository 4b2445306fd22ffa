/*
 * Holds the views for editing one stock order: product and unit labels, a quantity field, supplier
 * and unit spinners, a delete icon, and commit and cancel buttons. The dialog attaches no
 * listeners and fills in no data. Once it is shown, the caller sets spinner adapters, texts and
 * every click handler through the getters. It is not cancelable, so closing depends on the
 * caller's handlers.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.valririo.www.valririo_seller_mobile_android.R;

public class StockOrderUpdateDialog extends Dialog {
    private Context context;

    private static StockOrderUpdateDialog instance;

    private Button commitButton;

    private Button cancelButton;

    private ImageView deleteIcon;

    private TextView productNameView;

    private TextView productUnitNameView;

    private EditText qtyInput;

    private Spinner supplierSpinner;

    private Spinner productUnitSpinner;

    // instance is never assigned, so a new dialog is returned on every call
    synchronized public static StockOrderUpdateDialog create(Context context) {
        return instance == null ? new StockOrderUpdateDialog(context) : instance;
    }

    /**
     * Uses the custom dialog style and turns off cancelling with the back key.
     */
    public StockOrderUpdateDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        setCancelable(false);
    }

    /**
     * Every getter here returns null before onCreate has run.
     */
    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getCommitButton() {
        return commitButton;
    }

    public ImageView getDeleteIcon() {
        return deleteIcon;
    }

    public TextView getProductNameView() {
        return productNameView;
    }

    public TextView getProductUnitNameView() {
        return productUnitNameView;
    }

    public EditText getQtyInput() {
        return qtyInput;
    }

    public Spinner getSupplierSpinner() {
        return supplierSpinner;
    }

    public Spinner getProductUnitSpinner() {
        return productUnitSpinner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_stock_order_update);

        // Views are looked up once here, and the getters expose these same objects to the caller.
        commitButton = findViewById(R.id.commit_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        deleteIcon = findViewById(R.id.del_iv);

        productNameView = findViewById(R.id.product_name_tv);
        productUnitNameView = findViewById(R.id.product_unit_name_tv);
        qtyInput = findViewById(R.id.stock_order_qty_et);
        supplierSpinner = findViewById(R.id.supplier_select_sp);
        productUnitSpinner = findViewById(R.id.product_unit_sp);
    }
}
