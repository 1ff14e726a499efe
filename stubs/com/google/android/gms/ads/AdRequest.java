// Sustituto del servicio de anuncios (no es el SDK real): una peticion vacia.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
