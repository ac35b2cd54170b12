/*
 * Stand-in for the remote servers the app talks to (the pages a tab loads, the news API of
 * newsapi.org, the banner images of storage.example, the privacy page, the video sites and the
 * services that find their videos), which can't be reached here. One small HTTP and HTTPS server
 * on this machine: for any host name it serves the files of the folder it is given (a file under
 * FOLDER/HOST/ first, so that a run can give one host its own answers, as for the JSON of
 * api.dailymotion.com or player.vimeo.com), it answers the news API's path with the articles of a
 * data file, and it answers online-downloader's dd.php with the video links of the page named by
 * videourl, read through this same host.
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
import java.net.URI;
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
            if (path.equals("/DL/dd.php")) {
                send(exchange, 200, "text/html", videoLinks(query.get("videourl")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = file(exchange.getRequestHeaders().getFirst("Host"), path);
            if (file == null) {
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

    /** The file of a host's path: the host's own folder first, then the shared one. */
    private File file(String host, String path) throws IOException {
        String name = host == null ? "" : host.replaceAll(":\\d+$", "");
        for (File candidate : new File[] {new File(folder, name + path), new File(folder, path)}) {
            File file = candidate.isDirectory() ? new File(candidate, "index.html") : candidate;
            if (file.getCanonicalPath().startsWith(folder.getCanonicalPath()) && file.isFile()) return file;
        }
        return null;
    }

    /**
     * dd.php's answer, one JSON object wrapped in brackets: the page's video and source elements
     * and og:video, each with its frame size, its title and image; "NO" when it has none.
     */
    private String videoLinks(String pageUrl) throws IOException {
        URI page;
        File file;
        try {
            page = new URI(pageUrl);
            file = file(page.getHost(), page.getPath().isEmpty() ? "/" : page.getPath());
        } catch (Exception e) {
            return "[{\"Video_YESORNO\":\"NO\"}]";
        }
        String html = file == null ? "" : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        List<String> fields = new ArrayList<>();
        String width = null, height = null, first = null;
        Matcher tag = Pattern.compile("<(video|source|meta)\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (tag.find()) {
            String element = tag.group();
            String link = attribute(element, "src");
            if (tag.group(1).equalsIgnoreCase("video")) {
                width = attribute(element, "width");
                height = attribute(element, "height");
            } else if (tag.group(1).equalsIgnoreCase("meta")) {
                String property = attribute(element, "property");
                link = "og:video".equals(property) ? attribute(element, "content") : null;
                if ("og:video:width".equals(property)) width = attribute(element, "content");
                if ("og:video:height".equals(property)) height = attribute(element, "content");
            }
            if (link == null) continue;
            String w = attribute(element, "width") != null ? attribute(element, "width") : width;
            String h = attribute(element, "height") != null ? attribute(element, "height") : height;
            int n = fields.size() / 3 + 1;
            if (first == null) first = page.resolve(link).toString();
            fields.add(json("Video_" + n + "_Url", page.resolve(link).toString()));
            fields.add(json("Video_" + n + "_WH", (w == null ? "0" : w) + "x" + (h == null ? "0" : h)));
            fields.add(json("Video_" + n + "_Format_ID", (h == null ? "0" : h) + "p"));
        }
        if (fields.isEmpty()) return "[{\"Video_YESORNO\":\"NO\"}]";
        Matcher title = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
        Matcher image = Pattern.compile("<meta[^>]*property=\"og:image\"[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        String name = title.find() ? title.group(1).trim() : page.getPath();
        fields.add(json("Video_Title", name));
        fields.add(json("Video_FileName", name));
        fields.add(json("Video_Image", image.find() ? page.resolve(attribute(image.group(), "content")).toString() : ""));
        fields.add(json("Video_DownloadURL", first));
        fields.add(json("Video_YESORNO", "YES"));
        return "[{" + String.join(",", fields) + "}]";
    }

    private static String attribute(String element, String name) {
        Matcher value = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(element);
        return value.find() ? value.group(1) : null;
    }

    private static String json(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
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
