/*
 * Binary searches over sorted string vectors and arrays, plus an in-place string vector sort. Both
 * searches return the match index, or -(insertion point + 1) when absent, so a negative result
 * means not found. sortString copies into an array, sorts it with Arrays.sort, then writes back by
 * index.
 */
package oleg.util;

import java.util.Vector;

/**
 * Binary search and sort helpers for string vectors and arrays, see
 * oleg.util.Arrays for the merge sort used here
 */
public class Collections {
  public static int binarySearchString(Vector list, String key) {
    int low = 0;
    int high = list.size() - 1;
    while (low <= high) {
      int mid = (low + high) >> 1;
      String str = (String) list.elementAt(mid);
      int result = str.compareTo(key);
      if (result < 0) {
        low = mid+1;
      } else if (result > 0) {
        high = mid-1;
      } else {
        return mid;
      }
    } // while
    // Example: searching "b" in {"a","c"} leaves low at 1, returning -2.
    return -(low + 1);
  } // binarySearchString
  public static int binarySearch(String[] array, String key) {
    int low = 0;
    int high = array.length - 1;
    while (low <= high) {
      int mid = (low + high) >> 1;
      int result = array[mid].compareTo(key);
      if (result < 0) {
        low = mid+1;
      } else if (result > 0) {
        high = mid-1;
      } else {
        return mid;
      }
    } // while
    return -(low + 1);
  } // binarySearch
  public static void sortString(Vector list) {
    // An empty vector gives an empty array, which the sort leaves untouched.
    String[] array = new String[list.size()];
    list.copyInto(array);
    Arrays.sort(array);
    for (int i = 0; i < array.length; i++) {
      list.setElementAt(array[i], i);
    }
  } // sortString
} // Collections
