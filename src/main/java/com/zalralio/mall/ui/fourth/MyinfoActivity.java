/*
 * Profile editing screen. Text fields are edited in dialogs built by ask and field, and the gender
 * and birthday pickers call edit; edit sends edit_info through post and reloads the profile on
 * success. The password change and logout call post directly, and post adds the action and user id
 * to every request. The head image is copied from the picked content into a cache file and
 * uploaded through PsrRemote; resultData or dataErr ends that upload. load runs on every onResume
 * and after each successful change.
 */
package com.zalralio.mall.ui.fourth;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrolin.kuk.presenter.DataResult;
import com.cyrolin.kuk.presenter.PsrRemote;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.UserCenterBean;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.model.ChangeCallback;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.AddressActivity_;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.ui.fourth.child.AccountFragment;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.CircleImageView;
import com.zalralio.mall.widget.ProgressButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

/**
 * The profile editor (MyinfoActivity_ binds the views of activity_info): each field is changed on
 * the server and the profile is then loaded again; the balance opens the account page, the address
 * the address list, and log out forgets the user and starts the app's hub afresh.
 */
public class MyinfoActivity extends BaseActivity implements DataResult {

    /**
     * One endpoint for every request here; the "action" parameter selects the operation, both in
     * post and in the head upload.
     */
    static final String API = "http://www.shop.example/api2/api.php";
    /**
     * Request code used to match the image-picker result in onActivityResult.
     */
    static final int PICK_HEAD = 1;

    @ViewById
    TextView tiTitle;
    @ViewById
    TextView mBalance;
    @ViewById
    CircleImageView mHead;
    @ViewById
    TextView mName;
    @ViewById
    TextView mIDNum;
    @ViewById
    TextView mGender;
    @ViewById
    TextView mBirthday;
    @ViewById
    TextView mPhone;
    @ViewById
    TextView mPwd;
    @ViewById
    TextView mAddress;
    @ViewById
    ProgressButton onOut;

    /** The non-generic form that MyinfoActivity_ (as HasViews) needs. */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @AfterViews
    void initViews() {
        tiTitle.setText("个人资料");
        onOut.setText("退出登录", "退出中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after the address list or the account page, which change what is shown here.
        load();
    }

    void load() {
        UserInfoModel.userCenter(new UserInfoModel.UserAnswer() {
            @Override
            public void onUser(UserCenterBean.UserCenterData data) {
                // On null data only a toast is shown, and the views keep whatever they showed
                // before.
                if (data == null) {
                    TOT("数据出错");
                    return;
                }
                mName.setText(data.getRealname());
                mIDNum.setText(data.getId_card());
                mGender.setText(data.getSex());
                mBirthday.setText(data.getBirthday());
                mPhone.setText(data.getMobile());
                mAddress.setText(data.getAddress());
                // The balance is shown with the 元 (yuan) unit appended.
                mBalance.setText(data.getMoney() + "元");
                // Falls back to the app logo if the head image cannot be loaded.
                Glide.with(MyinfoActivity.this).load(data.getHeadImg()).error(R.drawable.icon_logo).into(mHead);
            }
        });
    }

    @Click
    void onBack() {
        finish();
    }

    @Click
    void onHead() {
        // Lets the user pick any image from any content provider; the result returns under
        // PICK_HEAD.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_HEAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or a result without a Uri are ignored.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked content is copied into a real file because the upload takes a file path. The
        // fixed name means each pick overwrites the last copy.
        File head = new File(getCacheDir(), "head.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(head)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. For example, a
            // 20000-byte image is copied in chunks of 8192, 8192 and 3616.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            TOT("读取图片失败");
            return;
        }
        // Opened here; both resultData and dataErr close it.
        showDialog();
        // The "head" tag is not checked in resultData, so any success from this PsrRemote is
        // treated as a head change.
        new PsrRemote(this).upload(API, Arrays.asList(new Pair<>("action", "edit_head"),
                new Pair<>("user_id", UserCenter.getInstance().getCurrentUserId())),
                Arrays.asList(new Pair<>("head", head.getPath())), "head");
    }

    @Override
    public void resultData(String tag, Object d) {
        disDialog();
        TOT("修改成功");
        // Reloads so that the new head image from the server is shown.
        load();
    }

    @Override
    public void dataErr(String tag, String err) {
        disDialog();
        TOT(err);
    }

    @Click
    void onName() {
        // The third argument is the server field name that edit sends.
        ask("姓名", mName, "realname", InputType.TYPE_CLASS_TEXT);
    }

    @Click
    void onIDNum() {
        ask("身份证号", mIDNum, "id_card", InputType.TYPE_CLASS_TEXT);
    }

    @Click
    void onPhone() {
        ask("手机号", mPhone, "mobile", InputType.TYPE_CLASS_PHONE);
    }

    @Click
    void onGender() {
        // The chosen label itself is sent as the sex value.
        final String[] sexes = {"男", "女"};
        new AlertDialog.Builder(this).setTitle("性别").setItems(sexes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                edit("sex", sexes[which]);
            }
        }).show();
    }

    @Click
    void onBirthday() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, hence the +1. For example, month 0 and day 5
                // give "-01-05" after the year. Locale.CHINA keeps the digits ASCII.
                edit("birthday", String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR) - 30, 0, 1).show();
    }

    @Click
    void onPwd() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText old = field(form, "原密码");
        final EditText now = field(form, "新密码");
        // The positive button gets a null listener and is then given its own listener after
        // show(). getButton returns a button only once the dialog is shown. A plain listener would
        // close the dialog even when validation fails.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("修改密码").setView(form)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here and leaves the dialog open.
                if (isEmp(old, "请输入原密码") || isEmp(now, "请输入新密码")) {
                    return;
                }
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("old_pwd", getT(old));
                params.put("new_pwd", getT(now));
                // No ProgressButton is passed, so this request shows no button progress.
                post("edit_pwd", params, null, new Runnable() {
                    @Override
                    public void run() {
                        TOT("密码已修改");
                    }
                });
            }
        });
    }

    @Click
    void onAddress() {
        startActivity(new Intent(this, AddressActivity_.class));
    }

    @Click
    void onBalance() {
        // Adds the account page over the whole content area. The back-stack entry lets Back remove
        // it, and onResume then reloads the balance.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, AccountFragment.newInstance())
                .addToBackStack(null).commit();
    }

    @Click
    void onOut() {
        // The logout button itself is handed to ChangeCallback, unlike the other requests.
        post("logout", new HashMap<String, String>(), onOut, new Runnable() {
            @Override
            public void run() {
                // Resets the locally stored user to a guest: empty id, the 游客 (guest) grade and 0
                // points.
                UserCenter.getInstance().setCurrentUserId("");
                UserCenter.getInstance().setUserGrade("游客");
                UserCenter.getInstance().setUserIntegral("0");
                TOT("已退出登录");
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it; finish() then closes this screen as well.
                startActivity(new Intent(MyinfoActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
    }

    /** A one-line form for a text field of the profile, filled with what the screen shows. */
    void ask(final String title, TextView shown, final String key, int inputType) {
        LinearLayout form = new LinearLayout(this);
        final EditText input = field(form, title);
        input.setInputType(inputType);
        // Prefilled with the value on screen, so the user edits the current value rather than
        // retyping it.
        input.setText(shown.getText());
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(form)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmp(input, "请输入" + title)) {
                    return;
                }
                dialog.dismiss();
                edit(key, getT(input));
            }
        });
    }

    EditText field(LinearLayout form, String hint) {
        EditText e = new EditText(this);
        e.setHint(hint);
        // Any hint containing 密码 (password) gets a masked input.
        if (hint.contains("密码")) {
            e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        form.addView(e, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return e;
    }

    /** Changes one field of the profile, then shows the profile as the server now holds it. */
    void edit(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        post("edit_info", params, null, new Runnable() {
            @Override
            public void run() {
                TOT("修改成功");
                load();
            }
        });
    }

    /** Posts an action of the user's account; success runs done, a refusal shows its message. */
    void post(String action, Map<String, String> params, ProgressButton button, final Runnable done) {
        // The caller's map is changed in place. A params entry named action or user_id would be
        // overwritten.
        params.put("action", action);
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        // ChangeCallback decides whether the reply counts as success; only then does done run.
        HttpModel.newInstance(API).post(params, new ChangeCallback(this, button) {
            @Override
            public void onOk(ParentBean bean) {
                done.run();
            }
        });
    }
}
