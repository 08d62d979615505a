/*
 * Exercises the online lobby against a running game server. Each test takes fresh ids from
 * nuevoId, opens one or two lobbies with abrir, and plays the other side with a second lobby or
 * with plain HTTP requests. A lobby reads incoming events only from its own poll. Tests that need
 * an incoming request therefore call primeraConsulta first, then tics, which advance the lobby
 * clock and wait for each poll's answer before checking.
 */
package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.LobbyAyuda.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The lobby's jobs: the app's lobby (one or two of them) and a second client talking to the
// running stand-in of the game's server.
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

	@Test
	public void registraYVeAlOtroJugador() {
		String ana = nuevoId(false), beto = nuevoId(false);
		ClaseHttp a = abrir(ana, "ana", "F");
		ClaseHttp b = abrir(beto, "beto", "M");
		esperarEnLista(b, ana);
		Jugador j = (Jugador) b.lvjugadores.getAdapter().getItem(ids(b).indexOf(ana));
		// The lobby capitalises the stored name ("ana" becomes "Ana") and, for gender F with a
		// guest id ending in B, shows the chica2 avatar.
		assertEquals("Ana", j.GetNombre());
		assertEquals(R.drawable.chica2, j.GetImage());
		// Flor 1 and 30 points are the extras abrir gave ana's lobby, reaching beto's list through
		// the server.
		assertEquals(1, j.GetFlor());
		assertEquals(30, j.GetPuntos());
		// LJ asked as ana returns the server's player list as JSON; beto's id in it shows both
		// registrations were accepted.
		assertTrue(comando(ana, "LJ").contains("\"id\":\"" + beto + "\""));
	}

	@Test
	public void actualizaDeslizandoYDesdeElMenu() {
		String ana = nuevoId(false), beto = nuevoId(false), ciro = nuevoId(false);
		// beto is registered over HTTP before ana's lobby opens, so he is already in its first
		// list.
		registrar(beto, "beto", "M");
		ClaseHttp a = abrir(ana, "ana", "F");
		esperarEnLista(a, beto);
		registrar(ciro, "ciro", "M");
		// ciro joined after that first load, and the lobby's 15 s timer is never advanced here, so
		// only the swipe refresh can bring him in.
		deslizarHaciaAbajo(a.findViewById(R.id.swiperefresh));
		esperarEnLista(a, ciro);
		String dario = nuevoId(false);
		registrar(dario, "dario", "M");
		// Without another refresh, the list stays as the swipe left it.
		assertFalse(ids(a).contains(dario));
		// The menu's refresh item must reload the list just as the swipe did.
		shadowOf(a).clickMenuItem(R.id.action_actualizar);
		esperarEnLista(a, dario);
	}

	@Test
	public void desafiaYCancelaLaEspera() {
		String ana = nuevoId(false), beto = nuevoId(false);
		registrar(beto, "beto", "M");
		ClaseHttp a = abrir(ana, "ana", "F");
		esperarEnLista(a, beto);
		// Clicking beto's row sends the challenge and opens a waiting dialog titled with his
		// capitalised name.
		tocarJugador(a, beto);
		AlertDialog espera = dialogo("Esperando respuesta de Beto");
		assertNotNull(espera);
		// beto, polling as a client with PR, receives SJF followed by the challenger's name and
		// id.
		esperarEvento(beto, "SJF,ana," + ana);
		// The negative button cancels the challenge, and the server then hands CS to beto.
		pulsar(espera, AlertDialog.BUTTON_NEGATIVE);
		esperarEvento(beto, "CS");
		String ciro = nuevoId(false);
		registrar(ciro, "ciro", "M");
		assertEquals("OK", desafiar(ciro, "ciro", beto)); // beto, libre otra vez
	}

	@Test
	public void recibeYAceptaAmbosVanAlJuego() {
		String ana = nuevoId(false), beto = nuevoId(false);
		ClaseHttp a = abrir(ana, "ana", "F");
		ClaseHttp b = abrir(beto, "beto", "M");
		esperarEnLista(b, ana);
		// An incoming request is not read until the lobby's first poll has been answered.
		primeraConsulta(a, b);
		esperarEnLista(a, beto);
		tocarJugador(a, beto);
		// The request is b's event, so only b is passed to tics and only its poll is awaited.
		tics("la solicitud", () -> dialogo("Tienes una solicitud") != null, b);
		pulsar(dialogo("Tienes una solicitud"), AlertDialog.BUTTON_POSITIVE);
		// The accepting side starts its game at once, with the challenger's id and "yo" as the one
		// who begins.
		Intent ib = shadowOf(b).getNextStartedActivity();
		assertEquals(JuegoOnline.class.getName(), ib.getComponent().getClassName());
		assertEquals(ana, ib.getStringExtra("suid"));
		assertEquals("yo", ib.getStringExtra("QuienEmpieza"));
		// No lobby is passed here, so tics only advances the clock and waits until a's next poll
		// brings the acceptance.
		tics("el juego de ana", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent ia = shadowOf(a).getNextStartedActivity();
		assertEquals(JuegoOnline.class.getName(), ia.getComponent().getClassName());
		assertEquals(beto, ia.getStringExtra("suid"));
		assertEquals("el", ia.getStringExtra("QuienEmpieza"));
		// ana's game gets "el" as starter and the command CJ, the mirror of beto's extras.
		assertEquals("CJ", ia.getStringExtra("Comando"));
		// Both intents must carry enough for JuegoOnline to stay open instead of finishing during
		// setup.
		assertFalse(Robolectric.buildActivity(JuegoOnline.class, ib).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(JuegoOnline.class, ia).setup().get().isFinishing());
	}

	@Test
	public void rechazaYElOtroLoVe() {
		String ana = nuevoId(false), beto = nuevoId(false);
		ClaseHttp a = abrir(ana, "ana", "F");
		ClaseHttp b = abrir(beto, "beto", "M");
		esperarEnLista(b, ana);
		primeraConsulta(a, b);
		esperarEnLista(a, beto);
		tocarJugador(a, beto);
		tics("la solicitud", () -> dialogo("Tienes una solicitud") != null, b);
		pulsar(dialogo("Tienes una solicitud"), AlertDialog.BUTTON_NEGATIVE);
		// The rejection is read from the latest toast, which names beto.
		tics("el rechazo", () -> "Beto Rechazó la solicitud de juego...".equals(ShadowToast.getTextOfLatestToast()), b);
		// Once the rejection arrives, ana's waiting dialog is no longer showing.
		assertEquals(null, dialogo("Esperando respuesta"));
		// Rejecting never starts b's game.
		assertEquals(null, shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void desafioAOcupadoAvisa() {
		String ana = nuevoId(false), beto = nuevoId(false);
		registrar(beto, "beto", "M");
		ClaseHttp a = abrir(ana, "ana", "F");
		esperarEnLista(a, beto);
		String ciro = nuevoId(false);
		registrar(ciro, "ciro", "M");
		// ciro's accepted challenge leaves beto busy before ana tries to challenge him.
		assertEquals("OK", desafiar(ciro, "ciro", beto));
		tocarJugador(a, beto);
		// ana gets no waiting dialog; she gets a toast saying beto is playing or already has a
		// request.
		esperar("ocupado", () -> "Beto ha comenzado a jugar o ya ha recibido una solicitud".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, dialogo("Esperando respuesta"));
	}

	@Test
	public void bloqueaAlQueDesafia() {
		String beto = nuevoId(false), ciro = nuevoId(false);
		ClaseHttp b = abrir(beto, "beto", "M");
		registrar(ciro, "ciro", "M");
		primeraConsulta(b);
		// ciro challenges beto over HTTP after b's first poll, so b reads the request on a later
		// poll.
		assertEquals("OK", desafiar(ciro, "ciro", beto));
		tics("la solicitud", () -> dialogo("Tienes una solicitud") != null, b);
		// The neutral button blocks the challenger: ciro, polling, receives RS, and ciro is stored
		// in b's blocked table.
		pulsar(dialogo("Tienes una solicitud"), AlertDialog.BUTTON_NEUTRAL);
		esperarEvento(ciro, "RS");
		// The stored row holds the challenger's id and the name he sent with the challenge.
		SQLiteDatabase bd = new AdminSQLBloqueados(b, "bloqueados", null, 1).getReadableDatabase();
		android.database.Cursor c = bd.rawQuery("select id,nombre from tbloqueados", null);
		assertTrue(c.moveToFirst());
		assertEquals(ciro, c.getString(0));
		assertEquals("ciro", c.getString(1));
		bd.close();
	}

	@Test
	public void soloJugadoresDeFacebook() {
		String yo = nuevoId(true), face = nuevoId(true), invitado = nuevoId(false);
		registrar(face, "face", "M");
		registrar(invitado, "invitado", "M");
		ClaseHttp a = abrir(yo, "yo", "M");
		esperar("la lista", () -> ids(a).contains(face) && ids(a).contains(invitado));
		CheckBox chk = a.findViewById(R.id.chksoloface);
		// The clock is advanced 1 s before checking. Once the filter applies, only the all-digit
		// id stays listed, and the choice is saved as soloface 1.
		chk.performClick();
		avanzar(1);
		esperar("solo Facebook", () -> ids(a).contains(face) && !ids(a).contains(invitado));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("soloface", 0));
		// Unchecking the box brings the guest back after another 1 s advance.
		chk.performClick();
		avanzar(1);
		esperarEnLista(a, invitado);
	}

	@Test
	public void muestraElAvisoDelServidor() {
		String yo = nuevoId(true);
		// NM queues a message for yo on the server before the lobby opens, so the lobby finds it
		// while starting.
		assertEquals("OK", get(MJES + "?id=" + yo + "&cmd=NM&msg=Hay+torneo+el+sabado"));
		ClaseHttp a = abrir(yo, "yo", "M");
		esperar("el aviso", () -> dialogo("Mensaje") != null);
		assertEquals("Hay torneo el sabado", shadowOf(dialogo("Mensaje")).getMessage().toString());
		pulsar(dialogo("Mensaje"), AlertDialog.BUTTON_POSITIVE);
		// After the message is confirmed, BM2 for that id answers NO.
		esperar("leido", () -> "NO".equals(get(MJES + "?id=" + yo + "&cmd=BM2")));
	}

	@Test
	public void menuFacebookYCompartir() {
		ClaseHttp a = abrir(nuevoId(false), "ana", "F");
		// The first menu item opens a web page with ACTION_VIEW. Share opens a chooser wrapping an
		// ACTION_SEND whose text holds the app's package id.
		shadowOf(a).clickMenuItem(R.id.action_face);
		Intent face = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, face.getAction());
		assertTrue(face.getDataString().contains("facebook.com"));
		shadowOf(a).clickMenuItem(R.id.action_share);
		Intent elegir = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
		Intent enviar = elegir.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, enviar.getAction());
		assertTrue(enviar.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.alronia.trucoargentino"));
	}

	@Test
	public void atrasSaleYAvisaAlServidor() {
		String ana = nuevoId(false), beto = nuevoId(false);
		registrar(beto, "beto", "M");
		ClaseHttp a = abrir(ana, "ana", "F");
		esperar("ana online", () -> comando(beto, "LJ").contains(ana));
		// Back finishes the lobby, ana disappears from beto's LJ list, and her id is kept as
		// idviejo in the default preferences.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		esperar("ana fuera", () -> !comando(beto, "LJ").contains(ana));
		assertEquals(ana, PreferenceManager.getDefaultSharedPreferences(a).getString("idviejo", ""));
	}

	/** The pull-down refresh: the listener the lobby gave the SwipeRefreshLayout, as the library calls it
	 * at the end of the gesture's animation (an animation Robolectric does not play). */
	static void deslizarHaciaAbajo(SwipeRefreshLayout sr) {
		try {
			// The listener has no getter, so it is read from the private field mListener; if the
			// field is not found, the RuntimeException below fails the test.
			java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			// Refreshing is set first, as the gesture would leave it, so the lobby's handler
			// starts from the same state as on a real swipe.
			sr.setRefreshing(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(sr)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
