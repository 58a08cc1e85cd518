// Stand-in for the AndEngine (GLES1) engine: a drawable shape. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

public abstract class Shape extends Entity {
	private int mSourceBlendFunction = 1, mDestinationBlendFunction = 771;

	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}
}
