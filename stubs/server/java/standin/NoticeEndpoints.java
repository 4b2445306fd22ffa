// Stand-in for the app's backend, which can't be had here: store notices (list, add, delete).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/** The notices an account sent; each names the stores it is for (its own group: itself, its master and the master's shops). */
final class NoticeEndpoints {
    static final int PAGE_SIZE = 5;

    private NoticeEndpoints() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();
        Gson gson = new Gson();

        // {filter (0 all, 1 effective, 2 expired), postBackParameter: {parameterType: "offset", parameterValue}}
        // -> one page of the caller's notices, newest first: postBackParameter (the next page), result, pageSize.
        server.register("auth/mobile/shop/notice/get", (req, session) -> {
            ShopData.Account a = server.caller(req, session);
            int filter = req.has("filter") ? req.get("filter").getAsInt() : 0;
            int offset = 0;
            JsonElement postBack = req.get("postBackParameter");
            if (postBack != null && postBack.isJsonObject()) {
                String value = str(postBack.getAsJsonObject(), "parameterValue");
                offset = value == null ? 0 : Integer.parseInt(value);
            }
            LocalDateTime now = LocalDateTime.now();
            List<ShopData.Notice> list = new ArrayList<>();
            for (ShopData.Notice n : a.notices) {
                boolean effective = LocalDateTime.parse(n.endDatetime, ShopData.DATETIME).isAfter(now);
                if (filter == 0 || (filter == 1) == effective) {
                    list.add(n);
                }
            }
            list.sort(Comparator.comparing((ShopData.Notice n) -> n.createdDatetime).thenComparing(n -> n.uid).reversed());
            List<ShopData.Notice> page = list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE_SIZE, list.size()));
            JsonObject next = new JsonObject();
            next.addProperty("parameterType", "offset");
            next.addProperty("parameterValue", String.valueOf(offset + page.size()));
            JsonObject reply = ok();
            reply.add("postBackParameter", next);
            reply.add("result", gson.toJsonTree(page));
            reply.addProperty("pageSize", PAGE_SIZE);
            return reply;
        });

        // {notice: {uid, title, message, endDatetime}, accounts: [...]} -> one notice for those stores.
        server.register("auth/mobile/shop/notice/add", (req, session) -> {
            ShopData.Account a = server.caller(req, session);
            JsonElement to = req.get("accounts");
            if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0) {
                throw new StandInServer.Refusal(1, "请选择通知门店");
            }
            List<String> accounts = new ArrayList<>();
            for (JsonElement e : (JsonArray) to) {
                ShopData.Account shop = data.account(e.getAsString());
                if (shop == null || !group(data, a).contains(shop)) {
                    throw new StandInServer.Refusal(1, "没有这个门店：" + e.getAsString());
                }
                if (!accounts.contains(shop.account)) {
                    accounts.add(shop.account);
                }
            }
            JsonObject in = req.has("notice") && req.get("notice").isJsonObject() ? req.getAsJsonObject("notice") : new JsonObject();
            String title = str(in, "title");
            String message = str(in, "message");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Refusal(1, "请填写通知标题");
            }
            if (message == null || message.trim().isEmpty()) {
                throw new StandInServer.Refusal(1, "请填写通知内容");
            }
            ShopData.Notice n = new ShopData.Notice();
            try {
                n.endDatetime = LocalDateTime.parse(String.valueOf(str(in, "endDatetime")), ShopData.DATETIME).format(ShopData.DATETIME);
            } catch (DateTimeParseException e) {
                throw new StandInServer.Refusal(1, "请选择有效期");
            }
            long uid = in.has("uid") ? in.get("uid").getAsLong() : 0;
            for (ShopData.Notice old : a.notices) {
                if (old.uid == uid) {
                    uid = 0;
                }
            }
            if (uid <= 0) {
                uid = System.currentTimeMillis();
                for (ShopData.Notice old : a.notices) {
                    uid = Math.max(uid, old.uid + 1);
                }
            }
            n.uid = uid;
            n.id = uid;
            n.title = title.trim();
            n.message = message.trim();
            n.createdDatetime = LocalDateTime.now().format(ShopData.DATETIME);
            n.assignToAccounts = accounts;
            a.notices.add(n);
            JsonObject reply = ok();
            reply.addProperty("msg", "新增成功");
            return reply;
        });

        // {uid} -> deletes the caller's notice.
        server.register("auth/mobile/shop/notice/delete", (req, session) -> {
            ShopData.Account a = server.caller(req, session);
            long uid = req.has("uid") ? req.get("uid").getAsLong() : 0;
            if (!a.notices.removeIf(n -> n.uid == uid)) {
                throw new StandInServer.Refusal(1, "该通知不存在");
            }
            JsonObject reply = ok();
            reply.addProperty("msg", "删除成功");
            return reply;
        });
    }

    /** The stores an account may send to: its master's shop list when it has a master, else its own. */
    static List<ShopData.Account> group(ShopData data, ShopData.Account a) {
        for (ShopData.Account m : data.accounts) {
            if (m.shops.contains(a.account)) {
                return data.shopList(m);
            }
        }
        return data.shopList(a);
    }
}
