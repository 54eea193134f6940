/*
 * Wraps Android runtime permission requests made through AndPermission into static helpers. Each
 * helper asks for a fixed set of permissions under a request code and reports the result through
 * PermissionCallback. Each one builds the request with AndPermission.with(context), sets the code
 * and permissions, attaches a PermissionListener and calls start(). In both listener callbacks the
 * code is checked first, then the grant state is read again with hasPermission, so the outcome
 * depends on what is granted at that moment rather than on which callback fired. The helpers
 * differ only in what a missing grant leads to: the library's settings dialog, onFailure, or both.
 */
package com.base.gaom.baselib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionRequest {

    private Context mContext;
    private PermissionCallback mCallback;

    /**
     * These codes are only compared with the requestCode handed back to the listener of the same
     * helper. Several helpers below share one value, so each request's listener instance, not the
     * number, keeps their results apart.
     */
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 111001;
    private final static int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 111004;
    private final static int REQUEST_CODE_PERMISSION_LOCATION_One = 111024;
    private final static int REQUEST_CODE_PERMISSION_CAMERA = 111014;

    public PermissionRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Result sink for every helper. onSuccessful runs when hasPermission reports the requested
     * permissions as held. onFailure is called only by requestPermission321Home and
     * requestPermission321LOCATION; the other helpers show the settings dialog instead and never
     * call it.
     */
    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }

    // 定位
    public static void requestPermission321ACCESS_FINE_LOCATION(Activity activity, final PermissionCallback callback) {
        // Kept in a final local so the anonymous listener can use it to re-check grants and show
        // the dialog when the result arrives after start().
        final Context context = activity;
        // Requests fine location alone under REQUEST_CODE_PERMISSION_LOCATION. Nothing is
        // requested until start() at the end of the chain.
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // The grant is checked again even inside onSucceed. If it is still
                            // missing, only the settings dialog appears and the callback is not
                            // invoked at all, so callers of this helper get no failure signal.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // onFailed can still end in success: if location is granted by now,
                            // onSuccessful is called; otherwise only the settings dialog is shown.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Asks for RECEIVE_SMS and READ_SMS in one request, under the same code value as
     * requestPermission321ACCESS_FINE_LOCATION and requestPermission321Home.
     */
    public static void requestPermission321SMS(Activity activity, final PermissionCallback callback) {
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS
                )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Success needs both SMS permissions. With only one of them granted,
                            // the settings dialog is shown and the callback is not called.
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests location, both storage permissions and phone state in one prompt. Unlike the
     * single-purpose helpers, it reports a shortfall through onFailure and shows no settings
     * dialog.
     */
    public static void requestPermission321Home(Activity activity, final PermissionCallback callback) {
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // All four must be held for onSuccessful. For example, granting
                            // location and storage but denying READ_PHONE_STATE leads to
                            // onFailure.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE)) {

                                // 用户通过了权限申请。
                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Same four-permission test as in onSucceed, so both callbacks reach
                            // the same outcome for the same grant state.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE)) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                })
                .start();
    }

    // 录音
    public static void requestPermission321Audio(Activity activity, final PermissionCallback callback) {
        // Asks for RECORD_AUDIO under its own request code. A missing grant leads only to the
        // settings dialog and never to onFailure.
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    // 定位
    public static void requestPermission321LOCATION(Activity activity, final PermissionCallback callback) {
        // Asks for the same permission as requestPermission321ACCESS_FINE_LOCATION but under
        // REQUEST_CODE_PERMISSION_LOCATION_One. When location is missing it both shows the
        // settings dialog and calls onFailure, so the caller always hears back.
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION_One)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                // onFailure runs right after show() is called, so the caller
                                // learns of the failure without waiting for the user's choice in
                                // the dialog.
                                AndPermission.defaultSettingDialog(context).show();
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                // 用户通过了权限申请。
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                                callback.onFailure();
                            }
                        }
                    }
                })
                .start();
    }


    // 调用相机或者相册
    public static void requestPermission321CAMERA(Activity activity, final PermissionCallback callback) {
        // Camera and READ_EXTERNAL_STORAGE are asked for together, and success needs both. If
        // either is missing, only the settings dialog is shown.
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Uses REQUEST_CODE_PERMISSION_CAMERA as its code, and its listener checks that same value. A
     * missing CALL_PHONE grant leads only to the settings dialog.
     */
    public static void  requestPermissionCALL_PHONE(Activity activity, final PermissionCallback callback){
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(
                        Manifest.permission.CALL_PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CALL_PHONE
                            )) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CALL_PHONE
                            )) {
                                // 用户通过了权限申请。

                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }


}
