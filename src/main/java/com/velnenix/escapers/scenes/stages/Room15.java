/*
 * Runs one escape room of seven views where the player gathers items, builds MEAL_READY_47 through
 * a chain of item combinations and feeds it to the coolTiger sprite to unlock the exit. initRoom
 * builds the items, the sprite, the view table and the touch buttons, then hands over to TopRoom.
 * viewIndexChanged shows the sprite only on the open-door view. onAreaTouched checks each touch in
 * this order: finished level, then non-down events and inventory use, then navigation arrows, then
 * the sprite, then the buttons of the current view, and falls back to TopRoom when nothing
 * matches. isRoomDone, isLevelComplete and each button's side index carry progress between
 * touches.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Room15 extends TopRoom {
	/**
	 * Invisible hit areas; each is live only while its side index equals currentViewIndex.
	 */
	private UnseenButton nextLevelButton, openDoorButton, takePlateButton,
                        takeBowButton, takeAxeButton, takeRifleButton,
                        takeTrapButton, takeChickenButton, takeApplesButton,
                        showTableButton, useStoveButton, showTableBoxButton,
                        takeGrapesButton, takeGrapesButton2,
                        takeKnifeButton, takeKnifeButton2,
                        takeGreenButton;
	
	private Item meal_ready, grapes, plate_chicken_gr_ap, plate_chicken_gr, green,
                 plate_chicken, plate, chicken_roasted, apples_cut, apples,
                 knife, chicken, axe, bow, rifle, trap;
	/**
	 * Three-frame sprite used for the feeding reaction: frame 0 at rest, 1 during a refused offer,
	 * 2 while eating.
	 */
	private StageObject coolTiger;

	/**
	 * Set when the meal is accepted, so later taps on the sprite are ignored even during the
	 * eating delay.
	 */
	private boolean isRoomDone;
	/**
	 * Replacement images for the south and north views, swapped in once the chicken or plate has
	 * been taken.
	 */
	private String newNorth, newSouth;

    /**
     * Index of North_Open.jpg in sides; the sprite, the feeding logic and the exit all live on
     * this view.
     */
    private int OPEN_VIEW_INDEX = 1;


    public Room15(GameScene gameScene) {
		super(gameScene);
	}
	
	protected void initRoom() {
		// Result items are built before the items that name them, so meal_ready comes first and
		// each constructor below gets a non-null result where one is given.
		meal_ready = new Item(ItemKeys.MEAL_READY_47, ItemKeys.NONE, getSmallSimpleTexture("items/Meal_Ready.png"), "items/Meal_Ready_Big.jpg", null);
		// Combinable items come in mirrored pairs: grapes names PLATE_CH_GR_AP_47 and
		// plate_chicken_gr_ap names GRAPES_47, and both point at meal_ready; the chain runs plate
		// plus roasted chicken, then green, then cut apples, then grapes.
		grapes = new Item(ItemKeys.GRAPES_47, ItemKeys.PLATE_CH_GR_AP_47, getSmallSimpleTexture("items/Grapes.png"), "items/Grapes_Big.jpg", meal_ready);
		plate_chicken_gr_ap = new Item(ItemKeys.PLATE_CH_GR_AP_47, ItemKeys.GRAPES_47, getSmallSimpleTexture("items/Plate_Chiccken_Gr_Apples.png"), "items/Plate_Chiccken_Gr_Apples_Big.jpg", meal_ready);
		plate_chicken_gr = new Item(ItemKeys.PLATE_CH_GR_47, ItemKeys.APPLES_CUT_47, getSmallSimpleTexture("items/Plate_Chicken_Green.png"), "items/Plate_Chicken_Green_Big.jpg", plate_chicken_gr_ap);
		green = new Item(ItemKeys.GREEN_47, ItemKeys.PLATE_CH_47, getSmallSimpleTexture("items/Green.png"), "items/Green_Big.jpg", plate_chicken_gr);
		plate_chicken = new Item(ItemKeys.PLATE_CH_47, ItemKeys.GREEN_47, getSmallSimpleTexture("items/Plate_Chicken.png"), "items/Plate_Chicken_Big.jpg", plate_chicken_gr);
		plate = new Item(ItemKeys.PLATE_47, ItemKeys.CHICKEN_ROASTED_47, getSmallSimpleTexture("items/Plate.png"), "items/Plate_Big.jpg", plate_chicken);
		chicken_roasted = new Item(ItemKeys.CHICKEN_ROASTED_47, ItemKeys.PLATE_47, getSmallSimpleTexture("items/Chicken_Roasted.png"), "items/Chicken_Roasted_Big.jpg", plate_chicken);
		apples_cut = new Item(ItemKeys.APPLES_CUT_47, ItemKeys.PLATE_CH_GR_47, getSmallSimpleTexture("items/Apples_Cut.png"), "items/Apples_Cut_Big.jpg", plate_chicken_gr_ap);
		// Apples and knife pair the same way to give apples_cut, the piece the fourth plate step
		// needs.
		apples = new Item(ItemKeys.APPLES_47, ItemKeys.KNIFE_47, getSmallSimpleTexture("items/apples.png"), "items/Apples_Big.jpg", apples_cut);
		knife = new Item(ItemKeys.KNIFE_47, ItemKeys.APPLES_47, getSmallSimpleTexture("items/Knife.png"), "items/Knife_Big.jpg", apples_cut);
		// These take NONE and a null result, so none of them joins the meal chain.
		chicken = new Item(ItemKeys.CHICKEN_47, ItemKeys.NONE, getSmallSimpleTexture("items/Chicken.png"), "items/Chicken_Big.jpg", null);
		axe = new Item(ItemKeys.AXE_47, ItemKeys.NONE, getSmallSimpleTexture("items/Axe.png"), "items/Axe_Big.jpg", null);
		bow = new Item(ItemKeys.BOW_47, ItemKeys.NONE, getSmallSimpleTexture("items/Bow.png"), "items/Bow_Big.jpg", null);
		rifle = new Item(ItemKeys.RIFLE_47, ItemKeys.NONE, getSmallSimpleTexture("items/Rifle.png"), "items/Rifle_Big.jpg", null);
		trap = new Item(ItemKeys.TRAP_47, ItemKeys.NONE, getSmallSimpleTexture("items/Trap.png"), "items/Trap_Big.jpg", null);

        coolTiger = new StageObject(151, 292, 169, 221, getTextureTiled512("cool_tiger.jpg", 3, 1), 0, getDepth());
        coolTiger.setVisible(false);

		isRoomDone = false;
		isLevelComplete = false;
		currentViewIndex = 0;
		newSouth = "South_Chicken_Cut.jpg";
		newNorth = "North_Plate_Taken.jpg";
		
		// Views are indexed 0 to 6, and the three arrays give the target view per current view;
		// from East_Table (5), back leads to East (4) and left leads to North (0).
		sides = new String[] {"North.jpg", "North_Open.jpg", "West.jpg", "South.jpg", "East.jpg", "East_Table.jpg", "East_Table_Box_Open.jpg"};
		leftDirections = new int[] {2, 2, 3, 4, 0, 0, 0};
		rightDirections = new int[] {4, 4, 0, 2, 3, 3, 3};
		backDirections = new int[] {3, 3, 4, 0, 2, 4, 4};
		
		// The last two arguments are the view the button works on and the view it opens; -1
		// matches none of the seven views, so this exit stays dead until the meal is eaten.
		nextLevelButton = new UnseenButton(154, 259, 160, 244, getDepth(), -1, 1);
		// Same rectangle as the exit, but live on the closed north view, where it opens view 1.
		openDoorButton = new UnseenButton(154, 259, 160, 244, getDepth(), 0, 1);
		takePlateButton = new UnseenButton(47, 292, 78, 102, getDepth(), 0, 0);
		takeBowButton = new UnseenButton(58, 332, 73, 112, getDepth(), 2, 2);
		takeAxeButton = new UnseenButton(352, 289, 50, 114, getDepth(), 2, 2);
		takeRifleButton = new UnseenButton(174, 404, 140, 83, getDepth(), 2, 2);
		takeTrapButton = new UnseenButton(158, 289, 78, 78, getDepth(), 2, 2);
		takeChickenButton = new UnseenButton(220, 316, 86, 62, getDepth(), 3, 3);
		takeApplesButton = new UnseenButton(311, 437, 80, 81, getDepth(), 3, 3);
		showTableButton = new UnseenButton(51, 372, 96, 61, getDepth(), 4, 5);
		useStoveButton = new UnseenButton(172, 361, 84, 73, getDepth(), 4, 4);
		takeGrapesButton = new UnseenButton(70, 171, 118, 93, getDepth(), 5, 5);
		// Grapes and knife each get a second copy on view 6 because that view shows the same table
		// with the box open.
		takeGrapesButton2 = new UnseenButton(70, 171, 118, 93, getDepth(), 6, 6);
		takeKnifeButton = new UnseenButton(226, 276, 147, 100, getDepth(), 5, 5);
		takeKnifeButton2 = new UnseenButton(226, 276, 147, 100, getDepth(), 6, 6);
		showTableBoxButton = new UnseenButton(122, 381, 98, 122, getDepth(), 5, 6);
		takeGreenButton = new UnseenButton(74, 382, 173, 163, getDepth(), 6, 6);
		
		// initialize buttons
		buttons = new ArrayList<UnseenButton>() { 
			{
				add(nextLevelButton);
				add(openDoorButton);
				add(showTableBoxButton);
				add(showTableButton);
				add(takeApplesButton);
				add(takeAxeButton);
				add(takeBowButton);
				add(takeChickenButton);
				add(takeGrapesButton);
				add(takeGrapesButton2);
				add(takeGreenButton);
				add(takeKnifeButton);
				add(takeKnifeButton2);
				add(takePlateButton);
				add(takeRifleButton);
				add(takeTrapButton);
				add(useStoveButton);
			}
		};
		
		// Each button must be both attached and registered to receive touches.
		for(UnseenButton btn: buttons) {
			mainScene.attachChild(btn);
			mainScene.registerTouchArea(btn);
		}

        mainScene.attachChild(coolTiger);
        mainScene.registerTouchArea(coolTiger);
		
		// Runs last, once sides, directions and buttons hold this room's values.
		super.initRoom();
	}

    @Override
    protected void viewIndexChanged() {
        super.viewIndexChanged();

        // Hides the sprite on every view but the open one, since it is attached to the scene as a
        // whole.
        coolTiger.setVisible(currentViewIndex == OPEN_VIEW_INDEX);
    }

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// After the exit is taken every touch is swallowed here.
		if (!isLevelComplete) {
			// Only press-down events that are not inventory actions are handled as room touches;
			// others go to TopRoom.
			if ((pSceneTouchEvent.isActionDown()) && !isInventoryUsing(pTouchArea)) {
				// A handled arrow has already changed the view, so the touch ends with true.
				if (!checkArrows(pTouchArea)) {
					if (currentViewIndex == OPEN_VIEW_INDEX) {
						if (coolTiger.equals(pTouchArea) && !isRoomDone) {
                            // Only the finished meal is accepted; it is taken from the inventory
                            // before the eating delay starts.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MEAL_READY_47) {
                                mainScene.getInventory().removeSelectedItem();

                                coolTiger.registerEntityModifier(new DelayModifier(2.0f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                        // Flagged at the start of the delay, not the end, so taps
                                        // during the two seconds do nothing.
                                        isRoomDone = true;
                                        coolTiger.setCurrentTileIndex(2);
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                        coolTiger.hide();
                                        // Moving the exit onto view 1 makes it live there, on top
                                        // of the spot the sprite covered.
                                        nextLevelButton.setMySideIndex(OPEN_VIEW_INDEX);
                                    }
                                }));
                            } else {
                                // A key above -1 means some item is selected. Any selected item
                                // except the raw chicken, plate, roasted chicken, cut apples or a
                                // partial meal is used up here; those are kept because the meal
                                // needs them and they cannot be had again.
                                if((mainScene.getInventory().getSelectedItemKey() > -1) && (mainScene.getInventory().getSelectedItemKey() != ItemKeys.CHICKEN_47) &&
                                    (mainScene.getInventory().getSelectedItemKey() != ItemKeys.PLATE_47)&& (mainScene.getInventory().getSelectedItemKey() != ItemKeys.CHICKEN_ROASTED_47) &&
                                    (mainScene.getInventory().getSelectedItemKey() != ItemKeys.APPLES_CUT_47) && (mainScene.getInventory().getSelectedItemKey() != ItemKeys.PLATE_CH_47) &&
                                    (mainScene.getInventory().getSelectedItemKey() != ItemKeys.PLATE_CH_GR_47) && (mainScene.getInventory().getSelectedItemKey() != ItemKeys.PLATE_CH_GR_AP_47)) {
                                    mainScene.getInventory().removeSelectedItem();
                                }

                                // Any other offer, including none, plays frame 1 for one second
                                // and then returns to frame 0.
                                coolTiger.registerEntityModifier(new DelayModifier(1.0f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                        coolTiger.setCurrentTileIndex(1);
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                        coolTiger.setCurrentTileIndex(0);
                                    }
                                }));
                            }
                        }
                    }
						
					// Reached after sprite handling too, since that branch does not return.
					for(UnseenButton button: buttons) {
						if (button.equals(pTouchArea)) {
							// A button hit on another view is skipped, so a touch there falls
							// through to TopRoom.
							if (button.getMySideIndex() == currentViewIndex) {
								if (button.equals(nextLevelButton)) {
                                    mainScene.attachChild(new FadeInScene());

									// Setting the flag makes later touches return true at once, so
									// the exit cannot fire twice.
									isLevelComplete = true;
									mainScene.getInventory().removeSelectedItem();
								} else if (button.equals(takeChickenButton)) {
									// The view image is swapped and redrawn, and the button's side
									// set to -1, so the chicken can be taken only once; the plate
									// below works the same way on view 0.
									sides[button.getMySideIndex()] = newSouth;
									showSide(button.getMySideIndex());
									mainScene.getInventory().addItem(chicken);
									takeChickenButton.setMySideIndex(-1);
								} else if (button.equals(takePlateButton)) {
									sides[button.getMySideIndex()] = newNorth;
									showSide(button.getMySideIndex());
									mainScene.getInventory().addItem(plate);
									takePlateButton.setMySideIndex(-1);
								} else if (button.equals(takeTrapButton)) {
									// These buttons keep their side index, so they stay live after
									// a tap.
									mainScene.getInventory().addItem(trap);
								} else if (button.equals(takeBowButton)) {
									mainScene.getInventory().addItem(bow);
								} else if (button.equals(takeRifleButton)) {
									mainScene.getInventory().addItem(rifle);
								} else if (button.equals(takeAxeButton)) {
									mainScene.getInventory().addItem(axe);
								} else if (button.equals(takeKnifeButton) || button.equals(takeKnifeButton2)) {
									mainScene.getInventory().addItem(knife);
								} else if (button.equals(takeApplesButton)) {
									mainScene.getInventory().addItem(apples);
								} else if (button.equals(takeGrapesButton) || button.equals(takeGrapesButton2)) {
									mainScene.getInventory().addItem(grapes);
								} else if (button.equals(takeGreenButton)) {
									mainScene.getInventory().addItem(green);
								} else if (button.equals(useStoveButton)) {
									// Only a selected raw chicken is turned into chicken_roasted;
									// any other selection leaves the inventory unchanged, yet the
									// touch still counts as handled.
									if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.CHICKEN_47) {
										mainScene.getInventory().removeSelectedItem();
										mainScene.getInventory().addItem(chicken_roasted);
									}
								} else {
									// Buttons without an item, such as the door, table and box,
									// only switch to the view they open.
									showSide(button.getViewSideIndex());
								}

								// A matched button ends the touch here, so TopRoom does not see
								// it.
								return true;
							}
						}
					}

					// no button of the current view was hit
					return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
				return true;
			}
			
			// Move and release events, and touches on the inventory, are left to TopRoom.
			return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}
}
