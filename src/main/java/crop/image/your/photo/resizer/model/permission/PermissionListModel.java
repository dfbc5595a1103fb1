/*
 * Plain mutable holder for one permission row: title, message, type string, granted flag and an
 * int logo value, all set together by the constructor and changeable through setters, with no
 * logic of its own.
 */
package crop.image.your.photo.resizer.model.permission;

public class PermissionListModel {

    private String PermissionTitle;
    private String PermissionMessage;
    private String PermissionType;
    private boolean IsPermissionGranted;
    private int PermissionLogo;

    /**
     * Arguments are stored as given, in the order title, message, type, granted, logo; nothing is
     * checked, so null strings are kept.
     */
    public PermissionListModel(String permissionTitle, String permissionMessage, String permissionType, boolean isPermissionGranted,int permissionLogo) {
        PermissionTitle = permissionTitle;
        PermissionMessage = permissionMessage;
        PermissionType = permissionType;
        IsPermissionGranted = isPermissionGranted;
        PermissionLogo = permissionLogo;
    }

    public String getPermissionTitle() {
        return PermissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        PermissionTitle = permissionTitle;
    }

    public String getPermissionMessage() {
        return PermissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        PermissionMessage = permissionMessage;
    }

    public String getPermissionType() {
        return PermissionType;
    }

    public void setPermissionType(String permissionType) {
        PermissionType = permissionType;
    }

    public boolean isPermissionGranted() {
        return IsPermissionGranted;
    }

    /**
     * Changes only this stored flag; the object itself asks for nothing and checks nothing.
     */
    public void setPermissionGranted(boolean permissionGranted) {
        IsPermissionGranted = permissionGranted;
    }

    public int getPermissionLogo() {
        return PermissionLogo;
    }

    public void setPermissionLogo(int permissionLogo) {
        PermissionLogo = permissionLogo;
    }

}
