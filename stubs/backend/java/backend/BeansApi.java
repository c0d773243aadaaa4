// Part of the backend stand-in: the 豆豆 (e-currency) and 提货券 (pick-up voucher) wallets, recharge
// orders, transfers between accounts, the month's performance and the shop upgrade
// (Userinfo/elec*, checkelecrecharge, inputthink, thquan*, searchperformance, upgradedetail, upgrade).
// Balances are the account's own fields (elec_amount, thquan_quantity, filled in by ShopGoodsApi);
// the records of each account are kept in account["elec_records"] / ["thquan_records"] and its
// recharge orders in account["elec_recharges"]; seed records, upgrade costs and performance come
// from beans.json (next to seed.json). A recharge is paid through the payment side, which is
// billing here: it stays unpaid unless payRecharge (the payment provider's notice) is called.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BeansApi {
    static final int PAGE = 10;
    private final Backend b;
    private final JsonObject beans;
    private int nextRech = 1;

    BeansApi(Backend b) throws IOException {
        this.b = b;
        beans = Backend.seedData("beans.json");
        b.seed.add("beans", beans);
    }

    void register() {
        for (JsonObject a : b.accountsByPhone.values()) {
            String uid = Backend.str(a, "user_id");
            a.add("elec_records", copy(beans.getAsJsonObject("elec_records"), uid));
            a.add("thquan_records", copy(beans.getAsJsonObject("thquan_records"), uid));
            a.add("elec_recharges", new JsonArray());
        }
        b.route("Userinfo/elecsearch", this::elecsearch);
        b.route("Userinfo/elecsnlist", req -> records(req, "elec_records", "list_elec_type"));
        b.route("Userinfo/thquansearch", this::thquansearch);
        b.route("Userinfo/thquansnlist", req -> records(req, "thquan_records", "list_thquan_type"));
        b.route("Userinfo/elecrecharge", this::elecrecharge);
        b.route("Userinfo/checkelecrecharge", this::checkelecrecharge);
        b.route("Userinfo/inputthink", this::inputthink);
        b.route("Userinfo/electrans", this::electrans);
        b.route("Userinfo/thquantrans", this::thquantrans);
        b.route("Userinfo/searchperformance", this::searchperformance);
        b.route("Userinfo/upgradedetail", this::upgradedetail);
        b.route("Userinfo/upgrade", this::upgrade);
    }

    private static JsonArray copy(JsonObject byUser, String uid) {
        JsonArray own = byUser.getAsJsonArray(uid);
        return own == null ? new JsonArray() : own.deepCopy();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BigDecimal elec(JsonObject a) {
        String s = Backend.str(a, "elec_amount");
        return (s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).setScale(2, RoundingMode.HALF_UP);
    }

    static int thquan(JsonObject a) {
        String s = Backend.str(a, "thquan_quantity");
        return s.isEmpty() ? 0 : new BigDecimal(s).intValue();
    }

    /** Changes the 豆豆 balance by delta and writes the record. */
    static void addElec(JsonObject a, BigDecimal delta, int type, String typeVal) {
        a.addProperty("elec_amount", elec(a).add(delta).toPlainString());
        JsonObject r = new JsonObject();
        r.addProperty("list_elec_time", now());
        r.addProperty("list_elec_type", type);
        r.addProperty("list_elec_type_val", typeVal);
        r.addProperty("list_elec_amount", (delta.signum() >= 0 ? "+" : "") + delta.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Backend.array(a, "elec_records").add(r);
    }

    /** Changes the 提货券 quantity by delta and writes the record. */
    static void addThquan(JsonObject a, int delta, int type, String typeVal) {
        a.addProperty("thquan_quantity", String.valueOf(thquan(a) + delta));
        JsonObject r = new JsonObject();
        r.addProperty("list_thquan_time", now());
        r.addProperty("list_thquan_type", type);
        r.addProperty("list_thquan_type_val", typeVal);
        r.addProperty("list_thquan_amount", (delta >= 0 ? "+" : "") + delta);
        Backend.array(a, "thquan_records").add(r);
    }

    /** Adds a paid (or, negative, a refunded) order to the account's performance of the period: its own and its team's. */
    static void addPerformance(JsonObject a, BigDecimal delta) {
        for (String k : new String[]{"own_performance", "month_performance"}) {
            String s = Backend.str(a, k);
            a.addProperty(k, (s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).add(delta).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    /** Newest first, only the given type (0: all). */
    private static JsonArray newest(JsonObject a, String list, String typeField, int type) {
        JsonArray all = Backend.array(a, list);
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (type == 0 || r.get(typeField).getAsInt() == type) out.add(r);
        }
        return out;
    }

    private static JsonArray head(JsonArray list, int from, int n) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + n); i++) out.add(list.get(i));
        return out;
    }

    // ---- balances and records ---------------------------------------------------------------

    private Object elecsearch(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject d = new JsonObject();
        d.addProperty("elec_amount", elec(a).toPlainString());
        d.add("elec_list", head(newest(a, "elec_records", "list_elec_type", 0), 0, PAGE));
        return b.ok(d);
    }

    private Object thquansearch(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject d = new JsonObject();
        d.addProperty("thquan_amount", String.valueOf(thquan(a)));
        d.add("thquan_list", head(newest(a, "thquan_records", "list_thquan_type", 0), 0, PAGE));
        return b.ok(d);
    }

    /** A page of records; data_count is the number of pages (ElectronicCurrencyDetailsActivity stops at page_no >= data_count). */
    private Object records(Backend.Req req, String list, String typeField) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonArray all = newest(a, list, typeField, req.getInt("change_type", 0));
        JsonObject o = b.ok(head(all, (page - 1) * PAGE, PAGE));
        o.addProperty("data_count", (all.size() + PAGE - 1) / PAGE);
        o.addProperty("page_no", page);
        return o;
    }

    // ---- recharge ---------------------------------------------------------------------------

    private Object elecrecharge(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("recharge_amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) return b.error(400, "请输入正确的充值数量");
        String no = "RC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextRech++);
        JsonObject order = new JsonObject();
        order.addProperty("rech_no", no);
        order.addProperty("recharge_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", "0");
        order.addProperty("create_time", now());
        Backend.array(a, "elec_recharges").add(order);
        JsonObject d = new JsonObject();
        d.addProperty("rech_no", no);
        return b.ok(d);
    }

    private static JsonObject rechargeOrder(JsonObject a, String no) {
        for (JsonElement e : Backend.array(a, "elec_recharges")) {
            if (Backend.str(e.getAsJsonObject(), "rech_no").equals(no)) return e.getAsJsonObject();
        }
        return null;
    }

    private Object checkelecrecharge(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject order = rechargeOrder(a, req.get("rech_no"));
        if (order == null) return b.error(404, "充值单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("status", Backend.str(order, "status"));
        return b.ok(d);
    }

    /**
     * The payment provider's notice that a recharge was paid (billing: nothing in the app calls it):
     * marks the order paid once and credits the 豆豆. Returns false for an unknown or paid order.
     */
    public static boolean payRecharge(Backend b, String rechNo) {
        synchronized (b) {
            return pay(b, rechNo);
        }
    }

    private static boolean pay(Backend b, String rechNo) {
        for (JsonObject a : b.accountsByPhone.values()) {
            JsonObject order = rechargeOrder(a, rechNo);
            if (order == null) continue;
            if (!"0".equals(Backend.str(order, "status"))) return false;
            order.addProperty("status", "1");
            addElec(a, new BigDecimal(Backend.str(order, "recharge_amount")), 1, "充值");
            return true;
        }
        return false;
    }

    // ---- transfers ---------------------------------------------------------------------------

    /** Other accounts whose phone starts with the input (the recipient suggestions). */
    private Object inputthink(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String input = req.get("input").trim();
        JsonArray list = new JsonArray();
        if (input.isEmpty()) return b.ok(list);
        for (JsonObject o : b.accountsByPhone.values()) {
            if (o == a || !Backend.str(o, "phone").startsWith(input) || list.size() >= PAGE) continue;
            JsonObject u = new JsonObject();
            u.addProperty("login_id", Backend.str(o, "user_id"));
            String name = Backend.str(o, "user_name");
            u.addProperty("user_name", name.isEmpty() ? Backend.str(o, "nick") : name);
            u.addProperty("mobile_number", Backend.str(o, "phone"));
            u.addProperty("user_level_val", levelName(Backend.str(o, "user_level")));
            list.add(u);
        }
        return b.ok(list);
    }

    /** An error answer when the recipient or the pay password is wrong, else null. */
    private Object checkTransfer(JsonObject a, JsonObject to, Backend.Req req) {
        if (to == null) return b.error(404, "对方账号不存在");
        if (to == a) return b.error(400, "不能转让给自己");
        if (Backend.str(a, "pay_pwd").isEmpty()) return b.error(400, "请先设置支付密码");
        if (!Backend.str(a, "pay_pwd").equalsIgnoreCase(req.get("pay_pwd"))) return b.error(400, "支付密码错误");
        return null;
    }

    private Object electrans(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject r = b.accountsByPhone.get(req.get("transto_user").trim());
        Object err = checkTransfer(a, r, req);
        if (err != null) return err;
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("elec_amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.scale() > 2) return b.error(400, "请输入正确的转让数量");
        if (amount.compareTo(elec(a)) > 0) return b.error(400, "豆豆余额不足");
        addElec(a, amount.negate(), 3, "转出给" + Backend.str(r, "phone"));
        addElec(r, amount, 2, "转入自" + Backend.str(a, "phone"));
        return b.ok(new JsonArray());
    }

    private Object thquantrans(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject r = b.accountsByPhone.get(req.get("transto_user").trim());
        Object err = checkTransfer(a, r, req);
        if (err != null) return err;
        int amount = req.getInt("thquan_amount", 0);
        if (amount <= 0) return b.error(400, "请输入正确的转让数量");
        if (amount > thquan(a)) return b.error(400, "提货券余额不足");
        addThquan(a, -amount, 4, "转出给" + Backend.str(r, "phone"));
        addThquan(r, amount, 4, "转入自" + Backend.str(a, "phone"));
        return b.ok("");
    }

    // ---- performance -------------------------------------------------------------------------

    /** period yyyyMM; the seeded months count back from the current one, whose own figure is the account's. Children 10 a page. */
    private Object searchperformance(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int page = Math.max(1, req.getInt("page_no", 1));
        JsonObject month = null;
        JsonArray own = beans.getAsJsonObject("performance").getAsJsonArray(Backend.str(a, "user_id"));
        if (own != null) {
            for (JsonElement e : own) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -e.getAsJsonObject().get("months_ago").getAsInt());
                if (new SimpleDateFormat("yyyyMM").format(c.getTime()).equals(req.get("period"))) month = e.getAsJsonObject();
            }
        }
        JsonObject d = new JsonObject();
        JsonArray children = new JsonArray();
        if (month == null) {
            d.addProperty("own_performance", "0.00");
            d.addProperty("is_gb_per", "N");
            d.addProperty("gb_start_period", "");
            d.addProperty("gb_end_period", "");
        } else {
            for (String k : new String[]{"own_performance", "is_gb_per", "gb_start_period", "gb_end_period"}) {
                d.addProperty(k, Backend.str(month, k));
            }
            for (JsonElement e : month.getAsJsonArray("child_performance")) {
                JsonObject ch = e.getAsJsonObject().deepCopy();
                ch.addProperty("child_user_level_val", levelName(Backend.str(ch, "child_user_level")));
                children.add(ch);
            }
        }
        if (new SimpleDateFormat("yyyyMM").format(new Date()).equals(req.get("period"))) {
            String mine = Backend.str(a, "own_performance");
            d.addProperty("own_performance", new BigDecimal(mine.isEmpty() ? "0" : mine).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        d.add("child_performance", head(children, (page - 1) * PAGE, PAGE));
        JsonObject o = b.ok(d);
        o.addProperty("data_count", children.size());
        o.addProperty("page_no", page);
        return o;
    }

    // ---- shop upgrade ------------------------------------------------------------------------

    private String levelName(String level) {
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("agent_level")) {
            if (Backend.str(e.getAsJsonObject(), "user_level").equals(level)) return Backend.str(e.getAsJsonObject(), "short_name");
        }
        return "";
    }

    /** 0: top level; 1: can upgrade; 2: the 豆豆 can't pay it; 3: this level has no upgrade. */
    private int isUpgrade(JsonObject a, JsonObject up) {
        if (up == null) return 3;
        if (up.has("is_top")) return 0;
        return elec(a).compareTo(new BigDecimal(Backend.str(up, "upgrade_amount"))) >= 0 ? 1 : 2;
    }

    private Object upgradedetail(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String level = Backend.str(a, "user_level");
        JsonObject up = beans.getAsJsonObject("upgrades").getAsJsonObject(level);
        JsonObject d = new JsonObject();
        d.addProperty("is_upgrade", isUpgrade(a, up));
        d.addProperty("user_level", Integer.parseInt(level));
        d.addProperty("user_level_val", levelName(level));
        String to = up == null ? "" : Backend.str(up, "upgrade_level");
        d.addProperty("upgrade_level", to);
        d.addProperty("upgrade_level_val", levelName(to));
        d.addProperty("upgrade_amount", up == null ? "" : Backend.str(up, "upgrade_amount"));
        d.addProperty("elec_amount", elec(a).toPlainString());
        return b.ok(d);
    }

    /** Pays the upgrade from the 豆豆 (after the pay password, less a 抵货券 if one is given) and grants its 提货券. */
    private Object upgrade(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject up = beans.getAsJsonObject("upgrades").getAsJsonObject(Backend.str(a, "user_level"));
        int state = isUpgrade(a, up);
        if (state == 0) return b.error(400, "已是最高等级");
        if (state == 3) return b.error(400, "不可升级");
        if (!Backend.str(a, "pay_pwd").equalsIgnoreCase(req.get("pay_pwd"))) return b.error(400, "支付密码错误");
        BigDecimal cost = new BigDecimal(Backend.str(up, "upgrade_amount"));
        JsonObject coupon = null;
        if (!req.get("cdkey").isEmpty()) {
            // a 抵货券 of the list the upgrade page offers (CouponGiftApi: use_type 2/3, for this level)
            coupon = CouponGiftApi.coupon(a, req.get("cdkey"));
            if (coupon == null || CouponGiftApi.status(coupon) != 0 || coupon.get("use_type").getAsInt() < 2
                    || (coupon.getAsJsonArray("levels").size() > 0
                    && !coupon.getAsJsonArray("levels").contains(a.get("user_level")))) return b.error(400, "抵货券不可用");
            cost = cost.subtract(new BigDecimal(Backend.str(coupon, "coupon_price"))).max(BigDecimal.ZERO);
        }
        if (cost.compareTo(elec(a)) > 0) return b.error(400, "余额不足");
        if (coupon != null) coupon.addProperty("status", "2");
        String to = Backend.str(up, "upgrade_level");
        addElec(a, cost.negate(), 4, "升级为" + levelName(to));
        if (up.has("upgrade_thquan")) addThquan(a, up.get("upgrade_thquan").getAsInt(), 3, "升级");
        a.addProperty("user_level", to);
        return b.ok("");
    }
}
