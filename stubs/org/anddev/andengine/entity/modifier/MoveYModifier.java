// Stand-in for the AndEngine (GLES1) engine: a move along Y. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
	private final float mFrom, mTo;

	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFrom = pFromY;
		mTo = pToY;
	}

	@Override
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
		float value = mFrom + (mTo - mFrom) * pPercentageDone;
		pEntity.setPosition(pEntity.getX(), value);
	}
}
