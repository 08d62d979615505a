package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import java.io.IOException;

public class JuegoOnline extends Activity implements View.OnClickListener {
    public boolean bEstoyPausado;
    String[] CartasCelu;
    String[] CartasHumano;
    int[] PesoCelu;
    int[] PesoHumano;
    int[] PesoJugadaCelu;
    int[] PuntajeCelu;
    int[] PuntajeHumano;
    int PuntosTotalPartido;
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
    boolean bFaltaEnvHabHumano;
    boolean bContraFlorCantada;
    boolean bRepartiendoCartas;
    boolean bTengoCartas;
    int iCntSinCartas;
    int CntJugHum;
    int PorotosCelu;
    int Puntosenjuego;
    boolean bCantEnvido;
    boolean bCantRealEnvido;
    boolean bCantFaltaEnvido;
    ImageButton BtnEnvido;
    ImageButton BtnRealEnvido;
    ImageButton BtnFlor;
    ImageButton BtnAlMazo;
    ImageButton BtnNoQuiero;
    ImageButton BtnQuiero;
    ImageButton BtnRetruco;
    ImageView C1;
    ImageView C2;
    ImageView C3;
    int CntJugCelu;
    String[] sComandos = new String[350];
    String MiId;
    String SuId;
    String sComandoPrevio;
    int iCntEspera;
    boolean bHabilitado;
    ImageView ivSuCara;
    String SuGenero;
    String SuNombre;
    boolean bNoQuieroPendiente;
    boolean bAlMazoPendiente;
    private boolean bEsperandoQuieroNQ;
    private boolean bYoRemateRonda;
    private boolean bPediUltimo;
    private boolean bNoAceptoComando;
    private int iFotoPersonalizada;
    private int icntProEnv;
    private int icntProRec;

    // Interpreta un comando recibido del servidor (separado por comas) y actualiza el estado del juego
    private int InterpretarComando(String cmd) {
        try {
            if (cmd.indexOf(",") == -1) return 0;
            if (PartidoTerminado) return 0;

            String[] CMD = cmd.split(",");
            if (cmd.equals(sComandoPrevio) && (cmd.length() <= 20 || bTengoCartas == true))
                return 0;  // para evitar repetición de orden

            iCntEspera = 0;  // ponemos 0 siempre, x las dudas
            if (!cmd.equals("CC,DEMORA"))
                sComandoPrevio = cmd;
            if (CMD.length > 0 && cmd.length() > 2) {  // Si tiene comandos a interpretar
                if (CMD[1].equals("DEMORA")) {
                    MensajeCorto("(" + SuNombre + " demora en realizar jugada)");
                    sComandoPrevio = "";
                    icntProRec++;
                } else if (CMD[1].equals("BYE")) {  // ABANDONO del juego
                    FinPartido(2);
                    return 0;
                }

                if (bEstoyPausado) BorrarCronometro();

                if (CMD[1].equals("CA")) { // humano reparte cartas
                    if (bNoAceptoComando == true) return 0;
                    if (CntJugHum > 0) return 0;
                    bRepartiendoCartas = true;
                    bAlMazoPendiente = bNoQuieroPendiente = false;
                    ImageView C1 = findViewById(R.id.ImgC1Celu);
                    C1.setVisibility(View.VISIBLE);
                    ImageView C2 = findViewById(R.id.ImgC2Celu);
                    C2.setVisibility(View.VISIBLE);
                    ImageView C3 = findViewById(R.id.ImgC3Celu);
                    C3.setVisibility(View.VISIBLE);
                    CartasHumano[0] = CMD[2];
                    CartasHumano[1] = CMD[3];
                    CartasHumano[2] = CMD[4];
                    AsignarNuestrasCartas();

                    Sonido("mezclarrepartir");
                    PesoHumano[0] = Integer.parseInt(CMD[5]);
                    PesoHumano[1] = Integer.parseInt(CMD[6]);
                    PesoHumano[2] = Integer.parseInt(CMD[7]);
                    PuntajeHumano[0] = Integer.parseInt(CMD[8]);
                    PuntajeHumano[1] = Integer.parseInt(CMD[9]);
                    PuntajeHumano[2] = Integer.parseInt(CMD[10]);
                    //F*06,F*06,F*06,30,31,32,1,2,3       Cartas humano A B C, Peso A B C, Puntaje A B C
                    CartasCelu[0] = CMD[11];
                    CartasCelu[1] = CMD[12];
                    CartasCelu[2] = CMD[13];
                    //F*06,F*06,F*06,20,21,22,6,5,7       Cartas celu D E F, Peso A B C, Puntaje A B C

                    PesoCelu[0] = Integer.parseInt(CMD[14]);
                    PesoCelu[1] = Integer.parseInt(CMD[15]);
                    PesoCelu[2] = Integer.parseInt(CMD[16]);
                    PuntajeCelu[0] = Integer.parseInt(CMD[17]);
                    PuntajeCelu[1] = Integer.parseInt(CMD[18]);
                    PuntajeCelu[2] = Integer.parseInt(CMD[19]);

                    bTengoCartas = true;
                    iCntSinCartas = 0;
                    bRepartiendoCartas = false;
                    bNoAceptoComando = false;

                    if (!bHabilitado) CrearCronometroCelu();
                    icntProRec++;
                } else if (CMD[1].equals("JU") && CntJugCelu <= CntJugHum) {//Jugo celu
                    int Cntca = Integer.parseInt(CMD[2]);
                    if (bNoAceptoComando == true) return 0;
                    if (!bTengoCartas) {
                        PedirCartas();
                        return 0;
                    }
                    if (PesoCelu[Cntca] == -1) return 0;

                    if (bHabilitado) return 0;  // evitar que se juegue y tire la carta durnate cantos

                    //codigo para dar vuelta una carta
                    ImageView Carta = null;
                    if (CntJugCelu == 0) Carta = findViewById(R.id.ImgJug1Celu);
                    else if (CntJugCelu == 1) Carta = findViewById(R.id.ImgJug2Celu);
                    else if (CntJugCelu == 2) Carta = findViewById(R.id.ImgJug3Celu);
                    Carta.setImageResource(getResources().getIdentifier(CartasCelu[Cntca], "drawable", getPackageName()));
                    Carta.setVisibility(View.VISIBLE);
                    Sonido("mpop");

                    Carta.setContentDescription(ArmarEtiqueta(CartasCelu[Cntca]));


                    if (Cntca == 0) Carta = findViewById(R.id.ImgC1Celu);
                    else if (Cntca == 1) Carta = findViewById(R.id.ImgC2Celu);
                    else if (Cntca == 2) Carta = findViewById(R.id.ImgC3Celu);
                    Carta.setVisibility(View.INVISIBLE);

                    PesoJugadaCelu[CntJugCelu] = PesoCelu[Cntca];
                    PesoCelu[Cntca] = -1;
                    CntJugCelu++;
                    OcultarBurbujas();
                    AnalizarJugadaContrincante();
                    icntProRec++;
                } else if (CMD[0].equals("FDC")) {
                    String sNumR = CMD[2].substring(Math.max(CMD[2].length() - 1, 0));
                    SuId = CMD[2];
                    if (isInteger(CMD[2])) {
                        iFotoPersonalizada = Integer.parseInt(CMD[1]);
                        if (iFotoPersonalizada == 0) {//si es de facebook
                            String url = CMD[2];
                            // traerFotoFacebook en el asynctask
                            TraerFoto MItarea = new TraerFoto(findViewById(R.id.ivsucara));
                            MItarea.execute(url);
                            return 0;
                        } else {//foto personalizada
                            TraerfotoPersonalizada MItarea2 = new TraerfotoPersonalizada(findViewById(R.id.ivsucara));
                            MItarea2.execute(CMD[2]);
                            return 0;
                        }
                    }

                    if (SuGenero.equals("M")) {
                        if (sNumR.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        } else if (sNumR.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque2);
                        } else if (sNumR.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque3);
                        } else if (sNumR.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque4);
                        } else if (sNumR.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque5);
                        } else if (sNumR.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque6);
                        } else if (sNumR.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque7);
                        } else if (sNumR.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque8);
                        } else if (sNumR.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque9);
                        } else if (sNumR.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        }
                    }//si es mujer
                    else {
                        if (sNumR.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        } else if (sNumR.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque2);
                        } else if (sNumR.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque3);
                        } else if (sNumR.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque4);
                        } else if (sNumR.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque5);
                        } else if (sNumR.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque6);
                        } else if (sNumR.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque7);
                        } else if (sNumR.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque8);
                        } else if (sNumR.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque9);
                        } else if (sNumR.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        }
                    }
                    ivSuCara.setVisibility(View.VISIBLE);


                } else if (CMD[0].equals("IDC")) {
                    String sNumRC = CMD[1].substring(CMD[1].length() - 1);
                    SuId = CMD[1];
                    if (isInteger(CMD[1])) {
                        String url = CMD[1];
                        TraerFoto MIPTarea = new TraerFoto(findViewById(R.id.ivsucara));
                        MIPTarea.execute(url);
                        return 0;
                    }

                    if (SuGenero.equals("M")) {
                        if (sNumRC.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        } else if (sNumRC.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque2);
                        } else if (sNumRC.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque3);
                        } else if (sNumRC.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque4);
                        } else if (sNumRC.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque5);
                        } else if (sNumRC.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque6);
                        } else if (sNumRC.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque7);
                        } else if (sNumRC.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque8);
                        } else if (sNumRC.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque9);
                        } else if (sNumRC.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chico_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chico_peque);
                        }
                    }//si es mujer
                    else {
                        if (sNumRC.equals("A")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        } else if (sNumRC.equals("B")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque2);
                        } else if (sNumRC.equals("C")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque3);
                        } else if (sNumRC.equals("D")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque4);
                        } else if (sNumRC.equals("E")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque5);
                        } else if (sNumRC.equals("F")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque6);
                        } else if (sNumRC.equals("G")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque7);
                        } else if (sNumRC.equals("H")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque8);
                        } else if (sNumRC.equals("I")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque9);
                        } else if (sNumRC.equals("J")) {
                            ivSuCara.setImageResource(R.drawable.chica_peque10);
                        } else {
                            ivSuCara.setImageResource(R.drawable.chica_peque);
                        }
                    }
                    ivSuCara.setVisibility(View.VISIBLE);

                } else if (CMD[1].equals("CARTAS")) {
                    Reenviarcartas();
                    sComandoPrevio = "";
                } else if (CMD[1].equals("CHATOFF")) {
                    DeshabilitarChat(1);
                    icntProRec++;
                } else if (CMD[1].equals("CHATON")) {
                    HabilitarChat(1);
                    icntProRec++;
                } else if (CMD[1].equals("PIDO")) {
                    if (icntProEnv > Integer.parseInt(CMD[2])) {  // Si es mayor reenviar nuestro comando que quedo pendiente, si no simplemente ignorarlo
                        if (sComandos[Integer.parseInt(CMD[2])].equals("DEMORA")) //verifico si se mando el demora tambien lo mando
                            new HttpEnviarpro(Integer.parseInt(CMD[2])).execute(new String[]{"http://juego-online.example/serverpro_arg.php?id=" + MiId + "&cnt=" + String.valueOf(Integer.parseInt(CMD[2]) + 1) + "&cmd=" + "CC," + sComandos[Integer.parseInt(CMD[2]) + 1]});
                        else
                            new HttpEnviarpro(Integer.parseInt(CMD[2])).execute(new String[]{"http://juego-online.example/serverpro_arg.php?id=" + MiId + "&cnt=" + CMD[2] + "&cmd=" + "CC," + sComandos[Integer.parseInt(CMD[2])]});
                    }
                    icntProRec++;
                } else if (CMD[1].equals("PAUSA")) {
                    CrearCronometro();
                    icntProRec++;
                } else if (CMD[1].equals("CH")) { // celu habla!
                    if (bHabilitado) return 0;
                    if (CMD[2].equals("ALMAZO")) {
                        //Si es al mazo
                        if (!bTengoCartas) return 0;
                        if (bNoAceptoComando == true) return 0;
                        BurbujaCelu("Me voy al mazo");
                        Sonido("mevoyalmazo");

                        bYoRemateRonda = false;//gano el contrario
                        GaneYo(0);
                    } else if (CMD[2].equals("TRUCO")) {
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (Trucojugado) return 0;
                        if (bHabilitado) return 0;

                        OcultarBurbujas();
                        BurbujaCelu("Truco");

                        Sonido("truco");
                        TrucoCantado = true;
                        //habilitar retruco
                        BtnRetruco.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);

                        bRetrucoHabHumano = true;
                        BtnRetruco.setImageResource(R.drawable.btnretrucoimg);
                        BtnRetruco.setContentDescription("retruco");
                        BtnRetruco.setTag("Retruco");

                        if (CntJugHum == 0 && !Envidocantado) {
                            BtnEnvido.setEnabled(true);
                            BtnRealEnvido.setEnabled(true);
                            if (CntJugHum == 0 && bJugamosConFlor)
                                BtnFlor.setEnabled(true);

                        }
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        bHabilitado = true;
                        bFaltaEnvHabHumano = false;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("ENVIDO")) {
                        //Si es envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        if (bCantEnvido) return 0; //Evitar que cantenn envido 2 veces
                        if (CntJugCelu > 1) return 0;  // si celu ya jugo 1 carta que no canten envido (para proteccion)
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos tiraron una que no puedan cantar envido (para proteccion)


                        bCantEnvido = true;

                        DeshabilitarBotones();
                        BurbujaCelu("Envido");
                        OcultarBurbujaHumano();
                        Sonido("envido");
                        TrucoCantado = false;


                        if (!Envidocantado) {
                            BtnEnvido.setEnabled(true);
                            BtnRealEnvido.setEnabled(true);
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                            Puntosenjuego = 2;
                        } else {
                            Puntosenjuego = 4;
                            BtnRealEnvido.setEnabled(true);
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                        }
                        if (CntJugHum == 0 && bJugamosConFlor && Puntosenjuego <= 2)
                            BtnFlor.setEnabled(true);
                        bHabilitado = true;
                        Envidocantado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        flecha("H");
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("REALENVIDO")) {
                        //Si es Real Envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        if (bCantRealEnvido) return 0;  //Evitar que canten real envido 2 veces
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si combos tiraron una que no puedan cantar real envido (para proteccion)


                        bCantRealEnvido = true;

                        BurbujaCelu("Real envido");
                        OcultarBurbujaHumano();
                        Sonido("realenvido");
                        TrucoCantado = false;

                        if (CntJugHum == 0 && bJugamosConFlor && Envidocantado == false)
                            BtnFlor.setEnabled(true);


                        if (!Envidocantado) {
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setEnabled(true);
                            Puntosenjuego = 3;
                        } else { //hay un envido cantado previamente
                            Puntosenjuego += 3;
                            if (Puntosenjuego < 5) Puntosenjuego = 5;  // si recien estaba 2, quiere decir que se transformo en 5
                            bFaltaEnvHabHumano = true;
                            BtnRetruco.setImageResource(R.drawable.btnfaltaenvidoimg);
                            BtnRetruco.setContentDescription("falta envido");
                            BtnRetruco.setTag("Falta Envido");
                            BtnRetruco.setEnabled(true);
                        }
                        Envidocantado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        flecha("H");
                        bHabilitado = true;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("FALTAENVIDO")) {
                        //Si es Falta Envido
                        if (bNoAceptoComando == true) return 0;
                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }
                        if (bTengoCartas && CntJugHum > 1 && CntJugCelu > 1) { //Si ambos ya jugaron dos cartas
                            PedirUltimo();
                            return 0;
                        }

                        if (Envidojugado) return 0;

                        if (bCantFaltaEnvido) return 0; //Evitar que cantenn falta envido 2 veces

                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos tiraron una que no canten faltaenvido (para proteccion)


                        bCantFaltaEnvido = true;

                        BurbujaCelu("Falta envido!");
                        Sonido("faltaenvido");
                        OcultarBurbujaHumano();

                        if (CntJugHum == 0 && bJugamosConFlor && Envidocantado == false)
                            BtnFlor.setEnabled(true);

                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        Envidocantado = true;
                        flecha("H");
                        bHabilitado = true;
                        Puntosenjuego += 30;
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("QUIERORETRUCO")) { //celu dice quiero retruco
                        if (Retrucojugado) return 0;
                        BurbujaCelu("Quiero retruco");
                        OcultarBurbujaHumano();
                        Sonido("retruco");
                        RetrucoCantado = true;

                        RetrucoCantadoCelu = true;

                        BtnRetruco.setImageResource(R.drawable.btnvale4img); //pasa a vale cuatro
                        BtnRetruco.setContentDescription("vale 4");
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        BtnRetruco.setEnabled(true);
                        bHabilitado = true;
                        bFaltaEnvHabHumano = false;
                        Trucojugado = true; //asi queda habilitado el botón en blanco (para cantar Vale Cuatro)
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("VALE4")) {
                        if (Vale4Jugado) return 0;
                        BurbujaCelu("Vale 4");
                        OcultarBurbujaHumano();
                        Sonido("vale4");
                        Retrucojugado = true;
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        bHabilitado = true;
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("QUIERO")) {
                        if (bEsperandoQuieroNQ == true || bPediUltimo) {
                            bEsperandoQuieroNQ = false;
                            BurbujaCelu("Quiero");
                            Sonido("quiero");
                            OcultarBurbujaHumano();
                            if (TrucoCantado && !Trucojugado) {
                                Trucojugado = true;
                                AnalizarJugada();
                            } else if (RetrucoCantado && !Retrucojugado) {
                                Retrucojugado = true;
                                AnalizarJugada();
                            } else if (Envidocantado && !Envidojugado) {
                                Jugarenvido();
                            } else if (Retrucojugado) {
                                Vale4Jugado = true;
                                AnalizarJugada();
                            } else if (bContraFlorCantada) {//humano contra celular
                                JugarContraFlor();
                            }
                        } else return 0;
                    } else if (CMD[2].equals("NOQUIERO")) {//celu dice no quiero
                        if (bEsperandoQuieroNQ == true || bPediUltimo) {
                            bEsperandoQuieroNQ = false;
                            BurbujaCelu("No quiero");
                            Sonido("noquiero");
                            OcultarBurbujaHumano();
                            //logica para celu dice no quiero cuando yo cante
                            if (TrucoCantado && !Trucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (RetrucoCantado && !Retrucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (RetrucoCantado && Retrucojugado) {
                                bYoRemateRonda = false;
                                GaneYo(0);
                            } else if (Envidocantado && !Envidojugado) {
                                if (Puntosenjuego == 5) {
                                    SumarPuntos("H", 3);
                                } else if (Puntosenjuego == 4)
                                {
                                    SumarPuntos("H", 2);
                                } else if (Puntosenjuego == 7) {
                                    SumarPuntos("H", 4);
                                } else if (Puntosenjuego == 33) {
                                    SumarPuntos("H", 3);
                                } else if (Puntosenjuego == 34) {
                                    SumarPuntos("H", 4);
                                } else if (Puntosenjuego == 35) {
                                    SumarPuntos("H", 5);
                                } else if (Puntosenjuego == 37)
                                {
                                    SumarPuntos("H", 7);
                                } else if (Puntosenjuego > 30) {
                                    SumarPuntos("H", 2);
                                } else
                                    SumarPuntos("H", 1);

                                Envidojugado = true;
                                AnalizarJugada();
                                if (bHabilitado) {
                                    CrearCronometroHumano();
                                }
                            } else if (bContraFlorCantada) {//cantan opuestos(humano ->Celular)
                                //esta contraflor cantada por humano y celu dice no quiero
                                //Humano gana 4 puntos
                                bContraFlorCantada = false;
                                SumarPuntos("H", 4);
                                Envidojugado = true;
                                AnalizarJugada();
                            }
                        } else return 0;
                    } else if (CMD[2].equals("FLOR")) {
                        if (CntJugCelu > 0 && CntJugHum > 0) return 0;  // si ambos ya jugaron 1 carta que no canten flor (para proteccion)

                        if (!bTengoCartas) {
                            PedirCartas();
                            return 0;
                        }

                        BurbujaCelu("Flor");
                        Sonido("flor");
                        Envidocantado = true;
                        Envidojugado = true;

                        if (bCantEnvido || bCantRealEnvido || bCantFaltaEnvido) return 0;
                        bCantEnvido = true;
                        bCantRealEnvido = true;
                        bCantFaltaEnvido = true;
                        if (HayFlor("H") && CntJugHum <= 0) {
                            FlorCantadaCelu = true;
                            bHabilitado = true;
                            BtnFlor.setImageResource(R.drawable.btncontraflorimg);
                            BtnFlor.setContentDescription("Contraflor");
                            BtnFlor.setEnabled(true);
                            BtnRealEnvido.setImageResource(R.drawable.btnmeachicoimg);
                            BtnRealEnvido.setContentDescription("Me achico");
                            BtnRealEnvido.setEnabled(true);
                            CrearCronometroHumano();
                        } else {
                            if (PorotosCelu >= PuntosTotalPartido - 3 && HayFlor("C")) {
                                if ((PorotosCelu >= PuntosTotalPartido - 3) && HayFlor("C"))
                                    PararTimer();
                            } else
                                AnalizarJugada();
                            // Esto simula que nos olemos mutuamente y celu hace la bardeada

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BurbujaHumano(Html.fromHtml("Lleg&#243 el olor...").toString());
                                    SonidoH("olor");
                                    FlorCantadaCelu = true;
                                    Puntosenjuego = 0;
                                    if ((PorotosCelu >= PuntosTotalPartido - 3) && HayFlor("C")) {
                                        MostrarFlorCelular();
                                        SumarPuntos("C", 3);
                                    }
                                }
                            }, 1500);
                        }
                    } else if (CMD[2].equals("CONTRAFLOR")) {
                        bHabilitado = true;
                        BurbujaCelu("Contraflor");
                        OcultarBurbujaHumano();
                        Sonido("contraflor");
                        BtnQuiero.setEnabled(true);
                        BtnNoQuiero.setEnabled(true);
                        BtnAlMazo.setEnabled(true);
                        bContraFlorCantada = true;
                        C1.setClickable(false);
                        C2.setClickable(false);
                        C3.setClickable(false);
                        CrearCronometroHumano();
                    } else if (CMD[2].equals("OLOR")) {
                        BurbujaCelu(Html.fromHtml("Lleg&#243 el olor...").toString());
                        SonidoH("olor");
                        OcultarBurbujaHumano();
                        Envidojugado = true;
                        FlorCantadaHumano = true;
                        FlorCantadaCelu = false;
                        AnalizarJugada();
                    }
                    icntProRec++;
                }
            }
        } catch (Exception e) {
            if (bTengoCartas == false) PedirCartas();
        }

        return 0;
    }

    private class HttpEnviarpro extends AsyncTask<String, Void, String> {

        int Cont;

        private HttpEnviarpro(int xCont) {
            Cont = xCont;
        }

        @Override
        protected String doInBackground(String... urls) {

            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String rta) {

            super.onPostExecute(rta);
            if (rta == null || rta.isEmpty()) rta = "";
            rta = rta.trim();
            if (rta.equals("OK")) {
                iComandosResp[Cont] = 1;
            } else
                iComandosResp[Cont] = -1;
        }
    }

    private class TraerFoto extends AsyncTask<String, Void, Bitmap> {
        //AsyncTask 1er tipo: lo que se le manda Url para conexion o lo que se usa al ejecutarlo(execute)
        //AsyncTask 2do tipo: lo usa para calcular progreso
        //AsyncTask 3er tipo: lo que desp devuelve(return) => pero se tiene que manejar en la siguiente funcion POST

        //Esto es lo que se le manda desde UI tread cuando se hace new task y se llama a execute
        ImageView iv;

        //Consutructor
        public TraerFoto(ImageView foto) {
            iv = foto;
        }

        //Muy similar a RUN
        @Override
        protected Bitmap doInBackground(String... urlss) {
            return ImageHelper.getRoundedCornerBitmap(MainActivity.getResizedBitmap(MainActivity.getFacebookProfilePicture(urlss[0]), AltoSuCara, AltoSuCara), AltoSuCara / 2);

        }

        //Esto despues de ejecuta y devuelve so en post se asigna a un control en UI tread
        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);
            iv.setImageBitmap(result);
            iv.setVisibility(View.VISIBLE);
        }
    }

    public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
        //AsyncTask 1er tipo: lo que se le manda Url para conexion o lo que se usa al ejecutarlo(execute)
        //AsyncTask 2do tipo: lo usa para calcular progreso
        //AsyncTask 3er tipo: lo que desp devuelve(return) => pero se tiene que manejar en la siguiente funcion POST

        //Esto es lo que se le manda desde UI tread cuando se hace new task y se llama a execute
        ImageView iv;

        //Consutructor
        public TraerfotoPersonalizada(ImageView foto) {
            iv = foto;
        }

        //Muy similar a RUN
        @Override
        protected Bitmap doInBackground(String... urlss) {
            return ImageHelper.getRoundedCornerBitmap(MainActivity.getResizedBitmap(MainActivity.getFotoPersonalizada(urlss[0]), AltoSuCara, AltoSuCara), AltoSuCara / 2);

        }

        //Esto despues de ejecuta y devuelve so en post se asigna a un control en UI tread
        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);
            iv.setImageBitmap(result);
            iv.setVisibility(View.VISIBLE);
        }
    }


}
