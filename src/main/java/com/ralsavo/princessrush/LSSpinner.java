/*
 * Shows a loading spinner, an image rotating over a background plate, as an overlay on top of the
 * game's activity. init must run first: it computes one scale factor from the screen, builds both
 * ImageViews sized from 480x320 design units, adds them hidden, and gives them ids 8282 and 82820.
 * The setters find the views by those ids inside runOnUiThread, so they can be called from any
 * thread.
 */
package com.ralsavo.princessrush;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LSSpinner {
	/**
	 * Sizes in 480x320 design units, multiplied by contentScaleFactor to get pixels: with a factor
	 * of 1.5 the spinner is 48 px and its background 78 px.
	 */
	private static float width = 32;
	private static float height = 32;
	private static float bgWidth = 52;
	private static float bgHeight = 52;
	private static float contentScaleFactor = 0.0f;
	
	public static void init() {
		final Activity activity = PrincessRush.getActivity();
		
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
        //to judge widescreen
        if ((float)dm.widthPixels / (float)dm.heightPixels >= 1.5) {
        	// Wide screens scale by height so the 320-unit height fills the screen: 800x480 has
        	// ratio 1.67, giving 480 / 320 = 1.5.
        	contentScaleFactor = (float)(dm.heightPixels / 320.0);
        } else {
        	// Narrower screens scale by width instead: 1024x768 has ratio 1.33, giving 1024 / 480
        	// = 2.13, and setPosition centers the resulting shorter area vertically.
        	contentScaleFactor = (float)(dm.widthPixels / 480.0);
        }
        
		RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        
        ImageView spinnerBg = new ImageView(activity);
        spinnerBg.setId(82820);
        spinnerBg.setImageResource(R.drawable.spinner_bg);

        RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams((int) (bgWidth * contentScaleFactor), (int) (bgHeight * contentScaleFactor));
        lp.leftMargin = 0;
        lp.topMargin = 0;
        spinnerBg.setLayoutParams(lp);
		// The background is added before the spinner so the spinner draws on top of it.
		mainLayout.addView(spinnerBg);

        ImageView spinner = new ImageView(activity);
        spinner.setId(8282);
        spinner.setImageResource(R.drawable.spinner);

        lp = new  RelativeLayout.LayoutParams((int) (width * contentScaleFactor), (int) (height * contentScaleFactor));
        lp.leftMargin = 0;
        lp.topMargin = 0;
        spinner.setLayoutParams(lp);
		mainLayout.addView(spinner);
		
		activity.addContentView(mainLayout, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
		spinner.setVisibility(View.GONE);	
		spinnerBg.setVisibility(View.GONE);	
	}
	
	public static void setIsVisible(final int value) {
		final Activity activity = PrincessRush.getActivity();
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ImageView spinner = (ImageView) activity.findViewById(8282);
				if (value == 1) {
					// Checking the current state keeps a repeated show call from restarting the
					// rotation at zero.
					if (spinner.getVisibility() != View.VISIBLE) {
						spinner.setVisibility(View.VISIBLE);

				        // The pivot is the spinner's center in its own pixels, (24, 24) at a
				        // factor of 1.5; repeat count -1 loops forever, and the linear
				        // interpolator keeps each 800 ms turn at constant speed.
				        RotateAnimation spinnerAni = new RotateAnimation(0, 350, (int) (width * contentScaleFactor / 2), (int) (height * contentScaleFactor / 2));
				        spinnerAni.setInterpolator(new LinearInterpolator());
				        spinnerAni.setRepeatCount(-1);
				        spinnerAni.setDuration(800);
			        	spinner.startAnimation(spinnerAni);
					}
				} else {
					// Any value other than 1 hides the spinner, clearing the animation first.
					if (spinner.getVisibility() == View.VISIBLE) {
			        	spinner.clearAnimation();
						spinner.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	public static void setIsBackgroundVisible(final int value) {
		final Activity activity = PrincessRush.getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				ImageView spinnerBg = (ImageView) activity.findViewById(82820);
				if (value == 1) {
					if (spinnerBg.getVisibility() != View.VISIBLE) {
						spinnerBg.setVisibility(View.VISIBLE);
					}
				} else {
					if (spinnerBg.getVisibility() == View.VISIBLE) {
						spinnerBg.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	//x and y in 480x320 game coordinates, y measured from the bottom
	public static void setPosition(final int x, final int y) {
		// Centers both views on (x, y) by turning game coordinates into top-left margins: y is
		// flipped through 320 - y, then half of each view's design size is subtracted.
		final Activity activity = PrincessRush.getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				ImageView spinner = (ImageView) activity.findViewById(8282);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spinner.getLayoutParams();
				
				ImageView spinnerBg = (ImageView) activity.findViewById(82820);
				RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) spinnerBg.getLayoutParams();
				
		        DisplayMetrics dm = new DisplayMetrics();
		        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		        if ((float)dm.widthPixels / (float)dm.heightPixels >= 1.5) {
		        	lp.leftMargin = (int)((x - width / 2.0f) * contentScaleFactor);
			        lp.topMargin = (int)((320 - y - height / 2.0f) * contentScaleFactor);
			        
			        bgLp.leftMargin = (int)((x - bgWidth / 2.0f) * contentScaleFactor);
			        bgLp.topMargin = (int)((320 - y - bgHeight / 2.0f) * contentScaleFactor);
		        } else {
		        	lp.leftMargin = (int)((x - width / 2.0f) * contentScaleFactor);
			        // Adds half the spare screen height as a top offset: on 1024x768 at factor
			        // 2.13 the game area is 682.7 px high, the offset 42.7, and (240, 160) gives
			        // the spinner a left margin of 477 and top margin of 349.
			        lp.topMargin = (int)((320 - y - height / 2.0f) * contentScaleFactor + (dm.heightPixels - 320.0f * contentScaleFactor) / 2.0f);
			        
			        bgLp.leftMargin = (int)((x - bgWidth / 2.0f) * contentScaleFactor);
			        bgLp.topMargin = (int)((320 - y - bgHeight / 2.0f) * contentScaleFactor + (dm.heightPixels - 320.0f * contentScaleFactor) / 2.0f);
		        }
				spinner.setLayoutParams(lp);
				spinnerBg.setLayoutParams(bgLp);
			}
		});
	}
}
