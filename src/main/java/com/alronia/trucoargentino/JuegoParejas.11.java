package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class JuegoParejas extends Activity {
	
	int CntJugCompa, CntJugContrincanteD, CntJugContrincanteI;
	boolean bPartidoterminado;
	int iManoActual, iJugadorMano;
	boolean bNosotrosMano;
	int iManoGananaNos, iManoGananaEllos;
	
	boolean bFlorCantada, bFlorCantadaMia, bFlorCantadaCompa, bFlorCantadaContD, bFlorCantadaContI,
			bMostrarTantosCD, bMostrarTantosCI, bMostrarTantosCompa, bMostrarTantosMios, bCantosHabilitados,
			bAlrestoCantada, bContraFlorCantada, bAlrestoAceptada, bContraFlorAceptada, bFloresDisputadas,
			bEnvidoCantado, bEnvido_Envido_Cantado, bEnvido_Envido_Falta_Cantado, bEnvido_RealEnvido_Cantado,
			bEnvido_RealEnvido_Falta_Cantado, bEnvido_Envido_RealEnvido_Cantado, bEnvido_Envido_RealEnvido_Falta_Cantado,
			bEnvido_Falta_Cantado, bEnvidoJugado, bRealEnvidoCantado, bRealEnvido_Falta_Cantado, bFaltaEnvidoCantada,
			bTrucoCantado, bTrucoAceptado, bRetrucoCantado, bRetrucoHabilitado, bVale4Habilitado, bRetrucoAceptado,
			bVale4Cantado, bVale4Aceotado, bSoyPie, bBloqueoRecibir;
	
	int imesa;
	String sComandos[];
	private int icntProEnv;
	private int CntJugMia;
	
	int icntEsperaChequeo, iciclo, DuplaGanadoraMia, DuplaGanadoraCompa, DuplaGanadoraContD, DuplaGanadoraContI;
	String MiId, sMiNombre, sNombreCompa, sNombreContrincanteD, sNombreContrincanteI;
	boolean bHabilitado;
	private boolean bCronoMetroMioActivo, bCronoMetroCompaActivo, bCronoMetroContDActivo, bCronoMetroContIActivo, bTengoCartas;
	
	int ocupadas[], PesoJugadaHumano[], PesoJugadaCompa[], PesoJugadaContrincanteD[], PesoJugadaContrincanteI[];
	//MAZO
	String mazo[];
	// INT PARA EL MAZO Y EL PUNTAJE
	int PuntajeCartas[], PesoCartas[];
	String CartasHumano[];
	int PesoHumano[], PuntajeHumano[];
	String CartasCompa[];
	int PesoCompa[], PuntajeCompa[];
	String CartasContrincanteD[];
	int PesoContrincanteD[], PuntajeContrincanteD[];
	String CartasContrincanteI[];
	int PesoContrincanteI[], PuntajeContrincanteI[];
	
	//PARA LO BOT
	boolean bUserDijoNO, bUserDijoSI, bUserDijoVeni, bUserDijoVoy, bUserDijoGrita, bUserDijoToca, bBotActivo, bPilotoBOT,
			bCompaAchicoFlor, bCompaDisputaFLor, bFlorCantadaBOT, bJugueFlores, bBotoneraFlorMostrada, bFlorAchicada,
			bYaFueFlor, bRespuestaFloresIzquierda, bRespuestaFloresDerecha;
	
	private void LimpiarVariables() {
		iManoActual = 1;
		bNosotrosMano = false;
		iManoGananaNos = 0;
		iManoGananaEllos = 0;
		bFlorCantada = false;
		bFlorCantadaMia = false;
		bFlorCantadaCompa = false;
		bFlorCantadaBOT = false;
		bFlorCantadaContD = false;
		bFlorCantadaContI = false;	
		bEnvidoCantado = false;
		bEnvido_Envido_Cantado = false;
		bEnvido_Envido_Falta_Cantado = false;
		bEnvido_RealEnvido_Cantado = false;
		bEnvido_RealEnvido_Falta_Cantado = false;
		bEnvido_Envido_RealEnvido_Cantado = false;
		bEnvido_Envido_RealEnvido_Falta_Cantado = false;
		bEnvido_Falta_Cantado = false;
		bEnvidoJugado = false;
		bRealEnvidoCantado = false;
		bRealEnvido_Falta_Cantado = false;
		bFaltaEnvidoCantada = false;
		bTrucoCantado = false;
		bTrucoAceptado = false;
		bRetrucoCantado = false;
		bRetrucoHabilitado = false;
		bVale4Habilitado = false;
		bRetrucoAceptado = false;
		
		bVale4Cantado = false;
		bVale4Aceotado = false;
		bSoyPie = false;
		bBloqueoRecibir = false;
		
		CntJugMia = 0;
		CntJugCompa = 0;
		CntJugContrincanteD = 0;
		CntJugContrincanteI = 0;
		
		icntEsperaChequeo = 0;	
		iciclo = 1;
		DuplaGanadoraMia = 0;
		DuplaGanadoraCompa = 0;
		DuplaGanadoraContD = 0;
		DuplaGanadoraContI  = 0;	
		
		// Habilitado es para saber si 
		//puedo  jugar o no.
		bHabilitado = false;
		
		// guardo en que momento los vamos a mostrar
		bMostrarTantosCD = false;
		bMostrarTantosCI = false;
		bMostrarTantosCompa = false;	
		bMostrarTantosMios = false;
		
		bAlrestoCantada = false;
		bContraFlorCantada = false;	
		bAlrestoAceptada  = false;	
		bContraFlorAceptada = false;
		bFloresDisputadas = false;
		bJugueFlores = false;
		bCompaDisputaFLor = false;
		bBotoneraFlorMostrada = false;
		bFlorAchicada = false;
		bYaFueFlor = false;
		bRespuestaFloresIzquierda = false;
		bRespuestaFloresDerecha = false;	
		
		this.bCantosHabilitados = false;
			
		((Button)findViewById(R.id.btnretrucomesa)).setText("Retruco");
		((Button)findViewById(R.id.btnenvidomesa)).setText("Envido");
		((Button)findViewById(R.id.btnflormesa)).setText("Flor");
		Button BTFalta = (Button)findViewById(R.id.btnfaltaenvidomesa);
		BTFalta.setText("Falta envido");
		BTFalta.bringToFront();
	}
	
	private void MensajeCorto(String texto) {
		   Toast toa = Toast.makeText(this,texto, Toast.LENGTH_SHORT);
		   toa.setGravity(Gravity.CENTER, 0, 0);
		   toa.show();
		}
	
	private void MensajeLargo(String texto) {
	   Toast toa = Toast.makeText(this,texto, Toast.LENGTH_LONG);
	   toa.setGravity(Gravity.CENTER, 0, 0);
	   toa.show();
	}
		
	private void RepartirCartas(){
		if (bPartidoterminado){
			return;
		}
		// Aleatorio
		Sonido("mezclarrepartir");
		int CartaRepartir;
		for (int i=0; i<40; i++) {
			ocupadas[i]=0;
		}
		Random rn = new SecureRandom();
		for (int i=0; i<3; i++) {
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasCompa[i] = mazo[CartaRepartir];
			PuntajeCompa[i] = PuntajeCartas[CartaRepartir];
			PesoCompa[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			PesoJugadaCompa[i] = 0;
			PesoJugadaHumano[i] = 0;
			PesoJugadaContrincanteD[i] = 0;
			PesoJugadaContrincanteI[i] = 0;

			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasHumano[i] = mazo[CartaRepartir];
			PuntajeHumano[i] = PuntajeCartas[CartaRepartir];
			PesoHumano[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasContrincanteD[i] = mazo[CartaRepartir];
			PuntajeContrincanteD[i] = PuntajeCartas[CartaRepartir];
			PesoContrincanteD[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasContrincanteI[i] = mazo[CartaRepartir];
			PuntajeContrincanteI[i] = PuntajeCartas[CartaRepartir];
			PesoContrincanteI[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
		}
		AsignarNuestrasCartas();
		bTengoCartas=true;
		// Envío las cartas repartidas a la mesa
		Enviarcomando("CA,"+CartasCompa[0]+","+CartasCompa[1]+","+CartasCompa[2]+","+PesoCompa[0]+","+PesoCompa[1]+","+PesoCompa[2]+","+PuntajeCompa[0]+","+PuntajeCompa[1]+","+PuntajeCompa[2]+","
		+CartasHumano[0]+","+CartasHumano[1]+","+CartasHumano[2]+","+PesoHumano[0]+","+PesoHumano[1]+","+PesoHumano[2]+","+PuntajeHumano[0]+","+PuntajeHumano[1]+","+PuntajeHumano[2]+","
		+CartasContrincanteD[0]+","+CartasContrincanteD[1]+","+CartasContrincanteD[2]+","+PesoContrincanteD[0]+","+PesoContrincanteD[1]+","+PesoContrincanteD[2]+","+PuntajeContrincanteD[0]+","+PuntajeContrincanteD[1]+","+PuntajeContrincanteD[2]+","
		+CartasContrincanteI[0]+","+CartasContrincanteI[1]+","+CartasContrincanteI[2]+","+PesoContrincanteI[0]+","+PesoContrincanteI[1]+","+PesoContrincanteI[2]+","+PuntajeContrincanteI[0]+","+PuntajeContrincanteI[1]+","+PuntajeContrincanteI[2]);
		// Mostrar el mazo para el mio
		ImageView IVUDialogo = (ImageView) findViewById(R.id.ivmazoderechamio);
		IVUDialogo.setVisibility(View.VISIBLE);
		IVUDialogo.bringToFront();
	}
		
	
	private void RepartirCartasBOT(){	
		if (bPartidoterminado){
			return;
		}
		// Aleatorio
		String CartasHumanoxBOT[] = new String [3],CartasCompaxBOT[] = new String [3],CartasContrincanteDxBOT[] = new String [3],CartasContrincanteIxBOT[] = new String [3];		
		int PesoHumanoxBOT[] = new int[3],PesoCompaxBOT[] = new int[3],PesoContDxBOT[] = new int[3],PesoContIxBOT[] = new int[3];
		int PuntajexBOT[] = new int[3],PuntajeCompaxBOT[] = new int[3],PuntajeContDxBOT[] = new int[3],PuntajeContIxBOT[] = new int[3];
		Sonido("mezclarrepartir");
		int CartaRepartir;
		for (int i=0; i<40; i++) {
			ocupadas[i]=0;
		}
		Random rn = new SecureRandom();
		// Se descarta una carta antes de repartir
		CartaRepartir = rn.nextInt(40);
		ocupadas[CartaRepartir]=1;
		for (int i=0; i<3; i++) {
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasCompaxBOT[i] = mazo[CartaRepartir];
			PuntajeCompaxBOT[i] = PuntajeCartas[CartaRepartir];
			PesoCompaxBOT[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			PesoJugadaCompa[i] = 0;
			PesoJugadaHumano[i] = 0;
			PesoJugadaContrincanteD[i] = 0;
			PesoJugadaContrincanteI[i] = 0;

			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasHumanoxBOT[i] = mazo[CartaRepartir];
			PuntajexBOT[i] = PuntajeCartas[CartaRepartir];
			PesoHumanoxBOT[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasContrincanteDxBOT[i] = mazo[CartaRepartir];
			PuntajeContDxBOT[i] = PuntajeCartas[CartaRepartir];
			PesoContDxBOT[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
			
			CartaRepartir = rn.nextInt(40);
			while (ocupadas[CartaRepartir]==1) {
				CartaRepartir = rn.nextInt(40);
			}
			CartasContrincanteIxBOT[i] = mazo[CartaRepartir];
			PuntajeContIxBOT[i] = PuntajeCartas[CartaRepartir];
			PesoContIxBOT[i] = PesoCartas[CartaRepartir];
			ocupadas[CartaRepartir]=1;
		}		
		
		// Envío las cartas repartidas por el BOT
		EnviarcomandoBOT("CA,"+CartasCompaxBOT[0]+","+CartasCompaxBOT[1]+","+CartasCompaxBOT[2]+","+PesoCompaxBOT[0]+","+PesoCompaxBOT[1]+","+PesoCompaxBOT[2]+","+PuntajeCompaxBOT[0]+","+PuntajeCompaxBOT[1]+","+PuntajeCompaxBOT[2]+","
		+CartasHumanoxBOT[0]+","+CartasHumanoxBOT[1]+","+CartasHumanoxBOT[2]+","+PesoHumanoxBOT[0]+","+PesoHumanoxBOT[1]+","+PesoHumanoxBOT[2]+","+PuntajexBOT[0]+","+PuntajexBOT[1]+","+PuntajexBOT[2]+","
		+CartasContrincanteDxBOT[0]+","+CartasContrincanteDxBOT[1]+","+CartasContrincanteDxBOT[2]+","+PesoContDxBOT[0]+","+PesoContDxBOT[1]+","+PesoContDxBOT[2]+","+PuntajeContDxBOT[0]+","+PuntajeContDxBOT[1]+","+PuntajeContDxBOT[2]+","
		+CartasContrincanteIxBOT[0]+","+CartasContrincanteIxBOT[1]+","+CartasContrincanteIxBOT[2]+","+PesoContIxBOT[0]+","+PesoContIxBOT[1]+","+PesoContIxBOT[2]+","+PuntajeContIxBOT[0]+","+PuntajeContIxBOT[1]+","+PuntajeContIxBOT[2]);
		
		Log.i("BOTI", "BOTI reparte las cartas");
		
	}
	
    
	private void EsperaryRepartir(){ 
		bBloqueoRecibir = true;
		 DeshabilitarBotones(); 
		//Limpiando CADA JUGADA 
		if (bBotActivo) {
			this.bUserDijoNO = false;
			this.bUserDijoSI = false;
			this.bUserDijoVeni = false;
			this.bUserDijoVoy = false;
			this.bUserDijoGrita = false;
			this.bUserDijoToca = false;
			//LE LIMPIO SI EL COMPA ACHICÓ LA FLOR
			this.bCompaAchicoFlor = false;
		}
		
		 //CHEQUEO SI AL LIMPIAR TENGO QUE BORRAR LOS CRONOMETROS DE TODOS
		 if (bCronoMetroMioActivo) {     	
			 BorrarMiCronometro();
		 }
		 if (bCronoMetroContDActivo){
			 BorrarCronometroContD();
		 }
		 if (bCronoMetroContIActivo){
			 BorrarCronometroContI();
		 }
		 if (bCronoMetroCompaActivo){
			 BorrarCronometroCompa();
		 }
		 //FINALIZO LOS CARTELES DE LOS JUGADORES 
		 if (bMostrarTantosCI && (!bFlorCantadaContI)) {
	        	MostrarCartasContrincanteI();	        	
	     }
	     if (bMostrarTantosCD && (!bFlorCantadaContD)) {
	        	MostrarCartasContrincanteD();	        	
	     }
	     if (bMostrarTantosCompa && (!bFlorCantadaCompa)) {
	        	MostrarCartasCompa();	        	
	     }
	     //MUESTRO LAS FLORES CANTADAS SI SUCEDIERON
	     if (bFlorCantadaContD) {
	    	 MostrarFlorContrincanteD();
	     }
	     if (bFlorCantadaContI) {
	    	 MostrarFlorContrincanteI();
	     }
	     if (bFlorCantadaCompa) {
	    	 MostrarFlorCompa();
	     }
	     
	     //SUMO LAS FLORES
	     if (bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContI && !bFlorCantadaContD && !bFloresDisputadas) {
		        SumarPuntosNOS(6,"(Por las flores)");
			    
		} else {
			if (bFlorCantadaContD && bFlorCantadaContI && !bFlorCantadaMia && !bFlorCantadaCompa && !bFloresDisputadas){
				SumarPuntosEllos(6,"(Por las flores)");
			} else {
				//SI NO HAY FLORES DE AMBOS LADOS SIN DISPUTAR, SUMO SOLO EL CANTO DE FLOR
				if ((!bFlorCantadaMia && !bFlorCantadaCompa) || (!bFlorCantadaContI && !bFlorCantadaContD) || bFloresDisputadas){
					if (bFlorCantadaCompa&&!bFloresDisputadas){
						SumarPuntosNOS(3,"(Por la flor de "+sNombreCompa+")");
					} else {
						if (bFlorCantadaMia && !bFloresDisputadas) {
							SumarPuntosNOS(3,"(Por la flor de "+sMiNombre+")");						
						} else {
							if (bFlorCantadaContD && !bFloresDisputadas) {
								SumarPuntosEllos(3,"(Por la flor de "+sNombreContrincanteD+")");
							} else {
								if (bFlorCantadaContI && !bFloresDisputadas) {
									SumarPuntosEllos(3,"(Por la flor de "+sNombreContrincanteI+")");
								}
							}
						}
					}
				}
			}
		}		

	     Handler handler1 = new Handler();
		    handler1.postDelayed(new Runnable() {
			  @Override
			  public void run() {
					 if (bPartidoterminado==false){
						BorrarTodo();
						bTengoCartas = false;
						DeshabilitarBotones();
						LimpiarVariables();
					 }
			  }
			}, 5000); 
	
		    Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
					 if (bPartidoterminado==false){		
						 if (iJugadorMano==1) {
							 iJugadorMano = 4;
							 RepartirCartas();
							 CrearCronometroContD();
							 bSoyPie =true;
						 } else {
							 if (iJugadorMano==2){
								 iJugadorMano=1;
								 bHabilitado = true;
								 bNosotrosMano = true;
								 								 
							 } else {
								 if (iJugadorMano==3){
									 iJugadorMano = 2;
									 if (bPilotoBOT) RepartirCartasBOT();									 
								 } else {
									 if (iJugadorMano==4){
										 iJugadorMano = 3;
										 bSoyPie = true;
									 }
								 }
							 }
						 }
					 }
					bBloqueoRecibir = false;
			  }
			}, 6000);
	}
	
	private void SaludarBOT(int BOT){
		if (BOT==1){
			EnviarchatBOT("Soy ArgentoBOT");
		} else {
			EnviarchatBOT("Soy ArgentaBOT");
		}
	}
	
	private class HttpEnviarComando extends AsyncTask<String, Void, String> {

		int Cont;
		private HttpEnviarComando(int Contador){
			this.Cont = Contador;
		}
		// Do the task.
		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrlEnviar(urls[0]);
			} catch (IOException e) {
				return "ER";
			}

		}

		// onPostExecute marca si el comando fue recibido.
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null || result.isEmpty()) {
				result = "";
			}

			if (result.trim().equals("OK")) {
				iComandosResp[Cont] = 1;
			} else {
				iComandosResp[Cont] = -1;
			}

		}
	}
	
	private void Enviarcomando(String Comando) {
		int i = icntProEnv;
		sComandos[icntProEnv] = Comando;
		HttpEnviarComando HhttpEnv = new HttpEnviarComando(i);
		HhttpEnv.execute("http://juegos-server.example/server_env_mesa_ar.php?id="
				+ MiId + "&cnt=" + icntProEnv + "&cmd=CC," + Comando+"&m="+imesa);
		icntProEnv++;
	}
			
}
