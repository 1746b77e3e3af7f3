/*
 * Shows LoadingRow items in an AdapterView, one row per list element, by inflating
 * loading_list_row and filling its bin type, waste kind, count and status text views. getView
 * reuses recycled rows: a new row gets a ViewHolder stored in its tag, and a recycled row reads
 * that holder back, so findViewById runs once per row view rather than on every bind.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.entity.LoadingRow;

public class LoadingAdaper extends BaseAdapter {

    /**
     * Same list object the caller passed in; getCount, getItem and getView all read it directly.
     */
    private ArrayList<LoadingRow> loadingRows;
    private LayoutInflater inflater;
    private Context context;
    int selectIndex = -1;

    public LoadingAdaper(Context context, ArrayList<LoadingRow> results) {
        this.context = context;
        loadingRows = results;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return loadingRows.size();
    }

    @Override
    public Object getItem(int position) {
        return loadingRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;

        // Only a missing recycled view is inflated; otherwise the holder saved in the tag gives
        // the text views without new lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.loading_list_row, null);

            holder.binType = vi.findViewById(R.id.tv_loading_type);
            holder.trashType = vi.findViewById(R.id.tv_kind_of_waste);
            holder.count = vi.findViewById(R.id.count);
            holder.status = vi.findViewById(R.id.tv_status);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoadingRow loading = loadingRows.get(position);

        if (loading != null){
            holder.binType.setText(loading.getBinType());
            holder.trashType.setText(loading.getTrashType());
            // Concatenating with an empty string passes a String, because TextView.setText with a
            // bare int would treat the number as a resource id.
            holder.count.setText(loading.getCount()+"");
            holder.status.setText(loading.getStatus());
        }

        return vi;
    }

    private class ViewHolder {
        TextView binType;
        TextView trashType;
        TextView count;
        TextView status;
    }
}
