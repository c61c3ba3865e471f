// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener, told by an HTML in-app message's web
// view client that the message page changed state. app.dispatch.CallbackAdapter (kind 1) implements it
// as g(): the page finished, the in-app message manager may go on. Nothing is sent to Braze.
package com.appboy.ui.inappmessage.listeners;

public interface IWebViewClientStateListener {
    void g();
}
