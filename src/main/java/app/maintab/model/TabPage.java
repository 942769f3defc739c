/*
 * Pairs a tab's page fragment with the TabCell that describes its tab button.
 */
package app.maintab.model;

import androidx.fragment.app.Fragment;

public class TabPage {

    private final Fragment fragment;
    private final TabCell cell;

    public TabPage(Fragment fragment, TabCell cell) {
        this.fragment = fragment;
        this.cell = cell;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TabCell getCell() {
        return cell;
    }
}
