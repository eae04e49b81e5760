/*
 * Reads eleven camera option attributes from a styled TypedArray once, in the constructor, and
 * keeps each as its raw integer. Any attribute missing from the array takes the integer of that
 * option's DEFAULT, and only the facing default is computed from the Context. Each getter turns
 * its stored integer back into the enum through fromValue on every call, so no enum is cached and
 * the object never changes after construction.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.R;

public class b_2 {

    /**
     * Field letters do not match getter letters: for example c() reads b for facing, d() reads c
     * for flash and i() reads a for preview, so check the constructor before renaming either side.
     */
    private int h;
    private int j;
    private int b;
    private int c;
    private int d;
    private int g;
    private int f;
    private int a;
    private int i;
    private int e;
    private int k;

    public b_2(@NonNull Context context, @NonNull TypedArray array) {
        a = array.getInteger(R.styleable.preview, Preview.DEFAULT.value());
        b = array.getInteger(R.styleable.facing, Facing.DEFAULT(context).value());
        c = array.getInteger(R.styleable.flash, Flash.DEFAULT.value());
        d = array.getInteger(R.styleable.grid, Grid.DEFAULT.value());
        e = array.getInteger(R.styleable.whiteBalance, WhiteBalance.DEFAULT.value());
        f = array.getInteger(R.styleable.mode, Mode.DEFAULT.value());
        g = array.getInteger(R.styleable.hdr, Hdr.DEFAULT.value());
        h = array.getInteger(R.styleable.audio, Audio.DEFAULT.value());
        i = array.getInteger(R.styleable.videoCodec, VideoCodec.DEFAULT.value());
        j = array.getInteger(R.styleable.engine, Engine.DEFAULT.value());
        k = array.getInteger(R.styleable.pictureFormat, PictureFormat.DEFAULT.value());
    }


    @NonNull
    public Audio a() {
        return Audio.fromValue(h);
    }

    @NonNull
    public Engine b() {
        return Engine.fromValue(j);
    }

    @NonNull
    public Facing c() {
        return Facing.fromValue(b);
    }

    @NonNull
    public Flash d() {
        return Flash.fromValue(c);
    }

    @NonNull
    public Grid e() {
        return Grid.fromValue(d);
    }

    @NonNull
    public Hdr f() {
        return Hdr.fromValue(g);
    }

    @NonNull
    public Mode g() {
        return Mode.fromValue(f);
    }

    @NonNull
    public PictureFormat h() {
        return PictureFormat.fromValue(k);
    }

    @NonNull
    public Preview i() {
        return Preview.fromValue(a);
    }

    @NonNull
    public VideoCodec j() {
        return VideoCodec.fromValue(i);
    }

    @NonNull
    public WhiteBalance k() {
        return WhiteBalance.fromValue(e);
    }
}
