/*
 * Relative layout that passes real size changes to a game listener, so the game can react when its
 * board area is resized.
 */
package com.valnolix.words2.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.words.core.game.GameSizeListener;

/**
 * Clase de un RelativeLayout con un listener para avisar cuando se realiza un cambio de tamaño
 *
 */
public class SizableRelativeLayout extends RelativeLayout{
	
	public SizeChangeListener sizeChangeListener;
	
	public SizableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSizeChanged(int xNew, int yNew, int xOld, int yOld){
	    super.onSizeChanged(xNew, yNew, xOld, yOld);

	      // Calls where both dimensions are unchanged are skipped.
	      if(xNew != xOld || yNew != yOld) {
	         // The listener must be a GameSizeListener, since it is cast to reach its gameLogic
	         // and call onBoardResized; with none set, resizes are ignored.
	         if(sizeChangeListener != null){
	        	 ((GameSizeListener) sizeChangeListener).gameLogic.onBoardResized();
	         }
	      }
	}
	
	public interface SizeChangeListener{
	}
	public void setOnSizeChangeListener(SizeChangeListener listener){
		sizeChangeListener = listener;
	}
}
