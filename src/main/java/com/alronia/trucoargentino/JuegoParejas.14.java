package com.alronia.trucoargentino;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import java.io.IOException;

public class JuegoParejas extends Activity {
    private int VERSIONCOM;
    boolean bPartidoterminado = false;
    int iPosicionJuego;
    boolean bFlorCantadaCompa = false;
    boolean bFlorCantadaContD = false;
    boolean bFlorCantadaContI = false;
    boolean bMostrarTantosCD = false;
    boolean bMostrarTantosCI = false;
    boolean bMostrarTantosCompa = false;
    /**
     * The scoring methods set this once a match ends and never clear it.
     */
    boolean bBloqueoRecibir;
    /**
     * Each SumarPuntos method clamps these scores, so they never exceed iMeta.
     */
    private int iPorotosNos = 0;
    private int iPorotosEllos = 0;
    int imesa;
    int iMeta;

    /**
     * These record which two cards formed the last computed tanto: 1 = cards 0 and 1, 2 = cards 1
     * and 2, 3 = cards 0 and 2. SumarTantos leaves the value unchanged when it scores a single
     * card.
     */
    int DuplaGanadoraMia;
    int DuplaGanadoraCompa;
    int DuplaGanadoraContD;
    int DuplaGanadoraContI;
    String MiId;
    String sMiNombre;
    String sNombreCompa;

    String sNombreContrincanteD;
    String sNombreContrincanteI;

    boolean bHabilitado;
    String CartasHumano[];
    int  PuntajeHumano[];
    String CartasCompa[];
    int  PuntajeCompa[];
    String CartasContrincanteD[];
    int PuntajeContrincanteD[];
    String CartasContrincanteI[];
    int PuntajeContrincanteI[];



    /**
     * Sends one command to the table server and stores the outcome in iComandosResp[Cont]: 1 for
     * "OK", -1 for anything else. Cont must be a valid index of that array; the SALIR calls use
     * 298.
     */
    private class HttpEnviarComando extends AsyncTask<String, Void, String> {
        int Cont;
        private HttpEnviarComando(int cont){
            Cont= cont;


        }

        @Override
        protected String doInBackground(String... urls) {
            // params comes from the execute() call: params[0] is the url.
            try {
                return downloadUrlEnviar(urls[0]);
            } catch (IOException e) {

                // An IOException becomes "ER", which onPostExecute records as -1.
                return "ER";
            }
        }
        // onPostExecute records whether the server accepted the command.
        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null is turned into "" so trim() can run. Surrounding whitespace is ignored, so "
            // OK\n" still counts as accepted. AsyncTask runs this on the UI thread.
            if (null == result|| result.isEmpty())
                result = "";
            result= result.trim();
            if(result.equals("OK")){
                iComandosResp[Cont] = 1;
            }
            else {
                iComandosResp[Cont] = -1;
            }
        }
    }

    /**
     * Adds cant to our score, capped at iMeta. Example: with iMeta 30, a score of 28 and cant 4,
     * the score becomes 30, while the message still says 4 points. On reaching iMeta this locks
     * input and reveals cards. It also sends SALIR with result slot 298 and shows the win dialog 3
     * s later.
     */
    private void SumarPuntosNOS(int cant)
    {
        iPorotosNos = iPorotosNos + cant;
        if (iPorotosNos > iMeta){
            iPorotosNos = iMeta;
        }
        TextView tvnos = (TextView) findViewById(R.id.tvporotosnos);
        tvnos.setText(String.valueOf(iPorotosNos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para nosotros");
        } else {
            MensajeCorto(cant + " Puntos Para nosotros");
        }
        if(iPorotosNos >= iMeta) {
            bBloqueoRecibir = true;
            bPartidoterminado = true;
            DeshabilitarBotones();
            bHabilitado = false;
            if (bMostrarTantosCI) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD) {MostrarCartasContrincanteD();}
            if (bFlorCantadaContD) {MostrarFlorContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContI) {MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa) {MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);

            // Handler() binds to the calling thread's looper. It is created after BorrarHandlers
            // has run, and the dialog shows 3000 ms later, leaving the revealed cards on screen
            // meanwhile.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bPartidoterminado = true;
                    MsgBoxFinalWIN("¡Los jugadores " + sMiNombre + "/" + sNombreCompa + " ganaron el partido!");
                }
            }, 3000);
        }
    }
    /**
     * This mirrors SumarPuntosNOS(int) for the other side's score. It shows the loss dialog,
     * naming ContrincanteI and ContrincanteD, after the same 3 s delay.
     */
    private void SumarPuntosEllos(int cant)
    {
        iPorotosEllos = iPorotosEllos + cant;
        if (iPorotosEllos > iMeta){
            iPorotosEllos = iMeta;
        }
        TextView tvell = (TextView) findViewById(R.id.tvporotosellos);
        tvell.setText(String.valueOf(iPorotosEllos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para ellos");
        } else {
            MensajeCorto(cant + " Puntos Para ellos");
        }
        if (iPorotosEllos >= iMeta) {
            bBloqueoRecibir = true;
            bPartidoterminado = true;
            DeshabilitarBotones();
            bHabilitado = false;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    bPartidoterminado = true;
                    MsgBoxFinal("¡Los jugadores " + sNombreContrincanteI + "/" + sNombreContrincanteD + " ganaron el partido!");
                }
            }, 3000);
        }
    }

    /**
     * Same as SumarPuntosNOS(int) but with Mensaje appended to the message. At iMeta it shows the
     * dialog at once, with no delay and no DeshabilitarBotones call.
     */
    private void SumarPuntosNOS(int cant, String Mensaje)
    {
        iPorotosNos = iPorotosNos + cant;
        if (iPorotosNos > iMeta){
            iPorotosNos = iMeta;
        }
        TextView tvnos = (TextView) findViewById(R.id.tvporotosnos);
        tvnos.setText(String.valueOf(iPorotosNos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para nosotros " + Mensaje);
        } else {
            MensajeCorto(cant + " Puntos Para nosotros " + Mensaje);
        }
        if(iPorotosNos >= iMeta) {
            bPartidoterminado = true;
            bBloqueoRecibir = true;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);
            bPartidoterminado = true;
            MsgBoxFinalWIN("¡Los jugadores " + sMiNombre + "/" + sNombreCompa + " ganaron el partido!");
        }
    }
    /**
     * This counterpart of SumarPuntosEllos(int) appends Mensaje. It also shows the dialog
     * immediately and does not call DeshabilitarBotones.
     */
    private void SumarPuntosEllos(int cant, String Mensaje)
    {
        iPorotosEllos = iPorotosEllos + cant;
        if (iPorotosEllos > iMeta){
            iPorotosEllos = iMeta;
        }
        TextView tvell = (TextView) findViewById(R.id.tvporotosellos);
        tvell.setText(String.valueOf(iPorotosEllos));
        if(cant == 1) {
            MensajeCorto(cant + " Punto para ellos " + Mensaje);
        } else {
            MensajeCorto(cant + " Puntos Para ellos " + Mensaje);
        }
        if (iPorotosEllos >= iMeta) {
            bPartidoterminado = true;
            bBloqueoRecibir = true;
            if (bMostrarTantosCI && bFlorCantadaContI == false) {MostrarCartasContrincanteI();}
            if (bMostrarTantosCD && bFlorCantadaContD == false) {MostrarCartasContrincanteD();}
            if (bMostrarTantosCompa && bFlorCantadaCompa == false) {MostrarCartasCompa();}
            if (bFlorCantadaContD){MostrarFlorContrincanteD();}
            if (bFlorCantadaContI){MostrarFlorContrincanteI();}
            if (bFlorCantadaCompa){MostrarFlorCompa();}
            BorrarHandlers();
            new HttpEnviarComando(298).execute("http://mesas.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + String.valueOf(imesa) +"&comando=" + "SALIR" +"&v=" + VERSIONCOM);
            bPartidoterminado = true;
            MsgBoxFinal("¡Los jugadores " + sNombreContrincanteI + "/" + sNombreContrincanteD + " ganaron el partido!");
        }
    }

    /**
     * Computes a player's tanto from the first character of each card string and the matching
     * Puntaje array. QueJugador 1 is the human, 2 Compa, 3 ContrincanteD and 4 ContrincanteI. If
     * HayFlor is false, any other value returns 0.
     */
    private int SumarTantos(int QueJugador)
    {
        char pp1;
        char pp2;
        char pp3;
        char[] palos= new char[3];
        int mayor = 0;
        boolean bTienelacarta = false;
        int carta=0;
        if(HayFlor(QueJugador)){
            return SumarTantosFlor(QueJugador);
        }
        if (QueJugador == 1 ) {
            pp1 = CartasHumano[0].charAt(0);
            pp2 = CartasHumano[1].charAt(0);
            pp3 = CartasHumano[2].charAt(0);
            palos[0] = pp1;
            palos[1] = pp2;
            palos[2] = pp3;
            // Pairs are checked in the order 0-1, 0-2, 1-2, and the first suit match wins. Its
            // score is both card values plus 20.
            if (palos[0] == palos[1]) {
                mayor = PuntajeHumano[0] + PuntajeHumano[1] + 20;
                DuplaGanadoraMia = 1;
                bTienelacarta = false;
            } else {
                if ((palos[0] == palos[2])) {
                    mayor = PuntajeHumano[0] + PuntajeHumano[2] + 20;
                    DuplaGanadoraMia = 3;
                    bTienelacarta = false;
                } else {
                    if (palos[1] == palos[2]) {
                        mayor = PuntajeHumano[1] + PuntajeHumano[2] + 20;
                        DuplaGanadoraMia = 2;
                        bTienelacarta = false;
                    } else {
                        // With three different suits, the highest score is kept. On a tie the
                        // lower index stays, because the comparison is strict. If all scores are
                        // 0, carta and mayor both stay 0.
                        bTienelacarta = true;
                        for (int k=0; k<=2; k++){
                            if (PuntajeHumano[k] > mayor){
                                mayor = PuntajeHumano[k];
                                carta = k;
                            }
                        }
                    }
                }
            }
        }
        else { if (QueJugador == 2 ) {
            pp1 = CartasCompa[0].charAt(0);
            pp2 = CartasCompa[1].charAt(0);
            pp3 = CartasCompa[2].charAt(0);
            palos[0] = pp1;
            palos[1] = pp2;
            palos[2] = pp3;
            if (palos[0] == palos[1]) {
                mayor = PuntajeCompa[0] + PuntajeCompa[1] + 20;
                DuplaGanadoraCompa = 1;
                bTienelacarta = false;
            } else {
                if ((palos[0] == palos[2])) {
                    mayor = PuntajeCompa[0] + PuntajeCompa[2] + 20;
                    DuplaGanadoraCompa = 3;
                    bTienelacarta = false;
                } else {
                    if (palos[1] == palos[2]) {
                        mayor = PuntajeCompa[1] + PuntajeCompa[2] + 20;
                        DuplaGanadoraCompa = 2;
                        bTienelacarta = false;
                    } else {
                        bTienelacarta = true;
                        for (int k=0; k<=2; k++){
                            if (PuntajeCompa[k] > mayor){
                                mayor = PuntajeCompa[k];
                                carta = k;
                            }
                        }
                    }
                }
            }
        } else {
            if (QueJugador == 3) {
                pp1 = CartasContrincanteD[0].charAt(0);
                pp2 = CartasContrincanteD[1].charAt(0);
                pp3 = CartasContrincanteD[2].charAt(0);
                palos[0] = pp1;
                palos[1] = pp2;
                palos[2] = pp3;
                if (palos[0] == palos[1]) {
                    mayor = PuntajeContrincanteD[0] + PuntajeContrincanteD[1] + 20;
                    DuplaGanadoraContD = 1;
                    bTienelacarta = false;
                } else {
                    if ((palos[0] == palos[2])) {
                        mayor = PuntajeContrincanteD[0] + PuntajeContrincanteD[2] + 20;
                        DuplaGanadoraContD = 3;
                        bTienelacarta = false;
                    } else {
                        if (palos[1] == palos[2]) {
                            mayor = PuntajeContrincanteD[1] + PuntajeContrincanteD[2] + 20;
                            DuplaGanadoraContD = 2;
                            bTienelacarta = false;
                        } else {
                            bTienelacarta = true;
                            for (int k=0; k<=2; k++){
                                if (PuntajeContrincanteD[k] > mayor) {
                                    mayor = PuntajeContrincanteD[k];
                                    carta = k;
                                }
                            }
                        }
                    }
                }
            } else {if (QueJugador == 4){
                    pp1 = CartasContrincanteI[0].charAt(0);
                    pp2 = CartasContrincanteI[1].charAt(0);
                    pp3 = CartasContrincanteI[2].charAt(0);
                    palos[0] = pp1;
                    palos[1] = pp2;
                    palos[2] = pp3;
                    if (palos[0] == palos[1]) {
                        mayor = PuntajeContrincanteI[0] + PuntajeContrincanteI[1] + 20;
                        DuplaGanadoraContI = 1;
                        bTienelacarta = false;
                    } else {
                        if ((palos[0] == palos[2])) {
                            mayor = PuntajeContrincanteI[0] + PuntajeContrincanteI[2] + 20;
                            DuplaGanadoraContI = 3;
                            bTienelacarta = false;
                        } else {
                            if (palos[1] == palos[2]) {
                                mayor = PuntajeContrincanteI[1] + PuntajeContrincanteI[2] + 20;
                                DuplaGanadoraContI = 2;
                                bTienelacarta = false;
                            } else {
                                bTienelacarta = true;
                                for (int k=0; k<=2; k++){
                                    if (PuntajeContrincanteI[k] > mayor){
                                        mayor = PuntajeContrincanteI[k];
                                        carta = k;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        }
        // No pair of the same suit: add the best card below 27 to the highest one.
        if (bTienelacarta && mayor>=27) {
            // A second card is added only when the top score is 27 or more; below that the single
            // best score is returned and DuplaGanadora is untouched. Example: scores 28, 5, 7 give
            // carta 0, then chica 7 from card 2, DuplaGanadora 3 and a total of 35. If no other
            // card is under 27, chica stays 0 and DuplaGanadora is not updated.
            int chica = 0;
            if (QueJugador == 1) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeHumano[k] > chica) {
                        if (PuntajeHumano[k] < 27) {
                            chica = PuntajeHumano[k];
                            // Maps the two card indexes to a DuplaGanadora code. Because chica
                            // only grows, the last assignment belongs to the best card under 27.
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraMia = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraMia = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraMia = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraMia = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraMia = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraMia = 2;
                                }
                            }
                        }
                    }
                }
            }else if (QueJugador == 2) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeCompa[k] > chica) {
                        if (PuntajeCompa[k] < 27) {
                            chica = PuntajeCompa[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraCompa = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraCompa = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraCompa = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraCompa = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraCompa = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraCompa = 2;
                                }
                            }
                        }
                    }
                }
            } else if (QueJugador == 3) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeContrincanteD[k] > chica) {
                        if (PuntajeContrincanteD[k] < 27) {
                            chica = PuntajeContrincanteD[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraContD = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContD = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraContD = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContD = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraContD = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraContD = 2;
                                }
                            }
                        }
                    }
                }
            } else if (QueJugador == 4) {
                for (int k = 0; k<=2; k++) {
                    if (PuntajeContrincanteI[k] > chica) {
                        if (PuntajeContrincanteI[k] < 27) {
                            chica = PuntajeContrincanteI[k];
                            if (carta == 0) {
                                if (k == 1) {
                                    DuplaGanadoraContI = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContI = 3;
                                }
                            } else if (carta == 1) {
                                if (k == 0) {
                                    DuplaGanadoraContI = 1;
                                } else if (k == 2) {
                                    DuplaGanadoraContI = 2;
                                }
                            } else if (carta == 2) {
                                if (k == 0) {
                                    DuplaGanadoraContI = 3;
                                } else if (k == 1) {
                                    DuplaGanadoraContI = 2;
                                }
                            }
                        }
                    }
                }
            }
            mayor = mayor + chica;
        }
        return mayor;
    }

    /**
     * QueJugador 1 reads PuntajeHumano, 2 PuntajeCompa, 3 PuntajeContrincanteD and 4
     * PuntajeContrincanteI. Any other value leaves Flor all zero, so every sum becomes 20, 20 is
     * returned and no DuplaGanadora is written.
     */
    private int SumarTantosFlor(int QueJugador)
    {
        int[] Flor = new int[3];
        if (QueJugador == 1)
        {
            Flor[0] = PuntajeHumano[0];
            Flor[1] = PuntajeHumano[1];
            Flor[2] = PuntajeHumano[2];
        }else{ if (QueJugador == 2)
        {
            Flor[0] = PuntajeCompa[0];
            Flor[1] = PuntajeCompa[1];
            Flor[2] = PuntajeCompa[2];
        } else {if (QueJugador == 3)
            {
                Flor[0] = PuntajeContrincanteD[0];
                Flor[1] = PuntajeContrincanteD[1];
                Flor[2] = PuntajeContrincanteD[2];
            } else {if (QueJugador == 4)
                {
                    Flor[0] = PuntajeContrincanteI[0];
                    Flor[1] = PuntajeContrincanteI[1];
                    Flor[2] = PuntajeContrincanteI[2];
                }}
        }
        }
        // Scores the best two-card pair of a flor hand. A pairwise sum of exactly 40 becomes 20,
        // and a sum under 20 gets 20 added. Sums from 20 to 39 and above 40 stay as they are.
        // Example: scores 7, 6, 0 give S12 13→33, S23 6→26 and S13 7→27, so 33 is returned.
        int S12 = Flor[0] + Flor[1];
        int S23 = Flor[1] + Flor[2];
        int S13 = Flor[0] + Flor[2];
        if (S12 == 40) {S12 = 20;}
        if (S23 == 40){ S23 = 20;}
        if (S13 == 40){ S13 = 20;}
        if (S12 < 20) {S12 = S12 + 20;}
        if (S23 < 20) {S23 = S23 + 20;}
        if (S13 < 20) {S13 = S13 + 20;}
        // S12 wins here only if it is strictly above both other sums. S23 and S13 must be strictly
        // above S12 and at least equal to the remaining sum. When S12 ties for the top, every test
        // fails and the fallback below returns S12.
        if (S12 > S23) {
            if (S12 > S13) {
                // Only players 2 to 4 get a DuplaGanadora value in this method. DuplaGanadoraMia
                // keeps whatever it held.
                if (QueJugador == 2){DuplaGanadoraCompa = 1;}
                if (QueJugador == 3){DuplaGanadoraContD = 1;}
                if (QueJugador == 4){DuplaGanadoraContI = 1;}
                return S12;
            }
        }
        if (S23 > S12) {
            if (S23 >= S13) {
                if (QueJugador == 2){DuplaGanadoraCompa = 2;}
                if (QueJugador == 3){DuplaGanadoraContD = 2;}
                if (QueJugador == 4){DuplaGanadoraContI = 2;}
                return S23;
            }
        }
        if (S13 > S12) {
            if (S13 >= S23) {
                if (QueJugador == 2){DuplaGanadoraCompa = 3;}
                if (QueJugador == 3){DuplaGanadoraContD = 3;}
                if (QueJugador == 4){DuplaGanadoraContI = 3;}
                return S13;
            }
        }
        // Reached when S12 equals the maximum, e.g. S12 = S23 = 30 and S13 = 25.
        if (QueJugador == 2){DuplaGanadoraCompa = 1;}
        if (QueJugador == 3){DuplaGanadoraContD = 1;}
        if (QueJugador == 4){DuplaGanadoraContI = 1;}
        return S12;
    }
    /**
     * Uses the same QueJugador mapping as SumarTantosFlor. Any other value leaves Flor at zero and
     * returns 20.
     */
    private int SumarPuntosFlor(int QueJugador)
    {
        int[] Flor = new int[3];
        int Mayor = 0;
        if (QueJugador == 1)
        {
            Flor[0] = PuntajeHumano[0];
            Flor[1] = PuntajeHumano[1];
            Flor[2] = PuntajeHumano[2];
        }else{ if (QueJugador == 2)
        {
            Flor[0] = PuntajeCompa[0];
            Flor[1] = PuntajeCompa[1];
            Flor[2] = PuntajeCompa[2];
        } else {if (QueJugador == 3)
            {
                Flor[0] = PuntajeContrincanteD[0];
                Flor[1] = PuntajeContrincanteD[1];
                Flor[2] = PuntajeContrincanteD[2];
            } else {if (QueJugador == 4)
                {
                    Flor[0] = PuntajeContrincanteI[0];
                    Flor[1] = PuntajeContrincanteI[1];
                    Flor[2] = PuntajeContrincanteI[2];
                }}
        }
        }
        // Adds 20 to the sum of all three scores and subtracts 20 once if the total is over 38.
        // Example: 10, 3, 2 give 35, but 28, 10, 5 give 63, which becomes 43, so the result can
        // still exceed 38.
        Mayor = Flor[0] + Flor[1] +  Flor[2] + 20;
        if (Mayor > 38) {Mayor = Mayor - 20;}
        return Mayor;
    }




}
