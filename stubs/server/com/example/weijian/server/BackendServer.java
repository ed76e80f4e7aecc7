package com.example.weijian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the app's backend, which cannot be had here: the server network/LoginService calls
 * (paths under /api/v1) and the two upload URLs (/api/v1/upload, multipart "screenshot[]";
 * /api/v1/avatar, multipart "image"). JDK HttpServer on 127.0.0.1 at a free port, everything in
 * memory. Every reply is {"code":0,"message":..,"data":..}; a refusal has a nonzero code, a message
 * the screens show and no data (code 401 "未登录" / "请重新登录" for a missing / unknown
 * access-token header). Uploaded files are served back under /uploads/. Times are
 * "yyyy-MM-dd HH:mm:ss" of System.currentTimeMillis (inside Robolectric, the clock the app sees).
 *
 * <p>Sign-in services are not run: the SMS code only goes to the log, one-key login is refused.
 * Payment is billing: orders are recorded unpaid and never confirmed, so is_vip stays 0.
 *
 * <p>Message types: 1 friend request (the /message list), 2 request agreed, 3 place notice,
 * 4 emergency call (2-4: the /systemMessage list, the app's "friend messages" tab).
 *
 * <p>For tests: {@link #start()}, {@link #url()}, {@link #stop()}, {@link #codeOf} (last SMS code
 * of a phone), {@link #register} (creates a user as a first login would, returns a new token),
 * {@link #setVip}, {@link #grantCoupon}, {@link #report} (at a given time), {@link #setVersion};
 * read-only: {@link #userInfo}, {@link #messagesOf}, {@link #locationsOf}, {@link #friendsOf},
 * {@link #feedbacks}, {@link #orders}, {@link #deviceLogs}. Test calls on an unknown phone throw
 * IllegalArgumentException.
 */
public final class BackendServer {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final int REQUEST = 1, AGREED = 2, PLACE = 3, ALARM = 4;
    private static final String WX_APPID = "wx_weijian", WX_PARTNER = "1000000001";
    private static final String ALI_APPID = "2021000000000001";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String wxKey = hex(randomBytes(16));
    private KeyPair aliKeys;
    private HttpServer http;
    private int nextId = 1;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Card> cards;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> deviceLogs = new ArrayList<>();
    private final Map<String, Part> uploads = new HashMap<>();
    private String version = "1.0";
    private String apkUrl = "";

    private static final class User {
        String phone, nickname, avatar = "", address = "", updateTime = "", lat = "", lng = "";
        String vipDeadline = "";
        final Set<User> friends = new LinkedHashSet<>();
        final Map<User, String> remarks = new HashMap<>();
        final List<String> contacts = new ArrayList<>();
        final List<Loc> track = new ArrayList<>();
    }

    private static final class Loc {
        String lat, lng, address;
        double latV, lngV;
        long time;
    }

    private static final class Code {
        String code;
        long time;
    }

    private static final class Msg {
        int id, type, read, confirm;
        User to, from;
        String title, content;
        long time;
    }

    /** A reminder place the owner set on a friend; inside: where the friend was last seen. */
    private static final class Place {
        int id, status;
        User owner, friend;
        String place, address, lat, lng, distance, behavior;
        double radius;
        Boolean inside;
    }

    private static final class Notice {
        int id;
        User owner, friend;
        String place, address, behavior, content;
        long time;
    }

    private static final class Coupon {
        int id, status;
        User owner;
        String title, price, deadline;

        /** status as listed and checked: an unused coupon past its deadline is expired (2). */
        int state() {
            return status == 0 && deadline.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0
                    ? 2 : status;
        }
    }

    /** One plan of vipcards.json, sent as it is. */
    private static final class Card {
        int id;
        String title = "", price_o = "", price_onsale = "", desc = "";
    }

    private static final class Part {
        String name, filename, type;
        byte[] data;
    }

    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("vipcards.json")) {
            cards = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Card>>() { }.getType());
        }
    }

    // ---- test-facing API ----

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        server.http = HttpServer.create(address, 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for the app's weijian.baseUrl setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to this phone, or null. */
    public synchronized String codeOf(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    public synchronized String register(String phone) {
        checkPhone(phone);
        return newToken(userOrCreate(phone));
    }

    /** Membership for one year from today, or none. */
    public synchronized void setVip(String phone, boolean vip) {
        known(phone).vipDeadline = vip ? new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)) : "";
    }

    /**
     * An unused coupon worth price yuan, valid until deadline (yyyy-MM-dd) and listed as expired
     * (status 2) after it; returns its id.
     */
    public synchronized int grantCoupon(String phone, String title, String price, String deadline) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.owner = known(phone);
        c.title = title;
        c.price = price;
        c.deadline = deadline;
        coupons.add(c);
        return c.id;
    }

    /** A position report of phone made at time (ms), stored as the app's own report is. */
    public synchronized void report(String phone, String lat, String lng, long time) {
        report(known(phone), lat, lng, "", time);
    }

    public synchronized void setVersion(String version, String apkUrl) {
        this.version = version;
        this.apkUrl = apkUrl;
    }

    /** getUserInfo's data for this phone, or null when there is no such user. */
    public synchronized Map<String, Object> userInfo(String phone) {
        return users.containsKey(phone) ? userJson(users.get(phone)) : null;
    }

    /** All messages to the user, newest first, as /message and /systemMessage send them. */
    public synchronized List<Map<String, Object>> messagesOf(String phone) {
        User u = known(phone);
        return messageList(m -> m.to == u);
    }

    /** The user's reports, oldest first, as a track sends them. */
    public synchronized List<Map<String, Object>> locationsOf(String phone) {
        return known(phone).track.stream().map(this::locJson).collect(Collectors.toList());
    }

    public synchronized List<String> friendsOf(String phone) {
        return known(phone).friends.stream().map(f -> f.phone).collect(Collectors.toList());
    }

    /** phone, type, content, screenshots (URLs), create_time. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** order_no, phone, vip_card_id, title, price_order, price_real, coupon_id, pay_type, status */
    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    /** The posted device fields plus the phone of the token ("" without one). */
    public synchronized List<Map<String, Object>> deviceLogs() {
        return new ArrayList<>(deviceLogs);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Part file;
                synchronized (this) {
                    file = uploads.get(path.substring("/uploads/".length()));
                }
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : file.type,
                        file == null ? new byte[0] : file.data);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                if (str(type).startsWith("application/x-www-form-urlencoded")) {
                    form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
                Object data;
                synchronized (this) {
                    data = route(ex.getRequestMethod() + " " + path, form,
                            ex.getRequestHeaders().getFirst("access-token"), type, body);
                }
                reply.put("code", 0);
                reply.put("message", "success");
                reply.put("data", data);
            } catch (Refusal r) {
                reply.put("code", r.code);
                reply.put("message", r.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String call, Map<String, String> f, String token, String type,
            byte[] body) {
        switch (call) {
            case "GET /api/v1/login/sendCode":
                return sendCode(f.get("phone"));
            case "POST /api/v1/login":
                checkPhone(f.get("phone"));
                checkCode(f.get("phone"), f.get("code"));
                User user = userOrCreate(f.get("phone"));
                return obj("token", newToken(user), "phone", user.phone);
            case "POST /api/v1/mobileLogin":
                throw refuse("一键登录暂不可用，请使用验证码登录");
            case "GET /api/v1/chkVersion":
                return obj("version", version, "apk_url", apkUrl);
            case "GET /api/v1/vipcard":
                return cards;
            case "POST /api/v1/logDeviceInfo":
                Map<String, Object> log = new LinkedHashMap<>();
                for (String key : "androidid imei packageid ua oaid geo".split(" ")) {
                    log.put(key, str(f.get(key)));
                }
                User by = tokens.get(str(token));
                log.put("phone", by == null ? "" : by.phone);
                log.put("create_time", time(System.currentTimeMillis()));
                deviceLogs.add(log);
                return ok();
            default:
                break;
        }
        User u = auth(token);
        switch (call) {
            case "POST /api/v1/user":
                return userJson(u);
            case "POST /api/v1/mynickname":
                u.nickname = name(f.get("nickname"), "请输入昵称");
                return ok();
            case "POST /api/v1/avatar":
                List<String> avatar = store(multipart(type, body), "image");
                check(avatar.size() == 1, "请选择一张图片");
                u.avatar = avatar.get(0);
                return avatar;
            case "POST /api/v1/upload":
                List<String> urls = store(multipart(type, body), "screenshot[]");
                check(!urls.isEmpty(), "请选择图片");
                return urls;
            case "POST /api/v1/feedback":
                return feedback(u, f);
            case "POST /api/v1/changePhone":
                return changePhone(u, f.get("phone"), f.get("code"));
            case "POST /api/v1/destroy":
                return destroy(u);
            case "GET /api/v1/friend/status":
                return new ArrayList<>(Arrays.asList(friendStatus(u, f.get("phone"))));
            case "POST /api/v1/friend":
                return requestFriend(u, f.get("friend_phone"));
            case "POST /api/v1/agree":
                return agree(u, ownMsg(u, f.get("messageid")));
            case "POST /api/v1/agreeinvite":
                User inviter = users.get(str(f.get("friendphone")));
                check(inviter != null, "此用户未注册");
                check(inviter != u, "不能添加自己为好友");
                makeFriends(u, inviter);
                return ok();
            case "GET /api/v1/myfriend":
                return u.friends.stream().map(fr -> obj("phone", fr.phone,
                        "nickname", nameOf(u, fr), "avatar", fr.avatar, "address", fr.address,
                        "update_time", fr.updateTime, "lat", fr.lat, "lng", fr.lng))
                        .collect(Collectors.toList());
            case "POST /api/v1/friendnickname":
                User named = friend(u, f.get("phone"));
                u.remarks.put(named, name(f.get("nickname"), "请输入备注名"));
                return ok();
            case "POST /api/v1/delfriend":
                return deleteFriend(u, friend(u, f.get("phone")));
            case "POST /api/v1/location":
                return report(u, f.get("lat"), f.get("lng"), f.get("address"), System.currentTimeMillis());
            case "GET /api/v1/mylocation":
                return track(u, f);
            case "GET /api/v1/friend/location":
                return track(friend(u, f.get("phone")), f);
            case "GET /api/v1/place":
                check(!str(f.get("friend_phone")).isEmpty(), "请先添加好友");
                User of = friend(u, f.get("friend_phone"));
                return places.stream().filter(p -> p.owner == u && p.friend == of)
                        .map(p -> obj("id", p.id, "friend_phone", of.phone, "place", p.place,
                                "address", p.address, "lat", p.lat, "lng", p.lng,
                                "distance", p.distance, "behavior", p.behavior, "status", p.status))
                        .collect(Collectors.toList());
            case "POST /api/v1/place":
                return savePlace(u, new Place(), f);
            case "POST /api/v1/editplace":
                return savePlace(u, ownPlace(u, f.get("id")), f);
            case "POST /api/v1/delplace":
                places.remove(ownPlace(u, f.get("id")));
                return ok();
            case "GET /api/v1/placeNotice":
                String of2 = str(f.get("phone"));
                return newestFirst(notices).stream()
                        .filter(n -> n.owner == u && (of2.isEmpty() || n.friend.phone.equals(of2)))
                        .map(n -> obj("id", n.id, "phone", n.friend.phone,
                                "nickname", nameOf(u, n.friend), "place", n.place,
                                "address", n.address, "behavior", n.behavior,
                                "content", n.content, "create_time", time(n.time)))
                        .collect(Collectors.toList());
            case "POST /api/v1/delPlaceMsg":
                int msgid = parseId(f.get("msgid"));
                check(notices.removeIf(n -> n.id == msgid && n.owner == u), "消息不存在");
                return ok();
            case "GET /api/v1/emergency":
                List<Map<String, Object>> contacts = new ArrayList<>();
                for (int i = 0; i < u.contacts.size(); i++) {
                    contacts.add(obj("id", i + 1, "phone", u.contacts.get(i)));
                }
                return contacts;
            case "POST /api/v1/emergency":
                String phone = str(f.get("phone"));
                check(PHONE.matcher(phone).matches(), "请输入正确的手机号");
                check(!phone.equals(u.phone), "不能添加自己为紧急联系人");
                check(!u.contacts.contains(phone), "该紧急联系人已添加");
                u.contacts.add(phone);
                return ok();
            case "POST /api/v1/delEmergency":
                check(u.contacts.remove(str(f.get("phone"))), "该紧急联系人不存在");
                return ok();
            case "POST /api/v1/call":
                return alarm(u);
            case "GET /api/v1/message":
                return messageList(m -> m.to == u && m.type == REQUEST);
            case "GET /api/v1/systemMessage":
                return messageList(m -> m.to == u && m.type != REQUEST);
            case "GET /api/v1/unreadMsgCount":
                long requests = unread(u, true);
                long others = unread(u, false);
                // Requests are the /message tab, the other messages the /systemMessage tab.
                return obj("unread_count", requests + others, "unread_friend", requests,
                        "unread_system", others, "unread_user_friend_count", others,
                        "unread_friend_request_count", requests);
            case "POST /api/v1/messageRead":
                ownMsg(u, f.get("messageid")).read = 1;
                return ok();
            case "POST /api/v1/readAllMsg":
                messages.stream().filter(m -> m.to == u).forEach(m -> m.read = 1);
                return ok();
            case "GET /api/v1/mycoupon":
                return coupons.stream().filter(c -> c.owner == u).map(c -> obj("id", c.id,
                        "title", c.title, "price", c.price, "deadline", c.deadline,
                        "status", c.state()))
                        .collect(Collectors.toList());
            case "POST /api/v1/WXPayOrder":
                return wxOrder(order(u, f, "微信支付"));
            case "POST /api/v1/alipayOrder":
                return aliOrder(order(u, f, "支付宝"));
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    // ---- sign-in and users ----

    private Object sendCode(String phone) {
        checkPhone(phone);
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        codes.put(phone, c);
        // The SMS gateway is a sign-in service, not run here: the code goes to the log.
        System.out.println("[backend] 验证码 " + phone + ": " + c.code);
        return ok();
    }

    private void checkCode(String phone, String code) {
        Code c = codes.get(phone);
        check(!str(code).isEmpty(), "请输入验证码");
        check(c != null && System.currentTimeMillis() - c.time <= CODE_LIFETIME_MS, "验证码已过期，请重新获取");
        check(c.code.equals(code), "验证码错误");
        codes.remove(phone);
    }

    private User userOrCreate(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.nickname = "用户" + phone.substring(7);
            users.put(phone, u);
        }
        return u;
    }

    private String newToken(User u) {
        String token = hex(randomBytes(16));
        tokens.put(token, u);
        return token;
    }

    private User auth(String token) {
        if (str(token).isEmpty()) {
            throw new Refusal(401, "未登录");
        }
        User u = tokens.get(token);
        if (u == null) {
            throw new Refusal(401, "请重新登录");
        }
        return u;
    }

    private User known(String phone) {
        User u = users.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    private Map<String, Object> userJson(User u) {
        return obj("phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "address", u.address, "update_time", u.updateTime,
                "is_vip", u.vipDeadline.isEmpty() ? 0 : 1, "vip_deadline", u.vipDeadline);
    }

    private Object changePhone(User u, String phone, String code) {
        checkPhone(phone);
        check(!phone.equals(u.phone), "新手机号不能与当前手机号相同");
        check(!users.containsKey(phone), "该手机号已注册");
        checkCode(phone, code);
        users.remove(u.phone);
        u.phone = phone;
        users.put(phone, u);
        return ok();
    }

    private Object destroy(User u) {
        users.remove(u.phone);
        tokens.values().removeIf(t -> t == u);
        for (User other : users.values()) {
            other.friends.remove(u);
            other.remarks.remove(u);
        }
        places.removeIf(p -> p.owner == u || p.friend == u);
        notices.removeIf(n -> n.owner == u || n.friend == u);
        messages.removeIf(m -> m.to == u);
        coupons.removeIf(c -> c.owner == u);
        return ok();
    }

    /** Stores the non-empty file parts named field and returns their URLs. */
    private List<String> store(List<Part> parts, String field) {
        List<String> urls = new ArrayList<>();
        for (Part p : parts) {
            if (field.equals(p.name) && p.filename != null && p.data.length > 0) {
                int dot = p.filename.lastIndexOf('.');
                String name = nextId++ + (dot >= 0 ? p.filename.substring(dot).toLowerCase() : "");
                uploads.put(name, p);
                urls.add(url() + "/uploads/" + name);
            }
        }
        return urls;
    }

    private Object feedback(User u, Map<String, String> f) {
        String content = str(f.get("content")).trim();
        check(!content.isEmpty(), "请输入反馈内容");
        List<String> shots = new ArrayList<>();
        if (!str(f.get("screenshot")).isEmpty()) {
            try {
                shots = gson.fromJson(f.get("screenshot"),
                        new TypeToken<List<String>>() { }.getType());
            } catch (JsonParseException e) {
                throw refuse("图片信息有误");
            }
        }
        feedbacks.add(obj("phone", u.phone, "type", str(f.get("type")), "content", content,
                "screenshots", shots, "create_time", time(System.currentTimeMillis())));
        return ok();
    }

    // ---- friends ----

    private User friend(User u, String phone) {
        User f = users.get(str(phone));
        check(f != null && u.friends.contains(f), "对方不是您的好友");
        return f;
    }

    /** How viewer sees user: viewer's remark, else the user's nickname, else the phone. */
    private static String nameOf(User viewer, User user) {
        String remark = viewer.remarks.get(user);
        return remark != null ? remark : user.nickname.isEmpty() ? user.phone : user.nickname;
    }

    private boolean pending(User from, User to) {
        return messages.stream()
                .anyMatch(m -> m.type == REQUEST && m.from == from && m.to == to && m.confirm == 0);
    }

    private String friendStatus(User u, String phone) {
        checkPhone(phone);
        User f = users.get(phone);
        return f == null ? "此用户未注册" : f == u ? "不能添加自己" : u.friends.contains(f) ? "已经是好友"
                : pending(u, f) ? "已邀请" : "可以添加";
    }

    private Object requestFriend(User u, String phone) {
        String status = friendStatus(u, phone);
        check(status.equals("可以添加"), status.equals("已邀请") ? "已邀请，请等待对方同意" : status);
        User f = users.get(phone);
        message(f, u, REQUEST, "好友请求", nameOf(f, u) + "(" + u.phone + ")请求添加您为好友");
        return ok();
    }

    private Object agree(User u, Msg m) {
        check(m.type == REQUEST, "该消息不是好友请求");
        check(users.containsValue(m.from), "该用户已注销");
        makeFriends(u, m.from);
        m.read = 1;
        message(m.from, u, AGREED, "好友通知", nameOf(m.from, u) + "已同意您的好友请求");
        return ok();
    }

    /** Makes a and b friends and marks the requests between them as agreed. */
    private void makeFriends(User a, User b) {
        a.friends.add(b);
        b.friends.add(a);
        messages.stream().filter(m -> m.type == REQUEST
                && (m.from == a && m.to == b || m.from == b && m.to == a))
                .forEach(m -> m.confirm = 1);
    }

    private Object deleteFriend(User u, User f) {
        u.friends.remove(f);
        f.friends.remove(u);
        u.remarks.remove(f);
        f.remarks.remove(u);
        places.removeIf(p -> p.owner == u && p.friend == f || p.owner == f && p.friend == u);
        return ok();
    }

    // ---- locations and place reminders ----

    private Object report(User u, String lat, String lng, String address, long time) {
        Loc l = new Loc();
        try {
            l.latV = Double.parseDouble(str(lat));
            l.lngV = Double.parseDouble(str(lng));
        } catch (NumberFormatException e) {
            throw refuse("位置信息有误");
        }
        check(Math.abs(l.latV) <= 90 && Math.abs(l.lngV) <= 180, "位置信息有误");
        l.lat = lat;
        l.lng = lng;
        l.address = str(address);
        l.time = time;
        u.track.add(l);
        u.lat = lat;
        u.lng = lng;
        u.address = l.address;
        u.updateTime = time(l.time);
        for (Place p : places) {
            if (p.friend != u || p.status == -1) {
                continue;
            }
            boolean in = metres(Double.parseDouble(p.lat), Double.parseDouble(p.lng),
                    l.latV, l.lngV) <= p.radius;
            Boolean was = p.inside;
            p.inside = in;
            String behavior = in ? "进入" : "离开";
            // No earlier report: only a first report inside counts, as entering.
            boolean wanted = p.behavior.isEmpty() || p.behavior.equals(behavior);
            if ((was == null ? !in : was == in) || !wanted) {
                continue;
            }
            Notice n = new Notice();
            n.id = nextId++;
            n.owner = p.owner;
            n.friend = u;
            n.place = p.place;
            n.address = p.address;
            n.behavior = behavior;
            n.content = nameOf(p.owner, u) + behavior + "了" + p.place;
            n.time = l.time;
            notices.add(n);
            message(p.owner, u, PLACE, "地点提醒", n.content);
        }
        return ok();
    }

    private Map<String, Object> locJson(Loc l) {
        return obj("lat", l.lat, "lng", l.lng, "address", l.address, "create_time", time(l.time));
    }

    /** The reports between start_time and end_time; with computedistance, {maplist, distance}. */
    private Object track(User u, Map<String, String> f) {
        long start = parseTime(f.get("start_time"));
        long end = parseTime(f.get("end_time"));
        check(start <= end, "开始时间不能晚于结束时间");
        List<Map<String, Object>> points = new ArrayList<>();
        double distance = 0;
        Loc last = null;
        for (Loc l : u.track) {
            if (l.time >= start && l.time <= end) {
                points.add(locJson(l));
                distance += last == null ? 0 : metres(last.latV, last.lngV, l.latV, l.lngV);
                last = l;
            }
        }
        if (str(f.get("computedistance")).isEmpty()) {
            return points;
        }
        return obj("maplist", points, "distance", Math.round(distance * 10) / 10.0);
    }

    /** Great-circle distance in metres (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private Place ownPlace(User u, String id) {
        int n = parseId(id);
        return places.stream().filter(p -> p.id == n && p.owner == u).findFirst()
                .orElseThrow(() -> refuse("提醒地点不存在"));
    }

    private Object savePlace(User u, Place p, Map<String, String> f) {
        User friend = friend(u, f.get("friend_phone"));
        String name = str(f.get("place")).trim();
        check(!name.isEmpty(), "请给地点添加备注");
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(str(f.get("lat")));
            lng = Double.parseDouble(str(f.get("lng")));
        } catch (NumberFormatException e) {
            throw refuse("请选择地点");
        }
        try {
            radius = Double.parseDouble(str(f.get("distance")));
        } catch (NumberFormatException e) {
            radius = 0;
        }
        check(radius > 0, "提醒范围有误");
        if (p.id == 0) {
            p.id = nextId++;
            p.owner = u;
            places.add(p);
        }
        p.friend = friend;
        p.place = name;
        p.address = str(f.get("address"));
        p.lat = f.get("lat");
        p.lng = f.get("lng");
        p.radius = radius;
        p.distance = f.get("distance");
        p.behavior = str(f.get("behavior"));
        // The friend's last position is the side the friend starts on.
        p.inside = friend.lat.isEmpty() ? null : metres(lat, lng, Double.parseDouble(friend.lat),
                Double.parseDouble(friend.lng)) <= radius;
        return ok();
    }

    // ---- emergency call and messages ----

    private Object alarm(User u) {
        check(!u.contacts.isEmpty(), "请先添加紧急联系人");
        String where = u.address.isEmpty() ? "" : "，最后位置：" + u.address + "（" + u.updateTime + "）";
        for (String phone : u.contacts) {
            User c = users.get(phone);
            if (c != null) {
                message(c, u, ALARM, "紧急求助", nameOf(c, u) + "(" + u.phone + ")向您发出紧急求助" + where);
            }
        }
        return ok();
    }

    private void message(User to, User from, int type, String title, String content) {
        Msg m = new Msg();
        m.id = nextId++;
        m.to = to;
        m.from = from;
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    private List<Map<String, Object>> messageList(Predicate<Msg> which) {
        return newestFirst(messages).stream().filter(which).map(m -> obj("id", m.id, "type", m.type,
                "title", m.title, "content", m.content, "phone", m.from.phone,
                "nickname", nameOf(m.to, m.from), "is_read", m.read, "is_confirm", m.confirm,
                "create_time", time(m.time))).collect(Collectors.toList());
    }

    private long unread(User u, boolean requests) {
        return messages.stream()
                .filter(m -> m.to == u && m.read == 0 && (m.type == REQUEST) == requests).count();
    }

    private Msg ownMsg(User u, String id) {
        int n = parseId(id);
        return messages.stream().filter(m -> m.id == n && m.to == u).findFirst()
                .orElseThrow(() -> refuse("消息不存在"));
    }

    // ---- orders ----

    /** Checks and records an unpaid order: the plan's sale price less the coupon, if any. */
    private Map<String, Object> order(User u, Map<String, String> f, String payType) {
        int id = parseId(f.get("vip_card_id"));
        Card card = cards.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> refuse("会员卡不存在"));
        BigDecimal price = new BigDecimal(card.price_onsale);
        String couponId = str(f.get("coupon_id"));
        if (!couponId.isEmpty()) {
            Coupon coupon = coupons.stream().filter(c -> String.valueOf(c.id).equals(couponId)
                    && c.owner == u && c.state() == 0).findFirst()
                    .orElseThrow(() -> refuse("优惠券不可用"));
            price = price.subtract(new BigDecimal(coupon.price)).max(BigDecimal.ZERO);
        }
        String real = str(f.get("price_real"));
        try {
            check(real.isEmpty() || new BigDecimal(real).compareTo(price) == 0, "订单金额有误");
        } catch (NumberFormatException e) {
            throw refuse("订单金额有误");
        }
        Map<String, Object> order = obj("order_no",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++),
                "phone", u.phone, "vip_card_id", card.id, "title", card.title,
                "price_order", str(f.get("price_order")), "price_real", price.toPlainString(),
                "coupon_id", couponId, "pay_type", payType, "status", "未支付",
                "create_time", time(System.currentTimeMillis()));
        orders.add(order);
        return order;
    }

    /** WeChat Pay app parameters, signed MD5 with this stand-in's own merchant key. */
    private Object wxOrder(Map<String, Object> order) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APPID);
        p.put("partnerid", WX_PARTNER);
        // WeChat Pay's server issues a real prepay id for an order placed with it. This one is
        // made locally from the order number, and the order never reaches WeChat Pay.
        p.put("prepayid", "wx" + order.get("order_no"));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(randomBytes(16)));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        p.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        try {
            s.append("key=").append(wxKey);
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest(s.toString().getBytes(StandardCharsets.UTF_8));
            p.put("sign", hex(md5).toUpperCase());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    /** An Alipay app-pay order string, signed SHA256withRSA with this stand-in's own key. */
    private Object aliOrder(Map<String, Object> order) {
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", ALI_APPID);
        p.put("biz_content", gson.toJson(obj("out_trade_no", order.get("order_no"),
                "total_amount", order.get("price_real"), "subject", "位见" + order.get("title"),
                "product_code", "QUICK_MSECURITY_PAY")));
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", time(System.currentTimeMillis()));
        p.put("version", "1.0");
        try {
            StringBuilder plain = new StringBuilder();
            StringBuilder encoded = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(e.getValue());
                encoded.append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            // The RSA pair is made on the first Alipay order and kept only in memory for this
            // server's life. Alipay holds no public half of it, so its service could not verify
            // these signatures.
            if (aliKeys == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                aliKeys = gen.generateKeyPair();
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(aliKeys.getPrivate());
            sig.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(sig.sign());
            return encoded.append("sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    /**
     * The data of a List reply that carries nothing: a fresh ArrayList, which Gson 2.8 can write on
     * any JDK, unlike Collections.emptyList.
     */
    private static List<Object> ok() {
        return new ArrayList<>();
    }

    private static Refusal refuse(String message) {
        return new Refusal(1, message);
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw refuse(message);
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static void checkPhone(String phone) {
        check(PHONE.matcher(str(phone)).matches(), "请输入正确的手机号");
    }

    /** A trimmed name of 1 to 20 characters. */
    private static String name(String value, String emptyMessage) {
        String name = str(value).trim();
        check(!name.isEmpty(), emptyMessage);
        check(name.length() <= 20, "名称不能超过20个字");
        return name;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(str(id).trim());
        } catch (NumberFormatException e) {
            throw refuse("参数错误");
        }
    }

    private static String time(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    private static long parseTime(String s) {
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        format.setLenient(false);
        try {
            return format.parse(str(s)).getTime();
        } catch (ParseException e) {
            throw refuse("请选择开始结束时间");
        }
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String pair : str(raw).isEmpty() ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException | IllegalArgumentException e) {
            throw refuse("参数错误");
        }
        return map;
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> multipart(String type, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(str(type));
        if (!str(type).startsWith("multipart/form-data") || !bm.find()) {
            return parts;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = headerValue(head, ";\\s*name=\"([^\"]*)\"");
            p.filename = headerValue(head, ";\\s*filename=\"([^\"]*)\"");
            String type1 = headerValue(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            p.type = type1 == null ? "application/octet-stream" : type1;
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
