/*
 * Builds one list row per player, showing an avatar, the name, a flower marker and a 15- or
 * 30-point badge. For an all-digit player ID the avatar comes from the shared ClaseHttp memory
 * cache. On a miss, a background task fetches it: GetFoto 0 selects the profile-picture fetch and
 * any other value the custom-photo fetch. The task rounds the bitmap, stores it in that cache
 * under the ID and sets it on the row's ImageView, so later rows for the same ID hit the cache.
 * Other IDs use the player's own drawable, and any exception while building a row yields a
 * placeholder row.
 */
package com.alronia.trucoargentino;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class JugadoresAdapter extends ArrayAdapter<Jugador> {
	
private Context context;
/**
 * The constructor replaces this with the caller's list, the same one handed to ArrayAdapter, so
 * both read the same rows.
 */
private ArrayList<Jugador> datos = new ArrayList();
		
	public JugadoresAdapter(Context c,ArrayList<Jugador> datos) {
		super(c, R.layout.item_jugador, datos);
		context = c;
		this.datos = datos; 
		
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	    super.registerDataSetObserver(observer);
	}
	 
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	    super.unregisterDataSetObserver(observer);
	}
	
	/**
	 * True only for a non-empty string of ASCII digits: "12345" passes, while "", "-5" and "12a"
	 * fail. A null argument throws, which getView catches and turns into the placeholder row.
	 */
	public static boolean isInteger(String s) {
	    return s.matches("[0-9]+");
	}	
	
	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		try {
	    
		// A fresh row is inflated on each call and the recycled view is ignored, so nothing from
		// an earlier row carries over.
		View itemnivel = LayoutInflater.from(context).inflate(R.layout.item_jugador, null);
		ImageView avatar = (ImageView) itemnivel.findViewById(R.id.ivcara);
		
			String sIDJugador = datos.get(pos).GetID();
			int iFotoPersonalizada = datos.get(pos).GetFoto();
			
			
			if (isInteger(sIDJugador))
			{
					Bitmap bFotoCache=ClaseHttp.getBitmapFromMemCache(sIDJugador);
					
					if (bFotoCache==null){
						// The unknown avatar shows until the background task delivers the bitmap.
						avatar.setImageResource(R.drawable.desconocido);
						
						Log.i("TRUCO", "TRAYENDO FOTO...");
						// Each task keeps this row's own ImageView and sets the bitmap on it once
						// the fetch completes.
						if (iFotoPersonalizada==0)
		               new Traerfoto((ImageView) itemnivel.findViewById(R.id.ivcara)).execute(sIDJugador);
		            else
		            new TraerfotoPersonalizada((ImageView) itemnivel.findViewById(R.id.ivcara)).execute(sIDJugador);
		            
						}
					else {
						Log.i("TRUCO", "EN CACHE...");
						avatar.setImageBitmap(bFotoCache);}
			}
			else
			{
				// Non-numeric IDs never touch the cache or the network.
				avatar.setImageResource(datos.get(pos).GetImage());
				
			}
	        
			TextView nombre = (TextView) itemnivel.findViewById(R.id.tvnombre);
			nombre.setText(datos.get(pos).GetNombre());		
			
			avatar.setContentDescription("Jugador "+nombre.getText());
	        
	        ImageView imgflor = (ImageView) itemnivel.findViewById(R.id.imgflor);
	        if (datos.get(pos).GetFlor()==0){
	        	// INVISIBLE hides the marker but keeps its space in the layout.
	        	imgflor.setVisibility(View.INVISIBLE);}
	        else
	        {
	        	imgflor.setContentDescription("Juega con flor");
	        }
	        
	        ImageView imgpuntaje = (ImageView) itemnivel.findViewById(R.id.imgpuntaje);
	        
	        // Only exactly 15 gets the 15-point badge; any other value, such as 30 or 0, shows the
	        // 30-point badge.
	        if (datos.get(pos).GetPuntos()==15){
	        	imgpuntaje.setImageResource(R.drawable.i15puntos);
	        	imgpuntaje.setContentDescription("Juega a 15 puntos");
	        }
	        else
	        {
	        	imgpuntaje.setImageResource(R.drawable.i30puntos);
	        	imgpuntaje.setContentDescription("juega a 30 puntos");
	        }
	       
	        	return itemnivel;
		}
		
		catch(Exception ex)
		{
			return VistaNula();
		}
	}
	
	/**
	 * Same layout as a normal row, with only the unknown avatar set.
	 */
	private View VistaNula()
	{
		View itemnivel = LayoutInflater.from(context).inflate(R.layout.item_jugador, null);
		ImageView avatar = (ImageView) itemnivel.findViewById(R.id.ivcara);
		avatar.setImageResource(R.drawable.desconocido);
		return itemnivel;
	}
	
	
	/**
	 * doInBackground runs off the main thread with the player ID as urls[0]. It applies a corner
	 * radius of 50 and caches the result under that ID before onPostExecute sets it on the row's
	 * view on the main thread.
	 */
	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap>
    {

        ImageView iv;

        public TraerfotoPersonalizada(ImageView iv)
        {
            super();
            this.iv = iv;
        }

        protected Bitmap doInBackground(String... urls)
        {
              Bitmap b= MainActivity.getFotoPersonalizada(urls[0]);
              b=ImageHelper.getRoundedCornerBitmap(b, 50);
            // Agregar imagen a la cache
            ClaseHttp.addBitmapToMemoryCache(urls[0], b);
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap image)
        {
            super.onPostExecute(image);
            iv.setImageBitmap(image);
        }

    }
	

	
	
	/**
	 * Same flow as TraerfotoPersonalizada, but the bitmap comes from the profile-picture fetch.
	 */
	public class Traerfoto extends AsyncTask<String, Void, Bitmap>
	    {

	        ImageView iv;

	        public Traerfoto(ImageView iv)
	        {
	            super();
	            this.iv = iv;
	        }

	        protected Bitmap doInBackground(String... urls)
	        {
	              Bitmap b= MainActivity.getFacebookProfilePicture(urls[0]);
	              b=ImageHelper.getRoundedCornerBitmap(b, 50);
	              // Agregar imagen a la cache
	              ClaseHttp.addBitmapToMemoryCache(urls[0], b);
	              return b;
	        }

	        @Override
	        protected void onPostExecute(Bitmap image)
	        {
	            super.onPostExecute(image);
	            iv.setImageBitmap(image);
	        }

	    }
	
	
}
