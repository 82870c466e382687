/*
 * Resumes a chapter load once the chapter list request ends, using the chapter, request time and
 * indices it was created with.
 */
package app.reader.ui;

import java.util.List;

import app.book.db.entity.ChapterInfo;
import app.data.bean.callback.ChapterListCallback;
import app.ads.worker.ThreadHelper;

public final class ChapterLoadCallback implements ChapterListCallback {
	
	public final Chapter chapter;
	
	public final int pageIndex;
	
	public final ReaderHost reader;
	
	public final long requestTime;

	public final int chapterIndex;

	@Override
	public final void onFinished(boolean success) {
		List<ChapterInfo> chapters=reader.book.info.chapters;
		if (chapters.size() > 0) {
			reader.pageConfig.setChapterCount(chapters.size());
			reader.loadChapter(chapter, requestTime, chapterIndex, pageIndex);
		} 
		else ThreadHelper.getMainHandler().post(chapter::onLoadFailed);
	}
	
	public ChapterLoadCallback(ReaderHost reader, Chapter chapter, long requestTime
			, int chapterIndex, int pageIndex) {
		this.reader=reader;
		this.chapter=chapter;
		this.requestTime=requestTime;
		this.chapterIndex=chapterIndex;
		this.pageIndex=pageIndex;
	}
}
