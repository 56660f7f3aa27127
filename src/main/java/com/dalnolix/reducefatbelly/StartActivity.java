/*
 * Runs a timed workout of 15 looping exercise videos, switching between an exercise countdown and
 * a 31-second rest that shows a quote in place of the video. The two inner CountDownTimer
 * subclasses drive the flow: the exercise timer's onFinish calls restTimeView, which starts the
 * rest timer; the rest timer's onFinish calls ExercisingView, which advances Numero and starts the
 * next video and exercise timer. When the exercise at index 14 ends, finished() opens
 * FinishExercice instead of another rest. Shared fields connect these steps: Numero, countDownName
 * (which timer was built last), state (running or paused) and the "yes"/"no" cue flags that let
 * each tick cue fire once per phase. Nothing runs until the user answers the areyouready dialog,
 * and interstitial ads may be shown at certain exercise indices.
 */
package com.dalnolix.reducefatbelly;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import org.jasypt.util.text.BasicTextEncryptor;

public class StartActivity extends AppCompatActivity {

	public TextView TIME_VIEW;
	public ProgressBar mprogressBar;
	public CountDownTimer countStartExercise;
	/**
	 * Length of each exercise in seconds, later multiplied by 1000 for the timer; the value 4 is
	 * kept only when the saved difficulty matches none of the three radio ids.
	 */
	int ExerciseDuration = 4;
	/**
	 * Seconds of rest; onTick truncates the remaining milliseconds, so the rest display starts at
	 * 30 rather than 31.
	 */
	final int restDuration = 31;
	MediaPlayer mediaPlayerRest;
	ImageButton btnStart, btnPause, btnNext, btnPrev;
	VideoView mVideoView;
	TextView exerciseNum, CALORIE;
	/**
	 * Raw sound resource ids for the rest announcement and the resume announcement.
	 */
	int lets_start_again, take_a_break;
	MediaPlayer startEncouragee, startNewExercise, AreyouReadey;
	private AdView mAdView;
	String countDownName;

	public int[] encourage;

	/**
	 * Checked together with Numero before an interstitial is requested at that exercise index.
	 */
	boolean adShownAt12 = false;
	boolean adShownAt4 = false;
	boolean adShownAt1 = false;
	boolean adShownAt17 = false;
	boolean adShownAt8 = false;
	boolean adShownAt26 = false;
	InterstitialAd interstitial;

	/**
	 * Each cue flag lets a tick action at 30, 10 or 3 seconds fire only once per countdown; the
	 * flags are reset whenever a phase changes or the user skips.
	 */
	String cuedAtThirty = "no";
	String cuedAtTen = "no";
	String cuedAtThree = "no";
	public int id_motivation = 0;
	public String isExercising = "no";
	int Cal = 0;
	String testleststart = "no";
	public String time;
	public MyCountDownTimerRest countRest;
	/**
	 * Zero-based index into uriPaths and QUOTES; the counter shows Numero + 1.
	 */
	int Numero = 0;
	private String testoneTwo = "yes";

	/**
	 * Toggled by the sound menu item and read before either announcement is played.
	 */
	public String SoundActived = "true";
	/**
	 * "start" while a countdown runs and "pause" while paused; pauseAction uses it to decide which
	 * way to toggle.
	 */
	String state = "start";

	public int PROGRESS = 0;
	final Context context = this;
	TextView QUOTE;
	RelativeLayout QuoteRelative;
	boolean testSound = true;

	public int INDICE_Encourage = 0;
	/**
	 * Cleared when leaving the screen, so displayInterstitial no longer shows an ad after that
	 * point.
	 */
	boolean appNotClosed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		String prefix_path = "android.resource://"
				+ getApplicationContext().getPackageName() + "/";

		// The saved difficulty is compared against radio-button view ids, not against a numeric
		// level.
		int Level = SavingData.getDifficulty();

		if (Level == R.id.radio_easy) {
			ExerciseDuration = 41;

		}

		if (Level == R.id.radio_medium) {
			ExerciseDuration = 60;

		}

		if (Level == R.id.radio_hard) {
			ExerciseDuration = 100;

		}

		// Fifteen videos, matching the "/15" counter and the Numero == 14 end check in the
		// exercise timer.
		uriPaths = new String[] { prefix_path + "2131558400",
				prefix_path + "2131558407", prefix_path + "2131558408",
				prefix_path + "2131558409", prefix_path + "2131558410",
				prefix_path + "2131558411", prefix_path + "2131558412",
				prefix_path + "2131558413", prefix_path + "2131558414",
				prefix_path + "2131558401", prefix_path + "2131558402",
				prefix_path + "2131558403", prefix_path + "2131558404",
				prefix_path + "2131558405",
				prefix_path + "2131558406", };

		QUOTES = new String[] { getString(R.string.quote1),
				getString(R.string.quote2), getString(R.string.quote3),
				getString(R.string.quote4), getString(R.string.quote5),
				getString(R.string.quote6), getString(R.string.quote7),
				getString(R.string.quote8), getString(R.string.quote9),
				getString(R.string.quote10), getString(R.string.quote11),
				getString(R.string.quote12), getString(R.string.quote13),
				getString(R.string.quote14), getString(R.string.quote15),
				getString(R.string.quote16), getString(R.string.quote17),
				getString(R.string.quote18), getString(R.string.quote19),
				getString(R.string.quote20), getString(R.string.quote21),
				getString(R.string.quote22), getString(R.string.quote23),
				getString(R.string.quote24), getString(R.string.quote25),
				getString(R.string.quote26), getString(R.string.quote27),
				getString(R.string.quote28), getString(R.string.quote29),
				getString(R.string.quote30) };
		// Sets the music stream to volume index 10, with no flags, so no volume UI is shown.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle(getString(R.string.entrainement));

		btnPause = findViewById(R.id.btn_pause);
		btnStart = findViewById(R.id.btn_start);
		btnNext = findViewById(R.id.btnNext);
		btnPrev = findViewById(R.id.btnPrev);
		CALORIE = findViewById(R.id.txt_calories);

		QuoteRelative = findViewById(R.id.break_Relative);
		QuoteRelative.setVisibility(View.GONE);
		QUOTE = findViewById(R.id.quote);

		CALORIE.setText("" + 0);

		exerciseNum = findViewById(R.id.exercice_number);
		updateExerciceNumero();

		lets_start_again = R.raw.lets_start_again;
		take_a_break = R.raw.take_a_break;

		TIME_VIEW = findViewById(R.id.countTimer);
		// The exercise timer is only built here; it starts when the user taps yes in the dialog.
		countStartExercise = new MyCountDownTimer(ExerciseDuration * 1000, 100);

		mVideoView = findViewById(R.id.videoView1);
		mVideoView.setVisibility(View.VISIBLE);

		// The first video is loaded now but does not play until the dialog is answered.
		uri = Uri.parse(uriPaths[0]);
		mVideoView.setVideoURI(uri);

		// Load an ad into the AdMob banner view.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Create an InterstitialAd object.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
		requestNewInterstitial();

		BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
		textEncryptor.setPassword(getString(R.string.pas));
		String encrypted = getString(R.string.pak);

		String decrypted = textEncryptor.decrypt(encrypted);

		if (!decrypted.equals(this.getPackageName())) {
			String lll = null;

			System.out.println(lll);
		}
		// Shows the non-cancelable start dialog, which gates both the timer and the video.
		areyouready();

	}

	private void requestNewInterstitial() {
		final AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

	}

	public void displayInterstitial(boolean adShown) {
		if (interstitial.isLoaded() && appNotClosed == true) {
			interstitial.show();
		}

	}

	/**
	 * Called when an exercise countdown ends: it hides the video, shows the quote for the current
	 * Numero, re-enables the buttons that were disabled at the 3-second cue, and starts the rest
	 * countdown.
	 */
	public void restTimeView() {
		btnPause.setVisibility(View.VISIBLE);
		state = "start";
		btnStart.setEnabled(true);
		btnPause.setEnabled(true);
		btnNext.setEnabled(true);
		btnPrev.setEnabled(true);

		mVideoView.setVisibility(View.GONE);
		QuoteRelative.setVisibility(View.VISIBLE);
		// QUOTES holds 30 entries, so Numero must stay below 30 here.
		QUOTE.setText(QUOTES[Numero]);

		// Building the rest timer sets countDownName to "rest", so a pause during the rest cancels
		// and recreates this timer rather than the exercise one.
		countRest = new MyCountDownTimerRest(restDuration * 1000, 100);
		countRest.start();

		if (Numero == 12 && adShownAt12 == false) {
			displayInterstitial(adShownAt4);
		}
		if (Numero == 4 && adShownAt4 == false) {

			displayInterstitial(adShownAt4);
		}
	}

	/**
	 * Called when the rest ends; it shows the video again and moves on to the next exercise.
	 */
	public void ExercisingView() {

		mVideoView.setVisibility(View.VISIBLE);
		QuoteRelative.setVisibility(View.GONE);
		// Incremented before setVideo, which loads uriPaths[p] and refreshes the counter from
		// Numero.
		Numero++;
		// A fresh timer restores the full ExerciseDuration, because after a pause the current
		// timer object may hold only the remaining seconds.
		startCountTimer();
		setVideo(Numero);

	}

	/**
	 * Loads and plays uriPaths[p], while the ad checks read Numero; every caller passes Numero, so
	 * both refer to the same exercise.
	 */
	public void setVideo(int p) {

		if (Numero == 17 && adShownAt17 == false) {
			displayInterstitial(adShownAt17);
		}
		if (Numero == 26 && adShownAt26 == false) {
			displayInterstitial(adShownAt26);
		}
		if (Numero == 12 && adShownAt12 == false) {
			displayInterstitial(adShownAt12);
		}
		if (Numero == 4 && adShownAt4 == false) {

			displayInterstitial(adShownAt4);
		}

		if (Numero == 1 && adShownAt1 == false) {

			displayInterstitial(adShownAt1);
		}

		if (Numero == 8 && adShownAt8 == false) {

			displayInterstitial(adShownAt8);
		}

		btnStart.setVisibility(View.GONE);
		btnStart.setEnabled(true);
		btnPause.setEnabled(true);
		btnNext.setEnabled(true);
		btnPrev.setEnabled(true);
		btnPause.setVisibility(View.VISIBLE);
		state = "start";

		uri = Uri.parse(uriPaths[p]);
		mVideoView.setVideoURI(uri);

		mVideoView.start();
		mVideoView.requestFocus();
		// Restarting the clip on completion makes it loop until the phase changes.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {

				mp.start();

			}
		});

		updateExerciceNumero();

	}

	String[] uriPaths;
	Uri uri;
	public String[] QUOTES;

	public void startEncourageeSound() {

	}

	public void startCountTimer() {

		countStartExercise.cancel();

		countStartExercise = new MyCountDownTimer(ExerciseDuration * 1000, 100);
		countStartExercise.start();

	}

	/**
	 * Sets cuedAtThree before the sound check, so the cue is used up even when sound is off. No
	 * rest announcement is played for the last video: with Numero 14 and 15 paths, 14 < 14 is
	 * false.
	 */
	public void restSound() {

		cuedAtThree = "yes";

		if (Numero < uriPaths.length - 1) {

			if (SoundActived == "true") {

				// Releases the previous player before creating a new one, so only one announcement
				// player is held at a time.
				if (mediaPlayerRest != null) {
					mediaPlayerRest.release();
				}
				mediaPlayerRest = MediaPlayer.create(StartActivity.this,
						take_a_break);
				mediaPlayerRest.start(); // no need to call prepare(); create()
											// does that for you
			}

		}
	}

	/**
	 * Same pattern as restSound, for the end of a rest, but with no last-video check because an
	 * exercise always follows a rest.
	 */
	public void letsStartAgain() {
		cuedAtThree = "yes";
		if (SoundActived == "true") {
			if (mediaPlayerRest != null) {
				mediaPlayerRest.release();
			}
			mediaPlayerRest = MediaPlayer.create(StartActivity.this,
					lets_start_again);
			mediaPlayerRest.start(); // no need to call prepare(); create()
										// does that for you
		}

	}

	/**
	 * Cancels both timers so that no tick or finish callback fires after the finish screen opens.
	 */
	public void finished() {

		countStartExercise.cancel();

		if (countRest != null) {
			countRest.cancel();
		}

		Intent intent = new Intent(getBaseContext(), FinishExercice.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

	/**
	 * The positive button, labelled not_yet, leaves through onBackPressed. The negative button,
	 * labelled yes, starts the exercise timer and the looping video.
	 */
	public void areyouready() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.are_you_ready));

		builder.setMessage(getString(R.string.are_you_ready))
				.setCancelable(false)

				.setPositiveButton(getString(R.string.not_yet),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								onBackPressed();

							}

						})

				.setNegativeButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

								countStartExercise.start();

								mVideoView.start();
								mVideoView.requestFocus();
								mVideoView
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(
													MediaPlayer mp) {

												mp.start();

											}
										});

								updateExerciceNumero();

							}

						});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Pausing saves the displayed seconds in time. Resuming builds a new timer of the kind named
	 * by countDownName from those seconds. Example: pausing at "25" during a rest gives new
	 * MyCountDownTimerRest(25000, 100), and any fraction of a second is dropped.
	 */
	public void pauseAction(View v) {

		if (state == "start") {

			time = TIME_VIEW.getText().toString();

			// countDownName is set by whichever timer constructor ran last.
			if (countDownName == "exercise") {
				countStartExercise.cancel();
			}

			if (countDownName == "rest") {
				countRest.cancel();
			}

			pauseVideo();
			btnStart.setVisibility(View.VISIBLE);
			btnPause.setVisibility(View.GONE);
			state = "pause";

		} else {

			if (countDownName == "exercise") {
				// Resuming needs a new timer, because the cancelled one would restart from its
				// original length.
				countStartExercise = new MyCountDownTimer(
						Integer.parseInt(time) * 1000, 100);
				countStartExercise.start();
			}

			if (countDownName == "rest") {
				countRest = new MyCountDownTimerRest(
						Integer.parseInt(time) * 1000, 100);
				countRest.start();
			}

			startVideo();
			btnStart.setVisibility(View.GONE);
			btnPause.setVisibility(View.VISIBLE);
			state = "start";

		}

	}

	// Video next or previous

	public void nextVideo(View v) {
		// Clearing all three cues lets the 30-, 10- and 3-second actions fire again for the
		// exercise that is skipped to.
		cuedAtThree = "no";
		cuedAtThirty = "no";
		cuedAtTen = "no";

		Numero++;

		// Past the last video, the finish screen opens instead of indexing beyond uriPaths.
		if (Numero >= uriPaths.length) {
			finished();

		}

		else {
			// Both timers are cancelled so that a pending rest onFinish cannot advance Numero a
			// second time.
			countStartExercise.cancel();
			if (countRest != null) {
				countRest.cancel();
			}

			mVideoView.setVisibility(View.VISIBLE);
			QuoteRelative.setVisibility(View.GONE);

			setVideo(Numero);
			updateExerciceNumero();

			countStartExercise = new MyCountDownTimer(ExerciseDuration * 1000,
					100);
			countStartExercise.start();

		}

	}

	/**
	 * Steps back one exercise, with the index clamped at 0: from Numero 0 the first video
	 * restarts. The skip always lands in an exercise phase with a full-length timer.
	 */
	public void prevVideo(View v) {
		cuedAtThree = "no";

		cuedAtThirty = "no";
		cuedAtTen = "no";

		// Numero can never go below zero here, so uriPaths[Numero] in setVideo stays in range.
		Numero--;
		if (Numero <= 0) {
			Numero = 0;
		}

		updateExerciceNumero();
		mVideoView.setVisibility(View.VISIBLE);
		QuoteRelative.setVisibility(View.GONE);

		countStartExercise.cancel();
		if (countRest != null) {
			countRest.cancel();
		}

		setVideo(Numero);

		countStartExercise = new MyCountDownTimer(ExerciseDuration * 1000, 100);

		countStartExercise.start();

	}

	public void pauseVideo() {

		mVideoView.pause();

	}

	public void startVideo() {
		mVideoView.start();

	}

	/**
	 * Adds 3 + nextInt(4), which is 3 to 6, on each call. Because it is called at the 30- and
	 * 10-second ticks, an exercise adds 6 to 12 when it lasts longer than 30 seconds, only 3 to 6
	 * when it lasts 11 to 30 seconds, and nothing with the 4-second default.
	 */
	public void updateCalorie() {

		Random rand = new Random();

		Cal = Cal + (3) + rand.nextInt((6 - 3) + 1);

		CALORIE.setText("" + Cal);

	}

	public void updateExerciceNumero() {

		// Shows the one-based position, so Numero 0 displays "1/15".
		exerciseNum.setText((Numero + 1) + "/" + 15);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.

		Toolbar toolbar = findViewById(R.id.toolbar);
		// The menu is inflated straight into the toolbar, and its clicks are sent to
		// onOptionsItemSelected.
		toolbar.inflateMenu(R.menu.start);

		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				return onOptionsItemSelected(item);
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {

		case R.id.action_sound:

			// Swaps the icon and the flag together, so the icon always shows the current sound
			// setting.
			if (SoundActived == "true") {
				item.setIcon(R.drawable.volume_off_ndicator);
				SoundActived = "false";
			}

			else {

				item.setIcon(R.drawable.volume_up_ndicator);
				SoundActived = "true";
			}

			break;

		case R.id.menu_rate:

			// Opens the app_link string with an ACTION_VIEW intent.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.app_link)));
			startActivity(intent);
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// Sets the outer countDownName when constructed, not when started, which is what
			// pauseAction relies on.
			countDownName = "exercise";
		}

		@Override
		public void onFinish() {
			// Index 14 is the last of the 15 videos, so the workout ends here instead of starting
			// a rest.
			if (Numero == 14) {

				finished();
			}

			else {

				restTimeView();
				// The cue flags are reset after restTimeView, ready for the next exercise.
				cuedAtThirty = "no";
				cuedAtTen = "no";
				cuedAtThree = "no";
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// The value is truncated: 40999 ms shows "40". Because ticks arrive every 100 ms, the
			// same second is seen about ten times.
			int time = (int) (millisUntilFinished / 1000);
			TIME_VIEW.setText("" + time);

			// The flag keeps the calorie update to one per countdown, although time == 30 is true
			// on several ticks.
			if (time == 30 && cuedAtThirty == "no") {

				updateCalorie();

				cuedAtThirty = "yes";
				startEncourageeSound();

			}

			if (time == 10 && cuedAtTen == "no") {

				updateCalorie();
				cuedAtTen = "yes";
				startEncourageeSound();

			}

			// restSound sets cuedAtThree, which stops the repeats. The buttons stay disabled until
			// restTimeView or setVideo re-enables them.
			if (time == 3 && cuedAtThree == "no") {

				restSound();

				btnStart.setEnabled(false);
				btnPause.setEnabled(false);

				btnNext.setEnabled(false);
				btnPrev.setEnabled(false);

			}

		}

		public void stopcount() {
			onFinish();
		}

	}

	public class MyCountDownTimerRest extends CountDownTimer {

		public MyCountDownTimerRest(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

			countDownName = "rest";
		}

		@Override
		public void onFinish() {
			// Resets the 3-second cue before the next exercise starts, because the rest's own cue
			// left it set to "yes".
			cuedAtThree = "no";
			ExercisingView();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			int time = (int) (millisUntilFinished / 1000);
			TIME_VIEW.setText("" + time);

			if (time == 3 && cuedAtThree == "no") {

				// letsStartAgain sets cuedAtThree, so this block runs once per rest.
				letsStartAgain();
				btnStart.setEnabled(false);
				btnPause.setEnabled(false);

				btnNext.setEnabled(false);
				btnPrev.setEnabled(false);

			}

		}

		public void stopcount() {
			onFinish();
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared first, so an ad that finishes loading later is not shown. The timers are
		// cancelled so that their callbacks do not start videos or activities after the user
		// leaves.
		appNotClosed = false;
		if (countRest != null) {

			countRest.cancel();
		}

		if (countStartExercise != null) {

			countStartExercise.cancel();
		}

		if (mAdView != null) {
			mAdView.pause();
		}
		super.onBackPressed();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the banner and the announcement player and cancels both timers, so nothing
		// calls back into the destroyed activity.
		appNotClosed = false;
		if (mAdView != null) {
			mAdView.destroy();
		}

		if (countRest != null) {
			countRest.cancel();
		}

		if (countStartExercise != null) {
			countStartExercise.cancel();
		}

		if (mediaPlayerRest != null) {
			mediaPlayerRest.release();
		}
		super.onDestroy();
	}

}
