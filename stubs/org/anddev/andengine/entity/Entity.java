// Stand-in for the AndEngine (GLES1) engine: the entity. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Position, look and children of a node of the scene graph. The lists are copy-on-write, because
 * rooms attach and register from their loading thread while the engine thread updates them.
 */
public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_ORDER = new Comparator<IEntity>() {
		@Override
		public int compare(IEntity a, IEntity b) {
			return Integer.compare(a.getZIndex(), b.getZIndex());
		}
	};

	protected float mX, mY;
	private final float mInitialX, mInitialY;
	private boolean mVisible = true;
	private int mZIndex = 0;
	private float mAlpha = 1, mRed = 1, mGreen = 1, mBlue = 1;
	private float mScaleX = 1, mScaleY = 1;
	private float mRotation = 0;
	private IEntity mParent;
	private Object mUserData;
	private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = mInitialX = pX;
		mY = mInitialY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pEntity) { mParent = pEntity; }
	public Object getUserData() { return mUserData; }
	public void setUserData(Object pUserData) { mUserData = pUserData; }
	public int getChildCount() { return mChildren.size(); }
	public IEntity getChild(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(IEntity pEntity) {
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	/** Orders the children by z-index; equal indices keep their order. */
	public void sortChildren() {
		mChildren.sort(Z_ORDER);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	/** Back to the place and look the entity was made with; modifiers and children reset too. */
	public void reset() {
		mX = mInitialX;
		mY = mInitialY;
		mVisible = true;
		mAlpha = mRed = mGreen = mBlue = 1;
		mScaleX = mScaleY = 1;
		mRotation = 0;
		for (IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
		for (IEntity child : mChildren) {
			child.reset();
		}
	}

	/** One frame: entity modifiers, then update handlers, then the children. */
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Undoes the parents' positions, then this entity's own position. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		if (mParent != null) {
			float[] inParent = mParent.convertSceneToLocalCoordinates(pX, pY);
			pX = inParent[0];
			pY = inParent[1];
		}
		return new float[]{pX - mX, pY - mY};
	}
}
