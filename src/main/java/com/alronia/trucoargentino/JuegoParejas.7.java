package com.alronia.trucoargentino;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Screen for the four-seat pairs game. The human and Compa form one side, whose hand wins go into
 * iManoGananaNos. ContD and ContI form the other side, counted in iManoGananaEllos.
 */
public class JuegoParejas extends Activity{
    /**
     * Cards played this round by each seat. Analizarjugada compares all four against 1, 2 and 3 to
     * tell when every seat has finished the first, second or third hand.
     */
    private int CntJugMia;
    int CntJugCompa;
    int CntJugContrincanteD;
    int CntJugContrincanteI;
    /**
     * Selects the branch in Analizarjugada. Case 2 resolves the first hand, case 3 the second, and
     * any value other than 1, 2 or 3 the third.
     */
    int iManoActual;
    /**
     * Seat that is mano this round, 1 to 4. It decides who plays next after a tied hand and who
     * takes a round tied at three hands each.
     */
    int iJugadorMano;
    /**
     * True when our side is mano. Several tie branches use it to settle a tie between one of our
     * cards and one of theirs.
     */
    boolean bNosotrosMano;
    /**
     * Hands won per side in the current round. A tied hand can add to both, so a tie followed by
     * our win gives Nos 2 and Ellos 1, which ends the round for us.
     */
    int iManoGananaNos;
    int iManoGananaEllos;
    boolean bFlorCantada;

    boolean bFlorCantadaMia;
    /**
     * Also set when flor is sung, which keeps the envido buttons off for the rest of the round.
     */
    boolean bEnvidoJugado;
    boolean bTrucoCantado;
    /**
     * These flags set the round's value when it is scored, checked from the top: bVale4Aceotado 4
     * points, bRetrucoAceptado 3, bTrucoAceptado 2, none of them 1.
     */
    boolean bTrucoAceptado;
    boolean bRetrucoHabilitado;
    boolean bVale4Habilitado;
    boolean bRetrucoAceptado;
    boolean bVale4Aceotado;
    boolean bJugamosConFlor;
    /**
     * Set true together with making the human's cards clickable, and set false once a round is
     * scored.
     */
    boolean bHabilitado;
    boolean bJugueFlores;
    boolean bYaFueFlor;
    /**
     * Card weight per seat and per hand: index 0 to 2 for the first to third hand, and the higher
     * weight wins. Each array needs at least three slots.
     */
    int[] PesoJugadaHumano, PesoJugadaCompa, PesoJugadaContrincanteD, PesoJugadaContrincanteI;

    ImageView ivC1mia, ivC2mia, ivC3mia;
    Button btnMazo;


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
                        // Our two cards tied on top count only for us. Mano 3 gives the next play
                        // to Compa, mano 1 to the human.
                        iManoGananaNos = iManoGananaNos + 1;
                        if (iJugadorMano == 3) {
                            CrearCronometroCompa();
                        }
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
}
