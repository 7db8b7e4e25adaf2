package ic.graphics;

@SuppressWarnings("ALL")
public final class R {

  private R() {}


  public static final class attr {

    private attr() {}

    public static final int accentColor = 2130968578;
    public static final int aspectRatio = 2130968644;
    public static final int blurOverlayColor = 2130968702;
    public static final int color = 2130968848;
    public static final int cornersRadius = 2130968962;
    public static final int doneColor = 2130969013;
    public static final int flChildSpacing = 2130969105;
    public static final int flChildSpacingForLastRow = 2130969106;
    public static final int flFlow = 2130969107;
    public static final int flMaxRows = 2130969108;
    public static final int flMinChildSpacing = 2130969109;
    public static final int flRowSpacing = 2130969110;
    public static final int flRowVerticalGravity = 2130969111;
    public static final int flRtl = 2130969112;
    public static final int font = 2130969147;
    public static final int freezesAnimation = 2130969165;
    public static final int gifSource = 2130969168;
    public static final int height = 2130969175;
    public static final int hint = 2130969186;
    public static final int hintColor = 2130969188;
    public static final int intrinsicSize = 2130969225;
    public static final int isEnabled = 2130969226;
    public static final int isLocked = 2130969228;
    public static final int isOpaque = 2130969232;
    public static final int loopCount = 2130969381;
    public static final int mapStyle = 2130969383;
    public static final int outlineColor = 2130969559;
    public static final int outlineDashLength = 2130969560;
    public static final int outlineThickness = 2130969561;
    public static final int progress = 2130969614;
    public static final int remainingColor = 2130969648;
    public static final int text = 2130969844;
    public static final int textColor = 2130969888;
    public static final int textFont = 2130969893;
    public static final int textInputMode = 2130969898;
    public static final int toEllipsize = 2130969958;
    public static final int toStrikeThrough = 2130969960;
    public static final int topCornersRadius = 2130969971;
  }

  public static final class color {
    private color() {}
    public static final int black = 2131099686;
    public static final int dangerOrange = 2131099745;
    public static final int darkGray = 2131099748;
    public static final int errorRed = 2131099795;
    public static final int evenLighterGray = 2131099799;
    public static final int gray = 2131099803;
    public static final int lightGray = 2131099816;
    public static final int lighterGray = 2131099818;
    public static final int okayGreen = 2131100488;
    public static final int sexyPurple = 2131100526;
    public static final int translucentWhite80 = 2131100544;
    public static final int transparent = 2131100545;
    public static final int white = 2131100569;
  }

  public static final class drawable {
    private drawable() {}
    public static final int circle_black = 2131230951;
    public static final int circle_gray = 2131230952;
    public static final int circle_light_gray = 2131230953;
    public static final int circle_outline_1dp_white = 2131230954;
    public static final int circle_white = 2131230956;
    public static final int ripple_white = 2131231439;
    public static final int round_corners_10dp_white = 2131231440;
    public static final int round_corners_12dp_outline_1dp_white = 2131231441;
    public static final int round_corners_12dp_white = 2131231442;
    public static final int round_corners_18dp_white = 2131231443;
    public static final int round_corners_20dp_white = 2131231444;
    public static final int round_corners_8dp_white = 2131231445;
    public static final int round_top_corners_10dp_white = 2131231446;
    public static final int round_top_corners_16dp_white = 2131231447;
    public static final int round_top_corners_20dp_white = 2131231448;
    public static final int round_top_corners_24dp_white = 2131231449;
    public static final int round_top_corners_32dp_white = 2131231450;
    public static final int round_top_corners_4dp_white = 2131231451;
    public static final int round_top_corners_8dp_white = 2131231452;
    public static final int vertical_gradient_transparent_to_white = 2131231482;
    public static final int vertical_gradient_white_to_transparent = 2131231483;
  }

  public static final class id {
    private id() {}
    public static final int align = 2131361882;
    public static final int auto = 2131361903;
    public static final int bottom = 2131361926;
    public static final int center = 2131362052;
    public static final int email = 2131362195;
    public static final int normal = 2131362521;
    public static final int number = 2131362527;
    public static final int personName = 2131362580;
    public static final int top = 2131362860;
  }

  public static final class style {
    private style() {}
    public static final int AndroidBaseTheme = 2132082690;
  }

  public static final class styleable {
    private styleable() {}
    public static final int[] AspectRatioView = { R.attr.aspectRatio };
    public static final int AspectRatioView_aspectRatio = 0;
    public static final int[] BlurView = { R.attr.blurOverlayColor, 2130968703, R.attr.cornersRadius, 2130969959 };
    public static final int BlurView_blurOverlayColor = 0;
    public static final int BlurView_blurRadius = 1;
    public static final int BlurView_cornersRadius = 2;
    public static final int BlurView_toInvalidateConstantly = 3;
    public static final int[] FlowLayout = { 16842927, R.attr.flChildSpacing, R.attr.flChildSpacingForLastRow, R.attr.flFlow, R.attr.flMaxRows, R.attr.flMinChildSpacing, R.attr.flRowSpacing, R.attr.flRowVerticalGravity, R.attr.flRtl, 2130969255, 2130969359 };
    public static final int FlowLayout_android_gravity = 0;
    public static final int FlowLayout_flChildSpacing = 1;
    public static final int FlowLayout_flChildSpacingForLastRow = 2;
    public static final int FlowLayout_flFlow = 3;
    public static final int FlowLayout_flMaxRows = 4;
    public static final int FlowLayout_flMinChildSpacing = 5;
    public static final int FlowLayout_flRowSpacing = 6;
    public static final int FlowLayout_flRowVerticalGravity = 7;
    public static final int FlowLayout_flRtl = 8;
    public static final int FlowLayout_itemSpacing = 9;
    public static final int FlowLayout_lineSpacing = 10;
    public static final int[] GifTextureView = { R.attr.gifSource, R.attr.isOpaque };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView = { R.attr.freezesAnimation, R.attr.loopCount };
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] MapView = { R.attr.mapStyle };
    public static final int MapView_mapStyle = 0;
    public static final int[] MaterialView = { R.attr.color, R.attr.cornersRadius, R.attr.outlineColor, R.attr.outlineDashLength, R.attr.outlineThickness };
    public static final int MaterialView_color = 0;
    public static final int MaterialView_cornersRadius = 1;
    public static final int MaterialView_outlineColor = 2;
    public static final int MaterialView_outlineDashLength = 3;
    public static final int MaterialView_outlineThickness = 4;
    public static final int[] ProportionallyScaledView = { R.attr.intrinsicSize };
    public static final int ProportionallyScaledView_intrinsicSize = 0;
    public static final int[] RoundLinearProgressBar = { R.attr.doneColor, R.attr.progress, R.attr.remainingColor };
    public static final int RoundLinearProgressBar_doneColor = 0;
    public static final int RoundLinearProgressBar_progress = 1;
    public static final int RoundLinearProgressBar_remainingColor = 2;
    public static final int[] TextInputView = { R.attr.textFont };
    public static final int TextInputView_textFont = 0;
    public static final int[] TextView = { R.attr.textFont, R.attr.toEllipsize, R.attr.toStrikeThrough };
    public static final int TextView_textFont = 0;
    public static final int TextView_toEllipsize = 1;
    public static final int TextView_toStrikeThrough = 2;
  }
}
