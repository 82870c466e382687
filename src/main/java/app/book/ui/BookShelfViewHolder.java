/*
 * Holds the name, cover, author and introduction views of one bookshelf_list_item row. They are
 * looked up once by ID so BookListAdapter's onBindViewHolder can fill them directly.
 */
package app.book.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;

public class BookShelfViewHolder extends RecyclerView.ViewHolder {

    public TextView bookNameView;
    public ImageView iconView;
    public TextView authorView;
    public TextView introView;

    /**
     * Each lookup gives null if the layout lacks that ID.
     */
    public BookShelfViewHolder(View view) {
        super(view);
        bookNameView = view.findViewById(R.id.bookshelf_book_name);
        iconView = view.findViewById(R.id.bookshelf_icon);
        authorView = view.findViewById(R.id.bookshelf_author);
        introView = view.findViewById(R.id.book_introduce);
    }
}
