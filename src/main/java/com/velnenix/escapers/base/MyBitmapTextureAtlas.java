/*
 * Bitmap texture atlas that hands its size and optional texture options straight to
 * BitmapTextureAtlas; Inventory creates a 512 by 512 bilinear one for each zoomed item image.
 */
package com.velnenix.escapers.base;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class MyBitmapTextureAtlas extends BitmapTextureAtlas {

	public MyBitmapTextureAtlas(int pWidth, int pHeight) {
		super(pWidth, pHeight);
	}

	public MyBitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) throws IllegalArgumentException {
		super(pWidth, pHeight, pTextureOptions);
	}
}
