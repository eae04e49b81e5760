/*
 * Base activity that routes named bus events and local broadcasts into subclass hooks and keeps
 * itself registered with ActivityTracker. onCreate runs onPreInit, may finish early, then runs
 * onInit2 and registers one broadcast receiver for the collected actions. Named events go through
 * a lazily created EventDispatcher that onStart resumes and onStop pauses, so foreground events
 * wait for a started activity. onDestroy unregisters the receiver and all events, then fires the
 * single destroy listener.
 */
package com.selvoza.framework.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AndroidRuntimeException;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lifecycle.ActivityResultFragment;
import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.selvoza.framework.BroadcastActions;
import com.selvoza.framework.ProcessUtils;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;

public abstract class EventActivity extends FragmentActivity {
    /**
     * Listeners that get every broadcast except app exit, kept free of duplicates by
     * addIntentListener.
     */
    private List<IntentListener> intentListeners = Lists.newArrayList();
    private IntentFilter intentFilter;
    private IntentReceiver intentReceiver;
    private DestroyListener destroyListener;
    private EventDispatcher eventDispatcher;
    private ImmediateEventRunnable activityEventRunnable;
    private ForegroundEventRunnable foregroundEventRunnable;
    /**
     * Shared flag cleared before onInit2 and before each onActivityEvent2 call and set only by
     * their base versions, so an override that skips super causes an AndroidRuntimeException.
     */
    private boolean initCalled;

    protected void onInit2(Bundle savedInstanceState) {
        initCalled = true;
    }

    public boolean isCustomBackEnabled() {
        return false;
    }

    protected void onPreInit(Bundle savedInstanceState) {
    }

    /**
     * Actions must be added before onCreate registers the receiver, that is in onPreInit or
     * onInit2; onCreate itself adds the app exit action, so the filter is never null when
     * registered.
     */
    protected void addReceiverAction(String name) {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        intentFilter.addAction(name);
    }

    /**
     * The dispatcher keeps one runnable per name, so a later registration replaces an earlier one:
     * registerActivityEvent("a") then registerForegroundEvent("a") makes "a" wait while stopped.
     */
    public void registerEvent(String eventName, EventRunnable runnable) {
        if (eventDispatcher == null) {
            eventDispatcher = new EventDispatcher();
        }
        eventDispatcher.register(eventName, runnable);
    }

    /**
     * Every name registered here shares one ImmediateEventRunnable, which passes the name on so
     * onActivityEvent2 can tell events apart; these run even while the activity is stopped.
     */
    public void registerActivityEvent(String eventName) {
        if (activityEventRunnable == null) {
            activityEventRunnable = new ImmediateEventRunnable() {
                @Override
                public void onEvent(String name, Bundle bundle) {
                    initCalled = false;
                    onActivityEvent2(name, bundle);
                    if (!initCalled) {
                        throw new AndroidRuntimeException("super not called: onActivityEvent(), " +
                                EventActivity.this.getClass().getSimpleName());
                    }
                }
            };
        }
        registerEvent(eventName, activityEventRunnable);
    }

    /**
     * Like registerActivityEvent but with one shared ForegroundEventRunnable, so events arriving
     * while stopped are queued until onStart.
     */
    public void registerForegroundEvent(String eventName) {
        if (foregroundEventRunnable == null) {
            foregroundEventRunnable = new ForegroundEventRunnable() {
                @Override
                public void onEvent(String name, Bundle bundle) {
                    initCalled = false;
                    onActivityEvent2(name, bundle);
                    if (!initCalled) {
                        throw new AndroidRuntimeException("super not called: onActivityEvent(), " +
                                EventActivity.this.getClass().getSimpleName());
                    }
                }
            };
        }
        registerEvent(eventName, foregroundEventRunnable);
    }

    /**
     * An event posted while the activity is stopped is kept and delivered once it starts again,
     * as registerForegroundEvent does.
     */
    public void registerStickyEvent(String eventName) {
        registerForegroundEvent(eventName);
    }

    public boolean removeIntentListener(IntentListener listener) {
        return intentListeners.remove(listener);
    }

    public void setDestroyListener(DestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    /** The activity keeps one destroy listener: a later one replaces the earlier. */
    public void registerDestroyListener(DestroyListener destroyListener) {
        setDestroyListener(destroyListener);
    }

    public void launchActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Adds an ActivityResultFragment without a container under a fixed tag;
     * commitAllowingStateLoss lets this run after the state was saved.
     */
    public void launchForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        ActivityResultFragment fragment = new ActivityResultFragment<>(intent,
                new ActivityResultContracts.StartActivityForResult(), callback, null);
        getSupportFragmentManager().beginTransaction().add(fragment, "LaunchActivityFragment").commitAllowingStateLoss();
    }

    /**
     * Does nothing while finishing or if the fragment is already added; executePendingTransactions
     * applies the replacement before returning.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        if (!isFinishing() && !fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Does nothing if no event was ever registered; otherwise queued events of that name are
     * dropped too.
     */
    public void unregisterEvent(String eventName) {
        if (eventDispatcher != null) {
            eventDispatcher.unregister(eventName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onPreInit(savedInstanceState);
        // A headless activity marks the tracker initialized itself; any other activity in the main
        // process finishes at once while it is uninitialized, skipping tracker registration,
        // onInit2 and the receiver, though onPreInit has already run.
        if (isHeadless()) {
            ActivityTracker.markInitialized();
        } else if (!ActivityTracker.isInitialized() && ProcessUtils.isMainProcess()) {
            finish();
            return;
        }
        ActivityTracker.addActivity(this);
        initCalled = false;
        onInit2(savedInstanceState);
        if (!initCalled) {
            throw new AndroidRuntimeException("super not called: onInit(), " +
                    this.getClass().getSimpleName());
        }
        addReceiverAction(BroadcastActions.appExitAction);
        intentReceiver = new IntentReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(intentReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(intentReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        // Null when onCreate finished early, in which case nothing was registered.
        if (intentReceiver != null) {
            unregisterReceiver(intentReceiver);
            intentReceiver = null;
        }
        if (eventDispatcher != null) {
            eventDispatcher.unregisterAll();
        }
        // Called after receiver and events are removed, so the listener gets no further events.
        if (destroyListener != null) {
            destroyListener.onDestroyEvent();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Queued foreground events are delivered here, after super.onStart, in the order they were
        // first queued.
        super.onStart();
        ActivityTracker.onActivityResumed(this);
        if (eventDispatcher != null) {
            eventDispatcher.resume();
        }
    }

    @Override
    protected void onStop() {
        // Paused before super.onStop so foreground events from now on are queued.
        if (eventDispatcher != null) {
            eventDispatcher.pause();
        }
        ActivityTracker.onActivityPaused(this);
        super.onStop();
    }

    public void addFragment(int containerId, Fragment fragment) {
        if (!isFinishing() && !fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Returns false for a listener already present, so adding one twice still delivers each
     * broadcast to it once.
     */
    public boolean addIntentListener(IntentListener intentListener) {
        if (!intentListeners.contains(intentListener)) {
            return intentListeners.add(intentListener);
        }
        return false;
    }

    public void startAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    protected boolean isHeadless() {
        return false;
    }

    protected void onActivityEvent2(String eventName, Bundle bundle) {
        initCalled = true;
    }

    protected void onIntentReceived(Context context, Intent intent) {
    }

    public interface DestroyListener {
        void onDestroyEvent();
    }

    public interface IntentListener {
        void onIntent(Context context, Intent intent);
    }

    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The app exit broadcast only finishes the activity; neither onIntentReceived nor the
            // listeners see it.
            if (BroadcastActions.appExitAction.equals(action)) {
                finish();
                return;
            }

            onIntentReceived(context, intent);
            // Iterates over a copy so a listener may add or remove listeners during dispatch
            // without a ConcurrentModificationException.
            for (IntentListener listener : Lists.newArrayList(intentListeners)) {
                listener.onIntent(context, intent);
            }
        }
    }
}
