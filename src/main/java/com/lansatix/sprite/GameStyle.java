package com.lansatix.sprite;

/**
 * The 8 themes. Theme s holds levels 40s+1 to 40s+40, and its best score is Preference's key s+1.
 */
public enum GameStyle {
	Jungle, Desert, Ocean, Volcano, Glacier, Swamp, Canyon, Island
}
