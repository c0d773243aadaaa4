// Part of the backend stand-in: the claw part's money on economicRetrofit: coin and VIP card
// items, the balance (the account's "amount", shared with ClawApi), charge coupons, orders per
// payment type (wx/*, alipay/*, order/holdMachineCreateOrder, postage) and their query, the bills,
// the gold (公仔币) conversion, the VIP powers and the 代付 records, seeded from economy.json.
// Payment is billing: every order stays unpaid; only test code may mark one paid (markPaid), which
// credits the account as the payment provider's notification would.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class EconomyApi {
    private static final long DAY = 24L * 3600 * 1000;
    private static EconomyApi current;

    private final Backend b;
    private final JsonObject eco;
    /** Orders by number: account phone, product, payType, paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextNo = 1;
    private String lastOrderId;

    EconomyApi(Backend b) throws IOException {
        this.b = b;
        eco = Backend.seedData("economy.json");
    }

    void register() {
        current = this;
        b.economy = this;
        for (JsonObject a : b.accountsByPhone.values()) {
            String id = Backend.str(a, "user_id");
            JsonElement gold = eco.getAsJsonObject("gold").get(id);
            a.addProperty("eco_gold", gold == null ? 0 : gold.getAsLong());
            JsonArray bills = Backend.array(a, "eco_bills");
            JsonArray seeded = eco.getAsJsonObject("bills").getAsJsonArray(id);
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    long t = System.currentTimeMillis() - s.remove("days_ago").getAsLong() * DAY;
                    s.addProperty("time", String.valueOf(t / 1000));
                    bills.add(s);
                }
            }
        }
        b.route("amountController/purchaseItem", this::purchaseItem);
        b.route("amountController/myAmount", req -> withAccount(req, a -> {
            JsonObject d = new JsonObject();
            d.addProperty("pointcard", String.valueOf(coins(a)));
            d.addProperty("invitingAwards", b.misc.invitingAwards(a));
            return b.ok(d);
        }));
        b.route("amountController/chargeCoupon", req -> withAccount(req, a -> {
            JsonObject d = new JsonObject();
            JsonArray c = eco.getAsJsonObject("chargeCoupons").getAsJsonArray(Backend.str(a, "user_id"));
            d.add("charge_coupon", c == null ? new JsonArray() : c);
            return b.ok(d);
        }));
        b.route("amountController/holdMachineItem", req -> withAccount(req, a -> {
            JsonObject d = new JsonObject();
            d.add("occupyItem", eco.getAsJsonArray("holdMachineItems"));
            return b.ok(d);
        }));
        b.route("amountController/vipItem", req -> withAccount(req, a -> {
            JsonObject d = new JsonObject();
            d.add("powers", eco.getAsJsonArray("vipPowers"));
            return b.ok(d);
        }));
        b.route("amountController/api/otherpayhistory", this::otherPay);
        b.route("wx/unifiedorder", req -> create(req, "weixin", req.get("productId"), req.get("productType")));
        b.route("alipay/createOrder", req -> create(req, "alipay", req.get("productId"), req.get("productType")));
        b.route("order/holdMachineCreateOrder", req -> create(req, req.get("payType"), req.get("productId"), "holdMachine"));
        b.route("wx/createPostageOrder", req -> create(req, "weixin", req.get("productId"), "postage"));
        b.route("alipay/createPostageOrder", req -> create(req, "alipay", req.get("productId"), "postage"));
        b.route("wx/queryOrder", req -> query(req, false));
        b.route("amountController/queryProductOrder", req -> query(req, true));
        b.route("amountController/bills", this::bills);
        b.route("amountController/queryDMGold", req -> withAccount(req, a -> goldData(a)));
        b.route("amountController/changeGold", this::changeGold);
    }

    // ---- test hooks (the payment provider's notification) ---------------------------------

    /** The number of the newest order. */
    public static String lastOrderId() {
        return current.lastOrderId;
    }

    /** Marks an order paid and credits its account, as the provider's asynchronous notification does. */
    public static void markPaid(String orderId) {
        synchronized (current.b) {
            current.pay(orderId);
        }
    }

    private void pay(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || o.get("paid").getAsBoolean()) return;
        o.addProperty("paid", true);
        JsonObject a = b.accountsByPhone.get(Backend.str(o, "phone"));
        JsonObject item = o.getAsJsonObject("item");
        if (item == null) return; // postage: nothing to credit
        // A coin item brings its award at once; a week/month card hands its award out day by day (not modelled).
        boolean spread = item.has("days") || item.has("seconds");
        long got = num(item, "amount") + (spread ? 0 : num(item, "awardAmount"));
        a.addProperty("amount", String.valueOf(coins(a) + got));
        if (item.has("days")) {
            String key = "eco_vip_" + item.get("chargeType").getAsInt();
            long from = Math.max(System.currentTimeMillis(), a.has(key) ? a.get(key).getAsLong() : 0);
            a.addProperty(key, from + item.get("days").getAsLong() * DAY);
        }
        if (item.has("seconds")) {
            a.addProperty("eco_hold_until", System.currentTimeMillis() + item.get("seconds").getAsLong() * 1000);
        }
        bill(a, Backend.str(item, "desc").isEmpty() ? "充值乐币" : Backend.str(item, "desc"), "乐币", "+" + got,
                Backend.str(o, "productType"));
    }

    // ---- handlers --------------------------------------------------------------------------

    private interface AccountHandler {
        Object handle(JsonObject a) throws Exception;
    }

    private Object withAccount(Backend.Req req, AccountHandler h) throws Exception {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        return h.handle(a);
    }

    private Object purchaseItem(Backend.Req req) throws Exception {
        return withAccount(req, a -> {
            if (!req.params.containsKey("isNew")) return b.ok(eco.getAsJsonArray("commonList"));
            JsonObject d = new JsonObject();
            d.add("activityList", eco.getAsJsonArray("activityList"));
            d.add("cardList", eco.getAsJsonArray("cardList"));
            d.add("commonList", eco.getAsJsonArray("commonList"));
            // 1: a week card runs, 2: a month card runs, 3: both.
            d.addProperty("cardType", String.valueOf((vipRuns(a, 4) ? 1 : 0) + (vipRuns(a, 5) ? 2 : 0)));
            return b.ok(d);
        });
    }

    private Object create(Backend.Req req, String payType, String productId, String productType) throws Exception {
        return withAccount(req, a -> {
            if (!"weixin".equals(payType) && !"alipay".equals(payType)) return b.error(400, "不支持的支付方式");
            JsonObject item = null;
            if (!"postage".equals(productType)) {
                item = find(productId, "holdMachine".equals(productType) ? "holdMachineItems" : null);
                if (item == null) return b.error(404, "商品不存在");
            }
            String no = String.format("E%d%04d", System.currentTimeMillis() / 1000, nextNo++);
            JsonObject o = new JsonObject();
            o.addProperty("phone", Backend.str(a, "phone"));
            o.addProperty("productType", productType == null ? "coin" : productType);
            o.addProperty("payType", payType);
            o.addProperty("paid", false);
            o.addProperty("orderIdList", req.get("orderIdList"));
            if (item != null) o.add("item", item);
            orders.put(no, o);
            lastOrderId = no;
            JsonObject d = new JsonObject();
            if ("alipay".equals(payType)) {
                String rmb = item == null ? "10" : Backend.str(item, "rmb");
                d.addProperty("ordersign", "app_id='standin'&out_trade_no='" + no + "'&total_amount='" + rmb + "'");
                d.addProperty("out_trade_no", no);
            } else {
                d.addProperty("partnerid", "standin");
                d.addProperty("prepayid", no);
                d.addProperty("packageValue", "Sign=WXPay");
                d.addProperty("noncestr", Backend.md5(no));
                d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The prepay id here is the order's own number and the sign is an MD5 of that
                // number plus a fixed suffix. In WeChat Pay's app payment, the prepay id is issued
                // by WeChat's unified order call, and the sign is computed over the sorted payment
                // parameters together with the merchant's API key.
                d.addProperty("sign", Backend.md5(no + "sign"));
            }
            return b.ok(d);
        });
    }

    private Object query(Backend.Req req, boolean product) throws Exception {
        return withAccount(req, a -> {
            JsonObject o = orders.get(req.get("orderNum"));
            if (o == null || !Backend.str(o, "phone").equals(Backend.str(a, "phone"))) return b.error(404, "订单不存在");
            if (!o.get("paid").getAsBoolean()) return b.error(600, "订单未支付");
            JsonObject d = new JsonObject();
            d.addProperty("amount", String.valueOf(coins(a)));
            if (product) {
                long exp = Math.max(a.has("eco_vip_4") ? a.get("eco_vip_4").getAsLong() : 0,
                        a.has("eco_vip_5") ? a.get("eco_vip_5").getAsLong() : 0);
                d.addProperty("expiryTime", exp == 0 ? "" : String.valueOf(exp / 1000));
            } else {
                long left = a.has("eco_hold_until") ? (a.get("eco_hold_until").getAsLong() - System.currentTimeMillis()) / 1000 : 0;
                d.addProperty("effect", left > 0);
                d.addProperty("leftTime", Math.max(0, left));
            }
            return b.ok(d);
        });
    }

    private Object bills(Backend.Req req) throws Exception {
        return withAccount(req, a -> {
            JsonArray all = Backend.array(a, "eco_bills");
            int page = Math.max(1, req.getInt("page", 1));
            int size = Math.max(1, req.getInt("pageSize", 15));
            JsonArray history = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && history.size() < size; i--) history.add(all.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("more", all.size() > page * size);
            d.add("history", history);
            return b.ok(d);
        });
    }

    /** Coins friends paid for this account (代付), newest first. */
    private Object otherPay(Backend.Req req) throws Exception {
        return withAccount(req, a -> {
            JsonArray seeded = eco.getAsJsonObject("otherpay").getAsJsonArray(Backend.str(a, "user_id"));
            JsonArray all = new JsonArray();
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("date", System.currentTimeMillis() - r.remove("days_ago").getAsLong() * DAY);
                    all.add(r);
                }
            }
            int page = Math.max(1, req.getInt("page", 1));
            int size = Math.max(1, req.getInt("pageSize", 10));
            JsonArray record = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && record.size() < size; i++) record.add(all.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("more", all.size() > page * size);
            d.add("record", record);
            return b.ok(d);
        });
    }

    private JsonObject goldData(JsonObject a) {
        JsonObject d = new JsonObject();
        d.addProperty("gold", String.valueOf(a.get("eco_gold").getAsLong()));
        return b.ok(d);
    }

    /** 10 gold make one coin (the app's rate), at most 99990 gold at a time (the app's cap). */
    private Object changeGold(Backend.Req req) throws Exception {
        return withAccount(req, a -> {
            long gold;
            try {
                gold = Long.parseLong(req.get("gold").trim());
            } catch (RuntimeException e) {
                return b.error(400, "请输入公仔币数量");
            }
            int rate = eco.get("goldRate").getAsInt();
            long have = a.get("eco_gold").getAsLong();
            if (gold < rate) return b.error(400, "至少兑换" + rate + "公仔币");
            if (gold > eco.get("goldCap").getAsLong()) return b.error(400, "单次最多兑换" + eco.get("goldCap").getAsLong() + "公仔币");
            if (gold > have) return b.error(400, "公仔币不足");
            long got = gold / rate;
            a.addProperty("eco_gold", have - got * rate);
            a.addProperty("amount", String.valueOf(coins(a) + got));
            bill(a, "公仔币兑换", "乐币", "+" + got, "gold");
            return goldData(a);
        });
    }

    // ---- helpers ---------------------------------------------------------------------------

    private JsonObject find(String productId, String only) {
        String[] lists = only != null ? new String[]{only} : new String[]{"commonList", "cardList", "activityList"};
        for (String l : lists) {
            for (JsonElement e : eco.getAsJsonArray(l)) {
                if (Backend.str(e.getAsJsonObject(), "productId").equals(productId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean vipRuns(JsonObject a, int chargeType) {
        String key = "eco_vip_" + chargeType;
        return a.has(key) && a.get(key).getAsLong() > System.currentTimeMillis();
    }

    void bill(JsonObject a, String desc, String goodsName, String number, String productType) {
        JsonObject r = new JsonObject();
        r.addProperty("goodsName", goodsName);
        r.addProperty("desc", desc);
        r.addProperty("number", number);
        r.addProperty("productType", productType);
        r.addProperty("boxPic", "");
        r.addProperty("special", 0);
        r.addProperty("status", 0);
        r.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        Backend.array(a, "eco_bills").add(r);
    }

    private static long num(JsonObject o, String name) {
        String s = Backend.str(o, name).trim();
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    private static long coins(JsonObject a) {
        String s = Backend.str(a, "amount").trim();
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }
}
