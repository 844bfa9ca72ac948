/*
 * Dialog theme choice; only DARK selects the dark system dialog theme.
 */
package com.eldero.android.platform.thirdgit.materialdialogs;

/**
 * 对话框主题
 */
public enum Theme {
	LIGHT, DARK
}
