/*
 * Looks up the row's child views by id once, when the holder is created, so each later bind only
 * sets their content instead of searching the layout again.
 */
package app.book.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;

/**
 * One recommended book: cover, name, author and kind, introduction.
 */
public class BookCardViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView nameText;
    public TextView typeText;
    public TextView contentText;
    /**
     * The row's header area, held as a plain View because nothing type-specific is read from it.
     */
    public View headContainer;

    public BookCardViewHolder(View view) {
        super(view);
        coverImage = view.findViewById(R.id.book_cover);
        nameText = view.findViewById(R.id.book_name);
        typeText = view.findViewById(R.id.book_type);
        contentText = view.findViewById(R.id.book_content);
        headContainer = view.findViewById(R.id.head_container);
    }
}
