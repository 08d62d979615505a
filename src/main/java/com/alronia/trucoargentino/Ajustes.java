package com.alronia.trucoargentino;

import android.os.Bundle;
import android.preference.PreferenceActivity;

//Ajustes del juego: guarda las preferencias que leen Juego y el menu (MainActivity)
public class Ajustes extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.ajustes);
	}
}
