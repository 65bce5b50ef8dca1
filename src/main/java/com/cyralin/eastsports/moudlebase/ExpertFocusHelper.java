/*
 * Sends a follow or unfollow request for an expert with the logged-in account and reports the
 * resulting state. The request runs on an I/O thread and its result is handled on the main thread.
 * There a changed state is broadcast inside this app, and the listener, if given, gets the final
 * state. register and unregister attach receivers to that broadcast.
 */
package com.cyralin.eastsports.moudlebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.loginmanager.LoginManager;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 关注/取消关注专家，成功后广播专家id（expert_id）和新的关注状态（attend_state，1 已关注，0 未关注）
 */
public class ExpertFocusHelper {
    public static final String ACTION_EXPERT_FOCUS = "com.cyralin.eastsports.EXPERT_FOCUS";

    public interface FollowListener {
        /** The follow state after the call: the new one, or the old one when the call failed. */
        void onFollowResult(int status);
    }

    interface FocusApi {
        @FormUrlEncoded
        @POST("http://api.example/expert/focus")
        Observable<FocusResult> focus(@Field("accid") String accid, @Field("token") String token,
                                      @Field("expertId") String expertId, @Field("status") int status);
    }

    /**
     * code 0 marks success; status then holds the follow state after the call.
     */
    static class FocusResult {
        int code;
        int status;
    }

    /**
     * Follows the expert when currentStatus is 0, unfollows when it is 1.
     */
    public static void focusExpert(final Context context, final String expertId, final int currentStatus,
                                   final FollowListener listener) {
        // The callbacks keep only the application context, so the caller's context isn't held
        // while the request runs.
        final Context appContext = context.getApplicationContext();
        LoginManager user = LoginManager.getInstance();
        ApiClient.create(FocusApi.class)
                .focus(user.getAccid(), user.getToken(), expertId, currentStatus == 0 ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusResult>() {
                    @Override
                    public void call(FocusResult result) {
                        // For example, currentStatus 0 sends status 1. A reply of code 0 with
                        // status 1 broadcasts 1, while any other code keeps 0 and sends nothing.
                        int status = result.code == 0 ? result.status : currentStatus;
                        if (status != currentStatus) {
                            Intent intent = new Intent(ACTION_EXPERT_FOCUS);
                            // Setting the package limits delivery to receivers in this app.
                            intent.setPackage(appContext.getPackageName());
                            intent.putExtra("expert_id", expertId);
                            intent.putExtra("attend_state", status);
                            appContext.sendBroadcast(intent);
                        }
                        if (listener != null) {
                            listener.onFollowResult(status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            // Any request error reports the unchanged state and broadcasts
                            // nothing.
                            listener.onFollowResult(currentStatus);
                        }
                    }
                });
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ACTION_EXPERT_FOCUS));
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, so this can be called for a page that never registered.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
