package app.book.ui;

import app.book.db.entity.BookShelfBean;

import com.app.tim.book.test.TestRankActivity.RankAdapter;

import java.util.Collection;

public class RankCallback implements j.a.h_2 {
   public final RankAdapter adapter;

   @Override
   public void b() {
      adapter.listAdapter.b();
      adapter.hasMore = false;
   }

   @Override
   public void e(Throwable e) {
      e.printStackTrace();
      adapter.hasMore = false;
   }

   @Override
   public void f(Object t) {
      Collection books = adapter.books;
      // Every emitted item is expected to be a BookShelfBean.
      BookShelfBean book = (BookShelfBean)t;
      books.add(book);
   }

   @Override
   public void g(j.a.l.b d) {
   }

   public RankCallback(RankAdapter adapter) {
      this.adapter = adapter;
   }
}
