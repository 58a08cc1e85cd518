/*
 * Runs one escape-room stage. It builds the room's side images, the turn tables, the hotspot
 * buttons, the inventory items, a ten-digit keypad and four sliding runners, then routes each
 * touch through onAreaTouched. A hotspot fires only while the shown side equals its own side
 * index, and then it shows its target side. Several handlers rewrite other hotspots' sides or the
 * left-turn table, so later visits show the changed scene. The exit opens only when the safe
 * button has been pressed, the keypad input contains the number code, and the runners spell the
 * letter code.
 */
package com.velnenix.escapers.scenes.stages;

import android.util.Log;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Room13 extends TopRoom {
	
	/**
	 * Each hotspot holds the side it is active on and the side it shows, and several handlers
	 * change these at run time.
	 */
	private UnseenButton nextLevelButton, lookAtSafe, openSafe, pressButton, lookAtRadio, lookAtRadioLetters,
						 			lookAtRadioNumbers, lookAtBox, openBox, takeHandle, lookAtLeftSceleton, takeSaw,
						 			lookAtRightSceleton, sawLeftSceletonHead, takeScroll, sawRightSceletonHead, takeKey;
	/**
	 * Keypad hotspots, each holding one digit as its data; they are left out of buttons, so only
	 * the NUMBERS branch reacts to them.
	 */
	private ArrayList<UnseenButton> pads;

	/**
	 * handle and saw each name the other's key, and both take saw_whole as their last argument.
	 */
	private Item handle, saw, key, scroll, saw_whole;
	/**
	 * Set the first time a skull is sawn with the whole saw selected; after that, the hotspot
	 * opens the skull with any item or none.
	 */
	boolean leftHeadOpen = false;
    boolean rightHeadOpen = false;
    /**
     * Set only by pressButton; the keypad check never opens the exit while this is false.
     */
    boolean buttonPressed = false;
	
	public Room13(GameScene mainScene) {
		super(mainScene);
	}
	
	@Override
	protected void initRoom() {

		// Built first because handle and saw take it as an argument.
		saw_whole = new Item(ItemKeys.SAW_WHOLE_13, ItemKeys.NONE, getSmallSimpleTexture("items/saw_whole.png"), "items/saw_whole_bg.jpg", null);
		handle = new Item(ItemKeys.HANDLE_13, ItemKeys.SAW_13, getSmallSimpleTexture("items/handle.png"), "items/handle_bg.jpg", saw_whole);
		saw = new Item(ItemKeys.SAW_13, ItemKeys.HANDLE_13, getSmallSimpleTexture("items/saw.png"), "items/saw_bg.jpg", saw_whole);
		key = new Item(ItemKeys.KEY_13, ItemKeys.NONE, getSmallSimpleTexture("items/key.png"), "items/key_bg.jpg", null);
		scroll = new Item(ItemKeys.SCROLL_13, ItemKeys.NONE, getSmallSimpleTexture("items/scroll.png"), "items/scroll_bg.jpg", null);

		// Side images by index; every direction table and hotspot side index refers to positions
		// in this array.
		sides = new String[]{
                "east.jpg",                                         // 0
                "east_safe.jpg",                                    // 1
                "east_safe_open.jpg",                               // 2
                "east_safe_open_button_grin.jpg",                   // 3
                "north.jpg",                                        // 4
                "north_open_door.jpg",                              // 5
                "south.jpg",                                        // 6
                "south_skeleton_left.jpg",                          // 7
                "south_skeleton_left_sawing_not.jpg",               // 8
                "south_skeleton_left_scroll.jpg",                   // 9
                "south_skeleton_left_scroll_not.jpg",               // 10
                "south_skeleton_right.jpg",                         // 11
                "south_skeleton_right_key.jpg",                     // 12
                "south_skeleton_right_key_not.jpg",                 // 13
                "west_box_open.jpg",                                // 14
                "west.jpg",                                         // 15
                "west_box.jpg",                                     // 16
                "west_box_open_grip_not.jpg",                       // 17
                "west_radio.jpg",                                   // 18
                "west_radio_data.jpg",                              // 19
                "west_radio_letters.jpg"                            // 20
		};

        // Each table has one entry per side image, in the same order; for side 0 the three tables
        // hold 4, 6 and 15. takeSaw later overwrites entries 11 to 13 of this one.
        leftDirections = new int[]{
                4, 4, 4, 4, 15, 15, 0, 6, 6, 6, 6, 7, 7, 7, 6, 6, 6, 6, 6, 6, 6
        };

        rightDirections = new int[]{
                6, 6, 6, 6, 0, 0, 15, 11, 11, 11, 11, 6, 6, 6, 4, 4, 4, 4, 4, 4, 4
        };

        backDirections = new int[]{
                15, 0, 0, 0, 6, 6, 4, 6, 6, 6, 6, 6, 6, 6, 15, 0, 15, 15, 15, 18, 18
        };

        // The last two arguments are the side the hotspot is active on and the side it shows; the
        // exit uses 5, the open-door view, for both.
        nextLevelButton = new UnseenButton(168, 237, 144, 232, getDepth(), 5, 5);
        lookAtSafe   = new UnseenButton(252, 336, 104, 74, getDepth(), 0, 1);
        openSafe   = new UnseenButton(80, 298, 52, 52, getDepth(), 1, 2);
        // Active on the open safe (2), it leads to the pressed-button view (3).
        pressButton  = new UnseenButton(206, 287, 62, 62, getDepth(), 2, 3);

        lookAtRadio = new UnseenButton(129, 247, 102, 154, getDepth(), 15, 18);   //west
        lookAtRadioLetters = new UnseenButton(103, 461, 194, 90, getDepth(), 18, 20);
        lookAtRadioNumbers = new UnseenButton(75, 132, 71, 43, getDepth(), 18, 19);

        lookAtBox = new UnseenButton(363, 135, 100, 100, getDepth(), 15, 16);
        // Opens onto view 14, where the handle lies; takeHandle later retargets this to 17.
        openBox = new UnseenButton(146, 132, 288, 288, getDepth(), 16, 14);
        takeHandle = new UnseenButton(206, 334, 89, 61, getDepth(), 14, 17);

        lookAtLeftSceleton  = new UnseenButton(144, 191, 97, 283, getDepth(), 6, 7);      //south
        lookAtRightSceleton = new UnseenButton(241, 191, 101, 283, getDepth(), 6, 11);
        takeSaw   = new UnseenButton(129, 308, 67, 67, getDepth(), 7, 8);
        // Starts on side 7; takeSaw moves it to side 8, the view that replaces 7 once the saw is
        // gone.
        sawLeftSceletonHead    = new UnseenButton(0, 114, 114, 114, getDepth(), 7, 9);      //skeleton_left
        takeScroll    = new UnseenButton(113, 85, 199, 217, getDepth(), 9, 10);
        sawRightSceletonHead   = new UnseenButton(363, 176, 105, 105, getDepth(), 11, 12);
        takeKey   = new UnseenButton(162, 207, 139, 139, getDepth(), 12, 13);


        TiledTextureRegion runnerTexture = getTextureTiled(128, "items/runner.png", 1, 1);
        runners = new ArrayList<>();

        // One runner per code pair; ids 0 to 3 set both the column and the first digit of each
        // runner's code.
        for (int i = 0; i < 4; i++) {
            runners.add(new Runner(runnerTexture, getDepth(), i));
        }

        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(lookAtSafe);
            add(openSafe);
            add(pressButton);
            add(lookAtRadio);
            add(lookAtRadioLetters);
            add(lookAtRadioNumbers);
            add(lookAtBox);
            add(openBox);
            add(takeHandle);
            add(lookAtLeftSceleton);
            add(lookAtRightSceleton);
            add(takeSaw);
            add(sawLeftSceletonHead);
            add(takeScroll);
            add(sawRightSceletonHead);
            add(takeKey);
        }};

        pads = new ArrayList<UnseenButton>(){{
            // Bottom row holds 0 to 4 and top row holds 5 to 9, with pads 65 px apart.
            add(new UnseenButton(40, 294, 50, 60, getDepth(), "0"));
            add(new UnseenButton(105, 294, 50, 60, getDepth(), "1"));
            add(new UnseenButton(170, 294, 50, 60, getDepth(), "2"));
            add(new UnseenButton(235, 294, 50, 60, getDepth(), "3"));
            add(new UnseenButton(300, 294, 50, 60, getDepth(), "4"));

            add(new UnseenButton(40, 204, 50, 60, getDepth(), "5"));
            add(new UnseenButton(105, 204, 50, 60, getDepth(), "6"));
            add(new UnseenButton(170, 204, 50, 60, getDepth(), "7"));
            add(new UnseenButton(235, 204, 50, 60, getDepth(), "8"));
            add(new UnseenButton(300, 204, 50, 60, getDepth(), "9"));
        }};

        // Each child is both attached, to be drawn, and registered, so its touches reach
        // onAreaTouched.
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }
        for (Runner r : runners) {
            mainScene.attachChild(r);
            mainScene.registerTouchArea(r);
        }
        for (UnseenButton pd : pads) {
            mainScene.attachChild(pd);
            mainScene.registerTouchArea(pd);
        }
        // super.initRoom runs only after all children exist; play then starts on side 4, north.
        super.initRoom();

        showSide(4);
    }

	@Override
	protected void viewIndexChanged() {
		super.viewIndexChanged();
		// Runners are visible only on the letters view, so on every other side they stay hidden.
		for (Runner runner : runners){
			runner.setVisible(currentViewIndex == LETTERS_VIEW_INDEX);
		}
	}

	private ArrayList<Runner> runners;

	/**
	 * 20 and 19 are the positions of west_radio_letters and west_radio_data in sides.
	 */
	private int LETTERS_VIEW_INDEX = 20;
	private int NUMBERS_VIEW_INDEX = 19;

	/**
	 * Joins the four runner codes "06", "15", "25" and "33": runner 0 at 6, runners 1 and 2 at 5,
	 * runner 3 at 3. From the start at 10, that takes 4, 5, 5 and 7 taps.
	 */
	private String LETTERS_CODE = "06152533";
	/**
	 * Only has to appear somewhere inside clickedData.
	 */
	private String NUMBERS_CODE = "13";

	/**
	 * Keypad digits in tap order. The field is cleared only on success, so an input such as "7139"
	 * keeps matching the number code on every later tap.
	 */
	private String clickedData = "";

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea,
			float touchAreaLocalX, float touchAreaLocalY) {
		//Click
		if(touchEvent.isActionDown() && !isInventoryUsing(touchArea)){
		    // Arrow taps are handled first and end the touch.
		    if (checkArrows(touchArea)) return true;

			/**
			* *********** NUMBERS ***********
			* */
			if (currentViewIndex == NUMBERS_VIEW_INDEX && pads.contains(touchArea)){
				for(UnseenButton pad : pads){
					if(pad.equals(touchArea)){
						clickedData += pad.getData();
						Log.d(TAG, pad.getData() + " ");
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                        break;
					}
				}
				// Checked after each pad tap; the digits alone are not enough until the safe
				// button has been pressed.
				if (clickedData.contains(NUMBERS_CODE) && buttonPressed){
					String word = "";
					// Concatenates the runners in list order, id 0 first, to compare with
					// LETTERS_CODE.
					for (Runner r : runners) word += r.getCode();
					if (word.equals(LETTERS_CODE)){
						// Shows side 5, the only side where nextLevelButton is active.
						showSide(nextLevelButton.getMySideIndex());
                        clickedData = "";
                        hideArrows();
                        SoundsEnum.playSound(SoundsEnum.SUCCESS);
					}
				}
			}

            /**
             * *********** LETTERS ***********
             * */
			if (currentViewIndex == LETTERS_VIEW_INDEX && runners.contains(touchArea)){
				// Each tap moves one runner by one step.
				for (Runner r : runners){
					if (r.equals(touchArea)){
						r.move();
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                        break;
					}
				}
			}


			/**
			* *********** BUTTONS ***********
			* */
			for(UnseenButton button : buttons){
				// A hotspot matches only on its own side, so the same screen area can mean
				// different things on different sides.
				if(button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {
                    if (button.equals(nextLevelButton)) {
                        // Fades out and flags the level complete, ending the touch.
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
						return true;
                    }

                    /**
                     * *********** SAFE ***********
                     * */
                    if (button.equals(openSafe)){
                        // Needs the key selected and uses it up; without the key, the touch is
                        // consumed and nothing changes.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_13){
                            mainScene.getInventory().removeSelectedItem();
                            // lookAtSafe now leads straight to the open safe (2), skipping the
                            // closed view 1.
                            lookAtSafe.setViewSideIndex(button.getViewSideIndex());
                            button.setViewSideIndex(pressButton.getMySideIndex());
                            showSide(button.getViewSideIndex());
                        }
						return true;
                    }

                    if (button.equals(pressButton)){
						lookAtSafe.setViewSideIndex(button.getViewSideIndex());
						// Side -1 matches no view, so the button works only once; lookAtSafe now
						// leads to view 3.
						pressButton.setMySideIndex(-1);
						buttonPressed = true;
						showSide(button.getViewSideIndex());
						return true;
					}


                    if (button.equals(takeHandle)) {
                        // openBox now leads to 17, the box without the handle.
                        mainScene.getInventory().addItem(handle);
                        openBox.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());
						return true;
                    }

                    if (button.equals(takeSaw)) {
                        mainScene.getInventory().addItem(saw);
                        // The look and turn paths and the head hotspot all move to 8. Turning left
                        // from views 11 to 13 now leads to 8 instead of 7, so view 7 with the saw
                        // is not shown again.
                        lookAtLeftSceleton.setViewSideIndex(button.getViewSideIndex());
                        sawLeftSceletonHead.setMySideIndex(button.getViewSideIndex());
                        for (int i = 11; i < 14; i++){
                            leftDirections[i] = button.getViewSideIndex();
                        }
                        showSide(button.getViewSideIndex());
						return true;
                    }

                    if (button.equals(sawLeftSceletonHead)){
                        // The first cut needs the whole saw selected, and the saw is not removed,
                        // so it still serves the other skull. With no saw and a closed skull, the
                        // touch does nothing.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SAW_WHOLE_13 && !leftHeadOpen){
                            showSide(button.getViewSideIndex());
                            leftHeadOpen = true;
						} else if (leftHeadOpen) showSide(button.getViewSideIndex());
						return true;
                    }

                    if (button.equals(sawRightSceletonHead)){
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SAW_WHOLE_13 && !rightHeadOpen){
                            showSide(button.getViewSideIndex());
                            rightHeadOpen = true;
						} else if (rightHeadOpen) showSide(button.getViewSideIndex());
						return true;
                    }

                    if (button.equals(takeScroll)){
                        // The left head hotspot now leads to 10, the skull without the scroll.
                        mainScene.getInventory().addItem(scroll);
                        sawLeftSceletonHead.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());
						return true;
                    }

                    if (button.equals(takeKey)){
                        // The right head hotspot now leads to 13, the skull without the key.
                        mainScene.getInventory().addItem(key);
                        sawRightSceletonHead.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());
                        return true;
                    }

					// Plain navigation hotspots just show their target side.
					showSide(button.getViewSideIndex());
					return true;
				}
			}
		}
		
		// Touches that are not an action down, that use the inventory, or that match no hotspot
		// pass to TopRoom.
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}

    /**
     * A sliding marker on the letters view; it holds a position from 0 to 10 and reports its id
     * and position as a code.
     */
    class Runner extends StageObject {

        private int id;
        private int position;
        private int step;
        private boolean moveDown;

        public Runner(TiledTextureRegion texture, int zIndex, int id) {
            // x is 44 + 116 * id, giving columns at 44, 160, 276 and 392.
            super((44 + 116 * id), 179, 51, 25, texture, 0, zIndex);
            this.id = id;
            // Starts at the top, position 10, with moveDown false, so the first move flips it to
            // moving down.
            position = 10;
            step = (int) StagePosition.applyV(17);
            moveDown = false;
            setVisible(false);
        }

        public void move(){
            // The direction flips at either end: from 10 the runner goes 9 down to 0, then 1 back
            // up to 10, so position never leaves 0 to 10.
            if (position == 10 || position == 0) moveDown = !moveDown;

            if (moveDown){
                position--;
                // Moves the sprite down by step as position drops; step is 17 passed through
                // StagePosition.applyV.
                setPosition(getX(), getY() + step);
            } else {
                position++;
                setPosition(getX(), getY() - step);
            }
        }

        public String getCode(){
            // Runner 2 at 5 gives "25"; at 10 it gives "210", three characters, so a runner left
            // at 10 makes the word longer.
            return "" + id + position;
        }
    }
}
