package cn.valririo.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.valririo.www.database.SocketOrderTable;

import java.util.List;

/**
 * 后台服务: receives the shop's online orders from the server at ApiUrls.socketDomain, keeps them
 * unread for the account worked with and tells the screens with the "cn.valririo.www.socketOrder"
 * broadcast.
 */
public class SystemService extends Service {

    private OrderFeedThread feedThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (feedThread == null) {
            feedThread = new OrderFeedThread(this);
            feedThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (feedThread != null) {
            feedThread.interrupt();
            feedThread = null;
        }
        super.onDestroy();
    }

    /** Runs on the feed thread with the orders just received. */
    void receive(List<SdkSocketOrder> orders) {
        SocketOrderTable.getInstance().insertAll(orders);
        sendBroadcast(new Intent("cn.valririo.www.socketOrder"));
    }
}
