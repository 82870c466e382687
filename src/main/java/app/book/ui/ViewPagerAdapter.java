package app.book.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of views, using each view itself as its page key.
 */
public class ViewPagerAdapter extends g.x.a.a {
    public List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int b() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean e(View view, Object object) {
        // d returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object d(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }
}
