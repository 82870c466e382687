/*
 * Splits a page's text into display lines for an RxJava observable by laying it out at the page
 * width with the reader's paint, then emitting the line substrings once and completing.
 */
package app.reader.ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PageTextSplitter implements io.reactivex.ObservableOnSubscribe<List<String>> {
	
	public final String pageText;
	
	public final ReaderHost reader;
	
	@Override
	public final void subscribe(io.reactivex.ObservableEmitter<List<String>> emitter) {
		TextPaint textPaint=reader.pageConfig.getTextPaint();
		// The paint object itself is changed, so subpixel text stays on for later users of it.
		textPaint.setSubpixelText(true);
        Layout layout=new StaticLayout(pageText
				, textPaint
				, reader.pageConfig.getWidth()
				, Layout.Alignment.ALIGN_NORMAL
				, 0.0f, 0.0f, false);
		List<String> lines=new ArrayList<>();
		int line=0;
		while (line < layout.getLineCount()) {
			String subText=pageText.substring(layout.getLineStart(line), layout.getLineEnd(line));
			// Drops only zero-length substrings; whitespace-only lines are kept.
			if (!TextUtils.isEmpty(subText)) lines.add(subText);
			++line;
		}
		emitter.onNext(lines);
		emitter.onComplete();
	}
	
	public PageTextSplitter(ReaderHost reader, String pageText) {
		this.reader=reader;
		this.pageText=pageText;
	}
}
