package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import com.google.android.gms.ads.AdListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.ads.AdRequest;
import java.io.IOException;
import android.util.Log;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;
import java.security.SecureRandom;
import java.util.Random;
import android.graphics.BitmapFactory;
import java.net.URL;
import android.content.Intent;
import android.net.Uri;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.media.MediaPlayer;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * Fields without an initializer start at the Java defaults: booleans false, ints 0, and strings
 * and arrays null. Each array must therefore be created before it is indexed.
 */
/**
 * Game screen for the four-seat pairs mode. It polls the server for the other three seats'
 * commands, resends unconfirmed own commands, and runs one turn countdown at a time. A seat that
 * times out is replaced by a bot; a second timeout ends the match.
 */
/**
 * Screen for the four-seat pairs game. The human and Compa form one side, whose hand wins go into
 * iManoGananaNos. ContD and ContI form the other side, counted in iManoGananaEllos.
 */
/**
 * Four-player table state. AnalizarMIjugada reads and updates these fields after each card to
 * score hands, pick the next timer and settle the round.
 */
/**
 * Table for a four-player pairs game: this device, the partner and two opponents, kept in step by
 * messages from the server.
 */
/**
 * Game screen that reveals the cards of the partner and of the left (I) and right (D) opponents in
 * three image slots each.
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

    /**
     * Holds the detail of the last parse error, message plus counter plus command or text.
     */
	private String sStringGlobal;

	private boolean bCronoMetroMioActivo;
	private boolean bCronoMetroCompaActivo;
	private boolean bCronoMetroCompaActivoEnvido;
	private boolean bCronoMetroContDActivo;
	private boolean bCronoMetroContIActivo;
// Si el jugador controla cartas o no
	private boolean bTengoCartas;



    /**
     * Cards played this round by each seat. Analizarjugada compares all four against 1, 2 and 3 to
     * tell when every seat has finished the first, second or third hand.
     */
    /**
     * Cards played by each player this round. A hand is scored only when all four counters equal
     * that hand's number (1, 2 or 3).
     */
    /**
     * Cards each seat has played in the current round. The turn logic compares these counts
     * between neighbouring seats.
     */
    /**
     * Cards each seat has played this hand, from 0 to 3.
     */
	private int CntJugMia;

    /**
     * Made clickable together with btnMazo and bHabilitado = true whenever the turn comes back to
     * me.
     */
	ImageView ivC1mia;
	ImageView ivC2mia;
	ImageView ivC3mia;

    /**
     * Enabled every time my three cards are made clickable.
     */
	Button btnMazo;
	Button btnquiero;
	Button btnnoquiero;
	Button btnflor;

	// mi lista de jugadores de mi mesa
	int[] ocupadas;

	// Posicion del jugador (para ordenar juego)
 	/**
 	 * Seat of this client, 1 to 4; position 1 is the table creator.
 	 */
	int iPosicionJuego;

	// IDENTIFICADORES
	int iMigenero; // MIA
	int iGeneroCompa;
	int iGeneroContrincanteD;
	int iGeneroContrincanteI;

    /**
     * These record which two cards formed the last computed tanto: 1 = cards 0 and 1, 2 = cards 1
     * and 2, 3 = cards 0 and 2. SumarTantos leaves the value unchanged when it scores a single
     * card.
     */
	int DuplaGanadoraMia;
    /**
     * 1 selects slots 1 and 2, 3 selects slots 1 and 3, and 2 selects slots 2 and 3. Any other
     * value falls back to revealing the single best card.
     */
	int DuplaGanadoraCompa;
	int DuplaGanadoraContD;
	int DuplaGanadoraContI;

	// JUGADORES
	String MiId;
	// Id de los jugadores
	/**
	 * An empty Id means the seat is free. These fields must be non-null when ParsearJsonOcupas
	 * runs, or the poll is dropped by its catch.
	 */
	String IdCompa;
	String IdContrincanteD;
	String IdContrincanteI;

	// Mano juego
    /**
     * Selects the branch in Analizarjugada. Case 2 resolves the first hand, case 3 the second, and
     * any value other than 1, 2 or 3 the third.
     */
    /**
     * 1 only passes turns. 2 scores the first hand from index 0, 3 scores the second from index 1,
     * and any other value scores the third from index 2.
     */
// variable para saber en que mano estamos parados.
    /**
     * Trick number within the round, 1 to 3.
     */
//1-er Juego 2Do Juego 3-Tercero
	int iManoActual;
    /**
     * Seat that is mano this round, 1 to 4. It decides who plays next after a tied hand and who
     * takes a round tied at three hands each.
     */
    /**
     * In the final all-parda check, 1 or 3 give the round to Nosotros and any other value to
     * Ellos. Many branches also use it to pick whose timer starts next.
     */
//Jugador que es mano
	/**
	 * iJugadorMano counts seats in turn order: 1 us, 2 left opponent, 3 partner, 4 right opponent.
	 * This is not the player index passed to SumarTantos, HayFlor and SumarPuntosFlor. The falta
	 * rules only handle iMeta 15 and 30.
	 */
// Variable que define quién es mano, y a qué puntaje "Malo" vamos...
	int iJugadorMano;
    /**
     * True when our side is mano. Several tie branches use it to settle a tie between one of our
     * cards and one of theirs.
     */
    /**
     * Breaks ties. In several parda branches, true means our side keeps the turn or takes the
     * hand.
     */
// indica si la mano es nuestra.
	boolean bNosotrosMano;
    /**
     * Hands won per side in the current round. A tied hand can add to both, so a tie followed by
     * our win gives Nos 2 and Ellos 1, which ends the round for us.
     */
    /**
     * In the first two hands a parda adds one to both counters, so both can rise on the same card.
     * Example: parda then our win gives 2-1.
     */
// contadores para sumar las manos ganadas.
	int iManoGananaNos;

	int iManoGananaEllos;

	/**
	 * One counter shared by all four clocks, so every Borrar method resets it to 30.
	 * CrearMiCronometro clears all other clocks; the other Crear methods clear each other but not
	 * this player's clock.
	 */
	int iMiTimeCronometro;

	/**
	 * Once true, ParsearJsonOcupas ignores every further poll.
	 */
	boolean bPartidoterminado;

	// Nombres
	String sMiNombre;
	// Nombres de los contrincantes y el compa
	String sNombreCompa;
	String sNombreContrincanteD;
	String sNombreContrincanteI;

	private int icntProEnv;
	private int icntChatEnv;

	// Contador de mensajes
	private int icntChatRecCompa;
	private int icntChatRecContD;
	private int icntChatRecContI;

	private int icntProEnvBOT;
	private int icntChatEnvBOT;

    /**
     * Per-seat receive counters, sent with each poll as cnt, cntcd and cntci.
     */
	// Contador de Juego
	private int icntProRecCompa;
	private int icntProRecContD;
	private int icntProRecContI;

    /**
     * Set true together with making the human's cards clickable, and set false once a round is
     * scored.
     */
    // contadores para saber en que mano juega cada uno para habilitar/deshabilitar los botones
// para saber si mi turno fue procesado.
	boolean bHabilitado;

    /**
     * When one of these counts equals 3, the matching MostrarCartas method returns before any
     * sound, view change or bubble.
     */
	int CntJugCompa;
	int CntJugContrincanteD;
	int CntJugContrincanteI;

	boolean bYaSali;

    /**
     * Counts TimerChequeando runs. At 80 runs, 3 s apart (about 240 s), the player leaves the
     * table.
     */
	int icntEsperaChequeo;
	int iciclo;

	private int iPorotosEllos;
    /**
     * Each SumarPuntos method clamps these scores, so they never exceed iMeta.
     */
	private int iPorotosNos; 

	// PESOS CARTAS
    /**
     * Card weight per seat and per hand: index 0 to 2 for the first to third hand, and the higher
     * weight wins. Each array needs at least three slots.
     */
    // vectores que guardan los pesos de las cartas jugadas en las manos por los jugadores.
    /**
     * Weight of the card each seat played, per trick: index 0 is the first trick and index 1 the
     * second. Higher wins and equal is a tie.
     */
	int[] PesoJugadaHumano;
    /**
     * Each value goes through PesoApuntaje and is compared with the hand's Puntaje values. One
     * that strictly beats them all stops the single-card reveal.
     */
	int[] PesoJugadaCompa;
	int[] PesoJugadaContrincanteD;
	int[] PesoJugadaContrincanteI;

	// CARTAS MAZO
    /**
     * Deck arrays hold 40 entries, one per card.
     */
//Baraja de cartas
	String[] mazo;

	// PUNTOS CARTAS
//Valor numérico de cada carta
	// INT PARA EL MAZO Y EL PUNTAJE
	int[] PuntajeCartas;
//Peso de cada carta
	int[] PesoCartas;

	// CARTAS JUGADOR
	/**
	 * Indices 0 to 2 are drawable resource names for our three cards.
	 */
// Nombres de nuestras cartas
	String[] CartasHumano;
    /**
     * Weight per hand slot; -1 once that card has been played.
     */
	int[] PesoHumano;
	int[] PuntajeHumano;

    /**
     * Each player's arrays are indexed by card slot 0..2, matching the ivmc1, ivmc2 and ivmc3
     * views. Cartas entries are drawable names that ArmarEtiqueta also parses as suit letter plus
     * number.
     */
	String[] CartasCompa;
    /**
     * A Peso of -1 marks a slot that the pair branches of MostrarCartas never reveal.
     */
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
	/**
	 * AsignarNuestrasCartas writes indices 0 to 2, so this must be allocated with at least three
	 * slots first.
	 */
// Array de enteros para cartas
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

    /**
     * During my turn this cycles 0, 1, 2, and a poll is sent only on 2.
     */
	int iCntFetch;

	boolean bEnvidoCantado;

//Alguien canto alresto o contraflor al resto
	boolean bAlrestoCantada;
	boolean bContraFlorCantada;

	// Declaro las variables para esta clase
	boolean bAlrestoAceptada;
	boolean bContraFlorAceptada;

	/**
	 * AnalizarTantos sets bFloresDisputadas when alresto or contraflor is accepted and never
	 * clears it.
	 */
// Para darles un valor a las flores
	boolean bFloresDisputadas;

	boolean bEnvido_Envido_Cantado;
	boolean bEnvido_Envido_Falta_Cantado;

	boolean bEnvido_RealEnvido_Cantado;
	boolean bEnvido_RealEnvido_Falta_Cantado;

	boolean bEnvido_Envido_RealEnvido_Cantado;
	boolean bEnvido_Envido_RealEnvido_Falta_Cantado;

	boolean bEnvido_Falta_Cantado;

    /**
     * Also set when flor is sung, which keeps the envido buttons off for the rest of the round.
     */
	boolean bEnvidoJugado;


	boolean bRealEnvidoCantado;
	boolean bRealEnvido_Falta_Cantado;

	boolean bFaltaEnvidoCantada;

    /**
     * While false, the truco button is offered when the turn comes back to me. Once true, the
     * retruco button is offered instead.
     */
	boolean bTrucoCantado;
    /**
     * These flags set the round's value when it is scored, checked from the top: bVale4Aceotado 4
     * points, bRetrucoAceptado 3, bTrucoAceptado 2, none of them 1.
     */
	boolean bTrucoAceptado;

	boolean bRetrucoCantado;
    /**
     * Read only after truco has been sung. When true, the retruco button is enabled with its
     * current text.
     */
	boolean bRetrucoHabilitado;

    /**
     * Used only when retruco is not enabled. The retruco button is relabelled "Vale 4" while this
     * is true and vale 4 is not yet accepted.
     */
	boolean bVale4Habilitado;
	boolean bRetrucoAceptado;

	boolean bVale4Cantado;
	boolean bVale4Aceotado;


    /**
     * Set true only for positions 1 and 4 in ComenzarJuego, both with bNosotrosMano false.
     */
	boolean bSoyPie;

	int iParamScreen;

	//Controles de conección del juego
	/**
	 * Set once when the table is reported full, so the game is started only once.
	 */
	boolean bMesaLLena;

	// DIMENSIONES PANTALLA
	int iAltoDevicepx;
	int iAnchoDevicepx;


 	/**
 	 * Set when a full table loses a player and this client leaves.
 	 */
	boolean bEntradaRechazada;


    /**
     * Both arrays have 350 slots, indexed by send counter. TimerChat resends every slot below
     * icntProEnv whose response is -1. Counters start at 1, so slot 0 is never scanned.
     */
	String[] sComandos;
	/**
	 * Each slot holds 1 after an "OK" reply and -1 after any other reply or a network failure. The
	 * index comes from the HttpEnviarComando that owns it.
	 */
	int[] iComandosResp;


	int iMeta;
	int iYaIngresadoMesa;

    /**
     * The scoring methods set this once a match ends and never clear it.
     */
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

    /**
     * Counts consecutive rejected JU messages; an accepted play resets it.
     */
	int iCntRechazoError;

	String sNombreMesa;
	//Información de la mesa
	int imesa;

	/**
	 * Blank final: it is set once in each constructor and stays fixed for the life of the
	 * instance.
	 */
    /**
     * Fixed reference value. iMiTimeCronometro is the live counter that every countdown below
     * decrements.
     */
	final int StaticTimeCrono;

	boolean bJugamosConFlor;

	boolean bRechazoError;
	boolean bSemaforoROJoBOTI;

	//PARA LO BOT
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
    /**
     * Sent as the v parameter with the SALIR and BOTHE table commands.
     */
//Enviado al servidor para compatibilidad
    /**
     * Sent as the v parameter with every command.
     */
	private int VERSIONCOM;
	/**
	 * Same blank-final rule for SERVIDORMESAS and bDebug: one assignment in every constructor,
	 * then read-only.
	 */
	private final String SERVIDORMESAS;

	private InterstitialAd interstitial;
	private final boolean bDebug;
	
	
	
	boolean bMesaPrivada;

    public JuegoParejas() {
        bDebug = false;
        SERVIDORMESAS = "http://trucoserver.example/server_mesas_ar.php";
        SERVIDORPAREJAS = "http://trucoserver.example/server_env_mesa_ar.php";
        SERVIDORCHAT = "http://trucoserver.example/server_env_chat_ar.php";
        SERVIDORRECIBIR = "http://trucoserver.example/serverprorec_mesa_ar.php";
        SERVIDORRECIBIRCHAT = "http://trucoserver.example/serverprorec_chat_ar_v2.php";
        SERVIDORDENUNCIA = "http://trucoserver.example/denunciar_mesa_ar.php";
        SERVIDORRANKING = "http://trucoserver.example/ws_rank_mesas_ar.php";
        VERSIONCOM = 1;
        bPartidoterminado = false;
        ResImg = new int[3];
        iPosicionJuego = 1;
        iMigenero = 1;
        iGeneroCompa = 1;
        iGeneroContrincanteD = 1;
        iGeneroContrincanteI = 1;
        iManoActual = 1;
        iJugadorMano = 0;
        bNosotrosMano = false;
        iManoGananaNos = 0;
        iManoGananaEllos = 0;
        bFlorCantada = false;
        bFlorCantadaMia = false;
        bFlorCantadaCompa = false;
        bFlorCantadaContD = false;
        bFlorCantadaContI = false;
        bMostrarTantosCD = false;
        bMostrarTantosCI = false;
        bMostrarTantosCompa = false;
        bMostrarTantosMios = false;
        bCantosHabilitados = false;
        bCajaChatVisible = false;
        bAlrestoCantada = false;
        bContraFlorCantada = false;
        bAlrestoAceptada = false;
        bContraFlorAceptada = false;
        bFloresDisputadas = false;
        bEntradaRechazada = false;
        bRechazoError = false;
        iCntRechazoError = 0;
        bTimerChatCreado = false;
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
        bMesaPrivada = false;
        iPorotosNos = 0;
        iPorotosEllos = 0;
        imesa = -1;
        iMeta = 15;
        iYaIngresadoMesa = 0;
        bJugamosConFlor = false;
        iMiTimeCronometro = 30;
        StaticTimeCrono = 30;
        iAltoDevicepx = 0;
        iAnchoDevicepx = 0;
        iParamScreen = 1;
        sComandos = new String[350];
        iComandosResp = new int[350];
        icntProEnv = 1;
        icntChatEnv = 1;
        icntChatRecCompa = 1;
        icntChatRecContD = 1;
        icntChatRecContI = 1;
        icntProEnvBOT = 1;
        icntChatEnvBOT = 1;
        icntProRecCompa = 1;
        icntProRecContD = 1;
        icntProRecContI = 1;
        CntJugMia = 0;
        icntEsperaChequeo = 0;
        iciclo = 1;
        DuplaGanadoraMia = 0;
        DuplaGanadoraCompa = 0;
        DuplaGanadoraContD = 0;
        DuplaGanadoraContI = 0;
        MiId = "";
        IdCompa = "";
        IdContrincanteD = "";
        IdContrincanteI = "";
        sMiNombre = "";
        sNombreCompa = "";
        sNombreContrincanteD = "";
        sNombreContrincanteI = "";
        bHabilitado = false;
        bMesaLLena = false;
        bYaSali = false;
        // Each Handler is created without a Looper, so it binds to the constructing thread's
        // looper. All timers below therefore run on that thread, one at a time.
        HandlerJugadores = new Handler();
        HandlerEsperando = new Handler();
        HandlerChequeando = new Handler();
        HandlerMICronometro = new Handler();
        HandlerCronometroCompa = new Handler();
        HandlerCronometroContD = new Handler();
        HandlerCronometroContI = new Handler();
        HandlerOcupas = new Handler();
        HandlerBurbujas = new Handler();
        HandlerChat = new Handler();
        bCronoMetroMioActivo = false;
        bCronoMetroCompaActivo = false;
        bCronoMetroCompaActivoEnvido = false;
        bCronoMetroContDActivo = false;
        bCronoMetroContIActivo = false;
        bTengoCartas = false;
        ocupadas = new int[40];
        PesoJugadaHumano = new int[3];
        PesoJugadaCompa = new int[]{0, 0, 0};
        PesoJugadaContrincanteD = new int[]{0, 0, 0};
        PesoJugadaContrincanteI = new int[]{0, 0, 0};
        mazo = new String[40];
        PuntajeCartas = new int[40];
        PesoCartas = new int[40];
        CartasHumano = new String[3];
        PesoHumano = new int[3];
        PuntajeHumano = new int[3];
        CartasCompa = new String[3];
        PesoCompa = new int[3];
        PuntajeCompa = new int[3];
        CartasContrincanteD = new String[3];
        PesoContrincanteD = new int[3];
        PuntajeContrincanteD = new int[3];
        CartasContrincanteI = new String[3];
        PesoContrincanteI = new int[3];
        PuntajeContrincanteI = new int[3];
        bCompaDenunciado = false;
        bDerechaDenunciado = false;
        bIzquierdaDenunciado = false;
        bCompaSilenciado = false;
        bDerechaSilenciado = false;
        bIzquierdaSilenciado = false;
        bCompaAusentado = false;
        bDerechaAusentado = false;
        bIzquierdaAusentado = false;
        iCntFetch = 0;
        bUserDijoNO = false;
        bUserDijoSI = false;
        bUserDijoVeni = false;
        bUserDijoVoy = false;
        bUserDijoGrita = false;
        bUserDijoToca = false;
        bBotActivo = false;
        bBotActivoIzq = false;
        bBotActivoDer = false;
        bPilotoBOT = false;
        bOjeando = false;
        bAbandoneJuego = false;
        bCompaAchicoFlor = false;
        bCompaDisputaFLor = false;
        bFlorCantadaBOT = false;
        bSemaforoROJoBOTI = false;
        iDebuGPedidoOrig = 0;
        iDebuGPedidoNew = 0;
        iCntBUGSincartas = 0;
        iCntBUGSincronometro = 0;
        iCntSegundosTimer = 0;
        bSalidaRanDom = false;
        iSegundoSalida = 0;
        bJugueFlores = false;
        bBotoneraFlorMostrada = false;
        bFlorAchicada = false;
        bYaFueFlor = false;
        bRespuestaFloresIzquierda = false;
        bRespuestaFloresDerecha = false;
        // Consulta periodica de los comandos de los otros jugadores
        TimerParejas = new Runnable() {
            @Override
            public void run() {
                // Sends the three other seats' ids with the last counter received from each, so
                // the reply can start after those counters.
                String sParametros = "?m=" + JuegoParejas.this.imesa + "&id=" + JuegoParejas.this.IdCompa + "&cnt="
                        + JuegoParejas.this.icntProRecCompa + "&idcd=" + JuegoParejas.this.IdContrincanteD + "&cntcd="
                        + JuegoParejas.this.icntProRecContD + "&idci=" + JuegoParejas.this.IdContrincanteI + "&cntci="
                        + JuegoParejas.this.icntProRecContI;
                // Watchdog one: consecutive ticks without my cards. Any tick with cards resets it.
                boolean bTengo = JuegoParejas.this.bTengoCartas;
                Boolean bCerrar = true;
                if (bTengo) {
                    JuegoParejas.this.iCntBUGSincartas = 0;
                } else {
                    JuegoParejas.this.iCntBUGSincartas++;
                    // Above 16 means the 17th consecutive tick. That is about 17 s at the normal 1
                    // s rate, or up to 51 s while receiving is blocked and ticks are 3 s apart.
                    if (JuegoParejas.this.iCntBUGSincartas > 16) {
                        JuegoParejas.this.bPartidoterminado = true;
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.Enviarcomando("BYE");
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.",
                                bCerrar);
                        // Each watchdog exit returns before the repost at the end, so polling
                        // stops.
                        return;
                    }
                }
                // Watchdog two: no seat has a running countdown. The 18th consecutive such tick
                // ends the match, and any active countdown resets the count.
                if (!JuegoParejas.this.bCronoMetroMioActivo && !JuegoParejas.this.bCronoMetroCompaActivo
                        && !JuegoParejas.this.bCronoMetroContDActivo && !JuegoParejas.this.bCronoMetroContIActivo) {
                    JuegoParejas.this.iCntBUGSincronometro++;
                    if (JuegoParejas.this.iCntBUGSincronometro > 17) {
                        JuegoParejas.this.bPartidoterminado = true;
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.Enviarcomando("BYE");
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.",
                                bCerrar);
                        return;
                    }
                } else {
                    JuegoParejas.this.iCntBUGSincronometro = 0;
                }
                // Watchdog three is not reset here; whatever changes iCntRechazoError controls it.
                if (JuegoParejas.this.iCntRechazoError > 15) {
                    JuegoParejas.this.bPartidoterminado = true;
                    JuegoParejas.this.bBloqueoRecibir = true;
                    JuegoParejas.this.BorrarHandlers();
                    JuegoParejas.this.Enviarcomando("BYE");
                    JuegoParejas.this.AbandonarSinBye();
                    JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.", bCerrar);
                    return;
                }
                // The watchdogs above still run while receiving is blocked; only the poll is
                // skipped.
                if (!JuegoParejas.this.bBloqueoRecibir) {
                    // Durante mi turno se consulta uno de cada tres ciclos
                    if (JuegoParejas.this.bCronoMetroMioActivo) {
                        if (JuegoParejas.this.iCntFetch == 2) {
                            new HttpRecibirComandos()
                                    .execute(new String[]{"http://trucoserver.example/serverprorec_mesa_ar.php" + sParametros});
                        }
                        JuegoParejas.this.iCntFetch++;
                        if (JuegoParejas.this.iCntFetch >= 3) {
                            JuegoParejas.this.iCntFetch = 0;
                        }
                    } else {
                        new HttpRecibirComandos()
                                .execute(new String[]{"http://trucoserver.example/serverprorec_mesa_ar.php" + sParametros});
                        JuegoParejas.this.iCntFetch = 1;
                    }
                }
                // 1 s between ticks normally, 3 s while receiving is blocked.
                if (!JuegoParejas.this.bBloqueoRecibir) {
                    JuegoParejas.this.HandlerJugadores.postDelayed(this, 1000L);
                } else {
                    JuegoParejas.this.HandlerJugadores.postDelayed(this, 3000L);
                }
            }
        };
        // Reenvia los comandos sin confirmar y consulta el chat
        TimerChat = new Runnable() {
            @Override
            public void run() {
                // Resends every own command still marked -1, in send order, each with its slot
                // number. This runs every 2.5 s until a response changes the mark.
                for (int i = 1; i < JuegoParejas.this.icntProEnv; i++) {
                    if (JuegoParejas.this.iComandosResp[i] == -1) {
                        JuegoParejas.this.EnviarcomandoFix(JuegoParejas.this.sComandos[i], i);
                    }
                }
                String sParametros = "?m=" + JuegoParejas.this.imesa + "&id=" + JuegoParejas.this.IdCompa + "&cnt="
                        + JuegoParejas.this.icntChatRecCompa + "&idcd=" + JuegoParejas.this.IdContrincanteD + "&cntcd="
                        + JuegoParejas.this.icntChatRecContD + "&idci=" + JuegoParejas.this.IdContrincanteI + "&cntci="
                        + JuegoParejas.this.icntChatRecContI;
                // Chat is polled at its own 2.5 s rate, using separate chat counters per seat.
                new HttpRecibirChat().execute(new String[]{"http://trucoserver.example/serverprorec_chat_ar_v2.php" + sParametros});
                JuegoParejas.this.HandlerChat.postDelayed(this, 2500L);
            }
        };
        TimerEsperando = new Runnable() {
            @Override
            public void run() {
                // Animates zero to three trailing dots in both the title and the label, one step
                // per second. iciclo stays within 1..4.
                if (JuegoParejas.this.iciclo == 1) {
                    JuegoParejas.this.setTitle("Esperando jugadores");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores");
                } else if (JuegoParejas.this.iciclo == 2) {
                    JuegoParejas.this.setTitle("Esperando jugadores.");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores.");
                } else if (JuegoParejas.this.iciclo == 3) {
                    JuegoParejas.this.setTitle("Esperando jugadores..");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores..");
                } else if (JuegoParejas.this.iciclo == 4) {
                    JuegoParejas.this.setTitle("Esperando jugadores...");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores...");
                }
                JuegoParejas.this.iciclo++;
                if (JuegoParejas.this.iciclo > 4) {
                    JuegoParejas.this.iciclo = 1;
                }
                JuegoParejas.this.HandlerEsperando.postDelayed(this, 1000L);
            }
        };
        // Comprueba si la mesa ya se completo; tras 80 intentos abandona la mesa
        TimerChequeando = new Runnable() {
            @Override
            public void run() {
                String sParametros = "?id=" + JuegoParejas.this.MiId + "&comando=CHK&nromesa=" + JuegoParejas.this.imesa;
                // The count goes up before the request, so the 80th check is still sent.
                JuegoParejas.this.icntEsperaChequeo++;
                new HttpChequearLLenado().execute(new String[]{"http://trucoserver.example/server_mesas_ar.php" + sParametros});
                // The next check is queued before the limit test, so it is already pending when
                // the limit is hit.
                JuegoParejas.this.HandlerChequeando.postDelayed(this, 3000L);
                if (JuegoParejas.this.icntEsperaChequeo >= 80) {
                    JuegoParejas.this.BorrarHandlers();
                    // SALIR includes my seat position so the server can free that seat.
                    new HttpEnviarComando(298)
                            .execute(new String[]{"http://trucoserver.example/server_mesas_ar.php?id="
                            + JuegoParejas.this.MiId + "&pos=" + JuegoParejas.this.iPosicionJuego + "&nromesa="
                            + JuegoParejas.this.imesa + "&comando=SALIR&v=" + JuegoParejas.this.VERSIONCOM});
                    JuegoParejas.this.MsgBox("Ha pasado demasiado tiempo esperando que se complete la mesa, busca otra mesa! o invita a tus amigos!",
                            Boolean.valueOf(true));
                }
            }
        };
        TimerOcupas = new Runnable() {
            @Override
            public void run() {
                String sParametros = "?id=" + JuegoParejas.this.MiId + "&comando=OCUPAS&nromesa=" + JuegoParejas.this.imesa;
                new HttpChequearOcupas().execute(new String[]{"http://trucoserver.example/server_mesas_ar.php" + sParametros});
                JuegoParejas.this.HandlerOcupas.postDelayed(this, 3000L);
            }
        };
        // Hides my speech balloon and its text. 4 is View.INVISIBLE, so the layout keeps its
        // space. If the chat box is open, its send button is shown again.
        TimerBurbujaMia = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobomio)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantomio)).setVisibility(4);
                // Drops any other pending copy of this runnable.
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaMia);
                if (JuegoParejas.this.bCajaChatVisible) {
                    ((Button) JuegoParejas.this.findViewById(R.id.btnenviarchatmesa)).setVisibility(0);
                }
            }
        };
        // Same hiding for the partner's balloon; the chat button is not touched.
        TimerBurbujaCompa = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobocompa)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantocompa)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaCompa);
            }
        };
        TimerBurbujaContD = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobocontd)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantocontd)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaContD);
            }
        };
        TimerBurbujaContI = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivgloboconti)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantoconti)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaContI);
            }
        };
        // Cuenta regresiva de mi turno; al agotarse abandono la partida
        updatemicronometro = new Runnable() {
            @Override
            public void run() {
                // Decrements before the checks. A start value of 30 shows 29 on the first tick.
                JuegoParejas.this.iMiTimeCronometro--;
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    // At 9 seconds left, a reminder to play is shown in the partner's name, with a
                    // sound.
                    if (JuegoParejas.this.iMiTimeCronometro == 9) {
                        JuegoParejas.this.MensajeCorto(JuegoParejas.this.sNombreCompa + " dice: "
                                + JuegoParejas.this.sMiNombre + ", es tu turno, debes jugar!");
                        JuegoParejas.this.SonidoCompa("debesjugar");
                    }
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Reached at -1. From a start of 30 that is 31 ticks, about 31 s.
                    if (JuegoParejas.this.iMiTimeCronometro <= -1) {
                        // Stops this countdown before leaving so no further tick fires.
                        JuegoParejas.this.HandlerMICronometro.removeCallbacks(JuegoParejas.this.updatemicronometro);
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.AbandonarDormido(false);
                        // Only the first path to end the match shows a message, so two messages
                        // are never stacked.
                        if (!JuegoParejas.this.bPartidoterminado) {
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox("Termin\u00f3 tu tiempo para jugar.", Boolean.valueOf(true));
                        }
                    } else {
                        JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del compa; al agotarse lo reemplaza un BOT
        updatecronometrocompa = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                // Shares iMiTimeCronometro and tvcontador with my countdown and the opponents'.
                // Two countdowns running together would each tick it, halving the time.
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronocompa);
                // True only if the countdown was started at 31. In that case the first tick shows
                // the clock icon and the counter.
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    // With the bot piloting this seat, it plays at 20 seconds left instead of
                    // waiting for the timeout.
                    if (JuegoParejas.this.iMiTimeCronometro == 20 && JuegoParejas.this.bBotActivo
                            && JuegoParejas.this.bPilotoBOT && JuegoParejas.this.bPilotoBOT) {
                        JuegoParejas.this.JugarBoti(false, false);
                    }
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // The partner gets two ticks past zero. The tick at -1 hides the icons, and
                    // this one decides. For example, a start of 31 decides after 33 ticks.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroCompa.removeCallbacks(JuegoParejas.this.updatecronometrocompa);
                        JuegoParejas.this.bCronoMetroCompaActivo = false;
                        // Without a connection the timeout is treated as local. The match ends
                        // without sending BYE or replacing anyone.
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        // bBotActivo is shared by all three seats. Once any seat has a bot, any
                        // later timeout ends the match instead of adding another bot.
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.EnviarcomandoBOT("BYE");
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            try {
                                JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreCompa
                                        + " agot\u00f3 su tiempo para jugar.", bCerrar);
                            } catch (Exception e) {}
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreCompa
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreCompa
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bPilotoBOT = true;
                            ImageView ivFoto = (ImageView) JuegoParejas.this.findViewById(R.id.ivmfotocompa);
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                ivFoto.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivFoto.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombrecompa);
                            // Posicion del compa segun la mia
                            int iPosCompa = JuegoParejas.this.iPosicionJuego == 1 ? 2
                                    : JuegoParejas.this.iPosicionJuego == 2 ? 1
                                    : JuegoParejas.this.iPosicionJuego == 3 ? 4
                                    : JuegoParejas.this.iPosicionJuego == 4 ? 3 : 0;
                            // Sent with the partner's real id, so it must stay before IdCompa is
                            // switched to the bot id.
                            new HttpEnviarComandoBOT(300)
                                    .execute(new String[]{"http://trucoserver.example/server_mesas_ar.php?id="
                                    + JuegoParejas.this.IdCompa + "&pos=" + iPosCompa + "&nromesa=" + JuegoParejas.this.imesa
                                    + "&comando=BOTHE&v=" + JuegoParejas.this.VERSIONCOM});
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                // From here on the bot is identified by this fixed id in polls.
                                JuegoParejas.this.IdCompa = "ROBOTM";
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreCompa = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.IdCompa = "ROBOTF";
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreCompa = "ArgentaBOT";
                            }
                            // Advances both receive counters. The bot's send counters then
                            // continue from them, so its commands and chat follow the partner's
                            // sequence.
                            JuegoParejas.this.icntProRecCompa++;
                            JuegoParejas.this.icntChatRecCompa++;
                            JuegoParejas.this.icntProEnvBOT = JuegoParejas.this.icntProRecCompa;
                            JuegoParejas.this.icntChatEnvBOT = JuegoParejas.this.icntChatRecCompa;
                            JuegoParejas.this.SaludarBOT(JuegoParejas.this.iGeneroCompa);
                            // If an envido is sung and not yet played, the bot's countdown starts
                            // in its envido form. This happens only when the game is without flor,
                            // or when HayFlor reports flor for none of the four seats.
                            if ((JuegoParejas.this.bEnvidoCantado || JuegoParejas.this.bRealEnvidoCantado
                                    || JuegoParejas.this.bFaltaEnvidoCantada) && !JuegoParejas.this.bEnvidoJugado
                                    && (!JuegoParejas.this.bJugamosConFlor || !JuegoParejas.this.HayFlor(1)
                                    && !JuegoParejas.this.HayFlor(2) && !JuegoParejas.this.HayFlor(3)
                                    && !JuegoParejas.this.HayFlor(4))) {
                                JuegoParejas.this.CrearCronometroCompa(true);
                            } else {
                                JuegoParejas.this.CrearCronometroCompa();
                            }
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronocompa)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronocompa)).setVisibility(4);
                        // At -1 the partner's clock icon and counter are hidden, and one more tick
                        // is queued for the decision at -2.
                        JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del contrincante derecho
        updatecronometrocontd = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronocontd);
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Same two-tick grace as the partner's countdown.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroContD.removeCallbacks(JuegoParejas.this.updatecronometrocontd);
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        // Any bot already at the table means this timeout ends the match.
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreContrincanteD
                                    + " agot\u00f3 su tiempo para jugar.", bCerrar);
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombrecontd);
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteD
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreContrincanteD = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteD
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreContrincanteD = "ArgentaBOT";
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bBotActivoDer = true;
                            ImageView ivCara = (ImageView) JuegoParejas.this.findViewById(R.id.ivmcaracontd);
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                ivCara.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivCara.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                JuegoParejas.this.IdContrincanteD = "ROBOTM";
                            } else {
                                JuegoParejas.this.IdContrincanteD = "ROBOTF";
                            }
                            // Advances the command counter for this seat before the bot's
                            // countdown starts.
                            JuegoParejas.this.icntProRecContD++;
                            JuegoParejas.this.CrearCronometroContD();
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronocontd)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronocontd)).setVisibility(4);
                        JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del contrincante izquierdo
        updatecronometroconti = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronoconti);
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Same grace, end-of-match and bot-replacement rules as the right opponent.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroContI.removeCallbacks(JuegoParejas.this.updatecronometroconti);
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreContrincanteI
                                    + " agot\u00f3 su tiempo para jugar.", bCerrar);
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombreconti);
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteI
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreContrincanteI = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteI
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreContrincanteI = "ArgentaBOT";
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bBotActivoIzq = true;
                            ImageView ivCara = (ImageView) JuegoParejas.this.findViewById(R.id.ivmcaraconti);
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                ivCara.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivCara.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                JuegoParejas.this.IdContrincanteI = "ROBOTM";
                            } else {
                                JuegoParejas.this.IdContrincanteI = "ROBOTF";
                            }
                            // Advances the command counter for this seat before the bot's
                            // countdown starts.
                            JuegoParejas.this.icntProRecContI++;
                            JuegoParejas.this.CrearCronometroContI();
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronoconti)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronoconti)).setVisibility(4);
                        JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                    }
                }
            }
        };
    }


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

                        boolean bHayCantoPendiente;
                        bHayCantoPendiente = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bHayCantoPendiente = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bHayCantoPendiente = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bHayCantoPendiente == false)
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

                        boolean bHayCantoPendiente;
                        bHayCantoPendiente = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bHayCantoPendiente = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bHayCantoPendiente = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bHayCantoPendiente == false)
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

                        boolean bHayCantoPendiente;
                        bHayCantoPendiente = false;

                        if ( (bEnvidoCantado || bRealEnvidoCantado || bFaltaEnvidoCantada)  && bEnvidoJugado == false)
                        {
                            bHayCantoPendiente = true;
                        }

                        if ( bTrucoCantado && !bTrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bRetrucoCantado && !bRetrucoAceptado)
                            bHayCantoPendiente = true;

                        if ( bVale4Cantado && !bVale4Aceotado)
                            bHayCantoPendiente = true;

                        if (bBotActivo && bPilotoBOT && bOjeando && bCronoMetroCompaActivo && bHayCantoPendiente == false)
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

	private void Cerrar(){
		bPartidoterminado=true;
		finish();
	}

	 private void CargarBanner(){
	     AdRequest adRequest =  new AdRequest.Builder().build();
	     interstitial.loadAd(adRequest);
	    }  

	
	private void DenunciarJugador(int Comando,String IdDenunciado, String NombreDenunciado){
		new EnviarDenuncia().execute("http://trucoserver.example/denunciar_mesa_ar.php?id="+ MiId+"&nomdte="+sMiNombre+"&iddo="+IdDenunciado+"&nomddo="+NombreDenunciado+"&c="+Comando);
	}
	
	private void SilenciarJugador(int PosicionJugador,boolean Estado){
		if(PosicionJugador==2)bCompaSilenciado=Estado;
		else if(PosicionJugador==3)bDerechaSilenciado=Estado;
		else if(PosicionJugador==4)bIzquierdaSilenciado=Estado;
	}

	
	private void ObtenerResolucion(){
		// Obtenemos las preferencias de la app
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		// Leemos los datos guardados
		iAnchoDevicepx = prefs.getInt("anchodevice", 0);
		iAltoDevicepx = prefs.getInt("altodevice", 0);
		sModelo = prefs.getString("modelo", "");
		sModelocustom = prefs.getString("modelocustom", "");
		iParamScreen = prefs.getInt("paramscreen", 1);
	}

	
    public void hideSoftKeyboard() {
    	try{
    		InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
        	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    	}catch(Exception e){
    		
    	}
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		//Cancelamos todos los Timer
		HandlerJugadores.removeCallbacks(TimerParejas);
		HandlerEsperando.removeCallbacks(TimerEsperando);
		HandlerChequeando.removeCallbacks(TimerChequeando);
		HandlerOcupas.removeCallbacks(TimerOcupas);
		HandlerChat.removeCallbacks(TimerChat);
		HandlerBurbujas.removeCallbacks(TimerBurbujaMia);
		HandlerBurbujas.removeCallbacks(TimerBurbujaCompa);
		HandlerBurbujas.removeCallbacks(TimerBurbujaContD);
		HandlerBurbujas.removeCallbacks(TimerBurbujaContI);
		
		bYaSali=true;
		BorrarMiCronometro();
		BorrarCronometroCompa();
		BorrarCronometroContD();
		BorrarCronometroContI();
		
		//Si la mesa NO está llena, salimos de la mesa directamente.. si no dejamos el chat con Pausa.
		if (!bMesaLLena && !bEntradaRechazada ){
			//Salir de la mesa.
			new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id="+MiId+"&pos="+iPosicionJuego+"&nromesa="+imesa+"&comando=SALIR&v="+VERSIONCOM);		
		} else{
			if (!bAbandoneJuego){
				Enviarchat("*PAUSA*");
				GrabarTimeCronometro();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		bYaSali=false;
		if (!bMesaLLena ||  bPartidoterminado){
			MsgBox("Elige o crea otra mesa para jugar",true);
		} else {
			RegistrarTimer();
			RegistrarTimerChat();
			//Si tiene cronometro visible lo volvemos a crear
			ImageView ivcronocompa=(ImageView) findViewById(R.id.ivcronocompa);
			if (ivcronocompa.getVisibility()==View.VISIBLE){
				CrearCronometroCompa();
			}
			ImageView ivcronocontI=(ImageView) findViewById(R.id.ivcronoconti);
			if (ivcronocontI.getVisibility()==View.VISIBLE){
				CrearCronometroContI();
			}
			ImageView ivcronocontD=(ImageView) findViewById(R.id.ivcronocontd);
			if (ivcronocontD.getVisibility()==View.VISIBLE){
				CrearCronometroContD();
			}
			ImageView ivcronomio=(ImageView) findViewById(R.id.ivcronomio);
			if (ivcronomio.getVisibility()==View.VISIBLE){
				CrearMiCronometroContinuar(ChequearTimeCronometro());
			}
			//Luego enviar un comando *VOLVI*
			Enviarchat("*VOLVI*");
		}
		
	}
	
	@Override
	 public void onBackPressed() {
		Boolean bCronoActivo=bCronoMetroMioActivo||bCronoMetroCompaActivo||bCronoMetroContDActivo||bCronoMetroContIActivo;
		String strSalir="";
		if (bMesaLLena && !bMesaPrivada && bTengoCartas && !bRechazoError && bCronoActivo){
			bAbandoneJuego=true; //Si sale se le penalizará
			strSalir=" (Recibirás una penalización)";
		}
		if (!isFinishing()){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(Html.fromHtml("&#191Quer&#233s abandonar la mesa del juego? "+strSalir))
    		       .setCancelable(false)
    		       .setIcon(R.drawable.ic_action_warning)
    		       .setPositiveButton("Abandonar", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		        	   	Abandonar();
    		        	   	//Muestra el banner
    		        	   	if (interstitial.isLoaded()) {
    		        	   		interstitial.show();
    		        	   	}else{
    		        	   		Cerrar();
    		        	   	}
    		           }
    		       })
    		       .setNegativeButton(Html.fromHtml("&#161Seguir Jugando!").toString(), new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       });
    		AlertDialog alert = builder.create();
    		alert.show();
		} else{
			MensajeCorto("Saliendo...");
		}
			
    }
	
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		//Guarda el estado de la mesa
		icicle.putBoolean("bMesaLLena", bMesaLLena);
	}

	
	protected void onRestoreInstanceState(Bundle icicle)
	{
		super.onRestoreInstanceState(icicle);
		bMesaLLena=icicle.getBoolean("bMesaLLena");
	}
	
	private void GrabarTimeCronometro(){
		try{
			//Para poder saber cuándo empezó el cronometro "al volver"
			Long inicronometro=System.currentTimeMillis();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
			SharedPreferences.Editor edit=prefs.edit();
			edit.putLong("inicronometro", inicronometro);
			edit.commit();
		}catch(Exception e){}
	}

	private void PrepararBOTI(final boolean bResponderEnvido){
		bSemaforoROJoBOTI=false;
		(new Handler()).postDelayed(new Runnable() {
			  @Override
			  public void run() {
			    if (!bPartidoterminado && !bSemaforoROJoBOTI){
			    	JugarBoti(bResponderEnvido,false);
			    }
			  }
			}, 5000);
	}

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
		boolean bResponderTruco=false;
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
			bResponderTruco=true;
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
			bResponderTruco=true;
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
			bResponderTruco=true;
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
		
		if (bResponderTruco)
		{
			// This is how many points the rivals still need to reach iMeta. The bot only refuses
			// when they need more than 2; for example, with iMeta 30 and iPorotosEllos 29 it
			// always accepts.
			int iPuntosFaltanEllos=iMeta-iPorotosEllos;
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
				if (bContrincantesGanaronPrimera() && !bTenemosCarta(11, 2) && iPuntosFaltanEllos>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 2) && iPuntosFaltanEllos>2)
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
						&& iPuntosFaltanEllos>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 3) && iPuntosFaltanEllos>2)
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
				if (!bTenemosCarta(11, 3) && iPuntosFaltanEllos>2)
				{
					EnviarcomandoBOT("CH,NOQUIERO");
					return;
				}
			
				if (!bTenemosCarta(10, 3) && iPuntosFaltanEllos>2)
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
	
	private int ElegirMenorCartaBOT()
	{ 
		//Elige la carta de BOT con menor peso dentro de su mano
		int iCartaEleg=-1; int iMenorPeso=99;
		for (int i=0; i<=2; i++)
		{	
			// Entries of -1 are skipped. Strict < keeps the first index on ties. -1 is returned
			// when no entry lies between 0 and 98.
			if (PesoCompa[i]<iMenorPeso && PesoCompa[i]>-1) {iCartaEleg=i; iMenorPeso=PesoCompa[i];}
		}
		return iCartaEleg;
	}
	
	private boolean bContrincantesGanaronPrimera()
	{
		// The best opposing card against our team's best in the first hand; a tie returns false.
		int ValCompa=Math.max(PesoJugadaContrincanteD[0],PesoJugadaContrincanteI[0]);
		int ValNuestro=Math.max(PesoJugadaCompa[0],PesoJugadaHumano[0]);
		if (ValCompa>ValNuestro) return true; else return false;
	}
	
	private boolean bContrincantesGanaronSegunda()
	{
		// Same comparison for the second hand; a tie returns false.
		int ValCompa=Math.max(PesoJugadaContrincanteD[1],PesoJugadaContrincanteI[1]);
		int ValNuestro=Math.max(PesoJugadaCompa[1],PesoJugadaHumano[1]);
		if (ValCompa>ValNuestro) return true; else return false;		
	}
	
	/**
	 * TurnoAgregado must be 1 to 3, as it indexes the plays at TurnoAgregado-1. Example: PesoCompa
	 * {4,-1,7} and PesoJugadaCompa[0]=10 with TurnoAgregado 1 give 10 for the partner. True if
	 * either partner's best reaches ValorMin.
	 */
	private boolean bTenemosCarta(int ValorMin, int TurnoAgregado)
	{
		int MaxPesoJugadaCompa=Math.max(PesoCompa[0],PesoCompa[1]); MaxPesoJugadaCompa=Math.max(MaxPesoJugadaCompa,PesoCompa[2]);
		MaxPesoJugadaCompa=Math.max(PesoJugadaCompa[TurnoAgregado-1],MaxPesoJugadaCompa);
		int MaxPesoJugadaHumano=Math.max(PesoHumano[0],PesoHumano[1]); MaxPesoJugadaHumano=Math.max(MaxPesoJugadaHumano,PesoHumano[2]);
		MaxPesoJugadaHumano=Math.max(PesoJugadaHumano[TurnoAgregado-1], MaxPesoJugadaHumano);
		if (MaxPesoJugadaCompa>=ValorMin || MaxPesoJugadaHumano>=ValorMin) return true; else return false;
	}
	
	private int ChequearTimeCronometro()
	{
		try
		{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// When the key is missing the default is the current time, so the result is 0. Seconds are
		// truncated: 2999 ms gives 2.
		Long inicronometro=prefs.getLong("inicronometro", System.currentTimeMillis());
		Long difference=System.currentTimeMillis() - inicronometro;
		String sDiferenciaTime=String.valueOf(difference/1000);
		return Integer.parseInt(sDiferenciaTime);
		}
		catch (Exception e) {
		  return 0;
	    }
	}

	public AlertDialog MsgBox(String Mensaje)
	{
		// After leaving, MensajeCorto replaces the dialog and null is returned, so callers must
		// accept null.
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			return null;
		}
		
		try
		{
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(Mensaje)

		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			dialog.cancel();
		}
	})
	.show();
}
catch (Exception e) {
	  MensajeCorto(Mensaje);
  return null;
  }
}
	
	/**
	 * b is unboxed, so a null b throws NullPointerException. Either way the box is non-cancelable
	 * and its button shows the interstitial if loaded, otherwise calls Cerrar.
	 */
	public AlertDialog MsgBox(String Mensaje, Boolean b)
	{
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		
		if (b)
		{
			return new AlertDialog.Builder(JuegoParejas.this)
			.setMessage(Mensaje)
			.setCancelable(false) // This blocks the 'BACK' button 
			.setPositiveButton("Aceptar",
			new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			}
		})
		.show();
		}		
		else
		{
			return new AlertDialog.Builder(JuegoParejas.this)
			.setMessage(Mensaje)
			.setCancelable(false) // This blocks the 'BACK' button 
			.setPositiveButton("Aceptar",
			new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			}
		})
		.show();
		}
	}
	
	public AlertDialog MsgBoxFinal(String Mensaje)
	{
		// The ranking command goes out before the bYaSali check, so it is sent even after leaving.
		EnviarcomandoRanking("ENDMATCH");
		if (bYaSali) 
		{
			MensajeCorto(Mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(Mensaje)
		.setCancelable(false) // This blocks the 'BACK' button 
		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
		}
	})
	.show();
}
	
	public AlertDialog MsgBoxFinalWIN(String mensaje)
	{
		// Only iMeta 15 or 30 reports a win to the ranking, for 2 or 4 points. Any other goal
		// sends nothing and adds no text. The ranking is sent before the bYaSali check.
		if (iMeta==15)
		{
			EnviarcomandoRanking("WIN15");
			// The feminine wording is used only when both genders are 2.
			if (iGeneroCompa==2 && iMigenero==2) mensaje=mensaje + "\nCada una obtiene 2 puntos para el ranking mensual.";
			else mensaje=mensaje + "\nCada uno obtiene 2 puntos para el ranking mensual.";
		}
		if (iMeta==30) 
		{
			EnviarcomandoRanking("WIN30");
			if (iGeneroCompa==2 && iMigenero==2) mensaje=mensaje + "\nCada una obtiene 4 puntos para el ranking mensual.";
			else mensaje=mensaje + "\nCada uno obtiene 4 puntos para el ranking mensual.";
		}	
		
		if (bYaSali) 
		{
			MensajeCorto(mensaje); 
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
			return null;
		}
		
		return new AlertDialog.Builder(JuegoParejas.this)
		.setMessage(mensaje)
		.setCancelable(false) // This blocks the 'BACK' button 
		.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog,int whichButton)
		{
			if (interstitial.isLoaded()) {interstitial.show();} else {Cerrar();}
		}
	})
	.show();
}
	
private boolean bHayInternet()
{
	boolean connected = false;
	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	// True only with an active network that reports connected.
	connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
	return connected;
}
	
private void RegistrarTimer()
{
	//El temporizador para chequear si entraron todos los jugadores al estar esperando en la mesa
	HandlerJugadores.postDelayed(TimerParejas, 1000);
}

private void RegistrarTimerChat()
{
	HandlerChat.postDelayed(TimerChat, 2500);
	// The flag is set after posting.
	bTimerChatCreado=true;
}

private void RegistrarTimerEsperando()
{
	tvesperando=(TextView) findViewById(R.id.tvesperandojugadores);
	//El temporizador para chequear si entraron todos los jugadores al estar esperando en la mesa
	HandlerEsperando.postDelayed(TimerEsperando, 500);
}

private void RegistrarTimerChequeando()
{	
	HandlerChequeando.postDelayed(TimerChequeando, 3000);
}

private void RegistrarTimerOcupas()
{	
	HandlerOcupas.postDelayed(TimerOcupas, 3000);
}

private void RegistrarTimerBurbujas(int iWho)
{
	//El temporizador para borrar la burbuja de texto
	if (iWho==1) {HandlerBurbujas.removeCallbacks(TimerBurbujaMia); HandlerBurbujas.postDelayed(TimerBurbujaMia, 4000);}
	else if (iWho==2) {HandlerBurbujas.removeCallbacks(TimerBurbujaCompa); HandlerBurbujas.postDelayed(TimerBurbujaCompa, 4000);}
	else if (iWho==3) {HandlerBurbujas.removeCallbacks(TimerBurbujaContD); HandlerBurbujas.postDelayed(TimerBurbujaContD, 4000);}
	else if (iWho==4) {HandlerBurbujas.removeCallbacks(TimerBurbujaContI); HandlerBurbujas.postDelayed(TimerBurbujaContI, 4000);}
}

/**
 * Pending hides are not removed here, so an earlier one may still hide this bubble before its 3 s
 * are up.
 */
private void RegistrarTimerBurbujasCortito(int iWho)
{
	//El temporizador para borrar la burbuja de texto
	if (iWho==1) {HandlerBurbujas.postDelayed(TimerBurbujaMia, 3000);}
	else if (iWho==2) {HandlerBurbujas.postDelayed(TimerBurbujaCompa, 3000);}
	else if (iWho==3) {HandlerBurbujas.postDelayed(TimerBurbujaContD, 3000);}
	else if (iWho==4) {HandlerBurbujas.postDelayed(TimerBurbujaContI, 3000);}
}

private void CrearMiCronometro()
{
	// Once the match is over no clock is started.
	if (bPartidoterminado) return;
	
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroMioActivo=true;
	iMiTimeCronometro=30;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	ivcronomio.setVisibility(View.VISIBLE);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
	tvcontadorcronomio.setVisibility(View.VISIBLE);
	// tvcontador is repointed to the counter view of the clock just started; each Crear method
	// sets it last.
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronomio);
	
	//El temporizador para el cronometro
	HandlerMICronometro.postDelayed(updatemicronometro, 1000);
}

private void CrearMiCronometroContinuar(int iPasado)
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroMioActivo=true;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	ivcronomio.setVisibility(View.VISIBLE);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	// BorrarMiCronometro above has already reset iMiTimeCronometro to 30, so the remaining time is
	// read back from the counter text. That text must hold an integer or parseInt throws. Example:
	// text "18" with iPasado 5 gives 13; iPasado 20 gives -2 and ends the match below. Exactly 0
	// still counts down.
	iMiTimeCronometro=Integer.parseInt(tvcontadorcronomio.getText().toString())-iPasado;
	if (iMiTimeCronometro<0) 
	{
		iMiTimeCronometro=0;
		// Receiving is blocked first. Timers are removed before abandoning. bPartidoterminado is
		// set so every Crear method returns early from now on. The non-cancelable box then shows
		// the interstitial if loaded, otherwise closes.
		bBloqueoRecibir=true;
		BorrarHandlers();
		Abandonar();
		tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
		tvcontadorcronomio.setVisibility(View.VISIBLE);
		AbandonarDormido(true);
		bPartidoterminado=true;
		MsgBox("Tardaste demasiado tiempo en volver a la mesa...",true);
		return;
	}
	tvcontadorcronomio.setText(String.valueOf(iMiTimeCronometro));
	tvcontadorcronomio.setVisibility(View.VISIBLE);
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronomio);
	
	//El temporizador para el cronometro
	HandlerMICronometro.postDelayed(updatemicronometro, 1000);
}

private void BorrarMiCronometro()
{
	iMiTimeCronometro=30;
	ImageView ivcronomio =(ImageView) findViewById(R.id.ivcronomio);
	TextView tvcontadorcronomio=(TextView) findViewById(R.id.tvcontadorcronomio);
	// Views are hidden only while still at the table; the callback and flag are cleared
	// regardless.
	if (!bYaSali) {tvcontadorcronomio.setVisibility(View.INVISIBLE); ivcronomio.setVisibility(View.INVISIBLE);}	
	HandlerMICronometro.removeCallbacks(updatemicronometro);		
	bCronoMetroMioActivo=false;
}

private void BorrarHandlers()
{
	HandlerJugadores.removeCallbacks(TimerParejas);
	HandlerEsperando.removeCallbacks(TimerEsperando);
	HandlerChequeando.removeCallbacks(TimerChequeando);	
	HandlerOcupas.removeCallbacks(TimerOcupas);	
	HandlerChat.removeCallbacks(TimerChat);
	if (bCronoMetroMioActivo) BorrarMiCronometro();
	// With bPilotoBOT the partner clock is cleared even when its flag is off.
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	else 
	{
		if (bPilotoBOT) {BorrarCronometroCompa();}
	}	
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
}

private void CrearCronometroCompa()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	// With the bot piloting, PrepararBOTI runs before the counter is reset.
	if (bPilotoBOT) {PrepararBOTI(false);}
	// The other players' clocks start at 31, this player's at 30.
	iMiTimeCronometro=31;
	bCronoMetroCompaActivo=true;
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	tvcontadorcronocompa.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocompa);
	
	//El temporizador para el cronometro
	HandlerCronometroCompa.postDelayed(updatecronometrocompa, 1000);
}

private void CrearCronometroCompa(boolean b)
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	// b is passed to PrepararBOTI. bCronoMetroCompaActivoEnvido stays set until
	// BorrarCronometroCompa clears it.
	if (bPilotoBOT) {PrepararBOTI(b);}
	iMiTimeCronometro=31;
	bCronoMetroCompaActivo=true;
	bCronoMetroCompaActivoEnvido=true;
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	tvcontadorcronocompa.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocompa);
	
	//El temporizador para el cronometro
	HandlerCronometroCompa.postDelayed(updatecronometrocompa, 1000);
}

private void BorrarCronometroCompa()
{
	ImageView ivcronocompa =(ImageView) findViewById(R.id.ivcronocompa);
	TextView tvcontadorcronocompa=(TextView) findViewById(R.id.tvcontadorcronocompa);
	if (!bYaSali) {tvcontadorcronocompa.setVisibility(View.INVISIBLE);  ivcronocompa.setVisibility(View.INVISIBLE);}
	HandlerCronometroCompa.removeCallbacks(updatecronometrocompa);	
	iMiTimeCronometro=30;
	bCronoMetroCompaActivo=false;
	// Both partner flags are cleared together, so the envido flag is never left set without the
	// clock.
	bCronoMetroCompaActivoEnvido=false;
}

private void CrearCronometroContD()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	iMiTimeCronometro=31;
	bCronoMetroContDActivo=true;
	TextView tvcontadorcronocontd=(TextView) findViewById(R.id.tvcontadorcronocontd);
	tvcontadorcronocontd.setText(String.valueOf(iMiTimeCronometro));
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronocontd);
	
	//El temporizador para el cronometro
	HandlerCronometroContD.postDelayed(updatecronometrocontd, 1000);
}

private void BorrarCronometroContD()
{
	ImageView ivcronocontd =(ImageView) findViewById(R.id.ivcronocontd);
	TextView tvcontadorcronocontd=(TextView) findViewById(R.id.tvcontadorcronocontd);
	if (!bYaSali) {tvcontadorcronocontd.setVisibility(View.INVISIBLE);  ivcronocontd.setVisibility(View.INVISIBLE);}
	HandlerCronometroContD.removeCallbacks(updatecronometrocontd);	
	iMiTimeCronometro=30;
	bCronoMetroContDActivo=false;
}

private void CrearCronometroContI()
{
	if (bPartidoterminado) return;
	
	if (bCronoMetroContIActivo) BorrarCronometroContI();
	if (bCronoMetroContDActivo) BorrarCronometroContD();
	if (bCronoMetroCompaActivo) BorrarCronometroCompa();
	bCronoMetroContIActivo=true;
	iMiTimeCronometro=31;
	TextView tvcontadorcronoconti=(TextView) findViewById(R.id.tvcontadorcronoconti);
	tvcontadorcronoconti.setText(String.valueOf(iMiTimeCronometro));	
	tvcontador = (TextView) findViewById(R.id.tvcontadorcronoconti);
	
	//El temporizador para el cronometro
	HandlerCronometroContI.postDelayed(updatecronometroconti, 1000);	
}

private void BorrarCronometroContI()
{
	ImageView ivcronoconti =(ImageView) findViewById(R.id.ivcronoconti);
	TextView tvcontadorcronoconti=(TextView) findViewById(R.id.tvcontadorcronoconti);
	if (!bYaSali) {tvcontadorcronoconti.setVisibility(View.INVISIBLE); ivcronoconti.setVisibility(View.INVISIBLE);}
	HandlerCronometroContI.removeCallbacks(updatecronometroconti);	
	iMiTimeCronometro=30;
	bCronoMetroContIActivo=false;
}

private void BurbujaMia(String s)
{
	ImageView ivglobomio =(ImageView) findViewById(R.id.ivglobomio);
	ivglobomio.setVisibility(View.VISIBLE);
	ivglobomio.bringToFront();
	TextView tvcantomio=(TextView) findViewById(R.id.tvcantomio);
	tvcantomio.setVisibility(View.VISIBLE);
	tvcantomio.setText(s);
	tvcantomio.bringToFront();
	RegistrarTimerBurbujas(1);
}

private void BurbujaMiaChat(String s)
{
	ImageView ivglobomio =(ImageView) findViewById(R.id.ivglobomio);
	ivglobomio.setVisibility(View.VISIBLE);
	ivglobomio.bringToFront();
	TextView tvcantomio=(TextView) findViewById(R.id.tvcantomio);
	tvcantomio.setVisibility(View.VISIBLE);
	// Chat text is wrapped in double quotes, unlike calls.
	tvcantomio.setText("\"" + s + "\"");
	tvcantomio.bringToFront();
	RegistrarTimerBurbujas(1);
}

private void BurbujaCompa(String s)
{
	ImageView ivglobocompa =(ImageView) findViewById(R.id.ivglobocompa);
	ivglobocompa.setVisibility(View.VISIBLE);
	TextView tvcantocompa=(TextView) findViewById(R.id.tvcantocompa);
	tvcantocompa.setVisibility(View.VISIBLE);
	tvcantocompa.setText(s);
	RegistrarTimerBurbujas(2);
}

private void BurbujaCompaChat(String s)
{
	ImageView ivglobocompa =(ImageView) findViewById(R.id.ivglobocompa);
	ivglobocompa.setVisibility(View.VISIBLE);
	TextView tvcantocompa=(TextView) findViewById(R.id.tvcantocompa);
	tvcantocompa.setVisibility(View.VISIBLE);
	tvcantocompa.setText("\"" + s + "\"");
	RegistrarTimerBurbujas(2);
}

private void BurbujaContrincanteD(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText(s);
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujas(3);
}

private void BurbujaContrincanteDChat(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText("\"" + s + "\"");
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujas(3);
}

private void BurbujaContrincanteI(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText(s);	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujas(4);
}

private void BurbujaContrincanteIChat(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText("\"" + s + "\"");	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujas(4);
}

/**
 * A short bubble hides after 3 s and does not cancel hides already pending.
 */
private void BurbujaContrincanteDCortito(String s)
{
	ImageView ivglobocontd =(ImageView) findViewById(R.id.ivglobocontd);
	ivglobocontd.setVisibility(View.VISIBLE);
	ivglobocontd.bringToFront();
	TextView tvcantocontd=(TextView) findViewById(R.id.tvcantocontd);
	tvcantocontd.setVisibility(View.VISIBLE);
	tvcantocontd.setText(s);
	tvcantocontd.bringToFront();
	RegistrarTimerBurbujasCortito(3);
}

private void BurbujaContrincanteICortito(String s)
{
	ImageView ivgloboconti =(ImageView) findViewById(R.id.ivgloboconti);
	ivgloboconti.setVisibility(View.VISIBLE);
	ivgloboconti.bringToFront();
	TextView tvcantoconti=(TextView) findViewById(R.id.tvcantoconti);
	tvcantoconti.setVisibility(View.VISIBLE);
	tvcantoconti.setText(s);	
	tvcantoconti.bringToFront();
	RegistrarTimerBurbujasCortito(4);
}


    /**
     * Hands the turn to the next seat by starting that seat's timer. Once every seat has played in
     * a hand, it scores that hand, and in the later hands possibly the round. Branches are
     * first-match, so their order is part of the rules: a later branch only sees weights that no
     * earlier branch claimed.
     */
    private void Analizarjugada(int cartonjugadocen) {

        switch (iManoActual){
            case 1:
                // While a hand is still open, cartonjugadocen picks the next seat: 2 ContI, 3
                // Compa, 4 the human. Any other value starts no timer.
                if (cartonjugadocen == 2) {
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if (cartonjugadocen == 3) {
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if (cartonjugadocen == 4) {
                    // Human's turn. Its timer starts and its cards become playable, then the call
                    // buttons that apply are chosen.
                    CrearMiCronometro();
                    bHabilitado = true;
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    // Checked before the flor step, so retruco stays on offer even when flor is
                    // sung automatically below.
                    if (bRetrucoHabilitado && bTrucoCantado) {
                        Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetrucoCnasta.setEnabled(true);
                        btnRetrucoCnasta.bringToFront();
                        btnMazo.setEnabled(true);
                    }
                    // In a flor game, when HayFlor(1) holds and no flor has been sung yet, flor is
                    // sung as the human's own call and "CH,FLOR" is sent. Setting bEnvidoJugado
                    // makes it stand in for the envido.
                    if (HayFlor(1) && bFlorCantada == false && (bJugamosConFlor)) {
                        BurbujaMia("Flor");
                        Enviarcomando("CH,FLOR");
                        bFlorCantadaMia = true;
                        bFlorCantada = true;
                        bEnvidoJugado=true;
                        // Cards are locked while the flor is pending. They are unlocked again
                        // below only when no other seat has flor and truco has not been called.
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                        if (!HayFlor(2) && !HayFlor(3) && !HayFlor(4) && !bTrucoCantado) {
                            Button btnTruco = (Button) findViewById(R.id.btntrucomesa);
                            btnTruco.setEnabled(true);
                            bHabilitado=true;
                            btnMazo.setEnabled(true);
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                        }
                    } else {
                        // Only one step of the truco ladder is offered at a time: truco if it has
                        // not been called, else retruco, else Vale 4. Retruco and Vale 4 share
                        // btnretrucomesa, which is relabelled for Vale 4.
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                            btnMazo.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                                btnMazo.setEnabled(true);
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    // Same view as the retruco button. setText turns it into Vale
                                    // 4, and nothing in this method sets the label back.
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                    btnMazo.setEnabled(true);
                                }
                            }
                        }
                    }

                    // The three envido buttons are offered only in the first hand. Envido and flor
                    // must not have happened yet, and the human must not be able to sing flor
                    // instead.
                    if ((!bEnvidoJugado) && (!HayFlor(1) || !bJugamosConFlor) && !bFlorCantada && (iManoActual == 1)) {
                        Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);
                        btnEnvido.setEnabled(true);
                        Button btnEnvidoE = (Button) findViewById(R.id.btnrealenvidomesa);
                        btnEnvidoE.setEnabled(true);
                        Button btnFaltaE = (Button) findViewById(R.id.btnfaltaenvidomesa);
                        btnFaltaE.setEnabled(true);
                        btnFaltaE.bringToFront();
                        btnMazo.setEnabled(true);
                    }else {
                        // While the human's flor is still owed (bYaFueFlor and bJugueFlores both
                        // false, flor game on), the mazo button is left as it is.
                        if((HayFlor(1) && bYaFueFlor==false && (bJugueFlores==false) && (bJugamosConFlor))){
                            //No hago nada
                        }else{
                            btnMazo.setEnabled(true);
                        }
                    }

                }
                break;

            case 2:
                // The first hand is resolved only once every seat has played one card, comparing
                // the weights at index 0. Until then the else branch just passes the turn.
                if (CntJugContrincanteI == 1 && CntJugContrincanteD == 1 && CntJugMia == 1 && CntJugCompa == 1) {
                    // Strict maxima come first. A single highest card wins the hand for its side,
                    // and that seat's timer starts next.
                    if (PesoJugadaHumano[0] > PesoJugadaCompa[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }

                    } else if (PesoJugadaCompa[0] > PesoJugadaHumano[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteD[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteI[0]) {
                        // Compa's win counts for our side, but Compa plays next, so
                        // DeshabilitarBotones runs instead of enabling the human.
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if (PesoJugadaContrincanteD[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteD[0] > PesoJugadaCompa[0] && PesoJugadaContrincanteD[0] > PesoJugadaContrincanteI[0]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContD();
                        DeshabilitarBotones();
                    } else if (PesoJugadaContrincanteI[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteI[0] > PesoJugadaCompa[0] && PesoJugadaContrincanteI[0] > PesoJugadaContrincanteD[0]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] == PesoJugadaContrincanteI[0] && PesoJugadaHumano[0] == PesoJugadaCompa[0]) {
                        // Four-way tie. The hand counts for both sides, and the mano seat plays
                        // next: 1 the human, 2 ContI, 3 Compa, otherwise ContD.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        if (iJugadorMano == 1) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 2) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        } else {
                            CrearCronometroContD();
                        }
                    } else if (PesoJugadaHumano[0] == PesoJugadaCompa[0] && PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) {
                        // Human, Compa and ContD tied above ContI. The hand counts for both sides.
                        // Mano 1 or 2 gives the next play to the human, 3 to Compa, 4 to ContD.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        if (iJugadorMano <= 2) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        } else if (iJugadorMano == 4) {
                            CrearCronometroContD();
                        }
                    } else if (PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0] && PesoJugadaContrincanteD[0] == PesoJugadaCompa[0] && PesoJugadaContrincanteD[0] > PesoJugadaHumano[0]) {
                        // Opponents and Compa tied above the human. The hand counts for both
                        // sides. The next play goes to ContD for mano 1 or 4, ContI for 2, Compa
                        // for 3.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        if (iJugadorMano == 1) {
                            CrearCronometroContD();
                        } else if (iJugadorMano == 2) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        } else {
                            CrearCronometroContD();
                        }
                    } else if (PesoJugadaHumano[0] == PesoJugadaCompa[0] && PesoJugadaHumano[0] == PesoJugadaContrincanteI[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteD[0]) {
                        // Human, Compa and ContI tied above ContD. The hand counts for both sides.
                        // The human plays next for mano 1, ContI for 2, Compa for 3, otherwise
                        // ContD.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        if (iJugadorMano == 1) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 2) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        } else {
                            CrearCronometroContD();
                        }
                    } else if (PesoJugadaCompa[0] == PesoJugadaHumano[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteD[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteI[0]) {
                        // Our two cards tied on top. Only our count rises, because the tie is
                        // within one side.
                        iManoGananaNos = iManoGananaNos + 1;
                        // Comes before the enabling below, so that enabling has the final say for
                        // the human.
                        DeshabilitarBotones();
                        if ((iJugadorMano == 2) || (iJugadorMano == 1)) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        }
                    } else if (PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0] && PesoJugadaContrincanteD[0] > PesoJugadaHumano[0] && (PesoJugadaContrincanteD[0] > PesoJugadaCompa[0])) {
                        // The two opponents tied on top. The hand counts only for Ellos.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        if (iJugadorMano == 3) {
                            CrearCronometroContI();
                        } else {
                            if (iJugadorMano == 1) {
                                CrearCronometroContD();
                            } else {
                                if (iJugadorMano == 2) {
                                    CrearCronometroContI();
                                }
                            }
                        }
                    } else if (PesoJugadaHumano[0] == PesoJugadaContrincanteI[0] && PesoJugadaHumano[0] > PesoJugadaCompa[0] && (iJugadorMano == 3)) {
                        // From here on the ties cross sides and also depend on the mano, so the
                        // same weights can resolve differently under another iJugadorMano. Here
                        // the human ties ContI above Compa with mano 3: the hand counts for both
                        // and ContI plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (PesoJugadaHumano[0] == PesoJugadaContrincanteI[0] && PesoJugadaHumano[0] > PesoJugadaCompa[0] && (iJugadorMano == 2)) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] || PesoJugadaHumano[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaHumano[0] >= PesoJugadaCompa[0]) && (bNosotrosMano == true)) {
                        // Human tied with an opponent, Compa not higher, and our side mano. The
                        // hand counts for both and the human plays next.
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                }
                            }
                        }
                    } else if ((PesoJugadaContrincanteD[0] == PesoJugadaCompa[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 2)) {
                        // ContD tied with Compa above the human, mano 2. The hand counts for both
                        // and ContD plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContD();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaContrincanteD[0] == PesoJugadaHumano[0]) && (PesoJugadaHumano[0] > PesoJugadaCompa[0]) && (iJugadorMano == 2)) {
                        // ContD tied with the human above Compa, mano 2. The hand counts for both
                        // and the human plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }
                    } else if ((PesoJugadaContrincanteI[0] == PesoJugadaHumano[0]) && (PesoJugadaHumano[0] > PesoJugadaCompa[0]) && (iJugadorMano == 1)) {
                        // ContI tied with the human above Compa, mano 1. The hand counts for both
                        // and ContI plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (PesoJugadaCompa[0] > PesoJugadaContrincanteD[0])) {
                        // Compa tied with ContI on top. The hand counts for both. Compa plays next
                        // for mano 1, 3 or 4, ContI for mano 2.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        DeshabilitarBotones();
                        if ((iJugadorMano == 1) || (iJugadorMano == 4) || (iJugadorMano == 3)) {
                            CrearCronometroCompa();
                        } else if (iJugadorMano == 2) {
                            CrearCronometroContI();
                        }
                    } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 3)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 2)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteD[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 1)) {
                        // Compa tied with ContD above the human. The hand counts for both. ContD
                        // plays next for mano 1, Compa for mano 3.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContD();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteD[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 3)) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaHumano[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 2)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaHumano[0]) && (PesoJugadaCompa[0] > PesoJugadaContrincanteD[0]) && (iJugadorMano == 1)) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado && !bRetrucoAceptado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }
                    } else if ((PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaContrincanteD[0] > PesoJugadaHumano[0]) && (iJugadorMano == 2)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[0] == PesoJugadaHumano[0]) && (PesoJugadaCompa[0] > PesoJugadaContrincanteD[0]) && (iJugadorMano == 3)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    }
                }else {
                    // The hand is still open, so the turn passes exactly as in the first hand.
                    if (cartonjugadocen == 2) {
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (cartonjugadocen == 3) {
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if (cartonjugadocen == 4) {
                        CrearMiCronometro();
                        bHabilitado = true;
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }//if retruco No habilitado
                    }
                }
                break;
            case 3:
                // Second hand, weights at index 1, resolved only once every seat has played two
                // cards.
                if (CntJugContrincanteI == 2 && CntJugContrincanteD == 2 && CntJugMia == 2 && CntJugCompa == 2) {
                    if (PesoJugadaHumano[1] > PesoJugadaCompa[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteD[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }//if retruco No habilitado
                    } else if (PesoJugadaCompa[1] > PesoJugadaHumano[1] && PesoJugadaCompa[1] > PesoJugadaContrincanteD[1] && PesoJugadaCompa[1] > PesoJugadaContrincanteI[1]) {
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if (PesoJugadaContrincanteD[1] > PesoJugadaHumano[1] && PesoJugadaContrincanteD[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteD[1] > PesoJugadaContrincanteI[1]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContD();
                        DeshabilitarBotones();
                    } else if (PesoJugadaContrincanteI[1] > PesoJugadaHumano[1] && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteI[1] > PesoJugadaContrincanteD[1]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (PesoJugadaHumano[1] == PesoJugadaCompa[1] && PesoJugadaHumano[1] == PesoJugadaContrincanteD[1] && PesoJugadaHumano[1] == PesoJugadaContrincanteI[1]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        if (iJugadorMano == 1) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 2) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 4) {
                            CrearCronometroContD();
                        } else if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        }
                    } else if (PesoJugadaCompa[1] == PesoJugadaContrincanteI[1] && PesoJugadaCompa[1] > PesoJugadaHumano[1] && PesoJugadaCompa[1] > PesoJugadaContrincanteD[1] && (iJugadorMano == 2)) {
                        // Compa tied with ContI on top, mano 2. The hand counts for both and ContI
                        // plays next.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (PesoJugadaHumano[1] == PesoJugadaCompa[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteD[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]) {
                        // Our two cards tied on top count only for us. Mano 3 or 4 gives the next
                        // play to Compa, mano 1 or 2 to the human (whichever of us played first).
                        iManoGananaNos = iManoGananaNos + 1;
                        if (iJugadorMano == 3 || iJugadorMano == 4) {
                            CrearCronometroCompa();
                        }
                        if (iJugadorMano == 1 || iJugadorMano == 2) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        }
                    } else if (PesoJugadaContrincanteD[1] == PesoJugadaContrincanteI[1] && PesoJugadaContrincanteD[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteD[1] > PesoJugadaHumano[1]) {
                        // Opponents tied on top count only for Ellos. ContD plays next for mano 1
                        // or 4, ContI for mano 2 or 3.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        if (iJugadorMano == 4) {
                            CrearCronometroContD();
                        } else {
                            if (iJugadorMano == 3) {
                                CrearCronometroContI();
                            } else {
                                if (iJugadorMano == 2) {
                                    CrearCronometroContI();
                                } else {
                                    if (iJugadorMano == 1) {
                                        CrearCronometroContD();
                                    }
                                }
                            }
                        }
                    } else if (PesoJugadaHumano[1] == PesoJugadaContrincanteD[1] && PesoJugadaHumano[1] == PesoJugadaContrincanteI[1] && PesoJugadaHumano[1] > PesoJugadaCompa[1]) {
                        // Human tied with both opponents above Compa. The hand counts for both.
                        // ContI plays next for mano 2 or 3, the human for 1, ContD for 4.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        DeshabilitarBotones();
                        if ((iJugadorMano == 3) || (iJugadorMano == 2)) {
                            CrearCronometroContI();
                        } else {
                            if (iJugadorMano == 1) {
                                ivC1mia.setClickable(true);
                                ivC2mia.setClickable(true);
                                ivC3mia.setClickable(true);
                                bHabilitado = true;
                                CrearMiCronometro();
                                btnMazo.setEnabled(true);
                                if (bTrucoCantado == false) {
                                    Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                    btnTrucoCnasta.setEnabled(true);
                                } else {
                                    if (bRetrucoHabilitado) {
                                        Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                        btnRetrucoCnasta.setEnabled(true);
                                        btnRetrucoCnasta.bringToFront();
                                    } else {
                                        if (bVale4Habilitado && !bVale4Aceotado) {
                                            Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                            btnVale4.setText("Vale 4");
                                            btnVale4.setEnabled(true);
                                            btnVale4.bringToFront();
                                        }
                                    }
                                }
                            } else {
                                if (iJugadorMano == 4) {
                                    CrearCronometroContD();
                                }
                            }
                        }
                    } else if ((PesoJugadaHumano[1] == PesoJugadaContrincanteD[1] || PesoJugadaHumano[1] == PesoJugadaContrincanteI[1]) && (iJugadorMano == 1)) {
                        // Human tied with an opponent, mano 1. The hand counts for both and the
                        // human plays next.
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }
                    } else if (PesoJugadaContrincanteI[1] == PesoJugadaHumano[1] && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteI[1] > PesoJugadaContrincanteD[1]) {
                        // ContI tied with the human on top. The hand counts for both. The human
                        // plays next for mano 1, ContI otherwise.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        DeshabilitarBotones();
                        if (iJugadorMano == 1) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if ((iJugadorMano == 2) || (iJugadorMano == 3)) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 4) {
                            CrearCronometroContI();
                        }
                    } else if (PesoJugadaContrincanteI[1] == PesoJugadaContrincanteD[1] && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteI[1] > PesoJugadaHumano[1]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        DeshabilitarBotones();
                        if (iJugadorMano == 1) {
                            CrearCronometroContD();
                        } else if ((iJugadorMano == 2) || (iJugadorMano == 3)) {
                            CrearCronometroContI();
                        } else if (iJugadorMano == 4) {
                            CrearCronometroContD();
                        }
                    } else if ((PesoJugadaContrincanteD[1] == PesoJugadaHumano[1] || PesoJugadaContrincanteD[1] == PesoJugadaCompa[1]) && (bNosotrosMano == false)) {
                        // An opponent's card tied with one of ours while they are mano. The hand
                        // counts for both and ContD plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContD();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaContrincanteD[1] == PesoJugadaHumano[1]) && (PesoJugadaHumano[1] > PesoJugadaCompa[1]) && (PesoJugadaHumano[1] > PesoJugadaContrincanteI[1])) {
                        // ContD tied with the human on top. The hand counts for both. The human
                        // plays next for mano 1 to 3, ContD for mano 4.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        DeshabilitarBotones();
                        if ((iJugadorMano == 1) || (iJugadorMano == 2) || (iJugadorMano == 3)) {
                            ivC1mia.setClickable(true);
                            ivC2mia.setClickable(true);
                            ivC3mia.setClickable(true);
                            bHabilitado = true;
                            CrearMiCronometro();
                            btnMazo.setEnabled(true);
                            if (bTrucoCantado == false) {
                                Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                                btnTrucoCnasta.setEnabled(true);
                            } else {
                                if (bRetrucoHabilitado) {
                                    Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                    btnRetrucoCnasta.setEnabled(true);
                                    btnRetrucoCnasta.bringToFront();
                                } else {
                                    if (bVale4Habilitado && !bVale4Aceotado) {
                                        Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                        btnVale4.setText("Vale 4");
                                        btnVale4.setEnabled(true);
                                        btnVale4.bringToFront();
                                    }
                                }
                            }
                        } else if (iJugadorMano == 4) {
                            CrearCronometroContD();
                        }
                    } else if ((PesoJugadaContrincanteI[1] == PesoJugadaHumano[1] || PesoJugadaContrincanteI[1] == PesoJugadaCompa[1]) && (bNosotrosMano == false)) {
                        // ContI tied with one of our cards while they are mano. The hand counts
                        // for both and ContI plays next.
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[1] == PesoJugadaContrincanteI[1] || PesoJugadaCompa[1] == PesoJugadaContrincanteD[1]) && (bNosotrosMano == true)) {
                        // Compa tied with an opponent while we are mano. The hand counts for both
                        // and Compa plays next.
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && (bNosotrosMano == true) && (iJugadorMano == 2)) {
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && (bNosotrosMano == true) && (iJugadorMano == 1)) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        iManoGananaNos = iManoGananaNos + 1;
                        iManoGananaEllos = iManoGananaEllos + 1;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }
                    }
                    //definicion ganador
                    if (iManoGananaNos >= 2 && iManoGananaEllos < 2) {
                        // The round ends as soon as one side has two hands and the other fewer.
                        // Example: the first hand tied (1,1) and we won the second (2,1). After
                        // two tied hands both sides sit at 2, nothing is decided here, and the
                        // third hand settles it.
                        MensajeLargo("Ronda ganada por Nosotros.");

                        // Cleared before scoring, just as it is set whenever the human's cards are
                        // unlocked.
                        bHabilitado = false;
                        // The highest accepted call sets the points, checked from Vale 4 down, so
                        // lower flags still true do not change the result.
                        if(bVale4Aceotado){
                            SumarPuntosNOS(4);
                        }else{
                            if(bRetrucoAceptado){
                                SumarPuntosNOS(3);
                            }else{
                                if(bTrucoAceptado) {
                                    SumarPuntosNOS(2);
                                }
                                else{
                                    SumarPuntosNOS(1);
                                }
                            }
                        }
                        EsperaryRepartir();
                    } else if (iManoGananaEllos >= 2 && iManoGananaNos < 2) {
                        MensajeLargo("Ronda ganada por Ellos.");
                        bHabilitado = false;
                        // Same point scale as for our side.
                        if(bVale4Aceotado){
                            SumarPuntosEllos(4);
                        }else{
                            if(bRetrucoAceptado){
                                SumarPuntosEllos(3);
                            }else {
                                if (bTrucoAceptado) {
                                    SumarPuntosEllos(2);
                                } else {
                                    SumarPuntosEllos(1);
                                }
                            }
                        }
                        EsperaryRepartir();
                    }
                } else {
                    if (cartonjugadocen == 2) {
                        CrearCronometroContI();
                        DeshabilitarBotones();
                    } else if (cartonjugadocen == 3) {
                        CrearCronometroCompa();
                        DeshabilitarBotones();
                    } else if (cartonjugadocen == 4) {
                        CrearMiCronometro();
                        bHabilitado = true;
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        btnMazo.setEnabled(true);
                        if (bTrucoCantado == false) {
                            Button btnTrucoCnasta = (Button) findViewById(R.id.btntrucomesa);
                            btnTrucoCnasta.setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnRetrucoCnasta = (Button) findViewById(R.id.btnretrucomesa);
                                btnRetrucoCnasta.setEnabled(true);
                                btnRetrucoCnasta.bringToFront();
                            } else {
                                if (bVale4Habilitado && !bVale4Aceotado) {
                                    Button btnVale4 = (Button) findViewById(R.id.btnretrucomesa);
                                    btnVale4.setText("Vale 4");
                                    btnVale4.setEnabled(true);
                                    btnVale4.bringToFront();
                                }
                            }
                        }//if retruco No habilitado
                    }
                }
                break;
            default:
                // Third hand, weights at index 2. Only the tallies change here and no timer is
                // started. A tie between the sides counts only for the side that is mano
                // (bNosotrosMano); only the four-way tie counts for both.
                if (CntJugContrincanteI == 3 && CntJugContrincanteD == 3 && CntJugMia == 3 && CntJugCompa == 3) {
                    if (PesoJugadaHumano[2] > PesoJugadaCompa[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteD[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteI[2]) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if (PesoJugadaCompa[2] > PesoJugadaHumano[2] && PesoJugadaCompa[2] > PesoJugadaContrincanteD[2] && PesoJugadaCompa[2] > PesoJugadaContrincanteI[2]) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if (PesoJugadaContrincanteD[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteD[2] > PesoJugadaCompa[2] && PesoJugadaContrincanteD[2] > PesoJugadaContrincanteI[2]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    } else if (PesoJugadaContrincanteI[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteI[2] > PesoJugadaCompa[2] && PesoJugadaContrincanteI[2] > PesoJugadaContrincanteD[2]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    } else if (PesoJugadaContrincanteI[2] == PesoJugadaHumano[2] && PesoJugadaContrincanteI[2] == PesoJugadaCompa[2] && PesoJugadaContrincanteI[2] == PesoJugadaContrincanteD[2]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if (PesoJugadaHumano[2] == PesoJugadaCompa[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteD[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteI[2]) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if (PesoJugadaContrincanteD[2] == PesoJugadaContrincanteI[2] && PesoJugadaContrincanteD[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteD[2] > PesoJugadaCompa[2]) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    } else if ((PesoJugadaHumano[2] == PesoJugadaContrincanteD[2] || PesoJugadaHumano[2] == PesoJugadaContrincanteI[2]) && (bNosotrosMano == true)) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if ((PesoJugadaContrincanteD[2] == PesoJugadaHumano[2] || PesoJugadaContrincanteD[2] == PesoJugadaCompa[2]) && (bNosotrosMano == false)) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    } else if ((PesoJugadaContrincanteI[2] == PesoJugadaHumano[2] || PesoJugadaContrincanteI[2] == PesoJugadaCompa[2]) && (bNosotrosMano == false)) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    } else if ((PesoJugadaCompa[2] == PesoJugadaContrincanteI[2] || PesoJugadaCompa[2] == PesoJugadaContrincanteD[2]) && (bNosotrosMano == true)) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if ((PesoJugadaCompa[2] == PesoJugadaHumano[2]) && (bNosotrosMano == true) && (iJugadorMano == 2)) {
                        iManoGananaNos = iManoGananaNos + 1;
                    } else if ((PesoJugadaCompa[2] == PesoJugadaHumano[2]) && (bNosotrosMano == true) && (iJugadorMano == 1)) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                }
                //definicion ganador
                if (iManoGananaNos >= 2 && iManoGananaEllos < 2) {
                    // The winner check runs on every call in this case, not only after the four
                    // third cards, using whatever the tallies hold at that moment. It opens with
                    // the same two-hands rule as the second hand.
                    MensajeCorto("Ronda ganada por Nosotros.");
                    bHabilitado = false;
                    if(bVale4Aceotado){
                        SumarPuntosNOS(4);
                    }else{
                        if(bRetrucoAceptado){
                            SumarPuntosNOS(3);
                        }else{
                            if(bTrucoAceptado) {
                                SumarPuntosNOS(2);
                            }
                            else{
                                SumarPuntosNOS(1);
                            }
                        }
                    }
                    EsperaryRepartir();
                } else if (iManoGananaEllos >= 2 && iManoGananaNos < 2) {
                    MensajeCorto("Ronda ganada por Ellos.");
                    bHabilitado = false;
                    if(bVale4Aceotado){
                        SumarPuntosEllos(4);
                    }else{
                        if(bRetrucoAceptado){
                            SumarPuntosEllos(3);
                        }else {
                            if (bTrucoAceptado) {
                                SumarPuntosEllos(2);
                            } else {
                                SumarPuntosEllos(1);
                            }
                        }
                    }
                    EsperaryRepartir();
                } else if (iManoGananaNos == 3 && iManoGananaEllos < 3) {
                    // Reached at 3 to 2. Example: two tied hands leave (2,2), then our third-hand
                    // win makes it (3,2). The first check misses this because Ellos is not below
                    // 2.
                    MensajeCorto("Ronda ganada por Nosotros.");
                    bHabilitado = false;
                    if(bVale4Aceotado){
                        SumarPuntosNOS(4);
                    }else{
                        if(bRetrucoAceptado){
                            SumarPuntosNOS(3);
                        }else{
                            if(bTrucoAceptado) {
                                SumarPuntosNOS(2);
                            }
                            else{
                                SumarPuntosNOS(1);
                            }
                        }
                    }
                    EsperaryRepartir();
                } else if (iManoGananaEllos == 3 && iManoGananaNos < 3) {
                    // Mirror of the previous case for Ellos, e.g. (2,2) becoming (2,3).
                    MensajeCorto("Ronda ganada por Ellos.");
                    bHabilitado = false;
                    if(bVale4Aceotado){
                        SumarPuntosEllos(4);
                    }else{
                        if(bRetrucoAceptado){
                            SumarPuntosEllos(3);
                        }else {
                            if (bTrucoAceptado) {
                                SumarPuntosEllos(2);
                            } else {
                                SumarPuntosEllos(1);
                            }
                        }
                    }
                    EsperaryRepartir();

                } else if (iManoGananaEllos >= 3 && iManoGananaNos >= 3) {
                    // 3 to 3 needs every hand to count for both sides, which in the third hand
                    // only a four-way tie does. The round then goes to the mano's side: seats 1
                    // and 3 are ours, any other seat gives it to Ellos.
                    if (iJugadorMano == 1 || iJugadorMano == 3) {
                        MensajeCorto("Ronda ganada por Nosotros.");

                        bHabilitado = false;
                        if(bVale4Aceotado){
                            SumarPuntosNOS(4);
                        }else{
                            if(bRetrucoAceptado){
                                SumarPuntosNOS(3);
                            }else{
                                if(bTrucoAceptado) {
                                    SumarPuntosNOS(2);
                                }
                                else{
                                    SumarPuntosNOS(1);
                                }
                            }
                        }
                        EsperaryRepartir();
                    } else {
                        MensajeCorto("Ronda ganada por Ellos.");
                        bHabilitado = false;
                        if(bVale4Aceotado){
                            SumarPuntosEllos(4);
                        }else{
                            if(bRetrucoAceptado){
                                SumarPuntosEllos(3);
                            }else {
                                if (bTrucoAceptado) {
                                    SumarPuntosEllos(2);
                                } else {
                                    SumarPuntosEllos(1);
                                }
                            }
                        }
                        EsperaryRepartir();
                    }
                }
                break;

        }//fin evaluacion Mano

    }
    
    /**
     * Runs after my card is played. It either picks the next player from the play counters or,
     * once four cards of a hand are down, scores that hand and may settle the round. Branch order
     * matters throughout because the first matching condition wins.
     */
    private void AnalizarMIjugada() {
        // Nothing is compared yet. Only the counters of who has played decide which timer starts.
        if (iManoActual == 1) {
            // The three exact patterns come first, and each names the one player still missing a
            // card. Example: me, Compa and ContrincanteI on 1 with ContrincanteD on 0 starts
            // ContD.
            if (CntJugCompa == 1 && CntJugContrincanteI == 1 && CntJugMia == 1 && CntJugContrincanteD == 0) {
                CrearCronometroContD();
                DeshabilitarBotones();
            } else if (CntJugCompa == 1 && CntJugContrincanteD == 1 && CntJugMia == 1 && CntJugContrincanteI == 0) {
                CrearCronometroContI();
                DeshabilitarBotones();
            } else if (CntJugContrincanteI == 1 && CntJugContrincanteD == 1 && CntJugMia == 1 && CntJugCompa == 0) {
                CrearCronometroCompa();
                DeshabilitarBotones();
            } else {
                // Fallback on partial counts, where the first match wins. With both ContD and
                // Compa at 0, ContD goes next. If nothing matches, no timer is started.
                if (CntJugContrincanteD == 0 && CntJugCompa == 0) {
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if (CntJugContrincanteD == 1 && CntJugCompa == 1) {
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if (CntJugContrincanteI == 1 && CntJugCompa == 1) {
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if (CntJugContrincanteD == 0) {
                    // Reached only when ContD has not played and the earlier tests failed.
                    CrearCronometroContD();
                    DeshabilitarBotones();
                }
            }
// <editor-fold defaultstate="collapsed" desc="Primera mano del juego.">
        } else if (iManoActual == 2) {
            
            // fase de calculo de la primera mano.
            if (CntJugContrincanteI == 1 && CntJugContrincanteD == 1 && CntJugMia == 1 && CntJugCompa == 1) {
                // Strict greater-than against all three, so any tie skips the four sole-winner
                // branches and falls through to the tie cases below.
                if (PesoJugadaHumano[0] > PesoJugadaCompa[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) {
                    // procedo.
                    // mi carta es mayor->gana mano 1. yo o compa canto truco.
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    // bHabilitado goes true only in the same step that makes my cards clickable.
                    bHabilitado = true;
                    iManoGananaNos++;
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    // Truco not sung: offer truco. Once it is sung, the single retruco button
                    // serves either retruco or, relabelled, vale 4.
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        } else if (bVale4Habilitado && !bVale4Aceotado) {
                            // Example: truco sung, retruco off, vale 4 on and not yet accepted
                            // puts "Vale 4" on this button.
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setText("Vale 4");
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                } else if (PesoJugadaCompa[0] > PesoJugadaHumano[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteD[0] && PesoJugadaCompa[0] > PesoJugadaContrincanteI[0]) {
                    // procedo
                    // como mi compa tiene la mas pesada gana mi mano.
                    // no canto truco y sigo 
                    iManoGananaNos++;
                    // Compa's win is credited to us, but the turn goes to Compa, so my controls
                    // are disabled.
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if (PesoJugadaContrincanteD[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteD[0] > PesoJugadaCompa[0] && PesoJugadaContrincanteD[0] > PesoJugadaContrincanteI[0]) {
                    //procedo.
                    iManoGananaEllos++;
                    // pierdo.
                    // no canto truco y sigo 
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if (PesoJugadaContrincanteI[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteI[0] > PesoJugadaCompa[0] && PesoJugadaContrincanteI[0] > PesoJugadaContrincanteD[0]) {
                    // pierdo.
                    // no canto truco y sigo.
                    iManoGananaEllos++;
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if (PesoJugadaHumano[0] == PesoJugadaCompa[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) {
                    // Me and Compa tie above both opponents. This counts only for Nosotros, not as
                    // a parda.
                    iManoGananaNos++;
                    DeshabilitarBotones();
                    // iJugadorMano 1 or 2 returns the turn to me and 4 passes it to Compa. With 3,
                    // no timer starts.
                    if (iJugadorMano == 2 || iJugadorMano == 1) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            } else if (bVale4Habilitado && !bVale4Aceotado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setText("Vale 4");
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                    } else if (iJugadorMano == 4) {
                        CrearCronometroCompa();
                    }
                } else if (PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0] && PesoJugadaContrincanteD[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteD[0] > PesoJugadaCompa[0]) {
                    // Both opponents tie above us, so only Ellos is credited. Next timer: ContI
                    // for iJugadorMano 3, ContD for 1 or 4, none for 2.
                    iManoGananaEllos++;
                    if (iJugadorMano == 3) {
                        CrearCronometroContI();
                    } else if (iJugadorMano == 1) {
                        CrearCronometroContD();
                    } else if (iJugadorMano == 4) {
                        CrearCronometroContD();
                    }

                } else if (PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] && PesoJugadaHumano[0] == PesoJugadaContrincanteI[0] && PesoJugadaHumano[0] == PesoJugadaCompa[0]) {
                    // parda.
                    iManoGananaNos++;
                    // All four cards equal: a parda for both sides. iJugadorMano alone picks who
                    // continues: 1 me, 2 ContI, 3 Compa, any other value ContD.
                    iManoGananaEllos++;
                    if (iJugadorMano == 1) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            } else if (bVale4Habilitado && !bVale4Aceotado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setText("Vale 4");
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                    } else if (iJugadorMano == 2) {
                        CrearCronometroContI();
                    } else if (iJugadorMano == 3) {
                        CrearCronometroCompa();
                    } else {
                        CrearCronometroContD();
                    }
                } else if (PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] && PesoJugadaCompa[0] == PesoJugadaContrincanteI[0] && PesoJugadaCompa[0] > PesoJugadaHumano[0]) {
                    //parda.
                    // sigo
                    iManoGananaNos++;
                    // Two pairs with Compa's pair higher count as a parda for both. Only
                    // iJugadorMano 4 starts a timer.
                    iManoGananaEllos++;
                    if (iJugadorMano == 4) {
                        CrearCronometroCompa();
                    }
                } else if ((PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0]) && PesoJugadaContrincanteD[0] > PesoJugadaHumano[0] && PesoJugadaContrincanteD[0] > PesoJugadaCompa[0]) {
                    // gana a parda.
                    iManoGananaEllos++;
                    if (iJugadorMano == 4) {
                        CrearCronometroContD();
                    }

                } else if ((PesoJugadaHumano[0] == PesoJugadaContrincanteD[0] || (PesoJugadaHumano[0] == PesoJugadaContrincanteI[0])) && bNosotrosMano) {
                    // parda
                    // la sigo.
                    ivC1mia.setClickable(true);
                    // My card ties an opponent's while we are mano. Both sides are credited and
                    // the turn stays with me.
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        } else if (bVale4Habilitado && !bVale4Aceotado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setText("Vale 4");
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                } else if ((PesoJugadaContrincanteD[0] > PesoJugadaHumano[0]) && (PesoJugadaContrincanteD[0] > PesoJugadaCompa[0]) && (PesoJugadaContrincanteD[0] > PesoJugadaContrincanteI[0])) {
                    // seguimos.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();

                } else if ((PesoJugadaContrincanteI[0] == PesoJugadaHumano[0]) && (PesoJugadaContrincanteI[0] > PesoJugadaCompa[0]) && (PesoJugadaContrincanteI[0] > PesoJugadaContrincanteD[0]) && iJugadorMano == 4) {
                    // parda.
                    // sigo.
                    iManoGananaEllos++;
                    // This branch and the ones after it also require a specific iJugadorMano or
                    // mano flag. Each credits both sides as a parda and starts the timer of the
                    // player it names.
                    iManoGananaNos++;
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[0] == PesoJugadaCompa[0]) && (PesoJugadaContrincanteD[0] == PesoJugadaCompa[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && iJugadorMano == 4) {
                    CrearCronometroContD();
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaHumano[0] == PesoJugadaContrincanteD[0]) && (PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) && (PesoJugadaHumano[0] > PesoJugadaCompa[0]) && iJugadorMano == 4) {
                    // parda.
                    // sigo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();

                }  else if ((PesoJugadaContrincanteI[0] == PesoJugadaCompa[0]) && (iJugadorMano == 4)) {
                    // parda.
                    // sigo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[0] == PesoJugadaHumano[0]) && (PesoJugadaContrincanteI[0] == PesoJugadaContrincanteD[0]) && (PesoJugadaHumano[0] > PesoJugadaCompa[0]) && iJugadorMano == 4) {
                    CrearCronometroContD();
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[0] == PesoJugadaHumano[0] || PesoJugadaContrincanteI[0] == PesoJugadaCompa[0]) && !bNosotrosMano) {
                    // parda. 
                    // no sigo.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteI[0] || PesoJugadaCompa[0] == PesoJugadaContrincanteD[0]) && bNosotrosMano) {
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[0] == PesoJugadaHumano[0]) && (iJugadorMano == 2)) {
                    // parda.
                    // sigo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[0] == PesoJugadaContrincanteD[0]) && (PesoJugadaCompa[0] > PesoJugadaContrincanteI[0]) && (PesoJugadaCompa[0] > PesoJugadaHumano[0]) && (iJugadorMano == 4)) {
                    // sigo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteD[0] == PesoJugadaHumano[0]) && (PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) && (PesoJugadaHumano[0] > PesoJugadaCompa[0]) && (iJugadorMano == 4)) {
                    // parda.
                    // sigo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[0] == PesoJugadaHumano[0]) && iJugadorMano == 1) {
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        } else if (bVale4Habilitado && !bVale4Aceotado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setText("Vale 4");
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                } else if ((PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0]) && (PesoJugadaContrincanteD[0] > PesoJugadaHumano[0]) && (iJugadorMano == 4)) {
                    iManoGananaEllos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                }

            } else if (CntJugContrincanteD == 1) {
                // Not all four have played their first card, but ContD has, so ContD's timer is
                // started and nothing is scored.
                CrearCronometroContD();
                DeshabilitarBotones();
            }
            
            // final del calculo de la primera mano.
            //</editor-fold>
            
// <editor-fold defaultstate="collapsed" desc="Segunda mano del juego.">
        } else if (iManoActual == 3) {
            
            // fase de calculo de la segunda mano.
            if (CntJugContrincanteI == 2 && CntJugContrincanteD == 2 && CntJugMia == 2 && CntJugCompa == 2) {
                // Same scheme as the first hand, using index 1. All four counters must be 2 before
                // anything is compared.
                if (PesoJugadaHumano[1] > PesoJugadaCompa[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteD[1] && PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]) {
                    // procedo.
                    //gano yo.
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true; // para saber si mi turno fue procesado.
                    iManoGananaNos++;
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        } else if (bVale4Habilitado && !bVale4Aceotado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setText("Vale 4");
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                } else if (PesoJugadaCompa[1] == PesoJugadaHumano[1] && PesoJugadaCompa[1] == PesoJugadaContrincanteD[1] && PesoJugadaCompa[1] == PesoJugadaContrincanteI[1]) {
                    // parda.
                    iManoGananaNos++;
                    // All four equal in the second hand: a parda for both. Only iJugadorMano 1
                    // returns the turn to me. Other values start no timer here.
                    iManoGananaEllos++;
                    if (iJugadorMano == 1) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true; // para saber si mi turno fue procesado.
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            } else if (bVale4Habilitado && !bVale4Aceotado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setText("Vale 4");
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                    }
                } else if (PesoJugadaCompa[1] > PesoJugadaHumano[1] && PesoJugadaCompa[1] > PesoJugadaContrincanteD[1] && PesoJugadaCompa[1] > PesoJugadaContrincanteI[1]) {
                    // procedo
                    // gana mi compa.
                    iManoGananaNos++;
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if (PesoJugadaContrincanteD[1] > PesoJugadaHumano[1] && PesoJugadaContrincanteD[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteD[1] > PesoJugadaContrincanteI[1]) {
                    // procedo.
                    // gana ContrincanteD.
                    iManoGananaEllos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if (PesoJugadaContrincanteI[1] > PesoJugadaHumano[1] && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteI[1] > PesoJugadaContrincanteD[1]) {
                    // procedo.
                    iManoGananaEllos++;
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if (PesoJugadaContrincanteD[1] == PesoJugadaContrincanteI[1] && PesoJugadaContrincanteD[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteD[1] > PesoJugadaHumano[1]) {
                    // procedo.
                    iManoGananaEllos++;
                    // Opponents tie above us, so only Ellos is credited. Next is ContD for
                    // iJugadorMano 1 or 4 and ContI for 2 or 3.
                    DeshabilitarBotones();

                    if (iJugadorMano == 1) {
                        CrearCronometroContD();
                    } else if (iJugadorMano == 2 || iJugadorMano == 3) {
                        CrearCronometroContI();
                    } else if (iJugadorMano == 4) {
                        CrearCronometroContD();
                    }

                } else if (PesoJugadaContrincanteI[1] == PesoJugadaHumano[1] && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1] && PesoJugadaContrincanteI[1] > PesoJugadaContrincanteD[1]) {
                    // parda.
                    iManoGananaNos++;
                    // ContI ties my card above the rest, a parda for both. iJugadorMano 1 returns
                    // the turn to me, and 2, 3 or 4 start ContI.
                    iManoGananaEllos++;
                    DeshabilitarBotones();
                    if (iJugadorMano == 1) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true; // para saber si mi turno fue procesado.
                        CrearMiCronometro();
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                        btnMazo.setEnabled(true);
                    } else if (iJugadorMano == 2 || iJugadorMano == 3 || iJugadorMano == 4) {
                        CrearCronometroContI();
                    }
                } else if ((PesoJugadaHumano[1] == PesoJugadaContrincanteD[1] || PesoJugadaHumano[1] == PesoJugadaContrincanteI[1]) && bNosotrosMano) {
                    // parda.
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true; // para saber si mi turno fue procesado.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearMiCronometro();
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                    btnMazo.setEnabled(true);
                } else if ((PesoJugadaContrincanteD[1] == PesoJugadaHumano[1] || PesoJugadaContrincanteD[1] == PesoJugadaCompa[1]) && iManoGananaEllos > 0) {
                    // gano ellos.
                    iManoGananaEllos++;
                    // From here on, a tie involving an opponent is counted as a parda only when
                    // the side named in the condition already has a hand. Each of these branches
                    // credits both counters.
                    iManoGananaNos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[1] == PesoJugadaHumano[1] || PesoJugadaContrincanteI[1] == PesoJugadaCompa[1]) && iManoGananaEllos > 0) {
                    // proceo.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[1] == PesoJugadaHumano[1] || PesoJugadaContrincanteI[1] == PesoJugadaCompa[1]) && iManoGananaNos > 0) {
                    // proceo.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[1] == PesoJugadaContrincanteI[1] || PesoJugadaCompa[1] == PesoJugadaContrincanteD[1]) && iManoGananaNos > 0) {
                    // proceo.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[1] == PesoJugadaContrincanteI[1] || PesoJugadaCompa[1] == PesoJugadaContrincanteD[1]) && iManoGananaEllos > 0) {
                    // proceo.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && (PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]) && (PesoJugadaHumano[1] > PesoJugadaContrincanteD[1])) {
                    // procedo.
                    iManoGananaNos++;
                    // Me and Compa tie above both opponents, so only Nosotros is credited.
                    // iJugadorMano 1 or 2 returns the turn to me, and 3 or 4 go to Compa.
                    if (iJugadorMano == 1) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true; // para saber si mi turno fue procesado.
                        CrearMiCronometro();
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            } else if (bVale4Habilitado && !bVale4Aceotado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setText("Vale 4");
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                        btnMazo.setEnabled(true);
                    } else if (iJugadorMano == 2) {
                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true; // para saber si mi turno fue procesado.
                        CrearMiCronometro();
                        btnMazo.setEnabled(true);
                        if (!bTrucoCantado) {
                            ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        } else {
                            if (bRetrucoHabilitado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            } else if (bVale4Habilitado && !bVale4Aceotado) {
                                Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                                btnR.setText("Vale 4");
                                btnR.setEnabled(true);
                                btnR.bringToFront();
                            }
                        }
                    } else if (iJugadorMano == 4 || iJugadorMano == 3) {
                        CrearCronometroCompa();
                    }
                } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && bNosotrosMano && iJugadorMano == 2) {
                    // proceo.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && bNosotrosMano && iJugadorMano == 1) {
                    // procedo.
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true; // para saber si mi turno fue procesado.
                    iManoGananaNos++;
                    iManoGananaEllos++;
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                    } else {
                        if (bRetrucoHabilitado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        } else if (bVale4Habilitado && !bVale4Aceotado) {
                            Button btnR = (Button) findViewById(R.id.btnretrucomesa);
                            btnR.setText("Vale 4");
                            btnR.setEnabled(true);
                            btnR.bringToFront();
                        }
                    }
                } else if ((PesoJugadaContrincanteI[1] == PesoJugadaContrincanteD[1]) && (PesoJugadaContrincanteD[1] > PesoJugadaCompa[1]) && (PesoJugadaContrincanteD[1] > PesoJugadaHumano[1]) && iJugadorMano == 4) {
                    // procedo.
                    iManoGananaEllos++;
                    CrearCronometroContI();
                    DeshabilitarBotones();
                } else if ((PesoJugadaContrincanteI[1] == PesoJugadaContrincanteD[1]) && iJugadorMano == 2) {
                    // gano ellos.
                    iManoGananaEllos++;
                    iManoGananaNos++;
                    CrearCronometroContD();
                    DeshabilitarBotones();
                } else if ((PesoJugadaCompa[1] == PesoJugadaHumano[1]) && (PesoJugadaHumano[1] > PesoJugadaContrincanteD[1]) && (PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]) && iJugadorMano == 3) {
                    // gano yo.
                    iManoGananaNos++;
                    CrearCronometroCompa();
                }

                // fase de determinar quien gano.
                if (iManoGananaNos >= 2 && iManoGananaEllos < 2) {
                    // Settles the round after the second hand. A side needs 2 while the other
                    // stays below 2. Example: parda then our win (2-1) ends it for us. Two pardas
                    // (2-2) pass neither test, so play moves on to the third hand.
                    MensajeCorto("Ronda ganada por Nosotros.");
                    bHabilitado = false;
                    // Round value is checked from the highest call down, so a later accepted call
                    // overrides earlier ones. Vale 4 scores 4, retruco 3, truco 2, no accepted
                    // call 1. Example: truco and retruco both accepted scores 3.
                    if (bVale4Aceotado) {
                        SumarPuntosNOS(4);
                    } else if (bRetrucoAceptado) {
                        SumarPuntosNOS(3);
                    } else if (bTrucoAceptado) {
                        SumarPuntosNOS(2);
                    } else {
                        SumarPuntosNOS(1);
                    }
                    EsperaryRepartir();
                } else if (iManoGananaEllos >= 2 && iManoGananaNos < 2) {
                    MensajeCorto("Ronda ganada por Ellos.");
                    bHabilitado = false;
                    if (bVale4Aceotado) {
                        SumarPuntosEllos(4);
                    } else if (bRetrucoAceptado) {
                        SumarPuntosEllos(3);
                    } else if (bTrucoAceptado) {
                        SumarPuntosEllos(2);
                    } else {
                        SumarPuntosEllos(1);
                    }
                    EsperaryRepartir();
                }

            } else if (CntJugContrincanteD == 2) {
                // Not all four have played their second card, but ContD has, so ContD's timer is
                // started and the round is not checked yet.
                CrearCronometroContD();
                DeshabilitarBotones();
            }
            
            // final del calculo de la segunda mano.
//</editor-fold>            
// <editor-fold defaultstate="collapsed" desc="Tercera mano del juego.">
        } else { // tercera mano.
            // <editor-fold defaultstate="collapsed" desc="Calculo de la tercera mano">
            if (CntJugContrincanteI == 3 && CntJugContrincanteD == 3 && CntJugMia == 3 && CntJugCompa == 3) {
                // Third hand: each branch adds to exactly one counter, and no timer is started
                // here. The result checks after this block run on every call in this phase, even
                // before all four third cards are down.
                if (PesoJugadaHumano[2] > PesoJugadaCompa[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteD[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteI[2]) {
                    // procedo.
                    iManoGananaNos++;
                } else if (PesoJugadaCompa[2] > PesoJugadaHumano[2] && PesoJugadaCompa[2] > PesoJugadaContrincanteD[2] && PesoJugadaCompa[2] > PesoJugadaContrincanteI[2]) {
                    // procedo.
                    iManoGananaNos++;
                } else if (PesoJugadaContrincanteD[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteD[2] > PesoJugadaCompa[2] && PesoJugadaContrincanteD[2] > PesoJugadaContrincanteI[2]) {
                    // procedo.
                    iManoGananaEllos++;
                } else if (PesoJugadaContrincanteI[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteI[2] > PesoJugadaCompa[2] && PesoJugadaContrincanteI[2] > PesoJugadaContrincanteD[2]) {
                    // procedo.
                    iManoGananaEllos++;

                } else if (PesoJugadaHumano[2] == PesoJugadaCompa[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteD[2] && PesoJugadaHumano[2] > PesoJugadaContrincanteI[2]) {

                    // Me and Compa tie above both opponents, so the hand is ours. In the parda
                    // branches below, bNosotrosMano (and for two of them iJugadorMano) decides
                    // which side is credited.
                    iManoGananaNos++;

                } else if (PesoJugadaContrincanteD[2] == PesoJugadaContrincanteI[2] && PesoJugadaContrincanteD[2] > PesoJugadaHumano[2] && PesoJugadaContrincanteD[2] > PesoJugadaCompa[2]) {
                    // parda.
                    iManoGananaEllos++;
                } else if ((PesoJugadaHumano[2] == PesoJugadaContrincanteD[2] || PesoJugadaHumano[2] == PesoJugadaContrincanteI[2]) && bNosotrosMano) {
                    // parda.
                    iManoGananaNos++;
                } else if ((PesoJugadaContrincanteD[2] == PesoJugadaHumano[2] || PesoJugadaContrincanteD[2] == PesoJugadaCompa[2]) && !bNosotrosMano) {
                    // parda.
                    iManoGananaEllos++;
                } else if ((PesoJugadaContrincanteI[2] == PesoJugadaHumano[2] || PesoJugadaContrincanteI[2] == PesoJugadaCompa[2]) && !bNosotrosMano) {
                    //parda
                    iManoGananaEllos++;
                } else if ((PesoJugadaCompa[2] == PesoJugadaContrincanteI[2] || PesoJugadaCompa[2] == PesoJugadaContrincanteD[2]) && bNosotrosMano) {
                    // parda.
                    iManoGananaNos++;
                } else if (PesoJugadaCompa[2] == PesoJugadaHumano[2] && bNosotrosMano && iJugadorMano == 2) {
                    // parda;
                    iManoGananaNos++;

                } else if (PesoJugadaCompa[2] == PesoJugadaHumano[2] && bNosotrosMano && iJugadorMano == 1) {
                    // parda
                    iManoGananaNos++;
                }
            }
            //</editor-fold>
            // fase de determinar quien gano.
            if (iManoGananaNos >= 2 && iManoGananaEllos < 2) {
                // Gano Nosotros.
                MensajeCorto("Ronda ganada por Nosotros.");
                // Example: our first two hands with a third lost gives 2-1, settled here.
                bHabilitado = false;
                if (bVale4Aceotado) {
                    SumarPuntosNOS(4);
                } else if (bRetrucoAceptado) {
                    SumarPuntosNOS(3);
                } else if (bTrucoAceptado) {
                    SumarPuntosNOS(2);
                } else {
                    SumarPuntosNOS(1);
                }
                EsperaryRepartir();
            } else if (iManoGananaEllos >= 2 && iManoGananaNos < 2) {
                MensajeCorto("Ronda ganada por Ellos.");
                bHabilitado = false;
                if (bVale4Aceotado) {
                    SumarPuntosEllos(4);
                } else if (bRetrucoAceptado) {
                    SumarPuntosEllos(3);
                } else if (bTrucoAceptado) {
                    SumarPuntosEllos(2);
                } else {
                    SumarPuntosEllos(1);
                }
                EsperaryRepartir();
            } else if (iManoGananaNos == 3 && iManoGananaEllos < 3) {
                // Example: pardas in the first two hands give 2-2, and a third-hand win for us
                // makes 3-2. The two checks above fail because the loser is not below 2, so this
                // one awards the round.
                MensajeCorto("Ronda ganada por Nosotros.");
                bHabilitado = false;
                if (bVale4Aceotado) {
                    SumarPuntosNOS(4);
                } else if (bRetrucoAceptado) {
                    SumarPuntosNOS(3);
                } else if (bTrucoAceptado) {
                    SumarPuntosNOS(2);
                } else {
                    SumarPuntosNOS(1);
                }
                EsperaryRepartir();
            } else if (iManoGananaEllos == 3 && iManoGananaNos < 3) {
                // Mirror of the previous check. Example: 2-2 after two pardas, then an opponent
                // takes the third hand, giving 3-2 for Ellos.
                MensajeCorto("Ronda ganada por Ellos.");
                bHabilitado = false;
                if (bVale4Aceotado) {
                    SumarPuntosEllos(4);
                } else if (bRetrucoAceptado) {
                    SumarPuntosEllos(3);
                } else if (bTrucoAceptado) {
                    SumarPuntosEllos(2);
                } else {
                    SumarPuntosEllos(1);
                }
                EsperaryRepartir();
                //parda.
            } else if (iManoGananaEllos >= 3 && iManoGananaNos >= 3) {
                // Three pardas leave 3-3. iJugadorMano 1 or 3 gives the round to Nosotros, and any
                // other value gives it to Ellos.
                if (iJugadorMano == 1 || iJugadorMano == 3) {
                    MensajeCorto("Ronda ganada por Nosotros.");
                    bHabilitado = false;
                    if (bVale4Aceotado) {
                        SumarPuntosNOS(4);
                    } else if (bRetrucoAceptado) {
                        SumarPuntosNOS(3);
                    } else if (bTrucoAceptado) {
                        SumarPuntosNOS(2);
                    } else {
                        SumarPuntosNOS(1);
                    }
                    EsperaryRepartir();

                } else {
                    MensajeCorto("Ronda ganada por Ellos.");
                    bHabilitado = false;
                    if (bVale4Aceotado) {
                        SumarPuntosEllos(4);
                    } else if (bRetrucoAceptado) {
                        SumarPuntosEllos(3);
                    } else if (bTrucoAceptado) {
                        SumarPuntosEllos(2);
                    } else {
                        SumarPuntosEllos(1);
                    }
                    EsperaryRepartir();
                }
            }
        }
    }

    /**
     * Decides whose turn is next from the trick number and how many cards each seat has played,
     * then starts that seat's timer. When the human is next, it also re-enables the cards, the
     * fold button and one call button. Seats play in the cycle human, right opponent, partner,
     * left opponent. When bClick is false, a finished trick is credited to iManoGananaNos or
     * iManoGananaEllos. Passing true re-evaluates the turn without counting the same trick again.
     */
    private void AnalizarQuienSigue(boolean bClick){
        if(bPartidoterminado){
            return;
        }

        if (iManoActual == 1){

            // The four checks where one seat is missing come first, so the seat that closes the
            // first trick is found even when the cycle wraps past the human. The last four
            // branches are reached only when nobody has played yet, and they hand the first card
            // to the mano.
            if(CntJugContrincanteI == 1
                    && CntJugContrincanteD == 1
                    && CntJugCompa == 1
                    && CntJugMia == 0){

                // The human is last to play in this trick and is enabled only while no contraflor
                // has been called.
                if(!bContraFlorCantada){
                    bHabilitado = true;
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);

                    // In the first trick truco is offered only when it has not been called and
                    // bCantosHabilitados is false. Later tricks check only bTrucoCantado.
                    if(!bTrucoCantado && !bCantosHabilitados) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);
                    }
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();

                }
                if (iJugadorMano==2){

                    CrearCronometroContI();
                }

            }else if(CntJugContrincanteI == 1 && CntJugCompa == 1 && CntJugMia == 1 && CntJugContrincanteD == 0){
                CrearCronometroContD();

            }else if(CntJugContrincanteI == 1 && CntJugMia == 1 && CntJugContrincanteD == 1 && CntJugCompa == 0){
                CrearCronometroCompa();

            }else if(CntJugMia == 1 && CntJugContrincanteD == 1 && CntJugCompa == 1 && CntJugContrincanteI == 0 ){
                CrearCronometroContI();

            }else if(CntJugMia == 1 && CntJugContrincanteD == 0 ){
                CrearCronometroContD();

            }else if(CntJugContrincanteD == 1 && CntJugCompa == 0){
                CrearCronometroCompa();

            }else if(CntJugCompa == 1 && CntJugContrincanteI == 0){
                CrearCronometroContI();

            }else if(CntJugContrincanteI == 1 && CntJugMia == 0) {
                bHabilitado = true;
                ivC1mia.setClickable(true);
                ivC2mia.setClickable(true);
                ivC3mia.setClickable(true);
                if (!bTrucoCantado && !bCantosHabilitados) {
                    Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                    btnTrucoMesa.setEnabled(true);
                }
                btnMazo.setEnabled(true);
                CrearMiCronometro();
            }else if (iJugadorMano == 1 && CntJugMia == 0){
                if(!bContraFlorCantada && !bAlrestoCantada) {
                    bHabilitado = true;
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    if (!bTrucoCantado && !bCantosHabilitados) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);
                    }
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();
                }
            }else if (iJugadorMano == 4 && CntJugContrincanteD ==0){
                CrearCronometroContD();

            }else if (iJugadorMano == 3 && CntJugCompa ==0){
                CrearCronometroCompa();

            } else if (iJugadorMano==2 && CntJugContrincanteI==0){
                CrearCronometroContI();
            }

        }else if (iManoActual == 2) {
            if (CntJugContrincanteI == 1
                    && CntJugContrincanteD == 1
                    && CntJugMia == 1
                    && CntJugCompa == 1) {

                // All four seats have one card down, so the first trick is resolved on index 0 of
                // each weight array. The strictly highest card leads the second trick. Human and
                // partner score for "Nos", the two opponents for "Ellos".
                if (PesoJugadaHumano[0] > PesoJugadaCompa[0]
                        && PesoJugadaHumano[0] > PesoJugadaContrincanteD[0]
                        && PesoJugadaHumano[0] > PesoJugadaContrincanteI[0]) {

                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;

                    if (!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }

                    CrearMiCronometro();

                    btnMazo.setEnabled(true);
                    // Only one call button is enabled: truco if not yet called, else retruco while
                    // enabled, else vale 4 while not accepted. Vale 4 reuses the retruco button
                    // with its text replaced.
                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                } else if (PesoJugadaCompa[0] > PesoJugadaHumano[0]
                        && PesoJugadaCompa[0] > PesoJugadaContrincanteD[0]
                        && PesoJugadaCompa[0] > PesoJugadaContrincanteI[0]) {

                    if (!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();

                } else if (PesoJugadaContrincanteD[0] > PesoJugadaHumano[0]
                        && PesoJugadaContrincanteD[0] > PesoJugadaCompa[0]
                        && PesoJugadaContrincanteD[0] > PesoJugadaContrincanteI[0]) {

                    if (!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContD();
                    DeshabilitarBotones();

                } else if (PesoJugadaContrincanteI[0] > PesoJugadaHumano[0]
                        && PesoJugadaContrincanteI[0] > PesoJugadaCompa[0]
                        && PesoJugadaContrincanteI[0] > PesoJugadaContrincanteD[0]) {

                    if (!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContI();
                    DeshabilitarBotones();

                } else if (((PesoJugadaHumano[0] ==    PesoJugadaContrincanteD[0])
                       || (PesoJugadaHumano[0] ==     PesoJugadaContrincanteI[0]))
                        & bNosotrosMano
                        & (iJugadorMano !=3)) {

                        ivC1mia.setClickable(true);
                        ivC2mia.setClickable(true);
                        ivC3mia.setClickable(true);
                        bHabilitado = true;

                        if(!bClick) {
                            iManoGananaNos = iManoGananaNos + 1;
                        }

                        CrearMiCronometro();

                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                } else if (((PesoJugadaContrincanteD[0] ==  PesoJugadaHumano[0])
                        || (PesoJugadaContrincanteD[0] ==  PesoJugadaCompa[0]))
                        & !bNosotrosMano
                        & iJugadorMano!=2) {
                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContD();
                    DeshabilitarBotones();

                } else if (((PesoJugadaContrincanteI[0] ==   PesoJugadaHumano[0])
                        || (PesoJugadaContrincanteI[0] ==   PesoJugadaCompa[0]))
                        & !bNosotrosMano) {
                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContI();
                    DeshabilitarBotones();

                } else if (((PesoJugadaCompa[0]  ==  PesoJugadaContrincanteI[0] )
                        || (PesoJugadaCompa[0]  ==  PesoJugadaContrincanteD[0]))
                        & bNosotrosMano) {
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();

                }else if (PesoJugadaCompa[0] ==  PesoJugadaHumano[0]
                        & bNosotrosMano
                        & iJugadorMano ==2){
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();

                }else if (PesoJugadaCompa[0] ==  PesoJugadaHumano[0]
                        & bNosotrosMano
                        & iJugadorMano ==1){
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearMiCronometro();

                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                } else if (PesoJugadaHumano[0] ==    PesoJugadaContrincanteD[0]
                        & PesoJugadaHumano[0] >     PesoJugadaContrincanteI[0]
                        & PesoJugadaHumano[0] >     PesoJugadaCompa[0]
                        & iJugadorMano == 3) {

                    CrearMiCronometro();
                    btnMazo.setEnabled(true);

                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;
                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                        iManoGananaNos = iManoGananaNos + 1;
                    }

                } else if (PesoJugadaHumano[0] ==    PesoJugadaCompa[0]
                        & PesoJugadaContrincanteD[0] == PesoJugadaContrincanteI[0]
                        & PesoJugadaContrincanteD[0] >  PesoJugadaHumano[0]
                        & iJugadorMano == 3){

                        CrearCronometroContI();
                        if(!bClick) {
                            iManoGananaEllos = iManoGananaEllos + 1;
                        }
                }
            } else{
                if(CntJugMia > CntJugContrincanteD){
                    CrearCronometroContD();
                }else if (CntJugContrincanteI>CntJugMia){
                    bHabilitado = true;
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    CrearMiCronometro();

                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                }else if (CntJugContrincanteD>CntJugCompa){
                    CrearCronometroCompa();
                }else if (CntJugCompa>CntJugContrincanteI){
                    CrearCronometroContI();
                }
            }
        }else if (iManoActual == 3){
            // Third trick: all seats have two cards down, so the second trick is resolved on index
            // 1 of the weight arrays. The order of checks matches the one used for the first
            // trick.
            if (CntJugContrincanteI == 2 && CntJugContrincanteD == 2 && CntJugMia == 2 && CntJugCompa == 2){

                if (PesoJugadaHumano[1] > PesoJugadaCompa[1]
                        && PesoJugadaHumano[1] > PesoJugadaContrincanteD[1]
                        && PesoJugadaHumano[1] > PesoJugadaContrincanteI[1]){

                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;

                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }

                    CrearMiCronometro();
                    btnMazo.setEnabled(true);

                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                }else if (PesoJugadaCompa[1] > PesoJugadaHumano[1]
                        && PesoJugadaCompa[1] > PesoJugadaContrincanteD[1]
                        && PesoJugadaCompa[1] > PesoJugadaContrincanteI[1]){

                    if (!bClick) {
                            iManoGananaNos = iManoGananaNos + 1;
                    }

                    CrearCronometroCompa();
                    DeshabilitarBotones();

                } else if (PesoJugadaContrincanteD[1] > PesoJugadaHumano[1]
                        && PesoJugadaContrincanteD[1] > PesoJugadaCompa[1]
                        && PesoJugadaContrincanteD[1] > PesoJugadaContrincanteI[1]){
                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContD();
                    DeshabilitarBotones();

                } else if (PesoJugadaContrincanteI[1] > PesoJugadaHumano[1]
                        && PesoJugadaContrincanteI[1] > PesoJugadaCompa[1]
                        && PesoJugadaContrincanteI[1] > PesoJugadaContrincanteD[1]){
                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContI();
                    DeshabilitarBotones();

                } else if (((PesoJugadaHumano[1] ==    PesoJugadaContrincanteD[1])
                        || (PesoJugadaHumano[1] ==     PesoJugadaContrincanteI[1]))
                        & bNosotrosMano){
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);
                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                } else if (((PesoJugadaContrincanteD[1] ==  PesoJugadaHumano[1])
                        ||  (PesoJugadaContrincanteD[1] ==  PesoJugadaCompa[1]))
                        & !bNosotrosMano) {

                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContD();
                    DeshabilitarBotones();

                } else if (((PesoJugadaContrincanteI[1] ==   PesoJugadaHumano[1])
                        || (PesoJugadaContrincanteI[1] ==   PesoJugadaCompa[1]))
                        & !bNosotrosMano) {

                    if(!bClick) {
                        iManoGananaEllos = iManoGananaEllos + 1;
                    }
                    CrearCronometroContI();
                    DeshabilitarBotones();

                } else if (((PesoJugadaCompa[1]  ==  PesoJugadaContrincanteI[1])
                        ||  (PesoJugadaCompa[1]  ==  PesoJugadaContrincanteD[1]))
                        & bNosotrosMano) {
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();

                } else if (PesoJugadaCompa[1] ==  PesoJugadaHumano[1]
                        & bNosotrosMano
                        & iJugadorMano ==2){
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();
                }else if ((PesoJugadaCompa[1] ==  PesoJugadaHumano[1])
                        & PesoJugadaCompa[1] > PesoJugadaContrincanteD[1]
                        & (iJugadorMano == 4 || iJugadorMano == 3 )){
                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearCronometroCompa();
                    DeshabilitarBotones();

                } else if ((PesoJugadaCompa[1] ==  PesoJugadaHumano[1])
                        & bNosotrosMano
                        & iJugadorMano == 1){
                    ivC1mia.setClickable(true);
                    ivC2mia.setClickable(true);
                    ivC3mia.setClickable(true);
                    bHabilitado = true;

                    if(!bClick) {
                        iManoGananaNos = iManoGananaNos + 1;
                    }
                    CrearMiCronometro();
                    btnMazo.setEnabled(true);

                    if (!bTrucoCantado) {
                        Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                        btnTrucoMesa.setEnabled(true);

                    } else if (bRetrucoHabilitado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();

                    }else if (bVale4Habilitado && !bVale4Aceotado){
                        Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                        btnRetruco.setText("Vale 4");
                        btnRetruco.setEnabled(true);
                        btnRetruco.bringToFront();
                    }

                }
            }else if (CntJugContrincanteI > CntJugMia){
                bHabilitado = true;
                ivC1mia.setClickable(true);
                ivC2mia.setClickable(true);
                ivC3mia.setClickable(true);
                btnMazo.setEnabled(true);

                if (!bTrucoCantado) {
                    Button btnTrucoMesa = (Button) findViewById(R.id.btntrucomesa);
                    btnTrucoMesa.setEnabled(true);

                } else if(!bRetrucoCantado && bRetrucoHabilitado){
                    Button btnRetruco = (Button) findViewById(R.id.btnretrucomesa);
                    btnRetruco.setEnabled(true);
                    btnRetruco.bringToFront();

                }
                CrearMiCronometro();

            }else if(CntJugMia > CntJugContrincanteD){
                CrearCronometroContD();

            }else if (CntJugContrincanteD > CntJugCompa){
                CrearCronometroCompa();
            }
        }
    }

    /**
     * Clears the table and state, reports "START", then sets the mano and the first turn from
     * iPosicionJuego. iJugadorMano codes follow the timer each position starts: 1 human, 2 left
     * opponent, 3 partner, 4 right opponent.
     */
    private void ComenzarJuego(){

        // The clearing calls run before anything is dealt or any timer starts.
        BorrarTodo();
        DeshabilitarBotones();
        LimpiarVariables();
        EnviarcomandoRankingInicial("START");
        if(iPosicionJuego ==1){ //reparto yo: soy pie y es mano el contrincante derecho
            // Only this position waits for a full table. When bMesaLLena is false nothing is
            // dealt, no timer starts, and iJugadorMano and bNosotrosMano are not assigned here.
            if(bMesaLLena) {
                RepartirCartas();
                CrearCronometroContD();
                // The right opponent opens, so the human's cards stay unclickable until
                // AnalizarQuienSigue passes the turn on.
                ivC1mia.setClickable(false);
                ivC2mia.setClickable(false);
                ivC3mia.setClickable(false);
                iJugadorMano = 4;
                bNosotrosMano = false;
                bSoyPie = true;
                // After dealing, the card backs of the other three seats are made visible.
                ImageView ivc1ci = (ImageView) findViewById(R.id.ivmc1ci);
                ImageView ivc2ci = (ImageView) findViewById(R.id.ivmc2ci);
                ImageView ivc3ci = (ImageView) findViewById(R.id.ivmc3ci);
                ivc1ci.setVisibility(View.VISIBLE);
                ivc2ci.setVisibility(View.VISIBLE);
                ivc3ci.setVisibility(View.VISIBLE);

                ImageView ivc1contd = (ImageView) findViewById(R.id.ivmc1contd);
                ImageView ivc2contd = (ImageView) findViewById(R.id.ivmc2contd);
                ImageView ivc3contd = (ImageView) findViewById(R.id.ivmc3contd);
                ivc1contd.setVisibility(View.VISIBLE);
                ivc2contd.setVisibility(View.VISIBLE);
                ivc3contd.setVisibility(View.VISIBLE);

                ImageView ivc1compa = (ImageView) findViewById(R.id.ivmc1compa);
                ImageView ivc2compa = (ImageView) findViewById(R.id.ivmc2compa);
                ImageView ivc3compa = (ImageView) findViewById(R.id.ivmc3compa);
                ivc1compa.setVisibility(View.VISIBLE);
                ivc2compa.setVisibility(View.VISIBLE);
                ivc3compa.setVisibility(View.VISIBLE);
            }

        }else if(iPosicionJuego ==2){ // el cron lo crea en contrincante izquierdo, que es mano
            CrearCronometroContI();
            ivC1mia.setClickable(false);
            ivC2mia.setClickable(false);
            ivC3mia.setClickable(false);
            iJugadorMano = 2;
            bNosotrosMano = true;

        }else if(iPosicionJuego ==3){ // soy mano, quedo habilitado para jugar
            // Only bHabilitado is raised here. The cards are not made clickable in this method.
            bHabilitado = true;
            iJugadorMano = 1;
            bNosotrosMano = true;

        }else if(iPosicionJuego ==4){ // el cron lo crea en el compañero, que es mano
            CrearCronometroCompa();
            ivC1mia.setClickable(false);
            ivC2mia.setClickable(false);
            ivC3mia.setClickable(false);
            iJugadorMano = 3;
            bNosotrosMano = false;
            bSoyPie = true;
        }
    }

    private void Abandonar() {
        HandlerJugadores.removeCallbacks(TimerParejas);
        HandlerEsperando.removeCallbacks(TimerEsperando); //Elimina el timer esperando.
        HandlerChequeando.removeCallbacks(TimerChequeando);
        HandlerOcupas.removeCallbacks(TimerOcupas);
        HandlerChat.removeCallbacks(TimerChat);
        Enviarcomando("BYE");
        // The timers are removed before anything is sent, so none of them can run again and post
        // more commands after the table has been left.
        new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM); //async 298
        bAbandoneJuego=true;
        // This is computed before the Borrar calls, so it reflects whether any player's clock was
        // running at the moment of leaving.
        Boolean hayCronometro = (bCronoMetroMioActivo || bCronoMetroCompaActivo || bCronoMetroContDActivo || bCronoMetroContIActivo);
        if (bCronoMetroMioActivo) { BorrarMiCronometro(); }
        if (bCronoMetroCompaActivo) { BorrarCronometroCompa(); }
        if (bCronoMetroContDActivo) { BorrarCronometroContD(); }
        if (bCronoMetroContIActivo) { BorrarCronometroContI(); }
        // EXIT requires a full public table, a running clock, cards in hand, no rejection error
        // and an active bot. Otherwise a full public table with an active bot gets HUIR.
        if (bMesaLLena && hayCronometro && !bMesaPrivada && bTengoCartas && !bRechazoError && bBotActivo) {
            // EXIT, HUIR and BOTME all report to slot 299, so only the last answer is kept there.
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=EXIT&v=" + VERSIONCOM); //async EXIT, Salgo del juego
            Log.i("test", "http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM);
        } else if (bMesaLLena && !bMesaPrivada && bBotActivo) {
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM); //async HUIR, Salgo del juego
            Log.i("test", "http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM);
        } else if (bMesaLLena && hayCronometro && !bMesaPrivada && bTengoCartas && !bRechazoError && !bBotActivo) { //Pido que el bot ocupe mi lugar
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=BOTME&v=" + VERSIONCOM); //async 299
        }
    }

    /**
     * The chat timer is not removed here, unlike in Abandonar.
     */
    private void AbandonarSinBye() { //Salgo de la mesa sin enviar BYE
        HandlerJugadores.removeCallbacks(TimerParejas);
        HandlerEsperando.removeCallbacks(TimerEsperando); //Elimina el timer esperando.
        HandlerChequeando.removeCallbacks(TimerChequeando);
        HandlerOcupas.removeCallbacks(TimerOcupas);
        new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM); //async 298
    }

    /**
     * SLEEP is sent only for a full public table while holding cards. BOTME follows only if the
     * bot is inactive and the caller was not waiting.
     */
    private void AbandonarDormido(boolean esperando) { //Se sale de la mesa porque esta durmiendo.
        if (bMesaLLena && !bMesaPrivada && bTengoCartas) {
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SLEEP&v=" + VERSIONCOM); //async 299
            if (!bBotActivo && !esperando) { //Si el bot no esta activo, pido que ocupe mi lugar
                // This shares slot 299 with SLEEP. Whichever request finishes last decides the
                // stored value.
                new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=BOTME&v=" + VERSIONCOM); //async 299
            }
        }
    }

    /**
     * This fills a 40-card deck: ranks 1 to 7 in four suits (28 cards), then 10 to 12 (12 cards).
     * The three arrays must hold at least 40 entries. Within each rank the suit order is c, o, b,
     * e, so index 0 is c1, 3 is e1, 4 is c2, and 28 is c10.
     */
    private void LlenarMazo() {
        Integer orden = 0;
        Integer mimazo = 1;
        //Cartas de 1 a 7 ---------------------------------------------------------
        while (mimazo <= 7) {
            //Copa
            mazo[orden] = "c" + mimazo.toString();
            // For ranks 1 to 7, PuntajeCartas holds the face value. Ranks 10 to 12 get 0 below.
            PuntajeCartas[orden] = mimazo;
            // PesoCartas ranks the cards from 1 (the 4s) up to 14 (e1). Ordinary cards rank 3 > 2
            // > 1 > 12 > 11 > 10 > 7 > 6 > 5 > 4.
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            orden++;
            //Oro
            mazo[orden] = "o" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            // This must come after the rank-7 line so that o7 ends at 11 instead of 4.
            if (mazo[orden].equals("o7")) {PesoCartas[orden] = 11;}
            if (mimazo ==3) {PesoCartas[orden] = 10;}
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            orden++;
            //Basto
            mazo[orden] = "b" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            // This must come after the rank-1 line so that b1 ends at 13 instead of 8.
            if (mazo[orden].equals("b1")) {PesoCartas[orden] = 13;}
            orden++;
            //Espada
            mazo[orden] = "e" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            // Espada has no plain rank-7 case. e7 is set only by the override below.
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            // e1 (14) and e7 (12) are the highest cards. These overrides must stay after the
            // generic rank lines.
            if (mazo[orden].equals("e1")) {PesoCartas[orden] = 14;}
            if (mazo[orden].equals("e7")) {PesoCartas[orden] = 12;}
            orden++;
            mimazo++;
        }
        //Cartas de 10 al 12 ---------------------------------------------------------
        mimazo = 10;
        // This is the second pass. Cards 10 to 12 continue at index 28 and end with orden at 40.
        while (mimazo <= 12) {
            mazo[orden] = "c" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "o" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "b" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "e" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mimazo++;
        }
    }

    /**
     * When the match is over this returns at once, leaving the table as drawn and bTengoCartas
     * unchanged.
     */
    private void BorrarTodo() {
        //Oculto las cartas, cronometros y globos de todos los jugadores

        if (bPartidoterminado) { return; }
        //Cartas Mias
        ((ImageView) findViewById(R.id.imgC1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgC2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgC3Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc1ci)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2ci)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3ci)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ImageView ivImagen = ((ImageView) findViewById(R.id.ivmc1ci));
        // getIdentifier returns 0 if "imgreverso2" is not a drawable in this package.
        int id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        // The played-card slots get the back image again, so the next hand starts face down.
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2ci));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3ci));
        ivImagen.setImageResource(id);

        //////////////////////////////////////////////////////////////////////////
        //Cartas ContraDerecho
        ((ImageView) findViewById(R.id.ivmc1contd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2contd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3contd)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ivImagen = ((ImageView) findViewById(R.id.ivmc1contd));
        id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2contd));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3contd));
        ivImagen.setImageResource(id);

        ///////////////////////////////////////////////////////////////////////
        //Cartas Compa
        ((ImageView) findViewById(R.id.ivmc1compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3compa)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ivImagen = ((ImageView) findViewById(R.id.ivmc1compa));
        id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2compa));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3compa));
        ivImagen.setImageResource(id);

        ///////////////////////////////////////////////
        ((ImageView) findViewById(R.id.imgJug1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Mia)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Mia)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1Compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Compa)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1ContD)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2ContD)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3ContD)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1ContI)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2ContI)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3ContI)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivmazoderechamio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechacompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechacontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechaconti)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivojovercartas)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivcronocompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronoconti)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronocontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronomio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobomio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobocompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobocontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivgloboconti)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronocompa)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronocontd)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronoconti)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronomio)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantomio)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantocompa)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantocontd)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantoconti)).setVisibility(View.INVISIBLE);

        // Abandonar and AbandonarDormido read this flag when choosing which command to send on
        // leaving.
        bTengoCartas = false;
    }

    /**
     * This re-enables only three buttons, with new labels, plus btnMazo, after a delay of 2600 ms.
     * The others stay as DeshabilitarBotones left them.
     */
    private void HabilitarBotonera() {
        //Espero antes de volver a habilitar los botones
        Handler handler = new Handler();
        // This Runnable uses a local Handler, not one of the Handler fields, so the
        // removeCallbacks calls in Abandonar do not cancel it.
        handler.postDelayed(new Runnable() {
            public void run() {
                Button intBoton = (Button) findViewById(R.id.btnenvidomesa);
                intBoton.setText("Contraflor");
                intBoton.setEnabled(true);
                intBoton = (Button) findViewById(R.id.btnflormesa);
                intBoton.setText("Al resto");
                intBoton.setEnabled(true);
                intBoton = (Button) findViewById(R.id.btnfaltaenvidomesa);
                intBoton.setText("Me achico");
                intBoton.setEnabled(true);
                btnMazo.setEnabled(true);
                // The player's own clock starts only once the buttons are usable again.
                CrearMiCronometro(); //Arranco mi cronometro
            }
        }, 2600);

    }

    /**
     * This turns off every action button and makes the player's three cards unclickable, so no
     * move can be made until the buttons are enabled again.
     */
    private void DeshabilitarBotones() {
        Button intBoton = (Button) findViewById(R.id.btntrucomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnflormesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnrealenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnfaltaenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnretrucomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnquieromesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnnoquieromesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnmazomesa);
        intBoton.setEnabled(false);
        ImageView ivImagen = ((ImageView) findViewById(R.id.imgC1Mia));
        ivImagen.setClickable(false);
        ivImagen = ((ImageView) findViewById(R.id.imgC2Mia));
        ivImagen.setClickable(false);
        ivImagen = ((ImageView) findViewById(R.id.imgC3Mia));
        ivImagen.setClickable(false);
    }
	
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
		ImageView ivMazoMio = (ImageView) findViewById(R.id.ivmazoderechamio);
		ivMazoMio.setVisibility(View.VISIBLE);
		ivMazoMio.bringToFront();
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
	
	private void Enviarcomando(String Comando) {
		int i = icntProEnv;
		sComandos[icntProEnv] = Comando;
		HttpEnviarComando HhttpEnv = new HttpEnviarComando(i);
		HhttpEnv.execute("http://juegos-server.example/server_env_mesa_ar.php?id="
				+ MiId + "&cnt=" + icntProEnv + "&cmd=CC," + Comando+"&m="+imesa);
		icntProEnv++;
	}

    private void EnviarcomandoBOT(String sComando) {

        Log.i("BOTI", "Envio comando: " + sComando + "  " + icntProEnvBOT);
        HttpEnviarComandoBOT taskComando = new HttpEnviarComandoBOT(icntProEnvBOT);
        taskComando.execute("http://trucoserver.example/server_env_mesa_ar.php?"+ "id=" + IdCompa+ "&cnt=" + icntProEnvBOT+ "&cmd=CC,"+ sComando+ "&m=" + imesa);
        icntProEnvBOT++;
        interpretarJugada("CC,"+sComando, 2, false);

    }

    private void EnviarcomandoFix(String sComando, int iProc) {

        HttpEnviarComando taskComando = new HttpEnviarComando(iProc);

        taskComando.execute("http://trucoserver.example/server_env_mesa_ar.php?"
                + "id=" + MiId
                + "&cnt=" + iProc
                + "&cmd=CC," + sComando
                + "&m=" + imesa);




    }


    private void EnviarcomandoRankingInicial(String sCoamndo) {
        String sNombreCodificado="";
        try {
            sNombreCodificado = URLEncoder.encode(sMiNombre, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            sNombreCodificado=sMiNombre;
        }

        HttpEnviarComandoRanking taskComando = new HttpEnviarComandoRanking();
        taskComando.execute("http://trucoserver.example/ws_rank_mesas_ar.php?"+ "id=" + MiId+ "&cmd=" + sCoamndo+ "&mesa=" + imesa + "&name=" + sNombreCodificado);


    }

    private void EnviarcomandoRanking(String sCoamndo) {

        HttpEnviarComandoRanking taskComando = new HttpEnviarComandoRanking();
        taskComando.execute("http://trucoserver.example/ws_rank_mesas_ar.php?"+ "id=" + MiId+ "&cmd=" + sCoamndo+ "&mesa=" + imesa);


    }


    private void Enviarchat(String sMensaje){
        final String linkChatEnviar = "http://trucoserver.example/server_env_chat_ar.php?id=" + MiId+ "&cnt=" + icntChatEnv + "&mje=" + sMensaje + "&m=" + imesa ;
        HttpEnviarChat taskEnviarChat = new HttpEnviarChat(icntChatEnv);
        taskEnviarChat.execute(linkChatEnviar);
        icntChatEnv++;

    }

    private void EnviarchatBOT(String sMensaje){

        final String linkChatEnviar = "http://trucoserver.example/server_env_chat_ar.php?id=" + IdCompa + "&cnt=" + icntChatEnvBOT + "&mje=" + sMensaje + "&m=" + imesa ;
        HttpEnviarChat taskEnviarChat = new HttpEnviarChat(icntChatEnvBOT);
        taskEnviarChat.execute(linkChatEnviar);
        Log.i("BOTI", "Envio Chat BOT:   " + icntChatEnvBOT );
        icntChatEnvBOT++;

    }
    static Bitmap getFotoPersonalizada(String sID) {
        Bitmap mIcon_val = null;
        try {
            URL newurl = new URL("http://trucoserver.example/fotostruco/" + sID + ".png");
            mIcon_val = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
        } catch (Exception e) {
            Log.e("TRUCO", "Error al recuperar la imagen");
        }

        return mIcon_val;
    }

    /**
     * Applies one message from another seat. sJugada holds comma-separated fields with the command
     * in field 1. The sender i is 2 for the partner, 3 for the right opponent and 4 for the left.
     * bFueraDeJuego matters only for BYE, where it restarts the departed opponent's timer under
     * bot control. Most branches bump the sender's received counter.
     */
    private void interpretarJugada(String sJugada, int i, boolean bFueraDeJuego){


        // A message without a comma has no command field, so it is dropped before aDatos[1] could
        // be read.
        if(sJugada.indexOf(",")==-1)
            return;
        // Once the match is over, every late message is ignored, BYE included.
        if(bPartidoterminado)
            return;

        String aDatos[] = sJugada.split(",");

        // BYE means the sender left the table. The first departure puts a bot in that seat. A
        // departure while a bot is already active ends the session.
        if(aDatos[1].equals("BYE")){
            // Handlers are cleared and bBloqueoRecibir is set before the leave command is sent, so
            // no further deal is taken.
            if(bBotActivo){
                BorrarHandlers();
                bBloqueoRecibir=true;
                new HttpEnviarComando(298).execute("http://servidor.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego +"&nromesa="+imesa+ "&comando=SALIR&v="+VERSIONCOM);
                if(i==2){

                    MsgBox(sNombreCompa + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                else if(i==3){

                    MsgBox(sNombreContrincanteD + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                else if(i==4){

                    MsgBox(sNombreContrincanteI + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                return;
            }
            if(i==2){
                if(iGeneroCompa==1)
                    MensajeLargo(sNombreCompa + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreCompa + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bPilotoBOT=true;

                // The partner's timer restarts under bot control, keeping the envido variant if
                // that was the timer running.
                if(bCronoMetroCompaActivoEnvido){
                    CrearCronometroCompa(true);
                }
                else if(bCronoMetroCompaActivo)
                    CrearCronometroCompa();

                int IDJugador;

                ImageView iv = (ImageView)findViewById(R.id.ivmfotocompa);
                TextView tv = (TextView)findViewById(R.id.tvmnombrecompa);
                if(iGeneroCompa==1){
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                    tv.setText("ArgentoBOT");
                }
                else{
                    iv.setImageResource(R.drawable.botmujer_min_bco);
                    tv.setText("ArgentaBOT");
                }


                // Positions pair 1 with 2 and 3 with 4, so position 3 gives partner position 4.
                // Any other position sends 0.
                if(iPosicionJuego ==1)
                IDJugador=2;
                else if(iPosicionJuego ==2)
                    IDJugador=1;
                else if(iPosicionJuego ==3)
                    IDJugador=4;
                else if(iPosicionJuego ==4)
                    IDJugador=3;
                else
                    IDJugador=0;

                // Sent with the departed partner's id, before IdCompa is overwritten below.
                new HttpEnviarComandoBOT(300).execute("http://servidor.example/server_mesas_ar.php?id=" + IdCompa + "&pos=" + IDJugador + "&nromesa=" + imesa + "&comando=BOTHE&v=" + VERSIONCOM);

                //Inicio el BOT el nombre

                if(iGeneroCompa==1) {
                    IdCompa = "ROBOTM";
                    sNombreCompa = "ArgentoBOT";
                }
                else {
                    IdCompa = "ROBOTF";
                    sNombreCompa = "ArgentaBOT";
                }
                // The bot's counters carry on from the partner's. If 5 messages had been received,
                // the increment gives 6 and icntProEnvBOT starts at 6.
                icntProRecCompa++;
                icntProEnvBOT=icntProRecCompa;
                icntChatEnvBOT = icntChatRecCompa;

                SaludarBOT(iGeneroCompa);
            }
            else if(i==3){
                if(iGeneroContrincanteD==1)
                    MensajeLargo(sNombreContrincanteD + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreContrincanteD + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bBotActivoDer=true;

                // The opponent's timer restarts here only when the departure arrived outside
                // normal play.
                if(bFueraDeJuego)
                    CrearCronometroContD();

                ImageView iv = (ImageView)findViewById(R.id.ivmcaracontd);
                if(iGeneroContrincanteD==1)
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                else
                    iv.setImageResource(R.drawable.botmujer_min_bco);

                    TextView tv = (TextView)findViewById(R.id.tvmnombrecontd);
                if(iGeneroContrincanteD==1) {
                    IdContrincanteD = "ROBOTM";
                    tv.setText("ArgentoBOT");
                    sNombreContrincanteD = "ArgentoBOT";
                }
                else {
                    IdContrincanteD = "ROBOTF";
                    tv.setText("ArgentaBOT");
                    sNombreContrincanteD = "ArgentaBOT";
                }
                // The BYE itself counts as a received message from this seat.
                icntProRecContD++;

            }
            else if(i==4){
                if(iGeneroContrincanteI==1)
                    MensajeLargo(sNombreContrincanteI + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreContrincanteI + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bBotActivoIzq=true;

                if(bFueraDeJuego)
                CrearCronometroContI();

                ImageView iv = (ImageView)findViewById(R.id.ivmcaraconti);
                if(iGeneroContrincanteI==1)
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                else
                    iv.setImageResource(R.drawable.botmujer_min_bco);

                    TextView tv = (TextView)findViewById(R.id.tvmnombreconti);
                if(iGeneroContrincanteI==1){
                    IdContrincanteI="ROBOTM";
                    tv.setText("ArgentoBOT");
                    sNombreContrincanteI="ArgentoBOT";
                }
                else{
                    IdContrincanteI="ROBOTF";
                    tv.setText("ArgentaBOT");
                    sNombreContrincanteI="ArgentaBOT";
                }
                icntProRecContI++;

            }
            return;
        }

        // CA deals the hands. After the command come 36 values in four blocks of nine: 3 card
        // names, 3 weights, 3 scores. Block k starts at field 2+9k, so the second weight of the
        // second block is field 2+9+3+1 = 15. The block order depends on who sent the deal. Fewer
        // than 38 fields throws ArrayIndexOutOfBoundsException, and a non-numeric weight or score
        // throws NumberFormatException.
        if(aDatos[1].equals("CA")){
            // After a second departure the deal is refused, so no new hand starts.
            if (bBloqueoRecibir)
                return;

            ((ImageView) findViewById(R.id.ivmc1compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc1contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc1ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC1Mia)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC2Mia)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC3Mia)).setVisibility(View.VISIBLE);

            // The partner dealt. Blocks come as ours, partner's, left, right. The left opponent
            // plays first, so its timer starts and we are not mano.
            if(i==2){
                CartasHumano[0]=aDatos[2];
                CartasHumano[1]=aDatos[3];
                CartasHumano[2]=aDatos[4];
                PesoHumano[0]=Integer.parseInt(aDatos[5]);
                PesoHumano[1]=Integer.parseInt(aDatos[6]);
                PesoHumano[2]=Integer.parseInt(aDatos[7]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[8]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[9]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[10]);

                CartasCompa[0]=aDatos[11];
                CartasCompa[1]=aDatos[12];
                CartasCompa[2]=aDatos[13];
                PesoCompa[0]=Integer.parseInt(aDatos[14]);
                PesoCompa[1]=Integer.parseInt(aDatos[15]);
                PesoCompa[2]=Integer.parseInt(aDatos[16]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[17]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[18]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[19]);

                CartasContrincanteI[0]=aDatos[20];
                CartasContrincanteI[1]=aDatos[21];
                CartasContrincanteI[2]=aDatos[22];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[23]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[24]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[25]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[26]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[27]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[28]);

                CartasContrincanteD[0]=aDatos[29];
                CartasContrincanteD[1]=aDatos[30];
                CartasContrincanteD[2]=aDatos[31];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[32]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[33]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[34]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[35]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[36]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[37]);


                AsignarNuestrasCartas();
                icntProRecCompa++;
                bNosotrosMano=false;
                ((ImageView)findViewById(R.id.ivmazoderechacompa)).setVisibility(View.VISIBLE);
                CrearCronometroContI();
            }
            else if(i==3){
                //Carta del Izquierda
                CartasContrincanteI[0]=aDatos[2];
                CartasContrincanteI[1]=aDatos[3];
                CartasContrincanteI[2]=aDatos[4];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[5]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[6]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[7]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[8]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[9]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[10]);

                CartasContrincanteD[0]=aDatos[11];
                CartasContrincanteD[1]=aDatos[12];
                CartasContrincanteD[2]=aDatos[13];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[14]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[15]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[16]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[17]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[18]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[19]);



                CartasCompa[0]=aDatos[20];
                CartasCompa[1]=aDatos[21];
                CartasCompa[2]=aDatos[22];
                PesoCompa[0]=Integer.parseInt(aDatos[23]);
                PesoCompa[1]=Integer.parseInt(aDatos[24]);
                PesoCompa[2]=Integer.parseInt(aDatos[25]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[26]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[27]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[28]);




                CartasHumano[0]=aDatos[29];
                CartasHumano[1]=aDatos[30];
                CartasHumano[2]=aDatos[31];
                PesoHumano[0]=Integer.parseInt(aDatos[32]);
                PesoHumano[1]=Integer.parseInt(aDatos[33]);
                PesoHumano[2]=Integer.parseInt(aDatos[34]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[35]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[36]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[37]);

                // The right opponent dealt. Blocks come as left, right, partner's, ours. We are
                // mano and the partner plays first.
                AsignarNuestrasCartas();
                icntProRecContD++;
                bNosotrosMano=true;
                bTengoCartas=true;
                ((ImageView)findViewById(R.id.ivmazoderechacontd)).setVisibility(View.VISIBLE);
                // With flor in play and a bot driving a partner whose flor is still unsung, the
                // bot sings at once instead of waiting for its timer.
                if(HayFlor(2) && bPilotoBOT && bBotActivo && !bFlorCantadaCompa && bJugamosConFlor)
                    JugarBoti(false, true);
                else
                    CrearCronometroCompa();
            }
            else if(i==4){
                // The left opponent dealt. Blocks come as right, left, ours, partner's. We play
                // first, so our cards, Mazo and our timer are enabled here.
                CartasContrincanteD[0]=aDatos[2];
                CartasContrincanteD[1]=aDatos[3];
                CartasContrincanteD[2]=aDatos[4];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[5]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[6]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[7]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[8]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[9]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[10]);

                CartasContrincanteI[0]=aDatos[11];
                CartasContrincanteI[1]=aDatos[12];
                CartasContrincanteI[2]=aDatos[13];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[14]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[15]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[16]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[17]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[18]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[19]);


                CartasHumano[0]=aDatos[20];
                CartasHumano[1]=aDatos[21];
                CartasHumano[2]=aDatos[22];
                PesoHumano[0]=Integer.parseInt(aDatos[23]);
                PesoHumano[1]=Integer.parseInt(aDatos[24]);
                PesoHumano[2]=Integer.parseInt(aDatos[25]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[26]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[27]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[28]);


                CartasCompa[0]=aDatos[29];
                CartasCompa[1]=aDatos[30];
                CartasCompa[2]=aDatos[31];
                PesoCompa[0]=Integer.parseInt(aDatos[32]);
                PesoCompa[1]=Integer.parseInt(aDatos[33]);
                PesoCompa[2]=Integer.parseInt(aDatos[34]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[35]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[36]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[37]);

                AsignarNuestrasCartas();
                icntProRecContI++;
                //Habilito el juego
                ((ImageView)findViewById(R.id.imgC1Mia)).setClickable(true);
                ((ImageView)findViewById(R.id.imgC2Mia)).setClickable(true);
                ((ImageView)findViewById(R.id.imgC3Mia)).setClickable(true);


                bNosotrosMano=true;
                btnMazo.setEnabled(true);
                ((ImageView)findViewById(R.id.ivmazoderechaconti)).setVisibility(View.VISIBLE);
                bHabilitado=true;
                CrearMiCronometro();

                //Chequeo si tengo flor
                if(HayFlor(1) && bJugamosConFlor){
                    // Flor is sung as soon as we hold it, before any card is played. It also
                    // closes envido through bEnvidoJugado.
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada=true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;

                    // If the partner also holds flor, our cards stay locked. A bot partner sings
                    // its flor now; a human partner is only marked as having sung.
                    if(HayFlor(2)){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                        btnMazo.setEnabled(false);
                        if(HayFlor(2) && bPilotoBOT && bBotActivo && !bFlorCantadaCompa)
                            JugarBoti(false, true);
                        else
                            bFlorCantadaCompa=true;
                    }
                    // The opponents' flor flags are set from the dealt hands without waiting for
                    // their own FLOR message.
                    if(HayFlor(3)){
                        bFlorCantadaContD=true;
                    }
                    if(HayFlor(4)){
                        bFlorCantadaContI=true;
                    }

                    //Si algún contrincante tiene flor no dejo jugar y espero
                    if(bFlorCantadaMia && (bFlorCantadaContI || bFlorCantadaContD)){
                        //El resto y contraflor
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);


                        // With flor on both sides, the contraflor, al resto and me achico choices
                        // appear after 2.5 s. Meanwhile Mazo and our cards are locked.
                        btnMazo.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The guard is read when the delay ends, because a FLOR message
                                // arriving in those 2.5 s may already have shown these buttons.
                                if(!bBotoneraFlorMostrada) {
                                    Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);
                                    btnEnvido.setText("Contraflor");
                                    btnEnvido.setEnabled(true);

                                    Button btnRealEnvido = (Button) findViewById(R.id.btnflormesa);
                                    btnRealEnvido.setText("Al resto");
                                    btnRealEnvido.setEnabled(true);

                                    Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                                    btnFaltaEnvido.setText("Me achico");
                                    btnFaltaEnvido.setEnabled(true);
                                    btnMazo.setEnabled(true);
                                    bBotoneraFlorMostrada=true;
                                }

                            }
                        }, 2500);

                        // Marks the flor-against-flor choice as open.
                        bCantosHabilitados=true;

                    }
                    else {
                        // With no flor dispute, truco opens at once. If only the partner's flor is
                        // pending, truco, our cards and Mazo reopen after the same 2.5 s so its
                        // flor is seen first.
                        if(!bTrucoCantado && !bFlorCantadaCompa) {
                            ((Button)findViewById(R.id.btntrucomesa)).setEnabled(true);
                            btnMazo.setEnabled(true);
                        }else if(!bTrucoCantado){ //Delay si es de compa
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    (findViewById(R.id.btntrucomesa)).setEnabled(true);
                                    ivC1mia.setClickable(true);
                                    ivC2mia.setClickable(true);
                                    ivC3mia.setClickable(true);
                                    btnMazo.setEnabled(true);
                                }
                            }, 2500);
                        }

                    }
                }
               else { //No tengo Flor
                    if (!bTrucoCantado && (!HayFlor(1) || !bJugamosConFlor)) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        btnMazo.setEnabled(true);
                    }
                    // Envido buttons open only in the first round, and only while no envido or
                    // flor has been sung and we hold no flor.
                    if (!bEnvidoCantado && (!HayFlor(1) || !bJugamosConFlor) && !bFlorCantada) {
                        if(iManoActual == 1) {
                            ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(true);
                            ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(true);
                            Button btn = (Button) findViewById(R.id.btnfaltaenvidomesa);
                            btn.setEnabled(true);
                            btn.bringToFront();
                            btnMazo.setEnabled(true);
                        }
                    }

                    // Mazo is enabled even when the checks above leave truco and envido closed.
                    btnMazo.setEnabled(true);
                }
            }
            ((ImageView)findViewById(R.id.ivojovercartas)).setVisibility(View.VISIBLE);
            // Set for every sender, including branches that already set it.
            bTengoCartas=true;

        }
        else if(aDatos[1].equals("JU")){

            // JU plays card p (0..2) of the sender's hand. A p outside any of the hand arrays is
            // dropped, and a non-numeric p throws NumberFormatException. A card already played has
            // weight -1, so a repeated JU for the same slot stops at the checks below instead of
            // being played twice.
            int p = Integer.parseInt(aDatos[2]);
            if(p<0 || p>=PesoCompa.length || p>=PesoContrincanteD.length || p>=PesoContrincanteI.length
                    || p>=CartasCompa.length || p>=CartasContrincanteD.length || p>=CartasContrincanteI.length)
                return;


            //Hay que ver quien tiro el numero antes

            if(PesoCompa[p]==-1 && i==2)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;
            if(PesoContrincanteD[p]==-1 && i==3)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;
            if(PesoContrincanteI[p]==-1 && i==4)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;

            // Turn order. No seat may get ahead of another in cards played. With counts mine 1,
            // partner 1, right 1, left 0, a second card from the partner is rejected until the
            // left opponent plays. Every rejection bumps iCntRechazoError.
            if(i==2) {
                if(CntJugCompa> CntJugMia){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugCompa>CntJugContrincanteI){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugCompa>CntJugContrincanteD){
                    iCntRechazoError++;
                    return;
                }

                // Once the counts fit, the sender's own timer must be the running one. The partner
                // has two accepted exceptions: the left opponent is mano and only the right
                // opponent is ahead, or the partner is behind all three other seats.
                if(!bCronoMetroCompaActivo && (bCronoMetroContDActivo || bCronoMetroContIActivo)){
                    if(CntJugCompa<CntJugContrincanteD && CntJugCompa==CntJugContrincanteI && iJugadorMano==4){

                    }
                    else if(CntJugCompa<CntJugContrincanteD && CntJugCompa<CntJugContrincanteI  && CntJugCompa<CntJugMia){

                    }
                    else {
                        bRechazoError = true;
                        iCntRechazoError++;
                        return;
                    }


                }
            }
            else if(i==3) {
                if(CntJugContrincanteD> CntJugCompa){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugContrincanteD> CntJugMia){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugContrincanteD>CntJugContrincanteI){
                    iCntRechazoError++;
                    return;
                }

                // The right opponent gets no exception. If another seat's timer is running, its
                // play is rejected.
                if(!bCronoMetroContDActivo && (bCronoMetroCompaActivo || bCronoMetroContIActivo)){

                    bRechazoError = true;
                    iCntRechazoError++;
                    return;
                }

            }
            else if(i==4) {
                if(CntJugContrincanteI> CntJugMia){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugContrincanteI>CntJugCompa){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugContrincanteI>CntJugContrincanteD){
                    iCntRechazoError++;
                    return;
                }

                if(!bCronoMetroContIActivo && (bCronoMetroCompaActivo || bCronoMetroContDActivo)){
                    // The left opponent's single exception is when the partner is mano and this is
                    // its first card.
                    if(iJugadorMano==2 && CntJugContrincanteI==0){
                        //un suceso raro
                    }
                    else {
                        bRechazoError = true;
                        iCntRechazoError++;
                        return;
                    }
                }
            }

            // The play is accepted, so the consecutive-rejection count starts over.
            iCntRechazoError=0;

            ImageView iv=null;
            int IDRecurso=0;

            if(i==2){
                IDRecurso=getResources().getIdentifier(CartasCompa[p],"drawable",getPackageName());
                // Table layout per seat. The first card goes to imgJug1 and its resource id is
                // kept in the tag. The second card moves that image to imgJug3 and takes imgJug1.
                // The third card takes imgJug2. For example, plays A, B, C end as Jug1=B, Jug2=C,
                // Jug3=A.
                if(CntJugCompa==0){
                    iv=(ImageView)findViewById(R.id.imgJug1Compa);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugCompa==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1Compa);
                    iv=(ImageView)findViewById(R.id.imgJug3Compa);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1Compa);
                }
                else if(CntJugCompa==2)
                    iv=(ImageView)findViewById(R.id.imgJug2Compa);

                iv.setContentDescription(ArmarEtiqueta(CartasCompa[p]));
                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1compa)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2compa)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3compa)).setVisibility(View.INVISIBLE);
                // PesoJugada is ordered by play, with the index being how many cards this seat had
                // played. Peso is indexed by hand slot, and -1 marks the slot as spent.
                PesoJugadaCompa[CntJugCompa]=PesoCompa[p];
                PesoCompa[p]=-1;
                Sonido("mpop");
                CntJugCompa++;
                if(CntJugCompa==3) {
                    ((ImageView) findViewById(R.id.ivojovercartas)).setVisibility(View.INVISIBLE);
                }
                icntProRecCompa++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    // When all four counts are equal, a round has just completed and iManoActual
                    // advances. This is tested after this seat's count was bumped. For example,
                    // the last of four first cards makes the counts 1,1,1,1 and iManoActual goes
                    // from 1 to 2.
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroCompa();
                // Analizarjugada runs before the image of this card is set below.
                Analizarjugada(i);


            }
            else if(i==3) {
                IDRecurso=getResources().getIdentifier(CartasContrincanteD[p],"drawable",getPackageName());
                if(CntJugContrincanteD==0){
                    iv=(ImageView)findViewById(R.id.imgJug1ContD);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugContrincanteD==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1ContD);
                    iv=(ImageView)findViewById(R.id.imgJug3ContD);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1ContD);
                }
                else if(CntJugContrincanteD==2)
                    iv=(ImageView)findViewById(R.id.imgJug2ContD);

                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[p]));
                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1contd)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2contd)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3contd)).setVisibility(View.INVISIBLE);
                PesoJugadaContrincanteD[CntJugContrincanteD]=PesoContrincanteD[p];
                PesoContrincanteD[p]=-1;
                Sonido("mpop");

                CntJugContrincanteD++;
                icntProRecContD++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroContD();
                Analizarjugada(i);

            }
            else if(i==4) {
                IDRecurso=getResources().getIdentifier(CartasContrincanteI[p],"drawable",getPackageName());
                if(CntJugContrincanteI==0){
                    iv=(ImageView)findViewById(R.id.imgJug1ContI);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugContrincanteI==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1ContI);
                    iv=(ImageView)findViewById(R.id.imgJug3ContI);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1ContI);
                }
                else if(CntJugContrincanteI==2)
                    iv=(ImageView)findViewById(R.id.imgJug2ContI);

                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[p]));


                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1ci)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2ci)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3ci)).setVisibility(View.INVISIBLE);
                PesoJugadaContrincanteI[CntJugContrincanteI]=PesoContrincanteI[p];
                PesoContrincanteI[p]=-1;
                Sonido("mpop");


                CntJugContrincanteI++;
                icntProRecContI++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroContI();
                Analizarjugada(i);

            }

            // iv is the slot chosen above. For a second card that is imgJug1, after the first card
            // was moved to imgJug3.
            iv.setImageResource(IDRecurso); //Carga y asigna la carta
            iv.setVisibility(View.VISIBLE);

        }
        else if(aDatos[1].equals("CH")){

            // ALMAZO means the sender folds. If the partner folds, the points go to the opponents;
            // if an opponent folds, they go to us.
            if(aDatos[2].equals("ALMAZO")){

                if(i==2) {
                    BurbujaCompa("Me voy al mazo");
                    SonidoCompa("mevoyalmazo");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Me voy al mazo");
                    SonidoContrincanteD("mevoyalmazo");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Me voy al mazo");
                    SonidoContrincanteI("mevoyalmazo");
                    BorrarCronometroContI();
                }

                //Todas las que entren
                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Truco value at stake: 1 by default, 2 once retruco is called or truco accepted,
                // 3 once vale 4 is called or retruco accepted, 4 once vale 4 is accepted. A raise
                // that was called but not answered pays the level below it.
                int iPuntosDestino=1;

                if(bVale4Aceotado)
                    iPuntosDestino=4;
                else if(bVale4Cantado || bRetrucoAceptado)
                    iPuntosDestino=3;
                else if(bRetrucoCantado || bTrucoAceptado){
                    iPuntosDestino=2;
                }
                else
                    iPuntosDestino=1;

                // A pending contraflor or al resto adds 3 for each flor held by the non-folding
                // team. For example, the partner folds while both opponents hold flor: 1 + 3 + 3 =
                // 7. The flag is cleared so it is paid only once.
                if( bContraFlorCantada && bFloresDisputadas==false) {
                    bContraFlorCantada = false;
                    if (i == 2) {
                        if (HayFlor(3))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(4))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==3){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==4){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }

                }
                else if( bAlrestoCantada && bFloresDisputadas==false) {

                    bAlrestoCantada = false;
                    if (i == 2) {
                        if (HayFlor(3))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(4))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==3){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==4){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }

                }

                //AL mazo cuenta el envido
                if(!bEnvidoJugado && iManoActual==1) {



                    // Envido still open in the first round is paid at its not-wanted value; for
                    // example, envido + envido + real envido adds 4. If nothing was sung, 1 is
                    // added while either opponent has not played a card yet.
                    if (bEnvido_Envido_RealEnvido_Falta_Cantado)iPuntosDestino = iPuntosDestino + 7;
                    else if (bEnvido_Envido_RealEnvido_Cantado) iPuntosDestino = iPuntosDestino + 4;
                    else if (bEnvido_RealEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 5;
                    else if (bEnvido_Envido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 4;
                    else if (bEnvido_Envido_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bEnvido_RealEnvido_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bRealEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 3;
                    else if (bEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bFaltaEnvidoCantada) iPuntosDestino = iPuntosDestino + 1;
                    else if (bRealEnvidoCantado) iPuntosDestino = iPuntosDestino + 1;
                    else if (bEnvidoCantado) iPuntosDestino = iPuntosDestino + 1;
                    else if (CntJugContrincanteD < 1 || CntJugContrincanteI < 1) iPuntosDestino = iPuntosDestino + 1;
                    // Envido is closed so a later message cannot score it again.
                    bEnvidoJugado=true;
                }

                if(i==2)
                    SumarPuntosEllos(iPuntosDestino);
                else
                    SumarPuntosNOS(iPuntosDestino);

                // The hand ends on a fold; the next deal follows.
                EsperaryRepartir();

            }
            else
            if(aDatos[2].equals("TRUCO")){
                if(i==2) {
                    BurbujaCompa("Truco");
                    SonidoCompa("truco");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Truco");
                    SonidoContrincanteD("truco");
                    BorrarCronometroContD();
                    bRetrucoHabilitado=true;
                }
                else if(i==4){
                    BurbujaContrincanteI("Truco");
                    SonidoContrincanteI("truco");
                    BorrarCronometroContI();
                    bRetrucoHabilitado=true;
                }




                // bEsperarVale4 is set when any seat holds flor with flor in play. The answer to
                // truco then waits until flor has been sung.
                boolean bEsperarVale4=false;
                if(HayFlor(1)&& bJugamosConFlor)
                    bEsperarVale4=true;
                if((HayFlor(2)) && bJugamosConFlor)
                    bEsperarVale4=true;
                if((HayFlor(3)) && bJugamosConFlor)
                    bEsperarVale4=true;
                if(HayFlor(4)&& bJugamosConFlor)
                    bEsperarVale4=true;

                bTrucoCantado=true;
                // Answer buttons for us open only when an opponent called and no flor is pending,
                // or flor was already sung.
                if(i!=2 && (bEsperarVale4!=true || bFlorCantada==true)){
                    if(bSoyPie && (iJugadorMano==4 || i>=3)) {
                        bRetrucoHabilitado=true;
                        Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                        btnQUIERO.setEnabled(true);
                        Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                        btnNOQUIERO.setEnabled(true);
                        Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                        btnRETRUCO.setEnabled(true);
                        btnRETRUCO.bringToFront();

                        btnMazo.setEnabled(true);

                        // Envido may still be answered to a truco, but only in the first round,
                        // with nothing sung, before our first card. A flor holder gets no envido
                        // buttons.
                        if(!bEnvidoCantado && !bFlorCantada && !bEnvidoJugado && iManoActual==1 && CntJugMia==0) {
                            Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);
                            if(!HayFlor(1))
                                btnEnvido.setEnabled(true);
                            Button btnRealEnvido = (Button) findViewById(R.id.btnrealenvidomesa);
                            if(!HayFlor(1))
                                btnRealEnvido.setEnabled(true);

                            Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);

                            btnFaltaEnvido.bringToFront();
                            if(!HayFlor(1))
                                btnFaltaEnvido.setEnabled(true);
                        }
                        CrearMiCronometro();
                    }
                    else{
                        CrearCronometroCompa();
                    }
                }
                else if(iJugadorMano==4 || iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(!bSoyPie && (iJugadorMano!=2 || (bEsperarVale4 && !bFlorCantada))){
                    if(i==3){
                        bRetrucoHabilitado=true;
                        Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                        btnQUIERO.setEnabled(true);
                        Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                        btnNOQUIERO.setEnabled(true);
                        Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                        btnRETRUCO.setEnabled(true);
                        btnRETRUCO.bringToFront();

                        btnMazo.setEnabled(true);
                    }
                }
                else{
                    CrearCronometroContD();
                }
                //Cantando flor
                if(CntJugMia==0 && HayFlor(1) && !bFlorCantada && bJugamosConFlor){
                    // Singing flor before our first card cancels the truco call and its retruco
                    // and locks the answer buttons, because flor is resolved first.
                    bTrucoCantado=false;

                    bRetrucoHabilitado=false;

                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;

                    Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                    btnQUIERO.setEnabled(false);

                    Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                    btnNOQUIERO.setEnabled(false);

                    Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                    btnRETRUCO.setEnabled(false);
                    btnMazo.setEnabled(false);


                    AnalizarQuienSigue(false);

                }


                // The received count for the sender goes up only after any flor reply has been
                // sent.
                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("ENVIDO")){

                    // Envido cancels a pending truco call until envido is settled.
                    bTrucoCantado=false;
                    bRetrucoHabilitado=false;



                    if(i==2) {
                        BurbujaCompa("Envido");
                        SonidoCompa("envido");
                        BorrarCronometroCompa();
                    }
                    else if(i==3){
                        BurbujaContrincanteD("Envido");
                        SonidoContrincanteD("envido");
                        BorrarCronometroContD();
                    }
                    else if(i==4){
                        BurbujaContrincanteI("Envido");
                        SonidoContrincanteI("envido");
                        BorrarCronometroContI();
                    }

                    // iGrupo becomes 1 when we answer with our own flor. The turn then passes
                    // through AnalizarQuienSigue and no timer is started here.
                    int iGrupo =0;

                    if(HayFlor(1) && bJugamosConFlor) {
                        BurbujaMia("Flor");
                        Enviarcomando("CH,FLOR");
                        SonidoMio("flor");
                        bFlorCantada = true;
                        bFlorCantadaMia = true;
                        bEnvidoJugado = true;



                        AnalizarQuienSigue(false);

                        iGrupo =1;

                    }
                    // Flor flags for the other seats are set from the known hands, so the envido
                    // counts as overtaken by flor.
                    if(HayFlor(2) && bJugamosConFlor){
                        bFlorCantada=true;
                        bFlorCantadaCompa=true;
                        bEnvidoJugado=true;

                    }
                    if(HayFlor(3) && bJugamosConFlor ){
                        bFlorCantada=true;
                        bFlorCantadaContD=true;
                        bEnvidoJugado=true;
                    }
                    if(HayFlor(4) && bJugamosConFlor){
                        bFlorCantadaContI = true;
                        bFlorCantada=true;
                        bEnvidoJugado=true;
                    }

                if(iGrupo ==0){

                    // With no flor: if an opponent called, we answer as pie when an opponent is
                    // mano. Otherwise the partner answers, and a bot partner sings its flor first
                    // if it holds one.
                    if(i!=2 && bFlorCantada==false){
                        if(bSoyPie && iJugadorMano>=3){
                            btnquiero.setEnabled(true);
                            btnnoquiero.setEnabled(true);
                            if(!bEnvidoCantado)
                                ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(true);
                            ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(true);
                            Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                            btnFaltaEnvido.setEnabled(true);
                            btnFaltaEnvido.bringToFront();
                            btnMazo.setEnabled(true);
                            CrearMiCronometro();
                        }
                        else if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && bJugamosConFlor) {
                            CrearCronometroCompa();
                            JugarBoti(false, true);
                        }
                        else
                            CrearCronometroCompa(true);
                    }
                    else if(bFlorCantada==false){
                        // When the partner calls, the right opponent answers if the partner or the
                        // right opponent is mano; otherwise the left opponent answers.
                        if(iJugadorMano==2 || iJugadorMano==3)
                            CrearCronometroContD();
                        else
                            CrearCronometroContI();
                    }
                    else if(i!=2 && bFlorCantadaCompa && bPilotoBOT && bBotActivo && !bFlorCantadaBOT && !bFlorCantadaContI && !bFlorCantadaContD && bJugamosConFlor){
                        Log.i("BOTI", "BOTI FLOR");
                        JugarBoti(false, true);
                    }
                }







                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                    // A second ENVIDO upgrades the chain to envido-envido. The chain flags feed
                    // the point tables for ALMAZO and NOQUIERO.
                    if(bEnvidoCantado)bEnvido_Envido_Cantado=true;
                    else bEnvidoCantado=true;

            }
            else if(aDatos[2].equals("REALENVIDO")){
                bTrucoCantado=false;
                bRetrucoHabilitado=false;

                if(i==2) {
                    BurbujaCompa("Real envido");
                    SonidoCompa("realenvido");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Real envido");
                    SonidoContrincanteD("realenvido");
                    BorrarCronometroContD();

                }
                else if(i==4){
                    BurbujaContrincanteI("Real envido");
                    SonidoContrincanteI("realenvido");
                    BorrarCronometroContI();

                }

                // Our flor pre-empts real envido only in the first round and only if no flor was
                // sung yet.
                int iGrupo=0;
                //Cantando flor
                if(HayFlor(1) && iManoActual==1 && !bFlorCantada && bJugamosConFlor){
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;
                    iGrupo =1;

                    AnalizarQuienSigue(false);

                }

                if(HayFlor(2)&& bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaCompa=true;
                    bEnvidoJugado=true;

                }
                if(HayFlor(3) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                    bEnvidoJugado=true;
                }

                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = true;
                    bFlorCantada=true;
                    bEnvidoJugado=true;
                }


                if(iGrupo ==0){
                if(i!=2){
                    if(!bSoyPie || (iJugadorMano!=4 && i<3) || bFlorCantada==true ) {
                        if(i==3 && bFlorCantada && !bPilotoBOT)
                            CrearCronometroContD();
                        else{
                            if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && !bFlorCantadaBOT && !bFlorCantadaContI && !bFlorCantadaContD && bJugamosConFlor)
                                JugarBoti(false, true);
                            else
                                CrearCronometroCompa(true);

                        }
                    }
                    else {
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                        btnFaltaEnvido.setEnabled(true);
                        btnFaltaEnvido.bringToFront();
                        btnMazo.setEnabled(true);

                        CrearMiCronometro();

                    }
                }
                else{
                    if((!bSoyPie && iJugadorMano!=2) || iJugadorMano==4)
                        CrearCronometroContI();
                    else{
                        CrearCronometroContD();
                    }
                }
                }




                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Chain after real envido: envido-envido becomes envido-envido-real, envido
                // becomes envido-real, and anything else is real envido alone.
                if(bEnvido_Envido_Cantado) bEnvido_Envido_RealEnvido_Cantado=true;
                else if(bEnvidoCantado)bEnvido_RealEnvido_Cantado=true;
                else bRealEnvidoCantado=true;

            }
            else if(aDatos[2].equals("FALTAENVIDO")){
                bTrucoCantado=false;
                bRetrucoHabilitado=false;

                if(i==2) {
                    BurbujaCompa("Falta envido!");
                    SonidoCompa("faltaenvido");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Falta envido!");
                    SonidoContrincanteD("faltaenvido");
                    BorrarCronometroContD();

                }
                else if(i==4){
                    BurbujaContrincanteI("Falta envido!");
                    SonidoContrincanteI("faltaenvido");
                    BorrarCronometroContI();

                }
                int iGrupo=0;
                //Cantando flor
                if(HayFlor(1) && iManoActual==1 && !bFlorCantada && bJugamosConFlor){
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;

                    bEnvidoJugado=true;
                    iGrupo=1;


                    AnalizarQuienSigue(false);

                }

                if(HayFlor(2) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaCompa=true;
                    bEnvidoJugado=true;

                }
                if(HayFlor(3) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                    bEnvidoJugado=true;
                }
                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = true;
                    bFlorCantada=true;
                    bEnvidoJugado=true;
                }


                if(iGrupo ==0){
                if(i!=2){
                    // Falta envido is only accepted or refused. No further raise is offered.
                    if(bSoyPie && iJugadorMano>=3 && bFlorCantada==false ){
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);
                        CrearMiCronometro();
                    }
                    else{
                        if(i==4 && CntJugContrincanteI<CntJugCompa &&  iJugadorMano==4)
                            CrearCronometroContI();
                        else{


                            if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && bJugamosConFlor)
                                JugarBoti(false, true);
                            else
                                CrearCronometroCompa(true);


                        }
                    }

                }
                else{
                    if( iJugadorMano==2 || iJugadorMano==3)
                        CrearCronometroContD();
                    else{
                        CrearCronometroContI();
                    }
                }
                }



                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Falta closes the chain. For example, envido then real envido then falta sets
                // bEnvido_RealEnvido_Falta_Cantado, which pays 5 if refused.
                if(bEnvido_Envido_RealEnvido_Cantado) bEnvido_Envido_RealEnvido_Falta_Cantado=true;
                else if(bEnvido_RealEnvido_Cantado) bEnvido_RealEnvido_Falta_Cantado=true;
                else if(bEnvido_Envido_Cantado) bEnvido_Envido_Falta_Cantado=true;
                else if(bRealEnvidoCantado) bRealEnvido_Falta_Cantado=true;
                else if(bEnvidoCantado) bEnvido_Falta_Cantado=true;
                else bFaltaEnvidoCantada=true;

            }
            else if(aDatos[2].equals("QUIERORETRUCO")){
                // Quiero retruco accepts truco and raises in one message, so truco counts as
                // accepted and envido closes.
                bRetrucoHabilitado=false;
                bRetrucoCantado=true;
                bTrucoAceptado=true;
                bEnvidoJugado=true;
                if(i==2) {
                    BurbujaCompa("Quiero retruco");
                    SonidoCompa("retruco");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Quiero retruco");
                    SonidoContrincanteD("retruco");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Quiero retruco");
                    SonidoContrincanteI("retruco");
                    BorrarCronometroContI();
                }

                if(i!=2){
                    // We answer with vale 4 only as pie when the left or right opponent is mano;
                    // otherwise the partner answers. The retruco button is relabelled and reused
                    // for vale 4.
                    if(!bSoyPie || (iJugadorMano!=4 && iJugadorMano!=3)){
                        CrearCronometroCompa();
                    }
                    else{
                        Button btnVale4=(Button)findViewById(R.id.btnretrucomesa);
                        btnVale4.setText("Vale 4");
                        btnVale4.setEnabled(true);
                        btnVale4.bringToFront();
                        bVale4Habilitado=true;
                        bRetrucoHabilitado =false;
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);
                        //BOTONERA VALE4
                        CrearMiCronometro();
                    }

                    // Set on both paths, so vale 4 is the only raise left.
                    bVale4Habilitado=true;
                    bRetrucoHabilitado=false;
                }
                else{
                    if((!bSoyPie && iJugadorMano!=2) || iJugadorMano==4){
                        if(bSoyPie || iJugadorMano==2 ){
                            if(iJugadorMano!=4){
                                if(iJugadorMano==2)
                                    CrearCronometroContD();
                                else{
                                    if(i>=3){
                                        btnMazo.setEnabled(true);
                                        CrearMiCronometro();
                                    }

                                }
                            }
                            else{
                                CrearCronometroContI();
                            }
                        }
                        else {
                            CrearCronometroContI();
                        }
                    }
                    else {
                        CrearCronometroContD();
                    }

                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("VALE4")){
                // Calling vale 4 implies retruco was accepted.
                bRetrucoAceptado=true;
                bVale4Cantado=true;
                if(i==2) {
                    BurbujaCompa("Vale 4");
                    SonidoCompa("vale4");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Vale 4");
                    SonidoContrincanteD("vale4");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Vale 4");
                    SonidoContrincanteI("vale4");
                    BorrarCronometroContI();
                }

                if(i!=2){
                    if(!bSoyPie){
                        CrearCronometroCompa();
                    }
                    else{
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);

                        //BOTONERA NOSOTROS
                        CrearMiCronometro();
                    }
                }
                else if (!bSoyPie && iJugadorMano != 2){
                    CrearCronometroContI();
                }
                else {
                    CrearCronometroContD();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("QUIERO")){
                if(i==2) {
                    BurbujaCompa("Quiero");
                    SonidoCompa("quiero");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Quiero");
                    SonidoContrincanteD("quiero");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Quiero");
                    SonidoContrincanteI("quiero");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Quiero answers the highest open call: vale 4, then retruco, then truco, then
                // envido, then al resto, then contraflor. The order matters because lower flags
                // stay set when a higher call overtakes them.
                if(bVale4Cantado){
                    bVale4Aceotado=true;
                    bVale4Habilitado=false;
                    AnalizarQuienSigue(true);
                }
                else if(bRetrucoCantado){
                    bRetrucoAceptado=true;
                    AnalizarQuienSigue(true);
                }
                else if(bTrucoCantado) {
                    bTrucoAceptado = true;
                    bEnvidoJugado=true;
                    AnalizarQuienSigue(true);
                }
                else if(!bEnvidoJugado){
                    // JugarEnvido resolves the accepted envido, and the flag stops it from being
                    // resolved a second time.
                    JugarEnvido();
                    bEnvidoJugado=true;
                }
                else if(bAlrestoCantada && !bFloresDisputadas){ //Aceptar al resto
                    bAlrestoAceptada=true;
                    bCompaDisputaFLor=false;
                    JugarFlorEnvido(); //Aqui digo que lo acepte
                }
                else if(bContraFlorCantada && !bFloresDisputadas){
                        bContraFlorAceptada=true;
                        bCompaDisputaFLor=false;
                        JugarFlorEnvido();
                }

            }
            else if(aDatos[2].equals("NOQUIERO")){
                if(i==2) {
                    BurbujaCompa("No quiero");
                    SonidoCompa("noquiero");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("No quiero");
                    SonidoContrincanteD("noquiero");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("No quiero");
                    SonidoContrincanteI("noquiero");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // A refused envido or flor bet is paid and play continues. A refused truco ends
                // the hand.
                if((!bEnvidoJugado && !bTrucoCantado) || bContraFlorCantada || bAlrestoCantada){
                    //Puntos del envido o de las flores no queridos
                    int iPuntosDestino;
                    // Not-wanted envido values: envido-envido-real-falta 7, envido-envido-real 4,
                    // envido-real-falta 5, envido-envido-falta 4, envido-envido 2, envido-real 2,
                    // real-falta 3, envido-falta 2. A single call pays 1.
                    if (bEnvido_Envido_RealEnvido_Falta_Cantado) iPuntosDestino = 7;
                    else if (bEnvido_Envido_RealEnvido_Cantado) iPuntosDestino = 4;
                    else if (bEnvido_RealEnvido_Falta_Cantado) iPuntosDestino = 5;
                    else if (bEnvido_Envido_Falta_Cantado) iPuntosDestino = 4;
                    else if (bEnvido_Envido_Cantado) iPuntosDestino = 2;
                    else if (bEnvido_RealEnvido_Cantado) iPuntosDestino = 2;
                    else if (bRealEnvido_Falta_Cantado) iPuntosDestino = 3;
                    else if (bEnvido_Falta_Cantado) iPuntosDestino = 2;
                    else if (bContraFlorCantada && bAlrestoCantada){
                        // Refused contraflor with al resto also pending: 4 if the first flor of
                        // the other team exists, else 1, plus 3 for the second flor, plus 1. For
                        // example, the partner refuses while both opponents hold flor: 4 + 3 + 1 =
                        // 8.
                        bContraFlorCantada=false;
                        bAlrestoCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                        iPuntosDestino = iPuntosDestino + 1;
                    }
                    else if (bContraFlorCantada){
                        // The same count without the extra point: 4 or 1, plus 3.
                        bContraFlorCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                    }
                    else if (bAlrestoCantada){
                        bAlrestoCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                    }
                    else
                        iPuntosDestino = 1;
                    // Envido and flor are closed whichever table row paid.
                    bEnvidoJugado=true;

                    if(i==2)
                        SumarPuntosEllos(iPuntosDestino);
                    else
                        SumarPuntosNOS(iPuntosDestino);

                    AnalizarQuienSigue(false);
                }
                else{ //Puntos del truco no querido
                    // A refused truco pays the last accepted level: 1, or 2 if retruco was called,
                    // or 3 if vale 4 was called.
                    int iPuntosDestino=1;
                    if(bVale4Cantado)iPuntosDestino=3;
                    else if(bRetrucoCantado)iPuntosDestino=2;

                    if(i==2)
                        SumarPuntosEllos(iPuntosDestino);
                    else
                        SumarPuntosNOS(iPuntosDestino);

                    EsperaryRepartir();
                }
            }
            else if(aDatos[2].equals("FLOR")){

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;


                // Flor already settled (someone backed down, contraflor or al resto was called, or
                // flor was already sung once): only the waiting responder's timer restarts and
                // nothing is scored.
                if(bFlorAchicada || bContraFlorCantada || bAlrestoCantada || bYaFueFlor ){
                    if(bRespuestaFloresIzquierda)
                        CrearCronometroContI();
                    else if(bRespuestaFloresDerecha)
                        CrearCronometroContD();
                    return;
                }

                // Flor closes envido and cancels a pending truco.
                bEnvidoJugado=true;
                bTrucoCantado=false;

                bRetrucoHabilitado=false;


                if(i==2) {
                    BurbujaCompa("Flor");
                    SonidoCompa("flor");
                    bFlorCantadaCompa=true;
                    bFlorCantadaBOT=true;
                }
                else if(i==3){
                    BurbujaContrincanteD("Flor");
                    SonidoContrincanteD("flor");
                    bFlorCantadaContD=true;
                }
                else if(i==4){
                    BurbujaContrincanteI("Flor");
                    SonidoContrincanteI("flor");
                    bFlorCantadaContI = true;
                }


                bFlorCantada=true;

                Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);

                // Envido buttons close unless we hold flor or the flor choices are already
                // showing.
                if(!bBotoneraFlorMostrada)
                    if(HayFlor(1) == false) {
                        ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(false);
                        ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(false);
                        ((Button) findViewById(R.id.btnfaltaenvidomesa)).setEnabled(false);
                    }

                ((Button)findViewById(R.id.btnquieromesa)).setEnabled(false);
                ((Button)findViewById(R.id.btnnoquieromesa)).setEnabled(false);
                ((Button)findViewById(R.id.btnretrucomesa)).setEnabled(false);

                // A bot partner with an unsung flor sings it now in reply to an opponent's flor.
                if(i!=2 && bFlorCantadaCompa==false && bFlorCantadaBOT==false)
                    if(HayFlor(2) && bPilotoBOT)
                        JugarBoti(false, true);

                // Flags come from the hands, so every flor holder counts as having sung.
                if(HayFlor(2) && bJugamosConFlor){

                    bFlorCantada=true;

                    bFlorCantadaCompa=true;
                }
                if(HayFlor(3) && bJugamosConFlor){

                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                }
                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = true;
                    bFlorCantada=true;
                }
                // We always sing our own unsung flor in reply.
                if(HayFlor(1) && bFlorCantadaMia==false && bJugamosConFlor){

                    bFlorCantadaMia=true;
                    bFlorCantada = true;
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                }


                // Decides who answers the flor dispute from who is mano and which sides sang flor.
                // When the case puts us next, we get the contraflor choices. Otherwise the named
                // seat's timer starts, and with no match AnalizarQuienSigue picks the next turn.
                if(((bFlorCantadaMia || bFlorCantadaCompa)&& (bFlorCantadaContI || bFlorCantadaContD)&& bFlorCantadaMia && iJugadorMano ==1)){

                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    // Our cards stay locked during an open flor dispute unless someone backed
                    // down.
                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if((bFlorCantadaMia && !bFlorCantadaCompa)&& (!bFlorCantadaContI && bFlorCantadaContD)&& bFlorCantadaMia && iJugadorMano ==3){
                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if(bFlorCantadaContD && bFlorCantadaMia && !bFlorCantadaContI && iJugadorMano ==2){
                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if(iJugadorMano==2 && (bFlorCantadaCompa && !bFlorCantadaMia && !bFlorCantadaContI && bFlorCantadaContD)){
                    CrearCronometroContD();
                }
                else if(iJugadorMano==4 && (!bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroContI();
                }
                else if(iJugadorMano==4 && (bFlorCantadaCompa && !bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroCompa();
                }
                else if(iJugadorMano==4 && (bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroCompa();
                }else if(iJugadorMano==1 && ((bFlorCantadaContD && bFlorCantadaCompa) && !bFlorCantadaMia) ){
                    CrearCronometroContD();
                }else if(iJugadorMano==1 && ((!bFlorCantadaMia && bFlorCantadaContI) && bFlorCantadaCompa ) ){
                    CrearCronometroCompa();
                }else if(iJugadorMano==3 && ((bFlorCantadaMia && bFlorCantadaContI )&&!bFlorCantadaCompa ) ){
                    CrearCronometroContI();
                }
                else{
                    AnalizarQuienSigue(false);
                }


            }
            else if(aDatos[2].equals("CONTRAFLOR")){
                // Contraflor also marks flor as done, so a later FLOR message only restarts
                // timers.
                bContraFlorCantada=true;
                bEnvidoJugado=true;
                bYaFueFlor=true;

                if(i==2) {
                    BurbujaCompa("Contraflor");
                    SonidoCompa("contraflor");
                    BorrarCronometroCompa();
                }
                else if(i==3) {
                    BurbujaContrincanteD("Contraflor");
                    SonidoContrincanteD("contraflor");
                    BorrarCronometroContD();
                }
                else if(i==4) {
                    BurbujaContrincanteI("Contraflor");
                    SonidoContrincanteI("contraflor");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // We answer the contraflor when the left opponent is mano, or when the right
                // opponent is mano, the call came from the left and we sang flor. We may accept,
                // refuse or raise to al resto.
                if((i==3 || i==4) && iJugadorMano==4){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    Button btnAlResto = (Button)findViewById(R.id.btnflormesa);
                    btnAlResto.setText("Al resto");
                    btnAlResto.setEnabled(true);
                    bCantosHabilitados=true;
                    CrearMiCronometro();
                }
                else if(i==4 && iJugadorMano==3 && bFlorCantadaMia){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    Button btnAlResto = (Button)findViewById(R.id.btnflormesa);
                    btnAlResto.setText("Al resto");
                    btnAlResto.setEnabled(true);
                    bCantosHabilitados=true;
                    CrearMiCronometro();

                }
                else if( (i==2 && iJugadorMano==3)){
                    CrearCronometroContD();
                    btnMazo.setEnabled(false);
                    (findViewById(R.id.btntrucomesa)).setEnabled(false);

                }
                else if( (i==4 && iJugadorMano==3)){
                    CrearCronometroCompa();
                }
                else if( (i==2 && iJugadorMano==4)){
                    CrearCronometroContI();
                }
                else if( (i==4 && iJugadorMano==2)){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(i==3 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==1){
                    CrearCronometroCompa();
                }

            }
            else if(aDatos[2].equals("LAMIA")) {
                if (i == 2) {
                    BurbujaCompa("Me achico");
                    SonidoCompa("conflorachico");
                    BorrarCronometroCompa();
                }
                else if (i == 3) {
                    BurbujaContrincanteD("Me achico");
                    SonidoContrincanteD("conflorachico");

                    BorrarCronometroContD();
                }
                else if (i == 4) {
                    BurbujaContrincanteI("Me achico");
                    SonidoContrincanteI("conflorachico");
                    BorrarCronometroContI();
                }



                // Backing down clears the flor flags of the sender's team: the partner clears ours
                // and the partner's, an opponent clears both opponents'.
                if(i==2) {
                    icntProRecCompa++;
                    bFlorCantadaCompa=false;
                    bFlorCantadaMia=false;
                }
                else if(i==3) {
                    icntProRecContD++;
                    bFlorCantadaContD=false;
                    bFlorCantadaContI = false;
                }
                else if(i==4) {
                    icntProRecContI++;
                    bFlorCantadaContD=false;
                    bFlorCantadaContI = false;
                    ((Button)findViewById(R.id.btnenvidomesa)).setEnabled(false);
                    ((Button)findViewById(R.id.btnflormesa)).setEnabled(false);
                    ((Button)findViewById(R.id.btnfaltaenvidomesa)).setEnabled(false);
                }

                // Keeps later FLOR messages from reopening flor.
                bFlorAchicada=true;
                AnalizarQuienSigue(false);
            }
            else if(aDatos[2].equals("ALRESTO")){
                bAlrestoCantada=true;
                bEnvidoJugado=true;

                if(i==2) {
                    BurbujaCompa("Contraflor al resto");
                    SonidoCompa("contrafloralresto");
                }
                else if(i==3){
                    BurbujaContrincanteD("Contraflor al resto");
                    SonidoContrincanteD("contrafloralresto");

                }
                else if(i==4){
                    BurbujaContrincanteI("Contraflor al resto");
                    SonidoContrincanteI("contrafloralresto");
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;


                // Al resto is answered only with quiero or no quiero.
                if((i==3 || i==4) && iJugadorMano==4){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();
                }
                else if(i==4 && iJugadorMano==3 && bFlorCantadaMia){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();
                }
                else if( (i==2 && iJugadorMano==3)){
                    CrearCronometroContD();
                    btnMazo.setEnabled(false);
                    (findViewById(R.id.btntrucomesa)).setEnabled(false);

                }
                else if( (i==2 && iJugadorMano==4)){
                    CrearCronometroContI();
                }
                else if(i==4 && iJugadorMano==3){
                    CrearCronometroCompa();
                }
                else if(i==4 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(i==3 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==1){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==3){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();

                }
                else if(i==4 && iJugadorMano==1){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==2){
                    CrearCronometroContD();
                }
            }
        }
    }



    /**
     * Sends one command to the table server and stores the outcome in iComandosResp[Cont]: 1 for
     * "OK", -1 for anything else. Cont must be a valid index of that array; the SALIR calls use
     * 298.
     */
    private class HttpEnviarComando extends AsyncTask<String, Void, String> {
        int Cont;
        private HttpEnviarComando(int cont){
            Cont= cont;


        }

        @Override
        protected String doInBackground(String... urls) {
            // params comes from the execute() call: params[0] is the url.
            try {
                return downloadUrlEnviar(urls[0]);
            } catch (IOException e) {

                // An IOException becomes "ER", which onPostExecute records as -1.
                return "ER";
            }
        }
        // onPostExecute records whether the server accepted the command.
        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null is turned into "" so trim() can run. Surrounding whitespace is ignored, so "
            // OK\n" still counts as accepted. AsyncTask runs this on the UI thread.
            if (null == result|| result.isEmpty())
                result = "";
            result= result.trim();
            if(result.equals("OK")){
                iComandosResp[Cont] = 1;
            }
            else {
                iComandosResp[Cont] = -1;
            }
        }
    }

    /**
     * Adds cant to our score, capped at iMeta. Example: with iMeta 30, a score of 28 and cant 4,
     * the score becomes 30, while the message still says 4 points. On reaching iMeta this locks
     * input and reveals cards. It also sends SALIR with result slot 298 and shows the win dialog 3
     * s later.
     */
    private void SumarPuntosNOS(int cant)
    {
        iPorotosNos = iPorotosNos + cant;
        if (iPorotosNos > iMeta){
            iPorotosNos = iMeta;
        }
        TextView tvnos = (TextView) findViewById(R.id.tvporotosnos);
        tvnos.setText(String.valueOf(iPorotosNos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para nosotros");
        } else {
            MensajeCorto(cant + " Puntos Para nosotros");
        }
        if(iPorotosNos >= iMeta) {
            bBloqueoRecibir = true;
            bPartidoterminado = true;
            DeshabilitarBotones();
            bHabilitado = false;
            if (bMostrarTantosCI) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD) {MostrarCartasContrincanteD();}
            if (bFlorCantadaContD) {MostrarFlorContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContI) {MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa) {MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);

            // Handler() binds to the calling thread's looper. It is created after BorrarHandlers
            // has run, and the dialog shows 3000 ms later, leaving the revealed cards on screen
            // meanwhile.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bPartidoterminado = true;
                    MsgBoxFinalWIN("¡Los jugadores " + sMiNombre + "/" + sNombreCompa + " ganaron el partido!");
                }
            }, 3000);
        }
    }
    /**
     * This mirrors SumarPuntosNOS(int) for the other side's score. It shows the loss dialog,
     * naming ContrincanteI and ContrincanteD, after the same 3 s delay.
     */
    private void SumarPuntosEllos(int cant)
    {
        iPorotosEllos = iPorotosEllos + cant;
        if (iPorotosEllos > iMeta){
            iPorotosEllos = iMeta;
        }
        TextView tvell = (TextView) findViewById(R.id.tvporotosellos);
        tvell.setText(String.valueOf(iPorotosEllos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para ellos");
        } else {
            MensajeCorto(cant + " Puntos Para ellos");
        }
        if (iPorotosEllos >= iMeta) {
            bBloqueoRecibir = true;
            bPartidoterminado = true;
            DeshabilitarBotones();
            bHabilitado = false;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    bPartidoterminado = true;
                    MsgBoxFinal("¡Los jugadores " + sNombreContrincanteI + "/" + sNombreContrincanteD + " ganaron el partido!");
                }
            }, 3000);
        }
    }

    /**
     * Same as SumarPuntosNOS(int) but with Mensaje appended to the message. At iMeta it shows the
     * dialog at once, with no delay and no DeshabilitarBotones call.
     */
    private void SumarPuntosNOS(int cant, String Mensaje)
    {
        iPorotosNos = iPorotosNos + cant;
        if (iPorotosNos > iMeta){
            iPorotosNos = iMeta;
        }
        TextView tvnos = (TextView) findViewById(R.id.tvporotosnos);
        tvnos.setText(String.valueOf(iPorotosNos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para nosotros " + Mensaje);
        } else {
            MensajeCorto(cant + " Puntos Para nosotros " + Mensaje);
        }
        if(iPorotosNos >= iMeta) {
            bPartidoterminado = true;
            bBloqueoRecibir = true;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);
            bPartidoterminado = true;
            MsgBoxFinalWIN("¡Los jugadores " + sMiNombre + "/" + sNombreCompa + " ganaron el partido!");
        }
    }
    /**
     * This counterpart of SumarPuntosEllos(int) appends Mensaje. It also shows the dialog
     * immediately and does not call DeshabilitarBotones.
     */
    private void SumarPuntosEllos(int cant, String Mensaje)
    {
        iPorotosEllos = iPorotosEllos + cant;
        if (iPorotosEllos > iMeta){
            iPorotosEllos = iMeta;
        }
        TextView tvell = (TextView) findViewById(R.id.tvporotosellos);
        tvell.setText(String.valueOf(iPorotosEllos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para ellos " + Mensaje);
        } else {
            MensajeCorto(cant + " Puntos Para ellos " + Mensaje);
        }
        if (iPorotosEllos >= iMeta) {
            bPartidoterminado = true;
            bBloqueoRecibir = true;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);
            bPartidoterminado = true;
            MsgBoxFinal("¡Los jugadores " + sNombreContrincanteI + "/" + sNombreContrincanteD + " ganaron el partido!");
        }
    }

    /**
     * Computes a player's tanto from the first character of each card string and the matching
     * Puntaje array. QueJugador 1 is the human, 2 Compa, 3 ContrincanteD and 4 ContrincanteI. If
     * HayFlor is false, any other value returns 0.
     */
    private int SumarTantos(int QueJugador)
    {
        char pp1;
        char pp2;
        char pp3;
        char[] palos= new char[3];
        int mayor = 0;
        boolean bTienelacarta = false;
        int carta=0;
        if(HayFlor(QueJugador)){
            return SumarTantosFlor(QueJugador);
        }
        if (QueJugador == 1 ) {
            pp1 = CartasHumano[0].charAt(0);
            pp2 = CartasHumano[1].charAt(0);
            pp3 = CartasHumano[2].charAt(0);
            palos[0] = pp1;
            palos[1] = pp2;
            palos[2] = pp3;
            // Pairs are checked in the order 0-1, 0-2, 1-2, and the first suit match wins. Its
            // score is both card values plus 20.
            if (palos[0] == palos[1]) {
                mayor = PuntajeHumano[0] + PuntajeHumano[1] + 20;
                DuplaGanadoraMia = 1;
                bTienelacarta = false;
            } else {
                if ((palos[0] == palos[2])) {
                    mayor = PuntajeHumano[0] + PuntajeHumano[2] + 20;
                    DuplaGanadoraMia = 3;
                    bTienelacarta = false;
                } else {
                    if (palos[1] == palos[2]) {
                        mayor = PuntajeHumano[1] + PuntajeHumano[2] + 20;
                        DuplaGanadoraMia = 2;
                        bTienelacarta = false;
                    } else {
                        // With three different suits, the highest score is kept. On a tie the
                        // lower index stays, because the comparison is strict. If all scores are
                        // 0, carta and mayor both stay 0.
                        bTienelacarta = true;
                        for (int k=0; k<=2; k++){
                            if (PuntajeHumano[k] > mayor){
                                mayor = PuntajeHumano[k];
                                carta = k;
                            }
                        }
                    }
                }
            }
        }
        else { if (QueJugador == 2 ) {
            pp1 = CartasCompa[0].charAt(0);
            pp2 = CartasCompa[1].charAt(0);
            pp3 = CartasCompa[2].charAt(0);
            palos[0] = pp1;
            palos[1] = pp2;
            palos[2] = pp3;
            if (palos[0] == palos[1]) {
                mayor = PuntajeCompa[0] + PuntajeCompa[1] + 20;
                DuplaGanadoraCompa = 1;
                bTienelacarta = false;
            } else {
                if ((palos[0] == palos[2])) {
                    mayor = PuntajeCompa[0] + PuntajeCompa[2] + 20;
                    DuplaGanadoraCompa = 3;
                    bTienelacarta = false;
                } else {
                    if (palos[1] == palos[2]) {
                        mayor = PuntajeCompa[1] + PuntajeCompa[2] + 20;
                        DuplaGanadoraCompa = 2;
                        bTienelacarta = false;
                    } else {
                        bTienelacarta = true;
                        for (int k=0; k<=2; k++){
                            if (PuntajeCompa[k] > mayor){
                                mayor = PuntajeCompa[k];
                                carta = k;
                            }
                        }
                    }
                }
            }
        } else {
            if (QueJugador == 3) {
                pp1 = CartasContrincanteD[0].charAt(0);
                pp2 = CartasContrincanteD[1].charAt(0);
                pp3 = CartasContrincanteD[2].charAt(0);
                palos[0] = pp1;
                palos[1] = pp2;
                palos[2] = pp3;
                if (palos[0] == palos[1]) {
                    mayor = PuntajeContrincanteD[0] + PuntajeContrincanteD[1] + 20;
                    DuplaGanadoraContD = 1;
                    bTienelacarta = false;
                } else {
                    if ((palos[0] == palos[2])) {
                        mayor = PuntajeContrincanteD[0] + PuntajeContrincanteD[2] + 20;
                        DuplaGanadoraContD = 3;
                        bTienelacarta = false;
                    } else {
                        if (palos[1] == palos[2]) {
                            mayor = PuntajeContrincanteD[1] + PuntajeContrincanteD[2] + 20;
                            DuplaGanadoraContD = 2;
                            bTienelacarta = false;
                        } else {
                            bTienelacarta = true;
                            for (int k=0; k<=2; k++){
                                if (PuntajeContrincanteD[k] > mayor) {
                                    mayor = PuntajeContrincanteD[k];
                                    carta = k;
                                }
                            }
                        }
                    }
                }
            } else {if (QueJugador == 4){
                    pp1 = CartasContrincanteI[0].charAt(0);
                    pp2 = CartasContrincanteI[1].charAt(0);
                    pp3 = CartasContrincanteI[2].charAt(0);
                    palos[0] = pp1;
                    palos[1] = pp2;
                    palos[2] = pp3;
                    if (palos[0] == palos[1]) {
                        mayor = PuntajeContrincanteI[0] + PuntajeContrincanteI[1] + 20;
                        DuplaGanadoraContI = 1;
                        bTienelacarta = false;
                    } else {
                        if ((palos[0] == palos[2])) {
                            mayor = PuntajeContrincanteI[0] + PuntajeContrincanteI[2] + 20;
                            DuplaGanadoraContI = 3;
                            bTienelacarta = false;
                        } else {
                            if (palos[1] == palos[2]) {
                                mayor = PuntajeContrincanteI[1] + PuntajeContrincanteI[2] + 20;
                                DuplaGanadoraContI = 2;
                                bTienelacarta = false;
                            } else {
                                bTienelacarta = true;
                                for (int k=0; k<=2; k++){
                                    if (PuntajeContrincanteI[k] > mayor){
                                        mayor = PuntajeContrincanteI[k];
                                        carta = k;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        }
        // No pair of the same suit: add the best card below 27 to the highest one.
        if (bTienelacarta && mayor>=27) {
            // A second card is added only when the top score is 27 or more; below that the single
            // best score is returned and DuplaGanadora is untouched. Example: scores 28, 5, 7 give
            // carta 0, then chica 7 from card 2, DuplaGanadora 3 and a total of 35. If no other
            // card is under 27, chica stays 0 and DuplaGanadora is not updated.
            int chica = 0;
            if (QueJugador == 1) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeHumano[k] > chica) {
                        if (PuntajeHumano[k] < 27) {
                            chica = PuntajeHumano[k];
                            // Maps the two card indexes to a DuplaGanadora code. Because chica
                            // only grows, the last assignment belongs to the best card under 27.
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraMia = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraMia = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraMia = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraMia = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraMia = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraMia = 2;
                                }
                            }
                        }
                    }
                }
            }else if (QueJugador == 2) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeCompa[k] > chica) {
                        if (PuntajeCompa[k] < 27) {
                            chica = PuntajeCompa[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraCompa = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraCompa = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraCompa = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraCompa = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraCompa = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraCompa = 2;
                                }
                            }
                        }
                    }
                }
            } else if (QueJugador == 3) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeContrincanteD[k] > chica) {
                        if (PuntajeContrincanteD[k] < 27) {
                            chica = PuntajeContrincanteD[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraContD = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContD = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraContD = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContD = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraContD = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraContD = 2;
                                }
                            }
                        }
                    }
                }
            } else if (QueJugador == 4) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeContrincanteI[k] > chica) {
                        if (PuntajeContrincanteI[k] < 27) {
                            chica = PuntajeContrincanteI[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraContI = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContI = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraContI = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContI = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraContI = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraContI = 2;
                                }
                            }
                        }
                    }
                }
            }
            mayor = mayor + chica;
        }
        return mayor;
    }

    /**
     * QueJugador 1 reads PuntajeHumano, 2 PuntajeCompa, 3 PuntajeContrincanteD and 4
     * PuntajeContrincanteI. Any other value leaves Flor all zero, so every sum becomes 20, 20 is
     * returned and no DuplaGanadora is written.
     */
    private int SumarTantosFlor(int QueJugador)
    {
        int[] Flor = new int[3];
        if (QueJugador == 1)
        {
            Flor[0] = PuntajeHumano[0];
            Flor[1] = PuntajeHumano[1];
            Flor[2] = PuntajeHumano[2];
        }else{ if (QueJugador == 2)
        {
            Flor[0] = PuntajeCompa[0];
            Flor[1] = PuntajeCompa[1];
            Flor[2] = PuntajeCompa[2];
        } else {if (QueJugador == 3)
            {
                Flor[0] = PuntajeContrincanteD[0];
                Flor[1] = PuntajeContrincanteD[1];
                Flor[2] = PuntajeContrincanteD[2];
            } else {if (QueJugador == 4)
                {
                    Flor[0] = PuntajeContrincanteI[0];
                    Flor[1] = PuntajeContrincanteI[1];
                    Flor[2] = PuntajeContrincanteI[2];
                }}
        }
        }
        // Scores the best two-card pair of a flor hand. A pairwise sum of exactly 40 becomes 20,
        // and a sum under 20 gets 20 added. Sums from 20 to 39 and above 40 stay as they are.
        // Example: scores 7, 6, 0 give S12 13→33, S23 6→26 and S13 7→27, so 33 is returned.
        int S12 = Flor[0] + Flor[1];
        int S23 = Flor[1] + Flor[2];
        int S13 = Flor[0] + Flor[2];
        if (S12 == 40) {S12 = 20;}
        if (S23 == 40){ S23 = 20;}
        if (S13 == 40){ S13 = 20;}
        if (S12 < 20) {S12 = S12 + 20;}
        if (S23 < 20) {S23 = S23 + 20;}
        if (S13 < 20) {S13 = S13 + 20;}
        // S12 wins here only if it is strictly above both other sums. S23 and S13 must be strictly
        // above S12 and at least equal to the remaining sum. When S12 ties for the top, every test
        // fails and the fallback below returns S12.
        if (S12 > S23) {
            if (S12 > S13) {
                // Only players 2 to 4 get a DuplaGanadora value in this method. DuplaGanadoraMia
                // keeps whatever it held.
                if (QueJugador == 2){DuplaGanadoraCompa = 1;}
                if (QueJugador == 3){DuplaGanadoraContD = 1;}
                if (QueJugador == 4){DuplaGanadoraContI = 1;}
                return S12;
            }
        }
        if (S23 > S12) {
            if (S23 >= S13) {
                if (QueJugador == 2){DuplaGanadoraCompa = 2;}
                if (QueJugador == 3){DuplaGanadoraContD = 2;}
                if (QueJugador == 4){DuplaGanadoraContI = 2;}
                return S23;
            }
        }
        if (S13 > S12) {
            if (S13 >= S23) {
                if (QueJugador == 2){DuplaGanadoraCompa = 3;}
                if (QueJugador == 3){DuplaGanadoraContD = 3;}
                if (QueJugador == 4){DuplaGanadoraContI = 3;}
                return S13;
            }
        }
        // Reached when S12 equals the maximum, e.g. S12 = S23 = 30 and S13 = 25.
        if (QueJugador == 2){DuplaGanadoraCompa = 1;}
        if (QueJugador == 3){DuplaGanadoraContD = 1;}
        if (QueJugador == 4){DuplaGanadoraContI = 1;}
        return S12;
    }
    /**
     * Uses the same QueJugador mapping as SumarTantosFlor. Any other value leaves Flor at zero and
     * returns 20.
     */
    private int SumarPuntosFlor(int QueJugador)
    {
        int[] Flor = new int[3];
        int Mayor = 0;
        if (QueJugador == 1)
        {
            Flor[0] = PuntajeHumano[0];
            Flor[1] = PuntajeHumano[1];
            Flor[2] = PuntajeHumano[2];
        }else{ if (QueJugador == 2)
        {
            Flor[0] = PuntajeCompa[0];
            Flor[1] = PuntajeCompa[1];
            Flor[2] = PuntajeCompa[2];
        } else {if (QueJugador == 3)
            {
                Flor[0] = PuntajeContrincanteD[0];
                Flor[1] = PuntajeContrincanteD[1];
                Flor[2] = PuntajeContrincanteD[2];
            } else {if (QueJugador == 4)
                {
                    Flor[0] = PuntajeContrincanteI[0];
                    Flor[1] = PuntajeContrincanteI[1];
                    Flor[2] = PuntajeContrincanteI[2];
                }}
        }
        }
        // Adds 20 to the sum of all three scores and subtracts 20 once if the total is over 38.
        // Example: 10, 3, 2 give 35, but 28, 10, 5 give 63, which becomes 43, so the result can
        // still exceed 38.
        Mayor = Flor[0] + Flor[1] +  Flor[2] + 20;
        if (Mayor > 38) {Mayor = Mayor - 20;}
        return Mayor;
    }
	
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
    
    /**
     * Reveals the right opponent's cards: a pair chosen by DuplaGanadoraContD, otherwise the
     * single best card. The steps run in order: sound, views, then bubble.
     */
    private void MostrarCartasContrincanteD(){
        if(CntJugContrincanteD==3){
            return;
        }
        // The sound plays before the pair checks. It is heard even when a pair branch returns
        // below without showing anything or the bubble.
        SonidoContrincanteD("temuestro");
        boolean FlorContD=false;
        if(DuplaGanadoraContD==1){ //mostrar 1 y 2
            // Neither card of the pair can be shown, so the method leaves without the bubble.
            if(PesoContrincanteD[0]==-1 && PesoContrincanteD[1]==-1){
                return;
            } else if (PesoContrincanteD[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[1]));
            }else if (PesoContrincanteD[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[0]));
             } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
             }
            // This is set even when only one card of the pair was shown, so the single-card
            // fallback never runs for a pair value.
            FlorContD=true;
        } else if(DuplaGanadoraContD==3){ //mostrar 1 y 3
            if(PesoContrincanteD[0]==-1 && PesoContrincanteD[2]==-1){
                return;
            } else if (PesoContrincanteD[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteD[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
           } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3contd);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContD=true;
        }else if(DuplaGanadoraContD==2){
            if(PesoContrincanteD[1]==-1 && PesoContrincanteD[2]==-1){
                return;
            } else if (PesoContrincanteD[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteD[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                  ImageView iv1=(ImageView)findViewById(R.id.ivmc2contd);
                 iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                 iv1.setVisibility(View.VISIBLE);
                 ImageView iv2=(ImageView)findViewById(R.id.ivmc3contd);
                 iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                 iv2.setVisibility(View.VISIBLE);
           }
          FlorContD=true;
        }

        // Fallback for any DuplaGanadoraContD other than 1, 2 or 3.
        if(!FlorContD){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            // ElMejor stays -1 when no Puntaje exceeds -1, and then the switch matches no case.
            int ElMejor=-1;
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                // Strict > keeps the first slot on ties. For example, Puntaje {4,7,7} gives
                // ElMejor 1 and PesoMaximo 7.
                if (PuntajeContrincanteD[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeContrincanteD[i];
                    ElMejor = i;
                }
            }
            // PesoMaximo carries over from the loop above, so a played card must beat the best
            // hand card. With a best Puntaje of 7, a PesoApuntaje of 8 gives ElMejor 9, but a
            // PesoApuntaje of 7 does not.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaContrincanteD[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaContrincanteD[i]);
                    // 9 lies outside the slot range 0..2 and means no hand card is revealed.
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                        iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                         break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
                        iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3contd);
                        iv3.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                         iv3.setVisibility(View.VISIBLE);
                        break;
               }
  
            }
 
        }
        
        // This is reached on every path except the early returns, including when the fallback
        // revealed nothing.
        BurbujaContrincanteDCortito("Muestro los tantos");
    }

    /**
     * Same rules as MostrarCartasContrincanteD, for the left opponent, using the ivmc*ci views and
     * DuplaGanadoraContI.
     */
    private void MostrarCartasContrincanteI(){
        if(CntJugContrincanteI==3){
            return;
        }
        // The sound plays even when a pair branch below returns without showing anything.
        SonidoContrincanteI("temuestro");
        boolean FlorContI=false;
        if(DuplaGanadoraContI==1){ //mostrar 1 y 2
            if(PesoContrincanteI[0]==-1 && PesoContrincanteI[1]==-1){
                return;
            } else if (PesoContrincanteI[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[1]));
            }else if (PesoContrincanteI[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[0]));
            } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        } else if(DuplaGanadoraContI==3){ //mostrar 1 y 3
            if(PesoContrincanteI[0]==-1 && PesoContrincanteI[2]==-1){
                return;
            } else if (PesoContrincanteI[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteI[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        }else if(DuplaGanadoraContI==2){
            if(PesoContrincanteI[1]==-1 && PesoContrincanteI[2]==-1){
                return;
            } else if (PesoContrincanteI[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteI[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc2ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        }

        // Fallback for any DuplaGanadoraContI other than 1, 2 or 3.
        if(!FlorContI){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            int ElMejor=-1;
            // Strict > keeps the first slot on ties.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PuntajeContrincanteI[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeContrincanteI[i];
                    ElMejor = i;
                }
            }
            // A played card must strictly beat the best hand card; if one does, ElMejor becomes 9
            // and nothing is revealed.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaContrincanteI[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaContrincanteI[i]);
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                        iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
                        iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                          break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3ci);
                        iv3.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                        iv3.setVisibility(View.VISIBLE);
                         break;
                }

            }
 
        }
        
        // The bubble is skipped only by the early returns.
        BurbujaContrincanteICortito("Muestro los tantos");
    }

    /**
     * Same rules as MostrarCartasContrincanteD, for the partner, using the ivmc*compa views and
     * speaking through BurbujaCompa.
     */
    private void MostrarCartasCompa(){
        if(CntJugCompa==3){
            return;
        }
        // The sound plays even when a pair branch below returns without showing anything.
        SonidoCompa("temuestro");
        boolean FlorCompa=false;
        if(DuplaGanadoraCompa==1){ //mostrar 1 y 2
            if(PesoCompa[0]==-1 && PesoCompa[1]==-1){
                return;
            } else if (PesoCompa[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasCompa[1]));
            }else if (PesoCompa[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasCompa[0]));
            } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        } else if(DuplaGanadoraCompa==3){ //mostrar 1 y 3
            if(PesoCompa[0]==-1 && PesoCompa[2]==-1){
                return;
            } else if (PesoCompa[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoCompa[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        }else if(DuplaGanadoraCompa==2){
            if(PesoCompa[1]==-1 && PesoCompa[2]==-1){
                return;
            } else if (PesoCompa[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoCompa[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc2compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        }

        // Fallback for any DuplaGanadoraCompa other than 1, 2 or 3.
        if(!FlorCompa){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            int ElMejor=-1;
            // Strict > keeps the first slot on ties.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PuntajeCompa[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeCompa[i];
                    ElMejor = i;
                }
            }
            // A played card must strictly beat the best hand card; if one does, ElMejor becomes 9
            // and nothing is revealed.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaCompa[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaCompa[i]);
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                        iv1.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
                        iv2.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                          break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3compa);
                        iv3.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                        iv3.setVisibility(View.VISIBLE);
                         break;
                }

            }
   
        }
        
        // The bubble is skipped only by the early returns.
        BurbujaCompa("Muestro los tantos");
    }

  
    /**
     * Repaints only the slots that are already visible, and sets their content description. Hidden
     * slots stay hidden, so this never reveals a card that was not already shown.
     */
    private void MostrarFlorContrincanteI() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasContrincanteI[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasContrincanteI[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3ci);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasContrincanteI[2]));
        }
    }

    /**
     * Same as MostrarFlorContrincanteI, for the right opponent's ivmc*contd views.
     */
    private void MostrarFlorContrincanteD() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasContrincanteD[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasContrincanteD[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3contd);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasContrincanteD[2]));
        }
    }
  

    /**
     * Same as MostrarFlorContrincanteI, for the partner's ivmc*compa views.
     */
    private void MostrarFlorCompa() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasCompa[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasCompa[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasCompa[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3compa);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasCompa[2]));
        }
    }

    /**
     * Builds the spoken label for a card name made of a suit letter followed by its number.
     */
    private String ArmarEtiqueta(String sNombreCarta) {
        // A name shorter than 2 characters throws StringIndexOutOfBoundsException here or below,
        // and a null name throws NullPointerException.
        String sPalo=sNombreCarta.substring(0, 1);
        String sNumero;
        // Length 3 means a two-digit number, so "c12" gives "12 de Copas". Any other length takes
        // one character: "o7" gives "7 de Oros", and a longer name loses its extra characters.
        if(sNombreCarta.length()==3){
             sNumero=sNombreCarta.substring(1, 3);
        }else{
            sNumero=sNombreCarta.substring(1, 2);
        }
        // Any suit letter other than lowercase b, c, e or o leaves this null, and the
        // concatenation then prints "null".
        String sNombrePalo=null;
        if(sPalo.equals("b")){
            sNombrePalo= "Bastos";
        }
        if(sPalo.equals("c")){
            sNombrePalo= "Copas";
        }
        if(sPalo.equals("e")){
            sNombrePalo= "Espadas";
        }
        if(sPalo.equals("o")){
            sNombrePalo= "Oros";
        }

        return sNumero + " de " + sNombrePalo;
    }

    private void CambiarTitulo(String sTexto){
        setTitle(sTexto);
      }

    /**
     * Both values are appended to the query without encoding, so sTanto must not contain spaces,
     * '&' or '#'. ACTION_VIEW hands the URL to another app and throws ActivityNotFoundException if
     * none can open it.
     */
    private void bAbrirUrl(int iNroMesa,String sTanto){
         this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mesas.example/consultamesas_arg.php?mesa=" + iNroMesa + "&msje=" + sTanto)));
      }

    // Carga la foto del jugador en segundo plano y la muestra en el ImageView
    public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
        ImageView iv;

        public TraerfotoPersonalizada(ImageView imv) {
            super();
            iv = imv;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bmpImagenPerfil;
            String id = params[0];
            bmpImagenPerfil = JuegoParejas.getFotoPersonalizada(id);

            return bmpImagenPerfil;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            iv.setImageBitmap(result);
            iv.setVisibility(View.VISIBLE);

        }

    }

    // Hay flor si las tres cartas del jugador son del mismo palo (primer caracter)
    private boolean HayFlor(int iJugador){

        char cDato[] = new char[3];

        if (iJugador==1) {
            cDato[0] = CartasHumano[0].charAt(0);
            cDato[1] = CartasHumano[1].charAt(0);
            cDato[2] = CartasHumano[2].charAt(0);
        }else if (iJugador==2){
            cDato[0] = CartasCompa[0].charAt(0);
            cDato[1] = CartasCompa[1].charAt(0);
            cDato[2] = CartasCompa[2].charAt(0);
        }else if (iJugador==3){
            cDato[0] = CartasContrincanteD[0].charAt(0);
            cDato[1] = CartasContrincanteD[1].charAt(0);
            cDato[2] = CartasContrincanteD[2].charAt(0);
        }else if (iJugador==4){
            cDato[0] = CartasContrincanteI[0].charAt(0);
            cDato[1] = CartasContrincanteI[1].charAt(0);
            cDato[2] = CartasContrincanteI[2].charAt(0);
        }

        return cDato[0]==cDato[1] && cDato[1]==cDato[2];
    }


	/**
	 * Applies a server batch of plays, a JSON array of {id, comando, contador}. A play is applied
	 * only when its contador equals the counter expected for that sender, so repeats and
	 * out-of-order entries are skipped. Always returns 0.
	 */
	private int ParsearJson(String sJson) throws JSONException {
		int iContador = 0;
        String comando ="";

		try {

            if (bPartidoterminado)
                return 0;

            // Responses shorter than 15 characters are treated as holding no plays and are not
            // parsed.
            if(sJson.length()<15)
                return 0;


			JSONArray jsonArray = new JSONArray(sJson);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);

				String id = jObj.getString("id");
				comando = jObj.getString("comando");
				iContador = jObj.getInt("contador");

				// BUCLE PARA CONTROLAR A LOS OPONENTES

				//Si nos pasa una jugada del oponente derecho
				if (id.equals(IdContrincanteD) && iContador == icntProRecContD) {

                    // Si estaba ausente, vuelve a mostrar su foto
                    if(bDerechaAusentado) {

                        ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaracontd);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                        escucha.execute(IdContrincanteD);
                        bDerechaAusentado = false;

                    }

                    // The flag is read before the timer is cleared, so the third argument says
                    // whether the right opponent's timer was running when the play arrived.
                    if (bCronoMetroContDActivo) {

                        BorrarCronometroContD();
                        interpretarJugada(comando, 3, true);

                    } else {
                        BorrarCronometroContD();
                        interpretarJugada(comando, 3, false);
                    }
                }

					//Nos pasa una jugada el compañero
					if (id.equals(IdCompa) && iContador == icntProRecCompa) {

                        // While the bot pilots the partner, the partner's plays from the server
                        // are ignored.
                        if (!bPilotoBOT) {

                            if (bCompaAusentado) {
                                ImageView imvfotocompa = (ImageView) findViewById(R.id.ivmfotocompa);
                                TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvfotocompa);
                                escucha.execute(IdCompa);
                                bCompaAusentado = false;

                            }

                            interpretarJugada(comando, 2, false);

                        }


				}

					//Nos pasa una jugada el contrincante izquierdo
					if (id.equals(IdContrincanteI) && iContador == icntProRecContI) {

                        // Si estaba ausente, vuelve a mostrar su foto
                        if(bIzquierdaAusentado) {

                            ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaraconti);

                            TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                            escucha.execute(IdContrincanteI);
                            bIzquierdaAusentado = false;

                        }


                        if (bCronoMetroContIActivo) {
                            BorrarCronometroContI();
                            interpretarJugada(comando,4,true);
                        }
                        else {
                            BorrarCronometroContI();
                            interpretarJugada(comando,4,false);
                        }
                    }


				}




		} catch (Exception e) {

            MensajeLargo("Error al interpretar Jugada.  " + e.getMessage());
            // Keeps the last error with the counter and command being handled; any entries after
            // the failing one in this batch are not applied.
            sStringGlobal = e.getMessage() + iContador + " *comando* " + comando;


		}

        return 0;
	}


// ****************RECIBE EL CHAT************************
	private int ParsearJsonChat(String sJson) throws JSONException {

		int iContador = 0;
		String sMensaje = "";

		try {

            // Responses shorter than 20 characters are treated as holding no messages.
            if(sJson.length()<20)
                return 0;

			JSONArray jsonArray = new JSONArray(sJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);

                String id = jObj.getString("id");
				sMensaje = jObj.getString("mensaje");
				iContador = jObj.getInt("contador");

				// BUCLE PARA CONTROLAR A LOS OPONENTES

                //Entro mensaje de tu oponente derecho
				if (id.equals(IdContrincanteD)
						&& iContador == icntChatRecContD) {

                    // Pause is honoured only when no bot holds this seat; otherwise the text falls
                    // through to the chat branch below.
                    if (sMensaje.equals("*PAUSA*") && !bBotActivoDer) {

                        MensajeCorto(sNombreContrincanteD + " se ha ausentado del juego.");
                        icntChatRecContD += 1;
                        bDerechaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmcaracontd);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bDerechaAusentado) {

                        ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaracontd);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                        escucha.execute(IdContrincanteD);
                        bDerechaAusentado = false;

                        icntChatRecContD += 1;

                    } else {
                        // The counter moves on only when the bubble is shown, so a silenced
                        // player's message leaves the expected counter unchanged.
                        if (!bDerechaSilenciado) {
                            BurbujaContrincanteDChat(sMensaje);
                            icntChatRecContD += 1;
                        }
                    }
                }

                //Entro mensaje de tu companero
				if (id.equals(IdCompa) && iContador == icntChatRecCompa) {

                    if (sMensaje.equals("*PAUSA*") && !bPilotoBOT) {

                        MensajeCorto(sNombreCompa + " se ha ausentado del juego.");
                        icntChatRecCompa += 1;
                        bCompaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmfotocompa);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bCompaAusentado) {
                        // The absent mark is cleared even under the bot, but the photo is reloaded
                        // only when the partner is human.
                        if (!bPilotoBOT) {
                            ImageView imvfotocompa = (ImageView) findViewById(R.id.ivmfotocompa);
                            TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvfotocompa);
                            escucha.execute(IdCompa);
                        }

                        bCompaAusentado = false;
                        icntChatRecCompa += 1;

                    } else {
                        if (!bCompaSilenciado) {
                            BurbujaCompaChat(sMensaje);
                            icntChatRecCompa += 1;
                        }

                    }
                }

                //Entro mensaje de tu oponente izquierdo
				if (id.equals(IdContrincanteI) && iContador == icntChatRecContI) {

                    if (sMensaje.equals("*PAUSA*") && !bBotActivoIzq) {

                        MensajeCorto(sNombreContrincanteI + " se ha ausentado del juego.");
                        icntChatRecContI += 1;
                        bIzquierdaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmcaraconti);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bIzquierdaAusentado) {

                        ImageView imvcaraconti = (ImageView) findViewById(R.id.ivmcaraconti);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaraconti);
                        escucha.execute(IdContrincanteI);
                        bIzquierdaAusentado = false;

                        icntChatRecContI += 1;

                    } else {
                        if (!bIzquierdaSilenciado) {
                            BurbujaContrincanteIChat(sMensaje);
                            icntChatRecContI += 1;
                        }

                    }
                }


				}



		} catch (Exception e) {

            MensajeLargo("Error al recibir chat.  " + e.getMessage());
            sStringGlobal = e.getMessage() + iContador + " *Chat* " + sMensaje;


		}

        return 0;

	}
 	  
 	/**
 	 * Reconciles the seats shown on screen with one poll of the table's occupants. It always
 	 * returns 0. Any exception is swallowed by the catch at the end, so the rest of that poll is
 	 * skipped and the next poll starts over. That covers a missing JSON key, a null sJson and a
 	 * null Id field.
 	 */
 	private int ParsearJsonOcupas(String sJson) throws JSONException
 	{
 		try
 		{
 			// Nothing is processed after leaving or after the match ended, so a late poll cannot
 			// fill seats again or send a second SALIR.
 			if (bYaSali==true)
 				return 0;
 			
 			if (bPartidoterminado)
 				return 0;
 			
 			// A reply shorter than 20 characters is skipped without being parsed.
 			if (sJson.length()<20)
 				return 0;
			
			// Converts 3 dp to pixels, rounding by adding 0.5 before the cast. Density 2.0 gives
			// 3*2+0.5 = 6.5, cast to 6; density 1.5 gives 4.5+0.5 = 5.
			int p = 3;
			int pixels_padding = (int) (p * getResources().getDisplayMetrics().density + 0.5f);
	  		
	  		JSONArray infoOcupas = new JSONArray(sJson);
	  		// Every element of the array is read. Within each seat group at most one branch runs.
	  		// The creator group comes first, so a creator departure returns before the other seats
	  		// of that element are looked at.
	  		for (int i=0; i< (infoOcupas.length()) ; i++)
	  		{
	  			// Seats are relative to the creator, who sits at position 1. The creator's fields
	  			// give position 2 its partner, position 3 its left opponent and position 4 its
	  			// right opponent. Only position 2 handles the creator arriving; positions 3 and 4
	  			// only react to the creator leaving.
	  			JSONObject ocu=infoOcupas.getJSONObject(i);

	  			 //*****************************
	  			//  Veo los ocupas 1,2,3,4
	  			//*****************************
		  		
	  			String idcreador =	ocu.getString("idcreador");
	  			String nombrecreador = ocu.getString("nombrecreador");
				int gencreador = ocu.getInt("gencreador");


	  	 		// An arrival needs an empty local seat and an incoming id longer than 1 character
	  	 		// after trimming. A departure needs a stored id of at least 4 characters and an
	  	 		// empty incoming id, so ids of 2 or 3 characters are taken in but never seen
	  	 		// leaving.
	  	 		if ( iPosicionJuego==2 && IdCompa.equals("") && idcreador.trim().length()>1 )
				{
	  	 			IdCompa = idcreador;
	  	 			sNombreCompa = nombrecreador.trim();
	  	 			iGeneroCompa = gencreador;
					MensajeCorto(sNombreCompa + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			// The photo is fetched in the background and put into the view when the task
           			// finishes; the padding is set here either way.
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute(new String[] {IdCompa });
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
					// Registration happens only while bTimerChatCreado is false.
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
				}
	  	 		else if (iPosicionJuego==2 && IdCompa.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			// The notice shows the departing player's name, so it has to run before
	  	 			// sNombreCompa is reset.
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
	  	 			sNombreCompa = "-";
	  	 			Sonido("puerta"); 
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					// When the creator leaves, the match ends whatever bMesaLLena says.
					// bPartidoterminado is set before SALIR is sent, so later polls return at the
					// check above instead of handling the empty seat again.
					BorrarHandlers();
					bPartidoterminado = true;
					// Index 298 is the slot in iComandosResp where this command's outcome is
					// stored: 1 for an "OK" reply, -1 for anything else.
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		else if (iPosicionJuego==3 && IdContrincanteI.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombreconti);
					tv.setText("");
					Sonido("puerta"); 
					BorrarHandlers();
					bPartidoterminado = true;
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		else if (iPosicionJuego==4 && IdContrincanteD.length()>=4 && idcreador.trim().length()==0)
	  	 		{
	  	 			((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
		  	 		TextView tv =  (TextView) findViewById(R.id.tvmnombrecontd);
					tv.setText("");
					Sonido("puerta"); 
					BorrarHandlers();
					bPartidoterminado = true;
					HttpEnviarComando task = new HttpEnviarComando(298);
					task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
					String sTexto = "El creador de la mesa se fue. ¡Crea otra mesa o elige alguna disponible!";
		       		MsgBox(sTexto, true);
					return 0;
	  	 		}
	  	 		
				//*****************************
	  			//  Veo los ocupas 1º
	  			//*****************************
				
	  			String xidcompa  = ocu.getString("idcompa");
	  			String xnombrecompa  = ocu.getString("nombrecompa");
	  			int xgencompa  = ocu.getInt("gencompa");
	  			
	  			if ( iPosicionJuego==1 && IdCompa.trim().equals("") && xidcompa.trim().length()>1 )
	  			{
	  				//Hay un compa
	  				IdCompa = xidcompa;
	  				sNombreCompa = xnombrecompa.trim();
	  	 			iGeneroCompa = xgencompa;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if ( iPosicionJuego==1 && IdCompa.length()>=4 && xidcompa.trim().length()==0 )
	  			{
	  				//Se perdio el compa
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "-";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);


					// While the table is not full, the seat is only cleared and the scan goes on.
					// Once it is full, losing a player ends the match for this client, sends SALIR
					// and marks the entry as rejected.
					if(bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						String sTexto = ("Elige otra mesa disponible.");
				  		MsgBox(sTexto, true);
						return 0;

					}
	  			} 
		  	 	//CONTI DERECHA
				//************************************************
				 
	  			else if (iPosicionJuego==3 && IdContrincanteD.trim().equals("") && xidcompa.trim().length()>1 )
				{
					IdContrincanteD = xidcompa;
					sNombreContrincanteD = xnombrecompa;
					iGeneroContrincanteD = xgencompa;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
 				} 
          	
				else if (iPosicionJuego==3 && IdContrincanteD.trim().length()>=4 && xidcompa.trim().length()==0 )
	  			{  
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "-";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						String sTexto = ("Elige otra mesa disponible.");
				  		MsgBox(sTexto, true);
						return 0;

					}
	  			}
		  	 	 
		  	 	//CONTI Izquierda
				//************************************************
				else if (iPosicionJuego==4 && IdContrincanteI.trim().equals("") && xidcompa.trim().length()>1)
	  			{  
					IdContrincanteI = xidcompa;
					sNombreContrincanteI = xnombrecompa;
		  			iGeneroContrincanteI = xgencompa;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
				else if  (iPosicionJuego==4 && IdContrincanteI.trim().length()>=4 && xidcompa.trim().length()==0 )
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  ("");
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
  					if (bMesaLLena )
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;

					}
	  			}

				//*****************************
	  			//  Lugar del contrincante derecho del creador
	  			//*****************************

	  			String xidcontrincanted = ocu.getString("idcontrincanted");
	  			String xnombrecontrincanted = ocu.getString("nombrecontd");
	  			int xgencontrincanted = ocu.getInt("gencontd");

	  			if (iPosicionJuego==1 && IdContrincanteD.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
					IdContrincanteD = xidcontrincanted;
					sNombreContrincanteD = xnombrecontrincanted;
					iGeneroContrincanteD = xgencontrincanted;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==1 && IdContrincanteD.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteI.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
					IdContrincanteI = xidcontrincanted;
					sNombreContrincanteI = xnombrecontrincanted;
		  			iGeneroContrincanteI = xgencontrincanted;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteI.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  "";
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==4 && IdCompa.trim().equals("") && xidcontrincanted.trim().length()>1)
	  			{
	  				IdCompa = xidcontrincanted;
	  				sNombreCompa = xnombrecontrincanted.trim();
	  	 			iGeneroCompa = xgencontrincanted;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==4 && IdCompa.trim().length()>=4 && xidcontrincanted.trim().length()==0)
	  			{
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("-");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}

				//*****************************
	  			//  Lugar del contrincante izquierdo del creador
	  			//*****************************

	  			String xidcontrincantei = ocu.getString("idcontrincantei");
	  			String xnombrecontrincantei = ocu.getString("nombreconti");
	  			int xgencontrincantei = ocu.getInt("genconti");

	  			if (iPosicionJuego==1 && IdContrincanteI.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
					IdContrincanteI = xidcontrincantei;
					sNombreContrincanteI = xnombrecontrincantei;
		  			iGeneroContrincanteI = xgencontrincantei;
					MensajeCorto(sNombreContrincanteI + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText(sNombreContrincanteI);
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaraconti)).execute( new String[] {IdContrincanteI} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==1 && IdContrincanteI.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  	 			IdContrincanteI =  "";
	  	 			iGeneroContrincanteI =  1;
	  	 			MensajeCorto(sNombreContrincanteI + " Se fue de la mesa...");
					sNombreContrincanteI =  "";
					Sonido("puerta"); 
					TextView tvi = (TextView) findViewById(R.id.tvmnombreconti);
					tvi.setText("-");
					((ImageView) findViewById(R.id.ivmcaraconti)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaraconti)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteD.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
					IdContrincanteD = xidcontrincantei;
					sNombreContrincanteD = xnombrecontrincantei;
					iGeneroContrincanteD = xgencontrincantei;
					MensajeCorto(sNombreContrincanteD + " Está ingresando a la mesa...");
					Sonido("arpa"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText(sNombreContrincanteD);
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmcaracontd)).execute( new String[] {IdContrincanteD} );
           			if (bTimerChatCreado==false)
    					RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==2 && IdContrincanteD.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  	 			IdContrincanteD = "";
	  	 			iGeneroContrincanteD =  1;
	  	 			MensajeCorto(sNombreContrincanteD + " Se fue de la mesa...");
					sNombreContrincanteD = "";
					Sonido("puerta"); 
					TextView tvd = (TextView) findViewById(R.id.tvmnombrecontd);
					tvd.setText("-");
					((ImageView) findViewById(R.id.ivmcaracontd)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmcaracontd)).setPadding(0, 0,0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
	  			else if (iPosicionJuego==3 && IdCompa.trim().equals("") && xidcontrincantei.trim().length()>1)
	  			{
	  				IdCompa = xidcontrincantei;
	  				sNombreCompa = xnombrecontrincantei.trim();
	  	 			iGeneroCompa = xgencontrincantei;
					MensajeCorto( sNombreCompa + " Está ingresando a la mesa..." );
					Sonido("arpa"); 
					TextView tv = (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText(sNombreCompa);
           			((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(pixels_padding, pixels_padding,pixels_padding, pixels_padding);
           			new TraerfotoPersonalizada((ImageView) findViewById(R.id.ivmfotocompa)).execute( new String[] {IdCompa} );
					if (bTimerChatCreado==false)
						RegistrarTimerChat();
	  			}
	  			else if (iPosicionJuego==3 && IdCompa.trim().length()>=4 && xidcontrincantei.trim().length()==0)
	  			{
	  				IdCompa = "";
	  	 			iGeneroCompa =  1;
	  	 			MensajeCorto(sNombreCompa + " Se fue de la mesa...");
					sNombreCompa = "";
					Sonido("puerta"); 
					TextView tv =  (TextView) findViewById(R.id.tvmnombrecompa);
					tv.setText("-");
					((ImageView) findViewById(R.id.ivmfotocompa)).setImageResource( R.drawable.desconocido );
					((ImageView) findViewById(R.id.ivmfotocompa)).setPadding(0,0, 0, 0);
					if (bMesaLLena)
					{
						BorrarHandlers();
						bPartidoterminado = true;
						HttpEnviarComando task = new HttpEnviarComando(298);
  		        		task.execute(new String[] {"http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM});
						bEntradaRechazada = true;
						MsgBox("Elige otra mesa disponible.", true);
						return 0;
					}
	  			}
            }
 		}
 		catch(Exception e)		
 		{
 		}
 		return 0;
 	}
    
	/**
	 * Reads until the stream ends or len chars are held. Every caller compares result.trim(), so
	 * surrounding whitespace does not matter.
	 */
	public String readIt(InputStream stream, int len) throws IOException {
		Reader reader = null;
		reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[len];
		int total = 0;
		int n;
		while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
			total += n;
		}
		return new String(buffer, 0, total);
    }

	private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

		try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            // Both timeouts are 10 s, so a dead server surfaces as an IOException within about
            // that time on each phase.
            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();
            is = conexion.getInputStream();

			// Reads at most 30000 chars of the reply.
			String contentAsString = readIt(is, 30000);
			conexion.disconnect();
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;


        } finally
		{
            // Stays null if connect or getInputStream threw, so only a stream that was actually
            // opened is closed.
            if (is != null) {
                is.close();
            } 
        }
    }

	private String downloadUrlEnviar(String myurl) throws IOException {
        InputStream is = null;

        try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();

            is = conexion.getInputStream();
            // Convert the InputStream into a string
            String contentAsString = readIt(is, 30000);
            conexion.disconnect();

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;


        } finally {
            if (is != null) {
                is.close();
            } 
        }
    }

	private String downloadUrlOcupas(String myurl) throws IOException {
        InputStream is = null;
		try {
			URL url = new URL(myurl);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            conexion.setReadTimeout(10000 /* milliseconds */);
            conexion.setConnectTimeout(10000 /* milliseconds */);
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            // Starts the query
            conexion.connect();
            is = conexion.getInputStream();
            // Convert the InputStream into a string
            String contentAsString = readIt(is, 30000);
            conexion.disconnect();
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            return contentAsString;

        } finally {
            if (is != null) {
                is.close();
            } 
        }
    }
    
	public static boolean isInteger(String s)
	{
		// Requires one or more ASCII digits with no sign or spaces, so an empty string or "-1"
		// returns false.
		return s.matches("[0-9]+");
	}
    
    	
	private class EnviarDenuncia extends AsyncTask<String, Void, String> {
		@Override protected String doInBackground(String... sUrl)
		{
			try
			{
				return downloadUrl(sUrl[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (!"ERROR".equals(result))
			{	
				MensajeCorto("Tu denuncia ha sido enviada y ser\u00e1 analizada.");
			}
			
		}
	}
    	
	/**
	 * A trimmed reply of exactly "1" means the table is full. A network failure maps to "0" and
	 * leaves everything running.
	 */
	private class HttpChequearLLenado extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
				
			} catch (IOException e) 
			{
				return "0";
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty())
			{
				result="";
			}
			
			if (result.trim().equals("1"))
			{
				// The waiting, checking and seat-check timers are all stopped before the start, so
				// none of them fires again after the game begins.
				HandlerEsperando.removeCallbacks(TimerEsperando);
				
				tvesperando.setVisibility(View.GONE);
				
				HandlerChequeando.removeCallbacks(TimerChequeando);
				HandlerOcupas.removeCallbacks(TimerOcupas);
				
				// Several checks can be in flight and return "1". The flag makes only the first
				// start the game and register the game timer.
				if (!bMesaLLena)   ////**** ver si tambien nos conviene que se borre el timer aqui...
				{
					bMesaLLena=true;
					MensajeCorto("Comenzamos el partido.");
					ComenzarJuego();
					RegistrarTimer();
					
					setTitle("Truco Argentino en parejas");
				}
			}
		}
	}
    			    	
	private class HttpInsertarMesa extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
				
			} catch (IOException e) 
			{
				return null;
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null)
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR DE CONEXI\u00d3N. REINT\u00c9NTALO!",true);
				return;
			}
			
			if (result.trim().equals("EROC"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				ImageView iiv = (ImageView) findViewById(R.id.ivmmicara);
				iiv.setImageResource(R.drawable.desconocido);
				
				MsgBox("YA SE HA OCUPADO LA POSICI\u00d3N EN LA MESA.",true);

			}
			else if (result.trim().equals("EREX"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR. YA TE ENCUENTRAS EN UNA MESA",true);
			}
			else if (result.trim().equals("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA MAS TARDE.",true);
			}
			else if (result.trim().startsWith("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				// The minutes follow the four-char code, e.g. "ERBL15" gives "15".
				String Minutos = result.trim().substring(4);
				// Shows only the last four chars of MiId, so MiId must be at least four chars
				// long.
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA EN "+Minutos+" MINUTOS. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}

			else if (isInteger(result.trim()))
			{
				
				// A numeric reply is the table number. Only then are the polling timers started.
				imesa = Integer.parseInt(result.trim());
				
				MensajeLargo("Te has incorporado a la mesa");

				RegistrarTimerEsperando();
				RegistrarTimerChequeando();
				RegistrarTimerOcupas();
				
				// Keeps a second chat timer from being registered when one already exists.
				if (!bTimerChatCreado)
				{
					RegistrarTimerChat();
				}
			}
		}
	}

	private class HttpCrearMesa extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
				
			} catch (IOException e) 
			{
				return "ERCR";
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("ERCR"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR AL CREAR LA MESA. REINTENTALO.",true);
			}
			else if (result.trim().equals("EREX"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("ERROR. YA TE ENCUENTRAS EN UNA MESA (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}
			else if (result.trim().equals("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA MAS TARDE. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}
			else if (result.trim().startsWith("ERBL"))
			{
				BorrarHandlers();
				
				bEntradaRechazada=true;
				String Minutos = result.trim().substring(4);
				MsgBox("TIENES UNA PENALIZACI\u00d3N TEMPORAL, REINTENTA EN "+Minutos+" MINUTOS. (ID:"+MiId.substring(MiId.length()-4)+")",true);
			}

			else if (isInteger(result.trim()))
			{
				imesa = Integer.parseInt(result.trim());
				
				RegistrarTimerEsperando();
				RegistrarTimerChequeando();
				RegistrarTimerOcupas();
				
				bTimerChatCreado=false;
			}
			else
			{
				MsgBox("Error al crear la mesa",true);
				bEntradaRechazada=true;
			}
		}
	}

	
	private class HttpRecibirChat extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
			} catch (IOException e) 
			{
				return "ERROR";
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			// Replies of 10 chars or fewer after trimming, including "ERROR", are treated as
			// "nothing new" and not parsed. JSON errors are dropped silently.
			if (result.trim().length()>10)
			{
			try
			{
				ParsearJsonChat(result.trim());
			} catch (JSONException e)
			{

			}		
			}
		}
	}
	

	/**
	 * The server reply is read but has no effect either way. The same holds for the BOT and chat
	 * senders below.
	 */
	private class HttpEnviarComandoRanking extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrlEnviar(params[0]);
				
			} 
			catch (IOException e) 
			{
				return "ER";
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
			}
			else
			{
				
			}
		}
	}
	
	
	private class HttpEnviarComandoBOT extends AsyncTask<String, Void, String>
	{
		int Cont;
		
		private HttpEnviarComandoBOT(int CC)
		{
			Cont = CC;
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrlEnviar(params[0]);
				
			} 
			catch (IOException e) 
			{
				return "ER";
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
				
			}
			else
			{
				
			}
		}
	}
	
	
	private class HttpEnviarChat extends AsyncTask<String, Void, String>
	{
		int Cont;
		
		private HttpEnviarChat(int CC)
		{
			Cont = CC;
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
				
			} catch (IOException e) 
			{
				return "ERROR";
			}
		}
		
		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (result==null || result.isEmpty()) result="";

			if (result.trim().equals("OK"))
			{
				
				
			}
			else
			{
				
			}
		}
	}

	private class HttpRecibirComandos extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return downloadUrl(params[0]);
			} catch (IOException e)
			{
				return "ERROR";
			}
		}

		@Override protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (result==null || result.isEmpty()) result="";

			// Same 10-char threshold as the chat poll, so short error words never reach the
			// parser.
			if (result.trim().length()>10)
			{
				try
				{
					ParsearJson(result.trim());
				} catch (JSONException e)
				{

				}
			}
		}
	}

	//TAREA ASINCRONA
	private class HttpChequearOcupas extends AsyncTask<String, Void, String>
	{
	@Override
	protected String doInBackground(String... params)
	{
		try
		{
	return downloadUrlOcupas(params[0]);
	} catch (IOException e)
	{
	return "0";
	}
	}

	@Override
	protected void onPostExecute(String result)
	{
	super.onPostExecute(result);

	if (result==null || result.isEmpty()) result="";

	// Seat-check replies need more than 20 chars. A network failure returns "0" and is ignored.
	if (result.trim().length()>20)
	{
	try
	{
	ParsearJsonOcupas(result.trim());
	} catch (JSONException e)
	{
	e.printStackTrace();
		}
	}
	}
	}
    
    /**
     * Looks up a raw resource by name. An id of 0 means no such sound, and it is skipped.
     */
    private void Sonido(String NombreSonido) 
    {
    	int srcSound2;
    	try{
    		srcSound2 = getResources().getIdentifier(NombreSonido, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		// Each call gets its own player, which releases itself on completion. Any failure
	    		// here, such as create returning null, is swallowed so a missing sound never
	    		// interrupts play.
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }
    

    private void SonidoCompa(String NombreSonidoCompa) 
    {
    	int srcSound2;
    	String SufijoGenero = "miguel_";
    	try{
    		
    		// Value 2 selects "isabel_". When both this player and the partner are 1, the partner
    		// gets "enrique_" and SonidoMio uses "miguel_", so the two voices differ. Otherwise
    		// "miguel_" is used.
    		if (iGeneroCompa==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroCompa==1 && iMigenero==1)
    		{
    			SufijoGenero="enrique_";
    		}
    		
    		// A name with no resource under the chosen prefix resolves to 0 and plays nothing.
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoCompa, "raw", getPackageName());

    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoMio(String NombreSonidoMio) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		// Mirror of SonidoCompa: 2 gives "isabel_", both 1 gives "miguel_", otherwise
    		// "enrique_".
    		if (iMigenero==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iMigenero==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}
    		
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoMio, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoContrincanteD(String NombreSonidoContrincanteD) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		// Rivals default to "enrique_", switching to "miguel_" when both the rival and the
    		// partner are 1, e.g. a rival 1 with partner 1 plays "miguel_" plus the name.
    		if (iGeneroContrincanteD==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroContrincanteD==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}
    		
    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoContrincanteD, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }

    private void SonidoContrincanteI(String NombreSonidoContrincanteI) 
    {
    	int srcSound2;
    	String SufijoGenero = "enrique_";
    	try{
    		
    		if (iGeneroContrincanteI==2)
    		{
    			SufijoGenero="isabel_";
    		}
    		else if (iGeneroContrincanteI==1 && iGeneroCompa==1)
    		{
    			SufijoGenero="miguel_";
    		}

    		srcSound2 = getResources().getIdentifier(SufijoGenero+NombreSonidoContrincanteI, "raw", getPackageName());
    		
    		if (srcSound2!=0)
    		{
	    		MediaPlayer test = MediaPlayer.create(this, srcSound2);
	    		test.start();
	    		
	    	    test.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	    		{
	  				@Override
	  				public void onCompletion(MediaPlayer mp) 
	  				{
		  			mp.reset();
		  			mp.release();
	  				}
	    		});
    		}
   		} catch (Exception e) {}
    }
	
	private boolean bEsTablet(Context context){
		boolean xlarge;
		try
		{
			// Masks screenLayout down to the size class. Only large and xlarge count as a tablet.
			// Any exception reports a phone.
			int space = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			if (space == Configuration.SCREENLAYOUT_SIZE_LARGE || space == Configuration.SCREENLAYOUT_SIZE_XLARGE)     
			{
			   xlarge = true;
			}
			else
			{
			   xlarge = false;
			}
	        
		} catch (Exception e) {xlarge = false;}
		
		return xlarge;
	}

	// Peso de una carta para el puntaje; 0 si no puntúa
	private int PesoApuntaje(int Carta)
	{
		// Starts at 1, so 8, 13 and 14 keep weight 1 despite the comment above. Examples: 1 gives
		// 4, 4/11/12 give 7, 9 gives 2, and any unlisted value such as 5 or 0 gives 0.
		int Peso = 1;
		switch (Carta)
		{
			case 1:
				Peso = 4;
				break;
			case 2:
				Peso = 5;
				break;
			case 3:
				Peso = 6;
				break;
			case 4:
			case 11:
			case 12:
				Peso = 7;
				break;
			case 8:
			case 13:
			case 14:
				break;
			case 9:
				Peso = 2;
				break;
			case 10:
				Peso = 3;
				break;
			default:
				Peso = 0;
				break;
		}
		return Peso;
	}
}
