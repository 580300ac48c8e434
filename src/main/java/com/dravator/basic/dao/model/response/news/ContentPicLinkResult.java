/*
 * The goods links of a gallery's pictures.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class ContentPicLinkResult {
    public boolean isSuccess;
    public int status;
    /**
     * Filled from the answer as is, so it stays null when the answer has no list, whatever
     * isSuccess and status hold.
     */
    public List<PicLink> list;

    public static class PicLink {
        public String id;
        public int linkEnabled;
        public String otherUrl;
        public String linkIcon;
        public String linkName;
    }
}
