package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Perfil de un jugador de las mesas: foto, nombre y su estadistica del ranking de mesas.
 * Extras: id, nombre; desde RankingMesas tambien origen=2, jugados, ganados, puntos, denuncias,
 * posicion y registro. Sin origen 2 (desde la lista de mesas) la estadistica se busca en el ranking.
 */
public class ProfileUser extends Activity {

	final String SERVIDORRANKING = "http://truco.example/ws_rank_mesas_ar.php";
	String sId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileuser);

		Bundle extras = getIntent().getExtras();
		sId = extras.getString("id");
		((TextView) findViewById(R.id.tvnombreperfil)).setText(extras.getString("nombre"));
		new TraerFoto().execute(sId);

		if (extras.getInt("origen", 0) == 2)
			MostrarEstadistica(extras.getInt("posicion"), extras.getInt("puntos"), extras.getInt("jugados"),
					extras.getInt("ganados"), extras.getInt("denuncias"), extras.getString("registro"));
		else
			new BuscarEnRanking().execute(SERVIDORRANKING + "?cmd=LISTA");

		Button btnvolver = (Button) findViewById(R.id.btnvolverperfil);
		btnvolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProfileUser.this.finish();
			}
		});
	}

	private void MostrarEstadistica(int posicion, int puntos, int jugados, int ganados, int denuncias, String registro) {
		((TextView) findViewById(R.id.tvposicionperfil)).setText("Puesto: " + posicion);
		((TextView) findViewById(R.id.tvpuntosperfil)).setText("Puntos: " + puntos);
		((TextView) findViewById(R.id.tvjugadosperfil)).setText("Partidos jugados: " + jugados);
		((TextView) findViewById(R.id.tvganadosperfil)).setText("Partidos ganados: " + ganados);
		((TextView) findViewById(R.id.tvdenunciasperfil)).setText("Denuncias: " + denuncias);
		((TextView) findViewById(R.id.tvregistroperfil)).setText("Registro: " + registro);
	}

	private class TraerFoto extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... ids) {
			return MainActivity.getFacebookProfilePicture(ids[0]);
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			super.onPostExecute(b);
			if (b != null)
				((ImageView) findViewById(R.id.ivfotoperfil)).setImageBitmap(b);
		}
	}

	// Busca al jugador en el ranking de mesas (mismas claves que RankingMesas: g jugados, j ganados)
	private class BuscarEnRanking extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				try {
					InputStream in = new BufferedInputStream(conn.getInputStream());
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					int i;
					while ((i = in.read()) != -1)
						bo.write(i);
					return bo.toString("UTF-8");
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				return "ERROR";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONArray ranking = new JSONArray(result.trim());
				for (int i = 0; i < ranking.length(); i++) {
					JSONObject j = ranking.getJSONObject(i);
					if (j.getString("i").equals(sId)) {
						MostrarEstadistica(i + 1, j.getInt("p"), j.getInt("g"), j.getInt("j"), j.getInt("d"), j.getString("f"));
						return;
					}
				}
				((TextView) findViewById(R.id.tvposicionperfil)).setText("Todavía no jugó en las mesas.");
			} catch (Exception e) {
				((TextView) findViewById(R.id.tvposicionperfil)).setText("No se pudo traer la estadística.");
			}
		}
	}
}
