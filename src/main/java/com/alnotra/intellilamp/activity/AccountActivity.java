/*
 * Account screen that shows the user's avatar and nickname from SessionState and routes taps to
 * going back, picking a new avatar, renaming, changing the password or logging out. Changing the
 * avatar spans three methods. onClick requests camera and storage permissions with code 104,
 * onPermissionGranted opens the image picker with code 101, and onActivityResult shrinks the
 * chosen image into the file at cropCachePath and uploads it. Logout posts the session token; on a
 * parseable reply it clears the session and cache and restarts at LoginActivity. The cache file is
 * deleted in onDestroy.
 */
package com.alnotra.intellilamp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b.a.a.ar;
import com.b.a.a.as;
import com.b.a.d;
import com.b.a.d$5;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.quametia.loadingbutton.LoadingButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Relies on MPermissionActivity's checkAndRequestPermissions and onPermissionGranted, which this
 * class matches by request code 104.
 */
public class AccountActivity extends MPermissionActivity {

    /**
     * The bound fields are filled by the generated binder during ButterKnife.bind and nulled by
     * ButterKnife.unbind. They stay non-private because the binder assigns them directly.
     */
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.navibar_tvDeviceName)
    TextView navibarTvDeviceName;
    @Bind(R.id.account_ivAvatar)
    CircleImageView accountIvAvatar;
    @Bind(R.id.account_rlAvatar)
    PercentRelativeLayout accountRlAvatar;
    @Bind(R.id.account_tvNickname)
    TextView accountTvNickname;
    @Bind(R.id.account_rlNickname)
    PercentRelativeLayout accountRlNickname;
    @Bind(R.id.account_rlPassword)
    PercentRelativeLayout accountRlPassword;
    @Bind(R.id.account_logout)
    LoadingButton accountLogout;
    @Bind(R.id.fragment_account)
    PercentRelativeLayout rootview;
    @Bind(R.id.status)
    View status;
    private final String TAG = "AccountActivity";
    /**
     * Path of the first image the picker returned; it is set only in onActivityResult.
     */
    private String selectedImagePath;
    /**
     * One fixed file on external storage is reused for every upload, so each new pick overwrites
     * the last one. The file is deleted in onDestroy.
     */
    private String cropCachePath = Environment.getExternalStorageDirectory().getPath() + "/crop_cache_file.jpg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Must run after setContentView so the layout's views exist. The bound status view is then
        // passed to the translucent status bar helper.
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        // An empty stored avatar URL shows the default drawable. Otherwise the URL is URL-decoded
        // as UTF-8 before Picasso loads it.
        if (!SessionState.userAvatarUrl.equals("")) {
            try {
                String imageHead= URLDecoder.decode(SessionState.userAvatarUrl,"UTF-8");
                // Picasso loads asynchronously, scaling to 320x320 and center-cropping into the
                // circular view. noFade skips the fade-in.
                Picasso.with(getApplicationContext()).load(imageHead).resize(320, 320).centerCrop().noFade().into(accountIvAvatar, new Callback.EmptyCallback());
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

        }else {
            accountIvAvatar.setImageResource(R.drawable.icon_avatar_default);
        }
    }

    /**
     * One handler serves all five clickable views; the generated binder reaches it through a
     * debouncing listener on each view.
     */
    @OnClick({R.id.navibar_ivBack, R.id.account_rlAvatar, R.id.account_rlNickname, R.id.account_rlPassword,R.id.account_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navibar_ivBack:
                finish();
                // Called right after finish so the slide-out-to-right animation replaces the
                // default closing transition.
                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                break;

            case R.id.account_rlAvatar: {
                String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Nothing is opened here. Request code 104 must match the case in
                // onPermissionGranted, which is where the image picker starts.
                checkAndRequestPermissions(perms, 104);
            }
            break;
            case R.id.account_rlNickname:
                Intent intent = new Intent(this, NicknameActivity.class);
                // Passes type 0 and the nickname currently shown. onResume reapplies
                // SessionState.userName when this screen comes back to the front.
                intent.putExtra("type", 0);
                intent.putExtra("name", (accountTvNickname.getText()).toString());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.account_rlPassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.account_logout:
                // Without a network no request is sent; only a toast is shown.
                if(HttpUtils.isNetworkAvailable()) {
                    // accountLogout.a() is called before the request, and accountLogout.b() on
                    // both failure paths below.
                    accountLogout.a();
                    Map<String, String> params = new HashMap<>();
                    params.put("token", SessionState.token);
                    String url = "https://api.lamp.example/lamp/api.php/v1.5/User/logout?";
                    // The callback can arrive after onDestroy, where unbind has set accountLogout
                    // to null, so both failure paths null-check it first.
                    HttpUtils.postParams(AccountActivity.this, null, url, params, new ResponseCallback() {
                        @Override
                        public void onError(IOException e) {
                            Log.w("logout", "Error!");
                            e.printStackTrace();
                            if (accountLogout != null)
                                accountLogout.b();
                        }

                        @Override
                        public void onSuccess(String body) {
                            try {
                                Log.e(TAG, "logout body: "+ body);
                                // parseObject throws on a body that is not a JSON object, which
                                // reaches the catch below and leaves the user logged in. Any body
                                // that parses is handled as a successful logout.
                                JSONObject json = JSON.parseObject(body);
                                Log.d("logout", json.toString());
                                // Both session stores are cleared before moving on, so the login
                                // screen starts from a cleared SessionState.
                                SessionState.clearLampSession();
                                SessionState.clearAllSession();
                                d agent = d.a_2.a();
                                // A Throwable from this call is caught, and logged only when ar.a
                                // is set, so it never stops the rest of the logout.
                                try {
                                    as.a(new d$5(agent));
                                } catch (Throwable t) {
                                    if (ar.a) {
                                        ar.a(" Excepthon  in  onProfileSignOff", t);
                                    }
                                }
                                CacheUtils.clearExternalCache(AccountActivity.this);
                                Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // current task, so pressing back on the login screen cannot return
                                // to this one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.blank,R.anim.slide_out_to_top);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (accountLogout != null)
                                    accountLogout.b();
                            }
                        }
                    });
                }else {
                    CustomToast.makeText(AccountActivity.this,getString(R.string.noNetwork)).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        switch (requestCode) {
            case 104:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that onPermissionGranted uses to start the picker.
        if (requestCode == 101) { // 头像
            // With no result intent there is no path to read, so nothing is uploaded.
            if (data == null) {
                Log.w("REQUEST_IMAGE", "data == null");
                return;
            }

            try {
                //获取选择图片路径
                List<String> pathsList = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used, even if more come back.
                selectedImagePath=pathsList.get(0);
                Uri imageUri = Uri.fromFile(new File(selectedImagePath));
                Log.d(TAG,selectedImagePath);
                //转为byte数组进行压缩
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The full-size bitmap is re-encoded as quality-100 JPEG in memory so that it can
                // be decoded again below with reduced options.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//图片质量100
                //进行压缩
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each side, and RGB_565 uses 2 bytes per pixel. A 4000x3000
                // photo becomes 2000x1500, about 6 MB instead of the 48 MB it takes at full size
                // in ARGB_8888.
                options.inSampleSize=2;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
                Bitmap compressImage = BitmapFactory.decodeStream(is, null, options);
                //保存缓存文件
                File cropFile = new File(cropCachePath);
                FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(cropFile);
                    }catch( FileNotFoundException ex){
                        ex.printStackTrace();
                    }
                compressImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩后
                    try {
                        fos.flush();
                        fos.close();
                    }catch (IOException er){
                        er.printStackTrace();
                    }
               //上传用户头像
                final File fileJpeg = new File(cropCachePath);
                // A LoadingView over rootview is passed along with the request, and the JPEG file
                // is posted as the new avatar. The reply is handled in the callback.
                HttpUtils.postJpeg(AccountActivity.this, new LoadingView(AccountActivity.this,rootview), "https://api.lamp.example/lamp/api.php/v1.5/User/post_headimg?", fileJpeg, new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        Log.w("uploadImage", "Error");
                        Log.getStackTraceString(e);
                        CustomToast.makeText(AccountActivity.this, "上传用户头像失败").show();
                    }

                    @Override
                    public void onSuccess(String body) {
                        Log.d("uploadImage", body);
                        try {
                            JSONObject json = JSON.parseObject(body);
                            int status = json.getInteger("status");
                            // A status of 0 means the server accepted the image; any other value
                            // only shows the failure toast.
                            if (status == 0) {
                                JSONObject result = json.getJSONObject("results");
                                String headimg = URLDecoder.decode(result.getString("headimgurl"), "UTF-8");
                                // The local file path is the same for every upload, so Picasso's
                                // cached image for it is invalidated before reloading. Without
                                // this the previous avatar could reappear.
                                Picasso.with(getApplicationContext()).invalidate(Uri.fromFile(fileJpeg));
                                Picasso.with(getApplicationContext()).load(fileJpeg).resize(320, 320).centerCrop().noFade().into(accountIvAvatar, null);
                                // The decoded server URL is stored in the session and persisted,
                                // so onCreate can load it on a later visit.
                                SessionState.userAvatarUrl = headimg;
                                SessionState.saveUserSession();
                                CustomToast.makeText(AccountActivity.this, "上传成功!").show();
                            }else {
                                CustomToast.makeText(AccountActivity.this, "上传用户头像失败").show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while reading, shrinking or writing the picked image, or while
                // starting the upload, ends here with the failure toast.
                e.printStackTrace();
                CustomToast.makeText(AccountActivity.this, "上传用户头像失败").show();
            }

        }
    }

    @Override
    public void onDestroy() {
        try {
            // Deletes the shared cache file before unbinding. A failed delete is ignored.
            File cashFile = new File(cropCachePath);
            if (cashFile.exists()) {
                cashFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets every bound field to null through the generated binder. The logout callbacks
        // null-check accountLogout because of this.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value "-1" is treated as a sentinel that leaves the label unchanged. Running this in
        // onResume refreshes the label after returning from NicknameActivity.
        if(!SessionState.userName.equals("-1")){
            accountTvNickname.setText(SessionState.userName);
        }
    }
}
