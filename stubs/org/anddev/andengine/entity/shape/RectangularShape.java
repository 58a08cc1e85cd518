// Stand-in for the AndEngine (GLES1) engine: a rectangular shape. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/**
 * A shape with a size; it rotates and scales about its centre, and contains a scene point that
 * falls inside it once its position, rotation and scale are undone.
 */
public abstract class RectangularShape extends Shape implements ITouchArea {
	protected float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] offset = super.convertSceneToLocalCoordinates(pX, pY);
		float centerX = mWidth / 2, centerY = mHeight / 2;
		double angle = Math.toRadians(-getRotation());
		float dx = offset[0] - centerX, dy = offset[1] - centerY;
		float rx = (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
		float ry = (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
		return new float[]{centerX + rx / getScaleX(), centerY + ry / getScaleY()};
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}
}
