package d.c.a;

import android.content.Context;

import app.security.ProviderImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class a implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(
            Glide androidContext, Lifecycle owner, RequestManagerTreeNode config, Context context) {
        // Creates a new ProviderImpl on every call from the given arguments.
        return new ProviderImpl(androidContext, owner, config, context);
    }
}
