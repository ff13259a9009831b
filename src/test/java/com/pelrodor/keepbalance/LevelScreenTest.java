/*
 * Checks the level select. One test counts the open and locked level slots for a saved level. The
 * other checks that the home button returns to the menu and frees the stage's batch. Each test
 * starts from a fresh harness already on the menu.
 */
package com.pelrodor.keepbalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelrodor.keepbalance.screens.LevelScreen;
import com.pelrodor.keepbalance.screens.MenuScreen;

import org.junit.jupiter.api.Test;

public class LevelScreenTest {
	private final GameHarness harness = new GameHarness();
	private final MainGame game = harness.startToMenu();

	/** Counts the open level buttons and the locked images, leaving out home, background and title. */
	private int[] openAndLocked(int savedLevel) {
		// The level is saved first because the screen reads it while it is built.
		game.myPref.putLevel(savedLevel);
		LevelScreen screen = new LevelScreen(game);
		int open = 0, locked = 0;
		for (Actor actor : screen.stage1.getActors()) {
			// Actors on the bottom edge or at 400 and above are not level slots.
			if (actor.getY() <= 0 || actor.getY() >= 400) continue;
			if (actor instanceof TextButton) open++;
			if (actor instanceof Image) locked++;
		}
		return new int[] { open, locked };
	}

	@Test
	public void opensTheSavedLevelsAndLocksTheRest() {
		// There are twenty slots: saved level 3 gives 3 open and 17 locked, and saved level 0
		// still opens level 1, leaving 19 locked.
		assertEquals(3, openAndLocked(3)[0]);
		assertEquals(17, openAndLocked(3)[1]);
		assertEquals(1, openAndLocked(0)[0]);
		assertEquals(19, openAndLocked(0)[1]);
	}

	@Test
	public void homeReturnsToTheMenuAndReleasesTheLevelSelect() {
		// (400, 355) is the menu's play button, as in MenuTest.
		harness.tap(400, 355);
		assertTrue(game.getScreen() instanceof LevelScreen);
		// Earlier GL calls are cleared, so the verify below sees only those made by leaving the
		// screen.
		clearInvocations(Gdx.gl);
		harness.tap(760, 40);
		assertTrue(game.getScreen() instanceof MenuScreen);
		// the shader of the level select's stage batch
		verify(Gdx.gl).glDeleteProgram(anyInt());
	}
}
