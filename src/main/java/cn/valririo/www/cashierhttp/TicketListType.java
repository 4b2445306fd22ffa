package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List<SdkTicket> type argument for Gson's fromJson.
 */
class TicketListType extends TypeToken<List<SdkTicket>> {
    final TicketListCallback owner;

    TicketListType(TicketListCallback owner) {
        this.owner = owner;
    }
}
