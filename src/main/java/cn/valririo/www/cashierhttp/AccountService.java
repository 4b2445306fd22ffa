package cn.valririo.www.cashierhttp;

import android.os.Handler;

import com.google.gson.Gson;

public class AccountService {
    Handler handler;

    final Gson gson = new Gson();

    public AccountService(Handler handler) {
        this.handler = handler;
    }
}
