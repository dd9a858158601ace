/*
 * Builds the home screen: a list of stations read through DBController, each row showing its
 * latest reading, with pull-to-refresh, drag to reorder, swipe to delete and tap to open
 * DetailActivity. onCreateView first counts the selected stations with DBHelper and, when there
 * are none, hides itself and adds StationListFragment into the nav host. initRecycler then wires
 * the adapter, an ItemTouchHelper driven by SimpleItemTouchHelperCallback, and the click and
 * refresh listeners, and starts a first refresh. The fragment is the adapter's
 * OnStartDragListener, so a touch on a row's reorder handle reaches mItemTouchHelper.
 */
package si.raldeza.api.skytech.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import si.raldeza.api.skytech.DetailActivity;
import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.db.DBHelper;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.ui.home.recycler.OnStartDragListener;
import si.raldeza.api.skytech.ui.home.recycler.PostajaRecyclerAdapter;
import si.raldeza.api.skytech.ui.home.recycler.RecyclerItemClickListener;
import si.raldeza.api.skytech.ui.home.recycler.SimpleItemTouchHelperCallback;
import si.raldeza.api.skytech.ui.stationList.StationListFragment;
import si.raldeza.api.skytech.util.Constants;
import si.raldeza.api.skytech.web.WebHandlerCallback;
import si.raldeza.api.skytech.web.WebRequestHandler;

public class HomeFragment extends Fragment implements OnStartDragListener{

    private HomeViewModel homeViewModel;
    private PostajaRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private DBController dbController;
    /**
     * The same list object is handed to the adapter, so reorders and deletions the adapter makes
     * show up here too.
     */
    private List<Postaja> postajaList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Counts onComplete callbacks in onItemsLoadComplete and goes back to 0 when it reaches the
     * size of postajaList.
     */
    private Integer stRefreshov = 0;

    /**
     * Set in initRecycler; onStartDrag uses it, so a drag can begin only after initRecycler has
     * run.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment instance.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = root.findViewById(R.id.recycler_view_stations);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayoutMain);

        //Preveri, ce imas vsaj eno postajo, ce ne ga posles na dodajanje postaj
        DBHelper db = new DBHelper(getContext());
        // The helper is opened only for this count and closed right after it.
        db.open();
        // With no stations, the fragment hides itself in one transaction and adds
        // StationListFragment in a second. Its view is still built and returned below, so
        // initRecycler runs on an empty list.
        if(db.getIzbranePostajeList().size() == 0) {
            //HIDE CURRENT FRAGMENTA, IN SHOW STATION LIST
            getFragmentManager().beginTransaction().hide(this).commit();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.nav_host_fragment, new StationListFragment());
            transaction.commit();

        }
        db.close();

        // Lets onPrepareOptionsMenu hide the save action and adds the chooser entry.
        setHasOptionsMenu(true);
        // initRecycler uses recyclerView and swipeRefreshLayout, so it has to come after the
        // findViewById calls above.
        initRecycler();
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the chooser on the back stack: its save pops back to this screen, whose view is
        // then built again from the new choice.
        if (item.getItemId() == R.id.action_station_list) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, new StationListFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemSave = menu.findItem(R.id.action_save);
        itemSave.setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    //inicializiramo recycler
    public void initRecycler() {
        // The controller is created once and reused if initRecycler runs again on the same
        // fragment instance.
        if(dbController == null) {
            dbController = new DBController(getContext());
        }
        // Each call reloads the list from the database and builds a new adapter, so a changed
        // choice of stations appears when the view is rebuilt.
        postajaList = dbController.vrniListPostaj();
        recyclerAdapter = new PostajaRecyclerAdapter(postajaList, dbController, this);

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerAdapter.notifyDataSetChanged();

        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(recyclerAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);

        // Attaching enables long-press drag and swipe to dismiss from the callback; a drag from
        // the reorder handle comes in through onStartDrag.
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        //ob kliku odpre podrobnosti izbrane postaje
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position <= recyclerAdapter.getPostajaList().size()) {
                    Intent i = new Intent(getContext(), DetailActivity.class);
                    // Only the station's hash id is passed, under Constants.POSTAJA_HASH_ID.
                    i.putExtra(Constants.POSTAJA_HASH_ID, recyclerAdapter.getPostajaList().get(position).getHashid());

                    startActivity(i);
                }
            }
        }));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                refreshItems();
            }
        });


        //refresh data
        refreshItems();

    }

    /**
     * Called once at the end of initRecycler and again on each pull; the web callback then runs
     * onItemsLoadComplete.
     */
    void refreshItems() {
        // With a null or empty list no request is made, and the spinner is stopped here.
        if(postajaList != null && !postajaList.isEmpty()) {

            WebRequestHandler web = new WebRequestHandler();
            web.refreshData(getContext(), getView(), new WebHandlerCallback() {
                @Override
                public void onComplete() {
                    onItemsLoadComplete();
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    void onItemsLoadComplete() {
        // Each completion refreshes the rows and stops the spinner; the count decides only when it
        // is reset. With 3 stations, the third call brings it to 3 and back to 0.
        stRefreshov = stRefreshov + 1;
        if(stRefreshov == postajaList.size()) {
            swipeRefreshLayout.setRefreshing(false);
            recyclerAdapter.notifyDataSetChanged();

            stRefreshov = 0;
        }
        recyclerAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag for this holder without a long press; the adapter calls this on
        // ACTION_DOWN on a row's reorder icon.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
