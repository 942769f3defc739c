package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.s;

/**
 * STAND-IN, not the product's code: part of the stand-in server (StandInServer).
 * The sign-in service's endpoints: bare bodies, judged by the app from their fields. "No body =
 * success" calls answer 204; their failures are a JSON body {message}.
 */
final class AccountRoutes {
    /** The app's password key (AppApplication.PASSWORD_KEY): AES/ECB/PKCS5Padding, Base64. */
    private static final byte[] PASSWORD_KEY = "isee-app-pwd-key".getBytes(StandardCharsets.UTF_8);

    private AccountRoutes() {
    }

    static boolean handle(Call c, Store st) throws IOException {
        JsonObject u = c.user;
        switch (c.method + " " + c.path) {
            case "GET oauth/public/send-phone-captcha": {
                JsonObject cap = st.issueCaptcha(c.p("internationalTelCode"), c.p("phone"), "login");
                c.send(200, obj("success", true, "failure", false, "message", "验证码已发送", "captchaKey", s(cap, "captchaKey"),
                        "captcha", s(cap, "code"), "interval", 60));
                return true;
            }
            case "POST oauth/token/mobile": { // phone + captcha; an unknown phone registers
                JsonObject cap = st.checkCaptcha(c.p("captchaKey"), c.p("captcha"), "login", c.p("phone"));
                if (!client(c, st) || cap == null) {
                    c.send(200, obj("success", false, "message", cap == null ? "验证码错误或已过期" : "客户端认证失败"));
                    return true;
                }
                st.map("captchas").remove(c.p("captchaKey"));
                JsonObject user = st.userByPhone(c.p("phone"));
                if (user == null) user = register(st, c.p("internationalTelCode"), c.p("phone"));
                c.send(200, obj("success", true, "message", "登录成功", "accessToken", token(st, user), "userId", i(user, "userId"),
                        "expiresIn", 86400, "scope", "default"));
                return true;
            }
            case "POST oauth/oauth/token": { // username "<idd>-<phone>", encrypted password
                JsonObject user = st.userByPhone(c.p("username"));
                if (!client(c, st)) c.send(401, "message", "客户端认证失败");
                else if (user == null || !"password".equals(c.p("grant_type")) || !matches(c.p("password"), user)) c.send(400, "message", "用户名或密码错误");
                else c.send(200, obj("access_token", token(st, user), "token_type", "bearer", "expires_in", 86400, "scope", "default"));
                return true;
            }
            case "GET iam/hzero/v1/users/self":
                c.send(200, obj("id", i(u, "userId"), "loginName", s(u, "phone"), "realName", s(u, "name"), "phone", s(u, "phone"),
                        "internationalTelCode", s(u, "internationalTelCode"), "email", s(u, "email"), "imageUrl", s(u, "headPortraitUrl"),
                        "organizationId", i(u, "orgId"), "tenantId", i(st.root, "tenantId"), "tenantName", s(u, "orgName"),
                        "title", s(st.root, "title"), "language", "zh_CN", "timeZone", "GMT+8", "dateTimeFormat", "yyyy-MM-dd HH:mm:ss",
                        "changePasswordFlag", Store.bool(u, "hadChangedPwd") ? 0 : 1));
                return true;
            case "GET iam/hzero/v1/users/idd-list":
                c.send(200, st.list("iddList"));
                return true;
            case "GET iam/v1/app/users/find-password-phone/send-captcha":
                if (st.userByPhone(c.p("phone")) == null) failure(c, "该手机号未注册");
                else sent(c, st.issueCaptcha(c.p("internationalTelCode"), c.p("phone"), "reset"));
                return true;
            case "POST iam/v1/app/users/judgeRedis": { // checks the reset code, keeps it for find-password/phone
                boolean known = c.b("captchaKey") != null && st.map("captchas").has(c.b("captchaKey"));
                c.send(200, obj("failed", !known, "message", known ? null : "验证码已失效，请重新获取",
                        "data", st.checkCaptcha(c.b("captchaKey"), c.b("redisStr"), "reset", null) != null));
                return true;
            }
            case "PUT iam/v1/app/users/find-password/phone": {
                JsonObject user = st.userByPhone(c.b("phone"));
                if (user == null || st.checkCaptcha(c.p("captchaKey"), c.p("captcha"), "reset", c.b("phone")) == null) {
                    failure(c, "验证码错误或已过期");
                } else if (setPassword(c, user)) {
                    st.map("captchas").remove(c.p("captchaKey"));
                }
                return true;
            }
            case "PUT iam/hzero/v1/users/password":
                if (!matches(c.b("originalPassword"), u)) failure(c, "原密码错误");
                else setPassword(c, u);
                return true;
            case "GET iam/hzero/v1/users/password/pre-validate": { // gives the key the phone-new calls need
                String key = UUID.randomUUID().toString().replace("-", "");
                if (!matches(c.p("password"), u)) {
                    failure(c, "密码错误");
                } else {
                    st.map("checkKeys").addProperty(key, i(u, "userId"));
                    c.send(200, obj("failed", false, "lastCheckKey", key));
                }
                return true;
            }
            case "GET iam/hzero/v1/users/phone-new/send-captcha": {
                String refused = !checkKey(c, st) ? "身份校验已失效，请重新验证密码"
                        : c.p("phone") == null || c.p("phone").isEmpty() ? "请输入手机号"
                        : st.userByPhone(c.p("phone")) != null ? "该手机号已被使用" : null;
                if (refused != null) failure(c, refused);
                else sent(c, st.issueCaptcha(c.p("internationalTelCode"), c.p("phone"), "phone"));
                return true;
            }
            case "GET iam/hzero/v1/users/phone-new/validate-captcha": // moves the account to the new phone
                if (!checkKey(c, st)) {
                    failure(c, "身份校验已失效，请重新验证密码");
                } else if (st.checkCaptcha(c.p("captchaKey"), c.p("captcha"), "phone", c.p("phone")) == null) {
                    failure(c, "验证码错误或已过期");
                } else if (st.userByPhone(c.p("phone")) != null) {
                    failure(c, "该手机号已被使用");
                } else {
                    st.map("captchas").remove(c.p("captchaKey"));
                    st.map("checkKeys").remove(c.p("lastCheckKey"));
                    u.addProperty("phone", Store.bare(c.p("phone")));
                    u.addProperty("internationalTelCode", Store.idd(c.p("internationalTelCode")));
                    c.noContent();
                }
                return true;
            default:
                return false;
        }
    }

    private static void sent(Call c, JsonObject captcha) throws IOException {
        c.send(200, obj("failed", false, "message", "验证码已发送", "captchaKey", s(captcha, "captchaKey"), "interval", 60));
    }

    /** Stores the new password of the body (answer 204), or refuses an empty one. */
    private static boolean setPassword(Call c, JsonObject user) throws IOException {
        String plain = decrypt(c.b("password"));
        if (plain == null || plain.isEmpty()) {
            failure(c, "密码格式不正确");
            return false;
        }
        user.addProperty("password", plain);
        user.addProperty("hadChangedPwd", true);
        c.noContent();
        return true;
    }

    private static boolean client(Call c, Store st) {
        for (JsonElement e : st.list("clients")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "clientId").equals(c.p("client_id")) && s(o, "clientSecret").equals(c.p("client_secret"))) return true;
        }
        return false;
    }

    private static boolean checkKey(Call c, Store st) {
        String key = c.p("lastCheckKey");
        return key != null && st.map("checkKeys").has(key) && i(st.map("checkKeys"), key) == i(c.user, "userId");
    }

    private static void failure(Call c, String message) throws IOException {
        c.send(200, obj("failed", true, "message", message));
    }

    private static String token(Store st, JsonObject user) {
        String token = UUID.randomUUID().toString();
        st.map("tokens").addProperty(token, i(user, "userId"));
        user.add("loginBefore", user.get("lastLoginTime")); // what getLastLoginTime answers until the next sign-in
        return token;
    }

    /** A new account for a phone signing in the first time: no vehicle, the default password 123456. */
    private static JsonObject register(Store st, String idd, String phone) {
        JsonObject u = obj("userId", st.nextId("user"), "phone", Store.bare(phone), "internationalTelCode", Store.idd(idd), "password", "123456",
                "name", Store.bare(phone), "email", "", "headPortraitUrl", "", "orgId", 0, "orgName", "", "userIdentity", 0, "userType", "C",
                "hadChangedPwd", false, "lastLoginTime", null);
        st.list("users").add(u);
        return u;
    }

    private static boolean matches(String encrypted, JsonObject user) {
        String plain = decrypt(encrypted);
        return plain != null && plain.equals(s(user, "password"));
    }

    static String decrypt(String encrypted) {
        if (encrypted == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
