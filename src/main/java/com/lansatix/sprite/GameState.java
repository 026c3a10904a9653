package com.lansatix.sprite;

public enum GameState {
	Playing,//游戏中
	Success,//过关
	Fail//失败
}
