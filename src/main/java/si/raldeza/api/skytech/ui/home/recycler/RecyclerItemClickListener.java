/*
 * Reports single taps on RecyclerView rows to one listener. The RecyclerView hands each touch to
 * onInterceptTouchEvent, and the GestureDetector decides whether that touch ends a tap. Only then
 * is the row under the finger looked up and reported.
 */
package si.raldeza.api.skytech.ui.home.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row into onItemClick with the row's view and adapter position. The touch is
 * not consumed, so drags and swipes still reach the other listeners.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        // onDown keeps its default of false, so the detector answers true only for the release
        // that ends a single tap, and onItemClick fires once per tap.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // A tap on empty space between or below the rows finds no child and reports nothing.
        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            // The position is the adapter's, not the on-screen index, so it names the right item
            // after scrolling.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
