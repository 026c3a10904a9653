package com.lansatix.bubble;

/**
 * BubbleGameView.getload reports ordinal(), so reordering these constants changes the values it
 * returns.
 */
public enum ActivitySwitch {
	GameLoading,//载入界面
	GameStart,//初始界面
	GameStageChoose,//选关界面
	Game,//游戏过程界面
	GameStyleChoose//选择主题界面
}
