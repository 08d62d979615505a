package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

public class JuegoParejas extends Activity {
	
	// Declaro las variables para esta clase
		
	boolean bAlrestoAceptada, bEnvidoCantado;
	/**
	 * AnalizarTantos sets bFloresDisputadas when alresto or contraflor is accepted and never
	 * clears it.
	 */
	boolean bFloresDisputadas, bContraFlorAceptada, bContraFlorCantada; // Para darles un valor a las flores
	
	private boolean bTengoCartas; // Si el jugador controla cartas o no
	
	boolean bFaltaEnvidoCantada, bRealEnvidoCantado, bEnvido_Envido_Cantado, bEnvido_Envido_Falta_Cantado, bEnvido_RealEnvido_Cantado,
			bEnvido_RealEnvido_Falta_Cantado, bEnvido_Envido_RealEnvido_Cantado, bEnvido_Envido_RealEnvido_Falta_Cantado, bEnvido_Falta_Cantado;
	
	/**
	 * iJugadorMano counts seats in turn order: 1 us, 2 left opponent, 3 partner, 4 right opponent.
	 * This is not the player index passed to SumarTantos, HayFlor and SumarPuntosFlor. The falta
	 * rules only handle iMeta 15 and 30.
	 */
	int iJugadorMano, iMeta; // Variable que define quién es mano, y a qué puntaje "Malo" vamos...
	
	private int iPorotosNos, iPorotosEllos;
	
	/**
	 * AsignarNuestrasCartas writes indices 0 to 2, so this must be allocated with at least three
	 * slots first.
	 */
	int[] ResImg; // Array de enteros para cartas
	
	/**
	 * Indices 0 to 2 are drawable resource names for our three cards.
	 */
	String[] CartasHumano; // Nombres de nuestras cartas
	
	boolean bNosotrosMano, bPartidoterminado, bMostrarTantosMios, bMostrarTantosCompa, bMostrarTantosCD, bMostrarTantosCI;
	
	// Cada jugador canta sus tantos o pasa, empezando por el que es mano
	private void JugarEnvido() {
		// Player index for SumarTantos here is 1 us, 2 partner, 3 right opponent, 4 left opponent.
		// The mano sings at once, the next two at 1500 and 3000 ms, the fourth never speaks, and
		// AnalizarTantos runs at 3500 ms. If iJugadorMano is outside 1..4 nobody sings, but the
		// tantos are still scored.
		int finalITantosMios1 = SumarTantos(1);
		int finalITantosCompa1 = SumarTantos(2);
		int finalITantosContD1 = SumarTantos(3);
		int finalITantosContI1 = SumarTantos(4);

		if (iJugadorMano == 1) {
			int tiempov = 1500;
			// tantos mios
			BurbujaMia("Tengo " + finalITantosMios1);
			// The sound key is "tengo" followed by the number, so 27 gives "tengo27".
			SonidoMio("tengo"+finalITantosMios1);
			// valida si son mejores que mis tantos
			Handler HTantosContD = new Handler();
			// A tie is enough to sing, so an equal value is shown rather than passed.
			if (finalITantosContD1 >= finalITantosMios1) {
				// tantos mejores o iguales que los mios
				HTantosContD.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteD("Tengo " + finalITantosContD1);
						SonidoContrincanteD("tengo"+finalITantosContD1);
					}
				}, tiempov);
			} else {
				// tantos peores que los mios
				HTantosContD.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteD("Paso");
					}
				}, tiempov);
			}
			
			Handler HTantosNosCompa = new Handler();
			// The third speaker sings only by matching or beating both earlier values, his own
			// partner's included.
			if (finalITantosCompa1 >= finalITantosMios1 && finalITantosCompa1 >= finalITantosContD1) {
				// mis tantos no superan a los de mi compañero
				HTantosNosCompa.postDelayed(new Runnable() {
					public void run() {
						BurbujaCompa("Tengo " + finalITantosCompa1);
						SonidoCompa("tengo"+finalITantosCompa1);
					}
				}, tiempov * 2);
			} else {
				// tantos menores que los que tengo yo o el contrincante de derecha
				HTantosNosCompa.postDelayed(new Runnable() {
					public void run() {
						BurbujaCompa("Paso");
					}
				}, tiempov * 2);
			}
		}

		if (iJugadorMano == 2) {
			// tantos del contrincante izquierdo
			BurbujaContrincanteI("Tengo " + finalITantosContI1);
			SonidoContrincanteI("tengo"+finalITantosContI1);
			
			// valida si son mejores los mios
			Handler HTantosNosMios = new Handler();
			if (finalITantosMios1 >= finalITantosContI1) {
				// tantos mios mejores o iguales que los de ellos
				HTantosNosMios.postDelayed(new Runnable() {
					public void run() {
						BurbujaMia("Tengo " + finalITantosMios1);
						SonidoMio("tengo"+finalITantosMios1);
					}
				}, 1500);
			} else {
				// tantos mios peores que los de ellos
				HTantosNosMios.postDelayed(new Runnable() {
					public void run() {
						BurbujaMia("Paso");
					}
				}, 1500);
			}

			Handler HTantosContD = new Handler();
			if (finalITantosContD1 >= finalITantosMios1 && finalITantosContD1 >= finalITantosContI1) {
				// tantos del contrincante derecho no superados
				HTantosContD.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteD("Tengo " + finalITantosContD1);
						SonidoContrincanteD("tengo"+finalITantosContD1);
					}
				}, 3000);
			} else {
				// tantos menores que los que tengo yo o el contrincante de izquierda
				HTantosContD.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteD("Paso");
					}
				}, 3000);
			}
		}

		if (iJugadorMano == 3) {
			// tantos de mi compañero
			BurbujaCompa("Tengo " + finalITantosCompa1);
			SonidoCompa("tengo"+finalITantosCompa1);
			
			// contrincante izquierdo
			Handler HTantosContI = new Handler();
			if (finalITantosContI1 >= finalITantosCompa1) {
				// validar si es mejor
				HTantosContI.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteI("Tengo " + finalITantosContI1);
						SonidoContrincanteI("tengo"+finalITantosContI1);
					}
				}, 1500);
			} else {
				// tantos peores que los de mi compañero
				HTantosContI.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteI("Paso");
					}
				}, 1500);
			}
			
			// tantos nosotros
			Handler HTantosNos = new Handler();
			if (finalITantosMios1 >= finalITantosCompa1 && finalITantosMios1 >= finalITantosContI1) {
				// tantos mios no superados
				HTantosNos.postDelayed(new Runnable() {
					public void run() {
						BurbujaMia("Tengo " + finalITantosMios1);
						SonidoMio("tengo"+finalITantosMios1);
					}
				}, 3000);
			} else {
				// tantos mios menores
				HTantosNos.postDelayed(new Runnable() {
					public void run() {
						BurbujaMia("Paso");
					}
				}, 3000);
			}
		}

		if (iJugadorMano == 4) {
			// tantos del contrincante derecho
			BurbujaContrincanteD("Tengo " + finalITantosContD1);
			SonidoContrincanteD("tengo"+finalITantosContD1);
			
			// valida si son mejores los de mi compañero
			Handler HTantosNosCompa = new Handler();
			if (finalITantosCompa1 >= finalITantosContD1) {
				// tantos de mi compañero mejores o iguales que los de ellos
				HTantosNosCompa.postDelayed(new Runnable() {
					public void run() {
						BurbujaCompa("Tengo " + finalITantosCompa1);
						SonidoCompa("tengo"+finalITantosCompa1);
					}
				}, 1500);
			} else {
				// tantos de mi compañero peores que los de ellos
				HTantosNosCompa.postDelayed(new Runnable() {
					public void run() {
						BurbujaCompa("Paso");
					}
				}, 1500);
			}

			Handler HTantosContI = new Handler();
			if (finalITantosContI1 >= finalITantosContD1 && finalITantosContI1 >= finalITantosCompa1) {
				// tantos del contrincante izquierdo no superados
				HTantosContI.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteI("Tengo " + finalITantosContI1);
						SonidoContrincanteI("tengo"+finalITantosContI1);
					}
				}, 3000);
			} else {
				// tantos menores que los del contrincante de derecha o mi compañero
				HTantosContI.postDelayed(new Runnable() {
					public void run() {
						BurbujaContrincanteI("Paso");
					}
				}, 3000);
			}
		}
		
		// Handler() binds to the calling thread's Looper, so this must run on the UI thread. Every
		// delay counts from now, not from the previous post.
		Handler HValidarTantos = new Handler();
		HValidarTantos.postDelayed(new Runnable() {
			@Override
			public void run() {
				AnalizarTantos(finalITantosMios1, finalITantosCompa1, finalITantosContD1, finalITantosContI1);
			}
		}, 3500);
	}

	/**
	 * Only the team matters: every branch credits Nos or Ellos, and the flag set may mark either
	 * teammate. Ties go to the mano side. When bNosotrosMano is true we win with >= and opponents
	 * need >; otherwise the reverse.
	 */
	private void AnalizarTantos(int itantosMios, int itantosMiCompa, int itantosCD, int itantosCI) {
		int iPuntosTantos = 0;

		// puntos en juego segun lo cantado
		if (bEnvido_Envido_RealEnvido_Falta_Cantado) {
			iPuntosTantos = 10;
		} else if (bEnvido_Envido_RealEnvido_Cantado) {
			iPuntosTantos = 7;
		} else if (bEnvido_RealEnvido_Falta_Cantado || bEnvido_Envido_Falta_Cantado) {
			iPuntosTantos = 10;
		} else if (bEnvido_Envido_Cantado) {
			iPuntosTantos = 4;
		} else if (bEnvido_RealEnvido_Cantado) {
			iPuntosTantos = 5;
		} else if (bRealEnvido_Falta_Cantado || bEnvido_Falta_Cantado || bFaltaEnvidoCantada) {
			iPuntosTantos = 10;
		} else if (bRealEnvidoCantado) {
			iPuntosTantos = 3;
		} else if (bEnvidoCantado) {
			iPuntosTantos = 2;
		}

		// revisa si alguien quiso alrestro y se disputo la flor
		if (bAlrestoAceptada) {
			bFloresDisputadas = true;
			iPuntosTantos = 40; // puntaje sobre el cual se jugara para cada
								// jugador
		} else {
			// revisa si la contraflor se acepto
			if (bContraFlorAceptada) {
				iPuntosTantos = 4;
				bFloresDisputadas = true;
			}
		}

		// control las meta del juego y calcula si falta mas de 15 puntos si se
		// acepto la falta envido o si falta mas de 30
		if (iPuntosTantos == 10) { // se canto falta envido
			// controla si falta mas de 15 a la meta
			if (iPorotosEllos <= 15 && iPorotosNos <= 15 && (iMeta == 30 || iMeta == 15)) {
				if ((15 - iPorotosEllos) < (15 - iPorotosNos)) {
					iPuntosTantos = 15 - iPorotosEllos;
				} else {
					iPuntosTantos = 15 - iPorotosNos;
				}
			} else {
				if (iPorotosEllos > 15 && iPorotosNos > 15 && iMeta == 30) {
					if ((30 - iPorotosEllos) < (30 - iPorotosNos)) {
						iPuntosTantos = 30 - iPorotosEllos;
					} else {
						iPuntosTantos = 30 - iPorotosNos;
					}
				} else {
					if (iPorotosEllos > 15 && iPorotosNos > 15 && iMeta == 30) {
						if ((30 - iPorotosEllos) < (30 - iPorotosNos)) {
							iPuntosTantos = 30 - iPorotosEllos;
						} else {
							iPuntosTantos = 30 - iPorotosNos;
						}
					} else {
						if ((iPorotosNos <= 15
								&& iPorotosEllos >= 15 && iMeta == 30)
								|| (iPorotosNos <= 15
										&& iPorotosEllos > 15 && iMeta == 30)) {
							iPuntosTantos = 30 - iPorotosEllos;
						} else {
							if ((iPorotosEllos <= 15
									&& iPorotosNos >= 15 && iMeta == 30)
									|| (iPorotosEllos <= 15
											&& iPorotosNos > 15 && iMeta == 30)) {
								iPuntosTantos = 30 - iPorotosNos;
							}
						}
					}
				}
			}
		}

		// control de los tantos
		if (bNosotrosMano == true) {
			// si nosotros somos primeros comparamos los tantos para ver que
			// significa
			if (itantosMios >= itantosCD && itantosMios >= itantosCI) {
				// nosotros somos el mejor
				bMostrarTantosMios = true;

				// validamos quien dijo que son buenas
				if (iJugadorMano == 3) {
					// With iJugadorMano 2 nobody says "Son buenas", but the points are still
					// credited.
					BurbujaContrincanteD("Son buenas");
					SonidoContrincanteD("sonbuenas");
				} else {
					if (iJugadorMano == 4) {
						BurbujaContrincanteI("Son buenas");
						SonidoContrincanteI("sonbuenas");
					} else {
						if (iJugadorMano == 1) {
							BurbujaContrincanteI("Son buenas");
							SonidoContrincanteI("sonbuenas");
						}
					}
				}

				if (iPuntosTantos == 40) {
					// se acepto alresto
					iPuntosTantos = iMeta - iPorotosNos;
				}
				// le sumamos los puntos a nos
				SumarPuntosNOS(iPuntosTantos);
			} else {
				// validamos si el mejor es mi compañero
				if (itantosMiCompa >= itantosCD
						&& itantosMiCompa >= itantosCI) {
					// mi compañero es el mejor
					bMostrarTantosCompa = true;

					// validamos quien dijo que son buenas
					if (iJugadorMano == 3) {
						BurbujaContrincanteD("Son buenas");
						SonidoContrincanteD("sonbuenas");
					} else {
						if (iJugadorMano == 4) {
							BurbujaContrincanteI("Son buenas");
							SonidoContrincanteI("sonbuenas");
						} else {
							if (iJugadorMano == 1) {
								BurbujaContrincanteI("Son buenas");
								SonidoContrincanteI("sonbuenas");
							}
						}
					}

					if (iPuntosTantos == 40) {
						// se acepto alresto
						iPuntosTantos = iMeta - iPorotosNos;
					}
					// le sumamos los puntos a nos
					SumarPuntosNOS(iPuntosTantos);
				} else {
					// el valor de CD es mas alto que nosotros entonces tengo
					// que ver cual es los dos primero en puntajes
					if (itantosCD > itantosMios && itantosCD > itantosMiCompa) {
						// el mejor es el
						bMostrarTantosCD = true;

						// se canto
						BurbujaContrincanteD(
								String.valueOf(itantosCD) + " Son mejores");
						// The sound key is the number followed by "mejores", so 31 gives
						// "31mejores".
						SonidoContrincanteD(
								String.valueOf(itantosCD)+"mejores");
							
						if (iPuntosTantos == 40) {
							// se acepto alresto
							iPuntosTantos = iMeta - iPorotosEllos;
						}
						// le sumamos los puntos a ellos
						SumarPuntosEllos(iPuntosTantos);
					} else {
						// el valor de CI es mas alto que nosotros entonces
						if (itantosCI > itantosMios
								&& itantosCI > itantosMiCompa) {
							// es el mejor el
							bMostrarTantosCI = true;

							// se canto
							BurbujaContrincanteI(
									String.valueOf(itantosCI) + " Son mejores");
							SonidoContrincanteI(
									String.valueOf(itantosCI)+"mejores");
								
							if (iPuntosTantos == 40) {
								// se acepto alresto
								iPuntosTantos = iMeta - iPorotosEllos;
							}
							// le sumamos los puntos a ellos
							SumarPuntosEllos(iPuntosTantos);
						}
					}
				}
			}
		} else {
			// nosotros no somos primeros entonces comparamos si los tantos del
			// jugador anterios es mejor
			if (bNosotrosMano == false) {
				// CD is checked before CI and the two are never compared with each other. Either
				// way Ellos gets the points.
				if (itantosCD >= itantosMios && itantosCD >= itantosMiCompa) {
					// el jugador de la derecha es mejor tiene mejor tantos
					bMostrarTantosCD = true;

					// validamos quien dijo que son buenas
					if (iJugadorMano == 1) {
						BurbujaMia("Son buenas");
						SonidoMio("sonbuenas");
					} else {
						if (iJugadorMano == 4) {
							BurbujaMia("Son buenas");
							SonidoMio("sonbuenas");
						} else {
							BurbujaCompa("Son buenas");
							SonidoCompa("sonbuenas");
						}
					}

					if (iPuntosTantos == 40) {
						// se acepto alresto
						iPuntosTantos = iMeta - iPorotosEllos;
					}
					// le sumamos los puntos a ellos
					SumarPuntosEllos(iPuntosTantos);
				} else {
					// el jugador de la izquierda tiene mejor tantos
					if (itantosCI >= itantosMios
							&& itantosCI >= itantosMiCompa) {

						bMostrarTantosCI = true;

						// validamos quien dijo que son buenas
						if (iJugadorMano == 1) {
							BurbujaMia("Son buenas");
							SonidoMio("sonbuenas");
						} else {
							if (iJugadorMano == 4) {
								BurbujaMia("Son buenas");
								SonidoMio("sonbuenas");
							} else {
								BurbujaCompa("Son buenas");
								SonidoCompa("sonbuenas");
							}
						}

						if (iPuntosTantos == 40) {
							// se acepto alresto
							iPuntosTantos = iMeta - iPorotosEllos;
						}
						// le sumamos los puntos a ellos
						SumarPuntosEllos(iPuntosTantos);
					} else {
						// compara contra nosotros a ver si somos los mejores

						// al menos los tantos de nosotros taenemos que ver
						// quien es mas
						if (itantosMios > itantosCD
								&& itantosMios > itantosCI) {

							bMostrarTantosMios = true;
							BurbujaMia(
									String.valueOf(itantosMios) + " Son mejores");
							SonidoMio(
									String.valueOf(itantosMios)+"mejores");
								
							if (iPuntosTantos == 40) {
								// se acepto alresto
								iPuntosTantos = iMeta - iPorotosNos;
							}
							// le sumamos los puntos a nos
							SumarPuntosNOS(iPuntosTantos);
						} else {
							if (itantosMiCompa > itantosCD
									&& itantosMiCompa > itantosCI) {
								bMostrarTantosCompa = true;
								BurbujaCompa(
										String.valueOf(itantosMiCompa) + " Son mejores");
								SonidoCompa(
										String.valueOf(itantosMiCompa)+"mejores");
								if (iPuntosTantos == 40) {
									// se acepto alresto
									iPuntosTantos = iMeta - iPorotosNos;
								}
								// le sumamos los puntos a nos
								SumarPuntosNOS(iPuntosTantos);
							}
						}
					}
				}
			}
		}
		
		// Si el partido no termino, seguimos con la mano
		Handler HSeguirMano = new Handler();
		// The flag is read when the delay fires, so a match marked finished by then does not
		// continue.
		HSeguirMano.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bPartidoterminado == false) {
					AnalizarQuienSigue(false);
				}
			}
		}, 4000);
	}

	private void JugarFlorEnvido() {
		int iTantoFlorMios = 0;
		int iTantoFlorMiCompa = 0;
		int iTantoFlorCD = 0;
		int iTantoFlorCI = 0;

		// Players without flor keep 0 and still take part in the comparison. If nobody has flor,
		// all are 0 and the tie rules in AnalizarTantos decide.
		if (HayFlor(1) == true) {
			iTantoFlorMios = SumarPuntosFlor(1); // flor mios
		}
		if (HayFlor(2) == true) {
			iTantoFlorMiCompa = SumarPuntosFlor(2); // flor compañero
		}
		if (HayFlor(3) == true) {
			iTantoFlorCD = SumarPuntosFlor(3); // flor contrincante derecha
		}
		if (HayFlor(4) == true) {
			iTantoFlorCI = SumarPuntosFlor(4); // flor contrincante izquierda
		}

		// canta su flor el que es mano
		if (iJugadorMano == 1 && HayFlor(1) == true) {// lo tocan a el
			BurbujaMia("Tengo " + String.valueOf(iTantoFlorMios));
			SonidoMio(
					"tengo"+String.valueOf(iTantoFlorMios));
		}
		if (iJugadorMano == 3 && HayFlor(2) == true) {// lo toca a mi compa
			BurbujaCompa("Tengo " + String.valueOf(iTantoFlorMiCompa));
			SonidoCompa(
					"tengo"+String.valueOf(iTantoFlorMiCompa));
		}
		if (iJugadorMano == 2 && HayFlor(4) == true) {// lo toca ci
			BurbujaContrincanteI("Tengo " + String.valueOf(iTantoFlorCI));
			SonidoContrincanteI(
					"tengo"+String.valueOf(iTantoFlorCI));
		}
		if (iJugadorMano == 4 && HayFlor(3) == true) {// lo toca cd
			BurbujaContrincanteD("Tengo " + String.valueOf(iTantoFlorCD));
			SonidoContrincanteD(
					"tengo"+String.valueOf(iTantoFlorCD));
		}
		if (iJugadorMano == 4 && HayFlor(4) == true) {
			BurbujaContrincanteI("Tengo " + String.valueOf(iTantoFlorCI));
			SonidoContrincanteI(
					"tengo"+String.valueOf(iTantoFlorCI));
		}

		// una vez teniendo todos los tantos comparamos
		final int finalITantosMios = iTantoFlorMios;
		final int finalITantosCompa = iTantoFlorMiCompa;
		final int finalITantosContD = iTantoFlorCD;
		final int finalITantosContI = iTantoFlorCI;

		Handler HFlorTantos = new Handler();
		HFlorTantos.postDelayed(new Runnable() {
			public void run() {
				// analizamos quien gano los tantos de flor
				AnalizarTantos(finalITantosMios, finalITantosCompa,
						finalITantosContD, finalITantosContI);
				// Cleared only inside the delayed task, so the flag stays set during the 4000 ms
				// wait and while scoring.
				bContraFlorCantada = false;
			}
		}, 4000);
	}

	private void AsignarNuestrasCartas() {
		// Este Procedimiento mapea las cartas de nuestro jugador con las del
		// tablero
		// Y además las muestra
		try {
			// getIdentifier returns 0 when no drawable has that name.
			ResImg[0] = getResources().getIdentifier(CartasHumano[0],
					"drawable", getPackageName());
			ImageView MiCarta1 = (ImageView) findViewById(R.id.imgC1Mia);
			MiCarta1.setImageResource(ResImg[0]);
			// 0 is View.VISIBLE.
			MiCarta1.setVisibility(0);
			MiCarta1.setContentDescription(ArmarEtiqueta(CartasHumano[0]));
			ResImg[1] = getResources().getIdentifier(CartasHumano[1],
					"drawable", getPackageName());
			ImageView MiCarta2 = (ImageView) findViewById(R.id.imgC2Mia);
			MiCarta2.setImageResource(ResImg[1]);
			MiCarta2.setVisibility(0);
			MiCarta2.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources().getIdentifier(CartasHumano[2],
					"drawable", getPackageName());
			ImageView MiCarta3 = (ImageView) findViewById(R.id.imgC3Mia);
			MiCarta3.setImageResource(ResImg[2]);
			MiCarta3.setVisibility(0);
			MiCarta3.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

			// Mostrar el ojo, que da acceso a las propiedades de las cartas

			ImageView Ojo = (ImageView) findViewById(R.id.ivojovercartas);
			Ojo.setVisibility(0);
			((ImageView) findViewById(R.id.ivmc1compa)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc2compa)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc3compa)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc1contd)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc2contd)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc3contd)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc1ci)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc2ci)).setVisibility(0);
			((ImageView) findViewById(R.id.ivmc3ci)).setVisibility(0);
			((ImageView) findViewById(R.id.imgC1Mia)).setVisibility(0);
			((ImageView) findViewById(R.id.imgC2Mia)).setVisibility(0);
			((ImageView) findViewById(R.id.imgC3Mia)).setVisibility(0);
			// Set only after every card view is shown. On OutOfMemoryError it keeps its previous
			// value.
			bTengoCartas = true;
	
			// performClick runs the eye's click listener right away, as if tapped.
			Ojo.performClick();
			
		} catch (OutOfMemoryError e) {
			// Loading the card images is what can run out of memory here. Handlers are cleared
			// before the message is shown.
			BorrarHandlers();
			MsgBox("Error al asignar nuestras cartas, disculpe las molestias. Por favor notifique el error.", true);
		}
	}
	
}
