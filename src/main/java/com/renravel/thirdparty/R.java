package com.renravel.thirdparty;

public final class R {

	public static final class attr {
		/**
		 * <p>
		 * Must be an integer value, such as "<code>100</code>".
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description Time between transitions in the gallery.
		 */
		public static final int animationDuration = 0x7f010007;
		/**
		 * @attr description Refers to an array of drawables to display as the a
		 *       position in the gallery in the middle, Useful when complicated
		 *       drawables have to be displayed
		 */
		public static final int center = 0x7f010011;
		/**
		 * <p>
		 * Must be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description Individual line height multiplier.
		 */
		public static final int lineSpacingMultiplier = 0x7f010006;
		public static final int logoPosition = 0x7f01000a;
		/**
		 * <p>
		 * Must be an integer value, such as "<code>100</code>".
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description The max number of lines to show in the view.
		 */
		public static final int maxLines = 0x7f010003;
		/**
		 * <p>
		 * Must be a dimension value, which is a floating point number appended
		 * with a unit such as "<code>14.5sp</code>". Available units are px
		 * (pixels), dp (density-independent pixels), sp (scaled pixels based on
		 * preferred font size), in (inches), and mm (millimeters).
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 */
		public static final int spacing = 0x7f010008;
		/**
		 * @attr description Custom text for the Ellipsizing text view.
		 */
		public static final int text = 0x7f010000;
		/**
		 * <p>
		 * May be a color value, in the form of "<code>#<i>rgb</i></code>",
		 * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
		 * "<code>#<i>aarrggbb</i></code>".
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description Text color.
		 */
		public static final int textColor = 0x7f010002;
		/**
		 * <p>
		 * Must be a dimension value, which is a floating point number appended
		 * with a unit such as "<code>14.5sp</code>". Available units are px
		 * (pixels), dp (density-independent pixels), sp (scaled pixels based on
		 * preferred font size), in (inches), and mm (millimeters).
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description Text size.
		 */
		public static final int textSize = 0x7f010001;
		/**
		 * @attr description Text style.
		 */
		public static final int textStyle = 0x7f010005;
		/**
		 * <p>
		 * May be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This may also be a reference to a resource (in the form
		 * "<code>@[+][package:]type:name</code>") or theme attribute (in the
		 * form "<code>?[package:]type:name</code>") containing a value of this
		 * type.
		 * </p>
		 * 
		 * @attr description The alpha to apply to the unselected items
		 */
		public static final int unselectedAlpha = 0x7f010009;
		/**
		 * @attr description Multiline Ellipsizing text view style.
		 */
		public static final int textViewMultilineEllipseStyle = 0x7f01000d;
		/**
		 * <p>
		 * Must be one of the following constant values.
		 * </p>
		 * <p>
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <colgroup
		 * align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>normal</code></td>
		 * <td>0</td>
		 * <td>normal</td>
		 * </tr>
		 * <tr>
		 * <td><code>sans</code></td>
		 * <td>1</td>
		 * <td>sans</td>
		 * </tr>
		 * <tr>
		 * <td><code>serif</code></td>
		 * <td>2</td>
		 * <td>serif</td>
		 * </tr>
		 * <tr>
		 * <td><code>monospace</code></td>
		 * <td>3</td>
		 * <td>monospace</td>
		 * </tr>
		 * </table>
		 * </p>
		 * 
		 * @attr description Text typeface.
		 */
		public static final int typeface = 0x7f010004;
		/**
		 * @attr description Defines Gallery display style.
		 */
		public static final int galleryStyle = 0x7f01000c;
		public static final int zGalleryStyle = 0x7f01000e;
		/**
		 * @attr description Defines vertical Gallery display style.
		 */
		public static final int vertInfiniteGalleryStyle = 0x7f01000b;
		/**
		 * @attr description Defines NavBar display style.
		 */
		public static final int NavBarStyle = 0x7f01000f;
		/**
		 * @attr description The direction the images are pinned to
		 */
		public static final int gravity = 0x7f010010;
	}

	public static final class drawable {
		public static final int about_theweek_pressed = 0x7f020000;
		public static final int about_theweek_rest = 0x7f020001;
		public static final int about_theweek_states = 0x7f020002;
		public static final int about_renravel_pressed = 0x7f020003;
		public static final int about_renravel_rest = 0x7f020004;
		public static final int about_renravel_states = 0x7f020005;
		public static final int abouttheweek_header = 0x7f020006;
		public static final int articles_selected_states = 0x7f020007;
		public static final int articles_tab_rest = 0x7f020008;
		public static final int articles_tab_selected = 0x7f020009;
		public static final int articles_unselected_states = 0x7f02000a;
		public static final int cartoons_selected_states = 0x7f02000b;
		public static final int cartoons_tab_rest = 0x7f02000c;
		public static final int cartoons_tab_selected = 0x7f02000d;
		public static final int cartoons_unselected_states = 0x7f02000e;
		public static final int close_btn_press = 0x7f02000f;
		public static final int close_btn_rest = 0x7f020010;
		public static final int downarrow = 0x7f020011;
		public static final int font_bigger = 0x7f020012;
		public static final int font_smaller = 0x7f020013;
		public static final int header = 0x7f020014;
		public static final int header_long = 0x7f020015;
		public static final int ic_menu_forward = 0x7f020016;
		public static final int ic_menu_refresh = 0x7f020017;
		public static final int icon = 0x7f020018;
		public static final int list_selected = 0x7f020019;
		public static final int list_selector = 0x7f02001a;
		public static final int loading = 0x7f02001b;
		public static final int loading_long = 0x7f02001c;
		public static final int main_menu_arts_press = 0x7f02001d;
		public static final int main_menu_arts_rest = 0x7f02001e;
		public static final int main_menu_business_press = 0x7f02001f;
		public static final int main_menu_business_rest = 0x7f020020;
		public static final int main_menu_cartoons_press = 0x7f020021;
		public static final int main_menu_cartoons_rest = 0x7f020022;
		public static final int main_menu_editors_press = 0x7f020023;
		public static final int main_menu_editors_rest = 0x7f020024;
		public static final int main_menu_latest_press = 0x7f020025;
		public static final int main_menu_latest_rest = 0x7f020026;
		public static final int main_menu_news_press = 0x7f020027;
		public static final int main_menu_news_rest = 0x7f020028;
		public static final int main_menu_savedarticles_press = 0x7f020029;
		public static final int main_menu_savedarticles_rest = 0x7f02002a;
		public static final int main_menu_savedcartoons_press = 0x7f02002b;
		public static final int main_menu_savedcartoons_rest = 0x7f02002c;
		public static final int main_menu_settings_press = 0x7f02002d;
		public static final int main_menu_settings_rest = 0x7f02002e;
		public static final int main_menu_topics_press = 0x7f02002f;
		public static final int main_menu_topics_rest = 0x7f020030;
		public static final int main_subscribe_rest = 0x7f020031;
		public static final int main_subscribe_states = 0x7f020032;
		public static final int main_subscribe_tap = 0x7f020033;
		public static final int menu_arts_states = 0x7f020034;
		public static final int menu_business_states = 0x7f020035;
		public static final int menu_cartoons_states = 0x7f020036;
		public static final int menu_editors_states = 0x7f020037;
		public static final int menu_latest_states = 0x7f020038;
		public static final int menu_news_states = 0x7f020039;
		public static final int menu_savedarticles_states = 0x7f02003a;
		public static final int menu_savedcartoons_states = 0x7f02003b;
		public static final int menu_settings_states = 0x7f02003c;
		public static final int menu_topics_states = 0x7f02003d;
		public static final int nav_arrow = 0x7f02003e;
		public static final int nav_gradient = 0x7f02003f;
		public static final int next_arrow = 0x7f020040;
		public static final int prev_arrow = 0x7f020041;
		public static final int progress_bar = 0x7f020042;
		public static final int progress_bar_background = 0x7f020043;
		public static final int reddot = 0x7f020044;
		public static final int save_press = 0x7f020045;
		public static final int save_rest = 0x7f020046;
		public static final int save_states = 0x7f020047;
		public static final int save_x_press = 0x7f020048;
		public static final int save_x_rest = 0x7f020049;
		public static final int sendfeedback_pressed = 0x7f02004a;
		public static final int sendfeedback_rest = 0x7f02004b;
		public static final int sendfeedback_states = 0x7f02004c;
		public static final int share = 0x7f02004d;
		public static final int share_press = 0x7f02004e;
		public static final int share_rest = 0x7f02004f;
		public static final int share_states = 0x7f020050;
		public static final int thumbnail_default = 0x7f020051;
		public static final int zgallery_button = 0x7f020052;
		public static final int zgallery_clear_bg = 0x7f020053;
		public static final int zgallery_clear_logo_left_press = 0x7f020054;
		public static final int zgallery_clear_logo_left_rest = 0x7f020055;
		public static final int zgallery_clear_logo_right_press = 0x7f020056;
		public static final int zgallery_clear_logo_right_rest = 0x7f020057;
		public static final int zgallery_opaque = 0x7f020058;
		public static final int zgallery_opaque_bg_center = 0x7f020059;
		public static final int zgallery_opaque_bg_left = 0x7f02005a;
		public static final int zgallery_opaque_bg_right = 0x7f02005b;
		public static final int zgallery_pressed = 0x7f02005c;
		public static final int zoomlistselector = 0x7f02005d;
	}

	public static final class id {
		public static final int articleDate = 0x7f070013;
		public static final int articleSubtitle = 0x7f070011;
		public static final int articleTitle = 0x7f070012;
		public static final int articleTitleLayout = 0x7f07000f;
		public static final int bold = 0x7f070004;
		public static final int brandblastProgress = 0x7f070017;
		public static final int brandblastwebview = 0x7f070015;
		public static final int cancel = 0x7f070039;
		public static final int caption_button_group = 0x7f070020;
		public static final int caption_group = 0x7f07001f;
		public static final int cartoonCopyright = 0x7f07001b;
		public static final int cartoonDate = 0x7f07001a;
		public static final int cartoonImage = 0x7f07001d;
		public static final int cartoonSubtitle = 0x7f070018;
		public static final int cartoonTitle = 0x7f070019;
		public static final int cell_line_one = 0x7f070041;
		public static final int cell_line_three = 0x7f070043;
		public static final int cell_line_two = 0x7f070042;
		public static final int cell_thumbnail = 0x7f07003f;
		public static final int center = 0x7f070007;
		public static final int checkbox = 0x7f07003a;
		public static final int contentFlipper = 0x7f070024;
		public static final int contentItemAd = 0x7f070025;
		public static final int contentItemDetailView = 0x7f070026;
		public static final int delete = 0x7f070037;
		public static final int deleteAll = 0x7f070038;
		public static final int delete_button_group = 0x7f070036;
		public static final int detailAd = 0x7f070027;
		public static final int detailFlipper = 0x7f07000b;
		public static final int detailHeader = 0x7f07000a;
		public static final int detailHeaderTitle = 0x7f07001c;
		public static final int detailLayout = 0x7f070009;
		public static final int detailTitle = 0x7f070023;
		public static final int detailView = 0x7f07000c;
		public static final int featuredDate = 0x7f07002a;
		public static final int featuredSubtitle = 0x7f070029;
		public static final int featuredText = 0x7f07002b;
		public static final int featuredTitle = 0x7f070028;
		public static final int height_shim = 0x7f07003c;
		public static final int icon = 0x7f07000d;
		public static final int iconFrame = 0x7f070010;
		public static final int iconFrameFront = 0x7f070014;
		public static final int italic = 0x7f070005;
		public static final int launchAd = 0x7f07002d;
		public static final int left = 0x7f070006;
		public static final int list_item_border = 0x7f07003d;
		public static final int list_item_frame = 0x7f07003e;
		public static final int loadingProgress = 0x7f07001e;
		public static final int loadingProgressBackground = 0x7f07002e;
		public static final int loading_layout = 0x7f070016;
		public static final int main_listview = 0x7f070035;
		public static final int main_logo = 0x7f07002f;
		public static final int main_menu = 0x7f070031;
		public static final int main_menu_overlay = 0x7f070032;
		public static final int main_menu_selection = 0x7f070033;
		public static final int main_subscribe = 0x7f070030;
		public static final int monospace = 0x7f070003;
		public static final int normal = 0x7f070000;
		public static final int right = 0x7f070008;
		public static final int sans = 0x7f070001;
		public static final int save_button = 0x7f070022;
		public static final int serif = 0x7f070002;
		public static final int settingsButton = 0x7f07003b;
		public static final int share_button = 0x7f070021;
		public static final int text1 = 0x7f07000e;
		public static final int topicText = 0x7f07004a;
		public static final int topicsDot = 0x7f070049;
		public static final int topics_articlesbutton = 0x7f070046;
		public static final int topics_cartoonsbutton = 0x7f070048;
		public static final int topics_listview = 0x7f070047;
		public static final int topics_logo = 0x7f070045;
		public static final int userAgentWebView = 0x7f07002c;
		public static final int videoPlayer = 0x7f07004b;
		public static final int videoProgress = 0x7f07004d;
		public static final int videoSpinnerLayout = 0x7f07004c;
		public static final int zgallery = 0x7f070034;
		public static final int zoomListDisclosure = 0x7f070044;
		public static final int zoomListItemText = 0x7f070040;
	}

	public static final class layout {
		public static final int about_partner = 0x7f030000;
		public static final int about_renravel = 0x7f030001;
		public static final int activity_list_item = 0x7f030002;
		public static final int article_item = 0x7f030003;
		public static final int brandblast = 0x7f030004;
		public static final int cartoon_item = 0x7f030005;
		public static final int cartoondetail = 0x7f030006;
		public static final int contentitemdetail = 0x7f030007;
		public static final int detail = 0x7f030008;
		public static final int featuredarticle_item = 0x7f030009;
		public static final int loader = 0x7f03000a;
		public static final int mainlayout = 0x7f03000b;
		public static final int savedarticle_item = 0x7f03000c;
		public static final int savedcartoon_item = 0x7f03000d;
		public static final int settings_item = 0x7f03000e;
		public static final int standard_table_view_cell = 0x7f03000f;
		public static final int topics = 0x7f030010;
		public static final int topics_item = 0x7f030011;
		public static final int video = 0x7f030012;
	}

	public static final class raw {
		public static final int config = 0x7f040000;
		public static final int parsedconfig = 0x7f040001;
	}

	public static final class string {
		public static final int app_name = 0x7f050001;
		public static final int article_saved = 0x7f050008;
		public static final int cartoon_saved = 0x7f050009;
		public static final int couldntPlayAudio = 0x7f050002;
		public static final int delete = 0x7f05000c;
		public static final int delete_all_articles_dialog = 0x7f05000a;
		public static final int delete_all_cartoons_dialog = 0x7f05000b;
		public static final int empty_topics_articles = 0x7f050006;
		public static final int empty_topics_cartoons = 0x7f050007;
		public static final int hello = 0x7f050000;
		public static final int loading_text = 0x7f050003;
		public static final int no_articles_saved = 0x7f050004;
		public static final int no_cartoons_saved = 0x7f050005;
	}

	public static final class style {
		public static final int noTitleBar = 0x7f060000;
	}

	public static final class styleable {
		/** Abstract view for ordered collections of like items. */
		public static final int[] AbsSpinner = {};
		/** Gallery attributes */
		public static final int[] Gallery = { 0x7f010007, 0x7f010008,
				0x7f010009 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#animationDuration} attribute's
		 * value can be found in the {@link #Gallery} array.
		 * 
		 * @see #Gallery_animationDuration
		 */
		public static final int Gallery_animationDuration = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#spacing} attribute's value can be
		 * found in the {@link #Gallery} array.
		 * 
		 * @see #Gallery_spacing
		 */
		public static final int Gallery_spacing = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#unselectedAlpha} attribute's
		 * value can be found in the {@link #Gallery} array.
		 * 
		 * @see #Gallery_unselectedAlpha
		 */
		public static final int Gallery_unselectedAlpha = 2;
		/**
		 * Attributes that can be used with a TextViewMultilineEllipse.
		 * <p>
		 * Includes the all the standard TextViewEllipse attributes as well as
		 * some new ones defined to support multi-line Ellipsizing.
		 */
		public static final int[] TextViewMultilineEllipse = { 0x7f010000,
				0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#lineSpacingMultiplier} attribute's value
		 * can be found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Individual line height multiplier.
		 */
		public static final int TextViewMultilineEllipse_lineSpacingMultiplier = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#maxLines} attribute's value can be
		 * found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description The max number of lines to show in the view.
		 */
		public static final int TextViewMultilineEllipse_maxLines = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#text} attribute's value can be found
		 * in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Custom text for the Ellipsizing text view.
		 */
		public static final int TextViewMultilineEllipse_text = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#textColor} attribute's value can be
		 * found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Text color.
		 */
		public static final int TextViewMultilineEllipse_textColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#textSize} attribute's value can be
		 * found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Text size.
		 */
		public static final int TextViewMultilineEllipse_textSize = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#textStyle} attribute's value can be
		 * found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Text style.
		 */
		public static final int TextViewMultilineEllipse_textStyle = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#typeface} attribute's value can be
		 * found in the {@link #TextViewMultilineEllipse} array.
		 * 
		 * @attr description Text typeface.
		 */
		public static final int TextViewMultilineEllipse_typeface = 4;
		/**
		 * These are sets of attributes that are used to define theme defaults.
		 */
		public static final int[] Theme = { 0x7f01000b, 0x7f01000c, 0x7f01000d,
				0x7f01000e, 0x7f01000f };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#galleryStyle} attribute's value can
		 * be found in the {@link #Theme} array.
		 * 
		 * @attr description Themable gallery style.
		 */
		public static final int Theme_galleryStyle = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#textViewMultilineEllipseStyle}
		 * attribute's value can be found in the {@link #Theme} array.
		 * 
		 * @attr description Multiline Ellipsizing text view style.
		 */
		public static final int Theme_textViewMultilineEllipseStyle = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#vertInfiniteGalleryStyle}
		 * attribute's value can be found in the {@link #Theme} array.
		 * 
		 * @attr description Defines vertical Gallery display style.
		 */
		public static final int Theme_vertInfiniteGalleryStyle = 0;
		public static final int Theme_zGalleryStyle = 3;

		public static final int Theme_NavBarStyle = 4;

		/**
		 * Attributes that can be used with a VertInfiniteGallery.
		 * <p>
		 * These will be mirrored to Gallery so be sure to keep them up to date
		 * 
		 * @see #VertInfiniteGallery_spacing
		 * @see #VertInfiniteGallery_animationDuration
		 * @see #VertInfiniteGallery_unselectedAlpha
		 */
		public static final int[] VertInfiniteGallery = { 0x7f010007,
				0x7f010008, 0x7f010009 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#animationDuration} attribute's
		 * value can be found in the {@link #VertInfiniteGallery} array.
		 * 
		 * @attr description Time between transitions in the gallery.
		 */
		public static final int VertInfiniteGallery_animationDuration = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#spacing} attribute's value can be
		 * found in the {@link #VertInfiniteGallery} array.
		 * 
		 * @attr description Padding between transitions in the gallery.
		 */
		public static final int VertInfiniteGallery_spacing = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#unselectedAlpha} attribute's value
		 * can be found in the {@link #VertInfiniteGallery} array.
		 * 
		 * @attr description Alpha of non-centered image.
		 */
		public static final int VertInfiniteGallery_unselectedAlpha = 2;
		public static final int[] ZGallery = { 0x7f01000a };
		public static final int navbar[] = { 0x7f010007, 0x7f010008,
				0x7f010009, 0x7f010010, 0x7f010011 };
		public static final int navbar_animationDuration = 0x00000000;
		public static final int navbar_spacing = 0x00000001;
		public static final int navbar_unselectedAlpha = 0x00000002;
		public static final int navbar_center = 0x00000004;
		public static final int navbar_gravity = 0x00000003;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renravel.thirdparty.R.attr#logoPosition} attribute's value can
		 * be found in the {@link #ZGallery} array.
		 */
		public static final int ZGallery_logoPosition = 0;
	}
}
