// Part of the backend stand-in: news, activities and materials (Userinfo/newslist), the account's
// messages with their read state (Home/messagelist, Home/messageunreadcount), the H5 pages these
// open (h5/news/<id>, h5/message/<id>, the invite page client/share_act/index), the invite data (userController/myInvitePicture) and the
// upload the share code posts to (App.qiNiuUploadUrl = server + "upload").
// Seed data in messages.json (next to seed.json); each account gets its own copy of the messages,
// all unread, in account["messages"], and account["unread_news_count"] (read by Goods/fpage) is
// kept equal to its unread messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MessageApi {
    private final Backend b;
    private final JsonObject data;
    /** Files posted to "upload", by key (the stand-in of the Qiniu bucket). */
    public static final Map<String, byte[]> uploads = new LinkedHashMap<>();

    MessageApi(Backend b) throws IOException {
        this.b = b;
        data = Backend.seedData("messages.json");
        uploads.clear();
    }

    void register() {
        for (JsonObject a : b.accountsByPhone.values()) {
            JsonArray own = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("read", false);
                own.add(m);
            }
            a.add("messages", own);
            if (!a.has("invite_code")) a.addProperty("invite_code", "LT" + Backend.str(a, "user_id"));
            syncUnread(a);
        }
        b.route("Userinfo/newslist", this::newslist);
        b.route("Home/messagelist", this::messagelist);
        b.route("Home/messageunreadcount", this::unreadcount);
        b.route("userController/myInvitePicture", this::invite);
        b.route("upload", this::upload);
        b.route("userController/api/sms/others", this::smsOthers);
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            b.route("h5/news/" + Backend.str(n, "id"), req -> new Backend.Page(Backend.str(n, "news_name"),
                    "<p>" + Backend.str(n, "text") + "</p>"));
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            b.route("h5/message/" + Backend.str(m, "id"), req -> new Backend.Page(Backend.str(m, "message_title"),
                    "<p>" + Backend.str(m, "message_content") + "</p><p>" + Backend.str(m, "create_time") + "</p>"));
        }
        b.route("client/share_act/index", req -> new Backend.Page("邀请好友", "<p>邀请码 " + req.get("invite_code") + "</p>"));
    }

    private String newsUrl(JsonObject n) {
        return b.baseUrl() + "h5/news/" + Backend.str(n, "id");
    }

    /** search_type 2: activities; 3: materials; 0: everything but the activities. */
    private Object newslist(Backend.Req req) {
        if (b.account(req) == null) return b.expired();
        int type = req.getInt("search_type", 0);
        int page = Math.max(1, req.getInt("page_no", 1));
        int size = data.get("page_size").getAsInt();
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            int st = e.getAsJsonObject().get("search_type").getAsInt();
            if (type == 0 ? st != 2 : st == type) all.add(e);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"news_name", "news_pic", "news_time", "news_type"}) row.add(k, n.get(k));
            row.addProperty("news_url", newsUrl(n));
            rows.add(row);
        }
        JsonObject o = b.ok(rows);
        o.addProperty("page_no", String.valueOf(page));
        // the number of pages: the app stops asking once page_no reaches it
        o.addProperty("data_count", Math.max(1, (all.size() + size - 1) / size));
        return o;
    }

    /**
     * message_type 1-4: that type's messages, newest first, which are then read; 99: the newest
     * message of each type (the overview, which reads nothing).
     */
    private Object messagelist(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int type = req.getInt("message_type", 0);
        if (type != 99 && (type < 1 || type > 4)) return b.error(400, "消息类型错误");
        JsonArray rows = new JsonArray();
        boolean[] seen = new boolean[5];
        JsonArray own = a.getAsJsonArray("messages");
        for (int i = own.size() - 1; i >= 0; i--) {
            JsonObject m = own.get(i).getAsJsonObject();
            int mt = m.get("message_type").getAsInt();
            if (type == 99 ? seen[mt] : mt != type) continue;
            seen[mt] = true;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"message_title", "message_content", "message_type", "create_time"}) row.add(k, m.get(k));
            row.addProperty("message_url", b.baseUrl() + "h5/message/" + Backend.str(m, "id"));
            rows.add(row);
            if (type != 99) m.addProperty("read", true);
        }
        syncUnread(a);
        return b.ok(rows);
    }

    private Object unreadcount(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int[] n = unread(a);
        JsonObject d = new JsonObject();
        d.addProperty("unread_total_message_count", n[1] + n[2] + n[3] + n[4]);
        d.addProperty("unread_sys_message_count", n[1]);
        d.addProperty("unread_promotion_message_count", n[2]);
        d.addProperty("unread_user_message_count", n[3]);
        d.addProperty("unread_logistic_message_count", n[4]);
        return b.ok(d);
    }

    private static int[] unread(JsonObject a) {
        int[] n = new int[5];
        for (JsonElement e : a.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("read").getAsBoolean()) n[m.get("message_type").getAsInt()]++;
        }
        return n;
    }

    private static void syncUnread(JsonObject a) {
        int[] n = unread(a);
        a.addProperty("unread_news_count", n[1] + n[2] + n[3] + n[4]);
    }

    /** The account's invite code and the invite page its QR code points to. */
    private Object invite(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String code = Backend.str(a, "invite_code");
        String url = b.baseUrl() + "client/share_act/index?invite_code=" + code;
        JsonObject d = new JsonObject();
        d.addProperty("amount", "0");
        d.addProperty("inviteCode", code);
        d.addProperty("invitePicture", url);
        d.addProperty("worldCupUrl", url);
        return b.ok(d);
    }

    /** An invite by SMS to a contact the user picked: written to the SMS gateway's log. */
    private Object smsOthers(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String phone = req.get("phone").replaceAll("[^0-9]", "");
        if (!phone.matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
        String line = "[sms] to " + phone + " for invite: " + req.get("nick") + "，" + Backend.str(a, "nick")
                + " 邀请你加入小扁豆 " + b.baseUrl() + "client/share_act/index?invite_code=" + Backend.str(a, "invite_code");
        b.smsLog.add(line);
        System.out.println(line);
        return b.ok("");
    }

    /** Multipart upload (parts key, servlet, bucket, file): the bytes are kept; answers {"key"}. */
    private Object upload(Backend.Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) return b.error(400, "no file");
        String key = req.get("key").isEmpty() ? UUID.randomUUID().toString().replace("-", "") : req.get("key");
        uploads.put(key, file);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", Backend.md5(new String(file, StandardCharsets.ISO_8859_1)));
        return o;
    }
}
