/*
 * Static wrapper around the Tencent COS XML SDK that uploads one file at a time and reports each
 * result as an AND_EVENT_COS_UPLOAD event. CreateCredentialProvider must run before Upload,
 * because Upload builds its TransferManager from the cosXmlService that call sets. Upload cancels
 * any running task and starts a new one, and its listeners log progress and send success or
 * failure. cosTask and inProcessing are shared by Upload, Cancel and those callbacks, so the
 * failure of a task replaced by a newer upload stays silent.
 */
package com.lantelin.sdk.plugins.cos;

import android.util.Log;

import com.lantelin.sdk.android.OneGameSDKBaseBonjour;
import com.lantelin.sdk.android.OneGameSDKData;
import com.lantelin.sdk.android.OneGameSDKEvent;
import com.lantelin.sdk.android.OneGameSDKEventManager;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.unity3d.player.UnityPlayer;

public class CosService {
	private static CosXmlServiceConfig serviceConfig;
	private static CosXmlService cosXmlService;
	/**
	 * Current upload task, cleared on completion or cancel; callbacks compare it by identity with
	 * their own task.
	 */
	private static COSXMLUploadTask cosTask;
	private static String Cosbucket = "";
	/**
	 * True while an upload started by Upload is current; the failure listener reports only while
	 * it is set.
	 */
	private static boolean inProcessing = false;

	public static void CreateCredentialProvider(String appID, String regionID, String bucket, String tmpSecretID,
			String tmpSecretKey, String sessionToken, long startTime,long expiredTime) {

		// Only the first call sets the config and bucket; appID, regionID and bucket passed later
		// are ignored.
		if (serviceConfig == null) {
			serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion(appID, regionID).setDebuggable(true)
					.builder();
			Cosbucket = bucket;
		}

		CosCredentials credential = new CosCredentials(tmpSecretID, tmpSecretKey, sessionToken, startTime,
				expiredTime);

		// A new service is built on every call, so refreshed temporary credentials apply to the
		// next Upload; UnityPlayer.currentActivity supplies the context.
		cosXmlService = new CosXmlService(UnityPlayer.currentActivity, serviceConfig, credential);
	}

	public static void Upload(String src, String cosPath) {

		TransferConfig transferConfig = new TransferConfig.Builder().build();
		// A fresh TransferManager is made for each upload over the current cosXmlService.
		TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

		// 取消上一个任务, 其失败回调不再通知
		if (cosTask != null) {	
			// inProcessing is cleared before cancelling, so a failure callback from the old task
			// arriving now sees false and stays silent.
			inProcessing = false;
			cosTask.cancel();
			cosTask = null;			
		}

		// The fourth argument is the current time in whole seconds, as a decimal string.
		cosTask = transferManager.upload(Cosbucket, cosPath, src, System.currentTimeMillis() / 1000 + "");// 时间截的长度是10位
		// Captures this upload so the callbacks can tell whether it is still current after a later
		// Upload replaces cosTask.
		final COSXMLUploadTask task = cosTask;
		
		inProcessing = true;

		cosTask.setCosXmlProgressListener(new CosXmlProgressListener() {
			@Override
			public void onProgress(final long progress, final long max) {
				// Percentage for the debug log; for example progress 512 of max 2048 gives 25.0,
				// logged as 25%.
				float result = progress * 1.0f / max * 100;
				Log.d("TEST", String.format("progress = %d%%", (int) result));
			}
		});

		cosTask.setCosXmlResultListener(new CosXmlResultListener() {
			@Override
			public void onSuccess(CosXmlRequest request, CosXmlResult result) {
				String uploadResult = result.printResult();
				Log.d("TEST", "Success: " + uploadResult);

				OneGameSDKData.ExtraData extraData = new OneGameSDKData.ExtraData(OneGameSDKEvent.EventType.AND_EVENT_COS_UPLOAD);
				extraData.SetData("result", "success");
				extraData.SetData("desc", result.printResult());// 上传返回的数据				
				OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_COS_UPLOAD,"NotifyExtraFunction", 
						extraData.DataToString(), OneGameSDKBaseBonjour.Instance().platform.GetData("platform"));
				// cosTask is cleared only if it still refers to this upload, so a newer task is
				// never dropped.
				if (cosTask == task) {
					cosTask = null;
				}
			}

			@Override
			public void onFail(CosXmlRequest request, CosXmlClientException clientException,
					CosXmlServiceException serviceException) {
				// The client exception takes priority; otherwise the service exception's message
				// is used.
				String error = clientException != null ? clientException.toString() : serviceException.getMessage();
				Log.d("TEST", "Failed: " + error);

				OneGameSDKData.ExtraData extraData = new OneGameSDKData.ExtraData(OneGameSDKEvent.EventType.AND_EVENT_COS_UPLOAD);

				extraData.SetData("result", "failed");
				extraData.SetData("desc",
						clientException != null ? clientException.toString() : serviceException.getMessage());

				// 被新上传替换的任务不再通知
				if(inProcessing == true && (cosTask == null || cosTask == task)) {
					// Sent only while an upload is in progress and this task is the current one or
					// none is stored, so a task replaced by a newer Upload stays silent.
					OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_COS_UPLOAD,"NotifyExtraFunction", 
							extraData.DataToString(), OneGameSDKBaseBonjour.Instance().platform.GetData("platform"));					
				}
				if (cosTask == task) {
					cosTask = null;
				}
			}
		});

		cosTask.setTransferStateListener(new TransferStateListener() {
			@Override
			public void onStateChanged(TransferState state) {
				Log.d("TEST", "Task state:" + state.name());
			}
		});
	}
	
	/**
	 * Leaves inProcessing unchanged, so a failure callback that follows, seeing cosTask null and
	 * inProcessing true, is still reported.
	 */
	public static void Cancel()
	{
		if(cosTask != null)
		{
			cosTask.cancel();
			cosTask = null;
		}
	}

}
