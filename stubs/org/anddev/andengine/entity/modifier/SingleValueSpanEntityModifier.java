// Stand-in for the AndEngine (GLES1) engine: a modifier moving one value from a start to an end. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves one value of the entity evenly from its start to its end over the duration. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	private final float mFrom, mTo;

	protected SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
		onSetValue(pEntity, mFrom + (mTo - mFrom) * pPercentageDone);
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);
}
