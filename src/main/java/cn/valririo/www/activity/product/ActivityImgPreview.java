/*
 * Shows the picture stored in the shared temp JPEG and lets the user either upload it for a
 * barcode or go back and take or choose another. The "from" extra picks the branch: 55555, which
 * is also the default when the extra is absent, is the camera path; any other value is the gallery
 * path. Retry returns 33333 and back returns 22222, each with "from" echoed so the caller can
 * restart the same source.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.util.FileUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivityImgPreview extends BaseActivity implements View.OnClickListener {
    private Button retryBtn;
    private Button uploadBtn;
    private String barcode;
    private Uri imageUri;
    private String imagePath;
    private ImageView imageView;
    private Bitmap bitmap;
    private Handler handler;
    int fromCode = -1;
    private CategoryReportLoader imageUploader;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_img_preview);
        barcode = getIntent().getStringExtra("barcode");
        imageUri = getIntent().getParcelableExtra("imageUri");
        // A caller that passes no "from" extra gets 55555 and is treated as the camera case.
        fromCode = getIntent().getIntExtra("from", 55555);

        // init comes before the loader so the loader is built with the handler instead of null.
        init();
        imageUploader = new CategoryReportLoader(handler);
    }

    @Override
    protected void initViews() {
        imageView = (ImageView) findViewById(R.id.img);

        retryBtn = (Button) findViewById(R.id.retry_btn);
        uploadBtn = (Button) findViewById(R.id.upload_btn);
    }

    @Override
    protected void initListeners() {
        // The retry button's label depends on the source: one text for the camera case, another
        // for the gallery case.
        if (fromCode == 55555) {
            retryBtn.setText("重拍");
        } else {
            retryBtn.setText("重选");
        }
        retryBtn.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);

        // Both branches decode this same file. On the gallery branch imageUri is only checked for
        // null and is never read itself; the caller has already copied the chosen image into this
        // path.
        imagePath = PathConfig.tempDir + "/.temp.jpg";
        if (fromCode == 55555) {
            bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
        } else {
            if (imageUri != null) {
                bitmap = BitmapFactory.decodeByteArray(FileUtil.readBytes(imagePath), 0, FileUtil.readBytes(imagePath).length);
                imageView.setImageBitmap(bitmap);
            }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                Intent intent = new Intent();
                intent.putExtra("from", fromCode);
                // 33333 is the caller's REPICTURE code, and the caller reads "from" from this
                // intent to reopen either the camera or the gallery.
                setResult(33333, intent);
                finishWithCode(0);
                break;

            case R.id.upload_btn:
                // Uploads the temp file with the barcode from the intent, through the loader that
                // was built with this screen's handler.
                imageUploader.upload(barcode, imagePath, true);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("from", fromCode);
                setResult(22222, intent);
                finishWithCode(0);
                // Returning true consumes the key, so super.onKeyDown does not also handle back.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        handler = new ImgPreviewHandler(this, currentActivity);
    }
}
