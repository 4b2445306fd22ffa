/*
 * Holds one page of store notices along with a paging parameter and the page size. getIsOver
 * compares the number of results with the page size to tell whether the last page has been
 * reached.
 */
package cn.garravan.valririo.sdk.v3.vo;

import cn.garravan.valririo.sdk.v3.mobile.vo.PostBackParameter;
import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告，“收件箱”
 *
 */
public class SdkStoreNotice implements Serializable {

    private static final long serialVersionUID = 7230382936186996098L;
    private PostBackParameter postBackParameter;
    private List<StoreNotice> result;
    private int pageSize;

    /**
     * pageSize keeps its default of 0, so getIsOver on this object returns false: a size of 0 is
     * not less than 0.
     */
    public SdkStoreNotice() {
        super();
        // 初始化为空对象，避免为null
        postBackParameter = new PostBackParameter();
        result = new ArrayList<StoreNotice>();
    }

    public SdkStoreNotice(PostBackParameter postBackParameter, List<StoreNotice> result,
            int pageSize) {
        super();
        this.postBackParameter = postBackParameter;
        this.result = result;
        this.pageSize = pageSize;
    }

    /**
     * A page shorter than pageSize means there are no more notices. With pageSize 20, twenty
     * results give false and seven give true. A full last page also gives false, so one more
     * request is needed to see an empty page.
     */
    public boolean getIsOver() {
        return getResult().size() < getPageSize();
    }

    public int getPageSize() {
        return pageSize;
    }

    public PostBackParameter getPostBackParameter() {
        return postBackParameter;
    }

    public List<StoreNotice> getResult() {
        return result;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPostBackParameter(PostBackParameter postBackParameter) {
        this.postBackParameter = postBackParameter;
    }

    public void setResult(List<StoreNotice> result) {
        this.result = result;
    }

}
