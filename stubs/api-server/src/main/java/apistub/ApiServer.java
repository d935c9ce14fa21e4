/*
 * Stand-in for the app's HTTP API (FcAppApi), which can't be had here. It serves the endpoints the
 * app calls under /duilian/, with the query and form names FcAppApi declares, and keeps its own
 * state: users (from users.json beside this folder) with tokens and balances, heads with bids,
 * bid messages and follows. Errors come as HTTP 400 with {"code": ..., "message": ...}; a request
 * without a valid token gets 401.
 *
 * Run alone: mvn -q test-compile exec:java (see README.md).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    static final int READ_PRICE = 1;
    static final int TAIL_PRICE = 2;
    static final int FOLLOW_PRICE = 10;
    static final int HEADS_PER_DAY = 3;
    static final long DAY = 24L * 60 * 60 * 1000;

    static class ApiError extends Exception {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiError(int code, String message) {
            this(400, code, message);
        }
    }

    static class User {
        int id;
        String phone, password, username, lxId, lxCardId, pic, token;
        boolean isAdmin;
        float lxMoney, lxStudy;
        final Set<Integer> follows = new HashSet<>();
        final Set<Integer> readHeads = new HashSet<>();
    }

    static class Head {
        int id, deposit;
        User author;
        String text;
        long created, expires;
        boolean cancelled;
        Bid bid;
    }

    static class Bid {
        int id, amount;
        Head head;
        User bidder;
        Boolean accepted;
    }

    static class Message {
        int id, bidId = -1;
        User to;
        String text;
        long created;
        boolean hasResponse;
        Boolean accepted;
    }

    private final Map<Integer, User> users = new HashMap<>();
    private final List<Head> heads = new ArrayList<>();
    private final List<Bid> bids = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int nextId = 1;
    private final File avatarDir;
    private String origin;
    private HttpServer server;

    public ApiServer(File usersFile) throws IOException {
        avatarDir = usersFile.getAbsoluteFile().getParentFile();
        try (Reader reader = Files.newBufferedReader(usersFile.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : gson.fromJson(reader, JsonArray.class)) {
                JsonObject o = element.getAsJsonObject();
                User user = new User();
                user.id = nextId++;
                user.phone = o.get("phone").getAsString();
                user.password = o.get("password").getAsString();
                user.username = o.get("username").getAsString();
                user.isAdmin = o.get("isAdmin").getAsBoolean();
                user.lxMoney = o.get("lxMoney").getAsFloat();
                user.lxStudy = o.get("lxStudy").getAsFloat();
                user.lxId = o.get("lxId").getAsString();
                user.lxCardId = o.get("lxCardId").getAsString();
                user.pic = o.get("pic").getAsString();
                users.put(user.id, user);
            }
        }
    }

    /**
     * Listens on 127.0.0.1 at port (0 picks a free one) and returns the base URL the app uses. The
     * users' avatars, the PNG files that users.json names beside it, are served under /avatar/.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/duilian/", this::handle);
        server.createContext("/avatar/", this::avatar);
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        return origin + "/duilian/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9595;
        File users = new File(args.length > 1 ? args[1] : "stubs/api-server/users.json");
        System.out.println("API stand-in at " + new ApiServer(users).start(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath().substring("/duilian/".length());
            synchronized (this) {
                body = route(path, params, exchange.getRequestHeaders().getFirst("token"));
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            body = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", -1);
            error.addProperty("message", "参数错误");
            body = error;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void avatar(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/avatar/".length());
        byte[] bytes = null;
        for (User user : users.values()) {
            if (user.pic.equals(name)) bytes = Files.readAllBytes(new File(avatarDir, name).toPath());
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> p, String token) throws ApiError {
        switch (path) {
            case "user/loginUsingPhone":
                return login(p.get("phone"), p.get("password"));
            case "user/getPhoneCodeRegister":
                return phoneCode(p.get("phone"), false);
            case "user/getPhoneCodeRetrieve":
                return phoneCode(p.get("phone"), true);
            case "user/changePassword":
                return changePassword(p.get("phone"), p.get("phoneCode"), p.get("password"));
        }
        User me = authenticate(token);
        switch (path) {
            case "user/me":
                return tokenUser(me);
            case "user/getUser":
                return userView(user(integer(p, "id")), me);
            case "HEAD2/frontHead":
                return page(visibleHeads(null), p, me);
            case "HEAD2/userHead":
                return page(visibleHeads(user(integer(p, "userId"))), p, me);
            case "HEAD2/myHeadToday":
                return page(todaysHeads(me), p, me);
            case "HEAD2/getHead":
                return headView(head(integer(p, "headId")), me);
            case "HEAD2/newHead":
                return newHead(me, p.get("text"), integer(p, "expDays"), integer(p, "deposit"));
            case "HEAD2/editHead":
                return editHead(me, head(integer(p, "headId")), p.get("text"));
            case "HEAD2/cancelHead":
                return cancelHead(me, head(integer(p, "headId")));
            case "HEAD2/buyRead":
                return buyRead(me, head(integer(p, "headId")));
            case "HEAD2/addBid":
                return addBid(me, head(integer(p, "headId")), integer(p, "amount"));
            case "HEAD2/getMsgs":
                return messages(me, p);
            case "HEAD2/acceptBid":
                return acceptBid(me, integer(p, "bidId"), Boolean.parseBoolean(p.get("accpet")));
            case "follow/addFollow":
                return addFollow(me, user(integer(p, "targetId")), p.get("payMethod"));
            case "follow/myFollow":
                return myFollows(me, p);
        }
        throw new ApiError(404, 404, "没有这个接口");
    }

    // ---- users

    private User authenticate(String token) throws ApiError {
        if (token != null) {
            for (User user : users.values()) {
                if (token.equals(user.token)) return user;
            }
        }
        throw new ApiError(401, 401, "请先登录");
    }

    private User byPhone(String phone) throws ApiError {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) return user;
        }
        throw new ApiError(7000, "该手机号还未注册");
    }

    private User user(int id) throws ApiError {
        User user = users.get(id);
        if (user == null) throw new ApiError(404, "没有这个用户");
        return user;
    }

    private JsonObject login(String phone, String password) throws ApiError {
        User user = byPhone(phone);
        if (!user.password.equals(password)) throw new ApiError(6000, "密码错误");
        user.token = UUID.randomUUID().toString();
        return tokenUser(user);
    }

    private String phoneCode(String phone, boolean registered) throws ApiError {
        if (registered) {
            byPhone(phone);
        } else {
            for (User user : users.values()) {
                if (user.phone.equals(phone)) throw new ApiError(4000, "该手机号已经被使用了");
            }
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        phoneCodes.put(phone, code);
        return code;
    }

    private JsonObject changePassword(String phone, String code, String password) throws ApiError {
        User user = byPhone(phone);
        if (code == null || !code.equals(phoneCodes.get(phone))) throw new ApiError(5000, "验证码错误");
        phoneCodes.remove(phone);
        user.password = password;
        user.token = UUID.randomUUID().toString();
        return tokenUser(user);
    }

    private JsonObject basicUser(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("username", user.username);
        o.addProperty("pic", origin + "/avatar/" + user.pic);
        o.addProperty("isAdmin", user.isAdmin);
        return o;
    }

    private JsonObject userView(User user, User viewer) {
        JsonObject o = basicUser(user);
        o.addProperty("lxId", user.lxId);
        o.addProperty("wechatName", user.username);
        o.addProperty("lxCardId", user.lxCardId);
        int followers = 0;
        for (User other : users.values()) {
            if (other.follows.contains(user.id)) followers++;
        }
        o.addProperty("followCount", followers);
        o.addProperty("userFollowed", viewer.follows.contains(user.id));
        return o;
    }

    private JsonObject tokenUser(User user) {
        JsonObject o = userView(user, user);
        o.addProperty("token", user.token);
        o.addProperty("readHeadPrice", READ_PRICE);
        o.addProperty("readPrice", READ_PRICE);
        o.addProperty("tailPrice", TAIL_PRICE);
        o.addProperty("followPrice", FOLLOW_PRICE);
        boolean canAdd = todaysHeads(user).size() < HEADS_PER_DAY;
        o.addProperty("canAddHead", canAdd);
        o.addProperty("cannotAddHeadReason", canAdd ? "" : "今天已经出了" + HEADS_PER_DAY + "个上联，明天再来吧");
        int waiting = 0;
        for (Message message : messages) {
            if (message.to == user && message.bidId != -1 && !message.hasResponse) waiting++;
        }
        o.addProperty("needResponseCount", waiting);
        o.addProperty("lxMoney", user.lxMoney);
        o.addProperty("lxStudy", user.lxStudy);
        return o;
    }

    /**
     * Takes price from the named balance ("STUDY" or "LX"), or from whichever covers it when none
     * is named.
     */
    private void pay(User user, float price, String balance) throws ApiError {
        if ("LX".equals(balance) || (balance == null && user.lxStudy < price)) {
            if (user.lxMoney < price) throw new ApiError(8888, "您的余额不足,请先充值");
            user.lxMoney -= price;
        } else {
            if (user.lxStudy < price) throw new ApiError(8888, "您的余额不足,请先充值");
            user.lxStudy -= price;
        }
    }

    // ---- heads

    private Head head(int id) throws ApiError {
        for (Head head : heads) {
            if (head.id == id && !head.cancelled) return head;
        }
        throw new ApiError(404, "该上联不存在");
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Newest first; only author's when author is given.
     */
    private List<Head> visibleHeads(User author) {
        List<Head> list = new ArrayList<>();
        for (int i = heads.size() - 1; i >= 0; i--) {
            Head head = heads.get(i);
            if (!head.cancelled && (author == null || head.author == author)) list.add(head);
        }
        return list;
    }

    private List<Head> todaysHeads(User author) {
        List<Head> list = new ArrayList<>();
        for (Head head : visibleHeads(author)) {
            if (head.created >= startOfToday()) list.add(head);
        }
        return list;
    }

    private boolean expired(Head head) {
        return System.currentTimeMillis() >= head.expires;
    }

    private JsonObject headView(Head head, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", head.id);
        boolean canView = head.author == viewer || viewer.isAdmin || viewer.readHeads.contains(head.id);
        o.addProperty("canView", canView);
        o.addProperty("text", canView ? head.text : "");
        o.addProperty("created", head.created);
        o.add("user", basicUser(head.author));
        o.addProperty("shareUrl", "http://127.0.0.1/head/" + head.id);
        o.addProperty("isExpired", expired(head));
        o.addProperty("hasBid", head.bid != null && !Boolean.FALSE.equals(head.bid.accepted));
        o.addProperty("canAddHead", todaysHeads(viewer).size() < HEADS_PER_DAY);
        o.addProperty("deposit", head.deposit);
        return o;
    }

    private JsonArray page(List<Head> list, Map<String, String> p, User viewer) throws ApiError {
        JsonArray array = new JsonArray();
        int offset = integer(p, "offset"), limit = integer(p, "limit");
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            array.add(headView(list.get(i), viewer));
        }
        return array;
    }

    private JsonObject newHead(User me, String text, int expDays, int deposit) throws ApiError {
        if (text == null || text.trim().isEmpty()) throw new ApiError(-1, "上联不能为空");
        if (todaysHeads(me).size() >= HEADS_PER_DAY) {
            throw new ApiError(99, "今天已经出了" + HEADS_PER_DAY + "个上联，明天再来吧");
        }
        if (deposit != 0 && (deposit < 10 || deposit > 50)) throw new ApiError(-1, "请输入10到50之间的数字");
        pay(me, deposit, "STUDY");
        Head head = new Head();
        head.id = nextId++;
        head.author = me;
        head.text = text;
        head.deposit = deposit;
        head.created = System.currentTimeMillis();
        head.expires = head.created + expDays * DAY;
        heads.add(head);
        return headView(head, me);
    }

    private JsonObject editHead(User me, Head head, String text) throws ApiError {
        if (head.author != me) throw new ApiError(403, "只能修改自己的上联");
        if (expired(head)) throw new ApiError(7522, "该上联已经过期了");
        if (text == null || text.trim().isEmpty()) throw new ApiError(-1, "上联不能为空");
        head.text = text;
        return headView(head, me);
    }

    private JsonObject cancelHead(User me, Head head) throws ApiError {
        if (head.author != me) throw new ApiError(403, "只能撤回自己的上联");
        if (expired(head)) throw new ApiError(7522, "该上联已经过期了,不能撤销");
        pay(me, head.deposit, "STUDY");
        head.cancelled = true;
        return headView(head, me);
    }

    private JsonObject buyRead(User me, Head head) throws ApiError {
        if (!me.readHeads.contains(head.id) && head.author != me && !me.isAdmin) {
            pay(me, READ_PRICE, null);
            me.readHeads.add(head.id);
        }
        return headView(head, me);
    }

    private String addBid(User me, Head head, int amount) throws ApiError {
        if (!me.isAdmin) throw new ApiError(403, "只有管理员可以出价");
        if (expired(head)) throw new ApiError(7522, "该上联已经过期了");
        if (head.bid != null && !Boolean.FALSE.equals(head.bid.accepted)) {
            throw new ApiError(6923, "该上联已经被出价了,不能重复出价");
        }
        if (amount < 10 || amount > head.deposit) throw new ApiError(-1, "收购价应在10音到标价之间");
        if (me.lxMoney < amount) throw new ApiError(8888, "您的余额不足,请先充值");
        Bid bid = new Bid();
        bid.id = nextId++;
        bid.head = head;
        bid.bidder = me;
        bid.amount = amount;
        bids.add(bid);
        head.bid = bid;
        Message message = new Message();
        message.id = nextId++;
        message.to = head.author;
        message.bidId = bid.id;
        message.created = System.currentTimeMillis();
        message.text = me.username + "出价" + amount + "音收购您的上联：" + head.text;
        messages.add(message);
        return "出价成功";
    }

    // ---- messages

    private JsonObject messageView(Message message) {
        JsonObject o = new JsonObject();
        o.addProperty("id", message.id);
        o.addProperty("text", message.text);
        o.addProperty("created", message.created);
        o.addProperty("isBid", message.bidId != -1);
        o.addProperty("bidResponse", Boolean.TRUE.equals(message.accepted));
        o.addProperty("hasResponse", message.hasResponse);
        o.addProperty("bidId", message.bidId);
        return o;
    }

    private JsonArray messages(User me, Map<String, String> p) throws ApiError {
        List<Message> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).to == me) mine.add(messages.get(i));
        }
        JsonArray array = new JsonArray();
        int offset = integer(p, "offset"), limit = integer(p, "limit");
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
            array.add(messageView(mine.get(i)));
        }
        return array;
    }

    /**
     * The author answers a bid: accepted, the bidder's LX coins pay the author; rejected, the head
     * can be bid on again.
     */
    private JsonObject acceptBid(User me, int bidId, boolean accept) throws ApiError {
        for (Message message : messages) {
            if (message.bidId == bidId && message.to == me) {
                if (message.hasResponse) throw new ApiError(-1, "该出价已经处理过了");
                Bid bid = null;
                for (Bid b : bids) {
                    if (b.id == bidId) bid = b;
                }
                if (accept) {
                    pay(bid.bidder, bid.amount, "LX");
                    me.lxMoney += bid.amount;
                }
                bid.accepted = accept;
                message.accepted = accept;
                message.hasResponse = true;
                return messageView(message);
            }
        }
        throw new ApiError(404, "没有这个出价");
    }

    // ---- follows

    private JsonObject addFollow(User me, User target, String payMethod) throws ApiError {
        if (target == me) throw new ApiError(-1, "不能关注自己");
        if (!me.follows.contains(target.id)) {
            pay(me, FOLLOW_PRICE, "LX".equals(payMethod) ? "LX" : "STUDY");
            me.follows.add(target.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", me.id);
        o.addProperty("targetId", target.id);
        return o;
    }

    private JsonArray myFollows(User me, Map<String, String> p) throws ApiError {
        List<Integer> ids = new ArrayList<>(me.follows);
        JsonArray array = new JsonArray();
        int offset = integer(p, "offset"), limit = integer(p, "limit");
        for (int i = offset; i < Math.min(ids.size(), offset + limit); i++) {
            array.add(basicUser(users.get(ids.get(i))));
        }
        return array;
    }

    // ---- HTTP helpers

    private static int integer(Map<String, String> p, String name) throws ApiError {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(-1, "参数错误: " + name);
        }
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
