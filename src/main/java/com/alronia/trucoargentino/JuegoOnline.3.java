package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

public class JuegoOnline extends Activity implements View.OnClickListener{

	private InterstitialAd interstitial; 
	
	private boolean bPediUltimo,bEsperandoQuieroNQ;	
	private int AltoMiCara;
	private Bitmap Micara;
	
	private boolean bSoyFace;
	
	private SensorManager mSensorManager;
    private Sensor  mluminosidad;
    

	String sComandoPrevio,MiId,SuNombre;
	int CntJugCelu,CntJugHum,iCtnOcio;
	int[] PesoHumano;
	int[] PesoJugadaCelu;
	int DuplaGanadora;
	
	boolean Envidojugado,Envidocantado,TrucoCantado,Trucojugado,RetrucoCantado,Retrucojugado,
	RetrucoCantadoCelu,Vale4Jugado,FlorCantadaHumano,FlorCantadaCelu,PartidoTerminado,
	bRetrucoHabHumano,bFaltaEnvHabHumano, bContraFlorCantada,bRepartiendoCartas,bTengoCartas;
	int iCntSinCartas;
	boolean bMostrarTantos;
	int Puntosenjuego;
	TextView tvMiNombre,tvSuNombre;
	boolean bChatDeshabilitado;
	boolean bCantEnvRealFal,bCantEnvido,bCantRealEnvido,bCantFaltaEnvido;
	ImageView ivMiCara;
	private int iCntComandosSeguidos;
	ImageView C1,C2,C3; //imageview
	
	private boolean bChatBloqueado;
	private SensorEventListener LightSensorListener;
	
	public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap>{
		
		ImageView iv;
		public TraerfotoPersonalizada(ImageView ivs){
			this.iv=ivs;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {

			// This runs off the UI thread. The result is only placed on the ImageView in
			// onPostExecute, on the UI thread.
			Bitmap owlBitmap = MainActivity.getFotoPersonalizada(urls[0]);
	        owlBitmap= MainActivity.getResizedBitmap(owlBitmap, AltoSuCara, AltoSuCara);
	        // A corner radius of half the side turns the square bitmap into a circle.
	        owlBitmap = ImageHelper.getRoundedCornerBitmap(owlBitmap, AltoSuCara/2);
	        
			return owlBitmap;
			
			
		}
		  @Override
		    protected void onPostExecute(Bitmap result) {
			  
			  super.onPostExecute(result);
			  	iv.setImageBitmap(result);
			  	iv.setVisibility(View.VISIBLE);
			  	
			  	
		    }

		
	}
	
	private AdSize getAdSize(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		
		float density  = outMetrics.density;
		float adWidthPixels = outMetrics.widthPixels;
		// The adaptive banner API takes a width in dp. For example, 1080px at density 2.625 gives
		// 411 dp.
		int adWidth = (int) (adWidthPixels/density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		}
	private void GrabarAltoBanner(int altobanner){
		// Zero is never stored, so an earlier valid height is not overwritten. ObtenerAltoBanner
		// also returns 0 when nothing was saved.
		if (altobanner==0){
			return;
		}
		try{
			SharedPreferences pref =   PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("altobanner", altobanner);
			editor.commit();
		}catch(Exception e){
			
		}
	}
	private int ObtenerAltoBanner(){
		int Altobanner=0;
		try{
			SharedPreferences   settings =   PreferenceManager.getDefaultSharedPreferences(this);
			Altobanner=settings.getInt("altobanner", 0);
		}catch(Exception e){
			
		}
		return Altobanner;
	}
	
	private void GetScreenResolution()
	   {
	      try
	   {
	  // Get the screen height and width in pixels.
	   // Create a display object with the window service.
	   	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	   	Display display = wm.getDefaultDisplay();
	   	
	   try {
		    // getSize is looked up by reflection. If the call fails, the code falls back to
		    // getWidth/getHeight.
		    Method mGetSize = display.getClass().getMethod("getSize", Point.class);
		    Point size = new Point();
		    mGetSize.invoke(display, size);
		    iAnchoDevicepx = size.x;
			iAltoDevicepx = size.y;
		} catch (Exception e) {
			iAnchoDevicepx= display.getWidth();
			iAltoDevicepx= display.getHeight();
		}
		   }
		      catch(Exception e){
		 
	 }
	}
	private void ObtenerResolucion(){
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Both values default to 0 when they were never saved, and scaleContents treats that
			// as unknown.
			iAnchoDevicepx = prefs.getInt("anchodevice", 0);
			iAltoDevicepx = prefs.getInt("altodevice", 0);
		}catch(Exception e){
			
		}
	}
	private void Oscurecer(){
		try{
		int naranja = getResources().getColor(R.color.NightMode);
		AbsoluteLayout abs=(AbsoluteLayout)findViewById(R.id.absfondoonline);
        abs.setBackgroundColor(naranja);
        ImageView ivCara = (ImageView) findViewById(R.id.ivsucara);
        ivCara.setBackgroundColor(naranja);
        naranja = getResources().getColor(R.color.Naranja);
        TextView porotos = (TextView) findViewById(R.id.tvporotoscelu);
        porotos.setTextColor(naranja);
        TextView porotosh = (TextView) findViewById(R.id.tvporotoshumano);
        porotosh.setTextColor(naranja);
        tvMiNombre = (TextView) findViewById(R.id.tvminombre);
        tvMiNombre.setTextColor(naranja);
        tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
        tvSuNombre.setTextColor(naranja);

        ImageView img1 = (ImageView) findViewById(R.id.imgPorotoCelu);
        ImageView img2 = (ImageView) findViewById(R.id.imgPorotoHum);
        img1.setBackgroundColor(naranja);
        img2.setBackgroundColor(naranja);
		} catch(Exception e){
			
		}
	}	
	
	private void ActivarNigthModeAuto(){
		SharedPreferences pref =   PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("nightmode", -1);
		editor.commit();
		//-----------------------------------------------------------------
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mluminosidad = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		// The preference is set to -1 even when there is no light sensor. In that case only the
		// message is shown and no listener is registered.
		if (mluminosidad !=null){
		    mSensorManager.registerListener(LightSensorListener, mluminosidad,
		            SensorManager.SENSOR_DELAY_NORMAL);
		}else{
		    MensajeCorto("NO hay sensor de luz en tu teléfono...");
		}
		
	
	}

	private void Aclarecer(){
		 AbsoluteLayout abs=(AbsoluteLayout)findViewById(R.id.absfondoonline); 
	     abs.setBackgroundColor(getResources().getColor(R.color.Blanco));
	     ImageView ivCara = (ImageView) findViewById(R.id.ivsucara);
	     ivCara.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        TextView porotos = (TextView) findViewById(R.id.tvporotoscelu);
	        porotos.setTextColor(Color.BLACK);
	        TextView porotosh = (TextView) findViewById(R.id.tvporotoshumano);
	        porotosh.setTextColor(Color.BLACK);
	        //---
	        tvMiNombre = (TextView) findViewById(R.id.tvminombre);
	        tvMiNombre.setTextColor(Color.BLACK);
	        tvSuNombre = (TextView) findViewById(R.id.tvnombrecontrincante);
	        tvSuNombre.setTextColor(Color.BLACK);
	        
	        ImageView img1 = (ImageView) findViewById(R.id.imgPorotoCelu);
	        ImageView img2 = (ImageView) findViewById(R.id.imgPorotoHum);
	        ImageView img3 = (ImageView) findViewById(R.id.imgPorotoCelu);
	        ImageView img4 = (ImageView) findViewById(R.id.imgPorotoHum);
	        img1.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img2.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img3.setBackgroundColor(getResources().getColor(R.color.Blanco));
	        img4.setBackgroundColor(getResources().getColor(R.color.Blanco));
	}
	private void BorrarMisPuntosranking(){
		try {			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("lmipuntajeactual", -500);
			editor.commit();
		} catch (Exception e) {
			
		}	
	}
	private void DeshabilitarChat(int desdehumano){
		// While the chat is locked, enabling and disabling are both ignored.
		if (bChatBloqueado){
			return;
		}
		ImageView ivchat = (ImageView)findViewById(R.id.ivchat);
		
		ToggleButton tb = (ToggleButton)findViewById(R.id.tbchat);
		// A value of 1 means the opponent disabled the chat and hides the toggle. A value of 2
		// just unchecks the toggle without a message, and 0 shows a local message. Every value
		// sets the flag and the icon.
		if (desdehumano==1){
			MensajeCorto(SuNombre + " ha deshabilitado el chat");
			tb.setVisibility(View.INVISIBLE);
		}else if (desdehumano==2){
			tb.setChecked(false);
		}else if (desdehumano==0){
			MensajeCorto("Chat deshabilitado");
		}
		bChatDeshabilitado =true;
		ivchat.setImageResource(R.drawable.icon_chat_off);
	}
	private void HabilitarChat(int desdehumano){
		if (bChatBloqueado){
			return;
		}
		if (desdehumano==1){
			MensajeCorto(SuNombre + " ha habilitado el chat");
			ToggleButton tb = (ToggleButton)findViewById(R.id.tbchat);
			tb.setVisibility(View.VISIBLE);
		}else{
			MensajeCorto("Chat habilitado");
		}
		
		bChatDeshabilitado =false;
		ImageView ivchat = (ImageView)findViewById(R.id.ivchat);
		ivchat.setImageResource(R.drawable.icon_chat_blue);
	}
	private String ProperCase(String inputVal) {
	    // Empty strings should be returned as-is.
		String OutputVal="";
		// A null input throws here. Otherwise the first character is uppercased and the rest
		// lowercased, e.g. "hELLO" becomes "Hello", using the default locale.
		if (inputVal.length()==0){
			return OutputVal;
		}
		if (inputVal.length()==1){
			OutputVal=inputVal.toUpperCase();
			return OutputVal;
		}
		OutputVal= inputVal.substring(0, 1).toUpperCase() + inputVal.substring(1).toLowerCase();
	    return OutputVal;
	}
	
	private void BorrarEscritura(){
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor =prefs.edit();
			editor.putString("escriturachat", "");
			editor.commit();
		}catch(Exception e){
			
		}
	}
	private void CrearDB(){
		
		try {
				//Vaciamos el historial del chat
				AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(JuegoOnline.this, "chat", null, 1);
			    SQLiteDatabase bd = admin.getWritableDatabase();
			    // This removes every row. If the table or database cannot be opened, the exception
			    // is swallowed.
			    bd.execSQL("delete from chathistory");
			    bd.close();
			    
		} catch (Exception e) {
		    		
		}
	  		
	}

	private void loadImageFromStorage() {
		try {
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("fotoface", Context.MODE_PRIVATE);
			File mypath = new File(directory, "perfilface.jpg");
			FileInputStream fis = new FileInputStream(mypath);
			Bitmap owlbitmap = BitmapFactory.decodeStream(fis);
			owlbitmap = MainActivity.getResizedBitmap(owlbitmap, AltoMiCara, AltoMiCara);
			ivMiCara.setImageBitmap(owlbitmap);

		} catch (FileNotFoundException e) {
			
					MensajeCorto("Error al cargar la imagen");
				
		}

	}
	
	private void Cambiarmicara(){
		// Once the match is over, the face is left as it is.
		if (PartidoTerminado){
			return;
		}
		Micara = (Bitmap) this.getIntent().getParcelableExtra("BitmapImage");	
		// This scales AltoMiCara in place by gScaleY, so scaleContents must have run first.
		// Otherwise gScaleY is 0 and the face size becomes 0. Calling this twice also compounds
		// the scale.
		AltoMiCara = (int) (AltoMiCara*gScaleY);
		ImageView iv=(ImageView)findViewById(R.id.ivCantoCelu);
		iv.bringToFront();
		TextView tv = (TextView)findViewById(R.id.tvCantoCelu);
		tv.bringToFront();
		
		
		// A bitmap passed in the intent takes priority. If there is none, a photo is fetched in
		// the background only when MiId passes isInteger. Otherwise bSoyFace keeps its previous
		// value.
		if (Micara != null){
			Micara = MainActivity.getResizedBitmap(Micara, AltoMiCara, AltoMiCara);
			Micara = ImageHelper.getRoundedCornerBitmap(Micara, AltoMiCara/2);
			ivMiCara.setImageBitmap(Micara);
			bSoyFace=true;
			return;
		}
		if(isInteger(MiId)){
			ImageView ivs=(ImageView)findViewById(R.id.ivmicara);
			new TraerfotoPersonalizada(ivs).execute(new String[]{MiId});
			bSoyFace=true;
		}
	}
	private static String getSizeName(Context context) {
		    int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	
		    String sizeName;
		    switch (screenLayout) {
		        case Configuration.SCREENLAYOUT_SIZE_LARGE:
		            sizeName = "large";
		            break;
		        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		            sizeName = "normal";
		            break;
		        case Configuration.SCREENLAYOUT_SIZE_SMALL:
		            sizeName = "small";
		            break;
		        case 4: // Configuration.SCREENLAYOUT_SIZE_XLARGE
		            sizeName = "xlarge";
		            break;
		        default:
		            sizeName = "undefined";
		    }
		    return sizeName;
		}
	double gScaleX;
	double gScaleY;
	boolean scalingComplete;
	int iAltoDevicepx;
    int iAnchoDevicepx;
    boolean bSoyTablet;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    // Window focus changes many times, but scaling must run only once per activity instance. A
	    // second pass would multiply sizes, margins and positions by the ratios again.
	    if (!scalingComplete) {
	        // get the container view from the xml file
	        View rootView = findViewById(R.id.absfondoonline);
	        View containerView = findViewById(R.id.frmcontenedoronline);
	        // do all the scaling
	        scaleContents(rootView, containerView);
	        scalingComplete = true;
	    } 
	    super.onWindowFocusChanged(hasFocus);
	}

	private void scaleContents(View rootView, View container) {
	   // calcular el factor de escala para dar el tamaño del textview segun su proporcion con el diseño del xml
	    
	    double widthRatio =  (double) container.getWidth() / (double) rootView.getWidth();
	    
	    double heightRatio;
	    // This is densityDpi derived from the density factor, e.g. 2.75 * 160 = 440, so it can
	    // land exactly on 440 for that branch.
	    int densityDpi = (int)(getResources().getDisplayMetrics().density * 160f);
	    // An iAltoDevicepx of 0 or 1 counts as unknown, which is the case when no resolution was
	    // saved. Then the container-to-root height ratio is used instead.
	    if (iAltoDevicepx>1){
	    	int iAlto=iAltoDevicepx-getNavigationBarHeight()/2;
	    	heightRatio = (double) iAltoDevicepx/ (double) rootView.getHeight(); //tamaño con barra navegacion
	    	// If the full device height is smaller than the root, half the navigation bar is
	    	// subtracted and the ratio is taken again. Example: 1920px device, 120px bar, 1940px
	    	// root gives (1920-60)/1940 ≈ 0.959.
	    	if (heightRatio<1){
	    		heightRatio = (double) iAlto/ (double) rootView.getHeight();
	    	}
	    	
	    }else{
	    	heightRatio = (double) container.getHeight() / (double) rootView.getHeight();	
	    }
	    gScaleX=widthRatio;
	    gScaleY=heightRatio;
	    //---
	    SharedPreferences prefs = 
				  PreferenceManager.getDefaultSharedPreferences(this);
		String tamaño = prefs.getString("tamanobotones", "1");
		// The setting is stored as a string. A non-numeric value makes parseInt throw, and nothing
		// here catches it.
		int itamaño = Integer.parseInt(tamaño);
	    Log.i("AJUSTE", "container.getWidth()= "+container.getWidth()+"  rootView.getWidth()= "+rootView.getWidth()+" container.getHeight()= "+(double) container.getHeight()+" rootView.getHeight()= "+rootView.getHeight()+" scaleX "+widthRatio+" scaleY "+heightRatio+" iAltoDevicepx " +iAltoDevicepx+" "+getNavigationBarHeight()+" densityDpi= "+densityDpi);
	    // scale all the children of container view
	    scaleViewAndChildren(rootView, widthRatio, heightRatio, densityDpi, bSoyTablet,itamaño);
	    scalingComplete = true;
	}

	public static void scaleViewAndChildren(View root, double scaleX, double scaleY,int densityDpi,boolean bEsTablet, int itamaño) {
	    // Retrieve the view's layout information
	    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
	    // Scale the view itself
	    if (layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
	        // The compound assignment truncates the double product back to int. FILL_PARENT (-1)
	        // and WRAP_CONTENT (-2) are flags rather than sizes, so they are left unscaled.
	        layoutParams.width *= scaleX;
	    }
	    if (layoutParams.height != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
	        layoutParams.height *= scaleY;
	    }
	    // If this view has margins, scale them too
	    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
	        marginParams.leftMargin *= scaleX;
	        marginParams.rightMargin *= scaleX;
	        marginParams.topMargin *= scaleY;
	        marginParams.bottomMargin *= scaleY;
	    }
	 // scale the padding
	    root.setPadding((int)(root.getPaddingLeft() * scaleX), (int)(root.getPaddingTop() * scaleY), (int)(root.getPaddingRight() * scaleX), (int)(root.getPaddingBottom() * scaleY));
	 // scale the position 
	 root.setX((float) (root.getX() * scaleX));
	 root.setY((float) (root.getY() * scaleY));
	 
	    root.setLayoutParams(layoutParams);
	    int dpiTab=180;
	    int factorescala=dpiTab/densityDpi;
	    // If the root view is a TextView, scale the size of its text
	    if (root instanceof TextView) {
	        TextView textView = (TextView) root;
	            // The density buckets are checked in order. Only exactly 440 gets 0.30, any other
	            // value above 180 and below 480 gets 0.40, and 180 or less skips this step.
	            if (densityDpi>=480){
	            	
	            	// getTextSize() returns pixels but this one-argument setTextSize() reads its
	            	// value as sp, so the result is scaled up again by the font density. At 480
	            	// dpi and default font scale, 60px becomes 14.4sp, which is about 43px on
	            	// screen.
	            	textView.setTextSize((float)(textView.getTextSize()*(0.24)));
		            
	            }else if (densityDpi==440){
	            	
	            	textView.setTextSize((float)(textView.getTextSize()*(0.30)));
		            
	            }else if (densityDpi>180){
	            	
	            	textView.setTextSize((float)(textView.getTextSize()*(0.40)));
		            
	            }
	           
	            
	          // This step runs after the density step and works in px. A size setting of 1 keeps
	          // the size, 2 enlarges it by 20%, and any other value shrinks it by 20%.
	          if (itamaño==1){
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getTextSize()*1);
	          }else if (itamaño==2){
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(textView.getTextSize()*1.2));  
	          }else{
	        	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(textView.getTextSize()*0.8));  	  
	          }	
	    }
	    // If the root view is a ViewGroup, scale all of its children recursively
	    if (root instanceof ViewGroup) {
	    ViewGroup groupView = (ViewGroup) root;
	        for (int cnt = 0; cnt < groupView.getChildCount(); ++cnt) {
	            // The root itself is scaled first, then every descendant with the same ratios and
	            // text settings.
	            scaleViewAndChildren(groupView.getChildAt(cnt), scaleX, scaleY,densityDpi,bEsTablet,itamaño);
	        }
	    }
	}
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
	    return super.onCreateView(name, context, attrs);
	}

	private int getNavigationBarHeight() {
	    // getRealMetrics is only called on API 17 and later; earlier versions report no bar.
	    // Example: real height 2040 and usable 1920 give a 120px bar.
	    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	        DisplayMetrics metrics = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        int usableHeight = metrics.heightPixels;
	        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
	        int realHeight = metrics.heightPixels;
	        if (realHeight > usableHeight)
	            return realHeight - usableHeight;
	        else
	            return 0;
	    }
	    return 0;
	}
	private void Cerrar(){
		//Cierro view
		this.finish();
		
	}
	private void CargarBanner(String caso){
		AdRequest adRequest = new AdRequest.Builder().build();
		// interstitial must already be created, or this call throws.
		interstitial.loadAd(adRequest);
	}
	private int OcultarCartas(){
		// The hand state is always reset, even while cards are being dealt. Only the view changes
		// are skipped in that case, and every path returns 0.
		sComandoPrevio="";
     	CntJugCelu=0;CntJugHum=0;iCtnOcio=0;
     	TrucoCantado=false;Trucojugado=false;
     	Envidocantado =false;Envidojugado=false;
     	RetrucoCantado=false;Retrucojugado=false;
     	Vale4Jugado=false;DuplaGanadora =0;FlorCantadaHumano=false;FlorCantadaCelu=false;
     	Puntosenjuego=0;bRetrucoHabHumano=false;
     	bFaltaEnvHabHumano=false;RetrucoCantadoCelu=false;
     	bMostrarTantos =false;bContraFlorCantada=false;
     	bCantEnvRealFal=false;bCantEnvido=false;bCantRealEnvido=false;
     	bCantFaltaEnvido=false;bEsperandoQuieroNQ=false;
     	bPediUltimo=false;
     	iCntComandosSeguidos=0;
     	
    	if (bRepartiendoCartas){
    		return 0;
    	}
		ImageView iv =(ImageView) findViewById(R.id.ImgJug1Celu);
		iv.setVisibility(View.INVISIBLE);
		iv.setContentDescription("");
		ImageView iv2 =(ImageView) findViewById(R.id.ImgJug2Celu);
		iv2.setVisibility(View.INVISIBLE);
		iv2.setContentDescription("");
		ImageView iv3 =(ImageView) findViewById(R.id.ImgJug3Celu);
		iv3.setVisibility(View.INVISIBLE);
		iv3.setContentDescription("");
		
		ImageView jug1 =(ImageView) findViewById(R.id.ImgJug1Humano);
		jug1.setVisibility(View.INVISIBLE);
		jug1.setContentDescription("");
		ImageView jug2 =(ImageView) findViewById(R.id.ImgJug2Humano);
		jug2.setVisibility(View.INVISIBLE);
		jug2.setContentDescription("");
        ImageView jug3 =(ImageView) findViewById(R.id.ImgJug3Humano);
		jug3.setVisibility(View.INVISIBLE);
		jug3.setContentDescription("");
        	
		// Both weight arrays must hold at least three entries.
		for (int iNickPegado=0; iNickPegado < 3; iNickPegado++) {	
			PesoHumano[iNickPegado]=0;
			PesoJugadaCelu[iNickPegado]=0;	
	  }
		
		
		 //--------------------------------------------------------
		 //RESALTO
		 //--------------------------------------------------------
		 C1.setVisibility(View.INVISIBLE);
		 C2.setVisibility(View.INVISIBLE);
		 C3.setVisibility(View.INVISIBLE);
		
		 ///cartas en la mesa
		 //---------------------------------------------------------------------
		 if (bRepartiendoCartas){
			 return 0;
		 }
		 ImageView imgC1 = (ImageView) findViewById(R.id.ImgC1Celu);
	    imgC1.setVisibility(View.INVISIBLE);
	    ImageView imgC2 = (ImageView) findViewById(R.id.ImgC2Celu);
	    imgC2.setVisibility(View.INVISIBLE);
	    ImageView imgC3 = (ImageView) findViewById(R.id.ImgC3Celu);
	    imgC3.setVisibility(View.INVISIBLE);;
	    int resID = 0;
		ImageView pendiente = (ImageView) findViewById(R.id.ImgC1Celu);	
		resID = getResources().getIdentifier("imgreverso2", "drawable", getPackageName());
		pendiente.setImageResource(resID);
		pendiente = (ImageView) findViewById(R.id.ImgC2Celu);
		pendiente.setImageResource(resID);
		pendiente = (ImageView) findViewById(R.id.ImgC3Celu);
		pendiente.setImageResource(resID);
	    //-----------------
	    bTengoCartas=false;	
	    iCntSinCartas=0;
	      
		return 0;
	}

}
