package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Fields without an initializer start at the Java defaults: booleans false, ints 0, and strings
 * and arrays null. Each array must therefore be created before it is indexed.
 */
public class JuegoParejas extends Activity {  

	// Publicidad On/Off
	public static final boolean bPublicidad = true;

	// Servidores: se asignan en el constructor
	final String SERVIDORPAREJAS;
	/**
	 * Like SERVIDORPAREJAS, each blank final here must be assigned exactly once in every
	 * constructor, or the class does not compile. None of them can be reassigned afterwards.
	 */
	final String SERVIDORCHAT;	
	final String SERVIDORRECIBIR;
	final String SERVIDORRECIBIRCHAT;
	final String SERVIDORDENUNCIA;
	final String SERVIDORRANKING; 
	/**
	 * Because this is static, every instance of this screen shares the one value, and it is fixed
	 * when the class is loaded rather than per constructor.
	 */
	static final String SERVERFOTOS = "http://trucoserver.example/fotostruco/";

	TextView tvesperando;
	TextView tvcontador;

	/**
	 * A Runnable posted to any of these Handlers stays queued after the Activity finishes, until
	 * it is removed from that Handler.
	 */
	private Handler HandlerJugadores;
	private Handler HandlerEsperando;
	private Handler HandlerChequeando;

	private Handler HandlerMICronometro;
	private Handler HandlerCronometroCompa;
	private Handler HandlerCronometroContD;
	private Handler HandlerCronometroContI;
	private Handler HandlerOcupas;
	private Handler HandlerBurbujas;
	private Handler HandlerChat;

	private String sStringGlobal;

	private boolean bCronoMetroMioActivo;
	private boolean bCronoMetroCompaActivo;
	private boolean bCronoMetroCompaActivoEnvido;
	private boolean bCronoMetroContDActivo;
	private boolean bCronoMetroContIActivo;
	private boolean bTengoCartas;



	private int CntJugMia;

	ImageView ivC1mia;
	ImageView ivC2mia;
	ImageView ivC3mia;

	Button btnMazo;
	Button btnquiero;
	Button btnnoquiero;
	Button btnflor;

	// mi lista de jugadores de mi mesa
	int[] ocupadas;

	// Posicion del jugador (para ordenar juego)
	int iPosicionJuego;

	// IDENTIFICADORES
	int iMigenero; // MIA
	int iGeneroCompa;
	int iGeneroContrincanteD;
	int iGeneroContrincanteI;

	int DuplaGanadoraMia;
	int DuplaGanadoraCompa;
	int DuplaGanadoraContD;
	int DuplaGanadoraContI;

	// JUGADORES
	String MiId;
	String IdCompa;
	String IdContrincanteD;
	String IdContrincanteI;

	// Mano juego
	int iManoActual;
	int iJugadorMano;
	boolean bNosotrosMano;
	int iManoGananaNos;

	int iManoGananaEllos;

	int iMiTimeCronometro;

	boolean bPartidoterminado;

	// Nombres
	String sMiNombre;
	String sNombreCompa;
	String sNombreContrincanteD;
	String sNombreContrincanteI;

	private int icntProEnv;
	private int icntChatEnv;

	private int icntChatRecCompa;
	private int icntChatRecContD;
	private int icntChatRecContI;

	private int icntProEnvBOT;
	private int icntChatEnvBOT;

	private int icntProRecCompa;
	private int icntProRecContD;
	private int icntProRecContI;

	boolean bHabilitado;

	int CntJugCompa;
	int CntJugContrincanteD;
	int CntJugContrincanteI;

	boolean bYaSali;

	int icntEsperaChequeo;
	int iciclo;

	private int iPorotosEllos;
	private int iPorotosNos; 

	// PESOS CARTAS
	int[] PesoJugadaHumano;
	int[] PesoJugadaCompa;
	int[] PesoJugadaContrincanteD;
	int[] PesoJugadaContrincanteI;

	// CARTAS MAZO
	String[] mazo;

	// PUNTOS CARTAS
	int[] PuntajeCartas;
	int[] PesoCartas;

	// CARTAS JUGADOR
	String[] CartasHumano;
	int[] PesoHumano;
	int[] PuntajeHumano;

	String[] CartasCompa;
	int[] PesoCompa;
	int[] PuntajeCompa;

	String[] CartasContrincanteD;
	int[] PesoContrincanteD;
	int[] PuntajeContrincanteD;

	String[] CartasContrincanteI;
	int[] PesoContrincanteI;
	int[] PuntajeContrincanteI;


	// Estados botones recibir
	boolean bCompaDenunciado;
	boolean bDerechaDenunciado;
	boolean bIzquierdaDenunciado;

	boolean bCompaSilenciado;
	boolean bDerechaSilenciado;
	boolean bIzquierdaSilenciado;

	boolean bCompaAusentado;
	boolean bDerechaAusentado;
	boolean bIzquierdaAusentado;

	// CARGA DE IMAGEN
	int[] ResImg;


	// MIS BANDERAS
	boolean bFlorCantada;
	boolean bFlorCantadaMia;
	boolean bFlorCantadaCompa;
	boolean bFlorCantadaContD;
	boolean bFlorCantadaContI;
	boolean bMostrarTantosCD;
	boolean bMostrarTantosCI;
	boolean bMostrarTantosCompa;
	boolean bMostrarTantosMios;

	boolean bCantosHabilitados;

	boolean bCajaChatVisible;

	int iCntFetch;

	boolean bEnvidoCantado;

	boolean bAlrestoCantada;
	boolean bContraFlorCantada;

	boolean bAlrestoAceptada;
	boolean bContraFlorAceptada;

	boolean bFloresDisputadas;

	boolean bEnvido_Envido_Cantado;
	boolean bEnvido_Envido_Falta_Cantado;

	boolean bEnvido_RealEnvido_Cantado;
	boolean bEnvido_RealEnvido_Falta_Cantado;

	boolean bEnvido_Envido_RealEnvido_Cantado;
	boolean bEnvido_Envido_RealEnvido_Falta_Cantado;

	boolean bEnvido_Falta_Cantado;

	boolean bEnvidoJugado;


	boolean bRealEnvidoCantado;
	boolean bRealEnvido_Falta_Cantado;

	boolean bFaltaEnvidoCantada;

	boolean bTrucoCantado;
	boolean bTrucoAceptado;

	boolean bRetrucoCantado;
	boolean bRetrucoHabilitado;

	boolean bVale4Habilitado;
	boolean bRetrucoAceptado;

	boolean bVale4Cantado;
	boolean bVale4Aceotado;


	boolean bSoyPie;

	int iParamScreen;

	boolean bMesaLLena;

	// DIMENSIONES PANTALLA
	int iAltoDevicepx;
	int iAnchoDevicepx;


	boolean bEntradaRechazada;


	String[] sComandos;
	int[] iComandosResp;


	int iMeta;
	int iYaIngresadoMesa;

	boolean bBloqueoRecibir;

	private Runnable updatemicronometro;
	private Runnable updatecronometrocompa;
	private Runnable updatecronometrocontd;
	private Runnable updatecronometroconti;

	private Runnable TimerParejas;
	private Runnable TimerChat;
	private Runnable TimerEsperando;
	private Runnable TimerChequeando;
	private Runnable TimerOcupas;
	private Runnable TimerBurbujaMia;
	private Runnable TimerBurbujaCompa;
	private Runnable TimerBurbujaContD;
	private Runnable TimerBurbujaContI;

	int iCntRechazoError;

	String sNombreMesa;
	int imesa;

	/**
	 * Blank final: it is set once in each constructor and stays fixed for the life of the
	 * instance.
	 */
	final int StaticTimeCrono;

	boolean bJugamosConFlor;

	boolean bRechazoError;
	boolean bSemaforoROJoBOTI;

	boolean bUserDijoNO;
	boolean bUserDijoSI;
	boolean bUserDijoVeni;
	boolean bUserDijoVoy;
	boolean bUserDijoGrita;

	boolean bUserDijoToca;
	boolean bTimerChatCreado;

	// BOTS
	boolean bBotActivo;
	boolean bBotActivoIzq;
	boolean bBotActivoDer;
	boolean bPilotoBOT;
	boolean bOjeando;
	boolean bAbandoneJuego;
	boolean bCompaAchicoFlor;
	boolean bCompaDisputaFLor;
	boolean bFlorCantadaBOT;

	int iDebuGPedidoOrig;
	int iDebuGPedidoNew;
	int iCntBUGSincartas;
	int iCntBUGSincronometro;
	int iCntSegundosTimer;
	boolean bSalidaRanDom;
	int iSegundoSalida;

	boolean bJugueFlores;
	boolean bBotoneraFlorMostrada;
	boolean bFlorAchicada;
	boolean bYaFueFlor;
	boolean bRespuestaFloresIzquierda;
	boolean bRespuestaFloresDerecha;

	// Modelo del dispositivo
	String sModelo;
	String sModelocustom;

	// VERSION COM
	private int VERSIONCOM;
	/**
	 * Same blank-final rule for SERVIDORMESAS and bDebug: one assignment in every constructor,
	 * then read-only.
	 */
	private final String SERVIDORMESAS;

	private InterstitialAd interstitial;
	private final boolean bDebug;
	
	
	
	boolean bMesaPrivada;
}
