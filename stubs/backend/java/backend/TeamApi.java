// Part of the backend stand-in: an account's team (Teaminfo/*): its franchise stores and agents,
// their details, the stores' replenishment orders and the sales they add up to, creating agents and
// stores (a store's activation is paid from the creator's 豆豆 or 提货券 with the pay password, less a
// 抵货券 coupon of CouponGiftApi's). Every store and agent is an account of its own (in
// accountsByPhone) with "parent_id" = the user_id of the account above it; its level is a
// getconfig.agent_level user_level (level_type 1 = store, 2 = agent). Seeded from team.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeamApi {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600;
    private final Backend b;
    private final JsonObject team;

    TeamApi(Backend b) throws IOException {
        this.b = b;
        team = Backend.seedData("team.json");
    }

    void register() {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : team.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject parent = b.accountsByPhone.get(Backend.str(m, "parent"));
            if (parent == null || b.accountsByPhone.containsKey(Backend.str(m, "phone"))) continue;
            JsonObject a = newMember(parent, Backend.str(m, "user_id"), Backend.str(m, "phone"), Backend.str(m, "user_name"),
                    Backend.str(m, "user_level"), now - m.get("days_ago").getAsLong() * DAY);
            if (m.has("thquan_quantity")) a.addProperty("thquan_quantity", Backend.str(m, "thquan_quantity"));
            if (m.has("login_pwd")) {
                a.addProperty("login_pwd", Backend.str(m, "login_pwd"));
                a.addProperty("pay_pwd", Backend.str(m, "pay_pwd"));
                a.addProperty("is_first_login", "N");
            }
            JsonArray orders = Backend.array(a, "replenishments");
            if (m.has("replenishments")) {
                for (JsonElement oe : m.getAsJsonArray("replenishments")) {
                    JsonObject o = oe.getAsJsonObject().deepCopy();
                    o.addProperty("time", now - o.remove("days_ago").getAsLong() * DAY);
                    orders.add(o);
                }
            }
        }
        b.route("Teaminfo/userlist", req -> list(req, 1));
        b.route("Teaminfo/agentlist", req -> list(req, 2));
        b.route("Teaminfo/userview", this::userview);
        b.route("Teaminfo/user_bhview", this::bhview);
        b.route("Teaminfo/goods_salestat", this::salestat);
        b.route("Teaminfo/agentview", this::agentview);
        b.route("Teaminfo/agentdel", this::agentdel);
        b.route("Teaminfo/createagentsearch", this::createagentsearch);
        b.route("Teaminfo/createagent", req -> create(req, 2));
        b.route("Teaminfo/createusersearch", this::createusersearch);
        b.route("Teaminfo/createuser", req -> create(req, 1));
    }

    // ---- the tree ----------------------------------------------------------------------------

    /** A new account under parent: it logs in by SMS the first time and sets its passwords then. */
    private JsonObject newMember(JsonObject parent, String userId, String phone, String name, String level, long created) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", userId);
        a.addProperty("phone", phone);
        a.addProperty("nick", name);
        a.addProperty("user_name", name);
        a.addProperty("avatar", "");
        a.addProperty("login_pwd", "");
        a.addProperty("pay_pwd", "");
        a.addProperty("is_first_login", "Y");
        a.addProperty("amount", "0");
        a.add("modules", b.seed.getAsJsonArray("default_modules").deepCopy());
        a.addProperty("parent_id", Backend.str(parent, "user_id"));
        a.addProperty("user_level", level);
        a.addProperty("create_time", created);
        // An agent holds a certificate (AccountApi draws it from this number and the name).
        if (levelType(level) == 2) {
            a.addProperty("authorization_no", "LT" + new SimpleDateFormat("yyyy").format(new Date(created * 1000)) + "0" + userId);
        }
        b.accountsByPhone.put(phone, a);
        return a;
    }

    /** The getconfig level of that user_level, or null. */
    private JsonObject level(String userLevel) {
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("agent_level")) {
            if (Backend.str(e.getAsJsonObject(), "user_level").equals(userLevel)) return e.getAsJsonObject();
        }
        return null;
    }

    private int levelType(String userLevel) {
        JsonObject l = level(userLevel);
        return l == null ? 0 : l.get("level_type").getAsInt();
    }

    private String levelName(String userLevel) {
        JsonObject l = level(userLevel);
        return l == null ? "" : Backend.str(l, "short_name");
    }

    /** The stores (type 1) or agents (type 2) right under the account, newest first. */
    private List<JsonObject> children(JsonObject parent, int type) {
        List<JsonObject> list = new ArrayList<>();
        String id = Backend.str(parent, "user_id");
        for (JsonObject a : b.accountsByPhone.values()) {
            if (id.equals(Backend.str(a, "parent_id")) && levelType(Backend.str(a, "user_level")) == type) list.add(a);
        }
        list.sort((x, y) -> Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
        return list;
    }

    private JsonObject child(JsonObject parent, String userId, int type) {
        for (JsonObject a : children(parent, type)) {
            if (Backend.str(a, "user_id").equals(userId)) return a;
        }
        return null;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    // ---- lists -------------------------------------------------------------------------------

    /** search_type: a user_level, or "0" for all; data_count is the number of pages. */
    private Object list(Backend.Req req, int type) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String level = req.get("search_type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : children(a, type)) {
            if (level.isEmpty() || "0".equals(level) || level.equals(Backend.str(m, "user_level"))) rows.add(m);
        }
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject m = rows.get(i);
            JsonObject o = new JsonObject();
            String lv = Backend.str(m, "user_level");
            if (type == 1) {
                o.addProperty("login_id", Backend.str(m, "user_id"));
                o.addProperty("nick_name", Backend.str(m, "nick"));
                o.addProperty("user_level", Integer.parseInt(lv));
            } else {
                o.addProperty("uid", Backend.str(m, "user_id"));
                o.addProperty("mobile_number", Backend.str(m, "phone"));
            }
            o.addProperty("user_name", Backend.str(m, "user_name"));
            o.addProperty("user_level_val", levelName(lv));
            o.addProperty("user_pic", Backend.str(m, "avatar"));
            data.add(o);
        }
        JsonObject o = b.ok(data);
        o.addProperty("data_count", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        o.addProperty("page_no", page);
        return o;
    }

    // ---- stores and their replenishment orders -------------------------------------------------

    /** An order's goods with names, pictures and prices from the catalogue. */
    private JsonArray orderGoods(JsonObject order) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = ShopGoodsApi.product(b, Backend.str(g, "goods_id"));
            JsonObject sku = p == null ? null : ShopGoodsApi.sku(p, Backend.str(g, "sku_id"));
            if (sku == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("goods_name", Backend.str(p, "goods_name"));
            o.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
            o.addProperty("sku_name", ShopGoodsApi.skuName(p, sku));
            o.addProperty("goods_price", Backend.str(sku, "goods_act_price"));
            o.addProperty("goods_quantity", Backend.str(g, "goods_quantity"));
            goods.add(o);
        }
        return goods;
    }

    private static BigDecimal total(JsonArray goods) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            sum = sum.add(new BigDecimal(Backend.str(g, "goods_price")).multiply(new BigDecimal(Backend.str(g, "goods_quantity"))));
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static int quantity(JsonArray goods) {
        int n = 0;
        for (JsonElement e : goods) n += e.getAsJsonObject().get("goods_quantity").getAsInt();
        return n;
    }

    /** A store's details: this month's performance and its replenishments of the last three months. */
    private Object userview(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject s = child(a, req.get("login_id"), 1);
        if (s == null) return b.error(404, "加盟店不存在");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        long since = c.getTimeInMillis() / 1000;
        c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long monthStart = c.getTimeInMillis() / 1000;
        BigDecimal month = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        int count = 0;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : Backend.array(s, "replenishments")) orders.add(e.getAsJsonObject());
        orders.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        JsonArray fg = new JsonArray();
        for (JsonObject order : orders) {
            long t = order.get("time").getAsLong();
            JsonArray goods = orderGoods(order);
            if (t >= monthStart) month = month.add(total(goods));
            if (t < since) continue;
            amount = amount.add(total(goods));
            count += quantity(goods);
            JsonObject o = new JsonObject();
            o.addProperty("fg_id", Backend.str(order, "fg_id"));
            o.addProperty("fg_time", time(t));
            o.addProperty("fg_goods_quantity", String.valueOf(quantity(goods)));
            o.addProperty("fg_goods_total_price", total(goods).toPlainString());
            fg.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("login_id", Backend.str(s, "user_id"));
        d.addProperty("nick_name", Backend.str(s, "nick"));
        d.addProperty("user_name", Backend.str(s, "user_name"));
        d.addProperty("user_pic", Backend.str(s, "avatar"));
        d.addProperty("mobile_number", Backend.str(s, "phone"));
        d.addProperty("user_level", Backend.str(s, "user_level"));
        d.addProperty("user_level_val", levelName(Backend.str(s, "user_level")));
        d.addProperty("month_performance", month.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        String thquan = Backend.str(s, "thquan_quantity");
        d.addProperty("thquan_quantity", thquan.isEmpty() ? "0" : thquan);
        d.addProperty("total_bh_amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        d.addProperty("total_bh_quantity", String.valueOf(count));
        d.add("fg_list", fg);
        return b.ok(d);
    }

    /** One replenishment order of one of the account's stores. */
    private Object bhview(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject s = child(a, req.get("login_id"), 1);
        if (s != null) {
            for (JsonElement e : Backend.array(s, "replenishments")) {
                JsonObject order = e.getAsJsonObject();
                if (!Backend.str(order, "fg_id").equals(req.get("order_id"))) continue;
                JsonArray goods = orderGoods(order);
                BigDecimal price = total(goods);
                BigDecimal freight = new BigDecimal(Backend.str(order, "freight"));
                JsonObject d = new JsonObject();
                d.addProperty("order_id", Backend.str(order, "fg_id"));
                d.addProperty("order_time", time(order.get("time").getAsLong()));
                d.addProperty("order_price", price.toPlainString());
                d.addProperty("freight", freight.toPlainString());
                d.addProperty("pay_price", price.add(freight).toPlainString());
                d.add("goods", goods);
                return b.ok(d);
            }
        }
        return b.error(404, "补货单不存在");
    }

    /** Goods sold to the account's stores (their replenishments), by SKU, most sold first; data_count = rows. */
    private Object salestat(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        Map<String, JsonObject> bySku = new LinkedHashMap<>();
        for (JsonObject s : children(a, 1)) {
            for (JsonElement e : Backend.array(s, "replenishments")) {
                for (JsonElement ge : orderGoods(e.getAsJsonObject())) {
                    JsonObject g = ge.getAsJsonObject();
                    String key = Backend.str(g, "goods_name") + "|" + Backend.str(g, "sku_name");
                    JsonObject row = bySku.get(key);
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("goods_name", Backend.str(g, "goods_name"));
                        row.addProperty("goods_cover_pic", Backend.str(g, "goods_cover_pic"));
                        row.addProperty("sku_name", Backend.str(g, "sku_name"));
                        row.addProperty("goods_sale_quantity", 0);
                        bySku.put(key, row);
                    }
                    row.addProperty("goods_sale_quantity", row.get("goods_sale_quantity").getAsInt() + g.get("goods_quantity").getAsInt());
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(bySku.values());
        rows.sort((x, y) -> y.get("goods_sale_quantity").getAsInt() - x.get("goods_sale_quantity").getAsInt());
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject r = rows.get(i).deepCopy();
            r.addProperty("goods_sale_quantity", r.get("goods_sale_quantity").getAsString());
            data.add(r);
        }
        JsonObject o = b.ok(data);
        o.addProperty("data_count", rows.size());
        o.addProperty("page_no", page);
        return o;
    }

    // ---- agents ------------------------------------------------------------------------------

    private Object agentview(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject m = child(a, req.get("uid"), 2);
        if (m == null) return b.error(404, "代理商不存在");
        JsonObject d = new JsonObject();
        d.addProperty("uid", Backend.str(m, "user_id"));
        d.addProperty("user_name", Backend.str(m, "user_name"));
        d.addProperty("user_pic", Backend.str(m, "avatar"));
        d.addProperty("mobile_number", Backend.str(m, "phone"));
        d.addProperty("user_level", Integer.parseInt(Backend.str(m, "user_level")));
        d.addProperty("user_level_val", levelName(Backend.str(m, "user_level")));
        d.addProperty("tuijian_uid", Backend.str(m, "parent_id"));
        d.addProperty("create_time", time(m.get("create_time").getAsLong()));
        return b.ok(d);
    }

    /** Removes an agent of the account: its account goes with it. */
    private Object agentdel(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject m = child(a, req.get("uid"), 2);
        if (m == null) return b.error(404, "代理商不存在");
        b.dropToken(m);
        b.accountsByPhone.remove(Backend.str(m, "phone"));
        return b.ok("");
    }

    // ---- creating agents and stores ----------------------------------------------------------

    /** Whether the account may create members of that level: an agent only of the agent levels below its own. */
    private boolean mayCreate(JsonObject a, String userLevel) {
        String own = Backend.str(a, "user_level");
        return levelType(own) != 2 || Integer.parseInt(userLevel) > Integer.parseInt(own);
    }

    private JsonArray levels(JsonObject a, int type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("agent_level")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("level_type").getAsInt() != type || !mayCreate(a, Backend.str(l, "user_level"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("user_level", l.get("user_level").getAsInt());
            o.addProperty("user_level_val", Backend.str(l, "short_name"));
            if (type == 1) o.add("active_type", activation(Backend.str(l, "user_level")));
            list.add(o);
        }
        return list;
    }

    private JsonArray activation(String userLevel) {
        JsonObject act = team.getAsJsonObject("activation");
        return act.has(userLevel) ? act.getAsJsonArray(userLevel).deepCopy() : new JsonArray();
    }

    private Object createagentsearch(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        return b.ok(levels(a, 2));
    }

    /** The store levels, each with its ways of paying the activation. */
    private Object createusersearch(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        return b.ok(levels(a, 1));
    }

    /** createagent (type 2) and createuser (type 1: the activation is paid first). */
    private Object create(Backend.Req req, int type) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String name = req.get("user_name").trim();
        String phone = req.get("mobile_number").trim();
        String level = req.get("user_level");
        if (levelType(level) != type) return b.error(400, "请选择级别");
        if (!mayCreate(a, level)) return b.error(403, "无权创建该级别");
        if (name.isEmpty()) return b.error(400, "姓名不能为空");
        if (!phone.matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
        if (b.accountsByPhone.containsKey(phone)) return b.error(409, "该手机号已注册");
        if (type == 1) {
            JsonObject error = payActivation(a, req, level);
            if (error != null) return error;
        }
        int id = 10000;
        for (JsonObject o : b.accountsByPhone.values()) {
            try {
                id = Math.max(id, Integer.parseInt(Backend.str(o, "user_id")));
            } catch (NumberFormatException ignored) {
            }
        }
        newMember(a, String.valueOf(id + 1), phone, name, level, System.currentTimeMillis() / 1000);
        return b.ok("");
    }

    /**
     * Pays a store's activation from the creator's balance: active_type 1 in 豆豆 (elec_amount, less
     * the 抵货券 given by cdkey: an unused coupon of use_type 2 or 3 for the level, which is then used),
     * 2 in 提货券 (thquan_quantity, no coupon); null when paid.
     */
    private JsonObject payActivation(JsonObject a, Backend.Req req, String level) {
        JsonObject way = null;
        for (JsonElement e : activation(level)) {
            if (Backend.str(e.getAsJsonObject(), "active_type").equals(req.get("active_type"))) way = e.getAsJsonObject();
        }
        if (way == null) return b.error(400, "请选择激活方式");
        if (Backend.str(a, "pay_pwd").isEmpty() || !Backend.str(a, "pay_pwd").equalsIgnoreCase(req.get("pay_pwd"))) {
            return b.error(1002, "支付密码错误");
        }
        BigDecimal price = new BigDecimal(Backend.str(way, "active_amount"));
        JsonObject coupon = null;
        String cdkey = req.get("cdkey");
        if (!cdkey.isEmpty()) {
            if (way.get("active_type").getAsInt() == 2) return b.error(400, "提货券激活不能使用抵货券");
            coupon = CouponGiftApi.coupon(a, cdkey);
            if (coupon == null || CouponGiftApi.status(coupon) != 0 || coupon.get("use_type").getAsInt() < 2) {
                return b.error(400, "抵货券不可用");
            }
            JsonArray levels = Backend.array(coupon, "levels");
            if (levels.size() > 0 && !levels.contains(new JsonPrimitive(level))) return b.error(400, "抵货券不适用于该级别");
            price = price.subtract(new BigDecimal(Backend.str(coupon, "coupon_price"))).max(BigDecimal.ZERO);
        }
        String field = way.get("active_type").getAsInt() == 1 ? "elec_amount" : "thquan_quantity";
        String have = Backend.str(a, field);
        BigDecimal balance = new BigDecimal(have.isEmpty() ? "0" : have);
        if (balance.compareTo(price) < 0) {
            return b.error(1003, (field.equals("elec_amount") ? "豆豆" : "提货券") + "余额不足");
        }
        // Paid and written to the balance's records (BeansApi's 豆豆 and 提货券 records).
        String what = "开店：" + req.get("user_name").trim();
        if (field.equals("elec_amount")) BeansApi.addElec(a, price.negate(), 4, what);
        else BeansApi.addThquan(a, -price.intValue(), 2, what);
        if (coupon != null) {
            coupon.addProperty("status", "2");
            coupon.addProperty("use_time", time(System.currentTimeMillis() / 1000));
        }
        return null;
    }
}
