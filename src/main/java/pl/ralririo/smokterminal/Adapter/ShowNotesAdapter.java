/*
 * Shows a numbered list of NoteEntity items, each with its running number and note text.
 * insertNotes fills the list: it numbers the entities 1 to n in list order, keeps the given list
 * and refreshes. Until insertNotes is called the adapter is empty.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.entity.NoteEntity;

public class ShowNotesAdapter extends BaseAdapter {

    private List<NoteEntity> notes = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ShowNotesAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The numbers are written into the passed entities themselves, so the objects in the caller's
     * list change too; for three notes they become 1, 2 and 3.
     */
    public void insertNotes(List<NoteEntity> notes) {
        int count = 1;
        for (NoteEntity note : notes) {
            note.setLp(count);
            count++;
        }
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.show_note, null);
            holder.lp = v.findViewById(R.id.lp);
            holder.note = v.findViewById(R.id.note);
            v.setTag(holder);
        } else holder = (ViewHolder) v.getTag();
        // For a null entry nothing is set, so a recycled view keeps the previous row's number and
        // text.
        NoteEntity noteEntity = notes.get(position);

        if (noteEntity != null) {
            // Shows the number set by insertNotes rather than the position. The two match because
            // numbering follows list order, so position 0 shows 1.
            holder.lp.setText(String.valueOf(noteEntity.getLp()));
            // Note text is set only when it is non-empty, else the field is cleared. A photo file
            // name adds the photo-count suffix, always with a count of 1.
            if (!StringUtils.isEmpty(noteEntity.getText())) {
                holder.note.setText(noteEntity.getText());
                if (!StringUtils.isEmpty(noteEntity.getPhotoFileName())) {
                    holder.note.setText(noteEntity.getText() + " " + context.getString(R.string.count_photo, 1));
                }
            } else {
                holder.note.setText("");
            }

        }
        return v;
    }

    private class ViewHolder {

        TextView lp;
        TextView note;

    }

}
