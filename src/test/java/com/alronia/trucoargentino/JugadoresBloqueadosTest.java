/*
 * Checks the blocked-players screen against its table. Rows seeded through LobbyAyuda.bloquear are
 * listed, and a row's unblock button removes that player from both the adapter and the stored
 * table. With no rows stored, the screen shows a notice and finishes at once.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The blocked players' screen, as the launcher starts it (no extras).
@RunWith(RobolectricTestRunner.class)
public class JugadoresBloqueadosTest {

	@Test
	public void listaYDesbloqueaUno() {
		// Both players are written to the same database the screen reads; the checks below expect
		// ana as row 0.
		LobbyAyuda.bloquear("invA", "ana");
		LobbyAyuda.bloquear("invB", "beto");
		JugadoresBloqueados j = Robolectric.buildActivity(JugadoresBloqueados.class).setup().get();
		ListView lv = j.findViewById(R.id.lvjugadoresbloqueados);
		assertEquals(2, lv.getAdapter().getCount());
		View fila = lv.getAdapter().getView(0, null, lv);
		// The row text ends in a space even though the stored name "ana" has none.
		assertEquals("ana ", ((TextView) fila.findViewById(R.id.tvnombrebloqueado)).getText().toString());
		fila.findViewById(R.id.btndesbloquear).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("beto ", ((JugadorBloqueado) lv.getAdapter().getItem(0)).GetNombre());
		// Reading the table back shows the click deleted invA from storage as well as from the
		// adapter: exactly one row, invB, is left.
		SQLiteDatabase bd = new AdminSQLBloqueados(RuntimeEnvironment.getApplication(), "bloqueados", null, 1).getReadableDatabase();
		Cursor c = bd.rawQuery("select id from tbloqueados", null);
		assertTrue(c.moveToFirst());
		assertEquals("invB", c.getString(0));
		assertFalse(c.moveToNext());
		c.close();
		bd.close();
	}

	@Test
	public void sinBloqueadosAvisaYCierra() {
		JugadoresBloqueados j = Robolectric.buildActivity(JugadoresBloqueados.class).setup().get();
		// An empty table gives this toast and finishes the activity during setup.
		assertEquals("No tienes jugadores bloqueados.", ShadowToast.getTextOfLatestToast());
		assertTrue(j.isFinishing());
	}
}
