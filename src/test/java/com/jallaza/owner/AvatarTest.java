/*
 * Drives an avatar change from the logged-in profile. @Before logs in, opens the profile from the
 * user tab's header, and keeps that start-for-result request so the main screen can later get the
 * profile's result. Each test plays the outside parts by hand. It reads the camera, gallery or
 * crop request the profile queued and answers it with receiveResult, while OwnerScreens follows
 * and waits on the app's own activities. The MediaStore shadow makes getBitmap decode the real
 * file. Native graphics mode gives bitmaps real pixels, which the red check and the noise file's
 * size depend on.
 */
package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.jallaza.owner.model.entity.HeadImage;
import com.jallaza.owner.model.session.UserSession;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import stub.server.UserRoutes;

/** Changing the avatar on the profile: camera (or gallery), uCrop's crop screen, upload, the new avatar shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AvatarTest.DecodingMediaStore.class)
public class AvatarTest {

    /** Robolectric's MediaStore answers getBitmap with a blank 100x100 bitmap; Android decodes the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        /**
         * Decodes the stream the resolver opens for the uri and closes it afterwards;
         * BitmapFactory returns null for bytes that are no image.
         */
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    private OwnerScreens screens;
    private Activity main;
    /**
     * The request that opened the profile, so the profile's result code can be sent back to the
     * main screen under it.
     */
    private ShadowActivity.IntentForResult profileStart;
    private Activity profile;

    @Before
    public void openProfile() {
        UserRoutes.reset();
        screens = OwnerScreens.loggedIn();
        main = screens.current();
        screens.tab(R.id.userTab);
        main.findViewById(R.id.header).performClick();
        // Peeked, not taken, so the request stays queued for follow(), which reads it too.
        profileStart = shadowOf(main).peekNextStartedActivityForResult();
        profile = screens.follow();
        assertEquals("UserInfoActivity", profile.getClass().getSimpleName());
    }

    /** A photo taken with the camera is cropped, uploaded and set as the avatar; the user centre then shows it. */
    @Test
    public void photoIsCroppedUploadedAndShown() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Robolectric's package manager resolves nothing for the capture intent unless an activity
        // is registered for it.
        shadowOf(screens.context.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        profile.findViewById(R.id.avatar_panel).performClick();
        screens.tap("拍照");
        screens.answerPermissions(true);

        // the camera app writes the photo where the app asked (EXTRA_OUTPUT) and returns
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture goes under the cache directory at the EXTRA_OUTPUT uri's path: a 640x480 red
        // JPEG.
        writePicture(new File(screens.context.getCacheDir(), output.getPath()), 640, 480);
        // With EXTRA_OUTPUT set, a camera answers with no data intent, hence null.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // uCrop's screen: the user confirms the crop
        Activity crop = screens.follow();
        assertEquals("UCropActivity", crop.getClass().getSimpleName());
        // uCrop saves the crop off the main thread, so the next line waits for the screen to
        // finish rather than checking at once.
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        screens.waitFor(() -> crop.isFinishing(), 15000, "the crop saved");
        // the crop goes back to the profile, which uploads it
        shadowOf(profile).receiveResult(crop.getIntent(),
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload and the session update happen asynchronously, so this polls for up to 15
        // seconds.
        screens.waitFor(() -> UserSession.getUser().getDriver().getHeadImage() != null, 15000, "the avatar saved");
        HeadImage head = UserSession.getUser().getDriver().getHeadImage();
        // The url is also the assertion message, so a failure shows what the server returned.
        assertTrue(head.getUrl(), head.getUrl().startsWith("https://tsp.example:30001/images/"));

        // back on the user centre, the header loads the avatar from the server
        profile.onBackPressed();
        // follow() must come back to the same main-screen instance, not a new one.
        assertEquals(main, screens.follow());
        shadowOf(main).receiveResult(profileStart.intent, shadowOf(profile).getResultCode(), null);
        ImageView avatar = main.findViewById(R.id.avatarIv);
        // A red centre pixel shows that the red picture written above made it through crop, upload
        // and the header's load.
        screens.waitFor(() -> red(avatar.getDrawable()), 15000, "the new avatar in the header");
    }

    /**
     * A picture from the gallery goes to the crop screen too; a crop larger than 2 MB (here the crop screen's part is
     * played with such a file) is refused before any upload.
     */
    @Test
    public void cropOver2MbIsNotUploaded() throws Exception {
        profile.findViewById(R.id.avatar_panel).performClick();
        screens.tap("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(screens.context.getCacheDir(), "gallery.jpg");
        writePicture(picture, 640, 480);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The picked file's uri becomes uCrop's input uri, in the next request the profile queued.
        assertEquals(Uri.fromFile(picture), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        File big = new File(screens.context.getCacheDir(), "big.png");
        Bitmap noise = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                // Full alpha plus random RGB bits; the fixed seed 1 makes the file identical on
                // every run.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (OutputStream out = new FileOutputStream(big)) {
            // 1200 x 1200 pixels are about 4.3 million bytes of colour, and random noise barely
            // compresses, so the PNG stays far over 2 MB.
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the crop request directly with the big file as the output uri, so uCrop's screen
        // never runs.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(big)));
        // One second on the looper clock, half of it in real time, for the size check and the
        // toast.
        screens.app.idle(1000);
        assertEquals("头像大小不能超过2M，请重新选择", OwnerScreens.toast());
        // No head image means the file was refused before an upload could change the session's
        // user.
        assertNull(UserSession.getUser().getDriver().getHeadImage());
    }

    /** A gallery file that is no picture fails in uCrop's crop screen, and the profile says so. */
    @Test
    public void failedCropIsReported() throws Exception {
        profile.findViewById(R.id.avatar_panel).performClick();
        screens.tap("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        File text = new File(screens.context.getCacheDir(), "note.jpg");
        // Text bytes under a .jpg name, so only decoding, not the extension, can tell it is no
        // picture.
        java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // uCrop's screen fails to read it, closes and gives its error back
        assertEquals(profile, screens.follow());
        // The started screens are the assertion message, showing which screens ran if uCrop did
        // not.
        assertTrue(screens.app.screens().toString(), screens.app.screens().contains("UCropActivity"));
        assertEquals("未知错误", OwnerScreens.toast());
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid red is the colour red() looks for later in the header.
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static boolean red(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // JPEG compression and scaling can shift pure red slightly, so the centre pixel is checked
        // with margins; a drawable not backed by a bitmap counts as not red.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }
}
