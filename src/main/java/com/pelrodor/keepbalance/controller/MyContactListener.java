/*
 * Box2D contact listener that flags a loss. When a contact begins and the body of either fixture
 * has its position y below 0.1, it sets isLose to true.
 */
package com.pelrodor.keepbalance.controller;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class MyContactListener implements ContactListener {
	public boolean isCanJump = false;
	public boolean isLose = false;

	public MyContactListener() {
	}

	public void endContact(Contact c) {
	}

	/**
	 * isLose is only ever set to true here and never cleared, so a caller must reset it before
	 * reusing the listener.
	 */
	public void beginContact(Contact c) {

		Fixture fixtureA = c.getFixtureA();
		Fixture fixtureB = c.getFixtureB();
		if (fixtureA != null && fixtureB != null) {
			if (fixtureA.getBody() != null) {
				System.out.println("========y======"+fixtureA.getBody().getPosition().y);

				// Body position is the body's origin. A body at y 0.05 touching the contact sets
				// isLose; a body at y 2 does not.
				if (fixtureA.getBody().getPosition().y < 0.1f) {
					isLose = true;
				}

			}
			if (fixtureB.getBody() != null) {
				if (fixtureB.getBody().getPosition().y < 0.1f) {
					isLose = true;
				}

			}
		}

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse imp) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}
}
