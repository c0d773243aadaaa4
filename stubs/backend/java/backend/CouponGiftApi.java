// Part of the backend stand-in: coupons (Userinfo/couponlist, couponview, exchangecoupon) and gift
// exchange by gift code (Userinfo/giftcoupongoods, Repertory/giftorderconf, giftordercalc,
// giftordercommit). Seeded from coupongift.json (next to seed.json): each account's coupons go to
// account["coupons"] (stored status as OrderApi reads it: "1" unused, "2" used; the app is answered
// 0 unused, 1 used, 2 expired), the gift codes and redeem codes stay here and are used up once.
// A gift order is priced, paid and kept by OrderApi as any order whose goods cost nothing (freight by
// the address, coupon, 提货券 / 豆豆 / quick pay), with search_type "1", so Repertory/orderlist and
// orderview show it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CouponGiftApi {
    private static final int PAGE_SIZE = 10;
    private final Backend b;
    private final JsonObject data;
    private int nextCoupon = 1;

    CouponGiftApi(Backend b) throws IOException {
        this.b = b;
        data = Backend.seedData("coupongift.json");
    }

    void register() {
        JsonObject seeded = data.getAsJsonObject("coupons");
        for (JsonObject a : b.accountsByPhone.values()) {
            JsonArray own = seeded.getAsJsonArray(Backend.str(a, "user_id"));
            a.add("coupons", own == null ? new JsonArray() : own.deepCopy());
        }
        b.route("Userinfo/couponlist", this::couponlist);
        b.route("Userinfo/couponview", this::couponview);
        b.route("Userinfo/exchangecoupon", this::exchangecoupon);
        b.route("Userinfo/giftcoupongoods", this::giftcoupongoods);
        b.route("Repertory/giftorderconf", req -> giftorder(req, false));
        b.route("Repertory/giftordercalc", req -> giftorder(req, true));
        b.route("Repertory/giftordercommit", this::giftordercommit);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- coupons ---------------------------------------------------------------------------

    /** As the app reads it: 0 unused, 1 used, 2 expired (unused past its use_end_time). */
    static int status(JsonObject c) {
        if ("2".equals(Backend.str(c, "status"))) return 1;
        return Backend.str(c, "use_end_time").compareTo(now()) < 0 ? 2 : 0;
    }

    /** The account's coupon with this cdkey, or null (for the order side too). */
    static JsonObject coupon(JsonObject account, String cdkey) {
        for (JsonElement e : Backend.array(account, "coupons")) {
            if (Backend.str(e.getAsJsonObject(), "cdkey").equals(cdkey)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * search_type 0: every coupon; 1: order coupons (use_type 1) that fit one of the goods codes
     * in search_code (comma separated); 2: 抵货券 (use_type 2 register, 3 upgrade) for the level in
     * search_code. search_status 0: all, 1: unused, 2: used, 3: expired.
     */
    private boolean matches(JsonObject c, int type, int status, String code) {
        if (status > 0 && status(c) != status - 1) return false;
        int useType = c.get("use_type").getAsInt();
        if (type == 1) return useType == 1 && fitsGoods(c, code);
        if (type == 2) {
            if (useType != 2 && useType != 3) return false;
            JsonArray levels = c.getAsJsonArray("levels");
            if (levels.size() == 0) return true;
            for (JsonElement e : levels) if (e.getAsString().equals(code.trim())) return true;
            return false;
        }
        return true;
    }

    /** Whether a coupon fits one of the goods codes (comma separated): any, when it names none. */
    static boolean fitsGoods(JsonObject c, String code) {
        JsonArray codes = c.getAsJsonArray("goods_codes");
        if (codes.size() == 0) return true;
        for (String g : code.split(",")) {
            for (JsonElement e : codes) if (e.getAsString().equals(g.trim())) return true;
        }
        return false;
    }

    private Object couponlist(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int type = req.getInt("search_type", 0);
        int status = req.getInt("search_status", 0);
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray all = new JsonArray();
        for (JsonElement e : Backend.array(a, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!matches(c, type, status, req.get("search_code"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"cdkey", "coupon_name", "coupon_pic", "coupon_price", "redirect_type",
                    "use_start_time", "use_end_time", "use_notes"}) {
                o.addProperty(k, Backend.str(c, k));
            }
            o.addProperty("status", status(c));
            all.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject o = b.ok(list);
        o.addProperty("data_count", all.size());
        o.addProperty("page_no", page);
        return o;
    }

    private Object couponview(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject c = coupon(a, req.get("cdkey"));
        if (c == null) return b.error(404, "优惠券不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"cdkey", "coupon_name", "coupon_pic", "coupon_price", "use_start_time",
                "use_end_time", "use_notes"}) {
            d.addProperty(k, Backend.str(c, k));
        }
        int s = status(c);
        d.addProperty("status", s);
        d.addProperty("status_val", s == 0 ? "未使用" : s == 1 ? "已使用" : "已失效");
        d.addProperty("use_type", c.get("use_type").getAsInt());
        // the order that used it, else what the seed says
        String sn = c.has("use_sn") ? Backend.str(c, "use_sn") : "无", time = c.has("use_time") ? Backend.str(c, "use_time") : "无";
        for (JsonElement e : Backend.array(a, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s == 1 && Backend.str(o, "coupon_code").equals(Backend.str(c, "cdkey")) && !"5".equals(Backend.str(o, "status"))) {
                sn = Backend.str(o, "order_id");
                time = Backend.str(o, "order_time");
            }
        }
        d.addProperty("use_sn", sn);
        d.addProperty("use_time", time);
        return b.ok(d);
    }

    /** exchange_type 4: a redeem code gives its coupon to the first account that enters it. */
    private Object exchangecoupon(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String cdk = req.get("cdkey").trim();
        if (cdk.isEmpty()) return b.error(400, "未填兑换码");
        JsonObject code = null;
        for (JsonElement e : data.getAsJsonArray("redeem_codes")) {
            if (Backend.str(e.getAsJsonObject(), "cdkey").equalsIgnoreCase(cdk)) code = e.getAsJsonObject();
        }
        if (code == null || req.getInt("exchange_type", 0) != 4) return b.error(4001, "兑换码不存在");
        if (code.has("used_by")) return b.error(4002, "兑换码已被使用");
        JsonObject c = code.getAsJsonObject("coupon").deepCopy();
        c.addProperty("cdkey", "CPX" + Backend.str(a, "user_id") + String.format("%03d", nextCoupon++));
        c.addProperty("status", "1");
        Backend.array(a, "coupons").add(c);
        code.addProperty("used_by", Backend.str(a, "user_id"));
        return b.ok("");
    }

    // ---- gifts -----------------------------------------------------------------------------

    private JsonObject giftCode(String cdkey) {
        for (JsonElement e : data.getAsJsonArray("gift_codes")) {
            if (Backend.str(e.getAsJsonObject(), "gift_cdkey").equalsIgnoreCase(cdkey.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The goods a code names, each with the SKUs it may be taken in and their attributes. */
    private Object giftcoupongoods(Backend.Req req) {
        JsonObject code = giftCode(req.get("gift_cdkey"));
        if (code == null) return b.error(4101, "兑换码不存在");
        if (code.has("used_by")) return b.error(4102, "兑换码已使用");
        JsonArray list = new JsonArray();
        for (JsonElement ge : code.getAsJsonArray("gifts")) {
            JsonObject gift = ge.getAsJsonObject();
            JsonObject p = ShopGoodsApi.product(b, Backend.str(gift, "goods_id"));
            if (p == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"goods_id", "goods_name", "goods_cover_pic", "goods_desc"}) {
                o.addProperty(k, Backend.str(p, k));
            }
            o.addProperty("pay_type", "1");
            JsonArray skus = new JsonArray();
            JsonArray usedValues = new JsonArray();
            for (JsonElement se : gift.getAsJsonArray("sku_ids")) {
                JsonObject sku = ShopGoodsApi.sku(p, se.getAsString());
                if (sku == null) continue;
                JsonObject s = new JsonObject();
                s.addProperty("goods_code", Backend.str(sku, "goods_code"));
                s.addProperty("sku_id", Backend.str(sku, "sku_id"));
                s.addProperty("sku_name", ShopGoodsApi.skuName(p, sku));
                s.addProperty("sku_pic", Backend.str(sku, "sku_pic"));
                s.addProperty("sku_value", ShopGoodsApi.skuValue(p, sku));
                s.addProperty("gift_goods_quantity", gift.get("quantity").getAsInt());
                skus.add(s);
                usedValues.addAll(sku.getAsJsonArray("values"));
            }
            o.add("gift_goods_sku", skus);
            // only the attribute values some offered SKU has
            JsonArray attrs = new JsonArray();
            for (JsonElement ae : p.getAsJsonArray("attrs")) {
                JsonObject attr = ae.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement ve : attr.getAsJsonArray("values")) {
                    if (usedValues.contains(ve.getAsJsonObject().get("attrvalue_id"))) values.add(ve.deepCopy());
                }
                JsonObject at = new JsonObject();
                at.addProperty("attr_id", attr.get("attr_id").getAsInt());
                at.addProperty("attr_name", Backend.str(attr, "attr_name"));
                at.add("attr_value_list", values);
                attrs.add(at);
            }
            o.add("goods_attr_list", attrs);
            list.add(o);
        }
        return b.ok(list);
    }

    /** A checked gift order: its rows {gift, product, sku, quantity}, or an error message. */
    private static class GiftOrder {
        final JsonArray rows = new JsonArray();
        final java.util.Set<JsonObject> codes = new java.util.LinkedHashSet<>();
        String error;
        int quantity;
    }

    /** Checks the list the app posts: [{gift_cdkey, goods_id, goods_code, sku_id}]. */
    private GiftOrder check(String posted) {
        GiftOrder o = new GiftOrder();
        JsonArray list;
        try {
            JsonElement e = new JsonParser().parse(posted);
            list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            list = new JsonArray();
        }
        if (list.size() == 0) {
            o.error = "请选择要领取的赠品";
            return o;
        }
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject code = giftCode(Backend.str(item, "gift_cdkey"));
            if (code == null) {
                o.error = "兑换码不存在";
                return o;
            }
            if (code.has("used_by") || o.codes.contains(code)) {
                o.error = "兑换码" + Backend.str(code, "gift_cdkey") + "已使用";
                return o;
            }
            o.codes.add(code);
            JsonObject gift = null;
            for (JsonElement ge : code.getAsJsonArray("gifts")) {
                if (Backend.str(ge.getAsJsonObject(), "goods_id").equals(Backend.str(item, "goods_id"))) gift = ge.getAsJsonObject();
            }
            String skuId = Backend.str(item, "sku_id");
            if (gift == null || !gift.getAsJsonArray("sku_ids").contains(new JsonParser().parse('"' + skuId + '"'))) {
                o.error = "请选择赠品规格";
                return o;
            }
            JsonObject p = ShopGoodsApi.product(b, Backend.str(gift, "goods_id"));
            JsonObject sku = p == null ? null : ShopGoodsApi.sku(p, skuId);
            int qty = gift.get("quantity").getAsInt();
            if (sku == null || sku.get("stock").getAsInt() < qty) {
                o.error = (p == null ? "赠品" : Backend.str(p, "goods_name")) + "库存不足";
                return o;
            }
            JsonObject row = new JsonObject();
            row.add("product", p);
            row.add("sku", sku);
            row.addProperty("quantity", qty);
            o.rows.add(row);
            o.quantity += qty;
        }
        return o;
    }

    /** The checked gifts as order lines (OrderApi's form) that cost nothing. */
    private static List<JsonObject> lines(GiftOrder o) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : o.rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject l = OrderApi.line(r.getAsJsonObject("product"), r.getAsJsonObject("sku"), r.get("quantity").getAsInt());
            l.addProperty("goods_price", "0.00");
            l.addProperty("goods_act_price", "0.00");
            lines.add(l);
        }
        return lines;
    }

    /** The account's address with this id, or its default one (id null); addresses as AddressDetail. */
    static JsonObject address(JsonObject account, String addrId) {
        JsonObject first = null;
        for (JsonElement e : Backend.array(account, "addresses")) {
            JsonObject ad = e.getAsJsonObject();
            if (addrId != null && Backend.str(ad, "addr_id").equals(addrId)) return ad;
            if (addrId == null && first == null) first = ad;
            if (addrId == null && "Y".equals(Backend.str(ad, "is_default"))) return ad;
        }
        return first;
    }

    /** giftorderconf (the preview, with the default address) and giftordercalc (with addr_id): priced as any order. */
    private Object giftorder(Backend.Req req, boolean calc) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        GiftOrder o = check(req.get("gift_exchangegift_list"));
        if (o.error != null) return b.error(4103, o.error);
        JsonObject ad = address(a, calc ? req.get("addr_id") : null);
        if (calc && ad == null) return b.error(404, "收货地址不存在");
        List<JsonObject> lines = lines(o);
        JsonObject d;
        try {
            d = b.orders.prices(req, a, lines, ad);
        } catch (OrderApi.Fail f) {
            return b.error(f.code, f.getMessage());
        }
        if (calc) return b.ok(d);
        d.addProperty("accepter", ad == null ? "" : Backend.str(ad, "consignee_name"));
        d.addProperty("mobilephone", ad == null ? "" : Backend.str(ad, "mobile_number"));
        d.addProperty("addr_id", ad == null ? 0 : ad.get("addr_id").getAsInt());
        d.addProperty("address_detail", ad == null ? "" : Backend.str(ad, "province") + Backend.str(ad, "city")
                + Backend.str(ad, "area") + Backend.str(ad, "address"));
        d.addProperty("notes", Backend.str(data, "gift_notes"));
        JsonArray goods = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = new JsonObject();
            for (String k : new String[]{"goods_code", "goods_name", "goods_cover_pic", "goods_price", "sku_name"}) {
                g.addProperty(k, Backend.str(l, k));
            }
            g.addProperty("goods_quantity", l.get("goods_quantity").getAsString());
            goods.add(g);
        }
        d.add("order_goods", goods);
        return b.ok(d);
    }

    /** Pays the order with the pay password as OrderApi does, uses the codes up and takes the stock. */
    private Object giftordercommit(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        GiftOrder o = check(req.get("gift_exchangegift_list"));
        if (o.error != null) return b.error(4103, o.error);
        JsonObject ad = address(a, req.get("addr_id"));
        if (ad == null) return b.error(404, "请选择收货地址");
        if (!Backend.str(a, "pay_pwd").equalsIgnoreCase(req.get("pay_pwd"))) return b.error(3002, "支付密码错误");
        String orderId = "GF" + now().replaceAll("\\D", "") + String.format("%03d", Backend.array(a, "orders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("search_type", "1");
        JsonObject d;
        try {
            d = b.orders.commit(req, a, order, lines(o), ad);
        } catch (OrderApi.Fail f) {
            return b.error(f.code, f.getMessage());
        }
        for (JsonElement e : o.rows) {
            JsonObject sku = e.getAsJsonObject().getAsJsonObject("sku");
            sku.addProperty("stock", sku.get("stock").getAsInt() - e.getAsJsonObject().get("quantity").getAsInt());
        }
        for (JsonObject code : o.codes) {
            code.addProperty("used_by", Backend.str(a, "user_id"));
            code.addProperty("order_id", orderId);
        }
        return b.ok(d);
    }
}
