// Stand-in for the AndEngine (GLES1) engine: the modifier contract. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
