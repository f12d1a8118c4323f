/*
 * Builds its whole layout in code in onCreate, from fields set beforehand. Setters must therefore
 * be called before the first show, because onCreate runs once and later setter calls don't reach
 * views that already exist. Clicks on both buttons go through the dialog's own onClick, which
 * picks a listener by comparing the clicked view with cancelButton.
 */
package com.nordanex.dslrblurcamera.autofocustemp.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain confirm dialog: a title, a content text and cancel/confirm buttons that call the given
 * listeners. The setters return the dialog so that calls can be chained. The alert type is taken
 * but not drawn: every type looks the same.
 */
public class NordaNex_SweetAlertDialog extends Dialog implements View.OnClickListener {

	public interface OnSweetClickListener {
		void onClick(NordaNex_SweetAlertDialog sweetAlertDialog);
	}

	/**
	 * "Cancel" and "OK" are used when no button text is set; title and content are null until set.
	 */
	private String titleText, contentText, cancelText = "Cancel", confirmText = "OK";
	/**
	 * False by default, so the cancel button stays hidden unless showCancelButton(true) is called.
	 */
	private boolean showCancel;
	private OnSweetClickListener cancelClickListener, confirmClickListener;
	private Button cancelButton, confirmButton;

	public NordaNex_SweetAlertDialog(Context context, int alertType) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, so it runs before the layout is
		// built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The numbers are raw units: 40 pixels of padding here and a 20 sp title size below.
		layout.setPadding(40, 40, 40, 40);
		TextView title = new TextView(getContext());
		title.setTextSize(20);
		title.setText(titleText);
		TextView content = new TextView(getContext());
		content.setText(contentText);
		LinearLayout buttons = new LinearLayout(getContext());
		cancelButton = new Button(getContext());
		cancelButton.setText(cancelText);
		// GONE rather than INVISIBLE, so a hidden cancel button leaves no gap before the confirm
		// button.
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(this);
		confirmButton = new Button(getContext());
		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(this);
		buttons.addView(cancelButton);
		buttons.addView(confirmButton);
		layout.addView(title);
		layout.addView(content);
		layout.addView(buttons);
		setContentView(layout);
	}

	public NordaNex_SweetAlertDialog setTitleText(String text) {
		titleText = text;
		return this;
	}

	public NordaNex_SweetAlertDialog setContentText(String text) {
		contentText = text;
		return this;
	}

	public NordaNex_SweetAlertDialog setCancelText(String text) {
		cancelText = text;
		return this;
	}

	public NordaNex_SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		return this;
	}

	public NordaNex_SweetAlertDialog showCancelButton(boolean show) {
		showCancel = show;
		return this;
	}

	public NordaNex_SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelClickListener = listener;
		return this;
	}

	public NordaNex_SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	/**
	 * A button without a listener just dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		// Any view other than cancelButton counts as confirm.
		OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
		if (listener != null) {
			// A listener replaces the default dismiss, so it has to call dismiss itself if the
			// dialog should close.
			listener.onClick(this);
		} else {
			dismiss();
		}
	}
}
