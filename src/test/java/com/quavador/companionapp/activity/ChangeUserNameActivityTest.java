package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.stubs.StandIns;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The nickname, the sex and the avatar, changed from the profile page, reach the cloud and show on the profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNameActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test: the host package step first, then the sign-in.
        StandIns.hostPackage();
        ShellJobs.signIn();
    }

    @Test
    public void changedNicknameIsSavedAndShownOnTheProfile() {
        // The current nickname is read from the cloud rather than assumed, because this test saves
        // a changed name and a later run starts from whatever it left; every assertion below is
        // built from it.
        String before = ShellJobs.<UserInfo>await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r))).getNickName();
        ActivityController<BasicInfoActivity> profile = Robolectric.buildActivity(BasicInfoActivity.class).setup();
        TextView shownName = profile.get().findViewById(R.id.tv_username);
        assertEquals(before, shownName.getText().toString());

        // Under Robolectric a tap only records the started intent; the edit page is then built
        // from that intent, so it receives the extras the profile put in.
        profile.get().findViewById(R.id.ll_username).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeUserNameActivity.class.getName(), next.getComponent().getClassName());
        // The profile is paused while the edit page covers it and resumed once that page finishes;
        // the resume is the point at which the test expects the shown name to be the new one.
        profile.pause();
        ChangeUserNameActivity page = Robolectric.buildActivity(ChangeUserNameActivity.class, next).setup().get();
        assertEquals(before, page.etName().getText().toString());
        // Surrounding spaces plus an extra mark: with a name "abc" the field holds "  abc!  ", and
        // both the cloud and the profile must end with "abc!". So the page drops the outer spaces
        // and keeps the rest.
        page.etName().setText("  " + before + "!  ");
        page.findViewById(R.id.tv_right).performClick();
        // Saving reaches the cloud asynchronously; the page finishing is the sign it answered, so
        // the cloud is queried only after.
        StandIns.await(page::isFinishing);
        profile.resume();

        UserInfo me = ShellJobs.await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r)));
        assertEquals(before + "!", me.getNickName());
        assertEquals(before + "!", shownName.getText().toString());
    }

    @Test
    public void aNicknameWithAccentedOrCyrillicLettersStaysAsTyped() {
        ChangeUserNameActivity page = Robolectric.buildActivity(ChangeUserNameActivity.class,
                new Intent().putExtra("NICK_NAME", "Zoe")).setup().get();
        // The text is set after setup, so any filter the field installs is already in place;
        // reading it back unchanged shows that accented and Cyrillic letters pass through.
        page.etName().setText("Zoë Ира");
        assertEquals("Zoë Ира", page.etName().getText().toString());
    }

    @Test
    public void changedSexIsReadBackAsTheNumberTheProfileShows() {
        BasicInfoActivity profile = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_up).performClick(); // 男, the seed's user being 女
        // The label changes only after the cloud's answer; waiting for it keeps the query below
        // from reading the value from before the change.
        StandIns.await(() -> "男".contentEquals(((TextView) profile.findViewById(R.id.tv_sex)).getText()));
        UserInfo me = ShellJobs.await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r)));
        // The seed's value is written back before the assertion, so a failing assertion cannot
        // leave the changed sex to later tests; the write holds the store's lock, like every other
        // access to the store here.
        synchronized (StandIns.cloud().store()) { // the seed's 女 again, for the tests after this one
            StandIns.cloud().store().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("sex", 1);
        }
        // After the profile showed 男, the cloud must report the sex as 0.
        assertEquals(0, me.getSex());
    }

    @Test
    public void aTakenAndAPickedPictureBecomeTheAvatar() throws Exception {
        // All four permissions are granted up front, so neither the camera path nor the gallery
        // path stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/companionapp/Activity/BasicInfoActivity").navigation(); // the main screen's entry
        BasicInfoActivity profile = Robolectric.buildActivity(BasicInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ContentResolver resolver = profile.getContentResolver();

        profile.findViewById(R.id.ll_chang_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_center).performClick(); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        // Plays the camera app: the photo's bytes go to the URI the profile put under
        // EXTRA_OUTPUT. The result carries no data because the picture is already at that URI.
        try (OutputStream photo = resolver.openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.write("a photo".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropToTheAvatar(profile, "a photo");

        // a picture in the phone's gallery
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // With FakeMediaProvider registered for the media authority, inserting a row yields an
        // image URI. Its content can be written here and read by the profile like a gallery
        // picture.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        try (OutputStream picture = resolver.openOutputStream(picked)) {
            picture.write("a picked picture".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        profile.findViewById(R.id.ll_chang_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_up).performClick(); // 相册
        // Unlike the camera's result, the gallery's result names the picture by its data URI.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        cropToTheAvatar(profile, "a picked picture");
    }

    /** The system's cropper keeps the whole picture it is given; the picture is then the user's avatar in the cloud. */
    private static void cropToTheAvatar(BasicInfoActivity profile, String picture) throws Exception {
        // The newest request for a result is the crop the profile started once the picture came
        // back. Its data URI is the input and its EXTRA_OUTPUT is the output.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        try (InputStream in = profile.getContentResolver().openInputStream(crop.intent.getData());
             OutputStream out = profile.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Copied without change, so the uploaded avatar must equal the picture's text byte for
            // byte.
            in.transferTo(out);
        }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Polls until the URL in the user's head field serves the picture's text. Before the
        // upload lands, the fetch fails or serves the earlier avatar, and either way the poll
        // tries again.
        StandIns.await(() -> {
            String head = ShellJobs.<UserInfo>await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r))).getHead();
            try (InputStream avatar = new URL(head).openStream()) {
                return picture.equals(new String(avatar.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) { // no avatar yet
                return false;
            }
        });
    }
}
