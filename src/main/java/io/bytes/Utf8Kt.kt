/*
 * Handles UTF-8 and hex: codePointIndex maps a code point position in UTF-8 bytes to its UTF-16
 * char index, hexDigitValue parses one hex digit, and writeSegment writes a slice of a ByteString
 * to a Buffer. The private walk decodes and checks one UTF-8 sequence per step and stops once it
 * reaches the requested code point.
 */
package io.bytes

import app.fenvotro.Buffer
import app.fenvotro.ByteString

/**
 * Lowercase digits indexed by value, so hexDigits[n] is the character for nibble n in 0..15.
 */
val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/*
 * Returns the char index at which code point [i] of these UTF-8 bytes starts, counting a supplementary
 * code point as two chars.
 */
fun ByteArray.codePointIndex(
  i: Int,
) = utf8CodePointIndex(this, i)

/**
 * Upper- and lower-case letters are both accepted, so 'B' and 'b' each give 11; any other
 * character throws IllegalArgumentException.
 */
fun hexDigitValue(c: Char): Int {
  return parseHexDigit(c)
}

private fun utf8CodePointIndex(
  byteString: ByteArray,
  codePointCount: Int,
): Int {
  // Walk the code points until the requested one is reached. A malformed sequence, U+FFFD or a control character
  // other than '\n' and '\r' before it yields -1.
  var i: Int
  // codePoints counts the sequences seen so far, and endIndex sums the UTF-16 chars they take up;
  // endIndex is the result.
  var codePoints = 0
  var endIndex = 0

  i = 0
  while (i < byteString.size) {
    val byte0 = byteString[i].toInt()
    if (byte0 >= 0) {
      // ASCII
      if (codePoints++ == codePointCount) {
        break
      }
      if ((byte0 != '\n'.code && byte0 != '\r'.code && Character.isISOControl(byte0)) || byte0 == 0xfffd) {
        return -1
      }
      endIndex += if (byte0 < 0x010000) 1 else 2
      i++
    } else if (byte0 shr 5 == -2) {
      // A truncated or malformed sequence that sits exactly at the requested position still counts
      // as a boundary, so the index reached so far is returned instead of -1.
      if (i + 1 >= byteString.size) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val byte1 = byteString[i + 1].toInt()
      if (byte1 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      // XOR with the shifted lead byte and the constant strips the marker bits and the sign
      // extension; the bytes C3 A9 leave 0xE9.
      val codePoint = byte1 xor
        0x0f80 xor
        (byte0 shl 6)
      // overlong
      if (codePoint < 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      if (codePoints++ == codePointCount) {
        break
      }
      if ((codePoint != '\n'.code && codePoint != '\r'.code && Character.isISOControl(codePoint)) || codePoint == 0xfffd) {
        return -1
      }
      // supplementary code points take two chars
      endIndex += if (codePoint < 0x010000) 1 else 2
      i += 2
    } else if (byte0 shr 4 == -2) {
      if (i + 2 >= byteString.size) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val byte1 = byteString[i + 1].toInt()
      if (byte1 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val byte2 = byteString[i + 2].toInt()
      if (byte2 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val codePoint = byte2 xor
        0xfffe1f80.toInt() xor
        (byte1 shl 6) xor
        (byte0 shl 12)
      // overlong
      if (codePoint < 0x0800) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      // surrogates
      if (codePoint in 0xd800..0xdfff) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      if (codePoints++ == codePointCount) {
        break
      }
      if ((codePoint != '\n'.code && codePoint != '\r'.code && Character.isISOControl(codePoint)) || codePoint == 0xfffd) {
        return -1
      }
      // supplementary code points take two chars
      endIndex += if (codePoint < 0x010000) 1 else 2
      i += 3
    } else if (byte0 shr 3 == -2) {
      if (i + 3 >= byteString.size) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val byte1 = byteString[i + 1].toInt()
      if (byte1 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      val byte2 = byteString[i + 2].toInt()
      if (byte2 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }
      val byte3 = byteString[i + 3].toInt()
      if (byte3 and 0xc0 != 0x80) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }
      val codePoint = byte3 xor
        0x381f80 xor
        (byte2 shl 6) xor
        (byte1 shl 12) xor
        (byte0 shl 18)
      // Four bytes can hold values above the largest Unicode code point, and those are rejected.
      if (codePoint > 0x10ffff) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }

      // surrogates
      if (codePoint in 0xd800..0xdfff) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }
      // overlong
      if (codePoint < 0x010000) {
        if (codePoints == codePointCount) {
          break
        }
        return -1
      }
      if (codePoints++ == codePointCount) {
        break
      }
      if ((codePoint != '\n'.code && codePoint != '\r'.code && Character.isISOControl(codePoint)) || codePoint == 0xfffd) {
        return -1
      }
      // supplementary code points take two chars
      endIndex += if (codePoint < 0x010000) 1 else 2
      i += 4
    } else {
      // Reached for a stray continuation byte (10xxxxxx) or a lead byte of 0xF8 or above.
      if (codePoints == codePointCount) {
        break
      }
      return -1
    }
  }

  // If the bytes run out first, this is the char length of the whole array; for 'a', 'é' and one
  // four-byte sequence, code point 2 gives 2 and code point 3 gives 4.
  return endIndex
}

/** Writes [byteCount] bytes of this string, starting at [offset], to [buffer]. */
fun ByteString.writeSegment(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(internalArray(), offset, byteCount)
}

private fun parseHexDigit(c: Char): Int = when (c) {
  in '0'..'9' -> c - '0'
  in 'a'..'f' -> c - 'a' + 10
  in 'A'..'F' -> c - 'A' + 10
  else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}
