/*
 * Queues the game's atlas, skin and sounds on an AssetManager, then stores the loaded objects. The
 * atlas and skin go into this shared instance and the sounds into MySound. load must run and the
 * manager must finish loading before getResource, because AssetManager.get throws for assets that
 * are not loaded.
 */
package com.pelrodor.keepbalance.controller;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ResourceManager {
	public TextureAtlas atlas;
	public Skin skin;

	private static ResourceManager _shared;

	public static ResourceManager shared() {
		if (_shared == null) {
			_shared = new ResourceManager();
		}
		return _shared;
	}

	public void load(AssetManager manager) {
		manager.load("atlas/game.atlas", TextureAtlas.class);
		// The skin is built from a JSON file, and Level1 looks up its ball and box sprites in it.
		manager.load("atlas/game.json", Skin.class);
		manager.load("sound/click.mp3", Sound.class);
		manager.load("sound/countdown.mp3", Sound.class);
		manager.load("sound/win.ogg", Sound.class);

	}

	public void getResource(AssetManager manager) {
		atlas = manager.get("atlas/game.atlas");
		skin = manager.get("atlas/game.json");
		MySound.GI().s_point = manager.get("sound/click.mp3");
		MySound.GI().s_countDown = manager.get("sound/countdown.mp3");
		MySound.GI().s_win = manager.get("sound/win.ogg");
	}
}
