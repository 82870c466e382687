package app.book.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The title row above the recommended books.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds no views; nothing in the row is looked up.
     */
    public TitleViewHolder(View view) {
        super(view);
    }
}
