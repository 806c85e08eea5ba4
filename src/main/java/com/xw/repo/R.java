package com.xw.repo;

public final class R {
	public static final class attr {
		public static final int x_clearDrawable = 0x7F0101DA;
		public static final int x_disableClear = 0x7F0101D9;
		public static final int x_disableEmoji = 0x7F0101DD;
		public static final int x_disableTogglePwdDrawable = 0x7F0101DE;
		public static final int x_hidePwdDrawable = 0x7F0101DC;
		public static final int x_separator = 0x7F0101D8;
		public static final int x_showPwdDrawable = 0x7F0101DB;
		
	}
	public static final class drawable {
		public static final int x_et_svg_ic_clear_24dp = 0x7F020145;
		public static final int x_et_svg_ic_hide_password_24dp = 0x7F020146;
		public static final int x_et_svg_ic_show_password_24dp = 0x7F020147;
		
	}
	
	public static final class string {
		public static final int app_name = 0x7F090056;
		
	}
	
	public static final class styleable {
		public static final int[] XEditText = { 
			0x7F0101D8, 0x7F0101D9, 0x7F0101DA, 0x7F0101DB,
			0x7F0101DC, 0x7F0101DD, 0x7F0101DE,
		};
		public static final int XEditText_x_clearDrawable = 2;
		public static final int XEditText_x_disableClear = 1;
		public static final int XEditText_x_disableEmoji = 5;
		public static final int XEditText_x_disableTogglePwdDrawable = 6;
		public static final int XEditText_x_hidePwdDrawable = 4;
		public static final int XEditText_x_separator = 0;
		public static final int XEditText_x_showPwdDrawable = 3;
		
	}
	
}
