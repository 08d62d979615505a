/*
 * Tests the pairs tables against the server through MesasPrueba. A table is created over HTTP,
 * players open the tables screen and click a seat, and the intent for JuegoParejas shows who sits
 * where from that player's seat. CHK answers "0" until the fourth player sits and "1" after. Other
 * tests check that leaving frees a seat, that a guest or a taken seat is refused, and that the
 * list parser reads a reply cut off after its last complete table.
 */
package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.MesasPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MesaAsientosTest {

	/** A player opens the tables screen and takes seat pos of table nro; the extras JuegoParejas gets. */
	private static Intent sentarse(String id, String nombre, int genero, int nro, int idAsiento) {
		MesaParejas a = abrirMesas(id, nombre, genero, nro);
		fila(a, nro).findViewById(idAsiento).performClick();
		Intent[] i = new Intent[1];
		// The seat click starts JuegoParejas asynchronously, and the intent is read from the
		// application. A one-slot array holds it because the lambda cannot assign a local.
		esperar(() -> (i[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
		a.finish();
		return i[0];
	}

	private static String chk(int nro) {
		return get(MESAS + "?id=1&comando=CHK&nromesa=" + nro);
	}

	@Test
	public void esperaHastaQueSeSientanCuatro() {
		String rosa = idNuevo(), izq = idNuevo(), der = idNuevo(), compa = idNuevo();
		// crearMesa returns the new table's number, with Rosa seated as its creator.
		int nro = crearMesa(rosa, "Rosa", 15, 0, "Cuatro", "");
		assertEquals("0", chk(nro));

		// seats are told relative to each one: partner, right and left opponent
		Intent i4 = sentarse(izq, "Ivan", 1, nro, R.id.ivfotocontI);
		// Ivan takes the left-opponent icon and gets posicion 4. From his seat Rosa is the right
		// opponent (idcd, gender 2), and his partner seat is still empty.
		assertEquals(4, i4.getIntExtra("posicion", 0));
		assertEquals(rosa, i4.getStringExtra("idcd"));
		assertEquals(2, i4.getIntExtra("gencontd", 0));
		assertEquals("", i4.getStringExtra("idcompa"));
		assertEquals("0", chk(nro));

		// Dora takes the right-opponent icon: Ivan is her partner, Rosa is on her left, and her
		// right is still empty.
		Intent i3 = sentarse(der, "Dora", 2, nro, R.id.ivfotocontD);
		assertEquals(izq, i3.getStringExtra("idcompa"));
		assertEquals(1, i3.getIntExtra("gencompa", 0));
		assertEquals(rosa, i3.getStringExtra("idci"));
		assertEquals("", i3.getStringExtra("idcd"));
		assertEquals("0", chk(nro));

		// Carlos takes Rosa's partner seat, the fourth, and CHK turns to "1".
		Intent i2 = sentarse(compa, "Carlos", 1, nro, R.id.ivfotocompamesa);
		assertEquals(rosa, i2.getStringExtra("idcompa"));
		assertEquals("Rosa", i2.getStringExtra("nombrecompa"));
		assertEquals(izq, i2.getStringExtra("idcd"));
		assertEquals(der, i2.getStringExtra("idci"));
		assertEquals(2, i2.getIntExtra("genconti", 0));
		assertEquals("1", chk(nro));

		// the partner's game, checking every 3 s, sees the table full and starts
		Robolectric.buildActivity(JuegoParejas.class, i2).setup();
		// The 3 s advance lets the game run its first check.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		esperar(() -> "Comenzamos el partido.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void salirDeLaMesaLiberaElAsiento() {
		String yo = idNuevo();
		int nro = crearMesa(idNuevo(), "Rosa", 15, 0, "Salir", "");
		JuegoParejas juego = Robolectric.buildActivity(JuegoParejas.class, sentarse(yo, "Juan", 1, nro, R.id.ivfotocompamesa)).setup().get();
		MesaParejas otro = abrirMesas(idNuevo(), "Luis", 1, nro);
		// In another player's list, a taken seat shows a blue border.
		assertEquals(Color.BLUE, ((ColorDrawable) fila(otro, nro).findViewById(R.id.lnrbordecompa).getBackground()).getColor());

		juego.onBackPressed();
		// The exit dialog's positive button leaves the table, and the server is polled until
		// OCUPAS shows an empty idcompa.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperar(() -> get(MESAS + "?id=1&comando=OCUPAS&nromesa=" + nro).contains("\"idcompa\":\"\""));
		// the list, refreshed every 5 s, shows the seat free again
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// The border turns green only after the 5 s refresh has given the adapter's table an empty
		// partner id.
		esperar(() -> ((Mesa) ((ListView) otro.findViewById(R.id.lvlistamesas)).getAdapter().getItem(posicion(otro, nro))).GetIdCompa().isEmpty());
		assertEquals(Color.GREEN, ((ColorDrawable) fila(otro, nro).findViewById(R.id.lnrbordecompa).getBackground()).getColor());
	}

	@Test
	public void sinFacebookOAsientoOcupadoNoSeEntra() {
		String rosa = idNuevo();
		int nro = crearMesa(rosa, "Rosa", 15, 0, "Invitado", "");
		// A guest id, not all digits, gets a warning when the screen opens and another when it
		// clicks a seat.
		Intent in = new Intent().putExtra("idmio", "invitadoC").putExtra("nombre", "Invi").putExtra("migenero", 1);
		MesaParejas a = Robolectric.buildActivity(MesaParejas.class, in).setup().get();
		assertEquals("DEBES INGRESAR CON FACEBOOK PARA JUGAR EN PAREJAS.", ShadowToast.getTextOfLatestToast());
		esperar(() -> posicion(a, nro) >= 0);
		fila(a, nro).findViewById(R.id.ivfotocompamesa).performClick();
		assertEquals("DEBES INGRESAR LOGUEADO CON FACEBOOK PARA JUGAR.", ShadowToast.getTextOfLatestToast());

		MesaParejas b = abrirMesas(idNuevo(), "Juan", 1, nro);
		get(MESAS + "?id=" + idNuevo() + "&nombre=Ana&genero=2&comando=INS&nromesa=" + nro + "&pos=3&v=111");
		// Ana took pos 3 over HTTP just above; the 5 s advance lets b's list show that seat as
		// taken.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		esperar(() -> ((Mesa) ((ListView) b.findViewById(R.id.lvlistamesas)).getAdapter().getItem(posicion(b, nro))).GetIdContD().length() > 0);
		// Clicking that right-opponent seat is refused with the toast asking for a green position.
		fila(b, nro).findViewById(R.id.ivfotocontD).performClick();
		assertEquals("Elige una posición disponible (VERDE) en una mesa para entrar a jugar.", ShadowToast.getTextOfLatestToast());
		// Neither refusal started an activity.
		assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
	}

	@Test
	public void listaConRestosTrasElUltimoCierreSeLeeIgual() throws Exception {
		MesaParejas a = abrirMesas(idNuevo(), "Juan", 1, crearMesa(idNuevo(), "Rosa", 15, 0, "Restos", ""));
		// The parser is private, so it is reached by reflection and fed a hand-built reply.
		Method parsear = MesaParejas.class.getDeclaredMethod("ParsearJsonMesas", String.class);
		parsear.setAccessible(true);
		String mesa = "{\"c\":5,\"idc\":\"1\",\"nc\":\"A\",\"gc\":1,\"idco\":\"\",\"nco\":\"\",\"gco\":1,\"idcd\":\"\",\"ncd\":\"\",\"gcd\":1,"
				+ "\"idci\":\"\",\"nci\":\"\",\"gci\":1,\"p\":\"\",\"m\":30,\"f\":0,\"nm\":\"X\"}";
		// The reply holds two whole tables and a cut-off third; the cut-off entry is dropped and
		// only tables 5 and 6 are listed.
		parsear.invoke(a, "[" + mesa + "," + mesa.replace("\"c\":5", "\"c\":6") + ",{\"c\":7,\"idc");
		ListView lv = a.findViewById(R.id.lvlistamesas);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(6, ((Mesa) lv.getAdapter().getItem(1)).GetNroMesa());
		// a reply too short to be a list leaves the list as it was
		parsear.invoke(a, "[]");
		assertEquals(2, lv.getAdapter().getCount());
	}
}
