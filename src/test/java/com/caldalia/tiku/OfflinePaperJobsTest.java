/*
 * Robolectric tests for offline papers. downloadServiceBindable fakes 2 GB of free storage and a
 * Wi-Fi connection, and routes bindService to a real ZYTiKuDownloadService instance. downloadedSet
 * builds on it: it logs in, selects and downloads every paper of one past-paper set, waits until
 * PaperDao marks both papers with downType 4, and opens the set in the download centre. The tests
 * then delete those papers, answer one with the network removed, or check the storage line.
 * endedMockRow moves a mock's times on the shared stub server into the past and restores them in a
 * finally block.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.tiku.TiKuDownActivity;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperCardActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.tiku.TiKuDownDetailActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.activity.wor.ExamHistorySecondActivity;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.service.ZYTiKuDownloadService;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Offline papers: download a past paper from its set or an ended mock, list them in the download centre, delete, open a mock's report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OfflinePaperJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** On Wi-Fi with 2 GB free, bindService reaches the app's download service as the system would. */
    static void downloadServiceBindable() {
        Application app = RuntimeEnvironment.getApplication();
        for (File dir : new File[]{android.os.Environment.getDataDirectory(), android.os.Environment.getExternalStorageDirectory()}) {
            // StatFs figures are in blocks: with 4096-byte blocks, 1<<20 blocks is 4 GiB in total
            // and 1<<19 free blocks is 2 GiB. That gives the "2.0GB used, 2.0GB free" text checked
            // below. Both the data directory and external storage get the same figures, so either
            // one the app queries passes a free-space check.
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, so the download is allowed to start. Tests that go offline later
        // replace this with null.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // setupService creates the service and runs its onCreate. The shadow then answers any
        // bindService for this component with the service's own binder, which a plain Robolectric
        // app would not do.
        ZYTiKuDownloadService service = Robolectric.setupService(ZYTiKuDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZYTiKuDownloadService.class),
                service.onBind(new Intent(app, ZYTiKuDownloadService.class)));
        // Sent only after the active network is set, so a receiver that reads the connection when
        // the broadcast arrives sees Wi-Fi.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); // sticky on a device
        HomeworkJobsTest.idle();
    }

    /** Downloads both past papers of the 国考 行测 set and opens the set in the download centre. */
    static TiKuDownDetailActivity downloadedSet() {
        // Started activities are queued for the whole application. Draining what the login started
        // means a later next() sees only screens started by this test's taps.
        Activity login = Jobs.login("13800000001", "study2024");
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        downloadServiceBindable();
        Application app = RuntimeEnvironment.getApplication();
        Intent set = new Intent(app, ExamHistorySecondActivity.class).putExtra("title", "国考")
                .putExtra("provinceId", 1).putExtra("fourColumnId", 11);
        ExamHistorySecondActivity papers = Robolectric.buildActivity(ExamHistorySecondActivity.class, set).setup().get();
        // The paper titles come from the server. The edit, select-all and download controls are
        // tapped only once a title is on screen, so select-all has rows to select.
        HomeworkJobsTest.waitText(papers, "副省级");
        Jobs.tap(papers.findViewById(R.id.public_right_text));
        Jobs.tap(papers.findViewById(R.id.check_all));
        Jobs.tap(papers.findViewById(R.id.tv_ti_ku_bar_download));
        // Both papers, 7001 and 7002, must reach downType 4 before the set is counted offline. A
        // deleted paper goes back to 0, as the delete test checks.
        Jobs.waitFor(() -> {
            PaperRecord r = PaperDao.findPaper(app, 7001);
            PaperRecord r2 = PaperDao.findPaper(app, 7002);
            return r != null && r.downType == 4 && r2 != null && r2.downType == 4;
        });
        // Checks that the downloaded content really landed in the paper's local directory, not
        // just that the record was updated.
        assertTrue(new File(PaperDao.getLocalPath(app, "7001"), "paper.txt").exists());

        TiKuDownActivity centre = Robolectric.buildActivity(TiKuDownActivity.class,
                new Intent(app, TiKuDownActivity.class).putExtra("examID", 1414)).setup().get();
        // The text "国考" is the set's title. Its parent is the row, which also holds the count:
        // "2套" for the two papers downloaded above.
        TextView count = (TextView) HomeworkJobsTest.waitText(centre, "国考");
        android.view.View row = (android.view.View) count.getParent();
        assertEquals("2套", ((TextView) row.findViewById(R.id.tv_item_history_number)).getText().toString());
        Jobs.tap(row.findViewById(R.id.rl_item_exam_history));
        TiKuDownDetailActivity detail = HomeworkJobsTest.next(centre, TiKuDownDetailActivity.class);
        HomeworkJobsTest.waitText(detail, "副省级");
        return detail;
    }

    @Test
    public void theDownloadCentreShowsTheStorageFigureAndGoesBack() {
        Jobs.login("13800000001", "study2024");
        downloadServiceBindable();
        Application app = RuntimeEnvironment.getApplication();
        TiKuDownActivity centre = Robolectric.buildActivity(TiKuDownActivity.class,
                new Intent(app, TiKuDownActivity.class).putExtra("examID", 1414)).setup().get();
        // With the StatFs figures from downloadServiceBindable, 4 GiB total minus 2 GiB free gives
        // 2.0GB used and 2.0GB free.
        assertEquals("已用空间2.0GB，可用空间2.0GB", ((TextView) Jobs.shown(centre.findViewById(R.id.tvSize))).getText().toString());
        Jobs.tap(centre.findViewById(R.id.public_left_text));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aPastPaperDownloadedFromItsSetIsListedOfflineAndDeleted() {
        TiKuDownDetailActivity detail = downloadedSet();
        Application app = RuntimeEnvironment.getApplication();
        // The directory is read before deleting, so the file check at the end still has a path to
        // look in.
        String dir = PaperDao.getLocalPath(app, "7001");
        // The same edit, select-all and bar-button sequence, this time on the download-centre
        // detail screen, where it asks for confirmation. idle lets the dialog show before
        // getLatestDialog reads it.
        Jobs.tap(detail.findViewById(R.id.public_right_text));
        Jobs.tap(detail.findViewById(R.id.check_all));
        Jobs.tap(detail.findViewById(R.id.tv_ti_ku_bar_download));
        HomeworkJobsTest.idle();
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Jobs.waitFor(() -> PaperDao.findPaper(app, 7001).downType == 0);
        assertTrue(!new File(dir, "paper.txt").exists());
    }

    @Test
    public void aDownloadedPaperIsAnsweredOffline() {
        TiKuDownDetailActivity detail = downloadedSet();
        Application app = RuntimeEnvironment.getApplication();
        // Removing the active network makes the paper load with no connection. The isPaperLocal
        // extra below confirms it is opened from the downloaded copy.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        android.view.View title = HomeworkJobsTest.waitText(detail, "副省级");
        android.widget.ListView list = detail.findViewById(R.id.rlv_public);
        android.view.View row = title;
        // performItemClick needs the ListView's direct child and its position, so the walk climbs
        // from the title text until its parent is the list itself.
        while (row.getParent() != list) {
            row = (android.view.View) row.getParent();
        }
        list.performItemClick(Jobs.shown(row), list.getPositionForView(row), 0); // a tap on a row of a ListView
        Intent open = PaperJobsTest.next(detail, PaperActivity.class);
        assertTrue(open.getBooleanExtra("isPaperLocal", false));
        ActivityController<PaperActivity> paper = Robolectric.buildActivity(PaperActivity.class, open).setup();
        // One option is answered, and the card is committed and confirmed. The report then counts
        // exactly one correct answer.
        PaperJobsTest.tap(paper.get(), "锲而不舍");
        Jobs.tap(paper.get().findViewById(R.id.tv_paper_answer));
        PaperCardActivity card = Robolectric.buildActivity(PaperCardActivity.class, PaperJobsTest.next(paper.get(), PaperCardActivity.class)).setup().get();
        Jobs.tap(card.findViewById(R.id.btn_answer_card_commit));
        PaperJobsTest.confirm();
        PaperReportActivity report = HomeworkJobsTest.next(card, PaperReportActivity.class);
        assertTrue(PaperJobsTest.reportInfo(report).contains("答对1题"));
    }

    /** Runs the job on the row of mock 7101 in the mock list of a fresh user, registered or not, while the mock ended an hour ago. */
    static void endedMockRow(boolean registered, java.util.function.Consumer<android.view.View> job) {
        String phone = TikuJobsTest.freshUser();
        Store st = Jobs.pointAtServer().store();
        com.google.gson.JsonObject mock = st.papers.get(7101);
        String start, end;
        // The store is shared with the stub server, so every read and write of the mock is done
        // while holding its lock.
        synchronized (st) {
            if (registered) {
                // Registration is stored as the user's groupId in the mock's set. computeIfAbsent
                // creates the set the first time 7101 is registered for.
                st.mockRegistrations.computeIfAbsent(7101, k -> new java.util.LinkedHashSet<>()).add(st.userByMobile(phone).groupId);
            }
            start = mock.get("startTime").getAsString();
            end = mock.get("endTime").getAsString();
            // Start is 3 × 3,600,000 ms = 3 hours ago, and end is 3,600,000 ms = 1 hour ago. The
            // mock therefore ran for two hours and is over, which the row's "考试结束" button
            // confirms.
            mock.addProperty("startTime", Store.time(System.currentTimeMillis() - 3 * 3600_000L));
            mock.addProperty("endTime", Store.time(System.currentTimeMillis() - 3600_000L));
        }
        try {
            Activity login = Jobs.login(phone, "exam2024");
            while (shadowOf(login).getNextStartedActivity() != null) {
            }
            downloadServiceBindable();
            Application app = RuntimeEnvironment.getApplication();
            WorMatchActivity matches = Robolectric.buildActivity(WorMatchActivity.class,
                    new Intent(app, WorMatchActivity.class).putExtra("fourColumnId", 11)).setup().get();
            android.view.View row = (android.view.View) HomeworkJobsTest.waitText(matches, "国考行测全真模考（第一季）").getParent();
            assertEquals("考试结束", ((TextView) row.findViewById(R.id.btn_item_wor_match_exam)).getText().toString());
            // The job runs inside try, so the original start and end times are put back even when
            // the job's waits or asserts fail.
            job.accept(row);
        } finally { // other tests share the server
            synchronized (st) {
                mock.addProperty("startTime", start);
                mock.addProperty("endTime", end);
            }
        }
    }

    @Test
    public void anEndedMockTheUserRegisteredForIsDownloadedAndItsReportOpensOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // The download is waited for inside the job, while the mock is still shown as ended. After
        // the finally block restores the times, the record must already be at downType 4.
        endedMockRow(true, row -> {
            Jobs.tap(row.findViewById(R.id.ivDown));
            Jobs.waitFor(() -> {
                PaperRecord r = PaperDao.findPaper(app, 7101);
                return r != null && r.downType == 4;
            });
        });
        // The report is then opened with no network, from the download centre's mock tab, so it
        // can only come from the downloaded copy.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TiKuDownActivity centre = Robolectric.buildActivity(TiKuDownActivity.class,
                new Intent(app, TiKuDownActivity.class).putExtra("examID", 1414)).setup().get();
        Jobs.tap(HomeworkJobsTest.waitText(centre, "模考大赛"));
        // waitShown maps the mock's title to the enter button in the same row and waits until that
        // button is shown before the tap.
        Jobs.tap(TikuJobsTest.waitShown(centre, "国考行测全真模考（第一季）", v -> ((android.view.View) v.getParent()).findViewById(R.id.btn_item_paper_match_enter)));
        PaperReportActivity report = HomeworkJobsTest.next(centre, PaperReportActivity.class);
        HomeworkJobsTest.waitText(report, "国考行测全真模考（第一季）");
    }

    @Test
    public void anEndedMockIsNotDownloadedWithoutRegistration() {
        endedMockRow(false, row -> {
            Jobs.tap(row.findViewById(R.id.ivDown));
            // Without a registration the tap only produces a toast asking to register first. The
            // record afterwards must be absent or not at downType 4.
            Jobs.waitFor(() -> "请先报名本场模考".equals(Jobs.toast()));
        });
        PaperRecord r = PaperDao.findPaper(RuntimeEnvironment.getApplication(), 7101);
        assertTrue(r == null || r.downType != 4);
    }
}
