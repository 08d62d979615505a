// Part of the game's server stand-in (see ServidorTruco): the game at a table (JuegoParejas).
// server_env_mesa_ar.php stores each numbered command a seat sends (bots' moves come under the
// bot's id), serverprorec_mesa_ar.php hands the three other seats' commands on from the counters
// the client asks for; server_env_chat_ar.php and serverprorec_chat_ar_v2.php do the same for
// the table's chat lines.
package servidor;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MesaJuego {

	/** One line as sent; orden is its place in arrival order at the table. */
	static class Linea {
		long orden;
		int contador;
		String id, texto;
	}

	// mesa -> sender's id -> contador -> line
	static final Map<String, Map<String, TreeMap<Integer, Linea>>> comandos = new HashMap<>();
	static final Map<String, Map<String, TreeMap<Integer, Linea>>> chats = new HashMap<>();
	static long llegadas = 0;

	static void registrar() {
		ServidorTruco.rutas.put("server_env_mesa_ar.php", p -> guardar(comandos, p, "cmd"));
		ServidorTruco.rutas.put("serverprorec_mesa_ar.php", p -> entregar(comandos, p, "comando"));
		ServidorTruco.rutas.put("server_env_chat_ar.php", p -> guardar(chats, p, "mje"));
		ServidorTruco.rutas.put("serverprorec_chat_ar_v2.php", p -> entregar(chats, p, "mensaje"));
	}

	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s;
	}

	/** Stores one line under (mesa, id, cnt); a resend under the same cnt overwrites its text and keeps its place. */
	static synchronized String guardar(Map<String, Map<String, TreeMap<Integer, Linea>>> donde, Map<String, String> p, String campo) {
		String id = v(p, "id");
		int cnt = Mesas.entero(v(p, "cnt"), -1);
		if (id.isEmpty() || cnt < 0 || !p.containsKey(campo))
			return "ER";
		Linea l = donde.computeIfAbsent(v(p, "m"), k -> new HashMap<>()).computeIfAbsent(id, k -> new TreeMap<>()).computeIfAbsent(cnt, k -> new Linea());
		if (l.id == null) {
			l.orden = ++llegadas;
			l.contador = cnt;
			l.id = id;
		}
		l.texto = utf8(v(p, campo));
		return "OK";
	}

	/**
	 * The app puts chat text into the URL as it is ("Cant\u00e1"): its UTF-8 bytes reach the server raw
	 * and are read one char a byte. Read them again as UTF-8 when they are valid UTF-8.
	 */
	static String utf8(String s) {
		for (char c : s.toCharArray())
			if (c > 0xFF)
				return s;
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(s.getBytes(StandardCharsets.ISO_8859_1))).toString();
		} catch (CharacterCodingException e) {
			return s;
		}
	}

	/** The lines of the three senders (id/cnt, idcd/cntcd, idci/cntci) from each one's counter on, in the order they came in. */
	static synchronized String entregar(Map<String, Map<String, TreeMap<Integer, Linea>>> donde, Map<String, String> p, String campo) {
		Map<String, TreeMap<Integer, Linea>> mesa = donde.get(v(p, "m"));
		List<Linea> lineas = new ArrayList<>();
		String[][] quienes = { { "id", "cnt" }, { "idcd", "cntcd" }, { "idci", "cntci" } };
		Set<String> vistos = new HashSet<>();
		for (String[] q : quienes) {
			TreeMap<Integer, Linea> l = mesa == null ? null : mesa.get(v(p, q[0]));
			if (l != null && vistos.add(v(p, q[0])))
				lineas.addAll(l.tailMap(Mesas.entero(v(p, q[1]), 0)).values());
		}
		lineas.sort((a, b) -> Long.compare(a.orden, b.orden));
		StringBuilder sb = new StringBuilder("[");
		for (Linea e : lineas) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"id\":\"").append(ServidorTruco.json(e.id)).append("\",\"").append(campo).append("\":\"")
					.append(ServidorTruco.json(e.texto)).append("\",\"contador\":").append(e.contador).append('}');
		}
		return sb.append(']').toString();
	}
}
