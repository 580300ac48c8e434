/*
 * Reformats log text so it is easier to read: JSON is re-serialized with a two-space indent, and
 * XML is split at tag boundaries and indented by nesting depth. Input that is not recognized or
 * fails to parse comes back unchanged.
 */
package com.dravator.xinhuasdk.mvvm.log

import org.json.JSONArray
import org.json.JSONObject

internal object XhLogFormatter {

    /**
     * 格式化 JSON 字符串（使用 2 空格缩进）
     */
    fun formatJson(content: String): String {
        val trimmed = content.trim()
        return try {
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
                else -> content
            }
        } catch (e: Exception) {
            // Malformed JSON returns the original, untrimmed text instead of throwing.
            content
        }
    }

    /**
     * 简单格式化 XML（换行 + 2 空格缩进）
     */
    fun formatXml(content: String): String {
        val trimmed = content.trim()
        if (trimmed.isEmpty() || !trimmed.contains("><")) {
            // 简单判定是否可能是 XML
            return content
        }

        // Lines are split only between adjacent tags, so text stays on its tag's line; for
        // example, <a><b>x</b></a> gives <a>, then <b>x</b> indented once, then </a>.
        val lines = trimmed
            .replace("><", ">\n<")
            .lines()
        val sb = StringBuilder(trimmed.length + lines.size * 2)
        var indent = 0
        lines
            .forEach { line ->
                val t = line.trim()
                if (t.isEmpty()) return@forEach

                if (t.startsWith("</")) indent = (indent - 1).coerceAtLeast(0)
                sb.append("  ".repeat(indent))
                sb.append(t).append('\n')

                if (t.startsWith("<") &&
                    !t.startsWith("</") &&
                    !t.startsWith("<?") &&
                    !t.startsWith("<!") &&
                    !t.endsWith("/>")
                ) {
                    // A line that holds both an opening and a closing tag is already complete, so
                    // it does not deepen the indent.
                    if (!t.contains("</")) indent++
                }
            }

        // Drops the newline appended after the last line.
        if (sb.isNotEmpty()) sb.setLength(sb.length - 1)
        return sb.toString()
    }
}
