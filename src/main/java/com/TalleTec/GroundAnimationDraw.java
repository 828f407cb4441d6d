/*
 * Holds a position, a frame array and a ground_number, and nextFrame returns the frame due at the
 * current time. Its frame timing is the same as in the other animation classes. ground_number is
 * only stored; no method here reads it.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class GroundAnimationDraw {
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
    protected int ground_number;

    public GroundAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
        this.x = x;
        this.y = y;
        this.bitmaps = new Bitmap[]{bitmap};
        this.duration = duration;
        this.repeat = true;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
    }

    /**
     * Only this constructor sets ground_number; the single-bitmap one leaves it at 0, and neither
     * sets degree.
     */
    public GroundAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, int myground_number) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
        this.ground_number = myground_number;
    }

    /**
     * With two frames, repeat false and duration 50 ms from t=0: t=0 gives frame 0, t=60 gives
     * frame 0 with step 1, t=80 gives frame 1, t=120 gives frame 1 with step 2. Every later call
     * gives null.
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
            // Date.getTime and System.currentTimeMillis both give epoch milliseconds, so the later
            // subtraction compares like with like.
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
