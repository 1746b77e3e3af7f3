/*
 * Lists on/off settings whose labels and preference keys come from two parallel string arrays, and
 * hosts a preference fragment. setupControls reads each key from the "pfref" preferences, default
 * false, into a SettingDAO that SettingsAdapter shows. onDestroy writes every SettingDAO's checked
 * state back under its key. SettingsFragment fills R.id.settings from root_preferences.
 */
package pl.ralririo.smokterminal.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.List;

import pl.ralririo.smokterminal.Adapter.SettingsAdapter;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.entity.SettingDAO;

public class SettingsActivity extends AppCompatActivity {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private ListView listView;
    private Button btBack;
    private List<SettingDAO> settingDAOs;

    /**
     * Parallel to keys: index i labels the setting stored under keys[i], so keys must be at least
     * as long as names.
     */
    private String[] names;
    private String[] keys;
    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);

        setupControls();


        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Values are saved only when the activity is destroyed; apply writes them asynchronously.
        for(int inx = 0;inx < names.length;inx++){
            editor.putBoolean(keys[inx],settingDAOs.get(inx).isChecked());

        }
        editor.apply();
    }

    private void setupControls() {

        sp = getSharedPreferences("pfref", MODE_PRIVATE);
        editor = sp.edit();

        listView = findViewById(R.id.listView);
        btBack = findViewById(R.id.back);

        settingDAOs = new ArrayList<>();

        names = getResources().getStringArray(R.array.settings);
        keys= getResources().getStringArray(R.array.key_array);


        for(int inx = 0; inx < names.length; inx++){
            // A key not yet stored starts unchecked.
            settingDAOs.add(new SettingDAO(names[inx] ,sp.getBoolean(keys[inx], false )));
        }

        adapter  = new SettingsAdapter(settingDAOs, this);
        listView.setAdapter(adapter);

        btBack.setOnClickListener(v->finish());
    }




    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // rootKey chooses which preference screen from the XML becomes the root.
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
