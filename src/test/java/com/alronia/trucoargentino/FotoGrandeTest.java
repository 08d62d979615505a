/*
 * Checks the large-photo screen through the intents the game starts. Tapping the rival's face puts
 * the rival's id under "suid", and tapping one's own face also sets "FP" to 1. A guest rival
 * starts nothing, and a screen opened with "origen" 2 lists ranking numbers that "origen" 1 hides.
 * Each test builds FotoGrande from the captured intent, so it checks both the extras the game
 * sends and how the screen shows them.
 */
package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import facebook.SesionFacebook;

/** The large photo, opened from the game's faces and from a ranking row. */
public class FotoGrandeTest extends JuegoOnlineBaseTest {

	/**
	 * Casts the found view to TextView, so the id must belong to a text view in that screen.
	 */
	static String texto(FotoGrande f, int id) {
		return ((TextView) f.findViewById(id)).getText().toString();
	}

	@Test
	public void fotoDelRivalYLaPropia() throws Exception {
		// Index 0 is the own side and index 1 the rival, since clicking the rival's face on the
		// first one yields the second one's id.
		JuegoOnline[] p = partida();
		JuegoOnline a = p[0], b = p[1];
		a.findViewById(R.id.ivsucara).performClick();
		// Robolectric records the intent instead of launching it, so the test builds FotoGrande
		// itself from that intent.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(b.MiId, i.getStringExtra("suid"));
		FotoGrande f = Robolectric.buildActivity(FotoGrande.class, i).setup().get();
		assertEquals("Beto", texto(f, R.id.tvnombrefoto));
		ImageView foto = (ImageView) f.findViewById(R.id.ivfotogrande);
		// the rival's Facebook picture, large
		assertTrue(esperar(3000, () -> ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth() == 400));
		// Pixel (200, 200) is the centre of the 400-wide bitmap.
		assertEquals(SesionFacebook.fotoPerfil(b.MiId).getPixel(0, 0), ((BitmapDrawable) foto.getDrawable()).getBitmap().getPixel(200, 200));
		// A tap on the photo finishes the screen.
		f.findViewById(R.id.ivfotogrande).performClick();
		assertTrue(f.isFinishing());
		// one's own: the photo kept on the game's server, with one's name
		a.findViewById(R.id.ivmicara).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(a.MiId, i.getStringExtra("suid"));
		// getIntExtra falls back to 0, so a missing "FP" would fail this check just like an
		// explicit 0.
		assertEquals(1, i.getIntExtra("FP", 0));
		f = Robolectric.buildActivity(FotoGrande.class, i).setup().get();
		assertEquals("Ana", texto(f, R.id.tvnombrefoto));
	}

	@Test
	public void laCaraDelRivalLaDaElServidor() throws Exception {
		// Two fresh ids built from different digits keep the players apart.
		String idA = nuevoId('7'), idB = nuevoId('8');
		// the lobby's talk that starts a match: both sign in, B challenges, A accepts
		pedir("http://truco-server.example/login2020.php?id=" + idA + "&comando=UP,Ana,1,15,M");
		pedir("http://truco-server.example/login2020.php?id=" + idB + "&comando=UP,Beto,1,15,M");
		// The replies are trimmed before comparing, so surrounding whitespace from the server does
		// not matter.
		assertEquals("OK", pedir("http://truco-server.example/serverenviarsol.php?id=" + idB + "&comando=ESM," + idA + ",Beto").trim());
		assertEquals("OK", pedir("http://truco-server.example/serveraceptarsol.php?id=" + idA + "&comando=AS").trim());
		JuegoOnline a = abrir(idA, "Ana", idB, "beto", true);
		ImageView cara = (ImageView) a.findViewById(R.id.ivsucara);
		// The face stays invisible until its picture is loaded.
		assertEquals(android.view.View.INVISIBLE, cara.getVisibility());
		// the rival's Facebook picture, made round at the face's size
		assertTrue(esperar(3000, () -> visible(cara)));
		// 220 is the face's size, smaller than the 400 of the large photo.
		assertEquals(220, ((BitmapDrawable) cara.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void invitadoNoTieneFotoGrande() {
		// With a guest rival, the click on the face must start no activity at all.
		JuegoOnline a = abrir(nuevoId('7'), "Ana", "invitadoC", "carla", true);
		a.findViewById(R.id.ivsucara).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void desdeElRankingMuestraSusNumeros() {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FotoGrande.class);
		i.putExtra("suid", "123");
		i.putExtra("FP", 0);
		i.putExtra("origen", 2);
		i.putExtra("nombre", "Pepe");
		i.putExtra("puntos", 7);
		i.putExtra("jugados", 12);
		i.putExtra("ganados", 5);
		i.putExtra("abandonos", 1);
		FotoGrande f = Robolectric.buildActivity(FotoGrande.class, i).setup().get();
		// The four numbers are joined by newlines in the order points, played, won, abandoned.
		assertEquals("Puntos: 7\nJugados: 12\nGanados: 5\nAbandonos: 1", texto(f, R.id.tvdatosfoto));
		// The same intent is reused with only "origen" changed, so origin 1 alone is what hides
		// the numbers.
		i.putExtra("origen", 1);
		f = Robolectric.buildActivity(FotoGrande.class, i).setup().get();
		assertEquals(android.view.View.GONE, f.findViewById(R.id.tvdatosfoto).getVisibility());
	}
}
