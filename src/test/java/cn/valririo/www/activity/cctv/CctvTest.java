/*
 * Robolectric tests drive the seller app from the home screen into the CCTV list, the live view
 * and recorded playback, then read back what StandInCameras recorded for each device id:
 * connection, pan-tilt commands, audio, playback file and offset. setUp starts StandIn and
 * tearDown clears camera state. home() waits for the home screen to load. next() pops the intent
 * the previous screen started and builds the activity it names, so screens are opened in the order
 * a user would reach them. Row helpers inflate fresh row views from adapters to read text or click
 * icons.
 */
package cn.valririo.www.activity.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.activity.ticket.ActivityTicketList;
import cn.valririo.www.dialog.CameraSelectDialog;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopData;
import standin.StandInServer;
import vstc2.nativecaller.StandInCameras;

/**
 * Issue 13: a store's cameras, the live view with its controls, and playback at a time. Frames are
 * RGB565 bitmaps, which only the native graphics can fill.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CctvTest {

    /**
     * Handle from StandIn.start(); only the ticket-to-playback test reads it, to look up the
     * ticket data behind a row.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Camera state is cleared after each test so that a connection, audio flag or playback file
     * left by one test cannot decide another test's assertions.
     */
    @After
    public void tearDown() {
        StandInCameras.reset();
    }

    /**
     * Builds the home screen and waits until the ticket count text is non-empty, so its data has
     * arrived before any button is clicked.
     */
    private static ActivityMain home() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TextView count = (TextView) main.findViewById(R.id.ticket_num_tv);
        StandIn.waitFor(() -> count.getText().length() > 0);
        return main;
    }

    /**
     * Takes the next queued started intent (getNextStartedActivity removes it, unlike
     * peekNextStartedActivity), asserts it targets type, and builds that activity with the same
     * intent so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the store_name text of a row view; both the camera list rows and the camera chooser
     * rows use that id for the camera's name.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.store_name)).getText().toString();
    }

    /** Today's tickets from the home screen's store info, with the camera icons shown. */
    private static ListView todaysTickets() {
        // The wait needs more than one row because callers use rows 0 and 1.
        ActivityMain main = home();
        main.findViewById(R.id.store_info_ll).performClick();
        ActivityTicketList tickets = next(main, ActivityTicketList.class);
        ListView list = (ListView) tickets.findViewById(R.id.listview);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /**
     * The row's date_money_tv text; the tests compare it with the playback screen's receipt time
     * and with the intent extra, and the server's ticket datetime equals it.
     */
    private static String ticketTime(ListView tickets, int row) {
        return ((TextView) row(tickets, row).findViewById(R.id.date_money_tv)).getText().toString();
    }

    /**
     * Inflates a new row view on each call (no convertView), so a click on it goes through the
     * listeners getView attaches rather than through a view on screen.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    /**
     * Opens playback directly with the two extras the ticket screen sends; the key
     * playBcakDatetime is used exactly as spelled.
     */
    private static ActivityPlayBack playBack(SdkCameraSetting camera, String datetime) {
        Intent intent = new Intent().putExtra("sdkCctv", camera).putExtra("playBcakDatetime", datetime);
        return Robolectric.buildActivity(ActivityPlayBack.class, intent).setup().get();
    }

    /**
     * The user argument is stored as the device name and the password as the device password.
     */
    private static SdkCameraSetting camera(String deviceId, String user, String password) {
        SdkCameraSetting camera = new SdkCameraSetting();
        camera.setDeviceId(deviceId);
        camera.setDeviceName(user);
        camera.setDevicePass(password);
        return camera;
    }

    /**
     * LocalDate.toString is ISO yyyy-MM-dd, so today("09:30:00") gives today's date, a space, then
     * 09:30:00.
     */
    private static String today(String hhmmss) {
        return LocalDate.now() + " " + hhmmss;
    }

    /**
     * Expected recording name: the day as yyyyMMdd, the time with its colons removed, then .h264;
     * for 08:15:00 that is the date digits followed by 081500.h264.
     */
    private static String file(LocalDate day, String hhmmss) {
        return day.format(DateTimeFormatter.BASIC_ISO_DATE) + hhmmss.replace(":", "") + ".h264";
    }

    /** The cameras of the store logged in, from the home screen's CCTV button. */
    private static ActivityCctvList cameras() {
        // Waits only for cameraAdapter to exist, not for a row count, since the first test asserts
        // the count itself.
        ActivityMain main = home();
        main.findViewById(R.id.cctv_btn).performClick();
        ActivityCctvList list = next(main, ActivityCctvList.class);
        StandIn.waitFor(() -> list.cameraAdapter != null);
        return list;
    }

    @Test
    public void aStoresCamerasAreListed() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityCctvList list = cameras();

        assertEquals(2, list.cameraAdapter.getCount());
        assertEquals("收银台", text(list.cameraAdapter.getView(0, null, list.cameraListView)));
        assertEquals("仓库", text(list.cameraAdapter.getView(1, null, list.cameraListView)));
    }

    @Test
    public void aCameraConnectsShowsFramesAndTakesPanTiltAndSound() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityCctvList list = cameras();
        // Clicking row 0 connects the camera before the live screen starts, so isOnline is already
        // true once the intent appears.
        list.cameraListView.performItemClick(null, 0, 0);
        StandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(StandInCameras.isOnline("LSCAM0101"));

        ActivityCctv live = next(list, ActivityCctv.class);
        // A frame counts as shown once the standard video view has a drawable; by then the status
        // text is hidden.
        StandIn.waitFor(() -> live.videoViewStandard.getDrawable() != null);
        assertEquals(View.VISIBLE, live.videoViewStandard.getVisibility());
        assertEquals(View.GONE, live.statusText.getVisibility());

        // One press of up yields two commands, which arrive asynchronously and so need the wait;
        // the two left_right presses add two more, and all four codes are checked in order.
        live.findViewById(R.id.up).performClick();
        StandIn.waitFor(() -> StandInCameras.ptzCommands("LSCAM0101").size() == 2);
        live.findViewById(R.id.left_right_tv).performClick();
        live.findViewById(R.id.left_right_tv).performClick();
        assertEquals(Arrays.asList(0, 1, 28, 29), StandInCameras.ptzCommands("LSCAM0101"));

        View sound = live.findViewById(R.id.tv_audiocontrol);
        // Audio starts off and each press of tv_audiocontrol flips it, checked over three presses.
        assertFalse(StandInCameras.isAudioOn("LSCAM0101"));
        sound.performClick();
        assertTrue(StandInCameras.isAudioOn("LSCAM0101"));
        sound.performClick();
        assertFalse(StandInCameras.isAudioOn("LSCAM0101"));
        sound.performClick();
        assertTrue(StandInCameras.isAudioOn("LSCAM0101"));

        // Return finishes the live screen, and by the time isFinishing is true the camera is
        // offline.
        live.findViewById(R.id.tv_return).performClick();
        StandIn.waitFor(live::isFinishing);
        assertFalse(StandInCameras.isOnline("LSCAM0101"));
    }

    @Test
    public void aTicketsCameraIconPlaysTheRecordingAtTheTicketsTime() {
        // For lanshan02 the row's flag icon starts playback directly, while for lanshan01 it opens
        // a camera chooser (see the last test).
        StandIn.loginAs("lanshan02", "xh0202");
        ListView tickets = todaysTickets();
        String time = ticketTime(tickets, 1);
        row(tickets, 1).findViewById(R.id.flag).performClick();

        ActivityPlayBack playBack = next((Activity) tickets.getContext(), ActivityPlayBack.class);
        assertEquals(time, ((TextView) playBack.findViewById(R.id.receipt_time_tv)).getText().toString());
        StandIn.waitFor(() -> playBack.playbackImage.getDrawable() != null);

        // The 15-minute file that began at or before the ticket, from a minute before it.
        ShopData.Ticket ticket = server.data().account("lanshan02").tickets.get(1);
        // Row 1 shows the second ticket of lanshan02 as held by the server.
        assertEquals(ticket.datetime, time);
        assertEquals(file(LocalDate.now(), "08:15:00"), StandInCameras.playbackFile("LSCAM0201"));
        // Worked offset: the ticket lies 5 min 35 s into the 08:15:00 file, that is at 08:20:35,
        // and playback starts a minute earlier, 4 min 35 s = 275 s = 275000 ms in.
        assertEquals((5 * 60 + 35 - 60) * 1000, StandInCameras.playbackOffset("LSCAM0201"));
    }

    @Test
    public void theRecordingForATimeIsTheLastOneBegunByThenButNotTheNewest() {
        SdkCameraSetting cashDesk = camera("LSCAM0101", "admin", "cam0101");
        // At 09:30:00 a file begins exactly then, so it is chosen with offset 0: a file that
        // begins at the asked time counts as begun by then.
        ActivityPlayBack atStart = playBack(cashDesk, today("09:30:00"));
        StandIn.waitFor(() -> atStart.playbackImage.getDrawable() != null);
        assertEquals(file(LocalDate.now(), "09:30:00"), StandInCameras.playbackFile("LSCAM0101"));
        assertEquals(0, StandInCameras.playbackOffset("LSCAM0101"));

        // Reset so that the playback file from the first open is not still recorded during the
        // null checks below.
        StandInCameras.reset();
        // Neither 21:50 today nor noon nine days ago finds a recording: each screen shows the
        // no-recording message and no playback file is set.
        for (String time : new String[]{today("21:50:00"), LocalDate.now().minusDays(9) + " 12:00:00"}) {
            ActivityPlayBack none = playBack(cashDesk, time);
            StandIn.waitFor(() -> none.fileNotExistView.getText().toString().equals("该时间没有录像"));
            assertEquals(null, StandInCameras.playbackFile("LSCAM0101"));
        }
    }

    @Test
    public void theCameraChosenForATicketIsTheOneAtThatPosition() {
        StandIn.loginAs("lanshan01", "dm0101");
        ListView tickets = todaysTickets();
        // For lanshan01 the flag opens a CameraSelectDialog instead of starting playback.
        row(tickets, 0).findViewById(R.id.flag).performClick();

        CameraSelectDialog dialog = (CameraSelectDialog) ShadowDialog.getLatestDialog();
        ListAdapter cameras = dialog.getCameraList().getAdapter();
        assertEquals("仓库", text(cameras.getView(1, null, dialog.getCameraList())));
        // Choosing position 1 sends that camera's device id and the row's time to playback and
        // dismisses the dialog.
        dialog.getCameraList().performItemClick(null, 1, 1);

        Intent toPlayBack = shadowOf((Activity) tickets.getContext()).getNextStartedActivity();
        assertEquals("LSCAM0102", ((SdkCameraSetting) toPlayBack.getSerializableExtra("sdkCctv")).getDeviceId());
        assertEquals(ticketTime(tickets, 0), toPlayBack.getStringExtra("playBcakDatetime"));
        assertFalse(dialog.isShowing());
    }
}
