package com.alronia.trucoargentino;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the online game's tests share: screens started as the lobby starts them, and the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class JuegoOnlineBaseTest {

	/** The extras ClaseHttp passes: the acceptor is mano ("yo"), the challenger gets "el" and "CJ". */
	static Intent intent(String miId, String miNombre, String suId, String suNombre, boolean acepta) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JuegoOnline.class);
		i.putExtra("idmio", miId);
		i.putExtra("suid", suId);
		i.putExtra("minombre", miNombre);
		i.putExtra("migenero", "M");
		i.putExtra("sunombre", suNombre);
		i.putExtra("sugenero", "F");
		i.putExtra("puntos", 15);
		i.putExtra("ConFlor", 1);
		i.putExtra("QuienEmpieza", acepta ? "yo" : "el");
		i.putExtra("suavatar", "-");
		i.putExtra("Comando", acepta ? "" : "CJ");
		i.putExtra("FPM", 0);
		return i;
	}

	static String nuevoId(char inicio) {
		return inicio + String.valueOf(System.nanoTime() % 1000000000L);
	}

	static JuegoOnline abrir(String miId, String miNombre, String suId, String suNombre, boolean acepta) {
		return Robolectric.buildActivity(JuegoOnline.class, intent(miId, miNombre, suId, suNombre, acepta)).setup().get();
	}

	/** Two screens of one match, A (the acceptor, mano) and B. */
	static JuegoOnline[] partida() {
		String idA = nuevoId('7'), idB = nuevoId('8');
		return new JuegoOnline[] { abrir(idA, "Ana", idB, "beto", true), abrir(idB, "Beto", idA, "ana", false) };
	}

	/**
	 * Moves the screens' clock on by ms, then lets every request in flight end and its reply be
	 * handled, so that no poll overtakes another.
	 */
	static void paso(long ms) throws InterruptedException {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long fin = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(2);
			while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < fin)
				Thread.sleep(2);
			ShadowLooper.idleMainLooper();
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < fin);
	}

	/** Runs the clock in 250 ms steps until cond holds, at most maxMs of the screens' clock. */
	static boolean esperar(long maxMs, BooleanSupplier cond) throws InterruptedException {
		for (long t = 0; t <= maxMs; t += 250) {
			if (cond.getAsBoolean())
				return true;
			paso(250);
		}
		return cond.getAsBoolean();
	}

	/** A GET to the running stand-in, as another client would send it. */
	static String pedir(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static int img(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static boolean visible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** The shown alert whose message holds the text. */
	static AlertDialog dialogo(String texto) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(texto))
				return (AlertDialog) d;
		return null;
	}
}
