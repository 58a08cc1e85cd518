/*
 * Holds the game's fonts in static fields, each drawn from a system typeface or a TTF asset under
 * fonts/ onto its own 512x512 atlas, with sizes passed through StagePosition.applyH. init builds
 * two fonts, loadMiniGameFonts two more and loadBigFont one. Every field stays null until its
 * loader has run, and every loader uses Constants.defaultContext and defaultEngine, so those must
 * be set first.
 */
package com.velnenix.escapers.vo.enums;

import android.graphics.Color;
import android.graphics.Typeface;

import com.velnenix.escapers.base.MyBitmapTextureAtlas;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class FontsEnum {

	public static Font AC = null;
	public static Font MONEY_FONT = null;
	public static Font MINI_GAME_FONT;
	public static Font TIMER;
	public static Font CUSTOM;
	private static ITexture miniGameTexture;
	private static ITexture timerTexture;
	private static ITexture customTexture;
	
	public static void init(){
		// FontFactory's base path is static and shared, so each loader sets it before reading
		// assets.
		FontFactory.setAssetBasePath("fonts/");
		final ITexture mFontTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		final ITexture mFontTexture2 = new MyBitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		AC = new Font(mFontTexture, Typeface.DEFAULT_BOLD, StagePosition.applyH(28.0F), true, Color.WHITE);
		MONEY_FONT = FontFactory.createFromAsset(mFontTexture2, Constants.defaultContext, "komika_display.ttf", StagePosition.applyH(22.0F), true, Color.YELLOW);
		// Both registrations are needed: the texture manager uploads each atlas, and the font
		// manager keeps each font's glyphs updated in it as text asks for them.
		Constants.defaultEngine.getTextureManager().loadTexture(mFontTexture);
		Constants.defaultEngine.getTextureManager().loadTexture(mFontTexture2);
		Constants.defaultEngine.getFontManager().loadFonts(AC, MONEY_FONT);
	}
	
	public static void clearFontTextures(){
	}
	
	public static void loadMiniGameFonts(){
		FontFactory.setAssetBasePath("fonts/");
		// Each call builds new atlases and fonts and overwrites the fields, so code still holding
		// the earlier Font objects keeps using those.
		miniGameTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		timerTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		MINI_GAME_FONT = FontFactory.createFromAsset(miniGameTexture, Constants.defaultContext, "a_LCDNova Regular.ttf", StagePosition.applyH(25.0F), true, Color.WHITE);
		TIMER = FontFactory.createFromAsset(timerTexture, Constants.defaultContext, "a_LCDNova Regular.ttf", StagePosition.applyH(50.0F), true, Color.parseColor("#5FF113"));
		Constants.defaultEngine.getTextureManager().loadTexture(miniGameTexture);
		Constants.defaultEngine.getTextureManager().loadTexture(timerTexture);
		Constants.defaultEngine.getFontManager().loadFonts(MINI_GAME_FONT, TIMER);
	}
	
	public static void loadBigFont() {
		FontFactory.setAssetBasePath("fonts/");
		customTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		CUSTOM = FontFactory.createFromAsset(customTexture, Constants.defaultContext, "a_LCDNova Regular.ttf", StagePosition.applyH(50.0F), true, Color.parseColor("#FF9900"));
		Constants.defaultEngine.getTextureManager().loadTexture(customTexture);
		Constants.defaultEngine.getFontManager().loadFont(CUSTOM);
	}
}
