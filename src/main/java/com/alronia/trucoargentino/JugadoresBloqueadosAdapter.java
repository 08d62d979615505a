/*
 * Shows blocked players as rows with a photo, a name and an unblock button. An all-digit ID always
 * starts a custom-photo fetch with no cache lookup, and the fetch stores its result in the shared
 * ClaseHttp cache. Other IDs show the unknown avatar. Pressing unblock deletes that ID from
 * tbloqueados, removes the entry from the list and refreshes the view.
 */
package com.alronia.trucoargentino;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class JugadoresBloqueadosAdapter extends ArrayAdapter<JugadorBloqueado> {
	
private Context context;
private ArrayList<JugadorBloqueado> datos = new ArrayList();
		
	public JugadoresBloqueadosAdapter(Context c,ArrayList<JugadorBloqueado> datos) {
		super(c, R.layout.item_jugadorbloqueado, datos);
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
	
	public static boolean isInteger(String s) {
	    return s.matches("[0-9]+");
	}	
	
	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		try {
	    
		View itembloqueado = LayoutInflater.from(context).inflate(R.layout.item_jugadorbloqueado, null);
		ImageView avatar = (ImageView) itembloqueado.findViewById(R.id.ivfotobloqueado);
		
			String sIDJugador = datos.get(pos).GetID();
			
			
			if (isInteger(sIDJugador))
			{
		               // This path sets no image itself; the avatar changes only when the task
		               // finishes, and a new fetch starts each time the row is rebuilt.
		               new TraerfotoPersonalizada((ImageView) itembloqueado.findViewById(R.id.ivfotobloqueado)).execute(sIDJugador);
		     }
			else
			{
				avatar.setImageResource(R.drawable.desconocido);
				
			}
	        
			TextView nombre = (TextView) itembloqueado.findViewById(R.id.tvnombrebloqueado);
			nombre.setText(datos.get(pos).GetNombre());
			
			Button btndesbloquear = (Button) itembloqueado.findViewById(R.id.btndesbloquear);
			// The button carries the ID as its tag so the listener can read it back from the
			// clicked view.
			btndesbloquear.setTag(sIDJugador);
			btndesbloquear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Deletes from the database first and then removes the entry from the
					 // in-memory list. pos is the position at the time this row was built, and
					 // notifyDataSetChanged makes the list rebuild its rows, so the new rows
					 // capture the shifted positions.
					 BorrarBloqueado(v.getTag().toString());	
					 datos.remove(pos);
					 notifyDataSetChanged();
					
				}
			});
	        
	        	return itembloqueado;
		}
		
		catch(Exception ex)
		{
			return VistaNula();
		}
	}
	
	
	 /**
	  * Shows a short toast centered on screen, using the adapter's context.
	  */
	 private void MensajeCorto(String s){
		   	  
	      	  Toast cajatoast=Toast.makeText(getContext(),  s, Toast.LENGTH_SHORT);
	      	  cajatoast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,Gravity.NO_GRAVITY , Gravity.NO_GRAVITY);
	      	  cajatoast.show();
	      	  
	        }	
	
	/**
	 * Runs a DELETE through rawQuery with the ID bound as a parameter, and moving the cursor is
	 * what makes the statement execute. The nested finally blocks close the cursor and then the
	 * database even if that step throws. Exceptions are not caught here and reach onClick.
	 */
	private void BorrarBloqueado(String sidbloqueado)
	{
		    AdminSQLBloqueados admin=new AdminSQLBloqueados(getContext(), "bloqueados", null, 1);
		      SQLiteDatabase bd=admin.getWritableDatabase();
		      
		      try {
		      Cursor registros=bd.rawQuery("delete from tbloqueados where id=?",new String[]{sidbloqueado});
		      try {
		          registros.moveToFirst();
		      } finally {
		          registros.close();
		      }
		      } finally {
		      bd.close();
		      }
	}
	
	/**
	 * Falls back to null if even inflating the plain placeholder row fails.
	 */
	private View VistaNula()
	{
		try{
			View itembloqueado = LayoutInflater.from(context).inflate(R.layout.item_jugadorbloqueado, null);
			ImageView avatar = (ImageView) itembloqueado.findViewById(R.id.ivfotobloqueado);
			avatar.setImageResource(R.drawable.desconocido);
			return itembloqueado;
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	
	/**
	 * Same fetch, rounding and caching as in JugadoresAdapter. This adapter never reads the cache,
	 * but other adapters that look up the same ID do.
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
	
}
