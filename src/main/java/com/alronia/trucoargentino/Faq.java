package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Bundle;

/**
 * Preguntas frecuentes: una pantalla de texto, abierta desde el menu de Juego y desde el dialogo
 * de reporte de errores.
 */
public class Faq extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
	}
}
