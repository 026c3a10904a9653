/*
 * Persists game progress and settings in the app's default SharedPreferences: the highest unlocked
 * and last played level for each of the two game types, a best score for each of eight levels, and
 * two sound settings. Every public method except isLock first calls ensureInit, which lazily binds
 * the single static _preferences on the first call with a non-null context, so all methods share
 * one store. Writers commit immediately, and getters supply defaults when a key is absent.
 */
package com.lansatix.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lansatix.sprite.GameType;

public class Preference
{
    private static SharedPreferences _preferences;
    
    private static final String MUSIC = "com.lansatix.bubblebuster.music";
    private static final String BG_SOUND = "com.lansatix.bubblebuster.background_sound";
    private static final String UNLOCK_CLASSIC = "com.lansatix.bubblebuster.unlock_classic";
    private static final String UNLOCK_ADVANCE = "com.lansatix.bubblebuster.unlock_advance";
    //last time play game level
    private static final String LASTPLAY_CLASSIC = "com.lansatix.bubblebuster.lastplay_classic";
    private static final String LASTPLAY_ADVANCE = "com.lansatix.bubblebuster.lastpaly_advance";
    /**
     * Indexed by level minus one, so setBest and getBest accept levels 1 to 8 only.
     */
    private static final String[] BEST_SCORE ={
        "com.lansatix.bubblebuster.bestScore1",
        "com.lansatix.bubblebuster.bestScore2",
        "com.lansatix.bubblebuster.bestScore3",
        "bestScore4", "bestScore5", "bestScore6",
        "bestScore7", "bestScore8"
    };
    
    /**
     * Stores the level only when it is at least the stored unlock level and at most 320, so this
     * method never lowers it: with 5 stored, level 3 is ignored, 7 is written and 400 is ignored.
     * Type values other than the two game types are ignored.
     */
    public static void setMaxLevel(Context context, int level, int type)
    {
       ensureInit(context);
       if(type == GameType.CLASSIC.ordinal()){
	       if(level>=_preferences.getInt(UNLOCK_CLASSIC, 1) && level<= 320){
	            final SharedPreferences.Editor editor = _preferences.edit();
	            editor.putInt(UNLOCK_CLASSIC, level);
	            editor.commit();
	        }
       }else if(type == GameType.ADVANCED.ordinal()) 
       {
           if(level>=_preferences.getInt(UNLOCK_ADVANCE, 1) && level<= 320){
	            final SharedPreferences.Editor editor = _preferences.edit();
	            editor.putInt(UNLOCK_ADVANCE, level);
	            editor.commit();
	        }
       }
    }
    
    /**
     * Returns 1 when nothing has been unlocked yet or the type is neither game type.
     */
    public static int getMaxLevel(Context context, int type)
    {
        ensureInit(context);
        int level = 1;
        
        if(type == GameType.CLASSIC.ordinal()){
        	level = _preferences.getInt(UNLOCK_CLASSIC, 1);
        }else if(type == GameType.ADVANCED.ordinal()){
        	level = _preferences.getInt(UNLOCK_ADVANCE, 1);
        }
       
    	return level;
    }
    
    /**
     * Overwrites unconditionally, unlike setMaxLevel, so a lower level replaces a higher one.
     */
    public static void setLastTimeLevel(Context context, int level, int type){
        ensureInit(context);
        if(type == GameType.CLASSIC.ordinal()){
            final SharedPreferences.Editor editor = _preferences.edit();
            editor.putInt(LASTPLAY_CLASSIC, level);
            editor.commit();
        }else if(type == GameType.ADVANCED.ordinal()){
            final SharedPreferences.Editor editor = _preferences.edit();
            editor.putInt(LASTPLAY_ADVANCE, level);
            editor.commit();
        }
    }
    
    public static int getLastTimeLevel(Context context, int gameType)
    {
        ensureInit(context);
        int level = 1;
        if(gameType == GameType.CLASSIC.ordinal()){
            level = _preferences.getInt(LASTPLAY_CLASSIC, 1);
        }else if(gameType == GameType.ADVANCED.ordinal()){
            level = _preferences.getInt(LASTPLAY_ADVANCE, 1);
        }
    	
    	// A stored 1 and an absent key look the same, so both fall back to the highest unlocked
    	// level: last 1 with max 12 returns 12.
    	if(level == 1){
    		level = getMaxLevel(context, gameType);
    	}
    	return level;
    }

    /**
     * Reads _preferences without ensureInit, so another Preference method must already have run
     * with a valid context. A level is open when index is at most the unlock level: with 5
     * unlocked, index 5 is open and 6 is locked; unknown types are never locked.
     */
    public static boolean isLock(Context context, int index, int type)
    {
        boolean isLocked = true;
        if(type == GameType.CLASSIC.ordinal()){
            isLocked = (index < _preferences.getInt(UNLOCK_CLASSIC, 1) + 1)? false:true;
        }else if(type == GameType.ADVANCED.ordinal()){
            isLocked = (index < _preferences.getInt(UNLOCK_ADVANCE, 1) + 1)? false:true;
        }else{
            isLocked = false;
        }
        return isLocked;
    }
    
    /**
     * Writes only a strictly higher score; since getBest defaults to 0, the first positive score
     * is kept and a tie leaves the record alone.
     */
    public static void setBest(Context context, long score, int level){
        ensureInit(context);
        if(score > getBest(context, level)){
            final SharedPreferences.Editor editor = _preferences.edit();
            editor.putLong(BEST_SCORE[level-1], score);
            editor.commit();
        }
    }
    public static long getBest(Context context, int level){
        ensureInit(context);
        return _preferences.getLong(BEST_SCORE[level-1],0);
    }
    
    /**
     * A null context leaves _preferences unset, and once set it is never replaced by a later
     * context.
     */
    private static void ensureInit(Context context)
    {
        if((_preferences == null) && context != null )
            _preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isSoundEffortEnable(Context context) 
    {
    	ensureInit(context);
        return _preferences.getBoolean(MUSIC, true);
    }
    
    public static void setMusic(Context context, boolean turnOn)
    {
    	ensureInit(context);
    	final SharedPreferences.Editor editor = _preferences.edit();
        editor.putBoolean(MUSIC, turnOn);
        editor.commit();
    }
    
    /**
     * Background sound is stored as an int rather than a boolean, defaulting to 1; setBGSound
     * writes whatever int it is given.
     */
    public static int isBGSoundEffortEnable(Context context) 
    {
    	ensureInit(context);
        return _preferences.getInt(BG_SOUND, 1);
    }
    
    public static void setBGSound(Context context, int turnOn)
    {
    	ensureInit(context);
    	final SharedPreferences.Editor editor = _preferences.edit();
        editor.putInt(BG_SOUND, turnOn);
        editor.commit();
    }
}
