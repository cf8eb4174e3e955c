package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.mine.invoice.InvoiceDetailsActivity;
import com.caldalia.activity.mine.invoice.InvoiceHistoryActivity;
import com.caldalia.activity.mine.invoice.InvoiceIssueActivity;
import com.caldalia.activity.mine.invoice.InvoiceManagerActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Invoices: ticking orders with the live amount, the form's checks, submitting, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class InvoicesTest {

    @Test
    public void tickOrdersSeeTheAmountFillTheFormAndSubmit() {
        Jobs.login("13800000001", "study2024");
        InvoiceManagerActivity manager = Robolectric.buildActivity(InvoiceManagerActivity.class).setup().get();
        View page = null;
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.fragment.mine.InvoiceManagerFrg && f.getView() != null
                    && f.getView().findViewById(R.id.foot_list).getVisibility() == View.VISIBLE) {
                page = f.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.rlv_list);
        Jobs.waitFor(() -> MineScreens.laidOut(list).getChildCount() == 2);
        TextView money = page.findViewById(R.id.tv_money);
        list.getChildAt(0).findViewById(R.id.cb_item_select).performClick();
        list.getChildAt(1).findViewById(R.id.cb_item_select).performClick();
        Jobs.waitFor(() -> money.getText().toString().startsWith("2860"));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        page.findViewById(R.id.tv_next).performClick();
        Intent toIssue = shadowOf(manager).getNextStartedActivity();
        assertEquals(InvoiceIssueActivity.class.getName(), toIssue.getComponent().getClassName());

        InvoiceIssueActivity issue = Robolectric.buildActivity(InvoiceIssueActivity.class, toIssue).setup().get();
        TextView amount = issue.findViewById(R.id.tv_issue_money);
        Jobs.waitFor(() -> amount.getText().toString().startsWith("2860"));
        assertRefused(issue, "个人", "a@b.example", "请输入正确发票抬头");
        assertRefused(issue, "小明", "not-a-mail", "请输入正确邮箱格式");
        issue.findViewById(R.id.rb_issue_type_company).performClick();
        assertRefused(issue, "某某公司", "a@b.example", "请输入税号");
        ((EditText) issue.findViewById(R.id.et_issue_taxpayer_id)).setText("91110000MA00000001");
        ((EditText) issue.findViewById(R.id.et_issue_company_address)).setText("北京市海淀区");
        assertRefused(issue, "某某公司", "a@b.example", "请输入开户银行");
        ((EditText) issue.findViewById(R.id.et_issue_company_address)).setText("");

        issue.findViewById(R.id.btn_issue_confirm).performClick();
        Jobs.waitFor(() -> shadowOf(issue).peekNextStartedActivity() != null);
        assertEquals(InvoiceHistoryActivity.class, Jobs.nextStarted(issue));

        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView invoices = history.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> MineScreens.laidOut(invoices).getChildCount() == 3);
    }

    private static void assertRefused(InvoiceIssueActivity issue, String title, String mail, String toast) {
        ((EditText) issue.findViewById(R.id.et_issue_taxpayer_name)).setText(title);
        ((EditText) issue.findViewById(R.id.et_issue_mailbox)).setText(mail);
        issue.findViewById(R.id.btn_issue_confirm).performClick();
        assertEquals(toast, MineScreens.toast());
    }

    @Test
    public void historyOpensAnIssuedInvoiceButNotOneInProgress() {
        Jobs.login("13800000001", "study2024");
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView invoices = history.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> MineScreens.laidOut(invoices).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            invoices.getChildAt(i).findViewById(R.id.btn_item_invoice_lock).performClick();
        }
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(InvoiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.hasExtra("invoice_detail_img"));
        assertEquals("正在开票，请耐心等候", MineScreens.toast());
    }
}
