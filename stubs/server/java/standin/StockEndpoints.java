// Stand-in for the app's backend, which can't be had here: barcode lookup, stock-in, product stocks and purchase orders.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.ok;
import static standin.StandInServer.str;

final class StockEndpoints {
    /** Products per page of queryProductStocks. */
    static final int PAGE_SIZE = 5;

    private final StandInServer server;
    private final Gson gson = new Gson();

    private StockEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        StockEndpoints s = new StockEndpoints(server);
        server.register("pos/v1/stock/queryByBarcode", s::queryByBarcode);
        server.register("pos/v1/stock/stockIn", s::stockIn);
        server.register("pos/v1/stock/queryProductStocks", s::productStocks);
        server.register("pos/v1/stock/submitPurchaseOrder", s::purchaseOrder);
    }

    /**
     * {account, password, barcode} -> data: StockFlowProduct (the product, its supplier and its
     * stock-in history, newest first); no data when no product has the barcode.
     */
    JsonObject queryByBarcode(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        String barcode = str(req, "barcode");
        if (barcode == null || barcode.trim().isEmpty()) {
            throw new StandInServer.Refusal(1, "条码不能为空");
        }
        JsonObject reply = ok();
        ShopData.Product p = byBarcode(a, barcode.trim());
        if (p == null) {
            return reply;
        }
        ShopData.Category c = category(a, p.categoryUid);
        ShopData.Supplier s = supplier(a, p.supplierUid);
        JsonArray histories = new JsonArray();
        for (int i = a.stockIns.size() - 1; i >= 0; i--) {
            ShopData.StockIn in = a.stockIns.get(i);
            for (ShopData.StockInItem item : in.items) {
                if (item.productUid == p.uid) {
                    JsonObject h = new JsonObject();
                    h.addProperty("productName", p.name);
                    h.addProperty("date", in.datetime);
                    h.addProperty("supplierUid", item.supplierUid);
                    h.addProperty("supplier", item.supplierName);
                    h.addProperty("buyPrice", item.buyPrice);
                    h.addProperty("updateStock", item.quantity);
                    histories.add(h);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("productUid", p.uid);
        o.addProperty("productName", p.name);
        o.addProperty("categoryUid", p.categoryUid);
        o.addProperty("enable", p.enable);
        o.addProperty("categoryName", c == null ? "" : c.name);
        o.addProperty("sellPrice", p.sellPrice);
        o.addProperty("buyPrice", p.buyPrice);
        o.addProperty("supplierUid", p.supplierUid);
        o.addProperty("supplierName", s == null ? "" : s.name);
        o.add("stockFlowHistories", histories);
        reply.add("data", o);
        return reply;
    }

    /**
     * {account, password, paid, checked, items: [StockFlowsInItem]} -> records the stock-in. A line
     * with productUid 0 is matched by barcode, or creates the product (name and category needed).
     * Every line sets the product's buy price (per base unit), sell price and supplier; a checked
     * stock-in also adds the quantities, in base units (quantity × the named unit's exchange), to the stock.
     */
    JsonObject stockIn(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        BigDecimal paid = decimal(req, "paid");
        if (paid == null || paid.signum() < 0) {
            throw new StandInServer.Refusal(1, "已付款金额错误");
        }
        JsonElement checkedValue = req.get("checked");
        boolean checked = checkedValue != null && !checkedValue.isJsonNull() && checkedValue.getAsBoolean();
        List<JsonObject> lines = lines(req, "没有入库商品");

        // Everything is checked before anything changes.
        List<ShopData.Product> products = new ArrayList<>();
        List<BigDecimal> exchanges = new ArrayList<>();
        for (JsonObject line : lines) {
            BigDecimal quantity = decimal(line, "updateStock");
            BigDecimal buyPrice = decimal(line, "buyPrice");
            BigDecimal sellPrice = decimal(line, "sellPrice");
            if (quantity == null || quantity.signum() <= 0) {
                throw new StandInServer.Refusal(1, "入库数需大于0");
            }
            if (buyPrice == null || buyPrice.signum() < 0 || sellPrice == null || sellPrice.signum() < 0) {
                throw new StandInServer.Refusal(1, "价格错误");
            }
            long uid = number(line, "productUid");
            String barcode = str(line, "barcode");
            ShopData.Product p = uid != 0 ? a.product(uid) : barcode == null ? null : byBarcode(a, barcode.trim());
            if (p == null && uid != 0) {
                throw new StandInServer.Refusal(1, "商品不存在");
            }
            String name = str(line, "productName");
            if (p == null && (name == null || name.trim().isEmpty() || barcode == null || barcode.trim().isEmpty()
                    || category(a, number(line, "categoryUid")) == null)) {
                throw new StandInServer.Refusal(1, "新商品需要名称、条码和分类");
            }
            long supplierUid = number(line, "supplierUid");
            if (supplierUid != 0 && supplier(a, supplierUid) == null) {
                throw new StandInServer.Refusal(1, "供货商不存在");
            }
            BigDecimal exchange = BigDecimal.ONE;
            String unitName = str(line, "productUnitName");
            if (p != null && unitName != null && !unitName.isEmpty()) {
                ShopData.Product.Unit unit = unit(p, unitName);
                if (unit == null) {
                    throw new StandInServer.Refusal(1, "商品单位不存在");
                }
                exchange = unit.exchangeQuantity;
            }
            products.add(p);
            exchanges.add(exchange);
        }

        ShopData.StockIn in = new ShopData.StockIn();
        in.uid = a.stockIns.size() + 1;
        in.datetime = LocalDateTime.now().format(ShopData.DATETIME);
        in.paid = paid;
        in.checked = checked;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i);
            ShopData.Product p = products.get(i);
            if (p == null) {
                p = new ShopData.Product();
                p.uid = nextProductUid(a);
                p.name = str(line, "productName").trim();
                p.barcode = str(line, "barcode").trim();
                p.categoryUid = number(line, "categoryUid");
                p.stock = BigDecimal.ZERO;
                p.minStock = BigDecimal.ZERO;
                p.maxStock = BigDecimal.ZERO;
                a.products.add(p);
            }
            BigDecimal quantity = decimal(line, "updateStock").multiply(exchanges.get(i));
            p.buyPrice = decimal(line, "buyPrice").divide(exchanges.get(i), 2, RoundingMode.HALF_UP);
            p.sellPrice = decimal(line, "sellPrice");
            p.supplierUid = number(line, "supplierUid");
            if (checked) {
                p.stock = p.stock.add(quantity);
            }
            ShopData.StockInItem item = new ShopData.StockInItem();
            item.productUid = p.uid;
            item.supplierUid = p.supplierUid;
            ShopData.Supplier s = supplier(a, p.supplierUid);
            item.supplierName = s == null ? "无" : s.name;
            item.buyPrice = p.buyPrice;
            item.quantity = quantity;
            in.items.add(item);
        }
        a.stockIns.add(in);
        JsonObject reply = ok();
        reply.addProperty("msg", "进货成功");
        return reply;
    }

    /**
     * {account, password, categoryUid (0 = all), postBackParameter: {parameterType: "offset",
     * parameterValue}} -> data: StockOrderProduct, a page of PAGE_SIZE enabled products
     * (ProductStockWarning), those below their minimum stock first, then by uid; the
     * postBackParameter asks for the next page.
     */
    JsonObject productStocks(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        long categoryUid = number(req, "categoryUid");
        if (categoryUid != 0 && category(a, categoryUid) == null) {
            throw new StandInServer.Refusal(1, "分类不存在");
        }
        int offset = 0;
        JsonElement postBack = req.get("postBackParameter");
        if (postBack != null && postBack.isJsonObject()) {
            String value = str(postBack.getAsJsonObject(), "parameterValue");
            if (value == null || !value.matches("\\d+")) {
                throw new StandInServer.Refusal(1, "分页参数错误");
            }
            offset = Integer.parseInt(value);
        }
        List<ShopData.Product> found = new ArrayList<>();
        for (ShopData.Product p : a.products) {
            if (p.enable == 1 && (categoryUid == 0 || p.categoryUid == categoryUid)) {
                found.add(p);
            }
        }
        found.sort((x, y) -> x.belowMinStock() != y.belowMinStock() ? (x.belowMinStock() ? -1 : 1) : Long.compare(x.uid, y.uid));
        JsonArray products = new JsonArray();
        int end = Math.min(found.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            ShopData.Product p = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("barcode", p.barcode);
            o.addProperty("productName", p.name);
            o.addProperty("stock", p.stock);
            o.addProperty("minStock", p.minStock);
            o.addProperty("maxStock", p.maxStock);
            o.addProperty("productUid", p.uid);
            o.addProperty("categoryUid", p.categoryUid);
            o.addProperty("sellPrice", p.sellPrice);
            o.addProperty("buyPrice", p.buyPrice);
            o.add("productUnits", gson.toJsonTree(p.productUnits));
            products.add(o);
        }
        JsonObject next = new JsonObject();
        next.addProperty("parameterType", "offset");
        next.addProperty("parameterValue", String.valueOf(Math.max(offset, end)));
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", PAGE_SIZE);
        page.add("postBackParameter", next);
        page.add("products", products);
        JsonObject reply = ok();
        reply.add("data", page);
        return reply;
    }

    /**
     * {account, password, remarks, items: [{productUid, quantity, supplierUid, productUnitUid}]} ->
     * records the purchase order; a line's amount is buy price × quantity × the unit's exchange.
     */
    JsonObject purchaseOrder(JsonObject req, StandInServer.Session session) {
        ShopData.Account a = server.caller(req, session);
        ShopData.PurchaseOrder order = new ShopData.PurchaseOrder();
        order.remarks = str(req, "remarks") == null ? "" : str(req, "remarks");
        order.totalAmount = BigDecimal.ZERO;
        for (JsonObject line : lines(req, "没有订货商品")) {
            ShopData.Product p = a.product(number(line, "productUid"));
            if (p == null) {
                throw new StandInServer.Refusal(1, "商品不存在");
            }
            long quantity = number(line, "quantity");
            if (quantity <= 0) {
                throw new StandInServer.Refusal(1, "订货量需大于0");
            }
            long supplierUid = number(line, "supplierUid");
            if (supplier(a, supplierUid) == null) {
                throw new StandInServer.Refusal(1, "供货商未选择");
            }
            long unitUid = number(line, "productUnitUid");
            BigDecimal exchange = BigDecimal.ONE;
            if (unitUid != 0) {
                ShopData.Product.Unit unit = null;
                for (ShopData.Product.Unit u : p.productUnits) {
                    if (u.productUnitUid == unitUid) {
                        unit = u;
                    }
                }
                if (unit == null) {
                    throw new StandInServer.Refusal(1, "商品单位不存在");
                }
                exchange = unit.exchangeQuantity;
            }
            ShopData.PurchaseOrderItem item = new ShopData.PurchaseOrderItem();
            item.productUid = p.uid;
            item.quantity = quantity;
            item.supplierUid = supplierUid;
            item.productUnitUid = unitUid;
            item.amount = ShopData.money(p.buyPrice.multiply(BigDecimal.valueOf(quantity)).multiply(exchange));
            order.items.add(item);
            order.totalAmount = order.totalAmount.add(item.amount);
        }
        order.uid = a.purchaseOrders.size() + 1;
        order.datetime = LocalDateTime.now().format(ShopData.DATETIME);
        a.purchaseOrders.add(order);
        JsonObject reply = ok();
        reply.addProperty("msg", "订单已提交");
        return reply;
    }

    private static ShopData.Product byBarcode(ShopData.Account a, String barcode) {
        for (ShopData.Product p : a.products) {
            if (barcode.equals(p.barcode)) {
                return p;
            }
        }
        return null;
    }

    private static ShopData.Category category(ShopData.Account a, long uid) {
        for (ShopData.Category c : a.categories) {
            if (c.uid == uid) {
                return c;
            }
        }
        return null;
    }

    private static ShopData.Supplier supplier(ShopData.Account a, long uid) {
        for (ShopData.Supplier s : a.suppliers) {
            if (s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    private static ShopData.Product.Unit unit(ShopData.Product p, String name) {
        for (ShopData.Product.Unit u : p.productUnits) {
            if (name.equals(u.unitName)) {
                return u;
            }
        }
        return null;
    }

    private static long nextProductUid(ShopData.Account a) {
        long max = 0;
        for (ShopData.Product p : a.products) {
            max = Math.max(max, p.uid);
        }
        return max + 1;
    }

    /** The non-empty array of objects under "items". */
    private static List<JsonObject> lines(JsonObject req, String emptyMsg) {
        List<JsonObject> lines = new ArrayList<>();
        JsonElement items = req.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    throw new StandInServer.Refusal(1, "请求格式错误");
                }
                lines.add(e.getAsJsonObject());
            }
        }
        if (lines.isEmpty()) {
            throw new StandInServer.Refusal(1, emptyMsg);
        }
        return lines;
    }

    /** A number member, or null when absent, JSON null or not a number. */
    private static BigDecimal decimal(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole-number member; 0 when absent. */
    private static long number(JsonObject o, String key) {
        BigDecimal d = decimal(o, key);
        try {
            return d == null ? 0 : d.longValueExact();
        } catch (ArithmeticException e) {
            throw new StandInServer.Refusal(1, "请求格式错误");
        }
    }
}
