/*
 * Shows a centered logo while game.manager loads, then fades the logo out and opens the menu. Each
 * frame, update advances the tweens and the loader. Once loading reports done on a frame where the
 * counter reads 100, the resources are handed to ResourceManager and the fade-out starts, and its
 * completion callback switches to MenuScreen. The screen creates the logo texture itself and frees
 * it in dispose.
 */
package com.pelrodor.keepbalance.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrodor.keepbalance.MainGame;
import com.pelrodor.keepbalance.accessor.ActorAccessor;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.statics.Res;

public class LoadingScreen extends DefaultScreen{
	private Stage stage;
	private Image bkg;
	private int count;
	private TweenManager tweenManager;
	private Texture texture;

	public LoadingScreen(MainGame game)
	{
		super(game);
		stage = new Stage();
		stage.setViewport(viewport);
		texture = new Texture(Gdx.files.internal("logo.png"));
		bkg = new Image(new TextureRegion(texture));
		// Centers the logo on the 800x480 world, whose midpoint is (400, 240).
		bkg.setPosition(400 - bkg.getWidth()/2, 240 - bkg.getHeight()/2);
		stage.addActor(bkg);
		
		tweenManager = new TweenManager();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
	
	private void addTweenOut(){
		// Sets bkg's opacity to 1, then tweens it to 0 over 1 second; on completion the menu
		// replaces this screen.
		Timeline.createSequence()
		.push(Tween.set(bkg, ActorAccessor.OPACITY).target(1))
		.beginParallel()
		.push(Tween.to(bkg, ActorAccessor.OPACITY, 1).target(0))
		.end().setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(type == TweenCallback.COMPLETE)
				{
					game.currentScreen = Res.menuScreen;
					game.setScreen(new MenuScreen(game));
				}
			}
		})
		.start(tweenManager);
	}
	@Override
	public void show() {

	}
	@Override
	public void hide() {
		disposeAfterFrame();
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {

	}
	@Override
	public void dispose() {
		// Tweens are killed first so none touches the logo image after its stage and texture are
		// freed.
		tweenManager.killAll();
		stage.dispose();
		texture.dispose();
	}
	@Override
	protected void update(float deltaTime) {
		tweenManager.update(deltaTime);
		stage.act();
		// count runs from 1 to 100 and is reset to 0 on reaching 101, so it equals 100 once every
		// 101 frames.
		count ++;
		if(count > 100)
		{
			count = 0;
		}
		// game.manager.update() comes first so it runs every frame; with the operands swapped, &&
		// would skip it on every frame where count is not 100.
		if (game.manager.update() && count == 100) {
			ResourceManager.shared().getResource(game.manager);

			addTweenOut();
		}
	}
	@Override
	protected void draw(float deltaTime) {
		stage.draw();
	}
	@Override
	protected void nextScren(float deltaTime) {

	}

}
