/*
 * Holds the Context passed to init in one static field.
 */
package com.ralsavo.princessrush;

import android.content.Context;

public class LSKakao {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
