/*
 * Subclass of the Google Ads AdView that exposes only the constructor used to inflate it from
 * layout XML.
 */
package com.velnenix.escapers.scenes;

import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdView;

public class MyAdView extends AdView {

    public MyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
