/*
 * Lists SettingDAO entries as rows, each with a name and a checkbox, and toggles a setting when
 * its row is tapped. Each toggle updates both the SettingDAO and the private "pfref"
 * SharedPreferences. It stores the value under the key at the same index in the key_array
 * resource, so key_array must match the list order and be at least as long as the list.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.entity.SettingDAO;

public class SettingsAdapter extends BaseAdapter {

    private List<SettingDAO> settingDAOs;
    private Context context;

    private LayoutInflater inflater;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Indexed by adapter position, not by any field of SettingDAO.
     */
    private String[] keys;

    public SettingsAdapter(List<SettingDAO> settingDAOs, Context context) {
        this.settingDAOs = settingDAOs;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sp = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        editor = sp.edit();
        keys = context.getResources().getStringArray(R.array.key_array);
    }

    @Override
    public int getCount() {
        return settingDAOs.size();
    }

    @Override
    public Object getItem(int position) {
        return settingDAOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.setting_item_row, null);
            viewHolder.name = v.findViewById(R.id.tv_name);
            viewHolder.checkBox = v.findViewById(R.id.checkbox);
            viewHolder.linearLayout = v.findViewById(R.id.lin);
            v.setTag(viewHolder);
        } else viewHolder = (ViewHolder) v.getTag();

        SettingDAO settingDAO = settingDAOs.get(position);

        // An entry that is null or has an empty name is left unbound, so a recycled view keeps the
        // text, check state and click handler of the row it last showed.
        if (settingDAO != null && !StringUtils.isEmpty(settingDAO.getName())) {
            viewHolder.name.setText(settingDAO.getName());
            viewHolder.checkBox.setChecked(settingDAO.isChecked());

            // The whole row is the click target. The listener is replaced on each bind, so it
            // always refers to this position and entry.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is flipped first and its new state is then copied to the entry
                    // and saved, so a tap on a checked row stores false.
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                    settingDAO.setChecked(viewHolder.checkBox.isChecked());
                    // apply writes asynchronously, and the one editor created in the constructor
                    // is reused for every toggle.
                    editor.putBoolean(keys[position], settingDAO.isChecked()).apply();
                }
            });

        }
        return v;
    }

    private class ViewHolder {
        TextView name;
        CheckBox checkBox;
        LinearLayout linearLayout;
    }

}
