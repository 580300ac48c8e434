/*
 * Base class for request logic units, each created for one request by ALogicService. Each unit
 * holds the request Bundle, which doubles as the reply: results, errors and upload progress are
 * written into it. replyRequest then sends it to the one registered callback whose cookie equals
 * the Bundle's presenter string. Subclasses implement invokeLogic and submit work through
 * fireConcurrenceTask. cancelTask disposes what the concurrent queue holds.
 */
package com.dravator.basic.common.http.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.OnReplayAidlInterface;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.action.IActionCallBack;
import com.dravator.basic.common.http.action.concqueue.ConcurrenceActionQueue;
import com.dravator.basic.common.http.action.concqueue.RequestAction;
import com.dravator.basic.common.http.action.orderqueue.AsyncOrderActionQueue;
import com.dravator.basic.common.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseLogic {

	protected Context context;
	protected Bundle param;
	protected Messenger replyTo;
	protected RemoteCallbackList remoteCallbackList;
	protected DefaultCallBack defaultCallBack;

	public RetrofitManager.ProcessCallback downloadProcessCallback = new RetrofitManager.ProcessCallback() {
	};

	public RetrofitManager.UploadProcessCallback uploadProcessCallback = new RetrofitManager.UploadProcessCallback() {
		@Override
		public void onUploadProgress(long currentSize, long totalSize, boolean done) {
			// Progress goes into the shared request Bundle, so each update overwrites the previous
			// values, and every reply also carries the original request keys.
			param.putLong("upload_currentSize", currentSize);
			param.putLong("upload_totalSize", totalSize);
			param.putBoolean("upload_result", done);
			replyUploadProcess(replyTo, param);
		}
	};

	protected ConcurrenceActionQueue mConcurrenceQueue = new ConcurrenceActionQueue();

	protected AsyncOrderActionQueue mOrderQueue = new AsyncOrderActionQueue();

	/**
	 * 默认回调
	 */
	public class DefaultCallBack<T> implements IActionCallBack<T> {

		/**
		 * Success and error both reply with status 130 and differ only in whether ret or error is
		 * set in the Bundle. A result that is not Parcelable throws ClassCastException here.
		 */
		@Override
		public void onSuccess(Object t) {
			param.putParcelable("ret", (Parcelable) t);
			replyRequest(130, param);
		}

		@Override
		public void onError(Throwable e) {
			param.putString("error", e.getMessage());
			replyRequest(130, param);
		}
	}

	/**
	 * This constructor leaves remoteCallbackList null, so replyRequest only logs and returns for
	 * instances built this way.
	 */
	public BaseLogic(Context context, DefaultCallBack callBack, Bundle param) {
		this.context = context;
		this.param = param;
		defaultCallBack = callBack;
	}

	public BaseLogic(Context context, RemoteCallbackList remoteCallbackList, Bundle param) {
		this.context = context;
		this.param = param;
		this.remoteCallbackList = remoteCallbackList;
		defaultCallBack = new DefaultCallBack();
	}

	public BaseLogic(Context context, Messenger replyTo, Bundle param) {
		this.context = context;
		this.param = param;
		this.replyTo = replyTo;
		defaultCallBack = new DefaultCallBack();
	}

	public boolean reply() {
		return true;
	}

	public abstract void invokeLogic();

	public void setDownloadProcessCallback(RetrofitManager.ProcessCallback callback) {
		downloadProcessCallback = callback;
	}

	public void setUploadProcessCallback(RetrofitManager.UploadProcessCallback callback) {
		uploadProcessCallback = callback;
	}

	/**
	 * Both progress replies go through the callback list, with status 134 for download and 135 for
	 * upload.
	 */
	public void replyDownloadProcess(Messenger replyTo, Bundle param) {
		replyRequest(134, param);
	}

	public void replyUploadProcess(Messenger replyTo, Bundle param) {
		replyRequest(135, param);
	}

	/**
	 * Delivers to the first callback whose cookie string equals param's presenter, then stops the
	 * loop. If several callbacks are registered for one presenter, only the first receives the
	 * reply. With zero callbacks it stops ALogicService instead. Any exception is printed and
	 * swallowed, for example a null cookie or a remote failure, and the broadcast is finished all
	 * the same, so the next reply can begin one.
	 */
	public void replyRequest(int requestStatus, Bundle param) {
		try {
			if (remoteCallbackList == null) {
				Logger.e("remoteCallbackList is null");
				return;
			}
			int n = 0;
			try {
				n = remoteCallbackList.beginBroadcast();
			} catch (Exception e) {
				// If beginBroadcast throws, n stays 0 and the zero-callback path below runs.
				remoteCallbackList.finishBroadcast();
			}
			try {
				if (n == 0) {
					remoteCallbackList.beginBroadcast();
					Intent service = new Intent(this.context, ALogicService.class);
					this.context.stopService(service);
				} else {
					for (int i = 0; i < n; i++) {
						String presenter = (String) remoteCallbackList.getBroadcastCookie(i);
						if (presenter.equals(param.getString("presenter"))) {
							OnReplayAidlInterface replyInterface = ((OnReplayAidlInterface) remoteCallbackList.getBroadcastItem(i));
							if (replyInterface != null) {
								replyInterface.onReplay(requestStatus, param);
								break;
							}
						}
					}
				}
			} finally {
				remoteCallbackList.finishBroadcast();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消任务
	 */
	public void cancelTask() {
		// Only the concurrent queue is disposed; mOrderQueue is not touched.
		if (mConcurrenceQueue != null && mConcurrenceQueue.disposables != null) {
			mConcurrenceQueue.disposables.dispose();
		}
	}

	/**
	 * 触发请求任务
	 */
	public void fireConcurrenceTask(RequestAction action) {
		if (null == mConcurrenceQueue) {
			return;
		}
		// Each call wraps its single action in a new task before submitting it.
		ConcurrenceActionQueue.Task task = new ConcurrenceActionQueue.Task();
		task.actions.add(action);
		mConcurrenceQueue.submit(task);
	}

	@SuppressWarnings("unchecked")
	public void fireOrderActionQueue(AsyncOrderActionQueue.Task task, Object input, final IActionCallBack callBack) {
		if (null == mOrderQueue || null == task) {
			return;
		}
		// The input passes through the task's actions in order, off the main thread; the last
		// result or the first error reaches the callback on the main thread.
		Observable<Object> chain = Observable.just(input);
		for (Function<Object, Object> action : task.actions) {
			chain = chain.map(action);
		}
		chain.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(ret -> callBack.onSuccess(ret), callBack::onError);
	}

	/**
	 * 获取参数
	 */
	@SuppressWarnings("unchecked")
	public <T> T getCommonParams() {
		// Reads the parameters stored under logic_param_key. The unchecked generic lets the caller
		// assign the result to any type, and a wrong type fails with ClassCastException at that
		// assignment.
		return param.getParcelable("logic_param_key");
	}
}
