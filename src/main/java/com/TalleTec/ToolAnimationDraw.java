/*
 * Holds a positioned frame animation and chooses which frame to draw from wall-clock time.
 * nextFrame starts the clock on its first call and shows each bitmap for more than duration
 * milliseconds. At the end it restarts from frame 0 when repeat is set, and otherwise returns
 * null. type and degree are only stored here, and drawTime counts frame advances.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class ToolAnimationDraw {
    protected float x;
    protected float y;
    protected Bitmap[] bitmaps;
    protected long duration;
    protected boolean repeat;
    protected Long lastBitmapTime;
    protected int step;
	protected int type;
	protected int drawTime;
	protected float degree;
    public ToolAnimationDraw(float x, float y, Bitmap bitmap, long duration, int mytype) {
        this.x = x;
        this.y = y;
        // Wraps the single bitmap so nextFrame handles it like any array; this constructor always
        // repeats.
        this.bitmaps = new Bitmap[]{bitmap};	//图片数组集合
        this.duration = duration;	//每帧时长
        this.repeat = true;			//重复
        this.lastBitmapTime = null;
        this.step = 0;
        this.type = mytype;
    }
	
    public ToolAnimationDraw(float x,float y, Bitmap[] bitmaps, long duration, boolean repeat, int mytype) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        this.lastBitmapTime = null;
        this.step = 0;
        this.type = mytype;
    }
    public ToolAnimationDraw(float x,float y, Bitmap[] bitmaps, long duration, boolean repeat,int mytype,float degr) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        this.lastBitmapTime = null;
        this.step = 0;
        this.type = mytype;
        this.degree = degr;
    }

    public Bitmap nextFrame() {
        // Example with 3 frames and duration 100. The first call at t=0 returns frame 0. At t=150
        // it returns frame 0 again and sets step to 1. At t=260 it returns frame 1 and sets step
        // to 2. Once frame 2 is returned, step is 3, so the next call restarts at frame 0 or
        // returns null.
        if(step >= bitmaps.length) {
            if (repeat) {
                lastBitmapTime = null;
            } else {
                return null;
            }
        }
        if (lastBitmapTime == null) {
           lastBitmapTime = new Date().getTime();
           step = 0;
           return this.bitmaps[0]; 
        } else {
            long now = System.currentTimeMillis();
            // Because the test is <=, a gap of exactly duration keeps the current frame; only a
            // longer gap advances.
            if (now - lastBitmapTime <= duration) {
                return this.bitmaps[step];
            } else {
                lastBitmapTime = now;
                drawTime++;
                return this.bitmaps[step++];
            }
        }
    }
    
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
}
