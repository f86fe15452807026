/*
 * Builds a settings screen with three tappable rows. One opens a QQ chat with a canned message,
 * one opens AboutActivity, and one compares the version held by UpdateManager with 1 and reports
 * the result in a dialog. initViews binds the rows and the label and attaches the click handlers.
 * onResume writes the version label and starts TCAgent page tracking, which onPause ends.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.QqChatLauncher;
import app.tencent.TencentSdkHelper;
import app.utils.UpdateManager;

import com.example.sohu.readheart.AboutActivity;
import com.example.sohu.readheart.BaseFragment;
import com.example.sohu.readheart.R;
import com.tendcloud.tenddata.TCAgent;

public class MineFragment extends BaseFragment {
    private FrameLayout downloadLayout;
    private FrameLayout checkUpdateLayout;
    private FrameLayout aboutLayout;
    private TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.frag_mine;
    }

    // Page becomes visible: show the version and start page tracking
    @Override
    public void onResume() {
        super.onResume();
        // Relies on initViews having already assigned versionText.
        versionText.setText("当前版本号:1.0");
        TCAgent.onPageStart(getContext(), "我的");
    }

    // Page leaves: end page tracking
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), "我的");
    }

    @Override
    protected void initViews(View view) {
        downloadLayout = (FrameLayout) view.findViewById(R.id.res_download);
        checkUpdateLayout = (FrameLayout) view.findViewById(R.id.check_new);
        aboutLayout = (FrameLayout) view.findViewById(R.id.about);
        versionText = (TextView) view.findViewById(R.id.version);
        downloadLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a QQ chat with customer service
                String qqNo = "123456789";
                // A new helper and a new launcher are built on every tap, and the launcher is
                // given the helper's token.
                TencentSdkHelper sdkHelper = TencentSdkHelper.createInstance(
                        "YOUR_TENCENT_APP_ID", getContext());
                QqChatLauncher launcher = new QqChatLauncher(getContext(),
                        sdkHelper.getToken());
                String message = "你好!我需要下载相关资源";
                int ret = launcher.startConversation(getActivity(), qqNo, message);
                // Any nonzero result counts as a failure, and its code is appended to the toast: a
                // result of -1 produces text ending in "error:-1".
                if (ret != 0) {
                    Toast.makeText(getContext(), "抱歉，联系客服出现了错误~. error:" + ret,
                            Toast.LENGTH_LONG).show();
                }
            }

        });

        aboutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(getContext(), AboutActivity.class);
                getContext().startActivity(about);
            }
        });
        checkUpdateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null version makes the tap do nothing. Otherwise the string is parsed as an
                // integer: "2" shows the new-version message, while "1" or "0" shows the
                // up-to-date one. A non-numeric string makes parseInt throw NumberFormatException.
                if (UpdateManager.getInstance().version == null) {
                    return;
                } else if (Integer.parseInt(UpdateManager.getInstance().version) > 1) {
                    showAlert("检测到有新版本哦！");
                } else {
                    showAlert("已是最新版！");
                }

            }

        });

    }

    /**
     * Shows a titled dialog with one positive button. Its listener does nothing, so tapping the
     * button only dismisses the dialog.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

}
