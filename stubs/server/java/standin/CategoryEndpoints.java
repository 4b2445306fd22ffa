// Stand-in for the app's backend, which can't be had here: the category list.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import static standin.StandInServer.ok;

final class CategoryEndpoints {
    private CategoryEndpoints() {
    }

    static void register(StandInServer server) {
        Gson gson = new Gson();

        // {[account, password]} -> data: the caller's categories (SdkCategory: uid, name, enable).
        server.register("pos/v1/category/queryCategories", (req, session) -> {
            JsonObject reply = ok();
            reply.add("data", gson.toJsonTree(server.caller(req, session).categories));
            return reply;
        });
    }
}
