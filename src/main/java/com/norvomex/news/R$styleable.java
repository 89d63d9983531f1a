package com.norvomex.news;

/** Attribute declared in the AVLoadingIndicatorView
 * @attr ref com.norvomex.news.R.styleable#AVLoadingIndicatorView_indicator indicator
 * @attr ref com.norvomex.news.R.styleable#AVLoadingIndicatorView_indicator_color indicator_color
 */
public final class R$styleable {
    /**
     * Each array lists attr ids in ascending order. Each index constant is that attr's position in
     * the array. Change both together, or reads return another attribute's value.
     */
    public static final int[] AVLoadingIndicatorView={0x7f010004,0x7f010005};
    public static final int  AVLoadingIndicatorView_indicator=0;
    public static final int  AVLoadingIndicatorView_indicator_color=1;

    /** Attribute declared in the FunGame
     * @attr ref com.norvomex.news.R.styleable#FunGame_left_model_color
     * @attr ref com.norvomex.news.R.styleable#FunGame_middle_model_color
     * @attr ref com.norvomex.news.R.styleable#FunGame_right_model_color
     */
    public static final int[] FunGame ={0x7f0100d9,0x7f0100da,0x7f0100db};
    /**
     * The left, middle and right colors are at 0, 1 and 2 because their ids are 0x7f0100d9, da and
     * db.
     */
    public static final int FunGame_left_model_color=0;
    public static final int FunGame_middle_model_color=1;
    public static final int FunGame_right_model_color=2;

    /** Attribute declared in the HitBlock
     * @attr ref com.norvomex.news.R.styleable#HitBlock_block_horizontal_num
     * @attr ref com.norvomex.news.R.styleable#HitBlock_ball_speed
     */
    public static final int[] HitBlock=new int[]{0x7f0100dd,0x7f0100de};
    /**
     * block_horizontal_num (0x7f0100dd) is below ball_speed (0x7f0100de), so it takes index 0.
     */
    public static final int HitBlock_block_horizontal_num=0;
    public static final int HitBlock_ball_speed=1;


    /**
     * Attribute declared in the FunGameHeader
     * @attr ref com.norvomex.news.R.styleable#FunGameHeader_game_type
     */
    public static final int[] FunGameHeader={0x7f0100dc};
    /**
     * The only entry, so its index is always 0.
     */
    public static final int FunGameHeader_game_type=0;
    /**
     * Attribute declared in the PagerSlidingTabStrip
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsDividerColor
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsDividerPadding
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsIndicatorColor
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsIndicatorHeight
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsScrollOffset
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsShouldExpand
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsTabBackground
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsTabPaddingLeftRight
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsTextAllCaps
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsUnderlineColor
     * @attr ref com.norvomex.news.R.styleable#PagerSlidingTabStrip_pstsUnderlineHeight
     */
    public static final int[] PagerSlidingTabStrip = {
            0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb,
            0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff,
            0x7f010100, 0x7f010101, 0x7f010102
    };
    /**
     * Indices follow id order, not declaration order. For example, DividerColor 0x7f0100fa is the
     * third array entry, so its index is 2.
     */
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
}
