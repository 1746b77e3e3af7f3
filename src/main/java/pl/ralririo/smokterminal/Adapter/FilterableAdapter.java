/*
 * Contract for list adapters that sort by address or distance and filter by text.
 */
package pl.ralririo.smokterminal.Adapter;

import android.location.Location;

public interface FilterableAdapter {
    void sortByAddress(boolean isAsc);
    boolean sortByDistance(boolean isAsc, Location currentLocation);
    void filterList(String text);
}
