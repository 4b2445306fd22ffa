// Stand-in for the app's backend, which can't be had here: the member pages and the orders for packages.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class MemberEndpoints {
    private static final DateTimeFormatter TRADE_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final StandInServer server;
    private final ShopData data;
    private final Gson gson = new Gson();
    private int orders;

    private MemberEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data();
    }

    static void register(StandInServer server) {
        MemberEndpoints m = new MemberEndpoints(server);
        server.register("pos/v1/customer/queryCustomers", m::customers);
        server.register("pos/v1/pay/createOrder", m::createOrder);
    }

    /**
     * {account, password, offset, pageSize [, minMoney, maxMoney] [, minPoint, maxPoint] [, minBirthday, maxBirthday ("MM-dd")]}
     * -> data: one page of the enabled members in every range given (ends included; a birthday
     * range may run over the year's end), by number.
     */
    JsonObject customers(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        int offset = number(req, "offset", "分页参数错误").intValue();
        int pageSize = number(req, "pageSize", "分页参数错误").intValue();
        if (offset < 0 || pageSize < 1) {
            throw new StandInServer.Refusal(1, "分页参数错误");
        }
        BigDecimal[] money = range(req, "minMoney", "maxMoney", "余额范围格式错误");
        BigDecimal[] point = range(req, "minPoint", "maxPoint", "积分范围格式错误");
        String minBirthday = str(req, "minBirthday");
        String maxBirthday = str(req, "maxBirthday");
        boolean byBirthday = minBirthday != null && maxBirthday != null;
        if (byBirthday && !(minBirthday.matches("\\d\\d-\\d\\d") && maxBirthday.matches("\\d\\d-\\d\\d"))) {
            throw new StandInServer.Refusal(1, "生日范围格式错误");
        }
        List<ShopData.Member> found = new ArrayList<>();
        for (ShopData.Member m : a.members) {
            if (m.enable == 1 && within(m.money, money) && within(m.point, point)
                    && (!byBirthday || birthdayWithin(m.birthday, minBirthday, maxBirthday))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing(m -> m.number));
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + pageSize; i++) {
            page.add(gson.toJsonTree(found.get(i)));
        }
        JsonObject reply = ok();
        reply.add("data", page);
        return reply;
    }

    /**
     * {account, password, product} -> data: the order-info string for the product, with its price
     * in total_fee. Paying it is the billing service's part, not this server's.
     */
    JsonObject createOrder(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String code = str(req, "product");
        ShopData.PayProduct product = null;
        for (ShopData.PayProduct p : data.payProducts) {
            if (p.product.equals(code)) {
                product = p;
            }
        }
        if (product == null) {
            throw new StandInServer.Refusal(1, "没有这个商品");
        }
        orders++;
        String tradeNo = LocalDateTime.now().format(TRADE_NO) + String.format("%04d", orders);
        String info = "out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + product.subject + "\""
                + "&body=\"" + a.account + " " + product.product + "\""
                + "&total_fee=\"" + ShopData.money(product.price).toPlainString() + "\""
                + "&notify_url=\"" + server.baseUrl() + "pos/v1/pay/notify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        JsonObject reply = ok();
        reply.addProperty("data", info);
        return reply;
    }

    private static BigDecimal number(JsonObject req, String key, String refusal) {
        try {
            return new BigDecimal(str(req, key).trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new StandInServer.Refusal(1, refusal);
        }
    }

    /** {min, max} when both ends are given, else null (no range). */
    private static BigDecimal[] range(JsonObject req, String minKey, String maxKey, String refusal) {
        if (str(req, minKey) == null || str(req, maxKey) == null) {
            return null;
        }
        return new BigDecimal[] {number(req, minKey, refusal), number(req, maxKey, refusal)};
    }

    private static boolean within(BigDecimal value, BigDecimal[] range) {
        if (range == null) {
            return true;
        }
        BigDecimal v = value == null ? BigDecimal.ZERO : value;
        return v.compareTo(range[0]) >= 0 && v.compareTo(range[1]) <= 0;
    }

    /** birthday "yyyy-MM-dd" against an "MM-dd" range; min after max runs over the year's end. */
    private static boolean birthdayWithin(String birthday, String min, String max) {
        if (birthday == null || birthday.length() < 10) {
            return false;
        }
        String day = birthday.substring(5, 10);
        if (min.compareTo(max) <= 0) {
            return day.compareTo(min) >= 0 && day.compareTo(max) <= 0;
        }
        return day.compareTo(min) >= 0 || day.compareTo(max) <= 0;
    }
}
