// Stand-in for the AndEngine (GLES1) engine: a texture. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
