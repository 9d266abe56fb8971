// Stand-in for the app maker's web server and the APK download hosts, for tests only: keeps the
// forms posted to the two servlets and serves files that a test puts under a path, over http and
// https. Its https key is the self-signed one in stubs/appserver.p12, made once with keytool for the
// download host names in stubs/hosts; the test run trusts that file (javax.net.ssl.trustStore).
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
	private static final List<String> APPLY_REQUIRED = Arrays.asList("manualtype", "imei", "email");
	private static final List<String> INSTALL_REQUIRED = Arrays.asList("manualtype", "imei");
	// Robolectric loads this class once per sandbox class loader, so the state shared by all of
	// them (plain JDK types only) is kept in the system properties: one server per JVM.
	private static final String STATE_KEY = "appserver.state";

	private final Map<String, List<Map<String, String>>> records;
	private final Map<String, byte[]> files;

	@SuppressWarnings("unchecked")
	private AppServer(Object[] state) {
		records = (Map<String, List<Map<String, String>>>) state[0];
		files = (Map<String, byte[]>) state[1];
	}

	/** Starts the server on 127.0.0.1:80 and :443 the first time; later calls reuse it. */
	public static AppServer start() throws IOException {
		synchronized (System.getProperties()) {
			Object[] state = (Object[]) System.getProperties().get(STATE_KEY);
			if (state == null) {
				state = new Object[] { new ConcurrentHashMap<String, List<Map<String, String>>>(),
						new ConcurrentHashMap<String, byte[]>() };
				final AppServer server = new AppServer(state);
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				http.createContext("/", exchange -> server.handle(exchange));
				http.start();
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				https.createContext("/", exchange -> server.handle(exchange));
				https.start();
				System.getProperties().put(STATE_KEY, state);
			}
			return new AppServer(state);
		}
	}

	/** TLS with the key of the keystore that the test run trusts. */
	private static SSLContext sslContext() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** The forms posted to servletPath (e.g. "/servlet/UserApplyInfoServlet"), oldest first. */
	public List<Map<String, String>> records(String servletPath) {
		List<Map<String, String>> list = records.get(servletPath);
		if (list == null) {
			return new ArrayList<Map<String, String>>();
		}
		synchronized (list) {
			return new ArrayList<Map<String, String>>(list);
		}
	}

	/** Forgets all records and served files. */
	public void clear() {
		records.clear();
		files.clear();
	}

	/** Serves body for GET of path (e.g. "/download/52160"). */
	public void serveFile(String path, byte[] body) {
		files.put(path, body);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		List<String> required = path.equals("/servlet/UserApplyInfoServlet") ? APPLY_REQUIRED
				: path.equals("/servlet/UserInstallIMoocServlet") ? INSTALL_REQUIRED : null;
		if (method.equals("POST") && required != null) {
			Map<String, String> form = decodeForm(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			List<Map<String, String>> list = records.computeIfAbsent(path,
					p -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
			list.add(form);
			String answer = "success";
			for (String field : required) {
				String value = form.get(field);
				if (value == null || value.isEmpty()) {
					answer = "x555";
				}
			}
			send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("GET") && files.containsKey(path)) {
			send(exchange, 200, files.get(path));
		} else {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private static Map<String, String> decodeForm(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
