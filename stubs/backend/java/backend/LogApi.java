// Part of the backend stand-in: the log server's report of an uploaded log or recording
// (DollService.reportLog, GET log/report?userid&appname&os&key on App.logRetrofit). The file itself
// arrives first through "upload" (MessageApi); a report names its key. Each accepted report is kept
// in the account's "log_reports".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LogApi {
    private final Backend b;

    LogApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("log/report", this::report);
    }

    /** The account with this user_id, or null. */
    private JsonObject byUserId(String userId) {
        for (JsonObject a : b.accountsByPhone.values()) {
            if (Backend.str(a, "user_id").equals(userId)) return a;
        }
        return null;
    }

    private Object report(Backend.Req req) {
        JsonObject a = byUserId(req.get("userid"));
        if (a == null) return b.error(1001, "用户不存在");
        String key = req.get("key");
        if (!MessageApi.uploads.containsKey(key)) return b.error(1002, "文件未上传");
        if (!a.has("log_reports")) a.add("log_reports", new JsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("appname", req.get("appname"));
        r.addProperty("os", req.get("os"));
        r.addProperty("size", MessageApi.uploads.get(key).length);
        a.getAsJsonArray("log_reports").add(r);
        return b.ok(r);
    }
}
