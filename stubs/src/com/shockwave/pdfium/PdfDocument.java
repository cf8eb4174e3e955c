// Stand-in for pdfium-android's PdfDocument (com.github.mhiew:pdfium-android, com.shockwave.pdfium):
// an open document as PdfiumCore.newDocument reads it. Instead of pdfium's native handle it keeps
// the file descriptor it was opened from and each page's MediaBox in points.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.List;

public class PdfDocument {
    /** Document information; this stand-in reads none. */
    public static class Meta {
    }

    /** An outline entry; this stand-in reads no outline. */
    public static class Bookmark {
    }

    /** A link on a page: its rectangle in page points, and a target page or URI. None is read. */
    public static class Link {
        private RectF bounds;
        private Integer destPageIdx;
        private String uri;

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }

    /** Each page's MediaBox {llx, lly, urx, ury}, in page order. */
    final List<float[]> mediaBoxes;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(List<float[]> mediaBoxes) {
        this.mediaBoxes = mediaBoxes;
    }
}
