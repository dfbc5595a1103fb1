/*
 * Declares an empty public class test with no fields or methods.
 */
package crop.image.your.photo.resizer.model;

public class test {

}
