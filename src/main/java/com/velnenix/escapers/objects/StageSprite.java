/*
 * Sprite with a z-index, optional rotation, a string payload and one-second fades in and out.
 * Position and size go straight to BaseSprite, so callers convert them first; Inventory passes
 * values already run through StagePosition.applyH and applyV.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.base.BaseSprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*	Class describing picture or sprite like gameplay related gameobject */
public class StageSprite extends BaseSprite {

	private String data;

	/**
	 * data stays null until setData is called.
	 */
	public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		setZIndex(zIndex);
	}

	public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex, float rotate) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		setZIndex(zIndex);
		setRotation(rotate);
	}

	//	Return some additional string data
	public String getData() {
		return data;
	}

	//	Set some additional string data
	public StageSprite setData(String data) {
		this.data = data;
		return this;
	}

	//	Smooth hide sprite
	public void hide(){
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		IEntityModifier modifier = new AlphaModifier(1.0f, 1.0f, 0.0f);
		modifier.setRemoveWhenFinished(true);
		registerEntityModifier(modifier);
	}

	//	Smooth show sprite
	public void show() {
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		IEntityModifier modifier = new AlphaModifier(1.0f, 0.0f, 1.0f);
		modifier.setRemoveWhenFinished(true);
		registerEntityModifier(modifier);
	}
}
