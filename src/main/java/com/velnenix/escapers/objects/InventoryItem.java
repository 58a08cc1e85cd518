/*
 * Sprite that fills an inventory slot and carries the Item it shows; width and height go through
 * StagePosition.applyH and applyV, while the position is used as given.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.base.BaseSprite;
import com.velnenix.escapers.utils.StagePosition;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*	Class describing picture or sprite like gameplay related gameobject */
public class InventoryItem extends BaseSprite {

	/**
	 * Read by Inventory for the id, big image and combine rules.
	 */
	private Item itemData;

	public InventoryItem(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
		super(pX, pY, StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
		setZIndex(zIndex);
	}
	
	public Item getItemData() {
		return itemData;
	}

	public void setItemData(Item itemData) {
		this.itemData = itemData;
	}
}
