// Stand-in for pdfium-android's SizeF (com.github.mhiew:pdfium-android, com.shockwave.pdfium), a
// page size in fractional pixels; see PdfiumCore for why the binding is stood in for.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
