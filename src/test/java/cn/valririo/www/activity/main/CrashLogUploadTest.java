/*
 * Robolectric tests of LogUploader sending the files in the crash log folder to StandIn under
 * lanshan01. Each test points the standin.uploads property at a new temporary folder before
 * StandIn starts, so stored uploads can be read back from it, and clears the property afterwards.
 * crash() writes a real log by calling CrashHandler's private handleException reflectively. The
 * tests then check that accepted files are deleted and that a refused one is kept.
 */
package cn.valririo.www.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.valririo.www.StandIn;
import cn.valririo.www.app.CrashHandler;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.logupload.LogUploader;
import cn.valririo.www.mo.Account;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 6: crash logs go up from the folder the crash handler writes, and are deleted once accepted. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogUploadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File uploads;

    @Before
    public void logIn() throws Exception {
        uploads = tmp.newFolder();
        // Set before StandIn.start() so that this test's uploads land in its own folder.
        System.setProperty("standin.uploads", uploads.getPath());
        StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
    }

    @After
    public void forgetUploads() {
        System.clearProperty("standin.uploads");
    }

    private static File crash() throws Exception {
        // External storage is marked mounted before the handler runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom"));
        // Returns the first file in the crash folder, taken to be the log just written.
        return new File(PathConfig.crashLogDir).listFiles()[0];
    }

    @Test
    public void crashLogsAreUploadedAndDeletedOnceAccepted() throws Exception {
        File crash = crash();
        // A second file, not written by the handler, shows that other files in the folder are sent
        // too.
        File old = new File(PathConfig.crashLogDir, "crash-old.log");
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        LogUploader.uploadLogs(ManagerApp.getAppContext());
        StandIn.waitFor(() -> !crash.exists() && !old.exists());

        // The crash log keeps its name on the server, while crash-old.log is stored as
        // crash-old.txt.
        File stored = new File(uploads, "lanshan01/" + crash.getName());
        assertTrue(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: boom"));
        assertEquals("old", new String(Files.readAllBytes(new File(uploads, "lanshan01/crash-old.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aRefusedLogIsKept() throws Exception {
        File crash = crash();
        // A different password makes the server refuse each upload.
        AppConfig.loginAccount = new Account("lanshan01", "changed-elsewhere");

        LogUploader.uploadLogs(ManagerApp.getAppContext());
        // Three tries, one second apart.
        Thread.sleep(3500);

        assertTrue(crash.exists());
        // File.list returns null when the path is not a directory, so nothing was stored for
        // lanshan01.
        assertEquals(null, new File(uploads, "lanshan01").list());
    }
}
