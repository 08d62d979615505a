/*
 * Runs the online lobby of a truco card game: it registers the local player with an HTTP server,
 * polls it on a timer, lists the players who are online and handles game requests in both
 * directions before handing off to JuegoOnline. Registration (UP) starts on resume, and each reply
 * of EjecutarComandoHttp is read according to the shared Tarea field, which every sender sets just
 * before its request and which onPostExecute advances afterwards. Once registered,
 * updateTimerThread runs every 3 seconds and polls either for news (PD) or, while an outgoing
 * request is pending, for its answer (PR); long replies then refresh the list or load photos
 * depending on pulso. Incoming requests show a Jugar/Rechazar/Bloquear dialog, and the blocked
 * players live in a local SQLite table. Accepting a request, on either side, starts JuegoOnline
 * with the opponent's data; pictures of all-digit IDs go into a static LruCache, and other players
 * get a drawable chosen by gender and the last letter of their ID.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.collection.LruCache;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list's item click listener; ParsearJson registers it on the ListViewTruco
 * each time the list is rebuilt.
 */
public class  ClaseHttp extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Opponent data, filled from the tapped row in onItemClick or from SO/SJ replies and handed to
	 * JuegoOnline when a game starts; reset to empty strings when a request is rejected, cancelled
	 * or the lobby is left.
	 */
	String IDContrincante,NombreContrincante,GeneroContrincante,Nombre,Genero,MiId;
	/**
	 * ConFlor and Puntos are the local player's values from the intent extras, sent in the UP
	 * registration and to JuegoOnline when this player accepts; the Contrincante pair comes from
	 * the tapped row and is sent when the other side accepts.
	 */
	int ConFlor,Puntos,ConFlorContrincante,PuntosContrincante;
	/**
	 * Drawable resource IDs of the ten male and ten female avatars, filled in onCreate and picked
	 * in ParsearJson by the last letter of a player's ID.
	 */
	int IDChico,IDChica,IDChico2,IDChico3,IDChico4,IDChico5,IDChico6;
	int IDChico7,IDChico8,IDChico9,IDChico10,IDChica6,IDChica7,IDChica4,IDChica5,IDChica8,IDChica9,IDChica10;
	int IDChica2,IDChica3;
	/**
	 * iSoyFace is 1 only when MiId consists of digits; pulso cycles 1, 2, 3 on each timer tick and
	 * decides whether a long reply refreshes the list (1 or 2) or loads photos (3); FPM is
	 * forwarded unchanged to JuegoOnline.
	 */
	int iSoyFace=0,pulso=1,FPM=0;
	private boolean bAndroidFroyo=false;
	private ArrayList<Jugador> JugadoresL;
	private JugadoresAdapter adapter;
	private SwipeRefreshLayout sr;
	/**
	 * Timer ticks since the last user action; refresh, share and request actions reset it, and at
	 * 460 ticks the lobby sends GO and closes.
	 */
	private int iCntOcio=0;
	/**
	 * Static so the photo tasks and the static cache helpers share it; onCreate replaces it with a
	 * new empty cache, so pictures cached by an earlier instance are dropped.
	 */
	private static LruCache<String, Bitmap> mMemoryCache;
	/**
	 * ID of the previous session, loaded from the idviejo preference and sent as the delete
	 * parameter when registering; Abandonar stores the current MiId there.
	 */
	String IDviejo="xxx";
	Bitmap Micara=null;
	/**
	 * Set in onStop and cleared in onResume; while true, EjecutarComandoHttp,
	 * EjecutarPedidoRespuesta and EjecutarPedidoJugadores discard their replies, and the latter
	 * two skip the download altogether.
	 */
	boolean PartidoTerminado=false;
	static final boolean bDebug=false;
	private AdView mAdView;
	private FrameLayout adContainerView;
	private AdView adView;
	private final int VERSIONAPP=50;
	/**
	 * Overwritten with 111 in onCreate before any request is built, so every versioncom parameter
	 * sent carries that value.
	 */
	private int VERSIONCOM=96;
	private final String SERVIDOR="http://truco-server.example/login2020.php";
	private final String SERVIDORSOLICITUD="http://truco-server.example/serverenviarsol.php";
	private final String SERVIDOROKSOLICITUD="http://truco-server.example/serveraceptarsol.php";
	private final String SERVIDORMJES="https://truco-server.example/servermjes.php";
	/**
	 * customHandler drives the repeating poll in updateTimerThread; HandlerCancelSolicitud holds
	 * the one-shot timeout of an outgoing request.
	 */
	private Handler customHandler = new Handler();
	private Handler HandlerCancelSolicitud = new Handler();
	ListViewTruco lvjugadores; 
	/**
	 * Set once the player leaves (Abandonar, the idle timeout, onDestroy); afterwards list
	 * fetches, request dialogs and the error dialog are suppressed and onResume no longer restarts
	 * the timer.
	 */
	private boolean bYasali=false;
	String[] strings = new String[100];
	/**
	 * Set by the scroll listener; while bHaciendoScroll is true EjecutarComandoHttp skips list
	 * refreshes, and bHuboScroll with lTimeScroll makes ParsearJson ignore data for 2 seconds
	 * after the last scroll.
	 */
	boolean bHaciendoScroll=false,bHuboScroll=false;
	long lTimeScroll=0;
	/**
	 * The dialog currently shown for a request or message, kept so timeouts and server replies can
	 * dismiss it.
	 */
	AlertDialog alert;
	boolean bSonidoActivado=true;
	/**
	 * Tarea is set by each sender: 1 register, 2 list, 3 send request, 4 poll, 5 cancel, 6 accept,
	 * 7 reject, 8 leave. Being one shared field, a reply is read by the value current when it
	 * arrives, not when it was sent. iCntEspera counts polls while waiting for an answer; NroJug
	 * counts players added by the last parse.
	 */
	int NroJug=0,Tarea=1,iCntEspera=0,iSoloface=0;
	/**
	 * bEstoyMostrandoDialogo is true while a request or message dialog is up and blocks new
	 * request dialogs, count toasts and silent list refreshes; bEnviesolicitud is true from
	 * sending a request until it is accepted, rejected, cancelled or times out.
	 */
	private boolean bEstoyMostrandoDialogo = false,bEnviesolicitud=false;
	/**
	 * bPudeRegistrarme becomes true on an OK registration reply or on any list-sized reply, and
	 * gates polling and list fetches; bErrorNet is set by any non-200 response; bError502_503
	 * picks the server-problem text in DialogoErrorRegistro.
	 */
	private boolean bPudeRegistrarme=false,bErrorNet=false,bError502_503=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listajugadores);

		// Ads are set up only when the screen layout is not in the SMALL size class.
		if (!bEssmall(getApplicationContext())) {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});

			// Gather a reference to our AdContainerView.
			adContainerView = findViewById(R.id.ad_view_container);

			// Initiate a AdView.
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adContainerView.addView(adView);

			// adView must already be created and attached to its container before the banner is
			// sized and loaded.
			loadBanner();
		}
		//Acá la versión del COM.
		VERSIONCOM=111;
        Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The starting screen must supply these extras; getExtras returns null without any, and
		// this line would then throw.
		MiId= extras.getString("idmio");
		Nombre        = extras.getString("nombre");
		ConFlor       = extras.getInt("floronline");
		Puntos        = extras.getInt("puntos");
		Genero        = extras.getString("genero");
		FPM			  = extras.getInt("FPM");

		// The player's own picture, passed on unchanged to JuegoOnline in both game-start paths.
		Micara=(Bitmap)this.getIntent().getParcelableExtra("BitmapImage");
        bEstoyMostrandoDialogo=false;
        
        IDChico=R.drawable.chico;
    	IDChico2=R.drawable.chico2;
    	IDChico3=R.drawable.chico3;
    	IDChico4=R.drawable.chico4;
    	IDChico5=R.drawable.chico5;
    	IDChico6=R.drawable.chico6;
    	IDChico7=R.drawable.chico7;
    	IDChico8=R.drawable.chico8;
    	IDChico9=R.drawable.chico9;
    	IDChico10=R.drawable.chico10;
    	
    	IDChica=R.drawable.chica;
    	IDChica2=R.drawable.chica2;
    	IDChica3=R.drawable.chica3;
    	IDChica4=R.drawable.chica4;
    	IDChica5=R.drawable.chica5;
    	IDChica6=R.drawable.chica6;
    	IDChica7=R.drawable.chica7;
    	IDChica8=R.drawable.chica8;
    	IDChica9=R.drawable.chica9;
    	IDChica10=R.drawable.chica10;
    	
    	// Restores the previous session ID, the filter checkbox state and the sound setting from
    	// the default preferences.
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	IDviejo=prefs.getString("idviejo", "xxx");
		iSoloface=prefs.getInt("soloface", 0);
		bSonidoActivado=prefs.getBoolean("Sonido",true);
		CheckBox chk=(CheckBox)findViewById(R.id.chksoloface);
		// The filter checkbox is offered only for an all-digit ID (iSoyFace 1); otherwise it is
		// hidden and the filter forced off for this session, while the stored preference is left
		// unchanged.
		if (JuegoOnline.isInteger(MiId)) {
			iSoyFace=1;
			if (iSoloface==1) chk.setChecked(true);
		} else {
			chk.setVisibility(View.GONE);
			iSoloface=0;
		}
    	// maxMemory is in bytes, so this is in kilobytes: a 256 MB heap gives 262144, and
    	// cacheSize is 32768, which LruCache receives as its maxSize.
    	final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize);
        // Below API 17 the checkbox gets 30 dp of extra left padding, converted with rounding: at
        // density 2.0, 30 × 2 + 0.5 = 60.5, so 60 px.
        if (Build.VERSION.SDK_INT < 17) {
        	final float scale = this.getResources().getDisplayMetrics().density;
        	chk.setPadding(chk.getPaddingLeft() + (int)(30.0f * scale + 0.5f), chk.getPaddingTop(), chk.getPaddingRight(), chk.getPaddingBottom());
        }
        // Toggling sends SF when checked or TJ when unchecked, reloads the list a second later
        // through ObtenerJugadores2 and stores the choice.
        chk.setOnCheckedChangeListener(
        		new CompoundButton.OnCheckedChangeListener()
        		{
        		  @Override
        		  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        		  {
        		     if(buttonView.isChecked())
        		     { //configuro para quer mande solicitudes sólo Facebook.
                         new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=SF&versioncom=" + VERSIONCOM);
                         iSoloface=1;
						 ObtenerJugadores2(MiId);
        		    	 GuardarFiltroFace();
        		     }
        		     else
        		     {  //configuro para quer mande solicitudes a todos.
                         new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=TJ&versioncom=" + VERSIONCOM);
                         iSoloface=0;
						 ObtenerJugadores2(MiId);
        		    	 GuardarFiltroFace();
        		     }
        		  }
        		});

		// Only players with an all-digit ID ask the message server, and ChequearMensajeria limits
		// that to once per day of month.
		if (iSoyFace==1) ChequearMensajeria();


    	sr = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);

     	  // Setup the Scroll Refresh listener
         sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         	@Override
             public void onRefresh() {
         		if (JugadoresL!=null) JugadoresL.clear();
         		bEstoyMostrandoDialogo=false;
         		iCntOcio=0;
                 Tarea=2;
         		if (bPudeRegistrarme) ObtenerJugadores(MiId);
             }
          });
         
         lvjugadores = (ListViewTruco)findViewById(R.id.lvjugadores);
         
         // Capture ListView scroll
         lvjugadores.setOnScrollListener(new AbsListView.OnScrollListener() {
             // First visible row from the previous callback; any change counts as scrolling and
             // stamps lTimeScroll, an unchanged value ends the scroll.
             private int mLastFirstVisibleItem;
         
 			@Override
 			public void onScrollStateChanged(AbsListView view, int scrollState) {
 				
 			}

 			@Override
 			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
 				if (mLastFirstVisibleItem<firstVisibleItem) {
                     bHaciendoScroll=true;
                     bHuboScroll=true;
                     lTimeScroll=System.currentTimeMillis();
                 }
                 if (mLastFirstVisibleItem>firstVisibleItem) {
                     bHaciendoScroll=true;
                     bHuboScroll=true;
                     lTimeScroll=System.currentTimeMillis();
                 }
                 if (mLastFirstVisibleItem==firstVisibleItem) {
                     bHaciendoScroll=false;
                 }
                 mLastFirstVisibleItem=firstVisibleItem;
 			}
         });
         lTimeScroll=System.currentTimeMillis();
    }


	/**
	 * Sizes the banner for the current width before starting the load.
	 */
	private void loadBanner() {
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Get the adaptive ad size.
		AdSize adSize = getAdSize();
		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Converts the display width to dp for the adaptive banner, e.g. 1080 px at density 3.0 gives
	 * 360.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive banner for inline anchored adview.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);	}

	/**
	 * Returns true only when the screen layout size class is SMALL; any exception while reading
	 * the configuration yields false, so ads are then shown.
	 */
	private boolean bEssmall(Context context) {
	    boolean bTablet=false;
	    try {
	            bTablet=((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_SMALL);
	            
	        } catch (Exception ex) {
	            
	        }
	    return bTablet;
	}
	
	/**
	 * Requests pending messages (BM2) unless they were already requested on the same day of month;
	 * Calendar.DATE is the day within the month, so a stored 5 also matches the 5th of another
	 * month. Any exception silently skips the check.
	 */
	private void ChequearMensajeria() {
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Calendar cal=Calendar.getInstance();
				int diahoy = cal.get(Calendar.DATE);
				int diaguardado = prefs.getInt("diamensaje", 0);
				if (diahoy==diaguardado) return;
				new RevisarMsjes().execute(SERVIDORMJES + "?id=" + MiId + "&cmd=BM2");
			} catch (Exception ex) {}		
	}

	/**
	 * Records today's day of month; RevisarMsjes calls it after every reply, even an empty or
	 * failed one, so the check is not repeated that day.
	 */
	private void GuardarMensajeria() {
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Calendar cal=Calendar.getInstance();
				int diahoy = cal.get(Calendar.DATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("diamensaje",diahoy);
				editor.commit();
			} catch (Exception ex) {}		
	}
	
	/**
	 * Persists iSoloface so the next onCreate restores the checkbox state.
	 */
	private void GuardarFiltroFace() {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("soloface", iSoloface);
			editor.commit();
		} catch (Exception ex) {}		
	}
	
	
    /**
     * Stores only when the key is absent, so the first bitmap stored for an ID stays until
     * evicted. LruCache throws on a null key or value, and that exception is swallowed here, as is
     * a call before onCreate created the cache.
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    	try {
	        if (getBitmapFromMemCache(key) == null) {
	            mMemoryCache.put(key, bitmap);
	        }
    	} catch (Exception ex) {}
    }

    /**
     * Returns null on a miss or on any exception, for example when the cache has not been created
     * yet.
     */
    public static Bitmap getBitmapFromMemCache(String key) {
    	try {
    		return mMemoryCache.get(key);
        } catch (Exception ex) {
        	return null;
        }
    }
    
    /**
     * True only when an active network exists and reports connected; it says nothing about whether
     * the server answers.
     */
    private boolean bHayInternet() {
    	boolean bEthernet=false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isConnected()) {
			bEthernet=true;
		}
		return bEthernet;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainonline, menu);
        return true;
    }


	/**
	 * Refresh behaves like pull-to-refresh but, when not yet registered, retries registration
	 * instead; every branch still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();
					if (itemId == R.id.action_actualizar) {
						try {
							if (JugadoresL != null) JugadoresL.clear();
							bEstoyMostrandoDialogo = false;
							iCntOcio = 0;
							Tarea = 2;
							if (bPudeRegistrarme) {
								ObtenerJugadores(MiId);
							} else {
								Tarea = 1;
								RegistrarJugador(MiId, Nombre, ConFlor, Puntos, Genero, IDviejo, iSoyFace, iSoloface);
							}
						} catch (Exception ex) {
							MensajeCorto(Html.fromHtml("Error al actualizar el listado. Reint&#233ntalo en unos instantes.").toString());
						}
					} else if (itemId == R.id.action_face) {
						try {
							// Any failure to build or start the intent ends in a long toast
							// instead.
							startActivity(MainActivity.getOpenFacebookIntent(this));
						} catch (Exception e) {
							Mensaje("Ups!...algo anduvo mal al abrir facebook");
						}
					} else if (itemId == R.id.action_share) {
						iCntOcio=0;
						share(ClaseHttp.this, "Compartir juego", "Hola! Descargate este juego de truco para que juguemos!:\r\n https://play.google.com/store/apps/details?id=com.alronia.trucoargentino");
					}
	    
	    return super.onOptionsItemSelected(item);
	}
		
	/**
	 * Opens the system chooser for plain-text sharing, with subject and text in the standard
	 * extras.
	 */
	public static void share(Context context, String subject, String text) {
	    final Intent intent = new Intent(Intent.ACTION_SEND);

	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    context.startActivity(Intent.createChooser(intent, "Truco Argentino!"));
	}
		
	@Override
    public void onBackPressed() { 
        // super already finishes the activity; Abandonar then notifies the server and stores the
        // IDs.
        super.onBackPressed();
        Abandonar();
    } 

	/**
	 * Sends GO, clears the opponent, writes MiId both as idviejo (sent as delete on the next
	 * registration) and as idsalida, and marks bYasali before finishing.
	 */
	private void Abandonar() {
		Tarea=8;
		new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=GO&versioncom=" + VERSIONCOM);
		//Si salgo no debo tener ninguna solicitud aceptada.
		this.IDContrincante="";
		this.NombreContrincante="";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("idviejo", MiId);
    	editor.commit();
    	editor.putString("idsalida", MiId);
    	editor.commit();
		bYasali=true;
		finish();
	}

	/**
	 * Declines the pending incoming request with RS and clears the opponent; used by the dialog
	 * buttons and by the automatic refusals for blocked players or during a pairs game.
	 */
	private void RechazarSolicitud() {
       iCntOcio = 0;
	   iCntEspera=0;
	   Tarea = 7;
	   bEstoyMostrandoDialogo = false;
	   new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=RS&versioncom=" + VERSIONCOM);
	   this.IDContrincante = "";
	   this.NombreContrincante = "";
	}
	
	/**
	 * Handles the other side declining, cancelling or being busy: shows the opponent's name
	 * followed by smitxt, clears the sent flag, closes the waiting dialog and drops the 17-second
	 * timeout. The catch removes the timeout too, so a failing toast or dismiss still stops it.
	 */
	private void RechazaronSolicitud(String smitxt) {
		try {
			iCntOcio = 0;
			iCntEspera=0;
			bEstoyMostrandoDialogo = false;
			this.MensajeCorto(NombreContrincante + " " + smitxt);
    		bEnviesolicitud=false;
    		if (alert!=null) if (alert.isShowing()) alert.dismiss();
    		HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
    	} catch (Exception ex) {
    		HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
    	}
	}
	
	/**
	 * Runs when the opponent accepted this player's request (CJ or a CC reply): stops both the
	 * poll timer and the timeout, then starts JuegoOnline with QuienEmpieza el and the opponent's
	 * points and flor from the tapped row.
	 */
	private void AceptaronSolicitud(String Comando) {
		try {
			bEnviesolicitud=false;
	    	bEstoyMostrandoDialogo = false;
	    	iCntOcio = 0;
	    	iCntEspera=0;
    		customHandler.removeCallbacks(updateTimerThread);
    		HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
    		// The avatar key is the last character of a non-numeric ID, e.g. an ID ending in D
    		// gives D; numeric IDs send - as suavatar.
    		final String ultimoCaracter = IDContrincante.substring(IDContrincante.length() - 1);
    		String avatar = "";
    		if (JuegoOnline.isInteger(IDContrincante)) {
    			avatar = "-";
    		} else {
    			avatar = ultimoCaracter;
    		}
    		Intent intent = new Intent(this, JuegoOnline.class);
    		intent.putExtra("idmio", MiId);
    		intent.putExtra("suid", IDContrincante);
    		intent.putExtra("minombre", Nombre);
    		intent.putExtra("migenero", Genero);
    		intent.putExtra("sunombre", NombreContrincante);
    		intent.putExtra("sugenero", GeneroContrincante);
    		intent.putExtra("puntos", PuntosContrincante);
    		intent.putExtra("ConFlor", ConFlorContrincante);
    		intent.putExtra("QuienEmpieza", "el"); //el otro empieza, el contrincante.
    		intent.putExtra("suavatar", avatar);
			intent.putExtra("Comando", Comando); //si vino algún comando especial lo envío?
			intent.putExtra("BitmapImage",Micara);
			intent.putExtra("FPM",FPM);
			Sonido("comienzo");
    		if (alert!=null) if (alert.isShowing()) alert.dismiss();
    		startActivity(intent);
		} catch (Exception ex) {
			MensajeCorto(Html.fromHtml("Error al iniciar el juego. Reint&#233ntalo por favor").toString());
		}
	}
	
	/**
	 * This player accepts an incoming request: polling stops, AS goes to the accept endpoint
	 * without waiting for its reply, and JuegoOnline starts with QuienEmpieza yo, this player's
	 * own flor and points, and suavatar always -.
	 */
	private void AceptarSolicitud() {
			iCntOcio=0;
			Tarea=6;
	    	bEstoyMostrandoDialogo=false;

    		customHandler.removeCallbacks(updateTimerThread);
    		new EjecutarComandoHttp().execute(SERVIDOROKSOLICITUD+ "?id=" + MiId + "&comando=AS");
    		
    		Intent intent = new Intent(this, JuegoOnline.class);
    		intent.putExtra("idmio", MiId);
    		intent.putExtra("suid", IDContrincante.trim());
    		intent.putExtra("minombre", Nombre);
    		intent.putExtra("migenero", Genero);
    		intent.putExtra("sunombre", NombreContrincante);
    		intent.putExtra("sugenero", GeneroContrincante);
    		intent.putExtra("ConFlor", ConFlor);
    		intent.putExtra("puntos", Puntos);
    		intent.putExtra("QuienEmpieza", "yo"); 
    		intent.putExtra("suavatar", "-");
			intent.putExtra("Comando", "");
			intent.putExtra("BitmapImage",Micara);
			intent.putExtra("FPM",FPM);
			startActivity(intent);
	}
	
	/**
	 * Withdraws this player's outgoing request with CS, drops the timeout and clears opponent and
	 * flags. It does not close the waiting dialog; each caller that needs that dismisses alert
	 * itself. Always returns 0.
	 */
	private int CancelarSolicitud() {
		iCntOcio=0;
		iCntEspera=0;
		Tarea=5;
		HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
		new EjecutarComandoHttp().execute(SERVIDOR+"?id="+MiId+"&comando=CS&versioncom=" + VERSIONCOM);
		this.IDContrincante="";
		this.NombreContrincante="";
		bEnviesolicitud=false;
		bEstoyMostrandoDialogo=false;
		return 0;
	}
	
	/**
	 * Polls the server (PD, version 2) for incoming requests and news; skipped entirely while
	 * GlobalActivity reports a pairs game in progress.
	 */
	private void PedirDatos() {
		boolean bSalir=((GlobalActivity) this.getApplication()).getbEnJuegoParejas();
		if (bSalir) return;
		Tarea=4;
		new EjecutarComandoHttp().execute(SERVIDOR+"?id="+MiId+"&comando=PD&version=2&versioncom=" + VERSIONCOM);
	}
	
	/**
	 * Polls with PR while an outgoing request is pending; the reply is handled by
	 * EjecutarPedidoRespuesta, which ignores Tarea.
	 */
	private void PedirRespuesta() {
		Tarea=4;
		new EjecutarPedidoRespuesta().execute(SERVIDOR+"?id="+MiId+"&comando=PR&versioncom=" + VERSIONCOM);
	}
	
	/**
	 * Posts the request as ES followed by own gender, the target ID and own name, e.g. gender M,
	 * target 123 and name Ana give comando=ESM,123,Ana. Always returns 0.
	 */
	private int EnviarSolicitud(String SuIdStatic) { //Dice quien es el que envía la solicitud
				iCntOcio=0;
    			Tarea=3;
    			new EjecutarEnvioSolicitud().execute(SERVIDORSOLICITUD+ "?id=" + MiId + "&comando=ES"+this.Genero+","+SuIdStatic+","+Nombre); //envio el genero a quien voy a contrastarme y envía primero mi género.
				Log.i("HTTP",SERVIDORSOLICITUD+ "?id=" + MiId + "&comando=ES"+this.Genero+","+SuIdStatic+","+Nombre);

    			return 0;
	}

	/**
	 * Plays a raw resource by name when sound is enabled; an unknown name resolves to 0 and plays
	 * nothing. Each call creates its own MediaPlayer, which is reset and released when playback
	 * completes.
	 */
	private void Sonido(String strName) {
		try {
			if (!bSonidoActivado) return;
			// Get id of the RawResource
			int id = getResources().getIdentifier(strName, "raw", getPackageName());
			if (id!=0) {
				final MediaPlayer mp=MediaPlayer.create(this,id);
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
					}
				});
			}
		} catch (Exception ex) {
		}

	}
	
	/**
	 * Appends the ID and name as a row of tbloqueados, the table bVerificarBloqueo scans.
	 */
	private void GrabarUserBloqueado(String SuIdStatic,String SuNombreStatic) {
		AdminSQLBloqueados admin = new AdminSQLBloqueados(this, "bloqueados", null, 1);
    	SQLiteDatabase bd = admin.getWritableDatabase();
    	ContentValues registro = new ContentValues();
    	registro.put("id", SuIdStatic); 
    	registro.put("nombre", SuNombreStatic);
    	bd.insert("tbloqueados", null, registro);
    	bd.close();
	}
	
	/**
	 * Scans every stored ID with an exact comparison; the loop runs getCount times, so an empty
	 * table yields false. Any database error also yields false, treating the player as not
	 * blocked. ParsearJson calls this once per listed player, opening the database each time.
	 */
	private boolean bVerificarBloqueo(String SuIdStatic) {
		try {
			AdminSQLBloqueados admin = new AdminSQLBloqueados(this, "bloqueados", null, 1);
	    	SQLiteDatabase bd = admin.getWritableDatabase();
			Cursor fila = bd.rawQuery("select id from tbloqueados",null);
			fila.moveToFirst();
			boolean bBloqueado=false;
			for (int i = 1; i <= fila.getCount(); i++)
	        {
				if (SuIdStatic.equals(fila.getString(0)))
				{
					bBloqueado=true;
				}
				fila.moveToNext();
	         }
			fila.close();
			bd.close();
			return bBloqueado;
		} catch (Exception ex) {
			return false;
		} 
    }
	
	/**
	 * Filters an incoming request before showing it, in this order: names longer than 10
	 * characters after trimming get RS sent straight away without resetting state, blocked IDs and
	 * requests during a pairs game go through RechazarSolicitud, nothing happens after leaving,
	 * and non-numeric IDs get RS when iSoloface is 1. IDContrincante must already hold the
	 * sender's ID.
	 */
	private void DialogoSolicitudRecibida(final String SuNombre,Drawable draw) {
		try {
			if (SuNombre.trim().length()>10) { //rechazo los nombres de más de 10 caracteres.
				new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=RS&versioncom=" + VERSIONCOM);
				return;
			}
			boolean bBloqueado=bVerificarBloqueo(IDContrincante.trim());
			if (bBloqueado) {
				RechazarSolicitud();
				return;
			} 
			boolean bSePuedeJugar=((GlobalActivity) this.getApplication()).getbEnJuegoParejas();
			if (bSePuedeJugar) { //Si estoy jugando a las parejas que rechace cualquier solicitud.
				RechazarSolicitud();
				return;
			}
			if (bYasali) return; //si me voy no aparecer el diálogo de solicitud recibida.
			if (!isInteger(IDContrincante.trim()) && iSoloface==1) {
				new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=RS&versioncom=" + VERSIONCOM);
				return;
			}
			// Set before the dialog is built so polls arriving meanwhile do not open a second one.
			bEstoyMostrandoDialogo=true;
			final String SuIdStatic = IDContrincante.trim();
			final String SuNombreStatic = SuNombre.trim();
			Sonido("timbre");
			// The label says registrado for an all-digit ID and NO registrado otherwise.
			alert=alertasolrecibida("Tienes una solicitud",SuNombre+(isInteger(SuIdStatic)?" (registrado)":" (NO registrado)")+" quiere jugar contigo.", draw, SuIdStatic, SuNombreStatic);
		} catch (Exception ex) {
			bEstoyMostrandoDialogo=false;
		}
	}
	
	 /**
	  * Builds the incoming-request dialog; the back key does not close it, so one of Jugar,
	  * Rechazar or Bloquear must be chosen. Bloquear stores the player before rejecting, so later
	  * lists leave them out and later requests from them are refused automatically.
	  */
	 public AlertDialog alertasolrecibida(String title,String message,Drawable draw,final String SuIdStatic,final String SuNombreStatic)
	    {
	        AlertDialog dialog = new AlertDialog.Builder(this)
	        .setTitle(title)
	        .setMessage(message)
		    .setCancelable(false)
		    .setIcon(draw)
	        .setPositiveButton("Jugar!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				 	 AceptarSolicitud();
				     dialog.dismiss();
				}
			})
	        .setNegativeButton("Rechazar", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	RechazarSolicitud();
	                dialog.cancel();
	            }
	        })
	        .setNeutralButton("Bloquear", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	MensajeCorto("Bloqueando a "+SuNombreStatic);
	            	GrabarUserBloqueado(SuIdStatic,SuNombreStatic);
	            	RechazarSolicitud();
	                dialog.cancel();
	            }
	        })
	       .setOnCancelListener(new DialogInterface.OnCancelListener() {
	        	  @Override
	        	  public void onCancel(DialogInterface dialog) {
	        		  RechazarSolicitud();
	        	  }
	        	})
	        .show();
	        return dialog;

	    }
	 
	 /**
	  * Shows a server message; Leido sends ML to mark it read and frees the dialog flag so list
	  * refreshes resume.
	  */
	 public AlertDialog alertamensaje(String title,String message,Drawable draw)
	    {
	        AlertDialog dialog = new AlertDialog.Builder(this)
	        .setTitle(title)
	        .setMessage(message)
		    .setCancelable(false)
		    .setIcon(draw)
	        .setPositiveButton("Leido", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new RevisarMsjes().execute(SERVIDORMJES+ "?id=" + MiId + "&cmd=ML");
					bEstoyMostrandoDialogo=false;
				  	dialog.dismiss();
				}
			})
			.show();
	        return dialog;

	    } 
	 
	 
	 /**
	  * Same as alertamensaje plus a button labelled textlink, which also sends ML and then opens
	  * urlLink in a viewer app.
	  */
	 public AlertDialog alertamensajelink(String title,String message,Drawable draw,String textlink,final String urlLink)
	    {
	        AlertDialog dialog = new AlertDialog.Builder(this)
	        .setTitle(title)
	        .setMessage(message)
		    .setCancelable(false)
		    .setIcon(draw)
	        .setPositiveButton("Leido", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new RevisarMsjes().execute(SERVIDORMJES+ "?id=" + MiId + "&cmd=ML");
					bEstoyMostrandoDialogo=false;
					dialog.dismiss();

					}
			})
	            .setNeutralButton(textlink, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which)
	                {
	                	new RevisarMsjes().execute(SERVIDORMJES + "?id=" + MiId + "&cmd=ML");
	                    String enlace = urlLink;
	                    Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setData(Uri.parse(enlace));
	                    startActivity(intent);
	                    bEstoyMostrandoDialogo=false;
	                    dialog.dismiss();
	                }
	            })
		        .show();
	        return dialog;

	    } 
	 
	
	/**
	 * Waiting dialog for an outgoing request; both its Cancelar button and the back key withdraw
	 * the request through CancelarSolicitud.
	 */
	public AlertDialog alertbox(String sTitulo,String sbtnerror)
    {
        AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(sTitulo)
        .setNegativeButton(sbtnerror, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
            	CancelarSolicitud();
                dialog.cancel();
            }
        })
       .setOnCancelListener(new DialogInterface.OnCancelListener() {
        	  @Override
        	  public void onCancel(DialogInterface dialog) {
        		  CancelarSolicitud();
        	  }
        	})
        .show();
        return dialog;

    } 
	
	/**
	 * Offered when the poll timer finds the player not registered; the text depends on
	 * bError502_503. Reintentar resets Tarea to 1, re-registers and restarts the 15-second timer;
	 * Jugar vs Celu starts the offline Juego with QuienEmpieza H and closes the lobby.
	 */
	private void DialogoErrorRegistro() {
		try {

			if (bYasali) return;
			bEstoyMostrandoDialogo=true;
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(Html.fromHtml("&#161Ups! algo fall&#243").toString());
			if (bError502_503) {
				builder1.setMessage(Html.fromHtml("El servidor se encuentra con problemas de conexi&#243n.\nYa estamos trabajando para solucionar el inconveniente y se normalizar&#225 a la brevedad.").toString());
			} else {
				builder1.setMessage(Html.fromHtml("Hubo alg&#250n inconveniente al conectarse con el servidor.\nTe recomendamos utilizar una red Wifi si es posible.\n\nSi el problema persiste, vuelve a la pantalla anterior y reint\u00e9ntalo en unos instantes...").toString());
			}
			builder1.setPositiveButton("Reintentar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Tarea=1;
					bEstoyMostrandoDialogo = false;
					if (JugadoresL != null) JugadoresL.clear();
					RegistrarJugador(MiId, Nombre, ConFlor, Puntos, Genero, IDviejo, iSoyFace, iSoloface);
					RegistrarTimer();
					dialog.dismiss();
				}
			});

			builder1.setNegativeButton("Jugar vs Celu", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					bEstoyMostrandoDialogo = false;
					Intent intent = new Intent(ClaseHttp.this.getApplicationContext(),Juego.class);
					intent.putExtra("QuienEmpieza", "H");
					startActivity(intent);
					finish();
				}
			});
			builder1.show();

		} catch (Exception ex) {
			MensajeCorto("Error al ingresar al juego");
		}		
	}

	/**
	 * With both flags true, updateTimerThread switches to PR polling and starts counting
	 * iCntEspera.
	 */
	private void DialogoSolicitud() {
		  bEnviesolicitud=true;
		  bEstoyMostrandoDialogo=true;
		  alert=alertbox("Esperando respuesta de "+this.NombreContrincante,"Cancelar");
	}
	
	/**
	 * Mensaje and MensajeCorto differ only in toast length; both center the toast.
	 */
	private void Mensaje(String smensaje) {
		Toast toast = Toast.makeText(this,smensaje,Toast.LENGTH_LONG); 
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void MensajeCorto(String smensaje) {
		Toast toast = Toast.makeText(this,smensaje,Toast.LENGTH_SHORT); 
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Used after the filter changes: shows a toast and, one second later on the main thread,
	 * resends the filter command if a non-200 reply has been seen, then asks for the list (LJ).
	 * Without a connection only a toast appears.
	 */
	private void ObtenerJugadores2(final String ID) {
		try {
			if (bHayInternet()) {
				MensajeCorto("Actualizando la lista de jugadores disponibles...(Espere)");
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (bErrorNet) {
							if (iSoloface==1) {
								new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=SF&versioncom=" + VERSIONCOM);
							} else {
								new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=TJ&versioncom=" + VERSIONCOM);
							}
						}
						new EjecutarPedidoJugadores().execute(SERVIDOR+"?id="+ID+"&comando=LJ&versioncom=" + VERSIONCOM);
					}
				}, 1000);
			} else {
				MensajeCorto(Html.fromHtml("No hay conexi&#243n a internet").toString());
			}
		} catch (Exception ex) {}
	}
	/**
	 * Asks for the list (LJ) through EjecutarPedidoJugadores, whose reply is parsed silently; does
	 * nothing after leaving and only shows a toast when offline.
	 */
	private void ObtenerJugadores(String ID) {
			if (bYasali)
				return; //si ya me fuí no insistir.
			if (bHayInternet()) {
				if (!bEstoyMostrandoDialogo)
					MensajeCorto("Obteniendo la lista de jugadores disponibles...");
				new EjecutarPedidoJugadores().execute(SERVIDOR + "?id=" + ID + "&comando=LJ&versioncom=" + VERSIONCOM);
			} else {
				MensajeCorto(Html.fromHtml("No hay conexi&#243n a internet").toString());
			}
        }
	
	//Si no me responden a tiempo cancelo la solicitud.
	private Runnable updateCancelarSol = new Runnable() {
		// Fires 17 seconds after the send endpoint confirmed a request: closes the waiting dialog,
		// reports that there was no answer and withdraws the request.
		public void run() {
			HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
			if (alert!=null) if (alert.isShowing()) alert.dismiss();
			MensajeCorto(NombreContrincante+" No responde la solicitud, intenta con otro jugador...");
			CancelarSolicitud();
        }
	};

	/**
	 * The first poll runs 15 seconds out; updateTimerThread then reschedules itself every 3
	 * seconds.
	 */
	private void RegistrarTimer() {
		customHandler.postDelayed(updateTimerThread,15000);
    }
	
	/**
	 * The 17000 ms timeout is armed only when the send endpoint replies OK.
	 */
	private void RegistrarTimerCancelarSolicitud() {
		HandlerCancelSolicitud.postDelayed(updateCancelarSol,17000);
    }
      
	// El Handler para repetición del registro como estoy online
     private Runnable updateTimerThread = new Runnable() {
     	
         // While registered and still in the lobby, polls with PR when waiting on a sent request
         // (counting iCntEspera) or with PD otherwise, then reschedules in 3 seconds. At 24
         // waiting polls, about 72 seconds, the request is cancelled; at 460 ticks, about 23
         // minutes at 3 seconds each, GO is sent and the lobby closes. When not registered,
         // polling stops and DialogoErrorRegistro is offered.
         public void run() {
        		if (bPudeRegistrarme && !bYasali) {
        			if (bEstoyMostrandoDialogo && bEnviesolicitud) {
        				iCntEspera++; 
        				PedirRespuesta();
        			} else {
        				PedirDatos();
        			}
        			if (iCntEspera>=24) {
        				if (alert!=null) if (alert.isShowing()) alert.dismiss(); //si estoy mostrando el diálogo de Alerta. Significa que estoy esperando respuesta.
            			MensajeCorto(NombreContrincante+" No responde la solicitud, intenta con otro jugador...");
            			CancelarSolicitud();
        			} else {
        				if (iCntOcio>=460) {
							Tarea=8;
							new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + MiId + "&comando=GO&versioncom=" + VERSIONCOM); //también mato el contador.
	        				customHandler.removeCallbacks(updateTimerThread);
	        				bYasali=true;
	        				if (alert!=null) if (alert.isShowing()) alert.dismiss();
	        				finish();
	        			}
        			}
	        		// Also runs after the idle branch; the next tick then sees bYasali, removes
	        		// itself, and DialogoErrorRegistro returns at once.
	        		customHandler.postDelayed(this, 3000);
        		} else {
        			customHandler.removeCallbacks(updateTimerThread);
        			DialogoErrorRegistro();
        		}
        		// pulso goes 1, 2, 3, 1...; the reply handler reads it when a reply arrives,
        		// refreshing the list on 1 and 2 and loading photos on 3.
        		iCntOcio++;
        		pulso++;
        		if (pulso>3) pulso=1;
         }
     };
     
	/**
	 * Registers with UP followed by name, flor, points and gender, e.g. Ana, 1, 30 and F give
	 * comando=UP,Ana,1,30,F, plus the previous ID as delete, both filter flags and both versions.
	 * Name, flor and points come from the fields; gender, delete and the flags from the
	 * parameters. An exact OK reply read with Tarea 1 sets bPudeRegistrarme.
	 */
	private void RegistrarJugador(String ID,String Nombre,int conFlor,int Puntos,String Genero,String delete,int soyface,int soloface) {
		if (bHayInternet()) {
			Tarea=1;
			new EjecutarComandoHttp().execute(SERVIDOR + "?id=" + ID + "&comando=UP," + this.Nombre + "," + String.valueOf(ConFlor) + "," + String.valueOf(this.Puntos) + "," + Genero + "&delete=" + delete + "&soyface=" + String.valueOf(soyface) + "&soloface=" + String.valueOf(soloface) + "&versionapp=" + String.valueOf(VERSIONAPP)+"&versioncom="+VERSIONCOM);
			Log.i("TRUCO",SERVIDOR + "?id=" + ID + "&comando=UP," + this.Nombre + "," + String.valueOf(ConFlor) + "," + String.valueOf(this.Puntos) + "," + Genero + "&delete=" + delete + "&soyface=" + String.valueOf(soyface) + "&soloface=" + String.valueOf(soloface)+"&versionapp=" + String.valueOf(VERSIONAPP)+"&versioncom="+VERSIONCOM);
		} else {
			Toast.makeText(this, Html.fromHtml("No hay conexi&#243n a internet").toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	//Paso la string de los jugadores a la lista del adaptador.
	private int ParsearJson(String jsonString, int soloactualizar) throws JSONException { 
	     // Rebuilds the list from a JSON array of objects with nombre, id, genero, flor, puntos
	     // and f; replies under 20 characters are ignored. soloactualizar 1 (from ActualizarLista)
	     // suppresses the count toasts, 0 (from a Tarea 2 reply) shows them. Blocked IDs are left
	     // out, and any exception hands the same string to ParsearJsonFix.
	     NroJug=0;
		 try {
			 if (jsonString.length()<20) return 0;
			//si hubo scroll hace menos de 2 segundos no actualizo la lista.
			if (System.currentTimeMillis() < lTimeScroll + 2000 && bHuboScroll) return 0;
			ListViewTruco lvJugadores = (ListViewTruco)findViewById(R.id.lvjugadores);
			lvJugadores.setOnItemClickListener(this);

			 if (JugadoresL != null) JugadoresL.clear();
		     JugadoresL = new ArrayList<Jugador>();
		 
		     JSONArray jsonArray = new JSONArray(jsonString);
		     if (jsonArray.length()==0 & soloactualizar==0) {
		    	MensajeCorto("No hay jugadores disponibles en este momento. Espera un instante...");
		     } 
		     String[] jsonNombrejugador=new String[jsonArray.length()];
		     for (int i=0; i<jsonArray.length();i++) {
		    	 JSONObject jsonObject = jsonArray.getJSONObject(i);
		         jsonNombrejugador[i] = new String(jsonObject.getString("nombre"));
		         jsonNombrejugador[i]=ProperCase(jsonNombrejugador[i]);
		         String jsonId = jsonObject.getString("id");
		         // The avatar is chosen by the last letter of the ID: A to J map to the ten
		         // pictures of the gender, anything else, digits included, to the first. E.g. an
		         // ID ending in C with genero M gives IDChico3; any genero other than M uses the
		         // female set.
		         String ultimoCaracter= jsonId.substring(jsonId.length() - 1);
		         String jsonGenero = jsonObject.getString("genero");
		         int jsonFlor = jsonObject.getInt("flor");
		         int jsonPuntos = jsonObject.getInt("puntos");
				 int FPM = jsonObject.getInt("f");
		         int IDCHICO;
		         if (jsonGenero.equals("M")) {
		        	 	if (ultimoCaracter.equals("A")) {
		        	 		IDCHICO=IDChico;
		        	 	} else if (ultimoCaracter.equals("B")) {
		        	 		IDCHICO=IDChico2;
		        	 	} else if (ultimoCaracter.equals("C")) {
		        	 		IDCHICO=IDChico3;
		        	 	} else if (ultimoCaracter.equals("D")) {
		        	 		IDCHICO=IDChico4;
		        	 	} else if (ultimoCaracter.equals("E")) {
		        	 		IDCHICO=IDChico5;
		        	 	} else if (ultimoCaracter.equals("F")) {
		        	 		IDCHICO=IDChico6;
		        	 	} else if (ultimoCaracter.equals("G")) {
		        	 		IDCHICO=IDChico7;
		        	 	} else if (ultimoCaracter.equals("H")) {
		        	 		IDCHICO=IDChico8;
		        	 	} else if (ultimoCaracter.equals("I")) {
		        	 		IDCHICO=IDChico9;
		        	 	} else if (ultimoCaracter.equals("J")) {
		        	 		IDCHICO=IDChico10;
		        	 	} else {
		        	 		IDCHICO=IDChico;
		        	 	}		         
		         } else {
		        	 	if (ultimoCaracter.equals("A")) {
		        	 		IDCHICO=IDChica;
		        	 	} else if (ultimoCaracter.equals("B")) {
		        	 		IDCHICO=IDChica2;
		        	 	} else if (ultimoCaracter.equals("C")) {
		        	 		IDCHICO=IDChica3;
		        	 	} else if (ultimoCaracter.equals("D")) {
		        	 		IDCHICO=IDChica4;
		        	 	} else if (ultimoCaracter.equals("E")) {
		        	 		IDCHICO=IDChica5;
		        	 	} else if (ultimoCaracter.equals("F")) {
		        	 		IDCHICO=IDChica6;
		        	 	} else if (ultimoCaracter.equals("G")) {
		        	 		IDCHICO=IDChica7;
		        	 	} else if (ultimoCaracter.equals("H")) {
		        	 		IDCHICO=IDChica8;
		        	 	} else if (ultimoCaracter.equals("I")) {
		        	 		IDCHICO=IDChica9;
		        	 	} else if (ultimoCaracter.equals("J")) {
		        	 		IDCHICO=IDChica10;
		        	 	} else {
		        	 		IDCHICO=IDChica;
		        	 	}
		         }
		         if (!bVerificarBloqueo(jsonId)) {
					 JugadoresL.add(new Jugador(jsonId, jsonNombrejugador[i], jsonGenero, jsonFlor, jsonPuntos, IDCHICO,FPM));
					 NroJug++;
				 }
		          
		     }
		     findViewById(R.id.loadingPanel).setVisibility(View.GONE);
		     if (adapter != null) adapter.clear();
		     adapter = new JugadoresAdapter(this, JugadoresL);
		     lvJugadores.setAdapter(adapter);
		     adapter.notifyDataSetChanged();
		     if (NroJug>0 && soloactualizar==0) {
		    	 if (NroJug>1) {
		    		 if (!bEstoyMostrandoDialogo) MensajeCorto("Hay "+NroJug+" jugadores disponibles en este momento"); 
		    	 } else {
	    			 if (!bEstoyMostrandoDialogo) MensajeCorto("Hay "+NroJug+" jugador disponible en este momento");
		    	 }
	     	 }
		    sr.setRefreshing(false);
		} catch (Exception ex1) {
			//Cuando se rompe le vuelvo a pegar el array.
			ParsearJsonFix(jsonString,soloactualizar);
		}
		return 0;
	}

    //Paso la string de los jugadores a la lista del adaptador.
	private int ParsearJsonFix(String jsonString,int soloactualizar) throws JSONException {

		// Keeps everything up to the last closing brace and appends ], e.g. [{a},{b},{c cut short
		// becomes [{a},{b}]. Strings under 30 characters are ignored and any failure is swallowed.
		NroJug=0;
		try {

			if (jsonString.length()<30) return 0;
			int posicion = jsonString.lastIndexOf("}");
			String cortado=jsonString.substring(0,posicion+1);
			String arreglado=cortado+"]";
			ListViewTruco lvJugadores = (ListViewTruco)findViewById(R.id.lvjugadores);
			lvJugadores.setOnItemClickListener(this);

			JugadoresL = new ArrayList<Jugador>();

			JSONArray jsonArray = new JSONArray(arreglado);
			if (jsonArray.length()==0 & soloactualizar==0) {
				MensajeCorto("No hay jugadores disponibles en este momento. Espera un instante...");
			}
			String[] jsonNombrejugador=new String[jsonArray.length()];
			for (int i=0; i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				jsonNombrejugador[i] = new String(jsonObject.getString("nombre"));
				jsonNombrejugador[i]=ProperCase(jsonNombrejugador[i]);
				String jsonId = jsonObject.getString("id");
				String ultimoCaracter= jsonId.substring(jsonId.length() - 1);
				String jsonGenero = jsonObject.getString("genero");
				int jsonFlor = jsonObject.getInt("flor");
				int jsonPuntos = jsonObject.getInt("puntos");
				int FPM = jsonObject.getInt("f");
				int IDCHICO;
				if (jsonGenero.equals("M")) {
					if (ultimoCaracter.equals("A")) {
						IDCHICO=IDChico;
					} else if (ultimoCaracter.equals("B")) {
						IDCHICO=IDChico2;
					} else if (ultimoCaracter.equals("C")) {
						IDCHICO=IDChico3;
					} else if (ultimoCaracter.equals("D")) {
						IDCHICO=IDChico4;
					} else if (ultimoCaracter.equals("E")) {
						IDCHICO=IDChico5;
					} else if (ultimoCaracter.equals("F")) {
						IDCHICO=IDChico6;
					} else if (ultimoCaracter.equals("G")) {
						IDCHICO=IDChico7;
					} else if (ultimoCaracter.equals("H")) {
						IDCHICO=IDChico8;
					} else if (ultimoCaracter.equals("I")) {
						IDCHICO=IDChico9;
					} else if (ultimoCaracter.equals("J")) {
						IDCHICO=IDChico10;
					} else {
						IDCHICO=IDChico;
					}
				} else {
					if (ultimoCaracter.equals("A")) {
						IDCHICO=IDChica;
					} else if (ultimoCaracter.equals("B")) {
						IDCHICO=IDChica2;
					} else if (ultimoCaracter.equals("C")) {
						IDCHICO=IDChica3;
					} else if (ultimoCaracter.equals("D")) {
						IDCHICO=IDChica4;
					} else if (ultimoCaracter.equals("E")) {
						IDCHICO=IDChica5;
					} else if (ultimoCaracter.equals("F")) {
						IDCHICO=IDChica6;
					} else if (ultimoCaracter.equals("G")) {
						IDCHICO=IDChica7;
					} else if (ultimoCaracter.equals("H")) {
						IDCHICO=IDChica8;
					} else if (ultimoCaracter.equals("I")) {
						IDCHICO=IDChica9;
					} else if (ultimoCaracter.equals("J")) {
						IDCHICO=IDChica10;
					} else {
						IDCHICO=IDChica;
					}
				}
				JugadoresL.add(new Jugador(jsonId, jsonNombrejugador[i], jsonGenero, jsonFlor, jsonPuntos, IDCHICO,FPM));
				NroJug++;

			}
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
			adapter = new JugadoresAdapter(this, JugadoresL);
			lvJugadores.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (NroJug > 0 && soloactualizar == 0) {
				if (NroJug > 1) {
					if (!bEstoyMostrandoDialogo)
						MensajeCorto("Hay " + NroJug + " jugadores disponibles en este momento");
				} else {
					if (!bEstoyMostrandoDialogo)
						MensajeCorto("Hay " + NroJug + " jugador disponible en este momento");
				}
			}
		} catch (Exception ex1) {

		}
		return 0;
	}

	/**
	 * Upper-cases the first character and lower-cases the rest, e.g. aNA becomes Ana; an empty
	 * string stays empty.
	 */
	private String ProperCase(String s) {
		   if (s.length() == 0) return "";
		   if (s.length() == 1) return s.toUpperCase();
		   return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}
	
	/**
	 * Splits a message at the marker linktitle (9 characters): text before it is the body, text
	 * from the marker's end up to the first http is the button label, and the rest from http on is
	 * the link. With the marker but no http after it, nothing is shown; without the marker the
	 * whole text is shown plainly.
	 */
	private void ExtraerLink(String sMensaje) {
		 int pos1 = sMensaje.indexOf("linktitle");
		 if (pos1>=0) {
			 int pos2 = sMensaje.indexOf("http", pos1+9);
			 if (pos2>=0) {
				 String titulo=sMensaje.substring(pos1+9,pos2);
				 String link=sMensaje.substring(pos2);
				 String mensaje=sMensaje.substring(0,pos1);
				 MostrarMensaje(mensaje,titulo,link);
			 }
		 } else {
		    MostrarMensaje(sMensaje);
		}
	
	}
	
	private void MostrarMensaje(String Mensaje) {
		try {
			Drawable draw = getResources().getDrawable(R.drawable.ic_launcher);
			// Setting the flag pauses silent list refreshes until Leido is pressed; if the dialog
			// cannot be built, a long toast with the raw text appears instead.
			bEstoyMostrandoDialogo=true;
			alert=alertamensaje("Mensaje",Html.fromHtml(Mensaje).toString(),draw);
		} catch (Exception ex) {
			Mensaje(Mensaje);
		}
	}
	
	private void MostrarMensaje(String Mensaje,String Titulo,String link) {
		try {
			Drawable draw = getResources().getDrawable(R.drawable.ic_launcher);
			bEstoyMostrandoDialogo=true;
			alert=alertamensajelink("Mensaje",Html.fromHtml(Mensaje).toString(),draw,Titulo,link);
		} catch (Exception ex) {
			Mensaje(Mensaje);
		}
	}
		
	//Cargo las fotos de Facebook para ver si existen, sino queda el avatar por defecto.
	private int CargarFotos(String jsonString) throws JSONException { 
		 // Starts a download for each all-digit ID not yet cached: f 0 uses TraerFotoPerfil, any
		 // other value TraerfotoPersonalizada. Both store the rounded picture under the ID and
		 // show it in imgcache.
		 JSONArray jsonArray = new JSONArray(jsonString);
		 ImageView imgcache=(ImageView)findViewById(R.id.imgcache);
		 if (jsonArray.length()==0) return 0;
		 for (int i=0; i<jsonArray.length();i++) {
		     JSONObject jsonObject = jsonArray.getJSONObject(i);
		     String jsonId = jsonObject.getString("id");
			 int PFM = jsonObject.getInt("f");
		     if (isInteger(jsonId)) {
		    	 if (getBitmapFromMemCache(jsonId) == null) {
					 if (PFM==0) {
						 new TraerFotoPerfil(imgcache).execute(jsonId);
					 } else {
						 new TraerfotoPersonalizada(imgcache).execute(jsonId);
					 }
				 }
        	 }
		}
	    return 0;
	}
		
	
	
	/**
	 * Picks the icon for the incoming-request dialog: for an all-digit ID the cached picture or
	 * desconocido; otherwise the small avatar for the last character and gender, with A used for
	 * IDs of one character or less.
	 */
	private Drawable ObtenerFoto(String sIdJugador,String sGenero) {
		Drawable draw=null;
		if (isInteger(sIdJugador)) {
			Bitmap foto=getBitmapFromMemCache(sIdJugador);
			if (foto==null) {
				draw = getResources().getDrawable(R.drawable.desconocido);
			} else {
				draw = new BitmapDrawable(getResources(),foto );
			}
		} else {
			Drawable draw2 = null;
			if (sIdJugador.length()<=1) {
				draw2 = (ObtenerAvatar("A",sGenero));
			} else {
				draw2 = (ObtenerAvatar(sIdJugador.trim().substring(sIdJugador.length()-1),sGenero));
			}
			draw=draw2;
		}
		
		return draw;
	}
	
	 /**
	  * Same A to J mapping as ParsearJson but onto the small chico_peque and chica_peque
	  * drawables; any exception, such as a null gender, falls back to chico_peque.
	  */
	 private Drawable ObtenerAvatar(String IdNro,String JGenero)   {
		 Drawable draw=null;
		 try {
			 if (JGenero.equals("M")) { //SI JUGADOR ES MASCULINO.
				 if (IdNro.equals("A")) { //SI JUGADOR ES MASCULINO y el ID es A
					 draw = getResources().getDrawable(R.drawable.chico_peque); 
				 } else if (IdNro.equals("B")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque2); 
				 } else if (IdNro.equals("C")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque3); 
				 } else if (IdNro.equals("D")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque4); 
				 } else if (IdNro.equals("E")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque5); 
				 } else if (IdNro.equals("F")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque6); 
				 } else if (IdNro.equals("G")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque7); 
				 } else if (IdNro.equals("H")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque8); 
				 } else if (IdNro.equals("I")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque9); 
				 } else if (IdNro.equals("J")) {
					 draw = getResources().getDrawable(R.drawable.chico_peque10);
				 } else {
					 draw = getResources().getDrawable(R.drawable.chico_peque); 
				 }		     
			 } else {
				 if (IdNro.equals("A")) { //SI JUGADOR ES FEMENINO y el ID es A
					 draw = getResources().getDrawable(R.drawable.chica_peque); 
				 } else if (IdNro.equals("B")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque2); 
				 } else if (IdNro.equals("C")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque3); 
				 } else if (IdNro.equals("D")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque4); 
				 } else if (IdNro.equals("E")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque5); 
				 } else if (IdNro.equals("F")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque6); 
				 } else if (IdNro.equals("G")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque7); 
				 } else if (IdNro.equals("H")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque8); 
				 } else if (IdNro.equals("I")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque9); 
				 } else if (IdNro.equals("J")) {
					 draw = getResources().getDrawable(R.drawable.chica_peque10);
				 } else {
					 draw = getResources().getDrawable(R.drawable.chica_peque); 
				 }
			 }
		 } catch (Exception ex) {
		    draw = getResources().getDrawable(R.drawable.chico_peque); 
		 }
		 return draw;
	 }
	
	/**
	 * True only for one or more ASCII digits, so the empty string and a leading sign give false;
	 * the code treats such IDs as registered players with downloadable pictures.
	 */
	private static boolean isInteger(String s) {
	    return s.matches("[0-9]+");
	}

	//Actualizar la lista los nuevos usuarios online en caso de corresponder.
	private int ActualizarLista(String jsonString) throws JSONException { //Paso la string de los jugadores a la lista del adaptador.
			try {
				// Silent refresh used by poll and list replies; skipped while any dialog is up so
				// the list under it does not change.
				if(bEstoyMostrandoDialogo == true) return 0; 
			    ParsearJson(jsonString.trim(),1);
			} catch (Exception ex1) {}
			return 0;
	}
	
	 /**
	  * Opens an HTTPS connection with default timeouts and returns at most the first 1000
	  * characters of the body.
	  */
	 private String DownloadUrlHttps(String myurl) throws IOException {
			HttpsURLConnection con = (HttpsURLConnection ) new URL(myurl).openConnection();
			con.connect();
			//Get Response
			InputStream is =  con.getInputStream();
			return readIt(is, 1000);			
	}
	
	 
	/**
	 * GET with 10-second connect and read timeouts; any status other than 200 sets bErrorNet and
	 * returns the marker DEVULVEERROR instead of the body. readIt cuts bodies at 25000 characters.
	 * Exceptions propagate to the calling task, which turns them into ERROR.
	 */
	private String DownloadUrl(String myurl) throws Exception {
		InputStream is =null;
		String FinalString="";
		try {
			URL url = new URL(myurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			
			conn.connect();
			int response = conn.getResponseCode();
			if (response != 200) { bErrorNet=true; return "DEVULVEERROR"; }
			if (response == HttpURLConnection.HTTP_BAD_GATEWAY || response == HttpURLConnection.HTTP_UNAVAILABLE) {
				bError502_503 = true;
			} else {
				bError502_503 = false;
			} 
			is = conn.getInputStream();
			FinalString=readIt(is, 25000);
			conn.disconnect();

		} finally {
			if (is != null) is.close();
		}
		return FinalString;
	}
	
	/**
	 * Used for sending requests: 6-second timeouts, body read up to 5000 characters, and
	 * DEVULVEERROR returned unless the status was 200.
	 */
	private String downloadUrlbis(String myurl) throws Exception {
		int len = 5000;
		InputStream is = null;
		try {
			URL url = new URL(myurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(6000);
			conn.setConnectTimeout(6000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			int response = conn.getResponseCode();
			is = conn.getInputStream();
			String FinalString=readIt(is, len);
			conn.disconnect();
			if (response == 200) {
				return FinalString;
			}
			else {
				return "DEVULVEERROR";
			}
			
		} finally {
			if (is != null) is.close();
		}
}

	 /**
	  * Fills a buffer of len chars, looping because read may return fewer than asked, and stops at
	  * end of stream; e.g. with len 1000, reads of 600 then 400 fill the buffer, while a
	  * 300-character body returns just those 300.
	  */
	 public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
		Reader reader = null;
		 reader = new InputStreamReader(stream, "UTF-8");        
		 char[] buffer = new char[len];
		 int total = 0;
		 int n;
		 while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
		 	total += n;
		 }
		 return new String(buffer, 0, total);
	}

  
     @Override
     public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            	// Tapping a row sends a game request unless one is already pending; the row's ID,
            	// name, gender, points and flor become the opponent fields later used by
            	// AceptaronSolicitud. While a dialog is up a tap only removes the request timeout.
            	// An exception, such as a stale position, shows a toast and refetches the list
            	// when registered.
            	try {
					if (bEnviesolicitud) {
						Toast.makeText(ClaseHttp.this, "Ya has enviado una solicitud a un jugador. Espera...", Toast.LENGTH_SHORT).show();
					} else if (!bEstoyMostrandoDialogo) {
						IDContrincante = JugadoresL.get(position).GetID().trim();
						NombreContrincante = JugadoresL.get(position).GetNombre().trim();
						GeneroContrincante = JugadoresL.get(position).GetGenero().trim();
						PuntosContrincante = JugadoresL.get(position).GetPuntos();
						ConFlorContrincante = JugadoresL.get(position).GetFlor();
						// This fixed ID together with the name ACTUALIZAR_JUEGO is not a player:
						// tapping it opens the app's market listing instead.
						if (IDContrincante.equals("527201050780177") && NombreContrincante.toUpperCase().equals("ACTUALIZAR_JUEGO")) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alronia.trucoargentino")));
						} else {
							EnviarSolicitud(IDContrincante);
							DialogoSolicitud();
						}
					} else {
						HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
					}
				} catch (Exception ex) {
            		MensajeCorto(Html.fromHtml("Error al enviar la solicitud. Reint&#233ntalo en un instante...").toString());
            		if (bPudeRegistrarme) { 
    	        		ObtenerJugadores(MiId);
    	         	}
            	}
     }
     	 
 	
	/**
	 * Carries most commands; onPostExecute interprets the reply by Tarea, then advances Tarea and
	 * may refresh the list or load photos from the same reply.
	 */
	private class EjecutarComandoHttp extends AsyncTask<String, Void, String> {
  	  @Override
  	  protected String doInBackground(String... arg0) {	        	
  		 		try {
						return DownloadUrl(arg0[0]);
  				        } catch (Exception e) {
  				        	return "ERROR";
  				}
  	 }
  	  @Override
      protected void onPostExecute(String result) { //respuesta devuelta en HTTP
	  		super.onPostExecute(result);
			if (result==null || result.isEmpty()) result="";

	  		// Empty replies, and replies arriving after onStop, return before Tarea is advanced.
	  		if (result.trim().length()==0) return; //Sino hay info me voy.
	  		if (PartidoTerminado) return;
	  		
	  		// A Tarea 2 reply is the player list, parsed with count toasts; RegistrarTimer then
	  		// schedules another poll.
	  		if (Tarea==2) {
	  			try {
	  				if (result.trim().length()>=2)  {
	  					ParsearJson(result.trim(), 0);
	  					RegistrarTimer();
	  				}
	  			} catch (JSONException e) {
  			   }
	  		} else if (Tarea==3) {
	 			if (result.trim().equals("ERROR01")) {
	 				RechazaronSolicitud(" ha comenzado a jugar o ya ha recibido una solicitud");
	 			}
	  		} else if (Tarea==4) { // analiza mensajes recibidos
	  			if (result.trim().length()>=2) {
	  				// SO replies: SOM means a male sender, anything else female; the name is
	  				// everything from the fifth character on.
	  				if (result.trim().substring(0,2).equals("SO")) { //hay un mensaje de solicitud
	  					Drawable u;
	  					if (result.trim().substring(0,3).equals("SOM")) {
	  						GeneroContrincante="M";
	  						u = getResources().getDrawable(R.drawable.chico_peque); 
	  					} else {
	  						GeneroContrincante="F";
	  						u = getResources().getDrawable(R.drawable.chica_peque);
	  					}
	  					
	  					NombreContrincante=result.trim().substring(4);
	  					if (!bEstoyMostrandoDialogo) DialogoSolicitudRecibida(NombreContrincante,u);
	  				} else {
	  					// CJ, or any reply starting with CC, means the request this player sent
	  					// was accepted; the full reply is passed as Comando to JuegoOnline.
	  					if (result.trim().equals("CJ")) { //El server me acepta la solicitud que envié a otro.
	  						if (bEnviesolicitud) {
	  							AceptaronSolicitud(result.trim());
	  						}
						} else if (result.trim().substring(0,2).equals("CC")) { //El server me acepta la solicitud que envié a otro.
							if (bEnviesolicitud) {
								AceptaronSolicitud(result.trim());
							}
	  					} else if (result.trim().equals("RS")) { //El contrincante rechaza la solicitud.
	  						if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml("Rechaz&#243 la solicitud de juego...").toString());
	  					} else if (result.trim().equals("CS")) { //El contrincante cancela la solicitud.
	  						if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml("Cancel&#243 la solicitud de juego...").toString());
	  					} else if (result.trim().equals("ERROR01")) {
	  						if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml(" ha comenzado a jugar o ya ha recibido una solicitud").toString());
	  					} else if (result.trim().substring(0,2).equals("SJ")) {
	  						Drawable u=null;
	  				        IDContrincante="";
	  				        String sGenero="M";
  				        
	  				        int desde=4;
	  				        int pos1 = result.indexOf(",",desde);
	  				        sGenero=result.substring(2, 3);
	  				        NombreContrincante=result.substring(desde,pos1);
	  				        IDContrincante=result.substring(pos1+1);
					  
						  	
	  				        u=ObtenerFoto(IDContrincante.trim(),sGenero);
	  				        if (sGenero.equals("F")) {
	  				        	GeneroContrincante="F";
	  				        } else {
	  				        	GeneroContrincante="M";
	  				        }
	  				        if (!bEstoyMostrandoDialogo) DialogoSolicitudRecibida(NombreContrincante, u);
	  					} 
	  				}
	  			}
	  		}
        		
  			if (Tarea==1) { // analiza si estoy registrado correctamente.
  	 			// Only an exact OK registers; any other reply leaves bPudeRegistrarme as it was.
  	 			if (result.trim().equals("OK")) {
  	 				bPudeRegistrarme=true;
  	 			}
  			}
  			// Advancing after every reply: 1 becomes 2, which fetches the list at once when
  			// registered and no dialog is up; a reply read with Tarea 6, 7 or 8 wraps it to 1.
  			Tarea++;
  			if (Tarea==2 && bPudeRegistrarme && !bEstoyMostrandoDialogo) {
  				ObtenerJugadores(MiId);
  				return;
  			}
  			if (Tarea>6) Tarea=1;
  				
  			// Replies under 20 characters carry no list. Longer ones are taken as the player list:
  			// on pulso 1 or 2 while not scrolling they refresh it silently and mark the player
  			// registered; on pulso 3, or while scrolling, they start photo downloads unless Tarea
  			// has just become 2.
  			if (result.trim().length()<20) return;
  			if ((pulso==2 || pulso==1) && !bHaciendoScroll) { //En los pulsos 1 y 2 actualizo el listado de los usuarios en el adapter, en el 3 cargo las fotos.
	  				try {
	  					bPudeRegistrarme=true;
						ActualizarLista(result.trim());
	  				} catch (JSONException e) {
				   }
  			} else {
				if (Tarea!=2) {
					try {
					CargarFotos(result);
					} catch (Exception ex) {}
				}
  			}
  			
  	  }
    }
 
   @Override
   protected void onStop() {
	    // Stops polling, makes pending replies be ignored, stores MiId as idsalida and, if this
	    // player's request is waiting for an answer, withdraws it and closes the dialog.
	    super.onStop();
    	customHandler.removeCallbacks(updateTimerThread);
    	PartidoTerminado=true;
	   	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	   	SharedPreferences.Editor editor = prefs.edit();
	   	editor.putString("idsalida", MiId);
	   	editor.commit();
		try {
			if (bEnviesolicitud) if (bEstoyMostrandoDialogo) {
				  CancelarSolicitud();
				  if (alert!=null) if (alert.isShowing()) alert.dismiss(); 
			}
		} catch (Exception ex) {}
    }
   
    @Override
    protected void onDestroy() {
          // Marks the player as gone so any late tick or fetch stops, and removes the pending
          // poll.
          super.onDestroy();
          bYasali=true;
          customHandler.removeCallbacks(updateTimerThread);
    }

    @Override
    protected void onResume() {
    	// Re-arms the lobby on return: clears PartidoTerminado and the scroll mark, schedules the
    	// poll, registers or fetches the list, saves pantalla, resets the dialog flags and, when
    	// registered, sets Tarea 2 and fetches once more. Finally clears the pairs-game flag in
    	// GlobalActivity.
    	super.onResume();
		if (this.mAdView!= null) mAdView.resume();
		PartidoTerminado=false;
    	bHuboScroll=false;
    	if (!bYasali) {
			RegistrarTimer();
	  		if (bPudeRegistrarme) { 
	        		ObtenerJugadores(MiId);
	         } else {
	        	 	RegistrarJugador(MiId,Nombre,ConFlor,Puntos,Genero,IDviejo,iSoyFace,iSoloface);
	         }
	        GrabarPreferenciaJuego();
    	}
			bEstoyMostrandoDialogo=false;
	  		bEnviesolicitud=false;
	  		if (bPudeRegistrarme && !bYasali)  { 
	  				Tarea=2;
	  				ObtenerJugadores(MiId);
	        }
    	try {
    		((GlobalActivity) this.getApplicationContext()).setbEnJuegoParejas(false); 
    	} catch (Exception ex) {}
    }
    
    
    @Override
    protected void onRestart() {
    	// Runs before onResume when coming back, e.g. from a finished game; it resets the request
    	// flags and the list and starts a fetch or registration, repeating the same call once if
    	// the first attempt throws.
    	super.onRestart();
    	try {
    		Tarea=2;
    		bEnviesolicitud=false;
    		bEstoyMostrandoDialogo=false;
    		if (JugadoresL!=null) JugadoresL.clear();
    		if (bPudeRegistrarme) { 
    			ObtenerJugadores(MiId);
    		} else {
    			RegistrarJugador(MiId,Nombre,ConFlor,Puntos,Genero,IDviejo,iSoyFace,iSoloface);
    		}
    	} catch (Exception ex) {
    		if (bPudeRegistrarme) { 
        		ObtenerJugadores(MiId);
        	} else {
        		RegistrarJugador(MiId,Nombre,ConFlor,Puntos,Genero,IDviejo,iSoyFace,iSoloface);
        	}
    		
    	}
    }
 
        /**
         * Stores pantalla as 1 in the default preferences each time the lobby resumes.
         */
        private void GrabarPreferenciaJuego() {
        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         	SharedPreferences.Editor editor = prefs.edit();
         	editor.putInt("pantalla", 1);
         	editor.commit();
        }
     /**
      * Handles PR replies while a sent request is pending, with the same codes as the Tarea 4
      * branch of EjecutarComandoHttp but without touching Tarea or the list.
      */
     private class EjecutarPedidoRespuesta extends AsyncTask<String, Void, String> {
   	  @Override
   	  protected String doInBackground(String... arg0) {	        	
   		  
   		 		try {
   		 			// A task queued before onStop skips the request entirely.
   		 			if (PartidoTerminado) return "";
		    	    return DownloadUrl(arg0[0]);
   		 		} catch (Exception e) {
   				     return "ERROR";

   		 		}
	        }	    
          
	 	  @Override
	 	  protected void onPostExecute(String result) { //Respuesta a la solicitud enviada.
	 	   		super.onPostExecute(result);
				if (result==null || result.isEmpty()) result="";
		  		if (PartidoTerminado) return;
				if (result.trim().length()>=2) {
	  				if (result.trim().substring(0,2).equals("SO")) { //hay un mensaje de solicitud
	  					Drawable u=null;
	  					if (result.trim().substring(0,3).equals("SOM")) {
	  						GeneroContrincante="M";
	  						u = getResources().getDrawable(R.drawable.chico_peque);
	  					} else {
	  						GeneroContrincante="F";
	  						u = getResources().getDrawable(R.drawable.chica_peque);
	  					}
	  					
	  					NombreContrincante=result.trim().substring(4);
	  					if (!bEstoyMostrandoDialogo) DialogoSolicitudRecibida(NombreContrincante,u);
	  				} else {
		  				if (result.trim().equals("CJ")) { //El server me acepta la solicitud que envié a otro.
		  					if (bEnviesolicitud) {
		  							AceptaronSolicitud(result.trim());
		  					}
						} else if (result.trim().substring(0,2).equals("CC")) { //El server me acepta la solicitud que envié a otro.
							if (bEnviesolicitud) {
								AceptaronSolicitud(result.trim());
							}
		  				} else if (result.trim().equals("RS")) { //El contrincante rechaza la solicitud.
		  					if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml("Rechaz&#243 la solicitud de juego...").toString());
		  				} else if (result.trim().equals("CS")) { //El contrincante cancela la solicitud.
		  					if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml("Cancel&#243 la solicitud de juego...").toString());
		  				} else if (result.trim().equals("ERROR01")) {
		  					if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml(" ha comenzado a jugar o ya ha recibido una solicitud").toString());
		  				} else if (result.trim().substring(0,2).equals("SJ")) { //me fijo si alguien me envío una solicitud para jugar.
		  					Drawable u=null;
		  					IDContrincante="";
		  					String sGenero="M";
		  				        
		  					int desde=4;
		  					int pos1 = result.indexOf(",",desde);
		  					sGenero=result.substring(2, 3);
		  					NombreContrincante=result.substring(desde,pos1);
		  					IDContrincante=result.substring(pos1+1);
		  							  
		  					u=ObtenerFoto(IDContrincante.trim(),sGenero);
		  					if (sGenero.equals("F")) {
		  				        GeneroContrincante="F";
		  					} else {
		  				        GeneroContrincante="M";
		  					}
		  					if (!bEstoyMostrandoDialogo) DialogoSolicitudRecibida(NombreContrincante, u);
		  				} 
	  				}
		  		}
	 	  }
      }

      //envío de la solicitud de juego a otro jugador.
      private class EjecutarEnvioSolicitud extends AsyncTask<String, Void, String> {
    	  @Override
    	  protected String doInBackground(String... arg0) {
    		 		try {
							return downloadUrlbis(arg0[0]);
    		 		} catch (Exception e) {
    					      return "ERROR";
    		 		}
 	        }
 	 	  /**
 	 	   * OK arms the 17-second timeout; ERROR01 means the target is busy, so the request ends
 	 	   * at once. Any other reply, including ERROR or DEVULVEERROR, changes nothing and the
 	 	   * poll loop keeps waiting.
 	 	   */
 	 	  @Override
 	 	   protected void onPostExecute(String result) {
			  super.onPostExecute(result);
			  if (result==null || result.isEmpty()) result="";
			  if (result.trim().equals("OK")) {
				  RegistrarTimerCancelarSolicitud();
			  }
			  if (result.trim().equals("ERROR01")) {
				  bEnviesolicitud=false;
				  HandlerCancelSolicitud.removeCallbacks(updateCancelarSol);
				  if (bEstoyMostrandoDialogo) RechazaronSolicitud(Html.fromHtml(" ha comenzado a jugar o ya ha recibido una solicitud").toString());
			  }
 	 	   }
       }
	    
      //listado de jugadores disponibles...
      private class EjecutarPedidoJugadores extends AsyncTask<String, Void, String> {
    	  @Override
    	  protected String doInBackground(String... arg0) {	        	
    		 		try {
							if (PartidoTerminado) return "";
							return DownloadUrl(arg0[0]);

    		 		} catch (Exception e) {
    					      return "ERROR";
    		 		}
 	        }
 	 	  /**
 	 	   * Replies of 20 characters or more count as proof of registration and update the list
 	 	   * silently.
 	 	   */
 	 	  @Override
 	 	   protected void onPostExecute(String result) { //Lista con los usuarios registrados online.
			  super.onPostExecute(result);
			  if (result==null || result.isEmpty()) result="";
			  if (PartidoTerminado) return;
			  if (result.trim().length()>=20)  {
				  try {
					  bPudeRegistrarme=true;
					  ActualizarLista(result.trim());
				  } catch (JSONException e) {
				  }
			  }
 	 	   }
       }   
      
      
      /**
       * Downloads the picture for the ID given as task argument through MainActivity, rounds its
       * corners with radius 50, caches it under that ID and shows it in the given ImageView.
       */
      public class TraerFotoPerfil extends AsyncTask<String, Void, Bitmap> {
              ImageView Miimageview;
              public TraerFotoPerfil(ImageView imageview) {
                    this.Miimageview = imageview;
              }       
              @Override
              protected Bitmap doInBackground(String... Url) {
            	  Bitmap map =MainActivity.getFacebookProfilePicture(Url[0]);  
            	  Bitmap bi = ImageHelper.getRoundedCornerBitmap(map,50);
            	  addBitmapToMemoryCache(Url[0], bi);
                    return bi;
              }
              @Override
              protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    Miimageview.setImageBitmap(result);
              }
      }
      
      /**
       * Same flow for the personalized picture, showing desconocido when no bitmap comes back.
       */
      public class TraerfotoPersonalizada extends AsyncTask<String, Void, Bitmap> {
          ImageView Miimageview;
          public TraerfotoPersonalizada(ImageView imageview) {
                this.Miimageview = imageview;
          }       
          @Override
          protected Bitmap doInBackground(String... Url) {
        	  Bitmap map =MainActivity.getFotoPersonalizada(Url[0]);
        	  Bitmap bi = ImageHelper.getRoundedCornerBitmap(map,50);
        	  addBitmapToMemoryCache(Url[0], bi);
                return bi;
          }
          @Override
          protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result!=null) {
                	Miimageview.setImageBitmap(result);
                } else {
                	Miimageview.setImageResource(R.drawable.desconocido);
                }
          }
  }
      
      
 	/**
 	 * Fetches or acknowledges messages; every reply, even an error, records today's day, and only
 	 * replies longer than 10 characters are shown, so the ER error marker never opens a dialog.
 	 */
 	private class RevisarMsjes extends AsyncTask<String, Void, String> {
    	  @Override
    	  protected String doInBackground(String... arg0) {	        	
    		 		try {

						return DownloadUrl(arg0[0]);

   					} catch (Exception e) {
    				      return "ER";
    		 		}
	        }
  		  @Override
        protected void onPostExecute(String result) { //respuesta devuelta en HTTP
	  		super.onPostExecute(result);
			if (result==null || result.isEmpty()) result="";
			GuardarMensajeria();
  				if (result.trim().length()>10) {
  			 		ExtraerLink(result.trim());
  				}
 	 	 
  		  }
 
	 }
  
  }
