/*
 * Holds one menu entry: an id, a display title, an optional icon resource and, for header rows,
 * separate header text.
 */
package mobile.easypark.argentina.activity.adapters;

public class AdapterItemModel {
    public int id;
    public int iconRes;
    public String title;
    public String t;
    public AdapterItemModel(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public AdapterItemModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Header form: only t is set, and title stays null. NavDrawerMenuAdapter reads t for its first
     * row.
     */
    public AdapterItemModel(String title_header) {
        this.t = title_header;
    }
}
