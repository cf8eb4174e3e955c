/*
 * Tests the invoice screens against the stub server. The manager's two pager pages list orders
 * that can be invoiced and orders already invoiced. Ticking orders updates the amount and count
 * and passes the ticked ids to the issue form. The form checks its fields one toast at a time
 * before it issues an invoice and opens the history. The history opens details only for issued
 * invoices, and the details screen shows each PDF and writes PNG images to external storage. Some
 * tests create a fresh user with copied orders or invoices, so changes they make to the store
 * cannot affect the fixed users' data.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.mine.invoice.InvoiceDetailsActivity;
import com.caldalia.activity.mine.invoice.InvoiceHistoryActivity;
import com.caldalia.activity.mine.invoice.InvoiceIssueActivity;
import com.caldalia.activity.mine.invoice.InvoiceManagerActivity;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Invoices: the two tabs, ticking orders with the live amount, the form and its checks, the history,
 * an issued invoice's PDFs shown and saved as images.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {
    /**
     * JUnit runs this after every test, failed ones included, so Jobs.settle always runs before
     * the next test.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }

    /**
     * Incremented before each use in String.format, so each fresh user gets a new four-digit
     * suffix: a count of 1 becomes 0001. Static, so the count is kept between tests that share the
     * class.
     */
    private static int users;

    /**
     * Looks only at rows already attached after layout, not at every adapter position. It matches
     * the full order-number text, including its prefix, and fails the test with the id when no row
     * matches.
     */
    private static View row(RecyclerView list, String orderId) {
        Jobs.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_item_order_number)).getText().toString().equals("订单号：" + orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row " + orderId);
    }

    @Test
    public void tickingAnOrderTicksItsLinkedOrderAndShowsTheAmount() {
        Jobs.login("13800000001", "study2024");
        InvoiceManagerActivity manager = Robolectric.buildActivity(InvoiceManagerActivity.class).setup().get();
        ViewPager pager = manager.findViewById(R.id.content);
        // Both pages are created as pager children before either one is used; child 0 is the
        // orders that can be invoiced and child 1 is those already invoiced.
        Jobs.waitFor(() -> pager.getChildCount() >= 2);
        View canInvoice = pager.getChildAt(0);
        View invoiced = pager.getChildAt(1);
        RecyclerView list = canInvoice.findViewById(R.id.rlv_list);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // This user has nothing invoiced yet, so the second page shows its empty view.
        Jobs.waitFor(() -> invoiced.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        // Only one order is ticked, but the count becomes 2 and two ids are passed on, so ticking
        // it also ticks its linked order.
        Jobs.tap(row(list, "DD20240301001").findViewById(R.id.cb_item_select));
        TextView money = canInvoice.findViewById(R.id.tv_money);
        Jobs.waitFor(() -> "2860.00".equals(money.getText().toString()));
        assertEquals("2", ((TextView) canInvoice.findViewById(R.id.tv_num)).getText().toString());

        Jobs.tap(canInvoice.findViewById(R.id.tv_next));
        Intent next = Jobs.nextIntent(manager);
        assertEquals(InvoiceIssueActivity.class.getName(), next.getComponent().getClassName());
        // The ticked ids go to the form as the serializable oldOrder extra, in the order asserted
        // here.
        assertEquals(Arrays.asList("DD20240301001", "DD20240210004"), next.getSerializableExtra("oldOrder"));
    }

    @Test
    public void selectAllAfterARefreshSendsOnlyTheOrdersStillListed() {
        String phone = String.format("1360008%04d", ++users);
        Store st = Jobs.pointAtServer().store();
        JsonObject invoicedElsewhere;
        // The store is edited under its own lock, so anything else synchronizing on it never sees
        // a half-finished copy.
        synchronized (st) {
            st.newUser(phone, "exam2024");
            for (String id : new String[]{"DD20240301001", "DD20240210004"}) {
                // Copies are deep, so the fixed users' orders stay unchanged. The ids are prefixed
                // with the phone number to keep them unique across fresh users, and tgOrderId is
                // blank on each copy.
                JsonObject o = st.orders.get(id).deepCopy();
                o.addProperty("orderId", phone + id);
                o.addProperty("mobile", phone);
                o.addProperty("tgOrderId", "");
                st.orders.put(phone + id, o);
            }
            // Keeps the object that is stored in the map, so the later isFaPiao change reaches the
            // server's copy without a new put.
            invoicedElsewhere = st.orders.get(phone + "DD20240210004");
        }
        Jobs.login(phone, "exam2024");
        InvoiceManagerActivity manager = Robolectric.buildActivity(InvoiceManagerActivity.class).setup().get();
        ViewPager pager = manager.findViewById(R.id.content);
        Jobs.waitFor(() -> pager.getChildCount() >= 2);
        View canInvoice = pager.getChildAt(0);
        RecyclerView list = canInvoice.findViewById(R.id.rlv_list);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Select all ticks both orders; repliesIn waits for the replies this causes before the
        // server data is changed.
        Jobs.tap(canInvoice.findViewById(R.id.cb_order_manager_all));
        Jobs.repliesIn();

        synchronized (st) {
            // Marks one copy as invoiced on the server only. The list shown still has it until the
            // pull down below refreshes the list, which then drops to 1 row.
            invoicedElsewhere.addProperty("isFaPiao", "1");
        }
        Jobs.pull(list, -1);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Jobs.tap(canInvoice.findViewById(R.id.cb_order_manager_all));
        Jobs.repliesIn();
        Jobs.tap(canInvoice.findViewById(R.id.tv_next));
        Intent next = Jobs.nextIntent(manager);
        assertEquals(InvoiceIssueActivity.class.getName(), next.getComponent().getClassName());
        // Only the order still listed is sent, though both were ticked before the refresh.
        assertEquals(Arrays.asList(phone + "DD20240301001"), next.getSerializableExtra("oldOrder"));
    }

    @Test
    public void theFormRefusesBadTitlesTaxIdsMailsAndBankDetailsThenIssues() {
        Jobs.login("13800000002", "exam2024");
        // An empty newOrder list and one old order are enough for the form to load the amount it
        // shows.
        Intent intent = new Intent().putExtra("newOrder", new ArrayList<String>())
                .putExtra("oldOrder", new ArrayList<>(Arrays.asList("DD20240401005")));
        intent.setClassName("com.caldalia", InvoiceIssueActivity.class.getName());
        InvoiceIssueActivity form = Robolectric.buildActivity(InvoiceIssueActivity.class, intent).setup().get();
        TextView money = form.findViewById(R.id.tv_issue_money);
        Jobs.waitFor(() -> "680.00".equals(money.getText().toString()));

        // Each submit returns the latest toast, so the rules are checked in order: a personal
        // invoice without a title, then a company without a tax id, then a bad mail address.
        assertEquals("请输入正确发票抬头", submit(form, "个人", "", "me@mail.example"));
        // Choosing a company invoice reveals the company fields.
        Jobs.tap(form.findViewById(R.id.rb_issue_type_company));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_issue_company).getVisibility());
        assertEquals("请输入税号", submit(form, "某某公司", "", "me@mail.example"));
        assertEquals("请输入正确邮箱格式", submit(form, "某某公司", "91110000MA01234567", "me-at-mail"));
        ((EditText) form.findViewById(R.id.et_issue_company_address)).setText("北京市海淀区");
        assertEquals("请输入开户银行", submit(form, "某某公司", "91110000MA01234567", "me@mail.example"));
        ((EditText) form.findViewById(R.id.et_issue_company_address)).setText("");

        submit(form, "某某公司", "91110000MA01234567", "me@mail.example");
        // A successful issue finishes the form and starts the history screen.
        Jobs.waitFor(() -> form.isFinishing());
        assertEquals(InvoiceHistoryActivity.class, Jobs.nextStarted(form));

        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_public);
        // A new history screen lists the single invoice just issued, with the title entered.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Jobs.laidOut(list);
        assertEquals("某某公司", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_invoice_title)).getText().toString());
    }

    @Test
    public void theHistoryOpensAnIssuedInvoiceButNotOneInProgress() {
        Jobs.login("13800000001", "study2024");
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView invoices = history.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> invoices.getAdapter().getItemCount() == 2);
        Jobs.laidOut(invoices);
        // Drops earlier launches, so only the tap on row 0 starts an activity.
        org.robolectric.Shadows.shadowOf(history).clearNextStartedActivities();
        // The second row is still being issued: its button shows a waiting toast instead of
        // opening the details.
        Jobs.tap(invoices.getChildAt(1).findViewById(R.id.btn_item_invoice_lock));
        assertEquals("正在开票，请耐心等候", Jobs.toast());
        Jobs.tap(Jobs.text(invoices.getChildAt(0), "查看发票"));
        Intent details = Jobs.nextIntent(history);
        assertEquals(com.caldalia.activity.mine.invoice.InvoiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the invoice_detail_img extra, which the details screen reads.
        assertTrue(details.hasExtra("invoice_detail_img"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIssuedInvoiceShowsItsPdfAndSavesItAsARegisteredImage() throws Exception {
        Jobs.login("13800000001", "study2024");
        InvoiceDetailsActivity details = openFirstInvoice();
        ViewGroup pdfs = details.findViewById(R.id.lin_pdf);
        // Lets time run until the one PDF has loaded and counts a page.
        Jobs.passTime(() -> pdfs.getChildCount() == 1 && pdf(pdfs, 0).getPageCount() == 1);

        // The saved image has the rendered PDF view's width and height. A media-scanner broadcast
        // with that file's URI is also sent.
        File png = save(details, "发票保存成功").get(0);
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(pdf(pdfs, 0).getWidth(), image.getWidth());
        assertEquals(pdf(pdfs, 0).getHeight(), image.getHeight());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(png).equals(i.getData())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRedReversedInvoiceIsShownButNotSaved() throws Exception {
        // A fresh user owns only the invoice added below, so it is first in that user's history.
        String phone = String.format("1360008%04d", ++users);
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            st.newUser(phone, "exam2024");
            JsonObject inv = st.invoices.get(0).deepCopy();
            inv.addProperty("mobile", phone);
            JsonArray pdfs = new JsonArray();
            // The copy carries two PDFs with States 1 and 0, each under a path unique to this
            // user.
            for (String states : new String[]{"1", "0"}) {
                JsonObject pdf = new JsonObject();
                pdf.addProperty("faPiaoImgUrl", "media/invoice/" + phone + "-" + states + ".pdf");
                pdf.addProperty("States", states);
                pdfs.add(pdf);
            }
            inv.add("faPiaoImagesUrlNew", pdfs);
            st.invoices.add(inv);
        }
        Jobs.login(phone, "exam2024");
        InvoiceDetailsActivity details = openFirstInvoice();
        ViewGroup pdfs = details.findViewById(R.id.lin_pdf);
        Jobs.passTime(() -> pdfs.getChildCount() == 2 && pdf(pdfs, 0).getPageCount() == 1 && pdf(pdfs, 1).getPageCount() == 1);

        // Both PDFs are shown, but only one image is written, and the toast says that one was not
        // saved.
        assertEquals(1, save(details, "发票保存成功(冲红发票不支持保存)").size());
    }

    /** The history's first invoice opened as the user opens it, storage at hand and allowed. */
    private static InvoiceDetailsActivity openFirstInvoice() {
        // Taps the first row's button and takes the intent it starts.
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView invoices = history.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> invoices.getAdapter().getItemCount() > 0);
        Jobs.tap(Jobs.laidOut(invoices).getChildAt(0).findViewById(R.id.btn_item_invoice_lock));
        Intent intent = Jobs.nextIntent(history);
        Jobs.downloadService();
        // Storage is mounted and write permission granted before the details activity is built, so
        // saving finds storage usable from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(InvoiceDetailsActivity.class, intent).setup().get();
    }

    /** The PDF view shown at this position (a red-reversed one sits in its own layout). */
    private static PDFView pdf(ViewGroup pdfs, int i) {
        View child = pdfs.getChildAt(i);
        return child instanceof PDFView ? (PDFView) child : child.findViewById(R.id.pdf);
    }

    /**
     * Taps 保存 and returns the images it wrote, once the given toast shows. Each image is drawn off
     * the main thread 400 ms after its turn; the main looper stands still until it is written, so
     * the PDF view's own rendering doesn't change it while it is drawn.
     */
    private static List<File> save(InvoiceDetailsActivity details, String toast) throws InterruptedException {
        // The file list taken before the tap is removed from the one taken after, so only images
        // written by this tap are returned.
        List<File> before = images();
        Jobs.tap(details.findViewById(R.id.public_right_text));
        // Fails after 30 seconds and reports the last toast seen.
        long end = System.currentTimeMillis() + 30000;
        while (!toast.equals(Jobs.toast())) {
            assertTrue("timed out waiting, last toast: " + Jobs.toast(), System.currentTimeMillis() < end);
            int count = images().size();
            // Each round advances the main looper by 400 ms, then polls for up to 2 s (100 × 20
            // ms) for a new file. It sleeps another 100 ms and runs any posted work, which may
            // show the final toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            for (int i = 0; i < 100 && images().size() == count; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<File> written = images();
        written.removeAll(before);
        return written;
    }

    private static List<File> images() {
        // Lists files in the external storage root whose names start with invoice and end in .png.
        // The list is a mutable copy, so callers can call removeAll on it.
        return new ArrayList<>(Arrays.asList(Environment.getExternalStorageDirectory()
                .listFiles((dir, name) -> name.startsWith("invoice") && name.endsWith(".png"))));
    }

    /**
     * Sets the title, tax id and mail fields, taps confirm and returns the toast that results.
     * Fields it does not touch keep whatever was set earlier.
     */
    private static String submit(InvoiceIssueActivity form, String title, String taxId, String mail) {
        ((EditText) form.findViewById(R.id.et_issue_taxpayer_name)).setText(title);
        ((EditText) form.findViewById(R.id.et_issue_taxpayer_id)).setText(taxId);
        ((EditText) form.findViewById(R.id.et_issue_mailbox)).setText(mail);
        Jobs.tap(form.findViewById(R.id.btn_issue_confirm));
        return Jobs.toast();
    }
}
