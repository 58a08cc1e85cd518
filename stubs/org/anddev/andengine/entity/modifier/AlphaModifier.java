// Stand-in for the AndEngine (GLES1) engine: an alpha fade. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFrom = pFromAlpha;
		mTo = pToAlpha;
	}

	@Override
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
		pEntity.setAlpha(mFrom + (mTo - mFrom) * pPercentageDone);
	}
}
