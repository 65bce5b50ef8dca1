/*
 * Checks the profile screen under Robolectric against the TestSupport server, logged in with token
 * a1b2c3d4 before each test. The rename flow builds ChangeUserNameActivity from the intent the
 * profile starts for a result, saves, and hands RESULT_OK back by hand so the profile shows the
 * new name. The avatar flow answers the gallery request and then the UCrop request in turn, using
 * results the test builds itself, and waits for the uploaded picture's address to reach the store.
 */
package com.cyralin.eastsports.login.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The profile: the account shown, a new nickname, a new avatar from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private PersonalCenterActivity activity;

    /**
     * The server and the login come before the build, so the profile's first load sees the
     * logged-in account.
     */
    @Before
    public void open() {
        TestSupport.startServer();
        login("a1b2c3d4");
        activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    @Test
    public void nicknameIsSavedOnTheServerAndInTheStore() {
        // This is the nickname the test server holds for the account behind a1b2c3d4.
        assertEquals("球迷小王", ((TextView) activity.findViewById(R.id.txt_userName)).getText().toString());
        activity.findViewById(R.id.layout_changeUsername).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChangeUserNameActivity rename = Robolectric.buildActivity(ChangeUserNameActivity.class, edit).setup().get();
        // The edit screen must open already filled with the current nickname.
        assertEquals("球迷小王", ((EditText) rename.findViewById(R.id.edit_userName)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_userName)).setText("老王看球");
        rename.findViewById(R.id.txt_ok).performClick();
        waitUntil(rename::isFinishing);
        // A finishing rename screen means the save is done, and the store must already hold the
        // new name by then.
        assertEquals("老王看球", LoginManager.getInstance().getNickname());

        // Robolectric does not pass the rename result across on its own; once handed RESULT_OK,
        // the profile must show the new name.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("老王看球", ((TextView) activity.findViewById(R.id.txt_userName)).getText().toString());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        activity.findViewById(R.id.layout_changeHeader).performClick();
        // Choosing the avatar opens a dialog, and its choose-photo entry must start a GET_CONTENT
        // request for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choosePhoto).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answering the gallery with a content URI must make the profile start the UCrop request,
        // taken from the queue next.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs here, so the test writes a small file where the crop output
        // URI points before it returns that URI.
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The null check keeps startsWith from throwing while the upload is still pending; only
        // the address up to 10001- is fixed, and the rest may vary.
        waitUntil(() -> LoginManager.getInstance().getHeadPic() != null
                && LoginManager.getInstance().getHeadPic().startsWith("http://img.portal.example/headpic/10001-"));
    }
}
