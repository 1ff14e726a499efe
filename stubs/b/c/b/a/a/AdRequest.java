// Sustituto del servicio de anuncios (no es el SDK real): una peticion vacia.
package b.c.b.a.a;

public class AdRequest {

	public static class Builder {
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
