// Server stand-in for the app's API hosts (www./api.shop.example, www.mall.example, mall.example).
// Used by the tests (started in-process) and by the README command. It is not the real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** HTTP server: parses a request into a {@link Req}, finds its route, writes the handler's answer as JSON. */
public final class MallServer {

    /** An endpoint. Returns an object for Gson (Maps and Lists are fine) or a String sent as is. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> phpRoutes = new HashMap<>();   // "home.php#get_lead_img"
    private final Map<String, Handler> pathRoutes = new HashMap<>();  // "index.php/mobile" or "index.php/api/x/*"
    private final State state;
    private HttpServer http;

    private MallServer(State state) {
        this.state = state;
        // One line per area; each area keeps its endpoints in its own file.
        HomeArea.register(this);
        HomeTabArea.register(this);
        FindArea.register(this);
        UserArea.register(this);
        GoodsArea.register(this);
        CartArea.register(this);
        TravelArea.register(this);
        AddressArea.register(this);
        InvoiceArea.register(this);
        MessageArea.register(this);
        OrderArea.register(this);
        PayArea.register(this);
        CatalogArea.register(this);
        VipArea.register(this);
        TourOrderArea.register(this);
    }

    /** Starts a server with fresh state from the seed file; port 0 picks a free port. */
    public static MallServer start(int port) {
        try {
            MallServer s = new MallServer(State.load(System.getProperty("mall.seed", "stubs/server/seed.json")));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("cannot start the server stand-in: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public State state() { return state; }

    public static void main(String[] args) {
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("server stand-in on http://127.0.0.1:" + s.port());
    }

    /** Flat PHP route: {@code api2/<file>?action=<action>} on any host (action from query or form). */
    public void php(String file, String action, Handler h) {
        phpRoutes.put(file.toLowerCase() + "#" + action.toLowerCase(), h);
    }

    /**
     * Path route, given normalised (lower case, no leading or trailing "/", no ".html").
     * A trailing "/*" also takes longer paths; the extra segments are {@link Req#rest}.
     */
    public void path(String route, Handler h) {
        pathRoutes.put(route.toLowerCase(), h);
    }

    static String normalise(String path) {
        String p = path.toLowerCase();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.endsWith(".html")) p = p.substring(0, p.length() - 5);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Forms.parseQuery(ex.getRequestURI().getRawQuery(), params);
            Forms.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), params);
            String path = normalise(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            Req req = new Req(state, path, params);
            Handler h = find(req);
            if (h == null) {
                status = 404;
                answer = Req.fail("404", "no such endpoint");
            } else {
                synchronized (state) {
                    answer = h.handle(req);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = Req.fail("500", "server stand-in error: " + e);
        }
        boolean raw = answer instanceof String;
        String text = raw ? (String) answer : GSON.toJson(answer);
        String type = raw && text.startsWith("<") ? "text/html" : "application/json";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Handler find(Req req) {
        List<String> segs = Arrays.asList(req.path.split("/"));
        String last = segs.get(segs.size() - 1);
        if (last.endsWith(".php")) {
            return phpRoutes.get(last + "#" + req.param("action").toLowerCase());
        }
        Handler exact = pathRoutes.get(req.path);
        if (exact != null) return exact;
        for (int n = segs.size() - 1; n > 0; n--) {
            Handler h = pathRoutes.get(String.join("/", segs.subList(0, n)) + "/*");
            if (h != null) {
                req.rest = segs.subList(n, segs.size());
                return h;
            }
        }
        return pathRoutes.get(req.path + "/*");
    }
}
