/*
 * Holds a position, a frame array and per-instance timing state, and nextFrame returns the frame
 * that should be on screen at this moment. The frame logic matches AnimationDraw: the clock starts
 * on the first nextFrame call, and x and y are only read back through getX and getY.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class BulletAnimationDraw {
    protected float x;
    protected float y;
    protected Bitmap[] bitmaps;
    protected long duration; // duration between each frame
    protected int drawTime;
    protected Long lastBitmapTime; // last frame time
    protected int step; // current frame step
    protected float degree; // draw degree
    protected int type;

    protected boolean repeat;

    public BulletAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = new Bitmap[]{bitmap};
        this.duration = duration;
        this.repeat = true;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }

    public BulletAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }
    
    public BulletAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float degr) {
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
     * A frame stays current until more than duration ms have passed since the last change; exactly
     * duration still counts as not elapsed because the test is <=. On the call that advances, the
     * old frame is returned and step moves on, so the new frame shows from the next call.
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
