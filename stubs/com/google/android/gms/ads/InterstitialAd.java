// Sustituto del servicio de anuncios (no es el SDK real): nunca tiene un anuncio que mostrar.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	// carga: sin servicio no llega ningun anuncio
	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * This is always false, unlike the real class, which returns true once a requested ad has
	 * arrived.
	 */
	public boolean isLoaded() {
		return false;
	}

	// muestra el anuncio: no hay ninguno
	public void show() {
	}
}
