package com.norviria.view;

/**
 * The date picker family's dialog; only the listener type that DatePickerController names.
 */
class DatePickerDialog {
	interface OnDateChangedListener {
		void onDateChanged();
	}
}
