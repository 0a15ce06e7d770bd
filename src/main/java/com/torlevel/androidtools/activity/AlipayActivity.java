/*
 * Shows an order's details, runs an Alipay payment for it and reports the outcome to the game.
 * onCreate copies the order fields from SMSStatusBean into this activity. The pay button records
 * the order through AndroidUtil.savePaymentLog and then runs PayTask on a worker thread, whose
 * result comes back to the main thread through mHandler. The handler checks the signature and
 * resultStatus, shows a dialog, and calls notifyGame and the static LoginImpl.onPayListener, which
 * must already be set when a result arrives.
 */
package com.torlevel.androidtools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torlevel.androidtools.alipay.PayResult;
import com.torlevel.androidtools.config.GlobeConfig;
import com.torlevel.androidtools.impl.LoginImpl;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.BaseHelper;
import com.torlevel.androidtools.util.Constants;
import com.torlevel.androidtools.util.PayNotify;
import com.torlevel.androidtools.util.ResourceUtil;
import com.torlevel.androidtools.util.ResultChecker;
import com.torlevel.androidtools.util.Utils;
import com.torlevel.bean.BaseDevice;
import com.torlevel.bean.SMSStatusBean;

@SuppressLint( { "HandlerLeak", "SimpleDateFormat" })
public class AlipayActivity extends BaseActivity{
	
	private ProgressDialog mProgress = null;
	static String TAG = "com.torlevel.AlipayActivity";
	Context context;
	SMSStatusBean statusBean;
	BaseDevice baseDevice;
	
	// These are filled once in onCreate and read later by the click listener and mHandler, so
	// changes to SMSStatusBean after creation are not seen here.
	String orderId;
	String subject;
	String body;
	String price;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context,"jy_activity_alipay"));

		statusBean = SMSStatusBean.getInstance();
		baseDevice = BaseDevice.getInstance();
		
		orderId = SMSStatusBean.getOrderId();
		subject = SMSStatusBean.getSubject();
		body = SMSStatusBean.getBody();
		// price keeps the raw amount from SMSStatusBean. Only the on-screen text goes through
		// Utils.convertFenToYuan; savePaymentLog and notifyGame get the unconverted string.
		price = String.valueOf(SMSStatusBean.getOrderAmount());
		
		User user = baseDevice.getUser();
		
		// 游戏订单号
		TextView orderIdView = findViewById(ResourceUtil.getId(context,"alipayOrderId"));
		orderIdView.setText(SMSStatusBean.getOrderId());
		// The user name row is made visible only when BaseDevice has a user; otherwise it keeps
		// the visibility set in the layout.
		if (user != null) {
			TextView userNameTitleView = findViewById(ResourceUtil.getId(context,"alipayUserNameTextView"));
			TextView userNameView = findViewById(ResourceUtil.getId(context,"alipayUserName"));
			userNameView.setText(user.getUsername());
			userNameTitleView.setVisibility(View.VISIBLE);
			userNameView.setVisibility(View.VISIBLE);
		}

		// 游戏名称
		TextView gameNameView = findViewById(ResourceUtil.getId(context,"alipayGameInfo"));
		gameNameView.setText(Constants.Game_Name);

		// 客服
		TextView customServiceView = findViewById(ResourceUtil.getId(context,"alipayCustomInfo"));
		customServiceView.setText(Constants.Service_Phone);

		// 订单金额
		TextView priceView = findViewById(ResourceUtil.getId(context,"alipayAmountInfo"));
		priceView.setText(Utils.convertFenToYuan(String.valueOf(SMSStatusBean.getOrderAmount()))+ getString(ResourceUtil.getStringId(this,"jy_alipay_activity_yuan")));

		Button bt = findViewById(ResourceUtil.getId(this,"alipaybtnOK"));
		bt.setOnClickListener(new PayButtonOnClickListener());
	}

	/**
	 * Treats cancelling a dialog as a back key press.
	 */
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		/**
		 * AlipayActivity.onKeyDown reads only keyCode, so it never touches the null event, and
		 * cancelling ends with the activity finishing.
		 */
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	class PayButtonOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// A first element of "0" means the order was recorded; the second element is the
				// order string passed to PayTask.pay.
				String res[] = AndroidUtil.savePaymentLog(orderId, price, subject, body,"zfb9u");
				if("0".equals(res[0])){
					Log.d("com.torlevel.alipayPay", "创建订单成功，准备支付，res:"+res);

					Runnable payRunnable = new Runnable() {

				            @Override
				            public void run() {
				                // 构造PayTask 对象
				                PayTask alipay = new PayTask(AlipayActivity.this);
				                // 调用支付接口，获取支付结果
				                String result = alipay.pay(res[1],true);

				                // what is set to SDK_PAY_FLAG so that handleMessage routes the raw
				                // result string in obj to its only case.
				                Message msg = new Message();
				                msg.what = SDK_PAY_FLAG;
				                msg.obj = result;
				                mHandler.sendMessage(msg);
				            }
				        };

				        // PayTask.pay blocks until the payment ends, so it runs on its own thread.
				        // The result goes back through mHandler so that the dialogs are shown on
				        // the main thread.
				        Thread payThread = new Thread(payRunnable);
				        payThread.start();
				}else{
					Log.d("com.torlevel.alipayPay", "创建订单失败,res:"+res);
					Toast.makeText(AlipayActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				Toast.makeText(AlipayActivity.this,
						"Failure calling remote service",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key; other keys return false without going
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseHelper.log(TAG, "onKeyDown back");
			finish();
			 return true;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			mProgress.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static final int SDK_PAY_FLAG = 1;
	/**
	 * handler for the alipay call back.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// The Handler is built during field initialization on the main thread, so this runs there
		// with the string posted by the pay thread.
		public void handleMessage(Message msg) {

			switch(msg.what){

			case SDK_PAY_FLAG:
				
				PayResult result = new PayResult((String) msg.obj);
				
				String msgString = result.getResult();
				
				ResultChecker resultChecker = new ResultChecker(msgString);
				// A failed signature check decides the outcome before resultStatus is looked at.
				int retVal = resultChecker.checkSign();
				String resultStatus = result.getResultStatus();
				// to check weather it's success or fail
				// capture the resultStatus
				String strRet = (String) msg.obj;

				BaseHelper.log(TAG, strRet);

				String tradeStatus = "resultStatus={";
				// Cuts out the text between resultStatus={ and };memo=. For
				// "resultStatus={9000};memo={}", start is 0 + 14 = 14 and end is 18, which gives
				// "9000". If either marker is missing, indexOf returns -1 and substring throws.
				int imemoStart = strRet.indexOf("resultStatus=");
				imemoStart += tradeStatus.length();
				int imemoEnd = strRet.indexOf("};memo=");
				tradeStatus = strRet.substring(imemoStart, imemoEnd);
				// if the sign check failed.
				if (retVal == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
					notifyGame("0", subject, price);
					BaseHelper.showDialog(
							AlipayActivity.this,
							getString(ResourceUtil.getStringId(AlipayActivity.this,
									"jy_alipay_activity_tips")),
							getString(ResourceUtil.getStringId(AlipayActivity.this,
									"jy_alipay_activity_tips_Illegal")),
							android.R.drawable.ic_dialog_alert);
					LoginImpl.onPayListener.onPayFailed();
				} else {
					// check the resultStatus
					// is succeed or fail.
					if (TextUtils.equals(resultStatus, "9000")) {
						notifyGame("1", subject, price);
						
						BaseHelper.showDialog(
								AlipayActivity.this,
								getString(ResourceUtil.getStringId(AlipayActivity.this,
										"jy_alipay_activity_tips")),
										getString(ResourceUtil.getStringId(AlipayActivity.this,
										"jy_alipay_activity_success_code"))
										+ tradeStatus,
								ResourceUtil.getDrawableId(context,
										"jy_infoicon")).setOnDismissListener(d -> finish());
						LoginImpl.onPayListener.onPaySuccess(orderId);
					} else if (TextUtils.equals(resultStatus, "8000")) {
						notifyGame("0", subject, price);
						BaseHelper
								.showDialog(
										AlipayActivity.this,
										getString(ResourceUtil
												.getStringId(AlipayActivity.this,
														"jy_alipay_activity_tips")),
														getString(ResourceUtil
														.getStringId(AlipayActivity.this,
														"jy_alipay_activity_fail_code"))
														+ tradeStatus, ResourceUtil
														.getDrawableId(context,
																"jy_infoicon"));
						LoginImpl.onPayListener.onPayWaiting();
					} else {
						notifyGame("0", subject, price);
						BaseHelper
								.showDialog(
										AlipayActivity.this,
										getString(ResourceUtil
												.getStringId(AlipayActivity.this,
														"jy_alipay_activity_tips")),
														getString(ResourceUtil
														.getStringId(AlipayActivity.this,
														"jy_alipay_activity_fail_code"))
														+ tradeStatus, ResourceUtil
														.getDrawableId(context,
																"jy_infoicon"));
						LoginImpl.onPayListener.onPayCancel();
					}
				}
				break;
			}
		}
	};

	// Loads the PayNotify class named in GlobeConfig by reflection, creates it with its
	// no-argument constructor, and passes it the status ("1" for success, "0" otherwise) with
	// subject and price. A null or blank name only logs a message. Any failure, such as an unknown
	// class or one that is not a PayNotify, is logged and swallowed so the payment flow continues.
	private void notifyGame(String status, String subject, String price)
	{
		try {
			String notifyClass = GlobeConfig.getInstance(this).getGlobe().getConstants().getNotify();
			if ((notifyClass != null) && (!notifyClass.trim().equals(""))) {
				PayNotify notify = (PayNotify)Class.forName(notifyClass).newInstance();
				notify.notify(status, subject, price);
			} else { Log.i("", getString(ResourceUtil.getStringId(this, "jy_alipay_activity_no_config"))); }

		}
		catch (Exception e)
		{
			Log.e("", getString(ResourceUtil.getStringId(this, "jy_alipay_activity_notify_game")), e);
		}
	}
}
