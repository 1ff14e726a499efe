/*
 * Fits up to two lines of text into the view's size: setPhrase splits a phrase near its middle
 * into lines, and fitText lowers the pixel text size until both lines fit the width. A size change
 * reruns the fit, since it returns early until the view has a size.
 */
package com.valnolix.words2.game;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Clase para una TextView que ajusta automaticamente el tamaño del texto al suyo
 *
 */
public class AjustableTextView extends TextView {
	public String[] lines; 
	public AjustableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lines = new String[2];
		lines[0] ="";
		lines[1] ="";
		setLines(2);
		this.setTextColor(Color.argb(255, 107, 78, 51));
	}

	public void fitText() {
		if (lines[0].length() < 1) return;
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) return;
		// Starts at a third of the height, dropping 1 px per step against the width less a
		// twentieth: 90 by 200 px starts at 30 px against 190. The second loop shrinks further
		// only for a longer second line.
		float text_size = height/3;
		width -= width/20;
		while (true) {
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
			if (!(this.getPaint().measureText(lines[0]) > width)) break;
			text_size--;
		}
		while (this.getPaint().measureText(lines[1]) > width) {
			text_size--;
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
		}
		String texto = lines[0] + "\n" + lines[1];
		this.setText(texto);
	}
	public void setPhrase(String cadena){
		if (cadena == null || cadena.equalsIgnoreCase("")) return;
		int n = cadena.length()/2;
		int aux;
		// n acaba en el ultimo caracter antes del primer espacio a partir de la mitad
		for (aux = cadena.length()/2; aux < cadena.length(); aux++) {
			if ( cadena.charAt( aux ) == ' ') break;
			// For "hello big world" the scan starts at index 7 and stops at the space at 9 with n
			// 8, giving "hello big" and " world"; with no later space, all stays on line one.
			n = aux;
		}
		lines = new String[2];
		if (n+1<cadena.length()) {
			lines[0] = cadena.substring(0, n+1);
			lines[1] = cadena.substring(n+1, cadena.length());
		} else {
			lines[0] = cadena;
			lines[1] = "";
		}

		lines[0] = lines[0] != null ? lines[0] : "";
		lines[1] = lines[1] != null ? lines[1] : "";
		fitText();
	}
	
	@Override
	public void onSizeChanged (int w, int h, int oldw, int oldh) {
		fitText();
	}
}
