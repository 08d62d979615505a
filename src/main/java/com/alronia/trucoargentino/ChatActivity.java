/*
 * Runs a one-to-one chat screen opened from a game. It shows past messages from a local SQLite
 * table, polls a chat server every three seconds for newer ones, and sends typed messages as GET
 * requests. Incoming and outgoing messages both pass through displayMessage and GrabarMsj, while
 * cntmsg and PosHistory carry the last server counter and table position between reading history,
 * polling and saving. Countdowns, an idle counter, swipes and several buttons can end the screen,
 * and bCerrandochat tells onStop whether that was deliberate or whether the game must be paused
 * and timed. Each network call runs downloadUrl on an AsyncTask and handles the reply on the main
 * thread.
 */
package com.alronia.trucoargentino;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity {

	private ListView messagesContainer;
	private Button sendBtn;
	private Button btnvolver;
	private Button btndenunciar;
	private EditText messageET;
	private ChatAdapter adapter;
	/**
	 * SuId is the destination of sent messages and MiId their sender; every request and every
	 * stored row is keyed by this pair.
	 */
	String SuId;
	String SuNombre;
	String MiId;
	String MiNombre;
	private boolean bDebug = false;
	/**
	 * Idle ticks of the polling loop. It rises by one on every poll, returns to 0 when a message
	 * is sent or received, and goes to -1 on any key in the input field; at 3 the screen closes
	 * unless a countdown is showing.
	 */
	private int CntOcio = 0;
	final String SERVIDORCHAT = "http://truco.example/chattruco.php";
	final String SERVIDORCMD = "http://truco.example/servercmd.php";
	final String SERVIDORDENUNCIA = "http://truco.example/denunciar.php";
	final String SERVIDOR = "http://truco.example/servertruco.php";
	final String SERVIDORPROREC = "http://truco.example/serverprorec_arg.php";
	private Handler customHandlerChat = new Handler();
	private Handler cronometroHandlerH = new Handler();
	private Handler cronometroHandlerC = new Handler();
	/**
	 * Highest server counter shown so far. Polls ask only for messages after it, and
	 * ParsearJsonMsjes skips any counter not greater than it, so a repeated reply adds nothing.
	 */
	private long cntmsg = 0;
	/**
	 * Last pos value used in the chathistory table. GrabarMsj pre-increments it, and LeerHistoria
	 * sets it to the last stored row so that new rows follow on.
	 */
	private int PosHistory = 0;
	/**
	 * Number of times the screen has been shown. GuardarEscritura and LeerEscritura keep it in
	 * preferences so the swipe hint appears only on some openings.
	 */
	int iCntAperturas = 0;
	/**
	 * True when the screen is closed on purpose (swipe, back, button, idle or report); onStop then
	 * skips the pause command and the timestamp.
	 */
	private boolean bCerrandochat = false;
	/**
	 * Set when onStop stamped a pause time; onRestart then checks how long the screen was away.
	 */
	private boolean bEstoyPausado = false;
	private boolean bMostrandoCronometroHumano = false;
	private boolean bMostrandoCronometroCelu = false;
	private int iTimeHumano = 30;
	private int iTimeCelu = 30;
	/**
	 * Sent as the cnt parameter when polling the other side's command while the phone countdown
	 * runs; it is 500 when the extra is missing.
	 */
	private int iComandoCelu = 500;
	private String sMensajePendiente = "";
	private long lContadorChat = 0;
	
	private TextView tvcH;
	private TextView tvcC;
	
	private SensorManager mSensorManager;
	private Sensor mluminosidad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read first because the countdowns, the label and every server URL depend on
		// them. initControls must run before anything touches btndenunciar or the adapter, which
		// LeerHistoria and displayMessage both use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		
		Intent iinicioChat = getIntent();
		Bundle parametros = iinicioChat.getExtras();
		MiId = parametros.getString("miid");
		SuId = parametros.getString("suid");
		SuNombre = parametros.getString("sunombre");
		MiNombre = parametros.getString("minombre");
		
		this.bMostrandoCronometroHumano = parametros.getBoolean("humanotime");
		this.iTimeHumano = parametros.getInt("cronometro");
		this.iTimeCelu = parametros.getInt("cronometrocelu");
		this.bMostrandoCronometroCelu = parametros.getBoolean("celutime");
		this.iComandoCelu = parametros.getInt("comandocelu", 500);
		this.sMensajePendiente = parametros.getString("sMensajePendiente", "");
		this.lContadorChat = parametros.getLong("lContadorChat", 0);
		
		// Only one countdown starts; the human one wins when both flags are set.
		if ( bMostrandoCronometroHumano ) {
			CrearCronometroHumano(iTimeHumano);
		} else if ( bMostrandoCronometroCelu ) {
			CrearCronometroCelu(iTimeCelu);
		}
		
		initControls();
		btndenunciar.setVisibility(View.INVISIBLE);
		// LeerHistoria returns false only when opening or querying the table throws, so the full
		// history is fetched from the server with cmd=CC just in that case; an empty table counts
		// as success.
		if ( LeerHistoria() == false ) {
			if ( bDebug ) { MensajeCorto("No leimos historia de chat, buscamos chat completo");}
			
			String SERVIDORCOMPLETO = this.SERVIDORCHAT + "?cmd=CC" + "&destino=" + this.SuId + "&remitente=" + this.MiId;
			new RecibirMsjes().execute(SERVIDORCOMPLETO);
		}
		
		// A message handed over by the caller is shown as incoming and stored locally, and its
		// counter becomes cntmsg so that the next poll starts after it.
		if ( !this.sMensajePendiente.equals("") ) {
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setId(lContadorChat);
			chatMessage.setMessage(this.sMensajePendiente);
			chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));
			chatMessage.setMe(false);
			
			displayMessage(chatMessage);
			
			cntmsg = lContadorChat;
			btndenunciar.setVisibility(View.VISIBLE);
			
			GrabarMsj(chatMessage);
		}
		
		this.bCerrandochat = false;
		
		messageET.setOnKeyListener(new OnKeyListener() {
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Restarting at -1 instead of 0 gives one extra poll tick before the idle close
                // after typing.
                CntOcio = -1;
                return false;    
		    }
		});
		
		btndenunciar.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
				String sTextoDenuncia = android.text.Html.fromHtml("\u00bfConfirmas denunciar a ").toString() + SuNombre + " por comportamientos tales como: ACOSO, INSULTOS, GROSERIAS?";
				
				builder.setMessage(sTextoDenuncia).setTitle("Denunciar jugador").setCancelable(false).setIcon(R.drawable.ic_action_warning).setPositiveButton("Denunciar",	
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								String sNomDte = MiNombre;
								String sNomDdo = SuNombre;
								try {
									// Names are URL-encoded for the query; if UTF-8 encoding is
									// unsupported they are sent as they are.
									if (sNomDte != null) { sNomDte = URLEncoder.encode(sNomDte, "utf-8"); }
									if (sNomDdo != null) { sNomDdo = URLEncoder.encode(sNomDdo, "utf-8"); }
								} catch (UnsupportedEncodingException e) { }
								new EnviarDenuncia().execute(SERVIDORDENUNCIA + "?id=" +  MiId + "&nomdte=" + sNomDte + "&iddo=" + SuId + "&nomddo=" + sNomDdo + "&c=1");
								// The button hides right after the request is queued; a later
								// incoming message shows it again.
								btndenunciar.setVisibility(View.INVISIBLE);
							}
						}).setNegativeButton(android.text.Html.fromHtml("Cancelar").toString(),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, final int id) {		
										dialog.cancel();
																	
									}
						});
						AlertDialog dialogAbandono = builder.create();
						dialogAbandono.show();				
			}
		});
		
		// Swipe detection on the list mirrors onTouchEvent, since touches on the list are handled
		// by the list. Returning false leaves scrolling and long-press to the list.
		messagesContainer.setOnTouchListener(new OnTouchListener(){
					
					public boolean onTouch (View v, MotionEvent e){
						switch (e.getAction()) {
						case MotionEvent.ACTION_DOWN:
							x1 = e.getX();
							break;
						case MotionEvent.ACTION_UP:
							x2 = e.getX();
							float deltaX = x2 - x1;

							// A horizontal move of more than 130 pixels in either direction closes
							// the screen. For example, down at x=100 and up at x=260 gives 160 and
							// closes; up at x=200 gives 100 and does not.
							if (Math.abs(deltaX) > MIN_DISTANCE)
							{
								// onStop saves this count of 2, so the next opening reaches 3 and
								// the swipe hint, shown only at 1, stays hidden.
								iCntAperturas = 2;
								bCerrandochat = true;
								//VOLVER RAPIDAMENTE
								if (bMostrandoCronometroHumano)	{ BorrarCronometroHumano();	}
								if (bMostrandoCronometroCelu)	{ BorrarCronometroCelu(); }
								
								ChatActivity.this.finish();
							}
							break;
						}
						return false;
					}
				});
		
		messagesContainer.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				MensajeCorto("Copiado...");
				// Long-press copies the text of the message at that position; returning false
				// leaves the event unconsumed.
				setClipboard(getApplicationContext(), ChatActivity.this.adapter.getItem(position).getMessage());
				return false;
			}
		});
		
		btnvolver.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				//VOLVER RAPIDAMENTE
				ChatActivity.this.bCerrandochat = true;
				if (ChatActivity.this.bMostrandoCronometroHumano)	{ ChatActivity.this.BorrarCronometroHumano();	}
				if (ChatActivity.this.bMostrandoCronometroCelu)	{ ChatActivity.this.BorrarCronometroCelu(); }
				
				ChatActivity.this.finish();
			}
		});
		
		VerificarNightMode();
	}
	
	private SensorEventListener LightSensorListener
			= new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent mevent) {
				// Readings of 10 or less darken the screen and brighter readings restore the white
				// background; each new reading can switch it again.
				if (mevent.values[0] <= 10) {
					Oscurecer();
				} else {
					Aclarecer();
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};

	/**
	 * The nightmode preference works as follows: 1 applies the dark colors once, -1 follows the
	 * light sensor, and any other value leaves the layout as it is. Failures are ignored.
	 */
	private void VerificarNightMode() {
		try	{
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
			int iModoNocturno = preferences.getInt("nightmode", 0);
			if (iModoNocturno == 1) {
				Oscurecer();
			}

			if (iModoNocturno == -1) {
				ActivarNigthModeAuto();
			}
		} catch (Exception e) { }
	}

	private void Oscurecer() {
		try {
			int iColorNegro = getResources().getColor(R.color.NightMode);
			int iColorNaranja = getResources().getColor(R.color.Naranja);
			RelativeLayout rlPrincipal = (RelativeLayout)findViewById(R.id.container);
			rlPrincipal.setBackgroundColor(iColorNegro);

			EditText etMensaje = (EditText)findViewById(R.id.messageEdit);
			etMensaje.setTextColor(iColorNaranja);

			TextView tv = (TextView)findViewById(R.id.meLbl);
			tv.setTextColor(iColorNaranja);
		} catch (Exception e) { }
	}

	/**
	 * Only the background is reset; the orange text colors set by Oscurecer remain.
	 */
	private void Aclarecer() {
		try {
			int iColorBlanco = getResources().getColor(R.color.Blanco);
			RelativeLayout rlPrincipal = (RelativeLayout)findViewById(R.id.container);
			rlPrincipal.setBackgroundColor(iColorBlanco);

		} catch (Exception e) { }
	}

	private void ActivarNigthModeAuto() {
		// Stores -1 before looking for a sensor. If the device has none, it falls back to 0 with a
		// toast, so later screens stop trying. The listener stays registered until onDestroy.
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt("nightmode", -1);
		editor.commit();

		// Luminosidad
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

		mluminosidad = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		if (mluminosidad != null) {
			mSensorManager.registerListener(
					LightSensorListener,
					mluminosidad,
					SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			MensajeCorto("NO hay sensor de luz en tu dispositivo...");
			editor.putInt("nightmode", 0);
			editor.commit();
		}
	}

	/**
	 * Shows tseg in the label with the asset font and starts one-second ticks; the label text
	 * itself is the counter that the runnable decrements.
	 */
	private void CrearCronometroHumano(int tseg)
	{
		tvcH = (TextView)findViewById(R.id.tvcronometroHchat);
		Typeface tf = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf);
		tvcH.setText(String.valueOf(tseg));
		tvcH.setVisibility(View.VISIBLE);
		this.bMostrandoCronometroHumano = true;
		cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
	}
	
	private void CrearCronometroCelu(int tseg)
	{
		tvcC = (TextView)findViewById(R.id.tvcronometroCchat);
		Typeface tf = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcC.setTypeface(tf);
		tvcC.setText(String.valueOf(tseg));
		// Values of 31 or more count down hidden and are shown once they drop below 31.
		if ( tseg < 31 ) {
			tvcC.setVisibility(View.VISIBLE);
		}
		this.bMostrandoCronometroCelu = true;
		cronometroHandlerC.postDelayed(updatecronometroCelu, 1000);
	}
	
	/**
	 * Hides the label, cancels pending ticks and clears the flag that the final tick checks before
	 * closing the screen.
	 */
	private void BorrarCronometroHumano() {
		tvcH = (TextView)findViewById(R.id.tvcronometroHchat);
		tvcH.setVisibility(View.GONE);
		this.bMostrandoCronometroHumano = false;
		cronometroHandlerH.removeCallbacks(updatecronometroHumano);
	}
	
	private void BorrarCronometroCelu() {
		tvcC = (TextView)findViewById(R.id.tvcronometroCchat);
		tvcC.setVisibility(View.GONE);
		this.bMostrandoCronometroCelu = false;
		cronometroHandlerC.removeCallbacks(updatecronometroCelu);
	}
	
	private Runnable updatecronometroHumano = new Runnable() {
        
		// Each tick parses the shown number, shows one less and reschedules while the old value
		// was above 2. When the old value is 2 (now showing 1) it stops and closes the screen if
		// the countdown is still marked active; lower values just stop. Starting from 30, the
		// screen closes on the 29th tick, about 29 seconds later.
		public void run() {
		
			String sCnt = tvcH.getText().toString();
			int iCnt = Integer.parseInt(sCnt);
			int iAux = Integer.parseInt(sCnt);
			iAux--;
			sCnt = String.valueOf(iAux);
			tvcH.setText(String.valueOf(Integer.parseInt(sCnt)));
			
			if( iCnt > 2 )
			{
				cronometroHandlerH.postDelayed(this, 1000);
			} else if( iCnt == 2 )
			{
				cronometroHandlerH.removeCallbacks(updatecronometroHumano);
				if ( bMostrandoCronometroHumano ) {
					ChatActivity.this.finish();
				}
			} else {
				cronometroHandlerH.removeCallbacks(updatecronometroHumano);
			}
		}
	};
	
	private Runnable updatecronometroCelu = new Runnable() {
        
		// Follows the same scheme as the human countdown but runs one step further, stopping when
		// the old value is 1 (now showing 0); starting from 30 that is the 30th tick. While
		// counting, values of 31 or more stay invisible.
		public void run() {
		
			String sCnt = tvcC.getText().toString();
			int iCnt = Integer.parseInt(sCnt);
			int iAux = Integer.parseInt(sCnt);
			iAux--;
			sCnt = String.valueOf(iAux);
			tvcC.setText(String.valueOf(Integer.parseInt(sCnt)));
			
			if( iCnt > 1 )
			{
				if ( iAux < 31 ) {
					tvcC.setVisibility(View.VISIBLE);
				} else {
					tvcC.setVisibility(View.INVISIBLE);
				}
				cronometroHandlerC.postDelayed(this, 1000);
			} else if( iCnt == 1 )
			{
				cronometroHandlerC.removeCallbacks(updatecronometroCelu);
				if ( bMostrandoCronometroCelu ) {
					ChatActivity.this.finish();
				}
			} else {
				cronometroHandlerC.removeCallbacks(updatecronometroCelu);
			}
		}
	};
	
	/**
	 * Minimum horizontal swipe in pixels. x1 and x2 hold the down and up positions and are shared
	 * by the list listener and onTouchEvent.
	 */
	static final int MIN_DISTANCE = 130;
    private float x1, x2;
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // The flag is set before onStop runs, so leaving with back does not pause the game.
	    this.bCerrandochat = true;
	}// onBackPressed
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The sensor manager exists only if auto night mode was activated, so only then is there a
		// listener to remove.
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(LightSensorListener);
		}
	}
	
	@Override
	protected void onStop() 
	{
		// Polling and countdowns stop whenever the screen leaves view, and the draft text and open
		// count are always saved. Only when the screen was not closed on purpose does it send
		// CC,PAUSA to the command server and stamp the time that onRestart later checks.
		super.onStop();
		// removes the tasks
		customHandlerChat.removeCallbacks(updateTimerThread);
		if (bMostrandoCronometroHumano)	{ BorrarCronometroHumano();	}
		if (bMostrandoCronometroCelu)	{ BorrarCronometroCelu(); }
		try {
			// Guardamos la escritura para proximas aperturas
			EditText tvd = (EditText)findViewById(R.id.messageEdit);
			GuardarEscritura(tvd.getText().toString());
			
			if ( !bCerrandochat ) {
				String SERVCMD = SERVIDORCMD + "?id=" + MiId + "&comando=CC,PAUSA";
				new EjecutarComandoHttp().execute(SERVCMD);
				GrabarTimeCronometro();
			}
		} catch (Exception e) {
		}
	}
	                                          
	/**
	 * Saves the current time under inicronometrochat and marks the screen as paused.
	 */
	private void GrabarTimeCronometro()
	{
		try {
			Long tsLong = System.currentTimeMillis();
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=preferences.edit();
			editor.putLong("inicronometrochat", tsLong);
			editor.commit();
			this.bEstoyPausado = true;
		} catch (Exception e) { }
	}
	
	private void ChequearTimeCronometro()
	{
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			Long tsLong = preferences.getLong("inicronometrochat", System.currentTimeMillis());
			Long currtsLong = System.currentTimeMillis();
			currtsLong = currtsLong - 10000;
			
			if ( currtsLong >= tsLong ) {
				MensajeCorto("ABANDONASTE EL PARTIDO");	
				String SERVCMD = SERVIDOR + "?id=" + MiId + "&comando=AP";
				new EjecutarComandoHttp().execute(SERVCMD);
				ChatActivity.this.finish();	
			} else {
				this.bEstoyPausado = false;
			}
		} catch (Exception e) { }
	}// ChequearTimeCronometro
	
	/**
	 * Draft text and open count share one commit, so both are there for the next LeerEscritura.
	 */
	private void GuardarEscritura(String sTexto) {
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString("escriturachat", sTexto);
			editor.putInt("iCntAperturas", iCntAperturas);
			editor.commit();
		} catch (Exception e) { }
	}
	
	@SuppressLint("NewApi")
	private void setClipboard(Context context, String text) {
	    // API levels below 11 only offer the text clipboard service; later levels take a labelled
	    // ClipData.
	    if(android.os.Build.VERSION.SDK_INT < 11) {
	        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
	        clipboard.setText(text);
	    } else {
	        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
	        android.content.ClipData clip = android.content.ClipData.newPlainText("Texto copiado", text);
	        clipboard.setPrimaryClip(clip);
	    }
	}
	
	protected void onRestart() {
		super.onRestart();
		// Only a stop that was not a deliberate close leads to the abandon check.
		if ( this.bEstoyPausado == true ) {
			ChequearTimeCronometro();
		}
	}// onRestart()
	
	@Override
	protected void onResume() {
		// Restarts polling, restores the draft and the saved open count, then counts this opening.
		// The hint shows when the count becomes 1, and reaching 13 resets it to 0: a stored 12
		// becomes 13 and resets, and the following opening shows the hint again.
		super.onResume();
		RegistrarTimer();
		LeerEscritura();
		
		++iCntAperturas;
		
		if ( iCntAperturas == 1 ) {
			Mensaje("(Pod\u00e9s volver al juego deslizando hacia tu derecha)");
		}
		
		if ( iCntAperturas >= 13 ) { iCntAperturas = 0; }// 12 aperturas para mostrar instruccion
		
	}// onResume()
	
	private void LeerEscritura() {
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String sEscritura = preferences.getString("escriturachat", "");
			EditText tvd = (EditText)findViewById(R.id.messageEdit);
			tvd.setText(sEscritura);
			// The cursor goes to the end of the restored draft. The stored count replaces the
			// field before onResume increments it.
			tvd.setSelection(tvd.getText().length());
			
			this.iCntAperturas = preferences.getInt("iCntAperturas", 0);
			
		} catch (Exception e) { }
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Applies the same swipe rule as the list listener to touches outside the list; the event
		// still reaches the superclass.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			float deltaX = x2 - x1;
			
			if (Math.abs(deltaX) > MIN_DISTANCE)
			{
				iCntAperturas = 2;
				bCerrandochat = true;
				//VOLVER RAPIDAMENTE
				if (bMostrandoCronometroHumano)	{ BorrarCronometroHumano();	}
				if (bMostrandoCronometroCelu)	{ BorrarCronometroCelu(); }
				
				ChatActivity.this.finish();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Toasts are centered; MensajeCorto uses the short duration and Mensaje the long one.
	 */
	private void MensajeCorto(String sMsje) {
		Toast toastMsj = Toast.makeText(this, sMsje, Toast.LENGTH_SHORT);
	    toastMsj.setGravity(Gravity.CENTER, 0, 0);
		toastMsj.show();
	}
	
	private void Mensaje(String sMsje) {
		Toast toastMsj = Toast.makeText(this, sMsje, Toast.LENGTH_LONG);
	    toastMsj.setGravity(Gravity.CENTER, 0, 0);
		toastMsj.show();
	}
	
	private void RegistrarTimer()
	{
		// modify timer
		customHandlerChat.postDelayed(updateTimerThread, 20);
	}
	
	private Runnable updateTimerThread = new Runnable() {
			
			// Each run queues a cmd=CM poll for messages after cntmsg, reschedules itself and
			// counts an idle tick. Starting from 0 with no activity, the runs at about 0, 3 and 6
			// seconds bring CntOcio to 3, and the screen closes on the third unless a countdown is
			// showing.
			public void run() {
				
				// 1- Leemos el servidor para conocer si hay nuevos mensajes
				String SERVIDORRECIBIR = SERVIDORCHAT + "?cmd=CM" + "&destino=" + MiId + "&remitente=" + SuId + "&cnt=" + String.valueOf(cntmsg);	
				new RecibirMsjes().execute(SERVIDORRECIBIR);
				
				customHandlerChat.postDelayed(this, 3000);
				++CntOcio;
				
				// 1bis - chequeo celular
				if ( bMostrandoCronometroCelu ) {
					String SERVIDORRECIBIR_ARG = SERVIDORPROREC + "?id=" + SuId + "&cnt=" + iComandoCelu;	
					new HttpRecibirComando().execute(SERVIDORRECIBIR_ARG);	
				}
				
				// 2- Cerrar el chat en caso de ocio (CntOcio)
				if ( CntOcio >= 3 && !bMostrandoCronometroCelu && !bMostrandoCronometroHumano ) {
					bCerrandochat = true;
					ChatActivity.this.finish();
				}
			}			
	};// updateTimerThread
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public ChatActivity() {
	}
	
	private void initControls() {
		// Binds the views, shows SuNombre in the label and attaches an empty adapter; the send
		// handler below relies on all three.
		messagesContainer = (ListView) findViewById(R.id.messagesContainer);
		messageET = (EditText) findViewById(R.id.messageEdit);
		sendBtn = (Button) findViewById(R.id.chatSendButton);
		btnvolver = (Button) findViewById(R.id.btnvolver);
		btndenunciar = (Button) findViewById(R.id.btndenunciar);
		
		TextView meLabel = (TextView) findViewById(R.id.meLbl);
		meLabel.setText(SuNombre);
		loadDummyHistory();

			sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sMensaje = messageET.getText().toString();
				// Empty input sends nothing and keeps the idle count running.
				if (TextUtils.isEmpty(sMensaje)) {
					return;
				}

				ChatMessage chatMessage = new ChatMessage();
				// The stored counter comes from cntmsg inside GrabarMsj, not from this id.
				chatMessage.setId(122);//dummy
				chatMessage.setMessage(sMensaje);
				chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));
				chatMessage.setMe(true);

				displayMessage(chatMessage);
				GrabarMsj(chatMessage);

				CntOcio = 0;// reseteamos ocio

				messageET.setText("");

				// The screen and the local copy get the raw text, and only the URL gets the
				// encoded form; if UTF-8 encoding fails, spaces alone are replaced with %20.
				try {
					sMensaje = URLEncoder.encode(sMensaje, "utf-8");
				} catch (UnsupportedEncodingException e) {
					sMensaje = sMensaje.replace(" ", "%20");
				}

				// 1- Enviamos el mesaje al servidor
				String SERVIDORENVIO = SERVIDORCHAT + "?cmd=MS" + "&destino=" + SuId + "&remitente=" + MiId + "&msg=" + sMensaje;	
				new EnviarMensaje().execute(SERVIDORENVIO);	
				hideSoftKeyboard();

			}
		});
	}// INIT CONTROLS
	
	private boolean GrabarMsj(ChatMessage mChatMessage) {
		// Opens the chat database through AdminSQLiteOpenHelper, inserts one chathistory row with
		// the next pos and the current cntmsg, then closes it. Any exception yields false, and
		// callers ignore the result.
		try {
			AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "chat", null, 1);
			SQLiteDatabase bd;
			bd=admin.getWritableDatabase();
			ContentValues valores=new ContentValues();
			valores.put("pos", ++PosHistory);
			valores.put("counter", cntmsg);

			// Messages marked as mine store SuId in user, which is exactly the value LeerHistoria
			// tests to mark them as mine again.
			if (mChatMessage.getIsme() == true) {
				valores.put("user", SuId);
				valores.put("opponent", MiId);
			} else {
				valores.put("user", MiId);
				valores.put("opponent", SuId);
			}

			valores.put("msg", mChatMessage.getMessage());
			bd.insert("chathistory", null, valores);
			bd.close();
			return true;
		} catch (Exception e) {
			return false;
		}

	}// GRABARMSJ
	
	private boolean LeerHistoria() {
		// Reads every row in pos order, rebuilding each as a message dated now, and leaves cntmsg
		// and PosHistory at the last row's values. Rows whose user is not SuId count as incoming
		// and reveal the report button. The cursor and database are closed in finally even when a
		// row fails.
		try {
			AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "chat", null, 1);
			SQLiteDatabase bd;
			bd=admin.getWritableDatabase();
			Cursor fila = null;
			try {
			fila = bd.rawQuery(
				    "select pos, counter, user, opponent, msg from chathistory " +
				    " order by pos" , null);
			
			fila.moveToFirst();
			// The loop runs getCount times, moving one row forward each time; an empty table runs
			// it zero times and still returns true.
			for (int iiter=1; iiter<=fila.getCount(); iiter++) {
				ChatMessage chatMessage = new ChatMessage();
				int posl = fila.getInt(0);
				Long lContador = fila.getLong(1);
				String who = fila.getString(2);
				String msgl = fila.getString(4);
				
				chatMessage.setId(lContador);
				chatMessage.setMessage(msgl);
				chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));

				if ( who.equals(SuId) == true ) {
					chatMessage.setMe(true);
				} else {
					btndenunciar.setVisibility(View.VISIBLE);
				}
				
				displayMessage(chatMessage);
				
				cntmsg = lContador;
				PosHistory = posl;
				
				fila.moveToNext();	
			}
			} finally {
				if (fila != null) { fila.close(); }
				bd.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}// LEER HISTORIA
	
	public void displayMessage(ChatMessage message) {
		// Appends to the adapter, refreshes the list and jumps to the last item.
		adapter.add(message);
		adapter.notifyDataSetChanged();
		scroll();
	}
	
	public void hideSoftKeyboard() {
		try {
			// When no view has focus the call fails and is silently ignored.
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);	
		} catch (Exception e) { }
	}
	
	private void scroll() {
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}
	
	private void loadDummyHistory(){
		adapter = new ChatAdapter(ChatActivity.this, new ArrayList<ChatMessage>());
		messagesContainer.setAdapter(adapter);
	}
	
	private void SonidoJugada() {
		Sonido("mpop");
	}
		private void Sonido(String sSonido)
		{
			// Looks the name up among raw resources and, when found, plays the mpop clip with a
			// player that resets and releases itself when done.
			try
			{					
				int sound;			
				sound = getResources().getIdentifier(sSonido, "raw", getPackageName());
				
				if ( sound != 0 ) {
					MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.mpop);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {
					    public void onCompletion(MediaPlayer mediaPlayer) {
					    	mediaPlayer.reset();
					        mediaPlayer.release();
					    }
					});
				} 
			} catch (Exception e) { }
		}// SONIDO
		
		public static boolean isInteger (String str) {
		    // True only for one or more ASCII digits; signs, spaces and the empty string give
		    // false.
		    return str.matches("[0-9]+");
		}
	
	private void GrabarBloqueo()
	{
		// Saves a block flag of 1 under bloquearchat after a report is accepted.
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=preferences.edit();
			editor.putLong("bloquearchat", 1);
			editor.commit();
		}
		 catch (Exception e) { }
	}// grabarBloqueo
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	private int ParsearJsonMsjes(String sdata) throws JSONException {
		
		// Replies under 30 characters are treated as empty. Otherwise each entry whose counter
		// exceeds cntmsg is shown, advances cntmsg and resets the idle count, and entries not
		// marked as mine are also stored, since sent messages were stored at send time. For
		// example, with cntmsg 5 and counters 4, 6, 7, entry 4 is skipped and cntmsg ends at 7,
		// which is saved; the return value is always 0.
		if (sdata.length() < 30) { return 0; }
		
		JSONArray jArray = new JSONArray(sdata);
		
		for (int iIter = 0; iIter < jArray.length(); ++iIter) {
			JSONObject jobject = jArray.getJSONObject(iIter);
			long counter = jobject.getLong("counter");
			String who = jobject.getString("user");
			String msg = jobject.getString("msg");
			
			if (counter > cntmsg) {
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setId(counter);
				chatMessage.setMessage(msg);
				chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));
				
				if ( who.equals(SuId) == true ) {
					chatMessage.setMe(true);
				} else {
					btndenunciar.setVisibility(View.VISIBLE);
				}
				
				displayMessage(chatMessage);
				
				cntmsg = counter;
				CntOcio = 0;// reseteamos ocio
				
				if ( chatMessage.getIsme() != true ) {
					GrabarMsj(chatMessage);
				}
			}
			
			}// FOR
	
		GrabarContador();	
		return 0;
	}// ParsearJsonMsjes

	private String downloadUrl(String myurl) throws IOException {
		// Performs a GET with 15-second connect and read timeouts and returns at most 30000
		// characters of the body decoded as UTF-8. The stream is closed in finally, and IO errors
		// reach the tasks, which turn them into ERROR.
		InputStream is = null;
		int len = 30000;

		try 
		{
			URL url = new URL(myurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(15000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			conn.connect();
			is = conn.getInputStream();

			String contentAsString = readIt(is, len);

			conn.disconnect();

			return contentAsString;

		} finally {
			if (is != null) 
			{
				is.close();
			}
		}
	}// DOWNLOADURL
	
	/**
	 * Fills the buffer until len characters or the end of the stream, so a longer body is cut at
	 * len and an empty body gives an empty string.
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
	}// readIt
	
	private void GrabarContador()
	{
		// Saves cntmsg under countermsg after each parsed reply.
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=preferences.edit();
			editor.putLong("countermsg", cntmsg);
			editor.commit();
		} catch (Exception e) { }
	}

	private class RecibirMsjes extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Replies of 15 characters or fewer, including ERROR, are ignored. JSON errors are
			// only printed, and entries shown before the error stay.
			super.onPostExecute(result);

			if ( result.length() > 15 ) {
				try {
					ParsearJsonMsjes(result);
				} catch (JSONException e) { e.printStackTrace(); }// catch()
			} // if result > 
		}// onPostExecute
	}// AsyncTask 

 	private class EnviarMensaje extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}

		}
		
		@Override
		protected void onPostExecute(String result) {
			// The send reply is not inspected.
			super.onPostExecute(result);

		}// onPostExecute
		
	}// clase Enviar Mensaje 
 	
 	private class HttpRecibirComando extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Takes the text before the first comma. If it is all digits, a sound plays, the phone
			// countdown ends and a 30-second human countdown begins. For example, 12,x switches,
			// while ERROR (no comma) and ,x (empty prefix) change nothing.
			String sResultado = "";
			
			if ( result != null && !result.isEmpty() ) { sResultado = result; }
			
			int posComa = sResultado.indexOf(",");
			String sJugada;
			if ( posComa != -1 ) {
				sJugada = sResultado.substring(0, posComa);
				if ( isInteger(sJugada) ) {
					SonidoJugada();
					BorrarCronometroCelu();
					CrearCronometroHumano(30);
				}// IF(INTEGER)
			}// IF(POSCOMA)
		}// ON POST EXECUTE
	}// ASYNC TASK (HttpRecibirComando)
 	
 	private class EjecutarComandoHttp extends AsyncTask<String, Void, String> {
 		@Override
 		protected String doInBackground(String... urls) {
 			
 			try {
 				return downloadUrl(urls[0]);
 			} catch (IOException e) {
 				return "ERROR";
 			}
 			
 		}
 		@Override
 		protected void onPostExecute(String result) {
 			// Used for the pause and abandon commands; the reply is ignored.
 			super.onPostExecute(result);
 			
 		}// onPostExecute
 	}// AsyncTask (Ejecutar comando)

	private class EnviarDenuncia extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				return downloadUrl(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}

		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Any reply other than ERROR counts as accepted: the user is told, the block flag is
			// saved and the screen closes as a deliberate exit, so onStop sends no pause.
			if ( !"ERROR".equals(result) ) {
				Mensaje("Tu denuncia ha sido enviada y ser\u00e1 analizada.");
				GrabarBloqueo();
				ChatActivity.this.bCerrandochat = true;
				ChatActivity.this.finish();
			}

		}// onPostExecute
		
	}// clase Enviar denuncia 
}
