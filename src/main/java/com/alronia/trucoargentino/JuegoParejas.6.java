package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;

public class JuegoParejas extends Activity {
	private Runnable TimerParejas;
	private Runnable TimerChat;
	private Runnable TimerEsperando;
	private Runnable TimerChequeando;
	private Runnable TimerOcupas;
	private Runnable TimerBurbujaMia;
	private Runnable TimerBurbujaCompa;
	private Runnable TimerBurbujaContD;
	private Runnable TimerBurbujaContI;	
	private Runnable updatemicronometro;
	private Runnable updatecronometrocompa;
	private Runnable updatecronometrocontd;
	private Runnable updatecronometroconti;
	TextView tvcontador;
	TextView tvesperando;
	private Handler HandlerJugadores;
	private Handler HandlerEsperando;
	private Handler HandlerChequeando;
	private Handler HandlerMICronometro;
	private Handler HandlerCronometroCompa;
	private Handler HandlerCronometroContD;
	private Handler HandlerCronometroContI;
	private Handler HandlerOcupas;
	private Handler HandlerBurbujas;
	private Handler HandlerChat;
	boolean bPartidoterminado=false;
	private boolean bCronoMetroMioActivo=false;
	private boolean bCronoMetroCompaActivo=false;
	private boolean bCronoMetroCompaActivoEnvido=false;
	private boolean bCronoMetroContDActivo=false;
	private boolean bCronoMetroContIActivo=false;
	int iMigenero=0;
	int iGeneroCompa=0;
	int iMeta=0;
	boolean bPilotoBOT=false;
	/**
	 * One counter shared by all four clocks, so every Borrar method resets it to 30.
	 * CrearMiCronometro clears all other clocks; the other Crear methods clear each other but not
	 * this player's clock.
	 */
	int iMiTimeCronometro;
	boolean bTimerChatCreado=false;
	boolean bYaSali=false;
	boolean bBloqueoRecibir=false;
	int[] PesoJugadaHumano;
	int[] PesoJugadaCompa;
	int[] PesoJugadaContrincanteD;
	int[] PesoJugadaContrincanteI;
	int[] PesoHumano;
	int[] PesoCompa;
	private InterstitialAd interstitial;
	
	private int ElegirMenorCartaBOT()
	{ 
		//Elige la carta de BOT con menor peso dentro de su mano
		int iCartaEleg=-1; int iMenorPeso=99;
		for (int i=0; i<=2; i++)
		{	
			// Entries of -1 are skipped. Strict < keeps the first index on ties. -1 is returned
			// when no entry lies between 0 and 98.
			if (PesoCompa[i]<iMenorPeso && PesoCompa[i]>-1) {iCartaEleg=i; iMenorPeso=PesoCompa[i];}
		}
		return iCartaEleg;
	}
	
	private boolean bContrincantesGanaronPrimera()
	{
		// The best opposing card against our team's best in the first hand; a tie returns false.
		int ValCompa=Math.max(PesoJugadaContrincanteD[0],PesoJugadaContrincanteI[0]);
		int ValNuestro=Math.max(PesoJugadaCompa[0],PesoJugadaHumano[0]);
		if (ValCompa>ValNuestro) return true; else return false;
	}
	
	private boolean bContrincantesGanaronSegunda()
	{
		// Same comparison for the second hand; a tie returns false.
		int ValCompa=Math.max(PesoJugadaContrincanteD[1],PesoJugadaContrincanteI[1]);
		int ValNuestro=Math.max(PesoJugadaCompa[1],PesoJugadaHumano[1]);
		if (ValCompa>ValNuestro) return true; else return false;		
	}
	
	/**
	 * TurnoAgregado must be 1 to 3, as it indexes the plays at TurnoAgregado-1. Example: PesoCompa
	 * {4,-1,7} and PesoJugadaCompa[0]=10 with TurnoAgregado 1 give 10 for the partner. True if
	 * either partner's best reaches ValorMin.
	 */
	private boolean bTenemosCarta(int ValorMin, int TurnoAgregado)
	{
		int MaxPesoJugadaCompa=Math.max(PesoCompa[0],PesoCompa[1]); MaxPesoJugadaCompa=Math.max(MaxPesoJugadaCompa,PesoCompa[2]);
		MaxPesoJugadaCompa=Math.max(PesoJugadaCompa[TurnoAgregado-1],MaxPesoJugadaCompa);
		int MaxPesoJugadaHumano=Math.max(PesoHumano[0],PesoHumano[1]); MaxPesoJugadaHumano=Math.max(MaxPesoJugadaHumano,PesoHumano[2]);
		MaxPesoJugadaHumano=Math.max(PesoJugadaHumano[TurnoAgregado-1], MaxPesoJugadaHumano);
		if (MaxPesoJugadaCompa>=ValorMin || MaxPesoJugadaHumano>=ValorMin) return true; else return false;
	}
	
	private int ChequearTimeCronometro()
	{
		try
		{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// When the key is missing the default is the current time, so the result is 0. Seconds are
		// truncated: 2999 ms gives 2.
		Long inicronometro=prefs.getLong("inicronometro", System.currentTimeMillis());
		Long difference=System.currentTimeMillis() - inicronometro;
		String sDiferenciaTime=String.valueOf(difference/1000);
		return Integer.parseInt(sDiferenciaTime);
		}
		catch (Exception e) {
		  return 0;
	    }
	}

	public AlertDialog MsgBox(String Mensaje)
	{
		// After leaving, MensajeCorto replaces the dialog and null is returned, so callers must
		// accept null.
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			return null;
		}
		
		try
		{
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(Mensaje)

		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			dialog.cancel();
		}
	})
	.show();
}
catch (Exception e) {
	  MensajeCorto(Mensaje);
  return null;
  }
}
	
	/**
	 * b is unboxed, so a null b throws NullPointerException. Either way the box is non-cancelable
	 * and its button shows the interstitial if loaded, otherwise calls Cerrar.
	 */
	public AlertDialog MsgBox(String Mensaje, Boolean b)
	{
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		
		if (b)
		{
			return new AlertDialog.Builder(JuegoParejas.this)
			.setMessage(Mensaje)
			.setCancelable(false) // This blocks the 'BACK' button 
			.setPositiveButton("Aceptar",
			new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			}
		})
		.show();
		}		
		else
		{
			return new AlertDialog.Builder(JuegoParejas.this)
			.setMessage(Mensaje)
			.setCancelable(false) // This blocks the 'BACK' button 
			.setPositiveButton("Aceptar",
			new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			}
		})
		.show();
		}
	}
	
	public AlertDialog MsgBoxFinal(String Mensaje)
	{
		// The ranking command goes out before the bYaSali check, so it is sent even after leaving.
		EnviarcomandoRanking("ENDMATCH");
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(Mensaje)
		.setCancelable(false) // This blocks the 'BACK' button 
		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
		}
	})
	.show();
}
	
	public AlertDialog MsgBoxFinalWIN(String mensaje)
	{
		// Only iMeta 15 or 30 reports a win to the ranking, for 2 or 4 points. Any other goal
		// sends nothing and adds no text. The ranking is sent before the bYaSali check.
		if (iMeta==15)
		{
			EnviarcomandoRanking("WIN15");
			// The feminine wording is used only when both genders are 2.
			if (iGeneroCompa==2 && iMigenero==2) mensaje=mensaje + "\nCada una obtiene 2 puntos para el ranking mensual.";
			else mensaje=mensaje + "\nCada uno obtiene 2 puntos para el ranking mensual.";
		}
		if (iMeta==30) 
		{
			EnviarcomandoRanking("WIN30");
			if (iGeneroCompa==2 && iMigenero==2) mensaje=mensaje + "\nCada una obtiene 4 puntos para el ranking mensual.";
			else mensaje=mensaje + "\nCada uno obtiene 4 puntos para el ranking mensual.";
		}	
		
		if (bYaSali) 
		{
			MensajeCorto(mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(mensaje)
		.setCancelable(false) // This blocks the 'BACK' button 
		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
		}
	})
	.show();
}
	
private boolean bHayInternet()
{
	boolean connected = false;
	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	// True only with an active network that reports connected.
	connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
	return connected;
}
	
private void RegistrarTimer()
{
	//El temporizador para chequear si entraron todos los jugadores al estar esperando en la mesa
	HandlerJugadores.postDelayed(TimerParejas, 1000);
}

private void RegistrarTimerChat()
{
	HandlerChat.postDelayed(TimerChat, 2500);
	// The flag is set after posting.
	bTimerChatCreado=true;
}

private void RegistrarTimerEsperando()
{
	tvesperando=(TextView) findViewById(R.id.tvesperandojugadores);
	//El temporizador para chequear si entraron todos los jugadores al estar esperando en la mesa
	HandlerEsperando.postDelayed(TimerEsperando, 500);
}

private void RegistrarTimerChequeando()
{	
	HandlerChequeando.postDelayed(TimerChequeando, 3000);
}

private void RegistrarTimerOcupas()
{	
	HandlerOcupas.postDelayed(TimerOcupas, 3000);
}

private void RegistrarTimerBurbujas(int iWho)
{
	//El temporizador para borrar la burbuja de texto
	if (iWho==1) {HandlerBurbujas.removeCallbacks(TimerBurbujaMia); HandlerBurbujas.postDelayed(TimerBurbujaMia, 4000);}
	else if (iWho==2) {HandlerBurbujas.removeCallbacks(TimerBurbujaCompa); HandlerBurbujas.postDelayed(TimerBurbujaCompa, 4000);}
	else if (iWho==3) {HandlerBurbujas.removeCallbacks(TimerBurbujaContD); HandlerBurbujas.postDelayed(TimerBurbujaContD, 4000);}
	else if (iWho==4) {HandlerBurbujas.removeCallbacks(TimerBurbujaContI); HandlerBurbujas.postDelayed(TimerBurbujaContI, 4000);}
}

/**
 * Pending hides are not removed here, so an earlier one may still hide this bubble before its 3 s
 * are up.
 */
private void RegistrarTimerBurbujasCortito(int iWho)
{
	//El temporizador para borrar la burbuja de texto
	if (iWho==1) {HandlerBurbujas.postDelayed(TimerBurbujaMia, 3000);}
	else if (iWho==2) {HandlerBurbujas.postDelayed(TimerBurbujaCompa, 3000);}
	else if (iWho==3) {HandlerBurbujas.postDelayed(TimerBurbujaContD, 3000);}
	else if (iWho==4) {HandlerBurbujas.postDelayed(TimerBurbujaContI, 3000);}
}

private void CrearMiCronometro()
{
	// Once the match is over no clock is started.
	if (bPartidoterminado) return;
	
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroMioActivo=true;
	iMiTimeCronometro=30;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	ivcronomio.setVisibility(View.VISIBLE);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
	tvcontadorcronomio.setVisibility(View.VISIBLE);
	// tvcontador is repointed to the counter view of the clock just started; each Crear method
	// sets it last.
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronomio);
	
	//El temporizador para el cronometro
	HandlerMICronometro.postDelayed(updatemicronometro, 1000);
}

private void CrearMiCronometroContinuar(int iPasado)
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroMioActivo=true;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	ivcronomio.setVisibility(View.VISIBLE);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	// BorrarMiCronometro above has already reset iMiTimeCronometro to 30, so the remaining time is
	// read back from the counter text. That text must hold an integer or parseInt throws. Example:
	// text "18" with iPasado 5 gives 13; iPasado 20 gives -2 and ends the match below. Exactly 0
	// still counts down.
	iMiTimeCronometro=Integer.parseInt(tvcontadorcronomio.getText().toString())-iPasado;
	if (iMiTimeCronometro<0) 
	{
		iMiTimeCronometro=0;
		// Receiving is blocked first. Timers are removed before abandoning. bPartidoterminado is
		// set so every Crear method returns early from now on. The non-cancelable box then shows
		// the interstitial if loaded, otherwise closes.
		bBloqueoRecibir=true;
		BorrarHandlers();
		Abandonar();
		tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
		tvcontadorcronomio.setVisibility(View.VISIBLE);
		AbandonarDormido(true);
		bPartidoterminado=true;
		MsgBox("Tardaste demasiado tiempo en volver a la mesa...",true);
		return;
	}
	tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
	tvcontadorcronomio.setVisibility(View.VISIBLE);
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronomio);
	
	//El temporizador para el cronometro
	HandlerMICronometro.postDelayed(updatemicronometro, 1000);
}

private void BorrarMiCronometro()
{
	iMiTimeCronometro=30;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	// Views are hidden only while still at the table; the callback and flag are cleared
	// regardless.
	if (!bYaSali) {tvcontadorcronomio.setVisibility(View.INVISIBLE); ivcronomio.setVisibility(View.INVISIBLE);}	
	HandlerMICronometro.removeCallbacks(updatemicronometro);		
	bCronoMetroMioActivo=false;
}

private void BorrarHandlers()
{
	HandlerJugadores.removeCallbacks(TimerParejas);
	HandlerEsperando.removeCallbacks(TimerEsperando);
	HandlerChequeando.removeCallbacks(TimerChequeando);	
	HandlerOcupas.removeCallbacks(TimerOcupas);	
	HandlerChat.removeCallbacks(TimerChat);
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	// With bPilotoBOT the partner clock is cleared even when its flag is off.
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	else 
	{
		if (bPilotoBOT) {BorrarCronometroCompa();}
	}	
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
}

private void CrearCronometroCompa()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	// With the bot piloting, PrepararBOTI runs before the counter is reset.
	if (bPilotoBOT) {PrepararBOTI(false);}
	// The other players' clocks start at 31, this player's at 30.
	iMiTimeCronometro=31;
	bCronoMetroCompaActivo=true;
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	tvcontadorcronocompa.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocompa);
	
	//El temporizador para el cronometro
	HandlerCronometroCompa.postDelayed(updatecronometrocompa, 1000);
}

private void CrearCronometroCompa(boolean b)
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	// b is passed to PrepararBOTI. bCronoMetroCompaActivoEnvido stays set until
	// BorrarCronometroCompa clears it.
	if (bPilotoBOT) {PrepararBOTI(b);}
	iMiTimeCronometro=31;
	bCronoMetroCompaActivo=true;
	bCronoMetroCompaActivoEnvido=true;
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	tvcontadorcronocompa.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocompa);
	
	//El temporizador para el cronometro
	HandlerCronometroCompa.postDelayed(updatecronometrocompa, 1000);
}

private void BorrarCronometroCompa()
{
	ImageView ivcronocompa =(ImageView) findViewById(R.id.ivcronocompa);
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	if (!bYaSali) {tvcontadorcronocompa.setVisibility(View.INVISIBLE);  ivcronocompa.setVisibility(View.INVISIBLE);}
	HandlerCronometroCompa.removeCallbacks(updatecronometrocompa);	
	iMiTimeCronometro=30;
	bCronoMetroCompaActivo=false;
	// Both partner flags are cleared together, so the envido flag is never left set without the
	// clock.
	bCronoMetroCompaActivoEnvido=false;
}

private void CrearCronometroContD()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	iMiTimeCronometro=31;
	bCronoMetroContDActivo=true;
	TextView tvcontadorcronocontd=(TextView) findViewById(R.id.tvcontadorcronocontd);
	tvcontadorcronocontd.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocontd);
	
	//El temporizador para el cronometro
	HandlerCronometroContD.postDelayed(updatecronometrocontd, 1000);
}

private void BorrarCronometroContD()
{
	ImageView ivcronocontd =(ImageView) findViewById(R.id.ivcronocontd);
	TextView tvcontadorcronocontd=(TextView) findViewById(R.id.tvcontadorcronocontd);
	if (!bYaSali) {tvcontadorcronocontd.setVisibility(View.INVISIBLE);  ivcronocontd.setVisibility(View.INVISIBLE);}
	HandlerCronometroContD.removeCallbacks(updatecronometrocontd);	
	iMiTimeCronometro=30;
	bCronoMetroContDActivo=false;
}

private void CrearCronometroContI()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroContIActivo=true;
	iMiTimeCronometro=31;
	TextView tvcontadorcronoconti=(TextView) findViewById(R.id.tvcontadorcronoconti);
	tvcontadorcronoconti.setText(String.valueOf(iMiTimeCronometro));	
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronoconti);
	
	//El temporizador para el cronometro
	HandlerCronometroContI.postDelayed(updatecronometroconti, 1000);	
}

private void BorrarCronometroContI()
{
	ImageView ivcronoconti =(ImageView) findViewById(R.id.ivcronoconti);
	TextView tvcontadorcronoconti=(TextView) findViewById(R.id.tvcontadorcronoconti);
	if (!bYaSali) {tvcontadorcronoconti.setVisibility(View.INVISIBLE); ivcronoconti.setVisibility(View.INVISIBLE);}
	HandlerCronometroContI.removeCallbacks(updatecronometroconti);	
	iMiTimeCronometro=30;
	bCronoMetroContIActivo=false;
}

private void BurbujaMia(String s)
{
	ImageView ivglobomio =(ImageView) findViewById(R.id.ivglobomio);
	ivglobomio.setVisibility(View.VISIBLE);
	ivglobomio.bringToFront();
	TextView tvcantomio=(TextView) findViewById(R.id.tvcantomio);
	tvcantomio.setVisibility(View.VISIBLE);
	tvcantomio.setText(s);
	tvcantomio.bringToFront();
	RegistrarTimerBurbujas(1);
}

private void BurbujaMiaChat(String s)
{
	ImageView ivglobomio =(ImageView) findViewById(R.id.ivglobomio);
	ivglobomio.setVisibility(View.VISIBLE);
	ivglobomio.bringToFront();
	TextView tvcantomio=(TextView) findViewById(R.id.tvcantomio);
	tvcantomio.setVisibility(View.VISIBLE);
	// Chat text is wrapped in double quotes, unlike calls.
	tvcantomio.setText("\"" + s + "\"");
	tvcantomio.bringToFront();
	RegistrarTimerBurbujas(1);
}

private void BurbujaCompa(String s)
{
	ImageView ivglobocompa =(ImageView) findViewById(R.id.ivglobocompa);
	ivglobocompa.setVisibility(View.VISIBLE);
	TextView tvcantocompa=(TextView) findViewById(R.id.tvcantocompa);
	tvcantocompa.setVisibility(View.VISIBLE);
	tvcantocompa.setText(s);
	RegistrarTimerBurbujas(2);
}

private void BurbujaCompaChat(String s)
{
	ImageView ivglobocompa =(ImageView) findViewById(R.id.ivglobocompa);
	ivglobocompa.setVisibility(View.VISIBLE);
	TextView tvcantocompa=(TextView) findViewById(R.id.tvcantocompa);
	tvcantocompa.setVisibility(View.VISIBLE);
	tvcantocompa.setText("\"" + s + "\"");
	RegistrarTimerBurbujas(2);
}

private void BurbujaContrincanteD(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText(s);
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujas(3);
}

private void BurbujaContrincanteDChat(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText("\"" + s + "\"");
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujas(3);
}

private void BurbujaContrincanteI(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText(s);	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujas(4);
}

private void BurbujaContrincanteIChat(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText("\"" + s + "\"");	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujas(4);
}

/**
 * A short bubble hides after 3 s and does not cancel hides already pending.
 */
private void BurbujaContrincanteDCortito(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText(s);
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujasCortito(3);
}

private void BurbujaContrincanteICortito(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText(s);	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujasCortito(4);
}
}
