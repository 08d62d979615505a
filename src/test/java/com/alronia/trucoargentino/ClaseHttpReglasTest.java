/*
 * Drives the ClaseHttp lobby against the game's server through the LobbyAyuda helpers. Each test
 * seeds players, blocks or notices on the server side, opens the lobby for a fresh id, then
 * advances time or waits until the expected list, dialog or started Intent appears. The tests
 * share one server, so each uses new ids. The list test sends GO for its padding players in a
 * finally block, and the proxy test restores the old default selector.
 */
package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.LobbyAyuda.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

// The lobby's rules and error paths, against the running stand-in of the game's server.
@RunWith(RobolectricTestRunner.class)
public class ClaseHttpReglasTest {

	/** Long names, blocked ids and (under the Facebook-only filter) guests are refused with no dialog. */
	@Test
	public void solicitudesRechazadasSinDialogo() {
		// soloface set to 1 turns on the Facebook-only filter for the lobby opened below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("soloface", 1).commit();
		// nuevoId(true) makes the Facebook-style ids and nuevoId(false) the guest id that the
		// filter separates.
		String yo = nuevoId(true), largo = nuevoId(true), bloqueado = nuevoId(true), invitado = nuevoId(false), face = nuevoId(true);
		registrar(largo, "x", "M");
		registrar(bloqueado, "x", "M");
		registrar(invitado, "x", "M");
		registrar(face, "x", "M");
		bloquear(bloqueado, "malo");
		ClaseHttp b = abrir(yo, "yo", "M");
		primeraConsulta(b);
		// Each case is refused for a single reason. Maximiliano has 11 letters and is refused
		// while Maximilian at 10 is accepted below, so the name limit lies between them. The other
		// two are refused as a blocked id and as a guest under the filter.
		String[][] rechazados = { { largo, "Maximiliano" }, { bloqueado, "malo" }, { invitado, "pepe" } };
		for (String[] r : rechazados) {
			assertEquals("OK", desafiar(r[0], r[1], yo));
			// The refusal shows up on the server as the challenger's PR command answering RS, and
			// no request dialog may have appeared by that point.
			tics("el rechazo de " + r[1], () -> "RS".equals(comando(r[0], "PR")), b);
			assertNull(dialogo("Tienes una solicitud"));
		}
		assertEquals("OK", desafiar(face, "Maximilian", yo));
		tics("la solicitud", () -> dialogo("Tienes una solicitud") != null, b);
		assertEquals("Maximilian (registrado) quiere jugar contigo.", shadowOf(dialogo("Tienes una solicitud")).getMessage().toString());
	}

	@Test
	public void bloqueadoFueraDeLaListaYInvitadoSinFiltro() {
		// Without the filter all three are guests. The blocked player is registered after being
		// blocked and must still be missing from the list, while the other one shows.
		String yo = nuevoId(false), malo = nuevoId(false), bueno = nuevoId(false);
		bloquear(malo, "malo");
		registrar(malo, "malo", "M");
		registrar(bueno, "bueno", "M");
		ClaseHttp a = abrir(yo, "yo", "F");
		esperarEnLista(a, bueno);
		assertFalse(ids(a).contains(malo));
		// With a guest id the lobby hides the Facebook-only checkbox.
		assertEquals(View.GONE, a.findViewById(R.id.chksoloface).getVisibility());
	}

	/** A list longer than the app's read buffer arrives cut: the players received whole are shown. */
	@Test
	public void listaCortadaSeArregla() {
		List<String> relleno = new ArrayList<>();
		try {
			// Each padding name is relleno repeated 45 times, which is 315 characters, plus an
			// index. Ninety of them make the LJ reply longer than the lobby reads in one go.
			String largo = "relleno".repeat(45);
			for (int i = 0; i < 90; i++) {
				String id = nuevoId(false);
				relleno.add(id);
				registrar(id, largo + i, "M");
			}
			String yo = nuevoId(false);
			ClaseHttp a = abrir(yo, "yo", "M");
			// Splitting on the id key gives one piece per id plus the text before the first one,
			// so total - 1 is the number of players the server sent.
			int total = comando(relleno.get(0), "LJ").split("\"id\"").length; // everyone but one, plus me
			assertTrue(total > 90);
			esperar("la lista", () -> ids(a).size() > 0);
			// Some players must be shown, but fewer than the server sent, because the players at
			// the cut end are dropped.
			assertTrue(ids(a).size() < total - 1);
		} finally {
			// GO is sent for every padding id in the finally block, so this runs even when an
			// assertion fails.
			for (String id : relleno)
				comando(id, "GO");
		}
	}

	/** The server does not take the registration (a name with '&', sent unencoded): retry or play the phone. */
	@Test
	public void registroFallidoOfreceJugarContraElCelu() {
		// The & in the name goes out unencoded, so the server refuses the registration.
		ClaseHttp a = abrir(nuevoId(false), "ana&co", "F");
		avanzar(15);
		esperar("el error", () -> dialogo("Ups! algo fall") != null);
		// The negative button plays against the phone: it starts Juego with QuienEmpieza set to H
		// and closes the lobby.
		pulsar(dialogo("Ups! algo fall"), AlertDialog.BUTTON_NEGATIVE);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Juego.class.getName(), i.getComponent().getClassName());
		assertEquals("H", i.getStringExtra("QuienEmpieza"));
		assertTrue(a.isFinishing());
	}

	/** The connection closes with no reply (all requests go through a proxy that hangs up): no registration, retry or play the phone. */
	@Test
	public void registroSinRespuestaOfreceReintentar() throws Exception {
		ProxySelector antes = ProxySelector.getDefault();
		// Port 0 lets the system choose a free port. The thread accepts each connection and closes
		// it at once, so no request gets a reply. When the socket closes at the end of the try,
		// accept throws and the thread ends.
		try (ServerSocket mudo = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					while (true)
						mudo.accept().close();
				} catch (IOException e) {
				}
			}).start();
			// Pointing the default ProxySelector at the silent socket sends the app's HTTP
			// requests there instead of to the server.
			ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", mudo.getLocalPort())));
			ClaseHttp a = abrir(nuevoId(false), "ana", "F");
			// Waits for Tarea to move off 1 before time is advanced toward the error dialog.
			esperar("el registro", () -> a.Tarea != 1);
			avanzar(15);
			esperar("el error", () -> dialogo("Ups! algo fall") != null);
		} finally {
			// The previous selector is restored so that later tests reach the server again.
			ProxySelector.setDefault(antes);
		}
	}

	@Test
	public void avisoConEnlace() {
		String yo = nuevoId(true);
		// NM leaves a notice for this id. The text before linktitle becomes the dialog body, and
		// what follows it gives the neutral button's title and the address that button opens with
		// ACTION_VIEW.
		assertEquals("OK", get(MJES + "?id=" + yo + "&cmd=NM&msg=Nueva+version!linktitleBajarhttp://juego.example/app"));
		ClaseHttp a = abrir(yo, "yo", "M");
		esperar("el aviso", () -> dialogo("Mensaje") != null);
		assertEquals("Nueva version!", shadowOf(dialogo("Mensaje")).getMessage().toString());
		pulsar(dialogo("Mensaje"), AlertDialog.BUTTON_NEUTRAL);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://juego.example/app", i.getDataString());
	}

	@Test
	public void avisoQueNombraOtraDireccionAntesDelEnlace() {
		String yo = nuevoId(true);
		get(MJES + "?id=" + yo + "&cmd=NM&msg=Visita+http://foro.example!linktitleBajarhttp://juego.example/app");
		abrir(yo, "yo", "M");
		esperar("el aviso", () -> dialogo("Mensaje") != null);
		// An address written inside the body stays part of the shown text, and the button title
		// still comes from the part after linktitle.
		assertEquals("Visita http://foro.example!", shadowOf(dialogo("Mensaje")).getMessage().toString());
		assertEquals("Bajar", dialogo("Mensaje").getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
}
