/*
 * Builds the rows of the table ranking from a list of JugadorRankMesas. Each row shows the
 * position, name, points and won/played games. The avatar comes from the ClaseHttp memory cache
 * keyed by player id. On a miss, TraerFoto downloads the Facebook or own photo in the background,
 * rounds it, stores it in that cache and sets it on the row's ImageView.
 */
package com.alronia.trucoargentino;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Filas del ranking de mesas: puesto, foto, nombre, puntos y partidas ganadas/jugadas. La foto sale
 * de la cache de memoria o se descarga (0: la de Facebook, otro valor: la foto propia).
 */
public class JugadoresRankingMesasAdapter extends ArrayAdapter<JugadorRankMesas> {

	private Context context;
	private ArrayList<JugadorRankMesas> datos;

	public JugadoresRankingMesasAdapter(Context c, ArrayList<JugadorRankMesas> datos) {
		super(c, R.layout.item_ranking_mesas, datos);
		context = c;
		this.datos = datos;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		// Inflates a new row on every call and ignores the recycled view. No text or image from
		// another player can carry over, at the cost of one inflation per row shown.
		View item = LayoutInflater.from(context).inflate(R.layout.item_ranking_mesas, null);
		JugadorRankMesas j = datos.get(pos);

		ImageView avatar = (ImageView) item.findViewById(R.id.ivcararankingmesas);
		Bitmap bFotoCache = ClaseHttp.getBitmapFromMemCache(j.GetID());
		// On a miss the row shows the placeholder and starts a download. A row shown again before
		// the first download finishes starts another download for the same id.
		if (bFotoCache == null) {
			avatar.setImageResource(R.drawable.desconocido);
			new TraerFoto(avatar, j.GetFoto()).execute(j.GetID());
		} else
			avatar.setImageBitmap(bFotoCache);

		((TextView) item.findViewById(R.id.tvposicionmesas)).setText(String.valueOf(j.GetNumero()));
		((TextView) item.findViewById(R.id.tvnombrerankingmesas)).setText(j.GetNombre());
		((TextView) item.findViewById(R.id.tvpuntajemesas)).setText(j.GetPuntos() + " Ptos.");
		((TextView) item.findViewById(R.id.tvganadosmesas)).setText(j.GetGanados() + "/" + j.GetJugados());
		return item;
	}

	private class TraerFoto extends AsyncTask<String, Void, Bitmap> {
		ImageView iv;
		int iFoto;

		TraerFoto(ImageView iv, int iFoto) {
			this.iv = iv;
			this.iFoto = iFoto;
		}

		@Override
		protected Bitmap doInBackground(String... ids) {
			// A foto value of 0 selects the Facebook picture, and any other value selects the
			// photo uploaded to the game's server.
			Bitmap b = iFoto == 0 ? MainActivity.getFacebookProfilePicture(ids[0]) : MainActivity.getFotoPersonalizada(ids[0]);
			if (b != null) {
				// The photo is rounded with a 50-pixel radius before it is cached. Later rows that
				// hit the cache use the finished avatar as it is.
				b = ImageHelper.getRoundedCornerBitmap(b, 50);
				ClaseHttp.addBitmapToMemoryCache(ids[0], b);
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			super.onPostExecute(b);
			// A failed download returns null and leaves the placeholder in place.
			if (b != null)
				iv.setImageBitmap(b);
		}
	}
}
