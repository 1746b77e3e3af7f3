/*
 * Feeds an ExpandableListView in which each group is an order (RowEntity) and its children are
 * that order's bins (LoadingRow). Groups show address, distance, bin count and a status colour;
 * children show bin type, waste kind, count, status and optional RFID, barcode and number lines.
 * Callers pass data through setRelationshipsOrderAndBins or its search-text variant, which keep
 * the full list in allRelationshipsOrderAndBins and the shown list in relationshipsOrderAndBins.
 * ValueFilter narrows and sorts the full list into the shown one. setLocation recomputes
 * distances, and dictionaries loaded at construction turn type ids into descriptions.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.SelectedChildIndex;
import pl.ralririo.smokterminal.SelectedIndex;
import pl.ralririo.smokterminal.Utils.CalDistance;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.ViewModel.OrderAndBinViewModel;
import pl.ralririo.smokterminal.db.Constants;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntity;

public class NewExpandableListAdapter extends BaseExpandableListAdapter implements SelectedIndex, SelectedChildIndex, Filterable {
    private Context context;
    private ValueFilter valueFilter;
    private HashMap<Long, Dictionary> trashTypeDic;
    private HashMap<Long, Dictionary> binTypeDic;
    /**
     * Status labels chosen by LoadingRow type in getChildView.
     */
    private String[] statuses;
    /**
     * Preference keys from R.array.key_array; getChildView reads index 0 for the bin number line,
     * 1 for RFID and 2 for barcode visibility.
     */
    private String[] keys;
    private Location currentLocation;
    private double lon = 0;
    private double lat = 0;
    /**
     * The shown list, which all group and child positions refer to. After filtering it is the
     * filtered list; with no filter text it is the same object as allRelationshipsOrderAndBins.
     */
    private List<RelationshipsOrderAndBins> relationshipsOrderAndBins = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * Unfiltered source list that ValueFilter searches.
     */
    private List<RelationshipsOrderAndBins> allRelationshipsOrderAndBins = new ArrayList<>();
    /**
     * Group position of the selected row, or -1 for none; the group itself counts as selected only
     * while selectChildIndex is -1.
     */
    private long selectIndex = -1;
    /**
     * Child position within the selected group, or -1 when the group row itself is selected.
     */
    private int selectChildIndex = -1;

    private DatabaseTerminal databaseTerminal;

    public NewExpandableListAdapter(Context context, OrderAndBinViewModel orderAndBinViewModel) {
        this.context = context;
        // Holds the int "sort" read by ValueFilter and the boolean display toggles read by
        // getChildView.
        sp = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        keys = context.getResources().getStringArray(R.array.key_array);
        databaseTerminal = DatabaseTerminal.getInstance(context);
        // Loads the status labels and type dictionaries now, so getChildView can map ids without
        // database calls.
        setDictionaries();
    }

    /**
     * setRelationshipsOrderAndBins
     *
     * @param relationshipsOrderAndBins List<RelationshipsOrderAndBins>
     */
    public void setRelationshipsOrderAndBins(List<RelationshipsOrderAndBins> relationshipsOrderAndBins) {
        // Distances are computed only when the list has items and a location with non-zero
        // latitude and longitude is known; otherwise the orders keep the distance they carry.
        if (relationshipsOrderAndBins != null && relationshipsOrderAndBins.size() > 0) {
            if (currentLocation != null && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
                Utils.calculateDistance(currentLocation, relationshipsOrderAndBins);
            }
        }
        // Shown and full lists become the same object, so nothing is filtered until a filter call
        // replaces the shown list.
        this.relationshipsOrderAndBins = relationshipsOrderAndBins;
        allRelationshipsOrderAndBins = relationshipsOrderAndBins;
        selectChildIndex = -1;
        selectIndex = -1;
        notifyDataSetChanged();
    }
    /**
     * setRelationshipsOrderAndBinsWithSearchText
     *
     * @param relationshipsOrderAndBins List<RelationshipsOrderAndBins>
     */
    public void setRelationshipsOrderAndBinsWithSearchText(List<RelationshipsOrderAndBins> relationshipsOrderAndBins, String searchText) {
        if (relationshipsOrderAndBins != null && relationshipsOrderAndBins.size() > 0) {
            if (currentLocation != null && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
                Utils.calculateDistance(currentLocation, relationshipsOrderAndBins);
            }
        }
        this.relationshipsOrderAndBins = relationshipsOrderAndBins;
        allRelationshipsOrderAndBins = relationshipsOrderAndBins;
        selectChildIndex = -1;
        selectIndex = -1;
        // Re-applies the search text instead of redrawing directly. Filtering runs asynchronously,
        // and publishResults swaps in the matches and redraws; empty text restores the whole list
        // unsorted.
        getFilter().filter(searchText);
    }

    public void setLocation(Location currentLocation) {
        // A new fix replaces the stored one only when it is more than 2 metres away, because
        // Location.distanceTo works in metres, so small jitter keeps the old location. Distances
        // are recalculated and redrawn on every call either way.
        if (this.currentLocation != null) {
            if (this.currentLocation.distanceTo(currentLocation) > 2) {
                this.currentLocation = currentLocation;
            }
        } else {
            this.currentLocation = currentLocation;
        }
        Utils.calculateDistance(this.currentLocation, relationshipsOrderAndBins);
        notifyDataSetChanged();
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setDictionaries() {
        // The array order fixes the indices used by the switch in getChildView: 0 wait, 1 done, 2
        // note, 3 extra loading, 4 done with note.
        statuses = new String[]{context.getString(R.string.wait), context.getString(R.string.done),
                context.getString(R.string.note), context.getString(R.string.extra_loading),
                context.getString(R.string.done_and_note)};
        binTypeDic = new HashMap<>();
        trashTypeDic = new HashMap<>();
        // Trash type entries fill trashTypeDic and bin type entries fill binTypeDic.
        // Both maps are keyed by entry id, so a duplicate id keeps the last entry read.
        List<Dictionary> trashTypes = databaseTerminal.getDictionaryDao().getDictionariesByType(Constants.TRASH_TYPES);

        for (Dictionary dic : trashTypes) {
            trashTypeDic.put(dic.getId(), dic);
        }
        List<Dictionary> binTypes= databaseTerminal.getDictionaryDao().getDictionariesByType(Constants.BIN_TYPES);

        for (Dictionary dic : binTypes) {
            binTypeDic.put(dic.getId(), dic);
        }
    }

    /**
     * getGroupCount
     *
     * @return int size of list
     */
    @Override
    public int getGroupCount() {
        // A null shown list counts as no groups.
        if (relationshipsOrderAndBins != null) {
            return relationshipsOrderAndBins.size();
        }
        return 0;
    }

    /**
     * getChildrenCount
     *
     * @param groupPosition int
     * @return int count of children
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children for a missing list, a null group or a group with no bins list.
        if (relationshipsOrderAndBins != null && relationshipsOrderAndBins.get(groupPosition) != null) {
            if (relationshipsOrderAndBins.get(groupPosition).getBins() != null && relationshipsOrderAndBins.get(groupPosition).getBins() != null) {
                return relationshipsOrderAndBins.get(groupPosition).getBins().size();
            } else return 0;
        }
        return 0;
    }

    /**
     * getGroup
     *
     * @param groupPosition int
     * @return Object
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions return null instead of throwing; the value returned is the
        // group's order, not the relationship object.
        if (groupPosition >= 0 && groupPosition < relationshipsOrderAndBins.size()) {
            return relationshipsOrderAndBins.get(groupPosition).getOrder();
        }
        return null;
    }

    /**
     * Returns the bins of the group at a position in the shown list; there is no range check, so
     * the position must come from the current shown list.
     */
    public List<LoadingRow> getBinsToOrder(int groupPosition) {
        return relationshipsOrderAndBins.get(groupPosition).getBins();
    }

    /**
     * getChild
     *
     * @param groupPosition int
     * @param childPosition int
     * @return LoadingRow
     */
    @Override
    public LoadingRow getChild(int groupPosition, int childPosition) {
        // Returns null for a -1 position, a missing bins list or a child index past the end. A
        // null element stored in the bins list throws NullPointerException through requireNonNull.
        if (groupPosition != -1 && childPosition != -1) {
            if (relationshipsOrderAndBins != null && relationshipsOrderAndBins.get(groupPosition) != null && relationshipsOrderAndBins.get(groupPosition).getBins() != null) {
                if (relationshipsOrderAndBins.get(groupPosition).getBins().size() > 0 && childPosition < relationshipsOrderAndBins.get(groupPosition).getBins().size()) {
                    return Objects.requireNonNull(relationshipsOrderAndBins.get(groupPosition).getBins().get(childPosition));
                } else return null;
            }
        }
        return null;
    }

    /**
     * getGroupId
     *
     * @param groupPosition int
     * @return long
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they change whenever filtering or sorting reorders the list;
        // hasStableIds reports false for that reason.
        return groupPosition;
    }

    /**
     * getChildId
     *
     * @param groupPosition int
     * @param childPosition int
     * @return long
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * hasStableIds
     *
     * @return false: the ids are positions
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * getGroupView
     *
     * @param groupPosition int
     * @param isExpanded    boolean
     * @param convertView   View
     * @param parent        ViewGroup
     * @return View
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View vi = convertView;

        // No holder is kept, so the widgets are looked up again on every call, including for a
        // recycled view.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.message_list_row, null);
        }

        TextView address = vi.findViewById(R.id.address);
        TextView distance = vi.findViewById(R.id.tv_distance);
        TextView count = vi.findViewById(R.id.count);
        ImageView photo = vi.findViewById(R.id.iv);
        ImageView message = vi.findViewById(R.id.message);

        // Only positions inside the shown list are bound; otherwise the view is returned
        // unchanged.
        if (relationshipsOrderAndBins.size() > 0 && relationshipsOrderAndBins.size() >= groupPosition && groupPosition < relationshipsOrderAndBins.size()) {
            RowEntity order = relationshipsOrderAndBins.get(groupPosition).getOrder();

            if (order != null) {
                if (!StringUtils.isEmpty(order.getAddress())) {
                    address.setText(order.getAddress());
                } else {
                    address.setText("");
                }
                // A distance of 0 shows as blank; any other value is formatted by
                // CalDistance.dist.
                if (order.getDistance() != 0) {
                    distance.setText(CalDistance.dist(order.getDistance()));
                } else {
                    distance.setText("");
                }

                List<LoadingRow> bins = relationshipsOrderAndBins.get(groupPosition).getBins();

                boolean isLoadingNotes = order.isLoadingNote();

                if (bins != null) {
                    // String.valueOf is needed because setText with an int would look the number
                    // up as a resource id.
                    count.setText(String.valueOf(bins.size()));
                }
                if (order.isPhoto()) {
                    photo.setVisibility(View.VISIBLE);
                } else {
                    photo.setVisibility(View.GONE);
                }

                if (order.getStatus2() == 1) {
                    message.setVisibility(View.GONE);
                } else {
                    message.setVisibility(View.GONE);
                }

                // The first match wins, and the selection (group selected, no child) overrides
                // every status colour. After it come yellow for the attention states, confirm for
                // a finished order without loading notes, and orange for any remaining
                // loading-note order. Example: isLoadingNote true with status 1 fails each yellow
                // test and the confirm test, so it ends orange. isLoadingNote false, status 0 and
                // status2 1 gives yellow.
                if (selectIndex == groupPosition && selectChildIndex == -1) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.icon_tint_selected));
                } else if (!isLoadingNotes && order.getStatus() != 1 && order.getStatus2() == 1) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                } else if (!isLoadingNotes && order.getStatus() != 1 && order.getStatus() == 2) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                } else if (isLoadingNotes && order.getStatus() != 1 && order.getStatus() == 2) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                } else if (!isLoadingNotes && order.isHasNote() && order.getStatus() != 1) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                } else if (!isLoadingNotes && order.getStatus() == 1) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.confirm));
                } else if (isLoadingNotes) {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.orange));
                } else {
                    vi.setBackgroundColor(context.getResources().getColor(R.color.survey_alternate_color));
                }
            }
        }

        return vi;
    }

    /**
     * getChildView
     *
     * @param groupPosition int
     * @param childPosition int
     * @param isLastChild   boolean
     * @param convertView   View
     * @param parent        ViewGroup
     * @return View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (relationshipsOrderAndBins != null) {

            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.loading_list_row, null);
            }

            TextView tvBinType = vi.findViewById(R.id.tv_loading_type);
            TextView tvTrashType = vi.findViewById(R.id.tv_kind_of_waste);
            TextView tvCount = vi.findViewById(R.id.count);
            TextView tvStatus = vi.findViewById(R.id.tv_status);
            ImageView photo = vi.findViewById(R.id.iv);
            TextView tvRfidValue = vi.findViewById(R.id.tv_rfid);
            TextView tvBarcodeValue = vi.findViewById(R.id.tv_barcode);
            TextView tvIdEValue = vi.findViewById(R.id.tv_id_e);

            // The text style is reset on every bind so a recycled row always shows the same font
            // for bin and waste type.
            tvBinType.setTextAppearance(context, R.style.fontForNotificationLandingPage);
            tvTrashType.setTextAppearance(context, R.style.fontForNotificationLandingPage);

            if (groupPosition < relationshipsOrderAndBins.size()) {
                if (getChild(groupPosition, childPosition) != null) {
                    LoadingRow loading = getChild(groupPosition, childPosition);

                    if (loading != null) {

                        // The dictionary maps are keyed by Long, so the id is boxed as Long to
                        // match. A missing entry or an empty description sets null, which TextView
                        // shows as empty text.
                        tvBinType.setText(
                                (binTypeDic.get(Long.valueOf(loading.getBinTypeId())) != null && !StringUtils.isEmpty(Objects.requireNonNull(binTypeDic.get(Long.valueOf(loading.getBinTypeId()))).getDescription())) ?
                                        Objects.requireNonNull(binTypeDic.get(Long.valueOf(loading.getBinTypeId()))).getDescription() : null);

                        // Same lookup for the waste kind, shown blank when there is no entry or no
                        // description.
                        String trashType = (trashTypeDic.get(Long.valueOf(loading.getTrashTypeId())) != null && !StringUtils.isEmpty(Objects.requireNonNull(trashTypeDic.get(Long.valueOf(loading.getTrashTypeId()))).getDescription())) ? Objects.requireNonNull(trashTypeDic.get(Long.valueOf(loading.getTrashTypeId()))).getDescription() : null;
                        if (!StringUtils.isEmpty(trashType)) {
                            tvTrashType.setText(trashType);
                        } else {
                            tvTrashType.setText("");
                        }
                        tvCount.setText(String.valueOf(loading.getCount()));
                        // The type selects the label: 0 wait, 1 done (done with note when hasNote
                        // is 1), 2 note, 3 extra loading, 4 done with note, and any other value
                        // wait. Example: type 1 with hasNote 1 shows statuses[4].
                        String status = statuses[0];
                        switch (loading.getType()) {
                            case 0:
                                status = statuses[0];
                                break;
                            case 1:
                                status = statuses[1];
                                if (loading.getHasNote() == 1) {
                                    status = statuses[4];
                                }
                                break;
                            case 2:
                                status = statuses[2];
                                break;
                            case 3:
                                status = statuses[3];
                                break;
                            case 4:
                                status = statuses[4];
                                break;
                        default:
                            status = statuses[0];
                            break;

                        }
                        tvStatus.setText(status);

                        // Each extra line appears only when its preference toggle is on and the
                        // bin has a non-empty value; otherwise it is hidden, so a recycled row
                        // drops the old value.
                        if (sp.getBoolean(keys[1], false) && !StringUtils.isEmpty(loading.getRfid())) {
                            tvRfidValue.setText(context.getString(R.string.rfid, loading.getRfid()));
                            tvRfidValue.setVisibility(View.VISIBLE);
                        } else {
                            tvRfidValue.setVisibility(View.GONE);
                        }

                        if (sp.getBoolean(keys[2], false) && !StringUtils.isEmpty(loading.getBarcode())) {
                            tvBarcodeValue.setText(context.getString(R.string.barcode, loading.getBarcode()));
                            tvBarcodeValue.setVisibility(View.VISIBLE);
                        } else {
                            tvBarcodeValue.setVisibility(View.GONE);
                        }

                        if (sp.getBoolean(keys[0], false) && !StringUtils.isEmpty(loading.getIdE())) {
                            tvIdEValue.setText(context.getString(R.string.nr_bin, loading.getIdE()));
                            tvIdEValue.setVisibility(View.VISIBLE);
                        } else {
                            tvIdEValue.setVisibility(View.GONE);
                        }
                    }

                    // The child is highlighted only when both the selected group position and the
                    // selected child position match this cell.
                    if (selectIndex == groupPosition && selectChildIndex == childPosition) {
                        vi.setBackgroundColor(context.getResources().getColor(R.color.icon_tint_selected));
                    } else {
                        vi.setBackgroundColor(context.getResources().getColor(R.color.row_activated));
                    }
                    if (loading.isPhoto()) {
                        photo.setVisibility(View.VISIBLE);
                    } else {
                        photo.setVisibility(View.GONE);
                    }
                }
            }
        }
        return vi;
    }

    /**
     * isChildSelectable
     *
     * @param groupPosition int
     * @param childPosition int
     * @return true if is selectable
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Takes an int through SelectedIndex, while setSelectIndex writes the same field with a
        // long. Neither setter redraws, so a caller must call notifyDataSetChanged to show the new
        // highlight.
        selectIndex = selectedIndex;
    }

    @Override
    public void setSelectedChildIndex(int selectedChildIndex) {
        selectChildIndex = selectedChildIndex;
    }

    public long getSelectIndex() {
        return selectIndex;
    }

    public int getSelectChildIndex() {
        return selectChildIndex;
    }

    public void setSelectIndex(long selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSelectChildIndex(int selectChildIndex) {
        this.selectChildIndex = selectChildIndex;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused, so the search-text setter and outside
        // callers share it.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<RelationshipsOrderAndBins> filterList = new ArrayList<>();
            // Non-empty text keeps orders whose address contains it, ignoring case, so "oak" keeps
            // "12 Oak Rd". Null or empty text returns the full list itself, unsorted.
            if (constraint != null && constraint.length() > 0) {
                for (RelationshipsOrderAndBins item : allRelationshipsOrderAndBins) {
                    if ((item.getOrder().getAddress().toLowerCase()).contains(constraint.toString().toLowerCase())) {
                        filterList.add(item);
                    }
                }
                // Matches are sorted by the saved "sort" preference: 0 COMPARE_BY_TERMINAL, 1
                // COMPARE_BY_ADDRESS, 2 COMPARE_BY_DISTANCE, and any other value
                // COMPARE_BY_TERMINAL.
                int currentSortType = sp.getInt("sort", 0);
                switch (currentSortType) {
                    case 0:
                        Collections.sort(filterList, RelationshipsOrderAndBins.COMPARE_BY_TERMINAL);
                        break;
                    case 1:
                        Collections.sort(filterList, RelationshipsOrderAndBins.COMPARE_BY_ADDRESS);
                        break;
                    case 2:
                        Collections.sort(filterList, RelationshipsOrderAndBins.COMPARE_BY_DISTANCE);
                        break;
                    default:
                        Collections.sort(filterList, RelationshipsOrderAndBins.COMPARE_BY_TERMINAL);
                        break;
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = allRelationshipsOrderAndBins.size();
                results.values = allRelationshipsOrderAndBins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; the selection resets because the old
            // positions no longer point at the same rows.
            relationshipsOrderAndBins = (List<RelationshipsOrderAndBins>) results.values;
            selectIndex = -1;
            selectChildIndex = -1;
            notifyDataSetChanged();
        }
    }
}
