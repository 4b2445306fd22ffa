package cn.valririo.www.cashierhttp;

import android.os.Handler;

import com.google.gson.Gson;

public class PayTask2 {
    Handler handler;

    final Gson gson = new Gson();

    public PayTask2(Handler handler) {
        this.handler = handler;
    }
}
