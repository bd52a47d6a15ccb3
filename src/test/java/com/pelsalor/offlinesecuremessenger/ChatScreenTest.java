package com.pelsalor.offlinesecuremessenger;

import static com.pelsalor.offlinesecuremessenger.MeshTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.DeviceStore;

import com.pelsalor.offlinesecuremessenger.databinding.ItemMessageBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;

    @Before
    public void setUp() {
        resetStore();
        DeviceStore.init(app());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        resetStore();
    }

    /** A Bluetooth link to the peer "Pixel", made as the main screen's Connect makes it. */
    private BluetoothSocket link() throws Exception {
        found(peer("Pixel", ADDRESS));
        DeviceStore.bluetoothHelper.connectTo(peer("Pixel", ADDRESS));
        BluetoothSocket socket = socketTo(ADDRESS);
        assertEquals("__GHOST_HANDSHAKE_READY__", peerReceives(socket));
        waitFor(() -> DeviceStore.connectionCount.getValue() == 1);
        return socket;
    }

    /** Opened as MainActivity.openChat opens it. */
    private void open() {
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("device_name", "Pixel")).setup();
        chat = controller.get();
        assertEquals("Pixel", chat.getSupportActionBar().getTitle());
    }

    private ItemMessageBinding item(int position) {
        waitFor(() -> chat.binding.recyclerViewMessages.findViewHolderForAdapterPosition(position) != null);
        return ItemMessageBinding.bind(chat.binding.recyclerViewMessages.findViewHolderForAdapterPosition(position).itemView);
    }

    private String meshNodes() {
        return chat.binding.textViewMeshNodes.getText().toString();
    }

    private int pulse() {
        return shadowOf(chat.binding.viewMeshPulse.getBackground()).getCreatedFromResId();
    }

    @Test
    public void linkedChatSendsReceivesAndShowsTheMeshStatus() throws Exception {
        BluetoothSocket socket = link();
        open();
        waitFor(() -> meshNodes().equals("MESH: 1 NODES"));
        assertEquals(2131165311, pulse());

        chat.binding.buttonEmoji.performClick();
        chat.binding.editTextMessage.setText("hello");
        chat.binding.buttonSend.performClick();
        String frame = peerReceives(socket);
        assertNotEquals("hello", frame);
        assertEquals("hello", EncryptionUtils.INSTANCE.decryptMessage(frame));
        assertEquals("", chat.binding.editTextMessage.getText().toString());
        assertEquals(View.GONE, chat.binding.emojiTray.getVisibility());
        assertEquals("hello", item(0).textMessageContent.getText().toString());
        assertEquals(View.GONE, item(0).textMessageSender.getVisibility());

        chat.binding.editTextMessage.setText("   ");
        chat.binding.buttonSend.performClick();
        assertEquals(1, DeviceStore.messages.getValue().size());

        // Text that starts like an error result is encrypted like any other.
        chat.binding.editTextMessage.setText("Error: none");
        chat.binding.buttonSend.performClick();
        assertNotEquals("Error: none", peerReceives(socket));

        for (int i = 1; i <= 20; i++) {
            peerSends(socket, EncryptionUtils.INSTANCE.encryptMessage("reply " + i));
        }
        waitFor(() -> DeviceStore.messages.getValue().size() == 22);
        assertEquals("reply 20", item(21).textMessageContent.getText().toString());
        assertEquals("Peer (" + ADDRESS + ")", item(21).textMessageSender.getText().toString());
        waitFor(() -> ((LinearLayoutManager) chat.binding.recyclerViewMessages.getLayoutManager())
                .findLastVisibleItemPosition() == 21);

        shadowOf(socket).getInputStreamFeeder().close();
        waitFor(() -> meshNodes().equals("MESH: 0 NODES"));
        assertEquals(2131165310, pulse());
        waitFor(() -> ShadowToast.showedToast("Connection lost"));
    }

    @Test
    public void sendWithNoLinkSaysThePeerMightBeOffline() {
        open();
        chat.binding.editTextMessage.setText("anyone?");
        chat.binding.buttonSend.performClick();
        assertEquals("Sending failed. Peer might be offline.", ShadowToast.getTextOfLatestToast());
        assertEquals("anyone?", chat.binding.editTextMessage.getText().toString());
    }

    @Test
    public void ghostModeAndTheEmojiTrayToggle() {
        open();
        chat.binding.buttonGhostMode.performClick();
        assertEquals(1.0f, chat.binding.buttonGhostMode.getAlpha(), 0);
        assertEquals("Ghost Mode ON", ShadowToast.getTextOfLatestToast());
        chat.binding.buttonGhostMode.performClick();
        assertEquals(0.5f, chat.binding.buttonGhostMode.getAlpha(), 0);
        assertEquals("Ghost Mode OFF", ShadowToast.getTextOfLatestToast());

        chat.binding.buttonEmoji.performClick();
        assertEquals(View.VISIBLE, chat.binding.emojiTray.getVisibility());
        chat.binding.editTextMessage.setText("hi ");
        TextView emoji = (TextView) chat.binding.emojiContainer.getChildAt(1);
        emoji.performClick();
        assertEquals("hi " + emoji.getText(), chat.binding.editTextMessage.getText().toString());
        chat.binding.buttonEmoji.performClick();
        assertEquals(View.GONE, chat.binding.emojiTray.getVisibility());
    }

    @Test
    public void sosAsksThenSendsTheSignalOnTheLink() throws Exception {
        BluetoothSocket socket = link();
        open();
        chat.binding.buttonSOS.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SEND EMERGENCY SOS?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u26a0\ufe0f SOS EMERGENCY SIGNAL! \u26a0\ufe0f", EncryptionUtils.INSTANCE.decryptMessage(peerReceives(socket)));
    }

    @Test
    public void backAndTheUpArrowShowThePanicOverlayAndClose() {
        open();
        chat.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, chat.binding.panicOverlay.getVisibility());
        assertTrue(chat.isFinishing());
        controller.pause().stop().destroy();

        open();
        assertFalse(chat.isFinishing());
        shadowOf(chat).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, chat.binding.panicOverlay.getVisibility());
        assertTrue(chat.isFinishing());
    }
}
