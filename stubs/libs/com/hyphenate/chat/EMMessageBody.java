// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
