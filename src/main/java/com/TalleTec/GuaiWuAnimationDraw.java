/*
 * Holds a position, a frame array and a life value plus an onwhatground value, and nextFrame
 * returns the frame due now with the same timing as the other animation classes. life and
 * onwhatground are only stored here; other code reads or changes them through the protected
 * fields.
 */
package com.TalleTec;

import android.graphics.Bitmap;

import java.util.Date;

public class GuaiWuAnimationDraw {
    protected float x;
    protected float y;
    protected Bitmap[] bitmaps;
    protected long duration; // duration between each frame
    protected int drawTime;
    protected Long lastBitmapTime; // last frame time
    protected int step; // current frame step
    protected float degree; // draw degree
    protected int type;
    protected float life;
    protected int onwhatground;
    
    protected boolean repeat;

    public GuaiWuAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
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
     * Only this constructor sets life and onwhatground; the single-bitmap one leaves them at 0f
     * and 0.
     */
    public GuaiWuAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float mylife, int myonwhatground) {
        this.x = x;
        this.y = y;
        this.bitmaps = bitmaps;
        this.duration = duration;
        this.repeat = repeat;
        lastBitmapTime = null;
        this.step = 0;
        this.type = myType;
        this.life = mylife;
        this.onwhatground = myonwhatground;
    }

    /**
     * With a single frame and repeat true, step goes from 0 to 1 after the first interval, the
     * next call sees step >= 1 and rewinds. The same bitmap therefore always comes back while
     * drawTime keeps counting.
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
