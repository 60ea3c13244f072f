/*
 * Shows which family members share the current lamp and lets the user invite, rename or revoke
 * them from one pull-to-refresh list. resultList drives that list: the header row with the invite
 * form sits at index 0, accepted shares from shareList follow, and pending invites from waitList
 * come last. getItemViewType, bindView and the click handlers all depend on that order. Each load
 * sends a get_family request, and a status-0 reply replaces both source lists and rebuilds
 * resultList before the adapter is refilled. Invites, renames and revocations post their own
 * requests and then reload the list.
 */
package com.alnotra.intellilamp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.ChoiceDialog2;
import com.alnotra.intellilamp.dialog.ConfirmDialog;
import com.alnotra.intellilamp.dialog.FamilyNameDialog;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.model.share;
import com.alnotra.intellilamp.model.wait;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshBase;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshListView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.quametia.loadingbutton.LoadingButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyShareActivity extends MPermissionActivity {

    @Bind(R.id.rootview)
    RelativeLayout rootview;
    @Bind(R.id.myshare_back)
    ImageView back;
    @Bind(R.id.myshare_headbar_title)
    TextView headbarTitle;
    @Bind(R.id.myshare_headbar)
    PercentRelativeLayout rlHeadbar;
    @Bind(R.id.ptrListView)
    PullToRefreshListView ptrListView;
    @Bind(R.id.myshare_status)
    View status;

    /**
     * Tag built from the simple class name. Inside the adapter the log calls use the adapter's own
     * TAG, not this field.
     */
    private final String tag = MyShareActivity.class.getSimpleName();
    /**
     * Built in onCreate. Its rows mirror resultList, which is pushed in with clear and addAll
     * after every load.
     */
    HelperListAdapter<results> adapter;
    Activity activity;
    /**
     * Accepted shares from the last status-0 get_family reply. Each load replaces the list rather
     * than clearing it, and its size decides which list positions count as share rows.
     */
    List<share> shareList = new ArrayList<>();
    /**
     * Pending invites from the last status-0 get_family reply. In resultList they come after all
     * shares.
     */
    List<wait> waitList = new ArrayList<>();
    /**
     * Backing list for the adapter: the header at index 0, then one row per share, then one row
     * per pending invite. The tags that bindView puts on row buttons are indexes into this list.
     */
    List<results> resultList = new ArrayList<>();
    /**
     * Holds the single header item created in onCreate. Each rebuild starts resultList from it,
     * which keeps the header at index 0.
     */
    List<results> headerList = new ArrayList<>();
    TextView currentInfo;
    EditText phoneEdit;
    /**
     * Trimmed phone text kept up to date by the header's TextWatcher. It outlives a rebind of the
     * header row and is written back into the field on focus.
     */
    String phoneText;
    ImageView phoneContact;
    ImageView phoneClear;
    EditText nameEdit;
    /**
     * Trimmed family-name text, also kept by a TextWatcher. Before any edit, the initial value is
     * what the name field shows when it gains focus.
     */
    String familyLabel = "家人";
    ImageView nameClear;
    LoadingButton sendButton;
    /**
     * Set from getItemViewType just before a row is bound, then stored as that row's view tag. It
     * only matches the bound row because the adapter calls getItemViewType right before bindView
     * for the same position.
     */
    int position;
    /**
     * resultList index of the row whose button was last clicked, read from that button's tag.
     */
    private int selectedPosition;
    /**
     * The name button that opened the rename dialog. It is made unclickable until RenameCallback
     * runs, so a second tap cannot open another dialog.
     */
    private View clickedView;
    private boolean firstLoad = true;


    /**
     * Reads the chosen contact's mobile number and name into a two-slot array: index 0 holds the
     * number and index 1 the name. Both slots stay null when the contact has no phone or no phone
     * row of mobile type. Null is returned when the cursor has no has-phone column.
     */
    private String[] readContact(Cursor cursor) {
        String number;
        String[] infos = new String[2];
        int hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        if (hasPhoneIndex == -1)
            return null;
        int hasPhone = cursor.getInt(hasPhoneIndex);
        // Only contacts flagged as having a phone are queried for their phone rows, using the
        // contact id from the same cursor row.
        if (hasPhone > 0) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            ContentResolver contentResolver = getContentResolver();
            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            if (phoneCursor.moveToFirst()) {
                // Walks every phone row of the contact. When several rows are of mobile type, the
                // last one read wins, because each overwrites both slots.
                for (; !phoneCursor.isAfterLast(); phoneCursor.moveToNext()) {
                    int phoneNumberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    number = phoneCursor.getString(phoneNumberIndex);
                    String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Home, work and other types are ignored. A contact with no mobile row
                    // therefore leaves both slots null, and the caller shows its manual-entry
                    // toast.
                    switch (type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            infos[0] = number;
                            infos[1] = name;
                            break;
                    }
                }
            }
            // The phone cursor is closed whether or not it had rows.
            if (!phoneCursor.isClosed())
                phoneCursor.close();
        }
        return infos;
    }

    /**
     * Second step of the contact flow. The contact button requests READ_CONTACTS with code 110;
     * once that is granted, this opens the system contact picker with request code 102, which
     * onActivityResult handles.
     */
    @Override
    public final void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 110) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successfully picked contact is handled. A cancelled picker or another request
        // code leaves the form untouched.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor;
            try {
                // The returned uri points at one contact, so moving to its first row positions the
                // cursor for readContact. Any exception in this block, including one from the
                // query, is printed and the form keeps whatever was already set.
                cursor = contentResolver.query(uri, null, null, null, null);
                cursor.moveToFirst();
                String phoneNumber = null;
                String[] phoneArray = readContact(cursor);
                // The length decides the format. 11 characters are used as they are. 13 characters
                // are treated as a grouped number, so 138 1234 5678 becomes 13812345678. Any other
                // length leaves phoneNumber null, which empties the phone field below.
                if (phoneArray[0] == null) {
                    CustomToast.makeText(activity, "不能正确获取手机号，请手动输入").show();
                } else if (phoneArray[0].length() == 11) {
                    phoneNumber = phoneArray[0];
                } else if (phoneArray[0].length() == 13) {
                    // drop the two separators of a 3-4-4 grouped number
                    phoneNumber = phoneArray[0].substring(0, 3) + phoneArray[0].substring(4, 8) + phoneArray[0].substring(9, 13);
                }
                phoneEdit.setText(phoneNumber);
                // The name comes from a second readContact pass over the same cursor, which runs
                // the phone query for this contact again.
                nameEdit.setText(readContact(cursor)[1]);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The generated binder wires this to the back button through a debounced listener. The
     * animation call must follow finish so that it replaces the default exit transition.
     */
    @OnClick(R.id.myshare_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
    }

    /**
     * Sets up the layout and binds the views. Then it builds the adapter and the refresh listener,
     * seeds the list with the header row, and puts the list into its refreshing state 300 ms
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_share_to_family);
        ButterKnife.bind(this);
        // status is filled by ButterKnife.bind on the line before, so this call has to stay after
        // it.
        StatusBarUtil.applyTranslucentStatusBar(activity, status);

        // getItemViewType sets layoutId for each row and returns the row type, and bindView
        // switches on that type to fill the row.
        adapter = new HelperListAdapter<results>(activity, R.layout.list_myshare_style1) {

            @Override
            protected void bindView(AdapterHelper helper, results entity, int viewType) {
                // viewType is the value getItemViewType returned. The -1 it returns for an
                // unexpected position matches no case, so such a row is left unfilled.
                switch (viewType) {
                    case TYPE_HEADER:
                        Log.d("SharedListHeader", "set params");
                        // The header's views are looked up again on every header bind and stored
                        // in activity fields. The click handler and the contact result read those
                        // fields, so they always act on the most recently bound header.
                        phoneEdit = helper.findView(R.id.myshare_phone);
                        nameEdit = helper.findView(R.id.myshare_Name);
                        phoneClear = helper.findView(R.id.myshare_phone_clear);
                        nameClear = helper.findView(R.id.myshare_name_clear);
                        phoneContact = helper.findView(R.id.myshare_phone_contact);
                        sendButton = helper.findView(R.id.myshare_send);
                        currentInfo = helper.findView(R.id.myshare_currentInfo);
                        // Each button gets a new ItemClickListener. That listener dispatches on
                        // the view id, so one class serves every button in the list.
                        phoneClear.setOnClickListener(new ItemClickListener());
                        nameClear.setOnClickListener(new ItemClickListener());
                        phoneContact.setOnClickListener(new ItemClickListener());
                        sendButton.setOnClickListener(new ItemClickListener());
                        // Only on versions newer than KITKAT does focusing a field rewrite it from
                        // the saved text and move the cursor to the end.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        phoneEdit.setText(phoneText);
                                        phoneEdit.setSelection(phoneEdit.getText().toString().length());
                                    }
                                }
                            });
                            nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        nameEdit.setText(familyLabel);
                                        nameEdit.setSelection(nameEdit.getText().toString().length());
                                    }
                                }
                            });
                        }
                        // Keeps phoneText equal to the trimmed field content and shows the clear
                        // icon only while that content is non-empty.
                        phoneEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                phoneText = s.toString().trim();
                                if (phoneText.length() == 0)
                                    phoneClear.setVisibility(View.GONE);
                                else
                                    phoneClear.setVisibility(View.VISIBLE);
                            }
                        });
                        // familyLabel follows the same rule as phoneText: it is trimmed, and the
                        // clear icon is hidden while it is empty.
                        nameEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                familyLabel = s.toString().trim();
                                if (familyLabel.length() == 0)
                                    nameClear.setVisibility(View.GONE);
                                else
                                    nameClear.setVisibility(View.VISIBLE);
                            }
                        });
                        // Counts only accepted shares. Pending invites in waitList are not part of
                        // the summary.
                        int count_members = shareList.size();
                        if (count_members > 0) {
                            SpannableString string = new SpannableString("已成功分享给" + Integer.toString(count_members) + "位家人");
                            // The six-character prefix and the three-character suffix are fixed,
                            // so the range from 6 to length minus 3 covers just the count digits.
                            // For example, with 12 shares the text has 11 characters and the span
                            // covers indexes 6 and 7.
                            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greenGeneral)), 6, string.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            string.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_titleSmall)), 6, string.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            currentInfo.setText(string);
                        } else {
                            // With no shares, the whole text is drawn in the general black color.
                            SpannableString string = new SpannableString("没有分享给家人");
                            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blackGeneral)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            currentInfo.setText(string);
                        }
                        Log.d("SharedListHeader", "set params done");
                        break;
                    case TYPE_STYLE1:
                        Log.d("ShareListStyle1", "set params");
                        // A style-1 row always has its share set, because rebuilds create share
                        // rows with only the first constructor argument filled.
                        share shareItem = entity.getShare();
                        helper.setText(R.id.myshare_style1_nameText, shareItem.getRole());
                        helper.setText(R.id.myshare_style1_phone, shareItem.getUsertel());
                        helper.setOnClickListener(R.id.myshare_style1_name, new ItemClickListener());
                        // The tag holds this row's list position, and ItemClickListener later
                        // reads it as the resultList index. The name button and the cancel button
                        // both carry it.
                        helper.setTag(R.id.myshare_style1_name, MyShareActivity.this.position);
                        helper.setOnClickListener(R.id.myshare_style1_cancel, new ItemClickListener());
                        helper.setTag(R.id.myshare_style1_cancel, MyShareActivity.this.position);
                        Log.d("ShareListStyle1", "set params done");
                        break;
                    case TYPE_STYLE2:
                        Log.d("ShareListStyle2", "set params");
                        // A pending row offers only cancel. Its tag again carries the row's
                        // position, so the handler can find the invite's id.
                        wait waitItem = entity.getWait();
                        helper.setText(R.id.myshare_style2_name, waitItem.getRole());
                        helper.setText(R.id.myshare_style2_phone, waitItem.getFtel());
                        helper.setOnClickListener(R.id.myshare_style2_cancel, new ItemClickListener());
                        helper.setTag(R.id.myshare_style2_cancel, MyShareActivity.this.position);
                        Log.d("ShareListStyle2", "set params done");
                        break;
                }
            }

            // Maps a list position to a row type, following resultList's layout. With 2 shares and
            // 3 pending invites, position 0 is the header, positions 1 and 2 are share rows, and
            // positions 3 to 5 are pending rows.
            @Override
            public int getItemViewType(int position) {
                MyShareActivity.this.position = position;
                Log.d(TAG, "getItemViewType: " + Integer.toString(position));
                if (position == 0) {
                    layoutId = R.layout.list_myshare_header;
                    return TYPE_HEADER;
                } else if (!shareList.isEmpty() && position <= shareList.size()) {
                    layoutId = R.layout.list_myshare_style1;
                    return TYPE_STYLE1;
                } else if (!waitList.isEmpty()) {
                    layoutId = R.layout.list_myshare_style2;
                    return TYPE_STYLE2;
                }
                return -1;
            }

            // Together with isEnabled, every row reports itself as disabled, so list item clicks
            // are not used. Actions come only from the listeners that bindView sets on child
            // views.
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }
        };
        // Handles the pull gesture. It requests the family list for the current session's
        // connection record and rebuilds the rows from the reply.
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The LinkedHashMap keeps insertion order: token first, then connrecordid. The
                // token is URL-encoded, and the encode call only fails for an unknown charset,
                // which UTF-8 is not.
                Map<String, String> params = new LinkedHashMap<>();
                try {
                    params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!params.isEmpty()) {
                    params.put("connrecordid", Integer.toString(SessionState.connRecordId));
                    // The list view is passed to the request along with the parameters. Both
                    // callbacks end by calling onRefreshComplete on it.
                    HttpUtils.getAPIMessageForView(ptrListView, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/get_family?", params, new ResponseCallback() {
                        @Override
                        public void onError(IOException e) {
                            Log.w("getSharedFamily", "Error!");
                            e.printStackTrace();
                            ptrListView.onRefreshComplete();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Any parse failure or missing field is caught below.
                                // onRefreshComplete sits outside the try, so it still runs.
                                JSONObject jsonObject = JSON.parseObject(response);
                                Log.d("getSharedFamily", jsonObject.toString());
                                // The list is rebuilt from the header only on status 0. On -1 or
                                // -2 resultList and the adapter keep the rows shown, and the
                                // refresh still completes.
                                int status = jsonObject.getInteger("status");
                                int index;
                                switch (status) {
                                    case -2:
                                    case -1:
                                        break;
                                    case 0:
                                        // Rebuild order is the header first, then each share
                                        // inserted from index 1, then each pending invite
                                        // continuing after the last share. With 2 shares and 1
                                        // invite, resultList becomes header, share, share, invite,
                                        // which is what getItemViewType expects.
                                        resultList.clear();
                                        resultList.addAll(headerList);
                                        JSONObject family = jsonObject.getJSONObject("results");
                                        // shareList and waitList are replaced before the rows are
                                        // built, so getItemViewType and the click handlers see the
                                        // same counts that resultList holds.
                                        shareList = JSON.parseArray(family.getString("share"), share.class);
                                        waitList = JSON.parseArray(family.getString("wait"), wait.class);
                                        index = 1;
                                        if (!shareList.isEmpty()) {
                                            for (int i = 0; i <= shareList.size() - 1; i++) {
                                                results item = new results(shareList.get(i), null, null);
                                                resultList.add(index, item);
                                                index++;
                                            }
                                        }
                                        if (!waitList.isEmpty()) {
                                            for (int i = 0; i <= waitList.size() - 1; i++) {
                                                results item = new results(null, waitList.get(i), null);
                                                resultList.add(index, item);
                                                index++;
                                            }
                                        }
                                        break;
                                    // On status -5 the unbound-lamp toast is shown. The three
                                    // cache slots for the current device id are deleted, the lamp
                                    // session is cleared, and the activity finishes after a delay.
                                    case -5:
                                        CustomToast.makeText(activity, "此台灯已被解除绑定").show();
                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 2);
                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 0);
                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 1);
                                        SessionState.clearLampSession();
                                        CommonUtil.finishWithDelay(activity);
                                        break;
                                }
                                // For status -5 and unknown statuses, this still runs and shows
                                // the rows as they were.
                                adapter.clear();
                                adapter.addAll(resultList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ptrListView.onRefreshComplete();
                        }
                    });
                }
            }
        });
        ptrListView.setAdapter(adapter);
        // The header is a plain results item whose id is TYPE_HEADER. It lives in headerList so
        // that every rebuild can put it back at index 0.
        results item = new results();
        item.setId(TYPE_HEADER);
        headerList.add(item);
        resultList.addAll(headerList);
        // Until the first load returns, the list shows only the header with its invite form.
        adapter.clear();
        adapter.addAll(resultList);
        // After 300 ms on the main looper the list enters its refreshing state. The refresh
        // listener is still enabled at this point, unlike the delete and rename paths, which
        // switch it off before calling setRefreshing.
        new Handler(MyShareActivity.this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrListView.setRefreshing(true);
            }
        }, 300);
    }

    /**
     * View type ids are returned by getItemViewType and switched on in bindView. 0 must stay the
     * header because position 0 maps to it.
     */
    private final int TYPE_HEADER = 0, TYPE_STYLE1 = 1, TYPE_STYLE2 = 2;

    /**
     * One listener type serves all buttons in the header and the rows. It dispatches on the
     * clicked view's id, and row buttons carry their resultList index as a tag.
     */
    private final class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myshare_phone_clear:
                    phoneEdit.setText(null);
                    break;
                case R.id.myshare_name_clear:
                    nameEdit.setText(null);
                    break;
                case R.id.myshare_phone_contact:
                    // Starts the contact flow. On grant, onPermissionGranted receives request code
                    // 110 and opens the picker.
                    checkAndRequestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 110);
                    break;
                case R.id.myshare_send:
                    CommonUtil.hideKeyboard(activity);
                    // Checks run in order and stop at the first failure: the user's own number,
                    // then a length other than 11, then a name over 34 characters. For example, a
                    // 10-digit number gets the invalid-number toast, and the name is checked only
                    // once the number passes.
                    if (phoneEdit.getText().toString().trim().equals(SessionState.userPhone)) {
                        CustomToast.makeText(activity, "不能是自己的号码").show();
                    } else if (phoneEdit.getText().toString().trim().length() != 11) {
                        CustomToast.makeText(activity, "不是正确的手机号").show();
                    } else if (nameEdit.getText().toString().trim().length() > 34) {
                        CustomToast.makeText(activity, "家人名字不能多于34位").show();
                    } else {
                        // a() is called only once every check passes. Every response path below,
                        // including the error path, calls b().
                        sendButton.a();
                        Map<String, String> params = new HashMap<>();
                        // The token goes into this body unencoded, and the phone and name are sent
                        // trimmed, the same values the checks above used.
                        params.put("token", SessionState.token);
                        params.put("connrecordid", Integer.toString(SessionState.connRecordId));
                        params.put("ftel", phoneEdit.getText().toString().trim());
                        params.put("role", nameEdit.getText().toString().trim());
                        HttpUtils.postParams(activity, null, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/post_share?", params, new ResponseCallback() {
                            @Override
                            public void onError(IOException e) {
                                Log.w("postShare", "Error!");
                                e.printStackTrace();
                                sendButton.b();
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    Log.d("postShare", jsonObject.toString());
                                    // Status 0 is the success path. Statuses 2 and -3 to -5 share
                                    // the bind-first toast, 3 and 4 share the invite-exists toast,
                                    // and 5 gets the cannot-invite-yourself toast. Any other
                                    // status shows nothing.
                                    int status = jsonObject.getInteger("status");
                                    switch (status) {
                                        case 0:
                                            // After a successful invite the form is reset. The
                                            // phone is emptied, and the name field gets the hint
                                            // string as its text, which the name TextWatcher then
                                            // copies into familyLabel.
                                            phoneEdit.setText(null);
                                            nameEdit.setText(getResources().getString(R.string.myshare_hint1));
                                            // Reloads the list the same way the pull handler does,
                                            // so the new pending invite appears as a style-2 row.
                                            Map<String, String> params2 = new LinkedHashMap<>();
                                            try {
                                                params2.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            if (!params2.isEmpty()) {
                                                params2.put("connrecordid", Integer.toString(SessionState.connRecordId));
                                                HttpUtils.getAPIMessageForView(ptrListView, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/get_family?", params2, new ResponseCallback() {
                                                    @Override
                                                    public void onError(IOException e) {
                                                        Log.w("getSharedFamily", "Error!");
                                                        e.printStackTrace();
                                                        ptrListView.onRefreshComplete();
                                                    }

                                                    @Override
                                                    public void onSuccess(String response) {
                                                        try {
                                                            JSONObject jsonObject = JSON.parseObject(response);
                                                            Log.d("getSharedFamily", jsonObject.toString());
                                                            int status = jsonObject.getInteger("status");
                                                            int index;
                                                            switch (status) {
                                                                case -2:
                                                                case -1:
                                                                    break;
                                                                // The status-0 rebuild puts the header first, then
                                                                // shares from index 1, then pending invites, so the
                                                                // new invite lands after all shares.
                                                                case 0:
                                                                    resultList.clear();
                                                                    resultList.addAll(headerList);
                                                                    JSONObject family = jsonObject.getJSONObject("results");
                                                                    shareList = JSON.parseArray(family.getString("share"), share.class);
                                                                    waitList = JSON.parseArray(family.getString("wait"), wait.class);
                                                                    index = 1;
                                                                    if (!shareList.isEmpty()) {
                                                                        for (int i = 0; i <= shareList.size() - 1; i++) {
                                                                            results item = new results(shareList.get(i), null, null);
                                                                            resultList.add(index, item);
                                                                            index++;
                                                                        }
                                                                    }
                                                                    if (!waitList.isEmpty()) {
                                                                        for (int i = 0; i <= waitList.size() - 1; i++) {
                                                                            results item = new results(null, waitList.get(i), null);
                                                                            resultList.add(index, item);
                                                                            index++;
                                                                        }
                                                                    }
                                                                    break;
                                                                // Here -5 from get_family clears the caches and the
                                                                // lamp session and finishes the activity, as in the
                                                                // pull handler.
                                                                case -5:
                                                                    CustomToast.makeText(activity, "此台灯已被解除绑定").show();
                                                                    CacheUtils.deleteCache(activity, SessionState.deviceId, 2);
                                                                    CacheUtils.deleteCache(activity, SessionState.deviceId, 0);
                                                                    CacheUtils.deleteCache(activity, SessionState.deviceId, 1);
                                                                    SessionState.clearLampSession();
                                                                    CommonUtil.finishWithDelay(activity);
                                                                    break;
                                                            }
                                                            adapter.clear();
                                                            adapter.addAll(resultList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        ptrListView.onRefreshComplete();
                                                    }
                                                });
                                            }
                                            // The toast is shown as soon as the reload has been
                                            // started, not when the reload returns.
                                            CustomToast.makeText(activity, getString(R.string.myshare_SMSInterceptHint)).show();
                                            break;
                                        case 2:
                                            CustomToast.makeText(activity, "请绑定该台灯之后再进行相关操作").show();
                                            break;
                                        case 3:
                                        case 4:
                                            CustomToast.makeText(activity, "邀请记录已经存在，请处理之后再发送邀请").show();
                                            break;
                                        case 5:
                                            CustomToast.makeText(activity, "无法邀请自己").show();
                                            break;
                                        // In a post_share reply, -5 only shows the bind-first
                                        // toast. Unlike a get_family reply, it does not clear the
                                        // session.
                                        case -3:
                                        case -4:
                                        case -5:
                                            CustomToast.makeText(activity, "请绑定该台灯之后再进行相关操作").show();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // b() runs for every response, even when parsing threw, as it does
                                // on the error path.
                                sendButton.b();
                            }
                        });
                    }
                    break;
                case R.id.myshare_style1_cancel:
                    // The tag is the row's position from bindView, used directly as a resultList
                    // index.
                    selectedPosition = (Integer) v.getTag();
                    // Positions up to shareList.size() are share rows and the rest are pending
                    // rows, so the id comes from whichever part the row holds. With 2 shares, tag
                    // 2 takes the share id and tag 3 takes the wait id.
                    ChoiceDialog2 choiceDialog2 = new ChoiceDialog2(selectedPosition <= shareList.size() ? resultList.get(selectedPosition).getShare().getId() : resultList.get(selectedPosition).getWait().getId());
                    // The dialog reports back through UnbindCallback, which posts the delete and
                    // then reloads.
                    choiceDialog2.setListener(new UnbindCallback());
                    choiceDialog2.init(MyShareActivity.this);
                    break;
                case R.id.myshare_style1_name:
                    selectedPosition = (Integer) v.getTag();
                    clickedView = v;
                    // The name button stays disabled while the rename dialog is open.
                    // RenameCallback re-enables it for both outcomes.
                    clickedView.setClickable(false);
                    FamilyNameDialog familyNameDialog = new FamilyNameDialog(selectedPosition <= shareList.size() ? resultList.get(selectedPosition).getShare().getId() : resultList.get(selectedPosition).getWait().getId());
                    familyNameDialog.setListener(new RenameCallback());
                    familyNameDialog.init(MyShareActivity.this);
                    break;
                case R.id.myshare_style2_cancel:
                    selectedPosition = (Integer) v.getTag();
                    // Pending invites are revoked through a confirm dialog instead of
                    // ChoiceDialog2. The index passed in comes back in onAction as the id to
                    // delete.
                    ConfirmDialog.create(activity, 0)
                            .setTitle(getString(R.string.sharedRevoke_title))
                            .setContent(getString(R.string.sharedRevoke_content))
                            .setButtonTexts(getString(R.string.sharedRevoke_negativeStr), getString(R.string.sharedRevoke_positiveStr))
                            .setIndex(selectedPosition <= shareList.size() ? resultList.get(selectedPosition).getShare().getId() : resultList.get(selectedPosition).getWait().getId())
                            .setFlag(false)
                            .setActionListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onAction(int index, boolean confirmed, boolean shared) {
                                    // Only a confirmed dialog posts anything. The refresh listener
                                    // is switched off while the delete runs and turned back on in
                                    // both callbacks; a path that skipped that step would leave
                                    // pull-to-refresh disabled.
                                    if (confirmed) {
                                        ptrListView.setRefreshListenerEnable(false);
                                        ptrListView.setRefreshing(true);
                                        Map<String, String> params = new HashMap<>();
                                        params.put("token", SessionState.token);
                                        params.put("id", Integer.toString(index));
                                        // usertype is share or wait according to the shared flag
                                        // the dialog returns, matching the kind of id passed in
                                        // index.
                                        params.put("usertype", shared ? "share" : "wait");
                                        HttpUtils.postParams(activity, null, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/delete_share?", params, new ResponseCallback() {
                                            @Override
                                            public void onError(IOException e) {
                                                Log.w("deleteShare", "Error!");
                                                e.printStackTrace();
                                                ptrListView.setRefreshListenerEnable(true);
                                                ptrListView.onRefreshComplete();
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                try {
                                                    JSONObject jsonObject = JSON.parseObject(response);
                                                    Log.d("deleteShare", jsonObject.toString());
                                                    int status = jsonObject.getInteger("status");
                                                    // Status 0 sets the refreshing state again, and
                                                    // status 1 on a pending invite shows the
                                                    // already-accepted toast. Other statuses add nothing
                                                    // beyond the log line.
                                                    switch (status) {
                                                        case -2:
                                                        case -1:
                                                            break;
                                                        case 0:
                                                            ptrListView.setRefreshing(true);
                                                            break;
                                                        case 1:
                                                            if (!shared)
                                                                CustomToast.makeText(activity, "对方刚刚确认了邀请，请重新取消邀请").show();
                                                            break;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The listener is re-enabled and the list is
                                                // reloaded for every status.
                                                ptrListView.setRefreshListenerEnable(true);
                                                // params2 is built like the pull handler's
                                                // parameters: the URL-encoded token first, then
                                                // connrecordid.
                                                Map<String, String> params2 = new LinkedHashMap<>();
                                                try {
                                                    params2.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!params2.isEmpty()) {
                                                    params2.put("connrecordid", Integer.toString(SessionState.connRecordId));
                                                    // Same handling as the pull handler. Status 0
                                                    // replaces the lists and rows, -5 clears the lamp
                                                    // session, and in every case the adapter is refilled
                                                    // and the refresh is completed.
                                                    HttpUtils.getAPIMessageForView(ptrListView, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/get_family?", params2, new ResponseCallback() {
                                                        @Override
                                                        public void onError(IOException e) {
                                                            Log.w("getSharedFamily", "Error!");
                                                            e.printStackTrace();
                                                            ptrListView.onRefreshComplete();
                                                        }

                                                        @Override
                                                        public void onSuccess(String response) {
                                                            try {
                                                                JSONObject jsonObject = JSON.parseObject(response);
                                                                Log.d("getSharedFamily", jsonObject.toString());
                                                                int status = jsonObject.getInteger("status");
                                                                int index;
                                                                switch (status) {
                                                                    case -2:
                                                                    case -1:
                                                                        break;
                                                                    case 0:
                                                                        resultList.clear();
                                                                        resultList.addAll(headerList);
                                                                        JSONObject family = jsonObject.getJSONObject("results");
                                                                        shareList = JSON.parseArray(family.getString("share"), share.class);
                                                                        waitList = JSON.parseArray(family.getString("wait"), wait.class);
                                                                        index = 1;
                                                                        if (!shareList.isEmpty()) {
                                                                            for (int i = 0; i <= shareList.size() - 1; i++) {
                                                                                results item = new results(shareList.get(i), null, null);
                                                                                resultList.add(index, item);
                                                                                index++;
                                                                            }
                                                                        }
                                                                        if (!waitList.isEmpty()) {
                                                                            for (int i = 0; i <= waitList.size() - 1; i++) {
                                                                                results item = new results(null, waitList.get(i), null);
                                                                                resultList.add(index, item);
                                                                                index++;
                                                                            }
                                                                        }
                                                                        break;
                                                                    case -5:
                                                                        CustomToast.makeText(activity, "此台灯已被解除绑定").show();
                                                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 2);
                                                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 0);
                                                                        CacheUtils.deleteCache(activity, SessionState.deviceId, 1);
                                                                        SessionState.clearLampSession();
                                                                        CommonUtil.finishWithDelay(activity);
                                                                        break;
                                                                }
                                                                adapter.clear();
                                                                adapter.addAll(resultList);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            ptrListView.onRefreshComplete();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    /**
     * Receives the rename dialog's result: the id to rename, the new name, and a flag that decides
     * whether anything is posted.
     */
    private final class RenameCallback implements FamilyNameDialog.Listener {
        @Override
        public void onResult(int index, String newName, boolean flag) {
            // This runs first and for both outcomes, since the click handler disabled this view
            // when it opened the dialog.
            clickedView.setClickable(true);
            // When flag is false nothing is posted, and the list and the refresh listener are left
            // as they are.
            if (flag) {
                Map<String, String> params = new HashMap<>();
                ptrListView.setRefreshListenerEnable(false);
                ptrListView.setRefreshing(true);
                params.put("token", SessionState.token);
                params.put("id", Integer.toString(index));
                // The new name is sent trimmed, with the share id taken from the dialog.
                params.put("role", newName.trim());
                HttpUtils.postParams(activity, null, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/post_rolename?", params, new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        Log.w("postFamilyName", "Error!");
                        e.printStackTrace();
                        ptrListView.setRefreshListenerEnable(true);
                        ptrListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            Log.d("postFamilyName", jsonObject.toString());
                            int status = jsonObject.getInteger("status");
                            String message;
                            // Statuses 1, 3, 4, 5 and -5 show the server's msg text. Status 0 and
                            // any other status show nothing and go straight to the reload.
                            switch (status) {
                                case 1:
                                case 3:
                                case 4:
                                case -5:
                                case 5:
                                    // The message is rebuilt by taking the msg string's bytes in
                                    // the platform charset and decoding them as UTF-8.
                                    message = new String(jsonObject.getString("msg").getBytes(), "UTF-8");
                                    CustomToast.makeText(activity, message).show();
                                    ptrListView.setRefreshListenerEnable(true);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Re-enabled for every response, parsed or not. The list is then reloaded
                        // so that a successful rename shows up in its row.
                        ptrListView.setRefreshListenerEnable(true);
                        Map<String, String> params2 = new LinkedHashMap<>();
                        try {
                            params2.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!params2.isEmpty()) {
                            params2.put("connrecordid", Integer.toString(SessionState.connRecordId));
                            HttpUtils.getAPIMessageForView(ptrListView, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/get_family?", params2, new ResponseCallback() {
                                @Override
                                public void onError(IOException e) {
                                    Log.w("getSharedFamily", "Error!");
                                    e.printStackTrace();
                                    ptrListView.onRefreshComplete();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(response);
                                        Log.d("getSharedFamily", jsonObject.toString());
                                        int status = jsonObject.getInteger("status");
                                        int index;
                                        switch (status) {
                                            case -2:
                                            case -1:
                                                break;
                                            // The status-0 rebuild follows the same order as
                                            // elsewhere: header, then shares from index 1, then
                                            // pending invites.
                                            case 0:
                                                resultList.clear();
                                                resultList.addAll(headerList);
                                                JSONObject family = jsonObject.getJSONObject("results");
                                                shareList = JSON.parseArray(family.getString("share"), share.class);
                                                waitList = JSON.parseArray(family.getString("wait"), wait.class);
                                                index = 1;
                                                if (!shareList.isEmpty()) {
                                                    for (int i = 0; i <= shareList.size() - 1; i++) {
                                                        results item = new results(shareList.get(i), null, null);
                                                        resultList.add(index, item);
                                                        index++;
                                                    }
                                                }
                                                if (!waitList.isEmpty()) {
                                                    for (int i = 0; i <= waitList.size() - 1; i++) {
                                                        results item = new results(null, waitList.get(i), null);
                                                        resultList.add(index, item);
                                                        index++;
                                                    }
                                                }
                                                break;
                                            case -5:
                                                CustomToast.makeText(activity, "此台灯已被解除绑定").show();
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 2);
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 0);
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 1);
                                                SessionState.clearLampSession();
                                                CommonUtil.finishWithDelay(activity);
                                                break;
                                        }
                                        adapter.clear();
                                        adapter.addAll(resultList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ptrListView.onRefreshComplete();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles ChoiceDialog2's result for a share row's cancel button. It follows the same
     * delete-then-reload steps as the pending-invite path in ItemClickListener.
     */
    private final class UnbindCallback implements ChoiceDialog2.ResultListener {
        @Override
        public void onResult(int index, boolean confirmed, boolean shared) {
            // Nothing happens unless the dialog was confirmed. While the delete runs, the refresh
            // listener is off and the list shows its refreshing state.
            if (confirmed) {
                ptrListView.setRefreshListenerEnable(false);
                ptrListView.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionState.token);
                params.put("id", Integer.toString(index));
                // shared picks share or wait as usertype, so the same endpoint removes either kind
                // of row.
                params.put("usertype", shared ? "share" : "wait");
                HttpUtils.postParams(activity, null, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/delete_share?", params, new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        Log.w("deleteShare", "Error!");
                        e.printStackTrace();
                        ptrListView.setRefreshListenerEnable(true);
                        ptrListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            Log.d("deleteShare", jsonObject.toString());
                            int status = jsonObject.getInteger("status");
                            // Status 0 sets the refreshing state again, and status 1 on a pending
                            // invite shows the already-accepted toast. Other statuses add nothing
                            // beyond the log line.
                            switch (status) {
                                case -2:
                                case -1:
                                    break;
                                case 0:
                                    ptrListView.setRefreshing(true);
                                    break;
                                case 1:
                                    if (!shared)
                                        CustomToast.makeText(activity, "对方刚刚确认了邀请，请重新取消邀请").show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is turned back on and the list is reloaded for every
                        // response, whether or not it parsed.
                        ptrListView.setRefreshListenerEnable(true);
                        Map<String, String> params2 = new LinkedHashMap<>();
                        try {
                            params2.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!params2.isEmpty()) {
                            params2.put("connrecordid", Integer.toString(SessionState.connRecordId));
                            HttpUtils.getAPIMessageForView(ptrListView, "https://api.lamp-service.example/lampapi/api.php/v1.5/Share/get_family?", params2, new ResponseCallback() {
                                @Override
                                public void onError(IOException e) {
                                    Log.w("getSharedFamily", "Error!");
                                    e.printStackTrace();
                                    ptrListView.onRefreshComplete();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(response);
                                        Log.d("getSharedFamily", jsonObject.toString());
                                        int status = jsonObject.getInteger("status");
                                        int index;
                                        switch (status) {
                                            case -2:
                                            case -1:
                                                break;
                                            // After a share is removed, a status-0 reply yields
                                            // one row fewer, and every later row moves down one
                                            // index. The tags from the next bindView follow the
                                            // new positions.
                                            case 0:
                                                resultList.clear();
                                                resultList.addAll(headerList);
                                                JSONObject family = jsonObject.getJSONObject("results");
                                                shareList = JSON.parseArray(family.getString("share"), share.class);
                                                waitList = JSON.parseArray(family.getString("wait"), wait.class);
                                                index = 1;
                                                if (!shareList.isEmpty()) {
                                                    for (int i = 0; i <= shareList.size() - 1; i++) {
                                                        results item = new results(shareList.get(i), null, null);
                                                        resultList.add(index, item);
                                                        index++;
                                                    }
                                                }
                                                if (!waitList.isEmpty()) {
                                                    for (int i = 0; i <= waitList.size() - 1; i++) {
                                                        results item = new results(null, waitList.get(i), null);
                                                        resultList.add(index, item);
                                                        index++;
                                                    }
                                                }
                                                break;
                                            case -5:
                                                CustomToast.makeText(activity, "此台灯已被解除绑定").show();
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 2);
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 0);
                                                CacheUtils.deleteCache(activity, SessionState.deviceId, 1);
                                                SessionState.clearLampSession();
                                                CommonUtil.finishWithDelay(activity);
                                                break;
                                        }
                                        adapter.clear();
                                        adapter.addAll(resultList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Completes the refresh whose refreshing state was set at the
                                    // start of onResult.
                                    ptrListView.onRefreshComplete();
                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
