package app.reader.ui;

import android.text.TextPaint;
import android.widget.TextView;

/**
 * The measures of the reader's page: the paint and width its text is broken into lines at, the
 * lines one page holds, and the book's chapter count.
 */
public class PageConfig {

    public final TextView pageView;

    public int chapterCount;

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public TextPaint getTextPaint() {
        return pageView.getPaint();
    }

    /**
     * The width the text may take, inside the page's padding.
     */
    public int getWidth() {
        // 0 before the view is laid out, and negative when the padding is larger than the width.
        return pageView.getWidth() - pageView.getPaddingLeft() - pageView.getPaddingRight();
    }

    /**
     * How many whole lines fit the page's height, at least one.
     */
    public int getLinesPerPage() {
        int height = pageView.getHeight() - pageView.getPaddingTop() - pageView.getPaddingBottom();
        // Only whole lines count: 500 px at 48 px per line gives 10; before layout the height is 0
        // or less, which gives 1.
        return Math.max(1, height / pageView.getLineHeight());
    }

    public PageConfig(TextView pageView) {
        this.pageView = pageView;
    }
}
