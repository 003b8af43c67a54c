// Stand-in for MPAndroidChart's Easing: only the options this app calls.
package com.github.mikephil.charting.animation;

public class Easing {
	public enum EasingOption {
		Linear, EaseInOutQuad
	}
}
