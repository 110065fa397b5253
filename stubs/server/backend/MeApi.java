/*
 * Backend stand-in: the endpoints of the me tab, on api.health-app.example/index.php/server/api/
 * (sign = md5("android" + userid)); users are AccountApi's table "users":
 * - setting/today_info/ {sign, xywy_userid}: how many readings the user's devices stored today
 *   (DeviceApi's tables readings_*) as {state 200, data {title, text, count}}.
 * - setting/connect_add/ {sign, xywy_userid, phone, relation}: links the user with the phone to
 *   this user (table "connects": userid, connect_userid, relation); {state 200, data {userid,
 *   accountstr, relation}}, state 400 with error when there is no such user.
 * - user/update_info?sign: the profile fields (accountstr, birthday, height, sex, avatar) of the
 *   user the sign names; {status 0, msg} (BaseResponeBean), status 1 for an unknown sign.
 * And api.cloud.example/index.php/app/health_detail/detail/forum_android/<userid>/<md5(userid +
 * "forum_android")>: the health page of a user (a connected user's, opened from the family screen),
 * a plain HTML list of the user's stored readings, newest first; a wrong md5 is refused (403).
 * And Umeng's feedback service fb.umeng.example/feedback/: reply/ {device, content, created_at}
 * keeps a user's reply (table "feedback": device, type user_reply/dev_reply, content, created_at);
 * list/ {device} gives the device's replies, oldest first.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Dispatches each request by host and path to one endpoint described above, reading and writing
 * the shared Store's tables, and returns null when no route matches so that another handler can
 * take the request.
 */
final class MeApi extends Api {

    private static final String HOST = "api.health-app.example";
    private static final String API = "/index.php/server/api/";
    private static final String HEALTH_PAGE = "/index.php/app/health_detail/detail/forum_android/";

    MeApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (req.is(HOST, API + "setting/today_info/")) {
            String userid = req.param("xywy_userid");
            if (!signed(userid, req.param("sign"))) {
                return fail("签名错误");
            }
            return ok(todayInfo(userid));
        }
        if (req.is("api.cloud.example", HEALTH_PAGE)) {
            String[] link = req.path.substring(HEALTH_PAGE.length()).split("/");
            Map<String, Object> user = store.first("users", "id", link[0]);
            if (link.length != 2 || !md5(link[0] + "forum_android").equals(link[1])) {
                return Response.status(403, "wrong link");
            }
            return user == null ? Response.status(404, "no such user") : healthPage(user);
        }
        if (req.is(HOST, API + "setting/connect_add/")) {
            String userid = req.param("xywy_userid");
            Map<String, Object> other = store.first("users", "phone", req.param("phone"));
            if (!signed(userid, req.param("sign"))) {
                return fail("签名错误");
            }
            if (other == null || userid.equals(other.get("id"))) {
                return fail("该手机号未注册");
            }
            store.insert("connects", Store.row("userid", userid, "connect_userid", other.get("id"),
                    "relation", req.param("relation")));
            return ok(Store.row("userid", other.get("id"), "accountstr", other.get("accountstr"),
                    "relation", req.param("relation")));
        }
        if (req.is(HOST, API + "user/update_info")) {
            for (Map<String, Object> user : store.table("users")) {
                if (md5("android" + user.get("id")).equals(req.param("sign"))) {
                    for (String key : new String[]{"accountstr", "birthday", "height", "sex", "avatar"}) {
                        String value = req.param(key);
                        if (value != null && !value.isEmpty() && !"null".equals(value)) {
                            user.put(key, value);
                        }
                    }
                    return Response.json(Store.row("status", 0, "msg", "修改成功"));
                }
            }
            return Response.json(Store.row("status", 1, "msg", "用户不存在"));
        }
        if (req.is("fb.umeng.example", "/feedback/reply/")) {
            store.insert("feedback", Store.row("device", req.param("device"), "type", "user_reply",
                    "content", req.param("content"), "created_at", Long.parseLong(req.param("created_at"))));
            return Response.json(Store.row("state", 200));
        }
        if (req.is("fb.umeng.example", "/feedback/list/")) {
            return Response.json(store.where("feedback", "device", req.param("device")));
        }
        return null;
    }

    /** The user's name and stored readings, newest first, as a plain page. */
    private Response healthPage(Map<String, Object> user) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] table : READINGS) {
            for (Map<String, Object> row : store.where("readings_" + table[0], "user", user.get("id"))) {
                StringBuilder value = new StringBuilder(table[1]).append(" ");
                for (int i = 3; i < table.length; i++) {
                    value.append(i > 3 ? "/" : "").append(((JsonObject) row.get("json")).get(table[i]).getAsString());
                }
                rows.add(Store.row("time", time(row), "text", value.append(table[2]).toString()));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder list = new StringBuilder();
        for (Map<String, Object> row : rows) {
            list.append("<li>").append(format.format(new Date((Long) row.get("time")))).append(" ").append(row.get("text")).append("</li>");
        }
        String body = "<html><head><meta charset=\"utf-8\"><title>健康档案</title></head><body><h3>" + user.get("accountstr")
                + "</h3>" + (rows.isEmpty() ? "<p>暂无测量数据</p>" : "<ul>" + list + "</ul>") + "</body></html>";
        return Response.bytes("text/html; charset=utf-8", body.getBytes("UTF-8"));
    }

    /** Counts the readings whose time (ms, or s for small values) is today. */
    private Map<String, Object> todayInfo(String userid) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        int count = 0;
        StringBuilder kinds = new StringBuilder();
        for (String[] table : READINGS) {
            int n = 0;
            for (Map<String, Object> row : store.where("readings_" + table[0], "user", userid)) {
                long t = time(row);
                if (t >= start && t < start + 24 * 3600 * 1000L) {
                    n++;
                }
            }
            if (n > 0) {
                kinds.append(kinds.length() > 0 ? "、" : "").append(table[1]).append(n).append("次");
            }
            count += n;
        }
        String text = count == 0 ? "今天还没有测量" : "今天测量了" + kinds;
        return Store.row("title", "今日健康", "text", text, "count", count);
    }
}
