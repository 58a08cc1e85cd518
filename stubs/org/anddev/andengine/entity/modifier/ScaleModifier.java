// Stand-in for the AndEngine (GLES1) engine: a scale change. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	private final float mFrom, mTo;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, null);
		mFrom = pFromScale;
		mTo = pToScale;
	}

	@Override
	protected void onManagedUpdate(float pPercentageDone, IEntity pEntity) {
		pEntity.setScale(mFrom + (mTo - mFrom) * pPercentageDone);
	}
}
