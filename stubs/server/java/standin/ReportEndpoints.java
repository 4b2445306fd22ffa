// Stand-in for the app's backend, which can't be had here: sales reports summed from the tickets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInServer.dateTime;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class ReportEndpoints {
    private static final String[] FIXED_PAY_FIELDS = {"totalAmountCash", "totalAmountCard",
            "totalAmountSavingCard", "totalAmountPassProduct", "totalAmountWebOrder"};

    private final StandInServer server;
    private final ShopData data;

    private ReportEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data();
    }

    static void register(StandInServer server) {
        ReportEndpoints r = new ReportEndpoints(server);
        server.register("auth/mobile/shop/ticket_summary/get", r::ticketSummaries);
        server.register("auth/mobile/shop/summary/get", r::shopSummary);
        server.register("auth/mobile/report/sale", r::saleReport);
        server.register("auth/mobile/shop/cashiersummaries/get", r::cashierSummaries);
        server.register("pos/v1/eventLog/couponPrintedCount", r::couponPrintedCount);
        server.register("pos/v1/product/queryProductSellInfo", r::productSellInfo);
    }

    /**
     * {startDate, endDate[, account, password]} -> shopSummaries in the order of the shop list (a
     * master first, with no sales of its own); totals only, the best sellers come with summary/get.
     */
    JsonObject ticketSummaries(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        LocalDateTime from = dateTime(req, "startDate");
        LocalDateTime to = dateTime(req, "endDate");
        JsonArray list = new JsonArray();
        for (ShopData.Account shop : data.shopList(a)) {
            JsonObject summary = summary(shop, from, to);
            summary.remove("bestSellProducts");
            list.add(summary);
        }
        JsonObject reply = ok();
        reply.add("shopSummaries", list);
        return reply;
    }

    /** Same as ticketSummaries, for the caller's own shop only. */
    JsonObject shopSummary(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        JsonArray list = new JsonArray();
        list.add(summary(a, dateTime(req, "startDate"), dateTime(req, "endDate")));
        JsonObject reply = ok();
        reply.add("shopSummaries", list);
        return reply;
    }

    /** ShopSummary; totalQuantity is the ticket count, bestSellProducts are ranked by quantity sold. */
    private JsonObject summary(ShopData.Account shop, LocalDateTime from, LocalDateTime to) {
        List<ShopData.Ticket> tickets = shop.ticketsBetween(from, to);
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (ShopData.Ticket t : tickets) {
            amount = amount.add(t.totalAmount);
            profit = profit.add(t.totalProfit);
        }
        JsonArray best = new JsonArray();
        for (Sold s : sold(shop, tickets)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s.name);
            o.addProperty("sellTotalAmount", s.amount);
            o.addProperty("sellTotalQuantity", s.quantity);
            o.addProperty("hasMinStockWarning", s.product != null && s.product.belowMinStock());
            o.addProperty("productUid", s.uid);
            o.addProperty("productCategoryUid", s.product == null ? 0 : s.product.categoryUid);
            o.addProperty("stock", s.product == null ? BigDecimal.ZERO : s.product.stock);
            best.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("account", shop.account);
        o.addProperty("name", shop.company);
        o.addProperty("totalAmount", amount);
        o.addProperty("totalQuantity", tickets.size());
        o.addProperty("totalProfit", profit);
        o.add("bestSellProducts", best);
        return o;
    }

    /** {account, password, startDate, endDate} -> reportSales: one row per day with sales, ascending. */
    JsonObject saleReport(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        Map<LocalDate, BigDecimal[]> days = new TreeMap<>();
        for (ShopData.Ticket t : a.ticketsBetween(dateTime(req, "startDate"), dateTime(req, "endDate"))) {
            BigDecimal[] sums = days.computeIfAbsent(t.at.toLocalDate(), d -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            sums[0] = sums[0].add(t.totalAmount);
            sums[1] = sums[1].add(t.totalProfit);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, BigDecimal[]> e : days.entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("date", e.getKey().toString());
            JsonObject y = new JsonObject();
            y.addProperty("sellTotalAmount", e.getValue()[0]);
            y.addProperty("sellTotalProfit", e.getValue()[1]);
            JsonObject row = new JsonObject();
            row.add("reportSaleXAxis", x);
            row.add("reportSaleYAxis", y);
            list.add(row);
        }
        JsonObject reply = ok();
        reply.add("reportSales", list);
        return reply;
    }

    /**
     * {startDate, targetAccount, account, password} -> data: SdkCashierSummaryDetail rows for that
     * day; row 0 is "全部" (all cashiers), then one per cashier by name. totalQuantity = tickets.
     */
    JsonObject cashierSummaries(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String target = str(req, "targetAccount");
        ShopData.Account shop = target == null ? a : data.account(target);
        if (shop == null || !data.shopList(a).contains(shop)) {
            throw new StandInServer.Refusal(1, "无权查看该门店的数据");
        }
        LocalDateTime from = dateTime(req, "startDate").toLocalDate().atStartOfDay();
        LocalDateTime to = from.plusDays(1);
        List<ShopData.Ticket> tickets = shop.ticketsBetween(from, to);
        List<ShopData.RechargeLog> recharges = shop.rechargesBetween(from, to);

        Map<String, List<ShopData.Ticket>> ticketsByName = new TreeMap<>();
        Map<String, List<ShopData.RechargeLog>> rechargesByName = new TreeMap<>();
        for (ShopData.Ticket t : tickets) {
            ticketsByName.computeIfAbsent(cashierName(shop, t.cashierUid), k -> new ArrayList<>()).add(t);
            rechargesByName.putIfAbsent(cashierName(shop, t.cashierUid), new ArrayList<>());
        }
        for (ShopData.RechargeLog r : recharges) {
            rechargesByName.computeIfAbsent(cashierName(shop, r.cashierUid), k -> new ArrayList<>()).add(r);
            ticketsByName.putIfAbsent(cashierName(shop, r.cashierUid), new ArrayList<>());
        }
        JsonArray list = new JsonArray();
        list.add(cashierDetail(shop, "全部", tickets, recharges));
        for (String name : ticketsByName.keySet()) {
            list.add(cashierDetail(shop, name, ticketsByName.get(name), rechargesByName.get(name)));
        }
        JsonObject reply = ok();
        reply.add("data", list);
        return reply;
    }

    private static String cashierName(ShopData.Account shop, long cashierUid) {
        ShopData.Cashier c = shop.cashier(cashierUid);
        return c == null ? "云端收银" : c.name;
    }

    private JsonObject cashierDetail(ShopData.Account shop, String name, List<ShopData.Ticket> tickets,
                                     List<ShopData.RechargeLog> recharges) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        Map<String, BigDecimal> fixed = new LinkedHashMap<>();
        for (String f : FIXED_PAY_FIELDS) {
            fixed.put(f, BigDecimal.ZERO);
        }
        Map<String, BigDecimal> custom = new LinkedHashMap<>();
        for (ShopData.Ticket t : tickets) {
            amount = amount.add(t.totalAmount);
            profit = profit.add(t.totalProfit);
            ShopData.PayMethod pm = data.payMethod(t.payMethod);
            if (pm != null && pm.summaryField != null) {
                fixed.merge(pm.summaryField, t.totalAmount, BigDecimal::add);
            } else {
                custom.merge(t.payMethod, t.totalAmount, BigDecimal::add);
            }
        }
        BigDecimal recharge = BigDecimal.ZERO;
        BigDecimal gift = BigDecimal.ZERO;
        for (ShopData.RechargeLog r : recharges) {
            recharge = recharge.add(r.rechargeMoney);
            gift = gift.add(r.giftMoney);
        }
        JsonObject o = new JsonObject();
        o.addProperty("targetAccount", shop.account);
        o.addProperty("cashierName", name);
        o.addProperty("totalQuantity", tickets.size());
        o.addProperty("totalAmount", amount);
        o.addProperty("totalProfit", profit);
        for (Map.Entry<String, BigDecimal> e : fixed.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        JsonArray others = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : custom.entrySet()) {
            ShopData.PayMethod pm = data.payMethod(e.getKey());
            JsonObject c = new JsonObject();
            c.addProperty("payMethodCode", pm == null ? 0 : pm.code);
            c.addProperty("totalAmount", e.getValue());
            c.addProperty("payMethodName", e.getKey());
            others.add(c);
        }
        o.add("customPaymethodTotalAmounts", others);
        o.addProperty("totalRechargeMoney", recharge);
        o.addProperty("totalGiftMoney", gift);
        return o;
    }

    /** {startTime, endTime, account, password} -> data: {couponPrintedCount, totalMoney}. */
    JsonObject couponPrintedCount(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (ShopData.Ticket t : a.ticketsBetween(dateTime(req, "startTime"), dateTime(req, "endTime"))) {
            for (ShopData.PrintedCoupon c : t.printedCoupons) {
                count++;
                money = money.add(c.money);
            }
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponPrintedCount", count);
        coupon.addProperty("totalMoney", money);
        JsonObject reply = ok();
        reply.add("data", coupon);
        return reply;
    }

    /** {startTime, endTime[, account, targetAccount, password]} -> data: CategoryProductSellInfo per product sold. */
    JsonObject productSellInfo(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String target = str(req, "targetAccount");
        ShopData.Account shop = target == null ? a : data.account(target);
        if (shop == null || !data.shopList(a).contains(shop)) {
            throw new StandInServer.Refusal(1, "无权查看该门店的数据");
        }
        JsonArray list = new JsonArray();
        for (Sold s : sold(shop, shop.ticketsBetween(dateTime(req, "startTime"), dateTime(req, "endTime")))) {
            JsonObject o = new JsonObject();
            o.addProperty("totalAmount", s.amount);
            o.addProperty("totalQuantity", s.quantity);
            o.addProperty("productName", s.name);
            o.addProperty("productUid", s.uid);
            o.addProperty("barcode", s.barcode);
            o.addProperty("stock", s.product == null ? BigDecimal.ZERO : s.product.stock);
            o.addProperty("minStock", s.product == null ? BigDecimal.ZERO : s.product.minStock);
            o.addProperty("productCategoryUid", s.product == null ? 0 : s.product.categoryUid);
            list.add(o);
        }
        JsonObject reply = ok();
        reply.add("data", list);
        return reply;
    }

    /** What one product sold over some tickets. */
    private static final class Sold {
        long uid;
        String name;
        String barcode;
        ShopData.Product product;
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
    }

    /** Per product sold, most quantity first (then amount, then uid). */
    private static List<Sold> sold(ShopData.Account shop, List<ShopData.Ticket> tickets) {
        Map<Long, Sold> byUid = new LinkedHashMap<>();
        for (ShopData.Ticket t : tickets) {
            for (ShopData.TicketItem i : t.items) {
                Sold s = byUid.get(i.productUid);
                if (s == null) {
                    s = new Sold();
                    s.uid = i.productUid;
                    s.product = shop.product(i.productUid);
                    s.name = s.product == null ? i.name : s.product.name;
                    s.barcode = s.product == null ? i.barcode : s.product.barcode;
                    byUid.put(i.productUid, s);
                }
                s.quantity = s.quantity.add(i.quantity);
                s.amount = s.amount.add(i.totalAmount);
            }
        }
        List<Sold> list = new ArrayList<>(byUid.values());
        list.sort((x, y) -> {
            int c = y.quantity.compareTo(x.quantity);
            if (c == 0) {
                c = y.amount.compareTo(x.amount);
            }
            return c != 0 ? c : Long.compare(x.uid, y.uid);
        });
        return list;
    }
}
