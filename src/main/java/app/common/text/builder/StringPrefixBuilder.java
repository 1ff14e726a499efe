/*
 * Builds record strings by plain concatenation, so build("Best ", 42, " s") gives "Best 42 s", and
 * setRecordText shows text followed by word in a TextView.
 */
package app.common.text.builder;

import android.widget.TextView;

/**
 * Construye los textos de los records
 *
 */
public class StringPrefixBuilder {

	public static String build(String prefix, int number, String suffix) {
		return prefix + number + suffix;
	}

	public static void setRecordText(String text, String word, TextView textView) {
		textView.setText(text + word);
	}
}
