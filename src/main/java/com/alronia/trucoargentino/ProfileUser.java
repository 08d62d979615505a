/*
 * Shows a player's profile. It reads id and name from the launching Intent and starts a background
 * download of the Facebook picture for that id. The statistics are filled in only when origen is
 * 2, and the back button closes the screen.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Perfil de un jugador de las mesas: foto, nombre y su estadistica del ranking de mesas.
 * Extras: id, nombre; desde RankingMesas tambien origen=2, jugados, ganados, puntos, denuncias,
 * posicion y registro, que se muestran.
 */
public class ProfileUser extends Activity {

	String sId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileuser);

		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so this screen has to be started with at least
		// the id and name extras.
		sId = extras.getString("id");
		((TextView) findViewById(R.id.tvnombreperfil)).setText(extras.getString("nombre"));
		new TraerFoto().execute(sId);

		// The default of 0 means any launcher that does not pass origen leaves the statistic views
		// with their layout text.
		if (extras.getInt("origen", 0) == 2)
			MostrarEstadistica(extras.getInt("posicion"), extras.getInt("puntos"), extras.getInt("jugados"),
					extras.getInt("ganados"), extras.getInt("denuncias"), extras.getString("registro"));

		Button btnvolver = (Button) findViewById(R.id.btnvolverperfil);
		btnvolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProfileUser.this.finish();
			}
		});
	}

	/**
	 * Each value is prefixed with its Spanish label. The registro string is shown as received, and
	 * a missing one prints as null.
	 */
	private void MostrarEstadistica(int posicion, int puntos, int jugados, int ganados, int denuncias, String registro) {
		((TextView) findViewById(R.id.tvposicionperfil)).setText("Puesto: " + posicion);
		((TextView) findViewById(R.id.tvpuntosperfil)).setText("Puntos: " + puntos);
		((TextView) findViewById(R.id.tvjugadosperfil)).setText("Partidos jugados: " + jugados);
		((TextView) findViewById(R.id.tvganadosperfil)).setText("Partidos ganados: " + ganados);
		((TextView) findViewById(R.id.tvdenunciasperfil)).setText("Denuncias: " + denuncias);
		((TextView) findViewById(R.id.tvregistroperfil)).setText("Registro: " + registro);
	}

	/**
	 * onPostExecute runs on the UI thread and looks the ImageView up only then, through the
	 * activity's current layout.
	 */
	private class TraerFoto extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... ids) {
			// No photo-type extra is read here: the id is always looked up as a Facebook picture,
			// and a null result leaves the image from the layout.
			return MainActivity.getFacebookProfilePicture(ids[0]);
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			super.onPostExecute(b);
			if (b != null)
				((ImageView) findViewById(R.id.ivfotoperfil)).setImageBitmap(b);
		}
	}
}
