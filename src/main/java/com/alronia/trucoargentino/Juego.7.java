package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Juego extends Activity implements View.OnClickListener {

    private boolean bDebug = false;

    Button BtnRealEnvido, BtnTruco, BtnAlMazo;
    int[] PesoCelu = new int[3];
    int[] PesoJugadaHumano = new int[3];
    int[] PesoJugadaCelu = {0, 0, 0};
    String QuienEsMano;
    int CntJugHum, CntJugCelu;
    /**
     * Target score for the match. SumarPuntos clamps both scores to this value, so the equality
     * check there detects the end.
     */
    int PuntosTotalPartido = 30;
    boolean bHabilitado;
    boolean Envidojugado = false;
    boolean Envidocantado = false;
    boolean Trucojugado = false;
    boolean Retrucojugado = false;
    boolean FlorCantadaHumano = false;
    boolean FlorCantadaCelu = false;
    boolean PartidoTerminado = false;
    boolean bSinrisas = false;
    private boolean bHumCantoFalta, bHumCantoReal, bHumCantoEnv;

    private int DIFICULTAD = 2;
    private int iMentiras = 0;

    private InterstitialAd interstitial;
    boolean bMostrarTantos = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Menu menuclase;

    int PorotosHumano = 0;
    int PorotosCelu = 0;
    boolean bRevanchaquerida = false;


    /**
     * Ends the match. It saves the bluff count, locks the buttons and asks about a rematch with a
     * dialog that cannot be dismissed without choosing. It always returns 0.
     */
    private int FinPartido(String ganador) {
        try {

            GrabarMentiras();
            PartidoTerminado = true;
            BtnAlMazo.setEnabled(false);
            BtnTruco.setEnabled(false);
            bHabilitado = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Truco Argentino");
            builder.setCancelable(false);
            if (ganador.equals("H")) {
                if (!bSinrisas)
                    Sonido("aplausos");
                builder.setMessage(Html.fromHtml("&#161Ganaste el partido! <br><br> ¿Te gustaría darle revancha al celu?").toString());
                // Analytics failures are caught so they cannot keep the dialog from appearing.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("level", DIFICULTAD);
                    mFirebaseAnalytics.logEvent("win_game", bundle);
                } catch (Exception x) {
                    if (bDebug)
                        MensajeCorto(x.getMessage() + " Firebase");
                }


            } else {
                if (!bSinrisas)
                    Sonido("celu_risa");
                builder.setMessage(Html.fromHtml("&#161El Celu Gan&#243 el partido! <br><br> ¿Te gustaría tener revancha con el celu?").toString());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("level", DIFICULTAD);
                    mFirebaseAnalytics.logEvent("lose_game", bundle);
                } catch (Exception x) {
                    if (bDebug)
                        MensajeCorto(x.getMessage() + " Firebase");
                }

            }
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The choice is stored before the ad is shown. Only when no ad is loaded is
                    // the follow-up run here: a new match, or the share dialog.
                    bRevanchaquerida = true;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        mFirebaseAnalytics.logEvent("no_ads", null);
                        ComenzarPartido();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    bRevanchaquerida = false;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        mFirebaseAnalytics.logEvent("no_ads", null);
                        DialogoShareApp("Compartir Juego", "¿Te gustaría compartir el juego con tus amigos de Facebook, WhatsApp, etc?");
                    }
                }
            });

            builder.create();
            builder.show();
        } catch (Exception v) {
            // Any failure while building the dialog falls back to showing an ad or closing.
            MostrarPubli();
        }
        return 0;
    }

    /**
     * Any exception from isLoaded, including an unset interstitial, yields false.
     */
    private boolean bBannerCargado() {
        try {
            return interstitial.isLoaded();
        } catch (Exception er) {
            return false;
        }
    }

    private void MostrarPubli() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Cerrar();
        }
    }

    /**
     * Same as MostrarPubli, but also logs that the ad was shown after a dialog.
     */
    private void MostrarPubliAfterDialog() {
        if (interstitial.isLoaded()) {
            mFirebaseAnalytics.logEvent("ads_later", null);
            interstitial.show();
        } else {
            Cerrar();
        }

    }

    /**
     * Both buttons end in MostrarPubliAfterDialog, so the share prompt always leads to an ad or to
     * Cerrar. It returns the dialog already shown.
     */
    public AlertDialog DialogoShareApp(String sTitulo, String sMensaje) {
        Drawable ic = getResources().getDrawable(R.drawable.share_app);
        return new AlertDialog.Builder(this).setTitle(sTitulo).setMessage(sMensaje).setCancelable(false).setIcon(ic)
                .setPositiveButton("¡Compartir Juego!", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        sharev2("¡Truco argentino!", "¡Hola! Te recomiendo este juego de Truco argentino:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");
                        mFirebaseAnalytics.logEvent("share_app_dialog", null);
                        dialog.dismiss();
                        MostrarPubliAfterDialog();
                    }

                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MostrarPubliAfterDialog();

                    }
                }).show();

    }

    /**
     * Adds points to "H" (human) or any other value (celu) and shows a toast. Scores are capped at
     * PuntosTotalPartido. Once the match is over every call is ignored, and the method always
     * returns 0.
     */
    private int SumarPuntos(String quien, int iPuntosASumar) {
        String sPunto;
        if (PartidoTerminado)
            return 0;
        if (iPuntosASumar == 1)
            sPunto = " Punto ";
        else
            sPunto = " Puntos ";
        if (quien.equals("H")) {
            TextView textoHumano = (TextView) findViewById(R.id.tvporotoshumano);
            ImageView puntosHm = (ImageView) findViewById(R.id.imgPorotoHum);
            PorotosHumano += iPuntosASumar;
            if (PorotosHumano > PuntosTotalPartido)
                PorotosHumano = PuntosTotalPartido;
            textoHumano.setText(String.valueOf(PorotosHumano));
            puntosHm.setContentDescription("Puntos del Humano: " + String.valueOf(PorotosHumano));
            Toast toast2 = Toast.makeText(this, iPuntosASumar + sPunto + "para Ti", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            // PartidoTerminado is set at once so any later award is dropped. FinPartido runs 2
            // seconds later, leaving time for the toast and revealed cards.
            if (PorotosHumano == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("H");
                    }
                }, 2000);

            }
        } else {
            TextView textoCelu = (TextView) findViewById(R.id.tvporotoscelu);
            ImageView puntosCl = (ImageView) findViewById(R.id.imgPorotoCelu);
            PorotosCelu += iPuntosASumar;
            if (PorotosCelu > PuntosTotalPartido)
                PorotosCelu = PuntosTotalPartido;
            textoCelu.setText(String.valueOf(PorotosCelu));
            puntosCl.setContentDescription("Puntos del celu: " + String.valueOf(PorotosCelu));
            Toast toast = Toast.makeText(this, iPuntosASumar + sPunto + "para el Celu", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (PorotosCelu == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("C");
                    }
                }, 2000);
            }
        }
        return 0;
    }

    /**
     * Same as the two-argument version, but sExtra is appended to the toast text.
     */
    private int SumarPuntos(String quien, int iPuntosASumar, String sExtra) {
        String sPunto;
        if (PartidoTerminado)
            return 0;
        if (iPuntosASumar == 1)
            sPunto = " Punto ";
        else
            sPunto = " Puntos ";
        if (quien.equals("H")) {
            TextView textoHumano = (TextView) findViewById(R.id.tvporotoshumano);
            ImageView puntosHm = (ImageView) findViewById(R.id.imgPorotoHum);
            PorotosHumano += iPuntosASumar;
            if (PorotosHumano > PuntosTotalPartido)
                PorotosHumano = PuntosTotalPartido;
            textoHumano.setText(String.valueOf(PorotosHumano));
            puntosHm.setContentDescription("Puntos del Humano: " + String.valueOf(PorotosHumano));
            Toast toast2 = Toast.makeText(this, iPuntosASumar + sPunto + "para Ti " + sExtra, Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            if (PorotosHumano == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("H");
                    }
                }, 2000);
            }
        } else {
            TextView textoCelu = (TextView) findViewById(R.id.tvporotoscelu);
            ImageView puntosCl = (ImageView) findViewById(R.id.imgPorotoCelu);
            PorotosCelu += iPuntosASumar;
            if (PorotosCelu > PuntosTotalPartido)
                PorotosCelu = PuntosTotalPartido;
            textoCelu.setText(String.valueOf(PorotosCelu));
            puntosCl.setContentDescription("Puntos del celu: " + String.valueOf(PorotosCelu));
            Toast toast = Toast.makeText(this, iPuntosASumar + sPunto + "para el Celu " + sExtra, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (PorotosCelu == PuntosTotalPartido) {
                PartidoTerminado = true;
                bHabilitado = false;
                if (bMostrarTantos)
                    MostrarCartasCelular();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FinPartido("C");
                    }
                }, 2000);
            }
        }
        return 0;
    }

    /**
     * Points at stake in the envido. A value of 30 marks falta envido, which HumanoAlMazo turns
     * into 2.
     */
    int Puntosenjuego = 0;

    private int HumanoAlMazo() {
        int iPtsMazo = 0;
        if (bMostrarTantos)
            MostrarCartasCelular();
        // On the highest difficulty, once the human has played all three cards, an envido sung
        // with fewer than 21 points, or a real or falta envido sung with fewer than 25, counts as
        // a bluff in iMentiras.
        if (DIFICULTAD == 3 && CntJugHum == 3) {

            if ((SumarTantos("H") < 21) && (bHumCantoEnv || bHumCantoReal || bHumCantoFalta)) {
                iMentiras++;
            } else if ((SumarTantos("H") < 25) && (bHumCantoReal || bHumCantoFalta)) {
                iMentiras++;
            }
        }
        // With retruco in play neither branch matches, so iPtsMazo stays 0 here and picks up the 3
        // below.
        if (Trucojugado == false && Retrucojugado == false)
            iPtsMazo = 1;  // Te vas al mazo antes de cantar algo
        else if (Trucojugado == true && Retrucojugado == false)
            iPtsMazo = 2;  // Te vas al mazo despues de cantar un Truco
        // This adds a point only when the human is mano and walks away before anyone has sung or
        // played a card. With no truco, that makes the mazo worth 1 + 1 = 2.
        if (Envidocantado == false && Envidojugado == false && FlorCantadaHumano == false && CntJugCelu == 0) //No jugaste ni envido ni real envido, pero si es mano
            if (QuienEsMano.equals("H") && CntJugHum == 0)
                iPtsMazo++;
        // This rewrites the field itself, so after a mazo the falta value 30 is gone from
        // Puntosenjuego.
        if (Puntosenjuego == 30)      // falta envido en juego: se cuenta como 2
            Puntosenjuego = 2;
        if (Envidocantado == true && Envidojugado == false) {  //te vas al mazo sin querer el envido que el celu te canto
            // The celu gets half of what was at stake. A plain envido at 2 gives 1, and a falta
            // envido, rewritten above to 2, also gives 1.
            iPtsMazo += (Puntosenjuego / 2);
        }
        if (Retrucojugado == true)
            iPtsMazo += 3;
        // Reaching 0 means nothing above applied, such as retruco without truco and no envido. The
        // minimum charge is still one point.
        if (iPtsMazo == 0)
            iPtsMazo = 1;  // como minimo el mazo vale un punto
        SumarPuntos("C", iPtsMazo);
        if (FlorCantadaHumano == true) {
            if (HayFlor("H"))
                SumarPuntos("H", 3, "(Por la flor)"); // tenes flor ganas 3 puntos
            else {
                Toast toast = Toast.makeText(this, "No tenias Flor, 3 puntos para el Celu!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                SumarPuntos("C", 3, "(Por tu falsa flor)");  // no tenias flor, ganan 3 puntos para el celu
                iMentiras++;
            }
        }
        if (FlorCantadaCelu == true) {
            MostrarFlorCelular();
            // The celu's flor points wait 3 seconds so its flor cards are seen first. If this
            // award ends the match, later SumarPuntos calls are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SumarPuntos("C", 3, "(Por la flor)");  // Te vas al mazo y habia flor
                }
            }, 3000);
        }
        // Mano alternates every hand. When it passes to the celu, the human's buttons go off until
        // the next deal.
        if (QuienEsMano.equals("H")) {
            QuienEsMano = "C";
            bHabilitado = false;
            DeshabilitarBotones();
        } else
            QuienEsMano = "H";
        int iDemora = 3000;
        // Extra time is allowed when cards are revealed, either the celu's flor or its cards with
        // bMostrarTantos.
        if (FlorCantadaCelu || bMostrarTantos)
            iDemora = 4000;
        Handler handlerr = new Handler();
        handlerr.postDelayed(new Runnable() {
            @Override
            public void run() {
                Borrartodo();
            }
        }, iDemora - 1000);  //borra todo un segundo antes de repartir de nuevo
        handlerr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // QuienEsMano is read when the runnable fires, not when it is posted, so any
                // change in between decides whether the human can act.
                if (QuienEsMano.equals("H")) {
                    bHabilitado = true;
                }
                RepartirCartas();
            }
        }, iDemora);
        return iPtsMazo;  // valor de lo ganado por el celu
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menujuego, menu);
        MenuItem menuItem = menu.findItem(R.id.mnunightmode);
        getMenuInflater().inflate(R.menu.sub_menu, menuItem.getSubMenu());
        menuclase = menu;
        VerificarNightMode();
        return true;
    }

    public static void share(Context context, String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Truco Argentino!:"));
    }

    /**
     * Unlike share, this adds FLAG_ACTIVITY_NEW_TASK and uses this activity as the context.
     */
    public void sharev2(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Truco Argentino!:"));
    }

    private static String getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;

        // screenLayout packs several fields, so the size bits must be masked out before comparing.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            // 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE.
            case 4:// xlarge
                return "xlarge";
            default:
                return "undefined";
        }
    }

    private boolean bEsTablet(Context context) {
        try {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs after layout, when getHeight and getWidth return real sizes. Any exception is swallowed
     * and leaves the layout as it was.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (getSizeName(this).equals("xlarge") || getSizeName(this).equals("large")) {

                int getwidht = getWindowManager().getDefaultDisplay().getWidth();
                // Human cards are resized to match the celu's only on large screens wider than
                // 6000 px. Large screens always return before the phone adjustments below.
                if (getwidht > 6000) {
                    if (bDebug)
                        Mensaje("Ajustando tableta");
                    int AltoCartasCelu, LargoCartasCelu;
                    ImageView imagenC = (ImageView) findViewById(R.id.ImgC1Celu);
                    AltoCartasCelu = imagenC.getHeight();
                    LargoCartasCelu = imagenC.getWidth();

                    imagenC = (ImageView) findViewById(R.id.ImgC1Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgC2Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgC3Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug1Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug2Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug3Humano);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug1Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug2Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                    imagenC = (ImageView) findViewById(R.id.ImgJug3Celu);
                    imagenC.getLayoutParams().height = AltoCartasCelu;
                    imagenC.getLayoutParams().width = LargoCartasCelu;

                }
                return;
            }
            ImageView ImgJug1Celu = (ImageView) findViewById(R.id.ImgJug1Celu);
            ImageView ImgJug1Humano = (ImageView) findViewById(R.id.ImgJug1Humano);

            int AltoJug1Celu = ImgJug1Celu.getHeight();
            int AltoJug1Humano = ImgJug1Humano.getHeight();
            int iNuevoAltoCartasFinales = 0;
            // Unequal heights of the first played cards are both set to their average, for example
            // 120 and 130 give 125.
            if (AltoJug1Celu != AltoJug1Humano) {
                iNuevoAltoCartasFinales = (AltoJug1Celu + AltoJug1Humano) / 2;
                ImgJug1Celu.getLayoutParams().height = iNuevoAltoCartasFinales;
                ImgJug1Humano.getLayoutParams().height = iNuevoAltoCartasFinales;
            }
            int CartasJug1Celu = ImgJug1Celu.getWidth();
            ImageView ImgJug2Celu = (ImageView) findViewById(R.id.ImgJug2Celu);
            int CartasJug2Celu = ImgJug2Celu.getWidth();

            ImageView ImgJug3Celu = (ImageView) findViewById(R.id.ImgJug3Celu);
            int CartasJug3Celu = ImgJug3Celu.getWidth();

            // The three played-card slots on each side get their average width, using integer
            // division: 100, 104 and 99 give 101.
            int iNuevoLargoCartasFinales = (CartasJug1Celu + CartasJug2Celu + CartasJug3Celu) / 3;
            ImgJug1Celu.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug2Celu.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug3Celu.getLayoutParams().width = iNuevoLargoCartasFinales;

            int CartasJug1Humano = ImgJug1Humano.getWidth();
            ImageView ImgJug2Humano = (ImageView) findViewById(R.id.ImgJug2Humano);
            int CartasJug2Humano = ImgJug2Humano.getWidth();
            ImageView ImgJug3Humano = (ImageView) findViewById(R.id.ImgJug3Humano);
            int CartasJug3Humano = ImgJug3Humano.getWidth();

            iNuevoLargoCartasFinales = (CartasJug1Humano + CartasJug2Humano + CartasJug3Humano) / 3;
            ImgJug1Humano.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug2Humano.getLayoutParams().width = iNuevoLargoCartasFinales;
            ImgJug3Humano.getLayoutParams().width = iNuevoLargoCartasFinales;

            if (bDebug) {
                AltoJug1Celu = (AltoJug1Celu + AltoJug1Humano) / 2;
                int AltoxPorciento = AltoJug1Celu * 100 / iNuevoLargoCartasFinales;
                if (AltoxPorciento > 800) {
                    int iNuevoAltoCartasCelu = iNuevoLargoCartasFinales * 170 / 100;
                    // agranda un 40% el alto de las cartas del celu
                    ImageView CartasCelu = (ImageView) findViewById(R.id.ImgC1Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);
                    CartasCelu = (ImageView) findViewById(R.id.ImgC2Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);
                    CartasCelu = (ImageView) findViewById(R.id.ImgC3Celu);
                    CartasCelu.getLayoutParams().height = CartasCelu.getLayoutParams().height + ((CartasCelu.getLayoutParams().height * 40) / 100);

                    AltoJug1Celu = ImgJug1Celu.getHeight();
                    AltoJug1Humano = ImgJug1Humano.getHeight();
                    iNuevoAltoCartasFinales = (AltoJug1Celu + AltoJug1Humano) / 2;
                    ImgJug1Celu.getLayoutParams().height = iNuevoAltoCartasFinales;
                    ImgJug1Humano.getLayoutParams().height = iNuevoAltoCartasFinales;
                    AltoxPorciento = (AltoJug1Celu + AltoJug1Humano) / 2 * 100 / iNuevoAltoCartasFinales;
                    if (bDebug)
                        Mensaje("Altoc=" + AltoJug1Celu + " AltoH=" + AltoJug1Humano + " Relacion Nueva " + AltoxPorciento);
                }
            }
            // If the mazo button comes out taller than real envido, its text is shrunk.
            // getTextSize returns pixels while setTextSize(float) takes sp, so halving the pixel
            // size gives a smaller-than-half value on dense screens.
            int AltoBotonMazo = BtnAlMazo.getHeight();
            int AltoBotonRealEnvido = BtnRealEnvido.getHeight();
            if (AltoBotonMazo > AltoBotonRealEnvido) {
                float FDensidad = BtnRealEnvido.getTextSize();
                FDensidad = (float) (FDensidad * 0.5);
                BtnAlMazo.setTextSize(FDensidad);
                // From API 24 the button height is forced to match real envido and the text is set
                // to 9 sp.
                if (Build.VERSION.SDK_INT >= 24) {
                    BtnAlMazo.getLayoutParams().height = AltoBotonRealEnvido;
                    BtnAlMazo.setTextSize(9);
                }
            }
        } catch (Exception iO) {
        }
    }

    /**
     * This is only decided after the celu has played one card. If the human's first card beat it,
     * the result is true only when at least two of the celu's three weights exceed 9, for example
     * 10, 5 and 12. In every other case it returns true.
     */
    private boolean Mequedabuenacarta() {
        int iValor = 0;
        if (CntJugCelu == 1) {
            if ((PesoJugadaHumano[0] > PesoJugadaCelu[0])) {
                if (PesoCelu[0] > 9)
                    iValor++;
                if (PesoCelu[1] > 9)
                    iValor++;
                if (PesoCelu[2] > 9)
                    iValor++;
                if (iValor > 1)
                    return true;
                else
                    return false;
            } else {
                return true;
            }
        }
        return true;
    }

}
