/*
 * Generic result callback. onSuccess carries the loaded value and onFailure carries nothing.
 */
package app.book.loader;

/**
 * 加载结果的回调接口
 */
public interface LoadCallback<T>{

  public void  onSuccess(T t);

  public  void onFailure();
}
