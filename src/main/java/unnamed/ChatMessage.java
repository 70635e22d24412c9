/*
 * Holds one chat message's text, shown as a MsgAdapter row.
 */
package unnamed;

public class ChatMessage {
    public String text;

    public ChatMessage(String text) {
        this.text = text;
    }
}
