package app.words.core.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnolix.words2.activities.GameActivity;
import com.valnolix.words2.game.AjustableTextView;
import com.valnolix.words2.game.ChronometerBerni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reglas del juego: reparte las filas de la piramide, mueve las letras, da las pistas y guarda los records
 *
 */
public class GameLogic {

	/**
	 * These fields are public because GameActivity and the tests read and set them directly.
	 */
	public SqlHelper sqlHelper;
	public Cell[][] cells;
	public BoardController controller;
	public AjustableTextView txtDefs;
	public GameActivity activity;
	public ChronometerBerni chronometer;
	public String[] words = new String[6];
	public Cell selected;
	public int difficulty;
	public int direction;
	public int mode;
	public int language;
	public int pyramids;
	public int hintsUsed;
	public int startTime;
	public int currentRow;
	public boolean gameOver;
	public boolean flipFlop;
	public boolean startingNew;

	// partida nueva: se reparte al acabar la animacion de entrada
	public GameLogic(Context context, Cell[][] cells, BoardController controller, AjustableTextView txtDefs, int difficulty, int direction, int mode, GameActivity activity, ChronometerBerni chronometer, int timeLimit, int language) {
		this(context, cells, controller, txtDefs, difficulty, direction, mode, activity, chronometer);
		this.language = language;
		// direccion 2: la primera piramide de arriba abajo y cada nueva al reves
		flipFlop = direction == 2;
		if (flipFlop) {
			// Direction 2 is not a play order of its own: it starts as 0, and checkRow flips it
			// after each pyramid.
			this.direction = 0;
		}
		// While this is true, hint does nothing and restore shows no definition; newPyramid clears
		// it after the first deal.
		startingNew = true;
	}

	// partida que vuelve del bundle (giro de pantalla)
	public GameLogic(Context context, Cell[][] cells, BoardController controller, AjustableTextView txtDefs, int difficulty, int direction, int mode, GameActivity activity, ChronometerBerni chronometer, Bundle savedInstanceState) {
		this(context, cells, controller, txtDefs, difficulty, direction, mode, activity, chronometer);
		// The Bundle is copied into a map so that restore can read it the same way as
		// SharedPreferences.getAll().
		HashMap<String, Object> saved = new HashMap<String, Object>();
		for (String key : savedInstanceState.keySet()) {
			saved.put(key, savedInstanceState.get(key));
		}
		// The words must be set before restore, which looks up the definition of
		// words[currentRow]. Key palabraN holds the word of N letters, which sits on row N - 4.
		for (int r = 0; r < 6; r++) {
			words[r] = savedInstanceState.getString("palabra" + (r + 4));
		}
		restore(saved);
	}

	// partida guardada que se continua
	public GameLogic(Context context, Cell[][] cells, BoardController controller, AjustableTextView txtDefs, int difficulty, int direction, int mode, GameActivity activity, ChronometerBerni chronometer, SharedPreferences settings, String[] savedWords) {
		this(context, cells, controller, txtDefs, difficulty, direction, mode, activity, chronometer);
		// The given array itself becomes the word list, and it must be set before restore reads
		// it.
		words = savedWords;
		restore(settings.getAll());
	}

	private GameLogic(Context context, Cell[][] cells, BoardController controller, AjustableTextView txtDefs, int difficulty, int direction, int mode, GameActivity activity, ChronometerBerni chronometer) {
		this.cells = cells;
		this.controller = controller;
		this.txtDefs = txtDefs;
		this.difficulty = difficulty;
		this.direction = direction;
		this.mode = mode;
		this.activity = activity;
		this.chronometer = chronometer;
		sqlHelper = new SqlHelper(context);
		controller.boardView.setOnSizeChangeListener(new GameSizeListener(this));
	}

	// lee las claves que escribe GameActivity en onPause y onSaveInstanceState
	public void restore(Map<String, ?> saved) {
		// Every key must be present: a missing one is null, and unboxing it throws
		// NullPointerException.
		language = (Integer) saved.get("idioma");
		activity.language = language;
		direction = (Integer) saved.get("direccion");
		pyramids = (Integer) saved.get("piramides");
		flipFlop = (Boolean) saved.get("flipflop");
		startingNew = (Boolean) saved.get("iniciandoNueva");
		hintsUsed = (Integer) saved.get("pistasUsadas");
		startTime = (Integer) saved.get("tiempoIniPartida");
		currentRow = (Integer) saved.get("filaActual");
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				// letra, indice, oculta y colocada (0 es verdadero)
				String p = (String) saved.get("p" + cell.row + cell.column);
				if (p != null) {
					// Example value "E201": letter E, index 2, hidden, not matched. The index
					// takes a single digit.
					cell.letter = p.charAt(0);
					cell.index = p.charAt(1) - '0';
					cell.hidden = p.charAt(2) == '0';
					cell.matched = p.charAt(3) == '0';
					cell.dirty = true;
					cell.draw(false);
				}
			}
		}
		// A pyramid still waiting to be dealt has no current word to define.
		if (!startingNew) {
			txtDefs.setPhrase(sqlHelper.definition(language, words[currentRow]));
		}
	}

	// seis palabras nuevas, todas las casillas boca abajo y se reparte la primera fila
	public void newPyramid() {
		for (int r = 0; r < 6; r++) {
			// Row r gets a word of r + 4 letters: 4 on row 0, up to 9 on row 5.
			words[r] = sqlHelper.randomWord(language, r + 4);
			for (Cell cell : cells[r]) {
				cell.hidden = true;
				cell.matched = false;
				cell.dirty = false;
				cell.draw(false);
			}
		}
		// Direction 0 plays top to bottom from row 0; any other value plays bottom to top from row
		// 5.
		currentRow = direction == 0 ? 0 : 5;
		// Hints are counted per pyramid.
		hintsUsed = 0;
		startTime = chronometer.getIntTime();
		controller.refreshLayout();
		deal();
		startingNew = false;
	}

	// pone boca arriba la fila actual con sus letras desordenadas, nunca ya resuelta
	public void deal() {
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < cells[currentRow].length; i++) {
			order.add(i);
		}
		do {
			Collections.shuffle(order);
			for (Cell cell : cells[currentRow]) {
				// The cell in column c gets the letter at position order[c], so the row must be
				// ordered by column and be as long as its word.
				place(cell, order.get(cell.column));
			}
		} while (solved());
		txtDefs.setPhrase(sqlHelper.definition(language, words[currentRow]));
	}

	// pone en la casilla la letra de la posicion index de su palabra
	public void place(Cell cell, int index) {
		String word = words[cell.row];
		cell.index = index;
		cell.letter = word.charAt(index);
		// Matching compares letters, not indexes, so with a repeated letter either copy counts as
		// placed.
		cell.matched = cell.letter == word.charAt(cell.column);
		cell.hidden = false;
		cell.dirty = true;
		cell.draw(false);
	}

	public void swap(Cell a, Cell b) {
		// a.index is kept first because place(a, ...) overwrites it.
		int index = a.index;
		place(a, b.index);
		place(b, index);
	}

	public boolean solved() {
		for (Cell cell : cells[currentRow]) {
			if (!cell.matched) {
				return false;
			}
		}
		return true;
	}

	// primera pulsacion: selecciona; segunda: intercambia (la misma casilla solo se deselecciona)
	public void tap(Cell cell) {
		// Placed letters and other rows ignore taps, so a matched letter can never be moved again.
		if (gameOver || cell.row != currentRow || cell.hidden || cell.matched) {
			return;
		}
		if (selected == null) {
			selected = cell;
			cell.draw(true);
		} else {
			swap(selected, cell);
			selected = null;
			checkRow();
		}
	}

	// pista verde (la primera casilla mal colocada) o de ayuda (toda la fila): 3 - dificultad por piramide
	public void hint(boolean wholeRow) {
		// Hints allowed per pyramid: 3 on difficulty 0, 2 on 1, 1 on 2. The count resets only in
		// newPyramid.
		if (gameOver || startingNew || hintsUsed >= 3 - difficulty) {
			return;
		}
		hintsUsed++;
		if (selected != null) {
			selected.draw(false);
			selected = null;
		}
		String word = words[currentRow];
		hints:
		for (Cell cell : cells[currentRow]) {
			for (Cell other : cells[currentRow]) {
				// Once a swap marks cell as matched, the inner loop skips it, so each wrong cell
				// takes at most one swap.
				if (!cell.matched && !other.matched && other.letter == word.charAt(cell.column)) {
					swap(cell, other);
					if (!wholeRow) {
						break hints;
					}
				}
			}
		}
		controller.refreshLayout();
		checkRow();
	}

	// fila resuelta: la siguiente; tras la ultima, record y piramide nueva
	public void checkRow() {
		if (!solved()) {
			return;
		}
		// The last row is 5 when going down and 0 when going up.
		if (currentRow != (direction == 0 ? 5 : 0)) {
			currentRow += direction == 0 ? 1 : -1;
			deal();
			return;
		}
		pyramids++;
		SharedPreferences records = activity.getSharedPreferences("misRecords", Context.MODE_PRIVATE);
		// For example, difficulty 1, mode -1 and maxTime 120 give "Normal5m120"; any other mode
		// gives "NormalInfi".
		String key = new String[] {"Easy", "Normal", "Hard"}[difficulty] + (mode == -1 ? "5m" + chronometer.maxTime : "Infi");
		if (pyramids > records.getInt(key, 0)) {
			// Only a higher pyramid count replaces the stored record.
			records.edit().putInt(key, pyramids).commit();
		}
		if (flipFlop) {
			// The direction is flipped before newPyramid so that the next pyramid starts from the
			// other end.
			direction = 1 - direction;
		}
		newPyramid();
	}

	public void onTimeUp(ChronometerBerni chronometer) {
		// From here on, gameOver makes tap and hint ignore input.
		gameOver = true;
		chronometer.stop();
		activity.showAdThenFinish();
	}

	public void onBoardResized() {
		controller.refreshLayout();
	}

	// suelta los dibujos de la vista y de todas sus hijas
	public void release(View view) {
		// Children are released before being removed, so every drawable in the tree is dropped.
		view.setBackground(null);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				release(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}
}
