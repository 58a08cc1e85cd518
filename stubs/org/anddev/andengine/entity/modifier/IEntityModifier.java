// Stand-in for the AndEngine (GLES1) engine: the entity modifier contract. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
