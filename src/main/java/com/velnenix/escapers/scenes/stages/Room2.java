/*
 * Implements the second escape room as seventeen view images linked by arrow tables and invisible
 * touch buttons. initRoom builds the items, views, navigation arrays, buttons and two nine-key
 * keypads, and registers them on the main scene before calling the parent setup. onAreaTouched
 * handles each touch-down in order: arrows first, then digits for whichever safe keypad is on
 * screen, then the button whose side matches the current view. Puzzle progress is kept by
 * retargeting buttons' side indices and by swapping entries in sides, so later visits show updated
 * images.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room2 extends TopRoom {

/**
 * Indices into sides where each safe's keypad is shown and the view the safe jumps to once its
 * code is entered.
 */
private int EAST_SAFE_KEYPAD_VIEW_INDEX = 2;
private int EAST_SAFE_OPEN_VIEW_INDEX = 4;

private int WEST_SAFE_KEYPAD_VIEW_INDEX = 12;
private int WEST_SAFE_OPEN_VIEW_INDEX = 15;

/**
 * Sequences the keypads look for; the check is a substring test, so earlier wrong presses before
 * the code do not block it.
 */
private String EAST_SAFE_CODE = "7869";
private String WEST_SAFE_CODE = "996169";

/**
 * Digit buffers for each keypad; they are cleared only after a successful code.
 */
private String westSafeClickedData;
private String eastSafeClickedData;

private UnseenButton nextLevelButton;
private UnseenButton openDoor;
private UnseenButton lookInBucket;
private UnseenButton takeCode;
private UnseenButton useComb;
private UnseenButton lookAtEastSafe;
private UnseenButton lookAtEastSafeKeypad;
private UnseenButton setGoldBall;
private UnseenButton takeKeyCard;
private UnseenButton takeComb;
private UnseenButton lookAtWestSafe;
private UnseenButton lookAtRope;
private UnseenButton getLens;
private UnseenButton useLens;

/**
 * Replacement file names written into sides[10] and sides[11] as the comb is taken or the lens is
 * used.
 */
private String newSouth;
private String newSouthWithPoster;
private String newSouthWithPosterAndComb;
private String newWestWithNoRope;
private Item code;
private Item comb;
private Item gold_ball;
private Item key_card;
private Item lens;

private ArrayList<UnseenButton> west_safe_pads;
private ArrayList<UnseenButton> east_safe_pads;

	public Room2(final GameScene mainScene) {
		super(mainScene);
	}
	
	protected void initRoom() {
		code = new Item(ItemKeys.CODE_2,ItemKeys.NONE,getSmallSimpleTexture("items/code.png"),"items/code_big.jpg",null);
		comb = new Item(ItemKeys.COMB_2,ItemKeys.NONE,getSmallSimpleTexture("items/comb.png"),"items/comb_big.jpg",null);
		gold_ball = new Item(ItemKeys.GOLD_BALL_2,ItemKeys.NONE,getSmallSimpleTexture("items/gold_ball.png"),"items/gold_ball_big.jpg",null);
		key_card = new Item(ItemKeys.KEY_CARD_2,ItemKeys.NONE,getSmallSimpleTexture("items/key_card.png"),"items/key_card_big.jpg",null);
		lens = new Item(ItemKeys.LENS_2,ItemKeys.NONE,getSmallSimpleTexture("items/lens.png"),"items/lens_big.jpg",null);
		
		newSouth = "south_no_comb.jpg";
		newSouthWithPoster = "south_code_no_comb.jpg";
		newSouthWithPosterAndComb = "south_code.jpg";
		newWestWithNoRope = "west_no_rope.jpg";
		// Play starts on view 6, north.jpg.
		currentViewIndex = 6;
		isLevelComplete = false;

		sides = new String[]{
				"east.jpg",
				"east_safe.jpg",
				"east_safe_code.jpg",
				"east_safe_no_ball.jpg",
				"east_safe_open.jpg",
				"east_safe_open_no_card.jpg",
				"north.jpg",
				"north_exit.jpg",
				"north_no_paper.jpg",
				"north_water.jpg",
				"south.jpg",
				"west.jpg",
				"west_code_key.jpg",
				"west_no_rope_zoom.jpg",
				"west_rope.jpg",
				"west_safe_lens.jpg",
				"west_safe_no_lens.jpg"
		};		
		// Each array is indexed by the current view and gives the view an arrow leads to. For
		// example, from view 6 left goes to 11, right to 0 and back to 10. Close-ups 1 to 5 and 12
		// to 16 lead back to their parent sides 0 and 11.
		leftDirections = new int[] { 6,6,6,6,6,6,11,11,11,11,0,10,10,10,10,10,10 };
		rightDirections = new int[] { 10,10,10,10,10,10,0,0,0,0,11,6,6,6,6,6,6 };
		backDirections = new int[] { 11,0,0,0,0,0,10,6,6,6,6,0,11,11,11,11,11 };
			
		// Judging by getMySideIndex and getViewSideIndex below, the last two ints are the side the
		// button sits on and the side it shows. nextLevelButton and openDoor share one rectangle
		// but live on sides 7 and 6.
		nextLevelButton = new UnseenButton(127,226,121,274,getDepth(),7,7);
		openDoor = new UnseenButton(127,226,121,274,getDepth(),6,7);
		lookInBucket = new UnseenButton(324,454,74,74,getDepth(),6,9);
		takeCode = new UnseenButton(166,245,160,99,getDepth(),9,8);
		useComb = new UnseenButton(263,460,61,68,getDepth(),6,6);
		lookAtEastSafe = new UnseenButton(94,469,107,88,getDepth(),0,3);
		// Side -1 matches no view, so this button is dead until setGoldBall moves it onto side 1.
		lookAtEastSafeKeypad = new UnseenButton(55,245,122,81,getDepth(),-1,2);
		setGoldBall = new UnseenButton(241,124,66,66,getDepth(),3,1);
		takeKeyCard = new UnseenButton(141,314,121,65,getDepth(),4,5);
		takeComb = new UnseenButton(238,379,77,60,getDepth(),10,10);
		lookAtWestSafe = new UnseenButton(226,302,100,64,getDepth(),11,12);
		lookAtRope = new UnseenButton(127,304,99,62,getDepth(),11,14);
		getLens = new UnseenButton(171,336,124,54,getDepth(),15,16);
		useLens = new UnseenButton(7,122,120,153,getDepth(),14,13);

		// Only these are scanned in the button loop; the keypad pads are handled separately by
		// view index.
		buttons = new ArrayList<UnseenButton>(){{
			add(nextLevelButton);
			add(lookInBucket);
			add(takeCode);
			add(useComb);
			add(lookAtEastSafe);
			add(lookAtEastSafeKeypad);
			add(setGoldBall);
			add(takeKeyCard);
			add(takeComb);
			add(lookAtWestSafe);
			add(lookAtRope);
			add(getLens);
			add(useLens);
			add(openDoor);
		}};
		// Each pad carries its digit as data, which is appended to the safe's buffer when tapped.
		west_safe_pads = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(296,174,50,60,getDepth(),"1"));
			add(new UnseenButton(351,174,50,60,getDepth(),"2"));
			add(new UnseenButton(406,174,50,60,getDepth(),"3"));		
			add(new UnseenButton(296,237,50,60,getDepth(),"4"));
			add(new UnseenButton(351,237,50,60,getDepth(),"5"));
			add(new UnseenButton(406,237,50,60,getDepth(),"6"));		
			add(new UnseenButton(296,300,50,60,getDepth(),"7"));
			add(new UnseenButton(351,300,50,60,getDepth(),"8"));
			add(new UnseenButton(406,300,50,60,getDepth(),"9"));		
		}};
		east_safe_pads = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(296,197,50,60,getDepth(),"1"));
			add(new UnseenButton(351,197,50,60,getDepth(),"2"));
			add(new UnseenButton(406,197,50,60,getDepth(),"3"));		
			add(new UnseenButton(296,260,50,60,getDepth(),"4"));
			add(new UnseenButton(351,260,50,60,getDepth(),"5"));
			add(new UnseenButton(406,260,50,60,getDepth(),"6"));		
			add(new UnseenButton(296,323,50,60,getDepth(),"7"));
			add(new UnseenButton(351,323,50,60,getDepth(),"8"));
			add(new UnseenButton(406,323,50,60,getDepth(),"9"));		
		}};
		
		// All three lists stay attached and registered permanently; pads only react when the
		// current view equals their keypad index.
		for (UnseenButton ub : buttons) {
			mainScene.attachChild(ub);
			mainScene.registerTouchArea(ub);
		}
		for (UnseenButton pd : west_safe_pads) {
			mainScene.attachChild(pd);
			mainScene.registerTouchArea(pd);			
		}
		for (UnseenButton pd : east_safe_pads) {
			mainScene.attachChild(pd);
			mainScene.registerTouchArea(pd);			
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,Scene.ITouchArea touchArea, float touchX, float touchY) {
		// Only touch-down is handled here; every other event, and any tap nothing claims, goes to
		// the parent.
		if (touchEvent.isActionDown()){
			if (!isInventoryUsing(touchArea)) {
				if(checkArrows(touchArea)) return true;
				// Once the buffer contains the code, the west safe opens. lookAtWestSafe is
				// retargeted so returning later shows the open safe. There is no return here, so
				// the touch still passes through the button loop.
				if(currentViewIndex == WEST_SAFE_KEYPAD_VIEW_INDEX && west_safe_pads.contains(touchArea)) {
					for(UnseenButton pad : west_safe_pads) {
						if(pad.equals(touchArea)) {
							westSafeClickedData+=pad.getData();
							SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
							break;
						}
					}
					if(westSafeClickedData.contains(WEST_SAFE_CODE)) {
						showSide(WEST_SAFE_OPEN_VIEW_INDEX);
						lookAtWestSafe.setViewSideIndex(WEST_SAFE_OPEN_VIEW_INDEX);
						westSafeClickedData = "";
						SoundsEnum.playSound(SoundsEnum.SUCCESS);
					}
				}
				// Same flow for the east safe. lookAtEastSafeKeypad is retargeted so the keypad
				// button leads straight to the opened safe afterwards.
				if(currentViewIndex == EAST_SAFE_KEYPAD_VIEW_INDEX && east_safe_pads.contains(touchArea)) {
					for(UnseenButton pad : east_safe_pads) {
						if(pad.equals(touchArea)) {
							eastSafeClickedData+=pad.getData();
							SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
							break;
						}
					}
					if(eastSafeClickedData.contains(EAST_SAFE_CODE)) {
						showSide(EAST_SAFE_OPEN_VIEW_INDEX);
						lookAtEastSafeKeypad.setViewSideIndex(EAST_SAFE_OPEN_VIEW_INDEX);
						eastSafeClickedData = "";
						SoundsEnum.playSound(SoundsEnum.SUCCESS);
					}
				}
				for (UnseenButton button : buttons) {
					// A button reacts only on its own side, which lets buttons share a rectangle
					// on different views.
					if (button.equals(touchArea)&&(button.getMySideIndex() == currentViewIndex)){
						if (button.equals(nextLevelButton)){
							mainScene.attachChild(new FadeInScene());
							isLevelComplete = true;
							return true;
						}else if (button.equals(openDoor)){
							// Needs the key card selected, and the card is consumed. The tap is
							// swallowed either way, and arrows are hidden on the exit view where
							// nextLevelButton waits.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_CARD_2) {
								mainScene.getInventory().removeSelectedItem();
								showSide(button.getViewSideIndex());
								hideArrows();
							}
							return true;
						}else if (button.equals(takeCode)){
							mainScene.getInventory().addItem(code);
							// The bucket button now opens view 8, so the bucket is shown empty on
							// later visits.
							lookInBucket.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
							return true;
						}else if (button.equals(useComb)){
							// The comb is traded for the gold ball without changing the view.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.COMB_2) {
								mainScene.getInventory().removeSelectedItem();
								mainScene.getInventory().addItem(gold_ball);
							}
							return true;
						}else if (button.equals(setGoldBall)){
							// After the ball is placed, lookAtEastSafe opens view 1 instead of 3.
							// The keypad button moves from side -1 to side 1, and its target view
							// 2 is unchanged.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.GOLD_BALL_2) {
								mainScene.getInventory().removeSelectedItem();
								lookAtEastSafe.setViewSideIndex(button.getViewSideIndex());
								lookAtEastSafeKeypad.setMySideIndex(button.getViewSideIndex());
								showSide(button.getViewSideIndex());
							}
							return true;
						}else if (button.equals(takeKeyCard)){
							mainScene.getInventory().addItem(key_card);
							// Once the card is taken, the keypad button leads to view 5, the open
							// safe without the card.
							lookAtEastSafeKeypad.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
							return true;
						}else if (button.equals(takeComb)){
							mainScene.getInventory().addItem(comb);
							// Keeps the poster image if the lens was already used. Setting the
							// side to -1 afterwards disables the button, and useLens later reads
							// that marker.
							if(sides[button.getMySideIndex()].equals(newSouthWithPosterAndComb)) sides[button.getMySideIndex()] = newSouthWithPoster;
							else sides[button.getMySideIndex()] = newSouth;
							showSide(button.getMySideIndex());
							takeComb.setMySideIndex(-1);
							return true;
						}else if (button.equals(getLens)){
							mainScene.getInventory().addItem(lens);
							// The west safe button now opens view 16, so the lens is not offered
							// again.
							lookAtWestSafe.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
							return true;
						}else if (button.equals(useLens)){
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LENS_2) {
								mainScene.getInventory().removeSelectedItem();
								// The rope button now opens view 13 and the west image loses the
								// rope. The south image gains the poster, shown with or without
								// the comb depending on whether takeComb was disabled.
								lookAtRope.setViewSideIndex(button.getViewSideIndex());
								sides[11] = newWestWithNoRope;
								if(takeComb.getMySideIndex()==-1) sides[10] = newSouthWithPoster;
								else sides[10] = newSouthWithPosterAndComb;
								showSide(button.getViewSideIndex());
							}
							return true;
						}else {
							// The remaining buttons, such as lookAtEastSafe, lookAtWestSafe,
							// lookAtRope and lookInBucket, only navigate.
							showSide(button.getViewSideIndex());
							return true;
						}
					}
				}
			}
		}
		// Reached for non-down events, inventory taps, pad taps and taps no button claimed.
		return super.onAreaTouched(touchEvent, touchArea, touchX, touchY);

	}
}
