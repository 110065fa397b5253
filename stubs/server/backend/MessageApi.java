/*
 * Backend stand-in: the endpoints of the messages tab: weekly reports, member page, question detail
 * and follow-ups (the question list is DoctorApi's Myques), and the chat server the chat SDK
 * stand-in talks to.
 *
 * Questions are the rows DoctorApi's Askques stores in "questions" (qid, uid, detail, createtime,
 * status "0" waiting / "1" replied / "3" closed, picutres); the conversation under a question is
 * "question_replies": qid, type ("doctor" or "user"), detail, createtime, picutres, photo, rid (the
 * reply's id) and ruid (who wrote it). A follow-up answers a doctor reply, named by its rid and ruid.
 */
package backend;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
    private Response weekReports(String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("week_reports", "userid", uid)) {
            rows.add(0, Store.row("introduction", r.get("introduction"), "createtime", r.get("createtime"),
                    "url", "http://" + USER_API + "/index.php/server/api/report/detail/" + r.get("id")));
        }
        return Response.json(Store.row("code", 200, "data", rows));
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
            Map<String, Object> row = store.insert("hxuser", Store.row("objectId", "o" + store.newId(),
                    "username", body.get("username"), "createdAt", now, "updatedAt", now));
            return Response.json(Store.row("objectId", row.get("objectId"), "createdAt", now));
        }
        Object where = body.get("where");
        if (where instanceof String) {
            where = new Gson().fromJson((String) where, Map.class);
        }
        List<Map<String, Object>> results = new ArrayList<>();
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
