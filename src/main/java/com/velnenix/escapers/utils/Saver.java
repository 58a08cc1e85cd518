/*
 * Keeps level progress, money and hints across runs in Android SharedPreferences by copying
 * between stored keys and the static fields of Constants. setSharedPreferences must be called
 * before any other method, since each one dereferences the stored preferences. loadAllData fills
 * Constants at startup, and each save method writes one field back with a synchronous commit.
 */
package com.velnenix.escapers.utils;

import android.content.SharedPreferences;

import com.velnenix.escapers.vo.Constants;

public class Saver{
    
    public static String PREF_NAME = "100doorsDatafalkjcwaldkjwa";
	private static String LEVEL_DATA = "lastCompletedLevelData";
	private static String MONEY_DATA = "totalUserMoneyData123908131";
	private static String HINTS_DATA = "availableHintsData12333faw131";
    private static SharedPreferences sharedPreferences;

    public static void setSharedPreferences(SharedPreferences sharedPreferences)
    {
    	Saver.sharedPreferences = sharedPreferences;
    }

    public static void loadAllData()
    {
		// Each key is read only when present, so on a first run the Constants defaults stay as
		// they are.
		if (sharedPreferences.contains(LEVEL_DATA))
			Constants.COMPLETED_LEVELS =  sharedPreferences.getInt(LEVEL_DATA, 0);
		if (sharedPreferences.contains(MONEY_DATA))
			Constants.TOTAL_MONEY = sharedPreferences.getInt(MONEY_DATA, 0);
		if (sharedPreferences.contains(HINTS_DATA))
			Constants.AVAILABLE_HINTS = sharedPreferences.getString(HINTS_DATA, "");
    }

	public static void saveLastLevel()
	{
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // CURRENT_LEVEL is stored under the key that loadAllData reads into COMPLETED_LEVELS, so a
        // saved 5 comes back as COMPLETED_LEVELS 5.
        editor.putInt(LEVEL_DATA, Constants.CURRENT_LEVEL);
        editor.commit();
    }

	public static void saveMoneyData(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MONEY_DATA, Constants.TOTAL_MONEY);
        editor.commit();
    }

    public static void saveHintsData()
    {
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putString(HINTS_DATA, Constants.AVAILABLE_HINTS);
    	editor.commit();
    }
}
