package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Juego extends Activity implements View.OnClickListener{
	Button BtnTruco;
	Button BtnRetruco;
	Button BtnEnvido;
	Button BtnRealEnvido;
	Button BtnFlor;
	Button BtnQuiero;
	Button BtnNoQuiero;	
	Button BtnAlMazo;

	private FrameLayout adContainerView;
	private AdView adView;
	private InterstitialAd interstitial;
	int IDMicara; // id de la imagen que cambia el avatar
	ImageView ivmicara;  //para cambiar la visual
	private Menu menuclase; //menu para cambiar el titulo
	private boolean bDebug = false;	
	boolean bHabilitado; // Habilita/deshabilita los clicks de los botones del humano
	
    String[] mazo = new String[40]; //definimos las 40 cartas del mazo
    String[] CartasHumano = new String[3]; //definimos las 3 cartas del jugador humano
    int[] PesoCartas = new int[40];  // definimos el peso de las 40 cartas del mazo
    int[] PesoCelu = new int[3]; //definimos el peso de las cartas del jugador Celu
    int[] PesoHumano = new int[3]; //definimos el peso de las cartas del jugador Humano
    
    int CntJugCelu; //Contador de Jugadas del jugador celu
    int CntJugHum; // Contador de Jugadas del humano
   	int[] PesoJugadaHumano = new int[3]; //peso de la carta jugada del humano
   	int[] PesoJugadaCelu = {0,0,0};   //peso de la carta jugada del Celular   	
   	String[] CartaJugadaHumano = new String[3]; //carta jugada del humano   	
   	boolean Envidojugado = false;
   	boolean Envidocantado = false;
   	boolean RetrucoCantadoCelu = false;
   	boolean FlorCantadaHumano = false;
   	boolean FlorCantadaCelu = false;   	
   	boolean bFaltaEnvHabHumano = false; // si el humano puede cantar falta envido
	int iNroAvatar = 1;
	int[] ResImg = new int[3];
	boolean bSoyTablet = false;
	boolean bLayoutCustom = false; //layout alternativo para xlarge y large
	boolean bRevanchaquerida = false;
			
    // PRIVADAS
	private void loadBanner() {
	    AdRequest adRequest = new AdRequest.Builder().build();

	    AdSize adSize = getAdSize();
	    adView.setAdSize(adSize);
	    adView.loadAd(adRequest);
	    adView.setAdListener(new AdListener()
	    {
	    	@Override
	        public void onAdLoaded() {
	            adContainerView.setBackgroundColor(0xFFFFFFFF);
	            adContainerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    	    adContainerView.requestLayout();
	    	    // getHeight can be 0 if the view is not laid out yet. GrabarAltoBanner ignores 0,
	    	    // so an earlier stored height survives.
	    	    GrabarAltoBanner(adView.getHeight());
	    	}
	    });
	  }
	
	private com.google.android.gms.ads.AdSize getAdSize() {
	    // Determine the screen width (less decorations) to use for the ad width.
	    Display display = getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    display.getMetrics(outMetrics);

	    float widthPixels = outMetrics.widthPixels;
	    float density = outMetrics.density;

	    // The adaptive banner needs its width in dp. For example, 1080 px / 2.625 density gives
	    // 411 after truncation.
	    int adWidth = (int) (widthPixels / density);

	    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	  }
	
	private void GrabarAltoBanner(int iAlto){
		
		// A zero height is never written, so readers can treat 0 as "unknown".
		if (iAlto != 0){ //un alto 0 no se guarda
			try{
			SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
		     SharedPreferences.Editor edit = cnf.edit();
		       
		     edit.putInt("altobanner", iAlto);		          
		     edit.commit();
			
		     if (bDebug) {MensajeCorto("Banner Cargado " + iAlto);}
			}
			catch(Exception e){}
		}
	}
	
	private int ObtenerAltoBanner(){
		int iAltoB = 0;
		
		try {
			SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
			// This returns 0 when nothing is stored or when reading fails.
			iAltoB = cnf.getInt("altobanner", 0);
			
			if (bDebug) {MensajeCorto("Obteniendo alto Banner " + iAltoB);}
			return iAltoB;
		} catch (Exception e) {
			return 0;
		}
	}

	private void MensajeCorto(String msj){
		Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void VerificarNightMode(){
		
		try{
		        SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
			    int iNightMode = cnf.getInt("nightmode", 0);
		        
			    // 1 forces night mode and -1 selects automatic. Any other value, including the
			    // default 0, leaves the day look. The mode is applied before the menu title, so a
			    // failing menu lookup is swallowed after the colours have changed.
			    switch (iNightMode){
			      case 1: //Activo el NightMode
					Oscurecer();
					menuclase.findItem(R.id.nightmodeon).setTitle(Html.fromHtml("\u2713 Activado"));
			      break;
			      
			      case -1:
			    	ActivarNigthModeAuto();
			    	menuclase.findItem(R.id.nightmodeauto).setTitle(Html.fromHtml("\u2713 Automatico"));
			      break;			       			      
			    }
		     		        	    	        
		}
		catch(Exception e){ }
	}
		
	private void Oscurecer(){
			
		try{
		int color =  getResources().getColor(R.color.NightMode);
		String layout = getSizeName(this);
		
		// Each layout variant has its own view ids. A view missing from the branch taken throws,
		// and the catch shows only a toast.
		if (layout.equals("xlarge") || layout.equals("large")) {
			if (!bLayoutCustom ){
				LinearLayout rlh = (LinearLayout) findViewById(R.id.relativeizquierda);
				rlh.setBackgroundColor(color);				
				rlh = (LinearLayout) findViewById(R.id.linearderecha);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.LinearLayout2);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnr3CartasHum);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lineararriba);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnr3cartascelu);	
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llverticalcentro);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llbienabajo);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.LinearLayout1);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnrCentro);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnrDerecha);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llhorizontalderecha);
				rlh.setBackgroundColor(color);

				ImageView iv = (ImageView) findViewById(R.id.ivmicara);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.ivsucara);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgFC);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgFH);
				iv.setBackgroundColor(color);

				TextView et = (TextView) findViewById(R.id.tvminombre);
				et.setBackgroundColor(color);
				et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setBackgroundColor(color);
				et = (TextView) findViewById(R.id.tvnombrecontrincante);
				et.setBackgroundColor(color);
			}
			else
			{
				AbsoluteLayout abs = (AbsoluteLayout) findViewById(R.id.absfondo);
				abs.setBackgroundColor(color);				

				ImageView iv = (ImageView) findViewById(R.id.ivsucara);
				iv.setBackgroundColor(color);

				// The same variable is reused, now holding the orange text colour for the score
				// labels.
				color =  getResources().getColor(R.color.Naranja);
				TextView et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setTextColor(color);
				et = (TextView) findViewById(R.id.tvporotoshumano);
				et.setTextColor(color);
			}
			
		}else{
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout01);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.RelativeLayout11);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.RelativeLayout2);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.LinearLayout1);
				rl.setBackgroundColor(color);
				
				
				ImageView iv = (ImageView) findViewById(R.id.imgPorotoCelu);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgPorotoHum);
				iv.setBackgroundColor(color);
								
				color =  getResources().getColor(R.color.Naranja);
				TextView et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setTextColor(color);
				et = (TextView) findViewById(R.id.tvporotoshumano);
				et.setTextColor(color);
			}
		}catch(Exception e){MensajeCorto("Error en modo nocturno..");}
	}
		
	
	private boolean EsKitKat(){
	 boolean bKK = false;
	 
	 try{
	    // This is true only for API 19 exactly, not for later versions.
	    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
				bKK = true;
	    }
	 }
	 catch(Exception e){}
	 
	 return bKK;
	}
	
	private void CambiarAvatar(){
		
			try{
				 String sImagen = "";
			     
			     if (bSoyTablet == false) 
			     	{sImagen = "chico_peque";}	
			     else {sImagen = "chico";}
			     
			     
			     // The avatar index cycles 0..19. Index 0 uses the bare base name, 1..9 map to
			     // suffixes 2..10, and 10 uses the bare "chica" name. Index 11..19 also map to
			     // suffixes 2..10, via n - 9. Indexes 10 and above switch the base to the girl
			     // images.
			     if (iNroAvatar > 19) {iNroAvatar = 0;}
	
				if (iNroAvatar >= 10) { 
					if (bSoyTablet == false)
						sImagen = "chica_peque";
					else
						sImagen = "chica"; 
				}
	
				if (iNroAvatar > 10){
					sImagen = sImagen + String.valueOf(iNroAvatar - 9); 
				}
				else
				{
					if ((iNroAvatar < 10) && (iNroAvatar >= 1)){ 
					sImagen = sImagen + String.valueOf(iNroAvatar + 1); 
					}
				}			
	
					int ResId = getResources().getIdentifier(sImagen, "drawable", getPackageName());  					
					ivmicara.setImageResource(ResId);
					Sonido("turn");
					// The saved value is the next index to show, not the one just displayed.
					iNroAvatar = iNroAvatar + 1;
					
					//GUARDO EL AVATAR
					SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
				    SharedPreferences.Editor edit = cnf.edit();
				    
				    edit.putInt("nroavatar", iNroAvatar);
				    edit.commit();
							 	        	
			}catch(Exception e){ }
	  }
	
	@Override
	  public void onBackPressed() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String sMensaje = Html.fromHtml("&#191Quer&#233s abandonar el juego?").toString();
		// The dialog cannot be dismissed with back or outside taps, so one of the two buttons must
		// be chosen.
		builder.setMessage(sMensaje)
				   .setCancelable(false)
				   .setIcon(R.drawable.ic_action_warning)
				   .setPositiveButton("Abandonar", new DialogInterface.OnClickListener() {
				   public void onClick(final DialogInterface dialog, final int id) {
					   	// The rematch flag is cleared before leaving. Cerrar is called here only
					   	// when no interstitial is ready to show.
					   	bRevanchaquerida = false;	
					   	
					   	if (interstitial.isLoaded()) {
					   		interstitial.show();
					   	}
					    else{
					    	Cerrar();
					    }
				   }
				   })
				   .setNegativeButton(Html.fromHtml("&#161Seguir Jugando!").toString(), new DialogInterface.OnClickListener() {
				   public void onClick(final DialogInterface dialog, final int id) {
				        dialog.cancel();
				   }
				   });
				AlertDialog alert = builder.create();
				alert.show();
	  }

	@Override
	public void onClick(View v) {

		final int idclick = v.getId();
		
		if (bHabilitado == true && idclick != IDMicara)
		{
			OcultarBurbujas();
			
			// Further taps are blocked until bHabilitado is set back to true. This stops a double
			// tap from playing two cards.
			bHabilitado = false;
			if (idclick == R.id.ImgC1Humano){
				
			 // CntJugHum picks the table slot (first, second or third play) for the card. Any
			 // value above 2 fills no slot but still increments the counter.
			 switch (CntJugHum){
			 	case 0: 
			 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[0] =PesoHumano[0];
			 		CartaJugadaHumano[0] = CartasHumano[0];			 	
			 	break;
			 	
			 	
			 	case 1:
			 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[1] =PesoHumano[0];
			 		CartaJugadaHumano[1] = CartasHumano[0];
			 	break;
			 	
			 	case 2:
			 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[2] =PesoHumano[0];
			 		CartaJugadaHumano[2] = CartasHumano[0];
			 	break;
			 }
			 			 	
			 	Sonido("mpop");
			 	v.setVisibility(View.INVISIBLE); 
			 	CntJugHum = CntJugHum + 1;
			 	
			 	bHabilitado = false;
			 	DeshabilitarBotones();
			 	
			 	// If CelU has not played yet, its first play is posted 2000 ms later on this
			 	// thread's looper. Otherwise the trick is analysed right away.
			 	if (CntJugCelu == 0)			 		
			 	{			 			 	
			 		flecha("C");
			 		
			 	Handler handler = new Handler();
			    handler.postDelayed(new Runnable() { 
			    @Override 
			    public void run() { 
			    // PRIMERA JUGADA CELULAR			    	
			    	PrimerJugadaCelu();				    
			    } 
			    }, 2000);	
			 	}
			 	else
			 		AnalizarJugada();
				onWindowFocusChanged(true);		 	
			}
	
			else if (idclick == R.id.ImgC2Humano){
				 switch (CntJugHum){
				 	case 0: 
				 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[0] =PesoHumano[1];
				 		CartaJugadaHumano[0] = CartasHumano[1];				 			
				 	break;
				 	
				 	
				 	case 1:
				 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[1] =PesoHumano[1];
				 		CartaJugadaHumano[1] = CartasHumano[1];
				 	break;
				 	
				 	case 2:
				 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[2] =PesoHumano[1];
				 		CartaJugadaHumano[2] = CartasHumano[1];
				 	break;
				 }
				 				 	
				 	Sonido("mpop");
				 	v.setVisibility(View.INVISIBLE); 
				 	CntJugHum = CntJugHum + 1;
				 	bHabilitado = false;
				 	DeshabilitarBotones();
				 	
				 	if (CntJugCelu == 0)			 		
				 	{			 			 	
				 		flecha("C");
				 		
				 	Handler handler = new Handler();
				    handler.postDelayed(new Runnable() { 
				    @Override 
				    public void run() { 
				    // PRIMERA JUGADA CELULAR			    	
				    	PrimerJugadaCelu();				    
				    } 
				    }, 2000);				    
				 	}
				 	else
				 		AnalizarJugada();
					
					onWindowFocusChanged(true);					 				 	
			}
			
			else if (idclick == R.id.ImgC3Humano){
				 switch (CntJugHum){
				 	case 0: 
				 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);				 			
				 		PesoJugadaHumano[0] =PesoHumano[2];
				 		CartaJugadaHumano[0] = CartasHumano[2];
				 	break;
				 	
				 	
				 	case 1:
				 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[1] =PesoHumano[2];
				 		CartaJugadaHumano[1] = CartasHumano[2];
				 	break;
				 	
				 	case 2:
				 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[2] =PesoHumano[2];
				 		CartaJugadaHumano[2] = CartasHumano[2];				 			 		
				 	break;
				 }
				 				 	
				 	Sonido("mpop");
				 	v.setVisibility(View.INVISIBLE); 
				 	CntJugHum = CntJugHum + 1;
				 	bHabilitado = false;
				 	DeshabilitarBotones();
				 				 	
				 	if (CntJugCelu == 0)			 		
				 	{			 			 	
				 		flecha("C");
				 		
				 	Handler handler = new Handler();
				    handler.postDelayed(new Runnable() { 
				    @Override 
				    public void run() { 
				    // PRIMERA JUGADA CELULAR			    	
				    	PrimerJugadaCelu();				    
				    } 
				    }, 2000);				    
				 	}
				 	else
				 		AnalizarJugada();
					
					onWindowFocusChanged(true);				 					 	
			}
			
			
			else if (idclick == BtnEnvido.getId()){
						BurbujaHumano("Envido");
						SonidoH("envido");
						HumanoCantaEnvido(1);	
			}
			
			
			
			else if (idclick == BtnTruco.getId()){
				BurbujaHumano("Truco");
				SonidoH("truco");
				HumanoCantaTruco();
			}
			
			
			else if (idclick == BtnRealEnvido.getId()){
				
				// When the label is not "Real Envido", the button has been repurposed. If CelU
				// already sang flor, the labels are restored after 3500 ms and CelU makes its
				// first play. Otherwise it still counts as real envido.
				if (BtnRealEnvido.getText().equals("Real Envido") == false)
				{
					if (FlorCantadaCelu == true){
		
							BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
							SonidoH("olor");
					
							Handler handler = new Handler();
							 handler.postDelayed(new Runnable() { 
							 @Override 
							 public void run() { 				
								 BtnFlor.setEnabled(false);
								 BtnRealEnvido.setEnabled(false);
								 BtnFlor.setText("Flor");
								 BtnRealEnvido.setText("Real Envido");
								 PrimerJugadaCelu();				    
							 } 
							 }, 3500);
					}
					else
					{
						BurbujaHumano("Real envido");
						SonidoH("realenvido");
						HumanoCantaEnvido(2);	
					}
				}
				else
				{
					BurbujaHumano("Real envido");
					SonidoH("realenvido");
					HumanoCantaEnvido(2);	
				}				
			}
			

			else if (idclick == BtnFlor.getId()){

				// A label other than "Flor" means contraflor once either player has sung flor.
				if (BtnFlor.getText().equals("Flor") == false)
				{
					if (FlorCantadaHumano == true || FlorCantadaCelu == true)
					{
						BurbujaHumano("Contraflor");
						SonidoH("contraflor");
						HumanoCantaContraFlor();
					}
					else
					{
						BurbujaHumano("Flor");
						SonidoH("flor");
						HumanoCantaFlor();
					}
				}
				else
				{
					BurbujaHumano("Flor");
					SonidoH("flor");
					HumanoCantaFlor();
				}
			
			}
			

			else if (idclick == BtnQuiero.getId()){
				BurbujaHumano("Quiero");
				SonidoH("quiero");
				HumanoQuiere();
			}
			

			else if (idclick == BtnNoQuiero.getId()){
				BurbujaHumano("No quiero");
				SonidoH("noquiero");
				HumanoNoQuiere();
			}
			

			else if (idclick == BtnRetruco.getId()){
				
				// This button has three meanings. Falta envido comes first when enabled, then vale
				// 4 if CelU sang retruco, and retruco otherwise.
				if (bFaltaEnvHabHumano == true){
					BurbujaHumano(Html.fromHtml("&#161Falta envido!").toString());
					SonidoH("faltaenvido");
					HumanoCantaFalta();
				}
				else
				{
					if (RetrucoCantadoCelu == true)
				    {
					   BurbujaHumano("Vale 4");
					   SonidoH("vale4");
					   HumanoCantaVale4();
				    }
		
					else
					{
						BurbujaHumano("Quiero retruco");
						SonidoH("retruco");
						HumanoCantaRetruco();
					}
				}						
			}

			else if (idclick == BtnAlMazo.getId()){			
				// Buttons are disabled before the bubble and sound, so nothing else can be sung
				// while going to the deck.
				DeshabilitarBotones();
				BurbujaHumano("Me voy al mazo");
				SonidoH("mevoyalmazo");				
				HumanoAlMazo();			
			}			
	
		}			
			
			// Avatar taps are handled outside the bHabilitado check, so the avatar can change even
			// while play is disabled.
			if (idclick == IDMicara)
			{
				 CambiarAvatar();
			}
	}


	
	// Verifica si la carta que le falta al humano para su envido le gana a las cartas del celular
	private boolean bHipotesisMegana3carta(){
		
		boolean bMegana = false;
		String CartaCea = "";
		String[] palo;
		palo = new String[3];
		
		if (Envidocantado == true || Envidojugado == true)
		{
			if (CntJugHum == 2)
			{ //Analizo Envido.
				
				 palo[0] = CartaJugadaHumano[0].substring(0,1);				 
				 palo[1] = CartaJugadaHumano[1].substring(0,1);
				 
				 
				 // This only runs once the human has played two cards of different suits after
				 // envido was sung or played. CartaJugadaHumano[0] and [1] must be non-null here,
				 // and each needs at least two characters.
				 if (palo[0].equals(palo[1]) == false) //si tienen distinto palo, analizo
				 {
					 
					 int iTantos = SumarTantos("H");
					
					 if ((CartaJugadaHumano[0].length() != 3) && (CartaJugadaHumano[1].length() == 3))
					 {
						 if (iTantos >= 28)
						 {
							 //Calcula la diferencia entre iTantos y el valor de la carta jugada, resto 20 y obtengo la carta
							 
							 int iDiferencia = iTantos - Integer.parseInt(String.valueOf(CartaJugadaHumano[0].substring(1,2))) - 20;
							 CartaCea = palo[0] + String.valueOf(iDiferencia);
						 }
					 }
					 else
					 if ((CartaJugadaHumano[0].length() == 3) && (CartaJugadaHumano[1].length() != 3))
					 {
						 if (iTantos >= 28)
						 {
							 //Calcula la diferencia entre iTantos y el valor de la carta jugada, resto 20 y obtengo la carta
							 
							 int iDiferencia = iTantos - Integer.parseInt(String.valueOf(CartaJugadaHumano[1].substring(1,2))) - 20;
							 CartaCea = palo[1] + String.valueOf(iDiferencia);
						 }
					 }
					 
					 if (CartaCea.equals("") == false)
					 {
						 
						 //si tiene carta cea necesito chequear su valor como carta normal
						 int iPesoCarta0 = 0;
					     
						 //Get the card weight in PesoCarta				     
					     for (int i=0; i < 40; i++){
					         if (mazo[i].equals(CartaCea)){					        	 
					        	 iPesoCarta0 = PesoCartas[i];
					        	 break;					        	 
					         }					         					         
					     }
					     
					     if (CntJugCelu == 3)
					     {
					    	 //si tiene esa carta le gana a la ultima carta jugada del celular
					     	 if (iPesoCarta0 > PesoJugadaCelu[2]) { bMegana = true; }
					     }
					     
					     // Only CelU weights above zero are compared. Beating any single one of
					     // them is enough to set bMegana.
					     if (CntJugCelu == 2) //comparo con las cartas que le quedan al celular
					     {
					    	 if (PesoCelu[0] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[0]) {bMegana = true;}
					    	 }
					    	 
					    	 if (PesoCelu[1] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[1]) {bMegana = true;}
					    	 }
					    	 
					    	 if (PesoCelu[2] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[2]) {bMegana = true;}
					    	 }
					     }
					 }					 
				 }
			}
		}
		
		return bMegana;
		
	}
	
	
	private void DarVueltaCArtas(){
	}
	
	private int pesoApuntaje(int n){
	    int iPuntaje = 0;
	    
	    // Weights not listed here (5, 6, 7, zero, negatives, above 14) map to 0.
	    switch(n){
	        case 1:
	            iPuntaje = 4;
	            break;
	        case 2:
	            iPuntaje = 5;
	            break;
	        case 3:
	            iPuntaje = 6;
	            break;
	        case 4:
	            iPuntaje = 7;
	            break;
	        case 8:
	            iPuntaje = 1;
	            break;
	        case 9:
	            iPuntaje = 2;
	            break;
	        case 10:
	            iPuntaje = 3;
	            break;
	        case 11:
	            iPuntaje = 7;
	            break;
	        case 12:
	            iPuntaje = 7;
	            break;
	        case 13:
	            iPuntaje = 1;
	            break;
	        case 14:
	            iPuntaje = 1;
	            break;
	    }
	    
		return iPuntaje;
	}
}
