// Sustituto del servicio de anuncios (no es el SDK real): a() avisa de que el anuncio se ha cerrado.
package b.c.b.a.a;

public interface AdListener {
	void a();
}
