package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Game screen for one match between the "H" side and the "C" side. The flags below are read when a
 * hand is scored in GanoContrincante and GaneYo, so changing how one is set changes the points
 * awarded.
 */
public class JuegoOnline extends Activity implements
        View.OnClickListener {

    ImageButton BtnAlMazo, BtnEnvido, BtnRealEnvido, BtnFlor, BtnTruco, BtnRetruco;

    /*Las cartas en cuestión*/
    ImageView C1, C2, C3, ivreversocelu, ivreversohumano;
    /**
     * Card names double as drawable resource names and are resolved with getIdentifier when shown.
     */
    String[] CartasCelu;
    String[] CartasHumano;
    /**
     * A weight of -1 marks a card already taken out of the hand. The show-flor methods skip those
     * entries.
     */
    int[] PesoCelu;
    int[] PesoHumano;
    /**
     * Indexed by trick number, 0 to 2. The higher weight wins the trick.
     */
    int[] PesoJugadaHumano;
    int[] PesoJugadaCelu;
    /*Variables de control del juego */
    String MiNombre, SuNombre;
    /**
     * Number of cards each side has played, 0 to 3. It also picks the next played-card slot.
     */
    int CntJugHum;
    int CntJugCelu;
    boolean Envidojugado;
    boolean Envidocantado;
    boolean TrucoCantado;
    boolean Trucojugado;
    boolean RetrucoCantado;
    boolean Retrucojugado; //No es una jugada es un estado.
    boolean RetrucoCantadoCelu;
    //No es una jugada. Nos sirve para referirnos al estado en los cálculos de puntos
    boolean Vale4Jugado; //No es una jugada es un estado.
    boolean FlorCantadaHumano;
    boolean FlorCantadaCelu;
    boolean PartidoTerminado;
    boolean bRetrucoHabHumano; //Me sirve para controlar quien puede cantar retruco
    boolean bFaltaEnvHabHumano;
    boolean bContraFlorJugada;
    boolean bMostrarTantos;
    boolean bJugamosConFlor;
    /**
     * Holds "H" or "C". It breaks tied tricks, decides who leads the first trick, and swaps after
     * every hand.
     */
    String QuienEsMano;
    /**
     * Code for the envido bet that was sung. It turns into points only when that bet was not
     * played out.
     */
    int Puntosenjuego;
    private boolean bYoRemateRonda;
    private boolean bNoAceptoComando;
    boolean bHabilitado;
    boolean bBloqueoRecibir;


    /**
     * Moves every card still in the human hand into the next free played slot. Afterwards
     * CntJugHum is 3 and every PesoHumano entry is -1. The slot comes from CntJugHum, so it must
     * equal the number of cards already played. Always returns 0.
     */
    private int MostrarFlorH() {
        // With three cards played there is nothing left to show, so the bubble and sound are
        // skipped as well.
        if (CntJugHum == 3) { //Control extra de seguridad
            return 0;
        }
        BurbujaHumano("Te muestro la flor...");
        SonidoH("temuestroflor");
        ImageView ImgCJugada = null, ImgActiva = null;
        for (int i = 0; i <= 2; i++) {
            if (!(PesoHumano[i] == -1)) {
                PesoHumano[i] = -1;
                switch (CntJugHum) {
                    case 0:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug1Humano);
                        break;
                    case 1:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug2Humano);
                        break;
                    case 2:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug3Humano);
                        break;
                }
                switch (i) {  //esta carta ya no necesitamos
                    case 0:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC1Humano);
                        break;
                    case 1:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC2Humano);
                        break;
                    case 2:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC3Humano);
                        break;
                }
                ImgCJugada.setImageResource(getResources().getIdentifier(CartasHumano[i], "drawable", getPackageName()));
                ImgCJugada.setVisibility(View.VISIBLE);
                ImgActiva.setVisibility(View.INVISIBLE);
                CntJugHum++;
            }
        }
        return 0;
    }

    /**
     * Same as MostrarFlorH for the C side, using CntJugCelu and PesoCelu.
     */
    private int MostrarFlorC() {
        if (CntJugCelu == 3) { //Control extra de seguridad
            return 0;
        }
        BurbujaCelu("Te muestro la flor...");
        Sonido("temuestroflor");
        ImageView ImgCJugada = null, ImgActiva = null;

        for (int i = 0; i <= 2; i++) {
            if (!(PesoCelu[i] == -1)) {
                PesoCelu[i] = -1;
                switch (CntJugCelu) {
                    case 0:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug1Celu);
                        break;
                    case 1:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug2Celu);
                        break;
                    case 2:
                        ImgCJugada = (ImageView) findViewById(R.id.ImgJug3Celu);
                        break;
                }
                switch (i) {  //esta carta ya no necesitamos
                    case 0:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC1Celu);
                        break;
                    case 1:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC2Celu);
                        break;
                    case 2:
                        ImgActiva = (ImageView) findViewById(R.id.ImgC3Celu);
                        break;
                }
                ImgCJugada.setImageResource(getResources().getIdentifier(CartasCelu[i], "drawable", getPackageName()));
                ImgCJugada.setVisibility(View.VISIBLE);
                ImgActiva.setVisibility(View.INVISIBLE);
                CntJugCelu++;
            }
        }
        return 0;
    }

    /**
     * Turns face up only the C cards still visible in hand; played slots keep their image. The
     * content description is set for each revealed card as well.
     */
    private void MostrarFlorCelular() {
        ImageView CartaUtil = (ImageView) findViewById(R.id.ImgC1Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[0], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[0]));
        }
        CartaUtil = (ImageView) findViewById(R.id.ImgC2Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[1], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[1]));
        }
        CartaUtil = (ImageView) findViewById(R.id.ImgC3Celu);
        if (CartaUtil.getVisibility() == View.VISIBLE) {
            CartaUtil.setImageResource(getResources().getIdentifier(CartasCelu[2], "drawable", getPackageName()));
            CartaUtil.setContentDescription(ArmarEtiqueta(CartasCelu[2]));
        }
    }

    /**
     * Decides the hand once both sides have played the same number of cards. If it is not decided,
     * gives the turn to whoever plays next. Always returns 0.
     */
    private int AnalizarJugada() {
        //Ver quien gana y quien pierde
        if (PartidoTerminado) {   //Control de seguridad
            return 0;
        }
        if (CntJugCelu == CntJugHum) {
            // After two tricks, winning the first and winning or tying the second takes the hand.
            // Example: C {10, 5} against H {8, 5} goes to C.
            if (CntJugCelu == 2 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[1] >= PesoJugadaHumano[1]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 2 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[1] <= PesoJugadaHumano[1]) {
                GaneYo(1);
                return 0;
            }
            // First trick tied: the second trick decides.
            if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] > PesoJugadaHumano[1]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 2 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] < PesoJugadaHumano[1]) {
                GaneYo(1);
                return 0;
            }
            // After three tricks, winning two of them takes the hand.
            if (CntJugCelu == 3 && PesoJugadaCelu[0] > PesoJugadaHumano[0] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[0] < PesoJugadaHumano[0] && PesoJugadaCelu[2] < PesoJugadaHumano[2]) {
                GaneYo(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[1] > PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[1] < PesoJugadaHumano[1] && PesoJugadaCelu[2] < PesoJugadaHumano[2]) {
                GaneYo(1);
                return 0;
            }
            // All three tricks tied: C wins only when it is mano.
            if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] == PesoJugadaHumano[2] && QuienEsMano.equals("C")) {
                GanoContrincante(1);
                return 0;
            }
            // Third trick tied: the winner of the first trick takes the hand.
            if (CntJugCelu == 3 && PesoJugadaCelu[2] == PesoJugadaHumano[2] && PesoJugadaCelu[0] > PesoJugadaHumano[0]) {
                GanoContrincante(1);
                return 0;
            }
            if (CntJugCelu == 3 && PesoJugadaCelu[0] == PesoJugadaHumano[0] && PesoJugadaCelu[1] == PesoJugadaHumano[1] && PesoJugadaCelu[2] > PesoJugadaHumano[2]) {
                GanoContrincante(1);
                return 0;
            }
            // Any three-trick case not matched above goes to H, including a full tie with H as
            // mano.
            if (CntJugCelu == 3) {
                GaneYo(1);
                return 0;
            }
        }
        if (PartidoTerminado) {   //Control de seguridad
            return 0;
        }
        // Whoever has played more cards waits for the other.
        if (CntJugHum > CntJugCelu) {
            bHabilitado = false;
            DeshabilitarBotones();
            flecha("C");
        } else if (CntJugCelu > CntJugHum) {
            bHabilitado = true;
            flecha("H");
            // Falta envido takes over the retruco button's image, description and tag. It is
            // offered only before the human's first card and before any envido or truco. The
            // retruco checks below compare against this tag.
            if (!Envidocantado && !Envidojugado && !Trucojugado && CntJugHum == 0) {//Falta-envido
                BtnEnvido.setEnabled(true);
                BtnRealEnvido.setEnabled(true);
                if (bJugamosConFlor) {
                    BtnFlor.setEnabled(true);
                }
                bFaltaEnvHabHumano = true;
                BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                BtnRetruco.setContentDescription("falta envido");
                BtnRetruco.setTag("Falta Envido");
                BtnRetruco.setEnabled(true);
            }
            if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && BtnRetruco.getTag().equals("Retruco")) {
                BtnRetruco.setEnabled(true);
            } else {
                if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado) {
                    BtnRetruco.setEnabled(true);
                    BtnRetruco.setImageResource(R.drawable.btnvale4img);
                    BtnRetruco.setContentDescription("vale 4");
                }
            }
            if (!Trucojugado) {
                BtnTruco.setEnabled(true);
            }
            BtnAlMazo.setEnabled(true);
            C1.setClickable(true);
            C2.setClickable(true);
            C3.setClickable(true);
        } else if (CntJugCelu == CntJugHum && CntJugCelu > 0) {
            if (PesoJugadaCelu[CntJugCelu - 1] > PesoJugadaHumano[CntJugHum - 1]) {
                bHabilitado = false;
                flecha("C");
            } else {
                if (PesoJugadaCelu[CntJugCelu - 1] >= PesoJugadaHumano[CntJugHum - 1] && !QuienEsMano.equals("H")) {
                    bHabilitado = false;
                    flecha("C");
                } else {
                    bHabilitado = true;
                    flecha("H");
                    BtnAlMazo.setEnabled(true);
                    if (!Trucojugado) {
                        BtnTruco.setEnabled(true);
                    }
                    if (bRetrucoHabHumano && !RetrucoCantado && TrucoCantado && Trucojugado && BtnRetruco.getTag().equals("Retruco")) {
                        BtnRetruco.setEnabled(true);
                    } else {
                        if (RetrucoCantadoCelu && Retrucojugado && !Vale4Jugado) {
                            BtnRetruco.setEnabled(true);
                            BtnRetruco.setImageResource(R.drawable.btnvale4img);
                            BtnRetruco.setContentDescription("vale 4");
                        }
                    }
                    C1.setClickable(true);
                    C2.setClickable(true);
                    C3.setClickable(true);
                }
            }
        } else if (CntJugCelu == CntJugHum && CntJugCelu == 0) {
            if (QuienEsMano.equals("H")) {
                bHabilitado = true;
                flecha("H");
                if (!TrucoCantado) {
                    BtnTruco.setEnabled(true);
                }
                BtnAlMazo.setEnabled(true);
                C1.setClickable(true);
                C2.setClickable(true);
                C3.setClickable(true);
            } else {
                bHabilitado = false;
                flecha("C");
            }
        }

        // An enabled go-to-deck button means it is the human's turn, whatever the branches above
        // set.
        if (BtnAlMazo.isEnabled()) {
            bHabilitado = true;
        }
        // Only the side whose turn it is runs a timer.
        if (!bHabilitado) {
            BorrarCronometroHumano();
            CrearCronometroCelu();
        } else {
            CrearCronometroHumano();
        }
        return 0;
    }

    /**
     * Scores the hand for C. AnalizarJugada passes 1, which shows the winner message. Incoming
     * moves stay blocked until the next hand is set up 3.5 s later.
     */
    private void GanoContrincante(int iAbandono) {
        // Raised first so no command or incoming move is handled while points are being added.
        bNoAceptoComando = true;
        bBloqueoRecibir = true;
        if (iAbandono == 1) {
            MensajeCorto("Mano ganada por " + SuNombre);
        }
        if (bMostrarTantos) {
            MostrarCartasCelular();
        }
        bMostrarTantos = false;
        if (FlorCantadaCelu) {
            if (HayFlor("C")) {
                MostrarFlorCelular();
            }
        }
        // Each sung flor is worth 3 points. They go to the singer when the flor is real and to the
        // other side when it is false. These points are not added here when a contra flor was
        // played.
        if (FlorCantadaHumano) {
            if (!bContraFlorJugada) {
                if (HayFlor("H")) {
                    SumarPuntos("H", 3, "(Por la flor)");
                } else {
                    MensajeCorto(SuNombre + " dice: " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("C", 3, "(Por tu falsa flor)");
                }
            }
        }
        if (FlorCantadaCelu) {
            if (!bContraFlorJugada) {
                if (HayFlor("C")) {
                    SumarPuntos("C", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + ", " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("H", 3, "(Por la falsa flor)");
                }
            }
        }
        // Hand value comes from the truco level reached: 1 without truco, 2 truco, 3 retruco, 4
        // vale cuatro.
        int iPuntos = 0;
        if (!Trucojugado) {
            iPuntos = 1;
        } else if (Vale4Jugado) {
            iPuntos = 4;
        } else if (Retrucojugado) {
            iPuntos = 3;
        } else if (Trucojugado) {
            iPuntos = 2;
        }

        // One extra point in two cases. First: C has played no card, H is mano, and neither envido
        // nor truco was sung. Second: envido was sung but not played out, before H played a card
        // and with no truco played.
        boolean Conmano = false;
        if (!Envidocantado && CntJugCelu == 0 && QuienEsMano.equals("H") && !TrucoCantado) {
            Conmano = true;
        } else if (Envidocantado && CntJugHum == 0 && !Trucojugado && !Envidojugado) {
            Conmano = true;
        }
        if (Conmano) {
            iPuntos += 1;
        }

            //Sumar los puntos del envido cantado y no jugado
            if (Puntosenjuego == 4 || Puntosenjuego == 5 || (Puntosenjuego > 30 && Puntosenjuego < 33)) {
                // An envido sung but not played out adds points by Puntosenjuego: 4, 5, 31 and 32
                // add 2; 7 adds 4; 33, 34, 35 and 37 add 3, 4, 5 and 7. Other codes add nothing.
                // Example: truco played with code 33 gives 2 + 3 = 5.
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 2;
                }
            } else if (Puntosenjuego == 7) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 33) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 3;
                }
            } else if (Puntosenjuego == 34) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 35) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 5;
                }
            } else if (Puntosenjuego == 37) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 7;
                }
            }

            if (iPuntos == 0) {
                iPuntos = 1;
            }

            // A one-point hand becomes 2 when H has played one card, C none, envido was sung, and
            // no truco.
            if (iPuntos == 1 && CntJugCelu == 0 && CntJugHum == 1 && Envidocantado && !TrucoCantado) {
                iPuntos++;
            }
            SumarPuntos("C", iPuntos);
//Borrar cronómetros si es que hay
            BorrarCronometroHumano();
            BorrarCronometroCelu();
            // Once the match is over no new hand is scheduled, and the input flags stay raised.
            if (PartidoTerminado) {
                return;
            }
            // Mano passes to the other side every hand. When H becomes mano, RepartirCartas deals
            // here. When C becomes mano, the H cards are hidden. Only the C branch clears
            // bNoAceptoComando in the delayed step.
            if (QuienEsMano.equals("C")) {
                QuienEsMano = "H";
                flecha("H");
                //Reiniciar el juego
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        RepartirCartas();
                        bYoRemateRonda = true;
                        flecha("H");
                        ivreversohumano.setVisibility(View.INVISIBLE);
                        ivreversocelu.setVisibility(View.VISIBLE);
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            } else {
                QuienEsMano = "C";
                flecha("C");
                //Reiniciar el juego
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        OcultarCartas();
                        bYoRemateRonda = true;
                        flecha("C");
                        ivreversocelu.setVisibility(View.INVISIBLE);
                        ivreversohumano.setVisibility(View.VISIBLE);
                        bNoAceptoComando = false;
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            }
        }

    /**
     * Scores the hand for H, mirroring GanoContrincante with three differences. The extra mano
     * point checks QuienEsMano "C". There is no one-card bump to 2 points. flecha is called only
     * after the delay.
     */
    private void GaneYo(int iAbandono) {
        bNoAceptoComando = true;
        bBloqueoRecibir = true;
        if (iAbandono == 1) {
            MensajeCorto("Mano ganada por " + MiNombre);
        }
        if (bMostrarTantos) {
            MostrarCartasCelular();
        }
        bMostrarTantos = false;
        if (FlorCantadaCelu) {
            if (HayFlor("C")) {
                MostrarFlorCelular();
            }
        }
        if (FlorCantadaHumano) {
            if (!bContraFlorJugada) {
                if (HayFlor("H")) {
                    SumarPuntos("H", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + " dice: " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("C", 3, "(Por la falsa flor)");
                }
            }
        }
        if (FlorCantadaCelu) {
            if (!bContraFlorJugada) {
                if (HayFlor("C")) {
                    SumarPuntos("C", 3, "(Por la flor)");
                } else {
                    Mensaje(SuNombre + ", " + Html.fromHtml("&#161No ten&#237as Flor, 3 puntos para mi!").toString());
                    SumarPuntos("H", 3, "(Por la falsa flor)");
                }
            }
        }
        int iPuntos = 0;
        if (!Trucojugado) {
            iPuntos = 1;
        } else if (Vale4Jugado) {
            iPuntos = 4;
        } else if (Retrucojugado) {
            iPuntos = 3;
        } else if (Trucojugado) {
            iPuntos = 2;
        }

        boolean Conmano = false;
        if (!Envidocantado && CntJugHum == 0 && QuienEsMano.equals("C") && !TrucoCantado) {
            Conmano = true;
        } else if (Envidocantado && CntJugHum == 0 && !Trucojugado && !Envidojugado) {
            Conmano = true;
        }
        if (Conmano) {
            iPuntos += 1;
        }
            //Sumar los puntos del envido cantado y no jugado
            if (Puntosenjuego == 4 || Puntosenjuego == 5 || (Puntosenjuego > 30 && Puntosenjuego < 33)) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 2;
                }
            } else if (Puntosenjuego == 7) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 33) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 3;
                }
            } else if (Puntosenjuego == 34) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 4;
                }
            } else if (Puntosenjuego == 35) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 5;
                }
            } else if (Puntosenjuego == 37) {
                if (Envidocantado && !Envidojugado) {
                    iPuntos += 7;
                }
            }

            if (iPuntos == 0) {
                iPuntos = 1;
            }

            // Points are added before the timers are cleared, so a match-ending score still stops
            // both timers.
            SumarPuntos("H", iPuntos);   //Dar tiempo con un retardo luego se repartirán las cartas...
//Borrar cronómetros si es que hay
            BorrarCronometroHumano();
            BorrarCronometroCelu();
            if (PartidoTerminado) {
                return;
            }
            if (QuienEsMano.equals("C")) {
                QuienEsMano = "H";
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        RepartirCartas();
                        bYoRemateRonda = true;
                        flecha("H");
                        ivreversohumano.setVisibility(View.INVISIBLE);
                        ivreversocelu.setVisibility(View.VISIBLE);
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            } else {
                QuienEsMano = "C";
                final Handler handler = new Handler();
                //Esto es para dar tiempo a que se vean los tantos, es un retardo de tres segundos y medio
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcultarBurbujas();
                        OcultarCartas();
                        bYoRemateRonda = true;
                        flecha("C");
                        ivreversocelu.setVisibility(View.INVISIBLE);
                        ivreversohumano.setVisibility(View.VISIBLE);
                        bNoAceptoComando = false;
                        bBloqueoRecibir = false;
                    }
                }, 3500);
            }
        }


}
