package com.alronia.trucoargentino;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Las reglas con que Juego cuenta los puntos, sobre manos repartidas por el propio juego. */
@RunWith(RobolectricTestRunner.class)
public class JuegoReglasTest extends JuegoBaseTest {

	@Test
	public void tantosYFlorDeCadaReparto() {
		ajustes("conflor", true);
		iniciar("H");
		int pares = 0, sueltas = 0, flores = 0;
		for (int k = 0; k < 600; k++) {
			llamar("RepartirCartas");
			for (String q : new String[] {"H", "C"}) {
				String[] c = q.equals("H") ? cartasH() : cartasC();
				assertEquals(String.join(",", c), tantos(c), llamar("SumarTantos", q));
				assertEquals(flor(c), llamar("HayFlor", q));
				if (flor(c)) {
					assertEquals(20 + valor(c[0]) + valor(c[1]) + valor(c[2]), llamar("SumarPuntosFlor", q));
					flores++;
				} else if (tantos(c) >= 20) pares++;
				else sueltas++;
			}
		}
		assertTrue(pares > 0 && sueltas > 0 && flores > 0);
	}

	@Test
	public void faltaEnvidoSegunElLargoDelPartido() {
		ajustes("porotosjuego", "30");
		iniciar("H");
		// Lo que le falta al que va ganando para 15, o para 30 si ya tiene 15 o mas
		poner("PorotosCelu", 12);
		poner("PorotosHumano", 8);
		llamar("SumarPuntosFalta", "H");
		assertEquals(11, puntosH());
		poner("PorotosCelu", 20);
		llamar("SumarPuntosFalta", "H");
		assertEquals(21, puntosH());
		llamar("SumarPuntosFalta", "C");
		assertEquals(29, puntosC());
		// A 15 puntos la falta gana el partido
		ajustes("porotosjuego", "15");
		iniciar("H");
		llamar("SumarPuntosFalta", "C");
		assertEquals(15, puntosC());
		esperar(2100);
		assertNotNull(dialogo());
	}

	@Test
	public void contraflorLaGanaLaMejorFlor() {
		ajustes("conflor", true, "porotosjuego", "30");
		iniciar("H");
		boolean[] visto = new boolean[2];
		for (int k = 0; k < 100 && !(visto[0] && visto[1]); k++) {
			int fh = 20, fc = 20;
			for (int i = 0; i < 3; i++) {
				fh += valor(cartasH()[i]);
				fc += valor(cartasC()[i]);
			}
			int h = (Integer) campo("PorotosHumano"), c = (Integer) campo("PorotosCelu");
			// Tres cartas de un palo suman a lo sumo 7+6+5: otras sumas no son una flor
			if (fh > 38 || fc > 38) {
				llamar("RepartirCartas");
				continue;
			}
			llamar("HumanoCantaContraFlor");
			esperar(4600);
			// El celu siempre la quiere; a igual flor gana el humano. Vale 6
			assertEquals(h + (fh >= fc ? 6 : 0), campo("PorotosHumano"));
			assertEquals(c + (fh >= fc ? 0 : 6), campo("PorotosCelu"));
			visto[fh >= fc ? 0 : 1] = true;
			esperar(1000);
			poner("PorotosHumano", 0);
			poner("PorotosCelu", 0);
			llamar("Borrartodo");
			llamar("RepartirCartas");
		}
		assertTrue(visto[0] && visto[1]);
	}

	/** Ganador de la mano segun las bazas: 1 humano, -1 celu. */
	static int ganador(int[] h, int[] c, int mano) {
		int[] r = new int[3];
		for (int i = 0; i < 3; i++) r[i] = Integer.signum(h[i] - c[i]);
		if (r[0] != 0) {
			if (r[1] != -r[0]) return r[0];
			return r[2] != 0 ? r[2] : r[0];
		}
		if (r[1] != 0) return r[1];
		return r[2] != 0 ? r[2] : mano;
	}

	@Test
	public void bazasDecidenLaMano() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "1");
		iniciar("H");
		int decididas = 0;
		for (int k = 0; k < 60 && decididas < 15; k++) {
			if (dialogo() != null) pasarMano();
			for (int m = 0; m < 100 && (Boolean) campo("bApuntoRepartir"); m++)
				esperar(100);
			ShadowToast.reset();
			int mano = manoHumano() ? 1 : -1, ah = puntosH(), ac = puntosC();
			jugarHastaFinDeMano();
			boolean h = ShadowToast.showedToast("Mano ganada por Ti"), c = ShadowToast.showedToast("Mano ganada por el Celu");
			if (h || c) {
				int[] ph = (int[]) campo("PesoJugadaHumano"), pc = (int[]) campo("PesoJugadaCelu");
				assertEquals(java.util.Arrays.toString(ph) + java.util.Arrays.toString(pc) + mano, ganador(ph, pc, mano), h ? 1 : -1);
				// Sin truco ni envido la mano vale un punto
				if (!(Boolean) campo("TrucoCantado") && !(Boolean) campo("Envidocantado") && puntosH() < 30 && puntosC() < 30) {
					assertEquals(h ? 1 : 0, puntosH() - ah);
					assertEquals(h ? 0 : 1, puntosC() - ac);
				}
				decididas++;
			}
		}
		assertEquals(15, decididas);
	}
}
