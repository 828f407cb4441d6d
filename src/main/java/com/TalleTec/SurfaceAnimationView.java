/*
 * Hosts the game's drawing surface. When the surface is created, it starts a DrawRunning loop on
 * its own thread, with a Handler that reacts to end-game messages, and starts looping background
 * music. When the surface is destroyed, it stops the loop and releases the player. Touches are
 * passed to the running loop as a target point or as runner_state steps. setBackToMain wires up
 * the end-game panel and its button, and must be called before the loop posts an end message,
 * because the handler uses that panel.
 */
package com.TalleTec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class SurfaceAnimationView extends SurfaceView {
    
	public Context myContext;//上下文

//START 背景大小视图大小相关
	public int width = 480;//默认宽度（后面会设成全屏大小）
	public Bitmap background;//背景图片	
//END 背景大小视图大小相关

		public StickManMustDieActivity stickManMustDieActivity;	
		
	private DrawRunning drawRunning;//绘图进程
	MediaPlayer BigSound;//大音乐
	SurfaceHolder myholder;//定义一个holder用于开启线程
	
	public RelativeLayout end_game_UI;
	public ImageButton back_to_button;
	public SurfaceAnimationView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
		// Any other Context throws ClassCastException here, so this view can only be inflated
		// inside StickManMustDieActivity.
		stickManMustDieActivity = (StickManMustDieActivity)context;//向下转型
		getHolder().addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
				holder.setFixedSize(width, height);				
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				myholder = holder;

				drawRunning = new DrawRunning(holder,new Handler(){
					public void handleMessage(Message m) {
						int level_up = m.getData().getInt("level_up");
						// When end_game is 0 the handler shows the end-game panel, clears
						// isAllDraw and stops the music; Bundle.getInt also returns 0 when the key
						// is absent. Any nonzero value does nothing.
						int end_game = m.getData().getInt("end_game");
						if(end_game!=0){
							
						}
						else{
							end_game_UI.setVisibility(View.VISIBLE);
							drawRunning.isAllDraw = false;
							StopBgSound();	
                            Log.e("recive", "recive");
						}
					}
				},myContext);
	            // A new player is created for each surface; surfaceDestroyed releases it and nulls
	            // the field so that PlayBgSound can create it again.
	            BigSound=MediaPlayer.create(myContext, R.raw.background);
	            BigSound.setVolume(2.0f, 2.0f);
				PlayBgSound();//循环播放背景音乐	            
				// Set before the thread starts, so the loop's first pass already draws every
				// element.
				drawRunning.isAllDraw = true;//人、粒子、子弹等的绘制
				new Thread(drawRunning).start();		
				
			}
			
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the draw loop first, then stops and releases the player, and nulls the
				// field.
				drawRunning.stopDrawing();
				
				StopBgSound();
				if(BigSound!=null){
					BigSound.release();
					BigSound=null;
				}
				synchronized(holder)
				{

				}	
			}
		});
        this.setOnTouchListener(new OnTouchListener() {            
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                	// drawRunning stays null until surfaceCreated runs, so touches before then are
                	// ignored.
                	if(drawRunning!=null){
                		// A press right of 420 and below 260, both scaled by GameUtil.beishu,
                		// steps runner_state from 0 to 1 to 2 and leaves 2 unchanged. For example,
                		// with beishu 2 the press must be right of x 840 and below y 520. Any
                		// other press sets the target point.
                		if(event.getX()>420.0f*GameUtil.beishu&&event.getY()>260.0f*GameUtil.beishu )
                		{
                			if(drawRunning.runner_state==0)
                				drawRunning.runner_state=1;
                			else if(drawRunning.runner_state==1)
                				drawRunning.runner_state=2;
                		}
                		else
                		{
                    		drawRunning.target_x = event.getX();
                    		drawRunning.target_y = event.getY();                			
                		}
                	}                    	
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                	if(drawRunning!=null){
                		drawRunning.target_x = event.getX();
                		drawRunning.target_y = event.getY();                			
                	}
                } else if(event.getAction() == MotionEvent.ACTION_UP){

                }
                // Returning true consumes ACTION_DOWN, so this listener keeps receiving
                // ACTION_MOVE events for the same gesture.
                return true;
            }
        });			
	}
//START 播放背景音乐
	public void PlayBgSound(){
		if(BigSound==null)
			BigSound=MediaPlayer.create(myContext, R.raw.background);
		if(BigSound!=null)
		{
			BigSound.setVolume(2.0f, 2.0f);//设置背景音量
			// Starts only when not already playing, so repeated calls do not restart the track.
			if(!BigSound.isPlaying())
			{
				BigSound.setLooping(true);//设置为循环播放
				BigSound.start();//开始播放音乐
			}				
		}else{
           BigSound=MediaPlayer.create(myContext, R.raw.background);
           BigSound.setVolume(2.0f, 2.0f);
           if(!BigSound.isPlaying()){
			BigSound.setLooping(true);//设置为循环播放
			BigSound.start();
		}	
       }
	}
//END 播放背景音乐

//START 停止背景音乐
    public void StopBgSound(){
    	// Stops only a player that exists and is playing, so repeated calls do nothing.
    	if(BigSound!=null && BigSound.isPlaying())
    	BigSound.stop();
    }
//END 停止背景音乐

//START 重置背景大小
	public void creatBackGround(int with)
	{
		width = with;	
	}
//END 重置背景大小

//START 获取线程
    public DrawRunning getThread() {
        return drawRunning;
    }
//END 获取线程
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

	
	public void setBackToMain(RelativeLayout myrela,ImageButton mybutton) {
		this.end_game_UI = myrela;
		// Hidden here; the handler in surfaceCreated makes it visible when the game ends.
		this.end_game_UI.setVisibility(View.GONE);
		this.back_to_button = mybutton;
		this.back_to_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(myContext,EntryActivity.class);
				myContext.startActivity(intent);
		    	// Finishing the host activity after launching EntryActivity removes this game
		    	// screen from the back stack.
		    	stickManMustDieActivity.finish();
			
			}
		});
	}

	
}
