/*
 * Carries image ids. The one-argument constructor sets only effect_thumb, and the two-argument
 * constructor sets only frame_Id and thumb_Id, so the fields the chosen constructor skips stay 0.
 */
package com.melsazo.musicbit.Model;

public class Frame_Model {
    public int effect_thumb;
    public int frame_Id;
    public int thumb_Id;

    /**
     * frame_Id and thumb_Id remain 0 here until set through their setters.
     */
    public Frame_Model(int effect_thumb) {
        this.effect_thumb = effect_thumb;
    }

    public Frame_Model(int frame_Id, int thumb_Id) {
        this.frame_Id = frame_Id;
        this.thumb_Id = thumb_Id;
    }

    public int getEffect_thumb() {
        return effect_thumb;
    }

    public int getFrame_Id() {
        return frame_Id;
    }

    public int getThumb_Id() {
        return thumb_Id;
    }

    public void setEffect_thumb(int effect_thumb) {
        this.effect_thumb = effect_thumb;
    }

    public void setFrame_Id(int frame_Id) {
        this.frame_Id = frame_Id;
    }

    public void setThumb_Id(int thumb_Id) {
        this.thumb_Id = thumb_Id;
    }
}
