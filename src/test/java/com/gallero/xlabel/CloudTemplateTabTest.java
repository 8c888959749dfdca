/*
 * Runs the cloud side of the template tab end to end against the stub server. Each test that needs
 * an account registers a new one with plain OkHttp form posts. It seeds groups and templates
 * through the same endpoints, then drives the index activity under Robolectric. Each check
 * compares the rendered lists and dialogs with what the server reports afterwards. The token from
 * login is held in a field for these direct calls and also put into Hawk and the app's Http
 * headers, so the app's own requests run as the same user. The view helpers come from
 * TemplateTabTest.
 */
package com.gallero.xlabel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gallero.stubserver.StubServer;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.dto.auth.LoginData;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelPictureView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.base.util.http.Http;
import com.library.base.view.refreshlayout.RefreshLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.gallero.xlabel.TemplateTabTest.click;
import static com.gallero.xlabel.TemplateTabTest.count;
import static com.gallero.xlabel.TemplateTabTest.index;
import static com.gallero.xlabel.TemplateTabTest.openTab;
import static com.gallero.xlabel.TemplateTabTest.row;
import static com.gallero.xlabel.TemplateTabTest.rows;
import static com.gallero.xlabel.TemplateTabTest.typeAndConfirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template tab's cloud templates and cloud groups against the backend replacement (JOBS.md 11-14). */
public class CloudTemplateTabTest extends AppTest {

    /**
     * One client shared by all tests; every request is run synchronously with execute, so seeding
     * is finished on the server before the UI is started.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Static, so numbers keep counting across test instances within one run; the first login uses
     * 13900090001, and each later one gets a phone no earlier login has registered.
     */
    private static final AtomicLong PHONES = new AtomicLong(13900090000L);

    /**
     * Null until login runs; call only sends the accessToken header once it is set.
     */
    private String token;

    /** A form POST to the server as the logged-in user; the answer's JSON. */
    private JsonObject post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // The varargs are name/value pairs read two at a time, so ("phone", p, "type", "1") adds
        // two fields; an odd count throws on the unpaired last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(server.url() + "/" + path).post(form.build()));
    }

    private JsonObject call(Request.Builder request) throws IOException {
        if (token != null) {
            request.header("accessToken", token);
        }
        // Try-with-resources closes the response after the body is read; the body is parsed as
        // JSON whatever the HTTP status was.
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Registers a fresh account and logs in as LoginActivity does. */
    private void login() throws IOException {
        String phone = String.valueOf(PHONES.incrementAndGet());
        // The captcha is sent before register, and register reads it back from StubServer for this
        // phone, so the order of these two posts matters.
        post("common/sendCaptcha", "phone", phone, "type", "1");
        post("login/register", "phone", phone, "password", "secret1", "captcha", StubServer.captchaOf(phone));
        JsonObject data = post("login/doLogin", "phone", phone, "password", "secret1").getAsJsonObject("data");
        token = data.get("accessToken").getAsString();
        // Stores the login under the same keys the app reads, and adds the header to the app's
        // Http client, so screens opened later treat this account as logged in.
        Hawk.put("user_info", new Gson().fromJson(data, LoginData.class));
        Hawk.put("access_token", token);
        Http.addHeader("accessToken", token);
    }

    private String uploadPng() throws IOException {
        // A 40x20 all-black PNG; the server's answer carries the stored file's URL under file.url,
        // which the tests use as a cover and as picture content.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "cover.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        return call(new Request.Builder().url(server.url() + "/common/uploadImg").post(body))
                .getAsJsonObject("file").get("url").getAsString();
    }

    private long addGroup(String name) throws IOException {
        // The add call's answer is not used for the id; the group is found again by name in the
        // full list, taking the first match, and an AssertionError carrying the name is thrown if
        // none matches.
        post("templet/addGroup", "name", name);
        for (JsonElement group : groups()) {
            if (group.getAsJsonObject().get("name").getAsString().equals(name)) {
                return group.getAsJsonObject().get("groupId").getAsLong();
            }
        }
        throw new AssertionError(name);
    }

    private JsonArray groups() throws IOException {
        return post("templet/getGroupList").getAsJsonArray("list");
    }

    /** A template saved to the cloud; it starts in no group. */
    private long addTemplate(String name, String cover, String data) throws IOException {
        // Fixed size and paper fields, only name, cover and data vary; the id returned is that of
        // the last template in the ungrouped list (groupId -1), fetched with a second list call.
        post("templet/addTemplet", "name", name, "cover", cover, "gap", "2", "height", "30", "width", "50",
                "printDirection", "0", "paperType", "1", "data", data, "blackLabelGap", "0", "blackLabelOffset", "0");
        return templates(-1).get(templates(-1).size() - 1).getAsJsonObject().get("id").getAsLong();
    }

    private JsonArray templates(long groupId) throws IOException {
        // Asks for page 1 with 100 rows, so every template of a test fits in one answer.
        return post("templet/getTempletPage", "groupId", String.valueOf(groupId), "pageNumber", "1", "pageSize", "100")
                .getAsJsonObject("page").getAsJsonArray("list");
    }

    private Fragment cloudTab(IndexActivity index) throws InterruptedException {
        // Tab 2 is the cloud tab; the wait ends once the group list has rendered any row, which
        // means the tab has loaded.
        Fragment cloud = openTab(index, 2);
        idleUntil(() -> count(cloud, R.id.rv_group) > 0);
        return cloud;
    }

    private static void idleUntilRows(Fragment fragment, int listId, int n) throws InterruptedException {
        // Waits for the count and then asserts it, so a timeout fails with the count actually
        // shown.
        idleUntil(() -> count(fragment, listId) == n);
        assertEquals(n, count(fragment, listId));
    }

    @Test
    public void cloudTemplatesArePagedByGroupAndOpenInTheEditor() throws Exception {
        login();
        String picture = uploadPng();
        // Twelve plain templates stay ungrouped; the thirteenth is moved into a group below, so
        // the ungrouped list holds 12 and the group holds 1.
        for (int i = 1; i <= 12; i++) {
            addTemplate("C11 " + i, picture, "[]");
        }
        long templateId = addTemplate("C11 with picture", uploadPng(), "[{\"elementType\":6,\"x\":\"2\",\"y\":\"2\","
                + "\"width\":\"20\",\"height\":\"10\",\"rotationAngle\":\"0\",\"lockLocation\":\"false\",\"controlType\":\"2\","
                + "\"takePrint\":\"true\",\"content\":\"" + picture + "\",\"colorMode\":\"1\",\"grayValue\":\"128\",\"tile\":\"false\"}]");
        long groupId = addGroup("C11 group");
        post("templet/moveTempletToGroup", "templetId", String.valueOf(templateId), "groupId", String.valueOf(groupId));

        IndexActivity index = index();
        Fragment cloud = cloudTab(index);
        assertTrue(rows(cloud, R.id.rv_group).contains("C11 group"));
        // The tab shows 10 rows on its first page, leaving 2 for the next page.
        idleUntilRows(cloud, R.id.rv_template, 10);
        RefreshLayout refresh = cloud.getView().findViewById(R.id.refresh_layout);
        RecyclerView list = cloud.getView().findViewById(R.id.rv_template);
        // A nested scroll with 50 unconsumed pixels downward stands in for dragging past the end,
        // which makes RefreshLayout load the next page: 10 + 2 = 12.
        refresh.onNestedScroll(list, 0, 0, 0, 50);  // dragged up past the last row
        idleUntilRows(cloud, R.id.rv_template, 12);
        assertFalse(refresh.isRefreshing());
        // A second drag after the last page loads nothing; refreshing stays off and the count
        // stays at 12.
        refresh.onNestedScroll(list, 0, 0, 0, 50);  // no page after the last
        idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(12, count(cloud, R.id.rv_template));
        // Reloads from page 1, so the list drops back to 10 rows.
        refresh.assistRefreshData();  // pull to refresh: page 1 again
        idleUntilRows(cloud, R.id.rv_template, 10);

        // Row 2 is the first real group, after the ungrouped row and the new-group row at position
        // 1, here "C11 group" with its single template.
        click(row(cloud, R.id.rv_group, 2));
        idleUntilRows(cloud, R.id.rv_template, 1);
        ImageView cover = row(cloud, R.id.rv_template, 0).findViewById(R.id.cover);
        idleUntil(() -> cover.getDrawable() != null);
        assertNotNull("cover loaded from the server", cover.getDrawable());

        click(row(cloud, R.id.rv_template, 0));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C11 with picture", ((TemplateConfigBean) next.getSerializableExtra("data_template_config")).getName());
        // The editor is built from the intent the click started; two seconds of main-looper time
        // let its page view lay out the template's elements.
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TemplatePageView page = editor.findViewById(R.id.base_template_page_view);
        XlabelPictureView pictureView = null;
        // Keeps the last picture view among the page's children; this template has only one
        // picture element.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof XlabelPictureView) {
                pictureView = (XlabelPictureView) page.getChildAt(i);
            }
        }
        assertNotNull(pictureView);
        assertEquals(picture, pictureView.getContent());
        ImageView image = firstImage(pictureView);
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull("picture loaded from the server", image.getDrawable());
        System.out.println("Screenshot: " + screenshot(editor, "template-cloud-editor"));
    }

    /**
     * Depth-first search in child order; returns the view itself if it is an ImageView, else the
     * first ImageView found below it, or null if there is none.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cloudTabWithoutLoginShowsLocalAndOpensLogin() {
        IndexActivity index = index();
        // Without a login the cloud tab is not kept: the assertions below show tab 1 still
        // selected, the local fragment visible and LoginActivity started.
        openTab(index, 2);
        TabLayout tabs = index.findViewById(R.id.tab_template_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(TemplateTabTest.host(index).findFragmentByTag("localTemplateFragment").isVisible());
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingACloudTemplate() throws Exception {
        login();
        addTemplate("C12", uploadPng(), "[]");
        Fragment cloud = cloudTab(index());
        idleUntilRows(cloud, R.id.rv_template, 1);
        // The row's delete button removes it from the list, and the server's ungrouped list is
        // then empty too.
        click(row(cloud, R.id.rv_template, 0).findViewById(R.id.btn_delete));
        idleUntilRows(cloud, R.id.rv_template, 0);
        assertEquals(0, templates(-1).size());
    }

    @Test
    public void movingACloudTemplateToACloudGroup() throws Exception {
        login();
        long id = addTemplate("C13", uploadPng(), "[]");
        long groupId = addGroup("C13 group");
        Fragment cloud = cloudTab(index());
        idleUntilRows(cloud, R.id.rv_template, 1);
        click(row(cloud, R.id.rv_template, 0).findViewById(R.id.btn_move_group));
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView groups = move.findViewById(R.id.rv_group);
        // With no groups the move dialog lists 2 rows (see the test below); each group adds one,
        // so 3 rows means "C13 group" has loaded at position 2.
        idleUntil(() -> groups.getAdapter().getItemCount() == 3);
        click(row(groups, 2));
        click(move.findViewById(R.id.btn_confirm));
        // Once moved, the template leaves the ungrouped list on screen and appears first in the
        // group's list on the server.
        idleUntilRows(cloud, R.id.rv_template, 0);
        assertEquals(id, templates(groupId).get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void movingACloudTemplateToTheUngroupedRowIsAParameterError() throws Exception {
        login();
        addTemplate("C13 stays", uploadPng(), "[]");
        IndexActivity index = index();
        Fragment cloud = cloudTab(index);
        idleUntilRows(cloud, R.id.rv_template, 1);
        click(row(cloud, R.id.rv_template, 0).findViewById(R.id.btn_move_group));
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView groups = move.findViewById(R.id.rv_group);
        idleUntil(() -> groups.getAdapter().getItemCount() == 2);
        // Confirming without a choice submits the template's current group, -1, which the app
        // rejects with the parameter_error toast, leaving the template ungrouped.
        click(move.findViewById(R.id.btn_confirm));  // the template's own row, "Ungrouped" (-1), is chosen
        assertEquals(index.getString(R.string.parameter_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, templates(-1).size());
    }

    @Test
    public void creatingRenamingAndDeletingACloudGroup() throws Exception {
        login();
        Fragment cloud = cloudTab(index());
        click(row(cloud, R.id.rv_group, 1));  // + New group
        Dialog create = ShadowDialog.getLatestDialog();
        typeAndConfirm(create, "C14");
        // The dialog closes and the list grows from the two fixed rows to three; as the only
        // group, C14 is first in the server's list.
        idleUntil(() -> count(cloud, R.id.rv_group) == 3);
        assertFalse(create.isShowing());
        assertEquals("C14", groups().get(0).getAsJsonObject().get("name").getAsString());

        // A long click on a group row opens its menu dialog; renaming opens a second dialog, and
        // the wait below ends when that one closes.
        row(cloud, R.id.rv_group, 2).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_modify_group_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        typeAndConfirm(rename, "C14 renamed");
        idleUntil(() -> !rename.isShowing());
        assertEquals("C14 renamed", groups().get(0).getAsJsonObject().get("name").getAsString());
        idleUntil(() -> rows(cloud, R.id.rv_group).contains("C14 renamed"));
        assertTrue(rows(cloud, R.id.rv_group).contains("C14 renamed"));

        row(cloud, R.id.rv_group, 2).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_group));
        // Deleting asks for confirmation in another dialog; afterwards only the two fixed rows
        // remain and the server lists no groups.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        idleUntil(() -> count(cloud, R.id.rv_group) == 2);
        assertEquals(0, groups().size());
    }

    @Test
    public void repeatedCloudGroupNamesAreRefused() throws Exception {
        login();
        // Two groups are seeded, shown at rows 2 and 3; the first is the name both attempts below
        // try to reuse.
        addGroup("C14 taken");
        long other = addGroup("C14 other");
        IndexActivity index = index();
        Fragment cloud = cloudTab(index);
        String repeated = index.getString(R.string.group_names_cannot_be_repeated);
        click(row(cloud, R.id.rv_group, 1));
        Dialog create = ShadowDialog.getLatestDialog();
        typeAndConfirm(create, "C14 taken");
        idleUntil(() -> repeated.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(repeated, ShadowToast.getTextOfLatestToast());
        // A refused name leaves the create dialog open and the server still at two groups.
        assertTrue(create.isShowing());
        assertEquals(2, groups().size());

        // Clears the earlier toast, so the wait below only ends on a toast raised by the rename.
        ShadowToast.reset();
        row(cloud, R.id.rv_group, 3).performLongClick();  // C14 other
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_modify_group_name));
        typeAndConfirm(ShadowDialog.getLatestDialog(), "C14 taken");
        idleUntil(() -> repeated.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(repeated, ShadowToast.getTextOfLatestToast());
        // The refused rename leaves the second group's name unchanged on the server.
        assertEquals("C14 other", groups().get(1).getAsJsonObject().get("name").getAsString());
    }
}
