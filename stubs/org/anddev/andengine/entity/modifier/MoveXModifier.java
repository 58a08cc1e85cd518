// Stand-in for the AndEngine (GLES1) engine: a move along X. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
	private final float mFrom, mTo;

	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFrom = pFromX;
		mTo = pToX;
	}

	@Override
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
		float value = mFrom + (mTo - mFrom) * pPercentageDone;
		pEntity.setPosition(value, pEntity.getY());
	}
}
