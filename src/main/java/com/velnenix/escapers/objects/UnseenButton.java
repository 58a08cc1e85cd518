/*
 * Invisible rectangle used as a tappable region, with an optional string payload and two side
 * indexes. Every constructor runs position and size through StagePosition.applyH and applyV and
 * turns drawing off; Inventory registers one as the close area of the zoomed image. The side
 * indexes stay 0 unless given, and data is null unless a constructor sets it.
 */
package com.velnenix.escapers.objects;

import com.velnenix.escapers.base.BaseRectangle;
import com.velnenix.escapers.utils.StagePosition;

/*	Class describing an invisible rectangular touch area */
public class UnseenButton extends BaseRectangle {

	private String data;
	private int mySideIndex;
	private int viewSideIndex;
	
	/**
	 * Leaves data null and both side indexes 0.
	 */
	public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
		setZIndex(zIndex);
		setVisible(false);
	}

	public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex, String _buttonData) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
		setZIndex(zIndex);
		setVisible(false);
		data = _buttonData;
	}

	/**
	 * viewSideIndex stays 0 here.
	 */
	public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex, int mySide, String _buttonData) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
		setZIndex(zIndex);
		setVisible(false);
		mySideIndex = mySide;
		data = _buttonData;
	}

	/**
	 * Only this form sets data to an empty string rather than leaving it null.
	 */
	public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex, int mySide, int viewSide) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
		setZIndex(zIndex);
		setVisible(false);
		mySideIndex = mySide;
		viewSideIndex = viewSide;
		data = "";
	}

	public String getData() {
		return data;
	}

	/**
	 * The two setters change the indexes after construction without touching the button's bounds.
	 */
	public void setMySideIndex(int _value){
		mySideIndex = _value;
	}

	public void setViewSideIndex(int _value){
		viewSideIndex = _value;
	}
	
	public int getMySideIndex() {
		return mySideIndex;
	}

	public int getViewSideIndex() {
		return viewSideIndex;
	}
}
