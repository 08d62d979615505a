package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules under the game's talk: one screen, and the test as its rival writing commands to the
 * running stand-in under the rival's id, as the rival's screen would.
 */
public class JuegoOnlineReglasTest extends JuegoOnlineBaseTest {

	// the rival's deal: the screen's cards c4 o5 b6 (weights 1 2 3, tantos 4 5 6), the rival's e1 b1 c3
	static final String REPARTO = "CA,c4,o5,b6,1,2,3,4,5,6,e1,b1,c3,14,13,10,1,1,3";

	static void rival(String id, int cnt, String cmd) throws Exception {
		assertEquals("OK", pedir("http://juego.example/serverpro_arg.php?id=" + id + "&cnt=" + cnt + "&cmd=CC," + cmd).trim());
	}

	/** What the screen sent under its counter cnt, as the rival reads it. */
	static String enviado(String id, int cnt) {
		try {
			return pedir("http://truco-server.example/serverprorec_arg.php?id=" + id + "&cnt=" + cnt).trim();
		} catch (Exception e) {
			return e.toString();
		}
	}

	static String texto(JuegoOnline j, int id) {
		return ((TextView) j.findViewById(id)).getText().toString();
	}


	@Test
	public void losComandosSeLeenPorContador() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", false);
		rival(idR, 0, "BORRAR");
		rival(idR, 1, REPARTO);
		// a reply "1,CC,CA,..." is split on its first comma: the deal's fields all reach the hand
		assertTrue(esperar(5000, () -> visible(b.C3)));
		assertEquals("4 de Copas", b.C1.getContentDescription());
		assertEquals("6 de Bastos", b.C3.getContentDescription());
		// a command under counter 3 waits while 2 is missing
		rival(idR, 3, "JU,1");
		paso(5000);
		assertFalse(visible(b.findViewById(R.id.ImgJug1Celu)));
		rival(idR, 2, "JU,0");
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.ImgJug1Celu))));
		assertEquals("1 de Espadas", b.findViewById(R.id.ImgJug1Celu).getContentDescription());
		// the rival's second card waits for the screen's own
		paso(4000);
		assertFalse(visible(b.findViewById(R.id.ImgJug2Celu)));
		assertTrue(b.bHabilitado);
		b.C1.performClick();
		assertTrue(esperar(2000, () -> enviado(idB, 1).equals("1,CC,JU,0")));
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.ImgJug2Celu))));
		assertEquals("1 de Bastos", b.findViewById(R.id.ImgJug2Celu).getContentDescription());
	}

	@Test
	public void unCantoEnMiTurnoEsperaAQueJuegue() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", true);
		assertTrue(esperar(5000, () -> enviado(idB, 1).startsWith("1,CC,CA,")));
		rival(idR, 1, "CH,TRUCO");
		// read again and again while it is the screen's turn, it is not run
		paso(10000);
		assertFalse(visible(b.findViewById(R.id.tvCantoCelu)));
		assertFalse(b.BtnQuiero.isEnabled());
		b.C1.performClick();
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.tvCantoCelu))));
		assertEquals("Truco", texto(b, R.id.tvCantoCelu));
		assertTrue(b.BtnQuiero.isEnabled() && b.bHabilitado);
		b.BtnQuiero.performClick();
		assertTrue(esperar(2000, () -> enviado(idB, 3).equals("3,CC,CH,QUIERO")));
	}

	@Test
	public void florFalsaPagaAlOtro() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", false);
		rival(idR, 0, "BORRAR");
		// the screen holds flor (c4 c5 c6), the rival none (e1 b1 c3)
		rival(idR, 1, "CA,c4,c5,c6,1,2,3,4,5,6,e1,b1,c3,14,13,10,1,1,3");
		assertTrue(esperar(5000, () -> visible(b.C3)));
		rival(idR, 2, "CH,FLOR");
		assertTrue(esperar(5000, () -> b.BtnFlor.isEnabled()));
		assertEquals("Me achico", b.BtnRealEnvido.getContentDescription());
		b.BtnRealEnvido.performClick();
		assertTrue(esperar(2000, () -> enviado(idB, 1).equals("1,CC,CH,OLOR")));
		// the rival takes the first two tricks; the hand's end pays the false flor to the screen
		rival(idR, 3, "JU,0");
		assertTrue(esperar(5000, () -> b.bHabilitado && visible(b.findViewById(R.id.ImgJug1Celu))));
		b.C1.performClick();
		rival(idR, 4, "JU,1");
		assertTrue(esperar(5000, () -> b.bHabilitado && visible(b.findViewById(R.id.ImgJug2Celu))));
		b.C2.performClick();
		assertTrue(esperar(3000, () -> b.PorotosCelu > 0));
		assertEquals("3", texto(b, R.id.tvporotoshumano));
		assertEquals("1", texto(b, R.id.tvporotoscelu));
	}

	@Test
	public void rivalQueNoResponde() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", false);
		// after 19.2 s of waiting it asks the rival for the missing command, after 32.8 s it wins
		paso(18000);
		assertEquals("0", enviado(idB, 1));
		assertTrue(esperar(3000, () -> enviado(idB, 1).equals("1,CC,PIDO,1")));
		assertFalse(b.PartidoTerminado);
		assertTrue(esperar(15000, () -> b.PartidoTerminado));
		assertNotNull(dialogo("Rita NO responde. Sos el ganador"));
	}

	@Test
	public void jugadorQueNoJuegaPierdeElPartido() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", true);
		// the rival is told at 12 s and 20 s; at 27.2 s the match is called off
		assertTrue(esperar(13000, () -> enviado(idB, 2).equals("2,CC,DEMORA")));
		assertTrue(esperar(9000, () -> enviado(idB, 3).equals("3,CC,DEMORA")));
		assertTrue(esperar(8000, () -> b.PartidoTerminado));
		AlertDialog fin = dialogo("hemos dado por cancelado el partido");
		assertNotNull(fin);
		fin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		paso(500);
		assertTrue(pedir("http://truco-server.example/rankingtrucov2.php?id=TT4").contains("\"i\":\"" + idB + "\",\"g\":0,\"p\":0,\"v\":1,\"a\":1"));
	}

	@Test
	public void pausaDeMasDe15Segundos() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		ActivityController<JuegoOnline> cb = Robolectric.buildActivity(JuegoOnline.class, intent(idB, "Beto", idR, "rita", false)).setup();
		JuegoOnline b = cb.get();
		rival(idR, 0, "BORRAR");
		rival(idR, 1, REPARTO);
		assertTrue(esperar(5000, () -> visible(b.C1)));
		// the rival pauses: the screen counts 15 s and wins
		rival(idR, 2, "PAUSA");
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.tvcronometro))));
		assertTrue(esperar(16000, () -> b.PartidoTerminado));
		assertNotNull(dialogo("Rita NO responde"));
		// the one who paused is gone longer than 15 s: back, the match is called off
		String idC = nuevoId('7');
		ActivityController<JuegoOnline> cc = Robolectric.buildActivity(JuegoOnline.class, intent(idC, "Caro", idR, "rita", false)).setup();
		cc.pause().stop();
		assertTrue(esperar(2000, () -> enviado(idC, 1).equals("1,CC,PAUSA")));
		// the stop time it keeps is wall-clock time: set it 16 s back
		android.preference.PreferenceManager.getDefaultSharedPreferences(cc.get()).edit()
				.putLong("inicronometro", System.currentTimeMillis() - 16000).commit();
		cc.restart().start().resume();
		assertTrue(cc.get().PartidoTerminado);
		assertNotNull(dialogo("Caro, hemos dado por cancelado el partido"));
	}

	@Test
	public void pidoReenviaElComandoPedidoYAnotaSuRespuesta() throws Exception {
		String idR = nuevoId('9'), idB = nuevoId('8');
		JuegoOnline b = abrir(idB, "Beto", idR, "rita", true);
		assertTrue(esperar(13000, () -> enviado(idB, 2).equals("2,CC,DEMORA")));
		b.C2.performClick();
		assertTrue(esperar(2000, () -> enviado(idB, 3).equals("3,CC,JU,1")));
		// the rival asks for 2, a DEMORA: the command after it is sent again, and its answer lands in its own slot
		b.iComandosResp[3] = 0;
		rival(idR, 1, "PIDO,2");
		assertTrue(esperar(5000, () -> b.iComandosResp[3] == 1));
		// any other asked-for command is sent again under its own counter
		b.iComandosResp[1] = 0;
		rival(idR, 2, "PIDO,1");
		assertTrue(esperar(5000, () -> b.iComandosResp[1] == 1));
		assertTrue(enviado(idB, 1).startsWith("1,CC,CA,"));
	}
}
