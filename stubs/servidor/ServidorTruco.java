// Stand-in for the game's server (a game's server is not rebuilt): a small separate program that
// answers, on HTTP port 80 and HTTPS port 443 of this machine, every path the app asks for, keeping
// its state in memory. Each part of the app has its own class here (Lobby, Partida, Mesas, MesaJuego, Ranking)
// that registers its paths. The hosts file stubs/hosts points the app's host names here.
// Start: java -Djavax.net.ssl.keyStore=target/servidor.jks -cp target/classes servidor.ServidorTruco
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorTruco {

	/** Answers one path (the file name, e.g. "login2020.php") with the reply's text. */
	public interface Manejador {
		String atender(Map<String, String> param);
	}

	static final Map<String, Manejador> rutas = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		Lobby.registrar();
		Partida.registrar();
		Mesas.registrar();
		MesaJuego.registrar();
		Ranking.registrar();
		String ip = System.getProperty("servidor.ip", "127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(contextoSsl()));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", ServidorTruco::responder);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.out.println("servidor: escuchando en " + ip + ":80 y :443");
	}

	private static SSLContext contextoSsl() throws Exception {
		char[] clave = System.getProperty("javax.net.ssl.keyStorePassword", "truco123").toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (var in = new java.io.FileInputStream(System.getProperty("javax.net.ssl.keyStore", "target/servidor.jks"))) {
			ks.load(in, clave);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, clave);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void responder(HttpExchange ex) {
		try {
			String ruta = ex.getRequestURI().getRawPath();
			String nombre = ruta.substring(ruta.lastIndexOf('/') + 1);
			Manejador m = rutas.get(nombre);
			if (m == null && ruta.contains("/fotostruco/"))
				m = rutas.get("fotostruco");
			String texto = m == null ? null : m.atender(parametros(ex.getRequestURI().getRawQuery()));
			byte[] cuerpo = texto == null ? new byte[0] : texto.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(texto == null ? 404 : 200, cuerpo.length == 0 ? -1 : cuerpo.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(cuerpo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	/** The raw query split on '&' (the app sends most values unencoded); '+' and %xx are decoded. */
	static Map<String, String> parametros(String query) {
		Map<String, String> p = new HashMap<>();
		if (query == null)
			return p;
		for (String par : query.split("&")) {
			int i = par.indexOf('=');
			String k = i < 0 ? par : par.substring(0, i);
			String v = i < 0 ? "" : par.substring(i + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// a stray '%' in an unencoded value: keep the text as sent
			}
			p.put(k, v);
		}
		return p;
	}

	static String json(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
