package com.lansatix.sound;

/**
 * 一个声音资源：raw资源id、是否为音效（否则为背景音乐）及音量。
 */
public class SoundType
{
    public final int resId;
    public final boolean effect;
    public final float volume;

    public SoundType(int resId, boolean effect, float volume)
    {
        this.resId = resId;
        this.effect = effect;
        this.volume = volume;
    }
}
