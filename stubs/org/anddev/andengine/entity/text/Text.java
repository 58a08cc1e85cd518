// Stand-in for the AndEngine (GLES1) engine: a text entity. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/** A line of text, sized by its font's measure of the string. */
public class Text extends RectangularShape {
	private final String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		mText = pText;
	}

	public String getText() { return mText; }
}
