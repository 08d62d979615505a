package com.alronia.trucoargentino;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Shared steps of the tables' tests: other players through the stand-in, the tables screen. */
class MesasPrueba {

	static final String MESAS = "http://mesas.example/server_mesas_ar.php";
	static final String RANKING = "http://trucoserver.example/ws_rank_mesas_ar.php";
	private static final AtomicLong ultimo = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

	/** A Facebook (all-digit) id no other test uses. */
	static String idNuevo() {
		return "7" + ultimo.incrementAndGet();
	}

	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				in.transferTo(bo);
				return bo.toString("UTF-8").trim();
			}
		} catch (Exception e) {
			throw new AssertionError(url, e);
		}
	}

	/** Another player creates a table, as JuegoParejas does; returns its number. */
	static int crearMesa(String id, String nombre, int meta, int flor, String nombreMesa, String clave) {
		return Integer.parseInt(get(MESAS + "?id=" + id + "&nombre=" + nombre + "&genero=2&comando=CREAR&meta=" + meta
				+ "&flor=" + flor + "&nombremesa=" + nombreMesa + "&clave=" + clave + "&v=111"));
	}

	static void esperar(BooleanSupplier condicion) {
		for (int i = 0; i < 200; i++) {
			if (condicion.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError("no llego a tiempo");
	}

	/** The tables screen as the launcher starts it, once its list holds table nro. */
	static MesaParejas abrirMesas(String id, String nombre, int genero, int nro) {
		Intent i = new Intent().putExtra("idmio", id).putExtra("nombre", nombre).putExtra("migenero", genero);
		MesaParejas a = Robolectric.buildActivity(MesaParejas.class, i).setup().get();
		esperar(() -> posicion(a, nro) >= 0);
		return a;
	}

	static int posicion(MesaParejas a, int nro) {
		ListView lv = a.findViewById(R.id.lvlistamesas);
		if (lv.getAdapter() == null)
			return -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((Mesa) lv.getAdapter().getItem(i)).GetNroMesa() == nro)
				return i;
		return -1;
	}

	/** The list row of table nro, as the list's adapter draws it. */
	static View fila(MesaParejas a, int nro) {
		ListView lv = a.findViewById(R.id.lvlistamesas);
		return lv.getAdapter().getView(posicion(a, nro), null, lv);
	}
}
