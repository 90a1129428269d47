package com.allerex.yjzx2017.stub.backend;

// Stand-in for the app's backend servers (HOST, HOST_WEB, COMMUNITY_HOST, the other *.example hosts the
// code names, and the outside certificate lookup pages). It is a local HTTPS/HTTP server that answers
// from an in-memory state seeded from seed.json; a JVM hosts file (hosts, next to this file) sends every
// name the code uses to 127.0.0.1 and the JVM trust store setting trusts its test CA (backend-ca.p12).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HeldCertificate;

/**
 * Static entry points for tests and the start runner: {@link #start()}, {@link #stop()},
 * {@link #markOrderPaid(String)} (the only way an order becomes paid), {@link #issuedSmsCode(String)}
 * and {@link #issuedCaptcha(String)} (what the stand-in "sent"), {@link #store()} (the live state).
 *
 * <p>Settings (system properties): backend.dir (folder holding seed.json, hosts and backend-ca.p12;
 * default stubs/com/allerex/yjzx2017/stub/backend under the working directory), backend.https.port
 * (443), backend.http.port (80), backend.live.port (2000, the socket.io channel), jdk.net.hosts.file
 * (names the certificate is issued for), javax.net.ssl.trustStore / trustStorePassword (the test CA).
 */
public final class BackendStub {
    static final String DEFAULT_DIR = "stubs/com/allerex/yjzx2017/stub/backend";
    /** JVM-wide key under which the running instance registers its stop action (one per JVM, whatever class loader). */
    private static final String RUNNING_KEY = "com.allerex.yjzx2017.stub.backend.running";

    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    private static Store store;
    private static Router router;
    private static LiveBidChannel live;
    private static Runnable stopAction;

    private BackendStub() {
    }

    public static synchronized void start() {
        if (https != null) return;
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable) ((Runnable) other).run(); // an instance from another class loader holds the ports
        try {
            File dir = new File(System.getProperty("backend.dir", DEFAULT_DIR));
            store = new Store(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
            live = new LiveBidChannel(store);
            router = new Router(store, live);
            Set<String> names = hostNames(dir);
            SSLContext ssl = serverContext(dir, names);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            https = HttpsServer.create();
            bind(https, port("backend.https.port", 443));
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ex -> serve(ex, "https"));
            https.setExecutor(pool);
            http = HttpServer.create();
            bind(http, port("backend.http.port", 80));
            http.createContext("/", ex -> serve(ex, "http"));
            http.setExecutor(pool);
            https.start();
            http.start();
            live.start(port("backend.live.port", 2000), serverKeys());
            stopAction = BackendStub::stop;
            System.getProperties().put(RUNNING_KEY, stopAction);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (live != null) live.stop();
        if (pool != null) pool.shutdownNow();
        https = null;
        http = null;
        live = null;
        pool = null;
        if (stopAction != null) System.getProperties().remove(RUNNING_KEY, stopAction);
        stopAction = null;
    }

    public static synchronized boolean isRunning() {
        return https != null;
    }

    /** The live state (null before the first start). */
    public static Store store() {
        return store;
    }

    /** Whether the page with this socket id has joined lot pid's live channel (its "group" handled), so that bids on it reach it. */
    public static boolean liveWatched(int pid, String socketId) {
        return live != null && live.watched(pid, socketId);
    }

    /** Marks an order (by its order number or id) as paid, as the payment provider's callback would. */
    public static boolean markOrderPaid(String orderNo) {
        return store != null && store.markOrderPaid(orderNo);
    }

    /** The last SMS code the stand-in "sent" to this phone number, or null. */
    public static String issuedSmsCode(String phone) {
        return store == null ? null : store.smsCodes.get(phone);
    }

    /** The text of the picture captcha issued under this time key, or null. */
    public static String issuedCaptcha(String time) {
        return store == null ? null : store.captchas.get(time);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in running (https " + port("backend.https.port", 443) + ", http "
                + port("backend.http.port", 80) + ", live " + port("backend.live.port", 2000) + ")");
        Thread.currentThread().join();
    }

    /**
     * Binds to the loopback address. While another JVM on this machine (another test run) holds the port,
     * this waits for it, up to backend.bind.wait seconds (180).
     */
    private static void bind(HttpServer server, int port) throws IOException, InterruptedException {
        // counted in sleeps, not by the clock: Robolectric may hold the clock still
        for (long tries = Long.getLong("backend.bind.wait", 180L) * 5; ; tries--) {
            try {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
                return;
            } catch (BindException busy) {
                if (tries <= 0) throw busy;
                Thread.sleep(200);
            }
        }
    }

    private static int port(String key, int def) {
        return Integer.parseInt(System.getProperty(key, String.valueOf(def)));
    }

    /** Every name the JVM hosts file sends to this machine (the certificate is issued for all of them). */
    static Set<String> hostNames(File dir) throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        File f = path != null ? new File(path) : new File(dir, "hosts");
        Set<String> names = new LinkedHashSet<>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            String l = line.replaceAll("#.*", "").trim();
            if (l.isEmpty()) continue;
            String[] parts = l.split("\\s+");
            for (int i = 1; i < parts.length; i++) names.add(parts[i]);
        }
        return names;
    }

    private static KeyStore caStore(File dir, char[] pass) throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        File f = path != null ? new File(path) : new File(dir, "backend-ca.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, pass);
        }
        return ks;
    }

    private static HeldCertificate leaf;
    private static HeldCertificate ca;

    /**
     * A server certificate for all the host names, issued by the test CA that the JVM trust store holds.
     * The context is built from the JVM's providers as they are now. One TLS engine is made at once: under
     * Robolectric, Conscrypt may become the first security provider later, and the JDK's TLS code must have
     * set up its named groups before that happens.
     */
    private static SSLContext serverContext(File dir, Set<String> names) throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = caStore(dir, pass);
        PrivateKey key = (PrivateKey) ks.getKey("backend-ca", pass);
        X509Certificate caCert = (X509Certificate) ks.getCertificate("backend-ca");
        ca = new HeldCertificate(new KeyPair(caCert.getPublicKey(), key), caCert);
        HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("backend stand-in").signedBy(ca);
        for (String n : names) b.addSubjectAlternativeName(n);
        leaf = b.build();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(serverKeys(), "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        return ssl;
    }

    /** The server key and its chain in a PKCS12 key store (password changeit). */
    private static KeyStore serverKeys() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("live", leaf.keyPair().getPrivate(), "changeit".toCharArray(),
                new Certificate[]{leaf.certificate(), ca.certificate()});
        return ks;
    }

    // ---------------------------------------------------------------- request plumbing

    private static void serve(HttpExchange ex, String scheme) throws IOException {
        Reply reply;
        try {
            Req req = parse(ex, scheme);
            reply = router.handle(req);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.json(500, Api.fail("服务器错误: " + t));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        byte[] body = reply.body;
        ex.sendResponseHeaders(reply.code, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) out.write(body);
        }
    }

    static Req parse(HttpExchange ex, String scheme) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "localhost";
        host = host.replaceAll(":\\d+$", "").toLowerCase();
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        List<String> queryKeys = new ArrayList<>();
        decodeForm(rawQuery, params, queryKeys);
        Map<String, byte[]> files = new LinkedHashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params, null);
            } else if (type.startsWith("multipart/")) {
                Multipart.parse(body, type, params, files);
            } else if (type.contains("json") || body[0] == '{') {
                try {
                    JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    for (Map.Entry<String, Object> e : o.entrySet())
                        params.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
                } catch (RuntimeException notJson) {
                    files.put("body", body);
                }
            } else {
                files.put("body", body);
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet())
            if (!e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        return new Req(ex.getRequestMethod(), scheme, host, ex.getRequestURI().getRawPath(), rawQuery, queryKeys,
                params, files, headers);
    }

    private static void decodeForm(String s, Map<String, String> into, List<String> order) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : dec(pair.substring(i + 1));
            into.put(k, v);
            if (order != null) order.add(pair);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
