package com.alronia.trucoargentino;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Lo que comparten las pruebas de Juego: arrancarlo como el lanzador y leer la mesa. */
public abstract class JuegoBaseTest {
	Juego j;
	ActivityController<Juego> control;

	/** Preferencias como las escribe la pantalla de ajustes (pares nombre, valor). */
	static void ajustes(Object... kv) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
			else if (kv[i + 1] instanceof Integer) e.putInt((String) kv[i], (Integer) kv[i + 1]);
			else e.putString((String) kv[i], (String) kv[i + 1]);
		}
		e.commit();
	}

	Juego iniciar(String quienEmpieza) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Juego.class).putExtra("QuienEmpieza", quienEmpieza);
		control = Robolectric.buildActivity(Juego.class, i).setup();
		j = control.get();
		return j;
	}

	static void esperar(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	Button boton(int id) {
		return (Button) j.findViewById(id);
	}

	String texto(int id) {
		TextView t = (TextView) j.findViewById(id);
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	int puntosH() {
		return Integer.parseInt(((TextView) j.findViewById(R.id.tvporotoshumano)).getText().toString());
	}

	int puntosC() {
		return Integer.parseInt(((TextView) j.findViewById(R.id.tvporotoscelu)).getText().toString());
	}

	/** Lee el estado de la mano (lo repartido, quien es mano). */
	Object campo(String nombre) {
		try {
			Field f = Juego.class.getDeclaredField(nombre);
			f.setAccessible(true);
			return f.get(j);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void poner(String nombre, Object valor) {
		try {
			Field f = Juego.class.getDeclaredField(nombre);
			f.setAccessible(true);
			f.set(j, valor);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Object llamar(String metodo, Object... args) {
		try {
			for (Method m : Juego.class.getDeclaredMethods())
				if (m.getName().equals(metodo) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(j, args);
				}
			throw new NoSuchMethodException(metodo);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	boolean manoHumano() {
		return "H".equals(campo("QuienEsMano"));
	}

	/** Tantos de envido calculados aparte: dos del mismo palo suman 20 mas sus valores (figuras 0). */
	static int tantos(String[] c) {
		int mejor = 0;
		for (int a = 0; a < 3; a++) {
			mejor = Math.max(mejor, valor(c[a]));
			for (int b = a + 1; b < 3; b++)
				if (c[a].charAt(0) == c[b].charAt(0))
					mejor = Math.max(mejor, 20 + valor(c[a]) + valor(c[b]));
		}
		return mejor;
	}

	static int valor(String carta) {
		int n = Integer.parseInt(carta.substring(1));
		return n >= 10 ? 0 : n;
	}

	static boolean flor(String[] c) {
		return c[0].charAt(0) == c[1].charAt(0) && c[1].charAt(0) == c[2].charAt(0);
	}

	String[] cartasH() {
		return ((String[]) campo("CartasHumano")).clone();
	}

	String[] cartasC() {
		return ((String[]) campo("CartasCelu")).clone();
	}

	AlertDialog dialogo() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Termina la mano yendose al mazo (o acepta la revancha) y espera justo el reparto siguiente. */
	void pasarMano() {
		AlertDialog d = dialogo();
		if (d != null) {
			revancha(d);
		} else {
			for (int k = 0; k < 40 && !boton(R.id.btnAlmazo).isEnabled(); k++)
				esperar(500);
			String[] antes = cartasH();
			boton(R.id.btnAlmazo).performClick();
			for (int k = 0; k < 60 && Arrays.equals(antes, cartasH()) && dialogo() == null; k++)
				esperar(100);
			if (Arrays.equals(antes, cartasH()) && dialogo() == null) {
				jugarHastaFinDeMano();
				for (int k = 0; k < 80 && Arrays.equals(antes, cartasH()) && dialogo() == null; k++)
					esperar(100);
			}
			if (dialogo() != null) return;
		}
		// El celu mano juega o canta a los 2 segundos del reparto
		if (!manoHumano()) esperar(2050);
	}

	/** Pide la revancha, dando antes tiempo a que corra el reparto que la mano final dejo pendiente. */
	void revancha(AlertDialog d) {
		esperar(4000);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(100);
	}

	/** Reparte manos (yendose al mazo) hasta que la prueba de la mano nueva de true. */
	boolean buscar(int maxManos, BooleanSupplier mano) {
		for (int k = 0; k < maxManos; k++) {
			// Lejos del final, para que lo que se anota no quede recortado
			if (puntosH() <= 25 && puntosC() <= 25 && mano.getAsBoolean()) return true;
			pasarMano();
		}
		return false;
	}

	/** Juega la mano hasta el final (quiere todo, tira la primera carta que puede); da lo ultimo que quiso. */
	String jugarHastaFinDeMano() {
		String querido = "";
		int[] cartas = {R.id.ImgC1Humano, R.id.ImgC2Humano, R.id.ImgC3Humano};
		for (int k = 0; k < 200 && !(Boolean) campo("bApuntoRepartir") && dialogo() == null; k++) {
			esperar(500);
			if (boton(R.id.btnQuiero).isEnabled()) {
				querido = texto(R.id.tvCantoCelu);
				boton(R.id.btnQuiero).performClick();
				continue;
			}
			for (int c : cartas) {
				View v = j.findViewById(c);
				if (v.getVisibility() == View.VISIBLE && v.isClickable()) {
					v.performClick();
					break;
				}
			}
		}
		return querido;
	}
}
