/*
 * Keeps a kotlin Lazy, created at class load by ef.a_2.c from ListInitializer.INSTANCE. emptyList
 * returns that Lazy's value cast to List, and a cast failure throws ClassCastException.
 */
package app.provider;

import java.util.List;

import kotlin.Lazy;

public final class EmptyListHolder {
  public static final EmptyListHolder INSTANCE = new EmptyListHolder();
  public static final Lazy lazyList = ef.a_2.c(ListInitializer.INSTANCE);

  public static List emptyList() {
    return (List) lazyList.getValue();
  }
}
