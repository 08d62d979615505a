package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TerminosTest {
	@Test
	public void aceptarSinMarcarNoAcepta() {
		Terminos t = Robolectric.buildActivity(Terminos.class).setup().get();
		t.findViewById(R.id.btnAceptarterminos).performClick();
		assertEquals(false, t.isFinishing());
		((CheckBox) t.findViewById(R.id.checkBoxacepto)).setChecked(true);
		t.findViewById(R.id.btnAceptarterminos).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(t).getInt("aceptoterminos", 0));
	}
}
