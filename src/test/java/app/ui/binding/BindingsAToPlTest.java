package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Each binding of part 08 (names A..Pl) inflates its layout: every view it requires is there, of its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingsAToPlTest {

    /** Bindings whose views take their own screen from the context (they cast it): inflated in that screen. */
    static final java.util.Map<String, Class<? extends Activity>> HOSTS = java.util.Collections.singletonMap(
            "ScorecardHeaderBinding", com.raldalin.i8birdies.scoring.lscorecard.LandscapeScorecardActivity.class);

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = inflateAll(true);
        assertEquals("", String.join("\n", failures));
    }

    /** Inflates every binding class whose name is before "Pm" (or from "Pm" on); its failures, one a line. */
    static List<String> inflateAll(boolean beforePm) throws Exception {
        // The app's views take their screen from the context, so they are inflated in an activity of the app.
        Activity context = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClassNames()) {
            if ((name.compareTo("Pm") < 0) != beforePm) continue;
            Class<?> type = Class.forName("app.ui.binding." + name);
            if (!ViewBinding.class.isAssignableFrom(type)) continue;
            Method inflate = widestInflate(type);
            if (inflate == null) continue; // binds a tree that another layout includes
            try {
                // A layout that holds a map fragment is a screen of its own: one such fragment id per activity.
                Activity host = HOSTS.containsKey(name) ? Robolectric.buildActivity(HOSTS.get(name)).get()
                        : java.util.Arrays.asList("ShotEditBinding", "GpsMapBinding", "MapScoreBinding").contains(name) ? Robolectric.buildActivity(HostActivity.class).setup().get() : context;
                LayoutInflater hostInflater = LayoutInflater.from(host);
                FrameLayout parent = new FrameLayout(host);
                Object binding = inflate.getParameterCount() == 3 ? inflate.invoke(null, hostInflater, parent, false)
                        : inflate.getParameterCount() == 2 ? inflate.invoke(null, hostInflater, parent)
                        : inflate.invoke(null, hostInflater);
                if (((ViewBinding) binding).getRoot() == null) failures.add(name + ": no root");
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
                failures.add(name + ": " + cause + " at " + firstAppFrame(cause));
            }
        }
        assertTrue("bindings inflated: " + inflated, inflated > 100);
        return failures;
    }

    /** A screen of the app with nothing of its own; an overlay-tracking one, as the GPS map's views take theirs. */
    public static class HostActivity extends com.raldalin.i8birdies.round.OverlayTrackingActivity {
    }

    private static StackTraceElement firstAppFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().matches("(app|com\\.raldalin|com\\.selvoza)\\..*")) return frame;
        }
        return e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
    }

    private static Method widestInflate(Class<?> type) {
        Method widest = null;
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals("inflate") && java.lang.reflect.Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() > 0 && m.getParameterTypes()[0] == LayoutInflater.class
                    && (m.getParameterCount() == 1 || m.getParameterTypes()[1] == ViewGroup.class)
                    && (widest == null || m.getParameterCount() > widest.getParameterCount())) {
                widest = m;
            }
        }
        return widest;
    }

    private static List<String> bindingClassNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(BindingsAToPlTest.class.getClassLoader().getResources("app/ui/binding"))) {
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            if (files == null) continue;
            for (String file : files) {
                if (file.endsWith(".class") && !file.contains("$") && !file.endsWith("Test.class")) {
                    names.add(file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
