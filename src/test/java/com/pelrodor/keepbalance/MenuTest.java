/*
 * Drives the menu from a fresh harness. It checks the loaded resources and screen id after start,
 * and the clear colour through a GL 3 context. It also checks the play, share, rank and sound
 * buttons, each tapped at its window position.
 */
package com.pelrodor.keepbalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL30;
import com.pelrodor.keepbalance.controller.Info;
import com.pelrodor.keepbalance.controller.MySound;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.screens.LevelScreen;
import com.pelrodor.keepbalance.screens.MenuScreen;
import com.pelrodor.keepbalance.statics.Res;

import org.junit.jupiter.api.Test;

public class MenuTest {
	private final GameHarness harness = new GameHarness();
	private final MainGame game = harness.startToMenu();

	@Test
	public void startFadesIntoTheMenuWithTheResourcesLoaded() {
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(Res.menuScreen, game.currentScreen);
		assertNotNull(ResourceManager.shared().skin.getSprite("tron_do"));
		assertNotNull(MySound.GI().s_win);
	}

	@Test
	public void aGl3ContextClearsTheBackgroundBlack() {
		harness.gl30 = mock(GL30.class);
		// With gl30 set, the next frame clears through the GL 3 context to opaque black.
		harness.frames(1);
		verify(harness.gl30).glClearColor(0, 0, 0, 1);
	}

	@Test
	public void playOpensTheLevelSelect() {
		harness.tap(400, 355);
		assertTrue(game.getScreen() instanceof LevelScreen);
		assertEquals(Res.levelScreen, game.currentScreen);
	}

	@Test
	public void shareHandsOnTheBestScore() {
		game.myPref.putHighScore(155);
		// Share passes the stored best score on to the interface as a string.
		harness.tap(760, 430);
		verify(harness.my_interface).shareScore("155");
	}

	@Test
	public void rankShowsTheLeaderboard() {
		harness.tap(400, 435);
		verify(harness.my_interface).onShow();
	}

	@Test
	public void soundButtonsTurnSoundOffAndOn() {
		Sound click = mock(Sound.class);
		// A mock replaces the point sound so its plays can be counted.
		MySound.GI().s_point = click;
		harness.tap(40, 430);
		assertFalse(Info.GI().enableSound);
		MySound.GI().startPoint();
		// Both checks count plays on the same mock, so the times(2) below includes the play
		// counted here.
		verify(click, times(1)).play();

		harness.tap(40, 430);
		assertTrue(Info.GI().enableSound);
		MySound.GI().startPoint();
		verify(click, times(2)).play();
	}
}
