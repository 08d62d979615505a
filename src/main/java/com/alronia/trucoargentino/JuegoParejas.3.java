package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JuegoParejas extends Activity {

    private int VERSIONCOM;

    Button btnMazo, btnflor, btnquiero, btnnoquiero;
	private InterstitialAd interstitial;
    String sModelo,sModelocustom;
	
	int[] ResImg;
	int iPosicionJuego, iMigenero, iGeneroCompa, iGeneroContrincanteD, iGeneroContrincanteI;
	int iManoActual, iJugadorMano;
	boolean bFlorCantada,
        bFlorCantadaMia, bFlorCantadaCompa,
        bFlorCantadaContD, bFlorCantadaContI,
        bCantosHabilitados, bCajaChatVisible;

	boolean bAlrestoCantada, bContraFlorCantada;
	boolean bAlrestoAceptada, bContraFlorAceptada, bFloresDisputadas;
	boolean bTimerChatCreado, bEnvidoCantado, bEnvido_Envido_Cantado,
            bEnvido_Envido_Falta_Cantado, bEnvido_RealEnvido_Cantado, bEnvido_RealEnvido_Falta_Cantado,
            bEnvido_Envido_RealEnvido_Cantado, bEnvido_Envido_RealEnvido_Falta_Cantado,
            bEnvido_Falta_Cantado, bEnvidoJugado, bRealEnvidoCantado,
            bRealEnvido_Falta_Cantado, bFaltaEnvidoCantada, bTrucoCantado,
            bTrucoAceptado, bRetrucoCantado, bRetrucoHabilitado, bVale4Habilitado,
            bRetrucoAceptado,
            bVale4Cantado, bVale4Aceotado, bMesaPrivada;
	int imesa, iMeta, iYaIngresadoMesa;
	
	boolean bJugamosConFlor;
	int iAltoDevicepx,iAnchoDevicepx, iParamScreen;
	private int CntJugMia;
	int CntJugCompa, CntJugContrincanteI, CntJugContrincanteD;
	String MiId, IdCompa, IdContrincanteD, IdContrincanteI, sMiNombre, sNombreMesa, sNombreCompa, sNombreContrincanteD, sNombreContrincanteI;
	boolean bHabilitado, bYaSali;
	private boolean bCronoMetroCompaActivo, bTengoCartas;
    ImageView ivC1mia,ivC2mia,ivC3mia;
	int[] PesoJugadaHumano;
    int[] PesoHumano;
    String[] CartasCompa;
	boolean bCompaDenunciado, bDerechaDenunciado, bIzquierdaDenunciado;
    boolean bCompaSilenciado, bDerechaSilenciado, bIzquierdaSilenciado;
    boolean bUserDijoNO, bUserDijoSI, bUserDijoVeni, bUserDijoVoy, bUserDijoGrita,bUserDijoToca;
    boolean  bBotActivo,bBotActivoIzq,bBotActivoDer,bPilotoBOT,bOjeando;
    boolean bCompaDisputaFLor, bSemaforoROJoBOTI;
    boolean bJugueFlores, bFlorAchicada, bYaFueFlor, bRespuestaFloresIzquierda, bRespuestaFloresDerecha;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			//La tipografia NO debe ser personalizada por el dispositivo.
			Configuration configuration = getResources().getConfiguration();
			if (configuration.fontScale != (float) 1)
			{
				configuration.fontScale = (float) 1;
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				metrics.scaledDensity = configuration.fontScale * metrics.density;
				getBaseContext().getResources().updateConfiguration(configuration, metrics);
			}
		} 
		catch (Exception e) {
			MensajeCorto("Error al ajustar graficos...");
		}
		
		 ObtenerResolucion();
		 
		 //Elegir el layout segun la resolucion y el modelo del dispositivo
		 if (iAnchoDevicepx == 1080 && iAltoDevicepx <= 1920)			        	  	
				 setContentView(R.layout.juego_parejas_1080_1920);
		 else if (iAnchoDevicepx == 1080 && iAltoDevicepx == 1776)			        	  	
			 setContentView(R.layout.juego_parejas_1080_1920);
		 else if (iAnchoDevicepx == 1080 && iAltoDevicepx == 1794)			        	  	
			 setContentView(R.layout.juego_parejas_1080_1920);
		else if (iAnchoDevicepx == 1080)			        	  	
			 setContentView(R.layout.juego_parejas_1080_2220_test);	    	
		 else if (iAnchoDevicepx == 810)
		 	setContentView(R.layout.juego_parejas_810_1440);
		 else if (sModelo.equals("A81F") || sModelo.equals("PadU800") || sModelo.equals("GT-P7500") ||  sModelo.equals("M800") )			        	  	
				 setContentView(R.layout.juego_parejas_800_1280_a81f);
		 else if (iAnchoDevicepx == 540 && iAltoDevicepx == 960)			        	  	
			 setContentView(R.layout.juego_parejas_540_960);
		 else if (iAnchoDevicepx == 540 && iAltoDevicepx == 888)			        	  	
			 setContentView(R.layout.juego_parejas_540_888);		 
		 else if (iAnchoDevicepx == 540)			        	  	
			 setContentView(R.layout.juego_parejas_540_888);		 
		 else if (iAnchoDevicepx == 480 && iAltoDevicepx == 960)			        	  	
			 setContentView(R.layout.juego_parejas_480_960);		   	  	
		 else if (iAnchoDevicepx == 480 && iAltoDevicepx == 888)
			 setContentView(R.layout.juego_parejas_480_888);
		 else if (iAnchoDevicepx == 480 && iAltoDevicepx == 854)
			 setContentView(R.layout.juego_parejas_480_854);
		 else if (iAnchoDevicepx == 480 && iAltoDevicepx <= 800)
			 setContentView(R.layout.juego_parejas_480_800);
		else if (iAnchoDevicepx == 480 && iAltoDevicepx == 987)
			setContentView(R.layout.juego_parejas_480_960);
		 else if (iAnchoDevicepx == 480)
			 setContentView(R.layout.juego_parejas_480_854);
		 else if (iAnchoDevicepx == 720 && iAltoDevicepx == 1184)			        	  	
			 setContentView(R.layout.juego_parejas_720_1280);
		 else if (iAnchoDevicepx == 720 && iAltoDevicepx <= 1193)
		    setContentView(R.layout.juego_parejas_720_1193);
		 else if (iAnchoDevicepx == 720)			        	  	
			 setContentView(R.layout.juego_parejas_720_1280);
		else if (iAnchoDevicepx == 600 && iAltoDevicepx == 976)				
			setContentView(R.layout.juego_parejas_600_976);		 
        else if (bEsTablet(this) == true )
			 if (sModelo.equals("A81F") || sModelo.equals("PadU800") || sModelo.equals("GT-P7500") ||  sModelo.equals("M800") )			        	  	
				 setContentView(R.layout.juego_parejas_800_1280_a81f);
			 else
			     setContentView(R.layout.juego_parejas_1200_1920);
		//En los dispositivos desconocidos, usar 720x1280
        else
			  if (sModelocustom.equals("CUSTOM"))			        	  	
				{
			        //Layout elegido por el parametro de pantalla
				  	if (iParamScreen == 1)
				  	{
				  		setContentView(R.layout.juego_parejas_1080_1920);
				  	}
                    else if (iParamScreen == 2)
                    {
                        setContentView(R.layout.juego_parejas_1080_2220_test);
                    }
					else if (iParamScreen == 3)
					{
						 setContentView(R.layout.juego_parejas_800_1280);
					}
					else if (iParamScreen == 4)
					{
						 setContentView(R.layout.juego_parejas_1200_1920);
					}
					else if (iParamScreen == 5)
					{
						 setContentView(R.layout.juego_parejas_540_960);
					}
					else if (iParamScreen == 6)
					{
						 setContentView(R.layout.juego_parejas_720_1280);
					}
                    else if (iParamScreen == 7)
                    {
                        setContentView(R.layout.juego_parejas_810_1440);
                    }
					else if (iParamScreen == 8)
					{
						 setContentView(R.layout.juego_parejas_480_960);
					}
					else if (iParamScreen == 9)
					{
						 setContentView(R.layout.juego_parejas_600_976);
					}
					else if (iParamScreen == 10)
					{
						 setContentView(R.layout.juego_parejas_720_1193);
					}
					else if (iParamScreen == 11)
					{
						 setContentView(R.layout.juego_parejas_540_888);
					}
                    else if (iParamScreen == 12)
                    {
                        setContentView(R.layout.juego_parejas_480_888);
                    }
				}
	    else
			setContentView(R.layout.juego_parejas_720_1280);

   	 if (bHayInternet() == false)
		{
   		 	MsgBox( "NO hay conexi\u00f3n a internet");
		 	this.finish();
		 }
   	 
   	 VERSIONCOM = 111;
	 
	 LlenarMazo();

	 BorrarTodo();
   	 bTengoCartas = false;
   	 DeshabilitarBotones();
	 Bundle extras = getIntent().getExtras();
     iPosicionJuego = extras.getInt("posicion");
     //Mis IDs
     MiId =extras.getString("idmio");
     IdCompa = extras.getString("idcompa");
     IdContrincanteD = extras.getString("idcd");
     IdContrincanteI = extras.getString("idci");
     //Si es la mesa 0, entonces creala, sino asignar los usuarios.
     imesa = extras.getInt("mesa"); 
     //Meta de puntos del partido
     iMeta = extras.getInt("meta"); 
     //Juego con flor
     bJugamosConFlor = extras.getBoolean("flor");
     //Nombre de la sala
     sNombreMesa = extras.getString("nombremesa");
     //Datos de los generos.
     iMigenero = extras.getInt("migenero");
     iGeneroCompa = extras.getInt("gencompa");
     iGeneroContrincanteD = extras.getInt("gencontd");
     iGeneroContrincanteI = extras.getInt("genconti");
     //Nombres de usuarios.
     sMiNombre =extras.getString("minombre");
     sNombreCompa = extras.getString("nombrecompa");
     sNombreContrincanteD = extras.getString("nombrecontd");
     sNombreContrincanteI = extras.getString("nombreconti");

     iYaIngresadoMesa = extras.getInt("yaingresado",0);

     TextView tvmetapartido=(TextView) findViewById(R.id.tvmetapartido);
     tvmetapartido.setText(String.valueOf(iMeta));

     btnMazo = (Button) findViewById(R.id.btnmazomesa);
     btnquiero = (Button) findViewById(R.id.btnquieromesa);
     btnnoquiero = (Button) findViewById(R.id.btnnoquieromesa);
     btnflor = (Button) findViewById(R.id.btnflormesa);
     
     bYaSali = false;
	 //Si es la mesa 0, entonces es una mesa nueva.
     if ((iPosicionJuego == 1) && (imesa==0))
     {
    	  String Clave = extras.getString("clave");
          String sNombremesa = sMiNombre;
          
          if (Clave.length()>1) bMesaPrivada = true;
          
      	  try {
      				sNombremesa = URLEncoder.encode(sNombreMesa, "UTF-8");
      		  }
      		  catch (UnsupportedEncodingException e) {}

      		int iflor =0;
      		if (bJugamosConFlor) iflor =1;
            new HttpCrearMesa().execute("http://mesas.example/server_mesas_ar.php?id="+MiId+"&nombre="+sMiNombre+"&genero="+iMigenero+"&comando=CREAR&meta="+iMeta+"&flor="+iflor+"&nombremesa="+sNombremesa+"&clave="+Clave+"&v="+VERSIONCOM );
     }
     else if  ((iPosicionJuego == 2) && (iYaIngresadoMesa==0))
     {
    	 new HttpInsertarMesa().execute("http://mesas.example/server_mesas_ar.php?id="+MiId+"&nombre="+sMiNombre+"&genero="+iMigenero+"&comando=INS&nromesa="+imesa+"&pos=2&v="+VERSIONCOM);    	                     
     }
     else if  ((iPosicionJuego == 3) && (iYaIngresadoMesa==0))
     {
    	 new HttpInsertarMesa().execute("http://mesas.example/server_mesas_ar.php?id="+MiId+"&nombre="+sMiNombre+"&genero="+iMigenero+"&comando=INS&nromesa="+imesa+"&pos=3&v="+VERSIONCOM);
     }
     else if  ((iPosicionJuego == 4) && (iYaIngresadoMesa==0))
     {
    	 new HttpInsertarMesa().execute("http://mesas.example/server_mesas_ar.php?id="+MiId+"&nombre="+sMiNombre+"&genero="+iMigenero+"&comando=INS&nromesa="+imesa+"&pos=4&v="+VERSIONCOM);
     }
     else if  (iYaIngresadoMesa==-1)
     {
    	 MensajeCorto("Te has incorporado a la mesa");
    	 RegistrarTimerEsperando();
    	 RegistrarTimerChequeando();
    	 RegistrarTimerOcupas();
         if (!bTimerChatCreado)  RegistrarTimerChat();
     }
       
	 ivC1mia = (ImageView) findViewById(R.id.imgC1Mia);
	 ivC2mia = (ImageView) findViewById(R.id.imgC2Mia);
	 ivC3mia = (ImageView) findViewById(R.id.imgC3Mia); 	 
	 	 
	 ivC1mia.setOnClickListener ( new View.OnClickListener()
	 {
		 public void onClick(View v)
		 {
			 if (bHabilitado)
			 {
				 bHabilitado = false;
				  
				 ImageView iv;
				 if (CntJugMia==0)
				 {
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 iv.setTag(ResImg[0]);
				 }
				 else if (CntJugMia==1)
				 {
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 ImageView ivaux =(ImageView) findViewById(R.id.imgJug3Mia);
					 ivaux.setImageResource( Integer.parseInt(iv.getTag().toString()));
					 ivaux.setVisibility(View.VISIBLE);
				 }
				 else
				 {					 
					 iv =(ImageView) findViewById(R.id.imgJug2Mia);
				 }
			     	 						    	
					iv.setImageResource(ResImg[0]);
	    			iv.setVisibility(View.VISIBLE);

	    		PesoJugadaHumano[CntJugMia] = PesoHumano[0];        		    
	    		    
	    		CntJugMia = CntJugMia + 1;
	    		v.setVisibility(View.INVISIBLE);

	    		//Avisar al server la carta jugada
	    		BorrarMiCronometro();
	    		Enviarcomando("JU,0");
	    		
	    		Sonido("mpop");
	    		
	    		if (CntJugCompa == CntJugMia && CntJugContrincanteI == CntJugContrincanteD && CntJugCompa == CntJugContrincanteI)
	    		{
	    			//el jugador acaba de empezar otra mano
	    			iManoActual = iManoActual + 1;
	    		}	
	    		bHabilitado = false;
	    		DeshabilitarBotones();
	    		BorrarMiCronometro();
        		
	    		AnalizarMIjugada();
			 }			 			    		
		 }
	 });	 
	 
	 ivC2mia.setOnClickListener ( new View.OnClickListener()
	 {
		 public void onClick(View v)
		 {
			 if (bHabilitado)
			 {
				 bHabilitado = false;
				 
				 ImageView iv;
				 if (CntJugMia==0)
				 {	
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 iv.setTag(ResImg[1]);
				 }
				 else if (CntJugMia==1)
				 {
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 ImageView ivaux =(ImageView) findViewById(R.id.imgJug3Mia);
					 ivaux.setImageResource( Integer.parseInt(iv.getTag().toString()));
					 ivaux.setVisibility(View.VISIBLE);
				 }		 
				 else
				 {					
					 iv =(ImageView) findViewById(R.id.imgJug2Mia);
				 }		
				     	 						    	
					iv.setImageResource(ResImg[1]);
	    			iv.setVisibility(View.VISIBLE);  			
	    	
	        		PesoJugadaHumano[CntJugMia] = PesoHumano[1];
	        		
	        		CntJugMia = CntJugMia + 1;
	  	    		v.setVisibility(View.INVISIBLE);
	  	    		
	  	    	   	BorrarMiCronometro();
		    		Enviarcomando("JU,1");
		    		
		    		Sonido("mpop");
	  	    		
	  	    		if (CntJugCompa == CntJugMia && CntJugContrincanteI == CntJugContrincanteD && CntJugCompa == CntJugContrincanteI)
	  	    		{
	  	    			//el jugador acaba de empezar otra mano
	  	    			iManoActual = iManoActual + 1;
	  	    		}	
	  	    		bHabilitado = false;
	  	    		DeshabilitarBotones();  	    		
	        		BorrarMiCronometro();
	        		
	        		AnalizarMIjugada();
        		
			 }			 			    		
		 }
	 });
	 
	 ivC3mia.setOnClickListener ( new View.OnClickListener()
	 {
		 public void onClick(View v)
		 {
			 if (bHabilitado)
			 {
				 bHabilitado = false;
				 
				 ImageView iv;
				 if (CntJugMia==0)
				 {					
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 iv.setTag(ResImg[2]);
				 }
				 else if (CntJugMia==1)
				 {
					 iv =(ImageView) findViewById(R.id.imgJug1Mia);
					 ImageView ivaux =(ImageView) findViewById(R.id.imgJug3Mia);
					 ivaux.setImageResource( Integer.parseInt(iv.getTag().toString()));
					 ivaux.setVisibility(View.VISIBLE);
				 }			 
				 else
				 {					 
					 iv =(ImageView) findViewById(R.id.imgJug2Mia);
				 }		
				     	 						    	
					iv.setImageResource(ResImg[2]);
	    			iv.setVisibility(View.VISIBLE);  			
	    	
	        		PesoJugadaHumano[CntJugMia] = PesoHumano[2];
	        		
	        		CntJugMia = CntJugMia + 1;
	  	    		v.setVisibility(View.INVISIBLE);
	  	    		
	  	    		BorrarMiCronometro();
		    		Enviarcomando("JU,2");
		    		
		    		Sonido("mpop");
	  	    		
	  	    		if (CntJugCompa == CntJugMia && CntJugContrincanteI == CntJugContrincanteD && CntJugCompa == CntJugContrincanteI)
	  	    		{
	  	    			//el jugador acaba de empezar otra mano
	  	    			iManoActual = iManoActual + 1;
	  	    		}	 				
	  	    		
	  	    		bHabilitado = false;
	  	    		DeshabilitarBotones();
	        		BorrarMiCronometro();
	        		
	        		AnalizarMIjugada();
		 				    		
			 }
     	}
     });
	 
	 
	 ImageView ivcrompa = (ImageView)findViewById(R.id.ivojovercartas);

	 ivcrompa.setOnClickListener(new View.OnClickListener() {  
		 public void onClick(View v) {
			 ImageView ivc =(ImageView)findViewById(R.id.ivmc1compa);
			 if (ivc.getVisibility()==View.VISIBLE){
				 ivc.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName() ) );
				ivc.setContentDescription(ArmarEtiqueta(CartasCompa[0]));				
			 }
			 ivc =(ImageView)findViewById(R.id.ivmc2compa);
			 if (ivc.getVisibility()==View.VISIBLE){
			  ivc.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName() ) );
				ivc.setContentDescription(ArmarEtiqueta(CartasCompa[1]));
			 }
			 ivc =(ImageView)findViewById(R.id.ivmc3compa);
			 if (ivc.getVisibility()==View.VISIBLE){
			  ivc.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName() ) );
				ivc.setContentDescription(ArmarEtiqueta(CartasCompa[2]));
			 }	
				bOjeando = true;
				Sonido("ojear");
				//Volver a tapar las cartas del compa
				Handler handler = new Handler();
	             handler.postDelayed(new Runnable() {
	                public void run() {
	                	ImageView ivc =(ImageView)findViewById(R.id.ivmc1compa);
	       			ivc.setImageResource(getResources().getIdentifier("imgreverso2", "drawable", getPackageName() ) );   
	       			ivc =(ImageView)findViewById(R.id.ivmc2compa);
	       			ivc.setImageResource(getResources().getIdentifier("imgreverso2", "drawable", getPackageName() ) );  
	       			ivc =(ImageView)findViewById(R.id.ivmc3compa);
	       			ivc.setImageResource(getResources().getIdentifier("imgreverso2", "drawable", getPackageName() ) );
	       			bOjeando = false;
	                }
	            }, 6000);
		 }
		 }); 
	 
	 Button btn = (Button) findViewById(R.id.btntrucomesa);
	 btn.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Jugar Truco
					bHabilitado = false;
					
					BurbujaMia("Truco");
					Enviarcomando("CH,TRUCO");    
					SonidoMio("truco");
					
					bTrucoCantado = true;
					
					if (bFlorCantadaMia && bFlorCantadaCompa && !bFlorCantadaContI && !bFlorCantadaContD)
					{
						bYaFueFlor = true;
					}
					
					DeshabilitarBotones();
					BorrarMiCronometro();
					
					int iUnContrincanteCanto=0;
										
					if (HayFlor(2) && bJugamosConFlor) 	iUnContrincanteCanto = 1;					
					if (HayFlor(3) && bJugamosConFlor) iUnContrincanteCanto = 1;
					if (HayFlor(4) && bJugamosConFlor) iUnContrincanteCanto = 1;

					if (bFlorCantada) iUnContrincanteCanto = 0;

                    //Si el compa tiene flor y lo maneja el bot, que juegue el bot
                    if (HayFlor(2) && bPilotoBOT && bFlorCantadaCompa == false && HayFlor(3) == false && HayFlor(4) == false )
                    {
                        JugarBoti( false, false);
                    }
					
  					if ( iJugadorMano ==1 && iUnContrincanteCanto == 0 )						    					
    					{
    					CrearCronometroContI();
    					}
    					
    					else if  ( iJugadorMano ==2 && iUnContrincanteCanto == 0  )	
    					{
    					CrearCronometroContD();
    					}
    					else if  ( iJugadorMano ==3 && iUnContrincanteCanto == 0  )	
    					{
    					CrearCronometroContD();
    					}  
    					else if  ( iJugadorMano ==4 && iUnContrincanteCanto == 0  )	
    					{
    					CrearCronometroContI();
    					}  
				}
			}); //fin del evento

	 Button btnE = (Button) findViewById(R.id.btnenvidomesa);
	 btnE.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Jugar envido
					bHabilitado = false;
                    bTrucoCantado = false;

					if (!bCantosHabilitados)
					{
						BurbujaMia("Envido");
						Enviarcomando("CH,ENVIDO"); 
						SonidoMio("envido");
						 						
						DeshabilitarBotones();
						BorrarMiCronometro();

						if (bEnvidoCantado)	bEnvido_Envido_Cantado = true;	
						else
						{
							bEnvidoCantado = true;						
						}
						
						boolean bUnContrincanteCanto=false;
											
						if (HayFlor(2) && bJugamosConFlor) 	bUnContrincanteCanto = true;
						if (HayFlor(3) && bJugamosConFlor) 	bUnContrincanteCanto = true;
						if (HayFlor(4) && bJugamosConFlor) 	bUnContrincanteCanto = true;

						if (bFlorCantada) bUnContrincanteCanto = false;

                        //Si el compa tiene flor y lo maneja el bot, que juegue el bot
                        if (HayFlor(2) && bPilotoBOT && bFlorCantadaCompa == false && HayFlor(3) == false && HayFlor(4) == false )
                        {
                            JugarBoti( false, false);
                        }
						else if  ( iJugadorMano ==2 && bUnContrincanteCanto == false  )					    					
	    					{
	    					CrearCronometroContD();
	    					} 
	    					else if  ( iJugadorMano ==1 && bUnContrincanteCanto == false  )	
	    					{
	    					CrearCronometroContI();
	    					}   					
	    					else if  ( iJugadorMano ==4 && bUnContrincanteCanto == false  )	
	    					{
	    					CrearCronometroContI();
	    					}  					
	    					else if  ( iJugadorMano ==3 && bUnContrincanteCanto == false  )						    					
	    					{
	    					CrearCronometroContD();
	    					}						


					}
					else
					{
						//Contra flor
						BurbujaMia("Contraflor");
						Enviarcomando("CH,CONTRAFLOR");
						SonidoMio("contraflor");
						
						bEnvidoJugado=true;
						bCantosHabilitados = false;
						bContraFlorCantada = true;
						
						bYaFueFlor = true;
						
						DeshabilitarBotones();

						BorrarMiCronometro();
																
						if (iJugadorMano == 2 || iJugadorMano ==3 )						    					
    					{
    					CrearCronometroContD();
						bRespuestaFloresDerecha = true;
    					} 
    					else if  (iJugadorMano ==1)
    					{
    					CrearCronometroContI();
						bRespuestaFloresIzquierda =true;
    					}  
    					else if  (iJugadorMano ==4)
    					{
    					CrearCronometroContI();
						bRespuestaFloresIzquierda =true;
    					} 
					}
				}
			}); //fin del evento

	 Button btnF = (Button) findViewById(R.id.btnflormesa);
	 btnF.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Jugar flor
					bHabilitado = false;
					
					if (!bCantosHabilitados)
					{
						//ME FLOREO
						BurbujaMia("Flor");
						Enviarcomando("CH,FLOR"); 
						SonidoMio("flor");
						
						bFlorCantada = true;
						bFlorCantadaMia = true;
						bEnvidoJugado = true;						
											
						if (HayFlor(2) && bJugamosConFlor) 	bFlorCantadaCompa = true;											
						if (HayFlor(3) && bJugamosConFlor) 	bFlorCantadaContD = true;						
						if (HayFlor(4) && bJugamosConFlor) 	bFlorCantadaContI = true;								
						
						//Sigue en true mientras la flor quede en disputa
						boolean bFlorOK=true;
						
						if (bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContI && !bFlorCantadaContD)
						{
							bFlorOK = 	false;
							SumarPuntosNOS(6,"(Por las flores)");
						}
						else if (bFlorCantadaContD && bFlorCantadaContI && !bFlorCantadaMia && !bFlorCantadaCompa)
						{
							bFlorOK = 	false;
							SumarPuntosEllos(6,"(Por las flores)");
						}
						else if ((!bFlorCantadaMia && !bFlorCantadaCompa) || (!bFlorCantadaContI && !bFlorCantadaContD))
						{
							if (bFlorCantadaCompa)
								SumarPuntosNOS(3,"(Por la flor de "+ sNombreCompa +")");
							else if (bFlorCantadaMia)
								SumarPuntosNOS(3,"(Por la flor de "+ sMiNombre +")");
							bFlorOK = 	false;
						}
						
						BorrarMiCronometro();
						
						DeshabilitarBotones();
						
						if (!bFlorOK)
							AnalizarQuienSigue(false);
					}
					else
					{
						//CONTRA FLOR AL RESTO
						BurbujaMia("Contraflor al resto");
						bAlrestoCantada = true;
						bEnvidoJugado = true;
						Enviarcomando("CH,ALRESTO"); 
						SonidoMio("contrafloralresto");
						bCantosHabilitados = false;
						
						DeshabilitarBotones();

						BorrarMiCronometro();
						
						if ( iJugadorMano ==1)						    					
    					{
    					CrearCronometroContI();
    					} 					
    					else if  ( iJugadorMano ==2 )	
    					{
    					CrearCronometroContD();
    					}   					
    					else if  ( iJugadorMano ==3 )	
    					{
    					CrearCronometroContD();
    					}  					
    					else if  ( iJugadorMano ==4 )	
    					{
    					CrearCronometroContI();
    					}  						
					}
					
				}
			}); //fin del evento

	 Button btnR = (Button) findViewById(R.id.btnrealenvidomesa);
	 btnR.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Jugar real envido
					bHabilitado = false;
					bTrucoCantado = false;
					
					boolean bUnContrincanteCanto=false;
				
				    BurbujaMia("Real Envido");
				    Enviarcomando("CH,REALENVIDO");   
				    SonidoMio("realenvido");
				    
						
					DeshabilitarBotones();

					BorrarMiCronometro();
											
					if (HayFlor(2) && bJugamosConFlor) 	bUnContrincanteCanto = true;					
					if (HayFlor(3) && bJugamosConFlor)	bUnContrincanteCanto = true;					
					if (HayFlor(4) && bJugamosConFlor) 	bUnContrincanteCanto = true;

					if (bFlorCantada) bUnContrincanteCanto = false;


                    //Si el compa tiene flor y lo maneja el bot, que juegue el bot
                    if (HayFlor(2) && bPilotoBOT && bFlorCantadaCompa == false && HayFlor(3) == false && HayFlor(4) == false )
                    {
                        JugarBoti( false, false);
                    }					
						else if  ( iJugadorMano ==1 && bUnContrincanteCanto == false  )					    					
    					{
    					CrearCronometroContI();
    					}
    					
    					else if  ( iJugadorMano ==2 && bUnContrincanteCanto == false  )	
    					{
    					CrearCronometroContD();
    					}
    					else if  ( iJugadorMano ==3 && bUnContrincanteCanto == false  )	
    					{
    					CrearCronometroContD();
    					}  
    					else if  ( iJugadorMano ==4 && bUnContrincanteCanto == false  )	
    					{
    					CrearCronometroContI();
    					}  
										
					if (bEnvido_Envido_Cantado)
						bEnvido_Envido_RealEnvido_Cantado = true;										
					else if (bEnvidoCantado)					
						bEnvido_RealEnvido_Cantado = true;										
					else					
						bRealEnvidoCantado = true;										
				
				}
			}); //fin del evento
	 
	 Button btnFA = (Button) findViewById(R.id.btnfaltaenvidomesa);
	 btnFA.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Jugar falta envido
					bHabilitado = false;
					bTrucoCantado = false;
					
					boolean bUnContrincanteCanto=false;
					
					if (!bCantosHabilitados)
					{
					
					BurbujaMia("Falta Envido");
					Enviarcomando("CH,FALTAENVIDO");  
					SonidoMio("faltaenvido");
					
					DeshabilitarBotones();

					BorrarMiCronometro();
														
					if (bEnvido_Envido_RealEnvido_Cantado)
					{
						bEnvido_Envido_RealEnvido_Falta_Cantado = true;
					}										
					else if (bEnvido_RealEnvido_Cantado)					
					{						
						bEnvido_RealEnvido_Falta_Cantado = true;										
					}					
					else if (bEnvido_Envido_Cantado)					
					{
						bEnvido_Envido_Falta_Cantado = true;	
					}	
					else if (bRealEnvidoCantado)					
					{
						bRealEnvido_Falta_Cantado = true;	
					}	
					else if (bEnvidoCantado)					
					{
						bEnvido_Falta_Cantado = true;	
					}	
					else
					{
						bFaltaEnvidoCantada = true;
					}
					
					if (HayFlor(2) && bJugamosConFlor)             	    	  			
	    	  			{ 	
	        	  			bUnContrincanteCanto = true;
	        	  		}        	  		
	    	  			if (HayFlor(3) && bJugamosConFlor) 
	    	  			{
	    	  				bUnContrincanteCanto = true;
	    	  			}        	  		
	    	  			if (HayFlor(4) && bJugamosConFlor) 
	    	  			{
	    	  				bUnContrincanteCanto = true;
	    	  			}
	    	  			if (bFlorCantada) bUnContrincanteCanto = false;

                        //Si el compa tiene flor y lo maneja el bot, que juegue el bot
                        if (HayFlor(2) && bPilotoBOT && bFlorCantadaCompa == false && HayFlor(3) == false && HayFlor(4) == false )
                        {
                            JugarBoti( false, false);
                        }

					if  ( iJugadorMano ==1 && bUnContrincanteCanto == false  )					    					
					{
					CrearCronometroContI();
					}					
					else if  ( iJugadorMano ==2 && bUnContrincanteCanto == false  )	
					{
					CrearCronometroContD();
					}
					else if  ( iJugadorMano ==3 && bUnContrincanteCanto == false  )	
					{
					CrearCronometroContD();
					}  
					else if  ( iJugadorMano ==4 && bUnContrincanteCanto == false  )	
					{
					CrearCronometroContI();
					}  
										
					}
					else
					{
						
						BurbujaMia("Me achico");
						Enviarcomando("CH,LAMIA");  
						
						DeshabilitarBotones();

						BorrarMiCronometro();
						bCantosHabilitados = false;
						bFlorCantadaMia = false;
						bFlorCantadaCompa = false;
						bFlorAchicada = true;
						
						AnalizarQuienSigue(false);
					}
				}
			}); //fin del evento


     //METODO RETRUCO
	 Button btnRETRUCO = (Button) findViewById(R.id.btnretrucomesa);
	 btnRETRUCO.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//Cantar retruco o vale 4
					bHabilitado = false;
					
					DeshabilitarBotones();

					BorrarMiCronometro();
											
					if (bRetrucoHabilitado)
					{
						//retruco.
						BurbujaMia("Quiero Retruco");
						Enviarcomando("CH,QUIERORETRUCO");  
						SonidoMio("retruco");
					}
					else
					{
						//vale 4
						BurbujaMia("Vale 4");
						Enviarcomando("CH,VALE4"); 
						SonidoMio("vale4");
						bRetrucoAceptado = true;
						bVale4Cantado = true;
					}
						
					if  ( iJugadorMano ==1 )						    					
    					{
    					CrearCronometroContI();
    					} 					
    					else if  ( iJugadorMano ==2)	
    					{
    					CrearCronometroContD();
    					}   					
    					else if  ( iJugadorMano ==3)	
    					{
    					CrearCronometroContD();
    					}  					
    					else if  ( iJugadorMano ==4)	
    					{
    					CrearCronometroContI();
    					}  
					
						bRetrucoCantado = true;
						bRetrucoHabilitado = false;
						bEnvidoJugado = true;
				}
			}); //fin del evento


    //METODO QUIERO
	 Button btnQUIERO = (Button) findViewById(R.id.btnquieromesa);
	 btnQUIERO.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					bHabilitado = false;					

					DeshabilitarBotones();

					BorrarMiCronometro();
					
					BurbujaMia("Quiero");
					Enviarcomando("CH,QUIERO"); 
					SonidoMio("quiero");
										
					 if (bVale4Cantado)
					 {
						 bVale4Aceotado = true;
						 bVale4Habilitado =false;
						 AnalizarQuienSigue(true); 
					 }
					 else if (bRetrucoCantado)
					 {
						 bRetrucoAceptado = true;
						 bEnvidoJugado = true;
						 AnalizarQuienSigue(true);						
					 }
					 else if (bTrucoCantado)
					 {
						 bTrucoAceptado = true;					    	    					 
						 bEnvidoJugado = true;
						 AnalizarQuienSigue(true);		
					 }
					 else if (!bEnvidoJugado)
					 {
						 //Jugar Envido
						 JugarEnvido();
						 bEnvidoJugado = true;						 
					 }
					 else if (bAlrestoCantada && !bFloresDisputadas)
					 {
						 bAlrestoAceptada = true;
						 JugarFlorEnvido();
					 }
					 else if (bContraFlorCantada && !bFloresDisputadas)
					 {
						bContraFlorAceptada = true;
						 JugarFlorEnvido();
					 }
						
				}
			}); //fin del evento

     //METODO NO QUIERO
	 Button btnNOQUIERO = (Button) findViewById(R.id.btnnoquieromesa);
	 btnNOQUIERO.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					bHabilitado = false;

					DeshabilitarBotones();
					
					BurbujaMia("No Quiero");
					Enviarcomando("CH,NOQUIERO"); 
					SonidoMio("noquiero");

					BorrarMiCronometro();

                    int iPuntos = 2;

					if ((!bEnvidoJugado && !bTrucoCantado) || bContraFlorCantada || bAlrestoCantada)
					{
						//No quiero al envido o a la flor
						if (bEnvido_Envido_RealEnvido_Falta_Cantado)
							iPuntos = 7;
						else if (bEnvido_Envido_RealEnvido_Cantado)
							iPuntos = 4;
						else if (bEnvido_RealEnvido_Falta_Cantado)
							iPuntos = 5;
						else if (bEnvido_Envido_Falta_Cantado)
							iPuntos = 4;
						else if (bEnvido_Envido_Cantado || bEnvido_RealEnvido_Cantado)
							iPuntos = 2;
						else if (bRealEnvido_Falta_Cantado)
							iPuntos = 3;
						else if (bEnvido_Falta_Cantado)
							iPuntos = 2;
						else if (bContraFlorCantada && bAlrestoCantada)
						{
							bContraFlorCantada = false;
							bAlrestoCantada = false;
							bJugueFlores = true;
							bCompaDisputaFLor = false;
							iPuntos = 2;
							if (HayFlor(3)) iPuntos = iPuntos + 3;
							if (HayFlor(4)) iPuntos = iPuntos + 3;
						}
						else if (bContraFlorCantada)
						{
							bContraFlorCantada = false;
							bJugueFlores = true;
							bCompaDisputaFLor = false;
							iPuntos = 1;
							if (HayFlor(3)) iPuntos = iPuntos + 3;
							if (HayFlor(4)) iPuntos = iPuntos + 3;
						}
						else if (bAlrestoCantada)
						{
							bAlrestoCantada = false;
							bJugueFlores = true;
							bCompaDisputaFLor = false;
							iPuntos = 1;
							if (HayFlor(3)) iPuntos = iPuntos + 3;
							if (HayFlor(4)) iPuntos = iPuntos + 3;
						}
						else if (bFaltaEnvidoCantada || bRealEnvidoCantado || bEnvidoCantado)
							iPuntos = 1;
						else
							iPuntos = 0;

                        bEnvidoJugado = true;

                        SumarPuntosEllos(iPuntos);

                        AnalizarQuienSigue(false);
                    }
					else
                    {
						 //No quiero al truco, retruco o vale 4
						 if (bVale4Cantado)
							 SumarPuntosEllos(3);
						 else if (bRetrucoCantado)
							 SumarPuntosEllos(2);
						 else if (bTrucoCantado)
							 SumarPuntosEllos(1);

                        EsperaryRepartir();
                    }
				}
			}); //fin del evento

    //METODO ME VOY AL MAZO

	 btnMazo = (Button) findViewById(R.id.btnmazomesa);
	 btnMazo.setOnClickListener( new View.OnClickListener()
			{
				public void onClick(View v)
				{
					bHabilitado = false;				
					
					BurbujaMia("Me voy al mazo");
					Enviarcomando("CH,ALMAZO"); 
					SonidoMio("mevoyalmazo");
					
					if (bFlorCantadaCompa && !bFlorCantadaContI && !bFlorCantadaContD)
					{
						bYaFueFlor = true;
					}
					
					DeshabilitarBotones();

					BorrarMiCronometro();

                    //BASE
                    int iPuntos=2;

					if (bVale4Aceotado)					 
					{
						iPuntos = 4;						   					      
					}						 
					else if (bVale4Cantado || bRetrucoAceptado)
					{
						iPuntos = 3;					    	    					 
					}
					else if (bRetrucoCantado || bTrucoAceptado)
					{
						iPuntos = 2;
					}
					else
					{
						iPuntos = 1;
					}

					if (bContraFlorCantada) 					
					{		
						bContraFlorCantada = false;		
					
						if (HayFlor(3))	iPuntos = iPuntos +3		;			    	    					 
						if (HayFlor(4))	iPuntos = iPuntos +3		;			    	    					 
					}
					else if (bAlrestoCantada) 					
					{						
						bAlrestoCantada = false;		
										
						if (HayFlor(3))	iPuntos = iPuntos +3		;			    	    					 
						if (HayFlor(4))	iPuntos = iPuntos +3		;			    	    					 
					}

					//En la primera mano, sumar tambien los puntos del envido pendiente
					if (!bEnvidoJugado && iManoActual == 1)
					{										
						if ( bEnvido_Envido_RealEnvido_Falta_Cantado)
						{							
							iPuntos = iPuntos + 7;
						}
						else if (bEnvido_Envido_RealEnvido_Cantado)
						{							 
							iPuntos = iPuntos + 4;
						}
						else if (bEnvido_RealEnvido_Falta_Cantado)
						{ 
							iPuntos = iPuntos + 5;
						}
						else if (bEnvido_Envido_Falta_Cantado)
						{							
							iPuntos = iPuntos + 4;
						}
						else if (bEnvido_Envido_Cantado || bEnvido_RealEnvido_Cantado)
						{							
							iPuntos = iPuntos + 2;
						}
						else if (bRealEnvido_Falta_Cantado)
						{							
							iPuntos = iPuntos + 3;
						}

						else if (bEnvido_Falta_Cantado)
						{							
							iPuntos = iPuntos + 2;
						}

						else if (bFaltaEnvidoCantada || bRealEnvidoCantado || bEnvidoCantado || CntJugContrincanteD < 1 || CntJugContrincanteI < 1)
						{							
							iPuntos = iPuntos + 1;
						}
						bEnvidoJugado = true;
					}

					SumarPuntosEllos(iPuntos);

					EsperaryRepartir();

				}
			}); //fin del evento

			//Fotos y nombres de los demas jugadores
			
			    final int ROUNDED_BORDER_WIDTH = (int) (3 * (getResources().getDisplayMetrics().density) + 0.5f);		    
			    
			    if (IdCompa.length() >0)
			    {
			    		TraerfotoPersonalizada traerfoto =new TraerfotoPersonalizada(
			            (ImageView)findViewById(R.id.ivmfotocompa));
			    		traerfoto.execute(IdCompa);			    		
			    		TextView tvmnombrecompa = (TextView)findViewById(R.id.tvmnombrecompa);
			    		tvmnombrecompa.setText(sNombreCompa);
			    		ImageView ivfoto = (ImageView) findViewById(R.id.ivmfotocompa);
			       	     ivfoto.setPadding(ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH);
			    }
			    if (IdContrincanteD.length()>0)
			    {
			    		TraerfotoPersonalizada traerfoto =new TraerfotoPersonalizada(
			            (ImageView)findViewById(R.id.ivmcaracontd));
			    		traerfoto.execute(IdContrincanteD);	
			    		TextView tvmnombrecontd = (TextView)findViewById(R.id.tvmnombrecontd);
			    		tvmnombrecontd.setText(sNombreContrincanteD);
			    		ImageView ivfoto = (ImageView) findViewById(R.id.ivmcaracontd);
			    	     ivfoto.setPadding(ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH);
			    }
			    if (IdContrincanteI.length()>0)
			    {
			    	TraerfotoPersonalizada traerfoto =new TraerfotoPersonalizada((ImageView)findViewById(R.id.ivmcaraconti));			    			    		
					traerfoto.execute(IdContrincanteI);					
					TextView tvmnombreconti = (TextView)findViewById(R.id.tvmnombreconti);
					tvmnombreconti.setText(sNombreContrincanteI);
					ImageView ivfoto = (ImageView) findViewById(R.id.ivmcaraconti);
					ivfoto.setPadding(ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH, ROUNDED_BORDER_WIDTH);
			    }

				    ///////////////SISTEMA DE CHAT ///////////////////
				    final Button btnenviarchat = (Button)findViewById(R.id.btnenviarchatmesa);
					btnenviarchat.setVisibility(View.INVISIBLE);
					final EditText etchat = (EditText)findViewById(R.id.etchatmesa);
					etchat.setVisibility(View.INVISIBLE);
					etchat.setTypeface(Typeface.createFromAsset(this.getAssets(),"DJB.ttf"));
					
					final Button btnvoy = (Button)findViewById(R.id.btnchatvoy);
					final Button btnveni = (Button)findViewById(R.id.btnchatveni);
					final Button btntoca = (Button)findViewById(R.id.btnchattoca);
					final Button btngrita = (Button)findViewById(R.id.btnchatgrita);
					final Button btnsi = (Button)findViewById(R.id.btnchatsi);
					final Button btnno = (Button)findViewById(R.id.btnchatno);
					
					btnvoy.setVisibility(View.INVISIBLE);
					btnveni.setVisibility(View.INVISIBLE);
					btntoca.setVisibility(View.INVISIBLE);
					btngrita.setVisibility(View.INVISIBLE);
					btnsi.setVisibility(View.INVISIBLE);
					btnno.setVisibility(View.INVISIBLE);
					
					btnvoy.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("Voy");
							btnenviarchat.performClick();
							bUserDijoVoy = true;
						}
					});
					
					btnveni.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("Veni");
							btnenviarchat.performClick();
							bUserDijoVeni = true;
						}
					});
					
					btntoca.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("Cant\u00e1");
							btnenviarchat.performClick();
							bUserDijoToca =true;
							bUserDijoGrita = true;
						}
					});
					
					btngrita.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("Mat\u00e1");
							btnenviarchat.performClick();
							bUserDijoVoy = true;
						}
					});
					
					btnsi.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("Si");
							btnenviarchat.performClick();
							bUserDijoSI = true;
						}
					});
					
					btnno.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							etchat.setText("No");
							btnenviarchat.performClick();
							bUserDijoNO = true;
						}
					});
					
					
					
					btnenviarchat.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							if (etchat.getText().length() > 0)
							{
								Enviarchat(etchat.getText().toString());
								BurbujaMiaChat(etchat.getText().toString());
								hideSoftKeyboard();
								btnenviarchat.setVisibility(View.INVISIBLE);
								etchat.setText("");
								etchat.setVisibility(View.INVISIBLE);						
								bCajaChatVisible = false;
							}	
							else
							{
								hideSoftKeyboard();
								btnenviarchat.setVisibility(View.INVISIBLE);
								etchat.setVisibility(View.INVISIBLE);						
								bCajaChatVisible = false;
							}
							
							btnvoy.setVisibility(View.INVISIBLE);
							btnveni.setVisibility(View.INVISIBLE);
							btntoca.setVisibility(View.INVISIBLE);
							btngrita.setVisibility(View.INVISIBLE);
							btnsi.setVisibility(View.INVISIBLE);
							btnno.setVisibility(View.INVISIBLE);
						}
					});
					
					ImageView ivchatmesa = (ImageView)findViewById(R.id.ivchatmesa);
					ivchatmesa.setContentDescription("Chat");
					ivchatmesa.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							//Mostrar u ocultar la caja de chat
							if (btnenviarchat.getVisibility() == View.INVISIBLE)
							{									
								btnenviarchat.setVisibility(View.VISIBLE);											
								etchat.setText("");
								etchat.bringToFront();
								etchat.setVisibility(View.VISIBLE);
								bCajaChatVisible = true;						
								
								btnvoy.setVisibility(View.VISIBLE);
								btnveni.setVisibility(View.VISIBLE);
								btntoca.setVisibility(View.VISIBLE);
								btngrita.setVisibility(View.VISIBLE);	
								btnsi.setVisibility(View.VISIBLE);
								btnno.setVisibility(View.VISIBLE);
							}
							else
							{ 
								btnenviarchat.setVisibility(View.INVISIBLE);
								etchat.setText("");
								etchat.setVisibility(View.INVISIBLE);						
								bCajaChatVisible = false;
								
								btnvoy.setVisibility(View.INVISIBLE);
								btnveni.setVisibility(View.INVISIBLE);
								btntoca.setVisibility(View.INVISIBLE);
								btngrita.setVisibility(View.INVISIBLE);	
								btnsi.setVisibility(View.INVISIBLE);
								btnno.setVisibility(View.INVISIBLE);
							}									
						}
					});
					
					new TraerfotoPersonalizada((ImageView)findViewById(R.id.ivmmicara)).execute(MiId);	
					TextView tvmminombre = (TextView)findViewById(R.id.tvmminombre);
					tvmminombre.setText(sMiNombre);
					TextView tvporotosnos = (TextView)findViewById(R.id.tvporotosnos);
					tvporotosnos.setText(String.valueOf(0));
					TextView tvporotosellos = (TextView)findViewById(R.id.tvporotosellos);
					tvporotosellos.setText(String.valueOf(0));

				    //Seleccionar el control del volumen en cada dispositivo
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
				    
				    //anuncios!------------------------------------
				    
				    interstitial = new InterstitialAd(this);			    
				    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				    CargarBanner();
				    interstitial.setAdListener(new AdListener() {    
				     @Override
				     public void onAdClosed() {
				    	 CargarBanner();
				    	Cerrar();
				     }  

				     @Override
				     public void onAdFailedToLoad(int errorCode) {
				    	 super.onAdFailedToLoad(errorCode);
				     }    
				     @Override 
				     public void onAdLoaded() {
				     }  
				    });	    				    			    				    
				    
				    //--------------------------------------------
					
					final ImageView ivfotocompa = (ImageView)findViewById(R.id.ivmfotocompa);
					ivfotocompa.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
						if (IdCompa.length() > 0 && bPilotoBOT==false)
						{
					    PopupMenu popup = new PopupMenu(JuegoParejas.this,ivfotocompa);
					    MenuInflater inflater = popup.getMenuInflater();
					    inflater.inflate(R.menu.popup_menu, popup.getMenu());
					    
					    if (bCompaSilenciado)
					    	popup.getMenu().getItem(0).setTitle("Rehabilitar Chat");
					    else
					    	popup.getMenu().getItem(0).setTitle("Silenciar Chat");
					    //registering popup with OnMenuItemClickListener
					    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					     public boolean onMenuItemClick(MenuItem item) {
					  if (item.getItemId()==R.id.popup_silenciar)
					  {
						  FrameLayout fl = (FrameLayout) findViewById(R.id.frmbordecompa);
					   if (bCompaSilenciado){
						   SilenciarJugador(2,false);
						   MensajeCorto("Chat Rehabilitado");
						   fl.setBackgroundResource(R.color.Verde);
					   }
					   else{
						   SilenciarJugador(2,true);
						   MensajeCorto("El chat de "+ sNombreCompa+ " se ha silenciado.");
						   fl.setBackgroundColor(0xFFFF0000);
					   }
					  }
                      else if (item.getItemId()==R.id.popup_denunciargrosero)
					  {                          
					   if (bCompaDenunciado == false)
					   {
					    DenunciarJugador(1,IdCompa,sNombreCompa);
					    bCompaDenunciado = true;
					   }
					   else
					    MensajeCorto("Ya denunciaste al jugador.");					   
					  }
					  else if (item.getItemId()==R.id.popup_denunciarlento)
					  {
					   if (bCompaDenunciado == false)
					   {
					    DenunciarJugador(2,IdCompa,sNombreCompa);
					    bCompaDenunciado = true;
					   }
					   else
					    MensajeCorto("Ya denunciaste al jugador.");					    
					  }
					  else if (item.getItemId()==R.id.popup_denunciarabandona)
					  {
					   if (bCompaDenunciado == false)
					   {
					    DenunciarJugador(3,IdCompa,sNombreCompa);
					    bCompaDenunciado = true;
					   }
					   else
					    MensajeCorto("Ya denunciaste al jugador.");					    
					  }
					  else if (item.getItemId()==R.id.popup_denunciartrampa)
					  {
					   if (bCompaDenunciado == false)
					   {
					    DenunciarJugador(4,IdCompa,sNombreCompa);
					    bCompaDenunciado = true;
					   }
					   else
					    MensajeCorto("Ya denunciaste al jugador.");					    
					  }
					  else if (item.getItemId()==R.id.popup_denunciarotro)
					  {
					   if (bCompaDenunciado == false)
					   {
					    DenunciarJugador(5,IdCompa,sNombreCompa);
					    bCompaDenunciado = true;
					   }
					   else
					    MensajeCorto("Ya denunciaste al jugador.");					    
					  }
					  return true;
					     }
					    });
		 
					    popup.show();						
						}					    
						}
						});
					
					final ImageView ivfotoconti = (ImageView)findViewById(R.id.ivmcaraconti);
					ivfotoconti.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
						if (IdContrincanteI.length() > 0 && bBotActivoIzq==false)
						{
					    PopupMenu popup = new PopupMenu(JuegoParejas.this,ivfotoconti);
					    MenuInflater inflater = popup.getMenuInflater();
					    inflater.inflate(R.menu.popup_menu, popup.getMenu());
					    
					    if (bIzquierdaSilenciado)
					    	popup.getMenu().getItem(0).setTitle("Rehabilitar Chat");
					    else
					    	popup.getMenu().getItem(0).setTitle("Silenciar Chat");
					    //registering popup with OnMenuItemClickListener
					    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					     public boolean onMenuItemClick(MenuItem item) {
							 if (item.getItemId()==R.id.popup_silenciar)
							 {

								 FrameLayout fl = (FrameLayout) findViewById(R.id.frmbordeconti);
                                 if (bIzquierdaSilenciado){
                                     SilenciarJugador(4,false);
                                     MensajeCorto("Chat Rehabilitado");
                                     fl.setBackgroundResource(R.color.Verde);
                                 }
                                 else{
                                     SilenciarJugador(4,true);
                                     MensajeCorto("El chat de "+ sNombreContrincanteI+ " se ha silenciado.");
                                     fl.setBackgroundColor(0xFFFF0000);

								 }
					  	 	 }
                            else if (item.getItemId()==R.id.popup_denunciargrosero)
                            {

                                if (bIzquierdaDenunciado== false)
                                {
                                    DenunciarJugador(1,IdContrincanteI,sNombreContrincanteI);
                                    bIzquierdaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciarlento)
                            {
                                if (bIzquierdaDenunciado == false)
                                {
                                    DenunciarJugador(2,IdContrincanteI,sNombreContrincanteI);
                                    bIzquierdaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciarabandona)
                            {
                                if (bIzquierdaDenunciado == false)
                                {
                                    DenunciarJugador(3,IdContrincanteI,sNombreContrincanteI);
                                    bIzquierdaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciartrampa)
                                 {
                                     if (bIzquierdaDenunciado == false)
                                     {
                                         DenunciarJugador(4,IdContrincanteI,sNombreContrincanteI);
                                         bIzquierdaDenunciado = true;
                                     }
                                     else
                                          MensajeCorto("Ya denunciaste al jugador.");

	                             }
                            else if (item.getItemId()==R.id.popup_denunciarotro)
                                 {
                                     if (bIzquierdaDenunciado == false)
                                     {
                                         DenunciarJugador(5,IdContrincanteI,sNombreContrincanteI);
                                         bIzquierdaDenunciado = true;
                                     }
                                     else
                                          MensajeCorto("Ya denunciaste al jugador.");

	                             }
	 						  	return true;
					     }
					    });
		 
					    popup.show();						
						}					    
						}
						});
					
			    	final ImageView ivfotocontd = (ImageView)findViewById(R.id.ivmcaracontd);
					ivfotocontd.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
						if ( IdContrincanteD.length() > 0 && bBotActivoDer==false)
						{
					    PopupMenu popup = new PopupMenu(JuegoParejas.this,ivfotocontd);
					    MenuInflater inflater = popup.getMenuInflater();
					    inflater.inflate(R.menu.popup_menu, popup.getMenu());
					    
					    if (bDerechaSilenciado)
					    	popup.getMenu().getItem(0).setTitle("Rehabilitar Chat");
					    else
					    	popup.getMenu().getItem(0).setTitle("Silenciar Chat");
					    //registering popup with OnMenuItemClickListener
					    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					     public boolean onMenuItemClick(MenuItem item) {
							 if (item.getItemId()==R.id.popup_silenciar)
							 {

								 FrameLayout fl = (FrameLayout) findViewById(R.id.frmbordecontd);
                                 if (bDerechaSilenciado){
                                     SilenciarJugador(3,false);
                                     MensajeCorto("Chat Rehabilitado");
                                     fl.setBackgroundResource(R.color.Verde);
                                 }
                                 else{
                                     SilenciarJugador(3,true);
                                     MensajeCorto("El chat de "+ sNombreContrincanteD+ " se ha silenciado.");
                                     fl.setBackgroundColor(0xFFFF0000);

                                 }
					  	 } 							 
                            else if (item.getItemId()==R.id.popup_denunciargrosero)
                            {

                                if (bDerechaDenunciado== false)
                                {
                                    DenunciarJugador(1,IdContrincanteD,sNombreContrincanteD);
                                    bDerechaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciarlento)
                            {
                                if (bDerechaDenunciado == false)
                                {
                                    DenunciarJugador(2,IdContrincanteD,sNombreContrincanteD);
                                    bDerechaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciarabandona)
                            {
                                if (bDerechaDenunciado == false)
                                {
                                    DenunciarJugador(3,IdContrincanteD,sNombreContrincanteD);
                                    bDerechaDenunciado = true;
                                }
                                else
                                    MensajeCorto("Ya denunciaste al jugador.");

                            }
                            else if (item.getItemId()==R.id.popup_denunciartrampa)
                                 {
                                     if (bDerechaDenunciado == false)
                                     {
                                         DenunciarJugador(4,IdContrincanteD,sNombreContrincanteD);
                                        bDerechaDenunciado = true;
                                     }
                                     else
                                          MensajeCorto("Ya denunciaste al jugador.");

	                             }
                            else if (item.getItemId()==R.id.popup_denunciarotro)
                                 {
                                     if (bDerechaDenunciado == false)
                                     {
                                         DenunciarJugador(5,IdContrincanteD,sNombreContrincanteD);
                                         bDerechaDenunciado = true;
                                     }
                                     else
                                          MensajeCorto("Ya denunciaste al jugador.");

	                             }

					  
							 return true;
					     }
					    });
		 
					    popup.show();						
						}					    
						}
						});


                    //Tocar una carta del compa: si la maneja el bot y no hay cantos pendientes, se juega esa carta; si no, se ojean.
                    ImageView ivmc1compa = (ImageView) findViewById(R.id.ivmc1compa);
                    ivmc1compa.setOnClickListener(v -> {

                        boolean bAlgunoRespondio;
                        bAlgunoRespondio = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bAlgunoRespondio = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bAlgunoRespondio = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bAlgunoRespondio == false)
                        {
                            bSemaforoROJoBOTI = true;
                            ivmc1compa.setVisibility(View.INVISIBLE);
                            EnviarcomandoBOT("JU,0");
                        }
                        else
                        {
                            ivcrompa.performClick();
                        }

                    });
                    ImageView ivmc2compa = (ImageView) findViewById(R.id.ivmc2compa);
                    ivmc2compa.setOnClickListener(v -> {

                        boolean bAlgunoRespondio;
                        bAlgunoRespondio = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bAlgunoRespondio = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bAlgunoRespondio = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bAlgunoRespondio == false)
                        {
                            bSemaforoROJoBOTI = true;
                            ivmc2compa.setVisibility(View.INVISIBLE);
                            EnviarcomandoBOT("JU,1");
                        }
                        else
                        {
                            ivcrompa.performClick();
                        }


                    });
                    ImageView ivmc3compa = (ImageView) findViewById(R.id.ivmc3compa);
                    ivmc3compa.setOnClickListener(v -> {

                        boolean bAlgunoRespondio;
                        bAlgunoRespondio = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bAlgunoRespondio = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bAlgunoRespondio = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bAlgunoRespondio = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bAlgunoRespondio == false)
                        {
                            bSemaforoROJoBOTI = true;
                            ivmc3compa.setVisibility(View.INVISIBLE);
                            EnviarcomandoBOT("JU,2");
                        }
                        else
                        {
                            ivcrompa.performClick();
                        }


                    });

                    if (!bJugamosConFlor)
                    {
                        ImageView ivflormesa = (ImageView)findViewById(R.id.ivflormesa);
                        ivflormesa.setVisibility(View.INVISIBLE);
                    }
			    
	}	

	
	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
        
		ImageView iv;
		
		public TraerfotoPersonalizada(ImageView ivaux)
		{
			this.iv=ivaux;
		}
		@Override
        protected Bitmap doInBackground(String... mieditemId) {            
			return getFotoPersonalizada(mieditemId[0]);
        }
        @Override
        protected void onPostExecute(
                Bitmap result) {
            super.onPostExecute(result);
            iv.setImageBitmap(result);	
            iv.setVisibility(View.VISIBLE);
        }
	}
	
	
	
}
