/*
 * Rectangle subclass that passes its position and size unchanged to the engine rectangle.
 */
package com.velnenix.escapers.base;

import org.anddev.andengine.entity.primitive.Rectangle;

public class BaseRectangle extends Rectangle {
	public BaseRectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
