package logging;

/** Where the swing detector writes its trace lines. */
public interface SwingLogger {
    void println(String line);
}
