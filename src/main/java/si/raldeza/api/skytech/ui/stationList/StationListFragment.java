/*
 * Shows the stations stored in the local database as a checklist that the user can narrow with
 * typed text and then save. onCreateView fills the list from the database. refreshPostajaList then
 * starts a web download only when no station is stored, and its callback fills the list again.
 * Each fill that finds rows replaces the adapter field, whose row ids and checked states the save
 * action writes back before leaving the screen.
 */
package si.raldeza.api.skytech.ui.stationList;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.db.DBHelper;
import si.raldeza.api.skytech.ui.home.HomeFragment;
import si.raldeza.api.skytech.ui.stationList.adapter.IzbiraPostajAdapter;
import si.raldeza.api.skytech.web.WebHandlerCallback;
import si.raldeza.api.skytech.web.WebRequestHandler;

public class StationListFragment extends Fragment {

    private StationListViewModel stationListViewModel;

    private ListView listViewSeznamPostaj;
    /**
     * Rebuilt by every list fill that finds rows and left null until the first such fill; the save
     * action reads its id and checked lists.
     */
    private IzbiraPostajAdapter adapter;
    private InputMethodManager inputMethodManager;
    private EditText listFilter;
    private View root;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        stationListViewModel =
                ViewModelProviders.of(this).get(StationListViewModel.class);
        root = inflater.inflate(R.layout.fragment_station_list, container, false);

        listViewSeznamPostaj = root.findViewById(R.id.listview_station_list);
        // Fills the list unfiltered; with an empty database no adapter is set yet, and the
        // download started by refreshPostajaList fills it later.
        nastaviListviewSeznamPostaj(listViewSeznamPostaj, null);

        listFilter = root.findViewById(R.id.editText_listFilter);
        listFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every change to the text and queries the database again with the whole
                // current text, so clearing the field brings back the unfiltered list.
                nastaviListviewSeznamPostaj(listViewSeznamPostaj, s.toString());
            }
        });

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without this call the save item is not prepared and its selection is not delivered to
        // this fragment.
        setHasOptionsMenu(true);
        refreshPostajaList();

        return root;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:

                DBController controller = new DBController(getContext());

                // Before the first download has filled the list there is no adapter and nothing to
                // store.
                ArrayList<Integer> identifikacijske = adapter != null ? adapter.getIdentifikacijske() : new ArrayList<Integer>();
                ArrayList<Boolean> itemChecked = adapter != null ? adapter.getItemChecked() : new ArrayList<Boolean>();

                controller.open();

                // The id and checked lists share indexes, so row i writes its own id: with ids [4,
                // 7] and states [true, false], station 4 gets 1 and station 7 gets 0, and
                // unchanged rows are written too.
                for (int i = 0; i < itemChecked.size(); i++) {
                    if (itemChecked.get(i)) {
                        controller.spremeniIzbiroPostaje(identifikacijske.get(i), 1, true);
                    } else {
                        controller.spremeniIzbiroPostaje(identifikacijske.get(i), 0, true);
                    }
                }

                controller.close();

                // Closes the keyboard the filter field may have opened before the screen changes.
                inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);


                // Goes back when there is a back stack entry; otherwise hides this fragment and
                // adds a new HomeFragment into nav_host_fragment in a second transaction.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();

                } else {
                    getFragmentManager().beginTransaction().hide(this).commit();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.nav_host_fragment, new HomeFragment());
                    transaction.commit();
                }

                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void nastaviListviewSeznamPostaj(ListView listView, String filterText) {

        DBHelper dbHelper = new DBHelper(getContext());
        Cursor c;
        dbHelper.open();

        // A null filter and an empty filter both lead to the unfiltered query.
        if(filterText != null && filterText.length() > 0) {
            c = dbHelper.getPostaje(filterText);
        } else {
            c = dbHelper.getPostaje();
        }

        // When the query returns no rows the cursor is closed and the list view keeps its previous
        // adapter, so a filter matching nothing leaves the last shown list in place.
        if (c.getCount() > 0) {
            // The adapter keeps this cursor and reads every row in its constructor; the name
            // column is bound to checkBox1.
            adapter = new IzbiraPostajAdapter(getContext(), R.layout.seznam_izbirapostaj, c, new String[]{"name"}, new
                    int[]{R.id.checkBox1});
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        } else {
            c.close();
        }
        dbHelper.close();
    }

    private void refreshPostajaList () {

        DBHelper dbHelper = new DBHelper(getContext());
        dbHelper.open();

        Cursor cursorPostaja = dbHelper.getPostaje();

        if(cursorPostaja.getCount() == 0 ) {
            WebRequestHandler handler = new WebRequestHandler();
            // getCurrentFocus returns null when no view has focus. The callback runs a fresh query
            // instead of reusing cursorPostaja, which is closed right after this call.
            handler.refreshData(getContext(), getActivity().getCurrentFocus(), new WebHandlerCallback() {
                @Override
                public void onComplete() {
                    nastaviListviewSeznamPostaj(listViewSeznamPostaj, null);
                }
            });
        }
        cursorPostaja.close();
        dbHelper.close();
    }
}
