/*
 * Subclass of AndEngine's RenderSurfaceView that exposes only the context-and-attributes
 * constructor used for inflating from layout XML.
 */
package com.velnenix.escapers.scenes;

import android.content.Context;
import android.util.AttributeSet;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class MySurface extends RenderSurfaceView {

    public MySurface(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }
}
