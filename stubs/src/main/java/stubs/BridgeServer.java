/*
 * STAND-IN, not the project's code: the site's PHP bridge and its database, kept in memory.
 * An HTTPS server on this machine at the address that Domain gives (https://localhost/, port 443),
 * serving the six pages under /bridge/ that Portal posts to. Its certificate, for localhost, is in
 * stubs/bridge.p12 (password "stand-in"), which AppletHost trusts as a browser trusts the site's.
 * Each page reads the form id=...&pw=...&value=...; for each account (id and pw together) it keeps one settings row (audio-recorder-table-*) and a list of schedule rows
 * (audio-recorder-schedule-*). write stores the values as a row (the settings row is replaced,
 * a schedule row is added), read sends back the rows kept, one value a line, and clear erases them.
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class BridgeServer {

	private static final String PAGES = "/bridge/audio-recorder-";

	/** The bridge's key and certificate, and their password. */
	static final String KEY_STORE = "stubs/bridge.p12", PASSWORD = "stand-in";

	/** The rows kept, by table ("table" or "schedule"), id and pw. */
	private final Map<List<String>, List<List<String>>> rows = new HashMap<>();

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		start(443);
		System.out.println("Bridge stand-in serving https://localhost" + PAGES + "...");
	}

	/** Starts a bridge on the loopback address. */
	public static HttpServer start(int port) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		BridgeServer bridge = new BridgeServer();
		server.createContext(PAGES, bridge::serve);
		server.start();
		return server;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring(PAGES.length());
		String[] parts = page.replaceFirst("\\.php$", "").split("-");
		String id = "", pw = "";
		List<String> values = new ArrayList<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "";
			switch (nameValue[0]) {
			case "id": id = value; break;
			case "pw": pw = value; break;
			case "value": values.add(value); break;
			}
		}
		StringBuilder reply = new StringBuilder();
		int status = 200;
		synchronized (rows) {
			boolean known = parts.length == 2 && (parts[0].equals("table") || parts[0].equals("schedule"));
			List<List<String>> kept = known ? rows.computeIfAbsent(Arrays.asList(parts[0], id, pw), k -> new ArrayList<>()) : null;
			String action = known ? parts[1] : "";
			switch (action) {
			case "write":
				if (parts[0].equals("table"))
					kept.clear();
				kept.add(values);
				break;
			case "read":
				for (List<String> row : kept)
					for (String value : row)
						reply.append(value).append('\n');
				break;
			case "clear":
				kept.clear();
				break;
			default:
				status = 404;
				reply.append("No such page: ").append(page).append('\n');
			}
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
