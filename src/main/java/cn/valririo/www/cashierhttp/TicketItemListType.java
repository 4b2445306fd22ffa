package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkTicketItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List<SdkTicketItem> type argument for Gson's fromJson.
 */
class TicketItemListType extends TypeToken<List<SdkTicketItem>> {
    final TicketItemsCallback owner;

    TicketItemListType(TicketItemsCallback owner) {
        this.owner = owner;
    }
}
