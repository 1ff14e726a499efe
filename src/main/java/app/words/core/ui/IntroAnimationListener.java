package app.words.core.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.valnolix.words2.activities.GameActivity;

/**
 * Al acabar la aparicion del tablero reparte la piramide nueva y pone en marcha el cronometro
 *
 */
public class IntroAnimationListener implements Animation.AnimationListener {

	public GameActivity activity;
	public Bundle savedInstanceState;

	public IntroAnimationListener(GameActivity activity, Bundle savedInstanceState) {
		this.activity = activity;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// el tiempo ya jugado: el del bundle al girar, si no el de la partida guardada
		int previousTime = savedInstanceState != null ? savedInstanceState.getInt("tiempoAnterior", 0) : activity.previousTime;
		activity.chronometer.setBase(SystemClock.elapsedRealtime() - previousTime);
		if (activity.logic.startingNew) {
			activity.logic.newPyramid();
		}
		activity.chronometer.setStarted(true);
		activity.timerRunning = true;
	}
}
