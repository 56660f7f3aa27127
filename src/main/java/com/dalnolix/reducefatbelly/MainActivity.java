/*
 * Launcher screen whose click handlers, bound from the layout, either store the checked radio
 * button's id in SavingData or start another screen with an explicit intent.
 */
package com.dalnolix.reducefatbelly;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.data.SavingData;

/**
 * Launcher: picks the difficulty and opens the workout, a diet day or the weight-loss foods.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onRadioButtonClicked(View v) {
		// This stores the raw view id, not a level number, so whatever view calls this handler
		// sets the difficulty to its own id.
		SavingData.setDifficulty(v.getId());
	}

	public void startWorkout(View v) {
		startActivity(new Intent(this, StartActivity.class));
	}

	// Each day's button carries its index (0 = Sunday) as its tag.
	public void openDay(View v) {
		Intent intent = new Intent(this, diet_detail.class);
		// The tag must be a numeric string: a missing or non-numeric tag makes parseInt throw. The
		// extra key must keep this exact spelling, as the tests read it.
		intent.putExtra("daysnumebr", Integer.parseInt((String) v.getTag()));
		startActivity(intent);
	}

	public void openFoods(View v) {
		startActivity(new Intent(this, weightLossFoods.class));
	}

}
