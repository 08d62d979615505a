// Part of the game's server stand-in (see ServidorTruco): the online lobby of ClaseHttp.
// login2020.php keeps the players registered (comando UP) and online until they leave (GO) or stop
// polling, hands each player the events other players caused (challenges sent, accepted, rejected,
// cancelled) on its next poll (PD, PR), and answers the list of players online (LJ, and PD when no
// event waits). serverenviarsol.php sends a challenge, serveraceptarsol.php accepts it.
// servermjes.php hands on notices that were posted for a player (cmd NM for the lobby, NMP for the
// tables' screen; no screen of the app posts them) until the player marks them read.
package servidor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Lobby {

	/** A player stops being online when it has not been heard from for this long (it polls every 3 s). */
	static final long AUSENTE_MS = 120000;

	static class Jugador {
		String id, nombre, genero;
		int flor, puntos, soloface;
		long visto;
		/** the other side of a challenge not yet answered ("" none), and whether I sent it */
		String desafio = "";
		boolean envie;
		/** accepted a challenge: out of the list until it polls the lobby again */
		boolean jugando;
		final ArrayDeque<String> eventos = new ArrayDeque<>();
	}

	static final Map<String, Jugador> jugadores = new LinkedHashMap<>();
	/** notices per player: key "L" + id (lobby) or "M" + id (tables' screen) */
	static final Map<String, String> avisos = new HashMap<>();

	static void registrar() {
		ServidorTruco.rutas.put("login2020.php", Lobby::login);
		ServidorTruco.rutas.put("serverenviarsol.php", Lobby::enviarSolicitud);
		ServidorTruco.rutas.put("serveraceptarsol.php", Lobby::aceptarSolicitud);
		ServidorTruco.rutas.put("servermjes.php", Lobby::mensajes);
	}

	static synchronized String login(Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		String comando = p.getOrDefault("comando", "");
		if (id.isEmpty())
			return "ERROR";
		if (comando.startsWith("UP,")) {
			String[] c = comando.split(",", -1);
			if (c.length < 5)
				return "ERROR";
			String viejo = p.getOrDefault("delete", "");
			if (!viejo.equals(id))
				salir(viejo);
			Jugador j = jugadores.get(id);
			if (j == null) {
				j = new Jugador();
				j.id = id;
				jugadores.put(id, j);
			}
			j.nombre = c[1];
			j.flor = entero(c[2]);
			j.puntos = entero(c[3]);
			j.genero = c[4];
			j.soloface = entero(p.get("soloface"));
			j.jugando = false;
			j.visto = System.currentTimeMillis();
			return "OK";
		}
		depurar();
		Jugador j = jugadores.get(id);
		if (j == null)
			return comando.equals("LJ") || comando.equals("PD") ? "[]" : "ERROR";
		j.visto = System.currentTimeMillis();
		switch (comando) {
		case "LJ":
			return lista(j);
		case "PD":
			if (!j.eventos.isEmpty())
				return j.eventos.poll();
			j.jugando = false;
			return lista(j);
		case "PR":
			return j.eventos.isEmpty() ? "OK" : j.eventos.poll();
		case "RS": // rechazo el desafío que recibí
			if (!j.envie)
				avisar(j, "RS");
			return "OK";
		case "CS": // cancelo el desafío que envié
			if (j.envie)
				avisar(j, "CS");
			return "OK";
		case "SF":
			j.soloface = 1;
			return "OK";
		case "TJ":
			j.soloface = 0;
			return "OK";
		case "GO":
			salir(id);
			return "OK";
		default:
			return "ERROR";
		}
	}

	/** ES<MiGenero>,<SuId>,<MiNombre>: reply OK, or ERROR01 when the other is busy or not online. */
	static synchronized String enviarSolicitud(Map<String, String> p) {
		depurar();
		String comando = p.getOrDefault("comando", "");
		Jugador yo = jugadores.get(p.getOrDefault("id", ""));
		String[] c = comando.length() > 2 ? comando.substring(2).split(",", 3) : new String[0];
		if (yo == null || !comando.startsWith("ES") || c.length < 3)
			return "ERROR";
		yo.visto = System.currentTimeMillis();
		Jugador el = jugadores.get(c[1].trim());
		if (el == null || el == yo || el.jugando || !el.desafio.isEmpty() || !yo.desafio.isEmpty())
			return "ERROR01";
		yo.desafio = el.id;
		yo.envie = true;
		el.desafio = yo.id;
		el.envie = false;
		el.eventos.add("SJ" + c[0] + "," + c[2] + "," + yo.id);
		return "OK";
	}

	/** AS: accept the challenge waiting for id; the challenger's next poll gets CJ. */
	static synchronized String aceptarSolicitud(Map<String, String> p) {
		Jugador yo = jugadores.get(p.getOrDefault("id", ""));
		if (yo == null || yo.envie || yo.desafio.isEmpty())
			return "ERROR";
		Jugador el = jugadores.get(yo.desafio);
		yo.desafio = "";
		if (el == null)
			return "ERROR";
		el.desafio = "";
		el.eventos.add("CJ");
		yo.jugando = true;
		el.jugando = true;
		return "OK";
	}

	/** BM2/BMP: the notice waiting for id ("NO" when none); ML/MLM: read; NM/NMP &msg=: post one. */
	static synchronized String mensajes(Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		String cmd = p.getOrDefault("cmd", "");
		String clave = (cmd.endsWith("P") || cmd.equals("MLM") ? "M" : "L") + id;
		switch (cmd) {
		case "BM2":
		case "BMP":
			return avisos.getOrDefault(clave, "NO");
		case "ML":
		case "MLM":
			avisos.remove(clave);
			return "OK";
		case "NM":
		case "NMP":
			avisos.put(clave, p.getOrDefault("msg", ""));
			return "OK";
		default:
			return null;
		}
	}

	/** The challenge of j ends: the other side gets the event (or loses the request not yet seen). */
	private static void avisar(Jugador j, String evento) {
		Jugador el = jugadores.get(j.desafio);
		j.desafio = "";
		if (el == null || !el.desafio.equals(j.id))
			return;
		el.desafio = "";
		boolean sinVer = el.eventos.removeIf(e -> e.startsWith("SJ") && e.endsWith("," + j.id));
		if (!sinVer)
			el.eventos.add(evento);
	}

	private static void salir(String id) {
		Jugador j = jugadores.get(id);
		if (j == null)
			return;
		if (!j.desafio.isEmpty())
			avisar(j, j.envie ? "CS" : "RS");
		jugadores.remove(id);
	}

	private static void depurar() {
		long ahora = System.currentTimeMillis();
		for (String id : jugadores.keySet().toArray(new String[0])) {
			Jugador j = jugadores.get(id);
			if (ahora - j.visto > AUSENTE_MS && !j.jugando)
				salir(id);
		}
	}

	/** The players online but me and those in a game; with soloface only Facebook ones (all-digit ids). */
	private static String lista(Jugador yo) {
		StringBuilder sb = new StringBuilder("[");
		for (Jugador j : jugadores.values()) {
			if (j == yo || j.jugando || (yo.soloface == 1 && !j.id.matches("[0-9]+")))
				continue;
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"id\":\"").append(ServidorTruco.json(j.id)).append("\",\"nombre\":\"")
					.append(ServidorTruco.json(j.nombre)).append("\",\"genero\":\"").append(ServidorTruco.json(j.genero))
					.append("\",\"flor\":").append(j.flor).append(",\"puntos\":").append(j.puntos)
					.append(",\"f\":0}"); // f 0: Facebook picture (no client tells the lobby of a photo of its own)
		}
		return sb.append(']').toString();
	}

	private static int entero(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
