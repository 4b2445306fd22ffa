package cn.valririo.www.activity.login;

import android.os.Message;
import android.widget.Toast;

/**
 * The welcome screen's messages, but a rejected login stays on the login screen, and a good one is
 * saved before the screen closes.
 */
class LoginHandler extends LoginMessageHandler {

    LoginHandler(ActivityLogin activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 31241:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            case 1250:
                super.handleMessage(msg);
                ((ActivityLogin) activity).saveAccount();
                activity.finishWithCode(0);
                return;
            default:
                super.handleMessage(msg);
        }
    }
}
