package com.telvedex.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int backIcon = 2130968628;
        public static final int cancelText = 2130968684;
        public static final int cancelTextColor = 2130968685;
        public static final int cancelTextSize = 2130968686;
        public static final int clearIcon = 2130968734;
        public static final int maxSearchLength = 2130969065;
        public static final int searchHint = 2130969202;
        public static final int searchHintColor = 2130969203;
        public static final int searchIcon = 2130969205;
        public static final int searchText = 2130969206;
        public static final int searchTextColor = 2130969207;
        public static final int searchTextSize = 2130969208;
        public static final int searchViewHeight = 2130969209;
        public static final int showBackButton = 2130969236;
        public static final int showCancelButton = 2130969237;
        public static final int showClearButton = 2130969238;
        public static final int showSearchIcon = 2130969241;

        private attr() {
        }
    }

    public static final class color {
        public static final int btn_cancel_text = 2131099699;
        public static final int default_background = 2131099937;
        public static final int edit_background = 2131099961;
        public static final int edit_hint_text = 2131099962;
        public static final int edit_stroke = 2131099963;
        public static final int edit_text = 2131099964;
        public static final int transparent = 2131100094;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_back_margin_right = 2131165273;
        public static final int btn_cancel_text_size = 2131165274;
        public static final int btn_clear_margin_left = 2131165275;
        public static final int edit_corner_radius = 2131165345;
        public static final int edit_padding_left = 2131165346;
        public static final int edit_stroke_width = 2131165347;
        public static final int edit_text_size = 2131165348;
        public static final int search_view_height = 2131165562;
        public static final int search_view_padding_bottom = 2131165563;
        public static final int search_view_padding_right = 2131165564;
        public static final int search_view_padding_top = 2131165565;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_back = 2131231356;
        public static final int ic_clear = 2131231362;
        public static final int ic_search_gray = 2131231400;
        public static final int search_view_background = 2131231617;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131296394;
        public static final int btn_clear = 2131296396;
        public static final int edit_search = 2131296576;
        public static final int layout_search_view = 2131296923;
        public static final int text_view_cancel = 2131297511;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_fairy_search_view = 2131493296;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624047;
        public static final int btn_cancel_text = 2131624082;
        public static final int edit_hint = 2131624166;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] FairySearchView = {2130968628, 2130968684, 2130968685, 2130968686, 2130968734, 2130969065, 2130969202, 2130969203, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969236, 2130969237, 2130969238, 2130969241};
        public static final int FairySearchView_backIcon = 0;
        public static final int FairySearchView_cancelText = 1;
        public static final int FairySearchView_cancelTextColor = 2;
        public static final int FairySearchView_cancelTextSize = 3;
        public static final int FairySearchView_clearIcon = 4;
        public static final int FairySearchView_maxSearchLength = 5;
        public static final int FairySearchView_searchHint = 6;
        public static final int FairySearchView_searchHintColor = 7;
        public static final int FairySearchView_searchIcon = 8;
        public static final int FairySearchView_searchText = 9;
        public static final int FairySearchView_searchTextColor = 10;
        public static final int FairySearchView_searchTextSize = 11;
        public static final int FairySearchView_searchViewHeight = 12;
        public static final int FairySearchView_showBackButton = 13;
        public static final int FairySearchView_showCancelButton = 14;
        public static final int FairySearchView_showClearButton = 15;
        public static final int FairySearchView_showSearchIcon = 16;

        private styleable() {
        }
    }
}
