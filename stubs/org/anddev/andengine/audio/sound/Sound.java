// Stand-in for the AndEngine (GLES1) engine: a sound. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.audio.sound;

/** A sound read from an asset; play() makes no sound here. */
public class Sound {
	public void play() {
	}
}
