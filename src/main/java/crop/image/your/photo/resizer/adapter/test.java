/*
 * Declares an empty public class with no fields or methods.
 */
package crop.image.your.photo.resizer.adapter;

public class test {
}
