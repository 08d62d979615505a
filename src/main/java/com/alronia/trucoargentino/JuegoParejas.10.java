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

public class JuegoParejas extends Activity {

    Button btnMazo;
    private int VERSIONCOM;
    boolean bPartidoterminado;
    int iPosicionJuego;
    boolean bRechazoError;
    boolean bMesaPrivada;
    int imesa;
    String MiId;
    boolean bMesaLLena;
    private Handler HandlerJugadores,HandlerEsperando,HandlerChequeando,HandlerOcupas,HandlerChat;
    private boolean bCronoMetroMioActivo, bCronoMetroCompaActivo,bCronoMetroContDActivo, bCronoMetroContIActivo;
    private boolean bTengoCartas;
    String[] mazo; //Baraja de cartas
    int[] PuntajeCartas; //Valor numérico de cada carta
    int[] PesoCartas; //Peso de cada carta
    boolean bBotActivo, bAbandoneJuego;
    private Runnable TimerParejas, TimerChat, TimerEsperando, TimerChequeando, TimerOcupas;

    private void Abandonar() {
        HandlerJugadores.removeCallbacks(TimerParejas);
        HandlerEsperando.removeCallbacks(TimerEsperando); //Elimina el timer esperando.
        HandlerChequeando.removeCallbacks(TimerChequeando);
        HandlerOcupas.removeCallbacks(TimerOcupas);
        HandlerChat.removeCallbacks(TimerChat);
        Enviarcomando("BYE");
        // The timers are removed before anything is sent, so none of them can run again and post
        // more commands after the table has been left.
        new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM); //async 298
        bAbandoneJuego=true;
        // This is computed before the Borrar calls, so it reflects whether any player's clock was
        // running at the moment of leaving.
        Boolean hayCronometro = (bCronoMetroMioActivo || bCronoMetroCompaActivo || bCronoMetroContDActivo || bCronoMetroContIActivo);
        if (bCronoMetroMioActivo) { BorrarMiCronometro(); }
        if (bCronoMetroCompaActivo) { BorrarCronometroCompa(); }
        if (bCronoMetroContDActivo) { BorrarCronometroContD(); }
        if (bCronoMetroContIActivo) { BorrarCronometroContI(); }
        // EXIT requires a full public table, a running clock, cards in hand, no rejection error
        // and an active bot. Otherwise a full public table with an active bot gets HUIR.
        if (bMesaLLena && hayCronometro && !bMesaPrivada && bTengoCartas && !bRechazoError && bBotActivo) {
            // EXIT, HUIR and BOTME all report to slot 299, so only the last answer is kept there.
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=EXIT&v=" + VERSIONCOM); //async EXIT, Salgo del juego
            Log.i("test", "http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM);
        } else if (bMesaLLena && !bMesaPrivada && bBotActivo) {
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM); //async HUIR, Salgo del juego
            Log.i("test", "http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=HUIR&v=" + VERSIONCOM);
        } else if (bMesaLLena && hayCronometro && !bMesaPrivada && bTengoCartas && !bRechazoError && !bBotActivo) { //Pido que el bot ocupe mi lugar
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=BOTME&v=" + VERSIONCOM); //async 299
        }
    }

    /**
     * The chat timer is not removed here, unlike in Abandonar.
     */
    private void AbandonarSinBye() { //Salgo de la mesa sin enviar BYE
        HandlerJugadores.removeCallbacks(TimerParejas);
        HandlerEsperando.removeCallbacks(TimerEsperando); //Elimina el timer esperando.
        HandlerChequeando.removeCallbacks(TimerChequeando);
        HandlerOcupas.removeCallbacks(TimerOcupas);
        new HttpEnviarComando(298).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SALIR&v=" + VERSIONCOM); //async 298
    }

    /**
     * SLEEP is sent only for a full public table while holding cards. BOTME follows only if the
     * bot is inactive and the caller was not waiting.
     */
    private void AbandonarDormido(boolean esperando) { //Se sale de la mesa porque esta durmiendo.
        if (bMesaLLena && !bMesaPrivada && bTengoCartas) {
            new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=SLEEP&v=" + VERSIONCOM); //async 299
            if (!bBotActivo && !esperando) { //Si el bot no esta activo, pido que ocupe mi lugar
                // This shares slot 299 with SLEEP. Whichever request finishes last decides the
                // stored value.
                new HttpEnviarComando(299).execute("http://trucoserver.example/server_mesas_ar.php?id=" + MiId + "&pos=" + iPosicionJuego + "&nromesa=" + imesa + "&comando=BOTME&v=" + VERSIONCOM); //async 299
            }
        }
    }

    /**
     * This sends one command URL in the background. Its result is stored in iComandosResp at the
     * index given to the constructor, so that array needs more than Cont entries (at least 300 for
     * the 298 and 299 used here).
     */
    private class HttpEnviarComando extends AsyncTask<String, Void, String> {
        int Cont;

        private HttpEnviarComando(int Contador) {
            Cont = Contador;
        }

        @Override
        protected String doInBackground(String... urls) {
            String retorno = "";
            try {
                retorno = downloadUrlEnviar(urls[0]);
            } catch (IOException e) {
                // A network failure becomes "ER", which onPostExecute then records as -1.
                retorno = "ER";
            }
            return retorno;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String respuesta = (result == null || result.isEmpty()) ? "" : result;
            // Only "OK" (surrounding spaces allowed) counts as success and stores 1. An empty,
            // null, "ER" or any other answer stores -1.
            if (respuesta.trim().equals("OK")) {
                iComandosResp[Cont] = 1;
            } else {
                iComandosResp[Cont] = -1;
            }
        }
    }

    /**
     * This fills a 40-card deck: ranks 1 to 7 in four suits (28 cards), then 10 to 12 (12 cards).
     * The three arrays must hold at least 40 entries. Within each rank the suit order is c, o, b,
     * e, so index 0 is c1, 3 is e1, 4 is c2, and 28 is c10.
     */
    private void LlenarMazo() {
        Integer orden = 0;
        Integer mimazo = 1;
        //Cartas de 1 a 7 ---------------------------------------------------------
        while (mimazo <= 7) {
            //Copa
            mazo[orden] = "c" + mimazo.toString();
            // For ranks 1 to 7, PuntajeCartas holds the face value. Ranks 10 to 12 get 0 below.
            PuntajeCartas[orden] = mimazo;
            // PesoCartas ranks the cards from 1 (the 4s) up to 14 (e1). Ordinary cards rank 3 > 2
            // > 1 > 12 > 11 > 10 > 7 > 6 > 5 > 4.
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            orden++;
            //Oro
            mazo[orden] = "o" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            // This must come after the rank-7 line so that o7 ends at 11 instead of 4.
            if (mazo[orden].equals("o7")) {PesoCartas[orden] = 11;}
            if (mimazo ==3) {PesoCartas[orden] = 10;}
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            orden++;
            //Basto
            mazo[orden] = "b" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 7) {PesoCartas[orden] = 4;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            // This must come after the rank-1 line so that b1 ends at 13 instead of 8.
            if (mazo[orden].equals("b1")) {PesoCartas[orden] = 13;}
            orden++;
            //Espada
            mazo[orden] = "e" + mimazo.toString();
            PuntajeCartas[orden] = mimazo;
            // Espada has no plain rank-7 case. e7 is set only by the override below.
            if (mimazo == 2) {PesoCartas[orden] = 9;}
            if (mimazo == 1) {PesoCartas[orden] = 8;}
            if (mimazo == 3) {PesoCartas[orden] = 10;}
            if (mimazo == 6) {PesoCartas[orden] = 3;}
            if (mimazo == 5) {PesoCartas[orden] = 2;}
            if (mimazo == 4) {PesoCartas[orden] = 1;}
            // e1 (14) and e7 (12) are the highest cards. These overrides must stay after the
            // generic rank lines.
            if (mazo[orden].equals("e1")) {PesoCartas[orden] = 14;}
            if (mazo[orden].equals("e7")) {PesoCartas[orden] = 12;}
            orden++;
            mimazo++;
        }
        //Cartas de 10 al 12 ---------------------------------------------------------
        mimazo = 10;
        // This is the second pass. Cards 10 to 12 continue at index 28 and end with orden at 40.
        while (mimazo <= 12) {
            mazo[orden] = "c" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "o" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "b" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mazo[orden] = "e" + mimazo.toString();
            PuntajeCartas[orden] = 0;
            if (mimazo == 12) {PesoCartas[orden] = 7;}
            if (mimazo == 11) {PesoCartas[orden] = 6;}
            if (mimazo == 10) {PesoCartas[orden] = 5;}
            orden++;
            mimazo++;
        }
    }

    /**
     * When the match is over this returns at once, leaving the table as drawn and bTengoCartas
     * unchanged.
     */
    private void BorrarTodo() {
        //Oculto las cartas, cronometros y globos de todos los jugadores

        if (bPartidoterminado) { return; }
        //Cartas Mias
        ((ImageView) findViewById(R.id.imgC1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgC2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgC3Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc1ci)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2ci)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3ci)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ImageView ivImagen = ((ImageView) findViewById(R.id.ivmc1ci));
        // getIdentifier returns 0 if "imgreverso2" is not a drawable in this package.
        int id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        // The played-card slots get the back image again, so the next hand starts face down.
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2ci));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3ci));
        ivImagen.setImageResource(id);

        //////////////////////////////////////////////////////////////////////////
        //Cartas ContraDerecho
        ((ImageView) findViewById(R.id.ivmc1contd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2contd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3contd)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ivImagen = ((ImageView) findViewById(R.id.ivmc1contd));
        id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2contd));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3contd));
        ivImagen.setImageResource(id);

        ///////////////////////////////////////////////////////////////////////
        //Cartas Compa
        ((ImageView) findViewById(R.id.ivmc1compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc2compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmc3compa)).setVisibility(View.INVISIBLE);
        //Vuelvo a poner la imagen del reverso
        ivImagen = ((ImageView) findViewById(R.id.ivmc1compa));
        id = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc2compa));
        ivImagen.setImageResource(id);
        ivImagen = ((ImageView) findViewById(R.id.ivmc3compa));
        ivImagen.setImageResource(id);

        ///////////////////////////////////////////////
        ((ImageView) findViewById(R.id.imgJug1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Mia)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Mia)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Mia)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1Compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2Compa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3Compa)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1ContD)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2ContD)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3ContD)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.imgJug1ContI)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug2ContI)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imgJug3ContI)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivmazoderechamio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechacompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechacontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivmazoderechaconti)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivojovercartas)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.ivcronocompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronoconti)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronocontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivcronomio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobomio)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobocompa)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivglobocontd)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.ivgloboconti)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronocompa)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronocontd)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronoconti)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcontadorcronomio)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantomio)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantocompa)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantocontd)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvcantoconti)).setVisibility(View.INVISIBLE);

        // Abandonar and AbandonarDormido read this flag when choosing which command to send on
        // leaving.
        bTengoCartas = false;
    }

    /**
     * This re-enables only three buttons, with new labels, plus btnMazo, after a delay of 2600 ms.
     * The others stay as DeshabilitarBotones left them.
     */
    private void HabilitarBotonera() {
        //Espero antes de volver a habilitar los botones
        Handler handler = new Handler();
        // This Runnable uses a local Handler, not one of the Handler fields, so the
        // removeCallbacks calls in Abandonar do not cancel it.
        handler.postDelayed(new Runnable() {
            public void run() {
                Button intBoton = (Button) findViewById(R.id.btnenvidomesa);
                intBoton.setText("Contraflor");
                intBoton.setEnabled(true);
                intBoton = (Button) findViewById(R.id.btnflormesa);
                intBoton.setText("Al resto");
                intBoton.setEnabled(true);
                intBoton = (Button) findViewById(R.id.btnfaltaenvidomesa);
                intBoton.setText("Me achico");
                intBoton.setEnabled(true);
                btnMazo.setEnabled(true);
                // The player's own clock starts only once the buttons are usable again.
                CrearMiCronometro(); //Arranco mi cronometro
            }
        }, 2600);

    }

    /**
     * This turns off every action button and makes the player's three cards unclickable, so no
     * move can be made until the buttons are enabled again.
     */
    private void DeshabilitarBotones() {
        Button intBoton = (Button) findViewById(R.id.btntrucomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnflormesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnrealenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnfaltaenvidomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnretrucomesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnquieromesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnnoquieromesa);
        intBoton.setEnabled(false);
        intBoton = (Button) findViewById(R.id.btnmazomesa);
        intBoton.setEnabled(false);
        ImageView ivImagen = ((ImageView) findViewById(R.id.imgC1Mia));
        ivImagen.setClickable(false);
        ivImagen = ((ImageView) findViewById(R.id.imgC2Mia));
        ivImagen.setClickable(false);
        ivImagen = ((ImageView) findViewById(R.id.imgC3Mia));
        ivImagen.setClickable(false);
    }
}
