package oleg.util;

/**
 * Array helpers for CLDC, modelled on the equivalent methods in
 * <code>java.util.Arrays</code>.
 */
public class Arrays {
    /**
     * Ranges shorter than this are sorted with an insertion sort
     */
    private static final int INSERTIONSORT_THRESHOLD = 7;
    /**
     * Sorts the specified array into ascending lexicographic order
     * Uses a merge sort, and the insertion sort in smaller lists.
     * @param arr the array to be sorted
     */
    public static void sort(String[] arr) {
      // The copy is the merge source, so the sorted result ends up in arr itself.
      String[] clone = new String[arr.length];
      System.arraycopy(arr, 0, clone, 0, clone.length);
      mergeSort(clone, arr, 0, arr.length, 0);
    } // sort
    /**
     * Merge sort algorithm, adapted from the one used by the native java Arrays.
     * @param src the source array
     * @param dest the destination array, initially a copy of the source
     * @param low the low index, usually 0
     * @param high the high index (exclusive), usually the array length
     * @param off the offset of the range in the source relative to the
     * destination
     */
    private static void mergeSort(String[] src, String[] dest, int low, int high, int off) {
      int length = high - low;
      // Short ranges are sorted in place in dest, so src is not read here.
      if (length < INSERTIONSORT_THRESHOLD) {
        for (int i=low; i<high;i++) {
          for (int j=i;j>low && dest[j-1].compareTo(dest[j]) > 0;j--) {
            swap(dest, j, j-1);
        } // for
      } // for
      return;
    } // if
    int destLow  = low;
    int destHigh = high;
    // off maps dest indices to src indices. It is negated on each recursion because the two arrays
    // swap roles, and it is always 0 from sort.
    low  += off;
    high += off;
    // For example, low 0 and high 10 split into 0..5 and 5..10.
    int mid = (low + high) >> 1;
    mergeSort(dest, src, low, mid, -off);
    mergeSort(dest, src, mid, high, -off);
    // If the halves are already in order they are copied as they are, and the merge is skipped.
    if (src[mid - 1].compareTo(src[mid]) <= 0) {
       System.arraycopy(src, low, dest, destLow, length);
       return;
    }
    for(int i = destLow, p = low, q = mid; i < destHigh; i++) {
        // Ties take from the left half, which keeps the sort stable.
        if (q >= high || p < mid && src[p].compareTo(src[q]) <= 0)
          dest[i] = src[p++];
        else
          dest[i] = src[q++];
   } // for
  } // mergeSort
  private static void swap(Object[] x, int a, int b) {
    Object t = x[a];
    x[a] = x[b];
    x[b] = t;
  } // swap
  public static int binarySearchString(String[] array, String key) {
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
    // Returns -(insertion point + 1), so a miss is always negative. For example, a key that
    // belongs at index 2 gives -3. The array must be sorted ascending by compareTo.
    return -(low + 1);
  } // binarySearchString
} // Arrays
