/*
 * Plain mutable holder pairing a folder string with its list of image strings and a selection
 * flag.
 */
package crop.image.your.photo.resizer.model.gellary;

import java.util.ArrayList;

public class ImageModel {
    private String StringFolder;
    /**
     * Stays null until setAllImage is called.
     */
    private ArrayList<String> allImage;
    private boolean isSelected = false;

    public String getStringFolder() {
        return this.StringFolder;
    }

    public void setStringFolder(String stringFolder) {
        this.StringFolder = stringFolder;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up here.
     */
    public ArrayList<String> getAllImage() {
        return this.allImage;
    }

    public void setAllImage(ArrayList<String> allImage) {
        this.allImage = allImage;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
