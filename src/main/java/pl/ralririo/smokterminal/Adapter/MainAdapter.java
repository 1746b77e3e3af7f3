/*
 * Shows RowEntity items as rows with address and distance, highlights the row whose entity id
 * matches the selected index, and filters rows by address text. The constructor points both the
 * displayed list and the filter's source list at the same passed-in list. ValueFilter builds a new
 * list of matches, and publishResults swaps it into rowEntities. After that, getCount, getItem and
 * getView work on the filtered rows until the next filter call.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.SelectedIndex;
import pl.ralririo.smokterminal.entity.RowEntity;

public class MainAdapter extends BaseAdapter implements SelectedIndex, Filterable {
    /**
     * The rows currently shown; publishResults replaces this reference with each filter result.
     */
    ArrayList<RowEntity> rowEntities;
    private LayoutInflater inflater;
    private Context context;
    private ValueFilter valueFilter;
    /**
     * Set to the full list in the constructor. The filter always searches this list, while
     * rowEntities holds what is currently displayed.
     */
    private ArrayList<RowEntity> mStringFilterList;
    /**
     * Holds an entity id, not a position, because getView compares it with getId; -1 highlights no
     * row unless an entity has that id.
     */
    int selectIndex = -1;

    public MainAdapter(Context context, ArrayList<RowEntity> results) {
        this.context = context;
        rowEntities = results;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStringFilterList = results;
    }

    @Override
    public int getCount() {
        return rowEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return rowEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;

        // Inflates only when there is no recycled row; the ViewHolder kept in the tag avoids
        // repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.message_list_row, null);

            holder.address = vi.findViewById(R.id.address);
            holder.distance = vi.findViewById(R.id.tv_distance);
            holder.description = vi.findViewById(R.id.description);
            holder.name = vi.findViewById(R.id.name);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RowEntity entity = rowEntities.get(position);

        if (entity != null){
            holder.address.setText(entity.getAddress());
            holder.address.setText(entity.getAddress());
            holder.distance.setText(entity.getDist());
        }

        // Both branches set a colour, so a recycled view never keeps the highlight of the row it
        // showed before.
        if(selectIndex == entity.getId()) {
            vi.setBackgroundColor(context.getResources().getColor(R.color.row_activated));
        } else {
            vi.setBackgroundColor(context.getResources().getColor(R.color.survey_alternate_color));
        }

        return vi;
    }

    private class ViewHolder {
        TextView address;
        TextView distance;
        TextView description;
        TextView name;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectIndex= selectedIndex;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every call returns the same filter instance.
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // The match is a case-insensitive substring test on the address, since both sides are
            // upper-cased: "main" finds "12 Main St". A null or empty constraint yields the whole
            // source list.
            if(constraint!=null && constraint.length()>0) {
                ArrayList<RowEntity> filterList = new ArrayList<>();
                for(int i=0;i<mStringFilterList.size();i++) {
                    if((mStringFilterList.get(i).getAddress().toUpperCase()).contains(constraint.toString().toUpperCase()))  {

                        filterList.add(mStringFilterList.get(i));

                    }
                }
                results.count=filterList.size();
                results.values=filterList;
            }else {
                results.count=mStringFilterList.size();
                results.values=mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering runs on a worker thread and this runs on the UI thread, so the list
            // swap and the redraw happen where views may be touched.
            rowEntities=(ArrayList<RowEntity>) results.values;
            notifyDataSetChanged();
        }
    }
}
