// Part of the backend stand-in: the claw-machine home, seeded from claw.json: the claw
// login by token or SMS code, banners, doll categories and their box series, topics and their
// dolls, the rooms of a doll with reservations, the home pop-ups (red packet, activities, flash
// sale, expiring coupons), the daily sign-in, sensitive words, regions, market icons and bulletins. Every
// call is a GET with query parameters and the user is the sessionId (the login's data.sid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class ClawApi {
    private final Backend b;
    private JsonObject claw;

    ClawApi(Backend b) {
        this.b = b;
        b.claw = this;
    }

    /** The versions of the region list and the sensitive words, which every login answer carries. */
    void addVersions(JsonObject data) {
        data.addProperty("region_version", Backend.str(claw.getAsJsonObject("region"), "version"));
        data.addProperty("st_word_version", Backend.str(claw, "stWordVersion"));
    }

    void register() throws IOException {
        claw = Backend.seedData("claw.json");
        b.resetIm();
        // the favourites each account starts with (series ids)
        for (JsonObject a : b.accountsByPhone.values()) {
            JsonElement own = claw.getAsJsonObject("collect").get(Backend.str(a, "user_id"));
            if (own != null) a.add("claw_collect", own.deepCopy());
        }

        b.route("userController/login", this::login);
        b.route("userController/sendCode", req -> {
            if (!req.get("phone").matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
            b.sendSms(req.get("phone"), req.get("type"));
            return b.ok("");
        });
        b.route("userController/bannerList", req -> {
            if (b.account(req) == null) return b.expired();
            JsonObject data = new JsonObject();
            JsonArray list = claw.getAsJsonObject("banners").getAsJsonArray(req.get("position"));
            data.add("list", list == null ? new JsonArray() : list);
            return b.ok(data);
        });
        b.route("roomController/dollTypeList", req -> {
            JsonObject data = new JsonObject();
            data.add("dollTypes", claw.getAsJsonArray("categories"));
            return b.ok(data);
        });
        b.route("roomController/boxList", req -> {
            if (b.account(req) == null) return b.expired();
            return b.ok(page(req, seriesWhere(req.get("groupId"), ""), "boxList"));
        });
        b.route("roomController/searchBox", req -> b.ok(page(req, seriesWhere(req.get("groupId"), req.get("dollName")), "boxList")));
        b.route("userController/homePage", req -> {
            if (b.account(req) == null) return b.expired();
            JsonArray thematicList = new JsonArray();
            for (JsonElement e : claw.getAsJsonArray("topics")) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                JsonArray covers = new JsonArray();
                for (JsonElement id : topic.getAsJsonArray("series")) covers.add(series(id.getAsString()).get("pic"));
                topic.add("coverPicList", covers);
                JsonObject row = new JsonObject();
                row.addProperty("typeName", Backend.str(topic, "typeName"));
                JsonArray cells = new JsonArray();
                cells.add(topic);
                row.add("thematicTypeVoList", cells);
                JsonArray rows = new JsonArray();
                rows.add(row);
                JsonObject t = new JsonObject();
                t.add("thematicTypeRowVoList", rows);
                thematicList.add(t);
            }
            JsonObject data = new JsonObject();
            data.add("thematicList", thematicList);
            return b.ok(data);
        });
        b.route("userController/thematicDolls", req -> {
            if (b.account(req) == null) return b.expired();
            JsonObject topic = null;
            for (JsonElement e : claw.getAsJsonArray("topics")) {
                if (Backend.str(e.getAsJsonObject(), "thematicTypeId").equals(req.get("thematicTypeId"))) topic = e.getAsJsonObject();
            }
            if (topic == null) return b.error(404, "专题不存在");
            JsonArray dolls = new JsonArray();
            for (JsonElement id : topic.getAsJsonArray("series")) dolls.add(boxOf(series(id.getAsString())));
            JsonObject data = page(req, dolls, "thematicDollList");
            for (String k : new String[]{"banner", "slogen", "title", "subtitle", "titleColor"}) data.add(k, topic.get(k));
            return b.ok(data);
        });
        b.route("roomController/roomList", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            JsonObject s = series(req.get("dollId"));
            if (s == null) return b.error(404, "娃娃不存在");
            JsonArray rooms = new JsonArray();
            for (JsonElement e : claw.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (Backend.str(room, "dollId").equals(req.get("dollId"))) rooms.add(roomOf(room, s, a));
            }
            JsonObject data = page(req, rooms, "rooms");
            data.remove("more");
            data.addProperty("isReservation", 1);
            data.addProperty("dollName", Backend.str(s, "seriesName"));
            data.addProperty("dollImg", Backend.str(s, "pic"));
            data.addProperty("price", Backend.str(s, "price"));
            data.addProperty("priceVip", Backend.str(s, "priceVip"));
            data.addProperty("amount", (int) coins(a));
            return b.ok(data);
        });
        b.route("userController/loginSign", req -> signState(req, false));
        b.route("userController/loginSignNew", req -> signState(req, true));
        b.route("userController/signReward", req -> sign(req, false));
        b.route("userController/signNewReward", req -> sign(req, true));
        b.route("userController/window_list", this::windowList);
        b.route("userController/openRedPacket", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            if (a.has("claw_red_packet")) return b.error(2201, "红包已领取");
            long got = claw.getAsJsonObject("redPacket").get("coins").getAsLong();
            a.addProperty("claw_red_packet", got);
            a.addProperty("amount", String.valueOf(coins(a) + got));
            return b.ok(got + "币");
        });
        // favourites: the series ids in the account's claw_collect
        b.route("userController/myCollectDolls", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            JsonArray dolls = new JsonArray();
            for (JsonElement id : Backend.array(a, "claw_collect")) {
                JsonObject s = series(id.getAsString());
                JsonObject d = new JsonObject();
                d.add("dollId", s.get("seriesId"));
                d.add("dollName", s.get("seriesName"));
                d.add("dollImg", s.get("pic"));
                d.add("amount", s.get("price"));
                d.add("playAmount", s.get("price"));
                d.add("vipPlayAmount", s.get("priceVip"));
                d.addProperty("dollStatus", "1");
                dolls.add(d);
            }
            JsonObject data = page(req, dolls, "collectionDolls");
            data.addProperty("more", String.valueOf(data.get("more").getAsBoolean()));
            return b.ok(data);
        });
        // collectType "1" adds, "0" removes the given ids (comma-separated)
        b.route("userController/collectDoll", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            JsonArray collect = Backend.array(a, "claw_collect");
            for (String id : req.get("dollId").split(",")) {
                JsonElement e = new JsonPrimitive(id.trim());
                if (series(id.trim()) == null) return b.error(404, "娃娃不存在");
                if ("1".equals(req.get("collectType"))) {
                    if (!collect.contains(e)) collect.add(e);
                } else {
                    collect.remove(e);
                }
            }
            return b.ok("");
        });
        // the dolls recommended where a list is empty: every series on sale
        b.route("userController/recommendDolls", req -> {
            JsonObject data = new JsonObject();
            data.add("dolls", seriesWhere("", ""));
            return b.ok(data);
        });
        b.route("sys/api/marketIcon", req -> {
            JsonObject data = new JsonObject();
            data.add("icon", claw.getAsJsonArray("marketIcons"));
            return b.ok(data);
        });
        // the bulletins of the asking platform (MyDollFragment keeps them for the pages they name)
        b.route("sys/api/announcement", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : claw.getAsJsonArray("bulletins")) {
                if (Backend.str(e.getAsJsonObject(), "platform").equals(req.get("platform"))) list.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("bulletinList", list);
            return b.ok(data);
        });
        b.route("sys/api/sensitiveWord", req -> {
            StringBuilder words = new StringBuilder();
            for (JsonElement w : claw.getAsJsonArray("sensitiveWords")) words.append(w.getAsString()).append('\n');
            return b.ok(Base64.getEncoder().encodeToString(words.toString().getBytes(StandardCharsets.UTF_8)));
        });
        b.route("sys/api/region", req -> b.ok(claw.getAsJsonObject("region")));
        b.route("sys/api/invitation_switch", req -> {
            if (b.account(req) == null) return b.expired();
            JsonObject data = new JsonObject();
            data.addProperty("url", b.baseUrl() + Backend.str(claw, "inviteUrl"));
            return b.ok(data);
        });
        // the invite page it points to: the account's invite code and the invite link the share path uses
        b.route(Backend.str(claw, "inviteUrl"), req -> {
            JsonObject a = b.account(req);
            if (a == null) return new Backend.Page("邀请好友", "<p>请先登录</p>");
            String code = Backend.str(a, "invite_code");
            String link = b.baseUrl() + "client/share_act/index?invite_code=" + code;
            return new Backend.Page("邀请好友", "<p>我的邀请码 " + code + "</p><p><a href=\"" + link + "\">" + link + "</a></p>");
        });
    }

    // ---- login

    /** By the stored token (the home's silent re-login) or by phone and SMS code (loginType "phone"). */
    private Object login(Backend.Req req) {
        JsonObject a;
        if (!req.get("token").isEmpty()) {
            a = b.accountsByToken.get(req.get("token"));
            if (a == null) return b.expired();
        } else {
            a = b.accountsByPhone.get(req.get("phone"));
            if (a == null) return b.error(404, "该手机号未注册");
            if (!b.checkSms(req.get("phone"), "login", req.get("smsCode"))) return b.error(5002, "验证码错误");
            b.issueToken(a);
        }
        boolean banned = Backend.str(a, "status").equals("banned"); // answered 1400, still with the account (the app keeps it)
        JsonObject data = new ShopAccountApi(b).data(a);
        JsonObject o = new JsonObject();
        o.addProperty("code", banned ? 1400 : 200);
        o.addProperty("msg", banned ? "账号已被封禁" : "登录成功");
        o.add("data", data);
        return o;
    }

    // ---- dolls and rooms

    private JsonObject series(String id) {
        for (JsonElement e : claw.getAsJsonArray("series")) {
            if (Backend.str(e.getAsJsonObject(), "seriesId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A series as the lists show it (MainDolls). */
    private static JsonObject boxOf(JsonObject s) {
        JsonObject box = new JsonObject();
        for (String k : new String[]{"seriesId", "pic", "seriesName", "price", "marketingIconId"}) box.add(k, s.get(k));
        return box;
    }

    private JsonArray seriesWhere(String groupId, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement e : claw.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if ((groupId.isEmpty() || Backend.str(s, "groupId").equals(groupId)) && Backend.str(s, "seriesName").contains(name)) {
                list.add(boxOf(s));
            }
        }
        return list;
    }

    /** The page (from 1) of items under the given name, with "more" when later pages have items. */
    private static JsonObject page(Backend.Req req, JsonArray items, String name) {
        int size = Math.max(1, req.getInt("pageSize", 20));
        int from = (Math.max(1, req.getInt("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) page.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("more", from + size < items.size());
        o.add(name, page);
        return o;
    }

    /** A room as WaWaListInfo reads it; orderd "true" when this user is in its reservation queue. */
    private JsonObject roomOf(JsonObject room, JsonObject s, JsonObject a) {
        String id = Backend.str(room, "roomId");
        JsonObject o = new JsonObject();
        o.addProperty("roomId", id);
        o.addProperty("machineId", Backend.str(room, "machineId"));
        o.addProperty("dollId", Backend.str(s, "seriesId"));
        o.addProperty("dollName", Backend.str(s, "seriesName"));
        o.addProperty("dollImage", Backend.str(s, "pic"));
        o.addProperty("doll_cover", Backend.str(s, "pic"));
        o.addProperty("cover", Backend.str(s, "pic"));
        o.addProperty("sid1", b.baseUrl() + "live/" + id + "/front.flv");
        o.addProperty("sid2", b.baseUrl() + "live/" + id + "/top.flv");
        o.addProperty("game_sid", b.baseUrl() + "live/" + id + "/game.flv");
        // the machine's live state and queue are the game's (GameApi)
        o.addProperty("status", b.game.status(id, room.get("status").getAsInt()));
        List<String> queue = b.game.queue(id);
        o.addProperty("audience", String.valueOf(queue.size()));
        o.addProperty("orderd", String.valueOf(queue.contains(Backend.str(a, "user_id"))));
        return o;
    }

    // ---- sign-in: once a day, the 7-day cycle goes on from the days signed

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static long coins(JsonObject a) {
        try {
            return Long.parseLong(Backend.str(a, "amount").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object signState(Backend.Req req, boolean newSign) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonArray signs = claw.getAsJsonArray("signs");
        int days = a.has("claw_sign_days") ? a.get("claw_sign_days").getAsInt() : 0;
        boolean signed = today().equals(Backend.str(a, "claw_sign_date"));
        // the days of the running cycle already signed (a cycle completed today shows all signed)
        int done = signed && days % signs.size() == 0 ? signs.size() : days % signs.size();
        JsonObject data = new JsonObject();
        data.addProperty("hasSign", signed ? "0" : "1");
        data.addProperty("days", String.valueOf(days));
        if (newSign) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < signs.size(); i++) {
                JsonObject s = signs.get(i).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("signId", s.get("signId"));
                o.add("title", s.get("title"));
                o.add("signImg", s.get("signImg"));
                o.addProperty("content", s.get("coins").getAsInt() + "币");
                o.addProperty("signStatus", i < done ? 1 : !signed && i == done ? 2 : 0);
                o.addProperty("isDouble", 0);
                list.add(o);
            }
            data.add("signList", list);
        } else {
            JsonObject next = signs.get(days % signs.size()).getAsJsonObject();
            data.addProperty("signDesc", "已连续签到" + days + "天,今日可得" + next.get("coins").getAsInt() + "币");
        }
        return b.ok(data);
    }

    /** Signs today in: the next day of the cycle (signId, when given, must be it) adds its coins. */
    private Object sign(Backend.Req req, boolean newSign) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        if (today().equals(Backend.str(a, "claw_sign_date"))) return b.error(24002, "今天已签到");
        JsonArray signs = claw.getAsJsonArray("signs");
        int days = a.has("claw_sign_days") ? a.get("claw_sign_days").getAsInt() : 0;
        JsonObject s = signs.get(days % signs.size()).getAsJsonObject();
        if (newSign && !req.get("signId").isEmpty() && !Backend.str(s, "signId").equals(req.get("signId"))) {
            return b.error(24003, "签到日期不对");
        }
        long got = s.get("coins").getAsLong();
        long vip = Backend.str(a, "isvip").equals("1") ? claw.get("vipSignBonus").getAsLong() : 0;
        a.addProperty("claw_sign_days", days + 1);
        a.addProperty("claw_sign_date", today());
        a.addProperty("amount", String.valueOf(coins(a) + got + vip));
        JsonObject data = new JsonObject();
        if (newSign) {
            data.add("signImg", s.get("signImg"));
            data.addProperty("signContent", "签到成功,获得" + got + "币");
            data.addProperty("buttonText", "知道了");
            data.addProperty("buttonUrl", "");
        } else {
            data.addProperty("hasSign", "0");
            data.addProperty("days", String.valueOf(days + 1));
            data.addProperty("lebei", String.valueOf(got));
            data.addProperty("vipLebei", String.valueOf(vip));
            data.addProperty("totalLebei", Backend.str(a, "amount"));
        }
        return b.ok(data);
    }

    // ---- home pop-ups

    /**
     * The pop-ups of the home: the red packet until opened, the running activities, the flash-sale
     * items they point at (the store's), and the coupons about to expire. hasnew counts activities
     * not yet seen since lastTime (epoch s, "0" the first time).
     */
    private Object windowList(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        JsonObject data = new JsonObject();
        JsonArray redPacket = new JsonArray();
        if (!a.has("claw_red_packet")) redPacket.add(claw.getAsJsonObject("redPacket"));
        data.add("redPacket", redPacket);
        JsonArray activities = new JsonArray();
        for (JsonElement e : claw.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("expire").getAsInt() == 0) activities.add(e);
        }
        data.add("activity", activities);
        data.addProperty("hasnew", String.valueOf("0".equals(req.get("lastTime")) || req.get("lastTime").isEmpty() ? activities.size() : 0));
        // the flash-sale items are the store's items (EconomyApi)
        Backend.Req items = new Backend.Req("amountController/purchaseItem");
        items.params.put("sessionId", Backend.str(a, "token"));
        items.params.put("isNew", "1");
        JsonObject store = new JsonParser().parse(b.call(items)).getAsJsonObject().getAsJsonObject("data");
        JsonArray purchaseItems = new JsonArray();
        for (String l : new String[]{"commonList", "cardList", "activityList"}) purchaseItems.addAll(store.getAsJsonArray(l));
        data.add("purchaseItems", purchaseItems);
        long now = System.currentTimeMillis() / 1000;
        JsonArray coupons = new JsonArray();
        for (JsonElement e : claw.getAsJsonArray("expireCoupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("start", now - 86400);
            c.addProperty("end", now + c.remove("days").getAsLong() * 86400);
            coupons.add(c);
        }
        data.add("coupon", coupons);
        data.add("share", new JsonArray());
        data.add("chargeWindow", new JsonArray());
        data.addProperty("unRevTask", 0);
        return b.ok(data);
    }
}
