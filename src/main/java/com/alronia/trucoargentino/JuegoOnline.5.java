package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import java.util.Random;

/**
 * Online truco table: deals hands, keeps the outgoing command queue and shows the computer's
 * tantos. Card i of a hand keeps its name, weight and score at the same index i in the parallel
 * arrays.
 */
public class JuegoOnline extends Activity implements View.OnClickListener {
    private boolean bNoAceptoComando;
    boolean bHabilitado;
    String[] sComandos = new String[350];
    int iCntComando = 0;
    int iCntComandoEnviado = -1;
    private int iCntComandosSeguidos;
    boolean bEnvioPendiente;
    boolean bAlMazoPendiente;
    boolean bNoQuieroPendiente;
    private boolean bEsperandoQuieroNQ;
    private boolean bPediUltimo;
    int CntJugCelu;
    int CntJugHum;
    String QuienEsMano;
    String[] mazo;
    int[] PuntajeCartas;
    int[] PesoCartas;
    int[] ocupadas;
    String[] CartasCelu;
    String[] CartasHumano;
    int[] PesoCelu;
    int[] PesoHumano;
    int[] PesoJugadaHumano;
    int[] PesoJugadaCelu;
    int[] PuntajeCelu;
    int[] PuntajeHumano;
    int DuplaGanadora;
    boolean Envidojugado;
    boolean Envidocantado;
    boolean TrucoCantado;
    boolean Trucojugado;
    boolean RetrucoCantado;
    boolean Retrucojugado;
    boolean RetrucoCantadoCelu;
    boolean Vale4Jugado;
    boolean FlorCantadaHumano;
    boolean FlorCantadaCelu;
    boolean PartidoTerminado;
    boolean bJugamosConFlor;
    boolean bRetrucoHabHumano;
    boolean bRetrucoHabCelu;
    boolean bVale4HabHumano;
    boolean bFaltaEnvHabHumano;
    boolean bContraFlorCantada;
    boolean bContraFlorJugada;
    boolean bTengoCartas;
    int iCntSinCartas;
    boolean bMostrarTantos;
    int Puntosenjuego;
    int ManosGanadasH;
    int ManosGanadasC;
    boolean bCantEnvRealFal;
    boolean bCantEnvido;
    boolean bCantRealEnvido;
    boolean bCantFaltaEnvido;

    ImageButton BtnEnvido;
    ImageButton BtnRealEnvido;
    ImageButton BtnFlor;
    ImageButton BtnQuiero;
    ImageButton BtnNoQuiero;
    ImageButton BtnTruco;
    ImageButton BtnRetruco;
    ImageButton BtnAlMazo;
    ImageView C1, C2, C3;



    private int RepartirCartas() {
        // Once the match is over nothing is reset or dealt; the method returns 0 on every path.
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

        // All 40 slots are freed first, otherwise cards from the previous hand could never be
        // dealt again.
        for (int i = 0; i <= 39; i++) {
            ocupadas[i] = 0;
        }
        final Random random = new Random();

        // Cards alternate, computer then human, three rounds. Rejection sampling over ocupadas
        // keeps all six distinct; only 6 of 40 are taken, so the retry loops always find a free
        // card.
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
        // Incoming commands are accepted again only after the new hand is fully set up.
        bNoAceptoComando=false;
        AsignarNuestrasCartas();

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


        // Only the mano side gets the opening bets. When the human leads, the Retruco button is
        // repurposed as falta envido and flagged through bFaltaEnvHabHumano.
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
            CrearCronometroHumanoSinBorrarCelu();
        }
        // The deal goes out as one message: the computer's three cards, three weights and three
        // scores, then the human's in the same order, 18 comma-separated fields after "CA". The
        // receiver depends on this order.
        Enviarcmdpro("CA,"+CartasCelu[0]+","+CartasCelu[1]+","+CartasCelu[2]+","+PesoCelu[0]+","+PesoCelu[1]+","+PesoCelu[2]+","+PuntajeCelu[0]+","+PuntajeCelu[1]+","+PuntajeCelu[2]+","+CartasHumano[0]+","+CartasHumano[1]+","+CartasHumano[2]+","+PesoHumano[0]+","+PesoHumano[1]+","+PesoHumano[2]+","+PuntajeHumano[0]+","+PuntajeHumano[1]+","+PuntajeHumano[2]);

        return 0;
    }




    private void EnviarComando(final String c) {

        // The counter rises on every call. From the second call on, while a send is pending, the
        // command is queued only after 1900 ms, so back-to-back commands reach the queue spaced
        // out.
        if (++iCntComandosSeguidos>=2&&bEnvioPendiente) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The queue holds 350 commands; storing at index 350 throws, since iCntComando
                    // only grows here.
                    sComandos[iCntComando] = c;
                    iCntComando = iCntComando + 1;
                    bEnvioPendiente =true; //para que el proximo se envie con mas demora
                }
            }, 1900);
        } else {
            sComandos[iCntComando] = c;
            iCntComando = iCntComando + 1;
            bEnvioPendiente=true;
            // When the sent-pointer is ahead of the count, it is pulled back to the new command's
            // index. If the slot after it is empty it steps back one more, leaving the new command
            // unsent. Example: count becomes 5 with the pointer at 7, so the pointer goes to 4,
            // then to 3 if sComandos[5] is null.
            if (iCntComandoEnviado>iCntComando) {
                iCntComandoEnviado=iCntComando-1;
                if (sComandos[iCntComandoEnviado+1]==null){
                    iCntComandoEnviado--;
                }
            }
        }

    }
    /**
     * Unlike EnviarComando, this neither sets bEnvioPendiente nor checks the slot after the
     * pointer.
     */
    private void EnviarComando2(final String c) {//este no tiene ningun retardo
        sComandos[iCntComando] = c;
        iCntComando = iCntComando + 1;
        if (iCntComandoEnviado>iCntComando) {
            iCntComandoEnviado=iCntComando-1;
        }
    }



    private void MostrarCartasCelu() {
        // Does nothing once the computer has played all three cards.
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
            // Cards pair up when their names share the first character. A nonzero DuplaGanadora
            // limits the check to one pair: 1 means cards 1 and 2, 3 means cards 1 and 3, 2 means
            // cards 2 and 3.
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

            // With no pair, the card with the highest score is shown; on ties the first one wins,
            // because the comparison is strict.
            if (nTemp == 2) {
                int nMostrar = -1;
                int nMejorPunt = -1;
                for (int ii = 0; ii < 3; ii++) {
                    if (PuntajeCelu[ii] > nMejorPunt) {
                        nMejorPunt = PuntajeCelu[ii];
                        nMostrar = ii;
                    }
                }
                // If a card already played scores higher, nMostrar becomes 9 and no card is turned
                // over.
                for (int ii = 0; ii < 3; ii++) {
                    if (pesoApuntaje(PesoJugadaCelu[ii]) > nMejorPunt) {
                        nMejorPunt = pesoApuntaje(PesoJugadaCelu[ii]);
                        nMostrar = 9;
                    }
                }
                if (nMostrar != 9) {
                    int nJugAcomp = CntJugCelu;
                    ImageView imgtemp;
                    // Only the first two play positions are handled; with two cards already played
                    // nothing is shown, but the bubble still appears.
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
                // The lone card is drawn in the play slot after the ones already played, and its
                // face-down image is hidden.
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
                    // Maps the pair code to card indices: 0 gives 0 and 1, 1 gives 0 and 2, 3
                    // gives 1 and 2.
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


}
