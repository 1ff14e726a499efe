/*
 * A TipHint whose click asks the game logic for hint(true), the row-solving help, instead of
 * TipHint's hint(false).
 */
package app.words.core.game;

import android.view.View;
import android.widget.ViewAnimator;

import com.valnolix.words2.activities.GameActivity;

/**
 * Pista de ayuda: resuelve la fila actual
 *
 */
public class HelpHint extends TipHint {

	public HelpHint(GameActivity activity, ViewAnimator flipper) {
		super(activity, flipper);
	}

	@Override
	public void onClick(View v) {
		logic.hint(true);
	}
}
