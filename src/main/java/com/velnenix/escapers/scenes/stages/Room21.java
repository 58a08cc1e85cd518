/*
 * Runs one escape room as fifteen still views held in sides. The views are linked by left, right
 * and back direction tables and by invisible hotspot buttons. initRoom builds the items, the two
 * keypad codes, the views and the hotspots, and registers them with the scene. onAreaTouched then
 * sends each press to the arrows, one of the two keypads, or a hotspot. Hotspots record the view
 * they sit on and the view they open, and the touch handler rewrites those indexes and entries of
 * sides as items are taken or used, so puzzle progress lives in that mutable state.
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

public class Room21 extends TopRoom {
	private UnseenButton nextLevelButton;
	private UnseenButton showPadButton;
	private UnseenButton takeGlassesButton;
	private UnseenButton showSafeButton;
	private UnseenButton showSafePadButton;
	private UnseenButton takePliersButton;
	private UnseenButton usePicksButton;
	private UnseenButton showWindowButton;
	private UnseenButton takeNeedleButton;
	private UnseenButton useGlassesButton;
	private UnseenButton usePipeNeedleButton;
	private UnseenButton showTableButton;
	private UnseenButton showBucketPassButton;
	private UnseenButton takePipeButton;
	private UnseenButton takePicksButton;

	private Item glasses;
	private Item picks;
	private Item pipe;
	private Item needle;
	private Item pliers;
	private Item pipe_needle;
	
	/**
	 * Digits pressed so far on the safe keypad. It is never cleared, so the code is matched as a
	 * substring of the whole press history.
	 */
	private String clickedData;
	private String code;
	
	/**
	 * Same as clickedData and code, but for the door keypad.
	 */
	private String clickedDataDoor;
	private String codeDoor;
	
	/**
	 * Replacement images written into sides when the glasses are taken, the picks are used, or the
	 * joined pipe and needle is used, so later visits to that view show the changed scene.
	 */
	private String newWest;
	private String newEast;
	private String newSouth;
	
	private ArrayList<UnseenButton> pads;
	private ArrayList<UnseenButton> door_pads;

	
	/**
	 * Views on which each keypad accepts digits, and the views shown once its code is entered.
	 * SAFE_PAD_VIEW_INDEX is set to -1 after the safe opens, which stops that keypad from taking
	 * more input.
	 */
	private int PAD_VIEW_INDEX = 3;
	private int SAFE_PAD_VIEW_INDEX = 6;
	private int OPEN_VIEW_INDEX = 1;
	private int OPEN_SAFE_VIEW_INDEX = 7;
	
	public Room21(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		glasses=new Item(ItemKeys.GLASSES_21,ItemKeys.NONE, getSmallSimpleTexture("items/Glasses.png"),
				"items/Glasses_Big.jpg",null);
	    picks=new Item(ItemKeys.PICKS_21,ItemKeys.NONE, getSmallSimpleTexture("items/Picks.png"),
	    		"items/Picks_Big.jpg",null);
	    // pipe_needle is built before needle and pipe because both name it as their last argument,
	    // along with each other's key; the other items pass NONE and null there.
	    pipe_needle=new Item(ItemKeys.PIPE_NEEDLE_21, ItemKeys.NONE, getSmallSimpleTexture("items/Pipe_Needle.png"),
	    		"items/Pipe_Needle_Big.jpg",null);
	    needle=new Item(ItemKeys.NEEDLE_21,ItemKeys.PIPE_21, getSmallSimpleTexture("items/Needle.png"),
	    		"items/Needle_Big.jpg",pipe_needle);
	    pipe=new Item(ItemKeys.PIPE_21, ItemKeys.NEEDLE_21,getSmallSimpleTexture("items/Pipe.png"),
	    		"items/Pipe_Big.jpg",pipe_needle);
	    pliers=new Item(ItemKeys.PLIERS_21,ItemKeys.NONE,getSmallSimpleTexture("items/Pliers.png"),
	    		"items/Pliers_Big.jpg",null);
	    
		isLevelComplete=false;
		currentViewIndex=0;
		clickedData="";
		clickedDataDoor="";
		codeDoor="142788";
		code="5689";
		
		newWest="West_Glasses_Taken.jpg";
		newEast="East_Baloon_Down.jpg";
		newSouth="South_Open.jpg";
		
		// Indexes 0 to 3 are north views, 4 to 8 west, 9 to 11 south, and 12 to 14 east.
		sides=new String[] {"North.jpg","North_Open.jpg",
				"North_Pad.jpg","North_Pad_Picks_Taken.jpg", "West.jpg",
				"West_Safe.jpg","West_Safe_Pad.jpg",
				"West_Safe_Open.jpg","West_Safe_Plers_Taken.jpg", "South.jpg",
				"South_Window.jpg","South_Glasses.jpg",
				"East.jpg","East_Bucket_Down.jpg","East_Table.jpg" };
		// Each direction table is indexed by the current view. For example, from view 0 left leads
		// to 4, right to 12 and back to 9, while detail views 2 and 3 go back to 0. View 1 maps to
		// itself in every table, so the arrows cannot leave it.
		leftDirections=new int[]{4,1,4,4,
				9,9,9,9,9,
				12,12,12,
				0,0,0};
		rightDirections=new int[]{12,1,12,12,
				0,0,0,0,0,
				4,4,4,
				9,9,9};
		backDirections=new int[]{9,1,0,0,
				12,4,4,4,4,
				0,9,9,
				4,12,12,};
		
		
        // Judging by how getMySideIndex and getViewSideIndex are used below, the last two
        // arguments are the view a hotspot responds on and the view it opens. A first index of -1
        // keeps a hotspot inactive, because no entry of sides has that index.
        nextLevelButton = new UnseenButton(184,244,113,260, getDepth(),1,1);
        showPadButton=new UnseenButton(166,315,50,75, getDepth(),0,2);
        takeGlassesButton=new UnseenButton(346,286,57,59,getDepth(),4,4);
        showSafeButton=new UnseenButton(174,341,89,74, getDepth(),4,5);
        showSafePadButton=new UnseenButton(161,237,116,109, getDepth(),5,6);
        takePliersButton=new UnseenButton(150,230,152,113, getDepth(),7,8);
        usePicksButton=new UnseenButton(210,304,52,78, getDepth(),9,9);
        showWindowButton=new UnseenButton(144,205,187,193, getDepth(),-1,10);
        takeNeedleButton=new UnseenButton(348,457,105,77, getDepth(),10,10);
        useGlassesButton=new UnseenButton(31,133,415,275, getDepth(),10,11);
        usePipeNeedleButton=new UnseenButton(201,45,98,93, getDepth(),12,12);
        showTableButton=new UnseenButton(283,389,110,127, getDepth(),12,14);
        showBucketPassButton=new UnseenButton(188,420,90,80, getDepth(),-1,13);
        takePipeButton=new UnseenButton(169,233,159,136, getDepth(),14,14);
        takePicksButton=new UnseenButton(78,58,316,59, getDepth(),2,3);
        
        // Only these hotspots are searched in onAreaTouched's button loop; the keypad digits are
        // kept in separate lists.
        buttons = new ArrayList<UnseenButton>(){{
        	add(nextLevelButton);
        	add(showBucketPassButton);
        	add(showPadButton);
        	add(showSafeButton);
        	add(showSafePadButton);
        	add(showTableButton);
        	add(showWindowButton);
        	add(takeGlassesButton);
        	add(takeNeedleButton);
        	add(takePicksButton);
        	add(takePipeButton);
        	add(takePliersButton);
        	add(useGlassesButton);
        	add(usePicksButton);
        	add(usePipeNeedleButton);
        }};
        
        // Each keypad is a 3 by 3 grid, and every key carries its digit as data, which a press
        // appends to the entered string.
        door_pads=new ArrayList<UnseenButton>(){{	
        	add(new UnseenButton(99,136,66,55, getDepth(),"1"));add(new UnseenButton(173,136,66,55, getDepth(),"2"));
        	add(new UnseenButton(246,136,66,55, getDepth(),"3"));
        	add(new UnseenButton(99,200,66,55, getDepth(),"4"));add(new UnseenButton(173,200,66,55, getDepth(),"5"));
        	add(new UnseenButton(246,200,66,55, getDepth(),"6"));
        	add(new UnseenButton(99,264,66,65, getDepth(),"7"));add(new UnseenButton(173,264,66,65, getDepth(),"8"));
        	add(new UnseenButton(246,264,66,65, getDepth(),"9"));
        }};
        pads=new ArrayList<UnseenButton>(){{	
        	add(new UnseenButton(126,146,99,72, getDepth(),"1"));add(new UnseenButton(234,146,99,72, getDepth(),"2"));
        	add(new UnseenButton(343,146,99,72, getDepth(),"3"));
        	add(new UnseenButton(126,227,99,72, getDepth(),"4"));add(new UnseenButton(234,227,99,72, getDepth(),"5"));
        	add(new UnseenButton(343,227,99,72, getDepth(),"6"));
        	add(new UnseenButton(126,306,99,72, getDepth(),"7"));add(new UnseenButton(234,306,99,72, getDepth(),"8"));
        	add(new UnseenButton(343,306,99,72, getDepth(),"9"));
        }};

        // Every hotspot and key is attached and registered as a touch area so the scene reports
        // presses on it.
        for (UnseenButton btn:buttons){
        	mainScene.attachChild(btn);
        	mainScene.registerTouchArea(btn);
        }
        for (UnseenButton pad:pads){
        	mainScene.attachChild(pad);
        	mainScene.registerTouchArea(pad);
        }
        for (UnseenButton pad:door_pads){
        	mainScene.attachChild(pad);
        	mainScene.registerTouchArea(pad);
        }

		super.initRoom();
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean result=true;
		// Only a finger-down that is not on the inventory is handled here; everything else goes
		// straight to the superclass.
		if(pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)){
			if (checkArrows(pTouchArea)){return result;}
			if (currentViewIndex==SAFE_PAD_VIEW_INDEX && pads.contains(pTouchArea)){
				for(UnseenButton pad: pads)
					if(pad.equals(pTouchArea)) {clickedData+=pad.getData(); SoundsEnum.playSound(SoundsEnum.PAD_CLICK);}
				// Example: pressing 1, 5, 6, 8, 9 gives "15689", which contains "5689". The open
				// safe is shown, the keypad is disabled, and showSafePadButton now leads to view
				// 7, so returning to the safe shows it open.
				if (clickedData.contains(code))			{showSide(OPEN_SAFE_VIEW_INDEX);SoundsEnum.playSound(SoundsEnum.SUCCESS);SAFE_PAD_VIEW_INDEX=-1;showSafePadButton.setViewSideIndex(OPEN_SAFE_VIEW_INDEX);}
			}
			// The door keypad only works on view 3, which is reached only through takePicksButton,
			// so the picks must be taken first.
			if (currentViewIndex==PAD_VIEW_INDEX && door_pads.contains(pTouchArea)){
				for(UnseenButton pad: door_pads)
					if(pad.equals(pTouchArea)) {clickedDataDoor+=pad.getData(); SoundsEnum.playSound(SoundsEnum.PAD_CLICK);}
				// View 1 is a dead end in the direction tables, and its arrows are hidden; the
				// only way on is nextLevelButton.
				if (clickedDataDoor.contains(codeDoor)) {showSide(OPEN_VIEW_INDEX);hideArrows();SoundsEnum.playSound(SoundsEnum.SUCCESS);}
			}
			// A hotspot fires only when the view it records equals the current view, so disabled
			// ones (-1) and those of other views are ignored. A press that matches none falls
			// through to the superclass.
			for(UnseenButton button: buttons){
				if(button.equals(pTouchArea)){
					if(button.getMySideIndex()==currentViewIndex){
						if(button.equals(nextLevelButton)){
							mainScene.attachChild(new FadeInScene());
							isLevelComplete=true;
							return result;
						}
						// Needs the pliers selected: they are consumed and the needle added, and
						// the view stays unchanged.
						if(button.equals(takeNeedleButton)){
							if (mainScene.getInventory().getSelectedItemKey()==ItemKeys.PLIERS_21)	{
								mainScene.getInventory().removeSelectedItem();
								mainScene.getInventory().addItem(needle);
							}
							return result;
						}
						// Moves to view 3 and retargets showPadButton there, so later visits skip
						// the view with the picks; the hotspot then disables itself.
						if(button.equals(takePicksButton)){
							mainScene.getInventory().addItem(picks);
							showSide(button.getViewSideIndex());
							showPadButton.setViewSideIndex(button.getViewSideIndex());
							takePicksButton.setMySideIndex(-1);
							return result;
						}
						// Moves to view 8 and retargets the safe hotspot there as well, so view 7
						// and this hotspot are not reached again.
						if(button.equals(takePliersButton)){
							mainScene.getInventory().addItem(pliers);
							showSide(button.getViewSideIndex());
							showSafePadButton.setViewSideIndex(button.getViewSideIndex());
							return result;
						}
						if(button.equals(takeGlassesButton)){
							// sides[4] is replaced before the view is reshown, so the new image
							// appears at once.
							sides[button.getMySideIndex()]=newWest;
							showSide(button.getViewSideIndex());
							mainScene.getInventory().addItem(glasses);
							takeGlassesButton.setMySideIndex(-1);
							return result;
						}
						// Adds the pipe without changing the view, then disables itself.
						if(button.equals(takePipeButton)){
							mainScene.getInventory().addItem(pipe);
							takePipeButton.setMySideIndex(-1);
							return result;
						}
						// Opens view 11 only while the glasses are selected; they stay in the
						// inventory.
						if(button.equals(useGlassesButton)){
							if (mainScene.getInventory().getSelectedItemKey()==ItemKeys.GLASSES_21)	{
								showSide(button.getViewSideIndex());
							}
							return result;
						}
						// With the picks selected, it swaps the south image, reshows view 9,
						// enables showWindowButton on view 9, disables itself and consumes the
						// picks.
						if(button.equals(usePicksButton)){
							if (mainScene.getInventory().getSelectedItemKey()==ItemKeys.PICKS_21){
								sides[button.getMySideIndex()]=newSouth;
								showSide(button.getViewSideIndex());
								showWindowButton.setMySideIndex(button.getMySideIndex());
								usePicksButton.setMySideIndex(-1);
								mainScene.getInventory().removeSelectedItem();
							}
							return result;
						}
						// With the joined item selected, it swaps the east image, reshows view 12,
						// enables showBucketPassButton there and consumes the item.
						if(button.equals(usePipeNeedleButton)){
							if (mainScene.getInventory().getSelectedItemKey()==ItemKeys.PIPE_NEEDLE_21){
								sides[button.getMySideIndex()]=newEast;
								showSide(button.getMySideIndex());
								showBucketPassButton.setMySideIndex(button.getMySideIndex());
								mainScene.getInventory().removeSelectedItem();
							}
							return result;
						}
						// Plain navigation hotspots just open their target view.
						showSide(button.getViewSideIndex());
						return result;
					}
				}
			}
			result=super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
			return result;
		}
		result=super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		return result;
	}
}
