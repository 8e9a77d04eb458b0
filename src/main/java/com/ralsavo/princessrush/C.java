package com.ralsavo.princessrush;

public class C {
	//0: kakao (korea), 1: samsung, 2: renren (china)
	public static final int accountType = 2;
}
