/*
 * Drives the tables screen MesaParejas against the tables server using the steps in MesasPrueba.
 * Other players' tables are created by direct GET requests. The screen is opened and polled until
 * its list holds a given table. Then list rows, dialogs, toasts and the intents started for
 * JuegoParejas are checked. The tests cover how a row is drawn, creating private and public
 * tables, taking a seat with a password, refused seats, and a notice whose button opens a link.
 * Each test makes fresh ids with idNuevo and finds its own table by number or by creator id.
 */
package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.MesasPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MesaParejasTest {

	/**
	 * Returns the background colour of child view id inside a row. The cast holds only while that
	 * background is a ColorDrawable; otherwise it throws ClassCastException.
	 */
	private static int borde(View fila, int id) {
		return ((ColorDrawable) fila.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void verLasMesas() {
		String rosa = idNuevo();
		// Rosa's table has meta 30, flor 1 and no password. crearMesa returns the number the
		// server gives the table, and the row is looked up by that number.
		int nro = crearMesa(rosa, "Rosa", 30, 1, "MesaDeRosa", "");
		MesaParejas a = abrirMesas(idNuevo(), "Juan", 1, nro);
		// abrirMesas already waited for the row, so the loading panel must be hidden by now.
		assertEquals(View.GONE, a.findViewById(R.id.loadingPanelmesas).getVisibility());
		View fila = fila(a, nro);
		assertEquals("MesaDeRosa", ((TextView) fila.findViewById(R.id.tvnombremesa)).getText().toString());
		assertEquals("Rosa", ((TextView) fila.findViewById(R.id.tvnombrecreadormesa)).getText().toString());
		assertEquals("30", ((TextView) fila.findViewById(R.id.tvcantidadmeta)).getText().toString());
		assertEquals(View.VISIBLE, fila.findViewById(R.id.ivflormesa).getVisibility());
		// The creator's seat is drawn blue and the two free seats green.
		assertEquals(Color.BLUE, borde(fila, R.id.lnrbordecreador));
		assertEquals(Color.GREEN, borde(fila, R.id.lnrbordecompa));
		assertEquals(Color.GREEN, borde(fila, R.id.lnrbordecontD));
	}

	@Test
	public void crearMesaPrivadaYPublica() {
		String yo = idNuevo();
		// The screen needs some table in its list, because abrirMesas waits for a row to exist.
		MesaParejas a = abrirComoPablo(yo);
		a.findViewById(R.id.ivcrearmesa).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.tvnombremesacreada)).setText("LaPrivada");
		d.findViewById(R.id.rb30puntosmesa).performClick();
		d.findViewById(R.id.chkmesaflor).performClick();
		d.findViewById(R.id.chkmesaprivada).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.lnrclavemesacrear).getVisibility());
		((EditText) d.findViewById(R.id.etclavemesaprivada)).setText("12");
		d.findViewById(R.id.btnconfirmarcrearmesa).performClick();
		// A two-character password is refused with a toast and nothing is started. The same dialog
		// stays open for the retry below.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Para crear una mesa privada"));
		assertNull(shadowOf(a.getApplication()).getNextStartedActivity());

		((EditText) d.findViewById(R.id.etclavemesaprivada)).setText("1234");
		d.findViewById(R.id.btnconfirmarcrearmesa).performClick();
		Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(JuegoParejas.class.getName(), i.getComponent().getClassName());
		// The creator takes seat 1 and the table goes as number 0, since it does not exist yet;
		// JuegoParejas creates it from these extras.
		assertEquals(1, i.getIntExtra("posicion", 0));
		assertEquals(0, i.getIntExtra("mesa", -1));
		assertEquals(yo, i.getStringExtra("idmio"));
		assertEquals(30, i.getIntExtra("meta", 0));
		assertTrue(i.getBooleanExtra("flor", false));
		assertEquals("LaPrivada", i.getStringExtra("nombremesa"));
		assertEquals("1234", i.getStringExtra("clave"));
		// JuegoParejas creates it at the stand-in: the list offers it with its password, 30 points and flor
		Robolectric.buildActivity(JuegoParejas.class, i).setup();
		JSONObject[] m = new JSONObject[1];
		// Polls the listing until a table created by yo shows up. The result is kept in a one-slot
		// array because the lambda cannot assign a local variable.
		esperar(() -> (m[0] = mesaDe(yo)) != null);
		assertEquals("LaPrivada", m[0].optString("nm"));
		// The listing holds the clave under "p", the meta under "m" and flor as 1 under "f".
		assertEquals("1234", m[0].optString("p"));
		assertEquals(30, m[0].optInt("m"));
		assertEquals(1, m[0].optInt("f"));

		// the next time the dialog offers the last name; the defaults are a public table of 15 without flor
		a.findViewById(R.id.ivcrearmesa).performClick();
		d = ShadowDialog.getLatestDialog();
		assertEquals("LaPrivada", ((EditText) d.findViewById(R.id.tvnombremesacreada)).getText().toString());
		// Confirming without touching any option gives the defaults checked below.
		d.findViewById(R.id.btnconfirmarcrearmesa).performClick();
		i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(15, i.getIntExtra("meta", 0));
		assertEquals(false, i.getBooleanExtra("flor", true));
		assertEquals("", i.getStringExtra("clave"));
	}

	private static JSONObject mesaDe(String creador) {
		try {
			// Lists every table with the LM command. The loop returns the first entry whose idc
			// equals creador, or null while there is none.
			JSONArray l = new JSONArray(get(MESAS + "?id=1&comando=LM&v=111"));
			for (int i = 0; i < l.length(); i++)
				if (l.getJSONObject(i).getString("idc").equals(creador))
					return l.getJSONObject(i);
			return null;
		} catch (JSONException e) {
			// A malformed reply fails the test as an assertion instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	private static MesaParejas abrirComoPablo(String yo) {
		// Pablo creates nothing himself. A fresh id creates a public table of 15 without flor,
		// only so the list has a row for abrirMesas to wait on.
		return abrirMesas(yo, "Pablo", 1, crearMesa(idNuevo(), "Otra", 15, 0, "Otra", ""));
	}

	@Test
	public void sentarseConClave() {
		String rosa = idNuevo(), yo = idNuevo();
		int nro = crearMesa(rosa, "Rosa", 15, 1, "Privada", "4321");
		MesaParejas a = abrirMesas(yo, "Juan", 1, nro);
		View fila = fila(a, nro);
		// Clicking the partner seat of a private table asks for the password first.
		fila.findViewById(R.id.ivfotocompamesa).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etpedirpassword)).setText("1111");
		d.findViewById(R.id.btnaceptarpassword).performClick();
		assertEquals("Clave incorrecta", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.etpedirpassword)).setText("4321");
		d.findViewById(R.id.btnaceptarpassword).performClick();
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(aviso).getMessage().toString().contains("Serás el compañero de Rosa."));
		// Accepting the confirmation sends the seat request. The game starts asynchronously, hence
		// the polling below.
		aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent[] i = new Intent[1];
		esperar(() -> (i[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
		assertEquals(JuegoParejas.class.getName(), i[0].getComponent().getClassName());
		// The partner seat is position 2, while the creator's seat is 1. The partner's id and name
		// travel with it.
		assertEquals(2, i[0].getIntExtra("posicion", 0));
		assertEquals(nro, i[0].getIntExtra("mesa", 0));
		assertEquals(rosa, i[0].getStringExtra("idcompa"));
		assertEquals("Rosa", i[0].getStringExtra("nombrecompa"));
		assertEquals(-1, i[0].getIntExtra("yaingresado", 0));
		assertTrue(i[0].getBooleanExtra("flor", false));
		assertEquals(15, i[0].getIntExtra("meta", 0));
		// Asked with OCUPAS, the server now names yo as idcompa of the table.
		assertTrue(get(MESAS + "?id=" + yo + "&comando=OCUPAS&nromesa=" + nro).contains("\"idcompa\":\"" + yo + "\""));
	}

	@Test
	public void rechazosAsientoOcupadoYaEnUnaMesa() {
		String yo = idNuevo(), otro = idNuevo();
		int nro = crearMesa(idNuevo(), "Rosa", 15, 0, "Publica", "");
		MesaParejas mia = abrirMesas(yo, "Juan", 1, nro);
		// Both screens load the list while every seat is still free.
		MesaParejas suya = abrirMesas(otro, "Luis", 1, nro);

		fila(mia, nro).findViewById(R.id.ivfotocontD).performClick();
		// My seat request succeeds and starts the game activity, which leaves me seated.
		esperar(() -> shadowOf(mia.getApplication()).getNextStartedActivity() != null);

		// the other's list is from before: the seat looks free, the stand-in says it is taken
		fila(suya, nro).findViewById(R.id.ivfotocontD).performClick();
		// The refusal comes as an alert with exactly this message. The wait idles the main looper
		// between checks.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "YA SE HA OCUPADO LA POSICIÓN EN LA MESA.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		// already seated at a table, I cannot take another seat
		fila(mia, nro).findViewById(R.id.ivfotocontI).performClick();
		esperar(() -> "ERROR. YA TE ENCUENTRAS EN UNA MESA".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The second refusal starts no activity.
		assertNull(shadowOf(mia.getApplication()).getNextStartedActivity());
	}

	@Test
	public void avisoQueNombraOtraDireccionAntesDelEnlace() {
		String yo = idNuevo();
		int nro = crearMesa(idNuevo(), "Rosa", 15, 0, "Publica", "");
		get("http://mesas.example/servermjes.php?id=" + yo + "&cmd=NMP&msg=Visita+http://foro.example!linktitleBajarhttp://juego.example/app");
		MesaParejas a = abrirMesas(yo, "Juan", 1, nro);
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the part before linktitle is shown as the message.
		assertEquals("Visita http://foro.example!", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent[] i = new Intent[1];
		esperar(() -> (i[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
		// The neutral button opens the address at the end of the notice, not the one in the
		// message.
		assertEquals("http://juego.example/app", i[0].getDataString());
	}
}
