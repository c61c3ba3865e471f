package prompts;

import requests.RequestManager;

/** Shows the app's prompts; pendingRequest is the request whose answer is awaited (one at a time). */
public final class PromptController {
    public RequestManager.Request pendingRequest;
}
