/*
 * Records on the server that a message has been read: on a background thread it sends the message
 * id prid and the uid from SDKAppService.yxfUserInfo to GetDataImpl.addReadRecord, and it only
 * logs the answer.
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

public class ReadRecordTask extends AsyncTask<Void, Void, ResultCode> {
    private final static String TAG = "-----ReadRecordTask-----";
    private Activity mActivity;
    private Context mContext;
    /**
     * Message id sent under the key "prid", put into the JSON as given.
     */
    private String prid;


    public ReadRecordTask(Context context, Activity activity, String prid) {
        mContext = context;
        mActivity = activity;
        this.prid = prid;
    }

    @Override
    protected ResultCode doInBackground(Void... params) {
        ResultCode resultCode = null;
        try {
            JSONObject jsonStr = new JSONObject();
            jsonStr.put("prid", prid);//消息ID
            // SDKAppService.yxfUserInfo must already be set before this task runs, since its uid
            // is read here.
            jsonStr.put("userid", SDKAppService.yxfUserInfo.uid);//会员ID
            LogUtil.getInstance(TAG).d("添加消息阅读记录-----jsonStr = " + jsonStr);

            resultCode = GetDataImpl.getInstance(mContext).addReadRecord(jsonStr.toString());
            if (resultCode != null) {
                LogUtil.getInstance(TAG).d("添加消息阅读记录-----code = " + resultCode.code);
                LogUtil.getInstance(TAG).d("添加消息阅读记录-----message = " + resultCode.message);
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
            // The only step taken after the request: a shown loading dialog is closed whatever the
            // result.
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {

        } else {
            if (result.code == 0) {


            } else {

            }

        }


    }


}
