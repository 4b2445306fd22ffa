/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * that was set before. On a crash it gathers the app version and the static fields of
 * android.os.Build into a map. It then appends the stack trace of the exception and of each cause
 * in turn, and logs the text. If external storage is mounted, it also writes the text to a
 * timestamped file under PathConfig.crashLogDir. Finally it pauses one second and ends the
 * process. init must run first, because the stored context is used for collecting info, for
 * PathConfig and for shutdown.
 */
package cn.valririo.www.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.valririo.www.config.PathConfig;
import cn.valririo.www.log.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责管理全局的异常事件.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eager singleton: it is created when the class loads, and the private constructor keeps it
     * the only instance.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * The handler that was default before init. It is used only when handleException returns
     * false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context; //一个程序的Context对象就是用于访问系统资源以及应用程序环境的句柄

    /**
     * 封装 CrashHandler 使用到的错误信息.
     */
    private Map<String, String> extraInfo = new HashMap<String, String>();

    /**
     * 错误发生的时间.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

    private CrashHandler() {
    }

    /**
     * 获取 CrashHandler 实例 ,单例模式.
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as unhandled, so uncaughtException passes it to the earlier
        // handler if one was saved.
        if (ex == null) {
            return false;
        }

        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashLog(ex);
        // Any non-null throwable is reported as handled. Exceptions inside saveCrashLog are caught
        // there and do not change this result.
        return true;
    }

    /**
     * 保存日志文件.
     */
    private String saveCrashLog(Throwable ex) {
        // Holds the returned file name, which is null when any step fails.
        String fileName = null;
        try {
            // 初始化目录路径
            PathConfig.init(context);

            // 将头信息写入字符流中
            StringBuffer buffer = new StringBuffer();
            // extraInfo is a field that is never cleared, so these header lines come from every
            // collection so far. Lines have the form key=value, in HashMap order.
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }

            StringWriter writer = new StringWriter();

            //循环将错误信息写入内建的字符数组中
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            // The top-level trace is printed first, then each cause's trace in turn down the cause
            // chain.
            for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pw);
            }
            pw.close();
            buffer.append(writer.toString());
            ToastUtil.log(buffer.toString());

            // 写到sd卡目录
            try {
                // The name has the form crash-<yyyy-MM-dd-HH:mm:ss>-<random double>.txt. The
                // random part keeps two crashes in the same second from sharing a name.
                fileName = "crash-" + dateFormat.format(new Date()) + "-" + Math.random() + ".txt";
                // If storage is not mounted, nothing is written, but the generated name is still
                // returned.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String dirPath = PathConfig.crashLogDir;
                    // 如果目录不存在，创建目录
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The directory and name are joined directly, so crashLogDir must end with a
                    // path separator.
                    FileOutputStream fos = new FileOutputStream(dirPath + fileName);
                    try {
                        // getBytes() encodes with the platform default charset.
                        fos.write(buffer.toString().getBytes());
                    } finally {
                        fos.close();
                    }
                }
                return fileName;
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured while writing file...", e);
                fileName = null;
            }
            return fileName;

        } catch (Exception e) {
            // A failure before the write, for example in PathConfig.init or while formatting the
            // trace, also yields null.
            fileName = null;
        }
        return fileName;
    }

    /**
     * 初始化.
     *
     * @param context
     */
    public void init(Context context) {
        // This context is later used by collectDeviceInfo, PathConfig.init and
        // MobclickAgent.onKillProcess.
        this.context = context;

        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 收集设备参数信息.
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            //PackageManager对象包含了全局的package管理机制的相关信息，Context.getPackageManager()能获取它的实例
            //PackageInfo包含所有在AndroidManifest.xml中定义的元素信息
            PackageManager pm = ctx.getPackageManager();
            // Only versionName and versionCode are read from the package info.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the four-letter text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        // field.get(null) reads static fields. Any field that throws, such as one whose value is
        // null when toString is called, is logged and skipped, and the loop continues.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                //取消Java语言访问检查
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 当UncaughtException发生时会转去由该方法处理.
     *
     * @param thread 线程
     * @param ex     当错误发生的时候
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //如果有自定义的异常处理方法就用自定义的
        if (!handleException(ex) && defaultHandler != null) {
            //否则交给系统处理方法处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // This branch runs when the crash was handled. It also runs when the throwable was
            // null and no earlier handler was saved.
            try {
                Thread.sleep(1_000);
            } catch (InterruptedException e) {
                ToastUtil.logException(e);
            }

            // 退出程序
            ManagerApp.exitApp();
            // ManagerApp.exitApp calls System.exit(0) through finishAllAndExit. These steps
            // therefore run only if that call returns, and they would exit with status 1.
            MobclickAgent.onKillProcess(context);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
