/*
 * Shows a launch ad and a loading bar while the database updates, then opens MainActivity once the
 * ad and the database are both ready and the ad's minimum display time has passed. The ad
 * callbacks (onImageDisplay, onImageFail) and the base class's database callbacks each set a ready
 * flag and call startAdTimer. startAdTimer only schedules when both flags and isVisible are true.
 * The timer fires on its own thread, so postToMain hands the launch to the main-thread Handler. If
 * the window lacks focus, the launch waits for a focus change.
 */
package com.renravel.android.theweek;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.AppLaunchAdView;
import com.renravel.corelib.AdDisplayLogic;
import com.renravel.corelib.RenravelActivityBase;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingScreenActivity extends RenravelActivityBase implements AppLaunchAdView.ImageDisplayListener {
	private static final String TAG = "LoadingScreenActivity";
	/**
	 * Stays non-null after onPause cancels it, which onResume reads as a sign that the wait had
	 * already been scheduled.
	 */
	private Timer toMainTimer;
	private long startTime = 0;
	private long elapsed = 0;
	private long minimumDisplayTime;
	private Handler handler;
	private AppLaunchAdView launchAd;
	private boolean adReady=false;
	private boolean databaseReady=false;
	/**
	 * True only between onResume and onPause; while false, startAdTimer schedules nothing and
	 * onResume does the launch instead.
	 */
	private boolean isVisible=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loader);
		

        // Created on the main thread in onCreate, so runnables posted to it run on the UI thread.
        handler = new Handler();

        WebView userAgentWebView = (WebView)findViewById(R.id.userAgentWebView);
		AdManager.getInstance().setUserAgent(userAgentWebView); // get the user agent string for later use by the AdManager

        init(R.raw.parsedconfig, getPackageName());
		
		//we've got our config, get our ad time
		HashMap areaInfo = (HashMap)AdManager.getConfig().get("AppLaunchArea");

		// The config value is in seconds; a value of 3 gives 3000 ms.
		minimumDisplayTime = Long.parseLong(areaInfo.get("minimumDisplayLength").toString()) * 1000;

		launchAd = (AppLaunchAdView)findViewById(R.id.launchAd);
		launchAd.listener = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isVisible=true;
		Log.d(TAG,"***** toMainTimer is null? " + (toMainTimer==null));
		// A timer exists only if the ad, the database and visibility were all ready earlier, so
		// launch at once rather than wait again; otherwise launch if both became ready while the
		// screen was hidden.
		if(toMainTimer != null)
			startMainActivity();
		else if(adReady && databaseReady)
			startMainActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling stops a launch while the screen is hidden; the reference is kept for
		// onResume.
		if (toMainTimer != null) {
			toMainTimer.cancel();
		}
		isVisible=false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the ad view's reference back to this activity.
		launchAd.listener = null;
		launchAd = null;
		toMainTimer = null;
		handler = null;
	}

	@Override
	protected void onStartedFromBackground() {
		if(adReady && databaseReady)
			startMainActivity();
	}
	
	@Override
	protected void onDatabaseUpdateProgress() {
		Log.d(TAG,"onDatabaseUpdateProgress called, progress:" + databaseUpdateProgress);
		((ProgressBar)findViewById(R.id.loadingProgress)).setProgress((int)(100*databaseUpdateProgress));
	}

	@Override
	protected void onDatabaseUpdateComplete() {
		Log.d(TAG,"onDatabaseUpdateComplete");
		// Only the first completion schedules the timer; the reset below still runs on every call.
		if(!databaseReady)
		{
			databaseReady=true;
			startAdTimer();
		}
		AdDisplayLogic.getInstance().reset();
	
	}

	@Override
	public void onDatabaseUpdateFail() {

		// A failed update still counts as ready, so failure does not hold the loader back.
		if(!databaseReady)
		{
			databaseReady=true;
			startAdTimer();
		}

	}
	
	private void postToMain() {
		// Timer tasks run on the Timer's own thread, so the launch moves onto the Handler's main
		// thread; the focus callback also posts, so the retry runs after the current dispatch.
		handler.post(new Runnable() {

			@Override
			public void run() {
				startMainActivity();
			}});
	}
	
	private void startMainActivity() {
		Window win = getWindow();

		//check for window focus. If it doesn't have focus, wait until it's picked up again.
		if(!hasWindowFocus())
		{
			Log.d(TAG, "************* does not have window focus!");
			// Replaces the window callback; any focus change posts another attempt, which checks
			// hasWindowFocus again and may install this callback again.
			win.setCallback(new Window.Callback() {

				@Override
				public void onWindowFocusChanged(boolean hasFocus) {
					postToMain();
				}

				@Override
				public void onWindowAttributesChanged(
						WindowManager.LayoutParams attrs) {
					Log.d(TAG, "on window attributes changed");
				}

				@Override
				public boolean onSearchRequested() {
					return false;
				}

				@Override
				public boolean onPreparePanel(int featureId, View view, Menu menu) {
					Log.d(TAG, "on prepare panel");
					return false;
				}

				@Override
				public void onPanelClosed(int featureId, Menu menu) {
					Log.d(TAG, "on panel closed");
					
				}

				@Override
				public boolean onMenuOpened(int featureId, Menu menu) {
					return false;
				}

				@Override
				public boolean onMenuItemSelected(int featureId, MenuItem item) {
					return false;
				}

				@Override
				public View onCreatePanelView(int featureId) {
					Log.d(TAG, "onCreatePanelView");
					return null;
				}

				@Override
				public boolean onCreatePanelMenu(int featureId, Menu menu) {
					return false;
				}

				@Override
				public void onContentChanged() {
					Log.d(TAG, "window content changed");
				}

				@Override
				public boolean dispatchTrackballEvent(MotionEvent event) {
					return false;
				}

				@Override
				public boolean dispatchTouchEvent(MotionEvent event) {
					return false;
				}

				@Override
				public boolean dispatchPopulateAccessibilityEvent(
						AccessibilityEvent event) {
					return false;
				}

				@Override
				public boolean dispatchKeyEvent(KeyEvent event) {
					return false;
				}

				@Override
				public boolean dispatchKeyShortcutEvent(KeyEvent event) {
					return false;
				}

				@Override
				public boolean dispatchGenericMotionEvent(MotionEvent event) {
					return false;
				}

				@Override
				public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
					return false;
				}

				@Override
				public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
					return null;
				}

				@Override
				public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
					return null;
				}

				@Override
				public void onActionModeStarted(android.view.ActionMode mode) {
				}

				@Override
				public void onActionModeFinished(android.view.ActionMode mode) {
				}

				@Override
				public void onAttachedToWindow() {
					
				}

				@Override
				public void onDetachedFromWindow() {
					
				}
			});

		}
		else
		{
			Intent intent = new Intent(getApplication(), MainActivity.class);
			// finish() below removes the loader, so Back from MainActivity does not return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	//ImageDisplayListener
	@Override
	public void onImageDisplay() {
		Log.d(TAG,"onImageDisplay");
		adReady=true;
		// The ad's display time is measured from this moment.
		startTime = new Date().getTime();
		startAdTimer();
	}

	@Override
	public void onImageFail() {
		Log.d(TAG,"onImageFail");
		adReady=true;
		// Placing the start a full minimumDisplayTime in the past makes elapsed at least
		// minimumDisplayTime, so the delay drops to 1 ms.
		startTime = new Date().getTime() - minimumDisplayTime;
		startAdTimer();				
	}

	protected void startAdTimer()
	{
		// Both readiness callbacks call this, so whichever of the ad and the database arrives last
		// does the scheduling.
		if(adReady && databaseReady && isVisible)
		{
			Log.d(TAG,"****** start ad timer *********");
			elapsed = new Date().getTime() - startTime;
			toMainTimer = new Timer();
			// wait out the rest of the minimum display time, at least 1 ms
			toMainTimer.schedule(new TimerTask() {
				public void run() {
					postToMain();
				}
			}, Math.max(minimumDisplayTime - (elapsed < 0 ? minimumDisplayTime : elapsed), 1));
		}
	}
}
