/*
 * Keeps a SQLite table of words and definitions per language, filled from a raw text resource only
 * when the database is first created. The constructor opens the database for writing right away,
 * which triggers onCreate on first use. Both lookups go through query, which returns the first
 * column of the first row or an empty string.
 */
package app.words.core.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnolix.words2.R;

import java.util.Scanner;

/**
 * Base de datos de palabras y definiciones, creada a partir de res/raw/palabras.txt
 *
 */
public class SqlHelper extends SQLiteOpenHelper {

	public Context context;
	public SQLiteDatabase database;

	public SqlHelper(Context context) {
		super(context, "palabras.db", null, 1);
		this.context = context;
		database = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE palabras (idioma INTEGER, palabra TEXT, definicion TEXT)");
		// cada linea: idioma|PALABRA|definicion
		Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.palabras), "UTF-8");
		while (scanner.hasNextLine()) {
			// Splits on a literal pipe; a line with fewer than three fields, or with a non-numeric
			// first field, throws and stops the load.
			String[] campos = scanner.nextLine().split("\\|");
			ContentValues values = new ContentValues();
			values.put("idioma", Integer.parseInt(campos[0]));
			values.put("palabra", campos[1]);
			values.put("definicion", campos[2]);
			db.insert("palabras", null, values);
		}
		scanner.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String randomWord(int language, int length) {
		// Random ordering, combined with query taking only the first row, picks one random word of
		// that length; if there is no match, the result is "".
		return query("SELECT palabra FROM palabras WHERE idioma=" + language + " AND length(palabra)=" + length + " ORDER BY RANDOM()");
	}

	public String definition(int language, String word) {
		return query("SELECT definicion FROM palabras WHERE idioma=" + language + " AND palabra=?", word);
	}

	// primera columna de la primera fila, o "" si no hay ninguna
	public String query(String sql, String... args) {
		Cursor cursor = database.rawQuery(sql, args);
		String found = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return found;
	}
}
