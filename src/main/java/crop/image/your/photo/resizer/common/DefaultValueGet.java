/*
 * Declares an empty class with no fields or methods.
 */
package crop.image.your.photo.resizer.common;

public class DefaultValueGet {
}
