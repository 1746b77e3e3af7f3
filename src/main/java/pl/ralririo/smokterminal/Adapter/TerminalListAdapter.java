/*
 * Lists terminals, one row per Rows entry, showing the halo's reg_number and the wifi client's IP
 * address. The row whose IP matches the "ip" string stored in the private "pfref"
 * SharedPreferences gets the selected tint, and every other row gets the alternate color. The
 * preference is read on each bind, so a changed IP shows once the list is redrawn.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.entity.Rows;

public class TerminalListAdapter extends BaseAdapter {

    private ArrayList<Rows> rowses;
    private Context context;
    private LayoutInflater inflater;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public TerminalListAdapter(ArrayList<Rows> rowses, Context context) {
        this.rowses = rowses;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sp = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    @Override
    public int getCount() {
        return rowses.size();
    }

    @Override
    public Object getItem(int position) {
        return rowses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.rowses, null);
            viewHolder.name = v.findViewById(R.id.name);
            viewHolder.ip = v.findViewById(R.id.ip);
            v.setTag(viewHolder);
        } else viewHolder = (ViewHolder) v.getTag();

        Rows rows = rowses.get(position);
        if (rows != null) {
            // The match ignores case. With no stored IP the default "" is compared, so a row is
            // tinted only if its IP string is also empty. Both branches set a color, so recycled
            // views drop a stale tint.
            if (sp.getString("ip", "").equalsIgnoreCase(rows.getWifiClient().getIpAddr())) {
                v.setBackgroundColor(context.getResources().getColor(R.color.icon_tint_selected));
            } else {
                v.setBackgroundColor(context.getResources().getColor(R.color.survey_alternate_color));
            }

            // The name column is the halo's reg_number reached through the root object, not a name
            // field.
            viewHolder.name.setText(rows.getRoot().getHalo().getReg_number());
            viewHolder.ip.setText(rows.getWifiClient().getIpAddr());
        }
        return v;
    }


    public class ViewHolder {

        TextView name;
        TextView ip;

    }

}
