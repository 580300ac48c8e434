/*
 * Goods links of content: a link may come wrapped as an anchor, whose address group 1 holds.
 */
package com.dravator.basic.dao.utils;

import java.util.regex.Pattern;

public class ContentGoodsLinkLoader {
    public static final Pattern LINK_PATTERN = Pattern.compile("<a\\s[^>]*href=[\"']([^\"']+)[\"'][^>]*>.*</a>", Pattern.CASE_INSENSITIVE);
}
