/*
 * Four static logging hooks, each taking a key and a value; their bodies are empty, so every call
 * discards both.
 */
package crop.image.your.photo.resizer.common.Log;

public class CommonLog {

    public static void DebugLog(String Key, String Value) {
    }

    public static void InfoLog(String Key, String Value) {
    }

    public static void VerbsLog(String Key, String Value) {
    }

    public static void WarningsLog(String Key, String Value) {
    }

}
