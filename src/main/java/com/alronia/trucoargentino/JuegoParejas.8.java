package com.alronia.trucoargentino;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Four-player table state. AnalizarMIjugada reads and updates these fields after each card to
 * score hands, pick the next timer and settle the round.
 */
public class JuegoParejas extends Activity {

    /**
     * Breaks ties. In several parda branches, true means our side keeps the turn or takes the
     * hand.
     */
    boolean bNosotrosMano; // indica si la mano es nuestra.
    /**
     * In the final all-parda check, 1 or 3 give the round to Nosotros and any other value to
     * Ellos. Many branches also use it to pick whose timer starts next.
     */
    int iJugadorMano;
    /**
     * 1 only passes turns. 2 scores the first hand from index 0, 3 scores the second from index 1,
     * and any other value scores the third from index 2.
     */
    int iManoActual; // variable para saber en que mano estamos parados.
    /**
     * In the first two hands a parda adds one to both counters, so both can rise on the same card.
     * Example: parda then our win gives 2-1.
     */
    int iManoGananaNos = 0, iManoGananaEllos = 0; // contadores para sumar las manos ganadas.
    /**
     * Enabled every time my three cards are made clickable.
     */
    Button btnMazo;
    /**
     * While false, the truco button is offered when the turn comes back to me. Once true, the
     * retruco button is offered instead.
     */
    boolean bTrucoCantado = false;
    /**
     * Read only after truco has been sung. When true, the retruco button is enabled with its
     * current text.
     */
    boolean bRetrucoHabilitado = false;
    /**
     * Used only when retruco is not enabled. The retruco button is relabelled "Vale 4" while this
     * is true and vale 4 is not yet accepted.
     */
    boolean bVale4Habilitado = false;
    boolean bTrucoAceptado = false;
    boolean bRetrucoAceptado = false;
    boolean bVale4Aceotado = false;
    /**
     * Cards played by each player this round. A hand is scored only when all four counters equal
     * that hand's number (1, 2 or 3).
     */
    private int CntJugMia = 0;
    int CntJugCompa = 0, CntJugContrincanteD = 0, CntJugContrincanteI = 0;
    // contadores para saber en que mano juega cada uno para habilitar/deshabilitar los botones
    boolean bHabilitado = false; // para saber si mi turno fue procesado.
    /**
     * Made clickable together with btnMazo and bHabilitado = true whenever the turn comes back to
     * me.
     */
    ImageView ivC1mia, ivC2mia, ivC3mia;
    // vectores que guardan los pesos de las cartas jugadas en las manos por los jugadores.
    int[] PesoJugadaHumano;
    int[] PesoJugadaCompa;
    int[] PesoJugadaContrincanteD;
    int[] PesoJugadaContrincanteI;
    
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
}
