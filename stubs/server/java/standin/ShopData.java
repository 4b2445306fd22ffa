// Stand-in for the app's backend, which can't be had here: the in-memory shop data, loaded from shop-data.json.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The data the stand-in serves. Field names follow the app's value objects (SdkTicket,
 * SdkCashierNew, SdkCustomer, ...) so that objects can be handed to Gson as replies. Values that
 * depend on "today" (datetimes, serial numbers) and the ticket totals are worked out once, at load.
 * Callers synchronize on the instance.
 */
public final class ShopData {
    public static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public BigDecimal smsPricePerMessage = new BigDecimal("0.1");
    public List<PayMethod> payMethods = new ArrayList<>();
    public List<PayProduct> payProducts = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    /** The newest app build (SettingEndpoints). */
    public AppVersion appVersion;

    public static ShopData load(Path file) throws IOException {
        ShopData data = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), ShopData.class);
        data.resolve(LocalDate.now());
        return data;
    }

    /** The account with this name (case-insensitive), or null. */
    public Account account(String name) {
        for (Account a : accounts) {
            if (a.account.equalsIgnoreCase(name == null ? "" : name)) {
                return a;
            }
        }
        return null;
    }

    /** The account when name and password match, else null. */
    public Account check(String name, String password) {
        Account a = account(name);
        return a != null && a.password.equals(password) ? a : null;
    }

    /** The shops an account sees: itself first, then (for a master) its shops. */
    public List<Account> shopList(Account a) {
        List<Account> list = new ArrayList<>();
        list.add(a);
        for (String s : a.shops) {
            list.add(account(s));
        }
        return list;
    }

    public PayMethod payMethod(String name) {
        for (PayMethod p : payMethods) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static LocalDateTime at(LocalDate today, int daysAgo, String time) {
        return today.minusDays(daysAgo).atTime(LocalTime.parse(time));
    }

    void resolve(LocalDate today) {
        for (Account a : accounts) {
            // The file opens no service; only StandInServer.setServiceActive does, in memory.
            if (!"notOpened".equals(a.service) && !"expired".equals(a.service)) {
                throw new IllegalStateException(a.account + ": service must be notOpened or expired");
            }
            for (String s : a.shops) {
                if (account(s) == null) {
                    throw new IllegalStateException(a.account + ": unknown shop " + s);
                }
            }
            for (Role r : a.roles) {
                for (Role.CashAuth c : r.cashAuths) {
                    c.roleUid = r.uid;
                    c.userId = a.id;
                    c.authUid = c.txtAuthUid.matches("\\d+") ? Long.parseLong(c.txtAuthUid) : 0;
                }
                for (Role.WebAuth w : r.webAuths) {
                    w.roleUid = r.uid;
                    w.userId = a.id;
                }
            }
            for (Cashier c : a.cashiers) {
                c.id = c.uid;
                c.txtUid = String.valueOf(c.uid);
                c.userId = a.id;
                c.userName = a.account;
                Role r = c.cashierExt == null ? null : a.role(c.cashierExt.employeeRoleUid);
                c.roleName = r == null ? null : r.name;
                for (Cashier.Auth au : c.cashierAuths) {
                    au.cashierUid = c.uid;
                    au.userId = a.id;
                    au.authUid = au.txtAuthUid.matches("\\d+") ? Long.parseLong(au.txtAuthUid) : 0;
                }
                for (Cashier.WebAuth w : c.cashierWebAuths) {
                    w.cashierUid = c.uid;
                    w.userId = a.id;
                }
            }
            for (Ticket t : a.tickets) {
                t.at = at(today, t.day, t.time);
                t.datetime = t.at.format(DATETIME);
                t.sn = t.at.format(SN) + String.format("%04d", t.uid % 10000);
                BigDecimal list = BigDecimal.ZERO;
                BigDecimal amount = BigDecimal.ZERO;
                BigDecimal profit = BigDecimal.ZERO;
                int n = 1;
                for (TicketItem i : t.items) {
                    Product p = a.product(i.productUid);
                    if (p == null) {
                        throw new IllegalStateException("ticket " + t.uid + ": unknown product " + i.productUid);
                    }
                    i.uid = t.uid * 100 + n++;
                    i.name = p.name;
                    i.barcode = p.barcode;
                    i.buyPrice = p.buyPrice;
                    i.sellPrice = p.sellPrice;
                    BigDecimal full = p.sellPrice.multiply(i.quantity);
                    i.totalAmount = money(full.multiply(i.discount).divide(new BigDecimal(100)));
                    i.totalProfit = money(i.totalAmount.subtract(p.buyPrice.multiply(i.quantity)));
                    list = list.add(full);
                    amount = amount.add(i.totalAmount);
                    profit = profit.add(i.totalProfit);
                }
                t.discount = money(list.subtract(amount));
                t.totalAmount = money(amount.add(t.rounding));
                t.totalProfit = money(profit.add(t.rounding));
            }
            for (RechargeLog r : a.rechargeLogs) {
                r.at = at(today, r.day, r.time);
                r.datetime = r.at.format(DATETIME);
            }
            for (Notice n : a.notices) {
                n.id = n.uid;
                n.createdDatetime = at(today, n.createdDay, n.createdTime).format(DATETIME);
                n.endDatetime = at(today, n.endDay, "23:59:59").format(DATETIME);
            }
        }
    }

    /** An account: the master (has shops) or a shop. */
    public static final class Account {
        public long id;
        public String account;
        public String password;
        public String company;
        /** "notOpened" or "expired", as in the file. */
        public String service;
        /** Set only by StandInServer.setServiceActive; never read from the file. */
        public transient boolean serviceActive;
        /** Whether the shop may change its products' prices from the app. */
        public boolean canModifyPrice;
        public List<String> shops = new ArrayList<>();
        public BigDecimal smsBalance = BigDecimal.ZERO;
        public List<ClientMenu> clientMenus = new ArrayList<>();
        public List<WebSiteMenu> webSiteMenus = new ArrayList<>();
        public List<Role> roles = new ArrayList<>();
        public List<Cashier> cashiers = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Supplier> suppliers = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Member> members = new ArrayList<>();
        public List<Ticket> tickets = new ArrayList<>();
        public List<RechargeLog> rechargeLogs = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Camera> cameras = new ArrayList<>();
        /** Online orders for the shop (OrderFeed). */
        public List<SocketOrder> socketOrders = new ArrayList<>();
        /** Stock-ins received (StockEndpoints); never in the file. */
        public transient List<StockIn> stockIns = new ArrayList<>();
        /** Purchase orders submitted (StockEndpoints); never in the file. */
        public transient List<PurchaseOrder> purchaseOrders = new ArrayList<>();

        public boolean isMaster() {
            return !shops.isEmpty();
        }

        public Product product(long uid) {
            for (Product p : products) {
                if (p.uid == uid) {
                    return p;
                }
            }
            return null;
        }

        public Cashier cashier(long uid) {
            for (Cashier c : cashiers) {
                if (c.uid == uid) {
                    return c;
                }
            }
            return null;
        }

        public Role role(long uid) {
            for (Role r : roles) {
                if (r.uid == uid) {
                    return r;
                }
            }
            return null;
        }

        /** Tickets with from <= datetime < to, oldest first. */
        public List<Ticket> ticketsBetween(LocalDateTime from, LocalDateTime to) {
            List<Ticket> list = new ArrayList<>();
            for (Ticket t : tickets) {
                if (!t.at.isBefore(from) && t.at.isBefore(to)) {
                    list.add(t);
                }
            }
            list.sort((x, y) -> x.at.compareTo(y.at));
            return list;
        }

        public List<RechargeLog> rechargesBetween(LocalDateTime from, LocalDateTime to) {
            List<RechargeLog> list = new ArrayList<>();
            for (RechargeLog r : rechargeLogs) {
                if (!r.at.isBefore(from) && r.at.isBefore(to)) {
                    list.add(r);
                }
            }
            return list;
        }
    }

    /** A pay method; summaryField names the fixed SdkCashierSummaryDetail field it adds to (none = custom). */
    public static final class PayMethod {
        public int code;
        public String name;
        public String summaryField;
    }

    /** A product sold through the billing service (SMS packages, the camera): its code, subject and price. */
    public static final class PayProduct {
        public String product;
        public String subject;
        public BigDecimal price;
    }

    /** SdkClientMenu: a POS menu and its permission values. */
    public static final class ClientMenu {
        public String menuName;
        public List<String> menuValues = new ArrayList<>();
    }

    /** SdkWebSiteMenu. */
    public static final class WebSiteMenu {
        public long id;
        public String industryNumber;
        public int parentId;
        public int cashierHas;
        public String menuName;
        public String url;
        public int needVip;
        public int isCustom;
        public int displayOrder;
        public List<WebSiteMenu> subWebsiteMenus = new ArrayList<>();
    }

    /** SdkEmployeeRole. */
    public static final class Role {
        public long id;
        public long uid;
        public String name;
        public int enable;
        public List<WebAuth> webAuths = new ArrayList<>();
        public List<CashAuth> cashAuths = new ArrayList<>();

        public static final class CashAuth {
            public long id;
            public long authUid;
            public long roleUid;
            public String txtAuthUid;
            public long userId;
        }

        public static final class WebAuth {
            public long id;
            public long menuId;
            public long roleUid;
            public long userId;
        }
    }

    /** SdkCashierNew. */
    public static final class Cashier {
        public long uid;
        public String txtUid;
        public List<Auth> cashierAuths = new ArrayList<>();
        public List<WebAuth> cashierWebAuths = new ArrayList<>();
        public Ext cashierExt;
        public long id;
        public long userId;
        public String jobNumber;
        public String password;
        public String name;
        public String tel;
        public boolean authFrontend;
        public boolean authBackend;
        public int enable;
        public String createdDatetime;
        public String updatedDatetime;
        public String userName;
        public String roleName;

        /** SdkCashierAuth. */
        public static final class Auth {
            public long uid;
            public long cashierUid;
            public long authUid;
            public String txtAuthUid;
            public int enable = 1;
            public long userId;
        }

        /** SdkCashierWebAuth. */
        public static final class WebAuth {
            public long id;
            public long userId;
            public long cashierUid;
            public int webMenuId;
            public int enable = 1;
        }

        /** SdkCashierExt. */
        public static final class Ext {
            public long employeeRoleUid;
            public Integer lowestDiscount;
        }
    }

    /** SdkCategory (flat). */
    public static final class Category {
        public long uid;
        public String name;
        public int enable = 1;
    }

    /** SdkSupplier. */
    public static final class Supplier {
        public long uid;
        public String name;
        public String linkman;
        public String gender;
        public String tel;
        public String email;
        public String address;
        public String remarks;
        public int enable = 1;
    }

    /** SdkProduct / ProductStockWarning. */
    public static final class Product {
        public long uid;
        public String name;
        public String barcode;
        public BigDecimal buyPrice;
        public BigDecimal sellPrice;
        public long categoryUid;
        public long supplierUid;
        public BigDecimal stock;
        public BigDecimal minStock;
        public BigDecimal maxStock;
        public int enable = 1;
        public List<Unit> productUnits = new ArrayList<>();

        public boolean belowMinStock() {
            return stock.compareTo(minStock) < 0;
        }

        /** SdkProductUnit. */
        public static final class Unit {
            public long productUnitUid;
            public String unitName;
            public BigDecimal exchangeQuantity;
            public int isBase;
            public int isRequest;
        }
    }

    /** SdkCustomer (a member). */
    public static final class Member {
        public long uid;
        public String number;
        public String name;
        public String birthday;
        public String tel;
        public BigDecimal money;
        public BigDecimal point;
        public BigDecimal discount;
        public String remarks;
        public String createdDate;
        public int enable = 1;
    }

    /** SdkTicket. In the file: day (0 = today, 1 = yesterday, ...) and time; the rest is worked out at load. */
    public static final class Ticket {
        public long uid;
        public int day;
        public String time;
        public long cashierUid;
        public long customerUid;
        public String payMethod;
        public BigDecimal rounding = BigDecimal.ZERO;
        public int refund;
        public int reversed;
        public int locked;
        public List<TicketItem> items = new ArrayList<>();
        public List<PrintedCoupon> printedCoupons = new ArrayList<>();
        public String sn;
        public String datetime;
        public BigDecimal totalAmount;
        public BigDecimal totalProfit;
        /** Money given away by the items' discounts. */
        public BigDecimal discount;
        public transient LocalDateTime at;
    }

    /** SdkTicketItem. In the file: productUid, quantity, discount (percent, 100 = none). */
    public static final class TicketItem {
        public long uid;
        public long productUid;
        public BigDecimal quantity;
        public BigDecimal discount = new BigDecimal(100);
        public String name;
        public String barcode;
        public BigDecimal buyPrice;
        public BigDecimal sellPrice;
        public BigDecimal totalAmount;
        public BigDecimal totalProfit;
    }

    /** A coupon printed with a ticket. */
    public static final class PrintedCoupon {
        public String couponCode;
        public BigDecimal money;
    }

    /** SdkRechargeLog: a member's stored-value top-up (day/time as for tickets). */
    public static final class RechargeLog {
        public long uid;
        public int day;
        public String time;
        public long cashierUid;
        public long customerUid;
        public BigDecimal rechargeMoney;
        public BigDecimal giftMoney;
        public String datetime;
        public transient LocalDateTime at;
    }

    /** StoreNotice. In the file: createdDay/createdTime and endDay (days ago; negative = ahead). */
    public static final class Notice {
        public long id;
        public long uid;
        public String title;
        public String message;
        public int createdDay;
        public String createdTime;
        public int endDay;
        public String createdDatetime;
        public String endDatetime;
        public int enable = 1;
        public List<String> assignToAccounts = new ArrayList<>();
    }

    /** SdkCameraSetting: deviceName/devicePass are the camera's user and password. */
    public static final class Camera {
        public String deviceId;
        public String deviceName;
        public String devicePass;
        public String showName;
        public String captureImg;
        public int status = 1;
    }

    /** A stock-in: the amount paid, whether it was checked (booked into the stock) and its lines. */
    public static final class StockIn {
        public long uid;
        public String datetime;
        public BigDecimal paid;
        public boolean checked;
        public List<StockInItem> items = new ArrayList<>();
    }

    /** One stock-in line; quantity in base units, buy price per base unit. */
    public static final class StockInItem {
        public long productUid;
        public long supplierUid;
        public String supplierName;
        public BigDecimal buyPrice;
        public BigDecimal quantity;
    }

    /** A purchase order sent to suppliers. */
    public static final class PurchaseOrder {
        public long uid;
        public String datetime;
        public String remarks;
        public BigDecimal totalAmount;
        public List<PurchaseOrderItem> items = new ArrayList<>();
    }

    /** One purchase order line: quantity in the unit given (0 = the base unit). */
    public static final class PurchaseOrderItem {
        public long productUid;
        public long quantity;
        public long supplierUid;
        public long productUnitUid;
        public BigDecimal amount;
    }

    /** The newest app build: its number, what changed, and the size of the file served for it. */
    public static final class AppVersion {
        public String edition;
        public String number;
        public String news;
        public String createdDatetime;
        public int apkSize;
    }

    /**
     * SdkSocketOrder: an online order. In the file: id, day/time as for tickets, the customer and
     * items (productUid, quantity, discount); OrderFeed works out the rest at start.
     */
    public static final class SocketOrder {
        public long id;
        public int day;
        public String time;
        public String customerName;
        public String customerTel;
        public String customerAddress;
        public List<TicketItem> items = new ArrayList<>();
        public String datetime;
        public List<SocketOrderItem> orderItems = new ArrayList<>();
        /** Money given away by the items' discounts. */
        public BigDecimal discount;
        public BigDecimal totalAmount;
        public BigDecimal totalProfit;
        public BigDecimal totalQuantity;
    }

    /** SdkSocketOrderItem; productDiscount is a percent (100 = none). */
    public static final class SocketOrderItem {
        public String productName;
        public String productBarcode;
        public BigDecimal productPrice;
        public BigDecimal productQuantity;
        public BigDecimal productDiscount;
        public BigDecimal productTotalAmount;
        public BigDecimal productTotalProfit;
    }
}
