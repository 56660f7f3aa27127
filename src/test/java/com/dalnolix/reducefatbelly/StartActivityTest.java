/*
 * Drives StartActivity's workout under Robolectric's paused main looper, moving fake time forward
 * to check the countdown, rest breaks, navigation, pause and resume, menu actions and lengths by
 * difficulty. setUp fixes the media duration and easy difficulty before each test opens a fresh
 * activity and answers its start dialog. The negative button starts the workout; the positive one
 * finishes the screen. Every helper that clicks then runs the due main-looper tasks, so timers
 * only advance inside idle calls.
 */
package com.dalnolix.reducefatbelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.example.data.SavingData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Each open() reassigns this field, so the helpers always read the activity built most
	 * recently.
	 */
	private StartActivity activity;

	@Before
	public void setUp() {
		// SavingData is static, so the difficulty is reset here; otherwise an earlier test's value
		// would carry over into this one.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SavingData.setDifficulty(R.id.radio_easy);
	}

	private void open() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// idle(0) runs only tasks that are already due, never future timer ticks.
		idle(0);
	}

	private void idle(double seconds) {
		// Fractions become whole milliseconds: for example, idle(1.5) advances the clock by 1500
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	private int videoState() {
		return shadowOf(activity.mVideoView).getCurrentVideoState();
	}

	@Test
	public void yesStartsTheWorkoutAndNotYetLeaves() {
		open();
		idle(5);
		// Until the dialog is answered no countdown text appears, even after five seconds.
		assertEquals("", text(R.id.countTimer));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(1.5);
		// On easy the first exercise counts down from 40, so 1.5 s later the counter reads 39.
		assertEquals("39", text(R.id.countTimer));
		assertEquals(ShadowVideoView.START, videoState());

		open();
		// The latest dialog now belongs to the second activity, so the positive button finishes
		// that one.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exerciseRestAndNextExercise() {
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// At 38.5 s the easy exercise shows 2 left; the rest player already exists and Next is
		// disabled.
		idle(38.5);
		assertEquals("2", text(R.id.countTimer));
		int calories = Integer.parseInt(text(R.id.txt_calories));
		assertTrue(calories >= 6 && calories <= 12);
		assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
		MediaPlayer takeABreak = activity.mediaPlayerRest;
		assertNotNull(takeABreak);

		// Three more seconds pass the 40 s mark: the rest view replaces the video, and a 30 s
		// break starts with the first quote.
		idle(3);
		assertTrue(shown(R.id.break_Relative));
		assertFalse(shown(R.id.videoView1));
		assertEquals(activity.getString(R.string.quote1), text(R.id.quote));
		assertEquals("30", text(R.id.countTimer));
		assertTrue(activity.findViewById(R.id.btnNext).isEnabled());

		idle(29);
		// 29 s into the break a different rest player has replaced the first one.
		assertNotSame(takeABreak, activity.mediaPlayerRest);
		// When the break ends, the counter moves to 2/15 and the countdown starts again at 40.
		idle(2);
		assertEquals("2/15", text(R.id.exercice_number));
		assertTrue(shown(R.id.videoView1));
		assertFalse(shown(R.id.break_Relative));
		assertEquals("40", text(R.id.countTimer));
	}

	@Test
	public void lastExerciseOpensFinishWithFade() {
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Fourteen Next clicks move from exercise 1 to 15 without waiting for any timer.
		for (int i = 0; i < 14; i++) {
			click(R.id.btnNext);
		}
		assertEquals("15/15", text(R.id.exercice_number));
		// 41.5 s outlasts the final 40 s exercise; no rest player follows it, and the finish
		// screen opens instead.
		idle(41.5);
		assertNull(activity.mediaPlayerRest);
		assertFinished();
	}

	/**
	 * Both running out the last exercise and clicking Next past it must end here, with the fade
	 * pair and this activity finishing.
	 */
	private void assertFinished() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FinishExercice.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.fadein, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fadeout, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseKeepsSecondsAndResumeContinues() {
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(5.5);
		String seconds = text(R.id.countTimer);
		click(R.id.btn_pause);
		assertTrue(shown(R.id.btn_start));
		assertFalse(shown(R.id.btn_pause));
		assertEquals(ShadowVideoView.PAUSE, videoState());
		idle(10);
		// Ten seconds while paused leave the countdown text unchanged.
		assertEquals(seconds, text(R.id.countTimer));

		click(R.id.btn_start);
		assertTrue(shown(R.id.btn_pause));
		assertEquals(ShadowVideoView.START, videoState());
		idle(1.5);
		// Resuming continues from the kept value rather than restarting: 1.5 s later the counter
		// is exactly 2 lower.
		assertEquals(Integer.parseInt(seconds) - 2, Integer.parseInt(text(R.id.countTimer)));
	}

	@Test
	public void nextAndPrevious() {
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Prev on the first exercise stays at 1/15.
		click(R.id.btnPrev);
		assertEquals("1/15", text(R.id.exercice_number));
		idle(10.5);
		click(R.id.btnNext);
		assertEquals("2/15", text(R.id.exercice_number));
		assertEquals("41", text(R.id.countTimer));
		click(R.id.btnPrev);
		assertEquals("1/15", text(R.id.exercice_number));

		// Starting from 1/15, fourteen clicks reach the last exercise and the fifteenth goes past
		// it, which must open the finish screen.
		for (int i = 0; i < 15; i++) {
			click(R.id.btnNext);
		}
		assertFinished();
	}

	@Test
	public void menuTogglesSoundRatesAndGoesUp() {
		open();
		Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
		// With sound off, the icon changes and no rest player is created by 38.5 s.
		menu.performIdentifierAction(R.id.action_sound, 0);
		assertEquals(R.drawable.volume_off_ndicator,
				shadowOf(menu.findItem(R.id.action_sound).getIcon()).getCreatedFromResId());
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(38.5);
		assertNull(activity.mediaPlayerRest);
		menu.performIdentifierAction(R.id.action_sound, 0);
		assertEquals(R.drawable.volume_up_ndicator,
				shadowOf(menu.findItem(R.id.action_sound).getIcon()).getCreatedFromResId());

		menu.performIdentifierAction(R.id.menu_rate, 0);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(activity.getString(R.string.app_link), rate.getDataString());

		// The home item must be handled, and the parent intent must resolve to MainActivity.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(),
				activity.getSupportParentActivityIntent().getComponent().getClassName());
	}

	@Test
	public void difficultySetsExerciseLength() {
		SavingData.setDifficulty(R.id.radio_medium);
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(0.5);
		// Medium reads 59 half a second in, so it is longer than easy's 40.
		assertEquals("59", text(R.id.countTimer));

		// An id that matches no difficulty button gives a far shorter exercise, which reads 3 half
		// a second in.
		SavingData.setDifficulty(0);
		open();
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(0.5);
		assertEquals("3", text(R.id.countTimer));
	}

}
