// Stand-in for the AndEngine (GLES1) engine: the sound factory. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Opens the asset; IOException when it cannot. */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
