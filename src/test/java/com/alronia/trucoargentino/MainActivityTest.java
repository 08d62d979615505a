/*
 * Drives the main menu and its first-run terms screen. menu() stores the terms as accepted so the
 * menu opens directly. primerArranque starts without that flag, builds the Terminos activity the
 * menu asked for, answers it, and hands its result back to the menu. The button tests click a menu
 * button and read the next started intent to check the target activity and the extras taken from
 * fields and preferences. The last tests check MiId's id rules and that the settings screen writes
 * each key with the tested value.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private MainActivity menu() {
		// aceptoterminos 1 stops the menu from asking for the terms; primerArranque depends on
		// this key being absent.
		prefs().edit().putInt("aceptoterminos", 1).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The terms as the launcher opens them, answered through Terminos itself. */
	private MainActivity primerArranque(boolean bAcepta) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu asks for the terms with startActivityForResult. Robolectric only records the
		// request, so Terminos is built by hand from the captured intent.
		ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Terminos.class.getName(), pedido.intent.getComponent().getClassName());
		Terminos t = Robolectric.buildActivity(Terminos.class, pedido.intent).setup().get();
		// Accepting needs the box checked; terminosSinMarcarNoSeAceptan shows that the button
		// alone does nothing.
		if (bAcepta) {
			((CheckBox) t.findViewById(R.id.checkBoxacepto)).setChecked(true);
			t.findViewById(R.id.btnAceptarterminos).performClick();
		} else {
			t.findViewById(R.id.btnCancelarterminos).performClick();
		}
		assertTrue(t.isFinishing());
		// receiveResult passes Terminos' result code and intent to the menu's onActivityResult,
		// completing the round trip the system would make.
		shadowOf(main).receiveResult(pedido.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		return main;
	}

	@Test
	public void primerArranqueAceptarLlevaAlMenuYNoVuelveAPedirlos() {
		MainActivity main = primerArranque(true);
		assertFalse(main.isFinishing());
		assertTrue(main.findViewById(R.id.btnJuego).isShown());
		// Accepting stores aceptoterminos 1, so a second menu makes no terms request.
		assertEquals(1, prefs().getInt("aceptoterminos", 0));
		MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(otra).getNextStartedActivityForResult());
	}

	@Test
	public void primerArranqueCancelarCierraLaApp() {
		// Cancelling finishes the menu as well and leaves the flag at its default 0.
		assertTrue(primerArranque(false).isFinishing());
		assertEquals(0, prefs().getInt("aceptoterminos", 0));
	}

	@Test
	public void terminosSinMarcarNoSeAceptan() {
		Terminos t = Robolectric.buildActivity(Terminos.class).setup().get();
		t.findViewById(R.id.btnAceptarterminos).performClick();
		assertFalse(t.isFinishing());
	}

	private Intent pulsar(MainActivity main, int idBoton) {
		main.findViewById(idBoton).performClick();
		// Returns null when the click started nothing; sinNombreNoSeEntraEnLinea relies on that.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void botonJuegoAbreLaPartidaContraElCelularSiendoMano() {
		Intent i = pulsar(menu(), R.id.btnJuego);
		assertEquals(Juego.class.getName(), i.getComponent().getClassName());
		assertEquals("H", i.getStringExtra("QuienEmpieza"));
	}

	@Test
	public void botonOnlinePasaAlLobbyLasEleccionesDelJugador() {
		// These preference strings become the lobby's extras: porotosjuego "30" gives puntos 30,
		// conflor false gives floronline 0, and generojugador "Mujer" gives genero "F".
		prefs().edit().putString("porotosjuego", "30").putBoolean("conflor", false).putString("generojugador", "Mujer").commit();
		MainActivity main = menu();
		((EditText) main.findViewById(R.id.etNombre)).setText("Ana");
		((CheckBox) main.findViewById(R.id.chkFacebook)).setChecked(true);
		// With the checkbox ticked, idmio is all digits. The typed name and the checkbox are also
		// saved back to preferences.
		Intent i = pulsar(main, R.id.btnOnline);
		assertEquals(ClaseHttp.class.getName(), i.getComponent().getClassName());
		assertEquals("Ana", i.getStringExtra("nombre"));
		assertTrue(i.getStringExtra("idmio").matches("[0-9]+"));
		assertEquals(30, i.getIntExtra("puntos", 0));
		assertEquals(0, i.getIntExtra("floronline", -1));
		assertEquals("F", i.getStringExtra("genero"));
		assertEquals(0, i.getIntExtra("FPM", -1));
		assertEquals("Ana", prefs().getString("nombrejugador", ""));
		assertTrue(prefs().getBoolean("confacebook", false));
	}

	@Test
	public void botonesMesasRankingYBloqueados() {
		prefs().edit().putString("nombrejugador", "Beto").putBoolean("confacebook", true).commit();
		MainActivity main = menu();
		Intent m = pulsar(main, R.id.btnMesas);
		assertEquals(MesaParejas.class.getName(), m.getComponent().getClassName());
		assertEquals("Beto", m.getStringExtra("nombre"));
		// With no generojugador stored, the tables screen gets migenero 1.
		assertEquals(1, m.getIntExtra("migenero", 0));
		Intent r = pulsar(main, R.id.btnRanking);
		assertEquals(RankingJugadores.class.getName(), r.getComponent().getClassName());
		// Ranking receives the same idmio as the tables screen.
		assertEquals(m.getStringExtra("idmio"), r.getStringExtra("idmio"));
		assertEquals(JugadoresBloqueados.class.getName(), pulsar(main, R.id.btnBloqueados).getComponent().getClassName());
		assertEquals(Ajustes.class.getName(), pulsar(main, R.id.btnAjustes).getComponent().getClassName());
	}

	@Test
	public void sinNombreNoSeEntraEnLinea() {
		MainActivity main = menu();
		// With an empty name, neither online button starts anything.
		assertNull(pulsar(main, R.id.btnOnline));
		assertNull(pulsar(main, R.id.btnMesas));
	}

	@Test
	public void invitadoTieneIdFijoConLaLetraDeSuAvatar() {
		// With nroavatar 13 the guest id ends in C; with nroavatar 1 the same digits end in A, so
		// only the last letter follows the avatar.
		prefs().edit().putInt("nroavatar", 13).commit();
		String id = MainActivity.MiId(prefs(), "Ana", false);
		assertTrue(id.matches("inv[0-9]+C"));
		prefs().edit().putInt("nroavatar", 1).commit();
		assertEquals(id.substring(0, id.length() - 1) + "A", MainActivity.MiId(prefs(), "Ana", false));
		// The all-digit id is the same for "ana " and "Ana".
		assertEquals(MainActivity.MiId(prefs(), "ana ", true), MainActivity.MiId(prefs(), "Ana", true));
	}

	@Test
	public void ajustesGuardanLoQueLeeJuego() {
		// Values set through the Preference objects are saved to the default preferences and read
		// back below as strings parsed to int, or as booleans.
		Ajustes a = Robolectric.buildActivity(Ajustes.class).setup().get();
		((ListPreference) a.findPreference("porotosjuego")).setValue("30");
		((ListPreference) a.findPreference("dificultad")).setValue("3");
		((ListPreference) a.findPreference("generojugador")).setValue("Mujer");
		((ListPreference) a.findPreference("cantartruco4")).setValue("0");
		((CheckBoxPreference) a.findPreference("conflor")).setChecked(false);
		((CheckBoxPreference) a.findPreference("sinrisa")).setChecked(false);
		((CheckBoxPreference) a.findPreference("Sonido")).setChecked(false);
		SharedPreferences p = prefs();
		assertEquals(30, Integer.parseInt(p.getString("porotosjuego", "15")));
		assertEquals(3, Integer.parseInt(p.getString("dificultad", "2")));
		assertEquals("Mujer", p.getString("generojugador", "Hombre"));
		assertEquals(0, Integer.parseInt(p.getString("cantartruco4", "-1")));
		assertFalse(p.getBoolean("conflor", true));
		assertFalse(p.getBoolean("sinrisa", true));
		assertFalse(p.getBoolean("Sonido", true));
	}
}
