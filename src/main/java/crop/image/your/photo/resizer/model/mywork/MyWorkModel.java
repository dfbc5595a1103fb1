/*
 * Serializable record of one saved file with its name, download path and a selection flag. Only
 * the path has a getter, and no field changes after construction.
 */
package crop.image.your.photo.resizer.model.mywork;

import java.io.Serializable;

public class MyWorkModel implements Serializable {

    private String FileName;
    private String DownloadPath;
    private boolean IsSelected;

    public MyWorkModel(String fileName, String downloadPath, boolean isSelected) {
        FileName = fileName;
        DownloadPath = downloadPath;
        IsSelected = isSelected;
    }

    public String getDownloadPath() {
        return DownloadPath;
    }
}
