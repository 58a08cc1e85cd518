package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ad banner view: an empty view that shows no ads. */
public class AdView extends View {
	public AdView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
