/*
 * Supplies a list view with one row per Row entry, showing a one-based number and the description,
 * and tints the row whose inx matches the index set through setSelectedIndex. setRows replaces the
 * backing list and refreshes. setSelectedIndex does not refresh the list itself, so a new tint
 * appears only on the next redraw.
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
import pl.ralririo.smokterminal.SelectedIndex;
import pl.ralririo.smokterminal.entity.Row;

public class NoteAdapter extends BaseAdapter implements SelectedIndex {

    public ArrayList<Row> rows = new ArrayList<Row>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1, so no row is tinted until setSelectedIndex is called, unless a row's inx is
     * itself -1.
     */
    private int selectIndex = -1;

    public NoteAdapter(Context context, ArrayList<Row> rowses) {
        this.context = context;
        this.rows = rowses;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRows(ArrayList<Row> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Negative positions such as -1 (AdapterView's invalid position) give null instead of an
        // index exception; positions past the end still throw.
        if (position > -1) {
            return rows.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view already holds its ViewHolder in the tag, so the findViewById lookups run
        // only when a view is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_holder_note, null);
            holder.tvId = convertView.findViewById(R.id.id);
            holder.tvDescription = convertView.findViewById(R.id.decription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Row row = rows.get(position);
        if (row != null) {
            // The number comes from the row's inx, not from the list position: a row with inx 0
            // shows "1".
            holder.tvId.setText(((row.getInx() + 1) + ""));
            holder.tvDescription.setText(row.getDescription());
        }
        // Both branches set a color, so a recycled view never keeps the tint of the row it showed
        // before.
        if (selectIndex == row.getInx()) {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.row_activated));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.survey_alternate_color));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvId;
        TextView tvDescription;
    }

    @Override
    public void setSelectedIndex(int index) {
        this.selectIndex = index;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

}
