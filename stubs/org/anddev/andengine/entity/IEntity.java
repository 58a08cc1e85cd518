// Stand-in for the AndEngine (GLES1) engine: the entity contract. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Declares the subset of entity operations the game uses, and extends IUpdateHandler but has no
 * drawing method, unlike AndEngine's IEntity, which is also drawable.
 */
public interface IEntity extends IUpdateHandler {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getZIndex();
	void setZIndex(int pZIndex);
	float getAlpha();
	void setAlpha(float pAlpha);
	void setScale(float pScale);
	float getScaleX();
	float getScaleY();
	float getRotation();
	void setRotation(float pRotation);
	IEntity getParent();
	void setParent(IEntity pEntity);
	Object getUserData();
	void setUserData(Object pUserData);
	int getChildCount();
	IEntity getChild(int pIndex);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	void sortChildren();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();
	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
