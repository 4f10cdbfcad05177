package io.bytes

import app.fenvotro.SegmentedByteString

/**
 * Searches this sorted array for [value] between [fromIndex] (inclusive) and [toIndex] (exclusive).
 * Returns its index, or -(insertion point) - 1 if it is absent.
 */
internal fun IntArray.binarySearch(
  value: Int,
  fromIndex: Int,
  toIndex: Int,
): Int {
  var low = fromIndex
  var high = toIndex - 1
  while (low <= high) {
    // ushr keeps the midpoint correct even when low + high overflows Int.
    val mid = ((low + high) ushr 1)
    val midVal = this[mid]
    if (midVal < value) {
      low = mid + 1
    } else if (midVal > value) {
      high = mid - 1
    } else {
      return mid // value found
    }
  }
  // Encoding the insertion point this way makes every absent result negative.
  return -low - 1 // value not found.
}

/** Returns the segment index of the byte at index [i].  */
internal fun SegmentedByteString.segmentIndex(i: Int): Int {
  // An exact hit, or else the insertion point recovered by inv(), is the first entry not below i +
  // 1.
  val i = directory.binarySearch(i + 1, 0, segments.size)
  return if (i >= 0) i else i.inv()
}
