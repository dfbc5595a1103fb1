/*
 * Holds the folder name for saved work as a public static string that any code can reassign.
 */
package crop.image.your.photo.resizer.common.filework;

public class FileSaveCreate {

    public static String WORK_SAVE_FOLDER_NAME = "Photo crop";

}
