/*
 * Top-level game view that routes every update, draw and touch to one of five screen objects,
 * chosen by the activity's current ActivitySwitch value. drawFrame first updates, unless paused,
 * and then draws the current screen. When the load flag is set, updateFrame runs init, which
 * re-initialises that screen and may rotate the background music. Touches reach a screen only
 * after its canTouch slot is set, and drawFrame sets it on the first draw after init. The back key
 * moves between screens, sets the load flag and clears touch for the slot of the start screen or
 * the style screen.
 */
package com.lansatix.bubble;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.opengl.AbstractGame;
import com.lansatix.sound.SoundType;
import com.lansatix.sprite.GameState;

import javax.microedition.khronos.opengles.GL10;

/**
 * 整个游戏处理主类
 */

public class BubbleGameView extends AbstractGame implements View.OnTouchListener, View.OnKeyListener{


	private BubbleActivity main;
	
	/**
	 * Starts true so that the first updateFrame runs init.
	 */
	private boolean _load=true;
	
	/**
	 * Slots 0 to 3 serve GameStart, GameStageChoose, Game and GameStyleChoose. GameLoading has no
	 * slot, so onTouch ignores touches on the loading screen.
	 */
	private boolean[] canTouch=new boolean[4];
	//这四个模式均被初始化，此数组表示相应模式是否首先被绘制至屏幕
	private boolean[] first_draw={true,true,true,true};
	
	private long lastInitTime=0,initTime=0;//上次与本次init的时间，用来处理声音的播放进度
	//判断背景音乐是否开启
	private boolean bgsound_start=true;
	//几种模式 
	//游戏主界面
	private GameStartMode mode_starter;
	//选关界面
	private GameStageSelectMode mode_select;
	//游戏过程
	private GameRunningMode mode_game;
	//选主题界面
	private GameStyleSelectMode mode_style;
	//加载界面
	private Loading _loading;
	

	private GLTextures _textures;
	
	/**
	 * A reused buffer returned by getload, which overwrites it on each call.
	 */
	private int[] param=new int[3];
	
	/**
	 * 一个 {@link BubbleGameView}.的构造器
	 * 
	 * @param context
	 *            视图所拥有的上下文
	 * @param textures
	 *            GL纹理
	 * @param messageHandler
	 *            游戏的消息处理器
	 */
	public BubbleGameView(Context context, GLTextures textures,
			Handler messageHandler) {
		super(context, textures, messageHandler);
		this._textures=textures;
		this.main=(BubbleActivity)context;		
		//初始化各模式
		mode_starter = new GameStartMode(context, textures, messageHandler);
		mode_select =new GameStageSelectMode(context, textures, messageHandler);
		mode_style = new GameStyleSelectMode(context, textures, messageHandler);
		mode_game =new GameRunningMode(this, context, textures, messageHandler);	
		_loading = new Loading(context, _textures, messageHandler);
	}
	
	/**
	 * 得到当前的Activity
	 * 
	 * @return BubbleActivity
	 */
	public BubbleActivity getMain(){
		return main;
	}
	
	/**
	 * 返回游戏状态，是否正在运行
	 * */
	public boolean getGameState(){
		return mode_game.getState()==GameState.Playing;
	}
	
	public void playSound(SoundType sound) {
		getMain().playSound(sound);
	}
	
	@Override
	public void updateFrame() {

		if (_load == true)// 加载新的图形
		{
			init();
			_load = false;
		}
		// This check reads mode_game's state whatever screen is current, so music stays stopped
		// every frame after a win or loss.
		if(mode_game.getGameState()==GameState.Success || mode_game.getGameState()==GameState.Fail || isPaused()){
			//游戏成功、失败或暂停时停止音乐
			main.stopBackgroundSound();
		}
		super.updateFrame();
		//update各模式对应界面
		if(main.getActivity()== ActivitySwitch.GameStart){
			mode_starter.updateFrame();
		}else if(main.getActivity()== ActivitySwitch.GameStageChoose){
			mode_select.updateFrame();
		}else if(main.getActivity() == ActivitySwitch.Game){
			mode_game.updateFrame();
		}
		else if(main.getActivity() == ActivitySwitch.GameStyleChoose){
			mode_style.updateFrame();
		}
		else if(main.getActivity() == ActivitySwitch.GameLoading)
		{
			_loading.updateFrame();
		}
	}	
	
	@Override
	protected void updateFrameImpl() {
		//nothing.
	}

	/**
	 * 绘图类
	 * 
	 * @param gl
	 *            GL引擎
	 */
	@Override
	public void drawFrame(GL10 gl) {
		// While paused, updateFrame and any pending init are skipped, but the current screen is
		// still drawn.
		if (!isPaused()){
			// 判断游戏是否暂停来决定是否更新界面	
			updateFrame();// 用于更新游戏界面
		}		
		if(main.getActivity()== ActivitySwitch.GameStart){
			mode_starter.drawFrame(gl);
			if(first_draw[0]){
				canTouch[0]=true;
				first_draw[0]=false;
			}
		}else if(main.getActivity()== ActivitySwitch.GameStageChoose){
			mode_select.drawFrame(gl);
			if(first_draw[1]){
				canTouch[1]=true;
				first_draw[1]=false;
			}
		}else if(main.getActivity() == ActivitySwitch.Game){
			mode_game.drawFrame(gl);
			if(first_draw[2]){
				canTouch[2]=true;
				first_draw[2]=false;
			}
		}else if(main.getActivity() == ActivitySwitch.GameStyleChoose){
			mode_style.drawFrame(gl);
			if(first_draw[3]){
				canTouch[3]=true;
				first_draw[3]=false;
			}
		}else if(main.getActivity() == ActivitySwitch.GameLoading)
		{
			_loading.drawFrame(gl);
		}
	}

	/**
	 * 监控触屏事件
	 * 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(main.getActivity()== ActivitySwitch.GameStart){
			if(canTouch[0]){
				mode_starter.onTouch(v, event);
			}
		}else if(main.getActivity()== ActivitySwitch.GameStageChoose){
			if(canTouch[1]){
				mode_select.onTouch(v, event);
			}
		}else if(main.getActivity() == ActivitySwitch.Game){
			if(canTouch[2]){
				mode_game.onTouch(v, event);
			}
		}else if(main.getActivity() == ActivitySwitch.GameStyleChoose){
			if(canTouch[3]){
				mode_style.onTouch(v, event);
			}
		}
		return true;
	}
	
	/**
	 * 游戏中所有一切状态队更新
	 *  
	 */
	public void init(){
		// lastInitTime and initTime hold the previous and current init times. More than 60000
		// between them, with music on, moves to the next track and wraps to 1 after the last. With
		// 3 tracks, 3 becomes 1.
		lastInitTime=initTime;
		initTime=getGameTime();
		if (initTime-lastInitTime > 60000 && Preference.isBGSoundEffortEnable(main)!=0){
			
			// The preference value serves both as the on/off switch, where 0 means off, and as the
			// 1-based number of the current track.
			int track = Preference.isBGSoundEffortEnable(main)+1;
			if(track > Sounds.BG_SOUNDS.length){
				track=1;
			}
			main.stopBackgroundSound();
			Preference.setBGSound(main, track);
			main.playBackgroundSound();
		}		
		// Only the branch for the current screen runs. Resetting first_draw lets the next
		// drawFrame turn that screen's touch slot back on.
		if(main.getActivity()== ActivitySwitch.GameStart){			
			mode_starter.init();
			first_draw[0]=true;
		}
		if(main.getActivity()== ActivitySwitch.GameStageChoose){			
			mode_select.init();
			first_draw[1]=true;
		}else if(main.getActivity()== ActivitySwitch.Game){
			mode_game.init();
			first_draw[2]=true;
		}
		if(main.getActivity()== ActivitySwitch.GameStyleChoose){			
			mode_style.init();
			first_draw[3]=true;
		}
	}
	
	public void setActivity(ActivitySwitch activity){
		main.setActivity(activity);
	}
	
	public AssetManager getAssets(){
		return this._res.getAssets();
	}

	public void setLoad(boolean load){
		this._load=load;
	}
	@Override
	public void drawLoading(GL10 gl) {
		_loading.drawFrame(gl);
	}
	@Override
	public int[] getload() {
		// Packs the current screen ordinal, the style ordinal and the game type. For example,
		// GameStart gives param[0] = 1, since GameLoading is ordinal 0.
		param[0]=main.getActivity().ordinal();
		param[1]=main.getGameStyle().ordinal();
		param[2]=main.getGameType();
		return param;
	}
	@Override
	public boolean changeView() {
		return main.isViewChange();
	}
	@Override
	public void setChangeView(boolean changeView) {
		main.setViewChange(changeView);
	}
	
	public void setTouchable(int index,boolean canTouch){
		// index is into canTouch (0 to 3), not an ActivitySwitch ordinal.
		this.canTouch[index]=canTouch;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(main.getActivity() == ActivitySwitch.Game){
				// In the Game screen, back pauses the game during play. In any other game state it
				// returns to the start screen.
				if(mode_game.getGameState()==GameState.Playing){//游戏中按back,即暂停
					pause();//暂停游戏逻辑和画面					
					main.stopBackgroundSound();//停止背景音乐
				}else{
					// Each screen change pairs setActivity with setViewChange(true) and
					// setLoad(true), so init runs for the new screen on the next updated frame.
					// The target screen's touch slot is cleared until it is drawn.
					main.setActivity(ActivitySwitch.GameStart);//转换至初始界面
					main.setViewChange(true);
					BubbleActivity.showBanner();//显示banner
					setLoad(true);
					this.resume();//游戏重启
					setTouchable(0, false);
				}
			}else if(main.getActivity()== ActivitySwitch.GameStageChoose){
				main.setActivity(ActivitySwitch.GameStyleChoose);
				main.setViewChange(true);
				setLoad(true);
				this.resume();//游戏重启
				setTouchable(1, false);
			}else if(main.getActivity() == ActivitySwitch.GameStart){
				// The screen stays GameStart. setLoad makes init run for it again, and touch slot
				// 0 waits for the next draw.
				mode_starter.setExit(true);//弹出退出提示框				
				setLoad(true);
				this.resume();
				setTouchable(0, false);
			}else if(main.getActivity() == ActivitySwitch.GameStyleChoose){
				main.setActivity(ActivitySwitch.GameStart);
				main.setViewChange(true);
				BubbleActivity.showBanner();
				setLoad(true);
				this.resume();//游戏重启
				setTouchable(0, false);
			}
			// The vibrator is cancelled on every back press and the event is consumed. Other keys
			// return false.
			main.getVibrator().cancel();
			return true;
		}
		return false;
	}
}
