/*
 * Binds the fragment_main layout to typed, final view references so callers reach its views
 * without repeated lookups. Either inflate overload builds the view tree from the layout and hands
 * its root to bind. bind searches that tree once per required id in a fixed order and passes every
 * hit to the private constructor. The first id that finds nothing stops the search, and bind
 * throws with that id's resource name instead of returning a partial binding. The resulting object
 * holds only these references and has no mutable state.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.evvirio.downloader.app.views.custom.MovableFloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.kenilt.loopingviewpager.widget.LoopingViewPager;

/**
 * Instances come only from bind, because the constructor is private and bind calls it only once
 * every lookup has succeeded. That is what lets every field be final and non-null.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind casts the root to
     * RelativeLayout, so a root of any other type fails with ClassCastException before a binding
     * exists.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final LinearLayout allWebsiteMain;

    @NonNull
    public final Toolbar animToolbar;

    @NonNull
    public final RelativeLayout appBars;

    @NonNull
    public final AppBarLayout appbarBrowser;

    @NonNull
    public final AppBarLayout appbarFind;

    @NonNull
    public final LoopingViewPager bannerPager;

    @NonNull
    public final RelativeLayout contentMain;

    @NonNull
    public final MovableFloatingActionButton fabDownload;

    @NonNull
    public final EditText findBox;

    @NonNull
    public final ImageView findClose;

    @NonNull
    public final ImageView findNext;

    @NonNull
    public final ImageView findSearch;

    /**
     * bind does not look this up: it casts the root itself. So it is never null-checked and is
     * always the same object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout fragmentMainBack;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final FrameLayout fullScreenVideo;

    @NonNull
    public final RecyclerView iconsListview;

    @NonNull
    public final EditText inputUrl;

    @NonNull
    public final ProgressBar mainProgressBar;

    @NonNull
    public final ScrollView mainScrollView;

    /**
     * Declared as plain View, so any view class under main_view is accepted. bind only checks that
     * such a view is present, and callers must cast before using subtype methods.
     */
    @NonNull
    public final View mainView;

    @NonNull
    public final ImageButton menuHome;

    @NonNull
    public final TextView mview;

    @NonNull
    public final RelativeLayout nestedScrollView;

    @NonNull
    public final ProgressBar newsProgress;

    @NonNull
    public final ImageButton overflow;

    @NonNull
    public final ImageButton overflowBrowser;

    @NonNull
    public final RelativeLayout parentFrame;

    @NonNull
    public final ImageButton refresh;

    @NonNull
    public final RecyclerView rvGoogleNews;

    @NonNull
    public final View searchView;

    @NonNull
    public final ImageView star;

    @NonNull
    public final LinearLayout sticky;

    @NonNull
    public final TextView tabCount;

    @NonNull
    public final TextView tabCountAppbar;

    @NonNull
    public final FrameLayout tabframe;

    @NonNull
    public final FrameLayout tabframe1;

    @NonNull
    public final ImageButton tabs;

    @NonNull
    public final ImageButton tabsBrowser;

    @NonNull
    public final TextView textUrl;

    /**
     * Declared as RelativeLayout, unlike animToolbar, toolbarBrowser and toolbarFind, which are
     * Toolbar. Toolbar methods are therefore not available through this field.
     */
    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final Toolbar toolbarBrowser;

    @NonNull
    public final Toolbar toolbarFind;

    @NonNull
    public final TextView txtForward;

    @NonNull
    public final ImageButton voiceInput;

    @NonNull
    public final TextView wordCount;

    /**
     * Only stores references and does no checks of its own, relying on bind to have rejected any
     * missing view. The parameter order must match the argument list in bind: many parameters
     * share a type, so a swap would compile without error and bind views to the wrong fields.
     */
    private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adFrame,
            @NonNull LinearLayout allWebsiteMain, @NonNull Toolbar animToolbar,
            @NonNull RelativeLayout appBars, @NonNull AppBarLayout appbarBrowser,
            @NonNull AppBarLayout appbarFind, @NonNull LoopingViewPager bannerPager,
            @NonNull RelativeLayout contentMain, @NonNull MovableFloatingActionButton fabDownload,
            @NonNull EditText findBox, @NonNull ImageView findClose, @NonNull ImageView findNext,
            @NonNull ImageView findSearch, @NonNull RelativeLayout fragmentMainBack,
            @NonNull FrameLayout frame, @NonNull FrameLayout fullScreenVideo,
            @NonNull RecyclerView iconsListview, @NonNull EditText inputUrl,
            @NonNull ProgressBar mainProgressBar, @NonNull ScrollView mainScrollView,
            @NonNull View mainView, @NonNull ImageButton menuHome, @NonNull TextView mview,
            @NonNull RelativeLayout nestedScrollView, @NonNull ProgressBar newsProgress,
            @NonNull ImageButton overflow, @NonNull ImageButton overflowBrowser,
            @NonNull RelativeLayout parentFrame, @NonNull ImageButton refresh,
            @NonNull RecyclerView rvGoogleNews, @NonNull View searchView, @NonNull ImageView star,
            @NonNull LinearLayout sticky, @NonNull TextView tabCount,
            @NonNull TextView tabCountAppbar, @NonNull FrameLayout tabframe,
            @NonNull FrameLayout tabframe1, @NonNull ImageButton tabs,
            @NonNull ImageButton tabsBrowser, @NonNull TextView textUrl,
            @NonNull RelativeLayout toolbar, @NonNull Toolbar toolbarBrowser,
            @NonNull Toolbar toolbarFind, @NonNull TextView txtForward,
            @NonNull ImageButton voiceInput, @NonNull TextView wordCount) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.allWebsiteMain = allWebsiteMain;
        this.animToolbar = animToolbar;
        this.appBars = appBars;
        this.appbarBrowser = appbarBrowser;
        this.appbarFind = appbarFind;
        this.bannerPager = bannerPager;
        this.contentMain = contentMain;
        this.fabDownload = fabDownload;
        this.findBox = findBox;
        this.findClose = findClose;
        this.findNext = findNext;
        this.findSearch = findSearch;
        this.fragmentMainBack = fragmentMainBack;
        this.frame = frame;
        this.fullScreenVideo = fullScreenVideo;
        this.iconsListview = iconsListview;
        this.inputUrl = inputUrl;
        this.mainProgressBar = mainProgressBar;
        this.mainScrollView = mainScrollView;
        this.mainView = mainView;
        this.menuHome = menuHome;
        this.mview = mview;
        this.nestedScrollView = nestedScrollView;
        this.newsProgress = newsProgress;
        this.overflow = overflow;
        this.overflowBrowser = overflowBrowser;
        this.parentFrame = parentFrame;
        this.refresh = refresh;
        this.rvGoogleNews = rvGoogleNews;
        this.searchView = searchView;
        this.star = star;
        this.sticky = sticky;
        this.tabCount = tabCount;
        this.tabCountAppbar = tabCountAppbar;
        this.tabframe = tabframe;
        this.tabframe1 = tabframe1;
        this.tabs = tabs;
        this.tabsBrowser = tabsBrowser;
        this.textUrl = textUrl;
        this.toolbar = toolbar;
        this.toolbarBrowser = toolbarBrowser;
        this.toolbarFind = toolbarFind;
        this.txtForward = txtForward;
        this.voiceInput = voiceInput;
        this.wordCount = wordCount;
    }

    /**
     * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers get the root
     * without a cast. It returns the same object as fragmentMainBack.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and false. The root therefore gets no
     * layout parameters from a container and is left unattached.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so it can build matching layout parameters, and inflation
     * is always unattached. This matters because LayoutInflater returns the parent, not the new
     * root, when it attaches; bind needs the new root. The explicit addView below then attaches
     * the root when the caller asked for it.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * findViewById searches rootView and all its descendants, including rootView itself. Each step
     * stores its id before looking it up. A null result then breaks out of the labeled block with
     * id still naming that view, and the code after the block turns it into an exception. The
     * return inside the block runs only when every lookup has found a view.
     */
    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The label gives every failed check one jump target past the return. Leaving the block
        // any way other than through a break is impossible, because its last statement returns.
        missingId: {
            // Lookups run in field order, and only the first missing view is reported. For
            // example, if both ad_frame and frame are absent, the message names ad_frame, and
            // frame is never looked up.
            id = R.id.ad_frame;
            FrameLayout adFrame = rootView.findViewById(R.id.ad_frame);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.all_website_main;
            LinearLayout allWebsiteMain = rootView.findViewById(R.id.all_website_main);
            if (allWebsiteMain == null) {
                break missingId;
            }

            id = R.id.anim_toolbar;
            Toolbar animToolbar = rootView.findViewById(R.id.anim_toolbar);
            if (animToolbar == null) {
                break missingId;
            }

            id = R.id.app_bars;
            RelativeLayout appBars = rootView.findViewById(R.id.app_bars);
            if (appBars == null) {
                break missingId;
            }

            id = R.id.appbar_browser;
            AppBarLayout appbarBrowser = rootView.findViewById(R.id.appbar_browser);
            if (appbarBrowser == null) {
                break missingId;
            }

            id = R.id.appbar_find;
            AppBarLayout appbarFind = rootView.findViewById(R.id.appbar_find);
            if (appbarFind == null) {
                break missingId;
            }

            id = R.id.banner_pager;
            LoopingViewPager bannerPager = rootView.findViewById(R.id.banner_pager);
            if (bannerPager == null) {
                break missingId;
            }

            id = R.id.content_main;
            RelativeLayout contentMain = rootView.findViewById(R.id.content_main);
            if (contentMain == null) {
                break missingId;
            }

            id = R.id.fab_download;
            // findViewById is generic, so the custom type is assigned without an explicit cast. A
            // view of an unrelated class under fab_download would fail with ClassCastException at
            // this assignment rather than produce a null.
            MovableFloatingActionButton fabDownload = rootView.findViewById(R.id.fab_download);
            if (fabDownload == null) {
                break missingId;
            }

            id = R.id.findBox;
            EditText findBox = rootView.findViewById(R.id.findBox);
            if (findBox == null) {
                break missingId;
            }

            id = R.id.find_close;
            ImageView findClose = rootView.findViewById(R.id.find_close);
            if (findClose == null) {
                break missingId;
            }

            id = R.id.find_next;
            ImageView findNext = rootView.findViewById(R.id.find_next);
            if (findNext == null) {
                break missingId;
            }

            id = R.id.find_search;
            ImageView findSearch = rootView.findViewById(R.id.find_search);
            if (findSearch == null) {
                break missingId;
            }

            // This step has no lookup and no null check, so it can never break out of the block. A
            // root that is not a RelativeLayout throws ClassCastException here, before the
            // remaining lookups run.
            RelativeLayout fragmentMainBack = (RelativeLayout) rootView;

            id = R.id.frame;
            FrameLayout frame = rootView.findViewById(R.id.frame);
            if (frame == null) {
                break missingId;
            }

            id = R.id.fullScreenVideo;
            FrameLayout fullScreenVideo = rootView.findViewById(R.id.fullScreenVideo);
            if (fullScreenVideo == null) {
                break missingId;
            }

            id = R.id.icons_listview;
            RecyclerView iconsListview = rootView.findViewById(R.id.icons_listview);
            if (iconsListview == null) {
                break missingId;
            }

            id = R.id.input_url;
            EditText inputUrl = rootView.findViewById(R.id.input_url);
            if (inputUrl == null) {
                break missingId;
            }

            id = R.id.main_progress_bar;
            ProgressBar mainProgressBar = rootView.findViewById(R.id.main_progress_bar);
            if (mainProgressBar == null) {
                break missingId;
            }

            id = R.id.mainScrollView;
            ScrollView mainScrollView = rootView.findViewById(R.id.mainScrollView);
            if (mainScrollView == null) {
                break missingId;
            }

            id = R.id.main_view;
            View mainView = rootView.findViewById(R.id.main_view);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.menu_home;
            ImageButton menuHome = rootView.findViewById(R.id.menu_home);
            if (menuHome == null) {
                break missingId;
            }

            id = R.id.mview;
            TextView mview = rootView.findViewById(R.id.mview);
            if (mview == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            RelativeLayout nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.newsProgress;
            ProgressBar newsProgress = rootView.findViewById(R.id.newsProgress);
            if (newsProgress == null) {
                break missingId;
            }

            id = R.id.overflow;
            ImageButton overflow = rootView.findViewById(R.id.overflow);
            if (overflow == null) {
                break missingId;
            }

            id = R.id.overflow_browser;
            ImageButton overflowBrowser = rootView.findViewById(R.id.overflow_browser);
            if (overflowBrowser == null) {
                break missingId;
            }

            id = R.id.parent_frame;
            RelativeLayout parentFrame = rootView.findViewById(R.id.parent_frame);
            if (parentFrame == null) {
                break missingId;
            }

            id = R.id.refresh;
            ImageButton refresh = rootView.findViewById(R.id.refresh);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rvGoogleNews;
            RecyclerView rvGoogleNews = rootView.findViewById(R.id.rvGoogleNews);
            if (rvGoogleNews == null) {
                break missingId;
            }

            id = R.id.search_view;
            // Like mainView, declared as plain View, so only the presence of search_view is
            // checked, not its class.
            View searchView = rootView.findViewById(R.id.search_view);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.star;
            ImageView star = rootView.findViewById(R.id.star);
            if (star == null) {
                break missingId;
            }

            id = R.id.sticky;
            LinearLayout sticky = rootView.findViewById(R.id.sticky);
            if (sticky == null) {
                break missingId;
            }

            id = R.id.tab_count;
            TextView tabCount = rootView.findViewById(R.id.tab_count);
            if (tabCount == null) {
                break missingId;
            }

            id = R.id.tab_count_appbar;
            TextView tabCountAppbar = rootView.findViewById(R.id.tab_count_appbar);
            if (tabCountAppbar == null) {
                break missingId;
            }

            id = R.id.tabframe;
            FrameLayout tabframe = rootView.findViewById(R.id.tabframe);
            if (tabframe == null) {
                break missingId;
            }

            id = R.id.tabframe1;
            FrameLayout tabframe1 = rootView.findViewById(R.id.tabframe1);
            if (tabframe1 == null) {
                break missingId;
            }

            id = R.id.tabs;
            ImageButton tabs = rootView.findViewById(R.id.tabs);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tabs_browser;
            ImageButton tabsBrowser = rootView.findViewById(R.id.tabs_browser);
            if (tabsBrowser == null) {
                break missingId;
            }

            id = R.id.text_url;
            TextView textUrl = rootView.findViewById(R.id.text_url);
            if (textUrl == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_browser;
            Toolbar toolbarBrowser = rootView.findViewById(R.id.toolbar_browser);
            if (toolbarBrowser == null) {
                break missingId;
            }

            id = R.id.toolbar_find;
            Toolbar toolbarFind = rootView.findViewById(R.id.toolbar_find);
            if (toolbarFind == null) {
                break missingId;
            }

            id = R.id.txtForward;
            TextView txtForward = rootView.findViewById(R.id.txtForward);
            if (txtForward == null) {
                break missingId;
            }

            id = R.id.voice_input;
            ImageButton voiceInput = rootView.findViewById(R.id.voice_input);
            if (voiceInput == null) {
                break missingId;
            }

            id = R.id.word_count;
            TextView wordCount = rootView.findViewById(R.id.word_count);
            if (wordCount == null) {
                break missingId;
            }

            // Reached only when every lookup above found a view. The root is cast again here, so
            // the first two constructor arguments are the same object.
            return new FragmentMainBinding((RelativeLayout) rootView, adFrame, allWebsiteMain,
                    animToolbar, appBars, appbarBrowser, appbarFind, bannerPager, contentMain,
                    fabDownload, findBox, findClose, findNext, findSearch, fragmentMainBack, frame,
                    fullScreenVideo, iconsListview, inputUrl, mainProgressBar, mainScrollView,
                    mainView, menuHome, mview, nestedScrollView, newsProgress, overflow,
                    overflowBrowser, parentFrame, refresh, rvGoogleNews, searchView, star, sticky,
                    tabCount, tabCountAppbar, tabframe, tabframe1, tabs, tabsBrowser, textUrl,
                    toolbar, toolbarBrowser, toolbarFind, txtForward, voiceInput, wordCount);
        }
        // Every break happens after id has been set, so id here is the failing lookup's id.
        // getResourceName turns it into the full package:type/entry form; for example, a missing
        // all_website_main gives a name ending in id/all_website_main.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException at bind time. Callers therefore
        // see the failure at once, never a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
