/*
 * Stand-in of the app's backend (not the real server): the Account area. Captcha pictures (showing their
 * code) and SMS codes (issued, written to the log, checked), register, log in, reset the password,
 * third-party log in and binding, the pay password, the profile and the portrait. Accounts are the "users" collection.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class AccountApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("common/captcha", req -> {
            String key = UUID.randomUUID().toString().replace("-", "");
            String code = req.state.issueCode("captcha:" + key, 4);
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.addProperty("image", req.state.store(new Req.Upload("captcha.png", picture(code))));
            return data;
        });
        router.on("common/agreement", req -> req.state.value("agreement").getAsString());

        // SMS codes: the captcha first, then whether the mobile may ask for this kind of code
        router.on("user/getRegisterVerifyCode", req -> smsCode(req, "register", false));
        router.on("user/getForgetPasswordVerifyCode", req -> smsCode(req, "forget", true));
        router.on("user/getPayPasswdVerifyCode", req -> smsCode(req, "pay", true));
        router.on("user/getThirdVerifyCode", req -> smsCode(req, "third", null));
        router.on("user/verifyMobileCode", req -> {
            checkSms(req, "1".equals(req.param("type")) ? "register" : "forget");
            return "";
        });

        router.on("user/register", req -> {
            String mobile = checkSms(req, "register");
            if (req.state.find("users", "mobile", mobile) != null) {
                throw Req.fail("该手机号已注册");
            }
            JsonObject user = newUser(req.state, mobile);
            user.addProperty("password", password(req));
            req.state.insert("users", user);
            return Reply.ok("注册成功", loginData(req.state, user));
        });
        router.on("user/forgetPassword", req -> {
            JsonObject user = userOf(req.state, checkSms(req, "forget"));
            user.addProperty("password", password(req));
            return Reply.ok("密码设置成功", "");
        });
        router.on("user/login", req -> {
            JsonObject user = userOf(req.state, req.need("mobile", "请输入手机号码"));
            if (!req.need("password", "请输入密码").equals(text(user, "password"))) {
                throw Req.fail("密码错误");
            }
            return Reply.ok("登录成功", loginData(req.state, user));
        });

        // third-party log in: the platform's uid ("value") of a "type" is bound to one account
        router.on("user/thirdParty", req -> {
            JsonObject bound = binding(req.state, req.need("type", "缺少登录方式"), req.need("value", "授权失败"));
            if (bound == null) {
                return Reply.status(2, "请绑定手机号", "");
            }
            return Reply.ok("登录成功", loginData(req.state, req.state.get("users", text(bound, "user_id"), "账号不存在")));
        });
        router.on("user/thirdBinding", req -> {
            String mobile = checkSms(req, "third");
            String type = req.need("type", "缺少登录方式");
            String value = req.need("value", "授权失败");
            JsonObject user = req.state.find("users", "mobile", mobile);
            if (user == null) {
                user = req.state.insert("users", newUser(req.state, mobile));
            }
            JsonObject bound = binding(req.state, type, value);
            if (bound == null) {
                bound = new JsonObject();
                bound.addProperty("type", type);
                bound.addProperty("value", value);
                req.state.insert("third_logins", bound);
            }
            bound.addProperty("user_id", text(user, "id"));
            return Reply.ok("绑定成功", loginData(req.state, user));
        });

        router.on("user/setPayPasswd", req -> {
            JsonObject user = userOf(req.state, checkSms(req, "pay"));
            String pwd = req.need("password", "请输入支付密码");
            if (!pwd.matches("\\d{6}")) {
                throw Req.fail("支付密码为6位数字");
            }
            if (!pwd.equals(req.param("repassword"))) {
                throw Req.fail("两次输入的密码不一致");
            }
            user.addProperty("pay_password", pwd);
            return Reply.ok("设置支付密码成功", "");
        });

        router.on("user/save", req -> {
            JsonObject user = req.requireUser();
            user.addProperty("nickname", req.need("nickname", "请输入昵称"));
            user.addProperty("realname", req.param("realname", ""));
            user.addProperty("gender", req.param("gender", ""));
            return Reply.ok("保存成功", "");
        });
        router.on("user/portrait", req -> {
            JsonObject user = req.requireUser();
            Req.Upload img = req.file("img");
            if (img == null || img.bytes.length == 0) {
                throw Req.fail("请选择图片");
            }
            String url = req.state.store(img);
            user.addProperty("portrait", url);
            return Reply.ok("头像已更新", url);
        });
    }

    /** The captcha's picture: its code in dark digits on a light ground, drawn headless by the JDK. */
    static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(128, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 128, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(code, (128 - g.getFontMetrics().stringWidth(code)) / 2, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Checks the captcha, then issues a 6-digit code for the mobile; registered: must it be one (null: either). */
    private static Object smsCode(Req req, String kind, Boolean registered) {
        String mobile = req.need("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw Req.fail("请输入有效的手机号码");
        }
        if (!req.state.checkCode("captcha:" + req.param("key"), req.param("code"))) {
            throw Req.fail("图形验证码错误");
        }
        boolean exists = req.state.find("users", "mobile", mobile) != null;
        if (registered != null && registered && !exists) {
            throw Req.fail("该手机号未注册");
        }
        if (registered != null && !registered && exists) {
            throw Req.fail("该手机号已注册");
        }
        req.state.issueCode("sms:" + kind + ":" + mobile, 6);
        return Reply.ok("验证码已发送", "");
    }

    /** The request's SMS code ("code") must be the one issued to its mobile for this kind; returns the mobile. */
    private static String checkSms(Req req, String kind) {
        String mobile = req.need("mobile", "请输入手机号码");
        if (!req.state.checkCode("sms:" + kind + ":" + mobile, req.need("code", "请输入短信验证码"))) {
            throw Req.fail("短信验证码错误");
        }
        return mobile;
    }

    private static String password(Req req) {
        String pwd = req.need("password", "请输入密码");
        if (!pwd.matches("[a-zA-Z0-9]{6,16}")) {
            throw Req.fail("密码为6-16位字母或数字");
        }
        if (!pwd.equals(req.param("repassword"))) {
            throw Req.fail("两次输入的密码不一致");
        }
        return pwd;
    }

    private static JsonObject userOf(State state, String mobile) {
        JsonObject user = state.find("users", "mobile", mobile);
        if (user == null) {
            throw Req.fail("该手机号未注册");
        }
        return user;
    }

    private static JsonObject binding(State state, String type, String value) {
        return state.where("third_logins", b -> type.equals(text(b, "type")) && value.equals(text(b, "value")))
                .stream().findFirst().orElse(null);
    }

    /** A new account with every field the seeded users have, empty or zero. */
    private static JsonObject newUser(State state, String mobile) {
        JsonObject user = new JsonObject();
        if (state.list("users").size() > 0) {
            for (Map.Entry<String, JsonElement> e : state.list("users").get(0).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    user.add(e.getKey(), new JsonArray());
                } else if (v.isJsonObject()) {
                    user.add(e.getKey(), new JsonObject());
                } else {
                    boolean number = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
                    user.add(e.getKey(), number ? new JsonPrimitive(0) : new JsonPrimitive(""));
                }
            }
        }
        user.addProperty("mobile", mobile);
        user.addProperty("status", "1");
        user.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        return user;
    }

    /** What the app stores on log in (LoginData), with a new session. */
    private static JsonObject loginData(State state, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", text(user, "id"));
        data.addProperty("sessionid", state.login(user));
        data.addProperty("mobile", text(user, "mobile"));
        data.addProperty("name", text(user, "nickname"));
        data.addProperty("jpush_code", "user_" + text(user, "id"));
        data.addProperty("is_pay_passwd", text(user, "pay_password").isEmpty() ? 1 : 2);
        return data;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
