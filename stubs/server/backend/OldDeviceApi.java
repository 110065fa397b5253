/*
 * Backend stand-in: the endpoints of the older device screens
 * (api.php?s=/Table/action/tag/android/sign/S/xywy_userid/U, sign = md5("android"+userid), or the
 * same three values as form fields):
 * - BloodSugarData/add (open.api.example, api.example): a hand-entered sugar reading (datetime in
 *   ms), kept in DeviceApi's table readings_BloodSugarData in its sync form (datetime in s, one per
 *   user and datetime). Replies {state[, error]}.
 * - WaterData/add (open.yun.health.example): the cups drunk on one day (one row per user and day in
 *   table "water"). Replies {state, data: {datetime, cup_number}}.
 * - LoseFat, BloodPressure, BloodSugar /plan_data (open.health.example): the user's plan (table
 *   "plans", kind and user; status 0 and the number of users of the plan when there is none), the
 *   topic's articles (stubs/data/backend/plan_articles.json) and the newest posts of the topic's
 *   circle forums (table circle_posts).
 * - BloodPressure/plan_tip: advice on the user's newest blood pressure reading
 *   (readings_BloodPressureData).
 * And equipment/synchronize_data (api.yun.health.example, api.cloud.example; form xywy_userid and
 * equipment_datas, a JSON list of {de_id, de_string, e_number = md5(de_id+de_string),
 * de_timestamp}): the devices a user has connected, one row per user and de_id in table
 * "equipment". Replies {code, msg}.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the equipment sync route by host and path. Otherwise it takes the api.php routes, whose
 * s query holds Table/action followed by key/value pairs, and checks the sign from those pairs or
 * from the form before dispatching; any other request gives null.
 */
final class OldDeviceApi extends Api {

    private static final Map<String, List<String>> FORUMS = new HashMap<>();

    static {
        FORUMS.put("LoseFat", Arrays.asList("1", "11", "12", "13"));
        FORUMS.put("BloodPressure", Arrays.asList("3", "31", "32"));
        FORUMS.put("BloodSugar", Arrays.asList("4", "41", "42"));
    }

    private List<Map<String, Object>> articles;

    OldDeviceApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (req.is("api.yun.health.example", "/index.php/server/api/equipment/synchronize_data")
                || req.is("api.cloud.example", "/index.php/server/api/equipment/synchronize_data")) {
            return equipment(req);
        }
        String s = req.query.get("s");
        boolean known = (req.is("open.api.example", "/api.php") || req.is("api.example", "/api.php")
                || req.is("open.yun.health.example", "/api.php") || req.is("open.health.example", "/api.php")) && s != null;
        if (!known) {
            return null;
        }
        String[] parts = s.replaceAll("^/+", "").split("/");
        if (parts.length < 2) {
            return null;
        }
        Map<String, String> args = pathArgs(parts);
        String action = parts[0] + "/" + parts[1];
        if (!Arrays.asList("BloodSugarData/add", "WaterData/add", "LoseFat/plan_data", "BloodPressure/plan_data",
                "BloodSugar/plan_data", "BloodPressure/plan_tip").contains(action)) {
            return null;
        }
        String userid = args.containsKey("xywy_userid") ? args.get("xywy_userid") : req.param("xywy_userid");
        String sign = args.containsKey("sign") ? args.get("sign") : req.param("sign");
        if (!signed(userid, sign)) {
            return Response.json(Store.row("state", 403, "error", "签名错误"));
        }
        switch (action) {
            case "BloodSugarData/add":
                return addSugar(userid, req);
            case "WaterData/add":
                return addWater(userid, req);
            case "BloodPressure/plan_tip":
                return bpTip(userid);
            default:
                return plan(parts[0], userid);
        }
    }

    private Response equipment(Request req) throws Exception {
        String userid = req.param("xywy_userid");
        String datas = req.param("equipment_datas");
        if (userid == null || datas == null) {
            return reply(400, "缺少参数");
        }
        int count = 0;
        for (JsonElement element : new JsonParser().parse(datas).getAsJsonArray()) {
            JsonObject device = element.getAsJsonObject();
            String id = device.get("de_id").getAsString();
            String name = device.get("de_string").getAsString();
            if (!md5(id + name).equals(device.get("e_number").getAsString())) {
                return reply(400, "设备编号不符");
            }
            Map<String, Object> row = store.first("equipment", "user", userid, "de_id", id);
            if (row == null) {
                row = store.insert("equipment", Store.row("user", userid, "de_id", id));
            }
            row.put("de_string", name);
            row.put("de_timestamp", device.get("de_timestamp").getAsLong());
            count++;
        }
        return Response.json(Store.row("code", 200, "msg", "同步成功", "count", count));
    }

    private Response addSugar(String userid, Request req) throws Exception {
        String number = req.param("number");
        String datetime = req.param("datetime");
        if (number == null || datetime == null) {
            return fail("缺少血糖值或时间");
        }
        String seconds = String.valueOf(Long.parseLong(datetime) / 1000);
        JsonObject reading = new JsonObject();
        reading.addProperty("number", Float.parseFloat(number));
        reading.addProperty("time_step", req.param("time_step") == null ? "0" : req.param("time_step"));
        reading.addProperty("note", req.param("note") == null ? "" : URLDecoder.decode(req.param("note"), "UTF-8"));
        reading.addProperty("datetime", seconds);
        Map<String, Object> row = store.first("readings_BloodSugarData", "user", userid, "key", seconds);
        if (row == null) {
            row = store.insert("readings_BloodSugarData", Store.row("user", userid, "key", seconds));
        }
        row.put("json", reading);
        return Response.json(Store.row("state", 200, "msg", "添加成功"));
    }

    private Response addWater(String userid, Request req) {
        String date = req.param("datetime");
        String cups = req.param("cup_number");
        if (date == null || cups == null) {
            return fail("缺少日期或杯数");
        }
        Map<String, Object> row = store.first("water", "user", userid, "datetime", date);
        if (row == null) {
            row = store.insert("water", Store.row("user", userid, "datetime", date));
        }
        row.put("cup_number", Integer.parseInt(cups));
        row.put("timestamp", req.param("timestamp"));
        return ok(Store.row("datetime", date, "cup_number", row.get("cup_number")));
    }

    private Response plan(String kind, String userid) {
        Map<String, Object> plan = null;
        int users = 0;
        for (Map<String, Object> row : store.where("plans", "kind", kind)) {
            users++;
            if (userid.equals(row.get("user"))) {
                plan = row;
            }
        }
        Map<String, Object> out = Store.row("status", 0, "plan_url", "http://open.health.example/plan/" + kind + "/" + userid);
        if (plan != null) {
            out.putAll(plan);
            out.remove("kind");
            out.remove("user");
            out.remove("id");
        }
        out.put(kind.equals("BloodPressure") ? "user_num" : "use_num", users);
        if (articles == null) {
            articles = Store.loadData("plan_articles.json");
        }
        List<Object> jkzhihu = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            if (kind.equals(article.get("kind"))) {
                Map<String, Object> copy = Store.row();
                copy.putAll(article);
                copy.remove("kind");
                jkzhihu.add(copy);
            }
        }
        List<Object> posts = new ArrayList<>();
        List<Map<String, Object>> all = store.table("circle_posts");
        for (int i = all.size() - 1; i >= 0 && posts.size() < 3; i--) {
            Map<String, Object> post = all.get(i);
            if (FORUMS.get(kind).contains(String.valueOf(post.get("forum_id")))) {
                posts.add(Store.row("post_id", post.get("id"), "title", post.get("title"), "post_content", post.get("content"),
                        "time", post.get("time"), "reply_num", String.valueOf(store.where("circle_replies", "post_id", post.get("id")).size())));
            }
        }
        return ok(Store.row("plan", out, "jkzhihu", jkzhihu, "forum_post", posts));
    }

    private Response bpTip(String userid) {
        JsonObject newest = null;
        for (Map<String, Object> row : store.where("readings_BloodPressureData", "user", userid)) {
            JsonObject reading = (JsonObject) row.get("json");
            if (newest == null || reading.get("datatime").getAsLong() > newest.get("datatime").getAsLong()) {
                newest = reading;
            }
        }
        String tip;
        if (newest == null) {
            tip = "还没有血压记录，测一次血压吧";
        } else {
            float high = newest.get("high").getAsFloat();
            float low = newest.get("low").getAsFloat();
            if (high >= 140 || low >= 90) {
                tip = "最近一次血压偏高，请少盐饮食、按时服药，并每天定时测量。";
            } else if (high < 90 || low < 60) {
                tip = "最近一次血压偏低，起身时动作放缓，注意补充水分。";
            } else {
                tip = "最近一次血压正常，请继续保持规律作息。";
            }
        }
        return ok(tip);
    }
}
