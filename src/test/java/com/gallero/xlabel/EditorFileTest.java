/*
 * Drives the label editor under Robolectric through copy and paste, serial numbers, Excel pages,
 * the background panel, label settings, print modes, local save, cloud upload and leaving the
 * screen. Each test opens TemplateEditActivity with a TemplateConfigBean, taps elements and
 * buttons, then checks toasts, element state, LitePal rows or the stub server's JSON. The static
 * helpers all follow one rhythm: perform a click or touch, then advance the main looper (idle,
 * wait or idleUntil) so that posted and delayed work runs before anything is asserted. Other
 * screens are built by the test from the intent the editor recorded, often after a parcel round
 * trip through delivered, and their result is handed back with receiveResult. Upload tests log in
 * over OkHttp, and the After hook blanks the access-token header again.
 */
package com.gallero.xlabel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.stubserver.StubServer;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.dialog.CloudDuplicationTipsDialog;
import com.gallero.xlabel.dialog.DuplicationTipsDialog;
import com.gallero.xlabel.dialog.SaveAsDialog;
import com.gallero.xlabel.dialog.SaveTipsDialog;
import com.gallero.xlabel.dto.auth.LoginResult;
import com.gallero.xlabel.function.XlabelFolderActivity;
import com.gallero.xlabel.page.add.TemplateConfigEditActivity;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.template.TemplateActivity;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.IDTControlView;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBgView;
import com.gallero.xlabel.widget.XlabelPictureView;
import com.gallero.xlabel.widget.XlabelQrCodeView;
import com.gallero.xlabel.widget.XlabelTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Label editor jobs 28-38: clipboard, serial numbers, Excel, background panel, settings, save, upload, leave. */
public class EditorFileTest extends AppTest {

    /** Opens the editor as the add tab does, and waits for its delayed first render. */
    static TemplateEditActivity openEditor(TemplateConfigBean config) {
        // The config travels as a Serializable extra under data_template_config, the same key the
        // settings and new-template tests read back from later intents.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_template_config", config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the looper is advanced.
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
        // Advancing fake time instead of sleeping runs every task posted for the next 1.1 s at
        // once, so the canvas is filled when the caller first looks at it.
        wait(1100);
        return editor;
    }

    static void wait(int ms) {
        // The paused main looper does not run delayed messages by itself; idleFor moves the fake
        // clock forward by ms and runs each message that falls due in that span, so timeouts fire
        // deterministically.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static TemplatePageView page(TemplateEditActivity editor) {
        // The canvas view holds the background, the rulers and every inserted element as children
        // in insertion order; insert, count and the reopening checks index into that order.
        return editor.findViewById(R.id.base_template_page_view);
    }

    /** Clicks a button of the editor (also the one of the shown work panel) and lets clicks re-enable. */
    static void click(View root, int id) {
        // performClick runs the listener synchronously; the idle that follows drains whatever the
        // listener posted before the caller looks at the result.
        root.findViewById(id).performClick();
        idle();
    }

    /** Inserts an element from the insert tab and returns it. */
    static <T extends BaseControlView> T insert(TemplateEditActivity editor, int buttonId) {
        ((TabLayout) editor.findViewById(R.id.tab_work_layout)).getTabAt(1).select();
        // Tab 1 shows the insert tools, and idling lets the fragment swap commit before the button
        // is looked up.
        idle();
        TemplatePageView page = page(editor);
        // The lookup starts at the decor view because the insert button belongs to the fragment
        // that was just swapped in, not to the page.
        click(editor.getWindow().getDecorView(), buttonId);
        @SuppressWarnings("unchecked")
        T added = (T) page.getChildAt(page.getChildCount() - 1);
        return added;
    }

    /** A finger tap on the element (it selects it and shows its attribute panel). */
    static void tap(BaseControlView control) {
        // The touches go to the element's inner root view, at a point 5 px inside its top-left
        // corner.
        View root = control.findViewById(R.id.root);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one position and are 50 ms apart, so there is no movement for the
        // element to read as a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // 300 ms gives the selection and the attribute-panel fragment time to settle before the
        // caller calls panel().
        wait(300);
    }

    /** The attribute or tool panel shown under the canvas. */
    static View panel(TemplateEditActivity editor) {
        // Returns whatever fragment currently fills work_layout; it changes on each selection or
        // tab change, so a reference held by the caller stays valid only while the same panel is
        // shown.
        return editor.getSupportFragmentManager().findFragmentById(R.id.work_layout).getView();
    }

    /** Types the content in the element's content dialog (ContentEditDialog), opened from its panel. */
    static void editContent(TemplateEditActivity editor, String content) {
        // The edit button on the current panel opens the dialog, and getLatestDialog returns that
        // dialog.
        click(panel(editor), R.id.btn_edit_current_content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(content);
        // Confirm is searched from the dialog's own decor view, because the dialog has its own
        // window outside the activity's views.
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
    }

    /** Taps the cell of a selector row (SelectorBtn) that shows the text. */
    static void choose(View selector, int textId) {
        // The cell text is resolved through the selector's own context so that it matches the
        // strings the row displays.
        String text = selector.getContext().getString(textId);
        ViewGroup row = (ViewGroup) selector;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every child of the row is cast to TextView, so the row may hold only text cells; the
            // first cell whose text is equal wins.
            if (((TextView) row.getChildAt(i)).getText().toString().equals(text)) {
                row.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Reached only when no cell matched; the message names the text that was searched for.
        throw new AssertionError("no cell " + text);
    }


    /** Taps the list row (a RecyclerView item) that shows the text. */
    static void tapRow(View root, String text) {
        // Views built in a test have no size until they are measured, so the tree is measured and
        // laid out at 480 x 800 px first; without this a RecyclerView lays out no rows and find
        // would see none.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The first TextView whose text is equal, in depth-first order, is taken; a null result
        // fails with the texts that were found.
        View row = find(root, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + texts(root));
        }
        // Walks up from the matched text to the direct child of the RecyclerView, so the whole
        // item view is clicked rather than its inner label.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    static View find(View root, String text) {
        // Pre-order search: a node is checked before its children, and lower-index siblings before
        // higher ones; null is returned only when no TextView in the tree has exactly this text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A sheet as the user keeps it on the phone: a header row, then one row per label. */
    /** With blankRow, an empty row stands between Apple and Pear. */
    static File writeSheet(String name, boolean blankRow) throws IOException {
        // The file is placed in Documents under the external storage root, which is where the
        // folder screen lists items.xls in the Excel test.
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        // The result of mkdirs is ignored; it is false when the folder already exists, and the
        // file is written either way.
        dir.mkdirs();
        File file = new File(dir, name);
        // HSSFWorkbook writes the binary .xls format; try-with-resources closes both the book and
        // the stream even when writing throws.
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet("items");
            // Row 0 holds the column keys that the column dialog later lists; the three rows after
            // it become pages 1/3 to 3/3.
            String[][] rows = {{"name", "code"}, {"Apple", "1001"}, {"Pear", "1002"}, {"Plum", "1003"}};
            for (int r = 0; r < rows.length; r++) {
                // With blankRow every row after Apple moves down one: header at 0, Apple at 1,
                // Pear at 3, Plum at 4, so row 2 is empty while the editor is still expected to
                // show three pages.
                Row row = sheet.createRow(blankRow && r > 1 ? r + 1 : r);
                for (int c = 0; c < 2; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
        }
        return file;
    }

    static void grantStorage() {
        // Robolectric grants these at runtime, so permission checks made by the editor, the folder
        // screen and the picture chooser pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Copying takes the selected QR element's content to the system clipboard and toasts it
     * through a format string; pasting onto a text element fills both the element and the panel's
     * content label.
     */
    @Test
    public void contentIsCopiedAndPastedThroughTheClipboard() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("clip", 50, 30, 2f, 0, 1));
        XlabelQrCodeView qr = insert(editor, R.id.btn_insert_qr_code);
        tap(qr);
        editContent(editor, "https://example.org/42");
        // Copy acts on the selected element, which is why the QR element is tapped before its
        // content is edited.
        click(panel(editor), R.id.btn_copy_data_content);
        assertEquals(editor.getString(R.string.formatting_replicated, "https://example.org/42"),
                ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard itself is read, so a toast shown without a real copy would fail here.
        assertEquals("https://example.org/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        // Tapping the text element swaps the attribute panel, so panel(editor) is fetched again
        // for the paste button.
        tap(text);
        click(panel(editor), R.id.btn_paste_data_content);
        assertEquals("https://example.org/42", text.getContent());
        assertEquals("https://example.org/42", ((TextView) panel(editor).findViewById(R.id.tv_current_content)).getText().toString());
    }

    /**
     * Choosing gradient_data sets input data type 2 only when the content holds a number; a
     * refusal leaves both the element and the selector at type 1.
     */
    @Test
    public void serialContentStepsPerPrintedCopyAndNeedsANumber() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("serial", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(text);
        SelectorBtn inputType = panel(editor).findViewById(R.id.selector_btn_input_data_type);

        // With the empty content of a new element there is no number to step, so the selector
        // shows TransmutationContentError and stays on its old value.
        choose(inputType, R.string.gradient_data);
        assertEquals(editor.getString(R.string.TransmutationContentError), ShadowToast.getTextOfLatestToast());
        // Both the element's stored type and the selector's shown value are checked, so a refusal
        // that updates only one of them fails.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(text.getInputDataType(), inputType.getValue()));

        // A009 ends in digits, which is what makes serial mode accept it.
        editContent(editor, "A009");
        choose(inputType, R.string.gradient_data);
        assertEquals(2, text.getInputDataType());
        assertTrue(panel(editor).findViewById(R.id.layout_transmutation_value).isShown());
        ViewGroup step = panel(editor).findViewById(R.id.adjbtn_transmutation_value);
        // Child 1 of the adjust control raises the step; one click takes it to 2, and the panel
        // label shows the same value.
        step.getChildAt(1).performClick();
        assertEquals(2, text.getTransmutationValue());
        assertEquals("2", ((TextView) panel(editor).findViewById(R.id.tv_transmutation_value)).getText().toString());

        // The print worker shows copy n with setIndex(n), then restores the page.
        TemplatePageView page = page(editor);
        // Traced with step 2: copy index 0 keeps A009, index 1 adds 2 and gives A011, index 2 adds
        // 4 and gives A013, and the leading zero keeps three digits.
        page.setIndex(0);
        assertEquals("A009", text.getContent());
        page.setIndex(1);
        assertEquals("A011", text.getContent());
        page.setIndex(2);
        assertEquals("A013", text.getContent());
        // recoverIndex has to bring back the typed content; otherwise the canvas would keep
        // showing the last printed copy.
        page.recoverIndex();
        assertEquals("A009", text.getContent());

        // The barcode and QR panels refuse a content without a number the same way.
        for (int button : new int[]{R.id.btn_insert_bar_code, R.id.btn_insert_qr_code}) {
            // Bar code and QR code elements are both handled as IDTControlView, so one loop checks
            // both.
            IDTControlView code = insert(editor, button);
            tap(code);
            // ABC has no digits, so each code element must refuse serial mode just as the text
            // element did.
            editContent(editor, "ABC");
            // The panel belongs to the element just tapped, so its selector is looked up afresh on
            // each pass.
            inputType = panel(editor).findViewById(R.id.selector_btn_input_data_type);
            choose(inputType, R.string.gradient_data);
            assertEquals(Arrays.asList(1, 1), Arrays.asList(code.getInputDataType(), inputType.getValue()));
        }
    }
    /**
     * A picked .xls file splits the label into one page per data row, and an element bound to a
     * column shows that column's cell for the current page.
     */
    @Test
    public void anExcelSheetFillsTheElementRowByRow() throws Exception {
        grantStorage();
        File sheet = writeSheet("items.xls", true);
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("excel", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        // The file-select button is on the background's panel, so the label background is tapped
        // rather than the text element.
        tap(page(editor).getLabelBackground());
        click(panel(editor), R.id.btn_select_file);

        // The editor starts the folder screen for a result; the test builds that screen itself
        // from the recorded intent.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(XlabelFolderActivity.class.getName(), pick.getComponent().getClassName());
        XlabelFolderActivity folder = Robolectric.buildActivity(XlabelFolderActivity.class, pick).setup().get();
        // Rows are tapped only once the list has an adapter, because setup alone does not
        // guarantee the list is filled.
        idleUntil(() -> folder.rvDoc.getAdapter() != null);
        tapRow(folder.rvDoc, "items.xls");
        assertTrue(folder.isFinishing());
        // The chosen file returns as an absolute path in the path extra, the same extra the
        // broken-file test builds by hand.
        assertEquals(sheet.getAbsolutePath(), shadowOf(folder).getResultIntent().getStringExtra("path"));
        // The folder screen's code and intent go back to the editor, as Android does when the
        // screen closes.
        shadowOf(editor).receiveResult(pick, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        idle();

        TextView pager = editor.findViewById(R.id.tv_page);
        assertTrue(editor.findViewById(R.id.layout_paginate).isShown());
        // Three data rows give three pages even though the sheet has a blank row between Apple and
        // Pear.
        assertEquals("1/3", pager.getText().toString());

        tap(text);
        // Switching the text to Excel data and picking the name column binds it to that header
        // key, and the content at once shows page 1's cell.
        choose(panel(editor).findViewById(R.id.selector_btn_input_data_type), R.string.excel_data);
        click(panel(editor), R.id.layout_excel_col);
        // The column dialog lists the header row's cells as rows to tap.
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "name");
        assertEquals("name", text.getExcelKey());
        assertEquals("Apple", text.getContent());

        // Each press of the right arrow moves one page, and the bound element's content follows
        // the page.
        click(editor.getWindow().getDecorView(), R.id.btn_right);
        assertEquals("2/3", pager.getText().toString());
        assertEquals("Pear", text.getContent());
        click(editor.getWindow().getDecorView(), R.id.btn_right);
        // Two presses from 2/3 end at 3/3: the first reaches the last page and the second changes
        // nothing, with no wrap back to 1/3.
        click(editor.getWindow().getDecorView(), R.id.btn_right);
        assertEquals("3/3", pager.getText().toString());
        assertEquals("Plum", text.getContent());
        // The left arrow steps back one page and the content follows.
        click(editor.getWindow().getDecorView(), R.id.btn_left);
        assertEquals("2/3", pager.getText().toString());
        assertEquals("Pear", text.getContent());
    }

    /**
     * The folder screen is skipped here; its result is built by hand with the path extra it would
     * return.
     */
    @Test
    public void aFileThatIsNoSheetIsRefused() throws Exception {
        grantStorage();
        File bad = new File(Environment.getExternalStorageDirectory(), "broken.xls");
        // Plain text bytes under an .xls name, so only the sheet parser can tell that it is not a
        // workbook.
        Files.write(bad.toPath(), "not a workbook".getBytes());
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("bad excel", 50, 30, 2f, 0, 1));
        tap(page(editor).getLabelBackground());
        click(panel(editor), R.id.btn_select_file);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", bad.getAbsolutePath()));
        idle();
        // A parse failure shows ErrorParsingExcelFile and leaves pagination hidden.
        assertEquals(editor.getString(R.string.ErrorParsingExcelFile), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.findViewById(R.id.layout_paginate).isShown());
    }
    /** A small picture file as the picture chooser hands it back. */
    static Uri picture(String name) throws IOException {
        // The picture is written to the app's external files folder and handed back as a file Uri,
        // the form in which the chooser result is delivered.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // At 40 x 30 px the background test can check a decoded width of 40.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the encoded bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The background panel sets a picture from a chooser, steps the offsets and the speed, picks a
     * print density, writes them into the element data, and can clear the picture again.
     */
    @Test
    public void theBackgroundPanelSetsPictureOffsetsDensityAndSpeed() throws Exception {
        grantStorage();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("background", 50, 30, 2f, 0, 1));
        XlabelBgView background = page(editor).getLabelBackground();
        // As a saved label loads them: the adjusters step from these.
        background.sethOffset(1.5f);
        background.setvOffset(0.5f);
        background.setPrintSpeed(2);
        tap(background);
        View panel = panel(editor);
        // Set background starts an ACTION_GET_CONTENT chooser for a result.
        click(panel, R.id.btn_set_bg);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri uri = picture("bg.png");
        // The chosen Uri comes back as the result's data, and the background keeps its string form
        // as its content.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(uri.toString(), background.getContent());
        ImageView shown = background.findViewById(R.id.bg_content);
        // The picture appears after more looper work, so the test waits for a BitmapDrawable
        // before measuring it.
        idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        screenshot(editor, "editor-background");

        ((ViewGroup) panel.findViewById(R.id.adjbtn_h_offset)).getChildAt(1).performClick();
        ((ViewGroup) panel.findViewById(R.id.adjbtn_v_offset)).getChildAt(1).performClick();
        ((ViewGroup) panel.findViewById(R.id.adjbtn_v_offset)).getChildAt(1).performClick();
        // Three clicks up on the speed control.
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) panel.findViewById(R.id.adjbtn_print_speed)).getChildAt(1).performClick();
        }
        // Choosing the dense cell stores print density 7.
        choose(panel.findViewById(R.id.selector_btn_print_density), R.string.print_density_dense);
        // The adjusters step by 0.5 mm: horizontal 1.5 plus one click gives 2.0, vertical 0.5 plus
        // two clicks gives 1.5, and speed 2 plus three clicks of 1 gives 5.
        assertEquals(2.0f, background.gethOffset(), 0f);
        assertEquals(1.5f, background.getvOffset(), 0f);
        assertEquals(5, background.getPrintSpeed());
        assertEquals(7, background.getPrintDensity());
        // The panel labels show offsets with one decimal and an mm suffix, and speed as a bare
        // integer.
        assertEquals(Arrays.asList("2.0mm", "1.5mm", "5"), Arrays.asList(
                ((TextView) panel.findViewById(R.id.tv_h_offset)).getText().toString(),
                ((TextView) panel.findViewById(R.id.tv_v_offset)).getText().toString(),
                ((TextView) panel.findViewById(R.id.tv_print_speed)).getText().toString()));
        // Entry 0 of the element data is the background; it carries the picture Uri under
        // templateBg and the density under printDensity.
        JSONObject saved = page(editor).getElementData().getJSONObject(0);
        assertEquals(uri.toString(), saved.getString("templateBg"));
        assertEquals(7, saved.getInt("printDensity"));

        // Clearing sets the background content to an empty string.
        click(panel, R.id.btn_clear_bg);
        assertEquals("", background.getContent());
    }

    @Test
    public void editingTheLabelSettingsResizesTheCanvas() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("settings", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        TemplatePageView page = page(editor);
        // The canvas width before the change; it stays the same after the label is resized.
        int width = page.getBgWidth();
        click(editor.getWindow().getDecorView(), R.id.btn_set_template_config);
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TemplateConfigEditActivity.class.getName(), open.getComponent().getClassName());
        // delivered copies the intent through a parcel, so the settings screen gets its own config
        // object and its edits cannot reach the editor's config by reference.
        TemplateConfigEditActivity settings = Robolectric.buildActivity(TemplateConfigEditActivity.class, delivered(open)).setup().get();
        assertEquals("settings", ((EditText) settings.findViewById(R.id.et_label_name)).getText().toString());

        ((EditText) settings.findViewById(R.id.et_label_name)).setText("  ");
        // A name made only of spaces counts as empty: the toast appears and the screen stays open.
        click(settings.getWindow().getDecorView(), R.id.btn_save_template_config);
        assertEquals(settings.getString(R.string.please_enter_a_label_name), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.et_label_name)).setText("wide");
        ((EditText) settings.findViewById(R.id.et_label_width)).setText("80");
        ((EditText) settings.findViewById(R.id.et_label_height)).setText("40");
        // 80 x 40 mm has a 2:1 ratio, unlike the 50 x 30 the editor opened with.
        click(settings.getWindow().getDecorView(), R.id.btn_save_template_config);
        assertTrue(settings.isFinishing());
        // The result intent is parcelled as well, just as it would be on the way back.
        shadowOf(editor).receiveResult(open, shadowOf(settings).getResultCode(), delivered(shadowOf(settings).getResultIntent()));
        idle();

        // The width stays fixed and the height follows the new ratio, so 80 x 40 gives a height of
        // half the width, within one pixel for rounding.
        assertEquals(width, page.getBgWidth());
        assertEquals(width / 2, page.getBgHeight(), 1);
        // The background's root view takes the same new height as the canvas.
        assertEquals(page.getBgHeight(), page.getLabelBackground().findViewById(R.id.root).getLayoutParams().height);
        // Resizing keeps the inserted text element on the page.
        assertEquals("the element is kept", 1, count(page, XlabelTextView.class));
        // A settings change counts as an unsaved edit, the same flag that a local save clears.
        assertTrue(page.isHasEditTemplate());
        click(editor.getWindow().getDecorView(), R.id.btn_set_template_config);
        // Opening settings again shows the config the editor now holds: the new name and size.
        TemplateConfigBean held = (TemplateConfigBean) shadowOf(editor).getNextStartedActivityForResult().intent
                .getSerializableExtra("data_template_config");
        assertEquals(Arrays.asList("wide", 80, 40), Arrays.asList(held.getName(), held.getWidth(), held.getHeight()));
    }

    /** The intent as the next screen gets it: Android hands extras over as parcels, so as copies. */
    static Intent delivered(Intent intent) {
        // Writing the whole intent and reading it back copies every extra; Serializable extras
        // come back as new objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position is rewound to 0 before reading; without it createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // recycle returns the parcel to the pool once the copy exists.
        parcel.recycle();
        return copy;
    }

    static int count(TemplatePageView page, Class<?> type) {
        // Only direct children of the page are counted, and isInstance matches subclasses too.
        int n = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            n += type.isInstance(page.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    /** The template tab of the editor's tool panel. */
    static View templateTab(TemplateEditActivity editor) {
        ((TabLayout) editor.findViewById(R.id.tab_work_layout)).getTabAt(0).select();
        // Tab 0 shows the template tools, and idling lets the fragment swap commit.
        idle();
        // The new panel is returned, since the tab change replaced the previous fragment.
        return panel(editor);
    }

    @Test
    public void peelTearAndNormalModeTakeTurns() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("peel", 50, 30, 2f, 0, 1));
        View tools = templateTab(editor);
        List<String> toasts = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        // Each press switches the mode; after each one the mode is read from the config that the
        // settings screen would receive.
        for (int i = 0; i < 3; i++) {
            click(tools, R.id.btn_peel_tear_template);
            toasts.add(ShadowToast.getTextOfLatestToast());
            click(editor.getWindow().getDecorView(), R.id.btn_set_template_config);
            modes.add(((TemplateConfigBean) shadowOf(editor).getNextStartedActivityForResult().intent
                    .getSerializableExtra("data_template_config")).getPeelOrTear());
        }
        assertEquals(Arrays.asList(editor.getString(R.string.switch_to_peel_mode),
                editor.getString(R.string.switch_to_tear_paper_mode), editor.getString(R.string.switch_to_normal_mode)), toasts);
        // Starting from 0 the presses move 0 to 1, 1 to 2 and 2 back to 0, with the peel, tear
        // paper and normal toasts in that order.
        assertEquals(Arrays.asList(1, 2, 0), modes);
    }
    /**
     * Exactly one LitePal row must carry the name, so a duplicate save fails here instead of
     * returning an arbitrary row.
     */
    static TemplateSaveBean savedRow(String name) {
        List<TemplateSaveBean> rows = LitePal.where("name=?", name).find(TemplateSaveBean.class);
        assertEquals("rows named " + name, 1, rows.size());
        return rows.get(0);
    }

    @Test
    public void savingLocallyKeepsTheCoverAndTheTemplate() throws Exception {
        grantStorage();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("milk shelf", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(text);
        editContent(editor, "Milk 1L");
        // Save is on the template tab, so selecting it also swaps the panel away from the text
        // attributes.
        click(templateTab(editor), R.id.btn_save_template);
        // The extra idle lets work posted after the click finish before the toast is read.
        idle();
        assertEquals(editor.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        // A successful save clears the unsaved-edits flag.
        assertFalse(page(editor).isHasEditTemplate());

        TemplateSaveBean row = savedRow("milk shelf");
        // The row keeps width and height in mm, as they were given in the config.
        assertEquals(Arrays.asList(50, 30), Arrays.asList(row.getWidth(), row.getHeight()));
        // The row stores the cover as a file path, and that file holds PNG bytes.
        byte[] png = Files.readAllBytes(new File(row.getCover()).toPath());
        Bitmap cover = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The cover is drawn at label size through mm2px, so both sides are checked against 50 and
        // 30 mm.
        assertEquals(Arrays.asList(ConvertUtil.mm2px(50), ConvertUtil.mm2px(30)), Arrays.asList(cover.getWidth(), cover.getHeight()));
        // The data column is JSON: info is itself a JSON string holding the name, and details is
        // the element array.
        JSONObject data = new JSONObject(row.getData());
        assertEquals("milk shelf", new JSONObject(data.getString("info")).getString("name"));
        // details entry 0 is the background, so the text element is entry 1, with element type 1
        // and the typed content.
        JSONObject element = data.getJSONArray("details").getJSONObject(1);
        assertEquals(Arrays.asList(1, "Milk 1L"), Arrays.asList(element.getInt("elementType"), element.getString("content")));
    }

    @Test
    public void savingRefusesAnEmptyLabelAndAsksBeforeReusingAName() throws Exception {
        grantStorage();
        TemplateEditActivity first = openEditor(new TemplateConfigBean("twin", 50, 30, 2f, 0, 1));
        click(templateTab(first), R.id.btn_save_template);
        // Saving with no elements is refused with a toast and writes no row.
        assertEquals(first.getString(R.string.TheTemplateIsEmptyAndCannotBeSave), ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.where("name=?", "twin").find(TemplateSaveBean.class).isEmpty());
        insert(first, R.id.btn_insert_text);
        click(templateTab(first), R.id.btn_save_template);
        idle();
        // The id is kept to show later that an overwrite reuses this same row.
        long id = savedRow("twin").getId();

        // A second editor with the same name but a width of 60.
        TemplateEditActivity second = openEditor(new TemplateConfigBean("twin", 60, 30, 2f, 0, 1));
        insert(second, R.id.btn_insert_qr_code);
        click(templateTab(second), R.id.btn_save_template);
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DuplicationTipsDialog);
        // Cancel on the duplicate prompt opens the settings screen for a new name and saves
        // nothing.
        click(ask.getWindow().getDecorView(), R.id.btn_cancel);
        Intent rename = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(TemplateConfigEditActivity.class.getName(), rename.getComponent().getClassName());
        // While the rename is pending, the old row still has width 50.
        assertEquals("not overwritten while renaming", 50, savedRow("twin").getWidth());
        TemplateConfigEditActivity settings = Robolectric.buildActivity(TemplateConfigEditActivity.class, delivered(rename)).setup().get();
        ((EditText) settings.findViewById(R.id.et_label_name)).setText("twin 2");
        click(settings.getWindow().getDecorView(), R.id.btn_save_template_config);
        shadowOf(second).receiveResult(rename, shadowOf(settings).getResultCode(), delivered(shadowOf(settings).getResultIntent()));
        idle();
        // Saving again under twin 2 creates a separate row with width 60.
        click(templateTab(second), R.id.btn_save_template);
        idle();
        assertEquals(60, savedRow("twin 2").getWidth());

        // A third editor again uses the same name, this time with a width of 70.
        TemplateEditActivity third = openEditor(new TemplateConfigBean("twin", 70, 30, 2f, 0, 1));
        insert(third, R.id.btn_insert_qr_code);
        click(templateTab(third), R.id.btn_save_template);
        idle();
        ask = ShadowDialog.getLatestDialog();
        // Confirm overwrites: the row keeps its id and takes the new width of 70.
        click(ask.getWindow().getDecorView(), R.id.btn_confirm);
        assertEquals(third.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        TemplateSaveBean row = savedRow("twin");
        assertEquals(id, row.getId());
        assertEquals(70, row.getWidth());
    }

    @Test
    public void saveAsKeepsACopyUnderANewName() throws Exception {
        grantStorage();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("original", 50, 30, 2f, 0, 1));
        insert(editor, R.id.btn_insert_text);
        click(templateTab(editor), R.id.btn_save_as_template);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaveAsDialog);
        // Confirm with an empty name shows PleaseEnterANewTagName and keeps the dialog open.
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        assertEquals(editor.getString(R.string.PleaseEnterANewTagName), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_template_name)).setText("copy of original");
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        assertEquals(editor.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject data = new JSONObject(savedRow("copy of original").getData());
        assertEquals("copy of original", new JSONObject(data.getString("info")).getString("name"));
        // details has two entries: the background and the single inserted text.
        assertEquals(2, data.getJSONArray("details").length());
    }
    /**
     * One client reused for every direct call the tests make to the stub server.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A plain form POST to the server; the answer's JSON. */
    static JsonObject post(String path, String token, String... fields) throws IOException {
        // fields must come in name, value pairs; with an odd count fields[i + 1] runs past the end
        // of the array.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + "/" + path).post(form.build());
        // Calls made before login pass null and send no accessToken header.
        if (token != null) {
            request.header("accessToken", token);
        }
        // Closing the response releases the connection; the body is parsed as a Gson JsonObject
        // whatever the status code.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Registers a fresh account and logs in the way LoginActivity keeps a login; the token. */
    static String logIn() throws IOException {
        // 139 followed by up to eight digits from the low part of nanoTime, so repeated calls
        // almost always register a new account.
        String phone = "139" + (System.nanoTime() % 100000000L);
        post("common/sendCaptcha", null, "phone", phone, "type", "1");
        // The captcha is read from the stub server rather than from a message.
        post("login/register", null, "phone", phone, "password", "secret1", "captcha", StubServer.captchaOf(phone));
        LoginResult login = new Gson().fromJson(post("login/doLogin", null, "phone", phone, "password", "secret1"), LoginResult.class);
        // The same Hawk keys and Http header are written, so the editor treats the user as logged
        // in.
        Hawk.put("user_info", login.getData());
        Hawk.put("access_token", login.getData().getAccessToken());
        Http.addHeader("accessToken", login.getData().getAccessToken());
        // The token is returned for the tests' own post calls.
        return login.getData().getAccessToken();
    }

    @After
    public void logOut() {
        // Runs after every test so that a login cannot carry into the next one; the header is set
        // to an empty value, not removed.
        Http.addHeader("accessToken", "");
    }

    /** Inserts a picture element from the picture chooser (the picture is a file on the phone). */
    static XlabelPictureView insertPicture(TemplateEditActivity editor, Uri uri) {
        // Inserting a picture first opens a chooser; the element is taken once the chosen Uri has
        // been delivered.
        insert(editor, R.id.btn_insert_picture);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        TemplatePageView page = page(editor);
        // The picture element is taken as the page's last child once the result is handled.
        return (XlabelPictureView) page.getChildAt(page.getChildCount() - 1);
    }

    @Test
    public void uploadingSendsPicturesCoverAndTemplateToTheCloud() throws Exception {
        grantStorage();
        String token = logIn();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("cloud shelf", 50, 30, 2f, 0, 1));
        insert(editor, R.id.btn_insert_text);
        XlabelPictureView picture = insertPicture(editor, picture("photo.png"));
        click(templateTab(editor), R.id.btn_upload_template);
        String done = editor.getString(R.string.UploadComplete);
        // The looper runs until the completion toast appears, because the upload finishes over
        // several round trips.
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // After upload the picture's content is the server path under /upload/; the assertion
        // message shows the actual content if not.
        assertTrue(picture.getContent(), picture.getContent().startsWith("/upload/"));

        // Reads the account's cloud templates, page 1 of size 10; a fresh account from logIn holds
        // only this upload.
        JsonArray cloud = post("templet/getTempletPage", token, "groupId", "-1", "pageNumber", "1", "pageSize", "10")
                .getAsJsonObject("page").getAsJsonArray("list");
        assertEquals(1, cloud.size());
        JsonObject template = cloud.get(0).getAsJsonObject();
        assertEquals("cloud shelf", template.get("name").getAsString());
        assertEquals(Arrays.asList(50, 30), Arrays.asList(template.get("width").getAsInt(), template.get("height").getAsInt()));
        // data is JSON text inside the JSON; its last entry is the picture, which was inserted
        // last.
        JSONArray details = new JSONArray(template.get("data").getAsString());
        assertEquals(picture.getContent(), details.getJSONObject(details.length() - 1).getString("content"));
        // The cover path is relative to the server root.
        try (Response cover = HTTP.newCall(new Request.Builder().url(server.url() + template.get("cover").getAsString()).build()).execute()) {
            byte[] png = cover.body().bytes();
            // The uploaded cover is as wide as mm2px(50), like the locally saved one.
            assertEquals(ConvertUtil.mm2px(50), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
    }

    @Test
    public void uploadingNeedsALoginAContentAndAFreeName() throws Exception {
        grantStorage();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("cloud twin", 50, 30, 2f, 0, 1));
        click(templateTab(editor), R.id.btn_upload_template);
        // Without a login the upload starts LoginActivity as a plain activity, not for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        logIn();
        click(templateTab(editor), R.id.btn_upload_template);
        // Once logged in, an empty template is refused with a toast.
        assertEquals(editor.getString(R.string.TheTemplateIsEmptyAndCannotBeUploaded), ShadowToast.getTextOfLatestToast());

        insert(editor, R.id.btn_insert_text);
        String done = editor.getString(R.string.UploadComplete);
        click(templateTab(editor), R.id.btn_upload_template);
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts so that later checks see only what the second upload shows.
        ShadowToast.reset();
        click(templateTab(editor), R.id.btn_upload_template);
        // Uploading the same name again finds it in the cloud and shows a prompt instead of
        // uploading.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CloudDuplicationTipsDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CloudDuplicationTipsDialog);
        // Confirm on the cloud duplicate prompt opens the settings screen for a new name.
        click(ask.getWindow().getDecorView(), R.id.btn_confirm);
        Intent rename = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TemplateConfigEditActivity.class.getName(), rename.getComponent().getClassName());
    }
    @Test
    public void aNewTemplateOrAnotherOneOpensFromTheEditor() throws Exception {
        grantStorage();
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("pantry", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(text);
        editContent(editor, "Rice 5kg");
        // Saving first puts pantry in the local list that the open screen shows later.
        click(templateTab(editor), R.id.btn_save_template);
        idle();

        click(templateTab(editor), R.id.btn_new_template);
        // New template closes this editor and starts a fresh one.
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        TemplateConfigBean config = (TemplateConfigBean) next.getSerializableExtra("data_template_config");
        // The new config keeps the name and size but has template id -1 rather than the id of the
        // saved row.
        assertEquals(Arrays.asList(-1L, "pantry", 50, 30), Arrays.asList(config.getTemplateId(), config.getName(), config.getWidth(), config.getHeight()));
        TemplateEditActivity fresh = Robolectric.buildActivity(TemplateEditActivity.class, delivered(next)).setup().get();
        wait(1100);
        assertEquals("an empty canvas: background and rulers", 3, page(fresh).getChildCount());

        click(templateTab(fresh), R.id.btn_open_template);
        Intent open = shadowOf(fresh).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), open.getComponent().getClassName());
        // The template list is built from the recorded intent, as the other screens are.
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, open).setup().get();
        idle();
        // List rows read the name followed by width x height in brackets.
        tapRow(templates.getWindow().getDecorView(), "pantry (50 x 30)");
        Intent reopen = shadowOf(templates).getNextStartedActivity();
        TemplateEditActivity again = Robolectric.buildActivity(TemplateEditActivity.class, delivered(reopen)).setup().get();
        wait(1100);
        // Reopening loads the saved text element with the content it was saved with.
        assertEquals(1, count(page(again), XlabelTextView.class));
        XlabelTextView saved = (XlabelTextView) page(again).getChildAt(page(again).getChildCount() - 1);
        assertEquals("Rice 5kg", saved.getContent());
    }

    @Test
    public void leavingWithUnsavedEditsAsksToSave() throws Exception {
        grantStorage();
        TemplateEditActivity untouched = openEditor(new TemplateConfigBean("leave a", 50, 30, 2f, 0, 1));
        // With no edits, back finishes at once without a dialog.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        TemplateEditActivity discarded = openEditor(new TemplateConfigBean("leave b", 50, 30, 2f, 0, 1));
        insert(discarded, R.id.btn_insert_text);
        // With an inserted element, back shows the save prompt instead of finishing.
        discarded.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SaveTipsDialog);
        assertFalse(discarded.isFinishing());
        // Cancel discards: the screen finishes and no row is written.
        click(ask.getWindow().getDecorView(), R.id.btn_cancel);
        assertTrue(discarded.isFinishing());
        assertTrue(LitePal.where("name=?", "leave b").find(TemplateSaveBean.class).isEmpty());

        TemplateEditActivity kept = openEditor(new TemplateConfigBean("leave c", 50, 30, 2f, 0, 1));
        insert(kept, R.id.btn_insert_text);
        ((ViewGroup) kept.findViewById(R.id.bar_layout)).getChildAt(0).performClick();
        // Clicking the first child of bar_layout leads to the same save prompt as back.
        idle();
        ask = ShadowDialog.getLatestDialog();
        click(ask.getWindow().getDecorView(), R.id.btn_confirm);
        idle();
        // Confirm saves the label, shows the success toast and then finishes.
        assertEquals(kept.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        savedRow("leave c");
        assertTrue(kept.isFinishing());
    }
}
