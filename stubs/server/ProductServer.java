// Stand-in for the app's product and subscription server, which can't be had here: a small HTTP
// server over the products in stubs/products.json, serving their pictures from stubs/img.
// Run from the project's root: mvn -q compile exec:java -Dexec.mainClass=server.ProductServer -Dexec.args=8080
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductServer {

	/** Subscribed emails, in order. */
	public final List<String> subscribers = Collections.synchronizedList(new ArrayList<String>());
	/** Buy-now reports, each "email|product name|link". */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	private final JsonArray products;
	private final HttpServer http;

	public ProductServer(int port) throws IOException {
		try (Reader data = new FileReader("stubs/products.json", StandardCharsets.UTF_8)) {
			products = JsonParser.parseReader(data).getAsJsonArray();
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		ProductServer server = new ProductServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Product server on port " + server.getPort());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/img/")) {
			Path picture = Paths.get("stubs/img").resolve(Paths.get(path).getFileName());
			if (!Files.isRegularFile(picture)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(picture);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = answer(path, query(exchange.getRequestURI().getRawQuery()), base).toString()
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonObject answer(String path, Map<String, String> query, String base) {
		JsonArray found = new JsonArray();
		boolean match = false;
		switch (path) {
		case "/subscribe":
			String email = query.get("email");
			if (email == null || email.isEmpty()) {
				return reply("0", "An email is needed", found);
			}
			subscribers.add(email);
			return reply("1", "Subscribed", found);
		case "/report":
			reports.add(query.get("email") + "|" + query.get("product") + "|" + query.get("link"));
			return reply("1", "Recorded", found);
		case "/search":
			String name = query.getOrDefault("name", "").toLowerCase(Locale.ROOT);
			for (JsonElement element : products) {
				JsonObject product = element.getAsJsonObject();
				if (product.get("title").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
					match = true;
					JsonObject firstOffer = product.getAsJsonArray("offers").get(0).getAsJsonObject();
					found.add(row(product, firstOffer, product.get("image").getAsString(), base));
				}
			}
			break;
		case "/product":
			for (JsonElement element : products) {
				JsonObject product = element.getAsJsonObject();
				if (product.get("barcode").getAsString().equals(query.get("code"))
						|| product.get("asin").getAsString().equals(query.get("asin"))) {
					match = true;
					for (JsonElement o : product.getAsJsonArray("offers")) {
						JsonObject offer = o.getAsJsonObject();
						if (!offer.get("site").getAsString().equals(query.get("exclude"))) {
							found.add(row(product, offer, offer.get("image").getAsString(), base));
						}
					}
				}
			}
			break;
		default:
			return reply("0", "Unknown request", found);
		}
		return match ? reply("1", "Success", found) : reply("0", "No product found", found);
	}

	/** One product with one store's offer, in the app's GsonParseProduct keys. */
	private static JsonObject row(JsonObject product, JsonObject offer, String image, String base) {
		JsonObject row = new JsonObject();
		row.add("asin", product.get("asin"));
		row.add("title", product.get("title"));
		row.addProperty("image", base + image);
		row.add("price", offer.get("price"));
		row.add("refferal_link", offer.get("refferal_link"));
		row.add("site", offer.get("site"));
		return row;
	}

	private static JsonObject reply(String status, String msg, JsonArray products) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("msg", msg);
		reply.addProperty("TotalPages", "1");
		reply.addProperty("TotalResults", String.valueOf(products.size()));
		reply.add("products", products);
		return reply;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}
}
