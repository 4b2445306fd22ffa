// Stand-in for the app's backend, which can't be had here: the SMS balance and sending.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class SmsEndpoints {
    private SmsEndpoints() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();

        // {} -> data: the caller's SMS balance (money; one message costs smsPricePerMessage).
        server.register("pos/v1/user/queryUserBalance", (req, session) -> {
            JsonObject reply = ok();
            reply.addProperty("data", server.caller(req, session).smsBalance);
            return reply;
        });

        // {telephones: [...], smsContent} -> charges one message per number; refused when the balance is short.
        server.register("myshop/v1/sms/Send", (req, session) -> {
            ShopData.Account a = server.caller(req, session);
            List<String> tels = new ArrayList<>();
            JsonElement list = req.get("telephones");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : (JsonArray) list) {
                    String tel = e.isJsonNull() ? "" : e.getAsString().trim();
                    if (!tel.isEmpty()) {
                        tels.add(tel);
                    }
                }
            }
            String content = str(req, "smsContent");
            if (tels.isEmpty()) {
                throw new StandInServer.Refusal(1, "请选择接收短信的号码");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.Refusal(1, "短信内容不能为空");
            }
            BigDecimal cost = data.smsPricePerMessage.multiply(new BigDecimal(tels.size()));
            if (a.smsBalance.compareTo(cost) < 0) {
                throw new StandInServer.Refusal(1, "短信余额不足，请先充值");
            }
            a.smsBalance = a.smsBalance.subtract(cost);
            JsonObject reply = ok();
            reply.addProperty("msg", "发送成功");
            return reply;
        });
    }
}
