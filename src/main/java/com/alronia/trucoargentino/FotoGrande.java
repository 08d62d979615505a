package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// La foto grande de un jugador: no estaba en el codigo original, escrita a partir de quienes la abren.
// Extras: suid, FP (0 foto de facebook, otro foto propia del servidor), origen (1 desde JuegoOnline,
// 2 desde una fila del ranking, 3 el propio perfil en el ranking), nombre; con origen 2 tambien
// puntos, jugados, ganados y abandonos. Un toque la cierra.
public class FotoGrande extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fotogrande);
		Bundle extras = getIntent().getExtras();
		String sId = extras.getString("suid");
		int iFP = extras.getInt("FP");
		int iOrigen = extras.getInt("origen");
		TextView tvNombre = (TextView) findViewById(R.id.tvnombrefoto);
		tvNombre.setText(extras.getString("nombre"));
		TextView tvDatos = (TextView) findViewById(R.id.tvdatosfoto);
		if (iOrigen == 2) {
			tvDatos.setText("Puntos: " + extras.getInt("puntos") + "\nJugados: " + extras.getInt("jugados") + "\nGanados: " + extras.getInt("ganados") + "\nAbandonos: " + extras.getInt("abandonos"));
			tvDatos.setVisibility(View.VISIBLE);
		} else {
			tvDatos.setVisibility(View.GONE);
		}
		ImageView ivFoto = (ImageView) findViewById(R.id.ivfotogrande);
		ivFoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		new TraerFotoGrande(ivFoto, iFP).execute(sId);
	}

	private class TraerFotoGrande extends AsyncTask<String, Void, Bitmap> {
		ImageView iv;
		int iFP;

		TraerFotoGrande(ImageView iv, int iFP) {
			this.iv = iv;
			this.iFP = iFP;
		}

		@Override
		protected Bitmap doInBackground(String... ids) {
			Bitmap bFoto;
			if (iFP == 0) {
				bFoto = MainActivity.getFacebookProfilePicture(ids[0]);
			} else {
				bFoto = MainActivity.getFotoPersonalizada(ids[0]);
			}
			return MainActivity.getResizedBitmap(bFoto, 400, 400);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				iv.setImageBitmap(result);
			}
		}
	}
}
