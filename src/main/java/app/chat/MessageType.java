/*
 * Lists the three kinds a chat message can be: regular, SOS or self-destruct.
 */
package app.chat;

public enum MessageType {
    REGULAR,
    SOS,
    SELF_DESTRUCT
}
