package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Four clients at one table through the server stand-in: seated as the tables screen starts them, a whole match. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasPartidoTest {

	/**
	 * The deals (JuegoParejas shuffles with new SecureRandom()) come from a seeded sequence while a
	 * test runs, so that it plays the same hands each run.
	 */
	public static class Azar extends SecureRandomSpi {
		static long semilla;
		private final Random r = new Random(semilla++);

		@Override
		protected void engineSetSeed(byte[] seed) {
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			r.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int n) {
			byte[] b = new byte[n];
			r.nextBytes(b);
			return b;
		}
	}

	static final Provider BARAJA = new Provider("BarajaDeTest", "1", "repartos sembrados") {
		{
			putService(new Service(this, "SecureRandom", "Sembrado", Azar.class.getName(), null, null));
		}
	};

	/** From now on new SecureRandom() draws from the sequence starting at s. */
	static void sembrar(long s) {
		Azar.semilla = s;
		Security.removeProvider(BARAJA.getName());
		Security.insertProviderAt(BARAJA, 1);
	}

	@After
	public void sinSemilla() {
		Security.removeProvider(BARAJA.getName());
	}

	/** Ids of four players, new for each table (the stand-in keeps who sits where). */
	static String[] ids() {
		String base = String.valueOf(System.nanoTime() % 1000000000L);
		return new String[] { "", "1" + base + "1", "1" + base + "2", "1" + base + "3", "1" + base + "4" };
	}

	/** Lets the game's time pass (timers) while its HTTP tasks run; true once c holds. */
	static boolean esperar(BooleanSupplier c, int segundos) {
		long fin = System.currentTimeMillis() + segundos * 1000L;
		while (System.currentTimeMillis() < fin) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (c.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return c.getAsBoolean();
	}

	/** The creator, started as MesaParejas does from the create-table dialog. */
	static JuegoParejas crear(String id, String nombre, int meta, boolean flor, String clave) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JuegoParejas.class);
		i.putExtra("posicion", 1);
		i.putExtra("mesa", 0);
		i.putExtra("idmio", id);
		i.putExtra("migenero", 1);
		i.putExtra("minombre", nombre);
		i.putExtra("meta", meta);
		i.putExtra("flor", flor);
		i.putExtra("nombremesa", "Mesa " + nombre);
		i.putExtra("clave", clave);
		i.putExtra("idcompa", "");
		i.putExtra("nombrecompa", "");
		i.putExtra("idcd", "");
		i.putExtra("nombrecontd", "");
		i.putExtra("idci", "");
		i.putExtra("nombreconti", "");
		return Robolectric.buildActivity(JuegoParejas.class, i).setup().get();
	}

	/**
	 * A player taking seat pos, started as MesasAdapter.InicarJuegoParejas does: id/n/g are the
	 * table's seats as listed (1 creator, 2 partner, 3 right opponent, 4 left opponent).
	 */
	static JuegoParejas sentarse(int pos, int mesa, String[] id, String[] n, int[] g, int meta, boolean flor) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JuegoParejas.class);
		i.putExtra("posicion", pos);
		i.putExtra("mesa", mesa);
		i.putExtra("idmio", id[pos]);
		i.putExtra("minombre", n[pos]);
		i.putExtra("migenero", g[pos]);
		i.putExtra("flor", flor);
		i.putExtra("meta", meta);
		// partner, right and left opponent of each seat
		int[][] vecinos = { {}, { 2, 3, 4 }, { 1, 4, 3 }, { 4, 2, 1 }, { 3, 1, 2 } };
		int[] v = vecinos[pos];
		i.putExtra("idcompa", id[v[0]]);
		i.putExtra("nombrecompa", n[v[0]]);
		i.putExtra("idcd", id[v[1]]);
		i.putExtra("nombrecontd", n[v[1]]);
		i.putExtra("idci", id[v[2]]);
		i.putExtra("nombreconti", n[v[2]]);
		i.putExtra("gencompa", g[v[0]]);
		i.putExtra("gencontd", g[v[1]]);
		i.putExtra("genconti", g[v[2]]);
		i.putExtra("yaingresado", 0);
		return Robolectric.buildActivity(JuegoParejas.class, i).setup().get();
	}

	/** A table of four, created and filled seat by seat; returns the clients by seat (index 1-4) once all hold cards. */
	static JuegoParejas[] mesaLlena(int meta, boolean flor) {
		String[] id = ids();
		String[] n = { "", "Ana", "Beto", "Caro", "Dani" };
		int[] g = { 0, 2, 1, 2, 1 };
		String[] sentados = { "", id[1], "", "", "" };
		String[] nombres = { "", n[1], "", "", "" };
		JuegoParejas[] j = new JuegoParejas[5];
		j[1] = crear(id[1], n[1], meta, flor, "");
		assertTrue("mesa creada", esperar(() -> j[1].imesa > 0, 10));
		for (int pos = 2; pos <= 4; pos++) {
			j[pos] = sentarse(pos, j[1].imesa, withSeat(sentados, pos, id[pos]), withSeat(nombres, pos, n[pos]), g, meta, flor);
			sentados[pos] = id[pos];
			nombres[pos] = n[pos];
		}
		assertTrue("la mesa se llena y se reparte", esperar(() -> {
			for (int p = 1; p <= 4; p++)
				if (!j[p].bMesaLLena || j[p].CartasHumano[0] == null || !j[p].IdCompa.equals(id[new int[] { 0, 2, 1, 4, 3 }[p]]))
					return false;
			return true;
		}, 20));
		return j;
	}

	private static String[] withSeat(String[] a, int pos, String v) {
		String[] b = a.clone();
		b[pos] = v;
		return b;
	}

	static String texto(JuegoParejas j, int id) {
		return ((TextView) j.findViewById(id)).getText().toString();
	}

	static boolean visible(JuegoParejas j, int id) {
		return j.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * One step for each client, as a player would: answer a call (quiero, or no quiero), else on its
	 * turn or in a flor dispute press the first enabled call button of cantos, else play its first card.
	 */
	static void jugarUnPaso(JuegoParejas[] j, boolean quiero, int... cantos) {
		for (int p = 1; p <= 4; p++) {
			JuegoParejas a = j[p];
			if (a == null || a.bPartidoterminado)
				continue;
			View q = a.findViewById(quiero ? R.id.btnquieromesa : R.id.btnnoquieromesa);
			if (q.isEnabled()) {
				q.performClick();
				continue;
			}
			// the flor dispute's buttons (contraflor, al resto, me achico) are answered off turn
			if (!a.bHabilitado && !a.bBotoneraFlorMostrada)
				continue;
			boolean canto = false;
			for (int c : cantos) {
				View b = a.findViewById(c);
				if (b.isEnabled() && !canto) {
					b.performClick();
					canto = true;
				}
			}
			if (canto)
				continue;
			for (int c : new int[] { R.id.imgC1Mia, R.id.imgC2Mia, R.id.imgC3Mia }) {
				View v = a.findViewById(c);
				if (v.getVisibility() == View.VISIBLE && v.isClickable()) {
					v.performClick();
					break;
				}
			}
		}
	}

	/**
	 * Plays until every client still at the table (a null one has left) has ended the match; then
	 * both pairs' scores must read the same on all their screens.
	 */
	static void jugarPartido(JuegoParejas[] j, int meta, boolean quiero, int... cantos) {
		boolean fin = esperar(() -> {
			jugarUnPaso(j, quiero, cantos);
			for (int p = 1; p <= 4; p++)
				if (j[p] != null && !j[p].bPartidoterminado)
					return false;
			return true;
		}, 110);
		int r = j[1] != null ? 1 : 3;
		String nos = texto(j[r], R.id.tvporotosnos), ellos = texto(j[r], R.id.tvporotosellos);
		assertTrue("partido terminado " + nos + "-" + ellos, fin);
		assertTrue(nos + "-" + ellos, nos.equals(String.valueOf(meta)) || ellos.equals(String.valueOf(meta)));
		for (int p = 1; p <= 4; p++) {
			if (j[p] == null)
				continue;
			boolean par = (p <= 2) == (r <= 2);
			assertEquals("nos " + p, par ? nos : ellos, texto(j[p], R.id.tvporotosnos));
			assertEquals("ellos " + p, par ? ellos : nos, texto(j[p], R.id.tvporotosellos));
		}
	}

	@Test
	public void cuatroClientesJueganUnPartidoHastaElFinal() {
		sembrar(1);
		JuegoParejas[] j = mesaLlena(15, false);
		// the same dealt cards on every screen: seat 1 dealt, seat 2 is its partner
		assertEquals(j[1].CartasCompa[0], j[2].CartasHumano[0]);
		assertEquals(j[1].CartasHumano[1], j[2].CartasCompa[1]);
		jugarPartido(j, 15, true);
		// the result each client reports makes the tables ranking: 2 points to each winner
		boolean ganamos = texto(j[1], R.id.tvporotosnos).equals("15");
		assertTrue(esperar(() -> {
			String r = leerUrl("http://trucoserver.example/ws_rank_mesas_ar.php?cmd=LISTA");
			for (int p = 1; p <= 4; p++)
				if (!r.contains("\"i\":\"" + j[p].MiId + "\",\"p\":" + ((p <= 2) == ganamos ? 2 : 0) + ","))
					return false;
			return true;
		}, 10));
	}

	static String leerUrl(String url) {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
