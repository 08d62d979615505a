/*
 * Plays matches against the phone as the launcher starts them, through the shared base class:
 * preferences are set first, the activity is started with who begins, time is advanced in steps
 * and the shown dialog is read back. jugarPartido plays hands until the end-of-match dialog
 * appears, and the tests then check the final score, the rematch, leaving and returning, the
 * settings toast, avatar cycling, the info taps and the exit prompt.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Un partido contra el celu tal como lo arranca el lanzador. */
@RunWith(RobolectricTestRunner.class)
public class JuegoPartidoTest extends JuegoBaseTest {

	/** Juega manos hasta que aparece el dialogo de fin de partido. */
	AlertDialog jugarPartido() {
		// At most 300 hands, so a game that never ends returns null and fails the assertNotNull
		// instead of hanging the run.
		for (int k = 0; k < 300 && dialogo() == null; k++) {
			jugarHastaFinDeMano();
			// Waits up to 100 × 100 ms = 10 s while a deal is pending, then up to 40 × 100 ms = 4
			// s once the match is over for its dialog to show.
			for (int m = 0; m < 100 && (Boolean) campo("bApuntoRepartir") && dialogo() == null; m++)
				esperar(100);
			for (int m = 0; m < 40 && dialogo() == null && (Boolean) campo("PartidoTerminado"); m++)
				esperar(100);
		}
		return dialogo();
	}

	@Test
	public void partidoA15RevanchaYFin() {
		// mentiras starts at 0, and the check below reads it with default -9, so a missing key
		// also fails.
		ajustes("porotosjuego", "15", "conflor", true, "dificultad", "2", "mentiras", 0);
		iniciar("H");
		AlertDialog d = jugarPartido();
		assertNotNull(d);
		// Sin mentiras nuevas la cuenta guardada no baja de cero
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(j).getInt("mentiras", -9));
		// Salir y volver con el dialogo abierto no reparte otra mano detras
		String[] cartas = cartasH();
		// The whole lifecycle chain runs with the dialog still open; the 4 s wait leaves time for
		// a deal that must not happen, which the unchanged cards confirm.
		control.pause().stop().restart().start().resume();
		esperar(4000);
		assertTrue((Boolean) campo("PartidoTerminado"));
		assertArrayEquals(cartas, cartasH());
		int h = puntosH(), c = puntosC();
		// The XOR holds only when exactly one side reached 15.
		assertTrue(h + " a " + c, (h == 15) != (c == 15));
		String msj = shadowOf(d).getMessage().toString();
		assertTrue(msj, msj.startsWith(h == 15 ? "¡Ganaste el partido!" : "¡El Celu Ganó el partido!"));
		// Revancha: puntos a cero, cartas nuevas y empieza el otro
		revancha(d);
		assertEquals(0, puntosH());
		assertEquals(0, puntosC());
		// The first match began with "H", so the rematch must begin with "C".
		assertEquals("C", campo("sQuienEmpieza"));
		assertEquals(View.VISIBLE, j.findViewById(R.id.ImgC1Humano).getVisibility());
		// Al terminar la revancha, "No" ofrece compartir y despues cierra
		d = jugarPartido();
		assertNotNull(d);
		esperar(4000);
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperar(100);
		AlertDialog compartir = dialogo();
		assertEquals("Compartir Juego", shadowOf(compartir).getTitle().toString());
		compartir.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperar(100);
		assertTrue(j.isFinishing());
	}

	@Test
	public void ajustesDelPartido() {
		ajustes("porotosjuego", "30", "dificultad", "3", "conflor", false);
		iniciar("H");
		assertEquals("30", ((TextView) j.findViewById(R.id.tvmetapartidoonline)).getText().toString());
		assertTrue(ShadowToast.showedToast("Jugamos a 30 Puntos \nDificultad: Dificil\nSin Flor"));
		assertFalse(boton(R.id.btnFlor).isEnabled());
		// getCreatedFromResId tells which drawable resource the view was given.
		assertEquals(R.drawable.sinflor, shadowOf(((ImageView) j.findViewById(R.id.ivfloronline)).getDrawable()).getCreatedFromResId());
		ajustes("porotosjuego", "15", "dificultad", "1", "conflor", true);
		iniciar("H");
		assertEquals("15", ((TextView) j.findViewById(R.id.tvmetapartidoonline)).getText().toString());
		assertTrue(ShadowToast.showedToast("Jugamos a 15 Puntos \nDificultad: Facil\nCon Flor"));
		assertTrue(boton(R.id.btnFlor).isEnabled());
	}

	int avatar() {
		return shadowOf(((ImageView) j.findViewById(R.id.ivmicara)).getDrawable()).getCreatedFromResId();
	}

	int nroAvatar() {
		return PreferenceManager.getDefaultSharedPreferences(j).getInt("nroavatar", 0);
	}

	@Test
	public void cambiarAvatar() {
		ajustes("nroavatar", 1, "generojugador", "Hombre");
		iniciar("C");
		assertEquals(R.drawable.chico_peque, avatar());
		// Se cambia aunque sea el turno del celu, y se guarda el siguiente
		j.findViewById(R.id.ivmicara).performClick();
		assertEquals(R.drawable.chico_peque2, avatar());
		assertEquals(2, nroAvatar());
		// Una jugadora empieza por las chicas
		ajustes("generojugador", "Mujer");
		iniciar("H");
		assertEquals(R.drawable.chica_peque, avatar());
		j.findViewById(R.id.ivmicara).performClick();
		assertEquals(R.drawable.chica_peque2, avatar());
		// After one tap the stored number is 12, even though 2 was stored before the gender
		// changed.
		assertEquals(12, nroAvatar());
	}

	@Test
	public void toquesDeInformacion() {
		ajustes("porotosjuego", "15", "dificultad", "2");
		iniciar("H");
		j.findViewById(R.id.imgPorotoHum).performClick();
		assertTrue(ShadowToast.showedToast("Estamos jugando a 15 Puntos \nDificultad: Normal"));
		assertEquals(View.VISIBLE, j.findViewById(R.id.imgreversocelu).getVisibility());
		j.findViewById(R.id.imgreversocelu).performClick();
		// Started with "H", a tap on the phone's card back reports that the human is mano; the "C"
		// start reports the opposite.
		assertEquals("(Vos sos mano en esta ronda)", ShadowToast.getTextOfLatestToast());
		iniciar("C");
		assertEquals(View.VISIBLE, j.findViewById(R.id.imgreversohumano).getVisibility());
		j.findViewById(R.id.imgreversohumano).performClick();
		assertEquals("(El celu es mano en esta ronda)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void atrasPreguntaAntesDeSalir() {
		iniciar("H");
		j.onBackPressed();
		AlertDialog d = dialogo();
		assertEquals("¿Querés abandonar el juego?", shadowOf(d).getMessage().toString());
		// "No" keeps the activity open; the second back press answers "Yes" and finishes it.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperar(100);
		assertFalse(j.isFinishing());
		j.onBackPressed();
		dialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(100);
		assertTrue(j.isFinishing());
	}
}
