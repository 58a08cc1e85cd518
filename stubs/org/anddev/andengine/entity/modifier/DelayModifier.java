// Stand-in for the AndEngine (GLES1) engine: a modifier that only waits. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}
}
