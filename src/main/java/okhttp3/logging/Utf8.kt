/*
 * Guesses whether a buffer holds text by decoding up to 16 code points from its first 64 bytes.
 */
package okhttp3.logging

import okio.Buffer
import java.io.EOFException

internal fun Buffer.isProbablyUtf8(): Boolean = try {
  val prefix = Buffer()
  val byteCount = size
  // Copying leaves the original buffer unread.
  copyTo(prefix, 0, if (byteCount <= 64) byteCount else 64)
  var i = 0
  while (i < 16 && !prefix.exhausted()) {
    val codePoint = prefix.readUtf8CodePoint()
    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
      return false
    }
    i++
  }
  true
} catch (_ : EOFException) {
  false // Truncated UTF-8 sequence.
}
