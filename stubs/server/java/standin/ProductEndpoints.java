// Stand-in for the app's backend, which can't be had here: product search, detail, price change and photo upload.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Stream;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class ProductEndpoints {
    private final StandInServer server;
    private final Gson gson = new Gson();
    /** Folder of the uploads (system property standin.uploads, else a temp dir), made on the first upload. */
    private Path uploads;

    private ProductEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ProductEndpoints p = new ProductEndpoints(server);
        server.register("pos/v1/product/searchProducts", p::search);
        server.register("pos/v1/product/queryProductByUid", p::detail);
        server.register("pos/v1/product/updateProductPrice", p::changePrice);
        server.register("pos/v1/product/uploadImage", p::upload);
    }

    /**
     * {account, password, keyword} -> data: [ProductSearchResult] of the caller's products whose
     * name or barcode contains the keyword (case-insensitive); an empty keyword is refused.
     */
    JsonObject search(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String keyword = str(req, "keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new StandInServer.Refusal(1, "请输入商品名称或条码！");
        }
        String k = keyword.trim().toLowerCase();
        JsonArray results = new JsonArray();
        for (ShopData.Product p : a.products) {
            if (p.name.toLowerCase().contains(k) || p.barcode.contains(k)) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", p.uid);
                r.addProperty("name", p.name);
                r.addProperty("account", a.account);
                r.addProperty("description", "条码：" + p.barcode + "  零售价：" + ShopData.money(p.sellPrice));
                results.add(r);
            }
        }
        JsonObject reply = ok();
        reply.add("data", results);
        return reply;
    }

    /** {account, password, productUid} -> data: SdkProduct (with sdkCategory and productUnits), stock. */
    JsonObject detail(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        ShopData.Product p = a.product(uid(req, "productUid"));
        if (p == null) {
            throw new StandInServer.Refusal(1, "商品不存在");
        }
        JsonObject reply = ok();
        reply.add("data", sdkProduct(a, p));
        reply.addProperty("stock", p.stock);
        return reply;
    }

    /**
     * {account, password, products: [{uid, sellPrice}]} -> sets each sell price (0 or more; all are
     * checked before any changes); data: the changed products as SdkProduct.
     */
    JsonObject changePrice(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        JsonElement items = req.get("products");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new StandInServer.Refusal(1, "没有要改价的商品");
        }
        List<ShopData.Product> products = new ArrayList<>();
        List<BigDecimal> prices = new ArrayList<>();
        for (JsonElement e : items.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw new StandInServer.Refusal(1, "请求格式错误");
            }
            ShopData.Product p = a.product(uid(e.getAsJsonObject(), "uid"));
            if (p == null) {
                throw new StandInServer.Refusal(1, "商品不存在");
            }
            BigDecimal price;
            try {
                price = new BigDecimal(str(e.getAsJsonObject(), "sellPrice"));
            } catch (NumberFormatException | NullPointerException bad) {
                throw new StandInServer.Refusal(1, "未输入价格！");
            }
            if (price.signum() < 0) {
                throw new StandInServer.Refusal(1, "价格不能小于0");
            }
            products.add(p);
            prices.add(price);
        }
        JsonArray changed = new JsonArray();
        for (int i = 0; i < products.size(); i++) {
            products.get(i).sellPrice = ShopData.money(prices.get(i));
            changed.add(sdkProduct(a, products.get(i)));
        }
        JsonObject reply = ok();
        reply.add("data", changed);
        return reply;
    }

    /**
     * multipart {account, password, barcode, replace} + one file part -> stores the photo as
     * <uploads>/<account>/products/<uid>-<n>.jpg; replace "true" first deletes the product's
     * earlier photos. Replies {"status":"success"} as the log upload does.
     */
    JsonObject upload(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String barcode = str(req, "barcode");
        ShopData.Product p = null;
        for (ShopData.Product each : a.products) {
            if (each.barcode.equals(barcode)) {
                p = each;
            }
        }
        if (p == null) {
            throw new StandInServer.Refusal(1, "商品不存在");
        }
        JsonArray files = req.getAsJsonArray("files");
        if (files == null || files.size() != 1) {
            throw new StandInServer.Refusal(1, "没有收到图片");
        }
        byte[] image = Base64.getDecoder().decode(files.get(0).getAsJsonObject().get("data").getAsString());
        if (image.length == 0) {
            throw new StandInServer.Refusal(1, "图片是空的");
        }
        String prefix = p.uid + "-";
        try {
            if (uploads == null) {
                String dir = System.getProperty("standin.uploads");
                uploads = dir != null ? Paths.get(dir) : Files.createTempDirectory("standin-uploads");
            }
            Path folder = Files.createDirectories(uploads.resolve(a.account).resolve("products"));
            List<Path> earlier = new ArrayList<>();
            try (Stream<Path> list = Files.list(folder)) {
                list.filter(f -> f.getFileName().toString().startsWith(prefix)).forEach(earlier::add);
            }
            if ("true".equals(str(req, "replace"))) {
                for (Path f : earlier) {
                    Files.delete(f);
                }
                earlier.clear();
            }
            Files.write(folder.resolve(prefix + (earlier.size() + 1) + ".jpg"), image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("msg", "上传成功");
        return reply;
    }

    /** The product as SdkProduct: its category as sdkCategory and its units. */
    private JsonObject sdkProduct(ShopData.Account a, ShopData.Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", p.uid);
        o.addProperty("name", p.name);
        o.addProperty("barcode", p.barcode);
        o.addProperty("buyPrice", p.buyPrice);
        o.addProperty("sellPrice", p.sellPrice);
        for (ShopData.Category c : a.categories) {
            if (c.uid == p.categoryUid) {
                o.add("sdkCategory", gson.toJsonTree(c));
            }
        }
        o.add("productUnits", gson.toJsonTree(p.productUnits));
        return o;
    }

    /** A uid member; 0 (no product) when absent or not a whole number. */
    private static long uid(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? 0 : new BigDecimal(s.trim()).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return 0;
        }
    }
}
