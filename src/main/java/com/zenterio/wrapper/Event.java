package com.zenterio.wrapper;

/**
 * A LiveData value that is meant to be handled once (a message, a navigation). Written in Java so
 * that Kotlin callers can use both getContentIfNotHandled() and the contentIfNotHandled property.
 */
public class Event<T> {
  private final T content;
  private boolean hasBeenHandled = false;

  public Event(T content) {
    this.content = content;
  }

  /** Returns the content once, then null. */
  public T getContentIfNotHandled() {
    if (hasBeenHandled) {
      return null;
    }
    hasBeenHandled = true;
    return content;
  }

  /** Returns the content even if it has already been handled. */
  public T peekContent() {
    return content;
  }
}
