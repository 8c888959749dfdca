/*
 * Robolectric tests that create a label on the add tab and then edit each element type in the
 * label editor, acting only through clicks, raw touch events and activity results. Static helpers
 * do the plumbing. openEditor types the size on the add tab, captures the intent that the create
 * button starts, and builds the editor from it. insert, tap, drag, toggle, choose and clickRow
 * then act on the canvas and on the fragment that panel finds. When another screen is involved,
 * the test builds that activity from the captured intent and hands its result back with
 * receiveResult. Robolectric runs everything on one paused main looper, so helpers idle or advance
 * its clock after actions so that posted and delayed work runs before the assertions.
 */
package com.gallero.xlabel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.add.AddFragment;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBgView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.page.add.AttributeBarcodeModuleFragment;
import com.gallero.xlabel.page.add.AttributeTextModuleFragment;
import com.gallero.xlabel.page.setting.FontManagementActivity;
import com.gallero.xlabel.util.FontDataManager;
import com.gallero.xlabel.widget.XlabelBarCodeView;
import com.gallero.xlabel.widget.XlabelTextView;
import com.gallero.xlabel.widget.XlabelPictureView;
import com.gallero.xlabel.widget.XlabelLogoView;
import com.gallero.xlabel.page.add.LogoManagerActivity;
import com.gallero.xlabel.function.XlabelVoiceRecActivity;
import com.gallero.xlabel.widget.BaseTextView;
import com.library.base.util.DateUtil;
import com.gallero.xlabel.widget.XlabelLineView;
import com.gallero.xlabel.widget.XlabelQrCodeView;
import com.gallero.xlabel.widget.XlabelShapeView;
import com.gallero.xlabel.widget.XlabelTableView;
import com.gallero.xlabel.widget.XlabelTimeView;

import org.litepal.LitePal;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-27: a new blank label on the add tab and the label editor's elements (on a 1080x1920 phone). */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditorTest extends AppTest {

    /** The add tab of the main screen. */
    static AddFragment addTab() {
        // setup() takes the main screen through create, start and resume, so its views and
        // fragments exist before the second child of the tab bar (index 1) is clicked.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        android.view.ViewGroup tabs = index.findViewById(R.id.btw_index);
        tabs.getChildAt(1).performClick();
        // The fragment switch is posted, so the looper must run before the container is queried.
        idle();
        Fragment f = index.getSupportFragmentManager().findFragmentById(R.id.fl_index);
        // The cast throws ClassCastException if the fragment in fl_index is anything other than
        // AddFragment.
        return (AddFragment) f;
    }

    /** Clicks a view and lets ButterKnife re-enable clicks. */
    static void click(android.view.View v) {
        // performClick returns true only when a click listener ran, so the assertion also fails on
        // a view that has no listener.
        assertTrue(v.performClick());
        idle();
    }


    /** The panel shown under the canvas (insert, attribute...). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T panel(TemplateEditActivity edit) {
        // The cast is unchecked: the result takes whatever fragment type the caller assigns it to,
        // and a wrong guess surfaces as a ClassCastException at that assignment, not here.
        return (T) edit.getSupportFragmentManager().findFragmentById(R.id.work_layout);
    }

    /** Clicks an insert button on the insert panel and returns the element it added. */
    @SuppressWarnings("unchecked")
    static <T extends BaseControlView> T insert(TemplateEditActivity edit, int buttonId) {
        edit.findViewById(R.id.btn_insert_text); // the insert panel is showing
        // The button is looked up in the view of the current panel, so the insert panel must be
        // the one in work_layout; after an element is tapped its attribute panel replaces it,
        // which is why tests select a tab first.
        click(panel(edit).getView().findViewById(buttonId));
        // The new element is taken to be the last non-background child of the canvas; a shape is
        // placed beneath the others, so job20 fetches it with elements(...).get(0) instead.
        return (T) lastElement(edit);
    }

    /**
     * Scans the canvas children from the top of the stack down, skipping XlabelBgView, and returns
     * null when only the background is present, as on a freshly opened blank label.
     */
    static BaseControlView lastElement(TemplateEditActivity edit) {
        TemplatePageView page = canvas(edit);
        for (int i = page.getChildCount() - 1; i >= 0; i--) {
            if (page.getChildAt(i) instanceof BaseControlView && !(page.getChildAt(i) instanceof XlabelBgView)) {
                return (BaseControlView) page.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects every element except the background in drawing order, so index 0 is the lowest
     * element; tests use the list size to count elements after copy, delete and undo.
     */
    static List<BaseControlView> elements(TemplateEditActivity edit) {
        TemplatePageView page = canvas(edit);
        List<BaseControlView> out = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof BaseControlView && !(page.getChildAt(i) instanceof XlabelBgView)) {
                out.add((BaseControlView) page.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Builds a single-pointer event with downTime and eventTime both 0 and no meta state,
     * dispatches it through the view's normal touch path, then recycles it.
     */
    static void touch(android.view.View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A single tap on an element (its delayed click runs), or two quick taps. */
    static void tap(BaseControlView element, int taps) {
        // Touches go to the element's inner view with id root rather than to the element itself,
        // at (5, 5) near its top-left corner.
        android.view.View root = element.findViewById(R.id.root);
        // With taps = 2, both down/up pairs carry the same zero timestamps and arrive back to
        // back, which the element takes as a double tap rather than two single taps.
        for (int i = 0; i < taps; i++) {
            touch(root, MotionEvent.ACTION_DOWN, 5, 5);
            touch(root, MotionEvent.ACTION_UP, 5, 5);
        }
        // Advancing the clock 250 ms lets the delayed single-tap action run; until it does, the
        // selection and the panel switch that it performs have not happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Drags a view (an element's body or a zoom handle) by dx, dy. */
    static void drag(android.view.View v, int dx, int dy) {
        // Sends down at (10, 10) and then a single move; for example dx = 40 moves the finger to
        // (50, 10), and the tests check that the element's left margin or its root width changes
        // by exactly dx.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame is drawn before the finger lifts
        touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        // a drag that did not move counts as a tap: let it finish (the element keeps the touch till then)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Drives a switch with a raw down/up pair at (1, 1) instead of performClick, and does not idle
     * afterwards; the tests read the element's new state straight after.
     */
    static void toggle(android.view.View switchBtn) {
        touch(switchBtn, MotionEvent.ACTION_DOWN, 1, 1);
        touch(switchBtn, MotionEvent.ACTION_UP, 1, 1);
    }

    /** Taps the cell of a SelectorBtn that has the given value. */
    static void choose(android.view.View selector, int value) {
        // The cast fails if the view is not a SelectorBtn. Data entries map to children by index:
        // if the data values are 1, 2 and 3, choosing 3 clicks child 2.
        SelectorBtn s = (SelectorBtn) selector;
        for (int i = 0; i < s.getData().size(); i++) {
            if (s.getData().get(i).getValue() == value) {
                click(s.getChildAt(i));
                return;
            }
        }
        // Reached only when no entry has the value, so a wrong value in a test fails loudly
        // instead of choosing nothing.
        throw new AssertionError("no value " + value);
    }

    /** Clicks row i of a RecyclerView after laying it out. */
    static void clickRow(android.support.v7.widget.RecyclerView rv, int i) {
        // A RecyclerView creates rows only after measure and layout, so it is given an exact 1080
        // x 4000 px size first; otherwise findViewHolderForAdapterPosition returns null and the
        // click throws NullPointerException.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        click(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * Returns the most recently shown dialog as Robolectric tracks it; tests call it again after
     * each click because a click may open a new one.
     */
    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly on the EditText with that id in the fragment's view, with no key
     * events.
     */
    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** Creates a label of the given size on the add tab and opens the editor the app starts. */
    static TemplateEditActivity openEditor(int width, int height) {
        // The sizes are typed as strings because the add tab reads them from EditTexts, so 60 and
        // 40 become "60" and "40".
        AddFragment add = addTab();
        type(add, R.id.et_label_width, "" + width);
        type(add, R.id.et_label_height, "" + height);
        click(add.getView().findViewById(R.id.btn_create_template));
        idle();
        // Takes the intent that the create click queued; if the add tab refused creation, this is
        // null.
        Intent next = shadowOf(add.getActivity()).getNextStartedActivity();
        return startEditor(next);
    }

    static TemplateEditActivity startEditor(Intent intent) {
        // The editor is built from the captured intent, so it receives the label config that the
        // add tab put there, and setup() brings it to resumed.
        TemplateEditActivity edit = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
        // Advancing the main looper clock by 1100 ms lets work that the editor posts with a delay
        // up to that long run, so the canvas and the insert panel are ready before the test acts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return edit;
    }

    static TemplatePageView canvas(TemplateEditActivity edit) {
        // The canvas view that holds the background and all label elements.
        return edit.findViewById(R.id.base_template_page_view);
    }

    /**
     * Checks the add tab's validation in order. An empty size, a width of 109, a height of 201 and
     * a black-label offset of 31 each give their own toast and start nothing. Valid values with an
     * empty name then start the editor with a default name.
     */
    @Test
    public void job15_createBlankLabel() throws Exception {
        AddFragment add = addTab();
        EditText name = add.getView().findViewById(R.id.et_label_name);
        // The name field starts filled with text that ends in _1.
        assertTrue(name.getText().toString().matches(".+_1"));
        click(add.getView().findViewById(R.id.btn_create_template));
        // No width or height has been typed yet, so the first click hits the empty-size check.
        assertEquals(add.getString(R.string.LabelWidthHeightNotNull), ShadowToast.getTextOfLatestToast());
        // A width of 109 is refused, while 50 is accepted below; the height of 40 here is valid,
        // so only the width message shows.
        type(add, R.id.et_label_width, "109");
        type(add, R.id.et_label_height, "40");
        click(add.getView().findViewById(R.id.btn_create_template));
        assertEquals(add.getString(R.string.please_enter_the_correct_width), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_label_width, "50");
        // A height of 201 is refused, while 30 passes on the next try.
        type(add, R.id.et_label_height, "201");
        click(add.getView().findViewById(R.id.btn_create_template));
        assertEquals(add.getString(R.string.Please_enter_the_correct_height), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_label_height, "30");
        ((SelectorBtn) add.getView().findViewById(R.id.selector_btn_paper_type)).setValue(3);
        // With paper type 3 set just above, the offset field is checked: 31 fails and 2 passes
        // further down.
        type(add, R.id.et_black_label_content_offset, "31");
        click(add.getView().findViewById(R.id.btn_create_template));
        assertEquals(add.getString(R.string.black_label_parameter_error), ShadowToast.getTextOfLatestToast());
        // Null here means that none of the four refused clicks queued an activity start.
        assertNull(shadowOf(add.getActivity()).getNextStartedActivity());

        type(add, R.id.et_black_label_content_offset, "2");
        // Clearing the name tests the fallback: the config name becomes the NewLabel string plus
        // _1.
        name.setText("");
        click(add.getView().findViewById(R.id.btn_create_template));
        Intent next = shadowOf(add.getActivity()).getNextStartedActivity();
        // The size and paper settings travel to the editor as a serialized TemplateConfigBean
        // under the extra data_template_config.
        TemplateConfigBean config = (TemplateConfigBean) next.getSerializableExtra("data_template_config");
        assertEquals(add.getString(R.string.NewLabel) + "_1", config.getName());
        assertEquals(50, config.getWidth());
        assertEquals(30, config.getHeight());
        assertEquals(3, config.getPaperType());
        assertEquals(2f, config.getBlackLabelOffset(), 0.01f);

        TemplateEditActivity edit = startEditor(next);
        TemplatePageView page = canvas(edit);
        // Counts elements the same way elements() does; a blank label holds only the background.
        int elements = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof BaseControlView && !(page.getChildAt(i) instanceof XlabelBgView)) elements++;
        }
        assertEquals(0, elements);
        // The drawn background keeps the label's 50:30 ratio, about 1.667, to within 0.05.
        assertEquals(50f / 30f, (float) page.getBgWidth() / page.getBgHeight(), 0.05f);
        // Prints what the inherited screenshot helper returns for this editor state.
        System.out.println("Screenshot: " + screenshot(edit, "editor-blank"));
    }

    /** The font picker the panel opens (select mode): the synced font is refused until downloaded. */
    static void pickFont(TemplateEditActivity edit, Fragment attr) throws Exception {
        // Loads the font list into the LitePal store, and idleUntil waits for rows to appear; the
        // first stored font is the one that the tests later expect on the element.
        new FontDataManager().load();
        idleUntil(() -> !LitePal.findAll(FontDataBean.class).isEmpty());
        FontDataBean font = LitePal.findAll(FontDataBean.class).get(0);
        // The font button starts the picker for a result; the test builds the picker from that
        // intent itself, since Robolectric does not launch started activities.
        click(attr.getView().findViewById(R.id.btn_font_type_selected));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        FontManagementActivity picker = Robolectric.buildActivity(FontManagementActivity.class, pick).setup().get();
        // Picking row 0 before any font file is present shows the download-first toast and leaves
        // the picker open.
        clickRow(picker.findViewById(R.id.rv_font_list), 0);
        assertEquals(picker.getString(R.string.tip_download_font_first), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // A font file is copied from the app's assets into the files dir, replacing any earlier
        // copy, and downloadFontFileComplete then records it as downloaded for that font id.
        File file = new File(edit.getFilesDir(), "font.ttf");
        try (java.io.InputStream in = edit.getAssets().open("zt_1.ttf")) {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        new FontDataManager().downloadFontFileComplete(font.getFontId(), file.getPath());
        // A fresh picker is built from the same intent so that it reads the downloaded state; this
        // time row 0 finishes it.
        picker = Robolectric.buildActivity(FontManagementActivity.class, pick).setup().get();
        clickRow(picker.findViewById(R.id.rv_font_list), 0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the editor by hand, which puts
        // the font on the selected element.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Inserts a text element and selects it with one tap, so the text attribute panel replaces the
     * insert panel, then drives each control on that panel.
     */
    @Test
    public void job16_textElement() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelTextView text = insert(edit, R.id.btn_insert_text);
        tap(text, 1);
        AttributeTextModuleFragment attr = panel(edit);
        android.view.View v = attr.getView();

        // Content is edited through a dialog, with setText and then confirm; afterwards both the
        // element and the panel's current-content label show the new text.
        click(v.findViewById(R.id.btn_edit_current_content));
        ((EditText) dialog().findViewById(R.id.et_content)).setText("Hello 42");
        click(dialog().findViewById(R.id.btn_confirm));
        assertEquals("Hello 42", text.getContent());
        assertEquals("Hello 42", ((TextView) v.findViewById(R.id.tv_current_content)).getText().toString());

        float size = text.getTextSize();
        // Child 1 of the size adjuster is the step-up button, as the size growing shows.
        click(((ViewGroup) v.findViewById(R.id.text_size_adjbtn)).getChildAt(1));
        assertTrue(text.getTextSize() > size);
        // Each of the four style switches must start off for the combined check below to pass.
        // Line wrap's starting value is read first so that the test only checks that it flips.
        toggle(v.findViewById(R.id.switch_btn_bold));
        toggle(v.findViewById(R.id.switch_btn_italic));
        toggle(v.findViewById(R.id.switch_btn_underline));
        toggle(v.findViewById(R.id.switch_btn_strikethrough));
        boolean wrap = text.isLineWrap();
        toggle(v.findViewById(R.id.switch_btn_line_wrap));
        assertTrue(text.isBold() && text.isItalic() && text.isUnderline() && text.isStrikethrough());
        assertEquals(!wrap, text.isLineWrap());
        // choose picks by value, not by position: alignment 3, and a rotation of 90 degrees.
        choose(v.findViewById(R.id.selector_btn_h_alignment), 3);
        assertEquals(3, text.gethAlignment());
        choose(v.findViewById(R.id.selector_btn_rotation_angle), 90);
        assertEquals(90, text.getRotationAngle());

        // Line space value 5 opens a dialog for a custom value. Empty input and then 11 are
        // refused with toasts while the dialog stays open; 2 is accepted, closes the dialog and
        // sets 2 mm.
        choose(v.findViewById(R.id.selector_btn_line_space), 5);
        android.app.Dialog space = dialog();
        click(space.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.ToastPleaseInputLineSpace), ShadowToast.getTextOfLatestToast());
        ((EditText) space.findViewById(R.id.et_line_space)).setText("11");
        click(space.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.LineSpaceRangeError), ShadowToast.getTextOfLatestToast());
        assertTrue(space.isShowing());
        ((EditText) space.findViewById(R.id.et_line_space)).setText("2");
        click(space.findViewById(R.id.btn_confirm));
        assertFalse(space.isShowing());
        assertEquals(2f, text.getLineSpaceMM(), 0.001f);

        // The text element is still selected, so the font result is applied to it and shown on the
        // panel.
        pickFont(edit, attr);
        FontDataBean chosen = LitePal.findAll(FontDataBean.class).get(0);
        assertEquals(chosen.getFontId(), text.getFontType());
        assertEquals(chosen.getFontName(), ((TextView) v.findViewById(R.id.tv_font_type)).getText().toString());
        System.out.println("Screenshot: " + screenshot(edit, "editor-text"));
    }

    /**
     * Inserts a barcode, then checks live content filtering, switching the barcode type and the
     * text display mode.
     */
    @Test
    public void job17_barcodeElement() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelBarCodeView code = insert(edit, R.id.btn_insert_bar_code);
        tap(code, 2); // a double tap opens the edit dialog
        AttributeBarcodeModuleFragment attr = panel(edit);
        android.view.View v = attr.getView();
        EditText content = dialog().findViewById(R.id.et_content);
        // The text is filtered as it is typed, with no confirm needed. From "AB-12中3" the dash and
        // the non-ASCII character are dropped, leaving "AB123", and the error_tip_barcode_paste_2
        // toast appears.
        content.setText("AB-12中3");
        assertEquals("AB123", code.getContent());
        assertEquals(edit.getString(R.string.error_tip_barcode_paste_2), ShadowToast.getTextOfLatestToast());
        click(dialog().findViewById(R.id.btn_confirm));

        // Barcode types come from a list dialog: row 1 is type 2, shown as CODE-39, and row 2
        // below is type 3.
        click(v.findViewById(R.id.btn_barcode_type_selected));
        clickRow(dialog().findViewById(R.id.rec_data), 1);
        assertEquals(2, code.getBarcodeType());
        assertEquals("CODE-39", ((TextView) v.findViewById(R.id.tv_barcode_type)).getText().toString());
        // Text display mode 2.
        choose(v.findViewById(R.id.selector_btn_text_type), 2);
        assertEquals(2, code.getShowText());
        System.out.println("Screenshot: " + screenshot(edit, "editor-barcode"));

        // Content that CODE-93 cannot hold (lowercase letters) is drawn as its text only.
        click(v.findViewById(R.id.btn_edit_current_content));
        ((EditText) dialog().findViewById(R.id.et_content)).setText("xy123");
        // Lowercase content is set and confirmed first, then the type is switched to row 2; the
        // switch still succeeds, and the screenshot records how such content is drawn.
        click(dialog().findViewById(R.id.btn_confirm));
        click(v.findViewById(R.id.btn_barcode_type_selected));
        clickRow(dialog().findViewById(R.id.rec_data), 2);
        assertEquals(3, code.getBarcodeType());
        screenshot(edit, "editor-barcode-93");
    }

    /**
     * Edits a 2D code: its content, white margin and error correction, then a switch of the code
     * type.
     */
    @Test
    public void job18_qrAndDataMatrixElement() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelQrCodeView qr = insert(edit, R.id.btn_insert_qr_code);
        tap(qr, 1);
        // The panel's concrete type is not needed here, so it is read as a plain Fragment.
        android.view.View v = ((Fragment) panel(edit)).getView();
        click(v.findViewById(R.id.btn_edit_current_content));
        ((EditText) dialog().findViewById(R.id.et_content)).setText("https://example.org/42");
        click(dialog().findViewById(R.id.btn_confirm));
        // Both selectors take the value 4.
        choose(v.findViewById(R.id.selector_btn_white_margin), 4);
        choose(v.findViewById(R.id.selector_btn_error_correction_level), 4);
        assertEquals("https://example.org/42", qr.getContent());
        assertEquals(4, qr.getWhiteMargin());
        assertEquals(4, qr.getErrorCorrectionLevel());
        System.out.println("Screenshot: " + screenshot(edit, "editor-qr"));
        // Switching to code type 1 with the long content is refused with a toast, and the type
        // stays 2.
        choose(v.findViewById(R.id.selector_btn_code_type), 1);
        assertEquals(edit.getString(R.string.incorrect_input_please_retype), ShadowToast.getTextOfLatestToast());
        assertEquals(2, qr.getCodeType());
        // Short alphanumeric content is set straight on the element, not through the dialog, after
        // which the same switch to type 1 succeeds.
        qr.setContent("ABC123");
        choose(v.findViewById(R.id.selector_btn_code_type), 1);
        assertEquals(1, qr.getCodeType());
        System.out.println("Screenshot: " + screenshot(edit, "editor-datamatrix"));
    }

    /**
     * Covers line and shape attributes, then copies two selected elements at once in multiple
     * mode.
     */
    @Test
    public void job20_lineAndShapeElements() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelLineView line = insert(edit, R.id.btn_insert_line);
        tap(line, 1);
        android.view.View v = ((Fragment) panel(edit)).getView();
        // Line type 2; child 1 of the interval adjuster raises the interval.
        choose(v.findViewById(R.id.selector_btn_line_type), 2);
        float interval = line.getIntervalValue();
        click(((ViewGroup) v.findViewById(R.id.adjbtn_interval)).getChildAt(1));
        assertEquals(2, line.getLineType());
        assertTrue(line.getIntervalValue() > interval);

        ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(1).select();
        // Selecting tab 1 replaces the line's attribute panel with one that has the shape button,
        // and idle lets the fragment swap finish.
        idle();
        insert(edit, R.id.btn_insert_shape);
        XlabelShapeView shape = (XlabelShapeView) elements(edit).get(0); // shapes go under the other elements
        tap(shape, 1);
        v = ((Fragment) panel(edit)).getView();
        // Shape type 3, with fill switched on and a thicker border.
        choose(v.findViewById(R.id.selector_btn_shape_type), 3);
        toggle(v.findViewById(R.id.switch_btn_fill));
        float border = shape.getBorderWidth();
        click(((ViewGroup) v.findViewById(R.id.adjbtn_border_width)).getChildAt(1));
        assertEquals(3, shape.getShapeType());
        assertTrue(shape.isFill());
        assertTrue(shape.getBorderWidth() > border);
        System.out.println("Screenshot: " + screenshot(edit, "editor-line-shape"));

        // In multiple mode the shape stays selected and tapping the line adds it, so both are
        // copied: 2 elements become 4, 2 of them shapes.
        click(edit.findViewById(R.id.btn_multiple_mode));
        tap(line, 1);
        ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(0).select();
        idle();
        // Tab 0 brings back the panel with the copy button.
        click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_copy_element));
        int shapes = 0;
        for (BaseControlView element : elements(edit)) {
            shapes += element instanceof XlabelShapeView ? 1 : 0;
        }
        assertEquals("one copy each of shape and line", Arrays.asList(4, 2), Arrays.asList(elements(edit).size(), shapes));
    }

    /**
     * A date-time element: formats are chosen from list dialogs, then the date is shifted by one
     * day.
     */
    @Test
    public void job21_dateTimeElement() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelTimeView time = insert(edit, R.id.btn_insert_time);
        tap(time, 1);
        android.view.View v = ((Fragment) panel(edit)).getView();
        click(v.findViewById(R.id.btn_date_format));
        // Row 1 of each list gives yyyy-MM-dd for the date and hh:mm:ss, in either case, for the
        // time.
        clickRow(dialog().findViewById(R.id.rec_data), 1);
        click(v.findViewById(R.id.btn_time_format));
        clickRow(dialog().findViewById(R.id.rec_data), 1);
        assertEquals("yyyy-MM-dd", time.getDateFormat());
        assertTrue(time.getTimeFormat().equalsIgnoreCase("hh:mm:ss"));
        BaseTextView shown = time.findViewById(R.id.btv_content);
        String day = "yyyy-MM-dd";
        // The shown content is four digits, two and two joined by dashes, a space, then three
        // pairs of digits joined by colons.
        assertTrue(shown.getContent().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Its date part must equal today's date formatted by DateUtil with the same pattern.
        assertTrue(shown.getContent().startsWith(DateUtil.format(day, System.currentTimeMillis())));
        // One step up on the migration adjuster sets 1 day, and the panel label shows it through
        // unit_backward_day. The shown date then matches now plus 86400000 ms, which is 24 x 60 x
        // 60 x 1000.
        click(((ViewGroup) v.findViewById(R.id.adjbtn_time_migration)).getChildAt(1));
        assertEquals(1f, time.getTimeMigration(), 0.001f);
        assertEquals(edit.getString(R.string.unit_backward_day, 1f), ((TextView) v.findViewById(R.id.tv_time_migration)).getText().toString());
        assertTrue(shown.getContent().startsWith(DateUtil.format(day, System.currentTimeMillis() + 86400000L)));
        System.out.println("Screenshot: " + screenshot(edit, "editor-time"));
    }

    /**
     * Table element: size and border controls, editing a single cell, then merge and split in the
     * multiple select mode.
     */
    @Test
    public void job23_tableElement() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        XlabelTableView table = insert(edit, R.id.btn_insert_table);
        tap(table, 1);
        android.view.View v = ((Fragment) panel(edit)).getView();
        toggle(v.findViewById(R.id.switch_btn_bold)); // no cell chosen yet: nothing to style
        assertNull(table.getEditView());
        // Child 1 of each adjuster adds one row or one column.
        int rows = table.getRowNumber();
        int cols = table.getColumnNumber();
        click(((ViewGroup) v.findViewById(R.id.adjbtn_row_number)).getChildAt(1));
        click(((ViewGroup) v.findViewById(R.id.adjbtn_column_number)).getChildAt(1));
        assertEquals(rows + 1, table.getRowNumber());
        assertEquals(cols + 1, table.getColumnNumber());
        int border = table.getBorderWidth();
        click(((ViewGroup) v.findViewById(R.id.adjbtn_border_width)).getChildAt(1));
        assertTrue(table.getBorderWidth() > border);
        // Column widths are kept per column, and the first child of layout_column_width holds the
        // adjuster for column 0.
        int width = table.getColumnWidths().get(0);
        click(((ViewGroup) ((ViewGroup) v.findViewById(R.id.layout_column_width)).getChildAt(0).findViewById(R.id.adjbtn_column_width)).getChildAt(1));
        assertTrue(table.getColumnWidths().get(0) > width);

        // one cell selected: its text is edited
        android.view.View cell = table.findViewWithTag("0,0");
        // A down/up on the cell tagged 0,0 selects it, which makes it the table's edit view for
        // the content dialog.
        touch(cell, MotionEvent.ACTION_DOWN, 1, 1);
        touch(cell, MotionEvent.ACTION_UP, 1, 1);
        click(v.findViewById(R.id.btn_edit_current_content));
        ((EditText) dialog().findViewById(R.id.et_content)).setText("A1");
        click(dialog().findViewById(R.id.btn_confirm));
        assertEquals("A1", table.getEditView().getContent());
        // Copying the data reports the copied content, A1, in its toast.
        click(v.findViewById(R.id.btn_copy_data_content));
        assertEquals(edit.getString(R.string.formatting_replicated, "A1"), ShadowToast.getTextOfLatestToast());

        // multiple mode: cells merged and split, editing refused
        choose(v.findViewById(R.id.selector_btn_select_mode), 2);
        // With select mode 2, cells 0,0 and 0,1 are both selected. Merging removes the 0,1 cell
        // view, editing content is refused with EditTableContentError, and splitting brings 0,1
        // back.
        for (String tag : new String[]{"0,0", "0,1"}) {
            cell = table.findViewWithTag(tag);
            touch(cell, MotionEvent.ACTION_DOWN, 1, 1);
            touch(cell, MotionEvent.ACTION_UP, 1, 1);
        }
        click(v.findViewById(R.id.btn_merge));
        assertNull(table.findViewWithTag("0,1"));
        click(v.findViewById(R.id.btn_edit_current_content));
        assertEquals(edit.getString(R.string.EditTableContentError), ShadowToast.getTextOfLatestToast());
        System.out.println("Screenshot: " + screenshot(edit, "editor-table"));
        click(v.findViewById(R.id.btn_split));
        assertNotNull(table.findViewWithTag("0,1"));
    }

    /**
     * Covers selecting, moving, resizing, undo and redo, deleting with multi-select, copying and
     * locking, on a text element and a QR element.
     */
    @Test
    public void job27_selectMoveResizeDeleteCopyLockUndo() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        TemplatePageView page = canvas(edit);
        XlabelTextView a = insert(edit, R.id.btn_insert_text);
        ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(1).select();
        // Tab 1 shows the panel that has the QR insert button.
        idle();
        XlabelQrCodeView b = insert(edit, R.id.btn_insert_qr_code);

        tap(a, 1);
        assertTrue(a.isElementSelected());
        // Position is the left margin in the RelativeLayout params, and dragging the body 40 px to
        // the right adds exactly 40.
        int x = ((android.widget.RelativeLayout.LayoutParams) a.getLayoutParams()).leftMargin;
        drag(a.findViewById(R.id.root), 40, 0);
        assertEquals(x + 40, ((android.widget.RelativeLayout.LayoutParams) a.getLayoutParams()).leftMargin);
        int w = a.findViewById(R.id.root).getLayoutParams().width;
        // Dragging the horizontal zoom handle 20 px to the right widens root by 20.
        drag(a.findViewById(R.id.btn_zoom_h), 20, 0);
        assertEquals(w + 20, a.findViewById(R.id.root).getLayoutParams().width);

        // Undo restores the width from before the resize, and redo applies it again.
        click(edit.findViewById(R.id.btn_adjust_template_go_back));
        assertEquals(w, a.findViewById(R.id.root).getLayoutParams().width);
        click(edit.findViewById(R.id.btn_adjust_template_go_forward));
        assertEquals(w + 20, a.findViewById(R.id.root).getLayoutParams().width);

        // Multiple mode keeps a selected, and tapping b adds it. Deleting removes both, and the
        // test clicks undo twice before it expects both back.
        click(edit.findViewById(R.id.btn_multiple_mode));
        assertTrue(page.isMultipleMode());
        tap(b, 1);
        assertTrue(a.isElementSelected() && b.isElementSelected());
        click(edit.findViewById(R.id.btn_delete_element));
        assertEquals(0, elements(edit).size());
        click(edit.findViewById(R.id.btn_adjust_template_go_back));
        click(edit.findViewById(R.id.btn_adjust_template_go_back));
        assertEquals(2, elements(edit).size());
        // Leaves multiple mode so that the next tap selects only one element.
        click(edit.findViewById(R.id.btn_multiple_mode));

        ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(0).select();
        idle();
        // The tool panel's view is captured before the tap. Tapping shows the element's attribute
        // panel, so tab 0 is selected again before the copy button from this view is clicked.
        android.view.View tools = ((Fragment) panel(edit)).getView();
        BaseControlView first = elements(edit).get(0);
        tap(first, 1);
        ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(0).select();
        idle();
        click(tools.findViewById(R.id.btn_copy_element));
        assertEquals(3, elements(edit).size());
        // The copy is added on top and has the same class as its source.
        assertEquals(first.getClass(), lastElement(edit).getClass());

        // After the lock button the copy reports isLockLocation, and a 40 px drag then leaves its
        // left margin unchanged.
        click(tools.findViewById(R.id.btn_lock_template));
        BaseControlView copy = lastElement(edit);
        assertTrue(copy.isLockLocation());
        int cx = ((android.widget.RelativeLayout.LayoutParams) copy.getLayoutParams()).leftMargin;
        drag(copy.findViewById(R.id.root), 40, 0);
        assertEquals(cx, ((android.widget.RelativeLayout.LayoutParams) copy.getLayoutParams()).leftMargin);
        System.out.println("Screenshot: " + screenshot(edit, "editor-select"));
    }

    /**
     * Grants runtime permissions to the test application so that the permission checks in the
     * picture, scan and recognition flows pass.
     */
    static void grant(String... permissions) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Writes the bitmap as PNG into the app cache dir under the given name, replacing any file
     * with that name; PNG is lossless, so the quality value 100 has no effect.
     */
    static File png(android.graphics.Bitmap bitmap, String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the bitmap that an ImageView currently shows, or null when it shows a drawable that
     * is not a BitmapDrawable; tests poll this to wait for images that appear later.
     */
    static android.graphics.Bitmap shown(android.view.View imageView) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) imageView).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * A flat 80 x 60 image in rgb(200, 40, 40) is saved and fed back as the pick result, so every
     * pixel, including the centre (40, 30) sampled below, has a known colour.
     */
    @Test
    public void job19_pictureElement() throws Exception {
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.rgb(200, 40, 40));
        File file = png(red, "red.png");
        // Storage and camera permissions are granted before the editor opens.
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        TemplateEditActivity edit = openEditor(60, 40);
        click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_insert_picture));
        // The picture button starts an ACTION_GET_CONTENT pick, which is answered with the file's
        // Uri.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
        XlabelPictureView picture = (XlabelPictureView) lastElement(edit);
        assertEquals(android.net.Uri.fromFile(file).toString(), picture.getContent());
        android.view.View iv = picture.findViewById(R.id.iv_picture);
        // The image appears later, so the test waits until the ImageView holds a bitmap.
        idleUntil(() -> shown(iv) != null);
        assertEquals(android.graphics.Color.rgb(200, 40, 40), shown(iv).getPixel(40, 30));

        tap(picture, 1);
        android.view.View v = ((Fragment) panel(edit)).getView();
        // For mode 2 the test waits until red equals green at the centre, then checks blue as
        // well, which makes the pixel grey.
        choose(v.findViewById(R.id.selector_btn_color_mode), 2);
        assertEquals(2, picture.getColorMode());
        idleUntil(() -> shown(iv) != null && android.graphics.Color.red(shown(iv).getPixel(40, 30)) == android.graphics.Color.green(shown(iv).getPixel(40, 30)));
        int gray = shown(iv).getPixel(40, 30);
        assertEquals(android.graphics.Color.red(gray), android.graphics.Color.blue(gray));
        choose(v.findViewById(R.id.selector_btn_color_mode), 3);
        // Mode 3 leaves only black or white. The low 24 bits modulo 0xffffff are 0 only for
        // 0x000000 or 0xffffff, while the original colour 0xc82828 leaves a nonzero remainder.
        idleUntil(() -> shown(iv) != null && (shown(iv).getPixel(40, 30) & 0xffffff) % 0xffffff == 0);
        assertEquals(3, picture.getColorMode());
        assertEquals(0, (shown(iv).getPixel(40, 30) & 0xffffff) % 0xffffff);
        choose(v.findViewById(R.id.selector_btn_color_mode), 4);
        assertEquals(4, picture.getColorMode());
        // Mode 4, then tiling switched on, which also sets the image's scale type to FIT_XY.
        toggle(v.findViewById(R.id.switch_btn_tile));
        assertTrue(picture.isTile());
        assertEquals(android.widget.ImageView.ScaleType.FIT_XY, ((android.widget.ImageView) iv).getScaleType());
        idleUntil(() -> shown(iv) != null);
        System.out.println("Screenshot: " + screenshot(edit, "editor-picture"));
    }

    /**
     * Picks a logo from the logo library screen by category, then checks the address and the image
     * placed in the editor.
     */
    @Test
    public void job22_logoFromTheLogoLibrary() throws Exception {
        TemplateEditActivity edit = openEditor(60, 40);
        click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_insert_logo));
        Intent open = shadowOf(edit).getNextStartedActivity();
        LogoManagerActivity logos = Robolectric.buildActivity(LogoManagerActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView list = logos.findViewById(R.id.rec_logo);
        // The list fills after loading, so the test waits for at least one item before it reads
        // the category menu.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        android.view.View menu = logos.findViewById(R.id.logo_classify_view);
        assertTrue(texts(menu).toString(), texts(menu).containsAll(java.util.Arrays.asList("Food", "Signs")));
        // The Food label itself may not be clickable, so the loop walks up its parents to the
        // first view with a click listener.
        android.view.View header = byText(menu, "Food");
        while (!header.hasOnClickListeners()) header = (android.view.View) header.getParent();
        click(header); // opens the category
        // Opening Food shows the Drink(1) entry. Clicking it and then row 0 returns that logo's
        // address in data_logo_address and finishes the screen.
        android.view.View drink = byText(menu, "Drink(1)");
        assertTrue(drink.isShown());
        click(drink);
        clickRow(list, 0);
        assertTrue(logos.isFinishing());
        Intent result = shadowOf(logos).getResultIntent();
        // The expected address is the test server's URL plus /img/logo_2.png.
        assertEquals(server.url() + "/img/logo_2.png", result.getStringExtra("data_logo_address"));
        shadowOf(edit).receiveResult(open, shadowOf(logos).getResultCode(), result);
        idle();
        XlabelLogoView logo = (XlabelLogoView) lastElement(edit);
        assertEquals(server.url() + "/img/logo_2.png", logo.getContent());
        // The logo image loads from that address later, so the test waits for a bitmap.
        idleUntil(() -> shown(logo.findViewById(R.id.iv_logo)) != null);
        assertNotNull(shown(logo.findViewById(R.id.iv_logo)));
        System.out.println("Screenshot: " + screenshot(edit, "editor-logo"));
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * equals the given text exactly, or fails with AssertionError.
     */
    static android.view.View byText(android.view.View root, String text) {
        for (android.view.View t : allViews(root)) {
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return t;
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Flattens the tree in pre-order with the root first: a group with children A and B gives the
     * group, then A and its subtree, then B and its subtree.
     */
    static List<android.view.View> allViews(android.view.View root) {
        List<android.view.View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(allViews(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /**
     * A QR image is generated with ZXing and handed to the scanner. Scanning three times, with a
     * different result button each time, adds a text element, a barcode and a QR element, each
     * holding the decoded text.
     */
    @Test
    public void job24_scanACode() throws Exception {
        // encode yields a 300 x 300 BitMatrix; each set module becomes an opaque black pixel and
        // the rest become opaque white.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("6901234567892", com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap code = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) code.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        // The PNG's path is passed to QrManager.setPicture before any scan starts.
        cn.bertsir.zbar.QrManager.setPicture(png(code, "code.png").getPath());
        grant("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateEditActivity edit = openEditor(60, 40);
        int[] buttons = {R.id.btn_text, R.id.btn_bar_code, R.id.btn_qr_code};
        for (int button : buttons) {
            ((android.support.design.widget.TabLayout) edit.findViewById(R.id.tab_work_layout)).getTabAt(1).select();
            idle();
            // Tab 1 is selected again on each pass because the scan button is on that tab's panel.
            click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_scan_code));
            android.app.Dialog result = dialog();
            // The result dialog must show the decoded text before a button is chosen; the button
            // closes the dialog and adds the element.
            assertTrue(texts(result.getWindow().getDecorView()).toString().contains("6901234567892"));
            click(result.findViewById(button));
            assertFalse(result.isShowing());
            assertEquals("6901234567892", lastElement(edit).getContent());
        }
        // Elements keep insertion order here, so indexes 0 to 2 follow the order of the buttons.
        List<BaseControlView> added = elements(edit);
        assertTrue(added.get(0) instanceof XlabelTextView && added.get(1) instanceof XlabelBarCodeView && added.get(2) instanceof XlabelQrCodeView);
    }

    /**
     * Recognises text in a photo through the camera screen and adds the result as a text element.
     */
    @Test
    public void job25_recogniseTextInAPhoto() throws Exception {
        // Black text is drawn on a white 900 x 200 image at size 80, with its baseline at (40,
        // 130), and the image is passed to the camera screen's setPicture.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(900, 200, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.WHITE);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(android.graphics.Color.BLACK);
        paint.setTextSize(80);
        paint.setAntiAlias(true);
        new android.graphics.Canvas(photo).drawText("LABEL 2024", 40, 130, paint);
        com.baidu.ocr.ui.camera.CameraActivity.setPicture(png(photo, "photo.png").getPath());
        grant("android.permission.CAMERA", "android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateEditActivity edit = openEditor(60, 40);
        click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_recognition));
        click(dialog().findViewById(R.id.btn_text_recognition));
        // The text recognition choice starts the camera screen. The test builds that screen from
        // the intent and forwards its result to the editor.
        Intent camera = shadowOf(edit).getNextStartedActivity();
        com.baidu.ocr.ui.camera.CameraActivity shot = Robolectric.buildActivity(com.baidu.ocr.ui.camera.CameraActivity.class, camera).setup().get();
        shadowOf(edit).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // Recognition finishes later, so the dialog showing at this point is remembered, and the
        // test waits until a different dialog is the latest.
        android.app.Dialog before = dialog();
        idleUntil(() -> dialog() != before);
        android.app.Dialog result = dialog();
        assertTrue(texts(result.getWindow().getDecorView()).toString(), texts(result.getWindow().getDecorView()).toString().contains("LABEL 2024"));
        click(result.findViewById(R.id.btn_text));
        // The recognised text is compared after trimming surrounding whitespace.
        assertEquals("LABEL 2024", lastElement(edit).getContent().trim());
        assertTrue(lastElement(edit) instanceof XlabelTextView);
    }

    /**
     * Voice input, first with no recognised speech and then with speech, with the result added as
     * a QR element.
     */
    @Test
    public void job26_voiceInput() throws Exception {
        grant("android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateEditActivity edit = openEditor(60, 40);
        click(((Fragment) panel(edit)).getView().findViewById(R.id.btn_recognition));
        click(dialog().findViewById(R.id.btn_speech_recognition));
        Intent listen = shadowOf(edit).getNextStartedActivity();

        // With setSpeech(null) the content stays empty, so completing shows
        // ContentWithoutSpeechRecognition and the screen stays open.
        com.baidu.aip.asrwakeup3.core.recog.XlabelRecognizer.setSpeech(null);
        XlabelVoiceRecActivity silent = Robolectric.buildActivity(XlabelVoiceRecActivity.class, listen).setup().get();
        idle();
        click(silent.findViewById(R.id.btn_complete));
        assertEquals(silent.getString(R.string.ContentWithoutSpeechRecognition), ShadowToast.getTextOfLatestToast());
        assertFalse(silent.isFinishing());

        // A new recognition screen built from the same intent fills et_content with the set
        // speech, and completing it finishes the screen.
        com.baidu.aip.asrwakeup3.core.recog.XlabelRecognizer.setSpeech("fresh milk");
        XlabelVoiceRecActivity voice = Robolectric.buildActivity(XlabelVoiceRecActivity.class, listen).setup().get();
        idle();
        assertEquals("fresh milk", ((EditText) voice.findViewById(R.id.et_content)).getText().toString());
        click(voice.findViewById(R.id.btn_complete));
        assertTrue(voice.isFinishing());
        // Its result goes back to the editor, which opens the result dialog; the QR button there
        // adds the element with the spoken text.
        shadowOf(edit).receiveResult(listen, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        idle();
        android.app.Dialog result = dialog();
        assertTrue(texts(result.getWindow().getDecorView()).toString().contains("fresh milk"));
        click(result.findViewById(R.id.btn_qr_code));
        assertTrue(lastElement(edit) instanceof XlabelQrCodeView);
        assertEquals("fresh milk", lastElement(edit).getContent());
    }
}
