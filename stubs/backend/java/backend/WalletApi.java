// Part of the backend stand-in: commission and withdrawals, bank cards, commission → 豆豆, bonus detail and
// receiving statistics (Userinfo/cashamount, Cashwithdrawal, withdrawdetail, bonusdetail, bankdetail, addbank,
// updatebank, delbank, cashtranselec, searchrecestat, searchrecelist).
// Balances are the account's own fields (cash_amount, elec_amount, filled by ShopGoodsApi), so every part sees
// the same money. Per account it keeps: cash_log (commission records, newest last), bank_cards
// and receipts (received orders). Seed history comes from wallet.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each handler asks b.account for the request's account and answers b.expired() when there is
 * none. Otherwise it reads and writes fields on that account object, so a change shows up in later
 * calls. register seeds history only for the accounts in accountsByPhone at that moment, then
 * binds the routes. money() reads unparsable text as zero and rounds to two places half-up.
 * Withdrawals and transfers to 豆豆 lower cash_amount and append a negative record. Commission and
 * receipt lists are read newest first, and page() cuts any list into pages of ten and adds the
 * total count.
 */
class WalletApi {
    private static final int PAGE = 10;
    private final Backend b;
    private final JsonObject wallet;
    private int nextNo = 1;

    WalletApi(Backend b) throws IOException {
        this.b = b;
        wallet = Backend.seedData("wallet.json");
    }

    void register() {
        for (JsonObject a : b.accountsByPhone.values()) seedHistory(a);
        b.route("Userinfo/cashamount", this::cashamount);
        b.route("Userinfo/Cashwithdrawal", this::cashwithdrawal);
        b.route("Userinfo/withdrawdetail", this::withdrawdetail);
        b.route("Userinfo/bonusdetail", this::bonusdetail);
        b.route("Userinfo/bankdetail", this::bankdetail);
        b.route("Userinfo/addbank", this::addbank);
        b.route("Userinfo/updatebank", this::updatebank);
        b.route("Userinfo/delbank", this::delbank);
        b.route("Userinfo/cashtranselec", this::cashtranselec);
        b.route("Userinfo/searchrecestat", this::searchrecestat);
        b.route("Userinfo/searchrecelist", this::searchrecelist);
    }

    /** The account's seeded commission records, bonus months and received orders, dated back from now. */
    private void seedHistory(JsonObject a) {
        String id = Backend.str(a, "user_id");
        JsonArray log = Backend.array(a, "cash_log");
        JsonArray seeded = wallet.getAsJsonObject("commission_log").getAsJsonArray(id);
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject s = e.getAsJsonObject();
                log.add(record(Backend.str(s, "type"), Backend.str(s, "type_val"), money(Backend.str(s, "amount")),
                        daysAgo(s.get("days_ago").getAsInt())));
            }
        }
        JsonArray bonus = Backend.array(a, "bonus_months");
        JsonArray seededBonus = wallet.getAsJsonObject("bonusdetail").getAsJsonArray(id);
        if (seededBonus != null) {
            for (JsonElement e : seededBonus) {
                JsonObject s = e.getAsJsonObject();
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -s.get("months_ago").getAsInt());
                JsonObject m = new JsonObject();
                m.addProperty("bonus_time", new SimpleDateFormat("yyyy年MM月").format(c.getTime()));
                m.add("bonus_det", s.getAsJsonArray("bonus_det").deepCopy());
                bonus.add(m);
            }
        }
        JsonArray seededReceipts = wallet.getAsJsonObject("receipts").getAsJsonArray(id);
        if (seededReceipts != null) {
            for (JsonElement e : seededReceipts) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("deliver_time", stamp(daysAgo(r.remove("days_ago").getAsInt())));
                addReceipt(b, a, r);
            }
        }
    }

    /**
     * Records a received order of an account for the receiving statistics: {order_id, deliver_time
     * "yyyy-MM-dd HH:mm:ss", accepter, mobilephone, province, city, district, address, logi{logi_name, logi_no},
     * goods[{goods_id, sku_id, goods_quantity}]}. OrderApi.signFor calls it when an order is received.
     */
    static void addReceipt(Backend b, JsonObject account, JsonObject order) {
        Backend.array(account, "receipts").add(order);
    }

    // ---- commission and withdrawal -----------------------------------------------------------

    private Object cashamount(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject d = new JsonObject();
        d.addProperty("cash_amount", money(Backend.str(a, "cash_amount")).toPlainString());
        JsonArray list = new JsonArray();
        JsonArray log = Backend.array(a, "cash_log");
        for (int i = log.size() - 1; i >= 0 && list.size() < 5; i--) list.add(log.get(i));
        d.add("cash_list", list);
        return b.ok(d);
    }

    private Object cashwithdrawal(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject card = card(a, req.get("bank_rid"));
        if (card == null) return b.error(400, "请选择银行卡");
        BigDecimal amount = parse(req.get("apply_amount"));
        if (amount == null || amount.signum() <= 0) return b.error(400, "提现金额有误");
        BigDecimal cash = money(Backend.str(a, "cash_amount"));
        if (amount.compareTo(cash) > 0) return b.error(400, "可提现金额不足");
        if (!req.get("pay_pwd").equalsIgnoreCase(Backend.str(a, "pay_pwd"))) return b.error(400, "支付密码错误");
        // Without real-name verification, a month's withdrawals may not pass the quota.
        if (!"Y".equals(Backend.str(a, "is_auth"))) {
            BigDecimal quota = money(wallet.get("withdraw_quota_unverified").getAsString());
            if (withdrawnThisMonth(a).add(amount).compareTo(quota) > 0) {
                return b.error(200001, "超出未实名认证提现额度，请先实名认证");
            }
        }
        a.addProperty("cash_amount", cash.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject r = record("2", "提现", amount.negate(), new Date());
        r.addProperty("bank_rid", Backend.str(card, "bank_rid"));
        Backend.array(a, "cash_log").add(r);
        return b.ok(new JsonObject());
    }

    private BigDecimal withdrawnThisMonth(JsonObject a) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : Backend.array(a, "cash_log")) {
            JsonObject r = e.getAsJsonObject();
            if ("2".equals(Backend.str(r, "list_cash_type")) && Backend.str(r, "list_cash_time").startsWith(month)) {
                sum = sum.add(money(Backend.str(r, "list_cash_amount")).negate());
            }
        }
        return sum;
    }

    /** All commission records, newest first, a page at a time. */
    private Object withdrawdetail(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonArray log = Backend.array(a, "cash_log");
        List<JsonElement> all = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) all.add(log.get(i));
        return page(all, req.getInt("page_no", 1));
    }

    private Object bonusdetail(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        return b.ok(Backend.array(a, "bonus_months").deepCopy());
    }

    private Object cashtranselec(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        BigDecimal amount = parse(req.get("trans_amount"));
        if (amount == null || amount.signum() <= 0) return b.error(400, "转出金额有误");
        BigDecimal cash = money(Backend.str(a, "cash_amount"));
        if (amount.compareTo(cash) > 0) return b.error(400, "佣金余额不足");
        a.addProperty("cash_amount", cash.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        Date now = new Date();
        Backend.array(a, "cash_log").add(record("3", "转豆豆", amount.negate(), now));
        // the 豆豆 side (BeansApi) keeps the 豆豆 balance and its records
        BeansApi.addElec(a, amount, 2, "佣金转入");
        String no = "TE" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", nextNo++);
        JsonObject d = new JsonObject();
        d.addProperty("rech_no", no);
        return b.ok(d);
    }

    // ---- bank cards --------------------------------------------------------------------------

    private Object bankdetail(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : Backend.array(a, "bank_cards")) all.add(e);
        return page(all, req.getInt("page_no", 1));
    }

    private Object addbank(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject card = new JsonObject();
        card.addProperty("bank_rid", String.valueOf(nextRid(a)));
        String err = fill(card, req);
        if (err != null) return b.error(400, err);
        Backend.array(a, "bank_cards").add(card);
        return b.ok(new JsonObject());
    }

    private Object updatebank(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject card = card(a, req.get("bank_rid"));
        if (card == null) return b.error(404, "银行卡不存在");
        JsonObject changed = card.deepCopy();
        String err = fill(changed, req);
        if (err != null) return b.error(400, err);
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) card.add(e.getKey(), e.getValue());
        return b.ok(new JsonObject());
    }

    private Object delbank(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject card = card(a, req.get("bank_rid"));
        if (card == null) return b.error(404, "银行卡不存在");
        Backend.array(a, "bank_cards").remove(card);
        return b.ok(new JsonObject());
    }

    /** Sets a card's bank, holder, number and phone from the request; the error text, or null. */
    private String fill(JsonObject card, Backend.Req req) {
        String bankName = null;
        for (JsonElement e : b.seed.getAsJsonObject("getconfig").getAsJsonArray("supporting_banks")) {
            if (Backend.str(e.getAsJsonObject(), "banks_name_id").equals(req.get("banks_name_id"))) {
                bankName = Backend.str(e.getAsJsonObject(), "bank_name");
            }
        }
        if (bankName == null) return "请选择银行";
        String no = req.get("bank_account_no").replace(" ", "");
        if (no.isEmpty()) return "请输入银行卡号";
        card.addProperty("banks_name_id", req.get("banks_name_id"));
        card.addProperty("bank_name", bankName);
        card.addProperty("bank_account_no", no);
        card.addProperty("bank_account_name", req.get("bank_account_name"));
        card.addProperty("mobile_number", req.get("mobile_number"));
        return null;
    }

    private static JsonObject card(JsonObject a, String rid) {
        for (JsonElement e : Backend.array(a, "bank_cards")) {
            if (Backend.str(e.getAsJsonObject(), "bank_rid").equals(rid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int nextRid(JsonObject a) {
        int rid = a.has("bank_next_rid") ? a.get("bank_next_rid").getAsInt() : 1;
        a.addProperty("bank_next_rid", rid + 1);
        return rid;
    }

    // ---- receiving statistics ------------------------------------------------------------------

    /** The account's received orders of a period "yyyyMM", newest first. */
    private List<JsonObject> receipts(JsonObject a, String period) {
        List<JsonObject> out = new ArrayList<>();
        String month = period.length() == 6 ? period.substring(0, 4) + "-" + period.substring(4) : "?";
        JsonArray all = Backend.array(a, "receipts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (Backend.str(r, "deliver_time").startsWith(month)) out.add(r);
        }
        return out;
    }

    /** Goods received in the month, summed by SKU. */
    private Object searchrecestat(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        Map<String, JsonObject> bySku = new LinkedHashMap<>();
        for (JsonObject r : receipts(a, req.get("period"))) {
            for (JsonElement e : r.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject p = ShopGoodsApi.product(b, Backend.str(g, "goods_id"));
                if (p == null) continue;
                JsonObject sku = ShopGoodsApi.sku(p, Backend.str(g, "sku_id"));
                JsonObject row = bySku.get(Backend.str(g, "sku_id"));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("goods_name", Backend.str(p, "goods_name"));
                    row.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
                    row.addProperty("sku_name", sku == null ? "" : ShopGoodsApi.skuName(p, sku));
                    row.addProperty("goods_count", "0");
                    bySku.put(Backend.str(g, "sku_id"), row);
                }
                row.addProperty("goods_count", String.valueOf(row.get("goods_count").getAsInt() + g.get("goods_quantity").getAsInt()));
            }
        }
        return page(new ArrayList<JsonElement>(bySku.values()), req.getInt("page_no", 1));
    }

    /** The month's received orders, those whose order id contains order_id when one is given. */
    private Object searchrecelist(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject r : receipts(a, req.get("period"))) {
            if (!Backend.str(r, "order_id").contains(req.get("order_id"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"order_id", "deliver_time", "accepter", "mobilephone", "province", "city",
                    "district", "address"}) {
                o.addProperty(k, Backend.str(r, k));
            }
            o.addProperty("status", "4");
            o.addProperty("status_val", "已收货");
            JsonArray goods = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject p = ShopGoodsApi.product(b, Backend.str(g, "goods_id"));
                if (p == null) continue;
                JsonObject sku = ShopGoodsApi.sku(p, Backend.str(g, "sku_id"));
                JsonObject gl = new JsonObject();
                gl.addProperty("goods_id", Backend.str(p, "goods_id"));
                gl.addProperty("goods_name", Backend.str(p, "goods_name"));
                gl.addProperty("goods_cover_pic", Backend.str(p, "goods_cover_pic"));
                gl.addProperty("sku_id", Backend.str(g, "sku_id"));
                gl.addProperty("sku_name", sku == null ? "" : ShopGoodsApi.skuName(p, sku));
                gl.addProperty("goods_price", sku == null ? "" : money(Backend.str(sku, "goods_price")).toPlainString());
                gl.addProperty("goods_quantity", g.get("goods_quantity").getAsInt());
                goods.add(gl);
            }
            o.add("goods_list", goods);
            JsonArray logi = new JsonArray();
            JsonObject l = r.getAsJsonObject("logi").deepCopy();
            l.addProperty("logi_status", 3);
            l.addProperty("logi_status_val", "已签收");
            l.addProperty("logi_time", Backend.str(r, "deliver_time"));
            l.addProperty("logi_comment", "");
            logi.add(l);
            o.add("logi_info", logi);
            rows.add(o);
        }
        return page(rows, req.getInt("page_no", 1));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private JsonObject page(List<JsonElement> all, int page) {
        page = Math.max(1, page);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) list.add(all.get(i));
        JsonObject o = b.ok(list);
        o.addProperty("data_count", all.size());
        o.addProperty("page_no", page);
        return o;
    }

    private static JsonObject record(String type, String typeVal, BigDecimal amount, Date time) {
        JsonObject r = new JsonObject();
        r.addProperty("list_cash_type", type);
        r.addProperty("list_cash_type_val", typeVal);
        r.addProperty("list_cash_amount", (amount.signum() > 0 ? "+" : "") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.addProperty("list_cash_time", stamp(time));
        return r;
    }

    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    private static String stamp(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static BigDecimal parse(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal money(String s) {
        BigDecimal v = parse(s);
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP);
    }
}
