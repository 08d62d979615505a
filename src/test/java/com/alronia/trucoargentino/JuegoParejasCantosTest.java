package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.JuegoParejasPartidoTest.jugarPartido;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.mesaLlena;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every call and answer through four clients: the match ends with the same scores on every screen. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasCantosTest {

	@Test
	public void envidoTrucoRetrucoYVale4Queridos() {
		JuegoParejas[] j = mesaLlena(15, false);
		jugarPartido(j, 15, true, R.id.btnenvidomesa, R.id.btntrucomesa, R.id.btnretrucomesa);
	}

	@Test
	public void realEnvidoFaltaEnvidoYTrucoNoQueridosYAlMazo() {
		JuegoParejas[] j = mesaLlena(15, false);
		jugarPartido(j, 15, false, R.id.btnrealenvidomesa, R.id.btnfaltaenvidomesa, R.id.btntrucomesa, R.id.btnmazomesa);
	}

	@Test
	public void conFlor() {
		JuegoParejas[] j = mesaLlena(15, true);
		jugarPartido(j, 15, true, R.id.btnflormesa, R.id.btnenvidomesa, R.id.btntrucomesa, R.id.btnretrucomesa);
	}
}
