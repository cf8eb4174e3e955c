// Stand-in for pdfviewpager's PDFPagerAdapter (not served). The library draws pages with the
// platform's PdfRenderer, whose native part does not run off a device; this stand-in reads the PDF
// itself: one page per page object of the file, each shown as a blank page of the page's size (it
// has no rendering engine). A relative path is looked up in the cache directory (where
// RemotePDFViewPager saves). A file that is not a PDF, or an encrypted one, throws from the
// constructor, as the library does.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private final Context context;
    /** Width and height, in points, of each page. */
    private final List<float[]> pages = new ArrayList<>();

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = new File(pdfPath);
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), pdfPath);
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + file, e);
        }
        if (!text.startsWith("%PDF-")) {
            throw new IllegalStateException("not a PDF: " + file);
        }
        if (text.contains("/Encrypt")) {
            throw new SecurityException("encrypted PDF: " + file);
        }
        Matcher box = MEDIA_BOX.matcher(text);
        float[] size = box.find()
                ? new float[]{Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                        Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))}
                : new float[]{612, 792};
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages.add(size);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        float[] size = pages.get(position);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, (int) (width * size[1] / Math.max(1f, size[0])));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** The library releases its renderer here; this stand-in read the file whole and holds nothing open. */
    public void close() {
    }
}
