/*
 * Binds each station in a shared list to a row showing its name, latest temperature, wind speed,
 * gusts, direction and update time, and carries out the reorder and delete gestures that
 * SimpleItemTouchHelperCallback reports. On every bind onBindViewHolder asks DBController for the
 * station's latest Podatek and then either clears the row or fills it, colours the age label, and
 * paints a 16-part ring and a rotated arrow. onItemMove shifts items in the list while a drag
 * runs, onItemClear saves the whole order with changeOrder when the gesture ends, and
 * onItemDismiss asks for confirmation before removing the station from both the list and the
 * database. A touch on the reorder icon hands the holder to the OnStartDragListener.
 */
package si.raldeza.api.skytech.ui.home.recycler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.circularstatusview.CircularStatusView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

import si.raldeza.api.skytech.MainActivity;
import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.Constants;
import si.raldeza.api.skytech.util.Utils;
import si.raldeza.api.skytech.util.WindDirection;

public class PostajaRecyclerAdapter extends RecyclerView.Adapter<PostajaRecyclerAdapter.MyViewHolder> implements ItemTouchHelperAdapter  {


    /**
     * Looks up every row view once when the holder is created; onItemSelected and onItemClear are
     * empty, so picking a row for a drag or swipe changes nothing on screen.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {


        public TextView stationName, currentSpeed, currentGusts, currentTemp, currentDirection, lastUpdated;
        public ImageView directionArrow, reorderIcon;
        public RelativeLayout viewBackground, viewForeground, directionBackground;
        public CircularStatusView circularStatusView;
        public MyViewHolder(View view, Context context) {
            super(view);
            // This assigns the adapter's own mContext field, not a holder field, so mContext is
            // set only once the first holder has been created.
            mContext = context;

            currentTemp = view.findViewById(R.id.textView_current_temp);
            currentSpeed = view.findViewById(R.id.textView_current_speed);
            currentGusts = view.findViewById(R.id.textView_current_gusts);
            currentDirection = view.findViewById(R.id.textView_current_direction);
            stationName = view.findViewById(R.id.textView_station_name);
            directionArrow = view.findViewById(R.id.img_direction);
            lastUpdated = view.findViewById(R.id.textView_last_updated);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            directionBackground = view.findViewById(R.id.view_direction_background);
            circularStatusView =  view.findViewById(R.id.circular_status_view);
            reorderIcon = view.findViewById(R.id.imageView_reorder);

        }

        @Override
        public void onItemSelected() {

        }


        @Override
        public void onItemClear() {

        }
    }

    /**
     * Set from each new row's context in MyViewHolder; neither constructor sets it.
     */
    private Context mContext;
    /**
     * Held by reference, so moves, removals and inserts here change the caller's list as well.
     */
    private List<Postaja> postajaList;
    private DBController dbController;
    /**
     * Receives the holder when the reorder icon gets ACTION_DOWN.
     */
    private OnStartDragListener mDragStartListener;

    public PostajaRecyclerAdapter(List<Postaja> postajaList, DBController dbController, OnStartDragListener dragListener) {
        this.postajaList = postajaList;
        this.dbController = dbController;
        this.mDragStartListener = dragListener;
    }

    //konstruktor, ki naprej samo podam DBController, ta potem vrne vse postaje, ki jih potrebujem da narises
    public PostajaRecyclerAdapter(DBController dbController) {
        this.dbController = dbController;
        this.postajaList = dbController.vrniListPostaj();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_home_recycler_row, parent, false);

        return new MyViewHolder(itemView, itemView.getContext());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Postaja postaja = postajaList.get(position);
        holder.stationName.setText(postaja.getName());
        //PREVERI ZADNJI ZAPIS O DODANI POSTAJE
        Podatek zadnjiPodatek = dbController.zadnjiPodatek(postaja);


        /*Do this to be sure that nullPointer Exception is not thrown when station is inactive
        * */
        if(zadnjiPodatek == null || zadnjiPodatek.getCas() == null) {
            //station is not active
            holder.lastUpdated.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            // A row with no reading, or with no time on it, shows only the no-data label and the
            // inactive message. A recycled row is cleared of the station it showed before.
            holder.currentTemp.setText(mContext.getResources().getString(R.string.station_inactive_message));
            // These clears matter because a recycled row could still show another station's
            // values, arrow or ring.
            holder.currentSpeed.setText("");
            holder.currentGusts.setText("");
            holder.currentDirection.setText("");
            holder.directionArrow.setImageDrawable(null);
            holder.circularStatusView.setPortionsCount(0);
        } else {
            //PREVERI TOPLINO ZA TO POSTAJO:
            holder.currentTemp.setText(zadnjiPodatek.getTemperatura()+"");
            // Each field is first set to its raw value as text and then replaced here, either by
            // HTML made of the label, the value in bold and the unit (a temperature of 21.5 gives
            // the label, a bold 21.5, then TEMP_UNIT) or by the no-data label when the value is
            // null.
            if(zadnjiPodatek.getTemperatura() != null) {
                String tmpTemp = mContext.getResources().getString(R.string.label_current_temp) + " <b>" + zadnjiPodatek.getTemperatura() + "</b> " + Constants.TEMP_UNIT;
                holder.currentTemp.setText(Html.fromHtml(tmpTemp));
            } else {
                holder.currentTemp.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            }

            //PREVERI HITROST VETRA ZA TO POSTAJO
            holder.currentSpeed.setText(zadnjiPodatek.getHitrostVetra()+"");
            if(zadnjiPodatek.getHitrostVetra() != null) {
                String tmpTemp = mContext.getResources().getString(R.string.label_current_speed) +" <b>" + zadnjiPodatek.getHitrostVetra() + "</b> " + Constants.SPEED_UNIT;
                holder.currentSpeed.setText(Html.fromHtml(tmpTemp));
            } else {
                holder.currentSpeed.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            }

            //PREVERI SUNKE VETRA ZA TO POSTAJO
            holder.currentGusts.setText(zadnjiPodatek.getSunkiVetra()+"");
            if(zadnjiPodatek.getSunkiVetra() != null) {
                String tmpTemp = mContext.getResources().getString(R.string.label_current_gusts) + " <b>" + zadnjiPodatek.getSunkiVetra() + "</b> " + Constants.SPEED_UNIT;
                holder.currentGusts.setText(Html.fromHtml(tmpTemp));
            } else {
                holder.currentGusts.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            }


            holder.currentDirection.setText(zadnjiPodatek.getSmerVetra()+"");
            if(zadnjiPodatek.getSmerVetra() != null) {
                // The direction text comes from Utils.windDirection and uses
                // MainActivity.getAppContext() rather than mContext.
                String tmpTemp = mContext.getResources().getString(R.string.label_current_direction) + " <b>" + Utils.windDirection(zadnjiPodatek.getSmerVetra(), MainActivity.getAppContext())+ "</b>";
                holder.currentDirection.setText(Html.fromHtml(tmpTemp));
            } else {
                holder.currentDirection.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            }

            // A new formatter is built on each bind; getCas() has to match Utils.API_DATE_FORMAT,
            // or parse throws a ParseException.
            SimpleDateFormat sdf = new SimpleDateFormat(Utils.API_DATE_FORMAT);


            try {
                // The colour is reset to gray first, because a recycled row may still carry the
                // inactive colour of the station it showed before.
                holder.lastUpdated.setTextColor(Color.GRAY);

                Date date1 = sdf.parse(zadnjiPodatek.getCas());
                DateTime dateTime1 = new DateTime(date1);
                DateTime dateTime2 = new DateTime();
                // daysBetween counts whole days only, so a reading 23 hours old gives 0 and one 30
                // hours old gives 1.
                Days days = Days.daysBetween(dateTime1, dateTime2);

                String dateString = "";

                // 0 whole days shows the time, 1 to 7 days shows the day format, and anything
                // older shows the full date. Example: a reading 45
                // minutes old shows the time in the inactive color.
                if (days.isLessThan(Days.days(1))) {
                    //gre za podatke do 24h

                    Minutes minutes = Minutes.minutesBetween(dateTime1, dateTime2);
                    // The check is strictly greater than 30, so a reading 30 minutes old stays
                    // gray and one 31 minutes old turns the inactive colour.
                    if (minutes.isGreaterThan(Minutes.minutes(30))) {
                        Log.w("postaja", postaja.getName() + " " + date1 + " zanjih 30minut");
                        holder.lastUpdated.setTextColor(ContextCompat.getColor(mContext, R.color.stationInactive));
                    }
                    //prikazi samo cas
                    dateString = "<b>" + Utils.dateFormatUra.format(date1) + "</b>";

                } else if (days.isLessThan(Days.days(8))) {
                    //gre za podatke do tedna nazaj
                    dateString = "<b>" + Utils.dateFormatDan.format(date1) + "</b>";

                    // From here on, any reading a full day old or older is always shown in the
                    // inactive colour.
                    holder.lastUpdated.setTextColor(ContextCompat.getColor(mContext, R.color.stationInactive));
                } else {
                    //gre za starejse podatke prikazi datum
                    dateString = "<b>" + Utils.dateFormatSI.format(date1) + "</b>";

                    holder.lastUpdated.setTextColor(ContextCompat.getColor(mContext, R.color.stationInactive));
                }

                // Html.fromHtml renders the b tags as bold text.
                holder.lastUpdated.setText(Html.fromHtml(dateString));


                //obrni smer puscice za smerjo
                directionImage(holder, zadnjiPodatek, postaja);

            } catch (ParseException pE) {
                // On a parse failure only the message is logged, and lastUpdated keeps whatever
                // text it had.
                Log.e("LAST_DATE_PARSE_ERROR", pE.getLocalizedMessage());
            }
        }

        //listener za drag and drop
        holder.reorderIcon.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, so touching the handle begins it at once
                // without a long press.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed for the view's other handling.
                return false;
            }
        });

    }



    /**
     * Runs on every shift during a drag. The row ends at toPosition: from 1 to 3 removes index 1,
     * inserts at 3 and notifies (1, 3). It always returns false.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Equal positions leave both the list and the view untouched.
        if(fromPosition != toPosition) {
            //moving elements giving positions from the list
            Log.w("POSTAJA_ORDER_C", fromPosition +" fromPosition");
            Log.w("POSTAJA_ORDER_C", toPosition +" toPosition");
            // pstaja2 is read only for the log line below.
            Postaja pstaja2 = postajaList.get(toPosition);
            Postaja postaja = postajaList.remove(fromPosition);

            Log.w("POSTAJA_ORDER_C", postaja.getName() + " prev");
            Log.w("POSTAJA_ORDER_C", pstaja2.getName() + " curr");
            postajaList.add(toPosition, postaja);

            // notifyItemMoved keeps the RecyclerView's animation in step with the list change just
            // made.
            notifyItemMoved(fromPosition, toPosition);
        }

        return false;
    }

    @Override
    public void onItemClear() {
        // Reached through the callback's clearView when a drag or swipe ends; it writes the full
        // current order of the list, also after a swipe before the dialog has been answered.
        dbController.changeOrder(postajaList);
    }
    //metoda za brisanje ITEMA ko urejamo ono
    public void onItemDismiss(int pozicija) {
        // The item is captured now, so the dialog text and the database delete both refer to this
        // station.
        final Postaja deletedItem = postajaList.get(pozicija);

        Resources res = mContext.getResources();
        String title = res.getString(R.string.alert_dialog_delete_title);
        String message = String.format(res.getString(R.string.alert_dialog_delete_message), deletedItem.getName());

        // Show an AlertDialog
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On confirm the row leaves the list and the view first, and then the
                        // station is deleted through DBController.
                        postajaList.remove(pozicija);
                        notifyItemRemoved(pozicija);
                        dbController.deletePostaja(deletedItem);
                    }})
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The station stays, so its swiped-away row is drawn again.
                        notifyItemChanged(pozicija);
                    }})
                .show();
    }


    /***
     *
     * Function to change arrow for wind direction
     *
     */
    private void directionImage(MyViewHolder holder, Podatek zadnjiPodatek, Postaja postaja) {

        // When the direction is null, neither the ring nor the arrow is touched.
        if(zadnjiPodatek.getSmerVetra() != null) {
            // One angle drives both the arrow's rotation and its tint.
            Float directionAngle = Utils.windDirectionAngle(zadnjiPodatek.getSmerVetra());

            // Sixteen portions give two adjacent ones to each of the eight compass points, with N
            // split across the last and first index, 15 and 0.
            holder.circularStatusView.setPortionsCount(16);
            holder.circularStatusView.setPortionColorForIndex(15, WindDirection.directionColor(mContext, postaja, "N"));
            holder.circularStatusView.setPortionColorForIndex(0, WindDirection.directionColor(mContext, postaja, "N"));

            holder.circularStatusView.setPortionColorForIndex(1, WindDirection.directionColor(mContext, postaja, "NE"));
            holder.circularStatusView.setPortionColorForIndex(2, WindDirection.directionColor(mContext, postaja, "NE"));

            holder.circularStatusView.setPortionColorForIndex(3, WindDirection.directionColor(mContext, postaja, "E"));
            holder.circularStatusView.setPortionColorForIndex(4, WindDirection.directionColor(mContext, postaja, "E"));

            holder.circularStatusView.setPortionColorForIndex(5, WindDirection.directionColor(mContext, postaja, "SE"));
            holder.circularStatusView.setPortionColorForIndex(6, WindDirection.directionColor(mContext, postaja, "SE"));

            holder.circularStatusView.setPortionColorForIndex(7, WindDirection.directionColor(mContext, postaja, "S"));
            holder.circularStatusView.setPortionColorForIndex(8, WindDirection.directionColor(mContext, postaja, "S"));

            holder.circularStatusView.setPortionColorForIndex(9, WindDirection.directionColor(mContext, postaja, "SW"));
            holder.circularStatusView.setPortionColorForIndex(10, WindDirection.directionColor(mContext, postaja, "SW"));

            holder.circularStatusView.setPortionColorForIndex(11, WindDirection.directionColor(mContext, postaja, "W"));
            holder.circularStatusView.setPortionColorForIndex(12, WindDirection.directionColor(mContext, postaja, "W"));

            holder.circularStatusView.setPortionColorForIndex(13, WindDirection.directionColor(mContext, postaja, "NW"));
            holder.circularStatusView.setPortionColorForIndex(14, WindDirection.directionColor(mContext, postaja, "NW"));


            // The drawable is loaded again and then mutate() is called before tinting, so the tint
            // doesn't spread to other users of the same drawable's state.
            holder.directionArrow.setImageDrawable(mContext.getDrawable(R.drawable.ic_direction_icon));
            DrawableCompat.setTint(holder.directionArrow.getDrawable().mutate(),
                    WindDirection.arrowColor(mContext, postaja, directionAngle, zadnjiPodatek.getSunkiVetra())
            );
            // setRotation takes degrees, and turns the arrow by the angle from
            // Utils.windDirectionAngle.
            holder.directionArrow.setRotation(directionAngle);
        }
    }

    @Override
    public int getItemCount() {
        return postajaList.size();
    }

    public void removeItem(int position) {
        // removeItem and restoreItem change only the list and the view, not the database.
        postajaList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public void restoreItem(Postaja item, int position) {
        postajaList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Returns the live list, not a copy; HomeFragment reads it on each row click.
     */
    public List<Postaja> getPostajaList() {
        return postajaList;
    }

    public void setPostajaList(List<Postaja> postajaList) {
        // Only swaps the reference and sends no notify call, so the RecyclerView shows the new
        // list only after one is made.
        this.postajaList = postajaList;
    }
}
