/*
 * Mutable pair of a display name and an int icon value, set by the constructor and changeable
 * afterwards through setters, with no other logic.
 */
package app.download.model;

public class ItemInfo {

    private String itemName;
    private int itemIcon;

    public ItemInfo(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
