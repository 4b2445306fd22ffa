// Stand-in for the app's backend, which can't be had here: a shop's cashiers, roles and menus.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class CashierEndpoints {
    private final StandInServer server;
    private final Gson gson = new Gson();

    private CashierEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        CashierEndpoints c = new CashierEndpoints(server);
        server.register("auth/mobile/cashier/list", c::list);
        server.register("auth/mobile/cashier/get", c::get);
        server.register("auth/mobile/cashier/save", c::save);
        server.register("auth/mobile/cashier/delete", c::delete);
        server.register("auth/mobile/cashier/auths/get", c::auths);
        server.register("auth/mobile/cashier/auths/save", c::saveAuths);
        server.register("auth/mobile/cashier/webmenus/get", c::webMenus);
        server.register("auth/mobile/employeerole/list", c::roles);
        server.register("auth/mobile/employeerole/get", c::role);
        server.register("pos/v1/user/login", c::posLogin);
    }

    /** {enable: 1 enabled, 0 disabled, -1 all} -> result: the shop's cashiers with that state. */
    JsonObject list(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        int enable = req.has("enable") ? req.get("enable").getAsInt() : -1;
        List<ShopData.Cashier> list = new ArrayList<>();
        for (ShopData.Cashier c : a.cashiers) {
            if (enable == -1 || c.enable == enable) {
                list.add(c);
            }
        }
        return result(list);
    }

    /** {id} -> result: the cashier. */
    JsonObject get(JsonObject req, StandInServer.Session session) {
        return result(cashier(server.caller(req, session), req.get("id").getAsLong()));
    }

    /** {cashier: SdkCashierNew} -> adds it when its id is 0, else replaces the cashier with that id. */
    JsonObject save(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        ShopData.Cashier c = gson.fromJson(req.get("cashier"), ShopData.Cashier.class);
        if (blank(c.jobNumber) || blank(c.name) || c.password == null || c.password.isEmpty()) {
            throw new StandInServer.Refusal(1, "收银员编号、姓名和密码必填");
        }
        if (c.cashierExt == null) {
            c.cashierExt = new ShopData.Cashier.Ext();
        }
        Integer discount = c.cashierExt.lowestDiscount;
        if (discount != null && (discount < 0 || discount > 100)) {
            throw new StandInServer.Refusal(1, "最低折扣须在0到100之间");
        }
        ShopData.Role role = a.role(c.cashierExt.employeeRoleUid);
        if (c.cashierExt.employeeRoleUid != 0 && role == null) {
            throw new StandInServer.Refusal(1, "员工角色不存在");
        }
        for (ShopData.Cashier other : a.cashiers) {
            if (other.uid != c.id && other.jobNumber.equals(c.jobNumber)) {
                throw new StandInServer.Refusal(1, "收银员编号已存在");
            }
        }
        String now = LocalDateTime.now().format(ShopData.DATETIME);
        if (c.id == 0) {
            long uid = 0;
            for (ShopData.Cashier other : a.cashiers) {
                uid = Math.max(uid, other.uid);
            }
            c.uid = uid + 1;
            c.createdDatetime = now;
            a.cashiers.add(c);
        } else {
            ShopData.Cashier old = cashier(a, c.id);
            c.uid = old.uid;
            c.createdDatetime = old.createdDatetime;
            a.cashiers.set(a.cashiers.indexOf(old), c);
        }
        c.id = c.uid;
        c.txtUid = String.valueOf(c.uid);
        c.userId = a.id;
        c.userName = a.account;
        c.updatedDatetime = now;
        c.roleName = role == null ? null : role.name;
        for (ShopData.Cashier.Auth au : c.cashierAuths) {
            au.cashierUid = c.uid;
            au.userId = a.id;
            au.enable = 1;
            au.authUid = au.txtAuthUid.matches("\\d+") ? Long.parseLong(au.txtAuthUid) : 0;
        }
        for (ShopData.Cashier.WebAuth w : c.cashierWebAuths) {
            w.cashierUid = c.uid;
            w.userId = a.id;
            w.enable = 1;
        }
        return ok();
    }

    /** {id} -> removes the cashier. */
    JsonObject delete(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        a.cashiers.remove(cashier(a, req.get("id").getAsLong()));
        return ok();
    }

    /**
     * {uid} -> sdkCashierAuths: one per POS permission of the shop (the numeric menu values), with
     * sdkAuth {uid, name} and enable 1 where the cashier has it.
     */
    JsonObject auths(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        ShopData.Cashier c = cashier(a, req.get("uid").getAsLong());
        List<String> held = new ArrayList<>();
        for (ShopData.Cashier.Auth au : c.cashierAuths) {
            held.add(au.txtAuthUid);
        }
        JsonArray list = new JsonArray();
        for (ShopData.ClientMenu m : a.clientMenus) {
            for (String value : m.menuValues) {
                if (!value.matches("\\d+")) {
                    continue;
                }
                JsonObject sdkAuth = new JsonObject();
                sdkAuth.addProperty("uid", Long.parseLong(value));
                sdkAuth.addProperty("name", m.menuName);
                JsonObject auth = new JsonObject();
                auth.addProperty("cashierUid", c.uid);
                auth.addProperty("authUid", Long.parseLong(value));
                auth.addProperty("txtAuthUid", value);
                auth.addProperty("userId", a.id);
                auth.addProperty("enable", held.contains(value) ? 1 : 0);
                auth.add("sdkAuth", sdkAuth);
                list.add(auth);
            }
        }
        JsonObject reply = ok();
        reply.add("sdkCashierAuths", list);
        return reply;
    }

    /** {uid, authFrontend, authBackend, authUids: [...]} -> sets the cashier's two flags and POS permissions. */
    JsonObject saveAuths(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        ShopData.Cashier c = cashier(a, req.get("uid").getAsLong());
        c.authFrontend = req.get("authFrontend").getAsBoolean();
        c.authBackend = req.get("authBackend").getAsBoolean();
        c.cashierAuths = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("authUids")) {
            ShopData.Cashier.Auth au = new ShopData.Cashier.Auth();
            au.txtAuthUid = e.getAsString();
            au.authUid = Long.parseLong(au.txtAuthUid);
            au.cashierUid = c.uid;
            au.userId = a.id;
            c.cashierAuths.add(au);
        }
        c.updatedDatetime = LocalDateTime.now().format(ShopData.DATETIME);
        return ok();
    }

    /** -> result: the shop's web back-office menus with their sub-menus. */
    JsonObject webMenus(JsonObject req, StandInServer.Session session) {
        return result(server.caller(req, session).webSiteMenus);
    }

    /** -> result: the shop's employee roles with their menus. */
    JsonObject roles(JsonObject req, StandInServer.Session session) {
        return result(server.caller(req, session).roles);
    }

    /** {id} -> result: the role with that id. */
    JsonObject role(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        long id = req.get("id").getAsLong();
        for (ShopData.Role r : a.roles) {
            if (r.id == id) {
                return result(r);
            }
        }
        throw new StandInServer.Refusal(1, "员工角色不存在");
    }

    /** {account, password} -> data: the shop's POS menus (the login a POS makes; no session). */
    JsonObject posLogin(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.data().check(str(req, "account"), str(req, "password"));
        if (a == null) {
            throw new StandInServer.Refusal(1, "输入的帐号或者密码错误！");
        }
        JsonObject reply = ok();
        reply.add("data", gson.toJsonTree(a.clientMenus));
        return reply;
    }

    private static ShopData.Cashier cashier(ShopData.Account a, long uid) {
        ShopData.Cashier c = a.cashier(uid);
        if (c == null) {
            throw new StandInServer.Refusal(1, "收银员不存在");
        }
        return c;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JsonObject result(Object value) {
        JsonObject reply = ok();
        reply.add("result", gson.toJsonTree(value));
        return reply;
    }
}
