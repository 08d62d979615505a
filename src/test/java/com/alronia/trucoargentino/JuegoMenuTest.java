/*
 * Drives Juego's menu and the screens or intents it opens. The night-mode items must change the
 * root background colour and store "nightmode" as 1 for on, 0 for off and -1 for automatic. The
 * automatic mode is tested first without a light sensor and then with a fake one fed readings.
 * Share, Facebook, error report, FAQ and rules items are checked through the intent each one
 * starts or the dialog each one shows.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** El menu de Juego y las pantallas que abre. */
@RunWith(RobolectricTestRunner.class)
public class JuegoMenuTest extends JuegoBaseTest {

	/**
	 * Casts the root background to ColorDrawable, so this fails if night mode ever sets an image
	 * instead of a colour.
	 */
	int fondo() {
		return ((ColorDrawable) j.findViewById(R.id.RelativeLayout01).getBackground()).getColor();
	}

	/**
	 * 99 is the default so that a missing key differs from the 1, 0 and -1 the tests expect.
	 */
	int modoGuardado() {
		return PreferenceManager.getDefaultSharedPreferences(j).getInt("nightmode", 99);
	}

	@Test
	public void modoNocturno() {
		iniciar("H");
		// The colours are read from resources so the check follows the app's palette.
		int noche = j.getResources().getColor(R.color.NightMode), dia = j.getResources().getColor(R.color.Blanco);
		shadowOf(j).clickMenuItem(R.id.nightmodeon);
		assertEquals(noche, fondo());
		assertEquals(1, modoGuardado());
		// Al volver a entrar sigue de noche
		iniciar("H");
		assertEquals(noche, fondo());
		shadowOf(j).clickMenuItem(R.id.nightmodeoff);
		assertEquals(dia, fondo());
		assertEquals(0, modoGuardado());
		// Automatico sin sensor de luz no queda elegido
		shadowOf(j).clickMenuItem(R.id.nightmodeauto);
		assertEquals("NO hay sensor de luz en tu dispositivo...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, modoGuardado());
		// Con sensor, poca luz oscurece y mucha aclara
		ShadowSensorManager sensores = shadowOf((SensorManager) j.getSystemService(SensorManager.class));
		Sensor luz = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		sensores.addSensor(luz);
		shadowOf(j).clickMenuItem(R.id.nightmodeauto);
		assertEquals(-1, modoGuardado());
		// A reading of 5 lux must darken the screen and 200 lux must lighten it.
		sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder(luz, new float[] {5}).build());
		assertEquals(noche, fondo());
		sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder(luz, new float[] {200}).build());
		assertEquals(dia, fondo());
		// Elegir a mano suelta el sensor
		shadowOf(j).clickMenuItem(R.id.nightmodeon);
		sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder(luz, new float[] {200}).build());
		assertEquals(noche, fondo());
	}

	@Test
	public void compartirYFacebook() {
		iniciar("H");
		shadowOf(j).clickMenuItem(R.id.action_share);
		Intent i = shadowOf(j).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent envio = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		// The shared text must carry a Play Store link.
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
		shadowOf(j).clickMenuItem(R.id.action_face);
		i = shadowOf(j).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith("https://www.facebook.com/"));
	}

	/**
	 * Idling 100 ms after the button click lets posted work run before the started intent is read.
	 */
	Intent botonDelReporte(int cual) {
		shadowOf(j).clickMenuItem(R.id.action_error);
		AlertDialog d = dialogo();
		assertEquals("Reporte de Error", shadowOf(d).getTitle().toString());
		d.getButton(cual).performClick();
		esperar(100);
		return shadowOf(j).getNextStartedActivity();
	}

	@Test
	public void reportarUnError() {
		iniciar("H");
		assertEquals(Faq.class.getName(), botonDelReporte(AlertDialog.BUTTON_NEUTRAL).getComponent().getClassName());
		assertEquals(reglasjuego.class.getName(), botonDelReporte(AlertDialog.BUTTON_NEGATIVE).getComponent().getClassName());
		// The positive button starts a chooser whose inner intent is the mail itself.
		Intent mail = botonDelReporte(AlertDialog.BUTTON_POSITIVE).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Error Truco Argentino 7.3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("****NO BORRAR INFO****"));
		// Con el sonido apagado, primero pregunta si el problema es el sonido
		ajustes("Sonido", false);
		iniciar("H");
		shadowOf(j).clickMenuItem(R.id.action_error);
		AlertDialog d = dialogo();
		assertEquals("¿Tienes problemas con el sonido del juego?", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(100);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(j).getBoolean("Sonido", false));
	}

	/**
	 * Assumes the screen's content is a scrolling container whose first child is the text view.
	 */
	String textoDe(Class<? extends android.app.Activity> pantalla) {
		android.app.Activity a = Robolectric.buildActivity(pantalla).setup().get();
		android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}

	@Test
	public void preguntasFrecuentesYReglas() {
		iniciar("H");
		shadowOf(j).clickMenuItem(R.id.faq);
		assertEquals(Faq.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
		shadowOf(j).clickMenuItem(R.id.reglas);
		assertEquals(reglasjuego.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
		assertTrue(textoDe(Faq.class).startsWith("PREGUNTAS FRECUENTES"));
		assertTrue(textoDe(reglasjuego.class).startsWith("REGLAMENTO DEL TRUCO ARGENTINO"));
	}
}
