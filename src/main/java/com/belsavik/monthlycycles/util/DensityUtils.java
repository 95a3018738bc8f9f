package com.belsavik.monthlycycles.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import android.content.Context;

public class DensityUtils {

	/** The weight factor that every save path uses: kg x 2.2046 = lbs. */
	private static final float LBS_PER_KG = 2.2046f;

	/** dp to pixels on this screen, rounded. */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/** Fahrenheit to Celsius, always as "x.y" (callers split on '.'). */
	public static String F2C(float f) {
		return oneDecimal((f - 32) * 5 / 9);
	}

	/** Celsius to Fahrenheit, always as "x.y". */
	public static String C2F(float c) {
		return oneDecimal(c * 9 / 5 + 32);
	}

	/** A weight stored in lbs, shown in kg, always as "x.y". */
	public static String Lbs2Kg(float lbs) {
		return oneDecimal(lbs / LBS_PER_KG);
	}

	private static String oneDecimal(double value) {
		return new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}
}
