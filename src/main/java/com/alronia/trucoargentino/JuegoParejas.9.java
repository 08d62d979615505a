package com.alronia.trucoargentino;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class JuegoParejas extends Activity {

    /**
     * Set true only for positions 1 and 4 in ComenzarJuego, both with bNosotrosMano false.
     */
    boolean bSoyPie;

    boolean bRetrucoHabilitado;
    boolean bVale4Habilitado;
    boolean bVale4Aceotado;
    boolean bAlrestoCantada;
    boolean bContraFlorCantada;

    boolean bTrucoCantado;
    boolean bRetrucoCantado;


    /**
     * Trick number within the round, 1 to 3.
     */
    int iManoActual;
    int iJugadorMano;
    boolean bNosotrosMano;
    int iManoGananaNos;
    int iManoGananaEllos;

    boolean bCantosHabilitados;

    boolean bPartidoterminado;

    boolean bMesaLLena;

    /**
     * Cards each seat has played in the current round. The turn logic compares these counts
     * between neighbouring seats.
     */
    private int CntJugMia;
    int CntJugCompa;
    int CntJugContrincanteD;
    int CntJugContrincanteI;

    ImageView ivC1mia;
    ImageView ivC2mia;
    ImageView ivC3mia;
    Button btnMazo;

    boolean bHabilitado;

    int iPosicionJuego;
    /**
     * Weight of the card each seat played, per trick: index 0 is the first trick and index 1 the
     * second. Higher wins and equal is a tie.
     */
    int[] PesoJugadaHumano;
    int[] PesoJugadaCompa;
    int[] PesoJugadaContrincanteD;
    int[] PesoJugadaContrincanteI;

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
}
