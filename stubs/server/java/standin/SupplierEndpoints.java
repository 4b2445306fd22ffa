// Stand-in for the app's backend, which can't be had here: the caller's suppliers.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import static standin.StandInServer.ok;

final class SupplierEndpoints {
    private SupplierEndpoints() {
    }

    static void register(StandInServer server) {
        Gson gson = new Gson();
        // {account, password} -> data: the shop's suppliers.
        server.register("pos/v1/supplier/querySuppliers", (req, session) -> {
            JsonObject reply = ok();
            reply.add("data", gson.toJsonTree(server.caller(req, session).suppliers));
            return reply;
        });
    }
}
