package cn.valririo.www.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.KeyValueStore;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.log.ToastUtil;

import com.a.a.a.a.a.b;
import com.a.a.a.a.b.c;
import com.a.a.b.a.e;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;
import com.a.a.c.h;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * 应用.
 *
 */
public class ManagerApp extends Application {


    private static Context appContext;
    private static List<Activity> activities = new LinkedList<>();


    /**
     * 退出应用.
     */
    public static void exitApp() {
        finishAllAndExit();
        clearSessionState();
    }

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void clearSessionState() {
        AppConfig.cameraList = null;
        AppConfig.sessionStore = null;
        AppConfig.sessionToken = null;
        AppConfig.sessionUserId = null;
        AppConfig.sessionCashier = null;
    }

    public static void finishAllAndExit() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        System.exit(0);
    }

    private void loadOptions() {
        try {
            Properties properties = new Properties();
            properties.load(this.getClass().getClassLoader().getResourceAsStream("option.properities"));
            ApiUrls.apiUrlBase = (properties.getProperty("API_URL_BASE"));
            ApiUrls.apiUrl = (properties.getProperty("API_URL"));
            ApiUrls.socketDomain = (properties.getProperty("SOCKET_DOMAIN"));
            ApiUrls.storeApiUrl = (properties.getProperty("STORE_API_URL"));

            ToastUtil.debug = properties.getProperty("DEBUG_SWITCH").equals("1");
            AppConfig.dispatchEnabled = properties.getProperty("DISPATCH_SWITCH").equals("1");
        } catch (IOException e) {
            ToastUtil.logException(e);
        }
    }

    /**
     * 初始化ImageLoader.
     */
    private void initImageLoader() {
        //获取本应用的缓存目录
        File cacheDir = h.a(getApplicationContext(), "imageloader/Cache");
        //创建ImageLoader配置参数
        com.a.a.b.h config = new j(appContext)
                .a(640, 640)
                .a(3)
                .b(1)
                .a()
                .a(new com.a.a.a.b.a.c(2 * 1024 * 1024))
                .c(2 * 1024 * 1024)
                .d(50 * 1024 * 1024)
                .a(new c())
                .a(com.a.a.b.a.h.LIFO)
                .f(100)
                .a(new b(cacheDir))
                .a(d_2.t())
                .a(new com.a.a.b.d.a_2(appContext, 5000, 30000))
                .b()
                .c();

        g_2.a().a(config);
    }

    private void initDisplayOptions() {
        AppConfig.imageOptions = new f_2()
                .b(true)
                .c(true)
                .e(true)
                .a(e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(true)
                .a();
    }

    @Override
    public void onCreate() {
        appContext = this;

        // 设置目录路径
        PathConfig.init(appContext);

        // 读取设置
        loadOptions();

        // 崩溃处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // 偏好文件
        KeyValueStore.init(getApplicationContext());

        // 初始化数据库及其更新
        DatabaseHelper.open(getApplicationContext());
        DatabaseHelper.upgrade();

        // 初始化ImageLoader
        initImageLoader();

        // 初始化图片显示选项
        initDisplayOptions();

        ToastUtil.log("");

        super.onCreate();
    }

}
