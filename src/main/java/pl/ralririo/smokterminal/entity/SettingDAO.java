package pl.ralririo.smokterminal.entity;

/**
 * One switch of the settings screen: its label and whether it is on.
 */
public class SettingDAO {
    private String name;

    private boolean checked;

    public SettingDAO(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
