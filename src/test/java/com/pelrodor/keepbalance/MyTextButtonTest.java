/*
 * Checks that MyTextButton draws only its own region, at its position and scale, and makes no
 * other call on the batch.
 */
package com.pelrodor.keepbalance;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.entites.MyTextButton;

import org.junit.jupiter.api.Test;

public class MyTextButtonTest {
	@Test
	public void drawsItsRegionInPlaceOfTheSkin() {
		// Played to the menu so the atlas and skin are loaded.
		new GameHarness().startToMenu();
		TextureRegion region = ResourceManager.shared().atlas.findRegion("tron_do");
		MyTextButton button = new MyTextButton("text", ResourceManager.shared().skin, region);
		button.setPosition(120, 80);
		button.setScale(2, 3);
		Batch batch = mock(Batch.class);
		button.draw(batch, 1);
		// Drawn 64 by 64 about origin (0, 0), with scale 2 by 3 and no rotation.
		verify(batch).draw(region, 120, 80, 0, 0, 64, 64, 2, 3, 0);
		verifyNoMoreInteractions(batch);
	}
}
