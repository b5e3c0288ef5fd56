package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform server and the game module's server, which can't be had: a small
 * HTTP server on the 127.0.0.1 port that src/main/assets/lanvadex.properties names. Each request
 * posts form fields to /name and gets a JSON reply whose ret is 0, or another value with msg when
 * the request is refused. The icon data comes from stubs/icon.json, the cloud settings of each
 * scene from stubs/cloud.json.
 */
public class PlatformServer {

	private static final Map<String, String> sessions = new ConcurrentHashMap<>();
	private static final AtomicInteger orders = new AtomicInteger();

	/**
	 * Starts the server; a port that is already served (by an earlier start) is left as it is.
	 */
	public static void start() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/lanvadex.properties")) {
			settings.load(in);
		}
		int port = URI.create(settings.getProperty("url")).getPort();
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", PlatformServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reply = answer(exchange.getRequestURI().getPath().substring(1), fields(body))
					.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static Map<String, String> fields(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static JSONObject answer(String name, Map<String, String> request) throws IOException, JSONException {
		JSONObject reply = new JSONObject().put("ret", 0);
		switch (name) {
		case "login":
			if (isEmpty(request.get("uid")) || isEmpty(request.get("token"))) {
				return refuse("uid and token are needed");
			}
			String session = UUID.randomUUID().toString();
			sessions.put(session, request.get("uid"));
			return reply.put("uid", request.get("uid")).put("token", session);
		case "order":
			if (!sessions.containsKey(String.valueOf(request.get("token")))) {
				return refuse("no live session");
			}
			try {
				Double.parseDouble(request.get("money"));
			} catch (RuntimeException e) {
				return refuse("money is needed");
			}
			return reply.put("order", "order" + orders.incrementAndGet());
		case "logout":
			if (sessions.remove(String.valueOf(request.get("token"))) == null) {
				return refuse("no live session");
			}
			return reply;
		case "online":
		case "role":
			return reply;
		case "icon":
			if (isEmpty(request.get("open_id")) || isEmpty(request.get("token"))) {
				return refuse("open_id and token are needed");
			}
			return data("stubs/icon.json").put("ret", 0);
		case "cloud":
			JSONObject scenes = data("stubs/cloud.json");
			String scene = String.valueOf(request.get("scene"));
			if (!scenes.has(scene)) {
				return refuse("unknown scene " + scene);
			}
			return scenes.getJSONObject(scene).put("ret", 0);
		default:
			return refuse("unknown request " + name);
		}
	}

	private static JSONObject data(String file) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return new JSONObject().put("ret", 1).put("msg", msg);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
