package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Game screen that reveals the cards of the partner and of the left (I) and right (D) opponents in
 * three image slots each.
 */
public class JuegoParejas extends Activity {

    /**
     * When one of these counts equals 3, the matching MostrarCartas method returns before any
     * sound, view change or bubble.
     */
    int CntJugCompa;
    int CntJugContrincanteI;
    int CntJugContrincanteD;

    /**
     * Each player's arrays are indexed by card slot 0..2, matching the ivmc1, ivmc2 and ivmc3
     * views. Cartas entries are drawable names that ArmarEtiqueta also parses as suit letter plus
     * number.
     */
    String[]  CartasCompa ;
    /**
     * A Peso of -1 marks a slot that the pair branches of MostrarCartas never reveal.
     */
    int[] PesoCompa;
    int[]  PuntajeCompa;
    String[]  CartasContrincanteD;
    int[] PesoContrincanteD;
    int[]  PuntajeContrincanteD;
    String[]  CartasContrincanteI;
    int[] PesoContrincanteI;
    int[]  PuntajeContrincanteI;

    /**
     * Each value goes through PesoApuntaje and is compared with the hand's Puntaje values. One
     * that strictly beats them all stops the single-card reveal.
     */
    int[] PesoJugadaCompa;
    int[] PesoJugadaContrincanteD;
    int[] PesoJugadaContrincanteI;
    /**
     * 1 selects slots 1 and 2, 3 selects slots 1 and 3, and 2 selects slots 2 and 3. Any other
     * value falls back to revealing the single best card.
     */
    int DuplaGanadoraCompa;
    int DuplaGanadoraContD;
    int DuplaGanadoraContI;
    
    /**
     * Reveals the right opponent's cards: a pair chosen by DuplaGanadoraContD, otherwise the
     * single best card. The steps run in order: sound, views, then bubble.
     */
    private void MostrarCartasContrincanteD(){
        if(CntJugContrincanteD==3){
            return;
        }
        // The sound plays before the pair checks. It is heard even when a pair branch returns
        // below without showing anything or the bubble.
        SonidoContrincanteD("temuestro");
        boolean FlorContD=false;
        if(DuplaGanadoraContD==1){ //mostrar 1 y 2
            // Neither card of the pair can be shown, so the method leaves without the bubble.
            if(PesoContrincanteD[0]==-1 && PesoContrincanteD[1]==-1){
                return;
            } else if (PesoContrincanteD[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[1]));
            }else if (PesoContrincanteD[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteD[0]));
             } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
             }
            // This is set even when only one card of the pair was shown, so the single-card
            // fallback never runs for a pair value.
            FlorContD=true;
        } else if(DuplaGanadoraContD==3){ //mostrar 1 y 3
            if(PesoContrincanteD[0]==-1 && PesoContrincanteD[2]==-1){
                return;
            } else if (PesoContrincanteD[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteD[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
           } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3contd);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContD=true;
        }else if(DuplaGanadoraContD==2){
            if(PesoContrincanteD[1]==-1 && PesoContrincanteD[2]==-1){
                return;
            } else if (PesoContrincanteD[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteD[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2contd);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                  ImageView iv1=(ImageView)findViewById(R.id.ivmc2contd);
                 iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
                 iv1.setVisibility(View.VISIBLE);
                 ImageView iv2=(ImageView)findViewById(R.id.ivmc3contd);
                 iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
                 iv2.setVisibility(View.VISIBLE);
           }
          FlorContD=true;
        }

        // Fallback for any DuplaGanadoraContD other than 1, 2 or 3.
        if(!FlorContD){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            // ElMejor stays -1 when no Puntaje exceeds -1, and then the switch matches no case.
            int ElMejor=-1;
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                // Strict > keeps the first slot on ties. For example, Puntaje {4,7,7} gives
                // ElMejor 1 and PesoMaximo 7.
                if (PuntajeContrincanteD[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeContrincanteD[i];
                    ElMejor = i;
                }
            }
            // PesoMaximo carries over from the loop above, so a played card must beat the best
            // hand card. With a best Puntaje of 7, a PesoApuntaje of 8 gives ElMejor 9, but a
            // PesoApuntaje of 7 does not.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaContrincanteD[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaContrincanteD[i]);
                    // 9 lies outside the slot range 0..2 and means no hand card is revealed.
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
                        iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                         break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
                        iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3contd);
                        iv3.setImageResource(getResources().getIdentifier(CartasContrincanteD[ElMejor], "drawable", getPackageName()));
                         iv3.setVisibility(View.VISIBLE);
                        break;
               }
  
            }
 
        }
        
        // This is reached on every path except the early returns, including when the fallback
        // revealed nothing.
        BurbujaContrincanteDCortito("Muestro los tantos");
    }

    /**
     * Same rules as MostrarCartasContrincanteD, for the left opponent, using the ivmc*ci views and
     * DuplaGanadoraContI.
     */
    private void MostrarCartasContrincanteI(){
        if(CntJugContrincanteI==3){
            return;
        }
        // The sound plays even when a pair branch below returns without showing anything.
        SonidoContrincanteI("temuestro");
        boolean FlorContI=false;
        if(DuplaGanadoraContI==1){ //mostrar 1 y 2
            if(PesoContrincanteI[0]==-1 && PesoContrincanteI[1]==-1){
                return;
            } else if (PesoContrincanteI[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[1]));
            }else if (PesoContrincanteI[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasContrincanteI[0]));
            } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        } else if(DuplaGanadoraContI==3){ //mostrar 1 y 3
            if(PesoContrincanteI[0]==-1 && PesoContrincanteI[2]==-1){
                return;
            } else if (PesoContrincanteI[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteI[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        }else if(DuplaGanadoraContI==2){
            if(PesoContrincanteI[1]==-1 && PesoContrincanteI[2]==-1){
                return;
            } else if (PesoContrincanteI[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoContrincanteI[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2ci);
                iv.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc2ci);
                iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3ci);
                iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorContI=true;
        }

        // Fallback for any DuplaGanadoraContI other than 1, 2 or 3.
        if(!FlorContI){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            int ElMejor=-1;
            // Strict > keeps the first slot on ties.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PuntajeContrincanteI[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeContrincanteI[i];
                    ElMejor = i;
                }
            }
            // A played card must strictly beat the best hand card; if one does, ElMejor becomes 9
            // and nothing is revealed.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaContrincanteI[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaContrincanteI[i]);
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
                        iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
                        iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                          break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3ci);
                        iv3.setImageResource(getResources().getIdentifier(CartasContrincanteI[ElMejor], "drawable", getPackageName()));
                        iv3.setVisibility(View.VISIBLE);
                         break;
                }

            }
 
        }
        
        // The bubble is skipped only by the early returns.
        BurbujaContrincanteICortito("Muestro los tantos");
    }

    /**
     * Same rules as MostrarCartasContrincanteD, for the partner, using the ivmc*compa views and
     * speaking through BurbujaCompa.
     */
    private void MostrarCartasCompa(){
        if(CntJugCompa==3){
            return;
        }
        // The sound plays even when a pair branch below returns without showing anything.
        SonidoCompa("temuestro");
        boolean FlorCompa=false;
        if(DuplaGanadoraCompa==1){ //mostrar 1 y 2
            if(PesoCompa[0]==-1 && PesoCompa[1]==-1){
                return;
            } else if (PesoCompa[0]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasCompa[1]));
            }else if (PesoCompa[1]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
                iv.setContentDescription(ArmarEtiqueta(CartasCompa[0]));
            } else {
                //Mostrar 1 y 2
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        } else if(DuplaGanadoraCompa==3){ //mostrar 1 y 3
            if(PesoCompa[0]==-1 && PesoCompa[2]==-1){
                return;
            } else if (PesoCompa[0]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoCompa[2]==-1){
                //Solo mostrar 1
                ImageView iv=(ImageView)findViewById(R.id.ivmc1compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 1 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[0], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        }else if(DuplaGanadoraCompa==2){
            if(PesoCompa[1]==-1 && PesoCompa[2]==-1){
                return;
            } else if (PesoCompa[1]==-1){
                //Solo mostrar 3
                ImageView iv=(ImageView)findViewById(R.id.ivmc3compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            }else if (PesoCompa[2]==-1){
                //Solo mostrar 2
                ImageView iv=(ImageView)findViewById(R.id.ivmc2compa);
                iv.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv.setVisibility(View.VISIBLE);
            } else {
                //Mostrar 2 y 3
                ImageView iv1=(ImageView)findViewById(R.id.ivmc2compa);
                iv1.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                ImageView iv2=(ImageView)findViewById(R.id.ivmc3compa);
                iv2.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
                iv2.setVisibility(View.VISIBLE);
            }
            FlorCompa=true;
        }

        // Fallback for any DuplaGanadoraCompa other than 1, 2 or 3.
        if(!FlorCompa){
            //mostrar la que más pesa
            int  PesoMaximo=-1;
            int ElMejor=-1;
            // Strict > keeps the first slot on ties.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PuntajeCompa[i] > PesoMaximo  ){
                    PesoMaximo = PuntajeCompa[i];
                    ElMejor = i;
                }
            }
            // A played card must strictly beat the best hand card; if one does, ElMejor becomes 9
            // and nothing is revealed.
            for(int i = 0;i<3;i++){ //Buscar que carta tiene más peso
                if (PesoApuntaje(PesoJugadaCompa[i]) > PesoMaximo  ){
                    PesoMaximo = PesoApuntaje(PesoJugadaCompa[i]);
                    ElMejor = 9;
                }
            }

            if(ElMejor!=9){
                switch (ElMejor) {
                    case 0:
                        //Mostrar carta 1
                        ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
                        iv1.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                        iv1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //Mostrar carta 2
                        ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
                        iv2.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                         iv2.setVisibility(View.VISIBLE);
                          break;
                    case 2:
                        //Mostrar carta 3
                        ImageView iv3=(ImageView)findViewById(R.id.ivmc3compa);
                        iv3.setImageResource(getResources().getIdentifier(CartasCompa[ElMejor], "drawable", getPackageName()));
                        iv3.setVisibility(View.VISIBLE);
                         break;
                }

            }
   
        }
        
        // The bubble is skipped only by the early returns.
        BurbujaCompa("Muestro los tantos");
    }

  
    /**
     * Repaints only the slots that are already visible, and sets their content description. Hidden
     * slots stay hidden, so this never reveals a card that was not already shown.
     */
    private void MostrarFlorContrincanteI() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1ci);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasContrincanteI[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasContrincanteI[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2ci);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasContrincanteI[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasContrincanteI[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3ci);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasContrincanteI[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasContrincanteI[2]));
        }
    }

    /**
     * Same as MostrarFlorContrincanteI, for the right opponent's ivmc*contd views.
     */
    private void MostrarFlorContrincanteD() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1contd);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasContrincanteD[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasContrincanteD[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2contd);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasContrincanteD[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasContrincanteD[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3contd);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasContrincanteD[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasContrincanteD[2]));
        }
    }
  

    /**
     * Same as MostrarFlorContrincanteI, for the partner's ivmc*compa views.
     */
    private void MostrarFlorCompa() {
        ImageView iv1=(ImageView)findViewById(R.id.ivmc1compa);
        if (iv1.getVisibility()==View.VISIBLE) {
            iv1.setImageResource(getResources().getIdentifier(CartasCompa[0] , "drawable", getPackageName()));
            iv1.setContentDescription(ArmarEtiqueta(CartasCompa[0]));
        }

        ImageView iv2=(ImageView)findViewById(R.id.ivmc2compa);
        if (iv2.getVisibility()==View.VISIBLE) {
            iv2.setImageResource(getResources().getIdentifier(CartasCompa[1], "drawable", getPackageName()));
            iv2.setContentDescription(ArmarEtiqueta(CartasCompa[1]));
        }

        ImageView iv3=(ImageView)findViewById(R.id.ivmc3compa);
        if (iv3.getVisibility()==View.VISIBLE) {
            iv3.setImageResource(getResources().getIdentifier(CartasCompa[2], "drawable", getPackageName()));
            iv3.setContentDescription(ArmarEtiqueta(CartasCompa[2]));
        }
    }

    /**
     * Builds the spoken label for a card name made of a suit letter followed by its number.
     */
    private String ArmarEtiqueta(String sNombreCarta) {
        // A name shorter than 2 characters throws StringIndexOutOfBoundsException here or below,
        // and a null name throws NullPointerException.
        String sPalo=sNombreCarta.substring(0, 1);
        String sNumero;
        // Length 3 means a two-digit number, so "c12" gives "12 de Copas". Any other length takes
        // one character: "o7" gives "7 de Oros", and a longer name loses its extra characters.
        if(sNombreCarta.length()==3){
             sNumero=sNombreCarta.substring(1, 3);
        }else{
            sNumero=sNombreCarta.substring(1, 2);
        }
        // Any suit letter other than lowercase b, c, e or o leaves this null, and the
        // concatenation then prints "null".
        String sNombrePalo=null;
        if(sPalo.equals("b")){
            sNombrePalo= "Bastos";
        }
        if(sPalo.equals("c")){
            sNombrePalo= "Copas";
        }
        if(sPalo.equals("e")){
            sNombrePalo= "Espadas";
        }
        if(sPalo.equals("o")){
            sNombrePalo= "Oros";
        }

        return sNumero + " de " + sNombrePalo;
    }

    private void CambiarTitulo(String sTexto){
        setTitle(sTexto);
      }

    /**
     * Both values are appended to the query without encoding, so sTanto must not contain spaces,
     * '&' or '#'. ACTION_VIEW hands the URL to another app and throws ActivityNotFoundException if
     * none can open it.
     */
    private void bAbrirUrl(int iNroMesa,String sTanto){
         this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mesas.example/consultamesas_arg.php?mesa=" + iNroMesa + "&msje=" + sTanto)));
      }

}
