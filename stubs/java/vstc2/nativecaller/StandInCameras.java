// Stand-in for the cameras behind the IP-camera SDK (a device's native P2P SDK that can't be had here): the cameras named in the stand-in server's data, what they are told, and their recordings.
package vstc2.nativecaller;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ipcamer.api.BridgeService;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cameras come from the accounts' "cameras" in stubs/server/shop-data.json (system property
 * standin.data). Each has recorded 07:00-22:00 on each of the last nine days, today included, in
 * 15-minute files named by their start ("yyyyMMddHHmmss.h264", 1000 bytes a second). Live and
 * played-back frames are 64x48 YUV420, sent from a thread per stream. Only an online camera
 * takes commands. Tests read what each camera was told.
 */
public final class StandInCameras {
    static final int WIDTH = 64;
    static final int HEIGHT = 48;
    static final int FILE_SECONDS = 900;
    static final int BYTES_PER_SECOND = 1000;
    private static final int DAYS = 9;
    private static final DateTimeFormatter NAME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static final class Camera {
        final String user;
        final String password;
        boolean online;
        boolean audioOn;
        final List<Integer> ptz = new ArrayList<Integer>();
        String playbackFile;
        int playbackOffset;
        Thread live;
        Thread playback;

        Camera(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private static Map<String, Camera> cameras;

    private StandInCameras() {
    }

    private static synchronized Camera camera(String did) {
        if (cameras == null) {
            cameras = load();
        }
        return cameras.get(did);
    }

    private static Map<String, Camera> load() {
        Map<String, Camera> all = new HashMap<String, Camera>();
        String file = System.getProperty("standin.data", "stubs/server/shop-data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            for (JsonElement account : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("accounts")) {
                JsonElement list = account.getAsJsonObject().get("cameras");
                if (list != null) {
                    for (JsonElement c : list.getAsJsonArray()) {
                        JsonObject o = c.getAsJsonObject();
                        all.put(o.get("deviceId").getAsString(),
                                new Camera(o.get("deviceName").getAsString(), o.get("devicePass").getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return all;
    }

    /** The camera when it is online, else null. */
    private static synchronized Camera online(String did) {
        Camera c = camera(did);
        return c != null && c.online ? c : null;
    }

    static void connect(String did, String user, String pwd) {
        BridgeService.msgNotify(did, 0, 0);
        Camera c = camera(did);
        int state;
        synchronized (StandInCameras.class) {
            state = c == null ? 5 : !c.user.equals(user) || !c.password.equals(pwd) ? 8 : 2;
            if (state == 2) {
                c.online = true;
            }
        }
        BridgeService.msgNotify(did, 0, state);
    }

    static synchronized void disconnect(String did) {
        Camera c = camera(did);
        if (c != null) {
            c.online = false;
            c.audioOn = false;
            stop(c.live);
            stop(c.playback);
        }
    }

    static synchronized void startLive(final String did, final int fps) {
        Camera c = online(did);
        if (c == null) {
            return;
        }
        stop(c.live);
        c.live = start(new Runnable() {
            public void run() {
                for (int n = 0; !Thread.currentThread().isInterrupted(); n++) {
                    BridgeService.videoData(frame(n), WIDTH, HEIGHT);
                    if (!pause(1000 / Math.max(fps, 1))) {
                        return;
                    }
                }
            }
        });
    }

    static synchronized void stopLive(String did) {
        Camera c = camera(did);
        if (c != null) {
            stop(c.live);
        }
    }

    static synchronized void audio(String did, boolean on) {
        Camera c = online(did);
        if (c != null) {
            c.audioOn = on;
        }
    }

    static synchronized void ptz(String did, int command) {
        Camera c = online(did);
        if (c != null) {
            c.ptz.add(command);
        }
    }

    /** All recordings, newest first. */
    private static List<String> files() {
        List<String> names = new ArrayList<String>();
        LocalDate today = LocalDate.now();
        for (int d = 0; d < DAYS; d++) {
            LocalDateTime t = today.minusDays(d).atTime(21, 45);
            for (; t.getHour() >= 7; t = t.minusSeconds(FILE_SECONDS)) {
                names.add(t.format(NAME) + ".h264");
            }
        }
        return names;
    }

    static void searchRecords(String did, int page, int pageSize) {
        if (online(did) == null || page < 0 || pageSize <= 0) {
            return;
        }
        List<String> names = files();
        int lastPage = (names.size() - 1) / pageSize;
        int from = page * pageSize;
        int to = Math.min(from + pageSize, names.size());
        for (int i = from; i < to; i++) {
            BridgeService.recordFile(did, names.get(i), FILE_SECONDS * BYTES_PER_SECOND, names.size(), lastPage, page, pageSize, i == to - 1 ? 1 : 0);
        }
    }

    static synchronized void startPlayback(String did, String file, int offset) {
        Camera c = online(did);
        if (c == null || !files().contains(file)) {
            return;
        }
        c.playbackFile = file;
        c.playbackOffset = offset;
        stop(c.playback);
        final int first = Math.max(offset, 0) / BYTES_PER_SECOND;
        c.playback = start(new Runnable() {
            public void run() {
                for (int t = first; t < FILE_SECONDS; t++) {
                    BridgeService.playbackData(frame(t), 1, WIDTH, HEIGHT, t);
                    if (!pause(200)) {
                        return;
                    }
                }
                BridgeService.playbackData(new byte[0], 3, 0, 0, FILE_SECONDS);
            }
        });
    }

    static synchronized void stopPlayback(String did) {
        Camera c = camera(did);
        if (c != null) {
            stop(c.playback);
        }
    }

    /** Frame n: a grey ramp that moves one pixel a frame. */
    static byte[] frame(int n) {
        byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int j = 0; j < HEIGHT; j++) {
            for (int i = 0; i < WIDTH; i++) {
                yuv[j * WIDTH + i] = (byte) (((i + n) % WIDTH) * 255 / WIDTH);
            }
        }
        for (int k = WIDTH * HEIGHT; k < yuv.length; k++) {
            yuv[k] = (byte) 128;
        }
        return yuv;
    }

    private static Thread start(Runnable stream) {
        Thread t = new Thread(stream, "standin-camera");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void stop(Thread t) {
        if (t != null) {
            t.interrupt();
        }
    }

    private static boolean pause(int millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    // ---- what a test reads ----

    public static synchronized boolean isOnline(String did) {
        return online(did) != null;
    }

    public static synchronized boolean isAudioOn(String did) {
        Camera c = camera(did);
        return c != null && c.audioOn;
    }

    /** The pan/tilt commands the camera took, in order. */
    public static synchronized List<Integer> ptzCommands(String did) {
        Camera c = camera(did);
        return c == null ? new ArrayList<Integer>() : new ArrayList<Integer>(c.ptz);
    }

    /** The recording last played, or null. */
    public static synchronized String playbackFile(String did) {
        Camera c = camera(did);
        return c == null ? null : c.playbackFile;
    }

    public static synchronized int playbackOffset(String did) {
        Camera c = camera(did);
        return c == null ? 0 : c.playbackOffset;
    }

    /** Drops every connection, stream and record, and the registered interfaces. */
    public static synchronized void reset() {
        if (cameras != null) {
            for (Camera c : cameras.values()) {
                stop(c.live);
                stop(c.playback);
            }
        }
        cameras = null;
        BridgeService.setIpcamClientInterface(null);
        BridgeService.setPlayInterface(null);
        BridgeService.setPlayBackInterface(null);
        BridgeService.setPlayBackTFInterface(null);
    }
}
