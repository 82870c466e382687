/*
 * Builds the category entries for two groups: group 0 from BookCategory1 and group 1 from
 * BookCategory2. Each enum constant, in declaration order, yields one SortItem. The item carries
 * that constant's code and a title read from string resources by the constant's ordinal.
 */
package app.book.ui;

import android.content.res.Resources;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class SortItem {
    /**
     * The constant's code value copied from the enum, not its ordinal.
     */
    public int code;
    /**
     * 0 for entries from buildMaleList, 1 for entries from buildFemaleList.
     */
    public int group;
    public String title;
    public static List<SortItem> buildMaleList() {
        List<SortItem> items = new ArrayList<SortItem>();
        int group = 0;

        for (BookCategory1 c :BookCategory1.values()) {
            int code = c.code;
            // Kept as the title when an ordinal has no case below, which here means any ordinal
            // above 10.
            String name = "???";

            Resources res = MainApplication.getAppResources();
            // The switch is on ordinal. If BookCategory1 constants are reordered, they get other
            // titles while their codes stay the same: ordinal 2 always gets XIAN_XIA, paired with
            // the third constant's code.
            switch (c.ordinal()) {
                case 0:
                    name = res.getString(R.string.XUAN_HUAN);
                    break;
                case 1:
                    name = res.getString(R.string.QI_HUAN);
                    break;
                case 2:
                    name = res.getString(R.string.XIAN_XIA);
                    break;
                case 3:
                    name = res.getString(R.string.DU_SHI);
                    break;
                case 4:
                    name = res.getString(R.string.XIAN_SHI);
                    break;
                case 5:
                    name = res.getString(R.string.JUN_SHI);
                    break;
                case 6:
                    name = res.getString(R.string.LI_SHI);
                    break;
                case 7:
                    name = res.getString(R.string.YOU_XI);
                    break;
                case 8:
                    name = res.getString(R.string.TI_YU);
                    break;
                case 9:
                    name = res.getString(R.string.KE_HUAN);
                    break;
                case 10:
                    name = res.getString(R.string.XUAN_YI);
                    break;
            }


            // One item is added per constant, even one left with the placeholder title.
            items.add(new SortItem(group, code, name));

        }
        return items;
    }



    public static List<SortItem> buildFemaleList() {
        List<SortItem> items = new ArrayList<SortItem>();
        int group = 1;

        // Same steps as buildMaleList, with ordinals 0 to 7 mapped and group fixed at 1.
        for (BookCategory2 c :BookCategory2.values()) {
            int code = c.code;
            String name = "???";

            Resources res = MainApplication.getAppResources();
            switch (c.ordinal()) {
                case 0:
                    name = res.getString(R.string.GDYQ);
                    break;
                case 1:
                    name = res.getString(R.string.XXQY);
                    break;
                case 2:
                    name = res.getString(R.string.XDYQ);
                    break;
                case 3:
                    name = res.getString(R.string.LMQC);
                    break;
                case 4:
                    name = res.getString(R.string.XHYQ);
                    break;
                case 5:
                    name = res.getString(R.string.XHTL);
                    break;
                case 6:
                    name = res.getString(R.string.KHKJ);
                    break;
                case 7:
                    name = res.getString(R.string.YXJJ);
                    break;
            }


            items.add(new SortItem(group, code, name));

        }
        return items;
    }
    /**
     * Arguments come as group then code, the reverse of the field order above, so swapping them
     * mislabels entries without any error.
     */
    public SortItem(int group, int code, String title) {
        this.code = code;
        this.group = group;
        this.title = title;
    }
}
