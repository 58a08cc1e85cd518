// Stand-in for the AndEngine (GLES1) engine: a move along Y. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener) {
		super(pDuration, pFromY, pToY, pListener);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pValue) {
		pEntity.setPosition(pEntity.getX(), pValue);
	}
}
