/*
 * Keeps a debug log of ClientLog entries in memory and in shared preferences, and shows it on a
 * screen that can copy it to the clipboard. ClientLogHelper.instance loads the stored entries
 * once, on first use. Outside the production environment, addLog stores each new entry under a key
 * built from its timestamp and trims the oldest once past the limit. LogActivity reads the same
 * live list, shows up to 50 entries as pretty-printed JSON, and its titlebar copy item copies the
 * shown text.
 */
package com.raldalin.i8birdies.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.golf.json.GsonFactory;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.resources.ServerConfig;
import app.util.JsonSerializer;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.selvoza.golf.common.bean.domain.misc.ClientLog;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;
import titlebar.TitlebarItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LogActivity extends OverlayTrackingActivity {

    public static void start(final BaseActivity base) {
        base.startActivity(new Intent(base, LogActivity.class));
    }

    private TextView logTextView;

    /**
     * The copy button item; onItemClick2 recognises its click by identity against this instance.
     */
    private TitlebarItem titlebarStyle;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        titlebarStyle = TitlebarItem.ofText(ResourceIds4.copy);
        setTitlebarWithButtons(getString(ResourceIds4.debug_log),
                TitlebarItem.DEFAULT, titlebarStyle);
        setContentView(ResourceIds3.log);
        showLogs();
    }

    private void showLogs() {
        logTextView = (TextView) findViewById(ResourceIds2.tv_log);
        Gson gson = new GsonFactory().getGsonBuilder()
                .setPrettyPrinting().create();
        // Takes the first 50 of up to 100 kept entries in list order, pretty-prints each, and
        // joins them with newlines inside one pair of braces: entries A and B give "{A\nB}", and
        // an empty list gives "{}".
        final String logs = Stream.of(ClientLogHelper.instance.getClientLogs())
                .limit(50L)
                .map(clientLog -> gson.toJson(clientLog))
                .collect(Collectors.joining("\n", "{", "}"));
        logTextView.setText(logs);
    }

    @Override
    public void onItemClick2(final TitlebarItem item) {
        super.onItemClick2(item);
        if (titlebarStyle == item) {
            String logs = ViewUtils.getTrimmedText(logTextView);
            // Copies only when the text read back from the view is non-empty.
            if (!Strings.isNullOrEmpty(logs)) {
                AppUtil.copyToClipboard(logs);
            }
        }
    }

    public static class ClientLogHelper {

        /**
         * Created eagerly with the class, so the constructor's preference read happens on first
         * access to ClientLogHelper.
         */
        public static final ClientLogHelper instance = new ClientLogHelper();

        private final List<ClientLog> clientLogs;

        private static final String LOG_PREF_KEY = "logActivityHelper.clientLogs";
        /**
         * Cap on kept entries; LogActivity shows only the first 50 of them.
         */
        private static final int MAX_LOG_COUNT = 100;

        private ClientLogHelper() {
            clientLogs = Lists.newArrayList();
            List<ClientLog> clientLogs1 = loadLogs();
            if (!CollectionUtils.isEmpty(clientLogs1)) {
                clientLogs.addAll(clientLogs1);
            }
        }

        private static PrefKey entryKey(long time) {
            return PrefKey.of(LOG_PREF_KEY, String.valueOf(time), ClientLog.class);
        }

        public void addLog(final ClientLog log) {
            if (ServerConfig.environment != ServerEnvironment.PROD) {
                // Entries equal by ClientLog.equals are ignored, so adding the same log twice
                // keeps one copy.
                if (!clientLogs.contains(log)) {
                    // drop the oldest entry once the limit is reached
                    if (clientLogs.size() >= MAX_LOG_COUNT) {
                        // Removing index 0 also deletes its stored entry, so with 100 kept, the
                        // 101st add leaves 100 both in the list and in preferences.
                        removeLog(clientLogs.remove(0));
                    }
                    // Stored under entryKey of its occurred timestamp before it joins the
                    // in-memory list.
                    saveLog(log);
                    clientLogs.add(log);
                }
            }
        }

        /**
         * Static, but it empties both the stored preferences and the singleton's live list, which
         * LogActivity reads directly.
         */
        public static void clear2() {
            SharedPreferencesManager.INSTANCE.clearPreferences(LOG_PREF_KEY);
            instance.getClientLogs().clear();
        }

        private void saveLog(final ClientLog log) {
            SharedPreferencesManager.INSTANCE.edit2(LOG_PREF_KEY)
                    .put(entryKey(log.getOccurredTimestamp()), log)
                    .apply();
        }

        private void removeLog(final ClientLog log) {
            SharedPreferencesManager.INSTANCE.edit2(LOG_PREF_KEY)
                    .remove(entryKey(log.getOccurredTimestamp()))
                    .apply();
        }

        private List<ClientLog> loadLogs() {
            List<ClientLog> logList = Lists.newArrayList();
            Map<String, ?> logEntries = SharedPreferencesManager.INSTANCE.getAll2(LOG_PREF_KEY);
            // Each stored value is cast to String and parsed as JSON into a ClientLog.
            if (logEntries != null && logEntries.entrySet() != null) {
                for (Map.Entry<String, ?> entry : logEntries.entrySet()) {
                    ClientLog clientLog = JsonSerializer.INSTANCE.getGson()
                            .fromJson((String) entry.getValue(), ClientLog.class);
                    logList.add(clientLog);
                }
            }
            // Sorted by ClientLog's natural order, since the preference map gives no order of its
            // own.
            Collections.sort(logList);
            return logList;
        }

        private List<ClientLog> getClientLogs() {
            return clientLogs;
        }

    }
}
