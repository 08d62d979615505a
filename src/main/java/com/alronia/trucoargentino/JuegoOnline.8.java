package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class JuegoOnline extends Activity implements View.OnClickListener {
    String MiId;
    String MiGenero;
    String SuGenero;
    boolean bHabilitado;
    String[] CartasCelu;
    String[] CartasHumano;
    int[] PesoCelu;
    int[] PesoHumano;
    int[] PuntajeCelu;
    int[] PuntajeHumano;
    int CntJugCelu;
    int CntJugHum;
    int DuplaGanadora;
    String QuienEsMano;
    boolean Envidojugado;
    boolean FlorCantadaHumano;
    boolean FlorCantadaCelu;
    boolean bSonidoActivado;
    boolean bContraFlorJugada;
    int PorotosHumano;
    int PorotosCelu;
    int Puntosenjuego;
    boolean bTengoCartas;
    boolean bMostrarTantos;


    ImageButton BtnTruco;
    ImageButton BtnRetruco;
    ImageButton BtnEnvido;
    ImageButton BtnRealEnvido;
    ImageButton BtnFlor;
    ImageButton BtnQuiero;
    ImageButton BtnNoQuiero;
    ImageButton BtnAlMazo;
    String[] sComandos = new String[350];
    int iCntComando = 0;
    private boolean bNoAceptoComando;
    private boolean bEsperandoQuieroNQ;

    private void Reenviarcartas() {
        if (CntJugCelu == 0 && bTengoCartas) {
            MensajeCorto("Un momento por favor..");
            String sComando="";
            if (CntJugHum>0 || bEsperandoQuieroNQ) {
                if (iCntComando>0) {
                    if (sComandos[iCntComando-1].equals("NADA")||sComandos[iCntComando-1].equals("CHATON")||sComandos[iCntComando-1].equals("CHATOFF")) {
                        sComando = sComandos[iCntComando-2];
                    }
                    else
                        sComando = sComandos[iCntComando-1];
                }
            }
            String sOrden, sCartas;
            sCartas = "CA,"+CartasCelu[0]+","+CartasCelu[1]+","+CartasCelu[2]+","+
                    PesoCelu[0]+","+PesoCelu[1]+","+PesoCelu[2]+","+
                    PuntajeCelu[0]+","+PuntajeCelu[1]+","+PuntajeCelu[2]+","+
                    CartasHumano[0]+","+CartasHumano[1]+","+CartasHumano[2]+","+
                    PesoHumano[0]+","+PesoHumano[1]+","+PesoHumano[2]+","+
                    PuntajeHumano[0]+","+PuntajeHumano[1]+","+PuntajeHumano[2];
            sOrden = "CC,"+sCartas;
            new EjecutarComandoHttp().execute("http://truco.example/servercmd.php?id=" + MiId + "&comando=" + sOrden);

            // me fijo si tenia flor enviada y la mando
            if (FlorCantadaHumano) {
                if (HayFlor("H"))
                    EnviarComando("CH,FLOR");
            }
            if (!sComando.equals(""))
                EnviarComando(sComando);
        }
        else if (!bHabilitado)
            PedirUltimo();
    }

    private void PedirCartas() {
        new EjecutarComandoHttp().execute("http://truco.example/servercmd.php?id=" + MiId + "&comando=CC,CARTAS");
    }


    private boolean bEsTablet(Context contxt) {
        try {
            int size = contxt.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;
            switch(size) { case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return true;
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    return false;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    return false;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    return true;
                default:
                    return false;
            }
        }catch (Exception ignored){
            return false;
        }
    }

    private void SumarPuntosFalta(String Quien) {
        int D;
        if (PorotosCelu>PorotosHumano) {
            if (PorotosCelu<15)
                D = 15-PorotosCelu;
            else
                D= 30-PorotosCelu;
        }
        else {
            if (PorotosHumano<15)
                D = 15-PorotosHumano;
            else
                D= 30-PorotosHumano;
        }
        SumarPuntos(Quien, D);
        Puntosenjuego =0;
    }
    private int SumarPuntosFlor(String s) {
        int[] temp = new int[3];

        int Puntos=0;

        if (s.equals("H")) {
            temp[0] = PuntajeHumano[0];
            temp[1] = PuntajeHumano[1];
            temp[2] = PuntajeHumano[2];
        }
        else {
            temp[0] = PuntajeCelu[0];
            temp[1] = PuntajeCelu[1];
            temp[2] = PuntajeCelu[2];
        }

        Puntos = temp[0]+temp[1]+temp[2]+20;
        if (Puntos>38)
            Puntos = Puntos - 20;

        return Puntos;
    }

    private void Jugarenvido() {
        final Handler handler = new Handler();

        // SumarTantos hombre o PC

        final int tH = SumarTantos("H");
        final int tC = SumarTantos("C");

        Envidojugado = true;

        BorrarCronometroHumano();
        BorrarCronometroCelu();
        bNoAceptoComando = true;

        if (QuienEsMano.equals("C")) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    int tc = SumarTantos("C");
                    BurbujaCelu("Tengo " + String.valueOf(tc));
                    Sonido("tengo"+String.valueOf(tc));
                }
            },1500);
        }
        else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    int th = SumarTantos("H");
                    BurbujaHumano("Tengo..."+String.valueOf(th));
                    SonidoH("tengo"+String.valueOf(th));
                }
            },1500);
        }

        // en empate gana el que es mano
        if ((tH > tC) || ((tH == tC) && (!QuienEsMano.equals("C")))) {
            if (QuienEsMano.equals("H")) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        BurbujaCelu("Son buenas...");
                        Sonido("sonbuenas");
                        OcultarBurbujaHumano();
                    }
                },2500);
            }
            else {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        int th = SumarTantos("H");
                        BurbujaHumano(String.valueOf(th) + " Son mejores..");
                        SonidoH(String.valueOf(th)+"mejores");
                    }
                },2500);
            }

            handler.postDelayed(new Runnable() {
                public void run() {
                    int pe = Puntosenjuego;
                    if (pe>=30)
                        SumarPuntosFalta("H");
                    else
                        SumarPuntos("H", pe);
                }
            },2500);

        } else {
            if (QuienEsMano.equals("C")) {
                bMostrarTantos = true;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        BurbujaHumano("Son buenas...");
                        SonidoH("sonbuenas");
                    }
                },2500);
            }
            else {
                bMostrarTantos = true;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        int tc = SumarTantos("C");
                        BurbujaCelu(String.valueOf(tc) + " Son mejores..");
                        Sonido(String.valueOf(tc)+"mejores");
                        OcultarBurbujaHumano();
                    }
                },2500);
            }


            handler.postDelayed(new Runnable() {
                public void run() {
                    int pe = Puntosenjuego;
                    if (pe>=30)
                        SumarPuntosFalta("C");
                    else
                        SumarPuntos("C", pe);
                }
            },2500);

            bMostrarTantos = true;

        }

        if (CntJugCelu > CntJugHum)
            flecha("H");
        else if (CntJugHum > CntJugCelu)
            flecha("C");
        else if (QuienEsMano.equals("C"))
            flecha("C");
        else if (QuienEsMano.equals("H"))
            flecha("H");

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AnalizarJugada();
                bNoAceptoComando = false;
            }
        },3500);

    }

    private void JugarContraFlor() {
        bHabilitado = false;
        bContraFlorJugada = true;
        final Handler handler = new Handler();

        final int tC = SumarPuntosFlor("C");
        final int tH = SumarPuntosFlor("H");

        if (QuienEsMano.equals("C")) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    int tc = SumarPuntosFlor("C");
                    BurbujaCelu("Tengo " + String.valueOf(tc));
                    Sonido("tengo"+String.valueOf(tc));
                }
            },3500);
        }
        else
        {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int th = SumarPuntosFlor("H");
                    BurbujaHumano("Tengo " + String.valueOf(th));
                    SonidoH("tengo"+String.valueOf(th));
                }
            },3500);

        }

        // en empate gana el que es mano
        if ((tH > tC) || ((tH == tC) && (!QuienEsMano.equals("C")))) {
            if (QuienEsMano.equals("H")) {
                FlorCantadaCelu = true;
                FlorCantadaHumano = true;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BurbujaCelu("Son buenas...");
                        Sonido("sonbuenas");
                        SumarPuntos("H", 6);
                    }
                },4500);
            }
            else
            {
                FlorCantadaCelu = true;
                FlorCantadaHumano = true;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int th = SumarPuntosFlor("H");
                        BurbujaHumano(String.valueOf(th) + " son mejores");
                        SonidoH(String.valueOf(th)+"mejores");
                        SumarPuntos("H", 6);
                    }
                },4500);

            }

        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    BurbujaHumano("Son buenas...");
                    SonidoH("sonbuenas");
                    FlorCantadaCelu = true;
                    SumarPuntos("C", 6);
                }
            },4500);

        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AnalizarJugada();
            }
        },3000);

    }

    private int SumarTantosFlor(String s) {
        int a1, a2;
        int M1 = 0, M2 = 0, M3 = 0;

        int[] temp = new int[3];

        int Puntos=0;

        if (s.equals("H")) {
            temp[0] = PuntajeHumano[0];
            temp[1] = PuntajeHumano[1];
            temp[2] = PuntajeHumano[2];
        }
        else {
            temp[0] = PuntajeCelu[0];
            temp[1] = PuntajeCelu[1];
            temp[2] = PuntajeCelu[2];
        }


        // tantos de cada dupla de cartas
        a1 = temp[0];
        a2 = temp[1];
        M1 = a1+a2;

        a1 = temp[1];
        a2 = temp[2];
        M2 = a1+a2;

        a1 = temp[0];
        a2 = temp[2];
        M3 = a1+a2;

        if (M1==40) // una dupla que suma 40 vale 20
            M1=20;
        if (M2==40)
            M2=20;
        if (M3==40)
            M3=20;


        if (M1<20) // a las duplas menores de 20 se les suman los 20
            M1+=20;
        if (M2<20)
            M2+=20;
        if (M3<20)
            M3+=20;

        Puntos = M1;
        if (M1>M2 && M1>M3) {
            if (s.equals("C"))
                DuplaGanadora=1;
        }
        else if (M2>M1 && M2>=M3) {
            Puntos =M2;
            if (s.equals("C"))
                DuplaGanadora=2;
        }
        else if (M3>M1 && M3>=M2) {
            Puntos=M3;
            if (s.equals("C"))
                DuplaGanadora=3;
        }
        else
        if (s.equals("C"))
            DuplaGanadora=1;

        return Puntos;
    }

    private int SumarTantos(String s) {
        int  i, a1, a2;

        int Puntos=0;

        char[] Palo = new char[3];

        if (this.HayFlor(s))
            return this.SumarTantosFlor(s);

        if (s.equals("H")) {
            Palo[0] = CartasHumano[0].charAt(0);
            Palo[1] = CartasHumano[1].charAt(0);
            Palo[2] = CartasHumano[2].charAt(0);
            if (Palo[0] == Palo[1]) {
                a1 = PuntajeHumano[0];
                a2 = PuntajeHumano[1];
                Puntos = a1+a2+20;
            }
            else if (Palo[0] == Palo[2]) {
                a1 = PuntajeHumano[0];
                a2 = PuntajeHumano[2];
                Puntos = a1+a2+20;
            }
            else if (Palo[1] == Palo[2]) {
                a1 = PuntajeHumano[1];
                a2 = PuntajeHumano[2];
                Puntos = a1+a2+20;
            }
            else {
                for (i=0;i<=2;i++)
                    if (PuntajeHumano[i]>Puntos)
                        Puntos = PuntajeHumano[i];
            }
        }
        else
        {
            Palo[0] = CartasCelu[0].charAt(0);
            Palo[1] = CartasCelu[1].charAt(0);
            Palo[2] = CartasCelu[2].charAt(0);
            if (Palo[0] == Palo[1]) {
                a1 = PuntajeCelu[0];
                a2 = PuntajeCelu[1];
                Puntos = a1+a2+20;
                DuplaGanadora=1;
            }
            else if (Palo[0] == Palo[2]) {
                a1 = PuntajeCelu[0];
                a2 = PuntajeCelu[2];
                Puntos = a1+a2+20;
                DuplaGanadora=3;
            }
            else if (Palo[1] == Palo[2]) {
                a1 = PuntajeCelu[1];
                a2 = PuntajeCelu[2];
                Puntos = a1+a2+20;
                DuplaGanadora=2;
            }
            else {
                for (i=0;i<=2;i++)
                    if (PuntajeCelu[i]>Puntos)
                        Puntos = PuntajeCelu[i];
            }
        }


        return Puntos;
    }
    private void DeshabilitarBotones() {
        BtnTruco.setEnabled(false);
        BtnEnvido.setEnabled(false);
        BtnRealEnvido.setEnabled(false);
        BtnFlor.setEnabled(false);
        BtnQuiero.setEnabled(false);
        BtnNoQuiero.setEnabled(false);
        BtnRetruco.setEnabled(false);
        BtnAlMazo.setEnabled(false);
        bHabilitado = false;
    }

    private void Sonido(String sPath) {
        String prefijo="";
        if (SuGenero.equals("F"))
            prefijo = "isabel_";
        else if (SuGenero.equals("M") && MiGenero.equals("M"))
            prefijo = "enrique_";
        else
            prefijo = "miguel_";


        // sonidos que no llevan prefijo
        if (sPath.equals("mezclarrepartir") || sPath.equals("mpop") ||
                sPath.equals("celu_risa") || sPath.equals("turn")||sPath.equals("aplausos")
                ||sPath.equals("mensaje"))
            prefijo = "";

        try {
            if (bSonidoActivado) {
                int resID = getResources().getIdentifier(prefijo + sPath, "raw", getPackageName());
                if (resID !=0) {
                    MediaPlayer p = MediaPlayer.create(this, resID);
                    p.start();
                    p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.reset();
                            player.release();
                        }
                    });
                }
            }

        } catch (Exception ignored) {

        }
    }

    private void flecha(String s) {
        ImageView imHu = (ImageView) findViewById(R.id.imgFH);
        ImageView imCe = (ImageView) findViewById(R.id.imgFC);

        if (s.equals("C")) {
            imCe.setVisibility(View.VISIBLE);
            imHu.setVisibility(View.INVISIBLE);
        }
        else {
            imHu.setVisibility(View.VISIBLE);
            imCe.setVisibility(View.INVISIBLE);
        }
    }

    private String ArmarEtiqueta(String Abrev) {
        String sCarta = Abrev.substring(0,1);
        String sT;
        String sPalo = null;

        if (Abrev.length() == 3)
            sT = Abrev.substring(1, 3);
        else
            sT = Abrev.substring(1, 2);

        if (sCarta.equals("b"))
            sPalo = "Bastos";
        if (sCarta.equals("c"))
            sPalo = "Copas";
        if (sCarta.equals("e"))
            sPalo = "Espadas";
        if (sCarta.equals("o"))
            sPalo = "Oros";
        return sT + " de " + sPalo;
    }
}
