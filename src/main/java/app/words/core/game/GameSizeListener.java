package app.words.core.game;

import com.valnolix.words2.game.SizableRelativeLayout;

/**
 * Avisa a la logica del juego cuando el marco cambia de tamaño
 *
 */
public class GameSizeListener implements SizableRelativeLayout.SizeChangeListener {

	public GameLogic gameLogic;

	public GameSizeListener(GameLogic gameLogic) {
		this.gameLogic = gameLogic;
	}
}
