/*
 * Recorder contract: start writing to a file with volume callbacks, stop, pause, resume, report
 * duration.
 */
package com.zenvero.easyworld.im.recorder;

public interface IRecorder {

    /**
     * 开始录音并保存文件
     * @param filePath
     * @param callback
     */
    void startRecorder(String filePath, VolumeChangeListener callback);

    void stopRecorder();

    void pause();

    void resume();

    long getDuration();
}
