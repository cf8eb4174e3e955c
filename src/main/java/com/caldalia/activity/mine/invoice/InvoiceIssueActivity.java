/*
 * Lets the user request an invoice for a set of orders passed in through the intent. On start it
 * joins the incoming order ids into one comma-separated string and asks InvoiceRequest for the
 * invoice amount. The amount response fills sumCash and the two order lists that submitting needs.
 * The confirm button validates the form, builds a MineInvoiceRequestBean and sends it with those
 * lists. A successful submit opens InvoiceHistoryActivity after a short pause, and the title bar's
 * back button, the back key and a successful submit all set RESULT_OK before finishing.
 */
package com.caldalia.activity.mine.invoice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.FaPiaoMoney;
import com.caldalia.been.MineInvoiceRequestBean;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.been.UserInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.InvoiceRequest;
import com.caldalia.utils.TimeUtils;

import java.util.List;

public class InvoiceIssueActivity extends BaseActivity {

    @BindView(R.id.rg_issue_type_father)
    RadioGroup rgTypeFather;
    @BindView(R.id.rb_issue_type_person)
    RadioButton rbPerson;

    @BindView(R.id.et_issue_taxpayer_name)
    EditText etTaxpayerName;
    @BindView(R.id.tv_issue_taxpayer_name)
    TextView tvTaxpayerName;
    @BindView(R.id.et_issue_taxpayer_id)
    EditText etTaxpayerId;

    @BindView(R.id.ll_issue_company)
    LinearLayout llIssueCompany;
    @BindView(R.id.et_issue_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_issue_company_account)
    EditText etCompanyAccount;
    @BindView(R.id.et_issue_company_card)
    EditText etCompanyCard;
    @BindView(R.id.et_issue_company_tel)
    EditText etCompanyTel;

    @BindView(R.id.et_issue_mailbox)
    EditText etIssueMailbox;

    @BindView(R.id.tv_issue_money)
    TextView tvMoney;
    @BindView(R.id.btn_issue_confirm)
    Button btnIssueConfirm;

    List<MineOrderInfo> mineOrderInfos;
    InvoiceRequest presenter;
    private List<String> oldOrderIds;
    private List<String> newOrderIds;
    MineInvoiceRequestBean invoiceRequest;
    /**
     * orderIds holds every incoming id joined with commas, the "newOrder" list first; sumCash is
     * the amount text from the calculation response.
     */
    String orderIds = "", sumCash;
    int invoiceType = 2;// 1 公司，2 个人
    /**
     * Both lists come from the amount response and are passed back unchanged on submit.
     */
    private List<FaPiaoMoney.NewOrderListBean> newOrderList;
    private List<FaPiaoMoney.OldOrderList> oldOrderList;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_invoice_issue;
    }

    @Override
    public void initData() {
        // The right title action only clears the form; the left one leaves with RESULT_OK.
        setupTitleBar("", "开具发票", "重置");
        setLeftClickListener(new LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View view) {
                resetForm();
            }
        });

        mineOrderInfos = getIntent().getParcelableArrayListExtra("mineOrderInfoList");
        // "newOrder" (the old orders' ids, as InvoiceManagerFrg sends them) and "oldOrder" are
        // read as serialized string lists and passed unchanged to the amount calculation.
        oldOrderIds = (List<String>) getIntent().getSerializableExtra("newOrder");
        newOrderIds = (List<String>) getIntent().getSerializableExtra("oldOrder");
        // Example: lists [a, b] and [c] build ",a,b,c", and the prefix strip below leaves "a,b,c";
        // with no ids at all it stays empty. Both extras must be present, since the loops iterate
        // them directly.
        orderIds = "";
        for (String id : oldOrderIds) {
            orderIds += "," + id;
        }
        for (String id : newOrderIds) {
            orderIds += "," + id;
        }
        if (orderIds.startsWith(",")) {
            orderIds = orderIds.substring(1, orderIds.length());
        }

        // The 2 passed to calculateInvoiceMoney matches the case in onRequestSuccess that reads
        // the result as FaPiaoMoney.
        presenter = new InvoiceRequest(this);
        //开票计算
        presenter.calculateInvoiceMoney(2, oldOrderIds, newOrderIds);
    }

    @Override
    public void initListener() {
        btnIssueConfirm.setOnClickListener(this);
        rgTypeFather.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int i) {
                // Only the two type buttons change state; any other checked id leaves invoiceType
                // and the company section as they were.
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb_issue_type_person:
                        llIssueCompany.setVisibility(View.GONE);
                        invoiceType = 2;
                        break;
                    case R.id.rb_issue_type_company:
                        llIssueCompany.setVisibility(View.VISIBLE);
                        invoiceType = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then only the confirm button is routed here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_issue_confirm:
                submitInvoice();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int what, Object data) {
        super.onRequestSuccess(what, data);
        // A failed request delivers null (its message is shown already).
        if (data == null) {
            return;
        }
        // 0 is the submit response and 2 the amount response, the codes given to commitInvoice and
        // calculateInvoiceMoney.
        if (0 == what) {
            // The one-second sleep runs on a worker thread so the UI thread is not blocked;
            // afterwards the history screen opens and this one finishes, so back does not return
            // to the submitted form.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        startActivity(new Intent(InvoiceIssueActivity.this, InvoiceHistoryActivity.class));
                        setResult(RESULT_OK);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (2 == what) {
            FaPiaoMoney faPiaoMoney = (FaPiaoMoney) data;
            // sumCash and both order lists stay null until this response arrives. submitInvoice
            // does not send until sumCash has been set here.
            sumCash = faPiaoMoney.getSumCash();
            tvMoney.setText(faPiaoMoney.getSumCash());
            newOrderList = faPiaoMoney.getNewOrderList();
            oldOrderList = faPiaoMoney.getOldOrderList();
        }
    }

    /**
     * Checks run in a fixed order and each failure shows one toast and returns, so the user sees
     * only the first problem.
     */
    public void submitInvoice() {
        String taxpayerName = etTaxpayerName.getText().toString().trim();
        String taxpayerId = etTaxpayerId.getText().toString().trim();
        String companyAddress = etCompanyAddress.getText().toString().trim();
        String companyAccount = etCompanyAccount.getText().toString().trim();
        String companyCard = etCompanyCard.getText().toString().trim();
        String companyTel = etCompanyTel.getText().toString().trim();
        String mailbox = etIssueMailbox.getText().toString().trim();
        if (TextUtils.isEmpty(taxpayerName)) {
            showToast("请输入发票抬头");
            return;
        }
        // A title containing this fixed word is rejected for both invoice types.
        if (taxpayerName.contains("个人")) {
            showToast("请输入正确发票抬头");
            return;
        }

        // The tax id is required only for the company type.
        if (invoiceType == 1 && TextUtils.isEmpty(taxpayerId)) {
            showToast("请输入税号");
            return;
        }
        if (TextUtils.isEmpty(mailbox)){
            showToast("请输入邮箱");
            return;
        }
        if(!TimeUtils.isEmail(mailbox)){
            showToast("请输入正确邮箱格式");
            return;
        }
        if (1 == invoiceType) {
            // Company bank details are optional as a group: all four empty passes, all four filled
            // passes, and a partial set reports the first missing field in the order address,
            // bank, account number, phone. Example: only the address filled gives the bank
            // message.
            if (TextUtils.isEmpty(companyAddress) && TextUtils.isEmpty(companyAccount) && TextUtils.isEmpty(companyCard) && TextUtils.isEmpty(companyTel)) {

            } else {
                if (TextUtils.isEmpty(companyAddress) || TextUtils.isEmpty(companyAccount) || TextUtils.isEmpty(companyCard) || TextUtils.isEmpty(companyTel)) {
                    if (TextUtils.isEmpty(companyAddress)) {
                        showToast("请输入公司地址");
                        return;
                    }
                    if (TextUtils.isEmpty(companyAccount)) {
                        showToast("请输入开户银行");
                        return;
                    }
                    if (TextUtils.isEmpty(companyCard)) {
                        showToast("请输入银行账号");
                        return;
                    }
                    if (TextUtils.isEmpty(companyTel)) {
                        showToast("请输入公司电话");
                        return;
                    }
                }
            }
        }


        // Checked after the form so input errors show even while the amount is still loading.
        if (sumCash == null) {
            showToast("正在计算开票金额，请稍候");
            return;
        }
        UserInfo ui = AppPrefs.getUserInfo();
        invoiceRequest = new MineInvoiceRequestBean();
        invoiceRequest.orderIds = orderIds;
        invoiceRequest.faPiaoLeiXing = invoiceType;
        invoiceRequest.faPiaoCash = sumCash;
        invoiceRequest.faPiaoTaiTou = taxpayerName;
        invoiceRequest.faPiaoShuiHao = taxpayerId;
        invoiceRequest.commAddress = companyAddress;
        invoiceRequest.commPhone = companyTel;
        invoiceRequest.kaiHuHangName = companyAccount;
        invoiceRequest.kaiHuHangNumber = companyCard;
       invoiceRequest.faPiaoEmail = mailbox;
        // The mobile number is set only when stored user info exists; otherwise it is left unset.
        if (ui != null) {
            invoiceRequest.mobile = ui.getMobile();
        }
        // The order lists from the amount response go along with the bean.
        presenter.commitInvoice(0, invoiceRequest, newOrderList, oldOrderList);
    }

    /**
     * The amount and order data are kept, since the orders on this screen do not change.
     */
    public void resetForm() {
        // Checking the person button fires the group listener only if it was not checked yet,
        // which sets invoiceType to 2; if it was already checked, invoiceType is already 2.
        rbPerson.setChecked(true);
        etTaxpayerName.setText("");
        // Focus returns to the title field, the first field submitInvoice checks.
        etTaxpayerName.setFocusable(true);
        etTaxpayerName.setFocusableInTouchMode(true);
        etTaxpayerName.requestFocus();
        etTaxpayerId.setText("");
        llIssueCompany.setVisibility(View.GONE);
        etCompanyAddress.setText("");
        etCompanyAccount.setText("");
        etCompanyCard.setText("");
        etCompanyTel.setText("");
        etIssueMailbox.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK like the title bar's back button; super still handles the key
        // after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
