/*
 * Tests the players ranking screen, RankingJugadores, against the running servers. Helpers
 * register players in the lobby and report games the way JuegoOnline does. They open the screen
 * with the extras idmio and nombre, and poll the main looper until the list, loaded in the
 * background, shows the expected rows. The tests check row order, points and position text, and
 * the player's own name, points and position. They also cover the FotoGrande cards opened from a
 * row or from the own photo, the menu actions, the notice shown for a non-numeric guest id, and
 * the GO request sent on back. The last tests cover how ParsearJson treats replies, calling it
 * directly through reflection.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.alronia.trucoargentino.JuegoOnlineBaseTest.dialogo;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// The players ranking as the launcher opens it (extras idmio, nombre), fed by the results that
// 1-vs-1 games report to the running stand-in server.
@RunWith(RobolectricTestRunner.class)
public class RankingJugadoresTest {
	/**
	 * The address that partido reports games to.
	 */
	static final String SERVERTRUCO = "http://servidor-truco.example/servertruco.php";

	@After
	public void sinEspia() {
		// Removes the Espia that atrasAvisaAlServidor installs process-wide, so later tests'
		// connections are not recorded.
		ResponseCache.setDefault(null);
	}

	static String nuevoId() {
		// Builds an all-digit id with a leading 1. For example, nanoTime 123456789012345 leaves
		// 789012345 and gives the id 1789012345.
		return "1" + (System.nanoTime() % 1000000000L);
	}

	/** A GET as the app sends it; the reply trimmed. */
	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (Exception e) {
			// Any network or HTTP failure fails the test through an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/** Registered in the lobby as ClaseHttp registers, where the server learns the player's name. */
	static void registrar(String id, String nombre) {
		// The name goes inside the comma-separated UP command. Any reply other than OK fails the
		// test.
		assertEquals("OK", get("http://truco-server.example/login2020.php?id=" + id + "&comando=UP," + nombre
				+ ",1,30,M&delete=" + id + "&soyface=1&soloface=0&versionapp=50&versioncom=111"));
	}

	/** A game as JuegoOnline reports it for a Facebook player: CP when it starts, then its result. */
	static void partido(String id, String resultado) {
		// CP must come before the result, and both requests must answer SI.
		assertEquals("SI", get(SERVERTRUCO + "?id=" + id + "&comando=CP"));
		assertEquals("SI", get(SERVERTRUCO + "?id=" + id + "&comando=" + resultado));
	}

	static RankingJugadores abrir(String id, String nombre) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RankingJugadores.class);
		i.putExtra("idmio", id);
		i.putExtra("nombre", nombre);
		return Robolectric.buildActivity(RankingJugadores.class, i).setup().get();
	}

	/** Up to 10 s: idles the main looper (the AsyncTasks' results) until the condition holds. */
	static void esperar(String que, BooleanSupplier cond) {
		for (int i = 0; i < 200; i++) {
			// Idles before each check, so results posted by background tasks reach the views
			// before the condition reads them. 200 rounds of 50 ms make the 10 s limit.
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// fail throws, so leaving the loop never returns quietly.
		fail("no llego: " + que);
	}

	static ListView lista(RankingJugadores r) {
		return (ListView) r.findViewById(R.id.lvranking);
	}

	/** The row of the player id in the ranking shown, -1 when not there. */
	static int fila(RankingJugadores r, String id) {
		ListAdapter ad = lista(r).getAdapter();
		// A null adapter, before the list first loads, ends the loop at once and gives -1.
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			if (((JugadorRanking) ad.getItem(i)).GetID().equals(id))
				return i;
		return -1;
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}


	@Test
	public void rankingEnOrdenTrasUnPartidoJugado() throws Exception {
		// a match of two Facebook players through the stand-in: Ana goes to the deck (Beto scores),
		// then leaves the match; Beto, the winner, reports it when he closes the notice
		String a = nuevoId(), b = nuevoId();
		registrar(a, "ana");
		registrar(b, "bETO");
		// Ana's game is built with the flag true and Beto's with false, each naming the other as
		// rival.
		JuegoOnline ja = Robolectric.buildActivity(JuegoOnline.class, JuegoOnlineBaseTest.intent(a, "Ana", b, "beto", true)).setup().get();
		JuegoOnline jb = Robolectric.buildActivity(JuegoOnline.class, JuegoOnlineBaseTest.intent(b, "Beto", a, "ana", false)).setup().get();
		// Beto's first card is visible once the hand is dealt.
		assertTrue(JuegoOnlineBaseTest.esperar(5000, () -> jb.findViewById(R.id.ImgC1Humano).getVisibility() == View.VISIBLE));
		ja.BtnAlMazo.performClick();
		// Ana going to the deck gives Beto points.
		assertTrue(JuegoOnlineBaseTest.esperar(5000, () -> jb.PorotosHumano > 0));
		ja.onBackPressed();
		// Going back asks whether to leave, and accepting leaves the match.
		dialogo("abandonar el juego").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(JuegoOnlineBaseTest.esperar(5000, () -> dialogo("Abandon\u00f3 voluntariamente") != null));
		// Closing this notice makes Beto report his win.
		dialogo("Abandon\u00f3 voluntariamente").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JuegoOnlineBaseTest.paso(250);

		RankingJugadores r = abrir(a, "Ana");
		esperar("a y b en el ranking", () -> fila(r, a) >= 0 && fila(r, b) >= 0);
		int fa = fila(r, a), fb = fila(r, b);
		// A smaller row index means a higher rank, so Beto, with the win, is above Ana.
		assertTrue(fb < fa);
		View filaB = lista(r).getAdapter().getView(fb, null, lista(r));
		assertEquals("Beto", texto(filaB, R.id.tvnombreranking));
		assertEquals("1 Ptos.", texto(filaB, R.id.tvpuntaje));
		// The position column shows the row index plus one.
		assertEquals(String.valueOf(fb + 1), texto(filaB, R.id.tvposicion));
		assertEquals("0 Ptos.", texto(lista(r).getAdapter().getView(fa, null, lista(r)), R.id.tvpuntaje));
		JugadorRanking ra = (JugadorRanking) lista(r).getAdapter().getItem(fa);
		JugadorRanking rb = (JugadorRanking) lista(r).getAdapter().getItem(fb);
		// Ana's leaving counts as one game played and one abandon.
		assertEquals(1, ra.GetJugados());
		assertEquals(1, ra.GetAbandonos());
		assertEquals(1, rb.GetGanados());
		assertEquals(View.GONE, r.findViewById(R.id.loadingranking).getVisibility());
	}

	@Test
	public void miPosicionYMisPuntos() {
		String a = nuevoId();
		// Two games are reported for a player who was never registered; together they show as 3
		// points.
		partido(a, "GD");
		partido(a, "WINA");
		RankingJugadores r = abrir(a, "Ana");
		assertEquals("Ana", texto(r.getWindow().getDecorView(), R.id.tvminombre));
		esperar("mis puntos", () -> texto(r.getWindow().getDecorView(), R.id.tvmipuntaje).equals("Puntos: 3"));
		// My position label must match my row in the list, counted from 1.
		esperar("mi posicion", () -> fila(r, a) >= 0
				&& texto(r.getWindow().getDecorView(), R.id.tvmiposicion).equals(String.valueOf(fila(r, a) + 1)));
	}

	@Test
	public void fichaDesdeUnaFilaYDesdeMiFoto() {
		String a = nuevoId(), b = nuevoId();
		registrar(b, "Beto");
		// Beto's record becomes 2 played, 1 won, 1 abandon and 1 point, as the card extras below
		// confirm.
		partido(b, "GP");
		partido(b, "AP");
		RankingJugadores r = abrir(a, "Ana");
		esperar("b en el ranking", () -> fila(r, b) >= 0);
		int fb = fila(r, b);
		ListView lv = lista(r);
		// Clicking the row opens FotoGrande with origen 2 and the row's stats as extras.
		lv.performItemClick(lv.getAdapter().getView(fb, null, lv), fb, fb);
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(FotoGrande.class.getName(), i.getComponent().getClassName());
		assertEquals(b, i.getStringExtra("suid"));
		assertEquals(2, i.getIntExtra("origen", -1));
		assertEquals(0, i.getIntExtra("FP", -1));
		assertEquals("Beto", i.getStringExtra("nombre"));
		assertEquals(1, i.getIntExtra("puntos", -1));
		assertEquals(2, i.getIntExtra("jugados", -1));
		assertEquals(1, i.getIntExtra("ganados", -1));
		assertEquals(1, i.getIntExtra("abandonos", -1));
		FotoGrande ficha = Robolectric.buildActivity(FotoGrande.class, i).setup().get();
		// The card built from these extras shows the abandons.
		assertTrue(texto(ficha.getWindow().getDecorView(), R.id.tvdatosfoto).contains("Abandonos: 1"));

		// My own photo opens the same card with origen 3 and FP 1.
		r.findViewById(R.id.ivmifotito).performClick();
		i = shadowOf(r).getNextStartedActivity();
		assertEquals(FotoGrande.class.getName(), i.getComponent().getClassName());
		assertEquals(a, i.getStringExtra("suid"));
		assertEquals(3, i.getIntExtra("origen", -1));
		assertEquals(1, i.getIntExtra("FP", -1));
		assertEquals("Ana", i.getStringExtra("nombre"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void desdeElMenuConFacebookMiFotoEnSuMarco() {
		// Terms accepted, a name and the Facebook flag are stored before MainActivity starts, so
		// its ranking button starts RankingJugadores.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("aceptoterminos", 1)
				.putString("nombrejugador", "Ana").putBoolean("confacebook", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnRanking).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		RankingJugadores r = Robolectric.buildActivity(RankingJugadores.class, i).setup().get();
		Bitmap foto = ((BitmapDrawable) ((ImageView) r.findViewById(R.id.ivmifotito)).getDrawable()).getBitmap();
		// The photo shown must be the one getFacebookProfilePicture returns for that id, compared
		// at a single centre pixel.
		assertEquals(MainActivity.getFacebookProfilePicture(i.getStringExtra("idmio")).getPixel(50, 50),
				foto.getPixel(foto.getWidth() / 2, foto.getHeight() / 2));
		assertNotEquals("Error al cargar la imagen", ShadowToast.getTextOfLatestToast());
		// the lobby gets it too, and hands it on to the match it starts
		main.findViewById(R.id.btnOnline).performClick();
		// The lobby's intent carries the photo on as the BitmapImage extra.
		assertNotNull(shadowOf(main).getNextStartedActivity().getParcelableExtra("BitmapImage"));
	}

	@Test
	public void menuPaginaDeFacebookYCompartir() {
		RankingJugadores r = abrir(nuevoId(), "Ana");
		shadowOf(r).clickMenuItem(R.id.action_face);
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The page menu item opens a VIEW intent whose address names facebook.
		assertTrue(i.getDataString().contains("facebook"));
		shadowOf(r).clickMenuItem(R.id.action_share);
		i = shadowOf(r).getNextStartedActivity();
		// Share wraps a SEND intent in a chooser, and its text holds the app's package id.
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent envio = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.alronia.trucoargentino"));
	}

	@Test
	public void invitadoSabeQueElRankingPideFacebook() {
		partido(nuevoId(), "GP"); // a ranking to show
		// A guest id contains letters, unlike the all-digit ids used for ranked players.
		RankingJugadores r = abrir("inv" + (System.nanoTime() % 1000000L) + "B", "Invitado");
		// The own details panel is hidden for a guest, yet the list still loads and shows rows.
		assertEquals(View.GONE, r.findViewById(R.id.frmdetalles).getVisibility());
		esperar("el aviso", () -> "(DEBES INGRESAR CON FACEBOOK PARA PARTICIPAR EN EL RANKING)"
				.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lista(r).getAdapter().getCount() > 0);
	}

	/** Notes the addresses the app's connections ask for (HttpURLConnection asks the cache first). */
	static class Espia extends ResponseCache {
		/**
		 * A copy-on-write list, because the app adds to it from a background connection while the
		 * test polls it.
		 */
		final List<String> pedidos = new CopyOnWriteArrayList<>();

		@Override
		public CacheResponse get(URI uri, String metodo, Map<String, List<String>> cabeceras) {
			pedidos.add(uri.toString());
			return null;
		}

		@Override
		public CacheRequest put(URI uri, URLConnection c) {
			return null;
		}
	}

	@Test
	public void atrasAvisaAlServidor() {
		String a = nuevoId();
		RankingJugadores r = abrir(a, "Ana");
		Espia espia = new Espia();
		ResponseCache.setDefault(espia);
		// Back finishes the screen and sends GO over https in the background.
		r.onBackPressed();
		assertTrue(r.isFinishing());
		String go = "https://ranking-truco.example/servertruco.php?id=" + a + "&comando=GO";
		esperar("GO", () -> espia.pedidos.contains(go));
		// The id is kept under idviejo in the default preferences.
		assertEquals(a, PreferenceManager.getDefaultSharedPreferences(r).getString("idviejo", ""));
	}

	// The parsing rules, with the replies as the server's list would bring them.

	static void parsear(RankingJugadores r, String respuesta) throws Exception {
		// Looks up ParsearJson by its declared signature and opens its access, so it runs on the
		// test thread with the given reply.
		Method m = RankingJugadores.class.getDeclaredMethod("ParsearJson", String.class);
		m.setAccessible(true);
		m.invoke(r, respuesta);
	}

	@Test
	public void nombreConElDigitoDeLaFotoAlFinal() throws Exception {
		RankingJugadores r = abrir(nuevoId(), "Ana");
		parsear(r, "[{\"n\":\"jUAN pEREZ3\",\"i\":\"11\",\"g\":4,\"p\":7,\"v\":9,\"a\":1},"
				+ "{\"n\":\"x0\",\"i\":\"12\",\"g\":1,\"p\":1,\"v\":1,\"a\":0}]");
		ListView lv = lista(r);
		assertEquals(2, lv.getAdapter().getCount());
		// The trailing digit is removed from the name, and the rest gets an upper-case first
		// letter and lower case after it. jUAN pEREZ3 shows as Juan perez, and x0 as X.
		assertEquals("Juan perez", texto(lv.getAdapter().getView(0, null, lv), R.id.tvnombreranking));
		assertEquals("X", texto(lv.getAdapter().getView(1, null, lv), R.id.tvnombreranking));
		assertEquals("2", texto(lv.getAdapter().getView(1, null, lv), R.id.tvposicion));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent i = shadowOf(r).getNextStartedActivity();
		// The removed digit 3 goes as FP, "p" as puntos and "v" as jugados.
		assertEquals(3, i.getIntExtra("FP", -1));
		assertEquals(7, i.getIntExtra("puntos", -1));
		assertEquals(9, i.getIntExtra("jugados", -1));

		// a name with no digit at its end: the list is not taken at all
		RankingJugadores r2 = abrir(nuevoId(), "Ana");
		ListAdapter antes = lista(r2).getAdapter();
		parsear(r2, "[{\"n\":\"juan\",\"i\":\"11\",\"g\":4,\"p\":7,\"v\":9,\"a\":1}]");
		// The same adapter is kept: a single name without a final digit drops the whole reply.
		assertSame(antes, lista(r2).getAdapter());
	}

	@Test
	public void respuestaQueNoEsUnaLista() throws Exception {
		// cut off: the whole players before the cut are shown, and the player is told
		RankingJugadores r = abrir(nuevoId(), "Ana");
		// The reply is cut off inside the second player.
		parsear(r, "[{\"n\":\"ana1\",\"i\":\"11\",\"g\":4,\"p\":7,\"v\":9,\"a\":1},{\"n\":\"luis0\",\"i\":\"1");
		assertNotNull(lista(r).getAdapter());
		// Only the complete first player is listed; the toast is shown and the loading panel is
		// hidden.
		assertEquals(1, lista(r).getAdapter().getCount());
		assertEquals("Obteniendo ranking...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, r.findViewById(R.id.loadingranking).getVisibility());

		// an object, not a list: nothing is shown
		RankingJugadores r2 = abrir(nuevoId(), "Ana");
		ListAdapter antes = lista(r2).getAdapter();
		parsear(r2, "{\"error\":\"sin ranking por ahora\",\"codigo\":12}");
		// A JSON object instead of a list leaves the adapter as it was.
		assertSame(antes, lista(r2).getAdapter());
	}
}
