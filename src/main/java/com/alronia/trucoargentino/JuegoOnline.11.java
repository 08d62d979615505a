package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.google.android.gms.ads.InterstitialAd;

public class JuegoOnline extends Activity implements View.OnClickListener {
	private InterstitialAd interstitial;
	private boolean bYoRemateRonda;
	private boolean bSoyFace;
	private Handler customHandler = new Handler();
	private Runnable TimerPro;
	String MiId, MiGenero, MiNombre, SuNombre, QuienEsMano;
	int CntJugCelu, CntJugHum;
	ImageButton BtnEnvido, BtnRealEnvido, BtnTruco, BtnRetruco, BtnFlor, BtnAlMazo;
	ImageView C1, C2, C3;
	boolean Envidocantado, Envidojugado, TrucoCantado, Trucojugado, RetrucoCantadoCelu;
	boolean RetrucoCantado, Retrucojugado, Vale4Jugado, bRetrucoHabHumano, bFaltaEnvHabHumano;
	boolean PartidoTerminado, bJugamosConFlor, bSinrisas, bHabilitado;
	int iCtnOcio, PorotosHumano, PorotosCelu;
	int[] PesoJugadaCelu;
	int[] PesoJugadaHumano;
	
	private int AnalizarJugadaContrincante(){
		if (PartidoTerminado) return 0;
		
		// Both players have played the same number of cards: check whether the round is decided
		if (CntJugCelu == CntJugHum){			
			
			if (CntJugCelu == 2 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[1] >= PesoJugadaHumano[1]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 2 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[1] <= PesoJugadaHumano[1]){
				bYoRemateRonda = false;
				GaneYo(1);
				return 0;
			}
			
			if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] > PesoJugadaHumano[1]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] < PesoJugadaHumano[1]){
				bYoRemateRonda = false;
				GaneYo(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[2] > PesoJugadaHumano[2]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[2] < PesoJugadaHumano[2]){
				bYoRemateRonda = false;
				GaneYo(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[1] > PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[1] < PesoJugadaHumano[1] && PesoJugadaCelu[2] < PesoJugadaHumano[2]){
				bYoRemateRonda = false;
				GaneYo(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] == PesoJugadaHumano[2] && QuienEsMano.equals("C")){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[2] == PesoJugadaHumano[2] && PesoJugadaCelu[0] > PesoJugadaHumano[0]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]){
				bYoRemateRonda = false;
				GanoContrincante(1);
				return 0;
			}
			
			if (CntJugCelu == 3){
				bYoRemateRonda = false;
				GaneYo(1);
				return 0;
			}
		}
		
		if (PartidoTerminado) return 0;
		
		// Decide whose turn it is and enable the human's controls when needed
		if (CntJugHum > CntJugCelu){
			bHabilitado = false;
			DeshabilitarBotones();
			flecha("C");

		} else if (CntJugCelu > CntJugHum){			
			bHabilitado = true;
			flecha("H");
			
			if (!Envidocantado && !Envidojugado && !Trucojugado && CntJugHum == 0){
				BtnEnvido.setEnabled(true);
				BtnRealEnvido.setEnabled(true);
				if (bJugamosConFlor) BtnFlor.setEnabled(true);
				
				bFaltaEnvHabHumano = true;
				BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
				BtnRetruco.setContentDescription("falta envido");
				BtnRetruco.setTag("Falta Envido");
				BtnRetruco.setEnabled(true);
			}
			
			if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && BtnRetruco.getTag().equals("Retruco")){
				BtnRetruco.setEnabled(true);
				
			} else if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado){
				BtnRetruco.setEnabled(true);
				BtnRetruco.setImageResource(R.drawable.btnvale4img);
				BtnRetruco.setContentDescription("vale 4");
			}
			if (!Trucojugado) BtnTruco.setEnabled(true);					
			BtnAlMazo.setEnabled(true);
			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);

		} else if (CntJugCelu == CntJugHum && CntJugCelu > 0 && (PesoJugadaCelu[CntJugCelu - 1] > PesoJugadaHumano[CntJugHum - 1] || (PesoJugadaCelu[CntJugCelu - 1] >= PesoJugadaHumano[CntJugHum - 1] && !QuienEsMano.equals("H")))) {
			bHabilitado = false;
			flecha("C");
				
		} else if (CntJugCelu == CntJugHum && CntJugCelu > 0 && (PesoJugadaCelu[CntJugCelu - 1] < PesoJugadaHumano[CntJugHum - 1] || (PesoJugadaCelu[CntJugCelu - 1] >= PesoJugadaHumano[CntJugHum - 1] && QuienEsMano.equals("H")))) {
			bHabilitado = true;
			flecha("H");
			BtnAlMazo.setEnabled(true);
			if (!Trucojugado) BtnTruco.setEnabled(true);					
			if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && Trucojugado && BtnRetruco.getTag().equals("Retruco")){
				BtnRetruco.setEnabled(true);
			} else if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado){
				BtnRetruco.setEnabled(true);
				BtnRetruco.setImageResource(R.drawable.btnvale4img);
				BtnRetruco.setContentDescription("vale 4");
			}
			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);
				
		} else if (CntJugCelu == CntJugHum && CntJugCelu == 0){
			if (QuienEsMano.equals("H")) {
				bHabilitado = true;
				flecha("H");
				if (!TrucoCantado) BtnTruco.setEnabled(true);					
				BtnAlMazo.setEnabled(true);
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
			} else {
				bHabilitado = false;
				flecha("C");
			}
		}
		if (bHabilitado){
			CrearCronometroHumano();
		} else {
			CrearCronometroCelu();
		}
		return 0;
	}
	
	private int FinPartido(String sCmd){
		try{
			PartidoTerminado = true;
			customHandler.removeCallbacks(TimerPro);
			BorrarCronometroCelu();
			BorrarCronometroHumano();
			if (!(bHayInternet())) sCmd = "I";
			AlertDialog.Builder builder = new AlertDialog.Builder(JuegoOnline.this);
		    builder.setTitle("Truco Argentino");
		    builder.setCancelable(false);
		    if (sCmd.equals("H")) {
		    	if (!bSinrisas) Sonido("aplausos");
		    	builder.setMessage(Html.fromHtml("&#161Ganaste el partido!").toString());
		    } else if (sCmd.equals("N")) {
		    	if (PorotosCelu > 0 || PorotosHumano > 0) if (!bSinrisas) Sonido("aplausos");
		    	if (MiGenero.equals("F")){
		    		builder.setMessage(Html.fromHtml(SuNombre + " Abandon&#243 voluntariamente el juego, sos la ganadora del partido...").toString());  
		    	} else {
		    		builder.setMessage(Html.fromHtml(SuNombre + " Abandon&#243 voluntariamente el juego, sos el ganador del partido...").toString());
		    	}
		    } else if (sCmd.equals("T")) {
		    	builder.setMessage(MiNombre + ", hemos dado por cancelado el partido debido a que no realizas jugada.");
		    } else if (sCmd.equals("I")) {
		    	builder.setMessage(MiNombre + ", NO hay conexi\u00f3n a internet.");
		    } else if (sCmd.equals("X")) {
		    	if (!bSinrisas) Sonido("aplausos");
		    	builder.setTitle("Partido terminado");
		    	if (MiGenero.equals("F")){
		    		builder.setMessage(SuNombre + " NO responde. Sos la ganadora del partido...");  
		    	} else {
		    		builder.setMessage(SuNombre + " NO responde. Sos el ganador del partido...");
		    	}	    	
		    } else {
		    	if (!bSinrisas) Sonido("celu_risa");
		    	builder.setMessage(Html.fromHtml("&#161" + SuNombre + " Gan&#243 el partido!").toString());
		    }
		    final String sCmdSend = sCmd;
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int I) {
					if ((sCmdSend.equals("H") || sCmdSend.equals("N") || sCmdSend.equals("X")) && (PorotosCelu > 0 || PorotosHumano > 0)){
						if (PorotosCelu <= 15 && PorotosHumano <= 15){
							if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GP");	
						} else if (bSoyFace) {
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GD");							
						}
					} else if (sCmdSend.equals("T") || iCtnOcio > 16){
						new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=AP");						
					} else {
						new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=PV");
					}
					if (sCmdSend.equals("I")){
						new ChequearMsjes().execute("https://servidor-truco.example/wnotas.php?nota=SI," + MiId);
					}
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						DialogoShareApp("Compartir Juego","\u00bfTe gustar\u00eda compartir el juego con tus amigos de Facebook, WhatsApp, etc?");
					}
				}
		    });
		    builder.create();
		    builder.show();	
		} catch(Exception e) {
			MostrarPubli();
		}
		return 0;
	}

	// iCmd: 1 won, 2 opponent left, 3 cancelled for inactivity, 4 no internet, 5 opponent not responding, other lost
	private int FinPartido(int iCmd){
		try{
			PartidoTerminado = true;
			BtnAlMazo.setEnabled(false);
			BtnTruco.setEnabled(false);				
			customHandler.removeCallbacks(TimerPro);
			BorrarCronometroCelu();
			BorrarCronometroHumano();
			boolean bModoAvion = false;
			if (!(bHayInternet())) {
				iCmd = 4;
				if (bModoAvion(getApplicationContext())) bModoAvion = true;
			}
			String sRanking = "";
			if (bSoyFace){
				if (iCmd == 1 && (PorotosCelu > 0 || PorotosHumano > 0)){
					if (PorotosCelu <= 15 && PorotosHumano <= 15){
						sRanking = "Sumaste 1 punto en el ranking mensual.";
					} else {
						sRanking = "Sumaste 2 puntos en el ranking mensual.";
					}
				} else if ((iCmd == 2 || iCmd == 5) && (PorotosCelu > 0 || PorotosHumano > 0)){
					sRanking = "<br>Sumaste 1 punto en el ranking mensual.";
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(JuegoOnline.this);
		    builder.setTitle("Truco Argentino");
		    builder.setCancelable(false);
		    if (iCmd == 1) {
		    	if (!bSinrisas) Sonido("aplausos");
		    	builder.setMessage(Html.fromHtml("&#161Ganaste el partido!<br>" + sRanking).toString());
		    } else if (iCmd == 2) {
		    	if (PorotosCelu > 0 || PorotosHumano > 0) if (!bSinrisas) Sonido("aplausos");
		    	if (MiGenero.equals("F")){
		    		builder.setMessage(Html.fromHtml(SuNombre + " Abandon&#243 voluntariamente el juego, sos la ganadora del partido...<br>" + sRanking).toString());  
		    	} else {
		    		builder.setMessage(Html.fromHtml(SuNombre + " Abandon&#243 voluntariamente el juego, sos el ganador del partido...<br>" + sRanking).toString());
		    	}
		    } else if (iCmd == 3) {
		    	builder.setMessage(MiNombre + ", hemos dado por cancelado el partido debido a que no realizas jugada.");
		    } else if (iCmd == 4) {
		    	builder.setMessage(MiNombre + ", NO hay conexi\u00f3n a internet.");
		    } else if (iCmd == 5) {
		    	if (!bSinrisas) Sonido("aplausos");
		    	builder.setTitle("Partido terminado");
		    	if (MiGenero.equals("F")){
		    		builder.setMessage(Html.fromHtml(SuNombre + " NO responde. Sos la ganadora del partido...<br>" + sRanking).toString());  
		    	} else {
		    		builder.setMessage(Html.fromHtml(SuNombre + " NO responde. Sos el ganador del partido...<br>" + sRanking).toString());
		    	}
		    } else {
		    	if (!bSinrisas) Sonido("celu_risa");
		    	builder.setMessage(Html.fromHtml("&#161" + SuNombre + " Gan&#243 el partido!" + sRanking).toString());
		    }
		    final int iCmdSend = iCmd;
		    final boolean bAvion = bModoAvion;
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int I) {
					if (iCmdSend == 1){
						if (PorotosCelu > 0 || PorotosHumano > 0){
							if (PorotosCelu <= 15 && PorotosHumano <= 15){
								if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GP");	
							} else {
								if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GD");
							}
						} else if (bSoyFace){
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=DJ");
						}
					} else if (iCmdSend == 2){
						if (PorotosCelu > 0 || PorotosHumano > 0){
							if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=WINA");
						} else if (bSoyFace) {
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=DJ");							
						}
					} else if (iCmdSend == 5){
						if (PorotosCelu > 0 || PorotosHumano > 0){
							if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=WINN");
						} else if (bSoyFace) {
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=DJ");							
						}
					} else {
						if (iCmdSend == 3){
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=AP");	
						} else {
							new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=PV");
						}
					}
					if (iCmdSend == 4 && bSoyFace){
						if (bAvion) {
							new ChequearMsjes().execute("https://servidor-truco.example/wnotas.php?nota=MA," + MiId);
						} else {
							new ChequearMsjes().execute("https://servidor-truco.example/wnotas.php?nota=SI," + MiId);
						}
					}
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else{
						DialogoShareApp("Compartir Juego","\u00bfTe gustar\u00eda compartir el juego con tus amigos de Facebook, WhatsApp, Instagram, etc?");
					}
				}
		    });
		    builder.create();
		    builder.show();	
		} catch(Exception e) {
			if (iCmd == 1){
				if (PorotosCelu > 0 || PorotosHumano > 0){
					if (PorotosCelu <= 15 && PorotosHumano <= 15){
						if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GP");	
						MostrarPubli();
						return 0;
					} else {
						if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=GD");
						MostrarPubli();
						return 0;
					}
				}
			} 
			if (iCmd == 2 || iCmd == 5){
				if (PorotosCelu > 0 || PorotosHumano > 0){
					if (bSoyFace) new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=WINA");
				} else if (bSoyFace) {
					new EjecutarComandoHttp().execute("http://servidor-truco.example/servertruco.php?id=" + MiId + "&comando=DJ");							
				}
			}
			MostrarPubli();
		}
		return 0;
	}
}
