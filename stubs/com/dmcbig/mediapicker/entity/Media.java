/*
 * Stand-in for MediaPicker's Media (com.github.dmcBig:MediaPicker): one picked item, its media
 * store id and its media type (3 for a video).
 */
package com.dmcbig.mediapicker.entity;

public class Media {
    public int id;
    public int mediaType;
}
