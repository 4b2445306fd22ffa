/*
 * Describes one recorded video file of a camera device, with its size, and orders these files by
 * path for listing.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 摄像头录像文件，按路径（yyyyMMddHHmmss 开头）倒序排列
 */
public class PlayBackBean implements Serializable, Comparable<PlayBackBean> {

    private static final long serialVersionUID = -6449934976583267446L;

    private String did; // 设备id
    private String path; // 录像文件路径
    private int fileSize;

    public String getDid() {
        return did;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 新的文件排在前面
     */
    @Override
    public int compareTo(PlayBackBean another) {
        // The operands are swapped to sort in descending order; because paths start with a
        // fixed-width timestamp, string order matches time order, so the newest file comes first.
        return another.path.compareTo(path);
    }

    @Override
    public String toString() {
        return "PlayBackBean [did=" + did + ", path=" + path + ", fileSize="
                + fileSize + "]";
    }
}
