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

public class JuegoOnline extends Activity implements View.OnClickListener
{
	/**
	 * Fetches the rival's next command off the UI thread. An IOException becomes "ERROR", which
	 * has no comma, so onPostExecute drops it.
	 */
	private class HttpRecibirpro extends AsyncTask<String, Void, String> {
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
            String sCmdPro="";
            // A null or empty reply leaves sCmdPro empty, so indexOf returns -1 and nothing runs.
            if (result != null && !result.isEmpty()) sCmdPro=result;
            // Formato esperado: "<numero>,<comando>"
            int iIdEnvio = sCmdPro.indexOf(",");
            if (iIdEnvio != -1) {
                String sNumCmd = "";
                // Splits on the first comma only, so the command itself may hold commas:
                // "7,PIDO,3" runs "PIDO,3". A prefix that is not an integer drops the whole reply.
                sNumCmd = sCmdPro.substring(0, iIdEnvio);
                if (isInteger(sNumCmd)) {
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
	private float x1,x2;
	static final int MIN_DISTANCE = 130;

	/**
	 * A sent command and its reply state share an index. The resend loop treats -1 in
	 * iComandosResp as still unanswered.
	 */
	String[] sComandos=new String[350];
	int[] iComandosResp=new int[350];
	int iCntComando=0;
	int iCntComandoEnviado =-1;
	private Handler customHandler = new Handler();
    private Handler cronometroHandler = new Handler();
	private Handler cronometroHandlerH = new Handler();
	private Handler cronometroHandlerC = new Handler();

	final String SERVIDOR = "https://truco-server.example/servertruco.php";
	final String SERVIDORFOTOS = "https://truco-server.example/serverfotos.php";
	final String SERVIDORCMD = "https://truco-server.example/servercmd.php";
	final String SERVIDORCHAT = "https://truco-server.example/chattruco.php";
	final String SERVIDORNOTAS = "https://truco-server.example/wnotas.php";
	final String SERVIDORPRO = "https://truco-server.example/serverpro_arg.php";
	final String SERVIDORPROREC="https://truco-server.example/serverprorec_arg.php";

	private boolean bEsperandoQuieroNQ =false;
	private boolean bPediUltimo=false;
	private boolean bMensajerecibido=false;
	public boolean babriendoChat=false;
	private int AltoSuCara=220;
	private int AltoMiCara=220;
	private Bitmap Micara=null;

	private boolean bSoyFace=false;
	String [] mazo=new String[40];
	int [] PuntajeCartas=new int[40];
	int [] PesoCartas=new int[40];

	ImageView ivreversohumano,ivSuCara,ivMiCara;
	ImageView ivreversocelu;
    ImageView ivPorotocelu;

	//VARIABLES INTERFAZ
	TextView tvSuNombre,tvMiNombre;

	String MiId="";
	String SuId="";
	int iTarea=1;
	int iCtnOcio=0;
	int iCntEspera =0;
	int iCntCiclos=0;
	int iCntFetch=0;
    String sComandoPrevio="";
	String MiGenero="";
	String MiNombre="";
	String SuGenero="";
	String SuNombre="";

	// VARIABLES GLOBALES
	boolean bHabilitado=false;
	public boolean bEstoyPausado =false;
	int [] ocupadas=new int[40];
	String CartasCelu[]= new String[3];
	String CartasHumano[]=new String[3];
	int PesoCelu[]=new int[3];
	int PesoHumano[]=new int[3];
	int[] PesoJugadaHumano=new int[3];
	int[] PesoJugadaCelu={0,0,0};
	int[] PuntajeCelu=new int[3];
	int[] PuntajeHumano=new int[3];
	String QuienEsMano;
	int PuntosTotalPartido=30;
	int CntJugHum,CntJugCelu,DuplaGanadora=0;
	boolean Envidojugado=false, Envidocantado=false,TrucoCantado=false,Trucojugado=false;
	boolean RetrucoCantado=false,Retrucojugado=false,RetrucoCantadoCelu=false,Vale4Jugado=false;
	boolean FlorCantadaHumano=false,FlorCantadaCelu=false;
	boolean PartidoTerminado=false;
	boolean bSonidoActivado=true,bSinrisas=false;
	int iCodBloqueo=0;
	boolean bJugamosConFlor=true;
	boolean bRetrucoHabHumano=false,bRetrucoHabCelu=false,bVale4HabHumano=false;
	boolean bFaltaEnvHabHumano=false;
	boolean bContraFlorCantada=false;
	boolean bContraFlorJugada=false;
	boolean bRepartiendoCartas=false;
	boolean bTengoCartas=false;
	int iCntSinCartas=0;
	boolean bMostrarTantos=false;
	int PorotosHumano=0,PorotosCelu =0;
	int Puntosenjuego=0;
	int ManosGanadasH=0, ManosGanadasC=0;
	int[] ResImg=new int[3];
	boolean bChatDeshabilitado=false;
	boolean  bCantEnvRealFal=false,bCantEnvido=false,bCantRealEnvido=false,bCantFaltaEnvido=false;
	private int iCntComandosSeguidos=0;
	private boolean bYoRemateRonda=true;
	ImageButton BtnTruco,BtnQuiero,BtnNoQuiero,BtnFlor,BtnRetruco,BtnEnvido,BtnRealEnvido,BtnAlMazo;
	ImageView C1, C2, C3;
	TextView tvcH, tvcC,tvc;
	private SensorManager mSensorManager;
	private Sensor mluminosidad;
    String sUltimoEnvio="";
    boolean bEnvioPendiente=false,bAlMazoPendiente=false,bNoQuieroPendiente=false;
    private boolean bNoAceptoComando=false;

	private int iFotoPersonalizada=0;
	private int FPM=0;
	private boolean bChatBloqueado=false;
	private int iCantBoludeo=0;
	private int icntProEnv =0,icntProRec=1;
	private boolean bMostrandoCronometroHumano=false,bMostrandoCronometroCelu=false;
	int iAltoDevicepx=0,iAnchoDevicepx=0;
	private String sMensajePendiente="";
	private long lContadorChat=0;
    boolean bBloqueoRecibir=false;
    int iDebuGPedidoOrig=0,iDebuGPedidoNew=0;
    final static boolean bDebug=false;
    boolean bSoyTablet=false;
    boolean bLayoutCustom=false;
    double gScaleX=0.0;
    double gScaleY=0.0;
    boolean  scalingComplete=false;


	private SensorEventListener LightSensorListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			// The light sensor reports lux, and a reading of 10 or less darkens the screen.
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
			// The countdown is kept only in the TextView text, so parseInt throws if that text is
			// not an integer.
			int iSegundos = Integer.parseInt(sSegundos);
			tvc.setText(String.valueOf(iSegundos - 1));
			// Reschedules while the reading is above 1. The tick that reads 1 shows 0 and ends the
			// match with code 5.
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
			String sSegundos = tvcH.getText().toString();
			int iSegundos = Integer.parseInt(sSegundos);
			if (iSegundos > 0) tvcH.setText(String.valueOf(iSegundos - 1));
			if (iSegundos > 1) cronometroHandlerH.postDelayed(this, 1000);
			else if (iSegundos != 1 && iSegundos != 0) cronometroHandlerH.removeCallbacks(updatecronometroHumano);
			else
			{
				// Reached on a reading of 1 or 0. If the own clock is showing, expiry abandons the
				// match: AP goes to the server, BYE goes to the rival, and the code is 3.
				// Otherwise the code is 5.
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
			String sSegundos = tvcC.getText().toString();
			int iSegundos = Integer.parseInt(sSegundos);
			if (iSegundos > 0) tvcC.setText(String.valueOf(iSegundos - 1));
			int iRestantes = iSegundos - 1;
			if (iSegundos > 1)
			{
				// Shown only in the last 30 seconds. For example, a reading of 31 leaves 30, which
				// makes it visible.
				if (iRestantes < 31) tvcC.setVisibility(View.VISIBLE);
				else tvcC.setVisibility(View.INVISIBLE);
				cronometroHandlerC.postDelayed(this, 1000);
			}
			else if (iSegundos == 1)
			{
				// Ticks once more so that the match ends on the following tick, which reads 0.
				cronometroHandlerC.postDelayed(this, 1000);
				tvcC.setText("0");
			}
			else if (iSegundos == 0)
			{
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
			// iTarea flips on every 800 ms tick, so a fetch is considered only every other tick,
			// every 1600 ms.
			if (iTarea == 1) iTarea = 2;
			else if (iTarea == 2) iTarea = 1;
			if (bHabilitado) iCtnOcio++;
			if (!bHabilitado) iCntEspera++;
			if (iTarea == 1)
			{
				iDebuGPedidoOrig++;
				// While waiting for the rival, polls on each such tick. Otherwise iCntFetch cycles
				// 1, 2, 0 and polls only at 2, about every 4.8 s.
				if (!bHabilitado && !bBloqueoRecibir)
				{
					new HttpRecibirpro().execute(SERVIDORPROREC + "?id=" + SuId + "&cnt=" + icntProRec);
					iDebuGPedidoNew++;
					Log.i("DEBUG", "PIDIENDO");
					iCntFetch = 1;
				}
				else
				{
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
			// These counters only grow here. At 800 ms per tick, reminders come after 12 s and 20
			// s of own idleness.
			if (iCtnOcio == 15 || iCtnOcio == 25)
			{
				Mensaje(SuNombre + " dice: " + MiNombre + ", es tu turno, debes jugar!");
				Enviarcmdpro("DEMORA");
				Sonido("debesjugar");
			}
			// Skipping the reschedule stops the loop. 34 idle ticks (27.2 s) forfeit with code 3,
			// and 41 waiting ticks (32.8 s) end with code 5. This check wins over the waiting
			// checks. At 24 waiting ticks (19.2 s), asks the rival to resend from icntProRec.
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
				Enviarcmdpro("PIDO," + String.valueOf(icntProRec));
				customHandler.postDelayed(this, 800);
			}
			else customHandler.postDelayed(this, 800);
			iCntCiclos++;
			// ControlarMsjes runs once every 8 ticks, every 6.4 s.
			if (iCntCiclos >= 8)
			{
				ControlarMsjes();
				iCntCiclos = 0;
			}
			// Reenvia los comandos que aun no tienen respuesta
			if (iCntCiclos == 5)
			{
				// Because iCntCiclos resets at 8, this resend also runs once every 8 ticks. Index
				// 0 is never resent.
				for (int i = 1; i < icntProEnv; i++)
				{
					if (iComandosResp[i] == -1) EnviarcmdproFix(sComandos[i], i);
				}
			}
		}
	};

}
