/*
 * Iteration and mapping helpers that accept null collections: iterating a null collection does
 * nothing, and mapping one returns an empty list.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.$;
import com.github.underscore.Block;
import com.github.underscore.Function2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

public class CollectionUtils {

  public static <T> void forEach(Iterable<T> coll, Block<? super T> func) {
    if (coll != null) {
      $.forEach(coll, func);
    }
  }

  /**
   * The index passed to func starts at 0 and goes up by one for each item.
   */
  public static <T> void forEach(Iterable<T> coll, final Action2<T, Integer> func) {
    if (coll != null) {
      int idx = 0;
      for (T item : coll) {
        func.call(item, idx++);
      }
    }
  }

  /**
   * Returns a new list, one result per item, in the same order. Null input gives an empty list
   * that can be modified.
   */
  public static <T, E> List<E> mapWithIdx(List<T> coll, Function2<T, Integer, E> func) {
    List<E> ret = null;
    if (coll == null) {
      ret = new ArrayList<>();
    } else {
      int idx = 0;
      ret = new ArrayList<>(coll.size());

      for (T item : coll) {
        ret.add(func.apply(item, idx++));
      }
    }
    return ret;
  }
}
