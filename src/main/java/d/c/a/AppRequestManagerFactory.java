/*
 * A Glide RequestManagerRetriever factory whose build hands its four arguments unchanged to the
 * AppRequestManager constructor, so each request manager the retriever makes through this factory
 * is an AppRequestManager.
 */
package d.c.a;

import android.content.Context;

import app.security.AppRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class AppRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(
            Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Creates a new AppRequestManager on every call from the given arguments.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
