/*
 * Builds level 1 in a fresh Box2D world and checks the three bodies it returns: a dynamic ball and
 * box with sprites, and a static block without one.
 */
package com.pelrodor.keepbalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.pelrodor.keepbalance.entites.Level1;

import java.util.List;

import org.junit.jupiter.api.Test;

public class Level1Test {
	@Test
	public void buildsBallBoxAndBlockOnTheGround() {
		// Played to the menu so the loaded resources are in place before Level1 makes its sprites.
		new GameHarness().startToMenu();
		World world = new World(new Vector2(0, -9.81f), false);
		List<Body> bodies = new Level1(world).createLevel();
		assertEquals(3, bodies.size());
		// The world holds four bodies while three are returned, so createLevel adds one body it
		// does not hand back.
		assertEquals(4, world.getBodyCount());
		assertEquals(2f, bodies.get(0).getFixtureList().get(0).getShape().getRadius());
		assertTrue(bodies.get(0).getUserData() instanceof Sprite);
		assertEquals(BodyType.DynamicBody, bodies.get(1).getType());
		assertEquals(4f, ((Sprite) bodies.get(1).getUserData()).getWidth());
		assertEquals(BodyType.StaticBody, bodies.get(2).getType());
		// Unlike the ball and box, the static block carries no user data.
		assertNull(bodies.get(2).getUserData());
	}
}
