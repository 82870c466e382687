/*
 * Shows the settings screen as a vertical RecyclerView of three rows: contact, privacy policy and
 * a language picker. The adapter chooses a row layout in getItemViewType and fills each row by its
 * fixed position in onBindViewHolder, so the positions in getItemCount, getItemViewType and
 * onBindViewHolder must change together. The language row stores the choice in CacheStore under
 * user_language as 1 or 2, and 0 is read as "follow the system locale".
 */
package app.book.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.book.home.CacheStore;
import app.shelf.ShelfHelper;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import com.facebook.appevents.AppEventsLogger;

import java.lang.reflect.Field;

public class SettingsFragment extends Fragment {
    public SettingsFragment() {
           // The Facebook app events logger is activated each time this fragment is constructed,
           // with the application instance as its context.
           AppEventsLogger.activateApp(MainApplication.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.book_setting_list, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.book_recyclerview);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(new SettingsAdapter());
        return view;
    }

    /**
     * Adapter for the fixed settings rows; the rows hold no data of their own and are set up
     * entirely by position.
     */
    public class SettingsAdapter extends RecyclerView.Adapter {
        /**
         * The fragment that shows this list; OpenSiteListener starts the browser from it.
         */
        public final SettingsFragment fragment = SettingsFragment.this;

        /**
         * Type 1 gets the spinner layout, type 2 the vip layout, and any other type the plain
         * icon-and-title layout. All of them inflate with the application instance rather than the
         * parent's context.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建一个新的视图
            if (viewType == 1) {
                View v = LayoutInflater.from(MainApplication.instance).inflate(R.layout.settings_item_spin, parent, false);
                return new SpinnerViewHolder(v);
            } else if (viewType == 2) {
                View v = LayoutInflater.from(MainApplication.instance).inflate(R.layout.settings_item_vip, parent, false);
                return new VipViewHolder(v);
            } else {
                View v = LayoutInflater.from(MainApplication.instance).inflate(R.layout.settings_item, parent, false);
                return new ItemViewHolder(v);
            }
        }

        /**
         * Each position casts the holder to the class that its view type produced, so the casts
         * hold only while the positions here and in getItemViewType agree.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // -  获取元素
            // -  设置内容
            if (position == 0) {
                // Contact row: its click goes to the shared ContactClickListener instance.
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.title.setText(R.string.contact_us);
                viewHolder.icon.setImageResource(R.drawable.ic_setting_mail);
                holder.itemView.setOnClickListener(ContactClickListener.INSTANCE);
            }
            if (position == 1) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.privacy_policy);
                itemHolder.icon.setImageResource(R.drawable.ic_setting_police);
                // The listener gets this adapter and reaches the fragment through its fragment
                // field.
                holder.itemView.setOnClickListener(new OpenSiteListener(this));
            }
            if (position == 2) {
                // Language row: its spinner is filled from conversion_type_array, whose first two
                // entries match the stored values 1 and 2 below.
                SpinnerViewHolder spinnerHolder = (SpinnerViewHolder) holder;
                spinnerHolder.title.setText(R.string.switch_language);
                spinnerHolder.icon.setImageResource(R.drawable.ic_setting_switch);
                Spinner spinner = spinnerHolder.spinner;
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(MainApplication.instance,
                        R.array.conversion_type_array, R.layout.simple_spinner_item);
                //注意如果需要自定义选择支下拉菜单的显示样式，此处为android内置的样式
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);



                // Reflection reaches the spinner's private popup field. When that popup is a
                // ListPopupWindow, it then reaches that window's inner PopupWindow and makes it
                // non-focusable; other popup kinds are left as they are. If a field is missing on
                // the running platform, the error is printed and the spinner keeps its default
                // popup.
                Class<?> spinnerClass = Spinner.class;
                try {
                    // 获取私有成员
                    Field mPopup = spinnerClass.getDeclaredField("mPopup");
                    mPopup.setAccessible(true);

                    Object popupObject = mPopup.get(spinner);
                    // 需要对弹框的类型进行判断
                    if (popupObject instanceof ListPopupWindow) {
                        Field mPopupListPopupWindow = ListPopupWindow.class.getDeclaredField("mPopup");
                        mPopupListPopupWindow.setAccessible(true);
                        Object listPopupWindowObject = mPopupListPopupWindow.get(popupObject);
                        if (listPopupWindowObject instanceof PopupWindow) {
                            PopupWindow popupWindow = (PopupWindow) listPopupWindowObject;
                            popupWindow.setFocusable(false); // 设置为false 弹框不获取焦点
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                spinnerHolder.title.setOnClickListener(new SpinnerClickListener(spinner));






                // The stored value is 1-based while spinner positions are 0-based, so a stored 2
                // selects position 1.
                int index = CacheStore.getInstance().getInt("user_language");
                // 如果是默认设置，根据当前系统语言决定
                if (index == 0) {
                    // A Chinese locale maps to 1 and any other locale to 2.
                    index = ShelfHelper.isChineseLocale() ? 1 : 2;
                }

                // The second argument turns off the selection animation. Every rebind of this row
                // sets a fresh adapter, selection and listener.
                spinner.setSelection(index - 1, false);
                // Position 0 stores 1 and position 1 stores 2; any further entry in the array
                // saves nothing.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // pos为选中项的索引
                        if (position == 0) {
                            CacheStore.getInstance().putInt("user_language", 1);
                        } else if (position == 1) {
                            CacheStore.getInstance().putInt("user_language", 2);
                        }
                    }

                    // 没有选中时的处理
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Fixes the shown rows at positions 0 to 2, which onBindViewHolder fills one by one.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 2 uses the spinner layout and the other shown rows use the plain one.
            if (position == 2) {
                return 1;
            }
            if (3 == position) {
                return 2;
            }
            return 0;
        }

        /**
         * Holder for a plain row, with its title and icon looked up once when the row view is
         * created.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView icon;

            public ItemViewHolder(View view) {
                super(view);

                title = view.findViewById(R.id.setting_item_title);
                icon = view.findViewById(R.id.setting_item_icon);
            }
        }

        /**
         * Holder for the language row; it shares the title and icon ids with the plain row and
         * adds the spinner.
         */
        public class SpinnerViewHolder extends RecyclerView.ViewHolder {
            public Spinner spinner;
            public TextView title;
            public ImageView icon;

            public SpinnerViewHolder(View view) {
                super(view);
                spinner = view.findViewById(R.id.spinner);
                title = view.findViewById(R.id.setting_item_title);
                icon = view.findViewById(R.id.setting_item_icon);
            }
        }

        /**
         * Holder that looks up no views; its layout is shown as inflated.
         */
        public class VipViewHolder extends RecyclerView.ViewHolder {

            public VipViewHolder(View view) {
                super(view);
            }
        }
    }
}
