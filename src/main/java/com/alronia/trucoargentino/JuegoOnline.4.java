package com.alronia.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.gms.ads.InterstitialAd;
import java.io.IOException;

public class JuegoOnline extends Activity implements View.OnClickListener {
	String[] sComandos = new String[350];
	int iCntComando = 0;
	int iCntComandoEnviado = -1;
	private Handler customHandler = new Handler();
	private Handler cronometroHandler = new Handler();
	private Handler cronometroHandlerH = new Handler();
	private Handler cronometroHandlerC = new Handler();

	public boolean babriendoChat;

	String SuNombre;
	public boolean bEstoyPausado;

	boolean PartidoTerminado;
	boolean bHabilitado;
	boolean bMostrarTantos;

	int PorotosHumano;
	int PorotosCelu;
	int[] ResImg;
	boolean bChatDeshabilitado;

	private int icntProEnv;
	private boolean bMostrandoCronometroHumano;
	private boolean bMostrandoCronometroCelu;

	private Runnable updatecronometro;
	private Runnable updatecronometroHumano;
	private Runnable updatecronometroCelular;
	private Runnable TimerPro;

	// Se ejecutan en hilos distintos
	private class HttpEnviarpro extends AsyncTask<String, Void, String> {

		/**
		 * Cont is the slot in iComandosResp this request reports to. It is fixed when the task is
		 * built, so later sends that advance icntProEnv do not move it.
		 */
		int Cont;

		private HttpEnviarpro(int cont) {
			super();
			Cont = cont;

		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// An IOException is turned into "ERROR", which onPostExecute records as a failure.
				return downloadUrlv2021(urls[0]);
			} catch (IOException e) {
				return "ERROR";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread. A null or empty reply becomes "" so trim cannot throw. Only a
			// reply that is exactly "OK" after trimming counts as success, so "OK\n" gives 1 and
			// "ERROR" gives -1.
			if (result == null || result.isEmpty())
				result = "";
			result = result.trim();
			if (result.equals("OK"))
				iComandosResp[Cont] = 1;
			else
				// Fallo o ERROR
				iComandosResp[Cont] = -1;
		}

	}

	/**
	 * Any Donde other than "H" scores for the other player. The score is capped at
	 * PuntosTotalPartido, and reaching it ends the match. With a total of 30, 28 + 3 gives 31,
	 * capped to 30, and FinPartido(1) runs after 3 seconds. Always returns 0.
	 */
	private int SumarPuntos(String Donde, int Puntos) {
		// Once the match is over, points are ignored, so the delayed FinPartido is scheduled only
		// once.
		if (PartidoTerminado)
			return 0;
		String txt = " Puntos ";
		if (Puntos == 1)
			txt = " Punto ";
		if (Donde.equals("H")) {
			TextView tvporotoshumano = (TextView) findViewById(R.id.tvporotoshumano);
			ImageView ivporotohumano = (ImageView) findViewById(R.id.imgPorotoHum);
			PorotosHumano += Puntos;
			if (PorotosHumano > PuntosTotalPartido)
				PorotosHumano = PuntosTotalPartido;
			tvporotoshumano.setText(String.valueOf(PorotosHumano));
			ivporotohumano.setContentDescription("Puntos del Humano: "
					+ String.valueOf(PorotosHumano));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + MiNombre, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosHumano == PuntosTotalPartido) {
				PartidoTerminado = true;
				// Play is disabled at once, so nothing can be done during the 3-second wait.
				bHabilitado = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(1);
					}
				}, 3000);

			}

		} else {
			TextView tvporotoscelu = (TextView) findViewById(R.id.tvporotoscelu);
			ImageView ivporotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
			PorotosCelu += Puntos;
			if (PorotosCelu > PuntosTotalPartido)
				PorotosCelu = PuntosTotalPartido;
			tvporotoscelu.setText(String.valueOf(PorotosCelu));
			ivporotocelu.setContentDescription("Puntos del celu: "
					+ String.valueOf(PorotosCelu));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + SuNombre, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosCelu == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				// The other player's cards are shown before the match closes, but only when
				// bMostrarTantos is set.
				if (bMostrarTantos)
					MostrarCartasCelular();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(6);
					}
				}, 3000);

			}

		}
		return 0;

	}

	/**
	 * Same as the two-argument overload, except that Detalle is appended to the toast. The two
	 * bodies must be kept in step.
	 */
	private int SumarPuntos(String Donde, int Puntos, String Detalle) {
		if (PartidoTerminado)
			return 0;
		String txt = " Puntos ";
		if (Puntos == 1)
			txt = " Punto ";
		if (Donde.equals("H")) {
			TextView tvporotoshumano = (TextView) findViewById(R.id.tvporotoshumano);
			ImageView ivporotohumano = (ImageView) findViewById(R.id.imgPorotoHum);
			PorotosHumano += Puntos;
			if (PorotosHumano > PuntosTotalPartido)
				PorotosHumano = PuntosTotalPartido;
			tvporotoshumano.setText(String.valueOf(PorotosHumano));
			ivporotohumano.setContentDescription("Puntos del Humano: "
					+ String.valueOf(PorotosHumano));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + MiNombre + " " + Detalle, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (PorotosHumano == PuntosTotalPartido) {
				PartidoTerminado = true;
				bHabilitado = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FinPartido(1);
					}
				}, 3000);

			}

		} else {
			TextView tvporotoscelu = (TextView) findViewById(R.id.tvporotoscelu);
			ImageView ivporotocelu = (ImageView) findViewById(R.id.imgPorotoCelu);
			PorotosCelu += Puntos;
			if (PorotosCelu > PuntosTotalPartido)
				PorotosCelu = PuntosTotalPartido;
			tvporotoscelu.setText(String.valueOf(PorotosCelu));
			ivporotocelu.setContentDescription("Puntos del celu: "
					+ String.valueOf(PorotosCelu));
			Toast toast = Toast.makeText(this, String.valueOf(Puntos) + txt
					+ "para " + SuNombre + " " + Detalle, Toast.LENGTH_SHORT);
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
						FinPartido(6);
					}
				}, 3000);

			}

		}
		return 0;

	}

	@Override
	protected void onResume() {
		super.onResume();
		babriendoChat = false;
		// TimerPro is restarted only while the match runs. onPause removes it, so the two keep a
		// single chain of posts.
		if (!PartidoTerminado)
			RegistrarTimerPro();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The chat block is handled first. The pause timeout is checked only if onStop marked the
		// activity as paused.
		ChequearBloqueo();
		if (bEstoyPausado)
			ChequearTimeCronometro();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		customHandler.removeCallbacks(TimerPro);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// When babriendoChat is set, the activity is only leaving to show the chat, so no PAUSA is
		// sent and no pause time is stored. onResume clears the flag.
		if (!babriendoChat) {
			if (!PartidoTerminado)
				Enviarcmdpro("PAUSA");
			// Stores the stop time so ChequearTimeCronometro can measure the absence after
			// onRestart.
			GrabarTimeCronometro();
			DeshabilitarChatSilencio();
		}

	}

	@Override
	public void onBackPressed() {

		if (!PartidoTerminado) {
			final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setMessage(Html.fromHtml("&#191Quer&#233s abandonar el juego con ")
					.toString() + SuNombre + "?")
					.setCancelable(false)
					.setIcon(R.drawable.ic_action_warning)
					.setPositiveButton("Abandonar",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
									Abandonar();
									// The server is told before the activity leaves. The
									// interstitial is shown if it has loaded; otherwise the
									// activity finishes.
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else {
										finish();
									}

								}

							})
					.setNegativeButton(Html.fromHtml("&#161Seguir Jugando!")
							.toString(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}

					});
			final android.app.AlertDialog alert = builder.create();

			alert.show();

		} else
			finish();

	}

	private void ChequearBloqueo() {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// The flag is a long, and 1 means block. It is reset to 0 after handling so CHATOFF is
			// sent once per setting. Any exception is swallowed.
			if (settings.getLong("bloquearchat", 0) == 1) {
				Enviarcmdpro("CHATOFF");
				DeshabilitarChatSilencio();
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("bloquearchat", 0);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	private void GrabarTimeCronometro() {
		try {
			Long laux = System.currentTimeMillis();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).edit();
			editor.putLong("inicronometro", laux);
			editor.commit();
			bEstoyPausado = true;
		} catch (Exception e) {
		}

	}

	private void ChequearTimeCronometro() {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// If no time was stored, the default is now, so the check finds under 15 seconds and
			// unpauses. Stored at t and restarted at t+16000 ends the match with FinPartido(3).
			Long laux = (settings.getLong("inicronometro",
					System.currentTimeMillis()));
			if (System.currentTimeMillis() >= laux + 15000) { // luego de 15
																// segundos
																// en pausa
				if (!PartidoTerminado)
					FinPartido(3);
			} else
				bEstoyPausado = false;
		} catch (Exception e) {
		}

	}

	private void CrearCronometro() {
		tvc = (TextView) findViewById(R.id.tvcronometro);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvc.setTypeface(tf1);
		tvc.setText("15");
		tvc.setVisibility(View.VISIBLE);
		// The first tick comes after 1 second, counting down from the "15" shown.
		cronometroHandler.postDelayed(updatecronometro, 1000);
		bEstoyPausado = true;
		DeshabilitarChatSilencio();
		Toast toast = Toast.makeText(this, SuNombre
				+ " se ha ausentado del juego, esperaremos 15 segundos...",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();

	}

	private void BorrarCronometro() {
		tvc = (TextView) findViewById(R.id.tvcronometro);
		tvc.setVisibility(View.INVISIBLE);
		bEstoyPausado = false;
		cronometroHandler.removeCallbacks(updatecronometro);
	}

	private void CrearCronometroHumano() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setText("30");
		tvcH.setVisibility(View.VISIBLE);
		// The guard stops updatecronometroHumano from being posted twice, which would make it tick
		// twice per second.
		if (!bMostrandoCronometroHumano) {
			bMostrandoCronometroHumano = true;
			cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
		}
		BorrarCronometroCelu();
	}

	private void CrearCronometroHumanoSinBorrarCelu() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setText("30");
		tvcH.setVisibility(View.VISIBLE);
		if (!bMostrandoCronometroHumano) {
			bMostrandoCronometroHumano = true;
			cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
		}

	}

	/**
	 * This skips the guard and does not reset the text, so the countdown resumes from the value
	 * already shown.
	 */
	private void CrearCronometroHumanoContinuar() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcH.setTypeface(tf1);
		tvcH.setVisibility(View.VISIBLE);
		bMostrandoCronometroHumano = true;
		cronometroHandlerH.postDelayed(updatecronometroHumano, 1000);
	}

	private void CrearCronometroCeluContinuar() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcC.setTypeface(tf1);
		tvcC.setVisibility(View.VISIBLE);
		bMostrandoCronometroCelu = true;
		cronometroHandlerC.postDelayed(updatecronometroCelular, 1000);

	}

	private void CrearCronometroCelu() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "DJB.ttf");
		tvcC.setTypeface(tf1);
		// The other player's countdown starts one above the human's 30 and stays hidden.
		tvcC.setText("31");
		tvcC.setVisibility(View.INVISIBLE);
		if (!bMostrandoCronometroCelu) {
			bMostrandoCronometroCelu = true;
			cronometroHandlerC.postDelayed(updatecronometroCelular, 1000);
		}

	}

	private void BorrarCronometroHumano() {
		tvcH = (TextView) findViewById(R.id.tvcronometroH);
		tvcH.setVisibility(View.INVISIBLE);
		bMostrandoCronometroHumano = false;
		cronometroHandlerH.removeCallbacks(updatecronometroHumano);
	}

	/**
	 * Stops the ticking but leaves the text and its visibility as they are.
	 */
	private void BorrarCronometroHumanoSinTxt() {
		bMostrandoCronometroHumano = false;
		cronometroHandlerH.removeCallbacks(updatecronometroHumano);
	}

	private void BorrarCronometroCelu() {
		tvcC = (TextView) findViewById(R.id.tvcronometroC);
		tvcC.setVisibility(View.INVISIBLE);
		bMostrandoCronometroCelu = false;
		cronometroHandlerC.removeCallbacks(updatecronometroCelular);
	}

	private void BorrarCronometroCeluSinTxt() {
		bMostrandoCronometroCelu = false;
		cronometroHandlerC.removeCallbacks(updatecronometroCelular);
	}

	TextView tvc;
	TextView tvcC;
	TextView tvcH;
	String MiId;

	int PuntosTotalPartido;
	String MiNombre;
	private InterstitialAd interstitial;

	private void DeshabilitarChatSilencio() {
		ToggleButton tbchat = (ToggleButton) findViewById(R.id.tbchat);
		tbchat.setVisibility(View.INVISIBLE);
		bChatDeshabilitado = true;
		ImageView ivchat = (ImageView) findViewById(R.id.ivchat);
		ivchat.setImageResource(R.drawable.icon_chat_off);
	}

	private void Abandonar() {
		PartidoTerminado = true;
		// The match is marked finished first, so onStop sends no PAUSA afterwards. AP goes to
		// servertruco, and BYE goes through the numbered channel.
		EjecutarComandoHttp taske = new EjecutarComandoHttp();
		taske.execute(new String[] {
				"http://juego.example/servertruco.php?id=" + MiId + "&comando=AP",

		});
		Enviarcmdpro("BYE");
	}

	String[] CartasHumano;

	private void RegistrarTimerPro() {
		// The first TimerPro run is 500 ms after registration.
		int tpostimerpro = 500;
		customHandler.postDelayed(TimerPro, tpostimerpro);

	}

	private void Enviarcmdpro(String cmd) {
		// Each command gets its own slot: it is stored at icntProEnv, sent with that same number
		// as cnt, and its result lands in iComandosResp at that index. The counter advances only
		// after the task is started.
		sComandos[icntProEnv] = cmd;
		HttpEnviarpro taske = new HttpEnviarpro(icntProEnv);
		taske.execute(new String[] {
				"http://juego.example/serverpro_arg.php?id=" + MiId
						+ "&cnt=" + icntProEnv + "&cmd=CC," + cmd,

		});
		icntProEnv++;
	}

	/**
	 * Resends under a caller-chosen cnt without touching sComandos or icntProEnv, so the result
	 * overwrites that command's existing slot.
	 */
	private void EnviarcmdproFix(String cmd, int cnt) {
		HttpEnviarpro taske = new HttpEnviarpro(cnt);
		taske.execute(new String[] {
				"http://juego.example/serverpro_arg.php?id=" + MiId + "&cnt=" + cnt
						+ "&cmd=CC," + cmd,

		});
	}

	private boolean bHayInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// test for connection
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// With no active network, this returns false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean bModoAvion(Context context) {
		// Before API 17 the airplane setting is read from Settings.System; from API 17 on it is
		// read from Settings.Global. A missing value counts as off.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			return Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

	/**
	 * Resends the last two stored commands with the RC prefix and moves iCntComandoEnviado back by
	 * 2. Nothing happens when iCntComando is 0, and any exception is swallowed.
	 */
	private void ReenviarDobleComando() {
		try {
			if (iCntComando > 0) {
				EjecutarComandoHttp taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RC,CC,"
								+ sComandos[iCntComando - 2],

				});
				taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RC,CC,"
								+ sComandos[iCntComando - 1],

				});
				iCntComandoEnviado -= 2;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same as ReenviarDobleComando, but with the RR prefix.
	 */
	private void RecontraReenviarDobleComando() {
		try {
			if (iCntComando > 0) {
				EjecutarComandoHttp taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RR,CC,"
								+ sComandos[iCntComando - 2],

				});
				taske = new EjecutarComandoHttp();
				taske.execute(new String[] {
						"http://juego.example/servertruco.php?id=" + MiId
								+ "&comando=RR,CC,"
								+ sComandos[iCntComando - 1],

				});
				iCntComandoEnviado -= 2;
			}
		} catch (Exception e) {

		}
	}

	private void OcultarBurbujas() {
		ImageView ivc = (ImageView) findViewById(R.id.ivCantoCelu);
		TextView tcc = (TextView) findViewById(R.id.tvCantoCelu);
		ivc.setVisibility(View.INVISIBLE);
		tcc.setVisibility(View.INVISIBLE);
		ImageView ivh = (ImageView) findViewById(R.id.ivCantoHumano);
		TextView tch = (TextView) findViewById(R.id.tvCantoHumano);
		ivh.setVisibility(View.INVISIBLE);
		tch.setVisibility(View.INVISIBLE);
	}

	private void OcultarBurbujaHumano() {
		ImageView ivh = (ImageView) findViewById(R.id.ivCantoHumano);
		TextView tch = (TextView) findViewById(R.id.tvCantoHumano);
		ivh.setVisibility(View.INVISIBLE);
		tch.setVisibility(View.INVISIBLE);
	}

	/**
	 * Drawable ids are looked up by the names in CartasHumano[0..2]. An OutOfMemoryError gets one
	 * retry through AsignarNuestrasCartasFix.
	 */
	private void AsignarNuestrasCartas() {

		try {
			ResImg[0] = getResources()
					.getIdentifier(CartasHumano[0], "drawable",
							getPackageName());
			ImageView ivC1Humano = (ImageView) findViewById(R.id.ImgC1Humano);
			ivC1Humano.setImageResource(ResImg[0]);
			ivC1Humano.setVisibility(View.VISIBLE);
			ivC1Humano.setContentDescription(ArmarEtiqueta(CartasHumano[0]));
			ResImg[1] = getResources()
					.getIdentifier(CartasHumano[1], "drawable",
							getPackageName());
			ImageView ivC2Humano = (ImageView) findViewById(R.id.ImgC2Humano);
			ivC2Humano.setImageResource(ResImg[1]);
			ivC2Humano.setVisibility(View.VISIBLE);
			ivC2Humano.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources()
					.getIdentifier(CartasHumano[2], "drawable",
							getPackageName());
			ImageView ivC3Humano = (ImageView) findViewById(R.id.ImgC3Humano);
			ivC3Humano.setImageResource(ResImg[2]);
			ivC3Humano.setVisibility(View.VISIBLE);
			ivC3Humano.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		} catch (OutOfMemoryError err) {
			AsignarNuestrasCartasFix();
		}
	}

	private void AsignarNuestrasCartasFix() {

		// The views drop their current drawables before reloading. A second OutOfMemoryError only
		// shows a message.
		try {
			ImageView ivC1Humano = (ImageView) findViewById(R.id.ImgC1Humano);
			ivC1Humano.setImageDrawable(null);
			ImageView ivC2Humano = (ImageView) findViewById(R.id.ImgC2Humano);
			ivC2Humano.setImageDrawable(null);
			ImageView ivC3Humano = (ImageView) findViewById(R.id.ImgC3Humano);
			ivC3Humano.setImageDrawable(null);
			ResImg[0] = getResources()
					.getIdentifier(CartasHumano[0], "drawable",
							getPackageName());
			ivC1Humano.setImageResource(ResImg[0]);
			ivC1Humano.setVisibility(View.VISIBLE);
			ivC1Humano.setContentDescription(ArmarEtiqueta(CartasHumano[0]));
			ResImg[1] = getResources()
					.getIdentifier(CartasHumano[1], "drawable",
							getPackageName());
			ivC2Humano.setImageResource(ResImg[1]);
			ivC2Humano.setVisibility(View.VISIBLE);
			ivC2Humano.setContentDescription(ArmarEtiqueta(CartasHumano[1]));
			ResImg[2] = getResources()
					.getIdentifier(CartasHumano[2], "drawable",
							getPackageName());
			ivC3Humano.setImageResource(ResImg[2]);
			ivC3Humano.setVisibility(View.VISIBLE);
			ivC3Humano.setContentDescription(ArmarEtiqueta(CartasHumano[2]));

		} catch (OutOfMemoryError err) {
			Mensaje("Error: Sin Memoria. Cambia la calidad de los gráficos a NORMAL en el menú de opciones del juego.");
		}
	}

}
