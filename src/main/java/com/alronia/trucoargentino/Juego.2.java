package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Random;

public class Juego extends Activity implements View.OnClickListener{

	int CntJugHum, CntJugCelu;
	private boolean bHumCantoEnv, bHumCantoFalta, bHumCantoReal;
	int[] PesoJugadaCelu={0,0,0}; //Peso jugadas que saca la máquina
	String QuienEsMano;			  //Quien es mano? "H" o "C"
	int PuntosTotalPartido=30;
	boolean Envidojugado=false, Envidocantado=false, TrucoCantado=false, Trucojugado=false, FlorCantadaCelu=false;
	boolean PartidoTerminado=false, bHabilitado,bJugamosConFlor=true,bRetrucoHabHumano=false,bFaltaEnvHabHumano=false;
	int iCantarTruco4=1;
	Button BtnQuiero,BtnNoQuiero,BtnAlMazo,BtnTruco,BtnRetruco,BtnRealEnvido;
	
	/**DIFICULTAD DEL JUEGO:
	 * 1 = BAJO        2 = NORMAL        3 = ALTA (hace mas mentiras)**/
	private int DIFICULTAD=2,iMentiras=0;
	
	boolean bMostrarTantos=false; //Si cantan envido primario o secundario, se muestran al final los tantos
	int PorotosHumano=0,PorotosCelu=0,Puntosenjuego=0;
	ImageView C1,C2,C3;
	
	
	//CUANDO EL HUMANO CANTA ENVIDO, MUESTRA LAS RESPUESTAS DE MANERA AUTOMATICA PARA QUE SIGA JUGANDO.
	//PARA CAMBIAR LA AUTOMATIZACION HAY QUE TOCAR ESTAS FUNCIONES. ACA DETERMINA COMO RESPONDE LA MAQUINA.
	private int HumanoCantaFalta(){
		//Si el partido ya ha terminado no hace nada mas
		if (PartidoTerminado)
			return 0;
		
		// The retruco button may still read "Falta envido" from a raise by the machine, so its
		// label is restored here.
		bFaltaEnvHabHumano=false;
		bHumCantoFalta=true;
		BtnRetruco.setText("Retruco");
		DeshabilitarBotones();
		int iPuntosNecesarios;
		// iPuntosNecesarios is what the machine lacks to reach 15, or 30 once it has 15. For
		// example, 12 gives 3 and 20 gives 10. It uses fixed 15 and 30, not PuntosTotalPartido.
		int iTantosRealesCelu,iVeriTantosCelu,iTantosRealesHum;
		
		//Determino cuantos puntos necesita para ganar
		iPuntosNecesarios=PorotosCelu>=15 ? 30-PorotosCelu : 15-PorotosCelu;
		
		
		// Each of these locals is assigned only once, because the delayed runnables capture them
		// and Java requires captured locals to be effectively final.
		iTantosRealesCelu=SumarTantos("C"); iVeriTantosCelu=iTantosRealesCelu;
		iTantosRealesHum=SumarTantos("H");
		Envidojugado=true;
		
		
		//DEFINE SI LA DEJA PASAR O LA JUEGA
		//SI TIENE FLOR LA BATE
		if (HayFlor("C") && bJugamosConFlor){
			BurbujaCelu("Flor");Sonido("flor");
			FlorCantadaCelu=true;
			new Handler().postDelayed(new Runnable(){
				public void run(){
					BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
					SonidoH("olor");
					// Flor scores here only near the end. With 30 points that means from 27 on.
					if (PorotosCelu>=PuntosTotalPartido-3)
					{SumarPuntos("C",3,"(Por la flor)");MostrarFlorCelular();}
				}
			},2000);
		}
		//EVALUA EL ESTADO DE LA MANO PARA DECIDIR SI LA DEJA PASAR O LA JUEGA POR FINA
		else if ( ( iVeriTantosCelu<27 && iPuntosNecesarios>8 || iVeriTantosCelu<21 && PorotosHumano!=PuntosTotalPartido-1 && !(DIFICULTAD==3 && iMentiras>=3 && iVeriTantosCelu<24 && iPuntosNecesarios>3) 
				|| !bBannerCargado() && iVeriTantosCelu<30 ) && PorotosHumano+Puntosenjuego<PuntosTotalPartido){
			// The machine declines only while PorotosHumano+Puntosenjuego stays under
			// PuntosTotalPartido. With 28 and 2 in play on a 30-point match it must accept, since
			// declining would give the human the match.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					BurbujaCelu("No quiero");
					Sonido("noquiero");
					OcultarBurbujaHumano();
					//Suma puntos en caso de no querer
					if (Envidocantado && Puntosenjuego==2)
					{SumarPuntos("H",2);}
					else if (Envidocantado && Puntosenjuego==3)
					{SumarPuntos("H",3);}
					else if (Envidocantado && Puntosenjuego==4)
					{SumarPuntos("H",4);}
					else if (Envidocantado && Puntosenjuego==5)
					{SumarPuntos("H",5);}
					else if (!Envidocantado)
					{SumarPuntos("H",1);}
					// Only a Puntosenjuego of 2 to 5 with Envidocantado set, or no earlier envido,
					// awards points before this reset.
					Puntosenjuego=0;
				}
			},2000);
		}else{
			//SI LA JUEGA
			
			new Handler().postDelayed(new Runnable(){
				public void run() {
					BurbujaCelu("Quiero");Sonido("quiero");
				}
			},2000);
			//Comparar tantos cuando juega la mano
			if (QuienEsMano.equals("C"))
			{
				// The delays are staggered so the bubbles follow the spoken order: answer at 2000
				// ms, "Tengo" at 3500, result at 4500, points at 5000. Changing one value reorders
				// them.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaCelu("Tengo "+String.valueOf(iTantosRealesCelu));Sonido("tengo"+String.valueOf(iTantosRealesCelu));
					}
				},3500);}
			else{
				new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaHumano("Tengo "+String.valueOf(iTantosRealesHum));SonidoH("tengo"+String.valueOf(iTantosRealesHum));
					}
				},3500);
			}
			//COMPARA TANTOS
			if (iTantosRealesHum<=iTantosRealesCelu && !(iTantosRealesHum==iTantosRealesCelu && QuienEsMano.equals("H"))){
				// Reached when the machine's tantos are higher, or equal while it is mano. Ties
				// always go to the mano.
				if (!QuienEsMano.equals("C"))
				{new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaCelu(String.valueOf(iTantosRealesCelu)+" son mejores");Sonido(String.valueOf(iTantosRealesCelu)+"mejores");OcultarBurbujaHumano();
					}
				},4500);}
				if (QuienEsMano.equals("C"))
				{new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaHumano("Son buenas...");SonidoH("sonbuenas");
					}
				},4500);}
				
				bMostrarTantos=true;
				
				new Handler().postDelayed(new Runnable(){
				public void run() {
					SumarPuntosFalta("C");}
					 
				},5000);
				//SI JUEGA UNA BUENA, AUMENTA EL CONTADOR DE MENTIRAS
				if (iTantosRealesHum<21){
					// Counts falta envidos sung by a human holding under 21. From three on,
					// DIFICULTAD 3 makes the machine accept wagers it would otherwise decline.
					iMentiras++;
				}
			}else{
				//COMPARACION TANTOS CUANDO JUEGA EL HUMANO
				if (QuienEsMano.equals("C"))
				{new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaHumano(String.valueOf(iTantosRealesHum)+" son mejores");SonidoH(String.valueOf(iTantosRealesHum)+"mejores");
						SumarPuntosFalta("H");
					}
				},4500);}
				else
					{new Handler().postDelayed(new Runnable(){
					public void run() {
						BurbujaCelu("Son buenas...");Sonido("sonbuenas");OcultarBurbujaHumano();
						SumarPuntosFalta("H");
					}
				},4500);}
			}
		}
		//hago esta verificación porque si la dejo pasar no es posible hvbilitar los botones,
		//entonces los habilito directamente para que juegue
		//SI LA JUGO
		if (!(CntJugCelu==0 && QuienEsMano.equals("C") || CntJugCelu==0 && CntJugHum==1)){
		// If the machine still has to lead its first card, it plays it after 5000 ms. Otherwise
		// the human's cards and buttons are re-enabled.
		boolean bPuedeCantarTruco;
		// Truco is withheld when the machine's last card had weight 1 and iCantarTruco4 is 0.
		if (CntJugCelu>0)
			bPuedeCantarTruco=PesoJugadaCelu[CntJugCelu-1]==1 && iCantarTruco4==0 ? false : true ;
		else
			bPuedeCantarTruco=true;
		
		new Handler().postDelayed(new Runnable(){
			public void run() {
				bHabilitado=true;
				BtnAlMazo.setEnabled(true);
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				if (bPuedeCantarTruco)
					BtnTruco.setEnabled(true);
				
			}
		},4500);}else{
		//LA DEJO PASAR
			new Handler().postDelayed(new Runnable(){
				public void run() {
					PrimerJugadaCelu();
				}
			},5000);
		}
		return iTantosRealesHum;
	}
	
	private int HumanoCantaEnvido(int iCant){
		//1: Envido   2: Real Envido    3: Falta envido
		if (PartidoTerminado)
			return 0;
		int iPuntosEnvido = 0;
		DeshabilitarBotones();
		bHabilitado=false;
		flecha("C");
		Handler Tim = new Handler();
		// iCant 1, 2 and 3 put 2, 3 and 4 points in play. Any other value puts 0.
		switch(iCant){ 
		case 1:iPuntosEnvido=2;bHumCantoEnv=true;break;
		case 2:iPuntosEnvido=3;bHumCantoReal=true;break;
		case 3:iPuntosEnvido=4;bHumCantoFalta=true;;break;
		default:iPuntosEnvido=0;break;
		}
		int iVeriTantos,iTantosRealesHumano;
		
		
		//DEFINE SI LA DEJA PASAR O LA JUEGA
		//SI TIENE LA FLOR LA CANTA
		if (HayFlor("C") && bJugamosConFlor){
			Tim.postDelayed(new Runnable(){
				public void run() {
					BurbujaCelu("Flor");Sonido("flor");OcultarBurbujaHumano();
				}
			},2500);
			Tim.postDelayed(new Runnable(){
				public void run() {
					FlorCantadaCelu=true;
					BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());SonidoH("olor");
					if (PorotosCelu>=PuntosTotalPartido-3)
					{SumarPuntos("C",3,"(Por la flor)");MostrarFlorCelular();}
				}
			},3500);
		}else{
			//SI NO TIENE LA FLOR
			if (Envidocantado){
				// A second envido adds to the stake: envido then real envido gives 2+3=5.
				Puntosenjuego+=iPuntosEnvido;
			}else{
				Puntosenjuego=iPuntosEnvido;
			}
			Envidocantado=true;
			iTantosRealesHumano=SumarTantos("H");
			iVeriTantos=SumarTantos("C");
			
			//Inteligencia de los puntos
			int iTantosRealesCelu=iVeriTantos;

			//SI TIENE MUCHOS ENVIDOS O LO DECIDE ALEATORIO CANTA ENVIDO
			int iAleatorio=new Random().nextInt(4)+1;
			// The machine raises only when at most 3 points are in play, DIFICULTAD is at least 2,
			// and no truco has been sung. It also needs 27 or more tantos, or a 1-in-4 draw of
			// iAleatorio, which ranges from 1 to 4.
			if (Puntosenjuego<=3 && DIFICULTAD>=2 && (iVeriTantos>=27 || iAleatorio==3) && !TrucoCantado){
				int iQueCantaAl;
				iQueCantaAl=new Random().nextInt(2)+1;
				
				// A plain envido or real envido is raised only over the human's plain envido.
				// Every other case answers with falta envido, recorded as +30.
				if (iQueCantaAl==1 && iCant==1){
					//CANTA ENVIDO
					Tim.postDelayed(new Runnable(){
						public void run() {
							BurbujaCelu("Envido");Sonido("envido");
							BtnQuiero.setEnabled(true);BtnNoQuiero.setEnabled(true);
							BtnAlMazo.setEnabled(true);BtnRealEnvido.setEnabled(true);
							bFaltaEnvHabHumano=true;BtnRetruco.setText("Falta envido");BtnRetruco.setEnabled(true);
						}
					},2500);
					Puntosenjuego=Puntosenjuego+2;
				}else if(iQueCantaAl==2 && iCant==1){
					//CANTA REAL ENVIDO
					Tim.postDelayed(new Runnable(){
						public void run() {
							BurbujaCelu("Real envido");Sonido("realenvido");
							BtnRetruco.setText("Falta envido");BtnRetruco.setEnabled(true);
							BtnQuiero.setEnabled(true);BtnNoQuiero.setEnabled(true);
							BtnAlMazo.setEnabled(true);
						}
					},2500);
					Puntosenjuego=Puntosenjuego+3;
				}else{
					//CANTA FALTA ENVIDO
					Tim.postDelayed(new Runnable(){
						public void run() {
							BurbujaCelu(Html.fromHtml("&#161Falta envido!").toString());
							BtnQuiero.setEnabled(true);BtnNoQuiero.setEnabled(true);BtnAlMazo.setEnabled(true);
							OcultarBurbujaHumano();
							HabilitarFALTAEnvido();
						}
					},2500);
					Puntosenjuego=Puntosenjuego+30;
				}
				bHabilitado=true;
				C1.setClickable(false);
				C2.setClickable(false);
				C3.setClickable(false);
				// This early return skips the shared re-enabling steps and leaves Envidojugado
				// unset. The cards stay unclickable until the human answers through the enabled
				// buttons.
				return 0;

			}else{
				//SI TIENE POCOS ENVIDOS LA DEJA PASAR
				int iPuntosNoQuiero;
				// iPuntosNoQuiero is what a decline would give the human: 7 in play gives 4, 5
				// gives 2, anything else 1. The machine never declines if that would end the
				// match. It also accepts with 23 or more, when the human is one point short, when
				// it holds over 19 and trails by more than 5, or at DIFICULTAD 3 after three
				// bluffs with 22 or more.
				if (Puntosenjuego==7)
					iPuntosNoQuiero=4;
				else if (Puntosenjuego==5)
					iPuntosNoQuiero=2;
				else
					iPuntosNoQuiero=1;
				if (iVeriTantos<23 && PorotosHumano!=PuntosTotalPartido-1 && !(iPuntosNoQuiero+PorotosHumano>=PuntosTotalPartido) &&
						!((iVeriTantos>19) && ((PorotosHumano-PorotosCelu)>5)) &&
							!(DIFICULTAD==3 && iMentiras>=3 && iVeriTantos >= 22)){
					Tim.postDelayed(new Runnable(){
						public void run() {
							BurbujaCelu("No quiero...");Sonido("noquiero");OcultarBurbujaHumano();
						}
					},2500);
					if (Puntosenjuego==3)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							SumarPuntos("H",1);
						}
					},4500);}
					else if (Puntosenjuego==5)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							SumarPuntos("H",2);
						}
					},4500);}
					else if (Puntosenjuego==7)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							SumarPuntos("H",4);
						}
					},4500);}
					else
					{Tim.postDelayed(new Runnable(){
						public void run() {
							SumarPuntos("H",1);
						}
					},4500);}
				}else{
					//SI LA JUEGA
					Tim.postDelayed(new Runnable(){
						public void run() {
							BurbujaCelu("Quiero...");Sonido("quiero");
						}
					},2000);
					//SI ES LA MANO, MUESTRO LOS PUNTOS AUTOMATICAMENTE
					if (QuienEsMano.equals("C"))
					{Tim.postDelayed(new Runnable(){
						public void run() {
							// This local shadows the outer one and recomputes the tantos when the
							// runnable runs.
							int iVeriTantos=SumarTantos("C");
							BurbujaCelu("Tengo "+String.valueOf(iVeriTantos));Sonido("tengo"+String.valueOf(iVeriTantos));
						}
					},3500);}
					else
					{Tim.postDelayed(new Runnable(){
						public void run() {
							int iTantosRealesHumano=SumarTantos("H");
							BurbujaHumano("Tengo..."+String.valueOf(iTantosRealesHumano));SonidoH("tengo"+String.valueOf(iTantosRealesHumano));
						}
					},3500);}
					//Comparación de puntos
					//SI LOS TANTOS DEL HUMANO SON MEJORES, GANA EL HUMANO
					boolean bOtra=true;
					// Ties go to the mano. bOtra set to false skips the block where the machine
					// wins.
					if (iTantosRealesCelu<=iTantosRealesHumano && !(iTantosRealesHumano==iTantosRealesCelu && QuienEsMano.equals("C")))
					{
						bOtra=false;
					if (QuienEsMano.equals("H")){
					Tim.postDelayed(new Runnable(){
						public void run() {
								BurbujaCelu("Son buenas...");Sonido("sonbuenas");OcultarBurbujaHumano();
						}
						},4500);}
					else
					{Tim.postDelayed(new Runnable(){
						public void run() {
							int iTantosRealesHumano=SumarTantos("H");
							 BurbujaHumano(String.valueOf(iTantosRealesHumano)+" Son mejores..");SonidoH(String.valueOf(iTantosRealesHumano)+"mejores");
						}
						},4500);}
					// Stakes other than 2, 3, 4 or 7 are added at once, before any bubble appears.
					if (Puntosenjuego==2)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("H",2);
						}
					},5500);
					}else if (Puntosenjuego==3)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("H",3);
						}
					},5500);
					}else if (Puntosenjuego==4)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("H",4);
						}
					},5500);
					}else if (Puntosenjuego==7)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("H",7);
						}
					},5500);
					}else
						SumarPuntos("H",Puntosenjuego);}

					if (bOtra)
					{
					//SI GANA EL CELU, MUESTRA LOS PUNTOS AUTOMATICAMENTE
					if (QuienEsMano.equals("C"))
					{
						bMostrarTantos=true;
						Tim.postDelayed(new Runnable(){
							public void run() {
								BurbujaHumano("Son buenas...");SonidoH("sonbuenas");
							}
						},4500);
					}else{
						bMostrarTantos=true;
						Tim.postDelayed(new Runnable(){
							public void run() {
								int iVeriTantos=SumarTantos("C");
								BurbujaCelu(String.valueOf(iVeriTantos)+" Son mejores..");Sonido(String.valueOf(iVeriTantos)+"mejores");OcultarBurbujaHumano();
							}
						},4500);}
					// A stake of 5 is awarded last, at 6500 ms.
					if (Puntosenjuego==2)
					{Tim.postDelayed(new Runnable(){
						public void run() {
						 SumarPuntos("C",2);
						}
					},5000);}
					else if (Puntosenjuego==3)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("C",3);
						}
					},5000);}
					else if (Puntosenjuego==4)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("C",4);
						}
					},5500);}
					else if (Puntosenjuego==5)
					{Tim.postDelayed(new Runnable(){
						public void run() {
						 SumarPuntos("C",5);
						}
					},6500);}
					else if (Puntosenjuego==7)
					{Tim.postDelayed(new Runnable(){
						public void run() {
							 SumarPuntos("C",7);
						}
					},5500);}
					else
					{SumarPuntos("C",Puntosenjuego);}
						// Counts a machine win against a human holding under 20 as a bluff.
						bHumCantoEnv=false;bHumCantoReal=false;
					//SUMA 1 A LA VARIABLE MENTIRAS SI MIENTE
					if (iTantosRealesHumano<20){iMentiras++;}
				}
				}
			}
		}
		//hago esta verificación porque si la dejo pasar no es posible hvbilitar los botones,
		//entonces los habilito directamente para que juegue
		
		if (QuienEsMano.equals("H") || CntJugCelu>CntJugHum){
		// Controls return to the human when it is mano or the machine has already played more
		// cards.
		Tim.postDelayed(new Runnable(){
			public void run() {
				Habilitarbotones();
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				OcultarBurbujas();
				// The award runnables already carry fixed amounts chosen when they were posted, so
				// clearing Puntosenjuego here at 3500 ms does not change what they add later.
				Puntosenjuego=0;
			}
		},3500);
		}
		Envidojugado=true;
		
		// When the machine has to open the hand, it plays its first card after 4000 ms.
		if (CntJugCelu==0 && QuienEsMano.equals("C") || CntJugCelu==0 && CntJugHum==1){
			//Si al celu le toca jugar primero, juega su carta
			flecha("C");
			Tim.postDelayed(new Runnable(){
				public void run() {
					Puntosenjuego=0;
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
					PrimerJugadaCelu();
				}
			},4000);
		}
		return iPuntosEnvido;
	}
	
	/**
	 * Truco is offered unless the machine has played more cards and its last card had weight 1
	 * with iCantarTruco4 at 0. Retruco also needs bRetrucoHabHumano.
	 */
	private void Habilitarbotones(){
		flecha("H");
		bHabilitado=true;
		BtnAlMazo.setEnabled(true);
		boolean bPuedeCantarTruco;
		//SI LA MANO TENIA TRUCO Y NO QUISE, NO PUEDE CANTAR TRUCO
		if (CntJugCelu>0 && CntJugCelu>CntJugHum)
			bPuedeCantarTruco=PesoJugadaCelu[CntJugCelu-1]==1 && iCantarTruco4==0 ? false : true ;
		else
			bPuedeCantarTruco=true;
		if (!Trucojugado && bPuedeCantarTruco)
			BtnTruco.setEnabled(true);
		if (bRetrucoHabHumano && bPuedeCantarTruco)
			BtnRetruco.setEnabled(true);
	}
	
	private void OcultarBurbujaHumano(){
		ImageView Burb = (ImageView)findViewById(R.id.ivCantoHumano);
		TextView Txt = (TextView)findViewById(R.id.tvCantoHumano);
		Burb.setVisibility(ImageView.INVISIBLE);
		Txt.setVisibility(TextView.INVISIBLE);
	}
	private void OcultarBurbujas(){
		ImageView Burb = (ImageView)findViewById(R.id.ivCantoCelu);
		TextView Txt = (TextView)findViewById(R.id.tvCantoCelu);
		Burb.setVisibility(ImageView.INVISIBLE);
		Txt.setVisibility(TextView.INVISIBLE);
		Burb = (ImageView)findViewById(R.id.ivCantoHumano);
		Txt = (TextView)findViewById(R.id.tvCantoHumano);
		Burb.setVisibility(ImageView.INVISIBLE);
		Txt.setVisibility(TextView.INVISIBLE);
	}
	private int BurbujaCelu(String strDecir){
		//Muestra una burbuja con lo que cantó el celu
		ImageView Burb = (ImageView)findViewById(R.id.ivCantoCelu);
		TextView Txt = (TextView)findViewById(R.id.tvCantoCelu);
		Txt.setText(strDecir);
		Burb.setVisibility(ImageView.VISIBLE);
		Txt.setVisibility(TextView.VISIBLE);
		return 0;
	}
	private int BurbujaHumano(String strDecir){
		//Muestra una burbuja con lo que cantó el humano
		ImageView Burb = (ImageView)findViewById(R.id.ivCantoHumano);
		TextView Txt = (TextView)findViewById(R.id.tvCantoHumano);
		Txt.setText(strDecir);
		Burb.setVisibility(ImageView.VISIBLE);
		Txt.setVisibility(TextView.VISIBLE);
		return 0;
	}

}
