/*
 * Persists scores and the level in a libGDX Preferences store named by NAME. Scores are kept as
 * strings, under fixed keys or under the level number itself. Every put flushes at once, so each
 * value is written out as soon as it is stored.
 */
package com.pelrodor.keepbalance.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPreferences {
	final String NAME = "com.pelrodor.keepbalance";
	private Preferences pref = null;

	public MyPreferences() {
		pref = Gdx.app.getPreferences(NAME);
	}

	public String getHighScore() {
		return pref.getString("highscore", "0");
	}

	public void putHighScore(int i) {
		pref.putString("highscore", String.valueOf(i));
		pref.flush();
	}

	/**
	 * The level number as text is the key, so level 3 uses key "3"; a level with no saved score
	 * reads as "0".
	 */
	public String getScoreLevel(int i) {
		return pref.getString(String.valueOf(i), "0");
	}

	public void putScoreLevel(int level, int i) {
		pref.putString(String.valueOf(level), String.valueOf(i));
		pref.flush();
	}
	public String getMyScore() {
		return pref.getString("myscore", "0");
	}

	public void putMyScore(int i) {
		pref.putString("myscore", String.valueOf(i));
		pref.flush();
	}

	/**
	 * With no default given, libGDX returns 0 when no level has been saved.
	 */
	public int getLevel() {
		return pref.getInteger("level");
	}

	public void putLevel(int i) {
		pref.putInteger("level", i);
		pref.flush();
	}

}
