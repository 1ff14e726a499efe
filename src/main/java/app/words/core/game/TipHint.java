package app.words.core.game;

import android.view.View;
import android.widget.ViewAnimator;

import com.valnolix.words2.activities.GameActivity;

/**
 * Pista verde: pone la letra correcta en la primera casilla mal colocada de la fila
 *
 */
public class TipHint implements View.OnClickListener {

	public GameLogic logic;
	public ViewAnimator flipper;

	public TipHint(GameActivity activity, ViewAnimator flipper) {
		this.flipper = flipper;
		flipper.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		logic.hint(false);
	}
}
