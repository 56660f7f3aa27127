/*
 * Robolectric tests that open diet_detail with a day-index extra and weightLossFoods, then check
 * titles and view texts. A further test checks that the diet screen shows its interstitial only if
 * it is still open when the ad finishes loading. The day helper builds the same intent that
 * MainActivity.openDay sends, with the same misspelled key.
 */
package com.dalnolix.reducefatbelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DietAndFoodsTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent day(int number) {
		return new Intent(RuntimeEnvironment.getApplication(), diet_detail.class).putExtra("daysnumebr", number);
	}

	@Test
	public void dietDayShowsItsNameAndMeals() {
		// Index 3 must give Wednesday's title and meals, which matches the launcher's tagging that
		// starts from Sunday.
		diet_detail activity = Robolectric.buildActivity(diet_detail.class, day(3)).setup().get();
		assertEquals(activity.getString(R.string.wednesday), activity.getTitle());
		String breakfast = text(activity, R.id.ingridient_petit);
		assertTrue(breakfast.startsWith("Breakfast") && breakfast.contains("Spinach omelette"));
		assertTrue(text(activity, R.id.ingridient_dejeuner).contains("Turkey wrap"));
		assertTrue(text(activity, R.id.ingridient_dinner).contains("Mushroom omelette"));
		// No angle bracket may reach the breakfast or dinner text, so raw tag text in those
		// strings fails this test.
		assertFalse((breakfast + text(activity, R.id.ingridient_dinner)).contains("<"));
	}

	@Test
	public void weightLossFoodsShowsTitleAndList() {
		weightLossFoods activity = Robolectric.buildActivity(weightLossFoods.class).setup().get();
		assertEquals(activity.getString(R.string.title_activity_aliment_minceur), activity.getTitle());
		ArrayList<View> list = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(list, "Green tea", View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may contain the text, so the item must be neither missing nor repeated.
		assertEquals(1, list.size());
	}

	@Test
	public void interstitialOfferedOnlyWhileScreenIsOpen() {
		// setup drives the activity to resumed and runs due looper tasks, so the posted ad load
		// completes and show is logged once.
		Robolectric.buildActivity(diet_detail.class, day(0)).setup();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// This clears the first run's log so that the second count starts at zero.
		ShadowLog.clear();
		// Pausing before the looper runs the posted load means that when onAdLoaded arrives the
		// screen is no longer open, and nothing may be logged.
		Robolectric.buildActivity(diet_detail.class, day(0)).create().start().resume().pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

}
