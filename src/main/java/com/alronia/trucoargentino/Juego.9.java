package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Map;

/**
 * Activity for one match between the human ("H") and the phone ("C"). It handles clicks for the
 * three card images, the call buttons and the avatar.
 */
public class Juego extends Activity implements View.OnClickListener {

	ImageView C1, C2, C3,ivreversocelu,ivreversohumano,ivPorotocelu,ivPorotohumano,ivmicara;
	Button BtnTruco,BtnEnvido,BtnRealEnvido,BtnFlor,BtnQuiero,BtnNoQuiero,BtnRetruco,BtnAlMazo;
	int CntJugHum,CntJugCelu,IDMicara;
	boolean bHabilitado;
	String QuienEsMano;
	String sQuienEmpieza;
	public boolean bEstoyPausado = false;
	private boolean bDebug = false;
	/**
	 * Each card code's first character is its suit. HayFlor and SumarTantos compare suits through
	 * it, so no code may be empty.
	 */
	String [] CartasCelu = new String [3];
	String [] CartasHumano = new String [3];
	/**
	 * Per-card tanto values, indexed like CartasCelu and CartasHumano.
	 */
	int [] PuntajeCelu= new int[3];
	int [] PuntajeHumano= new int [3];
	/**
	 * Set as a side effect of the tanto sums. 1 means cards 0 and 1, 2 means cards 1 and 2, 3
	 * means cards 0 and 2.
	 */
	int PuntosTotalPartido=30,DuplaGanadora=0;
	boolean PartidoTerminado=false,bSonidoActivado=true,bSinrisas=false,bJugamosConFlor=true;
	int  iCantarTruco4=1,iNroAvatar=1;
	private int DIFICULTAD=2;
	private int iMentiras=0,iMentirasIniciales;
	private boolean bAndroidKitKat=false;
	int PorotosHumano=0,PorotosCelu=0;
	boolean bVengoRestart=false,bApuntoRepartir=false,bSoyTablet=false;
	boolean bLayoutCustom = false;
	boolean bRevanchaquerida = false;
	int iAnchoDevicepx=0;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Lets the human answer a falta envido. Cards stop being clickable so a card cannot be played
	 * before the answer.
	 */
	private void HabilitarFALTAEnvido(){
		Sonido( "faltaenvido");
		BtnTruco.setEnabled(false);
		// Flor is offered only if the game uses flor, the human holds one, and the human has not
		// played a card yet.
		if (CntJugHum==0 && bJugamosConFlor && HayFlor("H"))
			BtnFlor.setEnabled(true);

		BtnQuiero.setEnabled(true);
		BtnNoQuiero.setEnabled(true);	
		BtnAlMazo.setEnabled(true);

		C1.setClickable(false);
		C2.setClickable(false);
		C3.setClickable(false);

		bHabilitado=true;

		flecha("H");
	}

	/**
	 * True only when all three cards share a suit. Both hands must already be dealt.
	 */
	private boolean HayFlor(String jugador) {
		boolean bRet = true;
		char []Palo = new char[3];
		if (jugador.equals("H")){
			Palo[0]=CartasHumano[0].charAt(0);
			Palo[1]=CartasHumano[1].charAt(0);
			Palo[2]=CartasHumano[2].charAt(0);		
		}else{
			Palo[0]=CartasCelu[0].charAt(0);
			Palo[1]=CartasCelu[1].charAt(0);
			Palo[2]=CartasCelu[2].charAt(0);			
		}

		// Flor: the three cards share the same suit (first character)
		if ((Palo[0]==Palo[1]) && (Palo[1]==Palo[2]))
			return bRet;
		else return false;

	}

	private int SumarPuntosFlor(String jugador) {
		int []Tantos=new int[3];
		int iRet=0;

		if (jugador.equals("H")){
			Tantos[0]=PuntajeHumano[0];
			Tantos[1]=PuntajeHumano[1];
			Tantos[2]=PuntajeHumano[2];
		}else{		
			Tantos[0]=PuntajeCelu[0];
			Tantos[1]=PuntajeCelu[1];
			Tantos[2]=PuntajeCelu[2];
		}

		// The three values plus the 20 flor bonus. A total above 38 drops the bonus again, e.g.
		// 7+6+5 gives 38 and is kept.
		iRet=Tantos[0]+Tantos[1]+Tantos[2]+20;
		if (iRet>38) iRet=iRet-20;

		return iRet;
	}

	/**
	 * With flor, envido counts the best pair, not all three cards.
	 */
	private int SumarTantosFlor(String jugador) {
		int []Tantos=new int[3];
		int iRet1=0,iRet2=0,iRet3=0,iRet=0;

		if (jugador.equals("H")){
			Tantos[0]=PuntajeHumano[0];
			Tantos[1]=PuntajeHumano[1];
			Tantos[2]=PuntajeHumano[2];
		}else{		
			Tantos[0]=PuntajeCelu[0];
			Tantos[1]=PuntajeCelu[1];
			Tantos[2]=PuntajeCelu[2];
		}

		iRet1=Tantos[0]+Tantos[1];
		iRet2=Tantos[1]+Tantos[2];
		iRet3=Tantos[0]+Tantos[2];

		// A pair summing exactly 40 counts as 20. Any pair below 20 gets the 20 same-suit bonus,
		// e.g. 7+6 gives 33.
		if (iRet1==40) iRet1=20;
		if (iRet2==40) iRet2=20;
		if (iRet3==40) iRet3=20;
		if (iRet1<20) iRet1=iRet1+20;
		if (iRet2<20) iRet2=iRet2+20;
		if (iRet3<20) iRet3=iRet3+20;

		// The best pair wins. On ties pair 1 is preferred, then pair 2 over pair 3, and the final
		// else also falls back to pair 1.
		if ( (iRet1>iRet2) && (iRet1>iRet3) ) {
			iRet=iRet1;DuplaGanadora=1;
		}
		else{
			if ( (iRet2>iRet1) && (iRet2>=iRet3) ) {
				iRet=iRet2;DuplaGanadora=2;
			}
			else{
				if ( (iRet3>iRet1) && (iRet3>=iRet2) ) {
					iRet=iRet3;DuplaGanadora=3;
				}
				else
				{iRet=iRet1;DuplaGanadora=1;}
			}
		}

		return iRet;
	}

	/**
	 * With flor, this delegates to SumarTantosFlor. Otherwise the first same-suit pair found,
	 * checked in the order 0-1, 0-2, 1-2, scores its values plus 20. With no matching suits, the
	 * highest single value counts. DuplaGanadora is written only in the phone branch and in the
	 * flor path.
	 */
	private int SumarTantos(String jugador) {
		char[] Palo = new char[3];
		int iRet = 0;

		if (HayFlor(jugador)) {
			return SumarTantosFlor(jugador);
		} else {

			if (jugador.equals("H")) {
				Palo[0] = CartasHumano[0].charAt(0);
				Palo[1] = CartasHumano[1].charAt(0);
				Palo[2] = CartasHumano[2].charAt(0);

				if ((Palo[0] == Palo[1])) {
					iRet = PuntajeHumano[0] + PuntajeHumano[1] + 20;
				} else if ((Palo[0] == Palo[2])) {
					iRet = PuntajeHumano[0] + PuntajeHumano[2] + 20;
				} else if ((Palo[1] == Palo[2])) {
					iRet = PuntajeHumano[1] + PuntajeHumano[2] + 20;
				} else {
					iRet = 0;
					for (int i = 0; i <= 2; i++) {
						if (PuntajeHumano[i] > iRet)
							iRet = PuntajeHumano[i];
					}
				}
			} else {

				Palo[0] = CartasCelu[0].charAt(0);
				Palo[1] = CartasCelu[1].charAt(0);
				Palo[2] = CartasCelu[2].charAt(0);

				if ((Palo[0] == Palo[1])) {
					iRet = PuntajeCelu[0] + PuntajeCelu[1] + 20;
					DuplaGanadora = 1;
				} else if ((Palo[0] == Palo[2])) {
					iRet = PuntajeCelu[0] + PuntajeCelu[2] + 20;
					DuplaGanadora = 3;
				} else if ((Palo[1] == Palo[2])) {
					iRet = PuntajeCelu[1] + PuntajeCelu[2] + 20;
					DuplaGanadora = 2;
				} else {
					// Starting from 0 means a hand of non-positive values scores 0.
					iRet = 0;
					for (int i = 0; i <= 2; i++) {
						if (PuntajeCelu[i] > iRet)
							iRet = PuntajeCelu[i];
					}
				}
			}
		}
		return iRet;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// onStop sets this flag to true, so it must be cleared on every return to the foreground.
		PartidoTerminado=false;
		// Resumes the phone's move that was pending when the activity stopped. bVengoRestart is
		// raised before that move runs.
		if (bEstoyPausado) {
			// Resume the computer's play where the game was interrupted
			bVengoRestart=true;
			ImageView ivCantoCelu = (ImageView) findViewById(R.id.ivCantoCelu);
			Button btnAlmazo = (Button) findViewById(R.id.btnAlmazo);
			ImageView imgFC = (ImageView) findViewById(R.id.imgFC);

			// It is the phone's first move when the human has played more cards, or when the phone
			// is mano with equal counts. Each branch skips the move while a phone call is shown
			// and Al Mazo is enabled, because then the human still has to answer.
			if (((CntJugHum > CntJugCelu)
					|| ((QuienEsMano.equals("C")) && (CntJugHum == CntJugCelu)))
					&& (CntJugCelu == 0)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				PrimerJugadaCelu();
			} else if ((CntJugHum > CntJugCelu) && (CntJugCelu == 1)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				SegundaJugadaCelu();
			}
			else if ((CntJugHum > CntJugCelu) && (CntJugCelu == 2)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				TerceraJugadaCelu();
			} 
			else if  ( (CntJugHum==CntJugCelu) && (imgFC.getVisibility() == View.VISIBLE) && !bApuntoRepartir) {
				if (CntJugCelu==2)
					TerceraJugadaCelu();
				else
					if (CntJugCelu==1)
						SegundaJugadaCelu();
			}
			else
				if (bApuntoRepartir) { 
					Borrartodo();
					RepartirCartas();
				}
			bEstoyPausado = false;
		}
	}

	@Override
	protected void onStop() { // called when the Activity becomes invisible
		super.onStop();
		PartidoTerminado = true;
		bEstoyPausado = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		//Destroy the AdView.
		if (adView != null) {
			// The ad view is released before the activity itself is torn down.
			adView.destroy();
		}
		super.onDestroy();
	}

	private FrameLayout adContainerView;
	private AdView adView;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		try{
			// Font scale is forced to 1.0 so the system text size cannot break the fixed layouts.
			// scaledDensity is recomputed so sp sizes follow the forced scale. A failure only
			// shows a message.
			Configuration configuration =getResources().getConfiguration();
			final float desiredScale = 1.0f;
			if (configuration.fontScale != desiredScale) {
				configuration.fontScale = desiredScale;
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				metrics.scaledDensity =
						configuration.fontScale * metrics.density;
				getBaseContext().getResources().updateConfiguration(configuration, metrics);
			}


		}
		catch (Exception ex){
			Mensaje("Error al ajustar graficos...");
		}




		if (bEsTablet(getApplicationContext())) {
			bSoyTablet = true;
			GetScreenResolution();
			// Tablets reporting a width of exactly 900 px get their own layout. The check relies
			// on iAnchoDevicepx as left by GetScreenResolution.
			if (iAnchoDevicepx==900){
				bLayoutCustom=true;
				setContentView(R.layout.juego_xl_900_1386);
			}
			else
				setContentView(R.layout.juego_xl);
		}
		else
			setContentView (R.layout.juego);

		if (bEsNormal(getApplicationContext())) {
			adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
			// We need to get the height of the banner before it is loaded.
			final int adHeight =  ObtenerAltoBanner();
			// The container gets the banner height before the ad loads so the layout does not
			// jump. A height of 0 leaves the container as it is.
			if (adHeight!=0){
				adContainerView.setBackgroundColor(Color.WHITE);
				ViewGroup.LayoutParams params2 = adContainerView.getLayoutParams();
				params2.height = adHeight;
				adContainerView.requestLayout();
			}
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adContainerView.addView(adView);
			loadBanner();
		}	else
			if (bDebug && bEsNormal(getApplicationContext())) {
				adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
				// We need to get the height of the banner before it is loaded.
				final int adHeight =  ObtenerAltoBanner();
				if (adHeight!=0){
					adContainerView.setBackgroundColor(Color.WHITE);
					ViewGroup.LayoutParams params2 = adContainerView.getLayoutParams();
					params2.height = adHeight;
					adContainerView.requestLayout();
				}
				adView = new AdView(this);
				adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
				adContainerView.addView(adView);
				loadBanner();
			}
			else
			{
				adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
				adContainerView.setVisibility(View.GONE);
			}

		CargarIDBanner();

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Log.d("MyApp", String.format(
							"Adapter name: %s, Description: %s, Latency: %d",
							adapterClass, status.getDescription(), status.getLatency()));
					if (bDebug) Mensaje("onInitializationComplete: " + status.getDescription());
				}
				CargarBanner();
			}
		});


		// The launching intent must carry "QuienEmpieza". "H" makes the human mano; any other
		// value makes the phone mano.
		Bundle b=getIntent().getExtras();
		b.getString("QuienEmpieza");
		sQuienEmpieza=b.getString("QuienEmpieza");

		bRevanchaquerida = false;

		C1 = ((ImageView)findViewById(R.id.ImgC1Humano));
		C2 = ((ImageView)findViewById(R.id.ImgC2Humano));
		C3 = ((ImageView)findViewById(R.id.ImgC3Humano));

		C1.setOnClickListener(this);
		C2.setOnClickListener(this);
		C3.setOnClickListener(this);

		BtnTruco =(Button) findViewById(R.id.btnTruco);
		BtnTruco.setOnClickListener(this);

		BtnEnvido =(Button) findViewById(R.id.btnEnvido);
		BtnEnvido.setOnClickListener(this);

		BtnRealEnvido =(Button)	findViewById(R.id.btnRealEnvido);
		BtnRealEnvido.setOnClickListener(this);

		BtnFlor =(Button)	findViewById(R.id.btnFlor);
		BtnFlor.setOnClickListener(this);

		BtnQuiero =(Button)	findViewById(R.id.btnQuiero);
		BtnQuiero.setOnClickListener(this);

		BtnNoQuiero=(Button) findViewById(R.id.btnNoQuiero);
		BtnNoQuiero.setOnClickListener(this);

		BtnRetruco =(Button)	findViewById(R.id.btnRetruco);
		BtnRetruco.setOnClickListener(this);

		BtnAlMazo  =(Button)	findViewById(R.id.btnAlmazo);
		BtnAlMazo.setOnClickListener(this);

		ivmicara = ((ImageView)findViewById(R.id.ivmicara));
		ivmicara.setOnClickListener(this);

		bAndroidKitKat = EsKitKat();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		bSonidoActivado = prefs.getBoolean("Sonido",true);
		bJugamosConFlor = prefs.getBoolean("conflor",true);
		bSinrisas = prefs.getBoolean("sinrisa",true);

		if (!bSonidoActivado)
			MensajeCorto("(EL SONIDO SE ENCUENTRA DESACTIVADO)");


		// These preferences are stored as strings. A non-numeric value makes Integer.parseInt
		// throw.
		String sPorotosJuego = prefs.getString("porotosjuego", "15");
		PuntosTotalPartido = Integer.parseInt(sPorotosJuego);

		if (bDebug) PuntosTotalPartido=2;

		String sCantarTruco4 = prefs.getString("cantartruco4","-1");
		iCantarTruco4 = Integer.parseInt(sCantarTruco4);

		iNroAvatar = prefs.getInt("nroavatar", 1);
		iMentiras = prefs.getInt("mentiras", 3);

		String sDif=prefs.getString("dificultad", "2");
		String sSex=prefs.getString("generojugador", "Hombre");

		DIFICULTAD = Integer.parseInt(sDif);

		// Avatar numbers above 10 are female and numbers up to 10 are male. This keeps the avatar
		// consistent with the chosen gender.
		if ( (sSex.equals("Mujer") ) && (iNroAvatar<10) ) iNroAvatar = 11;
		else
		if ( (sSex.equals("Hombre") ) && (iNroAvatar>10) ) iNroAvatar=1;

		ivreversocelu=(ImageView)findViewById(R.id.imgreversocelu);
		ivreversohumano=(ImageView)findViewById(R.id.imgreversohumano);

		ivPorotocelu=(ImageView)findViewById(R.id.imgPorotoCelu);
		ivPorotohumano=(ImageView)findViewById(R.id.imgPorotoHum);

		// The lie count is kept in 0..7, and a negative value resets to 3. iMentirasIniciales
		// keeps this clamped starting value.
		if (iMentiras>7) iMentiras=7;
		if (iMentiras<0) iMentiras=3;

		iMentirasIniciales=iMentiras;

		String sDificultad="";

		if (DIFICULTAD==3)
			sDificultad="Dificil";
		else
		if (DIFICULTAD==2)
			sDificultad="Normal";
		else
			sDificultad="Facil";

		String sMensajeMostrar="Jugamos a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
				"Dificultad: "+sDificultad+"\n";
		if (bJugamosConFlor){
			sMensajeMostrar+="Con Flor";
		}else
			sMensajeMostrar+="Sin Flor";
		Toast mensajeerr=Toast.makeText(this,sMensajeMostrar, Toast.LENGTH_LONG);
		mensajeerr.setGravity(Gravity.CENTER, 0, 0);
		mensajeerr.show();

		iNroAvatar--;

		CambiarAvatar();



		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (bDebug) MensajeCorto("Cierra Banner "+String.valueOf(bRevanchaquerida));
				CargarBanner();
				if  (!bRevanchaquerida) {
					Cerrar();
				}
				else
					ComenzarPartido();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				errorCode.getCode();
				if (bDebug) Mensaje("Error en carga de banner" +errorCode.toString());
			}
		});



		LlenarMazo();
		if (sQuienEmpieza.equals("H")){
			bHabilitado=true;
			QuienEsMano="H";
			// 4 is View.INVISIBLE: the mano's card back is hidden and the other side's is shown.
			// Only the human branch enables play here.
			ivreversohumano.setVisibility(4);
			ivreversocelu.setVisibility(View.VISIBLE);
		}			
		else {
			QuienEsMano="C";
			ivreversocelu.setVisibility(4);
			ivreversohumano.setVisibility(View.VISIBLE);	
		}
		OcultarBurbujas();
		Borrartodo();

		RepartirCartas();

		ivPorotocelu.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {

			}
		});

		ivPorotohumano.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				String sDificultad="";
				if (DIFICULTAD==3)
					sDificultad="Dificil";
				else
				if (DIFICULTAD==2)
					sDificultad="Normal";
				else
					sDificultad="Facil";
				String sMensajeMostrar="Estamos jugando a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
						"Dificultad: "+sDificultad;

				MensajeCorto(sMensajeMostrar);

			}
		});

		ivreversocelu.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				MensajeCorto("(Vos sos mano en esta ronda)");
			}
		});

		ivreversohumano.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				MensajeCorto("(El celu es mano en esta ronda)");
			}
		});

		// Hardware volume keys then adjust the music stream used by the game sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		IDMicara=ivmicara.getId();
		ivmicara.setContentDescription("Avatar - Pulsa para cambiar mujer/hombre");

		VerificarNightMode();


		try
		{

			// Obtain the FirebaseAnalytics instance.
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		}
		catch (Exception ex)
		{
		}

		if (!bJugamosConFlor)
		{
			ImageView imgFlorOnline = (ImageView)findViewById(R.id.ivfloronline);
			imgFlorOnline.setImageResource(R.drawable.sinflor);
		}

		TextView tvMetaPartidoOnline=(TextView)findViewById(R.id.tvmetapartidoonline);
		tvMetaPartidoOnline.setText(String.valueOf(PuntosTotalPartido));


		TextView tvCantoCelu = (TextView)findViewById(R.id.tvCantoCelu);
		tvCantoCelu.setTextColor(Color.BLACK);


		TextView tvCantoHumano = (TextView)findViewById(R.id.tvCantoHumano);
		tvCantoHumano.setTextColor(Color.BLACK);

		TextView tvPorotosCelu = (TextView)findViewById(R.id.tvporotoscelu);
		tvPorotosCelu.setTextColor(Color.BLACK);

		TextView tvPorotosHumano = (TextView)findViewById(R.id.tvporotoshumano);
		tvPorotosHumano.setTextColor(Color.BLACK);
		// If getInstance failed above, mFirebaseAnalytics is still null. The exception this raises
		// is caught here.
		try {
			Bundle params = new Bundle();
			params.putInt("level", DIFICULTAD);
			mFirebaseAnalytics.logEvent("start_game", params);
		}
		catch (Exception ex)
		{
			if (bDebug)
				MensajeCorto(ex.getMessage()+" Firebase");
		}
	}

	/**
	 * A rematch swaps who starts, resets both scores and their labels, and deals again.
	 * PartidoTerminado is cleared before the deal.
	 */
	private void ComenzarPartido() {
		if (sQuienEmpieza.equals("H"))
			sQuienEmpieza="C";
		else
			sQuienEmpieza="H";

		if (sQuienEmpieza.equals("H")){
			bHabilitado=true;
			QuienEsMano="H";
			ivreversohumano.setVisibility(4);
			ivreversocelu.setVisibility(View.VISIBLE);
		}
		else {
			QuienEsMano="C";
			ivreversocelu.setVisibility(4);
			ivreversohumano.setVisibility(View.VISIBLE);	
		}

		PorotosHumano=0;
		PorotosCelu=0;

		TextView tvLabelporotoshumano = (TextView)findViewById(R.id.tvporotoshumano);
		tvLabelporotoshumano.setText("0");		


		TextView tvLabelporotoscelu = (TextView)findViewById(R.id.tvporotoscelu);
		tvLabelporotoscelu.setText("0");		


		String sDificultadRevancha="";

		if (DIFICULTAD==3)
			sDificultadRevancha="Dificil";
		else
		if (DIFICULTAD==2)
			sDificultadRevancha="Normal";
		else
			sDificultadRevancha="Facil";


		Toast mensajeerr2=Toast.makeText(this,"¡REVANCHA!"+"\n"+
				"Jugamos a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
				"Dificultad: "+sDificultadRevancha, Toast.LENGTH_LONG);
		mensajeerr2.setGravity(Gravity.CENTER, 0, 0);
		mensajeerr2.show();


		OcultarBurbujas();
		PartidoTerminado=false;
		Borrartodo();

		RepartirCartas();
	}

}
