// Stand-in for the app's API server (not to be had): a JDK HttpServer on 127.0.0.1 answering
// what ApiInterface asks for, computed from the files under stubs/server/data (catalogue.json,
// images, videos, template folders zipped on request). Started in-process by tests and the start.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Endpoints (paths as ApiInterface names them):
 * GET api/categories: JSON array of TabData, category_image pointing at files/categories/;
 * GET api/home?page=N: {"data":[VideoData...],"next_page_url":...}, all videos;
 * GET api/category/{position}?page=N: the same for the category at that tab position (0 = all);
 * GET api/view/{id}, api/download/{id}: add one to the counter, answer {"data":[video]};
 * GET files/categories|thumbs|videos/NAME: the data files;
 * GET files/templates/zip/NAME.zip: data/templates/NAME zipped into one folder NAME.
 */
public class ApiServer {
    public static final int DEFAULT_PORT = 8765;

    private final int port;
    private final File dataDir;
    private final Map<Integer, AtomicInteger> views = new ConcurrentHashMap<>();
    private final Map<Integer, AtomicInteger> downloads = new ConcurrentHashMap<>();
    private JsonObject catalogue;
    private HttpServer server;
    private ExecutorService executor;

    /** On port 8765, data from stubs/server/data (relative to the working directory). */
    public ApiServer() {
        this(DEFAULT_PORT);
    }

    public ApiServer(int port) {
        this(port, new File("stubs/server/data"));
    }

    public ApiServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir.getAbsoluteFile();
    }

    /** Reads the catalogue (counters start from its counts) and starts serving. */
    public void start() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "catalogue.json").toPath(), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        views.clear();
        downloads.clear();
        for (JsonElement element : catalogue.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            int id = video.get("id").getAsInt();
            views.put(id, new AtomicInteger(video.get("views").getAsInt()));
            downloads.put(id, new AtomicInteger(video.get("downloads").getAsInt()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** e.g. "http://127.0.0.1:8765/" (the bound port once started). */
    public String getBaseUrl() {
        int actual = server != null ? server.getAddress().getPort() : port;
        return "http://127.0.0.1:" + actual + "/";
    }

    /** Current view count of a video (its catalogue count plus the api/view calls). */
    public int getViews(int videoId) {
        AtomicInteger count = views.get(videoId);
        return count == null ? 0 : count.get();
    }

    /** Current download count of a video (its catalogue count plus the api/download calls). */
    public int getDownloads(int videoId) {
        AtomicInteger count = downloads.get(videoId);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            List<String> parts = new ArrayList<>(Arrays.asList(uri.getPath().replaceAll("^/+|/+$", "").split("/")));
            int page = pageOf(uri.getQuery());
            if (parts.size() == 2 && parts.get(0).equals("api") && parts.get(1).equals("categories")) {
                sendJson(exchange, categories());
            } else if (parts.size() == 2 && parts.get(0).equals("api") && parts.get(1).equals("home")) {
                sendJson(exchange, videoPage(-1, page, "api/home"));
            } else if (parts.size() == 3 && parts.get(0).equals("api") && parts.get(1).equals("category")) {
                int position = Integer.parseInt(parts.get(2));
                sendJson(exchange, videoPage(position == 0 ? -1 : categoryIdAt(position), page, "api/category/" + position));
            } else if (parts.size() == 3 && parts.get(0).equals("api")
                    && (parts.get(1).equals("view") || parts.get(1).equals("download"))) {
                int id = Integer.parseInt(parts.get(2));
                AtomicInteger counter = (parts.get(1).equals("view") ? views : downloads).get(id);
                if (counter == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"no such video\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                counter.incrementAndGet();
                JsonObject body = new JsonObject();
                JsonArray data = new JsonArray();
                data.add(videoJson(videoById(id), 1, 1, null, null));
                body.add("data", data);
                body.add("next_page_url", JsonNull.INSTANCE);
                sendJson(exchange, body);
            } else if (parts.size() == 4 && parts.get(0).equals("files") && parts.get(1).equals("templates")
                    && parts.get(2).equals("zip") && parts.get(3).endsWith(".zip")) {
                String name = parts.get(3).substring(0, parts.get(3).length() - 4);
                File folder = new File(new File(dataDir, "templates"), name);
                if (!isPlainName(name) || !folder.isDirectory()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/zip", zip(folder));
            } else if (parts.size() == 3 && parts.get(0).equals("files")
                    && Arrays.asList("categories", "thumbs", "videos").contains(parts.get(1)) && isPlainName(parts.get(2))) {
                File file = new File(new File(dataDir, parts.get(1)), parts.get(2));
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "bad number".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonArray categories() {
        JsonArray result = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject tab = new JsonObject();
            tab.addProperty("app_id", catalogue.get("app_id").getAsInt());
            tab.addProperty("id", category.get("id").getAsInt());
            tab.addProperty("name", category.get("name").getAsString());
            tab.addProperty("created_at", category.get("created_at").getAsString());
            tab.addProperty("updated_at", category.get("updated_at").getAsString());
            tab.addProperty("category_image", getBaseUrl() + "files/categories/" + category.get("image").getAsString());
            tab.addProperty("position", category.get("position").getAsInt());
            result.add(tab);
        }
        return result;
    }

    /** The category id at a tab position, or 0 when there is none (an empty list). */
    private int categoryIdAt(int position) {
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("position").getAsInt() == position) {
                return category.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** One page of the videos of a category id (-1: all videos). */
    private JsonObject videoPage(int categoryId, int page, String path) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (categoryId == -1 || video.get("category_id").getAsInt() == categoryId) {
                list.add(video);
            }
        }
        int pageSize = catalogue.get("page_size").getAsInt();
        int from = Math.min((page - 1) * pageSize, list.size());
        int to = Math.min(from + pageSize, list.size());
        String next = to < list.size() ? getBaseUrl() + path + "?page=" + (page + 1) : null;
        String prev = page > 1 ? getBaseUrl() + path + "?page=" + (page - 1) : null;
        JsonArray data = new JsonArray();
        for (JsonObject video : list.subList(from, to)) {
            data.add(videoJson(video, list.size(), page, prev, next));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("next_page_url", next);
        return body;
    }

    private JsonObject videoById(int id) {
        for (JsonElement element : catalogue.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** VideoData JSON: every @SerializedName key of the app's model, URLs on this server. */
    private JsonObject videoJson(JsonObject video, int total, int page, String prev, String next) {
        int id = video.get("id").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("total", total);
        result.addProperty("prev_page_url", prev);
        result.addProperty("next_page_url", next);
        result.addProperty("id", id);
        result.addProperty("category_id", video.get("category_id").getAsInt());
        result.addProperty("name", video.get("name").getAsString());
        result.addProperty("thumbnail", getBaseUrl() + "files/thumbs/" + video.get("thumbnail").getAsString());
        // split("/")[6] of this URL is "<template>.zip", as the player parses it.
        result.addProperty("zip", getBaseUrl() + "files/templates/zip/" + video.get("template").getAsString() + ".zip");
        result.addProperty("video_url", getBaseUrl() + "files/videos/" + video.get("video").getAsString());
        result.addProperty("downloads", getDownloads(id));
        result.addProperty("views", getViews(id));
        return result;
    }

    /** The folder's files under one folder entry named like the folder. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(folder.getName() + "/"));
            zip.closeEntry();
            File[] files = folder.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(folder.getName() + "/" + file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static int pageOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("page=")) {
                    return Math.max(1, Integer.parseInt(pair.substring(5)));
                }
            }
        }
        return 1;
    }

    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !name.startsWith(".") && !name.contains("/") && !name.contains("\\");
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
