package cn.valririo.www.cashierhttp;

import android.os.Handler;

import com.google.gson.Gson;

public class CategoryReportLoader {
    Handler handler;

    final Gson gson = new Gson();

    public CategoryReportLoader(Handler handler) {
        this.handler = handler;
    }
}
