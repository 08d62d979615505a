package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Game screen for the four-seat pairs mode. It polls the server for the other three seats'
 * commands, resends unconfirmed own commands, and runs one turn countdown at a time. A seat that
 * times out is replaced by a bot; a second timeout ends the match.
 */
public class JuegoParejas extends Activity {
    TextView tvcontador;
    TextView tvesperando;
    private final boolean bDebug;
    private final String SERVIDORMESAS;
    final String SERVIDORPAREJAS;
    final String SERVIDORCHAT;
    final String SERVIDORRECIBIR;
    final String SERVIDORRECIBIRCHAT;
    final String SERVIDORDENUNCIA;
    final String SERVIDORRANKING;
    /**
     * Sent as the v parameter with the SALIR and BOTHE table commands.
     */
    private int VERSIONCOM;
    boolean bPartidoterminado;
    int[] ResImg;
    int iPosicionJuego;
    int iMigenero;
    int iGeneroCompa;
    int iGeneroContrincanteD;
    int iGeneroContrincanteI;
    int iManoActual;
    int iJugadorMano;
    boolean bNosotrosMano;
    int iManoGananaNos;
    int iManoGananaEllos;
    boolean bFlorCantada;
    boolean bFlorCantadaMia;
    boolean bFlorCantadaCompa;
    boolean bFlorCantadaContD;
    boolean bFlorCantadaContI;
    boolean bMostrarTantosCD;
    boolean bMostrarTantosCI;
    boolean bMostrarTantosCompa;
    boolean bMostrarTantosMios;
    boolean bCantosHabilitados;
    boolean bCajaChatVisible;
    boolean bAlrestoCantada;
    boolean bContraFlorCantada;
    boolean bAlrestoAceptada;
    boolean bContraFlorAceptada;
    boolean bFloresDisputadas;
    boolean bEntradaRechazada;
    boolean bRechazoError;
    int iCntRechazoError;
    boolean bTimerChatCreado;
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
    boolean bRetrucoHabilitado;
    boolean bVale4Habilitado;
    boolean bRetrucoAceptado;
    boolean bVale4Cantado;
    boolean bVale4Aceotado;
    boolean bSoyPie;
    boolean bBloqueoRecibir;
    boolean bMesaPrivada;
    private int iPorotosNos;
    private int iPorotosEllos;
    int imesa;
    int iMeta;
    int iYaIngresadoMesa;
    boolean bJugamosConFlor;
    int iMiTimeCronometro;
    /**
     * Fixed reference value. iMiTimeCronometro is the live counter that every countdown below
     * decrements.
     */
    final int StaticTimeCrono;
    int iAltoDevicepx;
    int iAnchoDevicepx;
    int iParamScreen;
    /**
     * Both arrays have 350 slots, indexed by send counter. TimerChat resends every slot below
     * icntProEnv whose response is -1. Counters start at 1, so slot 0 is never scanned.
     */
    String[] sComandos;
    int[] iComandosResp;
    private int icntProEnv;
    private int icntChatEnv;
    private int icntChatRecCompa;
    private int icntChatRecContD;
    private int icntChatRecContI;
    private int icntProEnvBOT;
    private int icntChatEnvBOT;
    /**
     * Per-seat receive counters, sent with each poll as cnt, cntcd and cntci.
     */
    private int icntProRecCompa;
    private int icntProRecContD;
    private int icntProRecContI;
    private int CntJugMia;
    /**
     * Counts TimerChequeando runs. At 80 runs, 3 s apart (about 240 s), the player leaves the
     * table.
     */
    int icntEsperaChequeo;
    int iciclo;
    int DuplaGanadoraMia;
    int DuplaGanadoraCompa;
    int DuplaGanadoraContD;
    int DuplaGanadoraContI;
    String MiId;
    String IdCompa;
    String IdContrincanteD;
    String IdContrincanteI;
    String sMiNombre;
    String sNombreCompa;
    String sNombreContrincanteD;
    String sNombreContrincanteI;
    boolean bHabilitado;
    boolean bMesaLLena;
    boolean bYaSali;
    private Handler HandlerJugadores;
    private Handler HandlerEsperando;
    private Handler HandlerChequeando;
    private Handler HandlerMICronometro;
    private Handler HandlerCronometroCompa;
    private Handler HandlerCronometroContD;
    private Handler HandlerCronometroContI;
    private Handler HandlerOcupas;
    private Handler HandlerBurbujas;
    private Handler HandlerChat;
    private boolean bCronoMetroMioActivo;
    private boolean bCronoMetroCompaActivo;
    private boolean bCronoMetroCompaActivoEnvido;
    private boolean bCronoMetroContDActivo;
    private boolean bCronoMetroContIActivo;
    private boolean bTengoCartas;
    int[] ocupadas;
    int[] PesoJugadaHumano;
    int[] PesoJugadaCompa;
    int[] PesoJugadaContrincanteD;
    int[] PesoJugadaContrincanteI;
    /**
     * Deck arrays hold 40 entries, one per card.
     */
    String[] mazo;
    int[] PuntajeCartas;
    int[] PesoCartas;
    String[] CartasHumano;
    int[] PesoHumano;
    int[] PuntajeHumano;
    String[] CartasCompa;
    /**
     * During my turn this cycles 0, 1, 2, and a poll is sent only on 2.
     */
    int iCntFetch;

    public JuegoParejas() {
        bDebug = false;
        SERVIDORMESAS = "http://trucoserver.example/server_mesas_ar.php";
        SERVIDORPAREJAS = "http://trucoserver.example/server_env_mesa_ar.php";
        SERVIDORCHAT = "http://trucoserver.example/server_env_chat_ar.php";
        SERVIDORRECIBIR = "http://trucoserver.example/serverprorec_mesa_ar.php";
        SERVIDORRECIBIRCHAT = "http://trucoserver.example/serverprorec_chat_ar_v2.php";
        SERVIDORDENUNCIA = "http://trucoserver.example/denunciar_mesa_ar.php";
        SERVIDORRANKING = "http://trucoserver.example/ws_rank_mesas_ar.php";
        VERSIONCOM = 1;
        bPartidoterminado = false;
        ResImg = new int[3];
        iPosicionJuego = 1;
        iMigenero = 1;
        iGeneroCompa = 1;
        iGeneroContrincanteD = 1;
        iGeneroContrincanteI = 1;
        iManoActual = 1;
        iJugadorMano = 0;
        bNosotrosMano = false;
        iManoGananaNos = 0;
        iManoGananaEllos = 0;
        bFlorCantada = false;
        bFlorCantadaMia = false;
        bFlorCantadaCompa = false;
        bFlorCantadaContD = false;
        bFlorCantadaContI = false;
        bMostrarTantosCD = false;
        bMostrarTantosCI = false;
        bMostrarTantosCompa = false;
        bMostrarTantosMios = false;
        bCantosHabilitados = false;
        bCajaChatVisible = false;
        bAlrestoCantada = false;
        bContraFlorCantada = false;
        bAlrestoAceptada = false;
        bContraFlorAceptada = false;
        bFloresDisputadas = false;
        bEntradaRechazada = false;
        bRechazoError = false;
        iCntRechazoError = 0;
        bTimerChatCreado = false;
        bEnvidoCantado = false;
        bEnvido_Envido_Cantado = false;
        bEnvido_Envido_Falta_Cantado = false;
        bEnvido_RealEnvido_Cantado = false;
        bEnvido_RealEnvido_Falta_Cantado = false;
        bEnvido_Envido_RealEnvido_Cantado = false;
        bEnvido_Envido_RealEnvido_Falta_Cantado = false;
        bEnvido_Falta_Cantado = false;
        bEnvidoJugado = false;
        bRealEnvidoCantado = false;
        bRealEnvido_Falta_Cantado = false;
        bFaltaEnvidoCantada = false;
        bTrucoCantado = false;
        bTrucoAceptado = false;
        bRetrucoCantado = false;
        bRetrucoHabilitado = false;
        bVale4Habilitado = false;
        bRetrucoAceptado = false;
        bVale4Cantado = false;
        bVale4Aceotado = false;
        bSoyPie = false;
        bBloqueoRecibir = false;
        bMesaPrivada = false;
        iPorotosNos = 0;
        iPorotosEllos = 0;
        imesa = -1;
        iMeta = 15;
        iYaIngresadoMesa = 0;
        bJugamosConFlor = false;
        iMiTimeCronometro = 30;
        StaticTimeCrono = 30;
        iAltoDevicepx = 0;
        iAnchoDevicepx = 0;
        iParamScreen = 1;
        sComandos = new String[350];
        iComandosResp = new int[350];
        icntProEnv = 1;
        icntChatEnv = 1;
        icntChatRecCompa = 1;
        icntChatRecContD = 1;
        icntChatRecContI = 1;
        icntProEnvBOT = 1;
        icntChatEnvBOT = 1;
        icntProRecCompa = 1;
        icntProRecContD = 1;
        icntProRecContI = 1;
        CntJugMia = 0;
        icntEsperaChequeo = 0;
        iciclo = 1;
        DuplaGanadoraMia = 0;
        DuplaGanadoraCompa = 0;
        DuplaGanadoraContD = 0;
        DuplaGanadoraContI = 0;
        MiId = "";
        IdCompa = "";
        IdContrincanteD = "";
        IdContrincanteI = "";
        sMiNombre = "";
        sNombreCompa = "";
        sNombreContrincanteD = "";
        sNombreContrincanteI = "";
        bHabilitado = false;
        bMesaLLena = false;
        bYaSali = false;
        // Each Handler is created without a Looper, so it binds to the constructing thread's
        // looper. All timers below therefore run on that thread, one at a time.
        HandlerJugadores = new Handler();
        HandlerEsperando = new Handler();
        HandlerChequeando = new Handler();
        HandlerMICronometro = new Handler();
        HandlerCronometroCompa = new Handler();
        HandlerCronometroContD = new Handler();
        HandlerCronometroContI = new Handler();
        HandlerOcupas = new Handler();
        HandlerBurbujas = new Handler();
        HandlerChat = new Handler();
        bCronoMetroMioActivo = false;
        bCronoMetroCompaActivo = false;
        bCronoMetroCompaActivoEnvido = false;
        bCronoMetroContDActivo = false;
        bCronoMetroContIActivo = false;
        bTengoCartas = false;
        ocupadas = new int[40];
        PesoJugadaHumano = new int[3];
        PesoJugadaCompa = new int[]{0, 0, 0};
        PesoJugadaContrincanteD = new int[]{0, 0, 0};
        PesoJugadaContrincanteI = new int[]{0, 0, 0};
        mazo = new String[40];
        PuntajeCartas = new int[40];
        PesoCartas = new int[40];
        CartasHumano = new String[3];
        PesoHumano = new int[3];
        PuntajeHumano = new int[3];
        CartasCompa = new String[3];
        PesoCompa = new int[3];
        PuntajeCompa = new int[3];
        CartasContrincanteD = new String[3];
        PesoContrincanteD = new int[3];
        PuntajeContrincanteD = new int[3];
        CartasContrincanteI = new String[3];
        PesoContrincanteI = new int[3];
        PuntajeContrincanteI = new int[3];
        bCompaDenunciado = false;
        bDerechaDenunciado = false;
        bIzquierdaDenunciado = false;
        bCompaSilenciado = false;
        bDerechaSilenciado = false;
        bIzquierdaSilenciado = false;
        bCompaAusentado = false;
        bDerechaAusentado = false;
        bIzquierdaAusentado = false;
        iCntFetch = 0;
        bUserDijoNO = false;
        bUserDijoSI = false;
        bUserDijoVeni = false;
        bUserDijoVoy = false;
        bUserDijoGrita = false;
        bUserDijoToca = false;
        bBotActivo = false;
        bBotActivoIzq = false;
        bBotActivoDer = false;
        bPilotoBOT = false;
        bOjeando = false;
        bAbandoneJuego = false;
        bCompaAchicoFlor = false;
        bCompaDisputaFLor = false;
        bFlorCantadaBOT = false;
        bSemaforoROJoBOTI = false;
        iDebuGPedidoOrig = 0;
        iDebuGPedidoNew = 0;
        iCntBUGSincartas = 0;
        iCntBUGSincronometro = 0;
        iCntSegundosTimer = 0;
        bSalidaRanDom = false;
        iSegundoSalida = 0;
        bJugueFlores = false;
        bBotoneraFlorMostrada = false;
        bFlorAchicada = false;
        bYaFueFlor = false;
        bRespuestaFloresIzquierda = false;
        bRespuestaFloresDerecha = false;
        // Consulta periodica de los comandos de los otros jugadores
        TimerParejas = new Runnable() {
            @Override
            public void run() {
                // Sends the three other seats' ids with the last counter received from each, so
                // the reply can start after those counters.
                String sParametros = "?m=" + JuegoParejas.this.imesa + "&id=" + JuegoParejas.this.IdCompa + "&cnt="
                        + JuegoParejas.this.icntProRecCompa + "&idcd=" + JuegoParejas.this.IdContrincanteD + "&cntcd="
                        + JuegoParejas.this.icntProRecContD + "&idci=" + JuegoParejas.this.IdContrincanteI + "&cntci="
                        + JuegoParejas.this.icntProRecContI;
                // Watchdog one: consecutive ticks without my cards. Any tick with cards resets it.
                boolean bTengo = JuegoParejas.this.bTengoCartas;
                Boolean bCerrar = true;
                if (bTengo) {
                    JuegoParejas.this.iCntBUGSincartas = 0;
                } else {
                    JuegoParejas.this.iCntBUGSincartas++;
                    // Above 16 means the 17th consecutive tick. That is about 17 s at the normal 1
                    // s rate, or up to 51 s while receiving is blocked and ticks are 3 s apart.
                    if (JuegoParejas.this.iCntBUGSincartas > 16) {
                        JuegoParejas.this.bPartidoterminado = true;
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.Enviarcomando("BYE");
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.",
                                bCerrar);
                        // Each watchdog exit returns before the repost at the end, so polling
                        // stops.
                        return;
                    }
                }
                // Watchdog two: no seat has a running countdown. The 18th consecutive such tick
                // ends the match, and any active countdown resets the count.
                if (!JuegoParejas.this.bCronoMetroMioActivo && !JuegoParejas.this.bCronoMetroCompaActivo
                        && !JuegoParejas.this.bCronoMetroContDActivo && !JuegoParejas.this.bCronoMetroContIActivo) {
                    JuegoParejas.this.iCntBUGSincronometro++;
                    if (JuegoParejas.this.iCntBUGSincronometro > 17) {
                        JuegoParejas.this.bPartidoterminado = true;
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.Enviarcomando("BYE");
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.",
                                bCerrar);
                        return;
                    }
                } else {
                    JuegoParejas.this.iCntBUGSincronometro = 0;
                }
                // Watchdog three is not reset here; whatever changes iCntRechazoError controls it.
                if (JuegoParejas.this.iCntRechazoError > 15) {
                    JuegoParejas.this.bPartidoterminado = true;
                    JuegoParejas.this.bBloqueoRecibir = true;
                    JuegoParejas.this.BorrarHandlers();
                    JuegoParejas.this.Enviarcomando("BYE");
                    JuegoParejas.this.AbandonarSinBye();
                    JuegoParejas.this.MsgBox("Error de conexi\u00f3n. Te pedimos disculpas por los inconvenientes.", bCerrar);
                    return;
                }
                // The watchdogs above still run while receiving is blocked; only the poll is
                // skipped.
                if (!JuegoParejas.this.bBloqueoRecibir) {
                    // Durante mi turno se consulta uno de cada tres ciclos
                    if (JuegoParejas.this.bCronoMetroMioActivo) {
                        if (JuegoParejas.this.iCntFetch == 2) {
                            new HttpRecibirComandos()
                                    .execute(new String[]{"http://trucoserver.example/serverprorec_mesa_ar.php" + sParametros});
                        }
                        JuegoParejas.this.iCntFetch++;
                        if (JuegoParejas.this.iCntFetch >= 3) {
                            JuegoParejas.this.iCntFetch = 0;
                        }
                    } else {
                        new HttpRecibirComandos()
                                .execute(new String[]{"http://trucoserver.example/serverprorec_mesa_ar.php" + sParametros});
                        JuegoParejas.this.iCntFetch = 1;
                    }
                }
                // 1 s between ticks normally, 3 s while receiving is blocked.
                if (!JuegoParejas.this.bBloqueoRecibir) {
                    JuegoParejas.this.HandlerJugadores.postDelayed(this, 1000L);
                } else {
                    JuegoParejas.this.HandlerJugadores.postDelayed(this, 3000L);
                }
            }
        };
        // Reenvia los comandos sin confirmar y consulta el chat
        TimerChat = new Runnable() {
            @Override
            public void run() {
                // Resends every own command still marked -1, in send order, each with its slot
                // number. This runs every 2.5 s until a response changes the mark.
                for (int i = 1; i < JuegoParejas.this.icntProEnv; i++) {
                    if (JuegoParejas.this.iComandosResp[i] == -1) {
                        JuegoParejas.this.EnviarcomandoFix(JuegoParejas.this.sComandos[i], i);
                    }
                }
                String sParametros = "?m=" + JuegoParejas.this.imesa + "&id=" + JuegoParejas.this.IdCompa + "&cnt="
                        + JuegoParejas.this.icntChatRecCompa + "&idcd=" + JuegoParejas.this.IdContrincanteD + "&cntcd="
                        + JuegoParejas.this.icntChatRecContD + "&idci=" + JuegoParejas.this.IdContrincanteI + "&cntci="
                        + JuegoParejas.this.icntChatRecContI;
                // Chat is polled at its own 2.5 s rate, using separate chat counters per seat.
                new HttpRecibirChat().execute(new String[]{"http://trucoserver.example/serverprorec_chat_ar_v2.php" + sParametros});
                JuegoParejas.this.HandlerChat.postDelayed(this, 2500L);
            }
        };
        TimerEsperando = new Runnable() {
            @Override
            public void run() {
                // Animates zero to three trailing dots in both the title and the label, one step
                // per second. iciclo stays within 1..4.
                if (JuegoParejas.this.iciclo == 1) {
                    JuegoParejas.this.setTitle("Esperando jugadores");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores");
                } else if (JuegoParejas.this.iciclo == 2) {
                    JuegoParejas.this.setTitle("Esperando jugadores.");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores.");
                } else if (JuegoParejas.this.iciclo == 3) {
                    JuegoParejas.this.setTitle("Esperando jugadores..");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores..");
                } else if (JuegoParejas.this.iciclo == 4) {
                    JuegoParejas.this.setTitle("Esperando jugadores...");
                    JuegoParejas.this.tvesperando.setText("Esperando jugadores...");
                }
                JuegoParejas.this.iciclo++;
                if (JuegoParejas.this.iciclo > 4) {
                    JuegoParejas.this.iciclo = 1;
                }
                JuegoParejas.this.HandlerEsperando.postDelayed(this, 1000L);
            }
        };
        // Comprueba si la mesa ya se completo; tras 80 intentos abandona la mesa
        TimerChequeando = new Runnable() {
            @Override
            public void run() {
                String sParametros = "?id=" + JuegoParejas.this.MiId + "&comando=CHK&nromesa=" + JuegoParejas.this.imesa;
                // The count goes up before the request, so the 80th check is still sent.
                JuegoParejas.this.icntEsperaChequeo++;
                new HttpChequearLLenado().execute(new String[]{"http://trucoserver.example/server_mesas_ar.php" + sParametros});
                // The next check is queued before the limit test, so it is already pending when
                // the limit is hit.
                JuegoParejas.this.HandlerChequeando.postDelayed(this, 3000L);
                if (JuegoParejas.this.icntEsperaChequeo >= 80) {
                    JuegoParejas.this.BorrarHandlers();
                    // SALIR includes my seat position so the server can free that seat.
                    new HttpEnviarComando(298)
                            .execute(new String[]{"http://trucoserver.example/server_mesas_ar.php?id="
                            + JuegoParejas.this.MiId + "&pos=" + JuegoParejas.this.iPosicionJuego + "&nromesa="
                            + JuegoParejas.this.imesa + "&comando=SALIR&v=" + JuegoParejas.this.VERSIONCOM});
                    JuegoParejas.this.MsgBox("Ha pasado demasiado tiempo esperando que se complete la mesa, busca otra mesa! o invita a tus amigos!",
                            Boolean.valueOf(true));
                }
            }
        };
        TimerOcupas = new Runnable() {
            @Override
            public void run() {
                String sParametros = "?id=" + JuegoParejas.this.MiId + "&comando=OCUPAS&nromesa=" + JuegoParejas.this.imesa;
                new HttpChequearOcupas().execute(new String[]{"http://trucoserver.example/server_mesas_ar.php" + sParametros});
                JuegoParejas.this.HandlerOcupas.postDelayed(this, 3000L);
            }
        };
        // Hides my speech balloon and its text. 4 is View.INVISIBLE, so the layout keeps its
        // space. If the chat box is open, its send button is shown again.
        TimerBurbujaMia = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobomio)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantomio)).setVisibility(4);
                // Drops any other pending copy of this runnable.
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaMia);
                if (JuegoParejas.this.bCajaChatVisible) {
                    ((Button) JuegoParejas.this.findViewById(R.id.btnenviarchatmesa)).setVisibility(0);
                }
            }
        };
        // Same hiding for the partner's balloon; the chat button is not touched.
        TimerBurbujaCompa = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobocompa)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantocompa)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaCompa);
            }
        };
        TimerBurbujaContD = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivglobocontd)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantocontd)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaContD);
            }
        };
        TimerBurbujaContI = new Runnable() {
            @Override
            public void run() {
                ((ImageView) JuegoParejas.this.findViewById(R.id.ivgloboconti)).setVisibility(4);
                ((TextView) JuegoParejas.this.findViewById(R.id.tvcantoconti)).setVisibility(4);
                JuegoParejas.this.HandlerBurbujas.removeCallbacks(JuegoParejas.this.TimerBurbujaContI);
            }
        };
        // Cuenta regresiva de mi turno; al agotarse abandono la partida
        updatemicronometro = new Runnable() {
            @Override
            public void run() {
                // Decrements before the checks. A start value of 30 shows 29 on the first tick.
                JuegoParejas.this.iMiTimeCronometro--;
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    // At 9 seconds left, a reminder to play is shown in the partner's name, with a
                    // sound.
                    if (JuegoParejas.this.iMiTimeCronometro == 9) {
                        JuegoParejas.this.MensajeCorto(JuegoParejas.this.sNombreCompa + " dice: "
                                + JuegoParejas.this.sMiNombre + ", es tu turno, debes jugar!");
                        JuegoParejas.this.SonidoCompa("debesjugar");
                    }
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Reached at -1. From a start of 30 that is 31 ticks, about 31 s.
                    if (JuegoParejas.this.iMiTimeCronometro <= -1) {
                        // Stops this countdown before leaving so no further tick fires.
                        JuegoParejas.this.HandlerMICronometro.removeCallbacks(JuegoParejas.this.updatemicronometro);
                        JuegoParejas.this.bBloqueoRecibir = true;
                        JuegoParejas.this.BorrarHandlers();
                        JuegoParejas.this.AbandonarSinBye();
                        JuegoParejas.this.AbandonarDormido(false);
                        // Only the first path to end the match shows a message, so two messages
                        // are never stacked.
                        if (!JuegoParejas.this.bPartidoterminado) {
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox("Termin\u00f3 tu tiempo para jugar.", Boolean.valueOf(true));
                        }
                    } else {
                        JuegoParejas.this.HandlerMICronometro.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del compa; al agotarse lo reemplaza un BOT
        updatecronometrocompa = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                // Shares iMiTimeCronometro and tvcontador with my countdown and the opponents'.
                // Two countdowns running together would each tick it, halving the time.
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronocompa);
                // True only if the countdown was started at 31. In that case the first tick shows
                // the clock icon and the counter.
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    // With the bot piloting this seat, it plays at 20 seconds left instead of
                    // waiting for the timeout.
                    if (JuegoParejas.this.iMiTimeCronometro == 20 && JuegoParejas.this.bBotActivo
                            && JuegoParejas.this.bPilotoBOT && JuegoParejas.this.bPilotoBOT) {
                        JuegoParejas.this.JugarBoti(false, false);
                    }
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // The partner gets two ticks past zero. The tick at -1 hides the icons, and
                    // this one decides. For example, a start of 31 decides after 33 ticks.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroCompa.removeCallbacks(JuegoParejas.this.updatecronometrocompa);
                        JuegoParejas.this.bCronoMetroCompaActivo = false;
                        // Without a connection the timeout is treated as local. The match ends
                        // without sending BYE or replacing anyone.
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        // bBotActivo is shared by all three seats. Once any seat has a bot, any
                        // later timeout ends the match instead of adding another bot.
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.EnviarcomandoBOT("BYE");
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            try {
                                JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreCompa
                                        + " agot\u00f3 su tiempo para jugar.", bCerrar);
                            } catch (Exception e) {}
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreCompa
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreCompa
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bPilotoBOT = true;
                            ImageView ivFoto = (ImageView) JuegoParejas.this.findViewById(R.id.ivmfotocompa);
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                ivFoto.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivFoto.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombrecompa);
                            // Posicion del compa segun la mia
                            int iPosCompa = JuegoParejas.this.iPosicionJuego == 1 ? 2
                                    : JuegoParejas.this.iPosicionJuego == 2 ? 1
                                    : JuegoParejas.this.iPosicionJuego == 3 ? 4
                                    : JuegoParejas.this.iPosicionJuego == 4 ? 3 : 0;
                            // Sent with the partner's real id, so it must stay before IdCompa is
                            // switched to the bot id.
                            new HttpEnviarComandoBOT(300)
                                    .execute(new String[]{"http://trucoserver.example/server_mesas_ar.php?id="
                                    + JuegoParejas.this.IdCompa + "&pos=" + iPosCompa + "&nromesa=" + JuegoParejas.this.imesa
                                    + "&comando=BOTHE&v=" + JuegoParejas.this.VERSIONCOM});
                            if (JuegoParejas.this.iGeneroCompa == 1) {
                                // From here on the bot is identified by this fixed id in polls.
                                JuegoParejas.this.IdCompa = "ROBOTM";
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreCompa = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.IdCompa = "ROBOTF";
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreCompa = "ArgentaBOT";
                            }
                            // Advances both receive counters. The bot's send counters then
                            // continue from them, so its commands and chat follow the partner's
                            // sequence.
                            JuegoParejas.this.icntProRecCompa++;
                            JuegoParejas.this.icntChatRecCompa++;
                            JuegoParejas.this.icntProEnvBOT = JuegoParejas.this.icntProRecCompa;
                            JuegoParejas.this.icntChatEnvBOT = JuegoParejas.this.icntChatRecCompa;
                            JuegoParejas.this.SaludarBOT(JuegoParejas.this.iGeneroCompa);
                            // If an envido is sung and not yet played, the bot's countdown starts
                            // in its envido form. This happens only when the game is without flor,
                            // or when HayFlor reports flor for none of the four seats.
                            if ((JuegoParejas.this.bEnvidoCantado || JuegoParejas.this.bRealEnvidoCantado
                                    || JuegoParejas.this.bFaltaEnvidoCantada) && !JuegoParejas.this.bEnvidoJugado
                                    && (!JuegoParejas.this.bJugamosConFlor || !JuegoParejas.this.HayFlor(1)
                                    && !JuegoParejas.this.HayFlor(2) && !JuegoParejas.this.HayFlor(3)
                                    && !JuegoParejas.this.HayFlor(4))) {
                                JuegoParejas.this.CrearCronometroCompa(true);
                            } else {
                                JuegoParejas.this.CrearCronometroCompa();
                            }
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronocompa)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronocompa)).setVisibility(4);
                        // At -1 the partner's clock icon and counter are hidden, and one more tick
                        // is queued for the decision at -2.
                        JuegoParejas.this.HandlerCronometroCompa.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del contrincante derecho
        updatecronometrocontd = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronocontd);
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Same two-tick grace as the partner's countdown.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroContD.removeCallbacks(JuegoParejas.this.updatecronometrocontd);
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        // Any bot already at the table means this timeout ends the match.
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreContrincanteD
                                    + " agot\u00f3 su tiempo para jugar.", bCerrar);
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombrecontd);
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteD
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreContrincanteD = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteD
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreContrincanteD = "ArgentaBOT";
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bBotActivoDer = true;
                            ImageView ivCara = (ImageView) JuegoParejas.this.findViewById(R.id.ivmcaracontd);
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                ivCara.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivCara.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            if (JuegoParejas.this.iGeneroContrincanteD == 1) {
                                JuegoParejas.this.IdContrincanteD = "ROBOTM";
                            } else {
                                JuegoParejas.this.IdContrincanteD = "ROBOTF";
                            }
                            // Advances the command counter for this seat before the bot's
                            // countdown starts.
                            JuegoParejas.this.icntProRecContD++;
                            JuegoParejas.this.CrearCronometroContD();
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronocontd)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronocontd)).setVisibility(4);
                        JuegoParejas.this.HandlerCronometroContD.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Cuenta regresiva del contrincante izquierdo
        updatecronometroconti = new Runnable() {
            @Override
            public void run() {
                Boolean bCerrar = true;
                JuegoParejas.this.iMiTimeCronometro--;
                ImageView ivCrono = (ImageView) JuegoParejas.this.findViewById(R.id.ivcronoconti);
                if (JuegoParejas.this.iMiTimeCronometro == 30) {
                    ivCrono.setVisibility(0);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.tvcontador.setVisibility(0);
                }
                if (JuegoParejas.this.iMiTimeCronometro >= 1) {
                    JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                } else if (JuegoParejas.this.iMiTimeCronometro == 0) {
                    JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                } else {
                    if (JuegoParejas.this.iMiTimeCronometro >= 0) {
                        JuegoParejas.this.tvcontador.setText(String.valueOf(JuegoParejas.this.iMiTimeCronometro));
                    }
                    // Same grace, end-of-match and bot-replacement rules as the right opponent.
                    if (JuegoParejas.this.iMiTimeCronometro <= -2) {
                        JuegoParejas.this.HandlerCronometroContI.removeCallbacks(JuegoParejas.this.updatecronometroconti);
                        if (!JuegoParejas.this.bHayInternet()) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.MsgBox("No hay internet", bCerrar);
                            return;
                        }
                        if (JuegoParejas.this.bBotActivo) {
                            JuegoParejas.this.bBloqueoRecibir = true;
                            JuegoParejas.this.BorrarHandlers();
                            JuegoParejas.this.AbandonarSinBye();
                            JuegoParejas.this.bPartidoterminado = true;
                            JuegoParejas.this.MsgBox(JuegoParejas.this.sNombreContrincanteI
                                    + " agot\u00f3 su tiempo para jugar.", bCerrar);
                        } else {
                            float density = JuegoParejas.this.getResources().getDisplayMetrics().density;
                            TextView tvNombre = (TextView) JuegoParejas.this.findViewById(R.id.tvmnombreconti);
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteI
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazado por ArgentoBOT.");
                                tvNombre.setText("ArgentoBOT");
                                JuegoParejas.this.sNombreContrincanteI = "ArgentoBOT";
                            } else {
                                JuegoParejas.this.MensajeLargo(JuegoParejas.this.sNombreContrincanteI
                                        + " Agot\u00f3 su tiempo y ser\u00e1 reemplazada por ArgentaBOT.");
                                tvNombre.setText("ArgentaBOT");
                                JuegoParejas.this.sNombreContrincanteI = "ArgentaBOT";
                            }
                            JuegoParejas.this.Sonido("arpa");
                            JuegoParejas.this.bBotActivo = true;
                            JuegoParejas.this.bBotActivoIzq = true;
                            ImageView ivCara = (ImageView) JuegoParejas.this.findViewById(R.id.ivmcaraconti);
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                ivCara.setImageResource(R.drawable.bothombre_min_bco);
                            } else {
                                ivCara.setImageResource(R.drawable.botmujer_min_bco);
                            }
                            if (JuegoParejas.this.iGeneroContrincanteI == 1) {
                                JuegoParejas.this.IdContrincanteI = "ROBOTM";
                            } else {
                                JuegoParejas.this.IdContrincanteI = "ROBOTF";
                            }
                            // Advances the command counter for this seat before the bot's
                            // countdown starts.
                            JuegoParejas.this.icntProRecContI++;
                            JuegoParejas.this.CrearCronometroContI();
                        }
                    } else {
                        ((ImageView) JuegoParejas.this.findViewById(R.id.ivcronoconti)).setVisibility(4);
                        ((TextView) JuegoParejas.this.findViewById(R.id.tvcontadorcronoconti)).setVisibility(4);
                        JuegoParejas.this.HandlerCronometroContI.postDelayed(this, 1000L);
                    }
                }
            }
        };
    }
}
