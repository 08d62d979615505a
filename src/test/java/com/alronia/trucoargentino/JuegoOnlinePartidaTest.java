package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Two screens playing each other through the running stand-in, as two players do. */
public class JuegoOnlinePartidaTest extends JuegoOnlineBaseTest {

	static boolean puede(View v) {
		return v.isEnabled() && visible(v);
	}

	/**
	 * One move of a side whose turn it is: raise an envido with real envido and a truco up to vale
	 * cuatro, else answer quiero; sing envido and truco once a hand; else play a card.
	 */
	static void jugar(JuegoOnline j) {
		if (!j.bHabilitado || j.PartidoTerminado)
			return;
		if (puede(j.BtnQuiero) && j.Envidocantado && !j.Envidojugado && j.Puntosenjuego == 2 && puede(j.BtnRealEnvido))
			j.BtnRealEnvido.performClick();
		else if (puede(j.BtnQuiero) && puede(j.BtnRetruco) && !j.bFaltaEnvHabHumano)
			j.BtnRetruco.performClick();
		else if (puede(j.BtnQuiero))
			j.BtnQuiero.performClick();
		else if (j.CntJugHum == 0 && puede(j.BtnEnvido) && !j.Envidocantado)
			j.BtnEnvido.performClick();
		else if (puede(j.BtnTruco) && !j.TrucoCantado)
			j.BtnTruco.performClick();
		else
			for (ImageView c : new ImageView[] { j.C1, j.C2, j.C3 })
				if (visible(c) && c.isClickable()) {
					c.performClick();
					return;
				}
	}

	static String texto(JuegoOnline j, int id) {
		return ((TextView) j.findViewById(id)).getText().toString();
	}


	static String pga(String id) {
		try {
			return pedir("http://truco-server.example/miestadistica.php?id=" + id + "&cmd=pga").trim();
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** The online lobby as the launcher opens it, for matches to 15 with flor. */
	static ClaseHttp lobby(String id, String nombre, String genero) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClaseHttp.class);
		i.putExtra("idmio", id);
		i.putExtra("nombre", nombre);
		i.putExtra("floronline", 1);
		i.putExtra("puntos", 15);
		i.putExtra("genero", genero);
		i.putExtra("FPM", 0);
		return Robolectric.buildActivity(ClaseHttp.class, i).setup().get();
	}

	@Test
	public void partidoCompletoHastaElFinal() throws Exception {
		// started from the lobby: Beto challenges Ana, Ana accepts, both lobbies open the game
		String idA = nuevoId('7'), idB = nuevoId('8');
		ClaseHttp lb = lobby(idB, "beto", "M"), la = lobby(idA, "ana", "F");
		LobbyAyuda.esperarEnLista(la, idB);
		LobbyAyuda.primeraConsulta(lb, la);
		LobbyAyuda.esperarEnLista(lb, idA);
		LobbyAyuda.tocarJugador(lb, idA);
		LobbyAyuda.tics("la solicitud", () -> LobbyAyuda.dialogo("Tienes una solicitud") != null, la);
		LobbyAyuda.pulsar(LobbyAyuda.dialogo("Tienes una solicitud"), AlertDialog.BUTTON_POSITIVE);
		Intent ia = shadowOf(la).getNextStartedActivity();
		LobbyAyuda.tics("el juego de beto", () -> shadowOf(lb).peekNextStartedActivity() != null);
		Intent ib = shadowOf(lb).getNextStartedActivity();
		JuegoOnline a = Robolectric.buildActivity(JuegoOnline.class, ia).setup().get();
		JuegoOnline b = Robolectric.buildActivity(JuegoOnline.class, ib).setup().get();
		assertEquals("H", a.QuienEsMano);
		// the deal by the mano: B holds the cards A dealt to its rival, and sees A's card played
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		a.C1.performClick();
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.ImgJug1Celu))));
		assertEquals(img(a.findViewById(R.id.ImgJug1Humano)), img(b.findViewById(R.id.ImgJug1Celu)));
		// each side thinks 2.5 s before its move, as a player does; calls and answers go both ways
		int listoA = 0, listoB = 0;
		for (int i = 0; i < 2000 && !(a.PartidoTerminado && b.PartidoTerminado); i++) {
			listoA = a.bHabilitado ? listoA + 1 : 0;
			listoB = b.bHabilitado ? listoB + 1 : 0;
			if (listoA > 10)
				jugar(a);
			if (listoB > 10)
				jugar(b);
			paso(250);
		}
		assertTrue(a.PartidoTerminado && b.PartidoTerminado);
		assertEquals(texto(a, R.id.tvporotoshumano), texto(b, R.id.tvporotoscelu));
		assertEquals(texto(a, R.id.tvporotoscelu), texto(b, R.id.tvporotoshumano));
		assertTrue(a.PorotosHumano == 15 || a.PorotosCelu == 15);
		paso(3500);
		JuegoOnline ganador = a.PorotosHumano == 15 ? a : b, perdedor = ganador == a ? b : a;
		AlertDialog gano = dialogo("Ganaste el partido");
		AlertDialog perdio = dialogo(perdedor.SuNombre + " Gan");
		assertNotNull(gano);
		assertNotNull(perdio);
		gano.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		perdio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		paso(250);
		assertNotNull(dialogo("compartir el juego"));
		// the result reached the server: a win to 15 is one ranking point, a loss none
		assertTrue(esperar(3000, () -> pga(ganador.MiId).equals("pga1")));
		assertEquals("pga0", pga(perdedor.MiId));
	}

	@Test
	public void faltaEnvidoYTrucoNoQueridos() throws Exception {
		JuegoOnline[] p = partida();
		JuegoOnline a = p[0], b = p[1];
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		// the mano's first button on the right is falta envido; not wanted it pays 1
		assertEquals("falta envido", a.BtnRetruco.getContentDescription());
		a.BtnRetruco.performClick();
		assertTrue(esperar(5000, () -> b.BtnNoQuiero.isEnabled()));
		assertEquals("Falta envido!", texto(b, R.id.tvCantoCelu));
		b.BtnNoQuiero.performClick();
		assertTrue(esperar(5000, () -> a.PorotosHumano == 1));
		assertEquals("1", texto(b, R.id.tvporotoscelu));
		// a truco not wanted ends the hand for the one who sang it
		assertTrue(esperar(5000, () -> a.bHabilitado && a.BtnTruco.isEnabled()));
		a.BtnTruco.performClick();
		assertTrue(esperar(5000, () -> b.BtnNoQuiero.isEnabled()));
		b.BtnNoQuiero.performClick();
		assertTrue(esperar(5000, () -> a.PorotosHumano == 2));
		assertEquals("2", texto(b, R.id.tvporotoscelu));
		assertEquals("0", texto(a, R.id.tvporotoscelu));
		assertEquals("0", texto(b, R.id.tvporotoshumano));
	}

	/**
	 * A match whose first deal gives both flor, set on the dealer A (mano: o1 o2 o3, flor of 26) and
	 * in the deal that B reads (c4 c5 c6, flor of 35); A sings flor and B is offered its answers.
	 */
	static JuegoOnline[] florContraFlor() throws Exception {
		String idA = nuevoId('7'), idB = nuevoId('8');
		JuegoOnline a = abrir(idA, "Ana", idB, "beto", true);
		assertTrue(esperar(5000, () -> JuegoOnlineReglasTest.enviado(idA, 1).startsWith("1,CC,CA,")));
		String reparto = "c4,c5,c6,1,2,3,4,5,6,o1,o2,o3,8,9,10,1,2,3";
		String[] r = reparto.split(",");
		for (int i = 0; i < 3; i++) {
			a.CartasCelu[i] = r[i];
			a.PesoCelu[i] = Integer.parseInt(r[3 + i]);
			a.PuntajeCelu[i] = Integer.parseInt(r[6 + i]);
			a.CartasHumano[i] = r[9 + i];
			a.PesoHumano[i] = Integer.parseInt(r[12 + i]);
			a.PuntajeHumano[i] = Integer.parseInt(r[15 + i]);
		}
		JuegoOnlineReglasTest.rival(idA, 1, "CA," + reparto);
		JuegoOnline b = abrir(idB, "Beto", idA, "ana", false);
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		a.BtnFlor.performClick();
		assertTrue(esperar(5000, () -> b.BtnFlor.isEnabled() && b.BtnRealEnvido.isEnabled()));
		assertEquals("Contraflor", b.BtnFlor.getContentDescription());
		assertEquals("Me achico", b.BtnRealEnvido.getContentDescription());
		return new JuegoOnline[] { a, b };
	}

	@Test
	public void contraflorYMeAchicoLleganAlRival() throws Exception {
		JuegoOnline[] p = florContraFlor();
		JuegoOnline a = p[0], b = p[1];
		b.BtnFlor.performClick();
		assertTrue(esperar(5000, () -> a.BtnQuiero.isEnabled()));
		assertEquals("Contraflor", texto(a, R.id.tvCantoCelu));
		a.BtnQuiero.performClick();
		// the higher flor, B's, takes the 6 points on both screens
		assertTrue(esperar(8000, () -> b.PorotosHumano > 0 && a.PorotosCelu > 0));
		assertEquals("6", texto(b, R.id.tvporotoshumano));
		assertEquals("6", texto(a, R.id.tvporotoscelu));
		assertEquals("0", texto(a, R.id.tvporotoshumano));
		assertEquals("0", texto(b, R.id.tvporotoscelu));

		p = florContraFlor();
		JuegoOnline a2 = p[0], b2 = p[1];
		b2.BtnRealEnvido.performClick();
		assertTrue(esperar(5000, () -> a2.FlorCantadaHumano && a2.bHabilitado));
		assertEquals("Lleg\u00f3 el olor...", texto(a2, R.id.tvCantoCelu));
		// A goes to the deck: its flor, not sung against, is still A's at the hand's end
		a2.BtnAlMazo.performClick();
		assertTrue(esperar(8000, () -> b2.PorotosCelu > 0 && a2.PorotosHumano > 0));
		assertEquals(texto(a2, R.id.tvporotoshumano), texto(b2, R.id.tvporotoscelu));
		assertEquals(texto(a2, R.id.tvporotoscelu), texto(b2, R.id.tvporotoshumano));
		assertEquals("3", texto(a2, R.id.tvporotoshumano));
	}

	@Test
	public void irseAlMazoDaLosPuntosAlOtro() throws Exception {
		JuegoOnline[] p = partida();
		JuegoOnline a = p[0], b = p[1];
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		a.BtnAlMazo.performClick();
		assertEquals("Me voy al Mazo", texto(a, R.id.tvCantoHumano));
		assertTrue(esperar(5000, () -> b.PorotosHumano > 0));
		assertEquals("Me voy al mazo", texto(b, R.id.tvCantoCelu));
		// mano leaves before playing: 1 point and 1 for the mano, on both screens
		assertEquals("2", texto(b, R.id.tvporotoshumano));
		assertEquals("2", texto(a, R.id.tvporotoscelu));
		assertEquals("0", texto(a, R.id.tvporotoshumano));
		// the next hand is dealt by the new mano, B
		assertTrue(esperar(8000, () -> a.bTengoCartas && visible(a.findViewById(R.id.ImgC1Humano)) && b.bHabilitado));
	}

	@Test
	public void abandonarAvisaAlOtroQueGana() throws Exception {
		String idA = nuevoId('7'), idB = nuevoId('8');
		ActivityController<JuegoOnline> ca = Robolectric.buildActivity(JuegoOnline.class, intent(idA, "Ana", idB, "beto", true)).setup();
		JuegoOnline a = ca.get(), b = abrir(idB, "Beto", idA, "ana", false);
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		a.onBackPressed();
		AlertDialog pregunta = dialogo("abandonar el juego con Beto");
		assertNotNull(pregunta);
		pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		paso(0);
		assertTrue(a.isFinishing());
		assertTrue(esperar(5000, () -> b.PartidoTerminado));
		assertNotNull(dialogo("Ana Abandon\u00f3 voluntariamente el juego, sos el ganador"));
	}

	@Test
	public void pausarYVolverSigueElPartido() throws Exception {
		String idA = nuevoId('7'), idB = nuevoId('8');
		ActivityController<JuegoOnline> ca = Robolectric.buildActivity(JuegoOnline.class, intent(idA, "Ana", idB, "beto", true)).setup();
		JuegoOnline a = ca.get(), b = abrir(idB, "Beto", idA, "ana", false);
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		ca.pause().stop();
		// B is told and waits up to 15 s, showing the count
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.tvcronometro))));
		paso(3000);
		int resta = Integer.parseInt(texto(b, R.id.tvcronometro));
		assertTrue(resta < 15 && resta > 5);
		ca.restart().start().resume();
		assertFalse(a.PartidoTerminado);
		a.C2.performClick();
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.ImgJug1Celu))));
		assertFalse(visible(b.findViewById(R.id.tvcronometro)));
		paso(15000);
		assertFalse(a.PartidoTerminado || b.PartidoTerminado);
	}
}
