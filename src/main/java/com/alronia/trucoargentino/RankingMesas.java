/*
 * Fetches a player ranking from a web service and shows it in a list. onCreate starts GetRanking
 * with cmd=LISTA, and onPostExecute either reports a failed download or passes the trimmed reply
 * to ParsearJsonRank. That parser fills JugadoresR and attaches a new JugadoresRankingMesasAdapter
 * to the ListView. If any step of that parse throws, ParsearJsonRankFix retries on the reply cut
 * after its last closing brace. onItemClick reads the tapped row from JugadoresR by list position
 * and opens ProfileUser with that row's fields as extras.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingMesas  extends Activity implements AdapterView.OnItemClickListener {

	final String SERVIDORMESAS="http://truco.example/ws_rank_mesas_ar.php";
	/**
	 * Rows in display order, so a ListView position indexes straight into this list; each parse
	 * replaces it with a new list.
	 */
	private ArrayList<JugadorRankMesas> JugadoresR;
	private JugadoresRankingMesasAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String cmd;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rankingmesas);
		cmd=SERVIDORMESAS+ "?cmd=LISTA";	
		// The request runs off the UI thread, so the views below are wired before any reply
		// arrives; the list stays empty until a parse sets an adapter.
		new GetRanking().execute(cmd); 
		TextView tv = (TextView) findViewById(R.id.tvtituloranking);
		// assigning the font to the TextView
		tv.setTypeface(Typeface.createFromAsset(getAssets(),"grobold.ttf"));

		Button btnvolver = (Button) findViewById(R.id.ibbotonvolver);
		btnvolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				RankingMesas.this.finish();		
			}});
		ListView lv = (ListView)  findViewById(R.id.lvrankingmesas);
		lv.setOnItemClickListener(this);
		
	}
	
	@Override //Es llamado cuando se hace click en el Jugador de la lista
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String valorid;
		try {
			valorid=JugadoresR.get(position).GetID();
			Intent intent = new Intent(RankingMesas.this, ProfileUser.class); 
			Bundle extras = new Bundle(); 
			extras.putString("id", valorid); 
			extras.putInt("origen", 2); 
			extras.putString("nombre",JugadoresR.get(position).GetNombre()); 
			extras.putInt("jugados",JugadoresR.get(position).GetJugados()); 
			extras.putInt("ganados",JugadoresR.get(position).GetGanados()); 
			extras.putInt("puntos",JugadoresR.get(position).GetPuntos()); 
			extras.putInt("denuncias",JugadoresR.get(position).GetDenuncias()); 
			// Positions are zero-based, so the first row is sent as position 1.
			extras.putInt("posicion",position+1); 
			extras.putString("registro",JugadoresR.get(position).GetFecRegistro()); 
			intent.putExtras(extras); 
			startActivity(intent); 
		}
		catch (Exception e) {
			MensajeCorto("Error al mostrar la estadística de Jugador");
		}
		
	}

	private class GetRanking extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
        	String response;
                  try {
                	  // IOException covers both a failed connection and a failed getInputStream;
                	  // in either case doInBackground returns "ERROR".
                	  response = downloadUrlv2021(urls[0]);
                  } catch (IOException e) {
                        // "ERROR" is checked in onPostExecute, which hides the loading view and
                        // shows a short message.
                        response = "ERROR";
                  }
                  return response;
        }
        @Override
        protected void onPostExecute(String result) {
                  super.onPostExecute(result);
                  String sid;
                  // Trimming lets a reply with trailing whitespace still match "ERROR", and makes
                  // the length check below count only content.
                  sid=result.trim();
                  if (sid.equals("ERROR")) {
                      findViewById(R.id.loadingrankingmesas).setVisibility(View.GONE);
                      MensajeCorto("Error al descargar el ranking");
                      return;
                  }
                  // Replies of 20 characters or fewer are dropped without a message, and the
                  // loading view stays visible.
                  if (sid.length()>20)			                	      
                      try {
                      	ParsearJsonRank(sid);					
					} catch (JSONException e) {
						e.printStackTrace();
					}
        }
        
	}
	
	/**
	 * Uses the connection's default settings and reads the whole body through readStream; the
	 * finally block disconnects even when getInputStream throws.
	 */
	private String downloadUrlv2021(String myurl) throws IOException {
		URL url = new URL(myurl);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		try {
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			return readStream(in);
		} finally {
			urlConnection.disconnect();
		}
	}

	/**
	 * Copies one byte at a time until read returns -1, then decodes with the platform default
	 * charset. A read error midway returns "", which the length check in onPostExecute then
	 * ignores.
	 */
	private String readStream(InputStream is) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = is.read();
			while(i != -1) {
				bo.write(i);
				i = is.read();
			}
			return bo.toString();
		} catch (IOException e) {
			return "";
		}
	}
	
    /**
     * Sends a GET with 15-second connect and read timeouts and returns at most len characters,
     * read through readIt. The finally block closes the stream on both success and failure.
     */
    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;
        // Reads at most this many characters of the response
        int len = 60000;
        String contentAsString = "X";
        try {
        	URL url;
        	url = new URL(myurl);
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        	conn.setReadTimeout(15000 /* milliseconds */);
        	conn.setConnectTimeout(15000 /* milliseconds */);
        	conn.setRequestMethod("GET");
        	conn.setDoInput(true);
        	// Starts the query
        	conn.connect();
        	is = conn.getInputStream();
        	// Convert the InputStream into a string
        	contentAsString = readIt(is, len);
        	conn.disconnect();
        	Log.i("DEBUG2", contentAsString);
        } finally {
        	if (is != null) {
        		is.close();
        	}
        }
        return contentAsString;
    }
    // Reads an InputStream and converts it to a String.
    public String readIt(InputStream stream, int len) throws IOException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");        
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }
    
	/**
	 * Short toast centred on screen, used for every error this screen reports.
	 */
	private void MensajeCorto(String cadena){
		Toast T;
		T=Toast.makeText(this, cadena, Toast.LENGTH_SHORT);
		T.setGravity(Gravity.CENTER, 0, 0);
		T.show();			
	}    
	
	//hay que tener cuidado con nombres de dos palabras
	//la funcion no esta chequeada con nombres de letras son 2 o 1 letras
    private String ProperCase(String input ){
        if(input.length() == 0)
            return "";
        else if(input.length() == 1)
            return input.toUpperCase();
        else
        return input.substring(0,1).toUpperCase() + input.substring(1).toLowerCase();
    }		
    
	// Cada elemento: n (nombre terminado en un digito), i, p, g, a, j, d, f
    private void ParsearJsonRank(String sjson) throws JSONException{
    	int i,ii,puntos,nro_partidas,nro_abandonos,nro_ganadas,nro_denuncias,nro_ellos;   
    	String stnom;
    	String streg;
    	String stid;
    	int ele=1;
    	int numeropartida; 
    	try{
	    	// Replies of 21 to 29 characters pass onPostExecute but stop here, with the loading
	    	// view still showing.
	    	if (sjson.length()<30) return;
	    	// The loading view is hidden before parsing, so it stays hidden even if both passes
	    	// fail.
	    	findViewById(R.id.loadingrankingmesas).setVisibility(View.GONE);
	    	JugadoresR= new ArrayList<JugadorRankMesas>();
	    	JSONArray jsonarray = new JSONArray(sjson);
	    	ListView lv = (ListView)  findViewById(R.id.lvrankingmesas);
	        for (i = 0; i < jsonarray.length(); i++) {
	        	JSONObject jobj = jsonarray.getJSONObject(i);
    			stnom=new String(jobj.getString("n"));
    			stnom = ProperCase(stnom); //pongo la primer letra en mayuscula
    			// A last character that is not a digit throws NumberFormatException, and an empty
    			// name throws StringIndexOutOfBoundsException; both lead to the fallback.
    			ii=Integer.parseInt(stnom.substring(stnom.length()-1)); //tomo el ultimo caracter del nombre 
    			stid=(jobj.getString("i")); //cojo el id
    			stnom=stnom.substring(0, stnom.length()-1);
    			puntos=(jobj.getInt("p"));
    			nro_partidas=(jobj.getInt("g"));
    			nro_abandonos=(jobj.getInt("a"));
    			nro_ganadas=(jobj.getInt("j"));
    			nro_denuncias=(jobj.getInt("d"));
    			nro_ellos=0;
    			streg=jobj.getString("f"); //fecha y hora
    			numeropartida=ele;	
    			// The constructor takes wins ("j") before points ("p") and games ("g"), so the
    			// argument order must match JugadorRankMesas and not the JSON key order.
    			JugadoresR.add(new JugadorRankMesas(stid,stnom,nro_ganadas,puntos,nro_partidas,nro_abandonos,nro_denuncias,nro_ellos,ii,streg,numeropartida));
    			ele++;
	        }
	        // An adapter is set only after every element has parsed; if any element fails, this
	        // pass attaches none.
	        adapter=new JugadoresRankingMesasAdapter(this,JugadoresR);              
	        lv.setAdapter(adapter);
	        adapter.notifyDataSetChanged();
    	}
    	catch (Exception E){
    		ParsearJsonRankFix(sjson);
    	}
    }	
    
  	// Igual que ParsearJsonRank, pero cierra el array tras la ultima llave
      private void ParsearJsonRankFix(String sjson) throws JSONException{
      	int i,ii,puntos,nro_partidas,nro_abandonos,nro_ganadas,nro_denuncias,nro_ellos;   
      	String sjson2;
      	String stnom;
      	String streg;
      	String stid;
      	int ele=1;
      	int numeropartida; 
      	try{
      		if (sjson.length()<30) return;
      		findViewById(R.id.loadingrankingmesas).setVisibility(View.GONE);
			//3ro me fijo si tiene un } adicional al final "}xxxxxx]"
			sjson2=sjson.substring(0, sjson.lastIndexOf("}")+1)+"]";			
      		JugadoresR= new ArrayList<JugadorRankMesas>();
      		JSONArray jsonarray = new JSONArray(sjson2);
      		ListView lv = (ListView)  findViewById(R.id.lvrankingmesas);
      		// Any failure in this pass shows a short message. The screen is left with the loading view
      		// hidden and no new adapter.
      		for (i = 0; i < jsonarray.length(); i++) {   
      			JSONObject jobj = jsonarray.getJSONObject(i);
      			stnom=new String(jobj.getString("n"));
      			stnom = ProperCase(stnom); //pongo la primer letra en mayuscula
      			ii=Integer.parseInt(stnom.substring(stnom.length()-1)); //tomo el ultimo caracter del nombre 
      			stid=(jobj.getString("i")); //cojo el id
      			stnom=stnom.substring(0, stnom.length()-1);
      			puntos=(jobj.getInt("p"));
      			nro_partidas=(jobj.getInt("g"));
      			nro_abandonos=(jobj.getInt("a"));
      			nro_ganadas=(jobj.getInt("j"));
      			nro_denuncias=(jobj.getInt("d"));
      			nro_ellos=0;
      			streg=jobj.getString("f"); //fecha y hora
      			numeropartida=ele;	
      			JugadoresR.add(new JugadorRankMesas(stid,stnom,nro_ganadas,puntos,nro_partidas,nro_abandonos,nro_denuncias,nro_ellos,ii,streg,numeropartida));
      			ele++;
      		}
      		adapter=new JugadoresRankingMesasAdapter(this,JugadoresR);              
      		lv.setAdapter(adapter);
      		adapter.notifyDataSetChanged();
      	}
      	catch (Exception E){
      		MensajeCorto("Error al cargar el ranking");
      	}
      }	 
}
