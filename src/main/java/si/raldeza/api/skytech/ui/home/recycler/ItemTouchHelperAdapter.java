package si.raldeza.api.skytech.ui.home.recycler;

/**
 * Interface to notify a RecyclerView Adapter of relevant callbacks from {@link
 * ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called from clearView once a drag or swipe has ended. PostajaRecyclerAdapter saves the list
     * order here, so the save runs once per gesture rather than on every shift.
     */
    void onItemClear();
    /**
     * Called when an item has been dismissed by a swipe.<br/>
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);
}
