/*
 * Stand-in for the remote servers the app talks to (the pages a tab loads, the news API of
 * newsapi.org, the banner images of storage.example, the privacy page), which can't be reached
 * here. One small HTTP and HTTPS server on this machine: for any host name it serves the files of
 * the folder it is given, and it answers the news API's path with the articles of a data file.
 * The JVM that runs the app maps the app's host names to this machine (jdk.net.hosts.file =
 * stubs/web/hosts) and trusts this server's certificate (javax.net.ssl.trustStore), so the app's
 * URLs stay as they are.
 *
 *   java stubs/web/webhost/WebHost.java FOLDER [NEWS.json] [KEYSTORE]
 *
 * serves on ports 80 and 443 of 127.0.0.1 until stopped. NEWS.json holds {"articles": [...]},
 * each article with title, description, url, urlToImage and an optional language.
 */
package webhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebHost implements AutoCloseable {
    public static final String KEYSTORE = "target/webhost.p12";
    private static final char[] PASSWORD = "webhost".toCharArray();

    private final File folder;
    private final File news;
    private final List<HttpServer> servers = new ArrayList<>();

    public WebHost(File folder, File news) {
        this.folder = folder;
        this.news = news;
    }

    public static void main(String[] args) throws Exception {
        WebHost host = new WebHost(new File(args[0]), args.length > 1 ? new File(args[1]) : null);
        host.start(80, 443, new File(args.length > 2 ? args[2] : KEYSTORE));
        System.out.println("serving " + args[0] + " on 127.0.0.1:80 and :443");
    }

    public WebHost start(int httpPort, int httpsPort, File keystore) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        servers.add(http);
        if (httpsPort >= 0) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keystore)) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            servers.add(https);
        }
        for (HttpServer server : servers) {
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", this::handle);
            server.start();
        }
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/v2/") && news != null) {
                send(exchange, 200, "application/json", news(query).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(folder, path);
            if (file.isDirectory()) file = new File(file, "index.html");
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendFile(exchange, file);
        } catch (IOException e) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    /** The articles of the data file in the language asked for, one page of pageSize of them. */
    private String news(Map<String, String> query) throws IOException {
        String data = new String(Files.readAllBytes(news.toPath()), StandardCharsets.UTF_8);
        List<String> articles = new ArrayList<>();
        Matcher article = Pattern.compile("\\{[^{}]*\\}").matcher(data.substring(data.indexOf('[')));
        String language = query.get("language");
        while (article.find()) {
            Matcher lang = Pattern.compile("\"language\"\\s*:\\s*\"([^\"]*)\"").matcher(article.group());
            if (language == null || !lang.find() || lang.group(1).equals(language)) articles.add(article.group());
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min(articles.size(), (page - 1) * size);
        int to = Math.min(articles.size(), from + size);
        return "{\"status\":\"ok\",\"totalResults\":" + articles.size() + ",\"articles\":["
                + String.join(",", articles.subList(from, to)) + "]}";
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(range == null ? 200 : 206, head ? -1 : length - from);
        if (head) return;
        try (FileInputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.skip(from);
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "html": case "htm": return "text/html";
            case "json": return "application/json";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "apk": return "application/vnd.android.package-archive";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                query.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    @Override
    public void close() {
        for (HttpServer server : servers) server.stop(0);
    }
}
