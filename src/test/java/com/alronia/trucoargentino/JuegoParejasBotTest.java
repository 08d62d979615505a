package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.JuegoParejasPartidoTest.esperar;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.jugarPartido;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.jugarUnPaso;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.mesaLlena;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.sembrar;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A bot takes the seat of a player who leaves or runs out of time, and the match plays on to its end. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasBotTest {

	@After
	public void sinSemilla() {
		new JuegoParejasPartidoTest().sinSemilla();
	}

	@Test
	public void unBotOcupaElLugarDeQuienAbandonaYSigueJugando() {
		sembrar(5);
		JuegoParejas[] j = mesaLlena(15, false);
		JuegoParejas dani = j[4];
		dani.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(esperar(() -> dani.isFinishing(), 5));
		j[4] = null;
		// Dani's partner drives the bot; for the opponents it sits on their left (seat 1) or right (seat 2)
		assertTrue(esperar(() -> j[3].bPilotoBOT && j[3].IdCompa.equals("ROBOTM") && j[1].IdContrincanteI.equals("ROBOTM")
				&& j[2].IdContrincanteD.equals("ROBOTM"), 20));
		assertEquals("ArgentoBOT", texto(j[3], R.id.tvmnombrecompa));
		assertEquals("ArgentoBOT", texto(j[1], R.id.tvmnombreconti));
		jugarPartido(j, 15, true, R.id.btntrucomesa);
	}

	@Test
	public void unBotOcupaElLugarDeQuienSeQuedaSinTiempo() {
		sembrar(6);
		JuegoParejas[] j = mesaLlena(15, false);
		// seat 3 is mano and never plays: its own clock ends its game, the others give its seat to a bot
		JuegoParejas caro = j[3];
		j[3] = null;
		assertTrue(esperar(() -> {
			jugarUnPaso(j, true);
			return j[4].bPilotoBOT && j[1].IdContrincanteD.equals("ROBOTF") && j[2].IdContrincanteI.equals("ROBOTF");
		}, 20));
		assertTrue(caro.bPartidoterminado);
		assertEquals("Termin\u00f3 tu tiempo para jugar.", org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(0)).getMessage());
		assertEquals("ArgentaBOT", texto(j[2], R.id.tvmnombreconti));
		// the bot plays Caro's cards from her partner's client: the hand ends with the same score on the three screens
		int enviados = (Integer) JuegoParejasReglasTest.leer(j[4], "icntProEnvBOT");
		assertTrue(esperar(() -> {
			jugarUnPaso(j, true);
			String nos = texto(j[1], R.id.tvporotosnos), ellos = texto(j[1], R.id.tvporotosellos);
			return !(nos + ellos).equals("00") && texto(j[2], R.id.tvporotosnos).equals(nos) && texto(j[2], R.id.tvporotosellos).equals(ellos)
					&& texto(j[4], R.id.tvporotosnos).equals(ellos) && texto(j[4], R.id.tvporotosellos).equals(nos);
		}, 60));
		assertTrue((Integer) JuegoParejasReglasTest.leer(j[4], "icntProEnvBOT") > enviados);
	}
}
