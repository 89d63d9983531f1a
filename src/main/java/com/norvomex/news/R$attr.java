package com.norvomex.news;

/**
 * Attribute ids. Each value must equal the matching entry in the R$styleable arrays, or styled
 * reads will miss the attribute.
 */
public final class R$attr {
    /**
     * These four ids are the only entries of the HitBlock and FunGameHeader arrays.
     */
    public static final int ball_speed=0x7f0100de;
    public static final int block_horizontal_num=0x7f0100dd;
    public static final int game_type=0x7f0100dc;
    /**
     * These three ids make up the FunGame array, in this order.
     */
    public static final int left_model_color=0x7f0100d9;
    public static final int middle_model_color=0x7f0100da;
    public static final int right_model_color=0x7f0100db;
    /**
     * indicator comes before indicator_color in the AVLoadingIndicatorView array because its id is
     * lower.
     */
    public static final int indicator_color = 0x7f010005;
    public static final int indicator = 0x7f010004;
	/**
	 * The psts ids run 0x7f0100f8 to 0x7f010102 with no gaps, matching PagerSlidingTabStrip array
	 * slots 0 to 10.
	 */
	public static final int pstsDividerColor = 0x7f0100fa;
	public static final int pstsDividerPadding = 0x7f0100fd;
	public static final int pstsIndicatorColor = 0x7f0100f8;
	public static final int pstsIndicatorHeight = 0x7f0100fb;
	public static final int pstsScrollOffset = 0x7f0100ff;
	public static final int pstsShouldExpand = 0x7f010101;
	public static final int pstsTabBackground = 0x7f010100;
	/**
	 * Left and right padding for the tabs
	 * <p>
	 * Must be a dimension value, in pixels, dp, sp, in (inches), mm (millimeters).
	 */
	public static final int pstsTabPaddingLeftRight = 0x7f0100fe;
	/**
	 * If true, the tabs title will appear in all-caps
	 * <p>
	 * Must be a boolean value, either "true" or "false".
	 */
	public static final int pstsTextAllCaps = 0x7f010102;
	public static final int pstsUnderlineColor = 0x7f0100f9;
	public static final int pstsUnderlineHeight = 0x7f0100fc;
}
