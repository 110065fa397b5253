/*
 * Backend stand-in: the endpoints of the messages tab: weekly reports, member page (and its pages
 * /member/NAME.html, stubs/data/backend/member), question detail
 * and follow-ups (the question list is DoctorApi's Myques), and the chat server the chat SDK
 * stand-in talks to.
 *
 * Questions are the rows DoctorApi's Askques stores in "questions" (qid, uid, detail, createtime,
 * status "0" waiting / "1" replied / "3" closed, picutres); the conversation under a question is
 * "question_replies": qid, type ("doctor" or "user"), detail, createtime, picutres, photo, rid (the
 * reply's id) and ruid (who wrote it). A follow-up answers a doctor reply, named by its rid and ruid.
 *
 * Weekly reports ("week_reports": userid, week, introduction, createtime) are made when the user
 * asks for them: one for each finished week (Monday to Sunday) in which the app uploaded readings
 * (DeviceApi's readings_* and OldDeviceApi's water), telling per kind how many and their averages
 * (blood pressure, glucose, weight, temperature) or totals (steps, water cups).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Routes each request by host and path: everything on the chat host goes to chat and Parse's
 * hxuser class goes to hxuser, while the report, member-bar and question routes check the sign
 * before they read or write the shared Store; an unmatched request gives null.
 */
final class MessageApi extends Api {

    static final String USER_API = "api.health-app.example";
    static final String CHAT = "im.chat.example";
    static final String PARSE = "parse.chat.example";

    private List<Map<String, Object>> memberPage;

    MessageApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (CHAT.equals(req.host)) {
            return chat(req);
        }
        if (req.is(PARSE, "/parse/classes/hxuser")) {
            return hxuser(req);
        }
        if (req.is(USER_API, "/index.php/server/api/report/detail/")) {
            Map<String, Object> report = store.first("week_reports", "id", req.path.substring(req.path.lastIndexOf('/') + 1));
            return report == null ? Response.status(404, "no such report")
                    : Response.bytes("text/html; charset=utf-8", ("<html><body>" + report.get("introduction")
                    + "</body></html>").getBytes("UTF-8"));
        }
        if (req.is(USER_API, "/member/")) {
            InputStream page = MessageApi.class.getResourceAsStream("/backend" + req.path);
            return page == null ? Response.status(404, "no such page") : Response.bytes("text/html; charset=utf-8",
                    new Scanner(page, "UTF-8").useDelimiter("\\A").next().getBytes("UTF-8"));
        }
        if (req.is(USER_API, "/index.php/server/api/report/week") || req.is(USER_API, "/index.php/server/api/member/bottom_bar")) {
            String uid = req.param("xywy_userid");
            if (!signed(uid, req.param("sign"))) {
                return reply(403, "签名错误");
            }
            return req.path.endsWith("week") ? weekReports(uid) : memberPage();
        }
        if (req.is(DoctorApi.WWS, "/default.php") && "club".equals(req.param("act")) && req.param("fun") != null) {
            String uid = req.param("uid");
            if (!signed(uid, req.param("sign"))) {
                return reply(403, "签名错误");
            }
            Map<String, Object> question = store.first("questions", "qid", req.param("qid"));
            boolean known = question != null && uid.equals(question.get("uid"));
            switch (req.param("fun")) {
                case "QuesDetail":
                    return known ? detail(question) : reply(404, "问题不存在");
                case "MarkDoctor":
                    if (known) {
                        question.put("marked", "1");
                    }
                    return known ? reply(200, "已标记") : reply(404, "问题不存在");
                case "Trace":
                case "TraceImage":
                    return known ? trace(req, question) : reply(404, "问题不存在");
                default:
                    return null;
            }
        }
        return null;
    }

    /** The user's reports, newest first; each opens its page on the server. */
    private Response weekReports(String uid) throws Exception {
        makeReports(uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("week_reports", "userid", uid)) {
            rows.add(Store.row("introduction", r.get("introduction"), "createtime", r.get("createtime"),
                    "url", "http://" + USER_API + "/index.php/server/api/report/detail/" + r.get("id")));
        }
        rows.sort((a, b) -> String.valueOf(b.get("createtime")).compareTo(String.valueOf(a.get("createtime"))));
        return Response.json(Store.row("code", 200, "data", rows));
    }

    /** Monday 00:00 of the week of the time (ms). */
    private static Calendar monday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return day;
    }

    /** Adds a reading (a count of 1, then its values) to its kind in its week, if that week is over. */
    private static void count(Map<Long, Map<String, double[]>> weeks, long time, String kind, double... values) {
        long week = monday(time).getTimeInMillis();
        if (week >= monday(System.currentTimeMillis()).getTimeInMillis()) {
            return;
        }
        double[] sums = weeks.computeIfAbsent(week, w -> new TreeMap<>()).computeIfAbsent(kind, k -> new double[values.length]);
        for (int i = 0; i < values.length; i++) {
            sums[i] += values[i];
        }
    }

    /** Makes or brings up to date the report of each finished week with readings of the user. */
    private void makeReports(String uid) throws Exception {
        Map<Long, Map<String, double[]>> weeks = new TreeMap<>();
        for (String[] kind : READINGS) {
            for (Map<String, Object> row : store.where("readings_" + kind[0], "user", uid)) {
                double[] values = new double[kind.length - 2];
                values[0] = 1;
                for (int i = 3; i < kind.length; i++) {
                    values[i - 2] = ((JsonObject) row.get("json")).get(kind[i]).getAsDouble();
                }
                count(weeks, time(row), kind[1], values);
            }
        }
        for (Map<String, Object> row : store.where("readings_StepData", "user", uid)) {
            count(weeks, time(row), "步数", 1, ((JsonObject) row.get("json")).get("step_number").getAsDouble());
        }
        for (Map<String, Object> row : store.where("water", "user", uid)) {
            long day = new SimpleDateFormat("yy-MM-dd").parse((String) row.get("datetime")).getTime();
            count(weeks, day, "喝水", 1, ((Number) row.get("cup_number")).doubleValue());
        }
        DecimalFormat number = new DecimalFormat("0.#");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        for (Map.Entry<Long, Map<String, double[]>> week : weeks.entrySet()) {
            Calendar sunday = monday(week.getKey());
            sunday.add(Calendar.DAY_OF_MONTH, 6);
            StringBuilder text = new StringBuilder(date.format(new Date(week.getKey())) + "至" + date.format(sunday.getTime()));
            for (String[] kind : READINGS) {
                double[] sums = week.getValue().get(kind[1]);
                if (sums != null) {
                    text.append("；").append(kind[1]).append(number.format(sums[0])).append("次，平均");
                    for (int i = 1; i < sums.length; i++) {
                        text.append(i > 1 ? "/" : "").append(number.format(sums[i] / sums[0]));
                    }
                    text.append(kind[2]);
                }
            }
            for (String[] kind : new String[][]{{"步数", "步"}, {"喝水", "杯"}}) {
                double[] sums = week.getValue().get(kind[0]);
                if (sums != null) {
                    text.append("；").append(kind[0]).append(number.format(sums[0])).append("天，共")
                            .append(number.format(sums[1])).append(kind[1]);
                }
            }
            Map<String, Object> report = store.first("week_reports", "userid", uid, "week", week.getKey());
            if (report == null) {
                report = store.insert("week_reports", Store.row("userid", uid, "week", week.getKey()));
            }
            report.put("introduction", text.toString());
            report.put("createtime", date.format(sunday.getTime()));
        }
    }

    /** The member page's content and bottom menus (stubs/data/backend/member_page.json). */
    private Response memberPage() {
        if (memberPage == null) {
            memberPage = Store.loadData("member_page.json");
        }
        return Response.json(Store.row("code", 200, "data", memberPage.get(0)));
    }

    /** The question as the first message, then the replies and follow-ups in order. */
    private Response detail(Map<String, Object> question) {
        List<Map<String, Object>> messages = new ArrayList<>();
        messages.add(Store.row("type", "user", "detail", question.get("detail"), "createtime", question.get("createtime"),
                "picutres", question.get("picutres"), "photo", "", "rid", question.get("qid"), "ruid", question.get("uid")));
        messages.addAll(store.where("question_replies", "qid", question.get("qid")));
        return Response.json(Store.row("code", 200, "status", question.get("status"), "data", messages));
    }

    /** A follow-up (text, or the picture of the "imgfile" part) to a doctor reply of an answered question. */
    private Response trace(Request req, Map<String, Object> question) {
        Map<String, Object> reply = store.first("question_replies", "rid", req.param("rid"));
        if (!"1".equals(question.get("status"))) {
            return reply(400, "医生回复后才能追问");
        }
        if (reply == null || !question.get("qid").equals(reply.get("qid")) || !"doctor".equals(reply.get("type"))
                || !String.valueOf(reply.get("ruid")).equals(req.param("ruid"))) {
            return reply(404, "回复不存在");
        }
        String text = "";
        List<String> pictures = new ArrayList<>();
        if ("Trace".equals(req.param("fun"))) {
            text = req.param("content") == null ? "" : req.param("content").trim();
            if (text.isEmpty()) {
                return reply(400, "追问内容不能为空");
            }
        } else {
            byte[] data = req.files.get("imgfile");
            if (data == null || data.length == 0) {
                return reply(400, "没有图片");
            }
            Map<String, Object> img = store.insert("question_images", Store.row("data", data));
            pictures.add("http://" + DoctorApi.WWS + "/upload/" + img.get("id") + ".jpg");
        }
        store.insert("question_replies", Store.row("qid", question.get("qid"), "type", "user", "detail", text,
                "createtime", DoctorApi.now(), "picutres", pictures, "photo", "",
                "rid", String.valueOf(store.newId()), "ruid", question.get("uid")));
        return reply(200, "追问成功");
    }

    /**
     * The chat users' profiles as Parse's REST API keeps them (class hxuser: username, nickname,
     * avatar): a query by username (sent as a POST with _method GET), or a new object.
     */
    @SuppressWarnings("unchecked")
    private Response hxuser(Request req) {
        Map<String, Object> body = new Gson().fromJson(req.bodyText(), Map.class);
        if (!"GET".equals(body.get("_method"))) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String now = iso.format(new Date());
            // A new object keeps only the username of the body, unlike Parse, which stores every
            // field sent, so a nickname or avatar given at creation is not kept here.
            Map<String, Object> row = store.insert("hxuser", Store.row("objectId", "o" + store.newId(),
                    "username", body.get("username"), "createdAt", now, "updatedAt", now));
            return Response.json(Store.row("objectId", row.get("objectId"), "createdAt", now));
        }
        Object where = body.get("where");
        if (where instanceof String) {
            where = new Gson().fromJson((String) where, Map.class);
        }
        List<Map<String, Object>> results = new ArrayList<>();
        // Only the username in the where constraint is matched, unlike Parse, which applies every
        // constraint of the query.
        for (Map<String, Object> row : store.where("hxuser", "username", ((Map<String, Object>) where).get("username"))) {
            Map<String, Object> out = new java.util.LinkedHashMap<>(row);
            out.remove("id");
            results.add(out);
        }
        return Response.json(Store.row("results", results));
    }

    /**
     * The chat server: login gives a session token (a newer login of the account makes the older
     * token a conflict), messages are stored by sender and receiver and stay unread for the
     * receiver until read; chat files need their share-secret.
     */
    private Response chat(Request req) {
        if (req.path.startsWith("/chatfiles/")) {
            Map<String, Object> file = store.first("chat_files", "id", req.path.substring("/chatfiles/".length()));
            if (file == null) {
                return Response.status(404, "no such file");
            }
            if (!String.valueOf(file.get("secret")).equals(req.header("share-secret"))) {
                return Response.status(401, "wrong share-secret");
            }
            return Response.bytes("image/jpeg", (byte[]) file.get("data"));
        }
        if (req.path.equals("/login")) {
            String user = req.param("username");
            if (user == null || user.isEmpty()) {
                return Response.status(400, "no username");
            }
            String token = "t" + store.newId();
            store.insert("chat_tokens", Store.row("token", token, "username", user));
            store.table("chat_sessions").removeAll(store.where("chat_sessions", "username", user));
            store.insert("chat_sessions", Store.row("username", user, "token", token));
            return Response.json(Store.row("token", token));
        }
        Map<String, Object> session = store.first("chat_tokens", "token", req.param("token"));
        if (session == null) {
            return Response.status(401, "not logged in");
        }
        String user = (String) session.get("username");
        switch (req.path) {
            case "/sync":
                if (store.first("chat_sessions", "token", req.param("token")) == null) {
                    return Response.json(Store.row("conflict", true));
                }
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> m : store.table("chat_messages")) {
                    if (user.equals(m.get("from")) || user.equals(m.get("to"))) {
                        mine.add(m);
                    }
                }
                return Response.json(Store.row("messages", mine));
            case "/messages":
                String to = req.param("to");
                String text = req.param("text");
                if (to == null || to.isEmpty() || text == null || text.isEmpty()) {
                    return Response.status(400, "no receiver or text");
                }
                Map<String, Object> m = store.insert("chat_messages", Store.row("from", user, "to", to, "text", text,
                        "time", System.currentTimeMillis(), "read", false));
                m.put("msg_id", m.get("id"));
                return Response.json(Store.row("msg_id", m.get("id")));
            case "/read":
                for (Map<String, Object> msg : store.where("chat_messages", "to", user)) {
                    if (msg.get("from").equals(req.param("peer")) || msg.get("msg_id").equals(req.param("msg_id"))) {
                        msg.put("read", true);
                    }
                }
                return Response.json(Store.row("ok", true));
            default:
                return Response.status(404, "no such call");
        }
    }
}
