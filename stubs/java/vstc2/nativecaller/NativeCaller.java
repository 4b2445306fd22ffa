// Stand-in for the IP-camera SDK's NativeCaller: the real one is a device's native P2P library that can't be had here; these calls go to the stand-in cameras (StandInCameras).
package vstc2.nativecaller;

public class NativeCaller {

    /** P2P server strings; the stand-in cameras need none. */
    public static final String VSTA_SERVER = "VSTA";
    public static final String VSTB_SERVER = "VSTB";
    public static final String VSTC_SERVER = "VSTC";
    public static final String VSTD_SERVER = "VSTD";
    public static final String VSTE_SERVER = "VSTE";
    public static final String VSTF_SERVER = "VSTF";
    public static final String VSTG_SERVER = "VSTG";

    public static void Init() {
    }

    public static void StartPPPP(String did, String user, String pwd, int p2p, String server, int mode) {
        StandInCameras.connect(did, user, pwd);
    }

    public static void StartPPPPExt(String did, String user, String pwd, int p2p, String server, String p2pServer, int mode) {
        StandInCameras.connect(did, user, pwd);
    }

    public static void StopPPPP(String did) {
        StandInCameras.disconnect(did);
    }

    public static void StartPPPPLivestream(String did, int fps, int subStream) {
        StandInCameras.startLive(did, fps);
    }

    public static void StopPPPPLivestream(String did) {
        StandInCameras.stopLive(did);
    }

    public static void PPPPStartAudio(String did) {
        StandInCameras.audio(did, true);
    }

    public static void PPPPStopAudio(String did) {
        StandInCameras.audio(did, false);
    }

    public static void PPPPPTZControl(String did, int command) {
        StandInCameras.ptz(did, command);
    }

    /** param 0 resolution, 1 brightness, 2 contrast; the stand-in cameras keep no picture settings. */
    public static void PPPPCameraControl(String did, int param, int value) {
    }

    /** Lists one page of the card's recordings, newest first (page 0), through PlayBackTFInterface. */
    public static void PPPPGetSDCardRecordFileList(String did, int page, int pageSize) {
        StandInCameras.searchRecords(did, page, pageSize);
    }

    /** Plays a recording from a byte offset through PlayBackInterface. */
    public static void PPPPStartPlayBack(String did, String file, int offset) {
        StandInCameras.startPlayback(did, file, offset);
    }

    public static void PPPPStopPlayBack(String did) {
        StandInCameras.stopPlayback(did);
    }

    /** Plain YUV420 (planar) to RGB565 in native byte order; rgb gets width*height*2 bytes. */
    public static void YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = yuv[j * width + i] & 0xff;
                int chroma = (j / 2) * (width / 2) + i / 2;
                int u = (yuv[frame + chroma] & 0xff) - 128;
                int v = (yuv[frame + frame / 4 + chroma] & 0xff) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                int k = (j * width + i) * 2;
                rgb[k] = (byte) pixel;
                rgb[k + 1] = (byte) (pixel >> 8);
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }
}
