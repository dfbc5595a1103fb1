/*
 * Holds a single shared string key, CHAPTER_DATA, whose value equals its name.
 */
package crop.image.your.photo.resizer.common;

public class IntentPassKey {

    public static String CHAPTER_DATA = "CHAPTER_DATA";
}
