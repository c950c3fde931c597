package decibel;

/**
 * The latest decibel reading, shared by the recorder and DecibelsView.
 */
public class DecibelData {
    /**
     * Static, so one value is shared by the whole process. It reads 0 until recordLevel first sets
     * it.
     */
    public static float db;
}
