/*
 * Shows the list of open four-player tables from a table server, lets the user create a table or
 * open the ranking and profile screens, and shows pending messages from a second server. onCreate
 * reads the caller's extras and picks a layout by whether the id is numeric, then sets up the
 * banner and the buttons. onResume sends one immediate LMI request, schedules LM polling every 5
 * seconds, and checks for messages. Each table response reaches ParsearJsonMesas on the main
 * thread, which rebuilds the adapter; if parsing fails it retries through ParsearJsonMesasFix.
 * Polling stops while the create dialog is open, on pause, stop or destroy, and after 230 rounds.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row clicks on the list are routed to onItemClick, whose body here is empty.
 */
public class MesaParejas extends Activity implements OnItemClickListener {

    /**
     * Table-list endpoint; each request appends ?id=MiId&comando=LM or LMI&v=VERSIONCOM.
     */
    private final String SERVIDORMESAS =
            "https://mesas.example/server_mesas_ar.php";

    /**
     * Message endpoint; cmd=BMP asks for a pending message and cmd=MLM is sent when a message
     * dialog is acknowledged.
     */
    private final String SERVIDORMJES =
            "https://mesas.example/servermjes.php";

    /**
     * Sent as the v query parameter; onCreate overwrites it with 111 before any request is built,
     * so requests carry 111.
     */
    private int VERSIONCOM = 96;
    /**
     * While false, ads are loaded and caught errors stay silent; while true, ads are skipped and
     * several catch blocks show the error as a toast.
     */
    private boolean bDebug = false;
    /**
     * Holds the create-table dialog; the listeners built in IniciarCreacionMesa read this field
     * rather than a local, so it must stay set while that dialog is open.
     */
    private Dialog dialog;
    /**
     * Player id from the launching intent; it goes into every server URL and is forwarded to the
     * profile and game screens.
     */
    String MiId = "";
    String Nombre = "";
    int iMiGenero;

    /**
     * Replaced with a fresh list on every successful parse, never appended to across polls.
     */
    private ArrayList<Mesa> MesaL;
    /**
     * Recreated on every parse; the old instance is cleared first.
     */
    private MesasAdapter adapter;
    /**
     * Main-thread handler that runs ThreadListadoMesas; removeCallbacks on it is how every pause
     * point stops polling.
     */
    private Handler customHandler = new Handler();
    /**
     * Last message dialog shown by MostrarMensaje.
     */
    AlertDialog alert;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras; getExtras() returns null without them and the next line
        // would then throw.
        Bundle extras = getIntent().getExtras();
        MiId = extras.getString("idmio");
        Nombre = extras.getString("nombre");
        iMiGenero = extras.getInt("migenero");

        VERSIONCOM = 111;
        // Only an id made of one or more digits gets the full list layout; an empty or non-numeric
        // id gets the alternate layout and a toast asking for a Facebook login.
        if (isInteger(MiId)) {
            setContentView(R.layout.listamesas);
        } else {
            setContentView(R.layout.listamesas_sf);
            MensajeCorto("DEBES INGRESAR CON FACEBOOK PARA JUGAR EN PAREJAS.");
        }


        // The banner is set up only outside debug mode, so adView stays null in debug and the
        // lifecycle methods check for that.
        if (!bDebug) {

            // The completion callback is empty, so loadBanner below runs without waiting for
            // initialization.
            MobileAds.initialize(MesaParejas.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The ad view is built in code and added to the container from the layout; its size is
            // set later in loadBanner.
            adContainerView = findViewById(R.id.ad_view_container_parejas);
            // Create a new ad view.
            adView = new AdView(MesaParejas.this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainerView.addView(adView);

            // Start loading the ad in the background.
            loadBanner();

        }


        // Creating a table first stops polling; see IniciarCreacionMesa.
        ImageView btncrearmesa = findViewById(R.id.ivcrearmesa);
        btncrearmesa.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                IniciarCreacionMesa();
            }
        });

        ImageView ivrankingmesas = findViewById(R.id.ivrankingmesas);
        // Brought to front so the icon stays on top of any overlapping view and receives the tap.
        ivrankingmesas.bringToFront();
        ivrankingmesas.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // set; without it startActivity from a non-activity context throws.
                Intent intent = new Intent(getApplicationContext(),
                        RankingMesas.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });

        ImageView ivperfilmesas = findViewById(R.id.ivprofilecard);
        ivperfilmesas.bringToFront();
        ivperfilmesas.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        ProfileUser.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", MiId);
                intent.putExtra("nombre", Nombre);
                getApplicationContext().startActivity(intent);
            }
        });

        // Stores pantalla=2 in preferences, then clears the global dialog flag so the parse
        // methods are not skipped and marks that the pairs screen is active.
        GrabarPreferenciaJuego();
        ((GlobalActivity) getApplicationContext()).setbMostrandodialogo(false);
        ((GlobalActivity) getApplicationContext()).setbEnJuegoParejas(true);

    }

    /**
     * Opens the create-table dialog. Polling is removed first; Cancel restarts it through
     * RegistrarTimer, while Confirm leaves it stopped and onResume restarts it when the user comes
     * back to this screen.
     */
    private void IniciarCreacionMesa() {
        customHandler.removeCallbacks(ThreadListadoMesas);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_crear_mesa);
        // The window attributes are copied and widened to MATCH_PARENT, then applied after show()
        // so the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        final EditText etclave = (EditText) dialog.findViewById(R.id.etclavemesaprivada);
        // Clears the placeholder hint once the password field gains focus.
        etclave.setOnFocusChangeListener(new View.OnFocusChangeListener()
                                         {
                                             @Override
                                             public void onFocusChange(View v, boolean hasFocus)
                                             {
                                                 if (hasFocus) {
                                                     etclave.setHint("");
                                                 }
                                             }
                                         }
        );
        CheckBox chkmesaprivada = (CheckBox) dialog
                .findViewById(R.id.chkmesaprivada);
        // The password row is shown only while the private-table box is checked.
        chkmesaprivada.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                CheckBox cbclick = (CheckBox) v;
                LinearLayout lclave = (LinearLayout) dialog.findViewById(R.id.lnrclavemesacrear);
                if (cbclick.isChecked()) {
                    lclave.setVisibility(LinearLayout.VISIBLE);

                } else {
                    lclave.setVisibility(LinearLayout.GONE);
                }
            }
        });


        // Obtenemos los datos
        final RadioButton rb15 = (RadioButton) dialog
                .findViewById(R.id.rb15puntosmesa);
        final RadioButton rb30 = (RadioButton) dialog
                .findViewById(R.id.rb30puntosmesa);
        final EditText etnombremesa = (EditText) dialog
                .findViewById(R.id.tvnombremesacreada);
        final EditText etpassmesa = (EditText) dialog
                .findViewById(R.id.etclavemesaprivada);
        final CheckBox cbmesaprivadafinal = (CheckBox) dialog
                .findViewById(R.id.chkmesaprivada);
        final CheckBox cbconflorfinal = (CheckBox) dialog
                .findViewById(R.id.chkmesaflor);

        // Prefills the name last saved by GuardarNombreMesa; with nothing saved it uses "Mesa de "
        // plus the player name, e.g. Nombre "Ana" gives "Mesa de Ana".
        String lmesa = ObtenerNombreMesa();
        if (lmesa.length() < 1) {
            etnombremesa.setText("Mesa de " + Nombre);
        } else
            etnombremesa.setText(lmesa);
        // Places the cursor after the prefilled text.
        etnombremesa.setSelection(etnombremesa.getText().length());

        Button btncancelarcrearmesa = (Button) dialog
                .findViewById(R.id.btncancelarcrearmesa);
        btncancelarcrearmesa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RegistrarTimer();
            }
        });

        // Comprobamos si se temina guardando o cancelando.
        Button btnconfirmarcrearmesa = (Button) dialog
                .findViewById(R.id.btnconfirmarcrearmesa);
        btnconfirmarcrearmesa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // chequear datos ingresados
                if (cbmesaprivadafinal.isChecked() && etpassmesa.length() != 4) {
                    MensajeCorto("Para crear una mesa privada debes ingresar 4 números para la clave.");
                    return;
                }
                // Saves the chosen name so the next dialog prefills it.
                GuardarNombreMesa(etnombremesa.getText().toString());
                Intent intent = new Intent(getApplicationContext(),
                        JuegoParejas.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A new table is sent with posicion 1 and mesa 0, and the partner and opponent ids
                // and names go as empty strings further down.
                intent.putExtra("posicion", 1);
                intent.putExtra("mesa", 0);
                intent.putExtra("idmio", MiId);
                intent.putExtra("migenero", iMiGenero);
                intent.putExtra("minombre", Nombre);

                // meta is 15 or 30 depending on the radio button; if neither is checked no meta
                // extra is added at all.
                if (rb15.isChecked())
                    intent.putExtra("meta", 15);
                else if (rb30.isChecked())
                    intent.putExtra("meta", 30);
                // flor is always sent as an explicit boolean from the checkbox.
                if (cbconflorfinal.isChecked())
                    intent.putExtra("flor", true);
                else
                    intent.putExtra("flor", false);
                intent.putExtra("nombremesa",
                        etnombremesa.getText().toString());
                intent.putExtra("clave",
                        etpassmesa.getText().toString());

                intent.putExtra("idcompa", "");
                intent.putExtra("nombrecompa", "");
                intent.putExtra("idcd", "");
                intent.putExtra("nombrecontd", "");
                intent.putExtra("idci", "");
                intent.putExtra("nombreconti", "");

                // The game screen is started before the dialog is dismissed; this activity is not
                // finished.
                getApplicationContext().startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sizes the banner to the screen width before requesting an ad; setAdSize must come before
     * loadAd.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, as the adaptive size expects. For example, 1080
     * px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * commit() writes synchronously, so ObtenerNombreMesa sees the value right away.
     */
    private void GuardarNombreMesa(String sMesa) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("nombremesa", sMesa);
        editor.commit();
    }

    private String ObtenerNombreMesa() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        return settings.getString("nombremesa", "");
    }

    /**
     * Records pantalla=2 in the default preferences every time the screen is created.
     */
    private void GrabarPreferenciaJuego() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("pantalla", 2);
        editor.commit();
    }

    /**
     * True only for one or more ASCII digits: "123" passes, "" and "-5" fail. It does not check
     * that the value fits in an int, and a null argument throws.
     */
    public static boolean isInteger(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * Posts one run 5 seconds out; the runnable then reposts itself.
     */
    private void RegistrarTimer() {
        customHandler.postDelayed(ThreadListadoMesas, 5000);
    }

    private void MensajeCorto(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Counts polling rounds for the life of the activity; it is never reset here, so rounds before
     * a pause still count toward the 230 limit.
     */
    int icntEsperaMesa = 0;

    /**
     * Each run fires an LM list request, then either reschedules itself 5 seconds later or stops.
     */
    private Runnable ThreadListadoMesas = new Runnable() {

        @Override
        public void run() {
            new EjecutarHttp()
                    .execute(SERVIDORMESAS + "?id="
                            + MiId
                            + "&comando=LM&v=" + VERSIONCOM);

            icntEsperaMesa++;
            // At the 230th round, about 1150 seconds of polling, polling stops and a dialog whose
            // button finishes the activity is shown.
            if (icntEsperaMesa >= 230) {
                customHandler.removeCallbacks(ThreadListadoMesas);
                MsgBox("Ha pasado demasiado tiempo esperando jugadores. ¡Invita a tus amigos!", true);
            } else {
                customHandler.postDelayed(this, 5000);
            }
        }
    };


    /**
     * Modal dialog that cannot be dismissed by back or outside taps; with fsalir true, pressing
     * Aceptar also finishes the activity.
     */
    public AlertDialog MsgBox(String texto, final Boolean fsalir) {
        return new AlertDialog.Builder(this)
                .setMessage(texto)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (fsalir)
                            finish();
                    }
                })
                .show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the runnable here and in onPause and onDestroy keeps requests from running
        // while the screen is hidden.
        customHandler.removeCallbacks(ThreadListadoMesas);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        customHandler.removeCallbacks(ThreadListadoMesas);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        customHandler.removeCallbacks(ThreadListadoMesas);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Resumes the banner, marks the pairs screen active again, fires an LMI request
        // immediately, and restarts the 5-second LM polling.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        ((GlobalActivity) getApplicationContext()).setbEnJuegoParejas(true);
        new EjecutarHttp()
                .execute(SERVIDORMESAS + "?id="
                        + MiId
                        + "&comando=LMI&v=" + VERSIONCOM);
        Log.i("DEBUG", SERVIDORMESAS + "?id="
                + MiId
                + "&comando=LMI&v=" + VERSIONCOM);

        // onPause removed any earlier schedule, so each resume keeps a single polling chain.
        RegistrarTimer();
        ChequearMensajeria();
    }

    /**
     * Requests any pending message with cmd=BMP; the response is handled in
     * RevisarMsjes.onPostExecute. Exceptions from starting the task are shown only in debug.
     */
    private void ChequearMensajeria() {
        try {

            new RevisarMsjes()
                    .execute(SERVIDORMJES + "?id="
                            + MiId
                            + "&cmd=BMP&v=" + VERSIONCOM);
        } catch (Exception ex) {
            if (bDebug)
                MensajeCorto("Error al chequear Mensajeria");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
    }

    /**
     * Skips everything while the global flag says a dialog is showing. A response under 20
     * characters, such as "ERROR" from EjecutarHttp or "", only hides the loading panel and keeps
     * the current list. Any exception, such as a missing key, passes the raw text to
     * ParsearJsonMesasFix.
     */
    private void ParsearJsonMesas(String S) throws JSONException {
        if (((GlobalActivity) this.getApplication()).getbMostrandodialogo())
            return;
        try {
            if (S.length() < 20) {
                findViewById(R.id.loadingPanelmesas).setVisibility(View.GONE);
                return;
            }

            ListView mesasL = (ListView) findViewById(R.id.lvlistamesas);
            mesasL.setOnItemClickListener(this);
            MesaL = new ArrayList<Mesa>();

            // The response must be a JSON array of objects; each object needs every key read
            // below, or getInt/getString throw.
            JSONArray MesasArray = new JSONArray(S);

            String[] names = new String[MesasArray.length()];
            int contar = 0;
            for (int i = 0; i < MesasArray.length(); i++) {

                JSONObject myjObject = MesasArray.getJSONObject(i);
                int c = myjObject.getInt("c");
                String idc = myjObject.getString("idc");
                String nc = myjObject.getString("nc");
                int gc = myjObject.getInt("gc");
                String idco = myjObject.getString("idco");
                String nco = myjObject.getString("nco");
                int gco = myjObject.getInt("gco");
                String idcd = myjObject.getString("idcd");
                String ncd = myjObject.getString("ncd");
                int gcd = myjObject.getInt("gcd");
                String idci = myjObject.getString("idci");
                String nci = myjObject.getString("nci");
                int gci = myjObject.getInt("gci");
                String p = myjObject.getString("p");
                int m = myjObject.getInt("m");

                int f = myjObject.getInt("f");
                String nm = myjObject.getString("nm");
                contar++;
                // The constructor takes the seventeen server fields in this order, a fixed 0, the
                // table name, and this player's id, name and gender.
                MesaL.add(new Mesa(c, idc, nc, gc, idco, nco, gco, idcd, ncd,
                        gcd, idci, nci, gci, p, m, f, 0, nm, MiId, Nombre,
                        iMiGenero));

            }
            findViewById(R.id.loadingPanelmesas).setVisibility(View.GONE);
            // The old adapter is cleared before a new one is bound to the same list.
            if (adapter != null) {
                adapter.clear();
            }
            adapter = new MesasAdapter(this, MesaL);
            mesasL.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // With no tables the toast appears only on round 0 and every third round (0, 3, 6...),
            // about once per 15 seconds of polling.
            if (contar == 0 && (icntEsperaMesa == 0 || icntEsperaMesa % 3 == 0))
                MensajeCorto("No hay mesas disponibles en este momento. Puedes crear una...");

        } catch (Exception ex) {
            if (bDebug)
                MensajeCorto("Error Parsear JsonMesas " + ex.getMessage());
            ParsearJsonMesasFix(S);
        }
    }

    /**
     * Recovery parse for text that is not valid JSON. It needs at least 30 characters, cuts
     * everything after the last '}' and appends ']': '[{..},{..}xyz' becomes '[{..},{..}]'. If
     * there is no '}', lastIndexOf gives -1 and the text becomes just "]", which fails to parse
     * and is caught.
     */
    private void ParsearJsonMesasFix(String S) throws JSONException {
        if (((GlobalActivity) this.getApplication()).getbMostrandodialogo())
            return;
        try {
            if (S.length() < 30)
                return;
            S = S.substring(0, S.lastIndexOf("}") + 1) + "]";

            ListView mesasL = (ListView) findViewById(R.id.lvlistamesas);
            mesasL.setOnItemClickListener(this);
            MesaL = new ArrayList<Mesa>();

            JSONArray MesasArray = new JSONArray(S);
            if (MesasArray.length() == 0)
                MensajeCorto("No hay mesas disponibles en este momento. Puedes crear una...");

            String[] names = new String[MesasArray.length()];
            int contar = 0;
            // Same per-object extraction and Mesa construction as ParsearJsonMesas.
            for (int i = 0; i < MesasArray.length(); i++) {

                JSONObject myjObject = MesasArray.getJSONObject(i);
                int c = myjObject.getInt("c");
                String idc = myjObject.getString("idc");
                String nc = myjObject.getString("nc");
                int gc = myjObject.getInt("gc");
                String idco = myjObject.getString("idco");
                String nco = myjObject.getString("nco");
                int gco = myjObject.getInt("gco");
                String idcd = myjObject.getString("idcd");
                String ncd = myjObject.getString("ncd");
                int gcd = myjObject.getInt("gcd");
                String idci = myjObject.getString("idci");
                String nci = myjObject.getString("nci");
                int gci = myjObject.getInt("gci");
                String p = myjObject.getString("p");
                int m = myjObject.getInt("m");

                int f = myjObject.getInt("f");
                String nm = myjObject.getString("nm");
                contar++;
                MesaL.add(new Mesa(c, idc, nc, gc, idco, nco, gco, idcd, ncd,
                        gcd, idci, nci, gci, p, m, f, 0, nm, MiId, Nombre,
                        iMiGenero));

            }
            findViewById(R.id.loadingPanelmesas).setVisibility(View.GONE);
            if (adapter != null) {
                adapter.clear();
            }
            adapter = new MesasAdapter(this, MesaL);
            mesasL.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (contar == 0)
                MensajeCorto("No hay mesas disponibles en este momento. Puedes crear una...");

        } catch (Exception ex) {
            if (bDebug)
                MensajeCorto("fix-Error Parsear JsonMesasFIX "
                        + ex.getMessage());
        }
    }

    /**
     * *************************************************************************************** TAREAS ASINCRONICAS ***************************************************************************************
     */

    private class EjecutarHttp extends AsyncTask<String, Void, String> {
        /**
         * Runs on a background thread; an IOException becomes "ERROR", which the short-text check
         * in ParsearJsonMesas ignores.
         */
        @Override
        protected String doInBackground(String... urls) {

            String S = "";

            try {
                S = downloadUrlv2021(urls[0]);
            } catch (IOException e) {
                S = "ERROR";
            }
            return S;
        }

        // onPostExecute muestra el resultado en la interfaz
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty result is normalized to "" so the length checks in the parser work.
            if (result == null || result.isEmpty())
                result = "";
            try {
                ParsearJsonMesas(result);
            } catch (JSONException e) {
                if (bDebug)
                    MensajeCorto(e.getMessage());
            }

        }
    }

    /**
     * Fetches from the message server; any exception becomes "ER", which the length test in
     * onPostExecute drops.
     */
    private class RevisarMsjes extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String S = "";

            try {
                S = downloadUrlv2021(urls[0]);

            } catch (Exception e) {
                S = "ER";
            }
            return S;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null || result.isEmpty())
                result = "";
            // Only replies longer than 10 characters after trimming become a dialog, which also
            // guarantees MostrarMensaje gets at least 7 characters for its prefix check.
            if (result.trim().length() > 10)
                ExtraerLink(result.trim());

        }
    }

    /**
     * GET with 15-second connect and read timeouts; the body is read through readIt with a
     * 30000-character buffer, and the stream is closed in finally.
     */
    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

        String S = "";
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Iniciar consulta
            conn.connect();
            int response = conn.getResponseCode();
            is = conn.getInputStream();

            // Convertir la respuesta Streaming a cadena
            String contentAsString = readIt(is, 30000);
            S = contentAsString;
            conn.disconnect();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return S;
    }

    /**
     * One read() call fills at most len characters, and the whole buffer, always len characters
     * long, becomes the returned string.
     */
    public String readIt(InputStream stream, int len) throws IOException,
            UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }

    /**
     * Default GET with 15-second connect and read timeouts. getInputStream throws IOException for
     * error status codes, which reaches the caller; the connection is disconnected in finally
     * either way.
     */
    private String downloadUrlv2021(String myurl) throws IOException {


        String strurl = "";
        URL url = new URL(myurl);

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(15000);
        urlConnection.setConnectTimeout(15000);

        try {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            strurl = readStream(in);
        } finally {
            urlConnection.disconnect();
        }

        return strurl;
    }

    /**
     * Copies the stream one byte at a time and decodes it with the platform default charset. An
     * IOException midway returns "" and drops the bytes already read.
     */
    private String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Splits "message + linktitle + title + URL": 9 is the length of "linktitle", and the URL
     * starts at the first "http" after it. For "Aviso" + "linktitle" + "Ver" + "http...", the
     * message is "Aviso", the button title "Ver", and the link runs from "http" to the end. If the
     * marker has no "http" after it, nothing is shown.
     */
    private void ExtraerLink(String S) {
        int pos = S.indexOf("linktitle");
        if (pos >= 0) {
            int pos2 = S.indexOf("http", pos + 9);
            if (pos2 >= 0) {
                String linktitle = S.substring(pos + 9, pos2);
                String link = S.substring(pos2);
                String message = S.substring(0, pos);
                MostrarMensaje(message, linktitle, link);
            }
        } else
            MostrarMensaje(S);
    }

    /**
     * The first 7 characters select the dialog: "*BONUS*" and "*ALERT*" (7 characters each) are
     * stripped and get their own title and icon; other text is shown whole. HTML markup is turned
     * into plain text, and any failure falls back to a toast of the raw text.
     */
    private void MostrarMensaje(String S) {
        try {
            String msg1 = S.substring(0, 7);
            if (msg1.equals("*BONUS*")) {
                Drawable drawableEstrella = getResources().getDrawable(
                        R.drawable.moneda_512);
                S = S.substring(7);
                alert = alertamensaje("¡Bonus!", Html.fromHtml(S).toString(),
                        drawableEstrella);
            } else if (msg1.equals("*ALERT*")) {
                Drawable drawableEstrella = getResources().getDrawable(
                        R.drawable.warning);
                S = S.substring(7);
                alert = alertamensaje("Mensaje", Html.fromHtml(S).toString(),
                        drawableEstrella);
            } else {
                Drawable drawableEstrella = getResources().getDrawable(
                        R.drawable.ic_launcher);
                alert = alertamensaje("Mensaje", Html.fromHtml(S).toString(),
                        drawableEstrella);
            }
        } catch (Exception ex) {
            MensajeCorto(S);
        }
    }

    /**
     * Link variant; always uses the launcher icon and the title "Mensaje". Errors fall back to a
     * toast.
     */
    private void MostrarMensaje(String S, final String linktitle,
                                final String LinkStatic) {
        try {

            Drawable drawableEstrella = getResources().getDrawable(
                    R.drawable.ic_launcher);
            alert = alertamensajelink("Mensaje", Html.fromHtml(S).toString(),
                    drawableEstrella, linktitle, LinkStatic);
        } catch (Exception ex) {
            MensajeCorto(S);
        }
    }

    /**
     * Pressing "Leido" sends cmd=MLM through RevisarMsjes, whose reply goes through the same
     * handling, so another pending message can appear right after this one closes.
     */
    public AlertDialog alertamensaje(String titulo, String mensaje, Drawable d) {
        return new AlertDialog.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(false)
                .setIcon(d)
                .setPositiveButton("Leido",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RevisarMsjes().execute(SERVIDORMJES
                                        + "?id=" + MiId + "&cmd=MLM"
                                        + "&v=" + VERSIONCOM);
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Same as alertamensaje, plus a neutral button that also sends MLM and then opens the
     * extracted link with ACTION_VIEW.
     */
    public AlertDialog alertamensajelink(String titulo, String mensaje,
                                         Drawable d, String linktitle, final String LinkStatic) {
        return new AlertDialog.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(false)
                .setIcon(d)
                .setPositiveButton("Leido",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RevisarMsjes().execute(SERVIDORMJES
                                        + "?id=" + MiId + "&cmd=MLM"
                                        + "&v=" + VERSIONCOM);
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton(linktitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RevisarMsjes().execute(SERVIDORMJES
                                        + "?id=" + MiId + "&cmd=MLM"
                                        + "&v=" + VERSIONCOM);
                                String url = LinkStatic;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                dialog.dismiss();
                            }
                        }).show();
    }

}
