package com.alronia.trucoargentino;

import static com.alronia.trucoargentino.MesasPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingMesasTest {

	private static int fila(ListView lv, String id) {
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			if (((JugadorRankMesas) lv.getAdapter().getItem(i)).GetID().equals(id))
				return i;
		return -1;
	}

	@Test
	public void rankingDeMesasYPerfilDeUnJugador() {
		// a match reported as JuegoParejas reports it: each START, the winners' WIN30, the losers' ENDMATCH
		String gana = idNuevo(), pierde = idNuevo(), mesa = "&mesa=" + gana;
		get(RANKING + "?id=" + gana + "&cmd=START" + mesa + "&name=vALENTINA");
		get(RANKING + "?id=" + pierde + "&cmd=START" + mesa + "&name=Bruno");
		get(RANKING + "?id=" + gana + "&cmd=WIN30" + mesa);
		get(RANKING + "?id=" + pierde + "&cmd=ENDMATCH" + mesa);
		get("http://trucoserver.example/denunciar_mesa_ar.php?id=" + gana + "&nomdte=Valentina&iddo=" + pierde + "&nomddo=Bruno&c=2");

		RankingMesas r = Robolectric.buildActivity(RankingMesas.class).setup().get();
		ListView lv = r.findViewById(R.id.lvrankingmesas);
		esperar(() -> fila(lv, gana) >= 0 && fila(lv, pierde) >= 0);
		assertEquals(View.GONE, r.findViewById(R.id.loadingrankingmesas).getVisibility());
		int g = fila(lv, gana);
		assertTrue(g < fila(lv, pierde));
		View v = lv.getAdapter().getView(g, null, lv);
		assertEquals("Valentina", ((TextView) v.findViewById(R.id.tvnombrerankingmesas)).getText().toString());
		assertEquals("4 Ptos.", ((TextView) v.findViewById(R.id.tvpuntajemesas)).getText().toString());
		assertEquals(String.valueOf(g + 1), ((TextView) v.findViewById(R.id.tvposicionmesas)).getText().toString());

		int p = fila(lv, pierde);
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(ProfileUser.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("origen", 0));
		assertEquals("Bruno", i.getStringExtra("nombre"));
		assertEquals(1, i.getIntExtra("jugados", 0));
		assertEquals(0, i.getIntExtra("ganados", -1));
		assertEquals(1, i.getIntExtra("denuncias", 0));
		assertEquals(p + 1, i.getIntExtra("posicion", 0));

		ProfileUser perfil = Robolectric.buildActivity(ProfileUser.class, i).setup().get();
		assertEquals("Bruno", ((TextView) perfil.findViewById(R.id.tvnombreperfil)).getText().toString());
		assertEquals("Partidos jugados: 1", ((TextView) perfil.findViewById(R.id.tvjugadosperfil)).getText().toString());
		assertEquals("Denuncias: 1", ((TextView) perfil.findViewById(R.id.tvdenunciasperfil)).getText().toString());
	}

	@Test
	public void miPerfilDesdeLaListaDeMesas() {
		String yo = idNuevo();
		int nro = crearMesa(idNuevo(), "Rosa", 15, 0, "ParaPerfil", "");
		get(RANKING + "?id=" + yo + "&cmd=START&mesa=" + nro + "&name=Juan");
		get(RANKING + "?id=" + yo + "&cmd=WIN15&mesa=" + nro);
		MesaParejas a = abrirMesas(yo, "Juan", 1, nro);
		a.findViewById(R.id.ivprofilecard).performClick();
		Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(ProfileUser.class.getName(), i.getComponent().getClassName());
		assertEquals(yo, i.getStringExtra("id"));

		ProfileUser perfil = Robolectric.buildActivity(ProfileUser.class, i).setup().get();
		TextView puntos = perfil.findViewById(R.id.tvpuntosperfil);
		esperar(() -> puntos.getText().length() > 0);
		assertEquals("Juan", ((TextView) perfil.findViewById(R.id.tvnombreperfil)).getText().toString());
		assertEquals("Puntos: 2", puntos.getText().toString());
		assertEquals("Partidos ganados: 1", ((TextView) perfil.findViewById(R.id.tvganadosperfil)).getText().toString());
	}
}
