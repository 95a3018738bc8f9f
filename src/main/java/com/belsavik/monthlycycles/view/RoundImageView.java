package com.belsavik.monthlycycles.view;
// SKELETON: compiles only; its area's work replaces it.
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
public class RoundImageView extends ImageView {
	public RoundImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
