package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

/**
 * Table for a four-player pairs game: this device, the partner and two opponents, kept in step by
 * messages from the server.
 */
public class JuegoParejas extends Activity {
    int iPosicionJuego;

    int iManoActual; //1-er Juego 2Do Juego 3-Tercero
    int iJugadorMano; //Jugador que es mano

    boolean bNosotrosMano;

    boolean bFlorCantada;
    boolean bFlorCantadaMia=false;
    boolean bFlorCantadaCompa=false;
    boolean bFlorCantadaContD=false;
    boolean bFlorCantadaContI=false;
    boolean bCantosHabilitados=false;

    boolean bAlrestoCantada; //Alguien canto alresto o contraflor al resto
    boolean bContraFlorCantada;
    boolean bAlrestoAceptada;
    boolean bContraFlorAceptada;
    boolean bFloresDisputadas;
    boolean bRechazoError=false;
    /**
     * Counts consecutive rejected JU messages; an accepted play resets it.
     */
    int iCntRechazoError=0;
    int imesa;
    boolean bJugamosConFlor=false;
    boolean bEnvidoCantado;
    boolean bEnvido_Envido_Cantado;
    boolean bEnvido_Envido_Falta_Cantado;
    boolean bEnvido_RealEnvido_Cantado;
    boolean bEnvido_RealEnvido_Falta_Cantado;
    boolean bEnvido_Envido_RealEnvido_Cantado;
    boolean bEnvido_Envido_RealEnvido_Falta_Cantado;
    boolean bEnvido_Falta_Cantado;
    boolean bEnvidoJugado;
    boolean bRealEnvidoCantado;
    boolean bRealEnvido_Falta_Cantado;
    boolean bFaltaEnvidoCantada;
    boolean bTrucoCantado;
    boolean bTrucoAceptado;
    boolean bRetrucoCantado;
    private int icntChatRecCompa;
    private int icntProEnvBOT;
    private int icntChatEnvBOT;
    int CntJugCompa;
    private int icntProRecCompa;
    int CntJugContrincanteD;
    private int icntProRecContD;
    int CntJugContrincanteI;
    private int icntProRecContI;
    /**
     * Cards each seat has played this hand, from 0 to 3.
     */
    private int CntJugMia;
    boolean bRetrucoHabilitado;
    boolean bVale4Habilitado;
    boolean bRetrucoAceptado;
    boolean bVale4Cantado;
    boolean bVale4Aceotado;
    boolean bSoyPie;
    boolean bBloqueoRecibir;
    ImageView ivC1mia, ivC2mia, ivC3mia;

    String sNombreCompa;
    String sNombreContrincanteD;
    String sNombreContrincanteI;
    boolean bHabilitado;
    private boolean bCronoMetroCompaActivo=false;
    private boolean bCronoMetroCompaActivoEnvido=false;
    private boolean bCronoMetroContDActivo=false;
    private boolean bCronoMetroContIActivo=false;
    private boolean bTengoCartas=false;
    int[] PesoJugadaCompa;
    int[] PesoJugadaContrincanteD;
    int[] PesoJugadaContrincanteI;
    String[] CartasHumano;
    /**
     * Weight per hand slot; -1 once that card has been played.
     */
    int[] PesoHumano;
    int[] PuntajeHumano;
    String[] CartasCompa;
    int[] PesoCompa;
    int[] PuntajeCompa;
    String[] CartasContrincanteD;
    int[] PesoContrincanteD;
    int[] PuntajeContrincanteD;
    String[] CartasContrincanteI;
    int[] PesoContrincanteI;
    int[] PuntajeContrincanteI;
    Button btnMazo, btnquiero, btnnoquiero;
    boolean bPartidoterminado;
    private int VERSIONCOM;
    String MiId;
    String IdCompa;
    String IdContrincanteD;
    String IdContrincanteI;
    int iGeneroCompa;
    int iGeneroContrincanteD;
    int iGeneroContrincanteI;
    boolean bBotActivo;
    boolean bBotActivoIzq;
    boolean bBotActivoDer;
    boolean bPilotoBOT;
    boolean bCompaDisputaFLor;
    boolean bFlorCantadaBOT;
    boolean bJugueFlores;
    boolean bBotoneraFlorMostrada;
    boolean bFlorAchicada;
    boolean bYaFueFlor;
    boolean bRespuestaFloresIzquierda;
    boolean bRespuestaFloresDerecha;

    /**
     * Applies one message from another seat. sJugada holds comma-separated fields with the command
     * in field 1. The sender i is 2 for the partner, 3 for the right opponent and 4 for the left.
     * bFueraDeJuego matters only for BYE, where it restarts the departed opponent's timer under
     * bot control. Most branches bump the sender's received counter.
     */
    private void interpretarJugada(String sJugada, int i, boolean bFueraDeJuego){


        // A message without a comma has no command field, so it is dropped before aDatos[1] could
        // be read.
        if(sJugada.indexOf(",")==-1)
            return;
        // Once the match is over, every late message is ignored, BYE included.
        if(bPartidoterminado)
            return;

        String aDatos[] = sJugada.split(",");

        // BYE means the sender left the table. The first departure puts a bot in that seat. A
        // departure while a bot is already active ends the session.
        if(aDatos[1].equals("BYE")){
            // Handlers are cleared and bBloqueoRecibir is set before the leave command is sent, so
            // no further deal is taken.
            if(bBotActivo){
                BorrarHandlers();
                bBloqueoRecibir=true;
                new HttpEnviarComando(298).execute("http://servidor.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego +"&nromesa="+imesa+ "&comando=SALIR&v="+VERSIONCOM);
                if(i==2){

                    MsgBox(sNombreCompa + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                else if(i==3){

                    MsgBox(sNombreContrincanteD + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                else if(i==4){

                    MsgBox(sNombreContrincanteI + " Abandonó el juego y SERÁ PENALIZADO.", true);
                }
                return;
            }
            if(i==2){
                if(iGeneroCompa==1)
                    MensajeLargo(sNombreCompa + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreCompa + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bPilotoBOT=true;

                // The partner's timer restarts under bot control, keeping the envido variant if
                // that was the timer running.
                if(bCronoMetroCompaActivoEnvido){
                    CrearCronometroCompa(true);
                }
                else if(bCronoMetroCompaActivo)
                    CrearCronometroCompa();

                int IDJugador;

                ImageView iv = (ImageView)findViewById(R.id.ivmfotocompa);
                TextView tv = (TextView)findViewById(R.id.tvmnombrecompa);
                if(iGeneroCompa==1){
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                    tv.setText("ArgentoBOT");
                }
                else{
                    iv.setImageResource(R.drawable.botmujer_min_bco);
                    tv.setText("ArgentaBOT");
                }


                // Positions pair 1 with 2 and 3 with 4, so position 3 gives partner position 4.
                // Any other position sends 0.
                if(iPosicionJuego ==1)
                IDJugador=2;
                else if(iPosicionJuego ==2)
                    IDJugador=1;
                else if(iPosicionJuego ==3)
                    IDJugador=4;
                else if(iPosicionJuego ==4)
                    IDJugador=3;
                else
                    IDJugador=0;

                // Sent with the departed partner's id, before IdCompa is overwritten below.
                new HttpEnviarComandoBOT(300).execute("http://servidor.example/server_mesas_ar.php?id=" + IdCompa + "&pos=" + IDJugador + "&nromesa=" + imesa + "&comando=BOTHE&v=" + VERSIONCOM);

                //Inicio el BOT el nombre

                if(iGeneroCompa==1) {
                    IdCompa = "ROBOTM";
                    sNombreCompa = "ArgentoBOT";
                }
                else {
                    IdCompa = "ROBOTF";
                    sNombreCompa = "ArgentaBOT";
                }
                // The bot's counters carry on from the partner's. If 5 messages had been received,
                // the increment gives 6 and icntProEnvBOT starts at 6.
                icntProRecCompa++;
                icntProEnvBOT=icntProRecCompa;
                icntChatEnvBOT = icntChatRecCompa;

                SaludarBOT(iGeneroCompa);
            }
            else if(i==3){
                if(iGeneroContrincanteD==1)
                    MensajeLargo(sNombreContrincanteD + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreContrincanteD + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bBotActivoDer=true;

                // The opponent's timer restarts here only when the departure arrived outside
                // normal play.
                if(bFueraDeJuego)
                    CrearCronometroContD();

                ImageView iv = (ImageView)findViewById(R.id.ivmcaracontd);
                if(iGeneroContrincanteD==1)
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                else
                    iv.setImageResource(R.drawable.botmujer_min_bco);

                    TextView tv = (TextView)findViewById(R.id.tvmnombrecontd);
                if(iGeneroContrincanteD==1) {
                    IdContrincanteD = "ROBOTM";
                    tv.setText("ArgentoBOT");
                    sNombreContrincanteD = "ArgentoBOT";
                }
                else {
                    IdContrincanteD = "ROBOTF";
                    tv.setText("ArgentaBOT");
                    sNombreContrincanteD = "ArgentaBOT";
                }
                // The BYE itself counts as a received message from this seat.
                icntProRecContD++;

            }
            else if(i==4){
                if(iGeneroContrincanteI==1)
                    MensajeLargo(sNombreContrincanteI + " Abandonó el juego y será reemplazado por ArgentoBOT.");
                else
                    MensajeLargo(sNombreContrincanteI + " Abandonó el juego y será reemplazada por ArgentaBOT.");

                Sonido("arpa");
                bBotActivo=true;
                bBotActivoIzq=true;

                if(bFueraDeJuego)
                CrearCronometroContI();

                ImageView iv = (ImageView)findViewById(R.id.ivmcaraconti);
                if(iGeneroContrincanteI==1)
                    iv.setImageResource(R.drawable.bothombre_min_bco);
                else
                    iv.setImageResource(R.drawable.botmujer_min_bco);

                    TextView tv = (TextView)findViewById(R.id.tvmnombreconti);
                if(iGeneroContrincanteI==1){
                    IdContrincanteI="ROBOTM";
                    tv.setText("ArgentoBOT");
                    sNombreContrincanteI="ArgentoBOT";
                }
                else{
                    IdContrincanteI="ROBOTF";
                    tv.setText("ArgentaBOT");
                    sNombreContrincanteI="ArgentaBOT";
                }
                icntProRecContI++;

            }
            return;
        }

        // CA deals the hands. After the command come 36 values in four blocks of nine: 3 card
        // names, 3 weights, 3 scores. Block k starts at field 2+9k, so the second weight of the
        // second block is field 2+9+3+1 = 15. The block order depends on who sent the deal. Fewer
        // than 38 fields throws ArrayIndexOutOfBoundsException, and a non-numeric weight or score
        // throws NumberFormatException.
        if(aDatos[1].equals("CA")){
            // After a second departure the deal is refused, so no new hand starts.
            if (bBloqueoRecibir)
                return;

            ((ImageView) findViewById(R.id.ivmc1compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3compa)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc1contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3contd)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc1ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc2ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivmc3ci)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC1Mia)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC2Mia)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.imgC3Mia)).setVisibility(View.VISIBLE);

            // The partner dealt. Blocks come as ours, partner's, left, right. The left opponent
            // plays first, so its timer starts and we are not mano.
            if(i==2){
                CartasHumano[0]=aDatos[2];
                CartasHumano[1]=aDatos[3];
                CartasHumano[2]=aDatos[4];
                PesoHumano[0]=Integer.parseInt(aDatos[5]);
                PesoHumano[1]=Integer.parseInt(aDatos[6]);
                PesoHumano[2]=Integer.parseInt(aDatos[7]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[8]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[9]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[10]);

                CartasCompa[0]=aDatos[11];
                CartasCompa[1]=aDatos[12];
                CartasCompa[2]=aDatos[13];
                PesoCompa[0]=Integer.parseInt(aDatos[14]);
                PesoCompa[1]=Integer.parseInt(aDatos[15]);
                PesoCompa[2]=Integer.parseInt(aDatos[16]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[17]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[18]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[19]);

                CartasContrincanteI[0]=aDatos[20];
                CartasContrincanteI[1]=aDatos[21];
                CartasContrincanteI[2]=aDatos[22];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[23]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[24]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[25]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[26]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[27]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[28]);

                CartasContrincanteD[0]=aDatos[29];
                CartasContrincanteD[1]=aDatos[30];
                CartasContrincanteD[2]=aDatos[31];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[32]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[33]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[34]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[35]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[36]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[37]);


                AsignarNuestrasCartas();
                icntProRecCompa++;
                bNosotrosMano=false;
                ((ImageView)findViewById(R.id.ivmazoderechacompa)).setVisibility(View.VISIBLE);
                CrearCronometroContI();
            }
            else if(i==3){
                //Carta del Izquierda
                CartasContrincanteI[0]=aDatos[2];
                CartasContrincanteI[1]=aDatos[3];
                CartasContrincanteI[2]=aDatos[4];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[5]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[6]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[7]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[8]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[9]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[10]);

                CartasContrincanteD[0]=aDatos[11];
                CartasContrincanteD[1]=aDatos[12];
                CartasContrincanteD[2]=aDatos[13];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[14]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[15]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[16]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[17]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[18]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[19]);



                CartasCompa[0]=aDatos[20];
                CartasCompa[1]=aDatos[21];
                CartasCompa[2]=aDatos[22];
                PesoCompa[0]=Integer.parseInt(aDatos[23]);
                PesoCompa[1]=Integer.parseInt(aDatos[24]);
                PesoCompa[2]=Integer.parseInt(aDatos[25]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[26]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[27]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[28]);




                CartasHumano[0]=aDatos[29];
                CartasHumano[1]=aDatos[30];
                CartasHumano[2]=aDatos[31];
                PesoHumano[0]=Integer.parseInt(aDatos[32]);
                PesoHumano[1]=Integer.parseInt(aDatos[33]);
                PesoHumano[2]=Integer.parseInt(aDatos[34]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[35]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[36]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[37]);

                // The right opponent dealt. Blocks come as left, right, partner's, ours. We are
                // mano and the partner plays first.
                AsignarNuestrasCartas();
                icntProRecContD++;
                bNosotrosMano=true;
                bTengoCartas=true;
                ((ImageView)findViewById(R.id.ivmazoderechacontd)).setVisibility(View.VISIBLE);
                // With flor in play and a bot driving a partner whose flor is still unsung, the
                // bot sings at once instead of waiting for its timer.
                if(HayFlor(2) && bPilotoBOT && bBotActivo && !bFlorCantadaCompa && bJugamosConFlor)
                    JugarBoti(false, true);
                else
                    CrearCronometroCompa();
            }
            else if(i==4){
                // The left opponent dealt. Blocks come as right, left, ours, partner's. We play
                // first, so our cards, Mazo and our timer are enabled here.
                CartasContrincanteD[0]=aDatos[2];
                CartasContrincanteD[1]=aDatos[3];
                CartasContrincanteD[2]=aDatos[4];
                PesoContrincanteD[0]=Integer.parseInt(aDatos[5]);
                PesoContrincanteD[1]=Integer.parseInt(aDatos[6]);
                PesoContrincanteD[2]=Integer.parseInt(aDatos[7]);
                PuntajeContrincanteD[0]=Integer.parseInt(aDatos[8]);
                PuntajeContrincanteD[1]=Integer.parseInt(aDatos[9]);
                PuntajeContrincanteD[2]=Integer.parseInt(aDatos[10]);

                CartasContrincanteI[0]=aDatos[11];
                CartasContrincanteI[1]=aDatos[12];
                CartasContrincanteI[2]=aDatos[13];
                PesoContrincanteI[0]=Integer.parseInt(aDatos[14]);
                PesoContrincanteI[1]=Integer.parseInt(aDatos[15]);
                PesoContrincanteI[2]=Integer.parseInt(aDatos[16]);
                PuntajeContrincanteI[0]=Integer.parseInt(aDatos[17]);
                PuntajeContrincanteI[1]=Integer.parseInt(aDatos[18]);
                PuntajeContrincanteI[2]=Integer.parseInt(aDatos[19]);


                CartasHumano[0]=aDatos[20];
                CartasHumano[1]=aDatos[21];
                CartasHumano[2]=aDatos[22];
                PesoHumano[0]=Integer.parseInt(aDatos[23]);
                PesoHumano[1]=Integer.parseInt(aDatos[24]);
                PesoHumano[2]=Integer.parseInt(aDatos[25]);
                PuntajeHumano[0]=Integer.parseInt(aDatos[26]);
                PuntajeHumano[1]=Integer.parseInt(aDatos[27]);
                PuntajeHumano[2]=Integer.parseInt(aDatos[28]);


                CartasCompa[0]=aDatos[29];
                CartasCompa[1]=aDatos[30];
                CartasCompa[2]=aDatos[31];
                PesoCompa[0]=Integer.parseInt(aDatos[32]);
                PesoCompa[1]=Integer.parseInt(aDatos[33]);
                PesoCompa[2]=Integer.parseInt(aDatos[34]);
                PuntajeCompa[0]=Integer.parseInt(aDatos[35]);
                PuntajeCompa[1]=Integer.parseInt(aDatos[36]);
                PuntajeCompa[2]=Integer.parseInt(aDatos[37]);

                AsignarNuestrasCartas();
                icntProRecContI++;
                //Habilito el juego
                ((ImageView)findViewById(R.id.imgC1Mia)).setClickable(true);
                ((ImageView)findViewById(R.id.imgC2Mia)).setClickable(true);
                ((ImageView)findViewById(R.id.imgC3Mia)).setClickable(true);


                bNosotrosMano=true;
                btnMazo.setEnabled(true);
                ((ImageView)findViewById(R.id.ivmazoderechaconti)).setVisibility(View.VISIBLE);
                bHabilitado=true;
                CrearMiCronometro();

                //Chequeo si tengo flor
                if(HayFlor(1) && bJugamosConFlor){
                    // Flor is sung as soon as we hold it, before any card is played. It also
                    // closes envido through bEnvidoJugado.
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada=true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;

                    // If the partner also holds flor, our cards stay locked. A bot partner sings
                    // its flor now; a human partner is only marked as having sung.
                    if(HayFlor(2)){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                        btnMazo.setEnabled(false);
                        if(HayFlor(2) && bPilotoBOT && bBotActivo && !bFlorCantadaCompa)
                            JugarBoti(false, true);
                        else
                            bFlorCantadaCompa=true;
                    }
                    // The opponents' flor flags are set from the dealt hands without waiting for
                    // their own FLOR message.
                    if(HayFlor(3)){
                        bFlorCantadaContD=true;
                    }
                    if(HayFlor(4)){
                        bFlorCantadaContI=true;
                    }

                    //Si algún contrincante tiene flor no dejo jugar y espero
                    if(bFlorCantadaMia && (bFlorCantadaContI || bFlorCantadaContD)){
                        //El resto y contraflor
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);


                        // With flor on both sides, the contraflor, al resto and me achico choices
                        // appear after 2.5 s. Meanwhile Mazo and our cards are locked.
                        btnMazo.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The guard is read when the delay ends, because a FLOR message
                                // arriving in those 2.5 s may already have shown these buttons.
                                if(!bBotoneraFlorMostrada) {
                                    Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);
                                    btnEnvido.setText("Contraflor");
                                    btnEnvido.setEnabled(true);

                                    Button btnRealEnvido = (Button) findViewById(R.id.btnflormesa);
                                    btnRealEnvido.setText("Al resto");
                                    btnRealEnvido.setEnabled(true);

                                    Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                                    btnFaltaEnvido.setText("Me achico");
                                    btnFaltaEnvido.setEnabled(true);
                                    btnMazo.setEnabled(true);
                                    bBotoneraFlorMostrada=true;
                                }

                            }
                        }, 2500);

                        // Marks the flor-against-flor choice as open.
                        bCantosHabilitados=true;

                    }
                    else {
                        // With no flor dispute, truco opens at once. If only the partner's flor is
                        // pending, truco, our cards and Mazo reopen after the same 2.5 s so its
                        // flor is seen first.
                        if(!bTrucoCantado && !bFlorCantadaCompa) {
                            ((Button)findViewById(R.id.btntrucomesa)).setEnabled(true);
                            btnMazo.setEnabled(true);
                        }else if(!bTrucoCantado){ //Delay si es de compa
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    (findViewById(R.id.btntrucomesa)).setEnabled(true);
                                    ivC1mia.setClickable(true);
                                    ivC2mia.setClickable(true);
                                    ivC3mia.setClickable(true);
                                    btnMazo.setEnabled(true);
                                }
                            }, 2500);
                        }

                    }
                }
               else { //No tengo Flor
                    if (!bTrucoCantado && (!HayFlor(1) || !bJugamosConFlor)) {
                        ((Button) findViewById(R.id.btntrucomesa)).setEnabled(true);
                        btnMazo.setEnabled(true);
                    }
                    // Envido buttons open only in the first round, and only while no envido or
                    // flor has been sung and we hold no flor.
                    if (!bEnvidoCantado && (!HayFlor(1) || !bJugamosConFlor) && !bFlorCantada) {
                        if(iManoActual == 1) {
                            ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(true);
                            ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(true);
                            Button btn = (Button) findViewById(R.id.btnfaltaenvidomesa);
                            btn.setEnabled(true);
                            btn.bringToFront();
                            btnMazo.setEnabled(true);
                        }
                    }

                    // Mazo is enabled even when the checks above leave truco and envido closed.
                    btnMazo.setEnabled(true);
                }
            }
            ((ImageView)findViewById(R.id.ivojovercartas)).setVisibility(View.VISIBLE);
            // Set for every sender, including branches that already set it.
            bTengoCartas=true;

        }
        else if(aDatos[1].equals("JU")){

            // JU plays card p (0..2) of the sender's hand. A p outside any of the hand arrays is
            // dropped, and a non-numeric p throws NumberFormatException. A card already played has
            // weight -1, so a repeated JU for the same slot stops at the checks below instead of
            // being played twice.
            int p = Integer.parseInt(aDatos[2]);
            if(p<0 || p>=PesoCompa.length || p>=PesoContrincanteD.length || p>=PesoContrincanteI.length
                    || p>=CartasCompa.length || p>=CartasContrincanteD.length || p>=CartasContrincanteI.length)
                return;


            //Hay que ver quien tiro el numero antes

            if(PesoCompa[p]==-1 && i==2)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;
            if(PesoContrincanteD[p]==-1 && i==3)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;
            if(PesoContrincanteI[p]==-1 && i==4)//No pasó por Pesos ya se jugo, quizas reenvio un mensaje
                return;

            // Turn order. No seat may get ahead of another in cards played. With counts mine 1,
            // partner 1, right 1, left 0, a second card from the partner is rejected until the
            // left opponent plays. Every rejection bumps iCntRechazoError.
            if(i==2) {
                if(CntJugCompa> CntJugMia){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugCompa>CntJugContrincanteI){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugCompa>CntJugContrincanteD){
                    iCntRechazoError++;
                    return;
                }

                // Once the counts fit, the sender's own timer must be the running one. The partner
                // has two accepted exceptions: the left opponent is mano and only the right
                // opponent is ahead, or the partner is behind all three other seats.
                if(!bCronoMetroCompaActivo && (bCronoMetroContDActivo || bCronoMetroContIActivo)){
                    if(CntJugCompa<CntJugContrincanteD && CntJugCompa==CntJugContrincanteI && iJugadorMano==4){

                    }
                    else if(CntJugCompa<CntJugContrincanteD && CntJugCompa<CntJugContrincanteI  && CntJugCompa<CntJugMia){

                    }
                    else {
                        bRechazoError = true;
                        iCntRechazoError++;
                        return;
                    }


                }
            }
            else if(i==3) {
                if(CntJugContrincanteD> CntJugCompa){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugContrincanteD> CntJugMia){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugContrincanteD>CntJugContrincanteI){
                    iCntRechazoError++;
                    return;
                }

                // The right opponent gets no exception. If another seat's timer is running, its
                // play is rejected.
                if(!bCronoMetroContDActivo && (bCronoMetroCompaActivo || bCronoMetroContIActivo)){

                    bRechazoError = true;
                    iCntRechazoError++;
                    return;
                }

            }
            else if(i==4) {
                if(CntJugContrincanteI> CntJugMia){
                    iCntRechazoError++;
                    return; //Un juego de mas no puede estar espero a los demas 2 2 2 1 -> [ 0 0 1 0 ]
                }
                else if(CntJugContrincanteI>CntJugCompa){
                    iCntRechazoError++;
                    return;
                }
                else if(CntJugContrincanteI>CntJugContrincanteD){
                    iCntRechazoError++;
                    return;
                }

                if(!bCronoMetroContIActivo && (bCronoMetroCompaActivo || bCronoMetroContDActivo)){
                    // The left opponent's single exception is when the partner is mano and this is
                    // its first card.
                    if(iJugadorMano==2 && CntJugContrincanteI==0){
                        //un suceso raro
                    }
                    else {
                        bRechazoError = true;
                        iCntRechazoError++;
                        return;
                    }
                }
            }

            // The play is accepted, so the consecutive-rejection count starts over.
            iCntRechazoError=0;

            ImageView iv=null;
            int IDRecurso=0;

            if(i==2){
                IDRecurso=getResources().getIdentifier(CartasCompa[p],"drawable",getPackageName());
                // Table layout per seat. The first card goes to imgJug1 and its resource id is
                // kept in the tag. The second card moves that image to imgJug3 and takes imgJug1.
                // The third card takes imgJug2. For example, plays A, B, C end as Jug1=B, Jug2=C,
                // Jug3=A.
                if(CntJugCompa==0){
                    iv=(ImageView)findViewById(R.id.imgJug1Compa);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugCompa==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1Compa);
                    iv=(ImageView)findViewById(R.id.imgJug3Compa);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1Compa);
                }
                else if(CntJugCompa==2)
                    iv=(ImageView)findViewById(R.id.imgJug2Compa);

                iv.setContentDescription(ArmarEtiqueta(CartasCompa[p]));
                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1compa)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2compa)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3compa)).setVisibility(View.INVISIBLE);
                // PesoJugada is ordered by play, with the index being how many cards this seat had
                // played. Peso is indexed by hand slot, and -1 marks the slot as spent.
                PesoJugadaCompa[CntJugCompa]=PesoCompa[p];
                PesoCompa[p]=-1;
                Sonido("mpop");
                CntJugCompa++;
                if(CntJugCompa==3) {
                    ((ImageView) findViewById(R.id.ivojovercartas)).setVisibility(View.INVISIBLE);
                }
                icntProRecCompa++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    // When all four counts are equal, a round has just completed and iManoActual
                    // advances. This is tested after this seat's count was bumped. For example,
                    // the last of four first cards makes the counts 1,1,1,1 and iManoActual goes
                    // from 1 to 2.
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroCompa();
                // Analizarjugada runs before the image of this card is set below.
                Analizarjugada(i);


            }
            else if(i==3) {
                IDRecurso=getResources().getIdentifier(CartasContrincanteD[p],"drawable",getPackageName());
                if(CntJugContrincanteD==0){
                    iv=(ImageView)findViewById(R.id.imgJug1ContD);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugContrincanteD==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1ContD);
                    iv=(ImageView)findViewById(R.id.imgJug3ContD);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1ContD);
                }
                else if(CntJugContrincanteD==2)
                    iv=(ImageView)findViewById(R.id.imgJug2ContD);

                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[p]));
                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1contd)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2contd)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3contd)).setVisibility(View.INVISIBLE);
                PesoJugadaContrincanteD[CntJugContrincanteD]=PesoContrincanteD[p];
                PesoContrincanteD[p]=-1;
                Sonido("mpop");

                CntJugContrincanteD++;
                icntProRecContD++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroContD();
                Analizarjugada(i);

            }
            else if(i==4) {
                IDRecurso=getResources().getIdentifier(CartasContrincanteI[p],"drawable",getPackageName());
                if(CntJugContrincanteI==0){
                    iv=(ImageView)findViewById(R.id.imgJug1ContI);
                    iv.setTag(IDRecurso);
                }
                else if(CntJugContrincanteI==1){
                    ImageView ivAux=(ImageView)findViewById(R.id.imgJug1ContI);
                    iv=(ImageView)findViewById(R.id.imgJug3ContI);
                    iv.setImageResource(Integer.parseInt(ivAux.getTag().toString()));
                    iv.setVisibility(View.VISIBLE);
                    iv=(ImageView)findViewById(R.id.imgJug1ContI);
                }
                else if(CntJugContrincanteI==2)
                    iv=(ImageView)findViewById(R.id.imgJug2ContI);

                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[p]));


                //Quito la viejita con la vuelta
                if(p==0)
                    (findViewById(R.id.ivmc1ci)).setVisibility(View.INVISIBLE);
                else if(p==1)
                    (findViewById(R.id.ivmc2ci)).setVisibility(View.INVISIBLE);
                else if(p==2)
                    (findViewById(R.id.ivmc3ci)).setVisibility(View.INVISIBLE);
                PesoJugadaContrincanteI[CntJugContrincanteI]=PesoContrincanteI[p];
                PesoContrincanteI[p]=-1;
                Sonido("mpop");


                CntJugContrincanteI++;
                icntProRecContI++;

                //Me fijo si posiblemente haya cambiado Manos
                if(CntJugCompa==CntJugMia && CntJugContrincanteI==CntJugContrincanteD && CntJugCompa==CntJugContrincanteI ){
                    iManoActual++;
                }

                //Borro el cronometro
                BorrarCronometroContI();
                Analizarjugada(i);

            }

            // iv is the slot chosen above. For a second card that is imgJug1, after the first card
            // was moved to imgJug3.
            iv.setImageResource(IDRecurso); //Carga y asigna la carta
            iv.setVisibility(View.VISIBLE);

        }
        else if(aDatos[1].equals("CH")){

            // ALMAZO means the sender folds. If the partner folds, the points go to the opponents;
            // if an opponent folds, they go to us.
            if(aDatos[2].equals("ALMAZO")){

                if(i==2) {
                    BurbujaCompa("Me voy al mazo");
                    SonidoCompa("mevoyalmazo");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Me voy al mazo");
                    SonidoContrincanteD("mevoyalmazo");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Me voy al mazo");
                    SonidoContrincanteI("mevoyalmazo");
                    BorrarCronometroContI();
                }

                //Todas las que entren
                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Truco value at stake: 1 by default, 2 once retruco is called or truco accepted,
                // 3 once vale 4 is called or retruco accepted, 4 once vale 4 is accepted. A raise
                // that was called but not answered pays the level below it.
                int iPuntosDestino=1;

                if(bVale4Aceotado)
                    iPuntosDestino=4;
                else if(bVale4Cantado || bRetrucoAceptado)
                    iPuntosDestino=3;
                else if(bRetrucoCantado || bTrucoAceptado){
                    iPuntosDestino=2;
                }
                else
                    iPuntosDestino=1;

                // A pending contraflor or al resto adds 3 for each flor held by the non-folding
                // team. For example, the partner folds while both opponents hold flor: 1 + 3 + 3 =
                // 7. The flag is cleared so it is paid only once.
                if( bContraFlorCantada && bFloresDisputadas==false) {
                    bContraFlorCantada = false;
                    if (i == 2) {
                        if (HayFlor(3))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(4))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==3){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==4){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }

                }
                else if( bAlrestoCantada && bFloresDisputadas==false) {

                    bAlrestoCantada = false;
                    if (i == 2) {
                        if (HayFlor(3))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(4))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==3){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }
                    else if(i==4){
                        if (HayFlor(1))
                            iPuntosDestino = iPuntosDestino + 3;
                        if (HayFlor(2))
                            iPuntosDestino = iPuntosDestino + 3;
                    }

                }

                //AL mazo cuenta el envido
                if(!bEnvidoJugado && iManoActual==1) {



                    // Envido still open in the first round is paid at its not-wanted value; for
                    // example, envido + envido + real envido adds 4. If nothing was sung, 1 is
                    // added while either opponent has not played a card yet.
                    if (bEnvido_Envido_RealEnvido_Falta_Cantado)iPuntosDestino = iPuntosDestino + 7;
                    else if (bEnvido_Envido_RealEnvido_Cantado) iPuntosDestino = iPuntosDestino + 4;
                    else if (bEnvido_RealEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 5;
                    else if (bEnvido_Envido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 4;
                    else if (bEnvido_Envido_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bEnvido_RealEnvido_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bRealEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 3;
                    else if (bEnvido_Falta_Cantado) iPuntosDestino = iPuntosDestino + 2;
                    else if (bFaltaEnvidoCantada) iPuntosDestino = iPuntosDestino + 1;
                    else if (bRealEnvidoCantado) iPuntosDestino = iPuntosDestino + 1;
                    else if (bEnvidoCantado) iPuntosDestino = iPuntosDestino + 1;
                    else if (CntJugContrincanteD < 1 || CntJugContrincanteI < 1) iPuntosDestino = iPuntosDestino + 1;
                    // Envido is closed so a later message cannot score it again.
                    bEnvidoJugado=true;
                }

                if(i==2)
                    SumarPuntosEllos(iPuntosDestino);
                else
                    SumarPuntosNOS(iPuntosDestino);

                // The hand ends on a fold; the next deal follows.
                EsperaryRepartir();

            }
            else
            if(aDatos[2].equals("TRUCO")){
                if(i==2) {
                    BurbujaCompa("Truco");
                    SonidoCompa("truco");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Truco");
                    SonidoContrincanteD("truco");
                    BorrarCronometroContD();
                    bRetrucoHabilitado=true;
                }
                else if(i==4){
                    BurbujaContrincanteI("Truco");
                    SonidoContrincanteI("truco");
                    BorrarCronometroContI();
                    bRetrucoHabilitado=true;
                }




                // bEsperarVale4 is set when any seat holds flor with flor in play. The answer to
                // truco then waits until flor has been sung.
                boolean bEsperarVale4=false;
                if(HayFlor(1)&& bJugamosConFlor)
                    bEsperarVale4=true;
                if((HayFlor(2)) && bJugamosConFlor)
                    bEsperarVale4=true;
                if((HayFlor(3)) && bJugamosConFlor)
                    bEsperarVale4=true;
                if(HayFlor(4)&& bJugamosConFlor)
                    bEsperarVale4=true;

                bTrucoCantado=true;
                // Answer buttons for us open only when an opponent called and no flor is pending,
                // or flor was already sung.
                if(i!=2 && (bEsperarVale4!=true || bFlorCantada==true)){
                    if(bSoyPie && (iJugadorMano==4 || i>=3)) {
                        bRetrucoHabilitado=true;
                        Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                        btnQUIERO.setEnabled(true);
                        Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                        btnNOQUIERO.setEnabled(true);
                        Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                        btnRETRUCO.setEnabled(true);
                        btnRETRUCO.bringToFront();

                        btnMazo.setEnabled(true);

                        // Envido may still be answered to a truco, but only in the first round,
                        // with nothing sung, before our first card. A flor holder gets no envido
                        // buttons.
                        if(!bEnvidoCantado && !bFlorCantada && !bEnvidoJugado && iManoActual==1 && CntJugMia==0) {
                            Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);
                            if(!HayFlor(1))
                                btnEnvido.setEnabled(true);
                            Button btnRealEnvido = (Button) findViewById(R.id.btnrealenvidomesa);
                            if(!HayFlor(1))
                                btnRealEnvido.setEnabled(true);

                            Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);

                            btnFaltaEnvido.bringToFront();
                            if(!HayFlor(1))
                                btnFaltaEnvido.setEnabled(true);
                        }
                        CrearMiCronometro();
                    }
                    else{
                        CrearCronometroCompa();
                    }
                }
                else if(iJugadorMano==4 || iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(!bSoyPie && (iJugadorMano!=2 || (bEsperarVale4 && !bFlorCantada))){
                    if(i==3){
                        bRetrucoHabilitado=true;
                        Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                        btnQUIERO.setEnabled(true);
                        Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                        btnNOQUIERO.setEnabled(true);
                        Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                        btnRETRUCO.setEnabled(true);
                        btnRETRUCO.bringToFront();

                        btnMazo.setEnabled(true);
                    }
                }
                else{
                    CrearCronometroContD();
                }
                //Cantando flor
                if(CntJugMia==0 && HayFlor(1) && !bFlorCantada && bJugamosConFlor){
                    // Singing flor before our first card cancels the truco call and its retruco
                    // and locks the answer buttons, because flor is resolved first.
                    bTrucoCantado=false;

                    bRetrucoHabilitado=false;

                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;

                    Button btnQUIERO=(Button)findViewById(R.id.btnquieromesa);
                    btnQUIERO.setEnabled(false);

                    Button btnNOQUIERO=(Button)findViewById(R.id.btnnoquieromesa);
                    btnNOQUIERO.setEnabled(false);

                    Button btnRETRUCO=(Button)findViewById(R.id.btnretrucomesa);
                    btnRETRUCO.setEnabled(false);
                    btnMazo.setEnabled(false);


                    AnalizarQuienSigue(false);

                }


                // The received count for the sender goes up only after any flor reply has been
                // sent.
                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("ENVIDO")){

                    // Envido cancels a pending truco call until envido is settled.
                    bTrucoCantado=false;
                    bRetrucoHabilitado=false;



                    if(i==2) {
                        BurbujaCompa("Envido");
                        SonidoCompa("envido");
                        BorrarCronometroCompa();
                    }
                    else if(i==3){
                        BurbujaContrincanteD("Envido");
                        SonidoContrincanteD("envido");
                        BorrarCronometroContD();
                    }
                    else if(i==4){
                        BurbujaContrincanteI("Envido");
                        SonidoContrincanteI("envido");
                        BorrarCronometroContI();
                    }

                    // iGrupo becomes 1 when we answer with our own flor. The turn then passes
                    // through AnalizarQuienSigue and no timer is started here.
                    int iGrupo =0;

                    if(HayFlor(1) && bJugamosConFlor) {
                        BurbujaMia("Flor");
                        Enviarcomando("CH,FLOR");
                        SonidoMio("flor");
                        bFlorCantada = true;
                        bFlorCantadaMia = true;
                        bEnvidoJugado = true;



                        AnalizarQuienSigue(false);

                        iGrupo =1;

                    }
                    // Flor flags for the other seats are set from the known hands, so the envido
                    // counts as overtaken by flor.
                    if(HayFlor(2) && bJugamosConFlor){
                        bFlorCantada=true;
                        bFlorCantadaCompa=true;
                        bEnvidoJugado=true;

                    }
                    if(HayFlor(3) && bJugamosConFlor ){
                        bFlorCantada=true;
                        bFlorCantadaContD=true;
                        bEnvidoJugado=true;
                    }
                    if(HayFlor(4) && bJugamosConFlor){
                        bFlorCantadaContI = false;
                        bFlorCantada=true;
                    }

                if(iGrupo ==0){

                    // With no flor: if an opponent called, we answer as pie when an opponent is
                    // mano. Otherwise the partner answers, and a bot partner sings its flor first
                    // if it holds one.
                    if(i!=2 && bFlorCantada==false){
                        if(bSoyPie && iJugadorMano>=3){
                            btnquiero.setEnabled(true);
                            btnnoquiero.setEnabled(true);
                            if(!bEnvidoCantado)
                                ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(true);
                            ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(true);
                            Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                            btnFaltaEnvido.setEnabled(true);
                            btnFaltaEnvido.bringToFront();
                            btnMazo.setEnabled(true);
                            CrearMiCronometro();
                        }
                        else if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && bJugamosConFlor) {
                            CrearCronometroCompa();
                            JugarBoti(false, true);
                        }
                        else
                            CrearCronometroCompa(true);
                    }
                    else if(bFlorCantada==false){
                        // When the partner calls, the right opponent answers if the partner or the
                        // right opponent is mano; otherwise the left opponent answers.
                        if(iJugadorMano==2 || iJugadorMano==3)
                            CrearCronometroContD();
                        else
                            CrearCronometroContI();
                    }
                    else if(i!=2 && bFlorCantadaCompa && bPilotoBOT && bBotActivo && !bFlorCantadaBOT && !bFlorCantadaContI && !bFlorCantadaContD && bJugamosConFlor){
                        Log.i("BOTI", "BOTI FLOR");
                        JugarBoti(false, true);
                    }
                }







                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                    // A second ENVIDO upgrades the chain to envido-envido. The chain flags feed
                    // the point tables for ALMAZO and NOQUIERO.
                    if(bEnvidoCantado)bEnvido_Envido_Cantado=true;
                    else bEnvidoCantado=true;

            }
            else if(aDatos[2].equals("REALENVIDO")){
                bTrucoCantado=false;
                bRetrucoHabilitado=false;

                if(i==2) {
                    BurbujaCompa("Real envido");
                    SonidoCompa("realenvido");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Real envido");
                    SonidoContrincanteD("realenvido");
                    BorrarCronometroContD();

                }
                else if(i==4){
                    BurbujaContrincanteI("Real envido");
                    SonidoContrincanteI("realenvido");
                    BorrarCronometroContI();

                }

                // Our flor pre-empts real envido only in the first round and only if no flor was
                // sung yet.
                int iGrupo=0;
                //Cantando flor
                if(HayFlor(1) && iManoActual==1 && !bFlorCantada && bJugamosConFlor){
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;
                    bEnvidoJugado=true;
                    iGrupo =1;

                    AnalizarQuienSigue(false);

                }

                if(HayFlor(2)&& bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaCompa=true;
                    bEnvidoJugado=true;

                }
                if(HayFlor(3) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                    bEnvidoJugado=true;
                }

                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = false;
                    bFlorCantada=true;
                    bEnvidoJugado=true;
                }


                if(iGrupo ==0){
                if(i!=2){
                    if(!bSoyPie || (iJugadorMano!=4 && i<3) || bFlorCantada==true ) {
                        if(i==3 && bFlorCantada && !bPilotoBOT)
                            CrearCronometroContD();
                        else{
                            if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && !bFlorCantadaBOT && !bFlorCantadaContI && !bFlorCantadaContD && bJugamosConFlor)
                                JugarBoti(false, true);
                            else
                                CrearCronometroCompa(true);

                        }
                    }
                    else {
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        Button btnFaltaEnvido = (Button) findViewById(R.id.btnfaltaenvidomesa);
                        btnFaltaEnvido.setEnabled(true);
                        btnFaltaEnvido.bringToFront();
                        btnMazo.setEnabled(true);

                        CrearMiCronometro();

                    }
                }
                else{
                    if((!bSoyPie && iJugadorMano!=2) || iJugadorMano==4)
                        CrearCronometroContI();
                    else{
                        CrearCronometroContD();
                    }
                }
                }




                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Chain after real envido: envido-envido becomes envido-envido-real, envido
                // becomes envido-real, and anything else is real envido alone.
                if(bEnvido_Envido_Cantado) bEnvido_Envido_RealEnvido_Cantado=true;
                else if(bEnvidoCantado)bEnvido_RealEnvido_Cantado=true;
                else bRealEnvidoCantado=true;

            }
            else if(aDatos[2].equals("FALTAENVIDO")){
                bTrucoCantado=false;
                bRetrucoHabilitado=false;

                if(i==2) {
                    BurbujaCompa("Falta envido!");
                    SonidoCompa("faltaenvido");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Falta envido!");
                    SonidoContrincanteD("faltaenvido");
                    BorrarCronometroContD();

                }
                else if(i==4){
                    BurbujaContrincanteI("Falta envido!");
                    SonidoContrincanteI("faltaenvido");
                    BorrarCronometroContI();

                }
                int iGrupo=0;
                //Cantando flor
                if(HayFlor(1) && iManoActual==1 && !bFlorCantada && bJugamosConFlor){
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                    bFlorCantada = true;
                    bFlorCantadaMia=true;

                    bEnvidoJugado=true;
                    iGrupo=1;


                    AnalizarQuienSigue(false);

                }

                if(HayFlor(2) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaCompa=true;
                    bEnvidoJugado=true;

                }
                if(HayFlor(3) && bJugamosConFlor){
                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                    bEnvidoJugado=true;
                }
                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = false;
                    bFlorCantada=true;
                    bEnvidoJugado=true;
                }


                if(iGrupo ==0){
                if(i!=2){
                    // Falta envido is only accepted or refused. No further raise is offered.
                    if(bSoyPie && iJugadorMano>=3 && bFlorCantada==false ){
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);
                        CrearMiCronometro();
                    }
                    else{
                        if(i==4 && CntJugContrincanteI<CntJugCompa &&  iJugadorMano==4)
                            CrearCronometroContI();
                        else{


                            if(HayFlor(2) && bPilotoBOT && bBotActivo && CntJugCompa==0 && bJugamosConFlor)
                                JugarBoti(false, true);
                            else
                                CrearCronometroCompa(true);


                        }
                    }

                }
                else{
                    if( iJugadorMano==2 || iJugadorMano==3)
                        CrearCronometroContD();
                    else{
                        CrearCronometroContI();
                    }
                }
                }



                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Falta closes the chain. For example, envido then real envido then falta sets
                // bEnvido_RealEnvido_Falta_Cantado, which pays 5 if refused.
                if(bEnvido_Envido_RealEnvido_Cantado) bEnvido_Envido_RealEnvido_Falta_Cantado=true;
                else if(bEnvido_RealEnvido_Cantado) bEnvido_RealEnvido_Falta_Cantado=true;
                else if(bEnvido_Envido_Cantado) bEnvido_Envido_Falta_Cantado=true;
                else if(bRealEnvidoCantado) bRealEnvido_Falta_Cantado=true;
                else if(bEnvidoCantado) bEnvido_Falta_Cantado=true;
                else bFaltaEnvidoCantada=true;

            }
            else if(aDatos[2].equals("QUIERORETRUCO")){
                // Quiero retruco accepts truco and raises in one message, so truco counts as
                // accepted and envido closes.
                bRetrucoHabilitado=false;
                bRetrucoCantado=true;
                bTrucoAceptado=true;
                bEnvidoJugado=true;
                if(i==2) {
                    BurbujaCompa("Quiero retruco");
                    SonidoCompa("retruco");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Quiero retruco");
                    SonidoContrincanteD("retruco");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Quiero retruco");
                    SonidoContrincanteI("retruco");
                    BorrarCronometroContI();
                }

                if(i!=2){
                    // We answer with vale 4 only as pie when the left or right opponent is mano;
                    // otherwise the partner answers. The retruco button is relabelled and reused
                    // for vale 4.
                    if(!bSoyPie || (iJugadorMano!=4 && iJugadorMano!=3)){
                        CrearCronometroCompa();
                    }
                    else{
                        Button btnVale4=(Button)findViewById(R.id.btnretrucomesa);
                        btnVale4.setText("Vale 4");
                        btnVale4.setEnabled(true);
                        btnVale4.bringToFront();
                        bVale4Habilitado=true;
                        bRetrucoHabilitado =false;
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);
                        //BOTONERA VALE4
                        CrearMiCronometro();
                    }

                    // Set on both paths, so vale 4 is the only raise left.
                    bVale4Habilitado=true;
                    bRetrucoHabilitado=false;
                }
                else{
                    if((!bSoyPie && iJugadorMano!=2) || iJugadorMano==4){
                        if(bSoyPie || iJugadorMano==2 ){
                            if(iJugadorMano!=4){
                                if(iJugadorMano==2)
                                    CrearCronometroContD();
                                else{
                                    if(i>=3){
                                        btnMazo.setEnabled(true);
                                        CrearMiCronometro();
                                    }

                                }
                            }
                            else{
                                CrearCronometroContI();
                            }
                        }
                        else {
                            CrearCronometroContI();
                        }
                    }
                    else {
                        CrearCronometroContD();
                    }

                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("VALE4")){
                // Calling vale 4 implies retruco was accepted.
                bRetrucoAceptado=true;
                bVale4Cantado=true;
                if(i==2) {
                    BurbujaCompa("Vale 4");
                    SonidoCompa("vale4");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Vale 4");
                    SonidoContrincanteD("vale4");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Vale 4");
                    SonidoContrincanteI("vale4");
                    BorrarCronometroContI();
                }

                if(i!=2){
                    if(!bSoyPie){
                        CrearCronometroCompa();
                    }
                    else{
                        btnquiero.setEnabled(true);
                        btnnoquiero.setEnabled(true);
                        btnMazo.setEnabled(true);

                        //BOTONERA NOSOTROS
                        CrearMiCronometro();
                    }
                }
                else if (!bSoyPie && iJugadorMano != 2){
                    CrearCronometroContI();
                }
                else {
                    CrearCronometroContD();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;
            }
            else if(aDatos[2].equals("QUIERO")){
                if(i==2) {
                    BurbujaCompa("Quiero");
                    SonidoCompa("quiero");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("Quiero");
                    SonidoContrincanteD("quiero");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("Quiero");
                    SonidoContrincanteI("quiero");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // Quiero answers the highest open call: vale 4, then retruco, then truco, then
                // envido, then al resto, then contraflor. The order matters because lower flags
                // stay set when a higher call overtakes them.
                if(bVale4Cantado){
                    bVale4Aceotado=true;
                    bVale4Habilitado=false;
                    AnalizarQuienSigue(true);
                }
                else if(bRetrucoCantado){
                    bRetrucoAceptado=true;
                    AnalizarQuienSigue(true);
                }
                else if(bTrucoCantado) {
                    bTrucoAceptado = true;
                    bEnvidoJugado=true;
                    AnalizarQuienSigue(true);
                }
                else if(!bEnvidoJugado){
                    // JugarEnvido resolves the accepted envido, and the flag stops it from being
                    // resolved a second time.
                    JugarEnvido();
                    bEnvidoJugado=true;
                }
                else if(bAlrestoCantada && !bFloresDisputadas){ //Aceptar al resto
                    bAlrestoAceptada=true;
                    bCompaDisputaFLor=false;
                    JugarFlorEnvido(); //Aqui digo que lo acepte
                }
                else if(bContraFlorCantada && !bFloresDisputadas){
                        bContraFlorAceptada=true;
                        bCompaDisputaFLor=false;
                        JugarFlorEnvido();
                }

            }
            else if(aDatos[2].equals("NOQUIERO")){
                if(i==2) {
                    BurbujaCompa("No quiero");
                    SonidoCompa("noquiero");
                    BorrarCronometroCompa();
                }
                else if(i==3){
                    BurbujaContrincanteD("No quiero");
                    SonidoContrincanteD("noquiero");
                    BorrarCronometroContD();
                }
                else if(i==4){
                    BurbujaContrincanteI("No quiero");
                    SonidoContrincanteI("noquiero");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // A refused envido or flor bet is paid and play continues. A refused truco ends
                // the hand.
                if((!bEnvidoJugado && !bTrucoCantado) || bContraFlorCantada || bAlrestoCantada){
                    //Puntos del envido o de las flores no queridos
                    int iPuntosDestino;
                    // Not-wanted envido values: envido-envido-real-falta 7, envido-envido-real 4,
                    // envido-real-falta 5, envido-envido-falta 4, envido-envido 2, envido-real 2,
                    // real-falta 3, envido-falta 2. A single call pays 1.
                    if (bEnvido_Envido_RealEnvido_Falta_Cantado) iPuntosDestino = 7;
                    else if (bEnvido_Envido_RealEnvido_Cantado) iPuntosDestino = 4;
                    else if (bEnvido_RealEnvido_Falta_Cantado) iPuntosDestino = 5;
                    else if (bEnvido_Envido_Falta_Cantado) iPuntosDestino = 4;
                    else if (bEnvido_Envido_Cantado) iPuntosDestino = 2;
                    else if (bEnvido_RealEnvido_Cantado) iPuntosDestino = 2;
                    else if (bRealEnvido_Falta_Cantado) iPuntosDestino = 3;
                    else if (bEnvido_Falta_Cantado) iPuntosDestino = 2;
                    else if (bContraFlorCantada && bAlrestoCantada){
                        // Refused contraflor with al resto also pending: 4 if the first flor of
                        // the other team exists, else 1, plus 3 for the second flor, plus 1. For
                        // example, the partner refuses while both opponents hold flor: 4 + 3 + 1 =
                        // 8.
                        bContraFlorCantada=false;
                        bAlrestoCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                        iPuntosDestino = iPuntosDestino + 1;
                    }
                    else if (bContraFlorCantada){
                        // The same count without the extra point: 4 or 1, plus 3.
                        bContraFlorCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                    }
                    else if (bAlrestoCantada){
                        bAlrestoCantada=false;
                        bJugueFlores=true;
                        bCompaDisputaFLor=false;
                        if(i==2){
                            if(HayFlor(3))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(4))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else if(i==3 || i==4){
                            if(HayFlor(1))
                                iPuntosDestino = 4;
                            else
                                iPuntosDestino = 1;
                            if(HayFlor(2))
                                iPuntosDestino = iPuntosDestino + 3;
                        }
                        else
                            iPuntosDestino = 1;
                    }
                    else
                        iPuntosDestino = 1;
                    // Envido and flor are closed whichever table row paid.
                    bEnvidoJugado=true;

                    if(i==2)
                        SumarPuntosEllos(iPuntosDestino);
                    else
                        SumarPuntosNOS(iPuntosDestino);

                    AnalizarQuienSigue(false);
                }
                else{ //Puntos del truco no querido
                    // A refused truco pays the last accepted level: 1, or 2 if retruco was called,
                    // or 3 if vale 4 was called.
                    int iPuntosDestino=1;
                    if(bVale4Cantado)iPuntosDestino=3;
                    else if(bRetrucoCantado)iPuntosDestino=2;

                    if(i==2)
                        SumarPuntosEllos(iPuntosDestino);
                    else
                        SumarPuntosNOS(iPuntosDestino);

                    EsperaryRepartir();
                }
            }
            else if(aDatos[2].equals("FLOR")){

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;


                // Flor already settled (someone backed down, contraflor or al resto was called, or
                // flor was already sung once): only the waiting responder's timer restarts and
                // nothing is scored.
                if(bFlorAchicada || bContraFlorCantada || bAlrestoCantada || bYaFueFlor ){
                    if(bRespuestaFloresIzquierda)
                        CrearCronometroContI();
                    else if(bRespuestaFloresDerecha)
                        CrearCronometroContD();
                    return;
                }

                // Flor closes envido and cancels a pending truco.
                bEnvidoJugado=true;
                bTrucoCantado=false;

                bRetrucoHabilitado=false;


                if(i==2) {
                    BurbujaCompa("Flor");
                    SonidoCompa("flor");
                    bFlorCantadaCompa=true;
                    bFlorCantadaBOT=true;
                }
                else if(i==3){
                    BurbujaContrincanteD("Flor");
                    SonidoContrincanteD("flor");
                    bFlorCantadaContD=true;
                }
                else if(i==4){
                    BurbujaContrincanteI("Flor");
                    SonidoContrincanteI("flor");
                    bFlorCantadaContI = true;
                }


                bFlorCantada=true;

                Button btnEnvido = (Button) findViewById(R.id.btnenvidomesa);

                // Envido buttons close unless we hold flor or the flor choices are already
                // showing.
                if(!bBotoneraFlorMostrada)
                    if(HayFlor(1) == false) {
                        ((Button) findViewById(R.id.btnenvidomesa)).setEnabled(false);
                        ((Button) findViewById(R.id.btnrealenvidomesa)).setEnabled(false);
                        ((Button) findViewById(R.id.btnfaltaenvidomesa)).setEnabled(false);
                    }

                ((Button)findViewById(R.id.btnquieromesa)).setEnabled(false);
                ((Button)findViewById(R.id.btnnoquieromesa)).setEnabled(false);
                ((Button)findViewById(R.id.btnretrucomesa)).setEnabled(false);

                // A bot partner with an unsung flor sings it now in reply to an opponent's flor.
                if(i!=2 && bFlorCantadaCompa==false && bFlorCantadaBOT==false)
                    if(HayFlor(2) && bPilotoBOT)
                        JugarBoti(false, true);

                // Flags come from the hands, so every flor holder counts as having sung.
                if(HayFlor(2) && bJugamosConFlor){

                    bFlorCantada=true;

                    bFlorCantadaCompa=true;
                }
                if(HayFlor(3) && bJugamosConFlor){

                    bFlorCantada=true;
                    bFlorCantadaContD=true;
                }
                if(HayFlor(4) && bJugamosConFlor){
                    bFlorCantadaContI = true;
                    bFlorCantada=true;
                }
                // We always sing our own unsung flor in reply.
                if(HayFlor(1) && bFlorCantadaMia==false && bJugamosConFlor){

                    bFlorCantadaMia=true;
                    bFlorCantada = true;
                    BurbujaMia("Flor");
                    Enviarcomando("CH,FLOR");
                    SonidoMio("flor");
                }


                // Decides who answers the flor dispute from who is mano and which sides sang flor.
                // When the case puts us next, we get the contraflor choices. Otherwise the named
                // seat's timer starts, and with no match AnalizarQuienSigue picks the next turn.
                if(((bFlorCantadaMia || bFlorCantadaCompa)&& (bFlorCantadaContI || bFlorCantadaContD)&& bFlorCantadaMia && iJugadorMano ==1)){

                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    // Our cards stay locked during an open flor dispute unless someone backed
                    // down.
                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if((bFlorCantadaMia && !bFlorCantadaCompa)&& (!bFlorCantadaContI && bFlorCantadaContD)&& bFlorCantadaMia && iJugadorMano ==3){
                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if(bFlorCantadaContD && bFlorCantadaMia && !bFlorCantadaContI && iJugadorMano ==2){
                    if(!bBotoneraFlorMostrada)
                        HabilitarBotonera();

                    if(!bFlorAchicada){
                        ivC1mia.setClickable(false);
                        ivC2mia.setClickable(false);
                        ivC3mia.setClickable(false);
                    }
                    bCantosHabilitados=true;
                    bBotoneraFlorMostrada=true;
                }
                else if(iJugadorMano==2 && (bFlorCantadaCompa && !bFlorCantadaMia && !bFlorCantadaContI && bFlorCantadaContD)){
                    CrearCronometroContD();
                }
                else if(iJugadorMano==4 && (!bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroContI();
                }
                else if(iJugadorMano==4 && (bFlorCantadaCompa && !bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroCompa();
                }
                else if(iJugadorMano==4 && (bFlorCantadaCompa && bFlorCantadaMia && !bFlorCantadaContD && bFlorCantadaContI)){
                    CrearCronometroCompa();
                }else if(iJugadorMano==1 && ((bFlorCantadaContD && bFlorCantadaCompa) && !bFlorCantadaMia) ){
                    CrearCronometroContD();
                }else if(iJugadorMano==1 && ((!bFlorCantadaMia && bFlorCantadaContI) && bFlorCantadaCompa ) ){
                    CrearCronometroCompa();
                }else if(iJugadorMano==3 && ((bFlorCantadaMia && bFlorCantadaContI )&&!bFlorCantadaCompa ) ){
                    CrearCronometroContI();
                }
                else{
                    AnalizarQuienSigue(false);
                }


            }
            else if(aDatos[2].equals("CONTRAFLOR")){
                // Contraflor also marks flor as done, so a later FLOR message only restarts
                // timers.
                bContraFlorCantada=true;
                bEnvidoJugado=true;
                bYaFueFlor=true;

                if(i==2) {
                    BurbujaCompa("Contraflor");
                    SonidoCompa("contraflor");
                    BorrarCronometroCompa();
                }
                else if(i==3) {
                    BurbujaContrincanteD("Contraflor");
                    SonidoContrincanteD("contraflor");
                    BorrarCronometroContD();
                }
                else if(i==4) {
                    BurbujaContrincanteI("Contraflor");
                    SonidoContrincanteI("contraflor");
                    BorrarCronometroContI();
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;

                // We answer the contraflor when the left opponent is mano, or when the right
                // opponent is mano, the call came from the left and we sang flor. We may accept,
                // refuse or raise to al resto.
                if((i==3 || i==4) && iJugadorMano==4){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    Button btnAlResto = (Button)findViewById(R.id.btnflormesa);
                    btnAlResto.setText("Al resto");
                    btnAlResto.setEnabled(true);
                    bCantosHabilitados=true;
                    CrearMiCronometro();
                }
                else if(i==4 && iJugadorMano==3 && bFlorCantadaMia){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    Button btnAlResto = (Button)findViewById(R.id.btnflormesa);
                    btnAlResto.setText("Al resto");
                    btnAlResto.setEnabled(true);
                    bCantosHabilitados=true;
                    CrearMiCronometro();

                }
                else if( (i==2 && iJugadorMano==3)){
                    CrearCronometroContD();
                    btnMazo.setEnabled(false);
                    (findViewById(R.id.btntrucomesa)).setEnabled(false);

                }
                else if( (i==4 && iJugadorMano==3)){
                    CrearCronometroCompa();
                }
                else if( (i==2 && iJugadorMano==4)){
                    CrearCronometroContI();
                }
                else if( (i==4 && iJugadorMano==2)){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(i==3 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==1){
                    CrearCronometroCompa();
                }

            }
            else if(aDatos[2].equals("LAMIA")) {
                if (i == 2) {
                    BurbujaCompa("Me achico");
                    SonidoCompa("conflorachico");
                    BorrarCronometroCompa();
                }
                else if (i == 3) {
                    BurbujaContrincanteD("Me achico");
                    SonidoContrincanteD("conflorachico");

                    BorrarCronometroContD();
                }
                else if (i == 4) {
                    BurbujaContrincanteI("Me achico");
                    SonidoContrincanteI("conflorachico");
                    BorrarCronometroContI();
                }



                // Backing down clears the flor flags of the sender's team: the partner clears ours
                // and the partner's, an opponent clears both opponents'.
                if(i==2) {
                    icntProRecCompa++;
                    bFlorCantadaCompa=false;
                    bFlorCantadaMia=false;
                }
                else if(i==3) {
                    icntProRecContD++;
                    bFlorCantadaContD=false;
                    bFlorCantadaContI = false;
                }
                else if(i==4) {
                    icntProRecContI++;
                    bFlorCantadaContD=false;
                    bFlorCantadaContI = false;
                    ((Button)findViewById(R.id.btnenvidomesa)).setEnabled(false);
                    ((Button)findViewById(R.id.btnflormesa)).setEnabled(false);
                    ((Button)findViewById(R.id.btnfaltaenvidomesa)).setEnabled(false);
                }

                // Keeps later FLOR messages from reopening flor.
                bFlorAchicada=true;
                AnalizarQuienSigue(false);
            }
            else if(aDatos[2].equals("ALRESTO")){
                bAlrestoCantada=true;
                bEnvidoJugado=true;

                if(i==2) {
                    BurbujaCompa("Contraflor al resto");
                    SonidoCompa("contrafloralresto");
                }
                else if(i==3){
                    BurbujaContrincanteD("Contraflor al resto");
                    SonidoContrincanteD("contrafloralresto");

                }
                else if(i==4){
                    BurbujaContrincanteI("Contraflor al resto");
                    SonidoContrincanteI("contrafloralresto");
                }

                if(i==2)
                    icntProRecCompa++;
                else if(i==3)
                    icntProRecContD++;
                else if(i==4)
                    icntProRecContI++;


                // Al resto is answered only with quiero or no quiero.
                if((i==3 || i==4) && iJugadorMano==4){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();
                }
                else if(i==4 && iJugadorMano==3 && bFlorCantadaMia){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();
                }
                else if( (i==2 && iJugadorMano==3)){
                    CrearCronometroContD();
                    btnMazo.setEnabled(false);
                    (findViewById(R.id.btntrucomesa)).setEnabled(false);

                }
                else if( (i==2 && iJugadorMano==4)){
                    CrearCronometroContI();
                }
                else if(i==4 && iJugadorMano==3){
                    CrearCronometroCompa();
                }
                else if(i==4 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==1){
                    CrearCronometroContI();
                }
                else if(i==3 && iJugadorMano==2){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==1){
                    CrearCronometroCompa();
                }
                else if(i==3 && iJugadorMano==3){
                    ((Button)findViewById(R.id.btnquieromesa)).setEnabled(true);
                    btnnoquiero.setEnabled(true);
                    btnMazo.setEnabled(true);
                    CrearMiCronometro();

                }
                else if(i==4 && iJugadorMano==1){
                    CrearCronometroCompa();
                }
                else if(i==2 && iJugadorMano==2){
                    CrearCronometroContD();
                }
            }
        }
    }

    /**
     * Sends a command on behalf of a seat taken over by the bot. The constructor argument is
     * stored in Cont.
     */
    private class HttpEnviarComandoBOT extends AsyncTask<String, Void, String> {
        int Cont;
        private HttpEnviarComandoBOT(int Cont){
            this.Cont=Cont;
        }

        @Override
        protected String doInBackground(String... urls) {
            // An IOException becomes "ER" instead of being thrown, so onPostExecute always
            // receives a string.
            try {
                return downloadUrlEnviar(urls[0]);
            } catch (IOException e) {
                return "ER"; //Error
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // null or empty becomes "", and whitespace is trimmed before comparing with "OK".
            if (result == null || result.isEmpty())
                result = "";

            result = result.trim();
            boolean bBandera = result.equals("OK");

        }
    }


}
