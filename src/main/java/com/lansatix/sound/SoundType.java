/*
 * Holds a raw sound resource id and the volume used on both channels when it plays.
 */
package com.lansatix.sound;

/**
 * 一个声音资源：raw资源id及音量。effect只标明分组（Sounds的NONBG_SOUNDS与BG_SOUNDS），不另存。
 */
public class SoundType
{
    public final int resId;
    public final float volume;

    public SoundType(int resId, boolean effect, float volume)
    {
        this.resId = resId;
        this.volume = volume;
    }
}
