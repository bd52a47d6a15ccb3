package ui;

import com.pelsalor.offlinesecuremessenger.ChatActivity;

import java.util.List;

/**
 * Runs once a submitted chat list is shown (kind 1): scrolls to the newest message.
 */
public final class SubmitCallback implements Runnable {
    public final int kind;
    public final List list;
    public final ChatActivity activity;

    public SubmitCallback(int kind, List list, ChatActivity activity) {
        this.kind = kind;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!list.isEmpty()) {
            activity.binding.recyclerViewMessages.scrollToPosition(list.size() - 1);
        }
    }
}
