/*
 * Plain holder for one settings row: an int logo value plus name, id and store id strings, set by
 * the constructor and changeable through setters.
 */
package crop.image.your.photo.resizer.model.setting;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java object serialization; every field is an int or
 * a String, both of which serialize directly.
 */
public class SettingModel implements Serializable {

    private int SettingLogo;
    private String SettingName;
    private String SettingId;
    private String StoreId;

    /**
     * Stores each argument unchanged; no value is validated.
     */
    public SettingModel(int settingLogo, String settingName, String settingId, String storeId) {
        SettingLogo = settingLogo;
        SettingName = settingName;
        SettingId = settingId;
        StoreId = storeId;
    }

    public int getSettingLogo() {
        return SettingLogo;
    }

    public void setSettingLogo(int settingLogo) {
        SettingLogo = settingLogo;
    }

    public String getSettingName() {
        return SettingName;
    }

    public void setSettingName(String settingName) {
        SettingName = settingName;
    }

    public String getSettingId() {
        return SettingId;
    }

    public void setSettingId(String settingId) {
        SettingId = settingId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }
}
