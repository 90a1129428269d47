/*
 * Serves the community endpoints from shared Store tables: posts, comments (top-level rows carry
 * comment_id 0, replies carry their parent's id), praises, favorites, user_follows and uploads.
 * The constructor registers each handler on the Router; handlers read request parameters, filter
 * and sort rows newest first, and page them through Api.page. view, commentView and user build the
 * response objects, recounting praises, comments, fans and similar totals by scanning the tables
 * on every call. Deleting a post only sets its deleted flag, while a deleted comment row is
 * removed outright. In user(), follow is 0 for oneself, 1 when the viewer does not follow, 2 when
 * only the viewer follows, and 3 when both follow each other.
 */
package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): community posts, comments and replies, likes,
// favourites, following, uploads and user profiles.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Community {
    private final Store s;
    private final Accounts accounts;

    Community(Router r, Store s, Accounts accounts) {
        this.s = s;
        this.accounts = accounts;
        r.open("/api/post/list", q -> {
            int sort = q.i("sort_type", 1);
            String topic = q.s("topic_id", "topic_name");
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0
                    && (topic.isEmpty() || String.valueOf(p.get("topics")).contains(topic))
                    && Api.matches(p, q.keyword(), "title", "content"));
            if (sort == 5) posts = Api.filter(posts, p -> p.getIntValue("is_hot") == 1 || hotness(p) > 0);
            if (sort == 4) posts = Api.filter(posts, p -> p.getIntValue("is_recommend") == 1);
            Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed();
            posts.sort(sort == 5 ? Comparator.comparingInt(this::hotness).reversed().thenComparing(newest) : newest);
            return Api.ok(Api.page(q, views(posts, q), 10));
        });
        r.user("/api/timeline", q -> {
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && (follows(q.uid(), p.getIntValue("user_id")) || p.getIntValue("user_id") == q.uid()));
            posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
            return Api.ok(Api.page(q, views(posts, q), 20));
        });
        r.open("/api/post/userlist", q -> {
            int uid = q.i("user_id", q.uid());
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && p.getIntValue("user_id") == uid);
            posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
            return Api.ok(Api.page(q, views(posts, q), 10));
        });
        r.user("/api/user/fav/post", q -> Api.ok(Api.page(q, views(marked("favorites", q.i("user_id", q.uid())), q), 10)));
        r.user("/api/user/praise/post", q -> Api.ok(Api.page(q, views(marked("praises", q.i("user_id", q.uid())), q), 10)));
        r.open("/api/post/item", q -> {
            JSONObject p = s.byId("posts", q.s("id", "post_id"));
            if (p == null || p.getIntValue("deleted") == 1) return Api.fail("内容不存在或已删除");
            p.put("pv", p.getIntValue("pv") + 1);
            return Api.ok(view(p, q, 0));
        });
        r.user("/api/post/create", q -> {
            String content = q.s("content");
            if (content.isEmpty() && q.s("resources").length() < 3) return Api.fail("请输入内容");
            JSONObject p = o("user_id", q.uid(), "title", q.s("title"), "content", content, "description", plain(content),
                    "post_type", q.i("post_type", 1), "resource_type", q.i("resource_type", 0), "resources", keys(q.s("resources")),
                    "topics", names(q.s("topic_names")), "coinbank_id", q.s("coinbank_id"), "created_at", s.now(), "pv", 0);
            s.insert("posts", p);
            Social.created(s, p, q);
            return Api.ok("发布成功", o("id", p.getString("id")));
        });
        r.user("/api/post/delete", q -> {
            JSONObject p = s.byId("posts", q.s("post_id", "id"));
            if (p != null && p.getIntValue("user_id") == q.uid()) {
                p.put("deleted", 1);
                return Api.ok("删除成功", o("key", p.getString("id")));
            }
            JSONObject c = s.byId("comments", q.s("comment_id", "reply_id", "post_id"));
            if (c != null && c.getIntValue("uid") == q.uid()) {
                s.remove("comments", c.get("id"));
                return Api.ok("删除成功", o("key", c.getString("id")));
            }
            return Api.fail("只能删除自己的内容");
        });
        r.open("/api/comment/list", q -> {
            int post = q.i("post_id", q.i("id", 0));
            List<JSONObject> list = s.where("comments", c -> c.getIntValue("post_id") == post && c.getIntValue("comment_id") == 0);
            list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("created_at")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : list) rows.add(commentView(c, q, 2));
            JSONObject page = Api.page(q, rows, 10);
            page.put("total", list.size());
            return Api.ok(page);
        });
        r.user("/api/comment/create", q -> {
            JSONObject p = s.byId("posts", q.s("post_id"));
            if (p == null || p.getIntValue("deleted") == 1) return Api.fail("内容不存在或已删除");
            if (q.s("content").isEmpty() && q.s("resources").length() < 3) return Api.fail("请输入评论内容");
            JSONObject c = s.insert("comments", o("post_id", p.getIntValue("id"), "uid", q.uid(), "content", q.s("content"),
                    "resources", keys(q.s("resources")), "comment_id", 0, "created_at", s.now()));
            return Api.ok("评论成功", o("comment", commentView(c, q, 0)));
        });
        r.open("/api/reply/list", q -> {
            int cid = q.i("comment_id", 0);
            List<JSONObject> list = s.where("comments", c -> c.getIntValue("comment_id") == cid);
            list.sort(Comparator.comparingLong(c -> c.getLongValue("created_at")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : list) rows.add(commentView(c, q, 0));
            JSONObject page = Api.page(q, rows, 10);
            page.put("total", list.size());
            return Api.ok(page);
        });
        r.user("/api/reply/create", q -> {
            JSONObject parent = s.byId("comments", q.s("comment_id"));
            if (parent == null) return Api.fail("评论不存在");
            JSONObject to = q.has("reply_id") ? s.byId("comments", q.s("reply_id")) : parent;
            JSONObject c = s.insert("comments", o("post_id", parent.getIntValue("post_id"), "uid", q.uid(), "content", q.s("content"),
                    "resources", keys(q.s("resources")), "comment_id", parent.getIntValue("id"), "reply_id", to == null ? 0 : to.getIntValue("id"),
                    "to_uid", to == null ? 0 : to.getIntValue("uid"), "created_at", s.now()));
            return Api.ok("回复成功", o("reply", commentView(c, q, 0)));
        });
        r.user("/api/praise", q -> toggle("praises", q, "post_id"));
        r.user("/api/favorite", q -> toggle("favorites", q, "post_id"));
        r.user("/api/follow", q -> {
            int target = q.i("user_id", 0);
            if (s.byId("users", target) == null) return Api.fail("用户不存在");
            if (target == q.uid()) return Api.fail("不能关注自己");
            if (Social.blocked(s, q.uid(), target)) return Api.fail("你们之间存在拉黑关系，无法关注");
            if (!follows(q.uid(), target)) s.insert("user_follows", o("uid", q.uid(), "target_uid", target, "addtime", s.now()));
            return Api.ok("关注成功", null);
        });
        r.user("/api/unfollow", q -> {
            int target = q.i("user_id", 0);
            s.table("user_follows").removeIf(f -> f.getIntValue("uid") == q.uid() && f.getIntValue("target_uid") == target);
            JSONObject u = s.byId("users", target);
            return Api.ok("已取消关注", o("userinfo", u == null ? null : user(u, q.uid())));
        });
        Router.Handler profile = q -> {
            JSONObject u = q.has("user_name") && !q.has("user_id") ? s.find("users", "member_nickname", q.s("user_name"))
                    : s.byId("users", q.i("user_id", q.uid()));
            return u == null ? Api.fail("用户不存在") : Api.ok(o("userinfo", user(u, q.uid())));
        };
        r.open("/api/user/opcenter", profile);
        r.open("/api/user", profile);
        Router.Handler upload = q -> {
            if (q.files.isEmpty()) return Api.fail("请选择图片");
            JSONObject up = s.insert("uploads", o("uid", q.uid(), "size", q.files.values().iterator().next().length, "addtime", s.now()));
            String key = "up" + up.getString("id");
            up.put("key", key);
            up.put("src", Router.img("uploads/" + key + ".png"));
            return Api.ok(o("key", key, "resource", o("type", 1, "src", up.getString("src"), "ext", "png", "content", "")));
        };
        r.user("/api/upload/image", upload);
        r.user("/api/upload/comment/image", upload);
    }

    /** The home page's community blocks (HomeNewDataBean.CommunityItem). */
    JSONArray homeItems(String kind) {
        List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0
                && ("new".equals(kind) || ("hot".equals(kind) ? p.getIntValue("is_hot") == 1 : p.getIntValue("is_essence") == 1)));
        posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject p : posts.subList(0, Math.min(3, posts.size()))) {
            JSONObject u = s.byId("users", p.get("user_id"));
            a.add(o("id", p.getString("id"), "user_head", u == null ? "" : u.getString("member_head_image"),
                    "user_name", u == null ? "" : u.getString("member_nickname"), "description", p.getString("description")));
        }
        return a;
    }

    private int hotness(JSONObject p) {
        int id = p.getIntValue("id");
        return s.count("praises", x -> x.getIntValue("post_id") == id) + s.count("comments", x -> x.getIntValue("post_id") == id);
    }

    boolean follows(int uid, int target) {
        return uid != 0 && s.count("user_follows", f -> f.getIntValue("uid") == uid && f.getIntValue("target_uid") == target) > 0;
    }

    private boolean has(String table, int uid, int postId) {
        return uid != 0 && s.count(table, x -> x.getIntValue("uid") == uid && x.getIntValue("post_id") == postId) > 0;
    }

    private List<JSONObject> marked(String table, int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : Api.newestFirst(s.where(table, x -> x.getIntValue("uid") == uid))) {
            JSONObject p = s.byId("posts", m.get("post_id"));
            if (p != null && p.getIntValue("deleted") == 0) out.add(p);
        }
        return out;
    }

    private Object toggle(String table, Req q, String key) {
        int post = q.i(key, 0);
        if (s.byId("posts", post) == null) return Api.fail("内容不存在或已删除");
        boolean on = q.i("type", 1) == 1;
        boolean had = has(table, q.uid(), post);
        if (on && !had) s.insert(table, o("uid", q.uid(), "post_id", post, "addtime", s.now()));
        if (!on && had) s.table(table).removeIf(x -> x.getIntValue("uid") == q.uid() && x.getIntValue("post_id") == post);
        return Api.ok(on ? "操作成功" : "已取消", null);
    }

    private List<JSONObject> views(List<JSONObject> posts, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : posts) out.add(view(p, q, q.i("comment_num", 0)));
        return out;
    }

    /** CommunityListBean. */
    JSONObject view(JSONObject p, Req q, int comments) {
        int id = p.getIntValue("id");
        JSONObject v = new JSONObject(true);
        v.put("id", p.getString("id"));
        v.put("title", p.getString("title"));
        v.put("content", p.getString("content"));
        v.put("description", p.containsKey("description") ? p.getString("description") : plain(p.getString("content")));
        v.put("created_at", Pages.date(p.getLongValue("created_at")));
        v.put("created_at_str", Pages.date(p.getLongValue("created_at")));
        v.put("pv", p.getIntValue("pv"));
        v.put("pv_str", String.valueOf(p.getIntValue("pv")));
        v.put("post_type", p.getIntValue("post_type"));
        v.put("resource_type", p.getIntValue("resource_type"));
        v.put("is_public", 1);
        v.put("state", 1);
        v.put("is_recommend", p.getIntValue("is_recommend"));
        v.put("is_hot", p.getIntValue("is_hot"));
        v.put("is_essence", p.getIntValue("is_essence"));
        v.put("is_comment", 1);
        v.put("praise_num", s.count("praises", x -> x.getIntValue("post_id") == id));
        v.put("praise", has("praises", q.uid(), id) ? 1 : 0);
        v.put("favorite_num", s.count("favorites", x -> x.getIntValue("post_id") == id));
        v.put("favorite", has("favorites", q.uid(), id) ? 1 : 0);
        v.put("comment_num", s.count("comments", x -> x.getIntValue("post_id") == id));
        v.put("share_num", p.getIntValue("share_num"));
        v.put("resources", resources(p.getJSONArray("resources")));
        Social.extend(s, p, v, q.uid());
        JSONArray topics = new JSONArray();
        for (Object t : p.getJSONArray("topics") == null ? new JSONArray() : p.getJSONArray("topics")) topics.add(o("name", t, "title", t));
        v.put("topic_list", topics);
        JSONObject u = s.byId("users", p.get("user_id"));
        v.put("user", u == null ? null : user(u, q.uid()));
        if (comments > 0) {
            List<JSONObject> list = s.where("comments", c -> c.getIntValue("post_id") == id && c.getIntValue("comment_id") == 0);
            list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("created_at")).reversed());
            JSONArray cl = new JSONArray();
            for (JSONObject c : list.subList(0, Math.min(comments, list.size()))) cl.add(commentView(c, q, 0));
            v.put("comment_list", cl);
        }
        return v;
    }

    /** CommunityCommentListBean. */
    JSONObject commentView(JSONObject c, Req q, int replies) {
        int id = c.getIntValue("id");
        JSONObject post = s.byId("posts", c.get("post_id"));
        JSONObject u = s.byId("users", c.get("uid"));
        JSONObject to = c.getIntValue("to_uid") == 0 ? null : s.byId("users", c.get("to_uid"));
        JSONObject v = o("id", c.getString("id"), "content", c.getString("content"), "created_at", Pages.date(c.getLongValue("created_at")),
                "created_at_str", Pages.date(c.getLongValue("created_at")), "post_id", c.getIntValue("post_id"), "reply_id", c.getIntValue("reply_id"),
                "is_author", post != null && post.getIntValue("user_id") == c.getIntValue("uid") ? 1 : 0,
                "is_to_author", post != null && to != null && post.getIntValue("user_id") == to.getIntValue("id") ? 1 : 0,
                "resource_type", c.getJSONArray("resources") == null || c.getJSONArray("resources").isEmpty() ? 0 : 1,
                "resources", resources(c.getJSONArray("resources")),
                "reply_num", s.count("comments", x -> x.getIntValue("comment_id") == id),
                "praise_num", s.count("comment_praises", x -> x.getIntValue("comment_id") == id),
                "praise", q.uid() != 0 && s.count("comment_praises", x -> x.getIntValue("comment_id") == id && x.getIntValue("uid") == q.uid()) > 0 ? 1 : 0,
                "user", u == null ? null : user(u, q.uid()), "to_user", to == null ? null : user(to, q.uid()));
        if (replies > 0) {
            List<JSONObject> list = s.where("comments", x -> x.getIntValue("comment_id") == id);
            JSONArray rl = new JSONArray();
            for (JSONObject x : list.subList(0, Math.min(replies, list.size()))) rl.add(commentView(x, q, 0));
            v.put("reply_list", rl);
        }
        return v;
    }

    /** CommonUserBean. */
    JSONObject user(JSONObject u, int viewer) {
        int id = u.getIntValue("id");
        return o("id", u.getString("id"), "name", u.getString("member_nickname"), "head_image", u.getString("member_head_image"),
                "sex", u.getIntValue("sex"), "area", u.getString("area"), "sign_name", u.getString("sign_name"), "birthday", u.getString("birthday"),
                "province", u.getString("province"), "city", u.getString("city"), "is_me", id == viewer ? 1 : 0,
                "follow", id == viewer ? 0 : !follows(viewer, id) ? 1 : follows(id, viewer) ? 3 : 2,
                "is_blacklist", s.count("blacklists", b -> b.getIntValue("uid") == viewer && b.getIntValue("target_uid") == id) > 0 ? 1 : 0,
                "vip", o("member_id", u.getString("id"), "member_vip", 0), "hot_num", s.count("posts", p -> p.getIntValue("user_id") == id && p.getIntValue("is_hot") == 1),
                "comment_total_num", s.count("comments", c -> {
                    JSONObject p = s.byId("posts", c.get("post_id"));
                    return p != null && p.getIntValue("user_id") == id;
                }), "is_auth", u.getIntValue("member_idauth_status") == 1 ? 1 : 0,
                "fans_num", s.count("user_follows", f -> f.getIntValue("target_uid") == id),
                "follow_num", s.count("user_follows", f -> f.getIntValue("uid") == id),
                "post_num", s.count("posts", p -> p.getIntValue("user_id") == id && p.getIntValue("deleted") == 0),
                "praise_num", s.count("praises", x -> {
                    JSONObject p = s.byId("posts", x.get("post_id"));
                    return p != null && p.getIntValue("user_id") == id;
                }),
                "essence_num", s.count("posts", p -> p.getIntValue("user_id") == id && p.getIntValue("is_essence") == 1),
                "level_is_show", u.getIntValue("member_level_show"), "level", accounts.level(u.getIntValue("member_growth_value")));
    }

    private JSONArray resources(JSONArray keys) {
        JSONArray a = new JSONArray();
        if (keys == null) return a;
        for (Object k : keys) {
            JSONObject up = s.find("uploads", "key", k);
            String src = up != null ? up.getString("src") : Router.img(String.valueOf(k));
            a.add(up != null && up.getIntValue("type") == 2 ? o("type", 2, "src", src, "ext", "mp4", "content", "", "config", up.get("config"))
                    : o("type", 1, "src", src, "ext", "png", "content", ""));
        }
        return a;
    }

    /** The upload keys (or image names) in a JSON array parameter. */
    private static JSONArray keys(String json) {
        JSONArray out = new JSONArray();
        if (json == null || !json.trim().startsWith("[")) return out;
        for (Object x : JSON.parseArray(json)) {
            if (x instanceof JSONObject) {
                JSONObject r = (JSONObject) x;
                out.add(r.containsKey("key") ? r.getString("key") : r.getString("src"));
            } else out.add(String.valueOf(x));
        }
        return out;
    }

    private static JSONArray names(String json) {
        JSONArray out = new JSONArray();
        if (json == null || !json.trim().startsWith("[")) return out;
        for (Object x : JSON.parseArray(json)) out.add(x instanceof JSONObject ? ((JSONObject) x).getString("name") : String.valueOf(x));
        return out;
    }

    static String plain(String html) {
        if (html == null) return "";
        String t = html.replaceAll("<[^>]*>", "").trim();
        return t.length() > 80 ? t.substring(0, 80) : t;
    }
}
