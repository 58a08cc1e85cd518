/*
 * Holds one inventory item's id, images and combine rules. combineWith and combineItemResult are
 * parallel arrays: isCombineWith finds a partner id and stores its index, and getCombineItemResult
 * then returns the result at that index. With combineWith {5, 7} and results {A, B},
 * isCombineWith(7) sets index 1 and getCombineItemResult returns B, writing -1 into combineWith[1]
 * unless isMultiCombine is set, so isCombineWith(7) then returns false. Items start unmirrored,
 * removable and single-use.
 */
package com.velnenix.escapers.objects;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*	Class describing single item for inventory */
public class Item implements Cloneable {
	private int id;
	private TextureRegion smallImage;
	private String bigImage;
	private int [] combineWith;
	/**
	 * Set by isCombineWith; stays 0 until a match is found.
	 */
	private int combineIndex;
	
	private Item[] combineItemResult;
	private ArrayList<Item> combineItemResult2;

	protected boolean isMultiCombine;
	protected boolean isReverted;
    protected boolean canBeRemoved;
	
	/**
	 * Wraps the single partner and result in one-element arrays.
	 */
	public Item(int id, int combineWith, TextureRegion smallImage, String bigImage, Item combineItemResult) {
		this.id = id;
		this.smallImage = smallImage;
		this.bigImage = bigImage;
		this.combineWith = new int[]{combineWith};		
		this.combineItemResult = new Item[]{combineItemResult};		
		this.isReverted = false;
        this.canBeRemoved = true;
		combineIndex = 0;
		this.isMultiCombine = false;
	}

	/**
	 * The arrays are stored by reference, so the -1 written by getCombineItemResult lands in the
	 * caller's array.
	 */
	public Item(int id, int[] combineWith, TextureRegion smallImage, String bigImage, Item[] combineItemResult) {
		this.id = id;
		this.smallImage = smallImage;
		this.bigImage = bigImage;
		this.combineWith = combineWith;		
		this.combineItemResult = combineItemResult;
		this.isReverted = false;
        this.canBeRemoved = true;
		combineIndex = 0;
		this.isMultiCombine = false;
	}

	public void setMultiCombine(boolean value){
		isMultiCombine = value;
	}

	public boolean isCanBeRemoved() {
		return canBeRemoved;
	}

	public void setCanBeRemoved(boolean canBeRemoved) {
		this.canBeRemoved = canBeRemoved;
	}

	public TextureRegion getSmallImage() {		
		return smallImage;
	}

	public String getBigImage() {		
		return bigImage;
	}

	/**
	 * On a match, also records the index for getCombineItemResult.
	 */
	public boolean isCombineWith(int itemId) {
		for (int i=0; i<combineWith.length; i++){
            if (combineWith[i] == itemId) {
				combineIndex = i;
            	return true;
            }
		}
		return false;
	}

	public int getId() {
		return id;
	}

	/**
	 * Call after isCombineWith has returned true for the wanted partner, or the index may point at
	 * another entry.
	 */
	public Item getCombineItemResult() {
		if (!isMultiCombine)
			combineWith[combineIndex] = -1;
		return combineItemResult[combineIndex];
	}

	public boolean isReverted() {
		return isReverted;
	}

	public void setReverted(boolean value) {
		isReverted = value;
	}
}
