/*
 * Sends a post, serialized to JSON by Gson, to the service's posts/<id> endpoint and reports only
 * completion or error.
 */
package app.callbacks4;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.posts.Post;

/**
 * Sends post to the server
 */
public class PostSender {

    public static io.reactivex.Completable sendPost(Service service, Post post) {
        ApiRequest request = new ApiRequest(service, "posts/" + post.id());

        Gson gson = new Gson();
        String json = gson.toJson(post);
        request.body = json;

        io.reactivex.Single response = request.send();
        // Wrapping the Single as a Completable drops the response value.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(response);
    }
}
