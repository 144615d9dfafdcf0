/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server for tests and tries that speaks the app's
 * protocol under /api/ (api/ApiService.java). Requests carry the form field `para` (StringCipher-encrypted JSON), a plain
 * JSON body, or multipart parts (`para` + files); replies are the encrypted JSON {status, msg, result}, or a PNG for the
 * captcha. Each API area has its own handler class; the state lives in Store (seeded from stubs/backend/seed.json).
 * It listens on the loopback address only. Run by hand: java backend.BackendServer [port] (default 8080).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crypto.codec.StringCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final StringCipher CIPHER = new StringCipher();
    private static volatile Store current;
    private final HttpServer http;
    private final Store store;
    private final Map<String, Area> areas = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        areas.put("userinter", new UserInter(store));
        areas.put("smsinter", new SmsInter(store));
        areas.put("addressinter", new AddressInter(store));
        areas.put("informationinter", new InformationInter(store));
        areas.put("monitorinter", new MonitorInter(store));
        areas.put("monitorreportinter", new MonitorReportInter(store));
        areas.put("orderinter", new OrderInter(store));
        areas.put("recipeinter", new RecipeInter(store));
        areas.put("teaminter", new TeamInter(store));
        areas.put("versioninter", new VersionInter(store));
    }

    /** Starts a server with fresh state from the seed file on 127.0.0.1:port (0 = any free port, see port()). */
    public static BackendServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer server = new BackendServer(http, store);
        http.createContext("/api/", exchange -> server.serve(exchange));
        http.createContext("/files/", exchange -> server.serveFile(exchange));
        http.createContext("/shop/", exchange -> server.serveFile(exchange));
        http.start();
        current = store;
        log("listening on http://127.0.0.1:" + server.port() + "/api/");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * For tests and tries only: the last SMS code sent to a phone, or with "captcha" the last captcha code drawn,
     * of the server started last (the server's log shows them too). Null when none.
     */
    public static String lastCode(String phoneOrKey) {
        Store store = current;
        if (store == null) {
            return null;
        }
        synchronized (store) {
            return store.codes.get(phoneOrKey);
        }
    }

    /** For tests and tries only: the position ({x, y, time}) last reported for the user of this phone, or null. */
    public static JSONObject lastPosition(String phone) {
        Store store = current;
        if (store == null) {
            return null;
        }
        synchronized (store) {
            JSONObject user = store.find("users", "telphone", phone);
            return user == null ? null : user.getJSONObject("position");
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        Reply reply;
        try {
            Area area = areas.get(path[0]);
            Req req = decode(exchange);
            req.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            synchronized (store) {
                reply = area == null || path.length != 2 ? null : area.handle(path[1], req);
            }
            if (reply == null) {
                reply = Reply.fail("接口不存在");
            }
        } catch (Reply.Refused e) {
            reply = Reply.fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.fail("请求有误");
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + reply.status + " " + reply.msg);
        byte[] out;
        if (reply.png != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            out = reply.png;
        } else {
            JSONObject json = new JSONObject();
            json.put("status", reply.status);
            json.put("msg", reply.msg);
            json.put("result", reply.result == null ? "" : reply.result);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            out = CIPHER.encrypt(json.toJSONString(), true).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * GET /files/NAME: an uploaded file, else a file of the folder stubs/backend/files (e.g. a firmware package);
     * GET /shop/NAME: a page of the community-service web shop (stubs/backend/shop).
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] out = null;
        if (path.length == 3 && path[1].equals("files")) {
            synchronized (store) {
                out = store.files.get(path[2]);
            }
            File file = new File(store.fileDir, path[2]);
            if (out == null && file.isFile()) {
                out = Files.readAllBytes(file.toPath());
            }
        } else if (path.length == 3) {
            File seed = new File(System.getProperty("handsetmonitor.seed", "stubs/backend/seed.json")).getAbsoluteFile();
            File page = new File(new File(seed.getParentFile(), "shop"), path[2]);
            out = page.isFile() ? Files.readAllBytes(page.toPath()) : null;
        }
        String type = URLConnection.guessContentTypeFromName(path[path.length - 1]);
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type.startsWith("text/") ? type + "; charset=utf-8" : type);
        }
        log("GET " + exchange.getRequestURI().getPath() + " -> " + (out == null ? 404 : 200));
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private Req decode(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        Map<String, Req.Part> files = new LinkedHashMap<>();
        String para = null;
        if (type.startsWith("application/json")) {
            return new Req(JSON.parseObject(new String(body, StandardCharsets.UTF_8)), files, store);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                files = multipart(body, m.group(1));
            }
            Req.Part part = files.remove("para");
            para = part == null ? null : new String(part.data, StandardCharsets.UTF_8);
        } else {
            para = form(new String(body, StandardCharsets.UTF_8)).get("para");
            if (para == null && exchange.getRequestURI().getRawQuery() != null) {
                para = form(exchange.getRequestURI().getRawQuery()).get("para");
            }
        }
        // getNewVersion sends the literal "null" unencrypted
        if (para == null || para.trim().isEmpty() || para.trim().equals("null")) {
            return new Req(new JSONObject(), files, store);
        }
        try {
            return new Req(JSON.parseObject(CIPHER.decrypt(para, true)), files, store);
        } catch (IllegalArgumentException e) {
            throw new Reply.Refused("参数无法解密");
        }
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Map<String, Req.Part> multipart(byte[] body, String boundary) {
        Map<String, Req.Part> parts = new LinkedHashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, new Req.Part(name, attribute(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
