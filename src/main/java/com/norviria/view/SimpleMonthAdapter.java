package com.norviria.view;

/**
 * The date picker family's month adapter; only the day type that DatePickerController names.
 */
class SimpleMonthAdapter {
	static class CalendarDay {
	}
}
