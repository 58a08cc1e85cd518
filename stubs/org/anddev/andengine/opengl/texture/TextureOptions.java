// Stand-in for the AndEngine (GLES1) engine: texture options. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture;

/** How a texture is filtered when drawn. */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
