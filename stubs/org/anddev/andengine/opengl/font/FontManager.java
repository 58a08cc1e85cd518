// Stand-in for the AndEngine (GLES1) engine: the font manager. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.font;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the fonts loaded. */
public class FontManager {
	private final List<Font> mFonts = new CopyOnWriteArrayList<Font>();

	public void loadFont(Font pFont) {
		mFonts.add(pFont);
	}

	public void loadFonts(Font... pFonts) {
		for (Font font : pFonts) {
			loadFont(font);
		}
	}
}
