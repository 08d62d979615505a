package com.alronia.trucoargentino;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cantos y respuestas de una mano contra el celu, jugados con los botones de la mesa. */
@RunWith(RobolectricTestRunner.class)
public class JuegoCantosTest extends JuegoBaseTest {

	@Test
	public void realEnvidoRespondidoConFaltaYAlMazo() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		int[] antes = new int[2];
		assertTrue(buscar(300, () -> {
			if (!manoHumano()) return false;
			antes[0] = puntosH();
			antes[1] = puntosC();
			boton(R.id.btnRealEnvido).performClick();
			esperar(2600);
			return texto(R.id.tvCantoCelu).equals("¡Falta envido!");
		}));
		assertEquals("Falta envido", boton(R.id.btnRetruco).getText().toString());
		boton(R.id.btnAlmazo).performClick();
		// La mano (1) y la falta no querida, contada como 2 y cobrada a medias (1)
		assertEquals(antes[1] + 2, puntosC());
		assertEquals(antes[0], puntosH());
	}

	@Test
	public void retrucoDelCeluQueridoYAlMazo() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "3");
		iniciar("C");
		esperar(2050);
		boolean[] visto = new boolean[2];
		assertTrue(buscar(600, () -> {
			// El truco se canta de entrada siendo mano, o despues de la carta del celu mano
			boolean mano = manoHumano();
			if (visto[mano ? 0 : 1] || !texto(R.id.tvCantoCelu).isEmpty() || !boton(R.id.btnTruco).isEnabled()
					|| (mano && !boton(R.id.btnEnvido).isEnabled())) return false;
			boton(R.id.btnTruco).performClick();
			esperar(2100);
			if (!texto(R.id.tvCantoCelu).equals("Quiero retruco")) return false;
			int c = puntosC();
			boton(R.id.btnQuiero).performClick();
			esperar(3600);
			boton(R.id.btnAlmazo).performClick();
			// Retruco querido: irse al mazo le da 3 al celu (el envido ya no se puede cantar)
			assertEquals(c + 3, puntosC());
			visto[mano ? 0 : 1] = true;
			return visto[0] && visto[1];
		}));
	}

	@Test
	public void faltaQueridaValeLoQueLeFaltaAlQueVaGanando() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		int[] antes = new int[2];
		assertTrue(buscar(300, () -> {
			if (!manoHumano()) return false;
			antes[0] = puntosH();
			antes[1] = puntosC();
			boton(R.id.btnRealEnvido).performClick();
			esperar(2600);
			return texto(R.id.tvCantoCelu).equals("¡Falta envido!");
		}));
		boolean ganaHumano = tantos(cartasH()) >= tantos(cartasC());
		int lider = Math.max(antes[0], antes[1]);
		int falta = lider < 15 ? 15 - lider : 30 - lider;
		boton(R.id.btnQuiero).performClick();
		esperar(3000);
		assertEquals(antes[0] + (ganaHumano ? falta : 0), puntosH());
		assertEquals(antes[1] + (ganaHumano ? 0 : falta), puntosC());
	}

	@Test
	public void faltaEnvidoDelHumano() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		assertEquals("Falta envido", boton(R.id.btnRetruco).getText().toString());
		int tc = tantos(cartasC()), th = tantos(cartasH());
		boton(R.id.btnRetruco).performClick();
		esperar(2100);
		if (tc < 30) {
			// Sin publicidad cargada el celu no la quiere con menos de 30: un punto para el humano
			assertEquals("No quiero", texto(R.id.tvCantoCelu));
			assertEquals(1, puntosH());
		} else {
			assertEquals("Quiero", texto(R.id.tvCantoCelu));
			esperar(3000);
			// A igual tanto gana el mano (el humano)
			assertEquals(th >= tc ? 15 : 0, puntosH());
			assertEquals(th >= tc ? 0 : 15, puntosC());
		}
	}

	@Test
	public void envidoDelHumano() {
		// Con dificultad facil el celu no sube el envido: lo quiere con 23 o mas
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "1");
		iniciar("H");
		int th = tantos(cartasH()), tc = tantos(cartasC());
		boton(R.id.btnEnvido).performClick();
		esperar(2600);
		if (tc < 23) {
			assertEquals("No quiero...", texto(R.id.tvCantoCelu));
			esperar(2000);
			assertEquals(1, puntosH());
		} else {
			assertEquals("Quiero...", texto(R.id.tvCantoCelu));
			esperar(3000);
			// A igual tanto gana el mano (el humano)
			assertEquals(th >= tc ? 2 : 0, puntosH());
			assertEquals(th >= tc ? 0 : 2, puntosC());
		}
	}

	@Test
	public void envidoNoQueridoSeCobraAunqueLaAppQuedeDeFondo() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "1");
		iniciar("H");
		int[] antes = new int[1];
		assertTrue(buscar(300, () -> {
			antes[0] = puntosH();
			return manoHumano() && tantos(cartasC()) < 23 && puntosH() - puntosC() <= 5;
		}));
		boton(R.id.btnEnvido).performClick();
		// Sale de la app antes de que se anote el envido y vuelve despues
		control.pause().stop();
		esperar(5000);
		control.restart().start().resume();
		assertEquals(antes[0] + 1, puntosH());
	}

	@Test
	public void envidoSobreEnvidoNoQueridoValeDos() {
		// En dificil el celu canta envido con 21 o 22 si el humano ya tiro; sin mentiras previas no lo sostiene
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "3", "mentiras", 0);
		iniciar("H");
		int[] antes = new int[1];
		assertTrue(buscar(600, () -> {
			if (!manoHumano() || tantos(cartasC()) >= 23 || puntosH() - puntosC() > 5) return false;
			j.findViewById(R.id.ImgC1Humano).performClick();
			esperar(2100);
			if (!texto(R.id.tvCantoCelu).equals("Envido")) return false;
			antes[0] = puntosH();
			boton(R.id.btnEnvido).performClick();
			esperar(2600);
			return texto(R.id.tvCantoCelu).equals("No quiero...");
		}));
		esperar(2000);
		assertEquals(antes[0] + 2, puntosH());
	}

	@Test
	public void florVerdaderaYFalsa() {
		ajustes("conflor", true, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		boolean[] vistas = new boolean[2];
		assertTrue(buscar(600, () -> {
			if (!manoHumano() || !boton(R.id.btnFlor).isEnabled()) return false;
			boolean tiene = flor(cartasH());
			if (vistas[tiene ? 1 : 0]) return false;
			int h = puntosH(), c = puntosC();
			boton(R.id.btnFlor).performClick();
			esperar(3300);
			assertEquals("Llegó el olor...", texto(R.id.tvCantoCelu));
			boton(R.id.btnAlmazo).performClick();
			esperar(100);
			// Al mazo vale 1; la flor da 3 a quien la tiene, y la falsa flor 3 al celu
			assertEquals(h + (tiene ? 3 : 0), puntosH());
			assertEquals(c + (tiene ? 1 : 4), puntosC());
			vistas[tiene ? 1 : 0] = true;
			return vistas[0] && vistas[1];
		}));
	}

	@Test
	public void florDelCelu() {
		ajustes("conflor", true, "porotosjuego", "30", "dificultad", "2");
		iniciar("C");
		esperar(2500);
		int[] antes = new int[1];
		assertTrue(buscar(800, () -> {
			if (manoHumano() || !texto(R.id.tvCantoCelu).equals("Flor...") || flor(cartasH())) return false;
			antes[0] = puntosC();
			return true;
		}));
		esperar(2000);
		assertEquals("Llegó el olor...", texto(R.id.tvCantoHumano));
		esperar(1600);
		// Despues de la flor el celu sigue: tira su carta o canta truco
		assertTrue(j.findViewById(R.id.ImgJug1Celu).getVisibility() == View.VISIBLE || texto(R.id.tvCantoCelu).equals("Truco"));
		boton(R.id.btnAlmazo).performClick();
		esperar(3100);
		// Al mazo vale 1 y la flor del celu 3
		assertEquals(antes[0] + 4, puntosC());
	}

	@Test
	public void alMazoSinCantos() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		// El mano que se va sin jugar ni cantar paga la mano y el envido
		boton(R.id.btnAlmazo).performClick();
		assertEquals(2, puntosC());
		int[] antes = new int[1];
		assertTrue(buscar(50, () -> {
			antes[0] = puntosC();
			return !manoHumano() && texto(R.id.tvCantoCelu).isEmpty() && boton(R.id.btnAlmazo).isEnabled();
		}));
		// Despues de la carta del celu mano, un punto
		boton(R.id.btnAlmazo).performClick();
		assertEquals(antes[0] + 1, puntosC());
	}

	@Test
	public void trucoDelHumano() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		boolean[] visto = new boolean[2];
		assertTrue(buscar(300, () -> {
			if (!manoHumano()) return false;
			int h = puntosH(), c = puntosC();
			boton(R.id.btnTruco).performClick();
			esperar(2600);
			String r = texto(R.id.tvCantoCelu);
			if (r.equals("No quiero...") && !visto[0]) {
				// El celu se va al mazo: un punto para el humano
				assertEquals(h + 1, puntosH());
				visto[0] = true;
			} else if (r.equals("Quiero...") && !visto[1]) {
				// Truco querido: irse al mazo le da 2 al celu
				boton(R.id.btnAlmazo).performClick();
				assertEquals(c + 2, puntosC());
				visto[1] = true;
			}
			return visto[0] && visto[1];
		}));
	}

	@Test
	public void retrucoDelHumano() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("H");
		int[] antes = new int[2];
		assertTrue(buscar(400, () -> {
			if (!manoHumano()) return false;
			j.findViewById(R.id.ImgC1Humano).performClick();
			esperar(2100);
			if (!texto(R.id.tvCantoCelu).equals("Truco")) return false;
			antes[0] = puntosH();
			antes[1] = puntosC();
			return true;
		}));
		assertEquals("Retruco", boton(R.id.btnRetruco).getText().toString());
		boton(R.id.btnRetruco).performClick();
		esperar(2600);
		assertEquals("Quiero...", texto(R.id.tvCantoCelu));
		// La mano con retruco querido vale 3 para quien la gana, o 4 si el celu canto vale cuatro
		int vale = jugarHastaFinDeMano().equals("Vale 4") ? 4 : 3;
		int dh = puntosH() - antes[0], dc = puntosC() - antes[1];
		assertTrue(dh + " " + dc, dh == vale && dc == 0 || dh == 0 && dc == vale);
	}

	@Test
	public void valeCuatroSobreElRetrucoDelCelu() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "3");
		iniciar("C");
		esperar(2050);
		int[] antes = new int[2];
		assertTrue(buscar(400, () -> {
			if (manoHumano() || !texto(R.id.tvCantoCelu).isEmpty() || !boton(R.id.btnTruco).isEnabled()) return false;
			boton(R.id.btnTruco).performClick();
			esperar(2100);
			antes[0] = puntosH();
			antes[1] = puntosC();
			return texto(R.id.tvCantoCelu).equals("Quiero retruco");
		}));
		assertEquals("Vale 4", boton(R.id.btnRetruco).getText().toString());
		boton(R.id.btnRetruco).performClick();
		esperar(2100);
		assertEquals("Quiero...", texto(R.id.tvCantoCelu));
		jugarHastaFinDeMano();
		int dh = puntosH() - antes[0], dc = puntosC() - antes[1];
		assertTrue(dh + " " + dc, dh == 4 && dc == 0 || dh == 0 && dc == 4);
	}

	@Test
	public void cantosDelCeluRespondidos() {
		ajustes("conflor", false, "porotosjuego", "30", "dificultad", "2");
		iniciar("C");
		esperar(2050);
		boolean[] visto = new boolean[2];
		assertTrue(buscar(400, () -> {
			String canto = texto(R.id.tvCantoCelu);
			boolean envido = canto.equals("Envido") || canto.equals("Real envido");
			if (manoHumano() || !(envido || canto.equals("Truco"))) return false;
			int h = puntosH(), c = puntosC();
			if (!visto[0]) {
				// No querido: un punto para el celu
				boton(R.id.btnNoQuiero).performClick();
				esperar(100);
				assertEquals(c + 1, puntosC());
				visto[0] = true;
			} else if (envido && !visto[1]) {
				int th = tantos(cartasH()), tc = tantos(cartasC());
				int vale = canto.equals("Envido") ? 2 : 3;
				boton(R.id.btnQuiero).performClick();
				esperar(4100);
				// Querido: lo gana el de mas tantos, y a igual tanto el celu, que es mano
				assertEquals(h + (th > tc ? vale : 0), puntosH());
				assertEquals(c + (th > tc ? 0 : vale), puntosC());
				visto[1] = true;
			}
			return visto[0] && visto[1];
		}));
	}
}
