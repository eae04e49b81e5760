package logging;

import com.selvoza.framework.util.JkLog;

/** Writes the swing detector's trace lines to the app log. */
public class DefaultSwingLogger implements SwingLogger {
    @Override
    public void println(String line) {
        JkLog.logInfo("SwingDetector", line);
    }
}
