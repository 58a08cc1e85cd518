// Stand-in for the AndEngine (GLES1) engine: the texture manager. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Records which textures are loaded. */
public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = Collections.synchronizedSet(new HashSet<ITexture>());

	public boolean loadTexture(ITexture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(ITexture... pTextures) {
		for (ITexture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public boolean unloadTexture(ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}
