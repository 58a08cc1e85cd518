// Stand-in for the AndEngine (GLES1) engine: a sequence of modifiers. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers one after another; time left over by one goes on to the next. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;
	private boolean mRemoveWhenFinished = true;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (!isFinished() && used < pSecondsElapsed) {
			IEntityModifier modifier = mModifiers[mCurrent];
			used += modifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (modifier.isFinished()) {
				mCurrent++;
			}
		}
		return used;
	}

	@Override
	public void reset() {
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public boolean isFinished() { return mCurrent == mModifiers.length; }

	@Override
	public boolean isRemoveWhenFinished() { return mRemoveWhenFinished; }

	@Override
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) { mRemoveWhenFinished = pRemoveWhenFinished; }
}
