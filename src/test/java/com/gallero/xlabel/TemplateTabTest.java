/*
 * Robolectric tests of the template screens: the built-in list opening the editor, saved templates
 * listed by local group, deleting and moving templates, group naming rules, and TemplateActivity's
 * copy of the tabs. Each test seeds LitePal with group and with saved, which stores an asset's
 * elements through TemplateSaveWorker and then sets the group. It then opens a sub-tab with
 * openTab. Rows are read by laying out the RecyclerView in row and collecting their texts, and
 * every click goes through click so that posted work runs on both sides of it. Results are checked
 * in the list texts and in the stored rows.
 */
package com.gallero.xlabel;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gallero.xlabel.bean.LocalGroupBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.template.TemplateActivity;
import com.gallero.xlabel.page.template.TemplateFragment;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.worker.template.TemplateSaveWorker;

import org.json.JSONArray;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template tab's built-in and saved (history) templates and local groups (JOBS.md 6-10). */
public class TemplateTabTest extends AppTest {

    /** Selects the sub-tab at the position (main screen's template tab or TemplateActivity); its fragment. */
    static Fragment openTab(FragmentActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tab_template_layout);
        tabs.getTabAt(tab).select();
        idle();
        // Sub-tab 0 is the history tab, 1 the built-in tab and 2 the cloud tab, and each is looked
        // up by tag only after the select and idle.
        String tag = tab == 0 ? "historyTemplateFragment" : tab == 1 ? "localTemplateFragment" : "cloudTemplateFragment";
        return host(activity).findFragmentByTag(tag);
    }

    static IndexActivity index() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        return index;
    }

    /** The holder of the three tabs: the main screen's template tab, or TemplateActivity's own manager. */
    static android.support.v4.app.FragmentManager host(FragmentActivity activity) {
        // In TemplateActivity the tab fragments sit in the activity's own manager. On the main
        // screen they sit in the child manager of the TemplateFragment tagged with its class name,
        // and this throws NullPointerException if that fragment is absent.
        return activity instanceof TemplateActivity ? activity.getSupportFragmentManager()
                : activity.getSupportFragmentManager().findFragmentByTag(TemplateFragment.class.getName()).getChildFragmentManager();
    }

    /** The row at the position of the list (laid out first). */
    static View row(Fragment fragment, int listId, int position) {
        return row((RecyclerView) fragment.getView().findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass no view holders are bound and the lookup gives null.
        // The fixed 1080 by 4000 frame binds many rows, but a row outside it still gives null and
        // then a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Fragment fragment, int listId) {
        return ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount();
    }

    /** Texts of every row of the list. */
    static String rows(Fragment fragment, int listId) {
        StringBuilder out = new StringBuilder();
        // Each row's texts are followed by a space, so three one-text rows read "[Ungrouped] [+
        // New group] [G7] ". Every pass reads count again and lays the list out anew.
        for (int i = 0; i < count(fragment, listId); i++) {
            out.append(texts(row(fragment, listId, i))).append(' ');
        }
        return out.toString();
    }

    /** Clicks a view once its window is attached (ButterKnife's click guard re-arms by a post to it). */
    static void click(View view) {
        idle();
        view.performClick();
        // The second idle lets work posted by the click, such as a dialog or a list refresh, run
        // before the caller asserts.
        idle();
    }

    static void typeAndConfirm(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText(text);
        click(dialog.findViewById(R.id.btn_confirm));
    }

    static String asset(String name) throws Exception {
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter matches only at the start of input, so the first token is the whole
            // asset, and an empty asset throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Saves a template as the editor's save does, into the group. */
    private static TemplateSaveBean saved(String name, long groupId) throws Exception {
        // The first object holds its element list as a JSON string under "data", so it is parsed
        // twice.
        JSONArray details = new JSONArray(new JSONArray(asset("PriceLabel_e.data")).getJSONObject(0).getString("data"));
        // The 50 and 30 are what the rows show as "(50 x 30)".
        new TemplateSaveWorker().save(new TemplateConfigBean(name, 50, 30, 2f, 0, 1), null, details);
        // The new row is found by name, so each test saves under its own name.
        TemplateSaveBean bean = LitePal.where("name=?", name).findFirst(TemplateSaveBean.class);
        // The group is set after saving and written with update on the row's id, and 0 means
        // Ungrouped.
        bean.setLocalGroupId(groupId);
        bean.update(bean.getId());
        return bean;
    }

    private static long group(String name) {
        LocalGroupBean group = new LocalGroupBean();
        group.setName(name);
        group.save();
        return group.getId();
    }

    @Test
    public void builtInTemplatesOpenInTheEditor() throws Exception {
        IndexActivity index = index();
        Fragment local = openTab(index, 1);
        // rec_label lists the templates of the category selected in rec_classify, and clicking
        // category 1 must switch them to Food.
        assertTrue(rows(local, R.id.rec_classify).contains("Price"));
        assertTrue(rows(local, R.id.rec_label).contains("Price Label"));
        click(row(local, R.id.rec_classify, 1));
        assertTrue(rows(local, R.id.rec_label), rows(local, R.id.rec_label).contains("Food"));

        click(row(local, R.id.rec_label, 0));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), next.getComponent().getClassName());
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, next).setup().get();
        // The editor gets two seconds of main-looper time before its page view is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The expected text is element 1's content in the FoodLabel_e asset, so the first Food row
        // must open that template.
        String food = new JSONArray(new JSONArray(asset("FoodLabel_e.data")).getJSONObject(0).getString("data"))
                .getJSONObject(1).getString("content");
        JSONArray elements = ((TemplatePageView) editor.findViewById(R.id.base_template_page_view)).getElementData();
        assertTrue(elements.toString(), elements.toString().contains(food));
        System.out.println("Screenshot: " + screenshot(editor, "template-builtin-editor"));
    }

    @Test
    public void savedTemplatesShowByGroupAndOpenInTheEditor() throws Exception {
        saved("T7 ungrouped", 0);
        long groupId = group("G7");
        TemplateSaveBean grouped = saved("T7 grouped", groupId);
        IndexActivity index = index();
        Fragment history = openTab(index, 0);
        // Groups list as Ungrouped, then the "+ New group" row, then the saved groups, and with
        // Ungrouped selected only the ungrouped template shows.
        assertEquals("[Ungrouped] [+ New group] [G7] ", rows(history, R.id.rv_group));
        assertTrue(rows(history, R.id.rv_template).contains("T7 ungrouped (50 x 30)"));
        assertTrue(!rows(history, R.id.rv_template).contains("T7 grouped"));

        click(row(history, R.id.rv_group, 2));
        assertEquals("[T7 grouped (50 x 30), Move, Delete] ", rows(history, R.id.rv_template));
        click(row(history, R.id.rv_template, 0));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the saved id and name in data_template_config and the element JSON as
        // a string holding the PriceLabel asset's Mineral Water text.
        TemplateConfigBean config = (TemplateConfigBean) next.getSerializableExtra("data_template_config");
        assertEquals(grouped.getId(), config.getTemplateId());
        assertEquals("T7 grouped", config.getName());
        assertTrue(next.getStringExtra("data_template_content").contains("Mineral Water"));
    }

    @Test
    public void deletingASavedTemplateRemovesItsRow() throws Exception {
        TemplateSaveBean bean = saved("T8", 0);
        Fragment history = openTab(index(), 0);
        int before = count(history, R.id.rv_template);
        // Row 0 must be T8, and deleting it must drop one row and remove the stored template.
        click(row(history, R.id.rv_template, 0).findViewById(R.id.btn_delete));
        assertEquals(before - 1, count(history, R.id.rv_template));
        assertNull(LitePal.find(TemplateSaveBean.class, bean.getId()));
    }

    @Test
    public void movingASavedTemplateToANewGroup() throws Exception {
        TemplateSaveBean bean = saved("T9", 0);
        IndexActivity index = index();
        Fragment history = openTab(index, 0);
        click(row(history, R.id.rv_template, 0).findViewById(R.id.btn_move_group));
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView groups = move.findViewById(R.id.rv_group);
        // The move dialog lists groups in the same order, so adding G9 there gives three rows with
        // G9 at position 2.
        click(row(groups, 1));  // + New group
        typeAndConfirm(ShadowDialog.getLatestDialog(), "G9");
        assertEquals(3, groups.getAdapter().getItemCount());
        assertTrue(texts(row(groups, 2)).contains("G9"));
        click(row(groups, 2));
        click(move.findViewById(R.id.btn_confirm));

        long g9 = LitePal.where("name=?", "G9").findFirst(LocalGroupBean.class).getId();
        assertEquals(g9, LitePal.find(TemplateSaveBean.class, bean.getId()).getLocalGroupId());
        assertTrue(rows(history, R.id.rv_group).contains("G9"));
        assertTrue(!rows(history, R.id.rv_template).contains("T9"));

        // and back to Ungrouped, group 0
        click(row(history, R.id.rv_group, 2));
        click(row(history, R.id.rv_template, 0).findViewById(R.id.btn_move_group));
        move = ShadowDialog.getLatestDialog();
        click(row((RecyclerView) move.findViewById(R.id.rv_group), 0));
        click(move.findViewById(R.id.btn_confirm));
        assertEquals(0, LitePal.find(TemplateSaveBean.class, bean.getId()).getLocalGroupId());
    }

    @Test
    public void movingATemplateThatIsGoneIsAParameterError() throws Exception {
        TemplateSaveBean bean = saved("T9 gone", 0);
        IndexActivity index = index();
        Fragment history = openTab(index, 0);
        click(row(history, R.id.rv_template, 0).findViewById(R.id.btn_move_group));
        Dialog move = ShadowDialog.getLatestDialog();
        // The template is deleted while the dialog is open, so confirming must show the
        // parameter_error toast.
        bean.delete();
        click(move.findViewById(R.id.btn_confirm));
        assertEquals(index.getString(R.string.parameter_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creatingRenamingAndDeletingALocalGroup() throws Exception {
        IndexActivity index = index();
        Fragment history = openTab(index, 0);
        click(row(history, R.id.rv_group, 1));  // + New group
        Dialog create = ShadowDialog.getLatestDialog();
        typeAndConfirm(create, "G10");
        assertTrue(!create.isShowing());
        assertTrue(rows(history, R.id.rv_group).contains("G10"));
        long id = LitePal.where("name=?", "G10").findFirst(LocalGroupBean.class).getId();
        saved("T10", id);

        // A long press on a group row opens the rename and delete choices, and position 2 is the
        // first saved group.
        row(history, R.id.rv_group, 2).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_modify_group_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        typeAndConfirm(rename, "G10 renamed");
        assertTrue(!rename.isShowing());
        assertEquals("G10 renamed", LitePal.find(LocalGroupBean.class, id).getName());
        assertTrue(rows(history, R.id.rv_group).contains("G10 renamed"));

        row(history, R.id.rv_group, 2).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_group));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertNull(LitePal.find(LocalGroupBean.class, id));
        // No template may keep the deleted group's id afterwards.
        assertEquals(0, LitePal.where("localGroupId=?", String.valueOf(id)).find(TemplateSaveBean.class).size());
        assertTrue(!rows(history, R.id.rv_group).contains("G10"));
    }

    @Test
    public void blankAndRepeatedGroupNamesAreRefused() throws Exception {
        group("G10 taken");
        long other = group("G10 other");
        IndexActivity index = index();
        Fragment history = openTab(index, 0);
        click(row(history, R.id.rv_group, 1));
        Dialog create = ShadowDialog.getLatestDialog();
        // A name of spaces only counts as blank. A repeated name gets another toast, the dialog
        // stays open, and no second row is stored.
        typeAndConfirm(create, "   ");
        assertEquals(index.getString(R.string.PleaseEnterANewTagName), ShadowToast.getTextOfLatestToast());
        typeAndConfirm(create, "G10 taken");
        assertEquals(index.getString(R.string.group_names_cannot_be_repeated), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        assertEquals(1, LitePal.where("name=?", "G10 taken").find(LocalGroupBean.class).size());

        row(history, R.id.rv_group, 2).performLongClick();  // newest first: G10 other
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_modify_group_name));
        typeAndConfirm(ShadowDialog.getLatestDialog(), "G10 taken");
        assertEquals(index.getString(R.string.group_names_cannot_be_repeated), ShadowToast.getTextOfLatestToast());
        assertEquals("G10 other", LitePal.find(LocalGroupBean.class, other).getName());
    }

    @Test
    public void theEditorsTemplateScreenHasTheSameTabs() throws Exception {
        saved("T-activity", 0);
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class).setup().get();
        ((TabLayout) editor.findViewById(R.id.tab_work_layout)).getTabAt(0).select();
        idle();
        click(editor.findViewById(R.id.btn_open_template));
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, open).setup().get();
        idle();
        assertEquals("[History, Built-in, Cloud]", texts(templates.findViewById(R.id.tab_template_layout)).toString());
        Fragment local = openTab(templates, 1);
        assertTrue(rows(local, R.id.rec_label).contains("Price Label"));
        // Without a login, choosing the cloud tab must put the selection back on tab 1 and start
        // LoginActivity.
        openTab(templates, 2);  // not logged in
        assertEquals(1, ((TabLayout) templates.findViewById(R.id.tab_template_layout)).getSelectedTabPosition());
        assertEquals(LoginActivity.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());

        Fragment history = openTab(templates, 0);
        assertTrue(rows(history, R.id.rv_template).contains("T-activity"));
        // Opening a saved template from this screen starts the editor and finishes
        // TemplateActivity.
        click(row(history, R.id.rv_template, 0));
        assertEquals(TemplateEditActivity.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
        assertTrue(templates.isFinishing());
    }
}
