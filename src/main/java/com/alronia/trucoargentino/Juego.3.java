package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Juego extends Activity implements View.OnClickListener {

	String QuienEsMano;
	String[] mazo = new String[40];
	int CntJugCelu;
	int CntJugHum;
	int[] PesoCartas = new int[40];
	int[] PesoJugadaHumano = new int[3];
	int[] PesoJugadaCelu = { 0, 0, 0 };
	int[] PuntajeCartas = new int[40];
	ImageView C1;
	ImageView C2;
	ImageView C3;
	Button BtnEnvido;
	Button BtnTruco;
	Button BtnRealEnvido;
	Button BtnQuiero;
	Button BtnNoQuiero;
	Button BtnRetruco;
	Button BtnFlor;
	Button BtnAlMazo;
	int DuplaGanadora = 0;
	boolean Trucojugado = false;
	boolean Retrucojugado = false;
	private boolean bHumCantoFalta;
	private boolean bHumCantoReal;
	private boolean bHumCantoEnv;
	boolean RetrucoCantadoCelu = false;
	boolean Vale4Jugado = false;
	boolean bHabilitado;
	boolean FlorCantadaHumano = false;
	boolean FlorCantadaCelu = false;
	boolean bJugamosConFlor = true;
	boolean bRetrucoHabHumano = false;
	boolean bRetrucoHabCelu = false;
	boolean bVale4HabHumano = false;
	boolean bFaltaEnvHabHumano = false;
	boolean bMostrarTantos= false;
	int ManosGanadasH = 0;
	int ManosGanadasC = 0;

	/**
	 * This only disables the buttons and clears bHabilitado; card clickability is left as it was.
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
	 * Cards are stored suit by suit within each number: c, o, b, e for 1..7, then 10..12 from
	 * index 28. For example, e7 sits at (7-1)*4+3 = 27 with weight 12. Weights run from e1 = 14,
	 * b1 = 13, e7 = 12 and o7 = 11 down to 4 = 1.
	 */
	private void LlenarMazo() {
		Integer I;
		int v = 0;

		for (I = 1; I <= 7; I++) {
			mazo[v] = "c" + I.toString();
			PuntajeCartas[v] = I;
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
			// Must come after the I == 7 test above, which sets 4 first; the suit-specific
			// override then raises o7 to 11. The same ordering holds for b1 and e1 below.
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
			if (mazo[v].equals("e1")) {
				PesoCartas[v] = 14;
			}
			if (mazo[v].equals("e7")) {
				PesoCartas[v] = 12;
			}
			v++;
		}
		// v enters at 28, and three numbers of four suits fill 28..39, exactly the 40 slots of
		// mazo.
		for (I = 10; I <= 12; I++) {

			String inver = I.toString();

			mazo[v] = "c" + I.toString();
			// Figures are worth 0 in PuntajeCartas, while 1..7 keep their face value.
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
	 * This clears per-deal state and hides all six card slots; Trucojugado and bJugamosConFlor are
	 * not reset here.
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
	 * The phone's next move or the human's turn is chosen from how many cards each side has
	 * played. The method returns 0 on every path.
	 */
	private int AnalizarJugada() {
		Handler handler = new Handler();
		int r = 0;
		// QuienEsMano must be "C" or "H" and non-null here, or equals throws.
		if ((CntJugCelu == 0) && (CntJugHum == 0) && (QuienEsMano.equals("C"))) {
			PrimerJugadaCelu();
		} else if ((CntJugCelu == 0) && (CntJugHum == 1)) {
			PrimerJugadaCelu();
		} else if ((CntJugHum == 1) && (CntJugCelu == 1)) {

			if (PesoJugadaCelu[0] > PesoJugadaHumano[0]) {
				DeshabilitarBotones();
				ManosGanadasC++;
				flecha("C");
				// The phone's reply is posted 2 seconds later on this thread's looper rather than
				// run inline.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						SegundaJugadaCelu();
					}
				}, 2000);

			} else {
				// On a tied first hand the mano leads next; a human mano falls through to the else
				// branch, where no win is counted.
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
					// Only a strict win is counted; a tie leaves both totals unchanged.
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
					// The counts are checked again because they may have changed during the
					// 2-second delay.
					if (CntJugHum == 2 && CntJugCelu == 1) {
						SegundaJugadaCelu();
					}
				}
			}, 2000);
		} else if ((CntJugHum == 2) && (CntJugCelu == 2)) {
			if (PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
				ManosGanadasC++;
				// When the first hand was tied, winning the second counts twice, so ManosGanadasC
				// reaches 2 and the round ends here.
				if (PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
					ManosGanadasC++;
				}
				// si ya gano , repartir sino ...
				if (ManosGanadasC > 1) {
					GanoCelu();
					esperarYRepartir(3400);
					return 0;
				}
				flecha("C");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						TerceraJugadaCelu();
					}
				}, 2000);

			} else {
				if (PesoJugadaHumano[1] > PesoJugadaCelu[1]) {
					ManosGanadasH++;
					if (PesoJugadaCelu[0] == PesoJugadaHumano[0]) {
						ManosGanadasH++;
					}
					if (ManosGanadasH > 1) {
						GanoHumano();
						esperarYRepartir(3400);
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
					// When the second hand ties, whoever won the first takes the round; the
					// phone's earlier win is checked first.
					if (PesoJugadaHumano[1] == PesoJugadaCelu[1]) {
						if (PesoJugadaHumano[0] > PesoJugadaCelu[0]) {
							ManosGanadasH++;
						}
						if (ManosGanadasC == 1) {
							GanoCelu();
							esperarYRepartir(3400);
							return 0;
						}
						if (ManosGanadasH >= 1) {
							GanoHumano();
							esperarYRepartir(3400);
							return 0;
						}
						// Both hands are tied, so the mano plays the third; the phone plays at
						// once, with no delay.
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
							esperarYRepartir(3400);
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
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TerceraJugadaCelu();
				}
			}, 2000);
		} else if ((CntJugCelu == 3) && (CntJugHum == 3)) {
			// If the first two hands tied, the third decides alone, so the winner is set straight
			// to 2.
			if ((PesoJugadaCelu[2] > PesoJugadaHumano[2])
					&& (PesoJugadaCelu[0] == PesoJugadaHumano[0])
					&& (PesoJugadaCelu[1] == PesoJugadaHumano[1])) {
				ManosGanadasC = 2;
			} else {

				if ((PesoJugadaCelu[2] == PesoJugadaHumano[2])
						&& (PesoJugadaCelu[0] > PesoJugadaHumano[0])) {
					ManosGanadasC++;
				} else {
					// When all three hands tie, only a phone mano is given the round here; every
					// other case goes to the comparisons below.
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
				esperarYRepartir(3400);
			} else if (ManosGanadasH > 1) {
				GanoHumano();
				esperarYRepartir(3400);
			}
		} else if (((CntJugCelu == 3) && (CntJugHum == 2))
				|| ((CntJugCelu == 2) && (CntJugHum == 1))
				|| ((CntJugCelu == 1) && (CntJugHum == 0))
				|| ((CntJugCelu == 0) && (CntJugHum == 0))
				&& (QuienEsMano.equals("H"))) {
			C1.setClickable(true);
			C2.setClickable(true);
			C3.setClickable(true);
			bHabilitado = true;
			flecha("H");
			BtnAlMazo.setEnabled(true);
		}
		return r;
	}
}
