/*
 * Shows an invoice's PDF documents one above another and can save the viewable ones as PNG images.
 * On start it reads two lists from the intent and downloads the PDFs one at a time. Each
 * successful download adds a PDFView for the next position, loads the new file into it and starts
 * the next download, which keeps pdfNames, pdfViews and saveSupportMap aligned by position. Saving
 * is a chain driven by savedCount. Each saveable view is reset to zoom 1, captured to a bitmap,
 * written to external storage on an IO thread and registered with the media store. Each completion
 * then starts the next position until none remain.
 */
package com.caldalia.activity.mine.invoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.caldalia.R;
import com.caldalia.config.FileDownloader;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MineInvoiceInfo;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.DoubleClickUtils;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 发票详情
 */
public class InvoiceDetailsActivity extends BaseActivity implements FileDownloader.DownloadListener {
    /**
     * Base name for downloaded files: position 0 is saved as invoice.pdf and position n as invoice
     * plus n, e.g. invoice2.pdf for position 2; loadPdf rebuilds the same path from the name kept
     * in pdfNames.
     */
    private String fileNamePrefix = "invoice";

    @BindView(R.id.lin_pdf)
    LinearLayout linPdf;

    private LayoutInflater inflater;
    /**
     * Views in display order; each view's tag and index equal its position in the image list, and
     * the list's size is the number of finished downloads that produced a view.
     */
    private List<PDFView> pdfViews;
    /**
     * Base file names in the order downloads were started, so entry i names the file that pdfViews
     * entry i displays.
     */
    private List<String> pdfNames;
    private View currentItemView;
    private PDFView pdfView;
    private List<MineInvoiceInfo.FaPiaoImgUrlBeen> invoiceImageList;
    private List<MineInvoiceInfo.FaPiaoPingZhengImgUrlBeen> voucherImageList;
    /**
     * Position of the download in flight; it is 0 for the download begun in initView, and
     * downloadNextPdf advances it.
     */
    private int currentIndex = 0;
    /**
     * Number of entries to download, taken from the invoice list when that list is non-empty and
     * from the voucher list otherwise; it stays 0 when both are null or empty.
     */
    private int totalCount = 0;
    /**
     * Position of the next view to save; it is reset to 0 when storage permission is granted, and
     * it advances in saveImageAt for skipped views and in onImageSaved after each stored image.
     */
    private int savedCount = 0;
    private Handler uiHandler;
    /**
     * Set once a view for an entry with states "1" is added; together with hasNormalInvoice it
     * picks the final toast of the save chain.
     */
    private boolean hasRedInvoice;
    /**
     * Set once a view for any other entry is added.
     */
    private boolean hasNormalInvoice;
    private RxPermissions rxPermissions;
    /**
     * On a message with what 1, adds a view one third of the screen high for every entry of
     * whichever list is non-null, then loads pdfNames entry i into view i; this needs pdfNames to
     * hold at least as many names as there are views.
     */
    private Handler renderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("0000", "run: 1");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils.getScreenHeight(getApplicationContext()) / 3);
                if (invoiceImageList != null) {
                    for (int i = 0; i < invoiceImageList.size(); i++) {
                        if (TextUtils.equals(invoiceImageList.get(i).getStates(), "1")) {
                            currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                            PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                            loadPdf.setTag(i);
                            pdfViews.add(loadPdf);
                            currentItemView.setLayoutParams(layoutParams);
                            linPdf.addView(currentItemView);
                        } else {
                            currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                            PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                            loadPdf.setTag(i);
                            pdfViews.add(loadPdf);
                            currentItemView.setLayoutParams(layoutParams);
                            linPdf.addView(currentItemView);
                        }
                    }
                } else {
                    for (int i = 0; i < voucherImageList.size(); i++) {
                        if (TextUtils.equals(voucherImageList.get(i).getStates(), "1")) {
                            currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                            PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                            loadPdf.setTag(i);
                            pdfViews.add(loadPdf);
                            currentItemView.setLayoutParams(layoutParams);
                            linPdf.addView(currentItemView);
                        } else {
                            currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                            PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                            loadPdf.setTag(i);
                            pdfViews.add(loadPdf);
                            currentItemView.setLayoutParams(layoutParams);
                            linPdf.addView(currentItemView);
                        }
                    }
                }
                Log.i("0000", "run: 3");
                for (int i = 0; i < pdfViews.size(); i++) {
                    loadPdf(pdfNames.get(i), i);
                }
            }
        }
    };
    /**
     * Maps view position to whether that view may be saved: false for entries with states "1",
     * true for all others; saveImageAt does nothing for a position that has no entry.
     */
    private Map<Integer, Boolean> saveSupportMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_invoice_details;
    }

    @Override
    public void initView() {
        initTitleBar("发票详情");
        setRightText("保存");
        setRightTextColor("#3B7CFB");
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        invoiceImageList = new ArrayList<>();
        voucherImageList = new ArrayList<>();
        // These replace the empty lists just created; either one is null when the intent lacks
        // that extra.
        invoiceImageList = (List<MineInvoiceInfo.FaPiaoImgUrlBeen>) intent.getSerializableExtra("invoice_detail_img");
        voucherImageList = (List<MineInvoiceInfo.FaPiaoPingZhengImgUrlBeen>) intent.getSerializableExtra("invoice_detail_img_pingzheng");
        pdfNames = new ArrayList<>();
        pdfViews = new ArrayList<>();
        if (invoiceImageList != null && invoiceImageList.size() > 0) {
            totalCount = invoiceImageList.size();
        } else if (voucherImageList != null && voucherImageList.size() > 0) {
            totalCount = voucherImageList.size();
        }
        uiHandler = new Handler();
        // Starts the sequential download chain at position 0; onSuccess starts each later
        // download. If neither list has a .pdf URL at position 0, an empty URL is passed.
        downloadPdf(pdfUrlAt(0), fileNamePrefix);
    }

    @Override
    public void initData() {

    }

    /**
     * Prefers the invoice list entry at index when its URL is non-empty and ends with .pdf, then
     * tries the voucher list entry with the same test; it returns an empty string when neither
     * qualifies or index is past both lists.
     */
    private String pdfUrlAt(int index) {
        if (invoiceImageList != null && invoiceImageList.size() > index && !TextUtils.isEmpty(invoiceImageList.get(index).getFaPiaoImgUrl()) && invoiceImageList.get(index).getFaPiaoImgUrl().endsWith(".pdf")) {
            return invoiceImageList.get(index).getFaPiaoImgUrl();
        } else if (voucherImageList != null && voucherImageList.size() > index && !TextUtils.isEmpty(voucherImageList.get(index).getFaPiaoPingZhengImgUrl()) && voucherImageList.get(index).getFaPiaoPingZhengImgUrl().endsWith(".pdf")) {
            return voucherImageList.get(index).getFaPiaoPingZhengImgUrl();
        } else {
            return "";
        }
    }

    private void downloadPdf(String pdfUrl, String pdfName) {
        // The name is recorded before the download starts, so pdfNames grows once for every
        // started download, whether or not it succeeds.
        pdfNames.add(pdfName);
        FileDownloader.getInstance().download(pdfUrl, NetworkUtils.getFileDir() + File.separator, pdfName + ".pdf", this);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess() {
        // View work is posted with runOnUiThread because views may be touched only on the UI
        // thread; the next download starts at once and does not wait for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each view is one third of the screen height, e.g. 640 px on a 1920 px screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        NetworkUtils.getScreenHeight(getApplicationContext()) / 3);
                // The new view's position is the current pdfViews size: with 2 views already
                // shown, entry 2 picks the layout and the new view gets tag 2.
                if (invoiceImageList != null && invoiceImageList.size() > pdfViews.size()) {
                    // Entries with states "1" use the inflated layout and are marked not saveable;
                    // other entries get a bare PDFView marked saveable.
                    if (TextUtils.equals(invoiceImageList.get(pdfViews.size()).getStates(), "1")) {
                        currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                        PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                        loadPdf.setTag(pdfViews.size());
                        saveSupportMap.put(pdfViews.size(), false);
                        hasRedInvoice = true;
                        pdfViews.add(loadPdf);
                        currentItemView.setLayoutParams(params);
                        linPdf.addView(currentItemView);
                    } else {
                        PDFView loadPdf = new PDFView(InvoiceDetailsActivity.this, null);
                        loadPdf.setLayoutParams(params);
                        loadPdf.setTag(pdfViews.size());
                        saveSupportMap.put(pdfViews.size(), true);
                        hasNormalInvoice = true;
                        pdfViews.add(loadPdf);
                        linPdf.addView(loadPdf);
                    }
                } else if (voucherImageList != null && voucherImageList.size() > pdfViews.size()) {
                    if (TextUtils.equals(voucherImageList.get(pdfViews.size()).getStates(), "1")) {
                        currentItemView = inflater.inflate(R.layout.layout_invoice_chonghong, null);
                        PDFView loadPdf = currentItemView.findViewById(R.id.pdf);
                        loadPdf.setTag(pdfViews.size());
                        saveSupportMap.put(pdfViews.size(), false);
                        hasRedInvoice = true;
                        pdfViews.add(loadPdf);
                        currentItemView.setLayoutParams(params);
                        linPdf.addView(currentItemView);
                    } else {
                        PDFView loadPdf = new PDFView(InvoiceDetailsActivity.this, null);
                        loadPdf.setLayoutParams(params);
                        loadPdf.setTag(pdfViews.size());
                        saveSupportMap.put(pdfViews.size(), true);
                        hasNormalInvoice = true;
                        pdfViews.add(loadPdf);
                        linPdf.addView(loadPdf);
                    }
                }
                // Loads the newest view from the name at the same position in pdfNames.
                loadPdf(pdfNames.get(pdfViews.size() - 1), pdfViews.size() - 1);
            }
        });
        downloadNextPdf();
    }

    @Override
    public void onFailure() {
        Log.i("0000", "run: 4");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(InvoiceDetailsActivity.this, "发票信息获取失败，请联系班主任");
            }
        });
    }

    /**
     * Advances currentIndex and starts the next download while positions remain, and returns
     * whether it did. With totalCount 3 it downloads positions 1 and 2, then returns false on the
     * call after position 2.
     */
    private boolean downloadNextPdf() {
        currentIndex++;
        if (totalCount > currentIndex) {
            downloadPdf(pdfUrlAt(currentIndex), fileNamePrefix + currentIndex);
            return true;
        }
        return false;
    }

    /**
     * Opens the file named pdfName in the download directory in the view at index, scrolling
     * vertically from page 0 with no spacing; a load error is shown as a toast with its message.
     */
    private void loadPdf(String pdfName, int index) {
        pdfViews
                .get(index)
                .fromFile(new File(NetworkUtils.getFileDir() + File.separator, pdfName + ".pdf"))
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.show(InvoiceDetailsActivity.this, "" + error.getMessage());
                    }
                })
                .enableAnnotationRendering(true)
                .password(null).scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0).load();
    }

    /**
     * The bitmap is captured on the calling thread before the Observable is built, and the PNG
     * write runs on an IO thread; the millisecond timestamp in the file name keeps repeated saves
     * from overwriting each other.
     */
    public void viewSaveToImage(View view) {
        Log.e("ssh", "a");
        if (isFinishing()) {
            return;
        }
        final String fileName = "invoice" + System.currentTimeMillis() + ".png";
        final Bitmap bitmap = captureView(view);
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            if (bitmap == null) {
                emitter.onError((Throwable) null);
                emitter.onComplete();
                return;
            }
            // Writing needs mounted external storage; without it the chain ends in onError, which
            // shows the failure toast.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                emitter.onError((Throwable) null);
                emitter.onComplete();
                return;
            }
            // Once the activity is finishing, the emitter returns without signalling, so no toast
            // and no next save follow.
            if (isFinishing()) {
                return;
            }
            FileOutputStream out = null;
            try {
                String sdCard = Environment.getExternalStorageDirectory().toString();
                Log.e("ssh", sdCard.toString());
                File file = new File(sdCard, fileName);
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                if (isFinishing()) {
                    return;
                }
                emitter.onNext(file);
            } catch (FileNotFoundException e) {
                if (isFinishing()) {
                    return;
                }
                emitter.onError(e);
                emitter.onComplete();
            } catch (IOException ioException) {
                if (isFinishing()) {
                    return;
                }
                emitter.onError(ioException);
                emitter.onComplete();
            } finally {
                // Closes the stream again when an exception skipped the close inside the try.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<File>() {
            @Override
            public void onNext(File file) {
                view.destroyDrawingCache();
                try {
                    // Adds the saved file to the system image collection before onImageSaved
                    // continues the chain; a FileNotFoundException here goes to onError and its
                    // failure toast.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                    onImageSaved(file);
                } catch (FileNotFoundException e) {
                    if (isFinishing()) {
                        return;
                    }
                    onError(e);
                    onComplete();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable t) {
                // The observer runs on an IO thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(InvoiceDetailsActivity.this, "发票保存失败");
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Draws the view onto a new ARGB_8888 bitmap of the same size at 4 bytes per pixel, e.g. 1080
     * x 640 takes 2,764,800 bytes; it returns null when the view has no width or height yet, such
     * as before layout.
     */
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }


    /**
     * On the UI thread, asks the media scanner to index the file and advances savedCount. It then
     * saves the next position, or shows the final toast once savedCount reaches the view count;
     * that toast's text depends only on hasRedInvoice.
     */
    private void onImageSaved(final File imgFile) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(imgFile)));
                savedCount++;
                if (pdfViews.size() > savedCount) {
                    saveImageAt(savedCount);
                } else {
                    if (hasRedInvoice) {
                        ToastUtils.show(InvoiceDetailsActivity.this, "发票保存成功(冲红发票不支持保存)");
                    } else {
                        ToastUtils.show(InvoiceDetailsActivity.this, "发票保存成功");
                    }
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    showPermissionDialog();
                } else {
                    savedCount = 0;
                    saveImageAt(0);
                }
            }
        });
    }

    private void showPermissionDialog() {
        DialogBuilder builder = new DialogBuilder(this).createAlertDialog();
        builder.setMessage("保存发票需要开启存储权限\n" +
                "请去设置中开启权限")
                .setPositiveButton(getResources().getString(R.string.commit_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's details screen in the system settings, where the user
                        // can grant storage permission; the cancel button does nothing.
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(localIntent, 10);
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false);
        builder.show(true);
    }

    /**
     * Positions marked false are skipped without a capture by advancing savedCount here. Saveable
     * positions are captured after a delay, and the chain goes on in onImageSaved. With views
     * [saveable, states "1"], position 0 is saved, onImageSaved calls position 1, which is
     * skipped, and the final toast reports both kinds.
     */
    private void saveImageAt(int index) {
        if (saveSupportMap.containsKey(index)) {
            if (!saveSupportMap.get(index)) {
                savedCount++;
                if (pdfViews.size() > savedCount) {
                    saveImageAt(savedCount);
                } else {
                    // The final message reflects which kinds of views were created; with neither
                    // flag set, no toast is shown.
                    if (hasRedInvoice && hasNormalInvoice) {
                        ToastUtils.show(InvoiceDetailsActivity.this, "发票保存成功(冲红发票不支持保存)");
                    } else if (hasNormalInvoice && !hasRedInvoice) {
                        ToastUtils.show(InvoiceDetailsActivity.this, "发票保存成功");
                    } else if (!hasNormalInvoice && hasRedInvoice) {
                        ToastUtils.show(InvoiceDetailsActivity.this, "冲红发票不支持保存");
                    }
                }
            } else {
                if (pdfViews.size() <= index) {
                    return;
                }
                // Resets the zoom so the capture shows the page at its normal scale rather than
                // the user's current zoom.
                pdfViews.get(index).zoomTo(1.0F);
                // give the view time to re-render at the new zoom before capturing it
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The checks repeat inside the posted task because the activity or the
                        // list may change during the 400 ms wait.
                        if (isFinishing()) {
                            return;
                        }
                        if (pdfViews == null || pdfViews.size() <= index) {
                            return;
                        }
                        viewSaveToImage(pdfViews.get(index));
                    }
                }, 400);
            }
        }
    }

    @Override
    public void onRequestSuccess(int type, Object object) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills linPdf and wires the right-text click to onViewClicked through the generated
        // binding.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.public_right_text)
    public void onViewClicked() {
        if (DoubleClickUtils.isValidClick()) {
            requestStoragePermission();
        }
    }
}
