/*
 * Holds the current level and the sound switch in one shared instance, created on first use.
 */
package com.pelrodor.keepbalance.controller;

public class Info {
	public static Info instance = null;
	public int level = 0;
	public boolean enableSound = true;

	public static Info GI() {
		if (instance == null) {
			instance = new Info();
		}
		return instance;
	}
}
