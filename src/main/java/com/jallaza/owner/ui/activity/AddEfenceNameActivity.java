/*
 * Edits a fence name and returns it to the caller. An incoming KEY_NAME extra pre-fills the field,
 * and a text watcher toggles the done button's clickability and colour as the trimmed text becomes
 * empty or not. A confirm click validates the name and then finishes with RESULT_OK and the name
 * under KEY_NAME.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.widget.SimpleTextWatcher;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.BasePresenter;
import com.jallaza.owner.contract.BaseView;
import com.jallaza.owner.presenter.FenceBasePresenter;

public class AddEfenceNameActivity extends MvpActivity<BasePresenter>
    implements  BaseView{

  private EditText nameEt;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_efence_name;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
    nameEt = findViewById(R.id.name_et);

    final String name = getIntent().getStringExtra("KEY_NAME");
    if (!TextUtils.isEmpty(name)) {
      nameEt.setText(name);
    }

    TextView doneButton = findViewById(R.id.done_tv);
    doneButton.setOnClickListener(this::onConfirmClick);
    // The watcher is added after the prefill, so it fires only on later edits; the button's state
    // is not adjusted for the prefilled name.
    nameEt.addTextChangedListener(new SimpleTextWatcher(){
      @Override
      public void afterTextChanged(Editable editable) {
        doneButton.setClickable(!com.blankj.utilcode.util.StringUtils.isEmpty(editable.toString().trim()));
        doneButton.setTextColor(Color.parseColor(com.blankj.utilcode.util.StringUtils.isEmpty(editable.toString().trim())?"#636574":"#FFF0F0F0"));
      }
    });
    nameEt.requestFocus();
  }

  @Override
  protected void setupViews() {
    presenter = new FenceBasePresenter();
  }

  public void clickBackBtn(View view) {
    onBackPressed();
  }

  private void onConfirmClick(View view) {
    final String content = nameEt.getText().toString().trim();
    // The empty check runs first, so an empty name gets its own message before the pattern check.
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(context, R.string.op_efence_add_err_name_is_empty, Toast.LENGTH_SHORT).show();
      return;
    }
    boolean nameChecked = com.blankj.utilcode.util.RegexUtils.isMatch("^[a-zA-Z0-9_\\-\\u4e00-\\u9fa5]{1,32}$", content);
    if (!nameChecked) {
      Toast.makeText(context, R.string.fence_input_name_error_hint, Toast.LENGTH_SHORT).show();
      return;
    }
    Intent data = new Intent();
    data.putExtra("KEY_NAME", content);
    setResult(RESULT_OK, data);
    finish();
  }
}
