package app.book.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tim.book.R;

/**
 * The store tab's base: builds its view (gender tabs, search button, list) with the adapter and
 * the paging listener, makes the presenter and loads the data for the stored gender.
 */
public class HomeFragmentBase<P extends PresenterBase<BookListView> & Presenter> extends Fragment {

    public P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a HomeFragment may extend this class: the cast fails for any other subclass.
        HomeFragment home = (HomeFragment) this;
        View view = inflater.inflate(R.layout.main_fragment_layout, container, false);

        TextView maleText = view.findViewById(R.id.gender_male);
        TextView femaleText = view.findViewById(R.id.gender_female);
        // The store shows the gender its data was loaded for at start.
        home.gender = CacheStore.getInstance().getInt("gender");
        home.selectGenderTab(maleText, femaleText, home.gender);
        maleText.setOnClickListener(new MaleGenderClickListener(home, maleText, femaleText));
        femaleText.setOnClickListener(new FemaleGenderClickListener(home, maleText, femaleText));
        view.findViewById(R.id.search_button).setOnClickListener(SearchClickListener.INSTANCE);

        home.adapter = new HomeAdapter(getContext(), home, null);
        home.recyclerView = view.findViewById(R.id.main_recycler_view);
        home.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        home.recyclerView.setAdapter(home.adapter);
        home.recyclerView.addOnScrollListener(new LoadMoreScrollListener(home));

        // The view is set before loadData, so the first results already have somewhere to go.
        Homepresenter homePresenter = new Homepresenter(this);
        homePresenter.view = home;
        // Unchecked: it holds only while P is Homepresenter or a supertype of it.
        presenter = (P) homePresenter;
        homePresenter.loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when the fragment is destroyed without onCreateView having run.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
