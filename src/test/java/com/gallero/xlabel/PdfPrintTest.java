/*
 * Robolectric tests for the PDF print screen, checked against the text a fake printer receives.
 * pdf writes a three-page file to external storage. The first test picks that file through the
 * folder activity, sets the label size, previews and clips, then prints a page range. The second
 * test types the file path directly and compares render modes. root finds the page dialog and
 * later the print dialog, since both carry the tag "Setting". bitmapOf and black take apart the
 * TSC commands that were sent, and the shadow in @Config stands in for the PDF processor.
 */
package com.gallero.xlabel;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.xlabel.function.XlabelFolderActivity;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.setting.PdfPrintActivity;
import com.gallero.xlabel.widget.pdf.PdfView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing a PDF (JOBS.md 61). */
@Config(shadows = ShadowPdfProcessor.class)
public class PdfPrintTest extends PrinterAppTest {

    private static String str(int id) {
        // Resolves a string resource so assertions compare against the same text the app shows in
        // its toasts and labels.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A PDF of 3 label-sized pages, page n with a black bar n times 10 points wide, and a grey block. */
    private static File pdf() throws Exception {
        // Written at the storage root and overwritten on each call, so the folder list's first
        // entry is expected to be this file.
        File file = new File(Environment.getExternalStorageDirectory(), "labels.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int n = 1; n <= 3; n++) {
                // 113 x 85 points at 72 points per inch is about 39.9 x 30.0 mm, matching the 40 x
                // 30 mm label the tests type.
                PDPage page = new PDPage(new PDRectangle(113, 85));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // Filled in the default black, so the bar is 10, 20 or 30 points wide on pages
                    // 1 to 3, letting printed pages be told apart.
                    content.addRect(0, 0, n * 10, 85);
                    content.fill();
                    // Grey 0.6 fills x 60 to 113, which never touches the bar (at most 30 wide),
                    // so render modes change only this block.
                    content.setNonStrokingColor(0.6f);
                    content.addRect(60, 0, 53, 85);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    private static View root(PdfPrintActivity activity) {
        // The same tag serves the page dialog and then the print dialog, so callers idle before
        // looking it up again.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("Setting");
        return dialog.getView();
    }

    private static void set(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String bitmapOf(String sent, int from) {
        // Cuts from the first "BITMAP " at or after from up to, but not including, the next "PRINT
        // 1".
        int start = sent.indexOf("BITMAP ", from);
        return sent.substring(start, sent.indexOf("PRINT 1", start));
    }

    /** The dots a TSC BITMAP command prints (0 bits). */
    private static int black(String bitmap) {
        // Skips the first five commas only, so commas inside the bitmap data itself are never
        // mistaken for separators.
        int data = 0;
        for (int comma = 0; comma < 5; comma++) {
            data = bitmap.indexOf(',', data) + 1; // BITMAP x,y,width,height,mode,data
        }
        int dots = 0;
        for (char c : bitmap.substring(data).toCharArray()) {
            // Each char holds one data byte; 0 bits print, so 0x0F gives 8 - 4 = 4 dots. Any bytes
            // before PRINT 1 add the same count to every bitmap, so comparisons still hold.
            dots += 8 - Integer.bitCount(c & 0xFF);
        }
        return dots;
    }

    /** Prints the dialog's page range once and returns the BITMAP sent. */
    private String printOnce(View print) throws InterruptedException {
        // Clearing the printer and toasts first makes idleUntil wait for this print's own finished
        // toast rather than an earlier one.
        printer.clear();
        ShadowToast.reset();
        print.findViewById(R.id.btn_print).performClick();
        idleUntil(() -> str(R.string.finished_printing).equals(ShadowToast.getTextOfLatestToast()));
        return bitmapOf(printer.text(), 0);
    }

    /** Chooses a render mode from the floating menu. */
    private static void renderMode(PdfPrintActivity activity, int label) {
        // Opens the floating menu, then clicks the item whose text matches the chosen mode, and
        // idles so the choice takes effect.
        activity.findViewById(R.id.activity_main_rfab).performClick();
        EditorFileTest.find(activity.findViewById(R.id.activity_main_rfal), str(label)).performClick();
        idle();
    }

    @Test
    public void printsTheChosenPagesOfAPdfForEachCopy() throws Exception {
        File file = pdf();
        IndexActivity index = startApp();
        connectNetPrinter();
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(2).performClick();
        idle();
        // The PDF entry on the settings tab starts PdfPrintActivity, which is then built from the
        // intent it was started with.
        index.findViewById(R.id.btn_pdf).performClick();
        PdfPrintActivity activity = Robolectric.buildActivity(PdfPrintActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        idle();

        // the page dialog: choose the file
        View page = root(activity);
        page.findViewById(R.id.btn_selectFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Storage permissions are granted before the folder activity is created, so it can list
        // the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XlabelFolderActivity folder = Robolectric.buildActivity(XlabelFolderActivity.class, pick.intent).setup().get();
        RecyclerView files = folder.findViewById(R.id.rv_doc);
        idleUntil(() -> files.getAdapter() != null && files.getAdapter().getItemCount() > 0);
        // The RecyclerView is measured and laid out by hand so that a view holder exists at
        // position 0 to click.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 1920);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(folder.isFinishing());
        // Robolectric does not route results between activities, so the picker's result is handed
        // back here.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertEquals(file.getPath(), ((TextView) page.findViewById(R.id.ed_pdfFile)).getText().toString());

        // label size 40 x 30 mm, preview, clip
        set(page, R.id.et_label_width, "109");
        set(page, R.id.et_label_height, "30");
        page.findViewById(R.id.btn_preview).performClick();
        // A width of 109 is refused with a toast; 40 is then accepted and starts the preview.
        assertEquals(str(R.string.please_enter_the_correct_width), ShadowToast.getTextOfLatestToast());
        set(page, R.id.et_label_width, "40");
        page.findViewById(R.id.btn_preview).performClick();
        PdfView pdfView = activity.findViewById(R.id.pdf_view);
        idleUntil(() -> pdfView.getAdapter() != null && pdfView.getAdapter().getCurrentView() != null);
        assertEquals(3, pdfView.getPageCount());
        assertEquals(PdfView.STATE.PREVIEW, pdfView.getState());
        // The first press of the action button clips the preview; the second press, below, opens
        // the print dialog.
        activity.findViewById(R.id.action).performClick();
        idle();
        assertEquals(PdfView.STATE.CLIPED, pdfView.getState());

        // the print dialog: its page and copy checks, then pages 2-3 twice
        activity.findViewById(R.id.action).performClick();
        idle();
        View print = root(activity);
        // Each row is start, end, copies and expected toast. Pages outside 1-3, a start after its
        // end, copies of 0 or 201, and empty copies are all refused.
        String[][] refused = {
                {"0", "3", "1", str(R.string.excel_page_error) + "(1-3)"},
                {"3", "2", "1", str(R.string.excel_page_error) + "(1-3)"},
                {"2", "4", "1", str(R.string.excel_page_error) + "(1-3)"},
                {"2", "3", "0", str(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies)},
                {"2", "3", "201", str(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies200)},
                {"2", "3", "", str(R.string.parameter_error)},
        };
        for (String[] values : refused) {
            set(print, R.id.pdf_page_start, values[0]);
            set(print, R.id.pdf_page_end, values[1]);
            set(print, R.id.printCopy, values[2]);
            print.findViewById(R.id.btn_print).performClick();
            assertEquals(String.join(",", values), values[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may send anything to the printer.
        assertEquals("", printer.text());
        set(print, R.id.pdf_page_start, "2");
        set(print, R.id.pdf_page_end, "3");
        set(print, R.id.printCopy, "2");
        print.findViewById(R.id.btn_print).performClick();
        idleUntil(() -> str(R.string.finished_printing).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(str(R.string.finished_printing), ShadowToast.getTextOfLatestToast());

        String sent = printer.text();
        // One SIZE header per printed page: pages 2 and 3 for each of 2 copies.
        assertEquals("2 pages x 2 copies", 4, count(sent, "SIZE 40 mm,30 mm\r\n"));
        List<String> pages = new ArrayList<>();
        for (int i = sent.indexOf("BITMAP "); i >= 0; i = sent.indexOf("BITMAP ", i + 1)) {
            pages.add(bitmapOf(sent, i));
        }
        assertEquals(4, pages.size());
        assertEquals("page 2 again", pages.get(0), pages.get(2));
        assertEquals("page 3 again", pages.get(1), pages.get(3));
        // Page 3's bar is 30 points against page 2's 20, so it must print more dots; the order 2,
        // 3, 2, 3 follows from the equalities above.
        assertTrue("page 3's bar is wider than page 2's", black(pages.get(1)) > black(pages.get(0)) && black(pages.get(0)) > 0);
    }

    @Test
    public void renderModesFromTheFloatingMenuChangeThePrintedDots() throws Exception {
        File file = pdf();
        startApp();
        connectNetPrinter();
        // Started without an intent; the path is typed into the page dialog instead of going
        // through the picker.
        PdfPrintActivity activity = Robolectric.buildActivity(PdfPrintActivity.class).setup().get();
        idle();
        View page = root(activity);
        ((TextView) page.findViewById(R.id.ed_pdfFile)).setText(file.getPath()); // as the file picker leaves it
        set(page, R.id.et_label_width, "40");
        set(page, R.id.et_label_height, "30");
        page.findViewById(R.id.btn_preview).performClick();
        PdfView pdfView = activity.findViewById(R.id.pdf_view);
        idleUntil(() -> pdfView.getAdapter() != null && pdfView.getAdapter().getCurrentView() != null);
        // Clips the preview, then the second click opens the print dialog, as in the first test.
        activity.findViewById(R.id.action).performClick();
        idle();
        activity.findViewById(R.id.action).performClick();
        idle();
        View print = root(activity);
        set(print, R.id.pdf_page_start, "1");
        set(print, R.id.pdf_page_end, "1");
        set(print, R.id.printCopy, "1");

        // The first print runs before any mode is chosen; the last assertion shows it matches the
        // original mode.
        int none = black(printOnce(print));
        renderMode(activity, R.string.color_mode_black_white);
        int binarized = black(printOnce(print));
        renderMode(activity, R.string.color_mode_flat);
        int dithered = black(printOnce(print));
        // Black and white turns the 0.6 grey block white, leaving the bar's dots but fewer than
        // the unchosen mode prints.
        assertTrue("the grey block turns white", binarized > 0 && binarized < none);
        // Dithering scatters dark dots over the grey block, so it prints more than black and white
        // does.
        assertTrue("the grey block is dithered", dithered > binarized);
        renderMode(activity, R.string.color_mode_original);
        assertEquals(none, black(printOnce(print)));
    }
}
