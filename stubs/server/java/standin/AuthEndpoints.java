// Stand-in for the app's backend, which can't be had here: login, dispatch and the shop list.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class AuthEndpoints {
    private AuthEndpoints() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();

        // {account, password} -> status 0, data {canModifyPrice} and a SESSION cookie; 1 bad credentials; 2 not opened; 3 expired.
        server.register("auth/mobile/login", (req, session) -> {
            ShopData.Account a = data.check(str(req, "account"), str(req, "password"));
            if (a == null) {
                return fail(1, "账号或密码错误");
            }
            if (!a.serviceActive) {
                return "notOpened".equals(a.service)
                        ? fail(2, "很抱歉，您的“我的店铺”服务未开通")
                        : fail(3, "很抱歉，您的“我的店铺”服务已过期");
            }
            session.login(a.account);
            JsonObject reply = ok();
            reply.addProperty("msg", "登录成功");
            JsonObject rights = new JsonObject();
            rights.addProperty("canModifyPrice", a.canModifyPrice);
            reply.add("data", rights);
            return reply;
        });

        // {account} -> data: [{apiUrlBase, apiUrl, socketDomain, storeApiUrl}], all pointing here.
        server.register("auth/mobile/dispatch", (req, session) -> {
            if (data.account(str(req, "account")) == null) {
                return fail(1, "账号不存在");
            }
            JsonObject config = new JsonObject();
            config.addProperty("apiUrlBase", server.baseUrl());
            config.addProperty("apiUrl", server.baseUrl());
            config.addProperty("socketDomain", "127.0.0.1:" + server.port());
            config.addProperty("storeApiUrl", server.baseUrl());
            JsonArray list = new JsonArray();
            list.add(config);
            JsonObject reply = ok();
            reply.add("data", list);
            return reply;
        });

        // {} -> shopUserAuthAndCompanies: the caller first, then (for the master) its shops.
        server.register("auth/mobile/shop/userauthandcompany/get", (req, session) -> {
            JsonArray list = new JsonArray();
            for (ShopData.Account a : data.shopList(server.caller(req, session))) {
                JsonObject o = new JsonObject();
                o.addProperty("account", a.account);
                o.addProperty("password", a.password);
                o.addProperty("company", a.company);
                list.add(o);
            }
            JsonObject reply = ok();
            reply.add("shopUserAuthAndCompanies", list);
            return reply;
        });
    }
}
