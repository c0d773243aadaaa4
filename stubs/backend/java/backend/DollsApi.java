// Part of the backend stand-in: a claw account's won boxes and dolls, seeded from
// dolls.json by user id: the boxes with their states (1 unopened, 2 held, 3 expired, 4 void; a
// shipped, exchanged or converted box leaves the list), shipping orders (free from the express's
// doll count on, at most freeExprCount boxes at once; postage is billing), exchange plans (another
// doll or coins into the account's "amount") and conversion to credit (the account's "credit"), the game records (seeded, and each
// game GameApi plays) and the appeals on them,
// and a user's doll page with its likes (the account's "likedBy"). The user is the sessionId (the login's data.sid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class DollsApi {
    private final Backend b;
    private JsonObject dolls;
    private JsonObject claw; // the doll series of ClawApi's claw.json, read only
    private int nextId = 1;

    DollsApi(Backend b) {
        this.b = b;
        b.dolls = this;
    }

    /** A game started in a live room (GameApi): its record under the flow (the records, appeals and rankings read it), not caught so far. */
    void started(JsonObject a, String flow, JsonObject room, JsonObject series) {
        JsonObject g = new JsonObject();
        g.addProperty("id", flow);
        g.addProperty("roomid", Backend.str(room, "roomId"));
        g.addProperty("dollname", Backend.str(series, "seriesName"));
        g.addProperty("icon", Backend.str(series, "pic"));
        g.addProperty("machine_id", Backend.str(room, "machineId"));
        g.addProperty("result", "0");
        g.addProperty("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        list("games", a).add(g);
    }

    /** The doll of a game caught (GameApi): the record says so and the doll lands in the boxes, held for expireDays. */
    void caught(JsonObject a, String flow, JsonObject series) {
        JsonObject g = game(a, flow);
        if (g != null) g.addProperty("result", "1");
        long now = System.currentTimeMillis() / 1000;
        JsonObject box = new JsonObject();
        box.addProperty("orderId", "W" + flow);
        box.addProperty("name", Backend.str(series, "seriesName"));
        box.addProperty("pic", Backend.str(series, "pic"));
        box.addProperty("status", 2);
        box.addProperty("seriesId", Backend.str(series, "seriesId"));
        box.addProperty("gotTime", now);
        box.addProperty("exprieTime", now + dolls.get("expireDays").getAsLong() * 86400);
        box.addProperty("remark", "");
        list("boxes", a).add(box);
    }

    void register() throws IOException {
        dolls = Backend.seedData("dolls.json");
        claw = Backend.seedData("claw.json");
        b.route("userController/myBoxList", this::myBoxList);
        // the claw series, offered under an empty box list
        b.route("userController/recommendBox", req -> {
            if (b.account(req) == null) return b.expired();
            JsonArray list = new JsonArray();
            for (JsonElement e : claw.getAsJsonArray("series")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"pic", "seriesName", "price"}) o.add(k, e.getAsJsonObject().get(k));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("boxList", list);
            return b.ok(data);
        });
        b.route("userController/getDefaultAddr", req -> {
            JsonObject data = new JsonObject();
            JsonElement addr = dolls.getAsJsonObject("addresses").get(req.get("userid"));
            if (addr != null) data.add("address", addr);
            return b.ok(data);
        });
        b.route("roomController/setOrderAddress", this::ship);
        b.route("userController/orderDetail", req -> {
            JsonObject a = user(req);
            if (a == null) return b.expired();
            for (JsonElement e : list("boxes", a)) {
                if (Backend.str(e.getAsJsonObject(), "orderId").equals(req.get("orderId"))) {
                    JsonObject data = new JsonObject();
                    data.add("detail", e);
                    return b.ok(data);
                }
            }
            return b.error(404, "没有盲盒对象");
        });
        b.route("roomController/userdolls", this::userDolls);
        b.route("userController/userPageLikes", this::like);
        // the games are shared with RankingApi through the account objects
        for (JsonObject a : b.accountsByPhone.values()) a.add("clawGames", list("games", a));
        b.route("userController/exchangePlan", this::exchangePlan);
        b.route("userController/exchangeGoods", this::exchangeGoods);
        b.route("userController/convertCredit", this::convertCredit);
        b.route("userController/getGameRecord", this::gameRecord);
        b.route("userController/myAppeal", this::myAppeal);
        b.route("userController/meToAppeal", this::sendAppeal);
        b.route("userController/getFeedbackList", this::appealList);
    }

    private JsonObject user(Backend.Req req) {
        return b.account(req);
    }

    private JsonArray list(String kind, JsonObject a) {
        JsonObject all = dolls.getAsJsonObject(kind);
        String uid = Backend.str(a, "user_id");
        if (!all.has(uid)) all.add(uid, new JsonArray());
        return all.getAsJsonArray(uid);
    }

    /** finished "-1": every box still in the list; "0": only those that can be shipped (state 2). */
    private JsonObject myBoxList(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        boolean onlyHeld = "0".equals(req.get("finished"));
        JsonArray all = new JsonArray();
        int canSubmit = 0;
        for (JsonElement e : list("boxes", a)) {
            JsonObject box = e.getAsJsonObject();
            int status = box.get("status").getAsInt();
            if (status > 4) continue; // 5 shipped, 6 exchanged, 7 converted to credit
            if (status == 2) canSubmit++;
            JsonObject row = box.deepCopy();
            row.addProperty("boxEnable", status == 2); // only a held box can be chosen for shipping
            if (!onlyHeld || status == 2) all.add(row);
        }
        int start = Math.max(req.getInt("start", 1), 1), size = req.getInt("pageSize", 20);
        JsonArray page = new JsonArray();
        for (int i = (start - 1) * size; i < all.size() && i < start * size; i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("boxList", page);
        data.addProperty("total", String.valueOf(all.size()));
        data.addProperty("canSubmit", String.valueOf(canSubmit));
        data.addProperty("noSubmitCount", canSubmit);
        data.addProperty("freeExprCount", dolls.get("freeExprCount").getAsInt());
        data.add("expressConfList", dolls.getAsJsonArray("expressConf"));
        return b.ok(data);
    }

    /**
     * Ships the held boxes named in orderIdList ("a,b,") to the address with the chosen express:
     * at most freeExprCount boxes at once, free from the express's dollAmount boxes on; fewer
     * need the postage paid first (billing: never paid here).
     */
    private JsonObject ship(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        if (isBlank(req.get("toname")) || isBlank(req.get("phone")) || isBlank(req.get("addr")))
            return b.error(422, "请填写收货地址");
        List<String> ids = new ArrayList<>();
        for (String id : req.get("orderIdList").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        JsonArray chosen = new JsonArray();
        for (JsonElement e : list("boxes", a)) {
            JsonObject box = e.getAsJsonObject();
            if (ids.contains(Backend.str(box, "orderId"))) {
                if (box.get("status").getAsInt() != 2) return b.error(422, "盲盒不可发货");
                chosen.add(box);
            }
        }
        if (chosen.size() == 0 || chosen.size() != ids.size()) return b.error(422, "请选择要发货的盲盒");
        if (chosen.size() > dolls.get("freeExprCount").getAsInt()) return b.error(422, "超出单次发货数量");
        JsonObject express = null;
        for (JsonElement e : dolls.getAsJsonArray("expressConf")) {
            if (e.getAsJsonObject().get("id").getAsInt() == req.getInt("expressConfId", -1)) express = e.getAsJsonObject();
        }
        if (express == null) return b.error(422, "请选择快递");
        if (chosen.size() < express.get("dollAmount").getAsInt()) return b.error(422, "请先支付邮费");
        String submitId = "S" + (nextId++);
        for (JsonElement e : chosen) {
            e.getAsJsonObject().addProperty("status", 5);
            e.getAsJsonObject().addProperty("submitId", submitId);
            e.getAsJsonObject().addProperty("remark", Backend.str(express, "sendname"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("submitId", submitId);
        return b.ok(data);
    }

    private JsonObject byUserId(String userId) {
        for (JsonObject a : b.accountsByPhone.values()) if (Backend.str(a, "user_id").equals(userId)) return a;
        return null;
    }

    private JsonObject box(JsonObject a, String orderId) {
        for (JsonElement e : list("boxes", a)) {
            if (Backend.str(e.getAsJsonObject(), "orderId").equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A box as a doll row (UserDollsEntity.Dolls): held, or expired (status -1). */
    static JsonObject dollOf(JsonObject box, boolean expired) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", Backend.str(box, "orderId"));
        d.addProperty("dollId", Backend.str(box, "seriesId"));
        d.addProperty("dollName", Backend.str(box, "name"));
        d.addProperty("dollImage", Backend.str(box, "pic"));
        d.addProperty("catchTime", box.get("gotTime").getAsLong());
        d.addProperty("status", expired ? -1 : 0);
        d.addProperty("finished", 0);
        d.addProperty("is_expire", expired ? 1 : 0);
        d.addProperty("submitId", "");
        d.addProperty("score", box.has("score") ? box.get("score").getAsInt() : 0);
        return d;
    }

    /** The held dolls (finished 0) of a user, as the exchange and credit screens read them. */
    private JsonObject userDolls(Backend.Req req) {
        JsonObject a = byUserId(req.get("userid"));
        if (a == null) return b.error(404, "用户不存在");
        long now = System.currentTimeMillis() / 1000;
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("boxes", a)) {
            JsonObject box = e.getAsJsonObject();
            if (box.get("status").getAsInt() != 2) continue;
            JsonObject d = dollOf(box, false);
            long left = (box.get("gotTime").getAsLong() + dolls.get("expireDays").getAsLong() * 86400 - now) / 86400;
            d.addProperty("overDay", Math.max(1, left)); // days left to convert; 0 would lock it
            rows.add(d);
        }
        int start = Math.max(req.getInt("start", 1), 1), size = req.getInt("pageSize", 20);
        JsonArray page = new JsonArray();
        for (int i = (start - 1) * size; i < rows.size() && i < start * size; i++) page.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("count", rows.size());
        // the page's header: the user, his likes (and whether the viewer is one) and his last ranking
        JsonObject viewer = user(req);
        JsonArray likes = likes(a);
        data.addProperty("avatar", Backend.str(a, "avatar"));
        if (!Backend.str(a, "headWearImage").isEmpty()) data.addProperty("headWearImage", Backend.str(a, "headWearImage"));
        data.addProperty("isLike", viewer != null && likes.contains(viewer.get("user_id")));
        data.addProperty("likeNumber", String.valueOf(likes.size()));
        int place = RankingApi.lastPlace(b, Backend.str(a, "user_id"));
        data.addProperty("descType", place > 0 ? "num_rank" : "no_rank");
        if (place > 0) data.addProperty("rankDesc", String.valueOf(place));
        return b.ok(data);
    }

    private static JsonArray likes(JsonObject a) {
        if (!a.has("likedBy")) a.add("likedBy", new JsonArray());
        return a.getAsJsonArray("likedBy");
    }

    /** hisId: the user whose page is liked; a second like takes the first back. Answers the like count. */
    private JsonObject like(Backend.Req req) {
        JsonObject viewer = user(req);
        if (viewer == null) return b.expired();
        JsonObject a = byUserId(req.get("hisId"));
        if (a == null) return b.error(404, "用户不存在");
        JsonArray likes = likes(a);
        if (!likes.remove(viewer.get("user_id"))) likes.add(viewer.get("user_id"));
        return b.ok(String.valueOf(likes.size()));
    }

    private JsonObject seriesOf(String id) {
        for (JsonElement e : claw.getAsJsonArray("series")) {
            if (Backend.str(e.getAsJsonObject(), "seriesId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject exchangePlan(Backend.Req req) {
        JsonObject a = byUserId(req.get("userid"));
        if (a == null) return b.error(404, "用户不存在");
        JsonObject box = box(a, req.get("orderId"));
        if (box == null || box.get("status").getAsInt() != 2) return b.error(422, "娃娃不可换货");
        JsonArray plans = new JsonArray();
        JsonArray seeded = dolls.getAsJsonObject("plans").getAsJsonArray(Backend.str(box, "seriesId"));
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                JsonObject other = seriesOf(Backend.str(p, "excDollId"));
                if (other != null) {
                    p.addProperty("excDollName", Backend.str(other, "seriesName"));
                    p.addProperty("excDollIcon", Backend.str(other, "pic"));
                }
                p.remove("coins");
                plans.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("settingId", 1);
        data.add("plans", plans);
        return b.ok(data);
    }

    /** goods: [{doll_id, order_id, plan_id, setting_id}]; a doll plan swaps the box, a coin plan pays coins. */
    private JsonObject exchangeGoods(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        JsonArray goods;
        try {
            goods = new JsonParser().parse(req.get("goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            return b.error(422, "参数错误");
        }
        int count = 0;
        for (JsonElement g : goods) {
            JsonObject o = g.getAsJsonObject();
            JsonObject box = box(a, Backend.str(o, "order_id"));
            if (box == null || box.get("status").getAsInt() != 2) return b.error(422, "娃娃不可换货");
            JsonObject plan = null;
            JsonArray seeded = dolls.getAsJsonObject("plans").getAsJsonArray(Backend.str(box, "seriesId"));
            if (seeded != null) for (JsonElement p : seeded) {
                if (p.getAsJsonObject().get("planId").getAsInt() == o.get("plan_id").getAsInt()) plan = p.getAsJsonObject();
            }
            if (plan == null) return b.error(422, "换货方案不存在");
            box.addProperty("status", 6); // exchanged: leaves the list
            JsonObject other = seriesOf(Backend.str(plan, "excDollId"));
            if (other != null) {
                JsonObject n = box.deepCopy();
                n.addProperty("orderId", "X" + (nextId++));
                n.addProperty("name", Backend.str(other, "seriesName"));
                n.addProperty("pic", Backend.str(other, "pic"));
                n.addProperty("seriesId", Backend.str(other, "seriesId"));
                n.addProperty("status", 2);
                list("boxes", a).add(n);
            } else {
                long coins = Long.parseLong(Backend.str(a, "amount").isEmpty() ? "0" : Backend.str(a, "amount"));
                a.addProperty("amount", String.valueOf(coins + plan.get("coins").getAsLong()));
            }
            count++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        JsonObject r = b.ok(data);
        r.addProperty("msg", "换货成功");
        return r;
    }

    /** id: order ids ("a,b,"); each held doll becomes its score in credit and leaves the list. */
    private JsonObject convertCredit(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : req.get("id").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject box = box(a, id.trim());
            if (box == null || box.get("status").getAsInt() != 2 || !box.has("score") || box.get("score").getAsInt() == 0)
                return b.error(422, "娃娃不可兑换积分");
            chosen.add(box);
        }
        if (chosen.isEmpty()) return b.error(422, "请选择娃娃");
        int credit = a.has("credit") ? a.get("credit").getAsInt() : 0;
        for (JsonObject box : chosen) {
            credit += box.get("score").getAsInt();
            box.addProperty("status", 7); // converted to credit: leaves the list
        }
        a.addProperty("credit", credit);
        JsonObject data = new JsonObject();
        data.addProperty("credit", credit);
        return b.ok(data);
    }

    private JsonObject game(JsonObject a, String id) {
        for (JsonElement e : list("games", a)) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int appealState(JsonObject g) {
        return g.has("appeal_state") ? g.get("appeal_state").getAsInt() : 0;
    }

    private JsonObject gameRecord(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        JsonArray games = list("games", a);
        int page = Math.max(req.getInt("page", 1), 1), size = req.getInt("pageSize", 20);
        int left = appealsLeft(games);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < games.size() && i < page * size; i++) {
            JsonObject g = games.get(i).getAsJsonObject().deepCopy();
            g.addProperty("appeal_state", appealState(g));
            // a lost game can be appealed while appeals are left; a caught one never
            g.addProperty("unCatchState", "0".equals(Backend.str(g, "result")) && left > 0 ? "0" : "1");
            rows.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("playList", rows);
        data.addProperty("totalNum", dolls.get("appealMax").getAsInt());
        data.addProperty("leftNum", left);
        return b.ok(data);
    }

    private int appealsLeft(JsonArray games) {
        int used = 0;
        for (JsonElement e : games) if (appealState(e.getAsJsonObject()) != 0) used++;
        return Math.max(0, dolls.get("appealMax").getAsInt() - used);
    }

    private JsonObject myAppeal(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        JsonObject g = game(a, String.valueOf(req.get("gameRecordId")));
        if (g == null) return b.error(404, "没有这条游戏记录");
        JsonObject rec = g.deepCopy();
        rec.addProperty("user_id", Backend.str(a, "user_id"));
        rec.addProperty("appeal_state", appealState(g));
        rec.addProperty("start_time", Long.parseLong(Backend.str(g, "start_time")));
        rec.addProperty("end_time", Long.parseLong(Backend.str(g, "start_time")) + 30);
        JsonObject data = new JsonObject();
        data.add("gameRecord", rec);
        data.add("appeal_catalog", dolls.getAsJsonArray("appealCatalog"));
        return b.ok(data);
    }

    private JsonObject sendAppeal(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        JsonObject g = game(a, String.valueOf(req.get("gameRecordId")));
        if (g == null) return b.error(404, "没有这条游戏记录");
        if (!"0".equals(Backend.str(g, "result"))) return b.error(422, "抓中的游戏不能申诉");
        if (appealState(g) != 0) return b.error(422, "已申诉过");
        if (appealsLeft(list("games", a)) == 0) return b.error(422, "申诉次数已用完");
        String reason = null;
        for (JsonElement e : dolls.getAsJsonArray("appealCatalog")) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(req.get("reasonId"))) reason = Backend.str(e.getAsJsonObject(), "problem_name");
        }
        if (reason == null) return b.error(422, "请选择申诉原因");
        g.addProperty("appeal_state", 1);
        g.addProperty("selectedId", req.get("reasonId"));
        g.addProperty("other_content", req.get("other_content"));
        g.addProperty("appealTime", System.currentTimeMillis() / 1000);
        return b.ok("");
    }

    private JsonObject appealList(Backend.Req req) {
        JsonObject a = user(req);
        if (a == null) return b.expired();
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("games", a)) {
            JsonObject g = e.getAsJsonObject();
            if (appealState(g) == 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("appeal_state", appealState(g));
            r.addProperty("dollName", Backend.str(g, "dollname"));
            r.addProperty("icon", Backend.str(g, "icon"));
            r.addProperty("start", Backend.str(g, "start_time"));
            rows.add(r);
        }
        int page = Math.max(req.getInt("page", 1), 1), size = req.getInt("pageSize", 20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) out.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("UserAppealRecord", out);
        data.addProperty("describe", "申诉结果将在3个工作日内处理");
        return b.ok(data);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
