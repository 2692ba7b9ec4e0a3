/*
 * A custom-drawn on/off switch. Each click flips the checked flag, repaints the view and reports
 * the new state along with the name given at registration. setChecked also notifies the listener,
 * so setting the state from code fires the callback just as a click does.
 */
package com.welleno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，并通知监听
 */
public class SlipButton extends View implements View.OnClickListener {
	private boolean checked;
	private String name;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The wanted size is 52×28 dp, which is 104×56 px at density 2. resolveSize returns a
		// spec's EXACTLY size, caps the size at an AT_MOST limit, and keeps it unchanged when the
		// spec is UNSPECIFIED.
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec),
				resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		// 开为绿色，关为灰色，白色滑块在右/左
		paint.setColor(checked ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
		// A corner radius of half the height gives the track rounded ends.
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob's center sits r in from the chosen end. Its radius is 3 px smaller than r, so a
		// ring of track color shows around it.
		canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
	}

	@Override
	public void onClick(View v) {
		setChecked(!checked);
	}

	// 设置开关状态，并通知监听
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
		if (listener != null) {
			listener.OnChanged(name, checked);
		}
	}

	public void SetOnChangedListener(String name, OnChangedListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public interface OnChangedListener {
		void OnChanged(String strName, boolean CheckState);
	}
}
