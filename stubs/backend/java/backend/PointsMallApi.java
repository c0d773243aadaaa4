// Part of the backend stand-in: the points mall page of the claw home's third tab. The web
// view sends the user in headers (sessionId, username); the page shows the account's credit (the
// dolls converted to points, DollsApi's "credit") and coins ("amount"), with the app:// links the
// app handles: app://mydolls (the dolls to convert) and app://update_gold (the app re-reads its coins).
package backend;

import com.google.gson.JsonObject;

class PointsMallApi {
    private final Backend b;

    PointsMallApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("h5/points_mall", req -> {
            JsonObject a = b.account(req);
            if (a == null) return new Backend.Page("积分商城", "<p>请先登录</p>");
            String credit = a.has("credit") ? a.get("credit").getAsString() : "0";
            String coins = Backend.str(a, "amount").isEmpty() ? "0" : Backend.str(a, "amount");
            return new Backend.Page("积分商城", "<p>" + Backend.str(a, "nick") + " 的积分：<b>" + credit + "</b></p>"
                    + "<p>乐币：" + coins + " <a href=\"app://update_gold\">刷新</a></p>"
                    + "<p><a href=\"app://mydolls\">用娃娃兑换积分</a></p>");
        });
    }
}
