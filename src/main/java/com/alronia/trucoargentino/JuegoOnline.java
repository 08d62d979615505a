package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.IOException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ToggleButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.AbsoluteLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.widget.Toast;
import java.util.Random;
import android.media.MediaPlayer;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This activity runs one online match against a remote opponent. Card and button clicks come
 * through this class's onClick.
 *
 * Online truco table: deals hands, keeps the outgoing command queue and shows the computer's
 * tantos. Card i of a hand keeps its name, weight and score at the same index i in the parallel
 * arrays.
 *
 * Game screen for one match between the "H" side and the "C" side. The flags below are read when a
 * hand is scored in GanoContrincante and GaneYo, so changing how one is set changes the points
 * awarded.
 */
public class JuegoOnline extends Activity implements View.OnClickListener { //Activity para jugar por internet
	/**
	 * Polls the opponent's next numbered command in the background. onPostExecute runs on the UI
	 * thread, strips the leading sequence number and passes the rest to InterpretarComando, which
	 * is the only place the game state is changed from incoming moves.
	 */
	private class HttpRecibirpro extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Any IOException, including a connect or read timeout from the 8 second limits
                // set in downloadUrlv2021, becomes the text ERROR; it has no comma, so
                // onPostExecute drops it and the next TimerPro tick simply asks again.
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                return "ERROR";
            }
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String sCmdPro="";
            // A null or empty body leaves sCmdPro empty, so indexOf returns -1 and nothing is
            // interpreted for this poll.
            if (result != null && !result.isEmpty()) sCmdPro=result;
            // Formato esperado: "<numero>,<comando>"
            int iIdEnvio = sCmdPro.indexOf(",");
            if (iIdEnvio != -1) {
                String sNumCmd = "";
                sNumCmd = sCmdPro.substring(0, iIdEnvio);
                // Only a digits-only prefix is accepted. For example 12,CC,JU,1 gives number 12
                // and the command CC,JU,1, while a reply that starts with text, such as an error
                // page, is ignored.
                if (isInteger(sNumCmd)) {
                    // The sequence number itself is discarded after the check; ordering rests on
                    // the cnt value the request asked for and on icntProRec being advanced inside
                    // InterpretarComando when a command is handled.
                    sCmdPro = sCmdPro.substring(iIdEnvio + 1);
                    sCmdPro = sCmdPro.trim();
                    InterpretarComando(sCmdPro);
                }
            }
        }
    }

    private FrameLayout adContainerView;
    private AdView adView;
    public static final boolean bPublicidad=true;
	private InterstitialAd interstitial;
	public static final int MILISEGUNDOS_ESPERA=3000;
	/**
	 * Horizontal touch positions captured on ACTION_DOWN and ACTION_UP; onTouchEvent opens the
	 * chat when they differ by more than MIN_DISTANCE pixels in either direction.
	 */
	private float x1,x2;
	static final int MIN_DISTANCE = 130;

	/**
	 * Log of outgoing commands indexed by a send counter. Enviarcmdpro writes slot icntProEnv and
	 * EnviarComando writes slot iCntComando, so both counters share this array; valid indexes are
	 * 0 to 349.
	 */
	String[] sComandos=new String[350];
	/**
	 * Acknowledgement per slot, written by HttpEnviarpro: 1 after an OK reply and -1 after
	 * anything else. Slots still at 0 are in flight or unused; TimerPro resends only slots marked
	 * -1, so a pending request is not duplicated.
	 */
	int[] iComandosResp=new int[350];
	/**
	 * Next free slot for EnviarComando and EnviarComando2; ReenviarDobleComando and Reenviarcartas
	 * read the one or two entries just below it.
	 */
	int iCntComando=0;
	//juego conecxion
	int iCntComandoEnviado =-1;
	/**
	 * Runs the TimerPro loop; removing its callbacks in onPause, PararTimer or FinPartido is what
	 * stops polling.
	 */
	private Handler customHandler = new Handler();
    /**
     * Three separate handlers let each countdown be cancelled with removeCallbacks without
     * touching the other two.
     */
    private Handler cronometroHandler = new Handler();
	private Handler cronometroHandlerH = new Handler();
	private Handler cronometroHandlerC = new Handler();

	/**
	 * Endpoint constants; SERVIDOR is used for the abandon report in the own countdown and
	 * SERVIDORPROREC for polling, while the other requests build their URLs inline.
	 */
	final String SERVIDOR = "https://truco-server.example/servertruco.php";
	final String SERVIDORFOTOS = "https://truco-server.example/serverfotos.php";
	final String SERVIDORCMD = "https://truco-server.example/servercmd.php";
	final String SERVIDORCHAT = "https://truco-server.example/chattruco.php";
	final String SERVIDORNOTAS = "https://truco-server.example/wnotas.php";
	final String SERVIDORPRO = "https://truco-server.example/serverpro_arg.php";
	final String SERVIDORPROREC="https://truco-server.example/serverprorec_arg.php";

	/**
	 * Set when this player has called something and waits for the opponent's QUIERO or NOQUIERO;
	 * InterpretarComando ignores those answers unless this flag or bPediUltimo is set, and clears
	 * it once one arrives.
	 */
	private boolean bEsperandoQuieroNQ =false;
	/**
	 * Set by PedirUltimo; like bEsperandoQuieroNQ it lets a QUIERO or NOQUIERO through, and both
	 * are cleared at each deal and in OcultarCartas.
	 */
	private boolean bPediUltimo=false;
	/**
	 * Keeps the chat sound and the counter adjustment in ChequearMsjes from repeating for every
	 * poll while the same unread message waits; cleared when the chat screen opens.
	 */
	private boolean bMensajerecibido=false;
	/**
	 * True while the chat or a photo screen is being opened, so onStop does not treat leaving the
	 * activity as a pause and ChequearMsjes stops updating the icon; onResume clears it.
	 */
	public boolean babriendoChat=false;
	/**
	 * Side length in pixels for avatar bitmaps; AltoMiCara is multiplied by gScaleY in
	 * Cambiarmicara, so it is only meaningful after layout scaling.
	 */
	private int AltoSuCara=220;
	private int AltoMiCara=220;
	private Bitmap Micara=null;

	/**
	 * True for a registered player, either with a digits-only id or with a bitmap passed in the
	 * intent; FinPartido sends ranking reports and shows ranking text only when it is set.
	 */
	private boolean bSoyFace=false;
	/**
	 * Filled once by LlenarMazo before the first deal; RepartirCartas copies entries from these
	 * arrays into the per-hand arrays by a random index.
	 */
	String [] mazo=new String[40];
	int [] PuntajeCartas=new int[40];
	int [] PesoCartas=new int[40];

	ImageView ivreversohumano,ivSuCara,ivMiCara;
	ImageView ivreversocelu;
    ImageView ivPorotocelu;

	//VARIABLES INTERFAZ
	TextView tvSuNombre,tvMiNombre;

	/**
	 * Player ids from the launching intent. A digits-only id marks a registered account, which
	 * decides photo loading, who may enable the chat and whether ranking reports are sent.
	 */
	String MiId="";
	String SuId="";
	/**
	 * Toggles between 1 and 2 on each TimerPro tick, so polling work runs only on every other 800
	 * ms tick.
	 */
	int iTarea=1;
	/**
	 * Counts TimerPro ticks while this player holds the turn (bHabilitado). At 15 and 25 a
	 * reminder and DEMORA are sent, and at 34 the match ends with code 3; onClick resets it and
	 * opening the chat pulls it back.
	 */
	int iCtnOcio=0;
	/**
	 * Counts ticks while waiting for the opponent. At 24 a PIDO request is sent and at 41 the
	 * match ends with code 5; InterpretarComando resets it for every command that passes its
	 * repeat filter, and chat messages subtract 4.
	 */
	int iCntEspera =0;
	/**
	 * Tick counter cycling 0 to 7: when it reaches 8 the chat is polled and it returns to 0, and
	 * when it equals 5 unacknowledged commands are resent.
	 */
	int iCntCiclos=0;
	/**
	 * Phase counter for the slow polling path used while it is this player's turn or receiving is
	 * blocked; a request goes out only when it is 2, so one in three polling ticks.
	 */
	int iCntFetch=0;
    /**
     * Text of the last handled command, used by InterpretarComando to drop exact repeats; it is
     * cleared whenever a repeat must be allowed, for example after a card tap or a CARTAS request.
     */
    String sComandoPrevio="";
	String MiGenero="";
	/*Variables de control del juego */
	String MiNombre="";
	String SuGenero="";
	String SuNombre="";

	// VARIABLES GLOBALES
	boolean bHabilitado=false;
	/**
	 * True while an absence countdown runs or after onStop saved the pause time; onRestart uses it
	 * to decide whether to check how long the activity was away.
	 */
	public boolean bEstoyPausado =false;
	/**
	 * Marks for cards already dealt in the current deal, cleared at the start of RepartirCartas so
	 * no card index is dealt twice.
	 */
	int [] ocupadas=new int[40];
	/**
	 * Per-hand arrays for the opponent (Celu) and this player (Humano); in PesoCelu and PesoHumano
	 * a weight of -1 marks a card already played or shown.
	 */
	String CartasCelu[]= new String[3];
	String CartasHumano[]=new String[3];
	int PesoCelu[]=new int[3];
	int PesoHumano[]=new int[3];
	/**
	 * Weights of cards actually played, in order: slot k holds the card played on trick k+1.
	 * AnalizarJugada and AnalizarJugadaContrincante compare these slot by slot.
	 */
	int[] PesoJugadaHumano=new int[3];
	int[] PesoJugadaCelu={0,0,0};
	int[] PuntajeCelu=new int[3];
	int[] PuntajeHumano=new int[3];
	/**
	 * H when this device is hand and deals and leads, C when the opponent is; it alternates after
	 * each hand in GaneYo and GanoContrincante.
	 */
	String QuienEsMano;
	/**
	 * Score that ends the match; SumarPuntos clamps both scores to it and treats reaching it
	 * exactly as a win.
	 */
	int PuntosTotalPartido=30;
	/**
	 * Cards played by each side in the current hand, from 0 to 3. DuplaGanadora names the
	 * opponent's envido pair: 1 for cards 0 and 1, 2 for cards 1 and 2, 3 for cards 0 and 2, 0
	 * when no pair; it is set by SumarTantos and SumarTantosFlor.
	 */
	int CntJugHum,CntJugCelu,DuplaGanadora=0;
	/**
	 * In each pair, Cantado means the call was made and jugado means it was answered or resolved,
	 * so a call that is cantado but not jugado is still open.
	 */
	boolean Envidojugado=false, Envidocantado=false,TrucoCantado=false,Trucojugado=false;
	//No es una jugada. Nos sirve para referirnos al estado en los cálculos de puntos
	boolean RetrucoCantado=false,Retrucojugado=false,RetrucoCantadoCelu=false,Vale4Jugado=false;
	boolean FlorCantadaHumano=false,FlorCantadaCelu=false;
	boolean PartidoTerminado=false;
	boolean bSonidoActivado=true,bSinrisas=false;
	/**
	 * Value of the codbloqueo preference, read in onCreate to decide whether the chat stays
	 * blocked.
	 */
	int iCodBloqueo=0;
	boolean bJugamosConFlor=true;
	boolean bRetrucoHabHumano=false,bRetrucoHabCelu=false,bVale4HabHumano=false;
	/**
	 * While true, BtnRetruco acts as falta envido instead of retruco or vale 4; onClick checks it
	 * before the other two roles.
	 */
	boolean bFaltaEnvHabHumano=false;
	boolean bContraFlorCantada=false;
	boolean bContraFlorJugada=false;
	/**
	 * Set while an incoming CA deal is applied; OcultarCartas still resets the hand flags but
	 * returns before hiding any view while it is set.
	 */
	boolean bRepartiendoCartas=false;
	/**
	 * False until a hand is dealt or received; several incoming commands ask for the cards with
	 * PedirCartas instead of acting while it is false.
	 */
	boolean bTengoCartas=false;
	int iCntSinCartas=0;
	/**
	 * Set when the opponent wins the envido, so its envido cards are turned face up when the hand
	 * or the match ends.
	 */
	boolean bMostrarTantos=false;
	/**
	 * Match scores for this player and the opponent, kept between 0 and PuntosTotalPartido by
	 * SumarPuntos.
	 */
	int PorotosHumano=0,PorotosCelu =0;
	/**
	 * Envido stake built up by calls: envido adds 2, real envido 3 and falta envido 30. A value of
	 * 30 or more means a falta envido is in play and Jugarenvido pays it through SumarPuntosFalta.
	 */
	int Puntosenjuego=0;
	int ManosGanadasH=0, ManosGanadasC=0;
	/**
	 * Drawable ids of this player's three cards, filled by AsignarNuestrasCartas so onClick can
	 * put the tapped card on the table without another lookup.
	 */
	int[] ResImg=new int[3];
	boolean bChatDeshabilitado=false;
	/**
	 * Guards that let each envido-type call from the opponent be accepted once per hand; a flor
	 * from the opponent sets all three so no envido call follows it.
	 */
	boolean  bCantEnvRealFal=false,bCantEnvido=false,bCantRealEnvido=false,bCantFaltaEnvido=false;
	/**
	 * Counts EnviarComando calls since the last OcultarCartas; from the second call on, a pending
	 * send delays the append.
	 */
	private int iCntComandosSeguidos=0;
	/**
	 * Cleared when a hand ends on the opponent's move or answer, and set back to true when the
	 * next hand starts.
	 */
	private boolean bYoRemateRonda=true;
	ImageButton BtnTruco,BtnQuiero,BtnNoQuiero,BtnFlor,BtnRetruco,BtnEnvido,BtnRealEnvido,BtnAlMazo;
	/*Las cartas en cuestión*/
	ImageView C1, C2, C3;
	TextView tvcH, tvcC,tvc;
	private SensorManager mSensorManager;
	private Sensor mluminosidad;
    String sUltimoEnvio="";
    /**
     * Pending-action flags; the al mazo and no quiero flags are set by onClick and cleared at each
     * deal.
     */
    boolean bEnvioPendiente=false,bAlMazoPendiente=false,bNoQuieroPendiente=false;
    /**
     * Blocks incoming card and call commands while a hand is being closed or an envido is being
     * revealed; cleared by the next deal, the delayed runnable after the envido, or the runnable
     * that clears the table.
     */
    private boolean bNoAceptoComando=false;

	/**
	 * Photo mode of the opponent from an FDC command: 0 loads it through TraerFoto, any other
	 * value through TraerfotoPersonalizada; it is also passed to FotoGrande.
	 */
	private int iFotoPersonalizada=0;
	private int FPM=0;
	private boolean bChatBloqueado=false;
	/**
	 * Counts chat toggle changes; the listener applies the first four and ignores later ones.
	 */
	private int iCntCambiosChat=0;
	/**
	 * icntProEnv numbers the next outgoing command, starting at 0, and icntProRec is the number of
	 * the next incoming command to request, starting at 1.
	 */
	private int icntProEnv =0,icntProRec=1;
	/**
	 * True while the matching countdown runnable is scheduled; the Crear methods check it so a
	 * second copy is not scheduled.
	 */
	private boolean bMostrandoCronometroHumano=false,bMostrandoCronometroCelu=false;
	/**
	 * Device size in pixels read from the anchodevice and altodevice preferences; 0 when they were
	 * never saved, which makes scaleContents fall back to the container height.
	 */
	int iAltoDevicepx=0,iAnchoDevicepx=0;
	/**
	 * Latest unread chat text and its counter, handed to ChatActivity when the chat opens and then
	 * cleared.
	 */
	private String sMensajePendiente="";
	private long lContadorChat=0;
    /**
     * Switches polling to the slow path while a finished hand is on screen; GaneYo and
     * GanoContrincante set it and their delayed runnables clear it.
     */
    boolean bBloqueoRecibir=false;
    int iDebuGPedidoOrig=0,iDebuGPedidoNew=0;
    final static boolean bDebug=false;
    boolean bSoyTablet=false;
    boolean bLayoutCustom=false;
    /**
     * Scale ratios computed by scaleContents; gScaleY also scales the own avatar in Cambiarmicara,
     * so Cambiarmicara must run after scaling.
     */
    double gScaleX=0.0;
    double gScaleY=0.0;
    /**
     * Keeps onWindowFocusChanged from scaling the views again once scaleContents has run from the
     * runnable posted in onCreate.
     */
    boolean  scalingComplete=false;


	private SensorEventListener LightSensorListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			// Light readings are in lux: 10 or less switches to the dark colours and anything
			// brighter back to the light ones, so each sensor event repaints the screen.
			if (event.values[0] <= 10) Oscurecer();
			else Aclarecer();
		}
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	};

	// Cuenta regresiva general del partido
	private Runnable updatecronometro = new Runnable()
	{
		@Override
		public void run()
		{
			String sSegundos = tvc.getText().toString();
			// The remaining time lives only in the TextView text, so the text must stay a plain
			// integer or parseInt throws inside the handler.
			int iSegundos = Integer.parseInt(sSegundos);
			tvc.setText(String.valueOf(iSegundos - 1));
			if (iSegundos > 1) cronometroHandler.postDelayed(this, 1000);
			else if (iSegundos == 1)
			{
				cronometroHandler.removeCallbacks(updatecronometro);
				if (!PartidoTerminado) FinPartido(5);
			}
			else cronometroHandler.removeCallbacks(updatecronometro);
		}
	};

	// Cuenta regresiva del turno propio
	private Runnable updatecronometroHumano = new Runnable()
	{
		@Override
		public void run()
		{
			// Own-turn countdown started at 30 by the Crear methods; like the absence countdown it
			// keeps its value only in the TextView text.
			String sSegundos = tvcH.getText().toString();
			int iSegundos = Integer.parseInt(sSegundos);
			// Values only go down while positive, so the text never shows a negative number.
			if (iSegundos > 0) tvcH.setText(String.valueOf(iSegundos - 1));
			if (iSegundos > 1) cronometroHandlerH.postDelayed(this, 1000);
			else if (iSegundos != 1 && iSegundos != 0) cronometroHandlerH.removeCallbacks(updatecronometroHumano);
			else
			{
				// Reached when 1 or 0 was shown. If the countdown is still marked as running, the
				// abandon report AP goes to the server, BYE goes to the opponent and the match
				// ends with code 3.
				cronometroHandlerH.removeCallbacks(updatecronometroHumano);
				tvcH.setText("0");
				if (bMostrandoCronometroHumano)
				{
					new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=AP");
					Enviarcmdpro("BYE");
					if (!PartidoTerminado) FinPartido(3);
				}
				else if (!PartidoTerminado) FinPartido(5);
			}
		}
	};

	// Cuenta regresiva del turno del rival
	private Runnable updatecronometroCelular = new Runnable()
	{
		@Override
		public void run()
		{
			// Opponent-turn countdown started at 31 by CrearCronometroCelu while hidden.
			String sSegundos = tvcC.getText().toString();
			int iSegundos = Integer.parseInt(sSegundos);
			if (iSegundos > 0) tvcC.setText(String.valueOf(iSegundos - 1));
			int iRestantes = iSegundos - 1;
			if (iSegundos > 1)
			{
				// The count becomes visible from 30 down, so it shows on the first tick after
				// being created or restarted.
				if (iRestantes < 31) tvcC.setVisibility(View.VISIBLE);
				else tvcC.setVisibility(View.INVISIBLE);
				cronometroHandlerC.postDelayed(this, 1000);
			}
			else if (iSegundos == 1)
			{
				// At 1 the text is forced to 0 and one more tick is scheduled, so the end arrives
				// one second after 0 is displayed.
				cronometroHandlerC.postDelayed(this, 1000);
				tvcC.setText("0");
			}
			else if (iSegundos == 0)
			{
				// At 0 the match ends with code 5 whether or not the countdown is marked as
				// running; only the first case also removes pending callbacks.
				if (bMostrandoCronometroCelu)
				{
					cronometroHandlerC.removeCallbacks(updatecronometroCelular);
					if (!PartidoTerminado) FinPartido(5);
				}
				else if (!PartidoTerminado) FinPartido(5);
			}
			else cronometroHandlerC.removeCallbacks(updatecronometroCelular);
		}
	};

	// Ciclo principal: alterna tareas, pide comandos del rival y controla demoras
	private Runnable TimerPro = new Runnable()
	{
		@Override
		public void run()
		{
			// Alternating iTarea means the fetch block below runs every second tick, about every
			// 1.6 seconds.
			if (iTarea == 1) iTarea = 2;
			else if (iTarea == 2) iTarea = 1;
			// Exactly one of the two idle counters grows per tick, depending on whose turn it is.
			if (bHabilitado) iCtnOcio++;
			if (!bHabilitado) iCntEspera++;
			if (iTarea == 1)
			{
				iDebuGPedidoOrig++;
				// While waiting for the opponent and not blocked, each polling tick asks the
				// server for command number icntProRec; iCntFetch is primed to 1 so the slow path
				// starts two ticks away from its next request.
				if (!bHabilitado && !bBloqueoRecibir)
				{
					new HttpRecibirpro().execute(SERVIDORPROREC + "?id=" + SuId + "&cnt=" + icntProRec);
					iDebuGPedidoNew++;
					Log.i("DEBUG", "PIDIENDO");
					iCntFetch = 1;
				}
				else
				{
					// Slow path while this player holds the turn or receiving is blocked:
					// iCntFetch cycles 0, 1, 2 and a request goes out only at 2, roughly every 4.8
					// seconds.
					if (iCntFetch == 2)
					{
						new HttpRecibirpro().execute(SERVIDORPROREC + "?id=" + SuId + "&cnt=" + icntProRec);
						iDebuGPedidoNew++;
						Log.i("DEBUG", "PIDIENDO");
					}
					iCntFetch++;
					if (iCntFetch >= 3) iCntFetch = 0;
				}
			}
			// At 15 and 25 idle ticks, about 12 and 20 seconds, a reminder is shown and DEMORA is
			// sent so the opponent sees the delay too.
			if (iCtnOcio == 15 || iCtnOcio == 25)
			{
				Mensaje(SuNombre + " dice: " + MiNombre + ", es tu turno, debes jugar!");
				Enviarcmdpro("DEMORA");
				Sonido("debesjugar");
			}
			// The end branches do not reschedule, so reaching 34 idle ticks or 41 waiting ticks
			// stops the loop as well as ending the match.
			if (iCtnOcio == 34)
			{
				if (!PartidoTerminado) FinPartido(3);
			}
			else if (iCntEspera == 41)
			{
				if (!PartidoTerminado) FinPartido(5);
			}
			else if (iCntEspera == 24)
			{
				MensajeCorto("Esperando jugada de " + SuNombre + " ...");
				// PIDO carries the number this side is waiting for, so the opponent's PIDO branch
				// can resend exactly that command.
				Enviarcmdpro("PIDO," + String.valueOf(icntProRec));
				customHandler.postDelayed(this, 800);
			}
			else customHandler.postDelayed(this, 800);
			iCntCiclos++;
			if (iCntCiclos >= 8)
			{
				// About every 6.4 seconds the chat is checked for new messages.
				ControlarMsjes();
				iCntCiclos = 0;
			}
			// Reenvia los comandos que aun no tienen respuesta
			if (iCntCiclos == 5)
			{
				// Resending starts at slot 1, so the BORRAR stored in slot 0 by onCreate is not
				// part of this loop; each slot marked -1 is posted again with its original number.
				for (int i = 1; i < icntProEnv; i++)
				{
					if (iComandosResp[i] == -1) EnviarcmdproFix(sComandos[i], i);
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObtenerResolucion();
		// Forces the font scale back to 1 so the user's text-size setting does not distort the
		// pixel-based scaling; scaledDensity is set equal to density, which scaleViewAndChildren
		// relies on. Failures only show a short message.
		try {
			Configuration config = getResources().getConfiguration();
			if (config.fontScale != 1)//0.85 small size, 1 normal size, 1,15 big etc
			{
				config.fontScale = (float) 1;
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getWindowManager();
				wm.getDefaultDisplay().getMetrics(metrics);
				metrics.scaledDensity = config.fontScale * metrics.density;
				getBaseContext().getResources().updateConfiguration(config, metrics);
			}

		}
		catch (Exception ex){
			MensajeCorto("Error al ajustar graficos...");
		}

		// One fixed layout is used and scaled at runtime. The posted runnable runs after the first
		// layout pass, when view sizes are known, and Cambiarmicara needs gScaleY from that pass.
		setContentView(R.layout.juegoonline_xl_900_1386);bLayoutCustom=true;
		((FrameLayout)findViewById(R.id.frmcontenedoronline)).post(new Runnable() {
			@Override
			public void run() {
				scaleContents(findViewById(R.id.absfondoonline), findViewById(R.id.frmcontenedoronline));
				Cambiarmicara();
			}
		});
		if (bEsTablet(getApplicationContext())){bSoyTablet = true;}

		// The launching intent must carry every extra read here; a missing string such as
		// suavatar, idmio or Comando leaves null, and the later equals or substring calls throw.
		Bundle bundle = this.getIntent().getExtras();
		MiGenero = bundle.getString("migenero");
		SuGenero = bundle.getString("sugenero");
		MiNombre = bundle.getString("minombre");
		SuNombre = bundle.getString("sunombre");
		PuntosTotalPartido = bundle.getInt("puntos");
		MiId = bundle.getString("idmio");
		SuId = bundle.getString("suid");
		String suAvatar = bundle.getString("suavatar");
		FPM = bundle.getInt("FPM");
		SuNombre = ProperCase(SuNombre);
		// The last character of this player's id selects one of ten avatar drawables below;
		// characters outside A to J fall back to the first one.
		String UltIdMio = MiId.substring(MiId.length()-1);

		// ConFlor 0 means the match is played without flor; any other value enables it.
		int iConFlor = bundle.getInt("ConFlor");
		if (iConFlor==0){bJugamosConFlor=false;}
		else{bJugamosConFlor=true;}

		QuienEsMano = bundle.getString("QuienEmpieza");
		ivMiCara = (ImageView) findViewById(R.id.ivmicara);
		ivSuCara = (ImageView) findViewById(R.id.ivsucara);
		ivPorotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
		// A dash avatar means the opponent has a photo. Its face stays hidden until the PFDC
		// reply, which EjecutarComandoHttp passes to InterpretarComando, where the FDC branch
		// loads the picture.
		if (suAvatar.equals("-")){
			ivSuCara.setVisibility(View.INVISIBLE);
			new EjecutarComandoHttp().execute("https://juegos.example/serverfotos.php?id=" + MiId + "&comando=PFDC");//Pide la foto del contrincante en el Servidor
	}
		// A digits-only id marks a registered player: the local ranking value is reset, the server
		// is asked for CP, and if the opponent is not registered the chat toggle is unchecked. The
		// toggle listener is attached later in onCreate, so unchecking it here sends no CHATOFF.
		if (isInteger(MiId)){
			this.bSoyFace=true;
			//Borra los puntos ranking
			BorrarMisPuntosranking();
			//Le pregunta el puntaje al servidor
			new EjecutarComandoHttp().execute("http://juegos.example/servertruco.php?id=" + MiId  + "&comando=CP");
			if (isInteger(SuId)==false){DeshabilitarChat(2);}
	}
		else{
		// A guest playing against a registered opponent starts with the chat silently disabled.
		if (isInteger(SuId.trim())){DeshabilitarChatSilencio();}
	}
		{
			// BORRAR is the first numbered command of the match and takes slot 0 of sComandos.
			Enviarcmdpro("BORRAR");
		}

		tvMiNombre = (TextView) findViewById(R.id.tvminombre);
		tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
		tvMiNombre.setText(MiNombre);
		tvSuNombre.setText(SuNombre);
		tvSuNombre.setTextColor(Color.BLACK);
		tvMiNombre.setTextColor(Color.BLACK);
		// Avatar drawables are chosen by gender and by the letter at the end of the id; the
		// opponent's face below uses the suavatar letter in the same way.
		if (MiGenero.equals("M")){
			if(UltIdMio.equals("A")){ivMiCara.setImageResource(R.drawable.chico_peque);}
			else if (UltIdMio.equals("B")){ivMiCara.setImageResource(R.drawable.chico_peque2);}
			else if (UltIdMio.equals("C")){ivMiCara.setImageResource(R.drawable.chico_peque3);}
			else if (UltIdMio.equals("D")){ivMiCara.setImageResource(R.drawable.chico_peque4);}
			else if (UltIdMio.equals("E")){ivMiCara.setImageResource(R.drawable.chico_peque5);}
			else if (UltIdMio.equals("F")){ivMiCara.setImageResource(R.drawable.chico_peque6);}
			else if (UltIdMio.equals("G")){ivMiCara.setImageResource(R.drawable.chico_peque7);}
			else if (UltIdMio.equals("H")){ivMiCara.setImageResource(R.drawable.chico_peque8);}
			else if (UltIdMio.equals("I")){ivMiCara.setImageResource(R.drawable.chico_peque9);}
			else if (UltIdMio.equals("J")){ivMiCara.setImageResource(R.drawable.chico_peque10);}
			else{ivMiCara.setImageResource(R.drawable.chico_peque);}
		}
		else{
			if(UltIdMio.equals("A")){ivMiCara.setImageResource(R.drawable.chica_peque);}
			else if (UltIdMio.equals("B")){ivMiCara.setImageResource(R.drawable.chica_peque2);}
			else if (UltIdMio.equals("C")){ivMiCara.setImageResource(R.drawable.chica_peque3);}
			else if (UltIdMio.equals("D")){ivMiCara.setImageResource(R.drawable.chica_peque4);}
			else if (UltIdMio.equals("E")){ivMiCara.setImageResource(R.drawable.chica_peque5);}
			else if (UltIdMio.equals("F")){ivMiCara.setImageResource(R.drawable.chica_peque6);}
			else if (UltIdMio.equals("G")){ivMiCara.setImageResource(R.drawable.chica_peque7);}
			else if (UltIdMio.equals("H")){ivMiCara.setImageResource(R.drawable.chica_peque8);}
			else if (UltIdMio.equals("I")){ivMiCara.setImageResource(R.drawable.chica_peque9);}
			else if (UltIdMio.equals("J")){ivMiCara.setImageResource(R.drawable.chica_peque10);}
			else{ivMiCara.setImageResource(R.drawable.chica_peque);}
		}
		if (SuGenero.equals("M")){
			if(suAvatar.equals("A")){ivSuCara.setImageResource(R.drawable.chico_peque);}
			else if (suAvatar.equals("B")){ivSuCara.setImageResource(R.drawable.chico_peque2);}
			else if (suAvatar.equals("C")){ivSuCara.setImageResource(R.drawable.chico_peque3);}
			else if (suAvatar.equals("D")){ivSuCara.setImageResource(R.drawable.chico_peque4);}
			else if (suAvatar.equals("E")){ivSuCara.setImageResource(R.drawable.chico_peque5);}
			else if (suAvatar.equals("F")){ivSuCara.setImageResource(R.drawable.chico_peque6);}
			else if (suAvatar.equals("G")){ivSuCara.setImageResource(R.drawable.chico_peque7);}
			else if (suAvatar.equals("H")){ivSuCara.setImageResource(R.drawable.chico_peque8);}
			else if (suAvatar.equals("I")){ivSuCara.setImageResource(R.drawable.chico_peque9);}
			else if (suAvatar.equals("J")){ivSuCara.setImageResource(R.drawable.chico_peque10);}
			else{ivSuCara.setImageResource(R.drawable.chico_peque);}
		}
		else{
			if(suAvatar.equals("A")){ivSuCara.setImageResource(R.drawable.chica_peque);}
			else if (suAvatar.equals("B")){ivSuCara.setImageResource(R.drawable.chica_peque2);}
			else if (suAvatar.equals("C")){ivSuCara.setImageResource(R.drawable.chica_peque3);}
			else if (suAvatar.equals("D")){ivSuCara.setImageResource(R.drawable.chica_peque4);}
			else if (suAvatar.equals("E")){ivSuCara.setImageResource(R.drawable.chica_peque5);}
			else if (suAvatar.equals("F")){ivSuCara.setImageResource(R.drawable.chica_peque6);}
			else if (suAvatar.equals("G")){ivSuCara.setImageResource(R.drawable.chica_peque7);}
			else if (suAvatar.equals("H")){ivSuCara.setImageResource(R.drawable.chica_peque8);}
			else if (suAvatar.equals("I")){ivSuCara.setImageResource(R.drawable.chica_peque9);}
			else if (suAvatar.equals("J")){ivSuCara.setImageResource(R.drawable.chica_peque10);}
			else{ivSuCara.setImageResource(R.drawable.chica_peque);}
		}
		ivreversocelu = (ImageView) findViewById(R.id.imgreversocelu);
		ivreversohumano= (ImageView) findViewById(R.id.imgreversohumano);
		C1 = (ImageView) findViewById(R.id.ImgC1Humano);
		C2 = (ImageView) findViewById(R.id.ImgC2Humano);
		C3 = (ImageView) findViewById(R.id.ImgC3Humano);
		C1.setOnClickListener(this);
		C2.setOnClickListener(this);
		C3.setOnClickListener(this);
		BtnTruco = (ImageButton) findViewById(R.id.btnTruco);
		BtnTruco.setOnClickListener(this);
		BtnEnvido = (ImageButton) findViewById(R.id.btnEnvido);
		BtnEnvido.setOnClickListener(this);
		BtnRealEnvido = (ImageButton) findViewById(R.id.btnRealEnvido);
		BtnRealEnvido.setOnClickListener(this);
		BtnFlor = (ImageButton) findViewById(R.id.btnFlor);
		BtnFlor.setOnClickListener(this);
		BtnQuiero = (ImageButton) findViewById(R.id.btnQuiero);
		BtnQuiero.setOnClickListener(this);
		BtnNoQuiero = (ImageButton) findViewById(R.id.btnNoQuiero);
		BtnNoQuiero.setOnClickListener(this);
		BtnRetruco = (ImageButton) findViewById(R.id.btnRetruco);
		BtnRetruco.setOnClickListener(this);
		BtnAlMazo = (ImageButton) findViewById(R.id.btnAlmazo);
		BtnAlMazo.setOnClickListener(this);
		// QuienEmpieza arrives as yo for this player; it is rewritten to the H and C codes used
		// everywhere else, and the turn arrow, card backs and buttons follow it.
		if (QuienEsMano.equals("yo")) {
			QuienEsMano = "H";
			flecha(QuienEsMano); // Esto asigno la variable al valor YO
			ivreversohumano.setVisibility(ImageView.INVISIBLE);
			ivreversocelu.setVisibility(ImageView.VISIBLE);

		} else {
			QuienEsMano = "C";
			flecha(QuienEsMano);// Esto asigno la variable al valor El Celu
			DeshabilitarBotones();
			ivreversocelu.setVisibility(ImageView.INVISIBLE);
			ivreversohumano.setVisibility(ImageView.VISIBLE);
		}
		// Table and flags are cleared and the deck is built before dealing; only the hand deals
		// here, and the other device receives its cards through an incoming CA command.
		OcultarBurbujas();
		OcultarCartas();
		LlenarMazo();
		BorrarEscritura();
		if (QuienEsMano.equals("H")) {
			RepartirCartas();
		} // Se den cartas si yo soy mano

		// A first command other than CJ arrived before this screen opened and is replayed through
		// InterpretarComando now that the views and the deck exist.
		String comando = bundle.getString("Comando");
		if (!comando.equals("CJ")) {
			InterpretarComando(comando);
		}
		SharedPreferences PrefSettings;
		PrefSettings = PreferenceManager.getDefaultSharedPreferences(this);
			bSonidoActivado = PrefSettings.getBoolean("Sonido", true);
		bSinrisas = PrefSettings.getBoolean("sinrisa", true);
		iCodBloqueo = PrefSettings.getInt("codbloqueo", 0);
		// When codbloqueo is 1 the chat stays blocked if the stored idbloqueado equals this
		// player's id, or whenever this player's id is not numeric.
		if (iCodBloqueo==1){
			String ChatBloqueadoPara = PrefSettings.getString("idbloqueado", "");
			if (ChatBloqueadoPara.equals(MiId)){
				DeshabilitarChatSilencio();
			this.bChatBloqueado=true;
		}
			else if (isInteger(MiId)==false){DeshabilitarChatSilencio();this.bChatBloqueado=true;}
		}
		if (bSonidoActivado==false){
			MensajeCorto("(EL SONIDO SE ENCUENTRA DESACTIVADO)");
		}
		// The chat message counter and the chat history table are emptied at the start of every
		// match, so old messages are not shown again.
		this.ResetearContador();
		CrearDB();
		interstitial = new InterstitialAd(this);

// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		CargarBanner(MiGenero);
		// Closing the interstitial requests another one and finishes the activity, so showing the
		// ad is the last step of the end-of-match flows.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				CargarBanner(MiGenero);
				Cerrar();
			}
		});

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // Los botones de volumen
																// controlan el audio
		{
			// Builds the opening notice, for example Jugamos a 30 Puntos, Con Flor, Empieza
			// followed by the starting player's name.
			String sInicial = "";
			sInicial = sInicial + "Jugamos a " + String.valueOf(PuntosTotalPartido) + " Puntos \n";
			if (bJugamosConFlor==true) {
				sInicial = sInicial + "Con Flor";
			}
			else {sInicial = sInicial + "Sin Flor";}
			sInicial = sInicial + "\n";
			if (QuienEsMano.equals("C")) {
				sInicial = sInicial + "Empieza: " + SuNombre;
			} else {
				sInicial = sInicial + "Empieza: " + MiNombre;
			} // Frase inicial
		Mensaje(sInicial);
	}
		ImageView ivchat = (ImageView) findViewById(R.id.ivchat);
		ivchat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PartidoTerminado==true){return;}
				if (bChatBloqueado){MensajeCorto("Tienes el Chat deshabilitado temporalmente por reiteradas infracciones.");
				}
				else if (bChatDeshabilitado==true && isInteger(SuId) && isInteger(MiId)==false){MensajeCorto("El contrincante puede habilitar el chat por ser jugador REGISTRADO.");
				}
				else if (bChatDeshabilitado==true){MensajeCorto("El chat se encuentra deshabilitado");}
				else{babriendoChat = true;

				// Defaults of 30 are passed when no countdown is running; only the countdown
				// currently shown passes its remaining seconds.
				int icCelu = 30;
				int icHumano = 30;
				{// Se pasa el tiempo que queda en el cronometro visible
					if (bMostrandoCronometroHumano==true){
						icHumano = Integer.parseInt(tvcH.getText().toString());
					}
					else if (bMostrandoCronometroCelu==true){
						icCelu = Integer.parseInt(tvcC.getText().toString());
					}
	}
				((ImageView) v).setImageResource(R.drawable.icon_chat_blue);
				Intent i2 = new Intent(JuegoOnline.this, ChatActivity.class);/*
																 * de esta
																 * forma pasamos
																 * el dato
																 */
				i2.putExtra("miid", MiId);// La info va en el actvivity de
											// destino
				i2.putExtra("suid", SuId);
				i2.putExtra("sunombre", SuNombre);
				i2.putExtra("minombre", MiNombre);
				i2.putExtra("cronometro", icHumano);
				i2.putExtra("humanotime", bMostrandoCronometroHumano);
				i2.putExtra("cronometrocelu", icCelu);
				i2.putExtra("celutime", bMostrandoCronometroCelu);
				i2.putExtra("comandocelu", icntProRec);
				i2.putExtra("sMensajePendiente", sMensajePendiente);
				i2.putExtra("lContadorChat", lContadorChat);
					// Idle counters are pulled back before the chat opens, for example 25 becomes
					// 14, so time spent chatting earns extra ticks before the warnings and
					// timeouts.
					if (iCtnOcio > 20){
							iCtnOcio=14;
						}
					if (iCntEspera > 30){
							iCntEspera=14;}
				bMensajerecibido = false;
				startActivity(i2);
				overridePendingTransition(R.anim.enter, R.anim.exit); // Esto
																		// setea
																		// la
																		// animacion
				sMensajePendiente = "";
				lContadorChat = 0;
			}
			}
		});
		ivSuCara.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PartidoTerminado==true){return;}
				// The photo screen opens only while both scores are 26 or less and the opponent is
				// registered.
				if(PorotosCelu <=26 && PorotosHumano <=26 && isInteger(SuId) ){
				babriendoChat = true;
				{
				Intent FotoGrande = new Intent(JuegoOnline.this, FotoGrande.class);
					FotoGrande.putExtra("suid", SuId);
					FotoGrande.putExtra("FP", iFotoPersonalizada);
					FotoGrande.putExtra("origen", 1);
					FotoGrande.putExtra("nombre",SuNombre);
	startActivity(FotoGrande);}


		}}});
		ToggleButton Toggle;
			Toggle = (ToggleButton) findViewById(R.id.tbchat);
		Toggle.setContentDescription("ON/OFF Chat");
		Toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (PartidoTerminado==true){return;}
				iCntCambiosChat++;
				// The counter is incremented before the check, so the first four changes are
				// applied and every later one returns without effect.
				if (iCntCambiosChat>=5){return;}
				if (isChecked) {
					HabilitarChat(0);
					Enviarcmdpro("CHATON");

				} else {
					DeshabilitarChat(0);
					Enviarcmdpro("CHATOFF");

				}
			}
		});
		ivMiCara.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PartidoTerminado==true){return;}
				// Opening the own photo follows the same score limit and needs a registered id.
				if(PorotosCelu <=26 && PorotosHumano <=26 && isInteger(MiId)){
					babriendoChat = true;
					{
						Intent FotoGrande = new Intent(JuegoOnline.this, FotoGrande.class);
						FotoGrande.putExtra("suid", MiId);
						FotoGrande.putExtra("FP", 1);
						FotoGrande.putExtra("origen", 1);
						FotoGrande.putExtra("nombre",MiNombre);
						startActivity(FotoGrande);
					}


				}
				}

		});
		ivPorotocelu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		ivreversocelu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MensajeCorto("(Vos sos mano en esta ronda)");

			}
		});
		ivreversohumano.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MensajeCorto("(" + SuNombre + " es mano en esta ronda)");

			}
		});
		// The flor badge switches to the no-flor image when the match is played without flor.
		if (bJugamosConFlor == false) { // Para cuando sea sin flor
			ImageView ivFloronline = (ImageView) findViewById(R.id.ivfloronline);
			ivFloronline.setImageResource(R.drawable.sinflor);
		}
		TextView tvMetapartido = (TextView) findViewById(R.id.tvmetapartidoonline);
		tvMetapartido.setText(String.valueOf(PuntosTotalPartido));
		// Bubble and score texts take the night colour from the start, whatever mode is applied
		// afterwards.
		int icColorNight = getResources().getColor(R.color.NightMode);
		TextView tvCantoHumano = (TextView) findViewById(R.id.tvCantoHumano);
			TextView tvCantoCelu = (TextView) findViewById(R.id.tvCantoCelu);
			TextView tvPorotosHumano = (TextView) findViewById(R.id.tvporotoshumano);
		TextView tvPorotosCelu = (TextView) findViewById(R.id.tvporotoscelu);
		tvCantoHumano.setTextColor(icColorNight);
		tvCantoCelu.setTextColor(icColorNight);
			tvPorotosHumano.setTextColor(icColorNight);
		tvPorotosCelu.setTextColor(icColorNight);


		VerificarNightMode();

	}
	
	/**
	 * The nightmode preference 1 forces dark colours, -1 enables the light sensor, and other
	 * values keep the layout colours; preference errors are ignored.
	 */
	private void VerificarNightMode(){
		try {
			SharedPreferences PrefSettings = PreferenceManager.getDefaultSharedPreferences(this);
			int iNightMode = PrefSettings.getInt("nightmode", 0);
			if (iNightMode ==1){
				Oscurecer();
			}
			else if (iNightMode == -1){
				ActivarNigthModeAuto();
			}
		}
		catch(Exception e){
			return;}
	}

	/**
	 * Requests an anchored adaptive banner sized to the screen width; once loaded, the container
	 * wraps it and its height is saved under altobanner.
	 */
	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();

		AdSize adSize = getAdSize();
		// Set the adSize for the AdView programmatically.
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(){
				adContainerView.setBackgroundColor(Color.WHITE);
				adContainerView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
				adContainerView.requestLayout();
				GrabarAltoBanner(adView.getHeight());
			}
		});
	}
	
	/**
	 * Loads a photo off the UI thread through MainActivity.getFotoPersonalizada, passes it to
	 * MainActivity.getResizedBitmap with AltoSuCara for both sides and rounds it with half that
	 * value as radius, then shows it on the given view.
	 */
	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap>{
		
		ImageView iv;
		public TraerfotoPersonalizada(ImageView ivs){
			this.iv=ivs;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {

			Bitmap bmpFoto = MainActivity.getFotoPersonalizada(urls[0]);
	        bmpFoto= MainActivity.getResizedBitmap(bmpFoto, AltoSuCara, AltoSuCara);
	        bmpFoto = ImageHelper.getRoundedCornerBitmap(bmpFoto, AltoSuCara/2);
	        
			return bmpFoto;
			
			
		}
		  @Override
		    protected void onPostExecute(Bitmap result) {
			  
			  super.onPostExecute(result);
			  	iv.setImageBitmap(result);
			  	iv.setVisibility(View.VISIBLE);
			  	
			  	
		    }

		
	}
	
	private AdSize getAdSize(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		
		float density  = outMetrics.density;
		float adWidthPixels = outMetrics.widthPixels;
		// Width in dp is the pixel width divided by density, for example 1080 px at density 3
		// gives 360 dp.
		int adWidth = (int) (adWidthPixels/density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		}
	private void GrabarAltoBanner(int altobanner){
		// A height of 0, as before layout, is not saved, so an earlier stored value survives.
		if (altobanner==0){
			return;
		}
		try{
			SharedPreferences pref =   PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("altobanner", altobanner);
			editor.commit();
		}catch(Exception e){
			
		}
	}
	/**
	 * Returns 0 when no banner height was ever stored or the preferences cannot be read.
	 */
	private int ObtenerAltoBanner(){
		int Altobanner=0;
		try{
			SharedPreferences   settings =   PreferenceManager.getDefaultSharedPreferences(this);
			Altobanner=settings.getInt("altobanner", 0);
		}catch(Exception e){
			
		}
		return Altobanner;
	}
	
	/**
	 * Calls Display.getSize through reflection and falls back to the older getWidth and getHeight
	 * when that fails; any other failure leaves the stored sizes unchanged.
	 */
	private void GetScreenResolution()
	   {
	      try
	   {
	  // Get the screen height and width in pixels.
	   // Create a display object with the window service.
	   	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	   	Display display = wm.getDefaultDisplay();
	   	
	   try {
		    Method mGetSize = display.getClass().getMethod("getSize", Point.class);
		    Point size = new Point();
		    mGetSize.invoke(display, size);
		    iAnchoDevicepx = size.x;
			iAltoDevicepx = size.y;
		} catch (Exception e) {
			iAnchoDevicepx= display.getWidth();
			iAltoDevicepx= display.getHeight();
		}
		   }
		      catch(Exception e){
		 
	 }
	}
	/**
	 * Reads the device size saved in preferences; both values stay 0 when never saved, which
	 * scaleContents treats as unknown.
	 */
	private void ObtenerResolucion(){
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			iAnchoDevicepx = prefs.getInt("anchodevice", 0);
			iAltoDevicepx = prefs.getInt("altodevice", 0);
		}catch(Exception e){
			
		}
	}
	/**
	 * Applies the dark palette: night background for the table and opponent face, orange for
	 * scores and names; missing views are ignored by the catch.
	 */
	private void Oscurecer(){
		try{
		int naranja = getResources().getColor(R.color.NightMode);
		AbsoluteLayout abs=(AbsoluteLayout)findViewById(R.id.absfondoonline);
        abs.setBackgroundColor(naranja);
        ImageView ivCara = (ImageView) findViewById(R.id.ivsucara);
        ivCara.setBackgroundColor(naranja);
        naranja = getResources().getColor(R.color.Naranja);
        TextView porotos = (TextView) findViewById(R.id.tvporotoscelu);
        porotos.setTextColor(naranja);
        TextView porotosh = (TextView) findViewById(R.id.tvporotoshumano);
        porotosh.setTextColor(naranja);
        tvMiNombre = (TextView) findViewById(R.id.tvminombre);
        tvMiNombre.setTextColor(naranja);
        tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
        tvSuNombre.setTextColor(naranja);

        ImageView img1 = (ImageView) findViewById(R.id.imgPorotoCelu);
        ImageView img2 = (ImageView) findViewById(R.id.imgPorotoHum);
        img1.setBackgroundColor(naranja);
        img2.setBackgroundColor(naranja);
		} catch(Exception e){
			
		}
	}	
	
	/**
	 * Stores -1 so VerificarNightMode returns to automatic mode next time, then registers the
	 * light sensor; onResume and onPause re-register and unregister it only after this has run.
	 */
	private void ActivarNigthModeAuto(){
		SharedPreferences pref =   PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("nightmode", -1);
		editor.commit();
		//-----------------------------------------------------------------
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mluminosidad = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (mluminosidad !=null){
		    mSensorManager.registerListener(LightSensorListener, mluminosidad,
		            SensorManager.SENSOR_DELAY_NORMAL);
		}else{
		    MensajeCorto("NO hay sensor de luz en tu teléfono...");
		}
		
	
	}

	/**
	 * Restores the light palette that the sensor listener switches to above 10 lux.
	 */
	private void Aclarecer(){
		 AbsoluteLayout abs=(AbsoluteLayout)findViewById(R.id.absfondoonline); 
	     abs.setBackgroundColor(getResources().getColor(R.color.Blanco));
	     ImageView ivCara = (ImageView) findViewById(R.id.ivsucara);
	     ivCara.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        TextView porotos = (TextView) findViewById(R.id.tvporotoscelu);
	        porotos.setTextColor(Color.BLACK);
	        TextView porotosh = (TextView) findViewById(R.id.tvporotoshumano);
	        porotosh.setTextColor(Color.BLACK);
	        //---
	        tvMiNombre = (TextView) findViewById(R.id.tvminombre);
	        tvMiNombre.setTextColor(Color.BLACK);
	        tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
	        tvSuNombre.setTextColor(Color.BLACK);
	        
	        ImageView img1 = (ImageView) findViewById(R.id.imgPorotoCelu);
	        ImageView img2 = (ImageView) findViewById(R.id.imgPorotoHum);
	        ImageView img3 = (ImageView) findViewById(R.id.imgPorotoCelu);
	        ImageView img4 = (ImageView) findViewById(R.id.imgPorotoHum);
	        img1.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img2.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img3.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img4.setBackgroundColor(getResources().getColor(R.color.Blanco));
	}
	/**
	 * Stores -500 under lmipuntajeactual at the start of a registered player's match, just before
	 * the server is asked for the current score.
	 */
	private void BorrarMisPuntosranking(){
		try {			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("lmipuntajeactual", -500);
			editor.commit();
		} catch (Exception e) {
			
		}	
	}
	/**
	 * Mode 1 comes from the opponent and shows a message and hides the toggle, mode 2 only
	 * unchecks the toggle, mode 0 is the own action with a message; nothing happens while the chat
	 * is blocked.
	 */
	private void DeshabilitarChat(int desdehumano){
		if (bChatBloqueado){
			return;
		}
		ImageView ivchat = (ImageView)findViewById(R.id.ivchat);
		
		ToggleButton tb = (ToggleButton)findViewById(R.id.tbchat);
		if (desdehumano==1){
			MensajeCorto(SuNombre + " ha deshabilitado el chat");
			tb.setVisibility(View.INVISIBLE);
		}else if (desdehumano==2){
			tb.setChecked(false);
		}else if (desdehumano==0){
			MensajeCorto("Chat deshabilitado");
		}
		bChatDeshabilitado =true;
		ivchat.setImageResource(R.drawable.icon_chat_off);
	}
	/**
	 * Mode 1 comes from the opponent and also shows the toggle again; any other value is the own
	 * action. Nothing happens while the chat is blocked.
	 */
	private void HabilitarChat(int desdehumano){
		if (bChatBloqueado){
			return;
		}
		if (desdehumano==1){
			MensajeCorto(SuNombre + " ha habilitado el chat");
			ToggleButton tb = (ToggleButton)findViewById(R.id.tbchat);
			tb.setVisibility(View.VISIBLE);
		}else{
			MensajeCorto("Chat habilitado");
		}
		
		bChatDeshabilitado =false;
		ImageView ivchat = (ImageView)findViewById(R.id.ivchat);
		ivchat.setImageResource(R.drawable.icon_chat_blue);
	}
	/**
	 * Capitalises the first letter and lowercases the rest, for example tRUCO becomes Truco; a
	 * null argument throws.
	 */
	private String ProperCase(String inputVal) {
	    // Empty strings should be returned as-is.
		String OutputVal="";
		if (inputVal.length()==0){
			return OutputVal;
		}
		if (inputVal.length()==1){
			OutputVal=inputVal.toUpperCase();
			return OutputVal;
		}
		OutputVal= inputVal.substring(0, 1).toUpperCase() + inputVal.substring(1).toLowerCase();
	    return OutputVal;
	}
	
	/**
	 * Clears the chat draft saved under escriturachat so the new match starts with an empty input.
	 */
	private void BorrarEscritura(){
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor =prefs.edit();
			editor.putString("escriturachat", "");
			editor.commit();
		}catch(Exception e){
			
		}
	}
	/**
	 * Deletes every row of chathistory in the chat database; failures such as a missing table are
	 * ignored.
	 */
	private void CrearDB(){
		
		try {
				//Vaciamos el historial del chat
				AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(JuegoOnline.this, "chat", null, 1);
			    SQLiteDatabase bd = admin.getWritableDatabase();
			    bd.execSQL("delete from chathistory");
			    bd.close();
			    
		} catch (Exception e) {
		    		
		}
	  		
	}

	/**
	 * Reads perfilface.jpg from the private fotoface directory and shows it resized; a missing
	 * file only shows a short message.
	 */
	private void loadImageFromStorage() {
		try {
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("fotoface", Context.MODE_PRIVATE);
			File mypath = new File(directory, "perfilface.jpg");
			FileInputStream fis = new FileInputStream(mypath);
			Bitmap bmpMiFoto;
			try {
				bmpMiFoto = BitmapFactory.decodeStream(fis);
			} finally {
				try { fis.close(); } catch (IOException e) {}
			}
			bmpMiFoto = MainActivity.getResizedBitmap(bmpMiFoto, AltoMiCara, AltoMiCara);
			ivMiCara.setImageBitmap(bmpMiFoto);

		} catch (FileNotFoundException e) {
			
					MensajeCorto("Error al cargar la imagen");
				
		}

	}
	
	/**
	 * Prefers a bitmap passed in the intent as BitmapImage and otherwise downloads a registered
	 * player's photo. AltoMiCara is multiplied by gScaleY here, for example 220 at scale 1.5
	 * becomes 330, so each call scales the current value again.
	 */
	private void Cambiarmicara(){
		if (PartidoTerminado){
			return;
		}
		Micara = (Bitmap) this.getIntent().getParcelableExtra("BitmapImage");	
		AltoMiCara = (int) (AltoMiCara*gScaleY);
		// The opponent's speech bubble is brought to the front so it draws over the avatars after
		// scaling.
		ImageView iv=(ImageView)findViewById(R.id.ivCantoCelu);
		iv.bringToFront();
		TextView tv = (TextView)findViewById(R.id.tvCantoCelu);
		tv.bringToFront();
		
		
		if (Micara != null){
			Micara = MainActivity.getResizedBitmap(Micara, AltoMiCara, AltoMiCara);
			Micara = ImageHelper.getRoundedCornerBitmap(Micara, AltoMiCara/2);
			ivMiCara.setImageBitmap(Micara);
			bSoyFace=true;
			return;
		}
		if(isInteger(MiId)){
			ImageView ivs=(ImageView)findViewById(R.id.ivmicara);
			new TraerfotoPersonalizada(ivs).execute(new String[]{MiId});
			bSoyFace=true;
		}
	}
	/**
	 * Maps the screen size bits to a name; values outside the four known sizes give undefined.
	 */
	private static String getSizeName(Context context) {
		    int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	
		    String sizeName;
		    switch (screenLayout) {
		        case Configuration.SCREENLAYOUT_SIZE_LARGE:
		            sizeName = "large";
		            break;
		        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		            sizeName = "normal";
		            break;
		        case Configuration.SCREENLAYOUT_SIZE_SMALL:
		            sizeName = "small";
		            break;
		        case 4: // Configuration.SCREENLAYOUT_SIZE_XLARGE
		            sizeName = "xlarge";
		            break;
		        default:
		            sizeName = "undefined";
		    }
		    return sizeName;
		}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    // Scales only if the posted runnable from onCreate has not already done so; both paths set
	    // scalingComplete.
	    if (!scalingComplete) {
	        // get the container view from the xml file
	        View rootView = findViewById(R.id.absfondoonline);
	        View containerView = findViewById(R.id.frmcontenedoronline);
	        // do all the scaling
	        scaleContents(rootView, containerView);
	        scalingComplete = true;
	    } 
	    super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Width ratio compares the container to the design root. Height uses the stored device height
	 * when known: for example a device 2000 px tall over a root of 1000 px gives 2.0; if the ratio
	 * is below 1, half the navigation bar height is subtracted from the device height and the
	 * ratio recomputed.
	 */
	private void scaleContents(View rootView, View container) {
	   // calcular el factor de escala para dar el tamaño del textview segun su proporcion con el diseño del xml
	    
	    double widthRatio =  (double) container.getWidth() / (double) rootView.getWidth();
	    
	    double heightRatio;
	    // Dots per inch from density, for example density 3 gives 480.
	    int densityDpi = (int)(getResources().getDisplayMetrics().density * 160f);
	    if (iAltoDevicepx>1){
	    	int iAlto=iAltoDevicepx-getNavigationBarHeight()/2;
	    	heightRatio = (double) iAltoDevicepx/ (double) rootView.getHeight(); //tamaño con barra navegacion
	    	if (heightRatio<1){
	    		heightRatio = (double) iAlto/ (double) rootView.getHeight();
	    	}
	    	
	    }else{
	    	heightRatio = (double) container.getHeight() / (double) rootView.getHeight();	
	    }
	    gScaleX=widthRatio;
	    gScaleY=heightRatio;
	    //---
	    SharedPreferences prefs = 
				  PreferenceManager.getDefaultSharedPreferences(this);
		// The tamanobotones preference 1 keeps text size, 2 enlarges it by 1.2 and any other value
		// shrinks it by 0.8; a non-numeric value makes parseInt throw.
		String tamaño = prefs.getString("tamanobotones", "1");
		int itamaño = Integer.parseInt(tamaño);
	    Log.i("AJUSTE", "container.getWidth()= "+container.getWidth()+"  rootView.getWidth()= "+rootView.getWidth()+" container.getHeight()= "+(double) container.getHeight()+" rootView.getHeight()= "+rootView.getHeight()+" scaleX "+widthRatio+" scaleY "+heightRatio+" iAltoDevicepx " +iAltoDevicepx+" "+getNavigationBarHeight()+" densityDpi= "+densityDpi);
	    // scale all the children of container view
	    scaleViewAndChildren(rootView, widthRatio, heightRatio, densityDpi, bSoyTablet,itamaño);
	    scalingComplete = true;
	}

	/**
	 * Recursively multiplies fixed widths, heights, margins, paddings and positions by the ratios.
	 * MATCH_PARENT and WRAP_CONTENT are negative constants and are left alone, since scaling them
	 * would turn them into invalid sizes.
	 */
	public static void scaleViewAndChildren(View root, double scaleX, double scaleY,int densityDpi,boolean bEsTablet, int itamaño) {
	    // Retrieve the view's layout information
	    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
	    // Scale the view itself
	    if (layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
	        // Compound assignment on an int truncates, for example 101 px at 1.5 becomes 151.
	        layoutParams.width *= scaleX;
	    }
	    if (layoutParams.height != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
	        layoutParams.height *= scaleY;
	    }
	    // If this view has margins, scale them too
	    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
	        marginParams.leftMargin *= scaleX;
	        marginParams.rightMargin *= scaleX;
	        marginParams.topMargin *= scaleY;
	        marginParams.bottomMargin *= scaleY;
	    }
	 // scale the padding
	    root.setPadding((int)(root.getPaddingLeft() * scaleX), (int)(root.getPaddingTop() * scaleY), (int)(root.getPaddingRight() * scaleX), (int)(root.getPaddingBottom() * scaleY));
	 // scale the position 
	 root.setX((float) (root.getX() * scaleX));
	 root.setY((float) (root.getY() * scaleY));
	 
	    root.setLayoutParams(layoutParams);
	    int dpiTab=180;
	    int factorescala=dpiTab/densityDpi;
	    // If the root view is a TextView, scale the size of its text
	    if (root instanceof TextView) {
	        TextView textView = (TextView) root;
	            // getTextSize returns pixels, but setTextSize(float) takes sp. Because onCreate
	            // forces scaledDensity to equal density, a factor of 0.24 at 480 dpi (density 3)
	            // leaves 0.72 of the pixel size, for example 40 px becomes 28.8 px; 440 dpi uses
	            // 0.30 and other values above 180 use 0.40, while 180 and below keep the size.
	            if (densityDpi>=480){
	            	
	            	textView.setTextSize((float)(textView.getTextSize()*(0.24)));
		            
	            }else if (densityDpi==440){
	            	
	            	textView.setTextSize((float)(textView.getTextSize()*(0.30)));
		            
	            }else if (densityDpi>180){
	            	
	            	textView.setTextSize((float)(textView.getTextSize()*(0.40)));
		            
	            }
	           
	            
	          // The user's size preference is applied in pixels on top of the density step, so
	          // both multiply together.
	          if (itamaño==1){
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getTextSize()*1);
	          }else if (itamaño==2){
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(textView.getTextSize()*1.2));  
	          }else{
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(textView.getTextSize()*0.8));  	  
	          }	
	    }
	    // If the root view is a ViewGroup, scale all of its children recursively
	    if (root instanceof ViewGroup) {
	    // Children are scaled with the same ratios, so the whole design keeps its proportions.
	    ViewGroup groupView = (ViewGroup) root;
	        for (int cnt = 0; cnt < groupView.getChildCount(); ++cnt) {
	            scaleViewAndChildren(groupView.getChildAt(cnt), scaleX, scaleY,densityDpi,bEsTablet,itamaño);
	        }
	    }
	}
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
	    return super.onCreateView(name, context, attrs);
	}

	/**
	 * Height of the navigation bar as real minus usable height, for example 2340 - 2200 = 140; 0
	 * on versions before API 17 or when no bar takes space.
	 */
	private int getNavigationBarHeight() {
	    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	        DisplayMetrics metrics = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        int usableHeight = metrics.heightPixels;
	        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
	        int realHeight = metrics.heightPixels;
	        if (realHeight > usableHeight)
	            return realHeight - usableHeight;
	        else
	            return 0;
	    }
	    return 0;
	}
	private void Cerrar(){
		//Cierro view
		this.finish();
		
	}
	/**
	 * Requests a new interstitial; it is called once at start and again whenever a shown ad
	 * closes.
	 */
	private void CargarBanner(String caso){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	/**
	 * Resets every per-hand call flag first, then, unless an incoming deal is being applied, hides
	 * all played and held cards and turns the opponent's three cards back face down; the return
	 * value is always 0.
	 */
	private int OcultarCartas(){
		sComandoPrevio="";
     	CntJugCelu=0;CntJugHum=0;iCtnOcio=0;
     	TrucoCantado=false;Trucojugado=false;
     	Envidocantado =false;Envidojugado=false;
     	RetrucoCantado=false;Retrucojugado=false;
     	Vale4Jugado=false;DuplaGanadora =0;FlorCantadaHumano=false;FlorCantadaCelu=false;
     	Puntosenjuego=0;bRetrucoHabHumano=false;
     	bFaltaEnvHabHumano=false;RetrucoCantadoCelu=false;
     	bMostrarTantos =false;bContraFlorCantada=false;
     	bCantEnvRealFal=false;bCantEnvido=false;bCantRealEnvido=false;
     	bCantFaltaEnvido=false;bEsperandoQuieroNQ=false;
     	bPediUltimo=false;
     	iCntComandosSeguidos=0;
     	
    	if (bRepartiendoCartas){
    		return 0;
    	}
		ImageView iv =(ImageView) findViewById(R.id.ImgJug1Celu);
		iv.setVisibility(View.INVISIBLE);
		iv.setContentDescription("");
		ImageView iv2 =(ImageView) findViewById(R.id.ImgJug2Celu);
		iv2.setVisibility(View.INVISIBLE);
		iv2.setContentDescription("");
		ImageView iv3 =(ImageView) findViewById(R.id.ImgJug3Celu);
		iv3.setVisibility(View.INVISIBLE);
		iv3.setContentDescription("");
		
		ImageView jug1 =(ImageView) findViewById(R.id.ImgJug1Humano);
		jug1.setVisibility(View.INVISIBLE);
		jug1.setContentDescription("");
		ImageView jug2 =(ImageView) findViewById(R.id.ImgJug2Humano);
		jug2.setVisibility(View.INVISIBLE);
		jug2.setContentDescription("");
        ImageView jug3 =(ImageView) findViewById(R.id.ImgJug3Humano);
		jug3.setVisibility(View.INVISIBLE);
		jug3.setContentDescription("");
        	
		// Only PesoHumano and PesoJugadaCelu are zeroed here; RepartirCartas also clears
		// PesoJugadaHumano and fills the hands.
		for (int i=0; i < 3; i++) {	
			PesoHumano[i]=0;
			PesoJugadaCelu[i]=0;	
	  }
		
		
		 //--------------------------------------------------------
		 //RESALTO
		 //--------------------------------------------------------
		 C1.setVisibility(View.INVISIBLE);
		 C2.setVisibility(View.INVISIBLE);
		 C3.setVisibility(View.INVISIBLE);
		
		 ///cartas en la mesa
		 //---------------------------------------------------------------------
		 if (bRepartiendoCartas){
			 return 0;
		 }
		 ImageView imgC1 = (ImageView) findViewById(R.id.ImgC1Celu);
	    imgC1.setVisibility(View.INVISIBLE);
	    ImageView imgC2 = (ImageView) findViewById(R.id.ImgC2Celu);
	    imgC2.setVisibility(View.INVISIBLE);
	    ImageView imgC3 = (ImageView) findViewById(R.id.ImgC3Celu);
	    imgC3.setVisibility(View.INVISIBLE);;
	    int resID = 0;
		ImageView ivCartaCelu = (ImageView) findViewById(R.id.ImgC1Celu);	
		// The card back is looked up by its drawable name imgreverso2 and applied to all three
		// opponent slots.
		resID = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
		ivCartaCelu.setImageResource(resID);
		ivCartaCelu = (ImageView) findViewById(R.id.ImgC2Celu);
		ivCartaCelu.setImageResource(resID);
		ivCartaCelu = (ImageView) findViewById(R.id.ImgC3Celu);
		ivCartaCelu.setImageResource(resID);
	    //-----------------
	    bTengoCartas=false;	
	    iCntSinCartas=0;
	      
		return 0;
	}

	// Se ejecutan en hilos distintos
	private class HttpEnviarpro extends AsyncTask<String, Void, String> {

		int Cont;

		private HttpEnviarpro(int cont) {
			super();
			Cont = cont;

		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				return downloadUrlv2021(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null || result.isEmpty())
				result = "";
			result = result.trim();
			// Only the exact reply OK counts as delivered; ERROR from a failed download or any
			// other text marks the slot -1 so TimerPro resends it.
			if (result.equals("OK"))
				iComandosResp[Cont] = 1;
			else
				// Fallo o ERROR
				iComandosResp[Cont] = -1;
		}

	}

	/**
	 * Adds points to this player for H and to the opponent for any other code, clamps at
	 * PuntosTotalPartido and shows a toast. For example 28 of 30 plus 3 shows 30 and wins; once
	 * the match is over nothing is added.
	 */
	private int SumarPuntos(String Donde, int Puntos) {
		if (PartidoTerminado)
			return 0;
		String txt = " Puntos ";
		if (Puntos == 1)
			txt = " Punto ";
		if (Donde.equals("H")) {
			TextView tvporotoshumano = (TextView) findViewById(R.id.tvporotoshumano);
			ImageView ivporotohumano = (ImageView) findViewById(R.id.imgPorotoHum);
			PorotosHumano += Puntos;
			if (PorotosHumano > PuntosTotalPartido)
				PorotosHumano = PuntosTotalPartido;
			tvporotoshumano.setText(String.valueOf(PorotosHumano));
			ivporotohumano.setContentDescription("Puntos del Humano: "
					+ String.valueOf(PorotosHumano));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + MiNombre, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Compared with == after clamping, so any overshoot still triggers the end of the
			// match.
			if (PorotosHumano == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				// The 3 second delay leaves time for the toast before FinPartido opens its dialog;
				// PartidoTerminado is set at once, so no further points or commands are accepted
				// meanwhile.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(1);
					}
				}, 3000);

			}

		} else {
			TextView tvporotoscelu = (TextView) findViewById(R.id.tvporotoscelu);
			ImageView ivporotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
			PorotosCelu += Puntos;
			if (PorotosCelu > PuntosTotalPartido)
				PorotosCelu = PuntosTotalPartido;
			tvporotoscelu.setText(String.valueOf(PorotosCelu));
			ivporotocelu.setContentDescription("Puntos del celu: "
					+ String.valueOf(PorotosCelu));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + SuNombre, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosCelu == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				// If the opponent won the envido, its cards are turned face up before the losing
				// dialog.
				if (bMostrarTantos)
					MostrarCartasCelular();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(6);
					}
				}, 3000);

			}

		}
		return 0;

	}

	/**
	 * Same as the two-argument version, with Detalle appended to the toast, for example a note
	 * about a flor.
	 */
	private int SumarPuntos(String Donde, int Puntos, String Detalle) {
		if (PartidoTerminado)
			return 0;
		String txt = " Puntos ";
		if (Puntos == 1)
			txt = " Punto ";
		if (Donde.equals("H")) {
			TextView tvporotoshumano = (TextView) findViewById(R.id.tvporotoshumano);
			ImageView ivporotohumano = (ImageView) findViewById(R.id.imgPorotoHum);
			PorotosHumano += Puntos;
			if (PorotosHumano > PuntosTotalPartido)
				PorotosHumano = PuntosTotalPartido;
			tvporotoshumano.setText(String.valueOf(PorotosHumano));
			ivporotohumano.setContentDescription("Puntos del Humano: "
					+ String.valueOf(PorotosHumano));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + MiNombre + " " + Detalle, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosHumano == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(1);
					}
				}, 3000);

			}

		} else {
			TextView tvporotoscelu = (TextView) findViewById(R.id.tvporotoscelu);
			ImageView ivporotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
			PorotosCelu += Puntos;
			if (PorotosCelu > PuntosTotalPartido)
				PorotosCelu = PuntosTotalPartido;
			tvporotoscelu.setText(String.valueOf(PorotosCelu));
			ivporotocelu.setContentDescription("Puntos del celu: "
					+ String.valueOf(PorotosCelu));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + SuNombre + " " + Detalle, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosCelu == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				if (bMostrarTantos)
					MostrarCartasCelular();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(6);
					}
				}, 3000);

			}

		}
		return 0;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from chat or a photo ends the opening state, so the next onStop counts as a
		// real pause again.
		babriendoChat = false;
		// Restarts the main loop unless the match is over; the light sensor is registered again
		// only if automatic night mode created it.
		if (!PartidoTerminado)
			RegistrarTimerPro();
		if (mSensorManager != null && mluminosidad != null)
			mSensorManager.registerListener(LightSensorListener, mluminosidad,
					SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Applies a chat block requested elsewhere, then, if the activity had been paused, checks
		// whether the 15 second pause limit passed.
		ChequearBloqueo();
		if (bEstoyPausado)
			ChequearTimeCronometro();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the loop here means no polling or resending happens while the activity is not
		// in front.
		customHandler.removeCallbacks(TimerPro);
		if (mSensorManager != null)
			mSensorManager.unregisterListener(LightSensorListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving for chat or a photo does not count as a pause; otherwise the opponent gets
		// PAUSA, the leave time is saved and the chat is silenced.
		if (!babriendoChat) {
			if (!PartidoTerminado)
				Enviarcmdpro("PAUSA");
			GrabarTimeCronometro();
			DeshabilitarChatSilencio();
		}

	}

	@Override
	public void onBackPressed() {

		// During a match leaving needs confirmation; abandoning reports AP and BYE and then shows
		// the ad or finishes.
		if (!PartidoTerminado) {
			final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setMessage(Html.fromHtml("&#191Quer&#233s abandonar el juego con ")
					.toString() + SuNombre + "?")
					.setCancelable(false)
					.setIcon(R.drawable.ic_action_warning)
					.setPositiveButton("Abandonar",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
									Abandonar();
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else {
										finish();
									}

								}

							})
					.setNegativeButton(Html.fromHtml("&#161Seguir Jugando!")
							.toString(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}

					});
			final android.app.AlertDialog alert = builder.create();

			alert.show();

		} else
			finish();

	}

	private void ChequearBloqueo() {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// A bloquearchat value of 1 sends CHATOFF, silences the chat and resets the value to
			// 0, so the block is applied once.
			if (settings.getLong("bloquearchat", 0) == 1) {
				Enviarcmdpro("CHATOFF");
				DeshabilitarChatSilencio();
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("bloquearchat", 0);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the moment the activity was left, which ChequearTimeCronometro compares on return.
	 */
	private void GrabarTimeCronometro() {
		try {
			Long laux = System.currentTimeMillis();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).edit();
			editor.putLong("inicronometro", laux);
			editor.commit();
			bEstoyPausado = true;
		} catch (Exception e) {
		}

	}

	private void ChequearTimeCronometro() {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// If no time was saved the default is now, so the pause counts as zero. For example,
			// back 20000 ms after leaving ends the match with code 3, while back after 10000 ms
			// only clears the pause flag.
			Long laux = (settings.getLong("inicronometro",
					System.currentTimeMillis()));
			if (System.currentTimeMillis() >= laux + 15000) { // luego de 15
																// segundos
																// en pausa
				if (!PartidoTerminado)
					FinPartido(3);
			} else
				bEstoyPausado = false;
		} catch (Exception e) {
		}

	}

	/**
	 * Reacts to PAUSA from the opponent: shows a 15 second countdown, silences the chat and tells
	 * the player; the next accepted command removes it through BorrarCronometro.
	 */
	private void CrearCronometro() {
		tvc = (TextView) findViewById(R.id.tvcronometro);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvc.setTypeface(tf1);
		tvc.setText("15");
		tvc.setVisibility(View.VISIBLE);
		cronometroHandler.postDelayed(updatecronometro, 1000);
		bEstoyPausado = true;
		DeshabilitarChatSilencio();
		Toast toast = Toast.makeText(this, SuNombre
				+ " se ha ausentado del juego, esperaremos 15 segundos...",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();

	}

	private void BorrarCronometro() {
		tvc = (TextView) findViewById(R.id.tvcronometro);
		tvc.setVisibility(View.INVISIBLE);
		bEstoyPausado = false;
		cronometroHandler.removeCallbacks(updatecronometro);
	}

	/**
	 * Resets the text to 30 on every call but schedules the runnable only when it is not already
	 * running, so repeated calls restart the count without speeding it up; the opponent's
	 * countdown is stopped.
	 */
	private void CrearCronometroHumano() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setText("30");
		tvcH.setVisibility(View.VISIBLE);
		if (!bMostrandoCronometroHumano) {
			bMostrandoCronometroHumano = true;
			cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
		}
		BorrarCronometroCelu();
	}

	/**
	 * Same as CrearCronometroHumano but leaves the opponent's countdown alone; used when this
	 * device deals and leads.
	 */
	private void CrearCronometroHumanoSinBorrarCelu() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setText("30");
		tvcH.setVisibility(View.VISIBLE);
		if (!bMostrandoCronometroHumano) {
			bMostrandoCronometroHumano = true;
			cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
		}

	}

	/**
	 * Resumes from the number already shown and schedules without checking
	 * bMostrandoCronometroHumano, so it must only be called while that countdown is stopped.
	 */
	private void CrearCronometroHumanoContinuar() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setVisibility(View.VISIBLE);
		bMostrandoCronometroHumano = true;
		cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
	}

	/**
	 * Resumes the opponent countdown from its shown number, scheduling unconditionally like the
	 * own-turn variant above.
	 */
	private void CrearCronometroCeluContinuar() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcC.setTypeface(tf1);
		tvcC.setVisibility(View.VISIBLE);
		bMostrandoCronometroCelu = true;
		cronometroHandlerC.postDelayed(updatecronometroCelular, 1000);

	}

	/**
	 * Starts at 31 while hidden; the runnable shows it from 30 down, so the visible count matches
	 * the own countdown.
	 */
	private void CrearCronometroCelu() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcC.setTypeface(tf1);
		tvcC.setText("31");
		tvcC.setVisibility(View.INVISIBLE);
		if (!bMostrandoCronometroCelu) {
			bMostrandoCronometroCelu = true;
			cronometroHandlerC.postDelayed(updatecronometroCelular, 1000);
		}

	}

	private void BorrarCronometroHumano() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		tvcH.setVisibility(View.INVISIBLE);
		bMostrandoCronometroHumano = false;
		cronometroHandlerH.removeCallbacks(updatecronometroHumano);
	}

	/**
	 * Stops the own countdown but leaves the number on screen.
	 */
	private void BorrarCronometroHumanoSinTxt() {
		bMostrandoCronometroHumano = false;
		cronometroHandlerH.removeCallbacks(updatecronometroHumano);
	}

	private void BorrarCronometroCelu() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		tvcC.setVisibility(View.INVISIBLE);
		bMostrandoCronometroCelu = false;
		cronometroHandlerC.removeCallbacks(updatecronometroCelular);
	}

	/**
	 * Stops the opponent countdown but leaves the number on screen.
	 */
	private void BorrarCronometroCeluSinTxt() {
		bMostrandoCronometroCelu = false;
		cronometroHandlerC.removeCallbacks(updatecronometroCelular);
	}

	/**
	 * Hides the toggle and shows the chat as off without any message and without sending CHATOFF.
	 */
	private void DeshabilitarChatSilencio() {
		ToggleButton tbchat = (ToggleButton) findViewById(R.id.tbchat);
		tbchat.setVisibility(View.INVISIBLE);
		bChatDeshabilitado = true;
		ImageView ivchat = (ImageView) findViewById(R.id.ivchat);
		ivchat.setImageResource(R.drawable.icon_chat_off);
	}

	private void Abandonar() {
		// PartidoTerminado is set first, so incoming commands and scoring stop before the abandon
		// reports go out.
		PartidoTerminado = true;
		EjecutarComandoHttp taske = new EjecutarComandoHttp();
		taske.execute(new String[] {
				"http://juego.example/servertruco.php?id=" + MiId + "&comando=AP",

		});
		Enviarcmdpro("BYE");
	}

	private void RegistrarTimerPro() {
		// The first tick comes 500 ms after registration; later ticks reschedule themselves every
		// 800 ms.
		int tpostimerpro = 500;
		customHandler.postDelayed(TimerPro, tpostimerpro);

	}

	/**
	 * Stores the command in slot icntProEnv, posts it as CC,<cmd> with that number and then
	 * advances the counter. The receiver sees the CC prefix, which is why InterpretarComando reads
	 * the command name from the second field.
	 */
	private void Enviarcmdpro(String cmd) {
		sComandos[icntProEnv] = cmd;
		HttpEnviarpro taske = new HttpEnviarpro(icntProEnv);
		taske.execute(new String[] {
				"http://juego.example/serverpro_arg.php?id=" + MiId
						+ "&cnt=" + icntProEnv + "&cmd=CC," + cmd,

		});
		icntProEnv++;
	}

	/**
	 * Reposts a logged command under its original number without moving icntProEnv, so the
	 * receiver sees the same cnt again.
	 */
	private void EnviarcmdproFix(String cmd, int cnt) {
		HttpEnviarpro taske = new HttpEnviarpro(cnt);
		taske.execute(new String[] {
				"http://juego.example/serverpro_arg.php?id=" + MiId + "&cnt=" + cnt
						+ "&cmd=CC," + cmd,

		});
	}

	private boolean bHayInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// test for connection
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// Connected means an active network that reports isConnected; FinPartido turns any end
		// into code 4 when this is false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean bModoAvion(Context context) {
		// Airplane mode moved from Settings.System to Settings.Global in API 17, so the setting is
		// read from whichever applies.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			return Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

	/**
	 * Resends the last two EnviarComando entries with the RC prefix and moves iCntComandoEnviado
	 * back by 2. With a single entry the index -1 throws before any request, and the catch leaves
	 * the state unchanged.
	 */
	private void ReenviarDobleComando() {
		try {
			if (iCntComando > 0) {
				EjecutarComandoHttp taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RC,CC,"
								+ sComandos[iCntComando - 2],

				});
				taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RC,CC,"
								+ sComandos[iCntComando - 1],

				});
				iCntComandoEnviado -= 2;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same as ReenviarDobleComando but with the RR prefix.
	 */
	private void RecontraReenviarDobleComando() {
		try {
			if (iCntComando > 0) {
				EjecutarComandoHttp taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RR,CC,"
								+ sComandos[iCntComando - 2],

				});
				taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RR,CC,"
								+ sComandos[iCntComando - 1],

				});
				iCntComandoEnviado -= 2;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Hides both speech bubbles, image and text, so a new call starts from a clear table.
	 */
	private void OcultarBurbujas() {
		ImageView ivc = (ImageView) findViewById(R.id.ivCantoCelu);
		TextView tcc = (TextView) findViewById(R.id.tvCantoCelu);
		ivc.setVisibility(View.INVISIBLE);
		tcc.setVisibility(View.INVISIBLE);
		ImageView ivh = (ImageView) findViewById(R.id.ivCantoHumano);
		TextView tch = (TextView) findViewById(R.id.tvCantoHumano);
		ivh.setVisibility(View.INVISIBLE);
		tch.setVisibility(View.INVISIBLE);
	}

	private void OcultarBurbujaHumano() {
		ImageView ivh = (ImageView) findViewById(R.id.ivCantoHumano);
		TextView tch = (TextView) findViewById(R.id.tvCantoHumano);
		ivh.setVisibility(View.INVISIBLE);
		tch.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks up each card's drawable by its name, for example e1, keeps the ids in ResImg and shows
	 * the three cards with spoken labels. On OutOfMemoryError it retries after clearing the
	 * images.
	 */
	private void AsignarNuestrasCartas() {

		try {
			ResImg[0] = getResources()
					.getIdentifier(CartasHumano[0], "drawable",
							getPackageName());
			ImageView ivC1Humano = (ImageView) findViewById(R.id.ImgC1Humano);
			ivC1Humano.setImageResource(ResImg[0]);
			ivC1Humano.setVisibility(View.VISIBLE);
			ivC1Humano.setContentDescription(ArmarEtiqueta(CartasHumano[0]));
			ResImg[1] = getResources()
					.getIdentifier(CartasHumano[1], "drawable",
							getPackageName());
			ImageView ivC2Humano = (ImageView) findViewById(R.id.ImgC2Humano);
			ivC2Humano.setImageResource(ResImg[1]);
			ivC2Humano.setVisibility(View.VISIBLE);
			ivC2Humano.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources()
					.getIdentifier(CartasHumano[2], "drawable",
							getPackageName());
			ImageView ivC3Humano = (ImageView) findViewById(R.id.ImgC3Humano);
			ivC3Humano.setImageResource(ResImg[2]);
			ivC3Humano.setVisibility(View.VISIBLE);
			ivC3Humano.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		} catch (OutOfMemoryError err) {
			AsignarNuestrasCartasFix();
		}
	}

	/**
	 * Clears the three card images to free their bitmaps, then sets them again; a second memory
	 * failure asks the player to lower the graphics quality.
	 */
	private void AsignarNuestrasCartasFix() {

		try {
			ImageView ivC1Humano = (ImageView) findViewById(R.id.ImgC1Humano);
			ivC1Humano.setImageDrawable(null);
			ImageView ivC2Humano = (ImageView) findViewById(R.id.ImgC2Humano);
			ivC2Humano.setImageDrawable(null);
			ImageView ivC3Humano = (ImageView) findViewById(R.id.ImgC3Humano);
			ivC3Humano.setImageDrawable(null);
			ResImg[0] = getResources()
					.getIdentifier(CartasHumano[0], "drawable",
							getPackageName());
			ivC1Humano.setImageResource(ResImg[0]);
			ivC1Humano.setVisibility(View.VISIBLE);
			ivC1Humano.setContentDescription(ArmarEtiqueta(CartasHumano[0]));
			ResImg[1] = getResources()
					.getIdentifier(CartasHumano[1], "drawable",
							getPackageName());
			ivC2Humano.setImageResource(ResImg[1]);
			ivC2Humano.setVisibility(View.VISIBLE);
			ivC2Humano.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources()
					.getIdentifier(CartasHumano[2], "drawable",
							getPackageName());
			ivC3Humano.setImageResource(ResImg[2]);
			ivC3Humano.setVisibility(View.VISIBLE);
			ivC3Humano.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		} catch (OutOfMemoryError err) {
			Mensaje("Error: Sin Memoria. Cambia la calidad de los gráficos a NORMAL en el menú de opciones del juego.");
		}
	}



    /**
     * Deals a new hand on the device that is hand: resets the hand flags, draws three cards per
     * side without repeats, shows this player's cards, prepares the buttons for whoever leads and
     * sends both hands to the opponent in one CA command; nothing happens after the match ended.
     */
    private int RepartirCartas() {
        if (PartidoTerminado) {
            return 0;
        }
        OcultarBurbujas();
        bAlMazoPendiente=false;
        bNoQuieroPendiente=false;
        CntJugHum = 0;
        CntJugCelu = 0;
        ManosGanadasC = 0;
        ManosGanadasH = 0;
        bRetrucoHabHumano = false;
        Retrucojugado = false;
        bFaltaEnvHabHumano = false;
        bMostrarTantos =false;
        bVale4HabHumano = false;
        RetrucoCantado = false;
        RetrucoCantadoCelu = false;
        bRetrucoHabCelu = false;
        Vale4Jugado = false;
        DuplaGanadora = 0;
        bContraFlorCantada = false;
        bContraFlorJugada = false;
        bCantEnvRealFal = false;
        bCantEnvido = false;
        bCantRealEnvido = false;
        bCantFaltaEnvido = false;
        bEsperandoQuieroNQ=false;
        bPediUltimo=false;
        OcultarCartas();
        Sonido("mezclarrepartir");

        for (int i = 0; i <= 39; i++) {
            ocupadas[i] = 0;
        }
        final Random random = new Random();

        // Cards are drawn alternately, opponent first; any index already marked is drawn again,
        // which ends quickly because at most 6 of 40 cards are taken.
        for (int ii = 0; ii <= 2; ii++) {
            int nUsar = random.nextInt(40);
            while (ocupadas[nUsar] == 1) {
                nUsar = random.nextInt(40);
            }
            CartasCelu[ii] = mazo[nUsar];
            PuntajeCelu[ii] = PuntajeCartas[nUsar];
            PesoCelu[ii] = PesoCartas[nUsar];
            ocupadas[nUsar] = 1;
            PesoJugadaCelu[ii] = 0;
            PesoJugadaHumano[ii] = 0;

            nUsar = random.nextInt(40);
            while (ocupadas[nUsar] == 1) {
                nUsar = random.nextInt(40);
            }
            CartasHumano[ii] = mazo[nUsar];
            PuntajeHumano[ii] = PuntajeCartas[nUsar];
            PesoHumano[ii] = PesoCartas[nUsar];
            ocupadas[nUsar] = 1;
        }

        bTengoCartas = true;
        iCntSinCartas = 0;
        bNoAceptoComando=false;
        AsignarNuestrasCartas();

        // At the start of a hand truco is available but nothing can be answered yet.
        BtnQuiero.setEnabled(false);
        BtnNoQuiero.setEnabled(false);
        BtnRetruco.setEnabled(false);
        BtnTruco.setEnabled(true);

        if (!bJugamosConFlor) {
            BtnFlor.setEnabled(false);
        }
        BtnFlor.setImageResource(R.drawable.btnflorimg);
        BtnFlor.setContentDescription("Flor");
        BtnFlor.setTag("Flor");


        BtnRealEnvido.setImageResource(R.drawable.btnrealenvidoimg);
        BtnRealEnvido.setContentDescription("Real envido");
        BtnRealEnvido.setTag("Real Envido");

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

        ImageView imgcartacelu1;
        ImageView imgcartacelu2;
        ImageView imgcartacelu3;

        imgcartacelu1 = findViewById(R.id.ImgC1Celu);
        imgcartacelu1.setVisibility(View.VISIBLE);
        imgcartacelu2 = findViewById(R.id.ImgC2Celu);
        imgcartacelu2.setVisibility(View.VISIBLE);
        imgcartacelu3 = findViewById(R.id.ImgC3Celu);
        imgcartacelu3.setVisibility(View.VISIBLE);


        // If the opponent leads, every button is off and the turn passes. Otherwise this player
        // may call envido, real envido, falta envido on BtnRetruco, or flor before playing a card.
        if (QuienEsMano.equals("C")) {
            bHabilitado = false;
            DeshabilitarBotones();
            flecha("C");
        } else {
            BtnEnvido.setEnabled(true);
            BtnRealEnvido.setEnabled(true);
            if (bJugamosConFlor) {
                BtnFlor.setEnabled(true);
            }
            bFaltaEnvHabHumano = true;
            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
            BtnRetruco.setContentDescription("falta envido");
            BtnRetruco.setEnabled(true);
            BtnAlMazo.setEnabled(true);
            bHabilitado = true;
            flecha("H");
            // Uses the variant that leaves the opponent's countdown untouched.
            CrearCronometroHumanoSinBorrarCelu();
        }
        // The receiver reads these fields mirrored: its CMD[2] to CMD[4] become its own hand and
        // equal this side's CartasCelu, so both devices hold the same two hands from opposite
        // seats.
        Enviarcmdpro("CA,"+CartasCelu[0]+","+CartasCelu[1]+","+CartasCelu[2]+","+PesoCelu[0]+","+PesoCelu[1]+","+PesoCelu[2]+","+PuntajeCelu[0]+","+PuntajeCelu[1]+","+PuntajeCelu[2]+","+CartasHumano[0]+","+CartasHumano[1]+","+CartasHumano[2]+","+PesoHumano[0]+","+PesoHumano[1]+","+PesoHumano[2]+","+PuntajeHumano[0]+","+PuntajeHumano[1]+","+PuntajeHumano[2]);

        return 0;
    }




    /**
     * Appends a command to the sComandos log at iCntComando; from the second call since the last
     * reset, while a send is pending, the append waits 1900 ms. No request is made here.
     */
    private void EnviarComando(final String c) {

        if (++iCntComandosSeguidos>=2&&bEnvioPendiente) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sComandos[iCntComando] = c;
                    iCntComando = iCntComando + 1;
                    bEnvioPendiente =true; //para que el proximo se envie con mas demora
                }
            }, 1900);
        } else {
            sComandos[iCntComando] = c;
            iCntComando = iCntComando + 1;
            bEnvioPendiente=true;
            // If the sent counter ran past the log, it is pulled back to the last stored index,
            // and one step further when the slot after it is still empty.
            if (iCntComandoEnviado>iCntComando) {
                iCntComandoEnviado=iCntComando-1;
                if (sComandos[iCntComandoEnviado+1]==null){
                    iCntComandoEnviado--;
                }
            }
        }

    }
    /**
     * Appends immediately, with the same pull-back of the sent counter but without the empty-slot
     * check.
     */
    private void EnviarComando2(final String c) {//este no tiene ningun retardo
        sComandos[iCntComando] = c;
        iCntComando = iCntComando + 1;
        if (iCntComandoEnviado>iCntComando) {
            iCntComandoEnviado=iCntComando-1;
        }
    }



    /**
     * Puts the opponent's envido cards in its played slots. A pair is two cards with the same
     * first letter, checked in the order 0-1, 0-2, 1-2 and only when DuplaGanadora agrees or is 0;
     * it returns without showing anything when both cards of the pair were already played.
     */
    private void MostrarCartasCelu() {
        if (CntJugCelu != 3) {
            // par con la misma inicial: 0 = cartas 1 y 2, 1 = cartas 1 y 3, 3 = cartas 2 y 3, 2 = ninguno
            int nTemp = 0;
            char[] cartasTemp = new char[3];
            // carta del par que se muestra sola (la otra tiene peso -1), -1 si se muestran las dos
            int nDondeEstan = -1;
            Sonido("temuestro");
            cartasTemp[0] = CartasCelu[0].charAt(0);
            cartasTemp[1] = CartasCelu[1].charAt(0);
            cartasTemp[2] = CartasCelu[2].charAt(0);
            if (cartasTemp[0] == cartasTemp[1] && (DuplaGanadora == 0 || DuplaGanadora == 1)) {
                if (PesoCelu[0] == -1 && PesoCelu[1] == -1) {
                    return;
                }
                if (PesoCelu[0] == -1) {
                    nTemp = 0;
                    nDondeEstan = 1;
                } else {
                    if (PesoCelu[1] == -1) {
                        nTemp = 0;
                        nDondeEstan = 0;
                    } else {
                        nDondeEstan = -1;
                        nTemp = 0;
                    }
                }
            } else {
                if ((cartasTemp[0] == cartasTemp[2]) && (DuplaGanadora == 0 || DuplaGanadora == 3)) {
                    if (PesoCelu[0] == -1 && PesoCelu[2] == -1) {
                        return;
                    }
                    if (PesoCelu[0] == -1) {
                        nTemp = 1;
                        nDondeEstan = 2;
                    } else {
                        if (PesoCelu[2] == -1) {
                            nTemp = 1;
                            nDondeEstan = 0;
                        } else {
                            nDondeEstan = -1;
                            nTemp = 1;
                        }
                    }
                } else {
                    if ((cartasTemp[1] == cartasTemp[2]) && (DuplaGanadora == 0 || DuplaGanadora == 2)) {
                        if (PesoCelu[1] == -1 && PesoCelu[2] == -1) {
                            return;
                        }
                        if (PesoCelu[1] == -1) {
                            nTemp = 3;
                            nDondeEstan = 2;
                        } else {
                            if (PesoCelu[2] == -1) {
                                nTemp = 3;
                                nDondeEstan = 1;
                            } else {
                                nDondeEstan = -1;
                                nTemp = 3;
                            }
                        }
                    } else {
                        nTemp = 2;
                    }
                }
            }

            // Without a pair the highest-scoring held card is shown. If a played card's
            // pesoApuntaje beats it, nMostrar becomes 9 and nothing is placed; for example held
            // scores 3, 0, 2 and a played four of weight 1 (score 4) show nothing.
            if (nTemp == 2) {
                int nMostrar = -1;
                int nMejorPunt = -1;
                for (int ii = 0; ii < 3; ii++) {
                    if (PuntajeCelu[ii] > nMejorPunt) {
                        nMejorPunt = PuntajeCelu[ii];
                        nMostrar = ii;
                    }
                }
                for (int ii = 0; ii < 3; ii++) {
                    if (pesoApuntaje(PesoJugadaCelu[ii]) > nMejorPunt) {
                        nMejorPunt = pesoApuntaje(PesoJugadaCelu[ii]);
                        nMostrar = 9;
                    }
                }
                if (nMostrar != 9) {
                    int nJugAcomp = CntJugCelu;
                    ImageView imgtemp;
                    // Only the first two played slots are handled, so with two opponent cards
                    // already on the table nothing is placed.
                    switch (nJugAcomp) {
                        case 0:
                            imgtemp = findViewById(R.id.ImgC1Celu);
                            imgtemp.setVisibility(View.INVISIBLE);
                            imgtemp = findViewById(R.id.ImgJug1Celu);
                            imgtemp.setImageResource(getResources().getIdentifier(CartasCelu[nMostrar], "drawable", this.getPackageName()));
                            imgtemp.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            imgtemp = findViewById(R.id.ImgC2Celu);
                            imgtemp.setVisibility(View.INVISIBLE);
                            imgtemp = findViewById(R.id.ImgJug2Celu);
                            imgtemp.setImageResource(getResources().getIdentifier(CartasCelu[nMostrar], "drawable", this.getPackageName()));
                            imgtemp.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                ImageView imgtemp1 = null;
                // One card of the pair was already played, so only the remaining one goes to the
                // next played slot and its held image is hidden.
                if (nDondeEstan != -1) { //se muestra una sola carta del par
                    switch (CntJugCelu) {
                        case 1:
                            imgtemp1 = findViewById(R.id.ImgJug2Celu);
                            break;
                        case 2:
                            imgtemp1 = findViewById(R.id.ImgJug3Celu);
                            break;
                    }
                    imgtemp1.setImageResource(getResources().getIdentifier(CartasCelu[nDondeEstan], "drawable", this.getPackageName()));
                    imgtemp1.setVisibility(View.VISIBLE);
                    switch (nDondeEstan) {
                        case 0:
                            imgtemp1 = findViewById(R.id.ImgC1Celu);
                            break;
                        case 1:
                            imgtemp1 = findViewById(R.id.ImgC2Celu);
                            break;
                        default:
                            imgtemp1 = findViewById(R.id.ImgC3Celu);
                            break;
                    }
                    imgtemp1.setVisibility(View.INVISIBLE);
                } else { //se muestran las dos cartas del par
                    // Both cards of the pair are laid out; nTemp 0 shows cards 0 and 1, 1 shows
                    // cards 0 and 2, and 3 shows cards 1 and 2.
                    int nPrimera = (nTemp == 3) ? 1 : 0;
                    int nSegunda = (nTemp == 0) ? 1 : 2;
                    switch (CntJugCelu) {
                        case 0:
                            imgtemp1 = findViewById(R.id.ImgJug1Celu);
                            imgtemp1.setImageResource(getResources().getIdentifier(CartasCelu[nPrimera], "drawable", this.getPackageName()));
                            imgtemp1.setVisibility(View.VISIBLE);
                            imgtemp1 = findViewById(R.id.ImgJug2Celu);
                            imgtemp1.setImageResource(getResources().getIdentifier(CartasCelu[nSegunda], "drawable", this.getPackageName()));
                            imgtemp1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            imgtemp1 = findViewById(R.id.ImgJug2Celu);
                            imgtemp1.setImageResource(getResources().getIdentifier(CartasCelu[nPrimera], "drawable", this.getPackageName()));
                            imgtemp1.setVisibility(View.VISIBLE);
                            imgtemp1 = findViewById(R.id.ImgJug3Celu);
                            imgtemp1.setImageResource(getResources().getIdentifier(CartasCelu[nSegunda], "drawable", this.getPackageName()));
                            imgtemp1.setVisibility(View.VISIBLE);
                            break;
                    }
                    imgtemp1 = findViewById(R.id.ImgC1Celu);
                    imgtemp1.setVisibility(View.INVISIBLE);
                    imgtemp1 = findViewById(R.id.ImgC2Celu);
                    imgtemp1.setVisibility(View.INVISIBLE);
                }
            }

            BurbujaCelu("Muestro los tantos");
        }
    }
	/**
	 * Turns the opponent's envido cards face up in their held positions rather than the played
	 * slots, guided by DuplaGanadora; it is called at the end of a hand or match after the
	 * opponent won the envido.
	 */
	private void MostrarCartasCelular() {


		if (CntJugCelu == 3) { return; }

		Sonido("temuestro");
		int I_Dupla = DuplaGanadora;
		boolean bNoVoy = false;
		int MaxI = -1;
		int MaxValor = -1;



		switch (I_Dupla) {
			case 0:
				break;

			// For pair 1 a card whose weight is -1 was played already, so only the other one is
			// turned; when neither was played both are turned.
			case 1:
				if (PesoCelu[0] == -1 && PesoCelu[1] == -1) {
					return;
				} else {
					ImageView img1 = null;

					if (PesoCelu[0] == -1) {
						img1 = (ImageView) findViewById(R.id.ImgC2Celu);
						img1.setImageResource(
								getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
						img1.setVisibility(View.VISIBLE);
						img1.setContentDescription(ArmarEtiqueta(CartasCelu[1]));

					} else {
						if (PesoCelu[1] == -1) {
							img1 = (ImageView) findViewById(R.id.ImgC1Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);
							img1.setContentDescription(ArmarEtiqueta(CartasCelu[0]));

						} else {
							img1 = (ImageView) findViewById(R.id.ImgC1Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);

							ImageView img2 = (ImageView) findViewById(R.id.ImgC2Celu);
							img2.setImageResource(
									getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
							img2.setVisibility(View.VISIBLE);
						}
					}
				}
				bNoVoy = true;
				break;

			case 2:

				if (PesoCelu[1] == -1 && PesoCelu[2] == -1) {
					return;
				} else {
					ImageView img1 = null;

					if (PesoCelu[1] == -1) {
						img1 = (ImageView) findViewById(R.id.ImgC3Celu);
						img1.setImageResource(
								getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
						img1.setVisibility(View.VISIBLE);
					} else {
						if (PesoCelu[2] == -1) {
							img1 = (ImageView) findViewById(R.id.ImgC2Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);
						} else {
							img1 = (ImageView) findViewById(R.id.ImgC2Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);

							ImageView img2 = (ImageView) findViewById(R.id.ImgC3Celu);
							img2.setImageResource(
									getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
							img2.setVisibility(View.VISIBLE);
						}
					}
				}
				bNoVoy = true;
				break;

			case 3:
				if (PesoCelu[0] == -1 && PesoCelu[2] == -1) {
					return;
				} else {
					ImageView img1 = null;

					if (PesoCelu[0] == -1) {
						img1 = (ImageView) findViewById(R.id.ImgC3Celu);
						img1.setImageResource(
								getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
						img1.setVisibility(View.VISIBLE);
					} else {
						if (PesoCelu[2] == -1) {
							img1 = (ImageView) findViewById(R.id.ImgC1Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);
						} else {
							img1 = (ImageView) findViewById(R.id.ImgC1Celu);
							img1.setImageResource(
									getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
							img1.setVisibility(View.VISIBLE);

							ImageView img2 = (ImageView) findViewById(R.id.ImgC3Celu);
							img2.setImageResource(
									getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
							img2.setVisibility(View.VISIBLE);
						}
					}
				}
				bNoVoy = true;
				break;
		}

		// sin pareja: se muestra la carta de mayor puntaje, salvo que el mayor venga de una jugada
		if (bNoVoy == false) {
			for (int i = 0; i < 3; i++) {
				if (PuntajeCelu[i] > MaxValor) {
					MaxValor = PuntajeCelu[i];
					MaxI = i;
				}
			}
			for (int j = 0; j < 3; j++) {
				if ((pesoApuntaje(PesoJugadaCelu[j])) > MaxValor) {
					MaxValor = pesoApuntaje(PesoJugadaCelu[j]);
					MaxI = 9;
				}
			}

			if (MaxI != 9) {
				switch (MaxI) {
					case 0:
						ImageView img1 = (ImageView) findViewById(R.id.ImgC1Celu);
						img1.setImageResource(
								getResources().getIdentifier(CartasCelu[MaxI], "drawable", getPackageName()));
						img1.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageView img2 = (ImageView) findViewById(R.id.ImgC2Celu);
						img2.setImageResource(
								getResources().getIdentifier(CartasCelu[MaxI], "drawable", getPackageName()));
						img2.setVisibility(View.VISIBLE);
						break;
					case 2:
						ImageView img3 = (ImageView) findViewById(R.id.ImgC3Celu);
						img3.setImageResource(
								getResources().getIdentifier(CartasCelu[MaxI], "drawable", getPackageName()));
						img3.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		BurbujaCelu("Muestro los tantos");
	}
	/**
	 * Shows this player's envido cards in the next played slots and hides their held images; it
	 * returns at once after all three cards are played.
	 */
	private void MostrarCartasHumano() {


		if (CntJugHum == 3) { return; }

		boolean bNoVoy = false;
		int MaxI = -1;
		int MaxValor = -1;
		ImageView ImgAux = null;

		char[] ArrInicial = new char[3];
		ArrInicial[0] = CartasHumano[0].charAt(0);
		ArrInicial[1] = CartasHumano[1].charAt(0);
		ArrInicial[2] = CartasHumano[2].charAt(0);

		// For a pair in cards 0 and 1, a card with weight -1 was already played, so only its
		// partner is moved; otherwise both go to the next two played slots.
		if (ArrInicial[0] == ArrInicial[1] && (DuplaGanadora == 0 || DuplaGanadora == 1)) {
			if (PesoHumano[0] == -1 && PesoHumano[1] == -1) {
				return;
			} else {
				ImageView img1 = null;

				if (PesoHumano[0] == -1) {
					switch (CntJugHum) {
						case 1:
							ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
							break;
						case 2:
							ImgAux = (ImageView) findViewById(R.id.ImgJug3Humano);
							break;
					}
					ImgAux.setImageResource(
							getResources().getIdentifier(CartasHumano[1], "drawable", getPackageName()));
					ImgAux.setVisibility(View.VISIBLE);

					img1 = (ImageView) findViewById(R.id.ImgC2Humano);
					img1.setVisibility(View.INVISIBLE);

				} else {
					if (PesoHumano[1] == -1) {
						switch (CntJugHum) {
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
								break;
							case 2:
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Humano);
								break;
						}
						ImgAux.setImageResource(
								getResources().getIdentifier(CartasHumano[0], "drawable", getPackageName()));
						ImgAux.setVisibility(View.VISIBLE);

						img1 = (ImageView) findViewById(R.id.ImgC1Humano);
						img1.setVisibility(View.INVISIBLE);

					} else {

						switch (CntJugHum) {
							case 0:
								ImgAux = (ImageView) findViewById(R.id.ImgJug1Humano);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasHumano[0], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasHumano[1], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);

								break;
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasHumano[0], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Humano);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasHumano[1], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								break;
						}
						img1 = (ImageView) findViewById(R.id.ImgC1Humano);
						img1.setVisibility(View.INVISIBLE);

						ImageView img2 = (ImageView) findViewById(R.id.ImgC2Humano);
						img2.setVisibility(View.INVISIBLE);
					}
				}
			}
			bNoVoy = true;

		} else if (ArrInicial[0] == ArrInicial[2] && (DuplaGanadora == 0 || DuplaGanadora == 3)) {
			if (PesoHumano[0] == -1 && PesoHumano[2] == -1) {
				return;
			} else {
				ImageView img1 = null;

				if (PesoHumano[0] == -1) {
					switch (CntJugHum) {
						case 1:
							ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
							break;
						case 2:
							ImgAux = (ImageView) findViewById(R.id.ImgJug3Humano);
							break;
					}
					ImgAux.setImageResource(
							getResources().getIdentifier(CartasHumano[2], "drawable", getPackageName()));
					ImgAux.setVisibility(View.VISIBLE);

					img1 = (ImageView) findViewById(R.id.ImgC3Humano);
					img1.setVisibility(View.INVISIBLE);
				} else {
					if (PesoHumano[2] == -1) {
						switch (CntJugCelu) {
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Humano);
								break;
							case 2:
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Humano);
								break;
						}
						ImgAux.setImageResource(
								getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
						ImgAux.setVisibility(View.VISIBLE);

						img1 = (ImageView) findViewById(R.id.ImgC1Celu);
						img1.setVisibility(View.INVISIBLE);
					} else {
						switch (CntJugCelu) {
							case 0:
								ImgAux = (ImageView) findViewById(R.id.ImgJug1Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								break;
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								break;
						}
						img1 = (ImageView) findViewById(R.id.ImgC1Celu);
						img1.setVisibility(View.INVISIBLE);

						ImageView img2 = (ImageView) findViewById(R.id.ImgC2Celu);
						img2.setVisibility(View.INVISIBLE);

					}
				}
			}
			bNoVoy = true;

		} else if (ArrInicial[1] == ArrInicial[2] && (DuplaGanadora == 0 || DuplaGanadora == 2)) {

			if (PesoCelu[1] == -1 && PesoCelu[2] == -1) {
				return;
			} else {
				ImageView img1 = null;

				if (PesoCelu[1] == -1) {
					switch (CntJugCelu) {
						case 1:
							ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
							break;
						case 2:
							ImgAux = (ImageView) findViewById(R.id.ImgJug3Celu);
							break;
					}
					ImgAux.setImageResource(
							getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
					ImgAux.setVisibility(View.VISIBLE);

					img1 = (ImageView) findViewById(R.id.ImgC3Celu);
					img1.setVisibility(View.INVISIBLE);
				} else {
					if (PesoCelu[2] == -1) {

						switch (CntJugCelu) {
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
								break;
							case 2:
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Celu);
								break;
						}
						ImgAux.setImageResource(
								getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
						ImgAux.setVisibility(View.VISIBLE);

						img1 = (ImageView) findViewById(R.id.ImgC2Celu);
						img1.setVisibility(View.INVISIBLE);
					} else {
						switch (CntJugCelu) {
							case 0:
								ImgAux = (ImageView) findViewById(R.id.ImgJug1Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								break;
							case 1:
								ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								ImgAux = (ImageView) findViewById(R.id.ImgJug3Celu);
								ImgAux.setImageResource(
										getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
								ImgAux.setVisibility(View.VISIBLE);
								break;
						}
						img1 = (ImageView) findViewById(R.id.ImgC1Celu);
						img1.setVisibility(View.INVISIBLE);

						ImageView img2 = (ImageView) findViewById(R.id.ImgC2Celu);
						img2.setVisibility(View.INVISIBLE);

					}
				}
			}
			bNoVoy = true;
		}

		// sin pareja: se muestra la carta de mayor puntaje, salvo que el mayor venga de una jugada
		if (bNoVoy == false) {
			for (int i = 0; i < 3; i++) {
				if (PuntajeCelu[i] > MaxValor) {
					MaxValor = PuntajeCelu[i];
					MaxI = i;
				}
			}

			for (int j2 = 0; j2 < 3; j2++) {
				if ((pesoApuntaje(PesoJugadaCelu[j2])) > MaxValor) {
					MaxValor = pesoApuntaje(PesoJugadaCelu[j2]);
					MaxI = 9;
				}
			}
			if (MaxI != 9) {

				switch (CntJugCelu) {
					case 0:
						ImageView img1 = (ImageView) findViewById(R.id.ImgC1Celu);
						img1.setVisibility(View.INVISIBLE);
						ImgAux = (ImageView) findViewById(R.id.ImgJug1Celu);
						ImgAux.setImageResource(
								getResources().getIdentifier(CartasCelu[MaxI], "drawable", getPackageName()));
						ImgAux.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageView img2 = (ImageView) findViewById(R.id.ImgC2Celu);
						img2.setVisibility(View.INVISIBLE);
						ImgAux = (ImageView) findViewById(R.id.ImgJug2Celu);
						ImgAux.setImageResource(
								getResources().getIdentifier(CartasCelu[MaxI], "drawable", getPackageName()));
						ImgAux.setVisibility(View.VISIBLE);
						break;
				}

			}
		}
	}
	/**
	 * Marks that the last command was requested, which lets a following QUIERO or NOQUIERO
	 * through, and appends ULTIMO to the log.
	 */
	private void PedirUltimo() {
		bPediUltimo = true;

		EnviarComando2("ULTIMO");

	}
	/**
	 * At least one digit and nothing else: 123 is true, -5 and the empty string are false, and
	 * null throws.
	 */
	public static boolean isInteger(String s) {
		return s.matches("[0-9]+");
	}

    // Interpreta un comando recibido del servidor (separado por comas) y actualiza el estado del juego
    private int InterpretarComando(String cmd) {
        try {
            // Commands are comma lists such as CC,JU,1; text without a comma, or anything after
            // the match ended, is ignored.
            if (cmd.indexOf(",") == -1) return 0;
            if (PartidoTerminado) return 0;

            String[] CMD = cmd.split(",");
            // An exact repeat of the previous command is dropped when it is 20 characters or
            // shorter or while a hand is held; a long repeat such as a CA deal is accepted again
            // only when no cards are held.
            if (cmd.equals(sComandoPrevio) && (cmd.length() <= 20 || bTengoCartas == true))
                return 0;  // para evitar repetición de orden

            iCntEspera = 0;  // ponemos 0 siempre, x las dudas
            // DEMORA is not remembered, and its branch clears sComandoPrevio, so every delay
            // notice is shown.
            if (!cmd.equals("CC,DEMORA"))
                sComandoPrevio = cmd;
            if (CMD.length > 0 && cmd.length() > 2) {  // Si tiene comandos a interpretar
                // DEMORA does not return; no later branch matches it, so after the message only
                // icntProRec advances.
                if (CMD[1].equals("DEMORA")) {
                    MensajeCorto("(" + SuNombre + " demora en realizar jugada)");
                    sComandoPrevio = "";
                    icntProRec++;
                } else if (CMD[1].equals("BYE")) {  // ABANDONO del juego
                    FinPartido(2);
                    return 0;
                }

                // Any accepted command shows the opponent is back, so the absence countdown stops.
                if (bEstoyPausado) BorrarCronometro();

                if (CMD[1].equals("CA")) { // humano reparte cartas
                    // A deal is refused while a hand is closing or after this player has already
                    // played a card in the current hand.
                    if (bNoAceptoComando == true) return 0;
                    if (CntJugHum > 0) return 0;
                    bRepartiendoCartas = true;
                    bAlMazoPendiente = bNoQuieroPendiente = false;
                    // These locals shadow the card fields and refer to the opponent's three
                    // face-down images.
                    ImageView C1 = findViewById(R.id.ImgC1Celu);
                    C1.setVisibility(View.VISIBLE);
                    ImageView C2 = findViewById(R.id.ImgC2Celu);
                    C2.setVisibility(View.VISIBLE);
                    ImageView C3 = findViewById(R.id.ImgC3Celu);
                    C3.setVisibility(View.VISIBLE);
                    CartasHumano[0] = CMD[2];
                    CartasHumano[1] = CMD[3];
                    CartasHumano[2] = CMD[4];
                    AsignarNuestrasCartas();

                    Sonido("mezclarrepartir");
                    PesoHumano[0] = Integer.parseInt(CMD[5]);
                    PesoHumano[1] = Integer.parseInt(CMD[6]);
                    PesoHumano[2] = Integer.parseInt(CMD[7]);
                    PuntajeHumano[0] = Integer.parseInt(CMD[8]);
                    PuntajeHumano[1] = Integer.parseInt(CMD[9]);
                    PuntajeHumano[2] = Integer.parseInt(CMD[10]);
                    //F*06,F*06,F*06,30,31,32,1,2,3       Cartas humano A B C, Peso A B C, Puntaje A B C
                    CartasCelu[0] = CMD[11];
                    CartasCelu[1] = CMD[12];
                    CartasCelu[2] = CMD[13];
                    //F*06,F*06,F*06,20,21,22,6,5,7       Cartas celu D E F, Peso A B C, Puntaje A B C

                    PesoCelu[0] = Integer.parseInt(CMD[14]);
                    PesoCelu[1] = Integer.parseInt(CMD[15]);
                    PesoCelu[2] = Integer.parseInt(CMD[16]);
                    PuntajeCelu[0] = Integer.parseInt(CMD[17]);
                    PuntajeCelu[1] = Integer.parseInt(CMD[18]);
                    PuntajeCelu[2] = Integer.parseInt(CMD[19]);

                    bTengoCartas = true;
                    iCntSinCartas = 0;
                    bRepartiendoCartas = false;
                    bNoAceptoComando = false;

                    // The opponent's countdown starts only when this player does not hold the
                    // turn, which is the case on the device that did not deal.
                    if (!bHabilitado) CrearCronometroCelu();
                    icntProRec++;
                } else if (CMD[1].equals("JU") && CntJugCelu <= CntJugHum) {//Jugo celu
                    int Cntca = Integer.parseInt(CMD[2]);
                    if (bNoAceptoComando == true) return 0;
                    // Without a hand the cards are requested and the play is dropped; the repeat
                    // filter lets it through again once a hand is held.
                    if (!bTengoCartas) {
                        PedirCartas();
                        return 0;
                    }
                    // A weight of -1 marks a card already played, so a repeated JU for the same
                    // card is ignored.
                    if (PesoCelu[Cntca] == -1) return 0;

                    // A card is not accepted while this player holds the turn, for example while
                    // answering a call.
                    if (bHabilitado) return 0;  // evitar que se juegue y tire la carta durnate cantos

                    //codigo para dar vuelta una carta
                    ImageView Carta = null;
                    // The played slot follows the count of cards the opponent has played: first,
                    // second or third.
                    if (CntJugCelu == 0) Carta = findViewById(R.id.ImgJug1Celu);
                    else if (CntJugCelu == 1) Carta = findViewById(R.id.ImgJug2Celu);
                    else if (CntJugCelu == 2) Carta = findViewById(R.id.ImgJug3Celu);
                    Carta.setImageResource(getResources().getIdentifier(CartasCelu[Cntca], "drawable", getPackageName()));
                    Carta.setVisibility(View.VISIBLE);
                    Sonido("mpop");

                    Carta.setContentDescription(ArmarEtiqueta(CartasCelu[Cntca]));


                    if (Cntca == 0) Carta = findViewById(R.id.ImgC1Celu);
                    else if (Cntca == 1) Carta = findViewById(R.id.ImgC2Celu);
                    else if (Cntca == 2) Carta = findViewById(R.id.ImgC3Celu);
                    Carta.setVisibility(View.INVISIBLE);

                    // The weight moves to the played list before the held slot is marked -1;
                    // AnalizarJugadaContrincante then decides the trick or passes the turn.
                    PesoJugadaCelu[CntJugCelu] = PesoCelu[Cntca];
                    PesoCelu[Cntca] = -1;
                    CntJugCelu++;
                    OcultarBurbujas();
                    AnalizarJugadaContrincante();
                    icntProRec++;
                } else if (CMD[0].equals("FDC")) {
                    // Math.max keeps the start index at 0 for an empty id; for example an id
                    // ending in B picks the second avatar.
                    String sNumR = CMD[2].substring(Math.max(CMD[2].length() - 1, 0));
                    SuId = CMD[2];
                    // A numeric id loads a photo in the background and returns; otherwise the
                    // avatar letter at the end of the id is used below.
                    if (isInteger(CMD[2])) {
                        iFotoPersonalizada = Integer.parseInt(CMD[1]);
                        if (iFotoPersonalizada == 0) {//si es de facebook
                            String url = CMD[2];
                            // traerFotoFacebook en el asynctask
                            TraerFoto MItarea = new TraerFoto(findViewById(R.id.ivsucara));
                            MItarea.execute(url);
                            return 0;
                        } else {//foto personalizada
                            TraerfotoPersonalizada MItarea2 = new TraerfotoPersonalizada(findViewById(R.id.ivsucara));
                            MItarea2.execute(CMD[2]);
                            return 0;
                        }
                    }

                    if (SuGenero.equals("M")) {
                        if (sNumR.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        } else if (sNumR.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque2);
                        } else if (sNumR.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque3);
                        } else if (sNumR.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque4);
                        } else if (sNumR.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque5);
                        } else if (sNumR.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque6);
                        } else if (sNumR.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque7);
                        } else if (sNumR.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque8);
                        } else if (sNumR.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque9);
                        } else if (sNumR.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        }
                    }//si es mujer
                    else {
                        if (sNumR.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        } else if (sNumR.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque2);
                        } else if (sNumR.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque3);
                        } else if (sNumR.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque4);
                        } else if (sNumR.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque5);
                        } else if (sNumR.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque6);
                        } else if (sNumR.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque7);
                        } else if (sNumR.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque8);
                        } else if (sNumR.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque9);
                        } else if (sNumR.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        }
                    }
                    ivSuCara.setVisibility(View.VISIBLE);


                } else if (CMD[0].equals("IDC")) {
                    String sNumRC = CMD[1].substring(CMD[1].length() - 1);
                    SuId = CMD[1];
                    if (isInteger(CMD[1])) {
                        String url = CMD[1];
                        TraerFoto MIPTarea = new TraerFoto(findViewById(R.id.ivsucara));
                        MIPTarea.execute(url);
                        return 0;
                    }

                    if (SuGenero.equals("M")) {
                        if (sNumRC.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        } else if (sNumRC.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque2);
                        } else if (sNumRC.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque3);
                        } else if (sNumRC.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque4);
                        } else if (sNumRC.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque5);
                        } else if (sNumRC.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque6);
                        } else if (sNumRC.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque7);
                        } else if (sNumRC.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque8);
                        } else if (sNumRC.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque9);
                        } else if (sNumRC.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        }
                    }//si es mujer
                    else {
                        if (sNumRC.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        } else if (sNumRC.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque2);
                        } else if (sNumRC.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque3);
                        } else if (sNumRC.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque4);
                        } else if (sNumRC.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque5);
                        } else if (sNumRC.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque6);
                        } else if (sNumRC.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque7);
                        } else if (sNumRC.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque8);
                        } else if (sNumRC.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque9);
                        } else if (sNumRC.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        }
                    }
                    ivSuCara.setVisibility(View.VISIBLE);

                } else if (CMD[1].equals("CARTAS")) {
                    Reenviarcartas();
                    sComandoPrevio = "";
                } else if (CMD[1].equals("CHATOFF")) {
                    DeshabilitarChat(1);
                    icntProRec++;
                } else if (CMD[1].equals("CHATON")) {
                    HabilitarChat(1);
                    icntProRec++;
                } else if (CMD[1].equals("PIDO")) {
                    if (icntProEnv > Integer.parseInt(CMD[2])) {  // Si es mayor reenviar nuestro comando que quedo pendiente, si no simplemente ignorarlo
                        if (sComandos[Integer.parseInt(CMD[2])].equals("DEMORA")) //verifico si se mando el demora tambien lo mando
                            new HttpEnviarpro(Integer.parseInt(CMD[2]) + 1).execute(new String[]{"http://juego-online.example/serverpro_arg.php?id=" + MiId + "&cnt=" + String.valueOf(Integer.parseInt(CMD[2]) + 1) + "&cmd=" + "CC," + sComandos[Integer.parseInt(CMD[2]) + 1]});
                        else
                            new HttpEnviarpro(Integer.parseInt(CMD[2])).execute(new String[]{"http://juego-online.example/serverpro_arg.php?id=" + MiId + "&cnt=" + CMD[2] + "&cmd=" + "CC," + sComandos[Integer.parseInt(CMD[2])]});
                    }
                    icntProRec++;
                } else if (CMD[1].equals("PAUSA")) {
                    CrearCronometro();
                    icntProRec++;
                } else if (CMD[1].equals("CH")) { // celu habla!
                    // Calls from the opponent are ignored while this player holds the turn.
                    if (bHabilitado) return 0;
                    // The opponent went to the deck, so the hand is scored for this player through
                    // GaneYo.
                    if (CMD[2].equals("ALMAZO")) {
                        //Si es al mazo
                        if (!bTengoCartas) return 0;
                        if (bNoAceptoComando == true) return 0;
                        BurbujaCelu("Me voy al mazo");
                        Sonido("mevoyalmazo");

                        bYoRemateRonda = false;//gano el contrario
                        GaneYo(0);
                    } else if (CMD[2].equals("TRUCO")) {
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (Trucojugado) return 0;
                        if (bHabilitado) return 0;

                        OcultarBurbujas();
                        BurbujaCelu("Truco");

                        Sonido("truco");
                        TrucoCantado = true;
                        //habilitar retruco
                        BtnRetruco.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);

                        bRetrucoHabHumano = true;
                        BtnRetruco.setImageResource(R.drawable.btnretrucoimg);
                        BtnRetruco.setContentDescription("retruco");
                        BtnRetruco.setTag("Retruco");

                        // Envido can still be called over the truco while this player has not
                        // played a card and no envido was called.
                        if (CntJugHum == 0 && !Envidocantado) {
                            BtnEnvido.setEnabled(true);
                            BtnRealEnvido.setEnabled(true);
                            if (CntJugHum == 0 && bJugamosConFlor)
                                BtnFlor.setEnabled(true);

                        }
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        bHabilitado = true;
                        bFaltaEnvHabHumano = false;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("ENVIDO")) {
                        //Si es envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        // If both sides already played two cards, the envido call is out of place
                        // and the last command is requested instead.
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        // Guards against repeated or late envido calls: a second envido, the
                        // opponent past one card, or both sides having played.
                        if (bCantEnvido) return 0; //Evitar que cantenn envido 2 veces
                        if (CntJugCelu > 1) return 0;  // si celu ya jugo 1 carta que no canten envido (para proteccion)
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos tiraron una que no puedan cantar envido (para proteccion)


                        bCantEnvido = true;

                        DeshabilitarBotones();
                        BurbujaCelu("Envido");
                        OcultarBurbujaHumano();
                        Sonido("envido");
                        TrucoCantado = false;


                        // A first envido sets the stake to 2; an envido over an earlier one sets
                        // 4, and then envido is no longer offered back.
                        if (!Envidocantado) {
                            BtnEnvido.setEnabled(true);
                            BtnRealEnvido.setEnabled(true);
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                            Puntosenjuego = 2;
                        } else {
                            Puntosenjuego = 4;
                            BtnRealEnvido.setEnabled(true);
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                        }
                        // Flor can still be answered only before this player plays and while the
                        // stake is a single envido of 2 or less.
                        if (CntJugHum == 0 && bJugamosConFlor && Puntosenjuego <= 2)
                            BtnFlor.setEnabled(true);
                        bHabilitado = true;
                        Envidocantado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        flecha("H");
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("REALENVIDO")) {
                        //Si es Real Envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        if (bCantRealEnvido) return 0;  //Evitar que canten real envido 2 veces
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si combos tiraron una que no puedan cantar real envido (para proteccion)


                        bCantRealEnvido = true;

                        BurbujaCelu("Real envido");
                        OcultarBurbujaHumano();
                        Sonido("realenvido");
                        TrucoCantado = false;

                        if (CntJugHum == 0 && bJugamosConFlor && Envidocantado == false)
                            BtnFlor.setEnabled(true);


                        if (!Envidocantado) {
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setEnabled(true);
                            Puntosenjuego = 3;
                        } else { //hay un envido cantado previamente
                            // Real envido adds 3 to an earlier stake, for example envido 2 becomes
                            // 5 and envido envido 4 becomes 7; any lower result is raised to 5.
                            Puntosenjuego += 3;
                            if (Puntosenjuego < 5) Puntosenjuego = 5;  // si recien estaba 2, quiere decir que se transformo en 5
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                        }
                        Envidocantado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        flecha("H");
                        bHabilitado = true;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("FALTAENVIDO")) {
                        //Si es Falta Envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        if (bCantFaltaEnvido) return 0; //Evitar que cantenn falta envido 2 veces

                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos tiraron una que no canten faltaenvido (para proteccion)


                        bCantFaltaEnvido = true;

                        BurbujaCelu("Falta envido!");
                        Sonido("faltaenvido");
                        OcultarBurbujaHumano();

                        if (CntJugHum == 0 && bJugamosConFlor && Envidocantado == false)
                            BtnFlor.setEnabled(true);

                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        Envidocantado = true;
                        flecha("H");
                        bHabilitado = true;
                        // Falta envido adds 30 to the stake, for example 2 becomes 32, which marks
                        // it as a falta for Jugarenvido.
                        Puntosenjuego += 30;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("QUIERORETRUCO")) { //celu dice quiero retruco
                        if (Retrucojugado) return 0;
                        BurbujaCelu("Quiero retruco");
                        OcultarBurbujaHumano();
                        Sonido("retruco");
                        RetrucoCantado = true;

                        RetrucoCantadoCelu = true;

                        BtnRetruco.setImageResource(R.drawable.btnvale4img); //pasa a vale cuatro
                        BtnRetruco.setContentDescription("vale 4");
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        BtnRetruco.setEnabled(true);
                        bHabilitado = true;
                        bFaltaEnvHabHumano = false;
                        Trucojugado = true; //asi queda habilitado el botón en blanco (para cantar Vale Cuatro)
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("VALE4")) {
                        if (Vale4Jugado) return 0;
                        BurbujaCelu("Vale 4");
                        OcultarBurbujaHumano();
                        Sonido("vale4");
                        Retrucojugado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        bHabilitado = true;
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("QUIERO")) {
                        // Answers are taken only when this side made the last call or asked for
                        // it. The first open call in the order truco, retruco, envido, vale 4,
                        // contraflor is the one resolved.
                        if (bEsperandoQuieroNQ == true || bPediUltimo) {
                            bEsperandoQuieroNQ = false;
                            BurbujaCelu("Quiero");
                            Sonido("quiero");
                            OcultarBurbujaHumano();
                            if (TrucoCantado && !Trucojugado) {
                                Trucojugado = true;
                                AnalizarJugada();
                            } else if (RetrucoCantado && !Retrucojugado) {
                                Retrucojugado = true;
                                AnalizarJugada();
                            } else if (Envidocantado && !Envidojugado) {
                                Jugarenvido();
                            } else if (Retrucojugado) {
                                Vale4Jugado = true;
                                AnalizarJugada();
                            } else if (bContraFlorCantada) {//humano contra celular
                                JugarContraFlor();
                            }
                        } else return 0;
                    } else if (CMD[2].equals("NOQUIERO")) {//celu dice no quiero
                        if (bEsperandoQuieroNQ == true || bPediUltimo) {
                            bEsperandoQuieroNQ = false;
                            BurbujaCelu("No quiero");
                            Sonido("noquiero");
                            OcultarBurbujaHumano();
                            //logica para celu dice no quiero cuando yo cante
                            if (TrucoCantado && !Trucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (RetrucoCantado && !Retrucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (RetrucoCantado && Retrucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (Envidocantado && !Envidojugado) {
                                // A refused envido pays by stake: 5 gives 3, 4 gives 2, 7 gives 4,
                                // 33 gives 3, 34 gives 4, 35 gives 5, 37 gives 7, other stakes
                                // above 30 give 2 and anything else 1.
                                if (Puntosenjuego == 5) {
                                    SumarPuntos("H", 3);
                                } else if (Puntosenjuego == 4)
                                {
                                    SumarPuntos("H", 2);
                                } else if (Puntosenjuego == 7) {
                                    SumarPuntos("H", 4);
                                } else if (Puntosenjuego == 33) {
                                    SumarPuntos("H", 3);
                                } else if (Puntosenjuego == 34) {
                                    SumarPuntos("H", 4);
                                } else if (Puntosenjuego == 35) {
                                    SumarPuntos("H", 5);
                                } else if (Puntosenjuego == 37)
                                {
                                    SumarPuntos("H", 7);
                                } else if (Puntosenjuego > 30) {
                                    SumarPuntos("H", 2);
                                } else
                                    SumarPuntos("H", 1);

                                Envidojugado = true;
                                AnalizarJugada();
                                // If the hand continues with this player to move, the own
                                // countdown restarts.
                                if (bHabilitado) {
                                    CrearCronometroHumano();
                                }
                            } else if (bContraFlorCantada) {//cantan opuestos(humano ->Celular)
                                //esta contraflor cantada por humano y celu dice no quiero
                                //Humano gana 4 puntos
                                bContraFlorCantada = false;
                                SumarPuntos("H", 4);
                                Envidojugado = true;
                                AnalizarJugada();
                            }
                        } else return 0;
                    } else if (CMD[2].equals("FLOR")) {
                        // A flor after both sides played a card is ignored.
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos ya jugaron 1 carta que no canten flor (para proteccion)

                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }

                        BurbujaCelu("Flor");
                        Sonido("flor");
                        // Envido flags are set before the bCant check, so even a flor rejected
                        // because an envido was already called closes the envido.
                        Envidocantado = true;
                        Envidojugado = true;

                        if (bCantEnvido || bCantRealEnvido || bCantFaltaEnvido) return 0;
                        bCantEnvido = true;
                        bCantRealEnvido = true;
                        bCantFaltaEnvido = true;
                        // If this player also has flor and has not played, contraflor is offered
                        // on BtnFlor and me achico on BtnRealEnvido.
                        if (HayFlor("H") && CntJugHum <= 0) {
                            FlorCantadaCelu = true;
                            bHabilitado = true;
                            BtnFlor.setImageResource(R.drawable.btncontraflorimg);
                            BtnFlor.setContentDescription("Contraflor");
                            BtnFlor.setTag("Contraflor");
                            BtnFlor.setEnabled(true);
                            BtnRealEnvido.setImageResource(R.drawable.btnmeachicoimg);
                            BtnRealEnvido.setContentDescription("Me achico");
                            BtnRealEnvido.setTag("Me achico");
                            BtnRealEnvido.setEnabled(true);
                            CrearCronometroHumano();
                        } else {
                            // When the opponent's flor points would reach the target, the main
                            // loop stops because the match is about to end; otherwise play
                            // continues through AnalizarJugada.
                            if (PorotosCelu >= PuntosTotalPartido - 3 && HayFlor("C")) {
                                if ((PorotosCelu >= PuntosTotalPartido - 3) && HayFlor("C"))
                                    PararTimer();
                            } else
                                AnalizarJugada();
                            // Esto simula que nos olemos mutuamente y celu hace la bardeada

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
                                    SonidoH("olor");
                                    FlorCantadaCelu = true;
                                    Puntosenjuego = 0;
                                    if ((PorotosCelu >= PuntosTotalPartido - 3) && HayFlor("C")) {
                                        MostrarFlorCelular();
                                        SumarPuntos("C", 3);
                                    }
                                }
                            }, 1500);
                        }
                    } else if (CMD[2].equals("CONTRAFLOR")) {
                        bHabilitado = true;
                        BurbujaCelu("Contraflor");
                        OcultarBurbujaHumano();
                        Sonido("contraflor");
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        bContraFlorCantada = true;
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("OLOR")) {
                        BurbujaCelu(Html.fromHtml("Lleg&#243 el olor...").toString());
                        SonidoH("olor");
                        OcultarBurbujaHumano();
                        Envidojugado = true;
                        FlorCantadaHumano = true;
                        FlorCantadaCelu = false;
                        AnalizarJugada();
                    }
                    // Every CH command that reaches this point advances the expected number,
                    // including ones no branch matched; branches that return early do not.
                    icntProRec++;
                }
            }
        } catch (Exception e) {
            // Parse errors, such as a short or non-numeric field, are dropped; if no hand is held
            // the cards are requested.
            if (bTengoCartas == false) PedirCartas();
        }

        return 0;
    }

    /**
     * Loads the opponent's profile picture off the UI thread through
     * MainActivity.getFacebookProfilePicture, sized and rounded with AltoSuCara like
     * TraerfotoPersonalizada.
     */
    private class TraerFoto extends AsyncTask<String, Void, Bitmap> {
        //AsyncTask 1er tipo: lo que se le manda Url para conexion o lo que se usa al ejecutarlo(execute)
        //AsyncTask 2do tipo: lo usa para calcular progreso
        //AsyncTask 3er tipo: lo que desp devuelve(return) => pero se tiene que manejar en la siguiente funcion POST

        //Esto es lo que se le manda desde UI tread cuando se hace new task y se llama a execute
        ImageView iv;

        //Consutructor
        public TraerFoto(ImageView foto) {
            iv = foto;
        }

        //Muy similar a RUN
        @Override
        protected Bitmap doInBackground(String... urlss) {
            return ImageHelper.getRoundedCornerBitmap(MainActivity.getResizedBitmap(MainActivity.getFacebookProfilePicture(urlss[0]), AltoSuCara, AltoSuCara), AltoSuCara / 2);

        }

        //Esto despues de ejecuta y devuelve so en post se asigna a un control en UI tread
        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);
            iv.setImageBitmap(result);
            iv.setVisibility(View.VISIBLE);
        }
    }

    private void Reenviarcartas() {
        // Only the side whose opponent has not played and that holds a hand resends the deal;
        // otherwise, when it is not this player's turn, the last command is requested.
        if (CntJugCelu == 0 && bTengoCartas) {
            MensajeCorto("Un momento por favor..");
            String sComando="";
            // When this player already played or waits for an answer, the last logged command is
            // queued again, skipping one trailing NADA, CHATON or CHATOFF; for example a log
            // ending JU,1 then CHATON requeues JU,1.
            if (CntJugHum>0 || bEsperandoQuieroNQ) {
                if (iCntComando>0) {
                    if (sComandos[iCntComando-1].equals("NADA")||sComandos[iCntComando-1].equals("CHATON")||sComandos[iCntComando-1].equals("CHATOFF")) {
                        sComando = sComandos[iCntComando-2];
                    }
                    else
                        sComando = sComandos[iCntComando-1];
                }
            }
            String sOrden, sCartas;
            // The payload has the same field order as in RepartirCartas, so the receiver parses it
            // with the same CA branch.
            sCartas = "CA,"+CartasCelu[0]+","+CartasCelu[1]+","+CartasCelu[2]+","+
                    PesoCelu[0]+","+PesoCelu[1]+","+PesoCelu[2]+","+
                    PuntajeCelu[0]+","+PuntajeCelu[1]+","+PuntajeCelu[2]+","+
                    CartasHumano[0]+","+CartasHumano[1]+","+CartasHumano[2]+","+
                    PesoHumano[0]+","+PesoHumano[1]+","+PesoHumano[2]+","+
                    PuntajeHumano[0]+","+PuntajeHumano[1]+","+PuntajeHumano[2];
            sOrden = "CC,"+sCartas;
            new EjecutarComandoHttp().execute("http://truco.example/servercmd.php?id=" + MiId + "&comando=" + sOrden);

            // me fijo si tenia flor enviada y la mando
            if (FlorCantadaHumano) {
                if (HayFlor("H"))
                    EnviarComando("CH,FLOR");
            }
            if (!sComando.equals(""))
                EnviarComando(sComando);
        }
        else if (!bHabilitado)
            PedirUltimo();
    }

    /**
     * Asks the opponent for the hand; its CARTAS branch answers through Reenviarcartas.
     */
    private void PedirCartas() {
        new EjecutarComandoHttp().execute("http://truco.example/servercmd.php?id=" + MiId + "&comando=CC,CARTAS");
    }


    /**
     * Large and extra-large screens count as tablets; any failure counts as not a tablet.
     */
    private boolean bEsTablet(Context contxt) {
        try {
            int size = contxt.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;
            switch(size) { case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return true;
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    return false;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    return false;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    return true;
                default:
                    return false;
            }
        }catch (Exception ignored){
            return false;
        }
    }

    private void SumarPuntosFalta(String Quien) {
        // Falta envido value from the leader's score: below 15 it is 15 minus it, otherwise 30
        // minus it. For example 12 to 8 gives 3 and 20 to 22 gives 8; ties use this player's
        // score.
        int D;
        if (PorotosCelu>PorotosHumano) {
            if (PorotosCelu<15)
                D = 15-PorotosCelu;
            else
                D= 30-PorotosCelu;
        }
        else {
            if (PorotosHumano<15)
                D = 15-PorotosHumano;
            else
                D= 30-PorotosHumano;
        }
        SumarPuntos(Quien, D);
        Puntosenjuego =0;
    }
    /**
     * Flor total is the three scores plus 20, minus 20 again when above 38; for example scores 7,
     * 6, 5 give 38 and 3, 0, 0 give 23.
     */
    private int SumarPuntosFlor(String s) {
        int[] temp = new int[3];

        int Puntos=0;

        if (s.equals("H")) {
            temp[0] = PuntajeHumano[0];
            temp[1] = PuntajeHumano[1];
            temp[2] = PuntajeHumano[2];
        }
        else {
            temp[0] = PuntajeCelu[0];
            temp[1] = PuntajeCelu[1];
            temp[2] = PuntajeCelu[2];
        }

        Puntos = temp[0]+temp[1]+temp[2]+20;
        if (Puntos>38)
            Puntos = Puntos - 20;

        return Puntos;
    }

    /**
     * Compares both envido totals at once, then stages the reveal: the hand announces at 1.5
     * seconds, the answer and the points come at 2.5 seconds, and play resumes at 3.5 seconds.
     * Commands are refused until then.
     */
    private void Jugarenvido() {
        final Handler handler = new Handler();

        // SumarTantos hombre o PC

        final int tH = SumarTantos("H");
        final int tC = SumarTantos("C");

        Envidojugado = true;

        // Both countdowns stop during the reveal so nobody times out while the bubbles play.
        BorrarCronometroHumano();
        BorrarCronometroCelu();
        bNoAceptoComando = true;

        if (QuienEsMano.equals("C")) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    int tc = SumarTantos("C");
                    BurbujaCelu("Tengo " + String.valueOf(tc));
                    Sonido("tengo"+String.valueOf(tc));
                }
            },1500);
        }
        else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    int th = SumarTantos("H");
                    BurbujaHumano("Tengo..."+String.valueOf(th));
                    SonidoH("tengo"+String.valueOf(th));
                }
            },1500);
        }

        // en empate gana el que es mano
        if ((tH > tC) || ((tH == tC) && (!QuienEsMano.equals("C")))) {
            if (QuienEsMano.equals("H")) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        BurbujaCelu("Son buenas...");
                        Sonido("sonbuenas");
                        OcultarBurbujaHumano();
                    }
                },2500);
            }
            else {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        int th = SumarTantos("H");
                        BurbujaHumano(String.valueOf(th) + " Son mejores..");
                        SonidoH(String.valueOf(th)+"mejores");
                    }
                },2500);
            }

            // The stake is read when the runnable runs; 30 or more pays the falta through
            // SumarPuntosFalta, while 5, for example, pays 5 points.
            handler.postDelayed(new Runnable() {
                public void run() {
                    int pe = Puntosenjuego;
                    if (pe>=30)
                        SumarPuntosFalta("H");
                    else
                        SumarPuntos("H", pe);
                }
            },2500);

        } else {
            if (QuienEsMano.equals("C")) {
                bMostrarTantos = true;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        BurbujaHumano("Son buenas...");
                        SonidoH("sonbuenas");
                    }
                },2500);
            }
            else {
                bMostrarTantos = true;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        int tc = SumarTantos("C");
                        BurbujaCelu(String.valueOf(tc) + " Son mejores..");
                        Sonido(String.valueOf(tc)+"mejores");
                        OcultarBurbujaHumano();
                    }
                },2500);
            }


            handler.postDelayed(new Runnable() {
                public void run() {
                    int pe = Puntosenjuego;
                    if (pe>=30)
                        SumarPuntosFalta("C");
                    else
                        SumarPuntos("C", pe);
                }
            },2500);

            // Marks the opponent's envido cards for reveal when the hand ends.
            bMostrarTantos = true;

        }

        // The side that has played fewer cards moves next; on equal counts the hand does.
        if (CntJugCelu > CntJugHum)
            flecha("H");
        else if (CntJugHum > CntJugCelu)
            flecha("C");
        else if (QuienEsMano.equals("C"))
            flecha("C");
        else if (QuienEsMano.equals("H"))
            flecha("H");

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AnalizarJugada();
                bNoAceptoComando = false;
            }
        },3500);

    }

    /**
     * Compares flor totals from SumarPuntosFlor, a tie going to the hand; the winner gets 6 points
     * after 4.5 seconds, while AnalizarJugada already runs after 3 seconds.
     */
    private void JugarContraFlor() {
        bHabilitado = false;
        bContraFlorJugada = true;
        final Handler handler = new Handler();

        final int tC = SumarPuntosFlor("C");
        final int tH = SumarPuntosFlor("H");

        if (QuienEsMano.equals("C")) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    int tc = SumarPuntosFlor("C");
                    BurbujaCelu("Tengo " + String.valueOf(tc));
                    Sonido("tengo"+String.valueOf(tc));
                }
            },3500);
        }
        else
        {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int th = SumarPuntosFlor("H");
                    BurbujaHumano("Tengo " + String.valueOf(th));
                    SonidoH("tengo"+String.valueOf(th));
                }
            },3500);

        }

        // en empate gana el que es mano
        if ((tH > tC) || ((tH == tC) && (!QuienEsMano.equals("C")))) {
            if (QuienEsMano.equals("H")) {
                FlorCantadaCelu = true;
                FlorCantadaHumano = true;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BurbujaCelu("Son buenas...");
                        Sonido("sonbuenas");
                        SumarPuntos("H", 6);
                    }
                },4500);
            }
            else
            {
                FlorCantadaCelu = true;
                FlorCantadaHumano = true;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int th = SumarPuntosFlor("H");
                        BurbujaHumano(String.valueOf(th) + " son mejores");
                        SonidoH(String.valueOf(th)+"mejores");
                        SumarPuntos("H", 6);
                    }
                },4500);

            }

        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    BurbujaHumano("Son buenas...");
                    SonidoH("sonbuenas");
                    FlorCantadaCelu = true;
                    SumarPuntos("C", 6);
                }
            },4500);

        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AnalizarJugada();
            }
        },3000);

    }

    /**
     * Best pair for envido in a flor hand. Each pair below 20 gets 20 added and a pair of exactly
     * 40 counts 20; for example scores 7, 6, 0 give pairs 13, 6 and 7, so 33, 26 and 27, and the
     * result is 33 with pair 1.
     */
    private int SumarTantosFlor(String s) {
        int a1, a2;
        int M1 = 0, M2 = 0, M3 = 0;

        int[] temp = new int[3];

        int Puntos=0;

        if (s.equals("H")) {
            temp[0] = PuntajeHumano[0];
            temp[1] = PuntajeHumano[1];
            temp[2] = PuntajeHumano[2];
        }
        else {
            temp[0] = PuntajeCelu[0];
            temp[1] = PuntajeCelu[1];
            temp[2] = PuntajeCelu[2];
        }


        // tantos de cada dupla de cartas
        a1 = temp[0];
        a2 = temp[1];
        M1 = a1+a2;

        a1 = temp[1];
        a2 = temp[2];
        M2 = a1+a2;

        a1 = temp[0];
        a2 = temp[2];
        M3 = a1+a2;

        if (M1==40) // una dupla que suma 40 vale 20
            M1=20;
        if (M2==40)
            M2=20;
        if (M3==40)
            M3=20;


        if (M1<20) // a las duplas menores de 20 se les suman los 20
            M1+=20;
        if (M2<20)
            M2+=20;
        if (M3<20)
            M3+=20;

        Puntos = M1;
        // When M1 ties the best of the others, no strict branch matches and the last branch keeps
        // M1 and marks pair 1.
        if (M1>M2 && M1>M3) {
            if (s.equals("C"))
                DuplaGanadora=1;
        }
        else if (M2>M1 && M2>=M3) {
            Puntos =M2;
            if (s.equals("C"))
                DuplaGanadora=2;
        }
        else if (M3>M1 && M3>=M2) {
            Puntos=M3;
            if (s.equals("C"))
                DuplaGanadora=3;
        }
        else
        if (s.equals("C"))
            DuplaGanadora=1;

        return Puntos;
    }

    /**
     * Envido total: a flor hand uses SumarTantosFlor; otherwise the first same-suit pair scores
     * its two values plus 20, and without a pair the best single card counts. For example e7, e5,
     * c3 gives 32 and two figures of one suit give 20.
     */
    private int SumarTantos(String s) {
        int  i, a1, a2;

        int Puntos=0;

        char[] Palo = new char[3];

        if (this.HayFlor(s))
            return this.SumarTantosFlor(s);

        if (s.equals("H")) {
            Palo[0] = CartasHumano[0].charAt(0);
            Palo[1] = CartasHumano[1].charAt(0);
            Palo[2] = CartasHumano[2].charAt(0);
            if (Palo[0] == Palo[1]) {
                a1 = PuntajeHumano[0];
                a2 = PuntajeHumano[1];
                Puntos = a1+a2+20;
            }
            else if (Palo[0] == Palo[2]) {
                a1 = PuntajeHumano[0];
                a2 = PuntajeHumano[2];
                Puntos = a1+a2+20;
            }
            else if (Palo[1] == Palo[2]) {
                a1 = PuntajeHumano[1];
                a2 = PuntajeHumano[2];
                Puntos = a1+a2+20;
            }
            else {
                for (i=0;i<=2;i++)
                    if (PuntajeHumano[i]>Puntos)
                        Puntos = PuntajeHumano[i];
            }
        }
        else
        {
            Palo[0] = CartasCelu[0].charAt(0);
            Palo[1] = CartasCelu[1].charAt(0);
            Palo[2] = CartasCelu[2].charAt(0);
            if (Palo[0] == Palo[1]) {
                a1 = PuntajeCelu[0];
                a2 = PuntajeCelu[1];
                Puntos = a1+a2+20;
                DuplaGanadora=1;
            }
            else if (Palo[0] == Palo[2]) {
                a1 = PuntajeCelu[0];
                a2 = PuntajeCelu[2];
                Puntos = a1+a2+20;
                DuplaGanadora=3;
            }
            else if (Palo[1] == Palo[2]) {
                a1 = PuntajeCelu[1];
                a2 = PuntajeCelu[2];
                Puntos = a1+a2+20;
                DuplaGanadora=2;
            }
            else {
                for (i=0;i<=2;i++)
                    if (PuntajeCelu[i]>Puntos)
                        Puntos = PuntajeCelu[i];
            }
        }


        return Puntos;
    }
    /**
     * Also clears bHabilitado, so calling it hands the turn away for the onClick and
     * AnalizarJugada checks.
     */
    private void DeshabilitarBotones() {
        BtnTruco.setEnabled(false);
        BtnEnvido.setEnabled(false);
        BtnRealEnvido.setEnabled(false);
        BtnFlor.setEnabled(false);
        BtnQuiero.setEnabled(false);
        BtnNoQuiero.setEnabled(false);
        BtnRetruco.setEnabled(false);
        BtnAlMazo.setEnabled(false);
        bHabilitado = false;
    }

    private void Sonido(String sPath) {
        // The opponent's voice files get a prefix chosen from both genders; card and effect sounds
        // listed below have none.
        String prefijo="";
        if (SuGenero.equals("F"))
            prefijo = "isabel_";
        else if (SuGenero.equals("M") && MiGenero.equals("M"))
            prefijo = "enrique_";
        else
            prefijo = "miguel_";


        // sonidos que no llevan prefijo
        if (sPath.equals("mezclarrepartir") || sPath.equals("mpop") ||
                sPath.equals("celu_risa") || sPath.equals("turn")||sPath.equals("aplausos")
                ||sPath.equals("mensaje"))
            prefijo = "";

        try {
            if (bSonidoActivado) {
                // A missing raw resource gives id 0 and nothing plays; each player releases itself
                // on completion, so sounds may overlap.
                int resID = getResources().getIdentifier(prefijo + sPath, "raw", getPackageName());
                if (resID !=0) {
                    MediaPlayer p = MediaPlayer.create(this, resID);
                    p.start();
                    p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.reset();
                            player.release();
                        }
                    });
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * C shows the opponent's arrow and any other value shows this player's.
     */
    private void flecha(String s) {
        ImageView imHu = (ImageView) findViewById(R.id.imgFH);
        ImageView imCe = (ImageView) findViewById(R.id.imgFC);

        if (s.equals("C")) {
            imCe.setVisibility(View.VISIBLE);
            imHu.setVisibility(View.INVISIBLE);
        }
        else {
            imHu.setVisibility(View.VISIBLE);
            imCe.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a spoken card label from its name: e12 gives 12 de Espadas and o7 gives 7 de Oros; an
     * unknown first letter leaves the suit as null in the text.
     */
    private String ArmarEtiqueta(String Abrev) {
        String sCarta = Abrev.substring(0,1);
        String sT;
        String sPalo = null;

        if (Abrev.length() == 3)
            sT = Abrev.substring(1, 3);
        else
            sT = Abrev.substring(1, 2);

        if (sCarta.equals("b"))
            sPalo = "Bastos";
        if (sCarta.equals("c"))
            sPalo = "Copas";
        if (sCarta.equals("e"))
            sPalo = "Espadas";
        if (sCarta.equals("o"))
            sPalo = "Oros";
        return sT + " de " + sPalo;
    }

	/**
	 * Shows a speech bubble over the opponent with the given text; it stays until OcultarBurbujas
	 * or OcultarBurbujaHumano hides it.
	 */
	private int BurbujaCelu(String s)
	{
		ImageView iv=(ImageView)findViewById(R.id.ivCantoCelu);
		TextView tv=(TextView)findViewById(R.id.tvCantoCelu);

		tv.setText(s);
		iv.setVisibility(View.VISIBLE);tv.setVisibility(View.VISIBLE);
		return 0;
	}

	private int BurbujaHumano(String s) {
		ImageView iv=(ImageView)findViewById(R.id.ivCantoHumano);
		TextView tv=(TextView)findViewById(R.id.tvCantoHumano);

		tv.setText(s);
		iv.setVisibility(View.VISIBLE);tv.setVisibility(View.VISIBLE);
		return 0;
	}

	private void Mensaje(String sMje)
	{
		final Toast toast = Toast.makeText(this, sMje, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void MensajeCorto(String sMje)
	{
		final Toast toast = Toast.makeText(this, sMje, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Stops the main loop without ending the match; used when a flor is about to finish it.
	 */
	private void PararTimer() {
		try {
			customHandler.removeCallbacks(TimerPro);
		}catch (Exception e) {}
	}

	/**
	 * Builds the 40-card deck in the order c, o, b, e for values 1 to 7 and then 10 to 12. Envido
	 * scores equal the value for 1 to 7 and 0 for figures; truco weights run from 1 for the fours
	 * up to 14 for e1.
	 */
	private void LlenarMazo() {
		//cargo el mazo con las cartas, su puntaje de envido y su peso en el truco
		String sValor="";
		Integer ip=0,ix=0;
		for (ix=1;ix<=7;ix++)   {
	     		sValor=ix.toString();
	     		mazo[ip]="c" + sValor; PuntajeCartas[ip]=ix; 
	     		if (ix==3) PesoCartas[ip]=10;	
	     		if (ix==2) PesoCartas[ip]=9;
	     		if (ix==1) PesoCartas[ip]=8;	
	     		if (ix==7) PesoCartas[ip]=4;
	     		if (ix==6) PesoCartas[ip]=3;	
	     		if (ix==5) PesoCartas[ip]=2;
	     		if (ix==4) PesoCartas[ip]=1;
	     		ip++;
	     		mazo[ip]="o" + sValor; PuntajeCartas[ip]=ix;
	    			if (ix==7) PesoCartas[ip]=4;
					// The specific card overrides come after the general value rules, so o7 ends
					// at 11 instead of 4, and b1 ends at 13 instead of 8.
					if (mazo[ip].equals("o7")) PesoCartas[ip]=11;
	     			
		    		if (ix==3) PesoCartas[ip]=10;	
		    		if (ix==2) PesoCartas[ip]=9;
		    		if (ix==1) PesoCartas[ip]=8;	
		    		if (ix==6) PesoCartas[ip]=3;
		    		if (ix==5) PesoCartas[ip]=2;
		    		if (ix==4) PesoCartas[ip]=1; 
		    		ip++;
		    		mazo[ip]="b" + sValor; PuntajeCartas[ip]=ix;
		    			if (ix==2) PesoCartas[ip]=9;
		    			if (ix==1) PesoCartas[ip]=8;	
		    			if (ix==3) PesoCartas[ip]=10;
		    			if (ix==7) PesoCartas[ip]=4;
		    			if (ix==6) PesoCartas[ip]=3;
		    			if (ix==5) PesoCartas[ip]=2;
		    			if (ix==4) PesoCartas[ip]=1;
		    			if (mazo[ip].equals("b1")) PesoCartas[ip]=13;
		    		ip++;
		    		mazo[ip]="e" + sValor; PuntajeCartas[ip]=ix;
		    			if (ix==2) PesoCartas[ip]=9;
		    			if (ix==1) PesoCartas[ip]=8;	
		    			if (ix==3) PesoCartas[ip]=10;
		    			if (ix==6) PesoCartas[ip]=3;
		    			if (ix==5) PesoCartas[ip]=2;
		    			if (ix==4) PesoCartas[ip]=1;
		    			if (mazo[ip].equals("e1")) PesoCartas[ip]=14;
		    			// e7 has no general rule for 7, so its weight is set only here, at 12.
		    			if (mazo[ip].equals("e7")) PesoCartas[ip]=12;
		    		ip++;
		    		
	     }
	     
	    for (ix=10;ix<=12;ix++)   {
	    		sValor=ix.toString();
	     		// Figures score 0 for envido; their weights are 5, 6 and 7 in every suit.
	     		mazo[ip]="c" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="o" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="b" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	     		mazo[ip]="e" + sValor; PuntajeCartas[ip]=0;
	     			if (ix==12) PesoCartas[ip]=7;
	     			if (ix==11) PesoCartas[ip]=6;
	     			if (ix==10) PesoCartas[ip]=5;
	     		ip++;
	    }
	}
	
	
	@Override
	public void onClick(View v) {
		int iCartaElegida=-1;
		int id1=C1.getId();
		int id2=C2.getId();
		int id3=C3.getId();
		int idx=v.getId();
		int ix=0;


		// Taps are ignored unless this player holds the turn; a valid tap also resets the idle
		// counter and the repeat filter.
		if (!bHabilitado) return;
		sComandoPrevio="";
		iCtnOcio=0;
		if (idx==id1) iCartaElegida=0;
		else if (idx==id2) iCartaElegida=1;
		else if (idx==id3) iCartaElegida=2;
		
		//VALIDAR JUGADA---------------------------
		if (CntJugHum>CntJugCelu) iCartaElegida=-1;
		if ((CntJugHum==CntJugCelu) && CntJugCelu>1 && (PesoJugadaHumano[CntJugHum-1]<PesoJugadaCelu[CntJugCelu-1])) iCartaElegida=-1;
		if (QuienEsMano.equals("C") && CntJugCelu==0) iCartaElegida=-1;
		
		if(iCartaElegida>-1){//zona de juego - se analiza la jugada

			// The played card goes to the slot matching how many cards this player already played.
			if(CntJugHum!=0){
				if(CntJugHum!=1){
	            	if( CntJugHum==2){
	            		ImageView iv=(ImageView)findViewById(R.id.ImgJug3Humano);
	            		iv.setImageResource(ResImg[iCartaElegida]);
	                    
	            		iv.setVisibility(View.VISIBLE);
	            		PesoJugadaHumano[2]=PesoHumano[iCartaElegida];
	            	}
	            }
	            else
	            {
	            	ImageView iv=(ImageView)findViewById(R.id.ImgJug2Humano);
	            	iv.setImageResource(ResImg[iCartaElegida]);
	            	iv.setVisibility(View.VISIBLE);
	            	PesoJugadaHumano[1]=PesoHumano[iCartaElegida];
	           	}
			}
			else
			{  //zona primer carta del humano
				 ImageView iv=(ImageView)findViewById(R.id.ImgJug1Humano);
				 iv.setImageResource(ResImg[iCartaElegida]);
				 
				 iv.setVisibility(View.VISIBLE);
				 PesoJugadaHumano[0]=PesoHumano[iCartaElegida];
			}
			Sonido("mpop");
			v.setVisibility(View.INVISIBLE);
			CntJugHum++;
			bHabilitado=false;
			OcultarBurbujas();
			DeshabilitarBotones();
			// JU carries the index in this player's hand, which the opponent holds as its
			// CartasCelu, so it flips the same card.
			Enviarcmdpro("JU," + String.valueOf(iCartaElegida));
			AnalizarJugada();
			return;
		}else {
					 //-----------------------------------------------------------------------------
					 if (idx==BtnAlMazo.getId()) {// el humano se va al mazo
						BurbujaHumano("Me voy al Mazo");
						DeshabilitarBotones();
						bAlMazoPendiente=true;	
						Enviarcmdpro("CH,ALMAZO");
						SonidoH("mevoyalmazo");
						GanoContrincante(0);
						return;
					}
				 else
					if (idx==BtnTruco.getId()) {
						OcultarBurbujas();
						BurbujaHumano("Truco");
						SonidoH("truco");
						DeshabilitarBotones();
						Enviarcmdpro("CH,TRUCO");
						TrucoCantado=true;
						bEsperandoQuieroNQ=true;
						BorrarCronometroHumano();
						CrearCronometroCelu();
						return;
					}
			 else
				 if (idx==BtnEnvido.getId()) {
					 BurbujaHumano("Envido");
					 SonidoH("envido");
					 DeshabilitarBotones();
					 Enviarcmdpro("CH,ENVIDO");
					 TrucoCantado=false;
					 bEsperandoQuieroNQ=true;
					 // An envido adds 2 to an earlier stake or starts it at 2.
					 if(Envidocantado)
						 Puntosenjuego=Puntosenjuego + 2;
				 	 else
				 		Puntosenjuego=2;
				 	 Envidocantado=true;
				 	 BorrarCronometroHumano();
				 	 CrearCronometroCelu();
				 	 return;
				 }
				 else
					 if(idx==BtnRealEnvido.getId()){//selecciona Real Envido || Olor
					   DeshabilitarBotones();
					   // BtnRealEnvido doubles as me achico: while tagged Real Envido, or when the
					   // opponent has no flor called, it calls real envido; otherwise it sends
					   // OLOR to acknowledge the opponent's flor.
					   if(BtnRealEnvido.getTag().equals("Real Envido") || !FlorCantadaCelu){
						   //sino hay flor envio el RealEnvido
						 BurbujaHumano("Real envido");
						 SonidoH("realenvido");
						 Enviarcmdpro("CH,REALENVIDO");
     					 TrucoCantado=false;
					     bEsperandoQuieroNQ=true;
					     if(Envidocantado)
					    	 Puntosenjuego=Puntosenjuego + 3;
					     else
					    	 Puntosenjuego=3;
					     Envidocantado=true;
					   }
					   else
					   {
						   //canto olor o flor
					   	BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
					   	SonidoH("olor");
					    Enviarcmdpro("CH,OLOR");
					 	FlorCantadaCelu=true;
					 }
					 BorrarCronometroHumano();
				 	 CrearCronometroCelu();
				 	 return;
					 }
					 else
						 if(idx==BtnFlor.getId()){
							 //Jugada de flor--------------------------------------------------
							 DeshabilitarBotones();
							 TrucoCantado=false;
							 // BtnFlor is tagged Flor for a normal flor and Contraflor after the
							 // opponent's flor.
							 if(BtnFlor.getTag().equals("Flor")){
								 BurbujaHumano("Flor");
								 SonidoH("flor");
								 Enviarcmdpro("CH,FLOR");
	   		  					 FlorCantadaHumano=true;
	   		  					 Envidocantado=true;Envidojugado=true;Puntosenjuego=0;
								 // If the opponent also has flor and has not played, this player
								 // waits for its answer; otherwise the opponent's olor bubble
								 // appears after 2 seconds.
								 if(HayFlor("C") && CntJugCelu<=0){//el contrincante también tiene flor y todavía no jugó carta
			  					   BorrarCronometroHumano();  
			  					 }else{
			  						 Handler handler = new Handler();
		  					         handler.postDelayed(new Runnable() {
		  					           public void run() {
		  					        	BurbujaCelu(Html.fromHtml("Lleg&#243 el olor...").toString());
		  					            Sonido("olor");
		  					            OcultarBurbujaHumano();
		  					            Envidojugado=true;
  					                	// The 3 flor points are added at once only when they
  					                	// finish the match; otherwise GaneYo or GanoContrincante
  					                	// pays them at the end of the hand.
  					                	if (PorotosHumano>=PuntosTotalPartido-3 && HayFlor("H")) {
  					                		  //al humano le alcanza la flor para llegar al final del partido
		 								 	  MostrarFlorH();
		  					                  SumarPuntos("H",3);
		 								 }else{
		 									AnalizarJugada();
		 									
		 								 }
		  					            
		  					            return;
		  					          }
		  					        }, 2000);
			  						      
		   		  			  	}
								}
								else
								{//contra flor
 		  		  					 // Contraflor is sent only when the opponent really has flor.
 		  		  					 if(HayFlor("C")){
					   		  			BurbujaHumano("Contraflor");
					   		  			SonidoH("contraflor");
					   		  			Enviarcmdpro("CH,CONTRAFLOR");
							   		  	bContraFlorCantada=true;
							 			bEsperandoQuieroNQ=true;
							 			Envidojugado=true;
							 			BorrarCronometroHumano();
		 							    CrearCronometroCelu(); 
 		  		  					 }
   		  		  				    
		  			  	
					  			 }
							 return;
						 }
						 else
							 if(idx==BtnQuiero.getId()){
								 //Respuesta Humana Quiero --------------------------------------------------		
								 DeshabilitarBotones();
								 BurbujaHumano("Quiero");
								 SonidoH("quiero");
								 Enviarcmdpro("CH,QUIERO");
								 
								 // Accepting a truco sets Trucojugado here, so the chain below
								 // goes on to the later cases and, with buttons disabled, hands
								 // the turn to the opponent's countdown.
								 if (TrucoCantado && !Trucojugado)
								 {  
									 Trucojugado=true;
									 }
								 
								 if(TrucoCantado && !Trucojugado) {
									 	Trucojugado=true;
									    AnalizarJugada();
								 }else
								 if(RetrucoCantado && !Retrucojugado){
									 Retrucojugado=true;
									 AnalizarJugada();
								 }
								 else
									 if(Envidocantado && !Envidojugado){
										 //falta jugar el envido
										 Envidojugado=true;
										 Jugarenvido();
									}else
										if(Retrucojugado && !Vale4Jugado) {
											Vale4Jugado=true;
											AnalizarJugada();
										}
										else 
									 if (bContraFlorCantada && !bContraFlorJugada) {
										 Envidojugado=true;//ya no se puede cantar nada mas
										 JugarContraFlor();
									 }
									 else
										 if(!bHabilitado)
										 {
											 BorrarCronometroHumano();
											 CrearCronometroCelu();
										 }
							   return;
				  }else
					  if(idx==BtnNoQuiero.getId()){
						  //Respuesta Humana No Quiero
						  DeshabilitarBotones();
						  BurbujaHumano("No quiero");
						  SonidoH("noquiero");
						  // Marks a refusal as pending until the next deal clears it.
						  bNoQuieroPendiente=true;
						  Enviarcmdpro("CH,NOQUIERO");
						  
						  if (TrucoCantado && !Trucojugado)
						  {
							  //el usuario no quiere el truco que le cantaron
							  GanoContrincante(0); //porque no quiso el truco
							  return;
						  }

						  if (Envidocantado && !Envidojugado)
						  {
							  //analizar el resultado de los puntos
							  ix=Puntosenjuego;//puntos por no querer
							  if(ix==5)SumarPuntos("C",3);else
							  if(ix==4)SumarPuntos("C",2);else
							  if(ix==7)SumarPuntos("C",4);else
							  if(ix==33)SumarPuntos("C",3);else
							  if(ix==34)SumarPuntos("C",4);else
							  if(ix==35)SumarPuntos("C",5);else
							  if(ix==37)SumarPuntos("C",7);
							  else
							  if(ix>30)SumarPuntos("C",2);
							  else
							  SumarPuntos("C",1);
							  Envidojugado=true;
							  AnalizarJugada();
							  return;
						  }
						  else if(RetrucoCantado && !Retrucojugado){

								GanoContrincante(0);
								return;
							}else
								if(Retrucojugado){
									
									GanoContrincante(0);
									return;
								}else
									if(bContraFlorCantada){
										//no quiero contra flor
										bContraFlorCantada=false; //dejo de ser contra para ser sólo Flor
										SumarPuntos("C" ,4);  
					 					Envidojugado=true;//ya no se puede cantar nada mas
					 					FlorCantadaHumano=false; //me sacan la flor
					 					AnalizarJugada();
									}
						  
					  }
					  else
						  if(idx==BtnRetruco.getId()){
								//Respuesta Humana: falta envido, retruco o vale 4---------------------------------------
								
								 DeshabilitarBotones();
								 // BtnRetruco has three roles: falta envido while
								 // bFaltaEnvHabHumano is set, vale 4 after the opponent's retruco,
								 // and retruco otherwise.
								 if(bFaltaEnvHabHumano){
									 //¡Falta envido!
									 BurbujaHumano(Html.fromHtml("&#161Falta envido!").toString());
									 SonidoH("faltaenvido");
									 Enviarcmdpro("CH,FALTAENVIDO");
									 bEsperandoQuieroNQ=true;
        							 // Falta envido adds 30 to the stake, for example 2 becomes
        							 // 32.
        							 Puntosenjuego=Puntosenjuego + 30;
       			  					 Envidocantado=true;
        			  				 BorrarCronometroHumano();
        			  				 CrearCronometroCelu();
								 }
								else
								{
								 if(RetrucoCantadoCelu)
								     {
									 	BurbujaHumano("Vale 4");
									 	SonidoH("vale4");
									 	Enviarcmdpro("CH,VALE4");
									 	bEsperandoQuieroNQ=true;
								 	 	// Vale 4 sets both retruco flags, so a QUIERO from the
								 	 	// opponent resolves it as vale 4.
								 	 	Retrucojugado=true;RetrucoCantado=true;
								 	 	BorrarCronometroHumano();
								 	 	CrearCronometroCelu();
								     }
									 else
									 {
										 BurbujaHumano("Quiero retruco");
										 SonidoH("retruco");
										 Enviarcmdpro("CH,QUIERORETRUCO");
										 bEsperandoQuieroNQ=true;
										 // Calling retruco also marks the truco as accepted.
										 RetrucoCantado=true; Trucojugado=true;
										 BorrarCronometroHumano();
										 CrearCronometroCelu();
									 }
								}
								return;
							}
				return;
			}
			
		}	
	

	/**
	 * Flor means all three cards share the first letter, the suit; this player's hand is used for
	 * H and the opponent's for any other code.
	 */
	private boolean HayFlor(String sPlayer) {
		
		boolean bRespuesta=false;
		char[] ArrayFlorJugador=new char[3];
		
		if(sPlayer.equals("H"))
			{
			 ArrayFlorJugador[0]=CartasHumano[0].charAt(0);
			 ArrayFlorJugador[1]=CartasHumano[1].charAt(0);
			 ArrayFlorJugador[2]=CartasHumano[2].charAt(0);
			 }
		else
			{
			ArrayFlorJugador[0]=CartasCelu[0].charAt(0);
			ArrayFlorJugador[1]=CartasCelu[1].charAt(0);
			ArrayFlorJugador[2]=CartasCelu[2].charAt(0);
			 
			}
		if(ArrayFlorJugador[0]==ArrayFlorJugador[1] && ArrayFlorJugador[1]==ArrayFlorJugador[2])bRespuesta=true;
		return bRespuesta;
	}
	
	/**
	 * Plays this player's own voice, chosen only by MiGenero; missing resources play nothing.
	 */
	private void SonidoH(String sSonido){
		String sArchivo;
    	int iResIdSonido;

    	sArchivo="miguel_";
    	if(MiGenero.equals("F"))sArchivo="isabel_";

        try{
      	if (bSonidoActivado)
        {
        	iResIdSonido = getResources().getIdentifier(sArchivo +sSonido, "raw", getPackageName());
            
        	if (iResIdSonido != 0)
            {
            MediaPlayer mp=MediaPlayer.create(this, iResIdSonido);
            mp.start();
            
            	       
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			public void onCompletion(MediaPlayer player) {
    				player.reset();
    				player.release();
    			}
    		});
            }
        }
      } catch (Exception e) {
       }
    }


    /**
     * Lays every unplayed card of this player into the next played slots, marking each -1 and
     * counting it, so after one card played the other two fill slots 2 and 3.
     */
    private int MostrarFlorH() {
        if (CntJugHum == 3) { //Control extra de seguridad
            return 0;
        }
        BurbujaHumano("Te muestro la flor...");
        SonidoH("temuestroflor");
        ImageView ImgCJugada = null, ImgActiva = null;
        for (int i = 0; i <= 2; i++) {
            if (!(PesoHumano[i] == -1)) {
                PesoHumano[i] = -1;
                switch (CntJugHum) {
                    case 0:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug1Humano);
                        break;
                    case 1:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug2Humano);
                        break;
                    case 2:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug3Humano);
                        break;
                }
                switch (i) {  //esta carta ya no necesitamos
                    case 0:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC1Humano);
                        break;
                    case 1:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC2Humano);
                        break;
                    case 2:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC3Humano);
                        break;
                }
                ImgCJugada.setImageResource(getResources().getIdentifier(CartasHumano[i], "drawable", getPackageName()));
                ImgCJugada.setVisibility(View.VISIBLE);
                ImgActiva.setVisibility(View.INVISIBLE);
                CntJugHum++;
            }
        }
        return 0;
    }

    /**
     * Same as MostrarFlorH for the opponent's hand.
     */
    private int MostrarFlorC() {
        if (CntJugCelu == 3) { //Control extra de seguridad
            return 0;
        }
        BurbujaCelu("Te muestro la flor...");
        Sonido("temuestroflor");
        ImageView ImgCJugada = null, ImgActiva = null;

        for (int i = 0; i <= 2; i++) {
            if (!(PesoCelu[i] == -1)) {
                PesoCelu[i] = -1;
                switch (CntJugCelu) {
                    case 0:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug1Celu);
                        break;
                    case 1:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug2Celu);
                        break;
                    case 2:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug3Celu);
                        break;
                }
                switch (i) {  //esta carta ya no necesitamos
                    case 0:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC1Celu);
                        break;
                    case 1:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC2Celu);
                        break;
                    case 2:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC3Celu);
                        break;
                }
                ImgCJugada.setImageResource(getResources().getIdentifier(CartasCelu[i], "drawable", getPackageName()));
                ImgCJugada.setVisibility(View.VISIBLE);
                ImgActiva.setVisibility(View.INVISIBLE);
                CntJugCelu++;
            }
        }
        return 0;
    }

    /**
     * Turns face up only the opponent's held cards that are still visible, so played ones are left
     * alone.
     */
    private void MostrarFlorCelular() {
        ImageView CartaUtil = (ImageView) findViewById(R.id.ImgC1Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[0]));
        }
        CartaUtil = (ImageView) findViewById(R.id.ImgC2Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[1]));
        }
        CartaUtil = (ImageView) findViewById(R.id.ImgC3Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[2]));
        }
    }

    /**
     * Decides the hand once both sides played the same number of cards; otherwise it passes the
     * turn and sets buttons. For example opponent weights 10 and 5 against 8 and 5 give the hand
     * to the opponent after two cards each.
     */
    private int AnalizarJugada() {
        //Ver quien gana y quien pierde
        if (PartidoTerminado) {   //Control de seguridad
            return 0;
        }
        if (CntJugCelu == CntJugHum) {
            if (CntJugCelu == 2 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[1] >= PesoJugadaHumano[1]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 2 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[1] <= PesoJugadaHumano[1]) {
                GaneYo(1);
                return 0;
            }
            if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] < PesoJugadaHumano[1]) {
                GaneYo(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[2] < PesoJugadaHumano[2]) {
                GaneYo(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[1] > PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[1] < PesoJugadaHumano[1] && PesoJugadaCelu[2] < PesoJugadaHumano[2]) {
                GaneYo(1);
                return 0;
            }
            // With all three tricks tied the hand wins; when this player is hand the tie falls to
            // the final case below.
            if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] == PesoJugadaHumano[2] && QuienEsMano.equals("C")) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[2] == PesoJugadaHumano[2] && PesoJugadaCelu[0] > PesoJugadaHumano[0]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            // Every remaining three-card case goes to this player.
            if (CntJugCelu == 3) {
                GaneYo(1);
                return 0;
            }
        }
        if (PartidoTerminado) {   //Control de seguridad
            return 0;
        }
        if (CntJugHum > CntJugCelu) {
            bHabilitado = false;
            DeshabilitarBotones();
            flecha("C");
        } else if (CntJugCelu > CntJugHum) {
            bHabilitado = true;
            flecha("H");
            // While this player has not played and no envido or accepted truco exists, the envido
            // calls are offered.
            if (!Envidocantado && !Envidojugado && !Trucojugado && CntJugHum == 0) {//Falta-envido
                BtnEnvido.setEnabled(true);
                BtnRealEnvido.setEnabled(true);
                if (bJugamosConFlor) {
                    BtnFlor.setEnabled(true);
                }
                bFaltaEnvHabHumano = true;
                BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                BtnRetruco.setContentDescription("falta envido");
                BtnRetruco.setTag("Falta Envido");
                BtnRetruco.setEnabled(true);
            }
            if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && BtnRetruco.getTag().equals("Retruco")) {
                BtnRetruco.setEnabled(true);
            } else {
                if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado) {
                    BtnRetruco.setEnabled(true);
                    BtnRetruco.setImageResource(R.drawable.btnvale4img);
                    BtnRetruco.setContentDescription("vale 4");
                }
            }
            if (!Trucojugado) {
                BtnTruco.setEnabled(true);
            }
            BtnAlMazo.setEnabled(true);
            C1.setClickable(true);
            C2.setClickable(true);
            C3.setClickable(true);
        } else if (CntJugCelu == CntJugHum && CntJugCelu > 0) {
            // With equal counts the higher last card leads next; a tie leads to the opponent
            // unless this player is hand, for example 7 against 7 with the opponent as hand.
            if (PesoJugadaCelu[CntJugCelu - 1] > PesoJugadaHumano[CntJugHum - 1]) {
                bHabilitado = false;
                flecha("C");
            } else {
                if (PesoJugadaCelu[CntJugCelu - 1] >= PesoJugadaHumano[CntJugHum - 1] && !QuienEsMano.equals("H")) {
                    bHabilitado = false;
                    flecha("C");
                } else {
                    bHabilitado = true;
                    flecha("H");
                    BtnAlMazo.setEnabled(true);
                    if (!Trucojugado) {
                        BtnTruco.setEnabled(true);
                    }
                    if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && Trucojugado && BtnRetruco.getTag().equals("Retruco")) {
                        BtnRetruco.setEnabled(true);
                    } else {
                        if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado) {
                            BtnRetruco.setEnabled(true);
                            BtnRetruco.setImageResource(R.drawable.btnvale4img);
                            BtnRetruco.setContentDescription("vale 4");
                        }
                    }
                    C1.setClickable(true);
                    C2.setClickable(true);
                    C3.setClickable(true);
                }
            }
        } else if (CntJugCelu == CntJugHum && CntJugCelu == 0) {
            if (QuienEsMano.equals("H")) {
                bHabilitado = true;
                flecha("H");
                if (!TrucoCantado) {
                    BtnTruco.setEnabled(true);
                }
                BtnAlMazo.setEnabled(true);
                C1.setClickable(true);
                C2.setClickable(true);
                C3.setClickable(true);
            } else {
                bHabilitado = false;
                flecha("C");
            }
        }

        // An enabled al mazo button forces bHabilitado on, and the countdowns then follow whose
        // turn it is.
        if (BtnAlMazo.isEnabled()) {
            bHabilitado = true;
        }
        if (!bHabilitado) {
            BorrarCronometroHumano();
            CrearCronometroCelu();
        } else {
            CrearCronometroHumano();
        }
        return 0;
    }

    /**
     * Closes the hand in the opponent's favour: reveals envido and flor cards, settles flor
     * points, adds truco value and any unanswered envido, pays the opponent, and after 3.5 seconds
     * starts the next hand with the other side as hand.
     */
    private void GanoContrincante(int iAbandono) {
        bNoAceptoComando = true;
        bBloqueoRecibir = true;
        if (iAbandono == 1) {
            MensajeCorto("Mano ganada por " + SuNombre);
        }
        if (bMostrarTantos) {
            MostrarCartasCelular();
        }
        bMostrarTantos = false;
        if (FlorCantadaCelu) {
            if (HayFlor("C")) {
                MostrarFlorCelular();
            }
        }
        if (FlorCantadaHumano) {
            // Each flor is paid 3 to its owner when real and 3 to the other side when false; a
            // played contraflor already paid it.
            if (!bContraFlorJugada) {
                if (HayFlor("H")) {
                    SumarPuntos("H", 3, "(Por la flor)");
                } else {
                    MensajeCorto(SuNombre + " dice: " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("C", 3, "(Por tu falsa flor)");
                }
            }
        }
        if (FlorCantadaCelu) {
            if (!bContraFlorJugada) {
                if (HayFlor("C")) {
                    SumarPuntos("C", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + ", " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("H", 3, "(Por la falsa flor)");
                }
            }
        }
        int iPuntos = 0;
        // Truco value: 1 without an accepted truco, 2 for truco, 3 for retruco and 4 for vale 4.
        if (!Trucojugado) {
            iPuntos = 1;
        } else if (Vale4Jugado) {
            iPuntos = 4;
        } else if (Retrucojugado) {
            iPuntos = 3;
        } else if (Trucojugado) {
            iPuntos = 2;
        }

        boolean Conmano = false;
        // One extra point when this player, as hand, leaves before the opponent plays and nothing
        // was called, or with an open envido before this player played; for example going to the
        // deck at once as hand gives 1 + 1 = 2.
        if (!Envidocantado && CntJugCelu == 0 && QuienEsMano.equals("H") && !TrucoCantado) {
            Conmano = true;
        } else if (Envidocantado && CntJugHum == 0 && !Trucojugado && !Envidojugado) {
            Conmano = true;
        }
        if (Conmano) {
            iPuntos += 1;
        }

            //Sumar los puntos del envido cantado y no jugado
            if (Puntosenjuego == 4 || Puntosenjuego == 5 || (Puntosenjuego > 30 && Puntosenjuego < 33)) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 2;
                }
            } else if (Puntosenjuego == 7) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 33) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 3;
                }
            } else if (Puntosenjuego == 34) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 35) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 5;
                }
            } else if (Puntosenjuego == 37) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 7;
                }
            }

            if (iPuntos == 0) {
                iPuntos = 1;
            }

            // A 1-point result becomes 2 when the opponent has not played, this player played one
            // card and an envido was called without truco.
            if (iPuntos == 1 && CntJugCelu == 0 && CntJugHum == 1 && Envidocantado && !TrucoCantado) {
                iPuntos++;
            }
            SumarPuntos("C", iPuntos);
//Borrar cronómetros si es que hay
            BorrarCronometroHumano();
            BorrarCronometroCelu();
            // If the points ended the match, no new hand is prepared.
            if (PartidoTerminado) {
                return;
            }
            // When the opponent was hand, this device becomes hand and deals after 3.5 seconds;
            // otherwise it clears the table and waits for the opponent's CA.
            if (QuienEsMano.equals("C")) {
                QuienEsMano = "H";
                flecha("H");
                //Reiniciar el juego
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        RepartirCartas();
                        bYoRemateRonda = true;
                        flecha("H");
                        ivreversohumano.setVisibility(View.INVISIBLE);
                        ivreversocelu.setVisibility(View.VISIBLE);
                        // Receiving resumes only once the table is reset.
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            } else {
                QuienEsMano = "C";
                flecha("C");
                //Reiniciar el juego
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        OcultarCartas();
                        bYoRemateRonda = true;
                        flecha("C");
                        ivreversocelu.setVisibility(View.INVISIBLE);
                        ivreversohumano.setVisibility(View.VISIBLE);
                        bNoAceptoComando = false;
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            }
        }

    /**
     * Mirror of GanoContrincante in this player's favour. Its extra-point rule checks that the
     * opponent was hand and this player had not played, and it has no final 1-to-2 adjustment.
     */
    private void GaneYo(int iAbandono) {
        bNoAceptoComando = true;
        bBloqueoRecibir = true;
        if (iAbandono == 1) {
            MensajeCorto("Mano ganada por " + MiNombre);
        }
        if (bMostrarTantos) {
            MostrarCartasCelular();
        }
        bMostrarTantos = false;
        if (FlorCantadaCelu) {
            if (HayFlor("C")) {
                MostrarFlorCelular();
            }
        }
        if (FlorCantadaHumano) {
            if (!bContraFlorJugada) {
                if (HayFlor("H")) {
                    SumarPuntos("H", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + " dice: " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("C", 3, "(Por la falsa flor)");
                }
            }
        }
        if (FlorCantadaCelu) {
            if (!bContraFlorJugada) {
                if (HayFlor("C")) {
                    SumarPuntos("C", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + ", " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("H", 3, "(Por la falsa flor)");
                }
            }
        }
        int iPuntos = 0;
        if (!Trucojugado) {
            iPuntos = 1;
        } else if (Vale4Jugado) {
            iPuntos = 4;
        } else if (Retrucojugado) {
            iPuntos = 3;
        } else if (Trucojugado) {
            iPuntos = 2;
        }

        boolean Conmano = false;
        if (!Envidocantado && CntJugHum == 0 && QuienEsMano.equals("C") && !TrucoCantado) {
            Conmano = true;
        } else if (Envidocantado && CntJugHum == 0 && !Trucojugado && !Envidojugado) {
            Conmano = true;
        }
        if (Conmano) {
            iPuntos += 1;
        }
            //Sumar los puntos del envido cantado y no jugado
            if (Puntosenjuego == 4 || Puntosenjuego == 5 || (Puntosenjuego > 30 && Puntosenjuego < 33)) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 2;
                }
            } else if (Puntosenjuego == 7) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 33) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 3;
                }
            } else if (Puntosenjuego == 34) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 35) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 5;
                }
            } else if (Puntosenjuego == 37) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 7;
                }
            }

            if (iPuntos == 0) {
                iPuntos = 1;
            }

            SumarPuntos("H", iPuntos);   //Dar tiempo con un retardo luego se repartirán las cartas...
//Borrar cronómetros si es que hay
            BorrarCronometroHumano();
            BorrarCronometroCelu();
            if (PartidoTerminado) {
                return;
            }
            if (QuienEsMano.equals("C")) {
                QuienEsMano = "H";
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        RepartirCartas();
                        bYoRemateRonda = true;
                        flecha("H");
                        ivreversohumano.setVisibility(View.INVISIBLE);
                        ivreversocelu.setVisibility(View.VISIBLE);
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            } else {
                QuienEsMano = "C";
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        OcultarCartas();
                        bYoRemateRonda = true;
                        flecha("C");
                        ivreversocelu.setVisibility(View.INVISIBLE);
                        ivreversohumano.setVisibility(View.VISIBLE);
                        bNoAceptoComando = false;
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            }
        }
	
	/**
	 * Same trick decisions and turn handling as AnalizarJugada, run after an opponent card; it
	 * also clears bYoRemateRonda when the hand ends and has no al mazo override.
	 */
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
		// The own countdown starts when this player moves, otherwise the opponent's;
		// CrearCronometroCelu does not stop the own one.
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
					// After OK, the report sent to the server depends on the end reason and on
					// whether anyone scored; the ad or the share dialog follows.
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
			// Ending without a connection always becomes code 4, and airplane mode is noted for
			// the report.
			boolean bModoAvion = false;
			if (!(bHayInternet())) {
				iCmd = 4;
				if (bModoAvion(getApplicationContext())) bModoAvion = true;
			}
			String sRanking = "";
			// Registered players see ranking text when someone scored: a win with both scores at
			// 15 or less gives 1 point, a higher win 2, and an opponent leaving or not answering
			// 1.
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
					// The report follows the ranking rule: GP for wins with both scores up to 15,
					// GD above that, DJ when nobody scored, WINA or WINN for an opponent leaving
					// or silent, AP for inactivity and PV otherwise.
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
					// Without a connection, registered players also file a note, MA in airplane
					// mode and SI otherwise.
					if (iCmdSend == 4 && bSoyFace){
						if (bAvion) {
							new ChequearMsjes().execute("https://servidor-truco.example/wnotas.php?nota=MA," + MiId);
						} else {
							new ChequearMsjes().execute("https://servidor-truco.example/wnotas.php?nota=SI," + MiId);
						}
					}
					// A loaded interstitial finishes the activity when closed; without one the
					// share dialog leads there instead.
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
			// If the dialog cannot be built, the matching report is sent directly and the ad or
			// finish follows.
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


    /**
     * Shows the loaded interstitial, whose close listener finishes the activity, or finishes right
     * away.
     */
    private void MostrarPubli() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {//Sino fue cargada volvemos directamente
            Cerrar();
        }
    }

    private void MostrarPubliAfterDialog() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {//Sino fue cargada volvemos directamente
            Cerrar();
        }
    }


    /**
     * Share dialog whose buttons both end in MostrarPubliAfterDialog, so the activity closes
     * either way.
     */
    public AlertDialog DialogoShareApp(String sTitulo, String mensaje) {
        Drawable myIcon = getResources().getDrawable(R.drawable.share_app);
        return new AlertDialog.Builder(this)
                .setTitle(sTitulo)
                .setMessage(mensaje)
                .setCancelable(false)
                .setIcon(myIcon)

                .setPositiveButton("¡Compartir Juego!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                sharev2("¡Truco argentino!", "¡Hola! Te recomiendo este juego de Truco argentino que está buenísimo! \r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");

                                dialog.dismiss();

                                MostrarPubliAfterDialog();

                            }//public void onClick
                        }
                )

                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                dialog.cancel();

                                MostrarPubliAfterDialog();

                            }//public void onClick
                        }
                )
                .show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //Swipe mensajero

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                float deltaX = x2 - x1;
                // A horizontal swipe longer than 130 px in either direction opens the chat, for
                // example down at 100 and up at 300 gives 200; a disabled chat returns without
                // opening it.
                if (Math.abs(deltaX) > MIN_DISTANCE) {

                    if (bChatDeshabilitado) return false;

                    babriendoChat = true;

                    int iEnvioTimeHumano = 30;
                    int iEnvioTimeCelu = 30;

                    if (bMostrandoCronometroHumano) {
                        String sTimeHumano = tvcH.getText().toString();
                        iEnvioTimeHumano = Integer.parseInt(sTimeHumano);
                    } else if (bMostrandoCronometroCelu) { //Mostrando el Crono Celu
                        String sTimeCelu = tvcC.getText().toString();
                        iEnvioTimeCelu = Integer.parseInt(sTimeCelu);
                    }

                    //Icono del chat sin mensaje pendiente
                    ImageView ivChat;
                    ivChat = (ImageView) findViewById(R.id.ivchat);
                    ivChat.setImageResource(R.drawable.icon_chat_blue);

                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("miid", MiId);//Paso MI ID y el ID DEL CONTRINCANTE
                    intent.putExtra("suid", SuId);
                    intent.putExtra("sunombre", SuNombre);
                    intent.putExtra("minombre", MiNombre);
                    intent.putExtra("cronometro", iEnvioTimeHumano); // cronometro para mostrar
                    intent.putExtra("humanotime", bMostrandoCronometroHumano); // Si está mostrando el cronometro el humano
                    intent.putExtra("cronometrocelu", iEnvioTimeCelu); // cronometro para mostrar
                    intent.putExtra("celutime", bMostrandoCronometroCelu); // Si está mostrando el cronometro el celu

                    intent.putExtra("comandocelu", icntProRec);

                    intent.putExtra("sMensajePendiente", sMensajePendiente);
                    intent.putExtra("lContadorChat", lContadorChat);

                    // Idle counters are clamped before chatting, for example 30 idle ticks become
                    // 23, leaving time before the 34 and 41 tick limits.
                    if (iCtnOcio > 22) iCtnOcio = 23;
                    if (iCntEspera > 32) iCntEspera = 33;

                    bMensajerecibido = false;
                    GrabarTimeCronometroChat();

                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit); // animaciones

                    sMensajePendiente = "";
                    lContadorChat = 0;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens the system chooser with a plain-text share intent for the given subject and text.
     */
    public void sharev2(String sTitulo, String sMensaje) {
        Intent intent2 = new Intent("android.intent.action.SEND");
        intent2.setType("text/plain");
        intent2.putExtra("android.intent.extra.SUBJECT", sTitulo);
        intent2.putExtra("android.intent.extra.TEXT", sMensaje);

        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent2, "Truco Argentino!:"));
    }


    /**
     * Stores when the chat was opened under inicronometrochat; errors are ignored.
     */
    private void GrabarTimeCronometroChat() { //Guarda el momento en que se abre el chat
        try {

            Long lTiempoActual = System.currentTimeMillis();

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("inicronometrochat", lTiempoActual);

            editar.commit();
        } catch (Exception e) {

        }
    }


    /**
     * Reads once into a buffer of len characters and returns a string exactly len long; unread
     * positions stay as the zero character.
     */
    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }


    // Given a URL, establishes an HttpUrlConnection and retrieves
    // the web page content as a InputStream, which it returns as
    // a string.
    private String DownloadUrlHttps(String myurl) throws IOException {

        return downloadUrl(myurl);

    }


    /**
     * GET with 8 second connect and read timeouts that returns up to 30000 characters through
     * readIt; the stream is closed even on failure.
     */
    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;
        String contentAsString = "";
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(8000 /* milliseconds */);
            conn.setConnectTimeout(8000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            is = conn.getInputStream();


            int len = 30000;

            // Convert the InputStream into a string
            contentAsString = readIt(is, len);

            conn.disconnect();


            return contentAsString;


        } finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * Downloads the whole body used by every AsyncTask here, with 8 second timeouts, and always
     * disconnects; exceptions go to the caller, which maps them to ERROR.
     */
    private String downloadUrlv2021(String myurl) throws IOException { // Descarga el contenido de la URL como texto
        HttpURLConnection c = (HttpURLConnection) new URL(myurl).openConnection();
        c.setConnectTimeout(8000 /* milliseconds */);
        c.setReadTimeout(8000 /* milliseconds */);
        try {
            BufferedInputStream in = new BufferedInputStream(c.getInputStream());
            // Convert the InputStream into a string
            return readStream(in);
        } finally {
            c.disconnect();
        }
    }

    /**
     * Copies byte by byte through the buffered stream and decodes with the platform charset; an
     * IOException partway returns an empty string.
     */
    private String readStream(InputStream in) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = in.read();
            while (i != -1) {
                bo.write(i);
                i = in.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "";
        }

    }


    private void ControlarMsjes() {

        // Polls only while the chat is enabled, sending the last stored countermsg so the server
        // returns only newer messages.
        if (!bChatDeshabilitado) { //Solo si el chat esta habilitado
            Long lContadorChat = 0L;
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());
            lContadorChat = sharedPreferences.getLong("countermsg", 0L);

            new ChequearMsjes().execute("https://truco-server.example/chattruco.php?cmd=VM2&cnt=" + lContadorChat + "&destino=" + MiId + "&remitente=" + SuId);
        }

    }

    private class ChequearMsjes extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {

                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // A reply of 0 means no pending message; messages are ignored while the chat opens or
            // is disabled.
            if (sResult.trim().equals("0")) {
                return; //Salgo porque no hay mensaje pendiente
            }

            if (babriendoChat) return;
            if (bChatDeshabilitado) return;


            // A message reply has the form <x>,<text>,<counter>; the chat icon changes to the
            // new-message image.
            if (sResult.indexOf(",") > 0) {


                ImageView ivChat;
                ivChat = (ImageView) findViewById(R.id.ivchat);
                ivChat.setImageResource(R.drawable.icon_chat_blue_msje);


                if (!bMensajerecibido) {


                    Sonido("mensaje"); //Suena uno por vez no se superponen

                    // Each new message takes 4 off the waiting counter, for example 20 becomes 16,
                    // giving about 3.2 more seconds before PIDO or the timeout.
                    iCntEspera = iCntEspera - 4;
                    String[] separated = sResult.split(",");
                    sMensajePendiente = separated[1];

                    // A numeric third field is saved as countermsg so the same message is not
                    // fetched again.
                    if (separated.length >= 3) {
                        if (isInteger(separated[2].trim())) {
                            lContadorChat = Long.parseLong(separated[2].trim());
                            GrabarContadorChat(lContadorChat); //Si todo ok grabo el contador para no ir constantemente a buscar el mismo mensaje
                        }
                    }

                }

                bMensajerecibido = true;

            }


        }
    }

    /**
     * Sets countermsg to 0 at the start of a match so the first poll asks from the beginning.
     */
    private void ResetearContador() {

        try {

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("countermsg", 0L);

            editar.commit();
        } catch (Exception e) {

        }
    }

    private void GrabarContadorChat(Long lCounter) {

        try {

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("countermsg", lCounter);

            editar.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Maps a truco weight back to the envido score of that card, so played cards can be compared
     * with held ones: weight 1 gives 4, 9 gives 2, 10 gives 3, 11 and 12 give 7, the aces' 8, 13
     * and 14 keep 1, and figures or unknown values give 0.
     */
    private int pesoApuntaje(int iApunte) {

        int iSalida = 1;
        switch (iApunte) {

            case 1:
                iSalida = 4;
                break;
            case 2:
                iSalida = 5;
                break;
            case 3:
                iSalida = 6;
                break;
            case 4:
                iSalida = 7;
                break;
            case 5:
                iSalida = 0;
                break;
            case 6:
                iSalida = 0;
                break;
            case 7:
                iSalida = 0;
                break;
            case 8:
                break;
            case 9:
                iSalida = 2;
                break;
            case 10:
                iSalida = 3;
                break;
            case 11:
                iSalida = 7;
                break;
            case 12:
                iSalida = 7;
                break;
            case 13:
                break;
            case 14:
                break;
            default:
                iSalida = 0;
                break;
        }

        return iSalida;
    }

    /**
     * Sends a one-off server request and reacts to its reply text.
     */
    private class EjecutarComandoHttp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // SI counts one more command as delivered; ERROR02 ends the match as an opponent
            // departure unless it is already over or a score reached the target.
            if (sResult.trim().equals("SI")) {
                iCntComandoEnviado++;
            } else if (sResult.trim().equals("ERROR02")) {
                //Si el partido no habia terminado, lo termino
                if (PorotosCelu != PuntosTotalPartido && PorotosHumano != PuntosTotalPartido && !PartidoTerminado) {
                    FinPartido(2);
                }
            } else {//Ejecuto el comando
                // Any other reply is treated as a command; a failed download's ERROR has no comma
                // and is ignored there.
                InterpretarComando(sResult.trim());
            }

        }


    }
}
