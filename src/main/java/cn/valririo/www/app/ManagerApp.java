/*
 * Sets up process-wide state when the application is created. This covers paths, options from
 * option.properties, the crash handler, the key-value store, the database, the image loader and
 * its display options. Options are copied into static fields of ApiUrls, ToastUtil and AppConfig.
 * A static list keeps activities that callers register; finishAllAndExit finishes them and then
 * exits. clearSessionState resets the session fields held in AppConfig. appContext is assigned
 * first in onCreate, because initImageLoader passes it to the loader configuration and to the
 * downloader.
 */
package cn.valririo.www.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.h.KeyValueStore;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.log.ToastUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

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


    /**
     * Set at the start of onCreate and null before then.
     */
    private static Context appContext;
    /**
     * Changed only through registerActivity and unregisterActivity. The list is a plain LinkedList
     * with no synchronization.
     */
    private static List<Activity> activities = new LinkedList<>();


    /**
     * 退出应用.
     */
    public static void exitApp() {
        // finishAllAndExit ends with System.exit(0), so clearSessionState runs only if that call
        // returns.
        finishAllAndExit();
        clearSessionState();
    }

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public static void unregisterActivity(Activity activity) {
        // remove drops only the first matching entry, so an activity registered twice still leaves
        // one copy.
        activities.remove(activity);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void clearSessionState() {
        // With sdkCctvs null, TicketListAdapter shows the arrow icon instead of the camera icon on
        // later binds.
        AppConfig.sdkCctvs = null;
        AppConfig.sessionStore = null;
        AppConfig.sessionToken = null;
        AppConfig.sessionUserId = null;
        AppConfig.sessionCashier = null;
    }

    public static void finishAllAndExit() {
        for (Activity activity : activities) {
            // Null entries and activities that are already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        System.exit(0);
    }

    private void loadOptions() {
        try {
            Properties properties = new Properties();
            // option.properties must be on the class path, because only IOException is caught
            // here.
            properties.load(this.getClass().getClassLoader().getResourceAsStream("option.properties"));
            // A key that is absent leaves the matching field null.
            ApiUrls.apiUrlBase = (properties.getProperty("API_URL_BASE"));
            ApiUrls.apiUrl = (properties.getProperty("API_URL"));
            ApiUrls.socketDomain = (properties.getProperty("SOCKET_DOMAIN"));
            ApiUrls.storeApiUrl = (properties.getProperty("STORE_API_URL"));

            // Both switch keys must be present, since equals is called on the looked-up value.
            // Only the exact text "1" turns a switch on; "0" or "true" turns it off.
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
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        //创建ImageLoader配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .memoryCacheExtraOptions(640, 640)
                .threadPoolSize(3)
                .threadPriority(1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(appContext, 5000, 30000))
                .writeDebugLogs()
                .build();

        // The configuration caps memory caching at 2 * 1024 * 1024 = 2,097,152 bytes and decodes
        // for memory at most 640 by 640 pixels. It runs 3 loader threads that take the newest
        // request first (LIFO). Downloads get 5000 ms to connect and 30000 ms to read.
        ImageLoader.getInstance().init(config);
    }

    private void initDisplayOptions() {
        // These options are kept in AppConfig.imageOptions rather than set as the loader default,
        // which stays createSimple(). RGB_565 uses 2 bytes per pixel, so a 640 by 640 bitmap takes
        // 819,200 bytes.
        AppConfig.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void onCreate() {
        appContext = this;

        // 设置目录路径
        PathConfig.init(appContext);

        // 读取设置
        loadOptions();

        // 崩溃处理
        CrashHandler.getInstance().init(this);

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
