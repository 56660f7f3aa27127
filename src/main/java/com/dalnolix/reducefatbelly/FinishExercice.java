/*
 * Shows the end-of-workout screen; onCreate only inflates its layout and keeps no state or logic
 * of its own.
 */
package com.dalnolix.reducefatbelly;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens at the end of a workout and says that it is done.
 */
public class FinishExercice extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_exercice);
	}

}
