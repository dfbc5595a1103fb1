/*
 * Holds a shared, mutable list of test device IDs, empty until some code adds to it.
 */
package crop.image.your.photo.resizer.getStarted;

import java.util.ArrayList;
import java.util.List;

public class TestInfo {
    public static List<String> testDeviceId = new ArrayList<>();
}
