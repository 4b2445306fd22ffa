package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 应用版本信息
 *
 */
public class SdkVersion implements Serializable {

    private static final long serialVersionUID = -7312445049312710079L;
    /**
     * 版本号
     */
    private String number;

    /**
     * 文件MD5校验值
     */
    private String md5;

    /**
     * 下载文件URL
     */
    private String url;

    /**
     * 版本更新情况简介
     */
    private String news;

    /**
     * 创建时间
     */
    private String createdDatetime;

    /**
     * 静默更新标识 0\1
     */
    private int quiet;

    /**
     * 构造函数
     *
     * @param number
     * @param md5
     * @param url
     * @param news
     * @param createdDatetime
     * @param quiet
     */
    public SdkVersion(String number, String md5, String url, String news, String createdDatetime, int quiet) {
        super();
        this.number = number;
        // md5 is stored as given. This class neither computes it nor compares it with the
        // downloaded file.
        this.md5 = md5;
        this.url = url;
        this.news = news;
        this.createdDatetime = createdDatetime;
        // quiet goes through the public setter. A subclass that overrides setQuiet runs its
        // override during construction, before the subclass's own fields are initialized.
        this.setQuiet(quiet);
    }

    /**
     * @return 创建时间
     */
    public String getCreatedDatetime() {
        return createdDatetime;
    }

    /**
     * @return 文件MD5校验值
     */
    public String getMd5() {
        return md5;
    }

    /**
     * @return 版本更新情况简介
     */
    public String getNews() {
        return news;
    }

    /**
     * @return 版本号
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return 静默更新标识
     */
    public int getQuiet() {
        return quiet;
    }

    /**
     * @return 下载文件URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param createdDatetime 创建时间
     */
    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    /**
     * @param md5 文件MD5校验值
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * @param news 版本更新情况简介
     */
    public void setNews(String news) {
        this.news = news;
    }

    /**
     * @param number 版本号
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @param quiet 静默更新标识
     */
    public void setQuiet(int quiet) {
        this.quiet = quiet;
    }

    /**
     * @param url 下载文件URL
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
