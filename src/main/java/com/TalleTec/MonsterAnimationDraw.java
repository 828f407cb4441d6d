/*
 * Holds a position and a frame array, and nextFrame returns the frame due now, or null when a
 * non-repeating sequence has run out. Timing starts on the first nextFrame call and is driven only
 * by how often callers invoke it. There are three constructors; only the last one sets degree.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class MonsterAnimationDraw {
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

    public MonsterAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = new Bitmap[]{bitmap};
        this.duration = duration;
        this.repeat = true;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }

    public MonsterAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }
    
    public MonsterAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float degr) {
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
     * With two frames, repeat false and duration 50 ms from t=0: t=0 gives frame 0, t=60 gives
     * frame 0 with step 1, t=80 gives frame 1, t=120 gives frame 1 with step 2. After that it
     * gives null for good, because step is never lowered.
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
