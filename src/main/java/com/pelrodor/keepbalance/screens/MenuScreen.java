/*
 * Builds the main menu on stage1: a background, a centered logo and picture, play, rank and share
 * buttons, and a pair of sound buttons. The buttons have no listeners. Instead, update polls each
 * one's checked state every frame, clears it and acts: play opens LevelScreen, share and rank call
 * game.my_interface, and the sound pair flips Info.GI().enableSound. The screen sits ahead of
 * stage1 in an input multiplexer whose handlers return false, so all input reaches the buttons.
 */
package com.pelrodor.keepbalance.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelrodor.keepbalance.MainGame;
import com.pelrodor.keepbalance.controller.Info;
import com.pelrodor.keepbalance.controller.MySound;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.statics.Res;

public class MenuScreen extends DefaultScreen implements InputProcessor {


	private Image logo;
	private Image mohinh;
	private float xLogo = 0;
	private float yLogo = 310;
	private float xMoHinh = 0;
	private float yMoHinh = 190;
	
	private float xBtnPlay = 0;
	private float yBtnPlay = 80;
	private float xBtnRank = 60;
	private float yBtnRank = 20;
	private float xBtnSound = 10;
	private float yBtnSound = 20;
	
	private float xBtnShare = 730;
	private boolean finishTween = false;
	
	private TextButton btnPlay;
	private TextButton rank;
	private TextButton soundOn;
	private TextButton soundOff;
	private TextButton share;
	
	private BitmapFont font;
	
	public MenuScreen(MainGame game) {
		super(game);
		stage1 = new Stage();
		stage1.setViewport(viewport);
		Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg"));
		stage1.addActor(bkg);
		//LOGO//
		logo = new Image(ResourceManager.shared().atlas.findRegion("logo"));
		logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
		xLogo = 400 - logo.getWidth()/2;
		logo.setPosition(xLogo, yLogo);
		stage1.addActor(logo);
		
		//MO HINH//
		mohinh = new Image(ResourceManager.shared().atlas.findRegion("hinhmenu"));
		mohinh.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
		xMoHinh = 400 - mohinh.getWidth()/2;
		mohinh.setPosition(xMoHinh, yMoHinh);
		stage1.addActor(mohinh);
		//button Play
		btnPlay = new TextButton("", ResourceManager.shared().skin,"btnPlay");
		btnPlay.setOrigin(btnPlay.getWidth() / 2, btnPlay.getHeight() / 2);
		// Play and rank are centered at x = 400 minus half their width, which replaces the field
		// defaults.
		xBtnPlay = 400 - btnPlay.getWidth()/2;
		btnPlay.setPosition(xBtnPlay, yBtnPlay);
		stage1.addActor(btnPlay);
		//button RANK
		rank = new TextButton("", ResourceManager.shared().skin,"rank");
		rank.setOrigin(rank.getWidth() / 2, rank.getHeight() / 2);
		xBtnRank = 400 - rank.getWidth()/2;
		rank.setPosition(xBtnRank, yBtnRank);
		stage1.addActor(rank);
		//SOUND on
		soundOn = new TextButton("", ResourceManager.shared().skin,"soundon");
		soundOn.setPosition(xBtnSound, yBtnSound);
		if(Info.GI().enableSound)
			soundOn.setVisible(true);
		else
			soundOn.setVisible(false);
		stage1.addActor(soundOn);
		//SOUND OFF
		soundOff = new TextButton("", ResourceManager.shared().skin,"soundoff");
		soundOff.setPosition(xBtnSound, yBtnSound);
		if(Info.GI().enableSound)
			soundOff.setVisible(false);
		else
			soundOff.setVisible(true);
		stage1.addActor(soundOff);
		
		//SHARE
		share = new TextButton("", ResourceManager.shared().skin,"share");
		// Placed at x 730, near the right edge of the 800-wide world, on the sound buttons' row (y
		// 20).
		share.setPosition(xBtnShare, yBtnSound);
		stage1.addActor(share);
		
		InputMultiplexer input = new InputMultiplexer(this, stage1);
		Gdx.input.setInputProcessor(input);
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
		stage1.act();
		// Every check runs each frame and clears the checked flag before acting, so one click
		// triggers its action only once.
		if(btnPlay.isChecked())
		{
			btnPlay.setChecked(false);
			MySound.GI().startPoint();
			finishTween = false;
			game.currentScreen = Res.levelScreen;
			// setScreen runs in the middle of update, so the checks below still run this frame
			// against this screen's buttons. Disposal waits for the frame's end through hide.
			game.setScreen(new LevelScreen(game));
		}
		if(share.isChecked())
		{
			share.setChecked(false);
			MySound.GI().startPoint();
			// The shared value is the stored high score read from game.myPref.
			game.my_interface.shareScore(game.myPref.getHighScore());
		}
		if(rank.isChecked())
		{
			rank.setChecked(false);
			MySound.GI().startPoint();
			game.my_interface.onShow();
		}
		if(soundOn.isChecked())
		{
			soundOn.setChecked(false);
			// The click sound is requested before enableSound is cleared; the soundOff branch
			// below requests none when turning sound back on.
			MySound.GI().startPoint();
			
			soundOn.setVisible(false);
			soundOff.setVisible(true);
			Info.GI().enableSound = false;
		}
		if(soundOff.isChecked())
		{
			soundOff.setChecked(false);
			soundOff.setVisible(false);
			soundOn.setVisible(true);
			Info.GI().enableSound = true;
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
