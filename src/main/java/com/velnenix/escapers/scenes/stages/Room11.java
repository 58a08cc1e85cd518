/*
 * Runs one escape-room stage built from twelve side images, three direction tables and invisible
 * tap zones for picking up items, using them and covering three cameras. initRoom builds the
 * items, image names, navigation tables and buttons, and attaches each button to the main scene as
 * a touch area. onAreaTouched sends each down-touch to the button that matches the current view.
 * Those branches rewrite entries of sides, change where other buttons lead and count down a shared
 * camsWorks; once it reaches zero, the exit door opens on side 0.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room11 extends TopRoom {

	private UnseenButton nextLevelButton;
	private String newEastWithNoPackage;
	private UnseenButton takeAxe;
	private String newNorthWithNoAxe;
	private UnseenButton takePaper;
	private UnseenButton takeKnife;
	private UnseenButton useCloth;
	private String newWestWithCloth;
	private UnseenButton takeCloth;
	
	private UnseenButton usePackage;
	private UnseenButton lookAtSouthCam;
	private UnseenButton takePackage;
	private UnseenButton takeScotch;
	private UnseenButton lookUnderTable;
	private UnseenButton lookAtBox;
	
	private UnseenButton openDoor;
	
	private UnseenButton useScotch;
	
	private Item package_wire;
	private Item pack;
	private Item wire;
	private Item scotch;
	private Item paper;
	private Item paper_scotch;
	private Item axe;
	private Item cloth;
	private Item knife;

	private String newSouthWithCamPackAndNoCloth;
	private String newSouthWithCamPackAndCloth;
	private UnseenButton useAxe;
	private UnseenButton useKnife;
	private String newSouthWithNoCloth;
	// number of cameras still working; the exit opens when it reaches zero
	private int camsWorks;
	
	public Room11(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		// Matches the three branches in onAreaTouched that decrement it: useCloth, usePackage and
		// useScotch.
		camsWorks = 3;
		// package_wire and paper_scotch are built first because pack/wire and paper/scotch pass
		// them as their last argument. Each member of a pair also names the other's key as its
		// second argument.
		package_wire = new Item(ItemKeys.PACKAGE_WIRE_11, ItemKeys.NONE,
				getSmallSimpleTexture("items/package_wire.png"),
				"items/package_wire_big.jpg",null);
		pack = new Item(ItemKeys.PACKAGE_11, ItemKeys.WIRE_11,
				getSmallSimpleTexture("items/package.png"),
				"items/package_big.jpg",package_wire);
		wire = new Item(ItemKeys.WIRE_11, ItemKeys.PACKAGE_11,
				getSmallSimpleTexture("items/wire.png"),
				"items/wire_big.jpg",package_wire);
		paper_scotch = new Item(ItemKeys.PAPER_SCOTCH_11, ItemKeys.NONE,
				getSmallSimpleTexture("items/paper_scotch.png"),
				"items/paper_scotch_big.jpg",null);
		paper = new Item(ItemKeys.PAPER_11, ItemKeys.SCOTCH_11,
				getSmallSimpleTexture("items/paper.png"),
				"items/paper_big.jpg",paper_scotch);
		scotch = new Item(ItemKeys.SCOTCH_11, ItemKeys.PAPER_11,
				getSmallSimpleTexture("items/scotch.png"),
				"items/scotch_big.jpg",paper_scotch);
		axe = new Item(ItemKeys.AXE_11, ItemKeys.NONE,
				getSmallSimpleTexture("items/axe.png"),
				"items/axe_big.jpg",null);
		cloth = new Item(ItemKeys.CLOTH_11, ItemKeys.NONE,
				getSmallSimpleTexture("items/cloth.png"),
				"items/cloth_big.jpg",null);
		knife = new Item(ItemKeys.KNIFE_11, ItemKeys.NONE,
				getSmallSimpleTexture("items/knife.png"),
				"items/knife_big.jpg",null);
		// The takeCloth and usePackage branches compare sides entries against these fields with
		// ==. That works because sides only ever receives these same String objects.
		newEastWithNoPackage="east_no_package.jpg";
		newNorthWithNoAxe="north_no_axe.jpg";
		newSouthWithCamPackAndCloth="south_cam_package.jpg";
		newSouthWithCamPackAndNoCloth="south_cam_package_no_cloth.jpg";
		newSouthWithNoCloth="south_no_cloth.jpg";
		newWestWithCloth="west_cam_cloth.jpg";
		
		// Indexed by side number: 0 north, 1 north with the exit, 2 east, 3 to 7 east close-ups, 8
		// south, 9 and 10 south camera close-ups, 11 west.
		sides = new String[] { "north.jpg", "north_exit.jpg",
				"east.jpg",
				"east_box.jpg", "east_box_no_wire.jpg", "east_box_wire.jpg",
				"east_cam_scotch.jpg","est_cam_zoom.jpg",
				"south.jpg",
				"south_cam.jpg","south_cam_package_zoom.jpg",
				"west.jpg" };
		
		// One entry per sides position, giving the side reached by the left arrow. Close-ups share
		// their wall's turn targets, so every entry from 2 to 7 leads left to 0 and right to 8.
		leftDirections = new int[] { 11, 11, 
				0, 0, 0, 0, 0, 0,
				2, 2, 2,
				8};
		rightDirections = new int[] { 2, 2,
				8, 8, 8, 8, 8, 8, 
				11, 11, 11,
				0};
		// Back from a close-up returns to its wall (3 to 7 go to 2, 9 and 10 go to 8). Back from a
		// wall faces the opposite one (0 to 8, 2 to 11, 8 to 0, 11 to 2), and side 1 goes back to
		// 0.
		backDirections = new int[] {
				8,0,
				11,2,2,2,2,2,
				0,8,8,
				2};
		
		// openDoor shares this rectangle but only responds after onAreaTouched calls
		// setMySideIndex(0) on it.
		nextLevelButton = new UnseenButton(180, 224, 121, 274, getDepth(), 1, 1);
		
		openDoor = new UnseenButton(180, 224, 121, 274, getDepth(), -1, 1);
		
		takeAxe = new UnseenButton(323, 382, 49, 111, getDepth(), 0, 0);
		
		takePaper = new UnseenButton(283, 382, 89, 56, getDepth(), 11, 11);
		
		takeKnife = new UnseenButton(230, 378, 40, 40, getDepth(), 11, 11);
		useCloth = new UnseenButton(401, 129, 52, 52, getDepth(), 11, 11);
		
		takeCloth = new UnseenButton(294, 376, 47, 20, getDepth(), 8, 8);
		
		lookAtSouthCam = new UnseenButton(218, 104, 44, 55, getDepth(), 8, 9);
		usePackage = new UnseenButton(137, 81, 231, 247, getDepth(), 9, 10);
		
		takePackage = new UnseenButton(255, 307, 46, 106, getDepth(), 2, 2);
		takeScotch = new UnseenButton(119, 387, 31, 31, getDepth(), 2, 2);
		lookUnderTable = new UnseenButton(149, 437, 132, 88, getDepth(), 2, 7);
		
		useScotch = new UnseenButton(104, 150, 280, 170, getDepth(), 7, 6);
		
		lookAtBox = new UnseenButton(300,347,127,142,getDepth(),2,3);
		
		useAxe = new UnseenButton(52,286,376,144,getDepth(),3,5);
		useKnife = new UnseenButton(137,328,207,79,getDepth(),5,4);

		// The loop below attaches and registers every button. onAreaTouched returns at the first
		// match, so list order matters only for buttons sharing a rectangle and a side.
		buttons = new ArrayList<UnseenButton>() {
			{
				add(nextLevelButton);
				add(openDoor);
				add(takeAxe);
				add(takePaper);
				add(takeKnife);
				add(useCloth);
				add(takeCloth);
				add(lookAtSouthCam);
				add(usePackage);
				add(takePackage);
				add(takeScotch);
				add(lookUnderTable);
				add(useScotch);
				add(lookAtBox);
				add(useAxe);
				add(useKnife);
			}
		};

		for (UnseenButton ub : buttons) {
			mainScene.attachChild(ub);
			mainScene.registerTouchArea(ub);
		}

		// Runs last, after sides, the direction tables and the buttons are assigned.
		super.initRoom();
		
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = true;
		// Up and move events, and touches on the inventory, skip the room buttons and go straight
		// to TopRoom.
		if (pSceneTouchEvent.isActionDown()
				&& !isInventoryUsing(pTouchArea)) {
			if (checkArrows(pTouchArea))
				return handled;
			for (UnseenButton button : buttons) {
				// Buttons disabled with setMySideIndex(-1) never match here, since -1 is not a
				// sides index.
				if (button.equals(pTouchArea)
						&& button.getMySideIndex() == currentViewIndex) {
					if(button.equals(nextLevelButton) ){
						mainScene.attachChild(new FadeInScene());
						isLevelComplete=true;
					}else if(button.equals(takeAxe)){
						mainScene.getInventory().addItem(axe);
						// Swaps the north image so the axe disappears, then redraws it with
						// showSide.
						sides[button.getMySideIndex()] = newNorthWithNoAxe;
						button.setMySideIndex(-1);
						showSide(button.getViewSideIndex());
					}else if(button.equals(takePaper)){
						mainScene.getInventory().addItem(paper);
						// The west image stays unchanged; disabling the button only stops the
						// paper or knife from being taken twice.
						button.setMySideIndex(-1);
					}else if(button.equals(takeKnife)){
						mainScene.getInventory().addItem(knife);
						button.setMySideIndex(-1);
					}else if(button.equals(useCloth)){
						// Without the cloth selected, the tap changes nothing and only reaches the
						// camera check below.
						if( mainScene.getInventory().getSelectedItemKey() == ItemKeys.CLOTH_11){
							mainScene.getInventory().removeSelectedItem();
							sides[button.getMySideIndex()] = newWestWithCloth;
							camsWorks--;
							showSide(button.getViewSideIndex());
						}
					}else if(button.equals(takeCloth)){
						mainScene.getInventory().addItem(cloth);
						// The result depends on order. If the package is already in place, the
						// image becomes the package-without-cloth version; otherwise it becomes
						// south_no_cloth.jpg. usePackage later checks for south_no_cloth.jpg and
						// keeps the cloth state.
						if(sides[button.getMySideIndex()] == newSouthWithCamPackAndCloth){
							sides[button.getMySideIndex()] = newSouthWithCamPackAndNoCloth;
						}else{
							sides[button.getMySideIndex()] = newSouthWithNoCloth;
						}
						button.setMySideIndex(-1);
						showSide(button.getViewSideIndex());
					}else if(button.equals(usePackage)){
						if( mainScene.getInventory().getSelectedItemKey() == ItemKeys.PACKAGE_WIRE_11){
							mainScene.getInventory().removeSelectedItem();
							
							// After this, tapping the south camera leads to the close-up that
							// shows the package. The south wall image is rewritten to match
							// whether the cloth was already taken.
							lookAtSouthCam.setViewSideIndex(button.getViewSideIndex());
							if(sides[lookAtSouthCam.getMySideIndex()]== newSouthWithNoCloth){
								sides[lookAtSouthCam.getMySideIndex()] = newSouthWithCamPackAndNoCloth;	
							}else{
								sides[lookAtSouthCam.getMySideIndex()] = newSouthWithCamPackAndCloth;
							}
							camsWorks--;
							showSide(button.getViewSideIndex());
						}
					}else if(button.equals(takePackage)){
						mainScene.getInventory().addItem(pack);
						sides[button.getMySideIndex()] = newEastWithNoPackage;
						button.setMySideIndex(-1);
						showSide(button.getViewSideIndex());
					}else if(button.equals(takeScotch)){
						mainScene.getInventory().addItem(scotch);
						button.setMySideIndex(-1);
					}else if(button.equals(useScotch)){
						if( mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_SCOTCH_11){
							mainScene.getInventory().removeSelectedItem();
							// The same kind of retargeting: lookUnderTable now leads to the camera
							// view taped with paper.
							lookUnderTable.setViewSideIndex(button.getViewSideIndex());
							camsWorks--;
							showSide(button.getViewSideIndex());
						}
					}else if(button.equals(useAxe)){
						if( mainScene.getInventory().getSelectedItemKey() == ItemKeys.AXE_11){
							mainScene.getInventory().removeSelectedItem();
							// Box progress moves forward: after the axe, lookAtBox leads to this
							// button's view. After the knife, it leads to the opened box and the
							// wire joins the inventory, the partner key of pack set in initRoom.
							lookAtBox.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
						}
					}else if(button.equals(useKnife)){
						if( mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_11){
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(wire);
							lookAtBox.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
						}
					}else{
						// Buttons without an action of their own only move the view to their
						// target side.
						showSide(button.getViewSideIndex());
					}
					
					// Checked after every handled tap. At zero, openDoor becomes active on side 0,
					// the view jumps there and the arrows are hidden. The check is skipped while
					// currentViewIndex is 1, the side of nextLevelButton, so that side is not
					// replaced with side 0.
					if(camsWorks == 0 && currentViewIndex != 1){
						openDoor.setMySideIndex(0);
						showSide(openDoor.getMySideIndex());
						hideArrows();
					}
					return handled;
				}
			}
			// A registered area whose side does not match the current view is passed on to
			// TopRoom.
			handled = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);
		} else {
			handled = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return handled;
	}

}
