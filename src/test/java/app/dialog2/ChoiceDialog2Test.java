package app.dialog2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.raldalin.i8birdies.BackgroundWork;

/** Rows added one by one after a list or an array was set. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialog2Test {

    @Test
    public void addItemAfterASetListLeavesThatListAlone() {
        // an array's list is fixed-size: adding to it in place would throw
        new ChoiceDialog2(RuntimeEnvironment.getApplication())
                .setItemArray(new ChoiceDialog2.ChoiceItem("By date"))
                .addItem(new ChoiceDialog2.ChoiceItem("By score"), null);

        List<ChoiceDialog2.ChoiceItem> rows = new ArrayList<>();
        rows.add(new ChoiceDialog2.ChoiceItem("By date"));
        new ChoiceDialog2(RuntimeEnvironment.getApplication())
                .setItemList(rows)
                .addItem(new ChoiceDialog2.ChoiceItem("By score"), null);
        assertEquals(1, rows.size());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
