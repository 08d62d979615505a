package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.Random;

public class Juego extends Activity implements View.OnClickListener {
		
	Button BtnAlMazo;
	Button BtnEnvido;
	Button BtnFlor;
	Button BtnRealEnvido;
	Button BtnRetruco;
	Button BtnTruco;
	int CntJugCelu;
	int CntJugHum;
	String QuienEsMano;
	String[] CartasCelu = new String[3];
	int[] PesoCelu = new int[3];
	int[] PesoJugadaHumano = new int[3]; // Cartas jugadas por el humano
	int[] PesoJugadaCelu = {0, 0, 0}; // Cartas jugadas por el celular
	int PuntosTotalPartido = 30;
	boolean Envidojugado = false;
	boolean Envidocantado = false; 
	boolean TrucoCantado = false;
	boolean Trucojugado = false;     
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	boolean PartidoTerminado = false;
	boolean bHabilitado;   
	boolean bJugamosConFlor = true; // Indica si se juega con flor
	boolean bRetrucoHabHumano = false; // Indica si el humano puede cantar retruco
	boolean bFaltaEnvHabHumano = false; // Indica si el humano puede cantar falta envido
	int iCantarTruco4 = 1;
	private int iMentiras = 0;
	boolean bMostrarTantos = false;
	
	
    int PorotosHumano = 0; // Cuenta los tantos del humano
    int PorotosCelu = 0; // Cuenta los tantos del celular
    int Puntosenjuego = 0; // Puntos en juego
 
    private boolean bHumCantoEnv; // Indica si el humano cantó envido
    private boolean bHumCantoReal;
    private boolean bHumCantoFalta;
     
	private int iMentirasIniciales; // Sirve para saber si hubo mentiras nuevas
	
	ImageView C1, C2, C3;
	
	private void GanoCelu()
	{  
					bApuntoRepartir = true;
				    
				    Toast toast = Toast.makeText(this, "Mano ganada por el Celu", Toast.LENGTH_SHORT);
				    toast.setGravity(Gravity.CENTER, 0, 0);
				    toast.show();
								  	
					int iAuxEnvido = Puntosenjuego;
					
					if (bMostrarTantos) {MostrarCartasCelular();}    
					
					if (DIFICULTAD==3 && CntJugHum==3)
					{
						// On difficulty 3, once the human has played all three cards, a lie is
						// counted if they sang any envido holding under 21, or real or falta
						// envido holding under 25.
						if ((SumarTantos("H")<21 && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta)) || (SumarTantos("H")<25 && (bHumCantoReal || bHumCantoFalta)))
							iMentiras ++;    
					}
										
					// If no truco was accepted, the hand is worth one point. For example,
					// Puntosenjuego 0 with no truco gives the celular 1 point, and an accepted
					// truco worth 2 gives 2.
					SumarPuntos("C", (Trucojugado)?iAuxEnvido:iAuxEnvido+1); // Le sumo al celular los puntos en juego, más uno si no se jugó el truco
																		
					if (FlorCantadaHumano) // Si el humano cantó flor, se verifica que la tenga
					{
						if (HayFlor("H"))
						   SumarPuntos("H", 3, "(Por la flor)");
						else
						{							
							MensajeCorto(android.text.Html.fromHtml("Celu dice: &#161No ten&#237as Flor, 3 puntos para mi!").toString());
							SumarPuntos("C", 3, "(Por tu falsa flor)");
							iMentiras ++;
						}
					}
					
					if (FlorCantadaCelu) // Si el celular cantó flor, se anota los puntos
					{
						MostrarFlorCelular();
						Handler handler = new Handler(); 
						handler.postDelayed(new Runnable() { 
						     public void run() { 
								// Scored 2500 ms later so the flor is shown before the points
								// appear.
								SumarPuntos("C", 3, "(Por la flor)");
						     } 
						}, 2500); 
					}
	}
	
	private void HumanoQuiere()
	{
		
	    DeshabilitarBotones();	

	    // Si me quieren el envido...
	   	if (Envidocantado && Envidojugado == false)
		{
   		 	
   		 	final int tantosHumano = SumarTantos("H");
			final int tantosCelu = SumarTantos("C");

			if (QuienEsMano.equals("H"))
			{
				Handler handler = new Handler(); 
				handler.postDelayed(new Runnable() { 
				     public void run() {
				    	 BurbujaHumano("Tengo "+String.valueOf(tantosHumano));
				    	 SonidoH("tengo" + String.valueOf(tantosHumano));				    	 
				    } }, 1500);
				
				if (tantosCelu<=tantosHumano)
				{
					handler.postDelayed(new Runnable() { 
					     public void run() {
					    	BurbujaCelu("Son Buenas...");
					    	Sonido("sonbuenas");
					    	OcultarBurbujaHumano();
					    	// Unlike the celular-mano branch, this reads Puntosenjuego when the
					    	// runnable fires, 2700 ms later. Thirty is the value stored for falta
					    	// envido, so 30 or more scores the falta instead of a fixed amount.
					    	if (Puntosenjuego<30){SumarPuntos("H", Puntosenjuego);} else {SumarPuntosFalta("H");}
					    	Puntosenjuego=0;
					    } }, 2700);
				}  else
				{
			   		bMostrarTantos = true;
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	BurbujaCelu(String.valueOf(tantosCelu)+" Son mejores..");
					    	Sonido(String.valueOf(tantosCelu)+"mejores");
					    	OcultarBurbujaHumano();
					    	if (Puntosenjuego<30){SumarPuntos("C", Puntosenjuego);} else {SumarPuntosFalta("C");}
					    	Puntosenjuego=0;
					     } 
					}, 2700);					
				}
				
			} else // El mano fue el celular
			{
				Handler handler = new Handler(); 
				handler.postDelayed(new Runnable() { 
				     public void run() {
				    	 BurbujaCelu("Tengo "+String.valueOf(tantosCelu)+" ...");
				    	 Sonido("tengo" + String.valueOf(tantosCelu));
				    }
				}, 1500);

				if (tantosHumano<=tantosCelu)
				{
					bMostrarTantos = true;
					handler.postDelayed(new Runnable() { 
					     public void run() {
					    	BurbujaHumano("Son buenas...");
					    	SonidoH("sonbuenas");
					    } 
					    
					}, 2700);
					
					
					// The value is read when the human accepts, so the point award 4000 ms later
					// uses this amount even if Puntosenjuego changes in between.
					final int puntosParaCelu = Puntosenjuego; // Necesitamos pasarle el valor a una variable final para usarla en el hilo!!!!
					handler.postDelayed(new Runnable() { 
					     public void run() {					    	
					    	if (puntosParaCelu<30){SumarPuntos("C", puntosParaCelu);} else {SumarPuntosFalta("C");}
					    	Puntosenjuego=0;
					    } }, 4000);
					
				}  else
				{
					handler.postDelayed(new Runnable() { 
					     public void run() {
					    	BurbujaHumano(String.valueOf(tantosHumano)+" Son mejores..");
					    	SonidoH(String.valueOf(tantosHumano)+"mejores");
					    } }, 2700);
					
					final int puntosParaHumano = Puntosenjuego; // Necesitamos pasarle el valor a una variable final para usarla en el hilo!!!!
					handler.postDelayed(new Runnable() { 
					     public void run() {					    	
					    	if (puntosParaHumano<30){SumarPuntos("H", puntosParaHumano);} else {SumarPuntosFalta("H");}
					    	Puntosenjuego=0;
					    } }, 4000);
				}
								
			}

   		 	 // This is set at once, while the points above are added only after the delays, so
   		 	 // later checks already treat the envido as settled.
   		 	 Envidojugado = true;
		}else if(TrucoCantado && !Trucojugado)
		{
			 // Accepting truco closes the envido, and the human may now answer with retruco.
			 Trucojugado = true;
			 bRetrucoHabHumano = true;
			 Envidojugado = true;
			 bFaltaEnvHabHumano=false;

		}

   		// Si empieza el celular
		if (CntJugCelu==0 && (QuienEsMano.equals("C") || CntJugHum>0)) // Si es mano y todavía no se ha tirado ninguna carta o Si no es mano y el humano tiro al menos una carta
		{
			new Handler().postDelayed(new Runnable() {
			     public void run() {
			    	 PrimerJugadaCelu();
			     } 
			}, 4500);
		}  else
		if ((CntJugCelu==0 && QuienEsMano.equals("H")) || CntJugCelu>CntJugHum) // Turno del humano
		{
			new Handler().postDelayed(new Runnable() {
			     public void run() {
					bHabilitado = true;
					BtnAlMazo.setEnabled(true);
					if (!Trucojugado) { BtnTruco.setEnabled(true); }
					
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
			     } 
			}, 3500);
		} else 
		if (CntJugCelu<=CntJugHum)
		{ // El celular no tiro todavía en esta ronda (es su turno...)
				// Si el humano ganó la ronda o empataron y es mano
				if (CntJugCelu==CntJugHum && (PesoJugadaHumano[CntJugHum-1]>PesoJugadaCelu[CntJugCelu-1] || (PesoJugadaHumano[CntJugHum-1]==PesoJugadaCelu[CntJugCelu-1] && QuienEsMano.equals("H"))) )
				{
					bHabilitado = true;
					if (!Trucojugado) {BtnTruco.setEnabled(true);}
					BtnAlMazo.setEnabled(true);
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
				} else if (CntJugHum==3 && CntJugCelu==2) {
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else if (CntJugHum==2 && CntJugCelu==2 && PesoJugadaCelu[1]>PesoJugadaHumano[1]) {
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else 
				if (CntJugHum==2 && CntJugCelu==2 && PesoJugadaCelu[1]==PesoJugadaHumano[1] && PesoJugadaCelu[0]==PesoJugadaHumano[0] && QuienEsMano.equals("C")) 
				{
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else 
				if (CntJugHum==2 && CntJugCelu==1) //El celular ya hizo una mano
				{
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 SegundaJugadaCelu();
					     } 
					}, 2500);			
				} else
				if (CntJugHum==1 && CntJugCelu==1 && QuienEsMano.equals("C"))
				{
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 SegundaJugadaCelu();
					     } 
					}, 2500);			
				}
		}
	}
		
	private void flecha(String Quien)
	{ // Muestra la flecha que indica que es el turno del humano o del celular
		ImageView ImgFlechaC = (ImageView)findViewById(R.id.imgFC);
		ImageView ImgFlechaH = (ImageView)findViewById(R.id.imgFH);
		
		if (Quien.equals("C"))
		{
			ImgFlechaC.setVisibility(View.VISIBLE);
			ImgFlechaH.setVisibility(View.INVISIBLE);
		} else
		{
			ImgFlechaH.setVisibility(View.VISIBLE);
			ImgFlechaC.setVisibility(View.INVISIBLE);			
		}
	}
	
	// Nivel de dificultad del juego
	private int DIFICULTAD = 2;
	
	
	private int PrimerJugadaCelu() // Primera jugada del celular: canta flor, envido o truco, o tira una carta
	{
	    // Si el partido terminó no se juega
    	if (PartidoTerminado)
    		return 0;

    	// Runs only before the celular's first card and while the human has played at most one.
    	if (CntJugCelu<1 && CntJugHum<=1)
		{
    		// No card has been played yet (CntJugCelu<1), so no slot is -1 and the loop finds the
    		// lowest real card.
    		int iBuscoCarta = 15;
    		final int tantosCelu = SumarTantos("C");
			int iPos=0;
			boolean bPermitirTruco=true;
						
			// If the human led a card of weight 1 and iCantarTruco4 is 0, the celular does not
			// sing truco this turn.
			if (CntJugHum > 0 && CntJugHum > CntJugCelu && (PesoJugadaHumano[CntJugHum-1] == 1 && iCantarTruco4==0)) { bPermitirTruco=false; }
			
			flecha("C"); // Pongo la flecha que dice que es el turno del celu
			if (HayFlor("C") && bJugamosConFlor && !FlorCantadaCelu && !FlorCantadaHumano)
			{
				BurbujaCelu("Flor...");
				Sonido("flor");
				
			    FlorCantadaCelu = true;
			    Envidojugado = true;
				
			    if (HayFlor("H") && !(CntJugHum>0)) {
			    	bHabilitado = true;
			    	BtnFlor.setText("Contraflor");
			    	BtnFlor.setEnabled(true);
			    	BtnRealEnvido.setText("Llego el olor");
			    	BtnRealEnvido.setEnabled(true);
				    			
			    } else
			    {			
					Handler handler = new Handler(); 
										
					handler.postDelayed(new Runnable() { 
					      public void run() { 
					    	  BurbujaHumano(android.text.Html.fromHtml("Lleg&#243 el olor...").toString());
					    	  SonidoH("olor");
					    	  
					    	  // With a 30-point match this means 27 or more.
					    	  if (PorotosCelu>=(PuntosTotalPartido-3)) // Si al celular le faltan 3 puntos o menos, anota los puntos de la flor
						    	  {						    		  
						    		  SumarPuntos("C", 3, "(Por la flor)");
						    		  MostrarFlorCelular();
						    	  }
					      } 
					}, 2000); 
					
					//Vuelve a llamar a la jugada celular para mostrar la segunda burbuja. El Delay es para que se tengan tiempo para leer las burbujas
					if (CntJugCelu==0)
						handler.postDelayed(new Runnable() { 
						     public void run() {
						    	 PrimerJugadaCelu();
						     } 
						}, 3500);
			    }
			    
				return 0;
			}
			
			if (((tantosCelu>=24) || (tantosCelu>20 && DIFICULTAD==3 && CntJugHum==1)) && !Envidocantado && !Envidojugado) // Si tiene buenos tantos canta el envido
			{
					Random r = new Random();
					// With 27 or more, or 3 points or fewer to win (30-27=3), options 1 to 6 are
					// possible. Otherwise only 1 or 2, meaning envido or real envido.
					int opcion = (tantosCelu>=27 || (PuntosTotalPartido-PorotosCelu<4))?r.nextInt(6)+1:r.nextInt(2)+1;
					
					 switch (opcion) {
				        case 1:
							BurbujaCelu("Envido");
							Puntosenjuego = 2;
							HabilitarEnvido();
				            break;
				        case 2:
				        	BurbujaCelu("Real envido");
							Puntosenjuego = 3;
							HabilitarREALEnvido();
				            break;
				        case 3:
							BurbujaCelu("Envido");
							Puntosenjuego = 2;
							HabilitarEnvido();
				            break;
				        case 4:
				        	BurbujaCelu("Real envido");
							Puntosenjuego = 3;
							HabilitarREALEnvido();
				            break;
				        default:
							if ((PorotosHumano>0 || PorotosCelu>0) && bBannerCargado())
							{
				        		BurbujaCelu(android.text.Html.fromHtml("&#161Falta envido!").toString());
				        		// Thirty marks a falta envido. The scoring code checks for values
				        		// below 30 to tell it apart.
				        		Puntosenjuego = 30;
				        		HabilitarFALTAEnvido();
							}
			       			else { BurbujaCelu("Envido");Puntosenjuego = 2;HabilitarEnvido();}
				            break;
					 }
					
					Envidocantado = true;
				    return 0;
			} else if (CeluCargado() && !Trucojugado && bPermitirTruco) //Canto truco
			{
				OcultarBurbujaHumano();
				BurbujaCelu("Truco");
				Puntosenjuego = 2;
				TrucoCantado = true;
				HabilitarTruco();
				return 0;
			}
			
			//Selecciona la carta más baja
			for (int j=0;j<3;j++)
			{
				if (PesoCelu[j]<iBuscoCarta)
				{
					iBuscoCarta = PesoCelu[j];				
					iPos = j;
				}
			}
			
			// On difficulty 3, when answering the human's first card and the lowest card would
			// lose, pick a card that beats it without spending the strongest one. If several
			// qualify, the last index wins. If none does, the lowest card stays.
			if (DIFICULTAD==3 && CntJugHum==1 && iBuscoCarta < PesoJugadaHumano[0]) 
			{   
				if (bTengoCartaBrava()) 
				{
					int iCartaMasBrava=0;

					for (int j=0;j<3;j++)
					{
						if (PesoCelu[j]>iCartaMasBrava)
						{
							iCartaMasBrava=PesoCelu[j];
						}
					}

					//Selecciono una carta que le gane a la del humano sin usar la más brava
					for (int j=0;j<3;j++)
					{
						if (PesoCelu[j]>=PesoJugadaHumano[0] && PesoCelu[j]<iCartaMasBrava)
							iPos = j;
					}
				}
			}
			
			ImageView IMGAux;
			boolean bHabTruco=true;
			
			if (CntJugCelu==0) {
				IMGAux = (ImageView)findViewById(R.id.ImgJug1Celu);					
				
				try {IMGAux.setImageResource(getResources().getIdentifier(CartasCelu[iPos], "drawable", getPackageName()));}
				catch (OutOfMemoryError e) { // Se reintenta una vez si falta memoria
					IMGAux.setImageResource(getResources().getIdentifier(CartasCelu[iPos], "drawable", getPackageName()));
					}
				
				IMGAux.setVisibility(View.VISIBLE);				
				IMGAux.setContentDescription(ArmarEtiqueta(CartasCelu[iPos]));
			
				switch (iPos) {
				case 0:
					IMGAux = (ImageView)findViewById(R.id.ImgC1Celu);
					break;
				case 1:
					IMGAux = (ImageView)findViewById(R.id.ImgC2Celu);
					break;
				case 2:
					IMGAux = (ImageView)findViewById(R.id.ImgC3Celu);
					break;
				}
							
				Sonido("mpop");
				IMGAux.setVisibility(View.INVISIBLE);
				
				// Guardo la carta que jugo el celular en una variable y la borro para que no vuelva a salir
				PesoJugadaCelu[0] = PesoCelu[iPos];
				// -1 keeps this slot from being chosen again as the lowest card.
				PesoCelu[iPos] = -1;
				
				// Incremento el Contador para saber que ya jugo el celular
				CntJugCelu=CntJugCelu+1;
				OcultarBurbujas();
	    		
				if (PesoJugadaCelu[0]==1 && iCantarTruco4==0) bHabTruco = false;
			}
			
			// Si el envido no se jugó, se habilitan sus botones
			if (Envidojugado==false)	
			{
				BtnEnvido.setEnabled(true);
				BtnRealEnvido.setEnabled(true);
				if (bJugamosConFlor && !FlorCantadaCelu) {BtnFlor.setEnabled(true);}
			
				// Falta envido is offered only before any card is played, or right after the
				// celular's first card if no envido was sung. The Retruco button is reused for it,
				// and the next check relabels it when retruco applies.
				if((CntJugHum<1 && CntJugCelu<1) || (CntJugCelu==1 && CntJugHum==0 && !Envidocantado))
				{
					bFaltaEnvHabHumano = true;
					BtnRetruco.setText("Falta envido");
					BtnRetruco.setEnabled(true);
				}				
			} 
			if (Trucojugado==false && bHabTruco) { BtnTruco.setEnabled(true); }
			if (bRetrucoHabHumano && bPermitirTruco) { BtnRetruco.setText("Retruco"); bFaltaEnvHabHumano = false; BtnRetruco.setEnabled(true); }
						
			bHabilitado = true;
			
			//Le paso el turno al humano....
			if (CntJugCelu>CntJugHum)
			{
				flecha("H"); // Pongo la flecha que dice que es el turno del humano
				bHabilitado = true;
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				BtnAlMazo.setEnabled(true);
			}	
			
			// Si ambos jugaron, se analiza la ronda
			if (CntJugCelu<=CntJugHum)
			{
				AnalizarJugada();
			}	
		} 
		
		return 0;
	}
	
	private boolean bTengoCartaBrava() 
	{
		return (PesoCelu[0]>= 10 || PesoCelu[1] >= 10 || PesoCelu[2] >= 10);
	}
	
	private void Cerrar()
	{
		finish();
	}

	private void GrabarMentiras()
	{
		try
		{
			// If no lie was added during this game, the stored count drops by one.
			if (iMentirasIniciales == iMentiras) // Si no hubo mentiras nuevas, se resta una
				iMentiras = iMentiras-1;
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("mentiras", iMentiras);
			// Any exception is ignored, so the count is simply not saved.
			edit.commit();
		} catch (Exception e) {}
	}
	
	boolean bApuntoRepartir=false;

}
