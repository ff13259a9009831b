package com.pelrodor.keepbalance.stubs;

import com.pelrodor.keepbalance.controller.Interface;

/**
 * Stand-in for the phone's services behind Interface: the banner and full-screen ads (onEnable,
 * onDisable, onEnableFull), the game service's leaderboard (submitScore, onShow) and the share
 * sheet (shareScore). None of them is rebuilt here; each call is only printed with its argument.
 */
public class ConsoleInterface implements Interface {
	@Override
	public void onDisable() {
		System.out.println("onDisable");
	}

	@Override
	public void onEnable() {
		System.out.println("onEnable");
	}

	@Override
	public void onEnableFull() {
		System.out.println("onEnableFull");
	}

	@Override
	public void onShow() {
		System.out.println("onShow");
	}

	@Override
	public void shareScore(String s) {
		System.out.println("shareScore " + s);
	}

	@Override
	public void submitScore(int score) {
		System.out.println("submitScore " + score);
	}
}
