/*
 * Holds one message row's child views, so MsgCenterAdapter can refill a recycled row without
 * repeating findViewById. It also keeps the adapter that created it.
 */
package cn.valririo.www.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * MsgCenterAdapter对应的控件管理器
 *
 */
class MsgViewHolder {

    /** 新消息提示的读状态 */
    View readFlag;
    /** 消息的图标 */
    ImageView icon;
    /** 第一段消息的标题 */
    TextView titleTv;
    /** 第二段消息的标题 */
    TextView detailTv;
    /** 时间 */
    TextView timeTv;

    final MsgCenterAdapter adapter;

    MsgViewHolder(MsgCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
