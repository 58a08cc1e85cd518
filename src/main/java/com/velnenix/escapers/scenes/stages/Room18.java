/*
 * Runs an escape room with six wall views in which the player carries seven weighted bags from the
 * south floor onto a two-pan weigher, and the door opens once the pans balance. initRoom builds
 * the bags, their inventory items, the view buttons and the arrow tables. viewIndexChanged shows
 * each bag only in the view that matches where it lies. onAreaTouched moves bags between the room
 * and the inventory and keeps the running weights. A bag's data string holds its weight, and its
 * user data flags whether it is still in the room rather than carried.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.FontsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room18 extends TopRoom {

	/**
	 * Label that exists only while the scales view is shown; it is null at all other times.
	 */
	private Text weightText;
	private Item purple, orange, red, white, blue, green, azure;
	private StageSprite bag1, bag2, bag3, bag4, bag5, bag6, bag7;
	
	private UnseenButton nextLevelButton, showWeigherButton, setLeftButton, setRightButton;
	
	private ArrayList<StageSprite> bags;
	
	/**
	 * Sums of the bag weights on each pan; the door opens when they are equal and above zero.
	 */
	private float leftWeight, rightWeight;
	/**
	 * Starts at 97, rises by a bag's weight when the bag is picked up and falls by it when the bag
	 * is placed on a pan; this is the number the scales view shows.
	 */
	private Integer totalWeight;
	/**
	 * Exact coordinates given to bags placed on the pans; because placed bags receive these very
	 * values, the later == comparisons against them match.
	 */
	private float leftX = StagePosition.applyH(77f);
	private float rightX = StagePosition.applyH(287f);
	private float topY = StagePosition.applyV(370f);
	
	/**
	 * View indexes into sides: 1 is the open door, 3 the scales close-up, 4 the south floor and 5
	 * the weigher.
	 */
	private int OPEN_DOOR_INDEX = 1;
	private int WEIGHER_INDEX = 5;
	private int SOUTH_INDEX = 4;
	private int SCALES_INDEX = 3;

	public Room18(GameScene gScene) {
		super(gScene);
	}	

	@Override
	protected void initRoom() {
		
		FontsEnum.loadBigFont();
		
		azure = new Item(ItemKeys.AZURE_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_azure.png"), "items/bag_azure_bg.jpg", null);
		blue = new Item(ItemKeys.BLUE_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_blue.png"), "items/bag_blue_bg.jpg", null);
		green = new Item(ItemKeys.GREEN_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_green.png"), "items/bag_green_bg.jpg", null);
		orange = new Item(ItemKeys.ORANGE_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_orange.png"), "items/bag_orange_bg.jpg", null);
		purple = new Item(ItemKeys.PURPLE_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_purple.png"), "items/bag_purple_bg.jpg", null);
		red = new Item(ItemKeys.RED_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_red.png"), "items/bag_red_bg.jpg", null);
		white = new Item(ItemKeys.WHITE_48, ItemKeys.NONE, getSmallSimpleTexture("items/bag_white.png"), "items/bag_white_bg.jpg", null);
		
		// Each bag's data is its weight as a decimal string, parsed wherever the weights change.
		bag1 = new StageSprite(StagePosition.applyH(176f), StagePosition.applyV(322), StagePosition.applyH(120f), StagePosition.applyV(149f), getTexture256("items/bags/bag_purple_1.png"), getDepth()).setData("81");
		bag2 = new StageSprite(StagePosition.applyH(270f), StagePosition.applyV(330), StagePosition.applyH(100f), StagePosition.applyV(153f), getTexture256("items/bags/bag_orange_1.png"), getDepth()).setData("57");
		bag3 = new StageSprite(StagePosition.applyH(132f), StagePosition.applyV(337), StagePosition.applyH(90f), StagePosition.applyV(138f), getTexture256("items/bags/bag_red_1.png"), getDepth()).setData("25");
		bag4 = new StageSprite(StagePosition.applyH(302f), StagePosition.applyV(380), StagePosition.applyH(85f), StagePosition.applyV(131f), getTexture256("items/bags/bag_azure_1.png"), getDepth()).setData("39");
		bag5 = new StageSprite(StagePosition.applyH(81f), StagePosition.applyV(383), StagePosition.applyH(109f), StagePosition.applyV(134f), getTexture256("items/bags/bag_white_1.png"), getDepth()).setData("63");
		bag6 = new StageSprite(StagePosition.applyH(172f), StagePosition.applyV(385), StagePosition.applyH(84f), StagePosition.applyV(130f), getTexture256("items/bags/bag_blue_1.png"), getDepth()).setData("45");
		bag7 = new StageSprite(StagePosition.applyH(243f), StagePosition.applyV(383), StagePosition.applyH(74f), StagePosition.applyV(145f), getTexture256("items/bags/bag_green_1.png"), getDepth()).setData("70");

		bags = new ArrayList<StageSprite>(){{
			add(bag1);
			add(bag2);
			add(bag3);
			add(bag4);
			add(bag5);
			add(bag6);
			add(bag7);
		}};
		
		isLevelComplete = false;
		currentViewIndex = 0;
		
		leftWeight = 0f;
		rightWeight = 0f;
		totalWeight = 97;
		
		sides = new String[]{"north.jpg", "north_door_open.jpg", "west.jpg", "west_scales.jpg", "south.jpg", "east.jpg"};
		// Arrow tables are indexed by the current view and give the view to move to. From north
		// (0), left leads to 2, right to 5 and back to 4, while the open-door view 1 leads only to
		// itself.
		leftDirections = new int[]{2, 1, 4, 4, 5, 0};
		rightDirections = new int[]{5, 1, 0, 0, 2, 4};
		backDirections = new int[]{4, 1, 5, 2, 0, 2};

		// A button acts only while its first side index equals the current view, and it shows its
		// second side index; the scales button works from view 2 and opens view 3.
		nextLevelButton = new UnseenButton(196f, 252f, 89f, 209f, getDepth(), OPEN_DOOR_INDEX, OPEN_DOOR_INDEX);
		showWeigherButton = new UnseenButton(191f, 306f, 95f, 204f, getDepth(), 2, SCALES_INDEX);
		setLeftButton = new UnseenButton(64f, 332f, 123f, 181f, getDepth(), WEIGHER_INDEX, WEIGHER_INDEX);
		setRightButton = new UnseenButton(274f, 337f, 138f, 181f, getDepth(), WEIGHER_INDEX, WEIGHER_INDEX);
		
		super.buttons = new ArrayList<UnseenButton>(){{
			add(nextLevelButton);
			add(showWeigherButton);
			add(setLeftButton);
			add(setRightButton);
		}};
		
		for(UnseenButton ub : buttons){
			mainScene.attachChild(ub);
			mainScene.registerTouchArea(ub);	
		}
		
		// Bags start hidden and flagged as in the room; viewIndexChanged decides which of them to
		// show.
		for(StageSprite bb : bags){
			mainScene.attachChild(bb);
			mainScene.registerTouchArea(bb);
			bb.setVisible(false);
			bb.setUserData(true);
		}
		
		// Called last, after the sides, directions and buttons are set.
		super.initRoom();
	}
	
	@Override
	protected void viewIndexChanged(){
		super.viewIndexChanged();
		
		// Leaving the scales view drops the label, so the next visit builds a fresh one with the
		// current total.
		if(currentViewIndex != SCALES_INDEX && weightText != null){
			mainScene.detachChild(weightText);
			weightText = null;
		}
		
		// A bag at topY sits on a pan and is shown only on the weigher view; any other bag lies on
		// the floor and is shown only on the south view. In both cases it is shown only if its
		// flag says it has not been taken.
		for(StageSprite bb : bags){
			if(currentViewIndex == WEIGHER_INDEX && bb.getY() == topY)
				bb.setVisible((Boolean)bb.getUserData());
			else{
				bb.setVisible(false);
				if(currentViewIndex == SOUTH_INDEX && bb.getY() != topY){
					bb.setVisible((Boolean)bb.getUserData());
				}else
					bb.setVisible(false);
			}
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		
		if (!isLevelComplete) {
			// Only press events that are not inventory touches are handled here; all others go to
			// the base class.
			if (touchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
				// A touch handled by a navigation arrow is consumed at once.
				if(!checkArrows(pTouchArea)){
					
					if((currentViewIndex == SOUTH_INDEX || currentViewIndex == WEIGHER_INDEX) && 
						bags.contains(pTouchArea)){
						// Hidden bags ignore touches, so a bag already taken, or one belonging to
						// the other view, cannot be picked up again.
						for(StageSprite bg : bags)
							if(bg.equals(pTouchArea) && bg.isVisible()){
								if(bg.equals(bag1))
									mainScene.getInventory().addItem(purple);
								else if(bg.equals(bag2))
									mainScene.getInventory().addItem(orange);
								else if(bg.equals(bag3))
									mainScene.getInventory().addItem(red);
								else if(bg.equals(bag4))
									mainScene.getInventory().addItem(azure);
								else if(bg.equals(bag5))
									mainScene.getInventory().addItem(white);
								else if(bg.equals(bag6))
									mainScene.getInventory().addItem(blue);
								else if(bg.equals(bag7))
									mainScene.getInventory().addItem(green);
								
								// Picking up adds the weight back to the total, e.g. purple (81)
								// lifts 97 to 178, and clears the flag so that no view shows the
								// bag until it is placed.
								totalWeight += Integer.parseInt(bg.getData());
								bg.setVisible(false);
								bg.setUserData(false);
								
								// Taking a bag off the weigher removes its weight from whichever
								// pan its x matches.
								if(currentViewIndex == WEIGHER_INDEX){
									if(bg.getX() == leftX)
										leftWeight -= Integer.parseInt(bg.getData());
									else if(bg.getX() == rightX)
										rightWeight -= Integer.parseInt(bg.getData());
								}
							}
					}
					
					for (UnseenButton ub : buttons) {
						if (ub.equals(pTouchArea)) {
							// Buttons belonging to other views ignore the touch, which then falls
							// through to the base class.
							if(ub.getMySideIndex() == currentViewIndex){
								if(ub.equals(nextLevelButton)){
									mainScene.attachChild(new FadeInScene());
									isLevelComplete = true;
									return true;
								}else if(ub.equals(showWeigherButton)){
									// The label is built once per visit, using the total as it
									// stands at that moment.
									if(weightText == null){
										weightText = new Text(StagePosition.applyH(170f), StagePosition.applyV(265f), FontsEnum.CUSTOM, totalWeight.toString());
										mainScene.attachChild(weightText);
									}
									showSide(ub.getViewSideIndex());
									return true;
								}else if(ub.equals(setLeftButton)){
									// A key above -1 means an item is selected; with none, the
									// touch is reported as unhandled.
									if(mainScene.getInventory().getSelectedItemKey() > -1){
										// Maps the selected inventory key back to the sprite that
										// gave that item.
										StageSprite targetBag = getBag(mainScene.getInventory().getSelectedItemKey());

										// Moving the bag to (leftX, topY) is what makes
										// viewIndexChanged treat it as lying on the weigher.
										targetBag.setPosition(leftX, topY);
										targetBag.setVisible(true);
										targetBag.setUserData(true);
										
										// Placing reverses the pick-up: placing purple right after
										// taking it returns the total from 178 to 97 and adds 81
										// to the left pan.
										totalWeight -= Integer.parseInt(targetBag.getData());
										leftWeight += Integer.parseInt(targetBag.getData());
										
										mainScene.getInventory().removeSelectedItem();
										// Example: red (25) and blue (45) on the left make 70, and
										// green (70) on the right makes 70, so the door view is
										// shown and the arrows are hidden.
										if(leftWeight == rightWeight  && rightWeight > 0){
											showSide(OPEN_DOOR_INDEX);
											hideArrows();
										}
									}else
										return false;
									
									return true;
								}else if(ub.equals(setRightButton)){
									// Mirrors the left-pan branch for the right pan at rightX.
									if(mainScene.getInventory().getSelectedItemKey() > -1){
										StageSprite targetBag = getBag(mainScene.getInventory().getSelectedItemKey());

										targetBag.setPosition(rightX, topY);
										targetBag.setVisible(true);
										targetBag.setUserData(true);
										
										totalWeight -= Integer.parseInt(targetBag.getData());
										rightWeight += Integer.parseInt(targetBag.getData());
										
										mainScene.getInventory().removeSelectedItem();
										if(leftWeight == rightWeight  && rightWeight > 0){
											showSide(OPEN_DOOR_INDEX);
											hideArrows();
										}
									}else
										return false;
									
									return true;
								}else{
									showSide(ub.getViewSideIndex());
									return true;
								}
							}
						}
					}
				}else
					return true;
			}
			// Touches not consumed above go to the base class.
			return super.onAreaTouched(touchEvent, pTouchArea, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}
		// After the level is complete, every touch is swallowed.
		return true;
	}

	/**
	 * Reads the inventory's currently selected key to pick the bag sprite whose pick-up gave that
	 * item; a key that matches no bag yields null.
	 */
	private StageSprite getBag(int id) {
		StageSprite targetBag = null;
		
		if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.AZURE_48)
			targetBag = bag4;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.GREEN_48)
			targetBag = bag7;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.BLUE_48)
			targetBag = bag6;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.WHITE_48)
			targetBag = bag5;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.RED_48)
			targetBag = bag3;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.ORANGE_48)
			targetBag = bag2;
		else if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PURPLE_48)
			targetBag = bag1;
		
		return targetBag;
	}

}
