package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.JuegoParejasPartidoTest.crear;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.esperar;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.ids;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.sentarse;
import static com.alronia.trucoargentino.JuegoParejasPartidoTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** At a table: the chat and its quick phrases, silencing and reporting a player, leaving the table and the refusals of a seat. */
@RunWith(RobolectricTestRunner.class)
public class JuegoParejasMesaTest {

	static final String[] N = { "", "Ana", "Beto", "Caro", "Dani" };
	static final int[] G = { 0, 2, 1, 2, 1 };

	/** The creator and its partner at a new table, each knowing the other. */
	static JuegoParejas[] pareja(String[] id) {
		JuegoParejas[] j = new JuegoParejas[5];
		j[1] = crear(id[1], N[1], 15, false, "");
		assertTrue(esperar(() -> j[1].imesa > 0, 10));
		j[2] = sentarse(2, j[1].imesa, new String[] { "", id[1], id[2], "", "" }, new String[] { "", N[1], N[2], "", "" }, G, 15, false);
		assertTrue(esperar(() -> j[1].IdCompa.equals(id[2]) && j[2].imesa == j[1].imesa, 10));
		return j;
	}

	/** The last popup menu's item, as a tap on it. */
	static void elegir(int item) {
		PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
	}

	@Test
	public void chatFrasesRapidasSilenciarYDenunciar() {
		String[] id = ids();
		JuegoParejas[] j = pareja(id);
		// Beto opens the chat box and sends a quick phrase, then a line of his own
		j[2].findViewById(R.id.ivchatmesa).performClick();
		j[2].findViewById(R.id.btnchattoca).performClick();
		assertEquals("\"Cant\u00e1\"", texto(j[2], R.id.tvcantomio));
		assertTrue(esperar(() -> texto(j[1], R.id.tvcantocompa).equals("\"Cant\u00e1\""), 10));
		j[2].findViewById(R.id.ivchatmesa).performClick();
		((EditText) j[2].findViewById(R.id.etchatmesa)).setText("Hola");
		j[2].findViewById(R.id.btnenviarchatmesa).performClick();
		assertTrue(esperar(() -> texto(j[1], R.id.tvcantocompa).equals("\"Hola\""), 10));

		// Ana silences Beto from his photo's menu: his next lines do not show
		j[1].findViewById(R.id.ivmfotocompa).performClick();
		assertEquals("Silenciar Chat", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
		elegir(R.id.popup_silenciar);
		assertTrue(j[1].bCompaSilenciado);
		j[2].findViewById(R.id.ivchatmesa).performClick();
		j[2].findViewById(R.id.btnchatsi).performClick();
		assertFalse(esperar(() -> texto(j[1], R.id.tvcantocompa).equals("\"Si\""), 3));
		j[1].findViewById(R.id.ivmfotocompa).performClick();
		assertEquals("Rehabilitar Chat", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
		elegir(R.id.popup_silenciar);
		assertFalse(j[1].bCompaSilenciado);

		// and reports him: the stand-in takes the report; a second one is refused on the spot
		j[1].findViewById(R.id.ivmfotocompa).performClick();
		elegir(R.id.popup_denunciargrosero);
		assertTrue(esperar(() -> "Tu denuncia ha sido enviada y ser\u00e1 analizada.".equals(ShadowToast.getTextOfLatestToast()), 10));
		j[1].findViewById(R.id.ivmfotocompa).performClick();
		elegir(R.id.popup_denunciartrampa);
		assertEquals("Ya denunciaste al jugador.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dejarLaMesaYLosRechazosDeUnAsiento() {
		String[] id = ids();
		JuegoParejas[] j = pareja(id);
		// seat 2 is taken: Caro is refused it
		JuegoParejas caro = sentarse(2, j[1].imesa, new String[] { "", id[1], id[3], "", "" }, new String[] { "", N[1], N[3], "", "" }, G, 15, false);
		assertTrue(esperar(() -> caro.bEntradaRechazada, 10));
		assertEquals("YA SE HA OCUPADO LA POSICI\u00d3N EN LA MESA.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Ana, already at her table, cannot take a seat at another one
		JuegoParejas otra = crear(id[4], N[4], 15, false, "");
		assertTrue(esperar(() -> otra.imesa > 0, 10));
		JuegoParejas ana2 = sentarse(3, otra.imesa, new String[] { "", id[4], "", id[1], "" }, new String[] { "", N[4], "", N[1], "" }, G, 15, false);
		assertTrue(esperar(() -> ana2.bEntradaRechazada, 10));
		assertEquals("ERROR. YA TE ENCUENTRAS EN UNA MESA", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Beto leaves the table while it waits for players: Ana sees his seat free again
		j[2].onBackPressed();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(esperar(() -> j[2].isFinishing(), 5));
		assertTrue(esperar(() -> j[1].IdCompa.isEmpty(), 10));
		assertEquals("", texto(j[1], R.id.tvmnombrecompa));
		// and the seat can be taken again
		JuegoParejas caro2 = sentarse(2, j[1].imesa, new String[] { "", id[1], id[3], "", "" }, new String[] { "", N[1], N[3], "", "" }, G, 15, false);
		assertTrue(esperar(() -> j[1].IdCompa.equals(id[3]), 10));
		assertFalse(caro2.bEntradaRechazada);
	}
}
