package com.alronia.trucoargentino;

import android.app.Activity;
import android.util.Log;

public class JuegoParejas extends Activity{
	
	int CntJugCompa;
	int CntJugContrincanteD;
	int CntJugContrincanteI;
	int iManoActual;
	int iJugadorMano;
	boolean bFlorCantadaMia;
	boolean bFlorCantadaCompa;
	boolean bFlorCantadaContD;
	boolean bFlorCantadaContI;
	boolean bAlrestoCantada;
	boolean bContraFlorCantada;
	boolean bAlrestoAceptada;
	boolean bContraFlorAceptada;
	boolean bEnvidoCantado;
	boolean bEnvidoJugado;
	boolean bTrucoCantado;
	boolean bTrucoAceptado;
	boolean bRetrucoCantado;
	boolean bRetrucoHabilitado;
	boolean bVale4Habilitado;
	boolean bRetrucoAceptado;
	boolean bVale4Cantado;
	boolean bVale4Aceotado;
	boolean bBloqueoRecibir;
	private int iPorotosEllos;
	int iMeta;
	boolean bJugamosConFlor;
	private int CntJugMia;
	private boolean bTengoCartas;
	int[] PesoJugadaHumano;
	int[] PesoJugadaContrincanteD;
	int[] PesoJugadaContrincanteI;
	int[] PesoCompa;
	int[] PesoContrincanteD;
	int[] PesoContrincanteI;
	
	boolean bUserDijoNO;
	boolean bUserDijoSI;
	boolean bUserDijoVeni;
	boolean bUserDijoVoy;
	boolean bUserDijoGrita;
	boolean bUserDijoToca;
	
	boolean bCompaAchicoFlor;
	boolean bCompaDisputaFLor;
	
	boolean bFlorCantadaBOT;
	boolean bJugueFlores;

	/*****************************************************************************************************
	/*******************************   JUGAR LIBRO BOT *****************************************
	 ******************************************************************************************************/
	private void JugarBoti(boolean bForzarPedidoEnvido,boolean bForzarCantoFlor)
	{
		

		// When the bot has no cards, it returns before computing anything or sending a command.
		if (bTengoCartas==false)
		{
			Log.i("BOTI", "No tengo cartas");
			return;
		}
		
		int iPuntosFlorMia;
		int iPuntosFlorCompa = 0;
		int iTantosMios=0;
		int iTantosCompa=0;
		try
		{
			// If an exception occurs, both tantos stay at 0, so the later check that sings envido
			// above 28 cannot trigger.
			iTantosCompa = SumarTantos (2);
			iTantosMios = SumarTantos (1);
		}
		catch (Exception ex){}
		
		boolean bHayFlorCompa = HayFlor(2);
		
		iPuntosFlorMia=0;
		iPuntosFlorCompa=0;
		int iPuntosFlorSaltador = 0;
		
		if (bHayFlorCompa)
			iPuntosFlorCompa=SumarPuntosFlor(2);
		
		if (HayFlor(1))
			iPuntosFlorMia=SumarPuntosFlor(1);
			
		// This is the better of the two flor totals, or 0 when neither player has flor. It is
		// compared against thresholds of 29 and 35 below.
		if (iPuntosFlorCompa>iPuntosFlorMia)
			iPuntosFlorSaltador=iPuntosFlorCompa;
		else
			iPuntosFlorSaltador=iPuntosFlorMia;
		
		// A blocked bot sends nothing, even though the flor points have already been computed.
		if (bBloqueoRecibir==true)
		{
			Log.i("BOTI", "BOTI no juega por bBloqueoRecibir");
			return;
		}
		
		// A forced envido request is dropped when flor is in play and player 1, 3 or 4 holds flor.
		if (bForzarPedidoEnvido && (HayFlor(1) || HayFlor(3) || HayFlor(4)) && bJugamosConFlor)
			bForzarPedidoEnvido=false;
		
		if (bJugueFlores==false)
			bJugueFlores = (bAlrestoAceptada|| bContraFlorAceptada);	
		
		// Distinto de 0 cuando el BOT no debe tirar carta en los casos que lo tienen en cuenta
		int iComparacionManos= (iJugadorMano==3 && (CntJugCompa>CntJugMia)) ? 1 : 0;

		// Each check only runs while the flag is still 0, and every one of them sets it to 1.
		// Their order therefore does not change the result.
		if (iComparacionManos==0 && (CntJugCompa > CntJugMia)&& (CntJugCompa>CntJugContrincanteD)&& (CntJugCompa>CntJugContrincanteI)) iComparacionManos=1;				
		if (iComparacionManos==0  && (iJugadorMano==2) && (CntJugContrincanteI==0)) iComparacionManos=1;
 	 	if (iComparacionManos==0  && (iJugadorMano==1) && (CntJugMia==0)) iComparacionManos=1;
		if (iComparacionManos==0  && (iJugadorMano==1) && (CntJugContrincanteD==0)) iComparacionManos=1;
		if (iComparacionManos==0  && (iJugadorMano==4) && (CntJugContrincanteD==0)) iComparacionManos=1;
		
		if (iComparacionManos==0  && (CntJugCompa==1 && (CntJugContrincanteI==0 || CntJugMia==0 || CntJugContrincanteD==0) )) iComparacionManos=1;
		if (iComparacionManos==0  && (CntJugCompa==2) && 	(CntJugContrincanteI==1 || CntJugMia==1 || CntJugContrincanteD==1)) iComparacionManos=1;

		
		if (bForzarCantoFlor)
		{
			Log.i("BOTI", "bForzarCantoFlor");
			// Clearing both flags lets the flor declaration below fire again even if flor was
			// already sung.
			bFlorCantadaBOT=false;
			bFlorCantadaCompa=false;
		}
		
		/* ====================   DECLARACION FLOR ==================  */
		if (iManoActual==1 && bHayFlorCompa && !bFlorCantadaBOT && !bFlorCantadaCompa && bJugamosConFlor)
		{
			bFlorCantadaBOT=true;
			EnviarcomandoBOT("CH,FLOR");
			Log.i("BOTI", "Canto Flor");
			return;
		}
		
		/* ====================   Mano el jugador 3, flor cantada de los dos lados ==================  */
		if (iManoActual==1 && iJugadorMano==3 && bHayFlorCompa && (bFlorCantadaCompa || bFlorCantadaMia) && (bFlorCantadaContD || bFlorCantadaContI)
				&& !bContraFlorCantada && !bAlrestoCantada  &&  !bCompaAchicoFlor && !bJugueFlores && bJugamosConFlor )
		{
			// Above 35 the bot sings alresto, from 30 to 35 contraflor, and otherwise it backs
			// down. Only the first two outcomes set bCompaDisputaFLor. In every case
			// bCompaAchicoFlor is set, so this block does not repeat on later calls.
			if (iPuntosFlorSaltador>35)
			{
				EnviarcomandoBOT("CH,ALRESTO");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor RESTO");
			}
			else if (iPuntosFlorSaltador>29)
			{
				EnviarcomandoBOT("CH,CONTRAFLOR");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor Envido");
			}
			else
			{
				EnviarcomandoBOT("CH,LAMIA");
				bCompaAchicoFlor=true;
				Log.i("BOTI", "Se achica con la flor");
			}
			return;
		}
		
		/* ====================  El contrincante de la izquierda nos presiona ==================  */
		if (iManoActual==1 && bHayFlorCompa && iJugadorMano==1 && bFlorCantadaContI && !bFlorCantadaContD
				&& !bFlorCantadaMia  && !bCompaAchicoFlor && !bJugueFlores  && bJugamosConFlor)
		{
			if (iPuntosFlorSaltador>35)
			{
				EnviarcomandoBOT("CH,ALRESTO");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor RESTO");
			}
			else if (iPuntosFlorSaltador>29)
			{
				EnviarcomandoBOT("CH,CONTRAFLOR");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor Envido");
			}
			else
			{
				EnviarcomandoBOT("CH,LAMIA");
				bCompaAchicoFlor=true;
				Log.i("BOTI", "Se achica con la flor");
			}
			return;
		}
		
		/* ====================  El contrincante de la derecha nos presiona  ==================  */
		if (iManoActual==1 && bHayFlorCompa && iJugadorMano==4  && bFlorCantadaContD && !bFlorCantadaMia && !bCompaAchicoFlor &&
				!bJugueFlores && bJugamosConFlor)
		{
			if (iPuntosFlorSaltador>35)
			{
				EnviarcomandoBOT("CH,ALRESTO");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor RESTO");
			}
			else if (iPuntosFlorSaltador>29)
			{
				EnviarcomandoBOT("CH,CONTRAFLOR");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor Envido");
			}
			else 
			{
				EnviarcomandoBOT("CH,LAMIA");
				bCompaAchicoFlor=true;
				Log.i("BOTI", "Se achica con la flor");
			}
			return;
		}
		
		/* ====================  El contrincante de la izquierda nos presiona  ==================  */
		if (iManoActual==1 && bHayFlorCompa && iJugadorMano==4  && bFlorCantadaContI && !bFlorCantadaMia && !bCompaAchicoFlor &&
				!bJugueFlores && bJugamosConFlor )
		{
			if (iPuntosFlorSaltador>35)
			{
				EnviarcomandoBOT("CH,ALRESTO");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor RESTO");
			}
			else if (iPuntosFlorSaltador>29)
			{
				EnviarcomandoBOT("CH,CONTRAFLOR");
				bCompaAchicoFlor=true;
				bCompaDisputaFLor=true;
				Log.i("BOTI", "Canto Flor Envido");
			}
			else 
			{
				EnviarcomandoBOT("CH,LAMIA");
				bCompaAchicoFlor=true;
				Log.i("BOTI", "Se achica con la flor");
			}
			return;
		}
		
		/* ==================== Cantan contraflor o alresto ==================  */
		if ((bContraFlorCantada || bAlrestoCantada ) && (iJugadorMano==2 || iJugadorMano==1))
		{
			// An explicit yes or no from the user overrides the point rule, and the flag is
			// cleared so it is used only once.
			if (bUserDijoNO)
			{
				bUserDijoNO=false;
				EnviarcomandoBOT("CH,NOQUIERO");
				Log.i("BOTI", "No quiero el canto flor");
				return;
			}
			else if (bUserDijoSI)
			{
				bUserDijoSI=false;
				EnviarcomandoBOT("CH,QUIERO");
				Log.i("BOTI", "Quiero el canto flor");
				return;
			}
			
			// Without a user answer, the bot accepts with a flor total of 30 or more.
			if (iPuntosFlorSaltador>29)
			{
				EnviarcomandoBOT("CH,QUIERO");
				Log.i("BOTI", "Quiero el canto flor");
			}
			else
			{
				EnviarcomandoBOT("CH,NOQUIERO");
				Log.i("BOTI", "NO Quiero el canto flor");
			}
			return;
		}
		
		/* ==================== TRUCO ==================  */
		// Queda en true cuando el BOT tiene que decidir si acepta truco, retruco o vale 4
		boolean bCantarEnvido=false;
		boolean bJugarTruco=(bTrucoCantado && !bTrucoAceptado && !bRetrucoCantado); 
		if (bJugarTruco)
		{
			Log.i("BOTI", "El BOT tiene que responder el truco");
			if (bUserDijoNO)
			{
				bUserDijoNO=false;
				EnviarcomandoBOT("CH,NOQUIERO");
				return;
			}
			else if (bUserDijoSI)
			{
				bUserDijoSI=false;
				EnviarcomandoBOT("CH,QUIERO");
				return;
			}
			bCantarEnvido=true;
		}
		else if ((bRetrucoCantado && !bRetrucoAceptado && !bVale4Cantado))
		{
			Log.i("BOTI", "El BOT tiene que responder el REtruco");
			if (bUserDijoNO)
			{
				bUserDijoNO=false;
				EnviarcomandoBOT("CH,NOQUIERO");
				return;
			}
			else if (bUserDijoSI)
			{
				bUserDijoSI=false;
				EnviarcomandoBOT("CH,QUIERO");
				return;
			}
			bCantarEnvido=true;
		}		
		else if ((bVale4Cantado && !bVale4Aceotado ))
		{
			Log.i("BOTI", "El BOT tiene que responder el VALE4");
			if (bUserDijoNO)
			{
				bUserDijoNO=false;
				EnviarcomandoBOT("CH,NOQUIERO");
				return;
			}
			else if (bUserDijoSI)
			{
				bUserDijoSI=false;
				EnviarcomandoBOT("CH,QUIERO");
				return;
			}
			bCantarEnvido=true;
		}
		else
		{
			if (CntJugCompa==0 && !bEnvidoCantado  && bUserDijoToca && !bEnvidoJugado && !bJugamosConFlor)
			{
				bUserDijoToca=false;
				EnviarcomandoBOT("CH,ENVIDO");
				Log.i("BOTI", "Usuario pidio que cante envido");
				return;
			}
			else if (bUserDijoGrita && !bForzarPedidoEnvido)
			{
				bUserDijoGrita=false;
				if (!bTrucoCantado)
				{
					EnviarcomandoBOT("CH,TRUCO");
					return;
				}
				else if (!bRetrucoCantado && bRetrucoHabilitado)
				{
					EnviarcomandoBOT("CH,QUIERORETRUCO");
					return;
				}
				else if (!bVale4Cantado && bVale4Habilitado)
				{
					EnviarcomandoBOT("CH,VALE4");
					return;
				}
		
				// When no further truco call is available, the bot plays a strong card instead.
				EnviarcomandoBOT("JU," + ElegirCartaBuenaBOT(10));
				return;
			}
			else if (bForzarPedidoEnvido)
			{
				Log.i("BOTI", "El BOT Debe responder ENVIDO");
				if (bUserDijoNO)
				{
					bUserDijoNO=false;
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
				else if (bUserDijoSI)
				{
					bUserDijoSI=false;
					EnviarcomandoBOT("CH,QUIERO");
					return; 
				}
				
				// The bot answers envido using the better of its own and its partner's tantos,
				// accepting at 28 or more.
				int iTantos = Math.max(SumarTantos(1), SumarTantos(2));
				if (iTantos>=28)
					EnviarcomandoBOT("CH,QUIERO");
				else
					EnviarcomandoBOT("CH,NOQUIERO");
				return; 
			}
		}
	
		// This check also runs while a truco answer is pending and when flor is in play, and it
		// leaves bUserDijoToca set.
		if (CntJugCompa==0 && !bEnvidoCantado  && bUserDijoToca && !bEnvidoJugado)
		{
			EnviarcomandoBOT("CH,ENVIDO");
			Log.i("BOTI", "Usuario pidio que cante envido");
			return;
		}
		
		if (bCantarEnvido)
		{
			// This is how many points the rivals still need to reach iMeta. The bot only refuses
			// when they need more than 2; for example, with iMeta 30 and iPorotosEllos 29 it
			// always accepts.
			int iQPersonasGatan=iMeta-iPorotosEllos;
			Log.i("BOTI", "BOT tiene que decidir la respuesta de truco");

			// Before the partner has played any card, a truco call is always accepted. A
			// CntJugCompa above 3 matches no branch, so execution falls through to the card play
			// below.
			if (CntJugCompa==0)
			{
				EnviarcomandoBOT("CH,QUIERO");
				return;
			}
			else if (CntJugCompa==1)
			{
				if (bContrincantesGanaronPrimera() && !bTenemosCarta(11, 2) && iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 2) && iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
				else
				{
					EnviarcomandoBOT("CH,QUIERO");
					return;		
				}
			}
			else if (CntJugCompa==2)
			{
				if (bContrincantesGanaronSegunda() && !bTenemosCarta(11, 3) 
						&& iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 3) && iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
				else
				{
					EnviarcomandoBOT("CH,QUIERO");
					return;		
				}
			}
			else if (CntJugCompa==3)
			{
				if (!bTenemosCarta(11, 3) && iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 3) && iQPersonasGatan>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
				else
				{
					EnviarcomandoBOT("CH,QUIERO");
					return;		
				}
			}
	
		}
		
		

		/* ====================  PRIMERA MANO, ENVIDO SIN JUGAR ==================  */
		if ((iJugadorMano==1 || iJugadorMano==2) && (iManoActual==1 && !bEnvidoJugado && CntJugCompa==0))
		{

			if (!bUserDijoToca)
			{
				// The bot sings envido on its own only from 29 tantos upward, one point above the
				// acceptance threshold used elsewhere.
				if (iTantosMios > 28 || iTantosCompa>28 )
				{
					EnviarcomandoBOT("CH,ENVIDO");
					Log.i("BOTI", "Canto envido porque tengo");
					return;
				}
			
				if (bUserDijoGrita)
				{
					bUserDijoGrita=false;
					if (!bTrucoCantado)
					{
						EnviarcomandoBOT("CH,TRUCO");
						return;
					}
					else if (bRetrucoHabilitado)
					{
						EnviarcomandoBOT("CH,QUIERORETRUCO");
						return;
					}
					else if (bVale4Habilitado)
					{
						EnviarcomandoBOT("CH,VALE4");
						return;
					}				
				}
				
				if (bUserDijoVoy)
				{
					bUserDijoVoy=false;
					EnviarcomandoBOT("JU," + ElegirCartaBuenaBOT(10));
					return;
				}
				else
				{			
					EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
					return;
				}
			}
			else
			{
				EnviarcomandoBOT("CH,ENVIDO");
				Log.i("BOTI", "Usuario pidio que cante envido");
				return;
			}
		}
		/* ====================  JUEGO MI PRIMERA MANO ==================  */
		else if ((iJugadorMano==1 || iJugadorMano==2) && (CntJugCompa==0)) 
		{
			// When the human's first card already beats both rivals' first cards, the bot plays
			// its lowest card.
			if (PesoJugadaHumano[0]>PesoJugadaContrincanteD[0] && PesoJugadaHumano[0]>PesoJugadaContrincanteI[0] && iComparacionManos==0)
			{
				EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
				Log.i("BOTI", "Juego menor carta porque humano hizo primera");
				return;
			}
			
			if (bUserDijoGrita)
			{
				bUserDijoGrita=false;
				if (!bTrucoCantado)
				{
					EnviarcomandoBOT("CH,TRUCO");
					return;
				}
				else if (bRetrucoHabilitado)
				{
					EnviarcomandoBOT("CH,QUIERORETRUCO");
					return;
				}
				else if (bVale4Habilitado)
				{
					EnviarcomandoBOT("CH,VALE4");
					return;
				}		
			}
			
			int iMejoroCartaContrario = Math.max(PesoJugadaContrincanteI[0], PesoJugadaContrincanteD[0]);
			// Vemos nuestra menor carta que sea mejor
			int iMejoCartaLimite = 99;
			int iCartaElegida = -1;
			for (int i=0; i<=2; i++)
			{
				if (PesoCompa[i]>iMejoroCartaContrario && PesoCompa[i]<iMejoCartaLimite && PesoCompa[i]>-1)
				{
					iCartaElegida = i;
					iMejoCartaLimite = PesoCompa[i];
				}
			}
			
			// When iComparacionManos is nonzero, no command is sent and the method still returns.
			if (iCartaElegida!=-1  && iComparacionManos==0)
			{
				EnviarcomandoBOT("JU," + iCartaElegida);
				Log.i("BOTI", "hago primera");
			}
			else if (iComparacionManos==0)
			{
				EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
				Log.i("BOTI", "Juego menor porque no gano");
			}
			
			return;
		}
		/* ====================  JUEGO MI PRIMERA CARTA ==================  */
		else if (CntJugCompa==0 && !bCompaDisputaFLor)
		{
			/* =========== Humano me saluda   ===========*/
			if (bUserDijoVeni && iComparacionManos==0)
			{
				bUserDijoVeni=false;
				EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
				Log.i("BOTI", "Juego menor carta porque humano dijo veni");
				return;
			}
			/* =========== Humano pide carta   ===========*/
			else if (bUserDijoVoy && iComparacionManos==0)
			{
				bUserDijoVoy=false;
				EnviarcomandoBOT("JU," + ElegirCartaBuenaBOT(10));
				Log.i("BOTI", "El usuario dijo que venia, hago primera");
				return;
			}
			// BOTI comienza apotar una buena carta baja
			else if (iComparacionManos==0)
			{

				int iCartaIdeal =  ElegirCartaBuenaBOT(10);
				Log.i("BOTI", "Usuario no dijo ni que vaya ni que venia");
				EnviarcomandoBOT("JU," + iCartaIdeal);
				return;
			}
		}
		/* ====================  JUEGO MI SEGUNDA MANO ==================  */
		else if (CntJugCompa==1 && iComparacionManos==0)
		{
			// Si el humano ya gana la segunda, juego la menor
			if (CntJugMia==2 && CntJugContrincanteI==2 && CntJugContrincanteD==2)
			{
				int iRivalMejorCarta = Math.max(PesoJugadaContrincanteI[1], PesoJugadaContrincanteD[1]);
				if (PesoJugadaHumano[1]>iRivalMejorCarta)
				{
					EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
					Log.i("BOTI", "Jugamos a ganar segunda");
					return;
				}
			}
			
			if (bUserDijoVeni)
			{
				bUserDijoVeni=false;
				EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
				Log.i("BOTI", "Juego menor carta porque humano dijo veni");
				return;
			}
			else if (bUserDijoVoy)
			{
				bUserDijoVoy=false;
				EnviarcomandoBOT("JU," + ElegirCartaBuenaBOT(10));
				Log.i("BOTI", "El usuario dijo que venia");
				return;
			}
			else
			{
				int iCartaBuena = ElegirCartaBuenaBOT(10);

				Log.i("BOTI", "Juego mi segunda carta, usuario no dijo ni voy ni veni");
				EnviarcomandoBOT("JU," + iCartaBuena);
				return;
			}
		}
		/* ====================  JUEGO MI TERCERA CARTA ==================  */
		else if (CntJugCompa==2)
		{
			if (bUserDijoVeni)
			{
				bUserDijoVeni=false;
				EnviarcomandoBOT("JU," + ElegirMenorCartaBOT());
				Log.i("BOTI", "Juego menor carta porque humano dijo veni");
				return;
			}
			else if (bUserDijoVoy)
			{
				bUserDijoVoy=false;
				EnviarcomandoBOT("JU," + ElegirCartaBuenaBOT(10));
				Log.i("BOTI", "El usuario dijo que venia");
				return;
			}
			else
			{
				int iCartaBuena = ElegirCartaBuenaBOT(10);

				Log.i("BOTI", "Juego mi tercera carta, usuario no dijo ni voy ni veni");
				EnviarcomandoBOT("JU," + iCartaBuena);
				return;
			}
		}
	}
		
		
	
	private int ElegirCartaBuenaBOT(int iRequerimiento)
	{

		int iCartaElegida=-1;
		int iCodigoDefensa=0;
		// CntJugCompa is used directly as an index into the rivals' weight arrays, so it must stay
		// inside their bounds.
		iCodigoDefensa=CntJugCompa;
		

		
		// The lowest card is the fallback when no card qualifies, so a valid index is returned
		// whenever ElegirMenorCartaBOT returns one.
		iCartaElegida=ElegirMenorCartaBOT();
		
		int iPeso=20;
			
		for (int i=0; i<=2; i++)
		{
			// Only cards of weight below 20 can be chosen, since iPeso starts at 20. A card must
			// also reach iRequerimiento and beat both rivals' card at round index CntJugCompa. For
			// example, with PesoCompa {8, 15, 3}, rivals 7 and 9 and a requirement of 10, index 1
			// (weight 15) is chosen. A weight of -1 marks a card already played.
			if (PesoCompa[i]>PesoContrincanteI[iCodigoDefensa] && 
				PesoCompa[i]>PesoContrincanteD[iCodigoDefensa] && 
			    PesoCompa[i]>=iRequerimiento  && PesoCompa[i]>-1)
			{
				if (PesoCompa[i]<iPeso) 
				{
					iPeso=PesoCompa[i];
					iCartaElegida=i;
				}
			}
		}
		
		return iCartaElegida;
			
	}

}
