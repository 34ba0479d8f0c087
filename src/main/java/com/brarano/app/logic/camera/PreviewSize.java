/*
 * Mutable holder for a camera preview's width and height as two ints, both 0 until their setters
 * run.
 */
package com.brarano.app.logic.camera;

public class PreviewSize {

    private int previewWith;
    private int previewHeight;
    public int getPreviewWith() {
        return previewWith;
    }
    public int getPreviewHeight() {
        return previewHeight;
    }
    public void setPreviewWith(int previewWith) {
        this.previewWith = previewWith;
    }
    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }
}
