/*
 * Tiled sprite showing one chosen frame of a tiled texture region, with a z-index, optional
 * rotation, a string payload and a fade-out. The first constructor keeps the position as given and
 * converts only the size taken from the texture region; the others pass position and size through
 * StagePosition.applyH and applyV. Only the first constructor sets objData to an empty string; the
 * others leave it null.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/*	Class describing picture or sprite like gameplay related gameobject */
public class StageObject extends TiledSprite {

	private String objData;

	/**
	 * Size comes from the region's tile, then goes through applyH and applyV.
	 */
	public StageObject(float pX, float pY, TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
		super(pX, pY, pTiledTextureRegion);
		setCurrentTileIndex(frame);
		setZIndex(zIndex);
		objData = "";
		setSize(StagePosition.applyH(getWidth()), StagePosition.applyV(getHeight()));
	}

	public String getObjData() {
		return objData;
	}

	public StageObject setObjData(String objData) {
		this.objData = objData;
		return this;
	}
	
	/**
	 * Inventory builds its selector frames through this form, passing raw stage values.
	 */
	public StageObject(float pX, float pY, float pTileWidth, float pTileHeight,TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTileWidth), StagePosition.applyV(pTileHeight), pTiledTextureRegion);
		setCurrentTileIndex(frame);
		setZIndex(zIndex);
	}

	/**
	 * Same as above, plus a rotation in degrees.
	 */
	public StageObject(float pX, float pY, float pTileWidth, float pTileHeight,TiledTextureRegion pTiledTextureRegion, int frame, int rot, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTileWidth), StagePosition.applyV(pTileHeight), pTiledTextureRegion);
		setCurrentTileIndex(frame);
		setZIndex(zIndex);
		setRotation(rot);
	}

	/**
	 * Sets standard alpha blending so the fade shows, then takes alpha from 1 to 0 over one
	 * second; the sprite stays attached and its visible flag is unchanged.
	 */
	public void hide(){
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		IEntityModifier modifier = new AlphaModifier(1.0f, 1.0f, 0.0f);
		modifier.setRemoveWhenFinished(true);
		registerEntityModifier(modifier);
	}
}
