/*
 * Subclass of ChannelHandler that adds no members, so it behaves exactly as its parent.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class EmailManager extends ChannelHandler {
}
