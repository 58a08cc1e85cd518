// Stand-in for the AndEngine (GLES1) engine: the engine. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.engine;

import android.os.SystemClock;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the current scene and, once started, advances it on its own update thread by the game
 * time that has passed (SystemClock's uptime), frame after frame. Touches are queued and reach
 * the scene on that thread too, at the start of the next frame.
 */
public class Engine {
	private static final long FRAME_MILLIS = 5;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Queue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	private volatile Scene mScene;
	private volatile Thread mUpdateThread;
	private long mLastTick;

	public Engine(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public void setScene(Scene pScene) { mScene = pScene; }

	public void onLoadComplete(Scene pScene) {
		setScene(pScene);
	}

	public synchronized void start() {
		if (mUpdateThread == null) {
			mLastTick = SystemClock.uptimeMillis();
			mUpdateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (mUpdateThread == Thread.currentThread()) {
						onTickUpdate();
						try {
							Thread.sleep(FRAME_MILLIS);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, "UpdateThread");
			mUpdateThread.setDaemon(true);
			mUpdateThread.start();
		}
	}

	public synchronized void stop() {
		mUpdateThread = null;
	}

	/** Queues a touch for the update thread. */
	public void onTouch(TouchEvent pTouchEvent) {
		mTouchEvents.add(pTouchEvent);
	}

	private void onTickUpdate() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		TouchEvent touchEvent;
		while ((touchEvent = mTouchEvents.poll()) != null) {
			Scene scene = mScene;
			if (scene != null) {
				scene.onSceneTouchEvent(touchEvent);
			}
		}
		Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}
}
