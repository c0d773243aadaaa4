// Part of the backend stand-in: shop orders and delivery addresses (Repertory/order*, Userinfo/*address,
// and the quick-pay page h5/quickpay, which is billing and answers unpaid).
// Seeded from orders.json (next to seed.json): freight rules, and per user_id addresses and
// orders. Each account keeps its own in account["addresses"] and account["orders"].
// Money: after the pay password is checked, an order is paid whole with 提货券 (account
// thquan_quantity, one a yuan, as the confirm screen weighs them) or 豆豆 (elec_amount), each only when
// every line's goods pay_type ("YN": 提货券 only) and the pay_type the app sends allow it, vouchers
// first; when both fall short, an order of peripherals only (goods_type 2) may go to the quick-pay
// page and stays unpaid; else it can't be submitted (is_submit "1"). Payments and refunds are written
// to the 豆豆 and 提货券 records and the period's performance (BeansApi). Stock is taken at commit
// and given back on cancel, together with the money paid and the coupon used (account["coupons"] of
// CouponGiftApi, checked against the goods and the minimum spend at calculate and commit).
// Order status: "0" 待付款, "1" 待发货, "2" 待收货, "3" 已完成, "5" 已取消; the list filter takes
// 0 = all and 4 = 待付款.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each handler is registered through on(), which looks up the caller's account, answers expired
 * when there is none, and turns a thrown Fail into an error answer. Requested lines are rebuilt
 * from the catalogue and checked against stock. calc() prices them for orderconf, and prices()
 * does the same with a coupon for ordercalc. commit() then stores the order and pays it through
 * pay(), or hands it to the quick-pay URL. register() seeds every account already in
 * accountsByPhone. nextAddrId and nextOrder are shared by all accounts. signFor() locks on the
 * Backend while it searches every account.
 */
public class OrderApi {
    private static final String[] STATUS_VAL = {"待付款", "待发货", "待收货", "已完成", "", "已取消"};

    /** A business error of a request: answered as error(code, msg). */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Action {
        Object run(Backend.Req req, JsonObject account) throws Fail;
    }

    private final Backend b;
    private final JsonObject data;
    private int nextAddrId = 1;
    private int nextOrder = 1;

    OrderApi(Backend b) throws IOException {
        this.b = b;
        b.orders = this;
        data = Backend.seedData("orders.json");
    }

    void register() {
        for (JsonObject a : b.accountsByPhone.values()) seedAccount(a);
        on("Userinfo/addressdetail", this::addressdetail);
        on("Userinfo/addaddress", (req, a) -> saveAddress(req, a, null));
        on("Userinfo/updateaddress", (req, a) -> saveAddress(req, a, address(a, req.getInt("addr_id", -1))));
        on("Userinfo/deladdress", this::deladdress);
        on("Repertory/orderconf", this::orderconf);
        on("Repertory/ordercalc", this::ordercalc);
        on("Repertory/ordercommit", this::ordercommit);
        on("Repertory/orderpay", this::orderpay);
        on("Repertory/ordercancel", this::ordercancel);
        on("Repertory/orderlist", this::orderlist);
        on("Repertory/orderview", this::orderview);
        on("Repertory/ordereditaddrsearch", this::ordereditaddrsearch);
        on("Repertory/ordereditaddr", this::ordereditaddr);
        on("Repertory/orderlogi", this::orderlogi);
        b.route("h5/quickpay", req -> new Backend.Page("快捷支付", "<p>订单 " + req.get("order_id") + "，应付 ¥"
                + req.get("amount") + "</p><p>支付通道未接通：订单未支付。</p>"));
    }

    private void on(String path, Action action) {
        b.route(path, req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            try {
                return action.run(req, a);
            } catch (Fail f) {
                return b.error(f.code, f.getMessage());
            }
        });
    }

    // ---- seed ------------------------------------------------------------------------------

    private void seedAccount(JsonObject a) {
        String uid = Backend.str(a, "user_id");
        JsonArray addrs = Backend.array(a, "addresses");
        JsonArray seeded = data.getAsJsonObject("addresses").getAsJsonArray(uid);
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("addr_id", nextAddrId++);
                addrs.add(ad);
            }
        }
        JsonArray orders = Backend.array(a, "orders");
        JsonArray seededOrders = data.getAsJsonObject("orders").getAsJsonArray(uid);
        if (seededOrders == null) return;
        for (JsonElement e : seededOrders) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("order_id", Backend.str(s, "order_id"));
            o.addProperty("order_time", Backend.str(s, "order_time"));
            o.addProperty("status", Backend.str(s, "status"));
            o.addProperty("user_comments", Backend.str(s, "user_comments"));
            JsonObject addr = addrs.get(s.get("addr").getAsInt()).getAsJsonObject();
            List<JsonObject> lines = new ArrayList<>();
            try {
                for (JsonElement l : s.getAsJsonArray("lines")) lines.add(line(l.getAsJsonObject()));
            } catch (Fail f) {
                throw new IllegalStateException("orders.json: " + f.getMessage());
            }
            fillOrder(o, lines, addr, BigDecimal.ZERO, "");
            if (!"0".equals(Backend.str(s, "status"))) o.addProperty("pay_elec", Backend.str(o, "order_price"));
            for (String k : new String[]{"logi_no", "logi_name"}) o.addProperty(k, Backend.str(s, k));
            o.add("logi_route", s.getAsJsonArray("logi_route").deepCopy());
            orders.add(o);
        }
    }

    // ---- money -----------------------------------------------------------------------------

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal elec(JsonObject a) {
        return money(Backend.str(a, "elec_amount"));
    }

    private static void checkPayPwd(Backend.Req req, JsonObject a) throws Fail {
        if (req.get("pay_pwd").isEmpty()) throw new Fail(400, "请输入支付密码");
        if (!req.get("pay_pwd").equals(Backend.str(a, "pay_pwd"))) throw new Fail(3002, "支付密码错误");
    }

    /** Freight of goods worth `goods` sent to a province: base (free from free_from) plus the province's extra. */
    private BigDecimal freight(BigDecimal goods, String province) {
        JsonObject f = data.getAsJsonObject("freight");
        BigDecimal fee = goods.compareTo(money(Backend.str(f, "free_from"))) >= 0 ? BigDecimal.ZERO : money(Backend.str(f, "base"));
        JsonObject extra = f.getAsJsonObject("province_extra");
        if (extra.has(province)) fee = fee.add(money(extra.get(province).getAsString()));
        return fee.setScale(2);
    }

    // ---- order lines -----------------------------------------------------------------------

    /** A line {goods_id, sku_id, goods_quantity[, rid]} filled with the catalogue's names and prices. */
    private JsonObject line(JsonObject src) throws Fail {
        JsonObject p = ShopGoodsApi.product(b, Backend.str(src, "goods_id"));
        JsonObject sku = p == null ? null : ShopGoodsApi.sku(p, Backend.str(src, "sku_id"));
        if (sku == null) throw new Fail(404, "商品不存在或已下架");
        int qty;
        try {
            qty = Integer.parseInt(Backend.str(src, "goods_quantity").trim());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty < 1) throw new Fail(400, "请选择购买数量");
        JsonObject l = line(p, sku, qty);
        if (src.has("rid")) l.addProperty("shopcar_id", src.get("rid").getAsString());
        return l;
    }

    /** A line of a product's SKU with the catalogue's names and prices (shop orders, and gift orders). */
    static JsonObject line(JsonObject p, JsonObject sku, int qty) {
        JsonObject l = new JsonObject();
        l.addProperty("goods_id", Backend.str(p, "goods_id"));
        l.addProperty("sku_id", Backend.str(sku, "sku_id"));
        l.addProperty("goods_quantity", qty);
        l.addProperty("goods_type", p.get("goods_type").getAsInt());
        l.addProperty("pay_type", Backend.str(p, "pay_type"));
        l.addProperty("goods_name", Backend.str(p, "goods_name"));
        l.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
        l.addProperty("goods_code", Backend.str(sku, "goods_code"));
        l.addProperty("sku_name", ShopGoodsApi.skuName(p, sku));
        l.addProperty("goods_price", fmt(money(Backend.str(sku, "goods_price"))));
        l.addProperty("goods_act_price", fmt(money(Backend.str(sku, "goods_act_price"))));
        return l;
    }

    /** The lines a request names: cart rows (shopcar_id "3,7") or one product (goods_id, sku_id, goods_quantity). */
    private List<JsonObject> lines(Backend.Req req, JsonObject a) throws Fail {
        List<JsonObject> lines = new ArrayList<>();
        String rids = req.get("shopcar_id");
        if (rids.isEmpty() || "0".equals(rids)) {
            JsonObject src = new JsonObject();
            for (String k : new String[]{"goods_id", "sku_id", "goods_quantity"}) src.addProperty(k, req.get(k));
            lines.add(line(src));
        } else {
            for (String rid : rids.split(",")) {
                JsonObject row;
                try {
                    row = ShopGoodsApi.cartRow(a, Integer.parseInt(rid.trim()));
                } catch (NumberFormatException e) {
                    row = null;
                }
                if (row == null) throw new Fail(404, "购物车中没有该商品");
                lines.add(line(row));
            }
        }
        for (JsonObject l : lines) {
            JsonObject sku = ShopGoodsApi.sku(ShopGoodsApi.product(b, Backend.str(l, "goods_id")), Backend.str(l, "sku_id"));
            if (l.get("goods_quantity").getAsInt() > sku.get("stock").getAsInt()) {
                throw new Fail(3001, Backend.str(l, "goods_name") + "库存不足，仅剩" + sku.get("stock").getAsInt() + "件");
            }
        }
        return lines;
    }

    private static BigDecimal goodsTotal(List<JsonObject> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject l : lines) t = t.add(money(Backend.str(l, "goods_act_price")).multiply(new BigDecimal(l.get("goods_quantity").getAsInt())));
        return t.setScale(2);
    }

    private static int quantity(List<JsonObject> lines) {
        int n = 0;
        for (JsonObject l : lines) n += l.get("goods_quantity").getAsInt();
        return n;
    }

    /** The quick-pay page may take an order only when it holds peripherals only. */
    private static boolean quickPayAllowed(List<JsonObject> lines) {
        for (JsonObject l : lines) if (l.get("goods_type").getAsInt() != 2) return false;
        return true;
    }

    /** The unused order coupon the request names, when it fits the goods and their minimum spend (min_amount). */
    private JsonObject coupon(JsonObject a, Backend.Req req, List<JsonObject> lines) throws Fail {
        if (!"Y".equals(req.get("is_coupon"))) return null;
        JsonObject c = CouponGiftApi.coupon(a, req.get("coupon_code"));
        if (c == null || CouponGiftApi.status(c) != 0 || c.get("use_type").getAsInt() != 1) throw new Fail(404, "优惠券不可用");
        StringBuilder codes = new StringBuilder();
        for (JsonObject l : lines) codes.append(Backend.str(l, "goods_code")).append(',');
        if (!CouponGiftApi.fitsGoods(c, codes.toString())) throw new Fail(404, "所选商品不能使用该优惠券");
        if (goodsTotal(lines).compareTo(money(Backend.str(c, "min_amount"))) < 0) throw new Fail(404, "未满足优惠券使用条件：" + Backend.str(c, "use_notes"));
        return c;
    }

    private static BigDecimal saving(JsonObject coupon) {
        return coupon == null ? BigDecimal.ZERO : money(Backend.str(coupon, "coupon_price"));
    }

    /** The prices of lines sent to an address with the coupon the request names (ordercalc, and gift orders). */
    JsonObject prices(Backend.Req req, JsonObject a, List<JsonObject> lines, JsonObject addr) throws Fail {
        return calc(a, lines, addr, saving(coupon(a, req, lines)));
    }

    /** Whether every line's goods and the app's pay_type allow 提货券 (i 0) or 豆豆 (i 1). */
    private static boolean allows(List<JsonObject> lines, String payType, int i) {
        boolean ok = payType.length() > i && payType.charAt(i) == 'Y';
        for (JsonObject l : lines) ok &= Backend.str(l, "pay_type").length() > i && Backend.str(l, "pay_type").charAt(i) == 'Y';
        return ok;
    }

    /** The 提货券 a price takes: one a yuan, a part counting whole. */
    private static int vouchers(BigDecimal price) {
        return price.setScale(0, RoundingMode.CEILING).intValue();
    }

    /** How a price is paid: "1" 提货券, "2" 豆豆, "3" the quick-pay page, "" not at all. */
    private static String payWay(JsonObject a, List<JsonObject> lines, BigDecimal price, String payType) {
        if (allows(lines, payType, 0) && BeansApi.thquan(a) >= vouchers(price)) return "1";
        if (allows(lines, payType, 1) && elec(a).compareTo(price) >= 0) return "2";
        return quickPayAllowed(lines) ? "3" : "";
    }

    private static String shortOf(List<JsonObject> lines, String payType) {
        return allows(lines, payType, 1) || !allows(lines, payType, 0) ? "豆豆余额不足" : "提货券不足";
    }

    /** Prices of lines sent to an address with a coupon saving: what orderconf, ordercalc and ordercommit share. */
    private JsonObject calc(JsonObject a, List<JsonObject> lines, JsonObject addr, BigDecimal saving) {
        BigDecimal goods = goodsTotal(lines);
        BigDecimal freight = freight(goods, addr == null ? "" : Backend.str(addr, "province"));
        BigDecimal total = goods.add(freight).subtract(saving).max(BigDecimal.ZERO);
        BigDecimal elec = elec(a);
        boolean quick = quickPayAllowed(lines);
        String way = payWay(a, lines, total, "YY");
        boolean voucher = allows(lines, "YY", 0), beans = allows(lines, "YY", 1);
        JsonObject c = new JsonObject();
        c.addProperty("order_price", fmt(total));
        c.addProperty("order_quantity", String.valueOf(quantity(lines)));
        c.addProperty("order_goods_quantity", quantity(lines));
        c.addProperty("freight", fmt(freight));
        c.addProperty("coupon_save_price", fmt(saving));
        c.addProperty("is_submit", way.isEmpty() ? "1" : "0");
        c.addProperty("need_pay_elec", !beans ? "N" : "2".equals(way) || way.isEmpty() ? fmt(total) : "0.00");
        c.addProperty("need_pay_other", "3".equals(way) ? fmt(total) : "N");
        c.addProperty("pay_notes", "1".equals(way) || "2".equals(way) ? "" : quick ? "豆豆余额不足，将使用快捷支付"
                : shortOf(lines, "YY") + (beans ? "，请先充值" : ""));
        c.addProperty("notes", "商品满" + Backend.str(data.getAsJsonObject("freight"), "free_from") + "元免基础运费");
        c.addProperty("elec_amount", fmt(elec));
        c.addProperty("thquan_quantity", Backend.str(a, "thquan_quantity").isEmpty() ? "0" : Backend.str(a, "thquan_quantity"));
        JsonArray methods = new JsonArray();
        String[][] m = {{"1", "提货券", voucher ? ("1".equals(way) ? fmt(total) : "0.00") : "N"},
                {"2", "豆豆", beans ? ("2".equals(way) ? fmt(total) : "0.00") : "N"},
                {"3", "快捷支付", quick ? ("3".equals(way) ? fmt(total) : "0.00") : "N"}};
        for (String[] r : m) {
            JsonObject o = new JsonObject();
            o.addProperty("method_id", Integer.parseInt(r[0]));
            o.addProperty("method_name", r[1]);
            o.addProperty("method_amount", r[2]);
            methods.add(o);
        }
        c.add("pay_method", methods);
        return c;
    }

    // ---- addresses -------------------------------------------------------------------------

    private static JsonObject address(JsonObject a, int addrId) {
        for (JsonElement e : Backend.array(a, "addresses")) {
            if (e.getAsJsonObject().get("addr_id").getAsInt() == addrId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject defaultAddress(JsonObject a) {
        JsonArray addrs = Backend.array(a, "addresses");
        for (JsonElement e : addrs) if ("Y".equals(Backend.str(e.getAsJsonObject(), "is_default"))) return e.getAsJsonObject();
        return addrs.size() > 0 ? addrs.get(0).getAsJsonObject() : null;
    }

    private static String fullAddress(JsonObject addr) {
        return Backend.str(addr, "province") + Backend.str(addr, "city") + Backend.str(addr, "area") + Backend.str(addr, "address");
    }

    /** Default first, 10 a page. */
    private Object addressdetail(Backend.Req req, JsonObject a) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject def = defaultAddress(a);
        if (def != null) all.add(def);
        for (JsonElement e : Backend.array(a, "addresses")) if (e.getAsJsonObject() != def) all.add(e.getAsJsonObject());
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) list.add(all.get(i).deepCopy());
        return b.ok(list);
    }

    private Object saveAddress(Backend.Req req, JsonObject a, JsonObject addr) throws Fail {
        if (addr == null && req.params.containsKey("addr_id")) throw new Fail(404, "地址不存在");
        for (String k : new String[]{"consignee_name", "mobile_number", "province", "city", "area", "address"}) {
            if (req.get(k).trim().isEmpty()) throw new Fail(400, "请填写完整的收货信息");
        }
        if (!req.get("mobile_number").matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        JsonArray addrs = Backend.array(a, "addresses");
        if (addr == null) {
            addr = new JsonObject();
            addr.addProperty("addr_id", nextAddrId++);
            addrs.add(addr);
        }
        for (String k : new String[]{"consignee_name", "mobile_number", "province", "city", "area", "address"}) {
            addr.addProperty(k, req.get(k).trim());
        }
        boolean def = "Y".equals(req.get("is_default")) || addrs.size() == 1;
        if (def) for (JsonElement e : addrs) e.getAsJsonObject().addProperty("is_default", "N");
        addr.addProperty("is_default", def ? "Y" : "N");
        if (defaultAddress(a) != null) defaultAddress(a).addProperty("is_default", "Y");
        return b.ok("");
    }

    private Object deladdress(Backend.Req req, JsonObject a) throws Fail {
        JsonObject addr = address(a, req.getInt("addr_id", -1));
        if (addr == null) throw new Fail(404, "地址不存在");
        Backend.array(a, "addresses").remove(addr);
        JsonObject def = defaultAddress(a);
        if (def != null) def.addProperty("is_default", "Y");
        return b.ok("");
    }

    // ---- confirm, calculate, commit --------------------------------------------------------

    private Object orderconf(Backend.Req req, JsonObject a) throws Fail {
        List<JsonObject> lines = lines(req, a);
        JsonObject addr = defaultAddress(a);
        JsonObject d = calc(a, lines, addr, BigDecimal.ZERO);
        d.addProperty("addr_id", addr == null ? 0 : addr.get("addr_id").getAsInt());
        d.addProperty("accepter", addr == null ? "" : Backend.str(addr, "consignee_name"));
        d.addProperty("mobilephone", addr == null ? "" : Backend.str(addr, "mobile_number"));
        d.addProperty("address_detail", addr == null ? "" : fullAddress(addr));
        JsonArray goods = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = new JsonObject();
            for (String k : new String[]{"goods_id", "sku_id", "goods_name", "goods_cover_pic", "goods_code", "sku_name",
                    "goods_price", "goods_act_price", "shopcar_id"}) {
                g.addProperty(k, Backend.str(l, k));
            }
            g.addProperty("goods_quantity", l.get("goods_quantity").getAsString());
            goods.add(g);
        }
        d.add("order_goods", goods);
        d.add("gift_goods", new JsonArray());
        return b.ok(d);
    }

    private Object ordercalc(Backend.Req req, JsonObject a) throws Fail {
        return b.ok(prices(req, a, lines(req, a), address(a, req.getInt("addr_id", -1))));
    }

    /** Sets an order's lines, address, prices and coupon from scratch. */
    private void fillOrder(JsonObject o, List<JsonObject> lines, JsonObject addr, BigDecimal saving, String couponCode) {
        JsonArray ls = new JsonArray();
        for (JsonObject l : lines) ls.add(l);
        o.add("lines", ls);
        o.add("addr", addr.deepCopy());
        BigDecimal goods = goodsTotal(lines);
        BigDecimal freight = freight(goods, Backend.str(addr, "province"));
        o.addProperty("freight", fmt(freight));
        o.addProperty("coupon_code", couponCode);
        o.addProperty("coupon_save_price", fmt(saving));
        o.addProperty("order_price", fmt(goods.add(freight).subtract(saving).max(BigDecimal.ZERO)));
        o.addProperty("pay_elec", "0.00");
        if (!o.has("edits")) o.add("edits", new JsonArray());
    }

    private Object ordercommit(Backend.Req req, JsonObject a) throws Fail {
        JsonObject addr = address(a, req.getInt("addr_id", -1));
        if (addr == null) throw new Fail(400, "请选择地址");
        checkPayPwd(req, a);
        List<JsonObject> lines = lines(req, a);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "LT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", 100 + nextOrder++));
        JsonObject d = commit(req, a, o, lines, addr);
        for (JsonObject l : lines) {
            JsonObject sku = ShopGoodsApi.sku(ShopGoodsApi.product(b, Backend.str(l, "goods_id")), Backend.str(l, "sku_id"));
            sku.addProperty("stock", sku.get("stock").getAsInt() - l.get("goods_quantity").getAsInt());
            if (l.has("shopcar_id")) ShopGoodsApi.cart(a).remove(ShopGoodsApi.cartRow(a, l.get("shopcar_id").getAsInt()));
        }
        return b.ok(d);
    }

    /**
     * Fills a new order (its order_id set) with its lines, address, coupon and prices, keeps it with the account's
     * orders and pays it as pay_type and the balances allow (ordercommit, and gift orders): {order_id, other_pay_url}.
     */
    JsonObject commit(Backend.Req req, JsonObject a, JsonObject o, List<JsonObject> lines, JsonObject addr) throws Fail {
        JsonObject c = coupon(a, req, lines);
        o.addProperty("order_time", now());
        o.addProperty("status", "0");
        o.addProperty("user_comments", req.get("order_comment"));
        fillOrder(o, lines, addr, saving(c), c == null ? "" : Backend.str(c, "cdkey"));
        String way = payWay(a, lines, money(Backend.str(o, "order_price")), req.get("pay_type"));
        if (way.isEmpty()) throw new Fail(3003, shortOf(lines, req.get("pay_type")));
        if (c != null) c.addProperty("status", "2");
        Backend.array(a, "orders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Backend.str(o, "order_id"));
        d.addProperty("other_pay_url", "3".equals(way) ? quickPayUrl(o) : "");
        if (!"3".equals(way)) pay(a, o, way);
        return d;
    }

    private String quickPayUrl(JsonObject o) {
        return b.baseUrl() + "h5/quickpay?order_id=" + Backend.str(o, "order_id") + "&amount=" + Backend.str(o, "order_price");
    }

    /** Pays an order with 提货券 (way "1") or 豆豆, writes the record and counts it in the period's performance. */
    private static void pay(JsonObject a, JsonObject o, String way) {
        BigDecimal price = money(Backend.str(o, "order_price"));
        if ("1".equals(way)) {
            BeansApi.addThquan(a, -vouchers(price), 1, "订单支付");
            o.addProperty("pay_thquan", String.valueOf(vouchers(price)));
        } else {
            BeansApi.addElec(a, price.negate(), 4, "订单支付");
            o.addProperty("pay_elec", fmt(price));
        }
        o.addProperty("status", "1");
        BeansApi.addPerformance(a, price);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- my orders -------------------------------------------------------------------------

    private static JsonObject order(JsonObject a, String orderId) throws Fail {
        for (JsonElement e : Backend.array(a, "orders")) {
            if (Backend.str(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        }
        throw new Fail(404, "订单不存在");
    }

    private static List<JsonObject> orderLines(JsonObject o) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("lines")) lines.add(e.getAsJsonObject());
        return lines;
    }

    /** Paid with 提货券 or 豆豆 when they cover the price (answer data null), else the quick-pay page for peripherals. */
    private Object orderpay(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        if (!"0".equals(Backend.str(o, "status"))) throw new Fail(3004, "订单状态已变更，无需支付");
        checkPayPwd(req, a);
        String way = payWay(a, orderLines(o), money(Backend.str(o, "order_price")), req.get("pay_type"));
        if ("1".equals(way) || "2".equals(way)) {
            pay(a, o, way);
            return b.ok(JsonNull.INSTANCE);
        }
        if (way.isEmpty()) throw new Fail(3003, shortOf(orderLines(o), req.get("pay_type")));
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Backend.str(o, "order_id"));
        d.addProperty("other_pay_url", quickPayUrl(o));
        return b.ok(d);
    }

    private Object ordercancel(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        String status = Backend.str(o, "status");
        if (!"0".equals(status) && !"1".equals(status)) throw new Fail(3005, "订单已发货，不能取消");
        for (JsonObject l : orderLines(o)) {
            JsonObject p = ShopGoodsApi.product(b, Backend.str(l, "goods_id"));
            JsonObject sku = p == null ? null : ShopGoodsApi.sku(p, Backend.str(l, "sku_id"));
            if (sku != null) sku.addProperty("stock", sku.get("stock").getAsInt() + l.get("goods_quantity").getAsInt());
        }
        BigDecimal paidElec = money(Backend.str(o, "pay_elec"));
        if (paidElec.signum() > 0) BeansApi.addElec(a, paidElec, 6, "订单取消退款");
        int paidThquan = o.has("pay_thquan") ? o.get("pay_thquan").getAsInt() : 0;
        if (paidThquan > 0) BeansApi.addThquan(a, paidThquan, 4, "订单取消退回");
        if ("1".equals(status)) BeansApi.addPerformance(a, money(Backend.str(o, "order_price")).negate());
        o.addProperty("pay_elec", "0.00");
        o.addProperty("pay_thquan", "0");
        for (JsonElement e : Backend.array(a, "coupons")) {
            if (Backend.str(e.getAsJsonObject(), "cdkey").equals(Backend.str(o, "coupon_code"))) e.getAsJsonObject().addProperty("status", "1");
        }
        o.addProperty("status", "5");
        return b.ok("");
    }

    /**
     * order_status 0: all, 4: 待付款, else that status; search_code: part of the order number; search_type 0: shop
     * orders, 1: gift orders (made by CouponGiftApi); 10 a page, newest first.
     */
    private Object orderlist(Backend.Req req, JsonObject a) {
        int filter = req.getInt("order_status", 0);
        String want = filter == 4 ? "0" : String.valueOf(filter);
        String type = req.get("search_type").isEmpty() ? "0" : req.get("search_type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Backend.array(a, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (filter != 0 && !want.equals(Backend.str(o, "status"))) continue;
            if (!type.equals(Backend.str(o, "search_type").isEmpty() ? "0" : Backend.str(o, "search_type"))) continue;
            if (!Backend.str(o, "order_id").contains(req.get("search_code").trim())) continue;
            all.add(o);
        }
        all.sort((x, y) -> Backend.str(y, "order_time").compareTo(Backend.str(x, "order_time")));
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            JsonObject o = all.get(i);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"order_id", "order_time", "status", "order_price", "freight"}) r.addProperty(k, Backend.str(o, k));
            r.addProperty("status_val", STATUS_VAL[Integer.parseInt(Backend.str(o, "status"))]);
            r.addProperty("order_goods_quantity", String.valueOf(quantity(orderLines(o))));
            r.addProperty("is_can_edit_addr", editable(o) ? "Y" : "N");
            JsonArray goods = new JsonArray();
            for (JsonObject l : orderLines(o)) {
                JsonObject g = new JsonObject();
                g.addProperty("goods_name", Backend.str(l, "goods_name"));
                g.addProperty("goods_pic", Backend.str(l, "goods_cover_pic"));
                g.addProperty("goods_price", Backend.str(l, "goods_act_price"));
                g.addProperty("goods_quantity", l.get("goods_quantity").getAsString());
                g.addProperty("sku_name", Backend.str(l, "sku_name"));
                goods.add(g);
            }
            r.add("goods_list", goods);
            list.add(r);
        }
        JsonObject answer = b.ok(list);
        answer.addProperty("data_count", all.size());
        answer.addProperty("page_no", page);
        return answer;
    }

    private static boolean editable(JsonObject o) {
        return "0".equals(Backend.str(o, "status")) || "1".equals(Backend.str(o, "status"));
    }

    /** One package holding every line; it has a carrier once the order has shipped. */
    private Object orderview(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        JsonObject addr = o.getAsJsonObject("addr");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"order_id", "order_time", "order_price", "freight", "coupon_save_price", "user_comments"}) {
            d.addProperty(k, Backend.str(o, k));
        }
        d.addProperty("pay_price", Backend.str(o, "pay_elec"));
        d.addProperty("act_pay_elec", Backend.str(o, "pay_elec"));
        d.addProperty("act_pay_thquan", o.has("pay_thquan") ? Backend.str(o, "pay_thquan") : "0");
        d.addProperty("accepter", Backend.str(addr, "consignee_name"));
        d.addProperty("mobilephone", Backend.str(addr, "mobile_number"));
        d.addProperty("province", Backend.str(addr, "province"));
        d.addProperty("city", Backend.str(addr, "city"));
        d.addProperty("district", Backend.str(addr, "area"));
        d.addProperty("address", Backend.str(addr, "address"));
        JsonObject pkg = new JsonObject();
        JsonArray route = o.has("logi_route") ? o.getAsJsonArray("logi_route") : new JsonArray();
        boolean shipped = !Backend.str(o, "logi_no").isEmpty();
        JsonObject last = route.size() > 0 ? route.get(route.size() - 1).getAsJsonObject() : null;
        pkg.addProperty("logi_name", Backend.str(o, "logi_name"));
        pkg.addProperty("logi_no", Backend.str(o, "logi_no"));
        pkg.addProperty("logi_status", shipped ? Integer.parseInt(Backend.str(o, "status")) : -1);
        pkg.addProperty("logi_status_val", shipped ? STATUS_VAL[Integer.parseInt(Backend.str(o, "status"))] : "未发货");
        pkg.addProperty("logi_time", last == null ? "" : Backend.str(last, "logi_time"));
        pkg.addProperty("logi_comment", last == null ? "" : Backend.str(last, "logi_comment"));
        JsonArray goods = new JsonArray();
        for (JsonObject l : orderLines(o)) {
            JsonObject g = new JsonObject();
            for (String k : new String[]{"goods_name", "goods_cover_pic", "sku_name"}) g.addProperty(k, Backend.str(l, k));
            g.addProperty("goods_price", Backend.str(l, "goods_act_price"));
            g.addProperty("goods_quantity", l.get("goods_quantity").getAsString());
            g.addProperty("goods_detail_type", "1");
            goods.add(g);
        }
        pkg.add("logi_goods", goods);
        JsonArray pkgs = new JsonArray();
        pkgs.add(pkg);
        d.add("logi_info", pkgs);
        d.add("edit_addresss_info", o.getAsJsonArray("edits").deepCopy());
        return b.ok(d);
    }

    /** The freight change of sending the order to another address (new minus old). */
    private BigDecimal freightChange(JsonObject o, JsonObject addr) {
        BigDecimal newFreight = freight(goodsTotal(orderLines(o)), Backend.str(addr, "province"));
        return newFreight.subtract(money(Backend.str(o, "freight")));
    }

    private JsonObject editTarget(Backend.Req req, JsonObject a, JsonObject o) throws Fail {
        if (!editable(o)) throw new Fail(3006, "订单已发货，不能修改地址");
        JsonObject addr = address(a, req.getInt("addr_id", -1));
        if (addr == null) throw new Fail(404, "地址不存在");
        return addr;
    }

    private Object ordereditaddrsearch(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        JsonObject addr = editTarget(req, a, o);
        JsonObject d = new JsonObject();
        d.addProperty("edit_freight", fmt(freightChange(o, addr)));
        d.addProperty("accepter", Backend.str(addr, "consignee_name"));
        d.addProperty("mobilephone", Backend.str(addr, "mobile_number"));
        d.addProperty("province", Backend.str(addr, "province"));
        d.addProperty("city", Backend.str(addr, "city"));
        d.addProperty("district", Backend.str(addr, "area"));
        d.addProperty("address", Backend.str(addr, "address"));
        return b.ok(d);
    }

    /** A paid order pays a higher freight, and gets a lower one back, in what paid it: 提货券 (whole ones) or 豆豆. */
    private Object ordereditaddr(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        JsonObject addr = editTarget(req, a, o);
        checkPayPwd(req, a);
        BigDecimal change = freightChange(o, addr);
        boolean paid = "1".equals(Backend.str(o, "status"));
        int paidThquan = o.has("pay_thquan") ? o.get("pay_thquan").getAsInt() : 0;
        if (paid && paidThquan > 0) {
            int moreThquan = vouchers(money(Backend.str(o, "order_price")).add(change)) - paidThquan;
            if (BeansApi.thquan(a) < moreThquan) throw new Fail(3003, "提货券不足");
            if (moreThquan != 0) BeansApi.addThquan(a, -moreThquan, moreThquan > 0 ? 1 : 4, "修改地址运费");
            o.addProperty("pay_thquan", String.valueOf(paidThquan + moreThquan));
            BeansApi.addPerformance(a, change);
        } else if (paid && elec(a).compareTo(change) < 0) throw new Fail(3003, "豆豆余额不足");
        else if (paid && change.signum() != 0) {
            BeansApi.addElec(a, change.negate(), change.signum() > 0 ? 4 : 6, "修改地址运费");
            o.addProperty("pay_elec", fmt(money(Backend.str(o, "pay_elec")).add(change)));
            BeansApi.addPerformance(a, change);
        }
        o.add("addr", addr.deepCopy());
        o.addProperty("freight", fmt(money(Backend.str(o, "freight")).add(change)));
        o.addProperty("order_price", fmt(money(Backend.str(o, "order_price")).add(change)));
        JsonObject edit = new JsonObject();
        edit.addProperty("edit_time", now());
        edit.addProperty("edit_freight", fmt(change));
        o.getAsJsonArray("edits").add(edit);
        return b.ok("");
    }

    /**
     * The carrier's notice that a shipped order (status "2") was signed for (outside the app; test code calls it):
     * the order is 已完成 and goes to the account's receiving statistics (WalletApi). False for any other order.
     */
    public static boolean signFor(Backend b, String orderId) {
        synchronized (b) {
            for (JsonObject a : b.accountsByPhone.values()) {
                for (JsonElement e : Backend.array(a, "orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!Backend.str(o, "order_id").equals(orderId)) continue;
                    if (!"2".equals(Backend.str(o, "status"))) return false;
                    JsonObject step = new JsonObject();
                    step.addProperty("logi_time", now());
                    step.addProperty("logi_comment", "已签收");
                    o.getAsJsonArray("logi_route").add(step);
                    o.addProperty("status", "3");
                    JsonObject addr = o.getAsJsonObject("addr"), r = new JsonObject(), logi = new JsonObject();
                    r.addProperty("order_id", orderId);
                    r.addProperty("deliver_time", Backend.str(step, "logi_time"));
                    String[][] keys = {{"accepter", "consignee_name"}, {"mobilephone", "mobile_number"}, {"province", "province"},
                            {"city", "city"}, {"district", "area"}, {"address", "address"}};
                    for (String[] k : keys) r.addProperty(k[0], Backend.str(addr, k[1]));
                    for (String k : new String[]{"logi_name", "logi_no"}) logi.addProperty(k, Backend.str(o, k));
                    r.add("logi", logi);
                    JsonArray goods = new JsonArray();
                    for (JsonObject l : orderLines(o)) {
                        JsonObject g = new JsonObject();
                        for (String k : new String[]{"goods_id", "sku_id", "goods_quantity"}) g.add(k, l.get(k));
                        goods.add(g);
                    }
                    r.add("goods", goods);
                    WalletApi.addReceipt(b, a, r);
                    return true;
                }
            }
            return false;
        }
    }

    /** The route of the order's parcel, newest first. */
    private Object orderlogi(Backend.Req req, JsonObject a) throws Fail {
        JsonObject o = order(a, req.get("order_id"));
        if (Backend.str(o, "logi_no").isEmpty() || !Backend.str(o, "logi_no").equals(req.get("logi_no"))) {
            throw new Fail(404, "暂无物流信息");
        }
        JsonObject d = new JsonObject();
        d.addProperty("logi_no", Backend.str(o, "logi_no"));
        d.addProperty("logi_name", Backend.str(o, "logi_name"));
        JsonArray route = new JsonArray();
        JsonArray r = o.getAsJsonArray("logi_route");
        for (int i = r.size() - 1; i >= 0; i--) route.add(r.get(i).deepCopy());
        d.add("logi_route", route);
        return b.ok(d);
    }
}
