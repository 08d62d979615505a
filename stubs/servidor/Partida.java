// Part of the game's server stand-in (see ServidorTruco): the 1-vs-1 game (JuegoOnline, ChatActivity).
// Moves are kept per sender and counter and handed to the rival, who asks for them by counter; chat
// lines, notes and reports are kept as sent. Nothing here knows the game's rules.
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Partida {

	/** Commands sent by each player, by counter (serverpro_arg.php). */
	static final Map<String, Map<Integer, String>> comandos = new HashMap<>();
	/** The last command each player sent through servercmd.php. */
	static final Map<String, String> ultimoCmd = new HashMap<>();
	/** Chat lines in the order they came: {counter, destino, remitente, msg}. */
	static final List<String[]> chat = new ArrayList<>();
	static long contadorChat = 0;
	/** Notes (wnotas.php) and reports (denunciar.php), as sent. */
	static final List<String> notas = new ArrayList<>();
	static final List<Map<String, String>> denuncias = new ArrayList<>();

	static void registrar() {
		ServidorTruco.rutas.put("serverpro_arg.php", Partida::enviar);
		ServidorTruco.rutas.put("serverprorec_arg.php", Partida::recibir);
		ServidorTruco.rutas.put("servercmd.php", Partida::comandoViejo);
		ServidorTruco.rutas.put("chattruco.php", Partida::chat);
		ServidorTruco.rutas.put("wnotas.php", Partida::nota);
		ServidorTruco.rutas.put("denunciar.php", Partida::denunciar);
	}

	/** ?id=&cnt=&cmd=CC,...: stores the command under (id, cnt); "CC,BORRAR" starts the id's list anew. */
	static synchronized String enviar(Map<String, String> p) {
		String id = p.get("id"), cmd = p.get("cmd");
		int cnt;
		try {
			cnt = Integer.parseInt(p.get("cnt"));
		} catch (Exception e) {
			return "ERROR";
		}
		if (id == null || cmd == null)
			return "ERROR";
		if (cmd.equals("CC,BORRAR"))
			comandos.remove(id);
		comandos.computeIfAbsent(id, k -> new HashMap<>()).put(cnt, cmd);
		return "OK";
	}

	/** ?id=<sender>&cnt=k: "k,<command>" when the sender has stored one under k, else "0". */
	static synchronized String recibir(Map<String, String> p) {
		Map<Integer, String> m = comandos.get(p.get("id"));
		try {
			int cnt = Integer.parseInt(p.get("cnt"));
			if (m != null && m.containsKey(cnt))
				return cnt + "," + m.get(cnt);
		} catch (Exception e) {
			// no counter: nothing to hand on
		}
		return "0";
	}

	/** ?id=&comando=CC,...: the old command path; kept, and acknowledged with "SI". */
	static synchronized String comandoViejo(Map<String, String> p) {
		if (p.get("id") == null || p.get("comando") == null)
			return "ERROR";
		ultimoCmd.put(p.get("id"), p.get("comando"));
		return "SI";
	}

	/** cmd=MS stores a line; CM and CC give lines as JSON; VM2 tells of the oldest unread line. */
	static synchronized String chat(Map<String, String> p) {
		String cmd = p.get("cmd"), destino = p.get("destino"), remitente = p.get("remitente");
		if (cmd == null || destino == null || remitente == null)
			return "ERROR";
		long cnt = 0;
		try {
			cnt = Long.parseLong(p.getOrDefault("cnt", "0").trim());
		} catch (NumberFormatException e) {
			// no counter: from the start
		}
		switch (cmd) {
		case "MS":
			chat.add(new String[] { String.valueOf(++contadorChat), destino, remitente, p.getOrDefault("msg", "") });
			return "OK";
		case "CM":
		case "CC": {
			// CM: the lines the rival (remitente) sent me (destino) after cnt; CC: the whole talk of the two
			StringBuilder sb = new StringBuilder("[");
			for (String[] l : chat) {
				boolean deEl = l[1].equals(destino) && l[2].equals(remitente);
				boolean mio = l[1].equals(remitente) && l[2].equals(destino);
				if (cmd.equals("CM") ? (deEl && Long.parseLong(l[0]) > cnt) : (deEl || mio)) {
					if (sb.length() > 1)
						sb.append(',');
					sb.append("{\"counter\":").append(l[0]).append(",\"user\":\"").append(ServidorTruco.json(l[1]))
							.append("\",\"msg\":\"").append(ServidorTruco.json(l[3])).append("\"}");
				}
			}
			return sb.append(']').toString();
		}
		case "VM2": {
			String[] primera = null;
			int nuevas = 0;
			for (String[] l : chat) {
				if (l[1].equals(destino) && l[2].equals(remitente) && Long.parseLong(l[0]) > cnt) {
					if (primera == null)
						primera = l;
					nuevas++;
				}
			}
			return primera == null ? "0" : nuevas + "," + primera[3] + "," + primera[0];
		}
		default:
			return "ERROR";
		}
	}

	/** ?nota=<SI|MA>,<id>: keeps the note; answers like VM2 with nothing new for the chat ("0"). */
	static synchronized String nota(Map<String, String> p) {
		if (p.get("nota") == null)
			return "ERROR";
		notas.add(p.get("nota"));
		return "0";
	}

	/** ?id&nomdte&iddo&nomddo&c: keeps the report. */
	static synchronized String denunciar(Map<String, String> p) {
		if (p.get("id") == null || p.get("iddo") == null)
			return "ERROR";
		denuncias.add(new HashMap<>(p));
		return "OK";
	}
}
