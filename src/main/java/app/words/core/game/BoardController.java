package app.words.core.game;

import android.widget.RelativeLayout;

import com.valnolix.words2.game.ChronometerBerni;
import com.valnolix.words2.game.SizableRelativeLayout;

/**
 * Coloca las casillas en el marco y muestra si quedan pistas
 *
 */
public class BoardController {

	public SizableRelativeLayout boardView;
	public Cell[][] cells;
	public TipHint tip;
	public HelpHint helpHint;

	public BoardController(SizableRelativeLayout boardView, Cell[][] cells, ChronometerBerni chronometer, TipHint tip, HelpHint helpHint) {
		this.boardView = boardView;
		this.cells = cells;
		this.tip = tip;
		this.helpHint = helpHint;
	}

	// piramide centrada: la fila r tiene r+4 casillas cuadradas
	public void refreshLayout() {
		int width = boardView.getWidth();
		int height = boardView.getHeight();
		int side = Math.min(width / 9, height / 6);
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
				params.leftMargin = (width - side * row.length) / 2 + side * cell.column;
				params.topMargin = (height - side * 6) / 2 + side * cell.row;
				cell.flipper.setLayoutParams(params);
			}
		}
		// sin pistas se muestra la imagen b
		int hintImage = tip.logic.hintsUsed < 3 - tip.logic.difficulty ? 0 : 1;
		tip.flipper.setDisplayedChild(hintImage);
		helpHint.flipper.setDisplayedChild(hintImage);
	}
}
