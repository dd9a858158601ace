/*
 * Cursor-backed adapter for the station checklist. The constructor copies each row's name, _id and
 * izbrana flag into three lists with shared indexes, and getView draws each checkbox from those
 * lists. Clicks write the new state back into itemChecked. Because state lives in the lists rather
 * than in recycled views, the fragment can read every row's choice on save.
 */
package si.raldeza.api.skytech.ui.stationList.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.db.DBHelper;

public class IzbiraPostajAdapter extends SimpleCursorAdapter {

    private Context context;
    private Cursor cursor;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Boolean> itemChecked = new ArrayList<Boolean>();
    private ArrayList<Integer> identifikacijske = new ArrayList<Integer>();

    public IzbiraPostajAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.cursor = c;
        this.context = context;

        DBHelper dbHelper = new DBHelper(context);
        dbHelper.open();

        // Reads the current row and then advances, so the cursor must be on its first row when
        // passed in; getCount gives one step per row.
        for (int i = 0; i < getCount(); i++) {

            list.add(i, cursor.getString(c.getColumnIndex("name")));
            identifikacijske.add(c.getInt(c.getColumnIndex("_id")));
            // Only izbrana equal to 1 marks a row checked; 0 or any other value leaves it
            // unchecked.
            if (c.getInt(c.getColumnIndex("izbrana")) == 1) {
                itemChecked.add(i, true);
            } else {
                itemChecked.add(i, false);
            }

            c.moveToNext();

        }

        dbHelper.close();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused, and a row is inflated only when none is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.seznam_izbirapostaj, null);
        }
        CheckBox checkBox = convertView.findViewById(R.id.checkBox1);

        checkBox.setText(list.get(position));
        // A new listener is set on each bind, replacing the one from the row's previous position,
        // so a recycled view writes to the position it now shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = view.findViewById(R.id.checkBox1);
                if (checkBox.isChecked()) {
                    itemChecked.set(position, true);
                } else if (!checkBox.isChecked()) {
                    itemChecked.set(position, false);
                }
            }
        });

        // Restore the stored checked state for this row
        checkBox.setChecked(itemChecked.get(position));

        return convertView;
    }

    public ArrayList<Boolean> getItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(ArrayList<Boolean> itemChecked) {
        this.itemChecked = itemChecked;
    }

    public ArrayList<Integer> getIdentifikacijske() {
        return identifikacijske;
    }

    public void setIdentifikacijske(ArrayList<Integer> identifikacijske) {
        this.identifikacijske = identifikacijske;
    }
}
