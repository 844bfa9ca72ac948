/*
 * Builds a dialog entirely in code from the settings held in its Builder. The constructor picks a
 * dark or light device-default theme, applies the outside-touch rule, then lays out a title, a
 * body with an optional spinner or horizontal bar beside or above the content text, and a
 * right-aligned button row. Builder setters only record values, and show() creates and displays
 * the dialog in one step. Every button click goes to one onClick, which compares the clicked view
 * with the stored button fields and forwards to the Builder's callback.
 */
package com.eldero.android.platform.thirdgit.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 简化的 Material 风格对话框：标题、内容、可选的不定进度条、确定/取消按钮。
 * 视图在代码中构建；按钮只回调 ButtonCallback，不会自动关闭对话框。
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

	/**
	 * buildView reads the layout settings from here, and onClick reads the callback from here on
	 * each click, so a callback set on the Builder after show() still takes effect.
	 */
	private final Builder builder;
	/**
	 * Null unless the matching text was set; onClick compares the clicked view by reference, so a
	 * null field can never match.
	 */
	private Button positiveButton;
	private Button negativeButton;

	protected MaterialDialog(Builder builder) {
		// Any value other than DARK, including null, selects the light dialog theme.
		super(builder.context, builder.theme == Theme.DARK
				? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
				: android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		this.builder = builder;
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		// The view is built only after builder is assigned, because buildView reads it.
		setContentView(buildView());
	}

	private View buildView() {
		Context context = getContext();
		// Top and side padding is 24 dp but the bottom is only 8 dp, since the button row adds its
		// own 16 dp above itself.
		int pad = dp(24);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, dp(8));

		if (builder.title != null) {
			TextView title = new TextView(context);
			title.setText(builder.title);
			title.setTextSize(18);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setPadding(0, 0, 0, dp(16));
			root.addView(title);
		}

		LinearLayout body = new LinearLayout(context);
		// A horizontal bar needs a vertical body so it sits above the text; the round spinner sits
		// to the left of the text on one row.
		body.setOrientation(builder.progressHorizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		body.setGravity(Gravity.CENTER_VERTICAL);
		if (builder.progress) {
			ProgressBar bar = builder.progressHorizontal
					? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
					: new ProgressBar(context);
			bar.setIndeterminate(true);
			body.addView(bar);
		}
		if (builder.content != null) {
			TextView content = new TextView(context);
			content.setText(builder.content);
			content.setTextSize(16);
			// The 16 dp left gap only separates the text from a spinner on the same row; with a
			// bar above it, or no progress at all, the text starts flush.
			content.setPadding(builder.progress && !builder.progressHorizontal ? dp(16) : 0, 0, 0, 0);
			body.addView(content);
		}
		root.addView(body);

		// The row is added only when at least one button text exists; a progress-only dialog has
		// no buttons.
		if (builder.positiveText != null || builder.negativeText != null) {
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			buttons.setPadding(0, dp(16), 0, 0);
			// Negative is added first, so with END gravity it sits to the left of the positive
			// button.
			if (builder.negativeText != null) {
				negativeButton = new Button(context);
				negativeButton.setText(builder.negativeText);
				if (builder.negativeColor != null) {
					negativeButton.setTextColor(builder.negativeColor);
				}
				negativeButton.setOnClickListener(this);
				buttons.addView(negativeButton);
			}
			if (builder.positiveText != null) {
				positiveButton = new Button(context);
				positiveButton.setText(builder.positiveText);
				positiveButton.setOnClickListener(this);
				buttons.addView(positiveButton);
			}
			root.addView(buttons);
		}
		return root;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: at density 1.33, 24 dp gives 31.92 + 0.5 = 32.42, truncated
		// to 32 px.
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onClick(View v) {
		// Without a callback a click does nothing, and the dialog stays open.
		if (builder.callback == null) {
			return;
		}
		if (v == positiveButton) {
			builder.callback.onPositive(this);
		} else if (v == negativeButton) {
			builder.callback.onNegative(this);
		}
	}

	/**
	 * 按钮回调，按需重写
	 */
	public static abstract class ButtonCallback {
		/**
		 * Empty defaults, so a subclass overrides only the button it cares about.
		 */
		public void onPositive(MaterialDialog dialog) {
		}

		public void onNegative(MaterialDialog dialog) {
		}
	}

	/**
	 * Fluent setters each store one value and return this; nothing is checked or built until
	 * show().
	 */
	public static class Builder {
		protected final Context context;
		/**
		 * Defaults are a light theme, no progress and cancel on outside touch; every text left
		 * null means that part of the layout is omitted.
		 */
		protected Theme theme = Theme.LIGHT;
		protected CharSequence title;
		protected CharSequence content;
		protected boolean progress;
		protected boolean progressHorizontal;
		protected boolean canceledOnTouchOutside = true;
		protected CharSequence positiveText;
		protected CharSequence negativeText;
		protected Integer negativeColor;
		protected ButtonCallback callback;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder theme(Theme theme) {
			this.theme = theme;
			return this;
		}

		public Builder title(int titleRes) {
			// The text is resolved from the Builder's context at call time, not when the dialog is
			// built.
			this.title = context.getText(titleRes);
			return this;
		}

		public Builder content(int contentRes) {
			this.content = context.getText(contentRes);
			return this;
		}

		public Builder content(CharSequence content) {
			this.content = content;
			return this;
		}

		/**
		 * Shows a progress bar. Only the indeterminate form is drawn (every caller passes true, 0).
		 */
		public Builder progress(boolean indeterminate, int max) {
			this.progress = true;
			return this;
		}

		/**
		 * Only matters once progress was requested; false, the default, gives the round spinner.
		 */
		public Builder progressIndeterminateStyle(boolean horizontal) {
			this.progressHorizontal = horizontal;
			return this;
		}

		public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder positiveText(int positiveRes) {
			this.positiveText = context.getText(positiveRes);
			return this;
		}

		public Builder negativeText(int negativeRes) {
			this.negativeText = context.getText(negativeRes);
			return this;
		}

		/**
		 * Stored boxed so that null keeps the button's default colour; only the negative button
		 * has a colour option.
		 */
		public Builder negativeColor(int color) {
			this.negativeColor = color;
			return this;
		}

		public Builder callback(ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * Builds the dialog, shows it and returns it.
		 */
		public MaterialDialog show() {
			// The constructor builds the whole view tree, so every layout setter must be called
			// before this.
			MaterialDialog dialog = new MaterialDialog(this);
			dialog.show();
			return dialog;
		}
	}
}
