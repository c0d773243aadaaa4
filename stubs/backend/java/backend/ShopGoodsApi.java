// Part of the backend stand-in: shop home page, product detail, promotions, the cart and the 我的 page
// (Goods/*, Repertory/shopcar*, Userinfo/getinfo, Userinfo/userhonour, Userinfo/searchpromotion).
// Goods, stock and prices come from goods.json (next to seed.json); the catalogue is kept in
// seed["shop"] and each account's cart in account["shopcar"], so other parts can read them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

class ShopGoodsApi {
    private final Backend b;
    private final JsonObject shop;
    private int nextRid = 1;

    ShopGoodsApi(Backend b) throws IOException {
        this.b = b;
        shop = Backend.readJson(goodsFile());
        b.seed.add("shop", shop);
    }

    static File goodsFile() {
        String p = System.getProperty("lentil.goods");
        if (p != null) return new File(p);
        return new File(Backend.defaultSeed().getAbsoluteFile().getParentFile(), "goods.json");
    }

    void register() {
        for (JsonObject a : b.accountsByPhone.values()) extras(a);
        b.route("Goods/fpage", this::fpage);
        b.route("Goods/goodsview", this::goodsview);
        b.route("Userinfo/searchpromotion", this::searchpromotion);
        b.route("Repertory/shopcaradd", this::shopcaradd);
        b.route("Repertory/shopcarsearch", this::shopcarsearch);
        b.route("Repertory/shopcarupdate", this::shopcarupdate);
        b.route("Repertory/shopcardel", this::shopcardel);
        b.route("Repertory/shopcarstorequantity", this::shopcarstorequantity);
        b.route("Userinfo/getinfo", this::getinfo);
        b.route("Userinfo/userhonour", this::userhonour);
        b.route("h5/shop_notice", req -> {
            JsonObject n = shop.getAsJsonObject("notice_page");
            return new Backend.Page(Backend.str(n, "title"), "<p>" + Backend.str(n, "text") + "</p>");
        });
    }

    // ---- catalogue lookups (also for the order side) ----------------------------------------

    static JsonObject product(Backend b, String goodsId) {
        for (JsonElement e : b.seed.getAsJsonObject("shop").getAsJsonArray("products")) {
            if (Backend.str(e.getAsJsonObject(), "goods_id").equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (Backend.str(e.getAsJsonObject(), "sku_id").equals(skuId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** "口味:薄荷;尼古丁:3%" (attr name : value name, in attribute order); "无属性" without attributes. */
    static String skuName(JsonObject product, JsonObject sku) {
        StringBuilder sb = new StringBuilder();
        JsonArray values = sku.getAsJsonArray("values");
        for (JsonElement ae : product.getAsJsonArray("attrs")) {
            JsonObject attr = ae.getAsJsonObject();
            for (JsonElement ve : attr.getAsJsonArray("values")) {
                JsonObject v = ve.getAsJsonObject();
                if (values.contains(v.get("attrvalue_id"))) {
                    if (sb.length() > 0) sb.append(';');
                    sb.append(Backend.str(attr, "attr_name")).append(':').append(Backend.str(v, "attrvalue_name"));
                }
            }
        }
        return sb.length() == 0 ? "无属性" : sb.toString();
    }

    /** "2:21;3:31" (attr_id : attrvalue_id), as SelectProductDialog builds it from the choice. */
    static String skuValue(JsonObject product, JsonObject sku) {
        StringBuilder sb = new StringBuilder();
        JsonArray values = sku.getAsJsonArray("values");
        for (JsonElement ae : product.getAsJsonArray("attrs")) {
            JsonObject attr = ae.getAsJsonObject();
            for (JsonElement ve : attr.getAsJsonArray("values")) {
                JsonObject v = ve.getAsJsonObject();
                if (values.contains(v.get("attrvalue_id"))) {
                    if (sb.length() > 0) sb.append(';');
                    sb.append(attr.get("attr_id").getAsInt()).append(':').append(v.get("attrvalue_id").getAsInt());
                }
            }
        }
        return sb.toString();
    }

    static JsonObject defaultSku(JsonObject product) {
        JsonArray skus = product.getAsJsonArray("skus");
        for (JsonElement e : skus) {
            if ("Y".equals(Backend.str(e.getAsJsonObject(), "is_default"))) return e.getAsJsonObject();
        }
        return skus.get(0).getAsJsonObject();
    }

    /** The account's cart rows: {rid, goods_id, sku_id, goods_quantity}. */
    static JsonArray cart(JsonObject account) {
        return Backend.array(account, "shopcar");
    }

    static JsonObject cartRow(JsonObject account, int rid) {
        for (JsonElement e : cart(account)) {
            if (e.getAsJsonObject().get("rid").getAsInt() == rid) return e.getAsJsonObject();
        }
        return null;
    }

    /** Fills the account's shop fields it lacks (balances, level, verification flags) from goods.json. */
    void extras(JsonObject a) {
        JsonObject own = shop.getAsJsonObject("account_extras").getAsJsonObject(Backend.str(a, "user_id"));
        for (Map.Entry<String, JsonElement> d : shop.getAsJsonObject("account_defaults").entrySet()) {
            if (a.has(d.getKey())) continue;
            a.add(d.getKey(), (own != null && own.has(d.getKey()) ? own.get(d.getKey()) : d.getValue()).deepCopy());
        }
    }

    // ---- home, detail, promotions ----------------------------------------------------------

    private Object fpage(Backend.Req req) {
        JsonObject a = b.account(req);
        JsonObject d = new JsonObject();
        if (a != null) extras(a);
        d.addProperty("unread_news_count", a == null ? 0 : a.get("unread_news_count").getAsInt());
        JsonArray banners = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("banners")) {
            JsonObject bn = e.getAsJsonObject().deepCopy();
            // external links (type 4) are opened as given, so relative ones point at this server
            if ("4".equals(Backend.str(bn, "banner_type")) && !Backend.str(bn, "banner_det").startsWith("http")) {
                bn.addProperty("banner_det", b.baseUrl() + Backend.str(bn, "banner_det"));
            }
            banners.add(bn);
        }
        d.add("banner_list", banners);
        JsonArray hbs = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject hb = new JsonObject();
            hb.addProperty("hb_pic", Backend.str(s, "hb_pic"));
            hb.addProperty("hb_type", Backend.str(s, "hb_type"));
            hb.addProperty("hb_det", Backend.str(s, "hb_det"));
            JsonArray goods = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("goods_ids")) {
                JsonObject p = product(b, id.getAsString());
                if (p == null) continue;
                JsonObject sku = defaultSku(p);
                JsonObject g = new JsonObject();
                g.addProperty("goods_id", Backend.str(p, "goods_id"));
                g.addProperty("goods_name", Backend.str(p, "goods_name"));
                g.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
                g.addProperty("goods_price", Backend.str(sku, "goods_price"));
                g.addProperty("goods_act_price", Backend.str(sku, "goods_act_price"));
                g.addProperty("pay_type", Backend.str(p, "pay_type"));
                goods.add(g);
            }
            hb.add("hb_tj_goods", goods);
            hbs.add(hb);
        }
        d.add("hb_list", hbs);
        return b.ok(d);
    }

    private Object goodsview(Backend.Req req) {
        JsonObject p = product(b, req.get("goods_id"));
        if (p == null) return b.error(404, "商品不存在或已下架");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"goods_name", "goods_desc", "goods_cover_pic", "pay_type"}) {
            d.addProperty(k, Backend.str(p, k));
        }
        d.add("goods_pic", p.getAsJsonArray("goods_pic").deepCopy());
        d.add("goods_comments", p.getAsJsonArray("goods_comments").deepCopy());
        JsonArray prices = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject ap = new JsonObject();
            ap.addProperty("sku_id", Backend.str(sku, "sku_id"));
            ap.addProperty("sku_name", skuName(p, sku));
            ap.addProperty("sku_pic", Backend.str(sku, "sku_pic"));
            ap.addProperty("sku_value", skuValue(p, sku));
            ap.addProperty("goods_code", Backend.str(sku, "goods_code"));
            ap.addProperty("goods_price", Backend.str(sku, "goods_price"));
            ap.addProperty("goods_act_price", Backend.str(sku, "goods_act_price"));
            ap.addProperty("goods_quantity", sku.get("stock").getAsInt());
            ap.addProperty("is_default", Backend.str(sku, "is_default"));
            prices.add(ap);
        }
        d.add("agent_price", prices);
        JsonArray attrs = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("attrs")) {
            JsonObject attr = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("attr_id", attr.get("attr_id").getAsInt());
            o.addProperty("attr_name", Backend.str(attr, "attr_name"));
            o.add("attr_value_list", attr.getAsJsonArray("values").deepCopy());
            attrs.add(o);
        }
        d.add("goods_attr_list", attrs);
        return b.ok(d);
    }

    /** search_type 3: by SKU goods_code (or level, from the upgrade page); 1: by the level of a new shop. */
    private Object searchpromotion(Backend.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("promotions")) {
            JsonObject pr = e.getAsJsonObject();
            if (!Backend.str(pr, "search_type").equals(req.get("search_type"))
                    || !Backend.str(pr, "search_id").equals(req.get("search_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("plan_name", Backend.str(pr, "plan_name"));
            o.addProperty("plan_content", Backend.str(pr, "plan_content"));
            JsonArray plans = new JsonArray();
            for (JsonElement pe : pr.getAsJsonArray("plan_list")) {
                JsonArray gifts = new JsonArray();
                for (JsonElement ge : pe.getAsJsonObject().getAsJsonArray("gift_list")) {
                    JsonObject gift = ge.getAsJsonObject();
                    JsonObject p = product(b, Backend.str(gift, "goods_id"));
                    JsonObject sku = p == null ? null : sku(p, Backend.str(gift, "sku_id"));
                    if (sku == null) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("goods_name", Backend.str(p, "goods_name"));
                    g.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
                    g.addProperty("sku_name", skuName(p, sku));
                    g.addProperty("gift_quantity", Backend.str(gift, "gift_quantity"));
                    gifts.add(g);
                }
                JsonObject plan = new JsonObject();
                plan.add("gift_list", gifts);
                plans.add(plan);
            }
            o.add("plan_list", plans);
            list.add(o);
        }
        return b.ok(list);
    }

    // ---- cart ------------------------------------------------------------------------------

    private Object shopcaradd(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject p = product(b, req.get("goods_id"));
        JsonObject sku = p == null ? null : sku(p, req.get("sku_id"));
        if (sku == null) return b.error(404, "商品规格不存在");
        int qty = req.getInt("goods_quantity", 0);
        if (qty < 1) return b.error(400, "请选择购买数量");
        JsonObject row = null;
        for (JsonElement e : cart(a)) {
            if (Backend.str(e.getAsJsonObject(), "sku_id").equals(Backend.str(sku, "sku_id"))) row = e.getAsJsonObject();
        }
        int total = qty + (row == null ? 0 : row.get("goods_quantity").getAsInt());
        if (total > sku.get("stock").getAsInt()) return b.error(3001, "库存不足，仅剩" + sku.get("stock").getAsInt() + "件");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("rid", nextRid++);
            row.addProperty("goods_id", Backend.str(p, "goods_id"));
            row.addProperty("sku_id", Backend.str(sku, "sku_id"));
            cart(a).add(row);
        }
        row.addProperty("goods_quantity", total);
        return b.ok("");
    }

    /** shopcar_type 1: e-cigarettes (goods_type 1), 2: peripherals (goods_type 2). */
    private Object shopcarsearch(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int type = req.getInt("shopcar_type", 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : cart(a)) {
            JsonObject row = e.getAsJsonObject();
            JsonObject p = product(b, Backend.str(row, "goods_id"));
            JsonObject sku = p == null ? null : sku(p, Backend.str(row, "sku_id"));
            if (sku == null || p.get("goods_type").getAsInt() != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("rid", row.get("rid").getAsInt());
            o.addProperty("is_one_order", Backend.str(p, "is_one_order"));
            o.addProperty("goods_id", Backend.str(p, "goods_id"));
            o.addProperty("goods_name", Backend.str(p, "goods_name"));
            o.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
            o.addProperty("goods_price", sku.get("goods_price").getAsInt());
            o.addProperty("goods_act_price", new BigDecimal(Backend.str(sku, "goods_act_price")));
            o.addProperty("sku_id", Backend.str(sku, "sku_id"));
            o.addProperty("sku_name", skuName(p, sku));
            o.addProperty("supplier_id", Backend.str(p, "supplier_id"));
            o.addProperty("goods_quantity", row.get("goods_quantity").getAsInt());
            list.add(o);
        }
        return b.ok(list);
    }

    /** Changes a row's quantity and/or SKU; a SKU already in the cart elsewhere absorbs the row. */
    private Object shopcarupdate(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject row = cartRow(a, req.getInt("rid", -1));
        if (row == null) return b.error(404, "购物车中没有该商品");
        JsonObject p = product(b, Backend.str(row, "goods_id"));
        String skuId = req.get("sku_id").isEmpty() ? Backend.str(row, "sku_id") : req.get("sku_id");
        JsonObject sku = p == null ? null : sku(p, skuId);
        if (sku == null) return b.error(404, "商品规格不存在");
        int qty = req.getInt("goods_quantity", row.get("goods_quantity").getAsInt());
        if (qty < 1) return b.error(400, "数量不能小于1");
        JsonObject other = null;
        for (JsonElement e : cart(a)) {
            JsonObject r = e.getAsJsonObject();
            if (r != row && Backend.str(r, "sku_id").equals(skuId)) other = r;
        }
        int total = qty + (other == null ? 0 : other.get("goods_quantity").getAsInt());
        if (total > sku.get("stock").getAsInt()) return b.error(3001, "库存不足，仅剩" + sku.get("stock").getAsInt() + "件");
        if (other != null) {
            other.addProperty("goods_quantity", total);
            cart(a).remove(row);
        } else {
            row.addProperty("sku_id", skuId);
            row.addProperty("goods_quantity", qty);
        }
        return b.ok("");
    }

    private Object shopcardel(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int removed = 0;
        for (String rid : req.get("rid").split(",")) {
            JsonObject row;
            try {
                row = cartRow(a, Integer.parseInt(rid.trim()));
            } catch (NumberFormatException e) {
                row = null;
            }
            if (row != null && cart(a).remove(row)) removed++;
        }
        if (removed == 0) return b.error(404, "购物车中没有该商品");
        return b.ok("");
    }

    /** Stock check before checkout; rid is a comma-separated list of cart rows. */
    private Object shopcarstorequantity(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        StringBuilder short_ = new StringBuilder();
        for (String rid : req.get("rid").split(",")) {
            JsonObject row;
            try {
                row = cartRow(a, Integer.parseInt(rid.trim()));
            } catch (NumberFormatException e) {
                row = null;
            }
            if (row == null) return b.error(404, "购物车中没有该商品");
            JsonObject p = product(b, Backend.str(row, "goods_id"));
            JsonObject sku = p == null ? null : sku(p, Backend.str(row, "sku_id"));
            if (sku == null) return b.error(404, "商品已下架");
            int stock = sku.get("stock").getAsInt();
            if (row.get("goods_quantity").getAsInt() > stock) {
                if (short_.length() > 0) short_.append('；');
                short_.append(Backend.str(p, "goods_name")).append('（').append(skuName(p, sku))
                        .append('）').append(stock == 0 ? "已售罄" : "库存不足，仅剩" + stock + "件");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("is_enough", short_.length() == 0 ? "Y" : "N");
        d.addProperty("gmsg", short_.length() == 0 ? "" : short_.toString());
        return b.ok(d);
    }

    // ---- 我的 --------------------------------------------------------------------------------

    /** UserInfoData: no data envelope, the parts sit at the top level. */
    private Object getinfo(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        extras(a);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        JsonObject u = new JsonObject();
        u.addProperty("login_id", Backend.str(a, "user_id"));
        u.addProperty("nick_name", Backend.str(a, "nick"));
        u.addProperty("user_pic", Backend.str(a, "avatar"));
        u.addProperty("mobile_number", Backend.str(a, "phone"));
        u.addProperty("user_level_val", levelName(Backend.str(a, "user_level")));
        for (String k : new String[]{"user_name", "card_no", "user_level", "authorization_no", "is_auth", "is_card_check",
                "card_pic_front", "card_pic_back", "is_show_transthquan", "is_show_rech", "is_show_recestat",
                "company_auth_status_val", "company_name", "company_license", "company_staff"}) {
            u.addProperty(k, Backend.str(a, k));
        }
        u.addProperty("company_auth_status", a.get("company_auth_status").getAsInt());
        JsonObject explain = b.seed.getAsJsonObject("getconfig").getAsJsonObject("explain");
        u.addProperty("company_staff_module_pic", Backend.str(explain, "company_staff_module_pic"));
        u.addProperty("company_staff_module_notes", Backend.str(explain, "company_staff_module_notes"));
        o.add("userinfo", u);
        JsonObject c = new JsonObject();
        for (String k : new String[]{"cash_amount", "elec_amount", "month_performance", "own_performance"}) {
            c.addProperty(k, Backend.str(a, k));
        }
        o.add("commission", c);
        JsonObject s = new JsonObject();
        s.addProperty("thquan_quantity", Backend.str(a, "thquan_quantity"));
        o.add("stock", s);
        JsonArray levels = new JsonArray();
        JsonObject pics = shop.getAsJsonObject("level_pics");
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("agent_level")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject lv = new JsonObject();
            lv.addProperty("user_level", Backend.str(l, "user_level"));
            lv.addProperty("user_level_val", Backend.str(l, "short_name"));
            lv.addProperty("user_level_type", Backend.str(l, "level_type"));
            lv.addProperty("user_level_pic", Backend.str(pics, Backend.str(l, "user_level")));
            levels.add(lv);
        }
        o.add("user_levels", levels);
        return o;
    }

    private String levelName(String level) {
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("agent_level")) {
            if (Backend.str(e.getAsJsonObject(), "user_level").equals(level)) return Backend.str(e.getAsJsonObject(), "short_name");
        }
        return "";
    }

    /** Honours grouped by year, newest first; search_type 0 = all, else only that bonus_type_level. 10 years a page. */
    private Object userhonour(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int type = req.getInt("search_type", 0);
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray all = new JsonArray();
        JsonArray own = shop.getAsJsonObject("honours").getAsJsonArray(Backend.str(a, "user_id"));
        if (own != null) {
            for (JsonElement e : own) {
                JsonObject period = e.getAsJsonObject().deepCopy();
                JsonArray kept = new JsonArray();
                for (JsonElement h : period.getAsJsonArray("honour_list")) {
                    if (type == 0 || h.getAsJsonObject().get("bonus_type_level").getAsInt() == type) kept.add(h);
                }
                period.add("honour_list", kept);
                if (kept.size() > 0) all.add(period);
            }
        }
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) pageList.add(all.get(i));
        JsonObject o = b.ok(pageList);
        o.addProperty("data_count", all.size());
        o.addProperty("page_no", page);
        return o;
    }
}
