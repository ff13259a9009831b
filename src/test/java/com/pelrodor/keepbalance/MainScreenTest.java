/*
 * Plays level maps on MainScreen through taps and frames, and reads its private body list and
 * contact listener by reflection. It checks piece removal, winning, losing on the floor, running
 * out of time, replay, and that every map loads. Each test gets a new harness on the menu. open
 * sets currentLevel, shows a fresh MainScreen and plays ten frames so the map is built before the
 * test looks.
 */
package com.pelrodor.keepbalance;

import static com.pelrodor.keepbalance.GameHarness.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelrodor.keepbalance.controller.MyContactListener;
import com.pelrodor.keepbalance.screens.LevelScreen;
import com.pelrodor.keepbalance.screens.MainScreen;
import com.pelrodor.keepbalance.statics.Res;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Level 1 holds the floor, a platform, a yellow box with a red box on it and a red ball beside
 * it: five bodies. Taps are at window pixels.
 */
public class MainScreenTest {
	private final GameHarness harness = new GameHarness();
	private final MainGame game = harness.startToMenu();

	@AfterEach
	public void restoreTime() {
		// Res.timePlay is static and one test lowers it, so it is put back to 100 for the tests
		// that follow.
		Res.timePlay = 100;
	}

	private MainScreen open(int level) {
		game.currentLevel = level;
		game.setScreen(new MainScreen(game));
		harness.frames(10);
		return (MainScreen) game.getScreen();
	}

	private List<Body> bodies(MainScreen screen) throws ReflectiveOperationException {
		return field(screen, "boxes");
	}

	private Label timeLabel(MainScreen screen) {
		// The second actor of stage2; its text is "TIME: " followed by the count.
		return (Label) screen.stage2.getActors().get(1);
	}

	private String time(MainScreen screen) {
		return timeLabel(screen).getText().toString();
	}

	@Test
	public void choosingLevelOneOpensItsMapAndLeavingReleasesIt() throws Exception {
		harness.tap(400, 355);
		harness.tap(145, 145);
		assertTrue(game.getScreen() instanceof MainScreen);
		assertEquals(5, bodies((MainScreen) game.getScreen()).size());
		clearInvocations(Gdx.gl);
		harness.tap(760, 40);
		assertTrue(game.getScreen() instanceof LevelScreen);
		// the shaders of both stages' batches, the body batch and the debug renderer
		verify(Gdx.gl, times(4)).glDeleteProgram(anyInt());
	}

	@Test
	public void aTapRemovesARedPieceButNotAYellowOne() throws Exception {
		MainScreen screen = open(1);
		// (400, 275) hits the yellow box, which stays; the red box above it at (400, 230) is
		// removed.
		harness.tap(400, 275);
		assertEquals(5, bodies(screen).size());
		harness.tap(400, 230);
		assertEquals(4, bodies(screen).size());
	}

	@Test
	public void winningStoresTheScoreAndUnlocksTheNextLevel() throws Exception {
		game.myPref.putScoreLevel(0, 1000);
		game.myPref.putHighScore(50);
		MainScreen screen = open(1);
		// Kept before the win, as the stage is emptied once the screen is left.
		Label time = timeLabel(screen);
		harness.tap(400, 230);
		Thread.sleep(210);
		harness.tap(505, 275);
		// Up to 600 frames, ten seconds at 60 per second, for the win to hand over to the level
		// select.
		for (int i = 0; i < 600 && !(game.getScreen() instanceof LevelScreen); i++) {
			harness.frames(1);
		}
		assertTrue(game.getScreen() instanceof LevelScreen);
		// The 1000 stored beforehand plus the time left, read after the six characters of "TIME:
		// ". For example, "TIME: 97" gives 1097, which also beats the high score of 50.
		int stored = 1000 + Integer.parseInt(time.getText().toString().substring(6));
		assertEquals(String.valueOf(stored), game.myPref.getScoreLevel(1));
		assertEquals(String.valueOf(stored), game.myPref.getHighScore());
		verify(harness.my_interface).submitScore(stored);
		// Winning level 1 raises the saved level to 2.
		assertEquals(2, game.myPref.getLevel());
	}

	private void assertRestarted(MainScreen screen) throws Exception {
		assertEquals(5, bodies(screen).size());
		assertEquals("TIME: " + Res.timePlay, time(screen));
		assertFalse(((MyContactListener) field(screen, "contactListener")).isLose);
	}

	@Test
	public void aPieceKnockedOntoTheFloorLosesAndRestarts() throws Exception {
		MainScreen screen = open(1);
		harness.tap(400, 230);
		// 70 frames of 1/60 s each pass more than a second, so the count has dropped from 100 to
		// 99.
		harness.frames(70);
		assertEquals("TIME: 99", time(screen));
		// With the red box gone, index 2 is the yellow box; moving it to (1, 0.7) puts it on the
		// floor.
		Body yellow = bodies(screen).get(2);
		yellow.setTransform(1, 0.7f, 0);
		// A second of frames lets the contact register and the level restart.
		harness.frames(60);
		assertRestarted(screen);
	}

	@Test
	public void runningOutOfTimeRestarts() throws Exception {
		Res.timePlay = 2;
		MainScreen screen = open(1);
		harness.tap(400, 230);
		// 130 frames are more than the 2 seconds allowed, so the clock runs out.
		harness.frames(130);
		assertRestarted(screen);
	}

	@Test
	public void replayRestartsTheLevelWithItsTrianglesStillMirrored() throws Exception {
		MainScreen screen = open(4);
		harness.tap(295, 245);
		// Level 4 has eight bodies; the tap removes one, and replay at (620, 40) rebuilds all
		// eight.
		assertEquals(7, bodies(screen).size());
		harness.tap(620, 40);
		assertEquals(8, bodies(screen).size());
		for (Body body : bodies(screen)) {
			// Fixtures with restitution 0.252 are the triangles, and each must keep its flipped
			// sprite after the rebuild.
			if (body.getFixtureList().get(0).getRestitution() == 0.252f) {
				assertTrue(((Sprite) body.getUserData()).isFlipX());
			}
		}
	}

	@Test
	public void everyMapLoadsWithOneFloorAndARedPiece() throws Exception {
		for (int level = 1; level <= 20; level++) {
			MainScreen screen = open(level);
			int floors = 0, red = 0;
			for (Body body : bodies(screen)) {
				float density = body.getFixtureList().get(0).getDensity();
				// The floor is the body whose user data is the string "line", and densities 2.1
				// and 1.1 are counted as red pieces.
				if ("line".equals(body.getUserData())) floors++;
				if (density == 2.1f || density == 1.1f) red++;
			}
			assertEquals(1, floors, "level " + level);
			assertTrue(red > 0, "level " + level);
			assertFalse(((MyContactListener) field(screen, "contactListener")).isLose, "level " + level);
		}
	}
}
