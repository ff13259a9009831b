package com.pelrodor.keepbalance.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelrodor.keepbalance.MainGame;
import com.pelrodor.keepbalance.stubs.ConsoleInterface;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Keep Balance");
		config.setWindowedMode(800, 480);
		// The game counts time and steps Box2D once per frame, at 60 frames a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MainGame(new ConsoleInterface()), config);
	}
}
