package app.book.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;
import com.app.tim.book.view.cycleimage.CycleViewPager;

/**
 * The store header: the carousel and the category, rank and complete buttons.
 */
public class CycleViewHolder extends RecyclerView.ViewHolder {
    public CycleViewPager cycleViewPager;

    public CycleViewHolder(View view) {
        super(view);
        // Only the carousel gets a field here; the header's buttons are not held.
        cycleViewPager = view.findViewById(R.id.cycle_view);
    }
}
