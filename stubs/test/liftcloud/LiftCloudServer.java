// Stand-in for the lift cloud, the server behind HttpConst.url (.../simp/eis/TEISService/) that
// every network job of the app talks to. The real cloud commands lifts and cannot be had here; this
// small in-memory HTTP server (JDK com.sun.net.httpserver + Gson) answers every endpoint the app
// calls, in the JSON shapes the app's beans read: {code, msg, data}, code "200" on the user
// endpoints and "2000" on v2/*. It keeps users, passwords, person info, tokens, verification codes,
// members, cards, visitor QR codes, card names and backgrounds, feedback, wait times and lift order,
// so what one job writes the next reads. It commands no lifts: call, door and cancel requests are
// recorded, and the state polls answer from them, the lift moving a floor per poll.
// Verification codes are made per request and printed on the console with the phone.
//
// Use: LiftCloudServer server = LiftCloudServer.start(); server.baseUrl(); server.stop();
// server.lastCode(phone) gives the last code sent to a phone; server.release(version, forced) offers a
// newer release to the update check; server.withoutCards(phone) makes a user without cards.
package liftcloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import liftcloud.CloudData.Account;
import liftcloud.CloudData.Building;
import liftcloud.CloudData.Call;
import liftcloud.CloudData.DoorFloor;
import liftcloud.CloudData.ExpressLift;
import liftcloud.CloudData.ExpressSeat;
import liftcloud.CloudData.IcCard;
import liftcloud.CloudData.Lift;
import liftcloud.CloudData.Member;
import liftcloud.CloudData.Msg;
import liftcloud.CloudData.VipCard;
import liftcloud.CloudData.VipGroup;

import static liftcloud.CloudData.ARRIVED;
import static liftcloud.CloudData.DONE;
import static liftcloud.CloudData.DOOR_CLOSED;
import static liftcloud.CloudData.DOOR_CLOSING;
import static liftcloud.CloudData.DOOR_HELD;
import static liftcloud.CloudData.DOOR_OPEN;
import static liftcloud.CloudData.MOVING;
import static liftcloud.CloudData.RIDING;

public final class LiftCloudServer {
    private static final String BASE_PATH = "/simp/eis/TEISService/";
    private static final String ATTACHMENT = "attachment/";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final Pattern PHONE = Pattern.compile("\\d{11}");
    /** Endpoints whose callers read only data (BaseResponse): their errors go out as HTTP errors. */
    private static final Set<String> DATA_ONLY = new HashSet<>(Arrays.asList("getICCardAuth",
            "getNotExpiredQRCode", "addVisitorInfo", "saveCardSetting", "saveCardBackground", "saveUserConfig"));

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, List<Msg>> messages = new HashMap<>();
    private final List<Msg> news = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, Attachment> attachments = new HashMap<>();
    /** "G:" + groupId or "E:" + deviceName -> the lift. */
    private final Map<String, Lift> lifts = new HashMap<>();
    /** userCode + "|" + lift key -> the user's call of that lift. */
    private final Map<String, Call> calls = new HashMap<>();
    /** The user of the last request that named one; requests that carry no user act for them. */
    private String sessionUser;
    private long nextId = 1;
    /** The newest release the update check reports (at first the one the manifest names: no update
     *  pending) and whether it is forced ("1"). */
    private String releaseVersion = "1.6.1";
    private String releaseForced = "0";

    private interface Endpoint {
        Ok handle(Request r);
    }

    /** A success answer: message and data. */
    private static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static Ok ok(String msg, Object data) {
        return new Ok(msg, data);
    }

    private static Ok ok(String msg) {
        return new Ok(msg, null);
    }

    /**
     * A refused request: 400 bad request, 401 not signed in, 403 refused, 404 unknown, 409 conflict.
     * It is the envelope's code (times ten on v2/*, e.g. "4030"), with HTTP 200; the endpoints in
     * DATA_ONLY answer with it as the HTTP status instead.
     */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static Fail bad(String msg) {
        return new Fail(400, msg);
    }

    private static Fail denied(String msg) {
        return new Fail(403, msg);
    }

    private static Fail notFound(String msg) {
        return new Fail(404, msg);
    }

    private static Fail conflict(String msg) {
        return new Fail(409, msg);
    }

    private static final class Attachment {
        final byte[] bytes;
        final String type;

        Attachment(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private LiftCloudServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "lift-cloud");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + BASE_PATH;
        seedNews();
        routes();
    }

    /** Starts a server on a free loopback port. */
    public static LiftCloudServer start() {
        try {
            LiftCloudServer server = new LiftCloudServer();
            server.http.start();
            System.out.println("[lift cloud] listening at " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL the app's HttpConst.url should be set to. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Offers a new release to the update check (forced or not), its APK served at its download link. */
    public synchronized void release(String version, boolean forced) {
        releaseVersion = version;
        releaseForced = forced ? "1" : "0";
        attachments.put("app-" + version + ".apk", new Attachment(("APK " + version).getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));
    }

    /** Takes a user's IC cards, VIP cards and cloud-dispatch lifts away (a user without cards). */
    public synchronized void withoutCards(String userCode) {
        Account a = accounts.get(userCode);
        a.icCards.clear();
        a.vipCards.clear();
        a.seats.clear();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : null;
            byte[] body = readAll(exchange.getRequestBody());
            if (name != null && name.startsWith(ATTACHMENT) && "GET".equals(exchange.getRequestMethod())) {
                Attachment attachment;
                synchronized (this) {
                    attachment = attachments.get(name.substring(ATTACHMENT.length()));
                }
                if (attachment == null) {
                    status = 404;
                    out = envelope("404", "附件不存在", null);
                } else {
                    type = attachment.type;
                    out = attachment.bytes;
                }
            } else {
                Endpoint endpoint = name == null ? null : routes.get(exchange.getRequestMethod() + " " + name);
                if (endpoint == null) {
                    status = 404;
                    out = envelope("404", "接口不存在", null);
                } else {
                    boolean v2 = name.startsWith("v2/");
                    try {
                        Ok ok;
                        synchronized (this) {
                            ok = endpoint.handle(new Request(exchange, body));
                        }
                        out = envelope(v2 ? "2000" : "200", ok.msg, ok.data);
                    } catch (Fail fail) {
                        if (DATA_ONLY.contains(name)) {
                            status = fail.status;
                        }
                        out = envelope(String.valueOf(v2 ? fail.status * 10 : fail.status), fail.getMessage(), null);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            out = envelope("400", "请求格式错误: " + e.getMessage(), null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] envelope(String code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return gson.toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** One request: its token header, query parameters, and its body as JSON or multipart parts. */
    private static final class Request {
        final String token;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final String contentType;
        private JsonElement json;
        private List<Part> parts;

        Request(HttpExchange exchange, byte[] body) {
            this.token = exchange.getRequestHeaders().getFirst("token");
            this.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        JsonElement json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
            }
            return json;
        }

        JsonObject object() {
            if (!json().isJsonObject()) throw bad("请求体应为JSON对象");
            return json().getAsJsonObject();
        }

        JsonArray array() {
            if (!json().isJsonArray()) throw bad("请求体应为JSON数组");
            return json().getAsJsonArray();
        }

        /** A field of the JSON body as text, or null. */
        String str(String key) {
            return text(object(), key);
        }

        /** A field that must be there and not empty. */
        String need(String key) {
            return required(str(key), key);
        }

        String queryNeed(String key) {
            return required(query.get(key), key);
        }

        List<Part> parts() {
            if (parts == null) {
                parts = Part.parse(body, contentType);
            }
            return parts;
        }

        Part part(String name) {
            for (Part part : parts()) {
                if (name.equals(part.name)) return part;
            }
            return null;
        }

        String partText(String name) {
            Part part = part(name);
            return part == null ? null : part.text();
        }

        String partNeed(String name) {
            return required(partText(name), name);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(String value, String key) {
        if (value == null || value.trim().isEmpty()) throw bad("缺少参数 " + key);
        return value.trim();
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
        private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
        private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

        final String name;
        final String fileName;
        final String type;
        final byte[] content;

        Part(String headers, byte[] content) {
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            Matcher m = NAME.matcher(disposition);
            name = m.find() ? m.group(1) : null;
            m = FILE_NAME.matcher(disposition);
            fileName = m.find() ? m.group(1) : null;
            m = TYPE.matcher(headers);
            type = m.find() ? m.group(1).trim() : "application/octet-stream";
            this.content = content;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }

        static List<Part> parse(byte[] body, String contentType) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (!m.find()) throw bad("请求体应为multipart/form-data");
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, headerEnd, start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                parts.add(new Part(headers, Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    private void routes() {
        // Sign-in, password and account cancellation.
        routes.put("POST sendVerificationCode", this::sendVerificationCode);
        routes.put("POST userLogin", this::userLogin);
        routes.put("POST userRegister", this::userRegister);
        routes.put("POST updatePassword", this::updatePassword);
        routes.put("POST userLogout", this::userLogout);
        routes.put("POST checkUser", this::checkUser);
        routes.put("GET getVerificationCode", this::getVerificationCode);
        routes.put("POST checkVerificationCode", this::checkVerificationCode);
        routes.put("GET logout", this::cancelAccount);
        // Person information.
        routes.put("POST getPersonInfo", this::getPersonInfo);
        routes.put("POST updatePersonInfo", this::updatePersonInfo);
        routes.put("POST updateAvatar", this::updateAvatar);
        // Members and their floors.
        routes.put("POST getMemberNameByPhone", this::getMemberNameByPhone);
        routes.put("POST getAssignAuth", this::getAssignAuth);
        routes.put("POST addMember", this::addMember);
        routes.put("POST getMemberInfo", this::getMemberInfo);
        routes.put("POST getMemberAuthDetail", this::getMemberAuthDetail);
        routes.put("POST delMemberAuth", this::delMemberAuth);
        // Feedback, messages, news, update check, log credentials.
        routes.put("POST feedback", this::feedback);
        routes.put("POST getMessageInfo", this::getMessageInfo);
        routes.put("POST getNewsInfo", this::getNewsInfo);
        routes.put("POST updateVersion", this::updateVersion);
        routes.put("GET v2/sls/sts/token", this::slsToken);
        // IC cards, visitor codes and visitor cards.
        routes.put("POST getICCardAuth", this::getICCardAuth);
        routes.put("POST saveCardSetting", this::saveCardSetting);
        routes.put("POST saveCardBackground", this::saveCardBackground);
        routes.put("POST saveUserConfig", this::saveUserConfig);
        routes.put("POST getNotExpiredQRCode", this::getNotExpiredQRCode);
        routes.put("POST addVisitorInfo", this::addVisitorInfo);
        routes.put("POST queryVisitorCards", this::queryVisitorCards);
        routes.put("POST setVisitorCardName", this::setVisitorCardName);
        // Green channel (VIP cards).
        routes.put("GET v2/card/queryCard", this::queryCard);
        routes.put("POST v2/card/updateFloor", this::updateFloor);
        routes.put("POST v2/card/updateWaitTime", this::updateVipWaitTime);
        routes.put("POST v2/card/updateBackgroud", this::updateBackgroud);
        routes.put("GET v2/card/openEleStateAll", this::openEleStateAll);
        routes.put("GET v2/card/openEleState", this::openEleState);
        routes.put("GET v2/card/queryEleDate", this::queryEleDate);
        routes.put("POST v2/card/callElevator", this::callElevator);
        routes.put("POST v2/card/queryEleState", this::queryEleState);
        routes.put("GET v2/card/getDRtEleRunStatus", this::getDRtEleRunStatus);
        routes.put("GET v2/card/getRtEleDispFloor", this::getRtEleDispFloor);
        routes.put("POST v2/card/callDoorOpen", this::callDoorOpen);
        routes.put("POST v2/card/lastingOpenDoor", this::lastingOpenDoor);
        routes.put("POST v2/card/closeDoor", this::closeDoor);
        routes.put("POST v2/card/whetherCloseDoor", this::whetherCloseDoor);
        routes.put("POST v2/card/callCancel", this::callCancel);
        routes.put("GET v2/card/userElevatorDemandCheck", this::userElevatorDemandCheck);
        routes.put("GET v2/card/queryEleOccupy", this::queryEleOccupy);
        // Cloud dispatch.
        routes.put("GET v2/card/queryEleExpress", this::queryEleExpress);
        routes.put("POST v2/card/saveExpressUserEleSort", this::saveExpressUserEleSort);
        routes.put("GET v2/card/queryWaitTime", this::queryWaitTime);
        routes.put("GET v2/card/updateWaitTime", this::updateExpressWaitTime);
        routes.put("POST v2/card/callExpress", this::callExpress);
        routes.put("POST v2/card/queryExpressState", this::queryExpressState);
        routes.put("POST v2/card/batchHighSpeedListData", this::batchHighSpeedListData);
        routes.put("POST v2/card/expressDoorOpen", this::expressDoorOpen);
        routes.put("POST v2/card/expressCancel", this::expressCancel);
        routes.put("GET v2/card/userExpressDemandCheck", this::userExpressDemandCheck);
    }

    // ------------------------------------------------------------------ users, tokens, codes

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The user the token header names; every endpoint the app sends the token to needs it. */
    private Account tokenUser(Request r) {
        return tokenAccount(r.token);
    }

    private Account tokenAccount(String token) {
        String userCode = token == null ? null : tokens.get(token);
        Account account = userCode == null ? null : accounts.get(userCode);
        if (account == null) throw new Fail(401, "登录已失效，请重新登录");
        sessionUser = account.userCode;
        return account;
    }

    /** The user a request names by phone. */
    private Account named(String userCode) {
        Account account = accounts.get(userCode);
        if (account == null) throw notFound("用户不存在");
        sessionUser = account.userCode;
        return account;
    }

    /** For requests that carry no user: the token's user if sent, else the last user seen. */
    private Account session(Request r) {
        if (r.token != null && tokens.containsKey(r.token)) {
            return tokenUser(r);
        }
        Account account = sessionUser == null ? null : accounts.get(sessionUser);
        if (account == null) throw new Fail(401, "未登录");
        return account;
    }

    private String issueToken(Account account) {
        String token = randomHex(16);
        tokens.put(token, account.userCode);
        sessionUser = account.userCode;
        return token;
    }

    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        lastCodes.put(phone, code);
        System.out.println("[lift cloud] verification code for " + phone + ": " + code);
    }

    /** Checks a code sent to the phone; a right code is used up. */
    private void useCode(String phone, String given) {
        if (given == null || given.trim().isEmpty()) throw bad("请输入验证码");
        String[] code = codes.get(phone);
        if (code == null) throw denied("请先获取验证码");
        if (System.currentTimeMillis() > Long.parseLong(code[1])) {
            codes.remove(phone);
            throw denied("验证码已过期，请重新获取");
        }
        if (!code[0].equals(given.trim())) throw denied("验证码错误");
        codes.remove(phone);
    }

    private void message(String phone, String status, String title) {
        List<Msg> list = messages.get(phone);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(phone, list);
        }
        list.add(0, new Msg(status, now("yyyy-MM-dd HH:mm"), title));
    }

    private String attachmentUrl(String id) {
        return id == null ? null : baseUrl + ATTACHMENT + id;
    }

    /** Keeps an uploaded file and returns the key it is served under (attachment/<key>). */
    private String store(Part file) {
        String key = UUID.randomUUID().toString();
        attachments.put(key, new Attachment(file.content, file.type));
        return key;
    }

    // ------------------------------------------------------------------ seed

    /** A new user gets a card for every building, the VIP cards and the cloud-dispatch lifts. */
    private Account newAccount(String userCode) {
        Account a = new Account(userCode);
        long now = System.currentTimeMillis();
        String begin = dateTime(now);
        String end = dateTime(now + 365L * 24 * 3600 * 1000);
        for (Building b : CloudData.BUILDINGS) {
            IcCard card = new IcCard();
            card.cardId = Long.valueOf(userCode);
            card.regionId = b.regionId;
            card.groupId = b.groupId;
            card.houseId = b.houseId;
            card.cardType = "IC";
            card.groupName = b.groupName;
            card.authStatus = "1";
            card.disableFlag = "N";
            card.validityPeriodBegin = begin;
            card.validityPeriodEnd = end;
            card.isCount = "N";
            card.isBlue = "Y";
            card.isQr = "Y";
            card.isNfc = "N";
            card.createDate = begin;
            card.createBy = "system";
            card.lastUpdateBy = "system";
            card.lastUpdateDate = begin;
            card.contractNo = new ArrayList<>(b.contracts);
            card.frontDoorToFloors = new ArrayList<>();
            for (String floor : b.cardFront) {
                card.frontDoorToFloors.add(b.doorFloor(floor, "业主"));
            }
            card.backDoorToFloors = new ArrayList<>();
            for (String floor : b.cardBack) {
                card.backDoorToFloors.add(b.doorFloor(floor, "业主"));
            }
            a.icCards.add(card);
        }
        for (VipGroup g : CloudData.VIP_GROUPS) {
            VipCard card = new VipCard();
            card.userId = userCode;
            card.groupId = g.groupId;
            card.startFloor = g.startFloor;
            card.arriveFloor = g.arriveFloor;
            card.groupName = g.groupName;
            // The cover the app's card pages fall back to: the app sends a card's cover id with every save.
            card.attachmentId = "card_background_1";
            card.groupType = "VIP";
            card.beginDate = begin.substring(0, 10);
            card.endDate = end.substring(0, 10);
            card.waitTime = g.waitTime;
            card.isJapan = g.isJapan;
            card.floors = new ArrayList<>(g.floors);
            a.vipCards.add(card);
        }
        int sort = 1;
        for (ExpressLift lift : CloudData.EXPRESS_LIFTS) {
            a.seats.add(new ExpressSeat(lift, nextId++, sort++));
        }
        accounts.put(userCode, a);
        return a;
    }

    private void seedNews() {
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        news.add(new Msg(null, format.format(new Date(now - day)), "云调度呼梯上线：在大堂一次呼叫多台电梯"));
        news.add(new Msg(null, format.format(new Date(now - 5 * day)), "绿色通道VIP卡支持自定义卡面和等待时间"));
        news.add(new Msg(null, format.format(new Date(now - 12 * day)), "滨江科技大厦电梯年度保养通知"));
    }

    // ------------------------------------------------------------------ sign-in and account

    private static Map<String, Object> tokenData(String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    private Ok sendVerificationCode(Request r) {
        String phone = r.need("userCode");
        if ("register".equals(r.str("codeType"))) {
            if (!PHONE.matcher(phone).matches()) throw bad("手机号格式不正确");
            if (accounts.containsKey(phone)) throw conflict("该手机号已注册");
        } else if (!accounts.containsKey(phone)) {
            throw notFound("该手机号未注册");
        }
        sendCode(phone);
        return ok("验证码已发送");
    }

    private Ok userLogin(Request r) {
        String phone = r.need("userCode");
        Account a = accounts.get(phone);
        if (a == null) throw notFound("该手机号未注册");
        String type = r.need("loginType");
        if ("mpl".equals(type)) {
            if (!r.need("password").equals(a.password)) throw denied("密码错误");
        } else if ("mcl".equals(type)) {
            useCode(phone, r.str("verificationCode"));
        } else {
            throw bad("不支持的登录方式");
        }
        return ok("登录成功", tokenData(issueToken(a)));
    }

    private Ok userRegister(Request r) {
        String name = r.need("userName");
        String phone = r.need("userCode");
        String password = r.need("userPassword");
        if (!PHONE.matcher(phone).matches()) throw bad("手机号格式不正确");
        if (accounts.containsKey(phone)) throw conflict("该手机号已注册");
        useCode(phone, r.str("verificationCode"));
        Account a = newAccount(phone);
        a.password = password;
        a.userName = name;
        return ok("注册成功", tokenData(issueToken(a)));
    }

    /** By the old password (signed in) or by a texted code (forgotten password). */
    private Ok updatePassword(Request r) {
        Account a = named(r.need("userCode"));
        String newPassword = r.need("newPassword");
        String oldPassword = r.str("oldPassword");
        String code = r.str("verificationCode");
        if (oldPassword != null) {
            if (tokenUser(r) != a) throw denied("只能修改当前登录账号的密码");
            if (!oldPassword.equals(a.password)) throw denied("原密码错误");
        } else if (code != null) {
            useCode(a.userCode, code);
        } else {
            throw bad("请输入原密码或验证码");
        }
        a.password = newPassword;
        return ok("密码修改成功");
    }

    private Ok userLogout(Request r) {
        tokenUser(r);
        tokens.remove(r.token);
        return ok("已退出登录");
    }

    /** Account cancellation, step 1: the password of the signed-in account. */
    private Ok checkUser(Request r) {
        Account a = tokenUser(r);
        if (!a.userCode.equals(r.need("userCode"))) throw denied("手机号与当前登录账号不一致");
        if (!r.need("password").equals(a.password)) throw denied("密码错误");
        a.cancelPasswordChecked = true;
        a.cancelCodeChecked = false;
        return ok("身份验证通过");
    }

    /** Step 2: a code texted to the signed-in account's phone. */
    private Ok getVerificationCode(Request r) {
        Account a = tokenUser(r);
        if (!a.cancelPasswordChecked) throw denied("请先验证账号密码");
        sendCode(a.userCode);
        return ok("验证码已发送至" + a.userCode.substring(0, 3) + "****" + a.userCode.substring(a.userCode.length() - 4));
    }

    private Ok checkVerificationCode(Request r) {
        Account a = tokenUser(r);
        if (!a.userCode.equals(r.need("userCode"))) throw denied("手机号与当前登录账号不一致");
        if (!a.cancelPasswordChecked) throw denied("请先验证账号密码");
        useCode(a.userCode, r.str("verificationCode"));
        a.cancelCodeChecked = true;
        return ok("验证通过");
    }

    /** Step 3 (GET logout): the account is deleted. */
    private Ok cancelAccount(Request r) {
        final Account a = tokenUser(r);
        if (!a.cancelCodeChecked) throw denied("请先完成身份验证");
        accounts.remove(a.userCode);
        tokens.values().removeIf(userCode -> userCode.equals(a.userCode));
        calls.keySet().removeIf(key -> key.startsWith(a.userCode + "|"));
        messages.remove(a.userCode);
        sessionUser = null;
        return ok("账号已注销");
    }

    // ------------------------------------------------------------------ person

    private Map<String, Object> person(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userCode", a.userCode);
        user.put("userName", a.userName);
        user.put("userSex", a.userSex);
        user.put("userAddress", a.userAddress);
        user.put("userDetailAddress", a.userDetailAddress);
        user.put("url", attachmentUrl(a.avatarId));
        user.put("attachmentId", a.avatarId);
        return user;
    }

    /** The token comes in the body here. */
    private Ok getPersonInfo(Request r) {
        return ok("查询成功", person(tokenAccount(r.str("token"))));
    }

    /** Either form the app sends: userSex/userAddress, or sex/address; only fields present change. */
    private Ok updatePersonInfo(Request r) {
        Account a = named(r.need("userCode"));
        String name = r.str("userName");
        if (name != null) {
            if (name.trim().isEmpty()) throw bad("姓名不能为空");
            a.userName = name.trim();
        }
        String sex = r.str("userSex") != null ? r.str("userSex") : r.str("sex");
        if (sex != null) a.userSex = sex;
        String address = r.str("address") != null ? r.str("address") : r.str("userAddress");
        if (address != null) a.userAddress = address;
        String detail = r.str("userDetailAddress");
        if (detail != null) a.userDetailAddress = detail;
        return ok("修改成功");
    }

    /** The upload names no user: it is the signed-in one. */
    private Ok updateAvatar(Request r) {
        Account a = session(r);
        Part file = r.part("file");
        if (file == null || file.content.length == 0) throw bad("请选择头像图片");
        a.avatarId = store(file);
        return ok("头像上传成功", attachmentUrl(a.avatarId));
    }

    // ------------------------------------------------------------------ members

    private static String memberTypeName(String memberType) {
        if ("3".equals(memberType)) return "家属";
        if ("4".equals(memberType)) return "员工";
        if ("5".equals(memberType)) return "租户";
        return "其他";
    }

    private static String displayName(Account a) {
        return a.userName != null && !a.userName.isEmpty() ? a.userName : a.userCode;
    }

    private static IcCard icCard(Account a, String regionId, String groupId) {
        for (IcCard card : a.icCards) {
            if (card.regionId.equals(regionId) && card.groupId.equals(groupId)) return card;
        }
        throw notFound("没有该楼栋的权限");
    }

    private static String floorV(IcCard card, String floorR) {
        for (DoorFloor f : card.frontDoorToFloors) {
            if (f.floorR.equals(floorR)) return f.floorV;
        }
        for (DoorFloor f : card.backDoorToFloors) {
            if (f.floorR.equals(floorR)) return f.floorV;
        }
        return floorR;
    }

    private static Map<String, String> floorSet(String floorV, String floorR) {
        Map<String, String> set = new LinkedHashMap<>();
        set.put("floorV", floorV);
        set.put("floorR", floorR);
        return set;
    }

    private static Member member(Account owner, String phone) {
        Member m = owner.members.get(phone);
        if (m == null) throw notFound("成员不存在");
        return m;
    }

    private Ok getMemberNameByPhone(Request r) {
        Account m = accounts.get(r.need("memberPhone"));
        if (m == null) throw notFound("该手机号未注册");
        return ok("查询成功", m.userName);
    }

    /** The buildings and floors the user may hand on: those of their IC cards. */
    private Ok getAssignAuth(Request r) {
        Account a = named(r.need("userCode"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (IcCard card : a.icCards) {
            List<Map<String, String>> floors = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            List<DoorFloor> all = new ArrayList<>(card.frontDoorToFloors);
            all.addAll(card.backDoorToFloors);
            for (DoorFloor f : all) {
                if (seen.add(f.floorR)) floors.add(floorSet(f.floorV, f.floorR));
            }
            Map<String, Object> building = new LinkedHashMap<>();
            building.put("cardName", card.shownName());
            building.put("groupId", card.groupId);
            building.put("regionId", card.regionId);
            building.put("floorSet", floors);
            list.add(building);
        }
        return ok(list.isEmpty() ? "您还没有可分配的楼层权限" : "查询成功", list);
    }

    /** floors per building as comma-separated floorR values, which must be the owner's. */
    private Ok addMember(Request r) {
        Account owner = named(r.need("userCode"));
        String phone = r.need("memberNumber");
        if (!PHONE.matcher(phone).matches()) throw bad("手机号格式不正确");
        if (phone.equals(owner.userCode)) throw bad("不能添加自己为成员");
        String name = r.need("memberName");
        String type = r.need("memberType");
        JsonElement auths = r.object().get("memberAuthLists");
        if (auths == null || !auths.isJsonArray() || auths.getAsJsonArray().size() == 0) throw bad("请选择楼层权限");
        Map<String, List<String>> floors = new LinkedHashMap<>();
        List<String> buildings = new ArrayList<>();
        for (JsonElement e : auths.getAsJsonArray()) {
            JsonObject auth = e.getAsJsonObject();
            IcCard card = icCard(owner, text(auth, "regionId"), text(auth, "groupId"));
            List<String> floorRs = new ArrayList<>();
            for (String key : new String[]{"frontAuthFloor", "backAuthFloor"}) {
                String value = text(auth, key);
                if (value == null) continue;
                for (String floorR : value.split(",")) {
                    floorR = floorR.trim();
                    if (floorR.isEmpty()) continue;
                    if (!card.hasFloorR(floorR)) throw bad("楼层 " + floorR + " 不在您的权限内");
                    if (!floorRs.contains(floorR)) floorRs.add(floorR);
                }
            }
            if (floorRs.isEmpty()) throw bad("请选择楼层权限");
            floors.put(card.regionId + "/" + card.groupId, floorRs);
            buildings.add(card.shownName());
        }
        Member m = owner.members.get(phone);
        if (m == null) {
            m = new Member();
            m.memberNumber = phone;
            owner.members.put(phone, m);
        }
        m.memberName = name;
        m.remark = r.str("remark");
        m.memberType = type;
        m.floors.putAll(floors);
        String where = String.join("、", buildings);
        message(phone, "APPROVALED", displayName(owner) + "为您开通了" + where + "的乘梯权限");
        message(owner.userCode, "APPROVALED", "已为" + name + "开通" + where + "的乘梯权限");
        return ok("添加成功");
    }

    private Ok getMemberInfo(Request r) {
        Account owner = named(r.need("userCode"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Member m : owner.members.values()) {
            Account account = accounts.get(m.memberNumber);
            String url = account == null ? null : attachmentUrl(account.avatarId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userCode", m.memberNumber);
            user.put("userName", m.memberName);
            user.put("userSex", account == null ? null : account.userSex);
            user.put("url", url);
            user.put("attachmentId", url);
            list.add(user);
        }
        return ok("查询成功", list);
    }

    /** cardId is the member's phone, parentCardId the owner's. */
    private Ok getMemberAuthDetail(Request r) {
        Account owner = named(r.need("parentCardId"));
        Member m = member(owner, r.need("cardId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : m.floors.entrySet()) {
            String[] ids = e.getKey().split("/");
            IcCard card = icCard(owner, ids[0], ids[1]);
            List<Map<String, String>> floors = new ArrayList<>();
            for (String floorR : e.getValue()) {
                floors.add(floorSet(floorV(card, floorR), floorR));
            }
            Map<String, Object> building = new LinkedHashMap<>();
            building.put("cardName", card.shownName());
            building.put("cardId", m.memberNumber);
            building.put("groupId", card.groupId);
            building.put("regionId", card.regionId);
            building.put("userType", memberTypeName(m.memberType));
            building.put("floorSet", floors);
            list.add(building);
        }
        return ok("查询成功", list);
    }

    /** delType "Member" removes the member, otherwise one floor (floorCount is its floorR). */
    private Ok delMemberAuth(Request r) {
        Account owner = named(r.need("userCode"));
        Member m = member(owner, r.need("memberNumber"));
        if ("Member".equals(r.str("delType"))) {
            owner.members.remove(m.memberNumber);
            message(m.memberNumber, "DEL_USER", displayName(owner) + "已将您移出成员，相关乘梯权限已删除");
            return ok("删除成功", new ArrayList<String>());
        }
        String regionId = r.need("regionId");
        String groupId = r.need("groupId");
        String key = regionId + "/" + groupId;
        List<String> floors = m.floors.get(key);
        if (floors == null) throw notFound("该楼栋权限不存在");
        String floorR = r.need("floorCount");
        if (!floors.contains(floorR)) throw notFound("该楼层权限不存在");
        IcCard card = icCard(owner, regionId, groupId);
        floors.remove(floorR);
        if (floors.isEmpty()) m.floors.remove(key);
        message(m.memberNumber, "DEL_FLOOR_AUTH", displayName(owner) + "已删除您在" + card.shownName()
                + floorV(card, floorR) + "层的乘梯权限");
        return ok("删除成功", new ArrayList<>(floors));
    }

    // ------------------------------------------------------------------ feedback, messages, news, version

    private Ok feedback(Request r) {
        Account a = named(r.partNeed("userCode"));
        String content = r.partNeed("content");
        int pictures = 0;
        for (Part part : r.parts()) {
            if ("files".equals(part.name)) pictures++;
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userCode", a.userCode);
        entry.put("content", content);
        entry.put("pictures", pictures);
        entry.put("date", now("yyyy-MM-dd HH:mm:ss"));
        feedbacks.add(entry);
        return ok("反馈已提交，共" + pictures + "张图片，感谢您的意见");
    }

    private Ok getMessageInfo(Request r) {
        Account a = tokenUser(r);
        List<Msg> list = messages.get(a.userCode);
        return ok("查询成功", list == null ? new ArrayList<Msg>() : new ArrayList<>(list));
    }

    private Ok getNewsInfo(Request r) {
        tokenUser(r);
        return ok("查询成功", new ArrayList<>(news));
    }

    /** The release on offer; mobPlatform carries its change log. */
    private Ok updateVersion(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionId", releaseVersion);
        data.put("downloadUrl", baseUrl + ATTACHMENT + "app-" + releaseVersion + ".apk");
        data.put("isUpdate", releaseForced);
        data.put("mobPlatform", "1. 新增云调度呼梯\n2. 修复已知问题");
        data.put("appSize", "23.6M");
        return ok("查询成功", data);
    }

    /** Short-lived log upload credentials, new on every request. */
    private Ok slsToken(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessKeyId", "STS." + randomHex(8));
        data.put("accessKeySecret", randomHex(16));
        data.put("securityToken", randomHex(32));
        data.put("expiration", dateTime(System.currentTimeMillis() + 3600 * 1000L));
        return ok("获取成功", data);
    }

    // ------------------------------------------------------------------ IC cards and visitors

    /** The request carries no user (no token, no body): the signed-in user's cards. */
    private Ok getICCardAuth(Request r) {
        return ok("查询成功", session(r).icCards);
    }

    private Ok saveCardSetting(Request r) {
        Account a = named(r.need("userCode"));
        IcCard card = icCard(a, r.need("regionId"), r.need("groupId"));
        card.cardName = r.need("cardName");
        card.lastUpdateBy = a.userCode;
        card.lastUpdateDate = now("yyyy-MM-dd HH:mm:ss");
        return ok("保存成功");
    }

    /** The file is sent only for a picture of the user's own; attachmentId names the chosen picture. */
    private Ok saveCardBackground(Request r) {
        Account a = named(r.partNeed("userCode"));
        IcCard card = icCard(a, r.partNeed("regionId"), r.partNeed("groupId"));
        card.attachmentId = r.partNeed("attachmentId");
        Part file = r.part("file");
        card.downloadUrl = file == null ? null : attachmentUrl(store(file));
        card.attachmentName = file == null ? null : file.fileName;
        return ok("卡面设置成功");
    }

    /** userConfig: the reminder as two binary digits, then the open mode (0 manual, 1 auto, 2 shake). */
    private Ok saveUserConfig(Request r) {
        Account a = named(r.need("userCode"));
        String config = r.need("userConfig");
        if (!config.matches("[01]{2}[012]")) throw bad("配置格式错误");
        a.userConfig = config;
        return ok("保存成功");
    }

    private static long parseTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw bad("时间格式错误: " + text);
        }
    }

    /** Visitor codes of one card whose validity has not ended. */
    private Ok getNotExpiredQRCode(Request r) {
        Account a = session(r);
        IcCard card = icCard(a, r.need("regionId"), r.need("groupId"));
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject qr : a.qrCodes) {
            if (card.regionId.equals(text(qr, "regionId")) && card.groupId.equals(text(qr, "groupId"))
                    && parseTime(text(qr, "validTimeEnd")) > now) {
                list.add(qr);
            }
        }
        return ok("查询成功", list);
    }

    /** A visitor code (QRCodeInfo), for floors of the card. */
    private Ok addVisitorInfo(Request r) {
        Account a = session(r);
        JsonObject qr = r.object();
        IcCard card = icCard(a, r.need("regionId"), r.need("groupId"));
        if (!"Y".equalsIgnoreCase(card.isQr)) throw denied("该卡不支持访客二维码");
        r.need("visitorName");
        long start = parseTime(r.need("validTimeStart"));
        long end = parseTime(r.need("validTimeEnd"));
        if (end <= start) throw bad("结束时间应晚于开始时间");
        int floors = 0;
        for (String key : new String[]{"frontAuthFloor", "backAuthFloor"}) {
            JsonElement list = qr.get(key);
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement floor : list.getAsJsonArray()) {
                String floorR = text(floor.getAsJsonObject(), "floorR");
                if (floorR == null || !card.hasFloorR(floorR)) throw bad("楼层不在该卡的权限内");
                floors++;
            }
        }
        if (floors == 0) throw bad("请选择访客可去的楼层");
        JsonObject saved = qr.deepCopy();
        saved.addProperty("userCode", a.userCode);
        if (text(saved, "createTime") == null) {
            saved.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        }
        a.qrCodes.add(saved);
        return ok("访客二维码已生成");
    }

    /** The visitor cards of the buildings whose lifts have these contract numbers (without dashes). */
    private Ok queryVisitorCards(Request r) {
        Account a = tokenUser(r);
        JsonElement wanted = r.object().get("contractNo");
        if (wanted == null || !wanted.isJsonArray()) throw bad("缺少参数 contractNo");
        Set<String> contracts = new HashSet<>();
        for (JsonElement e : wanted.getAsJsonArray()) {
            contracts.add(e.getAsString().replace("-", ""));
        }
        String today = now("yyyy-MM-dd");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Building b : CloudData.BUILDINGS) {
            boolean near = false;
            for (String contract : b.contracts) {
                near |= contracts.contains(contract.replace("-", ""));
            }
            if (!near) continue;
            List<DoorFloor> floors = new ArrayList<>();
            for (String floor : b.visitorFloors) {
                floors.add(b.doorFloor(floor, "访客"));
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("regionId", b.regionId);
            card.put("cardId", a.userCode);
            card.put("groupId", b.groupId);
            card.put("cardType", "visitor");
            card.put("authStatus", "1");
            card.put("disableFlag", "N");
            card.put("validityPeriodBegin", today + " 00:00:00");
            card.put("validityPeriodEnd", today + " 23:59:59");
            card.put("isCount", "N");
            card.put("remainCount", "0");
            card.put("isBlue", "Y");
            card.put("isQr", "N");
            card.put("isNfc", "N");
            // The card shows cardName: the user's name for it, else the group's name.
            String name = a.visitorCardNames.get(b.regionId + "/" + b.groupId);
            card.put("cardName", name != null ? name : b.groupName + " 访客");
            card.put("groupName", b.groupName + " 访客");
            card.put("frontDoorToFloors", floors);
            card.put("backDoorToFloors", new ArrayList<DoorFloor>());
            card.put("contractNo", new ArrayList<>(b.contracts));
            list.add(card);
        }
        return ok("查询成功", list);
    }

    /** The request names no user: the name is the signed-in user's. */
    private Ok setVisitorCardName(Request r) {
        Account a = session(r);
        String regionId = r.need("regionId");
        String groupId = r.need("groupId");
        String name = r.need("cardName");
        for (Building b : CloudData.BUILDINGS) {
            if (b.regionId.equals(regionId) && b.groupId.equals(groupId)) {
                a.visitorCardNames.put(regionId + "/" + groupId, name);
                return ok("修改成功");
            }
        }
        throw notFound("访客卡不存在");
    }

    // ------------------------------------------------------------------ lifts and calls

    private Lift lift(String key, List<String> floors, String homeFloor) {
        Lift lift = lifts.get(key);
        if (lift == null) {
            lift = new Lift(floors, homeFloor);
            lifts.put(key, lift);
        }
        return lift;
    }

    private static int floorIndex(Lift lift, String name, boolean optional) {
        if (optional && (name == null || name.isEmpty() || "-".equals(name))) return -1;
        if (name == null) throw bad("缺少楼层");
        int index = lift.floors.indexOf(name);
        if (index < 0) throw bad("楼层 " + name + " 不存在");
        return index;
    }

    private static int positiveInt(String text) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value > 0) return value;
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw bad("请输入正整数: " + text);
    }

    /** Whether another user has a call on the lift. */
    private boolean occupied(String liftKey, Account a) {
        for (Map.Entry<String, Call> e : calls.entrySet()) {
            if (e.getKey().endsWith("|" + liftKey) && e.getValue().active()
                    && !e.getValue().userCode.equals(a.userCode)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the user's running call under key; its lift stops where it is. */
    private Ok cancel(String key) {
        Call c = calls.get(key);
        if (c == null || !c.active()) throw denied("当前没有可取消的呼梯");
        calls.remove(key);
        c.lift.goal = c.lift.pos;
        return ok("取消呼梯成功");
    }

    // ------------------------------------------------------------------ green channel (VIP cards)

    private static VipCard vipCard(Account a, String groupId) {
        for (VipCard card : a.vipCards) {
            if (card.groupId.equals(groupId)) return card;
        }
        throw notFound("没有该绿色通道卡");
    }

    private Lift vipLift(VipCard card) {
        for (VipGroup g : CloudData.VIP_GROUPS) {
            if (g.groupId.equals(card.groupId)) return lift("G:" + g.groupId, g.floors, g.homeFloor);
        }
        throw notFound("没有该绿色通道卡");
    }

    private static String vipKey(Account a, VipCard card) {
        return a.userCode + "|G:" + card.groupId;
    }

    private Ok queryCard(Request r) {
        return ok("查询成功", tokenUser(r).vipCards);
    }

    /** The card's default start and destination ("-" for none). */
    private Ok updateFloor(Request r) {
        VipCard card = vipCard(tokenUser(r), r.need("groupId"));
        String start = r.need("startFloor");
        String arrive = r.need("arriveFloor");
        if (!card.floors.contains(start)) throw bad("楼层 " + start + " 不存在");
        if (!"-".equals(arrive) && !card.floors.contains(arrive)) throw bad("楼层 " + arrive + " 不存在");
        if (start.equals(arrive)) throw bad("出发楼层和目的楼层不能相同");
        card.startFloor = start;
        card.arriveFloor = arrive;
        return ok("保存成功");
    }

    /** POST: the VIP card's wait time in minutes. */
    private Ok updateVipWaitTime(Request r) {
        VipCard card = vipCard(tokenUser(r), r.need("groupId"));
        card.waitTime = String.valueOf(positiveInt(r.need("waitTime")));
        return ok("保存成功");
    }

    private Ok updateBackgroud(Request r) {
        VipCard card = vipCard(tokenUser(r), r.partNeed("groupId"));
        card.attachmentId = r.partNeed("attachmentId");
        Part file = r.part("file");
        card.url = file == null ? null : attachmentUrl(store(file));
        return ok("卡面设置成功");
    }

    private Ok openEleStateAll(Request r) {
        tokenUser(r);
        return ok("已开启电梯实时状态上传");
    }

    private Ok openEleState(Request r) {
        vipCard(tokenUser(r), r.queryNeed("groupId"));
        return ok("已开启电梯实时状态上传");
    }

    /** How long (seconds) the lift keeps reporting its state once asked. */
    private Ok queryEleDate(Request r) {
        tokenUser(r);
        return ok("查询成功", 60);
    }

    private Ok callElevator(Request r) {
        Account a = tokenUser(r);
        VipCard card = vipCard(a, r.need("groupId"));
        Lift lift = vipLift(card);
        int start = floorIndex(lift, r.need("startFloor"), false);
        int arrive = floorIndex(lift, r.str("arriveFloor"), true);
        if (arrive == start) throw bad("出发楼层和目的楼层不能相同");
        Call old = calls.get(vipKey(a, card));
        if (old != null && old.active()) throw conflict("您已呼梯，请勿重复呼梯");
        calls.put(vipKey(a, card), new Call(a.userCode, lift, start, arrive, positiveInt(card.waitTime)));
        lift.goal = start;
        return ok("呼梯成功，电梯正在前往" + lift.floors.get(start) + "层");
    }

    /**
     * eleType 0 asks whether a call may be placed, eleType 1 polls the call (the lift moves a
     * floor): "0" no call, "1" on its way, "2" arrived, "4" the call has ended.
     */
    private Ok queryEleState(Request r) {
        Account a = tokenUser(r);
        VipCard card = vipCard(a, r.need("groupId"));
        boolean poll = "1".equals(r.need("eleType"));
        String key = vipKey(a, card);
        Call c = calls.get(key);
        if (c == null) return ok("电梯空闲", "0");
        if (poll) {
            c.advance(System.currentTimeMillis());
        } else {
            c.expire(System.currentTimeMillis());
        }
        if (c.state == DONE) {
            calls.remove(key);
            return ok("本次乘梯已结束", "4");
        }
        if (c.state == MOVING) return ok("您已呼梯，电梯正在前往" + c.startFloor() + "层", "1");
        return ok("电梯已到达" + c.startFloor() + "层", "2");
    }

    private Ok getDRtEleRunStatus(Request r) {
        return ok("查询成功", vipLift(vipCard(tokenUser(r), r.queryNeed("groupId"))).run());
    }

    private Ok getRtEleDispFloor(Request r) {
        return ok("查询成功", vipLift(vipCard(tokenUser(r), r.queryNeed("groupId"))).floor());
    }

    private Call activeVipCall(Account a, VipCard card) {
        Call c = calls.get(vipKey(a, card));
        if (c == null || !c.active()) throw denied("当前没有呼梯");
        return c;
    }

    /** Cards with isJapan "F" end the call when the door opens; others keep it until it closes. */
    private Ok callDoorOpen(Request r) {
        Account a = tokenUser(r);
        VipCard card = vipCard(a, r.need("groupId"));
        Call c = activeVipCall(a, card);
        if (c.state == MOVING) throw denied("电梯尚未到达，请稍候");
        if ("F".equals(card.isJapan)) {
            c.state = DONE;
        } else {
            c.door = DOOR_OPEN;
        }
        return ok("开门成功");
    }

    private Ok lastingOpenDoor(Request r) {
        Account a = tokenUser(r);
        Call c = activeVipCall(a, vipCard(a, r.need("groupId")));
        if (c.door == DOOR_CLOSED) throw denied("电梯门已关闭");
        c.door = DOOR_HELD;
        return ok("电梯将保持开门");
    }

    private Ok closeDoor(Request r) {
        Account a = tokenUser(r);
        Call c = activeVipCall(a, vipCard(a, r.need("groupId")));
        if (c.door == DOOR_CLOSED) throw denied("电梯门未打开");
        c.door = DOOR_CLOSED;
        c.state = DONE;
        return ok("关门成功");
    }

    /** "3" closed, "1" open. A door opened by a tap closes by itself after one answer. */
    private Ok whetherCloseDoor(Request r) {
        Account a = tokenUser(r);
        Call c = calls.get(vipKey(a, vipCard(a, r.need("groupId"))));
        if (c == null || !c.active() || c.door == DOOR_CLOSED) return ok("电梯门已关闭", "3");
        if (c.door == DOOR_OPEN) {
            c.door = DOOR_CLOSING;
            return ok("电梯门已打开", "1");
        }
        if (c.door == DOOR_CLOSING) {
            c.door = DOOR_CLOSED;
            c.state = DONE;
            return ok("电梯门已关闭", "3");
        }
        return ok("电梯保持开门", "1");
    }

    private Ok callCancel(Request r) {
        Account a = tokenUser(r);
        return cancel(vipKey(a, vipCard(a, r.need("groupId"))));
    }

    /** The user's calls still going, so the app can show them again. */
    private Ok userElevatorDemandCheck(Request r) {
        Account a = tokenUser(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (VipCard card : a.vipCards) {
            Call c = calls.get(vipKey(a, card));
            if (c == null || !c.active()) continue;
            Map<String, Object> demand = new LinkedHashMap<>();
            demand.put("groupId", card.groupId);
            demand.put("eleType", "1");
            demand.put("startFloor", c.startFloor());
            demand.put("arriveFloor", c.arriveFloor("-"));
            list.add(demand);
        }
        return ok("查询成功", list);
    }

    /** Lifts (cloud dispatch) and VIP groups another user has a call on. */
    private Ok queryEleOccupy(Request r) {
        Account a = tokenUser(r);
        List<Map<String, Object>> express = new ArrayList<>();
        for (ExpressSeat seat : a.seats) {
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("deviceName", seat.lift.deviceName);
            flag.put("eleFlag", String.valueOf(occupied("E:" + seat.lift.deviceName, a)));
            express.add(flag);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (VipCard card : a.vipCards) {
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("groupId", card.groupId);
            flag.put("eleFlag", String.valueOf(occupied("G:" + card.groupId, a)));
            groups.add(flag);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expressDto", express);
        data.put("groupDto", groups);
        return ok("查询成功", data);
    }

    // ------------------------------------------------------------------ cloud dispatch

    private static ExpressSeat findSeat(Account a, String deviceName) {
        for (ExpressSeat seat : a.seats) {
            if (seat.lift.deviceName.equals(deviceName)) return seat;
        }
        return null;
    }

    private static ExpressSeat seat(Account a, String deviceName) {
        ExpressSeat seat = findSeat(a, deviceName);
        if (seat == null) throw notFound("没有该电梯的权限");
        return seat;
    }

    private Lift expressLift(ExpressSeat seat) {
        return lift("E:" + seat.lift.deviceName, seat.lift.floors, seat.lift.homeFloor);
    }

    private static String expressKey(Account a, ExpressSeat seat) {
        return a.userCode + "|E:" + seat.lift.deviceName;
    }

    /** The user's lifts in the user's order. */
    private Ok queryEleExpress(Request r) {
        Account a = tokenUser(r);
        List<ExpressSeat> seats = new ArrayList<>(a.seats);
        seats.sort((x, y) -> Integer.compare(x.sort, y.sort));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ExpressSeat seat : seats) {
            Lift lift = expressLift(seat);
            Map<String, Object> ele = new LinkedHashMap<>();
            ele.put("account", a.userCode);
            ele.put("contractNo", seat.lift.contractNo);
            ele.put("deviceName", seat.lift.deviceName);
            ele.put("eleId", seat.lift.eleId);
            ele.put("eleLocalName", seat.localName);
            ele.put("elevatorStatus", "0");
            ele.put("dRtEleRunStatus", lift.run());
            ele.put("id", seat.id);
            ele.put("floorList", seat.lift.floors);
            ele.put("rtEleDispFloor", lift.floor());
            ele.put("isAnElevatorOptional", true);
            ele.put("startFloor", "");
            ele.put("arriveFloor", "");
            ele.put("doYouCallTheElevator", false);
            ele.put("selectElevator", false);
            ele.put("sort", String.valueOf(seat.sort));
            ele.put("isItOccupied", String.valueOf(occupied("E:" + seat.lift.deviceName, a)));
            list.add(ele);
        }
        return ok("查询成功", list);
    }

    /** [{eleId, eleLocalName, sort}]: the user's order and names of the lifts. */
    private Ok saveExpressUserEleSort(Request r) {
        Account a = tokenUser(r);
        for (JsonElement e : r.array()) {
            JsonObject item = e.getAsJsonObject();
            String eleId = required(text(item, "eleId"), "eleId");
            ExpressSeat found = null;
            for (ExpressSeat seat : a.seats) {
                if (String.valueOf(seat.lift.eleId).equals(eleId)) found = seat;
            }
            if (found == null) throw notFound("没有该电梯的权限");
            found.sort = positiveInt(required(text(item, "sort"), "sort"));
            found.localName = required(text(item, "eleLocalName"), "eleLocalName");
        }
        return ok("排序已保存");
    }

    private Ok queryWaitTime(Request r) {
        return ok("查询成功", tokenUser(r).expressWaitTime);
    }

    /** GET ?waitTime=: how many minutes an arrived lift waits, for cloud dispatch. */
    private Ok updateExpressWaitTime(Request r) {
        Account a = tokenUser(r);
        a.expressWaitTime = String.valueOf(positiveInt(r.queryNeed("waitTime")));
        return ok("保存成功");
    }

    /** [{deviceName, startFloor, arriveFloor}], one call per lift, all or none. */
    private Ok callExpress(Request r) {
        Account a = tokenUser(r);
        JsonArray array = r.array();
        if (array.size() == 0) throw bad("请选择电梯");
        Map<String, Call> made = new LinkedHashMap<>();
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            ExpressSeat seat = seat(a, required(text(item, "deviceName"), "deviceName"));
            Lift lift = expressLift(seat);
            int start = floorIndex(lift, required(text(item, "startFloor"), "startFloor"), false);
            int arrive = floorIndex(lift, text(item, "arriveFloor"), true);
            if (arrive == start) throw bad("出发楼层和目的楼层不能相同");
            Call old = calls.get(expressKey(a, seat));
            // The user's call still going, sent again (the app confirms a demand it restores): it stands.
            if (old != null && old.active()) continue;
            made.put(expressKey(a, seat), new Call(a.userCode, lift, start, arrive, positiveInt(a.expressWaitTime)));
        }
        for (Map.Entry<String, Call> e : made.entrySet()) {
            calls.put(e.getKey(), e.getValue());
            e.getValue().lift.goal = e.getValue().start;
        }
        return ok("呼梯成功");
    }

    /**
     * [{deviceName, eleType}]: the state of each of these lifts the user has a call on (value
     * 1 on its way, 2 arrived, 3 riding to the destination, 4 ended); eleType 1 is the poll, on
     * which the lift moves a floor. Lifts without a call are left out.
     */
    private Ok queryExpressState(Request r) {
        Account a = tokenUser(r);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : r.array()) {
            JsonObject item = e.getAsJsonObject();
            ExpressSeat seat = seat(a, required(text(item, "deviceName"), "deviceName"));
            String key = expressKey(a, seat);
            Call c = calls.get(key);
            if (c == null) continue;
            if ("1".equals(text(item, "eleType"))) {
                c.advance(now);
            } else {
                c.expire(now);
                // The check before a call does not count the user's own call still going (a restored demand).
                if (c.active()) continue;
            }
            String message;
            if (c.state == MOVING) {
                message = seat.localName + "正在前往" + c.startFloor() + "层，请勿重复呼梯";
            } else if (c.state == ARRIVED) {
                message = seat.localName + "已到达" + c.startFloor() + "层，请尽快登梯";
            } else if (c.state == RIDING) {
                message = seat.localName + "正在前往" + c.arriveFloor("目的") + "层";
            } else {
                message = "本次乘梯已结束";
                calls.remove(key);
            }
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("deviceName", seat.lift.deviceName);
            state.put("value", c.state);
            state.put("message", message);
            list.add(state);
        }
        return ok("查询成功", list);
    }

    /**
     * [deviceName]: where each lift is and which way it runs ("2" up, "3" down, "0" standing;
     * "4"/"5" waiting for the caller, trip up/down), with the user's call floors.
     */
    private Ok batchHighSpeedListData(Request r) {
        Account a = tokenUser(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : r.array()) {
            ExpressSeat seat = findSeat(a, e.getAsString());
            if (seat == null) continue;
            Lift lift = expressLift(seat);
            Call c = calls.get(expressKey(a, seat));
            boolean called = c != null && c.active();
            String run = lift.run();
            if (called && c.state == ARRIVED) {
                run = c.arrive >= 0 && c.arrive < c.start ? "5" : "4";
            }
            Map<String, Object> ele = new LinkedHashMap<>();
            ele.put("deviceName", seat.lift.deviceName);
            ele.put("eleId", String.valueOf(seat.lift.eleId));
            ele.put("dRtEleRunStatus", run);
            ele.put("rtEleDispFloor", lift.floor());
            ele.put("startFloor", called ? c.startFloor() : "");
            ele.put("arriveFloor", called ? c.arriveFloor("") : "");
            list.add(ele);
        }
        return ok("查询成功", list);
    }

    /** The caller boards: the lift heads for the destination (none given: the call ends). */
    private Ok expressDoorOpen(Request r) {
        Account a = tokenUser(r);
        ExpressSeat seat = seat(a, r.need("deviceName"));
        Call c = calls.get(expressKey(a, seat));
        if (c == null || !c.active()) throw denied("当前没有呼梯");
        if (c.state == MOVING) throw denied("电梯尚未到达，请稍候");
        if (c.state == ARRIVED) {
            c.state = RIDING;
            if (c.arrive >= 0) c.lift.goal = c.arrive;
        }
        return ok("开门成功");
    }

    private Ok expressCancel(Request r) {
        Account a = tokenUser(r);
        return cancel(expressKey(a, seat(a, r.need("deviceName"))));
    }

    /** The user's calls still waiting for a lift, so the app can pick them up again. */
    private Ok userExpressDemandCheck(Request r) {
        Account a = tokenUser(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ExpressSeat seat : a.seats) {
            Call c = calls.get(expressKey(a, seat));
            if (c == null || (c.state != MOVING && c.state != ARRIVED)) continue;
            Map<String, Object> demand = new LinkedHashMap<>();
            demand.put("deviceName", seat.lift.deviceName);
            demand.put("eleType", "1");
            demand.put("startFloor", c.startFloor());
            demand.put("arriveFloor", c.arriveFloor(""));
            list.add(demand);
        }
        return ok("查询成功", list);
    }
}
