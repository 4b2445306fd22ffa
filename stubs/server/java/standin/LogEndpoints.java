// Stand-in for the app's backend, which can't be had here: the crash-log upload.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import static standin.StandInServer.str;

final class LogEndpoints {
    private LogEndpoints() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();
        Path[] uploads = new Path[1];

        // multipart: versionNumber, clientType, fileType, account, password + one file part.
        // Stores the file as <uploads>/<account>/<filename>; replies a string status as LogUploader expects.
        server.register("pos/v1/Log/SendFile", (req, session) -> {
            ShopData.Account a = data.check(str(req, "account"), str(req, "password"));
            if (a == null) {
                return result("fail", "输入的帐号或者密码错误！");
            }
            if (!req.has("files") || req.getAsJsonArray("files").size() == 0) {
                return result("fail", "没有收到日志文件");
            }
            try {
                if (uploads[0] == null) {
                    String dir = System.getProperty("standin.uploads");
                    uploads[0] = dir != null ? Paths.get(dir) : Files.createTempDirectory("standin-uploads");
                }
                Path folder = Files.createDirectories(uploads[0].resolve(a.account));
                for (JsonElement e : req.getAsJsonArray("files")) {
                    JsonObject f = e.getAsJsonObject();
                    String name = f.get("filename").getAsString().replace('\\', '/');
                    name = name.substring(name.lastIndexOf('/') + 1);
                    Files.write(folder.resolve(name.isEmpty() || name.startsWith(".") ? "upload" + name : name),
                            Base64.getDecoder().decode(f.get("data").getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return result("success", "上传成功");
        });
    }

    private static JsonObject result(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }
}
