package com.velnenix.escapers.scenes;

import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Touch listener that reacts on press only. Skip returns to the main menu, and the other button
 * asks the activity for an ad.
 */
public class AdScene extends Scene implements Scene.IOnAreaTouchListener {
    private UnseenButton skipButton;
    private UnseenButton playAd;

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            if(skipButton.equals(pTouchArea)) {
                Constants.sceneManager.setMainMenuScreen();
            } else if(playAd.equals(pTouchArea)){
                Constants.mainActivity.showAds();
            }
        }
        // Always false, so the touch is never reported as consumed.
        return false;
    }

}
