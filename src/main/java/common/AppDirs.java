package common;

import com.raldalin.i8birdies.MyApplication;

import java.io.File;

/** The app's own storage directories. */
public final class AppDirs {

    private AppDirs() {
    }

    /** The app's files directory, ending with a separator so that a file name can follow. */
    public static String getDirPath() {
        return MyApplication.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }
}
