/*
 * Robolectric tests that drive MainActivity through its views and check its text, toasts and
 * camera state. Sensor readings reach the activity through the shadow SensorManager, clicks go
 * through performClick, and mode changes go through the spinner. Each test starts from start(),
 * which registers the orientation sensor, builds the activity and then calls openCamera().
 * openCamera() creates the preview surface and gives the crosshair view a canvas that records what
 * it draws. Two camera shadows change takePicture or setParameters, and only the tests that name
 * them in @Config use them.
 */
package cn.itcast.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The bytes ShadowDeviceCamera passes to the JPEG callback; the picture test reads the saved
     * file back and expects exactly these bytes.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** A camera that, as a device does, stops its preview and hands the JPEG bytes to the callback. */
    @Implements(Camera.class)
    public static class ShadowDeviceCamera extends ShadowCamera {
        /**
         * The shadowed Camera itself, so the shadow can stop its preview and pass it to the
         * callback as a device would.
         */
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // Stopping the preview first means a later isPreviewing() check passes only if the
            // activity restarts the preview after saving.
            real.stopPreview();
            jpeg.onPictureTaken(JPEG, real);
        }
    }

    /** A camera that refuses the app's preview size, picture size and frame rate, as some devices do. */
    @Implements(Camera.class)
    public static class ShadowRefusingCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // Throwing on every call lets a test check that the activity still reaches
            // startPreview when its parameters are refused.
            throw new RuntimeException("setParameters failed");
        }
    }

    private MainActivity activity;
    private SensorManager sensorManager;
    /**
     * Added to the sensor manager in start() before the activity is built, so it is already
     * registered when the activity starts.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    /**
     * Each entry is {startX, startY, stopX, stopY} from one drawLine call on the recording canvas,
     * in drawing order.
     */
    private final List<float[]> lines = new ArrayList<>();
    /**
     * The activity's private camera, read by reflection only after surfaceCreated has run.
     */
    private Camera camera;

    @Before
    public void start() throws Exception {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(orientation);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Must come after setupActivity, because openCamera() looks up the activity's views and
        // reads its camera field.
        camera = openCamera();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Sends one orientation event to every registered listener, with the values in the order yaw,
     * pitch, roll.
     */
    private void reading(float yaw, float pitch, float roll) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {yaw, pitch, roll}).build());
    }

    /** Turns the phone to a reading and presses 取数. */
    private void take(float yaw, float pitch, float roll) {
        reading(yaw, pitch, roll);
        press(R.id.getdata);
    }

    private void mode(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback reach the activity before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the host: creates the preview surface, and gives the crosshair a canvas that records its lines. */
    private Camera openCamera() throws Exception {
        SVDraw draw = activity.findViewById(R.id.drawSurfaceView);
        // The canvas is backed by a bitmap the size of SVDraw, and drawLine is overridden to
        // record lines and fail on any paint colour other than green.
        Canvas canvas = new Canvas(Bitmap.createBitmap(draw.getWidth(), draw.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                assertEquals(Color.GREEN, paint.getColor());
                lines.add(new float[] {startX, startY, stopX, stopY});
            }
        };
        // The proxy returns the recording canvas for lockCanvas and null for every other method,
        // so SVDraw draws into the list instead of onto a surface.
        draw.sh = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        SurfaceView preview = activity.findViewById(R.id.surfaceView);
        // Calling surfaceCreated on each registered callback does what the system does when the
        // preview surface appears, which is where the activity opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field camera = MainActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(activity);
    }

    @Test
    public void startShowsHeightResultAndModes() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The height starts at 1.50 m and the result at zero, both before any reading.
        assertEquals("H 1.50m", text(R.id.tall));
        assertEquals("结果: 0.000m", text(R.id.result));
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(4, spinner.getCount());
        String[] modes = {"距离测量", "垂直测量", "水平测量", "速度测量"};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(modes[i], spinner.getItemAtPosition(i));
        }
    }

    @Test
    public void cameraPreviewsAndCrosshairIsDrawnUntilSurfaceIsDestroyed() {
        Camera.Parameters p = camera.getParameters();
        assertEquals(800, p.getPreviewSize().width);
        assertEquals(480, p.getPreviewSize().height);
        assertEquals(5, p.getPreviewFrameRate());
        assertEquals(1280, p.getPictureSize().width);
        assertEquals(960, p.getPictureSize().height);
        assertEquals(80, p.getJpegQuality());
        assertTrue(shadowOf(camera).isPreviewing());

        // Nothing is drawn at creation; after the main looper advances 100 ms, exactly two lines
        // are expected.
        assertTrue(lines.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SVDraw draw = activity.findViewById(R.id.drawSurfaceView);
        assertEquals(View.VISIBLE, draw.getVisibility());
        // Integer division happens before widening to float, so an odd width such as 801 gives x =
        // 400.
        float x = draw.getWidth() / 2, y = draw.getHeight() / 2;
        assertEquals(2, lines.size());
        // The horizontal arm reaches 50 px each side of the centre, and the vertical arm below
        // does the same.
        assertArrayEquals(new float[] {x - 50, y, x + 50, y}, lines.get(0), 0);
        assertArrayEquals(new float[] {x, y - 50, x, y + 50}, lines.get(1), 0);

        SurfaceView preview = activity.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            // Destroying the surface must release the camera, after which autofocus must no longer
            // reach it.
            callback.surfaceDestroyed(preview.getHolder());
        }
        assertTrue(shadowOf(camera).isReleased());
        press(R.id.autofocus);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    @Config(shadows = ShadowRefusingCamera.class)
    public void cameraThatRefusesTheSizesStillPreviews() {
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void draggingTheSliderSetsHeight() {
        View bar = activity.findViewById(R.id.seekbar_focus_change);
        float y = bar.getHeight() / 2f;
        // The touch goes down at mid height and then moves to one fifth of the bar's height, which
        // must set H to 4.00 m.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, bar.getHeight() * 0.2f, 0));
        assertEquals("H 4.00m", text(R.id.tall));
    }

    @Test
    public void choosingAModeRestartsTheSequence() {
        mode(1);
        take(0, -45, 45);
        mode(3);
        assertEquals("速度测量将于下一版本实现，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals("结果: 0.000m/s", text(R.id.result));
        mode(1);
        // If the -45 reading had survived the mode changes, this second reading would give 3.000m
        // as in the vertical test; 0.000m shows the sequence restarted.
        take(0, -120, 45);
        assertEquals("结果: 0.000m", text(R.id.result));
    }

    @Test
    public void distanceModeShowsEveryReading() {
        // Distance mode is the default selection and updates on each sensor event without a press
        // of getdata.
        reading(10, -20, 45);
        assertEquals("结果: 1.500m", text(R.id.result));
    }

    @Test
    public void verticalModeShowsHeightAfterTwoReadingsOrAnError() {
        mode(1);
        take(0, -45, 45);
        // Pitches -45 then -120 at roll 45 complete the pair and give 3.000m.
        take(0, -120, 45);
        assertEquals("结果: 3.000m", text(R.id.result));

        // A pitch of 100 is followed by a second press with no new reading; the pair cannot be
        // measured, so an error toast appears and the previous result stays.
        take(0, 100, 45);
        press(R.id.getdata);
        assertEquals("测量出错啦，请重新测量~~~", ShadowToast.getTextOfLatestToast());
        assertEquals("结果: 3.000m", text(R.id.result));
    }

    @Test
    public void horizontalModeShowsWidthAfterThreeReadings() {
        mode(2);
        take(45, -10, 0);
        take(0, -10, 0);
        // Two readings are not enough in horizontal mode, so the result is still zero until the
        // third.
        assertEquals("结果: 0.000m", text(R.id.result));
        take(90, -10, 0);
        assertEquals("结果: 3.000m", text(R.id.result));
    }

    @Test
    public void speedModeIsForTheNextVersion() {
        mode(3);
        // Clearing the toast raised by the mode change makes the assertion test the toast from the
        // press itself.
        ShadowToast.reset();
        press(R.id.getdata);
        assertEquals("速度测量将于下一版本实现，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetClearsResultAndRestartsTheSequence() {
        mode(1);
        take(0, -45, 45);
        take(0, -120, 45);
        // The third reading starts a new pair, which reset must discard along with the result.
        take(0, -45, 45);
        press(R.id.reset);
        assertEquals("结果: 0.000m", text(R.id.result));
        take(0, -120, 45);
        // After the reset, -120 is only the first reading of a fresh pair, so the result stays
        // zero.
        assertEquals("结果: 0.000m", text(R.id.result));
    }

    @Test
    @Config(shadows = ShadowDeviceCamera.class)
    public void takePictureSavesTheJpegAndRestartsThePreview() throws Exception {
        press(R.id.takepicture);
        // The picture is saved in external storage under an all-digit name ending in .jpg.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(1, saved.length);
        assertArrayEquals(JPEG, Files.readAllBytes(saved[0].toPath()));
        assertTrue(shadowOf(camera).isPreviewing());

        // Pointing external storage at the saved file rather than a directory makes the second
        // save fail; the preview must restart even then.
        ShadowEnvironment.setExternalStorageDirectory(saved[0].toPath());
        press(R.id.takepicture);
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void autofocusAsksTheCameraToFocus() {
        press(R.id.autofocus);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    public void tapShowsTheButtons() {
        View root = activity.getWindow().getDecorView();
        // A tap at the middle of the window must make the button layout visible.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                root.getWidth() / 2f, root.getHeight() / 2f, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonlayout).getVisibility());
    }

    @Test
    public void eachMenuItemShowsItsToast() {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Six items are expected, each showing its own title followed by 菜单被点击了 when selected.
        assertEquals(6, menu.size());
        String[] toasts = {"添加", "保存", "发送", "详细", "删除", "帮助"};
        for (int i = 0; i < toasts.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(i));
            assertEquals(toasts[i] + "菜单被点击了", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void helpIconOpensHelp() {
        press(R.id.help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        // The help activity is built from the intent the icon started, and its text must mention
        // vertical measurement.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.helpTextView3)).getText().toString().contains("垂直测量"));
    }
}
