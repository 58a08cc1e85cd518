/*
 * Splash scene. It loads the preview textures and shows one full-stage sprite that starts fully
 * transparent. A chain of entity modifiers drives the timing: after 0.25 s the sprite is shown, a
 * 3 s delay runs, and then a 1 s fade starts. When the fade ends, the scene manager replaces this
 * scene with the main menu.
 */
package com.velnenix.escapers.scenes;

import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

public class PreviewScene extends Scene {
    private boolean isMenuLoaded;
	StageSprite previewSprite;

    public PreviewScene() {
        TexturesEnum.clearLastTextures();
        TexturesEnum.initPreview();
		float width = Constants.STAGE_WIDTH;
		float height = Constants.STAGE_HEIGHT;
        isMenuLoaded = false;

		// The stage size is scaled by StagePosition so the sprite covers the screen at any
		// resolution.
		previewSprite = new StageSprite(0, 0, StagePosition.applyH(width), StagePosition.applyV(height), TexturesEnum.PREVIEW_VELNENIX_GAMES.getTextureRegion(), this.getZIndex());
		// Standard alpha blending, so alpha changes on this sprite show as transparency over the
		// background.
		previewSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		previewSprite.setAlpha(0.f);
		// wait, show the splash for 3 seconds, then fade it out and open the main menu
		previewSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
				// Runs when the 3 s delay begins, after the 0.25 s lead-in.
				previewSprite.show();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
				// The fade is registered only when the delay finishes, so it runs strictly after
				// it: alpha goes from 1 to 0 over one second.
				previewSprite.registerEntityModifier(new AlphaModifier(1, 1f, 0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
						// The manager builds a new MenuScene and sets it on the engine, replacing
						// this scene.
						Constants.sceneManager.setMainMenuScreen();
					}
				}));
			}
		})));
		attachChild(previewSprite);
	}
}
