package com.alronia.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chat between the two players of a match, opened from their game screens. */
public class ChatActivityTest extends JuegoOnlineBaseTest {

	static int icono(JuegoOnline j) {
		return img(j.findViewById(R.id.ivchat));
	}

	static boolean tiene(ChatActivity c, String texto) {
		ListView l = (ListView) c.findViewById(R.id.messagesContainer);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (((ChatMessage) l.getAdapter().getItem(i)).getMessage().equals(texto))
				return true;
		return false;
	}

	static void escribir(ChatActivity c, String texto) {
		((EditText) c.findViewById(R.id.messageEdit)).setText(texto);
		c.findViewById(R.id.chatSendButton).performClick();
	}

	@Test
	public void mensajesHistoriaDenunciaYVuelta() throws Exception {
		String idA = nuevoId('7'), idB = nuevoId('8');
		JuegoOnline a = abrir(idA, "Ana", idB, "beto", true);
		ActivityController<JuegoOnline> cb = Robolectric.buildActivity(JuegoOnline.class, intent(idB, "Beto", idA, "ana", false)).setup();
		JuegoOnline b = cb.get();
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		// A taps the chat icon and writes
		a.findViewById(R.id.ivchat).performClick();
		Intent ia = shadowOf(a).getNextStartedActivity();
		assertEquals("Ana", ia.getStringExtra("minombre"));
		ActivityController<ChatActivity> cca = Robolectric.buildActivity(ChatActivity.class, ia).setup();
		escribir(cca.get(), "hola che");
		assertTrue(tiene(cca.get(), "hola che"));
		// back to the game and in again: the line is kept
		cca.get().findViewById(R.id.btnvolver).performClick();
		assertTrue(cca.get().isFinishing());
		ChatActivity chatA = Robolectric.buildActivity(ChatActivity.class, ia).setup().get();
		assertTrue(tiene(chatA, "hola che"));
		// B's game tells of the line; a swipe opens the chat with it
		assertTrue(esperar(10000, () -> icono(b) == R.drawable.icon_chat_blue_msje));
		b.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		b.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
		Intent ib = shadowOf(b).getNextStartedActivity();
		assertEquals("Beto", ib.getStringExtra("minombre"));
		assertEquals("hola che", ib.getStringExtra("sMensajePendiente"));
		cb.pause().stop();
		// the two screens share one app here: the other phone's history is not B's
		RuntimeEnvironment.getApplication().deleteDatabase("chat");
		ChatActivity chatB = Robolectric.buildActivity(ChatActivity.class, ib).setup().get();
		assertTrue(tiene(chatB, "hola che"));
		escribir(chatB, "todo bien");
		assertTrue(esperar(5000, () -> tiene(chatA, "todo bien")));
		// B reports A: the report goes, the chat closes, and back in the game the chat is off for both
		View denunciar = chatB.findViewById(R.id.btndenunciar);
		assertTrue(visible(denunciar));
		denunciar.performClick();
		AlertDialog confirma = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(confirma).getMessage()).contains("denunciar a Ana"));
		confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(esperar(3000, chatB::isFinishing));
		cb.restart().start().resume();
		assertEquals(R.drawable.icon_chat_off, icono(b));
		assertTrue(esperar(5000, () -> icono(a) == R.drawable.icon_chat_off));
		assertFalse(visible(a.findViewById(R.id.tbchat)));
	}

	@Test
	public void apagarYPrenderElChatSeAvisaAlOtro() throws Exception {
		JuegoOnline[] p = partida();
		JuegoOnline a = p[0], b = p[1];
		assertTrue(esperar(10000, () -> visible(b.findViewById(R.id.ImgC1Humano))));
		a.findViewById(R.id.tbchat).performClick();
		assertEquals(R.drawable.icon_chat_off, icono(a));
		assertTrue(esperar(5000, () -> !visible(b.findViewById(R.id.tbchat))));
		assertEquals(R.drawable.icon_chat_off, icono(b));
		// with the chat off the icon opens nothing
		b.findViewById(R.id.ivchat).performClick();
		assertEquals(null, shadowOf(b).getNextStartedActivity());
		a.findViewById(R.id.tbchat).performClick();
		assertTrue(esperar(5000, () -> visible(b.findViewById(R.id.tbchat))));
		assertEquals(R.drawable.icon_chat_blue, icono(b));
	}
}
