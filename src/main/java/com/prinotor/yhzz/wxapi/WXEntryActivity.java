/*
 * Receives the WeChat SDK callback intent, turns a successful login authorization into a JSON
 * string, broadcasts it to receivers inside this app, and then closes itself. onCreate hands the
 * launching intent to the SDK, which calls back onReq or onResp on this same object. onResp
 * chooses by error code, and only the ERR_OK case carrying a SendAuth.Resp reaches sendAuthResult.
 */
package com.prinotor.yhzz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	String Tag="WXEntryActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d(Tag,"onCreate!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The SDK decodes the intent and reports it through onReq or onResp of this handler.
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq baseReq) {
		Log.d(Tag,"BaseReq!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		
        Log.d(Tag,baseReq.toString());
	}
    
	@Override
	public void onResp(BaseResp baseResp) {
		Log.d(Tag,"BaseResp!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		 
		 switch (baseResp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	            Log.d(Tag,"ERR_OK!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	            //用户同意
	            
	            if (baseResp instanceof SendAuth.Resp){
                    try {
						sendAuthResult((SendAuth.Resp) baseResp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
	            
	            break;
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
	            Log.d(Tag,"ERR_USER_CANCEL!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	            //用户取消
	            break;
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:
	            Log.d(Tag,"ERR_AUTH_DENIED!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	            //用户拒绝授权
	            break;
	        default:
	            //其他
	            break;
	    }
        // This runs for every error code, so the activity never stays open after a response.
        finish();
	}
   
    
    /**
     * Converts errCode to a string, copies the four text fields into the JSON, and sends the JSON
     * text as the WechatLoginResult extra.
     */
    private void sendAuthResult(SendAuth.Resp baseResp) throws JSONException {
    	JSONObject jb = new JSONObject();
    	
    	jb.put("errCode", String.valueOf(baseResp.errCode));
    	// code, state, lang and country must all be non-null because length() is called on each of
    	// them; onResp catches only JSONException, so a NullPointerException here is not caught.
    	jb.put("code", baseResp.code.length() == 0 ? "" : baseResp.code);
    	jb.put("state", baseResp.state.length() == 0 ? "" : baseResp.state);
    	jb.put("lang", baseResp.lang.length() == 0 ? "" : baseResp.lang);
    	jb.put("country", baseResp.country.length() == 0 ? "" : baseResp.country);
    	
    	// the result carries the auth code, so only the error code is logged
    	Log.d(Tag,"auth result errCode=" + baseResp.errCode);
    	
        Intent broadCast=new Intent();
        broadCast.setAction("wechat_auth_broad_cast");
        // Limiting the intent to this package means other apps do not receive the auth result.
        broadCast.setPackage(getPackageName());
        broadCast.putExtra("WechatLoginResult", jb.toString());
        
        sendBroadcast(broadCast);
    }
}
