// Stand-in for Facebook sign-in and profile pictures (a sign-in service, not rebuilt here):
// a typed name is signed in under an all-digit id made from it, and a profile picture is a
// plain square in a colour taken from the id.
package facebook;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SesionFacebook {

	public static String iniciarSesion(String nombre) {
		long id = Math.abs((long) nombre.trim().toLowerCase().hashCode()) + 1000000000L;
		return String.valueOf(id);
	}

	public static Bitmap fotoPerfil(String id) {
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		int h = id.hashCode();
		b.eraseColor(Color.rgb(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)));
		return b;
	}
}
