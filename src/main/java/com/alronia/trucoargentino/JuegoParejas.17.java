package com.alronia.trucoargentino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuegoParejas extends Activity {

	// Contador de Juego
	private int icntProRecCompa;
	private int icntProRecContD;
	private int icntProRecContI;

	// Contador de mensajes
	private int icntChatRecCompa;
	private int icntChatRecContD;
	private int icntChatRecContI;

	// Id de los jugadores
	String IdCompa;

	String IdContrincanteD;
	String IdContrincanteI;

	// Nombres de los contrincantes y el compa
	String sNombreCompa;
	String sNombreContrincanteD;
	String sNombreContrincanteI;

    /**
     * Holds the detail of the last parse error, message plus counter plus command or text.
     */
    private String sStringGlobal;

    boolean bPartidoterminado;

	private boolean bCronoMetroContDActivo;
	private boolean bCronoMetroContIActivo;

    String[] CartasHumano;
    String[] CartasCompa;
    String[] CartasContrincanteD;
    String[] CartasContrincanteI;

    // Carga la foto del jugador en segundo plano y la muestra en el ImageView
    public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
        ImageView iv;

        public TraerfotoPersonalizada(ImageView imv) {
            super();
            iv = imv;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bmpImagenPerfil;
            String id = params[0];
            bmpImagenPerfil = JuegoParejas.getFotoPersonalizada(id);

            return bmpImagenPerfil;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            iv.setImageBitmap(result);
            iv.setVisibility(View.VISIBLE);

        }

    }

    // Hay flor si las tres cartas del jugador son del mismo palo (primer caracter)
    private boolean HayFlor(int iJugador){

        char cDato[] = new char[3];

        if (iJugador==1) {
            cDato[0] = CartasHumano[0].charAt(0);
            cDato[1] = CartasHumano[1].charAt(0);
            cDato[2] = CartasHumano[2].charAt(0);
        }else if (iJugador==2){
            cDato[0] = CartasCompa[0].charAt(0);
            cDato[1] = CartasCompa[1].charAt(0);
            cDato[2] = CartasCompa[2].charAt(0);
        }else if (iJugador==3){
            cDato[0] = CartasContrincanteD[0].charAt(0);
            cDato[1] = CartasContrincanteD[1].charAt(0);
            cDato[2] = CartasContrincanteD[2].charAt(0);
        }else if (iJugador==4){
            cDato[0] = CartasContrincanteI[0].charAt(0);
            cDato[1] = CartasContrincanteI[1].charAt(0);
            cDato[2] = CartasContrincanteI[2].charAt(0);
        }

        return cDato[0]==cDato[1] && cDato[1]==cDato[2];
    }

    boolean bCompaSilenciado;
    boolean bDerechaSilenciado;
    boolean bIzquierdaSilenciado;
    boolean bCompaAusentado;
    boolean bDerechaAusentado;
    boolean bIzquierdaAusentado;

    boolean bBotActivoIzq;
    boolean bBotActivoDer;

    boolean bPilotoBOT;


	/**
	 * Applies a server batch of plays, a JSON array of {id, comando, contador}. A play is applied
	 * only when its contador equals the counter expected for that sender, so repeats and
	 * out-of-order entries are skipped. Always returns 0.
	 */
	private int ParsearJson(String sJson) throws JSONException {
		int iContador = 0;
        String comando ="";

		try {

            if (bPartidoterminado)
                return 0;

            // Responses shorter than 15 characters are treated as holding no plays and are not
            // parsed.
            if(sJson.length()<15)
                return 0;


			JSONArray jsonArray = new JSONArray(sJson);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);

				String id = jObj.getString("id");
				comando = jObj.getString("comando");
				iContador = jObj.getInt("contador");

				// BUCLE PARA CONTROLAR A LOS OPONENTES

				//Si nos pasa una jugada del oponente derecho
				if (id.equals(IdContrincanteD) && iContador == icntProRecContD) {

                    // Si estaba ausente, vuelve a mostrar su foto
                    if(bDerechaAusentado) {

                        ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaracontd);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                        escucha.execute(IdContrincanteD);
                        bDerechaAusentado = false;

                    }

                    // The flag is read before the timer is cleared, so the third argument says
                    // whether the right opponent's timer was running when the play arrived.
                    if (bCronoMetroContDActivo) {

                        BorrarCronometroContD();
                        interpretarJugada(comando, 3, true);

                    } else {
                        BorrarCronometroContD();
                        interpretarJugada(comando, 3, false);
                    }
                }

					//Nos pasa una jugada el compañero
					if (id.equals(IdCompa) && iContador == icntProRecCompa) {

                        // While the bot pilots the partner, the partner's plays from the server
                        // are ignored.
                        if (!bPilotoBOT) {

                            if (bCompaAusentado) {
                                ImageView imvfotocompa = (ImageView) findViewById(R.id.ivmfotocompa);
                                TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvfotocompa);
                                escucha.execute(IdCompa);
                                bCompaAusentado = false;

                            }

                            interpretarJugada(comando, 2, false);

                        }


				}

					//Nos pasa una jugada el contrincante izquierdo
					if (id.equals(IdContrincanteI) && iContador == icntProRecContI) {

                        // Si estaba ausente, vuelve a mostrar su foto
                        if(bIzquierdaAusentado) {

                            ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaraconti);

                            TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                            escucha.execute(IdContrincanteI);
                            bIzquierdaAusentado = false;

                        }


                        if (bCronoMetroContIActivo) {
                            BorrarCronometroContI();
                            interpretarJugada(comando,4,true);
                        }
                        else {
                            BorrarCronometroContI();
                            interpretarJugada(comando,4,false);
                        }
                    }


				}




		} catch (Exception e) {

            MensajeLargo("Error al interpretar Jugada.  " + e.getMessage());
            // Keeps the last error with the counter and command being handled; any entries after
            // the failing one in this batch are not applied.
            sStringGlobal = e.getMessage() + iContador + " *comando* " + comando;


		}

        return 0;
	}


// ****************RECIBE EL CHAT************************
	private int ParsearJsonChat(String sJson) throws JSONException {

		int iContador = 0;
		String sMensaje = "";

		try {

            // Responses shorter than 20 characters are treated as holding no messages.
            if(sJson.length()<20)
                return 0;

			JSONArray jsonArray = new JSONArray(sJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);

                String id = jObj.getString("id");
				sMensaje = jObj.getString("mensaje");
				iContador = jObj.getInt("contador");

				// BUCLE PARA CONTROLAR A LOS OPONENTES

                //Entro mensaje de tu oponente derecho
				if (id.equals(IdContrincanteD)
						&& iContador == icntChatRecContD) {

                    // Pause is honoured only when no bot holds this seat; otherwise the text falls
                    // through to the chat branch below.
                    if (sMensaje.equals("*PAUSA*") && !bBotActivoDer) {

                        MensajeCorto(sNombreContrincanteD + " se ha ausentado del juego.");
                        icntChatRecContD += 1;
                        bDerechaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmcaracontd);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bDerechaAusentado) {

                        ImageView imvcaradch = (ImageView) findViewById(R.id.ivmcaracontd);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaradch);
                        escucha.execute(IdContrincanteD);
                        bDerechaAusentado = false;

                        icntChatRecContD += 1;

                    } else {
                        // The counter moves on only when the bubble is shown, so a silenced
                        // player's message leaves the expected counter unchanged.
                        if (!bDerechaSilenciado) {
                            BurbujaContrincanteDChat(sMensaje);
                            icntChatRecContD += 1;
                        }
                    }
                }

                //Entro mensaje de tu companero
				if (id.equals(IdCompa) && iContador == icntChatRecCompa) {

                    if (sMensaje.equals("*PAUSA*") && !bPilotoBOT) {

                        MensajeCorto(sNombreCompa + " se ha ausentado del juego.");
                        icntChatRecCompa += 1;
                        bCompaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmfotocompa);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bCompaAusentado) {
                        // The absent mark is cleared even under the bot, but the photo is reloaded
                        // only when the partner is human.
                        if (!bPilotoBOT) {
                            ImageView imvfotocompa = (ImageView) findViewById(R.id.ivmfotocompa);
                            TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvfotocompa);
                            escucha.execute(IdCompa);
                        }

                        bCompaAusentado = false;
                        icntChatRecCompa += 1;

                    } else {
                        if (!bCompaSilenciado) {
                            BurbujaCompaChat(sMensaje);
                            icntChatRecCompa += 1;
                        }

                    }
                }

                //Entro mensaje de tu oponente izquierdo
				if (id.equals(IdContrincanteI) && iContador == icntChatRecContI) {

                    if (sMensaje.equals("*PAUSA*") && !bBotActivoIzq) {

                        MensajeCorto(sNombreContrincanteI + " se ha ausentado del juego.");
                        icntChatRecContI += 1;
                        bIzquierdaAusentado = true;

                        ImageView imvfotoausente = (ImageView) findViewById(R.id.ivmcaraconti);
                        imvfotoausente.setImageResource(R.drawable.question);

                    } else if (sMensaje.equals("*VOLVI*") && bIzquierdaAusentado) {

                        ImageView imvcaraconti = (ImageView) findViewById(R.id.ivmcaraconti);

                        TraerfotoPersonalizada escucha = new TraerfotoPersonalizada(imvcaraconti);
                        escucha.execute(IdContrincanteI);
                        bIzquierdaAusentado = false;

                        icntChatRecContI += 1;

                    } else {
                        if (!bIzquierdaSilenciado) {
                            BurbujaContrincanteIChat(sMensaje);
                            icntChatRecContI += 1;
                        }

                    }
                }


				}



		} catch (Exception e) {

            MensajeLargo("Error al recibir chat.  " + e.getMessage());
            sStringGlobal = e.getMessage() + iContador + " *Chat* " + sMensaje;


		}

        return 0;

	}


}
