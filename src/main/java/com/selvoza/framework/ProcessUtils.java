/*
 * Process-level helpers that share static state. setApplication stores the Application that
 * readProcessName's fallback and isMainProcess both read, and readProcessName caches the name it
 * finds. runCommand runs an external command and returns its output. The initialized flag is only
 * stored and returned.
 */
package com.selvoza.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.util2.CollectionUtils;
import app.util.IoUtils;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessUtils {

    private static String processName;

    private static boolean initialized = false;

    public static Application application;

    /**
     * Reads standard output to the end of the stream and joins the lines with no separator, so
     * output "a\nb" becomes "ab". On IOException it prints the trace and returns "". The process
     * is destroyed in either case.
     */
    public static String runCommand(String command) {
        String sClientPid = "";
        Process lProcess = null;
        BufferedReader lReader = null;
        try {
            lProcess = Runtime.getRuntime().exec(command);
            lReader = new BufferedReader(new InputStreamReader(lProcess.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = lReader.readLine()) != null) {
                output.append(line);
            }
            sClientPid = output.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lReader != null) {
                IoUtils.closeQuietly(lReader);
            }
            if (lProcess != null) {
                lProcess.destroy();
            }
        }
        return sClientPid;
    }

    public static Application getApplication() {
        return application;
    }

    public static String readProcessName() {
        // A cached non-empty name returns at once. An empty result never counts as cached, so a
        // failed lookup is retried on every call.
        if (!Strings.isNullOrEmpty(processName)) {
            return processName;
        }

        // try the API if >= 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!Strings.isNullOrEmpty(processName = Application.getProcessName())) {
                return processName;
            }
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new
                    FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processNameFormProcStat = new StringBuilder();
            // cmdline holds NUL-separated arguments, and read returns 0 for a NUL byte and -1 at
            // the end, so the loop stops after the first argument. ISO-8859-1 maps each byte to
            // exactly one char.
            while ((c = reader.read()) > 0) {
                processNameFormProcStat.append((char) c);
            }
            return processName = processNameFormProcStat.toString();
        } catch (Exception e) {
            // try the ActivityManager service running processes
            final ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null && !CollectionUtils.isEmpty(activityManager.getRunningAppProcesses())) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        return processName = process.processName;
                    }
                }
            }
        } finally {
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
        }

        // An empty string is returned when every source fails, and isMainProcess then returns
        // false.
        return "";
    }

    public static void setApplication(Application application) {
        ProcessUtils.application = application;
    }

    /** Debug-only behaviour is on (a debug configuration). */
    public static boolean isDebugEnabled() {
        return app.resources.AppGlobals.isDebug();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isMainProcess() {
        // Requires setApplication first. It compares the package name with the current process
        // name, so a secondary process named, for example, "pkg:remote" yields false.
        return application.getPackageName().equals(readProcessName());
    }

    public static void setInitialized(boolean initialized) {
        ProcessUtils.initialized = initialized;
    }
}
