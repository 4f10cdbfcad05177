package io.bytes

import app.fenvotro.Buffer
import app.fenvotro.Options
import app.fenvotro.Segment
import app.fenvotro.toUtf8Bytes

internal val hexDigitBytes = "0123456789abcdef".toUtf8Bytes()

/**
 * Reads the line that ends at the newline at [byteCount], then skips that "\n" or "\r\n" terminator.
 */
internal fun Buffer.readUtf8Line(byteCount: Long): String {
  // byteCount is the index of the '\n'. When the byte before it is '\r', that byte is left out and
  // both are skipped. The > 0 check keeps index -1 from being read. Example: "ab\r\n" with
  // byteCount 3 reads "ab" and skips 2.
  return if (byteCount > 0L && this[byteCount - 1] == '\r'.code.toByte()) {
    readUtf8(byteCount - 1L).also { skip(2L) }
  } else {
    readUtf8(byteCount).also { skip(1L) }
  }
}

/**
 * Returns the index of the option in [options] that prefixes this buffer, or -1 if none does. Nothing is consumed.
 *
 * If the buffer runs out before the options can be told apart, returns -2 when [selectTruncated] is true.
 */
internal fun Buffer.select(
  options: Options,
  selectTruncated: Boolean = false,
): Int {
  val head = this.head
  if (head == null) {
    return if (selectTruncated) -2 else -1
  }

  // Steady state is a segment, a resolved position in the trie, and a candidate result.
  var s: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var triePos = 0

  var result = -1

  navigateTrie@ while (true) {
    // Each trie node starts with two ints. The first is negative for a scan of that many bytes,
    // and otherwise the number of select choices. The second is the option ending here, or -1.
    val scanOrSelect = trie[triePos++]

    var possiblePrefixResult = trie[triePos++]
    if (possiblePrefixResult != -1) result = possiblePrefixResult
    if (s == null) break

    var nextStep: Int
    if (scanOrSelect < 0) {
      // Scan through the trie, byte by byte.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) return result
        val scanComplete = triePos == trieLimit

        if (pos == limit) {
          // Segments form a ring, so coming back to head means every byte has been read.
          s = s!!.next!!
          pos = s.pos
          data = s.data
          limit = s.limit
          if (s === head) {
            if (!scanComplete) break@navigateTrie // We were exhausted before the scan completed.
            s = null // We were exhausted at the end of the scan.
          }
        }
        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select a continuation of the trie, byte by byte.
      val byte = data[pos++].toInt() and 0xff
      var selectChoiceCount = scanOrSelect
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == selectLimit) return result

        if (byte == trie[triePos]) {
          nextStep = trie[triePos + selectChoiceCount]
          if (pos == limit) {
            s = s!!.next!!
            pos = s.pos
            data = s.data
            limit = s.limit
            if (s === head) {
              s = null // No more segments! The next trie node will be our last.
            }
          }
          break
        }

        triePos++
      }
    }

    // A non-negative step is an option index. A negative one is the negated trie position of the
    // next node.
    if (nextStep >= 0) return nextStep // Found a matching option.

    // Fall through because we found a trie to continue searching.
    triePos = -nextStep
  }

  // This is reached only when the buffer ran out before the options could be told apart.
  if (selectTruncated) return -2

  return result
}
