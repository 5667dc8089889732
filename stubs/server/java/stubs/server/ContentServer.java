// Stand-in for the app's own content server and for the web image-search and suggestion hosts,
// none of which can be had here. It listens on 127.0.0.1 at the port of stub-settings.json and
// computes every reply from the request and the data folder stubs/server/data: posters.json
// (poster categories and posters with their templates), stores.json (sticker, background and font
// stores) and files/ (everything served as a static file under the domain, plus images/, the pool
// that the image search and the suggestions are computed from).
// Run on its own: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.server.ContentServer
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ContentServer {

    static final String SETTINGS_RESOURCE = "stub-settings.json";
    static final Path SETTINGS_FILE = Paths.get("stubs/android/resources", SETTINGS_RESOURCE);
    static final Path DATA_DIR = Paths.get("stubs/server/data");
    /** Results per image-search page; the app asks for the next page with start = page * 100. */
    static final int IMAGE_PAGE_SIZE = 100;

    private final Path data;
    private final Path files;
    private final int port;
    private final String posterKey;
    private final String storeKey;

    /** Reads the port and both Api-keys from the settings file. */
    public ContentServer() throws IOException {
        this.data = DATA_DIR;
        this.files = data.resolve("files").toAbsolutePath().normalize();
        InputStream in = ContentServer.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE);
        if (in == null) {
            in = Files.newInputStream(SETTINGS_FILE);
        }
        JsonObject settings;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            settings = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject config = settings.getAsJsonObject("remote_config");
        port = settings.get("port").getAsInt();
        posterKey = config.get("Api_Key_PosterMaker").getAsString();
        storeKey = config.get("Api_Key_Store").getAsString();
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = new ContentServer();
        contentServer.start();
        System.out.println("Content server on http://localhost:" + contentServer.port + "/ serving "
                + contentServer.data.toAbsolutePath());
    }

    public void start() throws IOException {
        // Listens only on the loopback address, so only programs on the same machine can reach it,
        // unlike the public hosts whose paths it answers.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                send(exchange, 200, "application/json; charset=UTF-8", api(exchange, path.substring(1)).toString());
            } else if (path.equals("/search")) {
                send(exchange, 200, "text/html; charset=UTF-8", imageSearchPage(exchange));
            } else if (path.equals("/complete/search")) {
                send(exchange, 200, "application/json; charset=UTF-8", suggestions(exchange));
            } else {
                staticFile(exchange, path);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- API: POST form fields, Api-key header, {"code":1,"data":"<JSON string>"} envelope

    private JsonObject api(HttpExchange exchange, String endpoint) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return failure("Only POST is served");
        }
        String expectedKey = endpoint.startsWith("api/v2/") ? posterKey : storeKey;
        if (!expectedKey.equals(exchange.getRequestHeaders().getFirst("Api-key"))) {
            return failure("Invalid Api-key");
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject posterData = readJson("posters.json");
        JsonObject stores = readJson("stores.json");
        int pageSize = posterData.get("page_size").getAsInt();
        switch (endpoint) {
            case "api/v2/gettrending":
                return success(wrap(trending(posterData)));
            case "api/v2/keywordsuggest": {
                JsonArray keywords = new JsonArray();
                keywordCounts(posterData).keySet().forEach(keywords::add);
                return success(keywords);
            }
            case "api/v2/gethashtag":
                return success(wrap(hashtags(posterData)));
            case "api/v2/getmainposters": {
                List<JsonElement> categories = posterData.getAsJsonArray("categories").asList();
                JsonArray page = new JsonArray();
                for (JsonElement category : slice(categories, intParam(form, "page", 1), pageSize)) {
                    JsonObject type = category.getAsJsonObject().deepCopy();
                    JsonArray posters = new JsonArray();
                    for (JsonElement poster : posterData.getAsJsonArray("posters")) {
                        if (poster.getAsJsonObject().get("type_id").equals(type.get("id"))) {
                            posters.add(poster(poster));
                        }
                    }
                    type.add("posters", posters);
                    page.add(type);
                }
                return success(page);
            }
            case "api/v2/new_searchposter": {
                List<String> words = words(form.getOrDefault("search", ""));
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement poster : posterData.getAsJsonArray("posters")) {
                    JsonObject p = poster.getAsJsonObject();
                    String text = (p.get("poster_name").getAsString() + " " + p.get("keywords").getAsString()).toLowerCase(Locale.ROOT);
                    if (words.stream().allMatch(text::contains)) {
                        found.add(poster(p));
                    }
                }
                JsonObject result = new JsonObject();
                JsonArray page = new JsonArray();
                slice(found, intParam(form, "page", 1), pageSize).forEach(page::add);
                result.add("data", page);
                result.addProperty("last_page", Math.max(1, (found.size() + pageSize - 1) / pageSize));
                return success(result);
            }
            case "api/v2/getposter": {
                int posterId = intParam(form, "poster_id", -1);
                if (posterId == 0) {
                    JsonArray one = new JsonArray();
                    one.add(freeTemplates(posterData));
                    return success(wrap(one));
                }
                for (JsonElement poster : posterData.getAsJsonArray("posters")) {
                    if (poster.getAsJsonObject().get("id").getAsInt() == posterId) {
                        JsonArray one = new JsonArray();
                        one.add(poster(poster));
                        return success(wrap(one));
                    }
                }
                return failure("No poster with id " + form.get("poster_id"));
            }
            case "api/sticker_store":
                return success(folders(stores, "stickers", "Sticker", false));
            case "api/latest_stickers":
                return success(folders(stores, "stickers", "Sticker", true));
            case "api/background_store":
                return success(folders(stores, "backgrounds", "Background", false));
            case "api/latest_background":
                return success(folders(stores, "backgrounds", "Background", true));
            case "api/font_category":
                return success(stores.getAsJsonArray("font_categories"));
            case "api/latest_font":
                return success(reversed(stores.getAsJsonArray("font_categories")));
            case "api/fontfile": {
                if (!form.containsKey("font_id")) {
                    return failure("font_id is required");
                }
                int fontId = intParam(form, "font_id", -1);
                JsonArray fonts = new JsonArray();
                for (JsonElement font : stores.getAsJsonArray("fonts")) {
                    if (font.getAsJsonObject().get("category").getAsInt() == fontId) {
                        fonts.add(font(font));
                    }
                }
                return success(fonts);
            }
            case "api/search": {
                List<String> words = words(form.getOrDefault("search", ""));
                String type = form.getOrDefault("type", "");
                JsonArray candidates;
                if (type.equals("Sticker")) {
                    candidates = folders(stores, "stickers", "Sticker", false);
                } else if (type.equals("Background")) {
                    candidates = folders(stores, "backgrounds", "Background", false);
                } else if (type.equals("Font")) {
                    candidates = new JsonArray();
                    stores.getAsJsonArray("fonts").forEach(font -> candidates.add(font(font)));
                } else {
                    return failure("Unknown search type " + type);
                }
                JsonArray found = new JsonArray();
                for (JsonElement item : candidates) {
                    JsonObject o = item.getAsJsonObject();
                    String text = (o.get("name").getAsString() + " " + (o.has("folder") ? o.get("folder").getAsString() : ""))
                            .toLowerCase(Locale.ROOT);
                    if (words.stream().allMatch(text::contains)) {
                        found.add(o);
                    }
                }
                return success(found);
            }
            default:
                return failure("Unknown endpoint " + endpoint);
        }
    }

    private static JsonObject success(JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 1);
        envelope.addProperty("data", payload.toString());
        return envelope;
    }

    /** "data" is present (empty) because both app clients read it before looking at the code. */
    private static JsonObject failure(String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("message", message);
        envelope.addProperty("data", "");
        return envelope;
    }

    private static JsonObject wrap(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("data", items);
        return o;
    }

    /** A poster as the app reads it: number_of_template counted, the category link left out. */
    private static JsonObject poster(JsonElement stored) {
        JsonObject poster = stored.getAsJsonObject().deepCopy();
        poster.remove("type_id");
        poster.addProperty("number_of_template", poster.getAsJsonArray("template").size());
        return poster;
    }

    /**
     * Poster id 0, which the templates screen's Free tab asks for: one poster holding the
     * templates of every poster that is not PRO, in poster order.
     */
    private static JsonObject freeTemplates(JsonObject posterData) {
        JsonArray templates = new JsonArray();
        for (JsonElement poster : posterData.getAsJsonArray("posters")) {
            if (poster.getAsJsonObject().get("is_pro").getAsInt() != 1) {
                poster.getAsJsonObject().getAsJsonArray("template").forEach(templates::add);
            }
        }
        JsonObject free = new JsonObject();
        free.addProperty("id", 0);
        free.addProperty("poster_name", "Free Templates");
        free.addProperty("poster_image", "");
        free.addProperty("height", 400);
        free.addProperty("is_pro", 0);
        free.addProperty("keywords", "");
        free.add("template", templates);
        free.addProperty("number_of_template", templates.size());
        return free;
    }

    private static JsonObject font(JsonElement stored) {
        JsonObject font = stored.getAsJsonObject().deepCopy();
        font.remove("category");
        return font;
    }

    /** Keywords by the number of posters that carry them, most used first, then by name. */
    private static Map<String, List<JsonObject>> keywordCounts(JsonObject posterData) {
        Map<String, List<JsonObject>> byKeyword = new HashMap<>();
        for (JsonElement poster : posterData.getAsJsonArray("posters")) {
            for (String keyword : poster.getAsJsonObject().get("keywords").getAsString().split(",")) {
                if (!keyword.trim().isEmpty()) {
                    byKeyword.computeIfAbsent(keyword.trim().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                            .add(poster.getAsJsonObject());
                }
            }
        }
        return byKeyword.entrySet().stream()
                .sorted((a, b) -> a.getValue().size() != b.getValue().size()
                        ? b.getValue().size() - a.getValue().size() : a.getKey().compareTo(b.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
    }

    /** Keywords shared by two or more posters, each shown with the image of its first poster. */
    private static JsonArray trending(JsonObject posterData) {
        JsonArray items = new JsonArray();
        keywordCounts(posterData).forEach((keyword, posters) -> {
            if (posters.size() > 1) {
                JsonObject item = new JsonObject();
                item.addProperty("image", posters.get(0).get("poster_image").getAsString());
                item.addProperty("key", keyword);
                item.addProperty("title", title(keyword));
                items.add(item);
            }
        });
        return items;
    }

    /** Every keyword as a hashtag, its colour (hex without '#') picked from the keyword's hash. */
    private static JsonArray hashtags(JsonObject posterData) {
        String[] colours = {"e53935", "fb8c00", "43a047", "1e88e5", "8e24aa", "00897b", "6d4c41", "546e7a"};
        JsonArray items = new JsonArray();
        for (String keyword : keywordCounts(posterData).keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("color", colours[Math.floorMod(keyword.hashCode(), colours.length)]);
            item.addProperty("key", keyword);
            item.addProperty("title", "#" + keyword);
            items.add(item);
        }
        return items;
    }

    /**
     * The store's folders (FolderEntry shape): count is the number of files in the folder under
     * files/&lt;root&gt;/, image its first file. Latest lists put the last-added folder first.
     */
    private JsonArray folders(JsonObject stores, String store, String root, boolean latest) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonElement stored : stores.getAsJsonArray(store)) {
            JsonObject folder = stored.getAsJsonObject().deepCopy();
            List<String> names = fileNames(files.resolve(root).resolve(folder.get("folder").getAsString()));
            folder.addProperty("image", names.isEmpty() ? "" : root + "/" + folder.get("folder").getAsString() + "/" + names.get(0));
            folder.addProperty("count", String.valueOf(names.size()));
            items.add(folder);
        }
        return latest ? reversed(items) : items;
    }

    // ---- web image search and suggestions, from the file names in files/images

    /** A result page: one div.rg_meta per matching image, holding {"ou","tu","ity"} as JSON text. */
    private String imageSearchPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        List<String> words = words(query.getOrDefault("q", ""));
        String base = "http://" + host(exchange) + "/images/";
        List<String> found = new ArrayList<>();
        for (String name : fileNames(files.resolve("images"))) {
            // Results come from the local files/images folder, not from the web: a file matches
            // when the words of its name include every query word, so "red car" matches
            // "red-car-2.png", whose words are red, car, 2 and png.
            if (words(name).containsAll(words)) {
                found.add(name);
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(escape(query.getOrDefault("q", ""))).append("</title></head><body><div id=\"rg_s\">\n");
        int start = intParam(query, "start", 0);
        for (String name : found.subList(Math.min(start, found.size()), Math.min(start + IMAGE_PAGE_SIZE, found.size()))) {
            JsonObject meta = new JsonObject();
            // The full-size link ("ou") and the thumbnail link ("tu") name the same local file,
            // whereas a web image search gives a separate smaller thumbnail.
            meta.addProperty("ou", base + name);
            meta.addProperty("tu", base + name);
            meta.addProperty("ity", name.substring(name.lastIndexOf('.') + 1));
            html.append("<div class=\"rg_bx\"><a href=\"").append(base).append(name).append("\"><img src=\"")
                    .append(base).append(name).append("\"></a><div class=\"rg_meta\">")
                    .append(escape(meta.toString())).append("</div></div>\n");
        }
        return html.append("</div></body></html>\n").toString();
    }

    /** [query, [image names (words joined by spaces) that contain the query]]. */
    private String suggestions(HttpExchange exchange) throws IOException {
        String q = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("q", "");
        String needle = q.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String name : fileNames(files.resolve("images"))) {
            String phrase = name.substring(0, name.lastIndexOf('.')).replaceAll("[-_]", " ").toLowerCase(Locale.ROOT);
            // Suggestions are image file names, with '-' and '_' read as spaces, that contain the
            // typed text anywhere, rather than predicted queries. Each phrase is listed once, and
            // an empty or all-space query gives an empty list.
            if (!needle.isEmpty() && phrase.contains(needle) && !found.contains(phrase)) {
                found.add(phrase);
            }
        }
        JsonArray phrases = new JsonArray();
        found.forEach(phrases::add);
        JsonArray reply = new JsonArray();
        reply.add(q);
        reply.add(phrases);
        return reply.toString();
    }

    // ---- static files under the domain

    private void staticFile(HttpExchange exchange, String path) throws IOException {
        Path file = files.resolve(path.substring(1)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=UTF-8", "Not found: " + path);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        send(exchange, 200, contentType(file.getFileName().toString(), body), body);
    }

    /** Placeholder images are PNG whatever their name, so those are typed by their content. */
    private static String contentType(String name, byte[] body) {
        if (body.length > 4 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G') {
            return "image/png";
        }
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "html":
                return "text/html; charset=UTF-8";
            case "json":
                return "application/json; charset=UTF-8";
            case "ttf":
                return "font/ttf";
            case "otf":
                return "font/otf";
            default:
                return "application/octet-stream";
        }
    }

    // ---- helpers

    private JsonObject readJson(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static List<String> fileNames(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> listing = Files.list(dir)) {
            return listing.filter(Files::isRegularFile).map(p -> p.getFileName().toString())
                    .sorted(ContentServer::naturalOrder).collect(Collectors.toList());
        }
    }

    /** Orders "2.webp" before "10.webp". */
    private static int naturalOrder(String a, String b) {
        String na = a.replaceAll("\\D.*$", ""), nb = b.replaceAll("\\D.*$", "");
        if (!na.isEmpty() && !nb.isEmpty() && !na.equals(nb)) {
            return Long.compare(Long.parseLong(na), Long.parseLong(nb));
        }
        return a.compareTo(b);
    }

    private static JsonArray reversed(JsonArray array) {
        JsonArray out = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            out.add(array.get(i));
        }
        return out;
    }

    /** Page 1 is the first; a page past the end is empty. */
    private static <T> List<T> slice(List<T> items, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(from + pageSize, items.size()));
    }

    private static List<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                .filter(w -> !w.isEmpty()).collect(Collectors.toList());
    }

    private static String title(String keyword) {
        return keyword.substring(0, 1).toUpperCase(Locale.ROOT) + keyword.substring(1);
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Parses application/x-www-form-urlencoded text, which is also the form of a URL query. */
    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null ? host : "localhost:" + port;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
