/*
 * Runs a one-player Argentine truco match between the human and the phone in one Activity.
 * RepartirCartas deals; onClick sends taps to the Humano* handlers, the three *JugadaCelu methods
 * pick the phone's call or card, and AnalizarJugada scores each round and picks who plays next.
 * Shared fields hold the hand's state (counters, weights, call flags, Puntosenjuego), and most
 * steps are chained with Handler.postDelayed so bubbles and sounds show first. SumarPuntos keeps
 * score and calls FinPartido at the target; esperarYRepartir and both mazo handlers clear the
 * table and redeal with the mano swapped.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Map;
import java.util.Random;

public class Juego extends Activity implements View.OnClickListener {

	/**
	 * Difficulty levels compared against DIFICULTAD, which onCreate parses from the "dificultad"
	 * preference. DIFICULTAD_DIFICIL enables the lie-aware branches and the bHipotesisMegana3carta
	 * checks. HumanoCantaEnvido lets NORMAL or higher answer a call with a raise.
	 */
	private static final int DIFICULTAD_FACIL = 1;
	private static final int DIFICULTAD_NORMAL = 2;
	private static final int DIFICULTAD_DIFICIL = 3;

	public static final boolean bPublicidad = true;
	/**
	 * Base delay handed to esperarYRepartir after a hand is decided. The table is cleared one
	 * second before it runs out, and two more seconds are added while tantos or a phone flor must
	 * stay visible.
	 */
	public static final int MILISEGUNDOS_ESPERA = 3400;

	/**
	 * Set by onStop and read by onResume. While stopped, onStop also sets PartidoTerminado, so any
	 * delayed phone move that fires returns at once. onResume uses this flag to re-run the move
	 * that was lost.
	 */
	public boolean bEstoyPausado = false;
	/**
	 * When true, shows diagnostic toasts, shortens the match to 2 points in onCreate and runs the
	 * extra card-height adjustment in onWindowFocusChanged.
	 */
	private boolean bDebug = false;

	//para cambiar la visual
	ImageView ivPorotocelu, ivreversohumano, ivreversocelu, ivPorotohumano,
			C1, C2, C3, ivmicara;

	/**
	 * Call buttons for the human. BtnRetruco is shared by three calls: its label and the
	 * bFaltaEnvHabHumano and RetrucoCantadoCelu flags switch it between Falta envido, Retruco and
	 * Vale 4. onClick routes it by those flags, not by its text.
	 */
	Button BtnEnvido, BtnRealEnvido, BtnFlor, BtnTruco, BtnAlMazo, BtnQuiero,
			BtnNoQuiero, BtnRetruco;

	// id de la imagen que cambia el avatar
	int IDMicara;
	/**
	 * Holds the anchored banner on normal-size screens. onCreate reserves the height saved by
	 * GrabarAltoBanner on an earlier run, so the layout does not jump when the ad arrives.
	 */
	private FrameLayout adContainerView;
	private AdView adView;
	// Indica si el humano cantó envido
	private boolean bHumCantoEnv;
	/**
	 * With bHumCantoEnv, these record which envido calls the human made this hand. At
	 * DIFICULTAD_DIFICIL, once all three human cards are out, GanoHumano, GanoCelu and
	 * HumanoAlMazo count a lie when the human's tantos turn out low for the call.
	 */
	private boolean bHumCantoFalta;
	private boolean bHumCantoReal;
	// Sirve para saber si hubo mentiras nuevas
	private int iMentirasIniciales;
	/**
	 * Assigned only when automatic night mode is turned on, which is why every unregister call
	 * first checks it for null.
	 */
	private SensorManager mSensorManager;
	//menu para cambiar el titulo
	private Menu menuclase;
	private Sensor mluminosidad;

	//definimos las 40 cartas del mazo
	String[] mazo = new String[40];
	/**
	 * Per-deal marks, where 1 means a card index was already dealt. RepartirCartas clears the
	 * array and redraws until it finds an unmarked index, so no card repeats within a deal.
	 */
	int[] ocupadas = new int[40];
	/**
	 * Names of the phone's three cards, such as "e1" or "c12". The first letter is the suit and
	 * the rest is the number. The same string is the drawable name, the input to ArmarEtiqueta,
	 * and the suit source for HayFlor.
	 */
	String[] CartasCelu = new String[3];
	//definimos las 3 cartas del jugador humano
	String[] CartasHumano = new String[3];
	// definimos el peso de las 40 cartas del mazo
	int[] PesoCartas = new int[40];
	/**
	 * A -1 entry marks a card already placed on the table. MostrarFlorC sets it, and the show
	 * methods skip such cards.
	 */
	//definimos el peso de las cartas del jugador Celu
	int[] PesoCelu = new int[3];
	//definimos el peso de las cartas del jugador Humano
	int[] PesoHumano = new int[3];
	// Cartas jugadas por el humano
	//peso de la carta jugada del humano
	int[] PesoJugadaHumano = new int[3];
	//carta jugada del humano
	String[] CartaJugadaHumano = new String[3];
	//Peso jugadas que saca la máquina
	/**
	 * Slot i holds the weight the phone played in round i, and 0 means not played yet.
	 */
	// Cartas jugadas por el celular
	//peso de la carta jugada del Celular
	int[] PesoJugadaCelu = { 0, 0, 0 };
	/**
	 * Envido value of each deck card as LlenarMazo fills it: the face value for 1 to 7, and 0 for
	 * 10, 11 and 12.
	 */
	int[] PuntajeCartas = new int[40];
	/**
	 * Envido values of each hand, copied from PuntajeCartas when dealt. Unlike PesoCelu, played
	 * cards are never cleared here, so SumarTantos always sees the whole hand.
	 */
	int[] PuntajeCelu = new int[3];
	int[] PuntajeHumano = new int[3];
	/**
	 * Target score, overwritten in onCreate from the "porotosjuego" preference. SumarPuntos caps
	 * both scores at it. SumarPuntosFalta instead works with fixed boundaries of 15 and 30.
	 */
	int PuntosTotalPartido = 30;
	/**
	 * The pair of the phone's cards that makes its envido: 1 for cards 0 and 1, 2 for cards 1 and
	 * 2, 3 for cards 0 and 2, and 0 when no pair was recorded. SumarTantos and SumarTantosFlor set
	 * it as a side effect, and MostrarCartasCelular reads it to reveal those cards.
	 */
	int DuplaGanadora = 0;
	/**
	 * Envidocantado means some envido call is on the table. Envidojugado means the envido phase is
	 * closed, whether answered, replaced by a flor or shut by a truco acceptance. After that, the
	 * envido buttons are no longer enabled.
	 */
	boolean Envidojugado = false;
	boolean Envidocantado = false;
	/**
	 * TrucoCantado is set when truco is called and Trucojugado when it is accepted or raised. The
	 * state where the first is set and the second is not is the pending-answer state that
	 * HumanoNoQuiere and HumanoQuiere test.
	 */
	boolean TrucoCantado = false;
	boolean Trucojugado = false;
	/**
	 * True once a retruco has been accepted, by either side. HumanoAlMazo then adds 3 points, and
	 * TerceraJugadaCelu may then raise to vale 4.
	 */
	boolean Retrucojugado = false;
	/**
	 * True once the phone has sung retruco. onClick then maps BtnRetruco to Vale 4, and
	 * TerceraJugadaCelu skips its own vale 4 call.
	 */
	boolean RetrucoCantadoCelu = false;
	boolean Vale4Jugado = false;
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	boolean PartidoTerminado = false;
	boolean bSonidoActivado = true;
	boolean bSinrisas = false;
	// Indica si se juega con flor
	boolean bJugamosConFlor = true;
	// Indica si el humano puede cantar retruco
	boolean bRetrucoHabHumano = false;
	boolean bRetrucoHabCelu = false;
	boolean bVale4HabHumano = false;
	// Indica si el humano puede cantar falta envido
	// si el humano puede cantar falta envido
	boolean bFaltaEnvHabHumano = false;
	int iPantallaExt = -1;
	//Quien es mano? "H" o "C"
	String QuienEsMano;
	/**
	 * Who started the match, read from the "QuienEmpieza" intent extra. ComenzarPartido flips it
	 * for each rematch.
	 */
	String sQuienEmpieza;
	// Contador de Jugadas del humano
	int CntJugHum;
	//Contador de Jugadas del jugador celu
	int CntJugCelu;
	/**
	 * Read from the "cantartruco4" preference. When it is 0, a round led with a four (weight 1)
	 * stops the other side from calling truco. When it is -1, TerceraJugadaCelu also blocks the
	 * phone's truco after a human four in the third round.
	 */
	int iCantarTruco4 = 1;
	/**
	 * Avatar number, stored under "nroavatar". Values above 10 select the female pictures and the
	 * second voice in SonidoH.
	 */
	int iNroAvatar = 1;
	/**DIFICULTAD DEL JUEGO:
	 * 1 = BAJO        2 = NORMAL        3 = ALTA (hace mas mentiras)**/
	// Nivel de dificultad del juego
	private int DIFICULTAD = DIFICULTAD_NORMAL;
	/**
	 * Count of the human's bluffs that were caught, loaded from "mentiras". onCreate caps it at 7
	 * and turns a negative stored value into 3. At the hardest level, a count of 2 or 3 makes the
	 * phone accept calls it would otherwise refuse.
	 */
	private int iMentiras = 0;
	private boolean bAndroidKitKat = false;
	//Si cantan envido primario o secundario, se muestran al final los tantos
	boolean bMostrarTantos = false;
	// Cuenta los tantos del humano
	int PorotosHumano = 0;
	// Cuenta los tantos del celular
	int PorotosCelu = 0;
	// Puntos en juego
	/**
	 * Points at stake in the envido. A value of 30 or more marks falta envido, which HumanoAlMazo
	 * turns into 2.
	 */
	int Puntosenjuego = 0;
	/**
	 * Drawable ids of the human's three cards, resolved once in RepartirCartas. onClick draws the
	 * played slot from these instead of resolving the name again.
	 */
	int[] ResImg = new int[3];
	/**
	 * Rounds won in the current hand. AnalizarJugada adds two at once when a win follows a tied
	 * round, so any count above 1 ends the hand.
	 */
	int ManosGanadasH = 0;
	int ManosGanadasC = 0;
	// Habilita/deshabilita los clicks de los botones del humano
	boolean bHabilitado, bVengoRestart = false, bApuntoRepartir = false;
	boolean bSoyTablet = false;
	//layout alternativo para xlarge y large
	boolean bLayoutCustom = false;
	/**
	 * Choice made in the end-of-match dialog. The interstitial's onAdClosed starts a rematch when
	 * it is true and closes the activity when it is false.
	 */
	boolean bRevanchaquerida = false;

	/**
	 * Screen size in pixels, filled by GetScreenResolution. onCreate picks the custom tablet
	 * layout only when the width is exactly 900.
	 */
	int iAltoDevicepx = 0;
	int iAnchoDevicepx = 0;

	private FirebaseAnalytics mFirebaseAnalytics;

	//interstitial
	private InterstitialAd interstitial;


	// Carga el anuncio interstitial.
	private void CargarBanner() {
		// Called from the Mobile Ads initialization callback and again from onAdClosed, so a fresh
		// interstitial is ready for the next match end or exit.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Prepara el anuncio para la siguiente vez.
		interstitial.loadAd(adRequest);
	}


	/**
	 * onCreate calls this before it attaches the interstitial's AdListener, because that call
	 * needs the field to hold an instance.
	 */
	private void CargarIDBanner() {
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	}


	/**
	 * Plays the phone's second card, or sings truco or retruco instead. After a call it returns
	 * without playing, and the human's answer re-enters later through AnalizarJugada or a direct
	 * call. After a card is placed, the human gets the turn if the phone is now ahead in cards;
	 * otherwise AnalizarJugada settles the round. Every path returns 0.
	 */
	private int SegundaJugadaCelu() {
		// 1) Si ya gano o perdio el partido. Salgo
		if (PartidoTerminado == true) {
			return 0;
		}

		// 2) Si el celu ya jugo dos cartas, esto es una segunda llamada
		// accidental.
		if (CntJugCelu > 1) {
			return 0;
		}

		int CartaIdx;
		Boolean bHayQueSuperar = false;
		Boolean bHabilitartruco = true;
		Boolean bHabilitartrucoHumano = true;
		// 15 is above every weight (the top is 14), so the first real card found always becomes
		// the minimum.
		int minimo = 15;
		// Buttons stay off while the phone decides. Each exit path re-enables only what the next
		// state allows.
		flecha("C");

		DeshabilitarBotones();

		// Si el humano ya jugo y lo cantó o si el humano ya tiró una A y
		// ninguno cantó entonces no puedo.
		if (CntJugHum > 0 && CntJugHum > CntJugCelu) {

			// A four (weight 1) just played by the human blocks the phone's truco when
			// iCantarTruco4 is 0.
			if (PesoJugadaHumano[CntJugHum - 1] == 1 && iCantarTruco4 == 0) {
				bHabilitartruco = false;
			}
		}

		// From the second round on, falta envido is no longer offered, so BtnRetruco must not
		// route to HumanoCantaFalta.
		bFaltaEnvHabHumano = false;

		// Only this branch places a card. With any other count of phone plays, no card is placed
		// and only the turn hand-off below runs.
		if (CntJugCelu == 1) {

			// Si el humano gano la primera o empatamos, tengo que ganarle.
			if (ManosGanadasH == 1
					|| PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
				// Finds the phone's strongest remaining card. Played slots hold -1 and never beat
				// the starting value 0.
				CartaIdx = -1;
				minimo = 0;
				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] > minimo) {
						minimo = PesoCelu[i];
						CartaIdx = i;
					}
				}

				// After a tied first round, before the human plays a second card, a card of weight
				// 10 or more (a three or better) is enough to sing truco.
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

					// Walks down from the strongest card to the weakest card that still beats the
					// human's second card, so the round is won as cheaply as possible. Example:
					// hand 4, 9, 13 against a human 8. Card 9 passes (9 <= 13 and 9 > 8). Card 13
					// then fails 13 <= 9, so 9 is chosen.
					for (int i = 0; i < 3; i++) {
						if (PesoCelu[i] <= minimo
								&& PesoCelu[i] > PesoJugadaHumano[1]) {
							minimo = PesoCelu[i];
							bHayQueSuperar = true;
							CartaIdx = i;
						}
					}
					// At the hardest level, minimo is replaced by another remaining card's weight.
					// This only changes the retruco threshold test below; CartaIdx still holds the
					// winning card.
					if (bHayQueSuperar && DIFICULTAD == DIFICULTAD_DIFICIL) {
						for (int i = 0; i < 3; i++) {
							if (i != CartaIdx && PesoCelu[i] > -1) {
								minimo = PesoCelu[i];
							}
						}
					}

					// Si no puedo superar la carta del humano me voy al mazo
					if (!bHayQueSuperar && (PesoJugadaHumano[1] >= 6 || DIFICULTAD != DIFICULTAD_DIFICIL)) {
						// Easier levels fold whenever no card beats the human's. The hardest level
						// keeps playing while the human's card has weight 5 or less.
						CeluAlMazo(true);
						return 0;
					}

					// Si no logre tirar una mejor grito truco
					if (!Trucojugado && bHabilitartruco) {
						// The truco test runs before any card is shown. Returning here leaves the
						// card for after the human answers.
						if (DIFICULTAD != DIFICULTAD_DIFICIL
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
						// bRetrucoHabCelu is only set when the phone accepted a human truco in
						// HumanoCantaTruco, so this branch answers that truco with a retruco
						// instead of playing.
						if (DIFICULTAD != DIFICULTAD_DIFICIL || minimo >= 8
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
				// The != -1 test keeps the played slot, which holds -1, from being taken as the
				// weakest card.
				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] < minimo && PesoCelu[i] != -1) {
						minimo = PesoCelu[i];
						CartaIdx = i;
					}
				}
			}
			// Reached with CartaIdx from one of the searches above. When the human had not played
			// a second card yet, that is the strongest card.
			ImageView ImJug2Celu = (ImageView) findViewById(R.id.ImgJug2Celu);
			ImJug2Celu.setImageResource(
					getResources().getIdentifier(CartasCelu[CartaIdx],
							"drawable", getPackageName()));
			ImJug2Celu.setVisibility(View.VISIBLE);
			ImJug2Celu.setContentDescription(ArmarEtiqueta(CartasCelu[CartaIdx]));

			// Oculto la carta jugada de la mano del celu.
			ImageView ImG1 = ImJug2Celu;
			// Maps the hand slot to its face-down image, which is hidden so the card leaves the
			// phone's hand.
			if (CartaIdx == 0) {
				ImG1 = (ImageView) findViewById(R.id.ImgC1Celu);
			} else if (CartaIdx == 1) {
				ImG1 = (ImageView) findViewById(R.id.ImgC2Celu);
			} else if (CartaIdx == 2) {
				ImG1 = (ImageView) findViewById(R.id.ImgC3Celu);
			}
			Sonido("mpop");
			ImG1.setVisibility(View.INVISIBLE);
			// Records the weight for round two and marks the slot -1, the convention every later
			// search relies on.
			PesoJugadaCelu[1] = PesoCelu[CartaIdx];
			PesoCelu[CartaIdx] = -1;
			CntJugCelu = CntJugCelu + 1;
			OcultarBurbujas();
			// If the phone's second card is a four and iCantarTruco4 is 0, the human is not
			// offered truco or retruco below.
			if (PesoJugadaCelu[1] == 1 && iCantarTruco4 == 0) {
				bHabilitartrucoHumano = false;
			}
		}

		// If the phone has now played more cards than the human, the human plays next. Otherwise
		// both cards of the round are down and AnalizarJugada compares them.
		if (CntJugCelu > CntJugHum) {
			bHabilitado = true;

			// Envido, real envido and flor belong to the first round, so they stay off here.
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

	/**
	 * Plays the phone's last card, or first sings truco, retruco or vale 4 when the round looks
	 * won. All three checks share one condition: the phone's card is above weight 6 against a
	 * human card below 6, or it beats the human's card, or the human's third card is low and
	 * already played. After the card, the human gets the turn if only two human cards are down;
	 * otherwise AnalizarJugada settles the hand.
	 */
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

			// Besides the general four rule, with iCantarTruco4 at -1 a four as the human's third
			// card also blocks the phone's truco.
			if ((PesoJugadaHumano[CntJugHum - 1] == 1 && iCantarTruco4 == 0)
					|| (CntJugHum == 3 && PesoJugadaHumano[2] == 1 && iCantarTruco4 == -1)) {
				bHabilitartruco = false;

			}
		}

		// Takes the last slot not marked -1; by the third round, normally only one remains.
		for (int i = 0; i < 3; i++) {
			if (PesoCelu[i] != -1) {
				CartaIdx = i;
			}
		}
		if (CartaIdx == -1) {
			// No me quedan cartas
			return 0;
		}

		// PesoJugadaHumano[2] stays 0 until the human plays a third card, so the third clause only
		// fires after that. Example: the phone holds weight 9 and the human has not played. Then 9
		// > 6 and 0 < 6, so the first clause fires.
		if ((PesoCelu[CartaIdx] > 6 && PesoJugadaHumano[2] < 6)
				|| PesoCelu[CartaIdx] > PesoJugadaHumano[2]
				|| (PesoJugadaHumano[2] < 6 && PesoJugadaHumano[2] != 0)) {

			// TrucoCantado is tested rather than Trucojugado, so a truco already called by either
			// side is not sung again.
			if (!TrucoCantado && bHabilitartruco) {
				// Si tengo una buena canto
				if (DIFICULTAD != DIFICULTAD_DIFICIL || PesoCelu[CartaIdx] >= 8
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

			// Retruco is sung only after the phone accepted the human's truco (bRetrucoHabCelu),
			// and only while no retruco is in play.
			if (!Retrucojugado && !RetrucoCantadoCelu && bRetrucoHabCelu
					&& bHabilitartruco) {
				if (DIFICULTAD != DIFICULTAD_DIFICIL || PesoCelu[CartaIdx] >= 8
						|| PesoJugadaHumano[2] != 0) {
					BurbujaCelu("Quiero retruco");
					RetrucoCantadoCelu = true;
					Puntosenjuego = 3;
					HabilitarRETruco();
					return 0;
				}
			}
		}

		// Vale 4 is considered only after an accepted retruco that came from the human, because
		// RetrucoCantadoCelu marks the phone's own retruco.
		if (!RetrucoCantadoCelu) {
			if ((PesoCelu[CartaIdx] > 6 && PesoJugadaHumano[2] < 6)
					|| PesoCelu[CartaIdx] > PesoJugadaHumano[2]
					|| (PesoJugadaHumano[2] < 6 && PesoJugadaHumano[2] != 0)) {

				if (Retrucojugado && !Vale4Jugado && bHabilitartruco) {
					if (DIFICULTAD != DIFICULTAD_DIFICIL || PesoCelu[CartaIdx] >= 8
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
		// Stores the third-round weight and clears the slot, as the second play does.
		PesoJugadaCelu[2] = PesoCelu[CartaIdx];
		PesoCelu[CartaIdx] = -1;
		CntJugCelu = CntJugCelu + 1;
		OcultarBurbujas();

		// Here iCantarTruco4 of 0 or -1 both block the human's truco after a phone four.
		if (PesoJugadaCelu[2] == 1 && iCantarTruco4 <= 0) {
			bHabilitartrucoHumano = false;
		}
		// With two human cards down, the phone played first and the human answers. Otherwise all
		// six cards are down and AnalizarJugada decides the hand.
		if (CntJugHum == 2) {
			bHabilitado = true;

			if (!Trucojugado && bHabilitartrucoHumano) {
				BtnTruco.setEnabled(true);
			}
			if (bRetrucoHabHumano && !Vale4Jugado && bHabilitartrucoHumano) {
				BtnRetruco.setEnabled(true);
			}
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

	/**
	 * Handles the human declining whatever is pending. A pending envido is settled first, the
	 * phone taking points by Puntosenjuego. Then a pending truco, vale 4 or phone retruco makes
	 * the human lose the hand through HumanoAlMazo. Otherwise the turn goes back to whoever should
	 * act next.
	 */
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


				// Worked values: 2 or 3 (one call) give 1. Anything from 4 to 29 gives 2. 32
				// (envido then falta) gives 2, and 33 (real envido then falta) gives 3. Any other
				// value, including 30 alone, gives 1.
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
				// Clearing the stake keeps a later mazo or hand result from counting this envido
				// again.
				Puntosenjuego = 0;
			}

		}

		// Refusing a truco the phone sang, or any pending vale 4 or phone retruco, forfeits the
		// hand. HumanoAlMazo then scores it from Trucojugado and Retrucojugado.
		if ((TrucoCantado == true && Trucojugado == false) || Vale4Jugado
				|| RetrucoCantadoCelu == true) {

			DeshabilitarBotones();

			HumanoAlMazo();

		} else {

			// No truco was pending. If the phone leads, or the human is ahead in cards, the phone
			// moves next after a pause.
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
				// The human is mano and nothing has been played, so the human leads.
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

	/**
	 * Tests the size bits of the screen configuration for the normal bucket; any exception counts
	 * as not normal. onCreate shows the banner only on normal screens.
	 */
	private boolean bEsNormal(Context context) {
		try {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
		} catch (Exception e) {
			return false;
		}

	}

	private void ObtenerResolucion() {
		// Ancho y alto guardados en las preferencias
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		iAnchoDevicepx = prefs.getInt("anchodevice", 0);
		iAltoDevicepx = prefs.getInt("altodevice", 0);
	}

	/**
	 * Fills iAnchoDevicepx and iAltoDevicepx, which onCreate uses to choose the tablet layout, and
	 * reports the size to analytics. On failure the fields keep their previous values.
	 */
	@SuppressWarnings("deprecation")
	private void GetScreenResolution() {

		try {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Intento usar 'getSize'; si falla uso los metodos viejos.
			Method getSize;
			try {
				getSize = display.getClass().getMethod("getSize", Point.class);
				Point mSize = new Point();
				getSize.invoke(display, mSize);
				iAnchoDevicepx = mSize.x;
				iAltoDevicepx = mSize.y;
			} catch (Exception e) {
				iAnchoDevicepx = display.getWidth();
				iAltoDevicepx = display.getHeight();
			}

			// The size is logged as one "WxH" string under the "screensize" event.
			Bundle bundle = new Bundle();
			bundle.putString("resolution",  String.valueOf(iAnchoDevicepx) + "x" + String.valueOf(iAltoDevicepx));
			FirebaseAnalytics.getInstance(this).logEvent("screensize", bundle);

		} catch (Exception e) {
			if (bDebug == true) {
				MensajeCorto("Error al obtener ancho y alto del dispositivo.");
			}
		}
	}

	/**
	 * Schedules the end of a hand: Borrartodo one second before the delay, then the mano swap and
	 * RepartirCartas. Example: 3400 ms becomes 5400 while tantos or a phone flor must stay
	 * visible, so the table clears at 4400 and the redeal runs at 5400. bApuntoRepartir is set
	 * first so onResume can redeal if the activity is stopped in between.
	 */
	public void esperarYRepartir(int milisegundos) {
		bApuntoRepartir = true;
		// Si hay que mostrar los tantos o la flor espero 2 segundos más
		if (bMostrarTantos == true || FlorCantadaCelu == true) {
			milisegundos = milisegundos + 2000;
		}
		// Both callbacks go on one Handler, so they run in delay order on the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Borrartodo();
			}
		}, milisegundos - 1000);

		handler.postDelayed(new Runnable() {
			public void run() {
				if (QuienEsMano.equals("C")) {
					QuienEsMano = "H";
				} else {
					QuienEsMano = "C";
				}
				RepartirCartas();
			}
		}, milisegundos);
	}

	/**
	 * Scores an accepted falta envido for the given side from the leader's score: the points left
	 * to 15 while the leader is under 15, otherwise the points left to 30. Example: Celu 12 and
	 * Humano 9 gives 3; Celu 18 gives 12. Puntosenjuego is reset so the stake is not counted
	 * twice.
	 */
	private void SumarPuntosFalta(String Quien) {
		int Ptos = 0;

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

    // con poca luz oscurece la pantalla, si no la aclara
    private SensorEventListener LightSensorListener = new SensorEventListener() {

        // Every light reading of 10 lux or less darkens the layout and anything brighter restores
        // it, so the colors are reapplied on each sensor event.
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values[0] <= 10.0F)
                Oscurecer();
            else
                Aclarecer();
        }

        // Accuracy changes are ignored; only the lux value matters.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

	/**
	 * Builds the spoken label for a card name, number first and then suit. For example, "e12"
	 * becomes "12 de Espadas" and "b1" becomes "1 de Bastos". Every view that shows a card face
	 * sets this as its content description.
	 */
	private String ArmarEtiqueta(String sNombreCarta) {
		String etiqueta;
		String P;
		String C;
		String palo = null;

		C = sNombreCarta.substring(0, 1);
		// Two-digit numbers occur only as 10, 11 and 12, so a name of length 3 has a two-character
		// number.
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

	
	
	//CUANDO EL HUMANO CANTA ENVIDO, MUESTRA LAS RESPUESTAS DE MANERA AUTOMATICA PARA QUE SIGA JUGANDO.
	//PARA CAMBIAR LA AUTOMATIZACION HAY QUE TOCAR ESTAS FUNCIONES. ACA DETERMINA COMO RESPONDE LA MAQUINA.
	private int HumanoCantaFalta(){
		//Si el partido ya ha terminado no hace nada mas
		if (PartidoTerminado)
			return 0;
		
		// Answers the human's falta envido. A phone flor overrides it. Otherwise the phone refuses
		// with weak tantos, unless refusing could hand the human the match, and accepts when
		// strong or when it suspects a bluff. Tantos are compared with the mano winning ties,
		// speech and scoring are spread over delays, and the turn then goes to the phone or the
		// human depending on who leads. Returns the human's tantos.
		bFaltaEnvHabHumano=false;
		bHumCantoFalta=true;
		BtnRetruco.setText("Retruco");
		DeshabilitarBotones();
		int iPuntosNecesarios;
		int iTantosRealesCelu,iVeriTantosCelu,iTantosRealesHum;
		
		//Determino cuantos puntos necesita para ganar
		iPuntosNecesarios=PorotosCelu>=15 ? 30-PorotosCelu : 15-PorotosCelu;
		
		
		// Before this, iPuntosNecesarios holds what the phone lacks to reach 15, or 30 once past
		// 15; at 18 it needs 12. Envidojugado is set right away, so no envido button can return
		// while the delayed answer runs.
		iTantosRealesCelu=SumarTantos("C"); iVeriTantosCelu=iTantosRealesCelu;
		iTantosRealesHum=SumarTantos("H");
		Envidojugado=true;
		
		
		//DEFINE SI LA DEJA PASAR O LA JUEGA
		//SI TIENE FLOR LA BATE
		if (HayFlor("C") && bJugamosConFlor){
			// With a flor the phone answers Flor instead. Its flor points are scored here only
			// when it is within 3 of the target; otherwise they are scored at the end of the hand
			// by GanoHumano, GanoCelu or the mazo handlers.
			BurbujaCelu("Flor");Sonido("flor");
			FlorCantadaCelu=true;
			new Handler().postDelayed(new Runnable(){
				public void run(){
					BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
					SonidoH("olor");
					if (PorotosCelu>=PuntosTotalPartido-3)
					{SumarPuntos("C",3,"(Por la flor)");MostrarFlorCelular();}
				}
			},2000);
		}
		//EVALUA EL ESTADO DE LA MANO PARA DECIDIR SI LA DEJA PASAR O LA JUEGA POR FINA
		else if ( ( iVeriTantosCelu<27 && iPuntosNecesarios>8 || iVeriTantosCelu<21 && PorotosHumano!=PuntosTotalPartido-1 && !(DIFICULTAD==DIFICULTAD_DIFICIL && iMentiras>=3 && iVeriTantosCelu<24 && iPuntosNecesarios>3) 
				|| !bBannerCargado() && iVeriTantosCelu<30 ) && PorotosHumano+Puntosenjuego<PuntosTotalPartido){
			// The refusal branch needs one of three cases. First: tantos under 27 with more than 8
			// points still needed. Second: tantos under 21 while the human is not one point from
			// the target, except at the hardest level after three or more lies with more than 3
			// needed. Third: tantos under 30 with no interstitial loaded. In every case
			// PorotosHumano plus Puntosenjuego must also stay below the target.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					// Runs 2 s later. The refusal pays the human the envido stake already on the
					// table (2 to 5), or 1 when falta was the opening call.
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
				
				// bMostrarTantos makes the end of the hand reveal the phone's envido cards, which
				// back up the tantos it claimed.
				bMostrarTantos=true;
				
				new Handler().postDelayed(new Runnable(){
				public void run() {
					SumarPuntosFalta("C");}
					 
				},5000);
				//SI JUEGA UNA BUENA, AUMENTA EL CONTADOR DE MENTIRAS
				if (iTantosRealesHum<21){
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
		// The human plays next unless the phone still has to lead, which happens when it is mano
		// with nothing played or when the human already led the first round. Truco stays off if
		// the phone's last card was a four under iCantarTruco4 0.
		boolean bPuedeCantarTruco;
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
				// Otherwise the phone leads with PrimerJugadaCelu at 5 s, after the tantos
				// exchange is over.
				public void run() {
					PrimerJugadaCelu();
				}
			},5000);
		}
		// Returns the human's tantos; onClick ignores the value.
		return iTantosRealesHum;
	}
	
	/**
	 * Answers the human's envido (iCant 1) or real envido (2); code 3 is valued 4, but onClick
	 * sends falta to HumanoCantaFalta. A phone flor overrides the call. Otherwise, on a small
	 * stake, the phone may raise and hand the answer back to the human; if it does not, it refuses
	 * or accepts by tantos and score, settling points after delays. Finally the turn returns to
	 * the human or the phone leads. Returns the call's value, or 0 after a raise.
	 */
	private int HumanoCantaEnvido(int iCant){
		//1: Envido   2: Real Envido    3: Falta envido
		if (PartidoTerminado)
			return 0;
		int iPuntosEnvido = 0;
		DeshabilitarBotones();
		bHabilitado=false;
		flecha("C");
		Handler Tim = new Handler();
		// Stake per call: envido 2, real envido 3, and code 3 counts as 4.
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
				// A call answering an earlier envido adds to the stake; envido followed by real
				// envido makes 5.
				Puntosenjuego+=iPuntosEnvido;
			}else{
				Puntosenjuego=iPuntosEnvido;
			}
			Envidocantado=true;
			// Both tantos are computed now. For the phone, SumarTantos also sets DuplaGanadora for
			// the reveal at the end of the hand.
			iTantosRealesHumano=SumarTantos("H");
			iVeriTantos=SumarTantos("C");
			
			//Inteligencia de los puntos
			int iTantosRealesCelu=iVeriTantos;

			//SI TIENE MUCHOS ENVIDOS O LO DECIDE ALEATORIO CANTA ENVIDO
			int iAleatorio=new Random().nextInt(4)+1;
			// iAleatorio is 1 to 4, so even weak tantos raise one time in four. A raise needs a
			// stake of 3 or less, normal or hard level, and no truco called yet.
			if (Puntosenjuego<=3 && DIFICULTAD>=DIFICULTAD_NORMAL && (iVeriTantos>=27 || iAleatorio==3) && !TrucoCantado){
				int iQueCantaAl;
				// iQueCantaAl is 1 or 2. A raise on an envido picks envido or real envido at even
				// odds, and any raise on a real envido becomes falta envido.
				iQueCantaAl=new Random().nextInt(2)+1;
				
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
					// The raise is added now, before its bubble shows, so the human's answer sees
					// the full stake; envido on envido makes 4.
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
					// Adding 30 marks falta envido. HumanoQuiere scores any stake of 30 or more
					// with SumarPuntosFalta, and HumanoNoQuiere pays 2 for 32 and 3 for 33.
					Puntosenjuego=Puntosenjuego+30;
				}
				// bHabilitado is set so the answer buttons respond, while the card images stay
				// unclickable until the envido is settled.
				bHabilitado=true;
				C1.setClickable(false);
				C2.setClickable(false);
				C3.setClickable(false);
				return 0;

			}else{
				//SI TIENE POCOS ENVIDOS LA DEJA PASAR
				int iPuntosNoQuiero;
				// iPuntosNoQuiero is what a decline would give the human: 7 in play gives 4, 5
				// or 4 gives 2, anything else 1. The machine never declines if that would end the
				// match. It also accepts with 23 or more, when the human is one point short, when
				// it holds over 19 and trails by more than 5, or at DIFICULTAD 3 after three
				// bluffs with 22 or more.
				if (Puntosenjuego==7)
					iPuntosNoQuiero=4;
				else if (Puntosenjuego==5 || Puntosenjuego==4)
					iPuntosNoQuiero=2;
				else
					iPuntosNoQuiero=1;
				if (iVeriTantos<23 && PorotosHumano!=PuntosTotalPartido-1 && !(iPuntosNoQuiero+PorotosHumano>=PuntosTotalPartido) &&
						!((iVeriTantos>19) && ((PorotosHumano-PorotosCelu)>5)) &&
							!(DIFICULTAD==DIFICULTAD_DIFICIL && iMentiras>=3 && iVeriTantos >= 22)){
					// The refusal bubble shows at 2.5 s and the point is added at 4.5 s.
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
					else if (Puntosenjuego==5 || Puntosenjuego==4)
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
						// The mano states tantos first. Each value is recomputed inside the
						// callback from the unchanged hands.
						public void run() {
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
					// The human wins with more tantos, or with equal tantos unless the phone is
					// mano. bOtra becomes false so only one of the two scoring blocks runs.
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
					// Known stakes are scored after 5.5 s. Any other stake is added at once rather
					// than delayed.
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
						// The phone won the tantos without showing them, so bMostrarTantos has the
						// end of the hand reveal them.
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
					// Stake 5 is scored at 6.5 s here; the other stakes follow the same pattern as
					// the human branch.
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
						// Clearing these flags keeps GanoHumano, GanoCelu and HumanoAlMazo from
						// counting this call as a lie again. The lie is counted right here when
						// the human held under 20.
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
		// When the human is mano or the phone is ahead in cards, the human gets the turn back
		// after 3.5 s. The delayed scoring calls carry fixed values, so clearing the stake here
		// does not change them.
		Tim.postDelayed(new Runnable(){
			public void run() {
				Habilitarbotones();
				C1.setClickable(true);
				C2.setClickable(true);
				C3.setClickable(true);
				OcultarBurbujas();
				Puntosenjuego=0;
			}
		},3500);
		}
		// Set even when the phone answered with flor, which also closes the envido phase.
		Envidojugado=true;
		
		// If the phone must lead (mano with nothing played, or the human already led), it plays at
		// 4 s, after the exchange.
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
	 * Gives the turn to the human with mazo, truco and retruco as allowed. Truco and retruco are
	 * withheld only when the phone has just led a four and iCantarTruco4 is 0. Envido buttons are
	 * left untouched.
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
	
	/**
	 * Hides only the human's bubble, so the phone's answer stays readable.
	 */
	private void OcultarBurbujaHumano(){
		ImageView Burb = (ImageView)findViewById(R.id.ivCantoHumano);
		TextView Txt = (TextView)findViewById(R.id.tvCantoHumano);
		Burb.setVisibility(ImageView.INVISIBLE);
		Txt.setVisibility(TextView.INVISIBLE);
	}
	/**
	 * Hides both bubbles. It is called before each new play so old calls do not linger.
	 */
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
	/**
	 * The text replaces whatever the bubble showed before, so when several bubbles are posted
	 * close together, the last one stays.
	 */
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


	/**
	 * Turns off every call button and bHabilitado. Card images keep their clickable state, but
	 * onClick ignores them while bHabilitado is false.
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

	/**
	 * Fills the 40-card deck in a fixed order. For 1 to 7 it adds one card each of copas, oros,
	 * bastos and espadas, then does the same for 10, 11 and 12. PesoCartas ranks trick strength
	 * from 1 (any 4) to 14 (e1), with 13 for b1, 12 for e7 and 11 for o7. PuntajeCartas holds the
	 * envido value.
	 */
	private void LlenarMazo() {
		Integer I;
		int v = 0;

		for (I = 1; I <= 7; I++) {
			mazo[v] = "c" + I.toString();
			PuntajeCartas[v] = I;
			// Copas use the plain ranking: 3 is 10, 2 is 9, 1 is 8, 7 is 4, 6 is 3, 5 is 2 and 4
			// is 1.
			if (I == 3) {
				PesoCartas[v] = 10;
			}
			if (I == 2) {
				PesoCartas[v] = 9;
			}
			if (I == 1) {
				PesoCartas[v] = 8;
			}
			if (I == 7) {
				PesoCartas[v] = 4;
			}
			if (I == 6) {
				PesoCartas[v] = 3;
			}
			if (I == 5) {
				PesoCartas[v] = 2;
			}
			if (I == 4) {
				PesoCartas[v] = 1;
			}
			v++;
			mazo[v] = "o" + I.toString();
			PuntajeCartas[v] = I;
			if (I == 7) {
				PesoCartas[v] = 4;
			}
			// The o7 override comes after the plain 7 rule, so that card ends at 11.
			if (mazo[v].equals("o7")) {
				PesoCartas[v] = 11;
			}
			if (I == 3) {
				PesoCartas[v] = 10;
			}
			if (I == 2) {
				PesoCartas[v] = 9;
			}
			if (I == 1) {
				PesoCartas[v] = 8;
			}
			if (I == 6) {
				PesoCartas[v] = 3;
			}
			if (I == 5) {
				PesoCartas[v] = 2;
			}
			if (I == 4) {
				PesoCartas[v] = 1;
			}
			v++;
			mazo[v] = "b" + I.toString();
			PuntajeCartas[v] = I;
			if (I == 2) {
				PesoCartas[v] = 9;
			}
			if (I == 1) {
				PesoCartas[v] = 8;
			}
			if (I == 3) {
				PesoCartas[v] = 10;
			}
			if (I == 7) {
				PesoCartas[v] = 4;
			}
			if (I == 6) {
				PesoCartas[v] = 3;
			}
			if (I == 5) {
				PesoCartas[v] = 2;
			}
			if (I == 4) {
				PesoCartas[v] = 1;
			}
			// Checked after the plain rules, so b1 ends at 13, above every plain card.
			if (mazo[v].equals("b1")) {
				PesoCartas[v] = 13;
			}
			v++;
			mazo[v] = "e" + I.toString();
			PuntajeCartas[v] = I;
			if (I == 2) {
				PesoCartas[v] = 9;
			}
			if (I == 1) {
				PesoCartas[v] = 8;
			}
			if (I == 3) {
				PesoCartas[v] = 10;
			}
			if (I == 6) {
				PesoCartas[v] = 3;
			}
			if (I == 5) {
				PesoCartas[v] = 2;
			}
			if (I == 4) {
				PesoCartas[v] = 1;
			}
			// Espadas have no plain 7 rule; the e7 test supplies its weight of 12, and e1 gets the
			// top weight of 14.
			if (mazo[v].equals("e1")) {
				PesoCartas[v] = 14;
			}
			if (mazo[v].equals("e7")) {
				PesoCartas[v] = 12;
			}
			v++;
		}
		// Face cards score 0 for envido and rank the same in every suit: 12 is 7, 11 is 6 and 10
		// is 5.
		for (I = 10; I <= 12; I++) {

			String inver = I.toString();

			mazo[v] = "c" + I.toString();
			PuntajeCartas[v] = 0;
			if (I == 12) {
				PesoCartas[v] = 7;
			}
			if (I == 11) {
				PesoCartas[v] = 6;
			}
			if (I == 10) {
				PesoCartas[v] = 5;
			}

			v++;
			mazo[v] = "o" + I.toString();
			PuntajeCartas[v] = 0;
			if (I == 12) {
				PesoCartas[v] = 7;
			}
			if (I == 11) {
				PesoCartas[v] = 6;
			}
			if (I == 10) {
				PesoCartas[v] = 5;
			}
			v++;
			mazo[v] = "b" + I.toString();
			PuntajeCartas[v] = 0;
			if (I == 12) {
				PesoCartas[v] = 7;
			}
			if (I == 11) {
				PesoCartas[v] = 6;
			}
			if (I == 10) {
				PesoCartas[v] = 5;
			}
			v++;
			mazo[v] = "e" + inver.toString();
			PuntajeCartas[v] = 0;
			if (I == 12) {
				PesoCartas[v] = 7;
			}
			if (I == 11) {
				PesoCartas[v] = 6;
			}
			if (I == 10) {
				PesoCartas[v] = 5;
			}
			v++;
		}

	}

	/**
	 * Resets the per-hand counters and flags, and hides the played-card slots and the human's hand
	 * images. It leaves Puntosenjuego, Envidocantado, Envidojugado, Trucojugado and TrucoCantado
	 * for RepartirCartas to reset, so every redeal path calls this first and RepartirCartas
	 * second.
	 */
	private void Borrartodo() {
		OcultarBurbujas();
		CntJugHum = 0;
		CntJugCelu = 0;
		ManosGanadasC=0;
		ManosGanadasH=0;
		bRetrucoHabHumano = false;
		Retrucojugado=false;
		bFaltaEnvHabHumano=false;
		bMostrarTantos = false;
		bVale4HabHumano=false;
		RetrucoCantadoCelu=false;
		bRetrucoHabCelu=false;
		Vale4Jugado=false;
		FlorCantadaCelu=false;
		FlorCantadaHumano=false;
		DuplaGanadora=0;
		bHumCantoEnv=false;
		bHumCantoReal=false;
		bHumCantoFalta=false;
		C1.setVisibility(ImageView.INVISIBLE);
		C2.setVisibility(ImageView.INVISIBLE);
		C3.setVisibility(ImageView.INVISIBLE);
		ImageView Car1Celu = (ImageView) findViewById(R.id.ImgJug1Celu);
		Car1Celu.setVisibility(ImageView.INVISIBLE);
		Car1Celu.setContentDescription("");
		ImageView Car2celu = (ImageView) findViewById(R.id.ImgJug2Celu);
		Car2celu.setVisibility(ImageView.INVISIBLE);
		Car2celu.setContentDescription("");
		ImageView Car3celu = (ImageView) findViewById(R.id.ImgJug3Celu);
		Car3celu.setVisibility(ImageView.INVISIBLE);
		Car3celu.setContentDescription("");
		ImageView Car1Hum = (ImageView) findViewById(R.id.ImgJug1Humano);
		Car1Hum.setVisibility(ImageView.INVISIBLE);
		Car1Hum.setContentDescription("");
		ImageView Car2Hum = (ImageView) findViewById(R.id.ImgJug2Humano);
		Car2Hum.setVisibility(ImageView.INVISIBLE);
		Car2Hum.setContentDescription("");
		ImageView Car3Hum = (ImageView) findViewById(R.id.ImgJug3Humano);
		Car3Hum.setVisibility(ImageView.INVISIBLE);
		Car3Hum.setContentDescription("");
	}

	/**
	 * Dispatcher run after each card. It reads CntJugHum and CntJugCelu to decide whether the
	 * phone plays next (the matching *JugadaCelu, usually after 2 s), whether a finished round is
	 * scored into ManosGanadasH or ManosGanadasC, or whether the human gets the turn. When a side
	 * has won the hand, GanoHumano or GanoCelu scores it and esperarYRepartir redeals. Returns 0.
	 */
	private int AnalizarJugada() {
		Handler handler = new Handler();
		int r = 0;
		if ((CntJugCelu == 0) && (CntJugHum == 0) && (QuienEsMano.equals("C"))) {
			PrimerJugadaCelu();
		} else if ((CntJugCelu == 0) && (CntJugHum == 1)) {
			PrimerJugadaCelu();
		} else if ((CntJugHum == 1) && (CntJugCelu == 1)) {

			// First round: the phone's higher card wins it, and the phone leads the second round.
			if (PesoJugadaCelu[0] > PesoJugadaHumano[0]) {
				DeshabilitarBotones();
				ManosGanadasC++;
				flecha("C");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						SegundaJugadaCelu();
					}
				}, 2000);

			} else {
				// A tie with the phone as mano also lets the phone lead. A tie adds no win to
				// either side here; the later rounds account for it.
				if ((PesoJugadaCelu[0] == PesoJugadaHumano[0])
						&& (QuienEsMano.equals("C"))) {
					DeshabilitarBotones();
					flecha("C");
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SegundaJugadaCelu();
						}
					}, 2000);

				} else {
					BtnEnvido.setEnabled(false);
					BtnFlor.setEnabled(false);
					BtnRealEnvido.setEnabled(false);
					if (Trucojugado == false) {
						BtnTruco.setEnabled(true);
					}
					if (bRetrucoHabHumano == true) {
						BtnRetruco.setEnabled(true);
					}
					if ((RetrucoCantadoCelu == true) && (Vale4Jugado == false)) {
						BtnRetruco.setText("Vale 4");
						BtnRetruco.setEnabled(true);
					}
					BtnAlMazo.setEnabled(true);
					bHabilitado = true;
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
					flecha("H");
					// The human is credited only on a strict win. A tie with the human as mano
					// reaches this branch with nothing counted.
					if (PesoJugadaCelu[0] < PesoJugadaHumano[0]) {
						ManosGanadasH++;
					}
				}
			}
		} else if ((CntJugHum == 2) && (CntJugCelu == 1)) {
			flecha("C");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The counts are tested again when the callback runs, so nothing happens if
					// another path already moved them on.
					if (CntJugHum == 2 && CntJugCelu == 1) {
						SegundaJugadaCelu();
					}
				}
			}, 2000);
		} else if ((CntJugHum == 2) && (CntJugCelu == 2)) {
			// Second round won by the phone. After a tied first round the win counts twice. After
			// a first round the phone already won, it is the second win. Example: first round 8 v
			// 8, second 10 v 9: ManosGanadasC goes 0 to 1 to 2 and GanoCelu runs.
			if (PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
				ManosGanadasC++;
				if (PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
					ManosGanadasC++;
				}
				// si ya gano , repartir sino ...
				if (ManosGanadasC > 1) {
					GanoCelu();
					esperarYRepartir(MILISEGUNDOS_ESPERA);
					return 0;
				}
				// The phone lost the first round, so the hand goes to a third round, which the
				// phone leads.
				flecha("C");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						TerceraJugadaCelu();
					}
				}, 2000);

			} else {
				// The human won the second round. After a first-round win or tie this is the
				// deciding win. After a first-round loss, the human leads the third.
				if (PesoJugadaHumano[1] > PesoJugadaCelu[1]) {
					ManosGanadasH++;
					if (PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
						ManosGanadasH++;
					}
					if (ManosGanadasH > 1) {
						GanoHumano();
						esperarYRepartir(MILISEGUNDOS_ESPERA);
						return 0;
					}
					flecha("H");
					bHabilitado = true;
					if (Trucojugado == false) {
						BtnTruco.setEnabled(true);
					}
					BtnAlMazo.setEnabled(true);
					if ((RetrucoCantadoCelu == true) && (Vale4Jugado == false)) {
						BtnRetruco.setText("Vale 4");
						BtnRetruco.setEnabled(true);
					}
					return 0;

				} else {
					// Tied second round: whoever won the first round takes the hand.
					if (PesoJugadaHumano[1] == PesoJugadaCelu[1]) {
						if (PesoJugadaHumano[0] > PesoJugadaCelu[0]) {
							ManosGanadasH++;
						}
						if (ManosGanadasC == 1) {
							GanoCelu();
							esperarYRepartir(MILISEGUNDOS_ESPERA);
							return 0;
						}
						if (ManosGanadasH >= 1) {
							GanoHumano();
							esperarYRepartir(MILISEGUNDOS_ESPERA);
							return 0;
						}
						// Both rounds tied, so the mano plays the third card: the human gets mazo,
						// or the phone plays at once without delay.
						if (QuienEsMano.equals("H")) {
							bHabilitado = true;
							BtnAlMazo.setEnabled(true);
						} else {
							TerceraJugadaCelu();
							return 0;

						}

					} else {
						BtnEnvido.setEnabled(false);
						if (bJugamosConFlor) {
							BtnFlor.setEnabled(false);
						}
						BtnRealEnvido.setEnabled(false);
						if (Trucojugado == false) {
							BtnTruco.setEnabled(true);
						}
						if (bRetrucoHabHumano == true) {
							BtnRetruco.setEnabled(true);
						}
						if ((RetrucoCantadoCelu == true)
								&& (Vale4Jugado == false)) {
							BtnRetruco.setText("Vale 4");
							BtnRetruco.setEnabled(true);
						}
						BtnAlMazo.setEnabled(true);
						ManosGanadasH++;
						if (PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
							ManosGanadasH++;
						}
						if (ManosGanadasH > 1) {
							GanoHumano();
							esperarYRepartir(MILISEGUNDOS_ESPERA);
							return 0;
						}
						bHabilitado = true;
						C1.setClickable(true);
						C2.setClickable(true);
						C3.setClickable(true);
						BtnAlMazo.setEnabled(true);
						flecha("H");
					}
				}
			}
		} else if ((CntJugHum == 3) && (CntJugCelu == 2)) {
			// Tercera jugada
			flecha("C");
			// Third round with the human first: the phone answers after 2 s.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TerceraJugadaCelu();
				}
			}, 2000);
		} else if ((CntJugCelu == 3) && (CntJugHum == 3)) {
			// Third-round scoring. A phone win after two ties takes the hand. A tied third goes to
			// whoever won the first round, or to the mano if every round tied. Otherwise the third
			// round's winner gets one more win, which counts twice for the human after two ties.
			if ((PesoJugadaCelu[2] > PesoJugadaHumano[2])
					&& (PesoJugadaCelu[0] == PesoJugadaHumano[0])
					&& (PesoJugadaCelu[1] == PesoJugadaHumano[1])) {
				ManosGanadasC = 2;
			} else {

				if ((PesoJugadaCelu[2] == PesoJugadaHumano[2])
						&& (PesoJugadaCelu[0] > PesoJugadaHumano[0])) {
					ManosGanadasC++;
				} else {
					if ((PesoJugadaCelu[2] == PesoJugadaHumano[2])
							&& (PesoJugadaCelu[0] == PesoJugadaHumano[0])
							&& (PesoJugadaCelu[1] == PesoJugadaHumano[1])
							&& (QuienEsMano.equals("C"))) {
						ManosGanadasC = 2;
					} else if (PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
						ManosGanadasC++;
					} else {
						ManosGanadasH++;
						if ((PesoJugadaCelu[0] == PesoJugadaHumano[0])
								&& (PesoJugadaCelu[1] == PesoJugadaHumano[1])) {
							ManosGanadasH++;
						}

					}

				}
			}
			if (ManosGanadasC > 1) {
				GanoCelu();
				esperarYRepartir(MILISEGUNDOS_ESPERA);
			} else if (ManosGanadasH > 1) {
				GanoHumano();
				esperarYRepartir(MILISEGUNDOS_ESPERA);
			}
		} else if (((CntJugCelu == 3) && (CntJugHum == 2))
				|| ((CntJugCelu == 2) && (CntJugHum == 1))
				|| ((CntJugCelu == 1) && (CntJugHum == 0))
				|| ((CntJugCelu == 0) && (CntJugHum == 0))
				&& (QuienEsMano.equals("H"))) {
			// Precedence makes the mano test apply only to the 0-0 case. The other three states
			// leave the phone one card ahead, so the human plays next.
			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);
			bHabilitado = true;
			flecha("H");
			BtnAlMazo.setEnabled(true);
		}
		return r;
	}


	/**
	 * Deals three cards to each side, resets the call flags, shows the human's hand and the
	 * phone's card backs, and starts the hand. With the phone as mano, it plays after 2 s.
	 * Otherwise the human gets envido, real envido, flor, falta and mazo. It does nothing while
	 * PartidoTerminado is set, which is how onStop holds back a pending redeal.
	 */
	private int RepartirCartas() {
		if (PartidoTerminado)
			return 0;

		Sonido("mezclarrepartir");

		// Clearing ocupadas frees the whole deck, so each deal draws from all 40 cards.
		for (int i = 0; i < 40; i++) {
			ocupadas[i] = 0;
		}
		Random ra = new Random();
		for (int i = 0; i < 3; i++) {

			// Elegir carta celu
			int rn = (int) (Math.random() * 40);
			// Redraws until an unused index turns up; at most five of the forty are taken at any
			// point.
			while (ocupadas[rn] == 1)
				rn = ra.nextInt(40);

			CartasCelu[i] = mazo[rn];
			PuntajeCelu[i] = PuntajeCartas[rn];
			PesoCelu[i] = PesoCartas[rn];

			ocupadas[rn] = 1; // Marcar la carta como usada

			// Played-card weights are zeroed in the same loop. 0 means not played, which the
			// third-round tests rely on.
			PesoJugadaCelu[i] = 0; // inicio
			PesoJugadaHumano[i] = 0; // inicio
			CartaJugadaHumano[i] = ""; // inicio
			// Elegir carta humano
			rn = ra.nextInt(40);
			while (ocupadas[rn] == 1)
				rn = ra.nextInt(40);

			CartasHumano[i] = mazo[rn];
			PuntajeHumano[i] = PuntajeCartas[rn];
			PesoHumano[i] = PesoCartas[rn];

			ocupadas[rn] = 1; // Marcar la carta como usada

		}

		// Both branches resolve the same ids; the catch simply repeats the work once if the first
		// attempt throws.
		try { // 3+ dibujo c1 a c3h
			ResImg[0] = getResources().getIdentifier(CartasHumano[0],
					"drawable", getPackageName());
			ImageView ri = (ImageView) findViewById(R.id.ImgC1Humano);
			ri.setImageResource(ResImg[0]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[0]));

			ResImg[1] = getResources().getIdentifier(CartasHumano[1],
					"drawable", getPackageName());
			ri = (ImageView) findViewById(R.id.ImgC2Humano);
			ri.setImageResource(ResImg[1]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources().getIdentifier(CartasHumano[2],
					"drawable", getPackageName());
		} catch (Exception x) {
			ResImg[0] = getResources().getIdentifier(CartasHumano[0],
					"drawable", getPackageName());
			ImageView ri = (ImageView) findViewById(R.id.ImgC1Humano);
			ri.setImageResource(ResImg[0]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[0]));

			ResImg[1] = getResources().getIdentifier(CartasHumano[1],
					"drawable", getPackageName());
			ri = (ImageView) findViewById(R.id.ImgC2Humano);
			ri.setImageResource(ResImg[1]);
			ri.setVisibility(View.VISIBLE);
			ri.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources().getIdentifier(CartasHumano[2],
					"drawable", getPackageName());
		}
		ImageView ri = (ImageView) findViewById(R.id.ImgC3Humano);
		ri.setImageResource(ResImg[2]);
		ri.setVisibility(View.VISIBLE);
		ri.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		BtnQuiero.setEnabled(false);
		BtnNoQuiero.setEnabled(false);
		BtnRetruco.setEnabled(false);
		BtnTruco.setEnabled(true);
		// Without flor the button is forced off. With flor it is enabled below only for a human
		// mano, and PrimerJugadaCelu offers it in the other case.
		if (!bJugamosConFlor)
			BtnFlor.setEnabled(false);
		// Labels a phone flor changed, such as Contraflor and Llego el olor, are restored for the
		// new hand.
		BtnFlor.setText("Flor");
		BtnRealEnvido.setText("Real Envido");
		
		C1.setClickable(true);
		C2.setClickable(true);
		C3.setClickable(true);

		// These reset the calls that Borrartodo leaves alone.
		Puntosenjuego = 0;
		Envidocantado = false;
		Envidojugado = false;
		Trucojugado = false;
		FlorCantadaHumano = false;
		FlorCantadaCelu = false;
		TrucoCantado = false;

		// Agarra la imágen a poner, usando el string.
		ri = (ImageView) findViewById(R.id.ImgC1Celu);
		// All three phone cards show the same back image until they are played or revealed.
		int rID = getResources().getIdentifier("imgreverso2", "drawable",
				getPackageName());
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC2Celu);
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC3Celu);
		ri.setImageResource(rID);

		ri = (ImageView) findViewById(R.id.ImgC1Celu);
		ri.setVisibility(View.VISIBLE);

		ri = (ImageView) findViewById(R.id.ImgC2Celu);
		ri.setVisibility(View.VISIBLE);

		ri = (ImageView) findViewById(R.id.ImgC3Celu);
		ri.setVisibility(View.VISIBLE);

		// Dealing is done, so onResume no longer needs to redeal.
		bApuntoRepartir = false;

		// The two back images mark the mano. The back on the phone's side means the human is mano,
		// as their click toasts say.
		if (QuienEsMano.equals("C")) {
			bHabilitado = false;
			DeshabilitarBotones();
			flecha("C");
			ivreversohumano.setVisibility(View.VISIBLE);
			ivreversocelu.setVisibility(View.INVISIBLE);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					PrimerJugadaCelu();
				}
			}, 2000);
		} else {
			BtnEnvido.setEnabled(true);
			BtnRealEnvido.setEnabled(true);
			
			if (bJugamosConFlor)
				BtnFlor.setEnabled(true);
			
			
			// A human mano may open with falta envido, so BtnRetruco starts as that call.
			bFaltaEnvHabHumano = true; 
			BtnRetruco.setText("Falta envido");
			BtnRetruco.setEnabled(true);
			
			BtnAlMazo.setEnabled(true);
			bHabilitado = true;
			flecha("H");
			ivreversohumano.setVisibility(View.INVISIBLE);
			ivreversocelu.setVisibility(View.VISIBLE);
		}
		return 0;

	}

	/**
	 * Plays a raw resource in the phone's voice: speech clips carry a voice prefix, while the
	 * listed effects are played without it. A missing resource (id 0) is skipped, and any failure
	 * is swallowed so sound never stops play. Each player is released when it finishes.
	 */
	private void Sonido(String arch) {
		String voz = "enrique_";
		if (arch.equals("mezclarrepartir") || arch.equals("mpop") 
				|| arch.equals("celu_risa") 
				|| arch.equals("turn") || arch.equals("aplausos"))
			voz = "";

		try {
			if (bSonidoActivado) {
				final int rID = getResources().getIdentifier(voz + arch, "raw",
						this.getPackageName());
				if (rID != 0) {
					MediaPlayer mp = MediaPlayer.create(this, rID);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(final MediaPlayer mp) {
							mp.reset();
							mp.release();
						}
					});
				}
			}
		} catch (Exception x) {}
	}

	/**
	 * Human-side counterpart of Sonido. Avatars above 10 use the second voice prefix, the rest the
	 * first, and every clip is looked up with the prefix.
	 */
	private void SonidoH(String arch) {
		String voz = "miguel_";
		if (iNroAvatar > 10) {
			voz = "isabel_";
		}

		try {
			if (bSonidoActivado) {
				final int rID = getResources().getIdentifier(voz + arch, "raw",
						this.getPackageName());
				if (rID != 0) {
					MediaPlayer mp = MediaPlayer.create(this, rID);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(final MediaPlayer mp) {
							mp.reset();
							mp.release();
						}
					});
				}

			}
		} catch (Exception x) {
		}
	}


	/**
	 * Answers the human's retruco. The phone refuses when its third card is already down, weaker
	 * than weight 7, and it is more than 2 points from the target. At the hardest level it also
	 * refuses when bHipotesisMegana3carta says the human's likely envido card beats it. Refusal
	 * goes through CeluAlMazo; otherwise it accepts at 3 and resumes play after 3.1 s.
	 */
	private int HumanoCantaRetruco() {
		Puntosenjuego = 3;

		DeshabilitarBotones();
		bRetrucoHabHumano = false;
		
		Trucojugado = true;
		TrucoCantado = true;
		Envidojugado = true; // No puede ir a mazo o pedir envido.

		if ((CntJugCelu == 3 && PesoJugadaCelu[2] < 7 && PorotosCelu < (PuntosTotalPartido - 2)) || (DIFICULTAD == DIFICULTAD_DIFICIL && bHipotesisMegana3carta())) {
			
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					Sonido("noquiero");
					BurbujaCelu("No quiero...");
					OcultarBurbujaHumano();
				}
			}, 2000);
			// Refusing a retruco gives up the accepted truco. With Trucojugado set, CeluAlMazo
			// pays the human this 2.
			Puntosenjuego = 2;

			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2000);

			return 0;
		}
		Retrucojugado = true;
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero...");
				Sonido("quiero");
				OcultarBurbujaHumano();
			}
		}, 2500);

		// [TERCERA JUGADA DE CELU , ANALIZO ANTES LA PRIMERA JUGADA CELU]
		if (CntJugHum == 3 && CntJugCelu == 2 || CntJugCelu == 2 && CntJugHum == 2 && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
			// The phone plays its third card directly when the human already played three, or when
			// it won the second round and so leads the third. Any other state goes back through
			// AnalizarJugada.
			handler.postDelayed(new Runnable() {
				public void run() {
					TerceraJugadaCelu();
				}
			}, 3100);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AnalizarJugada();
				}
			}, 3100);
		}

		return 0;

	}

	/**
	 * Same shape as HumanoCantaRetruco, one step up. The refusal threshold is looser: the phone's
	 * third card is under weight 8 while it is more than 3 points from the target. Refusing leaves
	 * 3 (the accepted retruco) for CeluAlMazo. Accepting keeps the stake at 4 and resumes after
	 * 2.5 s.
	 */
	private int HumanoCantaVale4() {
		Puntosenjuego = 4;
		DeshabilitarBotones();
		bRetrucoHabHumano = false;
		
		Vale4Jugado = true;
		Trucojugado = true;
		TrucoCantado = true;
		Envidojugado = true;

		if ((CntJugCelu == 3 && PesoJugadaCelu[2] < 8 && PorotosCelu < (PuntosTotalPartido - 3)) || (DIFICULTAD == DIFICULTAD_DIFICIL && bHipotesisMegana3carta())) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("No quiero...");
					Sonido("noquiero");
					OcultarBurbujaHumano();
				}
			}, 2000);
			
			Puntosenjuego = 3;

			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2000);

			return 0;
		}

		// Set on acceptance, which also makes a later HumanoAlMazo add 3.
		Retrucojugado = true;
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero...");
				Sonido("quiero");
				OcultarBurbujaHumano();
			}
		}, 2000);

		// [TERCERA JUGADA DE CELU , ANALIZO ANTES LA PRIMERA JUGADA CELU]
		if (CntJugHum == 3 && CntJugCelu == 2 || CntJugCelu == 2 && CntJugHum == 2 && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
			handler.postDelayed(new Runnable() {
				public void run() {
					TerceraJugadaCelu();
				}
			}, 2500);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AnalizarJugada();
				}
			}, 2500);
		}
		return 0;

	}

	/**
	 * Answers the human's truco. Before its first card, the phone may answer with envido or real
	 * envido when it holds over 24 tantos, or with its flor. Otherwise it averages the weights of
	 * the cards that still count and refuses on a low average, answers with retruco, or accepts at
	 * 2 and allows its own later retruco through bRetrucoHabCelu.
	 */
	private int HumanoCantaTruco() {
		// The envido reply is only considered with flor enabled in the options and no phone flor.
		// A random 1 or 2 picks envido or real envido.
		if (CntJugCelu == 0 && SumarTantos("C") > 24 && !Envidocantado && !Envidojugado && !HayFlor("C") && bJugamosConFlor) {
			
			int rn = new Random().nextInt(2) + 1;
			if (rn == 1) { // ENVIDO
				BurbujaCelu("Envido");
				Puntosenjuego = 2;
				HabilitarEnvido();
			} else { // REAL ENVIDO
				BurbujaCelu("Real envido");
				Puntosenjuego = 3;
				HabilitarREALEnvido();
			}

			Envidocantado = true;

			OcultarBurbujaHumano();
			return 0;
		}

		if (CntJugCelu == 0) {
			if (SumarTantos("C") > 24 && !Envidocantado && !Envidojugado && !HayFlor("C") && bJugamosConFlor) {
				int rn = new Random().nextInt(2) + 1;
				if (rn == 1) { // ENVIDO
					BurbujaCelu("Envido");
					Puntosenjuego = 2;
				} else { // REAL ENVIDO
					BurbujaCelu("Real envido");
					Puntosenjuego = 3;
					HabilitarEnvido();
				}

				Envidocantado = true;

				return 0;
			}

			// A phone flor is sung in place of an answer. After 2 s the human gets mazo and truco
			// back if it is the human's turn, and the flor points are scored now only within 3 of
			// the target.
			if (HayFlor("C") && bJugamosConFlor && !FlorCantadaCelu &&
					!FlorCantadaHumano) {
				BurbujaCelu("Flor...");
				Sonido("flor");
				FlorCantadaCelu = true;
				Envidojugado = true;
				DeshabilitarBotones();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
						SonidoH("olor");

						if (QuienEsMano.equals("H") || CntJugCelu > CntJugHum) {
							bHabilitado = true;
							BtnAlMazo.setEnabled(true);
							if (!Trucojugado)
								BtnTruco.setEnabled(true);
						}

						if (PorotosCelu >= (PuntosTotalPartido - 3)) {
							SumarPuntos("C", 3, "(Por la flor)");
							MostrarFlorCelular();
						}
					}
				}, 2000);

				return 0;
			}

		}
		DeshabilitarBotones();
		BtnTruco.setEnabled(false);
		// C decide si quiere, no quiere o canta retruco.

		int puntaje = 0;
		int cantidad = 0;

		// Before the human has played, the average covers every card the phone still holds plus
		// any card it has already led.
		if (CntJugHum == 0) { // Todavia no arrancó la rueda , yo jugué primero

			for (int i = 0; i < 3; i++) {
				if (PesoCelu[i] != -1) {
					puntaje += PesoCelu[i];
					cantidad++;
				}
			}
			// Por las dudas se olvide de sus jugadas los resto.
			for (int i = 0; i < 3; i++) {
				if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
					puntaje += PesoJugadaCelu[i];
					cantidad++;
				}
			}

		} else if (CntJugHum == 1) {
			// After a first round the phone won or tied, puntaje becomes its best card plus one
			// and cantidad stays 0, so no averaging happens. Example: a best remaining 9 gives 10,
			// well clear of the threshold of 6.
			if (ManosGanadasC == 1 || (PesoJugadaCelu[0] == PesoJugadaHumano[0])) {
				
				// GANE/EMPATE la 1°MANO/JUEGO/RUEDA , si pierdo me voy al mazo sino la tengo adentro.
				int mejorcarta = 0;

				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] != -1 && PesoCelu[i] > mejorcarta) {
						mejorcarta = PesoCelu[i];
					}
				}
				puntaje = mejorcarta + 1;
				cantidad = 0; //Para ir al mazo y taparme.
			} else if (ManosGanadasH == 1) { // GANO LA 1°MANO/JUEGO/RUEDA.

				// After losing the first round, the average covers the cards in hand plus any card
				// the phone led that the human has not answered yet.
				for (int i = 0; i < 3; i++) {
					if (PesoCelu[i] != -1) {
						puntaje += PesoCelu[i];
						cantidad++;
					}
				}
				// Por las dudas se olvide de sus jugadas los resto.
				for (int i = 0; i < 3; i++) {
					if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
						puntaje += PesoJugadaCelu[i];
						cantidad++;
					}
				}
			}

		} else if (CntJugHum == 2) { // Me jugo la 1ra
			// With two human cards down, only a phone third card the human has not answered
			// counts. With none, the average stays 0 and the refusal test below decides.
			puntaje = 0;
			cantidad = 0;
			for (int i = 0; i < 3; i++) {
				if (PesoJugadaCelu[i] > 0 && CntJugHum < (i + 1)) {
					puntaje += PesoJugadaCelu[i];
					cantidad++;
				}
			}
		} 

		// Integer division: weights 9, 4 and 8 average 7 (21 / 3), just above the threshold of 6,
		// so the phone does not refuse.
		if (cantidad > 0)
			puntaje = puntaje / cantidad; //Promedio.

		// Refuses on an average under 6 while the human is more than 2 from the target, unless at
		// the hardest level the human leads by 4 or more, the average is at least 4 and two lies
		// are recorded. The hardest level also refuses whenever bHipotesisMegana3carta holds.
		if ((puntaje < 6 && PorotosHumano < (PuntosTotalPartido - 2)) && !(DIFICULTAD==DIFICULTAD_DIFICIL && ((PorotosHumano - PorotosCelu) >= 4 && puntaje >= 4 && iMentiras >= 2)) ||
				(DIFICULTAD==DIFICULTAD_DIFICIL && bHipotesisMegana3carta())) {

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("No quiero...");
					Sonido("noquiero");
					OcultarBurbujaHumano();
				}
			}, 2000);
			Puntosenjuego = 2;

			handler.postDelayed(new Runnable() {
				public void run() {
					CeluAlMazo(false);
				}
			}, 2500);

			return 0;
		}

		// Precedence makes this (CntJugCelu < 3 && CeluCargado() && DIFICULTAD == DIFICULTAD_DIFICIL &&
		// Mequedabuenacarta()) || Mequedabuenadesempate(), so Mequedabuenadesempate() alone
		// triggers the retruco at any difficulty.
		if ((CntJugCelu < 3) && CeluCargado() && DIFICULTAD==DIFICULTAD_DIFICIL && Mequedabuenacarta() || Mequedabuenadesempate()) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Trucojugado = true;
					BurbujaCelu("Quiero retruco");
					OcultarBurbujaHumano();
					HabilitarRETruco(); //Digo que quiero y pienso que quiero retruco.
				}
			}, 2000);
			
			// RetrucoCantadoCelu makes onClick treat BtnRetruco as Vale 4 at once, and
			// HabilitarRETruco relabels the button after the 2 s delay.
			RetrucoCantadoCelu = true;
			Trucojugado = true;
			TrucoCantado = true;
			
			Puntosenjuego = 3;
			
		} else {
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					BurbujaCelu("Quiero...");
					Sonido("quiero");
					OcultarBurbujaHumano();
					BtnAlMazo.setEnabled(true);
				}
			}, 2000);
			
			Puntosenjuego = 2;
			
			Trucojugado = true; 
			TrucoCantado = true;
			
			// Lets SegundaJugadaCelu or TerceraJugadaCelu later raise this accepted truco to
			// retruco.
			bRetrucoHabCelu = true;
			
			// Accepting a truco also closes the envido phase.
			Envidojugado = true;
		}

		// Set at once, so card taps and the buttons the delayed callbacks enable respond.
		bHabilitado = true;
		
		
		return 0;
	}

	/**
	 * Settles a contraflor when both hold flor. The phone always accepts, each flor is valued by
	 * SumarPuntosFlor, and the higher one takes 6 points, with ties going to the human. At 5.5 s
	 * the phone plays its first card, and the flor flags are then cleared so the end of the hand
	 * does not pay the flor again.
	 */
	private void HumanoCantaContraFlor() {
		bHabilitado = false;
		DeshabilitarBotones();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				BurbujaCelu("Quiero");
				Sonido("quiero");
			}
		}, 2500);

		int p1 = 0;
		int p2 = 0;
		// p1 and p2 decide the winner now; the callbacks recompute the same values only for
		// display.
		p1 = SumarPuntosFlor("C");
		p2 = SumarPuntosFlor("H");

		handler.postDelayed(new Runnable() {
			public void run() {
				int p = 0;
				p = SumarPuntosFlor("C");
				OcultarBurbujaHumano();
				BurbujaCelu("Tengo " + String.valueOf(p));
				Sonido("tengo" + String.valueOf(p));
			}
		}, 3500);

		if (p1 > p2) {
			handler.postDelayed(new Runnable() {
				public void run() {
					BurbujaHumano("Son buenas...");
					SonidoH("sonbuenas");
					SumarPuntos("C", 6);
				}
			}, 4500);

		} else {
			FlorCantadaCelu = true;
			FlorCantadaHumano = true;
			handler.postDelayed(new Runnable() {
				public void run() {
					int p = 0;
					p = SumarPuntosFlor("H");
					BurbujaHumano("Tengo..." + String.valueOf(p));
					SonidoH("tengo" + String.valueOf(p));
					SumarPuntos("H", 6);
				}
			}, 4500);

		}

		handler.postDelayed(new Runnable() {
			public void run() {
				PrimerJugadaCelu();
				FlorCantadaHumano = false;
				FlorCantadaCelu = false;
			}
		}, 5500);
	}


	/**
	 * Records the human's flor, which the phone acknowledges after 2.5 s. The flor is checked only
	 * at the end of the hand, where GanoHumano, GanoCelu, HumanoAlMazo and CeluAlMazo give the
	 * human 3 if it is real, or give the phone 3 if it is not. Singing flor also closes the envido
	 * phase.
	 */
	private void HumanoCantaFlor() {
		DeshabilitarBotones();
		bHabilitado = false;
		FlorCantadaHumano = true;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				String Respuesta = "Lleg&#243 el olor...";
				BurbujaCelu(Html.fromHtml(Respuesta).toString());
				Sonido("olor");
				OcultarBurbujaHumano();
			}
		}, 2500);
		Puntosenjuego = 0;
		Envidojugado = true;

		// Read without the negations, the human plays next when the phone has more cards down, or
		// when the human is mano with nothing played. Otherwise the phone plays after 3.2 s.
		if (!((CntJugCelu <= CntJugHum) && (!(QuienEsMano.equals("H") && (CntJugHum == 0))))) {
			bHabilitado = true;
			// Truco is withheld if the phone's last card was a four under iCantarTruco4 0.
			final boolean bTruco = ((CntJugCelu > 0) ? ((PesoJugadaCelu[CntJugCelu - 1] == 1) && (iCantarTruco4 == 0) ? false : true)
					: true);
			handler.postDelayed(new Runnable() {
				public void run() {
					if (bTruco)
						BtnTruco.setEnabled(true);
					BtnAlMazo.setEnabled(true);
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
				}
			}, 3200);
		} else {
			handler.postDelayed(new Runnable() {
				public void run() {
					PrimerJugadaCelu();
				}
			}, 3200);
		}
	}

	private int MostrarCartasCelu() {
		if (CntJugCelu == 3)
			return 0;
		char[] cartas = new char[3];
		cartas[0] = CartasCelu[0].charAt(0);
		cartas[1] = CartasCelu[1].charAt(0);
		cartas[2] = CartasCelu[2].charAt(0);
		if (cartas[0] == cartas[1] && ((DuplaGanadora == 0) || (DuplaGanadora == 1))) {
			if (PesoCelu[0] == -1 && PesoCelu[1] == -1)
				return 0;
			else if (PesoCelu[0] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
			} else if (PesoCelu[1] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
			} // mostrando las mismas
			else {
				switch (CntJugCelu) {
				case 0: // no hay carta anterior
					ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgJug1Celu);
					ImgC1C.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
					ImgC1C.setVisibility(View.VISIBLE);
					ImageView ImgJug1Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug1Celu.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
					ImgJug1Celu.setVisibility(View.VISIBLE);
					break;
				case 1: // hay una carta jugada
					ImageView ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					break;
				}
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
				ImageView ImgC2C = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC2C.setVisibility(View.INVISIBLE);
			}
			BurbujaCelu("Muestro los tantos");
			Sonido("temuestro");
			return 0;
		} // if 1 - 2
		else if (cartas[0] == cartas[2] && ((DuplaGanadora == 0) || (DuplaGanadora == 3))) {
			if (PesoCelu[0] == -1 && PesoCelu[2] == -1)
				return 0;
			else if (PesoCelu[0] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC3C = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC3C.setVisibility(View.INVISIBLE);
			} else if (PesoCelu[2] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
			} // mostrando las mismas
			else {
				switch (CntJugCelu) {
				case 0: // no hay carta anterior
					ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgJug1Celu);
					ImgC1C.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
					ImgC1C.setVisibility(View.VISIBLE);
					ImageView ImgJug1Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug1Celu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
					ImgJug1Celu.setVisibility(View.VISIBLE);
					break;
				case 1: // hay una carta jugada
					ImageView ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					break;
				}
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
				ImageView ImgC3C = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC3C.setVisibility(View.INVISIBLE);
			}
			BurbujaCelu("Muestro los tantos");
			Sonido("temuestro");
			return 0;
		} // if 1 - 3
		else if (cartas[1] == cartas[2] && ((DuplaGanadora == 0) || (DuplaGanadora == 2))) {
			if (PesoCelu[1] == -1 && PesoCelu[2] == -1)
				return 0;
			else if (PesoCelu[1] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC3C = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC3C.setVisibility(View.INVISIBLE);
			} else if (PesoCelu[2] == -1) {
				ImageView ImgCelu = null;
				switch (CntJugCelu) {
				case 1:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					break;
				case 2:
					ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					break;
				}
				ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgCelu.setVisibility(View.VISIBLE);
				ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC1C.setVisibility(View.INVISIBLE);
			} // mostrando las mismas
			else {
				switch (CntJugCelu) {
				case 0: // no hay carta anterior
					ImageView ImgC1C = (ImageView) this.findViewById(R.id.ImgJug1Celu);
					ImgC1C.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
					ImgC1C.setVisibility(View.VISIBLE);
					ImageView ImgJug1Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug1Celu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
					ImgJug1Celu.setVisibility(View.VISIBLE);
					break;
				case 1: // hay una carta jugada
					ImageView ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					ImgJug2Celu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
					ImgJug2Celu.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
					ImgJug2Celu.setVisibility(View.VISIBLE);
					break;
				}
				ImageView ImgC2C = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC2C.setVisibility(View.INVISIBLE);
				ImageView ImgC3C = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC3C.setVisibility(View.INVISIBLE);
			}
			BurbujaCelu("Muestro los tantos");
			Sonido("temuestro");
			return 0;
		} // if 2 - 3
		BurbujaCelu("Muestro los tantos");
		Sonido("temuestro");
		return 0;
	}

	/**
	 * Reveals, in the phone's hand, the cards behind an envido it won without showing. These are
	 * the pair named by DuplaGanadora, or, when no pair was recorded, the single card with the
	 * highest envido value. Cards already played are on the table face up and are left alone, and
	 * nothing happens once all three are played.
	 */
	private void MostrarCartasCelular() // muestro las cartas del tanto que no
										// habia mostrado
	{
		if (CntJugCelu == 3)
			return;
		int MostroDupla = 0;
		Sonido("temuestro");
		ImageView ImgC = null;
		switch (DuplaGanadora) {
		case 1: // 1 - 2
			if (PesoCelu[0] == -1 && PesoCelu[1] == -1)
				return;
			else if (PesoCelu[0] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				ImgC.setContentDescription(ArmarEtiqueta(CartasCelu[1]));
			} else if (PesoCelu[1] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				ImgC.setContentDescription(ArmarEtiqueta(CartasCelu[0]));
			} else {
				ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			}
			MostroDupla = 1;
			break;
		case 2: // 2 - 3
			if (PesoCelu[1] == -1 && PesoCelu[2] == -1)
				return;
			else if (PesoCelu[1] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			} else if (PesoCelu[2] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			} else {
				ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			}
			MostroDupla = 1;
			break;
		case 3: // 1 - 3
			if (PesoCelu[0] == -1 && PesoCelu[2] == -1)
				return;
			else if (PesoCelu[0] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			} else if (PesoCelu[2] == -1) {
				ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			} else {
				ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
			}
			MostroDupla = 1;
			break;
		}
		if (MostroDupla == 0) {
			// aca hay que buscar el que tiene mejor puntaje y mostrarlo
			int iMasA = -1, iCntMas = -1;
			for (int i = 0; i < 3; i++) {
				if (PuntajeCelu[i] > iMasA) {
					iMasA = PuntajeCelu[i];
					iCntMas = i;
				}
			}
			// 9: la mejor ya fue jugada, no hay que mostrar ninguna
			for (int i = 0; i < 3; i++) {
				if (pesoApuntaje(PesoJugadaCelu[i]) > iMasA) {
					iMasA = pesoApuntaje(PesoJugadaCelu[i]);
					iCntMas = 9;
				}
			}
			switch (iCntMas) {
			case 0:
				ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[iCntMas], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				break;
			case 1:
				ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[iCntMas], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				break;
			case 2:
				ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
				ImgC.setImageResource(getResources().getIdentifier(CartasCelu[iCntMas], "drawable", getPackageName()));
				ImgC.setVisibility(View.VISIBLE);
				break;
			}
		}
		BurbujaCelu("Muestro los tantos");
	}

	private int MostrarFlorC() {
		if (CntJugCelu == 3)
			return 0;
		BurbujaCelu("Te muestro la flor...");
		Sonido("temuestroflor");
		ImageView ImgCelu = null;
		ImageView ImgCarta = null;
		for (int i = 0; i < 3; i++) {
			if ((PesoCelu[i] == -1))
				continue;
			PesoCelu[i] = -1;
			switch (CntJugCelu) {
			case 0:
				ImgCelu = (ImageView) this.findViewById(R.id.ImgJug1Celu);
				break;
			case 1:
				ImgCelu = (ImageView) this.findViewById(R.id.ImgJug2Celu);
				break;
			case 2:
				ImgCelu = (ImageView) this.findViewById(R.id.ImgJug3Celu);
				break;
			}
			switch (i) {
			case 0:
				ImgCarta = (ImageView) this.findViewById(R.id.ImgC1Celu);
				break;
			case 1:
				ImgCarta = (ImageView) this.findViewById(R.id.ImgC2Celu);
				break;
			case 2:
				ImgCarta = (ImageView) this.findViewById(R.id.ImgC3Celu);
				break;
			}
			ImgCelu.setImageResource(getResources().getIdentifier(CartasCelu[i], "drawable", getPackageName()));
			ImgCelu.setVisibility(View.VISIBLE);
			ImgCarta.setVisibility(View.INVISIBLE);
			CntJugCelu = CntJugCelu + 1;
		}
		return 0;
	}

	/**
	 * Turns face up each of the phone's hand images that is still visible, so the flor can be
	 * checked; played cards are already on the table.
	 */
	private void MostrarFlorCelular() // muestro las cartas que siguen en la mano
	{
		ImageView ImgC = (ImageView) this.findViewById(R.id.ImgC1Celu);
		if (ImgC.getVisibility() == View.VISIBLE) {
			ImgC.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
			ImgC.setContentDescription(ArmarEtiqueta(CartasCelu[0]));
		}
		ImgC = (ImageView) this.findViewById(R.id.ImgC2Celu);
		if (ImgC.getVisibility() == View.VISIBLE) {
			ImgC.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
			ImgC.setContentDescription(ArmarEtiqueta(CartasCelu[1]));
		}
		ImgC = (ImageView) this.findViewById(R.id.ImgC3Celu);
		if (ImgC.getVisibility() == View.VISIBLE) {
			ImgC.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
			ImgC.setContentDescription(ArmarEtiqueta(CartasCelu[2]));
		}
	}

	/**
	 * Scores a hand the human won. The human gets Puntosenjuego, plus 1 when no truco was
	 * accepted, then the flor settlements. Example: with no calls, 0 + 1 = 1; with an accepted
	 * truco the stake of 2 is paid as is.
	 */
	private void GanoHumano() {
		bApuntoRepartir = true;
		Toast toast1 = Toast.makeText(this, "Mano ganada por Ti", Toast.LENGTH_SHORT);
		toast1.setGravity(17, 0, 0);
		toast1.show();
		int iPuntos = Puntosenjuego;
		if (bMostrarTantos)
			MostrarCartasCelular();
		// At the hardest level, after three human cards, a lie is counted for any envido call with
		// under 21 tantos, or a real envido or falta call with under 25.
		if ((DIFICULTAD == DIFICULTAD_DIFICIL) && (CntJugHum == 3)) {
			if ((SumarTantos("H") < 21) && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta))
				iMentiras++;
			else if ((SumarTantos("H") < 25) && (bHumCantoReal || bHumCantoFalta))
				iMentiras++;
		}
		iPuntos = (!Trucojugado ? iPuntos + 1 : iPuntos);
		SumarPuntos("H", iPuntos);
		// The human's flor is verified only now; a false one gives the phone 3.
		if (FlorCantadaHumano) {
			if (HayFlor("H"))
				SumarPuntos("H", 3, "(Por la flor)");
			else {
				Toast toast = Toast.makeText(this, "No tenias Flor!", Toast.LENGTH_SHORT);
				toast.setGravity(17, 0, 0);
				toast.show();
				SumarPuntos("C", 3, "(Por tu falsa flor");
			}
		}
		// The phone's flor points follow 2.5 s later, after its cards are shown.
		if (FlorCantadaCelu) {
			MostrarFlorCelular();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					SumarPuntos("C", 3, "(Por la flor)");
				}
			}, 2500);
		}
	}

	
	/**
	 * Mirror of GanoHumano for a phone win, with the same truco rule and lie checks. A false human
	 * flor also adds a lie here.
	 */
	private void GanoCelu()
	{  
					bApuntoRepartir = true;
				    
				    Toast toast = Toast.makeText(this, "Mano ganada por el Celu", Toast.LENGTH_SHORT);
				    toast.setGravity(Gravity.CENTER, 0, 0);
				    toast.show();
								  	
					int iAuxEnvido = Puntosenjuego;
					
					if (bMostrarTantos) {MostrarCartasCelular();}    
					
					if (DIFICULTAD==DIFICULTAD_DIFICIL && CntJugHum==3)
					{
						if ((SumarTantos("H")<21 && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta)) || (SumarTantos("H")<25 && (bHumCantoReal || bHumCantoFalta)))
							iMentiras ++;    
					}
										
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
								SumarPuntos("C", 3, "(Por la flor)");
						     } 
						}, 2500); 
					}
	}
	
	/**
	 * Applies the human's acceptance to whichever call is pending, checked in the order envido,
	 * truco, retruco. An accepted envido is settled by comparing tantos, and stakes of 30 or more
	 * are scored as falta through SumarPuntosFalta. Play then resumes: the phone leads, the human
	 * gets the turn, or the phone plays its second or third card, depending on the counts.
	 */
	private void HumanoQuiere()
	{
		
	    DeshabilitarBotones();	

	    // Si me quieren el envido...
	   	if (Envidocantado && Envidojugado == false)
		{
   		 	
   		 	// Both tantos are fixed now; the callbacks below only display and score them.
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
				
				// With the human as mano, a tie goes to the human.
				if (tantosCelu<=tantosHumano)
				{
					// This callback reads Puntosenjuego when it runs 2.7 s later, while the
					// phone-mano branch copies the stake first.
					handler.postDelayed(new Runnable() { 
					     public void run() {
					    	BurbujaCelu("Son Buenas...");
					    	Sonido("sonbuenas");
					    	OcultarBurbujaHumano();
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

				// With the phone as mano, the phone wins ties.
				if (tantosHumano<=tantosCelu)
				{
					bMostrarTantos = true;
					handler.postDelayed(new Runnable() { 
					     public void run() {
					    	BurbujaHumano("Son buenas...");
					    	SonidoH("sonbuenas");
					    } 
					    
					}, 2700);
					
					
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

   		 	 // Because this branch is checked first, accepting an envido never accepts a pending
   		 	 // truco at the same time.
   		 	 Envidojugado = true;
		}else if(TrucoCantado && !Trucojugado)
		{
			 // Accepting the phone's truco unlocks the human's retruco and closes envido and
			 // falta.
			 Trucojugado = true;
			 bRetrucoHabHumano = true;
			 Envidojugado = true;
			 bFaltaEnvHabHumano=false;

		}else if(RetrucoCantadoCelu && !Retrucojugado)
		{
			 // Accepting the celu's retruco puts the hand at 3, also for a later mazo, and closes
			 // the envido as accepting a truco does.
			 Retrucojugado = true;
			 Envidojugado = true;
		}

   		// Si empieza el celular
		if (CntJugCelu==0 && (QuienEsMano.equals("C") || CntJugHum>0)) // Si es mano y todavía no se ha tirado ninguna carta o Si no es mano y el humano tiro al menos una carta
		{
			// The 4.5 s delay is longer than the envido callbacks above (up to 4 s), so the tantos
			// are settled before the phone leads.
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
					// Equal counts, with the human winning the last round or tying it as mano,
					// mean the human leads next.
					bHabilitado = true;
					if (!Trucojugado) {BtnTruco.setEnabled(true);}
					BtnAlMazo.setEnabled(true);
					C1.setClickable(true);
					C2.setClickable(true);
					C3.setClickable(true);
				} else if (CntJugHum==3 && CntJugCelu==2) {
					// The phone still owes its third card.
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else if (CntJugHum==2 && CntJugCelu==2 && PesoJugadaCelu[1]>PesoJugadaHumano[1]) {
					// The phone won the second round and leads the third.
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else 
				if (CntJugHum==2 && CntJugCelu==2 && PesoJugadaCelu[1]==PesoJugadaHumano[1] && PesoJugadaCelu[0]==PesoJugadaHumano[0] && QuienEsMano.equals("C")) 
				{
					// Both rounds tied and the phone is mano, so it plays the third card.
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 TerceraJugadaCelu();
					     } 
					}, 2500);
				} else 
				if (CntJugHum==2 && CntJugCelu==1) //El celular ya hizo una mano
				{
					// The phone still owes its second card.
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 SegundaJugadaCelu();
					     } 
					}, 2500);			
				} else
				if (CntJugHum==1 && CntJugCelu==1 && QuienEsMano.equals("C"))
				{
					// First round tied with the phone as mano, so it leads the second.
					new Handler().postDelayed(new Runnable() {
					     public void run() {
					    	 SegundaJugadaCelu();
					     } 
					}, 2500);			
				}
		}
	}
		
	/**
	 * Exactly one turn arrow is visible: "C" shows the phone's, and any other value shows the
	 * human's.
	 */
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
	
	
	/**
	 * Entry point for the phone's first move, re-entered after each call it sings. It tries flor,
	 * then envido (24 or more tantos, or 21 and up at the hardest level after a human lead), then
	 * truco with a strong hand, each returning to wait for the human. Otherwise it plays its
	 * lowest card, or at the hardest level a card that beats or ties the human's lead while
	 * keeping its best. It then offers the human the buttons still open.
	 */
	private int PrimerJugadaCelu() // Primera jugada del celular: canta flor, envido o truco, o tira una carta
	{
	    // Si el partido terminó no se juega
    	if (PartidoTerminado)
    		return 0;

    	// Acts only while the phone has not played and the human has played at most one card;
    	// later calls do nothing.
    	if (CntJugCelu<1 && CntJugHum<=1)
		{
    		int iBuscoCarta = 15;
    		final int tantosCelu = SumarTantos("C");
			int iPos=0;
			boolean bPermitirTruco=true;
						
			// Truco is barred if the human led a four under iCantarTruco4 0.
			if (CntJugHum > 0 && CntJugHum > CntJugCelu && (PesoJugadaHumano[CntJugHum-1] == 1 && iCantarTruco4==0)) { bPermitirTruco=false; }
			
			flecha("C"); // Pongo la flecha que dice que es el turno del celu
			if (HayFlor("C") && bJugamosConFlor && !FlorCantadaCelu && !FlorCantadaHumano)
			{
				BurbujaCelu("Flor...");
				Sonido("flor");
				
			    FlorCantadaCelu = true;
			    Envidojugado = true;
				
			    // If the human also holds flor and has not played, BtnFlor becomes Contraflor and
			    // BtnRealEnvido becomes Llego el olor. onClick reads the changed labels to route
			    // those buttons.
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
						     // The re-entry finds FlorCantadaCelu set, skips the flor branch and
						     // goes on to envido, truco or a card.
						     public void run() {
						    	 PrimerJugadaCelu();
						     } 
						}, 3500);
			    }
			    
				return 0;
			}
			
			// CntJugHum == 1 means the human led the first card, which lets the hardest level sing
			// with 21 to 23 as well.
			if (((tantosCelu>=24) || (tantosCelu>20 && DIFICULTAD==DIFICULTAD_DIFICIL && CntJugHum==1)) && !Envidocantado && !Envidojugado) // Si tiene buenos tantos canta el envido
			{
					Random r = new Random();
					// With 27 or more tantos, or fewer than 4 points to the target, opcion is 1 to
					// 6, so 5 and 6 reach the falta branch. Otherwise it is only 1 or 2.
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
							// Falta is sung only once someone has scored and an interstitial is
							// loaded; otherwise it falls back to envido.
							if ((PorotosHumano>0 || PorotosCelu>0) && bBannerCargado())
							{
				        		BurbujaCelu(android.text.Html.fromHtml("&#161Falta envido!").toString());
				        		// 30 marks falta envido for HumanoQuiere and HumanoNoQuiere.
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
				// CeluCargado means an average hand weight over 8, so truco is sung before any
				// card is played.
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
				// Picks the lowest remaining weight. The test is strict, so on equal weights the
				// earlier slot wins.
				if (PesoCelu[j]<iBuscoCarta)
				{
					iBuscoCarta = PesoCelu[j];				
					iPos = j;
				}
			}
			
			// At the hardest level, when the lowest card would lose to the human's lead and the
			// phone holds a three or better, it looks for a card that beats or ties the lead
			// without spending its strongest. If none qualifies, iPos stays on the lowest.
			if (DIFICULTAD==DIFICULTAD_DIFICIL && CntJugHum==1 && iBuscoCarta < PesoJugadaHumano[0]) 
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
				PesoCelu[iPos] = -1;
				
				// Incremento el Contador para saber que ya jugo el celular
				CntJugCelu=CntJugCelu+1;
				OcultarBurbujas();
	    		
				// Leading a four under iCantarTruco4 0 keeps the human from calling truco this
				// round.
				if (PesoJugadaCelu[0]==1 && iCantarTruco4==0) bHabTruco = false;
			}
			
			// Si el envido no se jugó, se habilitan sus botones
			if (Envidojugado==false)	
			{
				// Envido options stay open while the envido phase is unsettled. Falta is offered
				// only in the first round and only before any envido call.
				BtnEnvido.setEnabled(true);
				BtnRealEnvido.setEnabled(true);
				if (bJugamosConFlor && !FlorCantadaCelu) {BtnFlor.setEnabled(true);}
			
				if((CntJugHum<1 && CntJugCelu<1) || (CntJugCelu==1 && CntJugHum==0 && !Envidocantado))
				{
					bFaltaEnvHabHumano = true;
					BtnRetruco.setText("Falta envido");
					BtnRetruco.setEnabled(true);
				}				
			} 
			if (Trucojugado==false && bHabTruco) { BtnTruco.setEnabled(true); }
			// A retruco the human is allowed after an accepted phone truco relabels BtnRetruco
			// from Falta envido to Retruco, overriding the falta offer above.
			if (bRetrucoHabHumano && bPermitirTruco) { BtnRetruco.setText("Retruco"); bFaltaEnvHabHumano = false; BtnRetruco.setEnabled(true); }
						
			bHabilitado = true;
			
			//Le paso el turno al humano....
			if (CntJugCelu>CntJugHum)
			{
				// The phone is ahead in cards, so the human answers the lead.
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
				// The human had led, so both cards of the round are down and AnalizarJugada scores
				// it.
				AnalizarJugada();
			}	
		} 
		
		return 0;
	}
	
	/**
	 * True when any hand slot holds weight 10 or more (a three or better). Played slots hold -1
	 * and never count.
	 */
	private boolean bTengoCartaBrava() 
	{
		return (PesoCelu[0]>= 10 || PesoCelu[1] >= 10 || PesoCelu[2] >= 10);
	}
	
	private void Cerrar()
	{
		finish();
	}

	/**
	 * Persists the lie count under "mentiras" for the next match; any failure is ignored.
	 */
	private void GrabarMentiras()
	{
		try
		{
			// If no lie was added during this game, the stored count drops by one, never below 0.
			if (iMentirasIniciales == iMentiras && iMentiras > 0) // Si no hubo mentiras nuevas, se resta una
				iMentiras = iMentiras-1;
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("mentiras", iMentiras);
			edit.commit();
		} catch (Exception e) {}
	}



    /**
     * Ends the match. It saves the lie count, freezes input, plays applause or laughter unless
     * bSinrisas is set, logs a win or loss event, and asks about a rematch. Either answer shows a
     * loaded interstitial first, and onAdClosed then restarts or closes by bRevanchaquerida. With
     * no ad, yes restarts directly and no offers the share dialog. If the dialog cannot be built,
     * MostrarPubli shows the ad or closes.
     */
    private int FinPartido(String ganador) {
        try {

            GrabarMentiras();
            PartidoTerminado = true;
            BtnAlMazo.setEnabled(false);
            BtnTruco.setEnabled(false);
            bHabilitado = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Truco Argentino");
            builder.setCancelable(false);
            if (ganador.equals("H")) {
                if (!bSinrisas)
                    Sonido("aplausos");
                builder.setMessage(Html.fromHtml("&#161Ganaste el partido! <br><br> ¿Te gustaría darle revancha al celu?").toString());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("level", DIFICULTAD);
                    mFirebaseAnalytics.logEvent("win_game", bundle);
                } catch (Exception x) {
                    if (bDebug)
                        MensajeCorto(x.getMessage() + " Firebase");
                }


            } else {
                if (!bSinrisas)
                    Sonido("celu_risa");
                builder.setMessage(Html.fromHtml("&#161El Celu Gan&#243 el partido! <br><br> ¿Te gustaría tener revancha con el celu?").toString());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("level", DIFICULTAD);
                    mFirebaseAnalytics.logEvent("lose_game", bundle);
                } catch (Exception x) {
                    if (bDebug)
                        MensajeCorto(x.getMessage() + " Firebase");
                }

            }
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    bRevanchaquerida = true;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        mFirebaseAnalytics.logEvent("no_ads", null);
                        ComenzarPartido();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    bRevanchaquerida = false;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        mFirebaseAnalytics.logEvent("no_ads", null);
                        DialogoShareApp("Compartir Juego", "¿Te gustaría compartir el juego con tus amigos de Facebook, WhatsApp, etc?");
                    }
                }
            });

            builder.create();
            builder.show();
        } catch (Exception v) {
            MostrarPubli();
        }
        return 0;
    }

    /**
     * Whether the interstitial is ready. PrimerJugadaCelu and HumanoCantaFalta use it in their
     * envido choices, and any exception counts as not loaded.
     */
    private boolean bBannerCargado() {
        try {
            return interstitial.isLoaded();
        } catch (Exception er) {
            return false;
        }
    }

    /**
     * Fallback when the end dialog fails: shows the interstitial, whose close handler then
     * decides, or else finishes the activity.
     */
    private void MostrarPubli() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Cerrar();
        }
    }

    /**
     * Used after the share dialog; behaves like MostrarPubli but also logs that the ad was shown
     * late.
     */
    private void MostrarPubliAfterDialog() {
        if (interstitial.isLoaded()) {
            mFirebaseAnalytics.logEvent("ads_later", null);
            interstitial.show();
        } else {
            Cerrar();
        }

    }

    /**
     * Both buttons end in MostrarPubliAfterDialog, so either choice leads to the ad or to closing
     * the activity.
     */
    public AlertDialog DialogoShareApp(String sTitulo, String sMensaje) {
        Drawable ic = getResources().getDrawable(R.drawable.share_app);
        return new AlertDialog.Builder(this).setTitle(sTitulo).setMessage(sMensaje).setCancelable(false).setIcon(ic)
                .setPositiveButton("¡Compartir Juego!", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        sharev2("¡Truco argentino!", "¡Hola! Te recomiendo este juego de Truco argentino:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");
                        mFirebaseAnalytics.logEvent("share_app_dialog", null);
                        dialog.dismiss();
                        MostrarPubliAfterDialog();
                    }

                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MostrarPubliAfterDialog();

                    }
                }).show();

    }

    /**
     * Adds points to one side, caps the score at PuntosTotalPartido, updates the score text and
     * its accessibility label, and shows a toast. Once either score has reached the target,
     * further calls do nothing, so delayed scoring that fires late adds nothing. Reaching the
     * target sets PartidoTerminado, reveals pending envido cards and calls FinPartido after 2 s.
     */
    private int SumarPuntos(String quien, int iPuntosASumar) {
        String sPunto;
        if (PorotosHumano >= PuntosTotalPartido || PorotosCelu >= PuntosTotalPartido)
            return 0;
        if (iPuntosASumar == 1)
            sPunto = " Punto ";
        else
            sPunto = " Puntos ";
        if (quien.equals("H")) {
            TextView textoHumano = (TextView) findViewById(R.id.tvporotoshumano);
            ImageView puntosHm = (ImageView) findViewById(R.id.imgPorotoHum);
            PorotosHumano += iPuntosASumar;
            // Example: 28 + 3 with a target of 30 is stored as 30.
            if (PorotosHumano > PuntosTotalPartido)
                PorotosHumano = PuntosTotalPartido;
            textoHumano.setText(String.valueOf(PorotosHumano));
            puntosHm.setContentDescription("Puntos del Humano: " + String.valueOf(PorotosHumano));
            Toast toast2 = Toast.makeText(this, iPuntosASumar + sPunto + "para Ti", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            if (PorotosHumano == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("H");
                    }
                }, 2000);

            }
        } else {
            TextView textoCelu = (TextView) findViewById(R.id.tvporotoscelu);
            ImageView puntosCl = (ImageView) findViewById(R.id.imgPorotoCelu);
            PorotosCelu += iPuntosASumar;
            if (PorotosCelu > PuntosTotalPartido)
                PorotosCelu = PuntosTotalPartido;
            textoCelu.setText(String.valueOf(PorotosCelu));
            puntosCl.setContentDescription("Puntos del celu: " + String.valueOf(PorotosCelu));
            Toast toast = Toast.makeText(this, iPuntosASumar + sPunto + "para el Celu", Toast.LENGTH_SHORT);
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
                        FinPartido("C");
                    }
                }, 2000);
            }
        }
        return 0;
    }

    /**
     * Same as the two-argument version, with sExtra appended to the toast to name the reason, such
     * as a flor.
     */
    private int SumarPuntos(String quien, int iPuntosASumar, String sExtra) {
        String sPunto;
        if (PorotosHumano >= PuntosTotalPartido || PorotosCelu >= PuntosTotalPartido)
            return 0;
        if (iPuntosASumar == 1)
            sPunto = " Punto ";
        else
            sPunto = " Puntos ";
        if (quien.equals("H")) {
            TextView textoHumano = (TextView) findViewById(R.id.tvporotoshumano);
            ImageView puntosHm = (ImageView) findViewById(R.id.imgPorotoHum);
            PorotosHumano += iPuntosASumar;
            if (PorotosHumano > PuntosTotalPartido)
                PorotosHumano = PuntosTotalPartido;
            textoHumano.setText(String.valueOf(PorotosHumano));
            puntosHm.setContentDescription("Puntos del Humano: " + String.valueOf(PorotosHumano));
            Toast toast2 = Toast.makeText(this, iPuntosASumar + sPunto + "para Ti " + sExtra, Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            if (PorotosHumano == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("H");
                    }
                }, 2000);
            }
        } else {
            TextView textoCelu = (TextView) findViewById(R.id.tvporotoscelu);
            ImageView puntosCl = (ImageView) findViewById(R.id.imgPorotoCelu);
            PorotosCelu += iPuntosASumar;
            if (PorotosCelu > PuntosTotalPartido)
                PorotosCelu = PuntosTotalPartido;
            textoCelu.setText(String.valueOf(PorotosCelu));
            puntosCl.setContentDescription("Puntos del celu: " + String.valueOf(PorotosCelu));
            Toast toast = Toast.makeText(this, iPuntosASumar + sPunto + "para el Celu " + sExtra, Toast.LENGTH_SHORT);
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
                        FinPartido("C");
                    }
                }, 2000);
            }
        }
        return 0;
    }

    /**
     * Scores the human's fold for the phone, settles flor, swaps the mano and redeals. iPtsMazo is
     * 1 before any accepted truco and 2 after one. It gains 1 when the human is mano, nothing was
     * played and no envido or flor was called, plus half of an unanswered envido stake, plus 3
     * after a retruco, with a minimum of 1. Returns the points given.
     */
    private int HumanoAlMazo() {
        int iPtsMazo = 0;
        if (bMostrarTantos)
            MostrarCartasCelular();
        if (DIFICULTAD == DIFICULTAD_DIFICIL && CntJugHum == 3) {

            if ((SumarTantos("H") < 21) && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta)) {
                iMentiras++;
            } else if ((SumarTantos("H") < 25) && (bHumCantoReal || bHumCantoFalta)) {
                iMentiras++;
            }
        }
        // Example: a human mano folding at once gives 1 + 1 = 2. After an accepted truco, with a
        // pending phone envido of 2, it gives 2 + 1 = 3.
        if (Trucojugado == false && Retrucojugado == false)
            iPtsMazo = 1;  // Te vas al mazo antes de cantar algo
        else if (Trucojugado == true && Retrucojugado == false)
            iPtsMazo = 2;  // Te vas al mazo despues de cantar un Truco
        if (Envidocantado == false && Envidojugado == false && FlorCantadaHumano == false && CntJugCelu == 0) //No jugaste ni envido ni real envido, pero si es mano
            if (QuienEsMano.equals("H") && CntJugHum == 0)
                iPtsMazo++;
        // This rewrites the field itself, so after a mazo the falta value (30, or 30 added to
        // the envido or real envido it answered) is gone from Puntosenjuego.
        if (Puntosenjuego >= 30)      // falta envido en juego: se cuenta como 2
            Puntosenjuego = 2;
        if (Envidocantado == true && Envidojugado == false) {  //te vas al mazo sin querer el envido que el celu te canto
            iPtsMazo += (Puntosenjuego / 2);
        }
        if (Retrucojugado == true)
            iPtsMazo += 3;
        if (iPtsMazo == 0)
            iPtsMazo = 1;  // como minimo el mazo vale un punto
        SumarPuntos("C", iPtsMazo);
        if (FlorCantadaHumano == true) {
            if (HayFlor("H"))
                SumarPuntos("H", 3, "(Por la flor)"); // tenes flor ganas 3 puntos
            else {
                Toast toast = Toast.makeText(this, "No tenias Flor, 3 puntos para el Celu!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                SumarPuntos("C", 3, "(Por tu falsa flor)");  // no tenias flor, ganan 3 puntos para el celu
                iMentiras++;
            }
        }
        if (FlorCantadaCelu == true) {
            MostrarFlorCelular();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SumarPuntos("C", 3, "(Por la flor)");  // Te vas al mazo y habia flor
                }
            }, 3000);
        }
        // The mano passes to the other side. For a new human mano, bHabilitado is set again just
        // before the redeal.
        if (QuienEsMano.equals("H")) {
            QuienEsMano = "C";
            bHabilitado = false;
            DeshabilitarBotones();
        } else
            QuienEsMano = "H";
        // Waits 4 s instead of 3 while the phone's flor or tantos are shown, clearing the table
        // one second before the redeal.
        int iDemora = 3000;
        if (FlorCantadaCelu || bMostrarTantos)
            iDemora = 4000;
        Handler handlerr = new Handler();
        handlerr.postDelayed(new Runnable() {
            @Override
            public void run() {
                Borrartodo();
            }
        }, iDemora - 1000);  //borra todo un segundo antes de repartir de nuevo
        handlerr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuienEsMano.equals("H")) {
                    bHabilitado = true;
                }
                RepartirCartas();
            }
        }, iDemora);
        return iPtsMazo;  // valor de lo ganado por el celu
    }

    /**
     * The night-mode submenu is inflated into its parent item, and menuclase is kept so
     * onOptionsItemSelected and VerificarNightMode can retitle the three options with a check
     * mark.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menujuego, menu);
        MenuItem menuItem = menu.findItem(R.id.mnunightmode);
        getMenuInflater().inflate(R.menu.sub_menu, menuItem.getSubMenu());
        menuclase = menu;
        VerificarNightMode();
        return true;
    }

    /**
     * Opens the system share chooser with plain text; it is static, so it takes the Context
     * explicitly.
     */
    public static void share(Context context, String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Truco Argentino!:"));
    }

    /**
     * Same as share, but started from this activity with FLAG_ACTIVITY_NEW_TASK added.
     */
    public void sharev2(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Truco Argentino!:"));
    }

    /**
     * Maps the screen-size bits of the configuration to a name; 4 is the xlarge value, written as
     * a literal.
     */
    private static String getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;

        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case 4:// xlarge
                return "xlarge";
            default:
                return "undefined";
        }
    }

    /**
     * Large and xlarge screens count as tablets. onCreate uses this to pick the juego_xl layouts
     * and the bigger avatar images.
     */
    private boolean bEsTablet(Context context) {
        try {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Evens out card image sizes once the layout has been measured. It runs on focus and again
     * after each human card in onClick. Large screens adjust only when wider than 6000 px, copying
     * the phone's hand size to every other card image. Other screens give the first played slots
     * their average height and each row of played slots its average width. It also shrinks the
     * mazo button when it is taller than the real envido button, and ignores any error.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (getSizeName(this).equals("xlarge") || getSizeName(this).equals("large")) {

                int getwidht = getWindowManager().getDefaultDisplay().getWidth();
                if (getwidht > 6000) {
                    if (bDebug)
                        Mensaje("Ajustando tableta");
                    int AltoCartasCelu, LargoCartasCelu;
                    ImageView imagenC = (ImageView) findViewById(R.id.ImgC1Celu);
                    AltoCartasCelu = imagenC.getHeight();
                    LargoCartasCelu = imagenC.getWidth();

                    imagenC = (ImageView) findViewById(R.id.ImgC1Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgC2Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgC3Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug1Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug2Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug3Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug1Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug2Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug3Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                }
                return;
            }
            ImageView ImgJug1Celu = (ImageView) findViewById(R.id.ImgJug1Celu);
            ImageView ImgJug1Humano = (ImageView) findViewById(R.id.ImgJug1Humano);

            int AltoJug1Celu = ImgJug1Celu.getHeight();
            int AltoJug1Humano = ImgJug1Humano.getHeight();
            int iNuevoAltoCartasFinales = 0;
            if (AltoJug1Celu != AltoJug1Humano) {
                // Example: heights of 120 and 100 become 110 for both slots.
                iNuevoAltoCartasFinales = (AltoJug1Celu + AltoJug1Humano) / 2;
                ImgJug1Celu.getLayoutParams().height = iNuevoAltoCartasFinales;
                ImgJug1Humano.getLayoutParams().height = iNuevoAltoCartasFinales;
            }
            int CartasJug1Celu = ImgJug1Celu.getWidth();
            ImageView ImgJug2Celu = (ImageView) findViewById(R.id.ImgJug2Celu);
            int CartasJug2Celu = ImgJug2Celu.getWidth();

            ImageView ImgJug3Celu = (ImageView) findViewById(R.id.ImgJug3Celu);
            int CartasJug3Celu = ImgJug3Celu.getWidth();

            int iNuevoLargoCartasFinales = (CartasJug1Celu + CartasJug2Celu + CartasJug3Celu) / 3;
            ImgJug1Celu.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug2Celu.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug3Celu.getLayoutParams().width = iNuevoLargoCartasFinales;

            int CartasJug1Humano = ImgJug1Humano.getWidth();
            ImageView ImgJug2Humano = (ImageView) findViewById(R.id.ImgJug2Humano);
            int CartasJug2Humano = ImgJug2Humano.getWidth();
            ImageView ImgJug3Humano = (ImageView) findViewById(R.id.ImgJug3Humano);
            int CartasJug3Humano = ImgJug3Humano.getWidth();

            iNuevoLargoCartasFinales = (CartasJug1Humano + CartasJug2Humano + CartasJug3Humano) / 3;
            ImgJug1Humano.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug2Humano.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug3Humano.getLayoutParams().width = iNuevoLargoCartasFinales;

            if (bDebug) {
                AltoJug1Celu = (AltoJug1Celu + AltoJug1Humano) / 2;
                int AltoxPorciento = AltoJug1Celu * 100 / iNuevoLargoCartasFinales;
                if (AltoxPorciento > 800) {
                    int iNuevoAltoCartasCelu = iNuevoLargoCartasFinales * 170 / 100;
                    // agranda un 40% el alto de las cartas del celu
                    ImageView CartasCelu = (ImageView) findViewById(R.id.ImgC1Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);
                    CartasCelu = (ImageView) findViewById(R.id.ImgC2Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);
                    CartasCelu = (ImageView) findViewById(R.id.ImgC3Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);

                    AltoJug1Celu = ImgJug1Celu.getHeight();
                    AltoJug1Humano = ImgJug1Humano.getHeight();
                    iNuevoAltoCartasFinales = (AltoJug1Celu + AltoJug1Humano) / 2;
                    ImgJug1Celu.getLayoutParams().height = iNuevoAltoCartasFinales;
                    ImgJug1Humano.getLayoutParams().height = iNuevoAltoCartasFinales;
                    AltoxPorciento = (AltoJug1Celu + AltoJug1Humano) / 2 * 100 / iNuevoAltoCartasFinales;
                    if (bDebug)
                        Mensaje("Altoc=" + AltoJug1Celu + " AltoH=" + AltoJug1Humano + " Relacion Nueva " + AltoxPorciento);
                }
            }
            // On API 24 and up, the button is also forced to the real envido button's height with
            // a text size of 9.
            int AltoBotonMazo = BtnAlMazo.getHeight();
            int AltoBotonRealEnvido = BtnRealEnvido.getHeight();
            if (AltoBotonMazo > AltoBotonRealEnvido) {
                float FDensidad = BtnRealEnvido.getTextSize();
                FDensidad = (float) (FDensidad * 0.5);
                BtnAlMazo.setTextSize(FDensidad);
                if (Build.VERSION.SDK_INT >= 24) {
                    BtnAlMazo.getLayoutParams().height = AltoBotonRealEnvido;
                    BtnAlMazo.setTextSize(9);
                }
            }
        } catch (Exception iO) {
        }
    }

    /**
     * Used by SegundaJugadaCelu before it sings truco. After one card each, if the human won the
     * first round, the phone needs two cards above weight 9 (three or better); every other case
     * answers true. Played slots hold -1 and never count.
     */
    private boolean Mequedabuenacarta() {
        int iValor = 0;
        if (CntJugCelu == 1) {
            if ((PesoJugadaHumano[0] > PesoJugadaCelu[0])) {
                if (PesoCelu[0] > 9)
                    iValor++;
                if (PesoCelu[1] > 9)
                    iValor++;
                if (PesoCelu[2] > 9)
                    iValor++;
                if (iValor > 1)
                    return true;
                else
                    return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * True after a tied first round while the phone still holds a card above weight 10, meaning
     * one of o7, e7, b1 or e1. HumanoCantaTruco then answers with retruco at any level.
     */
    private boolean Mequedabuenadesempate() {
        if (CntJugCelu!=1)
            return false;

        if (PesoJugadaHumano[0] == PesoJugadaCelu[0])
        {
            if (PesoCelu[0]>10)
              return true;
            if (PesoCelu[1]>10)
                return true;
            if (PesoCelu[2]>10)
                return true;
        }

        return false;

    }

    //datos del dispositivo para el mail de reporte de error
    private String ArmarBody() {
        // Dpi is density times 160, the baseline density, so a density of 2.0 reports 320.
        int Dpi = (int) (getResources().getDisplayMetrics().density * 160.0F);
        Display display = getWindowManager().getDefaultDisplay();
        int Ancho = display.getWidth();
        int Alto = display.getHeight();
        float Escala = getResources().getConfiguration().fontScale;

        String Body = "****NO BORRAR INFO****\nCel: " + Build.MANUFACTURER + "-" + Build.MODEL + "\n";
        Body = Body + "V: " + Build.VERSION.RELEASE + "\n";
        Body = Body + "Dpi: " + Dpi + " - Escala:" + Escala + "\n";
        Body = Body + "Screen: " + Ancho + "x" + Alto + " " + getSizeName(this) + " \n";
        return Body + "****FIN INFO****\nEscribe el problema:\n";
    }

    /**
     * Offers three routes: an email prefilled with device details, the rules screen, or the FAQ.
     * The mailto selector limits the chooser to email apps.
     */
    private void ReportarErrorApp() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Reporte de Error");
            builder.setMessage(Html.fromHtml("Por favor, antes de notificar un error asegurate de leer el *reglamento del juego* y las *preguntas frecuentes*.").toString());
            builder.setPositiveButton("Reportar un error", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent selector = new Intent(Intent.ACTION_SENDTO);
                    selector.setData(Uri.parse("mailto:"));

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@example.com"});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Error Truco Argentino " + "7.3");
                    email.putExtra(Intent.EXTRA_TEXT, ArmarBody());
                    email.setSelector(selector);

                    startActivity(Intent.createChooser(email, "Enviar email..."));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Leer el reglamento", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), reglasjuego.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.setNeutralButton("Preguntas frecuentes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), Faq.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            MensajeCorto("No se ha podido reportar el error.");
        }
    }

    /**
     * Shown instead of the error report while sound is off. Confirming turns sound back on and
     * stores the setting; the other button goes on to the error report.
     */
    private void ReportarSinSonido() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Reporte de Error");
            builder.setMessage(Html.fromHtml("&#191Tienes problemas con el sonido del juego?").toString());
            builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    bSonidoActivado = true;
                    Mensaje("El sonido se encontraba desactivado en el men\u00fa de opciones del juego...");
                    ActivarSonido();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Otro problema", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ReportarErrorApp();
                    dialog.cancel();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            MensajeCorto("No se ha podido reportar el error.");
        }
    }

    /**
     * Plays a test sound and stores "Sonido" as true, the key onCreate reads.
     */
    private void ActivarSonido() {
        try {
            Sonido("timbre");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("Sonido", true);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Unknown items fall to the default branch, which opens the rules screen. Each night-mode item
     * retitles the three options so only the chosen one carries the check mark, then applies and
     * stores the mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_error:
                if (!bSonidoActivado) {
                    ReportarSinSonido();
                    break;
                }
                ReportarErrorApp();
                break;
            case R.id.action_face:
                try {
                    startActivity(getOpenFacebookIntent(this));
                } catch (Exception e) {
                    Mensaje("Ups!...algo anduvo mal al abrir facebook");
                }
                break;
            case R.id.action_share:
                share(this, "Compartir juego", "Hola! Te recomiendo este juego de Truco argentino:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");
                mFirebaseAnalytics.logEvent("share_app", null);
                break;
            case R.id.faq:
                startActivity(new Intent(this, Faq.class));
                break;
            case R.id.mnunightmode:
                break;
            case R.id.nightmodeauto:
                MensajeCorto("Modo nocturno automatico");
                item.setTitle("\u2713 Automatico");
                menuclase.findItem(R.id.nightmodeon).setTitle("Activado");
                menuclase.findItem(R.id.nightmodeoff).setTitle("Desactivado");
                ActivarNigthModeAuto();
                break;
            case R.id.nightmodeoff:
                item.setTitle("\u2713 Desactivado");
                menuclase.findItem(R.id.nightmodeon).setTitle("Activado");
                menuclase.findItem(R.id.nightmodeauto).setTitle("Automatico");
                DesActivarNightMode();
                break;
            case R.id.nightmodeon:
                item.setTitle(Html.fromHtml("\u2713 Activado"));
                menuclase.findItem(R.id.nightmodeoff).setTitle("Desactivado");
                menuclase.findItem(R.id.nightmodeauto).setTitle("Automatico");
                ActivarNightMode();
                break;
            default:
                startActivity(new Intent(this, reglasjuego.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forces dark colors, stores mode 1 and stops the light listener so sensor readings no longer
     * change the colors.
     */
    private void ActivarNightMode() {
        Oscurecer();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("nightmode", 1);
        editor.commit();
        if (mSensorManager != null)
            mSensorManager.unregisterListener(LightSensorListener);
    }

    /**
     * Restores light colors, stores mode 0 and stops the light listener.
     */
    private void DesActivarNightMode() {
        Aclarecer();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("nightmode", 0);
        editor.commit();
        if (mSensorManager != null)
            mSensorManager.unregisterListener(LightSensorListener);
    }

    /**
     * Restores the light background on whichever layout is in use: the normal-screen views, the
     * large-screen views, or the absolute layout of the 900 px variant, where the score text also
     * turns back to black. Any error, such as a view missing from the current layout, is ignored.
     */
    private void Aclarecer() {
        try {
            int color = getResources().getColor(R.color.Blanco);
            String sizeName = getSizeName(this);
            if (!sizeName.equals("xlarge") && !sizeName.equals("large")) {
                ((RelativeLayout) findViewById(R.id.RelativeLayout01)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.RelativeLayout11)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.RelativeLayout2)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgPorotoCelu)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgPorotoHum)).setBackgroundColor(color);
            } else if (!bLayoutCustom) {
                ((LinearLayout) findViewById(R.id.relativeizquierda)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.linearderecha)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.LinearLayout2)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnr3CartasHum)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lineararriba)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnr3cartascelu)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llverticalcentro)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llbienabajo)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnrCentro)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnrDerecha)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llhorizontalderecha)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivmicara)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivsucara)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgFC)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgFH)).setBackgroundColor(color);
                ((TextView) findViewById(R.id.tvporotoscelu)).setBackgroundColor(color);
            } else {
                ((AbsoluteLayout) findViewById(R.id.absfondo)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivsucara)).setBackgroundColor(color);
                ((TextView) findViewById(R.id.tvporotoscelu)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tvporotoshumano)).setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores mode -1 and starts following the light sensor. A device without one is told so, and
     * mode 0 is stored instead.
     */
    private void ActivarNigthModeAuto() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("nightmode", -1);
        editor.commit();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mluminosidad = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mluminosidad != null) {
            // The listener stays registered until a manual night mode option unregisters it or the
            // activity is destroyed.
            mSensorManager.registerListener(LightSensorListener, mluminosidad, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            MensajeCorto("NO hay sensor de luz en tu dispositivo...");
            SharedPreferences.Editor editor2 = preferences.edit();
            editor2.putInt("nightmode", 0);
            editor2.commit();
        }
    }

    private void Mensaje(String Txt) {
        Toast.makeText(this, Txt, Toast.LENGTH_LONG).show();
    }

    // abre la pagina en la app de facebook si esta instalada, si no en el navegador
    public static Intent getOpenFacebookIntent(Context context) {
        // getPackageInfo throws when the app package is missing, which sends control to the web
        // address instead.
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ejemplo-juego-0000000000"));
        }
    }

    //el celular se va al mazo
    private int CeluAlMazo(Boolean EnElPaquete) {

        // Scores the phone's fold for the human. EnElPaquete true is a voluntary fold with its own
        // bubble, and false is a refused call whose bubble already showed. The human gets the
        // truco stake when a truco was accepted. Otherwise the human gets 1, plus 1 when the phone
        // was mano with nothing played and no envido or human flor, plus half of an unanswered
        // envido stake. Flor is then settled, the mano swaps, the table clears at 2.5 s and the
        // redeal runs at 3.5 s.
        bApuntoRepartir = true;

        if (EnElPaquete) {
            BurbujaCelu("Me voy al mazo...");
            Sonido("mevoyalmazo");
        }

        if (bMostrarTantos) {
            MostrarCartasCelular();
        }

        int PuntosAdividir;
        if (!Trucojugado)
            PuntosAdividir = 1;
        else
            PuntosAdividir = 0;

        if (!Envidocantado) { //1 pto

            if (!FlorCantadaHumano)  {
                //si es en el primer turno y el celu es mano, el humano suma el punto del envido

                if (CntJugHum == 0)
                    if (CntJugCelu == 0)
                        if (QuienEsMano.equals("C"))
                            PuntosAdividir = PuntosAdividir + 1;

            }

        }

        if ((Envidocantado) && (!Envidojugado))  //se canto pero no se jugo
            PuntosAdividir = PuntosAdividir + ((Puntosenjuego / 2)) ;

        // Example: a refused retruco left Puntosenjuego at 2 with Trucojugado set, so the human
        // gets 2; a refused vale 4 gives 3.
        if (Trucojugado)
            PuntosAdividir = Puntosenjuego;

        if (FlorCantadaCelu) {
            MostrarFlorCelular();
            SumarPuntos("C",3, "(Por la flor)");
        }

        SumarPuntos("H",PuntosAdividir);

        if (FlorCantadaHumano) {

            if (HayFlor("H")) {
                SumarPuntos("H",3, "(Por la flor)");
            } else {
                Toast toast= Toast.makeText(Juego.this,"No tenias Flor!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                SumarPuntos("C",3, "(Por tu falsa flor)");

            }

        }

        if (QuienEsMano.equals("H")) {
            QuienEsMano = "C";
            bHabilitado=false;
            DeshabilitarBotones();
        } else {
            QuienEsMano = "H";
            bHabilitado=true;
        }


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Borrartodo();
            }
        }, 2500);

        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {
                RepartirCartas();
            }
        }, 3500);
        // repartir

        return PuntosAdividir;
    }

    //el celu esta cargado si ya jugo las 3 o si el peso promedio de sus cartas supera 8
    private boolean CeluCargado() {

        if (CntJugCelu==3)
            return true;

        int suma_veces=0, NroVeces=0,nRe=0;

        for (int m = 0; m < 3; m++) {
            if (PesoCelu[m] != -1) {
                nRe = PesoCelu[m];
                NroVeces = NroVeces + 1;
                suma_veces=suma_veces+nRe;
            }
        }

        // With no cards left, the divisor is forced to 1, giving 0. Integer division: 9, 8 and 10
        // average 9, over 8, so the hand is strong; 9, 8 and 8 average 8 and is not.
        if (NroVeces==0)
            NroVeces=1;

        nRe = (suma_veces/NroVeces);

        if (nRe>8)
            return true;
        else
            return false;
    }


    /**
     * Prepares the human to answer a phone truco: Quiero, No quiero, retruco and mazo on, cards
     * locked, and bRetrucoHabHumano set. Before the human's first card, with the envido still
     * open, the envido buttons also come on and BtnRetruco becomes Falta envido, so the human may
     * answer with an envido call.
     */
    private void HabilitarTruco() {
        Sonido("truco");
        BtnTruco.setEnabled(false);
        BtnRetruco.setText("Retruco");
        bFaltaEnvHabHumano=false;
        if (!Envidojugado)
            if (CntJugHum == 0)
            {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if ((CntJugHum == 0))
            {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (CntJugHum == 0)
                if (bJugamosConFlor)
                    BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;


        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnRetruco.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;

        bRetrucoHabHumano = true;
    }

    /**
     * Prepares the answer to a phone retruco. BtnRetruco becomes Vale 4, unless the envido is
     * still open with no accepted truco before the human's first card; then it offers Falta
     * envido. bVale4HabHumano is set.
     */
    private void HabilitarRETruco() {
        Sonido("retruco");
        BtnRetruco.setText("Vale 4");
        BtnRetruco.setEnabled(true);
        bFaltaEnvHabHumano=false;
        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0) {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0) {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (!Trucojugado)
            if ((CntJugHum == 0) &&
                    ( (bJugamosConFlor)
                      ))
                BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;
        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado = true;

         bVale4HabHumano=true;
    }

    /**
     * Prepares the answer to a phone vale 4. Nothing can raise it, so BtnRetruco is only relabeled
     * to Falta envido while the envido is still open before the human's first card.
     */
    private void HabilitarVale4() {
        Sonido("vale4");
        //no puede jugar al retruco ahora le toca jugar querido o no al humano
        //salvo que tenga envido
        bFaltaEnvHabHumano=false;
        if (!Envidojugado)
            if (CntJugHum == 0)
            {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if ((CntJugHum == 0))
            {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (CntJugHum == 0)
                if (bJugamosConFlor)
                    BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;


        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;

    }

    /**
     * Answer buttons for a phone envido. The human may accept, refuse, or raise with envido, real
     * envido or falta (on BtnRetruco), and may sing flor before playing a card. Truco is off and
     * cards are locked.
     */
    private void HabilitarEnvido() {
        Sonido("envido");
        BtnTruco.setEnabled(false);
        BtnEnvido.setEnabled(true);
        BtnRealEnvido.setEnabled(true);

        if (CntJugHum == 0)
            if (bJugamosConFlor)
              BtnFlor.setEnabled(true);

        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);

        bFaltaEnvHabHumano=true;
        BtnRetruco.setText("Falta envido");
        BtnRetruco.setEnabled(true);

        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;
        flecha("H");
    }

    /**
     * Like HabilitarEnvido, but envido and real envido are off, leaving falta as the only raise.
     */
    private void HabilitarREALEnvido() {
        Sonido("realenvido");
        OcultarBurbujaHumano();

        BtnTruco.setEnabled(false);

        BtnEnvido.setEnabled(false);
        BtnRealEnvido.setEnabled(false);
        if (CntJugHum == 0)
            if (bJugamosConFlor)
              BtnFlor.setEnabled(true);

        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);

        bFaltaEnvHabHumano=true;
        BtnRetruco.setText("Falta envido");
        BtnRetruco.setEnabled(true);

        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;
        flecha("H");
    }


	/**
	 * After a falta envido nothing can raise it, so only accept, refuse and mazo come on, plus
	 * flor when the human really holds one and has not played.
	 */
	private void HabilitarFALTAEnvido(){
		Sonido( "faltaenvido");
		BtnTruco.setEnabled(false);
		if (CntJugHum==0 && bJugamosConFlor && HayFlor("H"))
			BtnFlor.setEnabled(true);

		BtnQuiero.setEnabled(true);
		BtnNoQuiero.setEnabled(true);	
		BtnAlMazo.setEnabled(true);

		C1.setClickable(false);
		C2.setClickable(false);
		C3.setClickable(false);

		bHabilitado=true;

		flecha("H");
	}

	private boolean HayFlor(String jugador) {
		boolean bRet = true;
		char []Palo = new char[3];
		// Only the suit letters matter. The name arrays are not cleared during a hand, so the
		// answer is the same whether or not cards were played.
		if (jugador.equals("H")){
			Palo[0]=CartasHumano[0].charAt(0);
			Palo[1]=CartasHumano[1].charAt(0);
			Palo[2]=CartasHumano[2].charAt(0);		
		}else{
			Palo[0]=CartasCelu[0].charAt(0);
			Palo[1]=CartasCelu[1].charAt(0);
			Palo[2]=CartasCelu[2].charAt(0);			
		}

		// Flor: the three cards share the same suit (first character)
		if ((Palo[0]==Palo[1]) && (Palo[1]==Palo[2]))
			return bRet;
		else return false;

	}

	/**
	 * Values a flor as the three envido values plus 20, dropping the 20 again above 38. Example:
	 * 7, 6 and 5 of one suit give the largest value, 38; 1, 10 and 12 give 21.
	 */
	private int SumarPuntosFlor(String jugador) {
		int []Tantos=new int[3];
		int iRet=0;

		if (jugador.equals("H")){
			Tantos[0]=PuntajeHumano[0];
			Tantos[1]=PuntajeHumano[1];
			Tantos[2]=PuntajeHumano[2];
		}else{		
			Tantos[0]=PuntajeCelu[0];
			Tantos[1]=PuntajeCelu[1];
			Tantos[2]=PuntajeCelu[2];
		}

		iRet=Tantos[0]+Tantos[1]+Tantos[2]+20;
		if (iRet>38) iRet=iRet-20;

		return iRet;
	}

	/**
	 * Envido of a flor hand. Each pair's sum gets 20 added when it is under 20, and the best pair
	 * is recorded in DuplaGanadora. Example: 7, 5 and 12 give pairs 32, 25 and 27, so the result
	 * is 32 with DuplaGanadora 1. A tie for best resolves to pair 1, 2 or 3 by the order of the
	 * tests.
	 */
	private int SumarTantosFlor(String jugador) {
		int []Tantos=new int[3];
		int iRet1=0,iRet2=0,iRet3=0,iRet=0;

		if (jugador.equals("H")){
			Tantos[0]=PuntajeHumano[0];
			Tantos[1]=PuntajeHumano[1];
			Tantos[2]=PuntajeHumano[2];
		}else{		
			Tantos[0]=PuntajeCelu[0];
			Tantos[1]=PuntajeCelu[1];
			Tantos[2]=PuntajeCelu[2];
		}

		iRet1=Tantos[0]+Tantos[1];
		iRet2=Tantos[1]+Tantos[2];
		iRet3=Tantos[0]+Tantos[2];

		if (iRet1==40) iRet1=20;
		if (iRet2==40) iRet2=20;
		if (iRet3==40) iRet3=20;
		if (iRet1<20) iRet1=iRet1+20;
		if (iRet2<20) iRet2=iRet2+20;
		if (iRet3<20) iRet3=iRet3+20;

		if ( (iRet1>iRet2) && (iRet1>iRet3) ) {
			iRet=iRet1;DuplaGanadora=1;
		}
		else{
			if ( (iRet2>iRet1) && (iRet2>=iRet3) ) {
				iRet=iRet2;DuplaGanadora=2;
			}
			else{
				if ( (iRet3>iRet1) && (iRet3>=iRet2) ) {
					iRet=iRet3;DuplaGanadora=3;
				}
				else
				{iRet=iRet1;DuplaGanadora=1;}
			}
		}

		return iRet;
	}

	/**
	 * Envido of a three-card hand. Flor hands go to SumarTantosFlor. Otherwise two cards of one
	 * suit give 20 plus their values, and three different suits give the highest single value.
	 * Example: c7, c5 and e1 give 32; c12, o3 and b6 give 6. For the phone it also records
	 * DuplaGanadora, which a hand with no pair leaves as Borrartodo set it, 0.
	 */
	private int SumarTantos(String jugador) {
		char[] Palo = new char[3];
		int iRet = 0;

		if (HayFlor(jugador)) {
			return SumarTantosFlor(jugador);
		} else {

			if (jugador.equals("H")) {
				Palo[0] = CartasHumano[0].charAt(0);
				Palo[1] = CartasHumano[1].charAt(0);
				Palo[2] = CartasHumano[2].charAt(0);

				if ((Palo[0] == Palo[1])) {
					iRet = PuntajeHumano[0] + PuntajeHumano[1] + 20;
				} else if ((Palo[0] == Palo[2])) {
					iRet = PuntajeHumano[0] + PuntajeHumano[2] + 20;
				} else if ((Palo[1] == Palo[2])) {
					iRet = PuntajeHumano[1] + PuntajeHumano[2] + 20;
				} else {
					iRet = 0;
					for (int i = 0; i <= 2; i++) {
						if (PuntajeHumano[i] > iRet)
							iRet = PuntajeHumano[i];
					}
				}
			} else {

				Palo[0] = CartasCelu[0].charAt(0);
				Palo[1] = CartasCelu[1].charAt(0);
				Palo[2] = CartasCelu[2].charAt(0);

				if ((Palo[0] == Palo[1])) {
					iRet = PuntajeCelu[0] + PuntajeCelu[1] + 20;
					DuplaGanadora = 1;
				} else if ((Palo[0] == Palo[2])) {
					iRet = PuntajeCelu[0] + PuntajeCelu[2] + 20;
					DuplaGanadora = 3;
				} else if ((Palo[1] == Palo[2])) {
					iRet = PuntajeCelu[1] + PuntajeCelu[2] + 20;
					DuplaGanadora = 2;
				} else {
					iRet = 0;
					for (int i = 0; i <= 2; i++) {
						if (PuntajeCelu[i] > iRet)
							iRet = PuntajeCelu[i];
					}
				}
			}
		}
		return iRet;
	}
	/**
	 * Resumes the banner and recomputes PartidoTerminado from the scores. After a stop, it re-runs
	 * whichever phone move was interrupted, judged from the card counts and the phone's turn
	 * arrow. When the phone's bubble is up with mazo enabled, the human is answering a phone call
	 * and nothing is replayed. A hand that had already ended is redealt.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// onStop sets this flag to true, so on return it is cleared unless a score has reached the
		// target.
		PartidoTerminado = (PorotosHumano >= PuntosTotalPartido || PorotosCelu >= PuntosTotalPartido);
		if (bEstoyPausado) {
			// Resume the computer's play where the game was interrupted
			bVengoRestart=true;
			ImageView ivCantoCelu = (ImageView) findViewById(R.id.ivCantoCelu);
			Button btnAlmazo = (Button) findViewById(R.id.btnAlmazo);
			ImageView imgFC = (ImageView) findViewById(R.id.imgFC);

			if (((CntJugHum > CntJugCelu)
					|| ((QuienEsMano.equals("C")) && (CntJugHum == CntJugCelu)))
					&& (CntJugCelu == 0)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				PrimerJugadaCelu();
			} else if ((CntJugHum > CntJugCelu) && (CntJugCelu == 1)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				SegundaJugadaCelu();
			}
			else if ((CntJugHum > CntJugCelu) && (CntJugCelu == 2)
					&& !((ivCantoCelu.getVisibility() == View.VISIBLE) && btnAlmazo.isEnabled())) {
				TerceraJugadaCelu();
			} 
			else if  ( (CntJugHum==CntJugCelu) && (imgFC.getVisibility() == View.VISIBLE) && !bApuntoRepartir) {
				// Equal counts with the phone's arrow up mean the phone had won the round and was
				// about to lead the next.
				if (CntJugCelu==2)
					TerceraJugadaCelu();
				else
					if (CntJugCelu==1)
						SegundaJugadaCelu();
			}
			else
				if (bApuntoRepartir) { 
					Borrartodo();
					RepartirCartas();
				}
			bEstoyPausado = false;
		}
	}

	/**
	 * Setting PartidoTerminado makes every pending delayed move return early while the screen is
	 * hidden; onResume recomputes it from the scores.
	 */
	@Override
	protected void onStop() { // called when the Activity becomes invisible
		super.onStop();
		PartidoTerminado = true;
		bEstoyPausado = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * Releases the banner and the light listener so neither outlives the activity.
	 */
	@Override
	public void onDestroy() {
		//Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		if (mSensorManager != null)
			mSensorManager.unregisterListener(LightSensorListener);
		super.onDestroy();
	}
	/**
	 * Builds the game screen. It fixes the font scale, picks the layout by screen size, sets up
	 * the banner on normal screens and the interstitial, and wires the views. It loads the
	 * preferences (sound, flor, target, truco-four rule, avatar, lies, difficulty), then fills the
	 * deck, sets the mano from the "QuienEmpieza" extra and deals.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		try{
			Configuration configuration =getResources().getConfiguration();
			final float desiredScale = 1.0f;
			// Resets the font scale to 1.0 for this activity's resources, so text sizes ignore the
			// system setting.
			if (configuration.fontScale != desiredScale) {
				configuration.fontScale = desiredScale;
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				metrics.scaledDensity =
						configuration.fontScale * metrics.density;
				getBaseContext().getResources().updateConfiguration(configuration, metrics);
			}


		}
		catch (Exception ex){
			Mensaje("Error al ajustar graficos...");
		}




		if (bEsTablet(getApplicationContext())) {
			bSoyTablet = true;
			GetScreenResolution();
			// A width of exactly 900 px selects the custom absolute layout, and bLayoutCustom then
			// changes which views Oscurecer and Aclarecer recolor.
			if (iAnchoDevicepx==900){
				bLayoutCustom=true;
				setContentView(R.layout.juego_xl_900_1386);
			}
			else
				setContentView(R.layout.juego_xl);
		}
		else
			setContentView (R.layout.juego);

		if (bEsNormal(getApplicationContext())) {
			adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
			// We need to get the height of the banner before it is loaded.
			final int adHeight =  ObtenerAltoBanner();
			// A height saved on an earlier run reserves the banner's space; 0 means none was saved
			// yet.
			if (adHeight!=0){
				adContainerView.setBackgroundColor(Color.WHITE);
				ViewGroup.LayoutParams params2 = adContainerView.getLayoutParams();
				params2.height = adHeight;
				adContainerView.requestLayout();
			}
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adContainerView.addView(adView);
			loadBanner();
		}	else
			if (bDebug && bEsNormal(getApplicationContext())) {
				adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
				// We need to get the height of the banner before it is loaded.
				final int adHeight =  ObtenerAltoBanner();
				if (adHeight!=0){
					adContainerView.setBackgroundColor(Color.WHITE);
					ViewGroup.LayoutParams params2 = adContainerView.getLayoutParams();
					params2.height = adHeight;
					adContainerView.requestLayout();
				}
				adView = new AdView(this);
				adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
				adContainerView.addView(adView);
				loadBanner();
			}
			else
			{
				// On other screen sizes the banner container is removed from the layout.
				adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
				adContainerView.setVisibility(View.GONE);
			}

		// The interstitial must exist before the initialization callback loads it and before its
		// AdListener is attached below.
		CargarIDBanner();

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Log.d("MyApp", String.format(
							"Adapter name: %s, Description: %s, Latency: %d",
							adapterClass, status.getDescription(), status.getLatency()));
					if (bDebug) Mensaje("onInitializationComplete: " + status.getDescription());
				}
				CargarBanner();
			}
		});


		Bundle b=getIntent().getExtras();
		b.getString("QuienEmpieza");
		// The starting intent must carry "QuienEmpieza". "H" makes the human mano, and any other
		// value makes the phone mano.
		sQuienEmpieza=b.getString("QuienEmpieza");

		bRevanchaquerida = false;

		C1 = ((ImageView)findViewById(R.id.ImgC1Humano));
		C2 = ((ImageView)findViewById(R.id.ImgC2Humano));
		C3 = ((ImageView)findViewById(R.id.ImgC3Humano));

		C1.setOnClickListener(this);
		C2.setOnClickListener(this);
		C3.setOnClickListener(this);

		BtnTruco =(Button) findViewById(R.id.btnTruco);
		BtnTruco.setOnClickListener(this);

		BtnEnvido =(Button) findViewById(R.id.btnEnvido);
		BtnEnvido.setOnClickListener(this);

		BtnRealEnvido =(Button)	findViewById(R.id.btnRealEnvido);
		BtnRealEnvido.setOnClickListener(this);

		BtnFlor =(Button)	findViewById(R.id.btnFlor);
		BtnFlor.setOnClickListener(this);

		BtnQuiero =(Button)	findViewById(R.id.btnQuiero);
		BtnQuiero.setOnClickListener(this);

		BtnNoQuiero=(Button) findViewById(R.id.btnNoQuiero);
		BtnNoQuiero.setOnClickListener(this);

		BtnRetruco =(Button)	findViewById(R.id.btnRetruco);
		BtnRetruco.setOnClickListener(this);

		BtnAlMazo  =(Button)	findViewById(R.id.btnAlmazo);
		BtnAlMazo.setOnClickListener(this);

		ivmicara = ((ImageView)findViewById(R.id.ivmicara));
		ivmicara.setOnClickListener(this);

		bAndroidKitKat = EsKitKat();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		bSonidoActivado = prefs.getBoolean("Sonido",true);
		bJugamosConFlor = prefs.getBoolean("conflor",true);
		bSinrisas = prefs.getBoolean("sinrisa",true);

		if (!bSonidoActivado)
			MensajeCorto("(EL SONIDO SE ENCUENTRA DESACTIVADO)");


		String sPorotosJuego = prefs.getString("porotosjuego", "15");
		// The target is stored as a string preference and parsed, with 15 as the default.
		PuntosTotalPartido = Integer.parseInt(sPorotosJuego);

		if (bDebug) PuntosTotalPartido=2;

		String sCantarTruco4 = prefs.getString("cantartruco4","-1");
		iCantarTruco4 = Integer.parseInt(sCantarTruco4);

		iNroAvatar = prefs.getInt("nroavatar", 1);
		iMentiras = prefs.getInt("mentiras", 3);

		String sDif=prefs.getString("dificultad", "2");
		String sSex=prefs.getString("generojugador", "Hombre");

		DIFICULTAD = Integer.parseInt(sDif);

		// Keeps the avatar number in line with the chosen gender: a woman gets 11 when below 10,
		// and a man gets 1 when above 10.
		if ( (sSex.equals("Mujer") ) && (iNroAvatar<10) ) iNroAvatar = 11;
		else
		if ( (sSex.equals("Hombre") ) && (iNroAvatar>10) ) iNroAvatar=1;

		ivreversocelu=(ImageView)findViewById(R.id.imgreversocelu);
		ivreversohumano=(ImageView)findViewById(R.id.imgreversohumano);

		ivPorotocelu=(ImageView)findViewById(R.id.imgPorotoCelu);
		ivPorotohumano=(ImageView)findViewById(R.id.imgPorotoHum);

		if (iMentiras>7) iMentiras=7;
		if (iMentiras<0) iMentiras=3;

		// Lets GrabarMentiras tell whether this match added any lie.
		iMentirasIniciales=iMentiras;

		String sDificultad="";

		if (DIFICULTAD==DIFICULTAD_DIFICIL)
			sDificultad="Dificil";
		else
		if (DIFICULTAD==DIFICULTAD_NORMAL)
			sDificultad="Normal";
		else
			sDificultad="Facil";

		String sMensajeMostrar="Jugamos a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
				"Dificultad: "+sDificultad+"\n";
		if (bJugamosConFlor){
			sMensajeMostrar+="Con Flor";
		}else
			sMensajeMostrar+="Sin Flor";
		Toast mensajeerr=Toast.makeText(this,sMensajeMostrar, Toast.LENGTH_LONG);
		mensajeerr.setGravity(Gravity.CENTER, 0, 0);
		mensajeerr.show();

		// CambiarAvatar draws the picture and then increments, so this decrement makes the first
		// draw show the stored avatar and save the same number back.
		iNroAvatar--;

		CambiarAvatar();



		// onAdClosed loads the next ad, then starts the rematch or closes, following the
		// end-of-match choice.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (bDebug) MensajeCorto("Cierra Banner "+String.valueOf(bRevanchaquerida));
				CargarBanner();
				if  (!bRevanchaquerida) {
					Cerrar();
				}
				else
					ComenzarPartido();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				errorCode.getCode();
				if (bDebug) Mensaje("Error en carga de banner" +errorCode.toString());
			}
		});



		// The deck must be built before the first deal.
		LlenarMazo();
		if (sQuienEmpieza.equals("H")){
			bHabilitado=true;
			QuienEsMano="H";
			// 4 is View.INVISIBLE; the back image sits on the side that is not mano.
			ivreversohumano.setVisibility(4);
			ivreversocelu.setVisibility(View.VISIBLE);
		}			
		else {
			QuienEsMano="C";
			ivreversocelu.setVisibility(4);
			ivreversohumano.setVisibility(View.VISIBLE);	
		}
		OcultarBurbujas();
		Borrartodo();

		RepartirCartas();

		ivPorotocelu.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {

			}
		});

		ivPorotohumano.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				String sDificultad="";
				if (DIFICULTAD==DIFICULTAD_DIFICIL)
					sDificultad="Dificil";
				else
				if (DIFICULTAD==DIFICULTAD_NORMAL)
					sDificultad="Normal";
				else
					sDificultad="Facil";
				String sMensajeMostrar="Estamos jugando a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
						"Dificultad: "+sDificultad;

				MensajeCorto(sMensajeMostrar);

			}
		});

		ivreversocelu.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				MensajeCorto("(Vos sos mano en esta ronda)");
			}
		});

		ivreversohumano.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				MensajeCorto("(El celu es mano en esta ronda)");
			}
		});

		// Hardware volume keys control the media stream the game sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Kept so onClick can handle avatar taps even while bHabilitado is false.
		IDMicara=ivmicara.getId();
		ivmicara.setContentDescription("Avatar - Pulsa para cambiar mujer/hombre");

		VerificarNightMode();


		try
		{

			// Obtain the FirebaseAnalytics instance.
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		}
		catch (Exception ex)
		{
		}

		if (!bJugamosConFlor)
		{
			ImageView imgFlorOnline = (ImageView)findViewById(R.id.ivfloronline);
			imgFlorOnline.setImageResource(R.drawable.sinflor);
		}

		TextView tvMetaPartidoOnline=(TextView)findViewById(R.id.tvmetapartidoonline);
		tvMetaPartidoOnline.setText(String.valueOf(PuntosTotalPartido));


		TextView tvCantoCelu = (TextView)findViewById(R.id.tvCantoCelu);
		tvCantoCelu.setTextColor(Color.BLACK);


		TextView tvCantoHumano = (TextView)findViewById(R.id.tvCantoHumano);
		tvCantoHumano.setTextColor(Color.BLACK);

		TextView tvPorotosCelu = (TextView)findViewById(R.id.tvporotoscelu);
		tvPorotosCelu.setTextColor(Color.BLACK);

		TextView tvPorotosHumano = (TextView)findViewById(R.id.tvporotoshumano);
		tvPorotosHumano.setTextColor(Color.BLACK);
		try {
			Bundle params = new Bundle();
			params.putInt("level", DIFICULTAD);
			mFirebaseAnalytics.logEvent("start_game", params);
		}
		catch (Exception ex)
		{
			if (bDebug)
				MensajeCorto(ex.getMessage()+" Firebase");
		}
	}

	/**
	 * Starts a rematch. It swaps who starts relative to the last match, resets both scores and
	 * their labels, clears PartidoTerminado and deals again. Lie count and options carry over.
	 */
	private void ComenzarPartido() {
		if (sQuienEmpieza.equals("H"))
			sQuienEmpieza="C";
		else
			sQuienEmpieza="H";

		if (sQuienEmpieza.equals("H")){
			bHabilitado=true;
			QuienEsMano="H";
			ivreversohumano.setVisibility(4);
			ivreversocelu.setVisibility(View.VISIBLE);
		}
		else {
			QuienEsMano="C";
			ivreversocelu.setVisibility(4);
			ivreversohumano.setVisibility(View.VISIBLE);	
		}

		PorotosHumano=0;
		PorotosCelu=0;

		TextView tvLabelporotoshumano = (TextView)findViewById(R.id.tvporotoshumano);
		tvLabelporotoshumano.setText("0");		


		TextView tvLabelporotoscelu = (TextView)findViewById(R.id.tvporotoscelu);
		tvLabelporotoscelu.setText("0");		


		String sDificultadRevancha="";

		if (DIFICULTAD==DIFICULTAD_DIFICIL)
			sDificultadRevancha="Dificil";
		else
		if (DIFICULTAD==DIFICULTAD_NORMAL)
			sDificultadRevancha="Normal";
		else
			sDificultadRevancha="Facil";


		Toast mensajeerr2=Toast.makeText(this,"¡REVANCHA!"+"\n"+
				"Jugamos a "+String.valueOf(PuntosTotalPartido)+" Puntos \n"+
				"Dificultad: "+sDificultadRevancha, Toast.LENGTH_LONG);
		mensajeerr2.setGravity(Gravity.CENTER, 0, 0);
		mensajeerr2.show();


		OcultarBurbujas();
		PartidoTerminado=false;
		Borrartodo();

		RepartirCartas();
	}

			
    // PRIVADAS
	private void loadBanner() {
	    // The adaptive size is set before loadAd. When the ad loads, the container drops its
	    // reserved height and the real banner height is saved for the next launch.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    AdSize adSize = getAdSize();
	    adView.setAdSize(adSize);
	    adView.loadAd(adRequest);
	    adView.setAdListener(new AdListener()
	    {
	    	@Override
	        public void onAdLoaded() {
	            adContainerView.setBackgroundColor(0xFFFFFFFF);
	            adContainerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    	    adContainerView.requestLayout();
	    	    GrabarAltoBanner(adView.getHeight());
	    	}
	    });
	  }
	
	/**
	 * The ad width is the screen width in dp; for example, 1080 px at density 2.625 gives 411.
	 */
	private com.google.android.gms.ads.AdSize getAdSize() {
	    // Determine the screen width (less decorations) to use for the ad width.
	    Display display = getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    display.getMetrics(outMetrics);

	    float widthPixels = outMetrics.widthPixels;
	    float density = outMetrics.density;

	    int adWidth = (int) (widthPixels / density);

	    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	  }
	
	private void GrabarAltoBanner(int iAlto){
		
		if (iAlto != 0){ //un alto 0 no se guarda
			try{
			SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
		     SharedPreferences.Editor edit = cnf.edit();
		       
		     edit.putInt("altobanner", iAlto);		          
		     edit.commit();
			
		     if (bDebug) {MensajeCorto("Banner Cargado " + iAlto);}
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Returns the saved banner height in pixels, or 0 when it is missing or unreadable.
	 */
	private int ObtenerAltoBanner(){
		int iAltoB = 0;
		
		try {
			SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
			iAltoB = cnf.getInt("altobanner", 0);
			
			if (bDebug) {MensajeCorto("Obteniendo alto Banner " + iAltoB);}
			return iAltoB;
		} catch (Exception e) {
			return 0;
		}
	}

	private void MensajeCorto(String msj){
		Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Reapplies the stored night mode: 1 darkens at once, -1 turns on the light sensor, and 0 or a
	 * missing value leaves the light colors. Setting the item titles needs menuclase, which
	 * onCreateOptionsMenu sets before calling this.
	 */
	private void VerificarNightMode(){
		
		try{
		        SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
			    int iNightMode = cnf.getInt("nightmode", 0);
		        
			    switch (iNightMode){
			      case 1: //Activo el NightMode
					Oscurecer();
					menuclase.findItem(R.id.nightmodeon).setTitle(Html.fromHtml("\u2713 Activado"));
			      break;
			      
			      case -1:
			    	ActivarNigthModeAuto();
			    	menuclase.findItem(R.id.nightmodeauto).setTitle(Html.fromHtml("\u2713 Automatico"));
			      break;			       			      
			    }
		     		        	    	        
		}
		catch(Exception e){ }
	}
		
	/**
	 * Applies the night color to whichever layout is active, mirroring Aclarecer. On normal
	 * screens and the 900 px layout it also turns the score text orange. Any error shows a short
	 * toast.
	 */
	private void Oscurecer(){
			
		try{
		int color =  getResources().getColor(R.color.NightMode);
		String layout = getSizeName(this);
		
		if (layout.equals("xlarge") || layout.equals("large")) {
			if (!bLayoutCustom ){
				LinearLayout rlh = (LinearLayout) findViewById(R.id.relativeizquierda);
				rlh.setBackgroundColor(color);				
				rlh = (LinearLayout) findViewById(R.id.linearderecha);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.LinearLayout2);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnr3CartasHum);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lineararriba);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnr3cartascelu);	
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llverticalcentro);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llbienabajo);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.LinearLayout1);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnrCentro);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.lnrDerecha);
				rlh.setBackgroundColor(color);
				rlh = (LinearLayout) findViewById(R.id.llhorizontalderecha);
				rlh.setBackgroundColor(color);

				ImageView iv = (ImageView) findViewById(R.id.ivmicara);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.ivsucara);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgFC);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgFH);
				iv.setBackgroundColor(color);

				TextView et = (TextView) findViewById(R.id.tvminombre);
				et.setBackgroundColor(color);
				et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setBackgroundColor(color);
				et = (TextView) findViewById(R.id.tvnombrecontrincante);
				et.setBackgroundColor(color);
			}
			else
			{
				AbsoluteLayout abs = (AbsoluteLayout) findViewById(R.id.absfondo);
				abs.setBackgroundColor(color);				

				ImageView iv = (ImageView) findViewById(R.id.ivsucara);
				iv.setBackgroundColor(color);

				color =  getResources().getColor(R.color.Naranja);
				TextView et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setTextColor(color);
				et = (TextView) findViewById(R.id.tvporotoshumano);
				et.setTextColor(color);
			}
			
		}else{
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout01);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.RelativeLayout11);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.RelativeLayout2);
				rl.setBackgroundColor(color);
				rl = (RelativeLayout) findViewById(R.id.LinearLayout1);
				rl.setBackgroundColor(color);
				
				
				ImageView iv = (ImageView) findViewById(R.id.imgPorotoCelu);
				iv.setBackgroundColor(color);
				iv = (ImageView) findViewById(R.id.imgPorotoHum);
				iv.setBackgroundColor(color);
								
				color =  getResources().getColor(R.color.Naranja);
				TextView et = (TextView) findViewById(R.id.tvporotoscelu);
				et.setTextColor(color);
				et = (TextView) findViewById(R.id.tvporotoshumano);
				et.setTextColor(color);
			}
		}catch(Exception e){MensajeCorto("Error en modo nocturno..");}
	}
		
	
	private boolean EsKitKat(){
	 boolean bKK = false;
	 
	 try{
	    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
				bKK = true;
	    }
	 }
	 catch(Exception e){}
	 
	 return bKK;
	}
	
	/**
	 * Draws the avatar for iNroAvatar, then advances and saves the number, so each tap cycles to
	 * the next picture. 0 to 9 use the male set, 10 to 19 the female set, and values past 19 wrap
	 * to 0. Example: 3 shows the image with suffix 4, and 12 shows suffix 3. Phones use the small
	 * image set.
	 */
	private void CambiarAvatar(){
		
			try{
				 String sImagen = "";
			     
			     if (bSoyTablet == false) 
			     	{sImagen = "chico_peque";}	
			     else {sImagen = "chico";}
			     
			     
			     if (iNroAvatar > 19) {iNroAvatar = 0;}
	
				if (iNroAvatar >= 10) { 
					if (bSoyTablet == false)
						sImagen = "chica_peque";
					else
						sImagen = "chica"; 
				}
	
				if (iNroAvatar > 10){
					sImagen = sImagen + String.valueOf(iNroAvatar - 9); 
				}
				else
				{
					if ((iNroAvatar < 10) && (iNroAvatar >= 1)){ 
					sImagen = sImagen + String.valueOf(iNroAvatar + 1); 
					}
				}			
	
					int ResId = getResources().getIdentifier(sImagen, "drawable", getPackageName());  					
					ivmicara.setImageResource(ResId);
					Sonido("turn");
					iNroAvatar = iNroAvatar + 1;
					
					//GUARDO EL AVATAR
					SharedPreferences cnf = PreferenceManager.getDefaultSharedPreferences(this);
				    SharedPreferences.Editor edit = cnf.edit();
				    
				    edit.putInt("nroavatar", iNroAvatar);
				    edit.commit();
							 	        	
			}catch(Exception e){ }
	  }
	
	/**
	 * Asks for confirmation before leaving. A loaded interstitial is shown first, and since
	 * bRevanchaquerida is false, its close handler finishes the activity.
	 */
	@Override
	  public void onBackPressed() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String sMensaje = Html.fromHtml("&#191Quer&#233s abandonar el juego?").toString();
		builder.setMessage(sMensaje)
				   .setCancelable(false)
				   .setIcon(R.drawable.ic_action_warning)
				   .setPositiveButton("Abandonar", new DialogInterface.OnClickListener() {
				   public void onClick(final DialogInterface dialog, final int id) {
					   	bRevanchaquerida = false;	
					   	
					   	if (interstitial.isLoaded()) {
					   		interstitial.show();
					   	}
					    else{
					    	Cerrar();
					    }
				   }
				   })
				   .setNegativeButton(Html.fromHtml("&#161Seguir Jugando!").toString(), new DialogInterface.OnClickListener() {
				   public void onClick(final DialogInterface dialog, final int id) {
				        dialog.cancel();
				   }
				   });
				AlertDialog alert = builder.create();
				alert.show();
	  }

	/**
	 * Single handler for cards, call buttons and the avatar; while bHabilitado is false, only the
	 * avatar responds. A card tap moves the card to the slot for the current round, records its
	 * weight and name, and hands off to the phone. That is PrimerJugadaCelu after 2 s if the phone
	 * has not played, otherwise AnalizarJugada. BtnRealEnvido, BtnFlor and BtnRetruco are routed
	 * by their labels and flags.
	 */
	@Override
	public void onClick(View v) {

		final int idclick = v.getId();
		
		if (bHabilitado == true && idclick != IDMicara)
		{
			OcultarBurbujas();
			
			// Cleared before dispatch, so a second tap before the move is processed is ignored.
			bHabilitado = false;
			if (idclick == R.id.ImgC1Humano){
				
			 // CntJugHum picks the table slot: 0, 1 and 2 are the first, second and third rounds.
			 switch (CntJugHum){
			 	case 0: 
			 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[0] =PesoHumano[0];
			 		CartaJugadaHumano[0] = CartasHumano[0];			 	
			 	break;
			 	
			 	
			 	case 1:
			 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[1] =PesoHumano[0];
			 		CartaJugadaHumano[1] = CartasHumano[0];
			 	break;
			 	
			 	case 2:
			 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
			 		iv.setImageResource(ResImg[0]);
			 		iv.setVisibility(View.VISIBLE);
			 		PesoJugadaHumano[2] =PesoHumano[0];
			 		CartaJugadaHumano[2] = CartasHumano[0];
			 	break;
			 }
			 			 	
			 	Sonido("mpop");
			 	v.setVisibility(View.INVISIBLE); 
			 	CntJugHum = CntJugHum + 1;
			 	
			 	bHabilitado = false;
			 	DeshabilitarBotones();
			 	
			 	if (CntJugCelu == 0)			 		
			 	{			 			 	
			 		flecha("C");
			 		
			 	Handler handler = new Handler();
			    handler.postDelayed(new Runnable() { 
			    @Override 
			    public void run() { 
			    // PRIMERA JUGADA CELULAR			    	
			    	PrimerJugadaCelu();				    
			    } 
			    }, 2000);	
			 	}
			 	else
			 		AnalizarJugada();
				// Re-runs the size balancing now that a played slot shows an image.
				onWindowFocusChanged(true);		 	
			}
	
			else if (idclick == R.id.ImgC2Humano){
				 switch (CntJugHum){
				 	case 0: 
				 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[0] =PesoHumano[1];
				 		CartaJugadaHumano[0] = CartasHumano[1];				 			
				 	break;
				 	
				 	
				 	case 1:
				 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[1] =PesoHumano[1];
				 		CartaJugadaHumano[1] = CartasHumano[1];
				 	break;
				 	
				 	case 2:
				 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
				 		iv.setImageResource(ResImg[1]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[2] =PesoHumano[1];
				 		CartaJugadaHumano[2] = CartasHumano[1];
				 	break;
				 }
				 				 	
				 	Sonido("mpop");
				 	v.setVisibility(View.INVISIBLE); 
				 	CntJugHum = CntJugHum + 1;
				 	bHabilitado = false;
				 	DeshabilitarBotones();
				 	
				 	if (CntJugCelu == 0)			 		
				 	{			 			 	
				 		flecha("C");
				 		
				 	Handler handler = new Handler();
				    handler.postDelayed(new Runnable() { 
				    @Override 
				    public void run() { 
				    // PRIMERA JUGADA CELULAR			    	
				    	PrimerJugadaCelu();				    
				    } 
				    }, 2000);				    
				 	}
				 	else
				 		AnalizarJugada();
					
					onWindowFocusChanged(true);					 				 	
			}
			
			else if (idclick == R.id.ImgC3Humano){
				 switch (CntJugHum){
				 	case 0: 
				 		ImageView iv = (ImageView) findViewById(R.id.ImgJug1Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);				 			
				 		PesoJugadaHumano[0] =PesoHumano[2];
				 		CartaJugadaHumano[0] = CartasHumano[2];
				 	break;
				 	
				 	
				 	case 1:
				 		iv = (ImageView) findViewById(R.id.ImgJug2Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[1] =PesoHumano[2];
				 		CartaJugadaHumano[1] = CartasHumano[2];
				 	break;
				 	
				 	case 2:
				 		iv = (ImageView) findViewById(R.id.ImgJug3Humano);
				 		iv.setImageResource(ResImg[2]);
				 		iv.setVisibility(View.VISIBLE);
				 		PesoJugadaHumano[2] =PesoHumano[2];
				 		CartaJugadaHumano[2] = CartasHumano[2];				 			 		
				 	break;
				 }
				 				 	
				 	Sonido("mpop");
				 	v.setVisibility(View.INVISIBLE); 
				 	CntJugHum = CntJugHum + 1;
				 	bHabilitado = false;
				 	DeshabilitarBotones();
				 				 	
				 	if (CntJugCelu == 0)			 		
				 	{			 			 	
				 		flecha("C");
				 		
				 	Handler handler = new Handler();
				    handler.postDelayed(new Runnable() { 
				    @Override 
				    public void run() { 
				    // PRIMERA JUGADA CELULAR			    	
				    	PrimerJugadaCelu();				    
				    } 
				    }, 2000);				    
				 	}
				 	else
				 		AnalizarJugada();
					
					onWindowFocusChanged(true);				 					 	
			}
			
			
			else if (idclick == BtnEnvido.getId()){
						BurbujaHumano("Envido");
						SonidoH("envido");
						HumanoCantaEnvido(1);	
			}
			
			
			
			else if (idclick == BtnTruco.getId()){
				BurbujaHumano("Truco");
				SonidoH("truco");
				HumanoCantaTruco();
			}
			
			
			else if (idclick == BtnRealEnvido.getId()){
				
				// A label other than "Real Envido" means a phone flor changed it to "Llego el
				// olor". While the phone's flor is marked, that reply restores both labels and
				// lets the phone go on after 3.5 s.
				if (BtnRealEnvido.getText().equals("Real Envido") == false)
				{
					if (FlorCantadaCelu == true){
		
							BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
							SonidoH("olor");
					
							Handler handler = new Handler();
							 handler.postDelayed(new Runnable() { 
							 @Override 
							 public void run() { 				
								 BtnFlor.setEnabled(false);
								 BtnRealEnvido.setEnabled(false);
								 BtnFlor.setText("Flor");
								 BtnRealEnvido.setText("Real Envido");
								 PrimerJugadaCelu();				    
							 } 
							 }, 3500);
					}
					else
					{
						BurbujaHumano("Real envido");
						SonidoH("realenvido");
						HumanoCantaEnvido(2);	
					}
				}
				else
				{
					BurbujaHumano("Real envido");
					SonidoH("realenvido");
					HumanoCantaEnvido(2);	
				}				
			}
			

			else if (idclick == BtnFlor.getId()){

				// A label other than "Flor" means Contraflor, which is honored only while a flor
				// is marked; otherwise the tap counts as a plain flor.
				if (BtnFlor.getText().equals("Flor") == false)
				{
					if (FlorCantadaHumano == true || FlorCantadaCelu == true)
					{
						BurbujaHumano("Contraflor");
						SonidoH("contraflor");
						HumanoCantaContraFlor();
					}
					else
					{
						BurbujaHumano("Flor");
						SonidoH("flor");
						HumanoCantaFlor();
					}
				}
				else
				{
					BurbujaHumano("Flor");
					SonidoH("flor");
					HumanoCantaFlor();
				}
			
			}
			

			else if (idclick == BtnQuiero.getId()){
				BurbujaHumano("Quiero");
				SonidoH("quiero");
				HumanoQuiere();
			}
			

			else if (idclick == BtnNoQuiero.getId()){
				BurbujaHumano("No quiero");
				SonidoH("noquiero");
				HumanoNoQuiere();
			}
			

			else if (idclick == BtnRetruco.getId()){
				
				// bFaltaEnvHabHumano takes priority, so while it is set the button sings falta.
				// Otherwise a phone retruco makes it Vale 4, and anything else makes it a retruco.
				if (bFaltaEnvHabHumano == true){
					BurbujaHumano(Html.fromHtml("&#161Falta envido!").toString());
					SonidoH("faltaenvido");
					HumanoCantaFalta();
				}
				else
				{
					if (RetrucoCantadoCelu == true)
				    {
					   BurbujaHumano("Vale 4");
					   SonidoH("vale4");
					   HumanoCantaVale4();
				    }
		
					else
					{
						BurbujaHumano("Quiero retruco");
						SonidoH("retruco");
						HumanoCantaRetruco();
					}
				}						
			}

			else if (idclick == BtnAlMazo.getId()){			
				DeshabilitarBotones();
				BurbujaHumano("Me voy al mazo");
				SonidoH("mevoyalmazo");				
				HumanoAlMazo();			
			}			
	
		}			
			
			if (idclick == IDMicara)
			{
				 CambiarAvatar();
			}
	}


	
	// Verifica si la carta que le falta al humano para su envido le gana a las cartas del celular
	private boolean bHipotesisMegana3carta(){
		
		// Guesses the human's unplayed card from their envido. It needs two played cards of
		// different suits, exactly one a face card, and 28 or more tantos. The missing card then
		// shares the non-face card's suit and is worth tantos minus that card minus 20. Example:
		// c5 and e10 with 32 tantos give 7, so the guess is c7. The result is true when the guess
		// beats the phone's cards.
		boolean bMegana = false;
		String CartaCea = "";
		String[] palo;
		palo = new String[3];
		
		if (Envidocantado == true || Envidojugado == true)
		{
			if (CntJugHum == 2)
			{ //Analizo Envido.
				
				 palo[0] = CartaJugadaHumano[0].substring(0,1);				 
				 palo[1] = CartaJugadaHumano[1].substring(0,1);
				 
				 
				 if (palo[0].equals(palo[1]) == false) //si tienen distinto palo, analizo
				 {
					 
					 int iTantos = SumarTantos("H");
					
					 if ((CartaJugadaHumano[0].length() != 3) && (CartaJugadaHumano[1].length() == 3))
					 {
						 if (iTantos >= 28)
						 {
							 //Calcula la diferencia entre iTantos y el valor de la carta jugada, resto 20 y obtengo la carta
							 
							 int iDiferencia = iTantos - Integer.parseInt(String.valueOf(CartaJugadaHumano[0].substring(1,2))) - 20;
							 CartaCea = palo[0] + String.valueOf(iDiferencia);
						 }
					 }
					 else
					 if ((CartaJugadaHumano[0].length() == 3) && (CartaJugadaHumano[1].length() != 3))
					 {
						 if (iTantos >= 28)
						 {
							 //Calcula la diferencia entre iTantos y el valor de la carta jugada, resto 20 y obtengo la carta
							 
							 int iDiferencia = iTantos - Integer.parseInt(String.valueOf(CartaJugadaHumano[1].substring(1,2))) - 20;
							 CartaCea = palo[1] + String.valueOf(iDiferencia);
						 }
					 }
					 
					 if (CartaCea.equals("") == false)
					 {
						 
						 //si tiene carta cea necesito chequear su valor como carta normal
						 int iPesoCarta0 = 0;
					     
						 //Get the card weight in PesoCarta				     
					     for (int i=0; i < 40; i++){
					         // A guess that names no deck card leaves the weight at 0, which beats
					         // nothing.
					         if (mazo[i].equals(CartaCea)){					        	 
					        	 iPesoCarta0 = PesoCartas[i];
					        	 break;					        	 
					         }					         					         
					     }
					     
					     // With all three phone cards down, the guess is measured against the last
					     // one. With two down, it is measured against every card still held,
					     // skipping played slots at -1.
					     if (CntJugCelu == 3)
					     {
					    	 //si tiene esa carta le gana a la ultima carta jugada del celular
					     	 if (iPesoCarta0 > PesoJugadaCelu[2]) { bMegana = true; }
					     }
					     
					     if (CntJugCelu == 2) //comparo con las cartas que le quedan al celular
					     {
					    	 if (PesoCelu[0] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[0]) {bMegana = true;}
					    	 }
					    	 
					    	 if (PesoCelu[1] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[1]) {bMegana = true;}
					    	 }
					    	 
					    	 if (PesoCelu[2] > 0)
					    	 {
					    		 if (iPesoCarta0 > PesoCelu[2]) {bMegana = true;}
					    	 }
					     }
					 }					 
				 }
			}
		}
		
		return bMegana;
		
	}
	
	
	private void DarVueltaCArtas(){
	}
	
	/**
	 * Turns a trick weight back into an envido value where the weight names one number: 1 (a four)
	 * gives 4, and 13 (b1) gives 1. Weights 5 to 7, the face cards, and any other value give 0.
	 * MostrarCartasCelular uses it to compare played cards with the hand.
	 */
	private int pesoApuntaje(int n){
	    int iPuntaje = 0;
	    
	    switch(n){
	        case 1:
	            iPuntaje = 4;
	            break;
	        case 2:
	            iPuntaje = 5;
	            break;
	        case 3:
	            iPuntaje = 6;
	            break;
	        case 4:
	            iPuntaje = 7;
	            break;
	        case 8:
	            iPuntaje = 1;
	            break;
	        case 9:
	            iPuntaje = 2;
	            break;
	        case 10:
	            iPuntaje = 3;
	            break;
	        case 11:
	            iPuntaje = 7;
	            break;
	        case 12:
	            iPuntaje = 7;
	            break;
	        case 13:
	            iPuntaje = 1;
	            break;
	        case 14:
	            iPuntaje = 1;
	            break;
	    }
	    
		return iPuntaje;
	}

}
