package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.JuegoParejasPartidoTest.esperar;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.ids;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.texto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rules under the table's game: seat rotation, command counters, the bot's choices, the scoring in pairs. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasReglasTest {

	// seat 1 deals: its partner's hand (seat 2), its own (seat 1), its right (seat 3), its left (seat 4)
	static final String REPARTO = "CC,CA,c1,c2,c3,8,9,10,1,2,3,o1,o2,o3,8,9,10,1,2,3,b4,b5,b6,1,2,3,4,5,6,e7,e10,e11,4,5,6,7,0,0";
	static final String[] SEAT2 = { "c1", "c2", "c3" }, SEAT1 = { "o1", "o2", "o3" }, SEAT3 = { "b4", "b5", "b6" }, SEAT4 = { "e7", "e10", "e11" };

	static int mesas = (int) (System.nanoTime() % 100000) + 500000;

	/** A client already seated at pos (as MesasAdapter starts one that came back to its table: yaingresado -1). */
	static JuegoParejas enPosicion(int pos) {
		String[] id = ids();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JuegoParejas.class);
		i.putExtra("posicion", pos);
		i.putExtra("mesa", ++mesas);
		i.putExtra("idmio", id[pos]);
		i.putExtra("minombre", "Yo");
		i.putExtra("migenero", 1);
		i.putExtra("meta", 15);
		i.putExtra("flor", false);
		int[][] vecinos = { {}, { 2, 3, 4 }, { 1, 4, 3 }, { 4, 2, 1 }, { 3, 1, 2 } };
		i.putExtra("idcompa", id[vecinos[pos][0]]);
		i.putExtra("idcd", id[vecinos[pos][1]]);
		i.putExtra("idci", id[vecinos[pos][2]]);
		i.putExtra("nombrecompa", "Compa");
		i.putExtra("nombrecontd", "Der");
		i.putExtra("nombreconti", "Izq");
		i.putExtra("yaingresado", -1);
		return Robolectric.buildActivity(JuegoParejas.class, i).setup().get();
	}

	static Object llamar(JuegoParejas j, String nombre, Object... args) {
		try {
			for (Method m : JuegoParejas.class.getDeclaredMethods())
				if (m.getName().equals(nombre) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(j, args);
				}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new IllegalArgumentException(nombre);
	}

	static Object leer(JuegoParejas j, String campo) {
		try {
			Field f = JuegoParejas.class.getDeclaredField(campo);
			f.setAccessible(true);
			return f.get(j);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void poner(JuegoParejas j, String campo, Object v) {
		try {
			Field f = JuegoParejas.class.getDeclaredField(campo);
			f.setAccessible(true);
			f.set(j, v);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void rotacionDeAsientosAlComenzarYAlRepartir() {
		// position 2: seat 1 is its partner (sender 2); the left opponent (seat 3) is mano
		JuegoParejas p2 = enPosicion(2);
		llamar(p2, "ComenzarJuego");
		assertEquals(2, p2.iJugadorMano);
		assertTrue(p2.bNosotrosMano);
		llamar(p2, "interpretarJugada", REPARTO, 2, false);
		assertArrayEquals(SEAT2, p2.CartasHumano);
		assertArrayEquals(SEAT1, p2.CartasCompa);
		assertArrayEquals(SEAT3, p2.CartasContrincanteI);
		assertArrayEquals(SEAT4, p2.CartasContrincanteD);
		assertTrue((Boolean) leer(p2, "bCronoMetroContIActivo"));
		assertFalse(p2.bHabilitado);

		// position 3: seat 1 is its left opponent (sender 4); it is mano and plays first
		JuegoParejas p3 = enPosicion(3);
		llamar(p3, "ComenzarJuego");
		assertEquals(1, p3.iJugadorMano);
		llamar(p3, "interpretarJugada", REPARTO, 4, false);
		assertArrayEquals(SEAT3, p3.CartasHumano);
		assertArrayEquals(SEAT4, p3.CartasCompa);
		assertArrayEquals(SEAT1, p3.CartasContrincanteI);
		assertArrayEquals(SEAT2, p3.CartasContrincanteD);
		assertTrue(p3.bHabilitado);
		assertTrue((Boolean) leer(p3, "bCronoMetroMioActivo"));
		assertTrue(p3.findViewById(R.id.imgC1Mia).isClickable());
		assertTrue(p3.findViewById(R.id.btntrucomesa).isEnabled());
		assertTrue(p3.findViewById(R.id.btnenvidomesa).isEnabled());

		// position 4: seat 1 is its right opponent (sender 3); its partner (seat 3) plays first
		JuegoParejas p4 = enPosicion(4);
		llamar(p4, "ComenzarJuego");
		assertEquals(3, p4.iJugadorMano);
		assertTrue(p4.bSoyPie);
		llamar(p4, "interpretarJugada", REPARTO, 3, false);
		assertArrayEquals(SEAT4, p4.CartasHumano);
		assertArrayEquals(SEAT3, p4.CartasCompa);
		assertArrayEquals(SEAT1, p4.CartasContrincanteD);
		assertArrayEquals(SEAT2, p4.CartasContrincanteI);
		assertTrue((Boolean) leer(p4, "bCronoMetroCompaActivo"));
		assertFalse(p4.bHabilitado);
	}

	@Test
	public void laManoPasaALaDerechaEnCadaRonda() {
		// 2 -> 1: now I am mano; 3 -> 2; 4 -> 3; 1 -> 4: I deal the next hand
		int[][] casos = { { 2, 1 }, { 3, 2 }, { 4, 3 }, { 1, 4 } };
		for (int[] c : casos) {
			JuegoParejas j = enPosicion(1);
			llamar(j, "interpretarJugada", REPARTO, 2, false);
			j.iJugadorMano = c[0];
			llamar(j, "EsperaryRepartir");
			ShadowLooper.idleMainLooper(6100, TimeUnit.MILLISECONDS);
			assertEquals("mano " + c[0], c[1], j.iJugadorMano);
			assertEquals(c[1] == 1, j.bHabilitado);
			// only the one who was mano deals the next hand
			assertEquals(c[0] == 1, j.sComandos[(Integer) leer(j, "icntProEnv") - 1] != null
					&& j.sComandos[(Integer) leer(j, "icntProEnv") - 1].startsWith("CA,"));
		}
	}

	@Test
	public void contadoresDeComandos() throws Exception {
		JuegoParejas j = enPosicion(4);
		String de = j.IdContrincanteD;
		// a line ahead of the counter expected from that seat is left for later, the expected one is taken
		llamar(j, "ParsearJson", "[{\"id\":\"" + de + "\",\"comando\":\"" + REPARTO + "\",\"contador\":2}]");
		assertNull(j.CartasHumano[0]);
		llamar(j, "ParsearJson", "[{\"id\":\"" + de + "\",\"comando\":\"" + REPARTO + "\",\"contador\":1}]");
		assertArrayEquals(SEAT4, j.CartasHumano);
		assertEquals(2, leer(j, "icntProRecContD"));
		// the same line again is not played twice
		llamar(j, "ParsearJson", "[{\"id\":\"" + de + "\",\"comando\":\"CC,JU,0\",\"contador\":1}]");
		assertEquals(0, (int) (Integer) leer(j, "CntJugContrincanteD"));

		// my commands go out numbered; one not confirmed is sent again under its number
		llamar(j, "Enviarcomando", "CH,QUIERO");
		assertTrue(esperar(() -> j.iComandosResp[1] == 1, 10));
		j.sComandos[1] = "CH,NOQUIERO";
		j.iComandosResp[1] = -1;
		assertTrue(esperar(() -> j.iComandosResp[1] == 1, 10));
		String url = "http://trucoserver.example/serverprorec_mesa_ar.php?m=" + j.imesa + "&id=" + j.MiId + "&cnt=1&idcd=x&cntcd=1&idci=y&cntci=1";
		try (InputStream in = new URL(url).openStream()) {
			assertEquals("[{\"id\":\"" + j.MiId + "\",\"comando\":\"CC,CH,NOQUIERO\",\"contador\":1}]", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void elBotEligeSusCartas() {
		JuegoParejas j = enPosicion(3);
		// the partner's hand the bot plays: the lowest card still in hand (-1 = played)
		poner(j, "PesoCompa", new int[] { 8, -1, 3 });
		assertEquals(2, llamar(j, "ElegirMenorCartaBOT"));
		poner(j, "PesoCompa", new int[] { -1, -1, -1 });
		assertEquals(-1, llamar(j, "ElegirMenorCartaBOT"));
		// a good card: the lowest that reaches the requirement and beats both rivals' cards of this round
		poner(j, "PesoCompa", new int[] { 8, 15, 12 });
		poner(j, "PesoContrincanteI", new int[] { 7, 0, 0 });
		poner(j, "PesoContrincanteD", new int[] { 9, 0, 0 });
		j.CntJugCompa = 0;
		assertEquals(2, llamar(j, "ElegirCartaBuenaBOT", 10));
		assertEquals(1, llamar(j, "ElegirCartaBuenaBOT", 13));
		// none good enough: the lowest
		assertEquals(0, llamar(j, "ElegirCartaBuenaBOT", 16));
		// whether our pair still holds a card of at least a weight
		poner(j, "PesoHumano", new int[] { 1, 2, 3 });
		assertTrue((Boolean) llamar(j, "bTenemosCarta", 15, 1));
		assertFalse((Boolean) llamar(j, "bTenemosCarta", 16, 1));
	}

	@Test
	public void elBotCantaSuFlorYLaDisputa() throws Exception {
		JuegoParejas j = enPosicion(3);
		llamar(j, "interpretarJugada", REPARTO, 4, false);
		// the bot drives the partner's hand e7 e10 e11 (flor, 27); mine is b4 b5 b6 (flor, 35)
		j.bJugamosConFlor = true;
		j.bPilotoBOT = true;
		j.bBotActivo = true;
		llamar(j, "JugarBoti", false, false);
		assertTrue(j.bFlorCantadaBOT);
		// flor against flor, our pair mano: with 30 to 35 the bot sings contraflor
		j.bFlorCantadaContD = true;
		j.iJugadorMano = 3;
		llamar(j, "JugarBoti", false, false);
		assertTrue(j.bCompaDisputaFLor);
		String url = "http://trucoserver.example/serverprorec_mesa_ar.php?m=" + j.imesa + "&id=" + j.IdCompa + "&cnt=1&idcd=x&cntcd=1&idci=y&cntci=1";
		assertTrue(esperar(() -> {
			try (InputStream in = new URL(url).openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).equals("[{\"id\":\"" + j.IdCompa + "\",\"comando\":\"CC,CH,FLOR\",\"contador\":1},{\"id\":\""
						+ j.IdCompa + "\",\"comando\":\"CC,CH,CONTRAFLOR\",\"contador\":2}]");
			} catch (Exception e) {
				return false;
			}
		}, 10));
	}

	@Test
	public void puntosDeEnvidoFlorYTrucoEnParejas() {
		JuegoParejas j = enPosicion(3);
		llamar(j, "interpretarJugada", REPARTO, 4, false);
		// envido: two of a suit add 20; three suits, the highest card; flor: the best pair of the three
		assertEquals(31, llamar(j, "SumarTantos", 1)); // b4 b5 b6: flor, its best pair 5+6+20
		assertEquals(27, llamar(j, "SumarTantos", 2)); // e7 e10 e11: flor, 7+0+20
		poner(j, "CartasCompa", new String[] { "c7", "o6", "c5" });
		poner(j, "PuntajeCompa", new int[] { 7, 6, 5 });
		assertEquals(32, llamar(j, "SumarTantos", 2));
		poner(j, "CartasCompa", new String[] { "c7", "o6", "b5" });
		assertEquals(7, llamar(j, "SumarTantos", 2));

		// envido querido (2) goes to the better pair, ties to the mano's pair
		j.bEnvidoCantado = true;
		j.bNosotrosMano = true;
		llamar(j, "AnalizarTantos", 27, 20, 27, 10);
		assertEquals("2", texto(j, R.id.tvporotosnos));
		j.bNosotrosMano = false;
		llamar(j, "AnalizarTantos", 20, 30, 31, 10);
		assertEquals("2", texto(j, R.id.tvporotosellos));
		// falta envido: what the leading pair lacks to 15
		j.bEnvidoCantado = false;
		j.bFaltaEnvidoCantada = true;
		j.bNosotrosMano = true;
		llamar(j, "AnalizarTantos", 33, 0, 20, 20);
		assertEquals("15", texto(j, R.id.tvporotosnos));

		// truco: a pair going to the deck pays what the truco was worth to the other pair
		JuegoParejas t = enPosicion(3);
		llamar(t, "interpretarJugada", REPARTO, 4, false);
		t.bEnvidoJugado = true;
		t.bTrucoAceptado = true;
		llamar(t, "interpretarJugada", "CC,CH,ALMAZO", 3, false);
		assertEquals("2", texto(t, R.id.tvporotosnos));
		t.bRetrucoAceptado = true;
		llamar(t, "interpretarJugada", "CC,CH,ALMAZO", 2, false);
		assertEquals("3", texto(t, R.id.tvporotosellos));

		// flor: both of a pair with flor and none against, 6 at the end of the hand; one flor, 3
		JuegoParejas f = enPosicion(3);
		llamar(f, "interpretarJugada", REPARTO, 4, false);
		f.bFlorCantadaMia = true;
		f.bFlorCantadaCompa = true;
		llamar(f, "EsperaryRepartir");
		assertEquals("6", texto(f, R.id.tvporotosnos));
		JuegoParejas g = enPosicion(3);
		llamar(g, "interpretarJugada", REPARTO, 4, false);
		g.bFlorCantadaContD = true;
		llamar(g, "EsperaryRepartir");
		assertEquals("3", texto(g, R.id.tvporotosellos));
	}

	/** With flor in play, an envido call of any kind finds the left opponent's flor: it ends the envido and scores 3 at the end of the hand. */
	@Test
	public void laFlorDelContrarioIzquierdoAnteUnEnvido() {
		for (String canto : new String[] { "ENVIDO", "REALENVIDO", "FALTAENVIDO" }) {
			JuegoParejas j = enPosicion(3);
			llamar(j, "interpretarJugada", REPARTO, 4, false);
			j.bJugamosConFlor = true;
			// only the left opponent (o1 o2 o3) keeps a flor
			j.CartasHumano[2] = "c6";
			j.CartasCompa[2] = "c11";
			j.CartasContrincanteD[2] = "o3";
			llamar(j, "interpretarJugada", "CC,CH," + canto, 3, false);
			assertTrue(canto, j.bEnvidoJugado);
			llamar(j, "EsperaryRepartir");
			assertEquals(canto, "3", texto(j, R.id.tvporotosellos));
		}
	}

	/** Back at the table while an opponent is on turn: the opponent's clock goes on, not mine. */
	@Test
	public void alVolverSigueElRelojDeQuienJuega() {
		JuegoParejas p2 = enPosicion(2);
		llamar(p2, "ComenzarJuego");
		llamar(p2, "interpretarJugada", REPARTO, 2, false);
		p2.bMesaLLena = true;
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the clock shows after its first second
		p2.onStop();
		p2.onRestart();
		assertTrue((Boolean) leer(p2, "bCronoMetroContIActivo"));
		assertFalse((Boolean) leer(p2, "bCronoMetroMioActivo"));
	}

	@Test
	public void segundaBazaEmpatadaEntreCompanerosLaAbreElPrimeroDeLosDos() {
		// the second trick's top cards are ours, tied, after the opponents took the first; the
		// last card came from an opponent; whichever of us played first leads the third trick:
		// at position 2 (left opponent mano) I do, at position 1 (right opponent mano) my partner
		for (int pos : new int[] { 2, 1 }) {
			JuegoParejas j = enPosicion(pos);
			j.iJugadorMano = pos == 2 ? 2 : 4; // as ComenzarJuego sets them
			j.bNosotrosMano = pos == 2;
			for (String c : new String[] { "CntJugMia", "CntJugCompa", "CntJugContrincanteD", "CntJugContrincanteI" })
				poner(j, c, 2);
			j.iManoActual = 3;
			j.iManoGananaEllos = 1;
			j.PesoJugadaHumano[1] = 6;
			poner(j, "PesoJugadaCompa", new int[] { 3, 6, 0 });
			poner(j, "PesoJugadaContrincanteD", new int[] { 10, 1, 0 });
			poner(j, "PesoJugadaContrincanteI", new int[] { 2, 2, 0 });
			llamar(j, "Analizarjugada", 4);
			assertEquals(pos == 2, j.bHabilitado);
			assertEquals(pos == 2, leer(j, "bCronoMetroMioActivo"));
			assertEquals(pos == 1, leer(j, "bCronoMetroCompaActivo"));
		}
	}
}
