/*
 * Records from the microphone so that its level can be sampled. prepare must run first: it creates
 * a new MediaRecorder writing AMR-NB to the given file and readies it. start then begins capture,
 * maxAmplitude is polled, and delete stops, releases and removes the file. The static recordLevel
 * writes one level to both LATEST_DB and DecibelData.db, so readers of either see the same value.
 */
package utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import decibel.DecibelData;

/**
 * Records the microphone to a file so that its amplitude can be read; LATEST_DB keeps the latest
 * level given to recordLevel.
 */
public class AudioRecorder {
    public static float LATEST_DB = 0;

    private MediaRecorder recorder;
    private File file;

    public void prepare(File file) throws IOException {
        this.file = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs source, output format, encoder and output file set in this order
        // before prepare, or it throws IllegalStateException.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
    }

    public boolean start() {
        try {
            recorder.start();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 自上次读取以来的最大振幅 */
    public float maxAmplitude() {
        // Returns 0 before prepare and after delete, when no recorder exists.
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** 停止录音并删除录音文件 */
    public void delete() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example if
                // start failed. It is caught so that release and file deletion still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
        }
    }

    public static void recordLevel(float db) {
        DecibelData.db = db;
        LATEST_DB = db;
    }
}
