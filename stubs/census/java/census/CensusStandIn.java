/*
 * Serves HTTP from a MockWebServer on a loopback port. handle splits each request into a path and
 * a query, and sends paths under the service prefix to answer, which builds JSON from the data
 * file read again on each start. Any image_path named in that data gets a generated solid-colour
 * PNG. Other paths get a JSON error: 404 for an unknown path, 400 for an unknown namespace or
 * collection, 500 for an I/O failure. start, stop and restart share the static server and port, so
 * restart binds the last port again.
 */
package census;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the Census API server, which can't be reached here: OkHttp's MockWebServer on a
 * loopback port, whose dispatcher answers the app's three calls (CensusApi) from
 * stubs/census/census-data.json, computing each answer from the query and the data, and serves a
 * plain solid PNG for each image path that the data names. It is no part of the app: the tests and the start command run it, and
 * the system property census.base.url points the app at it.
 *
 * Run alone: java census.CensusStandIn [port] (default: the census.port property, else 8089).
 */
public final class CensusStandIn {
    private static final String SERVICE = "/s:lampshade/";
    private static final String DATA_FILE = "stubs/census/census-data.json";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static MockWebServer server;
    private static int port;
    private static final AtomicLong nextSearchDelay = new AtomicLong();

    private final JsonNode data;
    private final List<String> imagePaths = new ArrayList<>();
    private final long startedAt = System.currentTimeMillis();

    private CensusStandIn(JsonNode data) {
        this.data = data;
        for (JsonNode imagePath : data.findValues("image_path")) {
            imagePaths.add("/" + imagePath.asText().replaceFirst("^/", ""));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("census.port", 8089);
        System.out.println("Census stand-in at " + start(port));
    }

    /** Starts the stand-in on the port (0: a free one) and returns its base URL. */
    public static synchronized String start(int requestedPort) throws IOException {
        CensusStandIn standIn = new CensusStandIn(MAPPER.readTree(new File(DATA_FILE)));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return standIn.handle(request.getPath());
            }
        });
        // A fixed port, so that MockWebServer sets SO_REUSEADDR and restart() can bind it again.
        port = requestedPort;
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * Starts the stand-in once for this JVM on a free port and points the app at it through the
     * census.base.url property.
     */
    public static synchronized void startForApp() throws IOException {
        if (System.getProperty("census.base.url") == null) {
            System.setProperty("census.base.url", start(0));
        }
    }

    /** Stops answering; restart() answers again on the same port. */
    public static synchronized void stop() throws IOException {
        server.shutdown();
    }

    public static synchronized void restart() throws IOException {
        start(port);
    }

    /** Holds back the answer to the next name search by that many milliseconds, as a slow network would. */
    public static void delayNextSearch(long millis) {
        nextSearchDelay.set(millis);
    }

    private MockResponse handle(String target) {
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, String> query = parseQuery(question < 0 ? null : target.substring(question + 1));
        try {
            if (path.startsWith(SERVICE)) {
                MockResponse answer = response(200, "application/json", MAPPER.writeValueAsBytes(answer(decode(path.substring(SERVICE.length())), query)));
                // The delay is taken and reset to zero in one step, so it holds back only the
                // first character_name request after delayNextSearch; later searches answer at
                // once.
                return path.contains("/character_name") ? answer.setHeadersDelay(nextSearchDelay.getAndSet(0), TimeUnit.MILLISECONDS) : answer;
            }
            // The base URL ends in a slash and image paths start with one: "//files/..." is meant.
            String imagePath = path.replaceFirst("^/+", "/");
            if (imagePaths.contains(imagePath)) {
                return response(200, "image/png", placeholderPng(imagePath));
            }
            return error(404, "No such path: " + path);
        } catch (IllegalArgumentException e) {
            return error(400, e.getMessage());
        } catch (IOException e) {
            return error(500, e.toString());
        }
    }

    private JsonNode answer(String path, Map<String, String> query) {
        String[] parts = path.split("/");
        if (path.equals("json/status/ps2")) {
            return serverStatus();
        }
        if (parts.length == 3 && parts[0].equals("get")) {
            ArrayNode characters = (ArrayNode) data.path("namespaces").get(parts[1]);
            if (characters == null) {
                throw new IllegalArgumentException("Unknown namespace: " + parts[1]);
            }
            if (parts[2].equals("character_name")) {
                return searchCharacters(characters, query);
            }
            if (parts[2].equals("character")) {
                return characters(characters, query);
            }
        }
        throw new IllegalArgumentException("Unknown collection: " + path);
    }

    /** The worlds, grouped by region code, each group a map of server name to its status. */
    private JsonNode serverStatus() {
        long ageSeconds = (System.currentTimeMillis() - startedAt) / 1000;
        ObjectNode groups = MAPPER.createObjectNode();
        for (JsonNode world : data.path("worlds")) {
            ObjectNode status = groups.with(world.path("region_code").asText()).putObject(world.path("name").asText());
            status.put("region_code", world.path("region_code").asText());
            status.put("title", world.path("title").asText());
            status.put("status", world.path("status").asText());
            status.put("ageSeconds", ageSeconds);
            status.put("age", String.format("%02d:%02d:%02d", ageSeconds / 3600, ageSeconds / 60 % 60, ageSeconds % 60));
        }
        ObjectNode root = MAPPER.createObjectNode();
        root.set("ps2", groups);
        return root;
    }

    /** name.first_lower=^abc matches names starting with abc, without the caret the exact name. */
    private JsonNode searchCharacters(ArrayNode characters, Map<String, String> query) {
        String term = query.getOrDefault("name.first_lower", "");
        boolean prefix = term.startsWith("^");
        String name = prefix ? term.substring(1) : term;
        List<JsonNode> matches = new ArrayList<>();
        for (JsonNode character : characters) {
            String lower = character.path("name").path("first").asText().toLowerCase();
            if (prefix ? lower.startsWith(name) : lower.equals(name)) {
                matches.add(character);
            }
        }
        matches.sort(Comparator.comparing(character -> character.path("name").path("first").asText().toLowerCase()));
        int limit = Integer.parseInt(query.getOrDefault("c:limit", "10"));
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode character : matches.subList(0, Math.min(limit, matches.size()))) {
            ObjectNode result = list.addObject();
            result.put("character_id", character.path("character_id").asText());
            result.putObject("name").put("first", character.path("name").path("first").asText());
            ObjectNode inner = result.putObject("character");
            inner.put("faction_id", character.path("faction_id").asText());
            inner.set("faction", faction(character));
        }
        return response("character_name_list", list);
    }

    /** character_id=1,2: those characters, with faction, world and its detail joined in. */
    private JsonNode characters(ArrayNode characters, Map<String, String> query) {
        List<String> ids = Arrays.asList(query.getOrDefault("character_id", "").split(","));
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode character : characters) {
            if (!ids.contains(character.path("character_id").asText())) {
                continue;
            }
            ObjectNode result = list.addObject();
            result.put("character_id", character.path("character_id").asText());
            result.set("name", character.path("name"));
            result.put("faction_id", character.path("faction_id").asText());
            result.set("faction", faction(character));
            result.set("profile", character.path("profile"));
            result.set("world", world(character.path("world_id").asText()));
            ObjectNode stats = result.putObject("stats");
            character.path("stats").fields().forEachRemaining(stat -> stats.putObject(stat.getKey()).put("all_time", stat.getValue().asText()));
            result.set("certs", character.path("certs"));
            result.set("battle_rank", character.path("battle_rank"));
        }
        return response("character_list", list);
    }

    private JsonNode faction(JsonNode character) {
        return data.path("factions").path(character.path("faction_id").asText());
    }

    private JsonNode world(String worldId) {
        ObjectNode world = MAPPER.createObjectNode();
        world.put("world_id", worldId);
        for (JsonNode candidate : data.path("worlds")) {
            if (candidate.path("world_id").asText().equals(worldId)) {
                ObjectNode detail = world.putObject("detail");
                detail.put("world_id", worldId);
                detail.put("state", candidate.path("status").asText());
                detail.putObject("name").put("en", candidate.path("name").asText());
            }
        }
        return world;
    }

    private static JsonNode response(String listName, ArrayNode list) {
        ObjectNode response = MAPPER.createObjectNode();
        response.set(listName, list);
        response.put("returned", list.size());
        return response;
    }

    /** A square in one colour, taken from the path, so that different images look different. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode()).brighter().getRGB();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return query;
    }

    private static String decode(String value) {
        try {
            // Plus signs become %2B before decoding, so a literal + in the query survives instead
            // of turning into a space as form decoding would do.
            return URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static MockResponse error(int status, String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.put("error", message);
        return response(status, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse response(int status, String contentType, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", contentType).setBody(new Buffer().write(body));
    }
}
