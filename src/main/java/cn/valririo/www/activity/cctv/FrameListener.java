package cn.valririo.www.activity.cctv;

/**
 * Receives one frame's type, bytes, valid length, frame rate and format.
 */
public interface FrameListener {

	void onFrame(int type, byte[] data, int length, int frameRate, int format);

}
