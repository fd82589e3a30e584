// Stands in for the app's backend API (api.php?s=/Group/action): its store, its rules and its web pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Api {

    static class User {
        int id, sex, inviter, total_score, user_credit, small_change, rewarded;
        String username, mobile, password, token, face_pic, email = "", invite_code, voip_account, voip_pwd;
        String realname_auth = "0", real_name, id_card, alipay_account, auth_mobile;
        boolean vip;
        long time;
    }

    static class Topic {
        int id, user_id, view;
        String title, content, attachments, topic_from, model, location;
        boolean elite, sticky;
        long create_time;
    }

    static class Reply {
        int id, topic_id, user_id, parent_id;
        String content;
        long time;
    }

    private static final int PAGE = 10;
    private final SecureRandom rnd = new SecureRandom();
    private final JsonObject data;
    private final File out;
    private List<User> users;
    private List<Topic> topics;
    private List<Reply> replies;
    private List<long[]> follows, friends, collects, scores;
    private List<Object[]> changes, reports;
    private Map<String, String> codes;
    private Map<String, Integer> binds;
    private Set<String> shares;
    private int nextId;

    Api(File dataFile, File out) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.out = out;
        reset();
    }

    /**
     * All accounts, replies, follows, friend rows, collections, score and change records, reports,
     * codes, bindings and share claims exist only in memory in this stub. This method empties them
     * all and reloads only the topics from the data file, so nothing a client created survives a
     * restart or a reset call. A real backend keeps such records in persistent storage.
     */
    synchronized void reset() {
        users = new ArrayList<>();
        topics = new ArrayList<>(Arrays.asList(new Gson().fromJson(data.get("topics"), Topic[].class)));
        replies = new ArrayList<>();
        follows = new ArrayList<>();   // {from, to, time}
        friends = new ArrayList<>();   // {id, from, to, accepted, time}
        collects = new ArrayList<>();  // {user, topic, time}
        scores = new ArrayList<>();    // {user, delta, time, kind: 1 earned, 2 given}
        changes = new ArrayList<>();   // {id, user, amount, content, status, time}
        reports = new ArrayList<>();
        codes = new HashMap<>();
        binds = new HashMap<>();
        shares = new HashSet<>();
        nextId = 1000;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> r = m("code", 1, "message", msg);
        r.putAll(m(kv));
        return r;
    }

    private static Map<String, Object> err(String msg) {
        return m("code", 0, "message", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long today() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int from = (Math.max(num(p.getOrDefault("p", "1")), 1) - 1) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private String cfg(String key) {
        return data.get(key).getAsString();
    }

    private User user(Object id) {
        int i = id instanceof Integer ? (Integer) id : num(String.valueOf(id));
        for (User u : users) if (u.id == i) return u;
        return null;
    }

    private User find(Predicate<User> f) {
        for (User u : users) if (f.test(u)) return u;
        return null;
    }

    private Topic topic(String id) {
        for (Topic t : topics) if (t.id == num(String.valueOf(id))) return t;
        return null;
    }

    private Reply reply(int id) {
        for (Reply r : replies) if (r.id == id) return r;
        return null;
    }

    private String token() {
        return String.format("%016x%016x", rnd.nextLong(), rnd.nextLong());
    }

    private String[] level(User u) {
        JsonArray levels = data.getAsJsonArray("levels");
        int n = 0;
        for (int i = 0; i < levels.size(); i++)
            if (u.total_score >= levels.get(i).getAsJsonObject().get("score").getAsInt()) n = i;
        return new String[]{String.valueOf(n + 1), levels.get(n).getAsJsonObject().get("title").getAsString()};
    }

    private long[] friendRow(int a, int b) {
        for (long[] f : friends) if (f[1] == a && f[2] == b || f[1] == b && f[2] == a) return f;
        return null;
    }

    private boolean follows(int a, int b) {
        for (long[] f : follows) if (f[0] == a && f[1] == b) return true;
        return false;
    }

    private int earnedToday(User u, int kind) {
        int s = 0;
        for (long[] e : scores) if (e[0] == u.id && e[3] == kind && e[2] >= today()) s += Math.abs(e[1]);
        return s;
    }

    private void score(User u, int delta, int kind) {
        u.total_score += delta;
        scores.add(new long[]{u.id, delta, now(), kind});
    }

    private void change(User u, int amount, String content, String status) {
        u.small_change += amount;
        changes.add(new Object[]{++nextId, u.id, amount, content, status, now()});
    }

    private boolean checkCode(String mobile, String purpose, String code) {
        return !empty(code) && code.trim().equals(codes.get(mobile + "|" + purpose));
    }

    /**
     * No text message goes out in this stub, unlike a real verification service, which delivers
     * the code to the phone. The six-digit code is kept in memory under "mobile|purpose" and is
     * also appended, after the number, to sms-outbox.txt in the output folder, where it can be
     * read back.
     */
    private Map<String, Object> sendCode(String mobile, String purpose) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile + "|" + purpose, code);
        try (FileWriter w = new FileWriter(new File(out, "sms-outbox.txt"), StandardCharsets.UTF_8, true)) {
            w.write(mobile + " " + code + "\n");
        } catch (IOException e) {
            return err("短信发送失败");
        }
        return ok("验证码已发送");
    }

    private String save(byte[] b, String kind) throws IOException {
        String ext = b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : b.length > 3 && b[0] == 'G' ? ".gif" : ".jpg";
        String path = "/Uploads/" + kind + "/" + (++nextId) + "_" + token().substring(0, 8) + ext;
        File f = new File(out, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), b);
        return path;
    }

    File upload(String path) {
        File f = new File(out, path);
        return path.startsWith("/Uploads/") && !path.contains("..") && f.isFile() ? f : null;
    }

    private User newUser(String name, String mobile, String password, User inviter) {
        User u = new User();
        u.id = users.size() + 1;
        u.username = name;
        u.mobile = mobile;
        u.password = password;
        u.token = token();
        u.face_pic = cfg("face_pic");
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder c = new StringBuilder();
            for (int i = 0; i < 6; i++) c.append(chars.charAt(rnd.nextInt(chars.length())));
            u.invite_code = c.toString();
        } while (find(x -> x.invite_code.equals(u.invite_code)) != null);
        u.voip_account = String.valueOf(80000000 + u.id);
        u.voip_pwd = token().substring(0, 8);
        u.total_score = data.get("new_user_score").getAsInt();
        u.user_credit = data.get("new_user_credit").getAsInt();
        u.time = now();
        users.add(u);
        if (inviter != null) {
            u.inviter = inviter.id;
            change(inviter, data.get("invite_reward").getAsInt(), "邀请好友" + name + "注册奖励", "已到账");
        }
        return u;
    }

    private Map<String, Object> userJson(User u, String msg) {
        return ok(msg, "id", u.id, "token", u.token, "password", u.password, "username", u.username, "mobile", u.mobile,
                "face_pic", u.face_pic, "sex", u.sex, "invite_code", u.invite_code, "credit", String.valueOf(u.user_credit),
                "level", level(u)[0], "voip_account", u.voip_account, "voip_pwd", u.voip_pwd);
    }

    private Map<String, Object> bindJson(User u, String msg) {
        return ok(msg, "id", String.valueOf(u.id), "user_token", u.token, "mobile", u.mobile, "username", u.username,
                "face_pic", u.face_pic, "voip_account", u.voip_account, "voip_pwd", u.voip_pwd, "list", m("bind", true));
    }

    private Map<String, Object> brief(User u, String timeKey, long time) {
        return m("id", String.valueOf(u.id), "face_pic", u.face_pic, "username", u.username, "level_title", level(u)[1],
                timeKey, String.valueOf(time), "voip_account", u.voip_account);
    }

    private int replyCount(Topic t) {
        int n = 0;
        for (Reply r : replies) if (r.topic_id == t.id) n++;
        return n;
    }

    private Map<String, Object> topicJson(Topic t) {
        User a = user(t.user_id);
        return m("id", String.valueOf(t.id), "user_id", String.valueOf(t.user_id), "title", t.title, "content", t.content,
                "content_text", t.content, "attachments", t.attachments, "attachments_big", t.attachments,
                "create_time", String.valueOf(t.create_time), "view", String.valueOf(t.view), "reply", String.valueOf(replyCount(t)),
                "username", a == null ? null : a.username, "face_pic", a == null ? null : a.face_pic,
                "level_title", a == null ? "" : level(a)[1], "topic_from", t.topic_from, "model", t.model, "location", t.location);
    }

    private List<Map<String, Object>> topicList(Predicate<Topic> f, Comparator<Topic> order, Map<String, String> p) {
        List<Topic> l = new ArrayList<>();
        for (Topic t : topics) if (f.test(t)) l.add(t);
        l.sort(order.thenComparing(t -> -t.create_time).thenComparing(t -> -t.id));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Topic t : page(l, p)) r.add(topicJson(t));
        return r;
    }

    private static final Comparator<Topic> NEWEST = Comparator.comparing(t -> 0);

    private JsonObject plate(String id) {
        for (JsonElement s : data.getAsJsonArray("plates"))
            for (JsonElement sub : s.getAsJsonObject().getAsJsonArray("sub_data"))
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) return sub.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Map<String, Object> call(String s, Map<String, String> p, Map<String, byte[]> files) {
        if (s == null) return err("缺少参数s");
        s = s.startsWith("/") ? s.substring(1) : s;
        User me = user(p.get("user_id"));
        if (me != null && !me.token.equals(p.get("token"))) me = null;
        if (me == null && (s.startsWith("User/") || s.equals("Pay/vipPage") || s.equals("Article/friendTopic")
                || s.equals("Article/sendTopic") || s.equals("Article/replyTopic") || s.equals("Article/collectTopic")
                || s.equals("Article/topicReport")))
            return err("登录已失效，请重新登录");
        try {
            return route(s, p, files, me);
        } catch (IOException e) {
            return err("服务器错误：" + e.getMessage());
        }
    }

    private Map<String, Object> route(String s, Map<String, String> p, Map<String, byte[]> files, User me) throws IOException {
        switch (s) {
            case "Public/sendVerifyCode": {
                String mobile = p.get("mobile");
                if (empty(mobile)) return err("手机号不能为空！");
                User u = find(x -> x.mobile.equals(mobile.trim()));
                if ("1".equals(p.get("flag")) && u != null) return err("该手机号已注册");
                if ("2".equals(p.get("flag")) && u == null) return err("该手机号未注册");
                return sendCode(mobile.trim(), p.get("flag"));
            }
            case "Public/bindAccountVerifyCode":
                if (empty(p.get("mobile"))) return err("手机号不能为空！");
                return sendCode(p.get("mobile").trim(), "bind");
            case "Public/register": {
                String name = p.get("username"), mobile = p.get("mobile"), pwd = p.get("password"), invite = p.get("invite_code");
                if (empty(name) || empty(mobile) || empty(pwd)) return err("请填写用户名、手机号和密码");
                if (!checkCode(mobile.trim(), "1", p.get("code"))) return err("验证码错误");
                if (!pwd.equals(p.get("repeat_pwd"))) return err("两次输入的密码不一致");
                if (find(x -> x.username.equals(name.trim())) != null) return err("用户名已存在");
                if (find(x -> x.mobile.equals(mobile.trim())) != null) return err("该手机号已注册");
                User inviter = empty(invite) ? null : find(x -> x.invite_code.equalsIgnoreCase(invite.trim()));
                if (!empty(invite) && inviter == null) return err("邀请码不存在");
                codes.remove(mobile.trim() + "|1");
                return userJson(newUser(name.trim(), mobile.trim(), pwd, inviter), "注册成功");
            }
            case "Public/login": {
                String n = p.getOrDefault("nameormobile", "").trim();
                User u = find(x -> x.username.equals(n) || x.mobile.equals(n));
                if (u == null || !u.password.equals(p.get("password"))) return err("账号或密码错误");
                return userJson(u, "登录成功");
            }
            case "Public/forgetPassword": {
                String mobile = p.getOrDefault("mobile", "").trim();
                User u = find(x -> x.mobile.equals(mobile));
                if (u == null) return err("该手机号未注册");
                if (!checkCode(mobile, "2", p.get("code"))) return err("验证码错误");
                if (empty(p.get("new_password"))) return err("请输入新密码");
                u.password = p.get("new_password");
                u.token = token();
                codes.remove(mobile + "|2");
                return ok("密码已重置，请重新登录");
            }
            case "Public/checkThreeAccount": {
                if (empty(p.get("tokens"))) return err("授权信息错误");
                User u = user(binds.getOrDefault(p.get("type") + "|" + p.get("tokens"), 0));
                return u == null ? ok("未绑定", "id", "0", "list", m("bind", false)) : bindJson(u, "登录成功");
            }
            case "Public/bindThreeAccount": {
                String key = p.get("type") + "|" + p.get("tokens"), n = p.getOrDefault("nameormobile", "").trim(), pwd = p.get("password");
                if (empty(p.get("tokens"))) return err("授权信息错误");
                if (binds.containsKey(key)) return err("该第三方账号已绑定");
                User u = find(x -> x.username.equals(n) || x.mobile.equals(n));
                if (u != null && !u.password.equals(pwd)) return err("账号或密码错误");
                if (u == null) {
                    String mobile = p.getOrDefault("mobile", "").trim(), invite = p.get("invite_code");
                    if (empty(n) || empty(pwd) || empty(mobile)) return err("请填写用户名、密码和手机号");
                    if (!checkCode(mobile, "bind", p.get("checkCode"))) return err("验证码错误");
                    if (find(x -> x.mobile.equals(mobile)) != null) return err("该手机号已注册");
                    User inviter = empty(invite) ? null : find(x -> x.invite_code.equalsIgnoreCase(invite.trim()));
                    if (!empty(invite) && inviter == null) return err("邀请码不存在");
                    codes.remove(mobile + "|bind");
                    u = newUser(n, mobile, pwd, inviter);
                    u.sex = Math.max(num(p.getOrDefault("three_gender", "0")), 0);
                    if (!empty(p.get("three_face_img"))) u.face_pic = java.net.URI.create(p.get("three_face_img")).getPath();
                }
                binds.put(key, u.id);
                return bindJson(u, "绑定成功");
            }
            case "Public/getInviteTextInfo":
                return ok("", "list", data.get("invite"));
            case "Public/getUserInfoByVoipAccount": {
                User u = find(x -> x.voip_account.equals(p.get("voip_account")));
                return u == null ? err("用户不存在") : ok("", "username", u.username, "face_pic", u.face_pic);
            }

            case "User/showMyBaseInfo":
                return ok("", "list", m("base_info", m("face_pic", me.face_pic, "qr_code", "/Public/images/qr_" + me.id + ".png",
                        "username", me.username, "gender", String.valueOf(me.sex), "email", me.email, "realname_auth", me.realname_auth),
                        "auth_info", m("real_name", me.real_name, "id_card", me.id_card, "alipay_account", me.alipay_account, "mobile", me.auth_mobile)));
            case "User/updateUserInfo": {
                String name = p.get("username");
                if (empty(name)) return err("用户名不能为空");
                User same = find(x -> x.username.equals(name.trim()));
                if (same != null && same != me) return err("用户名已存在");
                me.username = name.trim();
                me.sex = Math.max(num(p.getOrDefault("gender", "0")), 0);
                me.email = p.getOrDefault("email", "");
                if (!"2".equals(me.realname_auth) && !empty(p.get("realname")) && !empty(p.get("id_card"))
                        && !empty(p.get("alipay")) && !empty(p.get("mobile"))) {
                    me.real_name = p.get("realname");
                    me.id_card = p.get("id_card");
                    me.alipay_account = p.get("alipay");
                    me.auth_mobile = p.get("mobile");
                    me.realname_auth = "2";
                }
                return ok("保存成功");
            }
            case "User/uploadUserImg":
                if (files.isEmpty()) return err("请选择图片");
                me.face_pic = save(files.values().iterator().next(), "face");
                return ok("上传成功");
            case "User/updateUserPwd":
                if (!me.password.equals(p.get("old_pwd"))) return err("原密码错误");
                if (empty(p.get("new_pwd"))) return err("请输入新密码");
                if (!p.get("new_pwd").equals(p.get("check_pwd"))) return err("两次输入的密码不一致");
                me.password = p.get("new_pwd");
                me.token = token();
                return ok("密码修改成功，请重新登录");
            case "User/homePage": {
                User u = empty(p.get("uid")) ? me : user(p.get("uid"));
                if (u == null) return err("用户不存在");
                String[] lv = level(u);
                return ok("", "list", m("info", m("id", String.valueOf(u.id), "username", u.username, "face_pic", u.face_pic,
                        "invite_code", u.invite_code, "total_score", String.valueOf(u.total_score), "user_level", lv[0],
                        "level_title", lv[1], "user_credit", String.valueOf(u.user_credit), "realname_auth", u.realname_auth,
                        "small_change", String.valueOf(u.small_change), "voip_id", u.voip_account),
                        "attendBtn", String.valueOf(u != me && !follows(me.id, u.id)),
                        "showFriendBtn", String.valueOf(u != me && friendRow(me.id, u.id) == null)));
            }
            case "User/attendUser": {
                User u = user(p.get("attend_uid"));
                if (u == null) return err("用户不存在");
                if (u == me) return err("不能关注自己");
                if (follows.removeIf(f -> f[0] == me.id && f[1] == u.id)) return ok("已取消关注");
                follows.add(new long[]{me.id, u.id, now()});
                return ok("关注成功");
            }
            case "User/addFriend": {
                User u = user(p.get("friend_uid"));
                if (u == null) return err("用户不存在");
                if (u == me) return err("不能添加自己为好友");
                long[] f = friendRow(me.id, u.id);
                if (f != null) return err(f[3] == 1 ? "你们已经是好友" : "好友请求已发送，请等待对方同意");
                friends.add(new long[]{++nextId, me.id, u.id, 0, now()});
                return ok("好友请求已发送");
            }
            case "User/myFriends": {
                List<Map<String, Object>> list = new ArrayList<>(), req = new ArrayList<>();
                for (long[] f : friends) {
                    if (f[3] == 1 && (f[1] == me.id || f[2] == me.id)) {
                        Map<String, Object> b = brief(user((int) (f[1] == me.id ? f[2] : f[1])), "times", f[4]);
                        b.put("data_id", String.valueOf(f[0]));
                        list.add(b);
                    } else if (f[3] == 0 && f[2] == me.id) {
                        Map<String, Object> b = brief(user((int) f[1]), "times", f[4]);
                        b.put("data_id", String.valueOf(f[0]));
                        req.add(b);
                    }
                }
                return ok("", "list", m("list", page(list, p), "friendsRequest", req));
            }
            case "User/userHandleFriend": {
                long[] f = null;
                for (long[] x : friends) if (x[0] == num(p.get("data_id"))) f = x;
                if (f == null || f[2] != me.id && (f[1] != me.id || f[3] == 0)) return err("记录不存在");
                if ("1".equals(p.get("type"))) {
                    if (f[3] == 1 || f[2] != me.id) return err("记录不存在");
                    f[3] = 1;
                    f[4] = now();
                    return ok("已添加好友");
                }
                friends.remove(f);
                return ok(f[3] == 1 ? "已删除好友" : "已拒绝好友请求");
            }
            case "User/myAttend":
            case "User/friendList": {
                User u = empty(p.get("uid")) ? me : user(p.get("uid"));
                if (u == null) return err("用户不存在");
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = follows.size() - 1; i >= 0; i--)
                    if (follows.get(i)[0] == u.id) list.add(brief(user((int) follows.get(i)[1]), "user_time", follows.get(i)[2]));
                return ok("", "list", page(list, p));
            }
            case "User/myCollect": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = collects.size() - 1; i >= 0; i--)
                    if (collects.get(i)[0] == me.id) list.add(topicJson(topic(String.valueOf(collects.get(i)[1]))));
                return ok("", "list", page(list, p));
            }
            case "User/myTopic": {
                User u = empty(p.get("uid")) ? me : user(p.get("uid"));
                if (u == null) return err("用户不存在");
                return ok("", "list", topicList(t -> t.user_id == u.id, NEWEST, p));
            }
            case "User/myReply": {
                User u = empty(p.get("uid")) ? me : user(p.get("uid"));
                if (u == null) return err("用户不存在");
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = replies.size() - 1; i >= 0; i--) {
                    Reply r = replies.get(i);
                    Topic t = topic(String.valueOf(r.topic_id));
                    Reply parent = reply(r.parent_id);
                    User other;
                    String type;
                    if (r.user_id == u.id) {
                        type = parent != null ? "4" : "2";
                        other = user(parent != null ? parent.user_id : t.user_id);
                    } else if (parent != null ? parent.user_id == u.id : t.user_id == u.id) {
                        type = parent != null ? "3" : "1";
                        other = user(r.user_id);
                    } else continue;
                    list.add(m("id", String.valueOf(t.id), "topic_from", t.topic_from, "data_type", type, "title", t.title,
                            "content", r.content, "username", other == null ? null : other.username,
                            "face_pic", other == null ? null : other.face_pic));
                }
                return ok("", "list", page(list, p));
            }
            case "User/myGroup": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : users) if (u.inviter == me.id) list.add(brief(u, "time", u.time));
                return ok("", "list", page(list, p));
            }
            case "User/myInfo":
                return ok("", "list", m("total_score", String.valueOf(me.total_score), "level_title", level(me)[1],
                        "user_credit", String.valueOf(me.user_credit), "single_totle_credit", earnedToday(me, 1)));
            case "User/mySmallChange":
                return ok("", "list", m("alipay_account", me.alipay_account, "cash_limit", cfg("cash_limit"),
                        "realname_auth", me.realname_auth, "small_change", me.small_change));
            case "User/mySmallChangeInfo": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = changes.size() - 1; i >= 0; i--) {
                    Object[] c = changes.get(i);
                    if ((Integer) c[1] == me.id)
                        list.add(m("id", String.valueOf(c[0]), "title", c[3] + "（" + c[4] + "）",
                                "money", ((Integer) c[2] > 0 ? "+" : "") + c[2], "create_time", String.valueOf(c[5])));
                }
                return ok("", "list", page(list, p));
            }
            case "User/applySmallChangeCash": {
                int a = num(p.getOrDefault("amount", ""));
                if (!"2".equals(me.realname_auth)) return err("您还没有实名认证，请先进行实名认证！");
                if (empty(p.get("alipay_account"))) return err("请填写支付宝账号");
                if (a <= 0) return err("请输入正确的提现金额");
                if (a < num(cfg("cash_limit"))) return err("单次提现金额不能少于" + cfg("cash_limit") + "元");
                if (a > me.small_change) return err("零钱余额不足");
                // In this stub a withdrawal is only recorded: the balance is lowered and a change
                // row is added with the status "审核中". No transfer to the given Alipay account is
                // made, and no shown code ever changes that status.
                change(me, -a, "提现到支付宝" + p.get("alipay_account"), "审核中");
                return ok("提现申请已提交，请等待审核");
            }
            case "User/startReward": {
                JsonObject r = data.getAsJsonObject("reward");
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("scores")) list.add(m("score", e.getAsInt(), "reward", me.total_score >= e.getAsInt()));
                return ok("", "list", m("socreList", list, "day_score", r.get("day_score").getAsString(),
                        "rewardScore", r.get("reward_score").getAsString(), "getCredit", r.get("get_credit").getAsString(),
                        "rewardBtn", earnedToday(me, 2) < r.get("day_score").getAsInt(),
                        "total_score", String.valueOf(me.total_score), "user_credit", String.valueOf(me.user_credit)));
            }
            case "User/userReward": {
                JsonObject r = data.getAsJsonObject("reward");
                int sc = num(p.getOrDefault("score", "")), step = r.get("reward_score").getAsInt();
                User a = user(p.get("author_uid"));
                if (sc <= 0) return err("请选择打赏积分");
                if (topic(p.get("topic_id")) == null) return err("帖子不存在");
                if (a == null) return err("作者不存在");
                if (a == me) return err("不能打赏自己");
                if (me.total_score < sc) return err("积分不足");
                if (earnedToday(me, 2) + sc > r.get("day_score").getAsInt()) return err("今日打赏已达上限");
                score(me, -sc, 2);
                score(a, sc, 1);
                me.user_credit += ((me.rewarded + sc) / step - me.rewarded / step) * r.get("get_credit").getAsInt();
                me.rewarded += sc;
                return ok("打赏成功");
            }
            case "User/enjoyGetScore": {
                String key = me.id + "|" + p.get("type") + "|" + p.getOrDefault("article_id", "") + "|" + today();
                if (!shares.add(key)) return err("今天已领取过这次分享的积分");
                score(me, data.get("share_score").getAsInt(), 1);
                return ok("分享成功，获取积分!");
            }

            case "Article/sendTopic": {
                String from = empty(p.get("topic_from")) ? "1" : p.get("topic_from");
                if (empty(p.get("title")) || empty(p.get("content"))) return err("请输入标题和内容！");
                if (("3".equals(from) || "4".equals(from)) && plate(p.get("topic_model")) == null) return err("版块不存在");
                Topic t = new Topic();
                t.id = ++nextId;
                t.user_id = me.id;
                t.title = p.get("title");
                t.content = p.get("content");
                t.topic_from = from;
                t.model = p.get("topic_model");
                t.location = "2".equals(p.get("show_location")) || empty(p.get("location")) ? null : p.get("location");
                t.create_time = now();
                List<String> pics = new ArrayList<>();
                for (int i = 1; files.containsKey("body" + i); i++) pics.add(save(files.get("body" + i), "topic"));
                t.attachments = pics.isEmpty() ? null : String.join(",", pics);
                topics.add(t);
                return ok("发布成功");
            }
            case "Article/showInfo": {
                Topic t = topic(p.get("topic_id"));
                if (t == null) return err("帖子不存在");
                if (num(p.getOrDefault("p", "1")) <= 1) t.view++;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Reply r : replies) {
                    if (r.topic_id != t.id) continue;
                    Map<String, Object> row = replyJson(r);
                    Reply parent = reply(r.parent_id);
                    if (parent != null) row.put("parent_reply", replyJson(parent));
                    list.add(row);
                }
                return ok("", "list", m("isAttend", me != null && follows(me.id, t.user_id), "base", topicJson(t), "replyList", page(list, p)));
            }
            case "Article/replyTopic": {
                Topic t = topic(p.get("topic_id"));
                if (t == null) return err("帖子不存在");
                if (empty(p.get("content"))) return err("回复内容不能为空");
                Reply r = new Reply();
                if (!empty(p.get("parent_id"))) {
                    Reply parent = reply(num(p.get("parent_id")));
                    if (parent == null || parent.topic_id != t.id) return err("回复的评论不存在");
                    r.parent_id = parent.id;
                }
                r.id = ++nextId;
                r.topic_id = t.id;
                r.user_id = me.id;
                r.content = p.get("content");
                r.time = now();
                replies.add(r);
                return ok("回复成功");
            }
            case "Article/collectTopic": {
                Topic t = topic(p.get("topic_id"));
                if (t == null) return err("帖子不存在");
                for (long[] c : collects) if (c[0] == me.id && c[1] == t.id) return err("已收藏过该帖子");
                collects.add(new long[]{me.id, t.id, now()});
                return ok("收藏成功");
            }
            case "Article/topicReport":
                if (empty(p.get("content"))) return err("请填写举报内容");
                reports.add(new Object[]{me.id, p.get("topic_id"), p.get("content"), p.get("type"), now()});
                return ok("举报成功，正在审核！");
            case "Article/friendTopic":
                return ok("", "list", topicList(t -> "1".equals(t.topic_from) && (t.user_id == me.id || isFriend(me.id, t.user_id)), NEWEST, p));
            case "Article/authTopic":
                return ok("", "list", topicList(t -> "2".equals(t.topic_from), Comparator.comparing(t -> !t.sticky), p));
            case "Article/getTopicModel": {
                JsonArray plates = data.getAsJsonArray("plates").deepCopy();
                for (JsonElement sec : plates)
                    for (JsonElement sub : sec.getAsJsonObject().getAsJsonArray("sub_data")) {
                        String id = sub.getAsJsonObject().get("id").getAsString();
                        sub.getAsJsonObject().addProperty("topic_count", String.valueOf(topics.stream().filter(t -> id.equals(t.model)).count()));
                    }
                return ok("", "list", plates);
            }
            case "Article/modelTopic": {
                String type = p.getOrDefault("type", "1"), model = p.get("model_id"), from = p.get("topic_from");
                return ok("", "list", topicList(t -> t.model != null && t.model.equals(model) && (empty(from) || from.equals(t.topic_from))
                                && (!"3".equals(type) || t.elite) && (!"4".equals(type) || t.sticky),
                        "1".equals(type) ? Comparator.comparing(t -> !t.sticky) : NEWEST, p));
            }

            case "AppIndex/appIndex": {
                String featured = cfg("featured_model");
                int vips = data.getAsJsonObject("vip").get("vip_user_counts").getAsInt();
                for (User u : users) if (u.vip) vips++;
                return ok("", "list", m("banner", data.get("banner"), "articleList", topicList(t -> true, NEWEST, new HashMap<>()),
                        "model_info", m("id", featured, "model_name", plate(featured).get("model_name").getAsString()),
                        "broadcast", data.get("broadcast"), "vip_user_counts", vips));
            }
            case "AppIndex/appSearch": {
                String k = p.getOrDefault("keywords", "").trim().toLowerCase();
                return ok("", "list", k.isEmpty() ? new ArrayList<>() : topicList(t -> t.title.toLowerCase().contains(k)
                        || t.content.toLowerCase().contains(k), NEWEST, p));
            }
            case "Pay/vipPage": {
                JsonObject v = data.getAsJsonObject("vip");
                return ok("", "list", m("is_vip", me.vip, "buy_vip", v.get("buy_vip").getAsBoolean(), "vip_list", v.get("vip_list")));
            }
            case "Study/getModels":
                return ok("", "list", data.get("study"));
            case "IntegMach/getModels":
                return ok("", "list", data.get("integ_categories"));
            case "IntegMach/getModelInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("integ_models"))
                    if (e.getAsJsonObject().get("category_id").getAsString().equals(p.get("category_id"))) list.add(e);
                return ok("", "list", list);
            }
            default:
                return err("接口不存在：" + s);
        }
    }

    private boolean isFriend(int a, int b) {
        long[] f = friendRow(a, b);
        return f != null && f[3] == 1;
    }

    private Map<String, Object> replyJson(Reply r) {
        User u = user(r.user_id);
        return m("ID", String.valueOf(r.id), "username", u.username, "face_pic", u.face_pic, "level_title", level(u)[1],
                "content", r.content, "reply_time", r.time);
    }

    // ---------------------------------------------------------------- web pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body style=\"margin:12px;font-size:16px\">" + body + "</body></html>";
    }

    synchronized String page(String path) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("/Topic/info/user_id/[^/]*/topic_id/(\\d+)\\.html").matcher(path);
        if (mt.matches()) {
            Topic t = topic(mt.group(1));
            if (t == null) return null;
            User a = user(t.user_id);
            StringBuilder b = new StringBuilder("<h3>" + esc(t.title) + "</h3><p style=\"color:#888\">"
                    + esc(a == null ? cfg("editor_name") : a.username) + " · " + f.format(new Date(t.create_time * 1000)) + "</p><div>" + esc(t.content) + "</div>");
            if (t.attachments != null)
                for (String pic : t.attachments.split(",")) b.append("<p><img src=\"").append(esc(pic)).append("\" style=\"max-width:100%\"></p>");
            b.append("<h4>回复 (").append(replyCount(t)).append(")</h4>");
            for (Reply r : replies)
                if (r.topic_id == t.id)
                    b.append("<p><b>").append(esc(user(r.user_id).username)).append("</b> ").append(f.format(new Date(r.time * 1000)))
                            .append("<br>").append(esc(r.content)).append("</p>");
            b.append("<script>window.onload = function () { prompt(JSON.stringify({msg: \"resize\", args: document.body.scrollHeight})); };</script>");
            return html(t.title, b.toString());
        }
        mt = java.util.regex.Pattern.compile("/About/index/type/(\\d+)\\.html").matcher(path);
        if (mt.matches() && data.getAsJsonObject("about").has(mt.group(1))) {
            JsonObject a = data.getAsJsonObject("about").getAsJsonObject(mt.group(1));
            return html(a.get("title").getAsString(), "<h3>" + esc(a.get("title").getAsString()) + "</h3><div>" + esc(a.get("content").getAsString()) + "</div>");
        }
        return null;
    }
}
