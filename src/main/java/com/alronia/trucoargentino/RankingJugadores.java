/*
 * Shows a leaderboard of players fetched as JSON from a ranking server, plus the local player's
 * position, points and photo when JuegoOnline.isInteger accepts the player id. onCreate and
 * onResume start GetRanking. Its onPostExecute parses the list through ParsearJson, falls back to
 * ParsearJsonFix for a cut-off array, fills the ListView through JugadoresRankingAdapter and then
 * asks the same server for the player's own position. GetStats fetches position and points
 * separately and writes them into the header text views. The flags bRankingMostrado and bYasali
 * are shared between the lifecycle methods and the tasks' UI-thread callbacks and decide whether a
 * retry is made or an error is shown.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingJugadores extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Player id read from the "idmio" extra; sent as the id parameter in server requests and saved
	 * as "idviejo" on back press.
	 */
	String MiId="";

	private int iMiposicion=0;
	private int iMipuntaje=0;
	
	final String SERVIDOR = "https://ranking-truco.example/rankingtrucov2.php";
	final String SERVERSTATS = "https://ranking-truco.example/miestadistica.php";
	private ArrayList<JugadorRanking> JugadoresR;
	/**
	 * Set once the user leaves through back or onStop; after that a failed ranking download
	 * returns quietly instead of showing a toast.
	 */
	private boolean bYasali=false;
	private JugadoresRankingAdapter adapter;
	
	Bitmap Micara=null;
	/**
	 * Side in pixels of the square own-photo bitmap; it is 60 until onWindowFocusChanged replaces
	 * it with the ImageView's measured height.
	 */
	private int AltoMiCara=60;
	/**
	 * True when MiId passes JuegoOnline.isInteger; only then is the own-details header shown and
	 * are the stats requested.
	 */
	boolean bSoyFace=false;
	
	private String sMinombre="";
	/**
	 * Set once a bitmap from the intent has been placed, so later focus changes do not resize and
	 * replace it again.
	 */
	private boolean bYacambieCara=false;
	/**
	 * Set after a parse fills the list; onResume and the error branch of GetRanking check it.
	 */
	private boolean bRankingMostrado=false;
	/**
	 * Lets ParsearJsonFix show its "Obteniendo ranking" toast at most once per activity instance.
	 */
	private boolean boffsetpedido=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 	
	{
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rankingjugadores);
		
		Bundle extras = getIntent().getExtras(); 
		
		// getExtras() and both keys are read without a null check, so the caller must start this
		// activity with "idmio" and "nombre".
		MiId = extras.getString("idmio");
		sMinombre= extras.getString("nombre");
		
		
		bYasali=false;
		// The TT4 request is handled as the ranking array; its handler then chains a request for
		// this player's own position.
		new GetRanking().execute(SERVIDOR+"?id=TT4");
		
		
		
		if (JuegoOnline.isInteger(MiId)) bSoyFace=true;
		
		if (bSoyFace)
		{
			Cambiarmicara();
			TextView tvp = (TextView) findViewById(R.id.tvminombre);
			Typeface font3 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
			tvp.setTypeface(font3);
			
			tvp.setText(sMinombre);
			
		}else {
			FrameLayout frm= (FrameLayout) findViewById(R.id.frmdetalles);
			// Without an accepted id the whole own-details frame is hidden.
			frm.setVisibility(View.GONE);
			
		}
		
		
		ListView lv = (ListView) findViewById(R.id.lvranking);;
		lv.setOnItemClickListener(this);
		
		ImageView ivFoto= (ImageView) findViewById(R.id.ivmifotito);
		// origen 3 and FP 1 go with the player's own id; the name view below sends the same
		// extras.
		ivFoto.setOnClickListener(
				  new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {	
				    	
				    	Intent i= new Intent(getApplicationContext(), FotoGrande.class);
						i.putExtra("suid",MiId);
						
						
						i.putExtra("FP",1);
						i.putExtra("origen",3);
						i.putExtra("nombre",sMinombre);
						
						
						startActivity(i);
						
						
				    }
				  }
				);
		
		TextView tvMiNombre = (TextView) findViewById(R.id.tvminombre);
		tvMiNombre.setOnClickListener(
				  new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {	
				    	
				    	Intent i= new Intent(getApplicationContext(), FotoGrande.class);
						i.putExtra("suid",MiId);
						
						
						i.putExtra("FP",1);
						i.putExtra("origen",3);
						i.putExtra("nombre",sMinombre);
						
						
						startActivity(i);
						
						
				    }
				  }
				);
		
			
	}
	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		try
		{
			if (bSoyFace)
			{
				ImageView iv = (ImageView) findViewById(R.id.ivmifotito);
				// The view has a real height only after layout, so the photo is sized again here
				// rather than only in onCreate; any exception, such as one from a zero height, is
				// swallowed.
				AltoMiCara=iv.getHeight();
				Cambiarmicara();
				
	    	}
		}catch(Exception exx){}
	}
	
	private void Cambiarmicara()
	{
		
		// When the intent carries a bitmap it is used once; without one the flag stays false, so
		// each call reloads the file from storage.
		if (!bYacambieCara)
		{
			Micara= getIntent().getParcelableExtra("BitmapImage");
			
			if (Micara!=null)
			{
				bYacambieCara=true;
				
				Micara=MainActivity.getResizedBitmap(Micara,AltoMiCara,AltoMiCara);     	//ajusto tamaño
		    	
		    	
		    	ImageView ivFoto= (ImageView) findViewById(R.id.ivmifotito);
		    	// A corner radius of half the side turns the square into a circle, e.g. side 60
		    	// gives radius 30.
		    	ivFoto.setImageBitmap((Micara=ImageHelper.getRoundedCornerBitmap(Micara, AltoMiCara / 2)));
		    	
			}else loadImageFromStorage();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		bYasali=true;
		
		// Sends the GO command for this id; bYasali is already true, so a failed reply shows no
		// error.
		new GetRanking().execute("https://ranking-truco.example/servertruco.php?id=" +MiId + "&comando=GO");   //si sale
		
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
		SharedPreferences.Editor edidor=prefs.edit();
	    edidor.putString("idviejo",MiId);
	    edidor.commit();
		
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		bYasali=true;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (bSoyFace)
		{
			new GetStats().execute(SERVERSTATS+"?id="+MiId+"&cmd=pos");
			new GetStats().execute(SERVERSTATS+"?id="+MiId+"&cmd=pga");
		}
		
		// Retries the ranking on each resume until a list has been shown once.
		if (!bRankingMostrado) new GetRanking().execute(SERVIDOR+"?id=TT4");
	}
	//////////////MENU ACTION BAR/////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.mainranking, menu);
		
	      
		return true;
		
	}

	//se elige en el menu de opciones

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		int id = item.getItemId();

		if (id == R.id.action_face)
		{
			try
			  { 
				 startActivity(MainActivity.getOpenFacebookIntent(this));
			  } catch(Exception e)
			  {
				 Toast.makeText(this, "Ups!...algo anduvo mal al abrir facebook" , Toast.LENGTH_SHORT).show();
			  }
			
			 
		}else if(id == R.id.action_share)
		{
	

			String sub = "Compartir juego";
		    String text = "Hola! Descargate este juego de truco para que juguemos!:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino";
		 	    
		    ClaseHttp.share(RankingJugadores.this, sub, text);
		}
			
		

		// Both handled items still fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		try
		{
			// JugadoresR is null until a ranking has been parsed, so a tap before that throws and
			// ends in the catch below.
			String sid=JugadoresR.get(position).GetID();
			int iFoto=JugadoresR.get(position).GetFoto();
			int iPuntos=JugadoresR.get(position).GetPuntos();
			int iJugados=JugadoresR.get(position).GetJugados();
			int iGanados=JugadoresR.get(position).GetGanados();
			int iAbandonos=JugadoresR.get(position).GetAbandonos();
			
			
			Intent i= new Intent(this, FotoGrande.class);
			i.putExtra("suid",sid);
			
			
			i.putExtra("FP",iFoto);
			// origen 2 marks a ranking entry; the entry's stats are sent along with it.
			i.putExtra("origen",2);
			i.putExtra("nombre",JugadoresR.get(position).GetNombre());
			i.putExtra("puntos",iPuntos);
			i.putExtra("jugados",iJugados);
			i.putExtra("ganados",iGanados);
			i.putExtra("abandonos",iAbandonos);
			
	
			startActivity(i);
			
		}catch (Exception ex){
			
			MensajeCorto("Para jugar debes seleccionar un jugador de la pestana Jugadores Online");
		}
	}
	private void Mensaje (String smensaje)
	{
		Toast toast = Toast.makeText(this, smensaje, Toast.LENGTH_LONG);  toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
	}
	private void MensajeCorto (String smensaje)
	{
		Toast toast = Toast.makeText(this, smensaje, Toast.LENGTH_SHORT);  toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
	}
	private void MostrarMiPosicion()
	{
		// Players without an accepted id get a long centered toast instead of a position.
		if (!bSoyFace)
		{
			Mensaje("(DEBES INGRESAR CON FACEBOOK PARA PARTICIPAR EN EL RANKING)");
		}else {
			TextView tvPos = (TextView) findViewById(R.id.tvmiposicion);;
			tvPos.setText(String.valueOf(iMiposicion));
		}
	}
	private void MostrarMiPuntaje()
	{
		TextView tvPos = (TextView) findViewById(R.id.tvmipuntaje);;
		tvPos.setText("Puntos: " + String.valueOf(iMipuntaje));
	}
	private void BorrarMiPuntaje()
	{
		TextView tvPos = (TextView) findViewById(R.id.tvmipuntaje);;
		// Placeholder text shown while the points are not yet known.
		tvPos.setText("Puntos: (Espere)..");
	}

	//actualizar mi posicion - descargar posicion
	private class GetStats extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply is a three-letter tag followed by a number: "pos12" sets the position to
			// 12 and "pga340" sets the points to 340. Replies of three characters or fewer, and
			// "ERROR" from a failed download, match neither tag and change nothing.
			String sRespuesta=result.trim();
			if (sRespuesta.length()>3)
			{
				if (sRespuesta.substring(0,3).equals("pos"))
				{
					sRespuesta= sRespuesta.substring(3);
					iMiposicion= Integer.parseInt(sRespuesta);
					MostrarMiPosicion();
					
				}else if (sRespuesta.substring(0,3).equals("pga"))
				{
					sRespuesta= sRespuesta.substring(3);
					iMipuntaje= Integer.parseInt(sRespuesta);
					MostrarMiPuntaje();
				}
			}
		}
	}
	
	//procesa los codigos recibidos parte final
	private class GetRankingOffset extends AsyncTask<String, Void, String> {
		
		/**
		 * Value given at construction and passed on to ParsearJsonOffset.
		 */
		int Pos;
		
		private GetRankingOffset (int pos)
        {
            Pos=pos;
            
        }
		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		// posicion en offset
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String sRespuesta=result.trim();
			
			
			try{
				if (sRespuesta.length() > 20)
			    {
					// Replies of 20 characters or fewer, "ERROR" included, are ignored, and JSON
					// errors are swallowed.
					ParsearJsonOffset(sRespuesta,Pos);
				}
                
			}catch(JSONException E){}

			
			
		}
	}
	private class GetRanking extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrlv2021(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply longer than 20 characters is taken as the ranking array and an integer reply
			// as this player's position; anything else, such as "ERROR" or the empty string from
			// readStream, counts as a failure.
			String sRespuesta=result.trim();

			if (sRespuesta.length()>20)
			{
				try {
					ParsearJson(sRespuesta);
					// After a list, the same endpoint is called with this player's id; the code
					// expects that reply to be a plain integer, handled by the branch below.
					new GetRanking().execute(SERVIDOR + "?id=" +MiId);


				}catch(JSONException E){}
			}else if (JuegoOnline.isInteger(result.trim())) {



				iMiposicion=Integer.parseInt(result.trim());

				MostrarMiPosicion();
			}else{
				// Failures after leaving are silent, and once a list is visible a later failure
				// leaves it in place.
				if (bYasali) {
					return;
				}else if (!bRankingMostrado){
					findViewById(R.id.loadingranking).setVisibility(View.GONE);
					MensajeCorto("Error al obtener el ranking");
				}
			}
		}
	}
	
	private int ParsearJson(String response) throws JSONException
	{
		
		try
	    {
		    
		    // A reply this short cannot hold an entry; nothing changes and the loading view stays
		    // visible.
		    if (response.length()<30) return 0;
		
		    findViewById(R.id.loadingranking).setVisibility(View.GONE);  //apago ralding
		    
		    
		    // A new list replaces the old one, so each successful parse rebuilds the whole
		    // ranking.
		    JugadoresR=new ArrayList<JugadorRanking>();
		    
		    //creacion de controles
		    JSONArray jrgs = new JSONArray(response);
		   
		    ListView lv = (ListView) findViewById(R.id.lvranking);
		    
		    String[] Jugadores = new String[jrgs.length()];
		  
		    //carga de jugadores en los controles
		    int ig=0;
		    int posicion=1;
		    int iFoto=0;

		    for (int i = 0; i < jrgs.length(); i++) 
		    {
		      JSONObject jJugador = jrgs.getJSONObject(i);
		        
		      Jugadores[i]=   new String(jJugador.getString("n"));
		      Jugadores[i]= ProperCase(Jugadores[i]);
		        
		      // The last character of the name carries the photo flag: "juan perez1" becomes "Juan
		      // perez1", which gives iFoto 1 and the shown name "Juan perez". A non-digit last
		      // character throws and sends the whole response to ParsearJsonFix.
		      iFoto=Integer.parseInt(Jugadores[i].substring(Jugadores[i].length()-1));  //saco el ultimo digiti funciona
		      Jugadores[i]=Jugadores[i].substring(0, Jugadores[i].length()-1);			//lo elimino para mostrar
		        
		      String sid=jJugador.getString("i");
		      ig=jJugador.getInt("g");
		      int ip=jJugador.getInt("p");
		      int jugados=jJugador.getInt("v");
		      int abandonos=jJugador.getInt("a");
		      
		      // Rank follows array order starting at 1; the seventh argument is always 0 here.
		      JugadorRanking ru = new JugadorRanking(sid,Jugadores[i],ig,ip,jugados,abandonos,0,iFoto,posicion);
		      JugadoresR.add(ru);
	        	
		      posicion++;
		     
		      
		   }
	
		   adapter =new 	JugadoresRankingAdapter(this, JugadoresR);
		   lv.setAdapter(adapter);
		   
		   bRankingMostrado=true;
		   
		   adapter.notifyDataSetChanged();
		   
	    } catch (Exception ex){ParsearJsonFix(response);}	    
		return 0;
	}
	
	private int ParsearJsonFix(String response) throws JSONException
	{
		try
	    {
		    
		    if (response.length()<30) return 0;
		
		    findViewById(R.id.loadingranking).setVisibility(View.GONE);  //apago ralding
		    
		    // corta la respuesta tras el ultimo objeto completo y cierra el array
		    int posfin=response.lastIndexOf("}")+1;
		    
		    
		    // For example "[{..},{..},{"n":"a" becomes "[{..},{..}]", which drops the partial last
		    // entry.
		    response=response.substring(0, posfin);
		    response+="]";
		    
		    
		    JugadoresR=new ArrayList<JugadorRanking>();
		    
		    //creacion de controles
		    JSONArray jrgs = new JSONArray(response);
		   
		    ListView lv = (ListView) findViewById(R.id.lvranking);
		    
		    String[] Jugadores = new String[jrgs.length()];
		  
		    //carga de jugadores en los controles
		    int ig=0;
		    int posicion=1; 
		    int iFoto=0;

		    for (int i = 0; i < jrgs.length(); i++) 
		    {
		      JSONObject jJugador = jrgs.getJSONObject(i);
		        
		      Jugadores[i]=   new String(jJugador.getString("n"));
		      Jugadores[i]= ProperCase(Jugadores[i]);
		        
		      iFoto=Integer.parseInt(Jugadores[i].substring(Jugadores[i].length()-1));  //saco el ultimo digiti funciona
		      Jugadores[i]=Jugadores[i].substring(0, Jugadores[i].length()-1);			//lo elimino para mostrar
		        
		      String sid=jJugador.getString("i");
		      ig=jJugador.getInt("g");
		      int ip=jJugador.getInt("p");
		      int jugados=jJugador.getInt("v");
		      int abandonos=jJugador.getInt("a");
		      
		      
		      JugadorRanking ru = new JugadorRanking(sid,Jugadores[i],ig,ip,jugados,abandonos,0,iFoto,posicion);
		      JugadoresR.add(ru);
	        	
		      posicion++;
		     
		      
		   }
	
		   adapter =new 	JugadoresRankingAdapter(this, JugadoresR);
		   lv.setAdapter(adapter);
		   
		   bRankingMostrado=true;
		   
		   adapter.notifyDataSetChanged();
		   // posicion ends one past the last rank, so this fires when fewer than 49 entries were
		   // parsed.
		   if (posicion<50 && !boffsetpedido)
           {
			   boffsetpedido=true;
           
			   MensajeCorto("Obteniendo ranking...");
			   
           }
		   
           
	    } catch (Exception ex){
	    
	    }
		return 0;
		

	}
	
	private int ParsearJsonOffset(String response,int pos) throws JSONException
	{
		
		try
	    {
		   
		    // pos is not read; each entry is only checked for the n, i and g fields, and an
		    // exception stops the check silently.
		    if (response.length()<30) return 0;
		    
		    //creacion de controles
		    JSONArray jrgs = new JSONArray(response);
		   
		    ListView lv = (ListView) findViewById(R.id.lvranking);
		    
		    String[] Jugadores = new String[jrgs.length()];
		  
		    // solo se validan los datos; la lista mostrada no cambia
		    for (int i = 0; i < jrgs.length(); i++) 
		    {
		      JSONObject jJugador = jrgs.getJSONObject(i);
		        
		      Jugadores[i]=   new String(jJugador.getString("n"));
		      Jugadores[i]= ProperCase(Jugadores[i]);
		        
		      Integer.parseInt(Jugadores[i].substring(Jugadores[i].length()-1));  //saco el ultimo digiti funciona
		      Jugadores[i]=Jugadores[i].substring(0, Jugadores[i].length()-1);			//lo elimino para mostrar
		        
		      jJugador.getString("i");
		      jJugador.getInt("g");
		     
		      
		   }
	
		   // The adapter is rebuilt over the existing JugadoresR, so the view refreshes with the
		   // same entries.
		   adapter =new 	JugadoresRankingAdapter(this, JugadoresR);
		   lv.setAdapter(adapter);
		   
		   bRankingMostrado=true;
		   
		   adapter.notifyDataSetChanged();
		   
	    } catch (Exception ex){
		
	    
	    }
		return 0;
	}
	//para mostrar foto en te
	//*********************************************************
	private void loadImageFromStorage()
	{

	    try {
	    	// getDir opens the app-private "fotoface" directory; the profile picture is read from
	    	// perfilface.jpg there.
	    	ContextWrapper cw = new ContextWrapper(getApplicationContext());
		    File directory = cw.getDir("fotoface", Context.MODE_PRIVATE);
		    File mypath=new File(directory,"perfilface.jpg");
	        FileInputStream fis = new FileInputStream(mypath);
	        Bitmap b;
	        try {
	            b = BitmapFactory.decodeStream(fis);
	        } finally {
	            try { fis.close(); } catch (IOException e) {}
	        }
	        
	        // Unlike the intent bitmap, this one is scaled but not rounded.
	        b=MainActivity.getResizedBitmap(b, AltoMiCara, AltoMiCara); //escalo la imagen
	        
	        ImageView img=(ImageView)findViewById(R.id.ivmifotito);
	        img.setImageBitmap(b);
	    }
	    catch (FileNotFoundException e) 
	    {
	        // A missing file shows a short toast and leaves the image view unchanged.
	        MensajeCorto("Error al cargar la imagen");
	    }

	}
	//helpers///////////////////////////////////////////////////////7
    private String ProperCase ( String inputVal )
    {
    	// Uppercases the first character and lowercases the rest, so "gARCIA" gives "Garcia"; a
    	// one-character input is simply uppercased.
    	if (inputVal.length() == 0) return "";
    	if (inputVal.length() == 1) return inputVal.toUpperCase();
    	
    	String Primera = inputVal.substring(0,1);
    	
    	Primera = Primera.toUpperCase() ;
    	String resto = inputVal.substring(1).toLowerCase();
    	return Primera + resto;
    }
	//URL, are nothing but Uniform Resource Locator that used to identify resources on the internet. 
	//Using URLs, a client program like a browser can fetch Websites and other resources from a server.
	//The URL class is responsible for parsing a URL
	private String downloadUrl(String urlString) throws IOException {
	    InputStream is = null;
	    // Replies longer than 30000 characters are cut at that length by readIt.
	    int len = 30000;
	    try {
	        URL url = new URL(urlString);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Both timeouts are 15 seconds; a timeout raises an IOException, which the calling
	        // task turns into "ERROR".
	        conn.setReadTimeout(15000 /* milliseconds */);
	        conn.setConnectTimeout(15000 /* milliseconds */);
	        conn.setRequestMethod("GET");
	        conn.setDoInput(true);
	        // Starts the query
	        conn.connect();
	        is = conn.getInputStream();

	        // Convert the InputStream into a string
	        String contentAsString = readIt(is, len);
	        
	        conn.disconnect();
	        return contentAsString;
	    
	    // Makes sure that the InputStream is closed after the app is
	    // finished using it.
	    } finally {
	        if (is != null) {
	            is.close();
	        } 
	    }
	}
	//Downloads the URL content as a string
	private String downloadUrlv2021(String urlString) throws IOException {
		// No timeouts are set here, and the whole body is read whatever its length.
		URL url = new URL(urlString);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		try {
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			return readStream(in);

		} finally {
			urlConnection.disconnect();
		}
	}
	private String readStream(InputStream is) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Reads one byte at a time until -1; the BufferedInputStream wrapper means most of
			// these reads are served from its buffer.
			int i = is.read();
			while(i != -1) {
				bo.write(i);
				i = is.read();
			}
			// Bytes are decoded with the platform default charset.
			return bo.toString();
		} catch (IOException e) {
			// A read error mid-stream returns an empty string, which GetRanking treats as a
			// failure.
			return "";
		}
	}
	//Reads an InputStream and converts it to a String with charset utf-8
    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");        
        char[] buffer = new char[len];
        // Reads until the stream ends or len chars are held.
        int total = 0;
        int n;
        // One read may return fewer characters than asked, so the loop keeps filling from offset
        // total until len characters are held or the stream ends.
        while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
            total += n;
        }
        return new String(buffer, 0, total);
    }
    
}
