/*
 * Binds the thirteen widgets of the invoice issuing form into InvoiceIssueActivity's fields by
 * resource id, and clears each of them on unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument form accepts any root view that contains
 * these ids. unbind nulls the binder's target before clearing the fields, so a second call throws.
 */
package com.caldalia.activity.mine.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class InvoiceIssueActivity_ViewBinding implements Unbinder {
  private InvoiceIssueActivity target;

  @UiThread
  public InvoiceIssueActivity_ViewBinding(InvoiceIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceIssueActivity_ViewBinding(InvoiceIssueActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another type, naming the field in
    // the message, so the layout must contain all thirteen ids.
    target.rgTypeFather = Utils.findRequiredViewAsType(source, R.id.rg_issue_type_father, "field 'rgTypeFather'", RadioGroup.class);
    target.rbPerson = Utils.findRequiredViewAsType(source, R.id.rb_issue_type_person, "field 'rbPerson'", RadioButton.class);
    target.tvTaxpayerName = Utils.findRequiredViewAsType(source, R.id.tv_issue_taxpayer_name, "field 'tvTaxpayerName'", TextView.class);
    target.etTaxpayerName = Utils.findRequiredViewAsType(source, R.id.et_issue_taxpayer_name, "field 'etTaxpayerName'", EditText.class);
    target.etTaxpayerId = Utils.findRequiredViewAsType(source, R.id.et_issue_taxpayer_id, "field 'etTaxpayerId'", EditText.class);
    target.llIssueCompany = Utils.findRequiredViewAsType(source, R.id.ll_issue_company, "field 'llIssueCompany'", LinearLayout.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_issue_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etCompanyAccount = Utils.findRequiredViewAsType(source, R.id.et_issue_company_account, "field 'etCompanyAccount'", EditText.class);
    target.etCompanyCard = Utils.findRequiredViewAsType(source, R.id.et_issue_company_card, "field 'etCompanyCard'", EditText.class);
    target.etCompanyTel = Utils.findRequiredViewAsType(source, R.id.et_issue_company_tel, "field 'etCompanyTel'", EditText.class);
    target.etIssueMailbox = Utils.findRequiredViewAsType(source, R.id.et_issue_mailbox, "field 'etIssueMailbox'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_issue_money, "field 'tvMoney'", TextView.class);
    target.btnIssueConfirm = Utils.findRequiredViewAsType(source, R.id.btn_issue_confirm, "field 'btnIssueConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same thirteen fields are set to null, leaving the activity holding no bound views after
    // unbind.
    target.rgTypeFather = null;
    target.rbPerson = null;
    target.tvTaxpayerName = null;
    target.etTaxpayerName = null;
    target.etTaxpayerId = null;
    target.llIssueCompany = null;
    target.etCompanyAddress = null;
    target.etCompanyAccount = null;
    target.etCompanyCard = null;
    target.etCompanyTel = null;
    target.etIssueMailbox = null;
    target.tvMoney = null;
    target.btnIssueConfirm = null;
  }
}
