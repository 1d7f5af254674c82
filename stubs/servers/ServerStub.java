// Stand-in for the ad-config server (HTTPS on 443) and the statistics server (HTTP on 80), on 127.0.0.1:
// the config request is answered with {"banner":N}, each statistics request is recorded in requests.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServerStub {
	
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	
	private HttpsServer config;
	private HttpServer stats;
	
	public ServerStub(int banner) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream input = new FileInputStream("stubs/keystore.p12");
		keyStore.load(input, password);
		input.close();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		
		final String answer = "{\"banner\":" + banner + "}";
		config = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		config.setHttpsConfigurator(new HttpsConfigurator(ssl));
		config.createContext("/", exchange -> reply(exchange, answer));
		stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		stats.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			reply(exchange, "");
		});
		config.start();
		stats.start();
	}
	
	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream output = exchange.getResponseBody();
		output.write(bytes);
		output.close();
	}
	
	public void stop() {
		config.stop(0);
		stats.stop(0);
	}
}
