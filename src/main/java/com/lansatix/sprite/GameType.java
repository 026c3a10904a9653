package com.lansatix.sprite;

/**
 * Preference compares level types with these ordinals.
 */
public enum GameType {
	CLASSIC,//经典模式
	ADVANCED//进阶模式：每6次发射下降一行
}
