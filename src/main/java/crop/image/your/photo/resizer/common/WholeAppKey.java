/*
 * Holds shared string keys, each equal to its own name, and an int request code of 100.
 */
package crop.image.your.photo.resizer.common;

public class WholeAppKey {
    public static String WHERE_FROM = "WHERE_FROM";
    public static String CONVERT_MODEL = "CONVERT_MODEL";
    public static String CONVERT_Array = "CONVERT_Array";
    public static String WHERE_FROM_POS = "WHERE_FROM_POS";
    public static String WHERE_FROM_PERMISSION = "WHERE_FROM_PERMISSION";
    public static int REQ_CODE_SPEECH_INPUT = 100;
}
