/*
 * Plays GameActivity through Robolectric clicks, as a player would, and checks GameLogic's state.
 * start() builds the activity from key/value extras and idles the main looper so the first row
 * gets dealt, and every move then passes tap()'s filters. fixFirst feeds solveRow, and assertDealt
 * checks each dealt row. The controller field keeps the latest activity, so tests can pause,
 * destroy or recreate it.
 */
package com.valnolix.words2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.words.core.game.Cell;
import app.words.core.game.GameLogic;

import com.valnolix.words2.activities.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	ActivityController<GameActivity> controller;

	/**
	 * Extras come as key/value pairs: Boolean values go in as booleans and any other value is cast
	 * to Integer. Without extras the intent is null.
	 */
	GameActivity start(Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
			else intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
		}
		controller = Robolectric.buildActivity(GameActivity.class, extras.length > 0 ? intent : null).setup();
		idle(2);
		return controller.get();
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	// una jugada con dos toques: lleva a la primera casilla mal colocada su letra
	static void fixFirst(GameLogic logic) {
		Cell[] row = logic.cells[logic.currentRow];
		for (Cell cell : row) {
			for (Cell other : row) {
				// Pairs cells the same way as hint(false): the first unmatched cell, then another
				// unmatched cell holding the letter its column needs. With the word CASA shown as
				// ACSA, cell 0 takes C from cell 1, which gets A, and the row then reads CASA.
				if (!cell.matched && !other.matched && other.letter == logic.words[logic.currentRow].charAt(cell.column)) {
					cell.flipper.performClick();
					other.flipper.performClick();
					return;
				}
			}
		}
	}

	static void solveRow(GameLogic logic) {
		int row = logic.currentRow, pyramids = logic.pyramids;
		// Each move matches at least one more cell, so the loop ends. pyramids is also checked
		// because with flip-flop the next pyramid starts on row 5, the same row that just ended.
		while (logic.currentRow == row && logic.pyramids == pyramids) {
			fixFirst(logic);
		}
	}

	static String letters(Cell[] row) {
		String s = "";
		for (Cell c : row) s += c.letter;
		return s;
	}

	/**
	 * Checks that the current row is a permutation of its row + 4 letter word, that each cell is
	 * face up with the letter at its index, and that the two definition lines joined match the
	 * expected text.
	 */
	static void assertDealt(GameLogic logic, String definition) {
		String word = logic.words[logic.currentRow];
		assertEquals(logic.currentRow + 4, word.length());
		char[] a = letters(logic.cells[logic.currentRow]).toCharArray(), b = word.toCharArray();
		java.util.Arrays.sort(a);
		java.util.Arrays.sort(b);
		assertArrayEquals(b, a);
		for (Cell c : logic.cells[logic.currentRow]) {
			assertFalse(c.hidden);
			assertEquals(1, c.flipper.getDisplayedChild());
			assertEquals(word.charAt(c.index), c.letter);
		}
		assertEquals(definition, logic.txtDefs.lines[0] + logic.txtDefs.lines[1]);
	}

	@Test
	public void newGameDealsFirstRow() {
		GameActivity activity = start();
		GameLogic logic = activity.logic;
		assertFalse(logic.startingNew);
		assertEquals(0, logic.currentRow);
		assertFalse(logic.solved());
		assertDealt(logic, logic.sqlHelper.definition(0, logic.words[0]));
		assertFalse(logic.sqlHelper.definition(0, logic.words[0]).isEmpty());
		for (int r = 1; r < 6; r++) {
			assertEquals(0, logic.cells[r][0].flipper.getDisplayedChild());
		}
		assertTrue(activity.timerRunning);
		assertTrue(activity.chronometer.running);
	}

	@Test
	public void tapsSwapLettersAndAPyramidSetsTheRecord() {
		// The expected key Normal5m120 is Normal for difficulty 1, then 5m for mode -1, then
		// chronometer.maxTime, expected here to be 120.
		GameLogic logic = start("dificultad", 1, "modo", -1, "tiempo", 120, "idioma", 1).logic;
		Cell[] row = logic.cells[0];
		Cell free = null;
		for (Cell c : row) if (!c.matched) free = c;
		String before = letters(row);
		free.flipper.performClick();
		assertSame(free, logic.selected);
		// Row 1 is not currentRow, so this click is ignored and free stays selected; the next
		// click swaps free with itself.
		logic.cells[1][0].flipper.performClick();
		free.flipper.performClick();
		assertNull(logic.selected);
		assertEquals(before, letters(row));
		for (int r = 0; r < 6; r++) {
			assertEquals(r, logic.currentRow);
			assertDealt(logic, logic.sqlHelper.definition(1, logic.words[r]));
			solveRow(logic);
			if (r == 0) {
				// Row 0 is solved and currentRow is now 1, so these clicks are ignored.
				for (Cell c : row) c.flipper.performClick();
				assertNull(logic.selected);
			}
		}
		assertEquals(1, logic.pyramids);
		assertEquals(0, logic.currentRow);
		assertFalse(logic.cells[5][0].dirty);
		SharedPreferences records = logic.activity.getSharedPreferences("misRecords", Context.MODE_PRIVATE);
		assertEquals(1, records.getInt("Normal5m120", 0));
	}

	@Test
	public void playOrderFollowsDirection() {
		assertEquals(5, start("direccion", 1).logic.currentRow);
		// Direction 2 sets flipFlop and plays the first pyramid top-down; after it the direction
		// flips to 1 and the new pyramid begins at row 5. Mode 0 is not -1, so the key ends in
		// Infi.
		GameLogic logic = start("direccion", 2, "modo", 0, "dificultad", 0).logic;
		for (int r = 0; r < 6; r++) {
			assertEquals(r, logic.currentRow);
			solveRow(logic);
		}
		assertEquals(1, logic.direction);
		assertEquals(5, logic.currentRow);
		assertEquals(1, logic.activity.getSharedPreferences("misRecords", Context.MODE_PRIVATE).getInt("EasyInfi", 0));
	}

	@Test
	public void hintsAreLimitedByDifficulty() {
		GameActivity activity = start("dificultad", 1);
		GameLogic logic = activity.logic;
		Cell first = null;
		for (Cell c : logic.cells[0]) if (first == null && !c.matched) first = c;
		activity.findViewById(R.id.viewFlipperPistaVerde).performClick();
		assertTrue(first.matched);
		assertEquals(1, logic.hintsUsed);
		int row = logic.currentRow;
		// The help hint fixes the whole row, so checkRow deals the next one.
		activity.findViewById(R.id.viewFlipperPistaAyuda).performClick();
		assertEquals(row + 1, logic.currentRow);
		assertEquals(2, logic.hintsUsed);
		String before = letters(logic.cells[row + 1]);
		// Both hints are spent: these hint() calls return without touching the row, and
		// refreshLayout already set both flippers to child 1, since hintsUsed 2 is not below 3 -
		// 1.
		activity.findViewById(R.id.viewFlipperPistaAyuda).performClick();
		activity.findViewById(R.id.viewFlipperPistaVerde).performClick();
		assertEquals(before, letters(logic.cells[row + 1]));
		assertEquals(1, logic.controller.tip.flipper.getDisplayedChild());
		assertEquals(1, logic.controller.helpHint.flipper.getDisplayedChild());
		while (logic.pyramids == 0) solveRow(logic);
		assertEquals(0, logic.hintsUsed);
		assertEquals(0, logic.controller.tip.flipper.getDisplayedChild());
	}

	@Test
	public void timeUpEndsCountdownOnly() {
		GameActivity countdown = start("modo", -1, "tiempo", 60);
		idle(50);
		assertFalse(countdown.isFinishing());
		idle(15);
		assertTrue(countdown.logic.gameOver);
		assertTrue(countdown.isFinishing());
		String before = letters(countdown.logic.cells[0]);
		fixFirst(countdown.logic);
		assertEquals(before, letters(countdown.logic.cells[0]));

		GameActivity free = start("modo", 0);
		idle(65);
		assertFalse(free.isFinishing());
		assertTrue(free.chronometer.running);
		free.onBackPressed();
		assertTrue(free.isFinishing());
	}

	@Test
	public void pauseThenContinueRestoresTheBoard() {
		GameLogic logic = start("dificultad", 2, "idioma", 0).logic;
		while (logic.pyramids == 0) solveRow(logic);
		solveRow(logic);
		fixFirst(logic);
		int row = logic.currentRow;
		String[] words = logic.words.clone();
		String letters = letters(logic.cells[row]);
		controller.pause().stop().destroy();
		assertTrue(logic.cells[row][0].bitmap.isRecycled());
		assertNull(logic.cells[row][0].imageA.getDrawable());

		GameLogic restored = start("continuar", true).logic;
		assertArrayEquals(words, restored.words);
		assertEquals(row, restored.currentRow);
		assertEquals(letters, letters(restored.cells[row]));
		assertEquals(1, restored.pyramids);
		assertEquals(2, restored.difficulty);
		assertEquals(logic.cells[row][0].matched, restored.cells[row][0].matched);
		// Row 0 was solved earlier in this top-down pyramid, so it is face up; the row after the
		// current one was never dealt.
		assertFalse(restored.cells[0][0].hidden);
		assertTrue(restored.cells[row + 1][0].hidden);
		assertEquals(restored.sqlHelper.definition(0, words[row]), restored.txtDefs.lines[0] + restored.txtDefs.lines[1]);

		controller.pause().stop().destroy();
		// A three-letter word where row 0 needs four letters; the activity is expected to refuse
		// the saved game and start a new one.
		RuntimeEnvironment.getApplication().getSharedPreferences("miGuardado", Context.MODE_PRIVATE).edit().putString("palabra4", "ABC").commit();
		GameActivity fresh = start("continuar", true);
		assertFalse(fresh.continuingSavedGame);
		assertEquals(0, fresh.logic.pyramids);
		assertEquals(0, fresh.logic.currentRow);
	}

	@Test
	public void rotationKeepsTheBoard() {
		// Direction 1 plays bottom-up from row 5, so row 0 is still hidden after recreate rebuilds
		// the logic from the saved bundle.
		GameLogic logic = start("direccion", 1).logic;
		fixFirst(logic);
		int row = logic.currentRow;
		String letters = letters(logic.cells[row]);
		controller.recreate();
		idle(2);
		GameLogic restored = controller.get().logic;
		assertNotSame(logic, restored);
		assertEquals(row, restored.currentRow);
		assertEquals(letters, letters(restored.cells[row]));
		assertTrue(restored.cells[0][0].hidden);
	}
}
