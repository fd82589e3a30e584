// Stands in for the app's backend host(s): one HTTP server on 127.0.0.1:80 and HTTPS on :443 (api.php only there) for every placeholder host name.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer implements HttpHandler {

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Api api;
    /** Test switch set through /stub/fail: the next failCount calls of route failRoute answer failStatus with an error page. */
    private static String failRoute;
    private static int failStatus, failCount;

    public static synchronized void start() {
        if (http != null) return;
        try {
            File out = new File(System.getProperty("stub.out", "target/stub-server"));
            out.mkdirs();
            api = new Api(new File(System.getProperty("stub.dir", "stubs"), "stubserver/data.json"), out);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", new BackendServer());
            http.setExecutor(pool);
            http.start();
            String ks = System.getProperty("stub.keystore");
            if (ks != null && !ks.isEmpty()) {
                char[] pw = "changeit".toCharArray();
                KeyStore k = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(ks)) {
                    k.load(in, pw);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(k, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                // Sets up the JDK's TLS classes now: they fail once Robolectric puts Conscrypt first.
                ssl.createSSLEngine();
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", new BackendServer());
                https.setExecutor(pool);
                https.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
        api = null;
    }

    /** Back to the seeded state; from a class loader other than the server's, asks the running server over HTTP. */
    public static void reset() {
        // Inside the server's class loader api is set and only the data is reset; elsewhere api is
        // null and GET /stub/reset is used, which also clears the fail switch.
        Api a = api;
        if (a != null) {
            a.reset();
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stub/reset").openConnection();
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in not reachable", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            // api.php is refused on plain HTTP with 403, so the app's calls must reach the HTTPS
            // server, which starts only when stub.keystore is set.
            if (path.equals("/api.php") && !(ex instanceof HttpsExchange)) {
                send(ex, 403, "text/plain", "api.php answers over https only".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api.php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
                else if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
                // Fail switch: after /stub/fail?s=x&status=503&n=2 the next two api.php calls with
                // s=x get 503 and an HTML page instead of JSON, and the third gets the normal
                // answer.
                if (failing(p.get("s"))) {
                    send(ex, failStatus, "text/html; charset=utf-8", "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(api.call(p.get("s"), p, files)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/fail")) {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                synchronized (BackendServer.class) {
                    failRoute = p.get("s");
                    failStatus = Integer.parseInt(p.get("status"));
                    failCount = Integer.parseInt(p.get("n"));
                }
                send(ex, 200, "application/json; charset=utf-8", "{\"code\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/reset")) {
                synchronized (BackendServer.class) {
                    failCount = 0;
                }
                api.reset();
                send(ex, 200, "application/json; charset=utf-8", "{\"code\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html")) {
                String page = api.page(path);
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "<html><body>页面不存在</body></html>" : page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Public/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", placeholder(path));
            } else {
                File f = api.upload(path);
                String n = path.toLowerCase();
                if (f == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg", Files.readAllBytes(f.toPath()));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is still answered with 200 and JSON code 0, so the app sees an
            // error reply rather than a dropped connection.
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", "{\"code\":0,\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized boolean failing(String route) {
        if (failCount <= 0 || !failRoute.equals(route)) return false;
        failCount--;
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = Arrays.copyOfRange(body, head + 4, next - 2);
            if (headers.contains("filename=")) files.put(name, value);
            else p.put(name, new String(value, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Masking with 0xBFBFBF and setting 0x404040 keeps each channel between 0x40 and 0xFF, so
        // each path gets its own fixed flat colour.
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
