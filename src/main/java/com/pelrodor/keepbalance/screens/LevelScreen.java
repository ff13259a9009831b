/*
 * Shows the level-select grid: a background, a centered title, a home button and twenty level
 * slots built once in the constructor. Slots are unlocked up to the level saved in game.myPref.
 * Clicking an unlocked slot stores its number in game.currentLevel and switches to MainScreen,
 * while update polls the home button each frame and returns to MenuScreen. The screen sits ahead
 * of stage1 in an input multiplexer, but its own handlers all return false, so every event reaches
 * the stage's buttons.
 */
package com.pelrodor.keepbalance.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelrodor.keepbalance.MainGame;
import com.pelrodor.keepbalance.controller.MySound;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.statics.Res;

public class LevelScreen extends DefaultScreen implements InputProcessor{
	
	private Image title;
	
	private float xBtnHome = 730;
	private float yBtnHome = 410;
	private TextButton btnHome;
	
	private TweenManager tweenManager;
	
	private float xTitle = 0;
	private float yTitle = 410;
	
	private float xLevel = 100;
	private float yLevel = 300;
	private float deltaX = 130;
	private float deltaY = 95;
	private boolean finishTween = false;
	
	
	public LevelScreen(MainGame game) {
		super(game);
		stage1 = new Stage();
		stage1.setViewport(viewport);
		Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg"));
		stage1.addActor(bkg);
		
		//title
		title = new Image(ResourceManager.shared().atlas.findRegion("select_level"));
		title.setOrigin(title.getWidth()/2, title.getHeight()/2);
		// Centers the title horizontally in the 800-wide world: x = 400 minus half its width.
		xTitle = 400 - title.getWidth()/2;
		title.setPosition(xTitle, yTitle);
		stage1.addActor(title);
		
		//btnHome
		btnHome = new TextButton("", ResourceManager.shared().skin,"menu");
		btnHome.setPosition(xBtnHome, yBtnHome);
		stage1.addActor(btnHome);
		
		createLevel();
		
		// This is installed from the constructor, so input moves to this screen as soon as it is
		// built, before the previous screen is hidden.
		InputMultiplexer input = new InputMultiplexer(this, stage1);
		Gdx.input.setInputProcessor(input);
		
		
		
		tweenManager = new TweenManager();
	}

	private void createLevel()
	{
		int currentLevel = game.myPref.getLevel();
		// A saved level of 0 is raised to 1 so the first slot is always unlocked; with a saved 3,
		// the slots for levels 1 to 3 are buttons and the rest are locked images.
		if(currentLevel == 0) currentLevel = 1;
		int count = 0;
		// Lays out 20 slots as four rows of five, and count always equals i. Slot i = 7 falls in
		// the second branch: x = 100 + 2*130 = 360, y = 300 - 95 = 205. The last slot, i = 19,
		// lands at (620, 15).
		for (int i = 0; i < 20; i++) {
			float x = 0;
			float y = 0;
			if(count < 5)
			{
				x = xLevel + count* deltaX;
				y = yLevel;
			}
			else if(count < 10)
			{
				x = xLevel + (count -5)* deltaX ;
				y = yLevel - deltaY;
			}
			else if(count < 15)
			{
				x = xLevel + (count -10)* deltaX ;
				y = yLevel - 2*deltaY;
			}
			else if(count < 20)
			{
				x = xLevel + (count -15)* deltaX ;
				y = yLevel - 3*deltaY;
			}
			if(currentLevel > i) //unkhoa
			{
				TextButton level = new TextButton("", ResourceManager.shared().skin, "level");
				level.setPosition(x, y);
				// This is copied into a final local on each iteration so each listener keeps its
				// own level number rather than reading the loop variable.
				final int cl = i + 1;
				level.addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						MySound.GI().startPoint();
						game.currentLevel = cl;
						game.currentScreen = Res.gameScreen;
						game.setScreen(new MainScreen(game));
					}
				});
				
				Label num = new Label(i+1 + "", ResourceManager.shared().skin);
				num.setWidth(20);
				num.setAlignment(Align.center);
				// The position is relative to the button, since the label is added as its child.
				num.setPosition(35, 15);
				level.addActor(num);
				stage1.addActor(level);
			}else
			{
				Image level = new Image(ResourceManager.shared().atlas.findRegion("level_khoa"));
				level.setPosition(x, y);
				stage1.addActor(level);
			}
			
			count ++;
		}
		
	}
	
	@Override
	public void resize(int width, int height) {

		super.resize(width, height);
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
		stage1.dispose();
	}
	@Override
	protected void update(float deltaTime) {
		tweenManager.update(deltaTime);
		stage1.act();
		// A click toggles the button's checked state. It is cleared before switching so the same
		// click is not acted on again on a later frame.
		if(btnHome.isChecked())
		{
			btnHome.setChecked(false);
			MySound.GI().startPoint();
			game.currentScreen = Res.menuScreen;
			game.setScreen(new MenuScreen(game));
		}

		
	}
	@Override
	protected void draw(float deltaTime) {
		
		stage1.draw();
	}
	@Override
	protected void nextScren(float deltaTime) {
		
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}


}
