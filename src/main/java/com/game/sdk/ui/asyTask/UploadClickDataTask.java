/*
 * Uploads the click counters kept as static fields in SDKAppService, together with the user's uid
 * and the device imeil, through GetDataImpl.uploadClickData on a background thread. On a response
 * with code 0, every counter that was sent is set back to zero on the UI thread. On a null
 * response or any other code the counters keep their values, so clicks keep adding up until an
 * upload succeeds.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadClickDataTask extends AsyncTask<Void, Void, ResultCode> {
    private final static String TAG = "-----UploadClickDataTask-----";
    private Activity mActivity;
    /**
     * Context used to obtain the GetDataImpl instance for the request.
     */
    private Context mContext;


    public UploadClickDataTask(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected ResultCode doInBackground(Void... params) {
        // Stays null if the JSON cannot be built, which leaves the counters untouched.
        ResultCode resultCode = null;
        try {
            JSONObject jsonStr = new JSONObject();
            // Each counter is sent as a string: prefixing "" turns a count such as 3 into "3".
            jsonStr.put("packages", "" + SDKAppService.click_packages);
            jsonStr.put("pay", "" + SDKAppService.click_pay);
            jsonStr.put("floatball", "" + SDKAppService.click_floatball);
            jsonStr.put("account", "" + SDKAppService.click_account);
            jsonStr.put("message", "" + SDKAppService.click_message);
            jsonStr.put("strategy", "" + SDKAppService.click_strategy);
            jsonStr.put("service", "" + SDKAppService.click_service);
            // Unlike the counters, uid and imeil are put as they are; SDKAppService.yxfUserInfo
            // and dm must be set before the task runs.
            jsonStr.put("userid", SDKAppService.yxfUserInfo.uid);
            jsonStr.put("imeil", SDKAppService.dm.imeil);
            jsonStr.put("loginMbile", "" + SDKAppService.click_loginMbile);
            jsonStr.put("loginPassAndName", "" + SDKAppService.click_loginPassAndName);
            jsonStr.put("register", "" + SDKAppService.click_register);
            jsonStr.put("clickforgetPass", "" + SDKAppService.click_clickforgetPass);
            jsonStr.put("forgetPass", "" + SDKAppService.click_forgetPass);
            jsonStr.put("forgetName", "" + SDKAppService.click_forgetName);
            jsonStr.put("forgetPassAndName", "" + SDKAppService.click_forgetPassAndName);
            jsonStr.put("inputName", "" + SDKAppService.click_inputName);
            jsonStr.put("findByMobile", "" + SDKAppService.click_findByMobile);
            jsonStr.put("submitMobile", "" + SDKAppService.click_submitMobile);
            jsonStr.put("findByEmail", "" + SDKAppService.click_findByEmail);
            jsonStr.put("submitEmail", "" + SDKAppService.click_submitEmail);

            LogUtil.getInstance(TAG).d("埋点收集-----jsonStr = " + jsonStr);
            // Nothing is reset here; resetting waits for the response in onPostExecute.
            resultCode = GetDataImpl.getInstance(mContext).uploadClickData(jsonStr.toString());
            if (resultCode != null) {
                LogUtil.getInstance(TAG).d("埋点收集-----code = " + resultCode.code);
                LogUtil.getInstance(TAG).d("埋点收集-----msg = " + resultCode.message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    protected void onPostExecute(ResultCode result) {
        super.onPostExecute(result);
        try {
            // The dialog is closed inside a try, so a failure there does not skip the counter
            // reset below.
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {

        } else {
            // The reset clears the same nineteen counters that were sent. A counter added to the
            // request must also be added here, or each upload will send its running total again.
            if (result.code == 0) {//上传成功后清零计数
                SDKAppService.click_packages = 0;
                SDKAppService.click_pay = 0;
                SDKAppService.click_floatball = 0;
                SDKAppService.click_account = 0;
                SDKAppService.click_message = 0;
                SDKAppService.click_strategy = 0;
                SDKAppService.click_service = 0;
                SDKAppService.click_loginMbile = 0;
                SDKAppService.click_loginPassAndName = 0;
                SDKAppService.click_register = 0;
                SDKAppService.click_clickforgetPass = 0;
                SDKAppService.click_forgetPass = 0;
                SDKAppService.click_forgetName = 0;
                SDKAppService.click_forgetPassAndName = 0;
                SDKAppService.click_inputName = 0;
                SDKAppService.click_findByMobile = 0;
                SDKAppService.click_submitMobile = 0;
                SDKAppService.click_findByEmail = 0;
                SDKAppService.click_submitEmail = 0;

            }

        }


    }


}
