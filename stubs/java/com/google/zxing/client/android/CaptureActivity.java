// Stand-in for the app's customised barcode scanner, which is on no package registry and needs a camera: the code is typed in.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns what the scanner returns: 98765 with the "code" typed in, 98767 for a manual product
 * search, 98768 for the pending stock-in list. Back cancels.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
    private EditText codeEt;
    private Button scanBtn;
    private Button searchBtn;
    private Button listBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeEt = new EditText(this);
        codeEt.setHint("条码");
        scanBtn = button("确定");
        searchBtn = button("手动搜索");
        listBtn = button("入库列表");
        layout.addView(codeEt);
        layout.addView(scanBtn);
        layout.addView(searchBtn);
        layout.addView(listBtn);
        setContentView(layout);
    }

    private Button button(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == scanBtn) {
            String code = codeEt.getText().toString().trim();
            if (code.isEmpty()) {
                return;
            }
            setResult(98765, new Intent().putExtra("code", code));
        } else if (v == searchBtn) {
            setResult(98767);
        } else {
            setResult(98768);
        }
        finish();
    }
}
