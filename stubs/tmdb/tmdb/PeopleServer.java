// A small stand-in for the people server the app calls (api.themoviedb.org and image.tmdb.org),
// which can't be had here. It answers /3/person/popular, /3/search/person and /t/p/<size>/<file>
// images on 127.0.0.1 (HTTPS on 443, HTTP on 80), from people made out of lists of first and last
// names; the test JVM's hosts file (stubs/tmdb/hosts) points those hosts at this machine.
package tmdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PeopleServer {

    private static final String[] FIRST = (
            "Ann Anna Annie Joanna Hannah Marianne Brian Dean Susan Diana James John Robert Michael William David "
            + "Richard Joseph Thomas Charles Mary Patricia Jennifer Linda Elizabeth Barbara Jessica Sarah Karen "
            + "Nancy Daniel Matthew Anthony Mark Donald Steven Paul Andrew Joshua Kenneth Lisa Betty Margaret "
            + "Sandra Ashley Kimberly Emily Donna Michelle Dorothy Kevin George Edward Ronald Timothy Jason Jeffrey "
            + "Ryan Jacob Gary Carol Amanda Melissa Deborah Stephanie Rebecca Sharon Laura Cynthia Kathleen Eric "
            + "Jonathan Stephen Larry Justin Scott Brandon Benjamin Samuel Gregory Amy Angela Shirley Emma Brenda "
            + "Pamela Nicole Helen Samantha Katherine Frank Alexander Raymond Patrick Jack Dennis Jerry Tyler Aaron "
            + "Jose").split(" ");
    private static final String[] LAST = (
            "Smith Johnson Williams Brown Jones Garcia Miller Davis Rodriguez Martinez Hernandez Lopez Gonzalez "
            + "Wilson Anderson Thomas Taylor Moore Jackson Martin Lee Perez Thompson White Harris Sanchez Clark "
            + "Ramirez Lewis Robinson Walker Young Allen King Wright Scott Torres Nguyen Hill Flores Green Adams "
            + "Nelson Baker Hall Rivera Campbell Mitchell Carter Roberts Gomez Phillips Evans Turner Diaz Parker "
            + "Cruz Edwards Collins Reyes Stewart Morris Morales Murphy Cook Rogers Gutierrez Ortiz Morgan Cooper "
            + "Peterson Bailey Reed Kelly Howard Ramos Kim Cox Ward Richardson Watson Brooks Chavez Wood James "
            + "Bennett Gray Mendoza Ruiz Hughes Price Alvarez Castillo Sanders Patel Myers Long Ross Foster "
            + "O'Connor").split(" ");
    private static final int PER_PAGE = 20;
    private static final List<String> NAMES = new ArrayList<>();
    private static final List<Integer> EVERYONE = new ArrayList<>();
    private static boolean started;

    static {
        // Person i (id 1000 + i) gets a first name from i % 100 and a last name shifted by it, so
        // every pair occurs once and each page mixes surnames.
        for (int i = 0; i < FIRST.length * LAST.length; i++) {
            int first = i % FIRST.length;
            NAMES.add(FIRST[first] + " " + LAST[(i / FIRST.length + 37 * first) % LAST.length]);
            EVERYONE.add(i);
        }
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            String keystore = System.getProperty("tmdb.keystore");
            if (keystore == null) {
                System.err.println("PeopleServer: no -Dtmdb.keystore, HTTPS not started");
            } else {
                char[] password = System.getProperty("tmdb.keystore.password", "changeit").toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keystore)) {
                    store.load(in, password);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keys.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create();
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https, 443);
            }
            serve(HttpServer.create(), 80);
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("PeopleServer could not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    /** Binds and starts one server; a port already taken means a copy runs (e.g. another class loader). */
    private static void serve(HttpServer server, int port) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", PeopleServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "tmdb-stub");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * No API key or authorization header is checked here, whereas the real API answers 401 without
     * one; any path outside these three gets a 404.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                query.put(pair.substring(0, eq), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        if (path.equals("/3/person/popular")) {
            send(exchange, 200, "application/json", page(EVERYONE, query.get("page")));
        } else if (path.equals("/3/search/person")) {
            String wanted = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            List<Integer> found = new ArrayList<>();
            for (int i = 0; i < NAMES.size() && !wanted.isEmpty(); i++) {
                if (NAMES.get(i).toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(i);
                }
            }
            send(exchange, 200, "application/json", page(found, query.get("page")));
        } else if (path.startsWith("/t/p/")) {
            String digits = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\D", "");
            int id = digits.isEmpty() || digits.length() > 9 ? path.hashCode() : Integer.parseInt(digits);
            // Every image path gives the same kind of 64×64 circle whatever its size segment, not
            // a photo scaled to that size as the real image host serves.
            send(exchange, 200, "image/png", png(id));
        } else {
            send(exchange, 404, "application/json", "{\"status_message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] page(List<Integer> people, String pageParameter) {
        int page = 1;
        try {
            // A missing, unparsable or too small page silently becomes page 1 here, where the real
            // API answers a page under 1 with an error.
            page = Math.max(1, Integer.parseInt(pageParameter));
        } catch (NumberFormatException ignored) {
            // no page or a bad one: the first
        }
        StringBuilder json = new StringBuilder("{\"page\":").append(page).append(",\"results\":[");
        for (int n = (page - 1) * PER_PAGE; n < Math.min(people.size(), page * PER_PAGE); n++) {
            int id = 1000 + people.get(n);
            String name = NAMES.get(people.get(n)).replace("\\", "\\\\").replace("\"", "\\\"");
            // Each result carries only id, name and profile_path, while real person entries also
            // carry fields such as popularity and known_for.
            json.append(n % PER_PAGE == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"name\":\"")
                    .append(name).append("\",\"profile_path\":\"/p").append(id).append(".png\"}");
        }
        json.append("],\"total_pages\":").append((people.size() + PER_PAGE - 1) / PER_PAGE)
                .append(",\"total_results\":").append(people.size()).append('}');
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A 64×64 PNG: a filled circle, coloured from the id, on a light grey ground. */
    private static byte[] png(int id) throws IOException {
        int mix = id * 0x9E3779B1;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xEEEEEE));
        graphics.fillRect(0, 0, 64, 64);
        graphics.setColor(new Color(30 + (mix >>> 24) % 190, 30 + (mix >>> 16 & 0xFF) % 190, 30 + (mix >>> 8 & 0xFF) % 190));
        graphics.fillOval(4, 4, 56, 56);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
