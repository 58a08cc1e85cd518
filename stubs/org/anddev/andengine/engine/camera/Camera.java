// Stand-in for the AndEngine (GLES1) engine: the camera. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.engine.camera;

/** The part of the stage that is shown, in camera units. */
public class Camera {
	private final float mX, mY, mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
