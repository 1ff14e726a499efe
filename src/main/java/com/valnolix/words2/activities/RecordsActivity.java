/*
 * Shows saved game records in a full-screen portrait screen with three tabs, one per difficulty
 * level from the layout. onCreate builds the tabs, then reads 21 integer scores from the private
 * preferences file "misRecords" and writes each positive one into its text view in the matching
 * tab. A tab-change listener slides the new and old tab content sideways, using the fields
 * tabActual and viewActual to remember the tab shown before. Each tab has its own exit button, and
 * all three close the activity.
 */
package com.valnolix.words2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import app.common.text.builder.StringPrefixBuilder;

import com.valnolix.words2.R;

/**
 * Actividad que muestra los records del juego
 *
 */
public class RecordsActivity extends Activity {
	/**
	 * Host taken from the records layout; it is used both while building tabs and inside the
	 * change listener, so it is kept as a field.
	 */
	public TabHost tabHost;
	/**
	 * Index of the tab shown before the latest change; the listener compares the new index against
	 * it to pick the slide direction.
	 */
	public int tabActual;
	/**
	 * Content view of that previous tab, which gets the slide-out animation when another tab is
	 * selected.
	 */
	public View viewActual;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Activamos esta actividad en modo vertical y pantalla completa
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, or Android throws, so the window
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.records);
		//Cargamos el tabHost del xml y creamos las 3 pestañas
		tabHost = (TabHost)findViewById(R.id.tabhostSopa);
		// A TabHost obtained through findViewById needs setup() before any tab can be added.
		tabHost.setup();
		// Each spec links a tag, a label string and the layout child to show; the tag reaches
		// onTabChanged, but the listener works only with indexes.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab_test1");
		spec.setIndicator(this.getString(R.string.facil));
		spec.setContent(R.id.tabviewMenuEasy);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tab_test2");
		spec.setIndicator(this.getString(R.string.normal));
		spec.setContent(R.id.tabviewMenuNormal);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tab_test3");
		spec.setIndicator(this.getString(R.string.dificil));
		spec.setContent(R.id.tabviewMenuHard);
		tabHost.addTab(spec);
		// Selecting tab 0 before the listener is attached stores the starting tab and view without
		// running any animation.
		tabHost.setCurrentTab(0);
		tabActual = tabHost.getCurrentTab();
		viewActual = tabHost.getCurrentView();
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// When this runs the host already reports the newly selected tab, so currentView
				// is the incoming content and viewActual still holds the outgoing one.
				View currentView = tabHost.getCurrentView();
				TranslateAnimation in;
				TranslateAnimation out;
				// Moving to a higher index slides the new view in from the right (offset 1 parent
				// width down to 0) and the old view out to the left (0 to -1); a lower index
				// mirrors both. Each takes 240 ms on an accelerating curve, so tab 0 to 2 uses
				// this branch and 2 to 1 the other.
				if (tabHost.getCurrentTab() > tabActual) {
					in = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
							0f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f);
					in.setDuration(240L);
					in.setInterpolator(new AccelerateInterpolator());
					currentView.setAnimation(in);
					out = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
							-1f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f);
					out.setDuration(240L);
					out.setInterpolator(new AccelerateInterpolator());
					viewActual.setAnimation(out);
				} else {
					in = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT,
							0f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f);
					in.setDuration(240L);
					in.setInterpolator(new AccelerateInterpolator());
					currentView.setAnimation(in);
					out = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
							1f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f);
					out.setDuration(240L);
					out.setInterpolator(new AccelerateInterpolator());
					viewActual.setAnimation(out);
				}
				// Storing the new tab here makes the next change compare against it; without this,
				// direction would always be judged from the first tab.
				tabActual = tabHost.getCurrentTab();
				viewActual = tabHost.getCurrentView();
			}
		});
		// Each tab has its own exit button, and every one of them just finishes the activity.
		findViewById(R.id.button_salirEasy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		findViewById(R.id.button_salirNormal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		findViewById(R.id.button_salirHard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		// Scores come from a private preferences file; getInt returns 0 for a missing key, so a
		// mode with no stored score leaves its view as the layout defines it.
		SharedPreferences preferencia = getSharedPreferences("misRecords", Context.MODE_PRIVATE);
		// Each key is read into the one reused variable and paired with one text view; the block
		// repeats seven times per difficulty.
		int record = preferencia.getInt("Easy5m60", 0);
		TextView textoRecord = (TextView)findViewById(R.id.recordEasy1m);
		// Only positive scores are written. R.string.piramides is used for counts above 1 and
		// R.string.piramide for exactly 1, so 1 gets the singular resource and 5 the plural.
		if(record>0){
			// The string from StringPrefixBuilder.build for the count and the chosen word are
			// handed to setRecordText together with the view to fill.
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Easy5m120", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasy2m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Easy5m180", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasy3m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Easy5m240", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasy4m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Easy5m300", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasy5m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Easy5m600", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasy10m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		// Last key of the easy tab; the blocks after it read the normal and then the hard keys in
		// the same order into their own views.
		record = preferencia.getInt("EasyInfi", 0);
		textoRecord = (TextView)findViewById(R.id.recordEasyInfi);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m60", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal1m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m120", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal2m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m180", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal3m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m240", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal4m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m300", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal5m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Normal5m600", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormal10m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("NormalInfi", 0);
		textoRecord = (TextView)findViewById(R.id.recordNormalInfi);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		// Hard-tab keys start here and map to the recordHard views, in the order used for the
		// other two tabs.
		record = preferencia.getInt("Hard5m60", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard1m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Hard5m120", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard2m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Hard5m180", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard3m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Hard5m240", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard4m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Hard5m300", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard5m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		record = preferencia.getInt("Hard5m600", 0);
		textoRecord = (TextView)findViewById(R.id.recordHard10m);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
		// Final entry; once it runs, every positive stored score has been written into its view.
		record = preferencia.getInt("HardInfi", 0);
		textoRecord = (TextView)findViewById(R.id.recordHardInfi);
		if(record>0){
			StringPrefixBuilder.setRecordText(StringPrefixBuilder.build("", record," "), record>1 ? getString(R.string.piramides) : getString(R.string.piramide), textoRecord);
		}
	}

}
