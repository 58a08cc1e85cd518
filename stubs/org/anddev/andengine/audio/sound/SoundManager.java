// Stand-in for the AndEngine (GLES1) engine: the sound manager. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.audio.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the sounds made. */
public class SoundManager {
	private final List<Sound> mSounds = new CopyOnWriteArrayList<Sound>();

	void add(Sound pSound) {
		mSounds.add(pSound);
	}
}
