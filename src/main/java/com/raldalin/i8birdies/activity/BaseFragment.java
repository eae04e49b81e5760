package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.selvoza.framework.activity.EventDispatcher;
import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.ForegroundEventRunnable;
import com.selvoza.framework.activity.ImmediateEventRunnable;
import com.selvoza.framework.view.ViewHelperProvider;
import com.raldalin.i8birdies.AppEvent;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import app.view.ViewExtensions;

import titlebar.TitlebarItem;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.lifecycle.ViewBindingFragment;

/**
 * Fragment base that adds an optional title bar, applies immersive padding through a BaseActivity
 * host, and forwards subscribed events to onEvent.
 */
public abstract class BaseFragment extends ViewBindingFragment implements TitleBarView.OnTitleBarListener, ViewHelperProvider {
    private TitleBarHelper titleBarHelper;
    private EventDispatcher eventBus;
    private EventRunnable simpleEventListener;
    private EventRunnable bundleEventListener;

    private List<Integer> ignoredViewIds = null;

    public TextView findTextView(int id) {
        return findView3(id);
    }

    public <V extends View> V findView3(int id) {
        return findView(id);
    }

    /**
     * Both indicator getters require the host to be a BaseActivity, or the cast throws.
     */
    public DialogProgressIndicator getNavigator() {
        return ((BaseActivity) activity).getMainPresenter  ();
    }

    public ViewProgressIndicator getPresenter() {
        return ((BaseActivity) activity).getSecondaryPresenter();
    }

    /** The fragment's view takes this id, so the page can be found by it; call once the view exists. */
    public void setPageId(int pageId) {
        View view = getView();
        if (view != null) {
            view.setId(pageId);
        }
    }

    /**
     * The fragment's view holds its own title bar, the view with this id: a TitleBarView there
     * reports its buttons to the host screen. Call once the view exists.
     */
    public void setTitleBarId(int titleBarId) {
        View view = getView();
        View titleBar = view == null ? null : view.findViewById(titleBarId);
        if (titleBar instanceof com.raldalin.i8birdies.view.titlebar.TitleBarView && activity instanceof BaseActivity) {
            ((com.raldalin.i8birdies.view.titlebar.TitleBarView) titleBar).setOnTitleBarListener((BaseActivity) activity);
        }
    }

    /** The host's in-view progress (as getPresenter). */
    public ViewProgressIndicator getViewProgress() {
        return getPresenter();
    }

    /** The host's blocking progress dialog, for this fragment's requests. */
    public DialogProgressIndicator getProgressIndicator() {
        return getNavigator();
    }

    public DialogProgressIndicator getLoadingProgress() {
        return getNavigator();
    }

    /** The host activity, or null while the fragment is not attached. */
    public BaseActivity getTActivity() {
        return getHostActivity();
    }

    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }

    /** Runs the block on each value while the fragment's view lives; call once the view exists. */
    public <T> void observeLiveData(LiveData<T> liveData, Observer<? super T> block) {
        liveData.observe(getViewLifecycleOwner(), block);
    }

    /** The event, once posted, reaches onEvent. */
    public void addEventListener(String event) {
        subscribeEvent(event);
    }

    public void registerEvent(String event) {
        subscribeEvent(event);
    }

    /** A pushed message's event; it reaches onEvent while the fragment is started. */
    public void registerPushEvent(String event) {
        subscribeBundleEvent(event);
    }

    /** With true, every app event (AppEvent) reaches onEvent. */
    public void setEventEnabled(boolean enabled) {
        if (enabled) {
            for (AppEvent event : AppEvent.values()) {
                subscribeEvent(event.name());
            }
        }
    }

    /** The fragment adds items to the host's options menu (setHasOptionsMenu). */
    public void setOptionsMenuEnabled(boolean enabled) {
        setHasOptionsMenu(enabled);
    }

    private boolean loadingEnabled;

    /** The fragment's loading is on: e.g. its content can be pulled down to reload (PullRefreshFragment). */
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    /** Whether the host screen closes on a swipe (BaseActivity.setSwipeBackEnabled). */
    public void setSwipeBackEnabled(boolean enabled) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.setSwipeBackEnabled(enabled);
        }
    }

    /** The host activity, or null while the fragment is not attached. */
    public BaseActivity getAttachedActivity() {
        return getHostActivity();
    }

    /** The host's loading dialog, for this fragment's requests. */
    public LoadingHint getLoadingHint() {
        return ((BaseActivity) activity).getLoadingHint();
    }

    /** The context the fragment is attached to; null before it is attached. */
    protected android.content.Context context;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** Only valid once the view exists. */
    public <V extends View> V findView(int id) {
        return findView4(id);
    }

    /** The progress spinner over the content, the title bar left usable. */
    public ViewProgressIndicator getTitleBarHost() {
        return getPresenter();
    }

    public ViewProgressIndicator getProgressHost() {
        return getPresenter();
    }

    /** The spinner covering the whole content, for a page's first load. */
    public ViewProgressIndicator getFullLoadingIndicator() {
        return getPresenter();
    }

    /** Only valid once the view exists. */
    public <V extends View> V findViewById(int id) {
        return findView4(id);
    }

    /** The runnable gets the event once it is posted. */
    public void subscribe(String event, EventRunnable runnable) {
        registerEvent(event, runnable);
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        onCreateFragment(savedInstanceState);
        onFragmentCreate(savedInstanceState);
        initialize(savedInstanceState);
        onPrepare(savedInstanceState);
    }

    // The fragment's creation hooks, run in this order from onCreate: each fragment overrides
    // the one it sets itself up in.

    protected void onCreateFragment(Bundle savedInstanceState) {
    }

    protected void onFragmentCreate(Bundle savedInstanceState) {
    }

    protected void initialize(Bundle savedInstanceState) {
    }

    /** The creation hook of the older fragments, run last from onCreate. */
    protected void onPrepare(Bundle savedInstanceState) {
    }

    public void setLayoutId(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        onContentViewCreated(view, savedInstanceState);
        onInitView(view, savedInstanceState);
        onFragmentViewCreated(view, savedInstanceState);
    }

    /** The view hooks, run once when the view is first created: each fragment overrides the one it uses. */
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
    }

    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
    }

    /** The layout inflated as the fragment's view; set before the view is created. */
    public void setContentLayout(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public void setLayoutResource(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public void setLayout(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public void setContentView(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public <T extends Serializable> T getArgument(String key) {
        return AppUtil.getSerializable(getArguments(), key);
    }

    public <T extends Serializable> T getSerializableArgument(String key) {
        return getArgument(key);
    }

    /**
     * Returns null while the fragment is not attached.
     */
    public BaseActivity getHostActivity() {
        FragmentActivity activity = getActivity();

        return activity == null ? null : AppUtil.getActivity(activity);
    }

    @Override
    public void onSearchBarClick() {
        getTitleBarHelper().hideBars();
    }

    @Override
    public void onCancelClick() {
        getTitleBarHelper().onBack();
    }

    @Override
    public void onSearch(String keyword, BaseAdapter adapter, MyListView loadingListView) {
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        onTitlebarItemClick(item);
    }

    /** A title bar button was tapped; Back goes back. Fragments add their own buttons' actions. */
    public void onTitlebarItemClick(TitlebarItem item) {
        if (item.isBack) {
            activity.onBackPressed();
        }
    }

    /**
     * Called for the events registered through {@link #subscribeEvent(String)} and
     * {@link #subscribeBundleEvent(String)}.
     */
    protected void onEvent(String event, Bundle bundle) {
    }

    /**
     * Wraps only if a title setter ran before onCreateView. Immersion runs with firstLevelOnly
     * false, so the root itself is not padded unless a bar or ignored id applies.
     */
    protected View wrapWithTitleBar(View contentView) {
        if (titleBarHelper != null) {
            contentView = titleBarHelper.wrapContent(contentView);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).getItemHelper()
                    .immerseView(contentView, false);
        }
        return contentView;
    }

    /**
     * Captures getActivity() on first use, so it must first be called while the fragment is
     * attached.
     */
    private TitleBarHelper getTitleBarHelper() {
        if (titleBarHelper == null) {
            titleBarHelper = new TitleBarHelper(getActivity());
            titleBarHelper.setTitleBarListener(this);
        }
        return titleBarHelper;
    }

    /**
     * The dispatcher exists only after the first subscription. onStart and onStop resume or pause
     * it only when it exists.
     */
    private void registerEvent2(String event, EventRunnable eventListener) {
        if (eventBus == null) {
            eventBus = new EventDispatcher();
        }
        eventBus.register(event, eventListener);
    }

    /**
     * Registers {@link #onEvent(String, Bundle)} for the event.
     */
    public void subscribeEvent(String event) {
        // One listener is shared by all simple events. The two subscribe methods differ only in
        // the EventRunnable subclass they register.
        if (simpleEventListener == null) {
            simpleEventListener = new ImmediateEventRunnable() {
                @Override
                public void onEvent(String evt, Bundle bundle) {
                    BaseFragment.this.onEvent(evt, bundle);
                }
            };
        }
        registerEvent2(event, simpleEventListener);
    }

    /**
     * Registers {@link #onEvent(String, Bundle)} for the event.
     */
    public void subscribeBundleEvent(String event) {
        if (bundleEventListener == null) {
            bundleEventListener = new ForegroundEventRunnable() {
                @Override
                public void onEvent(String evt, Bundle bundle) {
                    BaseFragment.this.onEvent(evt, bundle);
                }
            };
        }

        registerEvent2(event, bundleEventListener);
    }

    /**
     * Replaces the host activity's ignored ids, not just this fragment's. The host must be a
     * BaseActivity.
     */
    public void setImmersiveIds(int... ids) {
        ((BaseActivity) getActivity()).getItemHelper().setIgnoredIds(ids);
    }

    /**
     * Returns false when no title setter has been called.
     */
    public boolean isTitleBarVisible() {
        return titleBarHelper != null && titleBarHelper.isTitleBarVisible();
    }

    /** The title bar's title in the given style (NORMAL: the plain title, as setTitle2). */
    public void setTitlebarTitle(CharSequence title, titlebar.TitleStyle style) {
        setTitle2(title);
    }

    public void setTitle2(CharSequence title) {
        getTitleBarHelper().setTitle(title);
    }

    public void setTitleWithItems(CharSequence title, TitlebarItem... items) {
        getTitleBarHelper().setTitleAndItems(title, items);
    }

    public void setTitle(CharSequence title, TitlebarItem... buttons) {
        getTitleBarHelper().setTitleAndItems(title, buttons);
    }

    public void setTitleBarItems2(TitlebarItem... items) {
        getTitleBarHelper().setTitleBarItems(items);
    }

    public void setTitlebarStyle(WithTitlebar.TitlebarStyle style) {
        getTitleBarHelper().setStyle(style);
    }

    public WithTitlebar.TitlebarStyle getTitlebarStyle() {
        return getTitleBarHelper().getStyle();
    }

    public void setSubTitle2(CharSequence subTitle) {
        getTitleBarHelper().setSubTitle(subTitle);
    }

    /**
     * Entries of -1 are dropped, so (5, -1, 7) becomes [5, 7]. A null array keeps the previous
     * list. The list is used in setupView, so it must be set before the view is created.
     */
    public void setIgnoredViewIds(int... ids) {
        if (ids != null) {
            this.ignoredViewIds = Arrays.stream(ids)
                    .filter(id -> id != -1)
                    .boxed()
                    .collect(Collectors.toList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        root = wrapWithTitleBar(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (eventBus != null) {
            eventBus.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (eventBus != null) {
            eventBus.pause();
        }
    }

    @Override
    protected void setupView(View rootView, Bundle savedInstanceState) {
        super.setupView(rootView, savedInstanceState);
        // Ids missing from the root view are skipped.
        if (ignoredViewIds != null) {
            for (Integer id : ignoredViewIds) {
                View view = rootView.findViewById(id);
                if (view != null) {
                    ViewExtensions.applyWindowInsetsWithDefaults(view, false);
                }
            }
        }
    }
}
