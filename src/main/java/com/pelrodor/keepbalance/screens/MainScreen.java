/*
 * Runs one level of a physics balance puzzle: the level's Tiled map becomes Box2D bodies, most
 * carrying a sprite, and the player taps red bodies to remove them while the rest must stay on
 * screen and come to rest. show() builds the world, camera and batch, then resetGame() loads the
 * map and builds the bodies through initBody(). Each frame update() checks lose, win and the
 * countdown and polls the buttons, while draw() paints both stages and the sprites and steps the
 * world. Red bodies are recognised by fixture density (2.1 or 1.1) and triangle orientation by
 * restitution, so body creation, drawing, tapping and the win check all depend on these exact
 * values. A lost level fades an overlay and restarts at once; a won level saves scores and returns
 * to the level screen.
 */
package com.pelrodor.keepbalance.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelrodor.keepbalance.MainGame;
import com.pelrodor.keepbalance.accessor.ActorAccessor;
import com.pelrodor.keepbalance.controller.Info;
import com.pelrodor.keepbalance.controller.MyContactListener;
import com.pelrodor.keepbalance.controller.MySound;
import com.pelrodor.keepbalance.controller.ResourceManager;
import com.pelrodor.keepbalance.statics.Res;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class MainScreen extends DefaultScreen implements InputProcessor {

	/**
	 * Map coordinates are divided by this to get Box2D units, so 100 map pixels become 1 unit and
	 * the 8 by 4.8 camera shows an 800 by 480 map area.
	 */
	static final float BOX_TO_WORLD = 100;

    // scale factors between map pixels and Box2D units
    static final float WORLD_TO_BOX=0.01f;
     
    private SpriteBatch batch;
     
    // we declare the World that will contain all the bodies and fixtures
    private World world;
    private MyContactListener contactListener;
    
    // a debug renderer to draw the shapes our boxes are composed of
    private Box2DDebugRenderer debugRenderer;
     
    // this is our viewport
    private OrthographicCamera cam;
    
    /**
     * Holds the remaining time, not points: resetGame() sets it to Res.timePlay, updateScore()
     * counts it down, and onWin() adds what is left to the stored level score.
     */
    private int score = 0;
    private boolean gameover = false;
    private int level = 1;    
    private TweenManager tweenManager;
    
    /**
     * The world is stepped by this fixed amount once per draw() call, whatever the real frame
     * delta is.
     */
    private float TIMESTEP = 1/60f;
	private int VELOCITYITERATIONS = 8, POSITIONITERATIONS = 3;
	
    private Map tileMap;
    private Vector2 movement = new Vector2();
    private int speed = 500;
    /**
     * Every body built from the map, including static ones and the chain, so the win and lose
     * checks and drawing see them all; tapped red bodies are removed, and resetGame() destroys the
     * rest.
     */
    private ArrayList<Body> boxes = new ArrayList<Body>();
    
    /**
     * Written by the query callback during touchUp(), which clears it before each query.
     */
    Body hitBody = null;
    
    private Image bkggameover;
    
    private float xBtnHome = 730;
	private float yBtnHome = 410;
	
	/**
	 * Stays false until the first red body is removed; until then draw() zeroes every body's
	 * velocity, and the win and lose checks return false.
	 */
	private boolean isClick = false;
	
	private BitmapFont font;
	private Label lblLevel;
	private Label lblTime;
	private Label lblScore;
	private Label lblBest;
	private Label lblStep1;
	private Label lblStep2;
	private TextButton menu;
	private TextButton rePlay;
	private TextButton soundOn;
	private TextButton soundOff;
	
	public MainScreen(MainGame myGame) {
		super(myGame);
		// stage1 is drawn beneath the physics sprites (background and buttons), stage2 above them
		// (labels and the fade overlay); both use the viewport inherited from DefaultScreen.
		stage1 = new Stage();
		stage2 = new Stage();
		stage1.setViewport(viewport);
		stage2.setViewport(viewport);
		
		// The font is built on this texture directly, which is why dispose() frees the texture
		// through the font's region.
		Texture texture =  new Texture(Gdx.files.internal("font.png")); 
	    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear); 
	    font = new BitmapFont(Gdx.files.internal("font.fnt"), new TextureRegion(texture)); 
	    font.getData().setScale(.7f);
	    LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);
		
		Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg"));
		stage1.addActor(bkg);
		
		Image bkgbottom = new Image(ResourceManager.shared().atlas.findRegion("bar_co"));
		stage1.addActor(bkgbottom);
		
		lblLevel = new Label("LEVEL: " + 1 + " " + Info.GI().level, labelStyle);
	    lblLevel.setPosition(50, 3);
	    stage2.addActor(lblLevel);
	    
	    lblTime = new Label("TIME: " + score , labelStyle);
	    lblTime.setPosition(210, 3);        
	    stage2.addActor(lblTime);
	    
	    lblScore = new Label("SCORE: " + 0 + " " , labelStyle);
	    lblScore.setPosition(390, 3);
	    stage2.addActor(lblScore);
	    
	    lblBest = new Label("BEST: " +  0 + " ", labelStyle);
	    lblBest.setPosition(600, 3);        
	    stage2.addActor(lblBest);
	    
	    lblStep1 = new Label("1. Click the red objects to remove them", labelStyle);    
	    lblStep1.setPosition(400 - lblStep1.getWidth()/2, 350);
	    lblStep1.setVisible(false);
	    stage2.addActor(lblStep1);
	    
	    lblStep2 = new Label("2. Keep Balance", labelStyle);
	    lblStep2.setPosition(400 - lblStep2.getWidth()/2, 300);
	    lblStep2.setVisible(false);
	    stage2.addActor(lblStep2);
	    
	    menu = new TextButton("", ResourceManager.shared().skin, "menu");         
	    menu.setPosition(xBtnHome, yBtnHome);
	    stage1.addActor(menu);
	    
	    rePlay = new TextButton("", ResourceManager.shared().skin, "rePlay");   
	    rePlay.setPosition(xBtnHome - 140, yBtnHome);
	    stage1.addActor(rePlay);
	    
	    soundOn = new TextButton("", ResourceManager.shared().skin, "soundon");
	    soundOn.setPosition(xBtnHome - 70, yBtnHome);
	    // The two sound buttons share one position, and only one is visible at a time, depending
	    // on the saved sound setting.
	    if (Info.GI().enableSound) {    	
	    	soundOn.setVisible(true);
	    } else {
	    	soundOn.setVisible(false);
	    }    
	    stage1.addActor(soundOn);
	    
	    soundOff = new TextButton("", ResourceManager.shared().skin, "soundoff");   
	    soundOff.setPosition(xBtnHome - 70, yBtnHome);
	    if (Info.GI().enableSound) {
	    	soundOff.setVisible(false);
	    } else {
	    	soundOff.setVisible(true);
	    }            
	    stage1.addActor(soundOff);
		
		// This screen gets events first, but its touch methods return false, so taps still reach
		// the stage buttons afterwards.
		InputMultiplexer inputMulti = new InputMultiplexer(this, stage2, stage1);
	    Gdx.input.setInputProcessor(inputMulti);    
	    tweenManager = new TweenManager();  
	}
	
	/**
	 * Needs a world, so it runs only after show() has created one; it is called on show, on replay
	 * and on game over.
	 */
	private void resetGame() {
		try {			
			
			// Re-arms the low-time countdown sound and the tap delay for the new attempt.
			isCount = false;
			timeTouch = 0;
			
			this.level = game.currentLevel;
			
			// The two tutorial labels appear only on level 1.
			if (level > 1){
				lblStep1.setVisible(false);
				lblStep2.setVisible(false);
			}
			else {
				lblStep1.setVisible(true);
				lblStep2.setVisible(true);
			}
			
			this.lblLevel.setText("LEVEL: " + level);
			
			gameover = false;            
			score = Res.timePlay;
			isClick = false;
			
			// Any previous map and all its bodies are freed before the next map is loaded, so a
			// replay starts from the map's layout.
			if (tileMap != null) {
				tileMap.dispose();
			}
			
			if (boxes.size() > 0) {
				for (int i = 0; i < boxes.size(); i++) {				
					world.destroyBody(boxes.get(i));
				}
				boxes.clear();
			}
			
			// The map path comes from the level number, for example level 3 loads map/level3.tmx;
			// if loading throws, the stack trace is printed and the application exits.
			tileMap = new TmxMapLoader().load("map/level" + level + ".tmx");
			this.lblBest.setText("BEST: " + game.myPref.getHighScore());
			
			this.lblScore.setText("SCORE: " + game.myPref.getScoreLevel(level - 1));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Cannot find file: " + "/map/level" + level + ".tmx");
			Gdx.app.exit();
		}
		
		// A fresh listener replaces the old one, so a loss flagged during the previous attempt
		// does not carry over.
		contactListener = new MyContactListener();
		world.setContactListener(contactListener);		
		
		initBody();
		
	}

	/**
	 * Walks the "object" layer of the loaded map and builds one body per supported shape:
	 * rectangles, ellipses, polylines and polygons. A CircleMapObject matches a branch but creates
	 * nothing.
	 */
	private void initBody() {
		
		/*
		 * LAYER CHAIN
		 */
		MapLayer layer = tileMap.getLayers().get("object");
		
		MapObject object = null;
		Iterator<MapObject> itr = layer.getObjects().iterator();
		
		while (itr.hasNext()) {
			object = itr.next();
			
			if (object instanceof RectangleMapObject) {		
				createRectang((RectangleMapObject) object);
				
			} else if (object instanceof CircleMapObject) {
				
			} else if (object instanceof EllipseMapObject) {						
				createCircle((EllipseMapObject) object);
				
			} else if (object instanceof PolylineMapObject) {
				createPolyline((PolylineMapObject)object);
								
			} else if (object instanceof PolygonMapObject) {
				createTriangle((PolygonMapObject) object);
				
			}
		}		
	}
	
	/**
	 * Treats the ellipse width as the diameter and ignores its height. For an ellipse at (100,
	 * 200) with width 50, x is 1, y is 2 and r is 0.5, so the body centre is (1.25, 2.25) and the
	 * radius is 0.25.
	 */
	private void createCircle(EllipseMapObject cObject) {
		
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		float x = cObject.getEllipse().x/BOX_TO_WORLD;
		float y = cObject.getEllipse().y/BOX_TO_WORLD;
		float r = cObject.getEllipse().width/BOX_TO_WORLD;
		
		bdef.type = BodyType.DynamicBody;
		// The ellipse's x and y give its lower-left corner, so half the diameter is added to reach
		// the centre that Box2D uses.
		bdef.position.set(x+r/2, y+r/2);
		
		CircleShape shapeCircle = new CircleShape();
		shapeCircle.setRadius(r/2);
		
		// Any name other than "tronvang" gets density 2.1, the value that makes a body removable
		// by tapping; the sprite choice only checks for "trondo".
		if (cObject.getName().equals("tronvang")) {
			fdef.friction = 0.55f;
			fdef.density = 2f;
		} else  {
			fdef.friction = 0.15f;
			fdef.density = 2.1f;
		}
		
		fdef.restitution = 0.25f;
		fdef.shape = shapeCircle;
		
		Body bodyCircle;
		bodyCircle = world.createBody(bdef);		
		bodyCircle.createFixture(fdef);
		
		String nameSprite;
		
		if (cObject.getName().equals("trondo")) {
			nameSprite = "tron_do"; 
		} else {
			nameSprite = "tron_vang";
		}
		Sprite sprite = new Sprite(ResourceManager.shared().skin.getSprite(nameSprite));
		sprite.setSize(r, r);
		sprite.setOrigin(r/2, r/2);
		bodyCircle.setUserData(sprite);
		// The body starts at rest; draw() also keeps zeroing its velocity until the first tap.
		bodyCircle.setLinearVelocity(0,0);
		boxes.add(bodyCircle);
		
		shapeCircle.dispose();
	}

	/**
	 * Builds a box from a map rectangle. For a rectangle at (200, 100) sized 80 by 40, the centre
	 * is (2.4, 1.2) with half-extents 0.4 and 0.2; "betong" is static and every other name is
	 * dynamic.
	 */
	private void createRectang(RectangleMapObject rObject) {	
		
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		float x = rObject.getRectangle().x/BOX_TO_WORLD;
		float y = rObject.getRectangle().y/BOX_TO_WORLD;
		float w = rObject.getRectangle().width/BOX_TO_WORLD;
		float h = rObject.getRectangle().height/BOX_TO_WORLD;		
		
		if (rObject.getName().equals("betong")) {
			bdef.type = BodyType.StaticBody;
		} else {
			bdef.type = BodyType.DynamicBody;
		}
		bdef.position.set(x+w/2, y+h/2);
		
		PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(w/2, h/2);			
		
		// Density 2.1 is the marker for red, removable rectangles, checked in touchUp() and
		// onCheckWin().
		if (rObject.getName().equals("cndo") || rObject.getName().equals("cndodung")) {
			fdef.density = 2.1f;
		} else {
			fdef.density = 1f;
		}		
		
		// Override the defaults
		fdef.friction = 0.4f;
		fdef.restitution = 0.25f;
		fdef.shape = boxShape;
		
		Body bodyRectang;
		bodyRectang = world.createBody(bdef);		
		bodyRectang.createFixture(fdef);
		
		String nameSprite;
		
		// Any name not listed here, including "betong", is drawn with the "betong" sprite.
		if (rObject.getName().equals("cnvang")) {
			nameSprite = "chunhat_vang"; 
		} else if (rObject.getName().equals("cnvangdung")){
			nameSprite = "chunhat_vang_dung";
		} else if (rObject.getName().equals("cndo")){
			nameSprite = "chunhat_do";
		} else if (rObject.getName().equals("cndodung")) {
			nameSprite = "chunhat_do_dung";
		} else {
			nameSprite = "betong";
		}
		Sprite sprite = new Sprite(ResourceManager.shared().skin.getSprite(nameSprite));
		sprite.setSize(w, h);
		sprite.setOrigin(w/2, h/2);
		bodyRectang.setUserData(sprite);
		boxes.add(bodyRectang);
		
		boxShape.dispose();	
	}
	
	/**
	 * Builds a polygon body whose position is the polygon's map origin and whose vertices stay
	 * relative to it. Red triangles get density 1.1, the removable marker; restitutions 0.251 to
	 * 0.254 record the orientation that draw() uses to place the sprite.
	 */
	private void createTriangle(PolygonMapObject pObject) {		
		
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		float x = pObject.getPolygon().getX() / BOX_TO_WORLD;
		float y = pObject.getPolygon().getY() / BOX_TO_WORLD;
		
		float positions[];
		positions = pObject.getPolygon().getVertices();
		
		// w and h stay in map pixels until setSize divides them. The code reads vertex indices up
		// to 5, so the polygon needs at least three vertices.
		float w = positions[4];
		float h;
		
		// When the second and third vertex y values share a sign, the height is the larger one if
		// the first of them is positive, otherwise the third vertex's y; when the signs differ,
		// the magnitudes are added. For example, y values 50 and 50 give 50, and -40 and 20 give
		// 60.
		if (positions[3] * positions[5] > 0) {			
			if (positions[3] > positions[5] && positions[3] > 0) {
				h = positions[3];
			} else {
				h = positions[5];
			}			
		} else {
			h = Math.abs(positions[3]) + Math.abs(positions[5]);
		}		
		
		Vector2[] vertices = new Vector2[positions.length / 2];
		
		int index = 0;
			
		for (int i = 0; i < positions.length; i += 2) {				
			vertices[index] = new Vector2(positions[i] /BOX_TO_WORLD, positions[i+1]/ BOX_TO_WORLD);
			index ++;
		}
		
		bdef.type = BodyType.DynamicBody;    
        // Set our body's starting position in the world
		bdef.position.set(x, y);     
		
        // Create a triangle shape and set its shape
		PolygonShape triangleShape = new PolygonShape();
		triangleShape.set(vertices);
        
        // Red triangles get a distinct density so they can be recognised later
        if (pObject.getName().equals("tgvdotl") || pObject.getName().equals("tgvdotr") || 
        		pObject.getName().equals("tgvdobl") || pObject.getName().equals("tgvdobr") || 
        		pObject.getName().equals("tgddo")) {
        	fdef.density = 1.1f;
        } else {
        	fdef.density = 1; 
        }        
        fdef.friction = 0.45f;
        
        // The restitution value marks the triangle orientation for drawing
        if (pObject.getName().equals("tgvvangtr") || pObject.getName().equals("tgvdotr")) {
        	fdef.restitution = 0.252f;
        } else if (pObject.getName().equals("tgvvangbr") || pObject.getName().equals("tgvdobr")) {
        	fdef.restitution = 0.253f;
        } else if (pObject.getName().equals("tgvvangbl") || pObject.getName().equals("tgvdobl")) {
        	fdef.restitution = 0.254f;
        } else {
        	fdef.restitution = 0.251f;
        }
        fdef.shape = triangleShape;
        
        // Create our fixture and attach it to the body
		Body bodyTriangle;
		bodyTriangle = world.createBody(bdef);		
		bodyTriangle.createFixture(fdef);
		
		String nameSprite = "";
		
        // A name outside these lists leaves the sprite name empty.
        if (pObject.getName().equals("tgvvangtl") || pObject.getName().equals("tgvvangtr") || 
        	pObject.getName().equals("tgvvangbl") || pObject.getName().equals("tgvvangbr")) {
        	nameSprite = "tamgiac_vuong_vang"; 
        }
        else if (pObject.getName().equals("tgvdotl") || pObject.getName().equals("tgvdotr") || 
        		pObject.getName().equals("tgvdobl") || pObject.getName().equals("tgvdobr")) {
        	nameSprite = "tamgiac_vuong_do";
        }
        else if (pObject.getName().equals("tgddo")) {
        	nameSprite = "tamgiac_deu_do";
        }
        else if (pObject.getName().equals("tgdvang")) {
        	nameSprite = "tamgiac_deu_vang";
        }
        
        Sprite sprite = new Sprite(ResourceManager.shared().skin.getSprite(nameSprite));
        
        // Top-right triangles are mirrored horizontally, and the rotation origin moves to the
        // sprite's top-left corner, which draw() places at the body position by shifting the
        // sprite down by its height.
        if (pObject.getName().equals("tgvvangtr") || pObject.getName().equals("tgvdotr")) {
        	sprite.flip(true, false);   
        	sprite.setOrigin(0, h/BOX_TO_WORLD);
        	
        } else if (pObject.getName().equals("tgvvangbl") || pObject.getName().equals("tgvdobl")) {
        	sprite.flip(false, true);
        	sprite.setOrigin(0, 0);
        	
        } else if (pObject.getName().equals("tgvvangbr") || pObject.getName().equals("tgvdobr")) {
        	sprite.flip(true, true);
        	sprite.setOrigin(0, 0);
        	
        } else {
        	sprite.setOrigin(0, 0);
        }
        
        // The size is set after the origin, and it converts the pixel width and height into world
        // units.
        sprite.setSize(w / BOX_TO_WORLD, h / BOX_TO_WORLD);
		bodyTriangle.setUserData(sprite);
		boxes.add(bodyTriangle);
		
		triangleShape.dispose();		
	}
		
	/**
	 * Uses transformed vertices, so the chain follows absolute map coordinates while its static
	 * body stays at the default origin.
	 */
	private void createPolyline(PolylineMapObject lObject) {
		
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		float vertices[] = lObject.getPolyline( ).getTransformedVertices( );
		Vector2[] worldVertices = new Vector2[vertices.length / 2];
		for(int i = 0; i < vertices.length / 2; ++i) {
			worldVertices[i] = new Vector2();
			worldVertices[i].x = vertices[i * 2] / BOX_TO_WORLD;
			worldVertices[i].y = vertices[i * 2 + 1] / BOX_TO_WORLD;
		}		
		
		bdef.type = BodyType.StaticBody;
		ChainShape chain = new ChainShape();
		chain.createChain(worldVertices);         
		
		fdef.density = 2f;
		fdef.friction = 0.75f;
		fdef.restitution = 0.25f;
		fdef.shape = chain;
		
		Body bodyLine;
		bodyLine = world.createBody(bdef);
		// The String user data makes draw() skip this body, because only Sprite user data is
		// drawn.
		bodyLine.setUserData("line");
		bodyLine.createFixture(fdef);
		boxes.add(bodyLine);
		
		chain.dispose();		
	}
	
	@Override
	public void resize(int width, int height) {
		
		super.resize(width, height);
	}
	
	@Override
	public void show() {
		
		// Gravity points down at 9.81 units per second squared; the false argument keeps bodies
		// from sleeping.
		world = new World(new Vector2(0f, -9.81f), false);
		debugRenderer = new Box2DDebugRenderer();
        // An 8 by 4.8 view centred at (4, 2.4) covers world x from 0 to 8 and y from 0 to 4.8,
        // which is the 800 by 480 map scaled by BOX_TO_WORLD.
        cam = new OrthographicCamera(8, 4.8f);
        cam.position.set(4, 2.4f, 0);       
        cam.update();       
        
        batch = new SpriteBatch();
        batch.setProjectionMatrix(cam.combined);            
         
        resetGame();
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
		world.dispose();
		batch.dispose();
		debugRenderer.dispose();
		// The font was built on this texture, so it does not dispose it itself.
		font.getRegion().getTexture().dispose();
		stage1.dispose();
		stage2.dispose();
		tileMap.dispose();
	}

	@Override
	protected void update(float delta) {
		
		// Only stage1 is acted each frame, which moves its buttons; tweens advance by the frame
		// delta.
		tweenManager.update(delta);
		stage1.act();
		
		// A lose or win condition raises the shared counter once per update, and the outcome fires
		// only after it passes 40, which leaves time to watch the pieces fall or settle. A
		// contact-listener loss is checked first, then falling off screen, then a win.
		if (!gameover) {
			
			if (contactListener.isLose) {
				count ++;
				if (count > 40) {
					onGameOver();
					count = 0;
				}				
			}
			else if (onCheckLose()) {
				count ++;
				if (count > 40) {
					onGameOver();
					count = 0;
				}
			}
			else if (onCheckWin()) {
				count ++;
				if (count > 40) {
					onWin();
					count = 0;
				}
			}
			// The countdown runs only while the game is not over.
			updateScore();
		}
		
		// Tapping the visible "on" button plays a click, then turns sound off and shows the "off"
		// button; the checked state is cleared so each tap acts once.
		if (soundOn.isChecked()) {
			soundOn.setChecked(false);
			MySound.GI().startPoint();
			soundOn.setVisible(false);            
	        soundOff.setVisible(true);
	        Info.GI().enableSound = false;
		}
		
		if (soundOff.isChecked()) {
			soundOff.setChecked(false);
			soundOff.setVisible(false);            
	        soundOn.setVisible(true);
	        Info.GI().enableSound = true;
		}

		// Leaves for the level screen; replay, below, resets the current level in place.
		if (menu.isChecked()) {            
			menu.setChecked(false);
			game.my_interface.onDisable();
			MySound.GI().startPoint();
			game.currentScreen = Res.levelScreen;
			game.setScreen(new LevelScreen(game));
		}
		
		if (rePlay.isChecked()) {
			rePlay.setChecked(false);
			MySound.GI().startPoint();
			resetGame();		
		}
		
	}
	
	/**
	 * Shared by the win and lose branches of update(); time counts updates between the one-unit
	 * decrements of score.
	 */
	int count;
	int time = 0;
	
	private boolean isCount = false;
	
	@Override
	protected void draw(float delta) {
		
		stage1.draw();
		
		batch.setProjectionMatrix(cam.combined);         
		batch.begin( );		
		for(Body body : boxes) {			
			// Before the first removal, every body is pinned each frame, so nothing drifts while
			// the player looks at the layout.
			if (!isClick) {
				body.setLinearVelocity(0, 0);
			}
			
			if (body.getUserData() != null && body.getUserData() instanceof Sprite) {                
				Sprite sprite = (Sprite) body.getUserData();
				// The restitution marker picks the sprite anchor: 0.251, 0.253 and 0.254 put the
				// sprite corner at the body position, 0.252 puts its top-left there, and
				// everything else (rectangles and circles at 0.25) is centred on the body.
				if (body.getFixtureList().get(0).getRestitution() == 0.251f) {
					sprite.setPosition(body.getPosition().x, body.getPosition().y);
				} else if (body.getFixtureList().get(0).getRestitution() == 0.252f) {
					sprite.setPosition(body.getPosition().x, body.getPosition().y - sprite.getHeight());
				} else if (body.getFixtureList().get(0).getRestitution() == 0.253f) {
					sprite.setPosition(body.getPosition().x, body.getPosition().y);
				} else if (body.getFixtureList().get(0).getRestitution() == 0.254f) {
					sprite.setPosition(body.getPosition().x, body.getPosition().y);
				} else {
					sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2, body.getPosition().y - sprite.getHeight() / 2);
				}
				sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
				sprite.draw(batch);
			}
		}
		batch.end( );			
		// Physics is stepped after the sprites are drawn, so each frame shows positions from the
		// previous step.
		world.step(TIMESTEP, VELOCITYITERATIONS, POSITIONITERATIONS);
		// Drawn last so that labels and the fade overlay cover the physics sprites.
		stage2.draw();
	}
	
	/**
	 * Returns true once no red bodies remain and all bodies but one are at least 0.1 above the
	 * bottom with almost no velocity. The chain body keeps the default origin position, so it
	 * never passes the height test.
	 */
	private boolean onCheckWin() {
		int redLeft = 0, restingCount = 0;
		
		if (isClick) {
			for (int i = 0; i < boxes.size(); i++) {
				// Densities 2.1 and 1.1 mark red bodies; the exact float comparison matches the
				// values assigned when the bodies are created.
				if (boxes.get(i).getFixtureList().get(0).getDensity() == 2.1f || boxes.get(i).getFixtureList().get(0).getDensity() == 1.1f) {
					redLeft ++;
				}
			}
			
			for (int i = 0; i < boxes.size(); i++) {
				if (boxes.get(i).getPosition().y >= 0.1f && redLeft == 0 && Math.abs(boxes.get(i).getLinearVelocity().x) < 0.01f
						 && Math.abs(boxes.get(i).getLinearVelocity().y) < 0.001f) {            		
					restingCount ++;                    
				}
			}
			
			// For example, with five bodies left, four must be resting for a win.
			if (restingCount == boxes.size() - 1) {            		
				return true;
			}            
		
		}
		
		return false;
	}
	
	/**
	 * After the first removal, any body whose position drops below y 0, the bottom of the view,
	 * counts as a loss.
	 */
	private boolean onCheckLose() {		
		
		int count = 0;
		if (isClick) {
			for (int i = 0; i < boxes.size(); i++) {
				if (boxes.get(i).getPosition().y < 0) {            		
					count ++;
				}
			}
			
			if (count > 0) {            		
				return true;
			}        
			
		}
			
		return false;
	}

	
	
	@Override
	protected void nextScren(float delta) {
		
	}
	
	/**
	 * At each of the listed remaining times, a call goes to the game's interface; the same call
	 * repeats on every update while score holds that value.
	 */
	private void updateScore() {
		
		if (score == 95) {
        	game.my_interface.onEnable();
        }
        if (score == 90) {
        	game.my_interface.onDisable();
        }
        if (score == 80) {
        	game.my_interface.onEnable();
        }
        if (score == 60) {
        	game.my_interface.onDisable();
        }
        if (score == 50) {
        	game.my_interface.onEnable();
        }
        if (score == 30) {
        	game.my_interface.onDisable();
        }
        if (score == 20) {
        	game.my_interface.onEnable();
        }
        
        if (!gameover) {
        	 // score drops by one after every 61 updates, roughly once a second at 60 frames.
        	 time ++;
             if (score > 0 && time > 60) {   		 
         		score --;
        		time = 0;
        	}
             // The countdown sound starts once when fewer than 5 remain; resetGame() clears
             // isCount again.
             if (score < 5 && !isCount) {
            	 MySound.GI().startCountDown();
            	 isCount = true;
             }
             // Running out of time calls onGameOver(), and through it resetGame() refills score.
             if (score <= 0) {
            	 onGameOver();        	 
             }
        }        
		
		this.lblTime.setText("TIME: " + score);
	}	
	
	/**
	 * Adds a fresh full-screen overlay to stage2, replacing any earlier one, fades it out and
	 * restarts the level.
	 */
	private void onGameOver() {
		gameover = true;		
		
		if (bkggameover != null) {
    	    bkggameover.remove();
    	}
    	bkggameover = new Image(ResourceManager.shared().atlas.findRegion("bkgload"));
    	bkggameover.setColor(Color.WHITE);
    	bkggameover.setSize(800, 480);
    	bkggameover.setPosition(0, 0);            	
    	bkggameover.setVisible(false);
    	stage2.addActor(bkggameover);
    	
    	addTweenGameOver();
    	
    	// nextInt(10) returns 0 to 9, so 8 of 10 game overs schedule onEnableFull() on a new
    	// thread after 700 milliseconds.
    	if (new Random().nextInt(10) < 8) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(700);
						game.my_interface.onEnableFull();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Saves the level result, raises the best score and the unlocked level when they are exceeded,
	 * then fades to the level screen.
	 */
	private void onWin () {
		
		MySound.GI().startWin();
		
		gameover = true;
		
		int bestScore = Integer.parseInt(game.myPref.getHighScore());
        // The level score adds the remaining time to the total stored for the previous level. For
        // example, a stored 120 plus 35 seconds left saves 155 for this level, and 155 also
        // becomes the high score and is submitted if it beats the best.
        game.myPref.putScoreLevel(level , score + Integer.parseInt(game.myPref.getScoreLevel(level-1)));
        int currentScore = score + Integer.parseInt(game.myPref.getScoreLevel(level-1));
        if (currentScore > bestScore) {
            game.myPref.putHighScore(currentScore);
            game.my_interface.submitScore(currentScore);
        }

        // The next level is unlocked only if it is beyond the highest level saved so far.
        level++;
        if (level > game.myPref.getLevel()) {
            //save level
            game.myPref.putLevel(level);
        }
        
        if (bkggameover != null) {
    	    bkggameover.remove();
    	}
    	bkggameover = new Image(ResourceManager.shared().atlas.findRegion("bkgload"));
    	bkggameover.setColor(Color.WHITE);
    	bkggameover.setSize(800, 480);
    	bkggameover.setPosition(0, 0);            	
    	bkggameover.setVisible(false);
    	stage2.addActor(bkggameover);
    	
    	addTweenWin();
	}
	
	private void addTweenGameOver() {
		MySound.GI().startRotation();
		bkggameover.setVisible(true);
		// The overlay is set fully opaque, then fades to transparent over one second and is hidden
		// when the timeline completes.
		Timeline.createSequence().push(Tween.set(bkggameover, ActorAccessor.OPACITY).target(1))
		.beginParallel()
		.push(Tween.to(bkggameover, ActorAccessor.OPACITY, 1).target(0)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if(type == TweenCallback.COMPLETE) {                	
                	bkggameover.setVisible(false);
                }
            }
        })
		.end().start(tweenManager);   
		
		// The level restarts at once, so the new layout appears under the fading overlay.
		resetGame();
	}
	
	private void addTweenWin() {
		MySound.GI().startRotation();
		bkggameover.setVisible(true);
		// The win fade lasts 1.6 seconds, and the screen change happens only when the timeline
		// completes.
		Timeline.createSequence().beginParallel()
		.push(Tween.set(bkggameover, ActorAccessor.OPACITY).target(1))
		.push(Tween.to(bkggameover, ActorAccessor.OPACITY, 1.6f).target(0)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if(type == TweenCallback.COMPLETE) {
                	game.my_interface.onDisable();
                	game.currentScreen = Res.levelScreen;
    				game.setScreen(new LevelScreen(game));
                }
            }
        })
		.end().start(tweenManager); 	                     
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
	
	/**
	 * Time of the last successful removal in tenths of a second, used to ignore taps that come too
	 * soon after it.
	 */
	long timeTouch;
	Vector3 testPoint = new Vector3();
	/**
	 * Stops the query at the first fixture that contains the tap point, by returning false, and
	 * records its body; fixtures whose bounds overlap but miss the point are passed over.
	 */
	QueryCallback callback = new QueryCallback() {
	    @Override
	    public boolean reportFixture (Fixture fixture) {
	        // if the hit point is inside the fixture of the body
	        // we report it
	        if (fixture.testPoint(testPoint.x, testPoint.y)) {
	            hitBody = fixture.getBody();
	            
	            return false;
		    } else
		    	return true;       
	        }        
	};

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Tenths of a second since the epoch; a tap under 2 tenths after the last removal is
		// ignored.
		long time = System.currentTimeMillis()/100;
		if (time - timeTouch < 2) {
			return false;
		}
		
		// Screen pixels are unprojected into world units, then a 0.2 by 0.2 box around the point
		// is queried.
		testPoint.set(screenX, screenY, 0); 
        cam.unproject(testPoint);        
        hitBody = null;
        world.QueryAABB(callback, testPoint.x - 0.1f, testPoint.y - 0.1f, testPoint.x + 0.1f, testPoint.y + 0.1f);
        if (hitBody != null) {
        	// Only bodies with a red-marker density are destroyed; the first removal also sets
        	// isClick, which releases the pieces and starts the win and lose checks.
        	if (hitBody.getFixtureList().get(0).getDensity( ) == 2.1f || hitBody.getFixtureList().get(0).getDensity() == 1.1f) {
                MySound.GI().startPoint();
                world.destroyBody(hitBody);
                boxes.remove(hitBody);
                isClick = true;
                timeTouch = System.currentTimeMillis()/100;
        	}
        }           
		
        
        // Returning false lets the tap still reach the stages after this screen.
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
