/*
 * Backend stand-in: the endpoints of screens of other app versions: health square articles, live.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves article lists, article pages and a live listing from JSON files loaded on the first
 * request, and returns null for any other request. Article pages are built as minimal HTML from
 * the stored title and body. The live reply needs a valid user sign, and it adds the current time
 * in seconds and an md5 sign over the site, the user id, that time and a fixed key.
 */
final class OtherApi extends Api {

    static final String FIND = "api.find.example";
    private static final int PAGE_SIZE = 10;
    /** The key the stream server signs play addresses with. */
    private static final String STREAM_KEY = "STREAM_KEY_PLACEHOLDER";

    private List<Map<String, Object>> articles;
    private List<Map<String, Object>> lives;

    OtherApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (articles == null) {
            articles = Store.loadData("jkgc_articles.json");
            lives = Store.loadData("lives.json");
        }
        if (req.is(FIND, "/jkgc/articles")) {
            return articles(req.param("target"), req.param("page"));
        }
        if (req.is(FIND, "/jkgc/article/")) {
            return article(req.path.substring("/jkgc/article/".length()));
        }
        String s = req.query.get("s");
        if (req.is("api.example", "/api.php") && s != null && s.startsWith("/Lecloud/payList/")) {
            return live(s);
        }
        return null;
    }

    /** A page of a category's articles, newest first, with its featured article. */
    private Response articles(String target, String pageText) {
        Map<String, Object> big = null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            if (!a.get("target").equals(target)) {
                continue;
            }
            if (Boolean.TRUE.equals(a.get("featured"))) {
                big = a;
            } else {
                rows.add(0, a);
            }
        }
        if (big == null && rows.isEmpty()) {
            return reply(404, "没有该分类");
        }
        int page = pageText == null || !pageText.matches("\\d+") ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : page(rows, page, PAGE_SIZE)) {
            list.add(item(a));
        }
        return Response.json(Store.row("code", 200, "page", page, "big", big == null ? null : item(big), "list", list));
    }

    private static Map<String, Object> item(Map<String, Object> a) {
        return Store.row("title", a.get("title"), "body", a.get("body"), "url", "http://" + FIND + "/jkgc/article/" + a.get("id"));
    }

    private Response article(String id) {
        for (Map<String, Object> a : articles) {
            if (a.get("id").equals(id)) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + a.get("title") + "</title></head><body><h2>"
                        + a.get("title") + "</h2><p>" + a.get("body") + "</p></body></html>";
                return Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return Response.status(404, "no such article");
    }

    /**
     * The live on air now, with a signed play address; when none is on air the latest one, under
     * the message the app reads as "no live".
     */
    private Response live(String s) throws Exception {
        String[] parts = s.replaceAll("^/+", "").split("/", -1);
        Map<String, String> args = pathArgs(parts);
        String uid = args.get("xywy_userid");
        if (!signed(uid, args.get("sign"))) {
            return Response.json(Store.row("code", 403, "msg", "签名错误", "data", ""));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        Map<String, Object> onAir = null;
        Map<String, Object> latest = null;
        for (Map<String, Object> l : lives) {
            Date begin = format.parse((String) l.get("begin"));
            if (!begin.after(now) && now.before(format.parse((String) l.get("end")))) {
                onAir = l;
            } else if (!begin.after(now) && (latest == null || begin.after(format.parse((String) latest.get("begin"))))) {
                latest = l;
            }
        }
        Map<String, Object> l = onAir != null ? onAir : latest;
        List<Map<String, Object>> data = new ArrayList<>();
        if (l != null) {
            Map<String, Object> row = new HashMap<>(l);
            String time = String.valueOf(now.getTime() / 1000);
            row.put("time", time);
            row.put("sign", md5(l.get("site") + "/" + l.get("xywy_userid") + time + STREAM_KEY));
            data.add(row);
        }
        return Response.json(Store.row("code", 200, "msg", onAir != null ? "获取成功" : "无正在直播信息!", "data", data));
    }
}
