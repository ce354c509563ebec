/*
 * Screen that builds share content from four edit fields, takes a channel from a radio group and
 * passes both to SocialManager's share call. setupViews binds the fields and listeners. The
 * channel int is rewritten on each radio change and read when the share button is pressed.
 * onActivityResult forwards every result to SocialManager. The share callback only logs success,
 * error and cancel.
 */
package com.jallaza.core.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.BaseActivity;
import com.jallaza.core.R;
import com.jallaza.social.Cacheable;
import com.jallaza.social.SocialManager;
import com.jallaza.social.WechatAuthCallback;
import com.jallaza.cache.Article;

public class ShareActivity extends BaseActivity {

    // 分享渠道：0 QQ，1 QQ空间，2 微信，3 其他
    private int channel = 0;
    /**
     * These fields are assigned in setupViews and read by buildShareContent, so the share click
     * only works once setupViews has run.
     */
    EditText targetUrlEdit;
    EditText titleEdit;
    EditText descEdit;
    EditText imageEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        RadioGroup radioGroup = findViewById(R.id.share_channel_rg);
        titleEdit = findViewById(R.id.title_edt);
        descEdit = findViewById(R.id.desc_edt);
        targetUrlEdit = findViewById(R.id.target_url_edt);
        imageEdit = findViewById(R.id.image_et);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id maps to channel 3, including -1, which RadioGroup reports
                // when the selection is cleared.
                if (checkedId == R.id.qq_share_rb) {
                    channel = 0;
                } else if (checkedId == R.id.qzone_share_rb) {
                    channel = 1;
                } else if (checkedId == R.id.wechat_share_rb) {
                    channel = 2;
                } else {
                    channel = 3;
                }
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result ends the click without calling share.
                Cacheable cacheable = buildShareContent();
                if (cacheable == null) {
                    return;
                }
                // activity is inherited from BaseActivity. channel is read at click time, so the
                // last radio choice before the click is the one used.
                SocialManager.getInstance().share(activity, channel, cacheable, new WechatAuthCallback() {
                    @Override
                    public void onSuccess(int channel, Object data) {
                        LogUtils.d(data);
                    }

                    @Override
                    public void onError(int channel, int errorCode, int state, String message) {
                        LogUtils.e(errorCode, state, message);
                    }

                    @Override
                    public void onCancel(int channel) {
                        // Logs with no arguments, recording only that the share was cancelled.
                        LogUtils.e();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass and passes on every result, whatever its requestCode.
        SocialManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private Cacheable buildShareContent() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.met_ic_clear);
        // getText().toString() gives an empty string, not null, for an empty field, so empty
        // inputs reach the builder as "".
        Article.Builder builder = new Article.Builder(targetUrlEdit.getText().toString())
                .setTitle(titleEdit.getText().toString())
                .setDescription(descEdit.getText().toString());
        // A non-empty image field is added as text, and an empty one falls back to the bundled
        // drawable as the image. For example, typing abc adds the text abc and no image.
        String image = imageEdit.getText().toString();
        if (!TextUtils.isEmpty(image)) {
            builder.addText(image);
        } else {
            builder.addImage(bitmap);
        }
        return builder.build();
    }
}
