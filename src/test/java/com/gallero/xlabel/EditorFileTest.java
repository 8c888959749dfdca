package com.gallero.xlabel;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelQrCodeView;
import com.gallero.xlabel.widget.XlabelTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Label editor jobs 28-38: clipboard, serial numbers, Excel, background panel, settings, save, upload, leave. */
public class EditorFileTest extends AppTest {

    /** Opens the editor as the add tab does, and waits for its delayed first render. */
    static TemplateEditActivity openEditor(TemplateConfigBean config, String content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_template_config", config);
        if (content != null) {
            bundle.putString("data_template_content", content);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class).putExtras(bundle);
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
        wait(1100);
        return editor;
    }

    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static TemplatePageView page(TemplateEditActivity editor) {
        return editor.findViewById(R.id.base_template_page_view);
    }

    /** Clicks a button of the editor (also the one of the shown work panel) and lets clicks re-enable. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Inserts an element from the insert tab and returns it. */
    static <T extends BaseControlView> T insert(TemplateEditActivity editor, int buttonId) {
        ((TabLayout) editor.findViewById(R.id.tab_work_layout)).getTabAt(1).select();
        idle();
        TemplatePageView page = page(editor);
        click(editor.getWindow().getDecorView(), buttonId);
        @SuppressWarnings("unchecked")
        T added = (T) page.getChildAt(page.getChildCount() - 1);
        return added;
    }

    /** A finger tap on the element (it selects it and shows its attribute panel). */
    static void tap(BaseControlView control) {
        View root = control.findViewById(R.id.root);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        wait(300);
    }

    /** The attribute or tool panel shown under the canvas. */
    static View panel(TemplateEditActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(R.id.work_layout).getView();
    }

    /** Types the content in the element's content dialog (ContentEditDialog), opened from its panel. */
    static void editContent(TemplateEditActivity editor, String content) {
        click(panel(editor), R.id.btn_edit_current_content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(content);
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
    }

    /** Taps the cell of a selector row (SelectorBtn) that shows the text. */
    static void choose(View selector, int textId) {
        String text = selector.getContext().getString(textId);
        ViewGroup row = (ViewGroup) selector;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(text)) {
                row.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void contentIsCopiedAndPastedThroughTheClipboard() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("clip", 50, 30, 2f, 0, 1), null);
        XlabelQrCodeView qr = insert(editor, R.id.btn_insert_qr_code);
        tap(qr);
        editContent(editor, "https://example.org/42");
        click(panel(editor), R.id.btn_copy_data_content);
        assertEquals(editor.getString(R.string.formatting_replicated, "https://example.org/42"),
                ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(text);
        click(panel(editor), R.id.btn_paste_data_content);
        assertEquals("https://example.org/42", text.getContent());
        assertEquals("https://example.org/42", ((TextView) panel(editor).findViewById(R.id.tv_current_content)).getText().toString());
    }

    @Test
    public void serialContentStepsPerPrintedCopyAndNeedsANumber() {
        TemplateEditActivity editor = openEditor(new TemplateConfigBean("serial", 50, 30, 2f, 0, 1), null);
        XlabelTextView text = insert(editor, R.id.btn_insert_text);
        tap(text);
        View inputType = panel(editor).findViewById(R.id.selector_btn_input_data_type);

        choose(inputType, R.string.gradient_data);
        assertEquals(editor.getString(R.string.TransmutationContentError), ShadowToast.getTextOfLatestToast());
        assertEquals(1, text.getInputDataType());

        editContent(editor, "A009");
        choose(inputType, R.string.gradient_data);
        assertEquals(2, text.getInputDataType());
        assertTrue(panel(editor).findViewById(R.id.layout_transmutation_value).isShown());
        ViewGroup step = panel(editor).findViewById(R.id.adjbtn_transmutation_value);
        step.getChildAt(1).performClick();
        assertEquals(2, text.getTransmutationValue());

        // The print worker shows copy n with setIndex(n), then restores the page.
        TemplatePageView page = page(editor);
        page.setIndex(0);
        assertEquals("A009", text.getContent());
        page.setIndex(1);
        assertEquals("A011", text.getContent());
        page.setIndex(2);
        assertEquals("A013", text.getContent());
        page.recoverIndex();
        assertEquals("A009", text.getContent());
    }
}
