// Stand-in for the wheel date picker's WheelMain: drives the year/month/day/hour/min NumberPickers of the app's timepicker layout.
package com.gghl.view.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.welleno.taxiapp.R;

import java.util.Calendar;

public class WheelMain {
	public int screenheight;
	private final NumberPicker year, month, day, hour, min;

	public WheelMain(View view, boolean hasSelectTime) {
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
		hour = (NumberPicker) view.findViewById(R.id.hour);
		min = (NumberPicker) view.findViewById(R.id.min);
	}

	// month 从0开始
	public void initDateTimePicker(int y, int m, int d, int h, int mi) {
		set(year, 1990, 2100, y);
		set(month, 1, 12, m + 1);
		set(day, 1, 31, d);
		set(hour, 0, 23, h);
		set(min, 0, 59, mi);
		// 年月变化时更新当月天数
		NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> fitDays();
		year.setOnValueChangedListener(days);
		month.setOnValueChangedListener(days);
		fitDays();
	}

	private static void set(NumberPicker picker, int from, int to, int value) {
		picker.setMinValue(from);
		picker.setMaxValue(to);
		picker.setValue(value);
	}

	private void fitDays() {
		Calendar c = Calendar.getInstance();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		return String.format("%d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(), day.getValue(),
				hour.getValue(), min.getValue());
	}
}
