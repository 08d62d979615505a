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
		esperar(2500);
		int[] antes = new int[1];
		long t0 = System.currentTimeMillis();
		assertTrue(buscar(400, () -> {
			if (manoHumano() || !texto(R.id.tvCantoCelu).isEmpty() || !boton(R.id.btnTruco).isEnabled()) return false;
			boton(R.id.btnTruco).performClick();
			esperar(2100);
			antes[0] = puntosC();
			return texto(R.id.tvCantoCelu).equals("Quiero retruco");
		}));
		System.out.println("busqueda ms " + (System.currentTimeMillis() - t0));
		boton(R.id.btnQuiero).performClick();
		esperar(3600);
		boton(R.id.btnAlmazo).performClick();
		assertEquals(antes[0] + 3, puntosC());
	}
}
