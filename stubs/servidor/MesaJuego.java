// Part of the game's server stand-in (see ServidorTruco): the game at a table (JuegoParejas).
// server_env_mesa_ar.php stores each numbered command a seat sends (bots' moves come under the
// bot's id), serverprorec_mesa_ar.php hands the three other seats' commands on from the counters
// the client asks for; server_env_chat_ar.php and serverprorec_chat_ar_v2.php do the same for
// the table's chat lines.
package servidor;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MesaJuego {

	// mesa -> sender's id -> contador -> text
	static final Map<String, Map<String, TreeMap<Integer, String>>> comandos = new HashMap<>();
	static final Map<String, Map<String, TreeMap<Integer, String>>> chats = new HashMap<>();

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

	/** Stores one line under (mesa, id, cnt); a resend under the same cnt overwrites it. */
	static synchronized String guardar(Map<String, Map<String, TreeMap<Integer, String>>> donde, Map<String, String> p, String campo) {
		String id = v(p, "id");
		int cnt = Mesas.entero(v(p, "cnt"), -1);
		if (id.isEmpty() || cnt < 0 || !p.containsKey(campo))
			return "ER";
		donde.computeIfAbsent(v(p, "m"), k -> new HashMap<>()).computeIfAbsent(id, k -> new TreeMap<>()).put(cnt, v(p, campo));
		return "OK";
	}

	/** The lines of the three senders (id/cnt, idcd/cntcd, idci/cntci) from each one's counter on. */
	static synchronized String entregar(Map<String, Map<String, TreeMap<Integer, String>>> donde, Map<String, String> p, String campo) {
		Map<String, TreeMap<Integer, String>> mesa = donde.get(v(p, "m"));
		StringBuilder sb = new StringBuilder("[");
		String[][] quienes = { { "id", "cnt" }, { "idcd", "cntcd" }, { "idci", "cntci" } };
		for (String[] q : quienes) {
			TreeMap<Integer, String> l = mesa == null ? null : mesa.get(v(p, q[0]));
			if (l == null)
				continue;
			for (Map.Entry<Integer, String> e : l.tailMap(Mesas.entero(v(p, q[1]), 0)).entrySet()) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append("{\"id\":\"").append(ServidorTruco.json(v(p, q[0]))).append("\",\"").append(campo).append("\":\"")
						.append(ServidorTruco.json(e.getValue())).append("\",\"contador\":").append(e.getKey()).append('}');
			}
		}
		return sb.append(']').toString();
	}
}
