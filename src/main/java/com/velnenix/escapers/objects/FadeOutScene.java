/*
 * Stage-sized black rectangle that starts opaque and fades to transparent over one second,
 * revealing what lies beneath; both listener callbacks are empty.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeOutScene extends Rectangle {

	public FadeOutScene() {
		// Sized to the stage, unlike FadeInScene, which covers the camera.
		super(0, 0, Constants.STAGE_WIDTH, Constants.STAGE_HEIGHT);
		setZIndex(10000);
		setColor(0, 0, 0);
		setAlpha(1f);
		// The modifier takes alpha from 1 to 0; the rectangle then stays in place at zero alpha.
		registerEntityModifier(new AlphaModifier(1, 1f, 0f,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> modifier,
							IEntity entity) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity entity) {
					}
				}));
	}
}
