/*
 * Cycles a one-line fitting text view through an array of phrases, wrapping at both ends, and
 * shows the current one through setPhrase.
 */
package com.valnolix.words2.game;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Clase para una TextView de una linea que ajusta automaticamente el tamaño del texto al suyo
 *
 */
public class AjustableMainView extends AjustableTextView {

	public String[] cadenas;
	public int actualIndex = 0;
	
	public AjustableMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lines = new String[2];
		lines[0] ="";
		setLines(1);
		this.setTextColor(Color.argb(255, 107, 78, 51));
	}

	public void next(){
		actualIndex = (actualIndex + 1) % cadenas.length;
		setPhrase(cadenas[actualIndex]);
	}
	public void previous(){
		// Adding the length first keeps the index non-negative before the modulo: with 3 phrases,
		// index 0 becomes 3, then 2, then 2.
		actualIndex+=cadenas.length;
		actualIndex--;
		actualIndex = actualIndex%cadenas.length;
		setPhrase(cadenas[actualIndex]);
	}
	public void setActual(int actual){
		actualIndex = actual;
		setPhrase(cadenas[actualIndex]);
	}
	public void setCadenas(String[] cadenas){
		this.cadenas = cadenas;
		// The current index is kept, so it must be valid for the new array.
		setPhrase(cadenas[actualIndex]);
	}
}
