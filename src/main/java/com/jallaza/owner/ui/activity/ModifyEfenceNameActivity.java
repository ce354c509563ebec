/*
 * Renames the electronic fence passed in the serializable "KEY_EFENCE" extra. initData gives the
 * presenter the driver UUID, the current vehicle's UUID and the fence, fills the name field, and
 * keeps the done button's clickability and color in step with the text. onDoneClick checks the
 * trimmed name before asking the presenter to save it. When the presenter calls showSaveResult,
 * the new name goes back to the caller as "KEY_NAME" with RESULT_OK and the screen closes.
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
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.EfenceSaveContract;
import com.jallaza.owner.presenter.EfencePresenter;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;

public class ModifyEfenceNameActivity extends MvpActivity<EfenceSaveContract.EfenceSavePresenter> implements EfenceSaveContract.EfenceSaveView {
    private Efence efence;

    private EditText nameEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_efence_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        // Without the fence extra there is nothing to rename, so the screen closes and the return
        // skips the rest of the setup.
        efence = (Efence) getIntent().getSerializableExtra("KEY_EFENCE");
        if (efence == null) {
            finish();
            return;
        }
        String driverUuid = UserSession.getDriverUuid();
        String vehicleUuid = CurrentVehicleHolder.INSTANCE.getVehicle().getVehicleUUID();
        // The presenter keeps these three values for the later saveName call.
        presenter.setEfence(driverUuid, vehicleUuid, efence);
        nameEditText = findViewById(R.id.name_et);
        nameEditText.setText(efence.getName());
        TextView doneView = findViewById(R.id.done_tv);
        doneView.setOnClickListener((v) -> {
            onDoneClick(v);
        });
        // After each edit the trimmed text decides the button state: "  " trims to "", so the
        // button turns unclickable and #636574, while "Home" makes it clickable and #FFF0F0F0.
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                doneView.setClickable(!com.blankj.utilcode.util.StringUtils.isEmpty(s.toString().trim()));
                doneView.setTextColor(Color.parseColor(com.blankj.utilcode.util.StringUtils.isEmpty(s.toString().trim()) ? "#636574" : "#FFF0F0F0"));
            }
        });

    }

    @Override
    protected void setupViews() {
        presenter = new EfencePresenter();
    }

    /**
     * The trimmed name must be non-empty, then must match the pattern, and only then is it sent to
     * the presenter; each failure shows its own toast and returns.
     */
    private void onDoneClick(View v) {
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, R.string.op_efence_add_err_name_is_empty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Accepts 1 to 32 characters that are ASCII letters, digits, underscore, hyphen or CJK
        // ideographs from U+4E00 to U+9FA5; "Home-1" passes, but "Home 1" fails because trimming
        // leaves the inner space.
        if (!com.blankj.utilcode.util.RegexUtils.isMatch("^[a-zA-Z0-9_\\-\\u4e00-\\u9fa5]{1,32}$", name)) {
            Toast.makeText(context, R.string.fence_input_name_error_hint, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        presenter.saveName(name);
    }

    /**
     * Called by the presenter after a save; the caller reads the new name from "KEY_NAME" in the
     * result Intent.
     */
    @Override
    public void showSaveResult(String name) {
        Toast.makeText(context, R.string.op_efence_modify_name_success, Toast.LENGTH_SHORT)
                .show();
        Intent data = new Intent();
        data.putExtra("KEY_NAME", name);
        setResult(RESULT_OK, data);
        finish();
    }

    public void clickBackBtn(View v) {
        onBackPressed();
    }
}
