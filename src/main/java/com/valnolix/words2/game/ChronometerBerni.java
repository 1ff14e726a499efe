/*
 * A text view that shows the time elapsed since `base` as mm:ss, with an hh: prefix past an hour.
 * In mode -1 it counts down from `maxTime` and tells `tablero` when time runs out. `updateRunning`
 * sets `running` to `windowVisible && started` and starts or cancels the Handler loop to match.
 * Each loop tick redraws, notifies the listener and reschedules itself. While `frozen` is set,
 * both redraws and running changes are skipped.
 */
package com.valnolix.words2.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.words.core.game.GameLogic;

import java.text.DecimalFormat;

public class ChronometerBerni extends TextView {
	public long base;
	public int mode = -5;
	public boolean running;
	public boolean started, frozen=false;
	public boolean windowVisible;
	public GameLogic tablero;
	public int maxTime;

	public OnTickListener onChronometerTickListener;

	public ChronometerBerni(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public final synchronized void updateDisplay(long firstTime) {
		if (frozen==true) return;
		long difference = firstTime - base;
		int secs = (int) (difference / 1000);
		String time = "";
		DecimalFormat df = new DecimalFormat("00");
		int horas = secs / 3600;
		int resto = secs % 3600;
		int minutos = resto / 60;
		int segs = resto % 60;
		// Modo -1: cuenta atras
		if (mode==-1) {
			// Remaining minutes come from `maxTime/61` minus elapsed minutes. For example, with
			// `maxTime` 300 and 70 s elapsed, 4-1 gives 3 and 59-10 gives 49, so the view shows
			// 03:49.
			minutos = (maxTime/61)-minutos;
			segs = 59-segs;
			// In the last 30 seconds of the final minute the text turns red and is bold on odd
			// seconds, which makes it blink.
			if (minutos == 0 && segs<31) {
				this.setTextColor(Color.RED);
				boolean parpadeo = (segs%2==1);
				if (parpadeo) setTypeface(null, Typeface.BOLD);
				else setTypeface(null, Typeface.NORMAL);
			}
			// This fires on every update while the remaining time is zero or less.
			if (minutos<=0 && segs<=0 && tablero!=null) {
				tablero.onTimeUp(this);
			}
		}
		if (horas > 0) {
			time += df.format(horas) + ":";
		}
		time += df.format(minutos) + ":";
		time += df.format(segs);

		//Ajustamos el tamaño del texto al de la vista
		int width = this.getWidth();
		int height = this.getHeight();
		// Before layout the view has no size, so the method returns without setting any text.
		if (width <= 0 || height <= 0) return;
		// The text size starts at half the height and drops one pixel at a time until the string
		// fits in 80% of the width; a width of 200 leaves 160.
		float text_size = height/2;
		boolean cambio = true;
		width -= width/5;
		while (cambio) {
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
			text_size--;
			cambio = this.getPaint().measureText(time) > width;
		}
		//Seteamos el texto
		this.setText(time);
	}

	public void notifyTick() {
		if (onChronometerTickListener != null) {
			onChronometerTickListener.onTick(this);
		}
	}

	public void stop(){
		this.started = false;
		updateRunning();
	}
	public final void updateRunning() {
		if (frozen==true) return;
		boolean running = windowVisible && started;
		if (running != this.running) {
			if (running) {
				updateDisplay(SystemClock.elapsedRealtime());
				notifyTick();
				// The first follow-up tick comes after one second and later ones every 100 ms.
				// `removeMessages` cancels only what code 2.
				tickHandler.sendMessageDelayed(Message.obtain(tickHandler, 2), 1000);
			} else {
				tickHandler.removeMessages(2);
			}
			this.running = running;
		}
	}

	public Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (running) {
				updateDisplay(SystemClock.elapsedRealtime());
				notifyTick();
				sendMessageDelayed(Message.obtain(this, 2), 100);
			}
		}
	};

	//GETTERS

	public long getBase() {
		return base;
	}
	public int getIntTime(){
		// This is the milliseconds since `base`, cast to int.
		long difference = SystemClock.elapsedRealtime() - base;
		return (int)difference;
	}

	public OnTickListener getOnChronometerTickListener() {
		return onChronometerTickListener;
	}

	//Resto

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		windowVisible = false;
		updateRunning();
	}
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		windowVisible = visibility == View.VISIBLE;
		updateRunning();
	}
	//SETTERS


	public void setBase(long base) {
		this.base = base;
		// `base` is compared against `SystemClock.elapsedRealtime()`, so it must be on that clock.
		notifyTick();
		updateDisplay(SystemClock.elapsedRealtime());
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}
	public void setModo(int mode) {
		this.mode = mode;
		// Every mode except -1 resets the color to light grey, undoing the countdown red.
		if(mode!=-1){
			this.setTextColor(Color.argb(255, 241, 241, 241));
		}
	}

	public void setOnChronometerTickListener(OnTickListener listener) {
		onChronometerTickListener = listener;
	}

	public void setStarted(boolean started) {
		this.started = started;
		updateRunning();
	}

	//Extra
	public interface OnTickListener {
		void onTick(ChronometerBerni chronometerBerni);
	}
	public void setTablero(GameLogic gameLogic) {
		tablero = gameLogic;
	}
}
