import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

/** Build step: rewrites a support-library AAR to AndroidX with the Jetifier processor (args: in.aar out.aar). */
public class Jetify {
  public static void main(String[] args) {
    Processor processor = Processor.Companion.createProcessor3(
        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
    processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
  }
}
