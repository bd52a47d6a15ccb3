/*
 * Runs one chat screen. It inflates the view binding, titles the toolbar from the "device_name"
 * intent extra, and lists messages in a RecyclerView fed by MainViewModel's messages LiveData.
 * DeviceStore's connection count and status are observed the same way. Each observer wraps a
 * ChatStateHandler, and each button gets a ChatClickListener; both are built with an int selector
 * and this activity. onCreate assigns binding and messageAdapter before any of these helpers is
 * registered.
 */
package com.pelsalor.offlinesecuremessenger;

import app.chat.ChatClickListener;
import app.chat.ChatStateHandler;
import app.chat.DeviceDiffCallback;
import app.chat.DeviceStore;
import app.chat.EmojiClickListener;
import app.chat.MainViewModel;
import app.chat.MessageAdapter;
import app.chat.ObserverWrapper;
import app.chat.PanicAction;
import app.chat.ViewModelAccessor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsalor.offlinesecuremessenger.databinding.ActivityChatBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ChatActivity extends AppCompatActivity {
    public ActivityChatBinding binding;
    public MessageAdapter messageAdapter;
    /**
     * Public, like binding and messageAdapter, so the helper objects handed this activity can
     * reach it; it starts false.
     */
    public boolean ghostMode;
    /**
     * Resolved lazily: the MainViewModel is only looked up or created on the first getValue() call
     * in onCreate, and cached after that.
     */
    public final ViewModelLazy viewModel;

    public ChatActivity() {
        ViewModelAccessor factoryProducer = new ViewModelAccessor(this, 0);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        ViewModelAccessor storeProducer = new ViewModelAccessor(this, 1);
        ViewModelAccessor extrasProducer = new ViewModelAccessor(this, 2);
        // The ViewModelLazy constructor takes the class, then the store, factory and extras
        // producers, so the accessors built with 1, 0 and 2 fill those slots in that order.
        viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup Toolbar
        String deviceName = getIntent().getStringExtra("device_name");
        // A missing extra falls back to a fixed title, so setTitle never receives null.
        if (deviceName == null) {
            deviceName = "Secure Mesh Chat";
        }
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(deviceName);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Initialize Adapter
        messageAdapter = new MessageAdapter(new DeviceDiffCallback(1));
        RecyclerView recyclerViewMessages = binding.recyclerViewMessages;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Anchors the list to the bottom, so a short conversation sits just above the input and
        // new items appear at the bottom edge.
        layoutManager.setStackFromEnd(true);
        recyclerViewMessages.setLayoutManager(layoutManager);
        recyclerViewMessages.setAdapter(messageAdapter);

        // Status and connection observers
        MainViewModel model = (MainViewModel) viewModel.getValue();
        model.messages.observe(this, new ObserverWrapper(new ChatStateHandler(this, 0), 0));
        DeviceStore.connectionCount.observe(this, new ObserverWrapper(new ChatStateHandler(this, 1), 0));
        DeviceStore.status.observe(this, new ObserverWrapper(new ChatStateHandler(this, 2), 0));

        // Send Button
        binding.buttonSend.setOnClickListener(new ChatClickListener(0, this));

        // GHOST TOGGLE (Privacy)
        binding.buttonGhostMode.setOnClickListener(new ChatClickListener(1, this));

        // SOS PANIC BUTTON
        binding.buttonSOS.setOnClickListener(new ChatClickListener(2, this));

        // HACKER EMOJI BAR
        List<String> hackerEmojis = CollectionsKt.listOf(new String[]{"\ud83d\udcbb", "\ud83d\udc80",
                "\ud83d\udee1\ufe0f", "\ud83d\udd13", "\ud83d\udd75\ufe0f", "\ud83d\udce1", "\ud83d\udc7d",
                "\u2623\ufe0f", "\u2699\ufe0f", "\ud83d\udd12", "\u26a1", "\ud83d\udd25", "\ud83d\udef0\ufe0f",
                "\ud83e\udd16"});
        // Clears the container first, so it holds only the views added below even if the layout
        // already declared children.
        binding.emojiContainer.removeAllViews();

        // Each emoji gets its own TextView at 24sp with 20px horizontal and 10px vertical padding.
        // Its listener captures that emoji's string.
        for (String emoji : hackerEmojis) {
            TextView tv = new TextView(this);
            tv.setText(emoji);
            tv.setTextSize(24f);
            tv.setPadding(20, 10, 20, 10);
            tv.setOnClickListener(new EmojiClickListener(0, this, emoji));
            binding.emojiContainer.addView(tv);
        }

        // Toggle Emoji Bar Visibility
        binding.buttonEmoji.setOnClickListener(new ChatClickListener(3, this));

        // Fades alpha from 0.2 to 1.0 over 1000 ms, then REVERSE with INFINITE repeats fades back
        // again. This gives an endless pulse: 1 s brightening, 1 s dimming.
        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(1000L);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        binding.viewMeshPulse.startAnimation(anim);

        // Back presses go to PanicAction instead of the default finish. The callback is tied to
        // this activity's lifecycle and is dropped when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new PanicAction(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Handling it shows
        // panicOverlay, finishes, and returns true so the event is consumed; every other item
        // falls through to super.
        if (item.getItemId() == android.R.id.home) {
            // Manually trigger the shutdown logic
            binding.panicOverlay.setVisibility(View.VISIBLE);
            finish(); // Closes the activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
