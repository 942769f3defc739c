/*
 * Holds one tab's title plus two icon values and two boldness flags, one pair for the normal look
 * and one for the selected look, which MainTabAdapter picks between.
 */
package app.maintab.model;

public class TabCell {

    /**
     * These defaults are always replaced by the constructor's arguments.
     */
    private int normalIcon = 0;
    private int selectedIcon = 0;
    private String title;
    private boolean normalBold = false;
    private boolean selectedBold = false;

    public TabCell(String title, int normalIcon, int selectedIcon, boolean normalBold, boolean selectedBold) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.normalBold = normalBold;
        this.selectedBold = selectedBold;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public boolean isSelectedBold() {
        return selectedBold;
    }

    public boolean isNormalBold() {
        return normalBold;
    }
}
