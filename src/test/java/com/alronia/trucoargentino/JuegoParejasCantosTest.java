/*
 * Each test fixes the deal with sembrar, fills a four-seat table for 15 points with mesaLlena, and
 * plays it out through jugarPartido with the buttons to press; the @After hook clears the seed so
 * it cannot carry into the next test.
 */
package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.JuegoParejasPartidoTest.jugarPartido;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.mesaLlena;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.sembrar;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every call and answer through four clients: the match ends with the same scores on every screen. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasCantosTest {

	@After
	public void sinSemilla() {
		new JuegoParejasPartidoTest().sinSemilla();
	}

	@Test
	public void envidoTrucoRetrucoYVale4Queridos() {
		sembrar(2);
		JuegoParejas[] j = mesaLlena(15, false);
		jugarPartido(j, 15, true, R.id.btnenvidomesa, R.id.btntrucomesa, R.id.btnretrucomesa);
	}

	@Test
	public void realEnvidoFaltaEnvidoYTrucoNoQueridosYAlMazo() {
		sembrar(3);
		JuegoParejas[] j = mesaLlena(15, false);
		jugarPartido(j, 15, false, R.id.btnrealenvidomesa, R.id.btnfaltaenvidomesa, R.id.btntrucomesa, R.id.btnmazomesa);
	}

	@Test
	public void conFlor() {
		sembrar(21); // the first deal gives the dealer flor
		JuegoParejas[] j = mesaLlena(15, true);
		jugarPartido(j, 15, true, R.id.btnflormesa, R.id.btnenvidomesa, R.id.btntrucomesa, R.id.btnretrucomesa);
		boolean flor = false;
		// Seats are numbered 1 to 4, so slot 0 of j is skipped; the flag is OR-ed across every
		// client's sComandos, so one "CH,FLOR" anywhere passes.
		for (int p = 1; p <= 4; p++)
			for (String c : j[p].sComandos)
				flor |= "CH,FLOR".equals(c);
		assertTrue("alguien cantó flor", flor);
	}
}
