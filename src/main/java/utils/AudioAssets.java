/*
 * Returns fixed file names relative to assets for the two translation clips; nothing here checks
 * that they exist.
 */
package utils;

/**
 * 翻译功能播放的内置音频（assets 下的路径）。
 */
public class AudioAssets {
    public static String birdAudioPath() {
        return "translate_bird.mp3";
    }

    public static String userAudioPath() {
        return "translate_user.mp3";
    }
}
