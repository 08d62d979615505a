/*
 * Runs the start menu. It restores the saved name and Facebook choice, and on a first start it
 * opens Terminos and closes unless that screen returns acceptance. The offline game, settings and
 * blocked list open directly. The lobby, tables and ranking first need a name: the name and
 * checkbox are saved, MiId works out the player id, and the chosen screen is started with id, name
 * and its own extras.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

import facebook.SesionFacebook;

public class MainActivity extends Activity implements View.OnClickListener {

	static final int TERMINOS=503;
	EditText etNombre;
	CheckBox chkFacebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		etNombre = (EditText) findViewById(R.id.etNombre);
		chkFacebook = (CheckBox) findViewById(R.id.chkFacebook);
		etNombre.setText(prefs.getString("nombrejugador", ""));
		chkFacebook.setChecked(prefs.getBoolean("confacebook", false));
		for (int id : new int[] {R.id.btnJuego, R.id.btnOnline, R.id.btnMesas, R.id.btnRanking, R.id.btnBloqueados, R.id.btnAjustes})
			findViewById(id).setOnClickListener(this);
		//la primera vez hay que aceptar los terminos
		if (prefs.getInt("aceptoterminos", 0)!=1)
			startActivityForResult(new Intent(this, Terminos.class), TERMINOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The menu closes unless Terminos returns RESULT_OK with an Intent whose int extra result
		// equals TERMINOS. Backing out of Terminos gives RESULT_CANCELED and closes the menu.
		if (requestCode==TERMINOS && (resultCode!=RESULT_OK || data==null || data.getIntExtra("result", 0)!=TERMINOS))
			finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id==R.id.btnAjustes) {
			startActivity(new Intent(this, Ajustes.class));
			return;
		}
		if (id==R.id.btnJuego) {
			startActivity(new Intent(this, Juego.class).putExtra("QuienEmpieza", "H"));
			return;
		}
		if (id==R.id.btnBloqueados) {
			startActivity(new Intent(this, JugadoresBloqueados.class));
			return;
		}
		// Only the lobby, tables and ranking buttons reach this point. The name is trimmed before
		// it is checked and before it is saved, so a name of only spaces is refused.
		String sNombre = etNombre.getText().toString().trim();
		if (sNombre.length()==0) {
			Toast.makeText(this, "Escribí tu nombre para jugar en línea", Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The name and the checkbox are saved before leaving, so they come back the next time the
		// menu opens.
		prefs.edit().putString("nombrejugador", sNombre).putBoolean("confacebook", chkFacebook.isChecked()).commit();
		String sIdMio = MiId(prefs, sNombre, chkFacebook.isChecked());
		// The gender preference is a string: exactly Mujer counts as female and anything else as
		// male. It is sent as F or M to the lobby and as 2 or 1 to the tables.
		boolean bMujer = prefs.getString("generojugador", "Hombre").equals("Mujer");
		Intent intent;
		if (id==R.id.btnOnline) {
			intent = new Intent(this, ClaseHttp.class);
			intent.putExtra("floronline", prefs.getBoolean("conflor", true) ? 1 : 0);
			// porotosjuego is stored as a string and parsed here, so a saved value that is not a
			// number makes parseInt throw.
			intent.putExtra("puntos", Integer.parseInt(prefs.getString("porotosjuego", "15")));
			intent.putExtra("genero", bMujer ? "F" : "M");
			intent.putExtra("FPM", 0);
		} else if (id==R.id.btnMesas) {
			intent = new Intent(this, MesaParejas.class);
			intent.putExtra("migenero", bMujer ? 2 : 1);
		} else {
			intent = new Intent(this, RankingJugadores.class);
		}
		// The Facebook picture is fetched before launching and passed as a Bitmap extra to the
		// lobby and the ranking. The tables screen does not get it.
		if (chkFacebook.isChecked() && id!=R.id.btnMesas)
			intent.putExtra("BitmapImage", getFacebookProfilePicture(sIdMio));
		intent.putExtra("idmio", sIdMio);
		intent.putExtra("nombre", sNombre);
		startActivity(intent);
	}

	//Facebook: id de digitos. Invitado: id que termina en la letra (A a J) de su avatar.
	static String MiId(SharedPreferences prefs, String sNombre, boolean bFacebook) {
		if (bFacebook)
			return SesionFacebook.iniciarSesion(sNombre);
		// The guest part of the id is made once and then reused from preferences: inv followed by
		// a number from 100000 to 999999.
		String sInvitado = prefs.getString("idinvitado", "");
		if (sInvitado.length()==0) {
			sInvitado = "inv" + (100000 + new Random().nextInt(900000));
			prefs.edit().putString("idinvitado", sInvitado).commit();
		}
		// The avatar number picks the last letter as 'A' plus (nroavatar - 1) % 10. Avatar 1 gives
		// A, 10 gives J and 11 wraps to A, so guest inv123456 with avatar 3 gets inv123456C.
		return sInvitado + (char) ('A' + (prefs.getInt("nroavatar", 1) - 1) % 10);
	}

	// abre la pagina en la app de facebook si esta instalada, si no en el navegador
	public static Intent getOpenFacebookIntent(Context context) {
		return Juego.getOpenFacebookIntent(context);
	}

	public static Bitmap getFacebookProfilePicture(String id) {
		return SesionFacebook.fotoPerfil(id);
	}

	//foto que el jugador subio al servidor del juego
	public static Bitmap getFotoPersonalizada(String sID) {
		return JuegoParejas.getFotoPersonalizada(sID);
	}

	/**
	 * Scales to exactly the width and height given, without keeping the aspect ratio, and with
	 * filtering on. A null bitmap gives back null.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		if (bm==null)
			return null;
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
