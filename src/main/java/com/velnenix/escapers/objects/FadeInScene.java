/*
 * Full-camera black rectangle that fades from transparent to opaque over one second, playing the
 * level-complete sound as the fade starts and raising Constants.isLevelComplete once it ends.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeInScene extends Rectangle {

	public FadeInScene() {
		super(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// The large z-index puts the cover above lower-indexed entities once the parent sorts its
		// children.
		setZIndex(100000);
		setColor(0, 0, 0);
		setAlpha(0f);

		registerEntityModifier(new AlphaModifier(1, 0f, 1,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> modifier,
							IEntity entity) {
						// A failure to play the sound is swallowed so the fade and the completion
						// flag still go ahead.
						try {
							SoundsEnum.playSound(SoundsEnum.LEVEL_COMPLETE);
						} catch (Exception e) {

						}
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity entity) {
						// Set only after the full one-second fade, so the screen is already black
						// when the flag turns true.
						Constants.isLevelComplete = true;
					}
				}));
	}
}
