/*
 * Sets up the game when the backend calls create: registers the tween accessor, builds the asset
 * manager and preferences that screens reach through this object, hands the manager to
 * ResourceManager to load, then shows the loading screen.
 */
package com.pelrodor.keepbalance;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrodor.keepbalance.accessor.ActorAccessor;
import com.pelrodor.keepbalance.controller.Interface;
import com.pelrodor.keepbalance.controller.MyPreferences;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.screens.LoadingScreen;

public class MainGame extends Game {
	public AssetManager manager;
	public MyPreferences myPref;
	public Interface my_interface;
	public int currentScreen;
	/**
	 * The map MainScreen builds; the tests set it before constructing that screen.
	 */
	public int currentLevel;

	public MainGame(Interface my_interface) {
		this.my_interface = my_interface;
	}

	@Override
	public void create() {
		// The loading and overlay fades tween Images, which the accessor reaches through Actor.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		manager = new AssetManager();
		myPref = new MyPreferences();
		ResourceManager.shared().load(manager);
		// Shown after load was called, so the loading screen has the queued assets to wait on.
		setScreen(new LoadingScreen(this));
	}
}
