package cn.valririo.www.cashierhttp;

import android.os.Handler;

import com.google.gson.Gson;

public class PrefetchTask {
    Handler handler;

    final Gson gson = new Gson();

    public PrefetchTask(Handler handler) {
        this.handler = handler;
    }
}
