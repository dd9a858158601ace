package si.raldeza.api.skytech.ui.home.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row's handle start a drag without holding the ItemTouchHelper itself.
 */
public interface OnStartDragListener {
        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
