/*
 * Shows a full-screen ad background with two invisible tap regions: the right one returns to the
 * main menu through the shared scene manager, the left one asks the main activity to show ads.
 */
package com.velnenix.escapers.scenes;

import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.TextureFactory;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class AdScene extends Scene implements Scene.IOnAreaTouchListener {
    private UnseenButton skipButton;
    private UnseenButton playAd;

    public AdScene() {
        // Each construction replaces the shared AD_BACK entry with a newly loaded texture before
        // the background sprite reads it.
        TexturesEnum.AD_BACK = new TexturesEnum(TextureFactory.getBigTexture("ad_back.jpg"));
        setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.AD_BACK.getTextureRegion())));
        skipButton = new UnseenButton(260, 600, 180, 100, StagePosition.getDepth());
        playAd = new UnseenButton(40, 600, 180, 100, StagePosition.getDepth());
        attachChild(skipButton);
        attachChild(playAd);
        registerTouchArea(skipButton);
        registerTouchArea(playAd);
        setOnAreaTouchListener(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        // Only the press-down phase acts, so one tap triggers one action even though move and up
        // events reach the same area.
        if (pSceneTouchEvent.isActionDown()) {
            if(skipButton.equals(pTouchArea)) {
                Constants.sceneManager.setMainMenuScreen();
            } else if(playAd.equals(pTouchArea)){
                Constants.mainActivity.showAds();
            }
        }
        // Returning false leaves the event reported as not consumed, whichever button was hit.
        return false;
    }

}
