package com.pelrodor.keepbalance;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.pelrodor.keepbalance.controller.Info;
import com.pelrodor.keepbalance.controller.Interface;
import com.pelrodor.keepbalance.screens.MenuScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Runs MainGame as the launcher joins it, on the headless backend: an 800x480 window, a GL20
 * whose shaders compile and link, and an input that keeps the processor the screens register.
 * Frames are driven by the test at 60 per second, each followed by the runnables it posted.
 * A test may hand the window a GL 3 context through gl30. Preferences live under target/test-home
 * (see the surefire settings) and are cleared at each start.
 */
public class GameHarness {
	public final Interface my_interface = mock(Interface.class);
	public final MainGame game = new MainGame(my_interface);
	public GL30 gl30;
	private final HeadlessApplication application;

	public GameHarness() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		application = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Preferences preferences = Gdx.app.getPreferences("com.pelrodor.keepbalance");
		preferences.clear();
		preferences.flush();
		Info.GI().enableSound = true;
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public int getBackBufferWidth() { return 800; }
			public int getBackBufferHeight() { return 480; }
			public float getDeltaTime() { return 1 / 60f; }
			public GL30 getGL30() { return gl30; }
		};
		Gdx.input = new MockInput() {
			InputProcessor processor;
			public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.matches("glGet(Shader|Program)iv") && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS
					|| (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)) {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
			}
			return name.startsWith("glCreate") ? 1 : RETURNS_DEFAULTS.answer(invocation);
		});
	}

	/** Starts the game and plays frames until the loading screen has faded into the menu. */
	public MainGame startToMenu() {
		game.create();
		for (int i = 0; i < 5000 && !(game.getScreen() instanceof MenuScreen); i++) {
			frames(1);
		}
		return game;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
			application.executeRunnables();
		}
	}

	/** Reads a private field of a screen, such as MainScreen's bodies or contact listener. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object screen, String name) throws ReflectiveOperationException {
		Field field = screen.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(screen);
	}

	/** A press and release at window pixels (y down), then one frame. */
	public void tap(int x, int y) {
		Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
		Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
		frames(1);
	}
}
