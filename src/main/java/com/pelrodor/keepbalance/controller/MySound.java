/*
 * Shared holder for the game's sound effects. Each start method plays its sound only when that
 * sound has been assigned and Info's enableSound is true.
 */
package com.pelrodor.keepbalance.controller;

import com.badlogic.gdx.audio.Sound;

public class MySound {
	public Sound s_point;
	public Sound s_countDown;
	public Sound s_win;
	/**
	 * ResourceManager.getResource assigns the other three sounds but not this one; while it is
	 * null, startRotation does nothing.
	 */
	public Sound s_rotation;

	public static MySound instance = null;

	public static MySound GI() {
		if (instance == null) {
			instance = new MySound();
		}
		return instance;
	}

	public void startWin() {
		if (s_win != null && Info.GI().enableSound) {
			s_win.play();
		}
	}

	public void startPoint() {
		if (s_point != null && Info.GI().enableSound) {
			s_point.play();
		}
	}

	public void startCountDown() {
		if (s_countDown != null && Info.GI().enableSound) {
			s_countDown.play();
		}
	}

	public void startRotation() {
		if (s_rotation != null && Info.GI().enableSound) {
			s_rotation.play();
		}
	}
}
