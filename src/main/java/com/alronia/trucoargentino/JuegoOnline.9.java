package com.alronia.trucoargentino;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class JuegoOnline extends Activity implements View.OnClickListener {

	
	ImageButton BtnRealEnvido,BtnEnvido,BtnTruco,BtnRetruco,BtnQuiero,BtnNoQuiero,BtnAlMazo,BtnFlor;
	ImageView C1,C2,C3;
	int[] ResImg;
	String QuienEsMano;
	boolean bHabilitado,bSonidoActivado;
	int[] PuntajeCartas;
	int[] PesoCartas;
	int PuntosTotalPartido,Puntosenjuego;
	int PorotosHumano,CntJugHum,CntJugCelu,iCtnOcio;
	String sComandoPrevio;
	String MiGenero;
	
	boolean TrucoCantado,Trucojugado,RetrucoCantado,RetrucoCantadoCelu,Retrucojugado;
	boolean Vale4Jugado,Envidocantado,Envidojugado;
	boolean FlorCantadaHumano,FlorCantadaCelu,bFaltaEnvHabHumano,bContraFlorCantada,bContraFlorJugada;
	boolean bNoQuieroPendiente,bAlMazoPendiente;
	private boolean bEsperandoQuieroNQ;
	int PesoHumano[],PesoJugadaHumano[],PesoJugadaCelu[];
	String mazo[];
	String CartasHumano[],CartasCelu[]; //cartas de cada jugador
	private Handler customHandler = new Handler();
	private Runnable TimerPro;

	private int BurbujaCelu(String s)
	{
		ImageView iv=(ImageView)findViewById(R.id.ivCantoCelu);
		TextView tv=(TextView)findViewById(R.id.tvCantoCelu);

		tv.setText(s);
		iv.setVisibility(View.VISIBLE);tv.setVisibility(View.VISIBLE);
		return 0;
	}

	private int BurbujaHumano(String s) {
		ImageView iv=(ImageView)findViewById(R.id.ivCantoHumano);
		TextView tv=(TextView)findViewById(R.id.tvCantoHumano);

		tv.setText(s);
		iv.setVisibility(View.VISIBLE);tv.setVisibility(View.VISIBLE);
		return 0;
	}

	private void Mensaje(String sMje)
	{
		final Toast toast = Toast.makeText(this, sMje, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void MensajeCorto(String sMje)
	{
		final Toast toast = Toast.makeText(this, sMje, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void PararTimer() {
		try {
			// removeCallbacks is called with whatever TimerPro holds, and any exception here is
			// ignored.
			customHandler.removeCallbacks(TimerPro);
		}catch (Exception e) {}
	}

	/**
	 * Fills the 40-card deck: ranks 1 to 7 then 10 to 12, each in the suit order c, o, b, e. mazo,
	 * PuntajeCartas and PesoCartas must hold at least 40 entries, all sharing the same index.
	 */
	private void LlenarMazo() {
		//cargo el mazo con las cartas, su puntaje de envido y su peso en el truco
		String sValor="";
		Integer ip=0,ix=0;
		for (ix=1;ix<=7;ix++)   {
	     		sValor=ix.toString();
	     		mazo[ip]="c" + sValor; PuntajeCartas[ip]=ix; 
	     		if (ix==3) PesoCartas[ip]=10;	
	     		if (ix==2) PesoCartas[ip]=9;
	     		if (ix==1) PesoCartas[ip]=8;	
	     		if (ix==7) PesoCartas[ip]=4;
	     		if (ix==6) PesoCartas[ip]=3;	
	     		if (ix==5) PesoCartas[ip]=2;
	     		if (ix==4) PesoCartas[ip]=1;
	     		ip++;
	     		mazo[ip]="o" + sValor; PuntajeCartas[ip]=ix;
	    			// The generic weight is set first and the "o7" check overrides it, so these
	    			// two lines must stay in this order.
	    			if (ix==7) PesoCartas[ip]=4;
					if (mazo[ip].equals("o7")) PesoCartas[ip]=11;
	     			
		    		if (ix==3) PesoCartas[ip]=10;	
		    		if (ix==2) PesoCartas[ip]=9;
		    		if (ix==1) PesoCartas[ip]=8;	
		    		if (ix==6) PesoCartas[ip]=3;
		    		if (ix==5) PesoCartas[ip]=2;
		    		if (ix==4) PesoCartas[ip]=1; 
		    		ip++;
		    		mazo[ip]="b" + sValor; PuntajeCartas[ip]=ix;
		    			if (ix==2) PesoCartas[ip]=9;
		    			if (ix==1) PesoCartas[ip]=8;	
		    			if (ix==3) PesoCartas[ip]=10;
		    			if (ix==7) PesoCartas[ip]=4;
		    			if (ix==6) PesoCartas[ip]=3;
		    			if (ix==5) PesoCartas[ip]=2;
		    			if (ix==4) PesoCartas[ip]=1;
		    			// This must follow the ix==1 line or "b1" would drop back to weight 8.
		    			if (mazo[ip].equals("b1")) PesoCartas[ip]=13;
		    		ip++;
		    		// For "e" there is no generic ix==7 line, so "e7" only gets its weight from
		    		// the check below.
		    		mazo[ip]="e" + sValor; PuntajeCartas[ip]=ix;
		    			if (ix==2) PesoCartas[ip]=9;
		    			if (ix==1) PesoCartas[ip]=8;	
		    			if (ix==3) PesoCartas[ip]=10;
		    			if (ix==6) PesoCartas[ip]=3;
		    			if (ix==5) PesoCartas[ip]=2;
		    			if (ix==4) PesoCartas[ip]=1;
		    			if (mazo[ip].equals("e1")) PesoCartas[ip]=14;
		    			if (mazo[ip].equals("e7")) PesoCartas[ip]=12;
		    		ip++;
		    		
	     }
	     
	    for (ix=10;ix<=12;ix++)   {
	    		sValor=ix.toString();
	     		// Cards 10 to 12 count 0 for envido. Their weights of 5 to 7 put them above every
	     		// 4 to 7 (except "o7" and "e7") and below every 1 to 3.
	     		mazo[ip]="c" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="o" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="b" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="e" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	    }
	}
	
	
	@Override
	public void onClick(View v) {
		int iPArrastrar=-1;
		int id1=C1.getId();
		int id2=C2.getId();
		int id3=C3.getId();
		int idx=v.getId();
		int ix=0;


		// Clicks on cards and buttons are ignored while the human is not enabled. It is reset to
		// false below once a card is played.
		if (!bHabilitado) return;
		sComandoPrevio="";
		iCtnOcio=0;
		if (idx==id1) iPArrastrar=0;
		else if (idx==id2) iPArrastrar=1;
		else if (idx==id3) iPArrastrar=2;
		
		//VALIDAR JUGADA---------------------------
		if (CntJugHum>CntJugCelu) iPArrastrar=-1;
		// A card click is refused when the human has already played more cards than the opponent,
		// when both have played the same number past the first round and the human's last card
		// weighed less, or when "C" is mano and has not played yet.
		if ((CntJugHum==CntJugCelu) && CntJugCelu>1 && (PesoJugadaHumano[CntJugHum-1]<PesoJugadaCelu[CntJugCelu-1])) iPArrastrar=-1;
		if (QuienEsMano.equals("C") && CntJugCelu==0) iPArrastrar=-1;
		
		if(iPArrastrar>-1){//zona de juego - se analiza la jugada

			// CntJugHum of 0, 1 or 2 picks the first, second or third play slot. ResImg and
			// PesoHumano are indexed by the button position, 0 to 2.
			if(CntJugHum!=0){
				if(CntJugHum!=1){
	            	if( CntJugHum==2){
	            		ImageView iv=(ImageView)findViewById(R.id.ImgJug3Humano);
	            		iv.setImageResource(ResImg[iPArrastrar]);
	                    
	            		iv.setVisibility(View.VISIBLE);
	            		PesoJugadaHumano[2]=PesoHumano[iPArrastrar];
	            	}
	            }
	            else
	            {
	            	ImageView iv=(ImageView)findViewById(R.id.ImgJug2Humano);
	            	iv.setImageResource(ResImg[iPArrastrar]);
	            	iv.setVisibility(View.VISIBLE);
	            	PesoJugadaHumano[1]=PesoHumano[iPArrastrar];
	           	}
			}
			else
			{  //zona primer carta del humano
				 ImageView iv=(ImageView)findViewById(R.id.ImgJug1Humano);
				 iv.setImageResource(ResImg[iPArrastrar]);
				 
				 iv.setVisibility(View.VISIBLE);
				 PesoJugadaHumano[0]=PesoHumano[iPArrastrar];
			}
			Sonido("mpop");
			v.setVisibility(View.INVISIBLE);
			// The count is increased before the play is sent and analysed, so AnalizarJugada
			// already sees the human's new card.
			CntJugHum++;
			bHabilitado=false;
			OcultarBurbujas();
			DeshabilitarBotones();
			// Only the button position 0 to 2 is sent, not the card name.
			Enviarcmdpro("JU," + String.valueOf(iPArrastrar));
			AnalizarJugada();
			return;
		}else {
					 //-----------------------------------------------------------------------------
					 if (idx==BtnAlMazo.getId()) {// el humano se va al mazo
						BurbujaHumano("Me voy al Mazo");
						DeshabilitarBotones();
						bAlMazoPendiente=true;	
						// bAlMazoPendiente is set and the command sent before GanoContrincante
						// runs.
						Enviarcmdpro("CH,ALMAZO");
						SonidoH("mevoyalmazo");
						GanoContrincante(0);
						return;
					}
				 else
					if (idx==BtnTruco.getId()) {
						OcultarBurbujas();
						BurbujaHumano("Truco");
						SonidoH("truco");
						DeshabilitarBotones();
						Enviarcmdpro("CH,TRUCO");
						TrucoCantado=true;
						bEsperandoQuieroNQ=true;
						BorrarCronometroHumano();
						CrearCronometroCelu();
						return;
					}
			 else
				 if (idx==BtnEnvido.getId()) {
					 BurbujaHumano("Envido");
					 SonidoH("envido");
					 DeshabilitarBotones();
					 Enviarcmdpro("CH,ENVIDO");
					 TrucoCantado=false;
					 bEsperandoQuieroNQ=true;
					 // Envido adds 2 to an envido already in play, otherwise it starts the count
					 // at 2. For example, envido then envido gives 4.
					 if(Envidocantado)
						 Puntosenjuego=Puntosenjuego + 2;
				 	 else
				 		Puntosenjuego=2;
				 	 Envidocantado=true;
				 	 BorrarCronometroHumano();
				 	 CrearCronometroCelu();
				 	 return;
				 }
				 else
					 if(idx==BtnRealEnvido.getId()){//selecciona Real Envido || Olor
					   DeshabilitarBotones();
					   // This button is reused: it sends Real envido unless its tag says otherwise
					   // and the opponent has declared flor, in which case it sends "olor".
					   if(BtnRealEnvido.getTag().equals("Real Envido") || !FlorCantadaCelu){
						   //sino hay flor envio el RealEnvido
						 BurbujaHumano("Real envido");
						 SonidoH("realenvido");
						 Enviarcmdpro("CH,REALENVIDO");
     					 TrucoCantado=false;
					     bEsperandoQuieroNQ=true;
					     if(Envidocantado)
					    	 Puntosenjuego=Puntosenjuego + 3;
					     else
					    	 Puntosenjuego=3;
					     Envidocantado=true;
					   }
					   else
					   {
						   //canto olor o flor
					   	BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
					   	SonidoH("olor");
					    Enviarcmdpro("CH,OLOR");
					 	FlorCantadaCelu=true;
					 }
					 BorrarCronometroHumano();
				 	 CrearCronometroCelu();
				 	 return;
					 }
					 else
						 if(idx==BtnFlor.getId()){
							 //Jugada de flor--------------------------------------------------
							 DeshabilitarBotones();
							 TrucoCantado=false;
							 if(BtnFlor.getTag().equals("Flor")){
								 BurbujaHumano("Flor");
								 SonidoH("flor");
								 Enviarcmdpro("CH,FLOR");
	   		  					 FlorCantadaHumano=true;
	   		  					 Envidocantado=true;Envidojugado=true;Puntosenjuego=0;
								 // When the opponent also has flor and has not played a card, only
								 // the human clock is stopped. Otherwise the reply is shown after
								 // 2000 ms.
								 if(HayFlor("C") && CntJugCelu<=0){//el contrincante también tiene flor y todavía no jugó carta
			  					   BorrarCronometroHumano();  
			  					 }else{
			  						 Handler handler = new Handler();
		  					         handler.postDelayed(new Runnable() {
		  					           public void run() {
		  					        	BurbujaCelu(Html.fromHtml("Lleg&#243 el olor...").toString());
		  					            Sonido("olor");
		  					            OcultarBurbujaHumano();
		  					            Envidojugado=true;
  					                	// With PuntosTotalPartido 30 and PorotosHumano 27 or more,
  					                	// a human flor is scored at once for 3 points.
  					                	if (PorotosHumano>=PuntosTotalPartido-3 && HayFlor("H")) {
  					                		  //al humano le alcanza la flor para llegar al final del partido
		 								 	  MostrarFlorH();
		  					                  SumarPuntos("H",3);
		 								 }else{
		 									AnalizarJugada();
		 									
		 								 }
		  					            
		  					            return;
		  					          }
		  					        }, 2000);
			  						      
		   		  			  	}
								}
								else
								{//contra flor
 		  		  					 if(HayFlor("C")){
					   		  			BurbujaHumano("Contraflor");
					   		  			SonidoH("contraflor");
					   		  			Enviarcmdpro("CH,CONTRAFLOR");
							   		  	bContraFlorCantada=true;
							 			bEsperandoQuieroNQ=true;
							 			Envidojugado=true;
							 			BorrarCronometroHumano();
		 							    CrearCronometroCelu(); 
 		  		  					 }
   		  		  				    
		  			  	
					  			 }
							 return;
						 }
						 else
							 if(idx==BtnQuiero.getId()){
								 //Respuesta Humana Quiero --------------------------------------------------		
								 DeshabilitarBotones();
								 BurbujaHumano("Quiero");
								 SonidoH("quiero");
								 Enviarcmdpro("CH,QUIERO");
								 
								 if (TrucoCantado && !Trucojugado)
								 {  
									 Trucojugado=true;
									 }
								 
								 if(TrucoCantado && !Trucojugado) {
									 	Trucojugado=true;
									    AnalizarJugada();
								 }else
								 if(RetrucoCantado && !Retrucojugado){
									 Retrucojugado=true;
									 AnalizarJugada();
								 }
								 else
									 if(Envidocantado && !Envidojugado){
										 //falta jugar el envido
										 Envidojugado=true;
										 Jugarenvido();
									}else
										if(Retrucojugado && !Vale4Jugado) {
											Vale4Jugado=true;
											AnalizarJugada();
										}
										else 
									 if (bContraFlorCantada && !bContraFlorJugada) {
										 Envidojugado=true;//ya no se puede cantar nada mas
										 JugarContraFlor();
									 }
									 else
										 if(!bHabilitado)
										 {
											 BorrarCronometroHumano();
											 CrearCronometroCelu();
										 }
							   return;
				  }else
					  if(idx==BtnNoQuiero.getId()){
						  //Respuesta Humana No Quiero
						  DeshabilitarBotones();
						  BurbujaHumano("No quiero");
						  SonidoH("noquiero");
						  bNoQuieroPendiente=true;
						  Enviarcmdpro("CH,NOQUIERO");
						  
						  if (TrucoCantado && !Trucojugado)
						  {
							  //el usuario no quiere el truco que le cantaron
							  GanoContrincante(0); //porque no quiso el truco
							  return;
						  }

						  if (Envidocantado && !Envidojugado)
						  {
							  //analizar el resultado de los puntos
							  ix=Puntosenjuego;//puntos por no querer
							  // Puntosenjuego encodes what was sung: envido then real envido gives
							  // 5 and awards 3. Falta envido adds 30, so envido plus falta gives
							  // 32, which reaches the >30 branch and awards 2. Anything else up to
							  // 30, such as a plain envido of 2, awards 1.
							  if(ix==5)SumarPuntos("C",3);else
							  if(ix==4)SumarPuntos("C",2);else
							  if(ix==7)SumarPuntos("C",4);else
							  if(ix==33)SumarPuntos("C",3);else
							  if(ix==34)SumarPuntos("C",4);else
							  if(ix==35)SumarPuntos("C",5);else
							  if(ix==37)SumarPuntos("C",7);
							  else
							  if(ix>30)SumarPuntos("C",2);
							  else
							  SumarPuntos("C",1);
							  Envidojugado=true;
							  AnalizarJugada();
							  return;
						  }
						  else if(RetrucoCantado && !Retrucojugado){

								GanoContrincante(0);
								return;
							}else
								if(Retrucojugado){
									
									GanoContrincante(0);
									return;
								}else
									if(bContraFlorCantada){
										//no quiero contra flor
										bContraFlorCantada=false; //dejo de ser contra para ser sólo Flor
										// Refusing a contraflor gives "C" 4 points and removes the
										// human's flor.
										SumarPuntos("C" ,4);  
					 					Envidojugado=true;//ya no se puede cantar nada mas
					 					FlorCantadaHumano=false; //me sacan la flor
					 					AnalizarJugada();
									}
						  
					  }
					  else
						  if(idx==BtnRetruco.getId()){
								//Respuesta Humana: falta envido, retruco o vale 4---------------------------------------
								
								 DeshabilitarBotones();
								 // The same button sends falta envido when that is enabled, vale 4
								 // when the opponent sang retruco, and otherwise quiero retruco.
								 if(bFaltaEnvHabHumano){
									 //¡Falta envido!
									 BurbujaHumano(Html.fromHtml("&#161Falta envido!").toString());
									 SonidoH("faltaenvido");
									 Enviarcmdpro("CH,FALTAENVIDO");
									 bEsperandoQuieroNQ=true;
        							 // Falta envido adds 30 on top of any points already in play.
        							 // This is why the no-quiero table reads values above 30.
        							 Puntosenjuego=Puntosenjuego + 30;
       			  					 Envidocantado=true;
        			  				 BorrarCronometroHumano();
        			  				 CrearCronometroCelu();
								 }
								else
								{
								 if(RetrucoCantadoCelu)
								     {
									 	BurbujaHumano("Vale 4");
									 	SonidoH("vale4");
									 	Enviarcmdpro("CH,VALE4");
									 	bEsperandoQuieroNQ=true;
								 	 	Retrucojugado=true;RetrucoCantado=true;
								 	 	BorrarCronometroHumano();
								 	 	CrearCronometroCelu();
								     }
									 else
									 {
										 BurbujaHumano("Quiero retruco");
										 SonidoH("retruco");
										 Enviarcmdpro("CH,QUIERORETRUCO");
										 bEsperandoQuieroNQ=true;
										 RetrucoCantado=true; Trucojugado=true;
										 BorrarCronometroHumano();
										 CrearCronometroCelu();
									 }
								}
								return;
							}
				return;
			}
			
		}	
	

	/**
	 * Flor means all three cards share their first character, the suit letter; for example "e1",
	 * "e7" and "e12". Each of the player's three card strings must be non-empty.
	 */
	private boolean HayFlor(String sPlayer) {
		
		boolean bRespuesta=false;
		char[] ArrayFlorJugador=new char[3];
		
		if(sPlayer.equals("H"))
			{
			 ArrayFlorJugador[0]=CartasHumano[0].charAt(0);
			 ArrayFlorJugador[1]=CartasHumano[1].charAt(0);
			 ArrayFlorJugador[2]=CartasHumano[2].charAt(0);
			 }
		else
			{
			ArrayFlorJugador[0]=CartasCelu[0].charAt(0);
			ArrayFlorJugador[1]=CartasCelu[1].charAt(0);
			ArrayFlorJugador[2]=CartasCelu[2].charAt(0);
			 
			}
		if(ArrayFlorJugador[0]==ArrayFlorJugador[1] && ArrayFlorJugador[1]==ArrayFlorJugador[2])bRespuesta=true;
		return bRespuesta;
	}
	
	private void SonidoH(String sSonido){
		String sArchivo;
    	int OMMResId;

    	// The voice file prefix depends on MiGenero; only "F" selects the second set.
    	sArchivo="miguel_";
    	if(MiGenero.equals("F"))sArchivo="isabel_";

        try{
      	if (bSonidoActivado)
        {
        	OMMResId = getResources().getIdentifier(sArchivo +sSonido, "raw", getPackageName());
            
        	// getIdentifier returns 0 when no raw resource has that name, and then the sound is
        	// skipped silently.
        	if (OMMResId != 0)
            {
            MediaPlayer mp=MediaPlayer.create(this, OMMResId);
            mp.start();
            
            	       
            // Each sound creates its own MediaPlayer, which is released when playback finishes.
            // Any exception is swallowed, so a failed sound never stops the game.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			public void onCompletion(MediaPlayer player) {
    				player.reset();
    				player.release();
    			}
    		});
            }
        }
      } catch (Exception e) {
       }
    }
	
}
