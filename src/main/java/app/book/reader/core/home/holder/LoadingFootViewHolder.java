/*
 * Holds the footer's spinner so that the list can recolor it when the row is bound.
 */
package app.book.reader.core.home.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;

/**
 * The loading footer at the end of a paged list.
 */
public class LoadingFootViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingFootViewHolder(View view) {
        super(view);
        progressBar = view.findViewById(R.id.loading_progress);
    }

    /**
     * Wraps the one color in a state list, so the indeterminate spinner takes it in every view
     * state.
     */
    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
