package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class JuegoOnline extends Activity implements View.OnClickListener { //Activity para jugar por internet

    TextView tvcC, tvcH;

    /**
     * One slot per sent command, filled by HttpEnviarpro: 0 means no answer yet, 1 means the
     * server answered OK, -1 means any other answer. Slot numbers must stay within 0 to 349.
     */
    int[] iComandosResp = new int[350];

    //juego conecxion
    int iCntComandoEnviado = -1;

    private boolean bMensajerecibido;

    public boolean babriendoChat;

    private int AltoSuCara;

    String MiId, SuId;
    int iCtnOcio, iCntEspera;
    String SuNombre;

    int PuntosTotalPartido;
    boolean PartidoTerminado;
    int PorotosHumano, PorotosCelu;

    private InterstitialAd interstitial;
    boolean bChatDeshabilitado;

    private int icntProRec;

    private boolean bMostrandoCronometroHumano, bMostrandoCronometroCelu;

    private String sMensajePendiente;

    private long lContadorChat;


    /**
     * When the ad has not loaded, the screen closes at once instead of waiting for it.
     */
    private void MostrarPubli() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {//Sino fue cargada volvemos directamente
            Cerrar();
        }
    }

    private void MostrarPubliAfterDialog() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {//Sino fue cargada volvemos directamente
            Cerrar();
        }
    }


    public AlertDialog DialogoShareApp(String sTitulo, String mensaje) {
        Drawable myIcon = getResources().getDrawable(R.drawable.share_app);
        // The dialog cannot be cancelled with back, so both buttons lead through the ad and then
        // to closing.
        return new AlertDialog.Builder(this)
                .setTitle(sTitulo)
                .setMessage(mensaje)
                .setCancelable(false)
                .setIcon(myIcon)

                .setPositiveButton("¡Compartir Juego!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                sharev2("¡Truco argentino!", "¡Hola! Te recomiendo este juego de Truco argentino que está buenísimo! \r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");

                                dialog.dismiss();

                                MostrarPubliAfterDialog();

                            }//public void onClick
                        }
                )

                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                dialog.cancel();

                                MostrarPubliAfterDialog();

                            }//public void onClick
                        }
                )
                .show();
    }


    private float x1, x2;

    @Override
    public boolean onTouchEvent(MotionEvent event) { //Swipe mensajero

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                float deltaX = x2 - x1;
                // A horizontal swipe of more than 130 pixels in either direction opens the chat.
                if (Math.abs(deltaX) > 130) {

                    if (bChatDeshabilitado) return false;

                    babriendoChat = true;

                    // 30 is used for a clock that is not showing. Only one of the two clocks is
                    // read, and the human clock wins when both flags are set.
                    int iEnvioTimeHumano = 30;
                    int iEnvioTimeCelu = 30;

                    if (bMostrandoCronometroHumano) {
                        String sTimeHumano = tvcH.getText().toString();
                        iEnvioTimeHumano = Integer.parseInt(sTimeHumano);
                    } else if (bMostrandoCronometroCelu) { //Mostrando el Crono Celu
                        String sTimeCelu = tvcC.getText().toString();
                        iEnvioTimeCelu = Integer.parseInt(sTimeCelu);
                    }

                    //Icono del chat sin mensaje pendiente
                    ImageView ivChat;
                    ivChat = (ImageView) findViewById(R.id.ivchat);
                    ivChat.setImageResource(R.drawable.icon_chat_blue);

                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("miid", MiId);//Paso MI ID y el ID DEL CONTRINCANTE
                    intent.putExtra("suid", SuId);
                    intent.putExtra("sunombre", SuNombre);
                    intent.putExtra("cronometro", iEnvioTimeHumano); // cronometro para mostrar
                    intent.putExtra("humanotime", bMostrandoCronometroHumano); // Si está mostrando el cronometro el humano
                    intent.putExtra("cronometrocelu", iEnvioTimeCelu); // cronometro para mostrar
                    intent.putExtra("celutime", bMostrandoCronometroCelu); // Si está mostrando el cronometro el celu

                    intent.putExtra("comandocelu", icntProRec);

                    intent.putExtra("sMensajePendiente", sMensajePendiente);
                    intent.putExtra("lContadorChat", lContadorChat);

                    // Counters above 22 and 32 are pulled down to 23 and 33 before leaving for the
                    // chat. For example, 40 becomes 33, and lower values stay as they are.
                    if (iCtnOcio > 22) iCtnOcio = 23;
                    if (iCntEspera > 32) iCntEspera = 33;

                    // Cleared so the next incoming message plays the sound again.
                    bMensajerecibido = false;
                    GrabarTimeCronometroChat();

                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit); // animaciones

                    // The pending text and counter were handed to the chat, so they are emptied
                    // after it starts.
                    sMensajePendiente = "";
                    lContadorChat = 0;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void sharev2(String sTitulo, String sMensaje) {
        Intent intent2 = new Intent("android.intent.action.SEND");
        intent2.setType("text/plain");
        intent2.putExtra("android.intent.extra.SUBJECT", sTitulo);
        intent2.putExtra("android.intent.extra.TEXT", sMensaje);

        // Needed in case the chooser is started from a context with no task of its own.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent2, "Truco Argentino!:"));
    }


    /**
     * Stores the time the chat was opened under "inicronometrochat". Write errors are ignored.
     */
    private void GrabarTimeCronometroChat() { //Guarda el momento en que se abre el chat
        try {

            Long lTiempoActual = System.currentTimeMillis();

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("inicronometrochat", lTiempoActual);

            editar.commit();
        } catch (Exception e) {

        }
    }


    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }


    // Given a URL, establishes an HttpUrlConnection and retrieves
    // the web page content as a InputStream, which it returns as
    // a string.
    private String DownloadUrlHttps(String myurl) throws IOException {

        return downloadUrl(myurl);

    }


    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;
        String contentAsString = "";
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both connect and read wait up to 8 seconds before failing with an IOException.
            conn.setReadTimeout(8000 /* milliseconds */);
            conn.setConnectTimeout(8000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            is = conn.getInputStream();


            int len = 30000;

            // Convert the InputStream into a string
            contentAsString = readIt(is, len);

            conn.disconnect();


            return contentAsString;


        } finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * A failed connection throws IOException, which the callers turn into "ERROR".
     */
    private String downloadUrlv2021(String myurl) throws IOException { // Descarga el contenido de la URL como texto
        HttpURLConnection c = (HttpURLConnection) new URL(myurl).openConnection();
        try {
            BufferedInputStream in = new BufferedInputStream(c.getInputStream());
            // Convert the InputStream into a string
            String contentAsString = readStream(in);

            return contentAsString;
        } finally {
            c.disconnect();
        }
    }

    /**
     * Reads byte by byte until end of stream and decodes the bytes with the platform default
     * charset. A read error gives "" instead of an exception.
     */
    private String readStream(InputStream in) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = in.read();
            while (i != -1) {
                bo.write(i);
                i = in.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "";
        }

    }


    private void ControlarMsjes() {

        if (!bChatDeshabilitado) { //Solo si el chat esta habilitado
            // The stored "countermsg" value is sent so the server can tell which messages were
            // already received; it starts at 0.
            Long lContadorChat = 0L;
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());
            lContadorChat = sharedPreferences.getLong("countermsg", 0L);

            new ChequearMsjes().execute("https://truco-server.example/chattruco.php?cmd=VM2&cnt=" + lContadorChat + "&destino=" + MiId + "&remitente=" + SuId);
        }

    }

    private class ChequearMsjes extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {

                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // The server answers "0" when no message is pending. A network failure yields "ERROR",
            // which has no comma, so it changes nothing below.
            if (sResult.trim().equals("0")) {
                return; //Salgo porque no hay mensaje pendiente
            }

            // While the chat screen is being opened, poll results are dropped so the icon and the
            // pending text are not overwritten.
            if (babriendoChat) return;
            if (bChatDeshabilitado) return;


            // The reply is comma separated: field 1 is the message text and field 2, when present,
            // is the new message counter. A comma in first position is not accepted.
            if (sResult.indexOf(",") > 0) {


                ImageView ivChat;
                ivChat = (ImageView) findViewById(R.id.ivchat);
                ivChat.setImageResource(R.drawable.icon_chat_blue_msje);


                // Only the first message after the chat was last opened plays the sound and takes
                // 4 off iCntEspera. The flag stays set until the swipe clears it.
                if (!bMensajerecibido) {


                    Sonido("mensaje"); //Suena uno por vez no se superponen

                    iCntEspera = iCntEspera - 4;
                    String[] separated = sResult.split(",");
                    sMensajePendiente = separated[1];

                    // The counter is saved only when a third field exists and is an integer, so
                    // the same message is not fetched again on the next poll.
                    if (separated.length >= 3) {
                        if (isInteger(separated[2].trim())) {
                            lContadorChat = Long.parseLong(separated[2].trim());
                            GrabarContadorChat(lContadorChat); //Si todo ok grabo el contador para no ir constantemente a buscar el mismo mensaje
                        }
                    }

                }

                bMensajerecibido = true;

            }


        }
    }


    public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> { //Para traer la foto del contrincante

        ImageView iv;

        public TraerfotoPersonalizada(ImageView ivCara) {
            this.iv = ivCara;
        }

        @Override
        protected Bitmap doInBackground(String... imageUrl) {
            // The picture is scaled to an AltoSuCara square with corner radius AltoSuCara / 2,
            // which makes it a circle. For example, 120 gives 120x120 with radius 60. AltoSuCara
            // must be set before the task runs.
            Bitmap bCara = ImageHelper.getRoundedCornerBitmap(MainActivity.getResizedBitmap(MainActivity.getFotoPersonalizada(imageUrl[0]), AltoSuCara, AltoSuCara), AltoSuCara / 2);
            return bCara;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            this.iv.setImageBitmap(result);
            this.iv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Setting the counter back to 0 makes the next poll ask for messages from the start again.
     */
    private void ResetearContador() {

        try {

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("countermsg", 0L);

            editar.commit();
        } catch (Exception e) {

        }
    }

    private void GrabarContadorChat(Long lCounter) {

        try {

            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());

            SharedPreferences.Editor editar = sharedPreferences.edit();

            editar.putLong("countermsg", lCounter);

            editar.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Maps a card value to a weight. 1 to 4 give 4 to 7, 9 and 10 give 2 and 3, 11 and 12 give 7,
     * and 8, 13 and 14 keep the starting 1. 5 to 7 and any value outside 1 to 14 give 0. For
     * example, 3 gives 6 and 15 gives 0.
     */
    private int pesoApuntaje(int iApunte) {

        int iSalida = 1;
        switch (iApunte) {

            case 1:
                iSalida = 4;
                break;
            case 2:
                iSalida = 5;
                break;
            case 3:
                iSalida = 6;
                break;
            case 4:
                iSalida = 7;
                break;
            case 5:
                iSalida = 0;
                break;
            case 6:
                iSalida = 0;
                break;
            case 7:
                iSalida = 0;
                break;
            case 8:
                break;
            case 9:
                iSalida = 2;
                break;
            case 10:
                iSalida = 3;
                break;
            case 11:
                iSalida = 7;
                break;
            case 12:
                iSalida = 7;
                break;
            case 13:
                break;
            case 14:
                break;
            default:
                iSalida = 0;
                break;
        }

        return iSalida;
    }

    private class TraerFoto extends AsyncTask<String, Void, Bitmap> { //Para traer la foto del contrincante

        ImageView iv;

        public TraerFoto(ImageView ivCara) {
            this.iv = ivCara;
        }

        protected Bitmap doInBackground(String... imageID) {
            Bitmap bCara = ImageHelper.getRoundedCornerBitmap(MainActivity.getResizedBitmap(MainActivity.getFacebookProfilePicture(imageID[0]), AltoSuCara, AltoSuCara), AltoSuCara / 2);
            return bCara;
        }


        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            this.iv.setImageBitmap(result);
            this.iv.setVisibility(View.VISIBLE);
        }


    }

    private class EjecutarComandoHttp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // "SI" acknowledges the sent command and "ERROR02" ends the match with reason 2,
            // unless it was already over by points or by flag. Any other text, including "ERROR"
            // from a network failure and the empty string, is run as a command.
            if (sResult.trim().equals("SI")) {
                iCntComandoEnviado++;
            } else if (sResult.trim().equals("ERROR02")) {
                //Si el partido no habia terminado, lo termino
                if (PorotosCelu != PuntosTotalPartido && PorotosHumano != PuntosTotalPartido && !PartidoTerminado) {
                    FinPartido(2);
                }
            } else {//Ejecuto el comando
                InterpretarComando(sResult.trim());
            }

        }


    }

    private class HttpRecibirpro extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // Expects "<integer>,<command>". For example, "12,XYZ" runs "XYZ", and a reply with no
            // comma or with a non-integer prefix is ignored.
            int ixcoma = sResult.indexOf(",");
            if (ixcoma != -1) {

                if (isInteger(sResult.substring(0, ixcoma))) {

                    InterpretarComando(sResult.substring(ixcoma + 1).trim());

                }
            }


        }


    }

    private class HttpEnviarpro extends AsyncTask<String, Void, String> {

        int Cont;

        private HttpEnviarpro(int acont) {
            Cont = acont;
        }


        @Override
        protected String doInBackground(String... urls) {

            try {
                return downloadUrlv2021(urls[0]);
            } catch (IOException e) {

                return "ERROR";
            }


        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String sResult = result;

            if (sResult == null || sResult.isEmpty()) {
                sResult = "";
            }

            // Any answer other than "OK", including a network failure, marks the slot as -1.
            if (sResult.trim().equals("OK")) {
                iComandosResp[Cont] = 1;

            } else {
                iComandosResp[Cont] = -1;
            }

        }


    }


}
