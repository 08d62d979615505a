package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

// This file is an excerpt of the class Juego. It covers the flor calls, showing the
// computer's cards and flor, and the scoring when the human wins a hand.
// Members used here that are declared elsewhere in the class:
//   private String ArmarEtiqueta(String s)
//   private void OcultarBurbujaHumano()
//   private int BurbujaCelu(String s)
//   private void DeshabilitarBotones()
//   private void Sonido(String s)
//   private int PrimerJugadaCelu()
//   private int SumarPuntos(String s, int i)
//   private int SumarPuntos(String s, int i, String s1)
//   private boolean HayFlor(String s)
//   private int SumarTantos(String s)
//   private int pesoApuntaje(int i)
public class Juego extends Activity implements View.OnClickListener {
	Button BtnAlMazo, BtnTruco;
	ImageView C1, C2, C3;
	String[] CartasCelu = new String[3];
	/**
	 * A -1 entry marks a card already placed on the table. MostrarFlorC sets it, and the show
	 * methods skip such cards.
	 */
	int[] PesoCelu = new int[3];
	int CntJugCelu, CntJugHum;
	int[] PesoJugadaCelu = { 0, 0, 0 };
	int[] PuntajeCelu = new int[3];
	String QuienEsMano;
	/**
	 * Selects which pair MostrarCartasCelu and MostrarCartasCelular reveal: 1 is cards 1-2, 2 is
	 * cards 2-3, 3 is cards 1-3. 0 lets MostrarCartasCelu take the first pair it finds, and makes
	 * MostrarCartasCelular show only the best single card.
	 */
	int DuplaGanadora = 0;
	boolean Envidojugado = false;
	boolean Trucojugado = false;
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	private boolean bHumCantoFalta, bHumCantoEnv, bHumCantoReal;
	int iCantarTruco4 = 1;
	private int DIFICULTAD = 2;
	private int iMentiras = 0;
	boolean bMostrarTantos = false;
	boolean bHabilitado;
	int Puntosenjuego = 0;
	boolean bApuntoRepartir = false;

	/**
	 * The reply bubble appears after 2500 ms. The next move comes 700 ms later, at 3200 ms, so the
	 * player sees the computer's answer before play goes on.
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
		// Flor closes the envido, so its stake is dropped here. The delayed runnables read fields
		// only when they run.
		Puntosenjuego = 0;
		Envidojugado = true;

		// The computer plays next when it has played no more cards than the human. The exception
		// is a fresh hand with the human as mano. In every other case the human's controls come
		// back.
		if (!((CntJugCelu <= CntJugHum) && (!(QuienEsMano.equals("H") && (CntJugHum == 0))))) {
			bHabilitado = true;
			// Captured now, not when the runnable fires. Truco stays off only when the computer's
			// last played card has weight 1 and iCantarTruco4 is 0. With no card played yet, it is
			// always on.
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

	/**
	 * Moves the computer's pair of same-leading-character cards onto the table slots. Unlike
	 * MostrarFlorC, it leaves PesoCelu and CntJugCelu unchanged. It always returns 0.
	 */
	private int MostrarCartasCelu() {
		if (CntJugCelu == 3)
			return 0;
		char[] cartas = new char[3];
		cartas[0] = CartasCelu[0].charAt(0);
		cartas[1] = CartasCelu[1].charAt(0);
		cartas[2] = CartasCelu[2].charAt(0);
		// Pairs are tried in the order 1-2, 1-3, 2-3. If all three cards share the leading
		// character and DuplaGanadora is 0, cards 1-2 are shown.
		if (cartas[0] == cartas[1] && ((DuplaGanadora == 0) || (DuplaGanadora == 1))) {
			// If both cards of the pair are already on the table, there is nothing to show and no
			// bubble or sound.
			if (PesoCelu[0] == -1 && PesoCelu[1] == -1)
				return 0;
			else if (PesoCelu[0] == -1) {
				ImageView ImgCelu = null;
				// Only the unplayed card of the pair is placed, in the table slot after the cards
				// already played: 1 goes to the second slot, 2 to the third.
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
				// If -1 marks exactly the played cards, two unplayed cards leave at most one card
				// on the table, so only 0 and 1 can occur.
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
		// Reached when no allowed pair matches. The bubble is still shown.
		BurbujaCelu("Muestro los tantos");
		Sonido("temuestro");
		return 0;
	}

	/**
	 * Unlike MostrarCartasCelu, this turns the envido cards face up in their hand slots instead of
	 * moving them to the table.
	 */
	private void MostrarCartasCelular() // muestro las cartas del tanto que no
										// habia mostrado
	{
		if (CntJugCelu == 3)
			return;
		int MostroDupla = 0;
		// Plays before the early returns, so the sound is heard even when nothing is revealed.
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
			// Strict > keeps the lower index on ties. If every score is -1 or less, iCntMas stays
			// -1 and nothing is shown.
			for (int i = 0; i < 3; i++) {
				if (PuntajeCelu[i] > iMasA) {
					iMasA = PuntajeCelu[i];
					iCntMas = i;
				}
			}
			// 9: la mejor ya fue jugada, no hay que mostrar ninguna
			for (int i = 0; i < 3; i++) {
				// If a played card scores higher, its hand card is not revealed. Example: scores
				// {5, 7, 3} pick index 1; a played card worth 8 makes iCntMas 9.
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

	/**
	 * Sends every unplayed card to the next table slot. Each move sets PesoCelu to -1 and advances
	 * CntJugCelu. Example: with CntJugCelu 1 and card 2 played, card 1 goes to the second slot and
	 * card 3 to the third, ending at 3.
	 */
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
	 * Only slots still visible are turned face up. Cards already on the table keep their hidden
	 * hand slot untouched.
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

	private void GanoHumano() {
		// Set before any scoring, so the rest of the class sees the hand as finished even while
		// the delayed flor points are still pending.
		bApuntoRepartir = true;
		Toast toast1 = Toast.makeText(this, "Mano ganada por Ti", Toast.LENGTH_SHORT);
		// 17 is Gravity.CENTER.
		toast1.setGravity(17, 0, 0);
		toast1.show();
		int iPuntos = Puntosenjuego;
		if (bMostrarTantos)
			MostrarCartasCelular();
		// Only at difficulty 3, and only after the human played all three cards. The count rises
		// when the human called envido with under 21, or real or falta with under 25. The else-if
		// means one hand adds at most one.
		if ((DIFICULTAD == 3) && (CntJugHum == 3)) {
			if ((SumarTantos("H") < 21) && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta))
				iMentiras++;
			else if ((SumarTantos("H") < 25) && (bHumCantoReal || bHumCantoFalta))
				iMentiras++;
		}
		// Without truco the hand is worth one point on top of the stake. Example: a stake of 0
		// gives 1; with truco, a stake of 2 gives 2.
		iPuntos = (!Trucojugado ? iPuntos + 1 : iPuntos);
		SumarPuntos("H", iPuntos);
		// A flor call without a real flor gives the 3 points to the computer instead.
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
		if (FlorCantadaCelu) {
			// The computer's cards are turned up first. Its 3 points arrive 2500 ms later, after
			// the hand points above.
			MostrarFlorCelular();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					SumarPuntos("C", 3, "(Por la flor)");
				}
			}, 2500);
		}
	}
}
