/*
 * Reacts to code 1 by logging, showing a short toast and finishing the activity; any other code is
 * ignored.
 */
package cn.valririo.www.activity.cctv;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class DisconnectHandler extends Handler {
    final ActivityCctvNew activity;

    DisconnectHandler(ActivityCctvNew activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 1) {
            Log.d("tag", "断线了");
            Toast.makeText(this.activity.getApplicationContext(), "断线", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }

    }
}
