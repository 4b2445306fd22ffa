// Stand-in for the app's backend, which can't be had here: the app's version check and its download.
package standin;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/** The newest build is data.appVersion; its file is made from its number and size, so changing either changes the file. */
final class SettingEndpoints {
    static final String DOWNLOAD = "download/android_myshop.apk";

    private SettingEndpoints() {
    }

    static void register(StandInServer server) {
        ShopData data = server.data();

        // {edition, clientVersion} at the root path -> data.sdkVersion: the newest build of the edition,
        // with the md5 of the file served at its url. The app compares the numbers itself.
        server.register("", (req, session) -> {
            ShopData.AppVersion v = data.appVersion;
            if (!v.edition.equals(str(req, "edition"))) {
                throw new StandInServer.Refusal(1, "未知的客户端类型");
            }
            JsonObject version = new JsonObject();
            version.addProperty("number", v.number);
            version.addProperty("md5", md5(apk(v)));
            version.addProperty("url", server.baseUrl() + DOWNLOAD);
            version.addProperty("news", v.news);
            version.addProperty("createdDatetime", v.createdDatetime);
            version.addProperty("quiet", 0);
            JsonObject payload = new JsonObject();
            payload.add("sdkVersion", version);
            JsonObject reply = ok();
            reply.add("data", payload);
            return reply;
        });

        // GET: the newest build's file.
        server.registerDownload(DOWNLOAD, () -> apk(data.appVersion));
    }

    static byte[] apk(ShopData.AppVersion v) {
        byte[] file = new byte[v.apkSize];
        int seed = v.number.hashCode();
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (seed + i * 31 + i / 251);
        }
        return file;
    }

    static String md5(byte[] file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
