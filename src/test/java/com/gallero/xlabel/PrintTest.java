package com.gallero.xlabel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.function.XlabelFolderActivity;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.page.setting.ChooseDpiActivity;
import com.gallero.xlabel.page.setting.ChoosePrintModeActivity;
import com.gallero.xlabel.page.setting.DeviceConnectionActivity;
import com.gallero.xlabel.widget.XlabelTextView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.gallero.xlabel.EditorFileTest.choose;
import static com.gallero.xlabel.EditorFileTest.click;
import static com.gallero.xlabel.EditorFileTest.grantStorage;
import static com.gallero.xlabel.EditorFileTest.insert;
import static com.gallero.xlabel.EditorFileTest.openEditor;
import static com.gallero.xlabel.EditorFileTest.page;
import static com.gallero.xlabel.EditorFileTest.panel;
import static com.gallero.xlabel.EditorFileTest.tap;
import static com.gallero.xlabel.EditorFileTest.tapRow;
import static com.gallero.xlabel.EditorFileTest.writeSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing a label from the editor, and the DPI and print mode it uses (JOBS.md 39, 59, 60). */
public class PrintTest extends PrinterAppTest {

    /** A background and one text element numbered by serial (input type 2), to be printed. */
    private static final String SERIAL_LABEL = "[{\"elementType\":\"3\",\"hOffset\":\"0.0\",\"vOffset\":\"0.0\","
            + "\"printDensity\":\"4\",\"printSpeed\":\"0\"},{\"x\":\"2.0\",\"y\":\"2.0\",\"width\":\"40.0\","
            + "\"height\":\"8.0\",\"rotationAngle\":\"0\",\"lockLocation\":\"false\",\"controlType\":\"2\","
            + "\"takePrint\":\"%s\",\"elementType\":1,\"inputDataType\":\"2\",\"transmutationValue\":\"1\","
            + "\"content\":\"No.001\",\"wordSpace\":\"0.0\",\"linesSpace\":\"1.0\",\"lineWrap\":\"true\","
            + "\"automaticHeightCalculation\":\"false\",\"fontType\":\"-1\",\"textSize\":\"10.0\",\"hAlignment\":\"1\","
            + "\"bold\":\"true\",\"italic\":\"false\",\"underline\":\"false\",\"strikethrough\":\"false\"}]";

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The editor opened on a label as the template lists open it, after its delayed rendering. */
    private static TemplateEditActivity editor(TemplateConfigBean config, boolean takePrint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class)
                .putExtra("data_template_config", config)
                .putExtra("data_template_content", String.format(SERIAL_LABEL, takePrint));
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    /** The print button, then the print dialog with the copies typed. */
    private static Dialog print(TemplateEditActivity editor, String copies) {
        editor.findViewById(R.id.btn_label_print).performClick();
        idle(); // clicks are debounced until the next loop turn
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_print_count)).setText(copies);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        return dialog;
    }

    private String printed(TemplateEditActivity editor, String copies) throws InterruptedException {
        printer.clear();
        print(editor, copies);
        idleUntil(() -> str(R.string.finished_printing).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(str(R.string.finished_printing), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        return printer.text();
    }

    @Test
    public void printsOneLabelPerSerialStepOnTheConnectedPrinter() throws Exception {
        startApp();
        connectNetPrinter();
        TemplateEditActivity editor = editor(new TemplateConfigBean("label", 56, 40, 2.0F, 0, 1), true);

        String sent = printed(editor, "2");
        assertEquals("one TSC page per serial number", 2, count(sent, "PRINT 1\r\n"));
        assertTrue(sent.startsWith("\r\nDENSITY 7\r\nGAP 2 mm,0 mm\r\nSIZE 56 mm,40 mm\r\nCLS\r\nBITMAP "));
        int second = sent.indexOf("\r\nDENSITY", 2);
        assertNotEquals("the serial number steps", sent.substring(0, second), sent.substring(second));
        ViewGroup page = editor.findViewById(R.id.base_template_page_view);
        String shown = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof XlabelTextView) {
                shown = ((XlabelTextView) page.getChildAt(i)).getContent();
            }
        }
        assertEquals("the next number to print", "No.003", shown);
    }

    @Test
    public void anExcelBoundLabelSendsOnePagePerRowOfTheRangeForEachCopy() throws Exception {
        startApp();
        connectNetPrinter();
        grantStorage();
        writeSheet("print.xls", false);
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("excel", 50, 30, 2f, 0, 1));
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(page(editor).getLabelBackground());
        click(panel(editor), R.id.btn_select_file);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        XlabelFolderActivity folder = Robolectric.buildActivity(XlabelFolderActivity.class, pick).setup().get();
        idleUntil(() -> folder.rvDoc.getAdapter() != null);
        tapRow(folder.rvDoc, "print.xls");
        shadowOf(editor).receiveResult(pick, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        idle();
        tap(text);
        choose(panel(editor).findViewById(R.id.selector_btn_input_data_type), R.string.excel_data);
        click(panel(editor), R.id.layout_excel_col);
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "name");
        // rows 2 to 3 (Pear, Plum), chosen on the background panel
        tap(page(editor).getLabelBackground());
        choose(panel(editor).findViewById(R.id.selector_btn_excel_print), R.string.excel_mode2);
        ((EditText) panel(editor).findViewById(R.id.excel_page_end)).setText(""); // cleared, then a start typed
        ((EditText) panel(editor).findViewById(R.id.excel_page_start)).setText("2");
        ((EditText) panel(editor).findViewById(R.id.excel_page_end)).setText("3"); // the start may not pass the end
        ((EditText) panel(editor).findViewById(R.id.excel_page_start)).setText("2");

        String sent = printed(editor, "2");
        assertEquals("2 rows x 2 copies", 4, count(sent, "PRINT 1\r\n"));
        String[] pages = sent.split("\r\nDENSITY"); // before the first: nothing
        assertEquals(5, pages.length);
        assertNotEquals("each row its own content", pages[1], pages[2]);
        assertEquals(pages[1], pages[3]);
        assertEquals(pages[2], pages[4]);
    }

    @Test
    public void printRefusesAnEmptyLabelWrongCopiesAndNoPrinter() throws Exception {
        startApp();
        TemplateEditActivity blank = editor(new TemplateConfigBean("label", 56, 40, 2.0F, 0, 1), false);
        blank.findViewById(R.id.btn_label_print).performClick();
        assertEquals(str(R.string.ThePrintTemplateCannotBeEmpty), ShadowToast.getTextOfLatestToast());

        TemplateEditActivity editor = editor(new TemplateConfigBean("label", 56, 40, 2.0F, 0, 1), true);
        Dialog dialog = print(editor, "");
        assertEquals(str(R.string.PleaseEnterPrintCopies), ShadowToast.getTextOfLatestToast());
        for (String copies : new String[]{"0", "201"}) {
            ShadowToast.reset();
            ((EditText) dialog.findViewById(R.id.et_print_count)).setText(copies);
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertEquals(copies, str(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies), ShadowToast.getTextOfLatestToast());
            idle();
        }

        print(editor, "1");
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals("no printer connected", DeviceConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", printer.text());
    }

    private static ActivityController<IndexActivity> settingsTab() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        ((ViewGroup) controller.get().findViewById(R.id.btw_index)).getChildAt(2).performClick();
        idle();
        return controller;
    }

    /** Back on the settings tab after a choice screen closed. */
    private static String shown(ActivityController<IndexActivity> settings, int id) {
        settings.pause().stop().restart().resume();
        idle();
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    @Test
    public void printModeChosenInSettingsIsShownAndUsedForPrinting() throws Exception {
        ActivityController<IndexActivity> settings = settingsTab();
        settings.get().findViewById(R.id.btn_print_mode).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        ChoosePrintModeActivity modes = Robolectric.buildActivity(ChoosePrintModeActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.iv_tag_mode_tsc_directive).getVisibility());

        modes.findViewById(R.id.btn_receipts_model).performClick();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.iv_receipts_model).getVisibility());
        assertEquals(View.GONE, modes.findViewById(R.id.iv_tag_mode_tsc_directive).getVisibility());
        assertEquals(str(R.string.receipts_model), shown(settings, R.id.tv_print_mode));
        connectNetPrinter();
        TemplateConfigBean receipt = new TemplateConfigBean("label", 56, 40, 2.0F, 0, 1);
        receipt.setCutPaper(true);
        String sent = printed(editor(receipt, true), "1");
        assertTrue("ESC @ then GS v 0 raster", sent.startsWith("\u001B@\u001D(K\u0002\u00001\u0000\u001Dv0"));
        assertTrue("feed and cut", sent.endsWith("\u001BJ\u0002\n\u001DVB\u0001"));

        modes.findViewById(R.id.btn_tag_mode_cpcl_directive).performClick();
        assertEquals(str(R.string.tag_mode_cpcl_directive), shown(settings, R.id.tv_print_mode));
        sent = printed(editor(new TemplateConfigBean("label", 56, 40, 2.0F, 0, 1), true), "1");
        assertTrue(sent, sent.startsWith("^XA^PW448^LL320^XZ^XA^MNY^XZ^XA~SD16^PW448^LL320^FO0,0^GFA,"));
        assertTrue(sent.endsWith("^FS^PQ1^XZ"));
    }

    @Test
    public void dpiChosenInSettingsSetsTheZplDotsAndStrips() throws Exception {
        ActivityController<IndexActivity> settings = settingsTab();
        assertEquals("203 dpi", ((TextView) settings.get().findViewById(R.id.tv_device_dpi)).getText().toString());
        settings.get().findViewById(R.id.btn_device_dpi).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        ChooseDpiActivity dpi = Robolectric.buildActivity(ChooseDpiActivity.class, next).setup().get();
        dpi.findViewById(R.id.btn_300_dpi).performClick();
        assertTrue(dpi.isFinishing());
        assertEquals("300 dpi", shown(settings, R.id.tv_device_dpi));

        Hawk.put("device_print_mode", 3);
        connectNetPrinter();
        String sent = printed(editor(new TemplateConfigBean("label", 56, 60, 2.0F, 0, 1), true), "1");
        assertTrue("12 dots per mm", sent.contains("^PW672^LL720^FO0,0^GFA,"));
        assertTrue("strips of 600 dots", sent.contains("^FO0,600^GFA,"));
    }
}

