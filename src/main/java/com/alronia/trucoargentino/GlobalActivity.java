package com.alronia.trucoargentino;

import android.app.Application;

public class GlobalActivity extends Application {

	// true mientras el jugador esta en una mesa de parejas (no puede aceptar desafios)
	private boolean bEnJuegoParejas=false;
	// true mientras se muestra un dialogo de la lista de mesas
	private boolean bMostrandodialogo=false;

	public boolean getbEnJuegoParejas() {
		return bEnJuegoParejas;
	}

	public void setbEnJuegoParejas(boolean b) {
		bEnJuegoParejas=b;
	}

	public boolean getbMostrandodialogo() {
		return bMostrandodialogo;
	}

	public void setbMostrandodialogo(boolean b) {
		bMostrandodialogo=b;
	}
}
