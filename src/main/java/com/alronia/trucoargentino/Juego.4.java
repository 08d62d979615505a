package com.alronia.trucoargentino;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import java.util.Random;

public class Juego extends Activity implements View.OnClickListener {
	Button BtnQuiero, BtnNoQuiero, BtnAlMazo, BtnTruco, BtnRetruco, BtnEnvido, BtnFlor,BtnRealEnvido;
	String mazo[] = new String[40];
	/**
	 * 1 marks a dealt card. The index matches mazo, PesoCartas and PuntajeCartas.
	 */
	int ocupadas[] = new int[40];
	String CartasCelu[] = new String[3];
	String CartasHumano[] = new String[3];
	int PesoCartas[] = new int[40];
	int PesoCelu[] = new int[3];
	int PesoHumano[] = new int[3];

	int PesoJugadaHumano[] = new int[3];
	String CartaJugadaHumano[] = new String[3];
	/**
	 * Slot i holds the weight the phone played in round i, and 0 means not played yet.
	 */
	int PesoJugadaCelu[] = { 0, 0, 0 };

	int PuntajeCartas[] = new int[40];
	int PuntajeCelu[] = new int[3];
	int PuntajeHumano[] = new int[3];
	int CntJugHum, CntJugCelu;
	int PuntosTotalPartido = 30;

	String QuienEsMano;
	boolean Envidojugado = false , Envidocantado = false;
	boolean TrucoCantado = false;
	boolean Trucojugado = false, Retrucojugado = false ,RetrucoCantadoCelu = false;
	boolean Vale4Jugado = false;
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	boolean PartidoTerminado = false;
	ImageView ivreversohumano, ivreversocelu;
	ImageView C1, C2, C3;
	boolean bSonidoActivado = true;
	boolean bJugamosConFlor = true;
	boolean bRetrucoHabHumano = false , bRetrucoHabCelu = false;
	boolean bFaltaEnvHabHumano = false;
	int iNroAvatar = 1;
	private int DIFICULTAD = 2;
	private int iMentiras = 0;
	
	int PorotosHumano = 0;
	int PorotosCelu = 0;
	int Puntosenjuego = 0;
	int ManosGanadasH = 0;
	int ManosGanadasC = 0;
	boolean bApuntoRepartir = false;
	boolean bHabilitado;
	int ResImg[] = new int[3];

	private int RepartirCartas() {
		if (PartidoTerminado)
			return 0;

		Sonido("mezclarrepartir");

		for (int i = 0; i < 40; i++) {
			ocupadas[i] = 0;
		}
		Random ra = new Random();
		for (int i = 0; i < 3; i++) {

			// Elegir carta celu
			int rn = (int) (Math.random() * 40);
			// Rejection draw. At most 5 of 40 are taken, so it ends quickly.
			while (ocupadas[rn] == 1)
				rn = ra.nextInt(40);

			CartasCelu[i] = mazo[rn];
			PuntajeCelu[i] = PuntajeCartas[rn];
			PesoCelu[i] = PesoCartas[rn];

			// This must be marked before the human's draw below, or both hands could get the same
			// card.
			ocupadas[rn] = 1; // Marcar la carta como usada

			// The reset runs once per slot, so all three rounds start empty.
			PesoJugadaCelu[i] = 0; // inicio
			PesoJugadaHumano[i] = 0; // inicio
			CartaJugadaHumano[i] = ""; // inicio
			// Elegir carta humano
			rn = ra.nextInt(40);
			while (ocupadas[rn] == 1)
				rn = ra.nextInt(40);

			CartasHumano[i] = mazo[rn];
			PuntajeHumano[i] = PuntajeCartas[rn];
			PesoHumano[i] = PesoCartas[rn];

			ocupadas[rn] = 1; // Marcar la carta como usada

		}

		try { // 3+ dibujo c1 a c3h
			// The card string is used as a drawable name, and a missing one gives id 0.
			ResImg[0] = getResources().getIdentifier(CartasHumano[0],
					"drawable", getPackageName());
			ImageView ri = (ImageView) findViewById(R.id.ImgC1Humano);
			ri.setImageResource(ResImg[0]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[0]));

			ResImg[1] = getResources().getIdentifier(CartasHumano[1],
					"drawable", getPackageName());
			ri = (ImageView) findViewById(R.id.ImgC2Humano);
			ri.setImageResource(ResImg[1]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources().getIdentifier(CartasHumano[2],
					"drawable", getPackageName());
		} catch (Exception x) {
			ResImg[0] = getResources().getIdentifier(CartasHumano[0],
					"drawable", getPackageName());
			ImageView ri = (ImageView) findViewById(R.id.ImgC1Humano);
			ri.setImageResource(ResImg[0]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[0]));

			ResImg[1] = getResources().getIdentifier(CartasHumano[1],
					"drawable", getPackageName());
			ri = (ImageView) findViewById(R.id.ImgC2Humano);
			ri.setImageResource(ResImg[1]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources().getIdentifier(CartasHumano[2],
					"drawable", getPackageName());
		}
		ImageView ri = (ImageView) findViewById(R.id.ImgC3Humano);
		ri.setImageResource(ResImg[2]);
		ri.setVisibility(View.VISIBLE);
		ri.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		BtnQuiero.setEnabled(false);
		BtnNoQuiero.setEnabled(false);
		BtnRetruco.setEnabled(false);
		BtnTruco.setEnabled(true);
		if (!bJugamosConFlor)
			BtnFlor.setEnabled(false);
		BtnFlor.setText("Flor");
		BtnRealEnvido.setText("Real Envido");
		
		C1.setClickable(true);
		C2.setClickable(true);
		C3.setClickable(true);

		Puntosenjuego = 0;
		Envidocantado = false;
		Envidojugado = false;
		Trucojugado = false;
		FlorCantadaHumano = false;
		FlorCantadaCelu = false;
		TrucoCantado = false;

		// Agarra la imágen a poner, usando el string.
		ri = (ImageView) findViewById(R.id.ImgC1Celu);
		int rID = getResources().getIdentifier("imgreverso2", "drawable",
				getPackageName());
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC2Celu);
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC3Celu);
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC1Celu);
		ri.setVisibility(View.VISIBLE);

		ri = (ImageView) findViewById(R.id.ImgC2Celu);
		ri.setVisibility(View.VISIBLE);

		ri = (ImageView) findViewById(R.id.ImgC3Celu);
		ri.setVisibility(View.VISIBLE);

		bApuntoRepartir = false;

		// When the phone is mano, the human is locked out and the phone leads after 2 s on the UI
		// thread.
		if (QuienEsMano.equals("C")) {
			bHabilitado = false;
			DeshabilitarBotones();
			flecha("C");
			ivreversohumano.setVisibility(View.VISIBLE);
			ivreversocelu.setVisibility(View.INVISIBLE);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					PrimerJugadaCelu();
				}
			}, 2000);
		} else {
			BtnEnvido.setEnabled(true);
			BtnRealEnvido.setEnabled(true);
			
			if (bJugamosConFlor)
				BtnFlor.setEnabled(true);
			
			
			// On the human's lead the Retruco button is reused as "Falta envido", and this flag
			// records that meaning.
			bFaltaEnvHabHumano = true; 
			BtnRetruco.setText("Falta envido");
			BtnRetruco.setEnabled(true);
			
			BtnAlMazo.setEnabled(true);
			bHabilitado = true;
			flecha("H");
			ivreversohumano.setVisibility(View.INVISIBLE);
			ivreversocelu.setVisibility(View.VISIBLE);
		}
		return 0;

	}

	private void Sonido(String arch) {
		// Voice lines get the prefix, while the listed effects use bare names. A missing resource
		// gives 0 and is skipped silently.
		String voz = "enrique_";
		if (arch.equals("mezclarrepartir") || arch.equals("mpop") 
				|| arch.equals("celu_risa") 
				|| arch.equals("turn") || arch.equals("aplausos"))
			voz = "";

		try {
			if (bSonidoActivado) {
				final int rID = getResources().getIdentifier(voz + arch, "raw",
						this.getPackageName());
				if (rID != 0) {
					MediaPlayer mp = MediaPlayer.create(this, rID);
					mp.start();
					// Each call creates a new player and frees it when playback ends.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(final MediaPlayer mp) {
							mp.reset();
							mp.release();
						}
					});
				}
			}
		} catch (Exception x) {}
	}

	private void SonidoH(String arch) {
		String voz = "miguel_";
		// Avatars above 10 use the other voice.
		if (iNroAvatar > 10) {
			voz = "isabel_";
		}

		try {
			if (bSonidoActivado) {
				final int rID = getResources().getIdentifier(voz + arch, "raw",
						this.getPackageName());
				if (rID != 0) {
					MediaPlayer mp = MediaPlayer.create(this, rID);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(final MediaPlayer mp) {
							mp.reset();
							mp.release();
						}
					});
				}

			}
		} catch (Exception x) {
		}
	}


	private int HumanoCantaRetruco() {
		// This is 3 while the retruco is pending, and it drops to 2 if the phone refuses.
		Puntosenjuego = 3;

		DeshabilitarBotones();
		bRetrucoHabHumano = false;
		
		Trucojugado = true;
		TrucoCantado = true;
		Envidojugado = true; // No puede ir a mazo o pedir envido.

		// With PuntosTotalPartido 30, the phone refuses only below 28 points, after playing all
		// three cards, with a last weight under 7.
		if ((CntJugCelu == 3 && PesoJugadaCelu[2] < 7 && PorotosCelu < (PuntosTotalPartido - 2)) || (DIFICULTAD == 3 && bHipotesisMegana3carta())) {
			
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					Sonido("noquiero");
					BurbujaCelu("No quiero...");
					OcultarBurbujaHumano();
				}
			}, 2000);
			// This is set synchronously, before the posted tasks run, so CeluAlMazo sees the
			// refused truco value of 2 rather than 3.
			Puntosenjuego = 2;

			// It has the same Handler and delay as the bubble above, so it runs after it, in
			// posting order.
			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2000);

			return 0;
		}
		Retrucojugado = true;
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero...");
				Sonido("quiero");
				OcultarBurbujaHumano();
			}
		}, 2500);

		// [TERCERA JUGADA DE CELU , ANALIZO ANTES LA PRIMERA JUGADA CELU]
		if (CntJugHum == 3 && CntJugCelu == 2 || CntJugCelu == 2 && CntJugHum == 2 && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
			// 3100 ms comes after the 2500 ms answer bubble.
			handler.postDelayed(new Runnable() {
				public void run() {
					TerceraJugadaCelu();
				}
			}, 3100);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AnalizarJugada();
				}
			}, 3100);
		}

		return 0;

	}

	private int HumanoCantaVale4() {
		Puntosenjuego = 4;
		DeshabilitarBotones();
		bRetrucoHabHumano = false;
		
		Vale4Jugado = true;
		Trucojugado = true;
		TrucoCantado = true;
		Envidojugado = true;

		// The vale cuatro refusal is stricter than retruco: the last weight must be under 8 and
		// the phone under 27 of 30, and refusing pays the retruco value 3.
		if ((CntJugCelu == 3 && PesoJugadaCelu[2] < 8 && PorotosCelu < (PuntosTotalPartido - 3)) || (DIFICULTAD == 3 && bHipotesisMegana3carta())) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("No quiero...");
					Sonido("noquiero");
					OcultarBurbujaHumano();
				}
			}, 2000);
			
			Puntosenjuego = 3;

			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2000);

			return 0;
		}

		Retrucojugado = true;
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero...");
				Sonido("quiero");
				OcultarBurbujaHumano();
			}
		}, 2000);

		// [TERCERA JUGADA DE CELU , ANALIZO ANTES LA PRIMERA JUGADA CELU]
		if (CntJugHum == 3 && CntJugCelu == 2 || CntJugCelu == 2 && CntJugHum == 2 && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
			handler.postDelayed(new Runnable() {
				public void run() {
					TerceraJugadaCelu();
				}
			}, 2500);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AnalizarJugada();
				}
			}, 2500);
		}
		return 0;

	}

	private int HumanoCantaTruco() {
		// Before answering truco, the phone with more than 24 tantos, no flor and no envido yet
		// sings envido or real envido instead.
		if (CntJugCelu == 0 && SumarTantos("C") > 24 && !Envidocantado && !Envidojugado && !HayFlor("C") && bJugamosConFlor) {
			
			// This yields 1 or 2, so each call is equally likely.
			int rn = new Random().nextInt(2) + 1;
			if (rn == 1) { // ENVIDO
				BurbujaCelu("Envido");
				Puntosenjuego = 2;
				HabilitarEnvido();
			} else { // REAL ENVIDO
				BurbujaCelu("Real envido");
				Puntosenjuego = 3;
				HabilitarREALEnvido();
			}

			Envidocantado = true;

			OcultarBurbujaHumano();
			return 0;
		}

		if (CntJugCelu == 0) {
			if (SumarTantos("C") > 24 && !Envidocantado && !Envidojugado && !HayFlor("C") && bJugamosConFlor) {
				int rn = new Random().nextInt(2) + 1;
				if (rn == 1) { // ENVIDO
					BurbujaCelu("Envido");
					Puntosenjuego = 2;
				} else { // REAL ENVIDO
					BurbujaCelu("Real envido");
					Puntosenjuego = 3;
					HabilitarEnvido();
				}

				Envidocantado = true;

				return 0;
			}

			// With flor and none sung yet, the phone sings flor instead of answering, and
			// Envidojugado closes the envido.
			if (HayFlor("C") && bJugamosConFlor && !FlorCantadaCelu &&
					!FlorCantadaHumano) {
				BurbujaCelu("Flor...");
				Sonido("flor");
				FlorCantadaCelu = true;
				Envidojugado = true;
				DeshabilitarBotones();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
						SonidoH("olor");

						// Buttons come back only if the human is mano or it is the human's turn,
						// meaning the phone has played more cards.
						if (QuienEsMano.equals("H") || CntJugCelu > CntJugHum) {
							bHabilitado = true;
							BtnAlMazo.setEnabled(true);
							if (!Trucojugado)
								BtnTruco.setEnabled(true);
						}

						// At 27 or more of 30 the flor points are paid at once.
						if (PorotosCelu >= (PuntosTotalPartido - 3)) {
							SumarPuntos("C", 3, "(Por la flor)");
							MostrarFlorCelular();
						}
					}
				}, 2000);

				return 0;
			}

		}
		DeshabilitarBotones();
		BtnTruco.setEnabled(false);
		// C decide si quiere, no quiere o canta retruco.

		int puntaje = 0;
		int cantidad = 0;

		if (CntJugHum == 0) { // Todavia no arrancó la rueda , yo jugué primero

			for (int i = 0; i < 3; i++) {
				// -1 marks a card the phone has already played.
				if (PesoCelu[i] != -1) {
					puntaje += PesoCelu[i];
					cantidad++;
				}
			}
			// Por las dudas se olvide de sus jugadas los resto.
			for (int i = 0; i < 3; i++) {
				// This also counts cards the phone already played that the human has not answered
				// yet (CntJugHum < i + 1).
				if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
					puntaje += PesoJugadaCelu[i];
					cantidad++;
				}
			}

		} else if (CntJugHum == 1) {
			// The phone won or tied the first round, so it bets on its best remaining card. For
			// example, a best weight of 9 gives puntaje 10, and cantidad 0 skips the average.
			if (ManosGanadasC == 1 || (PesoJugadaCelu[0] == PesoJugadaHumano[0])) {
				
				// GANE/EMPATE la 1°MANO/JUEGO/RUEDA , si pierdo me voy al mazo sino la tengo adentro.
				int mejorcarta = 0;

				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] != -1 && PesoCelu[i] > mejorcarta) {
						mejorcarta = PesoCelu[i];
					}
				}
				puntaje = mejorcarta + 1;
				cantidad = 0; //Para ir al mazo y taparme.
			} else if (ManosGanadasH == 1) { // GANO LA 1°MANO/JUEGO/RUEDA.

				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] != -1) {
						puntaje += PesoCelu[i];
						cantidad++;
					}
				}
				// Por las dudas se olvide de sus jugadas los resto.
				for (int i = 0; i < 3; i++) {
					if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
						puntaje += PesoJugadaCelu[i];
						cantidad++;
					}
				}
			}

		} else if (CntJugHum == 2) { // Me jugo la 1ra
			puntaje = 0;
			cantidad = 0;
			for (int i = 0; i < 3; i++) {
				if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
					puntaje += PesoJugadaCelu[i];
					cantidad++;
				}
			}
		} 

		if (cantidad > 0)
			puntaje = puntaje / cantidad; //Promedio.

		// Reads as (average < 6 && human not within 2 of the total && !bluff-call) || (difficulty
		// 3 && bHipotesisMegana3carta()). The bluff-call case, at difficulty 3 with the human 4+
		// ahead, average >= 4 and iMentiras >= 2, makes the phone accept a weak hand.
		if ((puntaje < 6 && PorotosHumano < (PuntosTotalPartido - 2)) && !(DIFICULTAD==3 && ((PorotosHumano - PorotosCelu) >= 4 && puntaje >= 4 && iMentiras >= 2)) ||
				(DIFICULTAD==3 && bHipotesisMegana3carta())) {

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("No quiero...");
					Sonido("noquiero");
					OcultarBurbujaHumano();
				}
			}, 2000);
			Puntosenjuego = 2;

			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2500);

			return 0;
		}

		// Precedence makes this (CntJugCelu < 3 && CeluCargado() && DIFICULTAD == 3 &&
		// Mequedabuenacarta()) || Mequedabuenadesempate(), so Mequedabuenadesempate() alone
		// triggers the retruco at any difficulty.
		if ((CntJugCelu < 3) && CeluCargado() && DIFICULTAD==3 && Mequedabuenacarta() || Mequedabuenadesempate()) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Trucojugado = true;
					BurbujaCelu("Quiero retruco");
					OcultarBurbujaHumano();
					HabilitarRETruco(); //Digo que quiero y pienso que quiero retruco.
				}
			}, 2000);
			
			// The flags are set now, so checks made before the delayed bubble already see the
			// retruco.
			RetrucoCantadoCelu = true;
			Trucojugado = true;
			TrucoCantado = true;
			
			Puntosenjuego = 3;
			
		} else {
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("Quiero...");
					Sonido("quiero");
					OcultarBurbujaHumano();
					BtnAlMazo.setEnabled(true);
				}
			}, 2000);
			
			Puntosenjuego = 2;
			
			Trucojugado = true; 
			TrucoCantado = true;
			
			bRetrucoHabCelu = true;
			
			// Accepting the truco closes the envido.
			Envidojugado = true;
		}

		bHabilitado = true;
		
		
		return 0;
	}

	/**
	 * The phone always accepts the contraflor. Totals are fixed now, and ties go to the human
	 * because the comparison is strict. The winner gets 6 and the steps fire at 2.5, 3.5, 4.5 and
	 * 5.5 s.
	 */
	private void HumanoCantaContraFlor() {
		bHabilitado = false;
		DeshabilitarBotones();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero");
				Sonido("quiero");
			}
		}, 2500);

		int p1 = 0;
		int p2 = 0;
		p1 = SumarPuntosFlor("C");
		p2 = SumarPuntosFlor("H");

		handler.postDelayed(new Runnable() {
			public void run() {
				int p = 0;
				p = SumarPuntosFlor("C");
				OcultarBurbujaHumano();
				BurbujaCelu("Tengo " + String.valueOf(p));
				Sonido("tengo" + String.valueOf(p));
			}
		}, 3500);

		if (p1 > p2) {
			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaHumano("Son buenas...");
					SonidoH("sonbuenas");
					SumarPuntos("C", 6);
				}
			}, 4500);

		} else {
			FlorCantadaCelu = true;
			FlorCantadaHumano = true;
			handler.postDelayed(new Runnable() {
				public void run() {
					int p = 0;
					p = SumarPuntosFlor("H");
					BurbujaHumano("Tengo..." + String.valueOf(p));
					SonidoH("tengo" + String.valueOf(p));
					SumarPuntos("H", 6);
				}
			}, 4500);

		}

		// This is the last step, so the phone leads only after the score is shown, and both flor
		// flags are cleared here whatever the result.
		handler.postDelayed(new Runnable() {
			public void run() {
				PrimerJugadaCelu();
				FlorCantadaHumano = false;
				FlorCantadaCelu = false;
			}
		}, 5500);
	}
}
