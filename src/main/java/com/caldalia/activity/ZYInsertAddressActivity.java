/*
 * Form for a shipping address made of name, mobile number and address. When the starting intent
 * carries a non-zero tableId the fields are pre-filled from its extras and that id is sent on
 * submit; otherwise tableId is 0. The submit button runs validateInput, checks the network, then
 * creates an InsertAddressPresenter and calls load, and the presenter answers through showResult,
 * showToast or showError. On showResult the screen returns result code 2 to its caller and closes.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.presenter.InsertAddressPresenter;
import com.caldalia.contract.InsertAddressContract;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import java.util.regex.Pattern;

public class ZYInsertAddressActivity extends Activity implements View.OnClickListener,InsertAddressContract.InsertAddressView
{

	@BindView(R.id.insert_username_text)
	EditText insertUserNameText ;//收货人姓名

	@BindView(R.id.insert_usermobile_text)
	EditText insertUserMobileText ;//收货人手机号

	@BindView(R.id.insert_user_address_text)
	EditText insertUserAddressText ;//收货人地址

	@BindView(R.id.insert_address_but)
	Button commitBut ;//添加到地址到网站

	@BindView(R.id.add_address_back)
	LinearLayout backImage;

	/**
	 * 0 when the caller sends no tableId; passed unchanged to the presenter on submit.
	 */
	private int tableId;

	private InsertAddressPresenter presenter;
	private CustomProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		setContentView(R.layout.activity_insert_address_layout) ;
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		//注册监听事件
		commitBut.setOnClickListener(this);
		loadingDialog = new CustomProgressDialog(this);

		Intent intent = getIntent();
		tableId = intent.getIntExtra("tableId",0);
		// Pre-fill happens only for a non-zero id; with 0 the form starts empty.
		if (tableId != 0){
			String mobile = intent.getStringExtra("mobile");
			String xinMing = intent.getStringExtra("xinMing");
			String address = intent.getStringExtra("address");

			insertUserNameText.setText(xinMing);
			insertUserMobileText.setText(mobile);
			insertUserAddressText.setText(address);
		}

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
	}

	//添加地址
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.insert_address_but:
			// Nothing is sent unless validateInput passes; it shows its own toast on failure.
			if (validateInput()){
				String userName = insertUserNameText.getText().toString() ;//收货人
				String mobile = insertUserMobileText.getText().toString() ;//手机号
				String address = insertUserAddressText.getText().toString() ;//地址

				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
				} else {
					// A new presenter is made on each submit, so repeated taps each start a load.
					presenter = new InsertAddressPresenter(tableId,userName,mobile,address,this);
					presenter.load();
				}
			}
			break ;
		}

	}

	/**
	 * Checks name, then empty mobile, then mobile format, then address, shows a toast for the
	 * first failure only, and returns true only when every check passes. Fields are not trimmed,
	 * so a name of spaces passes the empty check.
	 */
	private boolean validateInput(){
		boolean isGuanXi =false;

		String userName = insertUserNameText.getText().toString() ;//收货人
		String mobile = insertUserMobileText.getText().toString() ;//手机号
		String address = insertUserAddressText.getText().toString() ;//地址

		if (userName.equals("")){
			Toast.makeText(this,"收货人姓名未填写",Toast.LENGTH_SHORT).show();
		} else if (mobile.equals("")){
			Toast.makeText(this,"手机号信息未填写",Toast.LENGTH_SHORT).show();
		}else if(!Pattern.compile("^0?1\\d{10}$").matcher(mobile).matches()){
			Toast.makeText(this,"手机号不符合规范",Toast.LENGTH_SHORT).show();
		}else if (address.equals("")){
			Toast.makeText(this,"收货人地址未填写",Toast.LENGTH_SHORT).show();
		}else{
			isGuanXi = true;
		}

		return isGuanXi;
	}

	@Override
	public void showLoading() {
		CustomProgressDialog.createAndShow(this, "正在加载...", true, null);
	}

	@Override
	public void hideLoading() {
		loadingDialog.hide();
	}

	@Override
	public void showResult(ZYZhaoHuiPassword zyZhaoHuiPassword) {

		String text = zyZhaoHuiPassword.getMessage() ;
		// The message toast appears only when it is non-null; the result is returned and the
		// screen closed either way.
		if (text!=null){
			Toast.makeText(ZYInsertAddressActivity.this, zyZhaoHuiPassword.getMessage(),Toast.LENGTH_SHORT).show();
		}

		//成功之后的回调
		Intent intent = new Intent() ;
		// Result code 2 with an empty intent tells the caller the submit succeeded.
		setResult(2,intent) ;
		finish() ;
	}

	@Override
	public void showToast(String toast) {
		Toast.makeText(ZYInsertAddressActivity.this, toast,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showError(String error) {
		// Errors are handed to redirectToLoginIfSignedIn with this screen's code 4.
		AppPrefs.redirectToLoginIfSignedIn(ZYInsertAddressActivity.this, error, 4);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
