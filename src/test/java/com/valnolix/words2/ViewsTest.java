/*
 * Checks AjustableMainView: setCadenas splits the first phrase into two lines. previous() from
 * index 0 wraps to the last phrase, and next() from the last phrase wraps back to 0.
 */
package com.valnolix.words2;

import static org.junit.Assert.*;

import com.valnolix.words2.game.AjustableMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	@Test
	public void phraseSplitsInTwoLinesAndMainViewWrapsAround() {
		AjustableMainView view = new AjustableMainView(RuntimeEnvironment.getApplication(), null);
		view.setCadenas(new String[] {"uno dos tres", "cuatro", "cinco"});
		assertEquals("uno dos", view.lines[0]);
		assertEquals(" tres", view.lines[1]);
		view.previous();
		assertEquals(2, view.actualIndex);
		assertEquals("cinco", view.lines[0]);
		// A short phrase leaves the second line empty.
		assertEquals("", view.lines[1]);
		view.next();
		assertEquals(0, view.actualIndex);
	}
}
