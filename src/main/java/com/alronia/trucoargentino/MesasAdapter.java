/*
 * Shows one list row per game table, each with four seats, and joins the user to a free seat when
 * its avatar is tapped. getView reads a Mesa, paints the seat photos, names and border colours,
 * and attaches click listeners to the three non-creator seats. A tap on a free seat checks the
 * user's id and then goes straight to the join request, or first through the password dialog
 * (CustomPedirPassword) and the rules dialog (bMostrarAdvertencia). The join request is an
 * HttpInsertarMesa GET to SERVIDORMESAS. A numeric reply opens the JuegoParejas activity with the
 * other three players arranged around the user's seat. The giXxx/GsXxx fields carry the request's
 * data from the click to the reply, and the GlobalActivity dialog flag is set while dialogs or the
 * request are showing.
 */
package com.alronia.trucoargentino;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Each row is inflated from R.layout.item_mesa over the same datos list given to the super
 * constructor, so both see the same Mesa objects.
 */
public class MesasAdapter extends ArrayAdapter<Mesa>  {
    private Context context;
    private ArrayList<Mesa> datos;
    private Dialog dialog;
    private final boolean bDebug = false;
    // se debe poner nombre de servidor mesas!
    private final String SERVIDORMESAS = "http://mesas.example/server_mesas_ar.php";
    /**
     * Sent as the "v" query parameter on every join request; the constructor replaces the initial
     * 1 with 111 before any request can be built.
     */
    private int VERSIONCOM = 1;
    /**
     * Scratch copies of a row's seat ids and names. getView and both game starters overwrite them,
     * so they only hold the row last rendered or launched; listeners work from final copies
     * instead.
     */
    String sIDCreador = "", sIdCompa = "", sIDContD = "", sIDContI = "";
    String sNombreCreador = "", sNombreCompa = "", sNombreContD = "", sNombreContI = "";
    String sNombreMesa ="";
    /**
     * Data of the latest join request, written just before HttpInsertarMesa runs. onPostExecute
     * reads these fields rather than its own arguments, so when several requests overlap, the last
     * one written is what the reply uses.
     */
    int giPos = 0, giNroMesa = 0, giPosLista = 0;
    String GsIDSolicitante = "", gsNombreSolicitante = "";
    int giGeneroSolicitante = 0, giFlor = 0;

    /**
     * Clears the seat-id fields and sets the protocol version; nothing is rendered until the list
     * calls getView.
     */
    public MesasAdapter(Context context, ArrayList<Mesa> datos) {
        super(context, R.layout.item_mesa, datos);

        this.context = context;
        this.datos = datos;
        sIDCreador = "";
        sIdCompa = "";
        sIDContD = "";
        sIDContI = "";
        VERSIONCOM = 111;
    }
   /**
    * Inflates a new row view on every call rather than reusing convertView. If anything inside
    * throws, the row falls back to returning convertView as it was passed in.
    */
   @Override
    public View getView(final int iPosList, View convertView, ViewGroup parent) {
       try {
           // cargamos sus vistas
           View item = LayoutInflater.from(context).inflate(R.layout.item_mesa, null);

           // avatares usuarios

           ImageView ivFotoCreador = (ImageView) item.findViewById(R.id.ivfotocreadormesa);
           ImageView ivFotoCompa = (ImageView) item.findViewById(R.id.ivfotocompamesa);
           ImageView ivFotoContD = (ImageView) item.findViewById(R.id.ivfotocontD);
           ImageView ivFotoContI = (ImageView) item.findViewById(R.id.ivfotocontI);
           ImageView ivFlor = (ImageView) item.findViewById(R.id.ivflormesa);

           TextView tvCantidadMeta = (TextView) item.findViewById(R.id.tvcantidadmeta);


           // Values used later inside click listeners are copied into final locals so each
           // listener keeps this row's data after the shared fields move on to another row.
           final int iNroMesa = datos.get(iPosList).GetNroMesa();



           final String IDSolicitante = datos.get(iPosList).GetIDSolicitante();
           final String sNombreSolicitante = datos.get(iPosList).GetNombreSolicitante();
           final int iGeneroSolicitante = datos.get(iPosList).GetGeneroSolicitante();

           sIDCreador = datos.get(iPosList).GetIdCreador();
           sIdCompa = datos.get(iPosList).GetIdCompa();
           sIDContD = datos.get(iPosList).GetIdContD();
           sIDContI = datos.get(iPosList).GetIdContI();
           sNombreCreador = datos.get(iPosList).GetNombreCreador();
           sNombreCompa = datos.get(iPosList).GetNombreCompa();
           sNombreContD = datos.get(iPosList).GetNombreContD();
           sNombreContI = datos.get(iPosList).GetNombreContI();
           sNombreMesa = datos.get(iPosList).GetNombreMesa();


           // A non-empty password (after trimming) makes free seats show a lock icon and sends
           // taps through the password dialog.
           final String sPassword = datos.get(iPosList).GetPassword();

           int iMeta = datos.get(iPosList).GetMeta();
           final int Flor = datos.get(iPosList).GetFlor();

           // A value of 1 marks the table as full, which changes how empty seat ids are treated
           // below.
           final int iSnLlena = datos.get(iPosList).Getsnllena();

           tvCantidadMeta.setText(String.valueOf(iMeta));

           // colocar o no la imagen de la flor
           if (Flor==1) {ivFlor.setVisibility(View.VISIBLE);} else {ivFlor.setVisibility(View.INVISIBLE);}


           // Turning empty ids into "--" makes those seats look taken: length 2 passes the "> 0"
           // occupied check in the listeners and the "> 1" check for a blue border.
           if (iSnLlena == 1) // mesa llena: las posiciones vacías se marcan con --
           {
               if (sIdCompa.length()==0) sIdCompa = "--";
               if (sIDContD.length()==0) sIDContD = "--";
               if (sIDContI.length()==0) sIDContI = "--";
           }


           // colores de fondo bordes
           LinearLayout lnr_contenedor = (LinearLayout) item.findViewById(R.id.lnrbordecreador);
           lnr_contenedor.setBackgroundColor(Color.BLUE);

           Resources res= context.getResources();
           // Loaded once per row and reused for every free seat on a password-protected table.
           final Drawable drawcandado = res.getDrawable(R.drawable.candado);


           // The creator seat always gets a photo: from the shared memory cache if present,
           // otherwise from a background task that fills the view later.
           Bitmap bf = ClaseHttp.getBitmapFromMemCache(sIDCreador);
           if (bf == null) {
               TraerfotoPersonalizada tarea = new TraerfotoPersonalizada((ImageView) item.findViewById(R.id.ivfotocreadormesa));
               tarea.execute(sIDCreador);
           } else {
               {ivFotoCreador.setImageBitmap(bf);}
           }

           TextView tvCreadorMesa = (TextView) item.findViewById(R.id.tvnombrecreadormesa);
           tvCreadorMesa.setText(sNombreCreador);


           TextView tvCompa = (TextView) item.findViewById(R.id.tvnombrecompamesa);
           tvCompa.setText(sNombreCompa);

           TextView tvContD = (TextView) item.findViewById(R.id.tvnombrecontD);
           tvContD.setText(sNombreContD);

           TextView tvContI = (TextView) item.findViewById(R.id.tvnombrecontI);
           tvContI.setText(sNombreContI);

           TextView tvNombreMesa = (TextView) item.findViewById(R.id.tvnombremesa);
           tvNombreMesa.setText(sNombreMesa);


           //------------ CREADOR ---------------
           final String screador = sIDCreador;


           // Taps on the creator seat never join a table; they only show a hint, and only when the
           // creator id is non-empty.
           ivFotoCreador.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (screador.length() > 0)
                       MensajeCorto("Elige una posición disponible (VERDE) en una mesa para entrar a jugar.");
               }
           });

           // The creator's name is captured here for the partner-seat password message, e.g.
           // "Serás el compañero de Ana.".
           final String sn = sNombreCreador;
           //------------ Compañero ---------------
           final String sidcompa = sIdCompa;
           // Trimmed once here, so a password made only of spaces counts as no password for both
           // the listener checks and the comparison in the dialog.
           final String sPass = sPassword.trim();

           //------------ Compañero con llamado ---------------
           final int iPosLista = iPosList;
           // Seat numbers as sent to the server and to JuegoParejas: 1 creator, 2 partner, 3 right
           // opponent, 4 left opponent.
           final int iPosCompa = 2;

           ivFotoCompa.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {


                   // The requester id must be made only of ASCII digits; an empty or non-numeric
                   // id stops here with the login message.
                   if (IDSolicitante.matches("[0-9]+")==false)
                   {
                       MensajeCorto(("DEBES INGRESAR LOGUEADO CON FACEBOOK PARA JUGAR."));
                       return;
                   }

                   // Any non-empty id, including the "--" filler of a full table, means the seat
                   // is taken.
                   if (sidcompa.length() > 0) {
                       MensajeCorto(("Elige una posición disponible (VERDE) en una mesa para entrar a jugar."));
                       return;
                   }

                   // With a password, the join continues only after the dialog confirms it; the
                   // partner seat passes a message naming the creator, the opponent seats pass
                   // none.
                   if (sPass.length() > 0)
                       CustomPedirPassword(sPass, "Serás el compañero de " + sn + ".", iPosCompa, iPosLista, iNroMesa, IDSolicitante, sNombreSolicitante, iGeneroSolicitante,Flor);
                   else {
                       // These fields must be set before execute(), because
                       // HttpInsertarMesa.onPostExecute reads them to start the game.
                       giPos = iPosCompa;
                       giNroMesa = iNroMesa;
                       giPosLista = iPosLista;

                       GsIDSolicitante = IDSolicitante;
                       gsNombreSolicitante = sNombreSolicitante;
                       giGeneroSolicitante = iGeneroSolicitante;
                       giFlor = Flor;

                       HttpInsertarMesa httpInsertarMesa = new HttpInsertarMesa();
                       // For example, id 123, name "Ana María", gender 2, table 7 and seat 2 give
                       // "...?id=123&nombre=Ana+Mar%C3%ADa&genero=2&comando=INS&nromesa=7&pos=2&v=111".
                       String sURL = SERVIDORMESAS + "?id=" + IDSolicitante + "&nombre=" + codificarParametro(sNombreSolicitante) + "&genero=" + iGeneroSolicitante + "&comando=INS&nromesa=" + iNroMesa + "&pos=" + iPosCompa + "&v=" + VERSIONCOM;
                       httpInsertarMesa.execute(sURL);
                   }
               }
           });

           //------------ Contrincante Derecho ---------------

           final String sIdContrincanteD = sIDContD;
           final int iPosContD = 3;

           ivFotoContD.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (IDSolicitante.matches("[0-9]+")==false)
                   {
                       MensajeCorto(("DEBES INGRESAR LOGUEADO CON FACEBOOK PARA JUGAR."));
                       return;
                   }


                   if (sIdContrincanteD.length() > 0) {
                       MensajeCorto(("Elige una posición disponible (VERDE) en una mesa para entrar a jugar."));
                       return;
                   }

                   // Same flow as the partner seat, with seat number 3 and no extra line in the
                   // rules dialog.
                   if (sPass.length() > 0)
                       CustomPedirPassword(sPass, "", iPosContD, iPosLista, iNroMesa, IDSolicitante, sNombreSolicitante, iGeneroSolicitante,Flor);
                   else {
                       giPos = iPosContD;
                       giNroMesa = iNroMesa;
                       giPosLista = iPosLista;

                       GsIDSolicitante = IDSolicitante;
                       gsNombreSolicitante = sNombreSolicitante;
                       giGeneroSolicitante = iGeneroSolicitante;
                       giFlor = Flor;

                       HttpInsertarMesa httpInsertarMesa = new HttpInsertarMesa();
                       String sURL = SERVIDORMESAS + "?id=" + IDSolicitante + "&nombre=" + codificarParametro(sNombreSolicitante) + "&genero=" + iGeneroSolicitante + "&comando=INS&nromesa=" + iNroMesa + "&pos=" + iPosContD + "&v=" + VERSIONCOM;
                       httpInsertarMesa.execute(sURL);
                   }
               }
           });

           //------------ Contrincante Izquierdo ---------------

           final String sIdContrincanteI = sIDContI;
           final int iPosContI = 4;

           ivFotoContI.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (IDSolicitante.matches("[0-9]+")==false)
                   {
                       MensajeCorto(("DEBES INGRESAR LOGUEADO CON FACEBOOK PARA JUGAR."));
                       return;
                   }

                   if (sIdContrincanteI.length() > 0) {
                       MensajeCorto(("Elige una posición disponible (VERDE) en una mesa para entrar a jugar."));
                       return;
                   }

                   // Same flow again, for seat number 4.
                   if (sPass.length() > 0)
                       CustomPedirPassword(sPass, "", iPosContI, iPosLista, iNroMesa, IDSolicitante, sNombreSolicitante, iGeneroSolicitante,Flor);
                   else {

                       giPos = iPosContI;
                       giNroMesa = iNroMesa;
                       giPosLista = iPosLista;

                       GsIDSolicitante = IDSolicitante;
                       gsNombreSolicitante = sNombreSolicitante;
                       giGeneroSolicitante = iGeneroSolicitante;
                       giFlor = Flor;


                       HttpInsertarMesa httpInsertarMesa = new HttpInsertarMesa();
                       String sURL = SERVIDORMESAS + "?id=" + IDSolicitante + "&nombre=" + codificarParametro(sNombreSolicitante) + "&genero=" + iGeneroSolicitante + "&comando=INS&nromesa=" + iNroMesa + "&pos=" + iPosContI + "&v=" + VERSIONCOM;
                       httpInsertarMesa.execute(sURL);
                   }
               }
           });
    //---- Para ver si exite compa si no : borde VERDE
           LinearLayout lnr_compa = (LinearLayout) item.findViewById(R.id.lnrbordecompa);
           // Uses "> 1" rather than "> 0", so a one-character id is painted as a free green seat,
           // while "--" on a full table is fetched as a photo and painted blue.
           if (sIdCompa.length() > 1)
           {
               bf = ClaseHttp.getBitmapFromMemCache(sIdCompa);
               if (bf == null)
               {
                   TraerfotoPersonalizada tarea = new TraerfotoPersonalizada((ImageView) item.findViewById(R.id.ivfotocompamesa));
                   tarea.execute(sIdCompa);
               } else
               {
                   ivFotoCompa.setImageBitmap(bf);
               }
               lnr_compa.setBackgroundColor(Color.BLUE);
           } else {
               lnr_compa.setBackgroundColor(Color.GREEN);
               // Free seats on a password-protected table show the lock instead of the layout's
               // default image.
               if (sPassword.length()>0) {ivFotoCompa.setImageDrawable(drawcandado);}
           }

           //---- Para ver si exite contrincante derecho
           LinearLayout lnr_contd = (LinearLayout) item.findViewById(R.id.lnrbordecontD);
           if (sIDContD.length() > 1)
           {
               bf = ClaseHttp.getBitmapFromMemCache(sIDContD);
               if (bf == null)
               {
                   TraerfotoPersonalizada tarea = new TraerfotoPersonalizada((ImageView) item.findViewById(R.id.ivfotocontD));
                   tarea.execute(sIDContD);
               } else
               {
                   ivFotoContD.setImageBitmap(bf);
               }
               lnr_contd.setBackgroundColor(Color.BLUE);
           } else {
               lnr_contd.setBackgroundColor(Color.GREEN);
               if (sPassword.length()>0) {ivFotoContD.setImageDrawable(drawcandado);}
           }

           //---- Para ver si exite contrincante izquierdo
           LinearLayout lnr_conti = (LinearLayout) item.findViewById(R.id.lnrbordecontI);
           if (sIDContI.length() > 1)
           {
               bf = ClaseHttp.getBitmapFromMemCache(sIDContI);
               if (bf == null)
               {
                   TraerfotoPersonalizada tarea = new TraerfotoPersonalizada((ImageView) item.findViewById(R.id.ivfotocontI));
                   tarea.execute(sIDContI);
               } else
               {
                   ivFotoContI.setImageBitmap(bf);
               }
               lnr_conti.setBackgroundColor(Color.BLUE);
           } else {
               lnr_conti.setBackgroundColor(Color.GREEN);
               if (sPassword.length()>0) {ivFotoContI.setImageDrawable(drawcandado);}
           }

           return item;
       } catch (Exception ex)
       {return convertView;}
    }
    // Codifica un valor para usarlo como parámetro en la URL
    private static String codificarParametro(String s)
    {
        // A null input is returned as null, so the URL would contain the text "null".
        if (s == null) return s;
        try {
            // Form-encodes the value, turning spaces into "+" and non-ASCII characters into UTF-8
            // percent escapes. UTF-8 is always supported by Java, so the catch branch does not run
            // in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
    public static boolean isInteger(String s)
    {
        // True only for one or more ASCII digits: "42" is true, while "-3", "4.0" and "" are
        // false.
        return s.matches("[0-9]+");
    }
    /**
     * Builds and starts the JuegoParejas intent. The game gets the user's seat plus the other
     * three players relabelled relative to it: partner, right opponent and left opponent. The row
     * is read again at iPosLista so the names match the table that was joined.
     * FLAG_ACTIVITY_NEW_TASK is set because the context is not guaranteed to be an Activity. Any
     * exception is shown as a long toast instead of being thrown.
     */
    private void InicarJuegoParejas( int iPos, int iPosLista, int iNroMesa, String sIdMio, String sNombreMio, int iGenero, int iFlor, int iYaIngresado)
    {
        try {
            Intent intent;
            intent = new Intent(context, JuegoParejas.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("posicion", iPos);
            intent.putExtra("mesa", iNroMesa);
            intent.putExtra("idmio", sIdMio);
            intent.putExtra("minombre", sNombreMio);
            intent.putExtra("migenero", iGenero);



                // Reloads the shared fields from the chosen row, since getView may have
                // overwritten them with another row's data since the tap.
                sIDCreador = datos.get(iPosLista).GetIdCreador();
                sIdCompa = datos.get(iPosLista).GetIdCompa();
                sIDContD = datos.get(iPosLista).GetIdContD();
                sIDContI = datos.get(iPosLista).GetIdContI();
                sNombreCreador = datos.get(iPosLista).GetNombreCreador();
                sNombreCompa = datos.get(iPosLista).GetNombreCompa();
                sNombreContD = datos.get(iPosLista).GetNombreContD();
                sNombreContI = datos.get(iPosLista).GetNombreContI();
                sNombreMesa = datos.get(iPosLista).GetNombreMesa();

                // The table's integer flor setting becomes a boolean extra: only 1 gives true.
                if (iFlor==1) {intent.putExtra("flor", true); }
                else { intent.putExtra("flor", false);}

                intent.putExtra("meta",datos.get(iPosLista).GetMeta());


                // Rotation of the table around the user. For example, at seat 3 the partner is
                // seat 4 (ContI), the right opponent is seat 2 (Compa) and the left opponent is
                // seat 1 (Creator). A seat outside 1 to 4 adds no partner or opponent extras.
                if (iPos == 1) {
                    intent.putExtra("idcompa", sIdCompa);
                    intent.putExtra("nombrecompa", sNombreCompa);

                    intent.putExtra("idcd", sIDContD);
                    intent.putExtra("nombrecontd",sNombreContD);

                    intent.putExtra("idci", sIDContI);
                    intent.putExtra("nombreconti", sNombreContI);

                }
                else if (iPos==2)
                {   intent.putExtra("idcompa", sIDCreador);
                    intent.putExtra("nombrecompa", sNombreCreador);

                    intent.putExtra("idcd", sIDContI);
                    intent.putExtra("nombrecontd",sNombreContI);

                    intent.putExtra("idci", sIDContD);
                    intent.putExtra("nombreconti", sNombreContD);

                }
                else if (iPos==3)
                {   intent.putExtra("idcompa", sIDContI);
                    intent.putExtra("nombrecompa", sNombreContI);

                    intent.putExtra("idcd", sIdCompa);
                    intent.putExtra("nombrecontd",sNombreCompa);


                    intent.putExtra("idci", sIDCreador);
                    intent.putExtra("nombreconti", sNombreCreador);

                }
                else if (iPos==4)
                {   intent.putExtra("idcompa", sIDContD);
                    intent.putExtra("nombrecompa", sNombreContD);

                    intent.putExtra("idcd", sIDCreador);
                    intent.putExtra("nombrecontd",sNombreCreador);


                    intent.putExtra("idci", sIdCompa);
                    intent.putExtra("nombreconti", sNombreCompa);

                }

            // The genders follow the same rotation as the ids and names above, so each player's
            // gender stays with that player's id.
            if (iPos==2)
            {
                intent.putExtra("gencompa", datos.get(iPosLista).GetGenCreador());
                intent.putExtra("gencontd", datos.get(iPosLista).GetGenContI());
                intent.putExtra("genconti", datos.get(iPosLista).GetGenContD());
            }
            else if (iPos==1)
            {
                intent.putExtra("gencompa", datos.get(iPosLista).GetGenCompa());
                intent.putExtra("gencontd", datos.get(iPosLista).GetGenContD());
                intent.putExtra("genconti", datos.get(iPosLista).GetGenContI());
            }
            else if (iPos==3)
            {
                intent.putExtra("gencompa", datos.get(iPosLista).GetGenContI());
                intent.putExtra("gencontd", datos.get(iPosLista).GetGenCompa());
                intent.putExtra("genconti", datos.get(iPosLista).GetGenCreador());
            }
            else if (iPos==4)
            {
                intent.putExtra("gencompa", datos.get(iPosLista).GetGenContD());
                intent.putExtra("gencontd", datos.get(iPosLista).GetGenCreador());
                intent.putExtra("genconti", datos.get(iPosLista).GetGenCompa());
            }

            // Passed through unchanged; the join flow in this class always passes -1.
            intent.putExtra("yaingresado", iYaIngresado);
            this.context.startActivity(intent);
        } catch (Exception e) {
            // The HTML round trip turns the text into plain characters; the exception message is
            // added to help with diagnosis.
            MensajeLargo(Html.fromHtml("Error al ingresar a la mesa. REINTÉNTALO!").toString() + " " + e.getMessage());
        }
    }
    /**
     * Starts the game the same way as InicarJuegoParejas, but finds the row from the table number
     * and sends no flor, meta or yaingresado extras.
     */
    private void InicarJuegoParejasFix( int iPos, int iNroMesa, String sIdMio, String sNombreMio, int iGenero )
    {
        try {
            Intent intent;
            intent = new Intent(context, JuegoParejas.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("posicion", iPos);
            intent.putExtra("mesa", iNroMesa);
            intent.putExtra("idmio", sIdMio);
            intent.putExtra("minombre", sNombreMio);
            intent.putExtra("migenero", iGenero);


            // Assumes table n is at list index n - 1; for example, table 5 reads datos.get(4). A
            // table number with no such index throws, and the catch shows the "(2)" error toast.
            int iPosLista = iNroMesa -1;

            sIDCreador = datos.get(iPosLista).GetIdCreador();
            sIdCompa = datos.get(iPosLista).GetIdCompa();
            sIDContD = datos.get(iPosLista).GetIdContD();
            sIDContI = datos.get(iPosLista).GetIdContI();
            sNombreCreador = datos.get(iPosLista).GetNombreCreador();
            sNombreCompa = datos.get(iPosLista).GetNombreCompa();
            sNombreContD = datos.get(iPosLista).GetNombreContD();
            sNombreContI = datos.get(iPosLista).GetNombreContI();
            sNombreMesa = datos.get(iPosLista).GetNombreMesa();


            if (iPos == 1) {
                intent.putExtra("idcompa", sIdCompa);
                intent.putExtra("nombrecompa", sNombreCompa);
                intent.putExtra("idcd", sIDContD);
                intent.putExtra("nombrecontd",sNombreContD);
                intent.putExtra("idci", sIDContI);
                intent.putExtra("nombreconti", sNombreContI);

            }
            else if (iPos==2)
            {   intent.putExtra("idcompa", sIDCreador);
                intent.putExtra("nombrecompa", sNombreCreador);
                intent.putExtra("idcd", sIDContI);
                intent.putExtra("nombrecontd",sNombreContI);
                intent.putExtra("idci", sIDContD);
                intent.putExtra("nombreconti", sNombreContD);

            }
            else if (iPos==3)
            {   intent.putExtra("idcompa", sIDContI);
                intent.putExtra("nombrecompa", sNombreContI);
                intent.putExtra("idcd", sIdCompa);
                intent.putExtra("nombrecontd",sNombreCompa);
                intent.putExtra("idci", sIDCreador);
                intent.putExtra("nombreconti", sNombreCreador);

            }
            else if (iPos==4)
            {   intent.putExtra("idcompa", sIDContD);
                intent.putExtra("nombrecompa", sNombreContD);
                intent.putExtra("idcd", sIDCreador);
                intent.putExtra("nombrecontd",sNombreCreador);
                intent.putExtra("idci", sIdCompa);
                intent.putExtra("nombreconti", sNombreCompa);

            }

            // Gender extras here are fixed constants, not values read from the row.
            intent.putExtra("gencompa", 1);
            intent.putExtra("gencontd", 1);
            intent.putExtra("genconti", 2);
            this.context.startActivity(intent);
        } catch (Exception e) {
            MensajeLargo(Html.fromHtml("Error al ingresar a la mesa (2). REINTÉNTALO!").toString());
        }
    }
    /**
     * Short toast centred on screen, used for validation hints.
     */
    private void MensajeCorto(String sMensaje)
    {
        Toast toast = Toast.makeText(context, sMensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();



    }
    /**
     * Long toast centred on screen, used for errors with extra detail.
     */
    private void MensajeLargo(String sMensaje) {
        Toast toast = Toast.makeText(context, sMensaje, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Shows a password prompt that cannot be cancelled by Back or by tapping outside it. The
     * arguments are copied into finals for the button listeners. Cancel clears the GlobalActivity
     * dialog flag and closes the prompt. A wrong password only shows a toast and leaves the prompt
     * open for another try.
     */
    private void CustomPedirPassword( String sPassword, String sMensaje, int iPos, int iPosLista, int iNroMesa,  String sIDSolicitante, String sNombreSolicitante, int iGenero, int Flor )
    {
        ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(true);
        final Context cont = context;
        final int iPosCompa = iPos;
        final int iPostLista = iPosLista;
        final int iNroMesa1 = iNroMesa;

        final String sIDSolicitante1 = sIDSolicitante;
        final String sNombreSolicitante1 = sNombreSolicitante;
        final int iGeneroSolicitante = iGenero;
        final int iFlor = Flor;

        // Kept in the shared field that the button listeners dismiss; opening a second prompt
        // replaces the reference held there.
        dialog = new Dialog(cont);
        dialog.setContentView(R.layout.custom_pedir_password);
        dialog.setTitle("Ingresa la clave:");

        final EditText etpassingresado = (EditText) dialog.findViewById(R.id.etpedirpassword);


// set dialog not cancelable (press back button or outside of dialog area will not cancel the dialog)
        dialog.setCancelable(false);

        dialog.show();

        Button btncancelar = (Button) dialog.findViewById(R.id.btncancelarpassword);
        btncancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(false);
                dialog.dismiss();
            }
        });

        Button btnaceptar = (Button) dialog.findViewById(R.id.btnaceptarpassword);
        btnaceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sIngresada = etpassingresado.getText().toString();
                // Exact, case-sensitive comparison with the stored password, which was trimmed,
                // while the typed text is not; a typed "abc " does not match "abc".
                if (sPassword.equals(sIngresada)==false)
                {
                    MensajeCorto("Clave incorrecta");

                }
                else {
                    // The dialog flag is not cleared on success, because the rules dialog opened
                    // here sets it again and stays up.
                    bMostrarAdvertencia(sMensaje, iPosCompa, iPostLista, iNroMesa1, sIDSolicitante1, sNombreSolicitante1, iGeneroSolicitante,iFlor);
                    dialog.dismiss();
                }

            }
        });

    }
    /**
     * Shows the rules before joining. "Jugar!" stores the request fields and sends the INS
     * request; "Cancelar" clears the dialog flag. The dialog cannot be cancelled any other way.
     */
    private void bMostrarAdvertencia(String sMensaje, final int iPos, final int iPosLista, final int iNroMesa, final String sIDSolicitante, final String sNombreSolicitante, final int iGenero, final int iFlor)
    {
        ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(true);
        String sDetalle = "";
        // With an empty message, as from opponent seats, the text has only the penalty and
        // feedback lines; the partner seat adds its "Serás el compañero de..." line first.
        if (sMensaje.length() > 0) sDetalle = "✓ " + sMensaje + "<br/>";
        sDetalle = sDetalle +
                "✓ Si abandonas el partido durante el juego recibirás una penalización.<br/>" ;
        String sMensajeHtml  = sDetalle + "✓ Por favor notificanos los errores y comentarios por Email/Facebook.";



        AlertDialog.Builder Builder = new AlertDialog.Builder(context);
        // Crear mensaje
        Builder.setTitle("Truco en Parejas");
        Builder.setCancelable(false);


        // Html.fromHtml turns the <br/> tags into line breaks, and toString drops any other
        // markup, so the dialog shows plain text.
        Builder.setMessage(Html.fromHtml(sMensajeHtml).toString());

        Builder.setPositiveButton("Jugar!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int id) {

                // Same order as in the listeners: fields first, then the request, so onPostExecute
                // can start the game.
                giPos = iPos;
                giNroMesa = iNroMesa;
                giPosLista = iPosLista;

                GsIDSolicitante = sIDSolicitante;
                gsNombreSolicitante = sNombreSolicitante;
                giGeneroSolicitante = iGenero;
                giFlor = iFlor;

                HttpInsertarMesa httpInsertarMesa = new HttpInsertarMesa();
                String sURL = SERVIDORMESAS + "?id=" + sIDSolicitante + "&nombre=" + codificarParametro(sNombreSolicitante) + "&genero=" + iGenero + "&comando=INS&nromesa=" + iNroMesa + "&pos=" + iPos + "&v=" + VERSIONCOM;
                httpInsertarMesa.execute(sURL);

            }
        });
        // Cancelling clears the dialog flag here; the "Jugar!" path leaves it for HttpInsertarMesa
        // to manage.
        Builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(false);
                di.dismiss();
            }
        });


        Builder.create();
        Builder.show();
    }
    /**
     * Modal message with a single "Aceptar" button that clears the GlobalActivity dialog flag. If
     * building or showing the dialog throws, it clears the flag, falls back to a short toast and
     * returns null.
     */
    public AlertDialog MsgBox(String sMensaje)
    {
        AlertDialog alerta = null;
        try {

            AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
            alerta = alertbox
                    .setMessage(sMensaje)
                    .setCancelable(false)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int id) {
                            ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(false);
                            di.dismiss();
                        }
                    })
                    .show();
            return alerta;

        } catch (Exception e) {
            ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(false);
            MensajeCorto(sMensaje);
        }

        return alerta;
    }
    //Para tomar thumbnails
    public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
        ImageView iv;

        /**
         * Keeps the target view so the result can be set on the UI thread once loading ends.
         */
        public TraerfotoPersonalizada(ImageView iv) {
            this.iv = iv;
        }
        /**
         * Runs off the UI thread: loads the photo for the given id and stores it in the shared
         * cache under that id, so later getView calls can use the cache instead of starting a new
         * task.
         */
        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bitmap = MainActivity.getFotoPersonalizada(params[0]);
            ClaseHttp.addBitmapToMemoryCache(params[0],bitmap);
            return bitmap;}
        @Override
        protected void onPostExecute(Bitmap bimma) {
            super.onPostExecute(bimma);
            // Sets whatever bitmap came back, including null, on the view given at construction.
            iv.setImageBitmap(bimma);
        }
    }
    /**
     * Sends one join request and handles its reply on the UI thread. While it runs, a progress
     * dialog is shown and the dialog flag is set. Error codes show a MsgBox, and a numeric reply
     * starts the game with the gi/Gs fields.
     */
    private class HttpInsertarMesa extends AsyncTask<String, Void, String> {
        ProgressDialog loading;



        @Override
        protected String doInBackground(String... urls) {

            // params comes from the execute() call: params[0] is the url.
            try {
                // Only the first URL passed to execute is used.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                // A network or read failure returns null, which onPostExecute reports as a
                // connection error.
                return null;
            }
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(true);
            // Indeterminate and cancelable, so the user can close it; it is only dismissed later
            // if it is still showing.
            loading =  ProgressDialog.show(getContext(),"Ingresando a la mesa...","Aguarde...",true,true);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The isShowing check avoids dismissing a dialog the user has already cancelled.
            if (loading.isShowing())  loading.dismiss();



            // The flag set in onPreExecute stays set on the error paths until the MsgBox's
            // "Aceptar" clears it.
            if (result == null) {
                MsgBox("ERROR DE CONEXIÓN. REINTÉNTALO!");
                return;
            }

           // Replies are compared after trimming, so trailing whitespace or newlines from the
           // server do not matter.
           if (result.trim().equals("EROC")) {
               MsgBox("YA SE HA OCUPADO LA POSICIÓN EN LA MESA.");
           } else if (result.trim().equals("EREX")) {
               MsgBox("ERROR. YA TE ENCUENTRAS EN UNA MESA");
           }
            else if (result.trim().equals("ERBL")) {
               String sBloqueo = "TIENES UNA PENALIZACIÓN TEMPORAL, REINTENTA MAS TARDE.";
               MsgBox(sBloqueo);
           }

            else if (result.trim().startsWith("ERBL")){
                // The exact "ERBL" case is checked first, so this branch only sees longer replies;
                // for example, "ERBL15" gives "15" minutes.
                String sMinutos = result.trim().substring(4);

               // Adds the last four characters of the requester id to the message; for id
               // "1234567" that is "4567".
               String sBloqueo = "TIENES UNA PENALIZACIÓN TEMPORAL, REINTENTA EN " + sMinutos + " MINUTOS. (ID:" +
                       GsIDSolicitante.substring(GsIDSolicitante.length() - 4) + ")";
               MsgBox(sBloqueo);
           }

           else
            {


               // Any all-digit reply counts as success. Only the fact that it is numeric is used,
               // not its value, and the game starts with yaingresado -1. Any other reply only
               // clears the flag, with no message.
               if (isInteger(result.trim())) {
                   ((GlobalActivity) context.getApplicationContext()).setbMostrandodialogo(false);
                   InicarJuegoParejas(giPos, giPosLista, giNroMesa, GsIDSolicitante, gsNombreSolicitante, giGeneroSolicitante, giFlor, -1);
               }
               else
                   ((GlobalActivity)context.getApplicationContext()).setbMostrandodialogo(false);
            }
        }
    }



    /**
     * Performs a blocking GET and returns at most the first 30000 characters of the body, decoded
     * as UTF-8. Connection and read failures are thrown as IOException to the caller, and the
     * stream and connection are released in every case.
     */
    private String downloadUrl(String myurl) throws IOException {

        InputStream is = null;
        HttpURLConnection conn = null;
        String strFinal = "";
        try
        {
            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();

            // Each of these 10-second limits applies separately: one to setting up the connection
            // and one to each wait for data.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);

            conn.setRequestMethod("GET");

            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            is = conn.getInputStream();

            // Convert the InputStream into a string
            String contentAsString = readIt(is, 30000);

            // An empty body returns "", which is not an integer or error code, so the caller only
            // clears the dialog flag.
            strFinal = contentAsString;

        } // Makes sure that the InputStream is closed after the app is
        // finished using it.
        finally
        {
            // The stream is closed before disconnecting; these steps run even when the read
            // throws, and then the exception still propagates.
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }


        }

        return strFinal;




    }
    // Reads an InputStream and converts it to a String.
    public String readIt(InputStream stream, int len) throws IOException {

        // The reader is not closed here; closing the underlying stream is left to downloadUrl.
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        // A buffer of len chars sets the upper limit; longer content is cut off at len characters.
        char[] buffer = new char[len];
        int total = 0;
        int n;
        // read may return fewer characters than asked, so the loop keeps filling from offset
        // total. For example, a 7-character body with len 30000 stops at EOF with total 7 and
        // yields a 7-character string.
        while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
            total += n;
        }


        return new String(buffer, 0, total);

    }

}
