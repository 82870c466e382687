/*
 * Pager adapter over a fixed list of ready-made views: each page adds its view to the container
 * when shown and removes it when destroyed. A null list gives zero pages.
 */
package app.book.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    public List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView rejects a view that already has a parent, so a page must be destroyed before the
        // same position is instantiated again.
        View v = views.get(position);
        container.addView(v);
        return v;
    }
}
