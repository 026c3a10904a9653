/*
 * Picks which bitmap of a frame sequence to show from the elapsed game time. init stores the
 * frames and settings and marks the animation as running. The first getCurrentAnimationFrame call
 * after init or resetInit restarts the clock, and each later call gets the frame as elapsed time
 * divided by duration. A non-looping animation stops and returns null once it passes the last
 * frame, while a looping one wraps.
 */
package com.lansatix.bubble;

import com.lansatix.opengl.Bitmap;

/**
 * 动画处理JAVA类
 */

public class AnimationFrameHandler implements Cloneable {

	//动画名称
	public String name;
	//每帧持续时间
	private float duration;
	//动画帧结果图片列表
	private Bitmap[] bitmaps;
	//动画处理类所在游戏主类
	private BubbleGameView game;
	//游戏运行时间（毫秒for ms）
	private float time_now,diffTime;
	//游戏开始时间（毫秒for ms）
	private float time_start;
	//动画是否运行
	private boolean init=true,loop,running=false;
	//动画帧计数器
	private int frameCounter=0;
	private int totalFrame;

	//构造函数，主要用来得到父游戏类
	public AnimationFrameHandler(BubbleGameView game) {
		this.game = game;
	}	
	
	//初始化动画参数（基类函数）
	public void init(String name,Bitmap[] bitmaps, int totalFrame,boolean loop,float duration){
		init(name, bitmaps, totalFrame, loop, duration, 0);
	}
	//初始化动画参数
	public void init(String name,Bitmap[] bitmaps, int totalFrame,boolean loop,float duration,int frameCounter) {
		this.name = name; 
		this.bitmaps=bitmaps;
		this.loop=loop;
		this.duration=duration;
		this.frameCounter = frameCounter;
		this.totalFrame = totalFrame;		
		time_start = game.getGameTime();//启动时间
		time_now = game.getGameTime();//当前时间
		init=true;
		running=true;//动画是否在运行
	}
	
	/**
	 * super.clone makes a shallow copy, so the clone shares the bitmaps array and the game with
	 * this handler.
	 */
	public AnimationFrameHandler clone(){
		AnimationFrameHandler ret = null;
		try {
			ret = (AnimationFrameHandler)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return ret;
	}
		
	public boolean isAnimationOver(){
		// Only a non-looping animation can ever count as over.
		return frameCounter>=totalFrame && loop==false;
	}

	public boolean isFrameEqual(int fr){
		if(frameCounter==fr) return true;else return false;
	}
	
	public int getCurrentFrameCounter(){
		return frameCounter;
	}
	
	
	//更新动画画面
	public Bitmap getCurrentAnimationFrame() {
		Bitmap bmp = null;	
		if(running){
			time_now = game.getGameTime();//当前时间
			if(init){//初始化后第一次取帧时记录启动时间
				time_start = game.getGameTime();//启动时间
				init = false;			 
			}
			diffTime = time_now - time_start;//总时间间隔
			// For example, with a duration of 100 and 350 elapsed, frameCounter is 3. With
			// totalFrame 3 and no loop, running becomes false and null is returned.
			frameCounter = (int) (diffTime/duration);//动画帧计数
			if (frameCounter>=totalFrame && loop == false) {//如果播放完并且只播放一次
				running=false;		
			}else{				
				// For a looping animation, the counter is brought back into range and the clock
				// restarts now. With totalFrame 3 and a counter of 4, frame 1 is shown on this
				// call, and the next call counts again from frame 0.
				while (frameCounter>=totalFrame && loop == true) {//如果播放完
					frameCounter -= totalFrame;
					time_start = game.getGameTime();//游戏启动时间					
				}
				// A negative counter, which comes from a game time earlier than time_start, is
				// clamped to frame 0.
				if(frameCounter<0) frameCounter=0;
				bmp = bitmaps[frameCounter];//动画帧图像更新	
			}					
		}
		return bmp;
	}
	
	public void resetInit(){
		this.init=true;
	}

	
	public boolean getState(){
		return this.running;
	}
	
	public void setState(boolean state){
		this.running=state;
	}
		
	public void stop(){
		setState(false);
	}
}
