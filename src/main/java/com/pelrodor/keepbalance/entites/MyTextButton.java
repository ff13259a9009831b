/*
 * A TextButton whose drawing is replaced: it renders one TextureRegion at the button's position,
 * origin, scale and rotation, and nothing of the inherited background or label. setRegion swaps
 * the image. A nested TextButtonStyle copies a style's font and clones each non-null color.
 */
package com.pelrodor.keepbalance.entites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MyTextButton extends TextButton {
	private TextureRegion region;

	public MyTextButton(String text, Skin skin, TextureRegion region) {
		// Text and skin still set up the inherited style and label, which give the actor its size
		// for layout even though draw never renders them.
		super(text, skin);
		this.region = region;
	}

	public MyTextButton(String text, Skin skin, String styleName,
			TextureRegion region) {
		super(text, skin, styleName);
		this.region = region;

	}

	/**
	 * The drawn size comes from the region's pixel size, not from the actor's width and height.
	 * Neither the actor's color nor parentAlpha is applied to the batch here.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(region, this.getX(), this.getY(), this.getOriginX(),
				this.getOriginY(), region.getRegionWidth(),
				region.getRegionHeight(), this.getScaleX(), this.getScaleY(),
				this.getRotation());
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	/**
	 * Inside MyTextButton this nested class hides the name TextButton.TextButtonStyle. The
	 * superclass constructors above still read their style from the skin as the inherited type.
	 */
	public static class TextButtonStyle extends Button.ButtonStyle {

		public BitmapFont font;

		public Color fontColor;

		public Color downFontColor;

		public Color overFontColor;
		public Color checkedFontColor;
		public Color checkedOverFontColor;
		public Color disabledFontColor;

		public TextButtonStyle(Drawable up, Drawable down, Drawable checked,
				BitmapFont font) {
			super(up, down, checked);
			this.font = font;
		}

		/**
		 * The font is shared by reference. Each non-null color becomes a new Color, so changing
		 * the copy leaves the source unchanged, and null colors stay null.
		 */
		public TextButtonStyle(TextButtonStyle style) {
			super(style);
			this.font = style.font;
			if (style.fontColor != null)
				fontColor = new Color(style.fontColor);
			if (style.downFontColor != null)
				downFontColor = new Color(style.downFontColor);
			if (style.overFontColor != null)
				overFontColor = new Color(style.overFontColor);
			if (style.checkedFontColor != null)
				checkedFontColor = new Color(style.checkedFontColor);
			if (style.checkedOverFontColor != null)
				checkedOverFontColor = new Color(style.checkedOverFontColor);
			if (style.disabledFontColor != null)
				disabledFontColor = new Color(style.disabledFontColor);
		}

		public TextButtonStyle() {
		}
	}
}
