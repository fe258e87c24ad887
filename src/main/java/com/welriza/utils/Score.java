package com.welriza.utils;

/**
 * One mode's score table from the rank server: whether it is global, the number of players, the
 * first place's score and the ten section thresholds, one per tenth of the players.
 */
public class Score {
	public static final int SECTIONS = 10;

	public boolean isGlobal;
	public int mode;
	public int amount;
	public float first;
	public float[] score = new float[SECTIONS];
}
