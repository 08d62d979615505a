package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.net.URL;

import facebook.SesionFacebook;

public class MainActivity extends Activity {

	// abre la pagina en la app de facebook si esta instalada, si no en el navegador
	public static Intent getOpenFacebookIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ejemplo-juego-0000000000"));
		}
	}

	public static Bitmap getFacebookProfilePicture(String id) {
		return SesionFacebook.fotoPerfil(id);
	}

	//foto que el jugador subio al servidor del juego
	public static Bitmap getFotoPersonalizada(String sID) {
		Bitmap mIcon_val = null;
		try {
			URL newurl = new URL("http://trucoserver.example/fotostruco/" + sID + ".png");
			mIcon_val = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
		} catch (Exception e) {
			Log.e("TRUCO", "Error al recuperar la imagen");
		}
		return mIcon_val;
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		if (bm==null)
			return null;
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
