package com.pelrodor.keepbalance.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelrodor.keepbalance.MainGame;

public abstract class DefaultScreen  implements Screen{
	
	protected Viewport viewport;
	protected OrthographicCamera camera;
	public static MainGame game;
	public Stage stage1;
	public Stage stage2;
	
	public DefaultScreen(MainGame game)
	{
		// game is static, so every screen reads the instance passed to the most recently
		// constructed screen.
		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 800, 480);
		camera.position.set(800/2, 480/2, 0);
		camera.update();
		// Layout uses an 800x480 world; StretchViewport scales it to fill any window without
		// keeping the aspect ratio.
		viewport = new StretchViewport(800, 480,  camera);
		
	}
	
	@Override
	public void resize(int width, int height) {
		camera.update();
		viewport.setWorldSize(800, 480);
		viewport.update(width, height);
	}

	@Override
	public void render(float deltaTime) {
		try {
			// getGL30 returns null without a GL 3 context, and the resulting exception sends the
			// clear to the GL20 path below.
			Gdx.graphics.getGL30().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		} catch (Exception e) {
			// fall back to the default GL context when GL30 is unavailable
			try {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			} catch (Exception e1) {
			}
		}


		
		// update may switch screens, but draw and nextScren still run on this screen for the rest
		// of the frame.
		update(deltaTime);
		draw(deltaTime);
		nextScren(deltaTime);

	}
	// Screens are disposed once hidden. Since draw and nextScren still run on a screen that update
	// has just replaced, the dispose waits until the frame is over.
	protected void disposeAfterFrame() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}
	protected abstract void update(float deltaTime);
	protected abstract void draw(float deltaTime);
	protected abstract void nextScren(float deltaTime);
	

}
