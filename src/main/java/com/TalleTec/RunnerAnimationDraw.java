/*
 * Holds a frame array and the motion values of one moving sprite, and nextFrame returns the frame
 * due now with the same timing logic as the other animation classes. The public offset, direction
 * and v_y fields are read or written only by callers, never by this class's methods. The
 * eight-argument constructor also records a starting y and a start time for later vertical
 * movement.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class RunnerAnimationDraw {
    protected float x;
    protected float y;
    /**
     * Like offset_y, x_dic and y_dic, this is public and left at 0 here; callers set it directly.
     */
    public float offset_x = 0;
    public float offset_y = 0;
    public int x_dic = 0;
    public int y_dic = 0;


    protected Bitmap[] bitmaps;
    protected long duration; // duration between each frame
    protected int drawTime;
    protected Long lastBitmapTime; // last frame time
    protected int step; // current frame step
    protected float degree; // draw degree
    protected int type;
    /**
     * Set only by the eight-argument constructor; otherwise 0.
     */
    public float v_y = 0;
    protected float begin_y;
    protected boolean repeat;
    protected Long jumpTime;

    public RunnerAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = new Bitmap[]{bitmap};
        this.duration = duration;
        this.repeat = true;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }

    public RunnerAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }
    
    public RunnerAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float degr) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
        this.degree = degr;
    }
    
    /**
     * Only this constructor sets begin_y, v_y and jumpTime, with jumpTime set to the creation time
     * in milliseconds. With the other constructors jumpTime stays null and begin_y stays 0.
     */
    public RunnerAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float degr,float myv_y) {
        this.x = x;
        this.y = y;
        this.begin_y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
        this.degree = degr;
        this.v_y = myv_y;
        this.jumpTime = System.currentTimeMillis();
    }

    /**
     * A frame is kept until more than duration ms have passed. The advancing call still returns
     * the old frame, and past the last frame it either rewinds to frame 0 or returns null when
     * repeat is false.
     */
    public Bitmap nextFrame() {
        // already finished animation
        if (step >= bitmaps.length && !repeat) {
            return null;
        }
        // if repeat the frame, rewind time to replay again
        if(step >= bitmaps.length) {
            lastBitmapTime = null;
        }
        Bitmap ret;
        if (lastBitmapTime == null) {
            lastBitmapTime = new Date().getTime();
            step = 0;
            ret = bitmaps[0];
        } else {
            long currentTime = System.currentTimeMillis();
            // if not need to update
            if (currentTime - lastBitmapTime <= duration) {
                ret = bitmaps[step % bitmaps.length];
            } else {
                lastBitmapTime = currentTime;
                drawTime = drawTime + 1;
                ret = bitmaps[ step++ % bitmaps.length];
            }
        }
        return ret;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
