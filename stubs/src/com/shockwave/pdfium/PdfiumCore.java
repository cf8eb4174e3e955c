// Stand-in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android, com.shockwave.pdfium),
// the binding through which android-pdf-viewer's PDFView opens and draws documents. The served
// binding is pdfium compiled to Android native libraries, which cannot run here. This one reads the
// PDF itself: its page objects (/Type /Page, in file order) and each page's MediaBox (the page's own,
// else its parent's, else US Letter), so the page count and page sizes are the file's; each page is
// drawn as a plain white page of that size (it has no rendering engine). Pages kept in compressed
// object streams are not seen. A file with no page object, or an encrypted one, throws, as pdfium
// does. Outline, links and document information are not read.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final Pattern PARENT = Pattern.compile("/Parent\\s+(\\d+)\\s+\\d+\\s+R");
    private static final float[] LETTER = {0, 0, 612, 792};

    /** Pixels per inch of the screen: a page point is 1/72 inch. */
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = read(readAll(new FileInputStream(fd.getFileDescriptor())));
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return read(data);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.mediaBoxes.size();
    }

    /** The page's size in screen pixels. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] box = doc.mediaBoxes.get(index);
        return new Size(Math.round(Math.abs(box[2] - box[0]) * dpi / 72f),
                Math.round(Math.abs(box[3] - box[1]) * dpi / 72f));
    }

    /** Stands for pdfium's page handle: the page index, once checked. */
    public long openPage(PdfDocument doc, int index) {
        if (index < 0 || index >= doc.mediaBoxes.size()) {
            throw new IllegalArgumentException("no page " + index);
        }
        return index;
    }

    /**
     * Draws the page, scaled to drawWidth x drawHeight with its top left at (startX, startY) of the
     * bitmap, as white; what lies outside the page keeps its pixels.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
                                 int drawWidth, int drawHeight, boolean renderAnnot) {
        openPage(doc, index);
        int left = Math.max(0, startX);
        int top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawWidth);
        int bottom = Math.min(bitmap.getHeight(), startY + drawHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        int[] white = new int[right - left];
        Arrays.fill(white, Color.WHITE);
        for (int y = top; y < bottom; y++) {
            bitmap.setPixels(white, 0, white.length, left, y, white.length, 1);
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        return new ArrayList<>();
    }

    /**
     * Maps a rectangle in page points to the pixels of the page drawn at (startX, startY) with the
     * given size. Only an unrotated page (rotate 0, what the viewer passes) is mapped.
     */
    public RectF mapRectToDevice(PdfDocument doc, int index, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] box = doc.mediaBoxes.get(index);
        float[] a = toDevice(box, startX, startY, sizeX, sizeY, coords.left, coords.top);
        float[] b = toDevice(box, startX, startY, sizeX, sizeY, coords.right, coords.bottom);
        return new RectF(a[0], a[1], b[0], b[1]);
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    /** Where a point of the page (in points, origin at the MediaBox's lower left) is drawn. */
    private static float[] toDevice(float[] box, int startX, int startY, int sizeX, int sizeY,
                                    float pageX, float pageY) {
        return new float[]{startX + (pageX - box[0]) / (box[2] - box[0]) * sizeX,
                startY + (box[3] - pageY) / (box[3] - box[1]) * sizeY};
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static PdfDocument read(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        if (text.contains("/Encrypt")) {
            throw new IOException("Password required or incorrect password.");
        }
        Map<String, String> objects = new HashMap<>();
        List<String> pages = new ArrayList<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
            if (PAGE.matcher(object.group(2)).find()) {
                pages.add(object.group(2));
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        List<float[]> boxes = new ArrayList<>();
        for (String page : pages) {
            boxes.add(mediaBox(objects, page, 0));
        }
        return new PdfDocument(boxes);
    }

    /** The object's MediaBox, else the one it inherits from its parents, else US Letter. */
    private static float[] mediaBox(Map<String, String> objects, String object, int depth) {
        Matcher box = MEDIA_BOX.matcher(object);
        if (box.find()) {
            return new float[]{Float.parseFloat(box.group(1)), Float.parseFloat(box.group(2)),
                    Float.parseFloat(box.group(3)), Float.parseFloat(box.group(4))};
        }
        Matcher parent = PARENT.matcher(object);
        if (depth < 32 && parent.find() && objects.containsKey(parent.group(1))) {
            return mediaBox(objects, objects.get(parent.group(1)), depth + 1);
        }
        return LETTER;
    }
}
