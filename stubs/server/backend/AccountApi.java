/*
 * Backend stand-in: the log-in, register, SMS-code, profile and password endpoints of the start
 * flow. Codes are made per phone and kept in table "smscode" (phone, code, id); users in table
 * "users" (id = userid, phone, password, accountstr, sex, height, weight, birthday, avatar).
 */
package backend;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

final class AccountApi extends Api {

    private static final String USER = "/api.php/user/";
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (req.is("api.example", USER + "userSmsPhoneCode/index")) {
            String phone = req.param("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return reply(10001, "手机号码格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            Map<String, Object> row = store.insert("smscode", Store.row("phone", phone, "code", code));
            Map<String, Object> out = Store.row("code", 10000, "msg", "验证码已发送", "id", row.get("id"));
            return Response.json(out);
        }
        if (req.is("api.example", USER + "userLogin/index")) {
            if (!codeMatches(req)) {
                return reply(10002, "验证码错误");
            }
            Map<String, Object> user = store.first("users", "phone", req.param("phone"));
            if (user == null) {
                return reply(10003, "该手机号未注册");
            }
            return userReply("登录成功", user);
        }
        if (req.is("api.example", USER + "userRegister/index")) {
            if (!codeMatches(req)) {
                return reply(10002, "验证码错误");
            }
            if (store.first("users", "phone", req.param("phone")) != null) {
                return reply(10004, "该手机号已注册");
            }
            String userid = req.param("userid");
            Map<String, Object> user = userid == null || userid.isEmpty() ? null : store.first("users", "id", userid);
            if (user == null) {
                user = store.insert("users", Store.row("avatar", ""));
            }
            user.put("phone", req.param("phone"));
            user.put("password", req.param("password"));
            user.put("accountstr", req.param("phone"));
            setProfile(user, req);
            return userReply("注册成功", user);
        }
        if (req.is("api.example", USER + "userResetPwd/index")) {
            Map<String, Object> sms = store.first("smscode", "id", req.param("id"));
            if (sms == null || !sms.get("phone").equals(req.param("phone")) || !codeMatches(req)) {
                return reply(10002, "验证码错误");
            }
            Map<String, Object> user = store.first("users", "phone", req.param("phone"));
            if (user == null) {
                return reply(10003, "该手机号未注册");
            }
            user.put("password", req.param("password"));
            return reply(10000, "密码修改成功");
        }
        if ((req.is("api.example", "/index.php") || req.is("api.service.example", "/index.php"))
                && "kbb".equals(req.param("act")) && "resetProperty".equals(req.param("fun"))) {
            Map<String, Object> user = store.first("users", "id", req.param("userid"));
            if (user == null) {
                return fail("用户不存在");
            }
            setProfile(user, req);
            return Response.json(Store.row("state", 200, "userid", user.get("id"), "height", user.get("height"),
                    "isregister", user.get("phone") == null ? 0 : 1));
        }
        if (req.is("api.health-app.example", "/index.php/server/api/user/info")) {
            String userid = req.param("xywy_userid");
            Map<String, Object> user = store.first("users", "id", userid);
            if (user == null || !signed(userid, req.param("sign"))) {
                return fail("用户不存在");
            }
            return ok(profile(user));
        }
        return null;
    }

    /** True when the code is the newest one sent to the phone. */
    private boolean codeMatches(Request req) {
        List<Map<String, Object>> sent = store.where("smscode", "phone", req.param("phone"));
        return !sent.isEmpty() && sent.get(sent.size() - 1).get("code").equals(req.param("code"));
    }

    private static void setProfile(Map<String, Object> user, Request req) {
        for (String key : new String[]{"accountstr", "sex", "height", "weight", "birthday", "relation"}) {
            String value = req.param(key);
            if (value != null && !value.isEmpty()) {
                user.put(key, value);
            }
        }
    }

    /** The user as the app reads it (fields the user has not set are left out). */
    private static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = Store.row("userid", user.get("id"), "phonenum", user.get("phone"));
        for (String key : new String[]{"accountstr", "avatar", "sex", "height", "birthday", "relation"}) {
            if (user.get(key) != null) {
                data.put(key, user.get(key));
            }
        }
        return data;
    }

    private static Response userReply(String msg, Map<String, Object> user) {
        return Response.json(Store.row("code", 10000, "msg", msg, "data", profile(user)));
    }
}
