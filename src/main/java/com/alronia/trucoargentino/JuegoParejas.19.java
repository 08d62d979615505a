package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;

public class JuegoParejas extends Activity
{
	TextView tvesperando;

	int		iMigenero;
	int		iGeneroCompa;
	int		iGeneroContrincanteD;
	int		iGeneroContrincanteI;

	boolean bEntradaRechazada;
	boolean bTimerChatCreado;

	int imesa;
	/**
	 * Each slot holds 1 after an "OK" reply and -1 after any other reply or a network failure. The
	 * index comes from the HttpEnviarComando that owns it.
	 */
	int[] iComandosResp;
	String MiId;

	/**
	 * Set once when the table is reported full, so the game is started only once.
	 */
	boolean bMesaLLena;

	private Handler HandlerEsperando;
	private Handler HandlerChequeando;
	private Handler HandlerOcupas;
	private Runnable TimerEsperando;
	private Runnable TimerChequeando;
	private Runnable TimerOcupas;
    
	/**
	 * A single read call fills at most len chars. Unfilled slots stay '\0', and String.trim()
	 * strips those along with whitespace, which is why every caller compares result.trim() and not
	 * the raw string.
	 */
	public String readIt(InputStream stream, int len) throws IOException {
		Reader reader = null;
		reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[len];
		reader.read(buffer);
		return new String(buffer);
    }

	private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

		try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            // Both timeouts are 10 s, so a dead server surfaces as an IOException within about
            // that time on each phase.
            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();
            is = conexion.getInputStream();

			// Reads at most 30000 chars of the reply. The returned string is always that long,
			// padded with '\0' past what was read.
			String contentAsString = readIt(is, 30000);
			conexion.disconnect();
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;


        } finally
		{
            // Stays null if connect or getInputStream threw, so only a stream that was actually
            // opened is closed.
            if (is != null) {
                is.close();
            } 
        }
    }

	private String downloadUrlEnviar(String myurl) throws IOException {
        InputStream is = null;

        try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();

            is = conexion.getInputStream();
            // Convert the InputStream into a string
            String contentAsString = readIt(is, 30000);
            conexion.disconnect();

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;


        } finally {
            if (is != null) {
                is.close();
            } 
        }
    }

	private String downloadUrlOcupas(String myurl) throws IOException {
        InputStream is = null;
		try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();
            is = conexion.getInputStream();
            // Convert the InputStream into a string
            String contentAsString = readIt(is, 30000);
            conexion.disconnect();
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;

        } finally {
            if (is != null) {
                is.close();
            } 
        }
    }
    
	public static boolean isInteger(String s)
	{
		// Requires one or more ASCII digits with no sign or spaces, so an empty string or "-1"
		// returns false.
		return s.matches("[0-9]+");
	}
    
    	
	private class EnviarDenuncia extends AsyncTask<String, Void, String> {
		@Override protected String doInBackground(String... sUrl)
		{
			try
			{
				String CHAT = downloadUrl(sUrl[0]);
				return CHAT;
			} catch (IOException e) {
				String mirar = "ERROR";
				return mirar;
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (result.length()>1)
			{	
				MensajeCorto("Tu denuncia ha sido enviada y ser\u00e1 analizada.");
			}
			
		}
	}
    	
	/**
	 * A trimmed reply of exactly "1" means the table is full. A network failure maps to "0" and
	 * leaves everything running.
	 */
	private class HttpChequearLLenado extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrl(params[0]);
				return str;
				
			} catch (IOException e) 
			{
				String str="0";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty())
			{
				result="";
			}
			
			if (result.trim().equals("1"))
			{
				// The waiting, checking and seat-check timers are all stopped before the start, so
				// none of them fires again after the game begins.
				HandlerEsperando.removeCallbacks(TimerEsperando);
				
				tvesperando.setVisibility(View.GONE);
				
				HandlerChequeando.removeCallbacks(TimerChequeando);
				HandlerOcupas.removeCallbacks(TimerOcupas);
				
				// Several checks can be in flight and return "1". The flag makes only the first
				// start the game and register the game timer.
				if (!bMesaLLena)   ////**** ver si tambien nos conviene que se borre el timer aqui...
				{
					bMesaLLena=true;
					MensajeCorto("Comenzamos el partido.");
					ComenzarJuego();
					RegistrarTimer();
					
					setTitle("Truco Argentino en parejas");
				}
			}
		}
	}
    			    	
	private class HttpInsertarMesa extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrl(params[0]);
				return str;
				
			} catch (IOException e) 
			{
				// A network failure yields "EROC" as well, so it is reported as if the seat were
				// already taken.
				String str="EROC";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";
			
			if (result.trim().equals("EROC"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				ImageView iiv = (ImageView) findViewById(R.id.ivmmicara);
				iiv.setImageResource(R.drawable.desconocido);
				
				MsgBox("YA SE HA OCUPADO LA POSICI\u00d3N EN LA MESA.",true);

			}
			else if (result.trim().equals("EREX"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR. YA TE ENCUENTRAS EN UNA MESA",true);
			}
			else if (result.trim().equals("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA MAS TARDE.",true);
			}
			else if (result.trim().startsWith("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				// The minutes follow the four-char code, e.g. "ERBL15" gives "15".
				String Minutos = result.trim().substring(4);
				// Shows only the last four chars of MiId, so MiId must be at least four chars
				// long.
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA EN "+Minutos+" MINUTOS. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}

			else if (isInteger(result.trim()))
			{
				
				// A numeric reply is the table number. Only then are the polling timers started.
				imesa = Integer.parseInt(result.trim());
				
				MensajeLargo("Te has incorporado a la mesa");

				RegistrarTimerEsperando();
				RegistrarTimerChequeando();
				RegistrarTimerOcupas();
				
				// Keeps a second chat timer from being registered when one already exists.
				if (!bTimerChatCreado)
				{
					RegistrarTimerChat();
				}
			}
		}
	}

	private class HttpCrearMesa extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrl(params[0]);
				return str;
				
			} catch (IOException e) 
			{
				String str="ERCR";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("ERCR"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR AL CREAR LA MESA. REINTENTALO.",true);
			}
			else if (result.trim().equals("EREX"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR. YA TE ENCUENTRAS EN UNA MESA (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}
			else if (result.trim().equals("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA MAS TARDE. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}
			else if (result.trim().startsWith("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				String Minutos = result.trim().substring(4);
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA EN "+Minutos+" MINUTOS. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}

			else if (isInteger(result.trim()))
			{
				imesa = Integer.parseInt(result.trim());
				
				RegistrarTimerEsperando();
				RegistrarTimerChequeando();
				RegistrarTimerOcupas();
				
				bTimerChatCreado=false;
			}
			else
			{
				MsgBox("Error al crear la mesa",true);
				bEntradaRechazada=true;
			}
		}
	}

	
	private class HttpRecibirChat extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String CHAT = downloadUrl(params[0]);
				return CHAT;
			} catch (IOException e) 
			{
				String mirar = "ERROR";
				return mirar;
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			// Replies of 10 chars or fewer after trimming, including "ERROR", are treated as
			// "nothing new" and not parsed. JSON errors are dropped silently.
			if (result.trim().length()>10)
			{
			try
			{
				ParsearJsonChat(result.trim());
			} catch (JSONException e)
			{

			}		
			}
		}
	}

	/**
	 * Holds the target ImageView and shows it only after the bitmap has been set on the UI thread.
	 */
	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap>
	{        
		ImageView iv;
		public TraerfotoPersonalizada(ImageView ivImagen)
		{
			this.iv = ivImagen;
		}
		
		@Override
		protected Bitmap doInBackground(String... params)
		{
			Bitmap bb = getFotoPersonalizada(params[0]);
			return bb;
		}

		@Override protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			
			iv.setImageBitmap(result);
    		iv.setVisibility(View.VISIBLE);

			
		}
	}
	
	private class HttpEnviarComando extends AsyncTask<String, Void, String>
	{
		int Cont;
		
		private HttpEnviarComando(int CC)
		{
			Cont = CC;
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrlEnviar(params[0]);
				return str;
				
			} 
			catch (IOException e) 
			{
				String str="ER";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
				// Cont must be a valid index into iComandosResp, or this throws on the UI thread.
				iComandosResp[Cont]=1;
				
			}
			else
			{
				iComandosResp[Cont]=-1;
			}
		}
	}
	

	/**
	 * The server reply is read but has no effect either way. The same holds for the BOT and chat
	 * senders below.
	 */
	private class HttpEnviarComandoRanking extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrlEnviar(params[0]);
				return str;
				
			} 
			catch (IOException e) 
			{
				String str="ER";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
			}
			else
			{
				
			}
		}
	}
	
	
	private class HttpEnviarComandoBOT extends AsyncTask<String, Void, String>
	{
		int Cont;
		
		private HttpEnviarComandoBOT(int CC)
		{
			Cont = CC;
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrlEnviar(params[0]);
				return str;
				
			} 
			catch (IOException e) 
			{
				String str="ER";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
				
			}
			else
			{
				
			}
		}
	}
	
	
	private class HttpEnviarChat extends AsyncTask<String, Void, String>
	{
		int Cont;
		
		private HttpEnviarChat(int CC)
		{
			Cont = CC;
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String str = downloadUrl(params[0]);
				return str;
				
			} catch (IOException e) 
			{
				String str="ERROR";
				return str;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
				
			}
			else
			{
				
			}
		}
	}

	private class HttpRecibirComandos extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String par = downloadUrl(params[0]);
				return par;
			} catch (IOException e)
			{
				String mirar = "ERROR";
				return mirar;
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (result==null || result.isEmpty()) result="";

			// Same 10-char threshold as the chat poll, so short error words never reach the
			// parser.
			if (result.trim().length()>10)
			{
				try
				{
					ParsearJson(result.trim());
				} catch (JSONException e)
				{

				}
			}
		}
	}

	//TAREA ASINCRONA
	private class HttpChequearOcupas extends AsyncTask<String, Void, String>
	{
	@Override
	protected String doInBackground(String... params)
	{
		try
		{
	String PAR = downloadUrlOcupas(params[0]);
	return PAR;
	} catch (IOException e)
	{
	String mirar = "0";
	return mirar;
	}
	}

	@Override
	protected void onPostExecute(String result)
	{
	super.onPostExecute(result);

	if (result==null || result.isEmpty()) result="";

	// Seat-check replies need more than 20 chars. A network failure returns "0" and is ignored.
	if (result.trim().length()>20)
	{
	try
	{
	ParsearJsonOcupas(result.trim());
	} catch (JSONException e)
	{
	e.printStackTrace();
		}
	}
	}
	}
    
    /**
     * Looks up a raw resource by name. An id of 0 means no such sound, and it is skipped.
     */
    private void Sonido(String NombreSonido) 
    {
    	int srcSound2;
    	try{
    		srcSound2 = getResources().getIdentifier(NombreSonido, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		// Each call gets its own player, which releases itself on completion. Any failure
	    		// here, such as create returning null, is swallowed so a missing sound never
	    		// interrupts play.
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }
    

    private void SonidoCompa(String NombreSonidoCompa) 
    {
    	int srcSound2;
    	String SufijoGenero = "miguel_";
    	try{
    		
    		// Value 2 selects "isabel_". When both this player and the partner are 1, the partner
    		// gets "enrique_" and SonidoMio uses "miguel_", so the two voices differ. Otherwise
    		// "miguel_" is used.
    		if (iGeneroCompa==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroCompa==1 && iMigenero==1)
    		{
    			SufijoGenero="enrique_";
    		}
    		
    		// A name with no resource under the chosen prefix resolves to 0 and plays nothing.
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoCompa, "raw", getPackageName());

    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoMio(String NombreSonidoMio) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		// Mirror of SonidoCompa: 2 gives "isabel_", both 1 gives "miguel_", otherwise
    		// "enrique_".
    		if (iMigenero==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iMigenero==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}
    		
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoMio, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoContrincanteD(String NombreSonidoContrincanteD) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		// Rivals default to "enrique_", switching to "miguel_" when both the rival and the
    		// partner are 1, e.g. a rival 1 with partner 1 plays "miguel_" plus the name.
    		if (iGeneroContrincanteD==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroContrincanteD==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}
    		
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoContrincanteD, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoContrincanteI(String NombreSonidoContrincanteI) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		if (iGeneroContrincanteI==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroContrincanteI==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}

    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoContrincanteI, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }
	
	private boolean bEsTablet(Context context){
		boolean xlarge;
		try
		{
			// Masks screenLayout down to the size class. Only large and xlarge count as a tablet.
			// Any exception reports a phone.
			int space = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			if (space == Configuration.SCREENLAYOUT_SIZE_LARGE || space == Configuration.SCREENLAYOUT_SIZE_XLARGE)     
			{
			   xlarge = true;
			}
			else
			{
			   xlarge = false;
			}
	        
		} catch (Exception e) {xlarge = false;}
		
		return xlarge;
	}

	// Peso de una carta para el puntaje; 0 si no puntúa
	private int PesoApuntaje(int Carta)
	{
		// Starts at 1, so 8, 13 and 14 keep weight 1 despite the comment above. Examples: 1 gives
		// 4, 4/11/12 give 7, 9 gives 2, and any unlisted value such as 5 or 0 gives 0.
		int Peso = 1;
		switch (Carta)
		{
			case 1:
				Peso = 4;
				break;
			case 2:
				Peso = 5;
				break;
			case 3:
				Peso = 6;
				break;
			case 4:
			case 11:
			case 12:
				Peso = 7;
				break;
			case 8:
			case 13:
			case 14:
				break;
			case 9:
				Peso = 2;
				break;
			case 10:
				Peso = 3;
				break;
			default:
				Peso = 0;
				break;
		}
		return Peso;
	}

}
