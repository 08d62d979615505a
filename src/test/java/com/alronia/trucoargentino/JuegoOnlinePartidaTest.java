package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JuegoOnlinePartidaTest {

	/** The extras ClaseHttp passes: the acceptor is mano ("yo"), the challenger gets "el" and "CJ". */
	static Intent intent(String miId, String miNombre, String suId, String suNombre, boolean acepta) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JuegoOnline.class);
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

	static boolean esperar(BooleanSupplier cond) throws InterruptedException {
		long fin = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < fin) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	static int img(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void repartoYCartaJugada() throws Exception {
		String idA = "7" + System.nanoTime() % 100000000L, idB = "8" + System.nanoTime() % 100000000L;
		JuegoOnline a = Robolectric.buildActivity(JuegoOnline.class, intent(idA, "Ana", idB, "beto", true)).setup().get();
		JuegoOnline b = Robolectric.buildActivity(JuegoOnline.class, intent(idB, "Beto", idA, "ana", false)).setup().get();
		assertTrue(esperar(() -> b.findViewById(R.id.ImgC1Humano).getVisibility() == View.VISIBLE));
		a.findViewById(R.id.ImgC1Humano).performClick();
		assertTrue(esperar(() -> b.findViewById(R.id.ImgJug1Celu).getVisibility() == View.VISIBLE));
		assertEquals(img(a.findViewById(R.id.ImgJug1Humano)), img(b.findViewById(R.id.ImgJug1Celu)));
	}
}
