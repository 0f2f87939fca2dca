/*
 * Accepts any message that has a "to" field and treats every token as registered, without the
 * Authorization server key that the legacy FCM endpoint requires.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

/**
 * Stand-in for the push-message service and the image upload host, as one HTTP server on this
 * machine's loopback address. POST /fcm/send delivers the message to the device token in "to": it is
 * kept in arrival order in {@link #messages} and printed. POST /scan/upload.php stores every file
 * part and answers the URL of the first, which GET serves back. Run: java standin.StandInServer PORT
 */
public class StandInServer {
    public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    /** Stored files by URL path. The server's one dispatcher thread handles every request. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fcm/send", this::send);
        server.createContext("/scan/", this::scan);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in push and upload server on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void send(HttpExchange exchange) throws IOException {
        JsonObject message = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result = new JsonObject();
        boolean delivered = message.has("to");
        if (delivered) {
            messages.add(message);
            System.out.println("Push message to " + message.get("to").getAsString() + ": " + message.get("data"));
            result.addProperty("message_id", UUID.randomUUID().toString());
        } else {
            result.addProperty("error", "MissingRegistration");
        }
        // The answer carries FCM's success, failure and results fields but leaves out multicast_id
        // and canonical_ids.
        answer(exchange, 200, "application/json", ("{\"success\":" + (delivered ? 1 : 0) + ",\"failure\":" + (delivered ? 0 : 1)
                + ",\"results\":[" + result + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private void scan(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && files.containsKey(path)) {
            answer(exchange, 200, "application/octet-stream", files.get(path));
        } else if (exchange.getRequestMethod().equals("POST") && path.equals("/scan/upload.php")) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            MultipartReader reader = new MultipartReader(ResponseBody.create(exchange.getRequestBody().readAllBytes(), MediaType.get(contentType)));
            String first = null;
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                if (part.headers().get("Content-Disposition").contains("filename=")) {
                    String stored = "/scan/files/" + files.size();
                    files.put(stored, part.body().readByteArray());
                    first = first == null ? stored : first;
                }
            }
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + first;
            answer(exchange, 200, "application/json", ("{\"message\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
