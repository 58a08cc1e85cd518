// Stand-in for the AndEngine (GLES1) engine: a per-frame update handler. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
