/*
 * Seeds two records in misRecords, opens RecordsActivity and checks its views. A stored count
 * shows with a singular or plural word, and a missing key shows a dash. The tabs exist with the
 * first one selected, and the exit button finishes the activity.
 */
package com.valnolix.words2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.valnolix.words2.activities.RecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

	@Test
	public void showsRecordsAndExits() {
		RuntimeEnvironment.getApplication().getSharedPreferences("misRecords", Context.MODE_PRIVATE).edit()
				.putInt("Easy5m60", 3).putInt("HardInfi", 1).commit();
		RecordsActivity activity = Robolectric.setupActivity(RecordsActivity.class);
		// The key Easy5m60, for 60 seconds, is expected in the view named recordEasy1m.
		assertEquals("3 pirámides", ((TextView) activity.findViewById(R.id.recordEasy1m)).getText().toString());
		assertEquals("1 pirámide", ((TextView) activity.findViewById(R.id.recordHardInfi)).getText().toString());
		assertEquals("-", ((TextView) activity.findViewById(R.id.recordNormal2m)).getText().toString());
		assertNotNull(shadowOf(activity.tabHost).getSpecByTag("tab_test3"));
		assertEquals("tab_test1", activity.tabHost.getCurrentTabTag());
		activity.findViewById(R.id.button_salirHard).performClick();
		assertTrue(activity.isFinishing());
	}
}
