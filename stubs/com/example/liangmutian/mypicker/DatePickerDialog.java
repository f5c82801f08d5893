package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Stand-in for the liangmutian mypicker date picker dialog: a Dialog holding a platform
 * DatePicker limited to the builder's year range, with 取消 and 确定 buttons. As the app's callers
 * use it, setSelectMonth takes a 0-based month (Calendar.MONTH), and onDateSelected reports
 * {year, month 1-12, day}.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int minYear = 1900;
        private int maxYear = 2100;
        private int selectYear = -1;
        private int selectMonth;
        private int selectDay = 1;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            // The platform DatePicker stands in for the library's own scrolling wheel views for
            // year, month and day.
            final DatePicker picker = new DatePicker(context);
            Calendar bound = Calendar.getInstance();
            bound.clear();
            bound.set(minYear, Calendar.JANUARY, 1);
            picker.setMinDate(bound.getTimeInMillis());
            bound.set(maxYear, Calendar.DECEMBER, 31);
            picker.setMaxDate(bound.getTimeInMillis());
            if (selectYear > 0) {
                picker.updateDate(selectYear, selectMonth, selectDay);
            }

            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
                    }
                }
            });

            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(picker);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
