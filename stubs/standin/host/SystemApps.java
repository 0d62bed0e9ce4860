// Stand-in for the tablet's own apps and devices that the app calls on: one back camera with its recording
// profile and a microphone, both allowed to the app, the media store over the shared storage, and the gallery
// and camera apps, which answer as a user who picks a picture or takes a photo or a short clip would: the file
// is written on the device, where those apps write it. Used by Host for tests and the start command alike.
package host;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public final class SystemApps {
    /** Length of a clip the camera app records, unless the asking app allows less. */
    static final int CLIP_MILLIS = 3000;

    private SystemApps() {
    }

    /**
     * The tablet's devices and media store, set for each test (Robolectric resets cameras, profiles, features and
     * providers between tests).
     */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        // the camera and microphone, which the student has let the app use in the tablet's settings
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 0;
        ShadowCamera.addCameraInfo(0, back);
        for (int quality : new int[]{CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_HIGH}) {
            // duration, quality, file format, video codec, video bit rate, frame rate, width, height,
            // audio codec, audio bit rate, sample rate, channels
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality,
                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30, 720, 480,
                    MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Whether the intent is for the gallery or the camera app. */
    public static boolean answers(Intent intent) {
        String a = intent.getAction();
        return Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a)
                || MediaStore.ACTION_IMAGE_CAPTURE.equals(a) || MediaStore.ACTION_VIDEO_CAPTURE.equals(a);
    }

    /** What the gallery or camera app hands back when the user picks or takes one: the result intent. */
    public static Intent answer(Intent intent) throws IOException {
        String action = intent.getAction();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            write(output, picture("jpeg", 640, 480));
            return new Intent();
        }
        if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            int limit = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0);
            write(output, MediaLength.mp4Of(limit > 0 ? Math.min(CLIP_MILLIS, limit * 1000) : CLIP_MILLIS));
            return new Intent().setData(output);
        }
        // ACTION_PICK or ACTION_GET_CONTENT: the user picks a picture the camera took
        File f = newFile("IMG_", ".png");
        java.nio.file.Files.write(f.toPath(), picture("png", 64, 48));
        return new Intent().setData(MediaStoreStandIn.uriOf(f)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** A new file in the shared storage's camera folder, named as the camera app names them. */
    static File newFile(String prefix, String suffix) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + suffix);
    }

    /**
     * Writes the file behind a file: uri or a media store content: uri (the framework hands the camera app the
     * latter, see MediaStoreStandIn.call), as the camera app, which may write the shared storage, does.
     */
    private static void write(Uri to, byte[] bytes) throws IOException {
        java.nio.file.Files.write(Paths.get(pathOf(to)), bytes);
    }

    /** The file behind a file: uri, or a content: uri's _data (null when the provider has none). */
    static String pathOf(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A small picture (real PNG or JPEG bytes, whatever Robolectric's graphics mode). */
    static byte[] picture(String format, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0x3366cc : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, format, out);
        return out.toByteArray();
    }
}
