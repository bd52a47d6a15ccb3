package com.pelsalor.offlinesecuremessenger;

import static com.pelsalor.offlinesecuremessenger.MeshTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GhostCenterTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final CameraManager cameras = app().getSystemService(CameraManager.class);

    @Before
    public void setUp() {
        resetStore();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        resetStore();
    }

    private void addCamera(String id, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera(id, characteristics);
    }

    /** Opened from the main screen's Ghost Center button. */
    private GhostCenterActivity open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        shadowOf(main.get()).getNextStartedActivity(); // the permission request
        main.get().binding.buttonGhostCenter.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<GhostCenterActivity> ghost = Robolectric.buildActivity(GhostCenterActivity.class, intent).setup();
        controllers.add(ghost);
        return ghost.get();
    }

    @Test
    public void vaultEncryptsDecryptsAndCopies() {
        GhostCenterActivity ghost = open();
        ghost.binding.btnCopyResult.performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertNull(clipboard.getPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());

        ghost.binding.editVaultInput.setText("meet at 9");
        ghost.binding.btnEncrypt.performClick();
        String cipher = ghost.binding.textVaultResult.getText().toString();
        assertNotEquals("meet at 9", cipher);
        assertFalse(cipher.isEmpty());
        assertEquals("", ghost.binding.editVaultInput.getText().toString());

        ghost.binding.btnEncrypt.performClick();
        ghost.binding.btnDecrypt.performClick();
        assertEquals(cipher, ghost.binding.textVaultResult.getText().toString());

        ghost.binding.btnCopyResult.performClick();
        assertEquals("GhostData", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(cipher, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Secure Clipboard", ShadowToast.getTextOfLatestToast());

        ghost.binding.editVaultInput.setText(cipher);
        ghost.binding.btnDecrypt.performClick();
        assertEquals("meet at 9", ghost.binding.textVaultResult.getText().toString());
        assertEquals(cipher, ghost.binding.editVaultInput.getText().toString());
        ghost.binding.editVaultInput.setText("not base64!");
        ghost.binding.btnDecrypt.performClick();
        assertTrue(ghost.binding.textVaultResult.getText().toString().startsWith("Error:"));
    }

    @Test
    public void morseCardFlashesSosUntilTappedAgain() {
        addCamera("0", true);
        List<Long> changes = new ArrayList<>();
        List<Boolean> states = new ArrayList<>();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                changes.add(SystemClock.uptimeMillis());
                states.add(enabled);
            }
        }, null);
        GhostCenterActivity ghost = open();
        assertEquals("0", ghost.getCameraId());

        ghost.binding.btnMorseSOS.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1.2f, ghost.binding.btnMorseSOS.getScaleX(), 0.001f);
        List<Long> lit = new ArrayList<>();
        for (int i = 0; i + 1 < changes.size(); i += 2) {
            assertTrue(states.get(i) && !states.get(i + 1));
            lit.add(changes.get(i + 1) - changes.get(i));
        }
        // "... --- ...": a dot lights the torch for 200 ms and a dash for 600 ms (a frame's slack).
        long[] expected = {200, 200, 200, 600, 600, 600, 200, 200, 200};
        assertEquals(expected.length, lit.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], lit.get(i), 20);
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        ghost.binding.btnMorseSOS.performClick();
        assertFalse(ghost.isRunning());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        int count = states.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000));
        assertFalse(states.subList(count, states.size()).contains(true));
        assertEquals(1.0f, ghost.binding.btnMorseSOS.getScaleX(), 0.001f);
    }

    @Test
    public void morseCardDoesNothingWithoutAFlash() {
        addCamera("1", false);
        GhostCenterActivity ghost = open();
        assertNull(ghost.getCameraId());
        ghost.binding.btnMorseSOS.performClick();
        assertFalse(ghost.isRunning());
        assertEquals(1.0f, ghost.binding.btnMorseSOS.getScaleX(), 0.001f);
    }
}
