package com.alronia.trucoargentino;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class JuegoOnline extends Activity implements View.OnClickListener {

	int[] PuntajeCelu;
	String[] CartasHumano;
	int[] PesoHumano;
	String[] CartasCelu;
	int[] PesoCelu;
	int CntJugHum, CntJugCelu;
	int[] PesoJugadaCelu;
	int DuplaGanadora; // pareja de cartas del tanto: 1 = 1ra y 2da, 2 = 2da y 3ra, 3 = 1ra y 3ra
	private boolean bPediUltimo;
	/**
	 * Reveals the device's tanto pair chosen by DuplaGanadora, or its best single card when no
	 * pair is chosen, then shows the bubble.
	 */
	private void MostrarCartasCelular() {


		// At 3 the method returns before any sound, image or bubble.
		if (CntJugCelu == 3) { return; }

		// The sound plays before the pair checks, so it still plays when a branch below returns
		// early and skips the bubble.
		Sonido("temuestro");
		int I_Dupla = DuplaGanadora;
		boolean bNoVoy = false;
		// Starting at -1 lets a score of 0 still be picked. If every score is below 0, MaxI stays
		// -1 and no case below matches.
		int MaxI = -1;
		int MaxValor = -1;



		// Slots follow the field comment: 1 is cards 0 and 1, 2 is cards 1 and 2, 3 is cards 0 and
		// 2. Case 0 shows nothing here and falls to the best-single-card path.
		switch (I_Dupla) {
			case 0:
				break;

			case 1:
				// A weight of -1 leaves that slot undrawn. With both cards of the pair at -1 there
				// is nothing to show, and the method ends before the bubble.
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
				// Strict greater-than keeps the first of equal scores, so scores {5, 7, 7} pick
				// index 1. A play weight replaces it only if strictly higher.
				if (PuntajeCelu[i] > MaxValor) {
					MaxValor = PuntajeCelu[i];
					MaxI = i;
				}
			}
			for (int j = 0; j < 3; j++) {
				if ((pesoApuntaje(PesoJugadaCelu[j])) > MaxValor) {
					MaxValor = pesoApuntaje(PesoJugadaCelu[j]);
					// 9 is a marker, not a card index. It means the best value came from a play
					// weight, and then no card image is shown below.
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
	 * Moves the human's tanto pair from the hand slots to the table slots, hiding the hand images
	 * it replaces.
	 */
	private void MostrarCartasHumano() {


		// At 3 nothing is moved.
		if (CntJugHum == 3) { return; }

		boolean bNoVoy = false;
		int MaxI = -1;
		int MaxValor = -1;
		ImageView ImgAux = null;

		// Two cards count as a pair when their names share the first character, so all three names
		// must be non-empty.
		char[] ArrInicial = new char[3];
		ArrInicial[0] = CartasHumano[0].charAt(0);
		ArrInicial[1] = CartasHumano[1].charAt(0);
		ArrInicial[2] = CartasHumano[2].charAt(0);

		// Pairs are tried in the order 0-1, 0-2, 1-2, and the first match wins. DuplaGanadora 0
		// accepts any pair; otherwise only its own pair is accepted.
		if (ArrInicial[0] == ArrInicial[1] && (DuplaGanadora == 0 || DuplaGanadora == 1)) {
			if (PesoHumano[0] == -1 && PesoHumano[1] == -1) {
				return;
			} else {
				ImageView img1 = null;

				// Only the other card of the pair goes to the table, into the slot one past
				// CntJugHum (1 gives ImgJug2, 2 gives ImgJug3), and its hand image is hidden.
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

						// Both cards of the pair go to two consecutive table slots starting one
						// past CntJugHum, and both hand images are hidden.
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
	private void PedirUltimo() {
		// The flag is set before the command is sent, so it is already true while EnviarComando2
		// runs.
		bPediUltimo = true;

		EnviarComando2("ULTIMO");

	}
	public static boolean isInteger(String s) {
		// Accepts only one or more ASCII digits: no sign, no spaces, and an empty string gives
		// false. Length is unbounded, so "99999999999" passes yet overflows Integer.parseInt. A
		// null argument throws NullPointerException.
		return s.matches("[0-9]+");
	}
}
