/*
 * Checks the app's start. On a fresh boot page the privacy dialog decides the outcome: accepting
 * it stores the choice and starts the main screen, and declining it finishes the boot page. The
 * accepting test also waits for the font sync and then prints the main screen's texts and a
 * screenshot path.
 */
package com.gallero.xlabel;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.gallero.xlabel.page.BootPageActivity;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.bean.FontDataBean;
import com.orhanobut.hawk.Hawk;

import org.litepal.LitePal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (also the README's start command): boot page, privacy terms, main screen. */
public class StartTest extends AppTest {

    @Test
    public void confirmingThePrivacyTermsOpensTheMainScreen() throws Exception {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirm stays disabled until the privacy checkbox is ticked.
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) dialog.findViewById(R.id.privacy_confirm)).setChecked(true);
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The default of true means a missing key would fail this check, so the confirm click must
        // have stored false.
        assertFalse(Hawk.get("privacy_tips", true));
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // The font sync goes on after the boot page hands over, so the test waits for the first
        // stored font.
        idleUntil(() -> !LitePal.findAll(FontDataBean.class).isEmpty());
        assertFalse("fonts synced from the server", LitePal.findAll(FontDataBean.class).isEmpty());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        idle();
        assertTrue(index.findViewById(R.id.btw_index).isShown());
        // The screen name, its texts and a screenshot path are printed for reading outside the
        // assertions.
        System.out.println("Screen: " + index.getClass().getName());
        System.out.println("Texts: " + texts(index.getWindow().getDecorView()));
        System.out.println("Screenshot: " + screenshot(index, "start-index"));
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(boot.isFinishing());
    }
}
