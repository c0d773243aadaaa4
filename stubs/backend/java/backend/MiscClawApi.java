// Part of the backend stand-in: the claw side's tasks with rewards, the activity centre with
// expiry, invitation codes, invited lists and calling a lapsed friend back, and the red-packet cash wallet with Alipay binding,
// withdrawals and conversion to coins, and binding a phone, seeded from miscclaw.json, and
// the search of the won dolls by name. The user is the
// sessionId; everything kept lives in the account objects under "misc_*" fields.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

class MiscClawApi {
    private final Backend b;
    private JsonObject misc;

    MiscClawApi(Backend b) {
        this.b = b;
        b.misc = this;
    }

    void register() throws IOException {
        misc = Backend.seedData("miscclaw.json");
        for (JsonObject a : b.accountsByPhone.values()) balance(a); // the cash each account starts with (its login carries it)
        // the invitations seeded: who invited whom, so many days ago
        for (JsonElement e : misc.getAsJsonArray("invited")) {
            JsonObject inv = e.getAsJsonObject();
            JsonObject friend = b.accountsByPhone.get(Backend.str(inv, "phone"));
            friend.addProperty("misc_invited_by", code(b.accountsByPhone.get(Backend.str(inv, "by"))));
            friend.addProperty("misc_invited_at", System.currentTimeMillis() - inv.get("days_ago").getAsLong() * 86400000L);
        }
        // tasks
        b.route("task/userTasks", req -> with(req, this::tasks));
        b.route("task/reward", req -> with(req, a -> reward(a, req.get("taskId"))));
        b.route("task/completeTask", req -> with(req, a -> {
            if (task(req.get("taskId")) == null) return b.error(404, "任务不存在");
            list(a, "misc_tasks_done").add(req.get("taskId"));
            return b.ok(new JsonObject());
        }));
        // activity centre
        b.route("userController/activity_list", req -> with(req, a -> {
            JsonArray out = new JsonArray();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JsonElement e : misc.getAsJsonArray("activities")) {
                JsonObject act = e.getAsJsonObject().deepCopy();
                act.addProperty("expire", today.compareTo(Backend.str(act, "endDate")) > 0 ? 1 : 0);
                act.addProperty("lastTime", Backend.str(act, "endDate"));
                out.add(act);
            }
            return b.ok(page(out, req.getInt("page", 1), req.getInt("pageSize", 10)));
        }));
        // invitations
        b.route("userController/inputInvitationCode", req -> with(req, a -> inputCode(a, req.get("invitationCode").trim())));
        b.route("userController/queryInvitation", req -> with(req, a -> {
            JsonObject d = new JsonObject();
            d.addProperty("invitation", a.has("misc_invited_by"));
            return b.ok(d);
        }));
        b.route("chargeController/inviteFriendList", req -> with(req, a -> invitedList(a, req.getInt("start", 1), req.getInt("pageSize", 20))));
        b.route("userController/callFriendBack", req -> with(req, a -> {
            JsonObject friend = b.accountsByPhone.get(req.get("username"));
            if (friend == null || !code(a).equals(Backend.str(friend, "misc_invited_by"))) return b.error(404, "不是你邀请的好友");
            if (summonStatus(friend) == 2) return b.error(601, "已经召回过了");
            if (summonStatus(friend) == 0) return b.error(602, "好友还很活跃,不用召回");
            friend.addProperty("misc_called_back", true);
            return b.error(200, "召回成功");
        }));
        // binding a phone to a claw account (the code sent by userController/sendCode, type bindphone)
        b.route("userController/bindPhone", req -> with(req, a -> {
            String phone = req.get("phone").trim();
            if (!phone.matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
            JsonObject other = b.accountsByPhone.get(phone);
            if (other != null && other != a) return b.error(5003, "该手机号已被绑定");
            if (!b.checkSms(phone, "bindphone", req.get("code"))) return b.error(5002, "验证码错误");
            a.addProperty("phone", phone);
            b.accountsByPhone.put(phone, a);
            return b.ok(null);
        }));
        // searching the won dolls by name (the boxes of DollsApi's userController/myBoxList)
        b.route("userController/searchDolls", req -> with(req, a -> searchDolls(req)));
        // cash wallet
        b.route("amountController/myCash", req -> with(req, a -> b.ok(cash(a))));
        b.route("amountController/withdrawList", req -> with(req, a -> b.ok(misc.getAsJsonArray("withdrawList"))));
        b.route("amountController/convertList", req -> with(req, a -> b.ok(misc.getAsJsonArray("convertList"))));
        b.route("userController/alipayAccount", req -> with(req, a -> {
            if (Backend.str(a, "misc_alipay").isEmpty()) return b.error(404, "未绑定支付宝");
            JsonObject d = new JsonObject();
            d.addProperty("alipay", Backend.str(a, "misc_alipay"));
            d.addProperty("name", Backend.str(a, "misc_alipay_name"));
            return b.ok(d);
        }));
        b.route("userController/bindAlipay", req -> with(req, a -> {
            if (req.get("alipay").trim().isEmpty() || req.get("name").trim().isEmpty()) return b.error(422, "请填写支付宝账号和姓名");
            a.addProperty("misc_alipay", req.get("alipay").trim());
            a.addProperty("misc_alipay_name", req.get("name").trim());
            return b.ok(null);
        }));
        b.route("amountController/withdraw", req -> with(req, a -> {
            int rmb = req.getInt("rmb", 0);
            if (Backend.str(a, "misc_alipay").isEmpty()) return b.error(601, "请先绑定支付宝");
            boolean listed = false;
            for (JsonElement e : misc.getAsJsonArray("withdrawList")) listed |= e.getAsJsonObject().get("rmb").getAsInt() == rmb;
            if (!listed) return b.error(422, "提现金额不正确");
            if (rmb > balance(a)) return b.error(602, "余额不足");
            move(a, -rmb, 1, 0);
            return b.ok(cash(a));
        }));
        b.route("amountController/cashToCoin", req -> with(req, a -> {
            long rmb = req.getInt("rmb", 0);
            // a listed amount gives its coins, any other 10 coins a yuan (the rate the app's tip shows)
            long got = rmb * 10;
            for (JsonElement e : misc.getAsJsonArray("convertList")) if (e.getAsJsonObject().get("rmb").getAsLong() == rmb) got = e.getAsJsonObject().get("amount").getAsLong();
            if (rmb <= 0) return b.error(422, "兑换金额不正确");
            if (rmb > balance(a)) return b.error(602, "余额不足");
            move(a, -rmb, 2, 2);
            a.addProperty("amount", String.valueOf(coins(a) + got));
            return b.ok(cash(a));
        }));
        b.route("amountController/cashDetail", req -> with(req, a -> {
            JsonObject d = new JsonObject();
            JsonArray bills = list(a, "misc_cash_bills");
            JsonArray rev = new JsonArray();
            for (int i = bills.size() - 1; i >= 0; i--) rev.add(bills.get(i));
            d.add("list", page(rev, req.getInt("page", 1), req.getInt("pageSize", 10)));
            return b.ok(d);
        }));
    }

    private Object with(Backend.Req req, Function<JsonObject, Object> f) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        return f.apply(a);
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray list(JsonObject a, String name) {
        if (!a.has(name)) a.add(name, new JsonArray());
        return a.getAsJsonArray(name);
    }

    private static boolean contains(JsonArray arr, String v) {
        for (JsonElement e : arr) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static long coins(JsonObject a) {
        try {
            return Long.parseLong(Backend.str(a, "amount").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- tasks

    private JsonObject task(String id) {
        for (JsonElement e : misc.getAsJsonArray("tasks")) if (Backend.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The progress of a task, from the account's state (sign-ins are ClawApi's claw_sign_* fields). */
    private int current(JsonObject a, JsonObject t) {
        switch (Backend.str(t, "counter")) {
            case "sign": return today().equals(Backend.str(a, "claw_sign_date")) ? 1 : 0;
            case "signDays": return a.has("claw_sign_days") ? a.get("claw_sign_days").getAsInt() : 0;
            case "phone": return Backend.str(a, "phone").isEmpty() ? 0 : 1;
            case "invited": return a.has("misc_invited_by") ? 1 : 0;
            default: return contains(list(a, "misc_tasks_done"), Backend.str(t, "id")) ? 1 : 0;
        }
    }

    /** 1 = reward to claim, 2 = to do, 3 = claimed (a sign-in: 1 until signed today, then 3). */
    private int status(JsonObject a, JsonObject t) {
        boolean reached = current(a, t) >= Integer.parseInt(Backend.str(t, "target"));
        if ("sign".equals(Backend.str(t, "counter"))) return reached ? 3 : 1;
        if (contains(list(a, "misc_tasks_rewarded"), Backend.str(t, "id"))) return 3;
        return reached ? 1 : 2;
    }

    private Object tasks(JsonObject a) {
        JsonArray out = new JsonArray();
        // grouped by type, the novice tasks (0) first, as the screen's headers expect
        for (int type = 0; type <= 1; type++) {
            for (JsonElement e : misc.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("task_type").getAsInt() != type) continue;
                JsonObject o = t.deepCopy();
                o.remove("counter");
                o.addProperty("current", String.valueOf(current(a, t)));
                o.addProperty("status", status(a, t));
                o.addProperty("task_list_id", Integer.parseInt(Backend.str(t, "id")));
                out.add(o);
            }
        }
        return b.ok(out);
    }

    private Object reward(JsonObject a, String id) {
        JsonObject t = task(id);
        if (t == null) return b.error(404, "任务不存在");
        int st = status(a, t);
        if (st == 3) return b.error(701, "奖励已领取");
        if (st != 1 || "sign".equals(Backend.str(t, "counter"))) return b.error(702, "任务未完成");
        list(a, "misc_tasks_rewarded").add(id);
        String what;
        if ("vip".equals(Backend.str(t, "award_type"))) {
            a.addProperty("isvip", "1");
            what = t.get("vip_time").getAsInt() / 86400 + "天会员";
        } else {
            a.addProperty("amount", String.valueOf(coins(a) + t.get("award_coin").getAsLong()));
            what = t.get("award_coin").getAsInt() + "乐币";
        }
        JsonObject o = b.ok(null);
        o.addProperty("msg", "领取成功,获得" + what);
        JsonObject d = new JsonObject();
        d.addProperty("amount", coins(a));
        o.add("data", d);
        return o;
    }

    // ---- invitations

    private String code(JsonObject a) {
        return Backend.str(misc, "invitePrefix") + Backend.str(a, "user_id");
    }

    /** The coins the friends who entered this account's code got by it (EconomyApi's myAmount). */
    long invitingAwards(JsonObject a) {
        long friends = 0;
        for (JsonObject o : b.accountsByPhone.values()) if (code(a).equals(Backend.str(o, "misc_invited_by"))) friends++;
        return friends * misc.get("inviteReward").getAsLong();
    }

    private Object inputCode(JsonObject a, String code) {
        if (a.has("misc_invited_by")) return b.error(702, "你已经填写过邀请码了");
        if (code.isEmpty()) return b.error(500, "");
        if (code.equalsIgnoreCase(code(a))) return b.error(703, "不能填写自己的邀请码");
        JsonObject inviter = null;
        for (JsonObject o : b.accountsByPhone.values()) if (code(o).equalsIgnoreCase(code)) inviter = o;
        if (inviter == null) return b.error(701, "邀请码不存在");
        a.addProperty("misc_invited_by", code(inviter));
        a.addProperty("misc_invited_at", System.currentTimeMillis());
        long got = misc.get("inviteReward").getAsLong();
        a.addProperty("amount", String.valueOf(coins(a) + got));
        JsonObject o = b.ok(null);
        o.addProperty("msg", "填写成功,获得" + got + "乐币");
        return o;
    }

    /** 0 = active, 1 = invited over recallAfterDays ago: may be called back, 2 = called back. */
    private int summonStatus(JsonObject friend) {
        if (friend.has("misc_called_back")) return 2;
        long days = (System.currentTimeMillis() - friend.get("misc_invited_at").getAsLong()) / 86400000L;
        return days >= misc.get("recallAfterDays").getAsLong() ? 1 : 0;
    }

    private Object invitedList(JsonObject a, int start, int size) {
        JsonArray friends = new JsonArray();
        for (JsonObject o : b.accountsByPhone.values()) {
            if (!code(a).equals(Backend.str(o, "misc_invited_by"))) continue;
            JsonObject f = new JsonObject();
            f.addProperty("username", Backend.str(o, "phone"));
            f.addProperty("nick", Backend.str(o, "nick"));
            f.addProperty("avatar", Backend.str(o, "avatar"));
            f.addProperty("registerTime", o.get("misc_invited_at").getAsLong() / 1000);
            f.addProperty("summonStatus", summonStatus(o));
            friends.add(f);
        }
        JsonObject d = new JsonObject();
        d.add("friends", page(friends, start, size));
        d.addProperty("more", friends.size() > start * size);
        return b.ok(d);
    }

    // ---- doll search

    /** A box state (1 unopened, 2 held, 3 expired, 4 void) as the search label it falls under: 1 待发货, 5 已作废, 9 已过期. */
    private static int label(int boxStatus) {
        return boxStatus == 3 ? 9 : boxStatus == 4 ? 5 : 1;
    }

    private Object searchDolls(Backend.Req req) {
        Backend.Req boxes = new Backend.Req("userController/myBoxList");
        boxes.params.put("sessionId", req.get("sessionId"));
        boxes.params.put("finished", "-1");
        boxes.params.put("start", "1");
        boxes.params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        JsonObject answer = new JsonParser().parse(b.call(boxes)).getAsJsonObject();
        if (!answer.get("data").isJsonObject()) return answer;
        String name = req.get("dollName").trim();
        int status = req.getInt("status", 0);
        JsonArray found = new JsonArray();
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("boxList")) {
            JsonObject box = e.getAsJsonObject();
            int boxStatus = box.get("status").getAsInt();
            if (!Backend.str(box, "name").contains(name) || (status != 0 && status != label(boxStatus))) continue;
            found.add(DollsApi.dollOf(box, boxStatus == 3));
        }
        JsonObject data = new JsonObject();
        data.add("list", page(found, req.getInt("page", 1), req.getInt("pageSize", 20)));
        data.addProperty("count", found.size());
        return b.ok(data);
    }

    // ---- cash

    private double balance(JsonObject a) {
        if (!a.has("misc_cash")) {
            JsonObject seedCash = misc.getAsJsonObject("cash");
            String phone = Backend.str(a, "phone");
            a.addProperty("misc_cash", seedCash.has(phone) ? seedCash.get(phone).getAsDouble() : 0);
        }
        return a.get("misc_cash").getAsDouble();
    }

    private JsonObject cash(JsonObject a) {
        JsonObject d = new JsonObject();
        d.addProperty("rmb", balance(a));
        d.addProperty("acount", Backend.str(a, "amount"));
        return d;
    }

    /** Moves cash in (+) or out (-) and writes the bill (type 1 Alipay withdrawal, 2 to coins; status 0 to review, 2 paid out). */
    private void move(JsonObject a, double rmb, int type, int status) {
        a.addProperty("misc_cash", balance(a) + rmb);
        JsonObject bill = new JsonObject();
        bill.addProperty("cash", new java.math.BigDecimal(Math.abs(rmb)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        bill.addProperty("dateline", System.currentTimeMillis() / 1000);
        bill.addProperty("status", status);
        bill.addProperty("type", type);
        list(a, "misc_cash_bills").add(bill);
    }
}
