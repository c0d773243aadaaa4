// Part of the backend stand-in: the account's own settings (profile, avatar, phone, passwords,
// real-name and company verification, certificates, version notes). Uploaded images are kept in
// memory and served back under Userinfo/image; the version notes and the latest version come
// from account.json (next to seed.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Handles the account-settings requests of the in-memory server: the constructor loads its data
 * file, and register(), which Backend.reset calls on a fresh instance after every reset, first
 * copies the latest version into the seed's Android app info and then binds each path to a
 * handler. Most handlers find the caller by token or sessionId, answer expired() when none
 * matches, check their fields and edit that account's JsonObject in place. Uploaded images are
 * appended to a list whose index is the id in their URL, so a reset drops them. SMS codes are read
 * with lastSms and used up with checkSms. Certificate PNGs are drawn on each request.
 */
class AccountApi {
    private static final List<String> IMAGE_TYPES =
            Arrays.asList("user_pic", "card_pic_front", "card_pic_back", "company_license", "company_staff");

    private final Backend b;
    private final JsonObject data;
    private final List<byte[]> images = new ArrayList<>();

    AccountApi(Backend b) throws IOException {
        this.b = b;
        data = Backend.seedData("account.json");
    }

    void register() {
        // The latest version is the one of the version notes' data file.
        JsonObject latest = data.getAsJsonObject("latest_version");
        JsonObject android = b.seed.getAsJsonObject("getconfig").getAsJsonObject("appinfo").getAsJsonObject("android");
        android.addProperty("vnum", Backend.str(latest, "vnum"));
        android.addProperty("upgrade_type", Backend.str(latest, "upgrade_type"));
        android.addProperty("apkurl", Backend.str(latest, "apk"));

        b.route("Userinfo/updateimg", this::updateimg);
        b.route("Userinfo/image", req -> {
            int id = req.getInt("id", -1);
            return id >= 0 && id < images.size() ? images.get(id) : b.error(404, "没有该图片");
        });
        b.route("Userinfo/setuserinfo", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            String nick = req.get("nick_name").trim();
            if (nick.isEmpty() || nick.length() > 10) return b.error(400, "昵称为1-10个字");
            a.addProperty("nick", nick);
            return b.ok("");
        });
        b.route("Userinfo/setuserloginpwd", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            if (!Backend.str(a, "login_pwd").equalsIgnoreCase(req.get("old_login_pwd"))) return b.error(1002, "原密码错误");
            if (req.get("new_login_pwd").isEmpty()) return b.error(400, "请输入新密码");
            a.addProperty("login_pwd", req.get("new_login_pwd"));
            return b.ok("");
        });
        b.route("Home/updatepaypwd", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            String phone = req.get("mobile_number");
            if (!phone.equals(Backend.str(a, "phone"))) return b.error(400, "手机号不正确");
            if (req.get("new_pay_pwd").isEmpty()) return b.error(400, "请输入支付密码");
            if (!b.checkSms(phone, "4", req.get("sms_code"))) return b.error(5002, "验证码错误");
            a.addProperty("pay_pwd", req.get("new_pay_pwd"));
            return b.ok("");
        });
        b.route("Userinfo/setusermobile", this::setusermobile);
        b.route("Userinfo/setusercardno", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            if ("Y".equals(Backend.str(a, "is_auth"))) return b.error(400, "已实名，不可更改");
            String no = req.get("card_no").trim().toUpperCase();
            if (!no.matches("\\d{15}|\\d{17}[0-9X]")) return b.error(400, "身份证号输入错误");
            a.addProperty("card_no", no);
            a.addProperty("is_auth", "Y");
            return b.ok("");
        });
        b.route("Userinfo/setusercompany", this::setusercompany);
        b.route("Userinfo/authorization", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            return certificate(a, req.getInt("authorization_type", 0));
        });
        b.route("Userinfo/agentauthorization", req -> {
            if (b.account(req) == null) return b.expired();
            for (JsonObject agent : b.accountsByPhone.values()) {
                if (Backend.str(agent, "user_id").equals(req.get("uid"))) return certificate(agent, 1);
            }
            return b.error(404, "没有该代理");
        });
        b.route("Userinfo/certificate", req -> {
            for (JsonObject a : b.accountsByPhone.values()) {
                if (Backend.str(a, "user_id").equals(req.get("uid"))) return certificateImage(a, req.getInt("type", 1));
            }
            return b.error(404, "没有该证书");
        });
        b.route("Userinfo/appversionnotes", req -> {
            JsonArray all = data.getAsJsonArray("version_notes");
            int page = Math.max(1, req.getInt("page_no", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) list.add(all.get(i));
            return b.ok(list);
        });
    }

    /** Stores an image for the account under its type: avatar, ID card sides, company papers. */
    private Object updateimg(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String type = req.get("type");
        byte[] file = req.files.get("examfile");
        if (!IMAGE_TYPES.contains(type)) return b.error(400, "图片类型错误");
        if (file == null || file.length == 0) return b.error(400, "请选择图片");
        if (type.startsWith("card_pic") && "2".equals(Backend.str(a, "is_card_check"))) return b.error(400, "证件已认证成功");
        images.add(file);
        String url = b.baseUrl() + "Userinfo/image?id=" + (images.size() - 1);
        if (type.equals("user_pic")) {
            a.addProperty("avatar", url);
        } else if (type.startsWith("card_pic")) {
            a.addProperty(type, url);
            // Both sides in: the photos wait for review.
            if (!Backend.str(a, "card_pic_front").isEmpty() && !Backend.str(a, "card_pic_back").isEmpty()
                    && type.equals("card_pic_back")) {
                a.addProperty("is_card_check", "1");
            }
        }
        // Company papers are kept with the account only when the company is submitted.
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "上传成功");
        o.addProperty("imgurl", url);
        return o;
    }

    /** Checks the code of the old phone (type 7) and of the new one (type 6), then moves the account. */
    private Object setusermobile(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        String old = Backend.str(a, "phone");
        String phone = req.get("new_mobile_number");
        if (!phone.matches("1\\d{10}")) return b.error(422, "手机号码格式不正确");
        if (phone.equals(old)) return b.error(400, "新手机号与原手机号相同");
        if (b.accountsByPhone.containsKey(phone)) return b.error(400, "该手机号已被注册");
        if (!req.get("old_sms_code").equals(b.lastSms(old, "7"))) return b.error(5002, "原手机验证码错误");
        if (!req.get("new_sms_code").equals(b.lastSms(phone, "6"))) return b.error(5002, "新手机验证码错误");
        b.checkSms(old, "7", req.get("old_sms_code"));
        b.checkSms(phone, "6", req.get("new_sms_code"));
        b.accountsByPhone.remove(old);
        a.addProperty("phone", phone);
        b.accountsByPhone.put(phone, a);
        return b.ok("");
    }

    private Object setusercompany(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        int status = a.has("company_auth_status") ? a.get("company_auth_status").getAsInt() : 0;
        if (status == 1 || status == 2) return b.error(400, status == 1 ? "审核中" : "已认证");
        String phone = Backend.str(a, "phone");
        String sent = b.lastSms(phone, "10");
        if (sent == null || !sent.equals(req.get("sms_code"))) return b.error(5002, "验证码错误");
        if (req.get("company_name").trim().isEmpty()) return b.error(400, "请输入企业名称");
        if (req.get("company_license").isEmpty() || req.get("company_staff").isEmpty()) {
            return b.error(400, "必须上传营业执照和员工证明");
        }
        b.checkSms(phone, "10", sent);
        a.addProperty("company_name", req.get("company_name").trim());
        a.addProperty("company_license", req.get("company_license"));
        a.addProperty("company_staff", req.get("company_staff"));
        a.addProperty("company_auth_status", 1);
        a.addProperty("company_auth_status_val", "审核中");
        return b.ok("");
    }

    /** Type 1: the franchise certificate (needs an authorization number); 2: the company's (needs the company verified). */
    private Object certificate(JsonObject a, int type) {
        if (type == 1 && Backend.str(a, "authorization_no").isEmpty()) return b.error(400, "暂无授权证书");
        if (type == 2 && (!a.has("company_auth_status") || a.get("company_auth_status").getAsInt() != 2)) {
            return b.error(400, "企业未认证");
        }
        if (type != 1 && type != 2) return b.error(400, "证书类型错误");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", Backend.str(data.getAsJsonObject("certificate"), String.valueOf(type)));
        o.addProperty("imgurl", b.baseUrl() + "Userinfo/certificate?uid=" + Backend.str(a, "user_id") + "&type=" + type);
        return o;
    }

    /** The certificate drawn from the account: a framed card with its holder and number. */
    private byte[] certificateImage(JsonObject a, int type) throws IOException {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 400);
        g.setColor(type == 2 ? new Color(0x3C7AFF) : new Color(0xC8A063));
        g.fillRect(0, 0, 600, 16);
        g.fillRect(0, 384, 600, 16);
        g.fillRect(0, 0, 16, 400);
        g.fillRect(584, 0, 16, 400);
        try {
            g.setColor(Color.BLACK);
            // Latin text: the JVM here may have no CJK font
            g.drawString(type == 2 ? "LENTIL COMPANY CERTIFICATE" : "LENTIL FRANCHISE CERTIFICATE", 40, 80);
            g.drawString("Holder ID: " + Backend.str(a, "user_id"), 40, 160);
            g.drawString("No. " + Backend.str(a, "authorization_no"), 40, 220);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets the frame
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
