package com.alronia.trucoargentino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start in its host (not a test; the test run leaves it out): Robolectric runs the
 * launcher through its lifecycle, as on a first start, and writes what it shows to
 * target/arranque-terminos.png and target/arranque-menu.png.
 * Run: mvn -q test -Dtest=ArrancarApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrancarApp {

	@Test
	public void arrancar() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
		if (pedido != null) {
			Terminos t = Robolectric.buildActivity(Terminos.class, pedido.intent).setup().get();
			foto(t, "target/arranque-terminos.png");
			((CheckBox) t.findViewById(R.id.checkBoxacepto)).setChecked(true);
			t.findViewById(R.id.btnAceptarterminos).performClick();
			shadowOf(main).receiveResult(pedido.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		}
		foto(main, "target/arranque-menu.png");
		System.out.println("arranque: target/arranque-menu.png");
	}

	static void foto(Activity a, String archivo) throws Exception {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(archivo)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
