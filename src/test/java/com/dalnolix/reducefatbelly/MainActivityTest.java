/*
 * Drives MainActivity's real layout by clicking its views and checks each handler. The hard radio
 * button's id must land in SavingData, and each button must start the expected screen. Every check
 * pops the next intent from the shadow's queue of started activities, so the clicks and assertions
 * must stay in the same order.
 */
package com.dalnolix.reducefatbelly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.data.SavingData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void savesDifficultyAndOpensEachScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();

		root.findViewById(R.id.radio_hard).performClick();
		assertEquals(R.id.radio_hard, SavingData.getDifficulty());

		click(root, activity.getString(R.string.entrainement));
		assertEquals(StartActivity.class.getName(), next(activity).getComponent().getClassName());

		// The day button is found by its tag "3", which openDay parses into the int extra.
		root.findViewWithTag("3").performClick();
		Intent day = next(activity);
		assertEquals(diet_detail.class.getName(), day.getComponent().getClassName());
		assertEquals(3, day.getIntExtra("daysnumebr", -1));

		click(root, activity.getString(R.string.title_activity_aliment_minceur));
		assertEquals(weightLossFoods.class.getName(), next(activity).getComponent().getClassName());
	}

	private static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only Buttons are clicked because the same text may also label non-button views; if
		// several buttons match, each one fires and queues an intent.
		for (View view : found) {
			if (view instanceof android.widget.Button) {
				view.performClick();
			}
		}
	}

	private static Intent next(MainActivity activity) {
		// This removes the oldest queued intent, or gives null if none is queued, so a click that
		// starts nothing fails at getComponent.
		return shadowOf(activity).getNextStartedActivity();
	}

}
