/*
 * Hooks for disabling, enabling and showing, and for sharing and submitting scores.
 */
package com.pelrodor.keepbalance.controller;

public interface Interface {
	public void onDisable();

	public void onEnable();
	public void onEnableFull();
	public void onShow();
	public void shareScore(String s);
	public void submitScore(int score);

}
