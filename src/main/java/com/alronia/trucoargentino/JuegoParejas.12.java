package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class JuegoParejas extends Activity {

    int imesa;
    private int icntChatEnv;
    private int icntProEnvBOT;
    private int icntChatEnvBOT;
    String MiId;
    String IdCompa;
    String sMiNombre;
    // Async task to send chat
    private class HttpEnviarChat extends AsyncTask<String, Void, String> {

        int Cont;
        private HttpEnviarChat(int cont) {
            Cont = cont;
        }
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return  "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String respuesta) {
            super.onPostExecute(respuesta);

            if (respuesta == null)
                respuesta = "";

            if (!respuesta.isEmpty()){
            }
            respuesta = respuesta.trim();
            boolean boRespuesta = respuesta.equals("OK");

        }
    }

    private void EnviarcomandoBOT(String sComando) {

        Log.i("BOTI", "Envio comando: " + sComando + "  " + icntProEnvBOT);
        HttpEnviarComandoBOT taskComando = new HttpEnviarComandoBOT(icntProEnvBOT);
        taskComando.execute("http://trucoserver.example/server_env_mesa_ar.php?"+ "id=" + IdCompa+ "&cnt=" + icntProEnvBOT+ "&cmd=CC,"+ sComando+ "&m=" + imesa);
        icntProEnvBOT++;
        interpretarJugada("CC,"+sComando, 2, false);

    }

    // Envia datos al server
    private class HttpEnviarComandoBOT extends AsyncTask<String, Void, String> {

        int Cont;
        private HttpEnviarComandoBOT(int cont) {
            Cont = cont;
        }
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrlEnviar(urls[0]);

            } catch (IOException e) {
                return  "ER";
            }
        }

        @Override
        protected void onPostExecute(String respuesta) {
            super.onPostExecute(respuesta);

            if (respuesta == null)
                respuesta = "";

            if (!respuesta.isEmpty()){
            }
            respuesta = respuesta.trim();
            boolean boRespuesta = respuesta.equals("OK");

        }
    }

    private void EnviarcomandoFix(String sComando, int iProc) {

        HttpEnviarComando taskComando = new HttpEnviarComando(iProc);

        taskComando.execute("http://trucoserver.example/server_env_mesa_ar.php?"
                + "id=" + MiId
                + "&cnt=" + iProc
                + "&cmd=CC," + sComando
                + "&m=" + imesa);




    }



    // Envia datos al server
    private class HttpEnviarComando extends AsyncTask<String, Void, String> {

        int Cont;
        private HttpEnviarComando(int cont) {
            Cont = cont;
        }
        @Override

        protected String doInBackground(String... urls) {
            try {
                return downloadUrlEnviar(urls[0]);

            } catch (IOException e) {
                return  "ER";
            }
        }

        @Override
        protected void onPostExecute(String respuesta) {
            super.onPostExecute(respuesta);

            if (respuesta == null)
                respuesta = "";

            if (!respuesta.isEmpty()){

            }
            respuesta = respuesta.trim();
            boolean boRespuesta = respuesta.equals("OK");

            if (boRespuesta){
                iComandosResp[Cont] = 1;
            }else{
                iComandosResp[Cont] = -1;

            }

        }
    }


    private void EnviarcomandoRankingInicial(String sCoamndo) {
        String libro="";
        try {
            libro = URLEncoder.encode(sMiNombre, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            libro=sMiNombre;
        }

        HttpEnviarComandoRanking taskComando = new HttpEnviarComandoRanking();
        taskComando.execute("http://trucoserver.example/ws_rank_mesas_ar.php?"+ "id=" + MiId+ "&cmd=" + sCoamndo+ "&mesa=" + imesa + "&name=" + libro);


    }

    private void EnviarcomandoRanking(String sCoamndo) {

        HttpEnviarComandoRanking taskComando = new HttpEnviarComandoRanking();
        taskComando.execute("http://trucoserver.example/ws_rank_mesas_ar.php?"+ "id=" + MiId+ "&cmd=" + sCoamndo+ "&mesa=" + imesa);


    }

    // Envia datos al server
    private class HttpEnviarComandoRanking extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrlEnviar(urls[0]);

            } catch (IOException e) {
                return  "ER";
            }
        }

        @Override
        protected void onPostExecute(String respuesta) {
            super.onPostExecute(respuesta);

            if (respuesta == null)
                respuesta = "";

            if (!respuesta.isEmpty()){
            }
            respuesta = respuesta.trim();
            boolean boRespuesta = respuesta.equals("OK");

        }


    }


    private void Enviarchat(String sMensaje){
        final String linkChatEnviar = "http://trucoserver.example/server_env_chat_ar.php?id=" + MiId+ "&cnt=" + icntChatEnv + "&mje=" + sMensaje + "&m=" + imesa ;
        HttpEnviarChat taskEnviarChat = new HttpEnviarChat(icntChatEnv);
        taskEnviarChat.execute(linkChatEnviar);
        icntChatEnv++;

    }

    private void EnviarchatBOT(String sMensaje){

        final String linkChatEnviar = "http://trucoserver.example/server_env_chat_ar.php?id=" + IdCompa + "&cnt=" + icntChatEnvBOT + "&mje=" + sMensaje + "&m=" + imesa ;
        HttpEnviarChat taskEnviarChat = new HttpEnviarChat(icntChatEnvBOT);
        taskEnviarChat.execute(linkChatEnviar);
        Log.i("BOTI", "Envio Chat BOT:   " + icntChatEnvBOT );
        icntChatEnvBOT++;

    }
    private static Bitmap getFotoPersonalizada(String sID) {
        Bitmap mIcon_val = null;
        try {
            URL newurl = new URL("http://trucoserver.example/fotostruco/" + sID + ".png");
            mIcon_val = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
        } catch (Exception e) {
            Log.e("TRUCO", "Error al recuperar la imagen");
        }

        return mIcon_val;
    }

}
