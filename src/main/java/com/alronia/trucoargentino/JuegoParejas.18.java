package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuegoParejas extends Activity
{
    String MiId;
	/**
	 * An empty Id means the seat is free. These fields must be non-null when ParsearJsonOcupas
	 * runs, or the poll is dropped by its catch.
	 */
	String IdCompa;
	String IdContrincanteD;
	String IdContrincanteI;
	String sNombreCompa;
	String sNombreContrincanteD;
	String sNombreContrincanteI;
	int iGeneroCompa;
	int iGeneroContrincanteD;
	int iGeneroContrincanteI;
	boolean bMesaLLena;
 	/**
 	 * Seat of this client, 1 to 4; position 1 is the table creator.
 	 */
 	int iPosicionJuego;
 	int imesa;
 	/**
 	 * Set when a full table loses a player and this client leaves.
 	 */
 	boolean bEntradaRechazada = false;
	/**
	 * Once true, ParsearJsonOcupas ignores every further poll.
	 */
	boolean bPartidoterminado = false;
	boolean bYaSali = false;
    /**
     * Sent as the v parameter with every command.
     */
    private int VERSIONCOM;

	boolean bTimerChatCreado = false;

 	/**
 	 * Fetches a player's photo by id off the UI thread, then shows it in the view passed to the
 	 * constructor.
 	 */
 	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
 		ImageView iv = null;
 		public TraerfotoPersonalizada(ImageView iv)
 		{
 			this.iv = iv;
 		}
 		
 		@Override
 		protected Bitmap doInBackground(String... params) 
 		{
 			return getFotoPersonalizada(params[0]);
 		}
 		
 		@Override
 		protected void onPostExecute(Bitmap resultado)
 		{
 			super.onPostExecute(resultado);
 			// The view is made visible with whatever bitmap came back.
 			iv.setImageBitmap(resultado);
	 		iv.setVisibility(View.VISIBLE);
 		}

 	}

 	/**
 	 * Sends one command to the table server and records its outcome in iComandosResp at the index
 	 * it was built with.
 	 */
 	private class HttpEnviarComando extends AsyncTask<String, Void, String> 
 	{

		int indice;
		
		private HttpEnviarComando(int indice)
    	{
			this.indice = indice;
    	}
 		@Override
 		protected String doInBackground(String... params) 
 		{
 			try {
 				return downloadUrlEnviar(params[0]);
 			} catch (IOException e) {
 				// A network failure becomes "ER", so it is recorded as -1.
 				return "ER";
 			}
 		}
 		
 		@Override
 		protected void onPostExecute(String resultado)
 		{
 			super.onPostExecute(resultado);

        	// A null or empty reply becomes "" so trim and equals cannot throw; it counts as a
        	// failure.
        	if (resultado == null || resultado.isEmpty())
        	{
        		resultado = "";
        	}

     		resultado = resultado.trim();
     		
     		if (resultado.equals("OK"))
     			iComandosResp[indice] = 1;
     		else
     			iComandosResp[indice] = -1;
 		}
    }
 	  
 	/**
 	 * Reconciles the seats shown on screen with one poll of the table's occupants. It always
 	 * returns 0. Any exception is swallowed by the catch at the end, so the rest of that poll is
 	 * skipped and the next poll starts over. That covers a missing JSON key, a null sJson and a
 	 * null Id field.
 	 */
 	private int ParsearJsonOcupas(String sJson) throws JSONException
 	{
 		try
 		{
 			// Nothing is processed after leaving or after the match ended, so a late poll cannot
 			// fill seats again or send a second SALIR.
 			if (bYaSali==true)
 				return 0;
 			
 			if (bPartidoterminado)
 				return 0;
 			
 			// A reply shorter than 20 characters is skipped without being parsed.
 			if (sJson.length()<20)
 				return 0;
			
			// Converts 3 dp to pixels, rounding by adding 0.5 before the cast. Density 2.0 gives
			// 3*2+0.5 = 6.5, cast to 6; density 1.5 gives 4.5+0.5 = 5.
			int p = 3;
			int pixels_padding = (int) (p * getResources().getDisplayMetrics().density + 0.5f);
	  		
	  		JSONArray infoOcupas = new JSONArray(sJson);
	  		// Every element of the array is read. Within each seat group at most one branch runs.
	  		// The creator group comes first, so a creator departure returns before the other seats
	  		// of that element are looked at.
	  		for (int i=0; i< (infoOcupas.length()) ; i++)
	  		{
	  			// Seats are relative to the creator, who sits at position 1. The creator's fields
	  			// give position 2 its partner, position 3 its left opponent and position 4 its
	  			// right opponent. Only position 2 handles the creator arriving; positions 3 and 4
	  			// only react to the creator leaving.
	  			JSONObject ocu=infoOcupas.getJSONObject(i);

	  			 //*****************************
	  			//  Veo los ocupas 1,2,3,4
	  			//*****************************
		  		
	  			String idcreador =	ocu.getString("idcreador");
	  			String nombrecreador = ocu.getString("nombrecreador");
				int gencreador = ocu.getInt("gencreador");


	  	 		// An arrival needs an empty local seat and an incoming id longer than 1 character
	  	 		// after trimming. A departure needs a stored id of at least 4 characters and an
	  	 		// empty incoming id, so ids of 2 or 3 characters are taken in but never seen
	  	 		// leaving.
	  	 		if ( iPosicionJuego==2 && IdCompa.equals("") && idcreador.trim().length()>1 )
				{
	  	 			IdCompa = idcreador;
	  	 			sNombreCompa = nombrecreador.trim();
	  	 			iGeneroCompa = gencreador;
					MensajeCorto(sNombreCompa + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			// The photo is fetched in the background and put into the view when the task
           			// finishes; the padding is set here either way.
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute(new String[] {IdCompa });
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
					// Registration happens only while bTimerChatCreado is false.
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
				}
	  	 		else if (iPosicionJuego==2 && IdCompa.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			// The notice shows the departing player's name, so it has to run before
	  	 			// sNombreCompa is reset.
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
	  	 			sNombreCompa = "-";
	  	 			Sonido("puerta"); 
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					// When the creator leaves, the match ends whatever bMesaLLena says.
					// bPartidoterminado is set before SALIR is sent, so later polls return at the
					// check above instead of handling the empty seat again.
					BorrarHandlers();
					bPartidoterminado = true;
					// Index 298 is the slot in iComandosResp where this command's outcome is
					// stored: 1 for an "OK" reply, -1 for anything else.
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		else if (iPosicionJuego==3 && IdContrincanteI.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombreconti);
					tv.setText("");
					Sonido("puerta"); 
					BorrarHandlers();
					bPartidoterminado = true;
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		else if (iPosicionJuego==4 && IdContrincanteD.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombrecontd);
					tv.setText("");
					Sonido("puerta"); 
					BorrarHandlers();
					bPartidoterminado = true;
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		
				//*****************************
	  			//  Veo los ocupas 1º
	  			//*****************************
				
	  			String xidcompa  = ocu.getString("idcompa");
	  			String xnombrecompa  = ocu.getString("nombrecompa");
	  			int xgencompa  = ocu.getInt("gencompa");
	  			
	  			if ( iPosicionJuego==1 && IdCompa.trim().equals("") && xidcompa.trim().length()>1 )
	  			{
	  				//Hay un compa
	  				IdCompa = xidcompa;
	  				sNombreCompa = xnombrecompa.trim();
	  	 			iGeneroCompa = xgencompa;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if ( iPosicionJuego==1 && IdCompa.length()>=4 && xidcompa.trim().length()==0 )
	  			{
	  				//Se perdio el compa
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "-";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);


					// While the table is not full, the seat is only cleared and the scan goes on.
					// Once it is full, losing a player ends the match for this client, sends SALIR
					// and marks the entry as rejected.
					if(bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						String sTexto = ("Elige otra mesa disponible.");
				  		MsgBox(sTexto, true);
						return 0;

					}
	  			} 
		  	 	//CONTI DERECHA
				//************************************************
				 
	  			else if (iPosicionJuego==3 && IdContrincanteD.trim().equals("") && xidcompa.trim().length()>1 )
				{
					IdContrincanteD = xidcompa;
					sNombreContrincanteD = xnombrecompa;
					iGeneroContrincanteD = xgencompa;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
 				} 
          	
				else if (iPosicionJuego==3 && IdContrincanteD.trim().length()>=4 && xidcompa.trim().length()==0 )
	  			{  
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "-";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						String sTexto = ("Elige otra mesa disponible.");
				  		MsgBox(sTexto, true);
						return 0;

					}
	  			}
		  	 	 
		  	 	//CONTI Izquierda
				//************************************************
				else if (iPosicionJuego==4 && IdContrincanteI.trim().equals("") && xidcompa.trim().length()>1)
	  			{  
					IdContrincanteI = xidcompa;
					sNombreContrincanteI = xnombrecompa;
		  			iGeneroContrincanteI = xgencompa;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
				else if  (iPosicionJuego==4 && IdContrincanteI.trim().length()>=4 && xidcompa.trim().length()==0 )
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  ("");
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
  					if (bMesaLLena )
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;

					}
	  			}

				//*****************************
	  			//  Lugar del contrincante derecho del creador
	  			//*****************************

	  			String xidcontrincanted = ocu.getString("idcontrincanted");
	  			String xnombrecontrincanted = ocu.getString("nombrecontd");
	  			int xgencontrincanted = ocu.getInt("gencontd");

	  			if (iPosicionJuego==1 && IdContrincanteD.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
					IdContrincanteD = xidcontrincanted;
					sNombreContrincanteD = xnombrecontrincanted;
					iGeneroContrincanteD = xgencontrincanted;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==1 && IdContrincanteD.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteI.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
					IdContrincanteI = xidcontrincanted;
					sNombreContrincanteI = xnombrecontrincanted;
		  			iGeneroContrincanteI = xgencontrincanted;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteI.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  "";
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==4 && IdCompa.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
	  				IdCompa = xidcontrincanted;
	  				sNombreCompa = xnombrecontrincanted.trim();
	  	 			iGeneroCompa = xgencontrincanted;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==4 && IdCompa.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("-");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}

				//*****************************
	  			//  Lugar del contrincante izquierdo del creador
	  			//*****************************

	  			String xidcontrincantei = ocu.getString("idcontrincantei");
	  			String xnombrecontrincantei = ocu.getString("nombreconti");
	  			int xgencontrincantei = ocu.getInt("genconti");

	  			if (iPosicionJuego==1 && IdContrincanteI.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
					IdContrincanteI = xidcontrincantei;
					sNombreContrincanteI = xnombrecontrincantei;
		  			iGeneroContrincanteI = xgencontrincantei;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==1 && IdContrincanteI.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  "";
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteD.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
					IdContrincanteD = xidcontrincantei;
					sNombreContrincanteD = xnombrecontrincantei;
					iGeneroContrincanteD = xgencontrincantei;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteD.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==3 && IdCompa.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
	  				IdCompa = xidcontrincantei;
	  				sNombreCompa = xnombrecontrincantei.trim();
	  	 			iGeneroCompa = xgencontrincantei;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==3 && IdCompa.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("-");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
            }
 		}
 		catch(Exception e)		
 		{
 		}
 		return 0;
 	}
}
