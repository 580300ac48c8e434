/*
 * Told of reads, shares, comments and praises for the statistics.
 */
package com.dravator.basic.common.utils;

public interface TmReadShareCommentPraiseCallback {
}
