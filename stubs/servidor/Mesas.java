// Part of the game's server stand-in (see ServidorTruco): the tables for 2-vs-2 games.
// server_mesas_ar.php (tables listed, created, seats taken and left), ws_rank_mesas_ar.php (the
// results games report and the tables ranking built from them), denunciar_mesa_ar.php (reports).
// Seats: 1 creator, 2 partner (co), 3 right opponent (cd), 4 left opponent (ci); "" is a free seat.
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Mesas {

	static class Mesa {
		int nro;
		String[] id = { "", "", "", "", "" };
		String[] nombre = { "", "", "", "", "" };
		int[] genero = { 1, 1, 1, 1, 1 };
		String clave = "", nombreMesa = "";
		int meta, flor;
	}

	static class Puesto {
		String id, nombre, registro;
		int puntos, jugados, ganados, abandonos;
	}

	static final Map<Integer, Mesa> mesas = new TreeMap<>();
	static int ultimaMesa = 0;
	static final Map<String, Puesto> ranking = new LinkedHashMap<>();
	static final Map<String, Integer> denuncias = new LinkedHashMap<>();
	static final List<String[]> denunciasRecibidas = new ArrayList<>();
	// "id,mesa" of the matches each player started, and of those already ended or left
	static final Set<String> iniciados = new HashSet<>(), cerrados = new HashSet<>();

	static void registrar() {
		ServidorTruco.rutas.put("server_mesas_ar.php", Mesas::mesas);
		ServidorTruco.rutas.put("ws_rank_mesas_ar.php", Mesas::rankingMesas);
		ServidorTruco.rutas.put("denunciar_mesa_ar.php", Mesas::denunciar);
	}

	static int entero(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s;
	}

	static boolean humano(String id) {
		return id.length() > 0 && !id.startsWith("ROBOT");
	}

	/** The table where this player sits, or null. */
	static Mesa mesaDe(String id) {
		for (Mesa m : mesas.values())
			for (int i = 1; i <= 4; i++)
				if (m.id[i].equals(id))
					return m;
		return null;
	}

	static synchronized String mesas(Map<String, String> p) {
		String cmd = v(p, "comando");
		String id = v(p, "id");
		switch (cmd) {
		case "LMI":
		case "LM":
			return lista();
		case "CREAR": {
			if (id.isEmpty())
				return "ERCR";
			if (mesaDe(id) != null)
				return "EREX";
			Mesa m = new Mesa();
			m.nro = ++ultimaMesa;
			m.id[1] = id;
			m.nombre[1] = v(p, "nombre");
			m.genero[1] = entero(v(p, "genero"), 1);
			m.meta = entero(v(p, "meta"), 15);
			m.flor = entero(v(p, "flor"), 0);
			m.nombreMesa = v(p, "nombremesa");
			m.clave = v(p, "clave");
			mesas.put(m.nro, m);
			return String.valueOf(m.nro);
		}
		case "INS": {
			Mesa m = mesas.get(entero(v(p, "nromesa"), -1));
			int pos = entero(v(p, "pos"), 0);
			if (m == null || pos < 2 || pos > 4)
				return "EROC";
			if (m.id[pos].equals(id))
				return String.valueOf(m.nro);
			if (m.id[pos].length() > 0)
				return "EROC";
			if (mesaDe(id) != null)
				return "EREX";
			m.id[pos] = id;
			m.nombre[pos] = v(p, "nombre");
			m.genero[pos] = entero(v(p, "genero"), 1);
			return String.valueOf(m.nro);
		}
		case "CHK": {
			Mesa m = mesas.get(entero(v(p, "nromesa"), -1));
			if (m == null)
				return "0";
			for (int i = 1; i <= 4; i++)
				if (m.id[i].isEmpty())
					return "0";
			return "1";
		}
		case "OCUPAS": {
			Mesa m = mesas.get(entero(v(p, "nromesa"), -1));
			if (m == null)
				return "0";
			return "[{\"idcreador\":\"" + j(m.id[1]) + "\",\"nombrecreador\":\"" + j(m.nombre[1]) + "\",\"gencreador\":" + m.genero[1]
					+ ",\"idcompa\":\"" + j(m.id[2]) + "\",\"nombrecompa\":\"" + j(m.nombre[2]) + "\",\"gencompa\":" + m.genero[2]
					+ ",\"idcontrincanted\":\"" + j(m.id[3]) + "\",\"nombrecontd\":\"" + j(m.nombre[3]) + "\",\"gencontd\":" + m.genero[3]
					+ ",\"idcontrincantei\":\"" + j(m.id[4]) + "\",\"nombreconti\":\"" + j(m.nombre[4]) + "\",\"genconti\":" + m.genero[4]
					+ "}]";
		}
		case "SALIR":
		case "EXIT":
		case "HUIR":
		case "SLEEP":
		case "BOTME":
		case "BOTHE": {
			int nro = entero(v(p, "nromesa"), -1);
			Mesa m = mesas.get(nro);
			if (m == null)
				return "OK";
			int dada = entero(v(p, "pos"), 0), pos = 0;
			for (int i = 1; i <= 4; i++)
				if (m.id[i].equals(id))
					pos = i;
			// leaving a match that was started and not ended counts as an abandonment
			if (!cmd.equals("SALIR") && !cmd.equals("BOTHE")) {
				String clave = id + "," + nro;
				if (iniciados.contains(clave) && cerrados.add(clave) && ranking.containsKey(id))
					ranking.get(id).abandonos++;
			}
			if (cmd.startsWith("BOT")) {
				// a bot takes the seat: the player's own, or the one given if the player's SALIR freed it
				if (pos == 0 && dada >= 1 && dada <= 4 && m.id[dada].isEmpty())
					pos = dada;
				if (pos > 0)
					m.id[pos] = m.genero[pos] == 2 ? "ROBOTF" : "ROBOTM";
			} else if (pos > 0) {
				m.id[pos] = "";
				m.nombre[pos] = "";
			}
			boolean alguien = false;
			for (int i = 1; i <= 4; i++)
				alguien |= humano(m.id[i]);
			if (!alguien)
				mesas.remove(nro);
			return "OK";
		}
		}
		return "ER";
	}

	static String lista() {
		StringBuilder sb = new StringBuilder("[");
		for (Mesa m : mesas.values()) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"c\":").append(m.nro);
			String[] k = { "", "c", "co", "cd", "ci" };
			for (int i = 1; i <= 4; i++)
				sb.append(",\"id").append(k[i]).append("\":\"").append(j(m.id[i])).append("\",\"n").append(k[i]).append("\":\"")
						.append(j(m.nombre[i])).append("\",\"g").append(k[i]).append("\":").append(m.genero[i]);
			sb.append(",\"p\":\"").append(j(m.clave)).append("\",\"m\":").append(m.meta).append(",\"f\":").append(m.flor)
					.append(",\"nm\":\"").append(j(m.nombreMesa)).append("\"}");
		}
		return sb.append(']').toString();
	}

	static String j(String s) {
		return ServidorTruco.json(s);
	}

	static synchronized String rankingMesas(Map<String, String> p) {
		String cmd = v(p, "cmd");
		String id = v(p, "id");
		if (cmd.equals("LISTA")) {
			List<Puesto> l = new ArrayList<>(ranking.values());
			l.sort((a, b) -> a.puntos != b.puntos ? b.puntos - a.puntos : b.ganados - a.ganados);
			StringBuilder sb = new StringBuilder("[");
			for (Puesto x : l) {
				if (sb.length() > 1)
					sb.append(',');
				// the digit after the name is the photo kind: 0, the Facebook picture (tables need a Facebook id)
				sb.append("{\"n\":\"").append(j(x.nombre)).append("0\",\"i\":\"").append(j(x.id)).append("\",\"p\":").append(x.puntos)
						.append(",\"g\":").append(x.jugados).append(",\"a\":").append(x.abandonos).append(",\"j\":").append(x.ganados)
						.append(",\"d\":").append(denuncias.getOrDefault(x.id, 0)).append(",\"f\":\"").append(j(x.registro)).append("\"}");
			}
			return sb.append(']').toString();
		}
		if (id.isEmpty())
			return "ER";
		String clave = id + "," + v(p, "mesa");
		Puesto x = ranking.get(id);
		if (cmd.equals("START")) {
			if (x == null) {
				x = new Puesto();
				x.id = id;
				x.registro = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				ranking.put(id, x);
			}
			if (!v(p, "name").isEmpty())
				x.nombre = v(p, "name");
			if (iniciados.add(clave))
				x.jugados++;
		} else if (x != null && iniciados.contains(clave) && cerrados.add(clave)) {
			if (cmd.equals("WIN15") || cmd.equals("WIN30")) {
				x.ganados++;
				x.puntos += cmd.equals("WIN15") ? 2 : 4;
			}
		}
		return "OK";
	}

	static synchronized String denunciar(Map<String, String> p) {
		String iddo = v(p, "iddo");
		if (iddo.isEmpty())
			return "ER";
		denunciasRecibidas.add(new String[] { v(p, "id"), v(p, "nomdte"), iddo, v(p, "nomddo"), v(p, "c") });
		denuncias.merge(iddo, 1, Integer::sum);
		return "OK";
	}
}
