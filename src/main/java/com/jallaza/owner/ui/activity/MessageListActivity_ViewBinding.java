/*
 * Wires the view fields and the back-button click of MessageListActivity to an inflated layout,
 * and undoes that wiring in unbind. The constructor looks up the ten annotated views by id and
 * stores them straight into the activity's package-visible fields. The back button gets a Butter
 * Knife DebouncingOnClickListener that forwards to clickBackBtn. unbind must run at most once per
 * binding.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class MessageListActivity_ViewBinding implements Unbinder {
	private MessageListActivity target;

	/**
	 * Kept only so unbind can detach the click listener from the back button.
	 */
	private View viewBackBtn;

	public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails at bind time if the id is missing from the layout or the
		// view has another type; the quoted field name appears in that error.
		target.antiStealTime = Utils.findRequiredViewAsType(source, R.id.anti_steal_time, "field 'antiStealTime'", TextView.class);
		target.antiStealSubTitle = Utils.findRequiredViewAsType(source, R.id.anti_steal_sub_title, "field 'antiStealSubTitle'",
				TextView.class);
		target.antiStealNewMsgIcon = Utils.findRequiredViewAsType(source, R.id.anti_steal_new_msg_icon, "field 'antiStealNewMsgIcon'",
				ImageView.class);
		target.towAwayTime = Utils.findRequiredViewAsType(source, R.id.tow_away_time, "field 'towAwayTime'", TextView.class);
		target.towAwaySubTitle = Utils.findRequiredViewAsType(source, R.id.tow_away_sub_title, "field 'towAwaySubTitle'", TextView.class);
		target.towAwayNewMsgIcon = Utils.findRequiredViewAsType(source, R.id.tow_away_new_msg_icon, "field 'towAwayNewMsgIcon'",
				ImageView.class);
		target.efenceTime = Utils.findRequiredViewAsType(source, R.id.efence_time, "field 'efenceTime'", TextView.class);
		target.efenceSubTitle = Utils.findRequiredViewAsType(source, R.id.efence_sub_title, "field 'efenceSubTitle'", TextView.class);
		target.efenceNewMsgIcon = Utils.findRequiredViewAsType(source, R.id.efence_new_msg_icon, "field 'efenceNewMsgIcon'",
				ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.back_btn, "method 'clickBackBtn'");
		viewBackBtn = view;
		// The debouncing listener drops a click that comes right after another, so one fast double
		// tap does not call onBackPressed twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickBackBtn(v);
			}
		});
	}

	@Override
	public void unbind() {
		MessageListActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call; target is nulled
		// before the fields so the binding no longer holds the activity.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.antiStealTime = null;
		target.antiStealSubTitle = null;
		target.antiStealNewMsgIcon = null;
		target.towAwayTime = null;
		target.towAwaySubTitle = null;
		target.towAwayNewMsgIcon = null;
		target.efenceTime = null;
		target.efenceSubTitle = null;
		target.efenceNewMsgIcon = null;
		target.titleTv = null;

		// Removing the listener drops the anonymous class's reference to the activity from the
		// button.
		viewBackBtn.setOnClickListener(null);
		viewBackBtn = null;
	}
}
