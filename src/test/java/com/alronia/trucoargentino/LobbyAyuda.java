package com.alronia.trucoargentino;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// What the lobby's tests share: the lobby started as the launcher starts it, the waits for the
// running stand-in server, and a second client that sends the same requests as the app.
class LobbyAyuda {
	static final String LOGIN = "http://truco-server.example/login2020.php";
	static final String SOLICITUD = "http://truco-server.example/serverenviarsol.php";
	static final String MJES = "http://truco-server.example/servermjes.php";

	/** A fresh guest id (its last letter picks the avatar) or, with facebook, an all-digit id. */
	static String nuevoId(boolean facebook) {
		String n = String.valueOf(System.nanoTime() % 1000000000L);
		return facebook ? "1" + n : "inv" + n + "B";
	}

	static ClaseHttp abrir(String id, String nombre, String genero) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClaseHttp.class);
		i.putExtra("idmio", id);
		i.putExtra("nombre", nombre);
		i.putExtra("floronline", 1);
		i.putExtra("puntos", 30);
		i.putExtra("genero", genero);
		i.putExtra("FPM", 0);
		return Robolectric.buildActivity(ClaseHttp.class, i).setup().get();
	}

	/** Up to 10 s: idles the main looper (the AsyncTasks' results) until the condition holds. */
	static void esperar(String que, BooleanSupplier cond) {
		if (!esperar(200, cond))
			fail("no llego: " + que + " (aviso: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
	}

	private static boolean esperar(int veces, BooleanSupplier cond) {
		for (int i = 0; i < veces; i++) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean())
				return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	/** Lets the lobby's timers run (15 s the first time, then a poll every 3 s). */
	static void avanzar(int segundos) {
		ShadowLooper.idleMainLooper(segundos, TimeUnit.SECONDS);
	}

	/** The lobbies' registration answered, then their first poll (15 s after they open), once answered. */
	static void primeraConsulta(ClaseHttp... lobbies) {
		for (ClaseHttp l : lobbies)
			esperar("el registro", () -> l.Tarea != 1);
		avanzar(15);
		respondidas(lobbies);
	}

	/**
	 * Up to 5 polls of the lobbies (one each 3 s of their clock) until the condition holds. Each poll
	 * (PD) of the lobbies given is answered before the next: the lobby reads an event only while the
	 * poll's Tarea (4) is the current one.
	 */
	static void tics(String que, BooleanSupplier cond, ClaseHttp... lobbies) {
		for (int i = 0; i < 5; i++) {
			avanzar(3);
			respondidas(lobbies);
			if (esperar(20, cond))
				return;
		}
		fail("no llego: " + que);
	}

	private static void respondidas(ClaseHttp... lobbies) {
		for (ClaseHttp l : lobbies)
			esperar("la respuesta a la consulta", () -> l.Tarea != 4);
	}

	/** The ids the player list shows. */
	static List<String> ids(ClaseHttp a) {
		List<String> l = new ArrayList<>();
		ListAdapter ad = a.lvjugadores.getAdapter();
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			l.add(((Jugador) ad.getItem(i)).GetID());
		return l;
	}

	static void esperarEnLista(ClaseHttp a, String id) {
		esperar(id + " en la lista", () -> ids(a).contains(id));
	}

	/** Clicks the row of the player id, as the user challenges him. */
	static void tocarJugador(ClaseHttp a, String id) {
		int pos = ids(a).indexOf(id);
		a.lvjugadores.performItemClick(a.lvjugadores.getAdapter().getView(pos, null, a.lvjugadores), pos, pos);
	}

	/** The dialog on screen whose title holds titulo, else null. */
	static AlertDialog dialogo(String titulo) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing() && String.valueOf(shadowOf(d).getTitle()).contains(titulo))
			return d;
		return null;
	}

	/** A click on a button of a dialog (its listener runs from the main looper). */
	static void pulsar(AlertDialog d, int boton) {
		d.getButton(boton).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void bloquear(String id, String nombre) {
		SQLiteDatabase bd = new AdminSQLBloqueados(RuntimeEnvironment.getApplication(), "bloqueados", null, 1).getWritableDatabase();
		bd.execSQL("insert into tbloqueados(id,nombre) values(?,?)", new Object[] { id, nombre });
		bd.close();
	}

	/** The second client: a GET as the app sends it; the reply trimmed, null when not 200. */
	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (c.getResponseCode() != 200)
				return null;
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void registrar(String id, String nombre, String genero) {
		String r = get(LOGIN + "?id=" + id + "&comando=UP," + nombre + ",0,15," + genero
				+ "&delete=xxx&soyface=0&soloface=0&versionapp=50&versioncom=111");
		if (!"OK".equals(r))
			fail("registro: " + r);
	}

	static String comando(String id, String comando) {
		return get(LOGIN + "?id=" + id + "&comando=" + comando + "&versioncom=111");
	}

	/** The second client challenges suId: the reply (OK or ERROR01). */
	static String desafiar(String id, String nombre, String suId) {
		return get(SOLICITUD + "?id=" + id + "&comando=ESM," + suId + "," + nombre);
	}

	/** Polls (PR) as a client waiting for an answer until the reply is the event. */
	static void esperarEvento(String id, String evento) {
		esperar(evento + " para " + id, () -> evento.equals(comando(id, "PR")));
	}
}
