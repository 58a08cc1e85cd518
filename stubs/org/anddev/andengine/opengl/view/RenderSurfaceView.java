// Stand-in for the AndEngine (GLES1) engine: the game view. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/** The game view: hands its touches to the engine, mapped from view pixels onto the camera. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		Camera camera = mEngine.getCamera();
		float x = camera.getX() + pEvent.getX() * camera.getWidth() / getWidth();
		float y = camera.getY() + pEvent.getY() * camera.getHeight() / getHeight();
		mEngine.onTouch(new TouchEvent(x, y, pEvent.getActionMasked()));
		return true;
	}
}
