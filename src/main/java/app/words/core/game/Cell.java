/*
 * Each pyramid square keeps its letter and state and paints them into its own bitmap, which the
 * front image shows. Clicks go to the static logic shared by all squares, so that field must be
 * assigned before any square is tapped. Call draw after a state change, and call releaseResources
 * when the square is no longer used.
 */
package app.words.core.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

/**
 * Casilla de la piramide: boca abajo muestra la imagen a (el dorso), boca arriba la b con su letra
 *
 */
public class Cell implements View.OnClickListener {

	public static GameLogic logic;
	public static BoardController controller;

	public ViewAnimator flipper;
	public ImageView imageA;
	public ImageView imageB;
	public Bitmap bitmap;
	public char letter;
	public int index;
	public boolean hidden = true;
	public boolean matched;
	public boolean dirty;
	public int row;
	public int column;

	public Cell(Context context, ViewAnimator flipper, ImageView imageA, ImageView imageB, int row, int column) {
		this.flipper = flipper;
		this.imageA = imageA;
		this.imageB = imageB;
		this.row = row;
		this.column = column;
		// The cell owns this bitmap and recycles it in releaseResources, so draw must not run
		// after that.
		bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		imageB.setImageBitmap(bitmap);
		flipper.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		logic.tap(this);
	}

	// dibuja la letra: verde si esta en su sitio, sobre amarillo si esta seleccionada
	public void draw(boolean selected) {
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(selected ? Color.YELLOW : Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(matched ? Color.rgb(0, 150, 0) : Color.BLACK);
		paint.setTextSize(70);
		paint.setTextAlign(Paint.Align.CENTER);
		// With a text size of 70 and a baseline at y=75, centring at x=50 puts the letter roughly
		// in the middle of the 100x100 bitmap.
		canvas.drawText(String.valueOf(letter), 50, 75, paint);
		// The bitmap is changed in place, so the view must be invalidated to redraw it.
		imageB.invalidate();
		// Child 0 is the back and child 1 the letter, so a hidden cell keeps showing its back even
		// after being repainted.
		flipper.setDisplayedChild(hidden ? 0 : 1);
	}

	public void releaseResources() {
		flipper.setOnClickListener(null);
		imageA.setImageDrawable(null);
		imageB.setImageDrawable(null);
		bitmap.recycle();
	}
}
