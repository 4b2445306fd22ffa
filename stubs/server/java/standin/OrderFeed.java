// Stand-in for the app's backend, which can't be had here: the feed of the shops' online orders.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;

/**
 * The online orders each shop holds (data: account.socketOrders). The app asks at its socket domain
 * (this server) for the orders newer than the last one it received; addOrder adds one later.
 */
public final class OrderFeed {
    private OrderFeed() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();
        Gson gson = new Gson();
        LocalDate today = LocalDate.now();
        for (ShopData.Account a : data.accounts) {
            for (ShopData.SocketOrder o : a.socketOrders) {
                resolve(a, o, ShopData.at(today, o.day, o.time));
            }
        }

        // {account, password, lastId} -> data: the caller's orders with a greater id, newest first (SdkSocketOrder).
        server.register("pos/v1/socketOrder/get", (req, session) -> {
            ShopData.Account a = server.caller(req, session);
            long lastId = req.has("lastId") ? req.get("lastId").getAsLong() : 0;
            List<ShopData.SocketOrder> newer = new ArrayList<>();
            for (ShopData.SocketOrder o : a.socketOrders) {
                if (o.id > lastId) {
                    newer.add(o);
                }
            }
            newer.sort((x, y) -> Long.compare(y.id, x.id));
            JsonArray list = new JsonArray();
            for (ShopData.SocketOrder o : newer) {
                JsonObject json = gson.toJsonTree(o).getAsJsonObject();
                json.remove("day");
                json.remove("time");
                json.remove("items");
                list.add(json);
            }
            JsonObject reply = ok();
            reply.add("data", list);
            return reply;
        });
    }

    /** Adds an order placed now for the shop: product uid -> quantity. Returns its id. For tests. */
    public static long addOrder(StandInServer server, String account, String customerName, String customerTel,
            String customerAddress, Map<Long, Integer> items) {
        ShopData data = server.data();
        synchronized (data) {
            ShopData.Account a = data.account(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            ShopData.SocketOrder o = new ShopData.SocketOrder();
            for (ShopData.Account any : data.accounts) {
                for (ShopData.SocketOrder old : any.socketOrders) {
                    o.id = Math.max(o.id, old.id);
                }
            }
            o.id++;
            o.customerName = customerName;
            o.customerTel = customerTel;
            o.customerAddress = customerAddress;
            for (Map.Entry<Long, Integer> e : items.entrySet()) {
                ShopData.TicketItem i = new ShopData.TicketItem();
                i.productUid = e.getKey();
                i.quantity = new BigDecimal(e.getValue());
                o.items.add(i);
            }
            resolve(a, o, LocalDateTime.now());
            a.socketOrders.add(o);
            return o.id;
        }
    }

    /** Works out the datetime, the items' names and prices, and the totals. */
    private static void resolve(ShopData.Account a, ShopData.SocketOrder o, LocalDateTime at) {
        o.datetime = at.format(ShopData.DATETIME);
        BigDecimal list = BigDecimal.ZERO;
        o.totalAmount = BigDecimal.ZERO;
        o.totalProfit = BigDecimal.ZERO;
        o.totalQuantity = BigDecimal.ZERO;
        for (ShopData.TicketItem i : o.items) {
            ShopData.Product p = a.product(i.productUid);
            if (p == null) {
                throw new IllegalStateException("order " + o.id + ": unknown product " + i.productUid);
            }
            ShopData.SocketOrderItem item = new ShopData.SocketOrderItem();
            item.productName = p.name;
            item.productBarcode = p.barcode;
            item.productPrice = p.sellPrice;
            item.productQuantity = i.quantity;
            item.productDiscount = i.discount;
            BigDecimal full = p.sellPrice.multiply(i.quantity);
            item.productTotalAmount = ShopData.money(full.multiply(i.discount).divide(new BigDecimal(100)));
            item.productTotalProfit = ShopData.money(item.productTotalAmount.subtract(p.buyPrice.multiply(i.quantity)));
            o.orderItems.add(item);
            list = list.add(full);
            o.totalAmount = o.totalAmount.add(item.productTotalAmount);
            o.totalProfit = o.totalProfit.add(item.productTotalProfit);
            o.totalQuantity = o.totalQuantity.add(i.quantity);
        }
        o.discount = ShopData.money(list.subtract(o.totalAmount));
    }
}
