/*
 * Copies a collection into a new ArrayList in iteration order, visiting each element with
 * underscore's forEach.
 */
package com.melrolix.commons.utils;

import com.github.underscore.$;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UnderscoreUtils {
  public static <E> List<E> toList(Collection<E> in) {
    List<E> out = new ArrayList<>();
    $.forEach(in, item -> {
      out.add(item);
    });
    return out;
  }
}
