package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;

public class Juego extends Activity implements View.OnClickListener {

	private static final int DIFICULTAD_FACIL = 1;
	private static final int DIFICULTAD_NORMAL = 2;
	private static final int DIFICULTAD_DIFICIL = 3;

	public static final boolean bPublicidad = true;
	public static final int MILISEGUNDOS_ESPERA = 3400;

	public boolean bEstoyPausado = false;
	private boolean bDebug = false;

	ImageView ivPorotocelu, ivreversohumano, ivreversocelu, ivPorotohumano,
			C1, C2, C3, ivmicara;

	Button BtnEnvido, BtnRealEnvido, BtnFlor, BtnTruco, BtnAlMazo, BtnQuiero,
			BtnNoQuiero, BtnRetruco;

	int IDMicara;
	private FrameLayout adContainerView;
	private AdView adView;
	private boolean bHumCantoEnv;
	private boolean bHumCantoFalta;
	private boolean bHumCantoReal;
	private int iMentirasIniciales;
	private SensorManager mSensorManager;
	private Menu menuclase;
	private Sensor mluminosidad;

	String[] mazo = new String[40];
	int[] ocupadas = new int[40];
	String[] CartasCelu = new String[3];
	String[] CartasHumano = new String[3];
	int[] PesoCartas = new int[40];
	int[] PesoCelu = new int[3];
	int[] PesoHumano = new int[3];
	int[] PesoJugadaHumano = new int[3];
	String[] CartaJugadaHumano = new String[3];
	int[] PesoJugadaCelu = { 0, 0, 0 };
	int[] PuntajeCartas = new int[40];
	int[] PuntajeCelu = new int[3];
	int[] PuntajeHumano = new int[3];
	int PuntosTotalPartido = 30;
	int DuplaGanadora = 0;
	boolean Envidojugado = false;
	boolean Envidocantado = false;
	boolean TrucoCantado = false;
	boolean Trucojugado = false;
	boolean Retrucojugado = false;
	boolean RetrucoCantadoCelu = false;
	boolean Vale4Jugado = false;
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	boolean PartidoTerminado = false;
	boolean bSonidoActivado = true;
	boolean bSinrisas = false;
	boolean bJugamosConFlor = true;
	boolean bRetrucoHabHumano = false;
	boolean bRetrucoHabCelu = false;
	boolean bVale4HabHumano = false;
	boolean bFaltaEnvHabHumano = false;
	int iPantallaExt = -1;
	String QuienEsMano;
	String sQuienEmpieza;
	int CntJugHum;
	int CntJugCelu;
	int iCantarTruco4 = 1;
	int iNroAvatar = 1;
	private int DIFICULTAD = DIFICULTAD_NORMAL;
	private int iMentiras = 0;
	private boolean bAndroidKitKat = false;
	boolean bMostrarTantos = false;
	int PorotosHumano = 0;
	int PorotosCelu = 0;
	int Puntosenjuego = 0;
	int[] ResImg = new int[3];
	int ManosGanadasH = 0;
	int ManosGanadasC = 0;
	boolean bHabilitado, bVengoRestart = false, bApuntoRepartir = false;
	boolean bSoyTablet = false;
	boolean bLayoutCustom = false;
	boolean bRevanchaquerida = false;

	int iAltoDevicepx = 0;
	int iAnchoDevicepx = 0;

	private FirebaseAnalytics mFirebaseAnalytics;

	//interstitial
	private InterstitialAd interstitial;


	// Carga el anuncio interstitial.
	private void CargarBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// Prepara el anuncio para la siguiente vez.
		interstitial.loadAd(adRequest);
	}


	private void CargarIDBanner() {
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	}


	private int SegundaJugadaCelu() {
		// 1) Si ya gano o perdio el partido. Salgo
		if (PartidoTerminado == true) {
			// Returns 0 on every path. Callers get no result from it.
			return 0;
		}

		// 2) Si el celu ya jugo dos cartas, esto es una segunda llamada
		// accidental.
		if (CntJugCelu > 1) {
			// Guards against a repeated call after the celu's second card is already down.
			return 0;
		}

		int CartaIdx;
		Boolean bHayQueSuperar = false;
		Boolean bHabilitartruco = true;
		Boolean bHabilitartrucoHumano = true;
		int minimo = 15;
		flecha("C");

		DeshabilitarBotones();

		// Si el humano ya jugo y lo cantó o si el humano ya tiró una A y
		// ninguno cantó entonces no puedo.
		if (CntJugHum > 0 && CntJugHum > CntJugCelu) {

			// When the humano's last card has weight 1 and iCantarTruco4 is 0, the celu may not
			// call truco.
			if (PesoJugadaHumano[CntJugHum - 1] == 1 && iCantarTruco4 == 0) {
				bHabilitartruco = false;
			}
		}

		bFaltaEnvHabHumano = false;

		// The celu only plays its second card here when it has played exactly one. Otherwise the
		// code falls through to the turn handoff.
		if (CntJugCelu == 1) {

			// Si el humano gano la primera o empatamos, tengo que ganarle.
			if (ManosGanadasH == 1
					|| PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
				// Played cards hold -1 and minimo starts at 0, so only unplayed cards can be
				// chosen as the highest.
				CartaIdx = -1;
				minimo = 0;
				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] > minimo) {
						minimo = PesoCelu[i];
						CartaIdx = i;
					}
				}

				if (PesoJugadaCelu[0] == PesoJugadaHumano[0]
						&& CntJugHum == 1 && minimo >= 10 && !Trucojugado && bHabilitartruco) {
					BurbujaCelu("Truco");
					Puntosenjuego = 2;
					TrucoCantado = true;
					HabilitarTruco();
					return 0;
				}

				// Si la mia alcanza o me animo a tirar una peor
				if (CntJugHum == 2) {

					for (int i = 0; i < 3; i++) {
						// Keeps lowering minimo, so the result is the smallest card that still
						// beats the humano's second card.
						if (PesoCelu[i] <= minimo
								&& PesoCelu[i] > PesoJugadaHumano[1]) {
							minimo = PesoCelu[i];
							bHayQueSuperar = true;
							CartaIdx = i;
						}
					}
					// On DIFICULTAD 3, minimo is replaced by the weight of the last other unplayed
					// card. The retruco test below then judges that card and not the one chosen to
					// beat the humano.
					if (bHayQueSuperar && DIFICULTAD == 3) {
						for (int i = 0; i < 3; i++) {
							if (i != CartaIdx && PesoCelu[i] > -1) {
								minimo = PesoCelu[i];
							}
						}
					}

					// Si no puedo superar la carta del humano me voy al mazo
					if (!bHayQueSuperar && (PesoJugadaHumano[1] >= 6 || DIFICULTAD != 3)) {
						CeluAlMazo(true);
						return 0;
					}

					// Si no logre tirar una mejor grito truco
					if (!Trucojugado && bHabilitartruco) {
						if (DIFICULTAD != 3
								|| Mequedabuenacarta()
								|| PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
							BurbujaCelu("Truco");
							Puntosenjuego = 2;
							TrucoCantado = true;
							HabilitarTruco();
							return 0;
						}
					}

					// Si el trucó yo quiero retruco.
			        // Salvo que estemos empatados y voy a tirar una muy buena
					if (!RetrucoCantadoCelu && bRetrucoHabCelu && bHabilitartruco) {
						if (DIFICULTAD != 3 || minimo >= 8
								|| PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
							RetrucoCantadoCelu = true;
							BurbujaCelu("Quiero retruco");
							Puntosenjuego = 3;
							OcultarBurbujaHumano();
							HabilitarRETruco();
							return 0;
						}
					}
				}
			} else {
				// Si gané la primera tiro la más chica
				minimo = 15;
				CartaIdx = -1;
				for (int i = 0; i < 3; i++) {
					// Played cards (-1) are skipped. Starting at 15 picks the smallest remaining
					// weight below 15.
					if (PesoCelu[i] < minimo && PesoCelu[i] != -1) {
						minimo = PesoCelu[i];
						CartaIdx = i;
					}
				}
			}
			// CartaIdx must be 0–2 by this point. The drawable is looked up by the card's name in
			// CartasCelu.
			ImageView ImJug2Celu = (ImageView) findViewById(R.id.ImgJug2Celu);
			ImJug2Celu.setImageResource(
					getResources().getIdentifier(CartasCelu[CartaIdx],
							"drawable", getPackageName()));
			ImJug2Celu.setVisibility(View.VISIBLE);
			ImJug2Celu.setContentDescription(ArmarEtiqueta(CartasCelu[CartaIdx]));

			// Oculto la carta jugada de la mano del celu.
			ImageView ImG1 = ImJug2Celu;
			if (CartaIdx == 0) {
				ImG1 = (ImageView) findViewById(R.id.ImgC1Celu);
			} else if (CartaIdx == 1) {
				ImG1 = (ImageView) findViewById(R.id.ImgC2Celu);
			} else if (CartaIdx == 2) {
				ImG1 = (ImageView) findViewById(R.id.ImgC3Celu);
			}
			Sonido("mpop");
			ImG1.setVisibility(View.INVISIBLE);
			// The weight must be copied to PesoJugadaCelu before the slot is set to -1, which
			// marks the card as played for every later scan.
			PesoJugadaCelu[1] = PesoCelu[CartaIdx];
			PesoCelu[CartaIdx] = -1;
			CntJugCelu = CntJugCelu + 1;
			OcultarBurbujas();
			if (PesoJugadaCelu[1] == 1 && iCantarTruco4 == 0) {
				bHabilitartrucoHumano = false;
			}
		}

		// If the celu is ahead in cards, the humano's turn is enabled. Otherwise both have played
		// this round and the round is evaluated.
		if (CntJugCelu > CntJugHum) {
			bHabilitado = true;

			BtnEnvido.setEnabled(false);
			BtnRealEnvido.setEnabled(false);
			BtnFlor.setEnabled(false);
			if (!Trucojugado && bHabilitartrucoHumano) {
				BtnTruco.setEnabled(true);
			}
			if (bRetrucoHabHumano && bHabilitartrucoHumano) {
				BtnRetruco.setEnabled(true);
			}
			BtnAlMazo.setEnabled(true);

			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);

			flecha("H");
		} else {
			AnalizarJugada();
		}
		return 0;
	}

	private int TerceraJugadaCelu() {
		// 1) Si ya gano o perdio el partido. Salgo
		if (PartidoTerminado == true) {
			return 0;
		}
		// 2) Si todavia no jugamos las dos el humano.
		if (CntJugHum < 2) {
			return 0;
		}

		int CartaIdx = -1;
		Boolean bHabilitartruco = true;
		Boolean bHabilitartrucoHumano = true;

		DeshabilitarBotones();
		flecha("C");

		if (CntJugHum > 0 && CntJugHum > CntJugCelu) {

			if ((PesoJugadaHumano[CntJugHum - 1] == 1 && iCantarTruco4 == 0)
					|| (CntJugHum == 3 && PesoJugadaHumano[2] == 1 && iCantarTruco4 == -1)) {
				bHabilitartruco = false;

			}
		}

		// Finds the last slot not marked -1. In the third round only one card remains.
		for (int i = 0; i < 3; i++) {
			if (PesoCelu[i] != -1) {
				CartaIdx = i;
			}
		}
		if (CartaIdx == -1) {
			// No me quedan cartas
			return 0;
		}

		if ((PesoCelu[CartaIdx] > 6 && PesoJugadaHumano[2] < 6)
				|| PesoCelu[CartaIdx] > PesoJugadaHumano[2]
				|| (PesoJugadaHumano[2] < 6 && PesoJugadaHumano[2] != 0)) {

			if (!TrucoCantado && bHabilitartruco) {
				// Si tengo una buena canto
				if (DIFICULTAD != 3 || PesoCelu[CartaIdx] >= 8
						|| PesoJugadaHumano[2] != 0) {
					BurbujaCelu("Truco");
					Puntosenjuego = 2;
					TrucoCantado = true;
					HabilitarTruco();
					return 0;
				}
			}
		}

		// Si tengo un 3, un 2 una F o un 1 trucó. Grito retruco tambien.
		if ((PesoCelu[CartaIdx] > 6 && PesoJugadaHumano[2] < 6)
				|| PesoCelu[CartaIdx] > PesoJugadaHumano[2]
				|| (PesoJugadaHumano[2] < 6 && PesoJugadaHumano[2] != 0)) {

			if (!Retrucojugado && !RetrucoCantadoCelu && bRetrucoHabCelu
					&& bHabilitartruco) {
				if (DIFICULTAD != 3 || PesoCelu[CartaIdx] >= 8
						|| PesoJugadaHumano[2] != 0) {
					BurbujaCelu("Quiero retruco");
					RetrucoCantadoCelu = true;
					Puntosenjuego = 3;
					HabilitarRETruco();
					return 0;
				}
			}
		}

		// Vale 4 is only called when the truco has reached retruco and the celu was not the one
		// who called retruco.
		if (!RetrucoCantadoCelu) {
			if ((PesoCelu[CartaIdx] > 6 && PesoJugadaHumano[2] < 6)
					|| PesoCelu[CartaIdx] > PesoJugadaHumano[2]
					|| (PesoJugadaHumano[2] < 6 && PesoJugadaHumano[2] != 0)) {

				if (Retrucojugado && !Vale4Jugado && bHabilitartruco) {
					if (DIFICULTAD != 3 || PesoCelu[CartaIdx] >= 8
							|| PesoJugadaHumano[2] != 0) {
						BurbujaCelu("Vale 4");
						OcultarBurbujaHumano();
						Puntosenjuego = 4;
						Vale4Jugado = true;
						HabilitarVale4();
						return 0;
					}
				}
			}
		}

		ImageView ImJug3Celu = (ImageView) findViewById(R.id.ImgJug3Celu);
		ImJug3Celu.setImageResource(
				getResources().getIdentifier(CartasCelu[CartaIdx],
						"drawable", getPackageName()));
		ImJug3Celu.setVisibility(View.VISIBLE);

		ImJug3Celu.setContentDescription(ArmarEtiqueta(CartasCelu[CartaIdx]));
		// Oculto la carta jugada de la mano del celu.
		ImageView ImG1 = ImJug3Celu;
		if (CartaIdx == 0) {
			ImG1 = (ImageView) findViewById(R.id.ImgC1Celu);
		} else if (CartaIdx == 1) {
			ImG1 = (ImageView) findViewById(R.id.ImgC2Celu);
		} else if (CartaIdx == 2) {
			ImG1 = (ImageView) findViewById(R.id.ImgC3Celu);
		}
		Sonido("mpop");
		ImG1.setVisibility(View.INVISIBLE);
		PesoJugadaCelu[2] = PesoCelu[CartaIdx];
		PesoCelu[CartaIdx] = -1;
		CntJugCelu = CntJugCelu + 1;
		OcultarBurbujas();

		// Unlike the second round, iCantarTruco4 of -1 also blocks the humano's truco after a card
		// of weight 1.
		if (PesoJugadaCelu[2] == 1 && iCantarTruco4 <= 0) {
			bHabilitartrucoHumano = false;
		}
		// The humano has played two cards, so it is now the humano's turn for the third. Otherwise
		// all three are down and the hand is evaluated.
		if (CntJugHum == 2) {
			bHabilitado = true;

			if (!Trucojugado && bHabilitartrucoHumano) {
				BtnTruco.setEnabled(true);
			}
			if (bRetrucoHabHumano && !Vale4Jugado && bHabilitartrucoHumano) {
				BtnRetruco.setEnabled(true);
			}
			// The humano may answer the celu's retruco with vale 4 through the same button.
			if (RetrucoCantadoCelu && !Vale4Jugado && bHabilitartrucoHumano) {
				BtnRetruco.setEnabled(true);
			}
			BtnAlMazo.setEnabled(true);

			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);
			flecha("H");
		} else {
			AnalizarJugada();
		}

		return 0;
	}

	private void HumanoNoQuiere() {

		if (Envidocantado == true) {
			if (Envidojugado == false) {
				Envidojugado = true;
				bFaltaEnvHabHumano = false;

				BtnEnvido.setEnabled(false);
				BtnRealEnvido.setEnabled(false);
				BtnFlor.setEnabled(false);
				BtnQuiero.setEnabled(false);
				BtnNoQuiero.setEnabled(false);
				BtnRetruco.setEnabled(false);
				BtnAlMazo.setEnabled(false);


				// Points for a refused envido depend on Puntosenjuego: 32 or 4–29 give 2, 33 gives
				// 3, and anything else (0–3, 30, 31, 34+) gives 1.
				switch (Puntosenjuego) {
					case 32:
						SumarPuntos("C", 2);
						break;
					default:
						if (Puntosenjuego > 3 && Puntosenjuego < 30) {
							SumarPuntos("C", 2);
						} else {
							if (Puntosenjuego == 33) {
								SumarPuntos("C", 3);
							} else {
								SumarPuntos("C", 1);
							}
						}
						break;
				}
				Puntosenjuego = 0;
			}

		}

		// If the celu has a truco, retruco or vale 4 pending, refusing ends the hand with the
		// humano going to the mazo. Otherwise play resumes at the point where it stopped.
		if ((TrucoCantado == true && Trucojugado == false) || Vale4Jugado
				|| RetrucoCantadoCelu == true) {

			DeshabilitarBotones();

			HumanoAlMazo();

		} else {

			// It is the celu's turn, so its next play is scheduled after 2500 ms. The humano's
			// cards are made clickable now, without waiting for that play.
			if ((CntJugCelu == 0 && QuienEsMano.equals("C")) || CntJugHum > CntJugCelu) {
				// Inicio la siguiente jugada.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						PrimerJugadaCelu();
					}
				}, 2500);

				C1.setClickable(true);
				C2.setClickable(true);

				C3.setClickable(true);
			} else if (CntJugCelu == 0 && CntJugHum == 0 && QuienEsMano.equals("H")) {
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				bHabilitado = true;
				BtnAlMazo.setEnabled(true);
				if (!Trucojugado) {
					BtnTruco.setEnabled(true);
				}
			} else if (CntJugCelu > CntJugHum) {
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				bHabilitado = true;
				BtnAlMazo.setEnabled(true);
				if (!Trucojugado) {
					BtnTruco.setEnabled(true);
				}
			}
			return;

		}
	}

	private boolean bEsNormal(Context context) {
		try {
			// Only the size bits of screenLayout are compared. Any failure counts as not normal.
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
		} catch (Exception e) {
			return false;
		}

	}

	private void ObtenerResolucion() {
		// Ancho y alto guardados en las preferencias
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Width and height are 0 when they have never been stored.
		iAnchoDevicepx = prefs.getInt("anchodevice", 0);
		iAltoDevicepx = prefs.getInt("altodevice", 0);
	}

	@SuppressWarnings("deprecation")
	private void GetScreenResolution() {

		try {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Intento usar 'getSize'; si falla uso los metodos viejos.
			Method getSize;
			try {
				// getSize is looked up by reflection so the code still runs where it is missing.
				// In that case the deprecated getWidth/getHeight are used.
				getSize = display.getClass().getMethod("getSize", Point.class);
				Point mSize = new Point();
				getSize.invoke(display, mSize);
				iAnchoDevicepx = mSize.x;
				iAltoDevicepx = mSize.y;
			} catch (Exception e) {
				iAnchoDevicepx = display.getWidth();
				iAltoDevicepx = display.getHeight();
			}

			Bundle bundle = new Bundle();
			// The resolution is sent as "widthxheight", for example "720x1280".
			bundle.putString("resolution",  String.valueOf(iAnchoDevicepx) + "x" + String.valueOf(iAltoDevicepx));
			mFirebaseAnalytics.logEvent("screensize", bundle);

		} catch (Exception e) {
			if (bDebug == true) {
				MensajeCorto("Error al obtener ancho y alto del dispositivo.");
			}
		}
	}

	public void esperarYRepartir(int milisegundos) {
		bApuntoRepartir = true;
		// Si hay que mostrar los tantos o la flor espero 2 segundos más
		if (bMostrarTantos == true || FlorCantadaCelu == true) {
			milisegundos = milisegundos + 2000;
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Borrartodo();
			}
		}, milisegundos - 1000);

		handler.postDelayed(new Runnable() {
			public void run() {
				// The mano changes only inside this delayed task, so QuienEsMano keeps the
				// previous hand's value until the moment RepartirCartas runs.
				if (QuienEsMano.equals("C")) {
					QuienEsMano = "H";
				} else {
					QuienEsMano = "C";
				}
				RepartirCartas();
			}
		}, milisegundos);
	}

	private void SumarPuntosFalta(String Quien) {
		int Ptos = 0;

		// The falta is worth what the leader needs to reach 15, or 30 once at 15 or more. For
		// example, celu 12 and humano 8 gives 3; celu 20 gives 10. On a tie the humano's score is
		// used, which is the same number.
		if (PorotosCelu > PorotosHumano) {
			if (PorotosCelu < 15) {
				Ptos = 15 - PorotosCelu;
			} else {
				Ptos = 30 - PorotosCelu;
			}
		} else {
			if (PorotosHumano < 15) {
				Ptos = 15 - PorotosHumano;
			} else {
				Ptos = 30 - PorotosHumano;
			}
		}

		SumarPuntos(Quien, Ptos);
		Puntosenjuego = 0;
	}

	private SensorEventListener LightSensorListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent event) {
			// The first value of a light sensor is in lux, so 10 lux or less darkens the screen.
			if (event.values[0] <= 10) {
				Oscurecer();
			} else {
				Aclarecer();
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	private String ArmarEtiqueta(String sNombreCarta) {
		String etiqueta;
		String P;
		String C;
		String palo = null;

		// Card names are a suit letter followed by a one- or two-character number. For example,
		// "e12" gives "12 de Espadas" and "b1" gives "1 de Bastos".
		C = sNombreCarta.substring(0, 1);
		P = (sNombreCarta.length() == 3) ? sNombreCarta.substring(1, 3) : sNombreCarta.substring(1, 2);
		etiqueta = P;
		etiqueta = etiqueta + " de ";

		if (C.equals("b")) {
			palo = "Bastos";
		}
		if (C.equals("c")) {
			palo = "Copas";
		}
		if (C.equals("e")) {
			palo = "Espadas";
		}
		if (C.equals("o")) {
			palo = "Oros";
		}
		etiqueta = etiqueta + palo;

		return etiqueta;
	}


}
