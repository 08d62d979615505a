package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This activity runs one online match against a remote opponent. Card and button clicks come
 * through this class's onClick.
 */
public class JuegoOnline extends Activity implements View.OnClickListener {
	boolean bJugamosConFlor;
	private AdView adView;
	private FrameLayout adContainerView;
	private InterstitialAd interstitial;
	private int iFotoPersonalizada;
	String MiGenero;
	String SuGenero;
	String MiNombre;
	String SuNombre;
	String QuienEsMano;
	String MiId;
	String SuId;
	int PuntosTotalPartido;
	int iCodBloqueo;
	int iCntEspera;
	int iCtnOcio;
	private int FPM;
	private long lContadorChat;
	private String sMensajePendiente;

	private int icntProRec;

	int PorotosHumano;
	int PorotosCelu;

	boolean PartidoTerminado;
	boolean bChatDeshabilitado;

	private int iCantBoludeo;
	private boolean bChatBloqueado;
	boolean bSinrisas;
	boolean bSonidoActivado;
	private boolean bSoyFace;

	ImageView ivMiCara;
	ImageView ivSuCara;
	ImageView ivPorotocelu;
	TextView tvMiNombre;
	TextView tvSuNombre;
	private boolean bMostrandoCronometroHumano;
	private boolean bMostrandoCronometroCelu;
	public boolean babriendoChat;

	private boolean bMensajerecibido;
	ImageView ivreversocelu;
	ImageView ivreversohumano;
	ImageView C1;
	ImageView C2;
	ImageView C3;
	ImageButton BtnTruco;
	ImageButton BtnEnvido;
	ImageButton BtnQuiero;
	ImageButton BtnNoQuiero;
	ImageButton BtnFlor;
	ImageButton BtnRealEnvido;
	ImageButton BtnAlMazo;
	ImageButton BtnRetruco;
	TextView tvcC;
	TextView tvcH;
	boolean bSoyTablet;
	boolean bLayoutCustom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObtenerResolucion();
		try {
			Configuration config = getResources().getConfiguration();
			// The font scale is forced to 1 so the fixed-size layout is not resized by the user's
			// font setting. If this throws, only a short message is shown and the system scale
			// stays.
			if (config.fontScale != 1)//0.85 small size, 1 normal size, 1,15 big etc
			{
				config.fontScale = (float) 1;
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getWindowManager();
				wm.getDefaultDisplay().getMetrics(metrics);
				metrics.scaledDensity = config.fontScale * metrics.density;
				getBaseContext().getResources().updateConfiguration(config, metrics);
			}

		}
		catch (Exception ex){
			MensajeCorto("Error al ajustar graficos...");
		}

		setContentView(R.layout.juegoonline_xl_900_1386);bLayoutCustom=true;
		((FrameLayout)findViewById(R.id.frmcontenedoronline)).post(new Runnable() {
			@Override
			public void run() {
				scaleContents(findViewById(R.id.absfondoonline), findViewById(R.id.frmcontenedoronline));
				Cambiarmicara();
			}
		});
		if (bEsTablet(getApplicationContext())){bSoyTablet = true;}

		// Every extra read below is required. A null bundle, avatar, gender or id throws on first
		// use.
		Bundle bundle = this.getIntent().getExtras();
		MiGenero = bundle.getString("migenero");
		SuGenero = bundle.getString("sugenero");
		MiNombre = bundle.getString("minombre");
		SuNombre = bundle.getString("sunombre");
		PuntosTotalPartido = bundle.getInt("puntos");
		MiId = bundle.getString("idmio");
		SuId = bundle.getString("suid");
		String suAvatar = bundle.getString("suavatar");
		FPM = bundle.getInt("FPM");
		SuNombre = ProperCase(SuNombre);
		// MiId must be non-empty, or substring throws. Its last character picks my avatar: "A" to
		// "J" map to the ten images, and anything else falls back to the first one.
		String UltIdMio = MiId.substring(MiId.length()-1);

		int iConFlor = bundle.getInt("ConFlor");
		// Any nonzero ConFlor means playing with flor.
		if (iConFlor==0){bJugamosConFlor=false;}
		else{bJugamosConFlor=true;}

		QuienEsMano = bundle.getString("QuienEmpieza");
		ivMiCara = (ImageView) findViewById(R.id.ivmicara);
		ivSuCara = (ImageView) findViewById(R.id.ivsucara);
		ivPorotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
		// "-" means the opponent sent no avatar letter, so the face stays hidden until the photo
		// arrives from the server. The letter switch below still runs and sets the default image
		// behind the hidden view.
		if (suAvatar.equals("-")){
			ivSuCara.setVisibility(View.INVISIBLE);
			new EjecutarComandoHttp().execute("https://juegos.example/serverfotos.php?id=" + MiId + "&comando=PFDC");//Pide la foto del contrincante en el Servidor
	}
		// A numeric MiId is treated as a registered player. The stored ranking is cleared and the
		// score is asked from the server.
		if (isInteger(MiId)){
			this.bSoyFace=true;
			//Borra los puntos ranking
			BorrarMisPuntosranking();
			//Le pregunta el puntaje al servidor
			new EjecutarComandoHttp().execute("http://juegos.example/servertruco.php?id=" + MiId  + "&comando=CP");
			// A registered player facing a non-numeric opponent gets chat disabled with code 2.
			if (isInteger(SuId)==false){DeshabilitarChat(2);}
	}
		else{
		// A non-registered player facing a numeric opponent gets chat disabled without notice.
		// Only this check trims SuId.
		if (isInteger(SuId.trim())){DeshabilitarChatSilencio();}
	}
		{
			// This block is unconditional, so BORRAR is sent on every start.
			Enviarcmdpro("BORRAR");
		}

		tvMiNombre = (TextView) findViewById(R.id.tvminombre);
		tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
		tvMiNombre.setText(MiNombre);
		tvSuNombre.setText(SuNombre);
		tvSuNombre.setTextColor(Color.BLACK);
		tvMiNombre.setTextColor(Color.BLACK);
		if (MiGenero.equals("M")){
			if(UltIdMio.equals("A")){ivMiCara.setImageResource(R.drawable.chico_peque);}
			else if (UltIdMio.equals("B")){ivMiCara.setImageResource(R.drawable.chico_peque2);}
			else if (UltIdMio.equals("C")){ivMiCara.setImageResource(R.drawable.chico_peque3);}
			else if (UltIdMio.equals("D")){ivMiCara.setImageResource(R.drawable.chico_peque4);}
			else if (UltIdMio.equals("E")){ivMiCara.setImageResource(R.drawable.chico_peque5);}
			else if (UltIdMio.equals("F")){ivMiCara.setImageResource(R.drawable.chico_peque6);}
			else if (UltIdMio.equals("G")){ivMiCara.setImageResource(R.drawable.chico_peque7);}
			else if (UltIdMio.equals("H")){ivMiCara.setImageResource(R.drawable.chico_peque8);}
			else if (UltIdMio.equals("I")){ivMiCara.setImageResource(R.drawable.chico_peque9);}
			else if (UltIdMio.equals("J")){ivMiCara.setImageResource(R.drawable.chico_peque10);}
			else{ivMiCara.setImageResource(R.drawable.chico_peque);}
		}
		else{
			if(UltIdMio.equals("A")){ivMiCara.setImageResource(R.drawable.chica_peque);}
			else if (UltIdMio.equals("B")){ivMiCara.setImageResource(R.drawable.chica_peque2);}
			else if (UltIdMio.equals("C")){ivMiCara.setImageResource(R.drawable.chica_peque3);}
			else if (UltIdMio.equals("D")){ivMiCara.setImageResource(R.drawable.chica_peque4);}
			else if (UltIdMio.equals("E")){ivMiCara.setImageResource(R.drawable.chica_peque5);}
			else if (UltIdMio.equals("F")){ivMiCara.setImageResource(R.drawable.chica_peque6);}
			else if (UltIdMio.equals("G")){ivMiCara.setImageResource(R.drawable.chica_peque7);}
			else if (UltIdMio.equals("H")){ivMiCara.setImageResource(R.drawable.chica_peque8);}
			else if (UltIdMio.equals("I")){ivMiCara.setImageResource(R.drawable.chica_peque9);}
			else if (UltIdMio.equals("J")){ivMiCara.setImageResource(R.drawable.chica_peque10);}
			else{ivMiCara.setImageResource(R.drawable.chica_peque);}
		}
		if (SuGenero.equals("M")){
			if(suAvatar.equals("A")){ivSuCara.setImageResource(R.drawable.chico_peque);}
			else if (suAvatar.equals("B")){ivSuCara.setImageResource(R.drawable.chico_peque2);}
			else if (suAvatar.equals("C")){ivSuCara.setImageResource(R.drawable.chico_peque3);}
			else if (suAvatar.equals("D")){ivSuCara.setImageResource(R.drawable.chico_peque4);}
			else if (suAvatar.equals("E")){ivSuCara.setImageResource(R.drawable.chico_peque5);}
			else if (suAvatar.equals("F")){ivSuCara.setImageResource(R.drawable.chico_peque6);}
			else if (suAvatar.equals("G")){ivSuCara.setImageResource(R.drawable.chico_peque7);}
			else if (suAvatar.equals("H")){ivSuCara.setImageResource(R.drawable.chico_peque8);}
			else if (suAvatar.equals("I")){ivSuCara.setImageResource(R.drawable.chico_peque9);}
			else if (suAvatar.equals("J")){ivSuCara.setImageResource(R.drawable.chico_peque10);}
			else{ivSuCara.setImageResource(R.drawable.chico_peque);}
		}
		else{
			if(suAvatar.equals("A")){ivSuCara.setImageResource(R.drawable.chica_peque);}
			else if (suAvatar.equals("B")){ivSuCara.setImageResource(R.drawable.chica_peque2);}
			else if (suAvatar.equals("C")){ivSuCara.setImageResource(R.drawable.chica_peque3);}
			else if (suAvatar.equals("D")){ivSuCara.setImageResource(R.drawable.chica_peque4);}
			else if (suAvatar.equals("E")){ivSuCara.setImageResource(R.drawable.chica_peque5);}
			else if (suAvatar.equals("F")){ivSuCara.setImageResource(R.drawable.chica_peque6);}
			else if (suAvatar.equals("G")){ivSuCara.setImageResource(R.drawable.chica_peque7);}
			else if (suAvatar.equals("H")){ivSuCara.setImageResource(R.drawable.chica_peque8);}
			else if (suAvatar.equals("I")){ivSuCara.setImageResource(R.drawable.chica_peque9);}
			else if (suAvatar.equals("J")){ivSuCara.setImageResource(R.drawable.chica_peque10);}
			else{ivSuCara.setImageResource(R.drawable.chica_peque);}
		}
		ivreversocelu = (ImageView) findViewById(R.id.imgreversocelu);
		ivreversohumano= (ImageView) findViewById(R.id.imgreversohumano);
		C1 = (ImageView) findViewById(R.id.ImgC1Humano);
		C2 = (ImageView) findViewById(R.id.ImgC2Humano);
		C3 = (ImageView) findViewById(R.id.ImgC3Humano);
		C1.setOnClickListener(this);
		C2.setOnClickListener(this);
		C3.setOnClickListener(this);
		BtnTruco = (ImageButton) findViewById(R.id.btnTruco);
		BtnTruco.setOnClickListener(this);
		BtnEnvido = (ImageButton) findViewById(R.id.btnEnvido);
		BtnEnvido.setOnClickListener(this);
		BtnRealEnvido = (ImageButton) findViewById(R.id.btnRealEnvido);
		BtnRealEnvido.setOnClickListener(this);
		BtnFlor = (ImageButton) findViewById(R.id.btnFlor);
		BtnFlor.setOnClickListener(this);
		BtnQuiero = (ImageButton) findViewById(R.id.btnQuiero);
		BtnQuiero.setOnClickListener(this);
		BtnNoQuiero = (ImageButton) findViewById(R.id.btnNoQuiero);
		BtnNoQuiero.setOnClickListener(this);
		BtnRetruco = (ImageButton) findViewById(R.id.btnRetruco);
		BtnRetruco.setOnClickListener(this);
		BtnAlMazo = (ImageButton) findViewById(R.id.btnAlmazo);
		BtnAlMazo.setOnClickListener(this);
		// QuienEsMano arrives as "yo" or something else and is rewritten to "H" or "C". Everything
		// from here on compares against "H"/"C", so this must run before the deal and the opening
		// text. Any value other than "yo" makes the opponent mano and disables my buttons.
		if (QuienEsMano.equals("yo")) {
			QuienEsMano = "H";
			flecha(QuienEsMano); // Esto asigno la variable al valor YO
			ivreversohumano.setVisibility(ImageView.INVISIBLE);
			ivreversocelu.setVisibility(ImageView.VISIBLE);

		} else {
			QuienEsMano = "C";
			flecha(QuienEsMano);// Esto asigno la variable al valor El Celu
			DeshabilitarBotones();
			ivreversocelu.setVisibility(ImageView.INVISIBLE);
			ivreversohumano.setVisibility(ImageView.VISIBLE);
		}
		OcultarBurbujas();
		OcultarCartas();
		LlenarMazo();
		BorrarEscritura();
		if (QuienEsMano.equals("H")) {
			RepartirCartas();
		} // Se den cartas si yo soy mano

		// "CJ" is not replayed. Any other command that came with the intent is interpreted only
		// after the board is built. A missing "Comando" extra throws here.
		String comando = bundle.getString("Comando");
		if (!comando.equals("CJ")) {
			InterpretarComando(comando);
		}
		SharedPreferences PrefSettings;
		PrefSettings = PreferenceManager.getDefaultSharedPreferences(this);
			bSonidoActivado = PrefSettings.getBoolean("Sonido", true);
		bSinrisas = PrefSettings.getBoolean("sinrisa", true);
		iCodBloqueo = PrefSettings.getInt("codbloqueo", 0);
		if (iCodBloqueo==1){
			String ChatBloqueadoPara = PrefSettings.getString("idbloqueado", "");
			if (ChatBloqueadoPara.equals(MiId)){
				DeshabilitarChatSilencio();
			this.bChatBloqueado=true;
		}
			else if (isInteger(MiId)==false){DeshabilitarChatSilencio();this.bChatBloqueado=true;}
		}
		if (bSonidoActivado==false){
			MensajeCorto("(EL SONIDO SE ENCUENTRA DESACTIVADO)");
		}
		this.ResetearContador();
		CrearDB();
		interstitial = new InterstitialAd(this);

// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		CargarBanner(MiGenero);
		// Closing the interstitial reloads the banner and then closes this activity.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				CargarBanner(MiGenero);
				Cerrar();
			}
		});

		// Volume keys control the music stream instead of the ringer.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // Los botones de volumen
																// controlan el audio
		{
			String sInicial = "";
			// For example, 30 points with flor gives "Jugamos a 30 Puntos", then "Con Flor", then
			// "Empieza: " followed by the mano's name.
			sInicial = sInicial + "Jugamos a " + String.valueOf(PuntosTotalPartido) + " Puntos \n";
			if (bJugamosConFlor==true) {
				sInicial = sInicial + "Con Flor";
			}
			else {sInicial = sInicial + "Sin Flor";}
			sInicial = sInicial + "\n";
			if (QuienEsMano.equals("C")) {
				sInicial = sInicial + "Empieza: " + SuNombre;
			} else {
				sInicial = sInicial + "Empieza: " + MiNombre;
			} // Frase inicial
		Mensaje(sInicial);
	}
		ImageView ivchat = (ImageView) findViewById(R.id.ivchat);
		ivchat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checks run in order: finished match, block, disabled with a registered
				// opponent, then plain disabled. Only the first matching message is shown.
				if (PartidoTerminado==true){return;}
				if (bChatBloqueado){MensajeCorto("Tienes el Chat deshabilitado temporalmente por reiteradas infracciones.");
				}
				else if (bChatDeshabilitado==true && isInteger(SuId) && isInteger(MiId)==false){MensajeCorto("El contrincante puede habilitar el chat por ser jugador REGISTRADO.");
				}
				else if (bChatDeshabilitado==true){MensajeCorto("El chat se encuentra deshabilitado");}
				else{babriendoChat = true;

				int icCelu = 30;
				int icHumano = 30;
				{// Se pasa el tiempo que queda en el cronometro visible
					// Only the visible clock is read, and the other keeps the 30-second default.
					// This assumes the clock text is a plain integer, or parseInt throws.
					if (bMostrandoCronometroHumano==true){
						icHumano = Integer.parseInt(tvcH.getText().toString());
					}
					else if (bMostrandoCronometroCelu==true){
						icCelu = Integer.parseInt(tvcC.getText().toString());
					}
	}
				((ImageView) v).setImageResource(R.drawable.icon_chat_blue);
				Intent i2 = new Intent(JuegoOnline.this, ChatActivity.class);/*
																 * de esta
																 * forma pasamos
																 * el dato
																 */
				i2.putExtra("miid", MiId);// La info va en el actvivity de
											// destino
				i2.putExtra("suid", SuId);
				i2.putExtra("sunombre", SuNombre);
				i2.putExtra("minombre", MiNombre);
				i2.putExtra("cronometro", icHumano);
				i2.putExtra("humanotime", bMostrandoCronometroHumano);
				i2.putExtra("cronometrocelu", icCelu);
				i2.putExtra("celutime", bMostrandoCronometroCelu);
				i2.putExtra("comandocelu", icntProRec);
				i2.putExtra("sMensajePendiente", sMensajePendiente);
				i2.putExtra("lContadorChat", lContadorChat);
					// Counters above these limits are pulled back to 14 before the chat opens.
					if (iCtnOcio > 20){
							iCtnOcio=14;
						}
					if (iCntEspera > 30){
							iCntEspera=14;}
				bMensajerecibido = false;
				startActivity(i2);
				overridePendingTransition(R.anim.enter, R.anim.exit); // Esto
																		// setea
																		// la
																		// animacion
				sMensajePendiente = "";
				lContadorChat = 0;
			}
			}
		});
		ivSuCara.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PartidoTerminado==true){return;}
				// Opening the big photo needs both scores at 26 or less and a numeric id.
				if(PorotosCelu <=26 && PorotosHumano <=26 && isInteger(SuId) ){
				babriendoChat = true;
				{
				Intent FotoGrande = new Intent(JuegoOnline.this, FotoGrande.class);
					FotoGrande.putExtra("suid", SuId);
					FotoGrande.putExtra("FP", iFotoPersonalizada);
					FotoGrande.putExtra("origen", 1);
					FotoGrande.putExtra("nombre",SuNombre);
	startActivity(FotoGrande);}


		}}});
		ToggleButton Toggle;
			Toggle = (ToggleButton) findViewById(R.id.tbchat);
		Toggle.setContentDescription("ON/OFF Chat");
		Toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (PartidoTerminado==true){return;}
				// The counter goes up before the check, so only the first four changes send
				// CHATON/CHATOFF. From the fifth on, the toggle still flips but nothing is sent,
				// and nothing here resets the counter.
				iCantBoludeo++;
				if (iCantBoludeo>=5){return;}
				if (isChecked) {
					HabilitarChat(0);
					Enviarcmdpro("CHATON");

				} else {
					DeshabilitarChat(0);
					Enviarcmdpro("CHATOFF");

				}
			}
		});
		ivMiCara.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PartidoTerminado==true){return;}
				if(PorotosCelu <=26 && PorotosHumano <=26 && isInteger(MiId)){
					babriendoChat = true;
					{
						Intent FotoGrande = new Intent(JuegoOnline.this, FotoGrande.class);
						FotoGrande.putExtra("suid", MiId);
						FotoGrande.putExtra("FP", 1);
						FotoGrande.putExtra("origen", 1);
						FotoGrande.putExtra("nombre",MiNombre);
						startActivity(FotoGrande);
					}


				}
				}

		});
		ivPorotocelu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		ivreversocelu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MensajeCorto("(Vos sos mano en esta ronda)");

			}
		});
		ivreversohumano.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MensajeCorto("(" + SuNombre + " es mano en esta ronda)");

			}
		});
		if (bJugamosConFlor == false) { // Para cuando sea sin flor
			ImageView ivFloronline = (ImageView) findViewById(R.id.ivfloronline);
			ivFloronline.setImageResource(R.drawable.sinflor);
		}
		TextView tvMetapartido = (TextView) findViewById(R.id.tvmetapartidoonline);
		tvMetapartido.setText(String.valueOf(PuntosTotalPartido));
		// The night colour is always applied to the score and call texts. VerificarNightMode may
		// darken further.
		int icColorNight = getResources().getColor(R.color.NightMode);
		TextView tvCantoHumano = (TextView) findViewById(R.id.tvCantoHumano);
			TextView tvCantoCelu = (TextView) findViewById(R.id.tvCantoCelu);
			TextView tvPorotosHumano = (TextView) findViewById(R.id.tvporotoshumano);
		TextView tvPorotosCelu = (TextView) findViewById(R.id.tvporotoscelu);
		tvCantoHumano.setTextColor(icColorNight);
		tvCantoCelu.setTextColor(icColorNight);
			tvPorotosHumano.setTextColor(icColorNight);
		tvPorotosCelu.setTextColor(icColorNight);


		VerificarNightMode();

	}
	
	/**
	 * A stored 1 darkens now, -1 switches to automatic mode, and any other value leaves the day
	 * look. Any exception while reading is swallowed and the screen stays as is.
	 */
	private void VerificarNightMode(){
		try {
			SharedPreferences PrefSettings = PreferenceManager.getDefaultSharedPreferences(this);
			int iNightMode = PrefSettings.getInt("nightmode", 0);
			if (iNightMode ==1){
				Oscurecer();
			}
			else if (iNightMode == -1){
				ActivarNigthModeAuto();
			}
		}
		catch(Exception e){
			return;}
	}

	/**
	 * adView and adContainerView must already be set, or this throws.
	 */
	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();

		AdSize adSize = getAdSize();
		// Set the adSize for the AdView programmatically.
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(){
				adContainerView.setBackgroundColor(Color.WHITE);
				adContainerView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
				adContainerView.requestLayout();
				GrabarAltoBanner(adView.getHeight());
			}
		});
	}
}
