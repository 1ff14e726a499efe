// Sustituto del servicio de anuncios (no es el SDK real): nunca tiene un anuncio que mostrar.
package b.c.b.a.a;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	// identificador del bloque de anuncios
	public void d(String adUnitId) {
	}

	// carga: sin servicio no llega ningun anuncio
	public void b(AdRequest adRequest) {
	}

	public void c(AdListener adListener) {
	}

	// ¿hay un anuncio cargado?
	public boolean a() {
		return false;
	}

	// muestra el anuncio: no hay ninguno
	public void f() {
	}
}
