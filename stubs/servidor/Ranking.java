// Part of the game's server stand-in (see ServidorTruco): servertruco.php (the results and leaving
// that the 1-vs-1 games report), rankingtrucov2.php (the players ranking built from those results,
// and one's position) and miestadistica.php (one's position and points).
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Ranking {

	static class Puesto {
		String id, nombre;
		int ganados, puntos, jugados, abandonos;
		boolean abierto; // a game started (CP) whose result has not come yet
	}

	static final Map<String, Puesto> puestos = new HashMap<>();

	static void registrar() {
		ServidorTruco.rutas.put("servertruco.php", Ranking::servertruco);
		ServidorTruco.rutas.put("rankingtrucov2.php", Ranking::rankingtruco);
		ServidorTruco.rutas.put("miestadistica.php", Ranking::miestadistica);
	}

	private static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	/**
	 * servertruco.php?id&comando: CP when a Facebook player's game starts (one game played); then
	 * its first result: GP (won to 15, 1 point), GD (won to 30, 2 points), WINA / WINN (the other
	 * left or stopped answering, 1 point), DJ (a game with no score), PV (lost), AP (abandoned).
	 * A result with no game open (sent twice, or by a guest) changes nothing. GO (leaving the
	 * ranking), RC and RR are acknowledged only. The reply the clients wait for is SI.
	 */
	static synchronized String servertruco(Map<String, String> p) {
		String id = v(p, "id");
		String c = v(p, "comando");
		if (id.isEmpty() || c.isEmpty())
			return null;
		Puesto x = puestos.get(id);
		if (c.equals("CP")) {
			if (x == null) {
				x = new Puesto();
				x.id = id;
				puestos.put(id, x);
			}
			// the name the player registered with in the lobby, kept: it leaves the lobby later
			synchronized (Lobby.class) {
				Lobby.Jugador j = Lobby.jugadores.get(id);
				if (j != null && j.nombre != null && !j.nombre.isEmpty())
					x.nombre = j.nombre;
			}
			x.jugados++;
			x.abierto = true;
		} else if (x != null && x.abierto) {
			boolean resultado = true;
			switch (c) {
			case "GP":
			case "WINA":
			case "WINN":
				x.ganados++;
				x.puntos++;
				break;
			case "GD":
				x.ganados++;
				x.puntos += 2;
				break;
			case "AP":
				x.abandonos++;
				break;
			case "DJ":
			case "PV":
				break;
			default:
				resultado = false;
			}
			if (resultado)
				x.abierto = false;
		}
		return "SI";
	}

	/** Players by points, then games won, then fewer games played; only Facebook (all-digit) ids. */
	private static List<Puesto> ordenados() {
		List<Puesto> l = new ArrayList<>();
		for (Puesto x : puestos.values())
			if (x.id.matches("[0-9]+"))
				l.add(x);
		l.sort((a, b) -> a.puntos != b.puntos ? b.puntos - a.puntos
				: a.ganados != b.ganados ? b.ganados - a.ganados
						: a.jugados != b.jugados ? a.jugados - b.jugados : a.id.compareTo(b.id));
		return l;
	}

	/** One's place in the ranking, 0 when not in it. */
	private static int posicion(String id) {
		List<Puesto> l = ordenados();
		for (int i = 0; i < l.size(); i++)
			if (l.get(i).id.equals(id))
				return i + 1;
		return 0;
	}

	/** The photo digit: 0 the Facebook picture, as the lobby lists every player (no client tells of its own photo). */
	static int foto(String id) {
		return 0;
	}

	/** ?id=TT4: the ranking [{"n":"<name><photo digit>","i","g","p","v","a"}]; ?id=<id>: its place. */
	static synchronized String rankingtruco(Map<String, String> p) {
		String id = v(p, "id");
		if (id.isEmpty())
			return null;
		if (!id.equals("TT4"))
			return String.valueOf(posicion(id));
		StringBuilder sb = new StringBuilder("[");
		for (Puesto x : ordenados()) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"n\":\"").append(ServidorTruco.json(x.nombre == null ? x.id : x.nombre)).append(foto(x.id)).append("\",\"i\":\"")
					.append(ServidorTruco.json(x.id)).append("\",\"g\":").append(x.ganados).append(",\"p\":").append(x.puntos)
					.append(",\"v\":").append(x.jugados).append(",\"a\":").append(x.abandonos).append('}');
		}
		return sb.append(']').toString();
	}

	/** miestadistica.php?id&cmd=pos → pos<place>; cmd=pga → pga<points>. */
	static synchronized String miestadistica(Map<String, String> p) {
		String id = v(p, "id");
		String cmd = v(p, "cmd");
		if (cmd.equals("pos"))
			return "pos" + posicion(id);
		if (cmd.equals("pga")) {
			Puesto x = puestos.get(id);
			return "pga" + (x == null ? 0 : x.puntos);
		}
		return null;
	}
}
