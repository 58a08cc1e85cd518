// Stand-in for the AndEngine (GLES1) engine: a timed entity modifier. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * A modifier that runs for a duration of game time: it starts on its first update, then takes
 * what it needs of each frame's time, and finishes once its duration is used up.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;
	private boolean mRemoveWhenFinished = true;

	protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mListener = pListener;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onManagedInitialize(pEntity);
			if (mListener != null) {
				mListener.onModifierStarted(this, pEntity);
			}
		}
		float used = Math.min(mDuration - mSecondsElapsed, pSecondsElapsed);
		mSecondsElapsed += used;
		onManagedUpdate(mDuration == 0 ? 1 : mSecondsElapsed / mDuration, pEntity);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}

	protected void onManagedInitialize(IEntity pEntity) {
	}

	/** Applies the modifier's value at this part (0 to 1) of its duration. */
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = mFinished = false;
	}

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public boolean isRemoveWhenFinished() { return mRemoveWhenFinished; }

	@Override
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) { mRemoveWhenFinished = pRemoveWhenFinished; }
}
