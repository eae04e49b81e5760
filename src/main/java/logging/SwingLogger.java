package logging;

/** Where the swing detector writes its trace lines. */
public interface SwingLogger {
    void println(String line);

    /** Writes the text followed by the separator; a trailing line break ends the line. */
    default void print(String text, String separator) {
        String line = text + separator;
        println(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line);
    }
}
