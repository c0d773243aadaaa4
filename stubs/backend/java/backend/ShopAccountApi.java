// Part of the backend stand-in: device activation, base config, SMS codes, login, passwords, logout.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopAccountApi {
    private final Backend b;

    ShopAccountApi(Backend b) {
        this.b = b;
    }

    void register() {
        // the seeded accounts' registration, so many days ago (create_time, epoch seconds, as TeamApi's new accounts)
        for (JsonObject a : b.accountsByPhone.values()) {
            if (a.has("registered_days_ago")) {
                a.addProperty("create_time", System.currentTimeMillis() / 1000 - a.remove("registered_days_ago").getAsLong() * 86400);
            }
        }
        // Device activation: accepted when auth = md5(md5(imei + salt) + rand).
        b.route("sys/api/activate", req -> {
            String salt = Backend.str(b.seed.getAsJsonObject("config"), "activation_salt");
            String expect = Backend.md5(Backend.md5(req.get("imei") + salt) + req.get("rand"));
            JsonObject o = new JsonObject();
            boolean ok = expect.equals(req.get("auth"));
            o.addProperty("code", ok ? 1 : 0);
            o.addProperty("msg", ok ? "success" : "bad auth");
            return o;
        });
        b.route("Other/getconfig", req -> {
            JsonObject o = b.seed.getAsJsonObject("getconfig").deepCopy();
            o.getAsJsonObject("explain").addProperty("agreement", b.baseUrl() + "h5/agreement");
            o.addProperty("code", 200);
            return o;
        });
        b.route("h5/agreement", req -> new Backend.Page("会员注册协议",
                "<p>" + Backend.str(b.seed.getAsJsonObject("config"), "agreement_text") + "</p>"));
        b.route("Other/getVerificationCode", req -> {
            String phone = req.get("notice_obj");
            if (!phone.matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
            b.sendSms(phone, req.get("key_type"));
            return b.ok("");
        });
        b.route("Home/login", this::login);
        b.route("Userinfo/setpwd", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            if (req.get("login_pwd").isEmpty() || req.get("pay_pwd").isEmpty()) return b.error(400, "密码不能为空");
            a.addProperty("login_pwd", req.get("login_pwd"));
            a.addProperty("pay_pwd", req.get("pay_pwd"));
            a.addProperty("is_first_login", "N");
            return b.ok("");
        });
        b.route("Home/updateloginpwd", req -> {
            JsonObject a = b.accountsByPhone.get(req.get("mobile_number"));
            if (a == null) return b.error(404, "该手机号未注册");
            if (!b.checkSms(req.get("mobile_number"), "3", req.get("sms_code"))) return b.error(5002, "验证码错误");
            a.addProperty("login_pwd", req.get("new_login_pwd"));
            return b.ok("");
        });
        b.route("Home/logout", req -> {
            JsonObject a = b.account(req);
            if (a != null) b.dropToken(a);
            return b.ok("");
        });
    }

    private Object login(Backend.Req req) {
        String phone = req.get("login_id");
        JsonObject a = b.accountsByPhone.get(phone);
        if ("1".equals(req.get("login_type"))) {
            if (a == null || !Backend.str(a, "login_pwd").equalsIgnoreCase(req.get("login_pwd"))) {
                return b.error(1001, "手机号或密码错误");
            }
        } else {
            if (!b.checkSms(phone, "1", req.get("sms_code"))) return b.error(5002, "验证码错误");
            if (a == null) {
                // The first SMS login of a phone opens its account.
                a = new JsonObject();
                a.addProperty("phone", phone);
                a.addProperty("user_id", String.valueOf(20000 + b.accountsByPhone.size()));
                a.addProperty("nick", "用户" + phone.substring(7));
                a.addProperty("is_first_login", "Y");
                a.addProperty("create_time", System.currentTimeMillis() / 1000);
                a.add("modules", b.seed.getAsJsonArray("default_modules").deepCopy());
                b.accountsByPhone.put(phone, a);
            }
        }
        if (Backend.str(a, "status").equals("banned")) return b.error(1400, "账号已被封禁");
        b.issueToken(a);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "登录成功");
        o.add("data", data(a));
        return o;
    }

    /** The account as the app keeps it (App.myAccount.data), the same from either server's login. */
    JsonObject data(JsonObject a) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"user_id", "nick", "avatar", "phone", "is_first_login", "amount"}) {
            d.addProperty(k, Backend.str(a, k));
        }
        d.addProperty("token", Backend.str(a, "token"));
        d.addProperty("sid", Backend.str(a, "token"));
        d.addProperty("hasNewSign", 1);
        if (a.has("misc_cash")) d.addProperty("cash", a.get("misc_cash").getAsDouble());
        d.addProperty("last_login_time", System.currentTimeMillis() / 1000);
        d.addProperty("now_time", System.currentTimeMillis() / 1000);
        d.addProperty("register_time", a.has("create_time") ? a.get("create_time").getAsLong() : 0);
        b.claw.addVersions(d);
        JsonArray modules = new JsonArray();
        int seq = 0;
        for (JsonElement id : Backend.array(a, "modules")) {
            JsonObject m = new JsonObject();
            String mid = id.getAsString();
            m.addProperty("module_id", mid);
            m.addProperty("parent_module_id", mid.length() > 3 ? mid.substring(0, mid.length() - 3) : "0");
            m.addProperty("module_name", mid);
            m.addProperty("seq", String.valueOf(seq++));
            modules.add(m);
        }
        d.add("modules", modules);
        return d;
    }

}
