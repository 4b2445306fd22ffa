/*
 * Checks what application start leaves behind under Robolectric: the API base, the crash handler
 * as default uncaught handler, the database at version 11 with its tables, and a set-up image
 * loader. The second test calls the crash handler's private handleException by reflection, so no
 * real uncaught exception is thrown, and reads the one file it writes.
 */
package cn.valririo.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.database.DatabaseHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerAppTest {

    @Test
    public void startSetsPathsOptionsCrashHandlerDatabaseAndImageLoader() {
        assertTrue(PathConfig.crashLogDir.endsWith("/"));
        assertEquals("http://127.0.0.1:8686/", ApiUrls.apiUrlBase);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(11, DatabaseHelper.getDatabase().getVersion());
        for (String table : new String[]{"sync", "socketorder", "socketorderitem", "login_users", "stock_flow", "stock_order"}) {
            assertTrue(table, DatabaseHelper.tableExists(table));
        }
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(AppConfig.imageOptions);
    }

    @Test
    public void crashIsWrittenToTheCrashFolder() throws Exception {
        // Marks external storage as mounted before the handler runs, since the checks below read
        // the file it writes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);

        // The handler must report the throwable as handled.
        assertEquals(true, handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom")));

        File[] files = new File(PathConfig.crashLogDir).listFiles();
        // Only this crash's file may be in the folder: named crash-..., holding the exception text
        // and the app's versionName.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("crash-"));
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text.contains("IllegalStateException: boom"));
        assertTrue(text.contains("versionName=1.0"));
    }
}
