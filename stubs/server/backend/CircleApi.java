/*
 * Backend stand-in: the endpoints of the community (api.circle.example, api.example and
 * api.app.example, paths /index.php/forum/... and /index.php/space/...): circles and their topics
 * (data file circle_forums.json), posts, replies, likes, favourites and reply messages, stored per
 * user in tables circle_posts, circle_replies, circle_likes, circle_favorites, circle_messages and
 * circle_images. Every call carries tag and sign = md5(tag + xywy_userid).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CircleApi extends Api {

    private static final String IMAGE_URL = "http://api.circle.example/index.php/forum/upload/";
    private List<Map<String, Object>> forums;

    CircleApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (!req.host.equals("api.circle.example") && !req.host.equals("api.example")
                && !req.host.equals("api.app.example")) {
            return null;
        }
        if (!req.path.startsWith("/index.php/forum/") && !req.path.startsWith("/index.php/space/")) {
            return null;
        }
        if (forums == null) {
            forums = Store.loadData("circle_forums.json");
        }
        String op = req.path.substring("/index.php/".length()).replaceAll("/$", "");
        if (op.startsWith("forum/upload/")) {
            Map<String, Object> image = store.first("circle_images", "id", op.replaceAll(".*/|\\.jpg$", ""));
            return image == null ? Response.status(404, "no image") : Response.bytes("image/jpeg", (byte[]) image.get("bytes"));
        }
        String uid = req.param("xywy_userid");
        if (uid == null || !md5(req.param("tag") + uid).equals(req.param("sign"))) {
            return fail("签名错误");
        }
        if (op.equals("forum/class/info")) {
            return ok(Store.row("forum_num", forums.size(), "forum_list", forums));
        }
        if (op.equals("forum/postv2/list")) {
            return postList(req, uid);
        }
        if (op.equals("forum/post/add")) {
            return addPost(req, uid);
        }
        if (op.equals("forum/message/read")) {
            Map<String, Object> message = store.first("circle_messages", "id", req.param("id"));
            if (message == null || !uid.equals(message.get("uid"))) {
                return fail("消息不存在");
            }
            message.put("status", "0");
            return ok(1);
        }
        if (op.equals("forum/message/list")) {
            List<Map<String, Object>> messages = new ArrayList<>(store.where("circle_messages", "uid", uid));
            Collections.reverse(messages);
            return ok(messages);
        }
        if (op.equals("space/collection/list")) {
            List<Map<String, Object>> favorites = new ArrayList<>();
            for (Map<String, Object> favorite : store.where("circle_favorites", "uid", uid)) {
                Map<String, Object> post = store.first("circle_posts", "id", favorite.get("post_id"));
                if (post != null) {
                    favorites.add(0, postRow(post, uid));
                }
            }
            return ok(favorites);
        }
        Map<String, Object> post = store.first("circle_posts", "id", req.param("post_id"));
        if (post == null) {
            return fail("帖子不存在");
        }
        String postId = (String) post.get("id");
        if (op.equals("forum/postv2/desc")) {
            return ok(detail(post));
        }
        if (op.equals("forum/postv2/reply_list")) {
            return ok(replies(postId));
        }
        if (op.equals("forum/post/reply")) {
            return reply(req, uid, post);
        }
        if (op.equals("forum/post/opt")) {
            if (mark("circle_likes", postId, uid) == null) {
                return fail("您已点赞哦~");
            }
            return Response.json(Store.row("state", 200, "data", 1, "is_opt", 1));
        }
        if (op.equals("forum/post/is_collection")) {
            return Response.json(Store.row("state", 200, "data", find("circle_favorites", postId, uid) == null ? 0 : 1,
                    "is_opt", find("circle_likes", postId, uid) == null ? 0 : 1));
        }
        if (op.equals("forum/post/share")) {
            post.put("share_num", Integer.parseInt(String.valueOf(post.get("share_num"))) + 1);
            return ok(1);
        }
        if (op.equals("space/collection/add")) {
            return ok(mark("circle_favorites", postId, uid) == null ? 0 : 1);
        }
        if (op.equals("space/collection/del")) {
            Map<String, Object> favorite = find("circle_favorites", postId, uid);
            if (favorite != null) {
                store.table("circle_favorites").remove(favorite);
            }
            return ok(favorite == null ? 0 : 1);
        }
        return null;
    }

    /** One page of posts of a circle (with its topics), a topic, or all ("forum_id" empty); "order" new or hot. */
    private Response postList(Request req, String uid) {
        String forumId = req.param("forum_id") == null ? "" : req.param("forum_id");
        List<String> ids = new ArrayList<>();
        ids.add(forumId);
        for (Map<String, Object> forum : forums) {
            if (forum.get("id").equals(forumId)) {
                for (Object child : (List<?>) forum.get("child")) {
                    ids.add((String) ((Map<?, ?>) child).get("id"));
                }
            }
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : store.table("circle_posts")) {
            if (forumId.isEmpty() || ids.contains(post.get("forum_id"))) {
                posts.add(post);
            }
        }
        final boolean hot = "hot".equals(req.param("order"));
        Collections.sort(posts, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (hot) {
                    int c = Integer.compare(heat(b), heat(a));
                    if (c != 0) {
                        return c;
                    }
                }
                return Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id")));
            }
        });
        int page = Integer.parseInt(req.param("page_num"));
        int size = Integer.parseInt(req.param("page_size"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> post : page(posts, page, size)) {
            data.add(postRow(post, uid));
        }
        return Response.json(Store.row("state", 200, "data", data, "post_num", posts.size() + ""));
    }

    /** A post as a row of a list (SingleCircle). */
    private Map<String, Object> postRow(Map<String, Object> post, String uid) {
        Map<String, Object> author = author(post.get("uid"));
        return Store.row("post_id", post.get("id"), "title", post.get("title"), "post_content", post.get("content"),
                "author_name", author.get("accountstr"), "avatar", author.get("avatar"), "time", post.get("time"),
                "reply_num", count("circle_replies", post.get("id")) + "",
                "opt_num", count("circle_likes", post.get("id")) + "",
                "is_opt", find("circle_likes", (String) post.get("id"), uid) == null ? 0 : 1, "h5", "0", "h5_url", "");
    }

    private Response addPost(Request req, String uid) {
        String title = req.param("title") == null ? "" : req.param("title").trim();
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (!isForum(req.param("forum_id"))) {
            return fail("请选择话题");
        }
        if (title.length() < 4 || title.length() > 25) {
            return fail("帖子标题4-25个字");
        }
        if (content.length() < 10 || content.length() > 700) {
            return fail("帖子内容10-700个字");
        }
        if (req.files.size() > 9) {
            return fail("最多传9张相片");
        }
        List<String> images = new ArrayList<>();
        for (byte[] bytes : req.files.values()) {
            Map<String, Object> image = store.insert("circle_images", Store.row("bytes", bytes));
            images.add(IMAGE_URL + image.get("id") + ".jpg");
        }
        Map<String, Object> post = store.insert("circle_posts", Store.row("forum_id", req.param("forum_id"), "uid", uid,
                "title", title, "content", content, "img", images, "elite", "0", "share_num", 0, "time", now()));
        return ok(post.get("id"));
    }

    private Map<String, Object> detail(Map<String, Object> post) {
        Map<String, Object> author = author(post.get("uid"));
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Map<String, Object> like : store.where("circle_likes", "post_id", post.get("id"))) {
            likers.add(0, Store.row("avatar", author(like.get("uid")).get("avatar")));
        }
        return Store.row("title", post.get("title"), "post_content", post.get("content"), "time", post.get("time"),
                "author_name", author.get("accountstr"), "avatar", author.get("avatar"), "sex", author.get("sex"),
                "elite", post.get("elite"), "opt_data", likers, "opt_num", likers.size() + "",
                "reply_num", count("circle_replies", post.get("id")) + "", "share_num", post.get("share_num") + "",
                "img", post.get("img"));
    }

    /** Floors (replies to the post) in order, each with the replies made inside it. */
    private List<Map<String, Object>> replies(String postId) {
        List<Map<String, Object>> floors = new ArrayList<>();
        for (Map<String, Object> reply : store.where("circle_replies", "post_id", postId)) {
            Map<String, Object> user = author(reply.get("uid"));
            if ("".equals(reply.get("parent_id"))) {
                floors.add(Store.row("reply_id", reply.get("id"), "k", (floors.size() + 1) + "", "uid", reply.get("uid"),
                        "name", user.get("accountstr"), "avatar", user.get("avatar"), "content", reply.get("content"),
                        "time", reply.get("time"), "child", new ArrayList<Map<String, Object>>()));
            } else {
                for (Map<String, Object> floor : floors) {
                    if (floor.get("reply_id").equals(reply.get("parent_id"))) {
                        ((List<Map<String, Object>>) floor.get("child")).add(Store.row("reply_id", reply.get("id"),
                                "from_name", user.get("accountstr"), "from_uid", reply.get("uid"),
                                "to_name", author(reply.get("to_uid")).get("accountstr"), "content", reply.get("content")));
                    }
                }
            }
        }
        return floors;
    }

    /** A reply to the post, or inside a floor ("parent_id", to "to_uid"); the post's author and the one replied to get a message. */
    private Response reply(Request req, String uid, Map<String, Object> post) {
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (content.isEmpty()) {
            return fail("回复的内容不能为空~");
        }
        String parentId = req.param("parent_id") == null ? "" : req.param("parent_id");
        Map<String, Object> parent = parentId.isEmpty() ? null : store.first("circle_replies", "id", parentId);
        if (!parentId.isEmpty() && (parent == null || !post.get("id").equals(parent.get("post_id")))) {
            return fail("回复不存在");
        }
        if (parent != null && !"".equals(parent.get("parent_id"))) {
            parentId = (String) parent.get("parent_id");
        }
        String toUid = req.param("to_uid") == null || req.param("to_uid").isEmpty()
                ? (parent == null ? (String) post.get("uid") : (String) parent.get("uid")) : req.param("to_uid");
        Map<String, Object> reply = store.insert("circle_replies", Store.row("post_id", post.get("id"), "parent_id", parentId,
                "uid", uid, "to_uid", toUid, "content", content, "time", now()));
        Set<Object> recipients = new LinkedHashSet<Object>(Arrays.asList(post.get("uid"), toUid));
        recipients.remove(uid);
        for (Object to : recipients) {
            store.insert("circle_messages", Store.row("uid", to, "reply_id", reply.get("id"), "post_id", post.get("id"),
                    "title", author(uid).get("accountstr") + "回复了您", "content", content, "time", reply.get("time"),
                    "status", "1"));
        }
        return ok(reply.get("id"));
    }

    private boolean isForum(String id) {
        for (Map<String, Object> forum : forums) {
            if (forum.get("id").equals(id)) {
                return true;
            }
            for (Object child : (List<?>) forum.get("child")) {
                if (((Map<?, ?>) child).get("id").equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int heat(Map<String, Object> post) {
        return count("circle_likes", post.get("id")) + count("circle_replies", post.get("id"));
    }

    private int count(String table, Object postId) {
        return store.where(table, "post_id", postId).size();
    }

    private Map<String, Object> find(String table, String postId, String uid) {
        return store.first(table, "post_id", postId, "uid", uid);
    }

    /** Adds the user's like/favourite of the post; null when it was there already. */
    private Map<String, Object> mark(String table, String postId, String uid) {
        return find(table, postId, uid) != null ? null : store.insert(table, Store.row("post_id", postId, "uid", uid));
    }

    private Map<String, Object> author(Object uid) {
        Map<String, Object> user = store.first("users", "id", uid);
        return user != null ? user : Store.row("accountstr", "", "avatar", "", "sex", "0");
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

}
