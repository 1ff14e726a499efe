// Sustituto del servicio de anuncios (no es el SDK real): onAdClosed() avisa de que el anuncio se ha cerrado.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
