/*
 * Tests the rating dialog, its thank-you overlay and the new-version dialog, all shown over a
 * plain Activity built in setUp. The overlay is added as a separate window, so overlays finds it
 * through the window manager's shadow and keeps only WidgetContainer views. recorder turns each
 * FavorableDialog callback into an array in calls, which lets a test read what was reported and in
 * what order. underline lays out and draws a LineEditText into a bitmap and reads the colour of
 * its bottom line.
 */
package ivy.evaluation;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import ivy.evaluation.favorable_comment.FavorableDialog;
import ivy.evaluation.favorable_comment.FavorableDialog.IEvaluationComplete;
import ivy.evaluation.favorable_comment.LineEditText;
import ivy.evaluation.favorable_comment.WidgetContainer;
import ivy.evaluation.update_version.VersionDialog_Second;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EvaluationDialogsTest {
    private Activity activity;
    /**
     * Holds one entry per evaluation callback, in the form {good, contact, message}.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        // The shadow lists every view added to the window manager. Only WidgetContainer views
        // count as overlays, so other windows, such as the dialog's own, are ignored.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof WidgetContainer) found.add(v);
        return found;
    }

    private IEvaluationComplete recorder() {
        return (good, contact, message) -> calls.add(new Object[] {good, contact, message});
    }

    @Test
    public void fiveStarClosesDialogReportsGoodAndShowsOverlayUntilBack() {
        new FavorableDialog(activity).show("Launcher", recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R$id.ivy_evaluation_good_evaluation_app_name);
        // The app name passed to show is placed inside the prompt text.
        assertEquals("If you like Launcher please give", name.getText().toString());

        dialog.findViewById(R$id.ivy_evaluation_btn_five_star).performClick();
        // Idling lets the work posted by the click run before the dialog and overlay are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // A five-star tap reports good, with no contact and no message.
        assertArrayEquals(new Object[] {true, null, null}, calls.get(0));
        List<View> shown = overlays();
        assertEquals(1, shown.size());

        WidgetContainer overlay = (WidgetContainer) shown.get(0);
        assertEquals(activity.getString(com.privacy.security.launcher.R.string.ivy_evaluation_thanks),
                ((TextView) overlay.getChildAt(0)).getText().toString());
        // BACK released on the overlay removes it from the window manager.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void overlayIsRemovedByMenuAndByClick() {
        FavorableDialog favorable = new FavorableDialog(activity);
        // The listener is null, so the clicks have to work without one.
        favorable.show("A", null);
        ShadowDialog.getLatestDialog().findViewById(R$id.ivy_evaluation_btn_five_star).performClick();
        ((WidgetContainer) overlays().get(0)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(overlays().isEmpty());

        // A second five-star tap reuses the same view in a new overlay; a click closes it.
        favorable.show("A", null);
        ShadowDialog.getLatestDialog().findViewById(R$id.ivy_evaluation_btn_five_star).performClick();
        overlays().get(0).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void mailFormSubmitsTypedText() {
        new FavorableDialog(activity).show("A", recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R$id.ivy_evaluation_btn_mail).performClick();
        // The mail button switches the dialog to the form instead of closing it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_one)).setText("me@example.org");
        ((EditText) dialog.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_two)).setText("too slow");
        dialog.findViewById(R$id.ivy_evaluation_btn_submit).performClick();
        assertFalse(dialog.isShowing());
        // Submit reports not-good, with the two typed fields passed as contact and message.
        assertArrayEquals(new Object[] {false, "me@example.org", "too slow"}, calls.get(0));
    }

    @Test
    public void versionDialogReportsOnlyTheFirstTapAndKeepsEarlierListener() {
        VersionDialog_Second version = new VersionDialog_Second(activity);
        List<Boolean> outcomes = new ArrayList<>();
        version.showDialog(outcomes::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View go = dialog.findViewById(R$id.ivy_evaluation_new_version_go);
        View no = dialog.findViewById(R$id.ivy_evaluation_new_version_no);
        // Taps go and then no. Only the first tap is reported, and the dialog is already closed by
        // it.
        go.performClick();
        no.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0));

        // A null listener on the second show keeps the listener from the first show, so this
        // outcome still lands in outcomes.
        version.showDialog(null);
        ShadowDialog.getLatestDialog().findViewById(R$id.ivy_evaluation_new_version_no).performClick();
        assertEquals(2, outcomes.size());
        assertFalse(outcomes.get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lineEditTextUnderlineFollowsFocus() {
        new FavorableDialog(activity).show("A", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R$id.ivy_evaluation_btn_mail).performClick();
        LineEditText edit = dialog.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_two);
        // Focus is cleared first, so the first reading is the unfocused colour no matter what took
        // focus when the form opened.
        edit.clearFocus();
        int unfocus = activity.getResources().getColor(R$color.ivy_evaluation_edit_unfocus);
        int focus = activity.getResources().getColor(R$color.ivy_evaluation_edit_focus);
        assertEquals(unfocus, underline(edit));
        edit.requestFocus();
        assertTrue(edit.isFocused());
        assertEquals(focus, underline(edit));
    }

    /**
     * Measures and lays out the view at 200 × 60 so onDraw has a size. It then reads the pixel at
     * (100, 59), the middle of the bottom row, where the test expects the underline.
     */
    private static int underline(LineEditText edit) {
        edit.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 200, 60);
        Bitmap bmp = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        edit.onDraw(new Canvas(bmp));
        return bmp.getPixel(100, 59);
    }
}
