/*
 * Creates a level's Box2D bodies in the given world: a ball, a ground line, a box and a fixed
 * block. It returns the ball, the box and the block, but not the ground. One BodyDef and one
 * FixtureDef are reused, so each body first sets its own type, position and fixture fields. Any
 * field left unset keeps the previous body's value. The ball and box carry a Sprite sized to their
 * shape as user data, so they can be drawn at their body's place.
 */
package com.pelrodor.keepbalance.entites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelrodor.keepbalance.controller.ResourceManager;

import java.util.ArrayList;

public class Level1 {

	private World world;
	private Body box;

	public Level1(World world) {
		this.world = world;
	}

	public ArrayList<Body> createLevel() {
		ArrayList<Body> boxes = new ArrayList<Body>();
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;

		// Positions are in world units, so the ball starts 20 units above the ground line at y 0.
		bodyDef.position.set(0, 20);

		CircleShape hinhTron = new CircleShape();
		hinhTron.setRadius(2f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = hinhTron;
		fixtureDef.density = 8.5f;
		fixtureDef.friction = 0.25f;
		fixtureDef.restitution = .75f;

		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		Sprite ballSprite = ResourceManager.shared().skin.getSprite("tron_do");
		// A 4 by 4 sprite matches the circle's diameter, twice the radius of 2. Centering the
		// origin lets the sprite rotate about the body's center.
		ballSprite.setSize(4, 4);
		ballSprite.setOrigin(ballSprite.getWidth() / 2,
				ballSprite.getHeight() / 2);
		body.setUserData(ballSprite);
		boxes.add(body);
		// Box2D copies the shape into the fixture, so the shape can be disposed once the fixture
		// exists.
		hinhTron.dispose();

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(0, 0);
		// The ground is a flat chain at y 0 from x -500 to 500. The 8.5 density carried over from
		// the ball does not matter, since static bodies have no mass.
		ChainShape ground = new ChainShape();
		ground.createChain(new Vector2[] { new Vector2(-500, 0),
				new Vector2(500, 0) });
		fixtureDef.shape = ground;
		fixtureDef.friction = .5f;
		fixtureDef.restitution = 0;

		Body groundBody = world.createBody(bodyDef);
		groundBody.createFixture(fixtureDef);
		ground.dispose();

		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(7, 20);
		PolygonShape polygonShape = new PolygonShape();
		// setAsBox takes half extents, so 2 and 1 make a 4 by 2 box, the same size as its sprite.
		polygonShape.setAsBox(2, 1);
		fixtureDef.shape = polygonShape;

		fixtureDef.friction = .15f;
		fixtureDef.restitution = .5f;
		fixtureDef.density = 1f;
		Body boxBody = world.createBody(bodyDef);
		boxBody.createFixture(fixtureDef);
		Sprite boxSprite = ResourceManager.shared().skin
				.getSprite("chunhat_vang");
		boxSprite.setSize(4, 2);
		boxSprite.setOrigin(boxSprite.getWidth() / 2, boxSprite.getHeight() / 2);
		boxBody.setUserData(boxSprite);
		boxes.add(boxBody);
		polygonShape.dispose();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(3, 10);
		PolygonShape blockShape = new PolygonShape();
		// The block's vertices put its bottom edge at the body position. At position (3, 10) it
		// covers x 1 to 5 and y 10 to 12.
		Vector2[] vertices = { new Vector2(-2, 0), new Vector2(2, 0),
				new Vector2(2, 2), new Vector2(-2, 2) };

		blockShape.set(vertices);
		fixtureDef.shape = blockShape;
		fixtureDef.friction = .15f;
		fixtureDef.restitution = .5f;
		fixtureDef.density = 1f;
		Body blockBody = world.createBody(bodyDef);
		blockBody.createFixture(fixtureDef);
		// Unlike the other two bodies in the returned list, the block has no user data set.
		boxes.add(blockBody);
		blockShape.dispose();

		return boxes;
	}
}
