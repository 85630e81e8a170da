// Replacement for the app's backend server (the maker's server can't be had), written from the app's
// callers (cn.wandersnail.internal.api.Api, SimpleApi and the api-native stand-in's header names).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small server on 127.0.0.1 for the endpoints the app's start calls. Its data (the app config under
 * "appinitdata", the ad config under "ad") comes from stubs/server/data.json on the class path, where
 * "{server}" stands for the server's own URL. The files under stubs/server/files are served at /files/; where
 * the config's updateInfo names one of them as its apkUrl and gives no apkMd5 or fileSize, the server fills in
 * that file's MD5 and size.
 * <p>
 * The key exchange: /encriptionkey hands the RSA public key (X.509, Base64) AES-encrypted under the middle
 * 16 hex digits of the MD5 of the app's package name, with that key reversed as IV. The app then sends in
 * the Encryption header its own AES key, RSA-encrypted; bodies it encrypts under that key (IV: the key
 * reversed), and the answers to those requests are encrypted the same way, wrapped as {code, msg, data}
 * with the header Encrypted: true.
 * <p>
 * Sign-in and billing are plain stand-ins: e-mail sign-in with a non-empty password signs in a user of that address,
 * with no VIP (no endpoint makes anyone VIP), and hands out a token (header X-Token) for the user's info, logout,
 * cancel account and feedback; logout ends the sign-in, cancel account also forgets the user and their feedback;
 * the pay count is 0. Feedback is stored per user and listed back, newest first.
 */
public final class ReplacementServer {
    /** The setting that points the app at the server: a system property, else this environment variable. */
    public static final String URL_PROPERTY = "netdebugger.api.url";
    public static final String URL_ENV = "NETDEBUGGER_API_URL";
    /** Header names of the api-native stand-in. */
    static final String HEADER_PACKAGE = "X-App-Package";
    static final String HEADER_TOKEN = "X-Token";
    static final String DEFAULT_PACKAGE = "cn.melbevel.netdebugger";
    /** Answer codes that Api reads. */
    static final int CODE_OK = 0;
    static final int CODE_BAD_PARAMS = 1;
    static final int CODE_TOKEN_MISSING = 1003;
    static final int CODE_TOKEN_INVALID = 1004;
    static final int CODE_ILLEGAL_REQUEST = 1012;

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The server's RSA key pair, kept for the life of the process like a real server's key. */
    private static KeyPair sharedKeyPair;
    private final KeyPair keyPair;
    private final String url;
    private volatile JsonObject data;
    /** Tokens handed out by the sign-in endpoints, each with the e-mail address it signs in. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The signed-up users by e-mail address: id and nickname. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Each user's feedback, by e-mail address. */
    private final Map<String, List<JsonObject>> feedbacks = new ConcurrentHashMap<>();
    /** The device statistics received, in order. */
    private final List<JsonObject> statistics = new CopyOnWriteArrayList<>();

    private ReplacementServer(int port) throws IOException {
        keyPair = keyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(resource("data.json").replace("{server}", url)).getAsJsonObject();
        describeUpdateFile(data.getAsJsonObject("appinitdata"));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the port that the setting names (netdebugger.api.url, else NETDEBUGGER_API_URL), or on a
     * free port when it names none, and sets the system property netdebugger.api.url to the server's URL.
     */
    public static ReplacementServer start() throws IOException {
        String setting = System.getProperty(URL_PROPERTY);
        if (setting == null || setting.isEmpty()) {
            setting = System.getenv(URL_ENV);
        }
        int port = 0;
        if (setting != null && !setting.isEmpty()) {
            port = Math.max(URI.create(setting).getPort(), 0);
        }
        return start(port);
    }

    /**
     * Starts a server on the given port (0: a free one) and sets the system property netdebugger.api.url to its URL.
     */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        System.setProperty(URL_PROPERTY, server.url);
        return server;
    }

    private static synchronized KeyPair keyPair() throws IOException {
        if (sharedKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                sharedKeyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return sharedKeyPair;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The app config that /appinitdata serves (the data file's, or the one set last).
     */
    public JsonObject getAppInitData() {
        return data.getAsJsonObject("appinitdata").deepCopy();
    }

    /**
     * Replaces the app config that /appinitdata serves from now on (e.g. a copy of getAppInitData() with changes).
     */
    public void setAppInitData(JsonObject appInitData) {
        JsonObject copy = data.deepCopy();
        copy.add("appinitdata", appInitData.deepCopy());
        data = copy;
    }

    /**
     * The MD5 and size of the served file that the config's update names, where the config gives none.
     */
    private void describeUpdateFile(JsonObject appInitData) throws IOException {
        JsonObject update = appInitData.getAsJsonObject("updateInfo");
        String prefix = url + "/files/";
        if (update == null || !update.has("apkUrl") || !update.get("apkUrl").getAsString().startsWith(prefix)) {
            return;
        }
        byte[] apk = resourceBytes("files/" + update.get("apkUrl").getAsString().substring(prefix.length()));
        if (!update.has("apkMd5")) {
            update.addProperty("apkMd5", md5(apk));
        }
        if (!update.has("fileSize")) {
            update.addProperty("fileSize", apk.length);
        }
    }

    /**
     * The device statistics that /user/statistics/v2 has recorded, in order.
     */
    public List<JsonObject> getStatistics() {
        return new ArrayList<>(statistics);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && "/encriptionkey".equals(path)) {
                answer(exchange, 200, resp(CODE_OK, "ok", gson.toJsonTree(wrappedPublicKey(exchange))));
            } else if ("POST".equals(method) && "/appinitdata".equals(path)) {
                appInitData(exchange);
            } else if ("GET".equals(method) && "/ad/query/v2".equals(path)) {
                String key = aesKey(exchange);
                if (key == null) {
                    illegal(exchange);
                } else {
                    answerEncrypted(exchange, key, resp(CODE_OK, "ok", data.get("ad")));
                }
            } else if ("POST".equals(method) && "/user/statistics/v2".equals(path)) {
                statistics(exchange);
            } else if ("GET".equals(method) && "/token/validity".equals(path)) {
                tokenValidity(exchange);
            } else if ("POST".equals(method) && "/login/v2/email".equals(path)) {
                emailLogin(exchange);
            } else if ("GET".equals(method) && "/user/info/v2".equals(path)) {
                userInfo(exchange);
            } else if ("GET".equals(method) && "/logout".equals(path)) {
                signOut(exchange, false);
            } else if ("DELETE".equals(method) && "/user/cancelaccount".equals(path)) {
                signOut(exchange, true);
            } else if ("GET".equals(method) && "/trade/paycount".equals(path)) {
                answer(exchange, 200, resp(CODE_OK, "ok", gson.toJsonTree(0L)));
            } else if ("POST".equals(method) && "/feedback/submit".equals(path)) {
                submitFeedback(exchange);
            } else if ("GET".equals(method) && "/feedback/list".equals(path)) {
                listFeedback(exchange);
            } else if ("GET".equals(method) && path.startsWith("/pages/") && !path.contains("..")) {
                page(exchange, path.substring("/pages/".length()));
            } else if ("GET".equals(method) && path.startsWith("/files/") && !path.contains("..")) {
                file(exchange, path.substring("/files/".length()));
            } else {
                answer(exchange, 404, resp(404, "not found: " + path, null));
            }
        } catch (Exception e) {
            answer(exchange, 500, resp(500, String.valueOf(e.getMessage()), null));
        } finally {
            exchange.close();
        }
    }

    private void appInitData(HttpExchange exchange) throws IOException {
        String key = aesKey(exchange);
        JsonObject body = key == null ? null : decryptBody(exchange, key);
        if (body == null) {
            illegal(exchange);
            return;
        }
        JsonObject universal = getAppInitData();
        universal.addProperty("encryptionKey", wrappedPublicKey(exchange));
        answerEncrypted(exchange, key, resp(CODE_OK, "ok", universal));
    }

    private void statistics(HttpExchange exchange) throws IOException {
        String key = aesKey(exchange);
        JsonObject body = key == null ? null : decryptBody(exchange, key);
        if (body == null) {
            illegal(exchange);
        } else if (!body.has("devId") || !body.has("pkgName")) {
            answerEncrypted(exchange, key, resp(CODE_BAD_PARAMS, "缺少devId或pkgName", null));
        } else {
            statistics.add(body);
            answerEncrypted(exchange, key, resp(CODE_OK, "已记录设备：" + body.get("devId").getAsString(), null));
        }
    }

    private void tokenValidity(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst(HEADER_TOKEN);
        if (token == null || token.isEmpty()) {
            answer(exchange, 200, resp(CODE_TOKEN_MISSING, "token缺失", null));
        } else if (!tokens.containsKey(token)) {
            answer(exchange, 200, resp(CODE_TOKEN_INVALID, "token无效", null));
        } else {
            answer(exchange, 200, resp(CODE_OK, "token有效", null));
        }
    }

    private void emailLogin(HttpExchange exchange) throws IOException {
        String key = aesKey(exchange);
        JsonObject body = key == null ? null : decryptBody(exchange, key);
        if (body == null) {
            illegal(exchange);
            return;
        }
        String email = string(body, "email");
        if (email.isEmpty() || string(body, "password").isEmpty()) {
            answerEncrypted(exchange, key, resp(CODE_BAD_PARAMS, "邮箱或密码不能为空", null));
            return;
        }
        JsonObject user = users.computeIfAbsent(email, e -> {
            JsonObject u = new JsonObject();
            u.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("nickname", e);
            return u;
        });
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        JsonObject vo = new JsonObject();
        vo.addProperty("token", token);
        vo.addProperty("expires", System.currentTimeMillis() + 30L * 24 * 3600_000L);
        vo.add("userInfo", user.deepCopy());
        answerEncrypted(exchange, key, resp(CODE_OK, "登录成功", vo));
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String key = aesKey(exchange);
        if (key == null) {
            illegal(exchange);
            return;
        }
        String email = signedIn(exchange);
        if (email != null) {
            // No VIP: the info carries no vipInfo.
            answerEncrypted(exchange, key, resp(CODE_OK, "ok", users.get(email).deepCopy()));
        }
    }

    /**
     * Ends the sign-in of the request's token; cancelling the account also forgets the user, their feedback and
     * every other sign-in of theirs.
     */
    private void signOut(HttpExchange exchange, boolean forget) throws IOException {
        String email = signedIn(exchange);
        if (email == null) {
            return;
        }
        tokens.remove(exchange.getRequestHeaders().getFirst(HEADER_TOKEN));
        if (forget) {
            tokens.values().removeIf(email::equals);
            users.remove(email);
            feedbacks.remove(email);
        }
        answer(exchange, 200, resp(CODE_OK, forget ? "账号已注销" : "已退出登录", null));
    }

    private void submitFeedback(HttpExchange exchange) throws IOException {
        String email = signedIn(exchange);
        if (email == null) {
            return;
        }
        String content = form(exchange).getOrDefault("content", "");
        if (content.isEmpty()) {
            answer(exchange, 200, resp(CODE_BAD_PARAMS, "反馈内容不能为空", null));
            return;
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("createTime", System.currentTimeMillis());
        feedback.add("replies", new JsonArray());
        List<JsonObject> list = feedbacks.computeIfAbsent(email, e -> new LinkedList<>());
        synchronized (list) {
            list.add(0, feedback);
        }
        answer(exchange, 200, resp(CODE_OK, "提交成功", null));
    }

    private void listFeedback(HttpExchange exchange) throws IOException {
        String email = signedIn(exchange);
        if (email != null) {
            JsonArray array = new JsonArray();
            List<JsonObject> list = feedbacks.getOrDefault(email, new LinkedList<>());
            synchronized (list) {
                list.forEach(array::add);
            }
            answer(exchange, 200, resp(CODE_OK, "ok", array));
        }
    }

    /**
     * The e-mail address that the request's token signs in; otherwise answers token missing/invalid and returns null.
     */
    private String signedIn(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst(HEADER_TOKEN);
        String email = token == null ? null : tokens.get(token);
        if (email == null) {
            tokenValidity(exchange);
            return null;
        }
        return email;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * The fields of a form-encoded request body.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        try {
            bytes = resource("pages/" + name).replace("{server}", url).getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            answer(exchange, 404, resp(404, "not found: " + name, null));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        try {
            bytes = resourceBytes("files/" + name);
        } catch (IOException e) {
            answer(exchange, 404, resp(404, "not found: " + name, null));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The public key, AES-encrypted under the key taken from the package name that the request names.
     */
    private String wrappedPublicKey(HttpExchange exchange) throws IOException {
        String pkg = exchange.getRequestHeaders().getFirst(HEADER_PACKAGE);
        String md5 = md5(pkg == null || pkg.isEmpty() ? DEFAULT_PACKAGE : pkg);
        String key = md5.substring(8, 24);
        String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        return aesEncrypt(publicKey, key);
    }

    /**
     * The client's AES key from the Encryption header, or null if it is missing or was not encrypted with this
     * server's public key.
     */
    private String aesKey(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Encryption");
        if (header == null || header.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            String key = new String(cipher.doFinal(Base64.getDecoder().decode(header)), StandardCharsets.UTF_8);
            return key.length() == 16 ? key : null;
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject decryptBody(HttpExchange exchange, String key) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            Cipher cipher = aes(Cipher.DECRYPT_MODE, key);
            String json = new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    private void illegal(HttpExchange exchange) throws IOException {
        answer(exchange, 200, resp(CODE_ILLEGAL_REQUEST, "非法请求", null));
    }

    private JsonObject resp(int code, String msg, JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        if (data != null) {
            resp.add("data", data);
        }
        return resp;
    }

    private void answerEncrypted(HttpExchange exchange, String key, JsonObject resp) throws IOException {
        exchange.getResponseHeaders().set("Encrypted", "true");
        answer(exchange, 200, resp(CODE_OK, "ok", gson.toJsonTree(aesEncrypt(gson.toJson(resp), key))));
    }

    private void answer(HttpExchange exchange, int status, JsonObject resp) throws IOException {
        byte[] bytes = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        String iv = new StringBuilder(key).reverse().toString();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String aesEncrypt(String content, String key) throws IOException {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String md5(String s) throws IOException {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String resource(String name) throws IOException {
        return new String(resourceBytes(name), StandardCharsets.UTF_8);
    }

    private static byte[] resourceBytes(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/stubs/server/" + name)) {
            if (in == null) {
                throw new IOException("missing resource stubs/server/" + name);
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
