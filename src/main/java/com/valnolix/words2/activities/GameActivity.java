/*
 * Runs one game on a word board. It reads the launch settings from the intent extras, builds a
 * six-row jagged grid of Cell objects bound to layout views, and hands that grid, the chronometer
 * and the two hint views to a BoardController and a GameLogic. The GameLogic is built in one of
 * three ways: from the saved instance state after the activity is recreated, from the "miGuardado"
 * preferences when a saved game is continued and its six words pass length checks, or as a new
 * game. onPause and onSaveInstanceState write largely the same keys, so either source can restore
 * a game. Before leaving, an interstitial ad may be shown, limited in how often through the
 * "anuncio" preferences, and closing it finishes the activity.
 */
package com.valnolix.words2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import app.words.core.ui.IntroAnimationListener;
import app.words.core.game.BoardController;
import app.words.core.game.Cell;
import app.words.core.game.HelpHint;
import app.words.core.game.TipHint;
import app.words.core.game.GameLogic;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.valnolix.words2.R;
import com.valnolix.words2.game.AjustableTextView;
import com.valnolix.words2.game.ChronometerBerni;
import com.valnolix.words2.game.SizableRelativeLayout;

public class GameActivity extends Activity {

	public GameLogic logic;
	public Cell cells[][];
	public BoardController controller;
	public int difficulty;
	public int direction;
	public int mode;
	public int timeLimit;
	public ChronometerBerni chronometer;
	public InterstitialAd interstitialAd;
	/**
	 * Holds -1 until onPause records the chronometer's elapsed time. onResume subtracts it from
	 * SystemClock.elapsedRealtime(), so it is treated as milliseconds.
	 */
	public int pausedTime = -1;
	/**
	 * Controls pausing, resuming and the saving of "tiempoAnterior". While it is false, onPause
	 * neither stops the chronometer nor records the time.
	 */
	public boolean timerRunning = false;
	/**
	 * Set from the "continuar" extra, and set back to false in onCreate if the stored save fails
	 * its checks.
	 */
	public boolean continuingSavedGame = false;
	/**
	 * Loaded from "tiempoAnterior" when a saved game is continued, and stays 0 if that key is
	 * absent.
	 */
	public int previousTime = 0;
	/**
	 * Starts at 0, but if extras exist and lack "idioma", onCreate replaces it with 1.
	 */
	public int language = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// Android requires window features to be requested before the content view is set, so
		// requestWindowFeature must stay above this call.
		setContentView(R.layout.activity_juego);
		
		Toast.makeText(GameActivity.this, getString(R.string.ayudita), Toast.LENGTH_LONG).show();
		//Reclama el objeto del bundle con los parametros del juego
		
		Bundle parameters = this.getIntent().getExtras();
		// Without extras, difficulty, direction, mode and timeLimit keep their field values of 0.
		// The fallback values in the getInt calls below apply only when extras exist but a key is
		// missing.
		if (parameters!= null)
		{
			if (parameters.getBoolean("continuar")){
				continuingSavedGame = true;
			}
			// Fallbacks for a missing key are -1 for difficulty, 0 for direction, -1 for mode, 240
			// for the time limit and 1 for the language.
			difficulty = parameters.getInt("dificultad",-1);
			direction = parameters.getInt("direccion",0);
			mode = parameters.getInt("modo",-1);
			timeLimit = parameters.getInt("tiempo",240);
			language = parameters.getInt("idioma",1);
		}
		
		// The ad is requested at startup so it may be loaded by the time the player leaves.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);	
		// Closing the ad finishes the activity. onBackPressed and showAdThenFinish depend on this
		// to exit after an ad is shown.
		interstitialAd.setAdListener(new AdListener () {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
			
		
		//toma el chronometer
		chronometer = (ChronometerBerni) findViewById(R.id.chronometer);
		chronometer.setMaxTime(timeLimit);
		
		// Row r holds r + 4 cells, so rows hold 4 to 9 cells. This matches the six saved words,
		// whose lengths are checked as 4 to 9 further down.
		cells = new Cell[6][];
		cells[0] = new Cell[4];
		cells[1] = new Cell[5];
		cells[2] = new Cell[6];
		cells[3] = new Cell[7];
		cells[4] = new Cell[8];
		cells[5] = new Cell[9];


		
		

		// Each cell gets a flipper, two image views, and its row and column. The view ids combine
		// the row's length with a 1-based column, so row 0, column 0 uses the ids ending in 41.
		cells[0][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper41), (ImageView) findViewById(R.id.matchup_view41a),(ImageView) findViewById(R.id.matchup_view41b),0,0);
		cells[0][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper42), (ImageView) findViewById(R.id.matchup_view42a),(ImageView) findViewById(R.id.matchup_view42b),0,1);
		cells[0][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper43), (ImageView) findViewById(R.id.matchup_view43a),(ImageView) findViewById(R.id.matchup_view43b),0,2);
		cells[0][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper44), (ImageView) findViewById(R.id.matchup_view44a),(ImageView) findViewById(R.id.matchup_view44b),0,3);
		
		
		cells[1][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper51), (ImageView) findViewById(R.id.matchup_view51a),(ImageView) findViewById(R.id.matchup_view51b),1,0);
		cells[1][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper52), (ImageView) findViewById(R.id.matchup_view52a),(ImageView) findViewById(R.id.matchup_view52b),1,1);
		cells[1][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper53), (ImageView) findViewById(R.id.matchup_view53a),(ImageView) findViewById(R.id.matchup_view53b),1,2);
		cells[1][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper54), (ImageView) findViewById(R.id.matchup_view54a),(ImageView) findViewById(R.id.matchup_view54b),1,3);
		cells[1][4] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper55), (ImageView) findViewById(R.id.matchup_view55a),(ImageView) findViewById(R.id.matchup_view55b),1,4);
		
		
		cells[2][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper61), (ImageView) findViewById(R.id.matchup_view61a),(ImageView) findViewById(R.id.matchup_view61b),2,0);
		cells[2][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper62), (ImageView) findViewById(R.id.matchup_view62a),(ImageView) findViewById(R.id.matchup_view62b),2,1);
		cells[2][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper63), (ImageView) findViewById(R.id.matchup_view63a),(ImageView) findViewById(R.id.matchup_view63b),2,2);
		cells[2][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper64), (ImageView) findViewById(R.id.matchup_view64a),(ImageView) findViewById(R.id.matchup_view64b),2,3);
		cells[2][4] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper65), (ImageView) findViewById(R.id.matchup_view65a),(ImageView) findViewById(R.id.matchup_view65b),2,4);
		cells[2][5] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper66), (ImageView) findViewById(R.id.matchup_view66a),(ImageView) findViewById(R.id.matchup_view66b),2,5);
		
		
		cells[3][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper71), (ImageView) findViewById(R.id.matchup_view71a),(ImageView) findViewById(R.id.matchup_view71b),3,0);
		cells[3][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper72), (ImageView) findViewById(R.id.matchup_view72a),(ImageView) findViewById(R.id.matchup_view72b),3,1);
		cells[3][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper73), (ImageView) findViewById(R.id.matchup_view73a),(ImageView) findViewById(R.id.matchup_view73b),3,2);
		cells[3][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper74), (ImageView) findViewById(R.id.matchup_view74a),(ImageView) findViewById(R.id.matchup_view74b),3,3);
		cells[3][4] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper75), (ImageView) findViewById(R.id.matchup_view75a),(ImageView) findViewById(R.id.matchup_view75b),3,4);
		cells[3][5] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper76), (ImageView) findViewById(R.id.matchup_view76a),(ImageView) findViewById(R.id.matchup_view76b),3,5);
		cells[3][6] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper77), (ImageView) findViewById(R.id.matchup_view77a),(ImageView) findViewById(R.id.matchup_view77b),3,6);
		
		
		cells[4][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper81), (ImageView) findViewById(R.id.matchup_view81a),(ImageView) findViewById(R.id.matchup_view81b),4,0);
		cells[4][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper82), (ImageView) findViewById(R.id.matchup_view82a),(ImageView) findViewById(R.id.matchup_view82b),4,1);
		cells[4][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper83), (ImageView) findViewById(R.id.matchup_view83a),(ImageView) findViewById(R.id.matchup_view83b),4,2);
		cells[4][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper84), (ImageView) findViewById(R.id.matchup_view84a),(ImageView) findViewById(R.id.matchup_view84b),4,3);
		cells[4][4] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper85), (ImageView) findViewById(R.id.matchup_view85a),(ImageView) findViewById(R.id.matchup_view85b),4,4);
		cells[4][5] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper86), (ImageView) findViewById(R.id.matchup_view86a),(ImageView) findViewById(R.id.matchup_view86b),4,5);
		cells[4][6] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper87), (ImageView) findViewById(R.id.matchup_view87a),(ImageView) findViewById(R.id.matchup_view87b),4,6);
		cells[4][7] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper88), (ImageView) findViewById(R.id.matchup_view88a),(ImageView) findViewById(R.id.matchup_view88b),4,7);
		
		
		cells[5][0] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper91), (ImageView) findViewById(R.id.matchup_view91a),(ImageView) findViewById(R.id.matchup_view91b),5,0);	
		cells[5][1] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper92), (ImageView) findViewById(R.id.matchup_view92a),(ImageView) findViewById(R.id.matchup_view92b),5,1);
		cells[5][2] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper93), (ImageView) findViewById(R.id.matchup_view93a),(ImageView) findViewById(R.id.matchup_view93b),5,2);
		cells[5][3] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper94), (ImageView) findViewById(R.id.matchup_view94a),(ImageView) findViewById(R.id.matchup_view94b),5,3);
		cells[5][4] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper95), (ImageView) findViewById(R.id.matchup_view95a),(ImageView) findViewById(R.id.matchup_view95b),5,4);
		cells[5][5] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper96), (ImageView) findViewById(R.id.matchup_view96a),(ImageView) findViewById(R.id.matchup_view96b),5,5);
		cells[5][6] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper97), (ImageView) findViewById(R.id.matchup_view97a),(ImageView) findViewById(R.id.matchup_view97b),5,6);
		cells[5][7] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper98), (ImageView) findViewById(R.id.matchup_view98a),(ImageView) findViewById(R.id.matchup_view98b),5,7);
		cells[5][8] = new Cell(getBaseContext(),(ViewAnimator) findViewById(R.id.viewFlipper99), (ImageView) findViewById(R.id.matchup_view99a),(ImageView) findViewById(R.id.matchup_view99b),5,8);
		
		
		
		ViewAnimator flipPV = (ViewAnimator) findViewById(R.id.viewFlipperPistaVerde);
		TipHint tip = new TipHint(this,flipPV);

		ViewAnimator flipPA = (ViewAnimator) findViewById(R.id.viewFlipperPistaAyuda);
		HelpHint helpHint = new HelpHint(this,flipPA);
		
		
		SizableRelativeLayout marco = (SizableRelativeLayout) findViewById(R.id.marco);
		
		// The controller receives the same cells array and chronometer that GameLogic gets, so
		// both work on one set of views.
		controller = new BoardController(marco, cells,chronometer,tip,helpHint);

		
		AjustableTextView txtDefs  = (AjustableTextView) findViewById(R.id.txt_defs);
		

		//creo el objeto logica que controla las acciones del juego
		if (savedInstanceState != null){
			// After recreation, the bundle written by onSaveInstanceState takes precedence over
			// both the saved-game and new-game paths.
			logic = new GameLogic(getBaseContext(), cells, controller, txtDefs,difficulty,direction,mode,GameActivity.this,chronometer,savedInstanceState);
		}
		else if (continuingSavedGame){
			SharedPreferences settings = getBaseContext().getSharedPreferences("miGuardado", Context.MODE_PRIVATE);
			
			boolean saveProofFinished = false;// para comprobar que en el guardado no aparezcan datos nulos u corruptos
			// A save marked as finished is ignored, and a new game starts through the fallback
			// below.
			if (!settings.getBoolean("juegoAcabado",false))
			{
				// The stored values replace the intent's values, which serve only when a key is
				// missing. They stay replaced even if a later word check fails and a new game is
				// started.
				difficulty=settings.getInt("dificultad",difficulty);
				mode=settings.getInt("modo", mode);
				direction=settings.getInt("direccion",direction);
				
				chronometer.setModo(mode);
				String [] savedWords = new String[6];
				// Each word must have exactly its row's length, and a missing key yields "" of
				// length 0. If "palabra6" held a 4-letter word, the chain would stop there and the
				// fallback would start a new game.
				savedWords[0]=settings.getString("palabra4","");
				if (savedWords[0].length()==4)
				{
					savedWords[1]=settings.getString("palabra5","");
					if (savedWords[1].length()==5)
					{
						savedWords[2]=settings.getString("palabra6","");
						if (savedWords[2].length()==6)
						{
							savedWords[3]=settings.getString("palabra7","");
							if (savedWords[3].length()==7)
							{
								savedWords[4]=settings.getString("palabra8","");
								if (savedWords[4].length()==8)
								{
									savedWords[5]=settings.getString("palabra9","");
									if (savedWords[5].length()==9)
									{
										//si no encuentra nada en el SharedPreferences, entonces el valor será 0
										previousTime = settings.getInt("tiempoAnterior", 0);
										// Built only when all six lengths match; the constructor
										// also reads the cell entries and counters from the same
										// preferences.
										logic = new GameLogic(getBaseContext(), cells, controller, txtDefs,difficulty,direction,mode,GameActivity.this,chronometer,settings,savedWords);
										saveProofFinished = true;
									}
								}
							}
						}
					}
				}
			}

			// Covers a finished save, a missing word and a word of the wrong length.
			if (!saveProofFinished)
			{
				continuingSavedGame=false;
				logic = new GameLogic(getBaseContext(), cells, controller, txtDefs, difficulty, direction,mode, GameActivity.this,chronometer,timeLimit,language);
			}
		}
		else
		{
			logic = new GameLogic(getBaseContext(), cells, controller, txtDefs,difficulty,direction,mode,GameActivity.this,chronometer,timeLimit,language);
		}
		
		
		// Repeated after every path, so the mode from the intent, the save or the fallback is the
		// one the chronometer uses.
		chronometer.setModo(mode);
		
		// The hints and the chronometer get their GameLogic only now, because it does not exist
		// until one of the three branches above has run.
		tip.logic = logic;
		helpHint.logic = logic;
		
		chronometer.setTablero(logic);
		
		
		//Quito la referencia del juego e introduzco la recien creada
		Cell.logic=null;
		// Cell.logic and Cell.controller are static, so every cell reaches the game through them.
		// They are reassigned on each onCreate so they refer to this instance's game.
		Cell.logic = logic;

		Cell.controller=null;
		Cell.controller = controller;

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// The animation is reset and any animation on the board is cleared, so the intro fade
		// plays from its start. Its listener receives savedInstanceState.
		animation.reset();
		animation.setAnimationListener(new IntroAnimationListener(GameActivity.this, savedInstanceState));
	
		controller.boardView.clearAnimation();
		controller.boardView.startAnimation(animation);
	}
	
	
	@Override
	public void onDestroy() {
		// Setting the field to null also makes the later onPause and onResume checks skip the
		// chronometer.
		if (chronometer != null){
			chronometer.stop();
			chronometer = null;
		}
		
		// Closes the database held by the game's SQL helper before the cells and views are
		// released.
		if (logic.sqlHelper != null){
			logic.sqlHelper.database.close();
		}
		
		View toReleaseView = GameActivity.this.findViewById(R.id.masterParent);
		
		// Any exception while releasing is swallowed, so super.onDestroy below still runs.
		try{
			for (Cell[] cellArray:logic.cells){
				for (Cell c:cellArray){
					c.releaseResources();
				}
			}
			logic.release(toReleaseView);
			System.gc();
			
		}catch (Exception e) {
		}
		
		super.onDestroy();
		
	}


	@Override
	public void onPause() {
		super.onPause();
		
		// se pausa el cronómetro; el tiempo se compensa en el momento de reanudar el juego
		
		if (chronometer != null && timerRunning){
			chronometer.stop();
			pausedTime = chronometer.getIntTime();
		}
		
		
		SharedPreferences settings = getBaseContext().getSharedPreferences("miGuardado", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// se limpia el SharedPreferences
		editor.clear();
		editor.commit();

		editor.putInt("dificultad",difficulty);
		editor.putInt("modo", mode);
		editor.putInt("idioma", language);
		// Direction is read from the game logic rather than from this activity's field.
		editor.putInt("direccion", logic.direction);

		// Written only while the timer runs, so after the clear a paused-time restore reads the
		// fallback 0.
		if (chronometer != null && timerRunning){
			editor.putInt("tiempoAnterior", chronometer.getIntTime());
		}

		// The words are stored from "palabra9" down to "palabra4", the same keys that onCreate
		// reads and length-checks.
		editor.putString("palabra9",logic.words[5]);
		editor.putString("palabra8",logic.words[4]);
		editor.putString("palabra7",logic.words[3]);
		editor.putString("palabra6",logic.words[2]);
		editor.putString("palabra5",logic.words[1]);
		editor.putString("palabra4",logic.words[0]);
		editor.putInt("piramides",logic.pyramids);
		// When this is true, the next "continue" skips this save and starts a new game.
		editor.putBoolean("juegoAcabado",logic.gameOver);
		editor.putBoolean("flipflop",logic.flipFlop);
		editor.putBoolean("iniciandoNueva",logic.startingNew);
		editor.putInt("pistasUsadas",logic.hintsUsed);
		editor.putInt("tiempoIniPartida",logic.startTime);
		editor.putInt("filaActual", logic.currentRow);


		// Only dirty cells are saved. The key is "p" plus row plus column, so row 2, column 5
		// gives "p25". The value is the letter, then the index, then 0 if hidden or 1 if not, then
		// 0 if matched or 1 if not. Letter 'A' at index 3, hidden and unmatched, gives "A301".
		for (Cell[] c:logic.cells)
		{
			for (Cell i:c)
			{
				if (i.dirty)
				{
					editor.putString("p" + i.row + i.column,i.letter+""+i.index+""+(i.hidden?0:1)+""+(i.matched?0:1));
				}				
			}

		}
		// commit writes synchronously, so the save is on disk before onPause returns.
		editor.commit();//siempre guardar
		
	}
	
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		//si se ha pausado el tiempo de juego se continua
		if (chronometer != null && timerRunning){
			// The base is set back by the paused time so the shown time continues from where it
			// stopped. With 30000 ms recorded and an elapsedRealtime of 100000, the base becomes
			// 70000.
			chronometer.setBase(SystemClock.elapsedRealtime()-pausedTime);
			chronometer.started = true;
			chronometer.updateRunning();
		}

	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Uses the same keys as onPause except "juegoAcabado". The GameLogic constructor that
		// takes the bundle reads them in onCreate.
		outState.putInt("dificultad", difficulty);
		outState.putInt("modo", mode);
		outState.putInt("idioma", language);
		outState.putInt("direccion", logic.direction);
		if (chronometer != null && timerRunning){
			outState.putInt("tiempoAnterior",chronometer.getIntTime());
		}

		
		
		outState.putString("palabra9",logic.words[5]);
		outState.putString("palabra8",logic.words[4]);
		outState.putString("palabra7",logic.words[3]);
		outState.putString("palabra6",logic.words[2]);
		outState.putString("palabra5",logic.words[1]);
		outState.putString("palabra4",logic.words[0]);
		outState.putInt("piramides",logic.pyramids);
		outState.putBoolean("flipflop",logic.flipFlop);
		outState.putBoolean("iniciandoNueva",logic.startingNew);
		outState.putInt("pistasUsadas",logic.hintsUsed);
		outState.putInt("tiempoIniPartida",logic.startTime);
		outState.putInt("filaActual", logic.currentRow);

		
		for (Cell[] c:logic.cells)
		{
			for (Cell i:c)
			{
				if (i.dirty)
				{
					// Uses the same per-cell key and value format as onPause.
					outState.putString("p" + i.row + i.column,i.letter+""+i.index+""+(i.hidden?0:1)+""+(i.matched?0:1));
				}				
			}

		}
		
		// Called last so the framework's own view state is stored along with these entries.
		super.onSaveInstanceState(outState);
	}

	public final boolean canShowAd(){
		SharedPreferences prefs = getSharedPreferences("anuncio", Context.MODE_PRIVATE);
		// With no stored time the fallback 0 makes elapsed the current time, which passes the
		// check. An ad 10 s ago gives 10000 and blocks; a negative value, from a clock set back,
		// allows it.
		long elapsed = System.currentTimeMillis() - prefs.getLong("fecha_ultimo", 0);
		if (elapsed >= 15000 || elapsed <= 0){
			return true;
		}else{
			return false;
		}
	}

	public final void saveAdTime(){
		SharedPreferences prefs = getSharedPreferences("anuncio", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the wall-clock time of the ad just shown, which canShowAd measures against.
		editor.putLong("fecha_ultimo", System.currentTimeMillis());
		editor.commit();
	}

	public void showAdThenFinish(){
		// When an ad shows, the activity finishes later through onAdClosed. Otherwise it finishes
		// at once.
		if (interstitialAd.isLoaded() && canShowAd()){
			interstitialAd.show();
			saveAdTime();
		}else{
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// When an ad is shown, super.onBackPressed is not called, and the activity leaves only
		// when the ad is closed.
		if (interstitialAd.isLoaded() && canShowAd()){
			saveAdTime();
			interstitialAd.show();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The board layout is refreshed each time the window regains focus.
		if (hasFocus){
			// reajusta el tablero al recuperar el foco
			controller.refreshLayout();
		}

		super.onWindowFocusChanged(hasFocus);

	}
}
