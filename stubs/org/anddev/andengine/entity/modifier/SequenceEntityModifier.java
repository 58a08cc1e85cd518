// Stand-in for the AndEngine (GLES1) engine: a sequence of modifiers. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers one after another; time left over by one goes on to the next. */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(totalDuration(pModifiers), null);
		mModifiers = pModifiers;
	}

	private static float totalDuration(IEntityModifier[] pModifiers) {
		float total = 0;
		for (IEntityModifier modifier : pModifiers) {
			total += ((EntityModifier) modifier).getDuration();
		}
		return total;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (!isFinished() && mCurrent < mModifiers.length && used < pSecondsElapsed) {
			IEntityModifier modifier = mModifiers[mCurrent];
			used += modifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (modifier.isFinished()) {
				mCurrent++;
			}
		}
		super.onUpdate(mCurrent == mModifiers.length ? Float.MAX_VALUE : 0, pEntity);
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
