/*
 * Declares what date-picker views call on their controller: reporting a picked year or day, adding
 * and removing date-change listeners, and reading the year range, first weekday and selected day.
 */
package com.norviria.view;

interface DatePickerController {

    public void onYearSelected(int year);

    public void onDayOfMonthSelected(int year, int month, int day);

    public void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

    public void unregisterOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

    public int getMinYear();

    public int getMaxYear();

    public int getFirstDayOfWeek();

    public void tryVibrate();

    public SimpleMonthAdapter.CalendarDay getSelectedDay();
}
