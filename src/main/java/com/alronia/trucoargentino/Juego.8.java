package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Juego extends Activity implements  View.OnClickListener {
    Button BtnAlMazo, BtnEnvido, BtnFlor, BtnNoQuiero, BtnQuiero, BtnRealEnvido, BtnRetruco, BtnTruco;
    ImageView C1, C2, C3;
    int CntJugCelu, CntJugHum;
    String QuienEsMano;
    boolean bHabilitado;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SensorManager mSensorManager;
    private Menu menuclase;
    private Sensor mluminosidad;
    int[] PesoCelu = new int[3];
    int[] PesoJugadaHumano = new int[3];
    int[] PesoJugadaCelu = {0, 0, 0};
    boolean Envidojugado = false;
    boolean Envidocantado = false;
    boolean Trucojugado = false;
    boolean FlorCantadaHumano = false;
    boolean FlorCantadaCelu = false;
    boolean bSonidoActivado = true;
    boolean bJugamosConFlor = true;
    boolean bRetrucoHabHumano=false;
    boolean bVale4HabHumano=false;
    boolean bFaltaEnvHabHumano = false;
    boolean bMostrarTantos = false;
    int Puntosenjuego = 0;
    boolean bApuntoRepartir = false;
    boolean bLayoutCustom = false;

    // con poca luz oscurece la pantalla, si no la aclara
    private SensorEventListener LightSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Values at or below 10 lux darken the screen, and anything above brightens it.
            if (event.values[0] <= 10.0F)
                Oscurecer();
            else
                Aclarecer();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * True only when the computer has played exactly one card, the first round tied, and at least
     * one of its three weights is above 10. A slot holding -1 never passes that test.
     */
    private boolean Mequedabuenadesempate() {
        if (CntJugCelu!=1)
            return false;

        if (PesoJugadaHumano[0] == PesoJugadaCelu[0])
        {
            if (PesoCelu[0]>10)
              return true;
            if (PesoCelu[1]>10)
                return true;
            if (PesoCelu[2]>10)
                return true;
        }

        return false;

    }

    //datos del dispositivo para el mail de reporte de error
    private String ArmarBody() {
        // Density times 160 gives dpi. For example, density 2.0 gives 320.
        int Dpi = (int) (getResources().getDisplayMetrics().density * 160.0F);
        Display display = getWindowManager().getDefaultDisplay();
        int Ancho = display.getWidth();
        int Alto = display.getHeight();
        float Escala = getResources().getConfiguration().fontScale;

        String Body = "****NO BORRAR INFO****\nCel: " + Build.MANUFACTURER + "-" + Build.MODEL + "\n";
        Body = Body + "V: " + Build.VERSION.RELEASE + "\n";
        Body = Body + "Dpi: " + Dpi + " - Escala:" + Escala + "\n";
        Body = Body + "Screen: " + Ancho + "x" + Alto + " " + getSizeName(this) + " \n";
        return Body + "****FIN INFO****\nEscribe el problema:\n";
    }

    private void ReportarErrorApp() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Reporte de Error");
            builder.setMessage(Html.fromHtml("Por favor, antes de notificar un error asegurate de leer el *reglamento del juego* y las *preguntas frecuentes*.").toString());
            builder.setPositiveButton("Reportar un error", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent selector = new Intent(Intent.ACTION_SENDTO);
                    // The mailto selector limits the chooser to email apps, while ACTION_SEND
                    // carries the address, subject and body.
                    selector.setData(Uri.parse("mailto:"));

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@example.com"});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Error Truco Argentino " + "7.3");
                    email.putExtra(Intent.EXTRA_TEXT, ArmarBody());
                    email.setSelector(selector);

                    startActivity(Intent.createChooser(email, "Enviar email..."));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Leer el reglamento", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), reglasjuego.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.setNeutralButton("Preguntas frecuentes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), Faq.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            MensajeCorto("No se ha podido reportar el error.");
        }
    }

    private void ReportarSinSonido() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Reporte de Error");
            builder.setMessage(Html.fromHtml("&#191Tienes problemas con el sonido del juego?").toString());
            builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    bSonidoActivado = true;
                    Mensaje("El sonido se encontraba desactivado en el men\u00fa de opciones del juego...");
                    ActivarSonido();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Otro problema", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ReportarErrorApp();
                    dialog.cancel();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            MensajeCorto("No se ha podido reportar el error.");
        }
    }

    private void ActivarSonido() {
        try {
            Sonido("timbre");
            // The preference is saved after the bell plays. Any failure is ignored, so the
            // preference may not be saved.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("Sonido", true);
            editor.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_error:
                // With sound turned off, the error menu first asks whether the problem is the
                // sound.
                if (!bSonidoActivado) {
                    ReportarSinSonido();
                    break;
                }
                ReportarErrorApp();
                break;
            case R.id.action_face:
                try {
                    startActivity(getOpenFacebookIntent(this));
                } catch (Exception e) {
                    Mensaje("Ups!...algo anduvo mal al abrir facebook");
                }
                break;
            case R.id.action_share:
                share(this, "Compartir juego", "Hola! Te recomiendo este juego de Truco argentino:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");
                mFirebaseAnalytics.logEvent("share_app", null);
                break;
            case R.id.faq:
                startActivity(new Intent(this, Faq.class));
                break;
            case R.id.mnunightmode:
                break;
            case R.id.nightmodeauto:
                MensajeCorto("Modo nocturno automatico");
                // Only the chosen night mode entry carries the check mark, and the other two lose
                // it.
                item.setTitle("\u2713 Automatico");
                menuclase.findItem(R.id.nightmodeon).setTitle("Activado");
                menuclase.findItem(R.id.nightmodeoff).setTitle("Desactivado");
                ActivarNigthModeAuto();
                break;
            case R.id.nightmodeoff:
                item.setTitle("\u2713 Desactivado");
                menuclase.findItem(R.id.nightmodeon).setTitle("Activado");
                menuclase.findItem(R.id.nightmodeauto).setTitle("Automatico");
                DesActivarNightMode();
                break;
            case R.id.nightmodeon:
                item.setTitle(Html.fromHtml("\u2713 Activado"));
                menuclase.findItem(R.id.nightmodeoff).setTitle("Desactivado");
                menuclase.findItem(R.id.nightmodeauto).setTitle("Automatico");
                ActivarNightMode();
                break;
            default:
                startActivity(new Intent(this, reglasjuego.class));
                break;
        }
        // Handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The "nightmode" preference uses 1 for on, 0 for off and -1 for auto. Choosing a manual mode
     * unregisters the sensor, so it can no longer override that choice.
     */
    private void ActivarNightMode() {
        Oscurecer();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("nightmode", 1);
        editor.commit();
        // mSensorManager is null until automatic mode has been chosen at least once.
        if (mSensorManager != null)
            mSensorManager.unregisterListener(LightSensorListener);
    }

    private void DesActivarNightMode() {
        Aclarecer();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("nightmode", 0);
        editor.commit();
        if (mSensorManager != null)
            mSensorManager.unregisterListener(LightSensorListener);
    }

    private void Aclarecer() {
        try {
            int color = getResources().getColor(R.color.Blanco);
            String sizeName = getSizeName(this);
            // Small and normal screens use one set of views. Large and xlarge screens use the
            // linear views, or the absolute layout when bLayoutCustom is set.
            if (!sizeName.equals("xlarge") && !sizeName.equals("large")) {
                ((RelativeLayout) findViewById(R.id.RelativeLayout01)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.RelativeLayout11)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.RelativeLayout2)).setBackgroundColor(color);
                ((RelativeLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgPorotoCelu)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgPorotoHum)).setBackgroundColor(color);
            } else if (!bLayoutCustom) {
                ((LinearLayout) findViewById(R.id.relativeizquierda)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.linearderecha)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.LinearLayout2)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnr3CartasHum)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lineararriba)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnr3cartascelu)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llverticalcentro)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llbienabajo)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnrCentro)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.lnrDerecha)).setBackgroundColor(color);
                ((LinearLayout) findViewById(R.id.llhorizontalderecha)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivmicara)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivsucara)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgFC)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.imgFH)).setBackgroundColor(color);
                ((TextView) findViewById(R.id.tvporotoscelu)).setBackgroundColor(color);
            } else {
                ((AbsoluteLayout) findViewById(R.id.absfondo)).setBackgroundColor(color);
                ((ImageView) findViewById(R.id.ivsucara)).setBackgroundColor(color);
                ((TextView) findViewById(R.id.tvporotoscelu)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tvporotoshumano)).setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores -1 for automatic mode. Without a light sensor the preference is set back to 0, so
     * automatic mode is not kept.
     */
    private void ActivarNigthModeAuto() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("nightmode", -1);
        editor.commit();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mluminosidad = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mluminosidad != null) {
            // The listener stays registered until a manual night mode option unregisters it.
            mSensorManager.registerListener(LightSensorListener, mluminosidad, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            MensajeCorto("NO hay sensor de luz en tu dispositivo...");
            SharedPreferences.Editor editor2 = preferences.edit();
            editor2.putInt("nightmode", 0);
            editor2.commit();
        }
    }

    private void Mensaje(String Txt) {
        Toast.makeText(this, Txt, Toast.LENGTH_LONG).show();
    }

    // abre la pagina en la app de facebook si esta instalada, si no en el navegador
    public static Intent getOpenFacebookIntent(Context context) {
        try {
            // This throws when the Facebook app is not installed, and the page then opens in the
            // browser instead.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ejemplo-juego-0000000000"));
        }
    }

    //el celular se va al mazo
    private int CeluAlMazo(Boolean EnElPaquete) {

        // Set before the delayed deal, so other code can tell a new hand is pending during the 3.5
        // s gap.
        bApuntoRepartir = true;

        if (EnElPaquete) {
            BurbujaCelu("Me voy al mazo...");
            Sonido("mevoyalmazo");
        }

        if (bMostrarTantos) {
            MostrarCartasCelular();
        }

        // The human gets 1 for a truco not yet accepted, and nothing yet if it was accepted. That
        // case is replaced below with Puntosenjuego.
        int PuntosAdividir;
        if (!Trucojugado)
            PuntosAdividir = 1;
        else
            PuntosAdividir = 0;

        if (!Envidocantado) { //1 pto

            if (!FlorCantadaHumano)  {
                //si es en el primer turno y el celu es mano, el humano suma el punto del envido

                if (CntJugHum == 0)
                    if (CntJugCelu == 0)
                        if (QuienEsMano.equals("C"))
                            PuntosAdividir = PuntosAdividir + 1;

            }

        }

        if ((Envidocantado) && (!Envidojugado))  //se canto pero no se jugo
            PuntosAdividir = PuntosAdividir + ((Puntosenjuego / 2)) ;

        // When the truco was accepted this overwrites everything added above with the full
        // Puntosenjuego, so any unplayed envido share is dropped. For example, 1 + 2 becomes just
        // Puntosenjuego.
        if (Trucojugado)
            PuntosAdividir = Puntosenjuego;

        if (FlorCantadaCelu) {
            MostrarFlorCelular();
            SumarPuntos("C",3, "(Por la flor)");
        }

        SumarPuntos("H",PuntosAdividir);

        if (FlorCantadaHumano) {

            // A flor the human sang but does not hold costs 3 points to the computer instead.
            if (HayFlor("H")) {
                SumarPuntos("H",3, "(Por la flor)");
            } else {
                Toast toast= Toast.makeText(Juego.this,"No tenias Flor!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                SumarPuntos("C",3, "(Por tu falsa flor)");

            }

        }

        // Mano passes to the other side. When the computer becomes mano, the human's buttons stay
        // off until the computer acts.
        if (QuienEsMano.equals("H")) {
            QuienEsMano = "C";
            bHabilitado=false;
            DeshabilitarBotones();
        } else {
            QuienEsMano = "H";
            bHabilitado=true;
        }


        // The board is cleared at 2.5 s and cards are dealt at 3.5 s. Clearing must run first, so
        // keep the second delay longer than the first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Borrartodo();
            }
        }, 2500);

        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {
                RepartirCartas();
            }
        }, 3500);
        // repartir

        return PuntosAdividir;
    }

    //el celu esta cargado si ya jugo las 3 o si el peso promedio de sus cartas supera 8
    private boolean CeluCargado() {

        // Having played all three cards counts as loaded whatever the weights.
        if (CntJugCelu==3)
            return true;

        int suma_veces=0, NroVeces=0,nRe=0;

        for (int m = 0; m < 3; m++) {
            if (PesoCelu[m] != -1) {
                nRe = PesoCelu[m];
                NroVeces = NroVeces + 1;
                suma_veces=suma_veces+nRe;
            }
        }

        // All slots are -1 here. Using 1 avoids dividing by zero, and the average stays 0, so the
        // result is false.
        if (NroVeces==0)
            NroVeces=1;

        // Integer average of the weights not marked -1. For example, 12, 7 and -1 give 19/2 = 9,
        // which is above 8, so the result is true.
        nRe = (suma_veces/NroVeces);

        if (nRe>8)
            return true;
        else
            return false;
    }


    /**
     * The human must answer a truco. Quiero, No quiero, the mazo and a raise are offered, and the
     * cards are locked until the answer. BtnRetruco doubles as "Falta envido". bFaltaEnvHabHumano
     * records which meaning its label currently has.
     */
    private void HabilitarTruco() {
        Sonido("truco");
        BtnTruco.setEnabled(false);
        // The raise label and flag are reset first. The envido checks below then override them
        // while the envido can still be sung.
        BtnRetruco.setText("Retruco");
        bFaltaEnvHabHumano=false;
        // Envido answers are allowed only if the envido was not played and the human has not
        // played a card yet.
        if (!Envidojugado)
            if (CntJugHum == 0)
            {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if ((CntJugHum == 0))
            {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (CntJugHum == 0)
                if (bJugamosConFlor)
                    BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;


        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnRetruco.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;

        bRetrucoHabHumano = true;
    }

    /**
     * The human must answer a retruco. The raise button now offers Vale 4. This is like the truco
     * case, but the envido also requires that Trucojugado is false.
     */
    private void HabilitarRETruco() {
        Sonido("retruco");
        BtnRetruco.setText("Vale 4");
        BtnRetruco.setEnabled(true);
        bFaltaEnvHabHumano=false;
        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0) {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0) {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (!Trucojugado)
            if ((CntJugHum == 0) &&
                    ( (bJugamosConFlor)
                      ))
                BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (!Trucojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;
        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado = true;

         bVale4HabHumano=true;
    }

    /**
     * The human must answer a vale 4. Quiero, No quiero and the mazo are enabled. The envido
     * options appear only while the envido is still open.
     */
    private void HabilitarVale4() {
        Sonido("vale4");
        //no puede jugar al retruco ahora le toca jugar querido o no al humano
        //salvo que tenga envido
        bFaltaEnvHabHumano=false;
        if (!Envidojugado)
            if (CntJugHum == 0)
            {
                BtnEnvido.setEnabled(true);

            }

        if (!Envidojugado)
            if ((CntJugHum == 0))
            {
                BtnRealEnvido.setEnabled(true);
            }

        if (!Envidojugado)
            if (CntJugHum == 0)
                if (bJugamosConFlor)
                    BtnFlor.setEnabled(true);

        if (!Envidojugado)
            if (CntJugHum == 0)
                BtnRetruco.setText("Falta envido");


        if (!Envidojugado)
            if (CntJugHum == 0)
                bFaltaEnvHabHumano=true;


        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);
        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;

    }

    /**
     * The human must answer an envido. Truco is blocked, and envido, real envido, falta envido and
     * flor are all allowed as replies.
     */
    private void HabilitarEnvido() {
        Sonido("envido");
        BtnTruco.setEnabled(false);
        BtnEnvido.setEnabled(true);
        BtnRealEnvido.setEnabled(true);

        if (CntJugHum == 0)
            if (bJugamosConFlor)
              BtnFlor.setEnabled(true);

        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);

        bFaltaEnvHabHumano=true;
        BtnRetruco.setText("Falta envido");
        BtnRetruco.setEnabled(true);

        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;
        flecha("H");
    }

    /**
     * After a real envido, only falta envido remains as a raise, so envido and real envido are
     * switched off.
     */
    private void HabilitarREALEnvido() {
        Sonido("realenvido");
        OcultarBurbujaHumano();

        BtnTruco.setEnabled(false);

        BtnEnvido.setEnabled(false);
        BtnRealEnvido.setEnabled(false);
        if (CntJugHum == 0)
            if (bJugamosConFlor)
              BtnFlor.setEnabled(true);

        BtnQuiero.setEnabled(true);
        BtnNoQuiero.setEnabled(true);

        bFaltaEnvHabHumano=true;
        BtnRetruco.setText("Falta envido");
        BtnRetruco.setEnabled(true);

        BtnAlMazo.setEnabled(true);
        C1.setClickable(false);
        C2.setClickable(false);
        C3.setClickable(false);
        bHabilitado=true;
        flecha("H");
    }

}
