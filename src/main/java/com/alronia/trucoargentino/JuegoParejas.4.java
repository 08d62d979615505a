package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class JuegoParejas extends Activity {

	private InterstitialAd interstitial;
	
	int iAnchoDevicepx,iAltoDevicepx;
	int iParamScreen;
	
	String sModelo,sModelocustom;
	
	private int VERSIONCOM; //Enviado al servidor para compatibilidad
	
	String MiId;
	String sMiNombre;
	
	//Información de la mesa
	int imesa;
	boolean bYaSali;
	boolean bMesaPrivada;
	
	int iPosicionJuego;
	
	
	//Controles de conección del juego
	boolean bMesaLLena, bEntradaRechazada;
	boolean bRechazoError, bPartidoterminado; 
	//Handlers
	private Handler HandlerJugadores,HandlerEsperando,HandlerChequeando,HandlerOcupas,HandlerBurbujas,HandlerChat;
	private boolean bCronoMetroMioActivo,bCronoMetroCompaActivo, bCronoMetroContDActivo,bCronoMetroContIActivo;
	private boolean bTengoCartas;
	boolean bCompaSilenciado,bDerechaSilenciado,bIzquierdaSilenciado,bAbandoneJuego,bSemaforoROJoBOTI;
	private
	//Timers
	Runnable TimerParejas, TimerChat, TimerEsperando,TimerChequeando,TimerOcupas,TimerBurbujaMia,TimerBurbujaCompa,TimerBurbujaContD,TimerBurbujaContI;
	
	private class HttpEnviarComando extends AsyncTask<String,Void,String>{
		int Cont;
		private HttpEnviarComando(int ContComando){
			Cont=ContComando;
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrlEnviar(urls[0]);
			} catch (IOException e) {
				return "ER";
			}
		}

		protected void onPostExecute(String resultado) {
			super.onPostExecute(resultado);
            String result = "";
            if (resultado != null && !resultado.isEmpty()) result = resultado;
            if (result.trim().equals("OK")) {
            	iComandosResp[Cont]=1;
            } else {
            	iComandosResp[Cont]=-1;
            }
            
		}

    }
	
	private class EnviarDenuncia extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		protected void onPostExecute(String resultado) {
			super.onPostExecute(resultado);
			if (resultado.length()>1){
				MensajeCorto("Tu denuncia ha sido enviada y será analizada.");
			}
            
		}

    }

	private void Cerrar(){
		bPartidoterminado=true;
		finish();
	}

	 private void CargarBanner(){
	     AdRequest adRequest =  new AdRequest.Builder().build();
	     interstitial.loadAd(adRequest);
	    }  

	
	private void DenunciarJugador(int Comando,String IdDenunciado, String NombreDenunciado){
		new EnviarDenuncia().execute("http://trucoserver.example/denunciar_mesa_ar.php?id="+ MiId+"&nomdte="+sMiNombre+"&iddo="+IdDenunciado+"&nomddo="+NombreDenunciado+"&c="+Comando);
	}
	
	private void SilenciarJugador(int PosicionJugador,boolean Estado){
		if(PosicionJugador==2)bCompaSilenciado=Estado;
		else if(PosicionJugador==3)bDerechaSilenciado=Estado;
		else if(PosicionJugador==4)bIzquierdaSilenciado=Estado;
	}

	
	private void ObtenerResolucion(){
		// Obtenemos las preferencias de la app
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		// Leemos los datos guardados
		iAnchoDevicepx = prefs.getInt("anchodevice", 0);
		iAltoDevicepx = prefs.getInt("altodevice", 0);
		sModelo = prefs.getString("modelo", "");
		sModelocustom = prefs.getString("modelocustom", "");
		iParamScreen = prefs.getInt("paramscreen", 1);
	}

	
    public void hideSoftKeyboard() {
    	try{
    		InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
        	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    	}catch(Exception e){
    		
    	}
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		//Cancelamos todos los Timer
		HandlerJugadores.removeCallbacks(TimerParejas);
		HandlerEsperando.removeCallbacks(TimerEsperando);
		HandlerChequeando.removeCallbacks(TimerChequeando);
		HandlerOcupas.removeCallbacks(TimerOcupas);
		HandlerChat.removeCallbacks(TimerChat);
		HandlerBurbujas.removeCallbacks(TimerBurbujaMia);
		HandlerBurbujas.removeCallbacks(TimerBurbujaCompa);
		HandlerBurbujas.removeCallbacks(TimerBurbujaContD);
		HandlerBurbujas.removeCallbacks(TimerBurbujaContI);
		
		bYaSali=true;
		BorrarMiCronometro();
		BorrarCronometroCompa();
		BorrarCronometroContD();
		BorrarCronometroContI();
		
		//Si la mesa NO está llena, salimos de la mesa directamente.. si no dejamos el chat con Pausa.
		if (!bMesaLLena && !bEntradaRechazada ){
			//Salir de la mesa.
			new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id="+MiId+"&pos="+iPosicionJuego+"&nromesa="+imesa+"&comando=SALIR&v="+VERSIONCOM);		
		} else{
			if (!bAbandoneJuego){
				Enviarchat("*PAUSA*");
				GrabarTimeCronometro();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		bYaSali=false;
		if (!bMesaLLena ||  bPartidoterminado){
			MsgBox("Elige o crea otra mesa para jugar",true);
		} else {
			RegistrarTimer();
			RegistrarTimerChat();
			//Si tiene cronometro visible lo volvemos a crear
			ImageView ivcronocompa=(ImageView) findViewById(R.id.ivcronocompa);
			if (ivcronocompa.getVisibility()==View.VISIBLE){
				CrearCronometroCompa();
			}
			ImageView ivcronocontI=(ImageView) findViewById(R.id.ivcronoconti);
			if (ivcronocontI.getVisibility()==View.VISIBLE){
				CrearCronometroContI();
			}
			ImageView ivcronocontD=(ImageView) findViewById(R.id.ivcronocontd);
			if (ivcronocontD.getVisibility()==View.VISIBLE){
				CrearCronometroContD();
			}
			CrearMiCronometroContinuar(ChequearTimeCronometro());
			//Luego enviar un comando *VOLVI*
			Enviarchat("*VOLVI*");
		}
		
	}
	
	@Override
	 public void onBackPressed() {
		Boolean bCronoActivo=bCronoMetroMioActivo||bCronoMetroCompaActivo||bCronoMetroContDActivo||bCronoMetroContIActivo;
		String strSalir="";
		if (bMesaLLena && !bMesaPrivada && bTengoCartas && !bRechazoError && bCronoActivo){
			bAbandoneJuego=true; //Si sale se le penalizará
			strSalir=" (Recibirás una penalización)";
		}
		if (!isFinishing()){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(Html.fromHtml("&#191Quer&#233s abandonar la mesa del juego? "+strSalir))
    		       .setCancelable(false)
    		       .setIcon(R.drawable.ic_action_warning)
    		       .setPositiveButton("Abandonar", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		        	   	Abandonar();
    		        	   	//Muestra el banner
    		        	   	if (interstitial.isLoaded()) {
    		        	   		interstitial.show();
    		        	   	}else{
    		        	   		Cerrar();
    		        	   	}
    		           }
    		       })
    		       .setNegativeButton(Html.fromHtml("&#161Seguir Jugando!").toString(), new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       });
    		AlertDialog alert = builder.create();
    		alert.show();
		} else{
			MensajeCorto("Saliendo...");
		}
			
    }
	
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		//Guarda el estado de la mesa
		icicle.putBoolean("bMesaLLena", bMesaLLena);
	}

	
	protected void onRestoreInstanceState(Bundle icicle)
	{
		super.onRestoreInstanceState(icicle);
		bMesaLLena=icicle.getBoolean("bMesaLLena");
	}
	
	private void GrabarTimeCronometro(){
		try{
			//Para poder saber cuándo empezó el cronometro "al volver"
			Long inicronometro=System.currentTimeMillis();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
			SharedPreferences.Editor edit=prefs.edit();
			edit.putLong("inicronometro", inicronometro);
			edit.commit();
		}catch(Exception e){}
	}

	private void PrepararBOTI(final boolean bResponderEnvido){
		bSemaforoROJoBOTI=false;
		(new Handler()).postDelayed(new Runnable() {
			  @Override
			  public void run() {
			    if (!bPartidoterminado && !bSemaforoROJoBOTI){
			    	JugarBoti(bResponderEnvido,false);
			    }
			  }
			}, 5000);
	}
	
	
}
