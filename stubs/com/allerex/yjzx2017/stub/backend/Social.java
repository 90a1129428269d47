package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the community, short-video and notice-centre calls
// that Community does not answer: blacklist, profile edits, comment likes, reports, polls, shares,
// search and topics, groups and video columns, follow and fan lists, private chat, the notice centre
// (interaction notices are worked out from the likes, favourites, comments and follows in the store),
// the assistant messages and feedback threads, and the video upload ticket. Its records come from
// seed-social.json next to seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Social {
    /** Interaction notice kinds, in the order the reply centre groups them. */
    static final String[] KINDS = {"praise", "favorite", "comment", "at", "follow"};
    private final Store s;
    private final Community c;

    Social(Router r, Store s, Community c) {
        this.s = s;
        this.c = c;
        seed();
        // blacklist
        r.user("/api/blacklist/index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : Api.newestFirst(s.where("blacklists", b -> b.getIntValue("uid") == q.uid()))) {
                JSONObject u = s.byId("users", b.get("target_uid"));
                if (u != null) rows.add(o("blacklist_user_id", u.getString("id"), "black_list_user", c.user(u, q.uid())));
            }
            return Api.ok(Api.page(q, rows, 20));
        });
        r.user("/api/blacklist/add", q -> {
            int target = q.i("user_id", 0);
            if (s.byId("users", target) == null) return Api.fail("用户不存在");
            if (target == q.uid()) return Api.fail("不能拉黑自己");
            if (blocked(s, q.uid(), target) && s.count("blacklists", b -> b.getIntValue("uid") == q.uid() && b.getIntValue("target_uid") == target) > 0)
                return Api.fail("已在黑名单中");
            s.insert("blacklists", o("uid", q.uid(), "target_uid", target, "addtime", s.now()));
            // blocking ends the following both ways
            s.table("user_follows").removeIf(f -> f.getIntValue("uid") == q.uid() && f.getIntValue("target_uid") == target
                    || f.getIntValue("uid") == target && f.getIntValue("target_uid") == q.uid());
            return Api.ok("已拉黑", null);
        });
        r.user("/api/blacklist/delete", q -> {
            int target = q.i("user_id", 0);
            boolean had = s.table("blacklists").removeIf(b -> b.getIntValue("uid") == q.uid() && b.getIntValue("target_uid") == target);
            return had ? Api.ok("已移出黑名单", null) : Api.fail("该用户不在黑名单中");
        });
        // profile edits: avatar (multipart), name and intro, birthday, area, sex
        r.user("/api/user/edit", q -> {
            JSONObject u = q.user;
            if (!q.files.isEmpty()) {
                JSONObject up = s.insert("uploads", o("uid", q.uid(), "size", q.files.values().iterator().next().length, "addtime", s.now()));
                up.put("key", "head/up" + up.getString("id"));
                up.put("src", Router.img("head/up" + up.getString("id") + ".png"));
                u.put("member_head_image", up.getString("src"));
                return Api.ok("头像修改成功", o("head_image", up.getString("src")));
            }
            if (q.has("name")) {
                String name = q.s("name");
                if (name.length() < 2 || name.length() > 12) return Api.fail("昵称为2-12个字");
                JSONObject other = s.find("users", "member_nickname", name);
                if (other != null && other != u) return Api.fail("该昵称已被使用");
                u.put("member_nickname", name);
            }
            if (q.p.containsKey("desc")) u.put("sign_name", q.s("desc"));
            if (q.has("birth")) u.put("birthday", q.s("birth"));
            if (q.has("province")) {
                u.put("province", q.s("province"));
                u.put("city", q.s("city"));
                u.put("area", q.s("area"));
            }
            if (q.has("sex")) u.put("sex", q.i("sex", 0));
            return Api.ok("修改成功", o("userinfo", c.user(u, q.uid())));
        });
        r.user("/api/user/name_is_init", q -> Api.ok(o("is_init", q.user.getIntValue("name_init"))));
        r.user("/api/user/edit_name", q -> {
            String name = q.s("init_name");
            if (name.length() < 2 || name.length() > 12) return Api.fail("昵称为2-12个字");
            JSONObject other = s.find("users", "member_nickname", name);
            if (other != null && other != q.user) return Api.fail("该昵称已被使用");
            q.user.put("member_nickname", name);
            q.user.put("name_init", 1);
            return Api.ok("设置成功", null);
        });
        // comments: one comment, likes on comments and replies, reports
        r.open("/api/comment/item", q -> {
            JSONObject cm = s.byId("comments", q.s("comment_id"));
            return cm == null ? Api.fail("评论不存在或已删除") : Api.ok(c.commentView(cm, q, 0));
        });
        Router.Handler praiseComment = q -> {
            String id = q.s("comment_id", "reply_id");
            if (s.byId("comments", id) == null) return Api.fail("评论不存在或已删除");
            boolean on = q.i("type", 1) == 1;
            s.table("comment_praises").removeIf(x -> x.getIntValue("uid") == q.uid() && id.equals(x.getString("comment_id")));
            if (on) s.insert("comment_praises", o("uid", q.uid(), "comment_id", Integer.parseInt(id), "addtime", s.now()));
            return Api.ok(on ? "点赞成功" : "已取消", null);
        };
        r.user("/api/praise/comment", praiseComment);
        r.user("/api/praise/reply", praiseComment);
        r.user("/api/complaints/post", q -> {
            if (s.byId("posts", q.s("post_id")) == null) return Api.fail("内容不存在或已删除");
            if (s.count("complaints", x -> x.getIntValue("uid") == q.uid() && x.getString("post_id").equals(q.s("post_id"))) > 0)
                return Api.fail("你已经举报过了");
            s.insert("complaints", o("uid", q.uid(), "post_id", q.s("post_id"), "type", q.s("type"), "addtime", s.now()));
            return Api.ok("举报成功，我们会尽快处理", null);
        });
        // polls
        r.user("/api/vote", q -> {
            JSONObject v = s.byId("votes", q.s("vote_id"));
            if (v == null) return Api.fail("投票不存在");
            if (ended(v)) return Api.fail("投票已结束");
            if (voted(v.getIntValue("id"), q.uid())) return Api.fail("你已经投过票了");
            String[] ids = q.s("vote_item_ids").split(",");
            List<JSONObject> items = new ArrayList<>();
            for (String id : ids) {
                JSONObject it = s.byId("vote_items", id.trim());
                if (it == null || it.getIntValue("vote_id") != v.getIntValue("id")) return Api.fail("投票选项不存在");
                if (!items.contains(it)) items.add(it);
            }
            if (items.isEmpty()) return Api.fail("请至少选择一个选项");
            if (v.getIntValue("vote_type") == 1 && items.size() > 1) return Api.fail("单选投票只能选一项");
            for (JSONObject it : items) s.insert("vote_records", o("vote_id", v.getIntValue("id"), "item_id", it.getIntValue("id"), "uid", q.uid()));
            return Api.ok("投票成功", null);
        });
        r.user("/api/unvote", q -> {
            JSONObject v = s.byId("votes", q.s("vote_id"));
            if (v == null) return Api.fail("投票不存在");
            if (ended(v)) return Api.fail("投票已结束");
            boolean had = s.table("vote_records").removeIf(x -> x.getIntValue("vote_id") == v.getIntValue("id") && x.getIntValue("uid") == q.uid());
            return had ? Api.ok("已取消投票", null) : Api.fail("你还没有投票");
        });
        r.open("/api/post/share/num", q -> {
            JSONObject p = s.byId("posts", q.s("post_id"));
            if (p == null) return Api.fail("内容不存在或已删除");
            p.put("share_num", p.getIntValue("share_num") + 1);
            return Api.ok(o("share_num", p.getIntValue("share_num")));
        });
        // search: 1 posts, 2 topics, 3 users, 4 posts of the people I follow
        r.open("/api/search", q -> {
            String kw = sentName(q);
            int type = q.i("type", 1);
            if (type == 2) return Api.ok(Api.page(q, topicRows(kw), 20));
            if (type == 3) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject u : s.where("users", u -> Api.matches(u, kw, "member_nickname"))) rows.add(c.user(u, q.uid()));
                return Api.ok(Api.page(q, rows, 20));
            }
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && Api.matches(p, kw, "title", "content", "description")
                    && (type != 4 || c.follows(q.uid(), p.getIntValue("user_id"))));
            posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
            return Api.ok(Api.page(q, views(posts, q), 20));
        });
        // topics
        r.open("/api/topic/hot", q -> {
            JSONArray a = new JSONArray();
            List<JSONObject> all = topicRows("");
            all.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("post_num")).reversed());
            for (JSONObject t : all.subList(0, Math.min(8, all.size()))) a.add(o("id", t.getString("id"), "name", t.getString("name")));
            return Api.ok(o("data", a));
        });
        r.open("/api/topic/list", q -> Api.ok(Api.page(q, topicRows(sentName(q)), 20)));
        r.open("/api/topic/post", q -> {
            String name = sentName(q);
            JSONObject t = s.find("topics", "name", name);
            if (t == null) return Api.fail("话题不存在");
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && names(p).contains(name));
            posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
            JSONObject d = Api.page(q, views(posts, q), 10);
            d.put("topic", o("name", name, "image", t.getString("image"), "description", t.getString("description"),
                    "post_num", String.valueOf(posts.size()), "is_system", t.getIntValue("is_system") == 1 ? 1 : 2,
                    "ext", t.containsKey("ext") ? t.get("ext") : new JSONObject()));
            return Api.ok(d);
        });
        r.user("/api/clique/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.table("cliques"))
                rows.add(o("id", g.getString("id"), "title", g.getString("title"), "description", g.getString("description"), "image", g.getString("image")));
            return Api.ok(Api.page(q, rows, 20));
        });
        // video columns
        r.open("/api/column", q -> {
            JSONObject col = s.byId("columns", q.s("column_id"));
            if (col == null) return Api.fail("栏目不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : columnPosts(col)) {
                int id = p.getIntValue("id");
                JSONObject v = c.view(p, q, 0);
                JSONObject res = v.getJSONArray("resources").isEmpty() ? new JSONObject() : v.getJSONArray("resources").getJSONObject(0);
                JSONObject cfg = res.getJSONObject("config") == null ? new JSONObject() : res.getJSONObject("config");
                rows.add(o("id", String.valueOf(id), "image", cfg.getString("cover_url"), "description", v.getString("description"),
                        "video_times", cfg.getIntValue("video_times"), "praise_num", String.valueOf(v.getIntValue("praise_num"))));
            }
            JSONObject d = Api.page(q, rows, 100);
            d.put("column", columnView(col));
            return Api.ok(d);
        });
        r.open("/api/column/video", q -> {
            JSONObject col = s.byId("columns", q.s("column_id"));
            if (col == null) return Api.fail("栏目不存在");
            return Api.ok(Api.page(q, views(columnPosts(col), q), 100));
        });
        // videos
        r.open("/api/post/video/list", q -> {
            List<JSONObject> posts = videos(0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : posts) rows.add(c.view(p, q, q.i("comment_num", 0)));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.open("/api/post/item/videos", q -> {
            if (!q.has("id")) return Api.ok(Api.page(q, new ArrayList<>(), 10)); // no post to continue from
            JSONObject first = s.byId("posts", q.s("id"));
            if (first == null || first.getIntValue("deleted") == 1) return Api.fail("内容不存在或已删除");
            List<JSONObject> rest = videos(0);
            rest.remove(first);
            List<JSONObject> all = new ArrayList<>();
            all.add(first);
            for (JSONObject p : rest) if (p.getLongValue("created_at") <= first.getLongValue("created_at")) all.add(p);
            return Api.ok(Api.page(q, views(all, q), 10));
        });
        r.open("/api/post/user/item/videos", q -> Api.ok(Api.page(q, views(videos(q.i("user_id", 0)), q), 10)));
        r.user("/api/upload/videoal/create", q -> {
            if (q.s("file_name").isEmpty()) return Api.fail("缺少视频文件名");
            JSONObject cover = s.find("uploads", "key", q.s("cover_url"));
            if (cover == null) cover = s.find("uploads", "src", q.s("cover_url"));
            JSONObject up = s.insert("uploads", o("uid", q.uid(), "type", 2, "addtime", s.now()));
            String key = "video/up" + up.getString("id");
            up.put("key", key);
            up.put("src", "https://images.example/" + key + ".mp4");
            up.put("config", o("cover_url", cover != null ? cover.getString("src") : Router.img(key + ".png"), "video_times", "0", "width", 720, "height", 1280));
            return Api.ok(o("key", key, "upload_address", "vod-" + key, "upload_auth", "auth-" + s.randomDigits(12)));
        });
        // follows and fans
        r.open("/api/follow/list", q -> {
            int uid = q.i("user_id", q.uid());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("user_follows", f -> f.getIntValue("uid") == uid))) {
                JSONObject u = s.byId("users", f.get("target_uid"));
                if (u != null) rows.add(o("user", c.user(u, q.uid()), "created_at", Pages.date(f.getLongValue("addtime"))));
            }
            return Api.ok(Api.page(q, rows, 20));
        });
        r.open("/api/fans/list", q -> {
            int uid = q.i("user_id", q.uid());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("user_follows", f -> f.getIntValue("target_uid") == uid))) {
                JSONObject u = s.byId("users", f.get("uid"));
                if (u != null) rows.add(o("user", c.user(u, q.uid()), "created_at", Pages.date(f.getLongValue("addtime"))));
            }
            return Api.ok(Api.page(q, rows, 20));
        });
        // private chat
        r.user("/api/chat/send", q -> {
            JSONObject to = s.byId("users", q.s("to_user_id"));
            if (to == null) return Api.fail("用户不存在");
            if (blocked(s, q.uid(), to.getIntValue("id"))) return Api.fail("你们之间存在拉黑关系，无法发送私信");
            int type = q.i("type", 0);
            String content = q.s("content");
            if (type == 1) {
                if (q.files.isEmpty()) return Api.fail("请选择图片");
                JSONObject up = s.insert("uploads", o("uid", q.uid(), "size", q.files.values().iterator().next().length, "addtime", s.now()));
                content = Router.img("chat/up" + up.getString("id") + ".png");
                up.put("key", "chat/up" + up.getString("id"));
                up.put("src", content);
            } else if (content.isEmpty()) return Api.fail("请输入内容");
            JSONObject m = s.insert("chats", o("from_uid", q.uid(), "to_uid", to.getIntValue("id"), "type", type, "content", content, "read", 0, "created_at", s.now()));
            return Api.ok("发送成功", o("chat_id", m.getString("id"), "user", c.user(q.user, q.uid()), "img_url", type == 1 ? content : ""));
        });
        r.user("/api/chat/list", q -> {
            int other = q.i("to_user_id", 0);
            List<JSONObject> list = Api.newestFirst(s.where("chats", m -> pair(m, q.uid(), other)));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : list) {
                if (m.getIntValue("to_uid") == q.uid()) m.put("read", 1);
                rows.add(chatRow(m, q.uid()));
            }
            JSONObject page = Api.page(q, rows, 20);
            page.put("data", page.remove("list"));
            JSONObject u = s.byId("users", other);
            page.put("user", u == null ? null : c.user(u, q.uid()));
            return Api.ok(page);
        });
        r.user("/api/chat/new/msg", q -> {
            int other = q.i("from_user_id", 0);
            JSONArray rows = new JSONArray();
            if (q.i("send_status", 1) == 1) {
                for (JSONObject m : Api.newestFirst(s.where("chats", m -> m.getIntValue("from_uid") == other && m.getIntValue("to_uid") == q.uid() && m.getIntValue("read") == 0))) {
                    m.put("read", 1);
                    JSONObject from = s.byId("users", other);
                    rows.add(o("chat_id", m.getString("id"), "type", m.getIntValue("type"), "message", m.getString("content"),
                            "sent", Pages.date(m.getLongValue("created_at")), "from_user", from == null ? null : c.user(from, q.uid()),
                            "to_user", c.user(q.user, q.uid())));
                }
            }
            return Api.ok(o("list", rows));
        });
        // notice centre
        r.user("/api/notice/list", q -> {
            String type = q.s("type");
            List<JSONObject> rows;
            if ("sys".equals(type)) {
                rows = new ArrayList<>();
                for (JSONObject n : Api.newestFirst(s.where("sys_notices", n -> n.getIntValue("uid") == 0 || n.getIntValue("uid") == q.uid())))
                    rows.add(o("id", n.getString("id"), "user_id", String.valueOf(q.uid()), "type", "sys", "created_at", Pages.date(n.getLongValue("created_at")),
                            "created_at_str", Pages.date(n.getLongValue("created_at")), "relation_type", "0",
                            "content", o("content", n.getString("content"), "title", n.getString("title")), "user", official()));
                markRead(q.uid(), "sys");
            } else {
                List<String> kinds = new ArrayList<>();
                for (String k : type.split(",")) if (!k.trim().isEmpty()) kinds.add(k.trim());
                rows = new ArrayList<>();
                for (JSONObject n : notices(q)) if (kinds.contains(n.getString("type"))) rows.add(n);
                if (q.page() == 1) for (String k : kinds) markRead(q.uid(), k);
            }
            return Api.ok(Api.page(q, rows, 20));
        });
        r.user("/api/notice/post/number", q -> {
            JSONObject d = new JSONObject(true);
            for (String k : KINDS) d.put(k, unread(q, k));
            return Api.ok(d);
        });
        r.user("/api/notice/center/v2", q -> {
            JSONArray a = new JSONArray();
            List<JSONObject> msgs = Api.newestFirst(s.where("assistant_messages", m -> m.getIntValue("uid") == q.uid()));
            a.add(o("type", "message", "title", "易金小助手", "avatar_url", Router.img("notice/message.png"),
                    "number", s.count("assistant_messages", m -> m.getIntValue("uid") == q.uid() && m.getIntValue("status") == 0),
                    "content", msgs.isEmpty() ? "" : msgs.get(0).getString("title")));
            List<JSONObject> sys = Api.newestFirst(s.where("sys_notices", n -> n.getIntValue("uid") == 0 || n.getIntValue("uid") == q.uid()));
            long sysRead = readAt(q.uid(), "sys");
            a.add(o("type", "sys", "title", "系统通知", "avatar_url", Router.img("notice/sys.png"),
                    "number", Api.filter(sys, n -> n.getLongValue("created_at") > sysRead).size(), "content", sys.isEmpty() ? "" : sys.get(0).getString("title")));
            List<JSONObject> all = notices(q);
            int post = 0;
            for (String k : KINDS) post += unread(q, k);
            a.add(o("type", "post", "title", "互动消息", "avatar_url", Router.img("notice/post.png"), "number", post,
                    "content", all.isEmpty() ? "" : all.get(0).getJSONObject("user").getString("name") + all.get(0).getJSONObject("content").getString("content")));
            List<JSONObject> fb = Api.newestFirst(s.where("feedback", f -> f.getIntValue("uid") == q.uid()));
            a.add(o("type", "feedback", "title", "意见反馈", "avatar_url", Router.img("notice/feedback.png"),
                    "number", Api.filter(fb, f -> f.getIntValue("user_read") == 1).size(), "content", fb.isEmpty() ? "" : fb.get(0).getString("content")));
            return Api.ok(a);
        });
        r.user("/api2020/notice/read/all", q -> {
            for (String k : KINDS) markRead(q.uid(), k);
            markRead(q.uid(), "sys");
            for (JSONObject m : s.where("assistant_messages", m -> m.getIntValue("uid") == q.uid())) m.put("status", 1);
            for (JSONObject f : s.where("feedback", f -> f.getIntValue("uid") == q.uid())) f.put("user_read", 0);
            return Api.ok("已全部标为已读", null);
        });
        // assistant messages
        r.user("/api2020/message/index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : Api.newestFirst(s.where("assistant_messages", m -> m.getIntValue("uid") == q.uid()))) rows.add(message(m));
            return Api.ok(Api.page(q, rows, 20));
        });
        r.user("/api2020/message/read", q -> {
            for (JSONObject m : s.where("assistant_messages", m -> m.getIntValue("uid") == q.uid())) m.put("status", 1);
            return Api.ok("已全部标为已读", null);
        });
        r.user("/api2020/message/detail", q -> {
            JSONObject m = mine("assistant_messages", q);
            if (m == null) return Api.fail("消息不存在");
            m.put("status", 1);
            return Api.ok(message(m));
        });
        r.user("/api2020/message/delete", q -> {
            JSONObject m = mine("assistant_messages", q);
            if (m == null) return Api.fail("消息不存在");
            s.remove("assistant_messages", m.get("id"));
            return Api.ok("删除成功", null);
        });
        // feedback
        r.open("/api2020/feedback/types", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject t : s.table("feedback_types")) a.add(o("id", t.getString("id"), "title", t.getString("title")));
            return Api.ok(a);
        });
        r.user("/api2020/feedback/create", q -> {
            if (s.byId("feedback_types", q.s("type")) == null) return Api.fail("请选择反馈类型");
            if (q.s("content").isEmpty()) return Api.fail("请输入反馈内容");
            s.insert("feedback", o("uid", q.uid(), "type", q.i("type", 0), "content", q.s("content"), "images", images(q.s("images_keys")),
                    "status", 1, "user_read", 0, "created_at", s.now()));
            return Api.ok("提交成功，感谢你的反馈", null);
        });
        r.user("/api2020/feedback/reply/create", q -> {
            JSONObject f = mine("feedback", q);
            if (f == null) return Api.fail("反馈不存在");
            if (q.s("content").isEmpty()) return Api.fail("请输入回复内容");
            s.insert("feedback_replies", o("feedback_id", f.getIntValue("id"), "type", 1, "content", q.s("content"),
                    "images", images(q.s("images_keys")), "created_at", s.now()));
            f.put("status", 1); // the user wrote again: it is being handled again
            return Api.ok("回复成功", null);
        });
        r.user("/api2020/feedback/index", q -> {
            int status = q.i("status", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("feedback", f -> f.getIntValue("uid") == q.uid() && (status == 0 || f.getIntValue("status") == status))))
                rows.add(o("id", f.getString("id"), "content", f.getString("content"), "created_at", Pages.date(f.getLongValue("created_at")),
                        "created_at_str", Pages.date(f.getLongValue("created_at")), "type", 1, "user_read", f.getIntValue("user_read"), "images", f.get("images")));
            return Api.ok(Api.page(q, rows, 20));
        });
        r.user("/api2020/feedback/delete", q -> {
            JSONObject f = mine("feedback", q);
            if (f == null) return Api.fail("反馈不存在");
            s.remove("feedback", f.get("id"));
            s.table("feedback_replies").removeIf(x -> x.getIntValue("feedback_id") == f.getIntValue("id"));
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/feedback/reply/index", q -> {
            JSONObject f = mine("feedback", q);
            if (f == null) return Api.fail("反馈不存在");
            f.put("user_read", 0);
            List<JSONObject> thread = new ArrayList<>();
            thread.add(o("id", "f" + f.getString("id"), "content", f.getString("content"), "created_at", Pages.date(f.getLongValue("created_at")),
                    "created_at_str", Pages.date(f.getLongValue("created_at")), "type", 1, "user_read", 0, "images", f.get("images")));
            for (JSONObject x : s.where("feedback_replies", x -> x.getIntValue("feedback_id") == f.getIntValue("id")))
                thread.add(o("id", x.getString("id"), "content", x.getString("content"), "created_at", Pages.date(x.getLongValue("created_at")),
                        "created_at_str", Pages.date(x.getLongValue("created_at")), "type", x.getIntValue("type"), "user_read", 0, "images", x.get("images")));
            List<JSONObject> newestFirst = new ArrayList<>();
            for (int i = thread.size() - 1; i >= 0; i--) newestFirst.add(thread.get(i));
            return Api.ok(Api.page(q, newestFirst, 20));
        });
    }

    // ---- hooks called from Community ----

    /** After post/create: keeps the poll, the @-mentioned users and a readable description of article blocks. */
    static void created(Store s, JSONObject p, Req q) {
        if (q.has("vote")) {
            JSONObject v = JSON.parseObject(q.s("vote"));
            JSONObject vote = s.insert("votes", o("post_id", p.getIntValue("id"), "title", v.getString("title"),
                    "vote_type", v.getIntValue("vote_type"), "ended_at", v.getString("ended_at"), "created_at", s.now()));
            JSONArray items = v.getJSONArray("items") == null ? new JSONArray() : v.getJSONArray("items");
            for (int i = 0; i < items.size(); i++)
                s.insert("vote_items", o("vote_id", vote.getIntValue("id"), "title", items.getJSONObject(i).getString("title"), "sort", i + 1));
            p.put("vote_id", vote.getIntValue("id"));
        }
        if (q.s("user_ids").startsWith("[")) p.put("user_ids", JSON.parseArray(q.s("user_ids")));
        String content = q.s("content");
        if (content.startsWith("[")) {
            StringBuilder text = new StringBuilder();
            try {
                for (Object b : JSON.parseArray(content))
                    if (b instanceof JSONObject && "1".equals(((JSONObject) b).getString("type"))) text.append(((JSONObject) b).getString("content"));
            } catch (RuntimeException notBlocks) {
                text.append(content);
            }
            p.put("description", Community.plain(text.toString()));
        }
    }

    /** Adds to a post's view what Community leaves out: the poll with this viewer's choices, the video column. */
    static void extend(Store s, JSONObject p, JSONObject v, int viewer) {
        JSONObject vote = p.containsKey("vote_id") ? s.byId("votes", p.get("vote_id")) : null;
        if (vote != null) {
            int vid = vote.getIntValue("id");
            List<JSONObject> records = s.where("vote_records", x -> x.getIntValue("vote_id") == vid);
            java.util.Set<Integer> people = new java.util.HashSet<>();
            for (JSONObject x : records) people.add(x.getIntValue("uid"));
            JSONArray items = new JSONArray();
            for (JSONObject it : s.where("vote_items", x -> x.getIntValue("vote_id") == vid)) {
                int iid = it.getIntValue("id");
                items.add(o("id", it.getString("id"), "title", it.getString("title"), "vote_id", String.valueOf(vid),
                        "vote_num", Api.filter(records, x -> x.getIntValue("item_id") == iid).size(),
                        "is_vote", Api.filter(records, x -> x.getIntValue("item_id") == iid && x.getIntValue("uid") == viewer).isEmpty() ? 0 : 1));
            }
            v.put("vote", o("id", String.valueOf(vid), "title", vote.getString("title"), "vote_type", vote.getIntValue("vote_type"),
                    "ended_at", vote.getString("ended_at"), "ended_at_str", "截止 " + vote.getString("ended_at"),
                    "is_vote", viewer != 0 && people.contains(viewer) ? 1 : 0, "people_num", people.size(), "end_status", ended(vote) ? 1 : 0,
                    "created_at", Pages.date(vote.getLongValue("created_at")), "items", items));
        }
        JSONObject col = p.containsKey("column_id") ? s.byId("columns", p.get("column_id")) : null;
        if (col != null) v.put("column", columnView(s, col));
    }

    /** Either user has blocked the other. */
    static boolean blocked(Store s, int a, int b) {
        return a != 0 && s.count("blacklists", x -> x.getIntValue("uid") == a && x.getIntValue("target_uid") == b
                || x.getIntValue("uid") == b && x.getIntValue("target_uid") == a) > 0;
    }

    // ---- helpers ----

    private static boolean ended(JSONObject vote) {
        String end = vote.getString("ended_at");
        if (end == null || end.isEmpty()) return false;
        SimpleDateFormat f = new SimpleDateFormat(end.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(end).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private boolean voted(int voteId, int uid) {
        return s.count("vote_records", x -> x.getIntValue("vote_id") == voteId && x.getIntValue("uid") == uid) > 0;
    }

    private List<JSONObject> views(List<JSONObject> posts, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : posts) out.add(c.view(p, q, 0));
        return out;
    }

    private static List<String> names(JSONObject p) {
        List<String> out = new ArrayList<>();
        JSONArray t = p.getJSONArray("topics");
        if (t != null) for (Object x : t) out.add(String.valueOf(x));
        return out;
    }

    /** CommunityTopicListBean rows: the topics table with counts from the posts. */
    private List<JSONObject> topicRows(String kw) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : s.table("topics")) {
            String name = t.getString("name");
            if (!Api.matches(t, kw, "name")) continue;
            List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && names(p).contains(name));
            java.util.Set<Integer> people = new java.util.HashSet<>();
            int comments = 0;
            for (JSONObject p : posts) {
                people.add(p.getIntValue("user_id"));
                int id = p.getIntValue("id");
                comments += s.count("comments", x -> x.getIntValue("post_id") == id);
            }
            rows.add(o("id", t.getString("id"), "name", name, "image", t.getString("image"), "created_at", Pages.date(t.getLongValue("created_at")),
                    "is_recommend", t.getIntValue("is_recommend"), "is_hot", t.getIntValue("is_hot"), "join_num", people.size(),
                    "post_num", posts.size(), "comment_num", comments, "reply_num", comments));
        }
        return rows;
    }

    private List<JSONObject> videos(int uid) {
        List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && p.getIntValue("resource_type") == 2
                && (uid == 0 || p.getIntValue("user_id") == uid));
        posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("created_at")).reversed());
        return posts;
    }

    private List<JSONObject> columnPosts(JSONObject col) {
        List<JSONObject> posts = s.where("posts", p -> p.getIntValue("deleted") == 0 && col.getString("id").equals(p.getString("column_id")));
        posts.sort(Comparator.comparingLong(p -> p.getLongValue("created_at")));
        return posts;
    }

    private JSONObject columnView(JSONObject col) {
        return columnView(s, col);
    }

    private static JSONObject columnView(Store s, JSONObject col) {
        int n = s.count("posts", p -> p.getIntValue("deleted") == 0 && col.getString("id").equals(p.getString("column_id")));
        return o("id", col.getString("id"), "title", col.getString("title"), "description", col.getString("description"),
                "post_num", String.valueOf(n), "image", col.getString("image"));
    }

    private static boolean pair(JSONObject m, int a, int b) {
        return m.getIntValue("from_uid") == a && m.getIntValue("to_uid") == b || m.getIntValue("from_uid") == b && m.getIntValue("to_uid") == a;
    }

    private JSONObject chatRow(JSONObject m, int viewer) {
        JSONObject from = s.byId("users", m.get("from_uid"));
        JSONObject to = s.byId("users", m.get("to_uid"));
        return o("id", m.getString("id"), "content", m.getString("content"), "type", m.getIntValue("type"),
                "created_at", Pages.date(m.getLongValue("created_at")), "unread_num", 0, "from_user_id", m.getString("from_uid"),
                "is_owner", m.getIntValue("from_uid") == viewer ? 1 : 0, "from_user", from == null ? null : c.user(from, viewer),
                "to_user", to == null ? null : c.user(to, viewer));
    }

    private JSONObject official() {
        return o("id", "0", "name", "易金社区", "head_image", Router.img("notice/sys.png"), "is_me", 0, "follow", 0,
                "vip", o("member_vip", 0), "level_is_show", 0, "is_auth", 1);
    }

    private long readAt(int uid, String kind) {
        JSONObject r = s.find("notice_reads", "key", uid + ":" + kind);
        return r == null ? 0 : r.getLongValue("read_at");
    }

    private void markRead(int uid, String kind) {
        JSONObject r = s.find("notice_reads", "key", uid + ":" + kind);
        if (r == null) s.insert("notice_reads", o("key", uid + ":" + kind, "read_at", s.now()));
        else r.put("read_at", s.now());
    }

    private int unread(Req q, String kind) {
        long at = readAt(q.uid(), kind);
        int n = 0;
        for (JSONObject x : notices(q)) if (kind.equals(x.getString("type")) && x.getLongValue("time") > at) n++;
        return n;
    }

    /**
     * The interaction notices of the signed-in user, newest first, worked out from the store: likes and
     * favourites of my posts, comments on my posts and replies to me (relation_type 3: comment, 7: reply to my
     * comment, 9: reply to my reply), posts that mention me, and new followers.
     */
    private List<JSONObject> notices(Req q) {
        int me = q.uid();
        List<JSONObject> out = new ArrayList<>();
        for (String table : new String[]{"praises", "favorites"})
            for (JSONObject x : s.table(table)) {
                JSONObject p = s.byId("posts", x.get("post_id"));
                if (p == null || p.getIntValue("user_id") != me || x.getIntValue("uid") == me) continue;
                boolean praise = "praises".equals(table);
                out.add(notice(q, praise ? "praise" : "favorite", "0", x.getIntValue("uid"), x.getLongValue("addtime"), x.getString("id"),
                        o("content", praise ? "赞了你的帖子" : "收藏了你的帖子", "post_id", p.getString("id"), "post", c.view(p, q, 0))));
            }
        for (JSONObject cm : s.table("comments")) {
            if (cm.getIntValue("uid") == me) continue;
            JSONObject p = s.byId("posts", cm.get("post_id"));
            if (p == null) continue;
            JSONObject content = o("post_id", p.getString("id"), "post", c.view(p, q, 0));
            if (cm.getIntValue("comment_id") == 0) {
                if (p.getIntValue("user_id") != me) continue;
                content.put("content", "评论了你的帖子");
                content.put("comment", c.commentView(cm, q, 0));
                out.add(notice(q, "comment", "3", cm.getIntValue("uid"), cm.getLongValue("created_at"), "c" + cm.getString("id"), content));
            } else if (cm.getIntValue("to_uid") == me) {
                JSONObject parent = s.byId("comments", cm.get("comment_id"));
                boolean toComment = cm.getIntValue("reply_id") == 0 || cm.getIntValue("reply_id") == cm.getIntValue("comment_id");
                content.put("content", toComment ? "回复了你的评论" : "回复了你的回复");
                content.put("reply", c.commentView(cm, q, 0));
                if (parent != null) content.put("comment", c.commentView(parent, q, 0));
                JSONObject target = toComment ? null : s.byId("comments", cm.get("reply_id"));
                if (target != null) content.put("to_reply", c.commentView(target, q, 0));
                out.add(notice(q, "comment", toComment ? "7" : "9", cm.getIntValue("uid"), cm.getLongValue("created_at"), "r" + cm.getString("id"), content));
            }
        }
        for (JSONObject p : s.table("posts")) {
            JSONArray ids = p.getJSONArray("user_ids");
            if (ids == null || p.getIntValue("deleted") == 1 || !ids.contains(String.valueOf(me)) && !ids.contains(me)) continue;
            out.add(notice(q, "at", "0", p.getIntValue("user_id"), p.getLongValue("created_at"), "a" + p.getString("id"),
                    o("content", "在帖子中提到了你", "post_id", p.getString("id"), "post", c.view(p, q, 0))));
        }
        for (JSONObject f : s.where("user_follows", f -> f.getIntValue("target_uid") == me))
            out.add(notice(q, "follow", "0", f.getIntValue("uid"), f.getLongValue("addtime"), "f" + f.getString("id"), o("content", "关注了你")));
        out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
        return out;
    }

    private JSONObject notice(Req q, String type, String relation, int from, long time, String id, JSONObject content) {
        JSONObject u = s.byId("users", from);
        return o("id", id, "user_id", String.valueOf(from), "type", type, "time", time, "created_at", Pages.date(time),
                "created_at_str", Pages.date(time), "relation_type", relation, "content", content, "user", u == null ? official() : c.user(u, q.uid()));
    }

    private JSONObject message(JSONObject m) {
        return o("id", m.getString("id"), "title", m.getString("title"), "content", m.getString("content"), "status", m.getIntValue("status"),
                "created_at_str", Pages.date(m.getLongValue("created_at")), "ext", m.containsKey("ext") ? m.get("ext") : new JSONObject());
    }

    private JSONObject mine(String table, Req q) {
        JSONObject x = s.byId(table, q.s("id"));
        return x != null && x.getIntValue("uid") == q.uid() ? x : null;
    }

    private JSONArray images(String keys) {
        JSONArray out = new JSONArray();
        if (!keys.startsWith("[")) return out;
        for (Object k : JSON.parseArray(keys)) {
            JSONObject up = s.find("uploads", "key", k);
            out.add(up != null ? up.getString("src") : Router.img(String.valueOf(k)));
        }
        return out;
    }

    /** Adds the records of seed-social.json to the tables (a missing file adds nothing). */
    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-social.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet())
                for (Object row : seed.getJSONArray(table)) s.insert(table, (JSONObject) row);
        } catch (Exception e) {
            throw new IllegalStateException("seed-social.json: " + e, e);
        }
    }

    /** The community screens send a name already URL-encoded once (UTFUtils.stringToUtf8). */
    private static String sentName(Req q) {
        return URLDecoder.decode(q.s("name"), StandardCharsets.UTF_8);
    }
}
