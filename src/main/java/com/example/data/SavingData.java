/*
 * Static, process-wide holder of the chosen difficulty; it reads 0 until setDifficulty runs.
 */
package com.example.data;

/**
 * Holds the difficulty level picked on the launcher, as the id of its checked radio button.
 */
public class SavingData {

	private static int difficulty;

	public static int getDifficulty() {
		return difficulty;
	}

	public static void setDifficulty(int level) {
		difficulty = level;
	}

}
