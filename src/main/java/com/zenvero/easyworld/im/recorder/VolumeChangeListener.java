package com.zenvero.easyworld.im.recorder;

public interface VolumeChangeListener {
    /**
     * 音量变化接口回调
     * @param volume 音量值。
     */
    void onVolumeChange(long volume);
}
