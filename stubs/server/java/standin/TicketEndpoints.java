// Stand-in for the app's backend, which can't be had here: a shop's tickets page by page, a ticket's items, and the shop account's settings (its cameras).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import static standin.StandInServer.dateTime;
import static standin.StandInServer.ok;

final class TicketEndpoints {
    private final StandInServer server;
    private final Gson gson = new Gson();

    private TicketEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        TicketEndpoints t = new TicketEndpoints(server);
        server.register("auth/mobile/shop/tickets/get", t::tickets);
        server.register("auth/mobile/shop/ticketitems/get", t::ticketItems);
        server.register("auth/mobile/shop/account/get", t::account);
    }

    /** {account, password, startDate, endDate, offset, pageSize} -> tickets: that page of the range, newest first. */
    JsonObject tickets(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        LocalDateTime from = dateTime(req, "startDate");
        LocalDateTime to = dateTime(req, "endDate");
        int offset = number(req, "offset", 0);
        int pageSize = number(req, "pageSize", 15);
        if (offset < 0 || pageSize <= 0) {
            throw new StandInServer.Refusal(1, "分页参数错误");
        }
        List<ShopData.Ticket> all = a.ticketsBetween(from, to);
        Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + pageSize, all.size()); i++) {
            page.add(ticket(a, all.get(i)));
        }
        JsonObject reply = ok();
        reply.add("tickets", page);
        return reply;
    }

    /** SdkTicket, with its cashier (none known: a cashier without name or job number). */
    private JsonObject ticket(ShopData.Account a, ShopData.Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", t.uid);
        o.addProperty("sn", t.sn);
        o.addProperty("datetime", t.datetime);
        o.addProperty("totalAmount", t.totalAmount);
        o.addProperty("totalProfit", t.totalProfit);
        o.addProperty("discount", t.discount);
        o.addProperty("rounding", t.rounding);
        o.addProperty("payMethod", t.payMethod);
        o.addProperty("refund", t.refund);
        o.addProperty("reversed", t.reversed);
        o.addProperty("locked", t.locked);
        JsonObject cashier = new JsonObject();
        cashier.addProperty("uid", t.cashierUid);
        ShopData.Cashier c = a.cashier(t.cashierUid);
        if (c != null) {
            cashier.addProperty("name", c.name);
            cashier.addProperty("jobNumber", c.jobNumber);
        }
        o.add("sdkCashier", cashier);
        return o;
    }

    /** {account, password, uid} -> ticketItems: the ticket's items (SdkTicketItem with its sdkProduct). */
    JsonObject ticketItems(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        long uid = number(req, "uid", -1);
        for (ShopData.Ticket t : a.tickets) {
            if (t.uid == uid) {
                JsonArray items = new JsonArray();
                for (ShopData.TicketItem i : t.items) {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", i.uid);
                    o.addProperty("name", i.name);
                    o.addProperty("buyPrice", i.buyPrice);
                    o.addProperty("sellPrice", i.sellPrice);
                    o.addProperty("quantity", i.quantity);
                    o.addProperty("discount", i.discount);
                    o.addProperty("totalAmount", i.totalAmount);
                    o.addProperty("totalProfit", i.totalProfit);
                    JsonObject product = new JsonObject();
                    product.addProperty("uid", i.productUid);
                    product.addProperty("name", i.name);
                    product.addProperty("barcode", i.barcode);
                    o.add("sdkProduct", product);
                    items.add(o);
                }
                JsonObject reply = ok();
                reply.add("ticketItems", items);
                return reply;
            }
        }
        throw new StandInServer.Refusal(1, "小票不存在");
    }

    /** {account, password} -> sdkCameraSettings: the shop's cameras. */
    JsonObject account(JsonObject req, StandInServer.Session session) {
        JsonObject reply = ok();
        reply.add("sdkCameraSettings", gson.toJsonTree(server.caller(req, session).cameras));
        return reply;
    }

    private static int number(JsonObject req, String key, int absent) {
        JsonElement e = req.get(key);
        try {
            return e == null || e.isJsonNull() ? absent : e.getAsInt();
        } catch (RuntimeException bad) {
            throw new StandInServer.Refusal(1, "参数错误：" + key);
        }
    }
}
