/*
 * Builds ranking rows showing the avatar, name, position and points as "N Ptos.". The avatar is
 * looked up in the ClaseHttp memory cache first. On a miss, if external storage was mounted when
 * the adapter was created, a PNG named after the ID in the external-cache img folder is shown as
 * an interim picture. A network fetch then starts regardless. Custom-photo fetches also save that
 * PNG and count their completions, and the count occasionally triggers pruning, which deletes
 * files whose names are not in the static listgamers list of IDs seen so far.
 */
package com.alronia.trucoargentino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class JugadoresRankingAdapter extends ArrayAdapter<JugadorRanking> {

private Context context;
private ArrayList<JugadorRanking> datos = new ArrayList();
/**
 * Static, so it is shared by every instance; it is only ever appended to, one entry per getView
 * call, duplicates included.
 */
private static ArrayList<String> listgamers = new ArrayList();
private boolean bDebug=false;
/**
 * Set once in the constructor, so a later change in storage state is not seen by this adapter.
 */
boolean bHaySD=false;

/**
 * Counts completed custom-photo fetches for this instance and drives pruning. It changes only in
 * onPostExecute, on the main thread.
 */
int iCntIds=0;



public JugadoresRankingAdapter(Context c,ArrayList<JugadorRanking> datos) {
	super(c, R.layout.item_ranking_jugador, datos);
	context = c;
	this.datos = datos;
	
	bHaySD=isExternalStorageReadable();
	
}

@Override
public View getView(final int pos, View v, ViewGroup parent) {

    View itemnivel = LayoutInflater.from(context).inflate(R.layout.item_ranking_jugador, null);
	ImageView avatar = (ImageView) itemnivel.findViewById(R.id.ivcararanking);
	
		String sIDJugador = datos.get(pos).GetID();
		int iFotoPersonalizada = datos.get(pos).GetFoto();
		
		Bitmap bFotoCache=ClaseHttp.getBitmapFromMemCache(sIDJugador);
		// Recorded on every build: an ID scrolled into view three times appears three times, and
		// only its presence matters to pruning.
		listgamers.add(sIDJugador);
		 
		// Even when a file copy is found, the fetch below still starts and replaces the interim
		// picture when it finishes.
		if (bFotoCache==null){
			avatar.setImageResource(R.drawable.desconocido);
			if (bHaySD)
			{
				Log.i("DEBUG", "Hay SSD)");
				Bitmap bImgLeida=bLeerImagen(sIDJugador);
				// decodeFile gives null when the file is missing or unreadable, so the unknown
				// avatar stays.
				if (bImgLeida!=null)	
					{avatar.setImageBitmap(bImgLeida);
					Log.i("DEBUG", "Leida de SD "+sIDJugador);
					}		   
			}
			
			if (iFotoPersonalizada==0)
           new Traerfoto((ImageView) itemnivel.findViewById(R.id.ivcararanking)).execute(sIDJugador);
        else
        new TraerfotoPersonalizada((ImageView) itemnivel.findViewById(R.id.ivcararanking)).execute(sIDJugador);
					}
		else   
			avatar.setImageBitmap(bFotoCache);
	        
		TextView nombre = (TextView) itemnivel.findViewById(R.id.tvnombreranking);
		nombre.setText(datos.get(pos).GetNombre());	
		avatar.setContentDescription("Jugador "+nombre.getText());
		
		TextView posicion = (TextView) itemnivel.findViewById(R.id.tvposicion);
		posicion.setText(String.valueOf(datos.get(pos).GetPosicion()));
		
		TextView puntaje = (TextView) itemnivel.findViewById(R.id.tvpuntaje);
		// For example, 120 points displays as "120 Ptos.".
		puntaje.setText(String.valueOf(datos.get(pos).GetPuntos())+ " Ptos.");
		
        	return itemnivel;
	}

		
	 
	 /* Checks if external storage is available for read and write */
	 private boolean isExternalStorageWritable() {
	     String state = Environment.getExternalStorageState();
	     if (Environment.MEDIA_MOUNTED.equals(state)) {
	         return true;
	     }
	     return false;
	 }

	 /* Checks if external storage is available to at least read */
	 private boolean isExternalStorageReadable() {
		
		 Log.i("DEBUG",Environment.getExternalStorageState().toString());
		 Log.i("DEBUG",String.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)));
		 
	     if (     	     Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) 
	    		 || Environment.getExternalStorageState().equals("mounted_ro")) {
	         return true;
	     }
	     return false;
	 }
		
	
	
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
             // The PNG is written before the bitmap is cached and returned, so the file exists by
             // the time onPostExecute runs.
             if (bHaySD)
            	 try {
 				bSalvarImg(b,urls[0]);
 			} catch (FileNotFoundException e) {

 				e.printStackTrace();
 			}
            
            // Agregar imagen a la cache
            ClaseHttp.addBitmapToMemoryCache(urls[0], b);
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap image)
        {
            super.onPostExecute(image);
            iv.setImageBitmap(image);
            
            iCntIds++;
            Log.i("DEBUG", "Traje server "+String.valueOf(iCntIds));
            // The 49th completion always prunes and resets the count to 0. At exactly 10,
            // nextInt(8) returns 0 to 7 and only 3 prunes, a 1-in-8 chance, so a cycle prunes
            // either at 10 and 49 or only at 49.
            if (iCntIds>=49)
            {
                deleteFilesByDirectory();
                iCntIds=0;
            }
            else if (iCntIds==10) //Al llegar a 10, hay 1 chance de 8 de borrar las imagenes
            {
            	Random aleatorio;
                aleatorio = new Random();
                int x=aleatorio.nextInt(8);
                if (x==3) deleteFilesByDirectory();
            }
            
            
        }

    }
	
	public class Traerfoto extends AsyncTask<String, Void, Bitmap>
    {

        ImageView iv;

        public Traerfoto(ImageView iv)
        {
            super();
            this.iv = iv;
        }

        /**
         * Unlike the custom-photo fetch, this one neither saves a file nor counts, so profile
         * pictures live only in the memory cache.
         */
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
	
	 private void MensajeCorto(String s){
       	  
       	  Toast cajatoast=Toast.makeText(context,  s, Toast.LENGTH_SHORT);
       	  cajatoast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,Gravity.NO_GRAVITY , Gravity.NO_GRAVITY);
       	  cajatoast.show();
       	  
         }	
	
	 /**
	  * Reads from getExternalCacheDir()/img/ID, the same folder bSalvarImg writes to. It returns
	  * null when decoding fails or an exception is caught.
	  */
	 private Bitmap bLeerImagen(String sFileNameReadFile){
	        
		  Bitmap mybitmap=null;
	    	try
	    	{
	    		// Read the file.
	    		BitmapFactory.Options options = new BitmapFactory.Options();
		    	mybitmap = BitmapFactory.decodeFile(context.getExternalCacheDir()+"/img/"+sFileNameReadFile,options);
				Log.i("DEBUG", "Leyendo imagen "+sFileNameReadFile +"  - "+iCntIds);
				return mybitmap;
			
	    	} catch(Exception ex){
	    		Log.i("DEBUG", "Error al leer "+sFileNameReadFile+" - "+ex.getMessage());
	    	}
	    	
	        return mybitmap;

	    }
	 
	 
	 /**
	  * Writes the bitmap as a PNG named by the ID, replacing any existing file of that name; the
	  * quality value has no effect on PNG. It returns true only when compress reports success, and
	  * any exception is logged rather than thrown.
	  */
	 private boolean bSalvarImg(Bitmap b,String sFileNameSave) throws FileNotFoundException{
	        
	        Boolean bExito=false;
	        FileOutputStream outStream = null;
	    	try
	    	{
	    		
				
				File file= getAppSpecificAlbumStorageDir(context, "img");
		        String fname = sFileNameSave;
		    
		        outStream = new FileOutputStream(file+"/"+fname);
				if (b.compress(Bitmap.CompressFormat.PNG, 100, outStream)) bExito=true;
				
	    	} catch(Exception ex){
	    		Log.i("DEBUG", "Error al salvar "+ sFileNameSave+" - "+ex.getMessage());
	    	} finally {
	    		if (outStream != null)
	    			try { outStream.close(); } catch (Exception ex) { Log.i("DEBUG", "Error al cerrar "+ sFileNameSave); }
	    	}
	    	
	        return bExito;

	    }
	 
	 
	 /**
	  * Calls mkdirs on every use so the folder exists before a write; the result of mkdirs is
	  * ignored and the File is returned either way.
	  */
	 File getAppSpecificAlbumStorageDir(Context context, String albumName) {
		    // Get the album directory inside the app-specific external cache directory.
		    File file = new File(context.getExternalCacheDir(), albumName);
		    file.mkdirs();
		    return file;
		}
	 
	 /**
	  * Keeps every file whose name matches an ID in listgamers, so the IDs of any row built since
	  * the class was loaded survive the pruning, and deletes the rest.
	  */
	 public void deleteFilesByDirectory() {
		 File directory = getAppSpecificAlbumStorageDir(context, "img");
		 
		 Log.i("DEBUG", "INICIO DEL BORRADO ");
		    if(directory != null && directory.exists() && directory.isDirectory()) {
		        for(File item : directory.listFiles())
		        {
		        	 //si el archivo no esta en la lista, lo eliminamos
		        	if(!listgamers.contains(item.getName())) {
		        	    Log.i("DEBUG", "BORRANDO "+item.getName());
		        		item.delete();
		        	}
		        	
		        }
		    }

		}
	 
} //FIN DE LA CLASE JUGADORESRANKINGADAPTER
