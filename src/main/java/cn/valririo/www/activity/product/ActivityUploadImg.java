/*
 * Shows a three-button chooser screen. initContentView sets the layout, initViews finds the
 * buttons in it, and initListeners sends their clicks to onClick, which sets the result code for
 * the picked source and closes the screen. initListeners needs initViews to have run first,
 * because it uses the buttons that initViews assigns.
 */
package cn.valririo.www.activity.product;

import android.view.View;
import android.widget.Button;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * Asks where the product photo comes from: result 1111 for the camera, 5555 for the gallery.
 * Cancel and Back return no choice.
 */
public class ActivityUploadImg extends BaseActivity implements View.OnClickListener {
    private Button cameraBtn;
    private Button galleryBtn;
    private Button cancelBtn;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_upload_img);
    }

    @Override
    protected void initViews() {
        cameraBtn = (Button) findViewById(R.id.camera_btn);
        galleryBtn = (Button) findViewById(R.id.gallery_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
    }

    @Override
    protected void initListeners() {
        cameraBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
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
    public void onClick(View view) {
        // The cancel button falls through to the default branch, so no result code is set for it.
        switch (view.getId()) {
            case R.id.camera_btn:
                setResult(1111);
                break;
            case R.id.gallery_btn:
                setResult(5555);
                break;
            default:
                break;
        }
        // This runs for every button, so each click closes the screen after any result code has
        // been set.
        finishWithCode(0);
    }
}
