/*
 * Exercises the report screen under Robolectric, with no server. Picking the third reason shows
 * the text field. Reporting with it empty fails, and once text is entered the report succeeds and
 * the screen finishes.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;

/** The report screen's choices are wired by android:onClick in its layout. */
@RunWith(RobolectricTestRunner.class)
public class DiscussReportClickTest {

    @Test
    public void otherReasonNeedsTextBeforeTheReportGoesOut() {
        DiscussReportActivity report = Robolectric.buildActivity(DiscussReportActivity.class).setup().get();
        report.findViewById(R.id.item3).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.item4).getVisibility());
        // Item3 reveals item4. Reporting before any text is typed gives the failure toast.
        report.findViewById(R.id.report).performClick();
        assertEquals("举报失败！", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.write)).setText("冒充他人");
        report.findViewById(R.id.report).performClick();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
